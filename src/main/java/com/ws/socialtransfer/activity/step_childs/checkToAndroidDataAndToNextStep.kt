/*
 * Measures the iOS backup directory off the main thread, then hands the result to
 * applyAndroidMergeResult on the main thread.
 */
package com.ws.socialtransfer.activity.step_childs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mt.cydalin.baselibrary.utils.FileUtils
import mt.cydalin.baselibrary.utils.klog.KLog

internal suspend fun TransferActivity.checkToAndroidDataAndToNextStep(iosBackDir: String, keyUuid: String) {
    val iosBackDirSize = FileUtils.getFileSize(iosBackDir)
    KLog.d(TAG, "iosBackDirSize = $iosBackDirSize")
    // A backup counts as present only when its size is above zero.
    val hasiOSBack = iosBackDirSize > 0
    // the result is handled on the main thread
    withContext(Dispatchers.Main) {
        applyAndroidMergeResult(hasiOSBack, iosBackDir, keyUuid)
    }
}
