/*
 * Shows the result of a finished database count. The search is marked as over, and then, only
 * while the caller's coroutine scope is still active, the nine progress indicators are hidden,
 * each category count is written into its text view, and the loading dialog is dismissed.
 * genDbCount needs at least nine entries in this order: text, photo, audio, video, file, emoji,
 * location, animated GIF, voice notes.
 */
package com.cydalin.billingwarper

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

internal fun BillingActivity.searchDataFromDbCounts(coroutinesScope: CoroutineScope, genDbCount: LongArray) {
    // isSearching is cleared before the scope check, so a cancelled search still counts as
    // finished even though no views change.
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
    // Each count is shown as a plain decimal string; for example, genDbCount[1] = 42 puts "42" in
    // the photo view.
    tv_trans_text.setText(("" + genDbCount[0]))
    tv_transfer_photo.setText(("" + genDbCount[1]))
    tv_transfer_audio.setText(("" + genDbCount[2]))
    tv_transfer_video.setText(("" + genDbCount[3]))
    tv_transfer_file.setText(("" + genDbCount[4]))
    tv_transfer_emoji.setText(("" + genDbCount[5]))
    tv_transfer_location.setText(("" + genDbCount[6]))
    tv_transfer_animated_gif.setText(("" + genDbCount[7]))
    tv_transfer_voice_notes.setText(("" + genDbCount[8]))

    dismissLoadingDialog()
}
