/*
 * Finds the newest encrypted backup through DocumentFileHelper, saves its uri and sends analytics
 * for the crypt formats seen, then decides the next screen. SubmitAndroid11Task.run uses SaveUtils
 * state in a fixed order. It saves the file path, then the root directory, and may refresh
 * guideStore through channel.fixWutsappSize. The saved path then chooses between the plain-file
 * flow, a uri permission request, a no-backup message and showLatestBackup. The result dialog
 * calls are switched to Dispatchers.Main with withContext. The top-level submitAndroid11Task only
 * delegates to channel.searchBackup.
 */
package com.ws.socialtransfer.activity

import android.text.TextUtils
import com.ws.socialtransfer.util.StorageUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import mt.cydalin.baselibrary.base.BaseActivity
import com.ws.wutsandroid.util.DocumentFileCopyHelper
import mt.cydalin.baselibrary.utils.DocumentFileHelper
import mt.cydalin.baselibrary.utils.FileUtils
import mt.cydalin.baselibrary.utils.NumberUtils
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.TimeUtil
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.utils.klog.KLog
import mt.cydalin.baselibrary.utils.sparrow.AppAnalytics
import mt.cydalin.baselibrary.utils.sparrow.SparrowAnalytics
import docfile.CryptDocFile

    internal fun submitAndroid11Task(
        channel: MainToIosChannel,
        activity: BaseActivity,
    ) {
        channel.searchBackup(activity)
    }

/**
 * Holds the activity used for storage access and UI, and the channel that owns the follow-up
 * screens; run is suspending and must be called from a coroutine.
 */
