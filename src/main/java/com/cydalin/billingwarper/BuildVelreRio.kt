/*
 * Prepares a message transfer on a background coroutine: it optionally exports contacts, copies
 * the message store database to a new time-stamped folder, filters the copy by the chosen content
 * kinds and saves which database to send. Back on the main thread it closes the loading dialog,
 * then opens the connection selection step or shows an empty-message toast. Cancellation is
 * checked between the long steps.
 */
package com.cydalin.billingwarper

import android.os.Bundle
import com.connection.R
import com.ws.socialtransfer.activity.AllStepActivity
import com.ws.socialtransfer.util.ContactUtils
import com.ws.socialtransfer.util.MessageDbTransfer
import com.ws.socialtransfer.util.ToIosDataUploadUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import mt.cydalin.baselibrary.BaseApplication
import mt.cydalin.baselibrary.utils.FileUtils
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.ToastUtil
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.utils.klog.KLog

internal suspend fun CoroutineScope.buildVelreRio(
    activity: BillingActivity,
    isTransContacts: Boolean,
    checkWaTxt: Boolean,
    checkWaPhoto: Boolean,
    checkWaAudios: Boolean,
    checkWaVideos: Boolean,
    checkWaFiles: Boolean,
    checkWaEmojis: Boolean,
    checkWaLocation: Boolean,
    checkWaGif: Boolean,
    checkWaVoice: Boolean,
) {
    // A failed contact export is only logged, so the message work still runs.
    if (isTransContacts) {
        try {
            ContactUtils.exportContacts()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    val path: String = SaveUtils.getMsgStoreDbPath()
    // The time in the folder name gives each run its own copy, so filtering works on the copy and
    // not on the stored database.
    val msgPath: String =
        "${BaseApplication.Companion.getInstance().appStoragePath()}/whutsapper/" +
            "Databases/${System.currentTimeMillis()}/msgstore_need_trans.db"
    FileUtils.copyFile(path, msgPath)
    KLog.d("copy finish")
    ensureActive()
    val beforeLoadingTime: Long = System.currentTimeMillis()
    val transferErrorType: Int = MessageDbTransfer.filterDb(
        msgPath,
        activity.timeTag,
        checkWaTxt,
        checkWaPhoto,
        checkWaAudios,
        checkWaVideos,
        checkWaFiles,
        checkWaEmojis,
        checkWaLocation,
        checkWaGif,
        checkWaVoice,
        activity.forwardSizeThreshold
    )
    ensureActive()
    // 0: keep the original database, 1: use the filtered copy, anything else: stop here
    when (transferErrorType) {
        0 -> SaveUtils.saveNeedTransDataDb(SaveUtils.getMsgStoreDbPath())
        1 -> {
            SaveUtils.saveNeedTransDataDb(msgPath)
            ToIosDataUploadUtil.reportLoadingTime(beforeLoadingTime)
        }
        else -> {
            // Any other result closes the dialog on the main thread and returns without saving a
            // database or moving on.
            withContext(Dispatchers.Main) {
                activity.dismissLoadingDialog()
            }
            return
        }
    }
    val isOnlyTransSticker: Boolean = peekBigGifOnlySelected(activity)
    KLog.d("isOnlyTransSticker=$isOnlyTransSticker")
    SaveUtils.saveOnlyTransStickerData(isOnlyTransSticker)
    // Counts messages in the database saved just above, so the count comes from the filtered copy
    // in case 1 and from the original in case 0.
    val transferCount: Long = MessageDbTransfer.countMessages(SaveUtils.getNeedTransDataDb())
    KLog.d("transfer msg count:$transferCount")
    withContext(Dispatchers.Main) {
        ensureActive()
        activity.dismissLoadingDialog()
        // With messages the flow always moves on. With none, it moves on only if the big GIF box
        // is checked and sticker data exists, or if contacts are being sent. Otherwise it shows a
        // toast and stays.
        if (transferCount == 0L) {
            val gifOnly: Boolean = activity.waBigGifCheckBox?.isChecked == true &&
                peekHasStickerData(activity)
            if (!gifOnly) {
                if (isTransContacts) {
                    forwardNextPage(activity, AllStepActivity.StepPage.ConnectSelect, Bundle())
                } else {
                    ToastUtil.getInstance().show(
                        UIUtils.getString(R.string.share_message_empty_tip)
                    )
                }
            } else {
                forwardNextPage(activity, AllStepActivity.StepPage.ConnectSelect, Bundle())
            }
        } else {
            forwardNextPage(activity, AllStepActivity.StepPage.ConnectSelect, Bundle())
        }
    }
}
