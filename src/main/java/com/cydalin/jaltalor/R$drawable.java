/*
 * Holds a flat table of drawable resource identifiers, one public static final int per drawable
 * name, so code can name an image, selector, shape or animation frame with a checked Java
 * identifier instead of a raw number. There are no methods and no mutable state. Every value is a
 * compile-time constant, so javac copies the number into each class that reads it, and a caller
 * keeps the old number until it is recompiled. Names appear in ASCII order and their values rise
 * with them, from 2131230790 to 2131232847, with gaps where a number in that span has no name
 * here.
 */
package com.cydalin.jaltalor;

/**
 * Final, so no subclass can add entries or hide them. No constructor is declared, so Java supplies
 * a public no-argument one, but an instance is never needed because every member is static. A
 * lookup is a plain field read with no map and no reflection, so a misspelled name fails at
 * compile time rather than at run time. The class holds 1446 constants across a span of 2058
 * possible values, which leaves 612 numbers in that span without a name.
 */
public final class R$drawable {
  /**
   * At 2131230790 this is the lowest value in the table, and every later constant is larger. Code
   * that range-checks an id against this table can therefore use this value as its floor and
   * 2131232847 as its ceiling. Values inside that range can still be unnamed, so the check alone
   * does not prove an id exists.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230790;
  
  /**
   * Each initializer is a literal, so the field is a constant variable under the Java rules. It
   * can serve as a case label in a switch over an int id, and referencing classes embed 2131230791
   * directly rather than reading the field at run time. Editing the number here without rebuilding
   * those classes leaves them pointing at the old value.
   */
  public static final int abc_action_bar_item_background_material = 2131230791;
  
  public static final int abc_btn_borderless_material = 2131230792;
  
  /**
   * The plain material entry, 2131230793, and its _anim variant, 2131230794, are adjacent because
   * ASCII order places a longer name straight after its own prefix. Choosing between a still and
   * an animated check drawable is therefore a choice between two neighbouring ids. Adjacency comes
   * only from the names sorting together, so no offset rule should be inferred from it.
   */
  public static final int abc_btn_check_material = 2131230793;
  
  public static final int abc_btn_check_material_anim = 2131230794;
  
  /**
   * The three-digit suffixes 000 and 015 keep the two frames in numeric order even though the sort
   * is textual. Without the padding, a suffix such as 15 would still follow 000, but a later 100
   * would sort before 15 and land ahead of it.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 2131230795;
  
  public static final int abc_btn_check_to_on_mtrl_015 = 2131230796;
  
  public static final int abc_btn_colored_material = 2131230797;
  
  public static final int abc_btn_default_mtrl_shape = 2131230798;
  
  public static final int abc_btn_radio_material = 2131230799;
  
  public static final int abc_btn_radio_material_anim = 2131230800;
  
  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230801;
  
  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230802;
  
  /**
   * The five-digit suffixes 00001 and 00012 give 2131230803 and 2131230804. The ids are
   * consecutive even though the suffixes differ by 11, so a suffix number cannot be turned into an
   * id offset.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230803;
  
  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230804;
  
  public static final int abc_cab_background_internal_bg = 2131230805;
  
  public static final int abc_cab_background_top_material = 2131230806;
  
  public static final int abc_cab_background_top_mtrl_alpha = 2131230807;
  
  public static final int abc_control_background_material = 2131230808;
  
  public static final int abc_dialog_material_background = 2131230809;
  
  public static final int abc_edit_text_material = 2131230810;
  
  public static final int abc_ic_ab_back_material = 2131230811;
  
  public static final int abc_ic_arrow_drop_right_black_24dp = 2131230812;
  
  public static final int abc_ic_clear_material = 2131230813;
  
  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230814;
  
  public static final int abc_ic_go_search_api_material = 2131230815;
  
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230816;
  
  public static final int abc_ic_menu_cut_mtrl_alpha = 2131230817;
  
  public static final int abc_ic_menu_overflow_material = 2131230818;
  
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230819;
  
  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230820;
  
  public static final int abc_ic_menu_share_mtrl_alpha = 2131230821;
  
  public static final int abc_ic_search_api_material = 2131230822;
  
  public static final int abc_ic_voice_search_api_material = 2131230823;
  
  public static final int abc_item_background_holo_dark = 2131230824;
  
  public static final int abc_item_background_holo_light = 2131230825;
  
  public static final int abc_list_divider_material = 2131230826;
  
  public static final int abc_list_divider_mtrl_alpha = 2131230827;
  
  public static final int abc_list_focused_holo = 2131230828;
  
  public static final int abc_list_longpressed_holo = 2131230829;
  
  public static final int abc_list_pressed_holo_dark = 2131230830;
  
  public static final int abc_list_pressed_holo_light = 2131230831;
  
  public static final int abc_list_selector_background_transition_holo_dark = 2131230832;
  
  public static final int abc_list_selector_background_transition_holo_light = 2131230833;
  
  public static final int abc_list_selector_disabled_holo_dark = 2131230834;
  
  public static final int abc_list_selector_disabled_holo_light = 2131230835;
  
  public static final int abc_list_selector_holo_dark = 2131230836;
  
  public static final int abc_list_selector_holo_light = 2131230837;
  
  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230838;
  
  public static final int abc_popup_background_mtrl_mult = 2131230839;
  
  public static final int abc_ratingbar_indicator_material = 2131230840;
  
  public static final int abc_ratingbar_material = 2131230841;
  
  public static final int abc_ratingbar_small_material = 2131230842;
  
  public static final int abc_scrubber_control_off_mtrl_alpha = 2131230843;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230844;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230845;
  
  public static final int abc_scrubber_primary_mtrl_alpha = 2131230846;
  
  public static final int abc_scrubber_track_mtrl_alpha = 2131230847;
  
  public static final int abc_seekbar_thumb_material = 2131230848;
  
  public static final int abc_seekbar_tick_mark_material = 2131230849;
  
  public static final int abc_seekbar_track_material = 2131230850;
  
  public static final int abc_spinner_mtrl_am_alpha = 2131230851;
  
  public static final int abc_spinner_textfield_background_material = 2131230852;
  
  public static final int abc_star_black_48dp = 2131230853;
  
  public static final int abc_star_half_black_48dp = 2131230854;
  
  public static final int abc_switch_thumb_material = 2131230855;
  
  public static final int abc_switch_track_mtrl_alpha = 2131230856;
  
  public static final int abc_tab_indicator_material = 2131230857;
  
  public static final int abc_tab_indicator_mtrl_alpha = 2131230858;
  
  public static final int abc_text_cursor_material = 2131230859;
  
  public static final int abc_text_select_handle_left_mtrl = 2131230860;
  
  public static final int abc_text_select_handle_middle_mtrl = 2131230861;
  
  public static final int abc_text_select_handle_right_mtrl = 2131230862;
  
  public static final int abc_textfield_activated_mtrl_alpha = 2131230863;
  
  public static final int abc_textfield_default_mtrl_alpha = 2131230864;
  
  public static final int abc_textfield_search_activated_mtrl_alpha = 2131230865;
  
  public static final int abc_textfield_search_default_mtrl_alpha = 2131230866;
  
  public static final int abc_textfield_search_material = 2131230867;
  
  /**
   * abc_vector_test, 2131230868, closes the abc_ block. The next name, about, gets 2131230869
   * because "abc" sorts before "abo": the letter c (0x63) comes before o (0x6F). Anything that
   * walks the abc_ group by value must stop at 2131230868.
   */
  public static final int abc_vector_test = 2131230868;
  
  public static final int about = 2131230869;
  
  public static final int account_arrow = 2131230870;
  
  public static final int account_background = 2131230871;
  
  public static final int account_bg_normal = 2131230872;
  
  public static final int account_bulb_icon_up = 2131230873;
  
  public static final int account_default_head_portrait = 2131230874;
  
  /**
   * The previous constant is 2131230874 and this one is 2131230876, so 2131230875 has no name in
   * this table. The same holds for 2131230877 before add_game_btn_down. Adding one to a known id
   * does not reliably yield another drawable listed here.
   */
  public static final int actionmenu_background = 2131230876;
  
  public static final int add_game_btn_down = 2131230878;
  
  public static final int add_game_btn_selector = 2131230879;
  
  public static final int add_up = 2131230880;
  
  public static final int addnew = 2131230881;
  
  public static final int admob_close_button_black_circle_white_cross = 2131230882;
  
  public static final int admob_close_button_white_circle_black_cross = 2131230883;
  
  public static final int advanced_qrcode_tip_text_bg = 2131230884;
  
  /**
   * anim is 2131230885, and the eight bubble frames that follow it run from 2131230886 to
   * 2131230893 without a break. Frame n therefore equals 2131230885 + n, for example 2131230890
   * for n = 5. With n = 0 the sum is anim itself, a different drawable, and with n = 9 it is
   * 2131230894, animation_loading_progress. Any offset-based frame loop must stay within 1 to 8.
   */
  public static final int anim = 2131230885;
  
  /**
   * The frames are numbered 1 to 8 with single digits, and textual order matches numeric order
   * only because no bubble index reaches 10. A ninth and tenth frame named _9 and _10 would sort
   * as _1, _10, _2 and so on, which would break a base-plus-n scheme.
   */
  public static final int anim_floatwindow_bubble_1 = 2131230886;
  
  public static final int anim_floatwindow_bubble_2 = 2131230887;
  
  public static final int anim_floatwindow_bubble_3 = 2131230888;
  
  public static final int anim_floatwindow_bubble_4 = 2131230889;
  
  public static final int anim_floatwindow_bubble_5 = 2131230890;
  
  public static final int anim_floatwindow_bubble_6 = 2131230891;
  
  public static final int anim_floatwindow_bubble_7 = 2131230892;
  
  public static final int anim_floatwindow_bubble_8 = 2131230893;
  
  public static final int animation_loading_progress = 2131230894;
  
  public static final int apk_default_bg = 2131230895;
  
  public static final int app = 2131230896;
  
  public static final int app_checkbox_style = 2131230897;
  
  /**
   * app_down sorts before apps_dialog_btn_cancel because an underscore (0x5F) is lower than the
   * letter s (0x73). The values jump from 2131230898 to 2131230911, which leaves the twelve
   * numbers 2131230899 through 2131230910 unnamed.
   */
  public static final int app_down = 2131230898;
  
  public static final int apps_dialog_btn_cancel = 2131230911;
  
  public static final int arrow_down = 2131230919;
  
  public static final int arrow_right = 2131230920;
  
  public static final int arrow_up = 2131230921;
  
  /**
   * arrowright, 2131230922, follows arrow_up, 2131230921, because the underscore (0x5F) sorts
   * below r (0x72). Names that differ only by an underscore are distinct fields, and code must use
   * the exact form written here.
   */
  public static final int arrowright = 2131230922;
  
  public static final int arrows = 2131230923;
  
  public static final int audio_placeholder = 2131230925;
  
  public static final int audio_transmore = 2131230929;
  
  public static final int avatar = 2131230931;
  
  public static final int avatar48_login = 2131230934;
  
  public static final int avatar48_logout = 2131230935;
  
  public static final int avd_hide_password = 2131230938;
  
  public static final int avd_show_password = 2131230939;
  
  public static final int banner1 = 2131230950;
  
  public static final int banner2 = 2131230951;
  
  public static final int banner3 = 2131230952;
  
  public static final int banner4 = 2131230953;
  
  /**
   * banner4 at 2131230953 is followed by nineteen suffixed variants, from _ar at 2131230954 to _tr
   * at 2131230972. The bare name sorts first because it is a prefix of all of them. Code that
   * builds a choice from a two- or three-letter suffix needs an explicit fallback to this bare
   * entry, since any suffix not listed has no constant at all.
   */
  public static final int banner4_ar = 2131230954;
  
  public static final int banner4_bn = 2131230955;
  
  public static final int banner4_de = 2131230956;
  
  public static final int banner4_es = 2131230957;
  
  /**
   * _fil is the only three-letter suffix in the banner4 group, and it still sorts between _es and
   * _fr purely by character order. Code that picks a variant by suffix length must allow for both
   * lengths.
   */
  public static final int banner4_fil = 2131230958;
  
  public static final int banner4_fr = 2131230959;
  
  public static final int banner4_hi = 2131230960;
  
  public static final int banner4_in = 2131230961;
  
  public static final int banner4_it = 2131230962;
  
  public static final int banner4_ja = 2131230963;
  
  public static final int banner4_ko = 2131230964;
  
  public static final int banner4_mr = 2131230965;
  
  public static final int banner4_ms = 2131230966;
  
  public static final int banner4_pl = 2131230967;
  
  public static final int banner4_pt = 2131230968;
  
  public static final int banner4_ru = 2131230969;
  
  public static final int banner4_ta = 2131230970;
  
  public static final int banner4_te = 2131230971;
  
  public static final int banner4_tr = 2131230972;
  
  /**
   * banner_img_1 follows banner4_tr because an underscore (0x5F) sorts above the digit 4 (0x34).
   * The four banner_img entries, 2131230973 to 2131230976, are therefore a separate block from the
   * banner1 to banner4 group even though their names look alike.
   */
  public static final int banner_img_1 = 2131230973;
  
  public static final int banner_img_2 = 2131230974;
  
  public static final int banner_img_3 = 2131230975;
  
