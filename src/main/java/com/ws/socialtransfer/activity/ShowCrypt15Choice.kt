/*
 * Routes the user onward after decoding. Crypt15 backups either skip straight to toIntent or get a
 * dialog to choose the key type, while other backups start toIntent at once. Wherever isCrypt15 is
 * put on toIntent, setDecodeCrypt5 gets the same value. channel.chooseDialog is shared with the
 * caller, so a call made while it is showing does nothing.
 */
package com.ws.socialtransfer.activity

import android.content.Intent
import android.view.View
import com.ws.socialtransfer.R
import com.ws.socialtransfer.ToIosApplication
import java.io.File
import mt.cydalin.baselibrary.base.BaseActivity
import mt.cydalin.baselibrary.utils.FileUtils
import mt.cydalin.baselibrary.utils.UIUtils

/**
 * Only crypt15 backups get the key-type choice; any other path goes straight to toIntent with
 * the decode flag false.
 */
suspend fun showCrypt15Choice(
    activity: BaseActivity,
    wutsFileRootPath: String,
    channel: MainToIosChannel,
    hadParseDb: Boolean,
    toIntent: Intent
) {
    activity.dismissLoadingDialog()
    if (wutsFileRootPath.contains("crypt15")) {
        activity.sendEvent("Crypt15_User", "")
        activity.mDialog?.dismiss()
        val dialog = channel.chooseDialog
        // Returning here keeps a repeated call from stacking a second choice dialog.
        if (dialog.isShowing) {
            return
        }

        if (hadParseDb) {
            val success = File(FileUtils.getPath64ByteKeyToIos("decoder_success"))
            val decoder = File(FileUtils.getPath64ByteKeyToIos("decoder"))
            // A key file from an earlier successful decode, under either name, lets the user skip
            // the dialog; the success file is renamed to the decoder path.
            if (success.exists() || decoder.exists()) {
                // 成功过，直接跳过
                FileUtils.reName(
                    success, FileUtils.getPath64ByteKeyToIos("decoder")
                )
                toIntent.putExtra("isCrypt15", true)
                ToIosApplication.setDecodeCrypt5(true)
                activity.startActivity(toIntent)
                return
            } else {
                // When parsing succeeded but no key file exists, the flow continues with crypt15
                // decoding off.
                toIntent.putExtra("isCrypt15", false)
                ToIosApplication.setDecodeCrypt5(false)
                activity.startActivity(toIntent)
                return
            }
        }

        val title: String = UIUtils.getString(R.string.choose_crypt15_encode_type)
        val iconId: Int = R.mipmap.wuts_img_encrypted_type_choose
        val defaultLabel = UIUtils.getString(R.string.crypt15_encode_type_64_key)
        // 有忘记密码的按钮
        val forgetLabel = UIUtils.getString(R.string.login_password_hit)
        // The 64-byte key option continues to toIntent with crypt15 decoding on and closes both
        // dialogs.
        val defaultClickListener: View.OnClickListener = View.OnClickListener {
            toIntent.putExtra("isCrypt15", true)
            ToIosApplication.setDecodeCrypt5(true)
            activity.startActivity(toIntent)
            activity.mDialog?.dismiss()
            channel.chooseDialog.dismiss()
        }
        // The forgotten-password option closes both dialogs and opens the screenshot guide, marked
        // as coming from backup, instead of toIntent.
        val forgetClickListener: View.OnClickListener = View.OnClickListener {
            activity.mDialog?.dismiss()
            channel.chooseDialog.dismiss()
            val intent = Intent(activity, GuideCrypt15ScreenShootActivity::class.java)
            intent.putExtra("from_backup", true)
            activity.startActivity(intent)
        }
        dialog.setContent(
            title,
            iconId,
            defaultLabel,
            forgetLabel,
            defaultClickListener,
            forgetClickListener
        ).show()
    } else {
        ToIosApplication.setDecodeCrypt5(false)
        activity.startActivity(toIntent)
    }
}
