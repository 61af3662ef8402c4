/*
 * Drives a fragment page that turns copied chat databases into a backup folder through a native
 * library, animates a timed progress bar while that runs, and reports the results of an external
 * desktop task through analytics. setUIArguments resets state and records the start time and
 * battery level. A tap on the start button or on the error text calls parseIosData, which copies
 * the two databases into a temp folder with several fallbacks, runs the native conversion on an
 * RxJava io thread and delivers the result code on the main thread. Meanwhile MyHandle ticks
 * mProgress toward 98 with growing delays, and taskSuccess sets it to 99, which the back handler
 * and onResume treat as finished. The companion flag isFinishTask is shared by every instance, so
 * a second start joins the running task instead of launching another.
 */
package com.ws.socialtransfer.activity.step_childs

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.getkeepsafe.relinker.MissingLibraryException
import com.getkeepsafe.relinker.ReLinker
import com.velrerio.WhatsappJNI
import com.trello.rxlifecycle3.android.FragmentEvent
import com.ws.socialtransfer.R
import com.ws.socialtransfer.activity.AllStepActivity
import com.ws.socialtransfer.util.TmpDirCleaner
import com.ws.socialtransfer.util.UserChatInfoDbManager

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.lang.ref.SoftReference

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import mt.cydalin.baselibrary.base.BaseFragment
import mt.cydalin.baselibrary.utils.ClickUtil
import mt.cydalin.baselibrary.utils.FileUtils
import mt.cydalin.baselibrary.utils.GlobalExecutorService
import mt.cydalin.baselibrary.utils.NumberUtils
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.TimeUtil
import mt.cydalin.baselibrary.utils.ToastUtil
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.utils.klog.KLog
import mt.cydalin.baselibrary.utils.sparrow.AppAnalytics
import mt.cydalin.baselibrary.utils.sparrow.AppAnalytics.*
import mt.cydalin.baselibrary.utils.sparrow.SparrowAnalytics

import html.HtmlUtil

class PrepareDataActivity : BaseFragment() {

    /**
     * Handle to the conversion subscription, disposed in onDestroyView if still active.
     */
    private var subscribe: Disposable? = null
    /**
     * Battery level captured in setUIArguments; the success path reports originBattery minus the
     * current level, so 80 then 72 is reported as "8.0".
     */
    private var originBattery: Float = 0f
    /**
     * Log path handed to the native parser through setLogPathj; startBackupData rebuilds it if it
     * is ever empty.
     */
    private var logfile: String = FileUtils.getStorageLogDir() + "/logdbtrans.txt"
    /**
     * Input folder, passed as the first argument to dbAnd2Iosj2.
     */
    private var anddir: String = FileUtils.getStorageDirDesktop() + "/desktophelper/anddb"
    /**
     * Output folder of the conversion; its total size is reported on success, and the
     * post-processing steps in startBackupData edit files inside it.
     */
    var iosdir: String = FileUtils.getStorageDirDesktop() + "/desktophelper/iosdb"
    /**
     * Scratch root that copyFileExcute wipes before each copy; tmpDbDir lies inside it, so the
     * wipe also drops stale database copies.
     */
    private val tmpDir: String = FileUtils.getStorageDirDesktop() + "/iostmp/"
    /**
     * Folder the two databases are copied into, and where startBackupData reads the stickers
     * database from.
     */
    private val tmpDbDir: String = tmpDir + "Databases"
    /**
     * Source path of the message database, reloaded from SaveUtils in setUIArguments and after the
     * rebuild fallback in parseIosData.
     */
    private var msgDbPath = SaveUtils.getNeedTransDataDb()

    private var wssDbPath = SaveUtils.getWssAppDbPath()
    private val msgDbName = "msgstore.db"
    private val wssDbName = "wss_app.db"
    /**
     * Rebuilds the source databases in the third fallback of parseIosData; cancelled when the view
     * is destroyed.
     */
    private var userChatInfoDbManager: UserChatInfoDbManager? = null
    /**
     * True between onPause and onResume; goNext does nothing while it is set.
     */
    private var activityOnPause = false

    /**
     * Progress ticker. It is null after handleCancel until initData or setUIArguments makes a new
     * one, and while it is null every mHandler?. call does nothing, so no ticks are sent.
     */
    private var mHandler: MyHandle? = null
    /**
     * Displayed percentage: 1 means idle or reset, 2 to 98 is the animation, and 99 is set only by
     * taskSuccess and means the task is done.
     */
    private var mProgress = 1
    /**
     * Timestamps used for the reported duration; startTime is set on each page entry in
     * setUIArguments.
     */
    var startTime: Long = 0
    var endTime: Long = 0
    /**
     * Native converter created by initSoLib; startBackupData uses it only after initSoLib has
     * returned true.
     */
    private var mParseJNI: WhatsappJNI? = null