  public static final int banner_img_4 = 2131230976;
  
  /**
   * This entry and its _normal and _pressed forms take 2131230977, 2131230978 and 2131230979. The
   * bare name comes first as a prefix, and normal precedes pressed because n sorts before p. The
   * same three-way shape recurs throughout the table, with the bare name always ahead of its state
   * variants.
   */
  public static final int banner_transfer_backup_to_pc = 2131230977;
  
  public static final int banner_transfer_backup_to_pc_normal = 2131230978;
  
  public static final int banner_transfer_backup_to_pc_pressed = 2131230979;
  
  public static final int banner_transfer_mobile_transfer = 2131230980;
  
  public static final int banner_transfer_share_app = 2131230981;
  
  public static final int banner_transfer_share_app_normal = 2131230982;
  
  public static final int banner_transfer_share_app_pressed = 2131230983;
  
  public static final int banner_transfer_various_format = 2131230984;
  
  public static final int beetalk = 2131230985;
  
  public static final int beij = 2131230986;
  
  public static final int bg_app_toast = 2131230987;
  
  /**
   * bg_app_toast is 2131230987 and bg_apps_select is 2131230994, so the six values in between have
   * no name here. Neighbouring names in this listing are not always neighbouring ids.
   */
  public static final int bg_apps_select = 2131230994;
  
  public static final int bg_appslock_edittext = 2131230997;
  
  public static final int bg_appslock_spinner = 2131230998;
  
  public static final int bg_back_new = 2131231001;
  
  public static final int bg_back_new_df = 2131231002;
  
  public static final int bg_back_white_ground = 2131231003;
  
  public static final int bg_cart_new = 2131231010;
  
  /**
   * The field name must be typed exactly as declared, spelling included. Java matches identifiers
   * character for character, so a differently spelled reference fails to compile rather than
   * resolving to this value.
   */
  public static final int bg_common_black_with_round_cornner = 2131231018;
  
  public static final int bg_common_blue_with_round_cornner = 2131231019;
  
  public static final int bg_common_blue_with_round_cornner_normal = 2131231020;
  
  public static final int bg_common_blue_with_round_cornner_pressed = 2131231021;
  
  public static final int bg_common_gallery_folder = 2131231022;
  
  public static final int bg_common_gvitem_videoplay = 2131231023;
  
  public static final int bg_common_viewhead = 2131231024;
  
  public static final int bg_common_viewhead_low = 2131231025;
  
  public static final int bg_common_white_corner_100 = 2131231026;
  
  public static final int bg_common_white_corner_24 = 2131231027;
  
  public static final int bg_common_white_with_round_cornner = 2131231028;
  
  public static final int bg_corner_up_24 = 2131231029;
  
  public static final int bg_dialog_btn_sure = 2131231032;
  
  public static final int bg_dialog_style_margin16_white_radius16 = 2131231034;
  
  public static final int bg_dialog_style_margin_transparent_24dp = 2131231035;
  
  public static final int bg_dialog_style_margin_white = 2131231036;
  
  public static final int bg_dialog_style_transparent = 2131231039;
  
  public static final int bg_dialog_style_white = 2131231040;
  
  public static final int bg_dialog_style_white_radius16 = 2131231041;
  
  public static final int bg_dr_fone_vip_back = 2131231042;
  
  public static final int bg_dr_fone_vip_restore = 2131231043;
  
  public static final int bg_dr_fone_vip_toolbar = 2131231044;
  
  /**
   * The four bg_earse_working entries run without a gap from 2131231045 to 2131231048. Their order
   * comes from the suffixes center, done, pb1 and pb2 sorting by character, not from any order in
   * which the drawables are used.
   */
  public static final int bg_earse_working_center = 2131231045;
  
  public static final int bg_earse_working_done = 2131231046;
  
  public static final int bg_earse_working_pb1 = 2131231047;
  
  public static final int bg_earse_working_pb2 = 2131231048;
  
  public static final int bg_fan_add_pop = 2131231050;
  
  public static final int bg_fan_add_pop_top = 2131231051;
  
  public static final int bg_floatwindow_platform = 2131231059;
  
  public static final int bg_floatwindow_platform_cloud = 2131231060;
  
  public static final int bg_floatwindow_platform_jet = 2131231061;
  
  public static final int bg_floatwindow_progressbar = 2131231062;
  
  public static final int bg_floatwindow_shortcut = 2131231063;
  
  public static final int bg_floatwindow_toast_dr_bottom = 2131231064;
  
  /**
   * The three bg_img_enhance entries, check, preview_after_before and rel_switch, hold the
   * consecutive values 2131231070 to 2131231072. The values before and after them are not
   * contiguous with the block.
   */
  public static final int bg_img_enhance_check = 2131231070;
  
  public static final int bg_img_enhance_preview_after_before = 2131231071;
  
  public static final int bg_img_enhance_rel_switch = 2131231072;
  
  public static final int bg_main_bottom_nor = 2131231074;
  
  public static final int bg_main_bottom_press = 2131231075;
  
  public static final int bg_main_optimize = 2131231076;
  
  public static final int bg_optimize_banner = 2131231078;
  
  public static final int bg_optimize_progress = 2131231079;
  
  public static final int bg_popup = 2131231081;
  
  public static final int bg_popup_appmgr_uninstaller = 2131231082;
  
  public static final int bg_privacy_content = 2131231083;
  
  public static final int bg_quick_toast = 2131231085;
  
  public static final int bg_recycle_white_with_round_cornner = 2131231088;
  
  public static final int bg_set_lang_disable_16dp = 2131231090;
  
  public static final int bg_sidebar = 2131231093;
  
  public static final int bg_toast_transparent = 2131231101;
  
  public static final int bg_transfer_apcreate_done = 2131231102;
  
  public static final int bg_transfer_apcreate_failed = 2131231103;
  
  public static final int bg_transfer_apcreate_in = 2131231104;
  
  public static final int bg_transfer_apcreate_mid = 2131231105;
  
  public static final int bg_transfer_apcreate_out = 2131231106;
  
  public static final int bg_transfer_apscan = 2131231107;
  
  public static final int bg_transfer_apscan_wave = 2131231108;
  
  public static final int bg_transfer_no_records = 2131231109;
  
  public static final int bg_transmore_vip_bar_select = 2131231110;
  
  public static final int bg_transmore_vip_btn_upgrade = 2131231111;
  
  public static final int bg_transmore_vip_save = 2131231112;
  
  public static final int bg_transparent = 2131231113;
  
  public static final int bg_vip = 2131231117;
  
  public static final int bg_vip_bar_select = 2131231118;
  
  public static final int bg_vip_bar_unselect = 2131231119;
  
  public static final int bg_vip_btn_restore = 2131231120;
  
  public static final int bg_vip_btn_upgrade = 2131231121;
  
  /**
   * bg_vip_btn_upgrade is 2131231121 and bg_vip_dialog is 2131231123, so 2131231122 is unnamed
   * even inside this otherwise dense bg_vip block.
   */
  public static final int bg_vip_dialog = 2131231123;
  
  public static final int bg_vip_save = 2131231124;
  
  public static final int bg_white = 2131231126;
  
  public static final int bg_white_16dp = 2131231127;
  
  public static final int big_blue_btn_selector = 2131231132;
  
  public static final int blue_dot = 2131231135;
  
  public static final int blue_radius_bg = 2131231136;
  
  public static final int boost_dlg_logo = 2131231139;
  
  public static final int bottom_sheet_bg = 2131231142;
  
  /**
   * btn56_cart_activated and _normal, 2131231143 and 2131231144, sort before btn_app_add_selector
   * because the digit 5 (0x35) is below the underscore (0x5F). The value 2131231145 between the
   * two groups has no name here.
   */
  public static final int btn56_cart_activated = 2131231143;
  
  public static final int btn56_cart_normal = 2131231144;
  
  public static final int btn_app_add_selector = 2131231146;
  
  public static final int btn_appmgr_sort_nor = 2131231147;
  
  public static final int btn_appmgr_sort_press = 2131231148;
  
  public static final int btn_apps_recommend_done = 2131231149;
  
  public static final int btn_apps_recommend_download = 2131231150;
  
  public static final int btn_apps_recommend_download_down = 2131231151;
  
  public static final int btn_apps_recommend_download_up = 2131231152;
  
  /**
   * This bare name and its _down and _up forms take 2131231153, 2131231154 and 2131231155. Here
   * the variant suffixes are down and up rather than normal and pressed, so code that derives a
   * state name by appending a suffix must use the pair each group actually has.
   */
  public static final int btn_auto_start_disabe_k = 2131231153;
  
  public static final int btn_auto_start_disabe_k_down = 2131231154;
  
  public static final int btn_auto_start_disabe_k_up = 2131231155;
  
  public static final int btn_auto_start_info = 2131231156;
  
  public static final int btn_auto_start_info_down = 2131231157;
  
  public static final int btn_auto_start_info_up = 2131231158;
  
  public static final int btn_auto_start_manager = 2131231159;
  
  public static final int btn_auto_start_manager_down = 2131231160;
  
  public static final int btn_auto_start_manager_up = 2131231161;
  
  public static final int btn_blue_short = 2131231164;
  
  public static final int btn_blue_short_dis = 2131231165;
  
  public static final int btn_blue_short_nor = 2131231166;
  
  public static final int btn_blue_short_press = 2131231167;
  
  /**
   * The four material checkbox entries alternate between a still state and a transition animation,
   * from 2131231171 to 2131231174. Checked comes before unchecked, so the animation out of the
   * checked state sits between the two still images.
   */
  public static final int btn_checkbox_checked_mtrl = 2131231171;
  
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231172;
  
  public static final int btn_checkbox_unchecked_mtrl = 2131231173;
  
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231174;
  
  public static final int btn_close_ad = 2131231175;
  
  public static final int btn_close_ad_down = 2131231176;
  
  public static final int btn_close_ad_up = 2131231177;
  
  public static final int btn_common_arrow = 2131231178;
  
  public static final int btn_common_arrow_nor = 2131231179;
  
  public static final int btn_common_arrow_press = 2131231180;
  
  public static final int btn_common_share = 2131231181;
  
  public static final int btn_common_share_nor = 2131231182;
  
  public static final int btn_common_share_press = 2131231183;
  
  public static final int btn_deep_clean_save_more = 2131231184;
  
  public static final int btn_deep_clean_save_more_down = 2131231185;
  
  public static final int btn_deep_clean_save_more_up = 2131231186;
  
  public static final int btn_deepclean_savemore = 2131231187;
  
  public static final int btn_guide = 2131231189;
  
  public static final int btn_guide_normal = 2131231190;
  
  public static final int btn_guide_pressed = 2131231191;
  
  public static final int btn_left_bottom_selector = 2131231192;
  
  public static final int btn_left_false = 2131231193;
  
  public static final int btn_left_true = 2131231194;
  
  public static final int btn_main_appmanager = 2131231195;
  
  public static final int btn_main_appmanager_nor = 2131231196;
  
  public static final int btn_main_appmanager_press = 2131231197;
  
  public static final int btn_main_autostartmanager = 2131231198;
  
  public static final int btn_main_autostartmanager_nor = 2131231199;
  
  public static final int btn_main_autostartmanager_press = 2131231200;
  
  public static final int btn_main_boost = 2131231201;
  
  public static final int btn_main_boost_nor = 2131231202;
  
  public static final int btn_main_boost_press = 2131231203;
  
  public static final int btn_main_deepclean = 2131231204;
  
  public static final int btn_main_deepclean_nor = 2131231205;
  
  public static final int btn_main_deepclean_press = 2131231206;
  
  /**
   * btn_main_homemenu, 2131231207, has no _nor or _press partner, unlike the btn_main entries
   * around it. Code must not assume every btn_main entry has state variants.
   */
  public static final int btn_main_homemenu = 2131231207;
  
  public static final int btn_main_optimize = 2131231208;
  
  public static final int btn_main_optimize_nor = 2131231209;
  
  public static final int btn_main_optimize_press = 2131231210;
  
  /**
   * btn_main_optimize_press is 2131231210 and this entry is 2131231214, so 2131231211 through
   * 2131231213 are unnamed. The btn_privacy block then runs in triples up to 2131231225.
   */
  public static final int btn_privacy_applock = 2131231214;
  
  public static final int btn_privacy_applock_nor = 2131231215;
  
  public static final int btn_privacy_applock_press = 2131231216;
  
  public static final int btn_privacy_pichidden = 2131231217;
  
  public static final int btn_privacy_pichidden_nor = 2131231218;
  
  public static final int btn_privacy_pichidden_press = 2131231219;
  
  public static final int btn_privacy_safeeraser = 2131231220;
  
  public static final int btn_privacy_safeeraser_nor = 2131231221;
  
  public static final int btn_privacy_safeeraser_press = 2131231222;
  
  public static final int btn_privacy_videohide = 2131231223;
  
  public static final int btn_privacy_videohide_nor = 2131231224;
  
  public static final int btn_privacy_videohide_press = 2131231225;
  
  /**
   * The radio material entries mirror the checkbox ones, with off, off_to_on animation, on and
   * on_to_off animation at 2131231226 to 2131231229. Here the off state sorts first because off
   * comes before on.
   */
  public static final int btn_radio_off_mtrl = 2131231226;
  
