/*
 * Shows the screen's loading dialog, with no other steps.
 */
package com.ws.socialtransfer.activity.step_childs

internal fun BillingToIOSActivity.showLoadingForSecondPath() {
    showLoadingDialog()
}
