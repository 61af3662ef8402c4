/*
 * Two mipmap IDs under type byte 0x0F: 0x7F0F0002 and 0x7F0F0003.
 */
package com.cydalin.common;

public final class R$mipmap {
    public static final int ic_launcher = 2131689474;
    public static final int ic_launcher_round = 2131689475;
}
