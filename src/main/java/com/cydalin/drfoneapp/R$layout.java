/*
 * Lists the app's layout resource IDs as int constants, one per layout, for code to pass wherever
 * an Android API takes a layout ID, such as Activity.setContentView(int) or
 * LayoutInflater.inflate(int, ViewGroup).
 */
package com.cydalin.drfoneapp;

/**
 * Only static constants live here and there is no instance state, so every reader sees the same
 * numbers whether or not an object is ever made. Each field is a static final int set from a
 * constant expression, so Java copies its value into each class that reads it when that class is
 * compiled. A class compiled against another copy of this table keeps the numbers it saw then and
 * does not read them here at run time, so every user must be rebuilt together with this table to
 * stay in step.
 */
public final class R$layout {
  /**
   * Every value has the same upper 16 bits, 0x7f0d, and lower 16 bits equal to the entry's
   * position in the list, counted from zero. This first entry is therefore 0x7f0d0000, which is
   * 32525 × 65536 = 2131558400 in decimal. It leads the list because names run in byte order and
   * the digit 2 (0x32) in its second character sorts before the letter b (0x62) in abc_.
   */
  public static final int a2a_contacts_item = 0x7f0d0000;
  
  /**
   * Byte-wise name order puts this entry at position 1 and abc_action_bar_up_container at position
   * 2. Both share the text abc_action_bar_, and the next byte t (0x74) sorts ahead of u (0x75).
   */
  public static final int abc_action_bar_title_item = 0x7f0d0001;
  
  public static final int abc_action_bar_up_container = 0x7f0d0002;
  
  /**
   * Position 3. The abc_action_ names group by the word that follows. bar (positions 1 and 2)
   * sorts before menu (3 and 4), which sorts before mode (5 and 6), because b < m and e < o.
   */
  public static final int abc_action_menu_item_layout = 0x7f0d0003;
  
  public static final int abc_action_menu_layout = 0x7f0d0004;
  
  public static final int abc_action_mode_bar = 0x7f0d0005;
  
  public static final int abc_action_mode_close_item_material = 0x7f0d0006;
  
  public static final int abc_activity_chooser_view = 0x7f0d0007;
  
  public static final int abc_activity_chooser_view_list_item = 0x7f0d0008;
  
  public static final int abc_alert_dialog_button_bar_material = 0x7f0d0009;
  
  /**
   * The lower part is hexadecimal, so the step after 0x7f0d0009 is 0x7f0d000a, position 10.
   * Reading it as the decimal 10 happens to work here, but reading 0x7f0d0010 as sixteen is the
   * only right reading for the later entries. button_bar_material sorts ahead of material because
   * b < m.
   */
  public static final int abc_alert_dialog_material = 0x7f0d000a;
  
  public static final int abc_alert_dialog_title_material = 0x7f0d000b;
  
  public static final int abc_cascading_menu_item_layout = 0x7f0d000c;
  
  public static final int abc_dialog_title_material = 0x7f0d000d;
  
  public static final int abc_expanded_menu_layout = 0x7f0d000e;
  
  public static final int abc_list_menu_item_checkbox = 0x7f0d000f;
  
  /**
   * Position 16 is where the lower part first carries into its second hex digit (0x10 = 1 × 16 +
   * 0). In this abc_list_menu_item_ run checkbox, icon, layout and radio follow c < i < l < r.
   */
  public static final int abc_list_menu_item_icon = 0x7f0d0010;
  
  public static final int abc_list_menu_item_layout = 0x7f0d0011;
  
  public static final int abc_list_menu_item_radio = 0x7f0d0012;
  
  public static final int abc_popup_menu_header_item_layout = 0x7f0d0013;
  
  public static final int abc_popup_menu_item_layout = 0x7f0d0014;
  
  /**
   * Position 21 (0x15 = 16 + 5). The four abc_screen_ entries run content, simple,
   * simple_overlay_action_mode and toolbar. simple comes before simple_overlay_action_mode
   * because, in byte order, a name that is a prefix of another always sorts first.
   */
  public static final int abc_screen_content_include = 0x7f0d0015;
  
  public static final int abc_screen_simple = 0x7f0d0016;
  
  public static final int abc_screen_simple_overlay_action_mode = 0x7f0d0017;
  
  public static final int abc_screen_toolbar = 0x7f0d0018;
  
  public static final int abc_search_dropdown_item_icons_2line = 0x7f0d0019;
  
  public static final int abc_search_view = 0x7f0d001a;
  
  public static final int abc_select_dialog_material = 0x7f0d001b;
  
  /**
   * This is the last of the 28 abc_ entries, which fill positions 1 to 28 (0x01 to 0x1c) with no
   * gaps. Its value is 2131558400 + 28 = 2131558428.
   */
  public static final int abc_tooltip = 0x7f0d001c;
  
  /**
   * Sits between the abc_ and activity_ groups at position 29 (0x1d). abc sorts first because b <
   * c in the second byte. actionbar_ precedes activity_ because, after the shared acti, o (0x6f)
   * is lower than v (0x76).
   */
  public static final int actionbar_title = 0x7f0d001d;
  
  /**
   * Opens the activity_ run, which spans positions 30 to 158 (0x1e to 0x9e), 129 entries in all.
   * activity_about precedes activity_about_df because a name that ends where another continues
   * sorts first.
   */
  public static final int activity_about = 0x7f0d001e;
  
  public static final int activity_about_df = 0x7f0d001f;
  
  public static final int activity_account_info = 0x7f0d0020;
  
  public static final int activity_app_lock_setting = 0x7f0d0021;
  
  public static final int activity_app_main = 0x7f0d0022;
  
  public static final int activity_app_startup = 0x7f0d0023;
  
  public static final int activity_app_uninstall = 0x7f0d0024;
  
  /**
   * Position 37 (0x25 = 2 × 16 + 5). activity_app_lock_setting, activity_app_main,
   * activity_app_startup and activity_app_uninstall hold positions 33 to 36, ahead of this one,
   * because the underscore (0x5f) after app sorts below s (0x73).
   */
  public static final int activity_apps_newbie_guide = 0x7f0d0025;
  
  /**
   * Position 38. activity_apps_newbie_guide sorts one place earlier because, after apps, the
   * underscore (0x5f) is below b (0x62). The appslock names follow the appsboost names because b <
   * l.
   */
  public static final int activity_appsboost_main = 0x7f0d0026;
  
  public static final int activity_appsboost_set = 0x7f0d0027;
  
  public static final int activity_appslock_add = 0x7f0d0028;
  
  public static final int activity_appslock_main = 0x7f0d0029;
  
  public static final int activity_appslock_pswhint = 0x7f0d002a;
  
  public static final int activity_auto_start_main = 0x7f0d002b;
  
  public static final int activity_avatar = 0x7f0d002c;
  
  /**
   * Position 45. preview_picture (45) comes before preview_video (46) because p < v, and both come
   * before activity_camera_take (47) because p < t after activity_camera_.
   */
  public static final int activity_camera_preview_picture = 0x7f0d002d;
  
  public static final int activity_camera_preview_video = 0x7f0d002e;
  
  public static final int activity_camera_take = 0x7f0d002f;
  
  public static final int activity_change_password = 0x7f0d0030;
  
  public static final int activity_chat_detail = 0x7f0d0031;
  
  public static final int activity_chat_search = 0x7f0d0032;
  
  public static final int activity_compress_picture = 0x7f0d0033;
  
  public static final int activity_data_home = 0x7f0d0034;
  
  public static final int activity_datamonitor = 0x7f0d0035;
  
  public static final int activity_dataplan = 0x7f0d0036;
  
  public static final int activity_deep_clean_done = 0x7f0d0037;
  
  public static final int activity_deep_recovery = 0x7f0d0038;
  
