/*
 * Converts a stored iOS backup into an Android msgstore database, produces a msgstore.db.crypt15
 * file from it and copies that file and the media into the target app's folders. While it works,
 * it shows a slowly filling progress ring, and on error it shows a failure panel with a retry
 * button. initView starts PROGRESS_SHOW ticks, measures the target folder and posts MSG_KEY_DB.
 * MyHandler then runs initPaths and, once storage or document-tree access exists, calls encrypt.
 * encrypt runs two JNI stages and Native.b, then hands off through checkInstallOnUiThread to
 * tryToWriteToWhatsAppDir, which copies the results and finishes the activity. Per-run paths built
 * by initPaths, mProgress, isRetry and parseErrorType are shared across these steps, and every
 * failure ends in onConvertFailed or showParseError.
 */
package com.ws.wutsandroid.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.hardware.usb.UsbDevice
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView

import com.velrerio.WhatsappTransferJNI
import com.cydalin.getkey.MainWhatsapp
import com.cydalin.wacrypt.Native
import com.ws.wutsandroid.R
import com.ws.wutsandroid.util.NewFileCopyRunnable
import com.ws.wutsandroid.util.PkgUtil
import com.ws.wutsandroid.util.SDCardUtil
import com.ws.wutsandroid.util.genWsappDb
import com.ws.wutsandroid.widget.Android12InstallAppDialog
import com.ws.wutsandroid.widget.PageType

import java.io.File
import java.lang.ref.SoftReference
import java.text.SimpleDateFormat
import java.util.Locale

import kotlinx.android.synthetic.main.activity_to_and_parse_key.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import analytics.AnalyticsTracker
import app.shared.ResultListener
import app.shared.UriPermissionHelper
import html.HtmlUtil
import mt.cydalin.baselibrary.BaseApplication
import mt.cydalin.baselibrary.base.BaseActivity
import mt.cydalin.baselibrary.bean.RestartAppEvent
import mt.cydalin.baselibrary.config.AppKeyAndIdConfig
import mt.cydalin.baselibrary.config.ConstantStatus
import mt.cydalin.baselibrary.dialog.BaseDialog
import mt.cydalin.baselibrary.utils.AssetsUtil
import com.ws.wutsandroid.util.DocumentFileCopyHelper
import mt.cydalin.baselibrary.utils.ExecutorsTool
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

class ParseCrypt15ToAndActivity : AppToAndBaseActivity() {
    /**
     * Starts as the bare run-files "tmp/" directory. initPaths replaces it with
     * tmp/<millis>/msgstore.db, which is the database both JNI stages write and modifyDbJid edits.
     */
    private var dbPath = FileUtils.getToAndStorageRunFilesDir() + "tmp/"
    private var isShowTips = true
    private var popup: FAQPopupWindows? = null

    private var parseLogPath = FileUtils.getToAndStorageLogDir() + "parselog/"
    private lateinit var mWhatsappTransferJNI: WhatsappTransferJNI
    private var outputPath = FileUtils.getToAndStorageRunFilesDir() + "iosback/Output/"
    private val mediaPath = FileUtils.getToAndStorageRunFilesDir() + "media_pre/"
    private val runfilesPath = FileUtils.getToAndStorageRunFilesDir()
    private var pushFile = FileUtils.getToAndStorageRunFilesDir() + "tmp/"
    private var basePath = FileUtils.getToAndStorageRunFilesDir() + "tmp/"
    private var lastOutputTempPath = FileUtils.getToAndStorageRunFilesDir() + "tmp/"
    /**
     * Defaults to a cache "mediaTemp/" folder. initData swaps it for dataParsePath when storage
     * permission is held, and tryToWriteToWhatsAppDir compares the two to choose between a direct
     * copy and a document-tree copy.
     */
    private var mediaTemp = BaseApplication.getBaseInstance().getAppCacheDataPath() + "mediaTemp/"

    private lateinit var mHandler: MyHandler
    private var startTime: Long = 0
    /**
     * Progress in thousandths: the bar shows mProgress / 10f percent, so 990 shows as 99.
     * resetProgressUi sets it back to 1, and finishAllWorkAndToDonePage derives its closing delay
     * from it.
     */
    private var mProgress = 1
    private var retryTime: Int = 0
    private var retryCreateDirTime: Int = 0
    /**
     * Combined size of the target folder, measured once in initView before conversion.
     * tryToWriteToWhatsAppDir subtracts it from the later size to report how much was added. Debug
     * builds use a fixed 100.
     */
    private var originWhatsappSize: Long = 0L
    private lateinit var android12InstallAppDialog: Android12InstallAppDialog
    /**
     * True until the user retries after a Parse failure. onConvertFailed reads it, so the first
     * failure offers a retry and the second ends with the Finish type.
     */
    private var isRetry: Boolean = true

    private var currentTimeMillis ="" // 给每次请求最终目录添加时间戳

    /**
     * Set by showParseError and read by the retry button to pick between rerunning the conversion,
     * rechecking the install, or closing.
     */
    private var parseErrorType = ParseErrorType.Finish

