package com.cydalin.billingwarper

import com.ws.socialtransfer.util.DataTypes
import com.ws.socialtransfer.util.TmpDirCleaner
import com.ws.socialtransfer.util.ToIosDataUploadUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import mt.cydalin.baselibrary.BaseApplication
import mt.cydalin.baselibrary.utils.FileUtils
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.klog.KLog
import kotlin.coroutines.coroutineContext

internal suspend fun BillingActivity.velreRio(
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
    // Temp files are cleared only when contacts are sent; a failure is just printed.
    if (isTransContacts) {
        try {
            TmpDirCleaner.clean()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    val msgStorePath = SaveUtils.getMsgStoreDbPath()
    // The millisecond timestamp gives each call its own directory, so earlier copies are not
    // overwritten.
    val msgNeedTransPath = "${BaseApplication.getBaseInstance().appCacheDataPath}/whutsapper/Databases/${System.currentTimeMillis()}/msgstore_need_trans.db"
    FileUtils.copyFile(msgStorePath, msgNeedTransPath)
    KLog.d("copy finish")

    coroutineContext.ensureActive()

    // Timing starts after the copy; it is reported only when code is 1.
    val time = System.currentTimeMillis()
    val code = DataTypes.prepareMessages(
        msgNeedTransPath,
        selectTimeTag,
        checkWaTxt,
        checkWaPhoto,
        checkWaAudios,
        checkWaVideos,
        checkWaFiles,
        checkWaEmojis,
        checkWaLocation,
        checkWaGif,
        checkWaVoice,
        selectedMessageCount
    )

    // Checked before saving, so a cancelled run records no database choice.
    coroutineContext.ensureActive()

    // 0 keeps the original database, 1 uses the filtered copy, anything else stops here
    when (code) {
        0 -> SaveUtils.saveNeedTransDataDb(SaveUtils.getMsgStoreDbPath())
        1 -> {
            SaveUtils.saveNeedTransDataDb(msgNeedTransPath)
            ToIosDataUploadUtil.reportLoadingTime(time)
        }
        else -> return
    }

    val isOnly = BillingActivity.isOnlyBigGifSelectedOf(this)
    KLog.d("isOnlyTransSticker=$isOnly")
    SaveUtils.saveOnlyTransStickerData(isOnly)

    // Counts whichever path was just saved, so code 0 counts the original store.
    val sms = SaveUtils.getNeedTransDataDb()
    val count = DataTypes.countMessages(sms)
    KLog.d("transfer msg count:$count")

    // checkTransferredCount dismisses the dialog and navigates, so it runs on Main.
    withContext(Dispatchers.Main) {
        checkTransferredCount(count, isTransContacts)
    }
}
