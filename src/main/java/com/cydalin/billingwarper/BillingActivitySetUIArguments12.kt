/*
 * Updates sticker-related views for BillingActivity. ensureActive throws if the scope is
 * cancelled, so a cancelled scope changes no views. Otherwise the contacts view is hidden, and the
 * gif hint is shown only when hasStickerData is set.
 */
package com.cydalin.billingwarper

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

fun BillingActivity.setUIArguments12(ctx: CoroutineScope){
    ctx.ensureActive()
    transContactsView.setVisibility(View.GONE)
    if (!hasStickerData) {
        waBigGifHintText.visibility = View.GONE
    } else {
        waBigGifHintText.visibility = View.VISIBLE
    }
}
