/*
 * Ends a database search for BillingActivity without counts: it clears the running flag, hides the
 * progress views and closes the loading dialog.
 */
package com.cydalin.billingwarper

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

fun BillingActivity.searchDataFromDb12(ctx: CoroutineScope){
    // This is cleared even when the scope is no longer active.
    isSearchRunning = false
    if (!ctx.isActive) {
        return
    }
    transTextProgress.visibility = View.GONE
    transferGifProgress.visibility = View.GONE
    transferAudioProgress.visibility = View.GONE
    transferVideoProgress.visibility = View.GONE
    transferFileProgress.visibility = View.GONE
    transferEmojiProgress.visibility = View.GONE
    transferLocationProgress.visibility = View.GONE
    transferPhotoProgress.visibility = View.GONE
    transferVoiceProgress.visibility = View.GONE

    // Every label is set to "0" only when messageCount is 0. Otherwise the labels keep whatever
    // text they already had.
    if (messageCount == 0L) {
        transTextLabel.text = "0"
        transferPhotoText.text = "0"
        transferAudioText.text = "0"
        transferVideoText.text = "0"
        transferFileText.text = "0"
        transferEmojiText.text = "0"
        transferLocationText.text = "0"
        transferGifText.text = "0"
        transferVoiceNotesText.text = "0"
    }
    dismissLoadingDialog()
}
