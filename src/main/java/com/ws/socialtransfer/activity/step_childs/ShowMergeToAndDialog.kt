/*
 * Shows a two-choice dialog saying merge data already exists, with transferTime shown as a date.
 * One callback dismisses the dialog and calls deleteAndStart. The other records a true merge
 * result under the current uuid and posts a delayed message to mHandler.
 */
package com.ws.socialtransfer.activity.step_childs

import android.os.Message
import com.ws.socialtransfer.R
import mt.cydalin.baselibrary.utils.SaveInstanceUtil
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.UIUtils
import java.text.SimpleDateFormat
import java.util.Locale

private fun TransferActivity.showMergeToAndDialog(transferTime : Long){
    // Locale.US keeps the digits fixed whatever the device locale is, and the Long is read as
    // epoch milliseconds.
    val curTimeStr =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(transferTime)
    this.showDialog(
        String.format(
            UIUtils.getString(R.string.merge_data_has_data),
            curTimeStr
        ),
        UIUtils.getString(R.string.no),
        UIUtils.getString(R.string.yes),{
            mDialog?.dismiss()
            deleteAndStart()
        },{
            mDialog?.dismiss()
            SaveUtils.saveMergeToAndTransResult(true, SaveInstanceUtil.getInstance().keyUuid)
            // message code handled by mHandler
            val msg = Message()
            msg.what = 4099
            msg.obj = true
            mHandler?.sendMessageDelayed(msg, 200)
        })
}
