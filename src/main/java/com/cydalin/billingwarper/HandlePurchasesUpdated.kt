/*
 * Handles a batch of purchase updates for BillingActivity. Each purchase is logged and its token
 * is passed to consumeAsync, and then each SKU in it is processed. A SKU that passes the
 * business-mode check is saved in PurchaseStore, and its original JSON is parsed into
 * BillInfoBean. A purchaseState of 0 marks the user as purchased. If isBuyRightNow is set, coupon
 * state is reset and analytics events are sent to several trackers; if isClickSubmit is set, the
 * activity moves on through goNextWithTry. The isPurchased, isBuyRightNow, isClickSubmit and
 * isBuyMobileTrans flags are BillingActivity fields that this function sets or clears.
 */
package com.cydalin.billingwarper

import com.alibaba.fastjson.JSON
import com.android.billingclient.api.Purchase
import com.cydalin.wutsapper.billing.BillInfoBean
import com.ws.socialtransfer.activity.step_childs.StartTransferActivity
import mt.cydalin.baselibrary.config.AppKeyAndIdConfig
import mt.cydalin.baselibrary.utils.AppFlyerEventHelper
import mt.cydalin.baselibrary.utils.DataAnalyticsUtil
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.utils.firebase.FirebaseAnalyticsUtil
import mt.cydalin.baselibrary.utils.klog.KLog
import mt.cydalin.baselibrary.utils.sparrow.AppAnalytics
import mt.cydalin.baselibrary.utils.sparrow.SparrowAnalytics
import purchases.PurchaseStore

/**
 * BillingActivity 文件中关于支付的处理方法在此
 */

