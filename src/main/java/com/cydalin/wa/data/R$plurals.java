/*
 * Holds a single plurals resource ID under the prefix 0x7f12.
 */
package com.cydalin.wa.data;

public final class R$plurals {
    public static int mtrl_badge_content_description = 0x7f12001f;

    private R$plurals() {
    }
}
