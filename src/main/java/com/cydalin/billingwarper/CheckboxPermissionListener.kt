/*
 * Handles the permission result for the contacts checkbox: a denial unchecks the box and, when the
 * user chose not to be asked again and the host is a BaseActivity, shows the no-permission dialog;
 * a grant refreshes the select-all state.
 */
package com.cydalin.billingwarper

import com.hjq.permissions.OnPermissionCallback
import mt.cydalin.baselibrary.base.BaseActivity

internal class CheckboxPermissionListener(private val billingActivity: BillingActivity) : OnPermissionCallback {

    override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
        billingActivity.transContactsCheckBox.isChecked = false
        if (billingActivity.activity is BaseActivity) {
            if (doNotAskAgain) {
                (billingActivity.activity as BaseActivity).showNoPermissionDialog()
            }
        }
    }

    override fun onGranted(permissions: List<String>, allGranted: Boolean) {
        refreshSelectAllState(billingActivity)
    }
}
