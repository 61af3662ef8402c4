package com.ws.socialtransfer.activity.step_childs

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import com.connection.ConnectJNI
import com.ws.socialtransfer.R
import com.ws.socialtransfer.ToIosApplication
import com.ws.socialtransfer.activity.AllStepActivity
import com.ws.socialtransfer.fragment.TransferingFragment
import com.ws.socialtransfer.util.OldDataChecker
import com.ws.socialtransfer.util.TmpDirCleaner
import com.ws.socialtransfer.util.ToIosDataUploadUtil
import java.lang.ref.SoftReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import mt.cydalin.baselibrary.base.BaseFragment
import mt.cydalin.baselibrary.utils.SaveInstanceUtil
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.utils.klog.KLog
import mt.cydalin.baselibrary.utils.sparrow.AppAnalytics
import mt.cydalin.baselibrary.utils.sparrow.SparrowAnalytics

/**
 * 描述：传输activity
 */
class TransferActivity : BaseFragment(), ConnectJNI.IOnConnect, ConnectJNI.onTransferCallBack, BaseFragment.FragmentListener<TransferActivity.TransferPage> {

    /**
     * These flags live in the companion object, so they are shared by every instance and outlive
     * any single page.
     */
    companion object {
        var isInThePage = false
        var isTransfering = false
        var finishTime = 0L //传输完成时间
        var checkTime = 1
    }

    private var cancelTaskCount = 0
    var currentFragment: BaseFragment? = null
    var doDataTransfer = false
    var doTransferStep = 0
    var errorCode = 0
    private var isAFinish = false
    private var isCheckFindMyPhone = false
    var isDeviceDisConnect = false
    private var isReportBattery = false
    var isTransToAndroid = false
    var isWaiting = false
    var mHandler: MyHandle? = null
    var originBattery = 0f
    var redirectDone = false
    var subscribe: Job? = null
    private var tryToReconnect = false
    /**
     * 1 is the starting progress. The 4100 check treats 1 as "no progress yet".
     */
    var progressNum = 1
    var progressPreviousNum = 1
    var tmpPath = ""
    private var hadClearCache = true
    private var stepAndResult = ""
    /**
     * -1 means the transfer time has not been computed yet.
     */
    var transferTime = -1

    /**
     * 传输失败类型
     */
    enum class TransferFailType {
        NoSpacesAndroid, //android空间不足
        NeedReconnect, //连接失败
        RestartIphone, //ios重启手机
        RestartApp, //重启app
        NoSpacesIphone,//iphone空间不足
        TransferRetry, //【重试】重新传输
        NoInstallWhatsApp, //ios没有安装whatsapp
        NeedPassWord, //【提示】需要输入iPhone密码
        ToAndroidRetry, //【重试】重新传输到Android
        NoSpacesAndroidToAndroid //android空间不足
    }

    /***
     * 链接的时候相关页面
     */
    enum class TransferPage {
        WhatsappInstaled, //!< 需要安装原生的whatsapp
        OpenFindMyPhone,  //!< 需要关闭查找我的手机
        UnlockPhone, //!< 需要解锁屏幕
        Transfering, //!< 传输中
        TransferDone, //!< 传输完成
        StartTransfer, //!< 直接开始传输
        Failed, //!< 传输失败
        NoTmp, //!< 没有存储空间
        DeniedAuth, //!< 拒绝授权
        Auth,
    }

