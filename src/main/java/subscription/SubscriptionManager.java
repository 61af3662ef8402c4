package subscription;

import app.core.billing.product.SubscribeProduct;

/**
 * Subscription facts for the analytics: which of the app's subscriptions a product id is.
 */
public enum SubscriptionManager {
    INSTANCE;

    /**
     * The subscription's name (month09, year29, ...), or "" for an id that is none of them.
     */
    public String getSubscriptionType(String productId) {
        for (SubscribeProduct product : SubscribeProduct.values()) {
            if (product.getProductId().equals(productId)) {
                return product.name();
            }
        }
        return "";
    }
}
