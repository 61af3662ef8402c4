/*
 * Decides, before searching for backups, whether the user must first grant folder access. Without
 * storage permission, it asks for the new WhatsApp root when no WhatsApp or media uri is granted.
 * It asks for the old root when that uri is missing but the old folder shows Media or a msgstore
 * crypt file. It asks for the new root in the same way when only the old uri exists, and each
 * request ends the call. In every other case, and always when storage permission is held, it
 * continues to channel.searchBackup.
 */
package com.ws.socialtransfer.activity

import java.io.File
import mt.cydalin.baselibrary.base.BaseActivity
import com.ws.wutsandroid.util.DocumentFileCopyHelper
import mt.cydalin.baselibrary.utils.FileUtils
import mt.cydalin.baselibrary.utils.klog.KLog

suspend fun onGetStartCheck(channel: MainToIosChannel,activity: BaseActivity) {
    if (!activity.hasStoragePermission()) {
        val oldWutsUri = DocumentFileCopyHelper.getOldWhatsAppUri(
            activity
        )
        val wutsUri = DocumentFileCopyHelper.getNewWhatsAppUri(activity)
        val androidUri = DocumentFileCopyHelper.getAndroidMediaUri(activity)

        if (oldWutsUri == null && wutsUri == null && androidUri == null) {
            channel.startUriPermissionActivity(activity, "app_new_uri")
            return
        }

        // When the old uri is missing but nothing exists on disk there, the new root is not
        // checked and the call falls through to searchBackup.
        if (null == oldWutsUri) {
            val oldPathMedia = File(FileUtils.getWutsOldDir() + "Media/")
            KLog.d("oldPathMedia exists?=" + oldPathMedia.exists())
            val dbs12 =
                File(FileUtils.getWutsOldDir() + "Databases/msgstore.db.crypt12")
            KLog.d("oldPathDbs12 exists?=" + dbs12.exists())
            val dbs14 =
                File(FileUtils.getWutsOldDir() + "Databases/msgstore.db.crypt14")
            KLog.d("oldPathDbs14 exists?=" + dbs14.exists())
            val dbs15 =
                File(FileUtils.getWutsOldDir() + "Databases/msgstore.db.crypt15")
            KLog.d("oldPathDbs15 exists?=" + dbs15.exists())
            if (oldPathMedia.exists() || dbs12.exists() || dbs14.exists() || dbs15.exists()) {
                channel.startUriPermissionActivity(activity, "app_old_uri")
                return
            }
        } else if (null == wutsUri && androidUri == null) {
            val newPathMedia = File(FileUtils.getWutsNewDir() + "Media/")
            KLog.d("newPathMedia exists?=" + newPathMedia.exists())
            val newPathDbs12 =
                File(FileUtils.getWutsNewDir() + "Databases/msgstore.db.crypt12")
            KLog.d("newPathDbs12 exists?=" + newPathDbs12.exists())
            val newPathDbs14 =
                File(FileUtils.getWutsNewDir() + "Databases/msgstore.db.crypt14")
            KLog.d("newPathDbs14 exists?=" + newPathDbs14.exists())
            val newPathDbs15 =
                File(FileUtils.getWutsNewDir() + "Databases/msgstore.db.crypt15")
            KLog.d("newPathDbs15 exists?=" + newPathDbs15.exists())
            if (newPathMedia.exists() || newPathDbs12.exists() || newPathDbs14.exists() || newPathDbs15.exists()) {
                channel.startUriPermissionActivity(activity, "app_new_uri")
                return
            }
        }
    }
    channel.searchBackup(activity)
}