    override fun setUIArguments(arguments: Bundle?) {
        super.setUIArguments(arguments)
        KLog.e(TAG, "viewIncome setUIArguments")
        setNewFragment(TransferPage.Transfering)
        sendEvent(AppAnalytics.Home_Action,"Data_Covert_Start","OTG")
        isReportBattery = false
        isTransfering = false
        isInThePage = true
        isDeviceDisConnect = false
        hadClearCache = true
        isAFinish = false
        redirectDone = false
        progressNum = 1
        doDataTransfer = false
        subscribe = null
        isWaiting=false
        stepAndResult = ""
        isTransToAndroid = false
        isCheckFindMyPhone = false
        doTransferStep = 0
        checkTime = 1
        progressPreviousNum=1
        tryToReconnect=false
        // Every entry makes a new handler on the main looper, bound to this fragment.
        mHandler =
            MyHandle(Looper.getMainLooper(),this)

        // transferTime is computed once per instance: only while it is still -1 and a positive
        // stored size exists.
        if (SaveUtils.getInstance(UIUtils.getContext()).getTransStore()>0 && transferTime==-1) {
            transferTime =TmpDirCleaner.calculateTransferTime(SaveUtils.getInstance(UIUtils.getContext()).getTransStore())
        }
        SparrowAnalytics.getInstance().collectExperience(
            if(SaveUtils.getIsTry()) AppAnalytics.Authorize_Transfer_Trial else{
                AppAnalytics.Authorize_Transfer
            }, if(SaveUtils.getIsTry()) AppAnalytics.Enter_Backup_Page_Trial else AppAnalytics.Enter_Backup_Page
        )
        registerUserReceiver()

        // The stored start time is reset to 0 for this run.
        SaveUtils.setStartTransTime(0L)

        // Without a device uuid nothing is registered or started, and the page goes straight to
        // the lost-device path.
        if(!TextUtils.isEmpty(SaveInstanceUtil.getInstance().getKeyUuid())){
            originBattery = getBattery()
            KLog.d(TAG, "setUIArguments--mUUid:${SaveInstanceUtil.getInstance().getKeyUuid()}, isFree = :${SaveUtils.getIsTry()}")
            KLog.d(TAG, "setUIArguments--start Transfer")
            // This fragment is registered under TAG as the connect and transfer callback before
            // any transfer starts, so the first step callbacks reach it.
            ToIosApplication.mInstance.connectManager.into(TAG)
            ToIosApplication.mInstance.connectManager.setmCallBack(TAG, this)
            ToIosApplication.mInstance.connectManager.setmOnConnect(TAG, this)
            var isMergeIOSData = SaveUtils.isNeedMergeIosData()
            if(isMergeIOSData){
                setUIArgumentsMergeToAnd()
            }else{
                startTransfer()
            }
            // The timer starts after either path, merge or plain transfer.
            startTimeTask()
        }else {
            sendReport("connect failed report", "TransferActivity initData--keyUuid is null")
            KLog.d(TAG, "setUIArguments--keyUuid is null, call lostDevice")
            lostDeviceConnect()
        }

    }

    override fun transferStep(step: Int, result: Int) {
        KLog.d(TAG, "transferStep--step：$step--result:$result")
        // Step and result are joined as text with no separator. For example, step 16 with result 0
        // gives "160".
        stepAndResult = "$step$result";
        // The callback only posts to mHandler. The step switch then runs on the main looper, and
        // the UI work there runs on the main thread.
        val message = Message()
        message.what = 257
        message.arg1 = step
        message.arg2 = result
        mHandler?.sendMessage(message)
    }

