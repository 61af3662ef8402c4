/*
 * Gives each layout resource a fixed int identifier, held as public static final fields with no
 * methods, instances or mutable state, so code can read them in any order. Each value packs three
 * parts in the Android resource ID form 0xPPTTEEEE: a package byte of 0x7F, a type byte of 0x0D
 * shared by every field here, and a 16-bit entry index in the low half. The values strictly
 * increase from the first field to the last, so no two layouts share an ID.
 */
package com.cydalin.common;

/**
 * Declared final, so it cannot be subclassed. Java still supplies an implicit public no-argument
 * constructor, but an instance would hold nothing, since every member is static. The $ is an
 * ordinary identifier character, so callers name the class as R$layout, exactly as written.
 */
public final class R$layout {
    /**
     * Worked decode of the first value: 2131558400 is 0x7F0D0000, which gives package byte 0x7F,
     * type byte 0x0D and entry index 0. Any later field decodes the same way: subtract 2131558400
     * to get its entry index. These are compile-time constants, so javac copies the number into
     * every class that reads it, and a changed value reaches only callers that are recompiled.
     */
    public static final int a2a_contacts_item = 2131558400;
    /**
     * Neighbouring values here differ by exactly 1, entries 1 through 29 up to actionbar_title.
     * That holds only within runs, so an ID cannot in general be found by adding 1 to the one
     * above it. Being final, none of these fields can be reassigned; a write to one is a compile
     * error.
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
    public static final int actionbar_title = 2131558429;
    /**
     * The entry index jumps from 29 for actionbar_title (0x7F0D001D) to 32 here (0x7F0D0020). The
     * numbering skips values throughout the class, so a field's position in this list does not
     * give its entry index.
     */
    public static final int activity_account_info = 2131558432;
    public static final int activity_app_lock_setting = 2131558433;
    public static final int activity_app_uninstall = 2131558436;
    public static final int activity_appsboost_main = 2131558438;
    public static final int activity_appsboost_set = 2131558439;
    public static final int activity_appslock_add = 2131558440;
    public static final int activity_appslock_main = 2131558441;
    public static final int activity_appslock_pswhint = 2131558442;
    public static final int activity_auto_start_main = 2131558443;
    /**
     * This is entry 48, four past the field above at 43. Gaps of this size recur across the
     * activity_ fields below.
     */
    public static final int activity_change_password = 2131558448;
    public static final int activity_compress_picture = 2131558451;
    public static final int activity_data_home = 2131558452;
    public static final int activity_datamonitor = 2131558453;
    public static final int activity_dataplan = 2131558454;
    public static final int activity_deep_clean_done = 2131558455;
    public static final int activity_deepclean = 2131558457;
    public static final int activity_earse_working = 2131558462;
    public static final int activity_erase_album_gallery = 2131558466;
    public static final int activity_erase_pic_main = 2131558467;
    public static final int activity_erase_video_list = 2131558468;
    public static final int activity_find_passwd = 2131558472;
    public static final int activity_game_boost = 2131558474;
    public static final int activity_guide_activity = 2131558476;
    public static final int activity_locker = 2131558485;
    public static final int activity_login_main = 2131558487;
    /**
     * The digit in this name has no bearing on the value. activity_main2 is entry 89: 2131558400 +
     * 89 = 2131558489, or 0x7F0D0059.
     */
    public static final int activity_main2 = 2131558489;
    public static final int activity_manage_software_activty = 2131558491;
    public static final int activity_mask = 2131558492;
    public static final int activity_mvp_mobileexpert = 2131558497;
    public static final int activity_notification_container = 2131558505;
    public static final int activity_notification_manage_settings = 2131558506;
    public static final int activity_optimize = 2131558507;
    public static final int activity_optimize_done = 2131558508;
    public static final int activity_preload_app_main = 2131558512;
    public static final int activity_promotion_webview = 2131558517;
    public static final int activity_recovery_progress = 2131558520;
    public static final int activity_safe_erase = 2131558523;
    public static final int activity_savespace_main = 2131558524;
    public static final int activity_savespace_media = 2131558525;
    public static final int activity_savespace_photos = 2131558526;
    public static final int activity_savespace_whatsapp = 2131558527;
    public static final int activity_savespace_whatsapp_detail = 2131558528;
    public static final int activity_share_the_apk = 2131558534;
    public static final int activity_signup_main = 2131558536;
    public static final int activity_similar_picture = 2131558537;
    public static final int activity_social_app = 2131558538;
    public static final int activity_social_login = 2131558539;
    public static final int activity_transfer_apcreate = 2131558542;
    public static final int activity_transfer_apscan = 2131558543;
    public static final int activity_transfer_main = 2131558547;
    public static final int activity_videohide_album = 2131558550;
    public static final int activity_videohide_main = 2131558551;
    /**
     * Entry 159 (0x7F0D009F), eight past the field above at 151.
     */
    public static final int ad_cycle_view = 2131558559;
    public static final int adb_debug_guide = 2131558561;
    public static final int advanced_app_list = 2131558563;
    public static final int advanced_detail_listview_childs_item = 2131558564;
    public static final int advanced_detail_listview_item = 2131558565;
    public static final int advanced_hearder_view = 2131558566;
    public static final int advanced_white_app_list_item = 2131558567;
    public static final int advanced_white_list_guide = 2131558568;
    public static final int apps_recommend_item = 2131558570;
    public static final int apps_recommend_main = 2131558571;
    public static final int browser_actions_context_menu_page = 2131558572;
    public static final int browser_actions_context_menu_row = 2131558573;
    public static final int capture = 2131558578;
    public static final int clean_detail_expandable_list_view = 2131558579;
    public static final int custom_dialog = 2131558583;
    public static final int custom_round_progress_layout = 2131558584;
    public static final int deep_clean_detail_child_item = 2131558585;
    public static final int deep_clean_detail_group_item = 2131558586;
    public static final int deep_clean_list_hearder = 2131558587;
    public static final int deep_clean_list_item = 2131558588;
    /**
     * Entries 189 through 208 form one unbroken run of twenty values, from this field down to
     * dialog_appslock_tips, crossing from the design_ names into the dialog_ names. The run ends
     * before dialog_boost_folder, which is entry 210.
     */
    public static final int design_bottom_navigation_item = 2131558589;
    public static final int design_bottom_sheet_dialog = 2131558590;
    public static final int design_layout_snackbar = 2131558591;
    public static final int design_layout_snackbar_include = 2131558592;
    public static final int design_layout_tab_icon = 2131558593;
    public static final int design_layout_tab_text = 2131558594;
    public static final int design_menu_item_action_area = 2131558595;
    public static final int design_navigation_item = 2131558596;
    public static final int design_navigation_item_header = 2131558597;
    public static final int design_navigation_item_separator = 2131558598;
    public static final int design_navigation_item_subheader = 2131558599;
    public static final int design_navigation_menu = 2131558600;
    public static final int design_navigation_menu_item = 2131558601;
    public static final int design_text_input_end_icon = 2131558602;
    public static final int design_text_input_start_icon = 2131558603;
    public static final int dialog_activity = 2131558604;
    public static final int dialog_advance = 2131558605;
    public static final int dialog_all_file_manage = 2131558606;
    public static final int dialog_app_common = 2131558607;
    public static final int dialog_appslock_tips = 2131558608;
    public static final int dialog_boost_folder = 2131558610;
    public static final int dialog_compress_tips = 2131558615;
    public static final int dialog_confirm = 2131558616;
    public static final int dialog_daemon = 2131558617;
    public static final int dialog_data_plan = 2131558618;
    public static final int dialog_email_collect = 2131558620;
    public static final int dialog_festival_pop = 2131558621;
    public static final int dialog_float_operation_tip = 2131558622;
    public static final int dialog_introduction = 2131558624;
    public static final int dialog_loading = 2131558630;
    public static final int dialog_lock_time_radio = 2131558631;
    public static final int dialog_main_module_common = 2131558633;
    public static final int dialog_progress = 2131558636;
    public static final int dialog_qrcode_tips = 2131558637;
    public static final int dialog_radio = 2131558638;
    public static final int dialog_score = 2131558643;
    public static final int dialog_share = 2131558649;
    public static final int dialog_title = 2131558651;
    public static final int dialog_transfer_to = 2131558652;
    public static final int dialog_trigger_area = 2131558653;
    public static final int dialog_warning = 2131558654;
    /**
     * disconnect_tip_view is entry 258 (2131558658, 0x7F0D0102), the first index above 0xFF. The
     * index carries into the upper byte of the low half while the type byte stays 0x0D.
     */
    public static final int disconnect_tip_view = 2131558658;
    public static final int document_list_item = 2131558659;
    /**
     * Entry 274 (0x7F0D0112), fifteen past document_list_item at 259.
     */
    public static final int explorer_gallery_item = 2131558674;
    public static final int explorer_list_item = 2131558675;
    public static final int fan_add_popup = 2131558677;
    public static final int fan_layout = 2131558678;
    public static final int fanshape_item_view = 2131558679;
    public static final int file_browser_item = 2131558680;
    public static final int file_explorer_list = 2131558681;
    public static final int file_received_item = 2131558682;
    public static final int file_received_list = 2131558683;
    public static final int file_select_dialog = 2131558684;
    public static final int fingerprint_dialog_layout = 2131558686;
    public static final int fragment_apk_manager = 2131558688;
    public static final int fragment_app_uninstall_frament = 2131558689;
    public static final int fragment_data_rank = 2131558695;
    public static final int fragment_home = 2131558703;
    public static final int fragment_move_apps = 2131558704;
    public static final int fragment_privacy = 2131558712;
    public static final int fragment_transfer = 2131558718;
    public static final int fragment_transfer_gallery = 2131558719;
    public static final int fragment_transfer_in = 2131558720;
    public static final int fragment_transfer_video = 2131558729;
    /**
     * Entries 730 through 734 are consecutive, from this field down to guide_pager_container;
     * include_toolbar then skips to 739.
     */
    public static final int fragment_uninstall_app = 2131558730;
    public static final int grid_app = 2131558731;
    public static final int grid_item_erase_gallery_folder = 2131558732;
    public static final int guide_cycle_view = 2131558733;
    public static final int guide_pager_container = 2131558734;
    public static final int include_toolbar = 2131558739;
    public static final int item_ad_transfer_task_header = 2131558740;
    public static final int item_advance_optimize = 2131558741;
    public static final int item_apk_manager_list = 2131558742;
    public static final int item_apk_move_list = 2131558743;
    /**
     * Six consecutive entries, 748 to 753, run from here through item_breadcrumb_first.
     */
    public static final int item_appsboost_main = 2131558748;
    public static final int item_appsboost_set = 2131558749;
    public static final int item_appslock_main = 2131558750;
    public static final int item_appslock_pswhint = 2131558751;
    public static final int item_breadcrumb = 2131558752;
    public static final int item_breadcrumb_first = 2131558753;
    public static final int item_dataplan_month = 2131558755;
    public static final int item_dataplan_week = 2131558756;
    public static final int item_fan_add = 2131558757;
    public static final int item_grid_app = 2131558758;
    public static final int item_installed_app = 2131558761;
    public static final int item_list_savespace_main = 2131558774;
    public static final int item_list_savespace_whatsapp = 2131558775;
    public static final int item_opt_detail = 2131558779;
    public static final int item_opt_detail_header = 2131558780;
    public static final int item_optimize = 2131558781;
    public static final int item_popup = 2131558782;
    public static final int item_social_app = 2131558797;
    public static final int item_social_app_header = 2131558798;
    public static final int item_social_app_media_cache = 2131558799;
    public static final int item_social_app_other_cache = 2131558800;
    public static final int item_transfer_app = 2131558802;
    public static final int item_transfer_contacts = 2131558803;
    public static final int item_transfer_task_detail = 2131558805;
    public static final int item_transfer_task_header = 2131558807;
    public static final int item_watermark_view = 2131558811;
    public static final int itme_rank_traffic = 2131558812;
    public static final int layout_about = 2131558813;
    public static final int layout_app_toast = 2131558814;
    /**
     * Gap of 18, from layout_app_toast at entry 414 to this field at entry 432 (0x7F0D01B0). It is
     * the widest jump between neighbouring fields in this class.
     */
    public static final int layout_ime = 2131558832;
    public static final int layout_loading_view = 2131558838;
    public static final int layout_login_textedit = 2131558839;
    public static final int layout_login_textedit_with_icon = 2131558840;
    public static final int layout_progress_view = 2131558849;
    public static final int layout_social_login = 2131558855;
    public static final int layout_watermark_view = 2131558864;
    public static final int layout_welcome = 2131558865;
    public static final int main_scan = 2131558869;
    public static final int main_scan_item = 2131558870;
    public static final int main_usb = 2131558871;
    public static final int main_wifi = 2131558872;
    /**
     * Entries 473 to 486 run unbroken through the fourteen material_ fields. The next field,
     * mobilego_dialog_common, is entry 488.
     */
    public static final int material_chip_input_combo = 2131558873;
    public static final int material_clock_display = 2131558874;
    public static final int material_clock_display_divider = 2131558875;
    public static final int material_clock_period_toggle = 2131558876;
    public static final int material_clock_period_toggle_land = 2131558877;
    public static final int material_clockface_textview = 2131558878;
    public static final int material_clockface_view = 2131558879;
    public static final int material_radial_view_group = 2131558880;
    public static final int material_textinput_timepicker = 2131558881;
    public static final int material_time_chip = 2131558882;
    public static final int material_time_input = 2131558883;
    public static final int material_timepicker = 2131558884;
    public static final int material_timepicker_dialog = 2131558885;
    public static final int material_timepicker_textinput_display = 2131558886;
    public static final int mobilego_dialog_common = 2131558888;
    public static final int module_app_mgr_bottom = 2131558889;
    /**
     * From here through notification_view, entries 490 to 536 are consecutive: 47 fields with no
     * skipped value. mtrl_alert_dialog itself is 2131558890, or 0x7F0D01EA.
     */
    public static final int mtrl_alert_dialog = 2131558890;
    public static final int mtrl_alert_dialog_actions = 2131558891;
    public static final int mtrl_alert_dialog_title = 2131558892;
    public static final int mtrl_alert_select_dialog_item = 2131558893;
    public static final int mtrl_alert_select_dialog_multichoice = 2131558894;
    public static final int mtrl_alert_select_dialog_singlechoice = 2131558895;
    public static final int mtrl_calendar_day = 2131558896;
    public static final int mtrl_calendar_day_of_week = 2131558897;
    public static final int mtrl_calendar_days_of_week = 2131558898;
    public static final int mtrl_calendar_horizontal = 2131558899;
    public static final int mtrl_calendar_month = 2131558900;
    public static final int mtrl_calendar_month_labeled = 2131558901;
    public static final int mtrl_calendar_month_navigation = 2131558902;
    public static final int mtrl_calendar_months = 2131558903;
    public static final int mtrl_calendar_vertical = 2131558904;
    public static final int mtrl_calendar_year = 2131558905;
    public static final int mtrl_layout_snackbar = 2131558906;
    public static final int mtrl_layout_snackbar_include = 2131558907;
    public static final int mtrl_navigation_rail_item = 2131558908;
    public static final int mtrl_picker_actions = 2131558909;
    public static final int mtrl_picker_dialog = 2131558910;
    public static final int mtrl_picker_fullscreen = 2131558911;
    public static final int mtrl_picker_header_dialog = 2131558912;
    public static final int mtrl_picker_header_fullscreen = 2131558913;
    public static final int mtrl_picker_header_selection_text = 2131558914;
    public static final int mtrl_picker_header_title_text = 2131558915;
    public static final int mtrl_picker_header_toggle = 2131558916;
    public static final int mtrl_picker_text_input_date = 2131558917;
    public static final int mtrl_picker_text_input_date_range = 2131558918;
    public static final int notification_action = 2131558919;
    public static final int notification_action_tombstone = 2131558920;
    public static final int notification_manage_item = 2131558921;
    public static final int notification_media_action = 2131558922;
    public static final int notification_media_cancel_action = 2131558923;
    public static final int notification_simple_item = 2131558924;
    public static final int notification_template_big_media = 2131558925;
    public static final int notification_template_big_media_custom = 2131558926;
    public static final int notification_template_big_media_narrow = 2131558927;
    public static final int notification_template_big_media_narrow_custom = 2131558928;
    public static final int notification_template_custom_big = 2131558929;
    public static final int notification_template_icon_group = 2131558930;
    public static final int notification_template_lines_media = 2131558931;
    public static final int notification_template_media = 2131558932;
    public static final int notification_template_media_custom = 2131558933;
    public static final int notification_template_part_chronometer = 2131558934;
    public static final int notification_template_part_time = 2131558935;
    public static final int notification_view = 2131558936;
    public static final int photo_window_small = 2131558939;
    public static final int plugin_activity_loading = 2131558955;
    public static final int plugin_activity_test = 2131558956;
    public static final int popupwindow_month = 2131558960;
    /**
     * Jump of 17, from popupwindow_month at entry 560 to entry 577 here. The entries then run
     * unbroken to process_toast at 593.
     */
    public static final int preloaded_detail_listview_childs_item = 2131558977;
    public static final int preloaded_detail_listview_header = 2131558978;
    public static final int preloaded_item_dialog = 2131558979;
    public static final int preloaded_setting_popu = 2131558980;
    public static final int process_foot = 2131558981;
    public static final int process_game = 2131558982;
    public static final int process_game_add_speed_list = 2131558983;
    public static final int process_game_add_speed_list_item = 2131558984;
    public static final int process_game_speed_griditem = 2131558985;
    public static final int process_game_speed_layout = 2131558986;
    public static final int process_list_item = 2131558987;
    public static final int process_list_item_frame = 2131558988;
    public static final int process_loading_view = 2131558989;
    public static final int process_loading_view1 = 2131558990;
    public static final int process_scene_scanning_layout = 2131558991;
    public static final int process_scene_toast = 2131558992;
    public static final int process_toast = 2131558993;
    /**
     * sat_item_cr is entry 604 (0x7F0D025C), eleven past process_toast.
     */
    public static final int sat_item_cr = 2131559004;
    public static final int sat_main = 2131559005;
    public static final int scanner_tip = 2131559006;
    public static final int select_dialog_item_material = 2131559007;
    public static final int select_dialog_multichoice_material = 2131559008;
    public static final int select_dialog_singlechoice_material = 2131559009;
    /**
     * Entries 613 to 621 are consecutive through support_simple_spinner_dropdown_item.
     */
    public static final int sensors_analytics_debug_mode_dialog_content = 2131559013;
    public static final int sensors_analytics_dialog_loading = 2131559014;
    public static final int sensors_analytics_verification_code = 2131559015;
    public static final int setting = 2131559016;
    public static final int setting_torrifen = 2131559017;
    public static final int share_oauth = 2131559018;
    public static final int sticky_header = 2131559019;
    public static final int sticky_item = 2131559020;
    public static final int support_simple_spinner_dropdown_item = 2131559021;
    /**
     * Entries 623 to 637 run without a gap across the test_ and text_view_ fields. The field just
     * above is 621, so 622 is skipped.
     */
    public static final int test_action_chip = 2131559023;
    public static final int test_chip_zero_corner_radius = 2131559024;
    public static final int test_design_checkbox = 2131559025;
    public static final int test_design_radiobutton = 2131559026;
    public static final int test_navigation_bar_item_layout = 2131559027;
    public static final int test_reflow_chipgroup = 2131559028;
    public static final int test_toolbar = 2131559029;
    public static final int test_toolbar_custom_background = 2131559030;
    public static final int test_toolbar_elevation = 2131559031;
    public static final int test_toolbar_surface = 2131559032;
    public static final int text_view_with_line_height_from_appearance = 2131559033;
    public static final int text_view_with_line_height_from_layout = 2131559034;
    public static final int text_view_with_line_height_from_style = 2131559035;
    public static final int text_view_with_theme_line_height = 2131559036;
    public static final int text_view_without_line_height = 2131559037;
    public static final int transfer_contacts_list = 2131559039;
    public static final int twitter = 2131559041;
    /**
     * Seven consecutive entries, 650 to 656, start here, after a jump of 9 from the field above at
     * entry 641.
     */
    public static final int umeng_common_download_notification = 2131559050;
    public static final int umeng_fb_activity_contact = 2131559051;
    public static final int umeng_fb_activity_conversation = 2131559052;
    public static final int umeng_fb_list_header = 2131559053;
    public static final int umeng_fb_list_item = 2131559054;
    public static final int umeng_fb_new_reply_alert_dialog = 2131559055;
    public static final int umeng_update_dialog = 2131559056;
    public static final int view_activity_main_menu = 2131559058;
    public static final int view_floatwindow_default = 2131559062;
    public static final int view_floatwindow_drop = 2131559063;
    public static final int view_floatwindow_platform = 2131559064;
    public static final int view_floatwindow_torrifen_adview = 2131559065;
    public static final int view_floatwindow_torrifen_toast = 2131559066;
    /**
     * File order follows the values rather than strict alphabetical order.
     * view_floatwindow_shortcut is entry 667 and sits after the two view_floatwindow_torrifen
     * fields at entries 665 and 666, although by name it sorts before them.
     */
    public static final int view_floatwindow_shortcut = 2131559067;
    public static final int view_floatwindow_toast = 2131559068;
    /**
     * Three consecutive entries, 669 to 671, cover the view_lock_ fields.
     */
    public static final int view_lock_number = 2131559069;
    public static final int view_lock_pattern = 2131559070;
    public static final int view_lock_service = 2131559071;
    public static final int view_picture_group_item = 2131559075;
    public static final int view_transfer_apscan_device = 2131559078;
    public static final int white_app_list = 2131559079;
    public static final int white_app_list_item = 2131559080;
    /**
     * Entry 695, a jump of 15 from white_app_list_item at 680.
     */
    public static final int xbanner_item_image = 2131559095;
    public static final int zxing_barcode_scanner = 2131559096;
    /**
     * This is the highest value in the class: entry 697, 2131559097 or 0x7F0D02B9. The type byte
     * stays 0x0D only while the entry index is below 0x10000. For example, 2131558400 + 65536 =
     * 2131623936, which is 0x7F0E0000, the type-0x0E range that R$menu's values fall in.
     */
    public static final int zxing_capture = 2131559097;
}
