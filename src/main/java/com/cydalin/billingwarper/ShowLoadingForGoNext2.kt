/*
 * Shows the BillingActivity loading dialog, with no thread switch of its own.
 */
package com.cydalin.billingwarper

internal fun BillingActivity.showLoadingForGoNext2() {
    showLoadingDialog()
}
