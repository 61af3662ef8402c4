package com.ws.socialtransfer.activity.step_childs

import mt.cydalin.baselibrary.utils.klog.KLog

/**
 * Takes the errors of the transfer page's timers, which would otherwise reach Rx's default
 * handler and end the app.
 */
object ShareUtils {
    fun handleException(throwable: Throwable) {
        KLog.e("ShareUtils", "handled: " + throwable.message)
    }
}
