package com.ws.socialtransfer.activity.step_childs

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import com.connection.ConnectJNI
import com.ws.socialtransfer.R
import com.ws.socialtransfer.activity.AllStepActivity
import com.ws.socialtransfer.util.DeleteHelper
import com.ws.socialtransfer.util.TmpDirCleaner
import com.ws.socialtransfer.util.ToIosDataUploadUtil
import com.ws.socialtransfer.util.genWsappDb
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import mt.cydalin.baselibrary.BaseApplication
import mt.cydalin.baselibrary.base.BaseFragment
import mt.cydalin.baselibrary.bean.events.DevicePermissionEvent
import mt.cydalin.baselibrary.config.ConstantStatus
import mt.cydalin.baselibrary.utils.DocumentFileHelper
import mt.cydalin.baselibrary.utils.ExecutorsTool
import mt.cydalin.baselibrary.utils.FileCopyByUriFromWARunnable
import mt.cydalin.baselibrary.utils.FileUtils
import mt.cydalin.baselibrary.utils.GlobalExecutorService
import mt.cydalin.baselibrary.utils.SaveInstanceUtil
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.utils.WBNameHelper
import mt.cydalin.baselibrary.utils.klog.KLog
import mt.cydalin.baselibrary.utils.sparrow.AppAnalytics
import java.io.File
import java.util.LinkedHashMap

