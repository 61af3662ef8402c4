/*
 * Finds the newest local chat backup on the device and leads the user from the home screen to the
 * transfer steps. An activity calls initialize first to set the login mode, start the upload
 * helper and the storage-size fix, and build chooseDialog. onGetStart checks the OS level and
 * permissions, stores the caller's BackupCheckResultCallback and starts onGetStartFlow.
 * searchBackup chooses between the direct directory scan in onBtnSubmitAndroid and
 * onBtnSubmitAndroid11Flow. The scan saves the chosen path through SaveUtils and hands size and
 * time to checkBackupSize, while toNextPage and checkBatteryLevel lead to AllStepActivity.
 */
package com.ws.socialtransfer.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.BatteryManager
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.text.TextUtils
import androidx.core.content.ContextCompat
import docfile.CryptDocFile
import com.walogin.WPALoginApi
import com.ws.socialtransfer.R
import com.ws.socialtransfer.ToIosApplication
import com.ws.socialtransfer.util.StorageUtils
import com.ws.socialtransfer.util.ToIosDataUploadUtil
import com.ws.socialtransfer.views.ChooseDialog
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mt.cydalin.baselibrary.activity.OpenUriPermissionActivity
import mt.cydalin.baselibrary.base.BaseActivity
import mt.cydalin.baselibrary.base.ILaunchActivityResultCallback
import mt.cydalin.baselibrary.utils.ClickUtil
import mt.cydalin.baselibrary.utils.FileUtils
import mt.cydalin.baselibrary.utils.NumberUtils
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.ToolUtil
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.utils.klog.KLog
import mt.cydalin.baselibrary.utils.sparrow.AppAnalytics
import mt.cydalin.baselibrary.utils.sparrow.SparrowAnalytics

/**
 * Keeps no activity reference of its own; each method takes the BaseActivity it acts on and starts
 * its coroutines through activity.launch.
 */
class MainToIosChannel() {
    /**
     * Assigned only in initialize, so reading it before initialize has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var chooseDialog: ChooseDialog
    /**
     * Set only by onGetStart once its checks pass and null until then; while null, showNoWhatsApp
     * always proceeds and toNextPage never intercepts.
     */
    private var mOnBackupCheckResultCallback: BackupCheckResultCallback? = null

    /**
     * 显示没有WhatsApp
     */
    fun showNoWhatsApp(activity: BaseActivity) {
        // The no-backup flow runs when no callback is set or the callback reports no backup; a
        // callback returning true suppresses it.
        if(mOnBackupCheckResultCallback == null || mOnBackupCheckResultCallback?.isBackupFound() == false){
            SparrowAnalytics.getInstance().collectExperience(AppAnalytics.Home_Page, AppAnalytics.Backup_Done, AppAnalytics.Backup_Type, AppAnalytics.Backup_Type_NO_Backup)
            // Runs the flow on Dispatchers.Main so the UI work stays on the main thread even when
            // this is called from a scan coroutine or a catch block.
            activity.launch (Dispatchers.Main){
                showNoWhatsAppFlow(activity)
            }
        }
    }

    fun toNextPage(activity: BaseActivity,transferFile: CryptDocFile? = null) {
        ToIosApplication.setSameCryptFile(false)
        // The database report runs in its own coroutine and is not awaited, so it is launched even
        // when the callback intercepts below.
        activity.launch {
            DsReportUtils.collectDatabaseFileInfo(activity, transferFile)
        }
        // A callback returning true stops navigation here.
        if (mOnBackupCheckResultCallback?.interceptNextPage(transferFile) == true) {
            return
        }
        val intent = Intent(activity, AllStepActivity::class.java)
        intent.putExtra("fromUser", true)
        activity.launch {
            // Only a non-null file that cannot be read goes through navigateToNextPage with the
            // prepared intent; a null or readable file opens AllStepActivity directly.
            if (transferFile != null && !transferFile.canRead()) {
                navigateToNextPage(this@MainToIosChannel, activity, transferFile, intent)
            } else {
                KLog.e(TAG, "不访问外部存储权限，直接进入下一页")
                activity.startActivity(intent)
                return@launch
            }
            return@launch
        }
    }


