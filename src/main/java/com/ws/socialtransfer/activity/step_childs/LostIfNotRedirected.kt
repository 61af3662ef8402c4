/*
 * Stops data transfer and reports the connection lost, but only while redirectDone is false.
 */
package com.ws.socialtransfer.activity.step_childs

internal fun TransferActivity.lostIfNotRedirected() {
    if (!redirectDone) {
        doDataTransfer = false
        lostDeviceConnect()
    }
}
