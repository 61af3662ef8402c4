/*
 * Starts a phone-to-Android transfer from a host BaseActivity by checking system gates, storage
 * access, existing backups and battery level. handleGetStart checks the OS level and a saved
 * permission flag, creates the working directories and then calls checkBackup. checkBackup
 * searches the backup roots through findBackupDir and listBackupDirs and keeps the newest
 * candidate. Depending on whether a backup exists, how old it is and whether a CheckBackupCallBack
 * was passed, it opens the billing screen, asks whether to redo the backup, or continues to the
 * transfer-type screen after a battery check. Background steps run inside activity.launch, and
 * every dialog step switches to Dispatchers.Main.
 */
package com.ws.wutsandroid.activity

import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.BatteryManager
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.view.View

import com.walogin.WalogUtil
import com.cydalin.billingwarper.BillingToAndActivity
import com.ws.wutsandroid.R
import com.ws.wutsandroid.util.CheckBackupCallBack
import com.ws.wutsandroid.util.SDCardUtil

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import mt.cydalin.baselibrary.BaseApplication
import mt.cydalin.baselibrary.activity.OpenUriPermissionActivity
import mt.cydalin.baselibrary.base.BaseActivity
import mt.cydalin.baselibrary.base.ILaunchActivityResultCallback
import mt.cydalin.baselibrary.utils.DataAnalyticsUtil
import com.ws.wutsandroid.util.DocumentFileCopyHelper
import mt.cydalin.baselibrary.utils.FileUtils
import mt.cydalin.baselibrary.utils.NumberUtils
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.ToolUtil
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.utils.WBNameHelper
import mt.cydalin.baselibrary.utils.klog.KLog
import mt.cydalin.baselibrary.utils.sparrow.AppAnalytics
import mt.cydalin.baselibrary.utils.sparrow.SparrowAnalytics

/**
 * Holds no state of its own, so every method works on the activity passed in.
 */
class MainToAndChannel {
    companion object {
        /**
         * Tag used for all KLog output here.
         */
        const val TAG = "MainToAndActivity"
    }

    /**
     * Records the A/B experience flag, then opens OpenUriPermissionActivity with reqType
     * "app_new_uri". On RESULT_OK it calls handleGetStart, so the whole start flow runs again once
     * folder access is granted.
     */
    fun launchUriPermissionRequest(activity: BaseActivity) {
        SparrowAnalytics.getInstance().collectExperience(AppAnalytics.App_ABTest_Flag, AppAnalytics.App_ABTest_Flag_A)
        val intent = Intent(activity, OpenUriPermissionActivity::class.java)
        intent.putExtra("reqType", "app_new_uri")
        // The callback is set on the activity before the launcher fires, so the result can find
        // it.
        activity.launchUriPermissionCallback =
                object : ILaunchActivityResultCallback {
                    override fun onResult(resultCode: Int, data: Intent?) {
                        if (resultCode == Activity.RESULT_OK) {
                            handleGetStart(activity)
                        }
                    }
                }
        activity.startActivitylaunch.launch(intent)
    }