  public static final int btn_radio_off_to_on_mtrl_animation = 2131231227;
  
  public static final int btn_radio_on_mtrl = 2131231228;
  
  public static final int btn_radio_on_to_off_mtrl_animation = 2131231229;
  
  public static final int btn_return = 2131231230;
  
  public static final int btn_return_normal = 2131231231;
  
  public static final int btn_return_pressed = 2131231232;
  
  public static final int btn_right_bottom_selector = 2131231233;
  
  public static final int btn_right_false = 2131231234;
  
  public static final int btn_right_true = 2131231235;
  
  public static final int btn_scanner_recommend = 2131231236;
  
  public static final int btn_scanner_tofile = 2131231237;
  
  public static final int btn_slip = 2131231238;
  
  public static final int btn_sort = 2131231239;
  
  public static final int btn_toolbar_menu = 2131231240;
  
  public static final int btn_toolbar_menu_nor = 2131231241;
  
  public static final int btn_toolbar_menu_press = 2131231242;
  
  public static final int btn_topmenu_addfolder = 2131231243;
  
  public static final int btn_topmenu_addfolder_nor = 2131231244;
  
  public static final int btn_topmenu_addfolder_press = 2131231245;
  
  public static final int btn_topmenu_info = 2131231246;
  
  public static final int btn_topmenu_info_nor = 2131231247;
  
  public static final int btn_topmenu_info_press = 2131231248;
  
  public static final int btn_topmenu_recommend = 2131231249;
  
  public static final int btn_topmenu_recommend_nor = 2131231250;
  
  public static final int btn_topmenu_recommend_press = 2131231251;
  
  public static final int btn_topmenu_scan = 2131231252;
  
  public static final int btn_topmenu_scan_nor = 2131231253;
  
  public static final int btn_topmenu_scan_press = 2131231254;
  
  public static final int btn_topmenu_setting = 2131231255;
  
  public static final int btn_topmenu_setting_nor = 2131231256;
  
  public static final int btn_topmenu_setting_press = 2131231257;
  
  public static final int btn_transfer_apcancel = 2131231258;
  
  public static final int btn_transfer_apcancel_nor = 2131231259;
  
  public static final int btn_transfer_apcancel_press = 2131231260;
  
  public static final int btn_transfer_device_panel = 2131231261;
  
  public static final int btn_transfer_disconn = 2131231262;
  
  public static final int btn_transfer_disconn_normal = 2131231263;
  
  public static final int btn_transfer_disconn_pressed = 2131231264;
  
  public static final int btn_white_long = 2131231265;
  
  public static final int btn_white_long_dis = 2131231266;
  
  public static final int btn_white_long_nor = 2131231267;
  
  public static final int btn_white_long_press = 2131231268;
  
  public static final int btn_white_normal = 2131231269;
  
  public static final int btn_white_press = 2131231270;
  
  public static final int button_background = 2131231273;
  
  public static final int button_background_rounded = 2131231274;
  
  public static final int button_background_stroke = 2131231275;
  
  /**
   * button_buy, 2131231276, precedes button_buy1, 2131231277, because it is a prefix of it. The
   * same holds for button_selector_buy and button_selector_buy1 further down at 2131231285 and
   * 2131231286.
   */
  public static final int button_buy = 2131231276;
  
  public static final int button_buy1 = 2131231277;
  
  public static final int button_cancel = 2131231278;
  
  public static final int button_focus = 2131231279;
  
  public static final int button_focus_2 = 2131231280;
  
  public static final int button_normal = 2131231281;
  
  public static final int button_normal_2 = 2131231282;
  
  public static final int button_selector = 2131231283;
  
  public static final int button_selector_2 = 2131231284;
  
  public static final int button_selector_buy = 2131231285;
  
  public static final int button_selector_buy1 = 2131231286;
  
  public static final int button_selector_cancel = 2131231287;
  
  public static final int button_unselect = 2131231288;
  
  public static final int buybuybuy = 2131231290;
  
  public static final int cancel_bg = 2131231295;
  
  public static final int card_month_activate = 2131231296;
  
  public static final int card_month_normal = 2131231297;
  
  public static final int card_year_activate = 2131231298;
  
  /**
   * The _p forms follow their base names directly, as with card_year_activate at 2131231298 and
   * card_year_activate_p at 2131231299, and likewise for card_year_normal. card_month has no _p
   * form, so code that appends _p must handle the month cards separately.
   */
  public static final int card_year_activate_p = 2131231299;
  
  public static final int card_year_normal = 2131231300;
  
  public static final int card_year_normal_p = 2131231301;
  
  public static final int check_bar_style_vip = 2131231302;
  
  public static final int check_box_style_vip = 2131231303;
  
  public static final int check_card_style_vip = 2131231304;
  
  public static final int check_card_style_vip_origin_month = 2131231305;
  
  public static final int check_card_style_vip_origin_year = 2131231306;
  
  public static final int check_card_style_vip_origin_year_p = 2131231307;
  
  public static final int check_transmore_bar_style_vip = 2131231308;
  
  public static final int check_transmore_box_style_vip = 2131231309;
  
  public static final int checkbox_blue_select = 2131231310;
  
  public static final int checkbox_gray_unselect = 2131231311;
  
  public static final int checkbox_off = 2131231312;
  
  public static final int checkbox_on = 2131231313;
  
  public static final int checkbox_selector = 2131231314;
  
  public static final int checkbox_style = 2131231315;
  
  /**
   * chkoff22 is 2131231321 and chkon22 is 2131231324, leaving 2131231322 and 2131231323 unnamed
   * between them. The two names differ only in off and on, but their ids are not adjacent.
   */
  public static final int chkoff22 = 2131231321;
  
  public static final int chkon22 = 2131231324;
  
  public static final int choose_down = 2131231326;
  
  public static final int choose_up = 2131231327;
  
  public static final int circle_background = 2131231328;
  
  public static final int clean_b_icon = 2131231329;
  
  public static final int clean_detail_up_down = 2131231330;
  
  public static final int clean_detail_up_icon = 2131231331;
  
  public static final int clean_f_icon = 2131231332;
  
  public static final int clean_h_icon = 2131231333;
  
  public static final int clean_m_icon = 2131231334;
  
  public static final int clean_p_icon = 2131231335;
  
  public static final int clean_ps_icon = 2131231336;
  
  public static final int clean_r_icon = 2131231337;
  
  public static final int clean_v_icon = 2131231338;
  
  public static final int clear = 2131231339;
  
  public static final int clear_normal = 2131231340;
  
  public static final int close = 2131231341;
  
  public static final int close_btn_down = 2131231342;
  
  public static final int close_btn_normal = 2131231343;
  
  public static final int close_btn_selector = 2131231344;
  
  public static final int close_normal = 2131231345;
  
  public static final int color_picker_circle = 2131231347;
  
  public static final int common_dialog_bg = 2131231348;
  
  public static final int common_full_open_on_phone = 2131231349;
  
  /**
   * Eighteen sign-in button drawables run without a gap from 2131231350 to 2131231367. Dark icon,
   * icon disabled, light icon, dark text, text disabled and light text follow in that order, and
   * each base name comes before its _focused, _normal and _normal_background forms.
   */
  public static final int common_google_signin_btn_icon_dark = 2131231350;
  
  public static final int common_google_signin_btn_icon_dark_focused = 2131231351;
  
  public static final int common_google_signin_btn_icon_dark_normal = 2131231352;
  
  public static final int common_google_signin_btn_icon_dark_normal_background = 2131231353;
  
  public static final int common_google_signin_btn_icon_disabled = 2131231354;
  
  public static final int common_google_signin_btn_icon_light = 2131231355;
  
  public static final int common_google_signin_btn_icon_light_focused = 2131231356;
  
  public static final int common_google_signin_btn_icon_light_normal = 2131231357;
  
  public static final int common_google_signin_btn_icon_light_normal_background = 2131231358;
  
  public static final int common_google_signin_btn_text_dark = 2131231359;
  
  public static final int common_google_signin_btn_text_dark_focused = 2131231360;
  
  public static final int common_google_signin_btn_text_dark_normal = 2131231361;
  
  public static final int common_google_signin_btn_text_dark_normal_background = 2131231362;
  
  public static final int common_google_signin_btn_text_disabled = 2131231363;
  
  public static final int common_google_signin_btn_text_light = 2131231364;
  
  public static final int common_google_signin_btn_text_light_focused = 2131231365;
  
  public static final int common_google_signin_btn_text_light_normal = 2131231366;
  
  public static final int common_google_signin_btn_text_light_normal_background = 2131231367;
  
  public static final int common_line = 2131231368;
  
  public static final int companylogo = 2131231370;
  
  public static final int contact = 2131231371;
  
  public static final int corners_bg = 2131231374;
  
  public static final int cursor = 2131231375;
  
  public static final int data_monitor_bar_bg = 2131231378;
  
  public static final int data_monitor_down = 2131231379;
  
  public static final int data_plan_month_shape = 2131231380;
  
  public static final int data_plan_week_selector = 2131231381;
  
  public static final int datamonitor_tips = 2131231382;
  
  /**
   * The three debug_tip entries, 2131231383 to 2131231385, are contiguous, so tip n is 2131231382
   * + n for n from 1 to 3. That base, 2131231382, is datamonitor_tips, so n = 0 lands on an
   * unrelated drawable.
   */
  public static final int debug_tip_1 = 2131231383;
  
  public static final int debug_tip_2 = 2131231384;
  
  public static final int debug_tip_3 = 2131231385;
  
  public static final int deep_clean_save_more_up = 2131231386;
  
  public static final int deep_clean_save_more_up_press = 2131231387;
  
  public static final int def = 2131231389;
  
  public static final int def_qq = 2131231390;
  
  public static final int default_photo = 2131231392;
  
  public static final int default_video = 2131231393;
  
  public static final int defualt = 2131231395;
  
  public static final int delete = 2131231396;
  
  public static final int delete_up = 2131231397;
  
  public static final int design_fab_background = 2131231398;
  
  public static final int design_ic_visibility = 2131231399;
  
  public static final int design_ic_visibility_off = 2131231400;
  
  public static final int design_password_eye = 2131231401;
  
  public static final int design_snackbar_background = 2131231402;
  
  public static final int deskpop_bg = 2131231403;
  
  public static final int deskpop_loading = 2131231404;
  
  public static final int deskpop_m = 2131231405;
  
  public static final int dialog_all_file_manage_bg = 2131231410;
  
  public static final int dialog_background = 2131231411;
  
  public static final int dialog_bg = 2131231412;
  
  public static final int dialog_custom_bg = 2131231413;
  
  public static final int dialog_shadow = 2131231414;
  
  /**
   * The digital keypad group takes 33 contiguous values, from 2131231415 to 2131231447, with each
   * of 11 keys in bare, _down and _nor form. The keys sort by their spelled-out names (delete,
   * eight, five, four, nine, one, seven, six, three, two, zero), so a digit cannot be turned into
   * an id by offset. For example, one is 2131231430 while two is 2131231442, and mapping a digit
   * to its drawable needs an explicit table.
   */
  public static final int digital_delete = 2131231415;
  
  public static final int digital_delete_down = 2131231416;
  
  public static final int digital_delete_nor = 2131231417;
  
  public static final int digital_eight = 2131231418;
  
  public static final int digital_eight_down = 2131231419;
  
  public static final int digital_eight_nor = 2131231420;
  
  public static final int digital_five = 2131231421;
  
  public static final int digital_five_down = 2131231422;
  
  public static final int digital_five_nor = 2131231423;
  
  public static final int digital_four = 2131231424;
  
  public static final int digital_four_down = 2131231425;
  
  public static final int digital_four_nor = 2131231426;
  
  public static final int digital_nine = 2131231427;
  
  public static final int digital_nine_down = 2131231428;
  
  public static final int digital_nine_nor = 2131231429;
  
  /**
   * digital_one comes after digital_nine and before digital_seven because n sorts before o and o
   * before s. Digit order and id order diverge throughout this group.
   */
  public static final int digital_one = 2131231430;
  
  public static final int digital_one_down = 2131231431;
  
  public static final int digital_one_nor = 2131231432;
  
  public static final int digital_seven = 2131231433;
  
  public static final int digital_seven_down = 2131231434;
  
  public static final int digital_seven_nor = 2131231435;
  
  public static final int digital_six = 2131231436;
  
  public static final int digital_six_down = 2131231437;
  
  public static final int digital_six_nor = 2131231438;
  
  public static final int digital_three = 2131231439;
  
  public static final int digital_three_down = 2131231440;
  
  public static final int digital_three_nor = 2131231441;
  
  public static final int digital_two = 2131231442;
  
  public static final int digital_two_down = 2131231443;
  
  public static final int digital_two_nor = 2131231444;
  
  /**
   * digital_zero, 2131231445, is the last key in the group even though it is the lowest digit,
   * because z sorts last. Its _down and _nor forms close the block at 2131231447.
   */
  public static final int digital_zero = 2131231445;
  
  public static final int digital_zero_down = 2131231446;
  
  public static final int digital_zero_nor = 2131231447;
  
  public static final int divider = 2131231448;
  
  public static final int divider_deep = 2131231449;
  
  public static final int dlg_logo = 2131231451;
  
