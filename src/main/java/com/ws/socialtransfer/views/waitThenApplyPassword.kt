/*
 * Waits 300 ms, then calls applyPassword on the main dispatcher, so the callback runs on the UI
 * thread.
 */
package com.ws.socialtransfer.views

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun waitThenApplyPassword(pwd: String, onPassword: (String) -> Unit) {
    delay(300)
    withContext(Dispatchers.Main) { applyPassword(pwd, onPassword) }
}
