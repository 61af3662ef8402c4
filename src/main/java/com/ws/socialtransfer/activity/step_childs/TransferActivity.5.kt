/*
 * Drives the transfer screen by turning error codes from the native connection layer into page
 * changes, reports and analytics events. receiveErrorCode wraps each code in a Message with what =
 * 1 and posts it to mHandler; MyHandle drops it or passes it to recordErrToAndroid. That method
 * then picks a TransferPage or a TransferFailType error page, usually through setNewFragment.
 * Shared flags (errorCode, hasSendCancellingCmd, isTransToAndroid, isDeviceDisConnect,
 * cancelTaskCount) decide whether a code is handled at all, retried with cancelBackup, or shown as
 * a failure. A battery receiver and a cancel action from child fragments can also stop the run and
 * reset the page.
 */
package com.ws.socialtransfer.activity.step_childs

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Message
import android.view.WindowManager
import com.connection.ConnectJNI
import com.ws.socialtransfer.R
import com.ws.socialtransfer.fragment.TransferingFragment
import mt.cydalin.baselibrary.base.BaseFragment
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.ToastUtil
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.utils.klog.KLog
import mt.cydalin.baselibrary.utils.sparrow.AppAnalytics
import java.util.concurrent.TimeUnit

/**
 * 描述 ：转移中界面逻辑处理
 */
class TransferActivity : BaseFragment(), ConnectJNI.IOnConnect, ConnectJNI.onTransferCallBack, BaseFragment.FragmentListener<TransferActivity.TransferPage> {

    /**
     * Set by reconnect() and cleared when the Transfering page is shown; while true, codes -7 and
     * -8 fail at once instead of going through the retry in deviceGetInfoFailed.
     */
    private var tryToReconnect = false

    /**
     * Once code 200 sets this, receiveErrorCode drops every callback and MyHandle ignores every
     * message except what 4100. It also switches the no-space pages to their to-Android wording.
     */
    var isTransToAndroid = false

    /**
     * Set back to 1 by message 4200 together with misunLockConfirm.
     */
    private var unlocTimes = 1

    private var misunLockConfirm = false

    /**
     * While true, setNewFragment returns false for every page. The Failed page still stores
     * doTransferStep and stops the countdown before it returns.
     */
    var isDeviceDisConnect = false

    /**
     * Set by the cancel action in fragmentAction. Then MyHandle drops all messages but 4100, and
     * lostDeviceConnect and deviceGetInfoFailed show a page instead of retrying.
     */
    var hasSendCancellingCmd = false

    /**
     * Retry counter shared by lostDeviceConnect and deviceGetInfoFailed; each retry calls
     * cancelBackup, and at 10 they stop retrying. Codes -2000/-1012 and the failure path of
     * deviceGetInfoFailed reset it to 0.
     */
    private var cancelTaskCount = 0

    /**
     * Only written to the log by resetBrightness; the window brightness itself is reset to the
     * system default.
     */
    private var phoneBrightness = 1.0f

    /**
     * Set back to -1 by resetPage.
     */
    private var finishResult = -1

