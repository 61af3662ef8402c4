/*
 * Ends a database search for BillingActivity by hiding every per-category progress view and
 * filling the category count labels from a count array, then closing the loading dialog.
 */
package com.cydalin.billingwarper

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

fun BillingActivity.searchDataFromDb11(ctx: CoroutineScope, gendbcount: LongArray){
    // The flag is cleared before the active check, so a cancelled search is also marked as no
    // longer running.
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
    // The array must have at least nine entries. Index 0 is text, 1 photo, 2 audio, 3 video, 4
    // file, 5 emoji, 6 location, 7 gif and 8 voice notes, so index 1 feeds the photo label.
    transTextLabel.text = "" + gendbcount[0]
    transferPhotoText.text = "" + gendbcount[1]
    transferAudioText.text = "" + gendbcount[2]
    transferVideoText.text = "" + gendbcount[3]
    transferFileText.text = "" + gendbcount[4]
    transferEmojiText.text = "" + gendbcount[5]
    transferLocationText.text = "" + gendbcount[6]
    transferGifText.text = "" + gendbcount[7]
    transferVoiceNotesText.text = "" + gendbcount[8]
    dismissLoadingDialog()
}
