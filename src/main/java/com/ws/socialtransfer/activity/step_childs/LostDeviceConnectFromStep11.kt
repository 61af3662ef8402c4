/*
 * Forwards a lost device connection at step 11 to lostDeviceConnect.
 */
package com.ws.socialtransfer.activity.step_childs

fun TransferActivity.lostDeviceConnectFromStep11() {
    lostDeviceConnect()
}
