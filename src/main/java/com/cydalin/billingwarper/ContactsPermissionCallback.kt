/*
 * Handles the outcome of a contacts permission request for BillingActivity. A grant opens
 * ContactsListActivity, and a denial may show a dialog.
 */
package com.cydalin.billingwarper

import android.content.Intent
import com.hjq.permissions.OnPermissionCallback
import com.ws.socialtransfer.activity.contacts.ContactsListActivity
import mt.cydalin.baselibrary.base.BaseActivity

class ContactsPermissionCallback(private val activity: BillingActivity) : OnPermissionCallback {
    override fun onGranted(list: MutableList<String>, allGranted: Boolean) {
        // The contact list opens on any grant callback, because allGranted is not checked.
        activity.startActivity(
            Intent(
                activity.requireContext(),
                ContactsListActivity::class.java
            )
        )
    }

    override fun onDenied(list: MutableList<String>, permanentlyDenied: Boolean) {
        val host = activity.activity
        // The dialog shows only for a permanent denial with a BaseActivity host, and otherwise
        // nothing happens.
        if (host is BaseActivity && permanentlyDenied) {
            host.showNoPermissionDialog()
        }
    }
}
