/*
 * Redraws the cached progress wheel, scaling progressValue down tenfold, so 999 shows as 99.9.
 */
package com.ws.wutsandroid.activity

import com.ws.wutsandroid.R
import mt.cydalin.baselibrary.widget.ProgressWheel

internal fun ParseKeyToAndActivity.updateProgressWheel() {
    findViewByIdCached(this, R.id.parse_progressbar, ProgressWheel::class.java)
            .setProgress(progressValue / 10f)
}
