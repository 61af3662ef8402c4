package com.ws.socialtransfer.activity.step_childs

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbManager
import android.os.BatteryManager
import android.os.Message
import android.text.TextUtils
import com.connection.ConnectJNI
import com.velrerio.WhatsappJNI
import com.ws.socialtransfer.ToIosApplication
import com.ws.socialtransfer.util.StorageUtils
import com.ws.socialtransfer.util.TmpDirCleaner
import com.ws.socialtransfer.util.UserChatInfoDbManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import mt.cydalin.baselibrary.BaseApplication
import mt.cydalin.baselibrary.base.BaseFragment
import mt.cydalin.baselibrary.utils.FileUtils
import mt.cydalin.baselibrary.utils.SaveInstanceUtil
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.utils.WBNameHelper
import mt.cydalin.baselibrary.utils.klog.KLog
import mt.cydalin.baselibrary.utils.sparrow.AppAnalytics
import mt.cydalin.baselibrary.utils.sparrow.SparrowAnalytics

class TransferActivity : BaseFragment(), ConnectJNI.IOnConnect, ConnectJNI.onTransferCallBack,
    BaseFragment.FragmentListener<TransferActivity.TransferPage> {
    enum class TransferPage {
        WhatsappInstaled,
        OpenFindMyPhone, UnlockPhone, Transfering, TransferDone, StartTransfer, Failed, NoTmp, DeniedAuth, Auth
    }

    enum class TransferFailType {
        NoSpacesAndroid, NeedReconnect, RestartIphone, RestartApp, NoSpacesIphone, TransferRetry, NoInstallWhatsApp, NeedPassWord, ToAndroidRetry, NoSpacesAndroidToAndroid
    }

    companion object {

        const val KEY_PROGRESS = 0x100
        const val KEY_STEP = 0x101
        const val KEY_MEG_END = 0x103

        const val KEY_PROGRESS_ANDROID = 0x1000
        const val KEY_STEP_ANDROID = 0x1001
        const val KEY_MEG_END_ANDROID = 0x1003
        const val QUERY_TRANS_STATUS_ANDROID = 0x1004
        const val KEY_WAITING_TASK = 0x105

        var isTransfering = false// 标记是否正在传输
        var isInThePage = false // 当前是否在备份界面
        var checkTime: Int = 1 //检查没操作倒计时

        var finishTime: Long = 0
    }

    //剩余空间检查计数
    private var androidSpaceCheckCount = 0
    var startTime: Long = 0

    //命令执行结果错误码
    var errorCode: Int = 0
    var isTransToAndroid = false

    private var mUsbManager: UsbManager? = null
    private var tryToReconnect = false
    private var isIncome = false
    private var userChatInfoDbManager: UserChatInfoDbManager? = null
    var subscribe: Job? = null

    var mHandler: MyHandle? = null

    var failReson: String = ""

    /* 记录百分比信息, 当前正显示百分比以及上次显示百分比*/
    var progressNum = 1
    var progressPreviousNum = 1
    var currentFragment: BaseFragment? = null

    private var failReasonRepeat = false
    //传输日志写入目录
    val transferLogDir =
        BaseApplication.baseInstance.connectFilePath + "/connection/"
    /**
     * Whether the mail has been sent.
     */
    private var hadSendMail = false

    private var isAFinish = false

    private var cancelTaskCount = 0
    var isWaiting = false
    var tmpPath = ""
    private var tmpDbPath = ""
    private var hadClearCache = true
    private var stepAndResult = ""
    var transferTime = -1
    private var finishResult = -1

    var backDoneTime: Long = 0
    var restoreDoneTime: Long = 0
    var timeDataCopy: Long = 0
    var timeStep1: Long = 0
    var timeStep2: Long = 0
    var timeStep3: Long = 0
    var timeStep4: Long = 0
    /**
     * whether the device is disconnected
     */
    var isDeviceDisConnect = false

    private var isCheckFindMyPhone = false


    private fun cancelWorkRightNow() {
        finishTime = System.currentTimeMillis()
        // Runs the teardown only once; later calls still update finishTime but only log.
        if (!isAFinish) {
            isAFinish = true
            // Clearing the handler makes later mHandler?.send... calls, such as the delayed end
            // message, do nothing.
            mHandler = null
            isIncome = false
            userChatInfoDbManager?.apply { cancel() }
            subscribe?.apply { if (isActive) cancel() }
            resetPage()
            subscribe = null
            KLog.d(TAG, "un_register and cancel right now.")
            // terminate transfer，set callback is null
            if (!redirectDone) {
                ToIosApplication.mInstance.connectManager.cancelTransfer(TAG)
            }
            ToIosApplication.mInstance.connectManager.setmCallBack(TAG, null)
            ToIosApplication.mInstance.connectManager.setmOnConnect(TAG, null)
            unUserRegisterReceiver()
        } else
            KLog.d(TAG, "un_register and cancel had be done")
    }

    var redirectDone = false


    /**
     * 检查所有文件是否拷贝完成
     */
    fun checkAllFileIsOk(): Boolean {
        val path = SaveInstanceUtil.getInstance().keyUuid
        val iosBackDir = tmpIosDbPath + path + "/" + WBNameHelper.iosDataName
        KLog.d(TAG, "iosBackDir = $iosBackDir")
        val iosBackDirSize = FileUtils.getFileSize(iosBackDir)
        KLog.d(TAG, "iosBackDirSize = $iosBackDirSize")

        // An empty or missing backup folder counts as not copied; any non-zero size counts as
        // complete.
        return iosBackDirSize > 0
    }

    /**
     * read Manifest file time out,
     * so check whether all files are finished
     */
    private fun checkIsAllFileFinishAndDeal() {
        launch {

            val isAllFileFinish = async {
                checkAllFileIsOk()
            }.await()
            if (isAllFileFinish) {
                KLog.e(" -1009  read Manifest file time out, all file finish")
                SaveUtils.saveMergeToAndTransResult(true, SaveInstanceUtil.getInstance().keyUuid)
                // The end message carries true and is sent 200 ms later. It is skipped if the page
                // was already torn down.
                mHandler?.sendMessageDelayed(Message().apply {
                    what = KEY_MEG_END_ANDROID
                    obj = true
                }, 200)
            } else {
                launch(Dispatchers.Main) {
                    setNewFragment(TransferPage.Failed)
                }
            }
        }
    }

    private var whatsappJNI = WhatsappJNI()
    private var transferFailType = TransferFailType.TransferRetry
    //已经上报手机电量信息
    private var isReportBattery = false
    //原始手机亮度值
    private var phoneBrightness = 1f
    var doDataTransfer = false
    var doTransferStep = 0
    var originBattery = 0f
    private val mBatteryReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (Intent.ACTION_BATTERY_CHANGED == intent.action) {
                // Only the first battery broadcast after registration is examined; later ones
                // return at once.
                if (isReportBattery) return else
                    isReportBattery = true
                val level = intent.extras!!.getInt(BatteryManager.EXTRA_LEVEL)
                val scale = intent.extras!!.getInt(BatteryManager.EXTRA_SCALE)
                // Integer percentage, e.g. level 9 and scale 200 gives 900 / 200 = 4, which is at
                // or below 5 and is reported.
                val battery = level * 100 / scale
                if (battery <= 5) {
                    //上报电量信息
                    SparrowAnalytics.getInstance().collectExperience(AppAnalytics.Authorize_Transfer, AppAnalytics.Authorized_Restore_Five_Battery)
                }
            }
        }
    }

    private fun checkLastSpace(): Boolean {
        // The storage is read only on every fifth call. Calls 1 to 4 return true without checking,
        // and the counter restarts after each real check.
        if (++androidSpaceCheckCount >= 5) {
            androidSpaceCheckCount = 0
            val availableStore = StorageUtils.getAvailableStore()
            KLog.e(TAG, "transfer android device space=$availableStore")
            // 314572800 bytes is 300 * 1024 * 1024, that is 300 MiB.
            if (availableStore < 314572800) {
                /*space not enough */
                if(null!= mDialog && mDialog!!.isShowing){
                    return true
                }
                KLog.e(TAG, "transfer space not enough  ！！！")
                ToIosApplication.mInstance.connectManager.cancelBackup(TAG)
                tipSpaceAndroidSpaceNotEnough()

                return false
            }
        }
        return true
    }

    private fun checkMergeSpaces(mergePath:String , sourcePath: String):Boolean{
        val availableStore = StorageUtils.getAvailableStore()
        // Both sizes are added, e.g. 1 GiB merge plus 500 MiB source needs more than 1.5 GiB + 200
        // MiB free.
        val mergePathSize = FileUtils.getFileSize(mergePath) + FileUtils.getFileSize(sourcePath)
        KLog.d("AvailableStore:$availableStore   Merge size:$mergePathSize")
        // 可用空间需大于 merge 大小加 200MB
        return availableStore > (mergePathSize + (200  * 1024 * 1024))
    }



    /**
     * 检查剩余空间是否足够传输
     */
    private fun checkSpaces() :Boolean{
        // The permission flag is set before storage is read.
        TmpDirCleaner.setHasStoragePermission(hasStoragePermission())
        //可用空间
        val availableStore = StorageUtils.getAvailableStore()
        //备份大小
        val transStore = SaveUtils.getInstance(UIUtils.getContext()).transStore
        if (availableStore < transStore) {
            //还需要的空间
            val e = SaveUtils.getInstance(UIUtils.getContext()).transStore - StorageUtils.getAvailableStore()
            KLog.e(TAG, "out_storage--$e--${FileUtils.fileLengthFormat(e)}")
            // This can be called from a background coroutine, so the page change is posted to the
            // main thread.
            launch(Dispatchers.Main){
                transferFailType = TransferFailType.NoSpacesAndroid
                setNewFragment(TransferPage.Failed, aMark = FileUtils.fileLengthFormat(e))
            }
            return false
        }
        //剩余空间充足
        return true

    }

    private fun checkToAndroidDataAndToNextStep() {
        //获取合并文件
        val readTransResult = SaveUtils.getMergeToAndTransResult()
        KLog.d(TAG,"readTransResult=$readTransResult")
        // The saved result must hold a comma, and the field after the first comma is used as the
        // iOS uuid, e.g. "x,abc" gives "abc".
        if (!TextUtils.isEmpty(readTransResult) && readTransResult!!.contains(",")){
            val iosUuid = readTransResult.split(",")[1]
            val iosBackDir = BaseApplication.baseInstance.appCacheDataPath + "iosback_merge/" + iosUuid + "/" + WBNameHelper.iosDataName
            KLog.d(TAG,"iosBackDir = $iosBackDir")
            launch{
                //检查一下是否有真实的内容
                val androidMergePath = BaseApplication.baseInstance.appCacheDataPath + "iosback_merge/" + iosUuid
                KLog.d(TAG, "--androidMergePath = $androidMergePath")
                val fileSize = FileUtils.getFileSize(iosBackDir)
                KLog.d(TAG, "iosBackDirSize = $fileSize")
                // The checks run in order: no content, then merge space, then total transfer
                // space. Transfering is shown only if all three pass.
                if (fileSize <= 0) {
                    isCheckFindMyPhone = false
                    KLog.e("transFile null")
                    transferFailType = TransferFailType.ToAndroidRetry
                    launch(Dispatchers.Main) {
                        setNewFragment(TransferPage.Failed, aMark = failReson)
                    }
                } else if (!checkMergeSpaces(androidMergePath, iosBackDir)) {
                    errorCode = -1009
                    transferFailType = TransferFailType.NoSpacesAndroidToAndroid
                    launch(Dispatchers.Main) { setNewFragment(TransferPage.Failed, aMark = failReson) }
                } else if (checkSpaces()) {
                    isTransToAndroid = true
                    launch(Dispatchers.Main) { setNewFragment(TransferPage.Transfering) }
                }
            }

        } else {
            // Without a readable merge result this runs directly on the calling thread.
            setNewFragment(TransferPage.Failed)
        }

    }
}
