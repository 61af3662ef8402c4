/*
 * Holds a flat table of named int identifiers that other code reads by name instead of writing raw
 * numbers. Every field is public static final int, and every value shares the upper 16 bits
 * 0x7f0d, so only the low 16 bits tell entries apart. Most fields are initialized with literals,
 * which makes them compile-time constants that javac copies into each class that reads them. Five
 * fields are declared blank and filled in by the static block at the end, so other classes read
 * them at runtime instead. Across the file the values are unique and rise in declaration order,
 * and the static-block values slot into that order at the position where each field is declared.
 */
package com.cydalin.camera;

/**
 * Has only static fields and no declared constructor, so the implicit public no-argument
 * constructor exists but an instance carries no state of its own. Class initialization runs the
 * first time code reads one of the five fields assigned in the static block. Reading a
 * literal-initialized field never triggers it, because the compiler has already replaced that read
 * with the number itself.
 */
public final class R$layout {

	/**
	 * Lowest value in the table: 0x7f0d0000 is 2131558400 in decimal. The top byte 0x7f is below
	 * 0x80, so this and every other value here is a positive int, and comparing or sorting them as
	 * signed ints gives the same order as their hex form.
	 */
	public final static int a2a_contacts_item = 0x7f0d0000;

	/**
	 * From here through abc_tooltip the low 16 bits run 0x0001 to 0x001c without skipping.
	 * Together with the entry above, these 29 names take 0x0000 to 0x001c. A name added into this
	 * run needs a value no other field uses, or two names would share one identifier and code
	 * reading them could not tell them apart.
	 */
	public final static int abc_action_bar_title_item = 0x7f0d0001;

	/**
	 * This is a compile-time constant, so each class compiled against it holds 0x7f0d0002 directly
	 * in its own bytecode. Editing the literal here changes nothing in those classes until they
	 * are recompiled.
	 */
	public final static int abc_action_bar_up_container = 0x7f0d0002;

	public final static int abc_action_menu_item_layout = 0x7f0d0003;

	public final static int abc_action_menu_layout = 0x7f0d0004;

	public final static int abc_action_mode_bar = 0x7f0d0005;

	public final static int abc_action_mode_close_item_material = 0x7f0d0006;

	public final static int abc_activity_chooser_view = 0x7f0d0007;

	public final static int abc_activity_chooser_view_list_item = 0x7f0d0008;

	public final static int abc_alert_dialog_button_bar_material = 0x7f0d0009;

	public final static int abc_alert_dialog_material = 0x7f0d000a;

	public final static int abc_alert_dialog_title_material = 0x7f0d000b;

	public final static int abc_cascading_menu_item_layout = 0x7f0d000c;

	public final static int abc_dialog_title_material = 0x7f0d000d;

	public final static int abc_expanded_menu_layout = 0x7f0d000e;

	public final static int abc_list_menu_item_checkbox = 0x7f0d000f;

	public final static int abc_list_menu_item_icon = 0x7f0d0010;

	public final static int abc_list_menu_item_layout = 0x7f0d0011;

	public final static int abc_list_menu_item_radio = 0x7f0d0012;

	public final static int abc_popup_menu_header_item_layout = 0x7f0d0013;

	public final static int abc_popup_menu_item_layout = 0x7f0d0014;

	public final static int abc_screen_content_include = 0x7f0d0015;

	public final static int abc_screen_simple = 0x7f0d0016;

	public final static int abc_screen_simple_overlay_action_mode = 0x7f0d0017;

	public final static int abc_screen_toolbar = 0x7f0d0018;

	public final static int abc_search_dropdown_item_icons_2line = 0x7f0d0019;

	public final static int abc_search_view = 0x7f0d001a;

	public final static int abc_select_dialog_material = 0x7f0d001b;

	public final static int abc_tooltip = 0x7f0d001c;

	/**
	 * actionbar_title (0x1d) and the next field (0x1e) continue the unbroken run that begins at
	 * 0x0000. The first step larger than one comes right after activity_about.
	 */
	public final static int actionbar_title = 0x7f0d001d;

	public final static int activity_about = 0x7f0d001e;

	/**
	 * The value jumps from 0x7f0d001e to 0x7f0d0020, so identifiers are not consecutive and a
	 * neighbour's value cannot be found by adding one to a known value. For example, 0x7f0d001e +
	 * 1 = 0x7f0d001f belongs to no name in this class. Always read the declared literal.
	 */
	public final static int activity_account_info = 0x7f0d0020;

	public final static int activity_app_lock_setting = 0x7f0d0021;

	/**
	 * Steps from 0x21 to 0x24, a difference of three, which is another point where counting
	 * declarations would give the wrong value. The fifth name after activity_about is not 0x1e + 5
	 * = 0x23 but 0x24.
	 */
	public final static int activity_app_uninstall = 0x7f0d0024;

	public final static int activity_apps_newbie_guide = 0x7f0d0025;

	public final static int activity_appsboost_main = 0x7f0d0026;

	public final static int activity_appsboost_set = 0x7f0d0027;

	public final static int activity_appslock_add = 0x7f0d0028;

	public final static int activity_appslock_main = 0x7f0d0029;

	public final static int activity_appslock_pswhint = 0x7f0d002a;

	public final static int activity_auto_start_main = 0x7f0d002b;

	public final static int activity_avatar = 0x7f0d002c;

	/**
	 * Declared without an initializer, so this is a blank final that the static block must assign
	 * exactly once. Deleting that assignment, or adding a second one, stops the class from
	 * compiling. Its value, 0x7f0d002d, comes right after activity_avatar at 0x7f0d002c, which
	 * keeps the ascending order.
	 */
	public final static int activity_camera_preview_picture;

	/**
	 * Same pattern as the field above: the static block gives it 0x7f0d002e. It is not a constant
	 * expression, so it cannot be a case label in a switch or an annotation element value, because
	 * Java requires a compile-time constant in both places.
	 */
	public final static int activity_camera_preview_video;

