package com.cydalin.billingwarper

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

/**
 * Shows the web-link text view while the coroutine is still active.
 */
internal fun CoroutineScope.showLinkWeb(activity: KeyActivity) {
    // Throws if the scope was cancelled, so the UI is not touched afterwards
    ensureActive()

    // Reached only after ensureActive() passes.
    activity.getTvToLinkWeb().visibility = View.VISIBLE

}
