/*
 * Closes the loading dialog, then opens the connection selection step with an empty Bundle.
 */
package com.cydalin.billingwarper

import android.os.Bundle
import com.ws.socialtransfer.activity.AllStepActivity

internal fun finishAndForwardNext(activity: BillingActivity) {
    activity.dismissLoadingDialog()
    forwardNextPage(activity, AllStepActivity.StepPage.ConnectSelect, Bundle())
}
