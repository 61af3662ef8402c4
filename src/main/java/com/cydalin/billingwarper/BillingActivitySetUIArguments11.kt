/*
 * Shows waBigGifButton only when hasStickerData is set, and removes it from layout otherwise.
 */
package com.cydalin.billingwarper

import android.view.View

fun BillingActivity.setUIArguments11(){
    waBigGifButton.visibility = if (hasStickerData) View.VISIBLE else View.GONE
}
