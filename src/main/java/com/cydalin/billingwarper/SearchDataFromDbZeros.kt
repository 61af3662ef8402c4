/*
 * Completes a search whose counts are not used. The search is marked as over, and then, while the
 * coroutine scope is active, the nine progress indicators are hidden, the labels are zeroed if no
 * messages were counted, and the loading dialog is dismissed.
 */
package com.cydalin.billingwarper

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

internal fun BillingActivity.searchDataFromDbZeros(coroutinesScope: CoroutineScope) {
    // The flag is cleared even when the scope is no longer active and the method returns without
    // touching the UI.
    isSearching = false

    val isAlive = coroutinesScope.isActive
    if (!isAlive) {
        return
    }

    cp_trans_text.setVisibility(View.GONE)
    cp_transfer_photo.setVisibility(View.GONE)
    cp_transfer_audio.setVisibility(View.GONE)
    cp_transfer_video.setVisibility(View.GONE)
    cp_transfer_file.setVisibility(View.GONE)
    cp_transfer_emoji.setVisibility(View.GONE)
    cp_transfer_location.setVisibility(View.GONE)
    cp_transfer_animated_gif.setVisibility(View.GONE)
    cp_transfer_voice_notes.setVisibility(View.GONE)
    // Zeros are written only when messageCount is exactly 0L. Otherwise the labels keep their
    // earlier text, although the indicators are still hidden and the dialog is still dismissed.
    if (messageCount == 0L) {
        tv_trans_text.setText("0")
        tv_transfer_photo.setText("0")
        tv_transfer_audio.setText("0")
        tv_transfer_video.setText("0")
        tv_transfer_file.setText("0")
        tv_transfer_emoji.setText("0")
        tv_transfer_location.setText("0")
        tv_transfer_animated_gif.setText("0")
        tv_transfer_voice_notes.setText("0")
    }
    dismissLoadingDialog()
}
