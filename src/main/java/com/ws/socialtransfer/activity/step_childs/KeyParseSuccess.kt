package com.ws.socialtransfer.activity.step_childs

import android.os.Bundle

import com.ws.socialtransfer.activity.AllStepActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

import mt.cydalin.baselibrary.network_report.ImageUploadUtils
import mt.cydalin.baselibrary.utils.ByteAndStringUtils
import mt.cydalin.baselibrary.utils.FileUtils
import mt.cydalin.baselibrary.utils.GlobalExecutorService
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.ToolUtil

internal fun keyParseSuccess(
    scope: CoroutineScope, activity: KeyImageChooseScanActivity,
    code: String, fromEnter: Boolean
) {
    activity.sendEvent("Parse_Result","Success")
    activity.dismissLoadingDialog()

    // Arabic locales need the code passed through dealArDCode before it is stored
    if (SaveUtils.isTransBusinessBoolean()) {
        // isTransBusinessBoolean decides which preference gets the code; each call writes only one
        // of Wb and Wa.
        activity.preferences.gsonin64BitKeySuccessWb = if (ToolUtil.getLanguage().contains("ar")) ByteAndStringUtils.dealArDCode(code) else code
    } else {
        activity.preferences.gsonin64BitKeySuccessWa = if (ToolUtil.getLanguage().contains("ar")) ByteAndStringUtils.dealArDCode(code) else code
    }

    // If the scope is cancelled, navigation is skipped, but the key is already saved and the
    // upload still runs.
    if (scope.isActive) {
        val bundle = Bundle()
        bundle.putBoolean("CRYPT15_TYPE", true)
        activity.toNextPage(AllStepActivity.StepPage.ParseKey, bundle)
    }
    GlobalExecutorService.execute {
        if (!fromEnter) {
            ImageUploadUtils.uploadFailImage("dec_suc",FileUtils.getStorageDir() + "/.backup/choose_image.jpg")
        }
    }
}
