/*
 * Deletes the renamed temp directory in the background, then records the starting battery for the
 * merge and starts the iOS-to-Android transfer.
 */
package com.ws.socialtransfer.activity.step_childs

import com.ws.socialtransfer.ToIosApplication
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.ToolUtil
import mt.cydalin.baselibrary.utils.klog.KLog

internal fun TransferActivity.startDeletedTmpDbTransfer(newPath: String) {
    ToIosApplication.mInstance.deleteFolderInBackground(newPath, TAG)
    dismissLoadingDialog()
    KLog.e(TAG, "initView--startTransfer")
    val formatStr = ToolUtil.batteryFormatIntervalStr(originBattery)
    sendEvent("Merge_Battery", formatStr)
    SaveUtils.saveMergeBattery(originBattery)
    // Clears the stored merge result to false with an empty message before the transfer begins.
    SaveUtils.saveMergeToAndTransResult(false, "")
    startIosToAndroidTransfer()
}
