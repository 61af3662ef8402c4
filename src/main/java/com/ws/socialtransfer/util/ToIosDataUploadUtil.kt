/*
 * Sends analytics events for an Android-to-iOS chat transfer: backup generation results, decrypt
 * start, transfer time and battery use, restore results, user choices and step markers. Each
 * method is a stateless call into the SparrowAnalytics singleton, and the restore reports also
 * call DataAnalyticsUtil. Most category and event names switch to their trial variants when
 * SaveUtils.getIsTry() is true. Three reports rebuild the same total size from the Databases
 * folder, the two database files whose paths SaveUtils holds, and a media sum read through
 * genWsappDb. reportResult runs in a GlobalScope coroutine and reportDataSizeAsync on
 * GlobalExecutorService; every other method runs on the caller's thread.
 */
package com.ws.socialtransfer.util

import java.io.File

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import mt.cydalin.baselibrary.BaseApplication
import mt.cydalin.baselibrary.utils.DataAnalyticsUtil
import mt.cydalin.baselibrary.utils.FileUtils
import mt.cydalin.baselibrary.utils.GlobalExecutorService
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.TimeUtil
import mt.cydalin.baselibrary.utils.ToolUtil
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.utils.klog.KLog
import mt.cydalin.baselibrary.utils.sparrow.AppAnalytics
import mt.cydalin.baselibrary.utils.sparrow.SparrowAnalytics

/**
 * Android 上报数据
 */
object ToIosDataUploadUtil {
    /**
     * The reports below go through SparrowAnalytics, which is set up before the first of them.
     */
    fun initialize() {
        SparrowAnalytics.getInstance().init()
    }

    /**
     * A resultCode of zero counts as success and any other value as failure. Failure sends one
     * event carrying failReson and the code. Success sends two events: one with the tmpPath folder
     * size and duration, and one with database, attachment and total sizes plus battery. failReson
     * is read only on failure; dpTmpPath and totalBattery are read only on success.
     */
    fun reportBackupResult(resultCode: Int, failReson: String, tmpPath: String, dpTmpPath: String, totalTime: Long, totalBattery: Float) {
        if (resultCode != 0) {
            // The arguments after category and event are listed as name, value pairs. The code is
            // sent as text, so -3 becomes "-3".
            SparrowAnalytics.getInstance().collectExperience(
                if (SaveUtils.getIsTry()) AppAnalytics.Authorize_Transfer_Trial else AppAnalytics.Authorize_Transfer,
                if (SaveUtils.getIsTry()) AppAnalytics.Authorized_Generate_Backup_Done_Trial else AppAnalytics.Authorized_Generate_Backup_Done,
                AppAnalytics.Authorized_Generate_Backup_Result,
                AppAnalytics.Authorized_Generate_Backup_Fail,
                AppAnalytics.Authorized_Generate_Backup_Fail_Msg,
                failReson,
                AppAnalytics.Authorized_Generate_Backup_Fail_Code,
                "$resultCode"
            );
        } else {
            // tmpPath is measured as a whole folder, and totalTime goes through
            // TimeUtil.formatLongToTimeStr.
            SparrowAnalytics.getInstance().collectExperience(
                if (SaveUtils.getIsTry()) AppAnalytics.Authorize_Transfer_Trial else AppAnalytics.Authorize_Transfer,
                if (SaveUtils.getIsTry()) AppAnalytics.Authorized_Generate_Backup_Done_Trial else AppAnalytics.Authorized_Generate_Backup_Done,
                AppAnalytics.Authorized_Generate_Backup_Result,
                AppAnalytics.Authorized_Generate_Backup_Success,
                AppAnalytics.Authorized_Generate_Backup_Success_Size,
                FileUtils.fileLengthFormat(FileUtils.getFolderSize(File(tmpPath))),
                AppAnalytics.Authorized_Generate_Backup_Success_Duration,
                TimeUtil.formatLongToTimeStr(totalTime)
            )
            // 媒体大小 = 统计结果中下标 1、3、5、7 之和
            val mediaSizes = genWsappDb.readWssAppSizes(SaveUtils.getWssAppDbPath())
            // The returned sizes need at least eight entries, or indexing [7] throws an
            // index-out-of-range exception. For example, sizes [0, 100, 0, 200, 0, 300, 0, 400]
            // give a media sum of 1000.
            val mediaSize = mediaSizes[1] + mediaSizes[3] + mediaSizes[5] + mediaSizes[7]
            // 整体的数据大小要 = Media + DB files size + 备份文件大小
            var size = FileUtils.getFolderSize(FileUtils.getWutsAppRootPath("Databases/")) +
                    FileUtils.getFileSize(File(SaveUtils.getNeedTransDataDb())) +
                    FileUtils.getFileSize(File(SaveUtils.getWssAppDbPath())) +
                    mediaSize
            // As a worked example, a 50-byte Databases folder, database files of 10 and 5 bytes
            // and a media sum of 1000 give a size of 1065. Only this log line shows the media and
            // total sizes side by side.
            KLog.d("media size:" + FileUtils.fileLengthFormat(mediaSize) + ",all file size:" + FileUtils.fileLengthFormat(size))
            // dpTmpPath is measured as a single file, not as a folder. Battery is sent through
            // Float.toString, so 12.5f becomes "12.5". The array is spread with * into the vararg
            // of the next call.
            var collectList = arrayOf(
                AppAnalytics.Authorized_Generate_Backup_Success_DB_Size,
                FileUtils.fileLengthFormat(FileUtils.getFileSize(File(dpTmpPath))),
                AppAnalytics.Authorized_Generate_Backup_Success_Attachment_Size,
                FileUtils.fileLengthFormat(mediaSize),    //认为 Decrypt 解析的 WhatsApp Attachment 就是 Media
                AppAnalytics.Authorized_Generate_Backup_Success_Entirety_Size,
                FileUtils.fileLengthFormat(size),
                AppAnalytics.Authorized_Generate_Backup_Success_Aower_Consumption,
                totalBattery.toString()
            )
            // This second event always uses the regular Authorize_Transfer category and the
            // non-trial Done_Success event, whatever SaveUtils.getIsTry() returns.
            SparrowAnalytics.getInstance().collectExperience(
                AppAnalytics.Authorize_Transfer, AppAnalytics.Authorized_Generate_Backup_Done_Success, *collectList
            )
        }
    }


