/*
 * Runs a wired transfer of chat data from this Android device to a connected iOS device, plus a
 * reverse path that pulls an iOS backup back here so it can be merged in. The fragment swaps child
 * pages into its container as the run goes. Worker coroutines started by startTransfer or
 * startIosToAndroidTransfer call connectManager's native steps. Native callbacks post Messages to
 * MyHandle on the main looper, which redraws progress, routes errors to recordErr or
 * recordErrToAndroid, and ends runs through KEY_MEG_END or KEY_MEG_END_ANDROID. The worker and the
 * handler share flags such as doDataTransfer, isWaiting, isDeviceDisConnect, isAFinish, errorCode,
 * progressNum and tmpPath. setUIArguments must run first, and cancelWorkRightNow tears the run
 * down once.
 */
package com.ws.socialtransfer.activity.step_childs

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.BatteryManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.WindowManager
import com.connection.ConnectJNI
import com.trello.rxlifecycle3.android.FragmentEvent
import com.velrerio.WhatsappJNI
import com.ws.socialtransfer.R
import com.ws.socialtransfer.ToIosApplication
import com.ws.socialtransfer.activity.AllStepActivity
import com.ws.socialtransfer.activity.step_childs.merge_data.TempEmptyToAndFragment
import com.ws.socialtransfer.fragment.OtgAuthFragment
import com.ws.socialtransfer.fragment.TransferFailFragment
import com.ws.socialtransfer.fragment.TransferIosUpFragment
import com.ws.socialtransfer.fragment.TransferingFragment
import com.ws.socialtransfer.util.CryptDocUtil
import com.ws.socialtransfer.util.OldDataChecker
import com.ws.socialtransfer.util.RateDialogHelper
import com.ws.socialtransfer.util.StorageUtils
import com.ws.socialtransfer.util.TmpDirCleaner
import com.ws.socialtransfer.util.ToIosDataUploadUtil
import com.ws.socialtransfer.util.UserChatInfoDbManager
import com.ws.socialtransfer.util.genWsappDb
import io.reactivex.Observable
import java.io.File
import java.lang.ref.SoftReference
import java.util.LinkedHashMap
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mt.cydalin.baselibrary.BaseApplication
import mt.cydalin.baselibrary.base.BaseFragment
import mt.cydalin.baselibrary.bean.RestartAppEvent
import mt.cydalin.baselibrary.bean.events.DeviceDetachedEvent
import mt.cydalin.baselibrary.bean.events.DevicePermissionEvent
import mt.cydalin.baselibrary.config.AppKeyAndIdConfig
import mt.cydalin.baselibrary.config.ConstantStatus
import mt.cydalin.baselibrary.utils.DocumentFileHelper
import mt.cydalin.baselibrary.utils.ExecutorsTool
import mt.cydalin.baselibrary.utils.FileCopyByUriFromWARunnable
import mt.cydalin.baselibrary.utils.FileUtils
import mt.cydalin.baselibrary.utils.LoginAndTransferUtils
import mt.cydalin.baselibrary.utils.GlobalExecutorService
import mt.cydalin.baselibrary.utils.NumberUtils
import mt.cydalin.baselibrary.utils.RequestCallBack
import mt.cydalin.baselibrary.utils.RxBus
import mt.cydalin.baselibrary.utils.SaveInstanceUtil
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.TimeUtil
import mt.cydalin.baselibrary.utils.ToastUtil
import mt.cydalin.baselibrary.utils.ToolUtil
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.utils.WBNameHelper
import okio.ByteString
import mt.cydalin.baselibrary.utils.klog.KLog
import mt.cydalin.baselibrary.utils.sparrow.AppAnalytics
import mt.cydalin.baselibrary.utils.sparrow.SparrowAnalytics
import unnamed.OtgDeniedToAndAuthFragment

/**
 * 描述：传输activity
 */
