/*
 * Holds int identifiers for layout resources, which Android code passes to inflation calls such as
 * LayoutInflater.inflate or Activity.setContentView. The class only exposes constants, with no
 * state and no required call order.
 */
package com.king.mlkit.vision.camera;

/**
 * The class is final and has only static final int fields with constant initializers, so Java
 * inlines each value into any class that reads it, and a changed value reaches those classes only
 * once they are recompiled.
 */
public final class R$layout {
    /**
     * The abc_ entries rise by exactly one from here to abc_tooltip, which is 28 entries from
     * 2131558401 to 2131558428. Later entries jump, so code must use each field by name and never
     * compute one ID from another.
     */
    public static final int abc_action_bar_title_item = 2131558401;
    public static final int abc_action_bar_up_container = 2131558402;
    public static final int abc_action_menu_item_layout = 2131558403;
    public static final int abc_action_menu_layout = 2131558404;
    public static final int abc_action_mode_bar = 2131558405;
    public static final int abc_action_mode_close_item_material = 2131558406;
    public static final int abc_activity_chooser_view = 2131558407;
    public static final int abc_activity_chooser_view_list_item = 2131558408;
    public static final int abc_alert_dialog_button_bar_material = 2131558409;
    public static final int abc_alert_dialog_material = 2131558410;
    public static final int abc_alert_dialog_title_material = 2131558411;
    public static final int abc_cascading_menu_item_layout = 2131558412;
    public static final int abc_dialog_title_material = 2131558413;
    public static final int abc_expanded_menu_layout = 2131558414;
    public static final int abc_list_menu_item_checkbox = 2131558415;
    public static final int abc_list_menu_item_icon = 2131558416;
    public static final int abc_list_menu_item_layout = 2131558417;
    public static final int abc_list_menu_item_radio = 2131558418;
    public static final int abc_popup_menu_header_item_layout = 2131558419;
    public static final int abc_popup_menu_item_layout = 2131558420;
    public static final int abc_screen_content_include = 2131558421;
    public static final int abc_screen_simple = 2131558422;
    public static final int abc_screen_simple_overlay_action_mode = 2131558423;
    public static final int abc_screen_toolbar = 2131558424;
    public static final int abc_search_dropdown_item_icons_2line = 2131558425;
    public static final int abc_search_view = 2131558426;
    public static final int abc_select_dialog_material = 2131558427;
    public static final int abc_tooltip = 2131558428;
    public static final int custom_dialog = 2131558583;
    /**
     * A value that does not match the packaged resource table makes inflation throw
     * Resources.NotFoundException or load a different layout.
     */
    public static final int ml_camera_scan = 2131558887;
    /**
     * The trailing hex comments restate the decimal values, so keep both in step if a value
     * changes.
     */
    public static final int notification_action = 2131558919;  // 0x7f0d0207
    public static final int notification_action_tombstone = 2131558920;  // 0x7f0d0208
    public static final int notification_template_custom_big = 2131558929;  // 0x7f0d0211
    public static final int notification_template_icon_group = 2131558930;  // 0x7f0d0212
    public static final int notification_template_part_chronometer = 2131558934;  // 0x7f0d0216
    public static final int notification_template_part_time = 2131558935;  // 0x7f0d0217
    public static final int select_dialog_item_material = 2131559007;  // 0x7f0d025f
    public static final int select_dialog_multichoice_material = 2131559008;  // 0x7f0d0260
    public static final int select_dialog_singlechoice_material = 2131559009;  // 0x7f0d0261
    public static final int support_simple_spinner_dropdown_item = 2131559021;  // 0x7f0d026d
}
