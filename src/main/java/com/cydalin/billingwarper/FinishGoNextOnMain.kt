/*
 * Hides the loading dialog, logs a BillingToNext home action, then goes to the ConnectSelect step
 * with an empty Bundle.
 */
package com.cydalin.billingwarper

import android.os.Bundle
import com.ws.socialtransfer.activity.AllStepActivity
import mt.cydalin.baselibrary.utils.sparrow.AppAnalytics

internal fun BillingActivity.finishGoNextOnMain() {
    dismissLoadingDialog()
    sendEvent(AppAnalytics.Home_Action, "BillingToNext")
    BillingActivity.toNextPage(this, AllStepActivity.StepPage.ConnectSelect, Bundle())
}
