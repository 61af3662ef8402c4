/*
 * Handles purchase updates for BillingActivity: each returned purchase is logged, passed to
 * consumeAsync and then walked SKU by SKU. For each SKU the purchase is recorded and its original
 * JSON is parsed into a BillInfoBean. When the parsed purchase state is 0, the app is marked as
 * purchased. The first such SKU after a purchase flow was started sends coupon, subscription and
 * attribution events and stores the token, then clears purchaseStarted so later SKUs skip that
 * block. If submit had been clicked, the flow moves on through forwardTrackBuy and
 * goNextFromDialog.
 */
package com.cydalin.billingwarper

import com.alibaba.fastjson.JSON
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.cydalin.wutsapper.billing.BillInfoBean
import com.ws.socialtransfer.activity.step_childs.StartTransferActivity
import mt.cydalin.baselibrary.base.BaseFragment
import mt.cydalin.baselibrary.config.AppKeyAndIdConfig
import mt.cydalin.baselibrary.utils.AppFlyerEventHelper
import mt.cydalin.baselibrary.utils.DataAnalyticsUtil
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.utils.firebase.FirebaseAnalyticsUtil
import mt.cydalin.baselibrary.utils.klog.KLog
import mt.cydalin.baselibrary.utils.sparrow.AppAnalytics
import mt.cydalin.baselibrary.utils.sparrow.SparrowAnalytics
import purchases.PurchaseRecorder

/**
 * A null or empty list does nothing.
 */
