/*
 * Handles step 19 by calling the activity's lostDeviceConnect handler.
 */
package com.ws.socialtransfer.activity.step_childs

internal suspend fun TransferActivity.startTransferStep19() {
    lostDeviceConnect()
}
