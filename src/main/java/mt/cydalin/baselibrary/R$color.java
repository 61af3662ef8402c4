/*
 * Holds the integer IDs that Android's resource system gives to color resources, one public static
 * int per name, so code can look up a color by passing a field such as R$color.white to Resources
 * or ContextCompat. The class has no methods and no state beyond these fields. Every value has the
 * high 16 bits 0x7f06 and differs only in the low 16-bit entry part. Reading a field gives only a
 * lookup key; the color itself comes from resolving that key against a Context's resources.
 */
package mt.cydalin.baselibrary;

/**
 * Declared final, so it cannot be subclassed. It declares no constructor, so Java supplies a
 * public no-argument one, but an instance holds nothing because every member is static. The fields
 * are not final, so none of them is a compile-time constant: the compiler reads them at run time
 * instead of inlining them. That also means they cannot be switch case labels or annotation
 * element values, so branch on them with if/else chains.
 */
public final class R$color {
    /**
     * The value is a resource ID, not a color: pass it to a lookup such as
     * ContextCompat.getColor(context, id) to get the ARGB int. If the raw field goes to a setter
     * that expects a color, such as TextView.setTextColor(int), 0x7f060000 is read as ARGB. Its
     * alpha byte is then 0x7f, about half opacity, and the result has nothing to do with the
     * resource's real color.
     */
    public static int abc_background_cache_hint_selector_material_dark = 0x7f060000;
    /**
     * The fields are public and not final, so an assignment anywhere in the program changes the
     * value every later reader sees, with no synchronization; treat every field as read-only.
     */
    public static int abc_background_cache_hint_selector_material_light = 0x7f060001;
    public static int abc_btn_colored_borderless_text_material = 0x7f060002;
    public static int abc_btn_colored_text_material = 0x7f060003;
    public static int abc_color_highlight_material = 0x7f060004;
    public static int abc_decor_view_status_guard = 0x7f060005;
    public static int abc_decor_view_status_guard_light = 0x7f060006;
    public static int abc_hint_foreground_material_dark = 0x7f060007;
    public static int abc_hint_foreground_material_light = 0x7f060008;
    public static int abc_primary_text_disable_only_material_dark = 0x7f060009;
    public static int abc_primary_text_disable_only_material_light = 0x7f06000a;
    public static int abc_primary_text_material_dark = 0x7f06000b;
    public static int abc_primary_text_material_light = 0x7f06000c;
    public static int abc_search_url_text = 0x7f06000d;
    public static int abc_search_url_text_normal = 0x7f06000e;
    public static int abc_search_url_text_pressed = 0x7f06000f;
    public static int abc_search_url_text_selected = 0x7f060010;
    public static int abc_secondary_text_material_dark = 0x7f060011;
    public static int abc_secondary_text_material_light = 0x7f060012;
    public static int abc_tint_btn_checkable = 0x7f060013;
    public static int abc_tint_default = 0x7f060014;
    public static int abc_tint_edittext = 0x7f060015;
    public static int abc_tint_seek_thumb = 0x7f060016;
    public static int abc_tint_spinner = 0x7f060017;
    public static int abc_tint_switch_track = 0x7f060018;
    public static int accent_material_dark = 0x7f060019;
    public static int accent_material_light = 0x7f06001a;
    /**
     * The entry numbers are not contiguous: accent_material_light above is 0x7f06001a and this one
     * is 0x7f06001d, a step of 3. Code must never compute an ID by adding an offset to a
     * neighbouring field.
     */
    public static int alpha_05_white = 0x7f06001d;
    /**
     * From the top of the class to the bottom, values rise in the same order as the names sorted
     * by character code. alpha_05_white (0x7f06001d) comes before alpha_0_black (0x7f06001e)
     * because '5' (0x35) sorts below '_' (0x5F).
     */
    public static int alpha_0_black = 0x7f06001e;
    public static int alpha_10_white = 0x7f06001f;
    public static int alpha_15_white = 0x7f060020;
    public static int alpha_20_white = 0x7f060021;
    public static int alpha_25_white = 0x7f060022;
    public static int alpha_30_white = 0x7f060023;
    public static int alpha_35_white = 0x7f060025;
    public static int alpha_40_white = 0x7f060026;
    public static int alpha_45_white = 0x7f060027;
    public static int alpha_50_black = 0x7f060028;
    public static int alpha_50_white = 0x7f060029;
    public static int alpha_55_white = 0x7f06002b;
    public static int alpha_60_white = 0x7f06002d;
    public static int alpha_65_white = 0x7f06002e;
    public static int alpha_70_white = 0x7f06002f;
    public static int alpha_75_white = 0x7f060030;
    public static int alpha_80_toast = 0x7f060031;
    public static int alpha_80_white = 0x7f060032;
    public static int alpha_85_white = 0x7f060033;
    public static int alpha_90_white = 0x7f060035;
    public static int alpha_95_white = 0x7f060036;
    public static int androidx_core_ripple_material_light = 0x7f060037;
    public static int androidx_core_secondary_text_default_material_light = 0x7f060038;
    /**
     * The dark and light variants differ by one (0x7f060039, 0x7f06003a) only because of name
     * order. Nothing in this class chooses between them, so the caller must pick the variant for
     * the current theme.
     */
    public static int background_floating_material_dark = 0x7f060039;
    public static int background_floating_material_light = 0x7f06003a;
    public static int background_material_dark = 0x7f06003b;
    public static int background_material_light = 0x7f06003c;
    /**
     * Another gap: background_material_light is 0x7f06003c and black is 0x7f060043, seven entry
     * numbers apart, with no field for the ones in between.
     */
    public static int black = 0x7f060043;
    public static int black60 = 0x7f060047;
    public static int black80 = 0x7f060049;
    public static int bright_foreground_disabled_material_dark = 0x7f060060;
    public static int bright_foreground_disabled_material_light = 0x7f060061;
    public static int bright_foreground_inverse_material_dark = 0x7f060062;
    public static int bright_foreground_inverse_material_light = 0x7f060063;
    public static int bright_foreground_material_dark = 0x7f060064;
    public static int bright_foreground_material_light = 0x7f060065;
    public static int browser_actions_bg_grey = 0x7f060066;
    public static int browser_actions_divider_color = 0x7f060067;
    public static int browser_actions_text_color = 0x7f060068;
    public static int browser_actions_title_color = 0x7f060069;
    public static int button_material_dark = 0x7f060070;
    public static int button_material_light = 0x7f060071;
    public static int call_notification_answer_color = 0x7f060074;
    public static int call_notification_decline_color = 0x7f060075;
    public static int cardview_dark_background = 0x7f060078;
    public static int cardview_light_background = 0x7f060079;
    public static int cardview_shadow_end_color = 0x7f06007a;
    public static int cardview_shadow_start_color = 0x7f06007b;
    public static int chooseApp = 0x7f06007e;
    public static int chooseAppNormal = 0x7f06007f;
    /**
     * colorAccent (0x7f06008c) sorts ahead of every color_ name, including color_0084FF_alpha_95
     * (0x7f0600a4), because an upper-case letter such as 'A' (0x41) is below '_' (0x5F). The same
     * rule puts colorWarning before the color_ block.
     */
    public static int colorAccent = 0x7f06008c;
    public static int colorDivider = 0x7f060091;
    public static int colorError = 0x7f060093;
    public static int colorMask = 0x7f060096;
    public static int colorPrimary = 0x7f060097;
    public static int colorPrimaryDark = 0x7f060098;
    public static int colorWarning = 0x7f060099;
    /**
     * In names made of color_ plus hex-like characters, those characters are only part of the
     * identifier. The int on the right bears no relation to them, so get the drawn color by
     * resolving the ID, never by parsing the field name.
     */
    public static int color_0084FF_alpha_95 = 0x7f0600a4;
    public static int color_030B24 = 0x7f0600a9;
    public static int color_030B24_alpha_80 = 0x7f0600aa;
    public static int color_10162D_alpha_10 = 0x7f0600b1;
    public static int color_12121D = 0x7f0600b2;
    public static int color_12121D_alpha_04 = 0x7f0600b3;
    public static int color_12121D_alpha_30 = 0x7f0600b4;
    public static int color_12121D_alpha_40 = 0x7f0600b5;
    public static int color_12121D_alpha_4D = 0x7f0600b6;
    public static int color_12121D_alpha_60 = 0x7f0600b7;
    public static int color_12121D_alpha_80 = 0x7f0600b8;
    public static int color_12121D_alpha_99 = 0x7f0600b9;
    public static int color_12121D_alpha_CC = 0x7f0600ba;
    public static int color_26D174 = 0x7f0600c2;
    public static int color_26D174_alpha_10 = 0x7f0600c3;
    public static int color_26D174_alpha_20 = 0x7f0600c4;
    public static int color_2E2E34 = 0x7f0600c5;
    public static int color_2F3136 = 0x7f0600c6;
    public static int color_2F3136_alpha_99 = 0x7f0600c7;
    public static int color_2F3448 = 0x7f0600c8;
    public static int color_333333 = 0x7f0600c9;
    public static int color_338DFC = 0x7f0600ca;
    public static int color_3AD581 = 0x7f0600cb;
    public static int color_3DDB85 = 0x7f0600cd;
    public static int color_474747 = 0x7f0600d0;
    public static int color_6612121D = 0x7f0600d5;
    public static int color_717177 = 0x7f0600d8;
    public static int color_8FFFFFFF = 0x7f0600d9;
    public static int color_9294A0_alpha_30 = 0x7f0600dc;
    public static int color_999999 = 0x7f0600df;
    public static int color_A0A6C5 = 0x7f0600e0;
    public static int color_C4C4C4 = 0x7f0600ea;
    public static int color_CC030B24 = 0x7f0600eb;
    public static int color_CCF7DBA4 = 0x7f0600ec;
    public static int color_E8E8E8 = 0x7f0600f1;
    public static int color_EDEDED = 0x7f0600f3;
    public static int color_F3F3F3 = 0x7f0600f5;
    public static int color_F5F5F5 = 0x7f0600f7;
    public static int color_FF614A = 0x7f0600fe;
    public static int color_FF9900 = 0x7f060102;
    public static int color_FFB906_alpha_10 = 0x7f060103;
    public static int color_FFE55E = 0x7f060105;
    public static int color_FFFDFD_alpha_40 = 0x7f060106;
    public static int color_app_choose_click = 0x7f06010a;
    public static int color_button_click = 0x7f06011a;
    public static int color_error_txt = 0x7f060121;
    public static int color_status_tab = 0x7f06013a;
    public static int color_tab = 0x7f06013b;
    public static int color_transparent = 0x7f06013e;
    /**
     * This run of sixteen fields holds consecutive IDs, 0x7f060140 through 0x7f06014f, because the
     * names share a prefix and so sort together. Nothing in the class groups them otherwise.
     */
    public static int com_facebook_blue = 0x7f060140;
    public static int com_facebook_button_background_color = 0x7f060141;
    public static int com_facebook_button_background_color_disabled = 0x7f060142;
    public static int com_facebook_button_background_color_pressed = 0x7f060143;
    public static int com_facebook_button_send_background_color = 0x7f060144;
    public static int com_facebook_button_send_background_color_pressed = 0x7f060145;
    public static int com_facebook_button_text_color = 0x7f060146;
    public static int com_facebook_device_auth_text = 0x7f060147;
    public static int com_facebook_likeboxcountview_border_color = 0x7f060148;
    public static int com_facebook_likeboxcountview_text_color = 0x7f060149;
    public static int com_facebook_likeview_text_color = 0x7f06014a;
    public static int com_facebook_messenger_blue = 0x7f06014b;
    public static int com_facebook_primary_button_disabled_text_color = 0x7f06014c;
    public static int com_facebook_primary_button_pressed_text_color = 0x7f06014d;
    public static int com_facebook_primary_button_text_color = 0x7f06014e;
    public static int com_facebook_send_button_text_color = 0x7f06014f;
    public static int com_smart_login_code = 0x7f060150;
    public static int common_google_signin_btn_text_dark = 0x7f060157;
    public static int common_google_signin_btn_text_dark_default = 0x7f060158;
    public static int common_google_signin_btn_text_dark_disabled = 0x7f060159;
    public static int common_google_signin_btn_text_dark_focused = 0x7f06015a;
    public static int common_google_signin_btn_text_dark_pressed = 0x7f06015b;
    public static int common_google_signin_btn_text_light = 0x7f06015c;
    public static int common_google_signin_btn_text_light_default = 0x7f06015d;
    public static int common_google_signin_btn_text_light_disabled = 0x7f06015e;
    public static int common_google_signin_btn_text_light_focused = 0x7f06015f;
    public static int common_google_signin_btn_text_light_pressed = 0x7f060160;
    public static int common_google_signin_btn_tint = 0x7f060161;
    public static int design_bottom_navigation_shadow_color = 0x7f060171;
    public static int design_box_stroke_color = 0x7f060172;
    public static int design_dark_default_color_background = 0x7f060173;
    public static int design_dark_default_color_error = 0x7f060174;
    public static int design_dark_default_color_on_background = 0x7f060175;
    public static int design_dark_default_color_on_error = 0x7f060176;
    public static int design_dark_default_color_on_primary = 0x7f060177;
    public static int design_dark_default_color_on_secondary = 0x7f060178;
    public static int design_dark_default_color_on_surface = 0x7f060179;
    public static int design_dark_default_color_primary = 0x7f06017a;
    public static int design_dark_default_color_primary_dark = 0x7f06017b;
    public static int design_dark_default_color_primary_variant = 0x7f06017c;
    public static int design_dark_default_color_secondary = 0x7f06017d;
    public static int design_dark_default_color_secondary_variant = 0x7f06017e;
    public static int design_dark_default_color_surface = 0x7f06017f;
    public static int design_default_color_background = 0x7f060180;
    public static int design_default_color_error = 0x7f060181;
    public static int design_default_color_on_background = 0x7f060182;
    public static int design_default_color_on_error = 0x7f060183;
    public static int design_default_color_on_primary = 0x7f060184;
    public static int design_default_color_on_secondary = 0x7f060185;
    public static int design_default_color_on_surface = 0x7f060186;
    public static int design_default_color_primary = 0x7f060187;
    public static int design_default_color_primary_dark = 0x7f060188;
    public static int design_default_color_primary_variant = 0x7f060189;
    public static int design_default_color_secondary = 0x7f06018a;
    public static int design_default_color_secondary_variant = 0x7f06018b;
    public static int design_default_color_surface = 0x7f06018c;
    public static int design_error = 0x7f06018d;
    public static int design_fab_shadow_end_color = 0x7f06018e;
    public static int design_fab_shadow_mid_color = 0x7f06018f;
    public static int design_fab_shadow_start_color = 0x7f060190;
    public static int design_fab_stroke_end_inner_color = 0x7f060191;
    public static int design_fab_stroke_end_outer_color = 0x7f060192;
    public static int design_fab_stroke_top_inner_color = 0x7f060193;
    public static int design_fab_stroke_top_outer_color = 0x7f060194;
    public static int design_icon_tint = 0x7f060195;
    public static int design_snackbar_background_color = 0x7f060196;
    public static int dim_foreground_disabled_material_dark = 0x7f060197;
    public static int dim_foreground_disabled_material_light = 0x7f060198;
    public static int dim_foreground_material_dark = 0x7f060199;
    public static int dim_foreground_material_light = 0x7f06019a;
    public static int error_color_material_dark = 0x7f0601a4;
    public static int error_color_material_light = 0x7f0601a5;
    public static int foreground_material_dark = 0x7f0601b5;
    public static int foreground_material_light = 0x7f0601b6;
    public static int highlighted_text_material_dark = 0x7f0601be;
    public static int highlighted_text_material_light = 0x7f0601bf;
    public static int ic_launcher_background = 0x7f0601c2;
    /**
     * This is the largest jump in the file: ic_launcher_background is 0x7f0601c2 and this field is
     * 0x7f060391, a difference of 0x1cf (463) entry numbers. The last field reaches entry 0x6d0
     * (1744) with only 355 fields declared, so a table indexed by entry number would be mostly
     * empty; key any lookup table on the full ID in a map.
     */
    public static int material_blue_grey_800 = 0x7f060391;
    public static int material_blue_grey_900 = 0x7f060392;
    public static int material_blue_grey_950 = 0x7f060393;
    public static int material_cursor_color = 0x7f060394;
    public static int material_deep_teal_200 = 0x7f060395;
    public static int material_deep_teal_500 = 0x7f060396;
    public static int material_grey_100 = 0x7f0603e1;
    public static int material_grey_300 = 0x7f0603e2;
    /**
     * material_grey_50 (0x7f0603e3) follows material_grey_300 (0x7f0603e2) because names are
     * compared character by character, with '5' after '3', not by the number inside the name. Do
     * not expect IDs to follow the numbers that appear in names.
     */
    public static int material_grey_50 = 0x7f0603e3;
    public static int material_grey_600 = 0x7f0603e4;
    public static int material_grey_800 = 0x7f0603e5;
    public static int material_grey_850 = 0x7f0603e6;
    public static int material_grey_900 = 0x7f0603e7;
    public static int material_on_background_disabled = 0x7f0603ec;
    public static int material_on_background_emphasis_high_type = 0x7f0603ed;
    public static int material_on_background_emphasis_medium = 0x7f0603ee;
    public static int material_on_primary_disabled = 0x7f0603ef;
    public static int material_on_primary_emphasis_high_type = 0x7f0603f0;
    public static int material_on_primary_emphasis_medium = 0x7f0603f1;
    public static int material_on_surface_disabled = 0x7f0603f2;
    public static int material_on_surface_emphasis_high_type = 0x7f0603f3;
    public static int material_on_surface_emphasis_medium = 0x7f0603f4;
    public static int material_on_surface_stroke = 0x7f0603f5;
    public static int material_slider_active_tick_marks_color = 0x7f06042a;
    public static int material_slider_active_track_color = 0x7f06042b;
    public static int material_slider_halo_color = 0x7f06042c;
    public static int material_slider_inactive_tick_marks_color = 0x7f06042d;
    public static int material_slider_inactive_track_color = 0x7f06042e;
    public static int material_slider_thumb_color = 0x7f06042f;
    public static int material_timepicker_button_background = 0x7f060430;
    public static int material_timepicker_button_stroke = 0x7f060431;
    public static int material_timepicker_clock_text_color = 0x7f060432;
    public static int material_timepicker_clockface = 0x7f060433;
    public static int material_timepicker_modebutton_tint = 0x7f060434;
    /**
     * The forty fields from here down to mtrl_scrim_color hold consecutive IDs, 0x7f06059f through
     * 0x7f0605c6. The next field jumps to 0x7f0605cb.
     */
    public static int mtrl_btn_bg_color_selector = 0x7f06059f;
    public static int mtrl_btn_ripple_color = 0x7f0605a0;
    public static int mtrl_btn_stroke_color_selector = 0x7f0605a1;
    public static int mtrl_btn_text_btn_bg_color_selector = 0x7f0605a2;
    public static int mtrl_btn_text_btn_ripple_color = 0x7f0605a3;
    public static int mtrl_btn_text_color_disabled = 0x7f0605a4;
    public static int mtrl_btn_text_color_selector = 0x7f0605a5;
    public static int mtrl_btn_transparent_bg_color = 0x7f0605a6;
    public static int mtrl_calendar_item_stroke_color = 0x7f0605a7;
    public static int mtrl_calendar_selected_range = 0x7f0605a8;
    public static int mtrl_card_view_foreground = 0x7f0605a9;
    public static int mtrl_card_view_ripple = 0x7f0605aa;
    public static int mtrl_chip_background_color = 0x7f0605ab;
    public static int mtrl_chip_close_icon_tint = 0x7f0605ac;
    public static int mtrl_chip_surface_color = 0x7f0605ad;
    public static int mtrl_chip_text_color = 0x7f0605ae;
    public static int mtrl_choice_chip_background_color = 0x7f0605af;
    public static int mtrl_choice_chip_ripple_color = 0x7f0605b0;
    public static int mtrl_choice_chip_text_color = 0x7f0605b1;
    public static int mtrl_error = 0x7f0605b2;
    public static int mtrl_fab_bg_color_selector = 0x7f0605b3;
    public static int mtrl_fab_icon_text_color_selector = 0x7f0605b4;
    public static int mtrl_fab_ripple_color = 0x7f0605b5;
    public static int mtrl_filled_background_color = 0x7f0605b6;
    public static int mtrl_filled_icon_tint = 0x7f0605b7;
    public static int mtrl_filled_stroke_color = 0x7f0605b8;
    public static int mtrl_indicator_text_color = 0x7f0605b9;
    public static int mtrl_navigation_bar_colored_item_tint = 0x7f0605ba;
    public static int mtrl_navigation_bar_colored_ripple_color = 0x7f0605bb;
    public static int mtrl_navigation_bar_item_tint = 0x7f0605bc;
    public static int mtrl_navigation_bar_ripple_color = 0x7f0605bd;
    public static int mtrl_navigation_item_background_color = 0x7f0605be;
    public static int mtrl_navigation_item_icon_tint = 0x7f0605bf;
    public static int mtrl_navigation_item_text_color = 0x7f0605c0;
    public static int mtrl_on_primary_text_btn_text_color_selector = 0x7f0605c1;
    public static int mtrl_on_surface_ripple_color = 0x7f0605c2;
    public static int mtrl_outlined_icon_tint = 0x7f0605c3;
    public static int mtrl_outlined_stroke_color = 0x7f0605c4;
    public static int mtrl_popupmenu_overlay_color = 0x7f0605c5;
    public static int mtrl_scrim_color = 0x7f0605c6;
    public static int mtrl_tabs_colored_ripple_color = 0x7f0605cb;
    public static int mtrl_tabs_icon_color_selector = 0x7f0605cc;
    public static int mtrl_tabs_icon_color_selector_colored = 0x7f0605cd;
    public static int mtrl_tabs_legacy_text_color_selector = 0x7f0605ce;
    public static int mtrl_tabs_ripple_color = 0x7f0605cf;
    public static int mtrl_text_btn_text_color_selector = 0x7f0605d0;
    public static int mtrl_textinput_default_box_stroke_color = 0x7f0605d1;
    public static int mtrl_textinput_disabled_color = 0x7f0605d2;
    public static int mtrl_textinput_filled_box_default_background_color = 0x7f0605d3;
    public static int mtrl_textinput_focused_box_stroke_color = 0x7f0605d4;
    public static int mtrl_textinput_hovered_box_stroke_color = 0x7f0605d5;
    public static int notification_action_color_filter = 0x7f0605d6;
    public static int notification_icon_bg_color = 0x7f0605d7;
    public static int notification_material_background_media_default_color = 0x7f0605d8;
    public static int preference_fallback_accent_color = 0x7f0605dd;
    public static int primary_dark_material_dark = 0x7f0605e0;
    public static int primary_dark_material_light = 0x7f0605e1;
    public static int primary_material_dark = 0x7f0605e2;
    public static int primary_material_light = 0x7f0605e3;
    public static int primary_text_default_material_dark = 0x7f0605e4;
    public static int primary_text_default_material_light = 0x7f0605e5;
    public static int primary_text_disabled_material_dark = 0x7f0605e6;
    public static int primary_text_disabled_material_light = 0x7f0605e7;
    public static int ripple_material_dark = 0x7f0605f2;
    public static int ripple_material_light = 0x7f0605f3;
    public static int secondary_text_default_material_dark = 0x7f0605f7;
    public static int secondary_text_default_material_light = 0x7f0605f8;
    public static int secondary_text_disabled_material_dark = 0x7f0605f9;
    public static int secondary_text_disabled_material_light = 0x7f0605fa;
    public static int switch_thumb_disabled_material_dark = 0x7f060612;
    public static int switch_thumb_disabled_material_light = 0x7f060613;
    public static int switch_thumb_material_dark = 0x7f060614;
    public static int switch_thumb_material_light = 0x7f060615;
    public static int switch_thumb_normal_material_dark = 0x7f060616;
    public static int switch_thumb_normal_material_light = 0x7f060617;
    public static int tabNormal = 0x7f060619;
    public static int tabSelected = 0x7f06061a;
    public static int textDesc = 0x7f060628;
    public static int textHighlight = 0x7f060629;
    public static int textPrimary = 0x7f06062a;
    public static int textSecondary = 0x7f06062b;
    public static int textTertiary = 0x7f06062c;
    public static int textTip = 0x7f06062d;
    public static int tooltip_background_dark = 0x7f060656;
    public static int tooltip_background_light = 0x7f060657;
    /**
     * transparent (0x7f060683) and color_transparent (0x7f06013e) are separate entries with
     * separate IDs. An equality test against one never matches the other, even if both resolve to
     * the same color, so compare the resolved colors when sameness of appearance matters.
     */
    public static int transparent = 0x7f060683;
    public static int white = 0x7f0606ae;
    public static int windowBackground = 0x7f0606b4;
    public static int wutsapperColorAccent = 0x7f0606ba;
    public static int wutsapperColorPrimary = 0x7f0606bb;
    public static int wutsapperColorPrimaryDark = 0x7f0606bc;
    public static int wutsapper_black = 0x7f0606bd;
    public static int wutsapper_blue = 0x7f0606be;
    public static int wutsapper_border_color = 0x7f0606bf;
    public static int wutsapper_desktop_color = 0x7f0606c0;
    public static int wutsapper_enable_color = 0x7f0606c1;
    public static int wutsapper_inside_color = 0x7f0606c2;
    public static int wutsapper_main_dialog_button_blue_color = 0x7f0606c3;
    public static int wutsapper_main_dialog_title_color = 0x7f0606c4;
    public static int wutsapper_main_text_color = 0x7f0606c5;
    public static int wutsapper_main_title_text_color = 0x7f0606c6;
    public static int wutsapper_pro_txt_color = 0x7f0606c7;
    public static int wutsapper_shape_gray = 0x7f0606c8;
    public static int wutsapper_text_icon_blue = 0x7f0606c9;
    public static int wutsapper_text_primary = 0x7f0606ca;
    public static int wutsapper_toast_success = 0x7f0606cb;
    public static int wutsapper_transparency = 0x7f0606cc;
    public static int wutsapper_unable_color = 0x7f0606cd;
    public static int wutsapper_wa_main_color = 0x7f0606cf;
    /**
     * This is the last and highest ID in the class, 0x7f0606d0. One entry number just before it,
     * between wutsapper_unable_color (0x7f0606cd) and wutsapper_wa_main_color (0x7f0606cf), has no
     * field. Like transparent, white (0x7f0606ae) and wutsapper_white are distinct keys that never
     * compare equal.
     */
    public static int wutsapper_white = 0x7f0606d0;
}
