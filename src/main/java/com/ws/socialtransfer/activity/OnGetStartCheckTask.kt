/*
 * Decides, before a backup search starts, whether the user must first grant folder access through
 * a URI permission screen. When storage permission is missing, it reads three saved URIs from
 * DocumentFileCopyHelper. If none is held, it requests "app_new_uri". Otherwise it probes either
 * the old or the new directory for a Media folder or crypt12, crypt14 or crypt15 databases, and
 * requests the matching URI if any of them exists. In every other case control falls through to
 * channel.searchBackup.
 */
package com.ws.socialtransfer.activity

import java.io.File
import mt.cydalin.baselibrary.base.BaseActivity
import com.ws.wutsandroid.util.DocumentFileCopyHelper
import mt.cydalin.baselibrary.utils.FileUtils
import mt.cydalin.baselibrary.utils.klog.KLog

class OnGetStartCheckTask(
    val activity: BaseActivity,
    private val channel: MainToIosChannel
) {

    fun run() {
        // With storage permission granted, the whole check is skipped and the search starts
        // directly.
        if (!activity.hasStoragePermission()) {
            val oldUri = DocumentFileCopyHelper.getOldWhatsAppUri(activity)
            val newUri = DocumentFileCopyHelper.getNewWhatsAppUri(activity)
            val androidMediaUri = DocumentFileCopyHelper.getAndroidMediaUri(activity)
            if (oldUri == null && newUri == null && androidMediaUri == null) {
                channel.startUriPermissionActivity(activity, "app_new_uri")
                return
            }
            // This branch is reached when the new or media URI is held but not the old one, so
            // files in the old directory still trigger a request for access to it.
            if (oldUri == null) {
                val media = File(FileUtils.getWutsOldDir() + "Media/")
                KLog.d("oldPathMedia exists?=" + media.exists())
                val dbs12 = File(FileUtils.getWutsOldDir() + "Databases/msgstore.db.crypt12")
                KLog.d("oldPathDbs12 exists?=" + dbs12.exists())
                val dbs14 = File(FileUtils.getWutsOldDir() + "Databases/msgstore.db.crypt14")
                KLog.d("oldPathDbs14 exists?=" + dbs14.exists())
                val dbs15 = File(FileUtils.getWutsOldDir() + "Databases/msgstore.db.crypt15")
                KLog.d("oldPathDbs15 exists?=" + dbs15.exists())
                // One existing item is enough. For example, if only the crypt14 file is present,
                // "app_old_uri" is requested and the method returns before searchBackup.
                if (media.exists() || dbs12.exists() || dbs14.exists() || dbs15.exists()) {
                    channel.startUriPermissionActivity(activity, "app_old_uri")
                    return
                }
            } else if (newUri == null && androidMediaUri == null) {
                val media = File(FileUtils.getWutsNewDir() + "Media/")
                KLog.d("newPathMedia exists?=" + media.exists())
                val dbs12 = File(FileUtils.getWutsNewDir() + "Databases/msgstore.db.crypt12")
                KLog.d("newPathDbs12 exists?=" + dbs12.exists())
                val dbs14 = File(FileUtils.getWutsNewDir() + "Databases/msgstore.db.crypt14")
                KLog.d("newPathDbs14 exists?=" + dbs14.exists())
                val dbs15 = File(FileUtils.getWutsNewDir() + "Databases/msgstore.db.crypt15")
                KLog.d("newPathDbs15 exists?=" + dbs15.exists())
                if (media.exists() || dbs12.exists() || dbs14.exists() || dbs15.exists()) {
                    channel.startUriPermissionActivity(activity, "app_new_uri")
                    return
                }
            }
        }
        // This is reached with permission, when both URI sides are held, or when the probed
        // directory has none of the four items.
        channel.searchBackup(activity)
    }
}
