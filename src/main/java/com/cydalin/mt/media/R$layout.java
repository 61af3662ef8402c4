/*
 * Holds one public static int per named layout, 301 in all, as a flat lookup table that other code
 * reads by field name. No method touches the values, and nothing is computed at runtime. The
 * values rise strictly in the same order as the field names sort, from 2131558400 up to
 * 2131559573, so no two fields share a value. They also skip many numbers: 301 names occupy a span
 * of 1174 values.
 */
package com.cydalin.mt.media;

/**
 * The class is final and has only a private constructor, so it can be neither subclassed nor
 * instantiated from outside. Every field is static and is reached as R$layout.name.
 */
public final class R$layout {
	/**
	 * Private and empty. Its only effect is to replace the default public constructor, so new
	 * R$layout() compiles only inside this class.
	 */
	private R$layout() {
	}

	/**
	 * The fields are not final, so none of them is a compile-time constant. A switch cannot use
	 * one as a case label, and each read fetches the field's current value. The first 28 fields,
	 * through the tooltip entry, take the unbroken run 2131558400 to 2131558427.
	 */
	public static int abc_action_bar_title_item = 2131558400;
	public static int abc_action_bar_up_container = 2131558401;
	public static int abc_action_menu_item_layout = 2131558402;
	public static int abc_action_menu_layout = 2131558403;
	public static int abc_action_mode_bar = 2131558404;
	public static int abc_action_mode_close_item_material = 2131558405;
	public static int abc_activity_chooser_view = 2131558406;
	public static int abc_activity_chooser_view_list_item = 2131558407;
	public static int abc_alert_dialog_button_bar_material = 2131558408;
	public static int abc_alert_dialog_material = 2131558409;
	public static int abc_alert_dialog_title_material = 2131558410;
	public static int abc_cascading_menu_item_layout = 2131558411;
	public static int abc_dialog_title_material = 2131558412;
	public static int abc_expanded_menu_layout = 2131558413;
	public static int abc_list_menu_item_checkbox = 2131558414;
	public static int abc_list_menu_item_icon = 2131558415;
	public static int abc_list_menu_item_layout = 2131558416;
	public static int abc_list_menu_item_radio = 2131558417;
	public static int abc_popup_menu_header_item_layout = 2131558418;
	public static int abc_popup_menu_item_layout = 2131558419;
	public static int abc_screen_content_include = 2131558420;
	public static int abc_screen_simple = 2131558421;
	public static int abc_screen_simple_overlay_action_mode = 2131558422;
	public static int abc_screen_toolbar = 2131558423;
	public static int abc_search_dropdown_item_icons_2line = 2131558424;
	public static int abc_search_view = 2131558425;
	public static int abc_select_dialog_material = 2131558426;
	public static int abc_tooltip = 2131558427;
	/**
	 * The sequence jumps here from 2131558427 to 2131558484, leaving 56 numbers with no name in
	 * this class. Because values rise with name order, a new name placed between two existing ones
	 * keeps that ordering only if it gets an unused value between its neighbours.
	 */
	public static int activity_guide_crypt15_64_screenshot = 2131558484;
	public static int activity_guide_crypt15_retrieve_64_screenshot = 2131558485;
	public static int activity_guide_crypt15_screenshot = 2131558486;
	/**
	 * Another gap: 2131558486 is followed by 2131558493, so the six values 2131558487 to
	 * 2131558492 have no name here.
	 */
	public static int activity_license = 2131558493;
	public static int activity_license_default = 2131558494;
	/**
	 * The next 14 fields run without a break from 2131558544 to 2131558557. Each number in this
	 * run maps back to exactly one name; for example, 2131558550 is activity_to_and_guide_img.
	 */
	public static int activity_to_and_call_log_list = 2131558544;
	public static int activity_to_and_check_pwd = 2131558545;
	public static int activity_to_and_connect = 2131558546;
	public static int activity_to_and_country = 2131558547;
	public static int activity_to_and_desktop_applet = 2131558548;
	public static int activity_to_and_guide = 2131558549;
	public static int activity_to_and_guide_img = 2131558550;
	public static int activity_to_and_key = 2131558551;
	public static int activity_to_and_parse_key = 2131558552;
	public static int activity_to_and_phone = 2131558553;
	public static int activity_to_and_restore_guide = 2131558554;
	public static int activity_to_and_transfer = 2131558555;
	public static int activity_to_and_transfering = 2131558556;
	public static int activity_to_and_two_step = 2131558557;
	/**
	 * Two consecutive values, 2131558585 and 2131558586, come after 27 unused numbers, 2131558558
	 * to 2131558584.
	 */
	public static int arch_loading = 2131558585;
	public static int banner = 2131558586;
	/**
	 * The values 2131558609 to 2131558611 are consecutive, and the 22 numbers 2131558587 to
	 * 2131558608 are skipped.
	 */
	public static int browser_actions_context_menu_page = 2131558609;
	public static int browser_actions_context_menu_row = 2131558610;
	public static int brvah_quick_view_load_more = 2131558611;
	/**
	 * Three consecutive values start at 2131558617. One number, 2131558620, is then skipped before
	 * the five fields that run from 2131558621 to 2131558625.
	 */
	public static int card = 2131558617;
	public static int card_landscape_inner = 2131558618;
	public static int card_portrait_inner = 2131558619;
	public static int com_facebook_activity_layout = 2131558621;
	public static int com_facebook_device_auth_dialog_fragment = 2131558622;
	public static int com_facebook_login_fragment = 2131558623;
	public static int com_facebook_smart_device_dialog_fragment = 2131558624;
	public static int com_facebook_tooltip_bubble = 2131558625;
	/**
	 * The value 2131558629 stands alone, with 2131558626 to 2131558628 unused before it and
	 * 2131558630 unused after it.
	 */
	public static int custom_dialog = 2131558629;
	/**
	 * These 15 fields run from 2131558631 to 2131558645 with no gap. 2131558645 minus 2131558631
	 * is 14, one less than the count, and the same check confirms every unbroken run in this
	 * class.
	 */
	public static int design_bottom_navigation_item = 2131558631;
	public static int design_bottom_sheet_dialog = 2131558632;
	public static int design_layout_snackbar = 2131558633;
	public static int design_layout_snackbar_include = 2131558634;
	public static int design_layout_tab_icon = 2131558635;
	public static int design_layout_tab_text = 2131558636;
	public static int design_menu_item_action_area = 2131558637;
	public static int design_navigation_item = 2131558638;
	public static int design_navigation_item_header = 2131558639;
	public static int design_navigation_item_separator = 2131558640;
	public static int design_navigation_item_subheader = 2131558641;
	public static int design_navigation_menu = 2131558642;
	public static int design_navigation_menu_item = 2131558643;
	public static int design_text_input_end_icon = 2131558644;
	public static int design_text_input_start_icon = 2131558645;
	/**
	 * Four isolated values follow, each separated from the next by a gap: 2131558679, 2131558713,
	 * 2131558716 and 2131558738.
	 */
	public static int dialog_img_msg = 2131558679;
	public static int dialog_to_and_upgrade = 2131558713;
	public static int dialog_wa_alert = 2131558716;
	public static int expand_button = 2131558738;
	/**
	 * A jump of 142 numbers, 2131558739 to 2131558880, has no name here.
	 */
	public static int fragment_phone_number_and_key = 2131558881;
	/**
	 * Nine consecutive values, 2131558920 to 2131558928; 2131558928 minus 2131558920 is 8, one
	 * less than the nine fields.
	 */
	public static int fragment_to_and_iostemp_empty = 2131558920;
	public static int fragment_to_and_otg_auth = 2131558921;
	public static int fragment_to_and_otg_connect = 2131558922;
	public static int fragment_to_and_otg_denied_auth = 2131558923;
	public static int fragment_to_and_otg_failure = 2131558924;
	public static int fragment_to_and_otg_wait_device = 2131558925;
	public static int fragment_to_and_transfer_done = 2131558926;
	public static int fragment_to_and_transfer_fail = 2131558927;
	public static int fragment_to_and_transfer_ios_up = 2131558928;
	/**
	 * The isolated values 2131558941 and 2131558944 are followed by a run of seven, 2131558948 to
	 * 2131558954.
	 */
	public static int fragment_transfering_to_and = 2131558941;
	public static int fragment_webview = 2131558944;
	public static int image = 2131558948;
	public static int image_frame = 2131558949;
	public static int ime_base_split_test_activity = 2131558950;
	public static int ime_secondary_split_test_activity = 2131558951;
	public static int item_a2a_large_file = 2131558952;
	public static int item_a2a_low_value_child_grid = 2131558953;
	public static int item_a2a_low_value_group = 2131558954;
	/**
	 * This is the widest gap in the class: after 2131558954 the 151 numbers up to 2131559105 are
	 * unnamed.
	 */
	public static int layout_dialog_website_buy = 2131559106;
	/**
	 * Ten consecutive values hold the two five-page groups, each in page order: 2131559112 to
	 * 2131559116, then 2131559117 to 2131559121.
	 */
	public static int layout_guide_crypt1564key_page1 = 2131559112;
	public static int layout_guide_crypt1564key_page2 = 2131559113;
	public static int layout_guide_crypt1564key_page3 = 2131559114;
	public static int layout_guide_crypt1564key_page4 = 2131559115;
	public static int layout_guide_crypt1564key_page5 = 2131559116;
	public static int layout_guide_crypt15_retrieve64key_page1 = 2131559117;
	public static int layout_guide_crypt15_retrieve64key_page2 = 2131559118;
	public static int layout_guide_crypt15_retrieve64key_page3 = 2131559119;
	public static int layout_guide_crypt15_retrieve64key_page4 = 2131559120;
	public static int layout_guide_crypt15_retrieve64key_page5 = 2131559121;
	/**
	 * Four values in a row start at 2131559151, after 29 unused numbers, 2131559122 to 2131559150.
	 */
	public static int layout_to_and_dialog = 2131559151;
	public static int layout_to_and_error = 2131559152;
	public static int layout_to_and_item_country = 2131559153;
	public static int layout_to_and_loading = 2131559154;
	/**
	 * Five values in a row, 2131559178 to 2131559182.
	 */
	public static int m3_alert_dialog = 2131559178;
	public static int m3_alert_dialog_actions = 2131559179;
	public static int m3_alert_dialog_title = 2131559180;
	public static int m3_auto_complete_simple_item = 2131559181;
	public static int m3_side_sheet_dialog = 2131559182;
	/**
	 * After 11 unused numbers, 22 fields run unbroken from 2131559194 through 2131559215. The run
	 * crosses from one name prefix to the next without a gap, so a gap does not reliably mark
	 * where a prefix group begins or ends.
	 */
	public static int material_chip_input_combo = 2131559194;
	public static int material_clock_display = 2131559195;
	public static int material_clock_display_divider = 2131559196;
	public static int material_clock_period_toggle = 2131559197;
	public static int material_clock_period_toggle_land = 2131559198;
	public static int material_clockface_textview = 2131559199;
	public static int material_clockface_view = 2131559200;
	public static int material_radial_view_group = 2131559201;
	public static int material_textinput_timepicker = 2131559202;
	public static int material_time_chip = 2131559203;
	public static int material_time_input = 2131559204;
	public static int material_timepicker = 2131559205;
	public static int material_timepicker_dialog = 2131559206;
	public static int material_timepicker_textinput_display = 2131559207;
	public static int messenger_button_send_blue_large = 2131559208;
	public static int messenger_button_send_blue_round = 2131559209;
	public static int messenger_button_send_blue_small = 2131559210;
	public static int messenger_button_send_white_large = 2131559211;
	public static int messenger_button_send_white_round = 2131559212;
	public static int messenger_button_send_white_small = 2131559213;
	public static int modal = 2131559214;
	public static int modal_portrait_inner = 2131559215;
	/**
	 * Three numbers, 2131559216 to 2131559218, are skipped. Then comes the longest unbroken run in
	 * the class: 37 fields from 2131559219 to 2131559255.
	 */
	public static int mtrl_alert_dialog = 2131559219;
	public static int mtrl_alert_dialog_actions = 2131559220;
	public static int mtrl_alert_dialog_title = 2131559221;
	public static int mtrl_alert_select_dialog_item = 2131559222;
	public static int mtrl_alert_select_dialog_multichoice = 2131559223;
	public static int mtrl_alert_select_dialog_singlechoice = 2131559224;
	public static int mtrl_auto_complete_simple_item = 2131559225;
	public static int mtrl_calendar_day = 2131559226;
	public static int mtrl_calendar_day_of_week = 2131559227;
	public static int mtrl_calendar_days_of_week = 2131559228;
	public static int mtrl_calendar_horizontal = 2131559229;
	public static int mtrl_calendar_month = 2131559230;
	public static int mtrl_calendar_month_labeled = 2131559231;
	public static int mtrl_calendar_month_navigation = 2131559232;
	public static int mtrl_calendar_months = 2131559233;
	public static int mtrl_calendar_vertical = 2131559234;
	public static int mtrl_calendar_year = 2131559235;
	public static int mtrl_layout_snackbar = 2131559236;
	public static int mtrl_layout_snackbar_include = 2131559237;
	public static int mtrl_navigation_rail_item = 2131559238;
	public static int mtrl_picker_actions = 2131559239;
	public static int mtrl_picker_dialog = 2131559240;
	public static int mtrl_picker_fullscreen = 2131559241;
	public static int mtrl_picker_header_dialog = 2131559242;
	public static int mtrl_picker_header_fullscreen = 2131559243;
	public static int mtrl_picker_header_selection_text = 2131559244;
	public static int mtrl_picker_header_title_text = 2131559245;
	public static int mtrl_picker_header_toggle = 2131559246;
	public static int mtrl_picker_text_input_date = 2131559247;
	public static int mtrl_picker_text_input_date_range = 2131559248;
	public static int mtrl_search_bar = 2131559249;
	public static int mtrl_search_view = 2131559250;
	public static int muts_view_toast_error = 2131559251;
	public static int muts_view_toast_success = 2131559252;
	public static int muts_view_toast_warn = 2131559253;
	public static int notification_action = 2131559254;
	public static int notification_action_tombstone = 2131559255;
	/**
	 * 2131559256 is skipped, so this run of 13 starts at 2131559257 and ends at 2131559269.
	 */
	public static int notification_media_action = 2131559257;
	public static int notification_media_cancel_action = 2131559258;
	public static int notification_template_big_media = 2131559259;
	public static int notification_template_big_media_custom = 2131559260;
	public static int notification_template_big_media_narrow = 2131559261;
	public static int notification_template_big_media_narrow_custom = 2131559262;
	public static int notification_template_custom_big = 2131559263;
	public static int notification_template_icon_group = 2131559264;
	public static int notification_template_lines_media = 2131559265;
	public static int notification_template_media = 2131559266;
	public static int notification_template_media_custom = 2131559267;
	public static int notification_template_part_chronometer = 2131559268;
	public static int notification_template_part_time = 2131559269;
	/**
	 * This value stands alone after 21 unused numbers, 2131559270 to 2131559290. 2131559292 is
	 * also skipped before the next run.
	 */
	public static int popup_window_faq = 2131559291;
	/**
	 * 18 consecutive values, 2131559293 to 2131559310.
	 */
	public static int popup_window_key_image_faq = 2131559293;
	public static int popup_window_menu_select_trans_data = 2131559294;
	public static int preference = 2131559295;
	public static int preference_category = 2131559296;
	public static int preference_category_material = 2131559297;
	public static int preference_dialog_edittext = 2131559298;
	public static int preference_dropdown = 2131559299;
	public static int preference_dropdown_material = 2131559300;
	public static int preference_information = 2131559301;
	public static int preference_information_material = 2131559302;
	public static int preference_list_fragment = 2131559303;
	public static int preference_material = 2131559304;
	public static int preference_recyclerview = 2131559305;
	public static int preference_widget_checkbox = 2131559306;
	public static int preference_widget_seekbar = 2131559307;
	public static int preference_widget_seekbar_material = 2131559308;
	public static int preference_widget_switch = 2131559309;
	public static int preference_widget_switch_compat = 2131559310;
	/**
	 * After a gap of 135 numbers, 2131559311 to 2131559445, three values follow in a row.
	 */
	public static int select_dialog_item_material = 2131559446;
	public static int select_dialog_multichoice_material = 2131559447;
	public static int select_dialog_singlechoice_material = 2131559448;
	/**
	 * Four values in a row, 2131559451 to 2131559454, with 2131559449 and 2131559450 unused before
	 * them.
	 */
	public static int sensors_analytics_debug_mode_dialog_content = 2131559451;
	public static int sensors_analytics_dialog_loading = 2131559452;
	public static int sensors_analytics_verification_code = 2131559453;
	public static int support_simple_spinner_dropdown_item = 2131559454;
	/**
	 * 26 fields run from 2131559457 to 2131559482. As in the 22-field run above, the names step
	 * from one prefix to the next with no gap in the values.
	 */
	public static int to_and_activity_select_type = 2131559457;
	public static int to_and_activity_trans_data_from_desktop = 2131559458;
	public static int to_and_adapter_item_call_log = 2131559459;
	public static int to_ios_activity_all_step = 2131559460;
	public static int to_ios_activity_bill_and_show_data = 2131559461;
	public static int to_ios_activity_connect = 2131559462;
	public static int to_ios_activity_country = 2131559463;
	public static int to_ios_activity_crypt15_close_guide = 2131559464;
	public static int to_ios_activity_desktop_applet = 2131559465;
	public static int to_ios_activity_guide = 2131559466;
	public static int to_ios_activity_guide_crypt15_screenshot = 2131559467;
	public static int to_ios_activity_guide_img = 2131559468;
	public static int to_ios_activity_image_and_video_display = 2131559469;
	public static int to_ios_activity_image_and_video_list = 2131559470;
	public static int to_ios_activity_key = 2131559471;
	public static int to_ios_activity_parse_key = 2131559472;
	public static int to_ios_activity_phone = 2131559473;
	public static int to_ios_activity_prepare_data = 2131559474;
	public static int to_ios_activity_select_type = 2131559475;
	public static int to_ios_activity_start_transfer = 2131559476;
	public static int to_ios_activity_to_and_check_pwd = 2131559477;
	public static int to_ios_activity_transfering = 2131559478;
	public static int to_ios_activity_two_step = 2131559479;
	public static int to_ios_adapter_item_call_log = 2131559480;
	public static int to_ios_adapter_item_chats_list = 2131559481;
	public static int to_ios_adapter_item_file = 2131559482;
	/**
	 * 2131559483 and 2131559485 are skipped, one on each side of this field. The following run of
	 * 21 therefore starts at 2131559486 and ends at 2131559506.
	 */
	public static int to_ios_adapter_item_image_and_video_header = 2131559484;
	public static int to_ios_crypt14_dialog = 2131559486;
	public static int to_ios_dialog_leave_reason = 2131559487;
	public static int to_ios_dialog_parse_failed = 2131559488;
	public static int to_ios_dialog_upgrade = 2131559489;
	public static int to_ios_dialog_user_must_know = 2131559490;
	public static int to_ios_fragment_home = 2131559491;
	public static int to_ios_fragment_iostemp_empty = 2131559492;
	public static int to_ios_fragment_otg_auth = 2131559493;
	public static int to_ios_fragment_otg_connect = 2131559494;
	public static int to_ios_fragment_otg_denied_auth = 2131559495;
	public static int to_ios_fragment_otg_failure = 2131559496;
	public static int to_ios_fragment_otg_wait_device = 2131559497;
	public static int to_ios_fragment_transfer_done = 2131559498;
	public static int to_ios_fragment_transfer_fail = 2131559499;
	public static int to_ios_fragment_transfer_ios_down = 2131559500;
	public static int to_ios_fragment_transfer_ios_up = 2131559501;
	public static int to_ios_fragment_transfer_whatsapp = 2131559502;
	public static int to_ios_fragment_transfering = 2131559503;
	public static int to_ios_layout_error = 2131559504;
	public static int to_ios_layout_item_country = 2131559505;
	public static int to_ios_layout_loading = 2131559506;
	/**
	 * Pairs and triples follow, separated by small gaps: 2131559524 and 2131559525, then
	 * 2131559532 to 2131559534, then 2131559541 to 2131559543.
	 */
	public static int verifation_code_item = 2131559524;
	public static int verification_code = 2131559525;
	public static int view_item_guide_crypt15_screenshot = 2131559532;
	public static int view_item_guide_json = 2131559533;
	public static int view_item_guide_or = 2131559534;
	public static int view_to_android_step = 2131559541;
	public static int wa_layout_ai_analyze_adapter_header = 2131559542;
	public static int wa_layout_ai_analyze_low_adapter_header = 2131559543;
	/**
	 * The last 28 fields run without a break from 2131559546 to 2131559573, the highest value in
	 * the class. 2131559573 minus 2131558400 is 1173, so the table spans 1174 numbers for its 301
	 * names.
	 */
	public static int wuts_layout_dialog_normal = 2131559546;
	public static int wuts_to_and_dialog_android12_install = 2131559547;
	public static int wuts_to_ios_adapter_item_contacts = 2131559548;
	public static int wuts_to_ios_view_contact_empty = 2131559549;
	public static int wutsapper_activity_open_uri_permission = 2131559550;
	public static int wutsapper_activity_web = 2131559551;
	public static int wutsapper_dialog_auto_layout = 2131559552;
	public static int wutsapper_dialog_close_layout = 2131559553;
	public static int wutsapper_dialog_connect_failed = 2131559554;
	public static int wutsapper_dialog_crypt15_enter_pwd = 2131559555;
	public static int wutsapper_dialog_disconnect_otg = 2131559556;
	public static int wutsapper_dialog_ios_parse_failed = 2131559557;
	public static int wutsapper_dialog_layout = 2131559558;
	public static int wutsapper_dialog_layout_battery = 2131559559;
	public static int wutsapper_dialog_layout_choose_crypt15_type = 2131559560;
	public static int wutsapper_dialog_layout_image = 2131559561;
	public static int wutsapper_dialog_layout_no_backup = 2131559562;
	public static int wutsapper_dialog_process = 2131559563;
	public static int wutsapper_dialog_txt_image = 2131559564;
	public static int wutsapper_dialog_user_captcha = 2131559565;
	public static int wutsapper_dialog_user_privacy = 2131559566;
	public static int wutsapper_dialog_user_questionnaire = 2131559567;
	public static int wutsapper_toast = 2131559568;
	public static int wutsapper_toast_connect_success = 2131559569;
	public static int wutsapper_toast_feedback_loading = 2131559570;
	public static int wutsapper_toast_neterr = 2131559571;
	public static int wutsapper_view_lead_image = 2131559572;
	public static int wutsapper_view_wait_device = 2131559573;
}
