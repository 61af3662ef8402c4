/*
 * Clears the stored gsoninSuccessToAnd preference, then closes the activity.
 */
package com.ws.wutsandroid.activity

internal fun ParseKeyToAndActivity.clearGsoninSuccess() {
    preferences.gsoninSuccessToAnd = ""
    finish()
}
