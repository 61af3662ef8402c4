/*
 * Holds billing event settings: SKU lists for buying and for free trials, an alert, and A/B test
 * entries. A non-null activity replaces all three of the bean's own buy, free-trial and alert
 * values as a whole, even where the activity's field is null. The setters write only the bean's
 * private fields, so once activity is set they no longer change what the getters return. The
 * nested types are plain data holders whose toString methods build debug text.
 */
package com.cydalin.wutsapper.billing.event;

import java.util.List;

public class EventBean
{
     /**
      * When non-null, the getters read from this object and ignore the private fields below.
      */
     public EventActivityBean activity;

     /**
      * Fallback values, returned only while activity is null.
      */
     private SkuBean free_trial_buy;
     private SkuBean buy;
     private AlertBean alert;

     /**
      * May be null; toString then prints the text null.
      */
     public List<ABTestInfo> ab_test;

    // Values from the activity take precedence over the bean's own fields
    public AlertBean getAlert() {
        // Example: with activity set, activity.alert null and the alert field set, this returns
        // null and does not fall back.
        return activity != null ? activity.alert : alert;
    }

    public SkuBean getBuy() {
        return activity != null ? activity.buy : buy;
    }

    public SkuBean getFree_trial_buy() {
        return activity != null ? activity.free_trial_buy : free_trial_buy;
    }


    public void setAlert(AlertBean alert) {
        this.alert = alert;
    }

    public void setBuy(SkuBean buy) {
        this.buy = buy;
    }

    public void setFree_trial_buy(SkuBean free_trial_buy) {
        this.free_trial_buy = free_trial_buy;
    }

    /**
     * Shared shape for both the buy and free_trial_buy slots: a header image plus the SKU entries.
     */
    public static class SkuBean{

        public String header_img;
        public List<SkuInfo> sku_list;

        @Override
        public String toString() {
            return "SkuBean{" +
                    "sku_list=" + sku_list +
                    ", header_img='" + header_img + '\'' +
                    '}';
        }
    }

    public static class SkuInfo
    {

        public String sku;
        public double sku_off;
        public String tag;
        public String button_text;
        /**
         * Starts as the string "-1" rather than null when no value is assigned.
         */
        public String trial_tip = "-1";
        public boolean isCheck = false;// 选择的套餐
        public String planId = "";     // 付费计划ID
        public String warningId = "";  // 付费警告语ID
        /**
         * Like planId and warningId, these start as empty strings, so unset values read as "" and
         * not null.
         */
        public String offerId = "";
        public String paymentCycle = "";

        @Override
        public String toString() {
            // Prints only sku, sku_off, tag and button_text; trial_tip, isCheck and the id fields
            // are left out.
            return "SkuInfo{" +
                    "sku='" + sku + '\'' +
                    ", sku_off=" + sku_off +
                    ", tag='" + tag + '\'' +
                    ", button_text='" + button_text + '\'' +
                    '}';
        }
    }

    public static class AlertBean
    {
        public int start_alert_count;
        public String alert_url;

        public String sku;

        public double sku_off;

        public int id;

        public String header_img;

        // 检查当前的订阅
        public int check_purchased = 0;

        @Override
        public String toString() {
            // check_purchased is left out of this text.
            return "AlertBean{" +
                    "start_alert_count=" + start_alert_count +
                    ", alert_url='" + alert_url + '\'' +
                    ", sku='" + sku + '\'' +
                    ", sku_off=" + sku_off +
                    ", id=" + id +
                    ", header_img='" + header_img + '\'' +
                    '}';
        }
    }

    /**
     * One A/B test entry; test_id starts empty and plan starts at 0 when unset.
     */
    public static class ABTestInfo {
        public String test_id = "";
        public int plan = 0;

        @Override
        public String toString() {
            return "ABTestInfo{" +
                    "test_id='" + test_id + '\'' +
                    ", plan=" + plan +
                    '}';
        }
    }

    /**
     * Override set read by EventBean's getters; new_alert has no counterpart in EventBean and is
     * reached only through activity.
     */
    public static class EventActivityBean
    {
        public SkuBean buy;
        public SkuBean free_trial_buy;
        public AlertBean alert;
        public NewAlertBean new_alert;

        @Override
        public String toString() {
            // The label is EventBean, not this class's own name, so this text looks the same as
            // the outer bean's.
            return "EventBean{" +
                    "free_trial_buy=" + free_trial_buy +
                    ", buy=" + buy +
                    ", alert=" + alert +
                    ", new_alert=" + new_alert +
                    '}';
        }
    }

    /**
     * Wraps a single NewVersionBean.
     */
    public static class NewAlertBean
    {
        public EventBean.NewVersionBean new_version;

        @Override
        public String toString() {
            return "NewAlertBean{" +
                    "new_version=" + new_version +
                    '}';
        }
    }

    public static class NewVersionBean
    {
        public String id;
        public String image;
        public String title;
        public String body;
        public String button_text;
        public String version;
        public String mod;

        @Override
        public String toString() {
            return "NewVersionBean{" +
                    "id=" + id +
                    ", image='" + image + '\'' +
                    ", title='" + title + '\'' +
                    ", body='" + body + '\'' +
                    ", button_text='" + button_text + '\'' +
                    ", version='" + version + '\'' +
                    ", mod='" + mod + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        // Goes through the getters, so it shows the activity's values when activity is set, not
        // the private fields.
        return "EventBean{" +
                "free_trial_buy=" + getFree_trial_buy() +
                ", buy=" + getBuy() +
                ", alert=" + getAlert() +
                ", ab_test=" + (ab_test != null ? ab_test.toString() : "null") +
                '}';
    }
}
