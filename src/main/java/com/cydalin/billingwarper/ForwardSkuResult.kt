/*
 * Passes the value of the billing result's b() call on to forwardBillingResponse.
 */
package com.cydalin.billingwarper

import com.android.billingclient.api.BillingResult

internal fun forwardSkuResult(activity: BillingActivity, billingResult: BillingResult) {
    forwardBillingResponse(activity, billingResult.b())
}