	/**
	 * Gets 0x7f0d002f in the static block. It is the last of three blank finals that together
	 * occupy 0x7f0d002d to 0x7f0d002f, between activity_avatar and activity_change_password.
	 */
	public final static int activity_camera_take;

	/**
	 * Literal initialization resumes at 0x7f0d0030, directly after the 0x7f0d002f set in the
	 * static block. The literal values and the static-block values form one ascending sequence,
	 * and no value is used twice.
	 */
	public final static int activity_change_password = 0x7f0d0030;

	public final static int activity_chat_detail = 0x7f0d0031;

	public final static int activity_chat_search = 0x7f0d0032;

	public final static int activity_compress_picture = 0x7f0d0033;

	public final static int activity_data_home = 0x7f0d0034;

	public final static int activity_datamonitor = 0x7f0d0035;

	public final static int activity_dataplan = 0x7f0d0036;

	/**
	 * 0x37 is followed by 0x39 on the next field, so this is another step of two rather than one.
	 */
	public final static int activity_deep_clean_done = 0x7f0d0037;

	public final static int activity_deepclean = 0x7f0d0039;

	public final static int activity_download = 0x7f0d003a;

	public final static int activity_download_file = 0x7f0d003b;

	public final static int activity_earse_working = 0x7f0d003e;

	public final static int activity_edit_chat_detail = 0x7f0d003f;

	public final static int activity_edit_conversation = 0x7f0d0040;

	public final static int activity_edit_delete_media = 0x7f0d0041;

	public final static int activity_erase_album_gallery = 0x7f0d0042;

	public final static int activity_erase_pic_main = 0x7f0d0043;

	public final static int activity_erase_video_list = 0x7f0d0044;

	public final static int activity_feedback = 0x7f0d0045;

	public final static int activity_file_upload = 0x7f0d0047;

	public final static int activity_find_passwd = 0x7f0d0048;

	public final static int activity_forgot_pwd = 0x7f0d0049;

	public final static int activity_game_boost = 0x7f0d004a;

	public final static int activity_guide = 0x7f0d004b;

	public final static int activity_guide_activity = 0x7f0d004c;

	/**
	 * Steps from 0x4c to 0x4e. The following field then jumps to 0x53, a difference of five, so
	 * differences between neighbours vary and can't be predicted from the names.
	 */
	public final static int activity_home = 0x7f0d004e;

	public final static int activity_license = 0x7f0d0053;

	public final static int activity_license_default = 0x7f0d0054;

	public final static int activity_locker = 0x7f0d0055;

	public final static int activity_login = 0x7f0d0056;

	public final static int activity_login_main = 0x7f0d0057;

	public final static int activity_main2 = 0x7f0d0059;

	public final static int activity_manage_software_activty = 0x7f0d005b;

	public final static int activity_mask = 0x7f0d005c;

	public final static int activity_msg_guide = 0x7f0d005e;

	public final static int activity_msg_newbie_guide = 0x7f0d005f;

	public final static int activity_msg_permission = 0x7f0d0060;

	public final static int activity_mvp_mobileexpert = 0x7f0d0061;

	public final static int activity_mylink_detail = 0x7f0d0062;

	/**
	 * Rises from 0x62 on the previous field to 0x69, a difference of 7. A value must be copied
	 * from this file, not worked out from its neighbours.
	 */
	public final static int activity_notification_container = 0x7f0d0069;

	public final static int activity_notification_manage_settings = 0x7f0d006a;

	public final static int activity_optimize = 0x7f0d006b;

	public final static int activity_optimize_done = 0x7f0d006c;

	public final static int activity_personal = 0x7f0d006d;

	public final static int activity_photo_preview = 0x7f0d006e;

	public final static int activity_picture_play_audio = 0x7f0d006f;

	public final static int activity_preload_app_main = 0x7f0d0070;

	public final static int activity_promotion_webview = 0x7f0d0075;

	public final static int activity_recovery_progress = 0x7f0d0078;

	public final static int activity_rewarded_ad = 0x7f0d0079;

	public final static int activity_safe_erase = 0x7f0d007b;

	public final static int activity_savespace_main = 0x7f0d007c;

	public final static int activity_savespace_media = 0x7f0d007d;

	public final static int activity_savespace_photos = 0x7f0d007e;

	public final static int activity_savespace_whatsapp = 0x7f0d007f;

	public final static int activity_savespace_whatsapp_detail = 0x7f0d0080;

	public final static int activity_scan_qr = 0x7f0d0081;

	public final static int activity_share_the_apk = 0x7f0d0086;

	public final static int activity_sign_up = 0x7f0d0087;

	public final static int activity_signup_main = 0x7f0d0088;

	public final static int activity_similar_picture = 0x7f0d0089;

	public final static int activity_social_app = 0x7f0d008a;

	public final static int activity_social_login = 0x7f0d008b;

	public final static int activity_splash = 0x7f0d008c;

	public final static int activity_task_detail = 0x7f0d008d;

	public final static int activity_transfer_apcreate = 0x7f0d008e;

	public final static int activity_transfer_apscan = 0x7f0d008f;

	public final static int activity_transfer_detail = 0x7f0d0090;

	public final static int activity_transfer_history = 0x7f0d0091;

	public final static int activity_transfer_home = 0x7f0d0092;

	public final static int activity_transfer_main = 0x7f0d0093;

	public final static int activity_transfer_send_file = 0x7f0d0094;

	public final static int activity_videohide_album = 0x7f0d0096;

	public final static int activity_videohide_main = 0x7f0d0097;

	public final static int activity_vip = 0x7f0d0098;

	public final static int activity_vip_enhance = 0x7f0d0099;

	public final static int activity_vip_sale = 0x7f0d009a;