internal fun BillingActivity.handlePurchasesUpdated(purchaseList: List<Purchase>?) {
    // A null or empty list does nothing.
    if (purchaseList != null && purchaseList.isNotEmpty()) {
        for (purchase in purchaseList) {
            KLog.e("Billing", "purchase：json: " + purchase)
            KLog.e("Billing", *arrayOf<Any?>("acc: " + purchase.accountIdentifiers?.obfuscatedAccountId))
            // Consumption is requested before any SKU check, so every delivered purchase is
            // consumed whether or not its SKUs are accepted later.
            mBillingManager.consumeAsync(purchase.purchaseToken)
            val skuList = purchase.skus
            // A purchase with no SKUs is still consumed but sets no flags.
            if (skuList.size > 0) {
                isPurchased = true
                for (sku2 in skuList) {
                    if (isPurchasedWaOrWb != 0) {
                        if (isPurchasedWaOrWb == 1) {
                            isPurchasedWaOrWb = 0
                        } else {
                            isPurchasedWaOrWb = 2
                        }
                        if (isPurchasedWaOrWb == 2) {
                            isPurchasedWaOrWb = 0
                        } else {
                            isPurchasedWaOrWb = 1
                        }
                    }
                    isPurchasedWaOrWb = 0
                    KLog.d("isPurchasedWaOrWb=" + isPurchasedWaOrWb)
                    // In trans-business mode a SKU is accepted when isPurchasedWaOrWb is 0 or 2;
                    // in the other mode it is accepted when the value is 0 or 1.
                    if (!SaveUtils.isTransBusinessBoolean() && (isPurchasedWaOrWb == 0 || isPurchasedWaOrWb == 1)
                        || SaveUtils.isTransBusinessBoolean() && (isPurchasedWaOrWb == 0 || isPurchasedWaOrWb == 2)) {
                        // This runs once per accepted SKU, so a purchase with two SKUs is saved
                        // twice with the same JSON and signature.
                        PurchaseStore.getInstance().savePurchase(sku2, purchase.originalJson, purchase.signature)
                        val json = purchase.originalJson
                        val billInfoBean = JSON.parseObject(json, BillInfoBean::class.java)
                        // Only a parsed purchaseState of 0 goes on; any other state skips both the
                        // analytics and the navigation below.
                        if (billInfoBean.purchaseState == 0) {
                            UIUtils.setIsPurchased(true)
                            if (isBuyRightNow) {
                                // The received coupon percent picks the event. For example, 20
                                // sends Purchase_80_Success, and any value other than 10, 20 or 30
                                // sends nothing.
                                SaveUtils.saveLeaveCouponPercent(-1)
                                val percent = SaveUtils.hadReceiveCouponPercent()
                                KLog.d("LeaveUserCouponDialog percent=" + percent)
                                when (percent) {
                                    10 -> {
                                        DataAnalyticsUtil.sendEvent("Purchase_90_Success")
                                    }
                                    20 -> {
                                        DataAnalyticsUtil.sendEvent("Purchase_80_Success")
                                    }
                                    30 -> {
                                        DataAnalyticsUtil.sendEvent("Purchase_70_Success")
                                    }
                                    else -> {}
                                }
                                // The received percent is reset to -1, so a later purchase does
                                // not report the same coupon again.
                                SaveUtils.saveHadReceiveCouponPercent(-1)
                                // Clearing the flag here means a second update in the same buy-now
                                // flow skips this whole analytics block.
                                isBuyRightNow = false
                                sendEvent("Subscribed_Sku", sku2)
                                sendEvent("Subscribed_User", "")
                                if (SaveUtils.isTransBusinessBoolean()) {
                                    // The label is "wawb" only when the SKU contains both "wa_"
                                    // and "wb_". For example, "wa_wb_gold" gives "wawb" and
                                    // "wb_monthly" gives "wb".
                                    sendEvent(AppAnalytics.wb_Purchase_Done, if (sku2.contains("wa_") && sku2.contains("wb_")) "wawb" else "wb")
                                } else {
                                    sendEvent(AppAnalytics.wa_Purchase_Done, if (sku2.contains("wa_") && sku2.contains("wb_")) "wawb" else "wa")
                                }
                                SaveUtils.getInstance(UIUtils.getContext()).putString("purchaseToken", purchase.purchaseToken)
                                StartTransferActivity.setNeedGetDataSize(true)
                                // Details are looked up by payItem, the item picked in the
                                // activity, not by sku2; if none are found, the flyer and Firebase
                                // events are skipped.
                                val skuDetails = skuDetailsList.get(payItem)
                                if (skuDetails != null) {
                                    val context = requireContext()
                                    AppFlyerEventHelper.addBuySuccessActionToFlyer(context, skuDetails, purchase)
                                    FirebaseAnalyticsUtil.sendEvent("Yearly_subscribe_success", skuDetails)
                                    FirebaseAnalyticsUtil.sendEvent("In_app_purchase_success", skuDetails)
                                }
                                SparrowAnalytics.getInstance().collectExperience(
                                    AppAnalytics.Purchase_Judgment,
                                    AppAnalytics.Go_To_Purchase,
                                    AppAnalytics.Purchase_Result,
                                    AppAnalytics.Purchase_Success,
                                    AppAnalytics.Purchase_Success_Type,
                                    AppAnalytics.First_Time
                                )
                                SparrowAnalytics.getInstance().collectExperience(
                                    AppAnalytics.Purchase_Judgment,
                                    AppAnalytics.HangUp_Purchase_Window,
                                    AppAnalytics.No_Trail_Buy_Success,
                                    ""
                                )
                            }
                            KLog.e("Billing", "goNext--onPurchasesUpdated: $sku2")
                            isPurchased = true
                            if (isClickSubmit) {
                                KLog.e("Billing", "handleMessage: goNextTest--isClickSubmit")
                                invokeSendBuySuccessEvent()
                                // For the combined yearly gold SKU or the wa_wb monthly SKU, the
                                // token and productId are stored for upload and isClickSubmit is
                                // cleared. For any other SKU the flag stays set, so later SKUs in
                                // the same batch also reach goNextWithTry.
                                if (sku2 == AppKeyAndIdConfig.getInstance().getSKU_WA_AND_WB_GOLD_YEARLY() || sku2 == "wa_wb_mt_whatsapp_monthly_subscription") {
                                    isClickSubmit = false
                                    SaveUtils.getInstance(context).putString("need_upload_purchaseToken", billInfoBean.purchaseToken)
                                    SaveUtils.getInstance(context).putString("need_upload_produtId", billInfoBean.productId)
                                    goNextWithTry(false)
                                } else {
                                    goNextWithTry(false)
                                }
                            }
                        }
                    }
                    //判断购卖的是否为麦通
                    if (sku2.contains("mt") || sku2.contains("mobiletrans")) {
                        // This check runs for every SKU, whatever its acceptance or purchase
                        // state. Because the match is on a plain substring,
                        // "wa_wb_mt_whatsapp_monthly_subscription" also sets the flag.
                        isBuyMobileTrans = true
                    }
                }
            }
        }
    }
}
