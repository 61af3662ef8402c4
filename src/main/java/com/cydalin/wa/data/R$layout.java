/*
 * Maps layout resource names to integer IDs, one public static int per name, all sharing the
 * prefix 0x7f0d. Under Android's resource ID scheme (package byte, type byte, 16-bit entry index),
 * they differ only in the low 16 bits. Entries are listed in byte-wise ASCII order of their names,
 * and the values rise strictly down the list, with gaps in the numbering. Nothing runs here: the
 * class is final, its only constructor is private and empty, and every member is a static field
 * that callers read directly.
 */
package com.cydalin.wa.data;

/**
 * The fields are not final, so each read fetches the current value at run time rather than a
 * constant folded into the caller. For the same reason, none of them can be a switch case label,
 * which needs a constant expression; compare with if/else instead.
 */
public final class R$layout {
    /**
     * The first 28 fields run without a gap from 0x0000 to 0x001b (0 to 27) in the low 16 bits,
     * one index per name in sorted order.
     */
    public static int abc_action_bar_title_item = 0x7f0d0000;
    public static int abc_action_bar_up_container = 0x7f0d0001;
    public static int abc_action_menu_item_layout = 0x7f0d0002;
    public static int abc_action_menu_layout = 0x7f0d0003;
    public static int abc_action_mode_bar = 0x7f0d0004;
    public static int abc_action_mode_close_item_material = 0x7f0d0005;
    public static int abc_activity_chooser_view = 0x7f0d0006;
    public static int abc_activity_chooser_view_list_item = 0x7f0d0007;
    public static int abc_alert_dialog_button_bar_material = 0x7f0d0008;
    public static int abc_alert_dialog_material = 0x7f0d0009;
    public static int abc_alert_dialog_title_material = 0x7f0d000a;
    public static int abc_cascading_menu_item_layout = 0x7f0d000b;
    public static int abc_dialog_title_material = 0x7f0d000c;
    public static int abc_expanded_menu_layout = 0x7f0d000d;
    public static int abc_list_menu_item_checkbox = 0x7f0d000e;
    public static int abc_list_menu_item_icon = 0x7f0d000f;
    public static int abc_list_menu_item_layout = 0x7f0d0010;
    public static int abc_list_menu_item_radio = 0x7f0d0011;
    public static int abc_popup_menu_header_item_layout = 0x7f0d0012;
    public static int abc_popup_menu_item_layout = 0x7f0d0013;
    public static int abc_screen_content_include = 0x7f0d0014;
    public static int abc_screen_simple = 0x7f0d0015;
    public static int abc_screen_simple_overlay_action_mode = 0x7f0d0016;
    public static int abc_screen_toolbar = 0x7f0d0017;
    public static int abc_search_dropdown_item_icons_2line = 0x7f0d0018;
    public static int abc_search_view = 0x7f0d0019;
    public static int abc_select_dialog_material = 0x7f0d001a;
    public static int abc_tooltip = 0x7f0d001b;
    /**
     * The numbering jumps from 0x001b to 0x0054. That is 27 to 84, so the 56 indices from 28
     * through 83 are held by no field in this class.
     */
    public static int activity_guide_crypt15_64_screenshot = 0x7f0d0054;
    /**
     * Sorting is byte-wise. After "crypt15_", the digit '6' (0x36) comes before 'r' (0x72), so the
     * _64_ name holds 0x0054 and this one 0x0055. 's' then puts the plain _screenshot name at
     * 0x0056.
     */
    public static int activity_guide_crypt15_retrieve_64_screenshot = 0x7f0d0055;
    public static int activity_guide_crypt15_screenshot = 0x7f0d0056;
    /**
     * Another gap: 0x0056 to 0x005d skips the six indices 0x0057 through 0x005c.
     */
    public static int activity_license = 0x7f0d005d;
    public static int activity_license_default = 0x7f0d005e;
    /**
     * The activity_to_and_ names take 14 consecutive indices, 0x0090 (144) to 0x009d (157). The
     * to_and_ names further down sort under 't' and sit from 0x0421 instead.
     */
    public static int activity_to_and_call_log_list = 0x7f0d0090;
    public static int activity_to_and_check_pwd = 0x7f0d0091;
    public static int activity_to_and_connect = 0x7f0d0092;
    public static int activity_to_and_country = 0x7f0d0093;
    public static int activity_to_and_desktop_applet = 0x7f0d0094;
    public static int activity_to_and_guide = 0x7f0d0095;
    public static int activity_to_and_guide_img = 0x7f0d0096;
    public static int activity_to_and_key = 0x7f0d0097;
    public static int activity_to_and_parse_key = 0x7f0d0098;
    public static int activity_to_and_phone = 0x7f0d0099;
    public static int activity_to_and_restore_guide = 0x7f0d009a;
    public static int activity_to_and_transfer = 0x7f0d009b;
    public static int activity_to_and_transfering = 0x7f0d009c;
    public static int activity_to_and_two_step = 0x7f0d009d;
    /**
     * 0x00b9 is 185, 28 above 0x009d (157); this field and the next are adjacent at 185 and 186.
     */
    public static int arch_loading = 0x7f0d00b9;
    public static int banner = 0x7f0d00ba;
    public static int browser_actions_context_menu_page = 0x7f0d00d1;
    public static int browser_actions_context_menu_row = 0x7f0d00d2;
    public static int brvah_quick_view_load_more = 0x7f0d00d3;
    public static int card = 0x7f0d00d9;
    public static int card_landscape_inner = 0x7f0d00da;
    public static int card_portrait_inner = 0x7f0d00db;
    public static int com_facebook_activity_layout = 0x7f0d00dd;
    public static int com_facebook_device_auth_dialog_fragment = 0x7f0d00de;
    public static int com_facebook_login_fragment = 0x7f0d00df;
    public static int com_facebook_smart_device_dialog_fragment = 0x7f0d00e0;
    public static int com_facebook_tooltip_bubble = 0x7f0d00e1;
    public static int custom_dialog = 0x7f0d00e5;
    /**
     * The design_ names fill 15 contiguous indices. The count can be checked as 0xf5 minus 0xe7
     * plus one, that is 14 + 1.
     */
    public static int design_bottom_navigation_item = 0x7f0d00e7;
    public static int design_bottom_sheet_dialog = 0x7f0d00e8;
    public static int design_layout_snackbar = 0x7f0d00e9;
    public static int design_layout_snackbar_include = 0x7f0d00ea;
    public static int design_layout_tab_icon = 0x7f0d00eb;
    public static int design_layout_tab_text = 0x7f0d00ec;
    public static int design_menu_item_action_area = 0x7f0d00ed;
    public static int design_navigation_item = 0x7f0d00ee;
    public static int design_navigation_item_header = 0x7f0d00ef;
    public static int design_navigation_item_separator = 0x7f0d00f0;
    public static int design_navigation_item_subheader = 0x7f0d00f1;
    public static int design_navigation_menu = 0x7f0d00f2;
    public static int design_navigation_menu_item = 0x7f0d00f3;
    public static int design_text_input_end_icon = 0x7f0d00f4;
    public static int design_text_input_start_icon = 0x7f0d00f5;
    /**
     * From here the entry index needs more than one byte: 0x0117 is 279, and the next field jumps
     * to 0x0139 (313).
     */
    public static int dialog_img_msg = 0x7f0d0117;
    public static int dialog_to_and_upgrade = 0x7f0d0139;
    public static int dialog_wa_alert = 0x7f0d013c;
    public static int expand_button = 0x7f0d0152;
    /**
     * 0x01e1 is 481, a jump of 143 over the previous value 0x0152 (338).
     */
    public static int fragment_phone_number_and_key = 0x7f0d01e1;
    /**
     * The fragment_to_and_ names take eight straight values, 0x0208 to 0x020f.
     * fragment_transfering_to_and then sorts later, at 0x021d, because 'r' follows 'o' after
     * "fragment_t".
     */
    public static int fragment_to_and_iostemp_empty = 0x7f0d0208;
    public static int fragment_to_and_otg_auth = 0x7f0d0209;
    public static int fragment_to_and_otg_connect = 0x7f0d020a;
    public static int fragment_to_and_otg_denied_auth = 0x7f0d020b;
    public static int fragment_to_and_otg_failure = 0x7f0d020c;
    public static int fragment_to_and_otg_wait_device = 0x7f0d020d;
    public static int fragment_to_and_transfer_done = 0x7f0d020e;
    public static int fragment_to_and_transfer_fail = 0x7f0d020f;
    public static int fragment_to_and_transfer_ios_up = 0x7f0d0210;
    public static int fragment_transfering_to_and = 0x7f0d021d;
    public static int fragment_webview = 0x7f0d0220;
    /**
     * A name sorts before any longer name it is a prefix of, so image holds 0x0224 and image_frame
     * the next index, 0x0225.
     */
    public static int image = 0x7f0d0224;
    public static int image_frame = 0x7f0d0225;
    public static int ime_base_split_test_activity = 0x7f0d0226;
    public static int ime_secondary_split_test_activity = 0x7f0d0227;
    public static int item_a2a_large_file = 0x7f0d0228;
    public static int item_a2a_low_value_child_grid = 0x7f0d0229;
    public static int item_a2a_low_value_group = 0x7f0d022a;
    /**
     * 0x02c2 is 706, 152 above the previous value 0x022a (554); the guide page names resume six
     * indices later at 0x02c8.
     */
    public static int layout_dialog_website_buy = 0x7f0d02c2;
    /**
     * Here the digits follow "crypt15" directly, and '6' (0x36) sorts below '_' (0x5f). So these
     * five page names (0x02c8 to 0x02cc) precede the five _retrieve64key_ pages (0x02cd to
     * 0x02d1), the reverse of the activity_guide_ names above, where an underscore follows crypt15
     * in both.
     */
    public static int layout_guide_crypt1564key_page1 = 0x7f0d02c8;
    public static int layout_guide_crypt1564key_page2 = 0x7f0d02c9;
    public static int layout_guide_crypt1564key_page3 = 0x7f0d02ca;
    public static int layout_guide_crypt1564key_page4 = 0x7f0d02cb;
    public static int layout_guide_crypt1564key_page5 = 0x7f0d02cc;
    public static int layout_guide_crypt15_retrieve64key_page1 = 0x7f0d02cd;
    public static int layout_guide_crypt15_retrieve64key_page2 = 0x7f0d02ce;
    public static int layout_guide_crypt15_retrieve64key_page3 = 0x7f0d02cf;
    public static int layout_guide_crypt15_retrieve64key_page4 = 0x7f0d02d0;
    public static int layout_guide_crypt15_retrieve64key_page5 = 0x7f0d02d1;
    public static int layout_to_and_dialog = 0x7f0d02ef;
    public static int layout_to_and_error = 0x7f0d02f0;
    public static int layout_to_and_item_country = 0x7f0d02f1;
    public static int layout_to_and_loading = 0x7f0d02f2;
    /**
     * A gap of 0x0017 separates this value from 0x02f2, so 0x02f3 through 0x0309 belong to no
     * field here.
     */
    public static int m3_alert_dialog = 0x7f0d030a;
    public static int m3_alert_dialog_actions = 0x7f0d030b;
    public static int m3_alert_dialog_title = 0x7f0d030c;
    public static int m3_auto_complete_simple_item = 0x7f0d030d;
    public static int m3_side_sheet_dialog = 0x7f0d030e;
    /**
     * The material_ names span 0x031a to 0x0327, 14 values, and messenger_ continues without a gap
     * at 0x0328.
     */
    public static int material_chip_input_combo = 0x7f0d031a;
    public static int material_clock_display = 0x7f0d031b;
    public static int material_clock_display_divider = 0x7f0d031c;
    public static int material_clock_period_toggle = 0x7f0d031d;
    public static int material_clock_period_toggle_land = 0x7f0d031e;
    public static int material_clockface_textview = 0x7f0d031f;
    public static int material_clockface_view = 0x7f0d0320;
    public static int material_radial_view_group = 0x7f0d0321;
    public static int material_textinput_timepicker = 0x7f0d0322;
    public static int material_time_chip = 0x7f0d0323;
    public static int material_time_input = 0x7f0d0324;
    public static int material_timepicker = 0x7f0d0325;
    public static int material_timepicker_dialog = 0x7f0d0326;
    public static int material_timepicker_textinput_display = 0x7f0d0327;
    public static int messenger_button_send_blue_large = 0x7f0d0328;
    public static int messenger_button_send_blue_round = 0x7f0d0329;
    public static int messenger_button_send_blue_small = 0x7f0d032a;
    public static int messenger_button_send_white_large = 0x7f0d032b;
    public static int messenger_button_send_white_round = 0x7f0d032c;
    public static int messenger_button_send_white_small = 0x7f0d032d;
    public static int modal = 0x7f0d032e;
    public static int modal_portrait_inner = 0x7f0d032f;
    /**
     * The mtrl_ names run unbroken from 0x0333 to 0x0352, which is 31 + 1 = 32 entries, and muts_
     * follows directly at 0x0353.
     */
    public static int mtrl_alert_dialog = 0x7f0d0333;
    public static int mtrl_alert_dialog_actions = 0x7f0d0334;
    public static int mtrl_alert_dialog_title = 0x7f0d0335;
    public static int mtrl_alert_select_dialog_item = 0x7f0d0336;
    public static int mtrl_alert_select_dialog_multichoice = 0x7f0d0337;
    public static int mtrl_alert_select_dialog_singlechoice = 0x7f0d0338;
    public static int mtrl_auto_complete_simple_item = 0x7f0d0339;
    public static int mtrl_calendar_day = 0x7f0d033a;
    public static int mtrl_calendar_day_of_week = 0x7f0d033b;
    public static int mtrl_calendar_days_of_week = 0x7f0d033c;
    public static int mtrl_calendar_horizontal = 0x7f0d033d;
    public static int mtrl_calendar_month = 0x7f0d033e;
    public static int mtrl_calendar_month_labeled = 0x7f0d033f;
    public static int mtrl_calendar_month_navigation = 0x7f0d0340;
    public static int mtrl_calendar_months = 0x7f0d0341;
    public static int mtrl_calendar_vertical = 0x7f0d0342;
    public static int mtrl_calendar_year = 0x7f0d0343;
    public static int mtrl_layout_snackbar = 0x7f0d0344;
    public static int mtrl_layout_snackbar_include = 0x7f0d0345;
    public static int mtrl_navigation_rail_item = 0x7f0d0346;
    public static int mtrl_picker_actions = 0x7f0d0347;
    public static int mtrl_picker_dialog = 0x7f0d0348;
    public static int mtrl_picker_fullscreen = 0x7f0d0349;
    public static int mtrl_picker_header_dialog = 0x7f0d034a;
    public static int mtrl_picker_header_fullscreen = 0x7f0d034b;
    public static int mtrl_picker_header_selection_text = 0x7f0d034c;
    public static int mtrl_picker_header_title_text = 0x7f0d034d;
    public static int mtrl_picker_header_toggle = 0x7f0d034e;
    public static int mtrl_picker_text_input_date = 0x7f0d034f;
    public static int mtrl_picker_text_input_date_range = 0x7f0d0350;
    public static int mtrl_search_bar = 0x7f0d0351;
    public static int mtrl_search_view = 0x7f0d0352;
    public static int muts_view_toast_error = 0x7f0d0353;
    public static int muts_view_toast_success = 0x7f0d0354;
    public static int muts_view_toast_warn = 0x7f0d0355;
    public static int notification_action = 0x7f0d0356;
    public static int notification_action_tombstone = 0x7f0d0357;
    /**
     * 0x0358 is skipped: the field before holds 0x0357 and this one 0x0359.
     */
    public static int notification_media_action = 0x7f0d0359;
    public static int notification_media_cancel_action = 0x7f0d035a;
    public static int notification_template_big_media = 0x7f0d035b;
    public static int notification_template_big_media_custom = 0x7f0d035c;
    public static int notification_template_big_media_narrow = 0x7f0d035d;
    public static int notification_template_big_media_narrow_custom = 0x7f0d035e;
    public static int notification_template_custom_big = 0x7f0d035f;
    public static int notification_template_icon_group = 0x7f0d0360;
    public static int notification_template_lines_media = 0x7f0d0361;
    public static int notification_template_media = 0x7f0d0362;
    public static int notification_template_media_custom = 0x7f0d0363;
    public static int notification_template_part_chronometer = 0x7f0d0364;
    public static int notification_template_part_time = 0x7f0d0365;
    public static int popup_window_faq = 0x7f0d037b;
    /**
     * 0x037c is skipped between the two popup_window_ fields.
     */
    public static int popup_window_key_image_faq = 0x7f0d037d;
    public static int popup_window_menu_select_trans_data = 0x7f0d037e;
    /**
     * The preference_ names take 16 contiguous values, 0x037f to 0x038e. The list then jumps 136
     * indices, from 910 to 1046 (0x0416).
     */
    public static int preference = 0x7f0d037f;
    public static int preference_category = 0x7f0d0380;
    public static int preference_category_material = 0x7f0d0381;
    public static int preference_dialog_edittext = 0x7f0d0382;
    public static int preference_dropdown = 0x7f0d0383;
    public static int preference_dropdown_material = 0x7f0d0384;
    public static int preference_information = 0x7f0d0385;
    public static int preference_information_material = 0x7f0d0386;
    public static int preference_list_fragment = 0x7f0d0387;
    public static int preference_material = 0x7f0d0388;
    public static int preference_recyclerview = 0x7f0d0389;
    public static int preference_widget_checkbox = 0x7f0d038a;
    public static int preference_widget_seekbar = 0x7f0d038b;
    public static int preference_widget_seekbar_material = 0x7f0d038c;
    public static int preference_widget_switch = 0x7f0d038d;
    public static int preference_widget_switch_compat = 0x7f0d038e;
    public static int select_dialog_item_material = 0x7f0d0416;
    public static int select_dialog_multichoice_material = 0x7f0d0417;
    public static int select_dialog_singlechoice_material = 0x7f0d0418;
    public static int sensors_analytics_debug_mode_dialog_content = 0x7f0d041b;
    public static int sensors_analytics_dialog_loading = 0x7f0d041c;
    public static int sensors_analytics_verification_code = 0x7f0d041d;
    public static int support_simple_spinner_dropdown_item = 0x7f0d041e;
    /**
     * to_and_ sorts after support_ because 't' follows 's'. Its three fields hold 0x0421 to
     * 0x0423, and the to_ios_ names start right after at 0x0424.
     */
    public static int to_and_activity_select_type = 0x7f0d0421;
    public static int to_and_activity_trans_data_from_desktop = 0x7f0d0422;
    public static int to_and_adapter_item_call_log = 0x7f0d0423;
    public static int to_ios_activity_all_step = 0x7f0d0424;
    public static int to_ios_activity_bill_and_show_data = 0x7f0d0425;
    public static int to_ios_activity_connect = 0x7f0d0426;
    public static int to_ios_activity_country = 0x7f0d0427;
    public static int to_ios_activity_crypt15_close_guide = 0x7f0d0428;
    public static int to_ios_activity_desktop_applet = 0x7f0d0429;
    public static int to_ios_activity_guide = 0x7f0d042a;
    public static int to_ios_activity_guide_crypt15_screenshot = 0x7f0d042b;
    public static int to_ios_activity_guide_img = 0x7f0d042c;
    public static int to_ios_activity_image_and_video_display = 0x7f0d042d;
    public static int to_ios_activity_image_and_video_list = 0x7f0d042e;
    public static int to_ios_activity_key = 0x7f0d042f;
    public static int to_ios_activity_parse_key = 0x7f0d0430;
    public static int to_ios_activity_phone = 0x7f0d0431;
    public static int to_ios_activity_prepare_data = 0x7f0d0432;
    public static int to_ios_activity_select_type = 0x7f0d0433;
    public static int to_ios_activity_start_transfer = 0x7f0d0434;
    public static int to_ios_activity_to_and_check_pwd = 0x7f0d0435;
    public static int to_ios_activity_transfering = 0x7f0d0436;
    public static int to_ios_activity_two_step = 0x7f0d0437;
    public static int to_ios_adapter_item_call_log = 0x7f0d0438;
    public static int to_ios_adapter_item_chats_list = 0x7f0d0439;
    public static int to_ios_adapter_item_file = 0x7f0d043a;
    /**
     * 0x043b is skipped before this value, 0x043c.
     */
    public static int to_ios_adapter_item_image_and_video_header = 0x7f0d043c;
    /**
     * 0x043d is skipped before this value, and from here the to_ios_ names run unbroken to 0x0452.
     */
    public static int to_ios_crypt14_dialog = 0x7f0d043e;
    public static int to_ios_dialog_leave_reason = 0x7f0d043f;
    public static int to_ios_dialog_parse_failed = 0x7f0d0440;
    public static int to_ios_dialog_upgrade = 0x7f0d0441;
    public static int to_ios_dialog_user_must_know = 0x7f0d0442;
    public static int to_ios_fragment_home = 0x7f0d0443;
    public static int to_ios_fragment_iostemp_empty = 0x7f0d0444;
    public static int to_ios_fragment_otg_auth = 0x7f0d0445;
    public static int to_ios_fragment_otg_connect = 0x7f0d0446;
    public static int to_ios_fragment_otg_denied_auth = 0x7f0d0447;
    public static int to_ios_fragment_otg_failure = 0x7f0d0448;
    public static int to_ios_fragment_otg_wait_device = 0x7f0d0449;
    public static int to_ios_fragment_transfer_done = 0x7f0d044a;
    public static int to_ios_fragment_transfer_fail = 0x7f0d044b;
    public static int to_ios_fragment_transfer_ios_down = 0x7f0d044c;
    public static int to_ios_fragment_transfer_ios_up = 0x7f0d044d;
    public static int to_ios_fragment_transfer_whatsapp = 0x7f0d044e;
    public static int to_ios_fragment_transfering = 0x7f0d044f;
    public static int to_ios_layout_error = 0x7f0d0450;
    public static int to_ios_layout_item_country = 0x7f0d0451;
    public static int to_ios_layout_loading = 0x7f0d0452;
    /**
     * This name sorts before verification_code because 'a' precedes 'i' at the sixth letter, so it
     * holds the lower value, 0x0464.
     */
    public static int verifation_code_item = 0x7f0d0464;
    public static int verification_code = 0x7f0d0465;
    public static int view_item_guide_crypt15_screenshot = 0x7f0d046c;
    public static int view_item_guide_json = 0x7f0d046d;
    public static int view_item_guide_or = 0x7f0d046e;
    public static int view_to_android_step = 0x7f0d0475;
    /**
     * wa_layout_ sorts ahead of wuts_ because 'a' precedes 'u' after the shared 'w'.
     */
    public static int wa_layout_ai_analyze_adapter_header = 0x7f0d0476;
    public static int wa_layout_ai_analyze_low_adapter_header = 0x7f0d0477;
    /**
     * The wuts_ fields (0x047a to 0x047d) come before the wutsapper_ ones (from 0x047e) because
     * '_' (0x5f) is below 'a' (0x61) in ASCII.
     */
    public static int wuts_layout_dialog_normal = 0x7f0d047a;
    public static int wuts_to_and_dialog_android12_install = 0x7f0d047b;
    public static int wuts_to_ios_adapter_item_contacts = 0x7f0d047c;
    public static int wuts_to_ios_view_contact_empty = 0x7f0d047d;
    public static int wutsapper_activity_open_uri_permission = 0x7f0d047e;
    public static int wutsapper_activity_web = 0x7f0d047f;
    public static int wutsapper_dialog_auto_layout = 0x7f0d0480;
    public static int wutsapper_dialog_close_layout = 0x7f0d0481;
    public static int wutsapper_dialog_connect_failed = 0x7f0d0482;
    public static int wutsapper_dialog_crypt15_enter_pwd = 0x7f0d0483;
    public static int wutsapper_dialog_disconnect_otg = 0x7f0d0484;
    public static int wutsapper_dialog_ios_parse_failed = 0x7f0d0485;
    public static int wutsapper_dialog_layout = 0x7f0d0486;
    public static int wutsapper_dialog_layout_battery = 0x7f0d0487;
    public static int wutsapper_dialog_layout_choose_crypt15_type = 0x7f0d0488;
    public static int wutsapper_dialog_layout_image = 0x7f0d0489;
    public static int wutsapper_dialog_layout_no_backup = 0x7f0d048a;
    public static int wutsapper_dialog_process = 0x7f0d048b;
    public static int wutsapper_dialog_txt_image = 0x7f0d048c;
    public static int wutsapper_dialog_user_captcha = 0x7f0d048d;
    public static int wutsapper_dialog_user_privacy = 0x7f0d048e;
    public static int wutsapper_dialog_user_questionnaire = 0x7f0d048f;
    public static int wutsapper_toast = 0x7f0d0490;
    public static int wutsapper_toast_connect_success = 0x7f0d0491;
    public static int wutsapper_toast_feedback_loading = 0x7f0d0492;
    public static int wutsapper_toast_neterr = 0x7f0d0493;
    public static int wutsapper_view_lead_image = 0x7f0d0494;
    /**
     * Highest value in the table: 0x0495, which is 1173 in the low 16 bits.
     */
    public static int wutsapper_view_wait_device = 0x7f0d0495;

    /**
     * Blocks instantiation from other classes. Since every member is static and the class is
     * final, it serves only as a holder of fields and cannot be subclassed.
     */
    private R$layout() {
    }
}
