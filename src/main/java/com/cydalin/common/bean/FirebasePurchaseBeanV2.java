/*
 * The same purchase data as FirebasePurchaseBean plus a transaction id, and a validity check that
 * also requires that id to be non-empty.
 */
package com.cydalin.common.bean;

import android.text.TextUtils;

/**
 * @description: firebase事件bean
 */
public class FirebasePurchaseBeanV2 {
    /**
     * 价格
     */
    public Double revenue;
    /**
     * 产品期限
     */
    public Integer period;
    /**
     * 是否是续订订单，0 值表示 new，1 表示 renewal
     */
    public Integer is_renew;
    /**
     * 购买时间
     */
    public Long created_at;

    /**
     * 交易订单号
     */
    public String transaction_id;

    public FirebasePurchaseBeanV2() {
        period = 0;
        revenue = 0D;
        is_renew = 0;
        created_at = 0L;
        // Empty string default, which isAValid treats as missing.
        transaction_id = "";
    }

    /**
     * 判断数据是不是有效的
     *
     * @return true 有效的数据，false 无效的数据
     */
    public boolean isAValid() {
        // Adds a non-empty transaction_id to the other checks; period 1, revenue 4.99, a non-zero
        // time and an empty id still gives false.
        return period != 0 && revenue != 0 && created_at != 0 && !TextUtils.isEmpty(transaction_id);
    }

    @Override
    public String toString() {
        // Output starts with the label FirebasePurchaseBean, the same label the first version
        // uses.
        return "FirebasePurchaseBean{" +
                "period=" + period +
                ", revenue=" + revenue +
                ", is_renew=" + is_renew +
                ", created_at=" + created_at +
                ", transaction_id='" + transaction_id + '\'' +
                '}';
    }
}
