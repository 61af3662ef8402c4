/*
 * Runs the final copy-and-restore step of an Android-to-iOS transfer for WhatsApp or WhatsApp
 * Business data, then reports timings and hands the result to the activity's handler. Progress is
 * preset to 85 and doTransferStep is 4 only until the native socialAppAndroidToIOS2 call returns
 * its result. A failure clears the saved step markers, and the end message is posted on the main
 * dispatcher only when the activity is not waiting for a retry.
 */
package com.ws.socialtransfer.activity.step_childs

import android.os.Message
import com.connection.ConnectJNI
import com.ws.socialtransfer.ToIosApplication
import com.ws.socialtransfer.util.TmpDirCleaner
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

/**
 * 开始传输到ios
 * @param startTimeOfStep3 第三部开始时间
 */
fun TransferActivity.transferStartToIos(scope: CoroutineScope, startTimeOfStep3: Long) {
    // What earlier runs left beside tmpPath is cleared before the copy so their files are not mixed in.
    TmpDirCleaner.cleanTmpDir(tmpPath)

    progress_cb(85.0);
    KLog.d(TAG, "start Transfer  -- trans and restore cmd")
    doTransferStep = 4
    progressPreviousNum = progressNum
    // This state is shared with the rest of TransferActivity, and errorCode starts from 0 for this
    // run.
    TransferActivity.checkTime = 1
    errorCode = 0
    val result = ToIosApplication.mInstance
        .connectManager
        .socialAppAndroidToIOS2(
            SaveInstanceUtil.getInstance().getKeyUuid(),
            SaveInstanceUtil.getInstance().getKeyId(),
            FileUtils.getWutsAppRootPath(""),
            tmpPath,
            if (SaveUtils.isTransBusinessBoolean()) {
                ConnectJNI.SocialAppKind.WABusiness_Social
            } else {
                ConnectJNI.SocialAppKind.WhatsApp_Social
            }.id,
            transferLogDir,
            SaveUtils.getIsTry(),
            if (SaveUtils.getInstance(UIUtils.getContext()).selectStore > 10) {
                SaveUtils.getInstance(UIUtils.getContext()).selectStore
            } else {
                SaveUtils.getInstance(UIUtils.getContext()).guideStore
            },
            4
        )
    KLog.d(TAG, "start Transfer old data -- trans and restore cmd finish $result")


    // step4 数据拷贝结束
    timeStep4 = System.currentTimeMillis() - startTimeOfStep3
    doTransferStep = 0
    // A failed copy clears the saved step-2 and step-3 completion flags and the first path, so
    // those saved markers no longer record finished steps.
    if (!result) {
        SaveUtils.saveIsTransFinishStep2(false)
        SaveUtils.saveIsTransFinishStep3(false)
        SaveUtils.setToIosStepFirstPath("")
    }

    ToIosDataUploadUtil.reportDataSizeAndSteps(
        hasStoragePermission(),
        timeDataCopy,
        timeStep1,
        timeStep2,
        timeStep3,
        timeStep4
    )
    ToIosDataUploadUtil.reportTransferTime(
        startTime,
        originBattery,
        getBattery()
    )

    KLog.d(TAG, "start Transfer--result:$result")
    TransferActivity.finishTime = System.currentTimeMillis()
    // The reports run before this point on the calling thread. Only the handler message goes
    // through the main dispatcher, and it is dropped while isWaiting is set or the scope is
    // cancelled.
    scope.launch(Dispatchers.Main) {
        if (!isWaiting && isActive) {
            KLog.d(
                TAG,
                "start Transfer mHandler send --result:$result mHandler=$mHandler"
            )
            // If no fragment is running, nothing is sent and progressNum is left unchanged.
            if (isFragmentRunning) {
                progressNum = 100
                val msg = Message()
                msg.what = TransferActivity.KEY_MEG_END
                msg.obj = result
                mHandler?.sendMessage(msg)
            }
        } else {
            KLog.d(TAG, "waiting retry")
        }
    }
}
