/*
 * Exports contacts on a background coroutine, then on the main thread closes the loading dialog,
 * logs an analytics event and opens the connection selection step.
 */
package com.cydalin.billingwarper

import android.os.Bundle
import com.ws.socialtransfer.activity.AllStepActivity
import com.ws.socialtransfer.util.ContactUtils
import contacts.ContactManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.utils.sparrow.AppAnalytics

internal suspend fun CoroutineScope.prepareGoNext(activity: BillingActivity) {
    // The contact count only decides whether a loading dialog is shown; the export below runs
    // either way.
    val contactSize: Int =
        ContactManager(UIUtils.getContext()).queryContacts(false).size
    // Show the loading dialog only for more than 200 contacts
    if (contactSize > 200) {
        withContext(Dispatchers.Main) {
            startLoading(activity)
        }
    }
    // Export errors are only logged, so the flow still moves to the next step.
    try {
        ContactUtils.exportContacts()
    } catch (e: Exception) {
        e.printStackTrace()
    }
    // A cancelled scope stops here, before any UI change.
    ensureActive()
    withContext(Dispatchers.Main) {
        activity.dismissLoadingDialog()
        activity.sendEvent(AppAnalytics.Home_Action, "BillingToNext")
        forwardNextPage(activity, AllStepActivity.StepPage.ConnectSelect, Bundle())
    }
}
