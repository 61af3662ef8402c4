package com.ws.socialtransfer.activity

import android.net.Uri
import android.text.TextUtils
import com.ws.socialtransfer.util.StorageUtils
import java.io.File
import mt.cydalin.baselibrary.utils.DocumentFileHelper
import mt.cydalin.baselibrary.utils.FileUtils
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.utils.klog.KLog
import mt.cydalin.baselibrary.utils.sparrow.AppAnalytics
import mt.cydalin.baselibrary.utils.sparrow.SparrowAnalytics

internal fun fixWutsappSize() {
    FileUtils.createDir(FileUtils.getWutsOldDir())
    FileUtils.createDir(FileUtils.getWutsNewDir())
    FileUtils.createDir(FileUtils.getStorageDir() + "/parsetemp/Databases/")
    FileUtils.createDir(FileUtils.getStorageDir() + "/backup/")
    FileUtils.saveConnLogPath()
    // With no saved path, a crypt14 file of size 1 or less counts as missing, so the crypt15 path
    // is used instead without checking its size here.
    var wutsFilePath: String? = SaveUtils.getWutsFilePath()
    if (TextUtils.isEmpty(wutsFilePath)) {
        wutsFilePath = FileUtils.getWutsRealFilePath("Databases/msgstore.db.crypt14")
        if (FileUtils.getFileSize(wutsFilePath) <= 1) {
            wutsFilePath = FileUtils.getWutsRealFilePath("Databases/msgstore.db.crypt15")
        }
    }
    if (!TextUtils.isEmpty(wutsFilePath)) {
        // A "content://" path points at a SAF document, anything else at a plain file
        val isDocumentFile = wutsFilePath!!.startsWith("content://")
        val fileSize = if (isDocumentFile)
            DocumentFileHelper.getDocumentFileSize(Uri.parse(wutsFilePath))
        else
            FileUtils.getFileSize(File(wutsFilePath))
        KLog.e("fileSize--:" + fileSize + "--Sdcard Size--:" + StorageUtils.getAvailableStore())
        if (fileSize > 0) {
            // The saved guide store is six times the backup size, so a backup measuring 500 gives
            // 3000; a size of zero saves nothing and leaves the earlier value in place.
            SaveUtils.getInstance(UIUtils.getContext()).setGuideStore(6 * fileSize)
            SparrowAnalytics.getInstance().collectExperience(
                AppAnalytics.Backup_WhatsApp,
                AppAnalytics.Backup_Completed_Size,
                AppAnalytics.WhatsApp_Backup_Size,
                FileUtils.fileLengthFormat(fileSize)
            )
        }
    }
}
