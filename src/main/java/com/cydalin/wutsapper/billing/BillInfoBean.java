package com.cydalin.wutsapper.billing;

/**
 * The fields of a store purchase's JSON that the billing screens read.
 */
public class BillInfoBean {
    private String productId;
    private String purchaseToken;
    private int purchaseState;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public void setPurchaseState(int purchaseState) {
        this.purchaseState = purchaseState;
    }
}
