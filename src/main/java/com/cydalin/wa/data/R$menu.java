/*
 * Maps menu resource names to IDs under the shared prefix 0x7f0f, rising with name order, as
 * non-final static fields.
 */
package com.cydalin.wa.data;

public final class R$menu {
    public static int drfone_menu_to_android_faq = 0x7f0f0000;
    public static int menu_whats_deleted = 0x7f0f0001;
    public static int menu_whats_deleted_edit = 0x7f0f0002;
    /**
     * Indices 0x0003 to 0x0005 are skipped before this field.
     */
    public static int wutsapper_menu_main = 0x7f0f0006;
    public static int wutsapper_menu_main_login = 0x7f0f0007;
    public static int wutsapper_menu_main_logout = 0x7f0f0008;
    public static int wutsapper_menu_no_faq = 0x7f0f0009;
    public static int wutsapper_menu_no_wsid = 0x7f0f000a;
    public static int wutsapper_menu_search = 0x7f0f000b;

    private R$menu() {
    }
}
