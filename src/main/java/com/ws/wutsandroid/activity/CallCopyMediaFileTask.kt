/*
 * Suspending extension on ParseCrypt15ToAndActivity that hands the copy list straight to
 * callCopyMediaFileLoop.
 */
package com.ws.wutsandroid.activity

import com.ws.wutsandroid.util.genWsappDb

suspend fun ParseCrypt15ToAndActivity.callCopyMediaFileTask(
    ytpbCpList: List<genWsappDb.IosToAndroidFileBean>
) {
    callCopyMediaFileLoop(ytpbCpList)
}
