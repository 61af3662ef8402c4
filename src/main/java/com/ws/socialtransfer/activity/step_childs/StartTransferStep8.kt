/*
 * Handles step 8 by calling the activity's lostDeviceConnect handler.
 */
package com.ws.socialtransfer.activity.step_childs

//设备断开
internal suspend fun TransferActivity.startTransferStep8() {
    lostDeviceConnect()
}
