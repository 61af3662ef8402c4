package com.cydalin.billingwarper

import kotlinx.coroutines.CoroutineScope

/**
 * Runs the decrypt key flow again through KeyActivity.invokeCheckSendTime.
 */
internal fun CoroutineScope.retryDecryptKey(activity: KeyActivity) {
    // This is the same call as the start, so a retry repeats the send-time check.
    KeyActivity.invokeCheckSendTime(activity)
}
