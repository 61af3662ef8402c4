/*
 * Handles step 3 by calling the activity's lostDeviceConnect handler.
 */
package com.ws.socialtransfer.activity.step_childs

//设备断开
internal suspend fun TransferActivity.startTransferStep3() {
    lostDeviceConnect()
}
