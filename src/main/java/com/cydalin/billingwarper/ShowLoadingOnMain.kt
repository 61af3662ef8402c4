/*
 * Shows the loading dialog, and goNextCoroutine calls it inside a main-thread context.
 */
package com.cydalin.billingwarper

internal fun BillingActivity.showLoadingOnMain() {
    showLoadingDialog()
}
