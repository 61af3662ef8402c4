/*
 * Retries the write while msgstore.db.crypt15 is missing from both Databases folders, and
 * otherwise stops message 1007 and finishes all work.
 */
package com.ws.wutsandroid.activity

import mt.cydalin.baselibrary.utils.FileUtils
import java.io.File

internal fun retryWriteToWhatsAppDir(activity: ParseCrypt15ToAndActivity) {
    val crypt15FileInNewDir = File(FileUtils.getWutsNewDir() + "Databases/msgstore.db.crypt15")
    val crypt15FileInOldDir = File(FileUtils.getWutsOldDir() + "Databases/msgstore.db.crypt15")
    // With the <= 5 check, a counter starting at 0 allows six retries before finishing anyway.
    if (!crypt15FileInNewDir.exists() && !crypt15FileInOldDir.exists() && activity.retryCreateDirTime <= 5) {
        activity.retryCreateDirTime += 1
        activity.callTryToWriteToWhatsAppDir()
    } else {
        activity.mHandler.removeMessages(1007)
        activity.callFinishAllWorkAndToDonePage()
    }
}