	/**
	 * Starts a stretch that runs unbroken by single steps from 0x9e through 0xde on
	 * dialog_float_operation_tip. That count includes 0xd4, which is set in the static block, not
	 * here.
	 */
	public final static int activity_xwebview = 0x7f0d009e;

	public final static int ad_cycle_view = 0x7f0d009f;

	public final static int ad_unified = 0x7f0d00a0;

	public final static int adb_debug_guide = 0x7f0d00a1;

	public final static int admob_empty_layout = 0x7f0d00a2;

	public final static int advanced_app_list = 0x7f0d00a3;

	public final static int advanced_detail_listview_childs_item = 0x7f0d00a4;

	public final static int advanced_detail_listview_item = 0x7f0d00a5;

	public final static int advanced_hearder_view = 0x7f0d00a6;

	public final static int advanced_white_app_list_item = 0x7f0d00a7;

	public final static int advanced_white_list_guide = 0x7f0d00a8;

	public final static int app_list_item = 0x7f0d00a9;

	public final static int apps_recommend_item = 0x7f0d00aa;

	public final static int apps_recommend_main = 0x7f0d00ab;

	public final static int browser_actions_context_menu_page = 0x7f0d00ac;

	public final static int browser_actions_context_menu_row = 0x7f0d00ad;

	/**
	 * These four names take 0xae, 0xaf, 0xb0 and 0xb1 in order, inside the long single-step
	 * stretch.
	 */
	public final static int cameraview_gl_view = 0x7f0d00ae;

	public final static int cameraview_layout_focus_marker = 0x7f0d00af;

	public final static int cameraview_surface_view = 0x7f0d00b0;

	public final static int cameraview_texture_view = 0x7f0d00b1;

	public final static int capture = 0x7f0d00b2;

	public final static int clean_detail_expandable_list_view = 0x7f0d00b3;

	public final static int close_dialog_with_title = 0x7f0d00b4;

	public final static int contact_list_header = 0x7f0d00b5;

	public final static int contact_list_item = 0x7f0d00b6;

	public final static int custom_dialog = 0x7f0d00b7;

	public final static int custom_round_progress_layout = 0x7f0d00b8;

	public final static int deep_clean_detail_child_item = 0x7f0d00b9;

	public final static int deep_clean_detail_group_item = 0x7f0d00ba;

	public final static int deep_clean_list_hearder = 0x7f0d00bb;

	public final static int deep_clean_list_item = 0x7f0d00bc;

	public final static int design_bottom_navigation_item = 0x7f0d00bd;

	public final static int design_bottom_sheet_dialog = 0x7f0d00be;

	public final static int design_layout_snackbar = 0x7f0d00bf;

	public final static int design_layout_snackbar_include = 0x7f0d00c0;

	public final static int design_layout_tab_icon = 0x7f0d00c1;

	public final static int design_layout_tab_text = 0x7f0d00c2;

	public final static int design_menu_item_action_area = 0x7f0d00c3;

	public final static int design_navigation_item = 0x7f0d00c4;

	public final static int design_navigation_item_header = 0x7f0d00c5;

	public final static int design_navigation_item_separator = 0x7f0d00c6;

	public final static int design_navigation_item_subheader = 0x7f0d00c7;

	public final static int design_navigation_menu = 0x7f0d00c8;

	public final static int design_navigation_menu_item = 0x7f0d00c9;

	public final static int design_text_input_end_icon = 0x7f0d00ca;

	public final static int design_text_input_start_icon = 0x7f0d00cb;

	public final static int dialog_activity = 0x7f0d00cc;

	public final static int dialog_advance = 0x7f0d00cd;

	public final static int dialog_all_file_manage = 0x7f0d00ce;

	public final static int dialog_app_common = 0x7f0d00cf;

	public final static int dialog_appslock_tips = 0x7f0d00d0;

	public final static int dialog_battery = 0x7f0d00d1;

	public final static int dialog_boost_folder = 0x7f0d00d2;

	public final static int dialog_camera_manage = 0x7f0d00d3;

	/**
	 * Blank final that the static block sets to 0x7f0d00d4, which fills the step between
	 * dialog_camera_manage at 0x7f0d00d3 and dialog_clear_cache at 0x7f0d00d5. Other classes read
	 * this field at runtime rather than holding a copied number, so a new value written in the
	 * static block reaches them without their being recompiled.
	 */
	public final static int dialog_camera_permission2setting;

	public final static int dialog_clear_cache = 0x7f0d00d5;

	public final static int dialog_common = 0x7f0d00d6;

	public final static int dialog_compress_tips = 0x7f0d00d7;

	public final static int dialog_confirm = 0x7f0d00d8;

	public final static int dialog_daemon = 0x7f0d00d9;

	public final static int dialog_data_plan = 0x7f0d00da;

	public final static int dialog_edit_common = 0x7f0d00db;

	public final static int dialog_email_collect = 0x7f0d00dc;

	public final static int dialog_festival_pop = 0x7f0d00dd;

	public final static int dialog_float_operation_tip = 0x7f0d00de;

	/**
	 * 0xe0 follows 0xde on the previous field, so the single-step stretch that began at 0x9e ends
	 * here.
	 */
	public final static int dialog_introduction = 0x7f0d00e0;

	public final static int dialog_layout_custom = 0x7f0d00e1;

	public final static int dialog_layout_how_use_key = 0x7f0d00e2;

	public final static int dialog_layout_one_button = 0x7f0d00e3;

	public final static int dialog_layout_send_menu = 0x7f0d00e4;

	public final static int dialog_layout_yes_no = 0x7f0d00e5;

	public final static int dialog_loading = 0x7f0d00e6;

	public final static int dialog_lock_time_radio = 0x7f0d00e7;

	public final static int dialog_main_module_common = 0x7f0d00e9;

	public final static int dialog_mobile_network = 0x7f0d00ea;

	public final static int dialog_no_title = 0x7f0d00eb;

	public final static int dialog_progress = 0x7f0d00ec;

