package com.cydalin.billingwarper

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

internal fun BillingActivity.setUiArgumentsContacts(coroutinesScope: CoroutineScope) {
    coroutinesScope.ensureActive()

    // Hide the transferred contacts view
    viewTransContacts.setVisibility(View.GONE)

    if (!hasStickerDB) {
        tvWaBigGif.setVisibility(View.GONE)
    } else {
        tvWaBigGif.setVisibility(View.VISIBLE)
    }
}
