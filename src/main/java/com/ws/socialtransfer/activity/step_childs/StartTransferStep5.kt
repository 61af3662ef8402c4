/*
 * Handles step 5 by calling the activity's lostDeviceConnect handler.
 */
package com.ws.socialtransfer.activity.step_childs

internal suspend fun TransferActivity.startTransferStep5() {
    lostDeviceConnect()
}