    /**
     * Pulses the image between 90% and 110% of its size around its centre, taking 1 s each way and
     * reversing forever. PROGRESS_SHOW stops it at 990, and onDestroy clears it.
     */
    private fun startPulseAnimation(iv: ImageView) {
        val animation: Animation = ScaleAnimation(
            0.9f,
            1.1f,
            0.9f,
            1.1f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        animation.setDuration(1000)
        animation.repeatMode = Animation.REVERSE
        animation.repeatCount = Animation.INFINITE
        iv.animation = animation
        iv.startAnimation(iv.animation)
    }

    /**
     * Reached from encrypt's background coroutine, so the dialog is posted on Main. Its button
     * only posts a RestartAppEvent carrying the configured home name through RxBus.
     */
    private fun restartApp() {
        KLog.d("restartApp--income")
        (this as CoroutineScope).launch(Dispatchers.Main) {
            showDialog(
                UIUtils.getString(R.string.restart_app),
                "",
                UIUtils.getString(R.string.restart),
                null
            ) {
                mDialog?.dismiss()
                KLog.d(TAG, "restartApp finish click")
                RxBus.getInstance().post(
                    RestartAppEvent(
                        true,
                        AppKeyAndIdConfig.getInstance().getAPP_HOME_NAME()
                    )
                )
            }
        }
    }

    /**
     * Sends three Convert_Process events in a row: the result "Fail", then the code, then the
     * message. reportEncryptKeyFail below follows the same pattern with the Encryp_Key keys.
     */
    fun reportBackupFail(errorCode: String, errorMsg: String) {
        sendEvent("Convert_Process", "Generate_Backup_Result", "Fail")
        sendEvent("Convert_Process", "Generate_Backup_Fail_Code", errorCode)
        sendEvent("Convert_Process", "Generate_Backup_Fail_Msg", errorMsg)
    }

    fun reportEncryptKeyFail(errorCode: String, errorMsg: String) {
        sendEvent("Convert_Process", "Encryp_Key_Result", "Fail")
        sendEvent("Convert_Process", "Encryp_Key_Fail_Code", errorCode)
        sendEvent("Convert_Process", "Encryp_Key_Fail_Msg", errorMsg)
    }

    /**
     * Clearing every pending message and callback stops both the progress ticking and any queued
     * MSG_KEY_DB. The call then swaps the converting panel for the failure panel and records
     * errorType for the retry button.
     */
    fun showParseError(errorMsg: String, errorType: ParseErrorType) {
        mHandler.removeMessages(MSG_KEY_DB)
        mHandler.removeMessages(PROGRESS_SHOW)
        mHandler.removeCallbacksAndMessages(null)
        rl_converting.visibility = View.GONE
        rl_failed.visibility = View.VISIBLE

        tv_convert_backup_failed.text = errorMsg
        parseErrorType = errorType
        KLog.d("error==>errorMsg:$errorMsg ;; errorType:${errorType.name}")

    }

    /**
     * A shortage of storage is reported with the Parse type, so pressing retry runs the whole
     * conversion again once the user has freed space.
     */
    fun tipSpace() {
        KLog.e(TAG, "tipSpace--income")
        showParseError(UIUtils.getString(R.string.space_tips), ParseErrorType.Parse)
    }

    /**
     * Opens the system app-details screen for the target package only when it is installed. In
     * every other case, including a failed startActivity, it restarts the flow by posting
     * MSG_KEY_DB together with a fresh PROGRESS_SHOW tick.
     */
    fun toSelfSetting(context: Context) {
        if (isTransAppInstalled()) {
            val transAppPackageName =
                if (FileUtils.checkAppInstalled(this, FileUtils.getTransAppPackageName())) {
                    FileUtils.getTransAppPackageName()
                } else {
                    ""
                }
            if (!TextUtils.isEmpty(transAppPackageName)) {
                try {
                    val intent = Intent()
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                    intent.data = Uri.fromParts("package", transAppPackageName, null)
                    context.startActivity(intent)
                } catch (e: Exception) {
                    KLog.e(TAG, "toSelfSetting: ${e.localizedMessage}")
                    mHandler.sendEmptyMessage(MSG_KEY_DB)
                    mHandler.sendEmptyMessage(PROGRESS_SHOW)
                }
            } else {
                mHandler.sendEmptyMessage(MSG_KEY_DB)
                mHandler.sendEmptyMessage(PROGRESS_SHOW)
            }
        } else {
            mHandler.sendEmptyMessage(MSG_KEY_DB)
            mHandler.sendEmptyMessage(PROGRESS_SHOW)
        }
    }

    /**
     * The retry button maps these types to actions. WhatsAppInstall and Parse rerun the
     * conversion, NeedWhatsAppInstall only rechecks the install and copies the existing output,
     * and Finish closes the screen.
     */
    enum class ParseErrorType {
        WhatsAppInstall, Finish, Parse, NeedWhatsAppInstall
    }

    /**
     * Holds the activity through a SoftReference so queued messages do not keep it alive. The
     * no-argument Handler binds to the looper of the thread that creates it, which here is the
     * main thread, because initData creates it.
     */
    class MyHandler(activity: ParseCrypt15ToAndActivity) : Handler() {
        private val ref: SoftReference<ParseCrypt15ToAndActivity> = SoftReference(activity)

        fun clearReference() {
            ref.clear()
        }

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // After onDestroy calls clearReference, any message still delivered is dropped at this
            // point.
            val activity = ref.get() ?: return
            when (msg.what) {
                // Both branches run initPaths before encrypt. isTransAppInstalled is always false
                // in debug builds, so debug builds take the else branch.
                MSG_KEY_DB -> {
                    if (activity.isTransAppInstalled()) {
                        KLog.d(activity.TAG, "user had bean install whatsapp!")
                        activity.initPaths()
                        (activity as CoroutineScope).launch {
                            if (activity.checkStorageOrUriPermission()) {
                                activity.encrypt(activity.dbPath)
                            }
                        }

                    } else {
                        activity.initPaths()
                        if (activity.checkStorageOrUriPermission()) {
                            KLog.d(activity.TAG, "user had bean give permission!")
                            activity.startTime = System.currentTimeMillis()
                            activity.encrypt(activity.dbPath)
                        } else {
                            KLog.d(activity.TAG, "no permission")
                        }
                    }
                }
                MSG_INSTALL_FAIL -> {
                    activity.checkInstallOnUiThread()
                }
                PROGRESS_SHOW -> {
                    // The pulse starts only on the first tick after a reset, because mProgress is
                    // still 1 only at that point.
                    if (activity.mProgress == 1) {
                        val iv = activity.findViewById<ImageView>(R.id.ivInsideShadow)
                        activity.startPulseAnimation(iv)
                    }
                    activity.mProgress = activity.mProgress + 1
                    // Ticks never pass 990, so the bar stops at 99% and the pulse is stopped
                    // there. Only finishAllWorkAndToDonePage or an error ends this screen.
                    if (activity.mProgress >= 990) {
                        activity.mProgress = 990
                        if (activity.findViewById<ImageView>(R.id.ivInsideShadow).animation != null) {
                            activity.findViewById<ImageView>(R.id.ivInsideShadow).animation.reset()
                            activity.findViewById<ImageView>(R.id.ivInsideShadow).animation.cancel()
                            activity.findViewById<ImageView>(R.id.ivInsideShadow).animation = null
                        }
                    }
                    activity.parse_progressbar.setProgress(activity.mProgress / 10f)
                    // The tick interval grows with progress. 100 ticks at 200 ms take about 20 s
                    // to reach 10%, the next 100 at 800 ms take about 80 s, and the 200 ticks at
                    // 3200 ms take about 640 s more. The wait rises to 180 s per tick past 800.
                    when (activity.mProgress) {
                        in 1..100 -> {
                            sendEmptyMessageDelayed(PROGRESS_SHOW, 200)

                        }
                        in 101..200 -> {
                            sendEmptyMessageDelayed(PROGRESS_SHOW, 800)
                        }
                        in 201..400 -> {
                            sendEmptyMessageDelayed(PROGRESS_SHOW, 3200)
                        }
                        in 401..600 -> {
                            sendEmptyMessageDelayed(PROGRESS_SHOW, 12800)
                        }
                        in 601..800 -> {
                            sendEmptyMessageDelayed(PROGRESS_SHOW, 49600)
                        }
                        else -> {
                            sendEmptyMessageDelayed(PROGRESS_SHOW, 180000)
                        }
                    }

                }
                else -> {
                    KLog.d("un know msg")
                }
            }
        }

    }

