/*
 * Handles step 7 by calling the activity's lostDeviceConnect handler.
 */
package com.ws.socialtransfer.activity.step_childs

//目标设备断开连接了
internal suspend fun TransferActivity.startTransferStep7() {
    lostDeviceConnect()
}
