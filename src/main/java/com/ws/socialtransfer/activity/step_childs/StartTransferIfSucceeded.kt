/*
 * Starts the transfer in the direction isTransToAndroid selects, but only when res is true; false
 * does nothing.
 */
package com.ws.socialtransfer.activity.step_childs

fun TransferActivity.startTransferIfSucceeded(res: Boolean) {
    if (res) {
        if (isTransToAndroid)
            startIosToAndroidTransfer()
        else
            startTransfer()
    }
}
