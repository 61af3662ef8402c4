/*
 * Reports the type of the saved backup file as an event and compares the chosen file's modified
 * time with the time stored at the last login. A different time clears the stored success record
 * through preferences, and an equal time marks the file as the same one in ToIosApplication.
 * Either way the new time is then saved for the next comparison. Nothing happens when no backup
 * path is saved.
 */
package com.ws.socialtransfer.activity

import com.ws.socialtransfer.ToIosApplication
import docfile.CryptDocFile
import java.io.File
import mt.cydalin.baselibrary.base.BaseActivity
import mt.cydalin.baselibrary.utils.NumberUtils
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.klog.KLog

/**
 * 更新最后一次备份/还原Crypt的时间
 */
fun BaseActivity.updateLastCryptTime(cryptDocFile: CryptDocFile?) {
    val filePath = SaveUtils.getWutsFilePath()
    if (filePath != null) {
        // 上报备份文件类型
        when {
            // Branches match the file's extension, so digits elsewhere in the path are ignored.
            filePath.endsWith("crypt12") -> sendEvent(
                "Backup_File_Type",
                "Crypt12"
            )
            filePath.endsWith("crypt14") -> sendEvent(
                "Backup_File_Type",
                "Crypt14"
            )
            filePath.endsWith("crypt15") -> sendEvent(
                "Backup_File_Type",
                "Crypt15"
            )
            else -> sendEvent(
                "Backup_File_Type",
                filePath
            )
        }
        try {
            // Uses the given file's lastModified, and falls back to the file at the saved path;
            // File.lastModified gives 0 for a missing file.
            val lastTime = cryptDocFile?.let {
                NumberUtils.toLong(it.lastModified())
            } ?: NumberUtils.toLong(File(filePath).lastModified())
            val localLastTime = SaveUtils.getWhatsAppCryptTimeWithLogin()
            // For example, a stored 5000 and a current 5000 count as the same backup, while 5000
            // and 6000 reset the record.
            if (lastTime != localLastTime) {
                // 如果两次的值不同，就清空记录
                preferences.setGsoninSuccess("")
            } else {
                // 标记为相同文件
                ToIosApplication.setSameCryptFile(true)
            }
            KLog.d("localLastTime=$localLastTime lastTime=$lastTime")
            // Saved after the comparison, so the next call compares against this file.
            SaveUtils.setWhatsAppCryptTimeWithLogin(lastTime)
        } catch (e: Exception) {
            // A failure is only printed, and the stored time stays as it was if the failure came
            // before the save.
            e.printStackTrace()
        }
    }
}