  /**
   * Position 57 (0x39), after activity_deep_clean_done (55) and activity_deep_recovery (56). The
   * underscore after deep sorts before the c of deepclean, so names with a separator right there
   * come first, even where the word after the separator would sort later.
   */
  public static final int activity_deepclean = 0x7f0d0039;
  
  public static final int activity_download = 0x7f0d003a;
  
  public static final int activity_download_file = 0x7f0d003b;
  
  public static final int activity_dr_fone_feedback = 0x7f0d003c;
  
  public static final int activity_dr_fone_setting = 0x7f0d003d;
  
  public static final int activity_earse_working = 0x7f0d003e;
  
  public static final int activity_edit_chat_detail = 0x7f0d003f;
  
  public static final int activity_edit_conversation = 0x7f0d0040;
  
  public static final int activity_edit_delete_media = 0x7f0d0041;
  
  public static final int activity_erase_album_gallery = 0x7f0d0042;
  
  public static final int activity_erase_pic_main = 0x7f0d0043;
  
  public static final int activity_erase_video_list = 0x7f0d0044;
  
  public static final int activity_feedback = 0x7f0d0045;
  
  public static final int activity_file_transfer_guide = 0x7f0d0046;
  
  public static final int activity_file_upload = 0x7f0d0047;
  
  /**
   * The field name is the text that Resources.getIdentifier(name, "layout", packageName) matches.
   * Code that looks a layout up by string must therefore use each name exactly as spelled in this
   * table, and a lookup that matches nothing returns 0.
   */
  public static final int activity_find_passwd = 0x7f0d0048;
  
  public static final int activity_forgot_pwd = 0x7f0d0049;
  
  public static final int activity_game_boost = 0x7f0d004a;
  
  public static final int activity_guide = 0x7f0d004b;
  
  public static final int activity_guide_activity = 0x7f0d004c;
  
  public static final int activity_history = 0x7f0d004d;
  
  public static final int activity_home = 0x7f0d004e;
  
  public static final int activity_img_enhance_main = 0x7f0d004f;
  
  public static final int activity_img_enhance_newbie_guide = 0x7f0d0050;
  
  public static final int activity_img_enhance_src_result = 0x7f0d0051;
  
  public static final int activity_language_setting = 0x7f0d0052;
  
  public static final int activity_license = 0x7f0d0053;
  
  public static final int activity_license_default = 0x7f0d0054;
  
  public static final int activity_locker = 0x7f0d0055;
  
  public static final int activity_login = 0x7f0d0056;
  
  public static final int activity_login_main = 0x7f0d0057;
  
  /**
   * Position 88 (0x58 = 5 × 16 + 8). These fields are compile-time constants and each entry is
   * exactly one above the entry before it, so no two layouts share a number. That is why they can
   * serve as case labels in a single switch without a duplicate-label error.
   */
  public static final int activity_main = 0x7f0d0058;
  
  /**
   * Position 89 (0x59). It falls between activity_main (88) and activity_main_pdf (90) because the
   * digit 2 (0x32) sorts below the underscore (0x5f). A trailing digit does not move a name past
   * its underscore siblings.
   */
  public static final int activity_main2 = 0x7f0d0059;
  
  public static final int activity_main_pdf = 0x7f0d005a;
  
  public static final int activity_manage_software_activty = 0x7f0d005b;
  
  public static final int activity_mask = 0x7f0d005c;
  
  public static final int activity_more_vl = 0x7f0d005d;
  
  public static final int activity_msg_guide = 0x7f0d005e;
  
  public static final int activity_msg_newbie_guide = 0x7f0d005f;
  
  public static final int activity_msg_permission = 0x7f0d0060;
  
  public static final int activity_mvp_mobileexpert = 0x7f0d0061;
  
  public static final int activity_mylink_detail = 0x7f0d0062;
  
  public static final int activity_nano = 0x7f0d0063;
  
  public static final int activity_nano_main = 0x7f0d0064;
  
  public static final int activity_network_error = 0x7f0d0065;
  
  public static final int activity_newbie_guide_enhance = 0x7f0d0066;
  
  public static final int activity_newbie_guide_sdcard = 0x7f0d0067;
  
  /**
   * activity_newbie_guide_enhance, _sdcard and _view_flipper take positions 102 to 104 (0x66 to
   * 0x68), ordered by e < s < v in the first byte after guide_.
   */
  public static final int activity_newbie_guide_view_flipper = 0x7f0d0068;
  
  public static final int activity_notification_container = 0x7f0d0069;
  
  public static final int activity_notification_manage_settings = 0x7f0d006a;
  
  public static final int activity_optimize = 0x7f0d006b;
  
  public static final int activity_optimize_done = 0x7f0d006c;
  
  public static final int activity_personal = 0x7f0d006d;
  
  public static final int activity_photo_preview = 0x7f0d006e;
  
  public static final int activity_picture_play_audio = 0x7f0d006f;
  
  public static final int activity_preload_app_main = 0x7f0d0070;
  
  public static final int activity_preview_audio = 0x7f0d0071;
  
  public static final int activity_preview_photo = 0x7f0d0072;
  
  public static final int activity_preview_video = 0x7f0d0073;
  
  public static final int activity_preview_video_history = 0x7f0d0074;
  
  public static final int activity_promotion_webview = 0x7f0d0075;
  
  public static final int activity_re_bin_guide = 0x7f0d0076;
  
  public static final int activity_recovery = 0x7f0d0077;
  
  public static final int activity_recovery_progress = 0x7f0d0078;
  
  public static final int activity_rewarded_ad = 0x7f0d0079;
  
  public static final int activity_rooted_recovery = 0x7f0d007a;
  
  public static final int activity_safe_erase = 0x7f0d007b;
  
  public static final int activity_savespace_main = 0x7f0d007c;
  
  public static final int activity_savespace_media = 0x7f0d007d;
  
  public static final int activity_savespace_photos = 0x7f0d007e;
  
  public static final int activity_savespace_whatsapp = 0x7f0d007f;
  
  /**
   * Position 128 (0x80), one past 0x7f0d007f. The lower part keeps counting past 0x7f with no
   * change in the upper 0x7f0d, and it would still carry cleanly at 0xff, as the dialog_ entries
   * further down show.
   */
  public static final int activity_savespace_whatsapp_detail = 0x7f0d0080;
  
  public static final int activity_scan_qr = 0x7f0d0081;
  
  public static final int activity_secret_space_album = 0x7f0d0082;
  
  public static final int activity_secret_space_main = 0x7f0d0083;
  
  public static final int activity_secret_space_manage = 0x7f0d0084;
  
  public static final int activity_secret_space_pwd = 0x7f0d0085;
  
  public static final int activity_share_the_apk = 0x7f0d0086;
  
  public static final int activity_sign_up = 0x7f0d0087;
  
  public static final int activity_signup_main = 0x7f0d0088;
  
  public static final int activity_similar_picture = 0x7f0d0089;
  
  public static final int activity_social_app = 0x7f0d008a;
  
  public static final int activity_social_login = 0x7f0d008b;
  
  public static final int activity_splash = 0x7f0d008c;
  
  public static final int activity_task_detail = 0x7f0d008d;
  
  public static final int activity_transfer_apcreate = 0x7f0d008e;
  
  /**
   * activity_transfer_apcreate (142) precedes activity_transfer_apscan (143) because, after ap, c
   * (0x63) sorts below s (0x73). 0x8f is 8 × 16 + 15 = 143.
   */
  public static final int activity_transfer_apscan = 0x7f0d008f;
  
  public static final int activity_transfer_detail = 0x7f0d0090;
  
  public static final int activity_transfer_history = 0x7f0d0091;
  
  public static final int activity_transfer_home = 0x7f0d0092;
  
