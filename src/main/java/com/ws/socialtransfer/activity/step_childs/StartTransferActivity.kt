/*
 * Runs the confirmation step before an Android-to-iOS data transfer, as a fragment inside a
 * multi-step flow. It shows tips and the app logo, and keeps a saved "merge iOS data" preference
 * in step with a checkbox. RxBus device attach and detach events set the isDetachConnect flag, and
 * a detach shows a lost-connection dialog. setUIArguments resets the state and starts a coroutine
 * that asks the connect manager whether a password is needed. Tapping start opens a confirm
 * dialog; when merging it then runs a battery check and a password check, and finally moves to the
 * Transferring, ForgetPassWord or OTGConnect step.
 */
package com.ws.socialtransfer.activity.step_childs

import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.trello.rxlifecycle3.android.FragmentEvent
import com.ws.socialtransfer.R
import com.ws.socialtransfer.ToIosApplication
import com.ws.socialtransfer.activity.AllStepActivity
import com.ws.socialtransfer.util.ToIosDataUploadUtil

import kotlinx.coroutines.launch

import mt.cydalin.baselibrary.base.BaseActivity
import mt.cydalin.baselibrary.base.BaseFragment
import mt.cydalin.baselibrary.bean.events.DeviceAttachedEvent
import mt.cydalin.baselibrary.bean.events.DeviceDetachedEvent
import mt.cydalin.baselibrary.utils.ClickUtil
import mt.cydalin.baselibrary.utils.DataAnalyticsUtil
import mt.cydalin.baselibrary.utils.RxBus
import mt.cydalin.baselibrary.utils.SaveInstanceUtil
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.ToastUtil
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.utils.klog.KLog
import mt.cydalin.baselibrary.utils.sparrow.AppAnalytics
import mt.cydalin.baselibrary.utils.sparrow.SparrowAnalytics

class StartTransferActivity : BaseFragment() {
    companion object {
        var needGetDataSize = true
    }

    /**
     * Set to true by a detach event and back to false by an attach event or setUIArguments; while
     * true, start is refused and onResume shows the lost-device dialog again.
     */
    private var isDetachConnect = false
    /**
     * Filled in by the coroutine in setUIArguments; it stays false if that check throws or has not
     * finished, and then checkToAndroidNeedPsw goes straight to Transferring.
     */
    private var needPwd = false
    override fun initView() {
        requireView().findViewById<TextView>(R.id.whatsapp_tips)!!.text =
            UIUtils.getString(R.string.whatsapp_tips)
        requireView().findViewById<TextView>(R.id.whatsapp_tips_three)!!.text =
            UIUtils.getString(R.string.whatsapp_tips_three)
        requireView().findViewById<Button>(R.id.btn_start_trans)!!.setOnClickListener {
            startTrans(it)
        }
        // Bound to DESTROY_VIEW so the subscription ends with the view; each call to initView
        // registers again.
        RxBus.getInstance().register(DeviceDetachedEvent::class.java,
            this.bindUntilEvent(
                FragmentEvent.DESTROY_VIEW
            ), {
                KLog.e(TAG, "mUsbReceiver--DeviceDetachedEvent")
                isDetachConnect = true
                lostDeviceConnect()
            })

        // Only clears the flag; a lost-device dialog that is already showing stays open.
        RxBus.getInstance().register(DeviceAttachedEvent::class.java,
            this.bindUntilEvent(
                FragmentEvent.DESTROY_VIEW
            ), {
                KLog.e(TAG, "mUsbReceiver--DeviceAttachedEvent")
                isDetachConnect = false

            })
        //判断当前的应用类型
        requireView().findViewById<ImageView>(R.id.ivTransAppLogo)
            .setImageResource(
                if (SaveUtils.isTransBusinessBoolean())
                    R.mipmap.wut_img_whatsapp_business
                else
                    R.mipmap.wuts_whatsapp
            )

        // Flips the stored preference rather than reading isChecked, so the box and the stored
        // value stay equal only while both toggle once per tap.
        requireView().findViewById<CheckBox>(R.id.cb_accept)!!.setOnClickListener {
            mergeDataCheck()
        }

        // Tapping the label does not toggle the box itself, so the preference is flipped first and
        // the box is then set from it.
        requireView().findViewById<TextView>(R.id.tv_license1)!!.setOnClickListener {
            mergeDataCheck()
            requireView().findViewById<CheckBox>(R.id.cb_accept)
                .isChecked = SaveUtils.isNeedMergeIosData()
        }

        requireView().findViewById<ImageView>(R.id.ivMergeHelp)!!.setOnClickListener {
            showImageDialog(
                UIUtils.getString(R.string.is_want_to_merge_ios_data),
                if (SaveUtils.isTransBusinessBoolean())
                    R.mipmap.toios_wb_mergin_data_from_iphone
                else
                    R.mipmap.toios_wa_mergin_data_from_iphone,
                "",
                "",
                null,
                null
            )
            // Set after showImageDialog so that it applies to the dialog that call just made.
            mDialog?.setCanceledOnTouchOutside(true)
        }
    }

    override fun layoutId(): Int {
        return R.layout.to_ios_activity_start_transfer
    }

    override fun lazyLoad(view: View) {

    }

    override fun initData() {

    }

    override fun onDestroyView() {
        KLog.e(TAG, "onDestroy")
        super.onDestroyView()
    }

