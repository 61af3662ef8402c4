/*
 * Coroutine exception handler that writes every uncaught exception reaching it to the app logger
 * at error level; its context key comes from the constructor argument.
 */
package com.cydalin.cydalor.base

import android.util.Log
import app.util3.Logger
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class CoroutineErrorHandler(key: CoroutineContext.Key<CoroutineExceptionHandler>) :
    CoroutineExceptionHandler,
    AbstractCoroutineContextElement(key) {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Logger.log(Log.ERROR, "CoroutineError", "error:$exception")
    }
}
