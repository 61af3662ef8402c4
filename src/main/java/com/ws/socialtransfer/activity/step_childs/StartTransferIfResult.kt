/*
 * Starts transfer in the chosen direction only when result is true; otherwise does nothing.
 */
package com.ws.socialtransfer.activity.step_childs

internal fun TransferActivity.startTransferIfResult(result: Boolean) {
    if (result) {
        if (isTransToAndroid) startIosToAndroidTransfer() else startTransfer()
    }
}