    /**
     * 处理传输进度与步骤消息
     */
    class MyHandle constructor(looper: Looper,activity:TransferActivity): Handler(looper) {
        /**
         * A soft reference lets the fragment be collected while messages are still queued; once it
         * is cleared, handleMessage drops every message without acting on it.
         */
        var activitySoftRef: SoftReference<TransferActivity> =
            SoftReference(activity)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val activity = activitySoftRef.get()
            if(activity!= null){
                when (msg.what) {
                    257 -> {
                        KLog.d(activity.TAG, "mHandler--KEY_STEP--message step:${msg.arg1} result:${msg.arg2}")
                        activity.recordErr(msg)

                        ToIosDataUploadUtil.reportPrepareStep(msg.arg1,activity.TAG)
                        when (msg.arg1) {
                            16 -> {
                                //开始生成备份
                                KLog.d(activity.TAG, "StartMakeRestorePacket_SocialStep:开始生成备份")
                                // The restore packet lives in tmpPath/<uuid>. The same path is
                                // used at step 32.
                                SaveUtils.setToIosStepFirstPath(activity.tmpPath)
                                OldDataChecker.startMakeRestorePacket("${activity.tmpPath}/${SaveInstanceUtil.getInstance().getKeyUuid()}")
                            }
                            32 -> {
                                //生成备份完成
                                KLog.d(activity.TAG, "EndMakeRestorePacket_SocialStep:生成备份完成")
                                SaveUtils.setToIosStepFirstPath(activity.tmpPath)
                                OldDataChecker.finishMakeRestorePacket("${activity.tmpPath}/${SaveInstanceUtil.getInstance().getKeyUuid()}")
                                activity.launch {
                                    endMakeRestorePacketTask(activity,msg)
                                }
                            }
                            64 -> {
                                // The convert-finish event is sent only when step 64 reports
                                // result 0.
                                if (msg.arg2 == 0) {
                                    activity.sendEvent(AppAnalytics.Home_Action,"Data_Covert_Finish","OTG")
                                }
                            }
                            128 -> {
                                //还原备份完成
                                KLog.d(activity.TAG, "EndRestore_SocialStep:还原备份完成")
                                activity.launch {
                                    restoreCompleteTask(activity,msg)
                                }
                            }
                            1024 -> {
                                val version = msg.arg2
                                KLog.d(activity.TAG, "Init_SocialStep:初始化，会返回设备版本的首位， iOS$version")
                                // Only a positive version is reported. 0 or less is logged only.
                                if (version > 0)ToIosDataUploadUtil.reportDeviceVersion(version)
                            }
                            512 -> {
                                //完成传输,不传安卓
                                if (!activity.isTransToAndroid && activity.doDataTransfer) {
                                    activity.doDataTransfer = false
                                    activity.progressNum = 100
                                    KLog.d(activity.TAG, "Completed_SocialStep:完成传输")
                                    activity.finishTransfer(msg)
                                }
                            }
                        }
                    }
                    259 -> {
                        activity.doDataTransfer = false
                        // obj must be a Boolean. null or false both take the failure path.
                        if (msg.obj != null && msg.obj as Boolean) {
                            KLog.d(activity.TAG, "mHandler--KEY_MEG_END-msg.obj is true")
                            // redirectDone makes the jump to the TransferDone page happen once,
                            // even if the end message arrives again.
                            if (!activity.redirectDone) {
                                activity.sendEvent(AppAnalytics.Home_Action,"Data_Transfer_Finish","OTG")
                                activity.doTransferStep = 0
                                activity.progressNum = 100
                                activity.redirectDone = true
                                KLog.d(activity.TAG, "mHandler--KEY_MEG_END--startActivity")
                                activity.finishReport()
                                val bundle =
                                    Bundle().apply {
                                        putString("tmpPath",activity.tmpPath)
                                    }
                                // tmpPath goes with the TransferDone page so that page can reach
                                // the transferred data.
                                activity.toNextPage(AllStepActivity.StepPage.TransferDone,args=bundle)
                                activity.resetPage()
                            }
                        } else {
                            KLog.e(activity.TAG, "mHandler--KEY_MEG_END-msg.obj is null or false,errorCode:${activity.errorCode}，msg:${msg}")
                            // Only errorCode 0 shows the Failed page and reaches the report below.
                            // -6, -37, 106, 200 and every other code return without reporting.
                            when (activity.errorCode) {
                                -6 -> {
                                    return
                                }
                                -37 -> {
                                    return
                                }
                                106, 200 -> {
                                    return
                                }
                                0 -> activity.setNewFragment(
                                    TransferPage.Failed,
                                    args = if (activity.errorCode == -101010) {
                                        UIUtils.getString(R.string.merge_fail_continue_dialog)
                                    } else {
                                        ""
                                    }
                                )
                                else -> return
                            }

                            activity.sendReport("transfer failed report", "socialAppAndroidToIOS return false,the processNum is ${activity.progressNum}")
                        }
                    }
                    256 -> {
                        KLog.d(activity.TAG,"mHandler--KEY PROGRESS--message progress_cb:${activity.progressNum}")
                        var baseFragment = activity.currentFragment
                        if (baseFragment != null) {
                            KLog.d(activity.TAG,"currentFragment is ${baseFragment.javaClass.simpleName}")
                        }else{
                            KLog.e(activity.TAG,"currentFragment is null")
                        }
                        // Progress is drawn only while the current page is a TransferingFragment.
                        // On any other page the update is dropped.
                        if (baseFragment is TransferingFragment) baseFragment.updateProgress(activity.progressNum)
                    }
                    4096 -> {
                        activity.checkLastSpace()
                        var basef = activity.currentFragment
                        if (basef is TransferingFragment) {
                            KLog.e(activity.TAG, "mHandler--KEY_PROGRESS_ANDROID--message progress_cb:${msg.arg1}")
                            basef.updateProgress(activity.progressNum)
                        } else {
                            KLog.e(activity.TAG, "mHandler--KEY_PROGRESS_ANDROID--message progress_cb:${msg.arg1}，page error ，no in transfering page")
                        }
                    }
                    261 -> activity.waitForRestartTask()
                    4097 -> {
                        KLog.e(activity.TAG, "mHandler--KEY_STEP_ANDROID--message step:${msg.arg1} result:${msg.arg2}")
                        // Either success marker, a "Manifest" text at step 205 or
                        // "BACKUP_E_FILTER_COMPLETE" at step 1, saves the merge result. It then
                        // posts the end message 4099 with true after 1000 ms instead of ending at
                        // once.
                        if (msg.arg1 == 205 && msg.obj != null && !TextUtils.isEmpty(msg.obj.toString()) && msg.obj.toString().contains("Manifest")) {
                            SaveUtils.saveMergeToAndTransResult(true, SaveInstanceUtil.getInstance().getKeyUuid())
                            val message = Message()
                            message.what = 4099
                            message.obj = true
                            sendMessageDelayed(message, 1000)
                        } else if (msg.arg1 == 1 && msg.obj != null && !TextUtils.isEmpty(msg.obj.toString()) && msg.obj.toString().contains("BACKUP_E_FILTER_COMPLETE")) {
                            SaveUtils.saveMergeToAndTransResult(true, SaveInstanceUtil.getInstance().getKeyUuid())
                            val message = Message()
                            message.what = 4099
                            message.obj = true
                            sendMessageDelayed(message, 1000)
                        } else {
                            activity.recordErrToAndroid(msg)
                        }
                    }
                    4099 -> {
                        KLog.e(activity.TAG, "mHandler--KEY_MEG_END_ANDROID--$msg")
                        val obj = msg.obj
                        if (obj != null) {
                            if (obj as Boolean) {
                                activity.checkToAndroidDataAndToNextStep()
                            } else {
                                activity.isTransToAndroid = true
                                KLog.e(
                                    activity.TAG,
                                    "handleMessage: errorCode--${activity.errorCode}--isDeviceDisConnect--${activity.isDeviceDisConnect}"
                                )
                                // When the Android pass ends with false, these codes return
                                // quietly. Any other code shows the Failed page.
                                when (activity.errorCode) {
                                    -6 -> return
                                    -37 -> return
                                    106 -> return
                                    105 -> return
                                    200 -> return
                                    3,-40->return
                                    else -> {
                                        activity.setNewFragment(TransferPage.Failed)
                                    }
                                }
                            }
                        }
                    }
                    4100 -> {
                        // A progress above 1 means the transfer has moved, so the check is
                        // re-posted every 60 s. removeMessages keeps only one pending copy. It
                        // re-arms while cancelTaskCount is 0, 1 or 2, so it re-posts three times
                        // at most.
                        if (activity.progressNum > 1) {
                            removeMessages(4100)
                            if (activity.cancelTaskCount < 3) {
                                sendEmptyMessageDelayed(4100, 60 * 1000L)
                            }
                            activity.cancelTaskCount++
                        } else {
                            // If progress is still at its starting value of 1, the iOS-to-Android
                            // transfer is started from here.
                            activity.startIosToAndroidTransfer()
                        }
                    }
                }
                KLog.d("MyHandle dealing")
            }

        }
    }
}
