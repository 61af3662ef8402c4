/*
 * Lists the five subscription product ids; their declaration order sets the order of
 * ProductManager's id list.
 */
package app.core.billing.product;

public enum SubscribeProduct {
    month09("drfonekit_subscribe_monthly_9.99notrial"),
    month12("drfone_contrast_month"),
    year23("drfonekit_subscribe_yearly_23.99usd"),
    year29("drfonekit_subscribe_yearly_29.99usd"),
    year39("drfone_contrast_year");

    public final String productId;

    SubscribeProduct(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }
}
