package com.ws.socialtransfer.activity.step_childs

import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import com.connection.ConnectJNI
import com.ws.socialtransfer.R
import com.ws.socialtransfer.ToIosApplication
import com.ws.socialtransfer.activity.AllStepActivity
import com.ws.socialtransfer.util.RateDialogHelper
import com.ws.socialtransfer.util.TmpDirCleaner
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mt.cydalin.baselibrary.BaseApplication
import mt.cydalin.baselibrary.base.BaseFragment
import mt.cydalin.baselibrary.bean.RestartAppEvent
import mt.cydalin.baselibrary.config.AppKeyAndIdConfig
import mt.cydalin.baselibrary.config.ConstantStatus
import mt.cydalin.baselibrary.utils.FileUtils
import mt.cydalin.baselibrary.utils.RxBus
import mt.cydalin.baselibrary.utils.SaveInstanceUtil
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.ToastUtil
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.utils.klog.KLog

/**
 * 界面处理
 */
class TransferActivity : BaseFragment(),
    ConnectJNI.IOnConnect,
    ConnectJNI.onTransferCallBack,
    BaseFragment.FragmentListener<TransferActivity.TransferPage> {
    //进度
    private var progressPreviousNum: Int = 1
    var progressNum=1
    private var tmpPath = ""
    /**
     * This path is built once, when the fragment is created, from the application's
     * connectFilePath.
     */
    private val transferLogDir = BaseApplication.getBaseInstance().connectFilePath + "/connection/"

    var errorCode=0
    var doDataTransfer = false
    var doTransferStep = 0
    var isTransToAndroid = false
    private var hadSendMail = false
    private var hadClearCache = true
    override fun onFragmentCallback(page: TransferPage, e: Any) {
        when (page) {
            TransferPage.UnlockPhone->
            KLog.d(TAG,"onFragmentCallback--UnlockPhone")
            TransferPage.OpenFindMyPhone -> {
                KLog.d(TAG,"onFragmentCallback--OpenFindMyPhone")
                doDataTransfer = false
                // Any running job is cancelled and progress restarts at 1 before the check runs.
                // Otherwise progress_cb would keep the old high value and drop the new step's
                // values.
                if (subscribe != null && subscribe!!.isActive) {
                    subscribe!!.cancel()
                }
                progressNum = 1
                if (isDeviceDisConnect) {
                    KLog.d("OpenFindMyPhone but device lost")
                    lostDeviceConnect()
                    return
                }
                launch {

                    // tmpPath is reused if it is already set, and otherwise gets a fresh,
                    // time-stamped directory under the cache tmp folder.
                    if (TextUtils.isEmpty(tmpPath)) {
                        tmpPath = BaseApplication.getBaseInstance().appCacheDataPath + "/tmp/" + System.currentTimeMillis()
                    }

                    isCheckFindMyPhone = true
                    errorCode = 0
                    // startStore is passed when it is above 10; otherwise transStore is used.
                    val socialAppAndroidToIOS2 = ToIosApplication.mInstance.connectManager.socialAppAndroidToIOS2(
                        SaveInstanceUtil.getInstance().getKeyUuid(),
                        SaveInstanceUtil.getInstance().getKeyId(),
                        FileUtils.getWutsAppRootPath(""),
                        tmpPath,
                        (if (SaveUtils.isTransBusinessBoolean()) ConnectJNI.SocialAppKind.WABusiness_Social else ConnectJNI.SocialAppKind.WhatsApp_Social).id,
                        transferLogDir,
                        SaveUtils.getIsTry(),
                        if (SaveUtils.getInstance(UIUtils.getContext()).startStore > 10)  SaveUtils.getInstance(UIUtils.getContext()).startStore  else SaveUtils.getInstance(UIUtils.getContext()).transStore,
                        1
                    )
                    isCheckFindMyPhone = false
                    // The tmp directory is removed and tmpPath is cleared, so the next run builds
                    // a new directory instead of reusing leftovers.
                    TmpDirCleaner.clean(tmpPath)

                    tmpPath = ""
                    // The result is handled on the main thread because onSocialAppResult runs
                    // after the blocking native call off the UI thread.
                    withContext(Dispatchers.Main) {
                        onSocialAppResult(socialAppAndroidToIOS2,this@TransferActivity)


                    }
                }

            }
            TransferPage.Transfering ->{
                KLog.d(TAG,"onFragmentCallback--Transfering")
            }
            TransferPage.Failed -> {
                KLog.d(TAG,"onFragmentCallback--Failed")
                if (isDeviceDisConnect) {
                    KLog.d(TAG,"device disConnect")
                    lostDeviceConnect()
                    toSelectPage()
                    return
                }
                resetPage()
                when (transferFailType) {
                    TransferFailType.ToAndroidRetry -> {
                        //需要重新开始
                        if (!isDeviceDisConnect) {
                            startIosToAndroidTransfer()
                        } else {
                            lostDeviceConnect()
                        }

                    }
                    TransferFailType.NoSpacesAndroidToAndroid->{
                        //androidToAndroid的情况下不用清除缓存
                        SaveUtils.saveNeedMergeIosData(false)
                        //需要重新开始
                       progressNum=1
                        startTransfer()

                    }

                    TransferFailType.NoSpacesAndroid -> {
                        //需要重新开始
                        if (!hadClearCache) {
                            //清除一次tmp目录
                            showLoadingDialog(UIUtils.getString(R.string.clearing_cache))
                            launch {
                                // The flag is set before clearing, so the cache is cleared at most
                                // once until hadClearCache is set false again. Its starting value
                                // is true, so a first NoSpacesAndroid failure goes straight to a
                                // restart.
                                hadClearCache = true
                                KLog.d(TAG,"clear tmp begin")
                                val wssTPath = SaveUtils.getToIosStepFirstPath()

                                File(BaseApplication.getBaseInstance().appCacheDataPath + "/tmp/").list()
                                    ?.let {
                                        it.forEach {
                                            // The entry equal to getToIosStepFirstPath() is kept.
                                            // Every other entry under tmp and temp is deleted.
                                            if (it != wssTPath) {

                                                FileUtils.deleteFolderFile(it, true)

                                            }
                                        }
                                    }

                                File(BaseApplication.getBaseInstance().appCacheDataPath + "/temp/").list()
                                    ?.let {
                                        it.forEach {
                                            if (it != wssTPath) {
                                                FileUtils.deleteFolderFile(it, true)
                                            }
                                        }
                                    }

                                KLog.d(TAG,"clear tmp end")

                                withContext(Dispatchers.Main) {
                                    // The UI callback runs on the main thread after the file
                                    // deletion has finished on the coroutine.
                                    onClearTmpDone(this@TransferActivity)


                                }

                            }
                        } else {
                            KLog.d(TAG,"no need clear tmp ")
                            doDataTransfer = false
                            if (subscribe != null && subscribe!!.isActive) {
                                subscribe!!.cancel()
                            }
                            progressNum = 1
                            if (isTransToAndroid) {
                                //需要重新开始
                                startIosToAndroidTransfer()
                            } else {
                                //需要重新开始
                                startTransfer()
                            }
                        }
                    }
                    TransferFailType.NeedReconnect -> {
                        //手机断开了连接需要重新连接
                        KLog.d(TAG,"lostDeviceConnect finish click")
                        toSelectPage()
                    }
                    TransferFailType.RestartIphone -> {
                        KLog.d(TAG,"-40 need restart iphone finish click")
                        toSelectPage()

                    }
                    TransferFailType.RestartApp -> {
                        KLog.d(TAG,"restartApp finish click")
                        RxBus.getInstance()
                            .post(
                                RestartAppEvent(
                                    true,
                                    AppKeyAndIdConfig.getInstance().getAPP_HOME_NAME()
                                )
                            )
                    }
                    TransferFailType.NoSpacesIphone -> {
                        KLog.d(TAG,"tipSpace finish click")
                        toNextPage(AllStepActivity.StepPage.StartTransfer, Bundle())

                    }

                    TransferFailType.NoInstallWhatsApp -> {
                        KLog.d(TAG,"NoInstallWhatsApp finish click")
                        toNextPage(AllStepActivity.StepPage.StartTransfer, Bundle())
                        resetPage()
                    }
                    TransferFailType.NeedPassWord -> {
                        toNextPage(AllStepActivity.StepPage.ForgetPassWord, Bundle())
                        resetPage()
                    }
                    else -> {

                        // The retry path resets state the same way the OpenFindMyPhone path does
                        // before restarting, in the direction given by isTransToAndroid.
                        doDataTransfer = false
                        if (subscribe != null && subscribe!!.isActive) {
                            subscribe!!.cancel()
                        }
                        progressNum = 1
                        if (isTransToAndroid) {
                            //需要重新开始
                            startIosToAndroidTransfer()
                        } else {
                            //需要重新开始
                            startTransfer()
                        }
                    }
                }
                // The failure type goes back to TransferRetry after each failure is handled, so
                // the next failure is not handled with a stale type.
                transferFailType = TransferFailType.TransferRetry
            }
            TransferPage.TransferDone -> {
                KLog.d(TAG,"onFragmentCallback--TransferDone")
            }
            else -> {
                KLog.d(TAG,"onFragmentCallback--" + page.name + " data--" + e)
            }
        }
    }

    override fun onLivePageCall() {
        super.onLivePageCall()
        KLog.d(TAG,"onLivePageCall")
        ToastUtil.getInstance().cancel()
        RateDialogHelper.getInstance().dismiss()
        // The shared flag asks running thread tasks to stop before the work is cancelled.
        ConstantStatus.threadTaskNeedInterrupted = true
        isInThePage=false
        isDeviceDisConnect = false
        cancelWorkRightNow()
        //关闭屏幕常亮
        resetBrightness()
        if (!hasStoragePermission()) {
            UIUtils.closeWssDb()
        }
        // Cleaning the tmp directory here covers leaving the page while the OpenFindMyPhone call
        // has not yet cleaned up. tmpPath is still set in that case.
        TmpDirCleaner.clean(tmpPath)
    }

    override fun onResume() {
        super.onResume()
        if (isDeviceDisConnect) {
            if (isFragmentRunning())
                lostDeviceConnect()
        }
        KLog.d(TAG,"$progressNum && $finishResult")

        // This resumes the iOS-data merge only when the bar stopped at 50 with a recorded
        // finishResult (-1 means none).
        if(progressNum == 50&&finishResult!=-1){
            val needMergeIosData = SaveUtils.isNeedMergeIosData()
            if(needMergeIosData){
                checkToAndroidDataAndToNextStep()

            }

        }
    }

    override fun onStepChange(p1: Int) {
        KLog.d(TAG,"onStepChange--$p1")
    }

    override fun onUserInteraction(type: ConnectJNI.ConnectUserInteraction?) {
        KLog.d(TAG,"onUserInteraction--")
        when (type) {
            ConnectJNI.ConnectUserInteraction.NeedPwd -> {
                KLog.i(TAG,"onUserInteraction--NeedPwd")
                setNewFragment(
                    TransferPage.Auth
                )

            }
            ConnectJNI.ConnectUserInteraction.NeedAuth -> {
                setNewFragment(
                    TransferPage.Auth
                )
                KLog.i(TAG,"onUserInteraction--NeedAuth")

            }
            else -> {}
        }
    }

    var isDeviceDisConnect = false
    private var isCheckFindMyPhone = false

    var mHandler: MyHandle? = null
    override fun progress_cb(progress: Double) {
        // Progress from the find-my-phone check call is ignored so it cannot move the transfer
        // bar.
        if (isCheckFindMyPhone) {
            return
        }
        // The native side may restart its progress count at each step, so a value below the
        // current progressNum is read as progress within doTransferStep and mapped onto the
        // overall bar.
        var mProgress = progress
        KLog.d(TAG,"progress_cb--$mProgress")
        //如果当前进度已经大于了最新进度就计算百分比进度
        if (progressNum > mProgress) {

            val b = SaveUtils.isNeedMergeIosData()

            if (b) {
                if (doTransferStep == 1 && mProgress <= 20) {
                    // When iOS data is merged, each step's progress is halved and offset. For
                    // example, step 2 with progress 10 gives 60 + 10/2 = 65, and step 3 with
                    // progress 40 gives 50 + 40/2 = 70.
                    mProgress = 50 + mProgress / 2
                } else if (doTransferStep == 2 && mProgress < 20) {
                    mProgress = 60 + mProgress / 2
                } else if (doTransferStep == 2 && mProgress < 50) {
                    mProgress = 50 + mProgress / 2
                } else if (doTransferStep == 3 && mProgress < 20) {
                    mProgress = 75 + mProgress / 2
                } else if (doTransferStep == 3 && mProgress < 80) {
                    mProgress = 50 + mProgress / 2
                } else if (doTransferStep == 4 && mProgress < 20) {
                    mProgress = 75 + mProgress / 2
                } else if (doTransferStep == 4 && mProgress < 100) {
                    mProgress = 50 + mProgress / 2
                }
            } else {
                // Without a merge, steps 2, 3 and 4 add a fixed offset to low values only. For
                // example, step 3 with progress 10 gives 60, while a value above 20 is left
                // unmapped.
                if (doTransferStep == 2 && mProgress <= 20) {
                    mProgress = 20 + mProgress
                } else if (doTransferStep == 3 && mProgress <= 20) {
                    mProgress = 50 + mProgress
                } else if (doTransferStep == 4 && mProgress <= 20) {
                    mProgress = 80 + mProgress
                }


            }

        }

        // progressNum only ever increases, so a late or lower callback never moves the bar back.
        if (progressNum < mProgress) {
            progressNum = mProgress.toInt()

            val msg = Message()

            msg.what = 0x100
            msg.arg1 = progressNum

            // The database info is printed only once per fragment instance, the first time the bar
            // lands exactly on 20. A jump from below 20 to above it skips this.
            if (msg.arg1 - 20 == 0 &&!hadSendMail){
                hadSendMail=true
                printDatabaseInfo(false)
            }
            mHandler?.sendMessage(msg)

        } else if (progressNum == mProgress.toInt()) {
            // When the same value repeats, checkTime is reset to 1, but only once per new value.
            // The reset is not repeated while the bar stays on that value.
            if (progressPreviousNum != progressNum) {
                progressPreviousNum = progressNum
                checkTime = 1
            }
        }
    }

    enum class TransferPage {
        WhatsappInstaled,
        OpenFindMyPhone,
        UnlockPhone,
        Transfering, TransferDone, StartTransfer, Failed, NoTmp, DeniedAuth, Auth
    }

    enum class TransferFailType {
        NoSpacesAndroid,
        NeedReconnect, RestartIphone, RestartApp, NoSpacesIphone, TransferRetry, NoInstallWhatsApp,NeedPassWord,ToAndroidRetry,NoSpacesAndroidToAndroid
    }

    private var transferFailType = TransferFailType.TransferRetry;

    companion object {
        var isInThePage = false
        var checkTime = 1
        var finishTime = 0L
        var isTransfering = false

    }

    private var finishResult = -1
    private var subscribe: Job? = null
}