    override fun layoutId(): Int = R.layout.activity_to_and_parse_key
    /**
     * Runs from the base setup and again after a document-tree grant in showUriPermissionDialog,
     * so each step here has to be repeatable. That is why mHandler is only created when it does
     * not exist yet.
     */
    @SuppressLint("SetTextI18n")
    override fun initData() {
        mWhatsappTransferJNI = WhatsappTransferJNI.getInstance()
        viewStep.changePage(PageType.Login)
        viewStep.crypt15ModeStep(PkgUtil.isGooglePlayServicesAvailable(applicationContext))
        tv_feedback.text = HtmlUtil.fromHtml(
            String.format(
                UIUtils.getString(R.string.data_string_format),
                UIUtils.getString(R.string.copy_failed_tips),
                UIUtils.getString(R.string.menu_feedback)
            ), 2
        )
        tv_feedback.setOnClickListener {
            startActivity(Intent("${UIUtils.getPackageName()}.action.FEEDBACK"))
        }
        // The tip panel follows the connection flag stored when the screen opens. The OTG event
        // records Yes or NO for that state.
        if (SaveUtils.getIsConnected()) {
            isShowTips = true
            ll_tips.visibility = View.VISIBLE
            sendEvent("Convert_Process", "Judgment_OTG", "Yes")
        } else {
            isShowTips = false
            ll_tips.visibility = View.GONE
            sendEvent("Convert_Process", "Judgment_OTG", "NO")
        }
        if (!::mHandler.isInitialized) mHandler = MyHandler(this)
        // dataParsePath and copyToPath both come from getWutsNewDir on every SDK level.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            // 安卓11以上
            dataParsePath = FileUtils.getWutsNewDir()
            copyToPath = FileUtils.getWutsNewDir()
        } else {
            dataParsePath = FileUtils.getWutsNewDir()
            copyToPath = FileUtils.getWutsNewDir()
        }
        // With direct storage access, media is unpacked straight into the target data folder
        // instead of a cache folder.
        if (hasStoragePermission()) {
            mediaTemp = dataParsePath
        }
    }

    /**
     * Sets up the views and the retry logic. It then starts the progress ticks before the folder
     * measurement, which may be slow, so the ring moves at once.
     */
    override fun initView() {
        initToolBar(this, UIUtils.getString(R.string.convert_title))
        android12InstallAppDialog = Android12InstallAppDialog(this)
        tv_parse_tip.highlightColor = Color.WHITE
        val flag = UIUtils.getFAQImageDrawableSpan()
        tv_parse_tip.text = UIUtils.getFaqTxtSpan(R.string.convert_backup, flag){
            sendEvent("Click_FAQ_Parsting_Backup", "")
            val location = IntArray(2)
            tv_parse_tip.getLocationOnScreen(location)

            if (popup == null) {
                popup = FAQPopupWindows(context, UIUtils.getString(R.string.decryption_faq_title), UIUtils.getString(R.string.decryption_faq_detail))
            }
            if (flag != null && flag.getShowX() >= 0) {
                popup?.showPopupWindowByXY(it!!, flag.getShowX() + UIUtils.dip2Px(22), UIUtils.dip2Px(42), location[1], flag.getTopX())
            } else {
                popup?.showPopupWindow(it!!)
            }
        }
        tv_parse_tip.movementMethod = LinkMovementMethod.getInstance()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        resetProgressUi()
        iv_close.setOnClickListener {
            ll_tips.visibility = View.GONE
            isShowTips = false
        }
        // resetProgressUi runs first so the converting panel and the pulse return before the
        // action chosen by parseErrorType runs.
        btn_retry_fail.setOnClickListener {
            resetProgressUi()
            when (parseErrorType) {
                ParseErrorType.WhatsAppInstall -> {
                    mHandler.sendEmptyMessage(MSG_KEY_DB)
                    mHandler.sendEmptyMessage(PROGRESS_SHOW)
                }
                ParseErrorType.NeedWhatsAppInstall -> {
                    mHandler.sendEmptyMessage(MSG_INSTALL_FAIL)
                    mHandler.sendEmptyMessage(PROGRESS_SHOW)
                }
                ParseErrorType.Parse -> {
                    mHandler.sendEmptyMessage(MSG_KEY_DB)
                    mHandler.sendEmptyMessage(PROGRESS_SHOW)
                    try {
                        FileUtils.createDir(FileUtils.getWutsNewDir())
                        FileUtils.createDir(dataParsePath + "Databases/")
                    } catch (e: Exception) {
                        KLog.e(TAG, "parseFailed: ${e.localizedMessage}")
                    }
                    // Marks the retry as used, so the next onConvertFailed shows the Finish type
                    // instead of offering another retry.
                    isRetry = false
                }
                else -> {
                    // Reached for Finish. It clears the stored success value and closes the
                    // screen.
                    preferences.setGsoninSuccessToAnd("")
                    finish()
                }
            }
        }
        mHandler.sendEmptyMessage(PROGRESS_SHOW)
        // Measures the folder size before MSG_KEY_DB is posted, so originWhatsappSize holds the
        // pre-conversion value that tryToWriteToWhatsAppDir later compares against.
        launch {
            KLog.d(TAG, "deal WhatsApp dir size before parse.")
            originWhatsappSize = if (UIUtils.isDebug()) {
                100L
            } else {
                FileUtils.getFolderSize(File(dataParsePath))
            }

            KLog.e(TAG, "WhatsApp dir size :originWhatsappSize-- " + originWhatsappSize.toString())
            mMainWhatsapp = MainWhatsapp()
            mHandler.sendEmptyMessage(MSG_KEY_DB)
        }

    }

    private val openUriPermissionChannel = UriPermissionHelper()

    /**
     * Shows the tip only when it is not already flagged as shown. Detaching hides it and clears
     * the flag.
     */
    override fun onStorageDeviceAttached() {
        super.onStorageDeviceAttached()
        if (isShowTips) {
            return
        }
        ll_tips.visibility = View.VISIBLE
    }

    override fun onStorageDeviceDetached(de: UsbDevice?) {
        super.onStorageDeviceDetached(de)
        KLog.d("zzz", "onDeviceDetached loss otg gone tips")
        ll_tips.visibility = View.GONE
        isShowTips = false
    }

    /**
     * Asks for folder access under the "app_uri" key. A cancelled picker leads to noPermission,
     * which closes the screen. An accepted folder is checked on a worker thread, because the
     * existence test touches the file system.
     */
    fun showUriPermissionDialog(activity: BaseActivity) {
        activity.showImageDialog(
            UIUtils.getString(R.string.wutsapper_app_uri_permission_des_dialog),
            R.mipmap.img_open_uri_permission,
            "",
            UIUtils.getString(R.string.ok),
            null
        ) {
            mDialog?.dismiss()
            openUriPermissionChannel.requestFolderAccess(
                this,
                "app_uri",
                ResultListener { resultCode, data ->
                    if (resultCode != Activity.RESULT_OK) {
                        noPermission()
                    } else {
                        val uri = data?.data
                        Thread {
                            val sdWhatsappPath = FileUtils.getWutsNewDir()
                            val isHasAndroidPath: Boolean = FileUtils.isHasDirExist(sdWhatsappPath)
                            KLog.d(TAG, "targetUri:${uri} ;isHasAndroidPath:${isHasAndroidPath} ;androidPath:${sdWhatsappPath}")
                            // The grant is kept only when the new data folder exists and the
                            // chosen URI path contains the target package name. If both hold,
                            // initData and MSG_KEY_DB rerun on the UI thread. If not, all saved
                            // URIs are cleared and the dialog is offered again.
                            if (isHasAndroidPath && uri?.path.toString().contains(FileUtils.getTransAppPackageName())) {
                                DocumentFileCopyHelper.saveAndroidMediaUri(uri, context)
                                SaveUtils.putIsCrypt15ToAndGrantUri(true)
                                KLog.d(TAG, "initData: data：$uri")
                                runOnUiThread {
                                    initData()
                                    mHandler.sendEmptyMessage(MSG_KEY_DB)
                                }
                            } else {
                                DocumentFileCopyHelper.clearAllAppUri(context)
                                runOnUiThread {
                                    val str = """
                                    ${UIUtils.getString(R.string.wutsapper_uri_permission_no_authorize_toast)}
                                    ${UIUtils.getString(R.string.wutsapper_uri_permission_no_authorize_toast2)}
                                        """.trimIndent()
                                    showImageDialog(str, R.mipmap.img_uri_permission, "", UIUtils.getString(R.string.ok), null) {
                                        mDialog?.dismiss()
                                        showUriPermissionDialog(activity)
                                    }
                                }
                            }
                        }.start()
                    }
                }
            )
        }

    }


    /**
     * Returns true with storage permission or a saved app URI. Otherwise it opens the access
     * dialog and returns false, and a later successful grant posts MSG_KEY_DB again to resume.
     */
    fun checkStorageOrUriPermission(): Boolean {
        if (!hasStoragePermission()) {
            if (DocumentFileCopyHelper.getAppUri(context) == null) {
                showUriPermissionDialog(this)
                return false
            }
        }
        return true
    }

    /**
     * Only on SDK levels above R in release builds does a missing target app open the install
     * dialog. The method then returns the install state, which is still false unless the app was
     * installed in between. All other cases return true.
     */
    fun checkWhatsAppInstalled(): Boolean {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R && !isTransAppInstalled() && !UIUtils.isDebug()) {
            showInstallAppDialog()
            return isTransAppInstalled()
        }
        return true
    }

    /**
     * Debug builds always report false, and so does any exception thrown by the package lookup.
     */
    fun isTransAppInstalled(): Boolean {
        try {
            if (UIUtils.isDebug()) {
                return false
            }
            return FileUtils.checkAppInstalled(this, FileUtils.getTransAppPackageName())
        } catch (e: Exception) {
            KLog.e("MainToAndChannel", "initView: ${e.localizedMessage}")
        }
        return false
    }

    /**
     * The dialog's button prefers the store app when its package is installed. It tries a market:
     * link, then an https store link, and shows a toast if neither resolves. Without the store app
     * it falls back to launchAppDetail, with the same toast if that returns false.
     */
    fun showInstallAppDialog() {
        android12InstallAppDialog.setOnNoResultListener(object : BaseDialog.OnNoResultListener {
            @SuppressLint("QueryPermissionsNeeded")
            override fun onNoResult() {
                if (FileUtils.checkAppInstalled(this@ParseCrypt15ToAndActivity, "com.android.vending")) {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse("market://details?id=" + FileUtils.getTransAppPackageName())
                    if (intent.resolveActivity(packageManager) != null) {
                        startActivity(intent)
                    } else {
                        intent.data = Uri.parse("https://play.google.com/store/apps/details?id=" + FileUtils.getTransAppPackageName())
                        if (intent.resolveActivity(packageManager) != null) {
                            startActivity(intent)
                        } else {
                            ToastUtil.getInstance().show(UIUtils.getString(R.string.no_google));
                        }
                    }
                } else {
                    if (!UIUtils.launchAppDetail(this@ParseCrypt15ToAndActivity, FileUtils.getTransAppPackageName())) {
                        ToastUtil.getInstance().show(UIUtils.getString(R.string.no_google));
                    }
                }
            }
        })
        android12InstallAppDialog.appHasNoApk()
        android12InstallAppDialog.show()
        sendEvent("Guide_Page", "", "")
    }

    /**
     * Copies media in parallel and suspends until every segment reports done. The poll interval
     * grows with list size: 300 files poll every 2000 ms, 3000 files every 5000 ms, and 20000
     * files every 20000 ms.
     */
    suspend fun copyMediaFileLoop(allFileList: List<genWsappDb.IosToAndroidFileBean>) {
        val copyInterval = when {
            allFileList.size<500 -> 2000L
            allFileList.size<5000 -> 5000L
            allFileList.size<10000 -> 10000L
            else -> 20000L
        }
        //分几个线程拷贝文件
        val threadMap = mutableMapOf<String, Boolean>()
        val copyStartTime = System.currentTimeMillis()
        KLog.e(TAG, "file copy start : $copyStartTime")
        if (allFileList.isNotEmpty()) {
            when {
                allFileList.size<100 -> {
                    //一个线程拷
                    threadMap[allFileList[0].iosPath] = false
                    ExecutorsTool.fixedThreadPool.execute(
                        NewFileCopyRunnable(
                            allFileList,
                            allFileList[0].iosPath,
                            mediaTemp
                        ) { iosPath, _ ->
                            threadMap[iosPath!!] = true
                        })
                }
                allFileList.size<500 -> {
                    //2个线程拷
                    val midFileSize = allFileList.size / 2
                    //①
                    val firstFileList = allFileList.subList(0, midFileSize)
                    if (firstFileList.isNotEmpty()) {
                        threadMap[firstFileList[0].iosPath] = false
                        ExecutorsTool.fixedThreadPool.execute(
                            NewFileCopyRunnable(
                                firstFileList,
                                firstFileList[0].iosPath,
                                mediaTemp
                            ) { iosPath, _ ->
                                threadMap[iosPath!!] = true
                            })
                    }
                    //②
                    val secondFileList = allFileList.subList(midFileSize, allFileList.size)
                    if (secondFileList.isNotEmpty()) {
                        threadMap[secondFileList[0].iosPath] = false
                        ExecutorsTool.fixedThreadPool.execute(
                            NewFileCopyRunnable(
                                secondFileList,
                                secondFileList[0].iosPath,
                                mediaTemp
                            ) { iosPath, _ ->
                                threadMap[iosPath!!] = true
                            })
                    }
                }
                else -> {
                    //8个线程拷
                    val midFileSize = allFileList.size / 8
                    // Segments 0 to 6 each take midFileSize files and segment 7 takes the rest.
                    // For 1003 files, midFileSize is 125, so seven segments get 125 and the last
                    // gets 1003 − 875 = 128.
                    for (i in 0 until 8) {
                        if (i != 7) {
                            val segmentFileList = allFileList.subList(i * midFileSize, (i + 1) * midFileSize)
                            if (segmentFileList.isNotEmpty()) {
                                threadMap[segmentFileList[0].iosPath] = false
                                ExecutorsTool.fixedThreadPool.execute(
                                    NewFileCopyRunnable(
                                        segmentFileList,
                                        segmentFileList[0].iosPath,
                                        mediaTemp
                                    ) { iosPath, _ ->
                                        threadMap[iosPath!!] = true
                                    })
                            }
                        } else {
                            val segmentFileList = allFileList.subList(i * midFileSize, allFileList.size)
                            if (segmentFileList.isNotEmpty()) {
                                threadMap[segmentFileList[0].iosPath] = false
                                ExecutorsTool.fixedThreadPool.execute(
                                    NewFileCopyRunnable(
                                        segmentFileList,
                                        segmentFileList[0].iosPath,
                                        mediaTemp
                                    ) { iosPath, _ ->
                                        threadMap[iosPath!!] = true
                                    })
                            }
                        }
                    }
                }
            }
        }

        // The wait ends when every flag is true, when the coroutine is no longer active, or when
        // the shared interrupt flag is set, which onDestroy does. An empty list leaves the map
        // empty, so it ends after one interval.
        var hasFalse = true
        KLog.e(TAG, "file copy waiting ... ")
        // 每隔copyInterval检查一次，直到所有分段都拷贝完成
        while (hasFalse && !ConstantStatus.threadTaskNeedInterrupted) {
            if (isActive) {
                delay(copyInterval)
                hasFalse = false
                for ((_, copied) in threadMap) {
                    if (!copied) {
                        hasFalse = true
                    }
                }
            } else {
                hasFalse = false
            }
        }
        KLog.e(TAG, "file copy finish : ${System.currentTimeMillis() - copyStartTime}ms")
    }

    private var mMainWhatsapp: MainWhatsapp? = null
    /**
     * Resolves the backup location from the stored key, writes the msgstore.db template, and runs
     * the two JNI stages and then Native.b. On success it hands off to checkInstallOnUiThread.
     * initPaths must run first, because every output path includes its timestamp folder.
     */
    fun encrypt(dbPath: String) {
        //对ios备份进行解密转换
        KLog.d(TAG, "encrypt start")
        (this as CoroutineScope).launch {
            val hasIosBack: Boolean
            val keyUuid: String
            var backopiosPath: String
            val result = SaveUtils.readTransResult()
            // 获取ios的算号（uuid）
            keyUuid = if (!result.isNullOrEmpty() && result.contains(",")) {
                val split = result.split(",")
                if (split.size > 1) {
                    split[1]
                } else {
                    ""
                }
            } else {
                ""
            }.ifEmpty { SaveInstanceUtil.getInstance().keyUuid }
            if (keyUuid.isNullOrEmpty()) {
                backopiosPath = ""
                hasIosBack = false
            } else {
                // The stored path gets the iOS data name appended if it lacks it. If that path is
                // missing, the app-cache iosback/<key> location is tried, then the run-files one.
                backopiosPath = SaveUtils.getToAndroidIosBackupPath()
                if (!backopiosPath.contains("/${WBNameHelper.getIosDataName()}")) {
                    backopiosPath = "$backopiosPath/${WBNameHelper.getIosDataName()}"
                }
                if (!File(backopiosPath).exists()) {
                    backopiosPath =
                        "${BaseApplication.getBaseInstance().getAppCacheDataPath()}/iosback/${keyUuid}/${WBNameHelper.getIosDataName()}"
                    backupDataDirPath = BaseApplication.getBaseInstance().getAppCacheDataPath()
                } else {
                    // When the path exists, the root is taken four directory levels above it. The
                    // second check recomputes the root the same way, so it always matches
                    // whichever path was finally kept.
                    backupDataDirPath = File(backopiosPath).parentFile?.parentFile?.parentFile?.parent ?: ""
                }
                if (!File(backopiosPath).exists()) {
                    backopiosPath =
                        "${FileUtils.getToAndStorageRunFilesDir()}/iosback/${keyUuid}/${WBNameHelper.getIosDataName()}"
                    backupDataDirPath = FileUtils.getToAndStorageRunFilesDir()
                } else {
                    backupDataDirPath = File(backopiosPath).parentFile?.parentFile?.parentFile?.parent ?: ""
                }
                // If going up four levels leaves no parent, the root falls back to the cache or
                // run-files directory. Otherwise a slash is appended so "iosback/..." can be
                // concatenated.
                if (TextUtils.isEmpty(backupDataDirPath)) {
                    backupDataDirPath = if (File(backopiosPath).exists()) {
                        BaseApplication.getBaseInstance().getAppCacheDataPath()
                    } else {
                        FileUtils.getToAndStorageRunFilesDir()
                    }
                } else {
                    backupDataDirPath += "/"
                }
                val manifestFile = backupDataDirPath + "iosback/${keyUuid}/Manifest.db"
                // The backup only counts as present when iosback/<key>/Manifest.db under the root
                // exists and is not empty.
                hasIosBack = File(manifestFile).exists() && FileUtils.getFileSize(File(manifestFile)) > 0
            }
            KLog.d(TAG, "decrypt start")
            // Each missing input is reported with its own event after one combined report, so a
            // case with both no manifest and no key sends two backup-fail events.
            if (!hasIosBack || keyUuid.isEmpty() || backopiosPath.isEmpty()) {
                onConvertFailed()
                sendReportToAnd("Decryption failed", "parseFailed--hasiOSBack=$hasIosBack;keyUuid=$keyUuid;fDbPath=$backopiosPath")
                KLog.e(TAG, "parseFailed--hasiOSBack=$hasIosBack;keyUuid=$keyUuid;fDbPath=$backopiosPath")
                if (!hasIosBack) {
                    reportBackupFail("-1", "parseFailed--hasiOSBack is false")
                    KLog.e(TAG, "parseFailed--hasiOSBack is false")
                }
                if (keyUuid.isEmpty()) {
                    reportBackupFail("-1", "parseFailed--keyUuid is null")
                    KLog.e(TAG, "parseFailed--keyUuid is null")
                }
                if (backopiosPath.isEmpty()) {
                    reportBackupFail("-1", "parseFailed--fDbPath is null")
                    KLog.e(TAG, "parseFailed--fDbPath is null")
                }
                return@launch
            }
            try {
                //剩余空间不小于备份文件大小时直接转换
                if (SDCardUtil.getAvailableStore() >=
                    FileUtils.getFileSize(File(backopiosPath))
                ) {
                    // Creates the log, output and timestamped temp directories. The template write
                    // below needs the tmp/<millis>/ folder to exist.
                    initDataDir()
                    mWhatsappTransferJNI.WSSetLogPath("${parseLogPath}/WhatsappTransfer.log")
                    //将msgstore.db模板写入临时目录
                    if (hasIosBack && keyUuid.isNotEmpty()) {
                        // basePath + currentTimeMillis is the folder that holds dbPath, so the
                        // template is written to the same msgstore.db that stage two fills.
                        val msgstore = FileUtils.writeToLocal(
                            basePath + currentTimeMillis, "msgstore.db",
                            AssetsUtil.getIos2androidMsgStore(SaveUtils.isTransBusinessBoolean())
                        )
                        if (!msgstore) {
                            KLog.e(TAG, "parseFailed--encrypt: copy msgstore.db failed!")
                            reportBackupFail(
                                "-1",
                                "parseFailed--encrypt: copy msgstore.db failed!"
                            )
                            onConvertFailed()
                            return@launch
                        }
                        KLog.e(
                            "encrypt",
                            "encrypt: copy success，encrypt data start,isFree = ${SaveUtils.getIsTry()}"
                        )
                        AnalyticsTracker.onConvertStart()
                        SaveUtils.setStartParseTime(System.currentTimeMillis())
                        KLog.d(
                            TAG, backopiosPath + "\n"
                                    + outputPath + "\n"
                                    + backupDataDirPath + "iosback/" + keyUuid + "/" + "\n"
                                    + mediaPath + "\n"
                                    + pushFile + "\n"
                                    + SaveUtils.getIsTry() + "\n"
                                    + mediaTemp + "\n"
                                    + dbPath
                        )

                        var result: Int
                        // Stage one reads the backup and its iosback/<key>/ folder and writes into
                        // outputPath, mediaPath, pushFile and mediaTemp. Any Throwable counts as
                        // -1, and only 0 proceeds.
                        result = try {
                            mWhatsappTransferJNI.WSConvertIosToMid(
                                backopiosPath,
                                outputPath,
                                backupDataDirPath + "iosback/" + keyUuid + "/" + "",
                                mediaPath, pushFile, mediaTemp, dbPath
                            )
                        } catch (e: Throwable) {
                            e.printStackTrace()
                            -1
                        }
                        KLog.e("ios_to_android", "encrypt: $result")
                        if (result == 0) {
                            // Stage two reads outputPath/msgstore.db and writes into dbPath. Its
                            // failure goes to onConvertFailed without a backup-fail event.
                            result = try {
                                mWhatsappTransferJNI.WSConvertMidToAndroid(
                                    backopiosPath,
                                    "$outputPath/msgstore.db", dbPath
                                )
                            } catch (e: Throwable) {
                                e.printStackTrace()
                                -1
                            }
                            if (result == 0) {

                                AnalyticsTracker.onConvertFinish(dbPath)

                                // modifyDbJid runs only on a non-empty database. An empty one is
                                // logged, and the flow still continues.
                                if (FileUtils.getFileSize(File(dbPath)) > 0) {
                                    genWsappDb.modifyDbJid(dbPath)
                                } else {
                                    KLog.e(
                                        "ios_to_android",
                                        "dbPath error: msgstore.db size is 0}"
                                    )
                                }

                                // With storage permission, previous output lives in the data
                                // folder's Databases/. Without it, the cache directory is used.
                                val wutsRealFilePath14 = if (hasStoragePermission()) {
                                    "${dataParsePath}/Databases/msgstore.db.crypt15"
                                } else {
                                    cacheDir.path + "/msgstore.db.crypt15"
                                }

                                val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                                val date = sdf.format(System.currentTimeMillis())
                                // Gives the name msgstore-yyyy-MM-dd.1.db.crypt15 for today's date
                                // in US locale.
                                val suffix = "-${date}.1."
                                val wutsRealFilePathOld15 = if (hasStoragePermission()) {
                                    "${dataParsePath}/Databases/msgstore${suffix}db.crypt15"
                                } else {
                                    cacheDir.path + "/msgstore${suffix}db.crypt15"
                                }
                                // Earlier files are renamed with a millisecond suffix when storage
                                // can be written directly, and deleted from the cache otherwise.
                                if (hasStoragePermission()) {
                                    FileUtils.reName(
                                        File(wutsRealFilePath14),
                                        "$wutsRealFilePath14-${System.currentTimeMillis()}"
                                    )
                                    FileUtils.reName(
                                        File(wutsRealFilePathOld15),
                                        "$wutsRealFilePathOld15-${System.currentTimeMillis()}"
                                    )

                                } else {
                                    File(wutsRealFilePath14).delete()
                                    File(wutsRealFilePathOld15).delete()
                                }
                                // Takes the last two characters of phoneNumber, so "...1234" gives
                                // "34". Null stays null. The substring below takes the last two
                                // characters of that again, which gives the same value.
                                val phoneEndNum =
                                    if (phoneNumber != null) phoneNumber!!.substring(
                                        phoneNumber!!.length - 2,
                                        phoneNumber!!.length
                                    ) else null

                                KLog.e(
                                    "ios_to_android",
                                    "encrypt input: dbPath--$dbPath--isExist--${File(dbPath).exists()}" +
                                            "--wutsRealFilePath14--$wutsRealFilePath14--isExist--${File(
                                                wutsRealFilePath14
                                            ).exists()}--phoneEndNum--$phoneEndNum"
                                )
                                KLog.d("==${SaveUtils.getToAndroidVersion()}  --------------------------#######${Integer.toHexString(StringUtils.toInt((if (TextUtils.isEmpty(SaveUtils.getToAndroidVersion())) "A4" else SaveUtils.getToAndroidVersion())))}")
                                var result: Long
                                try {
                                    // Works on lastOutputTempPath, the folder holding dbPath. Its
                                    // callback accepts every pair passed to it.
                                    result = Native.b(
                                        lastOutputTempPath, phoneEndNum!!.substring(
                                            phoneEndNum.length - 2, phoneEndNum.length
                                        )
                                    )
                                    { pcFrom, pcTo -> true }
                                    KLog.d("encrypt15 first res=$result")
                                } catch (e1: UnsatisfiedLinkError) {
                                    KLog.e(TAG, "encrypt UnsatisfiedLinkError : ${e1.localizedMessage}")
                                    restartApp()
                                    return@launch
                                }
                                KLog.e(TAG, "encrypt15: result-->${result}")
                                KLog.e(
                                    "ios_to_android",
                                    "encrypt input: ${dbPath},${wutsRealFilePath14}"
                                )
                                val file = File(lastOutputTempPath + "/msgstore.db.crypt15")
                                val exist = file.exists()
                                val fileLength = FileUtils.getFileSize(file)
                                KLog.e(TAG, "encrypt15: exists-->${exist}； size-->${fileLength}")
                                // Success needs a zero result and a non-empty msgstore.db.crypt15
                                // in lastOutputTempPath. The handoff is skipped if the coroutine
                                // was cancelled.
                                if (result == 0L && fileLength > 0 && exist) {
                                    if (isActive) checkInstallOnUiThread()
                                } else {
                                    KLog.e(TAG, "encrypt: encrypt failed")
                                    onConvertFailed()
                                    return@launch
                                }
                            } else {
                                KLog.e(TAG, "parseFailed--: wsConvertIosToAndroid2 failed")
                                onConvertFailed()
                                return@launch
                            }
                        } else {
                            reportBackupFail(
                                "$result",
                                "parseFailed--: wsConvertIosToAndroid failed"
                            )
                            KLog.e(TAG, "parseFailed--: wsConvertIosToAndroid failed")
                            onConvertFailed()
                            return@launch
                        }
                    } else {
                        KLog.e(TAG, "parseFailed--encrypt: has no iOSBack")
                        reportBackupFail("-1", "parseFailed--encrypt: has no iOSBack")
                        onConvertFailed()
                        return@launch
                    }
                } else {

                    KLog.d(
                        TAG,
                        " space no enough sd:" + SDCardUtil.getAvailableStore() + " " +
                                "file:" + FileUtils.getFileSize(File(backopiosPath))
                    )
                    // tipSpace changes views, so it is switched onto Main.
                    withContext(Dispatchers.Main) {
                        tipSpace()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                KLog.d(TAG, "parseFailed----加密异常", "e:$e")
                sendReportToAnd("Decryption failed", e.localizedMessage ?: "parseFailed exception")
                reportBackupFail("-1", "parseFailed----加密异常")
                onConvertFailed()
            }

        }
    }

    /**
     * Waits 10 ms for each thousandth the bar has not reached, measured against 999, then finishes
     * the activity. At mProgress 150 that is 849 steps, roughly 8.5 s. At the 990 cap it is 9
     * steps.
     */
    fun finishAllWorkAndToDonePage() {
        var needWaitTime = 999 - mProgress
        KLog.d(TAG, "NEED wait$needWaitTime")
        KLog.d(TAG, "to android finish  ${System.currentTimeMillis() - startTime}")
        (this as CoroutineScope).launch {
            while (needWaitTime > 0) {
                needWaitTime--
                delay(10)
            }
            withContext(Dispatchers.Main) {
                finish()
            }
        }
    }

    /**
     * Sets the shared interrupt flag so copyMediaFileLoop stops waiting. It then detaches the
     * handler from the activity, drops its queue and stops the pulse, with errors only logged.
     */
    override fun onDestroy() {
        try {
            ConstantStatus.threadTaskNeedInterrupted = true
            mHandler.clearReference()
            mHandler.removeCallbacksAndMessages(null)
            findViewById<ImageView>(R.id.ivInsideShadow).animation?.reset()
            findViewById<ImageView>(R.id.ivInsideShadow).animation?.cancel()
            findViewById<ImageView>(R.id.ivInsideShadow).animation = null
        } catch (e: Exception) {
            KLog.e(TAG, "onDestroy: ${e.localizedMessage}")
        }
        super.onDestroy()
    }

    private var dataParsePath = ""
    private var copyToPath = ""

    companion object {
        /**
         * Message codes handled by MyHandler: start a conversion, advance the progress, and
         * recheck the install before copying.
         */
        const val MSG_KEY_DB: Int = 1006
        const val PROGRESS_SHOW: Int = 1007
        const val MSG_INSTALL_FAIL: Int = 1009
        private const val REQUEST_CODE_CHOOSE_DIR = 9011
    }

    /**
     * Set only inside encrypt, on the path with a non-empty key. It holds the root above
     * iosback/<key>/ with a trailing slash.
     */
    private lateinit var backupDataDirPath: String
    override fun onPause() {
        // Closes the FAQ popup so it does not stay attached to a paused window.
        popup?.dismiss()
        super.onPause()
    }

    /**
     * Creates every folder the conversion writes to. The .nomedia files keep the run-files
     * mediaTemp folder, mediaTemp and its Media subfolder out of the media scanner. Creation
     * failures are only logged.
     */
    fun initDataDir() {
        run {
            FileUtils.getAutoFileDir(File(runfilesPath))
            FileUtils.getAutoFileDir(File(parseLogPath))
            FileUtils.getAutoFileDir(File(outputPath))
            FileUtils.getAutoFileDir(File(basePath + currentTimeMillis))
            FileUtils.createDir(FileUtils.getWutsNewDir())
            FileUtils.createDir(dataParsePath + "Databases/")
            val tmpDir = File(FileUtils.getToAndStorageRunFilesDir()+"mediaTemp/")
            FileUtils.createDir(tmpDir.path)
            val tmpNoMediaFile = File(tmpDir.path, ".nomedia")
            if (!tmpNoMediaFile.exists()) {
                try {
                    tmpNoMediaFile.createNewFile()
                } catch (e: Exception) {
                    KLog.e(TAG, "nomedia file create fail ${e}")
                }
            }
            FileUtils.createDir(mediaTemp+"/Media")
            val nomediaFile = File(mediaTemp, ".nomedia")
            val noMediaMediaFile = File(mediaTemp+"/Media", ".nomedia")
            if (!nomediaFile.exists()) {
                try {
                    nomediaFile.createNewFile()
                } catch (e: Exception) {
                    KLog.e(TAG, "nomedia file create fail ${e}")
                }
            }
            if (!noMediaMediaFile.exists()) {
                try {
                    noMediaMediaFile.createNewFile()
                } catch (e: Exception) {
                    KLog.e(TAG, "Media nomedia file create fail ${e}")
                }
            }
        }
    }

    /**
     * Gives each run its own "<millis>/" folder, so a retry never writes over an earlier run's
     * output. It has to run before encrypt and before initDataDir, which use currentTimeMillis.
     */
    fun initPaths() {
        currentTimeMillis =
            System.currentTimeMillis().toString() + "/"
        outputPath = FileUtils.getToAndStorageRunFilesDir() + "iosback/Output/" + currentTimeMillis
        dbPath = FileUtils.getToAndStorageRunFilesDir() + "tmp/" + currentTimeMillis + "msgstore.db"
        pushFile = FileUtils.getToAndStorageRunFilesDir() + "tmp/" + currentTimeMillis + "push_bat.bat"

        // Same folder as dbPath's parent. Native.b and tryToWriteToWhatsAppDir look here for
        // msgstore.db.crypt15 and file_map.db.
        lastOutputTempPath = "${FileUtils.getToAndStorageRunFilesDir()}tmp/${currentTimeMillis}" //msgstore.db.crypt15所在目录
        KLog.e(
            TAG,
            "initPath: parseLogPath--${parseLogPath}--outputPath--${outputPath}" +
                    "--dbPath--${dbPath}--pushFile--${pushFile}"
        )
        // Creates both the old and new data folders with their Databases/ subfolders ahead of the
        // copy step.
        FileUtils.createDir(FileUtils.getWutsOldDir())
        FileUtils.createDir(FileUtils.getWutsOldDir() + "Databases/")
        FileUtils.createDir(FileUtils.getWutsNewDir())
        FileUtils.createDir(FileUtils.getWutsNewDir() + "Databases/")
    }

    /**
     * Leaves the toast visible for 3 s before closing the screen.
     */
    fun noPermission() {
        ToastUtil.getInstance().show(UIUtils.getString(R.string.wutsapper_uri_permission_no_authorize))
        (this@ParseCrypt15ToAndActivity as CoroutineScope).launch {
            delay(3000)
            withContext(Dispatchers.Main) {
                finish()
            }
        }
    }

    /**
     * Runs on the UI thread because the failure panel and install dialog touch views. A missing
     * app outside debug shows NeedWhatsAppInstall, so retry only repeats this check. Otherwise the
     * copy starts.
     */
    fun checkInstallOnUiThread() {
        runOnUiThread {
            try {
                if (!checkWhatsAppInstalled() && !UIUtils.isDebug()) {
                    showParseError(
                        UIUtils.getString(R.string.failed_install),
                        ParseErrorType.NeedWhatsAppInstall
                    )
                } else {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                        if (isTransAppInstalled()) sendEvent(
                            "Download_WhatsApp",
                            "",
                            ""
                        )
                    }
                    tryToWriteToWhatsAppDir()
                }
            } catch (e: Exception) {
                KLog.e(TAG, "install error: ${e.localizedMessage}")
                tryToWriteToWhatsAppDir()
            }
        }

    }

    /**
     * Stops the progress ticks at once from any thread, then shows the panel on the UI thread. The
     * first failure gets Parse with a retry, and after a used retry the Finish type with a changed
     * title.
     */
    fun onConvertFailed() {
        mHandler.removeMessages(PROGRESS_SHOW)
        runOnUiThread {
            if (isRetry) {
                showParseError(
                    UIUtils.getString(R.string.convert_failed),
                    ParseErrorType.Parse
                )
            } else {
                initToolBar(this@ParseCrypt15ToAndActivity, UIUtils.getString(R.string.convert_faile_title))
                showParseError(
                    UIUtils.getString(R.string.convert_faile_title),
                    ParseErrorType.Finish
                )
            }
        }


    }

    /**
     * Setting mProgress to 1 makes the next PROGRESS_SHOW tick restart the pulse. The bar is
     * cleared to 0.1.
     */
    fun resetProgressUi() {
        mProgress = 1
        rl_converting.visibility = View.VISIBLE
        rl_failed.visibility = View.GONE
        parse_progressbar.reset()
        parse_progressbar.setProgress(0.1f)
    }

    /**
     * Copies msgstore.db.crypt15 from this run's temp folder into the app's Databases folder, then
     * copies media listed in file_map.db. It reports size and timing events and finishes the
     * activity. Every failure ends in onConvertFailed.
     */
    fun tryToWriteToWhatsAppDir() {
        (this as CoroutineScope).launch {
            if (!isActive) return@launch
            val sourceFilePath14 = lastOutputTempPath
            val selectPath = "$sourceFilePath14/msgstore.db.crypt15"
            try {
                // Whether the folder could be made directly; when not, it is made through the
                // granted document tree below.
                val needRequestUri = File(FileUtils.createDir(FileUtils.getWutsNewDir())).exists()
                FileUtils.createDir(FileUtils.getWutsNewDir())
                FileUtils.createDir(FileUtils.getWutsOldDir())
                FileUtils.createDir(FileUtils.getWutsNewDir())
                FileUtils.createDir(FileUtils.getWutsOldDir())
                FileUtils.createDir(FileUtils.getWutsNewDir() + "Databases/")
                FileUtils.createDir(FileUtils.getWutsOldDir() + "Databases/")
                FileUtils.createDir(FileUtils.getWutsNewDir() + "Databases/")
                FileUtils.createDir(FileUtils.getWutsOldDir() + "Databases/")
                    val fileSize = FileUtils.getFileSize(File(selectPath))
                    KLog.e(TAG, "parse result file path:$selectPath  size :size15-->$fileSize")
                    try {
                        val androidMediaUri = DocumentFileCopyHelper.getAndroidMediaUri(UIUtils.getContext())
                        // When the folder could not be made directly and a media tree is saved,
                        // the package folder is created through the tree, and its app-name
                        // subfolder inside that if missing. Failures are only logged.
                        if (!needRequestUri && androidMediaUri != null
                            && androidMediaUri.findFile(FileUtils.getTransAppPackageName()) == null) {
                            val docTransApp =
                                androidMediaUri.createDirectory(FileUtils.getTransAppPackageName())
                            if (docTransApp?.findFile(FileUtils.getTransAppName()) == null) {
                                docTransApp?.createDirectory(FileUtils.getTransAppName())
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        KLog.e(TAG, "parseFailed--create media dir fail $e")
                    }
                    if (fileSize > 0) {
                        var existProblem: Exception? = null
                        try {
                            // The interrupt flag is shared, and onDestroy sets it true. It is
                            // cleared here so that copyMediaFileLoop's wait loop runs for this
                            // copy.
                            ConstantStatus.threadTaskNeedInterrupted = false
                            // Without storage permission and with mediaTemp still in the cache,
                            // the file goes through the document tree into Databases, with the
                            // last argument passed as true. Otherwise it is a plain file copy.
                            if (!hasStoragePermission() && mediaTemp != dataParsePath) {
                                DocumentFileCopyHelper.copyFileToWAByPath(
                                    UIUtils.getContext(),
                                    arrayListOf("Databases"),
                                    "msgstore.db.crypt15",
                                    "application/octet-stream",
                                    selectPath,
                                    true
                                )
                            } else {
                                var wutsRealFilePath14 =
                                    (if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) FileUtils.getWutsNewDir()
                                    else FileUtils.getWutsOldDir()) + "/Databases/msgstore.db.crypt15"
                                // Slashes are ignored when comparing, so "a//b" and "a/b" count as
                                // the same file and the copy onto itself is skipped.
                                if (wutsRealFilePath14.replace(
                                        "/",
                                        ""
                                    ) != selectPath.replace("/", "")
                                ) {
                                    FileUtils.copyFile(selectPath, wutsRealFilePath14)
                                }
                            }


                            // file_map.db lists the media to copy. Without it the media step is
                            // skipped and the run still counts as a success.
                            var file = File(lastOutputTempPath + "/file_map.db")
                            if (file.exists()) {
                                var allFileList = genWsappDb.getAllFileInfo(file.path)
                                KLog.e(TAG,"file count is ${allFileList.size}")
                                // The copy is awaited at once, so the size and time events below
                                // only run after every segment finishes or the wait loop is
                                // interrupted.
                                val job = async {
                                    copyMediaFileLoop(allFileList)
                                }
                                job.await()
                            } else {
                                KLog.e(TAG, "file_map no exists， size is 0")

                            }
                        } catch (e: Exception) {
                            existProblem = e
                        }

                        // A copy or media exception is logged and ends in onConvertFailed.
                        if (existProblem != null) {
                            KLog.e(
                                TAG,
                                "encrypt Exception: " + existProblem.localizedMessage
                            )
                            onConvertFailed()
                            return@launch
                        }

                        // Measures the new and old data folders together. Growth over
                        // originWhatsappSize is only reported when the total did not shrink.
                        val folderSize =
                            FileUtils.getFolderSize(File(FileUtils.getWutsNewDir())) + FileUtils.getFolderSize(
                                File(
                                    FileUtils.getWutsOldDir()
                                )
                            )
                        KLog.e(TAG, "parse: folderSize--$folderSize")
                        if (folderSize >= originWhatsappSize) {
                            sendEvent(
                                "Convert_Process",
                                "WhatsApp_Add_Amount",
                                FileUtils.fileLengthFormat(folderSize - originWhatsappSize)
                            )
                        }
                        val endParseTime = System.currentTimeMillis()
                        var startParseTime = SaveUtils.getStartParseTime()
                        // Convert_Time is sent only when the start time saved by encrypt lies
                        // before now.
                        if (endParseTime > startParseTime) {
                            val convertTime =
                                TimeUtil.formatLongToTimeStr(endParseTime - startParseTime)
                            sendEvent(
                                "Convert_Process",
                                "Convert_Time",
                                convertTime
                            )
                        }
                        sendEvent("Convert_Process", "Encryp_Key_Result", "Success")
                        KLog.d(TAG, "parse--dbPath has size")

                        // finishAllWorkAndToDonePage is started from Main.
                        withContext(Dispatchers.Main) {
                            finishAllWorkAndToDonePage()
                        }
                    } else {
                        // An empty or missing crypt15 file counts as an encrypt-key failure and
                        // ends in onConvertFailed.
                        reportEncryptKeyFail("-1", "msgstore.db.crypt15 size is 0")
                        KLog.d(TAG, "parseFailed--deleteFileSafely--MSG_KEY_CHECK_FAIL")
                        sendReportToAnd(
                            "Decryption failed",
                            "parse--deleteFileSafely--msgstore.db.crypt15 size is 0"
                        )
                        onConvertFailed()
                    }

            } catch (e: Exception) {
                // Any exception outside the inner copy block, such as from folder creation, fails
                // the run and is sent as an encrypt-key failure.
                onConvertFailed()
                reportEncryptKeyFail(
                    "-1",
                    "exception happened:$e"
                )
                KLog.e(TAG, "parse: ${e.localizedMessage}")
            }
        }
    }

}
