/*
 * Runs the start screen where the user picks a transfer direction, accepts the licence and grants
 * permissions, and reports install and launch analytics. initData resets the connection flag,
 * builds both transfer channels and asks for permissions. On a grant, the permission callback
 * sends install analytics and then starts the app task and launch analytics on a background
 * executor; on a denial it only sends install analytics. initView wires each direction button to
 * its channel and shows the licence panel until "licence_pass" is saved. It also listens for
 * RestartAppEvent to close other screens and, when asked, relaunch this screen in a new task and
 * exit the process.
 */
package com.cydalin.wutsapper.android

import android.Manifest
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.trello.rxlifecycle3.android.ActivityEvent
import com.ws.socialtransfer.activity.AppBaseActivity
import com.ws.socialtransfer.activity.MainToIosChannel
import com.ws.socialtransfer.util.StorageUtils
import com.ws.wutsandroid.activity.MainToAndChannel

import java.util.Locale

import kotlin.system.exitProcess

import kotlinx.android.synthetic.main.activity_choose_transfer_way.*

import mt.cydalin.baselibrary.BaseApplication
import mt.cydalin.baselibrary.bean.RestartAppEvent
import mt.cydalin.baselibrary.config.AppKeyAndIdConfig
import mt.cydalin.baselibrary.utils.DeviceID
import mt.cydalin.baselibrary.utils.FileUtils
import mt.cydalin.baselibrary.utils.GlobalExecutorService
import mt.cydalin.baselibrary.utils.NumberUtils
import mt.cydalin.baselibrary.utils.PermissionListener
import mt.cydalin.baselibrary.utils.RxBus
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.StringUtils
import mt.cydalin.baselibrary.utils.ToolUtil
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.utils.klog.KLog
import mt.cydalin.baselibrary.utils.sparrow.AppAnalytics
import mt.cydalin.baselibrary.utils.sparrow.SparrowAnalytics

