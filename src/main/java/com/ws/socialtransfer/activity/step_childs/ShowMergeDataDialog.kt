/*
 * Asks whether to merge with data from an earlier transfer, showing that transfer's time; "no"
 * runs deleteAndStart, while "yes" saves the merge result for the current uuid and schedules
 * KEY_MEG_END_ANDROID.
 */
package com.ws.socialtransfer.activity.step_childs

import android.os.Message
import android.view.View
import com.ws.socialtransfer.R
import mt.cydalin.baselibrary.utils.SaveInstanceUtil
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.UIUtils
import java.text.SimpleDateFormat
import java.util.Locale

fun TransferActivity.showMergeDataDialog(transferTime: Long) {
    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
    // DateFormat.format takes the Long as epoch milliseconds.
    val lastTransferTime = sdf.format(transferTime)
    showDialog(String.format(UIUtils.getString(R.string.merge_data_has_data), lastTransferTime), UIUtils.getString(R.string.no), UIUtils.getString(R.string.yes), View.OnClickListener {
        mDialog?.dismiss()
        deleteAndStart()
    }, View.OnClickListener {
        mDialog?.dismiss()
        SaveUtils.saveMergeToAndTransResult(true, SaveInstanceUtil.getInstance().keyUuid)
        val msg = Message()
        msg.what = TransferActivity.KEY_MEG_END_ANDROID
        msg.obj = true
        // The message carries true as obj and goes out after 200 ms; with a null mHandler nothing
        // is sent.
        mHandler?.sendMessageDelayed(msg, 200)
    })
}
