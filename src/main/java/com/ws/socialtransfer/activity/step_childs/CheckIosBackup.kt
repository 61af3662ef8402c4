/*
 * Sizes the iOS backup folder, then passes whether a backup exists to finishIosBackCheck on the
 * main dispatcher.
 */
package com.ws.socialtransfer.activity.step_childs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mt.cydalin.baselibrary.utils.FileUtils
import mt.cydalin.baselibrary.utils.klog.KLog

suspend fun TransferActivity.checkIosBackup(
    iosBackDir: String,
    keyUuid: String,
) {
    val iosBackDirSize =
        FileUtils.getFileSize(iosBackDir)
    KLog.d(TAG, "iosBackDirSize = $iosBackDirSize")
    // A size of zero or less counts as no backup.
    val hasiOSBack = iosBackDirSize > 0
    withContext(Dispatchers.Main) {
        finishIosBackCheck(hasiOSBack, iosBackDir, keyUuid)
    }
}