  public static final int done = 2131231453;
  
  public static final int dr_fone_check_normal = 2131231454;
  
  public static final int dr_fone_check_on = 2131231455;
  
  public static final int earse_button_arrow = 2131231457;
  
  public static final int ebook = 2131231458;
  
  public static final int edit = 2131231459;
  
  public static final int edit_line = 2131231460;
  
  public static final int edit_line_blue = 2131231461;
  
  public static final int edit_line_red = 2131231462;
  
  /**
   * edit_line_red is 2131231462 and error is 2131231466, so three values between them are unnamed.
   */
  public static final int error = 2131231466;
  
  public static final int et_bg = 2131231467;
  
  public static final int et_bg_login = 2131231468;
  
  public static final int exit = 2131231469;
  
  /**
   * exit is 2131231469 and expand_up is 2131231549, leaving 79 unnamed values from 2131231470 to
   * 2131231548. This is one of the widest gaps in the table.
   */
  public static final int expand_up = 2131231549;
  
  public static final int explorer_album_bg = 2131231550;
  
  public static final int explorer_blue_selected = 2131231551;
  
  public static final int explorer_white_unselected = 2131231552;
  
  public static final int fab_bg_mini = 2131231553;
  
  public static final int fab_bg_normal = 2131231554;
  
  public static final int facebook = 2131231555;
  
  public static final int fan_item_add_down = 2131231557;
  
  public static final int fan_item_add_selector = 2131231558;
  
  public static final int fan_item_add_up = 2131231559;
  
  public static final int fan_item_delete_up = 2131231560;
  
  /**
   * The seventeen fan_quick_choose entries run from 2131231561 to 2131231577, and the twenty-seven
   * fan_quick_show entries continue from 2131231578 to 2131231604. The show set adds extra states
   * that the choose set lacks, so the same key is 17 apart at the start (3g: 2131231561 and
   * 2131231578) but 27 apart at the end (wifi: 2131231577 and 2131231604). No single offset maps a
   * choose id to its show id.
   */
  public static final int fan_quick_choose_3g = 2131231561;
  
  public static final int fan_quick_choose_bluetooth = 2131231562;
  
  public static final int fan_quick_choose_brightness = 2131231563;
  
  public static final int fan_quick_choose_calculator = 2131231564;
  
  public static final int fan_quick_choose_camera = 2131231565;
  
  public static final int fan_quick_choose_flashlight = 2131231566;
  
  public static final int fan_quick_choose_fly = 2131231567;
  
  public static final int fan_quick_choose_gps = 2131231568;
  
  public static final int fan_quick_choose_logo = 2131231569;
  
  public static final int fan_quick_choose_qrcode = 2131231570;
  
  public static final int fan_quick_choose_ring = 2131231571;
  
  public static final int fan_quick_choose_rotate = 2131231572;
  
  public static final int fan_quick_choose_setting = 2131231573;
  
  public static final int fan_quick_choose_speedup = 2131231574;
  
  public static final int fan_quick_choose_time = 2131231575;
  
  public static final int fan_quick_choose_vibrate = 2131231576;
  
  public static final int fan_quick_choose_wifi = 2131231577;
  
  public static final int fan_quick_show_3g = 2131231578;
  
  public static final int fan_quick_show_bluetooth = 2131231579;
  
  /**
   * The brightness levels sort textually as 100, 25, 50, 75, at 2131231581 to 2131231584. Stepping
   * through them by id therefore does not follow increasing brightness, and picking a level by
   * percentage needs an explicit mapping. The bare fan_quick_show_brightness at 2131231580 comes
   * before all four.
   */
  public static final int fan_quick_show_brightness = 2131231580;
  
  public static final int fan_quick_show_brightness_100 = 2131231581;
  
  public static final int fan_quick_show_brightness_25 = 2131231582;
  
  public static final int fan_quick_show_brightness_50 = 2131231583;
  
  public static final int fan_quick_show_brightness_75 = 2131231584;
  
  public static final int fan_quick_show_calculator = 2131231585;
  
  public static final int fan_quick_show_camera = 2131231586;
  
  public static final int fan_quick_show_flashlight = 2131231587;
  
  public static final int fan_quick_show_fly = 2131231588;
  
  public static final int fan_quick_show_gps = 2131231589;
  
  public static final int fan_quick_show_logo = 2131231590;
  
  public static final int fan_quick_show_qrcode = 2131231591;
  
  public static final int fan_quick_show_ring = 2131231592;
  
  /**
   * fan_quick_show_ring_quiet sits directly after ring at 2131231593. The speedup entry likewise
   * has _blue and _ok forms at 2131231597 and 2131231598, and code must reference those exact
   * suffixes.
   */
  public static final int fan_quick_show_ring_quiet = 2131231593;
  
  public static final int fan_quick_show_rotate = 2131231594;
  
  public static final int fan_quick_show_setting = 2131231595;
  
  public static final int fan_quick_show_speedup = 2131231596;
  
  public static final int fan_quick_show_speedup_blue = 2131231597;
  
  public static final int fan_quick_show_speedup_ok = 2131231598;
  
  /**
   * The three state entries, down, gray and up, run from 2131231599 to 2131231601, again ordered
   * by the letters of their suffixes rather than by any sequence of use.
   */
  public static final int fan_quick_show_state_down = 2131231599;
  
  public static final int fan_quick_show_state_gray = 2131231600;
  
  public static final int fan_quick_show_state_up = 2131231601;
  
  public static final int fan_quick_show_time = 2131231602;
  
  public static final int fan_quick_show_vibrate = 2131231603;
  
  public static final int fan_quick_show_wifi = 2131231604;
  
  public static final int fan_tab_left = 2131231605;
  
  public static final int fan_tab_logo = 2131231606;
  
  public static final int fan_tab_right = 2131231607;
  
  public static final int fanshanp_item_selector = 2131231608;
  
  public static final int faq = 2131231609;
  
  public static final int feedback = 2131231610;
  
  /**
   * The eleven file_ type icons, chm through xls, run from 2131231611 to 2131231621. The list has
   * no generic fallback, so code that maps a file extension to one of these must choose a default
   * for extensions that are absent.
   */
  public static final int file_chm = 2131231611;
  
  public static final int file_doc = 2131231612;
  
  public static final int file_ebk = 2131231613;
  
  public static final int file_epub = 2131231614;
  
  public static final int file_mobi = 2131231615;
  
  public static final int file_pdf = 2131231616;
  
  public static final int file_ppt = 2131231617;
  
  public static final int file_txt = 2131231618;
  
  public static final int file_umd = 2131231619;
  
  public static final int file_wps = 2131231620;
  
  public static final int file_xls = 2131231621;
  
  public static final int fingerprint_dialog_error = 2131231622;
  
  public static final int fingerprint_dialog_fp_icon = 2131231623;
  
  public static final int floatwindow_bubble = 2131231624;
  
  public static final int floatwindow_setting_tip = 2131231625;
  
  public static final int folder = 2131231626;
  
  public static final int frame = 2131231627;
  
  public static final int frame_12880353 = 2131231628;
  
  public static final int game_speed_flag = 2131231629;
  
  public static final int game_tip_logo = 2131231630;
  
  public static final int gif_tag = 2131231631;
  
  public static final int google = 2131231632;
  
  public static final int googleg_disabled_color_18 = 2131231633;
  
  public static final int googleg_standard_color_18 = 2131231634;
  
  public static final int gray_dot = 2131231635;
  
  public static final int guide_dot_select = 2131231638;
  
  public static final int guide_dot_unselect = 2131231639;
  
  /**
   * guide_one is 2131231640, guide_three is 2131231641 and guide_two is 2131231648. Textual order
   * places three before two, and six unnamed values separate three from two. Walking guide steps
   * by increasing id would show one, three, two.
   */
  public static final int guide_one = 2131231640;
  
  public static final int guide_three = 2131231641;
  
  public static final int guide_two = 2131231648;
  
  public static final int horizontal_twoline_32archived = 2131231650;
  
  public static final int how = 2131231651;
  
  /**
   * ic32_apps_search sorts before every ic_ entry because the digit 3 (0x33) is below the
   * underscore (0x5F). It is the only ic-prefixed name with a digit straight after the prefix.
   */
  public static final int ic32_apps_search = 2131231656;
  
  public static final int ic_about_copyright = 2131231658;
  
  public static final int ic_about_df = 2131231659;
  
  public static final int ic_about_facebook_normal = 2131231660;
  
  public static final int ic_about_facebook_press = 2131231661;
  
  public static final int ic_about_logo = 2131231662;
  
  public static final int ic_about_twitter_normal = 2131231663;
  
  public static final int ic_about_twitter_press = 2131231664;
  
  public static final int ic_apps_selected = 2131231667;
  
  public static final int ic_apps_unselected = 2131231668;
  
  public static final int ic_appsboost_boosted = 2131231669;
  
  public static final int ic_appsboost_defaulticon = 2131231670;
  
  public static final int ic_appsboost_delete = 2131231671;
  
  public static final int ic_appsboost_rocket = 2131231672;
  
  public static final int ic_appslock_locked = 2131231673;
  
  public static final int ic_appslock_note = 2131231674;
  
  public static final int ic_appslock_password_error = 2131231675;
  
  public static final int ic_appslock_password_inputing = 2131231676;
  
  public static final int ic_auto_start_empty = 2131231684;
  
  public static final int ic_back_dr_fone_black = 2131231685;
  
  public static final int ic_back_dr_fone_white = 2131231686;
  
  public static final int ic_back_normal = 2131231687;
  
  public static final int ic_bg_vip_sales = 2131231689;
  
  public static final int ic_boost_buble_float_window = 2131231690;
  
  public static final int ic_boost_buble_float_window_right = 2131231691;
  
  public static final int ic_boost_done_buble_float_window = 2131231692;
  
  public static final int ic_boost_done_buble_float_window_right = 2131231693;
  
  public static final int ic_camera = 2131231696;
  
  public static final int ic_check = 2131231708;
  
  public static final int ic_checked = 2131231709;
  
  public static final int ic_chk1_select = 2131231710;
  
  public static final int ic_chk1_unselect = 2131231711;
  
  public static final int ic_clear_all = 2131231715;
  
  public static final int ic_clock_black_24dp = 2131231716;
  
  public static final int ic_common_arrow = 2131231719;
  
  public static final int ic_common_item_add = 2131231720;
  
  public static final int ic_common_item_remove = 2131231721;
  
  /**
   * The rating background and selected forms are adjacent, at 2131231722 and 2131231723. They are
   * separate drawables, and selecting one is a plain choice between two constants.
   */
  public static final int ic_common_rate_bg = 2131231722;
  
  public static final int ic_common_rate_sel = 2131231723;
  
  public static final int ic_common_tick = 2131231724;
  
  public static final int ic_common_white_arrow = 2131231725;
  
  public static final int ic_connect_file_empty_bg = 2131231726;
  
  public static final int ic_connect_filereceive_tip1 = 2131231727;
  
  public static final int ic_connect_filereceive_tip2 = 2131231728;
  
  public static final int ic_connect_filereceive_tip3 = 2131231729;
  
  public static final int ic_connect_item_mac = 2131231730;
  
  public static final int ic_connect_item_mac_no = 2131231731;
  
  public static final int ic_connect_item_unknown = 2131231732;
  
  public static final int ic_connect_item_unknown_no = 2131231733;
  
  public static final int ic_connect_item_win = 2131231734;
  
  public static final int ic_connect_item_win_no = 2131231735;
  
  public static final int ic_connect_usb = 2131231736;
  
  /**
   * The six wifi connecting frames run without a gap from 2131231737 to 2131231742, so frame n is
   * 2131231736 + n for n from 1 to 6. That base is ic_connect_usb, and n = 7 would reach
   * ic_connect_wifi_scan, so a frame loop must stop at 6.
   */
  public static final int ic_connect_wifi_connecting_1 = 2131231737;
  
  public static final int ic_connect_wifi_connecting_2 = 2131231738;
  
  public static final int ic_connect_wifi_connecting_3 = 2131231739;
  
  public static final int ic_connect_wifi_connecting_4 = 2131231740;
  
  public static final int ic_connect_wifi_connecting_5 = 2131231741;
  
  public static final int ic_connect_wifi_connecting_6 = 2131231742;
  
  public static final int ic_connect_wifi_scan = 2131231743;
  
  public static final int ic_deep_clean_background = 2131231745;
  
  public static final int ic_deep_clean_carousel_1 = 2131231746;
  
  public static final int ic_deep_clean_carousel_2 = 2131231747;
  
  public static final int ic_deep_clean_carousel_3 = 2131231748;
  
  public static final int ic_deep_clean_carousel_4 = 2131231749;
  
  public static final int ic_deep_clean_carousel_text = 2131231750;
  
  public static final int ic_deep_clean_progress_deep = 2131231751;
  
  public static final int ic_deep_clean_select_general = 2131231752;
  
  public static final int ic_deep_clean_select_no = 2131231753;
  
  public static final int ic_deep_clean_selected = 2131231754;
  
  public static final int ic_deep_clean_selected_or = 2131231755;
  
  /**
   * The bare success entry is 2131231756, and the fifteen numbered frames 60001 to 60015 follow it
   * contiguously. Frame k is therefore 2131231756 + k, for example 2131231771 for k = 15. success9
   * sorts after 60015 at 2131231772 because the digit 9 is above 6, so it is not part of the
   * numbered run.
   */
  public static final int ic_deep_clean_success = 2131231756;
  
