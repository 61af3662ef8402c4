/*
 * Handles a failed connection with no UUID by reporting the lost device connection, then logging
 * it.
 */
package com.ws.socialtransfer.activity.step_childs

import mt.cydalin.baselibrary.utils.klog.KLog

fun TransferActivity.connectFailedNoUuid() {
    lostDeviceConnect()
    KLog.d("show connect failed,uuid == null")
}
