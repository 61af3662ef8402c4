package com.ws.socialtransfer.util

import android.app.Activity
import android.app.AlertDialog
import com.ws.socialtransfer.R
import mt.cydalin.baselibrary.utils.RequestCallBack
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.UIUtils

/**
 * The one dialog the transfer pages share at a time: the rating question after a transfer, the
 * question on leaving a running transfer, and the failed connection. A page that leaves closes it.
 */
class RateDialogHelper private constructor() {
    companion object {
        private val INSTANCE = RateDialogHelper()

        @JvmStatic
        fun getInstance() = INSTANCE
    }

    private var dialog: AlertDialog? = null

    /**
     * After a transfer: success(true) to rate in the store, success(false) to send feedback;
     * onError when the page is gone. The time it was asked is kept as "show_rate_time".
     */
    fun showRateDialog(activity: Activity?, callBack: RequestCallBack<Boolean>) {
        if (activity == null || activity.isFinishing) {
            callBack.onError("", 0)
            return
        }
        SaveUtils.getInstance(UIUtils.getContext()).putLong("show_rate_time", System.currentTimeMillis())
        show(AlertDialog.Builder(activity)
            .setMessage(R.string.rate_dialog_message)
            .setPositiveButton(R.string.rate_dialog_rate) { _, _ -> callBack.success(true) }
            .setNegativeButton(R.string.rate_dialog_feedback) { _, _ -> callBack.success(false) })
    }

    /**
     * Leaving a running transfer: success(reason) when the user stops it; a dialog closed otherwise
     * keeps the transfer. onError when the page is gone.
     */
    @JvmName("showLeaveDialog")
    fun showRateDialog(activity: Activity?, callBack: RequestCallBack<String>) {
        if (activity == null || activity.isFinishing) {
            callBack.onError("", 0)
            return
        }
        show(AlertDialog.Builder(activity)
            .setMessage(R.string.transfer_leave_tip)
            .setPositiveButton(R.string.transfer_leave_stop) { _, _ -> callBack.success("Click_Stop") }
            .setNegativeButton(R.string.cancel, null))
    }

    /** A connection that failed: success(true) to wait for the device again, else onError. */
    fun showConnectFailedDialog(activity: Activity, callBack: RequestCallBack<Boolean>) {
        show(AlertDialog.Builder(activity)
            .setMessage(R.string.device_connect_failed)
            .setPositiveButton(R.string.parse_key_retry) { _, _ -> callBack.success(true) }
            .setOnCancelListener { callBack.onError("", 0) })
    }

    private fun show(builder: AlertDialog.Builder) {
        dismiss()
        dialog = builder.show()
    }

    fun dismissDialog() {
        dismiss()
    }

    fun dismiss() {
        dialog?.takeIf { it.isShowing }?.dismiss()
        dialog = null
    }
}
