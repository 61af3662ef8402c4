package com.cydalin.billing.product;

import com.android.billingclient.api.ProductDetails;

import java.util.Currency;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.core.billing.product.SubscribeProduct;

/**
 * The plans the VIP page shows, each a product with the price it shows until Play answers with
 * its details. An ORIGINAL plan is the contrast product whose price is shown struck through.
 */
public enum ProductInstance {
    PREMIUM_WEEK(ProductSkuId.week_sku_0799.getProductId(), 7.99f),
    PREMIUM_WEEK_ORIGINAL(SubscribeProduct.month12.getProductId(), 12.99f),
    PREMIUM_YEAR(SubscribeProduct.year29.getProductId(), 29.99f),
    PREMIUM_YEAR_ORIGINAL(SubscribeProduct.year39.getProductId(), 39.99f),
    // The Christmas page: monthly and yearly offers, with the regular plans struck through.
    MONTH_09(SubscribeProduct.month09.getProductId(), 9.99f),
    MONTH_12(SubscribeProduct.month12.getProductId(), 12.99f),
    YEAR_23(SubscribeProduct.year23.getProductId(), 23.99f),
    YEAR_39(SubscribeProduct.year39.getProductId(), 39.99f);

    private final String productId;
    private final float defaultPrice;

    ProductInstance(String productId, float defaultPrice) {
        this.productId = productId;
        this.defaultPrice = defaultPrice;
    }

    /** The plan of the page's first row. */
    public static ProductInstance getFirstItemProduct() {
        return PREMIUM_WEEK;
    }

    public String getProductId() {
        return productId;
    }

    /** The price text put into format, e.g. "%s" gives "$7.99" until Play's details are known. */
    public String getPrice(Map<String, ProductDetails> map, String format) {
        ProductDetails.PricingPhase phase = findPhase(map);
        String price = phase != null ? phase.getFormattedPrice() : "$" + defaultPrice;
        return String.format(format, price);
    }

    /** The price as a number without its currency, e.g. 29.99. */
    public float getDescribePriceNoUnit(Map<String, ProductDetails> map) {
        ProductDetails.PricingPhase phase = findPhase(map);
        return phase != null ? phase.getPriceAmountMicros() / 1_000_000f : defaultPrice;
    }

    /** The currency sign the price is shown in, "$" until Play's details are known. */
    public String getDescribeUnit(Map<String, ProductDetails> map) {
        ProductDetails.PricingPhase phase = findPhase(map);
        if (phase == null) {
            return "$";
        }
        try {
            return Currency.getInstance(phase.getPriceCurrencyCode()).getSymbol(Locale.getDefault());
        } catch (IllegalArgumentException e) {
            return phase.getPriceCurrencyCode();
        }
    }

    // The first pricing phase of the first offer, or null when the map holds no details for it.
    private ProductDetails.PricingPhase findPhase(Map<String, ProductDetails> map) {
        ProductDetails details = map == null ? null : map.get(productId);
        if (details == null || details.getSubscriptionOfferDetails() == null) {
            return null;
        }
        for (ProductDetails.SubscriptionOfferDetails offer : details.getSubscriptionOfferDetails()) {
            List<ProductDetails.PricingPhase> phases = offer.getPricingPhases().getPricingPhaseList();
            if (!phases.isEmpty()) {
                return phases.get(0);
            }
        }
        return null;
    }
}
