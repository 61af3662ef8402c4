/*
 * Picks the screen a restore moves on to after a crypt backup file is chosen, as a suspending
 * extension on BaseActivity. It first settles whether the database counts as parsed: it is skipped
 * when there is no phone number and the saved path lacks crypt15, otherwise the given file is
 * parsed, or an earlier parse is checked, on the IO dispatcher. On success toIntent gets
 * hadParseDb, and a given file also has its backup path saved. Then, on the main thread,
 * non-crypt15 paths start toIntent at once, while crypt15 paths either rename the decoder file or
 * let the user choose through chooseDialog.
 */
package com.ws.socialtransfer.activity

import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.ws.socialtransfer.R
import com.ws.socialtransfer.ToIosApplication
import com.ws.socialtransfer.util.CryptDocUtil
import com.ws.socialtransfer.util.ToIosDataUploadUtil
import com.ws.socialtransfer.views.ChooseDialog
import docfile.CryptDocFile
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import mt.cydalin.baselibrary.base.BaseActivity
import mt.cydalin.baselibrary.utils.FileUtils
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.UIUtils

suspend fun BaseActivity.toNextPage(
    cryptDocFile: CryptDocFile?,
    toIntent: Intent,
    chooseDialog: ChooseDialog
): Unit = coroutineScope {
    val wutsFileRootPath = SaveUtils.getWutsFilePath()
    val hadParseDb = if (TextUtils.isEmpty(phoneNumber) && !wutsFileRootPath!!.contains("crypt15")) {
        // 在没有手机号码的时候，及不是crypt15的情况，就不需要解密了
        false
    } else if (cryptDocFile != null) {
        // 解析数据库成功，说明这个crypt文件可用，接下来就用这个来还原
        val parseSuc = async(Dispatchers.IO) {
            // The async is awaited at once, so this only moves the parse onto the IO dispatcher
            // and stays sequential.
            CryptDocUtil.parseDb(cryptDocFile)
        }.await()
        if (parseSuc) {
            // Points the saved path at the copy in the backup folder of the storage dir, prefixed
            // wb_ in Business mode; for example, a fileName of a.crypt14 becomes
            // backup/wb_a.crypt14.
            SaveUtils.saveWutsFilePath("${FileUtils.getStorageDir()}/backup/${if (SaveUtils.isTransBusinessBoolean()) "wb_" else ""}${cryptDocFile.fileName!!}")
            toIntent.putExtra("hadParseDb", true)
        }
        // The file's modified time is stored whether or not the parse succeeded.
        SaveUtils.setWhatsAppCryptTime(cryptDocFile.modifiedTime)
        parseSuc
    } else {
        // 解析数据库成功，说明这个crypt文件可用，接下来就用这个来还原
        val parseSuc = async(Dispatchers.IO) {
            // With no file given, the result depends only on a parse done earlier.
            CryptDocUtil.hasParseDb()
        }.await()
        if (parseSuc) {
            toIntent.putExtra("hadParseDb", true)
        }
        parseSuc
    }

    // 如果是Business，就直接上报备份数据
    if (SaveUtils.isTransBusinessBoolean()) {
        // Runs before the switch to the main thread and does not depend on hadParseDb.
        ToIosDataUploadUtil.reportWhatsAppBackup()
    }
    withContext(Dispatchers.Main) {
        // Closed before any branch, so the loading dialog goes away on every path, including the
        // early return.
        dismissLoadingDialog()
        // 区分是否为Crypt15
        if (wutsFileRootPath.contains("crypt15")) {
            sendEvent("Crypt15_User", "")

            //dialog消失
            mDialog?.dismiss()

            // If the choice dialog is already showing, a repeat call neither starts an activity
            // nor shows the dialog again.
            if (chooseDialog.isShowing) {
                return@withContext
            }
            //需要对decoder_success 进行重命名
            if (hadParseDb) {
                val decoderSucFile = File(FileUtils.getPath64ByteKeyToIos("decoder_success"))
                val decoderFile = File(FileUtils.getPath64ByteKeyToIos("decoder"))
                // Either file is enough; only this branch sets isCrypt15 true and isForeground
                // true before starting toIntent.
                if (decoderSucFile.exists() || decoderFile.exists()) {
                    FileUtils.reName(
                        decoderSucFile,
                        FileUtils.getPath64ByteKeyToIos("decoder")
                    )
                    toIntent.putExtra("isCrypt15", true)
                    ToIosApplication.isForeground = true
                    startActivity(toIntent)
                } else {
                    toIntent.putExtra("isCrypt15", false)
                    ToIosApplication.isForeground = false
                    startActivity(toIntent)
                }
            } else {
                // Without a parsed database the user decides: the first listener goes on with
                // isCrypt15 true, and the second opens the crypt15 guide screen, marked
                // from_backup, instead of toIntent.
                chooseDialog.setContent(
                    UIUtils.getString(R.string.choose_crypt15_encode_type),
                    R.mipmap.wuts_img_encrypted_type_choose,
                    UIUtils.getString(R.string.crypt15_encode_type_64_key),
                    UIUtils.getString(R.string.login_password_hit),
                    View.OnClickListener {
                        // 选择Crypt15直接下一步
                        toIntent.putExtra("isCrypt15", true)
                        ToIosApplication.isForeground = true
                        startActivity(toIntent)
                        mDialog?.dismiss()
                        chooseDialog.dismiss()
                    },
                    View.OnClickListener {
                        mDialog?.dismiss()
                        chooseDialog.dismiss()
                        // 选择key，跳转到引导界面
                        val intent =
                            Intent(this@toNextPage, GuideCrypt15ScreenShootActivity::class.java)
                        intent.putExtra("from_backup", true)
                        startActivity(intent)
                    }
                ).show()
            }
        } else {
            // Non-crypt15 paths carry no isCrypt15 extra.
            ToIosApplication.isForeground = false
            startActivity(toIntent)
        }
    }
}