import org.json.JSONObject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChooseTransferWayActivity : AppBaseActivity() {

    companion object {
        /**
         * Shared by every instance of this screen. Only initView assigns it, from the saved
         * "licence_pass" value; collectLaunchAnalytics reads it on the executor thread to pick
         * First_Open or Returen_User.
         */
        var licencePass = false
        /**
         * Passed as a vararg to requestPermission, so all four are requested under request code 1.
         */
        private val PERMISSION = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_NETWORK_STATE)
    }

    /**
     * lateinit: initData creates both channels, and the click listeners use them, so that creation
     * has to happen before either button is clicked.
     */
    private lateinit var mainToIosChannel: MainToIosChannel
    private lateinit var mainToAndChannel: MainToAndChannel

    override fun initData() {
        val title = getString(R.string.wutsapper_app_name)
        initToolBar(this, title)
        // Cleared each time this screen sets up its data, so no earlier connection state carries
        // into a new choice.
        SaveUtils.setIsConnected(false)

        mainToAndChannel = MainToAndChannel()
        mainToIosChannel = MainToIosChannel()

        requestPermissions()

    }

    override fun initView() {
        btnToIos.setOnClickListener {
            SparrowAnalytics.getInstance().collectExperience(
                    AppAnalytics.Home_Page, AppAnalytics.Transmission_Method, AppAnalytics.Transmission_Method_Type, AppAnalytics.Transmission_Method_Type_Android_iOS)

            // The chosen direction is saved before control passes to the channel; the Android
            // button stores false in the same place.
            SaveUtils.setIsToIos(true)
            // initialize must run before onGetStart on the same channel instance.
            mainToIosChannel.initialize(this)
            mainToIosChannel.onGetStart(this)
        }

        btnToAndroid.setOnClickListener { v ->
            SparrowAnalytics.getInstance().collectExperience(
                    AppAnalytics.Home_Page, AppAnalytics.Transmission_Method, AppAnalytics.Transmission_Method_Type, AppAnalytics.Transmission_Method_Type_iOS_Android)

            SaveUtils.setIsToIos(false)
            // Same two-step pattern as the iOS button: prepare the environment first, then start.
            mainToAndChannel.prepareRunEnvironment(this@ChooseTransferWayActivity)
            mainToAndChannel.handleGetStart(this@ChooseTransferWayActivity)
        }
        // Defaults to false, so on a fresh install the licence panel is shown and the span text is
        // built; once accepted, the panel stays hidden.
        licencePass = SaveUtils.getInstance(this).getBoolean("licence_pass", false)
        if (licencePass == false) {
            rl_lincese.visibility = View.VISIBLE
            setupLicenseText()
        } else {
            rl_lincese.visibility = View.GONE
        }
        // The accept button is enabled only while the box is checked; onLinceseOk checks the box
        // again before saving.
        cb_accept.setOnCheckedChangeListener { buttonView, isChecked ->
            btn_license.setEnabled(isChecked)
        }
        // One listener instance serves both buttons, because it acts only on the View passed to
        // it.
        val touchListener = ButtonTouchListener()
        btnToIos.setOnTouchListener(touchListener)
        btnToAndroid.setOnTouchListener(touchListener)

        // The subscription is bound to DESTROY, so events stop reaching this screen once it is
        // destroyed. isCloseApp is force-unwrapped, so a null value throws here.
        RxBus.getInstance().register(RestartAppEvent::class.java, bindUntilEvent(ActivityEvent.DESTROY)) { event ->
            BaseApplication.getBaseInstance().finishActivitiesExcept(event.getNoCloseActName())
            if (event.isCloseApp!!) {
                launch {
                    // Waits 300 ms before relaunching, then switches to the main dispatcher
                    // because startActivity and finish touch the UI.
                    delay(300)
                    withContext(Dispatchers.Main) {
                        val intent = Intent(
                                getContext(),
                                ChooseTransferWayActivity::class.java
                        )
                        // NEW_TASK lets the relaunch start as a fresh task right before
                        // exitProcess ends the current process.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(intent)
                        finish()
                        exitProcess(0)
                    }
                }
            }
        }
    }

    private fun setupLicenseText() {

        // Lays the licence row out horizontally only when the policy URL equals this asset path;
        // any other URL gives a vertical layout.
        if ("file:////android_asset/to_ios_privacy_policy.html".equals(ToolUtil.getPolicyUrlByLanguage())) {
            ll_pri_content.orientation = LinearLayout.HORIZONTAL
        } else {
            ll_pri_content.orientation = LinearLayout.VERTICAL
        }
        val showPassText1 = UIUtils.getString(R.string.i_accept) + " "
        val showPassText2 = " " + UIUtils.getString(R.string.and) + " "

        val showPassText11 = showPassText1 + UIUtils.getString(R.string.privacy_agreement)
        val showPassText22 = showPassText2 + UIUtils.getString(R.string.user_agreement)

        val agreementText = SpannableString(showPassText11 + showPassText22)
        try {
            agreementText.setSpan(ForegroundColorSpan(ContextCompat.getColor(applicationContext, R.color.color_338DFC)), showPassText1.length, showPassText11.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            agreementText.setSpan(UnderlineSpan(), showPassText1.length, showPassText11.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) //下划线s
            agreementText.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    openWithWeb(this@ChooseTransferWayActivity, R.string.privacy_agreement, ToolUtil.getPolicyUrlByLanguage())
                }

                // Keeps the link colour when drawn and switches off the ClickableSpan's default
                // underline.
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(applicationContext, R.color.color_338DFC)
                    ds.isUnderlineText = false
                }
            }, showPassText1.length, showPassText11.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)


            // The second link starts after the first link's text and the joining " and ". Both
            // offsets come from the same strings that built agreementText, so they always stay in range.
            agreementText.setSpan(ForegroundColorSpan(ContextCompat.getColor(applicationContext, R.color.color_338DFC)), (showPassText11.length + showPassText2.length), showPassText11.length + showPassText22.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            agreementText.setSpan(UnderlineSpan(), showPassText11.length + showPassText2.length, showPassText11.length + showPassText22.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) //下划线s
            agreementText.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    openWithWeb(this@ChooseTransferWayActivity, R.string.user_agreement, ToolUtil.getUserUrlByLanguage())
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(applicationContext, R.color.color_338DFC)
                    ds.isUnderlineText = false
                }
            }, showPassText11.length + showPassText2.length, showPassText11.length + showPassText22.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        } catch (e: Exception) {
            e.printStackTrace()
            KLog.e("e:" + e)
        }
        tv_license1.text = agreementText
        tv_license1.movementMethod = LinkMovementMethod.getInstance()// 必须添加这个，否则超链接触摸默认没有反应了

    }

    /**
     * On a grant, permission_granted is stored as true, install analytics are sent and initDataApi
     * runs. On a denial, only the flag and the install report are written, so startAppTask and
     * launch analytics are skipped.
     */
    fun requestPermissions() {
        requestPermission(1, object : PermissionListener {
            override fun permissionSuccess() {
                SaveUtils.getInstance(this@ChooseTransferWayActivity).putBoolean("permission_granted", true)
                reportAppInstall()
                initDataApi()
            }

            override fun permissionFail() {
                SaveUtils.getInstance(this@ChooseTransferWayActivity).putBoolean("permission_granted", false)
                reportAppInstall()
            }
        }, *PERMISSION)
    }

    override fun layoutId(): Int {
        return R.layout.activity_choose_transfer_way
    }

    /**
     * Sends a Click_Start event on every tap. Only a checked box saves "licence_pass" and swaps
     * the licence panel for mainView; otherwise a dialog appears, and its OK button dismisses
     * mDialog.
     */
    fun onLinceseOk(view: View) {
        SparrowAnalytics.getInstance().collectExperience(
                AppAnalytics.Home_Page, AppAnalytics.Click_Start, "0", "0")
        if (cb_accept.isChecked) {
            SaveUtils.getInstance(this).putBoolean("licence_pass", true)
            rl_lincese.visibility = View.GONE
            mainView.visibility = View.VISIBLE
        } else {
            showDialog(UIUtils.getString(R.string.wutsapper_license_check), "", UIUtils.getString(R.string.ok), null) {
                mDialog?.dismiss()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result for request code 2020 runs the permission request again; other codes only reach
        // super.
        if (2020 == requestCode) {
            requestPermissions()
        }

    }

    /**
     * isFirstIn defaults to true, so only the first call sends First_Open and stores
     * firstInstallTime; it is then set to false and later calls send Returen_User.
     */
    private fun recordFirstOpen() {
        val first = SaveUtils.getInstance(this).getBoolean("isFirstIn", true)
        sendEvent("Home_Page", "Open_Type", if (first) "First_Open" else "Returen_User")
        //记录首次打开时间
        if (first) {
            SaveUtils.getInstance(this).putLong("firstInstallTime", System.currentTimeMillis())
        }
        SaveUtils.getInstance(this).putBoolean("isFirstIn", false)
    }

    /**
     * Starts the application task on the calling thread and hands the launch analytics to
     * GlobalExecutorService.
     */
    private fun initDataApi() {
        MyApplication.mInstance.startAppTask()
        TAG
        "initDataApi: VersionCode--" + ToolUtil.getVersionCode(this)
        GlobalExecutorService.execute({
            collectLaunchAnalytics()
        })
    }


    /**
     * Returns false, so the touch is not consumed and the buttons' click listeners still fire
     * after the scale animation starts.
     */
    inner class ButtonTouchListener : View.OnTouchListener {
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    pressDownView(v)
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    pressUpView(v)
                }
            }
            return false
        }
    }


    /**
     * Four keyframes over 120 ms make three 40 ms steps: the scale reaches 0.97 at 40 ms and
     * holds. ObjectAnimator sets ScaleX and ScaleY through the view's scale setters.
     */
    private fun pressDownView(view: View?) {
        val valueAnimator =
                ObjectAnimator.ofFloat(view, "ScaleX", 1f, 0.97f, 0.97f, 0.97f)
        val valueAnimator2 =
                ObjectAnimator.ofFloat(view, "ScaleY", 1f, 0.97f, 0.97f, 0.97f)
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(valueAnimator, valueAnimator2)
        animatorSet.duration = 120
        animatorSet.start()
    }

    /**
     * Mirror of pressDownView: it returns to 1 in the first 40 ms and holds. It runs on both UP
     * and CANCEL, so a drag off the button still restores its size.
     */
    private fun pressUpView(view: View?) {
        val valueAnimator =
                ObjectAnimator.ofFloat(view, "ScaleX", 0.97f, 1f, 1f, 1f)
        val valueAnimator2 =
                ObjectAnimator.ofFloat(view, "ScaleY", 0.97f, 1f, 1f, 1f)
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(valueAnimator, valueAnimator2)
        animatorSet.duration = 120
        animatorSet.start()
    }

    /**
     * Builds the install properties, calls trackAppInstall, then sends APP_Open, then runs
     * recordFirstOpen. Any exception is printed and the remaining steps are skipped, so
     * recordFirstOpen is skipped too.
     */
    private fun reportAppInstall() {
        try {
            val properties = JSONObject()
            properties.put("DownloadChannel", ToolUtil.getChannel(this))
            properties.put("project", AppKeyAndIdConfig.getInstance().getShenCeProjectName())
            properties.put("tid", AppKeyAndIdConfig.getInstance().getSPARROW_TRACKID())
            // The app id string is converted to a Long by StringUtils and then again by
            // NumberUtils before it is stored.
            properties.put("pid", NumberUtils.toLong(StringUtils.toLong(AppKeyAndIdConfig.getInstance().getAPP_ID())))
            properties.put("time", System.currentTimeMillis())
            properties.put("distinct_id", DeviceID.get_client_id())
            properties.put("pver", UIUtils.getVersionName())
            properties.put("oszone", ToolUtil.getCurrentTimeZone())
            properties.put("pbrand", "MobileTrans")
            properties.put("psource", ToolUtil.getChannel(this).lowercase(Locale.ROOT))
            properties.put("plang", ToolUtil.getLanguage())
            // Always sent as 64; the value is not read from the device.
            properties.put("osbit", 64)
            properties.put("ostype", "Android")
            properties.put("oslang", ToolUtil.getDeviceDefaultLanguage())
            // recordFirstOpen runs after this line, so on the first run firstInstallTime is not
            // stored yet and the default, the current time, is sent.
            properties.put("tinstall", SaveUtils.getInstance(UIUtils.getContext()).getLong("firstInstallTime", System.currentTimeMillis()))
            properties.put("tstart", System.currentTimeMillis())
            SensorsDataAPI.sharedInstance().trackAppInstall(properties)
            sendEvent("All_Process", "APP_Open", "")
            recordFirstOpen()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun collectLaunchAnalytics() {
        // init and collectBaseInfo run before the experience events are collected.
        SparrowAnalytics.getInstance().init()
        SparrowAnalytics.getInstance().collectBaseInfo()

        if (licencePass == false) {
            SparrowAnalytics.getInstance().collectExperience(
                    AppAnalytics.Launch, AppAnalytics.App_Open, AppAnalytics.Open_Type, AppAnalytics.First_Open)
        } else {
            SparrowAnalytics.getInstance().collectExperience(
                    AppAnalytics.Launch, AppAnalytics.App_Open, AppAnalytics.Open_Type, AppAnalytics.Returen_User)
        }

        // Device storage totals are turned into readable size strings with fileLengthFormat before
        // they are sent.
        SparrowAnalytics.getInstance().collectExperience(
                AppAnalytics.Launch, AppAnalytics.App_Authorize, AppAnalytics.Android_Device_Model, ToolUtil.getPhoneModel(),
                AppAnalytics.Android_Device_Brand, ToolUtil.getPhoneBrand(),
                AppAnalytics.Android_Device_System_Version, ToolUtil.getBuildVersion(),
                AppAnalytics.Android_Device_Capacity, FileUtils.fileLengthFormat(StorageUtils.getTotalMemory()),
                AppAnalytics.Android_Device_Remaining_Capacity, FileUtils.fileLengthFormat(StorageUtils.getAvailableStore()),
                AppAnalytics.Android_Device_Language, ToolUtil.getDeviceDefaultLanguage())
    }
}