class TransferActivity : BaseFragment(), ConnectJNI.IOnConnect, ConnectJNI.onTransferCallBack,
    BaseFragment.FragmentListener<TransferActivity.TransferPage> {

    /**
     * Keys for the child pages. setNewFragment creates a new fragment only for Failed,
     * OpenFindMyPhone, NoTmp, DeniedAuth, Auth and Transfering. For UnlockPhone and the remaining
     * values it only resets brightness or logs, then re-commits whatever currentFragment already
     * holds, tagged with the page name. onFragmentCallback receives the same values when a child
     * page reports a button press, and doSth uses StartTransfer to start the reverse pull.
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

    /**
     *-----------失败
     */
    enum class TransferFailType {
        /**
         * Chosen through showErrorPage, or set directly, before the Failed page appears. When the
         * user presses that page's button, onFragmentCallback(Failed) reads the value to decide
         * between retrying, restarting, clearing the cache or navigating away, and then sets it
         * back to TransferRetry.
         */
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

    companion object {

        /**
         * Handler what-codes for the to-iOS direction. KEY_PROGRESS redraws progressNum. KEY_STEP
         * carries transferStep's step in arg1 and its result in arg2. KEY_MEG_END carries the
         * Boolean end result of a run in obj.
         */
        const val KEY_PROGRESS = 0x100
        const val KEY_STEP = 0x101
        const val KEY_MEG_END = 0x103

        /**
         * Codes for the reverse direction sit in a separate 0x1000 range, so they never collide
         * with the 0x10x codes above. The plain value 1 is also used as a what-code, by
         * receiveErrorCode, and MyHandle sends it to recordErrToAndroid.
         */
        const val KEY_PROGRESS_ANDROID = 0x1000
        const val KEY_STEP_ANDROID = 0x1001
        const val KEY_MEG_END_ANDROID = 0x1003
        const val QUERY_TRANS_STATUS_ANDROID = 0x1004
        /**
         * Posted 30000 ms after a 200 result in recordErr. MyHandle answers it by calling
         * waitForRestartTask, which restarts the run in whichever direction is active.
         */
        const val KEY_WAITING_TASK = 0x105

        /**
         * Companion fields are shared by every instance of this fragment. isTransfering is set in
         * startTransfer once step 1 and the space check pass. setNewFragment, showErrorPage,
         * resetPage and waitForRestartTask all clear it.
         */
        var isTransfering = false// 标记是否正在传输
        /**
         * True from setUIArguments until onLivePageCall. startTimeTask's loop runs only while it
         * is true, and handleDevicePermissionEvent ignores USB permission answers while it is
         * false.
         */
        var isInThePage = false // 当前是否在备份界面
        /**
         * Counts the 3-second ticks of startTimeTask. It is set back to 1 whenever a native step
         * starts or progress changes. Reaching 60 means 59 ticks from 1, about 177 seconds,
         * without any change in progress.
         */
        var checkTime: Int = 1 //检查没操作倒计时

        /**
         * Time of the last cancelWorkRightNow call. startTransfer delays its first native call
         * until at least 20000 ms have passed since this moment.
         */
        var finishTime: Long = 0

        const val SWITCH = "switch"
        private const val SHOW_LOG = 1
        const val DEVICE_VERSION_LOWIOS8 = 1
        const val DEVICE_VERSION_HIGHIOS8 = 2
        const val Info = 3
        const val DIALOG_REMIND_SCREEN = 5
        const val STEP_CONNECT_IPHONE = "step_connect_iphone"
    }

    //剩余空间检查计数
    private var androidSpaceCheckCount = 0

    /**
     * Set once step 1 and the space check pass. finishReport sends the current time minus this
     * value as the transfer duration, and timeDataCopy is measured from it as well.
     */
    var startTime: Long = 0

    //命令执行结果错误码
    var errorCode: Int = 0

    /**
     * True while the iOS-to-Android pull is running. While it is set, receiveErrorCode drops every
     * native error callback. The 512 completion step and the retry branches also read it to pick
     * the direction.
     */
    var isTransToAndroid = false

    private var mUsbManager: UsbManager? = null

    /**
     * Set on the first -7 or -8 failure, when a USB permission request is made, and also by
     * reconnect. Once it is set, a further -7 or -8 goes straight to lostDeviceConnect. It is
     * cleared in setUIArguments and when startTransfer passes its space check.
     */
    private var tryToReconnect = false

    private var isIncome = false

    /**
     * Created only when the source databases cannot be read and must be parsed again.
     * cancelWorkRightNow cancels it during teardown.
     */
    private var userChatInfoDbManager: UserChatInfoDbManager? = null

    /**
     * The worker job of startTransfer. A new run starts only when this job is null or inactive and
     * doDataTransfer is false, which keeps a second job from running at the same time.
     */
    var subscribe: Job? = null

    /**
     * Set to null by cancelWorkRightNow, so every later mHandler?.send call is dropped, including
     * calls from native threads. startTimeTask's loop also ends once it is null.
     */
    var mHandler: MyHandle? = null

    /**
     * Last reason returned by failReason. The reverse-direction checks pass it as the message on
     * the Failed page.
     */
    var failReson: String = ""

    /* 记录百分比信息, 当前正显示百分比以及上次显示百分比*/
    var progressNum = 1

    /**
     * Snapshot that startTimeTask compares with progressNum every 60 ticks to detect a stall. Both
     * values start at 1, and progress of 1 is never nudged.
     */
    var progressPreviousNum = 1

    /**
     * The child page currently in ll_container. setNewFragment reuses it when the requested page
     * is of the same type.
     */
    var currentFragment: BaseFragment? = null

    /**
     * Lets the failure message be set only once per Failed page. It is cleared again when
     * OpenFindMyPhone or Transfering is shown.
     */
    private var failReasonRepeat = false

    //传输日志写入目录
    val transferLogDir =
        BaseApplication.getBaseInstance().connectFilePath + "/connection/"

    /**
     * Whether the mail has been sent.
     */
    private var hadSendMail = false

    /**
     * Makes cancelWorkRightNow tear down only once. setUIArguments and onConnectResult clear it,
     * and the worker exits at its next check while it is true. onDestroy unregisters the battery
     * receiver only while it is false, because the teardown has already unregistered it otherwise.
     */
    private var isAFinish = false

    /**
     * Counts QUERY_TRANS_STATUS_ANDROID polls made while progress is above 1. The handler reposts
     * the poll while the count is 0, 1 or 2, so at most three repeats follow the first poll.
     */
    private var cancelTaskCount = 0

    /**
     * True during the 30000 ms wait after a 200 result. The worker treats it like a closed page
     * and exits. waitForRestartTask clears it.
     */
    var isWaiting = false

    /**
     * Working folder of the current run, of the form appCacheDataPath/tmp/<millis>. An empty value
     * means no folder has been chosen yet. Several paths empty it again after deleting the folder.
     */
    var tmpPath = ""

    /**
     * The JVM accessor names are renamed so that they do not clash with the getTmpDbPath function
     * declared further down, which Kotlin's generated getter would otherwise duplicate.
     */
    @get:JvmName("tmpDbPathValue") @set:JvmName("tmpDbPathSet") var tmpDbPath = ""

    /**
     * Set to false once prepareBackupDirAndData has copied data. While it is false, the
     * NoSpacesAndroid retry clears the tmp folders once and then sets it back to true.
     */
    private var hadClearCache = true

    /**
     * Holds the step and the result from transferStep joined as decimal text. onDeviceDetached
     * treats "5120" (step 512, result 0) as a finished restore and ignores the detach.
     */
    private var stepAndResult = ""

    /**
     * Estimated remaining seconds, where -1 means not yet estimated. setNewFragment and
     * setUIArguments compute it from guideStore only while it is still -1.
     */
    var transferTime = -1

    /**
     * -1 until a reverse pull ends, then 0 for success or 1 for failure. onResume re-runs the
     * merge check only when this value is not -1 and progressNum is 50.
     */
    private var finishResult = -1

    var backDoneTime: Long = 0

    var restoreDoneTime: Long = 0

    /**
     * Durations in milliseconds. timeDataCopy covers the copy into tmp, timeStep1 and timeStep2
     * cover the native steps, and timeStep3 is set in transferStartToIos from the start time it
     * receives.
     */
    var timeDataCopy: Long = 0

    var timeStep1: Long = 0

    var timeStep2: Long = 0

    var timeStep3: Long = 0

    var timeStep4: Long = 0

    /**
     * whether the device is disconnected
     */
    var isDeviceDisConnect = false

    /**
     * True only around the step-1 native call that checks the device. progress_cb ignores every
     * callback while it is set, so the check cannot move the progress bar.
     */
    private var isCheckFindMyPhone = false

    /**
     * Tears the run down once. It records finishTime, drops the handler so late callbacks do
     * nothing, and cancels the parser and the worker job. It then resets the page and detaches
     * this fragment from connectManager. The native transfer is cancelled only while redirectDone
     * is false, so a run that reached the done page is left alone. A second call only logs.
     */
    private fun cancelWorkRightNow() {
        finishTime = System.currentTimeMillis()
        if (!isAFinish) {
            isAFinish = true
            // Nulled first, so that any message posted from a native thread from here on is
            // silently dropped.
            mHandler = null
            isIncome = false
            userChatInfoDbManager?.apply { cancel() }
            // Cancelling the job makes its next exit check return. A native call already in
            // progress is cancelled separately through connectManager below.
            subscribe?.apply { if (isActive) cancel() }
            resetPage()
            subscribe = null
            KLog.d(TAG, "un_register and cancel right now.")
            // terminate transfer，set callback is null
            if (!redirectDone) {
                ToIosApplication.mInstance.connectManager.cancelTransfer(TAG)
            }
            // Clearing both listeners means no further callbacks reach this fragment once it is
            // being torn down.
            ToIosApplication.mInstance.connectManager.setmCallBack(TAG, null)
            ToIosApplication.mInstance.connectManager.setmOnConnect(TAG, null)
            unUserRegisterReceiver()
        } else
            KLog.d(TAG, "un_register and cancel had be done")
    }

    /**
     * Set once the done page has been opened, either by finishTransfer or by KEY_MEG_END. It keeps
     * the done page from opening twice and stops cancelWorkRightNow from cancelling a finished
     * transfer.
     */
    var redirectDone = false

    /**
     * 检查所有文件是否拷贝完成
     */
    fun checkAllFileIsOk(): Boolean {
        // Looks for the pulled iOS data file at iosback_merge/<keyUuid>/<data name>. Any size
        // above 0 counts as complete, so a file of size 0 or less returns false.
        val path = SaveInstanceUtil.getInstance().keyUuid
        val iosBackDir = getTmpIosDbPath() + path + "/" + WBNameHelper.getIosDataName()
        KLog.d(TAG, "iosBackDir = $iosBackDir")
        val iosBackDirSize = FileUtils.getFileSize(iosBackDir)
        KLog.d(TAG, "iosBackDirSize = $iosBackDirSize")

        return iosBackDirSize > 0
    }

    /**
     * read Manifest file time out,
     * so check whether all files are finished
     */
    private fun checkIsAllFileFinishAndDeal() {
        // Decides the outcome after a manifest read timed out at 50%. If the data file is on disk,
        // the merge is recorded as a success and KEY_MEG_END_ANDROID true is posted after 200 ms,
        // which leads to checkToAndroidDataAndToNextStep. Otherwise the Failed page is shown.
        launch {

            val isAllFileFinish = async {
                checkAllFileIsOk()
            }.await()
            if (isAllFileFinish) {
                KLog.e(" -1009  read Manifest file time out, all file finish")
                SaveUtils.saveMergeToAndTransResult(true, SaveInstanceUtil.getInstance().keyUuid)
                mHandler?.sendMessageDelayed(Message().apply {
                    what = KEY_MEG_END_ANDROID
                    obj = true
                }, 200)
            } else {
                // setNewFragment commits a fragment transaction, so the call is sent to the main
                // dispatcher rather than run on the scope's own thread.
                launch(Dispatchers.Main) {
                    setNewFragment(TransferPage.Failed)
                }
            }
        }
    }

    /**
     * Native helper used for the chat-settings conversion, for merging the pulled iOS data and for
     * the label conversion of business data.
     */
    private var whatsappJNI = WhatsappJNI()

    private var transferFailType = TransferFailType.TransferRetry

    //已经上报手机电量信息
    private var isReportBattery = false

    //原始手机亮度值
    private var phoneBrightness = 1f

    /**
     * True while a to-iOS run is in progress. startTransfer refuses to start another run while it
     * is set, and the 512 step and KEY_MEG_END clear it. A 200 code sets it again so no new run
     * can start during the wait.
     */
    var doDataTransfer = false

    /**
     * Number of the native step (1, 2 or 3) passed to the current socialAppAndroidToIOS2 call, or
     * 0 when idle. progress_cb uses it to map progress within a step onto the overall bar.
     * receiveErrorCode sends it as arg2, and onBackPress blocks back during step 2.
     */
    var doTransferStep = 0

    /**
     * Battery percentage at the start of the run. finishReport sends the drop since then, and
     * startIosToAndroidTransfer reports it as Merge_Battery.
     */
    var originBattery = 0f

    /**
     * Reports at most once per page visit, because setUIArguments resets isReportBattery.
     * ACTION_BATTERY_CHANGED is a sticky broadcast, so registering the receiver delivers the
     * current level at once.
     */
    private val mBatteryReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (Intent.ACTION_BATTERY_CHANGED == intent.action) {
                if (isReportBattery) return else
                    isReportBattery = true
                val level = intent.extras!!.getInt(BatteryManager.EXTRA_LEVEL)
                val scale = intent.extras!!.getInt(BatteryManager.EXTRA_SCALE)
                // Integer arithmetic: a level of 4 on a scale of 100 gives 4, and any value of 5
                // or less is reported.
                val battery = level * 100 / scale
                if (battery <= 5) {
                    //上报电量信息
                    SparrowAnalytics.getInstance().collectExperience(AppAnalytics.Authorize_Transfer, AppAnalytics.Authorized_Restore_Five_Battery)
                }
            }
        }
    }

    /**
     * Checks free space only on every fifth call, because KEY_PROGRESS_ANDROID calls it on each
     * progress update. Below the limit it cancels the backup, shows the space tip and returns
     * false. If a dialog is already showing, it returns true without cancelling again.
     * startIosToAndroidTransfer sets the counter to 5 so that the next call checks at once.
     */
    private fun checkLastSpace(): Boolean {
        if (++androidSpaceCheckCount >= 5) {
            androidSpaceCheckCount = 0
            val availableStore = StorageUtils.getAvailableStore()
            KLog.e(TAG, "transfer android device space=$availableStore")
            // 314572800 equals 300 × 1024 × 1024, in the same unit as the 200 × 1024 × 1024 margin
            // that checkMergeSpaces adds.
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

    /**
     * Needs free space greater than the size of both inputs plus the margin. For example, inputs
     * totalling 1,000,000,000 need more than 1,209,715,200 free. Callers treat false as a Failed
     * page and stop before merging.
     */
    private fun checkMergeSpaces(mergePath:String , sourcePath: String):Boolean{
        val availableStore = StorageUtils.getAvailableStore()
        val mergePathSize = FileUtils.getFileSize(mergePath) + FileUtils.getFileSize(sourcePath)
        KLog.d("AvailableStore:$availableStore   Merge size:$mergePathSize")
        // 可用空间需大于 merge 大小加 200MB
        return availableStore > (mergePathSize + (200  * 1024 * 1024))
    }

    /**
     * 检查剩余空间是否足够传输
     */
    private fun checkSpaces() :Boolean{
        // Compares free space with guideStore. On a shortfall it posts the Failed page with the
        // missing amount to the main thread and returns false, so callers must stop when it
        // returns false. For example, a guideStore of 5,000,000,000 with 3,000,000,000 free shows
        // the formatted value of 2,000,000,000.
        CryptDocUtil.setHasStoragePermission(hasStoragePermission())
        //可用空间
        val availableStore = StorageUtils.getAvailableStore()
        //备份大小
        val transStore = SaveUtils.getInstance(UIUtils.getContext()).guideStore
        if (availableStore < transStore) {
            //还需要的空间
            val neededStore = SaveUtils.getInstance(UIUtils.getContext()).guideStore - StorageUtils.getAvailableStore()
            KLog.e(TAG, "out_storage--$neededStore--${FileUtils.fileLengthFormat(neededStore)}")
            launch(Dispatchers.Main){
                transferFailType = TransferFailType.NoSpacesAndroid
                setNewFragment(TransferPage.Failed, msg = FileUtils.fileLengthFormat(neededStore))
            }
            return false
        }
        //剩余空间充足
        return true

    }

    /**
     * Continues once the iOS backup has been pulled back. The saved result must contain a comma.
     * The part after the first comma names the iOS folder under iosback_merge. An empty or
     * comma-less result goes straight to Failed.
     */
    private fun checkToAndroidDataAndToNextStep() {
        //获取合并文件
        val readTransResult = SaveUtils.getMergeToAndTransResult()
        KLog.d(TAG,"readTransResult=$readTransResult")
        if (!TextUtils.isEmpty(readTransResult) && readTransResult!!.contains(",")){
            val iosUuid = readTransResult.split(",")[1]
            val iosBackDir = BaseApplication.getBaseInstance().appCacheDataPath + "iosback_merge/" + iosUuid + "/" + WBNameHelper.getIosDataName()
            KLog.d(TAG,"iosBackDir = $iosBackDir")
            // Three checks run off the main thread: the file must have content, there must be
            // enough space to merge it, and there must be enough space for the whole transfer.
            // Only when all three pass does the to-iOS run start, and each failure posts its own
            // page.
            launch{
                //检查一下是否有真实的内容
                val androidMergePath = BaseApplication.getBaseInstance().appCacheDataPath + "iosback_merge/" + iosUuid
                KLog.d(TAG, "--androidMergePath = $androidMergePath")
                val fileSize = FileUtils.getFileSize(iosBackDir)
                KLog.d(TAG, "iosBackDirSize = $fileSize")
                // The checks run in order: no content, then merge space, then total transfer
                // space. The transfer to the iPhone starts only if all three pass.
                if (fileSize <= 0) {
                    // Cleared so that progress_cb reacts to callbacks again.
                    isCheckFindMyPhone = false
                    KLog.e("transFile null")
                    transferFailType = TransferFailType.ToAndroidRetry
                    launch(Dispatchers.Main) {
                        setNewFragment(TransferPage.Failed, msg = failReson)
                    }
                } else if (!checkMergeSpaces(androidMergePath, iosBackDir)) {
                    // Setting -1009 as errorCode makes recordErrToAndroid, which acts only while
                    // errorCode is 0, ignore any further error in this run.
                    errorCode = -1009
                    transferFailType = TransferFailType.NoSpacesAndroidToAndroid
                    launch(Dispatchers.Main) { setNewFragment(TransferPage.Failed, msg = failReson) }
                } else if (checkSpaces()) {
                    // Stores the checked data path, so copyOldContactBackupFile and the merge step
                    // in startTransfer can find it.
                    SaveUtils.saveMergeToAndroidIosBackupPath(iosBackDir)
                    // startTransfer clears isTransToAndroid and runs the to-iOS run, which merges
                    // this data before the final transfer.
                    launch(Dispatchers.Main) { startTransfer() }
                }
            }

        } else {
            setNewFragment(TransferPage.Failed)
        }

    }

    /**
     * Also stores the result in tmpDbPath. With no tmpPath it returns a fresh tmp/<millis> path.
     * Otherwise it returns tmpPath/<keyUuid>/<iOS data name>, the same layout startTransfer later
     * reads as the iOS data file.
     */
    fun getTmpDbPath(): String {
        tmpDbPath = if (TextUtils.isEmpty(tmpPath)) BaseApplication.getBaseInstance()
            .getAppCacheDataPath() + "/tmp/" + System.currentTimeMillis() else tmpPath + "/" + SaveInstanceUtil.getInstance().keyUuid + "/" + WBNameHelper.getIosDataName()
        KLog.d(TAG, "getTmpDbPath: $tmpDbPath")
        return tmpDbPath
    }

    /**
     * Root folder of the pulled iOS backups. startIosToAndroidTransfer passes it to
     * socialAppIOSBackupToAndroid, and checkAllFileIsOk expects a <keyUuid> subfolder inside it.
     */
    fun getTmpIosDbPath(): String {
        val tmpIosDbDir = BaseApplication.getBaseInstance().getAppCacheDataPath() + "iosback_merge/"
        KLog.d(TAG, "getTmpDbPath: $tmpIosDbDir")
        return tmpIosDbDir
    }

    /**
     * Runs only without broad storage permission and when the temp wss_app.db is larger than 10.
     * It copies every file listed in that database into cache/wss_app/ on parallel tasks, waits
     * for them, then calls mergeDbInfo with the db, the common root and the target folder. It
     * blocks its thread while waiting, so it belongs on the worker coroutine. Progress moves from
     * 50 to 60.
     */
    private fun copyFileFromWAWBDir() {
        val waDbFile = File("$tmpPath/Databases/wss_app.db")
        try {
            if (!hasStoragePermission() && FileUtils.getFileSize(waDbFile) > 10) {
                val waNeedSaveDir =
                    BaseApplication.getBaseInstance().getAppCacheDataPath() + "/wss_app/"
                FileUtils.createDir(waNeedSaveDir)
                val copyStartTime = System.currentTimeMillis()
                launch(Dispatchers.Main) {
                    progress_cb(50.0)
                }
                val iWsaFileCopyFilterFilter: List<DocumentFileHelper.DocumentFileBean> =
                    genWsappDb.getFileList(waDbFile.path)
                val allFileCount = iWsaFileCopyFilterFilter.size
                var count = 0
                // The poll interval grows with the file count. For example, 300 files are polled
                // every 2 s, 3000 every 5 s, 8000 every 10 s and 20000 every 20 s.
                var threadSleepTime: Long = 2000
                if (allFileCount < 500) {
                    threadSleepTime = 2000
                } else if (allFileCount < 5000) {
                    threadSleepTime = 5000
                } else if (allFileCount < 10000) {
                    threadSleepTime = 10000
                } else {
                    threadSleepTime = 20000
                }
                KLog.d(
                    TAG,
                    "all file count:" + allFileCount + "  use time:" + (System.currentTimeMillis() - copyStartTime)
                )
                if (allFileCount > 0) {
                    // rootDir is the first file's path up to and including /<app name>/. It is
                    // handed to mergeDbInfo together with the copy target.
                    val appDirName = "/" + FileUtils.getTransAppName() + "/"
                    val rootDir =
                        iWsaFileCopyFilterFilter[0].path.substring(
                            0,
                            iWsaFileCopyFilterFilter[0].path.indexOf(appDirName) + appDirName.length
                        )
                    launch(Dispatchers.Main) {
                        progress_cb(51.0)
                    }
                    KLog.d(TAG, "start thread to copy files from wa to app")
                    // each copy task is keyed by the path of its first file and flips to true when done
                    val threadMap: MutableMap<String, Boolean> = LinkedHashMap()
                    ConstantStatus.threadTaskNeedInterrupted = false
                    // The list is split by count: under 100 files one task copies all of them,
                    // under 500 the list is split in two halves, and otherwise it is split into
                    // eight parts.
                    if (allFileCount < 100) {
                        threadMap[iWsaFileCopyFilterFilter[0].path] = false
                        ExecutorsTool.mExecute.execute(
                            FileCopyByUriFromWARunnable(
                                iWsaFileCopyFilterFilter,
                                waNeedSaveDir
                            ) { path, reslt -> threadMap[path!!] = true })
                    } else if (allFileCount < 500) {
                        // For example, 301 files give a first half of indices 0 to 149 (150 files)
                        // and a second half of 150 to 300 (151 files).
                        var tmpList = iWsaFileCopyFilterFilter.subList(0, (allFileCount / 2))
                        if (tmpList.size > 0) {
                            threadMap[tmpList[0].path] = false
                            ExecutorsTool.mExecute.execute(
                                FileCopyByUriFromWARunnable(
                                    tmpList,
                                    waNeedSaveDir
                                ) { path, reslt -> threadMap[path!!] = true })
                        }
                        tmpList = iWsaFileCopyFilterFilter.subList((allFileCount / 2), allFileCount)
                        if (tmpList.size > 0) {
                            threadMap[tmpList[0].path] = false
                            ExecutorsTool.mExecute.execute(
                                FileCopyByUriFromWARunnable(
                                    tmpList,
                                    waNeedSaveDir
                                ) { path, reslt -> threadMap[path!!] = true })
                        }
                    } else {
                        // split into eight parts, the last one takes the remainder
                        val octavePartNum = allFileCount / 8
                        // For example, 1003 files give seven parts of 125. The eighth part starts
                        // at index 875 and takes 128 files. From 500 files upward every part has
                        // at least 62 files, so none is empty.
                        var i = 0
                        while (i < 8) {
                            if (i != 7) {
                                val tmpList = iWsaFileCopyFilterFilter.subList(
                                    i * octavePartNum, (i + 1) * octavePartNum
                                )
                                if (tmpList.size > 0) {
                                    threadMap[tmpList[0].path] = false
                                    ExecutorsTool.mExecute.execute(
                                        FileCopyByUriFromWARunnable(
                                            tmpList,
                                            waNeedSaveDir
                                        ) { path, reslt -> threadMap[path!!] = true })
                                }
                            } else {
                                val tmpList = iWsaFileCopyFilterFilter.subList(
                                    i * octavePartNum, allFileCount
                                )
                                if (tmpList.size > 0) {
                                    threadMap[tmpList[0].path] = false
                                    ExecutorsTool.mExecute.execute(
                                        FileCopyByUriFromWARunnable(
                                            tmpList,
                                            waNeedSaveDir
                                        ) { path, reslt -> threadMap[path!!] = true })
                                }
                            }
                            i++
                        }
                    }
                    KLog.d(
                        TAG,
                        "all " + threadMap.size + " thread had been start， looper wait for finish"
                    )
                    // poll until every copy task has reported back, updating progress between 50 and 60
                    var runnableThreadAllFinish = true
                    // The loop also stops when threadTaskNeedInterrupted becomes true.
                    // onLivePageCall sets it when the user leaves the page.
                    while (runnableThreadAllFinish && !ConstantStatus.threadTaskNeedInterrupted) {
                        // Once the scope reports inactive, the loop ends without waiting for the
                        // copies to finish.
                        if (isActive) {
                            try {
                                Thread.sleep(threadSleepTime)
                            } catch (e: java.lang.Exception) {
                                KLog.v(TAG, "sleep error")
                            }
                        } else {
                            runnableThreadAllFinish = false
                            continue
                        }
                        // Recomputed from scratch on each pass. The loop continues while any task
                        // is still false, and count holds the number of finished tasks for the
                        // progress update.
                        runnableThreadAllFinish = false
                        count = 0
                        val threadCount = threadMap.size
                        for (entry in threadMap.entries) {
                            if (!entry.value) {
                                runnableThreadAllFinish = true
                            } else {
                                count++
                                launch(Dispatchers.Main) {
                                    // For example, 3 of 8 tasks finished gives 50 + 3 × 10 / 8 =
                                    // 53.75.
                                    val p = 50 + count * 10.0 / threadCount
                                    progress_cb(p)
                                }
                            }
                        }
                    }
                    KLog.d(
                        TAG,
                        "copy all files finish  use time:" + (System.currentTimeMillis() - copyStartTime)
                    )
                    genWsappDb.mergeDbInfo(waDbFile.path, rootDir, waNeedSaveDir)
                    KLog.d(
                        TAG,
                        "change db info finish  use time:" + (System.currentTimeMillis() - copyStartTime)
                    )
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            // Rethrown after logging, so the catch around the old-data and full-copy paths in
            // startTransfer turns the error into a Failed page.
            throw e
        }
    }

    /**
     * Applies only when contacts are transferred and iOS data is merged. It takes the saved iOS
     * backup path, swaps the data file name for the contacts data name, and copies that file into
     * tmpPath/<keyUuid>/ so the run carries the earlier contacts. A missing file is only logged.
     */
    private fun copyOldContactBackupFile() {
        if (SaveUtils.isTransContacts() && SaveUtils.isNeedMergeIosData()) {
            val oldIosDataPath = SaveUtils.getMergeToAndroidIosBackupPath()
            // String.replace swaps every occurrence of the data name in the path, not only the
            // file name.
            val newIosDataPath = oldIosDataPath.replace(WBNameHelper.getIosDataName(), WBNameHelper.getContactIosDataName())
            if (File(newIosDataPath).exists()) {
                FileUtils.copyFile(
                    newIosDataPath,
                    tmpPath + "/" + SaveInstanceUtil.getInstance().keyUuid + "/" + WBNameHelper.getContactIosDataName()
                )
                KLog.d(
                    TAG,
                    "copyOldContactBackupFile   old:" + newIosDataPath + "  new:" + tmpPath + "/" + SaveInstanceUtil.getInstance().keyUuid + "/" + WBNameHelper.getContactIosDataName()
                )
            } else {
                KLog.d("old Contact file not exit")
            }
        }
    }

    /**
     * task for clear temp data and restart transfer
     */
    fun deleteAndStart() {
        // The loading dialog is shown on the main thread; the earlier merge data is moved aside
        // (and deleted in the background) before the transfer starts afresh.
        requireActivity().runOnUiThread {
            showLoadingDialog(UIUtils.getString(R.string.deleting_data))
            launch {
                renameTmpIosDbAndStart()
            }
        }
    }

    /**
     * The first -7 or -8 failure sets tryToReconnect and asks the platform for USB permission on
     * every attached device. The answer arrives as a DevicePermissionEvent, handled by
     * handleDevicePermissionEvent. A second failure, a missing USB service or an empty device list
     * goes to lostDeviceConnect.
     */
    private fun deviceGetInfoFailed() {
        if (tryToReconnect) {
            lostDeviceConnect()
            return
        }
        if (UIUtils.isDebug()) {
            launch(Dispatchers.Main) { KLog.d("deviceGetInfoFailed") }
        }
        tryToReconnect = true
        mUsbManager = requireActivity().getSystemService(Context.USB_SERVICE) as UsbManager?
        if (null != mUsbManager) {
            val deviceList: HashMap<String, UsbDevice>? = mUsbManager!!.deviceList
            if (null != deviceList && deviceList.size > 0) {
                KLog.d("tryGetUsbPermission--device count:" + deviceList.size)
                for (entry in deviceList.entries) {
                    // setPackage makes the broadcast explicit to this app, so only this app
                    // receives the permission answer.
                    val mPermissionIntent = Intent("com.android.example.USB_PERMISSION")
                    mPermissionIntent.setPackage(requireActivity().packageName)
                    // Up to API 30 no mutability flag is passed. From API 31 a PendingIntent must
                    // declare its mutability, and FLAG_MUTABLE lets the USB service add the device
                    // and the grant result to the broadcast.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
                        val mPermissionPendingIntent = PendingIntent.getBroadcast(
                            context, 0, mPermissionIntent, 0
                        )
                        mUsbManager!!.requestPermission(
                            entry.value,
                            mPermissionPendingIntent
                        )
                        continue
                    }
                    val mPermissionPendingIntent =
                        PendingIntent.getBroadcast(
                            context,
                            0,
                            mPermissionIntent,
                            PendingIntent.FLAG_MUTABLE
                        )
                    mUsbManager!!.requestPermission(
                        entry.value,
                        mPermissionPendingIntent
                    )
                }
            } else {
                lostDeviceConnect()
            }
        }
        if (null == mUsbManager) {
            lostDeviceConnect()
        }
    }

    /**
     * Ignored unless the page is showing. A null device, or a vendor id other than 1452, shows the
     * reconnect failure. A granted permission reopens the device. A denied permission does nothing
     * here.
     */
    private fun handleDevicePermissionEvent(event: DevicePermissionEvent) {
        if (isInThePage) {
            val usbDeviceInfo = event.usbDeviceInfo
            if (usbDeviceInfo == null || usbDeviceInfo.vendorId != 1452) {
                lostDeviceConnect()
            } else if (event.hadPermission) {
                KLog.i(TAG, "mUsbPermissionActionReceiver:ACTION_USB_PERMISSION--granted")
                KLog.i(
                    TAG,
                    "mUsbPermissionActionReceiver:ACTION_USB_PERMISSION--null != usbDevice"
                )
                openUsbDevice(usbDeviceInfo)
            }
        }
    }

    /**
     * Runs on a background executor. It reports the duration and the battery drop, then deletes
     * the folder. It reads the tmpPath field when the task runs, not when it is queued.
     */
    private fun finishReport() {
        GlobalExecutorService.execute {
            val transTime = System.currentTimeMillis() - startTime
            ToIosDataUploadUtil.reportTransferCompleted(
                tmpPath, transTime,
                originBattery - getBattery()
            )
            TmpDirCleaner.clean(tmpPath)
        }
    }

    /**
     * Reached from step 512, and only a result of 0 counts. redirectDone makes it a one-shot
     * shared with KEY_MEG_END, which runs the same sequence. tmpPath goes to the done page in the
     * bundle. resetPage then restores the transferring page at 1% for the next visit.
     */
    private fun finishTransfer(msg: Message) {
        if (msg.arg2 == 0) {
            KLog.d(TAG, "mHandler--100% ")
            if (!redirectDone) {
                sendEvent(
                    AppAnalytics.Home_Action,
                    "Data_Transfer_Finish",
                    "OTG"
                )
                doTransferStep = 0
                redirectDone = true
                KLog.d(TAG, "finishTransfer finish click")
                finishReport()
                val bundle = Bundle()
                bundle.putString("tmpPath", tmpPath)
                toNextPage(AllStepActivity.StepPage.TransferDone, bundle)
                resetPage()
            }
        }
    }

    /** A line of the page's own log. */
    private fun appendLog(msg: String) {
        KLog.d(TAG, msg)
    }

    /**
     * Reports the interruption with the current progress and code, then returns the reason for
     * failReson. A null reason is reported and returned as empty text.
     */
    private fun failReason(reason: String?, code: Int): String {
        KLog.e("failReson--" + reason)
        ToIosDataUploadUtil.reportInterruption(reason ?: "", progressNum, code)
        return reason ?: ""
    }

    val resId: Int
        get() = R.layout.fragment_transfer

    /**
     * Sets the host's title through its FragmentListener. The cast assumes the host listens for
     * StepPage values, and a host without the interface is skipped.
     */
    private fun initToolBarText(text: String) {
        if (requireActivity() is BaseFragment.FragmentListener<*>) {
            (requireActivity() as BaseFragment.FragmentListener<AllStepActivity.StepPage>).onFragmentCallback(
                AllStepActivity.StepPage.InitTitle,
                text
            )
        }
    }

    /**
     * Handles a detached USB device: ignored once the iPhone restore has finished,
     * otherwise handled according to the transfer progress.
     */
    private fun onDeviceDetached(detachedEvent: DeviceDetachedEvent?) {
        KLog.e(TAG, "mUsbReceiver--DeviceDetachedEvent")
        isDeviceDisConnect = true
        // isDeviceDisConnect is already set at this point, so the worker exits at its next check
        // even when the page is not running.
        if (isFragmentRunning) {
            // "5120" is step 512 with result 0, the completion step recorded by transferStep.
            if (stepAndResult == "5120") {
                KLog.d(TAG, "iphone restore finish and restore success,restart now!")
            } else {
                // Once progress has reached 80, a detach puts the transferring page up again
                // instead of failing. Below 80 the transfer is cancelled and the NeedReconnect
                // page is shown.
                if (progressNum >= 80) {
                    launch {
                        setNewFragment(TransferPage.Transfering)
                    }
                } else {
                    doDataTransfer = false
                    lostDeviceConnect()
                }
            }
        }
    }

    /**
     * Runs after permission is granted. It reads the device uuid on the fragment scope, stores
     * vid, pid and uuid, and calls startConnect. This fragment is set as the connect listener
     * first, so the outcome arrives in onConnectResult. An empty uuid, including one from a
     * cancelled read, shows a toast and stops.
     */
    private fun openUsbDevice(device: UsbDevice) {
        if (mUsbManager == null) {
            mUsbManager = requireActivity().getSystemService(Context.USB_SERVICE) as UsbManager?
        }
        KLog.d("openUsbDevice: transfer reconnect !")
        ToIosApplication.mInstance.connectManager.setmOnConnect(TAG, this)
        launch {
            val uuid = try {
                ToIosApplication.mInstance.connectManager.getUUid(mUsbManager, device) ?: ""
            } catch (e: CancellationException) {
                KLog.e(TAG, "uuidTask task canceled")
                ""
            }
            if (TextUtils.isEmpty(uuid)){
                launch(Dispatchers.Main) {
                    UIUtils.showToast(R.string.device_connect_failed)
                }
                return@launch
            }
            KLog.i(TAG, "openUsbDevice:startConnect--" + uuid.trim())
            try {
                val vid = device.vendorId
                val pid = device.productId
                // Stored so later steps can reach the same device without asking for it again.
                SaveUtils.getInstance(UIUtils.getContext()).putInt("vendorId", vid)
                SaveUtils.getInstance(UIUtils.getContext()).putInt("productId", pid)
                SaveUtils.getInstance(UIUtils.getContext()).putString("deviceUUid", uuid.trim())
                KLog.i(
                    TAG,
                    "startConnect--uuid:" + uuid.trim() + " vid:" + vid + "  pid:" + pid
                )
                if (!TextUtils.isEmpty(uuid)) {
                    ToIosApplication.mInstance.connectManager.startConnect(TAG, uuid.trim(), vid, pid)
                } else {
                    withContext(Dispatchers.Main) {
                        disconnectSuccess()
                    }
                }
            } catch (e: Exception) {
                KLog.i(TAG, "openUsbDevice-exception:$e")
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    UIUtils.showToast("mDevice open fail!")
                }
            }
        }
    }

    private fun disconnectSuccess(){

    }

    /**
     * Cancels the native transfer and shows the reconnect failure. The flag makes the worker stop
     * at its next check. It also sends a later press of the Failed button to the select page.
     */
    private fun lostDeviceConnect() {
        isDeviceDisConnect = true
        ToIosApplication.mInstance.connectManager.cancelTransfer(TAG)
        KLog.d(TAG, "lostDeviceConnect--income")
        val s: String = UIUtils.getString(R.string.device_lost_tip)
        // showErrorPage clears every queued handler message, so stale progress cannot redraw over
        // this page.
        showErrorPage(s, TransferFailType.NeedReconnect)
    }

    /**
     * NeedPassWord makes the Failed page's button open the ForgetPassWord step.
     */
    private fun needSetPassword() {
        KLog.e(TAG, "needSetPassword--income")
        val s: String = UIUtils.getString(R.string.need_set_password)
        showErrorPage(s, TransferFailType.NeedPassWord)
    }

    /**
     * Shown while the iOS device is busy with its own backup. TransferRetry makes the Failed
     * page's button restart the run in the current direction.
     */
    private fun needStopBackupInIphone() {
        val s: String = UIUtils.getString(R.string.wait_iphone_backup_finish)
        showErrorPage(s, TransferFailType.TransferRetry)
    }

    /**
     * A native callback, so its work is moved onto the UI thread. A success that carries a node id
     * stores the uuid and id used by later base-info calls, clears the stop flags and starts the
     * to-iOS run. Any other result counts as a lost device.
     */
    override fun onConnectResult(result: ConnectJNI.ConnectResult) {
        activity?.runOnUiThread {
            KLog.d(TAG, "onConnectResult--result:$result")
            if (ConnectJNI.State.Success === result.state) {
                if (result.node == null || result.node.id == null) {
                    lostDeviceConnect()
                } else {
                    SaveUtils.getInstance(requireContext()).putString("key_uuid", result.node.id.uuid)
                    SaveUtils.getInstance(requireContext()).putInt("key_id", result.node.id.id)
                    // Cleared so that startTransfer's guard lets a new job start, provided the old
                    // job is no longer active.
                    doDataTransfer = false
                    isAFinish = false
                    isWaiting = false
                    isDeviceDisConnect = false
                    startTransfer()
                }
            } else {
                lostDeviceConnect()
            }
        }
    }

    /**
     * Copies the sources into tmpDataPath, which is tmp/<millis>/Databases: the main chat file,
     * wss_app.db and msgstore.db, plus stickers and contacts when chosen. Wallpapers and chat
     * settings are added only when no merge is planned. Returns sizes in the order copied wss_app,
     * copied msgstore, source wss_app, source msgstore.
     */
    private fun prepareBackupDirAndData(tmpDataPath: String): Array<Long> {
        KLog.d(
            TAG, "start Transfer--WhatsApp path:" + FileUtils.getWutsAppRootPath("")
                    + "start Transfer--tmpDataPath: " + tmpDataPath
                    + " --wss_app.db- " + SaveUtils.getWssAppDbPath()
                    + " --msgstore.db- " + SaveUtils.getNeedTransDataDb()
        )
        val tmpFile = File(tmpDataPath)
        // mkdirs reports failure through its return value, which is not checked, so only a
        // SecurityException is logged. A failed directory then shows up as zero copy sizes.
        try {
            tmpFile.mkdirs()
        } catch (e: SecurityException) {
            KLog.e(TAG, "start Transfer--tmpDataPath:create dir error:$e")
        }
        val cacheSourcePath = File(SaveUtils.getWutsFilePath())
        // The result is only logged. Success is judged later from the file sizes.
        val copyFile =
            FileUtils.copyFile(SaveUtils.getWutsFilePath(), tmpDataPath + "/" + cacheSourcePath.name)
        // copy wss_app.db DB to tmp/wss_app.db
        val baseWssAppDb = File(SaveUtils.getWssAppDbPath())
        val wssAppDbTagPath = tmpDataPath + "/" + baseWssAppDb.name
        val copyFolder_wss_app = FileUtils.copyFile(
            baseWssAppDb.path, wssAppDbTagPath
        )

        // copy msgstore.db to tmp/msgstore.db
        val msgstoreDb =
            File(SaveUtils.getNeedTransDataDb())
        val msgstoreDbTaskPath =
            tmpDataPath + "/msgstore.db"
        val copyFolder_msg_store =
            FileUtils.copyFile(msgstoreDb.path, msgstoreDbTaskPath)

        // Sticker data is copied into a stickers subfolder. startTransfer later passes this
        // folder's stickers.db to TmpDirCleaner.replaceFile.
        if (SaveUtils.isNeedTransStickerData()) {
            val stickersDB = File(SaveUtils.getStickerParseDbPath())
            KLog.d("sticker file size:" + stickersDB.list()?.size)
            val stickerSourceDir = File(tmpDataPath + "/stickers/")
            FileUtils.copyFolder(stickersDB, stickerSourceDir)
        }
        if (SaveUtils.isTransContacts()) {
            val contactPath = FileUtils.getContactsDbPath()
            KLog.d("contacts file size:" + FileUtils.getFileSize(contactPath))
            val contactsDB = File(contactPath)
            // Contacts go to the parent of tmpDataPath. For tmp/123/Databases that is
            // tmp/123/<contacts name>, next to the Databases folder rather than inside it.
            val contactTransDir = File(tmpDataPath)
            if (contactsDB.exists()) {
                FileUtils.copyFolder(
                    contactsDB,
                    File(contactTransDir.parent + "/" + contactsDB.name)
                )
                copyOldContactBackupFile()
            } else {
                KLog.d("contacts file want to trans, but no exist.")
            }
        }
        KLog.d("isNeedMergeIosData:" + SaveUtils.isNeedMergeIosData() + "  isTransferChatSetting:" + SaveUtils.isTransferChatSetting())
        // Any size above 1 counts as present, so an empty wallpaper or settings source is skipped.
        if (!SaveUtils.isNeedMergeIosData() && SaveUtils.isTransferChatSetting()) {
            val wallpapersRootPath = SaveUtils.getWallpapersParseDbPath()
            if (FileUtils.getFolderSize(File(wallpapersRootPath)) > 1L) {
                val wallpapersSrcDir = File(wallpapersRootPath)
                val wallpapersDestDir =
                    File(tmpDataPath + "/" + wallpapersSrcDir.name)
                FileUtils.copyFolder(wallpapersSrcDir, wallpapersDestDir)
                KLog.d("copy wallpaper success ")
            }
            val chatSettingsRootPath = SaveUtils.getChatSettingsParseDbPath()
            if (FileUtils.getFileSize(chatSettingsRootPath) > 1L) {
                val chatSettingsSrcDir = File(chatSettingsRootPath)
                val chatSettingsDstDir =
                    File(tmpDataPath + "/" + chatSettingsSrcDir.name)
                FileUtils.copyFolder(chatSettingsSrcDir, chatSettingsDstDir)
                KLog.d("copy chatsetting success ")
            }
        }
        KLog.d(
            TAG,
            "startTransfer:  $copyFile--copyFolder_wss_app--$copyFolder_wss_app--copyFolder_msg_store--$copyFolder_msg_store"
        )
        val wssSize = FileUtils.getFileSize(File(wssAppDbTagPath))
        val msgSize = FileUtils.getFileSize(File(msgstoreDbTaskPath))
        KLog.d(
            TAG,
            "startTransfer: copyFolder_wss_app--$wssSize--copyFolder_msg_store--$msgSize"
        )
        KLog.d(
            TAG,
            "startTransfer: base_wss_app--" + FileUtils.getFileSize(baseWssAppDb) + "--base_msg_store--" + FileUtils.getFileSize(
                msgstoreDb
            )
        )
        // Marks that tmp now holds data, which enables the one-time cache clear in the
        // NoSpacesAndroid retry.
        hadClearCache = false
        KLog.d(TAG, "FINISH")
        return arrayOf(
            wssSize,
            msgSize,
            FileUtils.getFileSize(baseWssAppDb),
            FileUtils.getFileSize(msgstoreDb)
        )
    }

    /**
     * Contacts-only variant. wss_app.db and msgstore.db are obtained through
     * LoginAndTransferUtils.copyFiles by file name instead of from the user's databases. Contacts
     * go beside the Databases folder, and copyOldContactBackupFile runs last and applies its own
     * conditions.
     */
    private fun prepareContactBackupDirAndData(tmpDataPath: String) {
        KLog.d(
            TAG, "start Transfer--WhatsApp path:" + FileUtils.getWutsAppRootPath("")
                    + "start Transfer--tmpDataPath: " + tmpDataPath
                    + " --wss_app.db- " + SaveUtils.getWssAppDbPath()
                    + " --msgstore.db- " + SaveUtils.getNeedTransDataDb()
        )

        val tmpFile = File(tmpDataPath)
        try {
            tmpFile.mkdirs()
        } catch (e: SecurityException) {
            KLog.e(TAG, "start Transfer--tmpDataPath:create dir error:$e")
        }
        val tempWssAppDb = File("$tmpDataPath/wss_app.db")
        LoginAndTransferUtils.copyFiles(UIUtils.getContext(), "wss_app.db", tempWssAppDb)
        val tempMsgStoreDb = File("$tmpDataPath/msgstore.db")
        LoginAndTransferUtils.copyFiles(UIUtils.getContext(), "msgstore.db", tempMsgStoreDb)
        if (SaveUtils.isTransContacts()) {
            val contactPath = FileUtils.getContactsDbPath()
            KLog.d("contacts file size:" + FileUtils.getFileSize(contactPath))
            val contactsDB = File(contactPath)
            val contactTransDir = File(tmpDataPath)
            if (contactsDB.exists()) {
                FileUtils.copyFolder(
                    contactsDB,
                    File(contactTransDir.parent + "/" + contactsDB.name)
                )
            } else {
                KLog.d("contacts file want to trans, but no exist.")
            }
        }
        // Called regardless of the contacts flag. It returns at once unless contacts are
        // transferred and iOS data is merged.
        copyOldContactBackupFile()
    }

    /**
     * 更加详细的传输日志上报，包括文件大小
     * sendMail=true  是传输失败上报
     */
    private fun printDatabaseInfo(sendMail: Boolean = false) {
        // Logs the sizes and existence of the temp and source databases under tmpPath/Databases.
        // With sendMail set it also sends a failure report, and progress_cb calls it without that
        // flag when progress first reaches 20.
        launch {
            val databaseFolder = File(SaveUtils.getWssAppDbPath())
            val tmsgFile = File(tmpPath + "/Databases/" + databaseFolder.name)
            val wssFileSize = FileUtils.getFileSize(tmsgFile)
            val baseMsgFile = File(SaveUtils.getNeedTransDataDb())
            val msgFile =
                File(tmpPath + "/Databases/msgstore.db")
            val msgFileSize = FileUtils.getFileSize(msgFile)
            KLog.d(
                TAG,
                "MsgFile--" + msgFile.path + "--WssFile--" + tmsgFile.path
            )
            KLog.d(
                TAG,
                "MsgFile exists--" + msgFile.exists() + "--WssFile exists--" + tmsgFile.exists()
            )
            KLog.d(
                TAG,
                "copyFolder_wss_app--$wssFileSize--copyFolder_msg_store--$msgFileSize"
            )
            KLog.d(
                TAG,
                "base_wss_app--" + FileUtils.getFileSize(databaseFolder) + "--base_msg_store--" + FileUtils.getFileSize(
                    baseMsgFile
                )
            )
            if (sendMail) {
                // Table names are read only when msgstore is larger than 20480, so an almost empty
                // file is not opened.
                if (msgFileSize > 20480) {
                    val tables = genWsappDb.getTableNames(msgFile.path)
                    KLog.d(TAG, "table names:$tables")
                }
                sendReport(
                    "transfer failed report",
                    "msg.arg2 == -1001 && msg.arg1 == 8\uff0cdatabase error or miss"
                )
            }
        }
    }

    /** Turns the error code carried by a transfer message into the failure page, log and analytics events. */
    private fun recordErr(message: Message) {
        // Step 1024 carries the device's iOS major version in arg2 rather than an error, so
        // recordErr never records it.
        if (message.arg1 == 1024) {
            return
        }
        // Only the first error of a run is taken. errorCode must still be 0, and a result of 0
        // means success. The worker sets errorCode back to 0 before each native step.
        if (errorCode != 0 || message.arg2 == 0) {
            return
        }
        try {
            errorCode = message.arg2
            KLog.e(TAG, "mHandler--recordErr income")
            // The first -8 skips the analytics event because deviceGetInfoFailed retries it with a
            // permission request. Only a -8 after tryToReconnect is counted.
            if (message.arg2 != -8 || tryToReconnect) {
                sendEvent(AppAnalytics.Authorized_Restore_Fail_Code,
                    message.arg1.toString() + " >> " + message.arg2
                )
            }

            when (message.arg2) {
                0 -> {
                }

                // 10000 and 10001 are unlock prompts, not failures. errorCode goes back to 0 so
                // the next real error is still recorded, and the prompt toast stays for 60000 ms.
                10000 -> {
                    KLog.d("NeedEnterIPhonePassword unlock screen waiting"
                    )
                    ToastUtil.getInstance().show(requireActivity(),
                        UIUtils.getString(R.string.wut_ios_backup_need_ios_unlock),
                        60000)
                    errorCode = 0
                }

                // The device was unlocked, so the unlock prompt from 10000 is dismissed and
                // recording starts over.
                10001 -> {
                    KLog.d("NeedEnterIPhonePassword unlock screen success"
                    )
                    mDialog?.dismiss()
                    errorCode = 0
                    ToastUtil.getInstance().cancel()
                }

                -2000 -> {
                    KLog.e(" -2000   ->{ task canceled }")
                }

                -37, 203, -1004, 211 -> {
                    // All four codes lead to the find-my-phone page. Its button re-runs step 1
                    // through onFragmentCallback and continues only when the check passes.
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
                    // At step 8 this clears the saved markers for steps 2 and 3 and the reusable
                    // first-step path, so the next run copies fresh data, then asks for an app
                    // restart. At step 32 it checks space before choosing a page. Other steps only
                    // log.
                    KLog.e(" " + message.arg2 + "  ->{ error code can not handle")
                    if (message.arg1 == 8) {
                        SaveUtils.saveIsTransFinishStep2(false)
                        SaveUtils.saveIsTransFinishStep3(false)
                        SaveUtils.setToIosStepFirstPath("")
                        printDatabaseInfo(true)
                        restartApp()
                        sendEvent(AppAnalytics.Authorized_Restore_Fail_Msg, message.arg2.toString() + "，db miss")
                    } else if (message.arg1 == 32) {
                        sendReport("transfer failed report", "-1001 ->android_InsufficientFreeDisk")
                        // When checkSpaces returns false it has already shown the shortage page,
                        // so only the true case needs a page here.
                        if (checkSpaces()) {
                            showErrorPage(UIUtils.getString(R.string.copy_failed), TransferFailType.TransferRetry)
                            sendEvent(AppAnalytics.Authorized_Restore_Fail_Msg, message.arg2.toString() + "，android_File_Copy_Fail")
                        } else {
                            sendEvent(AppAnalytics.Authorized_Restore_Fail_Msg, message.arg2.toString() + "，android_InsufficientFreeDisk")
                        }
                    }
                }
                -101 -> {
                    // This code restarts the app, after reporting it to both the failure report
                    // and analytics.
                    failReson = "LOCKDOWN_E_SOCKET_LOCKDOWN_ERROR"
                    KLog.e(" -101 ->{ LOCKDOWN_E_SOCKET_LOCKDOWN_ERROR")
                    sendReport("transfer failed report", failReson)
                    SparrowAnalytics.getInstance().collectExperience((
                            if (SaveUtils.getIsTry()) AppAnalytics.Authorize_Transfer_Trial else AppAnalytics.Authorize_Transfer),
                        (if (SaveUtils.getIsTry()) AppAnalytics.Authorized_Interruption_Trial else AppAnalytics.Authorized_Interruption),
                        AppAnalytics.Authorized_Restore_Fail_Msg, AppAnalytics.Secondary_Transmission_Error)
                    restartApp()
                    sendEvent(AppAnalytics.Authorized_Restore_Fail_Msg, message.arg2.toString() + "，" + "LOCKDOWN_E_SOCKET_LOCKDOWN_ERROR")
                }
                -40 -> {
                    failReson = failReason("Need Reconnect iPhone", message.arg2)
                    sendReport("transfer failed report", "Need Reconnect iPhone")
                    KLog.e(" 40  ->{ Need Reconnect")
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
                    needStopBackupInIphone()
                    sendEvent(AppAnalytics.Authorized_Restore_Fail_Msg, message.arg2.toString() + "，iCloud reading backup")
                }
                // 200 means an earlier native task is still cancelling. doDataTransfer stays true
                // to block new starts, and isWaiting makes the worker exit. After 30000 ms
                // KEY_WAITING_TASK runs waitForRestartTask. A second 200 during the wait is
                // ignored.
                200 -> {
                    KLog.e(" 200  task want new start,but need wait cancel finish")
                    if (!isWaiting) {
                        doDataTransfer = true
                        KLog.d(TAG, "canceling,wait 30S ")
                        isWaiting = true
                        mHandler?.sendEmptyMessageDelayed(KEY_WAITING_TASK, 30000L)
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
                // If space is short, checkSpaces shows the page itself. With enough space only the
                // event is sent and no page changes.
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
                    // After the permission retry has been used, the device is treated as lost. The
                    // first time, deviceGetInfoFailed asks for permission again.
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
                    // -7 takes the same two-stage path as -8, but its event is sent in both cases.
                    SaveUtils.getDeviceVersion()
                    if (tryToReconnect) {
                        failReson = failReason("DeviceInitFailed", message.arg2)
                        sendReport("transfer failed report", "DeviceInitFailed")
                        KLog.e(" -7 ->{ DeviceInitFailed")
                        lostDeviceConnect()
                    } else {
                        deviceGetInfoFailed()
                    }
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
                    // Any unlisted code gets the generic Failed page, plus a report that names the
                    // step and the code.
                    KLog.e(" " + message.arg2 + "  ->{ error code can not handle")
                    sendReport("transfer failed report",
                        "step is --- " + message.arg1 + "  the errorCode is--" + message.arg2)
                    setNewFragment(TransferPage.Failed)
                    sendEvent(AppAnalytics.Authorized_Restore_Fail_Msg, message.arg2.toString() + "，error code can not handle")
                }
            }
            // Without storage permission, genWsappDb holds a database open for the copy, so it is
            // closed once an error has been handled.
            if (!hasStoragePermission()) {
                genWsappDb.closeWssDb()
            }
        } catch (e: Exception) {
            // An exception here only sends a report. errorCode was set before the switch, so no
            // later error in this run is handled.
            sendReport("transfer failed report", e.localizedMessage ?: "recordErr un know")
        }

    }

    private var unlocTimes = 1

    private var misunLockConfirm = false

    var hasSendCancellingCmd = false

    /**
     * Handles the codes in arg1 of what-1 messages from receiveErrorCode and of non-completion
     * KEY_STEP_ANDROID results. Like recordErr, it handles only the first non-zero code while
     * errorCode is 0. The unlock codes put errorCode back to 0, so real errors that follow are
     * still taken.
     */
    private fun recordErrToAndroid(msg: Message) {
        if (0 == errorCode && msg.arg1 != 0) {
            try {
                ToastUtil.getInstance().cancel()
                errorCode = msg.arg1
                sendEvent("To_Android_Transfer_Error_Code", errorCode.toString())
                    // Error text is optional. When present it goes to analytics alongside the
                    // code.
                    msg.obj?.also {
                        sendEvent("To_Android_Transfer_Error_Msg", msg.obj.toString())
                    }
                KLog.e(TAG, "mHandler--recordErr income--" + this.errorCode)
                when (msg.arg1) {
                    -7 -> {
                        // -7 and -8 use the same two stages as in recordErr. The first failure
                        // retries with a USB permission request, and a second one shows Failed and
                        // then the reconnect page.
                        SaveUtils.getDeviceVersion()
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

                    25 -> {
                        KLog.e(" 25   ->{ iCloud reading backup }")
                        setNewFragment(TransferPage.NoTmp)
                        needStopBackupInIphone()
                    }

                    -2000, -1012 -> {
                        // A cancelled task resets progress and the poll counter. errorCode keeps
                        // this value, so nothing further is recorded in this run.
                        KLog.e(" -2000||-1012   ->{ task canceled }")
                        progressNum = 1
                        cancelTaskCount = 0
                    }

                    -1010 -> {
                        KLog.e(" -1010   ->{ BACKUP_E_DEVICE_REMOVED }")
                        lostDeviceConnect()
                    }

                    10000 -> {
                        KLog.d("NeedEnterIPhonePassword unlock screen waiting")
                        ToastUtil.getInstance().show(requireActivity(),
                            UIUtils.getString(R.string.wut_ios_backup_need_ios_unlock), 60000)
                        errorCode = 0
                    }

                    10001 -> {
                        KLog.d("NeedEnterIPhonePassword unlock screen success")
                        mDialog?.dismiss()
                        errorCode = 0
                        ToastUtil.getInstance().cancel()
                    }

                    -3 -> {
                        failReson = failReason("iOSVersionIsLow", msg.arg2)
                        sendReport("transfer failed report", "iOSVersionIsLow || " + msg.obj.toString())
                        KLog.e(TAG, " -3 ->{ iOSVersionIsLow")
                        // -3 with obj MOBILEBACKUP2_E_MUX_ERROR is shown as an unlock prompt
                        // instead of a version failure. Without obj the version failure page is
                        // shown.
                        msg.obj?.also {
                            if ("MOBILEBACKUP2_E_MUX_ERROR" == it) {
                                showErrorMsg(UIUtils.getString(R.string.wut_ios_backup_need_ios_unlock))
                            } else {
                                setNewFragment(TransferPage.Failed)
                            }
                        } ?: setNewFragment(TransferPage.Failed)

                    }

                    -6 -> {

                        // A -6 that arrives after a disconnect is treated as the disconnect, not
                        // as a missing app.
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
                        showErrorPage(UIUtils.getString(R.string.re_tips), TransferFailType.RestartIphone)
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

                    // The device is still cancelling, so the status is polled after 10 s.
                    // QUERY_TRANS_STATUS_ANDROID restarts the pull once progress is back to 1.
                    // Otherwise it polls again every 60 s, up to three more times.
                    200 -> {
                        KLog.e(" 200  ->{ task canceling }")
                        isTransToAndroid = true
                        mHandler?.removeMessages(QUERY_TRANS_STATUS_ANDROID)
                        mHandler?.sendEmptyMessageDelayed(QUERY_TRANS_STATUS_ANDROID, 10 * 1000L)
                    }
                    207 -> {
                        failReson = failReason("NeedSetBackupPassword", msg.arg2)
                        sendReport("transfer failed report", "NeedSetBackupPassword")
                        KLog.e(TAG, " 207  ->{ NeedSetBackupPassword")
                        needSetPassword()
                    }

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
                        // Read timeouts are split by progress. Below 50 the backup could not be
                        // read, so the device-busy tip is shown. At exactly 50 the manifest read
                        // timed out after the copy, so the files on disk decide the outcome. Every
                        // other case fails with a message.
                        KLog.e(" -1009   ->{ ${msg.obj} }")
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

                    // A code of 0 stops any pending status poll and leaves the run untouched.
                    0 -> {

                        mHandler?.removeMessages(QUERY_TRANS_STATUS_ANDROID)
                        return
                    }
                    else -> {
                        sendReport("transfer failed report", "the errorCode is--" + msg.arg2)
                        setNewFragment(TransferPage.Failed, msg = UIUtils.getString(R.string.failed_backup))
                    }
                }
            } catch (e: Exception) {
                sendReport("transfer failed report", e.localizedMessage ?: "deal error code exception")
            }
        }
    }

    /**
     * Registered on each visit from setUIArguments. It is unregistered in cancelWorkRightNow, or
     * in onDestroy if the teardown never ran.
     */
    private fun registerUserReceiver() {
        KLog.d(TAG, "registerReceiver--income")
        val intentFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        requireContext().registerReceiver(mBatteryReceiver, intentFilter)
    }

    /**
     * -1 tells the window to follow the system brightness again, undoing setScreenBrightnessValue.
     * phoneBrightness is only logged here.
     */
    private fun resetBrightness() {
        var lp: WindowManager.LayoutParams = requireActivity().window.attributes
        KLog.d(TAG, "resetBrightness--income$phoneBrightness")
        lp.screenBrightness = -1F
        requireActivity().window.attributes = lp
    }

    /**
     * Shows the restart page. Its button posts a RestartAppEvent through RxBus in
     * onFragmentCallback.
     */
    fun restartApp() {
        KLog.e(TAG, "restartApp--income")
        showErrorPage(UIUtils.getString(R.string.restart_app), TransferFailType.RestartApp)
    }

    /**
     * Returns to a fresh transferring page at 1% and clears the step and the result. It is used
     * both after finishing and before a retry.
     */
    private fun resetPage() {


        isTransfering = false

        setNewFragment(TransferPage.Transfering, false)

        if (currentFragment is TransferingFragment) {
            (currentFragment as TransferingFragment).updateProgress(1)
        }
        progressNum = 1
        finishResult = -1
        doTransferStep = 0
    }

    /**
     * Native error callback. It posts what 1 with the code in arg1, the text in obj and the
     * current step in arg2, so MyHandle handles it on the main looper through recordErrToAndroid.
     * In the reverse direction every such callback is dropped.
     */
    override fun receiveErrorCode(e: Int, msg: String) {
        if (isTransToAndroid) {
            KLog.e("transfer to android, ignore errorcode callback!")
            return
        }
        var answer = Message()
        answer.what = 1
        answer.arg1 = e
        answer.obj = msg
        answer.arg2 = doTransferStep
        mHandler?.sendMessage(answer)
    }

    /**
     * Android 空间不足时显示错误页和提示弹窗
     */
    private fun tipSpaceAndroidSpaceNotEnough() {
        // Shown when space runs short during the reverse pull, from checkLastSpace or code 105.
        KLog.e(tag, "tipSpace--income")
        sendEvent("Android_Not_Enough", "")

        val errMsg = UIUtils.getString(R.string.space_tips)
        // NoSpacesAndroidToAndroid makes the Failed page's button turn merging off and restart
        // startTransfer.
        showErrorPage(errMsg, TransferFailType.NoSpacesAndroidToAndroid)

        val tipMessage = UIUtils.getString(R.string.merge_fail_storage_full)
        val okTitleId = R.drawable.wutsapper_ic_merge_fail
        val cancelTitle = UIUtils.getString(R.string.not_merge)
        // The dialog's action drops the merge and returns to the start step, or shows the
        // reconnect page if the device has gone.
        showImageDialog(tipMessage, okTitleId, "", cancelTitle, null) {
            mDialog?.dismiss()
            if (isDeviceDisConnect) {
                lostDeviceConnect()
            } else {
                SaveUtils.saveNeedMergeIosData(false)
                toNextPage(AllStepActivity.StepPage.StartTransfer, Bundle())
            }
        }
    }

    private fun tipSpaceToIosIosSpaceNotEnough() {
        sendEvent("iOS_Not_Enough", "")

        KLog.e(tag, "tipSpace--income, iphone`s space not enough")
        // Fetches the device's base info off the main thread, using the uuid and id that
        // onConnectResult stored. A failed fetch passes null to tipSpaceToIosNotEnough.
        launch {
            var iosInfo: ConnectJNI.BaseInfo? = null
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
                tipSpaceToIosNotEnough(iosInfo)
            }
        }

    }

    private fun tipWhatsappNotInstall() {
        KLog.d(tag, "tipWhatsappNotInstall--income, whatsApp not found")
        val errMsg = UIUtils.getString(R.string.device_whatsapp_notinstall)
        showErrorPage(errMsg, TransferFailType.NoInstallWhatsApp)
    }

    /**
     * 处理传输进度与步骤消息
     */
    class MyHandle constructor(looper: Looper,activity:TransferActivity): Handler(looper) {
        /**
         * A SoftReference lets the fragment be collected while messages are still queued. A
         * cleared reference makes handleMessage skip the message.
         */
        var activitySoftRef: SoftReference<TransferActivity> =
            SoftReference(activity)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val activity = activitySoftRef.get()
            if(activity!= null){
                when (msg.what) {
                    KEY_STEP -> {
                        KLog.d(activity.TAG, "mHandler--KEY_STEP--message step:${msg.arg1} result:${msg.arg2}")
                        // recordErr runs first for every step message, so a non-zero result at any
                        // step shows its failure before the step-specific handling below.
                        activity.recordErr(msg)

                        ToIosDataUploadUtil.reportPrepareStep(msg.arg1,activity.TAG)
                        when (msg.arg1) {
                            // Steps 16 and 32 record tmpPath as the reusable first-step path and
                            // tell OldDataChecker that the restore packet under tmpPath/<keyUuid>
                            // has started or finished. A later run can then reuse that packet
                            // instead of copying again.
                            16 -> {
                                //开始生成备份
                                KLog.d(activity.TAG, "StartMakeRestorePacket_SocialStep:开始生成备份")
                                SaveUtils.setToIosStepFirstPath(activity.tmpPath)
                                OldDataChecker.startMakeRestorePacket("${activity.tmpPath}/${SaveInstanceUtil.getInstance().getKeyUuid()}")
                            }
                            32 -> {
                                //生成备份完成
                                KLog.d(activity.TAG, "EndMakeRestorePacket_SocialStep:生成备份完成")
                                SaveUtils.setToIosStepFirstPath(activity.tmpPath)
                                OldDataChecker.finishMakeRestorePacket("${activity.tmpPath}/${SaveInstanceUtil.getInstance().getKeyUuid()}")
                                activity.launch {
                                    activity.reportBackupDone(msg)
                                }
                            }
                            64 -> {
                                if (msg.arg2 == 0) {
                                    activity.sendEvent(AppAnalytics.Home_Action,"Data_Covert_Finish","OTG")
                                }
                            }
                            128 -> {
                                //还原备份完成
                                KLog.d(activity.TAG, "EndRestore_SocialStep:还原备份完成")
                                activity.launch {
                                    activity.reportRestoreDone(msg)
                                }
                            }
                            // Only positive versions are reported. recordErr has already skipped
                            // this step.
                            1024 -> {
                                val version = msg.arg2
                                KLog.d(activity.TAG, "Init_SocialStep:初始化，会返回设备版本的首位， iOS$version")
                                if (version > 0)ToIosDataUploadUtil.reportDeviceVersion(version)
                            }
                            512 -> {
                                //完成传输,不传安卓
                                if (!activity.isTransToAndroid && activity.doDataTransfer) {
                                    // doDataTransfer makes this a once-per-run event, and it is
                                    // also skipped in the reverse direction. finishTransfer
                                    // further requires a result of 0.
                                    activity.doDataTransfer = false
                                    activity.progressNum = 100
                                    KLog.d(activity.TAG, "Completed_SocialStep:完成传输")
                                    activity.finishTransfer(msg)
                                }
                            }
                        }
                    }
                    // End of a to-iOS run, posted by the worker or by transferMergeFail. A true
                    // obj opens the done page once. A false obj shows Failed only when no error
                    // page has already been chosen.
                    KEY_MEG_END -> {
                        activity.doDataTransfer = false
                        if (msg.obj != null && msg.obj as Boolean) {
                            KLog.d(activity.TAG, "mHandler--KEY_MEG_END-msg.obj is true")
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
                                activity.toNextPage(AllStepActivity.StepPage.TransferDone, bundle)
                                activity.resetPage()
                            }
                        } else {
                            KLog.e(activity.TAG, "mHandler--KEY_MEG_END-msg.obj is null or false,errorCode:${activity.errorCode}，msg:${msg}")
                            // Only errorCode 0 or -101010 shows the Failed page and reaches the report below.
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
                                // -101010 comes from transferMergeFail and selects the
                                // merge-failure text. 0 means no error page has been shown yet.
                                0, -101010 -> activity.setNewFragment(
                                    TransferPage.Failed,
                                    msg = if (activity.errorCode == -101010) {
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
                    // The redraw uses progressNum, not arg1, so the latest value wins when several
                    // messages are queued.
                    KEY_PROGRESS -> {
                        KLog.d(activity.TAG,"mHandler--KEY PROGRESS--message progress_cb:${activity.progressNum}")
                        var baseFragment = activity.currentFragment
                        if (baseFragment != null) {
                            KLog.d(activity.TAG,"currentFragment is ${baseFragment.javaClass.simpleName}")
                        }else{
                            KLog.e(activity.TAG,"currentFragment is null")
                        }
                        if (baseFragment is TransferingFragment) baseFragment.updateProgress(activity.progressNum)
                    }
                    // Each update also counts toward checkLastSpace's check on every fifth call.
                    KEY_PROGRESS_ANDROID -> {
                        activity.checkLastSpace()
                        var basef = activity.currentFragment
                        if (basef is TransferingFragment) {
                            KLog.e(activity.TAG, "mHandler--KEY_PROGRESS_ANDROID--message progress_cb:${msg.arg1}")
                            basef.updateProgress(activity.progressNum)
                        } else {
                            KLog.e(activity.TAG, "mHandler--KEY_PROGRESS_ANDROID--message progress_cb:${msg.arg1}，page error ，no in transfering page")
                        }
                    }
                    KEY_WAITING_TASK -> activity.waitForRestartTask()
                    // Error messages posted by receiveErrorCode.
                    1 -> activity.recordErrToAndroid(msg)
                    // Results from BackupResult_cb. Code 205 mentioning Manifest, and code 1 with
                    // BACKUP_E_FILTER_COMPLETE, count as a finished pull: the result is saved as
                    // true and KEY_MEG_END_ANDROID true follows after 1 s. Every other code is
                    // handled as an error.
                    KEY_STEP_ANDROID -> {
                        KLog.e(activity.TAG, "mHandler--KEY_STEP_ANDROID--message step:${msg.arg1} result:${msg.arg2}")
                        if (msg.arg1 == 205 && msg.obj != null && !TextUtils.isEmpty(msg.obj.toString()) && msg.obj.toString().contains("Manifest")) {
                            SaveUtils.saveMergeToAndTransResult(true, SaveInstanceUtil.getInstance().getKeyUuid())
                            val message = Message()
                            message.what = KEY_MEG_END_ANDROID
                            message.obj = true
                            sendMessageDelayed(message, 1000)
                        } else if (msg.arg1 == 1 && msg.obj != null && !TextUtils.isEmpty(msg.obj.toString()) && msg.obj.toString().contains("BACKUP_E_FILTER_COMPLETE")) {
                            SaveUtils.saveMergeToAndTransResult(true, SaveInstanceUtil.getInstance().getKeyUuid())
                            val message = Message()
                            message.what = KEY_MEG_END_ANDROID
                            message.obj = true
                            sendMessageDelayed(message, 1000)
                        } else {
                            activity.recordErrToAndroid(msg)
                        }
                    }
                    // true continues to the merge checks. false marks the reverse direction and
                    // shows Failed, unless the recorded code already has its own page.
                    KEY_MEG_END_ANDROID -> {
                        KLog.e(activity.TAG, "mHandler--KEY_MEG_END_ANDROID--$msg")
                        val result = msg.obj
                        if (result != null) {
                            if (result as Boolean) {
                                activity.checkToAndroidDataAndToNextStep()
                            } else {
                                activity.isTransToAndroid = true
                                KLog.e(
                                    activity.TAG,
                                    "handleMessage: errorCode--${activity.errorCode}--isDeviceDisConnect--${activity.isDeviceDisConnect}"
                                )
                                // These codes already showed their own page or started a wait, so
                                // no generic Failed page is put over them.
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
                    QUERY_TRANS_STATUS_ANDROID -> {
                        // Progress above 1 means the task is still reporting. The cancel codes
                        // -2000 and -1012 set it back to 1, which lets the pull restart.
                        if (activity.progressNum > 1) {
                            removeMessages(QUERY_TRANS_STATUS_ANDROID)
                            if (activity.cancelTaskCount < 3) {
                                sendEmptyMessageDelayed(QUERY_TRANS_STATUS_ANDROID, 60 * 1000L)
                            }
                            activity.cancelTaskCount++
                        } else {
                            activity.startIosToAndroidTransfer()
                        }
                    }
                }
                KLog.d("MyHandle dealing")
            }

        }
    }

    /**
     * to another page
     */
    private fun setNewFragment(page: TransferPage, withTitle: Boolean = true, msg: String = ""): Boolean {
        // the current fragment is reused, so no replace transaction is needed
        var isRepeat = false
        // Every page change clears isTransfering, including the change to the transferring page
        // itself.
        isTransfering = false
        KLog.d(TAG, "setNewFragment into page name --" + page.name)
        // Any page other than Transfering sets progress back to 1, so the next run starts its bar
        // from the beginning.
        if (TransferPage.Transfering != page) {
            progressNum = 1
        }

        when (page) {
            TransferPage.Failed -> {
                KLog.e(TAG, "setNewFragment--Failed")
                //关闭熄屏
                resetBrightness()
                if (withTitle)
                    initToolBarText(UIUtils.getString(R.string.transfer_done_feedback1).replace("?", ""))
                // If a Failed page is already showing it is kept as it is, so the first failure's
                // message stays on screen.
                if (currentFragment is TransferFailFragment) {
                    KLog.d("currentFragment is repeat")
                    return true
                }
                // Only the first message since the last Transfering or OpenFindMyPhone page is
                // set.
                currentFragment = TransferFailFragment.newInstance(tmpPath).apply {
                    if (!failReasonRepeat && msg != null) {
                        failReasonRepeat = true
                        setFailMsg(msg)
                    }
                }
            }


            TransferPage.OpenFindMyPhone -> {
                failReasonRepeat = false
                //关闭熄屏
                resetBrightness()

                if (withTitle)
                    initToolBarText(UIUtils.getString(R.string.find_phone))
                // A repeated find-my-phone result while its page is showing only shows a toast.
                if (currentFragment is TransferIosUpFragment) {
                    KLog.d("currentFragment is repeat")
                    ToastUtil.getInstance().show(UIUtils.getString(R.string.find_phone_title))
                    return true
                }
                currentFragment = TransferIosUpFragment()
            }
            TransferPage.NoTmp -> {
                //关闭熄屏
                resetBrightness()

                KLog.e(TAG, "setNewFragment--NoTmp")
                initToolBarText(UIUtils.getString(R.string.copy_failed))
                currentFragment = TempEmptyToAndFragment()
            }
            TransferPage.DeniedAuth -> {
                KLog.i(TAG, "setNewFragment--DeniedAuth")
                currentFragment = OtgDeniedToAndAuthFragment()
            }
            TransferPage.Auth -> {
                KLog.i(TAG, "setNewFragment--Auth")
                currentFragment = OtgAuthFragment()
            }
            TransferPage.Transfering -> {
                failReasonRepeat = false
                if (withTitle)
                    initToolBarText(UIUtils.getString(R.string.transfering_data))
                // The same transferring page is reused with the current progress, and no
                // transaction is made.
                if (currentFragment is TransferingFragment) {
                    KLog.d("currentFragment is repeat：$progressNum")
                    (currentFragment as TransferingFragment).updateProgress(progressNum)
                    isRepeat = true
                } else {
                    currentFragment = TransferingFragment()
                    (currentFragment as TransferingFragment).updateProgress(1)
                }
                // Estimated once from guideStore. TmpDirCleaner turns the stored size into
                // seconds.
                if (SaveUtils.getInstance(UIUtils.getContext()).guideStore > 0 && transferTime == -1) {
                    transferTime = TmpDirCleaner.estimateTransferSeconds(SaveUtils.getInstance(UIUtils.getContext()).guideStore).toInt()
                }

                KLog.d("transferTime==$transferTime")
                if (transferTime > 0) {
                    (currentFragment as TransferingFragment).showTransferTime(UIUtils.getString(R.string.remaining_time, TimeUtil.formatSecondToTimeStr(transferTime.toLong())))
                }
            }
            TransferPage.UnlockPhone -> {
                resetBrightness()
            }
            else -> {
                KLog.d(TAG, "setNewFragment page --" + page.name + " withTitle --" + withTitle + " msg--" + msg)
            }
        }
        // Every case except a reused transferring page replaces the container content with
        // currentFragment, tagged with the page name. For UnlockPhone and the default case that is
        // whatever page was already current.
        if (!isRepeat) {
            currentFragment?.apply {
                this@TransferActivity.childFragmentManager.beginTransaction().replace(R.id.ll_container, this, page.name).commit()
            }
        }
        return true
    }

    var tryToConnection = true

    /**
     * Native request to reconnect. It sets tryToReconnect so the next -7 or -8 fails at once,
     * reports the event and shows a toast, but does not change the page.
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
     * Child pages call this with their button text as the action. Only the localized cancel-button
     * text is matched, and it sets hasSendCancellingCmd.
     */
    fun fragmentAction(action: String, data: Any?) {
        when (action) {
            getString(R.string.wut_ios_backup_cancel_btn) -> {

                hasSendCancellingCmd = true
                isDeviceDisConnect = false

                KLog.d(TAG, "hasSendCancellingCmd--true")
            }
        }


    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    /**
     * Removes the live-data observers, restores brightness and drops queued error messages. The
     * battery receiver is unregistered here only while isAFinish is false, because
     * cancelWorkRightNow has already unregistered it otherwise.
     */
    override fun onDestroy() {
        super.onDestroy()
        appendLog("destroy and remove liver data")
        LiveEventBus.get(Sparrow.STATE_CONNECTED, String::class.java).removeObservers(this)
        LiveEventBus.get(Sparrow.STATE_DISCONNECTED, String::class.java).removeObservers(this)

        resetBrightness()
        mHandler?.removeMessages(1)
        requireContext().let {
            if (!isAFinish) it.unregisterReceiver(mBatteryReceiver)
        }
    }

    interface WsCallBack {
        fun websocketBackInfo(uri: String, data: ByteString)
    }

    /**
     * Acts only while the transferring page is showing. It starts a 14-second RxJava timer, kept
     * by DisposableManager, whose action logs and returns early if the user has cancelled. Errors
     * go to ShareUtils.handleException.
     */
    @SuppressLint("CheckResult")
    private fun startBackupFromCloud() {
        currentFragment?.also {
            if (it is TransferingFragment) {

                KLog.e("14s failed, show backup failed tips")
                Observable.timer(14, TimeUnit.SECONDS).also { observerit ->
                    DisposableManager.addDisposable(observerit.subscribe({ observer ->
                        KLog.d("ImportMessage", "subscribe will backup start message proceed 222")
                        StackTraceUtilsKotlin.showStackRxOfCurrentThread(
                            "restore fail",
                            "subscribeOn",
                            5
                        )
                        if (hasSendCancellingCmd) {
                            KLog.e("user cancel")
                            return@subscribe
                        }
                    }, {
                        KLog.e("startBackup:${it.message}")
                        ShareUtils.handleException(it)
                    })
                    )
                }
            }
        }
    }

    /**
     * 转到android
     * 去Check。setUIArgumentsMergeToAnd
     */
    private fun setUIArgumentsMergeToAnd() {
        // Entry of the merge path. It clears the saved merge result and registers the callbacks.
        // With a stored uuid it checks for earlier merge data: if some exists, showMergeDataDialog
        // asks the user and shows the file's modification time; otherwise renameTmpIosDbAndStart
        // runs. Without a uuid the device counts as lost.
        errorCode = 0
        setNewFragment(TransferPage.Transfering)
        SaveUtils.saveMergeToAndTransResult(false,"")
        ToIosApplication.mInstance.connectManager.apply {
            into(TAG)
            setmOnConnect(TAG, this@TransferActivity) //监听
            setmCallBack(TAG, this@TransferActivity)
        }
        if (!TextUtils.isEmpty(SaveInstanceUtil.getInstance().keyUuid)) {
            isDeviceDisConnect = false
            progressNum = 1
            finishResult = -1
            originBattery = getBattery()
            KLog.e(TAG, "initData--mUUid:" + SaveInstanceUtil.getInstance().keyUuid + "}")
            // Set before the check so that native error callbacks are dropped and the end handler
            // takes the reverse path.
            isTransToAndroid = true
            launch {
                val hasOldData = (async {
                    isAllFileFinishCheck()
                }).await()
                if (hasOldData) {
                    KLog.e(TAG, "had old data !")
                    val file = File("${BaseApplication.getBaseInstance().appCacheDataPath}iosback_merge/${SaveInstanceUtil.getInstance().keyUuid}/${WBNameHelper.getIosDataName()}")
                    // lastModified is in milliseconds and is 0 for a missing file.
                    val époque = NumberUtils.toLong(file.lastModified())

                    withContext(Dispatchers.Main) {
                        showMergeDataDialog(époque)
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        renameTmpIosDbAndStart()
                    }
                }

            }
        } else {
            KLog.e(TAG, "initData--keyUuid is null")
            KLog.d(TAG, "setUIArguments--keyUuid is null, call lostDevice")
            lostDeviceConnect()
        }
    }

    private fun showErrorMsg(message: String) {
        KLog.e(TAG, "showErrorMsg--income")
        showErrorPage(message, TransferFailType.TransferRetry)
    }

    /**
     * Clears every queued handler message first, so stale progress or step messages cannot redraw
     * over the failure. withTitle is false, so the toolbar title is left as it is.
     */
    internal fun showErrorPage(sequence: String, type: TransferFailType) {
        isTransfering = false
        transferFailType = type
        mHandler?.removeCallbacksAndMessages(null)
        setNewFragment(TransferPage.Failed, false, sequence)
    }

    /** 用户点击取消传输，建立弹窗  */
    private fun showQuitDialog() {
        // The first listener only dismisses the dialog. The second dismisses it and goes to the
        // select page.
        showDialog(UIUtils.getString(R.string.cancel_trans), UIUtils.getString(R.string.cancel), UIUtils.getString(R.string.yes), View.OnClickListener {
            mDialog?.dismiss()
        }, View.OnClickListener {
            mDialog?.dismiss()
            toSelectPage()
        })
    }

    //设置熄屏
    private fun setScreenBrightnessValue() {
        // Dims the screen to 40/255 (about 0.157) and keeps the old value in phoneBrightness. A
        // value already in the range (0, 40/255] is left alone. For example, 0.1 (25.5 of 255) is
        // kept, 0.5 is dimmed, and -1 (follow the system) is dimmed.
        val window = requireActivity().window
        var layoutParams = window.attributes
        phoneBrightness = layoutParams.screenBrightness
        KLog.d(TAG, "setScreenBrightnessValue--income$phoneBrightness")
        if (phoneBrightness * 255 > 40 || phoneBrightness <= 0 || phoneBrightness >= 1) {
            val progress = 40f / 255
            KLog.d(TAG, "setScreenBrightnessValue--income$progress")
            layoutParams.screenBrightness = progress
            window.attributes = layoutParams
        } else {
            KLog.d(TAG, "Brightness in user is very low,no need change。" + 255 * phoneBrightness)
        }
    }

  /**
   * Pulls the iOS backup back to this device. After the disconnect and space checks it runs step 1
   * of the to-iOS call as a device check and deletes that call's tmp data. If the check passes, it
   * calls socialAppIOSBackupToAndroid into getTmpIosDbPath(). The result is saved and posted as
   * KEY_MEG_END_ANDROID.
   */
  fun startIosToAndroidTransfer() {
    val life = ToolUtil.batteryFormatIntervalStr(this.originBattery)
    sendEvent("Merge_Battery", life)

    SaveUtils.saveMergeBattery(originBattery)
    finishResult = -1

    cancelTaskCount = 0
    errorCode = 0
    KLog.e(TAG,"startTransfer:KEY_UUID---" + SaveInstanceUtil.getInstance().keyUuid + "--KEY_ID--" + SaveInstanceUtil.getInstance().keyId)

    if(isDeviceDisConnect){
      KLog.d("startTransfer but device lost")
      lostDeviceConnect()
      return
    }
    // Forces checkLastSpace to check at once. A false result means it has already cancelled the
    // backup and shown the tip.
    androidSpaceCheckCount=5
    if(!checkLastSpace()){
      return
    }
    ToastUtil.getInstance().cancel()
    setScreenBrightnessValue()
    setNewFragment(TransferPage.Transfering)
    launch {
      transferTime = TmpDirCleaner.getTransferWillNeedTime()
      withContext(Dispatchers.Main){
        showTransferingRemainingTime()
      }
      var result = false
      try {
        SaveUtils.setStartTransTime(System.currentTimeMillis())
        if(TextUtils.isEmpty(tmpPath)) {
          tmpPath = BaseApplication.getBaseInstance().appCacheDataPath + "/tmp/" + System.currentTimeMillis()
        }
        errorCode = 0
        isCheckFindMyPhone = true
        KLog.d("Check Find My Phone")
        val connectInit = ToIosApplication.mInstance.connectManager.socialAppAndroidToIOS2(
            SaveInstanceUtil.getInstance().keyUuid,
            SaveInstanceUtil.getInstance().keyId,
            FileUtils.getWutsAppRootPath(""),
            tmpPath,
            if (SaveUtils.isTransBusinessBoolean()) ConnectJNI.SocialAppKind.WABusiness_Social.id else ConnectJNI.SocialAppKind.WhatsApp_Social.id,
            transferLogDir, SaveUtils.getIsTry(),
            if (SaveUtils.getInstance(UIUtils.getContext()).selectStore > 10) SaveUtils.getInstance(
                UIUtils.getContext()
            ).selectStore else SaveUtils.getInstance(UIUtils.getContext()).guideStore
            ,1)
        // Step 1 served only as a device check here. Its tmp data is removed and tmpPath is
        // emptied for the next to-iOS run.
        isCheckFindMyPhone = false
        TmpDirCleaner.clean(tmpPath)
        tmpPath = ""
        if (connectInit) {
          errorCode = 0
          result = ToIosApplication.mInstance.connectManager.socialAppIOSBackupToAndroid(
              SaveInstanceUtil.getInstance().keyUuid,
              SaveInstanceUtil.getInstance().keyId,
              getTmpIosDbPath(),
              transferLogDir, if (SaveUtils.isTransBusinessBoolean()) ConnectJNI.SocialAppKind.WABusinessDB_Only.id else ConnectJNI.SocialAppKind.WhatsAppDB_Only.id
          );
          KLog.e(TAG,"startTransfer--result:" + result+ "--isDeviceDisConnect--" + isDeviceDisConnect)
          // The stored result lets checkToAndroidDataAndToNextStep find the pulled backup later,
          // even after the page was left.
          SaveUtils.saveMergeToAndTransResult(result, SaveInstanceUtil.getInstance().keyUuid)
        }else {
          KLog.e(TAG,"restore connect init fail" )
        }
      } catch (e: Exception) {
        e.printStackTrace()
        KLog.e(TAG,"startTransfer--socialAppAndroidToIOS e:" + e)
      }
      // A successful pull counts as halfway. onResume uses progress 50 together with a set
      // finishResult to resume the merge check.
      if(result){
          progressNum = 50
      }
      // 0 marks a successful transfer, 1 a failed one
      val fina = !result
      if (fina ) {
        finishResult = 1
      } else {
        finishResult = 0
      }
      // Posts only while the page is running and the scope is active. Otherwise the outcome stays
      // only in SaveUtils.
      if (isFragmentRunning && isActive) {
        KLog.d(TAG, "startTransfer--Handler res")
        val msg: Message = Message()
        msg.what = KEY_MEG_END_ANDROID
        msg.obj = result
        mHandler?.sendMessageDelayed(msg, 200)
      }
    }

  }

  fun backUpRestoreToAndroid(){}

  /**
   * Only StartTransfer starts any work. The other two values call an empty method.
   */
  fun doSth(page: TransferPage?) {
    
    when(page){
      TransferPage.StartTransfer -> startIosToAndroidTransfer()
      TransferPage.DeniedAuth -> backUpRestoreToAndroid()
      TransferPage.UnlockPhone -> backUpRestoreToAndroid()
      else->{}
    }
    return

  }

  // Checks every 3 s; after 60 checks with unchanged progress, moves the progress on by one
  private fun startTimeTask() {
    GlobalExecutorService.execute(Runnable {
      // Runs on a background executor until the page is left or the handler is dropped.
      while (isInThePage && mHandler != null) {
        try {
          Thread.sleep(3000)
        } catch (e: Exception) {
        }
        checkTime++
        KLog.i("time check  checkTime=${TransferActivity.checkTime}  progressNum=${progressNum} progressPreviousNum=$progressPreviousNum")
        // 60 ticks from 1 means about three minutes without any progress change.
        if (isInThePage && checkTime == 60) {
          checkTime = 1
          // Only progress stuck above 1 and below 95 is nudged. For example, 40 unchanged for
          // three minutes becomes 41, and KEY_PROGRESS redraws it.
          if (progressNum == progressPreviousNum && progressNum != 1 && progressNum < 95) {
            progressNum++
            sendEvent("Three_Min_Loading","")
            val msg: Message = Message()
            msg.what = KEY_PROGRESS
            msg.arg1 = progressNum
            mHandler?.sendMessage(msg)
          }
          // The snapshot is taken every cycle, so each further nudge needs another three unchanged
          // minutes.
          progressPreviousNum = progressNum
        }
      }
    })
  }

    //==========================================watting device and start connection==============================================================
    fun startTransfer() {
        // Runs the to-iOS transfer. The job waits out the 20-second gap after a teardown, runs
        // step 1 as a device check, then checks space. It then takes one of three paths: contacts
        // only, reuse of an earlier restore packet, or a full copy. Each runs native steps 1 to 3
        // and may merge pulled iOS data before transferStartToIos.
        isTransToAndroid=false
        KLog.d(TAG, "start Transfer:KEY_UUID---" + SaveInstanceUtil.getInstance().keyUuid + "--KEY_ID--" + SaveInstanceUtil.getInstance().keyId)
        setNewFragment(TransferPage.Transfering)
        // The guard lets only one run exist: doDataTransfer is still true, or the old job is still
        // active, while a run is in progress.
        if (!doDataTransfer && (subscribe == null || !subscribe!!.isActive)) {
            ToastUtil.getInstance().cancel()
            errorCode = 0
            doTransferStep = 1
            progressPreviousNum = progressNum
            checkTime = 1
            doDataTransfer = true
            setScreenBrightnessValue()
            subscribe = launch{
                // For example, a start 5000 ms after finishTime waits 15000 ms, and a start more
                // than 20 s later does not wait.
                val abstime = System.currentTimeMillis() - finishTime
                if (abstime < 20000L) {
                    try {
                        KLog.d(TAG,"sleep wait a moment")
                        delay(20000 - abstime)
                    } catch (ex: Exception) {
                        KLog.e(TAG,"sleep error")
                    }
                }
                // Every native step is followed by this same exit check. A disconnect is forwarded
                // to lostDeviceConnect on the main thread; the other causes end the job silently.
                if (isAFinish || isWaiting || isDeviceDisConnect || !this.isActive) { //已销毁
                    // This exit check follows every native step below. Only a disconnect is passed
                    // on, to lostDeviceConnect; the other causes end the job silently.
                    KLog.d(TAG,"page close went sleeping")
                    if (isDeviceDisConnect) {
                        launch(Dispatchers.Main) {
                            lostDeviceConnect()
                        }
                    }
                    return@launch
                }
                if (TextUtils.isEmpty(tmpPath)) {
                    tmpPath = BaseApplication.getBaseInstance().appCacheDataPath + "/tmp/" + System.currentTimeMillis()
                }
                errorCode = 0
                isCheckFindMyPhone = true
                // Step 1 runs before the storage check, and isCheckFindMyPhone stays true only for
                // the duration of this call. The store argument is selectStore when it exceeds 10,
                // otherwise guideStore.
                var result = ToIosApplication.mInstance.connectManager.socialAppAndroidToIOS2(
                        SaveInstanceUtil.getInstance().keyUuid, SaveInstanceUtil.getInstance().keyId,
                        FileUtils.getWutsAppRootPath(""), tmpPath,
                        if (SaveUtils.isTransBusinessBoolean()) ConnectJNI.SocialAppKind.WABusiness_Social.id else ConnectJNI.SocialAppKind.WhatsApp_Social.id,
                        transferLogDir, SaveUtils.getIsTry(),
                        if (SaveUtils.getInstance(UIUtils.getContext()).selectStore
                                        > 10)
                            SaveUtils.getInstance(UIUtils.getContext()).selectStore
                        else
                            SaveUtils.getInstance(UIUtils.getContext()).guideStore, 1
                )
                // A failed check returns without posting KEY_MEG_END and leaves the failure to the
                // error callbacks.
                if (!result)
                    return@launch
                isCheckFindMyPhone = false
                // checkSpaces posts its own Failed page before returning false.
                if (!checkSpaces()) { //  sdCard 不足
                    KLog.d(TAG,"sdcard check false")
                    return@launch
                }
                startTime = System.currentTimeMillis()
                tryToReconnect = false
                hadSendMail = false
                isTransfering = true
                // Replaces the estimate with the value TmpDirCleaner returns, shown by the
                // transferring page below.
                transferTime = TmpDirCleaner.getTransferWillNeedTime()
                withContext(Dispatchers.Main) {
                    setNewFragment(TransferPage.Transfering)
                }
                errorCode = 0
                //如果只传了联系人,就只传联系人的那几个表
                val isOnlyContacts = SaveUtils.isTransContactOnly()
                val contactsDbPath = FileUtils.getContactsDbPath()
                val contactsDb = File(contactsDbPath)
                KLog.d("contacts info:isTransContactOnly=" + isOnlyContacts + "  isTransContacts=" + SaveUtils.isTransContacts() + "  isExists=" + contactsDb.exists())
                // The contacts-only path needs the flag, contact transfer switched on and the
                // contacts database present. Otherwise the general path runs.
                if (isOnlyContacts && SaveUtils.isTransContacts() && contactsDb.exists()) {
                    KLog.d("contacts file size:" + FileUtils.getFileSize(contactsDbPath))
                    // Contacts always get a fresh tmp folder, so no earlier restore packet is
                    // reused on this path.
                    tmpPath = BaseApplication.getBaseInstance().appCacheDataPath + "/tmp/" + System.currentTimeMillis()
                    val localFolder = "$tmpPath/Databases"
                    prepareContactBackupDirAndData(localFolder)
                    //启动连接待数据传输完成
                    doTransferStep = 1
                    progressPreviousNum = progressNum
                    checkTime = 1
                    val try_start2 = System.currentTimeMillis()
                    timeDataCopy = try_start2 - startTime
                    errorCode = 0
                    // Step 1 with the minimal copy. Its result decides whether step 2 runs.
                    result = ToIosApplication.mInstance.connectManager.socialAppAndroidToIOS2(
                            SaveInstanceUtil.getInstance().keyUuid, SaveInstanceUtil.getInstance().keyId,
                            FileUtils.getWutsAppRootPath(""), tmpPath,
                            if (SaveUtils.isTransBusinessBoolean()) ConnectJNI.SocialAppKind.WABusiness_Social.id else ConnectJNI.SocialAppKind.WhatsApp_Social.id,
                            transferLogDir, SaveUtils.getIsTry(),
                            if (SaveUtils.getInstance(UIUtils.getContext()).selectStore
                                            > 10)
                                SaveUtils.getInstance(UIUtils.getContext()).selectStore
                            else
                                SaveUtils.getInstance(UIUtils.getContext()).guideStore, 1
                    )
                    timeStep1 = System.currentTimeMillis() - try_start2
                    if (isAFinish || isWaiting || isDeviceDisConnect || !this.isActive) {
                        KLog.d(TAG,  "page close went running1")
                        if (isDeviceDisConnect) {
                            launch(Dispatchers.Main) {
                                lostDeviceConnect()
                            }
                        }
                        return@launch
                    }
                    KLog.d(TAG,  "start Transfer new data -- init connect finish " + result)
                    if (result) {
                        KLog.d(TAG,  "start Transfer new data -- init restore data ")
                        doTransferStep = 2
                        progressPreviousNum = progressNum
                        checkTime = 1
                        errorCode = 0
                        result = ToIosApplication.mInstance.connectManager.socialAppAndroidToIOS2(
                                SaveInstanceUtil.getInstance().keyUuid, SaveInstanceUtil.getInstance().keyId,
                                FileUtils.getWutsAppRootPath(""), tmpPath,
                                if (SaveUtils.isTransBusinessBoolean()) ConnectJNI.SocialAppKind.WABusiness_Social.id else ConnectJNI.SocialAppKind.WhatsApp_Social.id,
                                transferLogDir, SaveUtils.getIsTry(),
                                if (SaveUtils.getInstance(UIUtils.getContext()).selectStore
                                                > 10
                                )
                                    SaveUtils.getInstance(UIUtils.getContext()).selectStore
                                else
                                    SaveUtils.getInstance(UIUtils.getContext()).guideStore, 2
                        )
                        // The contacts-only path ends after step 2 and reports success directly. A
                        // false result at step 1 or 2 falls through to the final KEY_MEG_END
                        // false.
                        if (result) {
                            if (!isWaiting && this.isActive) {
                                KLog.d(TAG,  "start Transfer mHandler send --result:" + result + " mHandler=" + mHandler)
                                if (isFragmentRunning) {
                                    progressNum = 100
                                    val msg = Message()
                                    msg.what = KEY_MEG_END
                                    msg.obj = result
                                    mHandler?.sendMessage(msg)
                                }
                            } else {
                                KLog.d(TAG,  "waiting retry")
                            }
                        }
                    }

                }

               //====================================old data transfer========================================================================
                else {
                    try {
                        // An earlier restore packet is reused when OldDataChecker finds one and an
                        // earlier run got past step 2 or 3. tmpPath then points at that run's
                        // folder, saved at step 16 or 32.
                        if (OldDataChecker.hasOldData() && (SaveUtils.isTransFinishStep2() || SaveUtils.isTransFinishStep3())) {
                            KLog.d(TAG,  "start Transfer--use old data")
                            tmpPath = SaveUtils.getToIosStepFirstPath()
                            KLog.d(TAG,  "start Transfer old data -- init connect")
                            doTransferStep = 1
                            progressPreviousNum = progressNum
                            checkTime = 1
                            errorCode = 0
                            result = ToIosApplication.mInstance.connectManager.socialAppAndroidToIOS2(
                                    SaveInstanceUtil.getInstance().keyUuid,
                                    SaveInstanceUtil.getInstance().keyId,
                                    FileUtils.getWutsAppRootPath(""),
                                    tmpPath,
                                    if (SaveUtils.isTransBusinessBoolean()) ConnectJNI.SocialAppKind.WABusiness_Social.id else ConnectJNI.SocialAppKind.WhatsApp_Social.id,
                                    transferLogDir,
                                    SaveUtils.getIsTry(),
                                    if (SaveUtils.getInstance(UIUtils.getContext()).selectStore
                                                    > 10
                                    )
                                        SaveUtils.getInstance(UIUtils.getContext()).selectStore
                                    else
                                        SaveUtils.getInstance(UIUtils.getContext()).guideStore, 1
                            )
                            // Checked before doing anything with the reused folder, because the
                            // page may have closed during step 1.
                            if (isAFinish || isWaiting || isDeviceDisConnect || !this.isActive) {
                                KLog.d(TAG,  "page close went running1")
                                if (isDeviceDisConnect) {
                                    launch(Dispatchers.Main) {
                                        lostDeviceConnect()
                                    }
                                }
                                return@launch
                            }
                            KLog.d(TAG,  "start Transfer old data -- init connect finish " + result)

                            if (SaveUtils.isNeedTransStickerData()) {
                                TmpDirCleaner.replaceFile(
                                        "$tmpPath/Databases/stickers/stickers.db", tmpPath + "/" + SaveInstanceUtil.getInstance().keyUuid + WBNameHelper.getStickerIosDataName()
                                )
                            }

                            if (!SaveUtils.isNeedMergeIosData()) {
                                //如果不用融合数据，但是用户要求传chatsetting表，需要在ios恢复前生成
                                if (SaveUtils.isTransferChatSetting()) {
                                    try {
                                        val dbAnd2Iosset2 = whatsappJNI.dbAnd2Iosset(
                                                "$tmpPath/Databases/msgstore.db", "$tmpPath/Databases/chatsettingsbackup.db",
                                                tmpPath + "/" + SaveInstanceUtil.getInstance().keyUuid + "/" + WBNameHelper.getIosDataName(),
                                                "$tmpPath/Databases/wss_app.db",
                                                "$tmpPath/Databases/wallpapers/",
                                                transferLogDir
                                                )
                                        KLog.d("dbAnd2Iosset2 res= $dbAnd2Iosset2")
                                    } catch (e: java.lang.Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            }
                            // On this path timeStep1 is measured from startTime, because no copy
                            // phase precedes it.
                            timeStep1 = System.currentTimeMillis() - startTime
                            KLog.d(TAG,  "start Transfer old data -- init  restore data finish  " + result)
                            timeStep2 = 0
                            val try_start2 = System.currentTimeMillis()
                            if (result) {
                                // If step 3 already finished in the earlier run, it is skipped,
                                // and only merging and the final transfer remain.
                                if (SaveUtils.isTransFinishStep3()) {
                                } else {
                                    // Called directly from the worker. progress_cb only updates
                                    // progressNum and posts to the handler.
                                    progress_cb(50.0)
                                    KLog.d(TAG,  "start Transfer old data -- init restore data ")
                                    // Runs before step 3, and its exceptions reach the catch
                                    // below.
                                    copyFileFromWAWBDir()
                                    doTransferStep = 3
                                    progressPreviousNum = progressNum
                                    checkTime = 1
                                    errorCode = 0
                                    result = ToIosApplication.mInstance.connectManager.socialAppAndroidToIOS2(
                                            SaveInstanceUtil.getInstance().keyUuid,
                                            SaveInstanceUtil.getInstance().keyId,
                                            FileUtils.getWutsAppRootPath(""),
                                            tmpPath,
                                            if (SaveUtils.isTransBusinessBoolean()) ConnectJNI.SocialAppKind.WABusiness_Social.id else ConnectJNI.SocialAppKind.WhatsApp_Social.id,
                                            transferLogDir,
                                            SaveUtils.getIsTry(),
                                            if (SaveUtils.getInstance(UIUtils.getContext()).selectStore
                                                            > 10
                                            )
                                                SaveUtils.getInstance(UIUtils.getContext()).selectStore
                                            else
                                                SaveUtils.getInstance(UIUtils.getContext()).guideStore, 3
                                    )
                                    if (isAFinish || isWaiting || isDeviceDisConnect || !this.isActive) {
                                        KLog.d(TAG, "page close went running3")
                                        if (isDeviceDisConnect) {
                                            launch(Dispatchers.Main) {
                                                lostDeviceConnect()
                                            }
                                        }
                                        return@launch
                                    }
                                }
                                // 88 marks the start of the merge and final-transfer phase.
                                if (result) {
                                    progress_cb(88.0)
                                    if (SaveUtils.isNeedMergeIosData()) {
                                        val mergeDbPath = SaveUtils.getMergeToAndroidIosBackupPath()
                                        if (File(mergeDbPath).exists()) {
                                            val fromPath = "$tmpPath/" + SaveInstanceUtil.getInstance().keyUuid + "/" + WBNameHelper.getIosDataName()
                                            // A _copy of the fresh data file is made before
                                            // merging, so it can be put back if the merge fails.
                                            // It is also the source for the label conversion.
                                            val fromPath_mix_bk = "$tmpPath/" + SaveInstanceUtil.getInstance().keyUuid + "/" + WBNameHelper.getIosDataName() + "_copy"
                                            val old_val_cp_file = File(fromPath_mix_bk)
                                            if (old_val_cp_file.exists()) old_val_cp_file.delete()
                                            FileUtils.copyFile(fromPath, fromPath_mix_bk)
                                            // The native merge writes its log to logdbtrans.txt in
                                            // the storage log folder.
                                            whatsappJNI.setLogPathj(FileUtils.getStorageLogDir() + "/logdbtrans.txt")
                                            KLog.d(TAG,  "Merging data:from " + SaveUtils.getMergeToAndroidIosBackupPath() + " to " + fromPath)
                                            // Checked before the merge. A lack of space shows
                                            // Failed on the main thread and ends the job.
                                            val hasMergeSpace = checkMergeSpaces(SaveUtils.getMergeToAndroidIosBackupPath(), fromPath)
                                            if (isAFinish || isWaiting || isDeviceDisConnect || !this.isActive || !hasMergeSpace) {
                                                KLog.d(TAG,  "page close went running3")
                                                if (isDeviceDisConnect) {
                                                    launch(Dispatchers.Main) {
                                                        lostDeviceConnect()
                                                    }
                                                } else if (!hasMergeSpace) {
                                                    launch(Dispatchers.Main) {
                                                        setNewFragment(TransferPage.Failed)
                                                    }
                                                }
                                                return@launch
                                            }
                                            val mergeRes = whatsappJNI.ComBineIosData(SaveUtils.getMergeToAndroidIosBackupPath(), fromPath)
                                            KLog.d(TAG,  "Merging data res:$mergeRes")
                                            // Business data also converts labels from the _copy
                                            // into the labels file. Any Throwable there is only
                                            // logged, so the merge result alone decides what
                                            // follows.
                                            if (SaveUtils.isTransBusinessBoolean()) {
                                                try {
                                                    val res = whatsappJNI.A2IConvertLablesKeepTarget(
                                                            tmpPath + "/" + SaveInstanceUtil.getInstance().keyUuid + "/" + WBNameHelper.getLabelsIosDataName(),
                                                            fromPath_mix_bk, fromPath, FileUtils.getStorageLogDir() + "/logdbtrans.txt"
                                                    )
                                                    KLog.d(TAG,  "A2IConvertLablesKeepTarget res:$res")
                                                } catch (t: Throwable) {
                                                    t.printStackTrace()
                                                }
                                            }
                                            if (isAFinish || isWaiting || isDeviceDisConnect || !this.isActive) {
                                                KLog.d(TAG,  "page close went running3")
                                                if (isDeviceDisConnect) {
                                                    launch(Dispatchers.Main) {
                                                        lostDeviceConnect()
                                                    }
                                                }
                                                return@launch
                                            }
                                            // The native merge returns the text "0" on success.
                                            if ("0" == mergeRes) {
                                                transferStartToIos(try_start2)
                                            } else {
                                                //如果融合失败 启用旧备份数据，即_copy
                                                val target = File(fromPath)
                                                // A failed merge is replaced by the unmerged _copy,
                                                // so the transfer continues with this device's data
                                                // only.
                                                if (old_val_cp_file.exists() && target.exists()) {
                                                    KLog.d(TAG,  "merge fail,try copy old data to replace fail data")
                                                    target.delete()
                                                    FileUtils.copyFile(fromPath_mix_bk, fromPath)
                                                    KLog.d(TAG,  "merge fail,try copy old data to replace fail data,copy success," + FileUtils.getFileSize(fromPath))
                                                }
                                                withContext(Dispatchers.Main) {
                                                    if (result) transferStartToIos(try_start2)
                                                }
                                            }
                                            // Returns so that the unconditional transferStartToIos
                                            // below does not run a second time.
                                            return@launch
                                        }
                                    }
                                    // Reached when no merge is wanted or the saved iOS data file
                                    // is missing.
                                    transferStartToIos(try_start2)
                                }
                            }
                        } else {
                            KLog.d(TAG,  "start Transfer:start copy file to tmp 1.")
                            // Full-copy path: a fresh tmp folder receives copies of the current
                            // databases.
                            tmpPath = BaseApplication.getBaseInstance().appCacheDataPath + "/tmp/" + System.currentTimeMillis()
                            val localFolder = "$tmpPath/Databases"
                            KLog.d(TAG,  "start Transfer--dbPath:" + getTmpDbPath())
                            //备份指定文件内容到--连接本地
                            var backupfileRet = prepareBackupDirAndData(localFolder)
                            // The order comes from prepareBackupDirAndData: copied wss_app, copied
                            // msgstore, source wss_app, source msgstore.
                            var userwappAppFileSize = backupfileRet[0]!!
                            var msgStoreFileSize = backupfileRet[1]!!
                            var wssAppDbFileSize = backupfileRet[2]!!
                            var msgDbFileSize = backupfileRet[3]!!
                            if (isAFinish || isWaiting || isDeviceDisConnect || !this.isActive) {
                                KLog.d(TAG,  "activity had bean close")
                                if (isDeviceDisConnect) {
                                    launch(Dispatchers.Main) {
                                        lostDeviceConnect()
                                    }
                                }
                                return@launch
                            }
                            // Any size of 0 or less triggers one repair. Readable sources are
                            // simply copied again. Unreadable ones have their database paths
                            // recreated and re-parsed by UserChatInfoDbManager. A new folder is
                            // chosen either way.
                            if (wssAppDbFileSize <= 0 || msgDbFileSize <= 0 || userwappAppFileSize <= 0 || msgStoreFileSize <= 0) {
                                KLog.e(TAG,  "start Transfer:db data miss,or copy data miss,recreate;msgDbFileSize=" + msgDbFileSize + "；wssDbFileSize=" + wssAppDbFileSize + ";copyFolder_wss_app=" + userwappAppFileSize + ";copyFolder_msg_store=" + msgStoreFileSize)
                                KLog.d("sdcard check :" + FileUtils.fileLengthFormat(StorageUtils.getAvailableStore()))
                                val wutsAppFile = File(SaveUtils.getWutsFilePath())
                                val wss_app_file = File(SaveUtils.getWssAppDbPath())
                                var canreadrowdb = false
                                // Readable source files mean the copy failed, not the data, so
                                // copying again is enough.
                                if (wutsAppFile.canRead() && wss_app_file.canRead()) {
                                    KLog.d(TAG,  "start Transfer: copy file 1 fail ,base db can read.")
                                    canreadrowdb = true
                                } else {
                                    KLog.d(TAG,  "start Transfer: copy file 1 fail ,base db can not read msg=" + wutsAppFile.canRead() + " wss=" + wss_app_file.canRead() + ".")
                                    if (userChatInfoDbManager != null) {
                                        userChatInfoDbManager!!.cancel()
                                    }
                                    KLog.d(TAG,  "start Transfer: copy file 1 fail ,base db recreate.")
                                    // Recreates the database paths, then re-parses the user's chat
                                    // data into them synchronously.
                                    FileUtils.reCreateAllDbPath()
                                    val wttch_pth = FileUtils.getMsgStoreDbPath()
                                    val wss_pth = FileUtils.getWssAppDbPath()
                                    val ch_pth = FileUtils.getPathKeyToIos(phoneNumber)
                                    userChatInfoDbManager = UserChatInfoDbManager(wttch_pth, wss_pth, ch_pth)
                                    if (userChatInfoDbManager!!.parseUserDbSync()) canreadrowdb = true
                                }
                                // Falls back to temp/<millis> when the new tmp Databases folder
                                // cannot be read or written.
                                tmpPath = BaseApplication.getBaseInstance().appCacheDataPath + "/tmp/" + System.currentTimeMillis()
                                val folder_mix_bk = tmpPath + "/Databases"
                                val old_data_cp_file = File(folder_mix_bk)
                                if (!old_data_cp_file.canRead()) {
                                    KLog.d(TAG,  "start Transfer: copy file 1 fail,tmp dir can not read and write,read=" + old_data_cp_file.canRead() + "  write=" + old_data_cp_file.canWrite() + ".")
                                    tmpPath = BaseApplication.getBaseInstance().appCacheDataPath + "/temp/" + System.currentTimeMillis()
                                } else {
                                    if (!old_data_cp_file.canWrite()) {
                                        KLog.d(TAG,  "start Transfer: copy file 1 fail,tmp dir can not read and write,read=" + old_data_cp_file.canRead() + "  write=" + old_data_cp_file.canWrite() + ".")
                                        tmpPath = BaseApplication.getBaseInstance().appCacheDataPath + "/temp/" + System.currentTimeMillis()
                                    } else {
                                        KLog.d(TAG,  "start Transfer: copy file 1 fail,tmp dir can read and write.")
                                    }
                                }
                                // Without readable data only a report is sent, and the sizes from
                                // the first attempt are kept for the check below.
                                if (!canreadrowdb) {
                                    KLog.e(TAG,  "start Transfer:db data miss,recreate fail, need restart app ")
                                    sendReport("transfer failed report", "db data miss,recreate fail, need restart app,msgDbFileSize=" + msgDbFileSize + "；wssDbFileSize=" + wssAppDbFileSize)
                                } else {
                                    KLog.d(TAG,  "start Transfer--dbPath:" + getTmpDbPath())
                                    KLog.e(TAG,  "start Transfer:db data miss,recreate success，start copy file to tmp 2.")
                                    //备份指定文件内容到--连接本地
                                    backupfileRet = prepareBackupDirAndData("$tmpPath/Databases")
                                    userwappAppFileSize = backupfileRet[0]!!
                                    msgStoreFileSize = backupfileRet[1]!!
                                    wssAppDbFileSize = backupfileRet[2]!!
                                    msgDbFileSize = backupfileRet[3]!!
                                    KLog.d(TAG,  "db data miss,or copy data miss;msgDbFileSize=" + msgDbFileSize + "；wssDbFileSize=" + wssAppDbFileSize + ";copyFolder_wss_app=" + userwappAppFileSize + ";copyFolder_msg_store=" + msgStoreFileSize)
                                }
                            }
                            if (isAFinish || isWaiting || isDeviceDisConnect || !this.isActive) {
                                KLog.d(TAG,  "activity had bean close")
                                if (isDeviceDisConnect) {
                                    launch(Dispatchers.Main) {
                                        lostDeviceConnect()
                                    }
                                }
                                return@launch
                            }
                            // Only the two copy sizes gate the run. The source sizes only choose
                            // the report text in the else branch.
                            if (userwappAppFileSize > 0 && msgStoreFileSize > 0) {
                                KLog.d(TAG,  "start Transfer:start copy file to tmp success, start Transfer cmd.")
                                doTransferStep = 1
                                progressPreviousNum = progressNum
                                checkTime = 1
                                val copyEndTime = System.currentTimeMillis()
                                timeDataCopy = copyEndTime - startTime
                                errorCode = 0
                                // Step 1 on the fresh copy. timeStep1 is measured from the end of
                                // the copy.
                                result = ToIosApplication.mInstance.connectManager.socialAppAndroidToIOS2(
                                        SaveInstanceUtil.getInstance().keyUuid, SaveInstanceUtil.getInstance().keyId,
                                        FileUtils.getWutsAppRootPath(""), tmpPath,
                                        if (SaveUtils.isTransBusinessBoolean()) ConnectJNI.SocialAppKind.WABusiness_Social.id else ConnectJNI.SocialAppKind.WhatsApp_Social.id,
                                        transferLogDir, SaveUtils.getIsTry(),
                                        if (SaveUtils.getInstance(UIUtils.getContext()).selectStore
                                                        > 10)
                                            SaveUtils.getInstance(UIUtils.getContext()).selectStore
                                        else
                                            SaveUtils.getInstance(UIUtils.getContext()).guideStore, 1
                                )
                                val step1EndTime = System.currentTimeMillis()
                                timeStep1 = step1EndTime - copyEndTime
                                if (isAFinish || isWaiting || isDeviceDisConnect || !this.isActive) {
                                    KLog.d(TAG,  "page close went running1")
                                    if (isDeviceDisConnect) {
                                        launch(Dispatchers.Main) {
                                            lostDeviceConnect()
                                        }
                                    }
                                    return@launch
                                }
                                KLog.d(TAG,  "start Transfer new data -- init connect finish " + result)
                                if (result) {
                                    KLog.d(TAG,  "start Transfer new data -- init restore data ")
                                    doTransferStep = 2
                                    progressPreviousNum = progressNum
                                    checkTime = 1
                                    errorCode = 0
                                    result = ToIosApplication.mInstance.connectManager.socialAppAndroidToIOS2(
                                            SaveInstanceUtil.getInstance().keyUuid, SaveInstanceUtil.getInstance().keyId,
                                            FileUtils.getWutsAppRootPath(""), tmpPath,
                                            if (SaveUtils.isTransBusinessBoolean()) ConnectJNI.SocialAppKind.WABusiness_Social.id else ConnectJNI.SocialAppKind.WhatsApp_Social.id,
                                            transferLogDir, SaveUtils.getIsTry(),
                                            if (SaveUtils.getInstance(UIUtils.getContext()).selectStore
                                                            > 10)
                                                SaveUtils.getInstance(UIUtils.getContext()).selectStore
                                            else
                                                SaveUtils.getInstance(UIUtils.getContext()).guideStore, 2
                                    )
                                    // What earlier runs left beside tmpPath is cleared right after
                                    // step 2; the sticker copy, the chat-setting conversion and
                                    // step 3 read on from tmpPath.
                                    TmpDirCleaner.cleanTmpDir(tmpPath)
                                    KLog.d(TAG,  "start Transfer new data -- init  restore data finish  " + result)
                                    if (isAFinish || isWaiting || isDeviceDisConnect || !this.isActive) {
                                        KLog.d(TAG,  "page close went running3")
                                        if (isDeviceDisConnect) {
                                            launch(Dispatchers.Main) {
                                                lostDeviceConnect()
                                            }
                                        }
                                        return@launch
                                    }
                                    val step2EndTime = System.currentTimeMillis()
                                    timeStep2 = step2EndTime - step1EndTime
                                    if (result) {
                                        // The converted sticker and chat-setting files must exist
                                        // under tmpPath before step 3 runs.
                                        if (SaveUtils.isNeedTransStickerData()) {
                                            TmpDirCleaner.replaceFile(
                                                    "$tmpPath/Databases/stickers/stickers.db", tmpPath + "/" + SaveInstanceUtil.getInstance().keyUuid + WBNameHelper.getStickerIosDataName()
                                            )
                                        }
                                        if (!SaveUtils.isNeedMergeIosData()) {
                                            //如果不用融合数据，但是用户要求传chatsetting表，需要在ios恢复前生成
                                            if (SaveUtils.isTransferChatSetting()) {
                                                try {
                                                    val dbAnd2Iosset1 = whatsappJNI.dbAnd2Iosset(
                                                            "$tmpPath/Databases/msgstore.db", "$tmpPath/Databases/chatsettingsbackup.db",
                                                            tmpPath + "/" + SaveInstanceUtil.getInstance().keyUuid + "/" + WBNameHelper.getIosDataName(),
                                                            "$tmpPath/Databases/wss_app.db",
                                                            "$tmpPath/Databases/wallpapers/",
                                                            transferLogDir + "setting_trans_log.log"
                                                    )
                                                    KLog.d("dbAnd2Iosset1 res= $dbAnd2Iosset1")
                                                } catch (e: java.lang.Exception) {
                                                    e.printStackTrace()
                                                }
                                            }
                                        }
                                        // Files are copied out of the app folder after step 2 and
                                        // before step 3, and any exception ends in the catch
                                        // below.
                                        copyFileFromWAWBDir()
                                        KLog.d(TAG,  "start Transfer new data -- trans and restore cmd")
                                        doTransferStep = 3
                                        progressPreviousNum = progressNum
                                        checkTime = 1
                                        errorCode = 0
                                        result = ToIosApplication.mInstance.connectManager.socialAppAndroidToIOS2(
                                                SaveInstanceUtil.getInstance().keyUuid, SaveInstanceUtil.getInstance().keyId,
                                                FileUtils.getWutsAppRootPath(""), tmpPath,
                                                if (SaveUtils.isTransBusinessBoolean()) ConnectJNI.SocialAppKind.WABusiness_Social.id else ConnectJNI.SocialAppKind.WhatsApp_Social.id,
                                                transferLogDir, SaveUtils.getIsTry(),
                                                if (SaveUtils.getInstance(UIUtils.getContext()).selectStore
                                                                > 10)
                                                    SaveUtils.getInstance(UIUtils.getContext()).selectStore
                                                else
                                                    SaveUtils.getInstance(UIUtils.getContext()).guideStore, 3
                                        )
                                        KLog.d(TAG,  "start Transfer new data -- trans and restore cmd finish " + result)
                                        if (isAFinish || isWaiting || isDeviceDisConnect || !this.isActive) {
                                            KLog.d(TAG,  "page close went running3")
                                            if (isDeviceDisConnect) {
                                                launch(Dispatchers.Main) {
                                                    lostDeviceConnect()
                                                }
                                            }
                                            return@launch
                                        }
                                        if (result) {
                                            // Merging happens after step 3 and before the final
                                            // transfer, with the same _copy fallback as the
                                            // old-data path.
                                            if (SaveUtils.isNeedMergeIosData() && File(SaveUtils.getMergeToAndroidIosBackupPath()).exists()) {
                                                val fromPath = "$tmpPath/" + SaveInstanceUtil.getInstance().keyUuid + "/" + WBNameHelper.getIosDataName()
                                                // Backup of the unmerged data, used if the merge
                                                // fails and as the source for the label conversion.
                                                val fromPath_mix_bk = "$tmpPath/" + SaveInstanceUtil.getInstance().keyUuid + "/" + WBNameHelper.getIosDataName() + "_copy"
                                                val old_val_cp_file = File(fromPath_mix_bk)
                                                if (old_val_cp_file.exists()) old_val_cp_file.delete()
                                                FileUtils.copyFile(fromPath, fromPath_mix_bk)
                                                whatsappJNI.setLogPathj(FileUtils.getStorageLogDir() + "/logdbtrans.txt")
                                                KLog.d(TAG,  "Merging data:from " + SaveUtils.getMergeToAndroidIosBackupPath() + " to " + fromPath)
                                                val hasMergeSpace = checkMergeSpaces(SaveUtils.getMergeToAndroidIosBackupPath(), fromPath)
                                                if (isAFinish || isWaiting || isDeviceDisConnect || !this.isActive || !hasMergeSpace) {
                                                    KLog.d(TAG,  "page close went running3")
                                                    if (isDeviceDisConnect) {
                                                        launch(Dispatchers.Main) {
                                                            lostDeviceConnect()
                                                        }
                                                    } else if (!hasMergeSpace) {
                                                        launch(Dispatchers.Main) {
                                                            setNewFragment(TransferPage.Failed)
                                                        }
                                                    }
                                                    return@launch
                                                }
                                                // Merges the pulled iOS data into the data file
                                                // under tmpPath/<keyUuid>.
                                                val mergeRes = whatsappJNI.ComBineIosData(SaveUtils.getMergeToAndroidIosBackupPath(), fromPath)
                                                KLog.d(TAG,  "Merging data: sizeIOS= " + FileUtils.getFileSize(SaveUtils.getMergeToAndroidIosBackupPath()) + " sizeAnd= " + FileUtils.getFileSize(fromPath))
                                                KLog.d(TAG,  "Merging data res:$mergeRes")
                                                if (SaveUtils.isTransBusinessBoolean()) {
                                                    try {
                                                        val res = whatsappJNI.A2IConvertLablesKeepTarget(
                                                                tmpPath + "/" + SaveInstanceUtil.getInstance().keyUuid + "/" + WBNameHelper.getLabelsIosDataName(),
                                                                fromPath_mix_bk, fromPath, FileUtils.getStorageLogDir() + "/logdbtrans.txt"
                                                        )
                                                        KLog.d(TAG,  "A2IConvertLablesKeepTarget res:$res")
                                                    } catch (t: Throwable) {
                                                        t.printStackTrace()
                                                    }
                                                }
                                                if (isAFinish || isWaiting || isDeviceDisConnect || !this.isActive) {
                                                    KLog.d(TAG,  "page close went running3")
                                                    if (isDeviceDisConnect) {
                                                        launch(Dispatchers.Main) {
                                                            lostDeviceConnect()
                                                        }
                                                    }
                                                    return@launch
                                                }
                                                // step2EndTime is passed as the start time for
                                                // timeStep3.
                                                if ("0" == mergeRes) {
                                                    transferStartToIos(step2EndTime)
                                                } else {
                                                    //如果融合失败 启用旧备份数据，即_copy
                                                    val target = File(fromPath)
                                                    if (old_val_cp_file.exists() && target.exists()) {
                                                        KLog.d(TAG,  "merge fail,try copy old data to replace fail data")
                                                        target.delete()
                                                        FileUtils.copyFile(fromPath_mix_bk, fromPath)
                                                        KLog.d(TAG,  "merge fail,try copy old data to replace fail data,copy success," + FileUtils.getFileSize(fromPath))
                                                    }
                                                    withContext(Dispatchers.Main) {
                                                        if (result) transferStartToIos(step2EndTime)
                                                    }
                                                }
                                            } else {
                                                transferStartToIos(step2EndTime)
                                            }
                                        }
                                    }
                                }
                            } else {
                                KLog.e(TAG,  "start Transfer:start copy file to tmp fail, db size :" + backupfileRet.toList() + ".")
                                // Source sizes above 0 mean the data exists but the copy failed
                                // twice. Otherwise the source data itself is missing, and the
                                // report says which.
                                if (wssAppDbFileSize > 0 && msgDbFileSize > 0) {
                                    KLog.e(TAG,  "start Transfer:start copy file to tmp fail,db data copy fail again")
                                    sendReport("transfer failed report", "db data miss,copy data miss;msgDbFileSize=" + msgDbFileSize + "；wssDbFileSize=" + wssAppDbFileSize + ";copyFolder_wss_app=" + userwappAppFileSize + ";copyFolder_msg_store=" + msgStoreFileSize)
                                } else {
                                    KLog.e(TAG,  "start Transfer:start copy file to tmp fail,db data miss ")
                                    sendReport("transfer failed report", "db data miss,old data miss;msgDbFileSize=" + msgDbFileSize + "；wssDbFileSize=" + wssAppDbFileSize)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // Any exception, including the one rethrown by copyFileFromWAWBDir, ends
                        // on the Failed page. result keeps its last value.
                        e.printStackTrace()
                        KLog.e(TAG,  "start Transfer--socialAppAndroidToIOS e:" + Log.getStackTraceString(e))
                        sendReport("transfer failed report", "socialAppAndroidToIOS  error :" + e)
                        launch(Dispatchers.Main) {
                            setNewFragment(TransferPage.Failed)
                        }
                    }
                }

                // Every path that leaves result false ends here. KEY_MEG_END false is posted
                // unless the run is waiting for a cancelled task, and it shows Failed only if no
                // error page was chosen earlier.
                if (!result) {
                    if (!isWaiting && this.isActive) {
                        KLog.d(TAG,  "start Transfer mHandler send --result:" + result + " mHandler=" + mHandler)
                        if (isFragmentRunning) {
                            progressNum = 100
                            val msg = Message()
                            msg.what = KEY_MEG_END
                            msg.obj = result
                            mHandler?.sendMessage(msg)
                        }
                    } else {
                        KLog.d(TAG,  "waiting retry")
                    }
                }
            }
        } else {
            KLog.d(TAG,  "task is running : doDataTransfer=" + doDataTransfer + "  subscribe=" + subscribe?.isActive)
        }
    }

    /**
     * Runs 30 s after a 200 code. It clears the wait flags, cancels the stale job and restarts in
     * the current direction. After a disconnect it does nothing, so the reconnect page stays.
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
            if (isTransToAndroid) {
                startIosToAndroidTransfer()
            } else
                startTransfer()
        }
    }

    private fun unUserRegisterReceiver() {
        // setUIArguments registers it, so a page left before it ever started has none.
        try {
            requireContext().unregisterReceiver(mBatteryReceiver)
        } catch (e: IllegalArgumentException) {
            KLog.d(TAG, "battery receiver was not registered")
        }
    }

    /**
     * Reports a failed merge through KEY_MEG_END false. It is skipped while waiting for a
     * cancelled task or while the page is not running.
     */
    internal fun transferMergeFail() {
        if (!isWaiting && isFragmentRunning) {
            // Set directly, bypassing the first-error rule, so that KEY_MEG_END picks the
            // merge-failure message.
            errorCode = -101010
            Message().also {
                it.what = KEY_MEG_END
                it.obj = false
                mHandler?.sendMessage(it)
            }
        } else {
            KLog.d(tag, "waiting retry")
        }
    }

    /**
     * Sends the backup size to analytics and records timeStep3. It then calls the scope-taking
     * transferStartToIos overload in a new launch on the UI thread.
     */
    internal fun transferStartToIos(startTime: Long) {
        // 统计备份文件大小
        GlobalScope.launch {
            // GlobalScope keeps the size report running even if the fragment's scope is cancelled.
            val backupSize = FileUtils.fileLengthFormatInterval(FileUtils.getFileSize(tmpPath))
            sendEvent("Transfer_Backup_Size", backupSize)
        }
        timeStep3 = System.currentTimeMillis() - startTime
        requireActivity().runOnUiThread {
            launch {
                this@TransferActivity.transferStartToIos(this, startTime)
            }
        }
    }

    /**
     * Creates a handler early, which setUIArguments replaces on each visit. It also listens for
     * USB permission answers until the view is destroyed.
     */
    override fun initData() {
        KLog.e(tag, "viewIncome initData")
        mHandler = MyHandle(Looper.getMainLooper(), this)
        transferTime = TmpDirCleaner.getTransferWillNeedTime()
        RxBus.getInstance().register(
            DevicePermissionEvent::class.java,
            bindUntilEvent(FragmentEvent.DESTROY_VIEW)
        ) { event ->
            handleDevicePermissionEvent(event)
        }
    }

    /**
     * Detach events are handled until the view is destroyed. The transferring page is shown at
     * once.
     */
    override fun initView() {
        KLog.e(tag, "viewIncome initView")
        RxBus.getInstance().register(
            DeviceDetachedEvent::class.java,
            bindUntilEvent(FragmentEvent.DESTROY_VIEW)
        ) { event ->
            onDeviceDetached(event)
        }
        setNewFragment(TransferPage.Transfering)
    }

    override fun layoutId(): Int {
        return R.layout.to_ios_activity_transfering
    }

    override fun lazyLoad(view: View) {
        KLog.e(tag, "viewIncome lazyLoad")
    }

    /**
     * During step 2 on the transferring page, back is blocked with a toast. Otherwise the
     * transferring page shows a rate dialog: a result reports the interruption, and an error goes
     * to the select page. Other pages leave back to the host.
     */
    override fun onBackPress(): Boolean {
        // Step 2 is one of the native steps, and back is refused while it runs.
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
                                        reportTransferInterrupt(it)
                                    }
                                }
                            }

                            override fun onError(result: String, statusCode: Int) {
                                toSelectPage()
                            }
                        })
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

    /**
     * Passes lost_device = true to the select page. resetPage then prepares a fresh transferring
     * page.
     */
    internal fun toSelectPage() {
        val bundle = Bundle()
        bundle.putBoolean("lost_device", true)
        toNextPage(AllStepActivity.StepPage.ConnectSelect, bundle)
        resetPage()
    }

    /**
     * The pull's progress is halved into the overall bar, so the pull fills 0 to 50. For example,
     * 60 becomes 30. It posts KEY_PROGRESS_ANDROID, which also drives checkLastSpace, and
     * refreshes the remaining time on the UI thread once progress is above 1.
     */
    override fun Backupprogress_cb(progress: Double) {
        KLog.e(tag, "Backupprogress_cb--" + (progress).toInt())
        progressNum = (progress / 2).toInt()

        Message().also {
            it.what = KEY_PROGRESS_ANDROID
            it.arg1 = progressNum
            mHandler?.sendMessage(it)
        }
        if (progress > 1) {
            activity?.runOnUiThread {
                showTransferingRemainingTime()
            }
        }
    }

    /**
     * Posts every native result as KEY_STEP_ANDROID. MyHandle separates the completion codes from
     * the errors.
     */
    override fun BackupResult_cb(errorCode: Int, errorDesc: String?) {
        KLog.e(tag, "BackupResult_cb--errorCode：$errorCode--errorDesc:$errorDesc")
        Message().also {
            it.what = KEY_STEP_ANDROID
            it.arg1 = errorCode
            it.obj = errorDesc
            mHandler?.sendMessage(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        KLog.d(tag, "onDestroy--unRegisterReceiver")
        // Leaving the view tears the run down, which cancels a native transfer that has not
        // finished.
        cancelWorkRightNow()
        super.onDestroyView()
    }

    /**
     * Child pages report button presses with their page key.
     */
    override fun onFragmentCallback(page: TransferPage, e: Any) {
        when (page) {
            TransferPage.UnlockPhone->
            KLog.d(TAG,"onFragmentCallback--UnlockPhone")
            // Find-my-phone retry. It stops the current job, re-runs step 1 as a device check,
            // deletes that call's tmp data, then passes the result to startTransferIfSucceeded on
            // the main thread.
            TransferPage.OpenFindMyPhone -> {
                KLog.d(TAG,"onFragmentCallback--OpenFindMyPhone")
                doDataTransfer = false
                if (subscribe != null && subscribe!!.isActive) {
                    subscribe!!.cancel()
                }
                progressNum = 1
                if (isDeviceDisConnect) {
                    KLog.d("OpenFindMyPhone but device lost")
                    lostDeviceConnect()
                    return
                }
                // Runs off the main thread, because step 1 blocks until the native check ends.
                launch {

                    if (TextUtils.isEmpty(tmpPath)) {
                        tmpPath = BaseApplication.getBaseInstance().appCacheDataPath + "/tmp/" + System.currentTimeMillis()
                    }

                    isCheckFindMyPhone = true
                    errorCode = 0
                    // selectStore is passed when it is above 10; otherwise guideStore is used.
                    val socialAppAndroidToIOS2 = ToIosApplication.mInstance.connectManager.socialAppAndroidToIOS2(
                        SaveInstanceUtil.getInstance().getKeyUuid(),
                        SaveInstanceUtil.getInstance().getKeyId(),
                        FileUtils.getWutsAppRootPath(""),
                        tmpPath,
                        (if (SaveUtils.isTransBusinessBoolean()) ConnectJNI.SocialAppKind.WABusiness_Social else ConnectJNI.SocialAppKind.WhatsApp_Social).id,
                        transferLogDir,
                        SaveUtils.getIsTry(),
                        if (SaveUtils.getInstance(UIUtils.getContext()).selectStore > 10)  SaveUtils.getInstance(UIUtils.getContext()).selectStore  else SaveUtils.getInstance(UIUtils.getContext()).guideStore,
                        1
                    )
                    isCheckFindMyPhone = false
                    TmpDirCleaner.clean(tmpPath)

                    tmpPath = ""
                    withContext(Dispatchers.Main) {
                        startTransferIfSucceeded(socialAppAndroidToIOS2)


                    }
                }

            }
            TransferPage.Transfering ->{
                KLog.d(TAG,"onFragmentCallback--Transfering")
            }
            // Failed-page button. A lost device always goes to the select page. Otherwise the page
            // is reset, the saved fail type picks a retry, a restart or a navigation, and the type
            // is set back to TransferRetry.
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
                    // In the reverse direction the pull restarts, unless the device has gone in
                    // the meantime.
                    TransferFailType.ToAndroidRetry -> {
                        //需要重新开始
                        if (!isDeviceDisConnect) {
                            startIosToAndroidTransfer()
                        } else {
                            lostDeviceConnect()
                        }

                    }
                    // The merge is dropped and the to-iOS run starts again without it.
                    TransferFailType.NoSpacesAndroidToAndroid->{
                        //androidToAndroid的情况下不用清除缓存
                        SaveUtils.saveNeedMergeIosData(false)
                        //需要重新开始
                       progressNum=1
                        startTransfer()

                    }

                    // Clears the tmp and temp folders once, keeping the saved first-step folder so
                    // its restore packet stays reusable, then calls restartTransferAfterDismiss on
                    // the main thread. Later presses just restart in the current direction.
                    TransferFailType.NoSpacesAndroid -> {
                        //需要重新开始
                        if (!hadClearCache) {
                            //清除一次tmp目录
                            showLoadingDialog(UIUtils.getString(R.string.clearing_cache))
                            launch {
                                hadClearCache = true
                                KLog.d(TAG,"clear tmp begin")
                                // Paths are compared as text, so only an exact match with the
                                // saved first-step folder is kept.
                                val wssTPath = File(SaveUtils.getToIosStepFirstPath()).path

                                File(BaseApplication.getBaseInstance().appCacheDataPath + "/tmp/").listFiles()?.map { f -> f.path }
                                    ?.let {
                                        it.forEach {
                                            if (it != wssTPath) {

                                                FileUtils.deleteFolderFile(it, true)

                                            }
                                        }
                                    }

                                File(BaseApplication.getBaseInstance().appCacheDataPath + "/temp/").listFiles()?.map { f -> f.path }
                                    ?.let {
                                        it.forEach {
                                            if (it != wssTPath) {
                                                FileUtils.deleteFolderFile(it, true)
                                            }
                                        }
                                    }

                                KLog.d(TAG,"clear tmp end")

                                withContext(Dispatchers.Main) {
                                    restartTransferAfterDismiss()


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
                    // NeedReconnect is the type that lostDeviceConnect sets.
                    TransferFailType.NeedReconnect -> {
                        //手机断开了连接需要重新连接
                        KLog.d(TAG,"lostDeviceConnect finish click")
                        toSelectPage()
                    }
                    TransferFailType.RestartIphone -> {
                        KLog.d(TAG,"-40 need restart iphone finish click")
                        toSelectPage()

                    }
                    // The app is restarted through RxBus with the home screen name from the app
                    // config.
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

                    // Returns to the start step and prepares a fresh transferring page.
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

                        // TransferRetry and any other type stop the current job and restart in the
                        // current direction.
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

    /**
     * Leaving the page. It stops copy waits through threadTaskNeedInterrupted and marks the page
     * as gone, which ends the stall timer. It then tears the run down, restores brightness and
     * deletes tmpPath.
     */
    override fun onLivePageCall() {
        super.onLivePageCall()
        KLog.d(TAG,"onLivePageCall")
        ToastUtil.getInstance().cancel()
        RateDialogHelper.getInstance().dismiss()
        ConstantStatus.threadTaskNeedInterrupted = true
        // Read by startTimeTask and handleDevicePermissionEvent, which both stop acting once it is
        // false.
        isInThePage=false
        isDeviceDisConnect = false
        cancelWorkRightNow()
        //关闭屏幕常亮
        resetBrightness()
        // Without storage permission, genWsappDb holds a database open, so it is closed when the
        // page is left.
        if (!hasStoragePermission()) {
            genWsappDb.closeWssDb()
        }
        TmpDirCleaner.clean(tmpPath)
    }

    override fun onResume() {
        super.onResume()
        // A disconnect seen while paused shows the reconnect page as soon as the page resumes.
        if (isDeviceDisConnect) {
            if (isFragmentRunning)
                lostDeviceConnect()
        }
        KLog.d(TAG,"$progressNum && $finishResult")

        // If the pull succeeded (progress 50) and ended (finishResult set) while the page was
        // away, and merging is wanted, the merge check runs again.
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

    /**
     * Both the password prompt and the trust prompt on the device show the Auth page.
     */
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

    /**
     * Native progress for the current step. A value below what is shown is taken as progress
     * within the step and mapped into the overall bar by doTransferStep. Only increases are then
     * posted.
     */
    override fun progress_cb(progress: Double) {
        if (isCheckFindMyPhone) {
            return
        }
        var mProgress = progress
        KLog.d(TAG,"progress_cb--$mProgress")
        //如果当前进度已经大于了最新进度就计算百分比进度
        if (progressNum > mProgress) {

            // With merging, each step's share is halved and offset. For example, step 2 reporting
            // 30 while 55 is shown gives 50 + 15 = 65.
            if (SaveUtils.isNeedMergeIosData()) {
                if (doTransferStep == 1 && mProgress <= 20) {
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
                // Without merging, each early value is offset into its step's band. For example,
                // step 3 reporting 10 while 60 is shown gives 50 + 10 = 60.
                if (doTransferStep == 2 && mProgress <= 20) {
                    mProgress = 20 + mProgress
                } else if (doTransferStep == 3 && mProgress <= 20) {
                    mProgress = 50 + mProgress
                } else if (doTransferStep == 4 && mProgress <= 20) {
                    mProgress = 80 + mProgress
                }


            }

        }

        // Progress only moves forward. The mapped value must be above progressNum, and it is cut
        // to an integer.
        if (progressNum < mProgress) {
            progressNum = mProgress.toInt()

            val msg = Message()

            msg.what = KEY_PROGRESS
            msg.arg1 = progressNum

            // Reaching exactly 20 logs the database sizes once per run, through hadSendMail.
            if (msg.arg1 - 20 == 0 &&!hadSendMail){
                hadSendMail=true
                printDatabaseInfo(false)
            }
            mHandler?.sendMessage(msg)

        } else if (progressNum == mProgress.toInt()) {
            // An unchanged value resets the stall timer only if the snapshot is out of date.
            if (progressPreviousNum != progressNum) {
                progressPreviousNum = progressNum
                checkTime = 1
            }
        }
    }

    /**
     * Entry point of each visit. It resets every run flag, creates a new handler and receiver, and
     * registers with connectManager. With a stored uuid it starts either the merge path or the
     * to-iOS run, plus the stall timer. Without a uuid the device counts as lost.
     */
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
        // A new handler per visit, because cancelWorkRightNow set the old one to null.
        mHandler =
            MyHandle(Looper.getMainLooper(),this)

        if (SaveUtils.getInstance(UIUtils.getContext()).guideStore>0 && transferTime==-1) {
            transferTime =TmpDirCleaner.estimateTransferSeconds(SaveUtils.getInstance(UIUtils.getContext()).guideStore).toInt()
        }
        SparrowAnalytics.getInstance().collectExperience(
            if(SaveUtils.getIsTry()) AppAnalytics.Authorize_Transfer_Trial else{
                AppAnalytics.Authorize_Transfer
            }, if(SaveUtils.getIsTry()) AppAnalytics.Enter_Backup_Page_Trial else AppAnalytics.Enter_Backup_Page
        )
        registerUserReceiver()

        // Cleared here. startIosToAndroidTransfer sets the start time again when the pull begins.
        SaveUtils.setStartTransTime(0L)

        if(!TextUtils.isEmpty(SaveInstanceUtil.getInstance().getKeyUuid())){
            originBattery = getBattery()
            KLog.d(TAG, "setUIArguments--mUUid:${SaveInstanceUtil.getInstance().getKeyUuid()}, isFree = :${SaveUtils.getIsTry()}")
            KLog.d(TAG, "setUIArguments--start Transfer")
            ToIosApplication.mInstance.connectManager.into(TAG)
            ToIosApplication.mInstance.connectManager.setmCallBack(TAG, this)
            ToIosApplication.mInstance.connectManager.setmOnConnect(TAG, this)
            // Merging means pulling the iOS data first, through setUIArgumentsMergeToAnd.
            // Otherwise the to-iOS run starts directly.
            var isMergeIOSData = SaveUtils.isNeedMergeIosData()
            if(isMergeIOSData){
                setUIArgumentsMergeToAnd()
            }else{
                startTransfer()
            }
            // The stall timer runs once per visit, alongside either path.
            startTimeTask()
        }else {
            sendReport("connect failed report", "TransferActivity initData--keyUuid is null")
            KLog.d(TAG, "setUIArguments--keyUuid is null, call lostDevice")
            lostDeviceConnect()
        }

    }

    /**
     * Native step callback. It stores the step and result as text for onDeviceDetached and posts
     * KEY_STEP. For example, step 512 with result 0 gives "5120" and finishes the run.
     */
    override fun transferStep(step: Int, result: Int) {
        KLog.d(TAG, "transferStep--step：$step--result:$result")
        stepAndResult = "$step$result";
        val message = Message()
        message.what = KEY_STEP
        message.arg1 = step
        message.arg2 = result
        mHandler?.sendMessage(message)
    }
}
