/*
 * After encryption finishes, the activity shows its space tips prompt.
 */
package com.ws.wutsandroid.activity

internal fun ParseKeyToAndActivity.afterEncrypt() {
    callShowSpaceTips()
}
