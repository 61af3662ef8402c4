/*
 * Holds the int identifiers of the menu resources as static final constants, with no methods or
 * state. All share package byte 0x7F and type byte 0x0E, and the seventeen entries run
 * consecutively from index 2 to 18 with no skipped value.
 */
package com.cydalin.common;

public final class R$menu {
    /**
     * 2131623938 is 0x7F0E0002: type 0x0E, entry 2. Each following field adds 1.
     */
    public static final int menu_apk_manager_install = 2131623938;
    public static final int menu_appslock_add = 2131623939;
    public static final int menu_appslock_main = 2131623940;
    public static final int menu_compress_main = 2131623941;
    public static final int menu_moreoverflow_move_apk_to_phone = 2131623942;
    public static final int menu_moreoverflow_move_apk_to_sdcard = 2131623943;
    public static final int menu_moreoverflow_transfer = 2131623944;
    public static final int menu_promotion_web = 2131623945;
    public static final int menu_toolbar_appmgr_uninstaller = 2131623946;
    public static final int menu_toolbar_apps_boost = 2131623947;
    public static final int menu_toolbar_earse_main = 2131623948;
    public static final int menu_toolbar_earse_selected = 2131623949;
    public static final int menu_toolbar_filereceive = 2131623950;
    public static final int menu_toolbar_main = 2131623951;
    public static final int menu_toolbar_manage_autorun_apps = 2131623952;
    public static final int menu_toolbar_optimize_done = 2131623953;
    public static final int menu_toolbar_scanner = 2131623954;
}
