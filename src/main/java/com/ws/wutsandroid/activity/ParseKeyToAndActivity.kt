/*
 * Converts a prepared iOS backup into an Android database for the target messaging app and
 * installs it, with its media, into that app's storage. initView loads a gsonin record. It then
 * starts conversion at once when the key and hash files already exist; otherwise it checks the
 * login and calls getKey to fetch and store them. Steps are chained through MyHandler messages:
 * 1006 runs encryptDatabase (native conversion, then encrypt14), whose success calls onKeyReady,
 * then checkInstallThenWrite, then tryToWriteToWhatsAppDir and finally the done page; 1007 drives
 * the progress bar; 1009 repeats only the write step. Every failure goes through showError, which
 * stops all handler messages and stores the ParseErrorType that onRetryClick later uses to choose
 * where to restart.
 */
package com.ws.wutsandroid.activity

import analytics.AnalyticsTracker
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.hardware.usb.UsbDevice
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Message
import android.provider.DocumentsContract
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.Base64
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import androidx.documentfile.provider.DocumentFile
import docfile.CryptDocFile
import com.alibaba.fastjson.JSON
import com.getkeepsafe.relinker.MissingLibraryException
import com.getkeepsafe.relinker.ReLinker
import com.velrerio.WhatsappJNI
import com.cydalin.getkey.HexDump
import com.cydalin.getkey.MainWhatsapp
import com.cydalin.getkey.gsonin
import com.ws.wutsandroid.R
import com.ws.wutsandroid.util.GsonUtils
import com.ws.wutsandroid.util.SDCardUtil
import com.ws.wutsandroid.widget.Android12InstallAppDialog
import com.ws.wutsandroid.widget.PageType
import kotlinx.android.synthetic.main.activity_to_and_parse_key.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import html.HtmlUtil
import mt.cydalin.baselibrary.BaseApplication
import mt.cydalin.baselibrary.base.BaseActivity
import mt.cydalin.baselibrary.bean.RestartAppEvent
import mt.cydalin.baselibrary.config.ConstantStatus
import mt.cydalin.baselibrary.dialog.BaseDialog
import mt.cydalin.baselibrary.utils.AssetsUtil
import com.ws.wutsandroid.util.DocumentFileCopyHelper
import mt.cydalin.baselibrary.utils.ExecutorsTool
import mt.cydalin.baselibrary.utils.FileCopyByPathListRunnable
import mt.cydalin.baselibrary.utils.FileSearchRunnable
import mt.cydalin.baselibrary.utils.FileUtils
import mt.cydalin.baselibrary.utils.RxBus
import mt.cydalin.baselibrary.utils.SaveInstanceUtil
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.StringUtils
import mt.cydalin.baselibrary.utils.TimeUtil
import mt.cydalin.baselibrary.utils.ToastUtil
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.utils.WBNameHelper
import mt.cydalin.baselibrary.utils.klog.KLog
import mt.cydalin.baselibrary.widget.FAQPopupWindows
import mt.cydalin.baselibrary.widget.VerticalImageSpan
import mt.cydalin.baselibrary.widget.ViewDialogUtils
import org.whispersystems.libsignal.InvalidKeyException
import app.shared.ResultListener
import app.shared.UriPermissionHelper
import java.io.File
import java.io.FileNotFoundException
import java.lang.ref.SoftReference
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Arrays
import java.util.LinkedHashMap
import java.util.Locale
import java.util.Random
import java.util.concurrent.ConcurrentHashMap

/**
 * Most fields are per-run state written from coroutines and handler callbacks. The lateinit fields
 * inj, mMainWhatsapp and mParseJNI are set only inside initView's coroutine, so every step that
 * reads them must run after that coroutine has assigned them.
 */
class ParseKeyToAndActivity : AppToAndBaseActivity() {
    companion object {
    }

    /**
     * Set in initView when the key file for phoneNumber and both hash files are present; the
     * screen then skips login and key download and starts conversion directly.
     */
    private var hasLocalKeyFile: Boolean = false

    /**
     * Created in initData and already used by initView, so initData must run first; all step and
     * progress messages pass through this handler.
     */
    private lateinit var mHandler: MyHandler
    private var faqPopupWindows: FAQPopupWindows? = null
    private lateinit var android12InstallAppDialog: Android12InstallAppDialog
    private var stepIndex = 0
    /**
     * Progress in tenths of a percent, because the bar is given progressValue / 10: 1 shows 0.1%,
     * the 990 cap shows 99.0%, and only finishAllWorkAndToDonePage carries it on to 999.
     */
    private var progressValue = 1
    /**
     * Turns false after the first Parse retry, so a second conversion failure shows the Finish
     * error instead of offering Retry again.
     */
    private var parseRetryable = true

    /**
     * Counts DownloadKey retries; on the third Retry click the count passes 2 and the login-failed
     * error is shown instead of calling getKey again.
     */
    private var downloadRetryCount = 0

    /**
     * The working gsonin record. getKey replaces it with the object returned by getuploadkey, and
     * encryptDatabase reads its hash arrays afterwards.
     */
    private lateinit var inj: gsonin
    private lateinit var mMainWhatsapp: MainWhatsapp
    /**
     * Set in initData by SDK level; below API 30 the new and old directories swap roles, and later
     * code writes to whichever path is held here.
     */
    private var wutsNewDir: String = ""
    private var wutsOldDir: String = ""

    /**
     * Root folder that holds iosback/<keyUuid>/; resolved in encryptDatabase and given a trailing
     * slash when it is derived from the backup path.
     */
    private lateinit var backupDataDirPath: String

    private lateinit var mParseJNI: WhatsappJNI
    private var convertRound = 0
    /**
     * Default only; initPaths replaces it with a per-run subfolder before each conversion.
     */
    private var outputDir = FileUtils.getToAndStorageRunFilesDir() + "iosback/Output/"

    /**
     * Size of wutsNewDir measured before conversion; tryToWriteToWhatsAppDir reports the growth
     * only when the folder has not shrunk below this value.
     */
    private var originWhatsappSize: Long = 0

    override fun layoutId(): Int {
        return R.layout.activity_to_and_parse_key
    }

    /**
     * Sets up the tip text, close and retry buttons, starts the progress ticker, then in a
     * coroutine measures the target folder, builds the native helpers, obtains inj and picks the
     * path: straight to conversion when local key files exist, or login check and getKey
     * otherwise.
     */
    override fun initView() {
        initToolBar(this, UIUtils.getString(R.string.convert_title))

        android12InstallAppDialog = Android12InstallAppDialog(this)

        tv_parse_tip.highlightColor = Color.WHITE
        val icon = UIUtils.getFAQImageDrawableSpan()
        tv_parse_tip.text =
            UIUtils.getFaqTxtSpan(R.string.convert_backup, icon) {
                onFaqClick(icon, it)
            }
        tv_parse_tip.movementMethod = LinkMovementMethod.getInstance()
        // The screen is kept on because conversion and copying can run for many minutes.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        resetProgressView()
        iv_close.setOnClickListener {
            onCloseTipsClick(it)
        }
        btn_retry_fail.setOnClickListener {
            onRetryClick(it)
        }
        // Starts the 1007 ticker; it keeps rescheduling itself until showError or onDestroy
        // removes it.
        mHandler.sendEmptyMessage(1007)
        launch {
            KLog.d(TAG, "deal WhatsApp dir size before parse.")
            // In debug builds the baseline is a fixed 100 bytes, so the size-growth event is sent
            // whenever the folder holds at least that much.
            if (UIUtils.isDebug()) {
                originWhatsappSize = 100
            } else {
                originWhatsappSize =
                    FileUtils.getFolderSize(File(wutsNewDir))
            }
            KLog.e(TAG, "WhatsApp dir size :originWhatsappSize-- $originWhatsappSize")

            mMainWhatsapp = MainWhatsapp()
            mParseJNI = WhatsappJNI()
            // All three files must exist to treat the key as already downloaded; if any one is
            // missing the login and download path is taken.
            if (File(FileUtils.getPathKeyToAndroid(phoneNumber)).exists()
                && File(hashRandPath).exists() && File(hashTagKeyPath).exists()
            ) {
                hasLocalKeyFile = true
                // A record passed by the previous screen is preferred; otherwise a new one is
                // built, and if building it fails the screen is closed.
                if (intent.hasExtra("gson_str") && intent.getSerializableExtra("gson_str") != null) {
                    inj = intent.getSerializableExtra("gson_str") as gsonin
                } else {
                    val newInstance = createGsoninInstance()
                    if (newInstance == null) {
                        finish()
                        return@launch
                    }
                    inj = newInstance
                }
            } else {
                // Without local key files the record must come from the intent, since the login
                // check and getKey need the account data it carries; without it the screen closes.
                if (intent.hasExtra("gson_str") && intent.getSerializableExtra("gson_str") != null) {
                    inj = intent.getSerializableExtra("gson_str") as gsonin
                } else {
                    finish()
                    return@launch
                }
            }
            // The crypt12 path is set on the record whichever way it was obtained.
            inj.setCrypt12Db(wutsNewDir + "Databases/msgstore.db.crypt12")

            if (hasLocalKeyFile) {
                KLog.d(TAG, "user has local key file .")
                // Conversion starts with message 1006 after a 500 ms delay, while the ticker is
                // already running.
                mHandler.sendEmptyMessageDelayed(1006, 500)
            } else {
                KLog.e(TAG, "initData: inj.out2---" + inj.out2!!)
                // When detectlogin2 returns false, the raw answer left in out2 is logged and
                // reported, then the Finish error is shown on the UI thread.
                if (!mMainWhatsapp.detectlogin2(inj)) {
                    KLog.e(TAG, "initData: out2 result--" + inj.out2!!)
                    sendReportToAnd(
                        "login failed report",
                        "initData: out2 result--" + inj.out2!!
                    )
                    runOnUiThread {
                        showLoginFailed(this@ParseKeyToAndActivity)
                    }
                } else {
                    // out2 is parsed as JSON and its login field compared with cc + phone. When
                    // they differ, the first cc.length characters of the login are dropped and the
                    // rest becomes the phone; for example cc 44 and login 4412345 give phone
                    // 12345.
                    val loginName = GsonUtils.getMapForJson(
                        inj.out2
                    )["login"]
                    val phoneFull = inj.cc + inj.phone
                    if (loginName != null) {
                        if (!TextUtils.isEmpty(loginName.toString()) && loginName != phoneFull) {
                            val stringLoginName = loginName.toString()
                            val phoneNum = stringLoginName.substring(inj.cc.length)
                            inj.setPhone(phoneNum)
                        }
                    }

                    // The record is saved as JSON before getKey, because getKey reads it back from
                    // preferences rather than using inj directly.
                    val spUtil = preferences
                    spUtil.setGsoninSuccessToAnd(JSON.toJSON(inj).toString())

                    getKey()
                }
            }
        }
    }

