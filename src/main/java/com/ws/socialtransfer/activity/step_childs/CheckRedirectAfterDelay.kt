/*
 * Waits six seconds, then on the main thread drops the transfer and reports a lost connection if
 * no redirect happened.
 */
package com.ws.socialtransfer.activity.step_childs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun TransferActivity.checkRedirectAfterDelay() {
    delay(6000)
    withContext(Dispatchers.Main) {
        if (!redirectDone) {
            doDataTransfer = false
            lostDeviceConnect()
        }
    }

}
