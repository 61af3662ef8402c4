/*
 * Permission callback for choosing contacts one by one: on a full grant it opens
 * ContactsListActivity, and on a partial grant it shows the host's no-permission dialog.
 */
package com.ws.socialtransfer.activity.step_childs

import android.content.Intent

import com.hjq.permissions.OnPermissionCallback
import com.ws.socialtransfer.activity.contacts.ContactsListActivity

import mt.cydalin.baselibrary.base.BaseActivity

/**选择联系人传输 点击后获取联系人权限回调 */
class ContactsListPermissionCallback(
    private val activity: BillingToIOSActivity
): OnPermissionCallback {
    /**
     *    1） 点击“联系人”：
     *
     *             Android：进入到“联系人”页面（看联系人是否能正常读取），如果无权限，则提示：****开启权限。
     */
    override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
        //获取权限成功回调，跳转到选择联系人列表
        if (allGranted) {
            // The list page is started from the screen's own context with no extras, so it reads
            // contacts itself.
            activity.startActivity(
                Intent(
                    activity.requireContext(),
                    ContactsListActivity::class.java
                )
            )
        } else {
            //用户未授权所有权限
            (activity.activity as? BaseActivity)?.showNoPermissionDialog()
        }
    }
}
