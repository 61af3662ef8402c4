/*
 * Shows the loading dialog that prepareTransfer uses for over 200 contacts.
 */
package com.ws.socialtransfer.activity.step_childs

internal fun BillingToIOSActivity.showLoadingForTransfer() {
    showLoadingDialog()
}
