/*
 * Closes the given activity, and nothing else runs on this path.
 */
package com.ws.wutsandroid.activity

internal fun finishOnNoPermission(activity: ParseCrypt15ToAndActivity) {
    activity.finish()
}
