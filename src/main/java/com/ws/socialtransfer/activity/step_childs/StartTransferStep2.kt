/*
 * Updates the remaining-time text on the transferring screen from transferTime.
 */
package com.ws.socialtransfer.activity.step_childs

import com.ws.socialtransfer.R
import com.ws.socialtransfer.fragment.TransferingFragment
import mt.cydalin.baselibrary.utils.TimeUtil
import mt.cydalin.baselibrary.utils.UIUtils

/**
 * 传输期间更新剩余时间
 */
internal suspend fun TransferActivity.startTransferStep2() {
    // Skips the update unless the shown fragment is a TransferingFragment. transferTime is
    // formatted as seconds and placed into the remaining_time string.
    if (currentFragment != null && currentFragment is TransferingFragment) {
        (currentFragment as TransferingFragment).showTransferTime(
            UIUtils.getString(
                R.string.remaining_time,
                TimeUtil.formatSecondToTimeStr(transferTime)
            )
        )
    }
}
