/*
 * Reports a WhatsApp install failure through runShowFailure; hadCheckTime, raised by
 * showWhatsAppInstallAfterDelay, decides whether an uninstall dialog comes first.
 */
package com.ws.wutsandroid.activity

import com.ws.wutsandroid.R
import mt.cydalin.baselibrary.utils.UIUtils

internal fun ParseKeyToAndActivity.showWhatsAppInstallDialog() {
    // The uninstall dialog is only shown from the third check on
    if (hadCheckTime > 2) {
        showDialog(
            UIUtils.getString(R.string.to_android_must_uninstall_whatsapp),
            "",
            UIUtils.getString(R.string.uninstall), null
        ) {
            // The button dismisses the dialog, then opens app settings.
            mDialog?.dismiss()
            runOpenAppSettings(
                activityContext
            )
        }
    }
    // Runs on every call, dialog or not.
    runShowFailure(
        UIUtils.getString(R.string.to_android_must_uninstall_whatsapp),
        ParseKeyToAndActivity.ParseErrorType.WhatsAppInstall
    )
}