	public final static int dialog_qrcode_tips = 0x7f0d00ed;

	public final static int dialog_radio = 0x7f0d00ee;

	public final static int dialog_score = 0x7f0d00f3;

	public final static int dialog_share = 0x7f0d00f9;

	public final static int dialog_text_common = 0x7f0d00fa;
	public final static int dialog_title = 0x7f0d00fb;
	public final static int dialog_transfer_to = 0x7f0d00fc;

	public final static int dialog_trigger_area = 0x7f0d00fd;
	public final static int dialog_warning = 0x7f0d00fe;
	/**
	 * The value passes 0xff in the low 16 bits, going from 0x7f0d00fe to 0x7f0d0100. The low half
	 * has room up to 0xffff, so the shared 0x7f0d prefix stays the same, and every value in this
	 * file stays below 0x7f0d0300.
	 */
	public final static int dialog_with_title = 0x7f0d0100;
	public final static int dialog_with_title_multi_content = 0x7f0d0101;
	public final static int disconnect_tip_view = 0x7f0d0102;
	public final static int document_list_item = 0x7f0d0103;

	/**
	 * The exo_ names take 0x7f0d0104 through 0x7f0d0110 one after another, thirteen values with no
	 * step larger than one.
	 */
	public final static int exo_list_divider = 0x7f0d0104;

	public final static int exo_player_control_view = 0x7f0d0105;

	public final static int exo_player_view = 0x7f0d0106;

	public final static int exo_styled_player_control_ffwd_button = 0x7f0d0107;

	public final static int exo_styled_player_control_rewind_button = 0x7f0d0108;

	public final static int exo_styled_player_control_view = 0x7f0d0109;

	public final static int exo_styled_player_view = 0x7f0d010a;

	public final static int exo_styled_settings_list = 0x7f0d010b;

	public final static int exo_styled_settings_list_item = 0x7f0d010c;

	public final static int exo_styled_sub_settings_list_item = 0x7f0d010d;

	public final static int exo_track_selection_dialog = 0x7f0d010e;

	public final static int exo_video_player_control_view = 0x7f0d010f;

	public final static int exo_video_preview_player_control_view = 0x7f0d0110;

	public final static int expand_button = 0x7f0d0111;

	public final static int explorer_gallery_item = 0x7f0d0112;

	public final static int explorer_list_item = 0x7f0d0113;

	public final static int fail_layout = 0x7f0d0114;

	public final static int fan_add_popup = 0x7f0d0115;

	public final static int fan_layout = 0x7f0d0116;

	public final static int fanshape_item_view = 0x7f0d0117;

	public final static int file_browser_item = 0x7f0d0118;

	public final static int file_explorer_list = 0x7f0d0119;

	public final static int file_received_item = 0x7f0d011a;

	public final static int file_received_list = 0x7f0d011b;

	public final static int file_select_dialog = 0x7f0d011c;

	public final static int files_list_item = 0x7f0d011d;

	public final static int fingerprint_dialog_layout = 0x7f0d011e;

	/**
	 * Moves from 0x11e on the previous field to 0x120. Later neighbours step from 0x127 to 0x12e,
	 * a difference of seven.
	 */
	public final static int fragment_apk_manager = 0x7f0d0120;

	public final static int fragment_app_uninstall_frament = 0x7f0d0121;

	public final static int fragment_apps_notify = 0x7f0d0122;

	public final static int fragment_apps_root = 0x7f0d0123;

	public final static int fragment_apps_select = 0x7f0d0124;

	public final static int fragment_base_deleted = 0x7f0d0125;

	public final static int fragment_data_rank = 0x7f0d0127;

	public final static int fragment_guide = 0x7f0d012e;

	public final static int fragment_home = 0x7f0d012f;

	public final static int fragment_move_apps = 0x7f0d0130;

	public final static int fragment_mylink = 0x7f0d0131;

	public final static int fragment_newbie_guide1 = 0x7f0d0132;

	public final static int fragment_newbie_guide2 = 0x7f0d0133;

	public final static int fragment_newbie_guide3_permissions = 0x7f0d0134;

	public final static int fragment_newbie_guide4 = 0x7f0d0135;

	public final static int fragment_notify_and_file = 0x7f0d0136;

	public final static int fragment_notify_main = 0x7f0d0137;

	public final static int fragment_privacy = 0x7f0d0138;

	public final static int fragment_record = 0x7f0d0139;

	public final static int fragment_transfer = 0x7f0d013e;

	public final static int fragment_transfer_gallery = 0x7f0d013f;

	public final static int fragment_transfer_in = 0x7f0d0140;

	public final static int fragment_transfer_receive = 0x7f0d0141;

	public final static int fragment_transfer_send = 0x7f0d0142;

	public final static int fragment_transfer_send_app = 0x7f0d0143;

	public final static int fragment_transfer_send_contact = 0x7f0d0144;
	public final static int fragment_transfer_send_files = 0x7f0d0145;
	public final static int fragment_transfer_send_music = 0x7f0d0146;

	public final static int fragment_transfer_send_photo = 0x7f0d0147;
	public final static int fragment_transfer_send_video = 0x7f0d0148;
	public final static int fragment_transfer_video = 0x7f0d0149;
	public final static int fragment_uninstall_app = 0x7f0d014a;

	public final static int grid_app = 0x7f0d014b;

	public final static int grid_item_erase_gallery_folder = 0x7f0d014c;

	public final static int guide_cycle_view = 0x7f0d014d;
	public final static int guide_pager_container = 0x7f0d014e;
	/**
	 * Follows 0x14e with 0x150, and the next field after it steps from 0x151 to 0x153. Small skips
	 * like these are common throughout the item_ and layout_ names.
	 */
	public final static int header_empty = 0x7f0d0150;
	public final static int image_frame = 0x7f0d0151;
	public final static int include_toolbar = 0x7f0d0153;
	public final static int item_ad_transfer_task_header = 0x7f0d0154;