    /**
     * Builds a new gsonin through the native library and fills it with device and account fields.
     * If the first attempt fails with a link error, a missing file or a missing library, connWa is
     * loaded again (ReLinker for the first two, System.loadLibrary for the third), the thread
     * sleeps 2 s and construction is tried once more. A second link error is only logged and null
     * is returned, which initView treats as fatal.
     */
    @Throws(InterruptedException::class, InvalidKeyException::class)
    private fun createGsoninInstance(): gsonin? {
        val isBusiness = SaveUtils.isTransBusiness() == 1
        var finalInstance: gsonin? = null
        try {
            finalInstance = gsonin.newInstance(UIUtils.getContext(), isBusiness)
        } catch (e: UnsatisfiedLinkError) {
            try {
                ReLinker.force().recursively().loadLibrary(
                    UIUtils.getContext(),
                    "connWa"
                )
                Thread.sleep(2 * 1000L)
                finalInstance = gsonin.newInstance(UIUtils.getContext(), isBusiness)
            } catch (er: UnsatisfiedLinkError) {
                KLog.e("osLoader", "connWa load fail")
            }
        } catch (e: FileNotFoundException) {
            try {
                ReLinker.force().recursively().loadLibrary(
                    UIUtils.getContext(),
                    "connWa"
                )
                Thread.sleep(2 * 1000L)
                finalInstance = gsonin.newInstance(UIUtils.getContext(), isBusiness)
            } catch (er: UnsatisfiedLinkError) {
                KLog.e("osLoader", "connWa load fail")
            }
        } catch (e: MissingLibraryException) {
            try {
                System.loadLibrary("connWa")
                Thread.sleep(2 * 1000L)
                finalInstance = gsonin.newInstance(UIUtils.getContext(), isBusiness)
            } catch (er: UnsatisfiedLinkError) {
                KLog.e("osLoader", "connWa load fail")
            }
        }

        if (finalInstance != null) {
            finalInstance.cc = SaveInstanceUtil.getInstance().phoneCode
            // Delivery type follows KeyToAndActivity.hasCode: sms when it is set, voice otherwise.
            finalInstance.sendtype = if (KeyToAndActivity.hasCode) "sms" else "voice"
            // Business type is 1 only when SaveUtils.isTransBusiness() returns 1, the same test
            // used for isBusiness above.
            finalInstance.businesstype = if (SaveUtils.isTransBusiness() == 1) 1 else 0
            finalInstance.phone = phoneNumber
            finalInstance.lg = Locale.getDefault().language
            finalInstance.lc = Locale.getDefault().country
            // nextInt(10000) gives 0 to 9999, so pid ranges from 1000 to 10999.
            finalInstance.pid = (Random().nextInt(10000) + 1000).toString()
            finalInstance.sim_mcc = "000"
            finalInstance.sim_mnc = "000"
            finalInstance.mcc = "000"
            finalInstance.mnc = "000"
        }

        return finalInstance
    }

    /**
     * Stops the progress ticker and shows the Finish error, whose Retry clears the saved record
     * and closes the screen.
     */
    private fun showLoginFailed(activity: ParseKeyToAndActivity) {
        activity.mHandler.removeMessages(1007)
        activity.showError(UIUtils.getString(R.string.wsid_login_failed), ParseErrorType.Finish)
    }

    /**
     * Shows the FAQ popup beside the tip text and records a click event; the popup is created on
     * first use and reused. When the icon span has a known showX, the popup is placed from that x
     * plus 22 dp, 42 dp, the text's screen y and the icon's topX; otherwise it is anchored to the
     * clicked view.
     */
    private fun onFaqClick(icon: VerticalImageSpan?, view: View?) {
        sendEvent(
            "Click_FAQ_Parsting_Backup",
            ""
        )
        val location = IntArray(2)
        tv_parse_tip.getLocationOnScreen(location)
        if (faqPopupWindows == null) {
            faqPopupWindows = FAQPopupWindows(
                context,
                UIUtils.getString(R.string.decryption_faq_title),
                UIUtils.getString(R.string.decryption_faq_detail)
            )
        }
        if (icon != null && icon.showX >= 0f) {
            faqPopupWindows?.showPopupWindowByXY(
                view!!,
                icon.showX + UIUtils.dip2Px(22),
                UIUtils.dip2Px(42),
                location[1],
                icon.topX
            )
        } else {
            faqPopupWindows?.showPopupWindow(view!!)
        }
    }

    /**
     * Hiding the tips also clears tipsVisible; onStorageDeviceAttached shows the tips again only
     * while this flag is false.
     */
    private fun onCloseTipsClick(view: View) {
        ll_tips.visibility = View.GONE
        tipsVisible = false
    }

    /**
     * Resets the bar to its starting state, then restarts the step that matches the errorType
     * stored by the last showError.
     */
    private fun onRetryClick(view: View) {
        resetProgressView()
        when (errorType) {
            // Install errors rerun the conversion step and restart the ticker.
            ParseErrorType.WhatsAppInstall -> {
                mHandler.sendEmptyMessage(1006)
                mHandler.sendEmptyMessage(1007)
            }
            // The handler messages are processed only after this click handler returns, so the
            // directories below exist by the time conversion runs. This retry is offered once,
            // since parseRetryable then turns the next conversion failure into Finish.
            ParseErrorType.Parse -> {
                mHandler.sendEmptyMessage(1006)
                mHandler.sendEmptyMessage(1007)
                try {
                    //创一些存文件的目录
                    FileUtils.createDir(FileUtils.getWutsNewDir())
                    FileUtils.createDir(wutsNewDir + "Databases/")
                } catch (e: Exception) {
                    KLog.e(TAG, "parseFailed: ${e.localizedMessage}")
                }

                parseRetryable = false
            }
            // 1009 skips conversion and goes straight to the write step with the stored key file,
            // so the already encrypted database is reused.
            ParseErrorType.NeedWhatsAppInstall -> {
                mHandler.sendEmptyMessage(1009);
                mHandler.sendEmptyMessage(1007)
            }
            // Example: the first and second Retry clicks call getKey again; on the third the count
            // is 3, which exceeds 2, and the login-failed error is shown.
            ParseErrorType.DownloadKey -> {
                downloadRetryCount++
                if (downloadRetryCount > 2) {
                    KLog.d(TAG, "download key :time over")
                    launch {
                        showLoginFailed(this@ParseKeyToAndActivity)
                    }
                } else {
                    KLog.d(TAG, "download key :retry")
                    mHandler.removeMessages(1007)
                    mHandler.sendEmptyMessage(1007)
                    getKey()
                }
            }
            else -> {
                // Finish and any other type clear the saved record and close the screen, so a
                // later visit cannot reuse that record.
                preferences.setGsoninSuccessToAnd("")
                finish()
            }
        }
    }

    /**
     * On API 31 and above, checks that the target app is installed before writing. If it is not,
     * the install dialog appears and the NeedWhatsAppInstall error waits for Retry, which sends
     * 1009 to come back here. Exceptions from these checks are only logged and the write still
     * goes ahead.
     */
    private fun checkInstallThenWrite(dbPath: String) {
        try {
            if (!isWhatsAppInstallReady()) {
                showError(
                    "Please confirm whether the installation of WhatsApp has been completed, and do not login, if not, please complete the installation and click \"Retry\" below.",
                    ParseErrorType.NeedWhatsAppInstall
                )
                return
            }
            // Only records an analytics event when the app is present on API 31 and above; it does
            // not change the flow.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R && isWhatsAppInstalled()) {
                sendEvent("Download_WhatsApp", "", "")
            }
        } catch (e: Exception) {
            KLog.e(TAG, "install error: ${e.localizedMessage}")
        }