  public static final int activity_transfer_main = 0x7f0d0093;
  
  public static final int activity_transfer_send_file = 0x7f0d0094;
  
  public static final int activity_user_center = 0x7f0d0095;
  
  public static final int activity_videohide_album = 0x7f0d0096;
  
  public static final int activity_videohide_main = 0x7f0d0097;
  
  public static final int activity_vip = 0x7f0d0098;
  
  public static final int activity_vip_enhance = 0x7f0d0099;
  
  /**
   * activity_vip, activity_vip_enhance and activity_vip_sale sit at 152, 153 and 154. The bare
   * name leads because it is the prefix of the other two.
   */
  public static final int activity_vip_sale = 0x7f0d009a;
  
  public static final int activity_vlocation = 0x7f0d009b;
  
  public static final int activity_we_chat_qr_code = 0x7f0d009c;
  
  public static final int activity_web_view = 0x7f0d009d;
  
  /**
   * Position 158 (0x9e = 9 × 16 + 14), the last activity_ entry. activity_xwebview follows
   * activity_web_view because x (0x78) sorts after w (0x77).
   */
  public static final int activity_xwebview = 0x7f0d009e;
  
  /**
   * Position 159. activity_ names precede ad_ names because c (0x63) < d (0x64) in the second
   * byte. ad_cycle_view and ad_unified then precede adb_debug_guide and admob_empty_layout because
   * the underscore (0x5f) sorts below both b and m.
   */
  public static final int ad_cycle_view = 0x7f0d009f;
  
  public static final int ad_unified = 0x7f0d00a0;
  
  public static final int adb_debug_guide = 0x7f0d00a1;
  
  public static final int admob_empty_layout = 0x7f0d00a2;
  
  public static final int advanced_app_list = 0x7f0d00a3;
  
  public static final int advanced_detail_listview_childs_item = 0x7f0d00a4;
  
  public static final int advanced_detail_listview_item = 0x7f0d00a5;
  
  public static final int advanced_hearder_view = 0x7f0d00a6;
  
  public static final int advanced_white_app_list_item = 0x7f0d00a7;
  
  public static final int advanced_white_list_guide = 0x7f0d00a8;
  
  public static final int app_list_item = 0x7f0d00a9;
  
  public static final int apps_recommend_item = 0x7f0d00aa;
  
  public static final int apps_recommend_main = 0x7f0d00ab;
  
  public static final int browser_actions_context_menu_page = 0x7f0d00ac;
  
  public static final int browser_actions_context_menu_row = 0x7f0d00ad;
  
  public static final int cameraview_gl_view = 0x7f0d00ae;
  
  public static final int cameraview_layout_focus_marker = 0x7f0d00af;
  
  public static final int cameraview_surface_view = 0x7f0d00b0;
  
  public static final int cameraview_texture_view = 0x7f0d00b1;
  
  /**
   * capture sits at 0xb2 = 178, after the four cameraview_ entries at 174 to 177, because after
   * the shared ca the byte m (0x6d) sorts below p (0x70).
   */
  public static final int capture = 0x7f0d00b2;
  
  public static final int clean_detail_expandable_list_view = 0x7f0d00b3;
  
  public static final int close_dialog_with_title = 0x7f0d00b4;
  
  public static final int contact_list_header = 0x7f0d00b5;
  
  public static final int contact_list_item = 0x7f0d00b6;
  
  public static final int custom_dialog = 0x7f0d00b7;
  
  public static final int custom_round_progress_layout = 0x7f0d00b8;
  
  public static final int deep_clean_detail_child_item = 0x7f0d00b9;
  
  public static final int deep_clean_detail_group_item = 0x7f0d00ba;
  
  public static final int deep_clean_list_hearder = 0x7f0d00bb;
  
  public static final int deep_clean_list_item = 0x7f0d00bc;
  
  /**
   * Opens the design_ run, 15 entries at positions 189 to 203 (0xbd to 0xcb). It follows
   * deep_clean_list_item because, after de, e (0x65) sorts below s (0x73).
   */
  public static final int design_bottom_navigation_item = 0x7f0d00bd;
  
  public static final int design_bottom_sheet_dialog = 0x7f0d00be;
  
  public static final int design_layout_snackbar = 0x7f0d00bf;
  
  public static final int design_layout_snackbar_include = 0x7f0d00c0;
  
  public static final int design_layout_tab_icon = 0x7f0d00c1;
  
  public static final int design_layout_tab_text = 0x7f0d00c2;
  
  public static final int design_menu_item_action_area = 0x7f0d00c3;
  
  public static final int design_navigation_item = 0x7f0d00c4;
  
  public static final int design_navigation_item_header = 0x7f0d00c5;
  
  public static final int design_navigation_item_separator = 0x7f0d00c6;
  
  public static final int design_navigation_item_subheader = 0x7f0d00c7;
  
  public static final int design_navigation_menu = 0x7f0d00c8;
  
  public static final int design_navigation_menu_item = 0x7f0d00c9;
  
  public static final int design_text_input_end_icon = 0x7f0d00ca;
  
  public static final int design_text_input_start_icon = 0x7f0d00cb;
  
  /**
   * Opens the dialog_ run, 54 entries at positions 204 to 257 (0xcc to 0x101). dialog_ follows
   * design_ because the second letter i (0x69) is above e (0x65).
   */
  public static final int dialog_activity = 0x7f0d00cc;
  
  public static final int dialog_advance = 0x7f0d00cd;
  
  public static final int dialog_all_file_manage = 0x7f0d00ce;
  
  public static final int dialog_app_common = 0x7f0d00cf;
  
  public static final int dialog_appslock_tips = 0x7f0d00d0;
  
  public static final int dialog_battery = 0x7f0d00d1;
  
  public static final int dialog_boost_folder = 0x7f0d00d2;
  
  public static final int dialog_camera_manage = 0x7f0d00d3;
  
  public static final int dialog_camera_permission2setting = 0x7f0d00d4;
  
  public static final int dialog_clear_cache = 0x7f0d00d5;
  
  public static final int dialog_common = 0x7f0d00d6;
  
  public static final int dialog_compress_tips = 0x7f0d00d7;
  
  public static final int dialog_confirm = 0x7f0d00d8;
  
  public static final int dialog_daemon = 0x7f0d00d9;
  
  public static final int dialog_data_plan = 0x7f0d00da;
  
  public static final int dialog_edit_common = 0x7f0d00db;
  
  public static final int dialog_email_collect = 0x7f0d00dc;
  
  public static final int dialog_festival_pop = 0x7f0d00dd;
  
  public static final int dialog_float_operation_tip = 0x7f0d00de;
  
  public static final int dialog_img_enhance_newbie_guide = 0x7f0d00df;
  
  public static final int dialog_introduction = 0x7f0d00e0;
  
  public static final int dialog_layout_custom = 0x7f0d00e1;
  
  public static final int dialog_layout_how_use_key = 0x7f0d00e2;
  
  public static final int dialog_layout_one_button = 0x7f0d00e3;
  
  public static final int dialog_layout_send_menu = 0x7f0d00e4;
  
  public static final int dialog_layout_yes_no = 0x7f0d00e5;
  
  /**
   * Position 230 (0xe6 = 14 × 16 + 6). dialog_loading precedes dialog_lock_time_radio because,
   * after lo, a (0x61) sorts below c (0x63).
   */
  public static final int dialog_loading = 0x7f0d00e6;
  
  public static final int dialog_lock_time_radio = 0x7f0d00e7;
  
  public static final int dialog_logout = 0x7f0d00e8;
  
  public static final int dialog_main_module_common = 0x7f0d00e9;
  
  public static final int dialog_mobile_network = 0x7f0d00ea;
  
  public static final int dialog_no_title = 0x7f0d00eb;
  