fun BillingActivity.onPurchasesUpdated1(purchases: MutableList<Purchase>?){
    if (purchases != null && purchases.isNotEmpty()) {
        for (purchase in purchases) {
            KLog.e("Billing", "purchase：json: $purchase")
            KLog.e("Billing", "acc: " + purchase.accountIdentifiers?.a())
            // Every purchase goes to consumeAsync before its SKUs or purchase state are checked.
            mBillingManager.consumeAsync(purchase.purchaseToken)
            val skus = purchase.skus
            if (skus.size > 0) {
                setSubscribed(true)
                for (sku in skus) {
                    // planType ends up reset to 0 whatever the branches above set
                    if (planType != 0) {
                        if (planType == 1) {
                            planType = 0
                        } else {
                            planType = 2
                        }
                        if (planType == 2) {
                            planType = 0
                        } else {
                            planType = 1
                        }
                    }
                    planType = 0
                    KLog.d("isPurchasedWaOrWb=$planType")
                    // With planType at 0 here, both halves of the test hold, so the block runs in
                    // either business mode.
                    if (!SaveUtils.isTransBusinessBoolean() && (planType == 0 || planType == 1)
                        || SaveUtils.isTransBusinessBoolean() && (planType == 0 || planType == 2)
                    ) {
                        // The purchase is recorded before the state check below, so pending or
                        // other non-zero states are recorded too.
                        PurchaseRecorder.getInstance().recordPurchase(sku, purchase.originalJson, purchase.i())
                        // The same originalJson is parsed again for each SKU of a multi-SKU
                        // purchase.
                        val billInfoBean: BillInfoBean = JSON.parseObject(purchase.originalJson, BillInfoBean::class.java)
                        if (billInfoBean.purchaseState == 0) {
                            UIUtils.setIsPurchased(true)
                            if (purchaseStarted) {
                                // Both coupon values are reset to -1 after the received percent is
                                // read, so a later purchase does not reuse the old coupon.
                                SaveUtils.saveLeaveCouponPercent(-1)
                                //点击购买成功
                                val percent: Int = SaveUtils.hadReceiveCouponPercent()
                                KLog.d("LeaveUserCouponDialog percent=$percent")
                                // The mapping is 10 to Purchase_90_Success, 20 to
                                // Purchase_80_Success and 30 to Purchase_70_Success. Any other
                                // value, such as -1, sends no coupon event.
                                if (percent == 10) {
                                    DataAnalyticsUtil.sendEvent("Purchase_90_Success")
                                } else if (percent == 20) {
                                    DataAnalyticsUtil.sendEvent("Purchase_80_Success")
                                } else if (percent == 30) {
                                    DataAnalyticsUtil.sendEvent("Purchase_70_Success")
                                }
                                SaveUtils.saveHadReceiveCouponPercent(-1)
                                purchaseStarted = false
                                sendEvent("Subscribed_Sku", sku)
                                sendEvent("Subscribed_User", "")
                                if (SaveUtils.isTransBusinessBoolean()) {
                                    // For example, "wa_wb_mt_whatsapp_monthly_subscription"
                                    // contains both "wa_" and "wb_", so it is labelled "wawb". A
                                    // SKU with only one prefix is labelled by the business mode
                                    // ("wb" or "wa").
                                    if (sku.contains("wa_") && sku.contains("wb_")) {
                                        sendEvent(AppAnalytics.wb_Purchase_Done, "wawb")
                                    } else {
                                        sendEvent(AppAnalytics.wb_Purchase_Done, "wb")
                                    }
                                } else {
                                    if (sku.contains("wa_") && sku.contains("wb_")) {
                                        sendEvent(AppAnalytics.wa_Purchase_Done, "wawb")
                                    } else {
                                        sendEvent(AppAnalytics.wa_Purchase_Done, "wa")
                                    }
                                }
                                SaveUtils.getInstance(UIUtils.getContext()).putString("purchaseToken", purchase.purchaseToken)
                                StartTransferActivity.setNeedGetDataSize(true)
                                // The details are looked up by selectedSku, not by the loop's sku.
                                // If there is no entry, the AppsFlyer and Firebase events are
                                // skipped.
                                val productDetails: ProductDetails? = productDetailsMap[selectedSku]
                                if (productDetails != null) {
                                    AppFlyerEventHelper.addBuySuccessActionToFlyer(requireContext(), productDetails, purchase)
                                    FirebaseAnalyticsUtil.sendEvent("Yearly_subscribe_success", productDetails)
                                    FirebaseAnalyticsUtil.sendEvent("In_app_purchase_success", productDetails)
                                }
                                //内购成功，未升级购买成功
                                SparrowAnalytics.getInstance().collectExperience(AppAnalytics.Purchase_Judgment, AppAnalytics.Go_To_Purchase, AppAnalytics.Purchase_Result, AppAnalytics.Purchase_Success, AppAnalytics.Purchase_Success_Type, AppAnalytics.First_Time)
                                //挽留页购买成功
                                SparrowAnalytics.getInstance().collectExperience(AppAnalytics.Purchase_Judgment, AppAnalytics.HangUp_Purchase_Window, AppAnalytics.No_Trail_Buy_Success, "")
                            }
                            KLog.e("Billing", "goNext--onPurchasesUpdated: $sku")
                            setSubscribed(true)
                            // Both branches call goNextFromDialog(false). Only the gold yearly SKU
                            // and the monthly wa_wb SKU clear isClickSubmit and save the token and
                            // product id for upload. For other SKUs the flag stays set, so a later
                            // SKU calls forwardTrackBuy again.
                            if (isClickSubmit) {
                                KLog.e("Billing", "handleMessage: goNextTest--isClickSubmit")
                                forwardTrackBuy()
                                if (sku == AppKeyAndIdConfig.getInstance().SKU_WA_AND_WB_GOLD_YEARLY || sku == "wa_wb_mt_whatsapp_monthly_subscription") {
                                    isClickSubmit = false
                                    //保存待上传的购买信息
                                    SaveUtils.getInstance(context).putString("need_upload_purchaseToken", billInfoBean.purchaseToken)
                                    SaveUtils.getInstance(context).putString("need_upload_produtId",billInfoBean.productId)
                                    goNextFromDialog(false)
                                } else {
                                    goNextFromDialog(false)
                                }
                            }
                        }
                    }
                    // This runs for every SKU, whatever its purchase state.
                    if (sku.contains("mt") || sku.contains("mobiletrans")) {
                        isPriceShown = true
                    }
                }
            }
        }
    }
}