    fun reportBackupStart() {
        SparrowAnalytics.getInstance().collectExperience(AppAnalytics.Backup_WhatsApp, AppAnalytics.WB_Backup)
    }

    /**
     * The two extension checks cannot both match, so each call sends between three and five
     * events. keyPath and dbPath appear only inside the combined path string.
     */
    fun reportDecryptStart(wutsFilePath: String, keyPath: String, dbPath: String) {
        // Matches the file's extension, so digits elsewhere in the path are ignored. The events
        // below are sent in every case.
        if (wutsFilePath.endsWith("crypt14")) {
            // The crypt14 marker carries a fixed "0", "0" pair instead of the path.
            SparrowAnalytics.getInstance()
                .collectExperience(AppAnalytics.Analyze_Backup, AppAnalytics.Start_Decrypt_14, "0", "0");
        }
        if (wutsFilePath.endsWith("crypt15")) {
            // For crypt15 the path is sent once under Crypt_Path, and the same event is then sent
            // again with no parameters.
            SparrowAnalytics.getInstance()
                .collectExperience(AppAnalytics.Analyze_Backup, AppAnalytics.Start_Decrypt_15, AppAnalytics.Crypt_Path, wutsFilePath);
            SparrowAnalytics.getInstance().collectExperience(AppAnalytics.Analyze_Backup, AppAnalytics.Start_Decrypt_15);
        }
        SparrowAnalytics.getInstance().collectExperience(AppAnalytics.Analyze_Backup, AppAnalytics.Start_Decrypt_Test);

        // For a file "/a/b.crypt15", key "/k" and db "/d", the value is
        // "wutsFilePath:/a/b.crypt15--keyPath:/k--dbPath:/d".
        SparrowAnalytics.getInstance()
            .collectExperience(AppAnalytics.Analyze_Backup, AppAnalytics.Start_Decrypt_Path_Test, AppAnalytics.Print_WutsFilePath_KeyPath_DBPath, "wutsFilePath:${wutsFilePath}--keyPath:${keyPath}--dbPath:${dbPath}");
        SparrowAnalytics.getInstance().collectExperience(AppAnalytics.Analyze_Backup, AppAnalytics.Start_Decrypt);

    }

