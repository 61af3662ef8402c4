/*
 * Retries a directory write until the database file appears in either directory or the retry limit
 * passes, then finishes all work.
 */
package com.ws.wutsandroid.activity

import java.io.File
import mt.cydalin.baselibrary.utils.FileUtils

internal fun retryWhatsAppDirWrite(activity: ParseKeyToAndActivity, path: String) {
    val dbFile = File(FileUtils.getWutsNewDir() + "Databases/msgstore.db.crypt14")
    val dbOldFile = File(FileUtils.getWutsOldDir() + "Databases/msgstore.db.crypt14")
    // Work ends once the counter exceeds 5. At 5, one more retry still runs, and at 6 the work
    // stops.
    if (dbFile.exists() || dbOldFile.exists() || activity.getRetryCreateDirTime() > 5) {
        activity.mHandler.removeMessages(1007)
        activity.runFinishAllWork()
        return
    }
    activity.setRetryCreateDirTime(activity.getRetryCreateDirTime() + 1)
    activity.runTryToWriteToWhatsAppDir(path)
}
