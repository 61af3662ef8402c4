package com.ws.socialtransfer.views

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mt.cydalin.baselibrary.utils.SaveUtils

// Counts the password-error wait time down in one-second steps, refreshing the UI on the main thread.
private fun CoroutineScope.loopToRefreshWaitTime(
    titleStr: String,
    needWaitTime: Long,
    showWaitTime: (String, Long) -> Unit,
    onWaitFinished: () -> Unit
) {
    launch {
        withContext(Dispatchers.Main) {
            if (isActive) {
                showWaitTime(titleStr, needWaitTime)
            }
        }
        if (isActive) {
            delay(1000L)
            // The last step still waits a full second, so 500 finishes one second later.
            if (needWaitTime <= 1000L) {
                // Wait is over: clear the stored wait time and let the dialog accept input again.
                SaveUtils.setWhatsAppCrypt15PswErrorWaitTime(0L)
                withContext(Dispatchers.Main) {
                    if (isActive) {
                        onWaitFinished()
                    }
                }
            } else {
                // Each step launches a fresh coroutine in the outer scope, so cancelling that
                // scope ends the countdown. For example, 2500 shows 2500, 1500 and 500.
                this@loopToRefreshWaitTime.loopToRefreshWaitTime(
                    titleStr,
                    needWaitTime - 1000,
                    showWaitTime,
                    onWaitFinished
                )
            }
        }
    }
}

private suspend fun delayedPasswordCheck(pwd: String, onPassword: (String) -> Unit) {
    // Waits 300 ms before handing the password over on the main thread.
    delay(300)
    withContext(Dispatchers.Main) {
        onPassword(pwd)
    }
}