	public final static int item_advance_optimize = 0x7f0d0155;
	public final static int item_apk_manager_list = 0x7f0d0156;
	public final static int item_apk_move_list = 0x7f0d0157;

	public final static int item_apps = 0x7f0d0158;
	public final static int item_apps_footer = 0x7f0d0159;
	public final static int item_apps_header = 0x7f0d015a;
	public final static int item_apps_modify = 0x7f0d015b;
	public final static int item_appsboost_main = 0x7f0d015c;
	public final static int item_appsboost_set = 0x7f0d015d;
	public final static int item_appslock_main = 0x7f0d015e;
	public final static int item_appslock_pswhint = 0x7f0d015f;
	public final static int item_breadcrumb = 0x7f0d0160;
	public final static int item_breadcrumb_first = 0x7f0d0161;
	/**
	 * Blank final that the static block sets to 0x7f0d0162, between item_breadcrumb_first at
	 * 0x7f0d0161 and item_dataplan_month at 0x7f0d0163. Like the other four blank finals, it is
	 * excluded from compile-time inlining, while the fields around it are inlined.
	 */
	public final static int item_camera_type_change;
	public final static int item_dataplan_month = 0x7f0d0163;
	public final static int item_dataplan_week = 0x7f0d0164;
	public final static int item_fan_add = 0x7f0d0165;
	public final static int item_grid_app = 0x7f0d0166;
	public final static int item_installed_app = 0x7f0d0169;
	public final static int item_layout_chat = 0x7f0d016a;
	public final static int item_layout_chat_detail = 0x7f0d016b;
	public final static int item_layout_chat_detail_divider = 0x7f0d016c;
	public final static int item_layout_media_audio = 0x7f0d016d;
	public final static int item_layout_media_document = 0x7f0d016e;
	public final static int item_layout_media_gif = 0x7f0d016f;
	public final static int item_layout_media_picture = 0x7f0d0170;
	public final static int item_layout_media_video = 0x7f0d0171;
	public final static int item_layout_search = 0x7f0d0172;
	public final static int item_list_detail = 0x7f0d0173;
	public final static int item_list_receive = 0x7f0d0175;
	public final static int item_list_savespace_main = 0x7f0d0176;
	public final static int item_list_savespace_whatsapp = 0x7f0d0177;

	public final static int item_list_title = 0x7f0d0178;
	public final static int item_mylink = 0x7f0d0179;
	public final static int item_mylink_detail = 0x7f0d017a;
	public final static int item_opt_detail = 0x7f0d017b;
	public final static int item_opt_detail_header = 0x7f0d017c;
	public final static int item_optimize = 0x7f0d017d;
	public final static int item_popup = 0x7f0d017e;
	/**
	 * Jumps from 0x17e on the previous field to 0x186, a difference of eight. The next group then
	 * starts at 0x18d.
	 */
	public final static int item_search_label = 0x7f0d0186;

	public final static int item_social_app = 0x7f0d018d;
	public final static int item_social_app_header = 0x7f0d018e;
	public final static int item_social_app_media_cache = 0x7f0d018f;
	public final static int item_social_app_other_cache = 0x7f0d0190;
	public final static int item_tab = 0x7f0d0191;
	public final static int item_transfer_app = 0x7f0d0192;
	public final static int item_transfer_contacts = 0x7f0d0193;
	public final static int item_transfer_task_detail = 0x7f0d0195;
	public final static int item_transfer_task_header = 0x7f0d0197;
	public final static int item_watermark_view = 0x7f0d019b;
	public final static int itme_rank_traffic = 0x7f0d019c;
	public final static int layout_about = 0x7f0d019d;
	public final static int layout_app_toast = 0x7f0d019e;
	public final static int layout_apps_add = 0x7f0d019f;
	public final static int layout_bannder = 0x7f0d01a0;
	/**
	 * Moves from 0x1a0 to 0x1a2 even though the two names differ only by a suffix. Names that look
	 * related don't imply adjacent values.
	 */
	public final static int layout_bannder_enhance_vip = 0x7f0d01a2;
	public final static int layout_barcode_scanner = 0x7f0d01a3;
	public final static int layout_bottom = 0x7f0d01a6;
	public final static int layout_bottom_vip = 0x7f0d01a7;
	public final static int layout_dialog_android11_storage = 0x7f0d01a9;
	public final static int layout_dialog_auto_start = 0x7f0d01aa;
	public final static int layout_dialog_auto_start_huawei = 0x7f0d01ab;
	public final static int layout_dialog_delete_sure = 0x7f0d01ac;
	public final static int layout_dialog_no_whatsapp = 0x7f0d01ad;
	public final static int layout_ime = 0x7f0d01b0;
	public final static int layout_input_key = 0x7f0d01b4;
	public final static int layout_loading = 0x7f0d01b5;
	public final static int layout_loading_view = 0x7f0d01b6;
	public final static int layout_login_textedit = 0x7f0d01b7;
	public final static int layout_login_textedit_with_icon = 0x7f0d01b8;
	public final static int layout_menu_deleted_more = 0x7f0d01b9;
	public final static int layout_native_ad = 0x7f0d01bb;
	public final static int layout_no_app_found = 0x7f0d01bc;
	public final static int layout_no_permission = 0x7f0d01bd;
	public final static int layout_nofile = 0x7f0d01be;
	public final static int layout_progress_view = 0x7f0d01c1;
	/**
	 * Steps from 0x1c1 to 0x1c7, a difference of six, then continues 0x1c8 and 0x1c9.
	 */
	public final static int layout_social_login = 0x7f0d01c7;
	public final static int layout_toast = 0x7f0d01c8;
	public final static int layout_toolbar = 0x7f0d01c9;
	public final static int layout_toolbar_notitle = 0x7f0d01cc;
	public final static int layout_vip_evaluation = 0x7f0d01cd;
	public final static int layout_vip_function = 0x7f0d01ce;
	public final static int layout_vip_title = 0x7f0d01cf;
	public final static int layout_watermark_view = 0x7f0d01d0;
	public final static int layout_welcome = 0x7f0d01d1;
	public final static int link_bottom_dialog = 0x7f0d01d2;
	public final static int loading_progress = 0x7f0d01d3;
	public final static int logout_bottom_dialog = 0x7f0d01d4;
	public final static int main_scan = 0x7f0d01d5;
	public final static int main_scan_item = 0x7f0d01d6;
	public final static int main_usb = 0x7f0d01d7;
	public final static int main_wifi = 0x7f0d01d8;
	public final static int material_chip_input_combo = 0x7f0d01d9;
	public final static int material_clock_display = 0x7f0d01da;
	public final static int material_clock_display_divider = 0x7f0d01db;
	public final static int material_clock_period_toggle = 0x7f0d01dc;
	public final static int material_clock_period_toggle_land = 0x7f0d01dd;
	public final static int material_clockface_textview = 0x7f0d01de;
	public final static int material_clockface_view = 0x7f0d01df;
	public final static int material_radial_view_group = 0x7f0d01e0;
	public final static int material_textinput_timepicker = 0x7f0d01e1;
	public final static int material_time_chip = 0x7f0d01e2;
	public final static int material_time_input = 0x7f0d01e3;
	public final static int material_timepicker = 0x7f0d01e4;
	public final static int material_timepicker_dialog = 0x7f0d01e5;
	public final static int material_timepicker_textinput_display = 0x7f0d01e6;
	public final static int mobilego_dialog_common = 0x7f0d01e8;
	public final static int module_app_mgr_bottom = 0x7f0d01e9;

