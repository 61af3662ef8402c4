/*
 * Updates the remaining-time text on the transferring screen from transferTime, formatted by
 * TimeUtil.
 */
package com.ws.socialtransfer.activity.step_childs

import com.ws.socialtransfer.R
import com.ws.socialtransfer.fragment.TransferingFragment
import mt.cydalin.baselibrary.utils.TimeUtil
import mt.cydalin.baselibrary.utils.UIUtils

internal fun TransferActivity.showTransferingRemainingTime(){
    // If another fragment or no fragment is showing, the call does nothing.
    if (currentFragment != null && currentFragment is TransferingFragment) {
        (currentFragment as TransferingFragment).showTransferTime(
            UIUtils.getString(
                R.string.remaining_time,
                TimeUtil.formatSecondToTimeStr(transferTime.toLong())
            )
        )
    }
}
