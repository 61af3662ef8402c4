/*
 * Ten xml resource IDs held as int constants, with no methods or state. Each uses type byte 0x16,
 * with entries 0, 2, 4, 5, 6 and 8 to 12.
 */
package com.cydalin.common;

public final class R$xml {
    /**
     * 2132148224 is 0x7F160000, entry 0.
     */
    public static final int accessibility_service_config = 2132148224;
    public static final int file_paths = 2132148226;
    public static final int image_share_filepaths = 2132148228;
    public static final int method = 2132148229;
    public static final int network_security_config = 2132148230;
    public static final int standalone_badge = 2132148232;
    public static final int standalone_badge_gravity_bottom_end = 2132148233;
    public static final int standalone_badge_gravity_bottom_start = 2132148234;
    public static final int standalone_badge_gravity_top_start = 2132148235;
    public static final int standalone_badge_offset = 2132148236;
}