    companion object {
        /**
         * The message code for the single message type MyHandle acts on.
         */
        const val PROGRESS_SHOW = 1007

        /**
         * Set when the page is entered; desktop result files older than this are treated as left
         * over from an earlier run and deleted unread.
         */
        var lastTaskStartTime: Long = 0L
        /**
         * Shared by all instances. It is false while a conversion runs, so parseIosData returns
         * early instead of starting a second one, and MyHandle checks it to decide whether to
         * finish the bar.
         */
        var isFinishTask: Boolean = true
    }

    /**
     * 检查桌面端上次任务的结果文件并上报
     */
    private fun checkDesktopTaskResult() {
        // Reads the marker files of the last desktop task on a background executor, turns each
        // file path into an analytics event, and deletes the folder afterwards so each set of
        // markers is counted only once.
        GlobalExecutorService.execute {
            val file = File(FileUtils.getStorageLogDir() + "/desktop/")
            KLog.d("check desktop result .")
            if (file.exists()) {
                val files = file.listFiles()
                // Only the first entry that listFiles returns is compared. If it is older than
                // lastTaskStartTime, the whole folder counts as stale and is deleted without any
                // reporting.
                if (files != null && files.isNotEmpty() && NumberUtils.toLong(files[0].lastModified()) < lastTaskStartTime) {
                    KLog.d("check desktop result . not found new result file, delete old result file")
                    FileUtils.deleteFileFolder(file)
                    return@execute
                }
                KLog.d("check desktop result . step size " + (files?.size ?: 0))
                var isTransfer = false
                var isCopy = false
                var isBuild = false
                var isRestoreS = false
                var isRestoreF = false
                var isCancel = false
                // Each path takes the first matching branch of the when, so the "0-0" and "0-1"
                // tests must stay ahead of the plain "1" test, which "0-1" would also match.
                files?.forEach {
                    it.path.apply {
                        when {
                            contains("0-0") -> {
                                SparrowAnalytics.getInstance().collectExperience(Desktop_Type, Choose_Android_iOS)
                            }
                            contains("0-1") -> {
                                SparrowAnalytics.getInstance().collectExperience(Desktop_Type, Choose_iOS_Android)
                            }
                            contains("1") -> {
                                SparrowAnalytics.getInstance().collectExperience(Desktop_Behaviour, Desktop_Start_Backup)
                                isTransfer = true
                            }
                            contains("2") -> {
                                SparrowAnalytics.getInstance().collectExperience(Desktop_Behaviour, Desktop_Backup_Success)
                                isCopy = true
                            }
                            contains("3") -> {
                                SparrowAnalytics.getInstance().collectExperience(Desktop_Behaviour, Desktop_Start_Restore)
                                isBuild = true
                            }
                            contains("4") -> {
                                SparrowAnalytics.getInstance().collectExperience(Desktop_Behaviour, Desktop_Restore_Done,
                                        Desktop_Restore_Result, Desktop_Restore_Result_Restore_Success)
                                isRestoreS = true
                            }
                            contains("5") -> {
                                SparrowAnalytics.getInstance().collectExperience(Desktop_Behaviour, Desktop_Restore_Done,
                                        Desktop_Restore_Result, Desktop_Restore_Result_Restore_Fail)
                                isRestoreF = true
                            }
                            contains("6") -> {
                                SparrowAnalytics.getInstance().collectExperience(Desktop_Behaviour, Desktop_Restore_Done,
                                        Desktop_Restore_Result, Desktop_Restore_Result_Restore_Cancel)
                                isCancel = true
                            }
                        }
                    }
                }
                KLog.d("check desktop result . transfer=${isTransfer},copy=${isCopy},build=${isBuild},restoreS=${isRestoreS},restoreF=${isRestoreF},cancel=${isCancel}")
                // An empty folder sets no flag, so it still lands here and is reported as "restore
                // interrupt". For example, markers 1, 2 and 5 set only isRestoreF and give
                // "restore fail".
                if (!isRestoreS && !isCancel) {
                    sendReport("desktop_error", "desktop restore error#${if (isRestoreF) "restore fail" else "restore interrupt"}")
                }
                SparrowAnalytics.getInstance().collectExperience(if (SaveUtils.getIsTry()) Desktop_Applet_Trial else Desktop_Applet,
                        if (isRestoreS) DESKTOP_RESTORE_SUCCESS else DESKTOP_RESTORE_FAIL)

                if(isRestoreS)
                {
                    sendEvent(AppAnalytics.Home_Action,"Data_Transfer_Finish","Desktop")
                }
                // Deleting after reporting means a later call finds nothing and only logs "not
                // found".
                FileUtils.deleteFileFolder(file)
            } else {
                KLog.d("check desktop result . not found")
            }
        }
    }

