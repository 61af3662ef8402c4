/*
 * Reports the device connection lost, then logs that uuid was null.
 */
package com.ws.socialtransfer.activity.step_childs

import mt.cydalin.baselibrary.utils.klog.KLog

internal fun TransferActivity.uuidNullConnectFailed() {
    lostDeviceConnect()
    KLog.d("show connect failed,uuid == null")
}