    /**
     * Pages that setNewFragment can put into R.id.framelayout. OpenFindMyPhone and
     * WhatsappInstaled use PermissionTipsFragment; every other page uses a TransferingFragment.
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
        Auth
    }

    /**
     * Handles one error message: arg1 is the code, arg2 the transfer step, obj the native text.
     * The first nonzero code is stored in errorCode and blocks all later codes until errorCode
     * goes back to 0. Most branches store failReson, send a report and show a page; some retry or
     * only log.
     */
    private fun recordErrToAndroid(msg: Message) {
        // Example: errorCode 0 and arg1 -27 leads to the wrong-password Failed page. A later -2 is
        // then ignored, because errorCode is still -27.
        if (0 == errorCode && msg.arg1 != 0) {
            try {
                ToastUtil.getInstance().cancel()
                // Stored before the when block, so even the codes that only log (such as -2000)
                // keep blocking later codes.
                errorCode = msg.arg1
                sendEvent("To_Android_Transfer_Error_Code", errorCode.toString())
                    msg.obj?.also {
                        sendEvent("To_Android_Transfer_Error_Msg", msg.obj.toString())
                    }
                KLog.e(TAG, "mHandler--recordErr income--" + this.errorCode)
                when (msg.arg1) {
                    -7 -> {
                        SaveUtils.getDeviceVersion()
                        // A reconnect has already been tried, so the run fails now. Without a
                        // reconnect, deviceGetInfoFailed cancels and retries instead.
                        if (tryToReconnect) {
                            failReson = failReason("DeviceInitFailed", msg.arg2)
                            KLog.e(TAG, " -7 ->{ DeviceInitFailed")
                            sendReport("transfer failed report", "DeviceInitFailed")
                            setNewFragment(TransferPage.Failed)
                            lostDeviceConnect()
                        } else {
                            deviceGetInfoFailed()
                        }

                    }

                    -8 -> {
                        SaveUtils.getDeviceVersion()
                        if (tryToReconnect) {
                            failReson = failReason("DeviceGetInfoFailed", msg.arg2)
                            KLog.e(TAG, " -8 ->{ DeviceGetInfoFailed")
                            sendReport("transfer failed report", "DeviceGetInfoFailed")
                            setNewFragment(TransferPage.Failed)
                            lostDeviceConnect()
                        } else {
                            deviceGetInfoFailed()
                        }

                    }

                    -1 -> {
                        KLog.e(TAG, "TransferPage.Failed:-1->{ //未知错误")
                        failReson = failReason("unknown mistake", msg.arg2)
                        sendReport("transfer failed report", "TranferFailed")
                        setNewFragment(TransferPage.Failed)
                    }
                    -1004, -37, 203, 211 -> {
                        failReson = failReason("OpenFindmyiPhone", msg.arg2)
                        KLog.e(TAG, "KEY_STEP_ANDROID", "Check Find Iphone--step:" + msg.arg1 + " result:" + msg)
                        sendReport("transfer failed report", "OpenFindmyiPhone")
                        setNewFragment(TransferPage.OpenFindMyPhone)
                    }

                    22 -> {
                        //MDM 加密的iOS设备
                        failReson = failReason("MDMEncryption", msg.arg2)
                        KLog.e(TAG, " 22 ->{ MDMEncryption")
                        sendReport("transfer failed report", "MDMEncryption")
                        sendEvent("MDM_Fail_User", "")
                        setNewFragment(
                            TransferPage.Failed, false, UIUtils.getString(R.string.mdm_encryption)
                        )
                    }

                    -27 -> {
                        failReson = failReason("InvalidPassWord", msg.arg2)
                        KLog.e(TAG, " -27 ->{ InvalidPassWord")
                        sendReport("transfer failed report", "InvalidPassWord")
                        setNewFragment(
                            TransferPage.Failed, false, UIUtils.getString(R.string.wrong_pwd)
                        )
                    }

                    // The page is switched before needStopBackupInIphone runs. The -1009 read
                    // timeout below takes the same path when progressNum is under 50.
                    25 -> {
                        KLog.e(" 25   ->{ iCloud reading backup }")
                        setNewFragment(TransferPage.NoTmp)
                        needStopBackupInIphone()
                    }

                    -2000, -1012 -> {
                        // Treated as a finished cancel: progress goes back to 1 and the retry
                        // counter is cleared for the next attempt.
                        KLog.e(" -2000||-1012   ->{ task canceled }")
                        progressNum = 1
                        cancelTaskCount = 0
                    }

                    -1010 -> {
                        KLog.e(" -1010   ->{ BACKUP_E_DEVICE_REMOVED }")
                        lostDeviceConnect()
                    }

                    // A toast that stays for up to 60000 ms asks for the iPhone to be unlocked.
                    // errorCode is cleared, so the next code (for example 10001 on success) is
                    // handled again.
                    10000 -> {
                        KLog.d("NeedEnterIPhonePassword unlock screen waiting")
                        ToastUtil.getInstance().show(requireActivity(),
                            UIUtils.getString(R.string.wut_ios_backup_need_ios_unlock), 60000)
                        errorCode = 0
                    }

                    // Unlock confirmed: the dialog and the long toast are closed, and errorCode is
                    // cleared so later codes are handled again.
                    10001 -> {
                        KLog.d("NeedEnterIPhonePassword unlock screen success")
                        getMDialog()?.dismiss()
                        errorCode = 0
                        ToastUtil.getInstance().cancel()
                    }

                    -3 -> {
                        failReson = failReason("iOSVersionIsLow", msg.arg2)
                        sendReport("transfer failed report", "iOSVersionIsLow || " + msg.obj.toString())
                        KLog.e(TAG, " -3 ->{ iOSVersionIsLow")
                        // Only the native text MOBILEBACKUP2_E_MUX_ERROR shows the unlock hint;
                        // any other text, or a null obj, shows the Failed page.
                        msg.obj?.also {
                            if ("MOBILEBACKUP2_E_MUX_ERROR" == it) {
                                showErrorMsg(UIUtils.getString(R.string.wut_ios_backup_need_ios_unlock))
                            } else {
                                setNewFragment(TransferPage.Failed)
                            }
                        } ?: setNewFragment(TransferPage.Failed)

                    }

                    -6 -> {

                        // A missing app is reported only while the device still counts as
                        // connected; otherwise the code is treated as a lost connection.
                        if (!isDeviceDisConnect) {
                            failReson = failReason("AppIsNoInstalled", msg.arg2)
                            KLog.e(TAG, "Tapp not install")
                            sendReport("transfer failed report", "AppIsNoInstalled")
                            tipWhatsappNotInstall()
                        } else {
                            lostDeviceConnect()
                        }

                    }

                    3 -> {
                        val string = UIUtils.getString(R.string.re_tips)
                        showErrorPage(string, TransferFailType.RestartIphone)
                    }

                    -2 -> {
                        failReson = failReason("DisConnection", msg.arg2)
                        sendReport("transfer failed report", "DisConnection")
                        KLog.e(TAG, " -2 ->{ disconnection")
                        lostDeviceConnect()

                    }

                    -4 -> {
                        failReson = failReason("iOSVersionIsHigh", msg.arg2)
                        KLog.e(TAG, " -4 ->{ iOSVersionIsHigh")
                        sendReport("transfer failed report", "iOSVersionIsHigh")
                        setNewFragment(TransferPage.Failed)
                    }

                    -5 -> {
                        failReson = failReason("BackupWillEncrypted", msg.arg2)
                        KLog.e(TAG, " -5 ->{ BackupWillEncrypted")
                        sendReport("transfer failed report", "BackupWillEncrypted")
                        setNewFragment(
                            TransferPage.Failed,
                            msg = UIUtils.getString(R.string.crypt15_backup_guide_title)
                        )
                    }

                    -31 -> {
                        failReson = failReason("BackupIsEncrypted", msg.arg2)
                        KLog.e(TAG, " -31 ->{ BackupIsEncrypted")
                        sendReport("transfer failed report", "BackupIsEncrypted")
                        setNewFragment(
                            TransferPage.Failed, msg = UIUtils.getString(R.string.crypt15_backup_guide_title)
                        )
                    }

                    // Codes 105 and 106 go to the space helpers below, which stop the countdown
                    // and pick the wording from isTransToAndroid.
                    105 -> {
                        failReson = failReason("Android_InsufficientFreeDisk", msg.arg2)
                        KLog.e(TAG, "105 ->{ Android_InsufficientFreeDisk")
                        sendReport("transfer failed report", "Android_InsufficientFreeDisk")
                        tipSpaceAndroidSpaceNotEnough()
                    }

                    106 -> {
                        failReson = failReason("IOS_InsufficientFreeDevice", msg.arg2)
                        KLog.e(TAG, "106->{IOS_InsufficientFreeDevice")
                        sendReport("transfer failed report", "IOS_InsufficientFreeDevice")
                        tipSpaceToIosIosSpaceNotEnough()
                    }

                    // From here on, error callbacks and handler messages are dropped. The pending
                    // 4100 is removed first, so one 4100 at most stays queued, and it fires 10 s
                    // after the latest 200.
                    200 -> {
                        KLog.e(" 200  ->{ task canceling }")
                        isTransToAndroid = true
                        mHandler?.removeMessages(4100)
                        mHandler?.sendEmptyMessageDelayed(4100, 10 * 1000L)
                    }
                    207 -> {
                        failReson = failReason("NeedSetBackupPassword", msg.arg2)
                        sendReport("transfer failed report", "NeedSetBackupPassword")
                        KLog.e(TAG, " 207  ->{ NeedSetBackupPassword")
                        needSetPassword()
                    }

                    // Codes 208 and -17 run the same steps: a report, an analytics event with the
                    // step number, and the unlock hint without a page change.
                    208 -> {
                        failReson = failReason("NeedEnterIPhonePassword", msg.arg2)
                        sendReport("transfer failed report", "NeedEnterIPhonePassword")
                        KLog.d(" -35, -17, 208  ->{ NeedEnterIPhonePassword")
                        sendEvent(AppAnalytics.Authorized_Restore_Fail_Msg, msg.arg2.toString() + "，NeedSetBackupPassword")
                        showErrorMsg(UIUtils.getString(R.string.wut_ios_backup_need_ios_unlock))
                    }
                    -17 -> {
                        failReson = failReason("NeedEnterIPhonePassword", msg.arg2)
                        sendReport("transfer failed report", "NeedEnterIPhonePassword")
                        KLog.d(" -35, -17, 208  ->{ NeedEnterIPhonePassword")
                        sendEvent(AppAnalytics.Authorized_Restore_Fail_Msg, msg.arg2.toString() + "，NeedSetBackupPassword")
                        showErrorMsg(UIUtils.getString(R.string.wut_ios_backup_need_ios_unlock))
                    }

                    // No report is sent for 104 and 205; only failReson and the hint are set.
                    104, 205 -> {
                        failReson = failReason("MBErrorDomain", msg.arg2)
                        KLog.e(TAG, "205->{MBErrorDomain")

                        showErrorMsg(UIUtils.getString(R.string.manifest_file_not_found))
                    }
                    -35 -> {
                        failReson = failReason("LockScreen", msg.arg2)
                        KLog.e(TAG, " -35 ->{ LockScreen")
                        sendReport("transfer failed report", "LockScreen")
                        setNewFragment(
                            TransferPage.Failed, false, UIUtils.getString(R.string.wut_ios_backup_need_ios_unlock)
                        )
                    }

                    -355 -> {
                        failReson = failReason("LockScreeniOS13", msg.arg2)
                        KLog.e(TAG, " -355 ->{ LockScreeniOS13")
                        sendReport("transfer failed report", "LockScreeniOS13")
                        setNewFragment(
                            TransferPage.Failed, false, UIUtils.getString(R.string.wut_ios_backup_need_ios_unlock)
                        )
                    }

                    -356 -> {
                        failReson = failReason("LockScreeniOS13Complete", msg.arg2)
                        KLog.e(TAG, " -356 ->{ LockScreeniOS13Complete")
                        sendReport("transfer failed report", "LockScreeniOS13Complete")
                        setNewFragment(
                            TransferPage.Failed, false, UIUtils.getString(R.string.wut_ios_backup_need_ios_unlock)
                        )
                    }

                    -1009 -> {
                        KLog.e(" -1009   ->{ ${msg.obj} }")
                        // progressNum is set back to 1 by every setNewFragment call, so the 50
                        // checks compare against progress set after the last page change.
                        if (msg.obj != null && msg.obj.toString() == "BACKUP_E_READ_TIMEOUT" && progressNum < 50) {
                            KLog.e(" -1009  read backup file time out ")
                            setNewFragment(TransferPage.NoTmp)
                            needStopBackupInIphone()
                        } else if (msg.obj != null && msg.obj.toString() == "BACKUP_E_READ_TIMEOUT" && progressNum == 50) {
                            KLog.e(" -1009  read Manifest file time out, need to check is all file finish")
                            checkIsAllFileFinishAndDeal()
                        } else if (msg.arg1 == 0x80) {
                            KLog.e(" -1009  BACKUP_E_READ_TIMEOUT")
                            setNewFragment(
                                TransferPage.Failed,
                                msg = UIUtils.getString(R.string.wait_iphone_backup_finish)
                            )
                        } else {
                            setNewFragment(
                                TransferPage.Failed,
                                msg = UIUtils.getString(R.string.backup_read_fail)
                            )
                        }
                    }

                    -40 -> lostDeviceConnect()

                    0 -> {

                        mHandler?.removeMessages(4100)
                        return
                    }
                    else -> {
                        sendReport("transfer failed report", "the errorCode is--" + msg.arg2)
                        setNewFragment(TransferPage.Failed, msg = UIUtils.getString(R.string.failed_backup))
                    }
                }
            } catch (e: Exception) {
                // Any exception in the handling is only reported; errorCode may already hold the
                // new code, so later codes stay blocked.
                sendReport("transfer failed report", e.localizedMessage ?: "deal error code exception")
            }
        }
    }