	/**
	 * The mtrl_ names take 0x7f0d01ea through 0x7f0d0206 without skipping, 29 values in all. The
	 * notification_ names pick up at 0x207.
	 */
	public final static int mtrl_alert_dialog = 0x7f0d01ea;

	public final static int mtrl_alert_dialog_actions = 0x7f0d01eb;

	public final static int mtrl_alert_dialog_title = 0x7f0d01ec;

	public final static int mtrl_alert_select_dialog_item = 0x7f0d01ed;

	public final static int mtrl_alert_select_dialog_multichoice = 0x7f0d01ee;

	public final static int mtrl_alert_select_dialog_singlechoice = 0x7f0d01ef;

	public final static int mtrl_calendar_day = 0x7f0d01f0;

	public final static int mtrl_calendar_day_of_week = 0x7f0d01f1;

	public final static int mtrl_calendar_days_of_week = 0x7f0d01f2;

	public final static int mtrl_calendar_horizontal = 0x7f0d01f3;

	public final static int mtrl_calendar_month = 0x7f0d01f4;
	public final static int mtrl_calendar_month_labeled = 0x7f0d01f5;

	public final static int mtrl_calendar_month_navigation = 0x7f0d01f6;

	public final static int mtrl_calendar_months = 0x7f0d01f7;

	public final static int mtrl_calendar_vertical = 0x7f0d01f8;

	public final static int mtrl_calendar_year = 0x7f0d01f9;

	public final static int mtrl_layout_snackbar = 0x7f0d01fa;

	public final static int mtrl_layout_snackbar_include = 0x7f0d01fb;

	public final static int mtrl_navigation_rail_item = 0x7f0d01fc;

	public final static int mtrl_picker_actions = 0x7f0d01fd;

	public final static int mtrl_picker_dialog = 0x7f0d01fe;

	public final static int mtrl_picker_fullscreen = 0x7f0d01ff;

	public final static int mtrl_picker_header_dialog = 0x7f0d0200;

	public final static int mtrl_picker_header_fullscreen = 0x7f0d0201;

	public final static int mtrl_picker_header_selection_text = 0x7f0d0202;

	public final static int mtrl_picker_header_title_text = 0x7f0d0203;

	public final static int mtrl_picker_header_toggle = 0x7f0d0204;

	public final static int mtrl_picker_text_input_date = 0x7f0d0205;

	public final static int mtrl_picker_text_input_date_range = 0x7f0d0206;

	/**
	 * From here through notification_view the values run 0x207 to 0x218 in single steps, eighteen
	 * names, and the following photo_ and picture_ names continue the run to 0x22d.
	 */
	public final static int notification_action = 0x7f0d0207;
	public final static int notification_action_tombstone = 0x7f0d0208;
	public final static int notification_manage_item = 0x7f0d0209;
	public final static int notification_media_action = 0x7f0d020a;
	public final static int notification_media_cancel_action = 0x7f0d020b;
	public final static int notification_simple_item = 0x7f0d020c;
	public final static int notification_template_big_media = 0x7f0d020d;
	public final static int notification_template_big_media_custom = 0x7f0d020e;
	public final static int notification_template_big_media_narrow = 0x7f0d020f;
	public final static int notification_template_big_media_narrow_custom = 0x7f0d0210;
	public final static int notification_template_custom_big = 0x7f0d0211;
	public final static int notification_template_icon_group = 0x7f0d0212;
	public final static int notification_template_lines_media = 0x7f0d0213;
	public final static int notification_template_media = 0x7f0d0214;
	public final static int notification_template_media_custom = 0x7f0d0215;
	public final static int notification_template_part_chronometer = 0x7f0d0216;
	public final static int notification_template_part_time = 0x7f0d0217;
	public final static int notification_view = 0x7f0d0218;
	public final static int photo_footer = 0x7f0d0219;
	public final static int photo_grid_item = 0x7f0d021a;
	public final static int photo_window_small = 0x7f0d021b;
	public final static int picture_activity_external_preview = 0x7f0d021c;

	public final static int picture_activity_video_play = 0x7f0d021d;

	public final static int picture_album_folder_item = 0x7f0d021e;