    /**
     * enterTimeStamp is compared with System.currentTimeMillis, so it must be epoch milliseconds.
     * Each bucket's upper bound is exclusive: 14999 ms gives "1-15S", 15000 ms gives "15-30S" and
     * 300000 ms gives "other". A timestamp later than now gives a negative cost, which lands in
     * "1-15S".
     */
    fun reportLoadingTime(enterTimeStamp: Long) {
        val currentTime = System.currentTimeMillis();
        val costTime = currentTime - enterTimeStamp;

        val key = when {
            costTime < 15000 -> {
                "1-15S";
            }

            costTime < 30000 -> {
                "15-30S";
            }

            costTime < 60000 -> {
                "30-60S";
            }

            // 5 * 60 * 1000 is 300000 ms, which is five minutes.
            costTime < 5 * 60 * 1000 -> {
                "60s-5min"
            }
            else -> {
                "other"
            }
        }
        // The category here is the literal "Loading_Time" rather than an AppAnalytics constant.
        SparrowAnalytics.getInstance().collectExperience("Loading_Time", key);
    }


    // 迁移完成后的数据
    fun reportTransferCompleted(tmpPath: String, totalTime: Long, totalBattery: Float) {
        // Unlike the backup and restore reports, this one sends everything through collectEvent,
        // starting with a completion event that has no trial variant.
        SparrowAnalytics.getInstance().collectEvent(AppAnalytics.Authorize_Transfer, AppAnalytics.Authorized_Completed)
        SparrowAnalytics.getInstance().collectEvent(
            if (SaveUtils.getIsTry()) AppAnalytics.Authorize_Transfer_Trial else AppAnalytics.Authorize_Transfer,
            AppAnalytics.Authorized_Transfer_Time,
            TimeUtil.formatLongToTimeStr(totalTime)
        )
        SparrowAnalytics.getInstance().collectEvent(
            if (SaveUtils.getIsTry()) AppAnalytics.Authorize_Transfer_Trial else AppAnalytics.Authorize_Transfer,
            AppAnalytics.Authorized_Generate_Backup_Success_Aower_Consumption,
            totalBattery.toString()
        )
        // This is the same media sum and total size as in reportBackupResult, recomputed from the
        // current files at the moment of the call.
        val mediaSizes = genWsappDb.readWssAppSizes(SaveUtils.getWssAppDbPath())
        val mediaSize = mediaSizes[1] + mediaSizes[3] + mediaSizes[5] + mediaSizes[7]
        var size = FileUtils.getFolderSize(FileUtils.getWutsAppRootPath("Databases/")) +
                FileUtils.getFileSize(File(SaveUtils.getNeedTransDataDb())) +
                FileUtils.getFileSize(File(SaveUtils.getWssAppDbPath())) +
                mediaSize
        KLog.d("media size:" + FileUtils.fileLengthFormat(mediaSize) + ",all file size:" + FileUtils.fileLengthFormat(size))
        SparrowAnalytics.getInstance().collectEvent(
            if (SaveUtils.getIsTry()) AppAnalytics.Authorize_Transfer_Trial else AppAnalytics.Authorize_Transfer,
            AppAnalytics.Authorized_Generate_Backup_Success_Entirety_Size,
            FileUtils.fileLengthFormat(size)
        );
        SparrowAnalytics.getInstance().collectEvent(
            if (SaveUtils.getIsTry()) AppAnalytics.Authorize_Transfer_Trial else AppAnalytics.Authorize_Transfer,
            AppAnalytics.Authorized_Generate_Backup_Success_Size,
            FileUtils.fileLengthFormat(FileUtils.getFolderSize(File(tmpPath)))
        )
        // The value joins the formatted total size and the formatted duration with a single
        // underscore, so both figures arrive in one event.
        SparrowAnalytics.getInstance().collectEvent(
            if (SaveUtils.getIsTry()) AppAnalytics.Authorize_Transfer_Trial else AppAnalytics.Authorize_Transfer,
            "Transfer_Result_All",
            "" + FileUtils.fileLengthFormat(size) + "_" + TimeUtil.formatLongToTimeStr(totalTime)
        );
    }

