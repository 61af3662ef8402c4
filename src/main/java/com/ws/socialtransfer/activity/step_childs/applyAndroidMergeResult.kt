/*
 * Routes the merge check result: with an iOS backup it saves the backup path, reports the battery
 * drop, then handles a lost connection or starts the transfer; with no backup it may show the
 * NoTmp page.
 */
package com.ws.socialtransfer.activity.step_childs

import com.ws.socialtransfer.util.ToIosDataUploadUtil
import mt.cydalin.baselibrary.utils.SaveUtils

internal fun TransferActivity.applyAndroidMergeResult(hasiOSBack: Boolean, iosBackDir: String, keyUuid: String) {
    if (hasiOSBack) {
        isTransToAndroid = false
        SaveUtils.saveMergeToAndroidIosBackupPath(iosBackDir)
        ToIosDataUploadUtil.reportResult(keyUuid, originBattery - battery)
        if (isDeviceDisConnect) {
            lostDeviceConnect()
        } else {
            startTransfer()
        }
    } else {
        // NoTmp is shown only when no error code is set.
        if (errorCode == 0) {
            setNewFragment(TransferActivity.TransferPage.NoTmp)
        }
    }
}
