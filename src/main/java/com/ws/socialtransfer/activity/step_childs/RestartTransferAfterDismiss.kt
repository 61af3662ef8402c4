/*
 * Closes the dialogs, stops the transfer, cancels any active subscription, resets progress to 1,
 * then starts the transfer again in the direction isTransToAndroid selects.
 */
package com.ws.socialtransfer.activity.step_childs

fun TransferActivity.restartTransferAfterDismiss() {
    dismissLoadingDialog()
    if (mDialog != null) {
        mDialog?.dismiss()
    }
    doDataTransfer = false
    if (subscribe != null && subscribe!!.isActive) {
        subscribe!!.cancel()
    }
    progressNum = 1
    if (isTransToAndroid) {
        startIosToAndroidTransfer()
    } else {
        startTransfer()
    }
}
