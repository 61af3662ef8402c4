/*
 * Shows the activity's loading dialog; prepareGoNext calls it on the main thread.
 */
package com.cydalin.billingwarper

internal fun startLoading(activity: BillingActivity) {
    activity.showLoadingDialog()
}
