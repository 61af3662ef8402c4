/*
 * Builds the final guide screen shown after a restore, which tells the user how to finish setting
 * up the transferred messaging app. initView does all the work: it fills the step texts and
 * images, switches to the business-variant images when that flag is set, and wires the feedback
 * link and the install button. One branch, for newer devices of one phone brand that already have
 * the app, changes step 2 and turns the button into an "open" button, then returns early.
 * Otherwise each click decides, at that moment, whether to launch the app, open a store listing or
 * web listing, or show a toast.
 */
package com.ws.wutsandroid.activity

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.Html
import android.view.View
import com.ws.wutsandroid.R
import com.ws.wutsandroid.widget.PageType
import java.util.Locale
import kotlinx.android.synthetic.main.activity_to_and_guide.*
import mt.cydalin.baselibrary.bean.ExitAppEvent
import mt.cydalin.baselibrary.config.AppKeyAndIdConfig
import mt.cydalin.baselibrary.utils.FileUtils
import mt.cydalin.baselibrary.utils.RxBus
import mt.cydalin.baselibrary.utils.SaveInstanceUtil
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.ToastUtil
import mt.cydalin.baselibrary.utils.ToolUtil
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.utils.klog.KLog
import analytics.AnalyticsTracker
import androidx.core.text.HtmlCompat

class GuideToAndActivity : AppToAndBaseActivity() {

    override fun layoutId() = R.layout.activity_to_and_guide

    override fun initView() {
        initToolBar(this, "")
        to_android_done_title.text = UIUtils.getString(R.string.to_android_done_title)
        btn_install.text = UIUtils.getString(R.string.install_whatsapp)
        viewStep.changePage(PageType.Restore)
        viewStep.done()
        // Removing the icon hides the back arrow, and the listener below only logs, so the toolbar
        // gives no way to navigate.
        mToolbar?.navigationIcon = null
        mToolbar?.setNavigationOnClickListener {
            KLog.d(TAG, "click")
        }

        KLog.e(TAG, "into guide ")
        // Copies the stored trial flag into analytics on every visit, so later events are tagged
        // with this session's trial state.
        if (SaveUtils.getIsTry()) {
            AnalyticsTracker.setIsTry(true)
        } else {
            AnalyticsTracker.setIsTry(false)
        }

        //填充步骤2
        tv_to_android_done_step2?.text = HtmlCompat.fromHtml(UIUtils.getString(R.string.to_android_done_step2), 2)

        //填充步骤3
        val uPhoneNumber = String.format(UIUtils.getString(R.string.guide_install_two), "+" + SaveInstanceUtil.getInstance().phoneCode + " " + phoneNumber)
        // The step-3 text has the phone code and number put into it, in the form "+" code, a
        // space, then the number.
        tv_to_android_done_step3.text = Html.fromHtml(uPhoneNumber)

        //填充步骤4
        tv_to_android_done_step4?.text = HtmlCompat.fromHtml(UIUtils.getString(R.string.guide_install_three), 2)

        //商务包填充图片
        if (SaveUtils.isTransBusinessBoolean()) {
            iv_img_to_android_done_step2?.setImageResource(R.mipmap.img_to_android_done_wb_step1)
            iv_img_to_android_done_step3?.setImageResource(R.mipmap.img_to_android_done_wb_step2)
            iv_img_to_android_done_step4?.setImageResource(R.mipmap.img_to_android_done_wb_step3)
        }
        tvResultTip?.text = UIUtils.getString(R.string.guide_whutstips)
        // Both done buttons are hidden, so the install button is this screen's only action.
        btn_trial_done.visibility = View.GONE
        btn_trans_done.visibility = View.GONE
        tv_video?.setOnClickListener {
            openWithWeb(this, R.string.video_title,
                    "https://download.cydalin.com/mobiletransapp/app/wutsapper-to-android.mp4")
        }
        val msg = String.format(
            UIUtils.getString(R.string.data_string_format),
            UIUtils.getString(R.string.restore_tips),
            UIUtils.getString(R.string.transfer_done_feedback2)
        )
        tv_feedback1?.text = HtmlCompat.fromHtml(msg, 2)
        tv_feedback1?.setOnClickListener {
            // Uses an implicit action built from the package name, so the feedback screen is found
            // through an intent filter rather than a class reference.
            startActivity(Intent("${UIUtils.getPackageName()}.action.FEEDBACK"))
        }

        // Android 12 and above on Samsung devices
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R && FileUtils.checkAppInstalled(this, FileUtils.getTransAppPackageName()) && ToolUtil.getPhoneBrand().lowercase(Locale.US).contains("samsung")) {
            tv_to_android_done_step2?.text =
                HtmlCompat.fromHtml(UIUtils.getString(R.string.guide_install_tips1_1), 2)
            if (SaveUtils.isTransBusinessBoolean()) {
                iv_img_to_android_done_step2?.setImageResource(R.mipmap.img_to_android_done_wb_step1_1)
            } else {
                iv_img_to_android_done_step2?.setImageResource(R.mipmap.img_to_android_done_step2_1)
            }
            btn_install.text = UIUtils.getString(R.string.open_whatsapp)
            btn_install.setOnClickListener {
                UIUtils.launchApp(this, FileUtils.getTransAppPackageName())
            }
            // Returning here skips the "NO" install event and the listener below, so the button
            // keeps only the launch handler set above.
            return
        }
        //点击安装按钮
        try {
            // Sent once when the screen is set up, not on each click.
            sendEvent("Convert_Process", "WhatsApp_Install", "NO")
            btn_install.setOnClickListener {
                // Checked on each click, so installing the app while this screen is open changes
                // what the next click does.
                if (FileUtils.checkAppInstalled(this, FileUtils.getTransAppPackageName())) {
                    //检查w版本是否能唤起客户端
                    UIUtils.launchWhatsApp(this)
                } else if (FileUtils.checkAppInstalled(this, "com.android.vending")) {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse("market://details?id=" + FileUtils.getTransAppPackageName())

                    //这里需要判断是否已经安装GP
                    if (intent.resolveActivity(packageManager) != null) {
                        startActivity(intent)
                    } else {
                        intent.data = Uri.parse("https://play.google.com/store/apps/details?id=" + FileUtils.getTransAppPackageName())
                        //这里需要判断一下是否已经安装浏览器,如果没有安装浏览器,则toast提示用户 没有GooglePlay,建议使用第三方应用市场
                        if (intent.resolveActivity(packageManager) != null) {
                            startActivity(intent)
                        } else {
                            ToastUtil.getInstance().show(UIUtils.getString(R.string.no_google))
                        }
                    }
                } else if (!UIUtils.launchAppDetail(this, FileUtils.getTransAppPackageName())) {
                    ToastUtil.getInstance().show(UIUtils.getString(R.string.no_google))
                }
            }
        } catch (e: Exception) {
            KLog.e(TAG, "initView: " + e.localizedMessage)
        }
    }

    override fun onBackPressed() {
        // Does not call super, so back never closes this screen directly; it posts an exit event
        // carrying the home name instead.
        RxBus.getInstance().post(ExitAppEvent(AppKeyAndIdConfig.getInstance().APP_HOME_NAME))
    }

    override fun initData() = Unit


    /**
     * Takes a View so it matches the signature of a click handler.
     */
    fun onGuideImg(view: View) {
        startActivity(Intent(this, GuideImgToAndActivity::class.java))
    }
}
