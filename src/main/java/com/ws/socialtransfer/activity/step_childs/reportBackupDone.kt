/*
 * Records the backup finish time and reports the result code from arg2, the time since startTime
 * and the battery drop.
 */
package com.ws.socialtransfer.activity.step_childs

import android.os.Message
import com.ws.socialtransfer.util.ToIosDataUploadUtil

internal fun TransferActivity.reportBackupDone(msg: Message) {
    backDoneTime = System.currentTimeMillis()
    val backupUseTime = backDoneTime - startTime
    val result = msg.arg2
    ToIosDataUploadUtil.reportBackupResult(result, failReson, tmpPath, tmpDbPath, backupUseTime, originBattery - getBattery())
}
