/*
 * Finishes the parse step: renames a leftover "decoder" key to "decoder_success" for crypt15
 * sources, steps progress up while draining need, then shows 99 and opens the next page.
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

suspend fun ParseKeyActivity.parseAllFinish(need: Ref.IntRef) {
    val deleteFile = File(FileUtils.getPath64ByteKeyToIos("decoder"))
    if (deleteFile.exists()) {
        if (SaveUtils.getWutsFilePath().contains("crypt15")) {
            FileUtils.reName(deleteFile, FileUtils.getPath64ByteKeyToIos("decoder_success"))
        }
    }
    if (need.element >= 0) {
        mProgress += 10
        delay(1)
        // With need 25, need drops to 15, 5, -5; the wheel updates three times and mProgress gains
        // 30.
        while (true) {
            need.element -= 10
            // The cap keeps mProgress/10 at most 99.9 on the wheel.
            if (mProgress > 999) {
                mProgress = 999
            }
            // View access must run on the main thread.
            withContext(Dispatchers.Main) {
                findViewById<ProgressWheel>(R.id.parse_progressbar).setProgress(mProgress / 10.0f)
            }
            if (need.element < 0) {
                break
            }
            mProgress += 10
            delay(1)
        }
    }
    delay(350)
    withContext(Dispatchers.Main) {
        findViewById<ProgressWheel>(R.id.parse_progressbar).setProgress(99F)
        //跳转下一页前判断当前页面是否处于暂停状态
        if (!activityOnPause) goToNextPage()
    }
}
