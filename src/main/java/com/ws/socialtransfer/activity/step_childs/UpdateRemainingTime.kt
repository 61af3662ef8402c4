/*
 * Updates the remaining-time label only when the current fragment is a TransferingFragment,
 * passing transferTime through formatSecondToTimeStr into the remaining_time string; otherwise
 * nothing happens.
 */
package com.ws.socialtransfer.activity.step_childs

import com.ws.socialtransfer.R
import com.ws.socialtransfer.fragment.TransferingFragment
import mt.cydalin.baselibrary.utils.TimeUtil
import mt.cydalin.baselibrary.utils.UIUtils

fun TransferActivity.updateRemainingTime() {
    val fragment = currentFragment
    if (fragment != null && fragment is TransferingFragment) {
        val leftTime = UIUtils.getString(R.string.remaining_time,
                TimeUtil.formatSecondToTimeStr(transferTime))
        fragment.setTransferTime(leftTime)
    }
}
