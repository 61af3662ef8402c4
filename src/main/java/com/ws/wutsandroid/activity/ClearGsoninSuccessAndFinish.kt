/*
 * Clears the stored Gsonin success value, then closes the activity.
 */
package com.ws.wutsandroid.activity

internal fun ParseKeyToAndActivity.clearGsoninSuccessAndFinish() {
    preferences.setGsoninSuccessToAnd("")
    finish()
}
