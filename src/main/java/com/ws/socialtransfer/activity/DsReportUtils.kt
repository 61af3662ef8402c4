package com.ws.socialtransfer.activity

import docfile.CryptDocFile
import java.io.File
import mt.cydalin.baselibrary.base.BaseActivity
import mt.cydalin.baselibrary.utils.FileUtils
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.TimeUtil

/**
 * Reports the backup database the transfer goes on with: its name, size and age.
 */
object DsReportUtils {
    fun collectDatabaseFileInfo(activity: BaseActivity, transferFile: CryptDocFile?) {
        // Without a chosen document the saved backup path is the file.
        val file = File(SaveUtils.getWutsFilePath() ?: "")
        val name = transferFile?.name ?: file.name
        val size = transferFile?.length() ?: FileUtils.getFileSize(file)
        val modified = transferFile?.lastModified() ?: file.lastModified()
        activity.sendEvent(
            "Database_File_Info", name,
            FileUtils.fileLengthFormat(size) + ", " + TimeUtil.formatLongToTimeStr(System.currentTimeMillis() - modified)
        )
    }
}
