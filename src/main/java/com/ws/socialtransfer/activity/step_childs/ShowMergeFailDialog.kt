/*
 * Offers to continue after a merge failure: declining clears the caller's result flag and calls
 * transferMergeFail, while continuing stops further iOS merging and restarts the iOS transfer with
 * the step-3 start time.
 */
package com.ws.socialtransfer.activity.step_childs

import android.view.View
import com.ws.socialtransfer.R
import kotlin.jvm.internal.Ref
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.utils.klog.KLog

fun TransferActivity.showMergeFailDialog(result: Ref.BooleanRef, startTimeOfStep3: Long) {
    showDialog(UIUtils.getString(R.string.merge_fail_continue_dialog), UIUtils.getString(R.string.no), UIUtils.getString(R.string.continues), View.OnClickListener {
        mDialog?.dismiss()
        // result is a Ref shared with the caller, so the caller sees this write.
        result.element = false
        KLog.d(TAG, "merge fail,to fail result。")
        transferMergeFail()
    }, View.OnClickListener {
        mDialog?.dismiss()
        KLog.d(TAG, "merge fail,to continue to transfer。")
        SaveUtils.saveNeedMergeIosData(false)
        transferStartToIos( startTimeOfStep3)
    })
}