  public static final int dialog_progress = 0x7f0d00ec;
  
  public static final int dialog_qrcode_tips = 0x7f0d00ed;
  
  public static final int dialog_radio = 0x7f0d00ee;
  
  public static final int dialog_recover_event = 0x7f0d00ef;
  
  public static final int dialog_recovery_activity_destroy = 0x7f0d00f0;
  
  public static final int dialog_recovery_successfully = 0x7f0d00f1;
  
  public static final int dialog_request_notification = 0x7f0d00f2;
  
  public static final int dialog_score = 0x7f0d00f3;
  
  public static final int dialog_secret_space_delete = 0x7f0d00f4;
  
  public static final int dialog_secret_space_import = 0x7f0d00f5;
  
  public static final int dialog_secret_space_src_add = 0x7f0d00f6;
  
  public static final int dialog_setting_delete_path = 0x7f0d00f7;
  
  public static final int dialog_setting_new_path = 0x7f0d00f8;
  
  public static final int dialog_share = 0x7f0d00f9;
  
  public static final int dialog_text_common = 0x7f0d00fa;
  
  public static final int dialog_title = 0x7f0d00fb;
  
  public static final int dialog_transfer_to = 0x7f0d00fc;
  
  public static final int dialog_trigger_area = 0x7f0d00fd;
  
  public static final int dialog_warning = 0x7f0d00fe;
  
  /**
   * Position 255, the largest index whose lower part fits in one byte (0xff). wifi sorts before
   * with because f (0x66) < t (0x74).
   */
  public static final int dialog_wifi_transfer_exist_df = 0x7f0d00ff;
  
  /**
   * Position 256, written 0x0100. The index carries into the next byte, which shows the whole
   * lower 16 bits hold the position and not only the low byte. Under the fixed 0x7f0d prefix this
   * leaves room for positions up to 65535.
   */
  public static final int dialog_with_title = 0x7f0d0100;
  
  public static final int dialog_with_title_multi_content = 0x7f0d0101;
  
  public static final int disconnect_tip_view = 0x7f0d0102;
  
  public static final int document_list_item = 0x7f0d0103;
  
  public static final int exo_list_divider = 0x7f0d0104;
  
  /**
   * The exo_ entries run from position 260 to 272 (0x104 to 0x110), 13 in all. They come after
   * document_list_item (259) because e follows d in the first byte.
   */
  public static final int exo_player_control_view = 0x7f0d0105;
  
  public static final int exo_player_view = 0x7f0d0106;
  
  public static final int exo_styled_player_control_ffwd_button = 0x7f0d0107;
  
  public static final int exo_styled_player_control_rewind_button = 0x7f0d0108;
  
  public static final int exo_styled_player_control_view = 0x7f0d0109;
  
  public static final int exo_styled_player_view = 0x7f0d010a;
  
  public static final int exo_styled_settings_list = 0x7f0d010b;
  
  public static final int exo_styled_settings_list_item = 0x7f0d010c;
  
  public static final int exo_styled_sub_settings_list_item = 0x7f0d010d;
  
  public static final int exo_track_selection_dialog = 0x7f0d010e;
  
  public static final int exo_video_player_control_view = 0x7f0d010f;
  
  public static final int exo_video_preview_player_control_view = 0x7f0d0110;
  
  /**
   * Position 273 (0x111). expand_button follows the exo_ run because, after ex, o (0x6f) sorts
   * below p (0x70), and it precedes explorer_ because a (0x61) sorts below l (0x6c).
   */
  public static final int expand_button = 0x7f0d0111;
  
  public static final int explorer_gallery_item = 0x7f0d0112;
  
  public static final int explorer_list_item = 0x7f0d0113;
  
  public static final int fail_layout = 0x7f0d0114;
  
  public static final int fan_add_popup = 0x7f0d0115;
  
  public static final int fan_layout = 0x7f0d0116;
  
  public static final int fanshape_item_view = 0x7f0d0117;
  
  public static final int file_browser_item = 0x7f0d0118;
  
  public static final int file_explorer_list = 0x7f0d0119;
  
  public static final int file_received_item = 0x7f0d011a;
  
  public static final int file_received_list = 0x7f0d011b;
  
  public static final int file_select_dialog = 0x7f0d011c;
  
  public static final int files_list_item = 0x7f0d011d;
  
  public static final int fingerprint_dialog_layout = 0x7f0d011e;
  
  public static final int footer_empty_40dp = 0x7f0d011f;
  
  /**
   * First of 43 fragment_ entries, at positions 288 to 330 (0x120 to 0x14a). footer_empty_40dp at
   * 287 comes first because, after the shared f, o (0x6f) sorts below r (0x72).
   */
  public static final int fragment_apk_manager = 0x7f0d0120;
  
  public static final int fragment_app_uninstall_frament = 0x7f0d0121;
  
  public static final int fragment_apps_notify = 0x7f0d0122;
  
  public static final int fragment_apps_root = 0x7f0d0123;
  
  public static final int fragment_apps_select = 0x7f0d0124;
  
  public static final int fragment_base_deleted = 0x7f0d0125;
  
  public static final int fragment_base_recovery = 0x7f0d0126;
  
  public static final int fragment_data_rank = 0x7f0d0127;
  
  public static final int fragment_file_transfer = 0x7f0d0128;
  
  public static final int fragment_file_transfer_chat = 0x7f0d0129;
  
  public static final int fragment_file_transfer_failure = 0x7f0d012a;
  
  public static final int fragment_file_transfer_loading = 0x7f0d012b;
  
  public static final int fragment_file_transfer_scan_qrcode = 0x7f0d012c;
  
  public static final int fragment_file_transfer_storage = 0x7f0d012d;
  
  public static final int fragment_guide = 0x7f0d012e;
  
  public static final int fragment_home = 0x7f0d012f;
  
  public static final int fragment_move_apps = 0x7f0d0130;
  
  public static final int fragment_mylink = 0x7f0d0131;
  
  /**
   * fragment_newbie_guide1 through fragment_newbie_guide4 take positions 306 to 309 in numeric
   * order only because each suffix is one digit. Under the byte order these entries follow, a name
   * ending in 10 would sort before one ending in 2.
   */
  public static final int fragment_newbie_guide1 = 0x7f0d0132;
  
  public static final int fragment_newbie_guide2 = 0x7f0d0133;
  
  public static final int fragment_newbie_guide3_permissions = 0x7f0d0134;
  
  public static final int fragment_newbie_guide4 = 0x7f0d0135;
  
  public static final int fragment_notify_and_file = 0x7f0d0136;
  
  public static final int fragment_notify_main = 0x7f0d0137;
  
  public static final int fragment_privacy = 0x7f0d0138;
  
  public static final int fragment_record = 0x7f0d0139;
  
  public static final int fragment_recycle_bin = 0x7f0d013a;
  
  public static final int fragment_sdcard = 0x7f0d013b;
  
  public static final int fragment_secret_space_album_base = 0x7f0d013c;
  
  public static final int fragment_secret_space_root = 0x7f0d013d;
  
  public static final int fragment_transfer = 0x7f0d013e;
  
  public static final int fragment_transfer_gallery = 0x7f0d013f;
  
  public static final int fragment_transfer_in = 0x7f0d0140;
  
  public static final int fragment_transfer_receive = 0x7f0d0141;
  
  public static final int fragment_transfer_send = 0x7f0d0142;
  
  public static final int fragment_transfer_send_app = 0x7f0d0143;
  
  public static final int fragment_transfer_send_contact = 0x7f0d0144;
  
  public static final int fragment_transfer_send_files = 0x7f0d0145;
  
  public static final int fragment_transfer_send_music = 0x7f0d0146;
  
  public static final int fragment_transfer_send_photo = 0x7f0d0147;
  
