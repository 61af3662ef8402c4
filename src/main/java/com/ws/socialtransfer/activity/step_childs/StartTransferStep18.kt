/*
 * Handles a failed merge by asking the user whether to go on. Choosing no marks the shared result
 * as failed and ends in transferMergeFail. Choosing continue clears the saved merge flag and
 * restarts the transfer to iOS from the given step-3 start time.
 */
package com.ws.socialtransfer.activity.step_childs

import com.ws.socialtransfer.R
import kotlin.jvm.internal.Ref
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.utils.klog.KLog

internal suspend fun TransferActivity.startTransferStep18(
    isSuccess: Ref.BooleanRef,
    startTimeOfStep3: Long
) {
    showDialog(
        UIUtils.getString(R.string.merge_fail_continue_dialog),
        UIUtils.getString(R.string.no),
        UIUtils.getString(R.string.continues),
        {
            // Each button closes the dialog before it acts.
            mDialog?.dismiss()
            // Written through the shared ref so the caller sees the failure.
            isSuccess.element = false
            KLog.d(TAG, "merge fail,to fail result。")
            transferMergeFail()
        },
        {
            mDialog?.dismiss()
            KLog.d(TAG, "merge fail,to continue to transfer。")
            // Stores false before the transfer restarts.
            SaveUtils.saveNeedMergeIosData(false)
            transferStartToIos(startTimeOfStep3)
        }
    )
}
