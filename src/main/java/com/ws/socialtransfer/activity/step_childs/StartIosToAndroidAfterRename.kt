/*
 * Continues the transfer after the rename: deletes the moved-aside path, clears the loading
 * dialog, records starting battery and a reset result, then starts the transfer.
 */
package com.ws.socialtransfer.activity.step_childs

import com.ws.socialtransfer.ToIosApplication
import mt.cydalin.baselibrary.base.BaseFragment
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.ToolUtil
import mt.cydalin.baselibrary.utils.klog.KLog

fun TransferActivity.startIosToAndroidAfterRename(newFileName: String) {
    ToIosApplication.countryList.deleteFolderAsync(newFileName, TAG)
    dismissLoadingDialog()
    KLog.e(TAG, "initView--startTransfer")
    sendEvent("Merge_Battery", ToolUtil.batteryFormatIntervalStr(originBattery))
    SaveUtils.saveMergeBattery(originBattery)
    // The result is reset to false with an empty message.
    SaveUtils.saveMergeToAndTransResult(false, "")
    startIosToAndroidTransfer()
}
