/*
 * Runs transfer step 4 through connectManager.socialAppAndroidToIOS2 and reports its Boolean
 * result. Before the call it sets progress to 85 and sets doTransferStep to 4; afterwards
 * doTransferStep goes back to 0. On failure it clears the saved step-2 and step-3 completion flags
 * and the first-step path. It then reports step timings and battery use for either outcome and
 * records finishTime. Last, it sends the result to mHandler on the main dispatcher, unless a retry
 * is pending or the fragment has stopped.
 */
package com.ws.socialtransfer.activity.step_childs

import android.os.Message
import com.connection.ConnectJNI
import com.ws.socialtransfer.ToIosApplication
import com.ws.socialtransfer.util.ContactUtils
import com.ws.socialtransfer.util.ToIosDataUploadUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import mt.cydalin.baselibrary.utils.FileUtils
import mt.cydalin.baselibrary.utils.SaveInstanceUtil
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.utils.klog.KLog

suspend fun TransferActivity.transferStartToIos(scope: CoroutineScope, startTimeOfStep3: Long) {
    ContactUtils.prepareTmpPath(tmpPath)
    progress_cb(85.0)
    KLog.d(TAG, "start Transfer  -- trans and restore cmd")
    doTransferStep = 4
    progressPreviousNum = progressNum
    TransferActivity.checkTime = 1
    errorCode = 0
    // The size argument is selectStore when it exceeds 10, otherwise guideStore.
    val isSuccess = ToIosApplication.getInstance().connectManager.socialAppAndroidToIOS2(
        SaveInstanceUtil.getInstance().keyUuid,
        SaveInstanceUtil.getInstance().keyId,
        FileUtils.getWutsAppRootPath(""),
        tmpPath,
        if (SaveUtils.isTransBusinessBoolean()) ConnectJNI.SocialAppKind.WABusiness_Social.id else ConnectJNI.SocialAppKind.WhatsApp_Social.id,
        transferLogDir,
        SaveUtils.getIsTry(),
        if (SaveUtils.getInstance(UIUtils.getContext())
                .selectStore > 10
        ) SaveUtils.getInstance(UIUtils.getContext()).selectStore else SaveUtils.getInstance(
            UIUtils.getContext()
        ).guideStore,
        4
    )
    KLog.d(TAG, "start Transfer old data -- trans and restore cmd finish $isSuccess")
    // Measured from startTimeOfStep3, so timeStep4 covers everything since that start, not only
    // this call.
    timeStep4 = System.currentTimeMillis() - startTimeOfStep3
    doTransferStep = 0
    // Clearing these flags means the saved state no longer marks steps 2 and 3 as finished after a
    // failed step 4.
    if (!isSuccess) {
        SaveUtils.saveIsTransFinishStep2(false)
        SaveUtils.saveIsTransFinishStep3(false)
        SaveUtils.setToIosStepFirstPath("")
    }
    // Both reports run whatever isSuccess is, using the timings gathered across all steps.
    ToIosDataUploadUtil.executeReportAsync(
        timeDataCopy,
        timeStep1,
        timeStep2,
        timeStep3,
        timeStep4,
        hasStoragePermission()
    )
    ToIosDataUploadUtil.reportTransferTimeAndBattery(
        startTime,
        originBattery,
        battery
    )
    KLog.d(TAG, "start Transfer--result:$isSuccess")
    TransferActivity.finishTime = System.currentTimeMillis()
    // Runs in the caller's scope. isActive skips delivery once that scope is cancelled, and
    // isWaiting skips it while a retry is pending.
    scope.launch(Dispatchers.Main) {
        if (!isWaiting && isActive) {
            KLog.d(TAG, "start Transfer mHandler send --result:$isSuccess mHandler=${mHandler}")
            // If the fragment is no longer running, nothing is sent and progressNum keeps its
            // earlier value.
            if (!isFragmentRunning) return@launch
            progressNum = 100
            val msg = Message()
            // The handler gets code 259 with the Boolean result boxed in obj.
            msg.what = 259
            msg.obj = isSuccess
            // With no handler, the result is only logged and never delivered.
            if (mHandler != null) {
                mHandler!!.sendMessage(msg)
            }
        } else {
            KLog.d(TAG, "waiting retry")
        }
    }
}