    /**
     * Run when MyHandle receives the Info message; the receiver below then watches the battery
     * level through ACTION_BATTERY_CHANGED.
     */
    private fun registerUserReceiver() {
        KLog.d(TAG, "registerReceiver--income")
        val intentFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        registerReceiver(mBatteryReceiver, intentFilter)
    }

    /**
     * screenBrightness -1F is the WindowManager value for no override, so the window goes back to
     * the user's system brightness. onDestroy calls this.
     */
    private fun resetBrightness() {
        var lp: WindowManager.LayoutParams = requireActivity().window.attributes
        KLog.d(TAG, "resetBrightness--income$phoneBrightness")
        lp.screenBrightness = -1F
        requireActivity().window.attributes = lp
    }

    fun restartApp() {
        KLog.e(TAG, "restartApp--income")
        val string = UIUtils.getString(R.string.restart_app)
        showErrorPage(string, TransferFailType.RestartApp)
    }

    /**
     * Puts the screen back to its start state: shows the Transfering page without animation, sets
     * the progress bar to 1 and clears finishResult and doTransferStep.
     */
    private fun resetPage() {


        isTransfering = false

        // Returns without a page change if isDeviceDisConnect is true. The counters below are
        // reset either way.
        setNewFragment(TransferPage.Transfering, false)

        if (currentFragment is TransferingFragment) {
            (currentFragment as TransferingFragment).updateProgress(1)
        }
        progressNum = 1
        finishResult = -1
        doTransferStep = 0
    }

