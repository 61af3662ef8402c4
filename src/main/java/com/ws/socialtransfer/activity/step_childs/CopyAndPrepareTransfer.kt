/*
 * Builds the message database to send. When contacts are ticked it first runs
 * DatabaseBackupHelper.backup. It then copies the message store into a fresh cache folder and
 * filters that copy by the screen's time tag, ticked content types and delete count. It records
 * which database file to transfer, counts its messages and hands the count to finishTransferCheck
 * on the main thread. ensureActive checks between the slow steps stop the work once the coroutine
 * is cancelled.
 */
package com.ws.socialtransfer.activity.step_childs

import com.ws.socialtransfer.util.DataTypes
import com.ws.socialtransfer.util.DatabaseBackupHelper
import com.ws.socialtransfer.util.ToIosDataUploadUtil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

import mt.cydalin.baselibrary.BaseApplication
import mt.cydalin.baselibrary.utils.FileUtils
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.klog.KLog

internal suspend fun CoroutineScope.copyAndPrepareTransfer(
    activity: BillingToIOSActivity,
    isTransContacts: Boolean,
    checkWaTxt: Boolean,
    checkWaPhoto: Boolean,
    checkWaAudios: Boolean,
    checkWaVideos: Boolean,
    checkWaFiles: Boolean,
    checkWaEmojis: Boolean,
    checkWaLocation: Boolean,
    checkWaGif: Boolean,
    checkWaVoice: Boolean
) {

    // A failed backup is only printed, so message preparation still goes on.
    if(isTransContacts)
        try {
            DatabaseBackupHelper.backup()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    /**
     * -------------------
     *  拷贝到专用目录
     * -------------------
     */
    val msgStoreDbFilePath = SaveUtils.getMsgStoreDbPath()
    val needTransMsgDBFileName = "msgstore_need_trans.db"
    // The millisecond timestamp gives each run its own folder, so a new copy never overwrites an
    // earlier one.
    val needTransDBFilePath = BaseApplication.getBaseInstance().appCacheDataPath + "/whutsapper/Databases/" + System.currentTimeMillis() + "/" + needTransMsgDBFileName
    FileUtils.copyFile(
        msgStoreDbFilePath,
        needTransDBFilePath
    )
    KLog.d("copy finish")
    ensureActive()
    val startTime: Long = System.currentTimeMillis()
    /**
     * -------------------
     * 处理数据库
     * -------------------
     */
    val filterResult = DataTypes.prepareMessages(
        needTransDBFilePath, //使用拷贝的db文件
        activity.selectTimeTag, //根据筛选项过滤
        checkWaTxt, //文字
        checkWaPhoto, //照片
        checkWaAudios, //音频
        checkWaVideos, //视频
        checkWaFiles, //文档
        checkWaEmojis, //小表情
        checkWaLocation, //位置
        checkWaGif, //GIF 小贴纸
        checkWaVoice, //语音
        activity.getNeedDeleteCount())
    ensureActive()
    // A result of 0 means no filtering applied and the original message store is sent as is. A
    // result of 1 means the filtered copy is sent and its data is uploaded with the start time.
    // Any other value returns without calling finishTransferCheck, so this function leaves the
    // loading dialog open.
    when (filterResult) {
        0 -> {
            /**
             * -------------------
             *  不在数据库筛选情况下，直接跳过
             * -------------------
             */
            SaveUtils.saveNeedTransDataDb(SaveUtils.getMsgStoreDbPath())
        }
        1 -> {
            SaveUtils.saveNeedTransDataDb(needTransDBFilePath)
            ToIosDataUploadUtil.uploadData(startTime)
        }
        else -> {
            return
        }
    }
    val isOnlyTransSticker: Boolean = activity.isCheckTransStickerOnly()
    KLog.d("isOnlyTransSticker=$isOnlyTransSticker")
    SaveUtils.saveOnlyTransStickerData(isOnlyTransSticker)
    val gendbcount = DataTypes.countMessages(SaveUtils.getNeedTransDataDb())
    KLog.d("transfer msg count:" + gendbcount)
    withContext(Dispatchers.Main){
        ensureActive()
        activity.finishTransferCheck(gendbcount, isTransContacts)
    }
    return
}
