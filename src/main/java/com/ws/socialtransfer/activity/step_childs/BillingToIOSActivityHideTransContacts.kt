/*
 * Hides the transfer-contacts panel, then shows the tvWaBigGif label only when hasStickerDB is set
 * and removes it otherwise.
 */
package com.ws.socialtransfer.activity.step_childs

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.ws.socialtransfer.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

suspend fun BillingToIOSActivity.hideTransContacts(scope: CoroutineScope) {
    // Throws CancellationException if the scope is cancelled, so no views change afterwards.
    scope.ensureActive()
    findViewById<RelativeLayout>(R.id.viewTransContacts).visibility = View.GONE

    if(!hasStickerDB) {
        findViewById<TextView>(R.id.tvWaBigGif).visibility = View.GONE
    }else{
        findViewById<TextView>(R.id.tvWaBigGif).visibility = View.VISIBLE
    }
}
