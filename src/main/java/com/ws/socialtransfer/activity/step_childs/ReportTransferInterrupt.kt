/*
 * Sends an interrupt report that carries the given reason, waits 300 ms, then returns to the
 * select page on the main thread.
 */
package com.ws.socialtransfer.activity.step_childs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun TransferActivity.reportTransferInterrupt(reason: String) {
    this.sendReport("transfer failed report", "Transfer interrupt report:$reason")
    delay(300)
    withContext(Dispatchers.Main) {
        this@reportTransferInterrupt.toSelectPageOnMain()
    }
}