    /**
     * Copies the message and app databases into tmpDbDir. It returns true only when both sources
     * have a non-zero size and both writes report success; any exception is logged and gives
     * false.
     */
    private fun copyFileExcute(): Boolean {
        var bool = false
        try {
            val wssFileSize = FileUtils.getFileSize(File(wssDbPath))
            val msgFileSize = FileUtils.getFileSize(File(msgDbPath))
            KLog.d(TAG, "copyFileExcute: msgFileSize--$msgFileSize--wssFileSize--$wssFileSize")
            KLog.d(TAG, "copyFileExcute: msgDbpath--$msgDbPath--wssDbpath--$wssDbPath")
            // A zero size on either source skips the copy entirely and leaves the temp folder
            // untouched.
            bool = if (wssFileSize > 0 && msgFileSize > 0) {
                // Removes tmpDir first, so a copy from an earlier run cannot be left beside a
                // failed new one.
                FileUtils.deleteFileFolder(File(tmpDir))
                KLog.d(TAG, "copyFile: $tmpDbDir/$msgDbName from $msgDbPath")
                val msgCopied = FileUtils.writeToLocal(tmpDbDir, msgDbName, FileInputStream(File(msgDbPath)))
                KLog.d(TAG, "copyFile: $tmpDbDir/$wssDbName from $wssDbPath")
                val wssCopied = FileUtils.writeToLocal(tmpDbDir, wssDbName, FileInputStream(File(wssDbPath)))
                msgCopied && wssCopied
            } else {
                false
            }
        } catch (e: Exception) {
            KLog.e(TAG, "copyFileExcute: ${e.localizedMessage}")
        }
        return bool
    }



    /**
     * Runs when the page becomes live again: it drops pending progress ticks and the handler,
     * returns the controls to the start state, and picks up any desktop results.
     */
    override fun onLivePageCall() {
        super.onLivePageCall()
        KLog.d(TAG,"onLivePageCall")
        handleCancel()
        refreshConvertBtn()
        checkDesktopTaskResult()
    }



    /**
     * Only logs the trial flag. It is skipped while the page is paused, and onResume calls it
     * again when the page returns with mProgress at 99.
     */
    private fun goNext() {
        if (!activityOnPause) {
            KLog.d(TAG, "goNext: isFree --${SaveUtils.getIsTry()}")
        }
    }

    /**
     * Removes every pending tick and clears the handler's soft reference, so a message already in
     * flight finds no page; then drops the handler. A new handler must be made before progress can
     * animate again.
     */
    private fun handleCancel() {
        mHandler?.removeCallbacksAndMessages(null)
        mHandler?.removeMessages(PROGRESS_SHOW)
        mHandler?.clear()
        mHandler = null
    }

    /**
     * Prepares mParseJNI and returns whether that worked. If creating it throws
     * UnsatisfiedLinkError, "waAnd2Ios" is loaded through ReLinker with forced, recursive loading
     * and creation is tried again after 3 s. If creation throws MissingLibraryException,
     * System.loadLibrary is used the same way. A retry failure of a caught type gives false.
     */
    private fun initSoLib(): Boolean {
        try {
            mParseJNI = WhatsappJNI()
            mParseJNI!!.setLogPathj(logfile)
            return true
        } catch (ignore: UnsatisfiedLinkError) {
            return try {
                ReLinker.force().recursively().loadLibrary(UIUtils.getContext(), "waAnd2Ios")
                // The sleep blocks the calling thread, which when reached from parseIosData is the
                // io worker, not the main thread.
                Thread.sleep(3000)
                mParseJNI = WhatsappJNI()
                mParseJNI!!.setLogPathj(logfile)
                true
            } catch (ie: MissingLibraryException) {
                KLog.e(TAG, "load so lib error eee")
                false
            }
        } catch (ignore: MissingLibraryException) {
            return try {
                System.loadLibrary("waAnd2Ios")
                Thread.sleep(3000)
                mParseJNI = WhatsappJNI()
                mParseJNI!!.setLogPathj(logfile)
                true
            } catch (ie: MissingLibraryException) {
                KLog.e(TAG, "load so lib error ee2")
                false
            } catch (e: UnsatisfiedLinkError) {
                KLog.e(TAG, "load so lib error e2")
                false
            }
        }

    }

    /**
     * Creates the progress handler when the base class initialises data; setUIArguments re-creates
     * it if handleCancel has dropped it.
     */
    override fun initData() {
        mHandler = MyHandle(this)
    }

