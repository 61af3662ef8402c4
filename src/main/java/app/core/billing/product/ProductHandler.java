/*
 * Runs one of three callbacks, chosen by whether a product id is monthly, yearly or neither, and
 * carries a result in value. The constructor dispatches at once, so subclasses act during
 * construction.
 */
package app.core.billing.product;

import app.network.FeatureFlags;

public abstract class ProductHandler<T extends Object> {
    public T value;

    public ProductHandler(String productId) {
        // The callbacks run before any subclass field initializer or constructor body; value has
        // no initializer here, so whatever they store stays.
        dispatch(productId);
    }

    public final void dispatch(String productId) {
        if (ProductManager.INSTANCE.isMonthly(productId)) {
            onMonthly();
        } else if (ProductManager.INSTANCE.isYearly(productId)) {
            onYearly();
        } else {
            // Outside release mode an unknown id throws, and only release builds fall through to
            // onUnknown.
            if (!FeatureFlags.isReleaseMode()) {
                throw new RuntimeException("未知 product id " + productId);
            }
            onUnknown();
        }
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public abstract void onMonthly();

    public abstract void onYearly();

    public abstract void onUnknown();
}