	public final static int picture_alert_dialog = 0x7f0d021f;

	public final static int picture_audio_dialog = 0x7f0d0220;

	public final static int picture_camera_pop_layout = 0x7f0d0221;

	public final static int picture_empty = 0x7f0d0222;

	public final static int picture_image_grid_item = 0x7f0d0223;

	public final static int picture_image_preview = 0x7f0d0224;

	public final static int picture_item_camera = 0x7f0d0225;

	public final static int picture_preview = 0x7f0d0226;

	public final static int picture_selector = 0x7f0d0227;

	public final static int picture_title_bar = 0x7f0d0228;

	public final static int picture_wind_base_dialog_xml = 0x7f0d0229;

	public final static int picture_window_folder = 0x7f0d022a;

	public final static int plugin_activity_loading = 0x7f0d022b;

	public final static int plugin_activity_test = 0x7f0d022c;

	public final static int pop_apps_select = 0x7f0d022d;

	/**
	 * 0x230 follows 0x22d on pop_apps_select, a step of three. The preference_ names then advance
	 * one at a time up to 0x240.
	 */
	public final static int popupwindow_month = 0x7f0d0230;
	public final static int preference = 0x7f0d0231;
	public final static int preference_category = 0x7f0d0232;
	public final static int preference_category_material = 0x7f0d0233;
	public final static int preference_dialog_edittext = 0x7f0d0234;
	public final static int preference_dropdown = 0x7f0d0235;
	public final static int preference_dropdown_material = 0x7f0d0236;
	public final static int preference_information = 0x7f0d0237;
	public final static int preference_information_material = 0x7f0d0238;
	public final static int preference_list_fragment = 0x7f0d0239;
	public final static int preference_material = 0x7f0d023a;
	public final static int preference_recyclerview = 0x7f0d023b;
	public final static int preference_widget_checkbox = 0x7f0d023c;
	public final static int preference_widget_seekbar = 0x7f0d023d;
	public final static int preference_widget_seekbar_material = 0x7f0d023e;
	public final static int preference_widget_switch = 0x7f0d023f;
	public final static int preference_widget_switch_compat = 0x7f0d0240;
	public final static int preloaded_detail_listview_childs_item = 0x7f0d0241;
	public final static int preloaded_detail_listview_header = 0x7f0d0242;
	public final static int preloaded_item_dialog = 0x7f0d0243;
	public final static int preloaded_setting_popu = 0x7f0d0244;
	public final static int process_foot = 0x7f0d0245;
	public final static int process_game = 0x7f0d0246;
	public final static int process_game_add_speed_list = 0x7f0d0247;
	public final static int process_game_add_speed_list_item = 0x7f0d0248;
	public final static int process_game_speed_griditem = 0x7f0d0249;
	public final static int process_game_speed_layout = 0x7f0d024a;
	public final static int process_list_item = 0x7f0d024b;
	public final static int process_list_item_frame = 0x7f0d024c;
	public final static int process_loading_view = 0x7f0d024d;
	public final static int process_loading_view1 = 0x7f0d024e;
	public final static int process_scene_scanning_layout = 0x7f0d024f;
	public final static int process_scene_toast = 0x7f0d0250;
	public final static int process_toast = 0x7f0d0251;
	/**
	 * Jumps from 0x251 on process_toast to 0x25c, a difference of 0xb (11), the largest step
	 * between neighbouring fields in the later part of the file.
	 */
	public final static int sat_item_cr = 0x7f0d025c;
	public final static int sat_main = 0x7f0d025d;
	public final static int scanner_tip = 0x7f0d025e;
	public final static int select_dialog_item_material = 0x7f0d025f;
	public final static int select_dialog_multichoice_material = 0x7f0d0260;
	public final static int select_dialog_singlechoice_material = 0x7f0d0261;
	public final static int send_music_list_header = 0x7f0d0262;
	public final static int send_photo_grid_header = 0x7f0d0263;
	public final static int send_video_list_header = 0x7f0d0264;
	public final static int sensors_analytics_debug_mode_dialog_content = 0x7f0d0265;
	public final static int sensors_analytics_dialog_loading = 0x7f0d0266;
	public final static int sensors_analytics_verification_code = 0x7f0d0267;

	/**
	 * setting and setting_torrifen take 0x268 and 0x269. From here single steps continue without a
	 * break to the last field at 0x2b9.
	 */
	public final static int setting = 0x7f0d0268;
	public final static int setting_torrifen = 0x7f0d0269;
	public final static int share_oauth = 0x7f0d026a;
	public final static int sticky_header = 0x7f0d026b;
	public final static int sticky_item = 0x7f0d026c;
	public final static int support_simple_spinner_dropdown_item = 0x7f0d026d;
	public final static int task_detail_list_item = 0x7f0d026e;
	public final static int test_action_chip = 0x7f0d026f;
	public final static int test_chip_zero_corner_radius = 0x7f0d0270;
	public final static int test_design_checkbox = 0x7f0d0271;
	public final static int test_design_radiobutton = 0x7f0d0272;
	public final static int test_navigation_bar_item_layout = 0x7f0d0273;
	public final static int test_reflow_chipgroup = 0x7f0d0274;
	public final static int test_toolbar = 0x7f0d0275;
	public final static int test_toolbar_custom_background = 0x7f0d0276;
	public final static int test_toolbar_elevation = 0x7f0d0277;
	public final static int test_toolbar_surface = 0x7f0d0278;
	public final static int text_view_with_line_height_from_appearance = 0x7f0d0279;
	public final static int text_view_with_line_height_from_layout = 0x7f0d027a;
	public final static int text_view_with_line_height_from_style = 0x7f0d027b;
	public final static int text_view_with_theme_line_height = 0x7f0d027c;
	public final static int text_view_without_line_height = 0x7f0d027d;
	public final static int toolbar = 0x7f0d027e;
	public final static int transfer_contacts_list = 0x7f0d027f;
	public final static int transfer_list_item = 0x7f0d0280;
	public final static int twitter = 0x7f0d0281;
	/**
	 * The ucrop_ names run 0x282 through 0x289 in single steps, directly continuing the values
	 * before them.
	 */
	public final static int ucrop_activity_photobox = 0x7f0d0282;