    /**
     * Elapsed time uses the stored start time when it is usable, and otherwise treats
     * transTimeLong as the start timestamp. Battery use is computed from the stored merge level
     * when one is set, and otherwise from transBattery.
     */
    fun reportTransferTime(transTimeLong: Long, transBattery: Float, currentBattery: Float) {
        val nowTime = System.currentTimeMillis();
        val startTransTime = SaveUtils.getStartTransTime()
        // "in 1 until nowTime" rejects an unset start of 0 and any start at or after now. For
        // example, a stored 0 makes the elapsed time nowTime - transTimeLong.
        if (startTransTime in 1 until nowTime) {
            SparrowAnalytics.getInstance().collectExperience(
                "Transfer_Time",
                TimeUtil.timeFormatIntervalStr((nowTime - startTransTime))
            )
        } else {
            SparrowAnalytics.getInstance().collectExperience(
                "Transfer_Time",
                TimeUtil.timeFormatIntervalStr((nowTime - transTimeLong))
            )
        }

        // Only a stored level above zero is used as the starting battery. For example, a stored
        // level of 80 and a current level of 65 pass 15 to batteryFormatIntervalStr.
        if (SaveUtils.getMergeBattery() > 0) {
            SparrowAnalytics.getInstance().collectExperience("Transfer_Spend_Battery", ToolUtil.batteryFormatIntervalStr(SaveUtils.getMergeBattery() - currentBattery).toString());
        } else {
            SparrowAnalytics.getInstance().collectExperience("Transfer_Spend_Battery", ToolUtil.batteryFormatIntervalStr(transBattery - currentBattery).toString());
        }
    }

    /**
     * The version is stored twice, under "iphone_version" and through saveDeviceVersion, before
     * the event is sent; 16 is reported as "iOS 16".
     */
    fun reportDeviceVersion(iosVersion: Int) {
        SaveUtils.getInstance(UIUtils.getContext()).putInt("iphone_version", iosVersion);
        SaveUtils.saveDeviceVersion(iosVersion)
        SparrowAnalytics.getInstance().collectExperience(
            AppAnalytics.Device_Connect,
            AppAnalytics.Connect_Done,
            AppAnalytics.iOS_Device_System_Version,
            "iOS $iosVersion"
        )
    }


    /**
     * The business flag picks the category, and mergeType picks "Select_Merge" or "No_Merge".
     */
    fun reportMergeSelection(mergeType: Boolean) {
        SparrowAnalytics.getInstance().collectEvent(
            if (SaveUtils.isTransBusinessBoolean()) "WB_Merge" else "WA_Merge",
            if (mergeType) "Select_Merge" else "No_Merge"
        )
    }

    /**
     * The work is launched in GlobalScope, so the caller returns at once and the coroutine is not
     * tied to any screen's lifecycle. The size is read from appCacheDataPath + "iosback_merge/" +
     * keyUuid.
     */
    fun reportResult(keyUuid: String, useBattery: Float) {
        GlobalScope.launch {
            try {
                val nowTime = System.currentTimeMillis();
                val startTransTime = SaveUtils.getStartTransTime()
                // No time event is sent when the stored start is not earlier than now.
                if (startTransTime < nowTime) {
                    SparrowAnalytics.getInstance().collectEvent(
                        "Merge_Android_Transfer_Time",
                        TimeUtil.timeFormatIntervalStr((nowTime - startTransTime))
                    )
                }

                // useBattery is formatted as given, not as a difference between two levels.
                SparrowAnalytics.getInstance()
                    .collectEvent("Transfer_Android_Spend_Battery", ToolUtil.batteryFormatIntervalStr(useBattery).toString());
                SparrowAnalytics.getInstance().collectEvent(
                    "iOS_Size",
                    FileUtils.fileLengthFormatInterval(FileUtils.getFileSize(BaseApplication.getBaseInstance().appCacheDataPath + "iosback_merge/" + keyUuid))
                )

            } catch (e: Exception) {
                // A single catch covers all three events, so an exception in an earlier one skips
                // the later ones. Errors are only logged and never reach the caller.
                KLog.e("reportResult", "handleMessage: " + e.localizedMessage)
            }
        }
    }