class TransferActivity : BaseFragment(), ConnectJNI.IOnConnect, ConnectJNI.onTransferCallBack,
    BaseFragment.FragmentListener<TransferActivity.TransferPage?> {
    private var redirectDone = false
    private var startTime: Long = 0
    private var tmpPath = ""
    var doTransferStep = 0

    //enum to control activity view change
    enum class TransferPage {
        WhatsappInstaled, OpenFindMyPhone, UnlockPhone, Transfering, TransferDone, StartTransfer, Failed,
        NoTmp, DeniedAuth, Auth
    }

    private var tmpDbPath = ""

    fun getTmpDbPath(): String {
        // Each call overwrites tmpDbPath. With no tmpPath the result is a fresh cache/tmp/<millis>
        // folder, so two calls give different paths; otherwise it is
        // tmpPath/<keyUuid>/<iosDataName>.
        tmpDbPath = if (TextUtils.isEmpty(tmpPath)) BaseApplication.getBaseInstance()
            .getAppCacheDataPath() + "/tmp/" + System.currentTimeMillis() else tmpPath + "/" + SaveInstanceUtil.getInstance().keyUuid + "/" + WBNameHelper.iosDataName
        KLog.d(TAG, "getTmpDbPath: $tmpDbPath")
        return tmpDbPath
    }

    fun getTmpIosDbPath(): String {
        val tmpIosDbDir = BaseApplication.getBaseInstance().getAppCacheDataPath() + "iosback_merge/"
        KLog.d(TAG, "getTmpDbPath: $tmpIosDbDir")
        return tmpIosDbDir
    }

    private fun copyFileFromWAWBDir() {
        val waDbFile = File("$tmpPath/Databases/wss_app.db")
        try {
            // The copy runs only when storage permission is missing and the database file size
            // exceeds 10.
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
                // The poll interval grows with the file count: under 500 it is 2 s, under 5000 it
                // is 5 s, under 10000 it is 10 s, and anything larger is 20 s.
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
                    val appDirName = "/" + FileUtils.getTransAppName() + "/"
                    // The root is the first file's path up to and including "/<transAppName>/".
                    // The first path is expected to contain that segment, because mergeDbInfo
                    // receives this prefix.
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
                    // Clear the interrupt flag before starting tasks so a flag left from an
                    // earlier run does not end the wait loop at once.
                    ConstantStatus.threadTaskNeedInterrupted = false
                    // Under 100 files one task copies everything, under 500 the files split into
                    // two halves, and otherwise into eight parts.
                    if (allFileCount < 100) {
                        threadMap[iWsaFileCopyFilterFilter[0].path] = false
                        ExecutorsTool.mExecute.execute(
                            FileCopyByUriFromWARunnable(
                                iWsaFileCopyFilterFilter,
                                waNeedSaveDir
                            ) { path, reslt -> threadMap[path!!] = true })
                    } else if (allFileCount < 500) {
                        // The second half gets the odd file, for example 301 files split into 150
                        // and 151.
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
                    while (runnableThreadAllFinish && !ConstantStatus.threadTaskNeedInterrupted) {
                        // The loop sleeps first and checks after, so even a finished copy waits
                        // one full interval. A cancelled coroutine ends the wait without sleeping.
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
                        // Assume all tasks are done until an entry still marked false is found.
                        runnableThreadAllFinish = false
                        count = 0
                        val threadCount = threadMap.size
                        for (entry in threadMap.entries) {
                            if (!entry.value) {
                                runnableThreadAllFinish = true
                            } else {
                                count++
                                launch(Dispatchers.Main) {
                                    // Progress moves from 50 to 60 as tasks finish, for example 3
                                    // of 8 done gives 50 + 30 / 8 = 53.75.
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
                    // The merge runs once the wait loop ends, including when it ended through the
                    // interrupt flag or cancellation.
                    genWsappDb.mergeDbInfo(waDbFile.path, rootDir, waNeedSaveDir)
                    KLog.d(
                        TAG,
                        "change db info finish  use time:" + (System.currentTimeMillis() - copyStartTime)
                    )
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    private fun copyOldContactBackupFile() {
        if (SaveUtils.isTransContacts() && SaveUtils.isNeedMergeIosData()) {
            val oldIosDataPath = SaveUtils.getMergeToAndroidIosBackupPath()
            // The contact backup sits beside the merge backup and differs only in its file name.
            // It is copied into tmpPath/<keyUuid>/ only when contacts are transferred and iOS data
            // is merged.
            val newIosDataPath = oldIosDataPath.replace(WBNameHelper.iosDataName, WBNameHelper.contactIosDataName)
            if (File(newIosDataPath).exists()) {
                FileUtils.copyFile(
                    newIosDataPath,
                    tmpPath + "/" + SaveInstanceUtil.getInstance().keyUuid + "/" + WBNameHelper.contactIosDataName
                )
                KLog.d(
                    TAG,
                    "copyOldContactBackupFile   old:" + newIosDataPath + "  new:" + tmpPath + "/" + SaveInstanceUtil.getInstance().keyUuid + "/" + WBNameHelper.contactIosDataName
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
        // The loading dialog is shown on the main thread. If the fragment has no context the
        // delete is skipped, but the dialog is still dismissed and startWaStage still runs.
        requireActivity().runOnUiThread {
            showLoadingDialog(UIUtils.getString(R.string.deleting_data))
            launch {
                context?.let { DeleteHelper.getInstance().deleteTmpData(TransferFileActivity.Companion.contactCurrPath, TransferFileActivity.Companion.appInfoCurrPath, TransferFileActivity.Companion.appDocumentCurrPath, TransferFileActivity.Companion.deleteCacheCurrPath, TransferFileActivity.Companion.hiddenFileCurrPath,it) }
                loadingDialogDismiss()
                startWaStage()
            }
        }
    }

    /****************************************
     * 处理设备丢失时UI
     */
    private var tryToReconnect: Boolean = false
    private var mUsbManager: UsbManager? = null

    private fun deviceGetInfoFailed() {
        // The first failure tries to regain USB permission, and any failure after that is reported
        // as a lost connection.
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
                    val mPermissionIntent = Intent("com.android.example.USB_PERMISSION")
                    mPermissionIntent.setPackage(requireActivity().packageName)
                    // Up to API 30 no mutability flag is needed. From API 31 a PendingIntent must
                    // declare one, and it is mutable here so the system can fill in the device and
                    // grant extras.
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
                // No attached devices means there is nothing to reconnect to.
                lostDeviceConnect()
            }
        }
        if (null == mUsbManager) {
            lostDeviceConnect()
        }
    }


    private fun handleDevicePermissionEvent(event: DevicePermissionEvent) {
        if (isInThePage) {
            val usbDeviceInfo = event.usbDeviceInfo
            // Events are handled only while this page is showing. Missing device info or any other
            // vendor id counts as a lost connection, and a denied permission leads to no action.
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

    private fun finishReport() {
        GlobalExecutorService.execute {
            // Battery use is the drop from originBattery to the current level over the whole
            // transfer.
            val transTime = System.currentTimeMillis() - startTime
            ToIosDataUploadUtil.reportTransferCompleted(
                tmpPath, transTime,
                originBattery - getBattery()
            )
            // Cleaning runs after the report on the same background task, so the report still sees
            // the files in tmpPath.
            TmpDirCleaner.clean(tmpPath)
        }
    }

    private fun finishTransfer(msg: Message) {
        // Only arg2 == 0 counts as completion. redirectDone keeps repeated completion messages
        // from reporting and navigating twice.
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

    private fun failReason(reason: String?, code: Int): String? {
        KLog.e("failReson--" + reason)
        // The interruption is reported with the progress reached when it happened.
        ToIosDataUploadUtil.reportInterruption(reason, progressNum, code)
        return reason
    }

    var progressNum = 1
    private var originBattery = 0f

    /**
     * These values are shared by every instance. isInThePage decides whether device permission
     * events are acted on.
     */
    companion object {
        var isInThePage = false
        var checkTime = 0
        var finishTime = 0L
        var isTransfering = false
    }
}