        tryToWriteToWhatsAppDir(dbPath)
    }

    /**
     * A first conversion failure offers Retry through the Parse type; after that retry has been
     * used, the title changes and only the Finish error remains.
     */
    private fun onConvertFailed() {
        if (parseRetryable) {
            showError(UIUtils.getString(R.string.convert_failed), ParseErrorType.Parse)
        } else {
            initToolBar(this, UIUtils.getString(R.string.convert_faile_title))
            showError(UIUtils.getString(R.string.convert_faile_title), ParseErrorType.Finish)
        }
    }

    /**
     * Clears every pending handler message, including the ticker and any queued step, switches to
     * the failed layout, and stores errorType for onRetryClick.
     */
    private fun showError(value: String, errorType: ParseErrorType) {
        mHandler.removeMessages(1006)
        mHandler.removeMessages(1007)
        mHandler.removeCallbacksAndMessages(null)

        rl_converting.visibility = View.GONE
        rl_failed.visibility = View.VISIBLE
        tv_convert_backup_failed.text = value
        this.errorType = errorType
    }

    /**
     * When the dialog closes without a result the target app is launched, so the user can finish
     * installing or opening it before pressing Retry.
     */
    private fun showInstallDialog() {
        android12InstallAppDialog.setOnNoResultListener(object :
            BaseDialog.OnNoResultListener {
            override fun onNoResult() {
                UIUtils.launchWhatsApp(this@ParseKeyToAndActivity)
            }
        })
        android12InstallAppDialog.appHasNoApk()
        android12InstallAppDialog.show()
        sendEvent("Guide_Page", "", "")
    }

    override fun onStorageDeviceAttached() {
        super.onStorageDeviceAttached()
        // Tips reappear on attach only while tipsVisible is false.
        if (!tipsVisible) {
            ll_tips.visibility = View.VISIBLE
        }
    }

    override fun onStorageDeviceDetached(device: UsbDevice?) {
        super.onStorageDeviceDetached(device)
        ll_tips.visibility = View.GONE
        tipsVisible = false
    }

    //判断时候已经安装OK whatsApp

    private fun isWhatsAppInstallReady(): Boolean {
        // Only API 31 and above is checked; below that the result is always true. Installation is
        // checked again right after the dialog is shown, so the result is true only if the app is
        // found at that moment.
        var readyInstall = true
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            if (!isWhatsAppInstalled()) {
                showInstallDialog()
                readyInstall = isWhatsAppInstalled()
            }
        }
        return readyInstall
    }

    /**
     * Set by initData from the storage-device connection state and cleared when the user closes
     * the tips or the device is detached.
     */
    private var tipsVisible: Boolean = true

    /**
     * Last error shown on screen; onRetryClick branches on it.
     */
    private  var errorType: ParseErrorType = ParseErrorType.Finish

    /**
     * Chooses what Retry does: WhatsAppInstall and Parse rerun conversion, NeedWhatsAppInstall
     * reruns the write step, DownloadKey calls getKey again, and Finish clears the saved record
     * and closes the screen.
     */
    enum class ParseErrorType {
        WhatsAppInstall,
        Finish,
        DownloadKey,
        Parse,
        NeedWhatsAppInstall
    }

    /**
     * When the target package is installed, opens its app details settings page. If the package is
     * not found or the settings screen cannot start, conversion and the ticker are restarted
     * through 1006 and 1007 instead.
     */
    private fun openAppSettingsOrRetry(context: Context) {
        val whatsAppInstalled = isWhatsAppInstalled()
        if (whatsAppInstalled) {
            var packageName = FileUtils.getTransAppPackageName()
            if (!FileUtils.checkAppInstalled(
                    this@ParseKeyToAndActivity,
                    packageName
                )
            ) {
                packageName = ""
            }

            if (!TextUtils.isEmpty(packageName)) {
                try {
                    val intent = Intent()
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                    val uri = Uri.fromParts("package", packageName, null)
                    intent.data = uri
                    context.startActivity(intent)
                } catch (e: Exception) {
                    mHandler.sendEmptyMessage(1006)
                    mHandler.sendEmptyMessage(1007)
                }
            } else {
                mHandler.sendEmptyMessage(1006)
                mHandler.sendEmptyMessage(1007)
            }

        } else {
            mHandler.sendEmptyMessage(1006)
            mHandler.sendEmptyMessage(1007)
        }
    }

    /**
     * A Handler on the looper of the thread that creates it (initData), holding the activity
     * through a SoftReference so queued messages do not keep it alive. Messages that arrive after
     * clearActivity, or after the reference is cleared, are dropped.
     */
    class MyHandler(activity: ParseKeyToAndActivity) : Handler() {
        val activityRef: SoftReference<ParseKeyToAndActivity>

        init {
            activityRef = SoftReference(activity)
        }

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val activity: ParseKeyToAndActivity = activityRef.get() ?: return
            when (msg.what) {
                // Conversion step. While the target app is installed, the user is sent to its
                // settings page instead; openAppSettingsOrRetry sends 1006 again when that is not
                // possible.
                1006 -> {
                    if (activity.isWhatsAppInstalled()) {
                        KLog.d(activity.TAG, "user had bean install whatsapp!")
                        activity.launch {
                            activity.openAppSettingsOrRetry(activity.context)
                        }
                        return
                    }
                    // initPaths gives this run its own timestamped subfolder before anything is
                    // written.
                    activity.initPaths()
                    if (activity.hasAppUriPermission()) {
                        KLog.d(activity.TAG, "user had bean give permission!")
                        activity.startTime = System.currentTimeMillis()
                        val dbPath = FileUtils.getPathKeyToAndroid(activity.phoneNumber)
                        // tmpDir now ends in tmp/<millis>/msgstore.db and becomes the database
                        // path that encryptDatabase converts into and encrypts from.
                        activity.encryptDatabase(dbPath, activity.tmpDir)
                    } else {
                        // Nothing runs here without permission; the permission dialog's result
                        // sends 1006 again once access is granted.
                        KLog.d(activity.TAG, "no permission")
                    }
                }
                // Progress ticker: each tick adds one tenth of a percent and reschedules itself,
                // more slowly as the value grows. The pulse animation starts on the tick that
                // finds the value at 1.
                1007 -> {
                    if (activity.progressValue == 1) {
                        activity.startShadowAnimation(activity.ivInsideShadow)
                    }

                    activity.progressValue++
                    if (activity.progressValue >= 990) {
                        activity.progressValue = 990

                        activity.ivInsideShadow.animation?.reset()
                        activity.ivInsideShadow.animation?.cancel()
                        activity.ivInsideShadow.animation = null
                    }
                    activity.parse_progressbar
                        .setProgress(activity.progressValue / 10f)
                    // Delays: 200 ms up to 100, 800 ms up to 200, 3.2 s up to 400, 12.8 s up to
                    // 600, 49.6 s up to 800, then 3 minutes. The first 99 ticks take about 20 s,
                    // the next 100 about 80 s, and values 201 to 400 about 10.7 minutes.
                    when (activity.progressValue) {
                        in 1..100 -> sendEmptyMessageDelayed(1007, 200)
                        in 101..200 -> sendEmptyMessageDelayed(1007, 800)
                        in 201..400 -> sendEmptyMessageDelayed(1007, 3200)
                        in 401..600 -> sendEmptyMessageDelayed(1007, 12800)
                        in 601..800 -> sendEmptyMessageDelayed(1007, 49600)
                        else -> sendEmptyMessageDelayed(1007, 3 * 60 * 1000L)
                    }
                }

                // Runs the write step with the stored key file without converting again.
                1009 -> {
                    val localKeyFilePath = FileUtils.getPathKeyToAndroid(activity.phoneNumber)
                    activity.onKeyReady(localKeyFilePath)
                }
                else -> {
                    KLog.d("un know msg")
                }
            }
        }

        /**
         * Called from onDestroy so that messages still in the queue find no activity and return
         * early.
         */
        fun clearActivity() {
            activityRef.clear()
        }
    }

    /**
     * Pulses the image between 90% and 110% around its centre, one second each way, without end;
     * the ticker stops it at the cap and onDestroy stops it on exit.
     */
    private fun startShadowAnimation(imageView: ImageView) {
        val shadowAnimation = ScaleAnimation(
            0.9f,
            1.1f,
            0.9f,
            1.1f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        shadowAnimation.duration = 1000
        shadowAnimation.repeatMode = Animation.REVERSE
        shadowAnimation.repeatCount = Animation.INFINITE
        imageView.animation = shadowAnimation
        imageView.startAnimation(imageView.animation)
    }

    /**
     * Explains the folder grant; its OK button dismisses the dialog and opens the folder picker
     * through requestAppUriOnClick.
     */
    private fun showAppUriPermissionDialog(activity: BaseActivity) {
        activity.showImageDialog(
            UIUtils.getString(R.string.wutsapper_app_uri_permission_des_dialog),
            R.mipmap.img_open_uri_permission,
            "",
            UIUtils.getString(R.string.ok),
            null
        ) {
            requestAppUriOnClick(it)
        }
    }

    private val uriPermissionHelper: UriPermissionHelper = UriPermissionHelper()

    /**
     * The picker result is delivered to ActivityResultHandler.
     */
    private fun requestAppUriOnClick(view: View?) {
        if (mDialog != null) {
            mDialog?.dismiss()
        }

        uriPermissionHelper.requestFolderAccess(
            this,
            "app_uri",
            ActivityResultHandler()
        )
    }

    /**
     * A granted folder restarts conversion with 1006; a refusal shows a toast and, after 3 s, the
     * restart dialog.
     */
    private inner class ActivityResultHandler : ResultListener {
        override fun onResult(resultCode: Int, data: Intent?) {
            // The helper keeps the chosen folder's grant when it is the app's own folder.
            val granted = uriPermissionHelper.onActivityResult(9011, resultCode, data, this@ParseKeyToAndActivity)
            if (granted) {
                mHandler.sendEmptyMessage(1006)
            } else {
                showNoPermission()
            }
        }
    }

    //是否通过文件夹choose路径授权得到了权限
    private fun hasAppUriPermission(): Boolean {
        // Document-tree access is needed only without storage permission, and a saved app URI
        // counts as granted. Otherwise the explanation dialog is shown and false is returned so
        // the caller stops.
        if (!hasStoragePermission()) {
            if (DocumentFileCopyHelper.getAppUri(context) == null) {
                showAppUriPermissionDialog(this)
                return false
            }
        }

        return true
    }

    /**
     * Any exception from the package check counts as not installed.
     */
    private fun isWhatsAppInstalled(): Boolean {
        var isInstalled: Boolean
        try {
            isInstalled =
                FileUtils.checkAppInstalled(this@ParseKeyToAndActivity, FileUtils.getTransAppPackageName())
        } catch (e: Exception) {
            isInstalled = false
            KLog.e("MainToAndActivity", "initView: ${e.localizedMessage}")
        }
        return isInstalled
    }

    /**
     * Creates the handler, sets up the feedback link and tips, and resolves the target
     * directories; initView depends on the handler and on wutsNewDir being set here.
     */
    override fun initData() {
        viewStep.changePage(PageType.Login)

        mHandler = MyHandler(this)

        // A download error from the previous screen skips all setup below and
        // shows the DownloadKey error at once.
        val downloadErr = intent.getBooleanExtra("download_err", false)
        if (downloadErr) {
            sendReportToAnd("Download key failed", "byte32Str is empty")
            reportDownloadFailed()
            return
        }
        // The feedback text is built from two strings through a format string, and a tap opens the
        // feedback action of this package.
        tv_feedback.text =
            HtmlUtil.fromHtml(
                String.format(
                    UIUtils.getString(R.string.data_string_format),
                    UIUtils.getString(R.string.copy_failed_tips),
                    UIUtils.getString(R.string.menu_feedback)
                ), 2
            )
        tv_feedback.setOnClickListener {
            startActivity(Intent(UIUtils.getPackageName() + ".action.FEEDBACK"))
        }
        // Tips start visible only when a storage device is connected; an event records either
        // case.
        if (SaveUtils.getIsConnected()) {
            tipsVisible = true
            ll_tips.visibility = View.VISIBLE
            sendEvent(
                "Convert_Process",
                "Judgment_OTG",
                "Yes"
            )
        } else {
            tipsVisible = false
            ll_tips.visibility = View.GONE
            sendEvent(
                "Convert_Process",
                "Judgment_OTG",
                "NO"
            )
        }

        // From API 30 the new directory is the main target; below it the roles swap, and later
        // code always writes to wutsNewDir.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            wutsNewDir = FileUtils.getWutsNewDir()
            wutsOldDir = FileUtils.getWutsOldDir()
        } else {
            wutsNewDir = FileUtils.getWutsOldDir()
            wutsOldDir = FileUtils.getWutsNewDir()
        }
        // With storage permission, media is staged straight in the target folder;
        // tryToWriteToWhatsAppDir detects this by comparing mediaTempDir with wutsNewDir.
        if (hasStoragePermission()) {
            mediaTempDir = wutsNewDir
        }
    }

    /**
     * Moves to the UI thread because checkInstallThenWrite may show dialogs and errors.
     */
    private fun onKeyReady(downKeyPath: String) {
        runOnUiThread {
            checkInstallThenWrite(downKeyPath)
        }
    }

    /**
     * Stops the ticker at once and shows the conversion error on the UI thread, so it can be
     * called from background coroutines.
     */
    private fun onParseFailed(decryptedFile: String) {
        mHandler.removeMessages(1007)
        runOnUiThread {
            onConvertFailed()
        }
    }

    /**
     * Puts the value back to 1 so the next 1007 tick restarts the pulse animation, and shows the
     * converting layout again.
     */
    private fun resetProgressView() {
        progressValue = 1
        rl_converting.visibility = View.VISIBLE
        rl_failed.visibility = View.GONE
        parse_progressbar.reset()
        parse_progressbar.setProgress(0.1f)
    }

    /**
     * Setting the shared interrupt flag ends the polling loops in tryToWriteToWhatsAppDir;
     * clearing the handler drops queued steps. Errors here are only logged, so super.onDestroy
     * still runs.
     */
    override fun onDestroy() {
        try {
            ConstantStatus.threadTaskNeedInterrupted = true

            mHandler.clearActivity()
            mHandler.removeCallbacksAndMessages(null)

            ivInsideShadow.animation?.reset()
            ivInsideShadow.animation?.cancel()
            ivInsideShadow.animation = null
        } catch (e: Exception) {
            KLog.e(TAG, "onDestroy: ${e.localizedMessage}")
        }
        super.onDestroy()
    }

    override fun onPause() {
        faqPopupWindows?.dismiss()
        super.onPause()
    }

    /**
     * After the toast, waits 3 s and then offers the restart dialog on the main thread.
     */
    private fun showNoPermission() {
        ToastUtil.getInstance()
            .show(UIUtils.getString(R.string.wutsapper_uri_permission_no_authorize))

        launch {
            delay(3000)
            withContext(Dispatchers.Main) {
                restartApp()
            }
        }
    }

    /**
     * Shows the restart dialog on the main thread; its button posts RestartAppEvent with
     * AllStepActivity through RxBus, and the restart happens wherever that event is handled.
     */
    private fun restartApp() {
        KLog.d("restartApp--income")
        launch(Dispatchers.Main) {
            val message = UIUtils.getString(R.string.restart_app)
            showDialog(
                message,
                "",
                UIUtils.getString(R.string.restart),
                null
            ) {
                if (mDialog != null) {
                    mDialog?.dismiss()
                }
                KLog.d(TAG, "restartApp finish click")
                RxBus.getInstance().post(RestartAppEvent(true, "AllStepActivity"))
            }
        }
    }

    private fun finishAllWorkAndToDonePage() {
        // Animates the bar from its current value to 999 in 10 ms steps, then opens the done page.
        // For example, progress 990 gives 9 steps, about 90 ms, ending at 99.9%.
        var needWait = 999 - progressValue
        KLog.d(TAG, "NEED wait$needWait")
        KLog.d(TAG, "to android finish  " + (System.currentTimeMillis() - startTime))
        launch {
            // 把进度条走完
            while (needWait > 0) {
                needWait--
                progressValue++
                parse_progressbar.setProgress(progressValue / 10f)
                delay(10)
            }
            finishToDonePage()
        }
    }

    /**
     * 解析数据库
     */
    private fun encryptDatabase(androidKeyPath: String, dbPath: String) {
        // Finds the backup for the current keyUuid, converts it with WSConvertIosToAndroid into
        // dbPath, checks that key and hash data exist, and encrypts the result with encrypt14 into
        // the target Databases folder. Success calls onKeyReady; every failure sends events and
        // calls onParseFailed.
        KLog.d(TAG, "encrypt start")
        launch {
            var keyUuid: String = ""
            // keyUuid is the second comma field of the saved transfer result, so done,ab12 gives
            // ab12; with no comma or no second field, the saved keyUuid is used.
            val transResult: String? = SaveUtils.readTransResult()
            if (!TextUtils.isEmpty(transResult)) {
                if (transResult!!.contains(",")) {
                    val resultArray = transResult.split(",")
                    if (resultArray.size > 1) {
                        keyUuid = resultArray[1]
                    }
                }
            }
            if (TextUtils.isEmpty(keyUuid)) {
                keyUuid = SaveInstanceUtil.getInstance().keyUuid
            }
            var hasIosBack = false
            var fDbPath = ""
            if (!TextUtils.isEmpty(keyUuid)) {
                //判断是否有备份文件
                var fIosDbPath = SaveUtils.getToAndroidIosBackupPath()

                // The backup data name is appended when the saved path does not already contain
                // it.
                if (!fIosDbPath.contains("/" + WBNameHelper.getIosDataName())) {
                    fIosDbPath = fIosDbPath + "/" + WBNameHelper.getIosDataName()
                }

                // Candidates are tried in order: the saved path, then iosback/<keyUuid>/ under the
                // app data dir, then the same under the run files dir. The last existing one sets
                // fIosDbPath.
                if (!File(fIosDbPath).exists()) {
                    //没有找到数据，从默认路径找
                    fIosDbPath =
                        BaseApplication.getBaseInstance()
                            .getDataDirPath() + "/iosback/" + keyUuid + "/" +
                            WBNameHelper.getIosDataName()
                    backupDataDirPath = BaseApplication.getBaseInstance().getDataDirPath()
                } else {
                    // When a candidate exists, the backup root is four levels above it: /a/b/c/d/e
                    // gives /a.
                    val parentParentDir =
                        File(fIosDbPath).parentFile?.parentFile?.parentFile?.parent
                    backupDataDirPath = parentParentDir ?: ""
                }
                if (!File(fIosDbPath).exists()) {
                    fIosDbPath =
                        FileUtils.getToAndStorageRunFilesDir() + "/iosback/" + keyUuid + "/" +
                                WBNameHelper.getIosDataName()
                    backupDataDirPath = FileUtils.getToAndStorageRunFilesDir()
                } else {
                    val parentParentDir =
                        File(fIosDbPath).parentFile?.parentFile?.parentFile?.parent
                    backupDataDirPath = parentParentDir ?: ""
                }

                // If no ancestor could be taken, the root falls back to the data dir when the file
                // exists and to the run files dir otherwise. A derived root gets a trailing slash
                // so iosback/ can be appended.
                if (TextUtils.isEmpty(backupDataDirPath)) {
                    backupDataDirPath = if (File(fIosDbPath).exists()) {
                        BaseApplication.getBaseInstance().getDataDirPath()
                    } else {
                        FileUtils.getToAndStorageRunFilesDir()!!
                    }
                } else {
                    backupDataDirPath += "/"
                }

                val fileManifestDatabase: String = backupDataDirPath + "iosback/" + keyUuid + "/Manifest.db"
                fDbPath = fIosDbPath
                val rootFile = File(fileManifestDatabase)
                // The backup counts only when Manifest.db under the root exists and is not empty.
                if (rootFile.exists() && FileUtils.getFileSize(rootFile) > 0
                ) {
                    hasIosBack = true
                }
            }

            KLog.d(TAG, "decryptkey path:$androidKeyPath")
            if (inj != null && hasIosBack && !TextUtils.isEmpty(keyUuid) && !TextUtils.isEmpty(fDbPath)) {
                try {
                    // Free space must be at least the size of the backup database; otherwise the
                    // space error (type Parse) is shown on the main thread and the run ends.
                    if (SDCardUtil.getAvailableStore() < FileUtils.getFileSize(
                            File(fDbPath)
                        )
                    ) {
                        KLog.d(
                            TAG,
                            " space no enough sd:" + SDCardUtil.getAvailableStore() + " file:" + FileUtils.getFileSize(
                                File(fDbPath)
                            )
                        )
                        withContext(Dispatchers.Main) {
                            showSpaceTips()
                        }
                        return@launch
                    }
                    // Prepares log, output, copy and media folders with .nomedia markers, then
                    // points the native library's log at parseLogDir.
                    callInitDataDir()
                    mParseJNI.WSSetLogPath(parseLogDir)

                    if (!hasIosBack || TextUtils.isEmpty(keyUuid)) {
                        KLog.e(TAG, "parseFailed--encrypt: has no iOSBack")
                        reportBackupFailed("-1","parseFailed--encrypt: has no iOSBack")
                        onParseFailed(androidKeyPath)
                        return@launch
                    }

                    // The template msgstore.db from assets is written to copyTargetDir +
                    // timeSubDir, the same folder tmpDir points into, so dbPath names this copy.
                    if (!FileUtils.writeToLocal(
                            copyTargetDir + timeSubDir,
                            "msgstore.db",
                            AssetsUtil.getIos2androidMsgStore()
                        )
                    ) {
                        KLog.e(TAG, "parseFailed--encrypt: copy msgstore.db failed!")
                        reportBackupFailed("-1","parseFailed--encrypt: copy msgstore.db failed!")
                        onParseFailed(androidKeyPath)
                        return@launch
                    }

                    KLog.e("encrypt", "encrypt: copy success，encrypt data start,isFree = ${SaveUtils.getIsTry()}")

                    // The start time is saved so tryToWriteToWhatsAppDir can report how long the
                    // conversion took.
                    AnalyticsTracker.onConvertStart()
                    SaveUtils.setStartParseTime(System.currentTimeMillis())
                    KLog.d(
                        TAG,
                        fDbPath + '\n' + outputDir + '\n' + backupDataDirPath + "iosback/" + keyUuid + "/\n" +
                                mediaPreDir + '\n' + pushFilePath + '\n' + SaveUtils.getIsTry() + '\n' +
                                mediaTempDir + '\n' + dbPath
                    )
                    //convert by jni
                    val convertResult: Int =
                        mParseJNI.WSConvertIosToAndroid(
                            fDbPath,
                            outputDir,
                            backupDataDirPath + "iosback/" + keyUuid + "/",
                            mediaPreDir,
                            pushFilePath,
                            SaveUtils.getIsTry(),
                            mediaTempDir, dbPath
                        )


                    KLog.e("ios_to_android","encrypt all: $inj")
                    KLog.e("ios_to_android","encrypt key: ${inj.key?.size}")
                    KLog.e("ios_to_android","encrypt hashtagkey: ${inj.hashtagkey?.size}")
                    KLog.e("ios_to_android","encrypt xxxhashrand: ${inj.xxxhashrand?.size}")

                    // A non-zero native result is reported with its code and ends the run as a
                    // parse failure.
                    KLog.e("ios_to_android", "encrypt: $convertResult")
                    if (convertResult != 0) {
                        reportBackupFailed(convertResult.toString(), "parseFailed--: wsConvertIosToAndroid failed")
                        KLog.e(TAG, "parseFailed--: wsConvertIosToAndroid failed")
                        onParseFailed(androidKeyPath)
                        return@launch
                    }

                    AnalyticsTracker.onConvertFinish(dbPath)
                    // Hash data can come from the saved files or from inj: hasHash needs both
                    // files non-empty and readable, originHash1 needs both arrays in inj to be
                    // non-empty.
                    var hashRandEmpty = FileUtils.readFileToByteArray(hashRandPath)
                    var hashKeyEmpty = FileUtils.readFileToByteArray(hashTagKeyPath)
                    val realAndroidKeyPath = FileUtils.getPathKeyToAndroid(phoneNumber)
                    val hasAndroidKey = FileUtils.getFileSize(File(realAndroidKeyPath)) > 0
                    var hasHash =
                        FileUtils.getFileSize(File(hashRandPath)) > 0 && FileUtils.getFileSize(
                            File(hashTagKeyPath)
                        ) > 0 && hashRandEmpty != null && hashKeyEmpty != null &&
                                hashRandEmpty.isNotEmpty() && hashKeyEmpty.isNotEmpty()
                    var originHash1 =
                        inj.getXxxhashrand() != null && inj.getXxxhashrand().isNotEmpty() &&
                                inj.hashtagkey != null && inj.hashtagkey.isNotEmpty()
                    KLog.e(TAG,
                        "encrypt: originHash--originHash--$originHash1--saveHash--$hasHash--keyExPath--$hasAndroidKey")

                    // Fails when the key file is empty, or when neither hash source is complete.
                    if (!hasAndroidKey || (!originHash1 && !hasHash)) {
                        if (FileUtils.getFileSize(File(realAndroidKeyPath)) == 0L) {
                            KLog.e(TAG, "encrypt: keyRealPath is null")
                        }
                        if (inj.getXxxhashrand() == null) {
                            KLog.e(TAG, "encrypt: getXxxhashrand is null")
                        }
                        if (inj.hashtagkey == null) {
                            KLog.e(TAG, "encrypt: hashtagkey is null")
                        }
                        KLog.e(TAG, "parseFailed--: key_wutsapper or hash empty ")
                        reportEncryptKeyFailed("-1","parseFailed--: key_wutsapper or hash empty ")
                        onParseFailed(androidKeyPath)
                        return@launch
                    } else {
                        // Saved files take precedence; inj's arrays are written to the files only
                        // when the files are incomplete, so encrypt14 can always read them from
                        // hashRandPath and hashTagKeyPath.
                        if (hasHash) {
                            KLog.e(
                                TAG,
                                "encrypt: keyRealPath--$realAndroidKeyPath--hashrandPathByteArray--${hashRandEmpty?.size}--hashtagkeyPathByteArray--${hashKeyEmpty?.size}"
                            )
                        } else if (originHash1) {
                            KLog.e(
                                TAG,
                                "encrypt: keyRealPath--$realAndroidKeyPath--getXxxhashrand--${inj.getXxxhashrand()?.size}--hashtagkey--${inj.hashtagkey?.size}"
                            )
                            KLog.e("originHash", "encrypt: originHash--$originHash1")
                            FileUtils.writeAndFlush(hashRandPath, inj.getXxxhashrand())
                            FileUtils.writeAndFlush(hashTagKeyPath, inj.hashtagkey)
                        }
                    }

                    // The Base64 strings are built from inj when it holds both arrays and from the
                    // files otherwise; they are only logged by length.
                    if (originHash1) {
                        hashKeyEmpty = inj.hashtagkey
                    }
                    val hashTagKeyStr = Base64.encodeToString(hashKeyEmpty, Base64.NO_WRAP)

                    if (originHash1) {
                        hashRandEmpty = inj.getXxxhashrand()
                    }
                    val xxxhashrandStr = Base64.encodeToString(hashRandEmpty, Base64.NO_WRAP)

                    // Output goes to the target Databases folder with storage permission,
                    // otherwise to cacheDir for a later copy through the document tree.
                    val wutsRealFilePath14 = if (hasStoragePermission()) {
                         wutsNewDir + "/Databases/msgstore.db.crypt14"
                    } else {
                         cacheDir.path + "/msgstore.db.crypt14"
                    }

                    // The second output name follows the pattern msgstore-yyyy-MM-dd.1.db.crypt14,
                    // using today's date in US locale.
                    val wutsRealFilePath14Tmp = "-" + SimpleDateFormat(
                        "yyyy-MM-dd",
                        Locale.US
                    ).format(System.currentTimeMillis()) + ".1."
                    val wutsRealFilePath14Tmp2 = if (hasStoragePermission()) {
                        wutsNewDir + "/Databases/msgstore" + wutsRealFilePath14Tmp + "db.crypt14"
                    } else {
                        cacheDir.path + "/msgstore" + wutsRealFilePath14Tmp + "db.crypt14"
                    }

                    // Existing outputs are kept under a millisecond suffix in the target folder,
                    // or deleted in the cache folder, so encrypt14 starts with no file at either
                    // path.
                    if (hasStoragePermission()) {
                        FileUtils.reName(File(wutsRealFilePath14), wutsRealFilePath14 + "-" + System.currentTimeMillis())
                        FileUtils.reName(File(wutsRealFilePath14Tmp2), wutsRealFilePath14Tmp2 + "-" + System.currentTimeMillis())
                    } else {
                        File(wutsRealFilePath14).delete()
                        File(wutsRealFilePath14Tmp2).delete()
                    }

                    // Takes the last two characters of phoneNumber, so 12345 gives 45; the value
                    // is null only when phoneNumber is null.
                    val phone = if (phoneNumber != null) phoneNumber!!.substring(phoneNumber!!.length - 2, phoneNumber!!.length) else null

                    KLog.e("ios_to_android","encrypt input: dbPath--$dbPath--isExist--${File(dbPath).exists()}--keyPath--${androidKeyPath}--isExist--${File(androidKeyPath).exists()}--wutsRealFilePath14--$wutsRealFilePath14--isExist--${File(wutsRealFilePath14).exists()}--hashtagkey--$hashTagKeyPath--isExist--${File(hashTagKeyPath).exists()}--hashrand--$hashRandPath--isExist--${File(hashRandPath).exists()}--phoneEndNum--$phone")

                    var isEmpty = TextUtils.isEmpty(SaveUtils.getToAndroidVersion())
                    KLog.d("==" + SaveUtils.getToAndroidVersion() + "  --------------------------#######" + Integer.toHexString(StringUtils.toInt(if (isEmpty) "A4" else SaveUtils.getToAndroidVersion())))
                    // Both files are encrypted from the same database. The main file uses the
                    // saved version tag, or A4 when none is saved; the dated file uses A3 when the
                    // saved tag is 33, A4 or empty, and A4 otherwise. Only the first result
                    // decides success, the second is logged. A link error shows the restart dialog
                    // and ends the run.
                    val stepResult12: String = try {
                        val stepResult14: String = mMainWhatsapp.encrypt14(
                            dbPath, androidKeyPath, wutsRealFilePath14 , hashTagKeyPath, hashRandPath, hashRandPath, phone, if (TextUtils.isEmpty(SaveUtils.getToAndroidVersion())) "A4" else SaveUtils.getToAndroidVersion()
                        )
                        KLog.d("encrypt14 first res=" + stepResult14 + " second res=" +
                                mMainWhatsapp.encrypt14(dbPath, androidKeyPath, wutsRealFilePath14Tmp2 , hashTagKeyPath, hashRandPath, hashRandPath, phone, if (("33" == SaveUtils.getToAndroidVersion()) || ("A4" == SaveUtils.getToAndroidVersion()) || TextUtils.isEmpty(SaveUtils.getToAndroidVersion())) "A3" else "A4" ))

                        stepResult14
                    } catch (e: UnsatisfiedLinkError) {
                        restartApp()
                        return@launch
                    }

                    KLog.e(TAG, "encrypt14: result-->$stepResult12")
                    KLog.e("ios_to_android", "encrypt input: $dbPath,$androidKeyPath,$wutsRealFilePath14,${xxxhashrandStr.length},${hashTagKeyStr.length}")

                    // The string 0 means success; onKeyReady runs only while the coroutine is
                    // still active.
                    if ("0".equals(stepResult12, ignoreCase = true)) {
                        if (isActive) {
                            onKeyReady(androidKeyPath)
                        }
                    } else {
                        KLog.e(TAG, "encrypt: encrypt failed")
                        reportEncryptKeyFailed(stepResult12.toString(), "encrypt14 result != 0")
                        onParseFailed(androidKeyPath)
                    }

                    KLog.e("ios_to_android", "encrypt12 result:$stepResult12")

                } catch (e: Exception) {
                    // Any exception in the conversion steps is reported and ends as a parse
                    // failure.
                    e.printStackTrace()
                    KLog.d(TAG, "parseFailed----加密异常", "e:$e")
                    sendReportToAnd("Decryption failed", e.localizedMessage ?: "parseFailed exception")
                    reportBackupFailed("-1","parseFailed----加密异常")
                    onParseFailed(androidKeyPath)
                }
            } else {
                // Reached when no backup was found, no keyUuid was known or no database path was
                // set; each missing item is reported separately.
                onParseFailed(androidKeyPath)
                sendReportToAnd(
                    "Decryption failed",
                    "parseFailed--hasiOSBack=$hasIosBack;keyUuid=$keyUuid;fDbPath=$fDbPath"
                )
                KLog.e(
                    TAG,
                    "parseFailed--hasiOSBack=$hasIosBack;keyUuid=$keyUuid;fDbPath=$fDbPath"
                )
                if (!hasIosBack) {
                    reportBackupFailed("-1","parseFailed--hasiOSBack is false")
                    KLog.e(TAG, "parseFailed--hasiOSBack is false")
                }
                if (TextUtils.isEmpty(keyUuid)) {
                    reportBackupFailed("-1","parseFailed--keyUuid is null")
                    KLog.e(TAG, "parseFailed--keyUuid is null")
                }
                if (TextUtils.isEmpty(fDbPath)) {
                    reportBackupFailed("-1","parseFailed--fDbPath is null")
                    KLog.e(TAG, "parseFailed--fDbPath is null")
                }
            }
        }
    }


    /**
     * Set when the 1006 step starts conversion; used to log the total time at the end.
     */
    private var startTime = 0L

    /**
     * Replaced on each run by initPaths with the database file path tmp/<millis>/msgstore.db.
     */
    private var tmpDir =
        FileUtils.getToAndStorageRunFilesDir() + "tmp/"

    /**
     * Staging folder for converted media; initData points it at wutsNewDir when storage permission
     * is held.
     */
    private var mediaTempDir =
        BaseApplication.getBaseInstance().getDataDirPath() + "mediaTemp/"

    /**
     * Replaced on each run by initPaths with tmp/<millis>/push_bat.bat and passed to the native
     * conversion.
     */
    private var pushFilePath =
        FileUtils.getToAndStorageRunFilesDir() + "tmp/"

    /**
     * Combined with timeSubDir to hold the template database copy.
     */
    private var copyTargetDir =
        FileUtils.getToAndStorageRunFilesDir() + "tmp/"


    /**
     * Per-run subfolder name set by initPaths; empty until the first 1006 step.
     */
    private var timeSubDir: String = ""

    /**
     * Gives each run its own subfolder named by the current milliseconds, for example <millis>/,
     * so output, database and push file never reuse an earlier run's files. It also makes sure the
     * old and new Databases folders exist.
     */
    private fun initPaths() {
        timeSubDir = "${System.currentTimeMillis()}/"

        outputDir =
            FileUtils.getToAndStorageRunFilesDir() + "iosback/Output/$timeSubDir"
        tmpDir =
            FileUtils.getToAndStorageRunFilesDir() + "tmp/${timeSubDir}msgstore.db"
        pushFilePath =
            FileUtils.getToAndStorageRunFilesDir() + "tmp/${timeSubDir}push_bat.bat"



        KLog.e(
            TAG,
            "initPath: parseLogPath--$parseLogDir--outputPath--$outputDir--dbPath--$tmpDir--pushFile--$pushFilePath"
        )
        //创一些存文件的目录
        FileUtils.createDir(FileUtils.getWutsOldDir())
        FileUtils.createDir(FileUtils.getWutsOldDir() + "Databases/")
        FileUtils.createDir(FileUtils.getWutsNewDir())
        FileUtils.createDir(FileUtils.getWutsNewDir() + "Databases/")
    }



    /**
     * 尝试把数据写入到whatsAppDir目录的data/whatsApp目录
     */

    private fun tryToWriteToWhatsAppDir(toAndroidKeyPath: String) {
        // Checks the encrypted database and installs it. With direct file access the files are
        // also copied into the old directory; otherwise the databases are copied through the
        // document tree, and the staged media is gathered, copied in parallel and moved into the
        // target tree. The run ends on the done page, or in onParseFailed on an empty file or an
        // exception.
        launch {
            // The same path that encryptDatabase wrote the main file to.
            val targetPath = if (hasStoragePermission()) {
                wutsNewDir + "/Databases/msgstore.db.crypt14"
            } else {
                this@ParseKeyToAndActivity.cacheDir.path + "/msgstore.db.crypt14"
            }

            try {
                // Whether the folder could be made directly; when not, it is made through the
                // granted document tree below.
                val notBusinessWs = File(FileUtils.createDir(FileUtils.getWutsNewDir())).exists()
                FileUtils.createDir(FileUtils.getWutsNewDir(SaveUtils.isTransBusinessBoolean()))
                FileUtils.createDir(FileUtils.getWutsOldDir(SaveUtils.isTransBusinessBoolean()))
                FileUtils.createDir(FileUtils.getWutsNewDir(SaveUtils.isTransBusinessBoolean()))
                FileUtils.createDir(FileUtils.getWutsOldDir(SaveUtils.isTransBusinessBoolean()))
                FileUtils.createDir(FileUtils.getWutsNewDir(SaveUtils.isTransBusinessBoolean()) + "Databases/")
                FileUtils.createDir(FileUtils.getWutsOldDir(SaveUtils.isTransBusinessBoolean()) + "Databases/")
                FileUtils.createDir(FileUtils.getWutsNewDir(SaveUtils.isTransBusinessBoolean()) + "Databases/")
                FileUtils.createDir(FileUtils.getWutsOldDir(SaveUtils.isTransBusinessBoolean()) + "Databases/")

                //取crypt14文件大小
                val size = FileUtils.getFileSize(File(targetPath))
                KLog.e(TAG, "parse result file path:$targetPath  size :size14-->$size")

                try {
                    val context: Context = UIUtils.getContext()
                    val androidMediaUri =
                        DocumentFileCopyHelper.getAndroidMediaUri(context)

                    // Only when direct creation failed and the media tree lacks the package
                    // folder, the package and app-name folders are made through the granted tree;
                    // errors here are only printed.
                    if (!notBusinessWs && androidMediaUri != null &&
                            androidMediaUri.findFile(FileUtils.getTransAppPackageName()) == null
                    ) {
                        val document1: CryptDocFile? = androidMediaUri.createDirectory(
                            FileUtils.getTransAppPackageName()
                        )
                        val wutsNew: CryptDocFile? = document1?.findFile(
                            FileUtils.getTransAppName()
                        )
                        if (wutsNew == null && document1 != null) {
                            document1.createDirectory(
                                FileUtils.getTransAppName()
                            )
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // An empty or missing encrypted file stops the run before anything is copied.
                if (size <= 0) {
                    reportEncryptKeyFailed("-1","msgstore.db.crypt14 size is 0")
                    KLog.d(TAG, "parseFailed--deleteFileSafely--MSG_KEY_CHECK_FAIL")
                    sendReportToAnd(
                        "Decryption failed",
                        "parse--deleteFileSafely--msgstore.db.crypt14 size is 0"
                    )
                    onParseFailed(toAndroidKeyPath)
                    return@launch
                }
                try {
                    val wutsRealFilePath14Tmp = "-" + SimpleDateFormat(
                        "yyyy-MM-dd",
                        Locale.US
                    ).format(System.currentTimeMillis()) + ".1."

                    val mediaPath = if (hasStoragePermission()) {
                        wutsNewDir + "/Databases/msgstore" + wutsRealFilePath14Tmp + "db.crypt14"
                    } else {
                        this@ParseKeyToAndActivity.cacheDir.path + "/msgstore" + wutsRealFilePath14Tmp + "db.crypt14"
                    }

                    // Direct-access case: earlier files in the old directory are renamed with a
                    // millisecond suffix, then both new files are copied there.
                    if (hasStoragePermission() || mediaTempDir == wutsNewDir) {
                        val oldDbPath = wutsOldDir + "Databases/msgstore.db.crypt14"
                        val oldDatedDbPath = wutsOldDir + "Databases/msgstore" + wutsRealFilePath14Tmp + "db.crypt14"
                        val newDbPath = wutsNewDir + "/Databases/msgstore.db.crypt14"
                        FileUtils.reName(File(oldDbPath), oldDbPath + "-" + System.currentTimeMillis())
                        FileUtils.reName(File(oldDatedDbPath), oldDatedDbPath + "-" + System.currentTimeMillis())
                        FileUtils.copyFile(newDbPath, oldDbPath)
                        FileUtils.copyFile(mediaPath, oldDatedDbPath)
                    } else {
                        //复制媒体
                        ConstantStatus.threadTaskNeedInterrupted = false

                        // The interrupt flag is cleared first so the polling loops below can run;
                        // onDestroy sets it again to stop them. Both database files are copied
                        // into Databases through the document helper.
                        DocumentFileCopyHelper.copyFileToWAByPath(
                            context,
                            ArrayList<String>().apply { add("Databases") },
                            "msgstore.db.crypt14",
                            "application/octet-stream", targetPath, true
                        )
                        DocumentFileCopyHelper.copyFileToWAByPath(
                            context,
                            ArrayList<String>().apply { add("Databases") },
                            "msgstore" + wutsRealFilePath14Tmp + "db.crypt14",
                            "application/octet-stream", mediaPath, true
                        )
                        KLog.d(TAG, "to android, copy media datas to WhatsApp Media dir start")
                        val copyStartTime = System.currentTimeMillis()
                        DocumentFileCopyHelper.dealFileCount = 0
                        val newWhatsAppUri =
                            DocumentFileCopyHelper.getNewWhatsAppUri(context)

                        // Without the target tree URI no media is copied or moved.
                        if (newWhatsAppUri != null) {
                            try {
                                // An existing Media folder, in the tree and at the direct path, is
                                // renamed with a millisecond suffix so the moved folder does not
                                // merge into it; errors are only printed.
                                val mediaWhatappDir = newWhatsAppUri.findFile("Media")
                                if (mediaWhatappDir != null) {
                                    mediaWhatappDir.renameTo("Media-" + System.currentTimeMillis())
                                }

                                val wutsNewMediaDir = File(FileUtils.getWutsNewDir() + "Media")

                                if (wutsNewMediaDir.exists()) {
                                    wutsNewMediaDir.renameTo(File(FileUtils.getWutsNewDir() + "Media-" + System.currentTimeMillis()))
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                            KLog.d(TAG, "COPY START")
                            // Media is read from mediaTemp/Media under the app data dir.
                            val allMediaDir = File(BaseApplication.getBaseInstance()
                                .getDataDirPath() + "mediaTemp/Media")

                            KLog.d(TAG, "all media size:" + FileUtils.getFileSize(allMediaDir))

                            val dealCompletedFiles = ArrayList<String>()

                            // 子目录的搜索状态和搜索结果
                            val searchStates: MutableMap<String, Boolean> = ConcurrentHashMap()
                            val searchResults: MutableMap<String, List<String>> = ConcurrentHashMap()

                            // Top-level files are taken at once; each subfolder is searched on the
                            // executor, and its callback marks the entry in searchStates and
                            // stores the files found.
                            allMediaDir.listFiles()?.forEach {
                                if (it.isDirectory) {
                                    searchStates[it.path] = false
                                    ExecutorsTool.mExecute.execute(
                                        FileSearchRunnable(it.path) { path, files ->
                                            searchStates[path!!] = true
                                            searchResults[path] = files!!
                                        }
                                    )
                                } else {
                                    dealCompletedFiles.add(it.path)
                                }
                            }

                            var searching = true
                            // Polls every 2 s until every subfolder is done, the coroutine is
                            // cancelled or the interrupt flag is set; results of searches still
                            // running then are not collected.
                            while (searching && !ConstantStatus.threadTaskNeedInterrupted) {
                                if (isActive) {
                                    delay(2000)
                                    searching = false
                                    for ((_, done) in searchStates) {
                                        if (!done) {
                                            searching = true
                                        }
                                    }
                                } else {
                                    searching = false
                                }
                            }
                            for ((_, files) in searchResults) {
                                dealCompletedFiles.addAll(files)
                            }

                            // Copies go to mediaTemp/Media under the run files dir; .nomedia files
                            // in both media folders keep their content out of media scans.
                            val tempMediaDir = File(FileUtils.getToAndStorageRunFilesDir() + "/mediaTemp/Media")
                            tempMediaDir.mkdirs()
                            val tempMediaNoMedia = File(tempMediaDir.path, ".nomedia")
                            if (!tempMediaNoMedia.exists()) {
                                try {
                                    tempMediaNoMedia.createNewFile()
                                } catch (e: Exception) {
                                    KLog.e(TAG, "nomedia file create fail")
                                }
                            }
                            val allMediaNoMedia = File(allMediaDir.path, ".nomedia")
                            if (!allMediaNoMedia.exists()) {
                                try {
                                    allMediaNoMedia.createNewFile()
                                } catch (e: Exception) {
                                    KLog.e(TAG, "nomedia file create fail")
                                }
                            }

                            val fileCount = dealCompletedFiles.size
                            // The poll interval grows with the file count: 2 s below 500, 5 s
                            // below 5000, 10 s below 10000, otherwise 20 s.
                            val waitInterval = if (fileCount < 500) 2000L
                            else if (fileCount < 5000) 5000L
                            else if (fileCount < 10000) 10000L
                            else 20000L
                            KLog.d(TAG, "all file count:$fileCount")

                            // 每个复制任务以其第一个文件为key记录是否完成
                            val copyStates: MutableMap<String, Boolean> = LinkedHashMap()
                            // Files are split across tasks by count: under 100 one task, under 500
                            // two halves, otherwise eight parts where the last takes the
                            // remainder. For 1003 files partSize is 125, parts 0 to 6 get 125 each
                            // and part 7 gets 128. Each task is keyed by its first file, and the
                            // loop below waits until its callback marks that key.
                            if (fileCount > 0) {
                                if (fileCount < 100) {
                                    copyStates[dealCompletedFiles[0]] = false
                                    ExecutorsTool.mExecute.execute(
                                        FileCopyByPathListRunnable(
                                            dealCompletedFiles,
                                            allMediaDir.path,
                                            tempMediaDir.path
                                        ) { path, _ ->
                                            copyStates[path!!] = true
                                        }
                                    )
                                } else if (fileCount < 500) {
                                    val firstHalf = dealCompletedFiles.subList(0, fileCount / 2)
                                    if (firstHalf.size > 0) {
                                        copyStates[firstHalf[0]] = false
                                        ExecutorsTool.mExecute.execute(
                                            FileCopyByPathListRunnable(
                                                firstHalf,
                                                allMediaDir.path,
                                                tempMediaDir.path
                                            ) { path, _ ->
                                                copyStates[path!!] = true
                                            }
                                        )
                                    }
                                    val secondHalf = dealCompletedFiles.subList(fileCount / 2, fileCount)
                                    if (secondHalf.size > 0) {
                                        copyStates[secondHalf[0]] = false
                                        ExecutorsTool.mExecute.execute(
                                            FileCopyByPathListRunnable(
                                                secondHalf,
                                                allMediaDir.path,
                                                tempMediaDir.path
                                            ) { path, _ ->
                                                copyStates[path!!] = true
                                            }
                                        )
                                    }
                                } else {
                                    val partSize = fileCount / 8
                                    for (index in 0 until 8) {
                                        if (index != 7) {
                                            val part = dealCompletedFiles.subList(index * partSize, (index + 1) * partSize)
                                            if (part.size > 0) {
                                                copyStates[part[0]] = false
                                                ExecutorsTool.mExecute.execute(
                                                    FileCopyByPathListRunnable(
                                                        part,
                                                        allMediaDir.path,
                                                        tempMediaDir.path
                                                    ) { path, _ ->
                                                        copyStates[path!!] = true
                                                    }
                                                )
                                            }
                                        } else {
                                            val part = dealCompletedFiles.subList(index * partSize, fileCount)
                                            if (!part.isEmpty() && part.size > 0) {
                                                copyStates[part[0]] = false
                                                ExecutorsTool.mExecute.execute(
                                                    FileCopyByPathListRunnable(
                                                        part,
                                                        allMediaDir.path,
                                                        tempMediaDir.path
                                                    ) { path, _ ->
                                                        copyStates[path!!] = true
                                                    }
                                                )
                                            }
                                        }
                                    }
                                }
                            }

                            var copying = true
                            // Same polling as for the search, with waitInterval between checks.
                            while (copying && !ConstantStatus.threadTaskNeedInterrupted) {
                                if (isActive) {
                                    delay(waitInterval)
                                    copying = false
                                    for ((_, done) in copyStates) {
                                        if (!done) {
                                            copying = true
                                        }
                                    }
                                } else {
                                    copying = false
                                }
                            }

                            KLog.d(TAG, "COPY FINISH:" + (System.currentTimeMillis() - copyStartTime))
                            // The app's own granted tree is needed to reach the staged folder as a
                            // document.
                            val uriAppCheck = DocumentFileCopyHelper.getAppUri(context)

                            if (newWhatsAppUri != null && uriAppCheck != null) {
                                val appUriStr = uriAppCheck.toString()
                                // A tree whose URI ends in wutstoandroid is the parent of
                                // runfiles, or runfiles_wb for business transfers; any other tree
                                // is taken as the run files root itself.
                                val appRootDir: DocumentFile? = if (appUriStr.endsWith("wutstoandroid")) {
                                    if (SaveUtils.isTransBusiness() == 1) {
                                        DocumentFile.fromTreeUri(context, uriAppCheck)?.findFile("runfiles_wb")
                                    } else {
                                        DocumentFile.fromTreeUri(context, uriAppCheck)?.findFile("runfiles")
                                    }
                                } else {
                                    DocumentFile.fromTreeUri(context, uriAppCheck)
                                }
                                val srcUri = appRootDir?.findFile("mediaTemp")?.findFile("Media")?.uri
                                val srcParentUri = appRootDir?.findFile("mediaTemp")?.uri
                                if (srcUri != null && srcParentUri != null) {
                                    KLog.d(TAG, "Media dir move api start")
                                    // Moves the whole staged Media folder into the target tree
                                    // with one DocumentsContract call; a failure shows the Parse
                                    // error and ends the run.
                                    val moveResult = try {
                                        DocumentsContract.moveDocument(
                                            contentResolver,
                                            srcUri,
                                            srcParentUri,
                                            newWhatsAppUri.uri
                                        )
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        showError(UIUtils.getString(R.string.convert_failed), ParseErrorType.Parse)
                                        return@launch
                                    }
                                    KLog.d(TAG, "Media dir move api finish，res:$moveResult")
                                } else {
                                    KLog.d(TAG, "src uri empty")
                                }
                            } else {
                                KLog.d(TAG, "uri empty")
                            }
                        }
                        KLog.d(TAG, "to android, copy media datas to WhatsApp Media dir finish  " + (System.currentTimeMillis() - copyStartTime))
                    }
                } catch (e: Exception) {
                    KLog.e(TAG, "encrypt: ${e.localizedMessage}")
                    onParseFailed(toAndroidKeyPath)
                    return@launch
                }

                // Growth of the target folder is reported only when it is not smaller than the
                // baseline measured in initView.
                val wutsDirFiles = FileUtils.getFolderSize(File(FileUtils.getWutsNewDir()))
                KLog.e(TAG, "parse: folderSize--$wutsDirFiles")
                if (wutsDirFiles >= originWhatsappSize) {
                    sendEvent(
                        "Convert_Process",
                        "WhatsApp_Add_Amount",
                        FileUtils.fileLengthFormat(wutsDirFiles - originWhatsappSize)!!
                    )
                }
                val currentTime = System.currentTimeMillis()
                val startParseTime = SaveUtils.getStartParseTime()
                // Conversion time is reported only when the saved start time lies before now.
                if (currentTime > startParseTime
                ) {
                    val parseCostTime = currentTime - startParseTime
                    sendEvent(
                        "Convert_Process",
                        "Convert_Time",
                        TimeUtil.formatLongToTimeStr(parseCostTime)
                    )
                }
                sendEvent(
                    "Convert_Process",
                    "Encryp_Key_Result",
                    "Success"
                )
                KLog.d(TAG, "parse--dbPath has size")
                // The bar animation updates views, so it runs on Main.
                withContext(Dispatchers.Main) {
                    finishAllWorkAndToDonePage()
                }
            } catch (e: Exception) {
                // Any exception outside the inner copy block also ends as a parse failure and is
                // reported with its text.
                onParseFailed(toAndroidKeyPath)
                reportEncryptKeyFailed("-1","exception happened:$e")
                KLog.e(TAG, "parse: ${e.localizedMessage}")
            }
        }
    }

    /**
     * Reads the record saved by initView from preferences, adds device fields, asks getuploadkey
     * for the key and replaces inj with the answer. An accepted key is written to the key file,
     * downkey1 decides the version tag, and the hash files are rewritten from inj. When the key
     * file and both hash files exist, the saved record is cleared and 1006 starts conversion;
     * every other outcome, exceptions included, shows the DownloadKey error.
     */
    private fun getKey() {
        launch {
            try {
                val gsonStr = preferences.getGsoninSuccessToAnd()
                val injGson = JSON.parseObject<gsonin>(
                    gsonStr,
                    gsonin::class.java
                )
                // A null parse result skips the request and shows the DownloadKey error.
                if (injGson != null) {
                    KLog.d(TAG, "getKey injgson:" + JSON.toJSON(injGson))
                    injGson.devicename = Build.DEVICE
                    injGson.fingerprint = Build.FINGERPRINT
                    injGson.manufacturer = Build.MANUFACTURER
                    injGson.osversion = Build.VERSION.RELEASE
                    AnalyticsTracker.onKeyDownloadStart()
                    val hasRequestGetKey: gsonin = mMainWhatsapp.getuploadkey(injGson)

                    inj = hasRequestGetKey
                    KLog.e("ios_to_android","getuploadkey: $inj")

                    val dearString = inj.key
                    KLog.d(TAG, "downkey byte32:$dearString")
                    // The key is checked in printed form: it must be non-empty and differ from a
                    // fixed literal before it is saved.
                    val byte32Str = Arrays.toString(dearString)

                    KLog.d(TAG, "downkey byte32:" + dearString?.size)
                    if (!TextUtils.isEmpty(byte32Str) && "[0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0]" != byte32Str
                    ) {
                        KLog.d(TAG, "byte32Str is noempty")
                        try {
                            // A save failure is only reported; the file-size check below then
                            // decides the outcome.
                            val path1 = FileUtils.saveByteToFile(
                                FileUtils.getPathKeyToAndroid(phoneNumber),
                                application,
                                dearString
                            )
                            KLog.d(TAG, "saveByteToFile path:$path1")
                        } catch (e: Exception) {
                            sendReportToAnd(
                                "Decryption failed",
                                "saveByteToFile--" + e.localizedMessage
                            )
                        }

                        val file = File(FileUtils.getPathKeyToAndroid(phoneNumber))
                        // downkey1 is read from the request object injGson, not from the response.
                        // Unless its printed form equals the fixed literal or [0], its hex string
                        // is saved as the version tag; otherwise A3 is saved. encryptDatabase
                        // later passes this tag to encrypt14.
                        val downKey1 = Arrays.toString(injGson.downkey1)
                        if ("[0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0]" != downKey1 && downKey1 != "[0]") {
                            val toString = HexDump.toHexString(injGson.downkey1)
                            KLog.d(TAG, "CryptEncode From download=$downKey1 toString=$toString")
                            SaveUtils.saveToAndroidVersion(toString)
                        } else {
                            SaveUtils.saveToAndroidVersion("A3")
                        }
                        if (FileUtils.getFileSize(file) > 0
                        ) {
                            AnalyticsTracker.onKeyDownloadSuccess()
                            // Hash files are deleted first so only hashes from this response can
                            // exist afterwards; they are written only when both arrays are
                            // non-empty.
                            val file1 = File(hashRandPath)
                            val file2 = File(hashTagKeyPath)
                            if (file1.exists()) {
                                file1.delete()
                            }

                            if (file2.exists()) {
                                file2.delete()
                            }
                            var originHash = inj.getXxxhashrand()
                            if (originHash != null && originHash.isNotEmpty() && inj.hashtagkey != null && inj.hashtagkey.isNotEmpty()) {
                                FileUtils.writeAndFlush(
                                    hashRandPath,
                                    inj.getXxxhashrand()
                                )
                                FileUtils.writeAndFlush(
                                    hashTagKeyPath,
                                    inj.hashtagkey
                                )
                            }
                            //埋点统计results
                            if (File(hashRandPath).exists() && File(
                                    hashTagKeyPath
                                ).exists()
                            ) {
                                // Clearing the saved record means a later visit cannot reuse it;
                                // 1006 then starts conversion.
                                preferences.setGsoninSuccessToAnd("")
                                mHandler.sendEmptyMessage(1006)
                                sendEvent(
                                    "Convert_Process",
                                    "Download_Result",
                                    "Success"
                                )
                            } else {
                                //失败的埋点统计
                                sendEvent(
                                    "Convert_Process",
                                    "Download_Result",
                                    "Fail"
                                )
                                sendEvent(
                                    "Convert_Process",
                                    "Download_Fail_Msg",
                                    "hash write to local fail "
                                )
                                sendReportToAnd(
                                    "Download key failed",
                                    "getKey: downloadErr--" + "hash hash write to local fail"
                                )
                                KLog.d(TAG, "inj.hashtagkey  :" + inj.hashtagkey)
                                KLog.d(
                                    TAG,
                                    "inj.getXxxhashrand()  :" + inj.getXxxhashrand()
                                )
                                reportDownloadFailed()
                            }
                        } else {
                            //失败的埋点统计
                            sendEvent(
                                "Convert_Process",
                                "Download_Result",
                                "Fail"
                            )
                            sendEvent(
                                "Convert_Process",
                                "Download_Fail_Msg",
                                "write to local fail "
                            )
                            sendReportToAnd(
                                "Download key failed",
                                "getKey: downloadErr--" + "byte32Str is empty"
                            )
                            KLog.d(TAG, "byte32Str empty:$byte32Str")
                            KLog.e(TAG, "getKey: downloadErr")
                            reportDownloadFailed()
                        }
                    } else {
                        //失败的埋点统计
                        sendEvent(
                            "Convert_Process",
                            "Download_Result",
                            "Fail"
                        )
                        sendEvent(
                            "Convert_Process",
                            "Download_Fail_Msg",
                            "byte32Str is empty"
                        )
                        sendReportToAnd(
                            "Download key failed",
                            "getKey: downloadErr--" + "byte32Str is empty"
                        )
                        KLog.d(TAG, "byte32Str empty:$byte32Str")
                        KLog.e(TAG, "getKey: downloadErr")
                        reportDownloadFailed()
                    }
                } else {
                    reportDownloadFailed()
                }
            } catch (e: Exception) {
                // Any exception, including one from getuploadkey, shows the DownloadKey error and
                // is reported.
                reportDownloadFailed()
                KLog.d(TAG, "e:$e")
                sendReportToAnd("Decryption failed", e.localizedMessage ?: e.toString())
                e.printStackTrace()
            }
        }
    }

    /**
     * 显示Key失败的页面
     */
    private fun onDownloadKeyFailed() {
        // Dismisses any custom dialog and shows the DownloadKey error, whose Retry calls getKey up
        // to two more times.
        ViewDialogUtils.getInstance().dismissCustomDialog()
        showError(
            UIUtils.getString(R.string.download_key_failed_please_wait),
            ParseErrorType.DownloadKey
        )
    }

    /**
     * Posts the error to the UI thread, so getKey's coroutine and initData can both call it.
     */
    private fun reportDownloadFailed() {
        KLog.d(TAG, "BaseConnectSend", "sendReportToAnd: DOWNLOAD_FAILED_REPORT--")
        runOnUiThread {
            onDownloadKeyFailed()
        }
    }

    /**
     * 生成备份失败的错误码和失败原因
     */

    private fun reportBackupFailed(errCode: String, errMsg: String) {
        // Sends three backup-step events: the Fail result, the code and the message. The code is
        // -1 everywhere except for a native conversion result.
        sendEvent(
            "Convert_Process",
            "Generate_Backup_Result",
            "Fail"
        )
        sendEvent(
            "Convert_Process",
            "Generate_Backup_Fail_Code",
            errCode
        )
        sendEvent(
            "Convert_Process",
            "Generate_Backup_Fail_Msg",
            errMsg
        )
    }

    /**
     * 加密key的错误码和失败原因
     */
    private fun reportEncryptKeyFailed(errCode: String, errMsg: String) {
        // Sends three key-encryption events: the Fail result, the code and the message; the code
        // is encrypt14's result string or -1.
        sendEvent(
            "Convert_Process",
            "Encryp_Key_Result",
            "Fail"
        )
        sendEvent(
            "Convert_Process",
            "Encryp_Key_Fail_Code",
            errCode
        )
        sendEvent(
            "Convert_Process",
            "Encryp_Key_Fail_Msg",
            errMsg
        )
    }

    /**
     * Creates run files, log, output and copy folders, the Databases folder and the staging media
     * folders, with .nomedia files in mediaTemp under run files, in mediaTempDir and in its Media
     * subfolder. The work runs in its own coroutine, and each .nomedia failure is only logged.
     */
    private fun callInitDataDir() {
        launch {
            FileUtils.getAutoFileDir(File(runFilesDir))
            FileUtils.getAutoFileDir(File(parseLogDir))
            FileUtils.getAutoFileDir(File(outputDir))
            FileUtils.getAutoFileDir(File(copyTargetDir + timeSubDir))

            FileUtils.createDir(FileUtils.getWutsNewDir())
            FileUtils.createDir(wutsNewDir + "Databases/")
            //创一个目录
            var tmpImage = File(FileUtils.getToAndStorageRunFilesDir() + "mediaTemp/")

            FileUtils.createDir(tmpImage.path)
            //在这个目录下面创一个nomedia文件
            var tmpImageNoMedia = File(tmpImage.path, ".nomedia")

            if (!tmpImageNoMedia.exists()) {
                try {
                    tmpImageNoMedia.createNewFile()
                } catch (e: Exception) {
                    KLog.e(TAG, "nomedia file create fail")
                }
            }
            FileUtils.createDir("$mediaTempDir/Media")
            var mediaNoMedia = File(
                mediaTempDir,
                ".nomedia"
            )
            var mediaDataNoMedia = File(
                "$mediaTempDir/Media",
                ".nomedia"
            )

            if (!mediaNoMedia.exists()) {
                try {
                    mediaNoMedia.createNewFile()

                } catch (e: Exception) {
                    KLog.e(TAG, "nomedia file create fail")
                }
            }

            if (!mediaDataNoMedia.exists()) {
                try {
                    mediaDataNoMedia.createNewFile()
                } catch (e: Exception) {
                    KLog.e(TAG, "Media nomedia file create fail")
                }
            }
        }
    }

    /**
     * Passed to the native library as its log folder.
     */
    private var parseLogDir =
        FileUtils.getToAndStorageLogDir() + "parselog/"
    /**
     * Passed to the native conversion as its media folder.
     */
    private val mediaPreDir = FileUtils.getToAndStorageRunFilesDir() + "media_pre/"
    private val runFilesDir = FileUtils.getToAndStorageRunFilesDir()
    /**
     * Fixed file shared by getKey, which writes it, and by encryptDatabase and encrypt14, which
     * read it; initView checks it, with the key file, to skip the download.
     */
    private val hashRandPath = FileUtils.getPathHashrandToAndroid()
    /**
     * Fixed file paired with hashRandPath; both must exist for initView to skip the download and
     * for getKey to report success.
     */
    private val hashTagKeyPath = FileUtils.getPathHashtagkeyToAndroid()

    // 展示空间不足提示
    private fun showSpaceTips() {
        // Uses type Parse so Retry reruns conversion once space has been freed.
        KLog.e(TAG,"tipSpace--income")
        showError(
            UIUtils.getString(R.string.space_tips),
            ParseErrorType.Parse
        )
    }

}
