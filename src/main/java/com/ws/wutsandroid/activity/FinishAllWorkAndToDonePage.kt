/*
 * Ends the parse flow in three steps. When the gold-yearly SKU contains "_number" and
 * isTransBusiness returns 0, it deducts one use per key UUID. It then animates the progress wheel
 * through the remaining amount, and finally opens the done page on the main thread. need is shared
 * by reference and is used up by the loop.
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

internal suspend fun ParseKeyToAndActivity.finishAllWorkAndToDonePage(
        need: Ref.IntRef
) {
    //新业务需要减掉次数,扣次数,判断是否过期
    val key = AppKeyAndIdConfig.getInstance().getSKU_GOLD_YEARLY()
    if (key.contains("_number") && SaveUtils.isTransBusiness() == 0) {
        val saveUtils = SaveUtils.getInstance(UIUtils.getContext())
        val endTimeMap = saveUtils.getHashMapData(
                "NUMBER_UUID_MAP",
                Long::class.java
        ) as HashMap<String, Long>
        var endTime: Long = endTimeMap[SaveInstanceUtil.getInstance().keyUuid] ?: -1
        // A use is deducted only when this key UUID has no stored time, or its stored time is at
        // least 43200000 behind the service time; otherwise the count stays.
        if (endTime <= 0 || (endTime > 0 && SaveUtils.getServiceTime() - endTime >= 43200000)) {
            val free =
                    StringUtils.toInt(EncryptedFileUtil.readEncryptedFile(), -1)
            if (free < 1) {
                DataAnalyticsUtil.sendEvent(
                        "TimeCountError",
                        EncryptedFileUtil.readEncryptedFile()
                )
            }
            // The decremented value is written even when free was below 1, after the event was
            // logged.
            EncryptedFileUtil.writeToEncryptedFile((free - 1).toString())
            endTime = SaveUtils.getServiceTime()
            endTimeMap[SaveInstanceUtil.getInstance().keyUuid] = endTime
            SaveUtils.getInstance(UIUtils.getContext())
                    .putHashMapData("NUMBER_UUID_MAP", endTimeMap)
            KLog.d("time write to sp:" + SaveInstanceUtil.getInstance().keyUuid + " = " + endTime)
        }
    }
    // Each pass adds 10 to progressValue and subtracts 10 from need, clamping at 999 before each
    // redraw; for need 25, three passes add 30.
    if (need.element >= 0) {
        progressValue += 10
        delay(1)
        while (true) {
            need.element -= 10
            if (progressValue > 999) {
                progressValue = 999
            }
            withContext(Dispatchers.Main) {
                updateProgressWheel()
            }
            if (need.element < 0) {
                break
            }
            progressValue += 10
            delay(1)
        }
    }
    delay(350)
    withContext(Dispatchers.Main) {
        finishToDonePage()
    }
}
