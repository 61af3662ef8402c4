/*
 * Closes the loading dialog and moves to the ConnectSelect step with an empty Bundle.
 */
package com.ws.socialtransfer.activity.step_childs

import android.os.Bundle

import com.ws.socialtransfer.activity.AllStepActivity

internal fun BillingToIOSActivity.dismissLoadingAndGoToConnectSelect() {
    dismissLoadingDialog()
    toNextPage(AllStepActivity.StepPage.ConnectSelect, Bundle())
}
