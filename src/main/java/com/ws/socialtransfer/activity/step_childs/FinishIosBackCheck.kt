/*
 * Acts on the backup check: with a backup it stores its path, reports battery drain, then resumes
 * or handles a lost device.
 */
package com.ws.socialtransfer.activity.step_childs

import com.ws.socialtransfer.util.ToIosDataUploadUtil
import mt.cydalin.baselibrary.utils.SaveUtils

fun TransferActivity.finishIosBackCheck(
    hasiOSBack: Boolean,
    iosBackDir: String,
    keyUuid: String,
) {
    if (hasiOSBack) {
        isTransToAndroid = false
        SaveUtils.saveMergeToAndroidIosBackupPath(iosBackDir)
        ToIosDataUploadUtil.reportUploadResult(keyUuid, originBattery - getBattery())
        if (isDeviceDisConnect) {
            lostDeviceConnect()
        } else {
            startTransfer()
        }
    } else {
        // Without a backup, NoTmp is shown only while errorCode is zero.
        if ((errorCode == 0)) {
            setNewFragment(TransferActivity.TransferPage.NoTmp)
        }
    }
}
