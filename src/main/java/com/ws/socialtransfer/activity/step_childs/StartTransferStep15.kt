/*
 * Handles step 15 by calling the activity's lostDeviceConnect handler, nothing else.
 */
package com.ws.socialtransfer.activity.step_childs

internal suspend fun TransferActivity.startTransferStep15() {
    lostDeviceConnect()
}
