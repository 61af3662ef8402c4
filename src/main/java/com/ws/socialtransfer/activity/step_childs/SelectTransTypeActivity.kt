/*
 * Shows the step where the user picks how to connect for the transfer, either by OTG cable or by
 * desktop applet, and routes to the matching step page. When arguments are set, it clears the
 * saved transfer status, unregisters any remembered device from Usbmuxd and starts a background
 * job that sets selectStore to five times the size of two database files. The desktop choice
 * compares available storage with that selectStore value and either opens the next page or shows a
 * dialog with the shortfall. Both buttons share a touch listener that shrinks them while pressed.
 */
package com.ws.socialtransfer.activity.step_childs

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View

import com.peltanex.Usbmuxd
import com.ws.socialtransfer.R
import com.ws.socialtransfer.activity.AllStepActivity
import com.ws.socialtransfer.util.StorageUtils

import java.io.File

import kotlinx.android.synthetic.main.to_ios_activity_select_type.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import mt.cydalin.baselibrary.base.BaseFragment
import mt.cydalin.baselibrary.utils.FileUtils
import mt.cydalin.baselibrary.utils.GlobalExecutorService
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.utils.klog.KLog
import mt.cydalin.baselibrary.utils.sparrow.AppAnalytics
import mt.cydalin.baselibrary.utils.sparrow.SparrowAnalytics

class SelectTransTypeActivity : BaseFragment() {
    override fun layoutId(): Int {
        return R.layout.to_ios_activity_select_type
    }

    override fun lazyLoad(view: View) {
        KLog.e(TAG, "viewIncome lazyLoad")
    }

    override fun initData() {
        KLog.e(TAG, "viewIncome initData")
    }

    override fun initView() {
        KLog.e(TAG, "viewIncome initView")

        select_connect_title.text =
            UIUtils.getString(R.string.select_connect_title)
        select_connect_otg_description.text =
            UIUtils.getString(R.string.select_connect_otg_description)
        select_connect_desktop_description.text =
            UIUtils.getString(R.string.select_connect_desktop_description)

        btn_otg_cable
            .setOnClickListener {
                // The 200 ms delay is longer than the 120 ms press animation, so the shrink
                // finishes before the handler runs, and withContext puts the handler on the main
                // thread whatever dispatcher launch uses.
                launch {
                    delay(200)
                    withContext(Dispatchers.Main) {
                        onOtgCable(it)
                    }
                }

            }
        btn_desktop_applet
            .setOnClickListener {
                launch {
                    delay(200)
                    withContext(Dispatchers.Main) {
                        onDesktopApplet(it)
                    }
                }
            }

        // One listener instance serves both buttons because it keeps no state and only animates
        // the view it receives.
        val listener: View.OnTouchListener = TabOnTouchListener()
        btn_otg_cable.setOnTouchListener(listener)
        btn_desktop_applet
            .setOnTouchListener(listener)

    }

    override fun setUIArguments(arguments: Bundle?) {
        super.setUIArguments(arguments)
        KLog.d(TAG, "viewIncome setUIArguments")
        SparrowAnalytics.getInstance().collectExperience(AppAnalytics.OTG_Choose, AppAnalytics.Enter_OTG_Choose_Page)
        sendEvent(AppAnalytics.Home_Action, "Connect_Choose_Start")

        // These steps run on each setUIArguments call. The size job in fixWutsappSize is
        // asynchronous, so a desktop tap that comes before it finishes compares against whatever
        // selectStore value was already saved.
        SaveUtils.saveTransStatus(false)
        removeDeviceFromJni()
        fixWutsappSize()

    }


    fun onDesktopApplet(v: View?) {
        try {
            sendEvent(
                AppAnalytics.Home_Action,
                "Connect_Choose",
                AppAnalytics.Click_Desktop
            )
            SparrowAnalytics.getInstance().collectExperience(AppAnalytics.OTG_Choose,
                    AppAnalytics.Choose_Done,
                    AppAnalytics.Choose_Connection_Method,
                    AppAnalytics.Click_Desktop)
            // selectStore is the estimate written by fixWutsappSize, and it is compared in the
            // same units that StorageUtils.getAvailableStore returns.
            if (StorageUtils.getAvailableStore() < SaveUtils.getInstance(requireContext()).selectStore) {
                KLog.e(
                    TAG,
                    "onDesktopApplet: NoEnoughStorage--need--" + SaveUtils.getInstance(
                        requireContext()
                    ).selectStore + "--avaliable--" + StorageUtils.getAvailableStore()
                )

                SparrowAnalytics.getInstance().collectExperience(AppAnalytics.OTG_Choose,
                    AppAnalytics.Desktop_Backup_Completed_Capacity,
                    AppAnalytics.Android_Capacity_Judgment,"NoEnough")
                // This is positive only in this branch. For example, with selectStore at 5000 and
                // 3000 available, missingSize is 2000, and it is formatted into the out_storage
                // message.
                val missingSize = SaveUtils.getInstance(requireContext()).selectStore - StorageUtils.getAvailableStore()


                val text= UIUtils.getString(R.string.out_storage, "${FileUtils.fileLengthFormat(missingSize)}")

                KLog.e(TAG, "out_storage--" + missingSize + "--" + FileUtils.fileLengthFormat(missingSize))
                // The labels are swapped against their names: okBtnText holds the cancel string
                // and cancelText holds the try again string.
                val okBtnText = UIUtils.getString(R.string.cancel);
                val cancelText = UIUtils.getString(R.string.try_again);

                // 展示出来
                showDialog(text!!, okBtnText, cancelText, {
                    // 点击取消
                    if (mDialog != null) {
                        mDialog!!.dismiss()
                    }
                }, {
                    // Try again only recomputes selectStore in the background and closes the
                    // dialog. The storage check runs again only when the user taps the desktop
                    // button once more.
                    fixWutsappSize()
                    if (mDialog != null) {
                        mDialog!!.dismiss()
                    }
                })

            } else {
                KLog.e(TAG, "onDesktopApplet: Have EnoughStorage")
                SparrowAnalytics.getInstance().collectExperience(AppAnalytics.OTG_Choose,
                    AppAnalytics.Desktop_Backup_Completed_Capacity,
                    AppAnalytics.Android_Capacity_Judgment,"Enough")
                // The Desktop step gets an empty Bundle, while the OTG path passes a flag.
                toNextPage(AllStepActivity.StepPage.Desktop, Bundle())
            }
        } catch (e: Exception) {
            e.printStackTrace()
            KLog.e(TAG, "onDesktopApplet: " + e)
        }

    }

