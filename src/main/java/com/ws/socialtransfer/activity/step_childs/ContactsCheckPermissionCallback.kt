/*
 * Permission callback for the contacts-transfer checkbox. When every requested permission is
 * granted, it asks the screen to re-check its checkbox state. Otherwise it unticks
 * cbCheckTransContacts and shows the hosting BaseActivity's no-permission dialog.
 */
package com.ws.socialtransfer.activity.step_childs

import android.widget.CheckBox

import com.hjq.permissions.OnPermissionCallback
import com.ws.socialtransfer.R

import mt.cydalin.baselibrary.base.BaseActivity

/**
 * 勾选联系人传输 点击后获取联系人权限回调
 */
class ContactsCheckPermissionCallback(
    private val activity: BillingToIOSActivity
) : OnPermissionCallback {

    /**
     * A partial grant is handled like a denial, so the box never stays ticked without full access.
     */
    override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
        if (allGranted) {
            activity.checkIsAllChecked()
        } else {
            //用户未授权所有权限
            activity.requireView().findViewById<CheckBox>(R.id.cbCheckTransContacts).isChecked = false
            (activity.activity as? BaseActivity)?.showNoPermissionDialog()
        }
    }

    override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
        //用户拒绝了所有权限
        activity.requireView().findViewById<CheckBox>(R.id.cbCheckTransContacts).isChecked = false
        (activity.activity as? BaseActivity)?.showNoPermissionDialog()
    }
}
