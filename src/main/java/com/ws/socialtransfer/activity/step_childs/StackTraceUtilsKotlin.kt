package com.ws.socialtransfer.activity.step_childs

import mt.cydalin.baselibrary.utils.klog.KLog

/**
 * Logs where an Rx callback was reached from: the first frames of the current thread's stack.
 */
object StackTraceUtilsKotlin {
    fun showStackRxOfCurrentThread(tag: String, where: String, depth: Int) {
        val frames = Thread.currentThread().stackTrace
        KLog.d(tag, "$where on ${Thread.currentThread().name}: " + frames.drop(3).take(depth).joinToString(" <- "))
    }
}
