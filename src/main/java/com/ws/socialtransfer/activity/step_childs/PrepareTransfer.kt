/*
 * Counts contacts and shows a loading dialog on the main thread when there are more than 200. It
 * then runs DatabaseBackupHelper.backup, and if still active, dismisses loading and moves on.
 */
package com.ws.socialtransfer.activity.step_childs

import com.ws.socialtransfer.activity.contacts.data.ContactManager
import com.ws.socialtransfer.util.DatabaseBackupHelper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

import mt.cydalin.baselibrary.utils.UIUtils

/**
 * 准备传输
 */
internal suspend fun CoroutineScope.prepareTransfer(activity: BillingToIOSActivity) {
    //如果联系人超过200个，则提示等待。
    val contactsSum = ContactManager(UIUtils.getContext()).getContacts(false).size
    if(contactsSum > 200){
        withContext(Dispatchers.Main){
            activity.showLoadingForTransfer()
        }
    }
    // A backup failure is only printed, so the flow still moves to the next step.
    try {
        DatabaseBackupHelper.backup()
    } catch(e: Exception) {
        e.printStackTrace()
    }

    ensureActive()
    withContext(Dispatchers.Main){
        activity.dismissLoadingAndNext()
    }
}
