/*
 * Collects billing product identifiers and one key string as public static final String constants,
 * so callers share a single spelling of each ID; as compile-time constants their values are
 * inlined into any class that reads them.
 */
package com.cydalin.wutsapper.billing;

public class BillConstant {
    public static final String SKU_BASE64_TOKEN = "YOUR_BASE64_PUBLIC_KEY";
    public static final String SKU_BUY_ADD_WA = "wa_add_wb_wutsapper_subscription";
    public static final String SKU_BUY_ADD_WB = "wb_add_wa_wutsapper_subscription";
    public static final String SKU_HIGH_COUNTRY_HIGH_PRICE = "de_23.99_wutsapper_annual_subscription";
    public static final String SKU_LOW_COUNTRY_LOW_PRICE = "india_14.99_wutsapper_annual_subscription";
    public static final String SKU_OLD = "wutsapper_annual_subscription";
    public static final String SKU_PACKAGE_PRICE = "wa_wb_wutsapper_annual_subscription";
    public static final String SKU_PACKAGE_PRICE_MONTH = "wa_wb_mt_whatsapp_monthly_subscription";
    public static final String SKU_WB = "wb_wutsapper_annual_subscription";
}