    override fun setUIArguments(arg: Bundle?) {
        super.setUIArguments(arg)
        KLog.d(TAG, "setUIArguments--income")
        sendEvent(AppAnalytics.Home_Action, "iOS_Login_Check")
        // Cleared each time the step is shown, so a detach from an earlier visit does not block
        // this one.
        isDetachConnect = false
        needPwd = false

        // The checkbox is restored from the stored preference, since the fragment may be reused
        // across visits to the step.
        requireView().findViewById<CheckBox>(R.id.cb_accept)
            .isChecked = SaveUtils.isNeedMergeIosData()
        //只同步贴纸时，无需合并选项
        requireView().findViewById<LinearLayout>(R.id.viewIsMerge)!!.visibility =
            if (SaveUtils.isOnlyTransStickerData()) View.INVISIBLE else View.VISIBLE


        launch {
//检测苹果加密设备是否需要输入配置的密码
            ToIosApplication.mInstance.connectManager.into(TAG)
            // On an exception needPwd keeps the false set above, so no password page is shown.
            try {
                needPwd =
                    ToIosApplication.mInstance.connectManager.isNeedPwd(
                        SaveInstanceUtil.getInstance().keyUuid, SaveInstanceUtil.getInstance().keyId
                    )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            KLog.e(TAG, "startTrans: needPwd--$needPwd")
        }

    }

    override fun onResume() {
        super.onResume()
        KLog.d(TAG, "onResume--income")
        // A detach that arrives while not running shows no dialog, so the stored flag lets it be
        // shown here on return.
        if (isDetachConnect) {
            lostDeviceConnect()
        }
    }

    private fun checkBattery(activity: BaseActivity) {
        val batteryStatus: Intent? =
            activity.registerReceiver(
                null,
                IntentFilter(Intent.ACTION_BATTERY_CHANGED)
            )
        // The percentage is level scaled to 100, for example level 45 with scale 100 gives 45.0,
        // which is below 50 and so shows the battery dialog.
        val batteryPct: Float? = batteryStatus?.let { intent ->
            val level: Int = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
            val scale: Int = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
            level * 100 / scale.toFloat()
        }
        if (batteryPct!! < 50) {
            // The dialog's confirm callback goes on to the password check, so a low battery warns
            // the user without stopping the transfer.
            activity.showBatteryDialog {
                if (ClickUtil.isFastDoubleClick()) return@showBatteryDialog
                checkToAndroidNeedPsw()
            }
        } else
            checkToAndroidNeedPsw()
    }

    private fun checkToAndroidNeedPsw() {
        // needPwd comes from the coroutine in setUIArguments, so the route depends on whether that
        // check has finished by now.
        if (needPwd) {
            toNextPage(AllStepActivity.StepPage.ForgetPassWord, Bundle())
        } else {//不需要再次输入
            sendEvent(AppAnalytics.Home_Action, "iOS_Login_Check_Finish")
            DataAnalyticsUtil.sendEventMoreKey(
                "WhatsAppTransferStart", "transfer_direction", "A2I"
            )
            toNextPage(AllStepActivity.StepPage.Transferring, Bundle())
        }
    }

    private fun lostDeviceConnect() {
        KLog.e(TAG, "lostDeviceConnect--income")
        // When the fragment is not running, nothing is shown here; onResume calls this again while
        // isDetachConnect is still true.
        if (isFragmentRunning) {
            showDialog(
                UIUtils.getString(R.string.device_lost_tip),
                "",
                UIUtils.getString(R.string.try_again),
                null
            ) {
                mDialog?.dismiss()
                // Returns to the OTGConnect step with is_can_connect set to true so that step can
                // try to connect again.
                toNextPage(
                    AllStepActivity.StepPage.OTGConnect,
                    Bundle().apply { putBoolean("is_can_connect", true) })
            }
        }
    }

    private fun startTrans(view: View) {
        // Fast double taps are dropped here and again inside the dialog callback, so one
        // confirmation starts the flow only once.
        if (ClickUtil.isFastDoubleClick()) return
        SparrowAnalytics.getInstance().collectExperience(
            AppAnalytics.Authorize_Judgment, AppAnalytics.Click_Start_Transfer
        )
        showDialog(
            UIUtils.getString(R.string.app_installed_confirm),
            "",
            UIUtils.getString(R.string.already_login),
            null
        ) {
            mDialog?.dismiss()
            if (ClickUtil.isFastDoubleClick()) return@showDialog
            // The connection is checked when the user confirms, not when the button is tapped, so
            // a detach while the dialog is open is caught.
            if (!isDetachConnect) {
                ToIosDataUploadUtil.reportMergeSelection(SaveUtils.isNeedMergeIosData()) //提交同步的选项
                // Only the merge path goes through the battery and password checks; without
                // merging, the flow sends the same events and goes straight to Transferring.
                if (SaveUtils.isNeedMergeIosData()) {
                    checkBattery(requireActivity() as BaseActivity)
                } else {
                    sendEvent(AppAnalytics.Home_Action, "iOS_Login_Check_Finish")
                    DataAnalyticsUtil.sendEventMoreKey(
                        "WhatsAppTransferStart",
                        "transfer_direction",
                        "A2I"
                    )
                    toNextPage(AllStepActivity.StepPage.Transferring, Bundle())
                }
            } else {
                ToastUtil.getInstance().show(UIUtils.getString(R.string.device_lost_tip))
            }
        }
    }

    private fun mergeDataCheck() {
        // Inverts the stored value; both the checkbox and the label call this once per tap.
        SaveUtils.saveNeedMergeIosData(!SaveUtils.isNeedMergeIosData())
    }
}
