package mt.cydalin.baselibrary.utils.firebase;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.SkuDetails;

import mt.cydalin.baselibrary.utils.DataAnalyticsUtil;

/**
 * Purchase events for the app-analytics service; it is not joined in this build, so they go to
 * the app's own event log with the product they concern.
 */
public class FirebaseAnalyticsUtil {

    public static void sendEvent(String event, SkuDetails skuDetails) {
        DataAnalyticsUtil.sendEvent(event, skuDetails == null ? "" : skuDetails.getSku());
    }

    public static void sendEvent(String event, ProductDetails productDetails) {
        DataAnalyticsUtil.sendEvent(event, productDetails == null ? "" : productDetails.getProductId());
    }
}
