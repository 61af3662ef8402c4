package com.cydalin.billingwarper

import android.os.Message
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import mt.cydalin.baselibrary.utils.klog.KLog

suspend fun BillingToAndActivity.addSkuRowsBody(skuDetailsList: List<ProductDetails>?, billingResult: BillingResult) {
    if (skuDetailsList != null && !skuDetailsList.isEmpty()) {
        this.skuDetailsList().clear()
        for (item in skuDetailsList) {
            this.skuDetailsList().put(item.productId, item);
        }
        setBillingAvailable(true);
    } else {
        KLog.e("Billing","addSkuRows: onErrorResponse--" + billingResult.responseCode)
    }
    val msg: Message = handler().obtainMessage(291)
    msg.what = 291;
    msg.arg1 = billingResult.responseCode;
    handler().sendMessage(msg);
}
