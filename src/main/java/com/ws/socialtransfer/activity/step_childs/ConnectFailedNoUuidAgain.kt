/*
 * Same steps as connectFailedNoUuid: reports the lost device connection, then logs the missing
 * UUID.
 */
package com.ws.socialtransfer.activity.step_childs

import mt.cydalin.baselibrary.utils.klog.KLog

fun TransferActivity.connectFailedNoUuidAgain() {
    lostDeviceConnect()

    KLog.d("show connect failed,uuid == null")
}
