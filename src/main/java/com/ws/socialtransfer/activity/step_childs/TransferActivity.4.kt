package com.ws.socialtransfer.activity.step_childs

import android.os.Message
import com.connection.ConnectJNI
import com.ws.socialtransfer.R
import mt.cydalin.baselibrary.base.BaseFragment
import mt.cydalin.baselibrary.utils.FileUtils
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.ToastUtil
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.utils.klog.KLog
import mt.cydalin.baselibrary.utils.sparrow.AppAnalytics
import mt.cydalin.baselibrary.utils.sparrow.SparrowAnalytics

/**
 * Fragment (it extends BaseFragment) that receives connection and transfer callbacks and maps
 * transfer error codes to a failure page, a report and analytics events.
 */
class TransferActivity : BaseFragment(),
    ConnectJNI.IOnConnect, ConnectJNI.onTransferCallBack, BaseFragment.FragmentListener<TransferActivity.TransferPage> {

    /**
     * Zero means no error is recorded yet. Once it is nonzero, recordErr ignores later messages.
     */
    private var errorCode = 0

    /**
     * Set the first time code 200 arrives, so repeated 200 messages schedule only one delayed 261
     * message.
     */
    private var isWaiting = false
    private var doDataTransfer = false
    private var mHandler: MyHandle? = null

    /** 是否在使用服务尝试再次重连  */
    private var tryToReconnect = false

    /**失败原因  */
    private var failReson = ""


    /** Turns the error code carried by a transfer message into the failure page, log and analytics events. */
    private fun recordErr(message: Message) {
        // Messages whose step (arg1) is 1024 are never recorded as errors.
        if (message.arg1 == 1024) {
            return
        }
        // Only the first nonzero code (arg2) is handled. A zero code means there is no error to
        // record.
        if (errorCode != 0 || message.arg2 == 0) {
            return
        }
        try {
            // Latched before the when so that messages arriving while this one is handled are
            // dropped. Codes 10000 and 10001 clear it again.
            errorCode = message.arg2
            KLog.e(TAG, "mHandler--recordErr income")
            // -8 without a reconnect attempt goes to deviceGetInfoFailed() and sends no fail-code
            // event. Every other code sends one, formatted as "step >> code", e.g. "8 >> -1001".
            if (message.arg2 != -8 || tryToReconnect) {
                sendEvent(AppAnalytics.Authorized_Restore_Fail_Code,
                    message.arg1.toString() + " >> " + message.arg2
                )
            }

            when (message.arg2) {
                0 -> {
                }

                10000 -> {
                    KLog.d("NeedEnterIPhonePassword unlock screen waiting"
                    )
                    ToastUtil.getInstance().show(requireActivity(),
                        UIUtils.getString(R.string.wut_ios_backup_need_ios_unlock),
                        60000)
                    // Waiting for the user to unlock is not a failure, so the latch is cleared and
                    // the next real error is still recorded. The toast stays up for 60000 ms.
                    errorCode = 0
                }

                10001 -> {
                    KLog.d("NeedEnterIPhonePassword unlock screen success"
                    )
                    mDialog?.dismiss()
                    // Unlocking finished, so the dialog and the unlock toast are removed and the
                    // latch is cleared.
                    errorCode = 0
                    ToastUtil.getInstance().cancel()
                }

                -2000 -> {
                    // No page is shown, but errorCode stays -2000, so later errors in this session
                    // are ignored.
                    KLog.e(" -2000   ->{ task canceled }")
                }

                -37, 203, -1004, 211 -> {
                    // These four codes all send the user to the Find My page instead of the
                    // generic failure page.
                    SparrowAnalytics.getInstance().collectExperience(AppAnalytics.Authorize_Judgment,
                        AppAnalytics.Start_Judgment_FindMy, AppAnalytics.If_ClosedFindMy, "NoClosed"
                    )
                    failReson = failReason("OpenFindmyiPhone", message.arg2)
                    KLog.e("KEY_STEP",
                        "Check Find Iphone"
                                + "--step:" + message.arg1
                                + " result:" + message
                    )
                    sendEvent(AppAnalytics.Authorized_Restore_Fail_Msg, message.arg2.toString() + "，OpenFindmyiPhone")
                    setNewFragment(TransferPage.OpenFindMyPhone)
                }
                -355 -> {
                    failReson = failReason("LockScreeniOS13", message.arg2)
                    sendReport("transfer failed report", "LockScreeniOS13")
                    KLog.e(" -355 ->{ LockScreeniOS13")
                    setNewFragment(TransferPage.Failed, false, UIUtils.getString(R.string.wut_ios_backup_need_ios_unlock))
                    sendEvent(AppAnalytics.Authorized_Restore_Fail_Msg, "-355，LockScreeniOS13")
                }
                -356 -> {
                    failReson = failReason("LockScreeniOS13Complete", message.arg2)
                    sendReport("transfer failed report", "LockScreeniOS13Complete")
                    KLog.e(" -356 ->{ LockScreeniOS13Complete")
                    setNewFragment(TransferPage.Failed, false, UIUtils.getString(R.string.wut_ios_backup_need_ios_unlock))
                    sendEvent(AppAnalytics.Authorized_Restore_Fail_Msg,
                        "-356，LockScreeniOS13Complete")
                }
                -1001 -> {
                    KLog.e(" " + message.arg2 + "  ->{ error code can not handle")
                    // The handling depends on the step. Step 8 clears the saved progress of steps
                    // 2 and 3 and the first-step path, then restarts the app. Step 32 checks free
                    // space. Any other step only logs.
                    if (message.arg1 == 8) {
                        SaveUtils.saveIsTransFinishStep2(false)
                        SaveUtils.saveIsTransFinishStep3(false)
                        SaveUtils.setToIosStepFirstPath("")
                        printDatabaseInfo(true)
                        restartApp()
                        sendEvent(AppAnalytics.Authorized_Restore_Fail_Msg, message.arg2.toString() + "，db miss")
                    } else if (message.arg1 == 32) {
                        sendReport("transfer failed report", "-1001 ->android_InsufficientFreeDisk")
                        // When checkSpaces() is true, a copy-failed page with a retry action is
                        // shown. Otherwise only the disk event is sent.
                        if (checkSpaces()) {
                            showErrorPage(UIUtils.getString(R.string.copy_failed), TransferFailType.TransferRetry)
                            sendEvent(AppAnalytics.Authorized_Restore_Fail_Msg, message.arg2.toString() + "，android_File_Copy_Fail")
                        } else {
                            sendEvent(AppAnalytics.Authorized_Restore_Fail_Msg, message.arg2.toString() + "，android_InsufficientFreeDisk")
                        }
                    }
                }
                -101 -> {
                    // Stored as the bare name instead of going through failReason(), so it carries
                    // no code.
                    failReson = "LOCKDOWN_E_SOCKET_LOCKDOWN_ERROR"
                    KLog.e(" -101 ->{ LOCKDOWN_E_SOCKET_LOCKDOWN_ERROR")
                    sendReport("transfer failed report", failReson)
                    SparrowAnalytics.getInstance().collectExperience((
                            if (SaveUtils.getIsTry()) AppAnalytics.Authorize_Transfer_Trial else AppAnalytics.Authorize_Transfer),
                        (if (SaveUtils.getIsTry()) AppAnalytics.Authorized_Interruption_Trial else AppAnalytics.Authorized_Interruption),
                        AppAnalytics.Authorized_Restore_Fail_Msg, AppAnalytics.Secondary_Transmission_Error)
                    // The app is restarted here instead of showing a failure page.
                    restartApp()
                    sendEvent(AppAnalytics.Authorized_Restore_Fail_Msg, message.arg2.toString() + "，" + "LOCKDOWN_E_SOCKET_LOCKDOWN_ERROR")
                }
                -40 -> {
                    failReson = failReason("Need Reconnect iPhone", message.arg2)
                    sendReport("transfer failed report", "Need Reconnect iPhone")
                    KLog.e(" 40  ->{ Need Reconnect")
                    // -40 and 3 lead to the same restart-iPhone error page.
                    showErrorPage(UIUtils.getString(R.string.need_to_restart_iphone), TransferFailType.RestartIphone)
                    sendEvent(AppAnalytics.Authorized_Restore_Fail_Msg, message.arg2.toString() + "，Need Reconnect iPhone")
                }

                -31 -> {
                    failReson = failReason("BackupIsEncrypted", message.arg2)
                    sendReport("transfer failed report", "BackupIsEncrypted")
                    KLog.e(" -31 ->{ BackupIsEncrypted")
                    sendEvent(AppAnalytics.Authorized_Restore_Fail_Msg, "-31，BackupIsEncrypted")

                    setNewFragment(TransferPage.Failed, msg = UIUtils.getString(R.string.crypt15_backup_guide_title))
                }
                -27 -> {
                    failReson = failReason("InvalidPassWord", message.arg2)
                    sendReport("transfer failed report", "InvalidPassWord")
                    KLog.e(" -27 ->{ InvalidPassWord")
                    sendEvent(AppAnalytics.Authorized_Restore_Fail_Msg, message.arg2.toString() + "，InvalidPassWord")
                    setNewFragment(TransferPage.Failed)
                }
                3 -> {
                    SparrowAnalytics.getInstance().collectExperience((
                            if (SaveUtils.getIsTry()) AppAnalytics.Authorize_Transfer_Trial else AppAnalytics.Authorize_Transfer),
                        (if (SaveUtils.getIsTry()) AppAnalytics.Authorized_Interruption_Trial else AppAnalytics.Authorized_Interruption),
                        AppAnalytics.Authorized_Interruption_Percentage_progress,
                        AppAnalytics.Authorized_Restore_Fail_Msg_Click_Iphone_Restart_OK)
                    failReson = "Need restart iPhone"
                    sendReport("transfer failed report", "Need restart iPhone")
                    KLog.e(" 3  ->{ Need restart iPhone")
                    showErrorPage(UIUtils.getString(R.string.need_to_restart_iphone), TransferFailType.RestartIphone)
                    sendEvent(AppAnalytics.Authorized_Restore_Fail_Msg, message.arg2.toString() + "，Need restart iPhone")
                }
                22 -> {
                    failReson = failReason("MDMEncryption", message.arg2)
                    sendReport("transfer failed report", "MDMEncryption")
                    KLog.e(" 22 ->{ MDMEncryption")
                    sendEvent(AppAnalytics.Authorized_Restore_Fail_Msg, message.arg2.toString() + "，MDMEncryption")
                    setNewFragment(TransferPage.Failed)
                }
                25 -> {
                    KLog.e(" 25   ->{ iCloud reading backup }")
                    // No failure page and no failReson are set here. needStopBackupInIphone()
                    // handles the user prompt.
                    needStopBackupInIphone()
                    sendEvent(AppAnalytics.Authorized_Restore_Fail_Msg, message.arg2.toString() + "，iCloud reading backup")
                }
                200 -> {
                    KLog.e(" 200  task want new start,but need wait cancel finish")
                    // A new transfer has to wait for the cancel to finish. Message 261 is posted
                    // once, 30000 ms later. errorCode stays 200 until it is reset elsewhere.
                    if (!isWaiting) {
                        doDataTransfer = true
                        KLog.d(TAG, "canceling,wait 30S ")
                        isWaiting = true
                        mHandler?.sendEmptyMessageDelayed(261, 30000L)
                    }
                }
                207 -> {
                    failReson = failReason("NeedSetBackupPassword", message.arg2)
                    sendReport("transfer failed report", "NeedSetBackupPassword")
                    KLog.d(" 207  ->{ NeedSetBackupPassword")
                    sendEvent(AppAnalytics.Authorized_Restore_Fail_Msg, message.arg2.toString() + "，NeedSetBackupPassword")
                    setNewFragment(TransferPage.Failed)
                }
                -35, -17, 208 -> {
                    failReson = failReason("NeedEnterIPhonePassword", message.arg2)
                    sendReport("transfer failed report", "NeedEnterIPhonePassword")
                    KLog.d(" -35, -17, 208  ->{ NeedEnterIPhonePassword")
                    sendEvent(AppAnalytics.Authorized_Restore_Fail_Msg, message.arg2.toString() + "，NeedSetBackupPassword")
                    setNewFragment(TransferPage.Failed, false, UIUtils.getString(R.string.wut_ios_backup_need_ios_unlock))
                }
                105 -> {
                    failReson = failReason("InsufficientFreeDisk", message.arg2)
                    sendReport("transfer failed report", "105 ->android_InsufficientFreeDisk")
                    KLog.e("105 ->{ InsufficientFreeDisk")

                    SparrowAnalytics.getInstance().collectExperience(AppAnalytics.Authorize_Judgment,
                        AppAnalytics.Start_Judgment_Capacity, AppAnalytics.iOS_Capacity_Judgment, "NoEnough")
                    if (checkSpaces()) {
                        sendEvent(AppAnalytics.Authorized_Restore_Fail_Msg, message.arg2.toString() + "，android_InsufficientFreeDisk")
                    } else {
                        sendEvent(AppAnalytics.Authorized_Restore_Fail_Msg, message.arg2.toString() + "，android_InsufficientFreeDisk")
                    }
                }
                106 -> {
                    sendReport("transfer failed report", "106 ->ios_InsufficientFreeDevice")
                    SparrowAnalytics.getInstance().collectExperience(AppAnalytics.Authorize_Judgment,
                        AppAnalytics.Start_Judgment_Capacity, AppAnalytics.iOS_Capacity_Judgment, "NoEnough")
                    failReson = failReason("ios_InsufficientFreeDevice", message.arg2)
                    KLog.e("106->{ios_InsufficientFreeDevice")
                    tipSpaceToIosIosSpaceNotEnough()
                    sendEvent(AppAnalytics.Authorized_Restore_Fail_Msg, message.arg2.toString() + "，ios_InsufficientFreeDevice")
                }
                -8 -> {
                    // -8 counts as a lost connection only while a reconnect is being tried.
                    // Otherwise it goes to deviceGetInfoFailed() without a report.
                    if (tryToReconnect) {
                        failReson = failReason("DeviceGetInfoFailed", message.arg2)
                        sendReport("transfer failed report", "DeviceGetInfoFailed")
                        KLog.e(" -8 ->{ DeviceGetInfoFailed")
                        lostDeviceConnect()
                        sendEvent(AppAnalytics.Authorized_Restore_Fail_Msg, "-8，DeviceGetInfoFailed")
                    } else {
                        deviceGetInfoFailed()
                    }
                }
                -7 -> {
                    SaveUtils.getDeviceVersion()
                    if (tryToReconnect) {
                        failReson = failReason("DeviceInitFailed", message.arg2)
                        sendReport("transfer failed report", "DeviceInitFailed")
                        KLog.e(" -7 ->{ DeviceInitFailed")
                        lostDeviceConnect()
                    } else {
                        deviceGetInfoFailed()
                    }
                    // Unlike -8, -7 sends this event in both branches.
                    sendEvent(AppAnalytics.Authorized_Restore_Fail_Msg, "-7，DeviceInitFailed")
                }
                -6 -> {
                    failReson = failReason("AppIsNoInstalled", message.arg2)
                    sendReport("transfer failed report", "AppIsNoInstalled")
                    KLog.e(FileUtils.getTransAppName() + " app not install")
                    SparrowAnalytics.getInstance().collectExperience(AppAnalytics.Authorize_Judgment,
                        AppAnalytics.Start_Judgment_WhatsApp, AppAnalytics.If_Install_WhatsApp, "NoInstalled"
                    )
                    tipWhatsappNotInstall()
                    sendEvent(AppAnalytics.Authorized_Restore_Fail_Msg, "-6，" + "AppIsNoInstalled")
                }
                -5 -> {
                    failReson = failReason("BackupWillEncrypted", message.arg2)
                    sendReport("transfer failed report", "BackupWillEncrypted")
                    KLog.e(" -5 ->{ BackupWillEncrypted")
                    setNewFragment(TransferPage.Failed, msg = UIUtils.getString(R.string.crypt15_backup_guide_title))
                    sendEvent(AppAnalytics.Authorized_Restore_Fail_Msg, "-5，BackupWillEncrypted")
                }
                -4 -> {
                    failReson = failReason("iOSVersionIsHigh", message.arg2)
                    sendReport("transfer failed report", "iOSVersionIsHigh")
                    KLog.e(" -4 ->{ iOSVersionIsHigh")
                    setNewFragment(TransferPage.Failed)
                    sendEvent(AppAnalytics.Authorized_Restore_Fail_Msg, "-4，iOSVersionIsHigh")
                }
                -3 -> {
                    failReson = failReason("iOSVersionIsLow", message.arg2)
                    sendReport("transfer failed report", "iOSVersionIsLow")
                    KLog.e(" -3 ->{ iOSVersionIsLow")
                    setNewFragment(TransferPage.Failed)
                    sendEvent(AppAnalytics.Authorized_Restore_Fail_Msg, "-3，iOSVersionIsLow")
                }
                -2 -> {
                    failReson = failReason("DisConnection", message.arg2)
                    sendReport("transfer failed report", "DisConnection")
                    KLog.e(" -2 ->{ disconnection")
                    lostDeviceConnect()
                    sendEvent(AppAnalytics.Authorized_Restore_Fail_Msg, "-2，DisConnection")
                }
                -1 -> {
                    KLog.e("TransferPage.Failed:-1->{ //未知错误")
                    failReson = failReason("unknown mistake", message.arg2)
                    sendReport("transfer failed report", "TranferFailed")
                    setNewFragment(TransferPage.Failed)
                    sendEvent(AppAnalytics.Authorized_Restore_Fail_Msg, "-1，unknown mistake ")
                }
                else -> {
                    // Unknown codes still get the generic failure page. The report carries both
                    // step and code, e.g. "step is --- 8  the errorCode is--42".
                    KLog.e(" " + message.arg2 + "  ->{ error code can not handle")
                    sendReport("transfer failed report",
                        "step is --- " + message.arg1 + "  the errorCode is--" + message.arg2)
                    setNewFragment(TransferPage.Failed)
                    sendEvent(AppAnalytics.Authorized_Restore_Fail_Msg, message.arg2.toString() + "，error code can not handle")
                }
            }
            // Runs after every handled code, including 200 and the reset codes 10000 and 10001.
            if (!hasStoragePermission()) {
                UIUtils.closeWssDb()
            }
        } catch (e: Exception) {
            // Any exception from the handling above is reported instead of thrown. errorCode was
            // already set, so the same message is not processed again.
            sendReport("transfer failed report", e.localizedMessage ?: "recordErr un know")
        }

    }



    /**
     *-----------失败
     */
    enum class TransferFailType {
        NoSpacesAndroid,
        NeedReconnect,
        RestartIphone,
        RestartApp,
        NoSpacesIphone,
        TransferRetry,
        NoInstallWhatsApp,
        NeedPassWord,
        ToAndroidRetry,
        NoSpacesAndroidToAndroid
    }



    /**
     * Target pages for setNewFragment(). recordErr uses only Failed and OpenFindMyPhone.
     */
    enum class TransferPage {
        WhatsappInstaled,
        OpenFindMyPhone,
        UnlockPhone,
        Transfering,
        TransferDone,
        StartTransfer,
        Failed,
        NoTmp,
        DeniedAuth,
        Auth;


    }


}
