/*
 * Runs a backup from an iOS device to this Android device and switches the on-screen page to match
 * its progress and outcome. startTransfer runs the backup call in a coroutine. Meanwhile,
 * ConnectJNI callbacks post progress and step codes to a main-looper Handler, so page changes
 * driven by them go through handleMessage on the main thread. Step codes pass through
 * handleErrorCode and reportFail, which pick a page with setNewFragment and set transferFailType;
 * the Failed page's button comes back through onFragmentCallback, which acts on that type. Success
 * is decided after the backup call returns, from the saved result and from Manifest.db and the
 * data directory being non-empty, and leads to BillingToAndActivity.
 */
package com.ws.wutsandroid.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.hardware.usb.UsbDevice
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.WindowManager

import com.connection.ConnectJNI
import com.ws.wutsandroid.R
import com.ws.wutsandroid.fragment.TempEmptyToAndFragment
import com.ws.wutsandroid.fragment.TransferFailToAndFragment
import com.ws.wutsandroid.fragment.TransferIosUpFragment
import com.ws.wutsandroid.fragment.TransferingToAndFragment
import com.ws.wutsandroid.util.SDCardUtil
import com.ws.wutsandroid.widget.PageType
import com.ws.wutsandroid.widget.ToAndroidStepView
import com.cydalin.billingwarper.BillingToAndActivity

import com.ws.socialtransfer.ToIosApplication

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import mt.cydalin.baselibrary.BaseApplication
import mt.cydalin.baselibrary.base.BaseFragment
import mt.cydalin.baselibrary.bean.RestartAppEvent
import mt.cydalin.baselibrary.config.AppKeyAndIdConfig
import analytics.AnalyticsTracker
import mt.cydalin.baselibrary.utils.DataAnalyticsUtil
import mt.cydalin.baselibrary.utils.FileUtils
import mt.cydalin.baselibrary.utils.RxBus
import mt.cydalin.baselibrary.utils.SaveInstanceUtil
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.ToastUtil
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.utils.WBNameHelper
import mt.cydalin.baselibrary.utils.klog.KLog
import mt.cydalin.baselibrary.utils.sparrow.AppAnalytics


/**
 * TransferingActivity
 */
