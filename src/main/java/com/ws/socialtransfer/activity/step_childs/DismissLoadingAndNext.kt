/*
 * Closes the loading dialog, logs a BillingToNext event under Home_Action, then opens the
 * ConnectSelect step with an empty Bundle.
 */
package com.ws.socialtransfer.activity.step_childs

import android.os.Bundle

import com.ws.socialtransfer.activity.AllStepActivity

import mt.cydalin.baselibrary.utils.sparrow.AppAnalytics

internal fun BillingToIOSActivity.dismissLoadingAndNext() {
    //浏览传输内容中完成
    dismissLoadingDialog()
    sendEvent(AppAnalytics.Home_Action, "BillingToNext")
    toNextPage(AllStepActivity.StepPage.ConnectSelect, Bundle())
}
