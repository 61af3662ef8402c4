/*
 * Treats a connection error as a lost device connection and logs the failure.
 */
package com.ws.socialtransfer.activity.step_childs

import mt.cydalin.baselibrary.utils.klog.KLog

fun TransferActivity.connectFailedWithError() {
    lostDeviceConnect()
    KLog.d("show connect failed, with error")
}
