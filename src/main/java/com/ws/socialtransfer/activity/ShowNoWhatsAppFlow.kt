/*
 * Shows the no-backup prompt once the loading dialog is gone. It first records in analytics that
 * no backup exists, then shows a dialog whose button opens GuideActivity and closes the dialog.
 */
package com.ws.socialtransfer.activity

import android.content.Intent
import com.ws.socialtransfer.R
import mt.cydalin.baselibrary.base.BaseActivity
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.utils.klog.KLog
import mt.cydalin.baselibrary.utils.sparrow.AppAnalytics
import mt.cydalin.baselibrary.utils.sparrow.SparrowAnalytics

/**
 * 无whatsapp 的提示.
 */
suspend fun showNoWhatsAppFlow(activity: BaseActivity) {
    activity.dismissLoadingDialog()
    try {
        SparrowAnalytics.getInstance().collectExperience(AppAnalytics.Backup_WhatsApp, AppAnalytics.Click_Completed, AppAnalytics.If_Have_Backup, "No")
        val information = UIUtils.getString(R.string.no_whatsapp_file)
        val guide: String = UIUtils.getString(R.string.backup_str)
        activity.showDialog(information, "", guide, null) {
            // 去看教程
            val intent = Intent(activity, GuideActivity::class.java)
            activity.startActivity(intent)
            activity.mDialog?.dismiss()
        }
    } catch (e: Exception) {
        // Any failure while building the dialog is only logged, so the function returns normally
        // without a prompt.
        KLog.e("MainToIosChannel", "showNoWhatsApp: ${e.localizedMessage}")
    }
}
