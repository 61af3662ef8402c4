package com.cydalin.billingwarper

import android.view.View

internal fun BillingActivity.setUiArgumentsWaBigGif() {
    if (hasStickerDB) {
        viewWaBigGif.setVisibility(View.VISIBLE)
    } else {
        viewWaBigGif.setVisibility(View.GONE)
    }
}
