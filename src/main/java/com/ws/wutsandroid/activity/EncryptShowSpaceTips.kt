/*
 * Forwards directly to runShowSpaceTips, adding no other logic or state.
 */
package com.ws.wutsandroid.activity

internal fun ParseKeyToAndActivity.showSpaceTipsFromEncrypt() {
    runShowSpaceTips()
}