  public static final int ic_deep_clean_success60001 = 2131231757;
  
  public static final int ic_deep_clean_success60002 = 2131231758;
  
  public static final int ic_deep_clean_success60003 = 2131231759;
  
  public static final int ic_deep_clean_success60004 = 2131231760;
  
  public static final int ic_deep_clean_success60005 = 2131231761;
  
  public static final int ic_deep_clean_success60006 = 2131231762;
  
  public static final int ic_deep_clean_success60007 = 2131231763;
  
  public static final int ic_deep_clean_success60008 = 2131231764;
  
  public static final int ic_deep_clean_success60009 = 2131231765;
  
  public static final int ic_deep_clean_success60010 = 2131231766;
  
  public static final int ic_deep_clean_success60011 = 2131231767;
  
  public static final int ic_deep_clean_success60012 = 2131231768;
  
  public static final int ic_deep_clean_success60013 = 2131231769;
  
  public static final int ic_deep_clean_success60014 = 2131231770;
  
  public static final int ic_deep_clean_success60015 = 2131231771;
  
  /**
   * success9 is placed here purely by character order. Code that treats the success entries as one
   * frame sequence by id must stop before 2131231772, or success9 and then success_bg at
   * 2131231773 would join the sequence.
   */
  public static final int ic_deep_clean_success9 = 2131231772;
  
  public static final int ic_deep_clean_success_bg = 2131231773;
  
  /**
   * The eight deep-clean type icons run from 2131231774 to 2131231781 in suffix order: ad, apk,
   * app_cache, big, privacy, system_cache, thumbnail, uninstall_remain. A category-to-icon mapping
   * should name each constant rather than index from the first one.
   */
  public static final int ic_deep_clean_type_ad = 2131231774;
  
  public static final int ic_deep_clean_type_apk = 2131231775;
  
  public static final int ic_deep_clean_type_app_cache = 2131231776;
  
  public static final int ic_deep_clean_type_big = 2131231777;
  
  public static final int ic_deep_clean_type_privacy = 2131231778;
  
  public static final int ic_deep_clean_type_system_cache = 2131231779;
  
  public static final int ic_deep_clean_type_thumbnail = 2131231780;
  
  public static final int ic_deep_clean_type_uninstall_remain = 2131231781;
  
  public static final int ic_deep_scanning = 2131231782;
  
  public static final int ic_delete_photo = 2131231783;
  
  public static final int ic_dialog_emailcollect = 2131231795;
  
  public static final int ic_dot_indicator_normal = 2131231796;
  
  public static final int ic_dot_indicator_selected = 2131231797;
  
  public static final int ic_drag_btn = 2131231798;
  
  public static final int ic_drag_line = 2131231799;
  
  public static final int ic_facebook = 2131231802;
  
  public static final int ic_fan_add_pop_ok = 2131231803;
  
  /**
   * The forty ic_file_ extension icons run without a gap from 2131231805 to 2131231844.
   * ic_file_generic, 2131231816, falls in the middle by alphabet, so a lookup that misses a
   * specific extension must pick it explicitly rather than fall back to the first or last id.
   */
  public static final int ic_file_aep = 2131231805;
  
  public static final int ic_file_ai = 2131231806;
  
  public static final int ic_file_avi = 2131231807;
  
  public static final int ic_file_css = 2131231808;
  
  public static final int ic_file_csv = 2131231809;
  
  public static final int ic_file_dbf = 2131231810;
  
  public static final int ic_file_doc = 2131231811;
  
  public static final int ic_file_dwg = 2131231812;
  
  public static final int ic_file_exe = 2131231813;
  
  public static final int ic_file_fla = 2131231814;
  
  public static final int ic_file_flv = 2131231815;
  
  public static final int ic_file_generic = 2131231816;
  
  public static final int ic_file_html = 2131231817;
  
  public static final int ic_file_ics = 2131231818;
  
  public static final int ic_file_indd = 2131231819;
  
  public static final int ic_file_iso = 2131231820;
  
  public static final int ic_file_jpg = 2131231821;
  
  public static final int ic_file_js = 2131231822;
  
  public static final int ic_file_json = 2131231823;
  
  public static final int ic_file_m4a = 2131231824;
  
  public static final int ic_file_mp3 = 2131231825;
  
  public static final int ic_file_mp4 = 2131231826;
  
  public static final int ic_file_ogg = 2131231827;
  
  public static final int ic_file_pdf = 2131231828;
  
  public static final int ic_file_plproj = 2131231829;
  
  public static final int ic_file_png = 2131231830;
  
  public static final int ic_file_ppt = 2131231831;
  
  public static final int ic_file_prproj = 2131231832;
  
  public static final int ic_file_psd = 2131231833;
  
  public static final int ic_file_rtf = 2131231834;
  
  public static final int ic_file_sesx = 2131231835;
  
  public static final int ic_file_sql = 2131231836;
  
  public static final int ic_file_svg = 2131231837;
  
  public static final int ic_file_txt = 2131231838;
  
  public static final int ic_file_vcf = 2131231839;
  
  public static final int ic_file_wav = 2131231840;
  
  public static final int ic_file_wmv = 2131231841;
  
  public static final int ic_file_xls = 2131231842;
  
  public static final int ic_file_xml = 2131231843;
  
  public static final int ic_file_zip = 2131231844;
  
  /**
   * Each floatwindow default position, left, m and right, has an _alpha partner directly after it,
   * from 2131231845 to 2131231850. The partner of an id is that id plus one only inside this
   * block.
   */
  public static final int ic_floatwindow_default_left = 2131231845;
  
  public static final int ic_floatwindow_default_left_alpha = 2131231846;
  
  public static final int ic_floatwindow_default_m = 2131231847;
  
  public static final int ic_floatwindow_default_m_alpha = 2131231848;
  
  public static final int ic_floatwindow_default_right = 2131231849;
  
  public static final int ic_floatwindow_default_right_alpha = 2131231850;
  
  /**
   * The six drop frames run from 2131231851 to 2131231856, so frame n is 2131231850 + n. That base
   * is ic_floatwindow_default_right_alpha, so index 0 is not a drop frame, and index 7 would reach
   * ic_floatwindow_platform_arrow.
   */
  public static final int ic_floatwindow_drop_1 = 2131231851;
  
  public static final int ic_floatwindow_drop_2 = 2131231852;
  
  public static final int ic_floatwindow_drop_3 = 2131231853;
  
  public static final int ic_floatwindow_drop_4 = 2131231854;
  
  public static final int ic_floatwindow_drop_5 = 2131231855;
  
  public static final int ic_floatwindow_drop_6 = 2131231856;
  
  public static final int ic_floatwindow_platform_arrow = 2131231857;
  
  public static final int ic_floatwindow_toast_doctor = 2131231858;
  
  public static final int ic_floatwindow_touch = 2131231859;
  
  public static final int ic_floatwindow_touch_upward = 2131231860;
  
  public static final int ic_google = 2131231862;
  
  public static final int ic_hot_sale = 2131231875;
  
  /**
   * ic_img_enhance is 2131231876, and ic_img_enhance80 comes next at 2131231877 because the digit
   * 8 is below the underscore. The _banner1 to _banner3 entries follow, so the banners begin at
   * 2131231878.
   */
  public static final int ic_img_enhance = 2131231876;
  
  public static final int ic_img_enhance80 = 2131231877;
  
  public static final int ic_img_enhance_banner1 = 2131231878;
  
  public static final int ic_img_enhance_banner2 = 2131231879;
  
  public static final int ic_img_enhance_banner3 = 2131231880;
  
  public static final int ic_img_enhance_banner_select = 2131231881;
  
  public static final int ic_img_enhance_banner_unselect = 2131231882;
  
  public static final int ic_img_enhance_check = 2131231883;
  
  public static final int ic_img_enhance_check_un = 2131231884;
  
  public static final int ic_img_enhance_guide_after = 2131231885;
  
  public static final int ic_img_enhance_guide_before = 2131231886;
  
  public static final int ic_img_enhance_network_error = 2131231887;
  
  public static final int ic_img_enhance_no_permission = 2131231888;
  
  public static final int ic_img_enhance_sorry = 2131231889;
  
  /**
   * The two switch state drawables, switch_off_dim and switch_on_clear, are adjacent at 2131231890
   * and 2131231891. off sorts before on, so a boolean state maps to the off id plus one only while
   * this ordering holds.
   */
  public static final int ic_img_enhance_switch_off_dim = 2131231890;
  
  public static final int ic_img_enhance_switch_on_clear = 2131231891;
  
  public static final int ic_keyboard_black_24dp = 2131231892;
  
  public static final int ic_lang_search_able = 2131231895;
  
  public static final int ic_lang_search_disable = 2131231896;
  
  public static final int ic_launcher = 2131231897;
  
  /**
   * ic_launcher is 2131231897 and ic_launcher_background is 2131231902, so 2131231898 through
   * 2131231901 are unnamed here. The _transmore launcher set then follows at 2131231904 to
   * 2131231906.
   */
  public static final int ic_launcher_background = 2131231902;
  
  public static final int ic_launcher_foreground = 2131231903;
  
  public static final int ic_launcher_transmore = 2131231904;
  
  public static final int ic_launcher_transmore_background = 2131231905;
  
  public static final int ic_launcher_transmore_foreground = 2131231906;
  
  public static final int ic_leave_page_dialog = 2131231907;
  
  public static final int ic_logout_df = 2131231908;
  
  public static final int ic_menu_appslock = 2131231915;
  
  public static final int ic_menu_feedback = 2131231916;
  
  public static final int ic_menu_filetransfer = 2131231917;
  
  public static final int ic_menu_nearbyshare = 2131231918;
  
  public static final int ic_menu_proanswer = 2131231919;
  
  public static final int ic_menu_promotion = 2131231920;
  
  public static final int ic_menu_quicktoggle = 2131231921;
  
  public static final int ic_menu_rateus = 2131231922;
  
  public static final int ic_menu_safeerase = 2131231923;
  
  public static final int ic_menu_setting = 2131231924;
  
  public static final int ic_menu_update = 2131231925;
  
  public static final int ic_more = 2131231926;
  
  public static final int ic_more_normal = 2131231927;
  
  public static final int ic_mtrl_checked_circle = 2131231928;
  
  public static final int ic_mtrl_chip_checked_black = 2131231929;
  
  public static final int ic_mtrl_chip_checked_circle = 2131231930;
  
  public static final int ic_mtrl_chip_close_circle = 2131231931;
  
  public static final int ic_music = 2131231932;
  
  public static final int ic_no_ads = 2131231935;
  
  public static final int ic_notification_disable = 2131231936;
  
  public static final int ic_notification_dumb_bell = 2131231938;
  
  public static final int ic_notification_enable = 2131231939;
  
  public static final int ic_optimize_complete = 2131231941;
  
  public static final int ic_optimize_item_loading = 2131231942;
  
  public static final int ic_optimize_tiplight = 2131231943;
  
  public static final int ic_placeholder = 2131231949;
  
  public static final int ic_play = 2131231950;
  
  public static final int ic_plus_vector = 2131231951;
  
  public static final int ic_privacy_content = 2131231954;
  
  /**
   * The sixty-one progress frames run without a gap from 2131231955 for _01 to 2131232015 for _61.
   * Frame n is therefore 2131231954 + n, for example 2131231984 for n = 30. The two-digit padding
   * is what keeps 01 to 09 ahead of 10 in textual order.
   */
  public static final int ic_progress_01 = 2131231955;
  
  /**
   * The base value 2131231954 is ic_privacy_content, so a zero-based index used without adjustment
   * returns that unrelated drawable. Likewise n = 62 yields 2131232016, ic_qrcord_black. Frame
   * arithmetic must clamp n to 1..61.
   */
  public static final int ic_progress_02 = 2131231956;
  
  public static final int ic_progress_03 = 2131231957;
  
  public static final int ic_progress_04 = 2131231958;
  
  public static final int ic_progress_05 = 2131231959;
  
  public static final int ic_progress_06 = 2131231960;
  
  public static final int ic_progress_07 = 2131231961;
  
  public static final int ic_progress_08 = 2131231962;
  
  public static final int ic_progress_09 = 2131231963;
  
  public static final int ic_progress_10 = 2131231964;
  
  public static final int ic_progress_11 = 2131231965;
  
  public static final int ic_progress_12 = 2131231966;
  
  public static final int ic_progress_13 = 2131231967;
  
  public static final int ic_progress_14 = 2131231968;
  
  public static final int ic_progress_15 = 2131231969;
  
  public static final int ic_progress_16 = 2131231970;
  
  public static final int ic_progress_17 = 2131231971;
  
  public static final int ic_progress_18 = 2131231972;
  
  public static final int ic_progress_19 = 2131231973;
  
  public static final int ic_progress_20 = 2131231974;
  
  public static final int ic_progress_21 = 2131231975;
  
  public static final int ic_progress_22 = 2131231976;
  
  public static final int ic_progress_23 = 2131231977;
  
  public static final int ic_progress_24 = 2131231978;
  
  public static final int ic_progress_25 = 2131231979;
  
