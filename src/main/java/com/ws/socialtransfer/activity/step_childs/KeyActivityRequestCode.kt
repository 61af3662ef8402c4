package com.ws.socialtransfer.activity.step_childs

import com.google.gson.Gson
import com.ws.socialtransfer.R
import java.util.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import mt.cydalin.baselibrary.utils.LoginAndTransferUtils
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.utils.klog.KLog

suspend fun KeyActivity.reportRandomDelayFailure() {
    // Wait a random 0..19 seconds before switching back to the main thread
    val randomTime = Random().nextInt(20) * 1000L
    KLog.e("Random time：$randomTime ")
    // The report is sent before the delay, so only the UI update waits.
    sendReport(
        "login failed decode report ",
        "send code failed, result11 is = ：${Gson().toJson(inj)}"
    )
    delay(randomTime)
    withContext(Dispatchers.Main) {
        sendFailedUpdate()
    }
}

suspend fun KeyActivity.initLogoAndShowFailure() {
    // Runs on the caller's dispatcher, and the UI steps below start only after it returns.
    LoginAndTransferUtils.initLogoFileToDir(hasStoragePermission())
    // These calls change views, so they run on the main thread.
    withContext(Dispatchers.Main) {
        dismissLoadingDialog()
        enableSms()
        enableVoice()
        val string = UIUtils.getString(R.string.failed_send)
        setSendKeyOrVerifyKeyFailTxt(string, true)
    }
}
