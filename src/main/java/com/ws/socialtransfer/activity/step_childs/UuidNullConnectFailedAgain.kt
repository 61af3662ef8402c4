/*
 * Takes the same steps as uuidNullConnectFailed: reports the connection lost, then logs the null
 * uuid.
 */
package com.ws.socialtransfer.activity.step_childs

import mt.cydalin.baselibrary.utils.klog.KLog

internal fun TransferActivity.uuidNullConnectFailedAgain() {
    lostDeviceConnect()
    KLog.d("show connect failed,uuid == null")
}
