/*
 * Handles the transfer-contacts permission result. A grant refreshes the selection state, and a
 * denial unchecks the checkbox.
 */
package com.cydalin.billingwarper

import com.hjq.permissions.OnPermissionCallback
import mt.cydalin.baselibrary.base.BaseActivity

class TransContactsPermissionCallback(private val activity: BillingActivity) : OnPermissionCallback {
    override fun onGranted(list: MutableList<String>, allGranted: Boolean) {
        BillingActivity.refreshSelectionState(activity)
    }

    override fun onDenied(list: MutableList<String>, permanentlyDenied: Boolean) {
        // Any denial clears the checkbox, but the no-permission dialog also needs a permanent
        // denial and a BaseActivity host.
        activity.cbCheckTransContacts.isChecked = false
        val host = activity.activity
        if (host is BaseActivity && permanentlyDenied) {
            host.showNoPermissionDialog()
        }
    }
}
