/*
 * Writes an error-level log entry, then calls startIosToAndroidTransfer.
 */
package com.ws.socialtransfer.activity.step_childs

import mt.cydalin.baselibrary.utils.klog.KLog

private fun TransferActivity.logAndStartIosToAndroidTransfer(){
    KLog.e(TAG, "initView--startTransfer")
    startIosToAndroidTransfer()
}
