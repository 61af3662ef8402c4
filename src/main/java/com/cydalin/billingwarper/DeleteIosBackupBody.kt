package com.cydalin.billingwarper

import java.io.File
import mt.cydalin.baselibrary.utils.FileUtils
import mt.cydalin.baselibrary.utils.klog.KLog

suspend fun BillingToAndActivity.deleteIosBackupBody(isPurchased: Boolean) {
    try {
        val files = File(FileUtils.getToAndAppHomeDir() + "/log/whutsapper_log/iOSBackup.txt")
        if (files.exists()) {
            val hadBillPurchased = isPurchased
            if (!hadBillPurchased) {
                KLog.e(TAG(), "onResume: not purchased! delete the iosBackup file")
                FileUtils.redirectDelete(files)
            }
        }
    } catch (e2: Exception) {
        sendReportToAnd("DELETE_EXCEPTION", "delete the iosBackup failed")
        KLog.e(TAG(), "onResume: " + e2.localizedMessage)
    }
}
