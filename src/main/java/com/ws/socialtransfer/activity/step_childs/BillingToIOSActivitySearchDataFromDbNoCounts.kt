/*
 * Ends a search that produced no per-category counts. It clears the activity's isSearching flag,
 * then, if the caller's scope is still active, hides the nine category progress spinners. When
 * messageCount is zero it writes "0" into each of the matching count labels, and it closes the
 * loading dialog. It pairs with searchDataFromDbWithCounts, which ends the search the same way but
 * fills the labels from an array.
 */
package com.ws.socialtransfer.activity.step_childs

import android.view.View
import android.widget.TextView
import com.ws.socialtransfer.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import mt.cydalin.baselibrary.widget.CircleProgressBar

suspend fun BillingToIOSActivity.searchDataFromDbNoCounts(scope: CoroutineScope){
                    // Reset before the active check, so the flag clears even when the scope is
                    // cancelled and no views are touched.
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

                        // Only a zero total writes "0"; any other messageCount leaves the labels'
                        // current text unchanged.
                        if(messageCount==0L){
                            findViewById<TextView>(R.id.tv_trans_text).text = "0"
                            findViewById<TextView>(R.id.tv_transfer_photo).text = "0"
                            findViewById<TextView>(R.id.tv_transfer_audio).text = "0"
                            findViewById<TextView>(R.id.tv_transfer_video).text = "0"
                            findViewById<TextView>(R.id.tv_transfer_file).text = "0"
                            findViewById<TextView>(R.id.tv_transfer_emoji).text = "0"
                            findViewById<TextView>(R.id.tv_transfer_location).text = "0"
                            findViewById<TextView>(R.id.tv_transfer_animated_gif).text = "0"
                            findViewById<TextView>(R.id.tv_transfer_voice_notes).text = "0"
                        }

                        // Reached only while the scope is active, so a cancelled scope leaves the
                        // dialog open.
                        dismissLoadingDialog()
                    }
}
