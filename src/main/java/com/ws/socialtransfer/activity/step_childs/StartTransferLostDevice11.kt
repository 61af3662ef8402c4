/*
 * Forwards directly to lostDeviceConnect, adding no checks or extra state.
 */
package com.ws.socialtransfer.activity.step_childs

private fun TransferActivity.startTransferLostDevice11(){
    lostDeviceConnect()
}
