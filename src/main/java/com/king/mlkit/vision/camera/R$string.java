/*
 * Provides int identifiers for string resources, which Android code resolves at run time through
 * Resources.getString or Context.getString. The text a caller receives comes from the resource
 * table for the current configuration, not from this class.
 */
package com.king.mlkit.vision.camera;

/**
 * All fields are compile-time constants, so they are inlined into the classes that read them and
 * need a rebuild of those classes to change.
 */
public final class R$string {
    /**
     * IDs from here through abc_toolbar_collapse_description rise by one each, 27 entries from
     * 2131951694 to 2131951720. Even so, look each one up by name rather than by offset.
     */
    public static final int abc_action_bar_home_description = 2131951694;
    public static final int abc_action_bar_up_description = 2131951695;
    public static final int abc_action_menu_overflow_description = 2131951696;
    public static final int abc_action_mode_done = 2131951697;
    public static final int abc_activity_chooser_view_see_all = 2131951698;
    public static final int abc_activitychooserview_choose_application = 2131951699;
    public static final int abc_capital_off = 2131951700;
    public static final int abc_capital_on = 2131951701;
    public static final int abc_menu_alt_shortcut_label = 2131951702;
    public static final int abc_menu_ctrl_shortcut_label = 2131951703;
    public static final int abc_menu_delete_shortcut_label = 2131951704;
    public static final int abc_menu_enter_shortcut_label = 2131951705;
    public static final int abc_menu_function_shortcut_label = 2131951706;
    public static final int abc_menu_meta_shortcut_label = 2131951707;
    public static final int abc_menu_shift_shortcut_label = 2131951708;
    public static final int abc_menu_space_shortcut_label = 2131951709;
    public static final int abc_menu_sym_shortcut_label = 2131951710;
    public static final int abc_prepend_shortcut_label = 2131951711;
    public static final int abc_search_hint = 2131951712;
    public static final int abc_searchview_description_clear = 2131951713;
    public static final int abc_searchview_description_query = 2131951714;
    public static final int abc_searchview_description_search = 2131951715;
    public static final int abc_searchview_description_submit = 2131951716;
    public static final int abc_searchview_description_voice = 2131951717;
    public static final int abc_shareactionprovider_share_with = 2131951718;
    public static final int abc_shareactionprovider_share_with_application = 2131951719;
    public static final int abc_toolbar_collapse_description = 2131951720;
    /**
     * An ID is only a key into the packaged table, so a wrong value here makes getString throw
     * Resources.NotFoundException or return another string.
     */
    public static final int androidx_camera_default_config_provider = 2131951833;
    public static final int search_menu_title = 2131953565;
    public static final int status_bar_notification_info_overflow = 2131953712;
}
