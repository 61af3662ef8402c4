/*
 * Starts the lost-device transfer path by delegating entirely to lostDeviceConnect.
 */
package com.ws.socialtransfer.activity.step_childs

fun TransferActivity.startTransferLostDevice() {
    lostDeviceConnect()
}