    /**
     * Wires the page: the download link, the retry text and the start button, then shows or hides
     * the trial button through refreshUi.
     */
    override fun initView() {
        KLog.e(TAG, "viewIncome initView")
        requireView().findViewById<TextView>(R.id.tv_tips_three)!!.text = UIUtils.getString(R.string.prepare_data_step3)
        requireView().findViewById<TextView>(R.id.tvDesktopLink)!!.setOnClickListener {
            SparrowAnalytics.getInstance().collectExperience(if (SaveUtils.getIsTry()) Desktop_Applet_Trial else Desktop_Applet,
                    Click_Wutsappervip)
            try {
                val webIntent = Intent(Intent.ACTION_VIEW)
                webIntent.data = Uri.parse("http://desktop-helper.example")
                startActivity(webIntent)
            } catch (e: ActivityNotFoundException) {
                val cmb = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                cmb.setPrimaryClip(ClipData.newPlainText("", "http://desktop-helper.example"))
                ToastUtil.getInstance().show(UIUtils.getString(R.string.complete))
            }
        }
        // The error text doubles as a retry control and restarts the same conversion as the start
        // button.
        requireView().findViewById<TextView>(R.id.tvFinishError)!!.setOnClickListener {
            parseIosData()
        }
        requireView().findViewById<TextView>(R.id.tvFinishError)!!.text = HtmlUtil.fromHtml(UIUtils.getString(R.string.prepare_data_step1_error),
                2)
        requireView().findViewById<TextView>(R.id.tvDesktopLink)!!.text = HtmlUtil.fromHtml(UIUtils.getString(R.string.prepare_data_step2_download),
                2)
        requireView().findViewById<Button>(R.id.btnStartTransfer)!!.setOnClickListener {
            SparrowAnalytics.getInstance().collectExperience(if (SaveUtils.getIsTry()) Desktop_Applet_Trial else Desktop_Applet,
                    if (SaveUtils.getIsTry()) Click_Start_Backup_Desktop_Trial else Click_Start_Backup_Desktop)
            parseIosData()
        }
        refreshUi()
    }

