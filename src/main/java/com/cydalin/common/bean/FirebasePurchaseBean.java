/*
 * Purchase data for a Firebase event: revenue, period, renewal flag and purchase time, with
 * defaults of zero and a validity check on the required values.
 */
package com.cydalin.common.bean;

/**
 * @description: firebase事件bean
 */
public class FirebasePurchaseBean {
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

    public FirebasePurchaseBean() {
        // Zero defaults keep the wrapper fields non-null, so isAValid can unbox them safely right
        // after construction.
        period = 0;
        revenue = 0D;
        is_renew = 0;
        created_at = 0L;

    }

    /**
     * 判断数据是不是有效的
     *
     * @return true 有效的数据，false 无效的数据
     */
    public boolean isAValid() {
        // True only when period, revenue and created_at are all non-zero; is_renew is not checked.
        // For example, period 1, revenue 9.99 and a non-zero time gives true, and revenue 0 gives
        // false. Fields set to null later would fail on unboxing here.
        return period != 0 && revenue != 0 && created_at != 0;
    }

    @Override
    public String toString() {
        return "FirebasePurchaseBean{" +
                "period=" + period +
                ", revenue=" + revenue +
                ", is_renew=" + is_renew +
                ", created_at=" + created_at +
                '}';
    }
}