    fun startUriPermissionActivity(activity: BaseActivity, reqType: String?) {
        SparrowAnalytics.getInstance().collectExperience(AppAnalytics.App_ABTest_Flag, "App_ABTest_Flag_A_To_IOS")
        val intent = Intent(activity, OpenUriPermissionActivity::class.java)
        intent.putExtra("reqType", reqType)
        // Stored on the activity and run when OpenUriPermissionActivity returns; only RESULT_OK
        // restarts onGetStart with the currently stored callback, and any other result ends the
        // flow without a message.
        activity.launchUriPermissionCallback = object :ILaunchActivityResultCallback{
            override fun onResult(resultCode: Int, data: Intent?) {
                if (resultCode == Activity.RESULT_OK) {
                    onGetStart(activity, mOnBackupCheckResultCallback)
                    SparrowAnalytics.getInstance().collectExperience(AppAnalytics.App_ABTest_Flag, "App_ABTest_Flag_A_To_IOS_Finish")
                }
            }
        }
        activity.startActivitylaunch.launch(intent)
    }

    fun checkBatteryLevel(activity: BaseActivity,transferFile: CryptDocFile? = null): Boolean {
        val batteryFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        val intent = activity.registerReceiver(null, batteryFilter)
        // Reads the sticky ACTION_BATTERY_CHANGED broadcast by registering a null receiver; e.g.
        // level 40 with scale 100 gives 4000f / 100 = 40f percent.
        val batteryLevel = (intent!!.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) * 100).toFloat() / intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
        // Below 50 percent the battery dialog is shown and false returned; continuing from that
        // dialog calls toNextPage with the same file.
        return if (batteryLevel < 50f) {
            activity.showBatteryDialog {
                toNextPage(activity,transferFile)
            }
            false
        } else {
            true
        }
    }

    fun fixWutsappSize(activity: BaseActivity) {
        activity.launch {
            // Kotlin && binds tighter than ||, so this reads SDK < M or (SDK >= N and guideStore
            // <= 0): below M it always runs, on M it never runs, and from N only while no guide
            // store is saved.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && SaveUtils.getInstance(UIUtils.getContext()).guideStore <= 0
            ) {
                val size: Long = StorageUtils.getAvailableStore()
                // A -1 reading is only reported; the comparisons below still run with it.
                if (size == -1L) {
                    SparrowAnalytics.getInstance().collectExperience(AppAnalytics.Backup_WhatsApp, AppAnalytics.Back_UUID_Size_Error,
                        "error", SaveUtils.getConnectLogPath() + "")
                }
                val averageStore = FileUtils.countAverageStore()
                // With a known average the larger value is saved: size 2000 and average 5000 saves
                // 5000, size 8000 and average 5000 saves 8000; equal values or an average of -1
                // leave guideStore unchanged.
                if (averageStore != -1L && size < averageStore) {
                    SparrowAnalytics.getInstance().collectExperience(AppAnalytics.Backup_WhatsApp, AppAnalytics.UUID_FILE_AVERAGE_SIZE_ERROR)
                    SaveUtils.getInstance(UIUtils.getContext()).guideStore = averageStore
                } else if (size > averageStore && averageStore != -1L) {
                    SaveUtils.getInstance(UIUtils.getContext()).guideStore = size
                }
                KLog.e(TAG, "fix with average：$averageStore size:$size")
            }
        }
    }

    /**
     * Must run before chooseDialog is used; fixWutsappSize starts in its own coroutine and is not
     * awaited here.
     */
    fun initialize(activity: BaseActivity) {
        //wpa登录
        WPALoginApi.setIsWb(SaveUtils.isTransBusinessBoolean())
        ToIosDataUploadUtil.initialize()
        fixWutsappSize(activity)

        chooseDialog = ChooseDialog(activity)
    }

    fun searchBackup(activity: BaseActivity) {
        activity.showLoadingDialog()
        // Any storage root other than /storage/emulated/0 is reported as an external SD card path.
        if (FileUtils.getSDCardDir().path != "/storage/emulated/0") {
            SparrowAnalytics.getInstance().collectExperience(AppAnalytics.Backup_WhatsApp, AppAnalytics.Backup_Completed_ExternalSD, AppAnalytics.If_External_SD, FileUtils.getSDCardDir().path)
        }
        SparrowAnalytics.getInstance().collectExperience(AppAnalytics.Home_Page, "Start_To_Find_Backup")
        // Without hasStoragePermission the search goes to onBtnSubmitAndroid11Flow, otherwise
        // files are listed directly; the loading dialog shown above is not dismissed here.
        if (!activity.hasStoragePermission()) {
            onBtnSubmitAndroid11(activity)
        } else {
            onBtnSubmitAndroid(activity)
        }
    }

    /**
     * 获取文件最新修改时间最大且在wa目录的
     */
    fun onBtnSubmitAndroid(activity: BaseActivity) {
        // Picks the newest msgstore crypt12/14/15 file if any, else the newest listed file, saves
        // its path, then measures it and calls checkBackupSize on the main thread.
        activity.launch {
            try {
                var hasCrypt12 = false
                var hasCrypt14 = false
                var hasCrypt15 = false
                FileUtils.getStorageDir()
                // Creates the parsetemp/Databases and backup working directories under the storage
                // dir before scanning.
                FileUtils.createDir(FileUtils.getStorageDir() + "/parsetemp/Databases/")
                FileUtils.createDir(FileUtils.getStorageDir() + "/backup/")
                FileUtils.saveConnLogPath()
                val filesAllName = FileUtils.getAllDirectory("Databases/")
                val filesCrypt12List = ArrayList<File>() //文件路径集合
                var lastCrypt: File? = null
                if (!SaveUtils.isListEmpty(filesAllName)) {
                    KLog.d(TAG, "onSubmit: filesAllName--$filesAllName")
                    // The suffix flags feed only the analytics events and checkBackupSize.
                    for (o in filesAllName) {
                        val file = File(o)
                        if (o.endsWith("db.crypt12")) {
                            hasCrypt12 = true
                        }
                        if (o.endsWith("db.crypt14")) {
                            hasCrypt14 = true
                        }
                        if (o.endsWith("db.crypt15")) {
                            hasCrypt15 = true
                        }
                        // Tracks the newest file of any name in the list; the comparison is
                        // strict, so on equal times the earlier entry is kept.
                        if (lastCrypt == null || NumberUtils.toLong(file.lastModified()) > NumberUtils.toLong(lastCrypt.lastModified())) {
                            lastCrypt = file
                        }
                        // All three msgstore suffixes go into filesCrypt12List; a file such as
                        // wa.db.crypt14 sets hasCrypt14 but is not added.
                        if (o.endsWith("msgstore.db.crypt12")) {
                            filesCrypt12List.add(file)
                        }
                        if (o.endsWith("msgstore.db.crypt14")) {
                            filesCrypt12List.add(file)
                        }
                        if (o.endsWith("msgstore.db.crypt15")) {
                            filesCrypt12List.add(file)
                        }
                    }
                    if (lastCrypt == null) {
                        showNoWhatsApp(activity)
                        return@launch
                    }
                    if (filesCrypt12List.isNotEmpty()) {
                        var lastMsgStoreCrypt: File? = null
                        for (crypt in filesCrypt12List) {
                            if (lastMsgStoreCrypt == null || NumberUtils.toLong(crypt.lastModified()) > NumberUtils.toLong(lastMsgStoreCrypt.lastModified())) {
                                lastMsgStoreCrypt = crypt
                            }
                        }
                        // A msgstore backup wins over a newer non-msgstore file: wa.db.crypt14
                        // modified at 2000 and msgstore.db.crypt14 at 1000 picks the msgstore
                        // file.
                        lastCrypt = lastMsgStoreCrypt ?: lastCrypt
                    }
                    SaveUtils.saveWutsFilePath(lastCrypt.path)
                    // The root path is two levels above the file, i.e. the folder holding its
                    // Databases directory when the file sits there.
                    SaveUtils.saveWutsFileRootPath(lastCrypt.parentFile?.parentFile?.path)
                    // These events are not exclusive: with both crypt12 and crypt14 found, the
                    // combined, Crypt12 and Crypt14 events all fire.
                    if (hasCrypt12 && hasCrypt14) {
                        KLog.e(TAG, "onSubmit: hasCrypt12&&hasCrypt14")
                        SparrowAnalytics.getInstance().collectExperience(AppAnalytics.Backup_WhatsApp, AppAnalytics.WhatsApp_Path, AppAnalytics.Crypt_Path, AppAnalytics.Crypt_And)
                    }
                    if (hasCrypt12) {
                        SparrowAnalytics.getInstance().collectExperience(AppAnalytics.Backup_WhatsApp, AppAnalytics.WhatsApp_Path, AppAnalytics.Crypt_Path, AppAnalytics.Crypt12)
                    }
                    if (hasCrypt14) {
                        KLog.e(TAG, "onSubmit: has only Crypt14")
                        SparrowAnalytics.getInstance().collectExperience(AppAnalytics.Backup_WhatsApp, AppAnalytics.WhatsApp_Path, AppAnalytics.Crypt_Path, AppAnalytics.Crypt14)
                    }
                    if (hasCrypt15) {
                        SparrowAnalytics.getInstance().collectExperience(AppAnalytics.Backup_WhatsApp, AppAnalytics.WhatsApp_Path, AppAnalytics.Crypt_Path, AppAnalytics.Crypt15)
                        activity.sendEvent("Crypt15_User", "")
                    }
                }
                // The re-run of fixWutsappSize is launched separately and not awaited, so the
                // difference computed below may still use the old guideStore.
                if (SaveUtils.getInstance(UIUtils.getContext())
                        .guideStore <= 1
                ) { //内部存储读取为0,需要重读一次
                    KLog.d(TAG, "guideStore size is 0,need fixWutsappSize again.")
                    fixWutsappSize(activity)
                }
                // Read back from SaveUtils rather than from lastCrypt, so when the directory list
                // was empty a path saved by an earlier search is used.
                val wutsFilePath = SaveUtils.getWutsFilePath()
                if (TextUtils.isEmpty(wutsFilePath)) {
                    showNoWhatsApp(activity)
                    return@launch
                }

                KLog.e(TAG, "last whatsapp path:$wutsFilePath")
                var size = 0L
                var lastModified: Long

                // A path containing "content:" is opened as a document URI; a null CryptDocFile
                // gives size and time 0.
                if (wutsFilePath!!.contains("content:")) {
                    val cryptDocFile: CryptDocFile? = CryptDocFile.fromUri(activity, Uri.parse(wutsFilePath))
                    size = NumberUtils.toLong(cryptDocFile?.length() ?: 0L)
                    lastModified = NumberUtils.toLong(cryptDocFile?.lastModified() ?: 0L)
                } else {
                    val file = File(wutsFilePath)
                    size = NumberUtils.toLong(FileUtils.getFileSize(file))
                    lastModified = NumberUtils.toLong(file.lastModified())
                    KLog.e(TAG, "last whatsapp time:$lastModified")
                }

                // Saved guide store minus current free space, e.g. 5000 - 3000 = 2000, passed to
                // checkBackupSize.
                val fixGuideStore = SaveUtils.getInstance(UIUtils.getContext()).guideStore - StorageUtils.getAvailableStore()
                // checkBackupSize runs on the main thread, while the file scan above stays on the
                // dispatcher of activity.launch.
                withContext(Dispatchers.Main){
                checkBackupSize(activity, fixGuideStore, size, lastModified, this@MainToIosChannel, hasCrypt12, hasCrypt14)}


            } catch (e: Exception) {
                // Any exception during the scan is logged and falls back to showNoWhatsApp, which
                // still consults the stored callback.
                KLog.e(TAG, "onSubmit: " + e.localizedMessage)
                showNoWhatsApp(activity)
            }
        }
    }

    fun onBtnSubmitAndroid11(activity: BaseActivity) {
        activity.launch {
            onBtnSubmitAndroid11Flow(this@MainToIosChannel, activity)
        }
    }

    fun onGetStart(activity: BaseActivity,callback: BackupCheckResultCallback? = null) {
        // Repeated taps within ClickUtil's interval are dropped before any analytics are sent.
        if (ClickUtil.isFastDoubleClick()) return
        SparrowAnalytics.getInstance().collectExperience(AppAnalytics.Home_Page, "Click_Search")
        try {
            // Below API 24 it shows the unsupported dialog, whose OK opens the desktop version web
            // page, and stops.
            if (ToolUtil.getBuildLevel() < 24) {
                SparrowAnalytics.getInstance().collectExperience(AppAnalytics.Home_Page, "Build_Level_Too_Low", "BuildLevel", ToolUtil.getBuildLevel().toString() + "")
                activity.showDialog(UIUtils.getString(R.string.wutsapper_no_support), "", UIUtils.getString(R.string.ok), null) {
                    activity.mDialog?.dismiss()
                    activity.openWithWeb(
                        activity,
                        R.string.desktop_version,
                        ToolUtil.getMTHomeUrlByLanguage()
                    )
                }
                return
            }
            // Blocks only when all four hold: hasStoragePermission is true, READ_EXTERNAL_STORAGE
            // is denied, API is 30 or above, and the app is not the external storage manager; OK
            // opens this app's settings page with request code 2020, Cancel only dismisses.
            if (activity.hasStoragePermission()
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()
            ) {
                SparrowAnalytics.getInstance().collectExperience(AppAnalytics.Home_Page, "No_Permission")
                activity.showDialog(UIUtils.getString(R.string.check_permission),
                    UIUtils.getString(R.string.cancel),
                    UIUtils.getString(R.string.ok),
                    { activity.mDialog?.dismiss() }
                ) { v ->
                    try {
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        intent.data = Uri.parse("package:" + UIUtils.getPackageName())
                        activity.startActivityForResult(intent, 2020)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    activity.mDialog?.dismiss()
                }
                return
            }
            // Stored only after both checks pass, so the early returns above keep the previously
            // stored callback.
            mOnBackupCheckResultCallback = callback
            SparrowAnalytics.getInstance().collectExperience(AppAnalytics.Home_Page, AppAnalytics.Click_Home_Start, "0", "0")
            activity.launch{
                onGetStartFlow(this@MainToIosChannel, activity)
            }

        } catch (e: java.lang.Exception) {
            KLog.e(TAG, "onGetkey: " + e.localizedMessage)
            showNoWhatsApp(activity)
        }
    }

    companion object{
        const val TAG = "MainToIosChannel"
    }

    /**
     * Lets the caller steer the flow: isBackupFound returning true suppresses showNoWhatsApp, and
     * interceptNextPage returning true stops toNextPage before it navigates.
     */
    interface BackupCheckResultCallback{
        /**
         * 是否备份文件未检出到
         */
        fun isBackupFound():Boolean
        /**
         * 是否需要拦截下一步流程
         */
        fun interceptNextPage(transferFile: CryptDocFile?):Boolean
    }
}
