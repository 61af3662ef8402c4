/*
 * Counts one more check, waits 2.5 seconds, then shows the WhatsApp install dialog on the main
 * thread.
 */
package com.ws.wutsandroid.activity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun ParseKeyToAndActivity.showWhatsAppInstallAfterDelay() {
    hadCheckTime++
    delay(2500)
    withContext(Dispatchers.Main) {
        showWhatsAppInstallDialog()
    }
}
