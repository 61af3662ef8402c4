/*
 * Declares one compile-time int constant per drawable name, with nothing else: no methods, no
 * state that changes, no instances worth making. Each value follows the standard Android resource
 * identifier layout: the top byte is the package (0x7f), the next byte is the resource type (0x08
 * for every value here), and the low 16 bits are the entry index within that type. The values rise
 * from the first field to the last but skip numbers in many places, so an identifier can be looked
 * up by its name but not worked out from a neighbour's value. Because each field is static, final
 * and set from a constant, javac copies the number into every class that reads it.
 */
package com.cydalin.webserver;

/**
 * Marked final, so no class can extend it. It declares no constructor, so Java supplies a public
 * no-argument one, but an instance has no fields of its own; all data sits in the static
 * constants. The constants are compile-time constant expressions. That means they can be used as
 * case labels in a switch, and they are copied into each class that reads them. If a value here
 * changes and a reader is not recompiled, the reader keeps the old number and can point at the
 * wrong drawable.
 */
public final class R$drawable {
    /**
     * Worked split of this value: 0x7f080046 has package byte 0x7f, type byte 0x08 and entry index
     * 0x0046, which is 70. From this line down the values only rise, so two names never share a
     * number. Two case labels built from these fields cannot collide.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080046;
    public static final int abc_action_bar_item_background_material = 0x7f080047;
    public static final int abc_btn_borderless_material = 0x7f080048;
    public static final int abc_btn_check_material = 0x7f080049;
    public static final int abc_btn_check_material_anim = 0x7f08004a;
    /**
     * The numeric suffixes in these names are not offsets. The _000 and _015 fields differ by one
     * in value (0x7f08004b and 0x7f08004c), not by fifteen.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08004b;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08004c;
    public static final int abc_btn_colored_material = 0x7f08004d;
    public static final int abc_btn_default_mtrl_shape = 0x7f08004e;
    public static final int abc_btn_radio_material = 0x7f08004f;
    public static final int abc_btn_radio_material_anim = 0x7f080050;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080051;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080052;
    /**
     * Same pattern as the check and radio pairs above: suffixes 00001 and 00012 map to the
     * adjacent values 0x7f080053 and 0x7f080054. Any code that picks one of them must name the
     * field, not compute it from the suffix.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080053;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080054;
    public static final int abc_cab_background_internal_bg = 0x7f080055;
    public static final int abc_cab_background_top_material = 0x7f080056;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f080057;
    public static final int abc_control_background_material = 0x7f080058;
    public static final int abc_dialog_material_background = 0x7f080059;
    public static final int abc_edit_text_material = 0x7f08005a;
    public static final int abc_ic_ab_back_material = 0x7f08005b;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08005c;
    public static final int abc_ic_clear_material = 0x7f08005d;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08005e;
    public static final int abc_ic_go_search_api_material = 0x7f08005f;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080060;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080061;
    public static final int abc_ic_menu_overflow_material = 0x7f080062;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080063;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080064;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080065;
    public static final int abc_ic_search_api_material = 0x7f080066;
    public static final int abc_ic_voice_search_api_material = 0x7f080067;
    public static final int abc_item_background_holo_dark = 0x7f080068;
    public static final int abc_item_background_holo_light = 0x7f080069;
    public static final int abc_list_divider_material = 0x7f08006a;
    public static final int abc_list_divider_mtrl_alpha = 0x7f08006b;
    public static final int abc_list_focused_holo = 0x7f08006c;
    public static final int abc_list_longpressed_holo = 0x7f08006d;
    public static final int abc_list_pressed_holo_dark = 0x7f08006e;
    public static final int abc_list_pressed_holo_light = 0x7f08006f;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f080070;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f080071;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f080072;
    public static final int abc_list_selector_disabled_holo_light = 0x7f080073;
    public static final int abc_list_selector_holo_dark = 0x7f080074;
    public static final int abc_list_selector_holo_light = 0x7f080075;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080076;
    public static final int abc_popup_background_mtrl_mult = 0x7f080077;
    public static final int abc_ratingbar_indicator_material = 0x7f080078;
    public static final int abc_ratingbar_material = 0x7f080079;
    public static final int abc_ratingbar_small_material = 0x7f08007a;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08007b;
    /**
     * Suffixes 000 and 005 again sit one apart in value (0x7f08007c and 0x7f08007d). The field
     * named _alpha just above, at 0x7f08007b, is the next lower number. A loop that steps from the
     * _000 value would cross into unrelated names.
     */
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08007c;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08007d;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f08007e;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f08007f;
    public static final int abc_seekbar_thumb_material = 0x7f080080;
    public static final int abc_seekbar_tick_mark_material = 0x7f080081;
    public static final int abc_seekbar_track_material = 0x7f080082;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f080083;
    public static final int abc_spinner_textfield_background_material = 0x7f080084;
    public static final int abc_star_black_48dp = 0x7f080085;
    public static final int abc_star_half_black_48dp = 0x7f080086;
    public static final int abc_switch_thumb_material = 0x7f080087;
    public static final int abc_switch_track_mtrl_alpha = 0x7f080088;
    public static final int abc_tab_indicator_material = 0x7f080089;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f08008a;
    public static final int abc_text_cursor_material = 0x7f08008b;
    public static final int abc_text_select_handle_left_mtrl = 0x7f08008c;
    public static final int abc_text_select_handle_middle_mtrl = 0x7f08008d;
    public static final int abc_text_select_handle_right_mtrl = 0x7f08008e;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f08008f;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f080090;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080091;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080092;
    public static final int abc_textfield_search_material = 0x7f080093;
    /**
     * A gap follows this field. The value here is 0x7f080094 and the next field is 0x7f080096, so
     * 0x7f080095 is not a constant of this class. Adding one to an identifier does not reliably
     * give the next field.
     */
    public static final int abc_vector_test = 0x7f080094;
    public static final int account_arrow = 0x7f080096;
    public static final int account_background = 0x7f080097;
    public static final int account_bulb_icon_up = 0x7f080099;
    public static final int account_default_head_portrait = 0x7f08009a;
    public static final int actionmenu_background = 0x7f08009c;
    public static final int add_game_btn_down = 0x7f08009e;
    public static final int add_game_btn_selector = 0x7f08009f;
    public static final int add_up = 0x7f0800a0;
    public static final int addnew = 0x7f0800a1;
    public static final int advanced_qrcode_tip_text_bg = 0x7f0800a4;
    /**
     * Eight fields with suffixes 1 to 8 run without a break from 0x7f0800a6 to 0x7f0800ad. For n
     * from 1 to 8 the value equals this field plus n minus 1: n = 5 gives 0x7f0800a6 + 4 =
     * 0x7f0800aa, which is the _5 field. That holds only while the run stays unbroken. The next
     * field, 0x7f0800ae, has an unrelated name, so an n of 9 would land on it.
     */
    public static final int anim_floatwindow_bubble_1 = 0x7f0800a6;
    public static final int anim_floatwindow_bubble_2 = 0x7f0800a7;
    public static final int anim_floatwindow_bubble_3 = 0x7f0800a8;
    public static final int anim_floatwindow_bubble_4 = 0x7f0800a9;
    public static final int anim_floatwindow_bubble_5 = 0x7f0800aa;
    public static final int anim_floatwindow_bubble_6 = 0x7f0800ab;
    public static final int anim_floatwindow_bubble_7 = 0x7f0800ac;
    public static final int anim_floatwindow_bubble_8 = 0x7f0800ad;
    public static final int animation_loading_progress = 0x7f0800ae;
    public static final int apk_default_bg = 0x7f0800af;
    public static final int app_checkbox_style = 0x7f0800b1;
    public static final int app_down = 0x7f0800b2;
    public static final int apps_dialog_btn_cancel = 0x7f0800bf;
    public static final int arrows = 0x7f0800cb;
    public static final int avd_hide_password = 0x7f0800da;
    public static final int avd_show_password = 0x7f0800db;
    public static final int banner_transfer_backup_to_pc = 0x7f080101;
    public static final int banner_transfer_backup_to_pc_normal = 0x7f080102;
    public static final int banner_transfer_backup_to_pc_pressed = 0x7f080103;
    public static final int banner_transfer_mobile_transfer = 0x7f080104;
    public static final int banner_transfer_share_app = 0x7f080105;
    public static final int banner_transfer_share_app_normal = 0x7f080106;
    public static final int banner_transfer_share_app_pressed = 0x7f080107;
    public static final int banner_transfer_various_format = 0x7f080108;
    public static final int beetalk = 0x7f080109;
    public static final int beij = 0x7f08010a;
    public static final int bg_app_toast = 0x7f08010b;
    public static final int bg_apps_select = 0x7f080112;
    public static final int bg_appslock_edittext = 0x7f080115;
    public static final int bg_appslock_spinner = 0x7f080116;
    public static final int bg_back_new = 0x7f080119;
    public static final int bg_back_white_ground = 0x7f08011b;
    public static final int bg_common_black_with_round_cornner = 0x7f08012a;
    public static final int bg_common_blue_with_round_cornner = 0x7f08012b;
    public static final int bg_common_blue_with_round_cornner_normal = 0x7f08012c;
    public static final int bg_common_blue_with_round_cornner_pressed = 0x7f08012d;
    public static final int bg_common_gallery_folder = 0x7f08012e;
    public static final int bg_common_gvitem_videoplay = 0x7f08012f;
    public static final int bg_common_viewhead = 0x7f080130;
    public static final int bg_common_viewhead_low = 0x7f080131;
    public static final int bg_common_white_corner_100 = 0x7f080132;
    public static final int bg_common_white_corner_24 = 0x7f080133;
    public static final int bg_common_white_with_round_cornner = 0x7f080134;
    public static final int bg_dialog_btn_sure = 0x7f080138;
    public static final int bg_dialog_style_margin16_white_radius16 = 0x7f08013a;
    public static final int bg_dialog_style_margin_transparent_24dp = 0x7f08013b;
    public static final int bg_dialog_style_margin_white = 0x7f08013c;
    public static final int bg_dialog_style_transparent = 0x7f08013f;
    public static final int bg_dialog_style_white = 0x7f080140;
    public static final int bg_dialog_style_white_radius16 = 0x7f080141;
    public static final int bg_dr_fone_vip_back = 0x7f080142;
    public static final int bg_earse_working_center = 0x7f080145;
    public static final int bg_earse_working_done = 0x7f080146;
    public static final int bg_earse_working_pb1 = 0x7f080147;
    public static final int bg_earse_working_pb2 = 0x7f080148;
    public static final int bg_fan_add_pop = 0x7f08014a;
    public static final int bg_fan_add_pop_top = 0x7f08014b;
    public static final int bg_floatwindow_platform = 0x7f080153;
    public static final int bg_floatwindow_platform_cloud = 0x7f080154;
    public static final int bg_floatwindow_platform_jet = 0x7f080155;
    public static final int bg_floatwindow_progressbar = 0x7f080156;
    public static final int bg_floatwindow_shortcut = 0x7f080157;
    public static final int bg_floatwindow_toast_dr_bottom = 0x7f080158;
    public static final int bg_main_bottom_nor = 0x7f080162;
    public static final int bg_main_bottom_press = 0x7f080163;
    public static final int bg_main_optimize = 0x7f080164;
    public static final int bg_optimize_banner = 0x7f080166;
    public static final int bg_optimize_progress = 0x7f080167;
    public static final int bg_popup = 0x7f080169;
    public static final int bg_popup_appmgr_uninstaller = 0x7f08016a;
    public static final int bg_privacy_content = 0x7f08016b;
    public static final int bg_quick_toast = 0x7f08016d;
    public static final int bg_recycle_white_with_round_cornner = 0x7f080170;
    public static final int bg_set_lang_disable_16dp = 0x7f080172;
    public static final int bg_toast_transparent = 0x7f08017d;
    public static final int bg_transfer_apcreate_done = 0x7f08017e;
    public static final int bg_transfer_apcreate_failed = 0x7f08017f;
    public static final int bg_transfer_apcreate_in = 0x7f080180;
    public static final int bg_transfer_apcreate_mid = 0x7f080181;
    public static final int bg_transfer_apcreate_out = 0x7f080182;
    public static final int bg_transfer_apscan = 0x7f080183;
    public static final int bg_transfer_apscan_wave = 0x7f080184;
    public static final int bg_transfer_no_records = 0x7f080185;
    public static final int bg_transparent = 0x7f080189;
    public static final int bg_vip_btn_upgrade = 0x7f080191;
    public static final int bg_white = 0x7f080196;
    public static final int bg_white_16dp = 0x7f080197;
    public static final int big_blue_btn_selector = 0x7f08019c;
    public static final int blue_dot = 0x7f08019f;
    public static final int blue_radius_bg = 0x7f0801a0;
    public static final int boost_dlg_logo = 0x7f0801a3;
    public static final int bottom_sheet_bg = 0x7f0801a6;
    public static final int btn_app_add_selector = 0x7f0801aa;
    public static final int btn_appmgr_sort_nor = 0x7f0801ab;
    public static final int btn_appmgr_sort_press = 0x7f0801ac;
    public static final int btn_apps_recommend_done = 0x7f0801ad;
    public static final int btn_apps_recommend_download = 0x7f0801ae;
    public static final int btn_apps_recommend_download_down = 0x7f0801af;
    public static final int btn_apps_recommend_download_up = 0x7f0801b0;
    public static final int btn_auto_start_disabe_k = 0x7f0801b1;
    public static final int btn_auto_start_disabe_k_down = 0x7f0801b2;
    public static final int btn_auto_start_disabe_k_up = 0x7f0801b3;
    public static final int btn_auto_start_info = 0x7f0801b4;
    public static final int btn_auto_start_info_down = 0x7f0801b5;
    public static final int btn_auto_start_info_up = 0x7f0801b6;
    public static final int btn_auto_start_manager = 0x7f0801b7;
    public static final int btn_auto_start_manager_down = 0x7f0801b8;
    public static final int btn_auto_start_manager_up = 0x7f0801b9;
    public static final int btn_blue_short = 0x7f0801bc;
    public static final int btn_blue_short_dis = 0x7f0801bd;
    public static final int btn_blue_short_nor = 0x7f0801be;
    public static final int btn_blue_short_press = 0x7f0801bf;
    public static final int btn_checkbox_checked_mtrl = 0x7f0801c3;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0801c4;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f0801c5;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0801c6;
    public static final int btn_close_ad = 0x7f0801c7;
    public static final int btn_close_ad_down = 0x7f0801c8;
    public static final int btn_close_ad_up = 0x7f0801c9;
    public static final int btn_common_arrow = 0x7f0801ca;
    public static final int btn_common_arrow_nor = 0x7f0801cb;
    public static final int btn_common_arrow_press = 0x7f0801cc;
    public static final int btn_common_share = 0x7f0801cd;
    public static final int btn_common_share_nor = 0x7f0801ce;
    public static final int btn_common_share_press = 0x7f0801cf;
    public static final int btn_deep_clean_save_more = 0x7f0801d0;
    public static final int btn_deep_clean_save_more_down = 0x7f0801d1;
    public static final int btn_deep_clean_save_more_up = 0x7f0801d2;
    public static final int btn_deepclean_savemore = 0x7f0801d3;
    public static final int btn_guide = 0x7f0801d5;
    public static final int btn_guide_normal = 0x7f0801d6;
    public static final int btn_guide_pressed = 0x7f0801d7;
    public static final int btn_main_appmanager = 0x7f0801db;
    public static final int btn_main_appmanager_nor = 0x7f0801dc;
    public static final int btn_main_appmanager_press = 0x7f0801dd;
    public static final int btn_main_autostartmanager = 0x7f0801de;
    public static final int btn_main_autostartmanager_nor = 0x7f0801df;
    public static final int btn_main_autostartmanager_press = 0x7f0801e0;
    /**
     * Each three-name group in this block has a base name, then _nor, then _press, on three
     * consecutive values. Here they are 0x7f0801e1, 0x7f0801e2 and 0x7f0801e3. The grouping is
     * only visible in the names and numbers; nothing in the code ties the three together.
     */
    public static final int btn_main_boost = 0x7f0801e1;
    public static final int btn_main_boost_nor = 0x7f0801e2;
    public static final int btn_main_boost_press = 0x7f0801e3;
    public static final int btn_main_deepclean = 0x7f0801e4;
    public static final int btn_main_deepclean_nor = 0x7f0801e5;
    public static final int btn_main_deepclean_press = 0x7f0801e6;
    public static final int btn_main_homemenu = 0x7f0801e7;
    public static final int btn_main_optimize = 0x7f0801e8;
    public static final int btn_main_optimize_nor = 0x7f0801e9;
    public static final int btn_main_optimize_press = 0x7f0801ea;
    public static final int btn_privacy_applock = 0x7f0801ee;
    public static final int btn_privacy_applock_nor = 0x7f0801ef;
    public static final int btn_privacy_applock_press = 0x7f0801f0;
    public static final int btn_privacy_pichidden = 0x7f0801f1;
    public static final int btn_privacy_pichidden_nor = 0x7f0801f2;
    public static final int btn_privacy_pichidden_press = 0x7f0801f3;
    public static final int btn_privacy_safeeraser = 0x7f0801f4;
    public static final int btn_privacy_safeeraser_nor = 0x7f0801f5;
    public static final int btn_privacy_safeeraser_press = 0x7f0801f6;
    public static final int btn_privacy_videohide = 0x7f0801f7;
    public static final int btn_privacy_videohide_nor = 0x7f0801f8;
    public static final int btn_privacy_videohide_press = 0x7f0801f9;
    public static final int btn_radio_off_mtrl = 0x7f0801fa;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0801fb;
    public static final int btn_radio_on_mtrl = 0x7f0801fc;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0801fd;
    public static final int btn_return = 0x7f0801fe;
    public static final int btn_return_normal = 0x7f0801ff;
    public static final int btn_return_pressed = 0x7f080200;
    public static final int btn_scanner_recommend = 0x7f080204;
    public static final int btn_scanner_tofile = 0x7f080205;
    public static final int btn_sort = 0x7f080207;
    public static final int btn_toolbar_menu = 0x7f080208;
    public static final int btn_toolbar_menu_nor = 0x7f080209;
    public static final int btn_toolbar_menu_press = 0x7f08020a;
    public static final int btn_topmenu_addfolder = 0x7f08020b;
    public static final int btn_topmenu_addfolder_nor = 0x7f08020c;
    public static final int btn_topmenu_addfolder_press = 0x7f08020d;
    public static final int btn_topmenu_info = 0x7f08020e;
    public static final int btn_topmenu_info_nor = 0x7f08020f;
    public static final int btn_topmenu_info_press = 0x7f080210;
    public static final int btn_topmenu_recommend = 0x7f080211;
    public static final int btn_topmenu_recommend_nor = 0x7f080212;
    public static final int btn_topmenu_recommend_press = 0x7f080213;
    public static final int btn_topmenu_scan = 0x7f080214;
    public static final int btn_topmenu_scan_nor = 0x7f080215;
    public static final int btn_topmenu_scan_press = 0x7f080216;
    public static final int btn_topmenu_setting = 0x7f080217;
    public static final int btn_topmenu_setting_nor = 0x7f080218;
    public static final int btn_topmenu_setting_press = 0x7f080219;
    public static final int btn_transfer_apcancel = 0x7f08021a;
    public static final int btn_transfer_apcancel_nor = 0x7f08021b;
    public static final int btn_transfer_apcancel_press = 0x7f08021c;
    public static final int btn_transfer_device_panel = 0x7f08021d;
    public static final int btn_transfer_disconn = 0x7f08021e;
    public static final int btn_transfer_disconn_normal = 0x7f08021f;
    public static final int btn_transfer_disconn_pressed = 0x7f080220;
    public static final int btn_white_long = 0x7f080221;
    public static final int btn_white_long_dis = 0x7f080222;
    public static final int btn_white_long_nor = 0x7f080223;
    public static final int btn_white_long_press = 0x7f080224;
    public static final int btn_white_normal = 0x7f080225;
    public static final int btn_white_press = 0x7f080226;
    public static final int button_background = 0x7f080229;
    public static final int button_background_rounded = 0x7f08022a;
    public static final int button_background_stroke = 0x7f08022b;
    /**
     * The _off and _on fields are adjacent (0x7f080250, 0x7f080251), but the _style field that
     * follows is 0x7f080253, skipping 0x7f080252. The three cannot be treated as one unbroken run.
     */
    public static final int checkbox_off = 0x7f080250;
    public static final int checkbox_on = 0x7f080251;
    public static final int checkbox_style = 0x7f080253;
    public static final int choose_down = 0x7f08025e;
    public static final int choose_up = 0x7f08025f;
    public static final int circle_background = 0x7f080260;
    public static final int clean_b_icon = 0x7f080261;
    public static final int clean_detail_up_down = 0x7f080262;
    public static final int clean_detail_up_icon = 0x7f080263;
    public static final int clean_f_icon = 0x7f080264;
    public static final int clean_h_icon = 0x7f080265;
    public static final int clean_m_icon = 0x7f080266;
    public static final int clean_p_icon = 0x7f080267;
    public static final int clean_ps_icon = 0x7f080268;
    public static final int clean_r_icon = 0x7f080269;
    public static final int clean_v_icon = 0x7f08026a;
    public static final int close_btn_down = 0x7f08026e;
    public static final int close_btn_normal = 0x7f08026f;
    public static final int close_btn_selector = 0x7f080270;
    public static final int color_picker_circle = 0x7f080273;
    /**
     * The block that starts on the next line has eighteen names, two tones each with icon and text
     * forms. They take the unbroken values 0x7f080276 to 0x7f080287, which is 0x11 = 17 steps and
     * so eighteen values. Their order follows the names, not any pairing of tones.
     */
    public static final int common_full_open_on_phone = 0x7f080275;
    public static final int common_google_signin_btn_icon_dark = 0x7f080276;
    public static final int common_google_signin_btn_icon_dark_focused = 0x7f080277;
    public static final int common_google_signin_btn_icon_dark_normal = 0x7f080278;
    public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f080279;
    public static final int common_google_signin_btn_icon_disabled = 0x7f08027a;
    public static final int common_google_signin_btn_icon_light = 0x7f08027b;
    public static final int common_google_signin_btn_icon_light_focused = 0x7f08027c;
    public static final int common_google_signin_btn_icon_light_normal = 0x7f08027d;
    public static final int common_google_signin_btn_icon_light_normal_background = 0x7f08027e;
    public static final int common_google_signin_btn_text_dark = 0x7f08027f;
    public static final int common_google_signin_btn_text_dark_focused = 0x7f080280;
    public static final int common_google_signin_btn_text_dark_normal = 0x7f080281;
    public static final int common_google_signin_btn_text_dark_normal_background = 0x7f080282;
    public static final int common_google_signin_btn_text_disabled = 0x7f080283;
    public static final int common_google_signin_btn_text_light = 0x7f080284;
    public static final int common_google_signin_btn_text_light_focused = 0x7f080285;
    public static final int common_google_signin_btn_text_light_normal = 0x7f080286;
    public static final int common_google_signin_btn_text_light_normal_background = 0x7f080287;
    public static final int corners_bg = 0x7f08028e;
    public static final int cursor = 0x7f08028f;
    public static final int data_monitor_bar_bg = 0x7f080292;
    public static final int data_monitor_down = 0x7f080293;
    public static final int data_plan_month_shape = 0x7f080294;
    public static final int data_plan_week_selector = 0x7f080295;
    public static final int datamonitor_tips = 0x7f080296;
    /**
     * Three numbered fields run in step with their suffix here: _1, _2 and _3 are 0x7f080297,
     * 0x7f080298 and 0x7f080299. The next field at 0x7f08029a has a different name, so the run
     * stops at 3.
     */
    public static final int debug_tip_1 = 0x7f080297;
    public static final int debug_tip_2 = 0x7f080298;
    public static final int debug_tip_3 = 0x7f080299;
    public static final int deep_clean_save_more_up = 0x7f08029a;
    public static final int deep_clean_save_more_up_press = 0x7f08029b;
    public static final int delete_up = 0x7f0802a5;
    public static final int design_fab_background = 0x7f0802a6;
    public static final int design_ic_visibility = 0x7f0802a7;
    public static final int design_ic_visibility_off = 0x7f0802a8;
    public static final int design_password_eye = 0x7f0802a9;
    public static final int design_snackbar_background = 0x7f0802aa;
    public static final int deskpop_bg = 0x7f0802ab;
    public static final int deskpop_loading = 0x7f0802ac;
    public static final int deskpop_m = 0x7f0802ad;
    public static final int dialog_all_file_manage_bg = 0x7f0802b2;
    public static final int dialog_bg = 0x7f0802b4;
    /**
     * The digit fields sort by the spelling of the digit, not its number: eight, five, four, nine,
     * one, seven, six, three, two, zero. Each digit has a base, _down and _nor field, in that
     * order. Because of this, a digit's identifier cannot be found by an offset. For example,
     * digital_one is 0x7f0802c6, while digital_zero is the highest at 0x7f0802d5 and digital_two
     * is 0x7f0802d2.
     */
    public static final int digital_delete = 0x7f0802b7;
    public static final int digital_delete_down = 0x7f0802b8;
    public static final int digital_delete_nor = 0x7f0802b9;
    public static final int digital_eight = 0x7f0802ba;
    public static final int digital_eight_down = 0x7f0802bb;
    public static final int digital_eight_nor = 0x7f0802bc;
    public static final int digital_five = 0x7f0802bd;
    public static final int digital_five_down = 0x7f0802be;
    public static final int digital_five_nor = 0x7f0802bf;
    public static final int digital_four = 0x7f0802c0;
    public static final int digital_four_down = 0x7f0802c1;
    public static final int digital_four_nor = 0x7f0802c2;
    public static final int digital_nine = 0x7f0802c3;
    public static final int digital_nine_down = 0x7f0802c4;
    public static final int digital_nine_nor = 0x7f0802c5;
    public static final int digital_one = 0x7f0802c6;
    public static final int digital_one_down = 0x7f0802c7;
    public static final int digital_one_nor = 0x7f0802c8;
    public static final int digital_seven = 0x7f0802c9;
    public static final int digital_seven_down = 0x7f0802ca;
    public static final int digital_seven_nor = 0x7f0802cb;
    public static final int digital_six = 0x7f0802cc;
    public static final int digital_six_down = 0x7f0802cd;
    public static final int digital_six_nor = 0x7f0802ce;
    public static final int digital_three = 0x7f0802cf;
    public static final int digital_three_down = 0x7f0802d0;
    public static final int digital_three_nor = 0x7f0802d1;
    public static final int digital_two = 0x7f0802d2;
    public static final int digital_two_down = 0x7f0802d3;
    public static final int digital_two_nor = 0x7f0802d4;
    public static final int digital_zero = 0x7f0802d5;
    public static final int digital_zero_down = 0x7f0802d6;
    public static final int digital_zero_nor = 0x7f0802d7;
    public static final int divider = 0x7f0802d8;
    public static final int divider_deep = 0x7f0802d9;
    public static final int dlg_logo = 0x7f0802db;
    public static final int dr_fone_check_normal = 0x7f0802de;
    public static final int dr_fone_check_on = 0x7f0802df;
    public static final int earse_button_arrow = 0x7f0802e1;
    public static final int edit_line = 0x7f0802e4;
    public static final int edit_line_blue = 0x7f0802e5;
    public static final int edit_line_red = 0x7f0802e6;
    public static final int expand_up = 0x7f08033d;
    public static final int explorer_album_bg = 0x7f08033e;
    public static final int explorer_blue_selected = 0x7f08033f;
    public static final int explorer_white_unselected = 0x7f080340;
    public static final int fab_bg_mini = 0x7f080341;
    public static final int fab_bg_normal = 0x7f080342;
    public static final int fan_item_add_down = 0x7f080345;
    public static final int fan_item_add_selector = 0x7f080346;
    public static final int fan_item_add_up = 0x7f080347;
    public static final int fan_item_delete_up = 0x7f080348;
    /**
     * The _choose_ and _show_ families below share most of their suffixes, but the gap between
     * matching names is not fixed. choose_3g is 0x7f080349 and show_3g is 0x7f08035a, a gap of
     * 0x11 = 17. choose_calculator is 0x7f08034c and show_calculator is 0x7f080361, a gap of 0x15
     * = 21. The difference comes from the four extra brightness fields and the other extra entries
     * in the show family. Mapping a choose field to its show field has to go by name.
     */
    public static final int fan_quick_choose_3g = 0x7f080349;
    public static final int fan_quick_choose_bluetooth = 0x7f08034a;
    public static final int fan_quick_choose_brightness = 0x7f08034b;
    public static final int fan_quick_choose_calculator = 0x7f08034c;
    public static final int fan_quick_choose_camera = 0x7f08034d;
    public static final int fan_quick_choose_flashlight = 0x7f08034e;
    public static final int fan_quick_choose_fly = 0x7f08034f;
    public static final int fan_quick_choose_gps = 0x7f080350;
    public static final int fan_quick_choose_logo = 0x7f080351;
    public static final int fan_quick_choose_qrcode = 0x7f080352;
    public static final int fan_quick_choose_ring = 0x7f080353;
    public static final int fan_quick_choose_rotate = 0x7f080354;
    public static final int fan_quick_choose_setting = 0x7f080355;
    public static final int fan_quick_choose_speedup = 0x7f080356;
    public static final int fan_quick_choose_time = 0x7f080357;
    public static final int fan_quick_choose_vibrate = 0x7f080358;
    public static final int fan_quick_choose_wifi = 0x7f080359;
    public static final int fan_quick_show_3g = 0x7f08035a;
    public static final int fan_quick_show_bluetooth = 0x7f08035b;
    public static final int fan_quick_show_brightness = 0x7f08035c;
    /**
     * These suffixes sort as text, so 100 comes before 25, 50 and 75. In value order they are
     * 0x7f08035d, 0x7f08035e, 0x7f08035f and 0x7f080360. Choosing one from a brightness level
     * therefore needs an explicit mapping, not the level's rank.
     */
    public static final int fan_quick_show_brightness_100 = 0x7f08035d;
    public static final int fan_quick_show_brightness_25 = 0x7f08035e;
    public static final int fan_quick_show_brightness_50 = 0x7f08035f;
    public static final int fan_quick_show_brightness_75 = 0x7f080360;
    public static final int fan_quick_show_calculator = 0x7f080361;
    public static final int fan_quick_show_camera = 0x7f080362;
    public static final int fan_quick_show_flashlight = 0x7f080363;
    public static final int fan_quick_show_fly = 0x7f080364;
    public static final int fan_quick_show_gps = 0x7f080365;
    public static final int fan_quick_show_logo = 0x7f080366;
    public static final int fan_quick_show_qrcode = 0x7f080367;
    public static final int fan_quick_show_ring = 0x7f080368;
    public static final int fan_quick_show_ring_quiet = 0x7f080369;
    public static final int fan_quick_show_rotate = 0x7f08036a;
    public static final int fan_quick_show_setting = 0x7f08036b;
    public static final int fan_quick_show_speedup = 0x7f08036c;
    public static final int fan_quick_show_speedup_blue = 0x7f08036d;
    public static final int fan_quick_show_speedup_ok = 0x7f08036e;
    public static final int fan_quick_show_state_down = 0x7f08036f;
    public static final int fan_quick_show_state_gray = 0x7f080370;
    public static final int fan_quick_show_state_up = 0x7f080371;
    public static final int fan_quick_show_time = 0x7f080372;
    public static final int fan_quick_show_vibrate = 0x7f080373;
    public static final int fan_quick_show_wifi = 0x7f080374;
    public static final int fan_tab_left = 0x7f080375;
    public static final int fan_tab_logo = 0x7f080376;
    public static final int fan_tab_right = 0x7f080377;
    public static final int fanshanp_item_selector = 0x7f080378;
    /**
     * The file_ names here and the ic_file_ names further down are separate fields with separate
     * values. For the same suffix, file_pdf is 0x7f080380 and ic_file_pdf is 0x7f080454. Swapping
     * one for the other selects a different drawable.
     */
    public static final int file_chm = 0x7f08037b;
    public static final int file_doc = 0x7f08037c;
    public static final int file_ebk = 0x7f08037d;
    public static final int file_epub = 0x7f08037e;
    public static final int file_mobi = 0x7f08037f;
    public static final int file_pdf = 0x7f080380;
    public static final int file_ppt = 0x7f080381;
    public static final int file_txt = 0x7f080382;
    public static final int file_umd = 0x7f080383;
    public static final int file_wps = 0x7f080384;
    public static final int file_xls = 0x7f080385;
    public static final int fingerprint_dialog_error = 0x7f080386;
    public static final int fingerprint_dialog_fp_icon = 0x7f080387;
    public static final int floatwindow_bubble = 0x7f080388;
    public static final int floatwindow_setting_tip = 0x7f080389;
    public static final int game_speed_flag = 0x7f08038d;
    public static final int game_tip_logo = 0x7f08038e;
    public static final int googleg_disabled_color_18 = 0x7f080391;
    public static final int googleg_standard_color_18 = 0x7f080392;
    public static final int gray_dot = 0x7f080393;
    public static final int guide_dot_select = 0x7f080396;
    public static final int guide_dot_unselect = 0x7f080397;
    public static final int ic32_apps_search = 0x7f0803a8;
    public static final int ic_about_copyright = 0x7f0803aa;
    public static final int ic_about_facebook_normal = 0x7f0803ac;
    public static final int ic_about_facebook_press = 0x7f0803ad;
    public static final int ic_about_logo = 0x7f0803ae;
    public static final int ic_about_twitter_normal = 0x7f0803af;
    public static final int ic_about_twitter_press = 0x7f0803b0;
    public static final int ic_apps_selected = 0x7f0803b3;
    public static final int ic_apps_unselected = 0x7f0803b4;
    public static final int ic_appsboost_boosted = 0x7f0803b5;
    public static final int ic_appsboost_defaulticon = 0x7f0803b6;
    public static final int ic_appsboost_delete = 0x7f0803b7;
    public static final int ic_appsboost_rocket = 0x7f0803b8;
    public static final int ic_appslock_locked = 0x7f0803b9;
    public static final int ic_appslock_note = 0x7f0803ba;
    public static final int ic_appslock_password_error = 0x7f0803bb;
    public static final int ic_appslock_password_inputing = 0x7f0803bc;
    public static final int ic_auto_start_empty = 0x7f0803c4;
    public static final int ic_back_dr_fone_black = 0x7f0803c5;
    public static final int ic_back_dr_fone_white = 0x7f0803c6;
    public static final int ic_back_normal = 0x7f0803c7;
    public static final int ic_bg_vip_sales = 0x7f0803c9;
    public static final int ic_boost_buble_float_window = 0x7f0803ca;
    public static final int ic_boost_buble_float_window_right = 0x7f0803cb;
    public static final int ic_boost_done_buble_float_window = 0x7f0803cc;
    public static final int ic_boost_done_buble_float_window_right = 0x7f0803cd;
    public static final int ic_clock_black_24dp = 0x7f0803e4;
    public static final int ic_common_arrow = 0x7f0803e7;
    public static final int ic_common_item_add = 0x7f0803e8;
    public static final int ic_common_item_remove = 0x7f0803e9;
    public static final int ic_common_rate_bg = 0x7f0803ea;
    public static final int ic_common_rate_sel = 0x7f0803eb;
    public static final int ic_common_tick = 0x7f0803ec;
    public static final int ic_common_white_arrow = 0x7f0803ed;
    public static final int ic_connect_file_empty_bg = 0x7f0803ee;
    public static final int ic_connect_filereceive_tip1 = 0x7f0803ef;
    public static final int ic_connect_filereceive_tip2 = 0x7f0803f0;
    public static final int ic_connect_filereceive_tip3 = 0x7f0803f1;
    public static final int ic_connect_item_mac = 0x7f0803f2;
    public static final int ic_connect_item_mac_no = 0x7f0803f3;
    public static final int ic_connect_item_unknown = 0x7f0803f4;
    public static final int ic_connect_item_unknown_no = 0x7f0803f5;
    public static final int ic_connect_item_win = 0x7f0803f6;
    public static final int ic_connect_item_win_no = 0x7f0803f7;
    public static final int ic_connect_usb = 0x7f0803f8;
    /**
     * Six fields with suffixes 1 to 6 run without a break from 0x7f0803f9 to 0x7f0803fe. For n in
     * 1 to 6 the value is 0x7f0803f9 + n - 1. The field after _6 is at 0x7f0803ff and has another
     * name.
     */
    public static final int ic_connect_wifi_connecting_1 = 0x7f0803f9;
    public static final int ic_connect_wifi_connecting_2 = 0x7f0803fa;
    public static final int ic_connect_wifi_connecting_3 = 0x7f0803fb;
    public static final int ic_connect_wifi_connecting_4 = 0x7f0803fc;
    public static final int ic_connect_wifi_connecting_5 = 0x7f0803fd;
    public static final int ic_connect_wifi_connecting_6 = 0x7f0803fe;
    public static final int ic_connect_wifi_scan = 0x7f0803ff;
    public static final int ic_deep_clean_background = 0x7f080401;
    /**
     * The four carousel fields run from 0x7f080402 to 0x7f080405 in suffix order. The _text field
     * that follows takes the next value, 0x7f080406, so a fifth step would land on it.
     */
    public static final int ic_deep_clean_carousel_1 = 0x7f080402;
    public static final int ic_deep_clean_carousel_2 = 0x7f080403;
    public static final int ic_deep_clean_carousel_3 = 0x7f080404;
    public static final int ic_deep_clean_carousel_4 = 0x7f080405;
    public static final int ic_deep_clean_carousel_text = 0x7f080406;
    public static final int ic_deep_clean_progress_deep = 0x7f080407;
    public static final int ic_deep_clean_select_general = 0x7f080408;
    public static final int ic_deep_clean_select_no = 0x7f080409;
    public static final int ic_deep_clean_selected = 0x7f08040a;
    public static final int ic_deep_clean_selected_or = 0x7f08040b;
    public static final int ic_deep_clean_success = 0x7f08040c;
    /**
     * The fifteen fields numbered 60001 to 60015 take the unbroken values 0x7f08040d to
     * 0x7f08041b. The field with suffix 9 comes after them at 0x7f08041c, because the name sorts
     * after 60015 as text. The suffix number therefore gives neither the value nor its place in
     * the run.
     */
    public static final int ic_deep_clean_success60001 = 0x7f08040d;
    public static final int ic_deep_clean_success60002 = 0x7f08040e;
    public static final int ic_deep_clean_success60003 = 0x7f08040f;
    public static final int ic_deep_clean_success60004 = 0x7f080410;
    public static final int ic_deep_clean_success60005 = 0x7f080411;
    public static final int ic_deep_clean_success60006 = 0x7f080412;
    public static final int ic_deep_clean_success60007 = 0x7f080413;
    public static final int ic_deep_clean_success60008 = 0x7f080414;
    public static final int ic_deep_clean_success60009 = 0x7f080415;
    public static final int ic_deep_clean_success60010 = 0x7f080416;
    public static final int ic_deep_clean_success60011 = 0x7f080417;
    public static final int ic_deep_clean_success60012 = 0x7f080418;
    public static final int ic_deep_clean_success60013 = 0x7f080419;
    public static final int ic_deep_clean_success60014 = 0x7f08041a;
    public static final int ic_deep_clean_success60015 = 0x7f08041b;
    public static final int ic_deep_clean_success9 = 0x7f08041c;
    public static final int ic_deep_clean_success_bg = 0x7f08041d;
    public static final int ic_deep_clean_type_ad = 0x7f08041e;
    public static final int ic_deep_clean_type_apk = 0x7f08041f;
    public static final int ic_deep_clean_type_app_cache = 0x7f080420;
    public static final int ic_deep_clean_type_big = 0x7f080421;
    public static final int ic_deep_clean_type_privacy = 0x7f080422;
    public static final int ic_deep_clean_type_system_cache = 0x7f080423;
    public static final int ic_deep_clean_type_thumbnail = 0x7f080424;
    public static final int ic_deep_clean_type_uninstall_remain = 0x7f080425;
    public static final int ic_dialog_emailcollect = 0x7f080433;
    public static final int ic_facebook = 0x7f08043a;
    public static final int ic_fan_add_pop_ok = 0x7f08043b;
    public static final int ic_file_aep = 0x7f08043d;
    public static final int ic_file_ai = 0x7f08043e;
    public static final int ic_file_avi = 0x7f08043f;
    public static final int ic_file_css = 0x7f080440;
    public static final int ic_file_csv = 0x7f080441;
    public static final int ic_file_dbf = 0x7f080442;
    public static final int ic_file_doc = 0x7f080443;
    public static final int ic_file_dwg = 0x7f080444;
    public static final int ic_file_exe = 0x7f080445;
    public static final int ic_file_fla = 0x7f080446;
    public static final int ic_file_flv = 0x7f080447;
    public static final int ic_file_generic = 0x7f080448;
    public static final int ic_file_html = 0x7f080449;
    public static final int ic_file_ics = 0x7f08044a;
    public static final int ic_file_indd = 0x7f08044b;
    public static final int ic_file_iso = 0x7f08044c;
    public static final int ic_file_jpg = 0x7f08044d;
    public static final int ic_file_js = 0x7f08044e;
    public static final int ic_file_json = 0x7f08044f;
    public static final int ic_file_m4a = 0x7f080450;
    public static final int ic_file_mp3 = 0x7f080451;
    public static final int ic_file_mp4 = 0x7f080452;
    public static final int ic_file_ogg = 0x7f080453;
    public static final int ic_file_pdf = 0x7f080454;
    public static final int ic_file_plproj = 0x7f080455;
    public static final int ic_file_png = 0x7f080456;
    public static final int ic_file_ppt = 0x7f080457;
    public static final int ic_file_prproj = 0x7f080458;
    public static final int ic_file_psd = 0x7f080459;
    public static final int ic_file_rtf = 0x7f08045a;
    public static final int ic_file_sesx = 0x7f08045b;
    public static final int ic_file_sql = 0x7f08045c;
    public static final int ic_file_svg = 0x7f08045d;
    public static final int ic_file_txt = 0x7f08045e;
    public static final int ic_file_vcf = 0x7f08045f;
    public static final int ic_file_wav = 0x7f080460;
    public static final int ic_file_wmv = 0x7f080461;
    public static final int ic_file_xls = 0x7f080462;
    public static final int ic_file_xml = 0x7f080463;
    public static final int ic_file_zip = 0x7f080464;
    public static final int ic_floatwindow_default_left = 0x7f080465;
    public static final int ic_floatwindow_default_left_alpha = 0x7f080466;
    public static final int ic_floatwindow_default_m = 0x7f080467;
    public static final int ic_floatwindow_default_m_alpha = 0x7f080468;
    public static final int ic_floatwindow_default_right = 0x7f080469;
    public static final int ic_floatwindow_default_right_alpha = 0x7f08046a;
    /**
     * Suffixes 1 to 6 map to the unbroken values 0x7f08046b to 0x7f080470. For example, _4 is
     * 0x7f08046b + 3 = 0x7f08046e.
     */
    public static final int ic_floatwindow_drop_1 = 0x7f08046b;
    public static final int ic_floatwindow_drop_2 = 0x7f08046c;
    public static final int ic_floatwindow_drop_3 = 0x7f08046d;
    public static final int ic_floatwindow_drop_4 = 0x7f08046e;
    public static final int ic_floatwindow_drop_5 = 0x7f08046f;
    public static final int ic_floatwindow_drop_6 = 0x7f080470;
    public static final int ic_floatwindow_platform_arrow = 0x7f080471;
    public static final int ic_floatwindow_toast_doctor = 0x7f080472;
    public static final int ic_floatwindow_touch = 0x7f080473;
    public static final int ic_floatwindow_touch_upward = 0x7f080474;
    public static final int ic_keyboard_black_24dp = 0x7f080494;
    public static final int ic_lang_search_able = 0x7f080497;
    public static final int ic_lang_search_disable = 0x7f080498;
    /**
     * The launcher field is 0x7f080499, but its _background and _foreground companions are
     * 0x7f08049e and 0x7f08049f. The gap of four values between them is not filled by any constant
     * of this class.
     */
    public static final int ic_launcher = 0x7f080499;
    public static final int ic_launcher_background = 0x7f08049e;
    public static final int ic_launcher_foreground = 0x7f08049f;
    public static final int ic_leave_page_dialog = 0x7f0804a3;
    public static final int ic_menu_appslock = 0x7f0804ab;
    public static final int ic_menu_feedback = 0x7f0804ac;
    public static final int ic_menu_filetransfer = 0x7f0804ad;
    public static final int ic_menu_nearbyshare = 0x7f0804ae;
    public static final int ic_menu_proanswer = 0x7f0804af;
    public static final int ic_menu_promotion = 0x7f0804b0;
    public static final int ic_menu_quicktoggle = 0x7f0804b1;
    public static final int ic_menu_rateus = 0x7f0804b2;
    public static final int ic_menu_safeerase = 0x7f0804b3;
    public static final int ic_menu_setting = 0x7f0804b4;
    public static final int ic_menu_update = 0x7f0804b5;
    public static final int ic_mtrl_checked_circle = 0x7f0804b8;
    public static final int ic_mtrl_chip_checked_black = 0x7f0804b9;
    public static final int ic_mtrl_chip_checked_circle = 0x7f0804ba;
    public static final int ic_mtrl_chip_close_circle = 0x7f0804bb;
    public static final int ic_notification_disable = 0x7f0804c0;
    public static final int ic_notification_dumb_bell = 0x7f0804c2;
    public static final int ic_notification_enable = 0x7f0804c3;
    public static final int ic_optimize_complete = 0x7f0804c5;
    public static final int ic_optimize_item_loading = 0x7f0804c6;
    public static final int ic_optimize_tiplight = 0x7f0804c7;
    public static final int ic_plus_vector = 0x7f0804cf;
    public static final int ic_privacy_content = 0x7f0804d2;
    /**
     * The sixty-one progress fields run without a break from 0x7f0804d3 (_01) to 0x7f08050f (_61);
     * 0x50f - 0x4d3 is 0x3c = 60 steps. For k in 1 to 61 the value is 0x7f0804d3 + k - 1. For
     * example, k = 10 gives 0x7f0804dc, which is ic_progress_10. A k outside 1 to 61 leaves the
     * run: k = 62 would give 0x7f080510, the next, unrelated field.
     */
    public static final int ic_progress_01 = 0x7f0804d3;
    public static final int ic_progress_02 = 0x7f0804d4;
    public static final int ic_progress_03 = 0x7f0804d5;
    public static final int ic_progress_04 = 0x7f0804d6;
    public static final int ic_progress_05 = 0x7f0804d7;
    public static final int ic_progress_06 = 0x7f0804d8;
    public static final int ic_progress_07 = 0x7f0804d9;
    public static final int ic_progress_08 = 0x7f0804da;
    public static final int ic_progress_09 = 0x7f0804db;
    public static final int ic_progress_10 = 0x7f0804dc;
    public static final int ic_progress_11 = 0x7f0804dd;
    public static final int ic_progress_12 = 0x7f0804de;
    public static final int ic_progress_13 = 0x7f0804df;
    public static final int ic_progress_14 = 0x7f0804e0;
    public static final int ic_progress_15 = 0x7f0804e1;
    public static final int ic_progress_16 = 0x7f0804e2;
    public static final int ic_progress_17 = 0x7f0804e3;
    public static final int ic_progress_18 = 0x7f0804e4;
    public static final int ic_progress_19 = 0x7f0804e5;
    public static final int ic_progress_20 = 0x7f0804e6;
    public static final int ic_progress_21 = 0x7f0804e7;
    public static final int ic_progress_22 = 0x7f0804e8;
    public static final int ic_progress_23 = 0x7f0804e9;
    public static final int ic_progress_24 = 0x7f0804ea;
    public static final int ic_progress_25 = 0x7f0804eb;
    public static final int ic_progress_26 = 0x7f0804ec;
    public static final int ic_progress_27 = 0x7f0804ed;
    public static final int ic_progress_28 = 0x7f0804ee;
    public static final int ic_progress_29 = 0x7f0804ef;
    public static final int ic_progress_30 = 0x7f0804f0;
    public static final int ic_progress_31 = 0x7f0804f1;
    public static final int ic_progress_32 = 0x7f0804f2;
    public static final int ic_progress_33 = 0x7f0804f3;
    public static final int ic_progress_34 = 0x7f0804f4;
    public static final int ic_progress_35 = 0x7f0804f5;
    public static final int ic_progress_36 = 0x7f0804f6;
    public static final int ic_progress_37 = 0x7f0804f7;
    public static final int ic_progress_38 = 0x7f0804f8;
    public static final int ic_progress_39 = 0x7f0804f9;
    public static final int ic_progress_40 = 0x7f0804fa;
    public static final int ic_progress_41 = 0x7f0804fb;
    public static final int ic_progress_42 = 0x7f0804fc;
    public static final int ic_progress_43 = 0x7f0804fd;
    public static final int ic_progress_44 = 0x7f0804fe;
    public static final int ic_progress_45 = 0x7f0804ff;
    public static final int ic_progress_46 = 0x7f080500;
    public static final int ic_progress_47 = 0x7f080501;
    public static final int ic_progress_48 = 0x7f080502;
    public static final int ic_progress_49 = 0x7f080503;
    public static final int ic_progress_50 = 0x7f080504;
    public static final int ic_progress_51 = 0x7f080505;
    public static final int ic_progress_52 = 0x7f080506;
    public static final int ic_progress_53 = 0x7f080507;
    public static final int ic_progress_54 = 0x7f080508;
    public static final int ic_progress_55 = 0x7f080509;
    public static final int ic_progress_56 = 0x7f08050a;
    public static final int ic_progress_57 = 0x7f08050b;
    public static final int ic_progress_58 = 0x7f08050c;
    public static final int ic_progress_59 = 0x7f08050d;
    public static final int ic_progress_60 = 0x7f08050e;
    public static final int ic_progress_61 = 0x7f08050f;
    /**
     * After the progress run, the values carry on at 0x7f080510 with unrelated names. Any index
     * that steps past _61 lands here instead of failing.
     */
    public static final int ic_qrcord_black = 0x7f080510;
    public static final int ic_questionnaire = 0x7f080511;
    public static final int ic_questionnaire_bg = 0x7f080512;
    public static final int ic_questionnaire_close_normal = 0x7f080513;
    public static final int ic_quick_toast_bluetooth = 0x7f080514;
    /**
     * Like the brightness fields above, these suffixes sort as text. 100, 25, 50 and 75 take
     * 0x7f080515 to 0x7f080518, then _auto takes 0x7f080519. Mapping a level to a field needs its
     * own table.
     */
    public static final int ic_quick_toast_bright_100 = 0x7f080515;
    public static final int ic_quick_toast_bright_25 = 0x7f080516;
    public static final int ic_quick_toast_bright_50 = 0x7f080517;
    public static final int ic_quick_toast_bright_75 = 0x7f080518;
    public static final int ic_quick_toast_bright_auto = 0x7f080519;
    public static final int ic_quick_toast_filghtmode = 0x7f08051a;
    public static final int ic_quick_toast_mobiledata = 0x7f08051b;
    public static final int ic_quick_toast_ring = 0x7f08051c;
    public static final int ic_quick_toast_ring_slience = 0x7f08051d;
    public static final int ic_quick_toast_ring_vibrate = 0x7f08051e;
    public static final int ic_quick_toast_rotate = 0x7f08051f;
    public static final int ic_quick_toast_turn_off = 0x7f080520;
    public static final int ic_quick_toast_turn_on = 0x7f080521;
    public static final int ic_quick_toast_wifi = 0x7f080522;
    public static final int ic_right_arrow = 0x7f080529;
    public static final int ic_savespace_item_folder = 0x7f08052b;
    public static final int ic_savespace_item_music = 0x7f08052c;
    public static final int ic_savespace_item_recording = 0x7f08052d;
    public static final int ic_savespace_main_folder = 0x7f08052e;
    public static final int ic_savespace_main_music = 0x7f08052f;
    public static final int ic_savespace_main_photo = 0x7f080530;
    public static final int ic_savespace_main_socialapp = 0x7f080531;
    public static final int ic_savespace_main_video = 0x7f080532;
    public static final int ic_savespace_whatsapp_audio = 0x7f080533;
    public static final int ic_savespace_whatsapp_photo = 0x7f080534;
    public static final int ic_savespace_whatsapp_video = 0x7f080535;
    public static final int ic_scanner_recommend_nor = 0x7f080536;
    public static final int ic_scanner_recommend_press = 0x7f080537;
    public static final int ic_scanner_tofile_nor = 0x7f080538;
    public static final int ic_scanner_tofile_press = 0x7f080539;
    public static final int ic_shareself_one = 0x7f080549;
    public static final int ic_shareself_two = 0x7f08054a;
    public static final int ic_shareself_wifi = 0x7f08054b;
    public static final int ic_shortcut_animicon = 0x7f08054c;
    public static final int ic_spin_left_float_window = 0x7f08054d;
    public static final int ic_spin_right_float_window = 0x7f08054e;
    public static final int ic_super_doctor_float_window = 0x7f080550;
    public static final int ic_super_doctor_float_window_right = 0x7f080551;
    public static final int ic_transfer_apcreate_done = 0x7f080554;
    public static final int ic_transfer_apscan_device = 0x7f080555;
    public static final int ic_twitter = 0x7f080558;
    public static final int ic_watermark_dr_fone = 0x7f080562;
    public static final int ico_common_list_item_check_off = 0x7f080565;
    public static final int ico_common_list_item_check_on = 0x7f080566;
    public static final int ico_common_list_moreoverflow_normal = 0x7f080567;
    public static final int ico_common_list_moreoverflow_pressed = 0x7f080568;
    public static final int ico_common_list_moreoverflow_selector = 0x7f080569;
    public static final int ico_common_video_album = 0x7f08056a;
    public static final int ico_compress_img = 0x7f08056b;
    /**
     * Each transfer indicator in this block comes as _normal, _pressed and _selector, on three
     * consecutive values. The selector is always the last of its three, for example 0x7f08056c,
     * 0x7f08056d and 0x7f08056e.
     */
    public static final int ico_indicator_transfer_app_normal = 0x7f08056c;
    public static final int ico_indicator_transfer_app_pressed = 0x7f08056d;
    public static final int ico_indicator_transfer_app_selector = 0x7f08056e;
    public static final int ico_indicator_transfer_doc_normal = 0x7f08056f;
    public static final int ico_indicator_transfer_doc_pressed = 0x7f080570;
    public static final int ico_indicator_transfer_doc_selector = 0x7f080571;
    public static final int ico_indicator_transfer_pic_normal = 0x7f080572;
    public static final int ico_indicator_transfer_pic_pressed = 0x7f080573;
    public static final int ico_indicator_transfer_pic_selector = 0x7f080574;
    public static final int ico_indicator_transfer_recieve_normal = 0x7f080575;
    public static final int ico_indicator_transfer_recieve_pressed = 0x7f080576;
    public static final int ico_indicator_transfer_recieve_selector = 0x7f080577;
    public static final int ico_indicator_transfer_send_normal = 0x7f080578;
    public static final int ico_indicator_transfer_send_pressed = 0x7f080579;
    public static final int ico_indicator_transfer_send_selector = 0x7f08057a;
    public static final int ico_indicator_transfer_vid_normal = 0x7f08057b;
    public static final int ico_indicator_transfer_vid_pressed = 0x7f08057c;
    public static final int ico_indicator_transfer_vid_selector = 0x7f08057d;
    public static final int ico_other_pic = 0x7f08057e;
    public static final int ico_safe_erase = 0x7f08057f;
    public static final int ico_safe_erase_pic = 0x7f080580;
    public static final int ico_safe_erase_vid = 0x7f080581;
    public static final int ico_savespace_app_audio = 0x7f080582;
    public static final int ico_savespace_app_pic = 0x7f080583;
    public static final int ico_savespace_app_video = 0x7f080584;
    public static final int ico_screenshot_img = 0x7f080585;
    public static final int ico_similar_pic = 0x7f080586;
    public static final int ico_transfer_connected_phone = 0x7f080587;
    public static final int ico_transfer_contact_toggole = 0x7f080588;
    public static final int ico_transfer_create = 0x7f080589;
    public static final int ico_transfer_delete = 0x7f08058a;
    public static final int ico_transfer_delete_normal = 0x7f08058b;
    public static final int ico_transfer_delete_pressed = 0x7f08058c;
    public static final int ico_transfer_join = 0x7f08058d;
    public static final int ico_xia = 0x7f08058e;
    public static final int ico_you = 0x7f08058f;
    /**
     * A wide gap opens after this field. The value here is 0x7f080590 and the next field is
     * 0x7f0805c2, a jump of 0x32 = 50. Code that scans identifiers by number would find no fields
     * of this class in between.
     */
    public static final int icon = 0x7f080590;
    public static final int icon32_back = 0x7f0805c2;
    public static final int icon32_back_df = 0x7f0805c3;
    public static final int icon32_back_normal = 0x7f0805c4;
    public static final int icon32_back_normal_df = 0x7f0805c5;
    /**
     * Another gap: the field above ends at 0x7f0805c5 and this one starts at 0x7f0805fb.
     */
    public static final int icon48_cancel_normal = 0x7f0805fb;
    public static final int icon48_cancel_press = 0x7f0805fc;
    public static final int icon_arrow = 0x7f080608;
    public static final int icon_back_black = 0x7f08060c;
    public static final int icon_email = 0x7f08060e;
    public static final int icon_notice = 0x7f080611;
    /**
     * The plain, _2 and _3 notice fields take 0x7f080611, 0x7f080612 and 0x7f080613. Here the
     * plain name acts as the first of the three, so _n is the plain value plus n minus 1.
     */
    public static final int icon_notice_2 = 0x7f080612;
    public static final int icon_notice_3 = 0x7f080613;
    public static final int icon_password = 0x7f080615;
    public static final int icon_path_arrow_big = 0x7f080616;
    public static final int icon_promotion_user = 0x7f080617;
    public static final int icon_promotion_user_dis = 0x7f080618;
    public static final int icon_promotion_user_down = 0x7f080619;
    public static final int icon_promotion_user_up = 0x7f08061a;
    public static final int icon_shortcut = 0x7f08061b;
    public static final int illustration_pop = 0x7f080626;
    public static final int image_icon_bg = 0x7f080629;
    public static final int ime_btn_selector = 0x7f08062b;
    public static final int ime_button_down = 0x7f08062c;
    public static final int ime_button_up = 0x7f08062d;
    public static final int ime_icon = 0x7f08062e;
    public static final int ime_logo = 0x7f08062f;
    public static final int img_picture_group_mark_hot = 0x7f080634;
    public static final int img_savespace_still_strip = 0x7f080635;
    public static final int instagram = 0x7f08063d;
    public static final int jiasu = 0x7f080642;
    public static final int junk_pinned_header_bg = 0x7f080643;
    public static final int kuang = 0x7f080645;
    public static final int lansean_down = 0x7f080649;
    public static final int lansean_up = 0x7f08064a;
    public static final int line = 0x7f08064d;
    public static final int list_divder = 0x7f080651;
    public static final int loading = 0x7f08066b;
    public static final int loading_backgroud = 0x7f08066d;
    public static final int loading_tm = 0x7f08066e;
    public static final int main_arrow_down = 0x7f080676;
    public static final int main_arrow_up = 0x7f080677;
    public static final int main_data_monitor = 0x7f080678;
    public static final int main_data_monitor_2 = 0x7f080679;
    public static final int main_data_monitor_iv = 0x7f08067a;
    public static final int main_hide_face = 0x7f08067b;
    public static final int main_hide_face_iv = 0x7f08067c;
    public static final int main_hide_face_up = 0x7f08067d;
    public static final int main_hide_photo = 0x7f08067e;
    public static final int main_hide_photo_iv = 0x7f08067f;
    public static final int main_hide_photo_up = 0x7f080680;
    public static final int main_hide_sms = 0x7f080681;
    public static final int main_hide_sms_iv = 0x7f080682;
    public static final int main_hide_sms_up = 0x7f080683;
    public static final int material_cursor_drawable = 0x7f080685;
    public static final int material_ic_calendar_black_24dp = 0x7f080686;
    public static final int material_ic_clear_black_24dp = 0x7f080687;
    public static final int material_ic_edit_black_24dp = 0x7f080688;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f080689;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f08068a;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f08068b;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f08068c;
    public static final int material_ic_menu_arrow_down_black_24dp = 0x7f08068d;
    public static final int material_ic_menu_arrow_up_black_24dp = 0x7f08068e;
    public static final int md_back_off = 0x7f08068f;
    public static final int md_back_on = 0x7f080690;
    public static final int md_switch_thumb_disable = 0x7f080691;
    public static final int md_switch_thumb_on_normal = 0x7f080692;
    public static final int md_switch_thumb_on_pressed = 0x7f080693;
    public static final int md_thumb = 0x7f080694;
    public static final int menu_radius_bg = 0x7f080696;
    public static final int mobilego_logo = 0x7f080699;
    public static final int more_products = 0x7f08069c;
    public static final int moren = 0x7f08069d;
    public static final int morentishi = 0x7f08069e;
    public static final int mtrl_dialog_background = 0x7f08069f;
    public static final int mtrl_dropdown_arrow = 0x7f0806a0;
    public static final int mtrl_ic_arrow_drop_down = 0x7f0806a1;
    public static final int mtrl_ic_arrow_drop_up = 0x7f0806a2;
    public static final int mtrl_ic_cancel = 0x7f0806a3;
    public static final int mtrl_ic_error = 0x7f0806a4;
    public static final int mtrl_navigation_bar_item_background = 0x7f0806a5;
    public static final int mtrl_popupmenu_background = 0x7f0806a6;
    public static final int mtrl_popupmenu_background_dark = 0x7f0806a7;
    public static final int mtrl_tabs_default_indicator = 0x7f0806a8;
    public static final int music_default_bg = 0x7f0806aa;
    public static final int navigation_empty_icon = 0x7f0806b2;
    public static final int nm_ok = 0x7f0806b3;
    public static final int nm_show_function = 0x7f0806b4;
    public static final int nm_status_bar_icon = 0x7f0806b5;
    public static final int no_app_to_boost = 0x7f0806b6;
    public static final int notification = 0x7f0806ba;
    public static final int notification_action_background = 0x7f0806bb;
    public static final int notification_bg = 0x7f0806bc;
    public static final int notification_bg_low = 0x7f0806bd;
    public static final int notification_bg_low_normal = 0x7f0806be;
    public static final int notification_bg_low_pressed = 0x7f0806bf;
    public static final int notification_bg_normal = 0x7f0806c0;
    public static final int notification_bg_normal_pressed = 0x7f0806c1;
    public static final int notification_icon_background = 0x7f0806c2;
    public static final int notification_template_icon_bg = 0x7f0806c3;
    public static final int notification_template_icon_low_bg = 0x7f0806c4;
    public static final int notification_tile_bg = 0x7f0806c5;
    public static final int notify_panel_notification_icon_bg = 0x7f0806c6;
    public static final int parental_control = 0x7f0806cc;
    public static final int passwordview_button_background = 0x7f0806cf;
    public static final int pattern_button_default = 0x7f0806d0;
    public static final int pattern_button_error = 0x7f0806d1;
    public static final int pattern_button_touched = 0x7f0806d2;
    public static final int pattern_button_touching = 0x7f0806d3;
    public static final int photo_up = 0x7f0806d7;
    public static final int photos_default = 0x7f0806d9;
    public static final int pic_default_bg = 0x7f0806db;
    public static final int pitch_on = 0x7f0806e3;
    public static final int plugin_activity_loading = 0x7f0806e4;
    public static final int plugin_bg = 0x7f0806e5;
    public static final int popu_text_color_selector = 0x7f0806e7;
    public static final int preloaded_setting_popu_down = 0x7f0806ea;
    public static final int preloaded_setting_popu_up = 0x7f0806eb;
    public static final int process_add_to_lgnore = 0x7f0806ec;
    public static final int process_close_app = 0x7f0806ed;
    public static final int progress_circle_image = 0x7f0806f0;
    public static final int progress_diy = 0x7f0806f1;
    public static final int qr_code_share_the_apk = 0x7f0806f5;
    public static final int radio_off = 0x7f0806f6;
    public static final int radio_off_dr = 0x7f0806f7;
    public static final int radio_off_m = 0x7f0806f8;
    public static final int radio_on = 0x7f0806f9;
    public static final int radio_on_dr = 0x7f0806fa;
    public static final int radio_on_m = 0x7f0806fb;
    public static final int ratingbar_drawable = 0x7f0806fe;
    public static final int register_icon_up = 0x7f080715;
    public static final int sat_item = 0x7f08071d;
    public static final int sat_main = 0x7f08071e;
    public static final int scene_loading = 0x7f080722;
    public static final int scene_scanning_bg = 0x7f080723;
    public static final int secret_empty = 0x7f080724;
    public static final int seekbar_progress = 0x7f080725;
    public static final int seekbar_progress_default = 0x7f080726;
    public static final int seekbar_progress_selected = 0x7f080727;
    public static final int seekbar_thumb = 0x7f080728;
    public static final int seekbar_thumb_down = 0x7f080729;
    public static final int seekbar_thumb_up = 0x7f08072a;
    public static final int selector_dialog_btn = 0x7f08072e;
    public static final int selector_main_menu_item = 0x7f08072f;
    public static final int selector_radio = 0x7f080730;
    public static final int selector_radio_setting_fw_dr = 0x7f080731;
    public static final int selector_radio_setting_fw_m = 0x7f080732;
    public static final int setting_radio_dialog_bg = 0x7f080736;
    public static final int setting_radio_dialog_line = 0x7f080737;
    public static final int shape_point_normal = 0x7f080747;
    public static final int shape_point_select = 0x7f080748;
    public static final int sideslip_mobile = 0x7f08074d;
    public static final int space_divider_deep = 0x7f08074e;
    public static final int steward_not_found = 0x7f080751;
    public static final int success1 = 0x7f080752;
    public static final int success2 = 0x7f080753;
    public static final int test_custom_background = 0x7f080762;
    public static final int text_color_selector = 0x7f080763;
    /**
     * The three toast background names in this block are separate: toast_bg is 0x7f080767,
     * toast_bg1 is 0x7f080768 and toast_bg_1 is 0x7f080769. One underscore more or less selects a
     * different drawable.
     */
    public static final int toast_bg = 0x7f080767;
    public static final int toast_bg1 = 0x7f080768;
    public static final int toast_bg_1 = 0x7f080769;
    public static final int toast_bg_2 = 0x7f08076a;
    public static final int toast_bg_3 = 0x7f08076b;
    public static final int toast_bg_4 = 0x7f08076c;
    public static final int tooltip_frame_dark = 0x7f08076d;
    public static final int tooltip_frame_light = 0x7f08076e;
    public static final int topmenu_icon_info = 0x7f08076f;
    public static final int topmenu_icon_info_down = 0x7f080770;
    public static final int topmenu_icon_info_up = 0x7f080771;
    public static final int topmenu_icon_whitelist_gui = 0x7f080772;
    /**
     * The base fail field here is 0x7f080774, and its numbered fields _1 to _9 follow without a
     * break. For n in 1 to 9 the value is 0x7f080774 + n, so _9 is 0x7f08077d. Adding ten reaches
     * 0x7f08077e, which is the base success field below, not a tenth fail frame.
     */
    public static final int transfer_connect_fail = 0x7f080774;
    public static final int transfer_connect_fail_1 = 0x7f080775;
    public static final int transfer_connect_fail_2 = 0x7f080776;
    public static final int transfer_connect_fail_3 = 0x7f080777;
    public static final int transfer_connect_fail_4 = 0x7f080778;
    public static final int transfer_connect_fail_5 = 0x7f080779;
    public static final int transfer_connect_fail_6 = 0x7f08077a;
    public static final int transfer_connect_fail_7 = 0x7f08077b;
    public static final int transfer_connect_fail_8 = 0x7f08077c;
    public static final int transfer_connect_fail_9 = 0x7f08077d;
    /**
     * Same layout as the fail run: the base is 0x7f08077e and _n is 0x7f08077e + n for n in 1 to
     * 9. _9 is 0x7f080787, and one more gives the connecting base at 0x7f080788.
     */
    public static final int transfer_connect_success = 0x7f08077e;
    public static final int transfer_connect_success_1 = 0x7f08077f;
    public static final int transfer_connect_success_2 = 0x7f080780;
    public static final int transfer_connect_success_3 = 0x7f080781;
    public static final int transfer_connect_success_4 = 0x7f080782;
    public static final int transfer_connect_success_5 = 0x7f080783;
    public static final int transfer_connect_success_6 = 0x7f080784;
    public static final int transfer_connect_success_7 = 0x7f080785;
    public static final int transfer_connect_success_8 = 0x7f080786;
    public static final int transfer_connect_success_9 = 0x7f080787;
    /**
     * The connecting run is one entry shorter. The base is 0x7f080788, and _n is the base plus n
     * for n in 1 to 8, ending at 0x7f080790. The field after _8 is 0x7f080792, so even a ninth
     * step would miss, since 0x7f080791 is not declared here.
     */
    public static final int transfer_connecting = 0x7f080788;
    public static final int transfer_connecting_1 = 0x7f080789;
    public static final int transfer_connecting_2 = 0x7f08078a;
    public static final int transfer_connecting_3 = 0x7f08078b;
    public static final int transfer_connecting_4 = 0x7f08078c;
    public static final int transfer_connecting_5 = 0x7f08078d;
    public static final int transfer_connecting_6 = 0x7f08078e;
    public static final int transfer_connecting_7 = 0x7f08078f;
    public static final int transfer_connecting_8 = 0x7f080790;
    public static final int transparent_button = 0x7f080792;
    public static final int transparent_button_pressed = 0x7f080793;
    public static final int tv_white_long = 0x7f080795;
    public static final int tvstyle_main_homemenu = 0x7f080796;
    public static final int twitter_edit_bg = 0x7f080797;
    public static final int twitter_header_bg = 0x7f080798;
    public static final int twitter_header_logo = 0x7f080799;
    /**
     * The fields from this line to the one ending in _wifi_disable take the unbroken values
     * 0x7f0807a9 to 0x7f0807dd. That is 0x34 = 52 steps and so fifty-three fields, in name order.
     * After them the values jump to 0x7f0807e0.
     */
    public static final int umeng_common_gradient_green = 0x7f0807a9;
    public static final int umeng_common_gradient_orange = 0x7f0807aa;
    public static final int umeng_common_gradient_red = 0x7f0807ab;
    public static final int umeng_fb_arrow_right = 0x7f0807ac;
    public static final int umeng_fb_back_normal = 0x7f0807ad;
    public static final int umeng_fb_back_selected = 0x7f0807ae;
    public static final int umeng_fb_back_selector = 0x7f0807af;
    public static final int umeng_fb_btn_bg_selector = 0x7f0807b0;
    public static final int umeng_fb_conversation_bg = 0x7f0807b1;
    public static final int umeng_fb_gradient_green = 0x7f0807b2;
    public static final int umeng_fb_gradient_orange = 0x7f0807b3;
    public static final int umeng_fb_gray_frame = 0x7f0807b4;
    public static final int umeng_fb_list_item = 0x7f0807b5;
    public static final int umeng_fb_list_item_pressed = 0x7f0807b6;
    public static final int umeng_fb_list_item_selector = 0x7f0807b7;
    public static final int umeng_fb_logo = 0x7f0807b8;
    public static final int umeng_fb_point_new = 0x7f0807b9;
    public static final int umeng_fb_point_normal = 0x7f0807ba;
    public static final int umeng_fb_reply_left_bg = 0x7f0807bb;
    public static final int umeng_fb_reply_right_bg = 0x7f0807bc;
    public static final int umeng_fb_see_list_normal = 0x7f0807bd;
    public static final int umeng_fb_see_list_pressed = 0x7f0807be;
    public static final int umeng_fb_see_list_selector = 0x7f0807bf;
    public static final int umeng_fb_statusbar_icon = 0x7f0807c0;
    public static final int umeng_fb_submit_selector = 0x7f0807c1;
    public static final int umeng_fb_tick_normal = 0x7f0807c2;
    public static final int umeng_fb_tick_selected = 0x7f0807c3;
    public static final int umeng_fb_tick_selector = 0x7f0807c4;
    public static final int umeng_fb_top_banner = 0x7f0807c5;
    public static final int umeng_fb_write_normal = 0x7f0807c6;
    public static final int umeng_fb_write_pressed = 0x7f0807c7;
    public static final int umeng_fb_write_selector = 0x7f0807c8;
    public static final int umeng_update_btn_check_off_focused_holo_light = 0x7f0807c9;
    public static final int umeng_update_btn_check_off_holo_light = 0x7f0807ca;
    public static final int umeng_update_btn_check_off_pressed_holo_light = 0x7f0807cb;
    public static final int umeng_update_btn_check_on_focused_holo_light = 0x7f0807cc;
    public static final int umeng_update_btn_check_on_holo_light = 0x7f0807cd;
    public static final int umeng_update_btn_check_on_pressed_holo_light = 0x7f0807ce;
    public static final int umeng_update_button_cancel_bg_focused = 0x7f0807cf;
    public static final int umeng_update_button_cancel_bg_normal = 0x7f0807d0;
    public static final int umeng_update_button_cancel_bg_selector = 0x7f0807d1;
    public static final int umeng_update_button_cancel_bg_tap = 0x7f0807d2;
    public static final int umeng_update_button_check_selector = 0x7f0807d3;
    public static final int umeng_update_button_close_bg_selector = 0x7f0807d4;
    public static final int umeng_update_button_ok_bg_focused = 0x7f0807d5;
    public static final int umeng_update_button_ok_bg_normal = 0x7f0807d6;
    public static final int umeng_update_button_ok_bg_selector = 0x7f0807d7;
    public static final int umeng_update_button_ok_bg_tap = 0x7f0807d8;
    public static final int umeng_update_close_bg_normal = 0x7f0807d9;
    public static final int umeng_update_close_bg_tap = 0x7f0807da;
    public static final int umeng_update_dialog_bg = 0x7f0807db;
    public static final int umeng_update_title_bg = 0x7f0807dc;
    public static final int umeng_update_wifi_disable = 0x7f0807dd;
    public static final int video_default_bg = 0x7f0807e0;
    public static final int video_icon = 0x7f0807e2;
    public static final int videos_default = 0x7f0807e3;
    public static final int view_appslock_dlg_tips = 0x7f0807e4;
    public static final int view_appslock_nolocked = 0x7f0807e5;
    public static final int view_compress_dlg_tips = 0x7f0807e6;
    public static final int view_splash_logo = 0x7f0807e7;
    public static final int view_wifi_connected = 0x7f0807e8;
    /**
     * The double underscore is part of these four names as they are spelled. The fields take
     * 0x7f0807ed to 0x7f0807f0.
     */
    public static final int vpi__transfer_indicator = 0x7f0807ed;
    public static final int vpi__transfer_selected_holo = 0x7f0807ee;
    public static final int vpi__transfer_selected_pressed_holo = 0x7f0807ef;
    public static final int vpi__transfer_unselected_pressed_holo = 0x7f0807f0;
    public static final int whatsapp = 0x7f08081d;
    public static final int white_app_delete = 0x7f08081f;
    public static final int white_radius_100_bg = 0x7f080820;
    /**
     * This name sorts out of place among its neighbours, but its value still fits the rising
     * order: 0x7f080825 lies between 0x7f080820 above and 0x7f080849 below. Code that walks the
     * fields in name order and code that walks them in value order will reach it at different
     * points.
     */
    public static final int cydalin_banner = 0x7f080825;
    public static final int xia_down = 0x7f080849;
    public static final int xia_up = 0x7f08084a;
    public static final int you_down = 0x7f08084c;
    public static final int you_up = 0x7f08084d;
    /**
     * The highest value in the class: 0x7f08084f has entry index 0x084f, which is 2127. Like every
     * field here it is a compile-time constant, so a change to it only reaches classes that are
     * recompiled.
     */
    public static final int zip_default_bg = 0x7f08084f;
}
