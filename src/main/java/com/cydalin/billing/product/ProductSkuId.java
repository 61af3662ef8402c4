/*
 * Maps each enum constant to a product ID string, returned by getProductId.
 */
package com.cydalin.billing.product;

public enum ProductSkuId {

    week_sku_0799("drfonekit-weekly-sale-subscription");


    private final String productId;

    ProductSkuId(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }
}
