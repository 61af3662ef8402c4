/*
 * Ends the parse flow: for "_number" SKUs outside trans business it may spend one stored count for
 * the current key uuid, then steps progress up on the main thread until need is used, and finally
 * opens the done page.
 */
package com.ws.wutsandroid.activity

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import mt.cydalin.baselibrary.config.AppKeyAndIdConfig
import mt.cydalin.baselibrary.utils.DataAnalyticsUtil
import mt.cydalin.baselibrary.utils.EncryptedFileUtil
import mt.cydalin.baselibrary.utils.SaveInstanceUtil
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.StringUtils
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.utils.klog.KLog

/**
 * To step to 100% with the progress bar when finish all work.
 */
internal suspend fun ParseKeyToAndActivity.finishAllWorkWithProgress(need: Ref.IntRef) {
    // For "_number" SKUs, use up one count per key uuid at most once every 12 hours.
    if (AppKeyAndIdConfig.getInstance().getSKU_GOLD_YEARLY().contains("_number") && SaveUtils.isTransBusiness() == 0) {
        val saveUtils = SaveUtils.getInstance(UIUtils.getContext())
        val numberUuidMap = saveUtils.getHashMapData("NUMBER_UUID_MAP", Long::class.java)
        val timeStored = (numberUuidMap[SaveInstanceUtil.getInstance().keyUuid] as Long?) ?: -1L
        // Passes when no time is stored for this uuid, or the stored service time is at least
        // 43,200,000 ms (12 hours) old.
        if (timeStored <= 0 || timeStored > 0 && SaveUtils.getServiceTime() - timeStored >= 12 * 3600 * 1000) {
            // An unparsable file yields -1, which is reported below.
            val count = StringUtils.toInt(EncryptedFileUtil.readEncryptedFile(), -1)
            if (count < 1) {
                DataAnalyticsUtil.sendEvent("TimeCountError", EncryptedFileUtil.readEncryptedFile())
            }
            EncryptedFileUtil.writeToEncryptedFile((count - 1).toString())
            val serviceTime = SaveUtils.getServiceTime()
            // Saving the current service time restarts the 12-hour window for this uuid.
            numberUuidMap[SaveInstanceUtil.getInstance().keyUuid] = serviceTime
            SaveUtils.getInstance(UIUtils.getContext()).putHashMapData("NUMBER_UUID_MAP", numberUuidMap)
            KLog.d("time write to sp:" + SaveInstanceUtil.getInstance().keyUuid + " = " + serviceTime)
        }
    }
    // A negative need skips the animation; each pass adds 10 to progress and takes 10 from need,
    // so need 25 gives three updates and progress +30.
    if (need.element >= 0) {
        progress += 10
        delay(1)
        do {
            need.element -= 10
            // progress is in tenths of a percent, so 999 caps the wheel at 99.9.
            if (progress > 999) {
                progress = 999
            }
            withContext(Dispatchers.Main) {
                updateProgressBar()
            }
            if (need.element < 0) {
                break
            } else {
                progress += 10
                delay(1)
            }
        } while (true)
    }
    delay(350)
    withContext(Dispatchers.Main) {
        finishToDonePage()
    }
}
