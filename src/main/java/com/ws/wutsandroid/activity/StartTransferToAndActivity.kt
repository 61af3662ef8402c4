/*
 * Shows the transfer step and decides where a start tap leads. A tap first checks that the storage
 * device is still attached. A coroutine then connects, asks the connect manager whether the saved
 * key needs a password, and checks free space. Back on the main thread it opens the password
 * screen or the transfer screen, or offers a retry dialog when space is short. Losing the device
 * shows a lost-device dialog, whose retry reopens the connect screen.
 */
package com.ws.wutsandroid.activity

import android.content.Intent
import android.hardware.usb.UsbDevice
import android.view.View
import com.ws.wutsandroid.R
import com.ws.wutsandroid.util.SDCardUtil
import com.ws.wutsandroid.widget.PageType
import com.ws.wutsandroid.widget.ToAndroidStepView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mt.cydalin.baselibrary.utils.SaveInstanceUtil
import mt.cydalin.baselibrary.utils.ToastUtil
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.utils.klog.KLog
import com.ws.socialtransfer.ToIosApplication
import analytics.AnalyticsTracker
import analytics.PasswordTracker

class StartTransferToAndActivity : AppToAndBaseActivity() {

    /**
     * Base detach handling runs first, then the user is told the device is gone.
     */
    override fun onStorageDeviceDetached(usbDevice: UsbDevice?) {
        super.onStorageDeviceDetached(usbDevice)
        KLog.e(TAG, "mUsbReceiver--DeviceDetachedEvent")
        showLostDeviceDialog()
    }

    /**
     * Restarts the connection flow with is_can_connect set to true and closes this screen.
     */
    override fun onRetryConnect() {
        val connectIntent = Intent(applicationContext, ConnectToAndActivity::class.java)
        connectIntent.putExtra("is_can_connect", true)
        startActivity(connectIntent)
        finish()
    }

    fun startTrans(view: View) {
        KLog.e("ios_to_android", "startTrans: click")
        AnalyticsTracker.trackStartTransferClick()
        checkInToTransfer()
    }

    fun checkInToTransfer() {
        // When the device is detached, only a toast is shown and no coroutine starts.
        if (!isDetachConnect()) {
            launch {
                ToIosApplication.mInstance.connectManager.into(TAG)
                // The password check uses the saved key uuid and id, after into(TAG) has run on
                // the same manager.
                val needPwd = ToIosApplication.mInstance.connectManager.isNeedPwd(SaveInstanceUtil.getInstance().keyUuid, SaveInstanceUtil.getInstance().keyId)
                KLog.e("ios_to_android", "startTrans: needPwd--" + needPwd)
                val spacesEnough = hasEnoughSpace()
                KLog.e("ios_to_android", "startTrans: spacesEnough=" + spacesEnough)
                // Results from the coroutine are handled here because navigation and dialogs run
                // on the main thread.
                withContext(Dispatchers.Main) {
                    if (spacesEnough) {
                        PasswordTracker.trackNeedPwd(needPwd)
                        // Both branches finish this activity, so only one next screen opens.
                        if (needPwd) {
                            val pwdIntent = Intent(applicationContext, BackUpPwdToAndActivity::class.java)
                            startActivity(pwdIntent)
                            finish()
                        } else {
                            val intent = Intent(applicationContext, TransferToAndActivity::class.java)
                            startActivity(intent)
                            finish()
                        }

                    } else {
                        showSpaceTips()
                    }
                }
            }
        } else {
            ToastUtil.getInstance().show(UIUtils.getString(R.string.device_lost_tip))
        }
    }

    /**
     * The threshold is 1024*1024*1024 = 1073741824. The check is a strict greater-than, so a value
     * equal to it returns false.
     */
    fun hasEnoughSpace(): Boolean {
        val storeInfo = SDCardUtil.getAvailableStore()
        if (storeInfo > 1024 * 1024 * 1024) {
            //空间大于1G即可以
            return true;
        }
        return false

    }

    private fun showSpaceTips() {
        KLog.e(TAG, "tipSpace--income")
        val message = UIUtils.getString(R.string.space_tips)
        val lTry = UIUtils.getString(R.string.cancel)
        val rHas = UIUtils.getString(R.string.try_again)
        // The left button only dismisses. The right button dismisses and reruns the whole check,
        // so a repeated shortage reopens this dialog.
        showDialog(message, lTry, rHas, { mDialog?.dismiss() }) {
            mDialog?.dismiss()
            checkInToTransfer()
        }

    }

    /**
     * Sets the toolbar title and moves the step indicator to the Transfer page.
     */
    override fun initView() {
        val title = UIUtils.getString(R.string.copy_backup)
        initToolBar(this, title)
        val mViewStep = findViewById<ToAndroidStepView>(R.id.viewStep)
        mViewStep.changePage(PageType.Transfer)
    }

    override fun initData() {
    }

    override fun layoutId(): Int {
        return R.layout.activity_to_and_start_transfer
    }
}
