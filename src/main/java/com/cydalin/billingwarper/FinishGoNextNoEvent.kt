/*
 * Hides the loading dialog and goes to the ConnectSelect step without logging an analytics event.
 */
package com.cydalin.billingwarper

import android.os.Bundle
import com.ws.socialtransfer.activity.AllStepActivity

internal fun BillingActivity.finishGoNextNoEvent() {
    dismissLoadingDialog()
    BillingActivity.toNextPage(this, AllStepActivity.StepPage.ConnectSelect, Bundle())
}
