/*
 * Suspends on TransferActivity's lostDeviceConnect, which is this step's only work.
 */
package com.ws.socialtransfer.activity.step_childs

suspend fun TransferActivity.startTransferLostDevice() {
    lostDeviceConnect()
}
