/*
 * Shows progress, kept in tenths, on the wheel: 455 displays as 45.5.
 */
package com.ws.wutsandroid.activity

import com.ws.wutsandroid.R
import mt.cydalin.baselibrary.widget.ProgressWheel

internal fun ParseKeyToAndActivity.updateProgressBar() {
    findViewById<ProgressWheel>(R.id.parse_progressbar).setProgress(progress / 10F)
}
