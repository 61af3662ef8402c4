/*
 * After a 2.5 second pause, shows on the main thread a dialog saying WhatsApp must be uninstalled,
 * whose button opens the app settings. It also reports the same message as a WhatsApp-installed
 * parse error.
 */
package com.ws.wutsandroid.activity

import com.ws.wutsandroid.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import mt.cydalin.baselibrary.utils.UIUtils

internal suspend fun delayThenShowWhatsAppUninstallDialog(activity: ParseCrypt15ToAndActivity) {
    delay(2500)
    withContext(Dispatchers.Main){
        activity.showDialog(
            UIUtils.getString(R.string.to_android_must_uninstall_whatsapp),
            "",
            UIUtils.getString(R.string.uninstall),
            null
        ) {
            // mDialog may be null, so it is dismissed only when set, before the settings screen is
            // opened.
            if (activity.mDialog != null) {
                activity.mDialog!!.dismiss()
            }
            activity.callOpenAppSettings(activity.hostContext)
        }
        activity.callShowParseError(UIUtils.getString(R.string.to_android_must_uninstall_whatsapp),
            ParseCrypt15ToAndActivity.ParseErrorType.WhatsAppInstall)
    }
}