  public static final int fragment_transfer_send_video = 0x7f0d0148;
  
  public static final int fragment_transfer_video = 0x7f0d0149;
  
  /**
   * Position 330 (0x14a = 256 + 64 + 10), the last fragment_ entry. uninstall sorts after transfer
   * because u (0x75) > t (0x74).
   */
  public static final int fragment_uninstall_app = 0x7f0d014a;
  
  public static final int grid_app = 0x7f0d014b;
  
  public static final int grid_item_erase_gallery_folder = 0x7f0d014c;
  
  public static final int guide_cycle_view = 0x7f0d014d;
  
  public static final int guide_pager_container = 0x7f0d014e;
  
  public static final int header_deep_recovery_scan_info = 0x7f0d014f;
  
  public static final int header_empty = 0x7f0d0150;
  
  public static final int image_frame = 0x7f0d0151;
  
  public static final int include_drawer = 0x7f0d0152;
  
  public static final int include_toolbar = 0x7f0d0153;
  
  /**
   * Opens the item_ run, 72 entries at positions 340 to 411 (0x154 to 0x19b). include_toolbar at
   * 339 comes just before it because, after i, n (0x6e) sorts below t (0x74).
   */
  public static final int item_ad_transfer_task_header = 0x7f0d0154;
  
  public static final int item_advance_optimize = 0x7f0d0155;
  
  public static final int item_apk_manager_list = 0x7f0d0156;
  
  public static final int item_apk_move_list = 0x7f0d0157;
  
  public static final int item_apps = 0x7f0d0158;
  
  public static final int item_apps_footer = 0x7f0d0159;
  
  public static final int item_apps_header = 0x7f0d015a;
  
  public static final int item_apps_modify = 0x7f0d015b;
  
  public static final int item_appsboost_main = 0x7f0d015c;
  
  public static final int item_appsboost_set = 0x7f0d015d;
  
  public static final int item_appslock_main = 0x7f0d015e;
  
  public static final int item_appslock_pswhint = 0x7f0d015f;
  
  public static final int item_breadcrumb = 0x7f0d0160;
  
  /**
   * Position 353, directly after item_breadcrumb (352, 0x160). The bare name is a prefix of this
   * one, so it sorts first.
   */
  public static final int item_breadcrumb_first = 0x7f0d0161;
  
  public static final int item_camera_type_change = 0x7f0d0162;
  
  public static final int item_dataplan_month = 0x7f0d0163;
  
  public static final int item_dataplan_week = 0x7f0d0164;
  
  public static final int item_fan_add = 0x7f0d0165;
  
  public static final int item_grid_app = 0x7f0d0166;
  
  public static final int item_img_enhance_photos = 0x7f0d0167;
  
  public static final int item_img_enhance_photos_header = 0x7f0d0168;
  
  public static final int item_installed_app = 0x7f0d0169;
  
  public static final int item_layout_chat = 0x7f0d016a;
  
  /**
   * item_layout_chat (362), item_layout_chat_detail (363) and item_layout_chat_detail_divider
   * (364) form a chain. Each name is a prefix of the next, so the entries line up shortest first.
   */
  public static final int item_layout_chat_detail = 0x7f0d016b;
  
  public static final int item_layout_chat_detail_divider = 0x7f0d016c;
  
  public static final int item_layout_media_audio = 0x7f0d016d;
  
  public static final int item_layout_media_document = 0x7f0d016e;
  
  public static final int item_layout_media_gif = 0x7f0d016f;
  
  public static final int item_layout_media_picture = 0x7f0d0170;
  
  public static final int item_layout_media_video = 0x7f0d0171;
  
  public static final int item_layout_search = 0x7f0d0172;
  
  public static final int item_list_detail = 0x7f0d0173;
  
  public static final int item_list_devices_info = 0x7f0d0174;
  
  public static final int item_list_receive = 0x7f0d0175;
  
  public static final int item_list_savespace_main = 0x7f0d0176;
  
  public static final int item_list_savespace_whatsapp = 0x7f0d0177;
  
  public static final int item_list_title = 0x7f0d0178;
  
  public static final int item_mylink = 0x7f0d0179;
  
  public static final int item_mylink_detail = 0x7f0d017a;
  
  public static final int item_opt_detail = 0x7f0d017b;
  
  public static final int item_opt_detail_header = 0x7f0d017c;
  
  public static final int item_optimize = 0x7f0d017d;
  
  public static final int item_popup = 0x7f0d017e;
  
  public static final int item_rate_stars = 0x7f0d017f;
  
  public static final int item_recover_paths = 0x7f0d0180;
  
  public static final int item_recovery_history = 0x7f0d0181;
  
  public static final int item_recovery_history_header = 0x7f0d0182;
  
  public static final int item_recovery_history_pop = 0x7f0d0183;
  
  public static final int item_recovery_main_tab = 0x7f0d0184;
  
  public static final int item_recovery_tab = 0x7f0d0185;
  
  public static final int item_search_label = 0x7f0d0186;
  
  public static final int item_secret_space_photo = 0x7f0d0187;
  
  public static final int item_secret_space_root_photo = 0x7f0d0188;
  
  public static final int item_secret_space_root_video = 0x7f0d0189;
  
  public static final int item_setting_language = 0x7f0d018a;
  
  public static final int item_setting_paths = 0x7f0d018b;
  
  public static final int item_setting_secret_space = 0x7f0d018c;
  
  public static final int item_social_app = 0x7f0d018d;
  
  public static final int item_social_app_header = 0x7f0d018e;
  
  public static final int item_social_app_media_cache = 0x7f0d018f;
  
  public static final int item_social_app_other_cache = 0x7f0d0190;
  
  public static final int item_tab = 0x7f0d0191;
  
  public static final int item_transfer_app = 0x7f0d0192;
  
  public static final int item_transfer_contacts = 0x7f0d0193;
  
  public static final int item_transfer_emtpy = 0x7f0d0194;
  
  public static final int item_transfer_task_detail = 0x7f0d0195;
  
  public static final int item_transfer_task_files = 0x7f0d0196;
  
  public static final int item_transfer_task_header = 0x7f0d0197;
  
  public static final int item_transfer_task_info = 0x7f0d0198;
  
  public static final int item_transfer_task_info_image = 0x7f0d0199;
  
  public static final int item_transfer_task_video = 0x7f0d019a;
  
  public static final int item_watermark_view = 0x7f0d019b;
  
  /**
   * Position 412 (0x19c), directly after the 72 item_ names. Comparing itme with item byte by
   * byte, both start with it, and then m (0x6d) ranks above e (0x65), so this name follows
   * item_watermark_view.
   */
  public static final int itme_rank_traffic = 0x7f0d019c;
  
  /**
   * Opens the 53 layout_ entries at positions 413 to 465 (0x19d to 0x1d1). layout_ sorts after
   * itme_ because l follows i in the first byte.
   */
  public static final int layout_about = 0x7f0d019d;
  
  public static final int layout_app_toast = 0x7f0d019e;
  
  public static final int layout_apps_add = 0x7f0d019f;
  
  public static final int layout_bannder = 0x7f0d01a0;
  
  public static final int layout_bannder_enhance = 0x7f0d01a1;
  
  public static final int layout_bannder_enhance_vip = 0x7f0d01a2;
  
  public static final int layout_barcode_scanner = 0x7f0d01a3;
  
  public static final int layout_base_recovery_loading = 0x7f0d01a4;
  
  public static final int layout_base_recovery_no_file = 0x7f0d01a5;
  
  public static final int layout_bottom = 0x7f0d01a6;
  
  public static final int layout_bottom_vip = 0x7f0d01a7;
  
  public static final int layout_chat_input = 0x7f0d01a8;
  