    /**
     * The failure goes to two analytics systems. DataAnalyticsUtil receives a fixed "A2I"
     * direction, and failMsg becomes its failed_reason.
     */
    fun reportRestoreFailure(failMsg: String, code: String) {
        SparrowAnalytics.getInstance().collectExperience(
            if (SaveUtils.getIsTry()) AppAnalytics.Authorize_Transfer_Trial else AppAnalytics.Authorize_Transfer,
            if (SaveUtils.getIsTry()) AppAnalytics.Authorized_Restore_Backup_Done_Trial else AppAnalytics.Authorized_Restore_Backup_Done,
            AppAnalytics.Authorized_Restore_Result,
            AppAnalytics.Authorized_Restore_Fail,
            AppAnalytics.Authorized_Restore_Fail_Msg,
            failMsg,
            AppAnalytics.Authorized_Restore_Fail_Code,
            code
        )

        DataAnalyticsUtil.sendEventMoreKey(
            "WhatsAppTransferDone",
            "result", "Failed",
            "transfer_direction", "A2I",
            "failed_reason", failMsg
        )
    }

    /**
     * battery arrives already as text and is sent unchanged. restorePath is measured as a single
     * file.
     */
    fun reportRestoreSuccess(transTimeLong: Long, restorePath: String, battery: String) {
        SparrowAnalytics.getInstance().collectExperience(
            if (SaveUtils.getIsTry()) AppAnalytics.Authorize_Transfer_Trial else AppAnalytics.Authorize_Transfer,
            if (SaveUtils.getIsTry()) AppAnalytics.Authorized_Restore_Backup_Done_Trial else AppAnalytics.Authorized_Restore_Backup_Done,
            AppAnalytics.Authorized_Restore_Result,
            AppAnalytics.Authorized_Restore_Success,
            AppAnalytics.Authorized_Restore_Success_Duration,
            TimeUtil.formatLongToTimeStr(transTimeLong)
        )
        DataAnalyticsUtil.sendEventMoreKey(
            "WhatsAppTransferDone",
            "result", "Success",
            "transfer_direction", "A2I"
        )

        // This is the same media sum and total as in the other reports, so the entries up to index
        // 7 must again exist.
        val mediaSizes = genWsappDb.readWssAppSizes(SaveUtils.getWssAppDbPath())
        val mediaSize = mediaSizes[1] + mediaSizes[3] + mediaSizes[5] + mediaSizes[7]
        var size = FileUtils.getFolderSize(FileUtils.getWutsAppRootPath("Databases/")) +
                FileUtils.getFileSize(File(SaveUtils.getNeedTransDataDb())) +
                FileUtils.getFileSize(File(SaveUtils.getWssAppDbPath())) +
                mediaSize;
        KLog.d("media size:" + FileUtils.fileLengthFormat(mediaSize) + ",all file size:" + FileUtils.fileLengthFormat(size))

        var collectList = arrayOf(
            AppAnalytics.Authorized_Restore_Backup_Success_DB_Size,
            FileUtils.fileLengthFormat(FileUtils.getFileSize(File(restorePath))),
            AppAnalytics.Authorized_Restore_Backup_Success_Attachment_Size,
            FileUtils.fileLengthFormat(mediaSize),
            AppAnalytics.Authorized_Restore_Backup_Success_Entirety_Size,
            FileUtils.fileLengthFormat(size),
            AppAnalytics.Authorized_Restore_Backup_Success_Aower_Consumption,
            battery
        )

        // Here both the category and the Done_Success event follow the trial flag.
        SparrowAnalytics.getInstance().collectExperience(
            if (SaveUtils.getIsTry()) AppAnalytics.Authorize_Transfer_Trial else AppAnalytics.Authorize_Transfer,
            if (SaveUtils.getIsTry()) AppAnalytics.Authorized_Restore_Backup_Done_Success_Trial else AppAnalytics.Authorized_Restore_Backup_Done_Success,
            *collectList
        )
    }

