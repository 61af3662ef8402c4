/*
 * Closes any open dialogs, stops data transfer and cancels the running job, then starts transfer
 * again in the direction set by isTransToAndroid.
 */
package com.ws.socialtransfer.activity.step_childs

internal fun TransferActivity.dismissAndRestartTransfer() {
    this.dismissLoadingDialog()
    mDialog?.dismiss()
    doDataTransfer = false
    // Cancels the job only while it is still active, and skips it when no job exists.
    subscribe?.takeIf { it.isActive }?.cancel()
    progressNum = 1
    if (isTransToAndroid) {
        startIosToAndroidTransfer()
    } else {
        startTransfer()
    }
}
