/*
 * Finishes the parse step. For crypt15 backups it keeps the decoder key under a success name. It
 * then steps the activity's progress wheel forward by the remaining need, and finally sets the
 * wheel to 99 and opens the next page if the activity is not paused.
 */
package com.ws.socialtransfer.activity.step_childs

import com.ws.socialtransfer.R

import java.io.File

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

import mt.cydalin.baselibrary.utils.FileUtils
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.widget.ProgressWheel

class ParseAllFinishTask(
    private val need: Ref.IntRef,
    private val activity: ParseKeyActivity
) {
    suspend fun run() {
        val path = FileUtils.getPath64ByteKeyToIos("decoder")
        val keyS = File(path)
        // The rename needs both an existing key file and a saved backup path containing "crypt15";
        // otherwise the key keeps its "decoder" name.
        if (keyS.exists() && SaveUtils.getWutsFilePath().contains("crypt15")) {
            FileUtils.reName(keyS, FileUtils.getPath64ByteKeyToIos("decoder_success"))
        }
        // mProgress counts tenths of a percent, and each step adds 10 while need drops by 10. For
        // example, need 25 goes to 15, 5 and then -5, giving three increments; a negative need
        // skips the loop entirely.
        if (need.element >= 0) {
            activity.mProgress += 10
            delay(1)
            while (true) {
                need.element -= 10
                // The clamp runs before each redraw, so the wheel never shows more than 99.9 here.
                if (activity.mProgress > 999) {
                    activity.mProgress = 999
                }
                withContext(Dispatchers.Main) {
                    activity.findViewById<ProgressWheel>(R.id.parse_progressbar).setProgress(activity.mProgress / 10.0f)
                }
                if (need.element < 0) {
                    break
                }
                activity.mProgress += 10
                delay(1)
            }
        }
        // Whatever the loop reached, the wheel ends at 99.
        delay(350)
        withContext(Dispatchers.Main) {
            activity.findViewById<ProgressWheel>(R.id.parse_progressbar).setProgress(99f)
            if (!activity.activityOnPause) {
                activity.goToNextPage()
            }
        }
    }
}
