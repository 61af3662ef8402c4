/*
 * Records the restore finish time, then reports success when arg2 is 0, with elapsed time and
 * battery drop, or failure with the reason and arg2 as text.
 */
package com.ws.socialtransfer.activity.step_childs

import android.os.Message
import com.ws.socialtransfer.util.ToIosDataUploadUtil

internal fun TransferActivity.reportRestoreDone(msg: Message) {
    restoreDoneTime = System.currentTimeMillis()
    val restoreUseTime = restoreDoneTime - startTime
    if (msg.arg2 == 0) {
        val battery = (originBattery - getBattery()).toString()
        ToIosDataUploadUtil.reportRestoreSuccess(restoreUseTime, tmpDbPath, battery)
    } else {
        ToIosDataUploadUtil.reportRestoreFailure(failReson, msg.arg2.toString())
    }
}