  public static final int ic_progress_26 = 2131231980;
  
  public static final int ic_progress_27 = 2131231981;
  
  public static final int ic_progress_28 = 2131231982;
  
  public static final int ic_progress_29 = 2131231983;
  
  public static final int ic_progress_30 = 2131231984;
  
  public static final int ic_progress_31 = 2131231985;
  
  public static final int ic_progress_32 = 2131231986;
  
  public static final int ic_progress_33 = 2131231987;
  
  public static final int ic_progress_34 = 2131231988;
  
  public static final int ic_progress_35 = 2131231989;
  
  public static final int ic_progress_36 = 2131231990;
  
  public static final int ic_progress_37 = 2131231991;
  
  public static final int ic_progress_38 = 2131231992;
  
  public static final int ic_progress_39 = 2131231993;
  
  public static final int ic_progress_40 = 2131231994;
  
  public static final int ic_progress_41 = 2131231995;
  
  public static final int ic_progress_42 = 2131231996;
  
  public static final int ic_progress_43 = 2131231997;
  
  public static final int ic_progress_44 = 2131231998;
  
  public static final int ic_progress_45 = 2131231999;
  
  public static final int ic_progress_46 = 2131232000;
  
  public static final int ic_progress_47 = 2131232001;
  
  public static final int ic_progress_48 = 2131232002;
  
  public static final int ic_progress_49 = 2131232003;
  
  public static final int ic_progress_50 = 2131232004;
  
  public static final int ic_progress_51 = 2131232005;
  
  public static final int ic_progress_52 = 2131232006;
  
  public static final int ic_progress_53 = 2131232007;
  
  public static final int ic_progress_54 = 2131232008;
  
  public static final int ic_progress_55 = 2131232009;
  
  public static final int ic_progress_56 = 2131232010;
  
  public static final int ic_progress_57 = 2131232011;
  
  public static final int ic_progress_58 = 2131232012;
  
  public static final int ic_progress_59 = 2131232013;
  
  public static final int ic_progress_60 = 2131232014;
  
  /**
   * _61 is the last frame at 2131232015. Any loop over the progress frames should take its length
   * as 61, derived as 2131232015 - 2131231955 + 1, so the count and the ids stay consistent.
   */
  public static final int ic_progress_61 = 2131232015;
  
  public static final int ic_qrcord_black = 2131232016;
  
  public static final int ic_questionnaire = 2131232017;
  
  public static final int ic_questionnaire_bg = 2131232018;
  
  public static final int ic_questionnaire_close_normal = 2131232019;
  
  public static final int ic_quick_toast_bluetooth = 2131232020;
  
  /**
   * The brightness toast icons sort textually as 100, 25, 50, 75 and then auto, at 2131232021 to
   * 2131232025. As with the fan brightness set, id order is not brightness order, and auto is a
   * separate fifth case.
   */
  public static final int ic_quick_toast_bright_100 = 2131232021;
  
  public static final int ic_quick_toast_bright_25 = 2131232022;
  
  public static final int ic_quick_toast_bright_50 = 2131232023;
  
  public static final int ic_quick_toast_bright_75 = 2131232024;
  
  public static final int ic_quick_toast_bright_auto = 2131232025;
  
  public static final int ic_quick_toast_filghtmode = 2131232026;
  
  public static final int ic_quick_toast_mobiledata = 2131232027;
  
  /**
   * The ring toast icons have a bare ring, then _slience and _vibrate, at 2131232028 to
   * 2131232030. References must use these exact suffixes.
   */
  public static final int ic_quick_toast_ring = 2131232028;
  
  public static final int ic_quick_toast_ring_slience = 2131232029;
  
  public static final int ic_quick_toast_ring_vibrate = 2131232030;
  
  public static final int ic_quick_toast_rotate = 2131232031;
  
  public static final int ic_quick_toast_turn_off = 2131232032;
  
  public static final int ic_quick_toast_turn_on = 2131232033;
  
  public static final int ic_quick_toast_wifi = 2131232034;
  
  public static final int ic_rateus_df = 2131232035;
  
  public static final int ic_right_arrow = 2131232041;
  
  /**
   * The savespace item and main icons are separate blocks: item runs from 2131232043 to
   * 2131232045, main from 2131232046 to 2131232050, and three app-specific icons follow up to
   * 2131232053. The same media kind has different ids in each block.
   */
  public static final int ic_savespace_item_folder = 2131232043;
  
  public static final int ic_savespace_item_music = 2131232044;
  
  public static final int ic_savespace_item_recording = 2131232045;
  
  public static final int ic_savespace_main_folder = 2131232046;
  
  public static final int ic_savespace_main_music = 2131232047;
  
  public static final int ic_savespace_main_photo = 2131232048;
  
  public static final int ic_savespace_main_socialapp = 2131232049;
  
  public static final int ic_savespace_main_video = 2131232050;
  
  public static final int ic_savespace_whatsapp_audio = 2131232051;
  
  public static final int ic_savespace_whatsapp_photo = 2131232052;
  
  public static final int ic_savespace_whatsapp_video = 2131232053;
  
  public static final int ic_scanner_recommend_nor = 2131232054;
  
  public static final int ic_scanner_recommend_press = 2131232055;
  
  public static final int ic_scanner_tofile_nor = 2131232056;
  
  public static final int ic_scanner_tofile_press = 2131232057;
  
  public static final int ic_shareself_one = 2131232073;
  
  public static final int ic_shareself_two = 2131232074;
  
  public static final int ic_shareself_wifi = 2131232075;
  
  public static final int ic_shortcut_animicon = 2131232076;
  
  public static final int ic_spin_left_float_window = 2131232077;
  
  public static final int ic_spin_right_float_window = 2131232078;
  
  public static final int ic_stop_normal = 2131232079;
  
  public static final int ic_super_doctor_float_window = 2131232080;
  
  public static final int ic_super_doctor_float_window_right = 2131232081;
  
  public static final int ic_task_df = 2131232083;
  
  public static final int ic_transfer_apcreate_done = 2131232084;
  
  public static final int ic_transfer_apscan_device = 2131232085;
  
  public static final int ic_transmore_vip_checked = 2131232086;
  
  public static final int ic_transmore_vip_checked_shadow = 2131232087;
  
  public static final int ic_twitter = 2131232088;
  
  public static final int ic_unlimitied_files_transfer = 2131232089;
  
  public static final int ic_various_files_recovery = 2131232091;
  
  public static final int ic_video_play = 2131232092;
  
  public static final int ic_vip_checked = 2131232093;
  
  public static final int ic_vip_checked_shadow = 2131232094;
  
  public static final int ic_vip_select = 2131232095;
  
  public static final int ic_vip_unchecked = 2131232096;
  
  public static final int ic_vip_unselect = 2131232097;
  
  public static final int ic_watermark_dr_fone = 2131232098;
  
  public static final int ic_whatsapp_recovery = 2131232100;
  
  /**
   * The list check icons are adjacent, off at 2131232101 and on at 2131232102. The moreoverflow
   * entries that follow have normal, pressed and selector forms, from 2131232103 to 2131232105.
   */
  public static final int ico_common_list_item_check_off = 2131232101;
  
  public static final int ico_common_list_item_check_on = 2131232102;
  
  public static final int ico_common_list_moreoverflow_normal = 2131232103;
  
  public static final int ico_common_list_moreoverflow_pressed = 2131232104;
  
  public static final int ico_common_list_moreoverflow_selector = 2131232105;
  
  public static final int ico_common_video_album = 2131232106;
  
  public static final int ico_compress_img = 2131232107;
  
  /**
   * Each transfer indicator (app, doc, pic, recieve, send, vid) has normal, pressed and selector
   * forms in that order. That gives 18 contiguous values from 2131232108 to 2131232125, and within
   * a kind the selector is always normal plus two.
   */
  public static final int ico_indicator_transfer_app_normal = 2131232108;
  
  public static final int ico_indicator_transfer_app_pressed = 2131232109;
  
  public static final int ico_indicator_transfer_app_selector = 2131232110;
  
  public static final int ico_indicator_transfer_doc_normal = 2131232111;
  
  public static final int ico_indicator_transfer_doc_pressed = 2131232112;
  
  public static final int ico_indicator_transfer_doc_selector = 2131232113;
  
  public static final int ico_indicator_transfer_pic_normal = 2131232114;
  
  public static final int ico_indicator_transfer_pic_pressed = 2131232115;
  
  public static final int ico_indicator_transfer_pic_selector = 2131232116;
  
  public static final int ico_indicator_transfer_recieve_normal = 2131232117;
  
  public static final int ico_indicator_transfer_recieve_pressed = 2131232118;
  
  public static final int ico_indicator_transfer_recieve_selector = 2131232119;
  
  public static final int ico_indicator_transfer_send_normal = 2131232120;
  
  public static final int ico_indicator_transfer_send_pressed = 2131232121;
  
  public static final int ico_indicator_transfer_send_selector = 2131232122;
  
  public static final int ico_indicator_transfer_vid_normal = 2131232123;
  
  public static final int ico_indicator_transfer_vid_pressed = 2131232124;
  
  public static final int ico_indicator_transfer_vid_selector = 2131232125;
  
  public static final int ico_other_pic = 2131232126;
  
  public static final int ico_safe_erase = 2131232127;
  
  public static final int ico_safe_erase_pic = 2131232128;
  
  public static final int ico_safe_erase_vid = 2131232129;
  
  public static final int ico_savespace_app_audio = 2131232130;
  
  public static final int ico_savespace_app_pic = 2131232131;
  
  public static final int ico_savespace_app_video = 2131232132;
  
  public static final int ico_screenshot_img = 2131232133;
  
  public static final int ico_similar_pic = 2131232134;
  
  public static final int ico_transfer_connected_phone = 2131232135;
  
  public static final int ico_transfer_contact_toggole = 2131232136;
  
  public static final int ico_transfer_create = 2131232137;
  
  public static final int ico_transfer_delete = 2131232138;
  
  public static final int ico_transfer_delete_normal = 2131232139;
  
  public static final int ico_transfer_delete_pressed = 2131232140;
  
  public static final int ico_transfer_join = 2131232141;
  
  public static final int ico_xia = 2131232142;
  
  public static final int ico_you = 2131232143;
  
  public static final int icon = 2131232144;
  
  /**
   * Most icon24_ entries come in _default and _focus pairs with adjacent ids, such as app at
   * 2131232149 and 2131232150. The block is not contiguous, though: icon24_download is 2131232153
   * and icon24_file_default is 2131232157, leaving three unnamed values.
   */
  public static final int icon24_app_default = 2131232149;
  
  public static final int icon24_app_focus = 2131232150;
  
  public static final int icon24_clear_selection = 2131232151;
  
  public static final int icon24_create_link = 2131232152;
  
  public static final int icon24_download = 2131232153;
  
  public static final int icon24_file_default = 2131232157;
  
  public static final int icon24_file_focus = 2131232158;
  
  public static final int icon24_link_focus = 2131232164;
  
  public static final int icon24_link_normal = 2131232165;
  
  public static final int icon24_more = 2131232166;
  
  public static final int icon24_more_default = 2131232167;
  
  public static final int icon24_more_focus = 2131232168;
  
  public static final int icon24_movie_default = 2131232169;
  
  public static final int icon24_movie_focus = 2131232170;
  
  public static final int icon24_music_default = 2131232171;
  
  public static final int icon24_music_focus = 2131232172;
  
  public static final int icon24_photo_default = 2131232173;
  
  public static final int icon24_photo_focus = 2131232174;
  
  public static final int icon24_records_default = 2131232176;
  
  public static final int icon24_records_focus = 2131232177;
  
  public static final int icon24_scan = 2131232181;
  
  public static final int icon24_send_default = 2131232182;
  
  public static final int icon24_send_focus = 2131232183;
  
  public static final int icon24_user_default = 2131232187;
  
  public static final int icon24_user_focus = 2131232188;
  
  /**
   * The icon32_back family has five forms: bare, _df, _normal, _normal_df and _normal_new, from
   * 2131232194 to 2131232198. Each suffix is a separate constant, and nothing here links them
   * beyond the shared prefix.
   */
  public static final int icon32_back = 2131232194;
  
  public static final int icon32_back_df = 2131232195;
  
  public static final int icon32_back_normal = 2131232196;
  
  public static final int icon32_back_normal_df = 2131232197;
  
  public static final int icon32_back_normal_new = 2131232198;
  
  /**
   * The icon40_ entries are widely spaced: about is 2131232216, privacy_policy 2131232239, rateus
   * 2131232241, share 2131232243 and userpolicy 2131232246. They are five isolated values, so no
   * offset arithmetic applies.
   */
  public static final int icon40_about = 2131232216;
  
  public static final int icon40_privacy_policy = 2131232239;
  
  public static final int icon40_rateus = 2131232241;
  
  public static final int icon40_share = 2131232243;
  
  public static final int icon40_userpolicy = 2131232246;
  
  public static final int icon48_cancel_normal = 2131232251;
  
  public static final int icon48_cancel_press = 2131232252;
  
  public static final int icon48_gift = 2131232253;
  
  public static final int icon56_failed = 2131232256;
  
  public static final int icon56_receive = 2131232258;
  
  public static final int icon56_receive_link = 2131232259;
  
  public static final int icon56_send_link = 2131232260;
  
