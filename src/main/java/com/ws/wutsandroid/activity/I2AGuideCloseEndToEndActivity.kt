/*
 * Shows a guide step with a title, detail text and a step indicator set to the Transfer page, then
 * moves on when the done button is tapped. The next screen depends on the "isOTG" intent extra
 * read in initData. A USB detach is logged and passed to the inherited detach handling.
 */
package com.ws.wutsandroid.activity

import android.content.Intent
import android.hardware.usb.UsbDevice
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.ws.wutsandroid.R
import com.ws.wutsandroid.widget.PageType
import com.ws.wutsandroid.widget.ToAndroidStepView
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.utils.klog.KLog

class I2AGuideCloseEndToEndActivity : AppToAndBaseActivity(){
    /**
     * Starts as true, so a missing intent or extra leads to the TransferToAndActivity path.
     */
    private var isOTG = true

    override fun layoutId(): Int = R.layout.fragment_i2a_guide_close_end_to_end

    override fun initData() {
        val title = getString(R.string.to_android_ent_to_end_close_title)
        initToolBar(this, title)
        isOTG = if (intent != null) {
            // getBooleanExtra returns the default true when the extra is absent.
            intent?.getBooleanExtra("isOTG", true) ?: true
        } else {
            true
        }
    }

    override fun initView() {
        findViewById<TextView>(R.id.tvTitle).text =
            UIUtils.getString(R.string.to_android_ent_to_end_close_detail)

        findViewById<ToAndroidStepView>(R.id.viewStep).changePage(PageType.Transfer)

        findViewById<Button>(R.id.btnCloseDone).setOnClickListener {
            onCloseDoneClick(it)
        }
    }

    private fun onCloseDoneClick(view: View) {
        // True opens TransferToAndActivity and false opens ToAndTransDataFromDesktopActivity; both
        // branches finish this screen so Back skips the guide.
        if (isOTG) {
            startActivity(Intent(applicationContext, TransferToAndActivity::class.java))
            finish()
        } else {
            startActivity(Intent(context, ToAndTransDataFromDesktopActivity::class.java))
            finish()
        }
    }

    override fun onDeviceDetached(device: UsbDevice?) {
        super.onDeviceDetached(device)
        KLog.e(TAG, "mUsbReceiver--DeviceDetachedEvent")
        handleDeviceDetached()
    }

    override fun navigateToConnect() {
        val intent = Intent(applicationContext, ConnectToAndActivity::class.java)
        // The connect screen receives "is_can_connect" as true, and finish removes this guide from
        // the back stack.
        intent.putExtra("is_can_connect", true)
        startActivity(intent)
        finish()
    }

}
