package mt.cydalin.baselibrary.utils;

import android.content.Context;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AFInAppEventType;
import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tells the install-attribution service that a product was put in the cart and that it was
 * bought.
 */
public class AppFlyerEventHelper {

    public static void addBuyActionToFlyer(Context context, SkuDetails skuDetails) {
        if (skuDetails == null) return;
        log(context, AFInAppEventType.ADD_TO_CART, skuDetails.getSku(),
                skuDetails.getPriceAmountMicros(), skuDetails.getPriceCurrencyCode(), null);
    }

    public static void addBuyActionToFlyer(Context context, ProductDetails productDetails) {
        if (productDetails == null) return;
        long[] price = price(productDetails);
        log(context, AFInAppEventType.ADD_TO_CART, productDetails.getProductId(), price[0], currency(productDetails), null);
    }

    public static void addBuySuccessActionToFlyer(Context context, SkuDetails skuDetails, Purchase purchase) {
        if (skuDetails == null) return;
        log(context, AFInAppEventType.PURCHASE, skuDetails.getSku(),
                skuDetails.getPriceAmountMicros(), skuDetails.getPriceCurrencyCode(), purchase);
    }

    public static void addBuySuccessActionToFlyer(Context context, ProductDetails productDetails, Purchase purchase) {
        if (productDetails == null) return;
        long[] price = price(productDetails);
        log(context, AFInAppEventType.PURCHASE, productDetails.getProductId(), price[0], currency(productDetails), purchase);
    }

    private static long[] price(ProductDetails details) {
        if (details.getOneTimePurchaseOfferDetails() != null) {
            return new long[]{details.getOneTimePurchaseOfferDetails().getPriceAmountMicros()};
        }
        List<ProductDetails.SubscriptionOfferDetails> offers = details.getSubscriptionOfferDetails();
        if (offers != null && !offers.isEmpty()) {
            List<ProductDetails.PricingPhase> phases = offers.get(0).getPricingPhases().getPricingPhaseList();
            if (!phases.isEmpty()) return new long[]{phases.get(phases.size() - 1).getPriceAmountMicros()};
        }
        return new long[]{0};
    }

    private static String currency(ProductDetails details) {
        if (details.getOneTimePurchaseOfferDetails() != null) {
            return details.getOneTimePurchaseOfferDetails().getPriceCurrencyCode();
        }
        List<ProductDetails.SubscriptionOfferDetails> offers = details.getSubscriptionOfferDetails();
        if (offers != null && !offers.isEmpty()) {
            List<ProductDetails.PricingPhase> phases = offers.get(0).getPricingPhases().getPricingPhaseList();
            if (!phases.isEmpty()) return phases.get(phases.size() - 1).getPriceCurrencyCode();
        }
        return "";
    }

    private static void log(Context context, String event, String productId, long priceMicros, String currency,
                            Purchase purchase) {
        Map<String, Object> values = new HashMap<>();
        values.put(AFInAppEventParameterName.CONTENT_ID, productId);
        values.put(AFInAppEventParameterName.CURRENCY, currency);
        values.put(AFInAppEventParameterName.PRICE, priceMicros / 1_000_000.0);
        if (purchase != null) {
            values.put(AFInAppEventParameterName.REVENUE, priceMicros / 1_000_000.0);
            values.put(AFInAppEventParameterName.ORDER_ID, purchase.getOrderId());
        }
        AppsFlyerLib.getInstance().logEvent(context, event, values);
    }
}
