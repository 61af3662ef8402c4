/*
 * Handles a connection error by reporting the device connection lost, then logging it.
 */
package com.ws.socialtransfer.activity.step_childs

import mt.cydalin.baselibrary.utils.klog.KLog

internal fun TransferActivity.errorConnectFailed() {
    lostDeviceConnect()
    KLog.d("show connect failed, with error")
}
