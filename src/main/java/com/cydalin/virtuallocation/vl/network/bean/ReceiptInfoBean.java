/*
 * Holds one purchase receipt as public mutable fields with no validation, and its toString renders
 * them as a single-line JSON-style object.
 */
package com.cydalin.virtuallocation.vl.network.bean;

public class ReceiptInfoBean {
    public int ack_status;
    public String amount;
    public boolean auto_renewing;
    public int consumption_state;
    public String country;
    public String currency;
    public String developer_payload;
    public String expiry_time_millis;
    public String kind;
    public String notify_type;
    public String order_num;
    public String order_time;
    public int order_type;
    public String package_name;
    public int payment_state;
    public String product_code;
    public int product_type;
    public int status;
    public String user_id;

    /**
     * String fields are wrapped in quotes and numeric or boolean fields are not, so a null String
     * field prints as the text null inside quotes, for example "country":"null".
     */
    public String toString() {
        return "{\"ack_status\":" + this.ack_status + ", \"amount\":\"" + this.amount + "\", \"auto_renewing\":" + this.auto_renewing + ", \"consumption_state\":" + this.consumption_state + ", \"country\":\"" + this.country + "\", \"currency\":\"" + this.currency + "\", \"developer_payload\":\"" + this.developer_payload + "\", \"expiry_time_millis\":\"" + this.expiry_time_millis + "\", \"kind\":\"" + this.kind + "\", \"notify_type\":\"" + this.notify_type + "\", \"order_num\":\"" + this.order_num + "\", \"order_time\":\"" + this.order_time + "\", \"order_type\":" + this.order_type + ", \"package_name\":\"" + this.package_name + "\", \"payment_state\":" + this.payment_state + ", \"product_code\":\"" + this.product_code + "\", \"product_type\":" + this.product_type + ", \"status\":" + this.status + ", \"user_id\":\"" + this.user_id + "\"}";
    }
}