    /**
     * Only 1, 2 and 3 map to a time range; every other value, including 0 and negatives, is
     * reported as "ALL".
     */
    fun reportSelectTime(timeIndex: Int) {
        var desScript = when (timeIndex) {
            1 -> {
                "Last_3_years"
            }
            2 -> {
                "Last_1_year"
            }
            3 -> {
                "Last_3_months"
            }
            else -> {
                "ALL"
            }
        }
        SparrowAnalytics.getInstance().collectExperience("Select_Time", desScript);
    }

    /**
     * Each true flag sends its own Select_Data event, so up to ten events go out, and none if
     * every flag is false. The log line lists nine of the ten flags.
     */
    fun reportSelectedData(
        txt: Boolean, photo: Boolean, audios: Boolean, videos: Boolean,
        files: Boolean, emojis: Boolean, location: Boolean, gif: Boolean, voice: Boolean, isSticker: Boolean

    ) {
        KLog.d(
            "user select to transfer:txt=$txt Photo=$photo Audios=$audios Videos=$videos Files=$files Emojis=$emojis Location=$location Gif=$gif Voice=$voice"
        );
        if (txt) SparrowAnalytics.getInstance().collectExperience("Select_Data", "Text")
        if (photo) SparrowAnalytics.getInstance().collectExperience("Select_Data", "Photos")
        if (audios) SparrowAnalytics.getInstance().collectExperience("Select_Data", "Audios")
        if (videos) SparrowAnalytics.getInstance().collectExperience("Select_Data", "Videos")
        if (files) SparrowAnalytics.getInstance().collectExperience("Select_Data", "Files")
        if (emojis) SparrowAnalytics.getInstance().collectExperience("Select_Data", "Emojis")
        if (location) SparrowAnalytics.getInstance().collectExperience("Select_Data", "Location")
        if (gif) SparrowAnalytics.getInstance().collectExperience("Select_Data", "GIF")
        if (voice) SparrowAnalytics.getInstance().collectExperience("Select_Data", "Vioce")
        if (isSticker) SparrowAnalytics.getInstance().collectExperience("Select_Data", "Sticker")
    }


    /**
     * Runs reportDataSizeAndSteps on GlobalExecutorService, so its file-size reads happen off the
     * caller's thread. is11Plus moves from last to first position in that call.
     */
    fun reportDataSizeAsync(dataCopyTime:Long,step1:Long,step2:Long,step3:Long,step4:Long,is11Plus:Boolean){
        GlobalExecutorService.execute(Runnable {
            reportDataSizeAndSteps(is11Plus, dataCopyTime, step1, step2, step3, step4);
        });
    }


    /**
     * All figures go into one underscore-separated string of name and value segments. Here index 8
     * of the sizes is read, so that array needs at least nine entries.
     */
    fun reportDataSizeAndSteps(is11Plus:Boolean,dataCopyTime:Long,step1:Long,step2:Long,step3:Long,step4:Long){
        val mediaSize=genWsappDb.readWssAppSizes(SaveUtils.getWssAppDbPath());
        SparrowAnalytics.getInstance().collectExperience("Transfer_Data_Size_And_Step_Time","android11+_${!is11Plus}_"+"msgdb_${FileUtils.getFileSize(File(SaveUtils.getNeedTransDataDb()))}_"+
                "crypt_${FileUtils.getFileSize(SaveUtils.getWutsFilePath())}_media_${mediaSize[8]}"+"_dataCopy_${dataCopyTime}_step1_${step1}_step2_${step2}_step3_${step3}_step4_${step4}")
    }