  /**
   * icon72_login, 2131232261, is the last icon entry with a digit after the prefix. icon_arrow
   * follows at 2131232264 because the underscore sorts above the digits, and 2131232262 and
   * 2131232263 are unnamed.
   */
  public static final int icon72_login = 2131232261;
  
  public static final int icon_arrow = 2131232264;
  
  public static final int icon_audio = 2131232265;
  
  public static final int icon_avatar = 2131232266;
  
  public static final int icon_back = 2131232267;
  
  public static final int icon_back_black = 2131232268;
  
  public static final int icon_email = 2131232270;
  
  public static final int icon_lockup = 2131232272;
  
  public static final int icon_notice = 2131232273;
  
  public static final int icon_notice_2 = 2131232274;
  
  public static final int icon_notice_3 = 2131232275;
  
  public static final int icon_password = 2131232277;
  
  public static final int icon_path_arrow_big = 2131232278;
  
  /**
   * The promotion user icon has four forms, bare, _dis, _down and _up, from 2131232279 to
   * 2131232282. A disabled state is present here in addition to the usual pressed pair.
   */
  public static final int icon_promotion_user = 2131232279;
  
  public static final int icon_promotion_user_dis = 2131232280;
  
  public static final int icon_promotion_user_down = 2131232281;
  
  public static final int icon_promotion_user_up = 2131232282;
  
  public static final int icon_shortcut = 2131232283;
  
  public static final int icon_unauthorized = 2131232290;
  
  public static final int icon_video_play = 2131232291;
  
  public static final int icon_vip = 2131232292;
  
  public static final int illustration_pop = 2131232294;
  
  public static final int image = 2131232296;
  
  public static final int image_icon_bg = 2131232297;
  
  public static final int image_placeholder = 2131232298;
  
  public static final int ime_btn_selector = 2131232299;
  
  public static final int ime_button_down = 2131232300;
  
  public static final int ime_button_up = 2131232301;
  
  public static final int ime_icon = 2131232302;
  
  public static final int ime_logo = 2131232303;
  
  public static final int img_50off = 2131232304;
  
  public static final int img_no_image = 2131232305;
  
  public static final int img_picture_group_mark_hot = 2131232308;
  
  public static final int img_savespace_still_strip = 2131232309;
  
  public static final int instagram = 2131232317;
  
  public static final int item_link_bg = 2131232320;
  
  public static final int item_select_bg = 2131232321;
  
  public static final int jiasu = 2131232322;
  
  public static final int junk_pinned_header_bg = 2131232323;
  
  public static final int kprogresshud_spinner = 2131232324;
  
  public static final int kuang = 2131232325;
  
  public static final int lanch_icon = 2131232328;
  
  public static final int lansean_down = 2131232329;
  
  public static final int lansean_up = 2131232330;
  
  public static final int left_accessory = 2131232331;
  
  public static final int line = 2131232333;
  
  public static final int link_card_bg = 2131232336;
  
  public static final int list_divder = 2131232337;
  
  /**
   * loading is 2131232363, and the preceding list_divder is 2131232337, so 25 values between them
   * are unnamed. loading_10 sorts straight after the bare name at 2131232364.
   */
  public static final int loading = 2131232363;
  
  public static final int loading_10 = 2131232364;
  
  public static final int loading_backgroud = 2131232365;
  
  public static final int loading_tm = 2131232366;
  
  public static final int lockup_df = 2131232368;
  
  public static final int login_bg = 2131232369;
  
  public static final int logo = 2131232370;
  
  public static final int logo_df = 2131232371;
  
  public static final int logo_notify = 2131232372;
  
  public static final int logout_bg = 2131232373;
  
  public static final int main_arrow_down = 2131232374;
  
  public static final int main_arrow_up = 2131232375;
  
  public static final int main_data_monitor = 2131232376;
  
  public static final int main_data_monitor_2 = 2131232377;
  
  public static final int main_data_monitor_iv = 2131232378;
  
  public static final int main_hide_face = 2131232379;
  
  public static final int main_hide_face_iv = 2131232380;
  
  public static final int main_hide_face_up = 2131232381;
  
  public static final int main_hide_photo = 2131232382;
  
  public static final int main_hide_photo_iv = 2131232383;
  
  public static final int main_hide_photo_up = 2131232384;
  
  public static final int main_hide_sms = 2131232385;
  
  public static final int main_hide_sms_iv = 2131232386;
  
  public static final int main_hide_sms_up = 2131232387;
  
  public static final int main_tab_icon_my_course_nomal = 2131232388;
  
  public static final int material_cursor_drawable = 2131232389;
  
  public static final int material_ic_calendar_black_24dp = 2131232390;
  
  public static final int material_ic_clear_black_24dp = 2131232391;
  
  public static final int material_ic_edit_black_24dp = 2131232392;
  
  public static final int material_ic_keyboard_arrow_left_black_24dp = 2131232393;
  
  public static final int material_ic_keyboard_arrow_next_black_24dp = 2131232394;
  
  public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131232395;
  
  public static final int material_ic_keyboard_arrow_right_black_24dp = 2131232396;
  
  public static final int material_ic_menu_arrow_down_black_24dp = 2131232397;
  
  public static final int material_ic_menu_arrow_up_black_24dp = 2131232398;
  
  /**
   * The md_ entries cover back off and on, then three switch thumb states and a bare thumb, from
   * 2131232399 to 2131232404. The three thumb states sort as disable, on_normal, on_pressed.
   */
  public static final int md_back_off = 2131232399;
  
  public static final int md_back_on = 2131232400;
  
  public static final int md_switch_thumb_disable = 2131232401;
  
  public static final int md_switch_thumb_on_normal = 2131232402;
  
  public static final int md_switch_thumb_on_pressed = 2131232403;
  
  public static final int md_thumb = 2131232404;
  
  public static final int menu_radius_bg = 2131232406;
  
  public static final int mobilego_logo = 2131232409;
  
  public static final int more = 2131232410;
  
  public static final int more_1x = 2131232411;
  
  public static final int more_products = 2131232412;
  
  public static final int moren = 2131232413;
  
  public static final int morentishi = 2131232414;
  
  public static final int mtrl_dialog_background = 2131232415;
  
  public static final int mtrl_dropdown_arrow = 2131232416;
  
  public static final int mtrl_ic_arrow_drop_down = 2131232417;
  
  public static final int mtrl_ic_arrow_drop_up = 2131232418;
  
  public static final int mtrl_ic_cancel = 2131232419;
  
  public static final int mtrl_ic_error = 2131232420;
  
  public static final int mtrl_navigation_bar_item_background = 2131232421;
  
  public static final int mtrl_popupmenu_background = 2131232422;
  
  public static final int mtrl_popupmenu_background_dark = 2131232423;
  
  public static final int mtrl_tabs_default_indicator = 2131232424;
  
  public static final int music = 2131232425;
  
  public static final int music_default_bg = 2131232426;
  
  public static final int music_small = 2131232427;
  
  public static final int my_link = 2131232428;
  
  public static final int my_link_inactive = 2131232429;
  
  public static final int nav_cart = 2131232431;
  
  public static final int nav_cart_sale = 2131232432;
  
  public static final int nav_cart_sale_p = 2131232433;
  
  public static final int navigation_empty_icon = 2131232434;
  
  public static final int nm_ok = 2131232435;
  
  public static final int nm_show_function = 2131232436;
  
  public static final int nm_status_bar_icon = 2131232437;
  
  public static final int no_app_to_boost = 2131232438;
  
  public static final int no_file = 2131232439;
  
  public static final int no_network = 2131232440;
  
  public static final int notification = 2131232442;
  
  public static final int notification_action_background = 2131232443;
  
  public static final int notification_bg = 2131232444;
  
  public static final int notification_bg_low = 2131232445;
  
  public static final int notification_bg_low_normal = 2131232446;
  
  public static final int notification_bg_low_pressed = 2131232447;
  
  public static final int notification_bg_normal = 2131232448;
  
  public static final int notification_bg_normal_pressed = 2131232449;
  
  public static final int notification_icon_background = 2131232450;
  
  public static final int notification_template_icon_bg = 2131232451;
  
  public static final int notification_template_icon_low_bg = 2131232452;
  
  public static final int notification_tile_bg = 2131232453;
  
  public static final int notify_panel_notification_icon_bg = 2131232454;
  
  public static final int num_oval = 2131232455;
  
  public static final int orange_oval = 2131232456;
  
  public static final int other = 2131232457;
  
  public static final int p_seekbar_thumb_normal = 2131232458;
  
  public static final int p_seekbar_thumb_pressed = 2131232459;
  
  public static final int parental_control = 2131232460;
  
  public static final int password_gone = 2131232461;
  
  public static final int password_visible = 2131232462;
  
  public static final int passwordview_button_background = 2131232463;
  
  /**
   * The four pattern button states, default, error, touched and touching, run from 2131232464 to
   * 2131232467. touched comes before touching because e sorts before i.
   */
  public static final int pattern_button_default = 2131232464;
  
  public static final int pattern_button_error = 2131232465;
  
  public static final int pattern_button_touched = 2131232466;
  
  public static final int pattern_button_touching = 2131232467;
  
  public static final int pdf = 2131232468;
  
  public static final int photo_up = 2131232471;
  
  public static final int photos_default = 2131232473;
  
  public static final int pic_default_bg = 2131232475;
  
  public static final int picture_audio = 2131232476;
  
  public static final int picture_back = 2131232477;
  
  public static final int picture_btn_music_shape = 2131232478;
  
  public static final int picture_checkbox_selector = 2131232479;
  
  public static final int picture_layer_progress = 2131232480;
  
  public static final int picture_sb_thumb = 2131232481;
  
  public static final int picture_warning = 2131232482;
  
  public static final int pitch_on = 2131232483;
  
  public static final int plugin_activity_loading = 2131232484;
  
  public static final int plugin_bg = 2131232485;
  
  public static final int pop_recover = 2131232486;
  
  public static final int popu_text_color_selector = 2131232487;
  
  public static final int ppt = 2131232488;
  
  public static final int preloaded_setting_popu_down = 2131232490;
  
  public static final int preloaded_setting_popu_up = 2131232491;
  
  public static final int process_add_to_lgnore = 2131232492;
  
  public static final int process_close_app = 2131232493;
  
  public static final int progress_black = 2131232495;
  
  public static final int progress_circle_image = 2131232496;
  
  public static final int progress_diy = 2131232497;
  
  public static final int progressbar_bg = 2131232498;
  
  public static final int progressbar_horizontal_download = 2131232499;
  
  public static final int qr_code = 2131232500;
  
  public static final int qr_code_share_the_apk = 2131232501;
  
  public static final int radio_off = 2131232502;
  
  public static final int radio_off_dr = 2131232503;
  
  public static final int radio_off_m = 2131232504;
  
  public static final int radio_on = 2131232505;
  
  public static final int radio_on_dr = 2131232506;
  
  public static final int radio_on_m = 2131232507;
  
  public static final int ratingbar_drawable = 2131232510;
  
  public static final int receive = 2131232514;
  
  public static final int receive_enable = 2131232515;
  
  public static final int receive_inactive = 2131232516;
  
  public static final int receive_label = 2131232517;
  
  public static final int receive_unenable = 2131232518;
  
  public static final int receiving = 2131232519;
  
  public static final int records = 2131232521;
  
  public static final int records_inactive = 2131232522;
  
  public static final int register_icon_up = 2131232533;
  
  public static final int sale_bg_users_say = 2131232537;
  
  public static final int sale_ic_25percent_off = 2131232538;
  
  public static final int sale_ic_bg_vip_sales = 2131232539;
  
  public static final int sale_nav = 2131232540;
  
  public static final int sat_item = 2131232541;
  
  public static final int sat_main = 2131232542;
  
  public static final int save_bg = 2131232543;
  
  public static final int scan_progress = 2131232544;
  
  public static final int scene_loading = 2131232546;
  
  public static final int scene_scanning_bg = 2131232547;
  
  public static final int secret_empty = 2131232548;
  
  /**
   * The seekbar group covers a bare progress, _default and _selected forms, then a bare thumb with
   * _down and _up forms, from 2131232549 to 2131232554.
   */
  public static final int seekbar_progress = 2131232549;
  
  public static final int seekbar_progress_default = 2131232550;
  
  public static final int seekbar_progress_selected = 2131232551;
  
  public static final int seekbar_thumb = 2131232552;
  
  public static final int seekbar_thumb_down = 2131232553;
  
  public static final int seekbar_thumb_up = 2131232554;
  
  public static final int sel = 2131232555;
  
  public static final int sel_qq = 2131232556;
  
  public static final int selector_dialog_btn = 2131232558;
  
  public static final int selector_main_menu_item = 2131232559;
  
  public static final int selector_radio = 2131232560;
  
  public static final int selector_radio_setting_fw_dr = 2131232561;
  
  public static final int selector_radio_setting_fw_m = 2131232562;
  
  public static final int send = 2131232563;
  
  public static final int send_inactive = 2131232564;
  
  public static final int send_label = 2131232565;
  
  public static final int setting_radio_dialog_bg = 2131232566;
  
  public static final int setting_radio_dialog_line = 2131232567;
  
  public static final int settings = 2131232568;
  