	public final static int ucrop_aspect_ratio = 0x7f0d0283;
	public final static int ucrop_controls = 0x7f0d0284;
	public final static int ucrop_layout_rotate_wheel = 0x7f0d0285;
	public final static int ucrop_layout_scale_wheel = 0x7f0d0286;
	public final static int ucrop_picture_activity_multi_cutting = 0x7f0d0287;
	public final static int ucrop_picture_gf_adapter_edit_list = 0x7f0d0288;
	public final static int ucrop_view = 0x7f0d0289;
	public final static int umeng_common_download_notification = 0x7f0d028a;
	public final static int umeng_fb_activity_contact = 0x7f0d028b;
	public final static int umeng_fb_activity_conversation = 0x7f0d028c;
	public final static int umeng_fb_list_header = 0x7f0d028d;
	public final static int umeng_fb_list_item = 0x7f0d028e;
	public final static int umeng_fb_new_reply_alert_dialog = 0x7f0d028f;
	public final static int umeng_update_dialog = 0x7f0d0290;
	public final static int video_list_item = 0x7f0d0291;
	public final static int view_activity_main_menu = 0x7f0d0292;
	public final static int view_apps_search = 0x7f0d0293;
	public final static int view_apps_select = 0x7f0d0294;
	public final static int view_apps_tab_layout = 0x7f0d0295;
	public final static int view_floatwindow_default = 0x7f0d0296;
	public final static int view_floatwindow_drop = 0x7f0d0297;
	public final static int view_floatwindow_platform = 0x7f0d0298;
	/**
	 * The declaration order here is not alphabetical, because view_floatwindow_torrifen_adview
	 * (0x299) and view_floatwindow_torrifen_toast (0x29a) come before view_floatwindow_shortcut
	 * (0x29b). Ascending values are the order that holds across the file, so sorting these fields
	 * by name would not keep their values in order.
	 */
	public final static int view_floatwindow_torrifen_adview = 0x7f0d0299;
	public final static int view_floatwindow_torrifen_toast = 0x7f0d029a;
	public final static int view_floatwindow_shortcut = 0x7f0d029b;
	public final static int view_floatwindow_toast = 0x7f0d029c;
	public final static int view_lock_number = 0x7f0d029d;
	public final static int view_lock_pattern = 0x7f0d029e;
	public final static int view_lock_service = 0x7f0d029f;
	public final static int view_origin_vip = 0x7f0d02a0;
	public final static int view_origin_vip_sku_month = 0x7f0d02a1;
	public final static int view_origin_vip_sku_year = 0x7f0d02a2;
	public final static int view_picture_group_item = 0x7f0d02a3;
	public final static int view_sale_vip = 0x7f0d02a4;
	public final static int view_sale_vip_sku = 0x7f0d02a5;
	public final static int view_transfer_apscan_device = 0x7f0d02a6;
	public final static int white_app_list = 0x7f0d02a7;
	public final static int white_app_list_item = 0x7f0d02a8;
	public final static int widget_text_edittext = 0x7f0d02a9;
	public final static int wutsapper_activity_open_uri_permission = 0x7f0d02aa;
	public final static int wutsapper_activity_web = 0x7f0d02ab;
	public final static int wutsapper_dialog_connect_failed = 0x7f0d02ac;
	public final static int wutsapper_dialog_disconnect_otg = 0x7f0d02ad;
	public final static int wutsapper_dialog_ios_parse_failed = 0x7f0d02ae;
	public final static int wutsapper_dialog_layout = 0x7f0d02af;
	public final static int wutsapper_dialog_layout_battery = 0x7f0d02b0;
	public final static int wutsapper_dialog_layout_image = 0x7f0d02b1;
	public final static int wutsapper_dialog_layout_no_backup = 0x7f0d02b2;
	public final static int wutsapper_dialog_process = 0x7f0d02b3;
	public final static int wutsapper_toast = 0x7f0d02b4;
	public final static int wutsapper_toast_connect_success = 0x7f0d02b5;
	public final static int wutsapper_toast_feedback_loading = 0x7f0d02b6;
	public final static int xbanner_item_image = 0x7f0d02b7;
	public final static int zxing_barcode_scanner = 0x7f0d02b8;
	/**
	 * Highest value in the table: 0x7f0d02b9, whose low 16 bits are 0x2b9 = 697, is 2131558400 +
	 * 697 = 2131559097 in decimal. It is larger than the number of fields, because of the skips
	 * between neighbouring values.
	 */
	public final static int zxing_capture = 0x7f0d02b9;

	// Assigned at class initialization, so these are not compile-time constants.
	static {
		// The block runs once, when the class is initialized, and each statement assigns a literal
		// to a different blank final. Their relative order therefore has no effect, and none of
		// the five reads another field.
		activity_camera_preview_picture = 0x7f0d002d;
		activity_camera_preview_video = 0x7f0d002e;
		// Completes the 0x7f0d002d to 0x7f0d002f sequence started two statements above. These
		// three values line up with the three blank finals declared between activity_avatar and
		// activity_change_password.
		activity_camera_take = 0x7f0d002f;
		// 0x7f0d00d4 sits inside the single-step stretch from 0x9e to 0xde. Changing it to a value
		// another field already holds would give two names the same identifier, and the compiler
		// would not report it.
		dialog_camera_permission2setting = 0x7f0d00d4;
		// Sets the last blank final, 0x7f0d0162. After this statement all five fields hold their
		// final values, and any later attempt to assign them again would not compile.
		item_camera_type_change = 0x7f0d0162;
	}
}
