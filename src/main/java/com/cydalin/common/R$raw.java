/*
 * Three raw resource IDs under type byte 0x12, with entries 0, 4 and 5.
 */
package com.cydalin.common;

public final class R$raw {
    public static final int keep = 2131886080;
    public static final int rocket = 2131886084;
    public static final int zxing_beep = 2131886085;
}
