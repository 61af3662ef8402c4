package com.ws.socialtransfer.activity.step_childs

import android.os.Message
import android.text.TextUtils
import android.util.Log
import com.connection.ConnectJNI
import com.velrerio.WhatsappJNI
import com.ws.socialtransfer.ToIosApplication
import com.ws.socialtransfer.util.OldDataChecker
import com.ws.socialtransfer.util.StorageUtils
import com.ws.socialtransfer.util.TmpDirCleaner
import com.ws.socialtransfer.util.UserChatInfoDbManager
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mt.cydalin.baselibrary.BaseApplication
import mt.cydalin.baselibrary.base.BaseFragment
import mt.cydalin.baselibrary.utils.FileUtils
import mt.cydalin.baselibrary.utils.SaveInstanceUtil
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.ToastUtil
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.utils.WBNameHelper
import mt.cydalin.baselibrary.utils.klog.KLog

// This file shows part 8 of 11 of the TransferActivity class. It holds the
// start of a transfer: the launch of the background transfer job, its
// copy, connect and restore steps, and the merge of the transferred data.
// Members from other parts used here:
//   private fun checkMergeSpaces(mergePath: String, sourcePath: String): Boolean
//   private fun checkSpaces(): Boolean
//   private fun copyFileFromWAWBDir()
//   fun getTmpDbPath(): String
//   private fun prepareBackupDirAndData(tmpDataPath: String): Array<Long?>
//   private fun prepareContactBackupDirAndData(s: String)
//   fun setNewFragment(page: TransferPage, z: Boolean = false, s: String? = null): Boolean
//   private fun setScreenBrightnessValue()
//   fun transferStartToIos(l: Long)
//   fun progress_cb(d1: Double)
//   class MyHandle : Handler
class TransferActivity : BaseFragment(),
    ConnectJNI.IOnConnect, ConnectJNI.onTransferCallBack,
    BaseFragment.FragmentListener<TransferActivity.TransferPage> {
    enum class TransferPage {
        WhatsappInstaled, OpenFindMyPhone, UnlockPhone, Transfering, TransferDone, StartTransfer,
        Failed, NoTmp, DeniedAuth, Auth

    }


    /**
     * Companion values are shared by all instances and outlive one fragment, so the 20 s gap and
     * the transferring flag carry across page recreation.
     */
    companion object {
        /**
         * Reset to 1 before each native step.
         */
        var checkTime = 1
        /**
         * The time a transfer finished, in milliseconds, compared against the current time for the
         * 20 s gap. 0 means no wait.
         */
        var finishTime = 0L
        var isInThePage = false
        var isTransfering = false
    }


    /**
     * Messages are dropped silently while this is null.
     */
    var mHandler: MyHandle? = null
    /**
     * Cleared before every native call, so a value belongs to the most recent step.
     */
    var errorCode: Int = 0
    //==========================================watting device and start connection==============================================================
    fun startTransfer() {
        isTransToAndroid=false
        KLog.d(TAG, "start Transfer:KEY_UUID---" + SaveInstanceUtil.getInstance().keyUuid + "--KEY_ID--" + SaveInstanceUtil.getInstance().keyId)
        setNewFragment(TransferPage.Transfering)
        // Only one transfer job runs at a time: a second call is ignored while doDataTransfer is
        // set or the previous job is still active. The page switch above happens either way.
        if (!doDataTransfer && (subscribe == null || !subscribe!!.isActive)) {
            ToastUtil.getInstance().cancel()
            errorCode = 0
            doTransferStep = 1
            progressPreviousNum = progressNum
            checkTime = 1
            doDataTransfer = true
            setScreenBrightnessValue()
            subscribe = launch{
                // Enforces a gap of at least 20 s after the previous transfer finished; with
                // finishTime 5 s ago, abstime is 5000 and the job sleeps 15000 ms. When finishTime
                // is still 0 the difference is huge and there is no wait.
                val abstime = System.currentTimeMillis() - finishTime
                if (abstime < 20000L) {
                    // delay throws CancellationException when the job is cancelled; this catch
                    // swallows it, so the isActive check below is what stops a cancelled job.
                    try {
                        KLog.d(TAG,"sleep wait a moment")
                        delay(20000 - abstime)
                    } catch (ex: Exception) {
                        KLog.e(TAG,"sleep error")
                    }
                }
                // Every native step is followed by this same exit check. A disconnect is forwarded
                // to onDisconnect on the main thread; the other causes end the job silently.
                if (isAFinish || isWaiting || isDeviceDisConnect || !this.isActive) { //已销毁
                    KLog.d(TAG,"page close went sleeping")
                    if (isDeviceDisConnect) {
                        launch(Dispatchers.Main) {
                            onDisconnect(deviceId)
                        }
                    }
                    return@launch
                }
                // An existing tmpPath is kept for the first call. A new one is built from the
                // current time in milliseconds only when it is empty.
                if (TextUtils.isEmpty(tmpPath)) {
                    tmpPath = BaseApplication.getBaseInstance().appCacheDataPath + "/tmp/" + System.currentTimeMillis()
                }
                errorCode = 0
                isCheckFindMyPhone = true
                // Step 1 runs before the storage check, and isCheckFindMyPhone stays true only for
                // the duration of this call. The store argument is startStore when it exceeds 10,
                // otherwise transStore.
                var result = ToIosApplication.mInstance.connectManager.socialAppAndroidToIOS2(
                        SaveInstanceUtil.getInstance().keyUuid, SaveInstanceUtil.getInstance().keyId,
                        FileUtils.getWutsAppRootPath(""), tmpPath,
                        if (SaveUtils.isTransBusinessBoolean()) ConnectJNI.SocialAppKind.WABusiness_Social.id else ConnectJNI.SocialAppKind.WhatsApp_Social.id,
                        transferLogDir, SaveUtils.getIsTry(),
                        if (SaveUtils.getInstance(UIUtils.getContext()).startStore
                                        > 10)
                            SaveUtils.getInstance(UIUtils.getContext()).startStore
                        else
                            SaveUtils.getInstance(UIUtils.getContext()).transStore, 1
                )
                // Returning here, or at any later return@launch, skips the final !result block, so
                // no 259 message is sent for these exits.
                if (!result)
                    return@launch
                isCheckFindMyPhone = false
                // A storage shortfall ends the job here without sending the handler message.
                if (!checkSpaces()) { //  sdCard 不足
                    KLog.d(TAG,"sdcard check false")
                    return@launch
                }
                // startTime is the base for timeDataCopy, and in the old-data path for timeStep1
                // as well.
                startTime = System.currentTimeMillis()
                tryToReconnect = false
                hadSendMail = false
                // Set only after the first call and the storage check both succeed.
                isTransfering = true
                transferTime = TmpDirCleaner.getTransferWillNeedTime()
                // setNewFragment is moved onto the main thread here, because the job itself is not
                // on it.
                withContext(Dispatchers.Main) {
                    setNewFragment(TransferPage.Transfering)
                }
                errorCode = 0
                //如果只传了联系人,就只传联系人的那几个表
                val isOnlyContacts = SaveUtils.isTransContactOnly()
                val contactsDbPath = FileUtils.getContactsDbPath()
                val contactsDb = File(contactsDbPath)
                KLog.d("contacts info:isTransContactOnly=" + isOnlyContacts + "  isTransContacts=" + SaveUtils.isTransContacts() + "  isExists=" + contactsDb.exists())
                // The contacts-only path needs all three conditions. Otherwise the full transfer
                // path below is taken, even when only contacts were selected.
                if (isOnlyContacts && SaveUtils.isTransContacts() && contactsDb.exists()) {
                    KLog.d("contacts file size:" + FileUtils.getFileSize(contactsDbPath))
                    // A new timestamped tmpPath replaces the one passed to the first call, so the
                    // contacts data lands in its own directory.
                    tmpPath = BaseApplication.getBaseInstance().appCacheDataPath + "/tmp/" + System.currentTimeMillis()
                    val localFolder = "$tmpPath/Databases"
                    prepareContactBackupDirAndData(localFolder)
                    //启动连接待数据传输完成
                    doTransferStep = 1
                    progressPreviousNum = progressNum
                    checkTime = 1
                    val try_start2 = System.currentTimeMillis()
                    // timeDataCopy covers the time from startTime through the contacts copy, up to
                    // the second step-1 call.
                    timeDataCopy = try_start2 - startTime
                    errorCode = 0
                    result = ToIosApplication.mInstance.connectManager.socialAppAndroidToIOS2(
                            SaveInstanceUtil.getInstance().keyUuid, SaveInstanceUtil.getInstance().keyId,
                            FileUtils.getWutsAppRootPath(""), tmpPath,
                            if (SaveUtils.isTransBusinessBoolean()) ConnectJNI.SocialAppKind.WABusiness_Social.id else ConnectJNI.SocialAppKind.WhatsApp_Social.id,
                            transferLogDir, SaveUtils.getIsTry(),
                            if (SaveUtils.getInstance(UIUtils.getContext()).startStore
                                            > 10)
                                SaveUtils.getInstance(UIUtils.getContext()).startStore
                            else
                                SaveUtils.getInstance(UIUtils.getContext()).transStore, 1
                    )
                    timeStep1 = System.currentTimeMillis() - try_start2
                    if (isAFinish || isWaiting || isDeviceDisConnect || !this.isActive) {
                        KLog.d(TAG,  "page close went running1")
                        if (isDeviceDisConnect) {
                            launch(Dispatchers.Main) {
                                onDisconnect(deviceId)
                            }
                        }
                        return@launch
                    }
                    KLog.d(TAG,  "start Transfer new data -- init connect finish " + result)
                    // The contacts-only path stops after step 2. Success is reported through
                    // message 259 with true instead of transferStartToIos, and failure falls
                    // through to the !result check.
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
                                if (SaveUtils.getInstance(UIUtils.getContext()).startStore
                                                > 10
                                )
                                    SaveUtils.getInstance(UIUtils.getContext()).startStore
                                else
                                    SaveUtils.getInstance(UIUtils.getContext()).transStore, 2
                        )
                        if (result) {
                            // A successful result is reported only while the fragment is running,
                            // not waiting, and the job is active. Otherwise nothing is sent.
                            if (!isWaiting && this.isActive) {
                                KLog.d(TAG,  "start Transfer mHandler send --result:" + result + " mHandler=" + mHandler)
                                if (isFragmentRunning()) {
                                    progressNum = 100
                                    val msg = Message()
                                    msg.what = 259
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
                        // Old data is reused only when it exists and step 2 or step 3 was marked
                        // finished. tmpPath then points at the saved step-one directory instead of
                        // a new one.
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
                                    if (SaveUtils.getInstance(UIUtils.getContext()).startStore
                                                    > 10
                                    )
                                        SaveUtils.getInstance(UIUtils.getContext()).startStore
                                    else
                                        SaveUtils.getInstance(UIUtils.getContext()).transStore, 1
                            )
                            if (isAFinish || isWaiting || isDeviceDisConnect || !this.isActive) {
                                KLog.d(TAG,  "page close went running1")
                                if (isDeviceDisConnect) {
                                    launch(Dispatchers.Main) {
                                        onDisconnect(deviceId)
                                    }
                                }
                                return@launch
                            }
                            KLog.d(TAG,  "start Transfer old data -- init connect finish " + result)

                            // The sticker database is copied into tmpPath before any merge or step
                            // 3, so it goes out with the rest of the data.
                            if (SaveUtils.isNeedTransStickerData()) {
                                TmpDirCleaner.copyStickerDb(
                                        "$tmpPath/Databases/stickers/stickers.db", tmpPath + "/" + SaveInstanceUtil.getInstance().keyUuid + WBNameHelper.getStickerIosDataName()
                                )
                            }

                            // Chat settings are converted only when no merge is needed. The merge
                            // path builds the iOS file by combining instead.
                            if (!SaveUtils.isNeedMergeIosData()) {
                                //如果不用融合数据，但是用户要求传chatsetting表，需要在ios恢复前生成
                                if (SaveUtils.isTransferChatSetting()) {
                                    try {
                                        val dbAnd2Iosset2 = whatsappJNI.dbAnd2Iosset(
                                                "$tmpPath/Databases/msgstore.db", "$tmpPath/Databases/chatsettingsbackup.db",
                                                tmpPath + "/" + SaveInstanceUtil.getInstance().keyUuid + WBNameHelper.getIosDataName(),
                                                "$tmpPath/Databases/ws_app.db",
                                                "$tmpPath/Databases/wallpapers/",
                                                transferLogDir
                                                )
                                        KLog.d("dbAnd2Iosset2 res= $dbAnd2Iosset2")
                                    } catch (e: java.lang.Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            }
                            // No copy happens in this path, so timeStep1 counts from startTime and
                            // timeStep2 is left at 0.
                            timeStep1 = System.currentTimeMillis() - startTime
                            KLog.d(TAG,  "start Transfer old data -- init  restore data finish  " + result)
                            timeStep2 = 0
                            val try_start2 = System.currentTimeMillis()
                            if (result) {
                                // When step 3 already finished in an earlier run, the step 3 call
                                // is skipped, and result from step 1 alone decides whether merge
                                // or iOS start follows.
                                if (SaveUtils.isTransFinishStep3()) {
                                } else {
                                    // Progress is pinned to 50 before step 3 and to 88 before the
                                    // merge, so the bar moves even though these steps report
                                    // nothing themselves.
                                    progress_cb(50.0)
                                    KLog.d(TAG,  "start Transfer old data -- init restore data ")
                                    // Files from the app directories are copied before step 3,
                                    // because step 3 sends the contents of tmpPath.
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
                                            if (SaveUtils.getInstance(UIUtils.getContext()).startStore
                                                            > 10
                                            )
                                                SaveUtils.getInstance(UIUtils.getContext()).startStore
                                            else
                                                SaveUtils.getInstance(UIUtils.getContext()).transStore, 3
                                    )
                                    if (isAFinish || isWaiting || isDeviceDisConnect || !this.isActive) {
                                        KLog.d(TAG, "page close went running3")
                                        if (isDeviceDisConnect) {
                                            launch(Dispatchers.Main) {
                                                onDisconnect(deviceId)
                                            }
                                        }
                                        return@launch
                                    }
                                }
                                if (result) {
                                    progress_cb(88.0)
                                    if (SaveUtils.isNeedMergeIosData()) {
                                        val mergeDbPath = SaveUtils.getMergeToAndroidIosBackupPath()
                                        if (File(mergeDbPath).exists()) {
                                            // The converted file is copied to a "_copy" sibling
                                            // before merging. The merge writes into fromPath, so
                                            // this copy is the only pre-merge version kept for a
                                            // rollback, and the labels step reads it too.
                                            val fromPath = "$tmpPath/" + SaveInstanceUtil.getInstance().keyUuid + "/" + WBNameHelper.getIosDataName()
                                            val fromPath_mix_bk = "$tmpPath/" + SaveInstanceUtil.getInstance().keyUuid + "/" + WBNameHelper.getIosDataName() + "_copy"
                                            val old_val_cp_file = File(fromPath_mix_bk)
                                            // A stale copy from an earlier run is removed first,
                                            // so the rollback never restores older data.
                                            if (old_val_cp_file.exists()) old_val_cp_file.delete()
                                            FileUtils.copyFile(fromPath, fromPath_mix_bk)
                                            whatsappJNI.setLogPathj(FileUtils.getStorageLogDir() + "/logdbtrans.txt")
                                            KLog.d(TAG,  "Merging data:from " + SaveUtils.getMergeToAndroidIosBackupPath() + " to " + fromPath)
                                            // The merge needs free space for both files. A
                                            // shortfall shows the Failed page unless a disconnect
                                            // takes priority.
                                            val hasMergeSpace = checkMergeSpaces(SaveUtils.getMergeToAndroidIosBackupPath(), fromPath)
                                            if (isAFinish || isWaiting || isDeviceDisConnect || !this.isActive || !hasMergeSpace) {
                                                KLog.d(TAG,  "page close went running3")
                                                if (isDeviceDisConnect) {
                                                    launch(Dispatchers.Main) {
                                                        onDisconnect(deviceId)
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
                                            // For the business app, labels are converted from the
                                            // pre-merge copy into the merged file. Any Throwable
                                            // is caught, so a labels failure never blocks the
                                            // transfer.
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
                                            // Checked again after the merge, because
                                            // ComBineIosData and the labels conversion can take
                                            // long.
                                            if (isAFinish || isWaiting || isDeviceDisConnect || !this.isActive) {
                                                KLog.d(TAG,  "page close went running3")
                                                if (isDeviceDisConnect) {
                                                    launch(Dispatchers.Main) {
                                                        onDisconnect(deviceId)
                                                    }
                                                }
                                                return@launch
                                            }
                                            // Only the exact string "0" from ComBineIosData counts
                                            // as a successful merge.
                                            if ("0" == mergeRes) {
                                                transferStartToIos(try_start2)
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
                                                    // result was already true to reach this block and is
                                                    // not reassigned before this line.
                                                    if (result) transferStartToIos(try_start2)
                                                }
                                            }
                                            // Returns so that the plain transferStartToIos call
                                            // below and the final !result handling are both
                                            // skipped after a merge attempt.
                                            return@launch
                                        }
                                    }
                                    // Used when no merge is requested or the target backup file is
                                    // missing.
                                    transferStartToIos(try_start2)
                                }
                            }
                        } else {
                            KLog.d(TAG,  "start Transfer:start copy file to tmp 1.")
                            tmpPath = BaseApplication.getBaseInstance().appCacheDataPath + "/tmp/" + System.currentTimeMillis()
                            val localFolder = "$tmpPath/Databases"
                            KLog.d(TAG,  "start Transfer--dbPath:" + getTmpDbPath())
                            //备份指定文件内容到--连接本地
                            var backupfileRet = prepareBackupDirAndData(localFolder)
                            // Index order is fixed by prepareBackupDirAndData: 0 and 1 are the two
                            // copied folder sizes, and 2 and 3 are the database file sizes, as the
                            // log labels below show. A null entry throws on !!, and that is caught
                            // below, leading to the Failed page.
                            var userwappAppFileSize = backupfileRet[0]!!
                            var msgStoreFileSize = backupfileRet[1]!!
                            var wssAppDbFileSize = backupfileRet[2]!!
                            var msgDbFileSize = backupfileRet[3]!!
                            if (isAFinish || isWaiting || isDeviceDisConnect || !this.isActive) {
                                KLog.d(TAG,  "activity had bean close")
                                if (isDeviceDisConnect) {
                                    launch(Dispatchers.Main) {
                                        onDisconnect(deviceId)
                                    }
                                }
                                return@launch
                            }
                            // If any of the four sizes is zero or less, recovery starts: the
                            // source databases are checked for readability, and are rebuilt if
                            // they cannot be read.
                            if (wssAppDbFileSize <= 0 || msgDbFileSize <= 0 || userwappAppFileSize <= 0 || msgStoreFileSize <= 0) {
                                KLog.e(TAG,  "start Transfer:db data miss,or copy data miss,recreate;msgDbFileSize=" + msgDbFileSize + "；wssDbFileSize=" + wssAppDbFileSize + ";copyFolder_wss_app=" + userwappAppFileSize + ";copyFolder_msg_store=" + msgStoreFileSize)
                                KLog.d("sdcard check :" + FileUtils.fileLengthFormat(StorageUtils.getAvailableStore()))
                                val wutsAppFile = File(SaveUtils.getWutsFilePath())
                                val wss_app_file = File(SaveUtils.getWssAppDbPath())
                                var canreadrowdb = false
                                if (wutsAppFile.canRead() && wss_app_file.canRead()) {
                                    KLog.d(TAG,  "start Transfer: copy file 1 fail ,base db can read.")
                                    canreadrowdb = true
                                } else {
                                    KLog.d(TAG,  "start Transfer: copy file 1 fail ,base db can not read msg=" + wutsAppFile.canRead() + " wss=" + wss_app_file.canRead() + ".")
                                    // The old manager is cancelled before a new one replaces it,
                                    // so two parsers never work on the recreated databases.
                                    if (userChatInfoDbManager != null) {
                                        userChatInfoDbManager!!.cancel()
                                    }
                                    KLog.d(TAG,  "start Transfer: copy file 1 fail ,base db recreate.")
                                    FileUtils.reCreateAllDbPath()
                                    val wttch_pth = FileUtils.getMsgStoreDbPath()
                                    val wss_pth = FileUtils.getWssAppDbPath()
                                    val ch_pth = FileUtils.getPathKeyToIos(getPhoneNumber())
                                    userChatInfoDbManager = UserChatInfoDbManager(wttch_pth, wss_pth, ch_pth)
                                    // canreadrowdb becomes true only if the synchronous parse
                                    // succeeds.
                                    if (userChatInfoDbManager!!.parseUserDbSync()) canreadrowdb = true
                                }
                                // Recovery always copies into a new timestamped directory, never
                                // into the one that produced zero sizes.
                                tmpPath = BaseApplication.getBaseInstance().appCacheDataPath + "/tmp/" + System.currentTimeMillis()
                                val folder_mix_bk = tmpPath + "/Databases"
                                val old_data_cp_file = File(folder_mix_bk)
                                // File.canRead() and canWrite() are false for a path that does not
                                // exist. Unless this fresh timestamped directory already exists,
                                // tmpPath moves under "/temp/" instead of "/tmp/".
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
                                // When recovery fails, only a report is sent. The sizes keep their
                                // old values, and the gate below decides what happens next.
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
                                        onDisconnect(deviceId)
                                    }
                                }
                                return@launch
                            }
                            // Only the two copy sizes (indexes 0 and 1) gate step 1. The database
                            // sizes checked at the recovery step above are not required here, so a
                            // failed recovery can still proceed when both copies are non-empty.
                            if (userwappAppFileSize > 0 && msgStoreFileSize > 0) {
                                KLog.d(TAG,  "start Transfer:start copy file to tmp success, start Transfer cmd.")
                                doTransferStep = 1
                                progressPreviousNum = progressNum
                                checkTime = 1
                                val copyEndTime = System.currentTimeMillis()
                                timeDataCopy = copyEndTime - startTime
                                errorCode = 0
                                result = ToIosApplication.mInstance.connectManager.socialAppAndroidToIOS2(
                                        SaveInstanceUtil.getInstance().keyUuid, SaveInstanceUtil.getInstance().keyId,
                                        FileUtils.getWutsAppRootPath(""), tmpPath,
                                        if (SaveUtils.isTransBusinessBoolean()) ConnectJNI.SocialAppKind.WABusiness_Social.id else ConnectJNI.SocialAppKind.WhatsApp_Social.id,
                                        transferLogDir, SaveUtils.getIsTry(),
                                        if (SaveUtils.getInstance(UIUtils.getContext()).startStore
                                                        > 10)
                                            SaveUtils.getInstance(UIUtils.getContext()).startStore
                                        else
                                            SaveUtils.getInstance(UIUtils.getContext()).transStore, 1
                                )
                                // timeStep1 is measured from the end of the copy, not from
                                // startTime.
                                val step1EndTime = System.currentTimeMillis()
                                timeStep1 = step1EndTime - copyEndTime
                                if (isAFinish || isWaiting || isDeviceDisConnect || !this.isActive) {
                                    KLog.d(TAG,  "page close went running1")
                                    if (isDeviceDisConnect) {
                                        launch(Dispatchers.Main) {
                                            onDisconnect(deviceId)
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
                                            if (SaveUtils.getInstance(UIUtils.getContext()).startStore
                                                            > 10)
                                                SaveUtils.getInstance(UIUtils.getContext()).startStore
                                            else
                                                SaveUtils.getInstance(UIUtils.getContext()).transStore, 2
                                    )
                                    // The tmp directory is cleaned right after step 2, before the
                                    // sticker copy, the chat-setting conversion and step 3 read
                                    // from tmpPath.
                                    TmpDirCleaner.cleanTmpDir(tmpPath)
                                    KLog.d(TAG,  "start Transfer new data -- init  restore data finish  " + result)
                                    if (isAFinish || isWaiting || isDeviceDisConnect || !this.isActive) {
                                        KLog.d(TAG,  "page close went running3")
                                        if (isDeviceDisConnect) {
                                            launch(Dispatchers.Main) {
                                                onDisconnect(deviceId)
                                            }
                                        }
                                        return@launch
                                    }
                                    val step2EndTime = System.currentTimeMillis()
                                    // timeStep2 is the duration of step 2 alone. step2EndTime is
                                    // also passed to transferStartToIos as the start of the final
                                    // phase.
                                    timeStep2 = step2EndTime - step1EndTime
                                    if (result) {
                                        if (SaveUtils.isNeedTransStickerData()) {
                                            TmpDirCleaner.copyStickerDb(
                                                    "$tmpPath/Databases/stickers/stickers.db", tmpPath + "/" + SaveInstanceUtil.getInstance().keyUuid + WBNameHelper.getStickerIosDataName()
                                            )
                                        }
                                        if (!SaveUtils.isNeedMergeIosData()) {
                                            //如果不用融合数据，但是用户要求传chatsetting表，需要在ios恢复前生成
                                            if (SaveUtils.isTransferChatSetting()) {
                                                try {
                                                    val dbAnd2Iosset1 = whatsappJNI.dbAnd2Iosset(
                                                            "$tmpPath/Databases/msgstore.db", "$tmpPath/Databases/chatsettingsbackup.db",
                                                            tmpPath + "/" + SaveInstanceUtil.getInstance().keyUuid + WBNameHelper.getIosDataName(),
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
                                                if (SaveUtils.getInstance(UIUtils.getContext()).startStore
                                                                > 10)
                                                    SaveUtils.getInstance(UIUtils.getContext()).startStore
                                                else
                                                    SaveUtils.getInstance(UIUtils.getContext()).transStore, 3
                                        )
                                        KLog.d(TAG,  "start Transfer new data -- trans and restore cmd finish " + result)
                                        if (isAFinish || isWaiting || isDeviceDisConnect || !this.isActive) {
                                            KLog.d(TAG,  "page close went running3")
                                            if (isDeviceDisConnect) {
                                                launch(Dispatchers.Main) {
                                                    onDisconnect(deviceId)
                                                }
                                            }
                                            return@launch
                                        }
                                        if (result) {
                                            // Merging needs both the setting and an existing
                                            // target backup file. Otherwise the iOS start follows
                                            // directly.
                                            if (SaveUtils.isNeedMergeIosData() && File(SaveUtils.getMergeToAndroidIosBackupPath()).exists()) {
                                                val fromPath = "$tmpPath/" + SaveInstanceUtil.getInstance().keyUuid + "/" + WBNameHelper.getIosDataName()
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
                                                            onDisconnect(deviceId)
                                                        }
                                                    } else if (!hasMergeSpace) {
                                                        launch(Dispatchers.Main) {
                                                            setNewFragment(TransferPage.Failed)
                                                        }
                                                    }
                                                    return@launch
                                                }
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
                                                            onDisconnect(deviceId)
                                                        }
                                                    }
                                                    return@launch
                                                }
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
                                // Positive database sizes mean the source data existed but copying
                                // failed twice, and that is reported separately from missing
                                // source data.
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
                        e.printStackTrace()
                        KLog.e(TAG,  "start Transfer--socialAppAndroidToIOS e:" + Log.getStackTraceString(e))
                        sendReport("transfer failed report", "socialAppAndroidToIOS  error :" + e)
                        launch(Dispatchers.Main) {
                            setNewFragment(TransferPage.Failed)
                        }
                    }
                }

                // Reached only by branches that did not return early. A false result is passed to
                // the handler as message 259, and progressNum is forced to 100 first.
                if (!result) {
                    if (!isWaiting && this.isActive) {
                        KLog.d(TAG,  "start Transfer mHandler send --result:" + result + " mHandler=" + mHandler)
                        if (isFragmentRunning()) {
                            progressNum = 100
                            val msg = Message()
                            msg.what = 259
                            msg.obj = result
                            mHandler?.sendMessage(msg)
                        }
                    } else {
                        KLog.d(TAG,  "waiting retry")
                    }
                }
            }
        } else {
            // Logged instead of starting a second job while one is flagged or active.
            KLog.d(TAG,  "task is running : doDataTransfer=" + doDataTransfer + "  subscribe=" + subscribe?.isActive)
        }
    }

    var startTime = 0L
    var progressNum = 1
    var progressPreviousNum = 1

    /**
     * 1, 2 or 3, always equal to the last argument of the native call in progress.
     */
    var doTransferStep = 0
    var subscribe: Job? = null
    private var isCheckFindMyPhone = false
    var isDeviceDisConnect = false
    private var isAFinish = false
    var isWaiting = false

    private var tryToReconnect = false
    var isTransToAndroid = false
    private var hadSendMail = false
    var transferTime: Int = -1
    /**
     * Empty means "create a new timestamped directory". Each branch may reassign it before use.
     */
    var tmpPath = ""

    var timeDataCopy: Long = 0
    var timeStep1: Long = 0
    var timeStep2: Long = 0


    /**
     * Set at the start of a job and checked together with subscribe to block a second start.
     */
    var doDataTransfer = false  //标志当前任务是否在执行


    private var userChatInfoDbManager: UserChatInfoDbManager? = null

    private val whatsappJNI = WhatsappJNI()

    /**
     * Computed once per instance. Ends with "/" so file names can be appended directly.
     */
    val transferLogDir =
            BaseApplication.getBaseInstance().connectFilePath + "/connection/"

}
