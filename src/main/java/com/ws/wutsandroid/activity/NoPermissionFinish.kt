/*
 * Finishes the given activity and does nothing else.
 */
package com.ws.wutsandroid.activity

internal fun finishAfterNoPermission(activity: ParseKeyToAndActivity) {
    activity.finish()
}
