package com.cydalin.billingwarper

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.cydalin.wutsapper.billing.BillInfoBean
import mt.cydalin.baselibrary.config.AppKeyAndIdConfig
import mt.cydalin.baselibrary.utils.AppFlyerEventHelper
import mt.cydalin.baselibrary.utils.DataAnalyticsUtil
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.utils.firebase.FirebaseAnalyticsUtil
import mt.cydalin.baselibrary.utils.klog.KLog
import qe.PurchaseStore
import analytics.AnalyticsTracker

suspend fun BillingToAndActivity.onPurchasesUpdatedBody(purchaseList: List<Purchase>) {
    if (!purchaseList.isEmpty()) {
         val purchaseIterator = purchaseList.iterator()
        while (true) {
            while(true) {
                while(true) {
                    while(true) {
                        do {
                            do {
                                if (!purchaseIterator.hasNext()) {
                                    dismissLoadingDialog();
                                    return
                                }
                                val purchaseItem = purchaseIterator.next()
                                KLog.e("Billing",  "purchase：json: " + purchaseItem);
                                KLog.e("Billing", "acc: " + purchaseItem.getAccountIdentifiers()?.getObfuscatedAccountId());
                            } while(purchaseItem.getPurchaseState() != 1);
                        } while(purchaseItem.getSkus().size <= 0);

                        setPurchased(true)
                        val skuIterator: Iterator<String> = purchaseItem.getSkus().iterator();
                        while (skuIterator.hasNext()) {
                            val sku: String = skuIterator.next()
                            SaveUtils.saveIsBuySku(true);
                            billingManager().consumeAsync(purchaseItem.getPurchaseToken());
                            if (isPurchasedWaOrWb() != 0) {
                                if (isPurchasedWaOrWb() == 1) {
                                    setPurchasedWaOrWb(0)
                                } else {
                                    setPurchasedWaOrWb(2)
                                }

                                if (isPurchasedWaOrWb() == 2) {
                                    setPurchasedWaOrWb(0)
                                } else {
                                    setPurchasedWaOrWb(1)
                                }
                            }

                            setPurchasedWaOrWb(0)
                            if (!SaveUtils.isTransBusinessBoolean() && (isPurchasedWaOrWb() == 0 || isPurchasedWaOrWb() == 1) || SaveUtils.isTransBusinessBoolean() && (isPurchasedWaOrWb() == 0 || isPurchasedWaOrWb() == 2)) {
                                PurchaseStore.getInstance().savePurchase(sku, purchaseItem.getOriginalJson(), purchaseItem.getSignature())
                                val billBean = mt.cydalin.baselibrary.utils.JSONUtils.parseObject(purchaseItem.getOriginalJson(), BillInfoBean::class.java)
                                UIUtils.setIsPurchased(true)
                                setPurchased(true)
                                KLog.e("Billing","goNext--onPurchasesUpdated: " + sku);
                                if (isShowGoogleBuyDialog()) {
                                    setShowGoogleBuyDialog(false);
                                    SaveUtils.saveLeaveCouponPercent(-1);
                                    val hadReceiveCouponPercent = SaveUtils.hadReceiveCouponPercent()
                                    KLog.d("LeaveUserCouponDialog percent=" + hadReceiveCouponPercent, *arrayOfNulls<Any>(0));
                                    when (hadReceiveCouponPercent) {
                                        10 -> {
                                           DataAnalyticsUtil.sendEvent("Purchase_90_Success")
                                      }
                                        20 -> {
                                            DataAnalyticsUtil.sendEvent("Purchase_80_Success")
                                     }
                                        30 -> {
                                            DataAnalyticsUtil.sendEvent("Purchase_70_Success")
                                        }
                                  }

                                    SaveUtils.saveHadReceiveCouponPercent(-1);
                                    sendEvent("Subscribed_User", "");
                                    sendEvent("Subscribed_Sku", sku);
                                    val skuDetails: ProductDetails? = skuDetailsList().get(mPayItem)

                                    if (skuDetails != null) {
                                        AppFlyerEventHelper.addBuySuccessActionToFlyer(context(), skuDetails, purchaseItem);
                                        FirebaseAnalyticsUtil.sendEvent("Yearly_subscribe_success", skuDetails);
                                        FirebaseAnalyticsUtil.sendEvent("In_app_purchase_success", skuDetails);
                                    }

                                    SaveUtils.getInstance(UIUtils.getContext()).putString("purchaseToken", billBean?.getPurchaseToken());
                                    AnalyticsTracker.onPurchaseSuccess();
                                }

                                if (isClickSubmit()) {
                                   KLog.e("Billing", "handleMessage: goNextTest--isClickSubmit");
                                   sendBuySuccessEvent();
                                    if (sku == AppKeyAndIdConfig.getInstance().getSKU_WA_AND_WB_GOLD_YEARLY() || sku == "wa_wb_mt_whatsapp_monthly_subscription") {
                                        mt.cydalin.baselibrary.utils.SaveUtils.getInstance(this).putString("need_upload_purchaseToken", billBean?.getPurchaseToken());
                                        mt.cydalin.baselibrary.utils.SaveUtils.getInstance(this).putString("need_upload_produtId", billBean?.getProductId());
                                        setClickSubmit(false)
                                        goNextStep(false);
                                    } else {
                                        goNextStep(false)

                                    }
                                }
                            }

                            if (sku.contains("mt") || sku.contains("mobiletrans")) {
                                setBuyMobileTrans(true)
                            }
                        }
                    }
                }
            }
        }
    } else {
        dismissLoadingDialog();
    }
}
