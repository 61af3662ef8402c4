/*
 * Handles step 17 the same way, by calling lostDeviceConnect on the activity.
 */
package com.ws.socialtransfer.activity.step_childs

internal suspend fun TransferActivity.startTransferStep17() {
    lostDeviceConnect()
}
