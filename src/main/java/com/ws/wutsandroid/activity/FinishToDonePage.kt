/*
 * Sets the wheel to 99, records completion, opens GuideToAndActivity with is_can_connect true, and
 * finishes this activity so it leaves the back stack.
 */
package com.ws.wutsandroid.activity

import analytics.AnalyticsTracker
import android.content.Intent
import com.ws.wutsandroid.R
import mt.cydalin.baselibrary.widget.ProgressWheel

internal fun ParseKeyToAndActivity.finishToDonePage() {
    findViewById<ProgressWheel>(R.id.parse_progressbar).setProgress(99F)
    AnalyticsTracker.trackCompletion()
    startActivity(Intent(applicationContext, GuideToAndActivity::class.java).apply {
        putExtra(
            "is_can_connect",
            true
        )
    })
    finish()
}
