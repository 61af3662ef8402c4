/*
 * Ends a search that produced per-category counts. It clears isSearching, then, if the scope is
 * still active, hides the nine progress spinners and writes each array entry into its count label
 * before closing the loading dialog.
 */
package com.ws.socialtransfer.activity.step_childs

import android.view.View
import android.widget.TextView
import com.ws.socialtransfer.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import mt.cydalin.baselibrary.widget.CircleProgressBar

suspend fun BillingToIOSActivity.searchDataFromDbWithCounts(scope: CoroutineScope,gendbcount: LongArray){
    // Cleared even when the scope is cancelled, before any view work.
    isSearching = false
    if (scope.isActive) {
        findViewById<CircleProgressBar>(R.id.cp_trans_text).visibility = View.GONE
        findViewById<CircleProgressBar>(R.id.cp_transfer_photo).visibility = View.GONE
        findViewById<CircleProgressBar>(R.id.cp_transfer_audio).visibility = View.GONE
        findViewById<CircleProgressBar>(R.id.cp_transfer_video).visibility = View.GONE
        findViewById<CircleProgressBar>(R.id.cp_transfer_file).visibility = View.GONE
        findViewById<CircleProgressBar>(R.id.cp_transfer_emoji).visibility = View.GONE
        findViewById<CircleProgressBar>(R.id.cp_transfer_location).visibility = View.GONE
        findViewById<CircleProgressBar>(R.id.cp_transfer_animated_gif).visibility = View.GONE
        findViewById<CircleProgressBar>(R.id.cp_transfer_voice_notes).visibility = View.GONE

        // The indices are fixed: 0 text, 1 photo, 2 audio, 3 video, 4 file, 5 emoji, 6 location, 7
        // animated gif, 8 voice notes. For example, gendbcount[3] = 12 shows "12" in the video
        // label. An array shorter than nine throws ArrayIndexOutOfBoundsException partway through
        // the updates.
        findViewById<TextView>(R.id.tv_trans_text).text = gendbcount[0].toString()
        findViewById<TextView>(R.id.tv_transfer_photo).text = gendbcount[1].toString()
        findViewById<TextView>(R.id.tv_transfer_audio).text = gendbcount[2].toString()
        findViewById<TextView>(R.id.tv_transfer_video).text = gendbcount[3].toString()
        findViewById<TextView>(R.id.tv_transfer_file).text = gendbcount[4].toString()
        findViewById<TextView>(R.id.tv_transfer_emoji).text = gendbcount[5].toString()
        findViewById<TextView>(R.id.tv_transfer_location).text = gendbcount[6].toString()
        findViewById<TextView>(R.id.tv_transfer_animated_gif).text = gendbcount[7].toString()
        findViewById<TextView>(R.id.tv_transfer_voice_notes).text = gendbcount[8].toString()

        // Skipped when the scope is cancelled, so the dialog then stays visible.
        dismissLoadingDialog()
    }
}
