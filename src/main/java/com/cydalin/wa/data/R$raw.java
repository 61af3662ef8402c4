/*
 * Maps raw resource names to IDs under the prefix 0x7f13, rising with name order.
 */
package com.cydalin.wa.data;

public final class R$raw {
    public static int com_android_billingclient_heterodyne_info = 0x7f130002;
    public static int com_android_billingclient_registration_info = 0x7f130003;
    /**
     * Index 0x0004 is skipped before this field.
     */
    public static int firebase_common_keep = 0x7f130005;
    public static int firebase_crashlytics_keep = 0x7f130006;
    public static int screen_anim_video = 0x7f13000a;
    public static int transfer_anim = 0x7f13000b;

    private R$raw() {
    }
}
