/*
 * Decides whether a backup database needs decoding, records the outcome on toIntent and in saved
 * settings, then hands off to showCrypt15Choice on the main thread. Decoding runs on the IO
 * dispatcher, either by parsing the given CryptDocFile or by asking CryptDocUtil whether a parse
 * already happened.
 */
package com.ws.socialtransfer.activity

import android.content.Intent
import android.text.TextUtils
import docfile.CryptDocFile
import com.ws.socialtransfer.util.CryptDocUtil
import com.ws.socialtransfer.util.ToIosDataUploadUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mt.cydalin.baselibrary.base.BaseActivity
import mt.cydalin.baselibrary.utils.FileUtils
import mt.cydalin.baselibrary.utils.SaveUtils

suspend fun navigateToNextPage(
    channel: MainToIosChannel,
    activity: BaseActivity,
    cryptDocFile: CryptDocFile?,
    toIntent: Intent
) {
    val wutsFileRootPath = SaveUtils.getWutsFilePath()
    var hadParseDb = false
    // Parsing is skipped only when the activity has no phone number and the saved path lacks
    // crypt15; for example, an empty number with a crypt14 path leaves hadParseDb false.
    val noNeedParseDb = TextUtils.isEmpty(activity.phoneNumber) && !wutsFileRootPath.contains("crypt15")
    if (!noNeedParseDb) {
        //判断是否解密成功过
        if (cryptDocFile != null) {
            hadParseDb = withContext(Dispatchers.IO) {
                CryptDocUtil.parseDb(cryptDocFile)
            }
            if (hadParseDb) {
                // On success the saved path is repointed to the file's name under the storage
                // backup folder, with a wb_ prefix in business mode.
                val wutsFilePath = StringBuilder()
                    .append(FileUtils.getStorageDir())
                    .append(
                        if (SaveUtils.isTransBusinessBoolean()) {
                            "/backup/wb_"
                        } else {
                            "/backup/"
                        }
                    )
                    .append(cryptDocFile.name).toString()
                SaveUtils.saveWutsFilePath(wutsFilePath)
                toIntent.putExtra("hadParseDb", true)
            }
            // The crypt time is stored whether or not the parse succeeded.
            SaveUtils.setWhatsAppCryptTime(cryptDocFile.lastModified())
        } else {
            hadParseDb = withContext(Dispatchers.IO) {
                CryptDocUtil.hasParseDb()
            }
            if (hadParseDb) {
                toIntent.putExtra("hadParseDb", true)
            }
        }
    }

    if (SaveUtils.isTransBusinessBoolean()) {
        ToIosDataUploadUtil.reportBackupStart()
    }
    // This gets the path read at the start, so the crypt15 check ignores any path saved above.
    withContext(Dispatchers.Main) {
        showCrypt15Choice(
            activity,
            wutsFileRootPath,
            channel,
            hadParseDb,
            toIntent
        )
    }
}