  /**
   * Position 425 (0x1a9 = 256 + 160 + 9). The digits in android11 play no part in its place,
   * because the name already differs from its neighbours at the a after layout_dialog_, where a <
   * u.
   */
  public static final int layout_dialog_android11_storage = 0x7f0d01a9;
  
  public static final int layout_dialog_auto_start = 0x7f0d01aa;
  
  public static final int layout_dialog_auto_start_huawei = 0x7f0d01ab;
  
  public static final int layout_dialog_delete_sure = 0x7f0d01ac;
  
  public static final int layout_dialog_no_whatsapp = 0x7f0d01ad;
  
  public static final int layout_dragview = 0x7f0d01ae;
  
  public static final int layout_history_preview_float_panel = 0x7f0d01af;
  
  public static final int layout_ime = 0x7f0d01b0;
  
  public static final int layout_img_enhance_compare_view = 0x7f0d01b1;
  
  public static final int layout_img_enhance_float_panel = 0x7f0d01b2;
  
  public static final int layout_img_enhance_recovery_float_panel = 0x7f0d01b3;
  
  public static final int layout_input_key = 0x7f0d01b4;
  
  public static final int layout_loading = 0x7f0d01b5;
  
  public static final int layout_loading_view = 0x7f0d01b6;
  
  public static final int layout_login_textedit = 0x7f0d01b7;
  
  public static final int layout_login_textedit_with_icon = 0x7f0d01b8;
  
  public static final int layout_menu_deleted_more = 0x7f0d01b9;
  
  public static final int layout_merge_navigation_bar = 0x7f0d01ba;
  
  public static final int layout_native_ad = 0x7f0d01bb;
  
  public static final int layout_no_app_found = 0x7f0d01bc;
  
  public static final int layout_no_permission = 0x7f0d01bd;
  
  public static final int layout_nofile = 0x7f0d01be;
  
  public static final int layout_notify_vl = 0x7f0d01bf;
  
  public static final int layout_open_panel = 0x7f0d01c0;
  
  public static final int layout_progress_view = 0x7f0d01c1;
  
  public static final int layout_recovery_float_panel = 0x7f0d01c2;
  
  public static final int layout_recovery_panel = 0x7f0d01c3;
  
  public static final int layout_recovery_photo_float_panel = 0x7f0d01c4;
  
  public static final int layout_secret_space_no_file = 0x7f0d01c5;
  
  public static final int layout_secret_space_no_file_album = 0x7f0d01c6;
  
  public static final int layout_social_login = 0x7f0d01c7;
  
  public static final int layout_toast = 0x7f0d01c8;
  
  /**
   * layout_toolbar at 457 (0x1c9) precedes its three longer variants at 458 to 460 because the
   * shorter name is the common prefix of each.
   */
  public static final int layout_toolbar = 0x7f0d01c9;
  
  public static final int layout_toolbar_df = 0x7f0d01ca;
  
  public static final int layout_toolbar_drfone = 0x7f0d01cb;
  
  public static final int layout_toolbar_notitle = 0x7f0d01cc;
  
  public static final int layout_vip_evaluation = 0x7f0d01cd;
  
  public static final int layout_vip_function = 0x7f0d01ce;
  
  public static final int layout_vip_title = 0x7f0d01cf;
  
  public static final int layout_watermark_view = 0x7f0d01d0;
  
  public static final int layout_welcome = 0x7f0d01d1;
  
  public static final int link_bottom_dialog = 0x7f0d01d2;
  
  public static final int loading_progress = 0x7f0d01d3;
  
  public static final int logout_bottom_dialog = 0x7f0d01d4;
  
  /**
   * main_scan (469), main_scan_item (470), main_usb (471) and main_wifi (472) follow the order s <
   * u < w after main_, with the prefix name leading its longer form.
   */
  public static final int main_scan = 0x7f0d01d5;
  
  public static final int main_scan_item = 0x7f0d01d6;
  
  public static final int main_usb = 0x7f0d01d7;
  
  public static final int main_wifi = 0x7f0d01d8;
  
  /**
   * The material_ names hold positions 473 to 486 (0x1d9 to 0x1e6), 14 entries. They follow main_
   * because, after ma, i (0x69) sorts below t (0x74).
   */
  public static final int material_chip_input_combo = 0x7f0d01d9;
  
  public static final int material_clock_display = 0x7f0d01da;
  
  public static final int material_clock_display_divider = 0x7f0d01db;
  
  public static final int material_clock_period_toggle = 0x7f0d01dc;
  
  public static final int material_clock_period_toggle_land = 0x7f0d01dd;
  
  public static final int material_clockface_textview = 0x7f0d01de;
  
  public static final int material_clockface_view = 0x7f0d01df;
  
  public static final int material_radial_view_group = 0x7f0d01e0;
  
  public static final int material_textinput_timepicker = 0x7f0d01e1;
  
  public static final int material_time_chip = 0x7f0d01e2;
  
  public static final int material_time_input = 0x7f0d01e3;
  
  public static final int material_timepicker = 0x7f0d01e4;
  
  public static final int material_timepicker_dialog = 0x7f0d01e5;
  
  public static final int material_timepicker_textinput_display = 0x7f0d01e6;
  
  public static final int ml_camera_scan = 0x7f0d01e7;
  
  public static final int mobilego_dialog_common = 0x7f0d01e8;
  
  public static final int module_app_mgr_bottom = 0x7f0d01e9;
  
  /**
   * Opens the 29 mtrl_ entries at positions 490 to 518 (0x1ea to 0x206). They follow
   * module_app_mgr_bottom (489) because t (0x74) ranks above o (0x6f) after the m.
   */
  public static final int mtrl_alert_dialog = 0x7f0d01ea;
  
  public static final int mtrl_alert_dialog_actions = 0x7f0d01eb;
  
  public static final int mtrl_alert_dialog_title = 0x7f0d01ec;
  
  public static final int mtrl_alert_select_dialog_item = 0x7f0d01ed;
  
  public static final int mtrl_alert_select_dialog_multichoice = 0x7f0d01ee;
  
  public static final int mtrl_alert_select_dialog_singlechoice = 0x7f0d01ef;
  
  public static final int mtrl_calendar_day = 0x7f0d01f0;
  
  public static final int mtrl_calendar_day_of_week = 0x7f0d01f1;
  
  public static final int mtrl_calendar_days_of_week = 0x7f0d01f2;
  
  public static final int mtrl_calendar_horizontal = 0x7f0d01f3;
  
  public static final int mtrl_calendar_month = 0x7f0d01f4;
  
  public static final int mtrl_calendar_month_labeled = 0x7f0d01f5;
  
  public static final int mtrl_calendar_month_navigation = 0x7f0d01f6;
  
  public static final int mtrl_calendar_months = 0x7f0d01f7;
  
  public static final int mtrl_calendar_vertical = 0x7f0d01f8;
  
  public static final int mtrl_calendar_year = 0x7f0d01f9;
  
  public static final int mtrl_layout_snackbar = 0x7f0d01fa;
  
  public static final int mtrl_layout_snackbar_include = 0x7f0d01fb;
  
  public static final int mtrl_navigation_rail_item = 0x7f0d01fc;
  
  public static final int mtrl_picker_actions = 0x7f0d01fd;
  
  public static final int mtrl_picker_dialog = 0x7f0d01fe;
  
  public static final int mtrl_picker_fullscreen = 0x7f0d01ff;
  
  public static final int mtrl_picker_header_dialog = 0x7f0d0200;
  
  public static final int mtrl_picker_header_fullscreen = 0x7f0d0201;
  
  public static final int mtrl_picker_header_selection_text = 0x7f0d0202;
  
  public static final int mtrl_picker_header_title_text = 0x7f0d0203;
  
