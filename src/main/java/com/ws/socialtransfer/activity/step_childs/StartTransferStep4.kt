/*
 * Handles step 4 by calling the activity's lostDeviceConnect handler.
 */
package com.ws.socialtransfer.activity.step_childs

//断开了
internal suspend fun TransferActivity.startTransferStep4() {
    lostDeviceConnect()
}
