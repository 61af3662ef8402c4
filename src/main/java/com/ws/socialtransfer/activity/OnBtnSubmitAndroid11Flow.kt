/*
 * Chooses the newest WhatsApp msgstore crypt backup from the files DocumentFileHelper finds, saves
 * its uri with SaveUtils and reports which crypt versions were seen. It then routes the submit
 * step. With no backup, it logs the new and old WhatsApp folders and hands off to checkRootWaUri
 * on the main dispatcher. With a backup, it saves the matching root folder and may run backupTask
 * first, then reads the saved path back. A plain file path goes to onBtnSubmitAndroid, an empty
 * path leads to a permission request or the no-WhatsApp screen, and any other path reaches
 * backupCheck on the main dispatcher with the backup's size, time and a storage difference.
 */
package com.ws.socialtransfer.activity

import android.text.TextUtils
import docfile.CryptDocFile
import com.ws.socialtransfer.util.StorageUtils
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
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

internal suspend fun CoroutineScope.onBtnSubmitAndroid11Flow(
    channel: MainToIosChannel,
    activity: BaseActivity
) {
    // These flags are set when any found name ends with that extension, so prefixed variants count
    // too, not only the exact msgstore names.
    var bCrypt12 = false
    var bCrypt14 = false
    var bCrypt15 = false
    var cryptPath: String
    // Holds the newest backup by lastModified. It stays null only when no crypt file is found, and
    // that null later selects the no-backup branch.
    var lastestCryptDocFile: CryptDocFile? =
        null
    val listCrypt =
        DocumentFileHelper.findBackupCryptFile(activity)
    if (listCrypt.size > 0) {
        // Collects only files named exactly msgstore.db.crypt12, crypt14 or crypt15; these get
        // priority over other crypt files below.
        val listCryptDocFile =
            ArrayList<CryptDocFile>()
        for (docFile in listCrypt) {
            cryptPath = docFile.uri.toString()
            KLog.d(
                "MainToIosChannel",
                "cryptPath:$cryptPath"
            )
            if ("msgstore.db.crypt12" == docFile.name) {
                listCryptDocFile.add(docFile)
            }
            if ("msgstore.db.crypt14" == docFile.name) {
                listCryptDocFile.add(docFile)
            }
            if ("msgstore.db.crypt15" == docFile.name) {
                listCryptDocFile.add(docFile)
            }
            // Tracks the newest of all found files, whatever their name. The first file seeds it,
            // and on equal timestamps the earlier file is kept because the comparison is strict.
            if (lastestCryptDocFile != null) {
                if (NumberUtils.toLong(lastestCryptDocFile.lastModified()) < NumberUtils.toLong(
                        docFile.lastModified()
                    )
                ) {
                    lastestCryptDocFile = docFile
                }
            } else {
                lastestCryptDocFile = docFile
            }
            if (docFile.name?.endsWith("db.crypt12") == true) {
                bCrypt12 = true
            }
            if (docFile.name?.endsWith("db.crypt14") == true) {
                bCrypt14 = true
            }
            if (docFile.name?.endsWith("db.crypt15") == true) {
                bCrypt15 = true
            }
        }
        if (lastestCryptDocFile != null) {
            var oldLastestCryptDocFile =
                lastestCryptDocFile
            // Prefer the newest main msgstore backup over any other crypt file
            if (listCryptDocFile.size > 0) {
                // The reset makes the loop below pick the newest among the exact-name files only.
                // Example: a prefixed crypt14 modified at 200 and msgstore.db.crypt12 modified at
                // 100 leave msgstore.db.crypt12 chosen.
                lastestCryptDocFile = null
                for (docFile in listCryptDocFile) {
                    if (null == lastestCryptDocFile || NumberUtils.toLong(
                            lastestCryptDocFile.lastModified()
                        )
                        < NumberUtils.toLong(docFile.lastModified())
                    ) {
                        lastestCryptDocFile = docFile
                    }
                }
                if (null == lastestCryptDocFile) {
                    lastestCryptDocFile =
                        oldLastestCryptDocFile
                } else {
                    oldLastestCryptDocFile = lastestCryptDocFile
                }
            }
            // The stored value is the content uri string of the chosen file, and it is read back
            // later as wutPath.
            SaveUtils.saveWutsFilePath(oldLastestCryptDocFile.uri.toString())
            // Each flag is reported on its own, so a folder with both crypt12 and crypt14 files
            // produces the combined event plus both single events.
            if (bCrypt12 && bCrypt14) {
                SparrowAnalytics.getInstance()
                    .collectExperience(
                        AppAnalytics.Backup_WhatsApp,
                        AppAnalytics.WhatsApp_Path,
                        AppAnalytics.Crypt_Path,
                        AppAnalytics.Crypt_And
                    )
            }
            if (bCrypt14) {
                SparrowAnalytics.getInstance()
                    .collectExperience(
                        AppAnalytics.Backup_WhatsApp,
                        AppAnalytics.WhatsApp_Path,
                        AppAnalytics.Crypt_Path,
                        AppAnalytics.Crypt14
                    )
            }
            if (bCrypt12) {
                SparrowAnalytics.getInstance()
                    .collectExperience(
                        AppAnalytics.Backup_WhatsApp,
                        AppAnalytics.WhatsApp_Path,
                        AppAnalytics.Crypt_Path,
                        AppAnalytics.Crypt12
                    )
            }
            if (bCrypt15) {
                // For crypt15, a separate activity event is sent before the analytics record.
                activity.sendEvent("Crypt15_User", "")
                SparrowAnalytics.getInstance()
                    .collectExperience(
                        AppAnalytics.Backup_WhatsApp,
                        AppAnalytics.WhatsApp_Path,
                        AppAnalytics.Crypt_Path,
                        AppAnalytics.Crypt15
                    )
            }
        }
    } else {
        // Clears any earlier path so that the later read of wutPath sees an empty value.
        SaveUtils.saveWutsFilePath("")
    }
    // This is null only when the backup list was empty.
    if (lastestCryptDocFile == null) {
        val wutsUri =
            DocumentFileCopyHelper.getNewWhatsAppUri(activity)
        val oldWutsUri =
            DocumentFileCopyHelper.getOldWhatsAppUri(activity)
        val outDir = File(FileUtils.getWutsNewDir())
        KLog.d(
            "MainToIosChannel",
            FileUtils.getWutsNewDir()
                    + " ??exists?? " + outDir.exists()
        )
        val oldOutDir = File(FileUtils.getWutsOldDir())
        KLog.d(
            "MainToIosChannel",
            FileUtils.getWutsOldDir()
                    + " ??exists?? " + oldOutDir.exists()
        )
        // Switches to the main dispatcher for checkRootWaUri, and this function resumes only after
        // that call returns.
        withContext(Dispatchers.Main) {
            checkRootWaUri(activity, wutsUri, outDir, channel, oldWutsUri, oldOutDir)
        }
    } else {
        if (lastestCryptDocFile == null) {
            channel.showNoWhatsApp(activity)
            return
        }
        val latestCryptPath = lastestCryptDocFile.uri.toString()
        // A uri containing the transfer app's package name maps to the new WhatsApp directory; any
        // other uri maps to the old one.
        if (latestCryptPath.contains(FileUtils.getTransAppPackageName())) {
            SaveUtils.saveWutsFileRootPath(FileUtils.getWutsNewDir())
        } else {
            SaveUtils.saveWutsFileRootPath(FileUtils.getWutsOldDir())
        }

        // backupTask is awaited at once, so everything below runs only after it finishes.
        if (SaveUtils.getInstance(UIUtils.getContext()).guideStore <= 1) {
            KLog.d(
                "MainToIosChannel",
                "guideStore size is 0,need fixWutsappSize again."
            )
            async { backupTask(channel, activity) }.await()
        }

        // This is normally the uri string saved above, unless backupTask stored something else.
        val wutPath = SaveUtils.getWutsFilePath()
        KLog.e("MainToIosChannel", "last whatsapp path:$wutPath")
        if (!TextUtils.isEmpty(wutPath)) {
            // A content uri string matches none of these prefixes and falls through. Only plain
            // file paths go to onBtnSubmitAndroid, with storage permission marked as granted.
            if (wutPath.startsWith("/storage") || wutPath.startsWith(
                    "/sdcard/"
                )
            ) {
                SaveUtils.saveHasStoragePermission(true)
                channel.onBtnSubmitAndroid(activity)
                return
            }
            val sdCardPath = FileUtils.getSDCardDir().path
            if (wutPath.startsWith(sdCardPath)) {
                SaveUtils.saveHasStoragePermission(true)
                channel.onBtnSubmitAndroid(activity)
                return
            }
        }
        // With an empty path, the code requests access to a root that has no granted uri but has a
        // non-empty Databases folder; otherwise it shows the no-WhatsApp screen. The new root is
        // checked first, and when its uri is missing the old root is not considered.
        if (TextUtils.isEmpty(wutPath)) {
            val newUri = DocumentFileCopyHelper.getNewWhatsAppUri(activity)
            if (null == newUri) {
                val wutsFileListNew =
                    File(FileUtils.getWutsNewDir() + "Databases/").list()
                if (null != wutsFileListNew && wutsFileListNew.isNotEmpty()) {
                    channel.startUriPermissionActivity(activity, "app_new_uri")
                } else {
                    channel.showNoWhatsApp(activity)
                }
            } else {
                val oldUri = DocumentFileCopyHelper.getOldWhatsAppUri(
                    activity
                )
                if (null == oldUri) {
                    val wutsFileListOld =
                        File(FileUtils.getWutsOldDir() + "Databases/").list()
                    if (null != wutsFileListOld && wutsFileListOld.isNotEmpty()) {
                        channel.startUriPermissionActivity(activity, "app_old_uri")
                    } else {
                        channel.showNoWhatsApp(activity)
                    }
                } else {
                    // Both uris are already granted but there is no usable path, so nothing
                    // further is requested.
                    channel.showNoWhatsApp(activity)
                }
            }
            return
        }
        val wutsFileSize = NumberUtils.toLong(lastestCryptDocFile.length())
        val lastBackupTime = NumberUtils.toLong(lastestCryptDocFile.lastModified())
        KLog.e(
            "MainToIosChannel",
            "last whatsapp time:$lastBackupTime  size:$wutsFileSize"
        )
        // This is guideStore minus currently available storage; for example, 5000 and 3000 give
        // 2000. It is negative when more is available than guideStore.
        val guide_add_store =
            SaveUtils.getInstance(UIUtils.getContext()).guideStore - StorageUtils.getAvailableStore()
        // Reports the difference between System.currentTimeMillis() and the j() value, formatted
        // by formatLongToTimeStr.
        SparrowAnalytics.getInstance().collectExperience(
            AppAnalytics.Backup_WhatsApp, AppAnalytics.Backup_Completed_Time,
            AppAnalytics.Backup_Latest_Time, TimeUtil.formatLongToTimeStr(System.currentTimeMillis() - lastBackupTime)
        )
        // backupCheck runs on the main dispatcher with the chosen file, its size, the storage
        // difference and its timestamp.
        withContext(Dispatchers.Main) {
            backupCheck(
                lastestCryptDocFile,
                channel,
                activity,
                wutsFileSize,
                guide_add_store,
                lastBackupTime
            )
        }
    }
}
