/*
 * Fixed price table for the five subscription products, each with a float fallback price and a "$"
 * text built from it. When a ProductDetails map holds the product, price text comes from the first
 * pricing phase of its offers; otherwise it falls back to the built-in text. cleanPrice moves a
 * trailing dollar sign to the front. format also strips leading capital letters before filling a
 * format pattern.
 */
package app.core.billing.product;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.ProductDetails;
import app.util.ErrorLogger;

import java.util.List;
import java.util.Map;

public enum ProductPrice {
    //月度
    MONTH_09(09.99f, SubscribeProduct.month09.getProductId()),
    MONTH_12(12.99f, SubscribeProduct.month12.getProductId()),

    //年度
    YEAR_23(23.99f, SubscribeProduct.year23.getProductId()),
    YEAR_29(29.99f, SubscribeProduct.year29.getProductId()),
    YEAR_39(39.99f, SubscribeProduct.year39.getProductId());

    public final float price;
    public final String productId;
    public final String defaultPrice;

    ProductPrice(float price, String productId) {
        this.price = price;
        this.productId = productId;
        // Uses the float's string form, e.g. 23.99f gives "$23.99".
        defaultPrice = "$" + price;
    }

    /**
     * Null gives an empty string, "9.99 $" becomes "$9.99" with every space removed, and other
     * text is returned unchanged.
     */
    public final String cleanPrice(@Nullable String p) {
        if (p == null) {
            return "";
        }
        if (p.endsWith(" $")) {
            return "$" + p.replace("$", "").replace(" ", "");
        }
        return p;
    }

    public float getPrice() {
        return price;
    }

    public String getDefaultPrice() {
        return defaultPrice;
    }

    /**
     * Unlike format, this keeps leading uppercase letters, so a store price such as "US$9.99" is
     * returned as is.
     */
    public String getPriceText(Map<String, ProductDetails> map) {
        if (isMapEmpty(map)) {
            return getDefaultPrice();
        }
        ProductDetails detail = map.get(productId);
        if (detail == null) {
            return getDefaultPrice();
        }

        String price = priceFromDetails(detail);

        return cleanPrice(price);
    }

    public final String priceFromDetails(@NonNull ProductDetails detail) {
        // Returns the first pricing phase of the first offer whose phase list is non-empty,
        // skipping offers with no phases. With no offers or no phases at all, the fallback text is
        // used.
        List<ProductDetails.SubscriptionOfferDetails> list = detail.getSubscriptionOfferDetails();
        if (list != null) {
            for (ProductDetails.SubscriptionOfferDetails d : list) {
                List<ProductDetails.PricingPhase> prices = d.getPricingPhases().getPricingPhaseList();
                for (ProductDetails.PricingPhase phase : prices) {
                    return phase.getFormattedPrice() + "";
                }
            }
        }
        return getDefaultPrice();
    }

    /**
     * 获取价格
     *
     * @param map map
     * @return 价格
     */
    public String getFormattedPrice(Map<String, ProductDetails> map) {
        return formatPrice(map, "%s");
    }

    /**
     * 价格格式化
     *
     * @param priceWrapper model
     * @param format       format
     * @return 价格
     */
    public String formatPrice(Map<String, ProductDetails> priceWrapper, String format) {
        if (isMapEmpty(priceWrapper)) {
            return format(null, format);
        }
        // A key mapped to null also reaches format with null and uses the fallback price.
        if (priceWrapper.containsKey(productId)) {
            ProductDetails detail = priceWrapper.get(productId);
            return format(detail, format);
        }
        return format(null, format);
    }

    public final String format(@Nullable ProductDetails detail, String format) {
        if (detail != null) {
            String price = priceFromDetails(detail);
            // For example, store text "US$9.99" with format "%s" becomes "$9.99".
            return String.format(format, stripLeadingUppercase(cleanPrice(price)));
        }
        return String.format(format, stripLeadingUppercase(getDefaultPrice()));
    }

    public String getProductId() {
        return productId;
    }

    public final boolean isMapEmpty(@Nullable Map<String, ProductDetails> map) {
        return map == null || map.size() == 0;
    }

    // Strips leading ASCII uppercase letters; a null, empty or all-uppercase text ends in the logged exception
    public final String stripLeadingUppercase(String in) {
        try {
            while (isUpperAscii(in.charAt(0))) {
                in = in.substring(1);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return in;
    }

    public final boolean isUpperAscii(char input) {
        // Only the 26 ASCII capitals count, so a letter such as "É" stops the stripping.
        return (input >= 'A' && input <= 'Z');
    }
}