    /**
     * A null back means the home flow picks the next screen itself. A non-null back hands that
     * choice to the caller through toNext, whose flag says whether a backup will be made again.
     */
    fun checkBackup(activity: BaseActivity, back: CheckBackupCallBack? = null) {
        // Without storage permission or a saved folder URI, a URI request has already started, so
        // nothing else runs now.
        if (!ensureStorageAccess(activity)) {
            return
        }
        activity.launch {
            try {
                // These two path steps run before the search so that findBackupDir sees the
                // current directory layout.
                FileUtils.saveConnLogPath()
                FileUtils.reNameNewDir()
                val backupDir = findBackupDir(activity)
                DataAnalyticsUtil.sendEvent(
                        "Home_Page",
                        "Judgment_Backup",
                        if (!TextUtils.isEmpty(backupDir)) "Have_Backup" else "No_Have_Backup")
                if (!TextUtils.isEmpty(backupDir)) {
                    SaveUtils.saveToAndroidIosBackupPath(backupDir)
                    // The backup's age comes from the chosen path's modification time.
                    val lastModified = NumberUtils.toLong(File(backupDir).lastModified())
                    // True when the backup changed within 7,200,000 ms (two hours). For example, a
                    // backup made 90 minutes ago gives 5,400,000 ms, which passes.
                    val is2HourAgo = System.currentTimeMillis() - lastModified <= 7200000L
                    if (is2HourAgo) {
                        // A recent backup skips the dialog only when a callback was given. With no
                        // callback the dialog below still shows.
                        if (back != null) {
                            startBillingActivity(activity)
                            return@launch
                        }
                    }
                    // The time is formatted with Locale.US and filled into the backup_time_log
                    // format string.
                    val now: String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date(lastModified))
                    var backupWarning = UIUtils.getString(R.string.backup_time_log)
                    backupWarning = String.format(backupWarning, now)
                    withContext(Dispatchers.Main) {
                        activity.dismissLoadingDialog()
                        // The first listener makes the backup again. With no callback it goes
                        // through the battery check with willToBackup true, otherwise it calls
                        // back.toNext(true). The second listener goes to billing.
                        activity.showBackupDialog(backupWarning, UIUtils.getString(R.string.rebackup), UIUtils.getString(R.string.yes), View.OnClickListener {
                            activity.mDialog?.dismiss()
                            if (back == null) {
                                var pass = checkBatteryLevel(activity, true, back)
                                if (pass) {
                                    startSelectTransType(activity)
                                }
                            } else {
                                back.toNext(true)
                            }
                        }, View.OnClickListener {
                            //不备份
                            activity.mDialog?.dismiss()
                            startBillingActivity(activity)
                        })
                    }
                    // Returns so the no-backup branch below does not also run.
                    return@launch
                }
                // No backup was found, so both iosback roots are created for the new backup to
                // write into.
                FileUtils.createDir(
                        BaseApplication.getBaseInstance().getAppCacheDataPath() + "iosback/"
                )
                FileUtils.createDir(
                        FileUtils.getToAndStorageRunFilesDir().toString() + "iosback/"
                )
                withContext(Dispatchers.Main) {
                    activity.dismissLoadingDialog()
                    // Same choice as the dialog, but with false because there is no backup to
                    // redo.
                    if (back == null) {
                        var pass = checkBatteryLevel(activity, false, back)
                        if (pass) {
                            startSelectTransType(activity)
                        }
                    } else {
                        back.toNext(false)
                    }
                }
            } catch (e: Exception) {
                KLog.e(TAG, "checkBackup: " + e.localizedMessage)
                withContext(Dispatchers.Main) {
                    activity.dismissLoadingDialog()
                }
            }
        }
    }

    /**
     * Reads the sticky ACTION_BATTERY_CHANGED intent by registering a null receiver. For example,
     * level 30 and scale 100 give 30.0%. If no intent comes back, 100% is assumed.
     */
    private fun checkBatteryLevel(activity: BaseActivity, willToBackup: Boolean, back: CheckBackupCallBack?): Boolean {
        val batteryStatus: Intent? = IntentFilter(Intent.ACTION_BATTERY_CHANGED).let { ifilter ->
            activity.registerReceiver(null, ifilter)
        }
        val batteryPct: Float = batteryStatus?.let { intent ->
            val level: Int = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
            val scale: Int = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
            100 * level / scale.toFloat()
        } ?: 100F
        DataAnalyticsUtil.sendEvent("Home_Page", "Charge_Enough", if (batteryPct < 50) "Not_Enough" else "Enough")
        // Below 50% a dialog is shown and false is returned. Its click listener continues the same
        // way the caller would, so callers must move on only when this returns true, or the next
        // screen opens twice.
        if (batteryPct < 50) {
            activity.showBatteryDialog(View.OnClickListener {
                if (back == null) {
                    startSelectTransType(activity)
                } else {
                    back.toNext(willToBackup)
                }
            })
            return false
        }
        return true
    }

    /**
     * Returns true when the activity has storage permission, or when either saved folder URI (the
     * WhatsApp one or the Android media one) exists. Returns false only after starting the URI
     * request.
     */
    private fun ensureStorageAccess(activity: BaseActivity): Boolean {
        if (!activity.hasStoragePermission()) {
            val waFile = DocumentFileCopyHelper.getNewWhatsAppUri(activity)
            val allFile = DocumentFileCopyHelper.getAndroidMediaUri(activity)
            if (waFile == null && allFile == null) {
                launchUriPermissionRequest(activity)
                return false
            }
        }
        return true
    }

    /**
     * Collects candidates from the app cache root and the run-files root. A third root under
     * Android/media is added only with storage permission. Returns an empty string when no
     * candidate exists.
     */
    private fun findBackupDir(activity: BaseActivity): String {
        val backupDirs = ArrayList<String>()
        val subPath = "iosback/"
        val solutionA = BaseApplication.getBaseInstance().getAppCacheDataPath() + subPath
        val solutionB = FileUtils.getToAndStorageRunFilesDir().toString() + subPath
        val dirsA = listBackupDirs(solutionA)
        val dirsB = listBackupDirs(solutionB)
        backupDirs.addAll(dirsA)
        backupDirs.addAll(dirsB)
        if (activity.hasStoragePermission()) {
            // Builds the third root by replacing the "/wutstoandroid/" segment with the app's
            // Android/media path.
            val androidMediaPath = FileUtils.getToAndStorageRunFilesDir().replace("/wutstoandroid/", "/Android/media/com.cydalin.wutsapper.android/wutstoandroid/")
            val solutionC = androidMediaPath + subPath
            backupDirs.addAll(listBackupDirs(solutionC))
        }
        var pathRst: String = ""
        if (backupDirs.isNotEmpty()) {
            for (path in backupDirs) {
                val suffix = File.separator + WBNameHelper.getIosDataName()
                // The first candidate becomes the starting choice. A later one replaces it only
                // when both data files exist and the later one is newer. For example, times 1000
                // and 2000 pick the second.
                if (TextUtils.isEmpty(pathRst)) {
                    pathRst = path + suffix
                    continue
                }
                val oldFile = File(pathRst)
                val newFile = File(path + suffix)
                KLog.d(TAG, "oldFile:backup dir " + oldFile.path + "  " + NumberUtils.toLong(oldFile.lastModified()) + " ")
                KLog.d(TAG, "newFile:backup dir " + newFile.path + "  " + NumberUtils.toLong(newFile.lastModified()) + " ")
                if (oldFile.exists() && newFile.exists()) {
                    if (NumberUtils.toLong(oldFile.lastModified()) < NumberUtils.toLong(newFile.lastModified())) {
                        pathRst = path + suffix
                    }
                }
            }

            // Derives a directory name from the grandparent of the chosen data file and stores it
            // with saveTransResult(true, …).
            val valDirKey = File(pathRst).getParentFile()?.getParentFile()
            var valDirVal = valDirKey?.name
            if (valDirVal == null && pathRst.contains("/")) {
                val valDirStr = pathRst.substring(0, pathRst.indexOf("/"))
                val parentPath = valDirStr.substring(0, pathRst.indexOf("/"))
                val parent = File(parentPath)
                valDirVal = parent.name
            }
            SaveUtils.saveTransResult(true, valDirVal)
        }
        KLog.d(TAG, "last:backup dir $pathRst")
        return pathRst
    }

    /**
     * The path is joined to names directly, so it must end with a separator; callers pass roots
     * ending in "iosback/".
     */
    private fun listBackupDirs(path: String): List<String> {
        val backupDirs = ArrayList<String>()
        val parent = File(path)
        KLog.d(TAG, "check Backup Dir = $path")
        // A root that is empty or cannot be listed falls back to the saved transfer result instead
        // of a directory scan.
        val backNoFileBak = parent.listFiles().isNullOrEmpty()
        if (backNoFileBak) {
            val valDir = SaveUtils.readTransResult()
            KLog.d(TAG, "user local data:$valDir")
            if (!TextUtils.isEmpty(valDir)) {
                var pathRst: String? = null
                // The saved value is read as "flag,folderName". A value without a comma yields no
                // candidate.
                if (valDir.contains(",")) {
                    val dirParts = valDir.split(",")
                    val isSupportWB: String = dirParts[0]
                    val pathName: String = dirParts[1]
                    val manifest = path + pathName + File.separator + WBNameHelper.getIosDataName()
                    val manifestDb = path + pathName + "/Manifest.db"
                    KLog.d(TAG, "manifestDb = " + manifestDb)
                    KLog.d(TAG, "iosBackDir = " + manifest)
                    val iosBackDirSize: Long = FileUtils.getFileSize(manifest)
                    val manifestDbSize: Long = FileUtils.getFileSize(manifestDb)
                    KLog.d(TAG, "iosBackDirSize = $iosBackDirSize")
                    KLog.d(TAG, "manifestDbSize = $manifestDbSize")
                    // The saved folder counts only when the flag is "true" and both the data file
                    // and Manifest.db have nonzero size.
                    if (iosBackDirSize > 0L && manifestDbSize > 0L && isSupportWB == "true") {
                        pathRst = path + pathName
                    }
                    if (pathRst != null) {
                        backupDirs.add(pathRst)
                    }
                }
            }
        } else {
            val files = parent.listFiles()
            if (files != null) {
                // In a scan, every subdirectory whose data file and Manifest.db both have nonzero
                // size is a candidate. Plain files are skipped.
                for (child in files) {
                    if (child.isDirectory) {
                        val iosBackDir = child.path + File.separator + WBNameHelper.getIosDataName()
                        val manifestDb = child.path + "/Manifest.db"
                        KLog.d(TAG, "manifestDb = " + manifestDb)
                        KLog.d(TAG, "iosBackDir = " + iosBackDir)
                        val iosBackDirSize: Long = FileUtils.getFileSize(iosBackDir)
                        val manifestDbSize: Long = FileUtils.getFileSize(manifestDb)
                        KLog.d(TAG, "iosBackDirSize = $iosBackDirSize")
                        KLog.d(TAG, "manifestDbSize = $manifestDbSize")
                        if (iosBackDirSize > 0 && manifestDbSize > 0) {
                            backupDirs.add(child.path)
                        }
                    }
                }
            }
        }
        return backupDirs
    }

    fun getStringById(rid: Int): String {
        return UIUtils.getString(rid)
    }

    /**
     * Sets the logging WB mode from the saved business flag and sends device brand, model, OS
     * version, storage capacity and language. It then reports the user type, copies the
     * "media_pre" assets into the run-files directory and prepares its tmpfiles folder.
     */
    fun prepareRunEnvironment(activity: Activity) {
        WalogUtil.setIsWb(SaveUtils.isTransBusinessBoolean())
        DataAnalyticsUtil.sendEventMore(
                "User_Info",
                "Android_Device_Brand",
                ToolUtil.getPhoneBrand(),
                "Android_Device_Model",
                ToolUtil.getPhoneModel(),
                "Android_Device_System_Version",
                ToolUtil.getBuildVersion(),
                "Android_Device_Capacity",
                FileUtils.fileLengthFormat(SDCardUtil.getTotalMemory()),
                "Android_Device_Remaining_Capacity",
                FileUtils.fileLengthFormat(SDCardUtil.getAvailableStore()),
                "Android_Device_Language",
                ToolUtil.getDeviceDefaultLanguage()
        )
        reportUserType()

        FileUtils.copyAssetsDirToSDCard(activity, "media_pre", FileUtils.getToAndStorageRunFilesDir().toString())
        FileUtils.getAutoFileDir(File(FileUtils.getToAndStorageRunFilesDir() + "/tmpfiles"))
    }

    /**
     * Checks three gates in order: below API N it shows an unsupported notice, without the saved
     * "permission_granted" flag it points to app settings, and otherwise it creates the working
     * directories and then calls checkBackup. Exceptions are only logged.
     */
    fun handleGetStart(activity: BaseActivity) {
        try {
            if (ToolUtil.getBuildLevel() < Build.VERSION_CODES.N) {
                val tips: String = UIUtils.getString(R.string.wutsapper_no_support)
                activity.showDialog(tips, "", getStringById(R.string.ok), null) {
                    activity.mDialog?.dismiss()
                    DataAnalyticsUtil.sendEvent("Home_Page", "Click_Desktop", "")
                    // Logs the click and opens the desktop version page.
                    activity.openWithWeb(activity, R.string.desktop_version, "https://desktop.example/")
                }
            } else if (!SaveUtils.getInstance(activity).getBoolean("permission_granted", false)) {
                val tips: String = UIUtils.getString(R.string.check_permission)
                activity.showDialog(tips, UIUtils.getString(R.string.cancel), UIUtils.getString(R.string.ok), View.OnClickListener { activity.mDialog?.dismiss() }) {
                    // Opens this app's settings page with request code 2020. The saved flag is not
                    // changed here.
                    activity.startActivityForResult(
                            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.parse("package:" + UIUtils.getApplication().packageName)),
                            2020
                    )
                    activity.mDialog?.dismiss()
                }
            } else {
                activity.launch {
                    // The old and new directories and their Databases subfolders exist before
                    // checkBackup creates or scans backup roots.
                    FileUtils.createDir(FileUtils.getWutsOldDir())
                    FileUtils.createDir(FileUtils.getWutsOldDir() + "Databases/")
                    FileUtils.createDir(FileUtils.getWutsNewDir())
                    FileUtils.createDir(FileUtils.getWutsNewDir() + "Databases/")
                    withContext(Dispatchers.Main) {
                        // checkBackup is started from the main thread because it checks
                        // permissions and may launch the URI request.
                        checkBackup(activity)
                    }
                }
            }
        } catch (e: Exception) {
            KLog.e(TAG, "onGetkey: " + e.localizedMessage)
        }
    }

    private fun startBillingActivity(activity: BaseActivity) {
        activity.startActivity(Intent(activity, BillingToAndActivity::class.java))
    }

    /**
     * Resets the saved transfer status to false before opening the transfer-type screen with
     * is_can_connect set.
     */
    private fun startSelectTransType(activity: BaseActivity) {
        SaveUtils.saveTransStatus(false)
        val intent = Intent(activity, ToAndSelectTransTypeActivity::class.java)
        intent.putExtra("is_can_connect", true)
        activity.startActivity(intent)
    }

    /**
     * Uses the same business flag as prepareRunEnvironment to label the user as a WB or WA user on
     * the home page.
     */
    private fun reportUserType() {
        if (SaveUtils.isTransBusinessBoolean()) {
            SparrowAnalytics.getInstance().collectExperience(AppAnalytics.Home_Page, "To_Android_WB_User")
        } else {
            SparrowAnalytics.getInstance().collectExperience(AppAnalytics.Home_Page, "To_Android_WA_User")
        }
    }

}
