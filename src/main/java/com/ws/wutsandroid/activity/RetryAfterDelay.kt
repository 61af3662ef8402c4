/*
 * Counts one more attempt, waits 2500 ms, then shows the install error on the main thread.
 */
package com.ws.wutsandroid.activity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun ParseKeyToAndActivity.retryAfterDelay() {
    stepIndex++
    delay(2500)
    withContext(Dispatchers.Main) {
        showWhatsAppInstallError()
    }
}
