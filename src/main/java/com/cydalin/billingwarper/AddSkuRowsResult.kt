/*
 * Forwards only the billing result's response code, with this activity, to BillingActivity.per.
 */
package com.cydalin.billingwarper

import com.android.billingclient.api.BillingResult

internal fun BillingActivity.addSkuRowsResult(billingResult: BillingResult) {
    BillingActivity.per(this, billingResult.responseCode)
}