class TransferToAndActivity : AppToAndBaseActivity(),
    ConnectJNI.IOnConnect,
    ConnectJNI.onTransferCallBack,
    BaseFragment.FragmentListener<TransferToAndActivity.TransferPage> {
    /**
     * The fragment now in ll_container. handleMessage checks its type before drawing progress, and
     * setNewFragment checks it so that one failure page is not replaced by another.
     */
    private var currentFragment: BaseFragment? = null
    private var isStartCallProcess: Boolean = false
    private var cancelTaskCount = 0 //取消备份请求次数
    private var lostConnectTime = 0 //掉线次数
    private var errorCode = 0 //错误码
    /**
     * Set once the first failure message has been handed to a failure fragment, and cleared when
     * the Transfering or OpenFindMyPhone page is shown, so later failures in the same attempt
     * don't replace that message.
     */
    private var failReasonRepeat = false //是否重复弹窗
    /**
     * Guards initView so that a backup is started only on its first call.
     */
    private var isInit: Boolean = false

    private var originBattery: Float = 0f
    /**
     * The last whole-number progress from Backupprogress_cb. It becomes 100 once the backup call
     * returns, and becomes 0 on every setNewFragment call and on the cancel codes -1012 and -2000.
     * Several branches compare it with 0, 50 or 100 to tell at what stage a step code arrived.
     */
    private var progressNum: Int = 0
    /**
     * Brightness saved by setScreenBrightness and put back by resetBrightness. If nothing was
     * saved, the 1.0f start value is what resetBrightness restores.
     */
    private var phoneBrightness: Float = 1.0f
    private var failReason: String = ""

    private var isTry = true

    /**
     * Directory for the connection library's logs; startTransfer creates it and passes it to the
     * backup call.
     */
    private val logDir = BaseApplication.getBaseInstance().connectFilePath + "/connection/"
    private var finishResult = -1//-1未完成，0成功，1失败

    /**
     * Set by whichever path showed the Failed page, and read by onFragmentCallback to decide what
     * a tap on that page does. It goes back to TransferRetry after each tap.
     */
    private var transferFailType: TransferFailType = TransferFailType.TransferRetry//失败重试页面类型
    /**
     * Counts KEY_PROGRESS messages so that the free-space query runs only on every fifth one.
     * startTransfer presets it to 5 to force a check on the next call.
     */
    private var androidSpaceCheckCount = 0

    override fun layoutId(): Int {
        return R.layout.activity_to_and_transfering
    }

    /**
     * Message what values handled by mHandler: a progress value, a step or error code, the end of
     * the backup call, and a delayed poll used while a cancel is under way.
     */
    companion object {
        const val KEY_PROGRESS = 256
        const val KEY_STEP = 257
        const val KEY_MEG_END = 259
        const val QUERY_TRANS_STATUS = 260
    }

    /**
     * Bound to the main looper, so callbacks and the coroutine in startTransfer change pages only
     * on the UI thread. onDestroy empties its queue and sets it to null, after which anything
     * posted with mHandler?. is dropped.
     */
    private var mHandler: Handler? = @SuppressLint("HandlerLeak")
    object : android.os.Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                KEY_PROGRESS -> {
                    // Each progress message also counts toward the periodic free-space check,
                    // which can cancel the backup and show the no-space page.
                    checkAndroidSpace()

                    // Progress is drawn only while the transferring fragment is showing; otherwise
                    // it is just logged.
                    if (currentFragment is TransferingToAndFragment) {
                        KLog.e(TAG, "mHandler--KEY_PROGRESS--message progress_cb:" + msg.arg1)
                        val fragment: TransferingToAndFragment =
                            currentFragment as TransferingToAndFragment
                        fragment.setProcess(msg.arg1)
                    } else {
                        KLog.e(
                            TAG, "mHandler--KEY_PROGRESS--message progress_cb:" + msg.arg1
                                    + "，page error \uFF0Cno in transfering page"
                        )
                    }
                }
                KEY_STEP -> {
                    KLog.e(TAG, "mHandler--KEY_STEP--message step:" + msg.arg1 + " result:" + msg.arg2)
                    // After the backup call has returned (progressNum is 100), a step 205 whose
                    // text mentions "Manifest references" counts as a finished backup. Success is
                    // saved, and the end message is posted 2 seconds later instead of the 205
                    // error page.
                    if (progressNum == 100) {
                        if (msg.arg1 == 205) {
                            if (msg.obj != null && !TextUtils.isEmpty(msg.obj.toString())
                                && msg.obj.toString().contains("Manifest references")
                            ) {
                                // Saved before posting so that goToNextPage reads a success result
                                // for this device's uuid.
                                SaveUtils.saveTransResult(true, SaveInstanceUtil.getInstance().keyUuid)
                                val temp = Message()
                                temp.what = KEY_MEG_END
                                temp.obj = true
                                sendMessageDelayed(temp, 2000)
                                return
                            }
                        }
                    }
                    // Every other step code, and a 205 that doesn't match the check above, goes to
                    // the error handling.
                    handleErrorCode(msg)
                }
                //迁移结束，进入下一页判断是否成功
                KEY_MEG_END -> {
                    // obj is the Boolean result of the backup call, or true when success was
                    // decided from step 205 or from the file check.
                    if (msg.obj != null) {
                        if (msg.obj as Boolean) {
                            goToNextPage()
                        } else {
                            KLog.e(
                                TAG,
                                "handleMessage: errorCode--$errorCode--isDeviceDisConnect--${isDetachConnect()}"
                            )
                            // For these codes reportFail has already shown its own page or dialog
                            // (or, for 200, scheduled a restart poll), so a false result is left
                            // alone. Any other code, including the default 0 when no step code
                            // arrived, is settled by whether both backup files exist and are
                            // non-empty.
                            if ((errorCode != -6) && (errorCode != -37) && (errorCode != 106) && (errorCode != 105) && errorCode != 200 && errorCode != 3
                                && (errorCode != -40) && (errorCode != -1004)
                            ) {
                                // File sizes are read inside launch, and the code switches to
                                // Dispatchers.Main before touching fragments.
                                launch {
                                    val manifestDb = getTmpDbPath() + SaveInstanceUtil.getInstance().keyUuid +"/Manifest.db"
                                    val iosBackDir =getTmpDbPath() + SaveInstanceUtil.getInstance().keyUuid +"/"+WBNameHelper.getIosDataName()

                                    KLog.d(TAG, "manifestDb = $manifestDb")
                                    KLog.d(TAG, "iosBackDir = $iosBackDir")

                                    val iosBackDirSize = FileUtils.getFileSize(iosBackDir)
                                    val manifestDbSize = FileUtils.getFileSize(manifestDb)

                                    KLog.d(TAG, "iosBackDirSize = $iosBackDirSize")
                                    KLog.d(TAG, "manifestDbSize = $manifestDbSize")
                                    //最终判断成功有两个文件
                                    val finalSuccess = iosBackDirSize > 0 && manifestDbSize > 0
                                    withContext(Dispatchers.Main) {
                                        if(finalSuccess) goToNextPage() else setNewFragment(TransferPage.Failed)
                                    }
                                }
                            }
                        }
                    }
                }
                // Poll scheduled while a cancel is under way (step 200). Once progressNum is 0,
                // which the -1012/-2000 cancel codes and any page change cause, the backup starts
                // again.
                QUERY_TRANS_STATUS -> {
                    if (progressNum == 0) {
                        startTransfer()
                    } else {
                        // Otherwise it polls again after 60 seconds. The poll reschedules when
                        // cancelTaskCount is 0, 1 or 2 and stops at 3, so at most three 60-second
                        // polls follow the first one; startTransfer resets the count.
                        removeMessages(QUERY_TRANS_STATUS)
                        if (cancelTaskCount < 3) {
                            sendEmptyMessageDelayed(QUERY_TRANS_STATUS, 60000)
                        }
                        cancelTaskCount++
                    }
                }
                else -> {

                }
            }
        }
    }

    /**
     * 即将生成的iphone端备份路径
     */
    private fun getTmpDbPath(): String {
        // Cache root for the backup. startTransfer creates a subdirectory named after keyUuid, and
        // the file checks look for Manifest.db and the data directory inside it.
        val tmp = BaseApplication.getBaseInstance().appCacheDataPath + "iosback/"
        KLog.e(TAG, "getTmpDbPath: $tmp")
        return tmp
    }

    /**
     * 断线或者ios端点错误需重试
     */
    private fun showFailPage(msg: String, type: TransferFailType = TransferFailType.TransferRetry) {
        // Removing every pending handler message also drops a queued end-of-backup message or
        // cancel poll, so a later message can't replace this failure page.
        transferFailType = type
        mHandler?.removeCallbacksAndMessages(null)
        setNewFragment(TransferPage.Failed, msg)
    }

    /**
     * 需要Restart APP
     */
    private fun restartApp() {
        // Only shows the Failed page with the RestartApp type; the restart itself is requested
        // when the user taps, through onFragmentCallback posting RestartAppEvent.
        KLog.d("restartApp--income")
        val msg= R.string.restart_app
        showFailPage(UIUtils.getString(msg),TransferFailType.RestartApp)
    }

    /**
     * 需要设置备份密码
     */
    private fun showNeedPasswordPage() {
        // Only shows the page; BackUpPwdToAndActivity is opened by onFragmentCallback's
        // NeedPassWord branch after the user taps.
        KLog.e(TAG, "needSetPassword--income")
        val msg= R.string.need_set_password
        showFailPage(UIUtils.getString(msg),TransferFailType.NeedPassWord)
    }

    private fun showWaitBackupPage() {
        // Uses the default TransferRetry type, so a tap restarts the backup if the device is still
        // attached.
        val msg= R.string.wait_iphone_backup_finish
        showFailPage(UIUtils.getString(msg))
    }

    private fun unregisterBackupCallbacks() {
        // Clears both listeners that initData registered under TAG. The success, cancel,
        // password-page and onDestroy paths call it so that the connect manager stops calling into
        // this activity.
        ToIosApplication.mInstance.connectManager.setmCallBack(TAG, null)
        ToIosApplication.mInstance.connectManager.setmOnConnect(TAG, null)
        ToIosApplication.mInstance.connectManager.reSetTag()
    }

    /**
     * Fragments report user taps here. Only OpenFindMyPhone and Failed do more than log.
     */
    override fun onFragmentCallback(page: TransferPage, e: Any) {
        when (page) {
            TransferPage.Transfering -> KLog.e(TAG, "onFragmentCallback--Transfering")

            TransferPage.UnlockPhone -> KLog.e(TAG, "onFragmentCallback--UnlockPhone")

            // Retries straight away, without checking whether the device is still attached.
            TransferPage.OpenFindMyPhone -> {
                KLog.e(TAG, "onFragmentCallback--OpenFindMyPhone")
                //点击重新迁移
                startTransfer()
            }

            //点击错误之后重试，最终判断手机端是否断连
            TransferPage.Failed -> {
                KLog.e(TAG, "onFragmentCallback--Failed")
                // The action depends on which path showed the failure page. Example: after code
                // 207 the type is NeedPassWord, so a tap clears the callbacks, opens
                // BackUpPwdToAndActivity and finishes. After code 105 the type is NoSpacesAndroid,
                // and a tap retries only while the device is attached.
                when (transferFailType) {
                    TransferFailType.RestartIphone -> onRetryConnect()

                    TransferFailType.RestartApp -> {
                        KLog.d(TAG, "restartApp finish click")
                        // The restart is requested over RxBus with the configured home screen
                        // name.
                        RxBus.getInstance().post(
                            RestartAppEvent(true, AppKeyAndIdConfig.getInstance().getAPP_HOME_NAME())
                        )
                    }
                    TransferFailType.TransferRetry -> {
                        if (!isDetachConnect()) startTransfer() else showLostDeviceDialog()
                    }
                    TransferFailType.NoInstallWhatsApp -> {
                        cancelTransfer()
                        finish()
                    }
                    TransferFailType.NeedPassWord -> {
                        //从备份过程中启动设置密码的页面，需要移除原先页面设置的回调监听
                        unregisterBackupCallbacks()
                        startActivity(Intent(applicationContext, BackUpPwdToAndActivity::class.java))
                        finish()
                    }
                    TransferFailType.NoSpacesAndroid -> {
                        if (!isDetachConnect()) startTransfer() else showLostDeviceDialog()
                    }
                    else -> {
                        if (!isDetachConnect()) startTransfer() else showLostDeviceDialog()
                    }
                }
                // Reset so that a failure page shown later without an explicit type retries by
                // default.
                transferFailType = TransferFailType.TransferRetry
            }
            TransferPage.TransferDone -> KLog.e(TAG, "onFragmentCallback--TransferDone")

            else -> {}
        }
    }

    /**
     * Logs and reports the reason, then returns it unchanged so callers can store it in failReason
     * in one line.
     */
    private fun recordFailReason(failRea: String, failCode: Int): String {
        KLog.e(TAG, "failReason--" + failRea + ",fail code--" + failCode)
        AnalyticsTracker.reportFailReason(failRea)
        return failRea
    }

    private fun reportFail(msg: Message) {
        // arg1 holds the code. For messages from BackupResult_cb, arg2 is left at 0. Codes either
        // show the Failed page (with or without a message), show a typed page through
        // showFailPage, show the lost-device dialog, or, for 10000, 10001, 200, -1012, -2000 and
        // 0, manage a toast, dialog or cancel polling without changing the page.
        when (msg.arg1) {
            -1 -> {
                KLog.e(TAG, "TransferPage.Failed:-1->{ //未知错误")
                failReason = recordFailReason("unknown mistake", msg.arg2)
                sendReportToAnd("transfer failed report", "TranferFailed")
                setNewFragment(TransferPage.Failed)
            }
            // The NoTmp page set first is replaced at once by the Failed page with the wait
            // message. That happens because the current fragment is then not a failure fragment.
            25 -> {
                KLog.e(" 25   ->{ iCloud reading backup }")
                setNewFragment(TransferPage.NoTmp)
                showWaitBackupPage()
            }
            105 -> {
                failReason = recordFailReason("InsufficientFreeDisk", msg.arg2)
                KLog.e(TAG, "105 ->{ InsufficientFreeDisk")
                sendReportToAnd("transfer failed report", "InsufficientFreeDisk")
                showNoSpaceTip()
            }
            106 -> {
                failReason = recordFailReason("InsufficientFreeDevice", msg.arg2)
                KLog.e(TAG, "106->{InsufficientFreeDevice")
                sendReportToAnd("transfer failed report", "InsufficientFreeDevice")
                showNoSpaceTip()
            }
            -17,208 -> {
                failReason = recordFailReason("NeedEnterIPhonePassword", msg.arg2)
                sendReportToAnd("transfer failed report", "NeedEnterIPhonePassword")
                sendEvent(
                    AppAnalytics.Authorized_Restore_Fail_Msg,
                    "${msg.arg2}，NeedSetBackupPassword"
                )
                showErrorMsg(UIUtils.getString(R.string.wut_ios_backup_need_ios_unlock))
            }
            -100, -1010 -> {
                // handleErrorCode has just copied msg.arg1 into errorCode, so this only picks
                // which of the two codes to log.
                if (errorCode == -100) {
                    KLog.e(" -100   ->{ LOCKDOWN_E_SOCKET_ERROR }")
                } else {
                    KLog.e(" -1010   ->{ BACKUP_E_DEVICE_REMOVED }")
                }
                setNewFragment(TransferPage.Failed, UIUtils.getString(R.string.device_lost_tip))
                showLostDeviceDialog()
            }
            // 10000 and 10001 only manage the 60-second unlock toast and the dialog; the transfer
            // page stays.
            10000 -> {
                KLog.d("NeedEnterIPhonePassword unlock screen waiting")
                ToastUtil.getInstance().show(this, UIUtils.getString(R.string.wut_ios_backup_need_ios_unlock), 60000)
            }
            10001 -> {
                KLog.d("NeedEnterIPhonePassword unlock screen success")
                mDialog?.dismiss()
                ToastUtil.getInstance().cancel()
            }
            -1009 -> {
                KLog.e(" -1009   ->{ " + "${msg.obj}" + " }")
                // The same timeout is handled by progress. Below 50, the wait page is shown. At
                // 100, where the backup call has returned, the files on disk decide. At any other
                // progress, for example 70 or 50, Failed is shown.
                if (msg.obj != null && msg.obj.toString().equals("BACKUP_E_READ_TIMEOUT")
                    && progressNum < 50){
                    KLog.e(" -1009  read backup file time out ")
                    setNewFragment(TransferPage.NoTmp)
                    showWaitBackupPage()
                }else if (msg.obj != null && msg.obj.toString().equals("BACKUP_E_READ_TIMEOUT")
                    && progressNum == 100){
                    KLog.e(" -1009  read Manifest file time out, need to check is all file finish")
                    checkAllFilesFinished()
                }else {
                    setNewFragment(TransferPage.Failed)
                }
                AnalyticsTracker.reportBackupReadError()
            }
            -1012, -2000 -> {
                // The cancel has finished. These zeros let the next QUERY_TRANS_STATUS poll
                // restart the backup and give it a fresh poll count.
                KLog.e(" -2000||-1012   ->{ task canceled }")
                progressNum = 0
                cancelTaskCount = 0
            }
            200 -> {
                // A cancel is still under way, so one poll is scheduled 1 second out; see
                // QUERY_TRANS_STATUS for how it repeats.
                KLog.e(" 200  ->{ task canceling }")
                mHandler?.removeMessages(QUERY_TRANS_STATUS)
                mHandler?.sendEmptyMessageDelayed(QUERY_TRANS_STATUS, 1000)
            }
            -2 -> {
                failReason = recordFailReason("DisConnection", msg.arg2)
                sendReportToAnd("transfer failed report", "DisConnection")
                setNewFragment(TransferPage.Failed, UIUtils.getString(R.string.device_lost_tip))
            }
            -4 -> {
                failReason = recordFailReason("iOSVersionIsHigh", msg.arg2)
                sendReportToAnd("transfer failed report", "iOSVersionIsHigh")
                setNewFragment(TransferPage.Failed)
            }
            -27 -> {
                failReason = recordFailReason("InvalidPassWord", msg.arg2)
                KLog.e(TAG, " -27 ->{ InvalidPassWord")
                sendReportToAnd("transfer failed report", "InvalidPassWord")
                setNewFragment(TransferPage.Failed)
            }
            -31 -> {
                failReason = recordFailReason("BackupIsEncrypted", msg.arg2)
                KLog.e(TAG, " -31 ->{ BackupIsEncrypted")
                sendReportToAnd("transfer failed report", "BackupIsEncrypted")
                setNewFragment(TransferPage.Failed)
            }
            -37, -1004 -> {
                failReason = recordFailReason("OpenFindmyiPhone", msg.arg2)
                KLog.e(TAG, "KEY_STEP", "Check Find Iphone--step:" + msg.arg1 + " result:" + msg)
                sendReportToAnd("transfer failed report", "OpenFindmyiPhone")
                setNewFragment(TransferPage.OpenFindMyPhone)
            }
            -6 -> {
                // Reported as not installed only while the device is still attached; a detached
                // device gets the lost-device dialog instead.
                if (!isDetachConnect()) {
                    failReason = recordFailReason("AppIsNoInstalled", msg.arg2)
                    sendReportToAnd("transfer failed report", "AppIsNoInstalled")
                    showAppNotInstalledTip()
                } else showLostDeviceDialog()
            }
            -7 -> {
                failReason = recordFailReason("DeviceInitFailed", msg.arg2)
                KLog.e(TAG, " -7 ->{ DeviceInitFailed")
                sendReportToAnd("transfer failed report", "DeviceInitFailed")
                setNewFragment(TransferPage.Failed, UIUtils.getString(R.string.device_lost_tip))
            }
            -8 -> {
                failReason = recordFailReason("DeviceGetInfoFailed", msg.arg2)
                KLog.e(TAG, " -8 ->{ DeviceGetInfoFailed")
                sendReportToAnd("transfer failed report", "DeviceGetInfoFailed")
                setNewFragment(TransferPage.Failed, UIUtils.getString(R.string.device_lost_tip))
            }
            -9 -> {
                failReason = recordFailReason("device " + FileUtils.getTransAppName() + " not install", msg.arg2)
                sendReportToAnd("transfer failed report", "device "+ FileUtils.getTransAppName() +" not install")
                KLog.e(TAG, " -9  ->{ device " + FileUtils.getTransAppName() + " not install")
                setNewFragment(TransferPage.Failed, UIUtils.getString(R.string.device_whatsapp_notinstall))
            }
            // Code 0 ends any cancel polling and leaves the page as it is.
            0 -> mHandler?.removeMessages(QUERY_TRANS_STATUS)
            -35 -> {
                failReason = recordFailReason("LockScreen", msg.arg2)
                KLog.e(TAG, " -35 ->{ LockScreen")
                sendReportToAnd("transfer failed report", "LockScreen")
                showErrorMsg(UIUtils.getString(R.string.wut_ios_backup_need_ios_unlock))
            }
            22 -> {
                failReason = recordFailReason("MDMEncryption", msg.arg2)
                KLog.e(TAG, " 22 ->{ MDMEncryption")
                sendReportToAnd("transfer failed report", "MDMEncryption")
                setNewFragment(TransferPage.Failed)
            }
            -40 -> {
                AnalyticsTracker.reportDeviceLost()
                showLostDeviceDialog()
            }
            -355 -> {
                failReason = recordFailReason("LockScreeniOS13", msg.arg2)
                KLog.e(TAG, " -355 ->{ LockScreeniOS13")
                sendReportToAnd("transfer failed report", "LockScreeniOS13")
                showErrorMsg(UIUtils.getString(R.string.wut_ios_backup_need_ios_unlock))
            }
            -356 -> {
                failReason = recordFailReason("LockScreeniOS13Complete", msg.arg2)
                KLog.e(TAG, " -356 ->{ LockScreeniOS13Complete")
                sendReportToAnd("transfer failed report", "LockScreeniOS13Complete")
                showErrorMsg(UIUtils.getString(R.string.wut_ios_backup_need_ios_unlock))
            }
            // A 205 reaches here only when the KEY_STEP check for a finished Manifest did not
            // match.
            205, 104 -> {
                failReason = recordFailReason("MBErrorDomain", msg.arg2)
                KLog.e(TAG, "205->{MBErrorDomain")
                showErrorMsg(UIUtils.getString(R.string.manifest_file_not_found))
            }
            207 -> {
                failReason = recordFailReason("NeedSetBackupPassword", msg.arg2)
                sendReportToAnd("transfer failed report", "NeedSetBackupPassword")
                KLog.e(TAG, " 207  ->{ NeedSetBackupPassword")
                showNeedPasswordPage()
            }
            -3 -> {
                failReason = recordFailReason("iOSVersionIsLow", msg.arg2)
                sendReportToAnd("transfer failed report", "iOSVersionIsLow || ${msg.obj}")
                // A -3 with exactly this text is shown as the unlock message rather than as a
                // plain failure.
                if (msg.obj != null && "MOBILEBACKUP2_E_MUX_ERROR" == msg.obj) {
                    showErrorMsg(UIUtils.getString(R.string.wut_ios_backup_need_ios_unlock))
                } else setNewFragment(TransferPage.Failed)
            }
            -5 -> {
                // -5 splits on the description text. The SSL error asks for an app restart;
                // anything else asks for a backup password.
                if (msg.obj != null && "LOCKDOWN_E_SSL_ERROR" == msg.obj) {
                    failReason = recordFailReason("LOCKDOWN_E_SSL_ERROR", msg.arg2)
                    sendReportToAnd("transfer failed report", "LOCKDOWN_E_SSL_ERROR")
                    //系统错误，需重新启动
                    restartApp()
                } else {
                    failReason = recordFailReason("BackupWillEncrypted", msg.arg2)
                    sendReportToAnd("transfer failed report", "BackupWillEncrypted")
                    showNeedPasswordPage()
                }
            }
            // Shows the RestartIphone type, whose tap cancels the backup and returns to the
            // connection screen through onRetryConnect.
            3 -> {
                AnalyticsTracker.reportRestartIphone()
                val msgRes= R.string.re_tips
                showFailPage(UIUtils.getString(msgRes),TransferFailType.RestartIphone)
            }
            else -> {
                sendReportToAnd("transfer failed report", "the errorCode is--" + msg.arg2)
                setNewFragment(TransferPage.Failed)
            }
        }
    }

    /**
     * Entry point for every step code not accepted as a success in KEY_STEP. It hides any toast
     * and stores the code in errorCode for the later KEY_MEG_END check. It then sends the code and
     * text as events and dispatches in reportFail; any exception there is reported instead of
     * reaching the Handler.
     */
    fun handleErrorCode(msg: Message) {
        try {
            ToastUtil.getInstance().cancel()
            errorCode = msg.arg1
            KLog.e(TAG, "mHandler--recordErr income--" + errorCode)
            sendEvent("To_Android_Transfer_Error_Code", errorCode.toString())
            if (msg.obj != null) {
                sendEvent("To_Android_Transfer_Error_Msg", msg.obj.toString())
            }
            KLog.e(TAG,"error info: ${msg.arg1} -> { ${msg.obj} }")
            reportFail(msg)
        } catch (e: Exception) {
            sendReportToAnd("transfer failed report", e.localizedMessage ?: "deal error code exception")
        }
    }

    /**
     * 显示错误
     */
    private fun showErrorMsg(msg: String) {
        KLog.e(TAG, "showErrorMsg--income")
        // TransferRetry makes the page's button retry the backup, or show the lost-device dialog
        // once the device is detached.
        showFailPage(msg, TransferFailType.TransferRetry)
    }

    /**
     * 空间不足
     */
    private fun showNoSpaceTip() {
        KLog.e(TAG, "tipSpace--income")
        // With NoSpacesAndroid, a tap retries the same way as TransferRetry.
        showFailPage(UIUtils.getString(R.string.space_tips), TransferFailType.NoSpacesAndroid)
    }

    /**
     * 设置屏幕亮度
     */
    fun setScreenBrightness(value: Int) {
        KLog.e(TAG, "setScreenBrightnessValue--income")
        val lp = window.attributes
        // Saves the current window brightness, unless it is already dimmed to this value, so
        // resetBrightness can restore it. 40 gives 40 / 255 ≈ 0.157.
        if (lp.screenBrightness != value / 255.0f) phoneBrightness = lp.screenBrightness
        lp.screenBrightness = value / 255.0f
        window.attributes = lp
    }

    /**
     * 恢复屏幕亮度
     */
    fun resetBrightness() {
        // Puts back the brightness saved by setScreenBrightness. The Failed, NoTmp,
        // OpenFindMyPhone and UnlockPhone pages call this, while the Transfering page leaves the
        // screen dimmed.
        val lp = window!!.attributes
        KLog.d(TAG, "resetBrightness--income$phoneBrightness")
        lp.screenBrightness = (phoneBrightness)
        window.attributes = (lp)
    }

    /**
     * wa没安装
     */
    private fun showAppNotInstalledTip() {
        // NoInstallWhatsApp makes a tap cancel the backup and close the activity.
        KLog.e(TAG, "tipWhatsappNotInstall--income")
        val msg= R.string.app_installed_tips
        showFailPage(UIUtils.getString(msg),TransferFailType.NoInstallWhatsApp)
    }

    override fun onDestroy() {
        KLog.e(TAG, "onDestroy--unRegisterReceiver")
        // Pending messages are dropped and the handler nulled before the callbacks are cleared, so
        // nothing already queued can change pages on a destroyed activity.
        mHandler?.run {
            removeCallbacksAndMessages(null)
            mHandler = null
        }
        unregisterBackupCallbacks()
        ToastUtil.getInstance().cancel()
        super.onDestroy()
    }

    override fun onStepChange(step: Int) {
        KLog.e(TAG, "onStepChange--$step")
    }

    override fun onResume() {
        super.onResume()
        KLog.d(
            TAG,
            "${getActivityOnPause()} && $progressNum && $finishResult"
        )
        // If the transfer succeeded while the activity was paused, the next page is opened on return.
        // finishResult is -1 while a transfer is running.
        if (getActivityOnPause() && progressNum == 100 && finishResult == 0) {
            goToNextPage()
        }
        // Cleared after the check, so the jump to the next page applies only once per return.
        setActivityOnPause(false)
    }

    override fun onPause() {
        super.onPause()
        setActivityOnPause(true)
    }

    /**
     * 开始迁移过程中禁止返回
     */
    override fun onBackPressed() {
        // Back never leaves directly; the cancel dialog decides.
        showCancelDialog()
    }

    /**
     * 取消迁移
     */
    private fun showCancelDialog() {
        showDialog(
            UIUtils.getString(R.string.cancel_trans),
            UIUtils.getString(R.string.cancel),
            UIUtils.getString(R.string.yes),
            { mDialog?.dismiss() },
            {
                // Confirming cancels the backup (which also clears the callbacks) before
                // finishing.
                mDialog?.dismiss()
                cancelTransfer()
                finish()
            }
        )
    }

    override fun initView() {
        KLog.e(TAG, "initView--income")
        initToolBar(this, UIUtils.getString(R.string.copy_title))
        // Keeps the screen on and dims it to 40 while the backup runs; pages that need the user's
        // attention restore the brightness.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setScreenBrightness(40)
        if (!isInit) {
            isInit = true
            KLog.e(TAG, "initView--startTransfer ${FileUtils.getTransAppName()}")
            startTransfer()
        } else {
            KLog.e(TAG, "initView--isInit is true")
        }
        mToolbar?.run { setNavigationOnClickListener { showCancelDialog() } }
    }

    override fun initData() {
        KLog.e(TAG, "initData--income")
        // Registers this activity under TAG for both connect and backup callbacks;
        // unregisterBackupCallbacks undoes all three calls.
        ToIosApplication.mInstance.connectManager.into(TAG)
        ToIosApplication.mInstance.connectManager.setmOnConnect(TAG, this)
        ToIosApplication.mInstance.connectManager.setmCallBack(TAG, this)
        SaveInstanceUtil.getInstance().run {
            when {
                // The try flag and battery level are read only when a device uuid is saved. A null
                // or empty keyUuid only writes a log.
                keyUuid?.isNotEmpty() == true -> {
                    isTry = SaveUtils.getIsTry()
                    originBattery = getBattery().toFloat()
                    KLog.e(TAG, "initData--mUUid:$keyUuid, isTry:$isTry")
                }
                else -> KLog.e(TAG, "initData--keyUuid is null")
            }
        }
        findViewById<ToAndroidStepView>(R.id.viewStep).run { changePage(PageType.Transfer) }
    }

    /**
     * 备份回调
     */
    override fun BackupResult_cb(errorCode: Int, errorDesc: String?) {
        // Only wraps the code and description in a KEY_STEP message (arg1 and obj) and leaves all
        // handling to mHandler on the main thread.
        KLog.e(TAG, "BackupResult_cb--errorCode：" + errorCode + "--errorDesc:" + errorDesc)
        val message = Message()
        message.what = KEY_STEP
        message.arg1 = errorCode
        message.obj = errorDesc
        mHandler?.sendMessage(message)
    }

    /**
     * 迁移进度
     */
    override fun Backupprogress_cb(progress: Double) {
        // Progress is truncated, so 42.9 becomes 42. progressNum is written on the UI thread,
        // where the handler and the page logic read it.
        val msg = progress.toInt()
        KLog.e(TAG, "Backupprogress_cb--$msg")
        isStartCallProcess = true
        runOnUiThread { progressNum = msg }
        mHandler?.sendMessage(Message().apply { what = KEY_PROGRESS;arg1 = msg })
        // Once progress passes 1, the 60-second unlock toast from code 10000 is cancelled.
        if (progress > 1) runOnUiThread { ToastUtil.getInstance().cancel() }
    }

    override fun progress_cb(progress: Double) {}

    override fun transferStep(step: Int, prcent: Int) {}

    override fun onConnectResult(result: ConnectJNI.ConnectResult) {
        KLog.e(TAG, "onConnectResult--State:" + result.state)
    }

    override fun onUserInteraction(info: ConnectJNI.ConnectUserInteraction) {
        KLog.e(TAG, "onUserInteraction--")
    }

    /**
     * 取消迁移
     */
    private fun cancelTransfer() =
        ToIosApplication.mInstance.connectManager.cancelBackup(TAG).also { unregisterBackupCallbacks() }

    /**
     * 检查数据文件是否存在
     */
    fun isTransferFilesReady(): Boolean {
        // True only when both Manifest.db and the data directory under the saved uuid report a
        // size above 0; the same check is written inline in KEY_MEG_END.
        val uuid = SaveInstanceUtil.getInstance().keyUuid
        val manifestDb = getTmpDbPath() + uuid +"/Manifest.db"
        val iosBackDir =getTmpDbPath() + uuid +"/"+WBNameHelper.getIosDataName()

        KLog.d(TAG, "manifestDb = $manifestDb")
        KLog.d(TAG, "iosBackDir = $iosBackDir")

        val iosBackDirSize = FileUtils.getFileSize(iosBackDir)
        val manifestDbSize = FileUtils.getFileSize(manifestDb)

        KLog.d(TAG, "iosBackDirSize = $iosBackDirSize")
        KLog.d(TAG, "manifestDbSize = $manifestDbSize")

        return iosBackDirSize > 0 && manifestDbSize > 0
    }

    /**
     * 读 Manifest file time out 检查是否全部数据接收完成
     */
    private fun checkAllFilesFinished() {
        launch {
            // Sizes are read in an async child and awaited. On success, the result is saved and
            // KEY_MEG_END true is posted 200 ms later, so goToNextPage runs on the main thread.
            // Otherwise the restart page is shown on Main.
            val result: Boolean = async { isTransferFilesReady() }.await()
            if(result){
                KLog.e(" -1009  read Manifest file time out, all file finish")
                SaveUtils.saveTransResult(true, SaveInstanceUtil.getInstance().keyUuid)
                val message = Message()
                message.what = KEY_MEG_END
                message.obj = true
                mHandler?.sendMessageDelayed(message, 200)
            }else{
                launch(Dispatchers.Main){
                    restartApp()
                }
            }
        }
    }

    /**
     * 检查android端存储空间
     */
    private fun checkAndroidSpace(): Boolean {
        androidSpaceCheckCount++
        if (androidSpaceCheckCount >= 5) {
            androidSpaceCheckCount = 0
            val space = SDCardUtil.getAvailableStore()
            KLog.e(TAG, "transfer android device space=$space")
            // 300 MB
            if (space < 314572800L) {
                // Nothing happens while a dialog is showing. Returning false stops startTransfer
                // from beginning a backup.
                if (mDialog == null || !mDialog!!.isShowing) {
                    KLog.e(TAG, "transfer space not enough  ！！！")
                    // Cancels through connectManager directly, so the callbacks stay registered
                    // and later step codes still reach the handler.
                    ToIosApplication.mInstance.connectManager.cancelBackup(TAG)
                    showNoSpaceTip()
                    return false
                }
            }
        }
        return true
    }

    override fun onStorageDeviceDetached(event: UsbDevice?) {
        super.onStorageDeviceDetached(event)
        KLog.e(TAG, "mUsbReceiver--DeviceDetachedEvent")
        showLostDeviceDialog()
        // Disconnect analytics are sent only for the first detach during a transferring attempt;
        // lostConnectTime goes back to 0 when Transfering is shown.
        if (currentFragment is TransferingToAndFragment) {
            if (lostConnectTime == 0) DataAnalyticsUtil.sendEventMoreKey(
                "WhatsAppTransferDone", "result", "Failed",
                "transfer_direction", "I2A", "failed_reason", "deviceDisconnect"
            )
            lostConnectTime++
        }
    }

    override fun onRetryConnect() {
        cancelTransfer()
        // Cancels the backup and returns to the connection screen with is_can_connect set to true.
        startActivity(Intent(applicationContext, ConnectToAndActivity::class.java).apply { putExtra("is_can_connect",true) })
        finish()
    }

    private fun goToNextPage() {
        val result = SaveUtils.readTransResult()
        KLog.d(TAG, "readTransResult=$result")
        // The saved result must hold two comma-separated fields, the result and then the uuid. For
        // example "true,<uuid>" gives iosResult "true", and the file paths are built from that
        // uuid.
        if (!TextUtils.isEmpty(result) && result.contains(",")) {
            val arrays = result.split(",")
            val iosResult = arrays[0]
            val uuid = arrays[1]
            val manifestDb = getTmpDbPath() + uuid +"/Manifest.db"
            val iosBackDir = getTmpDbPath() + uuid +"/"+WBNameHelper.getIosDataName()

            KLog.d(TAG, "manifestDb = $manifestDb")
            KLog.d(TAG, "iosBackDir = $iosBackDir")

            launch {
                val iosBackDirSize = FileUtils.getFileSize(iosBackDir)
                val manifestDbSize = FileUtils.getFileSize(manifestDb)

                KLog.d(TAG, "iosBackDirSize = $iosBackDirSize")
                KLog.d(TAG, "manifestDbSize = $manifestDbSize")

                //最终判断成功有两个文件
                val finalSuccess = iosBackDirSize > 0 && manifestDbSize > 0 && "${java.lang.Boolean.TRUE}" == iosResult

                withContext(Dispatchers.Main){
                    if (finalSuccess) {
                        // The callbacks are cleared first so that a late step code can't change
                        // the page while the next activity opens.
                        unregisterBackupCallbacks()
                        SaveUtils.saveToAndroidIosBackupPath(iosBackDir)
                        reportTransferResult(manifestDbSize,iosBackDirSize)

                        SaveUtils.saveToAndroidIosBackupPath(iosBackDir)
                        startActivity(Intent(getContext(), BillingToAndActivity::class.java))

                        finish()
                    } else {
                        setNewFragment(TransferPage.NoTmp)
                    }
                }
            }
        } else {
            //没有传回任何备份结果，属于error page
            setNewFragment(TransferPage.Failed)
        }
    }

    /**
     * 报告数据结果
     *
     * @param manifestDbSize
     * @param iosBackDirSize
     */
    private fun reportTransferResult(manifestDbSize: Long, iosBackDirSize: Long) {
        launch {
            try {
                val runtime = System.currentTimeMillis()
                val startTime = SaveUtils.getStartTransTime()
                // Only a positive duration is reported.
                if (startTime < runtime) {
                    AnalyticsTracker.reportTransferDuration(runtime - startTime)
                }
                AnalyticsTracker.reportTransferSuccess()
                val amound = FileUtils.fileLengthFormat(iosBackDirSize)
                // Backup sizes are formatted and sent as chained events; any exception in this
                // block is only logged.
                sendEvent("WhatsApp_Data", "7C7F_Amount", amound)
                    .sendEvent("WhatsApp_Data", "Maf_DB_Amount", FileUtils.fileLengthFormat(manifestDbSize))
                    .sendEvent("WhatsApp_Data", "7C7F_Maf_Amount", FileUtils.fileLengthFormat(manifestDbSize + iosBackDirSize))
            } catch (e: Exception) {
                KLog.e(TAG, "handleMessage: " + e.localizedMessage)
            }
        }
    }

    /**
     * 启动AC
     */
    private fun startTransfer() {
        // Resets the per-attempt state. A finishResult of -1 keeps onResume from moving on while
        // this attempt runs.
        finishResult = -1
        cancelTaskCount = 0
        SaveInstanceUtil.getInstance().run {
            KLog.e(TAG, "startTransfer:KEY_UUID---$keyUuid--KEY_ID--${this.keyId}")
            // Forces checkAndroidSpace to query free space now instead of waiting for five
            // progress messages.
            androidSpaceCheckCount = 5
            if (!checkAndroidSpace()) return
            setScreenBrightness(40)
            showTransferingPage()
            ToastUtil.getInstance().cancel()
            launch {
                var result = false
                try {
                    // Creates this device's backup directory under the cache root, and the log
                    // directory.
                    FileUtils.createDir(getTmpDbPath() + SaveInstanceUtil.getInstance().keyUuid)
                    FileUtils.createDir(logDir)
                    SaveUtils.setStartTransTime(System.currentTimeMillis()) // 开始迁移
                    // The app kind comes from a saved setting and is passed to the backup call by
                    // its id.
                    val socialAppKind = if (SaveUtils.isTransBusinessBoolean()) {
                        ConnectJNI.SocialAppKind.WABusiness_Social
                    }  else ConnectJNI.SocialAppKind.WhatsApp_Social
                    // The return of this call is taken as the end of the backup; progress and step
                    // codes arrive meanwhile through the callbacks. Its Boolean is saved with
                    // keyUuid for goToNextPage, and an exception leaves the result false.
                    result = ToIosApplication.mInstance.connectManager.socialAppIOSBackupToAndroid(
                        SaveInstanceUtil.getInstance().keyUuid,
                        SaveInstanceUtil.getInstance().keyId,
                        getTmpDbPath(),
                        logDir,
                        socialAppKind.id
                    )
                    KLog.e(TAG, "startTransfer--result:$result--isDeviceDisConnect--${isDetachConnect()}")
                    SaveUtils.saveTransResult(result, SaveInstanceUtil.getInstance().keyUuid)
                } catch (e: Exception) {
                    e.printStackTrace()
                    KLog.e(TAG, "startTransfer--socialAppAndroidToIOS e:$e")
                }
                // Set on the UI thread, where onResume and the handler read these values, ahead of
                // the delayed end message.
                runOnUiThread {
                    progressNum = 100
                    finishResult = (if (result) 0 else 1)
                }
                // The end message is posted only while the coroutine is active and the activity
                // isn't finishing. A page shown through showFailPage during the 2-second delay
                // removes it.
                if (isActive && !isFinishing) {
                    val msg = Message()
                    msg.run {
                        what = KEY_MEG_END
                        obj = result
                    }
                    mHandler?.run { sendMessageDelayed(msg, 2000) }
                }
            }
        }
    }

    private fun showTransferingPage() {
        setNewFragment(TransferPage.Transfering)
        AnalyticsTracker.reportTransferStart()
    }

    private fun setNewFragment(transferPage: TransferPage, msg: String? = ""): Boolean {
        // Every page change resets progressNum and hides toasts. This is why a 100 left over from
        // a finished backup is cleared when any page is shown.
        progressNum = 0
        ToastUtil.getInstance().cancel()

        try {
            // isSameFragment is true only when Failed is requested while a failure fragment is
            // already showing. In that case nothing is committed, so the first failure message
            // stays on screen.
            val isSameFragment = when (transferPage) {
                TransferPage.WhatsappInstaled -> false
                TransferPage.Transfering -> {
                    failReasonRepeat = false
                    lostConnectTime = 0
                    KLog.e(TAG, "setNewFragment--Transfering")
                    initToolBar(this, UIUtils.getString(R.string.copy_title))
                    currentFragment = TransferingToAndFragment()
                    false
                }
                TransferPage.UnlockPhone -> {
                    resetBrightness()
                    KLog.e(TAG, "setNewFragment--UnlockPhone")
                    false
                }
                TransferPage.TransferDone -> false

                TransferPage.StartTransfer -> false

                TransferPage.OpenFindMyPhone -> {
                    failReasonRepeat = false
                    resetBrightness()
                    KLog.e(TAG, "setNewFragment--OpenFindMyPhone")
                    initToolBar(this, UIUtils.getString(R.string.find_phone))
                    currentFragment = TransferIosUpFragment()
                    false
                }

                TransferPage.Failed -> {
                    resetBrightness()
                    KLog.e(TAG, "setNewFragment--Failed")
                    initToolBar(this, UIUtils.getString(R.string.copy_failed))
                    if (currentFragment is TransferFailToAndFragment) true else {
                        (TransferFailToAndFragment()).run {
                            // The message is set only for the first failure of an attempt;
                            // failReasonRepeat then holds until Transfering or OpenFindMyPhone is
                            // shown.
                            if (!failReasonRepeat && msg != null) {
                                failReasonRepeat = true
                                setFailMsg(msg)
                            }
                            currentFragment = this
                        }
                        false
                    }
                }

                TransferPage.NoTmp -> {
                    resetBrightness()
                    KLog.e(TAG, "setNewFragment--NoTmp")
                    initToolBar(this, UIUtils.getString(R.string.copy_failed))
                    (TempEmptyToAndFragment()).run {
                        currentFragment = this
                    }
                    false
                }

            }
            // Pages that don't assign currentFragment recommit the current fragment under the new
            // tag. Any exception here, a null currentFragment included, is only logged, and the
            // method returns true in every case.
            if (!isSameFragment) supportFragmentManager.beginTransaction().replace(R.id.ll_container, currentFragment!!, transferPage.toString()).commit()
        } catch (e: Exception) {
            KLog.e(TAG, "setNewFragment: " +e.localizedMessage )
        }
        return true
    }

    /**
     * 页面类型
     */
    enum class TransferPage {
        /**
         * Of these pages, setNewFragment creates a fragment only for OpenFindMyPhone, Transfering,
         * Failed and NoTmp.
         */
        WhatsappInstaled,
        OpenFindMyPhone,
        UnlockPhone,
        Transfering,
        TransferDone,
        StartTransfer,
        Failed,
        NoTmp
    }

    /**
     * 失败重试界面类型
     */
    enum class TransferFailType {
        /**
         * Read only by onFragmentCallback when the Failed page is tapped.
         */
        NoSpacesAndroid,
        RestartIphone,
        RestartApp,
        TransferRetry,
        NoInstallWhatsApp,
        NeedPassWord
    }
}
