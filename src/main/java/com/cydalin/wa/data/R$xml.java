/*
 * Maps XML resource names to IDs under the prefix 0x7f17, rising with name order.
 */
package com.cydalin.wa.data;

public final class R$xml {
    public static int android_n_apk = 0x7f170001;
    public static int com_android_billingclient_phenotype = 0x7f170003;
    /**
     * 0x0004 is skipped here, as 0x0002 was above.
     */
    public static int device_filter = 0x7f170005;
    public static int file_paths = 0x7f170006;
    public static int ga_ad_services_config = 0x7f170008;
    public static int network_security_config = 0x7f17000c;

    private R$xml() {
    }
}
