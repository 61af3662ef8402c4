package com.ws.socialtransfer.activity.step_childs

import android.os.Bundle
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.View
import com.connection.ConnectJNI
import com.trello.rxlifecycle3.android.FragmentEvent
import com.ws.socialtransfer.R
import com.ws.socialtransfer.ToIosApplication
import com.ws.socialtransfer.activity.AllStepActivity
import com.ws.socialtransfer.fragment.TransferingFragment
import com.ws.socialtransfer.util.RateDialogHelper
import com.ws.socialtransfer.util.TransferTimeHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mt.cydalin.baselibrary.base.BaseFragment
import mt.cydalin.baselibrary.bean.events.DeviceDetachedEvent
import mt.cydalin.baselibrary.bean.events.DevicePermissionEvent
import mt.cydalin.baselibrary.utils.FileUtils
import mt.cydalin.baselibrary.utils.RequestCallBack
import mt.cydalin.baselibrary.utils.RxBus
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.ToastUtil
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.utils.klog.KLog

class TransferActivity : BaseFragment(), ConnectJNI.IOnConnect, ConnectJNI.onTransferCallBack,
    BaseFragment.FragmentListener<TransferActivity.TransferPage> {

    private var timeStep3 = 0L
    private var mHandler: MyHandle? = null
    private var tmpPath = ""
    private var subscribe: Job? = null
    /**
     * Starts at 1 until the first backup callback overwrites it.
     */
    private var progressNum = 1//发送传输进度 已经处理的多少

    private var doTransferStep = 0

    private var currentFragment: BaseFragment? = null
    private var isWaiting = false

    private var isDeviceDisConnect = false
    private var isTransToAndroid = false
    private var errorCode = 0
    /**
     * Stays -1 until initData runs.
     */
    private var transferTime: Int = -1

    companion object {
        /**
         * Companion state is shared by every instance of this fragment.
         */
        var isTransfering: Boolean = false
        var isInThePage: Boolean = false
        var checkTime = 0
        var finishTime: Long = 0

    }

    enum class TransferPage {
        WhatsappInstaled, OpenFindMyPhone, UnlockPhone, Transfering, TransferDone, StartTransfer, Failed, NoTmp, DeniedAuth, Auth
    }

    /**
     * The flags are cleared even when the device is gone, but a restart happens only while it is
     * still connected.
     */
    private fun waitForRestartTask() {
        isTransfering = false
        isWaiting = false
        doDataTransfer = false

        if (!isDeviceDisConnect) {
            subscribe?.let {
                if (it.isActive)
                    it.cancel()
            }
            KLog.d(tag, "wait finish startTransfer")
            // The same direction as before is restarted, chosen by isTransToAndroid.
            if (isTransToAndroid) {
                startIosToAndroidTransfer()
            } else
                startTransfer()
        }
    }


    private fun unUserRegisterReceiver() {
        unregisterReceiver(mBatteryReceiver)
    }

    enum class TransferFailType {
        NoSpacesAndroid, NeedReconnect, RestartIphone, RestartApp, NoSpacesIphone, TransferRetry, NoInstallWhatsApp, NeedPassWord, ToAndroidRetry, NoSpacesAndroidToAndroid
    }

    /**
     * Android 空间不足时显示错误页和提示弹窗
     */
    private fun tipSpaceAndroidSpaceNotEnough() {
        KLog.e(tag, "tipSpace--income")
        sendEvent("Android_Not_Enough", "")

        val errMsg = UIUtils.getString(R.string.space_tips)
        showErrorPage(errMsg, TransferFailType.NoSpacesAndroidToAndroid)

        val tipMessage = UIUtils.getString(R.string.merge_fail_storage_full)
        val okTitleId = R.drawable.wutsapper_ic_merge_fail
        val cancelTitle = UIUtils.getString(R.string.not_merge)
        showImageDialog(tipMessage, okTitleId, "", cancelTitle, null, null) {
            mDialog?.dismiss()
            if (isDeviceDisConnect) {
                lostDeviceConnect()
            } else {
                // Dropping the merge and restarting happens only while the device is still
                // connected.
                SaveUtils.saveNeedMergeIosData(false)
                toNextPage(AllStepActivity.StepPage.StartTransfer, Bundle())
            }
        }
    }

    private fun tipSpaceToIosIosSpaceNotEnough() {
        sendEvent("iOS_Not_Enough", "")

        KLog.e(tag, "tipSpace--income, iphone`s space not enough")
        // If getBaseInfo throws, the dialog is still shown with a null iosInfo.
        launch {
            var iosInfo: ConnectJNI.IosInfo? = null
            try {
                val connectManager = ToIosApplication.mInstance.connectManager
                iosInfo = (connectManager.getBaseInfo(
                    SaveUtils.getInstance(context).getString("key_uuid", ""),
                    SaveUtils.getInstance(context).getInt("key_id", 0)
                ))
            } catch (e: Exception) {
                KLog.d("getBaseInfo fail !")
            }

            withContext(Dispatchers.Main) {
                showIosSpaceNotEnough(this@TransferActivity, iosInfo)
            }
        }

    }

    private fun tipWhatsappNotInstall() {
        KLog.d(tag, "tipWhatsappNotInstall--income, whatsApp not found")
        val errMsg = UIUtils.getString(R.string.device_whatsapp_notinstall)
        showErrorPage(errMsg, TransferFailType.NoInstallWhatsApp)
    }

    internal fun transferMergeFail() {
        // No failure is reported while a retry is waiting or the fragment is not running.
        if (!isWaiting && isFragmentRunning()) {
            // The field is set before posting 259, so it is in place when that message is handled.
            errorCode = -101010
            Message().also {
                it.what = 259
                it.obj = false
                mHandler?.sendMessage(it)
            }
        } else {
            KLog.d(tag, "waiting retry")
        }
    }

    internal fun transferStartToIos(startTime: Long) {
        // 统计备份文件大小
        GlobalScope.launch {
            val backupSize = FileUtils.fileLengthFormatInterval(FileUtils.getFileSize(tmpPath))
            sendEvent("Transfer_Backup_Size", backupSize)
        }
        // Milliseconds elapsed since startTime.
        timeStep3 = System.currentTimeMillis() - startTime
        requireActivity().runOnUiThread {
            launch {
                onTransferStartToIos(this@TransferActivity, startTime)
            }
        }
    }

    override fun initData() {
        KLog.e(tag, "viewIncome initData")
        mHandler = MyHandle(Looper.getMainLooper(), this)
        transferTime = TransferTimeHelper.getTransferWillNeedTime()
        // The subscription ends when the view is destroyed, so events never reach a dead view.
        RxBus.getInstance().register(
            DevicePermissionEvent::class.java,
            bindUntilEvent(FragmentEvent.DESTROY_VIEW)
        ) { event ->
            initDataLambda(this, event)
        }
    }

    override fun initView() {
        KLog.e(tag, "viewIncome initView")
        RxBus.getInstance().register(
            DeviceDetachedEvent::class.java,
            bindUntilEvent(FragmentEvent.DESTROY_VIEW)
        ) { event ->
            initViewLambda(this, event)
        }
        setNewFragment(TransferPage.Transfering)
    }

    override fun layoutId(): Int {
        return R.layout.to_ios_activity_transfering
    }

    override fun lazyLoad(view: View) {
        KLog.e(tag, "viewIncome lazyLoad")
    }


    override fun onBackPress(): Boolean {
        // During step 2 on the transferring page, back is consumed and only a toast is shown.
        return if (2 == doTransferStep && currentFragment is TransferingFragment) {
            ToastUtil.getInstance().show(UIUtils.getString(R.string.transfering_data))
            true
        } else {
            when (currentFragment) {
                is TransferingFragment -> {
                    try {
                        ToastUtil.getInstance().cancel()
                        RateDialogHelper.getInstance().showRateDialog(activity, object : RequestCallBack<String> {
                            override fun success(result: String?) {
                                result?.let {
                                    launch {
                                        onBackPressSuccess(this@TransferActivity, it)
                                    }
                                }
                            }

                            override fun onError(result: String, statusCode: Int) {
                                toSelectPage()
                            }
                        })
                        // True only if the rate dialog was shown; if it throws, false lets the
                        // default back handling run.
                        return true
                    } catch (e: Throwable) {
                        KLog.d("error:" + Log.getStackTraceString(e))
                    }
                    false
                }
                else -> false
            }
        }
    }

    internal fun toSelectPage() {
        val bundle = Bundle()
        // Opens the connect-select page flagged as a lost device, then resets this page.
        bundle.putBoolean("lost_device", true)
        toNextPage(AllStepActivity.StepPage.ConnectSelect, bundle)
        resetPage()
    }


    private var doDataTransfer = false

    override fun onConnectResult(result: ConnectJNI.ConnectResult) {
        // If the fragment is detached, activity is null and the result is dropped.
        activity?.runOnUiThread {
            onConnectResultLambda(this, result)
        }
    }

    /**
     * Native callbacks are posted to mHandler, which runs on the main looper; anything arriving
     * before initData creates the handler is dropped.
     */
    override fun Backupprogress_cb(progress: Double) {
        KLog.e(tag, "Backupprogress_cb--" + (progress).toInt())
        // Backup progress fills only the first half of the bar, e.g. 80.0 becomes 40, truncated
        // toward zero.
        progressNum = (progress / 2).toInt()

        Message().also {
            it.what = 4096
            it.arg1 = progressNum
            mHandler?.sendMessage(it)
        }
        // The UI update runs for every callback above 1, not only once.
        if (progress > 1) {
            activity?.runOnUiThread {
                Backupprogress_cb_lambda()
            }
        }
    }

    /**
     * The errorCode parameter shadows the field, so this only forwards it in arg1 and leaves the
     * field unchanged.
     */
    override fun BackupResult_cb(errorCode: Int, errorDesc: String?) {
        KLog.e(tag, "BackupResult_cb--errorCode：$errorCode--errorDesc:$errorDesc")
        Message().also {
            it.what = 4097
            it.arg1 = errorCode
            it.obj = errorDesc
            mHandler?.sendMessage(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        KLog.d(tag, "onDestroy--unRegisterReceiver")
        cancelWorkRightNow()
        super.onDestroyView()
    }
}