  public static final int mtrl_picker_header_toggle = 0x7f0d0204;
  
  public static final int mtrl_picker_text_input_date = 0x7f0d0205;
  
  public static final int mtrl_picker_text_input_date_range = 0x7f0d0206;
  
  /**
   * Opens the 18 notification_ entries at positions 519 to 536 (0x207 to 0x218).
   * notification_action precedes notification_action_tombstone because it is that name's prefix.
   */
  public static final int notification_action = 0x7f0d0207;
  
  public static final int notification_action_tombstone = 0x7f0d0208;
  
  public static final int notification_manage_item = 0x7f0d0209;
  
  public static final int notification_media_action = 0x7f0d020a;
  
  public static final int notification_media_cancel_action = 0x7f0d020b;
  
  public static final int notification_simple_item = 0x7f0d020c;
  
  public static final int notification_template_big_media = 0x7f0d020d;
  
  public static final int notification_template_big_media_custom = 0x7f0d020e;
  
  public static final int notification_template_big_media_narrow = 0x7f0d020f;
  
  public static final int notification_template_big_media_narrow_custom = 0x7f0d0210;
  
  public static final int notification_template_custom_big = 0x7f0d0211;
  
  public static final int notification_template_icon_group = 0x7f0d0212;
  
  public static final int notification_template_lines_media = 0x7f0d0213;
  
  public static final int notification_template_media = 0x7f0d0214;
  
  public static final int notification_template_media_custom = 0x7f0d0215;
  
  public static final int notification_template_part_chronometer = 0x7f0d0216;
  
  public static final int notification_template_part_time = 0x7f0d0217;
  
  public static final int notification_view = 0x7f0d0218;
  
  public static final int photo_footer = 0x7f0d0219;
  
  public static final int photo_grid_item = 0x7f0d021a;
  
  public static final int photo_window_small = 0x7f0d021b;
  
  public static final int picture_activity_external_preview = 0x7f0d021c;
  
  public static final int picture_activity_video_play = 0x7f0d021d;
  
  public static final int picture_album_folder_item = 0x7f0d021e;
  
  public static final int picture_alert_dialog = 0x7f0d021f;
  
  public static final int picture_audio_dialog = 0x7f0d0220;
  
  public static final int picture_camera_pop_layout = 0x7f0d0221;
  
  public static final int picture_empty = 0x7f0d0222;
  
  public static final int picture_image_grid_item = 0x7f0d0223;
  
  public static final int picture_image_preview = 0x7f0d0224;
  
  public static final int picture_item_camera = 0x7f0d0225;
  
  public static final int picture_preview = 0x7f0d0226;
  
  public static final int picture_selector = 0x7f0d0227;
  
  public static final int picture_title_bar = 0x7f0d0228;
  
  public static final int picture_wind_base_dialog_xml = 0x7f0d0229;
  
  public static final int picture_window_folder = 0x7f0d022a;
  
  public static final int plugin_activity_loading = 0x7f0d022b;
  
  public static final int plugin_activity_test = 0x7f0d022c;
  
  public static final int pop_apps_select = 0x7f0d022d;
  
  public static final int popup_recovery_filter = 0x7f0d022e;
  
  public static final int popup_recovery_history = 0x7f0d022f;
  
  public static final int popupwindow_month = 0x7f0d0230;
  
  /**
   * preference sits at 561 (0x231 = 512 + 49), ahead of its 15 longer preference_ variants at 562
   * to 576 (0x232 to 0x240), because it is their common prefix.
   */
  public static final int preference = 0x7f0d0231;
  
  public static final int preference_category = 0x7f0d0232;
  
  public static final int preference_category_material = 0x7f0d0233;
  
  public static final int preference_dialog_edittext = 0x7f0d0234;
  
  public static final int preference_dropdown = 0x7f0d0235;
  
  public static final int preference_dropdown_material = 0x7f0d0236;
  
  public static final int preference_information = 0x7f0d0237;
  
  public static final int preference_information_material = 0x7f0d0238;
  
  public static final int preference_list_fragment = 0x7f0d0239;
  
  public static final int preference_material = 0x7f0d023a;
  
  public static final int preference_recyclerview = 0x7f0d023b;
  
  public static final int preference_widget_checkbox = 0x7f0d023c;
  
  public static final int preference_widget_seekbar = 0x7f0d023d;
  
  public static final int preference_widget_seekbar_material = 0x7f0d023e;
  
  public static final int preference_widget_switch = 0x7f0d023f;
  
  public static final int preference_widget_switch_compat = 0x7f0d0240;
  
  /**
   * preloaded_ names start at 577 (0x241), right after preference_widget_switch_compat, because
   * after pre the f (0x66) of preference sorts below the l (0x6c) of preloaded.
   */
  public static final int preloaded_detail_listview_childs_item = 0x7f0d0241;
  
  public static final int preloaded_detail_listview_header = 0x7f0d0242;
  
  public static final int preloaded_item_dialog = 0x7f0d0243;
  
  public static final int preloaded_setting_popu = 0x7f0d0244;
  
  public static final int process_foot = 0x7f0d0245;
  
  public static final int process_game = 0x7f0d0246;
  
  public static final int process_game_add_speed_list = 0x7f0d0247;
  
  public static final int process_game_add_speed_list_item = 0x7f0d0248;
  
  public static final int process_game_speed_griditem = 0x7f0d0249;
  
  public static final int process_game_speed_layout = 0x7f0d024a;
  
  public static final int process_list_item = 0x7f0d024b;
  
  public static final int process_list_item_frame = 0x7f0d024c;
  
  public static final int process_loading_view = 0x7f0d024d;
  
  /**
   * Position 590 (0x24e), one after process_loading_view at 589. The shorter name is a prefix of
   * this one, so it sorts first.
   */
  public static final int process_loading_view1 = 0x7f0d024e;
  
  public static final int process_scene_scanning_layout = 0x7f0d024f;
  
  public static final int process_scene_toast = 0x7f0d0250;
  
  public static final int process_toast = 0x7f0d0251;
  
  /**
   * The recently_, recovery_ and recycle_ names fill positions 594 to 603 (0x252 to 0x25b),
   * ordered by their fourth byte: e < o < y.
   */
  public static final int recently_deleted_item = 0x7f0d0252;
  
  public static final int recently_deleted_short_item = 0x7f0d0253;
  
  public static final int recovery_audio_item = 0x7f0d0254;
  
  public static final int recovery_footer = 0x7f0d0255;
  
  public static final int recovery_recycler_item = 0x7f0d0256;
  
  public static final int recovery_recycler_item_header = 0x7f0d0257;
  
  public static final int recovery_video_item = 0x7f0d0258;
  
  public static final int recovery_video_item_header = 0x7f0d0259;
  
  public static final int recycle_bin_item = 0x7f0d025a;
  
  public static final int recycle_bin_item_header = 0x7f0d025b;
  
  public static final int sat_item_cr = 0x7f0d025c;
  
  public static final int sat_main = 0x7f0d025d;
  
  public static final int scanner_tip = 0x7f0d025e;
  
  public static final int select_dialog_item_material = 0x7f0d025f;
  
  public static final int select_dialog_multichoice_material = 0x7f0d0260;
  
  public static final int select_dialog_singlechoice_material = 0x7f0d0261;
  
  public static final int send_music_list_header = 0x7f0d0262;
  
  public static final int send_photo_grid_header = 0x7f0d0263;
  
  public static final int send_video_list_header = 0x7f0d0264;
  
  public static final int sensors_analytics_debug_mode_dialog_content = 0x7f0d0265;
  
  public static final int sensors_analytics_dialog_loading = 0x7f0d0266;
  
  public static final int sensors_analytics_verification_code = 0x7f0d0267;
  