    private fun fixWutsappSize() {
        GlobalExecutorService.execute(Runnable {
            try {
                // The estimate is the sum of the sizes of the two database files named by
                // SaveUtils.
                var fileSize = FileUtils.getFileSize(File(SaveUtils.getNeedTransDataDb())) + FileUtils.getFileSize(File(SaveUtils.getWssAppDbPath()))
                KLog.e(TAG, "fileSize--:" + fileSize+"--Sdcard Size--:" + StorageUtils.getAvailableStore())

                // The requirement is five times the combined size, so 100 plus 20 gives 600. An
                // exception here, such as from requireContext when the fragment is detached, lands
                // in the catch below and leaves the old value in place.
                SaveUtils.getInstance(requireContext()).selectStore = 5*fileSize
                SparrowAnalytics.getInstance().collectExperience(AppAnalytics.Backup_WhatsApp,
                    AppAnalytics.Backup_Completed_Size,
                    AppAnalytics.WhatsApp_Backup_Size,
                    FileUtils.fileLengthFormat(fileSize))
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                KLog.e(TAG, "fixWutsappSize--Exception:" + e)
            }
        })

    }

    fun onOtgCable(v: View?) {
        sendEvent(
            AppAnalytics.Home_Action,
            "Connect_Choose",
            AppAnalytics.Click_OTG
        )
        // 创建连接过后可以保存日志文件
        FileUtils.saveConnLogPath()
        SparrowAnalytics.getInstance().collectExperience(AppAnalytics.OTG_Choose,
            AppAnalytics.Choose_Done,
            AppAnalytics.Choose_Connection_Method,
            AppAnalytics.Click_OTG)
        // 跳转到otg步骤页
        val args = Bundle()
        // The OTG step reads is_can_connect from these arguments, and here it is always true.
        args.putBoolean("is_can_connect", true)
        toNextPage(AllStepActivity.StepPage.OTGConnect, args)

    }

    inner class TabOnTouchListener : View.OnTouchListener {
        override fun onTouch(v: View, event: MotionEvent): Boolean {

            when (event.action) {
                MotionEvent.ACTION_DOWN -> animationScale(v)
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> animationScaleUp(v)
            }
            // Returning false leaves the event unconsumed, so the buttons' click listeners still
            // fire after the animation starts.
            return false
        }
    }

    private fun animationScale(v: View) {
        // Four keyframes over 120 ms give three 40 ms segments, so the scale reaches 0.97 after 40
        // ms and then holds there.
        val animator1 = ObjectAnimator.ofFloat(v, "ScaleX", 1f, 0.97f, 0.97f, 0.97f)
        val animator2 = ObjectAnimator.ofFloat(v, "ScaleY", 1f, 0.97f, 0.97f, 0.97f)
        val set = AnimatorSet()
        set.playTogether(animator1, animator2)
        set.setDuration(120).start()
    }

    private fun animationScaleUp(v: View) {
        // This mirrors animationScale and goes from 0.97 back to 1 within the first 40 ms.
        val animator1 = ObjectAnimator.ofFloat(v, "ScaleX", 0.97f, 1f, 1f, 1f)
        val animator2 = ObjectAnimator.ofFloat(v, "ScaleY", 0.97f, 1f, 1f, 1f)
        val set = AnimatorSet()
        set.playTogether(animator1, animator2)
        set.setDuration(120).start()
    }

    private fun removeDeviceFromJni() {
        val deviceUUid: String = SaveUtils.getInstance(UIUtils.getContext()).getString("deviceUUid","")
        if(!TextUtils.isEmpty(deviceUUid)) {
            // The saved UUID is cleared before the native call, so an exception from removeDevice
            // still leaves nothing stored and the removal is not tried again next time.
            SaveUtils.getInstance(UIUtils.getContext()).putString("deviceUUid", "")
            try {
                Usbmuxd.removeDevice(deviceUUid)
            } catch (e: Exception) {
                KLog.e(TAG, "removeDeviceFromJni error: " + e)
            }
        }
    }

}
