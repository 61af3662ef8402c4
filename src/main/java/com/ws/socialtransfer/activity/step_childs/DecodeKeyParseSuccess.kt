package com.ws.socialtransfer.activity.step_childs

import android.os.Bundle

import com.ws.socialtransfer.activity.AllStepActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

import kotlin.jvm.internal.Ref

import mt.cydalin.baselibrary.network_report.ImageUploadUtils
import mt.cydalin.baselibrary.utils.ByteAndStringUtils
import mt.cydalin.baselibrary.utils.FileUtils
import mt.cydalin.baselibrary.utils.GlobalExecutorService
import mt.cydalin.baselibrary.utils.sparrow.AppAnalytics
import mt.cydalin.baselibrary.utils.sparrow.SparrowAnalytics

suspend fun decodeKeyParseSuccess(
    scope: CoroutineScope,
    viewModel: KeyImageChooseScanFragment,
    code: String,
    beginDecode: Ref.LongRef,
    fromEnter: Boolean
) {
    viewModel.sendEvent(
        "Parse_Result",
        "Success"
    )

    viewModel.dismissLoadingDialog()
    // The key is saved before the isActive check, so it is kept even if the scope was cancelled.
    viewModel.preferences.setGsonin64bitKey(ByteAndStringUtils.getCodeOnLanguage(code))
    // Navigation and analytics happen only while the scope is active.
    if (scope.isActive) {
        val argument = Bundle()
        argument.putBoolean("CRYPT15_TYPE", true)
        viewModel.toNextPage(AllStepActivity.StepPage.ParseKey, argument)
        SparrowAnalytics.getInstance()
            .collectExperience(
                AppAnalytics.Log_In,
                "Digit64_Key_Input",
                "Parse_Success"
            )
                // beginDecode holds the start time in milliseconds, set by the caller.
                val keyDuration = System.currentTimeMillis() - beginDecode.element
        // Bucket the elapsed parse time in whole seconds for analytics
        val keyDurationStr = when {
            // Integer division: 10999 ms gives 10, which is "5s~10s". Only 11000 ms and up count
            // as "10s+".
            keyDuration / 1000 > 10 -> {
                "10s+"
            }

            // Anything under 6000 ms falls to "1s~5s", even if it took less than a second.
            keyDuration / 1000 > 5 -> {
                "5s~10s"
            }

            else -> {
                "1s~5s"
            }
        }

        SparrowAnalytics.getInstance()
            .collectExperience(
                AppAnalytics.Log_In,
                "Parse_Time",
                "pkeytime",
                keyDurationStr
            )


    }


    // Runs even when the scope is inactive. The image is uploaded only when fromEnter is false.
    GlobalExecutorService.execute {
        if (!fromEnter) {
            ImageUploadUtils.uploadFailImage(
                "dec_suc",
                FileUtils.getStorageDir() + "/.backup/choose_image.jpg"
            )
        }
    }
}
