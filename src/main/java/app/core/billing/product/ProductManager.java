/*
 * Singleton enum that maps subscription product ids to prices and purchase-state labels. Its id
 * list comes from SubscribeProduct at construction, and prices come from ProductPrice. isMonthly
 * and isYearly sort ids into the two plan groups that getPurchaseState and ProductHandler branch
 * on.
 */
package app.core.billing.product;

import android.text.TextUtils;
import android.util.Log;

import com.cydalin.common.module.app.AppModuleApplication;

import app.network.FeatureFlags;
import app.account.AccountManager2;
import app.language.TagUtils;

import java.util.ArrayList;
import java.util.List;

public enum ProductManager {
    INSTANCE;
    public final List<String> productIds;

    ProductManager() {
        // Filled once, in SubscribeProduct declaration order, with five ids; getProductIds hands
        // out this same list.
        productIds = new ArrayList<>();
        for (SubscribeProduct product : SubscribeProduct.values()) {
            productIds.add(product.getProductId());
        }
    }

    /**
     * Does a linear scan of ProductPrice, e.g. the month12 id returns 12.99f. An unknown id logs
     * and throws in debug mode and otherwise yields 0.
     */
    public float getPrice(String productId) {
        for (ProductPrice price : ProductPrice.values()) {
            if (productId.equals(price.getProductId())) {
                return price.getPrice();
            }
        }
        if (FeatureFlags.isDebugMode()) {
            Log.d(TagUtils.getTag(), productId + " 不存在");
            throw new IllegalArgumentException();
        }
        return 0;
    }

    public List<String> getProductIds() {
        return productIds;
    }

    public String getPurchaseState(String productId) {
        // For a null or empty id, an available account manager gives loginWithoutQuantity for a
        // logged-in user and proNoId for a logged-out one, while an unavailable manager gives
        // non_purchased.
        if (TextUtils.isEmpty(productId)) {
            AccountManager2 manager = AccountManager2.getInstance(AppModuleApplication.currentApp);
            // The else belongs to the inner if, so an unavailable manager falls through to the
            // return below.
            if (manager.isAvailable())
                if (manager.isLoggedIn())
                    return "loginWithoutQuantity";
                else
                    return "proNoId";
            return "non_purchased";
        } else {
            if (ProductManager.INSTANCE.isMonthly(productId)) {
                return "monthly";
            } else if (ProductManager.INSTANCE.isYearly(productId)) {
                return "yearly";
            }
            return "non_purchased";
        }
    }

    public boolean isMonthly(String productId) {
        // Calling equals on the constant with productId as the argument makes a null id simply
        // false.
        return SubscribeProduct.month09.getProductId().equals(productId)
                || SubscribeProduct.month12.getProductId().equals(productId);
    }

    public boolean isYearly(String productId) {
        return SubscribeProduct.year23.getProductId().equals(productId)
                || SubscribeProduct.year29.getProductId().equals(productId)
                || SubscribeProduct.year39.getProductId().equals(productId);
    }
}
