/*
 * Reports that WhatsApp must be uninstalled, and also shows an uninstall dialog once
 * retryAfterDelay has raised stepIndex past 2.
 */
package com.ws.wutsandroid.activity

import com.ws.wutsandroid.R
import mt.cydalin.baselibrary.utils.UIUtils

internal fun ParseKeyToAndActivity.showWhatsAppInstallError() {
    // The dialog's button dismisses it and opens app settings; the error below is still reported.
    if (stepIndex > 2) {
        val message = UIUtils.getString(R.string.to_android_must_uninstall_whatsapp)
        val right = UIUtils.getString(R.string.uninstall)
        showDialog(message, "", right, null) {
            mDialog?.dismiss()
            callOpenAppSettings(contextOf)
        }
    }
    val message = UIUtils.getString(R.string.to_android_must_uninstall_whatsapp)
    callShowError(message, ParseKeyToAndActivity.ParseErrorType.WhatsAppInstall)
}