  public static final int shadow_layout = 2131232569;
  
  public static final int shape_point_normal = 2131232583;
  
  public static final int shape_point_select = 2131232584;
  
  public static final int shape_profile_titile_bg = 2131232585;
  
  public static final int share = 2131232586;
  
  public static final int share_icon = 2131232587;
  
  public static final int share_link = 2131232588;
  
  public static final int sideslip_mobile = 2131232589;
  
  public static final int space_divider_deep = 2131232590;
  
  public static final int splash = 2131232591;
  
  public static final int stars = 2131232592;
  
  public static final int steward_not_found = 2131232593;
  
  public static final int success1 = 2131232594;
  
  public static final int success2 = 2131232595;
  
  /**
   * The six tab_bg entries run from 2131232596 to 2131232601 in alphabetical order of their media
   * kinds: app, contact, file, movie, music, photos.
   */
  public static final int tab_bg_app = 2131232596;
  
  public static final int tab_bg_contact = 2131232597;
  
  public static final int tab_bg_file = 2131232598;
  
  public static final int tab_bg_movie = 2131232599;
  
  public static final int tab_bg_music = 2131232600;
  
  public static final int tab_bg_photos = 2131232601;
  
  public static final int tab_mylink_selector = 2131232602;
  
  public static final int tab_receive_selector = 2131232603;
  
  public static final int tab_records_selector = 2131232604;
  
  public static final int tab_send_selector = 2131232605;
  
  public static final int tab_text_bg = 2131232606;
  
  public static final int tab_text_selector = 2131232607;
  
  public static final int tab_title_selector = 2131232608;
  
  public static final int tab_vip_text_bg = 2131232609;
  
  public static final int test_custom_background = 2131232610;
  
  public static final int text_color_selector = 2131232611;
  
  public static final int textfiled = 2131232613;
  
  public static final int thumbnails = 2131232614;
  
  /**
   * toast_bg, toast_bg1 and toast_bg_1 are three distinct constants at 2131232615, 2131232616 and
   * 2131232617. toast_bg1 sorts before toast_bg_1 because the digit 1 is below the underscore.
   */
  public static final int toast_bg = 2131232615;
  
  public static final int toast_bg1 = 2131232616;
  
  public static final int toast_bg_1 = 2131232617;
  
  public static final int toast_bg_2 = 2131232618;
  
  public static final int toast_bg_3 = 2131232619;
  
  public static final int toast_bg_4 = 2131232620;
  
  public static final int tooltip_frame_dark = 2131232621;
  
  public static final int tooltip_frame_light = 2131232622;
  
  public static final int topmenu_icon_info = 2131232623;
  
  public static final int topmenu_icon_info_down = 2131232624;
  
  public static final int topmenu_icon_info_up = 2131232625;
  
  public static final int topmenu_icon_whitelist_gui = 2131232626;
  
  public static final int trans_more_back = 2131232627;
  
  /**
   * The connect fail, connect success and connecting frame runs are contiguous with one another.
   * Fail frame n is 2131232628 + n for n from 1 to 9, and success frame n is 2131232638 + n for n
   * from 1 to 9. In each case the bare name sits at the base value, so n = 0 returns the bare
   * drawable rather than a frame.
   */
  public static final int transfer_connect_fail = 2131232628;
  
  public static final int transfer_connect_fail_1 = 2131232629;
  
  public static final int transfer_connect_fail_2 = 2131232630;
  
  public static final int transfer_connect_fail_3 = 2131232631;
  
  public static final int transfer_connect_fail_4 = 2131232632;
  
  public static final int transfer_connect_fail_5 = 2131232633;
  
  public static final int transfer_connect_fail_6 = 2131232634;
  
  public static final int transfer_connect_fail_7 = 2131232635;
  
  public static final int transfer_connect_fail_8 = 2131232636;
  
  public static final int transfer_connect_fail_9 = 2131232637;
  
  public static final int transfer_connect_success = 2131232638;
  
  public static final int transfer_connect_success_1 = 2131232639;
  
  public static final int transfer_connect_success_2 = 2131232640;
  
  public static final int transfer_connect_success_3 = 2131232641;
  
  public static final int transfer_connect_success_4 = 2131232642;
  
  public static final int transfer_connect_success_5 = 2131232643;
  
  public static final int transfer_connect_success_6 = 2131232644;
  
  public static final int transfer_connect_success_7 = 2131232645;
  
  public static final int transfer_connect_success_8 = 2131232646;
  
  public static final int transfer_connect_success_9 = 2131232647;
  
  /**
   * connecting has only eight numbered frames, from 2131232649 to 2131232656, so frame n is
   * 2131232648 + n with n from 1 to 8. Using the nine-frame count of the other two runs would give
   * 2131232657, which is transfer_document.
   */
  public static final int transfer_connecting = 2131232648;
  
  public static final int transfer_connecting_1 = 2131232649;
  
  public static final int transfer_connecting_2 = 2131232650;
  
  public static final int transfer_connecting_3 = 2131232651;
  
  public static final int transfer_connecting_4 = 2131232652;
  
  public static final int transfer_connecting_5 = 2131232653;
  
  public static final int transfer_connecting_6 = 2131232654;
  
  public static final int transfer_connecting_7 = 2131232655;
  
  public static final int transfer_connecting_8 = 2131232656;
  
  public static final int transfer_document = 2131232657;
  
  public static final int transparent_button = 2131232658;
  
  public static final int transparent_button_pressed = 2131232659;
  
  public static final int tv_select_blue = 2131232660;
  
  public static final int tv_white_long = 2131232661;
  
  public static final int tvstyle_main_homemenu = 2131232662;
  
  public static final int twitter_edit_bg = 2131232663;
  
  public static final int twitter_header_bg = 2131232664;
  
  public static final int twitter_header_logo = 2131232665;
  
  public static final int txt = 2131232666;
  
  /**
   * The fourteen ucrop_ entries run without a gap from 2131232667 to 2131232680. The loader
   * appears in a still form and an _animated form at the end of the block.
   */
  public static final int ucrop_ic_angle = 2131232667;
  
  public static final int ucrop_ic_crop = 2131232668;
  
  public static final int ucrop_ic_cross = 2131232669;
  
  public static final int ucrop_ic_delete_photo = 2131232670;
  
  public static final int ucrop_ic_done = 2131232671;
  
  public static final int ucrop_ic_next = 2131232672;
  
  public static final int ucrop_ic_reset = 2131232673;
  
  public static final int ucrop_ic_rotate = 2131232674;
  
  public static final int ucrop_ic_scale = 2131232675;
  
  public static final int ucrop_oval_true = 2131232676;
  
  public static final int ucrop_shadow_upside = 2131232677;
  
  public static final int ucrop_vector_ic_crop = 2131232678;
  
  public static final int ucrop_vector_loader = 2131232679;
  
  public static final int ucrop_vector_loader_animated = 2131232680;
  
  public static final int umeng_common_gradient_green = 2131232681;
  
  public static final int umeng_common_gradient_orange = 2131232682;
  
  public static final int umeng_common_gradient_red = 2131232683;
  
  public static final int umeng_fb_arrow_right = 2131232684;
  
  public static final int umeng_fb_back_normal = 2131232685;
  
  public static final int umeng_fb_back_selected = 2131232686;
  
  public static final int umeng_fb_back_selector = 2131232687;
  
  public static final int umeng_fb_btn_bg_selector = 2131232688;
  
  public static final int umeng_fb_conversation_bg = 2131232689;
  
  public static final int umeng_fb_gradient_green = 2131232690;
  
  public static final int umeng_fb_gradient_orange = 2131232691;
  
  public static final int umeng_fb_gray_frame = 2131232692;
  
  public static final int umeng_fb_list_item = 2131232693;
  
  public static final int umeng_fb_list_item_pressed = 2131232694;
  
  public static final int umeng_fb_list_item_selector = 2131232695;
  
  public static final int umeng_fb_logo = 2131232696;
  
  public static final int umeng_fb_point_new = 2131232697;
  
  public static final int umeng_fb_point_normal = 2131232698;
  
  public static final int umeng_fb_reply_left_bg = 2131232699;
  
  public static final int umeng_fb_reply_right_bg = 2131232700;
  
  public static final int umeng_fb_see_list_normal = 2131232701;
  
  public static final int umeng_fb_see_list_pressed = 2131232702;
  
  public static final int umeng_fb_see_list_selector = 2131232703;
  
  public static final int umeng_fb_statusbar_icon = 2131232704;
  
  public static final int umeng_fb_submit_selector = 2131232705;
  
  public static final int umeng_fb_tick_normal = 2131232706;
  
  public static final int umeng_fb_tick_selected = 2131232707;
  
  public static final int umeng_fb_tick_selector = 2131232708;
  
  public static final int umeng_fb_top_banner = 2131232709;
  
  public static final int umeng_fb_write_normal = 2131232710;
  
  public static final int umeng_fb_write_pressed = 2131232711;
  
  public static final int umeng_fb_write_selector = 2131232712;
  
  /**
   * The update checkbox entries come in off and on sets, each with focused, bare and pressed
   * forms, from 2131232713 to 2131232718. off sorts before on throughout.
   */
  public static final int umeng_update_btn_check_off_focused_holo_light = 2131232713;
  
  public static final int umeng_update_btn_check_off_holo_light = 2131232714;
  
  public static final int umeng_update_btn_check_off_pressed_holo_light = 2131232715;
  
  public static final int umeng_update_btn_check_on_focused_holo_light = 2131232716;
  
  public static final int umeng_update_btn_check_on_holo_light = 2131232717;
  
  public static final int umeng_update_btn_check_on_pressed_holo_light = 2131232718;
  
  /**
   * The cancel and ok button backgrounds each have focused, normal, selector and tap forms, in
   * that textual order. Within each group the selector is the focused id plus two: 2131232721 for
   * cancel and 2131232727 for ok.
   */
  public static final int umeng_update_button_cancel_bg_focused = 2131232719;
  
  public static final int umeng_update_button_cancel_bg_normal = 2131232720;
  
  public static final int umeng_update_button_cancel_bg_selector = 2131232721;
  
  public static final int umeng_update_button_cancel_bg_tap = 2131232722;
  
  public static final int umeng_update_button_check_selector = 2131232723;
  
  public static final int umeng_update_button_close_bg_selector = 2131232724;
  
  public static final int umeng_update_button_ok_bg_focused = 2131232725;
  
  public static final int umeng_update_button_ok_bg_normal = 2131232726;
  
  public static final int umeng_update_button_ok_bg_selector = 2131232727;
  
  public static final int umeng_update_button_ok_bg_tap = 2131232728;
  
  public static final int umeng_update_close_bg_normal = 2131232729;
  
  public static final int umeng_update_close_bg_tap = 2131232730;
  
  public static final int umeng_update_dialog_bg = 2131232731;
  
  public static final int umeng_update_title_bg = 2131232732;
  
  public static final int umeng_update_wifi_disable = 2131232733;
  
  public static final int video = 2131232735;
  
  public static final int video_default_bg = 2131232736;
  
  public static final int video_icon = 2131232738;
  
  public static final int videos_default = 2131232739;
  
  public static final int view_appslock_dlg_tips = 2131232740;
  
  public static final int view_appslock_nolocked = 2131232741;
  
  public static final int view_compress_dlg_tips = 2131232742;
  
  public static final int view_splash_logo = 2131232743;
  
  public static final int view_wifi_connected = 2131232744;
  
  public static final int vip = 2131232745;
  
  public static final int vip_bg = 2131232746;
  
  public static final int vip_bg_select = 2131232747;
  
  public static final int vip_no = 2131232748;
  
  /**
   * The vpi__ names contain a double underscore, which is part of the identifier and must be
   * reproduced exactly. The four entries run from 2131232749 to 2131232752.
   */
  public static final int vpi__transfer_indicator = 2131232749;
  
  public static final int vpi__transfer_selected_holo = 2131232750;
  
  public static final int vpi__transfer_selected_pressed_holo = 2131232751;
  
  public static final int vpi__transfer_unselected_pressed_holo = 2131232752;
  
  /**
   * The previous constant is 2131232752 and this one is 2131232797, so the 44 values from
   * 2131232753 to 2131232796 have no name here. This is the widest gap in the final stretch of the
   * table.
   */
  public static final int whatsapp = 2131232797;
  
  public static final int white_app_delete = 2131232799;
  
  public static final int white_radius_100_bg = 2131232800;
  
  public static final int white_radius_bg = 2131232802;
  
  public static final int cydalin_banner = 2131232805;
  
  public static final int word = 2131232806;
  
  /**
   * word is 2131232806 and xia_down is 2131232841, leaving 34 unnamed values. The xia and you
   * entries then pair _down and _up forms at consecutive ids.
   */
  public static final int xia_down = 2131232841;
  
  public static final int xia_up = 2131232842;
  
  public static final int xls = 2131232843;
  
  public static final int you_down = 2131232844;
  
  public static final int you_up = 2131232845;
  
  public static final int zip = 2131232846;
  
  /**
   * At 2131232847 this is the highest value and the end of the table. It stays positive and below
   * Integer.MAX_VALUE, 2147483647, by 16250800, so comparisons or sorting of these ids as signed
   * ints behave as plain numeric order.
   */
  public static final int zip_default_bg = 2131232847;
}
