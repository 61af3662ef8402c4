/*
 * Reports the saved backup's crypt type as an analytics event. It then compares the backup file's
 * modification time with the one stored at login to tell whether the same backup is being reused,
 * and stores the new time.
 */
package com.ws.socialtransfer.activity

import docfile.CryptDocFile
import com.ws.socialtransfer.ToIosApplication
import java.io.File
import mt.cydalin.baselibrary.base.BaseActivity
import mt.cydalin.baselibrary.utils.NumberUtils
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.klog.KLog

suspend fun recordCryptTime(activity: BaseActivity, cryptDocFile: CryptDocFile?) {
    //纪录crypt类型
    val filePath = SaveUtils.getWutsFilePath()
    if (filePath != null) {
        // Checks match the file's extension, so digits elsewhere in the path are ignored.
        val eventValue = when {
            filePath.endsWith("crypt12") -> {
                "Crypt12"
            }
            filePath.endsWith("crypt14") -> {
                "Crypt14"
            }
            filePath.endsWith("crypt15") -> {
                "Crypt15"
            }
            else -> {
                // Unknown extensions send the whole saved path as the event value.
                filePath
            }
        }
        activity.sendEvent("Backup_File_Type", eventValue)

        // 比较crypt文件的最后修改时间与登录时保存的时间，之后保存
        try {
            // Uses the given file's time when one is passed; otherwise it reads the file at the
            // saved path.
            val lastTime: Long = cryptDocFile?.run {
                NumberUtils.toLong(cryptDocFile.lastModified())
            } ?: run {
                NumberUtils.toLong(File(filePath).lastModified())
            }
            val localLastTime = SaveUtils.getWhatsAppCryptTimeWithLogin()
            // A changed time clears gsoninSuccess; an equal one marks the crypt file as the same
            // in ToIosApplication.
            if (lastTime != localLastTime) {
                activity.preferences.gsoninSuccess = ""
            } else {
                // crypt文件相同
                ToIosApplication.setSameCryptFile(true)
            }
            KLog.d("localLastTime=$localLastTime lastTime=${lastTime}")
            SaveUtils.setWhatsAppCryptTimeWithLogin(lastTime)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
