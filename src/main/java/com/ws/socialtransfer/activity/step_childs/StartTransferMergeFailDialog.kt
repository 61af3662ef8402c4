/*
 * Asks whether to go on after a merge failure, either ending in transferMergeFail or resuming the
 * iOS transfer from startTime.
 */
package com.ws.socialtransfer.activity.step_childs

import com.ws.socialtransfer.R
import kotlin.jvm.internal.Ref
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.utils.klog.KLog

private fun TransferActivity.startTransferMergeFailDialog(result : Ref.BooleanRef,startTime : Long){
    this.showDialog(UIUtils.getString(R.string.merge_fail_continue_dialog), UIUtils.getString(R.string.no), UIUtils.getString(R.string.continues),{
        mDialog?.dismiss()
        // BooleanRef is a shared mutable box, so the caller holding it sees this false.
        result.element = false
        KLog.d(TAG, "merge fail,to fail result。")
        this.transferMergeFail()
    },{
        mDialog?.dismiss()
        KLog.d(TAG, "merge fail,to continue to transfer。")
        // Clears the saved need-merge flag before resuming, and leaves result unchanged.
        SaveUtils.saveNeedMergeIosData(false)
        this.transferStartToIos(startTime)
    })
}