class SubmitAndroid11Task(
    private val activity: BaseActivity,
    val channel: MainToIosChannel
) {

    suspend fun run() {
        coroutineScope {
            val files = DocumentFileHelper.findBackupCryptFile(activity)
            var lastFile: CryptDocFile? = null
            // With no files, lastFile stays null, so the root-uri check below ends the run.
            if (files.size > 0) {
                // Only the three exact msgstore.db names are collected here; other names merely
                // ending in db.crypt12/14/15 only set the format flags.
                val msgstoreFiles = ArrayList<CryptDocFile>()
                var hasCrypt12 = false
                var hasCrypt14 = false
                var hasCrypt15 = false
                for (file in files) {
                    KLog.d("MainToIosChannel", "cryptPath:" + file.uri)
                    if (file.name == "msgstore.db.crypt12") {
                        msgstoreFiles.add(file)
                    }
                    if (file.name == "msgstore.db.crypt14") {
                        msgstoreFiles.add(file)
                    }
                    if (file.name == "msgstore.db.crypt15") {
                        msgstoreFiles.add(file)
                    }
                    // keep the most recently modified backup
                    val current = lastFile
                    if (current != null) {
                        // The strict < keeps the first file when timestamps are equal. Example:
                        // files with times 100, 300, 200 leave the 300 one.
                        if (NumberUtils.toLong(current.lastModified()) < NumberUtils.toLong(file.lastModified())) {
                            lastFile = file
                        }
                    } else {
                        lastFile = file
                    }
                    if (file.name?.endsWith("db.crypt12") == true) {
                        hasCrypt12 = true
                    }
                    if (file.name?.endsWith("db.crypt14") == true) {
                        hasCrypt14 = true
                    }
                    if (file.name?.endsWith("db.crypt15") == true) {
                        hasCrypt15 = true
                    }
                }
                if (lastFile != null) {
                    // a plain msgstore backup takes precedence over dated ones
                    if (msgstoreFiles.isNotEmpty()) {
                        val latestFile = lastFile
                        var latestMsgstore: CryptDocFile? = null
                        for (file in msgstoreFiles) {
                            val current = latestMsgstore
                            // >= skips equal or older entries, so the first of two files with the
                            // same time wins.
                            if (current != null &&
                                NumberUtils.toLong(current.lastModified()) >= NumberUtils.toLong(file.lastModified())
                            ) {
                                continue
                            }
                            latestMsgstore = file
                        }
                        if (latestMsgstore != null) {
                            lastFile = latestMsgstore
                        }
                        if (lastFile == null) {
                            lastFile = latestFile
                        }
                    }
                    // The uri string saved here is read back later through
                    // SaveUtils.getWutsFilePath to choose the follow-up path.
                    SaveUtils.saveWutsFilePath(lastFile!!.uri.toString())
                    // The flags are not exclusive: with both crypt12 and crypt14 present, three
                    // events are sent (Crypt_And, Crypt14 and Crypt12).
                    if (hasCrypt12 && hasCrypt14) {
                        SparrowAnalytics.getInstance()
                            .collectExperience(
                                AppAnalytics.Backup_WhatsApp, AppAnalytics.WhatsApp_Path,
                                AppAnalytics.Crypt_Path, AppAnalytics.Crypt_And
                            )
                    }
                    if (hasCrypt14) {
                        SparrowAnalytics.getInstance()
                            .collectExperience(
                                AppAnalytics.Backup_WhatsApp, AppAnalytics.WhatsApp_Path,
                                AppAnalytics.Crypt_Path, AppAnalytics.Crypt14
                            )
                    }
                    if (hasCrypt12) {
                        SparrowAnalytics.getInstance()
                            .collectExperience(
                                AppAnalytics.Backup_WhatsApp, AppAnalytics.WhatsApp_Path,
                                AppAnalytics.Crypt_Path, AppAnalytics.Crypt12
                            )
                    }
                    if (hasCrypt15) {
                        // Crypt15 users also get a separate named event through the activity, in
                        // addition to the analytics record.
                        activity.sendEvent("Crypt15_User", "")
                        SparrowAnalytics.getInstance()
                            .collectExperience(
                                AppAnalytics.Backup_WhatsApp, AppAnalytics.WhatsApp_Path,
                                AppAnalytics.Crypt_Path, AppAnalytics.Crypt15
                            )
                    }
                }
            } else {
                SaveUtils.saveWutsFilePath("")
            }
            // With no usable file, the new and old uris and directory existence are gathered here.
            // checkRootWaUri then decides on Dispatchers.Main, and the run ends.
            if (lastFile == null) {
                val newUri = DocumentFileCopyHelper.getNewWhatsAppUri(activity)
                val oldUri = DocumentFileCopyHelper.getOldWhatsAppUri(activity)
                val newDir = File(FileUtils.getWutsNewDir())
                KLog.d("MainToIosChannel", FileUtils.getWutsNewDir() + " ??exists?? " + newDir.exists())
                val oldDir = File(FileUtils.getWutsOldDir())
                KLog.d("MainToIosChannel", FileUtils.getWutsOldDir() + " ??exists?? " + oldDir.exists())
                withContext(Dispatchers.Main) {
                    checkRootWaUri(activity, newUri, newDir, channel, oldUri, oldDir)
                }
                return@coroutineScope
            }
            if (lastFile == null) {
                channel.showNoWhatsApp(activity)
                return@coroutineScope
            }
            val lastUri = lastFile!!.uri.toString()
            // The saved root depends only on whether the chosen uri contains
            // FileUtils.getTransAppPackageName; every other uri is given the old directory.
            if (lastUri.contains(FileUtils.getTransAppPackageName())) {
                SaveUtils.saveWutsFileRootPath(FileUtils.getWutsNewDir())
            } else {
                SaveUtils.saveWutsFileRootPath(FileUtils.getWutsOldDir())
            }
            // A guideStore of 0 or 1 is treated as not yet measured. Awaiting the task makes sure
            // fixWutsappSize has finished before guideStore is read again for remainSize.
            if (SaveUtils.getInstance(UIUtils.getContext()).guideStore <= 1L) {
                KLog.d("MainToIosChannel", "guideStore size is 0,need fixWutsappSize again.")
                val task = async { channel.fixWutsappSize(activity) }
                task.await()
            }
            // The path is read back from SaveUtils, not taken from lastFile.
            val wutsFilePath = SaveUtils.getWutsFilePath()
            KLog.e("MainToIosChannel", "last whatsapp path:$wutsFilePath")
            if (!TextUtils.isEmpty(wutsFilePath)) {
                // a plain file path means the files are reachable with storage permission
                if (wutsFilePath.startsWith("/storage") || wutsFilePath.startsWith("/sdcard/")) {
                    SaveUtils.saveHasStoragePermission(true)
                    channel.onBtnSubmitAndroid(activity)
                    return@coroutineScope
                }
                // Also accepts paths under the SD card directory that FileUtils reports, besides
                // the two literal prefixes above.
                val path = FileUtils.getSDCardDir().path
                if (wutsFilePath.startsWith(path)) {
                    SaveUtils.saveHasStoragePermission(true)
                    channel.onBtnSubmitAndroid(activity)
                    return@coroutineScope
                }
            }
            // With an empty path, permission is requested for the first location whose uri is
            // missing and whose Databases folder lists at least one entry. File.list returns null
            // for a missing or unreadable folder, and that is handled like an empty one.
            if (TextUtils.isEmpty(wutsFilePath)) {
                if (DocumentFileCopyHelper.getNewWhatsAppUri(activity) == null) {
                    val names = File(FileUtils.getWutsNewDir() + "Databases/").list()
                    if (names != null && names.isNotEmpty()) {
                        channel.startUriPermissionActivity(activity, "app_new_uri")
                    } else {
                        channel.showNoWhatsApp(activity)
                    }
                } else if (DocumentFileCopyHelper.getOldWhatsAppUri(activity) == null) {
                    val names = File(FileUtils.getWutsOldDir() + "Databases/").list()
                    if (names != null && names.isNotEmpty()) {
                        channel.startUriPermissionActivity(activity, "app_old_uri")
                    } else {
                        channel.showNoWhatsApp(activity)
                    }
                } else {
                    channel.showNoWhatsApp(activity)
                }
                return@coroutineScope
            }
            val size = NumberUtils.toLong(lastFile!!.length())
            val time = NumberUtils.toLong(lastFile!!.lastModified())
            KLog.e("MainToIosChannel", "last whatsapp time:$time  size:$size")
            // remainSize is guideStore minus the storage available now. Example: guideStore 5,000
            // and 3,000 available give 2,000, which is passed to showLatestBackup.
            val remainSize = SaveUtils.getInstance(UIUtils.getContext()).guideStore - StorageUtils.getAvailableStore()
            SparrowAnalytics.getInstance()
                .collectExperience(
                    AppAnalytics.Backup_WhatsApp, AppAnalytics.Backup_Completed_Time,
                    AppAnalytics.Backup_Latest_Time, TimeUtil.formatLongToTimeStr(System.currentTimeMillis() - time)
                )
            // Only this final step runs on Dispatchers.Main; size and time come from lastFile as
            // read above.
            withContext(Dispatchers.Main) {
                channel.showLatestBackup(activity, lastFile!!, size, remainSize, time)
            }
        }
    }
}
