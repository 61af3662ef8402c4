/*
 * Handles the contacts permission result before the contact list opens: a grant starts
 * ContactsListActivity from the billing screen's context, while a denial only shows the
 * no-permission dialog, and only when the user chose not to be asked again and the host is a
 * BaseActivity.
 */
package com.cydalin.billingwarper

import android.content.Intent
import com.hjq.permissions.OnPermissionCallback
import com.ws.socialtransfer.activity.contacts.ContactsListActivity
import mt.cydalin.baselibrary.base.BaseActivity

internal class ContactsPermissionListener(private val billingActivity: BillingActivity) : OnPermissionCallback {

        override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
            if (billingActivity.activity is BaseActivity) {
                if (doNotAskAgain) {
                    (billingActivity.activity as BaseActivity).showNoPermissionDialog()
                }
            }
        }

        override fun onGranted(permissions: List<String>, allGranted: Boolean) {
            billingActivity.startActivity(
                Intent(
                    billingActivity.requireContext(),
                    ContactsListActivity::class.java
                )
            )
        }

    }