  /**
   * setting at 616 (0x268) leads setting_torrifen at 617. setting sorts after select_dialog_
   * names because, after se, t is above both l and n.
   */
  public static final int setting = 0x7f0d0268;
  
  public static final int setting_torrifen = 0x7f0d0269;
  
  public static final int share_oauth = 0x7f0d026a;
  
  public static final int sticky_header = 0x7f0d026b;
  
  public static final int sticky_item = 0x7f0d026c;
  
  public static final int support_simple_spinner_dropdown_item = 0x7f0d026d;
  
  public static final int task_detail_list_item = 0x7f0d026e;
  
  /**
   * Ten test_ entries at positions 623 to 632 (0x26f to 0x278) sit between task_detail_list_item
   * (622) and the text_view_ run at 633. After te, s (0x73) sorts below x (0x78).
   */
  public static final int test_action_chip = 0x7f0d026f;
  
  public static final int test_chip_zero_corner_radius = 0x7f0d0270;
  
  public static final int test_design_checkbox = 0x7f0d0271;
  
  public static final int test_design_radiobutton = 0x7f0d0272;
  
  public static final int test_navigation_bar_item_layout = 0x7f0d0273;
  
  public static final int test_reflow_chipgroup = 0x7f0d0274;
  
  public static final int test_toolbar = 0x7f0d0275;
  
  public static final int test_toolbar_custom_background = 0x7f0d0276;
  
  public static final int test_toolbar_elevation = 0x7f0d0277;
  
  public static final int test_toolbar_surface = 0x7f0d0278;
  
  /**
   * The four text_view_with_ names (633 to 636) come before text_view_without_line_height (637,
   * 0x27d) because, after with, the underscore (0x5f) precedes o (0x6f).
   */
  public static final int text_view_with_line_height_from_appearance = 0x7f0d0279;
  
  public static final int text_view_with_line_height_from_layout = 0x7f0d027a;
  
  public static final int text_view_with_line_height_from_style = 0x7f0d027b;
  
  public static final int text_view_with_theme_line_height = 0x7f0d027c;
  
  public static final int text_view_without_line_height = 0x7f0d027d;
  
  public static final int toolbar = 0x7f0d027e;
  
  public static final int transfer_contacts_list = 0x7f0d027f;
  
  public static final int transfer_list_item = 0x7f0d0280;
  
  public static final int twitter = 0x7f0d0281;
  
  /**
   * Eight ucrop_ entries fill positions 642 to 649 (0x282 to 0x289) with no gaps. They follow
   * twitter at 641 because u sorts after t.
   */
  public static final int ucrop_activity_photobox = 0x7f0d0282;
  
  public static final int ucrop_aspect_ratio = 0x7f0d0283;
  
  public static final int ucrop_controls = 0x7f0d0284;
  
  public static final int ucrop_layout_rotate_wheel = 0x7f0d0285;
  
  public static final int ucrop_layout_scale_wheel = 0x7f0d0286;
  
  public static final int ucrop_picture_activity_multi_cutting = 0x7f0d0287;
  
  public static final int ucrop_picture_gf_adapter_edit_list = 0x7f0d0288;
  
  public static final int ucrop_view = 0x7f0d0289;
  
  public static final int umeng_common_download_notification = 0x7f0d028a;
  
  public static final int umeng_fb_activity_contact = 0x7f0d028b;
  
  public static final int umeng_fb_activity_conversation = 0x7f0d028c;
  
  public static final int umeng_fb_list_header = 0x7f0d028d;
  
  public static final int umeng_fb_list_item = 0x7f0d028e;
  
  public static final int umeng_fb_new_reply_alert_dialog = 0x7f0d028f;
  
  public static final int umeng_update_dialog = 0x7f0d0290;
  
  /**
   * video_ precedes view_ at the fourth byte, where d (0x64) comes before w (0x77). That puts
   * video_list_item at 657 (0x291) and starts the view_ run at 658.
   */
  public static final int video_list_item = 0x7f0d0291;
  
  public static final int view_activity_main_menu = 0x7f0d0292;
  
  public static final int view_apps_search = 0x7f0d0293;
  
  public static final int view_apps_select = 0x7f0d0294;
  
  public static final int view_apps_tab_layout = 0x7f0d0295;
  
  public static final int view_floatwindow_default = 0x7f0d0296;
  
  public static final int view_floatwindow_drop = 0x7f0d0297;
  
  public static final int view_floatwindow_platform = 0x7f0d0298;
  
  public static final int view_floatwindow_torrifen_adview = 0x7f0d0299;
  
  public static final int view_floatwindow_torrifen_toast = 0x7f0d029a;
  
  public static final int view_floatwindow_shortcut = 0x7f0d029b;
  
  public static final int view_floatwindow_toast = 0x7f0d029c;
  
  public static final int view_lock_number = 0x7f0d029d;
  
  public static final int view_lock_pattern = 0x7f0d029e;
  
  public static final int view_lock_service = 0x7f0d029f;
  
  /**
   * view_origin_vip (672), view_origin_vip_sku_month (673) and view_origin_vip_sku_year (674) run
   * shortest first, and month precedes year because m < y.
   */
  public static final int view_origin_vip = 0x7f0d02a0;
  
  public static final int view_origin_vip_sku_month = 0x7f0d02a1;
  
  public static final int view_origin_vip_sku_year = 0x7f0d02a2;
  
  public static final int view_picture_group_item = 0x7f0d02a3;
  
  public static final int view_sale_vip = 0x7f0d02a4;
  
  public static final int view_sale_vip_sku = 0x7f0d02a5;
  
  public static final int view_transfer_apscan_device = 0x7f0d02a6;
  
  /**
   * white_app_list at 679 (0x2a7) leads white_app_list_item at 680. widget_text_edittext follows
   * at 681 because, after w, h (0x68) sorts below i (0x69).
   */
  public static final int white_app_list = 0x7f0d02a7;
  
  public static final int white_app_list_item = 0x7f0d02a8;
  
  public static final int widget_text_edittext = 0x7f0d02a9;
  
  public static final int wutsapper_activity_open_uri_permission = 0x7f0d02aa;
  
  public static final int wutsapper_activity_web = 0x7f0d02ab;
  
  public static final int wutsapper_dialog_connect_failed = 0x7f0d02ac;
  
  public static final int wutsapper_dialog_disconnect_otg = 0x7f0d02ad;
  
  public static final int wutsapper_dialog_ios_parse_failed = 0x7f0d02ae;
  
  public static final int wutsapper_dialog_layout = 0x7f0d02af;
  
  public static final int wutsapper_dialog_layout_battery = 0x7f0d02b0;
  
  public static final int wutsapper_dialog_layout_image = 0x7f0d02b1;
  
  public static final int wutsapper_dialog_layout_no_backup = 0x7f0d02b2;
  
  public static final int wutsapper_dialog_process = 0x7f0d02b3;
  
  public static final int wutsapper_toast = 0x7f0d02b4;
  
  public static final int wutsapper_toast_connect_success = 0x7f0d02b5;
  
  public static final int wutsapper_toast_feedback_loading = 0x7f0d02b6;
  
  /**
   * Position 695 (0x2b7 = 512 + 176 + 7). x follows w in the first byte, and z then follows x for
   * the two final entries.
   */
  public static final int xbanner_item_image = 0x7f0d02b7;
  
  public static final int zxing_barcode_scanner = 0x7f0d02b8;
  
  /**
   * This is the last entry, at position 697, so the table holds 698 layouts. Its value 0x7f0d02b9
   * is 2131558400 + 697 = 2131559097, still below Integer.MAX_VALUE (2147483647). Every value here
   * is therefore a positive int, and none equals 0, the value Android uses to mean no resource.
   */
  public static final int zxing_capture = 0x7f0d02b9;
}