    /**
     * Starts the conversion, or attaches to one that is already running. The progress UI is shown
     * and the first tick is sent before the isFinishTask check, so a page reopened during a
     * running task animates from the current mProgress instead of starting new work.
     */
    private fun parseIosData(){
        sendEvent(AppAnalytics.Home_Action,"Data_Covert_Start","Desktop")
        mHandler?.sendEmptyMessage(PROGRESS_SHOW)
        requireView().findViewById<RelativeLayout>(R.id.viewCovertBg)!!.setBackgroundResource(R.drawable.wutsapper_shape_user_bound_device)
        requireView().findViewById<Button>(R.id.btnStartTransfer)!!.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.viewProgress)!!.visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tvFinishError)!!.visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tvFinishSuccess)!!.visibility = View.GONE

        if (!isFinishTask) {
            KLog.d(TAG,"task is running use old task progress")
            return
        }
        // The body runs on an io thread (subscribeOn), and the result reaches the main thread
        // (observeOn); bindUntilEvent ends the stream when the view is destroyed. result stays
        // "-1" unless startBackupData runs.
        val observable = Observable.create<String> { emitter ->
            isFinishTask = false
            var result = "-1"
            val storageLogDir = FileUtils.getStorageLogDir()
            val fileLog = File(storageLogDir, "iOSBackup.txt")
            if (fileLog.exists()) {
                FileUtils.deleteFileSafely(fileLog.path)
            }
            KLog.d(TAG, "parseIosData: try first copy file，filePath--${fileLog.absolutePath}")
            // Fallback chain: copy, copy again, rebuild the source databases and copy, then copy
            // whole folders. The first step that succeeds runs startBackupData once.
            if (copyFileExcute()) {
                KLog.d(TAG, "parseIosData: first copy success")
                result = startBackupData()
            } else {
                KLog.e(TAG, "parseIosData: try second copy file")
                if (copyFileExcute()) {
                    KLog.d(TAG, "parseIosData: second copy success")
                    result = startBackupData()
                } else {
                    KLog.e(TAG, "parseIosData: second copy failed! then recreate...")
                    userChatInfoDbManager?.cancel()
                    FileUtils.reCreateAllDbPath()
                    // These locals shadow the fields of the same name; after the rebuild, the
                    // fields are refreshed from SaveUtils so the next copyFileExcute reads the
                    // rebuilt files.
                    val msgDbPath = FileUtils.getMsgStoreDbPath()
                    val wssDbPath = FileUtils.getWssAppDbPath()
                    val dsPath = FileUtils.getPathKeyToIos(phoneNumber)
                    userChatInfoDbManager = UserChatInfoDbManager(msgDbPath, wssDbPath, dsPath)
                    // Runs synchronously on this io thread, so the copy that follows sees the
                    // finished files.
                    userChatInfoDbManager!!.parseUserDbSync()
                    this@PrepareDataActivity.msgDbPath = SaveUtils.getNeedTransDataDb()
                    this@PrepareDataActivity.wssDbPath = SaveUtils.getWssAppDbPath()
                    if (copyFileExcute()) {
                        KLog.d(TAG, "initView: recreate and copy success")
                        result = startBackupData()
                    } else {
                        sendReport("ios backup failed", "copy file fail,copy dir start ")
                        KLog.e(TAG, "initView:  second copy and recreate failed! then copy folder...")
                        // Last resort: copies the whole source Databases folder and the folder
                        // holding the message database into tmpDbDir. Both copies must succeed
                        // before the conversion runs.
                        val copyFolder = FileUtils.copyFolder(FileUtils.getWutsAppRootPath("Databases/"), File("$tmpDbDir/"))
                        val copyFolder2 = FileUtils.copyFolder(File(SaveUtils.getNeedTransDataDb()).parentFile, File("$tmpDbDir/"))
                        if (copyFolder && copyFolder2) {
                            KLog.d(TAG, "initView: copy folder success!")
                            result = startBackupData()
                        } else {
                            KLog.e(TAG, "initView: copy folder failed! send Report! copyFolder = $copyFolder && copyFolder2 = $copyFolder2")
                        }
                    }
                }
            }
            // Runs whatever the outcome; an IOException is reported but does not change the
            // result.
            try {
                SaveUtils.saveParseProgress(SaveUtils.getIsTry())
            } catch (e: IOException) {
                sendReport("ios backup failed", "write phone to file error")
                KLog.e(TAG, "initView:  write info to file error ：" + e.message)
            }
            // Cleared before emitting, so a tick arriving after this point can finish the bar.
            isFinishTask = true
            emitter.onNext(result)
            emitter.onComplete()
        }.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        // Result "0" is success. Any other value resets the progress controls and shows the error
        // text. A value other than "-1" means the native step ran and returned that code, which is
        // reported as the failure code; "-1" means copying or loading failed.
        subscribe = observable.subscribe({ result ->
            KLog.d(TAG, "subscribe: dbAnd2Iosj2 finish,check result!")
            if ("0".equals(result, ignoreCase = true)) {
                sendEvent(AppAnalytics.Home_Action,"Data_Covert_Finish","Desktop")
                // Analytics run inside launch, then the UI work runs on the main dispatcher;
                // removing pending ticks there keeps the handler from calling taskSuccess again.
                launch {
                    endTime = System.currentTimeMillis()
                    val duration = endTime - startTime
                    SparrowAnalytics.getInstance().collectExperience(if (SaveUtils.getIsTry()) Desktop_Applet_Trial else Desktop_Applet,
                            if (SaveUtils.getIsTry()) Authorized_Generate_Backup_Done_Desktop_Trial else Authorized_Generate_Backup_Done_Desktop,
                            Authorized_Generate_Backup_Result, Authorized_Generate_Backup_Success, Authorized_Generate_Backup_Success_Duration,
                            TimeUtil.formatLongToTimeStr(duration))
                    SparrowAnalytics.getInstance().collectExperience(if (SaveUtils.getIsTry()) Desktop_Applet_Trial else Desktop_Applet,
                            if (SaveUtils.getIsTry()) Authorized_Generate_Backup_Done_Success_Desktop_Trial else Authorized_Generate_Backup_Done_Success_Desktop,
                            Authorized_Generate_Backup_Success_DB_Size,
                            FileUtils.fileLengthFormat(FileUtils.getFolderSize(File(iosdir))),
                            Authorized_Generate_Backup_Success_Aower_Consumption, (originBattery - getBattery()).toString())
                    withContext(Dispatchers.Main) {
                        KLog.d(TAG, "copy success. translate db to ios backup file success")
                        mHandler?.removeMessages(PROGRESS_SHOW)
                        taskSuccess()
                    }
                }
            } else {
                requireView().findViewById<RelativeLayout>(R.id.viewCovertBg)!!.setBackgroundResource(R.drawable.wutsapper_shape_user_bound_device)
                requireView().findViewById<Button>(R.id.btnStartTransfer)!!.visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.viewProgress)!!.visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tvFinishError)!!.visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tvFinishSuccess)!!.visibility = View.GONE
                // Resets the counter to 1, so a retry from the error text animates from the
                // bottom.
                requireView().findViewById<ProgressBar>(R.id.prepare_progressbar)!!.progress = 1
                mProgress = 1
                if (result != null && result != "-1") {
                    KLog.d(TAG, "copy success. translate db to ios backup file fail")
                    showFailedDialog("copy success. translate db to ios backup file fail；result:$result", true)
                } else {
                    showFailedDialog("copy file or dir fail", false)
                }
            }
        }, { e ->
            KLog.e(TAG, "parseIosData error: ${e.message}")
            // The worker stopped before it cleared the running flag: without this every later
            // start would take the early return and the bar would crawl with no task behind it.
            isFinishTask = true
            refreshConvertBtn()
            showFailedDialog("parseIosData error: ${e.message}", false)
        })
    }

    /**
     * Returns the page to its idle state: start button visible, progress, success and error views
     * hidden, and counter and bar at 1%.
     */
    private fun refreshConvertBtn() {
        requireView().findViewById<Button>(R.id.btnStartTransfer)!!.visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.viewProgress)!!.visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tvFinishError)!!.visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tvFinishSuccess)!!.visibility = View.GONE
        requireView().findViewById<RelativeLayout>(R.id.viewCovertBg)!!.setBackgroundResource(R.drawable.wutsapper_normal_button)
        mProgress = 1
        requireView().findViewById<ProgressBar>(R.id.prepare_progressbar)!!.progress = mProgress
        requireView().findViewById<TextView>(R.id.tvProgress)!!.text = String.format("%d%%", mProgress)
    }

    /**
     * In trial mode, shows a button that sets the "redirect buy" flag and opens the billing step;
     * fast double taps are ignored, so the step is opened once.
     */
    private fun refreshUi() {
        KLog.e(TAG, "viewIncome initData")
        if (SaveUtils.getIsTry()) {
            requireView().findViewById<TextView>(R.id.btn_trial_done)!!.visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.btn_trial_done)!!.setOnClickListener {
                if (!ClickUtil.isFastDoubleClick())
                {
                    SaveUtils.getInstance(UIUtils.getContext()).putBoolean("redirect buy", true)
                    toNextPage(AllStepActivity.StepPage.Billing, Bundle())
                }
            }
        } else {
            requireView().findViewById<TextView>(R.id.btn_trial_done)!!.visibility = View.GONE
        }
    }

    /**
     * Runs on the IO dispatcher and cancels pending ticks. When needReport is true, it also
     * records failure analytics with result as the failure code. It always sends a report with
     * result as the reason.
     */
    private fun showFailedDialog(result: String?, needReport: Boolean = false) {
        launch(Dispatchers.IO) {
            mHandler?.removeCallbacksAndMessages(null)
            mHandler?.removeMessages(PROGRESS_SHOW)
            if (needReport) {
                endTime = System.currentTimeMillis()
                val duration = endTime - startTime
                SparrowAnalytics.getInstance().collectExperience(if (SaveUtils.getIsTry()) Desktop_Applet_Trial else Desktop_Applet,
                        if (SaveUtils.getIsTry()) Authorized_Generate_Backup_Done_Desktop_Trial else Authorized_Generate_Backup_Done_Desktop,
                        Authorized_Generate_Backup_Result, Authorized_Generate_Backup_Fail, Authorized_Generate_Backup_Success_Duration,
                        TimeUtil.formatLongToTimeStr(duration), Authorized_Generate_Backup_Fail_Code, result)
            }
            sendReport("ios backup failed", "translate db to ios backup file (dbAnd2Iosj2) failed, reason:$result")
        }
    }

    /**
     * While the progress view is visible and mProgress is not 99, back is consumed and a leave
     * dialog is shown. Otherwise the page is reset, desktop results are checked, and the base
     * class handles back. Without a progress view, it goes straight to the base class.
     */
    override fun onBackPress(): Boolean {
        if (view?.findViewById<LinearLayout>(R.id.viewProgress) != null) {
            if (mProgress != 99 && requireView().findViewById<LinearLayout>(R.id.viewProgress)!!.visibility != View.GONE) {
                showLeaveDialog()
                return true
            }
            handleCancel()
            refreshConvertBtn()
            checkDesktopTaskResult()
        }
        return super.onBackPress()
    }

    private fun showLeaveDialog() {
        SparrowAnalytics.getInstance().collectExperience(if (SaveUtils.getIsTry()) Desktop_Applet_Trial else Desktop_Applet,
                if (SaveUtils.getIsTry()) Click_Back_Backup_Desktop_Trial else Click_Back_Backup_Desktop)

        val content = UIUtils.getString(R.string.prepare_data_leave)
        val cancelContent = UIUtils.getString(R.string.cancel)
        val continueContent = UIUtils.getString(R.string.ok)

        // Only the confirm action is given; it stops the ticks, resets the controls and moves to
        // the connect-select step.
        showDialog(content, cancelContent, continueContent, null) {
            mDialog?.dismiss()
            handleCancel()
            refreshConvertBtn()
            toNextPage(AllStepActivity.StepPage.ConnectSelect, Bundle())
        }

    }

    /**
     * Animates the progress bar with one message type. It holds the page through a SoftReference
     * and does nothing once that reference is empty, which clear forces.
     */
    class MyHandle(activity: PrepareDataActivity) : Handler() {
        //软引用持有页面
        private val softReference: SoftReference<PrepareDataActivity> = SoftReference(activity)
        fun clear() {
            softReference.clear()
        }

        /**
         * Timing, starting at 1: each tick adds one and schedules the next after 200 ms up to 10,
         * 800 ms up to 20, 3.2 s up to 40, 12.8 s up to 60, 49.6 s up to 80, and 180 s beyond. So
         * 80% is reached after about 21 minutes, and each step after that takes 3 minutes.
         */
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val prepareDataActivity = softReference.get()
            if (prepareDataActivity != null) {
                when (msg.what) {
                    PROGRESS_SHOW -> {
                        //如果任务执行完了且进度已到99，那么执行成功操作
                        if (isFinishTask && prepareDataActivity.mProgress >= 99) {
                            prepareDataActivity.taskSuccess()
                            return
                        }

                        //否则就向前轮询进度
                        prepareDataActivity.mProgress++

                        prepareDataActivity.requireView().findViewById<ProgressBar>(R.id.prepare_progressbar)!!.progress = prepareDataActivity.mProgress
                        prepareDataActivity.requireView().findViewById<TextView>(R.id.tvProgress)!!.text = String.format("%d%%", prepareDataActivity.mProgress)

                        //进度封顶在98，等待任务结束
                        if (prepareDataActivity.mProgress >= 99) {
                            prepareDataActivity.mProgress = 98
                        }

                        if (prepareDataActivity.mProgress == 98) {
                            KLog.e(prepareDataActivity.TAG, "mProgress is limit in 99.")
                            if (isFinishTask) {
                                prepareDataActivity.taskSuccess()
                            } else {
                                sendEmptyMessageDelayed(PROGRESS_SHOW, 180000)
                            }
                            return
                        }

                        if (prepareDataActivity.mProgress in 1..10) {
                            sendEmptyMessageDelayed(PROGRESS_SHOW, 200)
                        } else if (prepareDataActivity.mProgress in 11..20) {
                            sendEmptyMessageDelayed(PROGRESS_SHOW, 800)
                        } else if (prepareDataActivity.mProgress in 21..40) {
                            sendEmptyMessageDelayed(PROGRESS_SHOW, 3200)
                        } else if (prepareDataActivity.mProgress in 41..60) {
                            sendEmptyMessageDelayed(PROGRESS_SHOW, 12800)
                        } else if (prepareDataActivity.mProgress in 61..80) {
                            sendEmptyMessageDelayed(PROGRESS_SHOW, 49600)
                        } else {
                            //等距计算
                            sendEmptyMessageDelayed(PROGRESS_SHOW, 180000)
                        }
                    }
                    else -> {
                        KLog.d(prepareDataActivity.TAG, "do nothing")
                    }
                }
            }
        }
    }

    /**
     * Marks the task done. mProgress 99 is the value that onBackPress and onResume treat as
     * finished; then it hides the progress and controls, shows the success text and calls goNext.
     */
    fun taskSuccess() {
        KLog.d(TAG,"taskSuccess")
        mProgress = 99
        requireView().findViewById<ProgressBar>(R.id.prepare_progressbar)!!.progress = mProgress
        requireView().findViewById<TextView>(R.id.tvProgress)!!.text = String.format("%d%%", mProgress)
        requireView().findViewById<TextView>(R.id.tvFinishSuccess)!!.visibility = View.VISIBLE
        requireView().findViewById<RelativeLayout>(R.id.viewCovertBg)!!.setBackgroundResource(R.drawable.wutsapper_shape_user_bound_device)
        requireView().findViewById<LinearLayout>(R.id.viewProgress)!!.visibility = View.GONE
        requireView().findViewById<Button>(R.id.btnStartTransfer)!!.visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tvFinishError)!!.visibility = View.GONE
        goNext()
    }

    /**
     * If the page was paused when the task finished, goNext runs now; the pause flag is cleared
     * either way.
     */
    override fun onResume() {
        super.onResume()
        KLog.e(TAG, "viewIncome onResume")
        KLog.d(TAG, "$activityOnPause && $mProgress")
        if (activityOnPause && mProgress == 99) {
            activityOnPause = false
            goNext()
        }
        activityOnPause = false
    }

    override fun onPause() {
        super.onPause()
        KLog.e(TAG, "viewIncome onPause")
        activityOnPause = true
    }

    /**
     * Disposes the subscription first, then reports any desktop results, stops ticks and cancels
     * an ongoing database rebuild before the base class tears down the view.
     */
    override fun onDestroyView() {
        KLog.e(TAG, "viewIncome onDestroyView")
        subscribe?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        checkDesktopTaskResult()
        handleCancel()
        userChatInfoDbManager?.cancel()
        super.onDestroyView()
    }

    /**
     * Runs each time the page is entered. It ensures a handler exists and reloads the source
     * paths. It captures the battery level and start times for the success metrics, and
     * lastTaskStartTime for the stale-file check. Then it resets the controls.
     */
    override fun setUIArguments(bundle: Bundle?) {
        super.setUIArguments(bundle)
        KLog.e(TAG, "viewIncome setUIArguments")
        if (mHandler == null) {
            mHandler = MyHandle(this)
        }
        msgDbPath = SaveUtils.getNeedTransDataDb()
        wssDbPath = SaveUtils.getWssAppDbPath()
        originBattery = getBattery()
        mProgress = 1
        startTime = System.currentTimeMillis()
        lastTaskStartTime = System.currentTimeMillis()
        SparrowAnalytics.getInstance().collectExperience(if (SaveUtils.getIsTry()) Desktop_Applet_Trial else Desktop_Applet,
                if (SaveUtils.getIsTry()) Enter_Backup_Page_Desktop_Trial else Enter_Backup_Page_Desktop)
        SparrowAnalytics.getInstance().collectExperience(if (SaveUtils.getIsTry()) Desktop_Applet_Trial else Desktop_Applet,
                if (SaveUtils.getIsTry()) Authorized_Start_Generate_Backup_Desktop_Trial else Authorized_Start_Generate_Backup_Desktop)
        refreshConvertBtn()
        refreshUi()
    }

    override fun layoutId() = R.layout.to_ios_activity_prepare_data
    override fun lazyLoad(view: View) {
        KLog.e(TAG, "viewIncome lazyLoad")
    }

    /**
     * Loads the native library, runs dbAnd2Iosj2 with the input, output and temp folders plus the
     * trial and business flags, and returns its code. It returns "-1" if loading fails or the call
     * throws an Exception.
     */
    private fun startBackupData(): String {
        KLog.d(TAG, "parseIosData is free : ${SaveUtils.getIsTry()},log path=$logfile")
        if (TextUtils.isEmpty(logfile)) logfile = FileUtils.getStorageLogDir() + "/logdbtrans.txt"
        KLog.d(TAG, "copy success. translate db to ios backup file ")
        var result = "-1"
        try {
            val initRes = initSoLib()
            if (initRes) {
                result = mParseJNI!!.dbAnd2Iosj2(
                        FileUtils.getAutoFileDir(File(anddir)).absolutePath,
                        FileUtils.getAutoFileDir(File(iosdir)).absolutePath,
                        FileUtils.getAutoFileDir(File(tmpDir)).absolutePath, SaveUtils.getIsTry(),
                        SaveUtils.isTransBusinessBoolean())
                //用贴纸数据库替换iOS备份中对应的文件
                var androidRealKey =
                        iosdir + if (SaveUtils.isTransBusinessBoolean()) "/bb6ec5e3fd18067277b18a889b65eaf48a0eee4e" else "/6eac32cfdd3d70d9b63aaca3a14ef15207608fe1"
                // The stickers database copied into tmpDbDir replaces a file in the output folder
                // whose name depends on the business flag. This step and the one below run after
                // the native call whatever code it returned.
                TmpDirCleaner.replaceFile(
                        "$tmpDbDir/stickers/stickers.db",
                        androidRealKey)
                try {
                    val absolutePath = FileUtils.getAutoFileDir(File(iosdir)).absolutePath
                    KLog.e(TAG, "start modify == $absolutePath")

                    var filePath =
                            absolutePath + if (SaveUtils.isTransBusinessBoolean()) "/724bd3b98b18518b455a87c1f3ac3a0d189c4466" else "/7c7fba66680ef796b916b067077cc246adacf01d"


                    // Sets every null ZMESSAGEERRORSTATUS in ZWAMESSAGE to 0 in a database under
                    // the output folder chosen by the business flag. CREATE_IF_NECESSARY makes an
                    // empty file if it is missing, and the UPDATE then throws. The database is
                    // closed in finally, and any failure is only logged and leaves result
                    // unchanged.
                    val writableDatabase = SQLiteDatabase.openDatabase(filePath, null, SQLiteDatabase.CREATE_IF_NECESSARY)
                    try {
                        writableDatabase.execSQL("UPDATE ZWAMESSAGE SET ZMESSAGEERRORSTATUS=0 WHERE ZMESSAGEERRORSTATUS ISNULL;")
                    } finally {
                        writableDatabase.close()
                    }
                    KLog.d(TAG, "end modify == $filePath")
                } catch (throwable: Exception) {
                    KLog.e(TAG, "end modify error == " + throwable.message)
                }
            }
            KLog.d(TAG, "dbAnd2Iosj2 finish. initRes=$initRes ")

        } catch (e: Exception) {
            KLog.e(TAG, "translate db to ios backup file error :$e.")
        }
        KLog.d(TAG, "copy success. translate db to ios backup file finish.result:$result")
        return result
    }
}
