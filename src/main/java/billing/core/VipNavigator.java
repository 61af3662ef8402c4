/*
 * Starts billing for the app and opens the VIP pages. setupBilling builds a BillingManager that
 * restores subscription history. On each purchase list it marks the account ready and records each
 * purchase, or, when the list is empty, lets a user-info request decide readiness. Each start
 * method builds an intent for VipActivity or VipEnhanceActivity, adds its extra, and logs instead
 * of throwing if the launch fails.
 */
package billing.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.android.billingclient.api.Purchase;
import com.cydalin.billing.ui.activity.VipActivity;
import com.cydalin.billing.ui.activity.VipEnhanceActivity;
import com.cydalin.common.module.app.AppModuleApplication;

import app.purchase.order.PurchaseOrderRecorder;
import app.core.billing.product.ProductPrice;
import app.core.billing.product.SubscribeProduct;
import app.network.FeatureFlags;
import app.account.AccountManager2;
import app.network.wsid.UserInfoRequest;
import app.util.ErrorLogger;

import java.util.List;

/**
 * 会员导航
 */
public class VipNavigator {

    public static void setupBilling(Context context) {
        // 调试模式下校验商品实例与 id 数量一致
        if (FeatureFlags.isDebugMode() && (ProductPrice.values().length != SubscribeProduct.values().length)) {
            throw new ExceptionInInitializerError("product 实例 & id 数量不一致");
        }
        BillingManager billingManager = new BillingManager(context, new BillingManager.BillingListener() {
            @Override
            public void onPurchasesLoaded(List<Purchase> purchases) {
                if (purchases == null) {
                    return;
                }

                AccountManager2 accountManager = AccountManager2.getInstance(context);
                // One purchase is enough to mark the account ready; recordPurchaseIfNew is given
                // every purchase, including ones seen on earlier loads.
                if (purchases.size() > 0) {
                    accountManager.setReady(true);
                    for (Purchase curPurchase : purchases) {
                        PurchaseOrderRecorder.INSTANCE.recordPurchaseIfNew(curPurchase);
                    }
                } else {
                    // An empty list passes setReady as the callback, so the server's answer
                    // decides readiness.
                    new UserInfoRequest().getUserInfo(accountManager::setReady);
                }
            }

            @Override
            public void onReady() {

            }

            @Override
            public void onError(int responseCode) {
                // showError reports through this listener's onMessage, which is empty, so errors
                // end there.
                ErrorMessageHandler.showError(this, responseCode);
            }

            @Override
            public void onMessage(String message) {

            }
        }, true);

        // Read right after construction; it stays -1 until the connection's setup callback has
        // stored a code, and in that case this extra query is skipped.
        if (billingManager.getResponseCode() == 0) {
            billingManager.queryPurchases();
        }
    }

    /**
     * 跳转订阅界面，并设置VipActivity 跳转的 Target Activity
     */
    public static void startVipActivityWithExtra(Activity activity, Class<? extends Activity> cls) {
        try {
            Intent target = new Intent(activity, getVipActivityClass());
            // The target class travels as a Serializable extra under "toClass".
            target.putExtra("toClass", cls);
            activity.startActivity(target);
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }

    public static void startVipActivity(Context activity) {
        try {
            Intent target = new Intent(activity, getVipActivityClass());
            activity.startActivity(target);
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }

    public static void startVipActivityForResult(Activity activity, int requestCode) {
        try {
            Intent target = new Intent(activity, getVipActivityClass());
            activity.startActivityForResult(target, requestCode);
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }

    public static void startVipActivityFromFragment(Fragment fragment, int requestPurchaseCode) {
        try {
            // The intent uses the current application as its context, while the fragment receives
            // the result.
            Intent target = new Intent(AppModuleApplication.currentApp, getVipActivityClass());
            fragment.startActivityForResult(target, requestPurchaseCode);
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }

    public static void startVipActivityBackHome(Activity activity, boolean fromWeb) {
        try {
            Intent target = new Intent(activity, getVipActivityClass());
            target.putExtra("type_back_home", fromWeb);
            activity.startActivity(target);
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }

    public static void startVipEnhanceActivityForResult(Activity activity, int requestCode) {
        try {
            Intent target = new Intent(activity, getVipEnhanceActivityClass());
            activity.startActivityForResult(target, requestCode);
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }

    /**
     * Both page classes are resolved here, so every start method follows a change to them.
     */
    public static Class<? extends Activity> getVipActivityClass() {
        return VipActivity.class;
    }

    public static Class<? extends Activity> getVipEnhanceActivityClass() {
        return VipEnhanceActivity.class;
    }
}
