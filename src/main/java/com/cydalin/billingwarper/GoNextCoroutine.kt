/*
 * Loads contacts and shows a loading dialog on the main thread when there are over 200 of them. It
 * then clears the temp directory and finishes by moving to the next step on the main thread.
 */
package com.cydalin.billingwarper

import com.ws.socialtransfer.activity.contacts.data.ContactManager
import com.ws.socialtransfer.util.TmpDirCleaner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import mt.cydalin.baselibrary.utils.UIUtils
import kotlin.coroutines.coroutineContext

internal suspend fun BillingActivity.goNextCoroutine() {
    val contactManager = ContactManager(UIUtils.getContext())
    val contacts = contactManager.loadContacts(false)
    // Only more than 200 contacts get a loading dialog
    if (contacts.size > 200) {
        withContext(Dispatchers.Main) { showLoadingOnMain() }
    }
    // A cleaning failure is only printed, so navigation still happens.
    try {
        TmpDirCleaner.clean()
    } catch (e: Exception) {
        e.printStackTrace()
    }

    // Cancellation during loading or cleaning stops here, before navigation.
    coroutineContext.ensureActive()
    withContext(Dispatchers.Main) { finishGoNextOnMain() }
}
