/*
 * Advances the parse progress wheel in small steps while the remaining amount in need stays
 * non-negative. It then pauses briefly, shows 99 percent, marks parsing finished, and opens the
 * guide screen with is_can_connect set before closing this activity.
 */
package com.ws.wutsandroid.activity

import android.content.Intent
import com.ws.wutsandroid.R
import state.ParseState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import mt.cydalin.baselibrary.widget.ProgressWheel

internal suspend fun countdownToDonePage(activity: ParseCrypt15ToAndActivity, need: Ref.IntRef) {
    // progress counts in tenths of a percent, capped at 999
    while (need.element >= 0) {
        activity.setProgress2(activity.progress + 10)
        delay(1L)
        need.element -= 10
        if (activity.progress > 999)
            activity.setProgress2(999)

        withContext(Dispatchers.Main) {
            // The view is touched only on the main thread, because the loop itself runs on the
            // caller's dispatcher.
            activity.findViewById<ProgressWheel>(R.id.parse_progressbar).setProgress(activity.progress / 10.0f)
        }
    }
    delay(350L)
    withContext(Dispatchers.Main) {
        activity.findViewById<ProgressWheel>(R.id.parse_progressbar).setProgress(99.0f)
        ParseState.onParseFinished()
        val intent = Intent(activity.applicationContext, GuideToAndActivity::class.java)
        intent.putExtra("is_can_connect", true)
        activity.startActivity(intent)
        activity.finish()
    }
}
