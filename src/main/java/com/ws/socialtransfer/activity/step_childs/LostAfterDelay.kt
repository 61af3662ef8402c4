/*
 * Waits six seconds, then on the main thread marks the connection lost unless the redirect has
 * finished.
 */
package com.ws.socialtransfer.activity.step_childs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun TransferActivity.lostAfterDelay() {
    delay(6000)
    withContext(Dispatchers.Main) {
        lostIfNotRedirected()
    }
}
