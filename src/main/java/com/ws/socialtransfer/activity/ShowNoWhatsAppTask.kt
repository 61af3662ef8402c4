/*
 * Tells the user that no backup file was found. It hides the loading dialog, records an analytics
 * event with If_Have_Backup set to "No", and shows a dialog whose button opens GuideActivity.
 */
package com.ws.socialtransfer.activity

import android.content.Intent
import android.view.View
import com.ws.socialtransfer.R
import mt.cydalin.baselibrary.base.BaseActivity
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.utils.klog.KLog
import mt.cydalin.baselibrary.utils.sparrow.AppAnalytics
import mt.cydalin.baselibrary.utils.sparrow.SparrowAnalytics

class ShowNoWhatsAppTask(val activity: BaseActivity) {

    fun run() {
        // This call sits outside the try, so the loader is hidden even if the analytics or dialog
        // code throws.
        activity.dismissLoadingDialog()
        try {
            SparrowAnalytics.getInstance()
                .collectExperience(
                    AppAnalytics.Backup_WhatsApp, AppAnalytics.Click_Completed,
                    AppAnalytics.If_Have_Backup, "No"
                )
            val message = UIUtils.getString(R.string.no_whatsapp_file)
            val button = UIUtils.getString(R.string.backup_str)
            activity.showDialog(message, "", button, null) { _: View ->
                activity.startActivity(Intent(activity, GuideActivity::class.java))
                // The null check keeps the click handler from throwing when mDialog is unset.
                // GuideActivity is started before the dismiss.
                if (activity.mDialog != null) {
                    activity.mDialog!!.dismiss()
                }
            }
        } catch (e: Exception) {
            // Failures are only logged under the "MainToIosChannel" tag, so in that case no dialog
            // appears.
            KLog.e("MainToIosChannel", "showNoWhatsApp: " + e.localizedMessage)
        }
    }
}