    /**
     * Kinds of error page passed to showErrorPage together with the message text.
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
     * Set by setNewFragment even when the transaction is not committed, so it may not be the
     * fragment on screen.
     */
    var currentFragment: BaseFragment? = null

    /**
     * Sent as arg2 with every error code. resetPage sets it to 0, the Failed page to 50, and the
     * DEVICE_VERSION_HIGHIOS8 message to 2.
     */
    var doTransferStep = 0

    /**
     * A null handler makes receiveErrorCode drop its messages without notice.
     */
    var mHandler: MyHandle? = null
    /**
     * At 30 % battery or less (and not in testing mode) the backup is cancelled, the backing-up
     * state is cleared and the page is reset; 31 % does nothing. A missing level extra counts as
     * 100.
     */
    private val mBatteryReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            KLog.d(TAG, "registerReceiver--receive income")
            val int = intent.getIntExtra("level", 100)
            if (int <= 30 && !SaveUtils.isTesting()) {
                cancelBackup()
                UserState.instance().setBackuping(false)
                KLog.d(TAG, "registerReceiver--receive income statusNumber return")

                isTransfering = false
                resetPage()
            }
        }
    }

    /**
     * Native error callback. It only builds a Message and posts it, so the handling runs later on
     * the handler's looper, not on the calling thread.
     */
    override fun receiveErrorCode(e: Int, msg: String) {
        if (isTransToAndroid) {
            KLog.e("transfer to android, ignore errorcode callback!")
            return
        }
        // what = 1 sends the message to recordErrToAndroid; arg2 records the step the transfer was
        // in when the error came.
        var answer = Message()
        answer.what = 1
        answer.arg1 = e
        answer.obj = msg
        answer.arg2 = doTransferStep
        mHandler?.sendMessage(answer)
    }

    companion object {
        /**
         * Kept in the companion object, so one value is shared by all instances of this fragment.
         */
        private var isTransfering: Boolean = false

        const val SWITCH = "switch"
        private const val SHOW_LOG = 1
        const val DEVICE_VERSION_LOWIOS8 = 1
        const val DEVICE_VERSION_HIGHIOS8 = 2
        const val Info = 3
        const val DIALOG_REMIND_SCREEN = 5
        const val STEP_CONNECT_IPHONE = "step_connect_iphone"
    }

    /**
     * Retries through cancelBackup until a stop condition holds. Example: starting at 0, the first
     * ten calls each cancel and raise the counter to 10, and the eleventh shows Failed and resets
     * it to 0.
     */
    private fun deviceGetInfoFailed() {
        // A user cancel or progress beyond 50 skips the retries and fails at once.
        if (hasSendCancellingCmd || progressNum > 50 || cancelTaskCount >= 10) {
            KLog.d("device get/init info fail")
            cancelTaskCount = 0
            failReson = failReason("DeviceGetInfoFailed", 0)
            sendReport("transfer failed report", "DeviceGetInfoFailed")

            setNewFragment(TransferPage.Failed)
        } else {
            KLog.d("device get/init info fail  2222")
            cancelTaskCount++
            cancelBackup()
        }
    }

    /**
     * Called for code 207; shows the Auth page with animation.
     */
    fun needSetPassword() {
        setNewFragment(TransferPage.Auth)
    }

    /**
     * Example: 1,000,000,000 bytes in transferFinishPhoneSpaces shows as the size of 1,010,000,000
     * bytes, a 1 % margin, formatted by Formatter.formatFileSize.
     */
    @SuppressLint("StringFormatInvalid")
    fun tipSpaceAndroidSpaceNotEnough() {
        stopCountdown()
        if (isTransToAndroid) {
            val string = UIUtils.getString(
                    R.string.android_space_not_enough_to_android, android.text.format.Formatter.formatFileSize(
                    requireContext(), (transferFinishPhoneSpaces * 1.01).toLong()
            )
            )
            showErrorPage(string, TransferFailType.NoSpacesAndroidToAndroid)
        } else {
            val string = UIUtils.getString(R.string.android_space_not_enough)
            showErrorPage(string, TransferFailType.NoSpacesAndroid)
        }
    }

    /**
     * Same 1 % margin on transfericFinishPhoneSpaces. In to-Android mode the
     * NoSpacesAndroidToAndroid type is used even though the shortage is on the iPhone side.
     */
    @SuppressLint("StringFormatInvalid")
    fun tipSpaceToIosIosSpaceNotEnough() {
        stopCountdown()
        val string = UIUtils.getString(R.string.ios_space_not_enough)
        if (isTransToAndroid) {
            val string1 = UIUtils.getString(
                    R.string.ios_space_not_enough_to_android, android.text.format.Formatter.formatFileSize(
                    requireContext(), (transfericFinishPhoneSpaces * 1.01).toLong()
            )
            )
            showErrorPage(string1, TransferFailType.NoSpacesAndroidToAndroid)
        } else {
            showErrorPage(string, TransferFailType.NoSpacesIphone)
        }
    }

    /**
     * Called for code -6 while connected; stops the countdown before the error page.
     */
    fun tipWhatsappNotInstall() {
        stopCountdown()
        val string = UIUtils.getString(R.string.install_main_app)
        showErrorPage(string, TransferFailType.NoInstallWhatsApp)
    }

    /**
     * Uses the same counter and limit of 10 as deviceGetInfoFailed, but never resets it. After the
     * limit, or after a user cancel, it shows StartTransfer with the disconnect message.
     */
    fun lostDeviceConnect() {
        if (hasSendCancellingCmd || cancelTaskCount >= 10) {
            val string = UIUtils.getString(R.string.disconnect)
            setNewFragment(
                    TransferPage.StartTransfer, false
            )
            showErrorMsg(string)
        } else {
            cancelTaskCount++
            KLog.d("user cancel")
            cancelBackup()
        }
    }

    /**
     * Handler() without a Looper binds to the looper of the thread that creates it. Messages are
     * dropped when fragment is null, and also after cancel or the switch to Android, except what
     * 4100.
     */
    class MyHandle(var fragment: BaseFragment?) : Handler() {
        override fun handleMessage(msg: Message) {
            fragment?.also {

                // Checked before the cancel flag, so in to-Android mode only 4100 gets through,
                // whatever the cancel state is.
                if ((it as? TransferActivity)?.isTransToAndroid == true && msg.what != 4100) {
                    KLog.e(" not authorized_sdcard_fail, ignore!")
                    return
                }

                if ((it as? TransferActivity)?.hasSendCancellingCmd == true && msg.what != 4100) {
                    KLog.e(" user cancelling task, ignore!")
                    return
                }
            } ?: kotlin.run {
                KLog.e(" baseFragment is null, ignore!")
                return
            }

            // A when block runs only its first matching branch, so what 1 always goes to
            // recordErrToAndroid.
            when (msg.what) {
                1 -> (fragment as? TransferActivity)?.recordErrToAndroid(msg)
                SHOW_LOG -> KLog.d("case one")
                DEVICE_VERSION_LOWIOS8 -> KLog.d("case DEVICE_VERSION_LOWIOS8")
                // Starts a fresh pass: the page is reset, device version 2 is saved, the step
                // becomes 2 and the cloud backup timer is started.
                DEVICE_VERSION_HIGHIOS8 -> {
                    KLog.e("case 2   ->{task info DEVICE_VERSION_HIGHIOS8}")
                    (fragment as? TransferActivity)?.resetPage()
                    SaveUtils.setDeviceVersion(2)
                    (fragment as? TransferActivity)?.doTransferStep = msg.what
                    (fragment as? TransferActivity)?.startBackupFromCloud()
                }

                // The battery watch begins only when this message arrives.
                Info -> (fragment as? TransferActivity)?.registerUserReceiver()
                DIALOG_REMIND_SCREEN -> {
                    KLog.e(" case DIALOG_REMIND_SCREEN   ->{task info DIALOG_REMIND_SCREEN}")
                    (fragment as? TransferActivity)?.startBackupFromCloud()
                    (fragment as? TransferActivity)?.showBackupFailedEvent(msg.obj.toString())
                }

                // Sent 10 s after code 200; it is the only message that passes the to-Android and
                // cancel checks, and it opens the transfer-type page.
                4100 -> {
                    fragment?.also {
                        (it as? TransferActivity)?.switchTransferTypePage(PERMISSION_REQUEST_K, true)
                    }
                }
                // Marks the unlock as confirmed and sets the unlock count back to 1.
                4200 -> {
                    KLog.d(" ->{ misunLockConfirm }")
                    fragment?.also {
                        if (it is TransferActivity) {
                            it.misunLockConfirm = true
                            it.unlocTimes = 1
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the child fragment for a page and swaps it into R.id.framelayout. Returns true only
     * when the transaction is committed; a page refused because of disconnection, or a fragment
     * not yet added, returns false.
     */
    private fun setNewFragment(page: TransferPage, isanim: Boolean = true, msg: String = "",): Boolean {
        // Runs before any check, so every call, even a refused one, sets progress back to 1.
        progressNum = 1
        if (isDeviceDisConnect && page != TransferPage.Failed) {
            return false
        }

        // Some branches also change shared state before the fragment is made, for example the user
        // state or doTransferStep, and that change stays even if no commit follows.
        var newFragment = when (page) {
            TransferPage.Auth -> TransferingFragment()
            TransferPage.NoTmp -> {
                TransferingFragment()
            }
            TransferPage.TransferDone -> {
                val fragment = TransferingFragment().apply {
                    titleRes = R.string.title_transfer_done
                    showTab = false
                    showSpace = true
                    backable = true
                }
                fragment
            }
            TransferPage.StartTransfer -> {
                val fragment = TransferingFragment().apply {
                    titleRes = R.string.wut_backup_exit
                    showTab = false
                    showSpace = false
                    backable = true
                }
                fragment
            }
            // Sets the transfer state to idle and clears backing-up, because the run cannot go on
            // until Find My iPhone is handled.
            TransferPage.OpenFindMyPhone -> {
                UserState.instance().transferstate = TransferState.IDLE
                UserState.instance().setBackuping(false)
                PermissionTipsFragment()
            }
            TransferPage.UnlockPhone -> {
                TransferingFragment()
            }
            // Enters a running transfer: stops the countdown, marks backing-up and clears the
            // reconnect and ETA-stopped flags so later failures take the normal path.
            TransferPage.Transfering -> {
                stopCountdown()
                if (isDeviceDisConnect) {
                    return false
                }
                UserState.instance().setBackuping(true)
                isDeviceDisConnect = false
                tryToReconnect = false

                isTransETAStopped = false

                TransferingFragment()

            }
            TransferPage.DeniedAuth -> {
                val s = msg.replace("\n", "->")
                val errorMsg = if (s.isEmpty()) s else "->$s"
                TransferingFragment()
            }
            // doTransferStep 50 is sent as arg2 with any later error code.
            TransferPage.Failed -> {
                doTransferStep = 50
                stopCountdown()

                if (isDeviceDisConnect) {
                    return false
                }

                // Any stored cloud backup password is cleared when the run fails.
                UserState.instance().transferstate = TransferState.IDLE
                UserState.instance().clearCloudBackupPwd()

                TransferingFragment()
            }
            TransferPage.WhatsappInstaled -> {
                PermissionTipsFragment()
            }
            else -> return false
        }

        // A commit needs both isAdded and a non-null viewModel; commitAllowingStateLoss lets the
        // swap happen even after the host state was saved.
        if (newFragment != null) {
            currentFragment = newFragment as BaseFragment
            if (isAdded && viewModel != null) {
                childFragmentManager.beginTransaction().apply {
                    replace(R.id.framelayout, newFragment, "TRANSFER")
                }.commitAllowingStateLoss()
                return true
            }
        }
        return false
    }

    /**
     * Gate for recordErrToAndroid: 0 means the next nonzero code is handled; only codes 10000 and
     * 10001 set it back to 0.
     */
    var errorCode: Int = 0
    var tryToConnection = true

    /**
     * Only sets tryToReconnect and reports. Any later -7 or -8 code then fails at once instead of
     * retrying.
     */
    override fun reconnect() {
        ToastUtil.getInstance().show(getString(R.string.no_device_error_title), ToastUtil.LENGTH_NORMAL)
        tryToReconnect = true

        KLog.e(TAG, "ConnectJNI.IOnConnect  ->{  reconnect }")

        failReson = failReason("error reconnect", 1)
        sendReport("transfer failed report", "error reconnect")
    }

    override fun connect(p0: Long, p1: String?) {
    }

    var isTransETAStopped = false

    override fun loadCancelCallback(p0: Int) {
        KLog.d("loadCancelCallback--$p0")
    }

    override fun onRestore(p0: Int) {
    }

    override fun onMigrateFinished(p0: Int, p1: Long) {
    }

    override fun onRelease() {
    }

    /**
     * Actions are matched against the localized cancel-button text, so the child fragment must
     * send exactly that string.
     */
    override fun fragmentAction(action: String, data: Any?) {
        when (action) {
            getString(R.string.wut_ios_backup_cancel_btn) -> {

                // Also clears isDeviceDisConnect, so setNewFragment can show pages again while the
                // cancel finishes.
                hasSendCancellingCmd = true
                isDeviceDisConnect = false

                KLog.d(TAG, "hasSendCancellingCmd--true")
            }
        }


    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onDestroy() {
        super.onDestroy()
        appendLog("destroy and remove liver data")
        // Observers are removed so the bus keeps no reference to this fragment after it is
        // destroyed.
        LiveEventBus.get(Sparrow.STATE_CONNECTED, String::class.java).removeObservers(this)
        LiveEventBus.get(Sparrow.STATE_DISCONNECTED, String::class.java).removeObservers(this)

        resetBrightness()
        // Only pending error messages (what 1) are removed; other queued messages are left in
        // place.
        mHandler?.removeMessages(1)
        requireContext().let {
            // Unregistering a receiver that was never registered throws IllegalArgumentException.
            // That happens here when the Info message never came, so the exception is caught and
            // logged.
            try {
                it.unregisterReceiver(mBatteryReceiver)
            } catch (e: IllegalArgumentException) {
                KLog.d(TAG, "battery receiver was not registered")
            }
        }
    }

    /**
     * Callback with one method that receives a uri and its payload bytes.
     */
    interface WsCallBack {
        fun websocketBackInfo(uri: String, data: ByteString)
    }

    /**
     * Runs only while the current child is a TransferingFragment. It starts a 14 s Rx timer whose
     * disposable goes to DisposableManager.
     */
    @SuppressLint("CheckResult")
    private fun startBackupFromCloud() {
        currentFragment?.also {
            if (it is TransferingFragment) {

                KLog.e("14s failed, show backup failed tips")
                (Observable.timer(14, TimeUnit.SECONDS) as Observable<Any?>?)?.also { observerit ->
                    DisposableManager.addDisposable(observerit.subscribe({ observer ->
                        KLog.d("ImportMessage", "subscribe will backup start message proceed 222")
                        StackTraceUtilsKotlin.showStackRxOfCurrentThread(
                            "restore fail",
                            "subscribeOn",
                            5
                        )
                        // A user cancel during the 14 s wait makes the timer callback return after
                        // logging.
                        if (hasSendCancellingCmd) {
                            KLog.e("user cancel")
                            return@subscribe
                        }
                    }, {
                        // Timer errors are logged and handed to ShareUtils.handleException.
                        KLog.e("startBackup:${it.message}")
                        ShareUtils.handleException(it)
                    })
                    )
                }
            }
        }
    }

    /**
     * Holds the last failure built by failReason; each branch of recordErrToAndroid sets it before
     * its report.
     */
    var failReson: String = ""

    /**
     * Checked against 50 by deviceGetInfoFailed and the -1009 branch; setNewFragment and the
     * -2000/-1012 codes set it back to 1.
     */
    var progressNum = 1

    /**
     * Called from the -1009 read timeout when progressNum is exactly 50; it only writes a log
     * line.
     */
    @SuppressLint("CheckResult")
    fun checkIsAllFileFinishAndDeal() {
        KLog.d("isCanBackup--")
    }

}
