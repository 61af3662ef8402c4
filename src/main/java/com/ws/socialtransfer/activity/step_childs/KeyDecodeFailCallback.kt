/*
 * Handles the Boolean result of a request made while the decode-failure dialog is shown, always
 * dismissing that dialog first. When the result is true, a scanned-key flow sends a Retry event,
 * calls k() on the key layout and requests a new image. A typed-key flow calls k() and focuses the
 * view returned by l(). When it is false, one of two guide activities opens, chosen by
 * needSendKeyboardEvent.
 */
package com.ws.socialtransfer.activity.step_childs

import android.content.Intent
import com.ws.socialtransfer.R
import com.ws.socialtransfer.activity.GuideCrypt1564keyActivity
import com.ws.socialtransfer.activity.GuideCrypt15ScreenShootActivity
import com.ws.socialtransfer.views.GjySerialnumberLayout
import mt.cydalin.baselibrary.utils.RequestCallBack
import mt.cydalin.baselibrary.widget.ViewDialogUtils

class KeyDecodeFailCallback(private val isFormEnterKey: Boolean, private val fragment: KeyImageChooseScanFragment) : RequestCallBack<Boolean> {
    /**
     * An error only dismisses the dialog: no navigation, events or focus change.
     */
    override fun onError(errorMsg: String?, code: Int) {
        ViewDialogUtils.getInstance().dismissCustomDialog()
    }

    override fun success(data: Boolean) {
        ViewDialogUtils.getInstance().dismissCustomDialog()
        if (data) {
            if (!isFormEnterKey) {
                fragment.sendEvent("Fail_Page", "Retry")
                fragment.requireView().findViewById<GjySerialnumberLayout>(R.id.viewBitKey).k()
                fragment.requestToChooseImage()
            } else {
                fragment.requireView().findViewById<GjySerialnumberLayout>(R.id.viewBitKey).k()
                // When l() returns null the focus steps are skipped. isFocusableInTouchMode must
                // be true for requestFocus to succeed while the device is in touch mode.
                fragment.requireView().findViewById<GjySerialnumberLayout>(R.id.viewBitKey).l()?.let {
                    it.isFocusable = true
                    it.isFocusableInTouchMode = true
                    it.requestFocus()
                }
            }
        } else {
            if (fragment.needSendKeyboardEvent) {
                fragment.startActivity(Intent(fragment.activity, GuideCrypt15ScreenShootActivity::class.java))
            } else {
                fragment.startActivity(Intent(fragment.activity, GuideCrypt1564keyActivity::class.java))
            }
            fragment.sendEvent("Fail_Page", "Generate_Key")
        }

        // Runs after either branch. It fires only when tryFailTime equals exactly 3, not for
        // larger counts.
        if (fragment.tryFailTime == 3) {
            fragment.sendEvent("Three_Fail_Page", "")
        }
    }
}
