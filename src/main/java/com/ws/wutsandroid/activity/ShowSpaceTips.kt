/*
 * Forwards straight to the activity's callShowSpaceTips, adding no logic.
 */
package com.ws.wutsandroid.activity

internal fun showSpaceTips(activity: ParseCrypt15ToAndActivity) {
    activity.callShowSpaceTips()
}