    /**
     * step must be exactly one of 1, 2, 4, 8, 16 or 64. Any other value, such as 32 or a
     * combination like 3, matches no branch and sends nothing. TAG is used only in the log calls.
     */
    fun reportPrepareStep(step:Int,TAG:String){
        when(step){
            1 shl 0->{
                KLog.d(TAG, "Prepare_SocialStep:前期准备")
                // Steps 1, 2, 8 and 4 share this event and differ only in the step name, which is
                // sent with an empty value.
                SparrowAnalytics.getInstance().collectExperience(
                    if (SaveUtils.getIsTry()) AppAnalytics.Authorize_Transfer_Trial else AppAnalytics.Authorize_Transfer,
                    if (SaveUtils.getIsTry()) AppAnalytics.Authorized_Generate_Backup_Prepare_Process_Trial else AppAnalytics.Authorized_Generate_Backup_Prepare_Process,
                    AppAnalytics.Backup_Preparation_Step_Prepare,
                    ""
                )
            }
            1 shl 1->{
                KLog.d(TAG, "StartBackup_SocialStep:开始备份")
                SparrowAnalytics.getInstance().collectExperience(
                    if (SaveUtils.getIsTry()) AppAnalytics.Authorize_Transfer_Trial else AppAnalytics.Authorize_Transfer,
                    if (SaveUtils.getIsTry()) AppAnalytics.Authorized_Generate_Backup_Prepare_Process_Trial else AppAnalytics.Authorized_Generate_Backup_Prepare_Process,
                    AppAnalytics.Backup_Preparation_Step_Start,
                    ""
                )
            }
            1 shl 3->{
                KLog.d(TAG, "Transfer_SocialStep: 对数据进行传输")
                SparrowAnalytics.getInstance().collectExperience(
                    if (SaveUtils.getIsTry()) AppAnalytics.Authorize_Transfer_Trial else AppAnalytics.Authorize_Transfer,
                    if (SaveUtils.getIsTry()) AppAnalytics.Authorized_Generate_Backup_Prepare_Process_Trial else AppAnalytics.Authorized_Generate_Backup_Prepare_Process,
                    AppAnalytics.Backup_Preparation_Step_Transfer,
                    ""
                )
            }
            1 shl 2->{
                KLog.d(TAG, "EndBackup_SocialStep:结束备份")
                SparrowAnalytics.getInstance().collectExperience(
                    if (SaveUtils.getIsTry()) AppAnalytics.Authorize_Transfer_Trial else AppAnalytics.Authorize_Transfer,
                    if (SaveUtils.getIsTry()) AppAnalytics.Authorized_Generate_Backup_Prepare_Process_Trial else AppAnalytics.Authorized_Generate_Backup_Prepare_Process,
                    AppAnalytics.Backup_Preparation_Step_End,
                    ""
                )
            }
            1 shl 4->{
                KLog.d(TAG, "StartMakeRestorePacket_SocialStep:开始生成备份")
                // The category stays the regular Authorize_Transfer here, while only the event
                // name follows the trial flag.
                SparrowAnalytics.getInstance().collectExperience(
                    AppAnalytics.Authorize_Transfer,
                    if (SaveUtils.getIsTry()) AppAnalytics.Authorized_Start_Generate_Backup_Trial else AppAnalytics.Authorized_Start_Generate_Backup
                )
            }
            1 shl 6->{
                KLog.d(TAG, "StartRestore_SocialStep:开始还原备份")
                SparrowAnalytics.getInstance().collectExperience(
                    if (SaveUtils.getIsTry()) AppAnalytics.Authorize_Transfer_Trial else AppAnalytics.Authorize_Transfer,
                    if (SaveUtils.getIsTry()) AppAnalytics.Authorized_Start_Restore_Backup_Trial else AppAnalytics.Authorized_Start_Restore_Backup
                )
            }
        }

    }


    /**
     * Everything goes into one value. For example, progress 42, errCode 3 and reason "timeout"
     * give "42--errcode is:3--failReson:timeout".
     */
    fun reportInterruption(reason: String, progress:Int, errCode: Int) {
        SparrowAnalytics.getInstance().collectExperience(
            if (SaveUtils.getIsTry()) AppAnalytics.Authorize_Transfer_Trial else AppAnalytics.Authorize_Transfer,
            if (SaveUtils.getIsTry()) AppAnalytics.Authorized_Interruption_Trial else AppAnalytics.Authorized_Interruption,
            AppAnalytics.Authorized_Interruption_Percentage_progress,"$progress--errcode is:${errCode}--failReson:${reason}"
        )
    }

    // 首页访问
    fun reportHomePage() {
        // The business flag picks the WB_User constant; the other case sends the literal
        // "WA_User".
        if (SaveUtils.isTransBusinessBoolean()) {
            SparrowAnalytics.getInstance()
                .collectExperience(AppAnalytics.Home_Page, AppAnalytics.WB_User)
        } else {
            SparrowAnalytics.getInstance().collectExperience(AppAnalytics.Home_Page, "WA_User")
        }
    }

}
