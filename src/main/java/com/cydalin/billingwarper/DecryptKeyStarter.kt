package com.cydalin.billingwarper

import kotlinx.coroutines.CoroutineScope

/**
 * Starts the decrypt key flow through KeyActivity.invokeCheckSendTime.
 */
internal fun CoroutineScope.startDecryptKey(activity: KeyActivity) {
    // The flow is run directly in the caller's context. No coroutine is launched.
    KeyActivity.invokeCheckSendTime(activity)
}
