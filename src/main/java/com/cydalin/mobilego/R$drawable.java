/*
 * Maps 865 field names to distinct int values. Each is a public static final constant of one final
 * class that has no methods, so every use elsewhere is a plain read of a fixed number. Down the
 * list the values rise strictly, from 2131230790 at the top to 2131232847 at the end, and the
 * names run in character-code order, so a field's position and its value move together. There is
 * no mutable state and no call order to keep: any field may be read at any time. Because each
 * field is a constant variable, reading one does not start initialization of R$drawable.
 */
package com.cydalin.mobilego;

/**
 * Being final, R$drawable cannot be subclassed, so no subclass can add names alongside these or
 * hide them. No constructor is written, so Java supplies a public no-argument one. An instance
 * would still hold nothing of its own, because all 865 fields are static and are read through the
 * class name, as in R$drawable.abc_vector_test.
 */
public final class R$drawable {
    /**
     * Every later field holds a larger number than this first one, 2131230790, so no two fields
     * share a value. Any group of these fields can therefore serve as case labels in one switch
     * without a duplicate-label error, and Java accepts them as labels because each is a constant
     * variable. The final modifier makes any assignment to a field a compile error, so code
     * elsewhere can only read these values.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230790;
    /**
     * As constant variables, these values are copied into each class that reads them when that
     * class is compiled. Changing a number here reaches such a class only after it is built again.
     * Until then, it keeps comparing against the old number, and the two sides can disagree
     * silently.
     */
    public static final int abc_action_bar_item_background_material = 2131230791;
    public static final int abc_btn_borderless_material = 2131230792;
    public static final int abc_btn_check_material = 2131230793;
    /**
     * The step from 2131230793 above to 2131230795 here skips 2131230794, the first of many gaps
     * in the list. Fields that sit next to each other are therefore not always one apart. Code
     * must not derive one field from another by adding an offset, but must name each field it
     * needs.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230795;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230796;
    public static final int abc_btn_colored_material = 2131230797;
    public static final int abc_btn_default_mtrl_shape = 2131230798;
    public static final int abc_btn_radio_material = 2131230799;
    /**
     * Another skip, from 2131230799 to 2131230801. A loop that walks every integer between two of
     * these values will meet numbers, such as 2131230800, that match no field in this class. Any
     * lookup built over such a range has to treat those numbers as having no name here.
     */
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230801;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230802;
    /**
     * This field and the next 49, down to abc_spinner_textfield_background_material, hold
     * 2131230803 to 2131230852 with no gaps: 50 fields for 50 numbers. Inside that run,
     * subtracting 2131230803 from a value gives the field's place in the run, counting from zero.
     * The arithmetic stops holding one line after the run ends.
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
    /**
     * The _dark field comes before its _light partner in each pair here, as 2131230830 before
     * 2131230831, because 'd' sorts before 'l'. The same rule orders both list_selector pairs that
     * follow, for example 2131230832 and 2131230833.
     */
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
    /**
     * 2131230855 follows 2131230852, with 2131230853 and 2131230854 skipped, which ends the run of
     * 50 above. The run that starts here lasts only until abc_text_cursor_material at 2131230859.
     * After that, 2131230860 to 2131230862 are skipped before the next field.
     */
    public static final int abc_switch_thumb_material = 2131230855;
    public static final int abc_switch_track_mtrl_alpha = 2131230856;
    public static final int abc_tab_indicator_material = 2131230857;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230858;
    public static final int abc_text_cursor_material = 2131230859;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230863;
    public static final int abc_textfield_default_mtrl_alpha = 2131230864;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230865;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230866;
    public static final int abc_textfield_search_material = 2131230867;
    public static final int abc_vector_test = 2131230868;
    /**
     * The first name without the abc_ prefix takes 2131230870, skipping 2131230869 after
     * abc_vector_test. Moving from one name prefix to the next does not reset or realign the
     * numbering. Values simply keep rising in the names' sorted order.
     */
    public static final int account_arrow = 2131230870;
    public static final int account_background = 2131230871;
    public static final int account_bulb_icon_up = 2131230873;
    public static final int account_default_head_portrait = 2131230874;
    public static final int add_game_btn_down = 2131230878;
    public static final int add_game_btn_selector = 2131230879;
    public static final int add_up = 2131230880;
    public static final int addnew = 2131230881;
    public static final int advanced_qrcode_tip_text_bg = 2131230884;
    /**
     * The eight anim_floatwindow_bubble fields hold 2131230886 to 2131230893, one apart, in suffix
     * order. Their suffixes are single digits, so the text order of the names matches numeric
     * order here. Reading _1 through _8 by name yields rising values, and _8 minus _1 is exactly
     * 7.
     */
    public static final int anim_floatwindow_bubble_1 = 2131230886;
    public static final int anim_floatwindow_bubble_2 = 2131230887;
    public static final int anim_floatwindow_bubble_3 = 2131230888;
    public static final int anim_floatwindow_bubble_4 = 2131230889;
    public static final int anim_floatwindow_bubble_5 = 2131230890;
    public static final int anim_floatwindow_bubble_6 = 2131230891;
    public static final int anim_floatwindow_bubble_7 = 2131230892;
    public static final int anim_floatwindow_bubble_8 = 2131230893;
    public static final int apk_default_bg = 2131230895;
    public static final int app_checkbox_style = 2131230897;
    public static final int app_down = 2131230898;
    /**
     * The next field jumps from 2131230923 to 2131230977, skipping the 53 numbers 2131230924
     * through 2131230976. It is one of the wider holes in the list. Any value in that span read
     * from elsewhere matches none of these names.
     */
    public static final int arrows = 2131230923;
    /**
     * A stem field sits directly before its _normal and _pressed forms: 2131230977, 2131230978 and
     * 2131230979. A name sorts before any longer name it is a prefix of. Likewise, the _share_app
     * stem at 2131230981 precedes its _normal at 2131230982 and _pressed at 2131230983.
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
    /**
     * 2131230997 follows 2131230986, skipping ten numbers, and the next run lasts only two fields.
     * The bg_common fields below then start at 2131231018, after a further skip of 19.
     */
    public static final int bg_appslock_edittext = 2131230997;
    public static final int bg_appslock_spinner = 2131230998;
    public static final int bg_common_black_with_round_cornner = 2131231018;
    public static final int bg_common_blue_with_round_cornner = 2131231019;
    public static final int bg_common_blue_with_round_cornner_normal = 2131231020;
    public static final int bg_common_blue_with_round_cornner_pressed = 2131231021;
    public static final int bg_common_gallery_folder = 2131231022;
    public static final int bg_common_gvitem_videoplay = 2131231023;
    public static final int bg_common_viewhead = 2131231024;
    public static final int bg_common_viewhead_low = 2131231025;
    public static final int bg_common_white_with_round_cornner = 2131231028;
    /**
     * The four bg_earse_working fields hold 2131231045 to 2131231048: _center, _done, _pb1 and
     * _pb2 in character order. Here _pb1 precedes _pb2 because '1' sorts before '2'.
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
    /**
     * Eight fields run unbroken from 2131231102 to 2131231109. Within the apcreate group the
     * suffixes _done, _failed, _in, _mid and _out appear in alphabetical order, not in any order
     * their meaning might suggest.
     */
    public static final int bg_transfer_apcreate_done = 2131231102;
    public static final int bg_transfer_apcreate_failed = 2131231103;
    public static final int bg_transfer_apcreate_in = 2131231104;
    public static final int bg_transfer_apcreate_mid = 2131231105;
    public static final int bg_transfer_apcreate_out = 2131231106;
    public static final int bg_transfer_apscan = 2131231107;
    public static final int bg_transfer_apscan_wave = 2131231108;
    public static final int bg_transfer_no_records = 2131231109;
    public static final int big_blue_btn_selector = 2131231132;
    public static final int blue_dot = 2131231135;
    public static final int boost_dlg_logo = 2131231139;
    /**
     * Lines from here to btn_auto_start_manager_up hold 16 unbroken values, 2131231146 to
     * 2131231161. Each three-field group shares a stem and then lists _down before _up, because
     * 'd' sorts before 'u'. For example, btn_auto_start_info is 2131231156, _down is 2131231157
     * and _up is 2131231158.
     */
    public static final int btn_app_add_selector = 2131231146;
    public static final int btn_appmgr_sort_nor = 2131231147;
    public static final int btn_appmgr_sort_press = 2131231148;
    public static final int btn_apps_recommend_done = 2131231149;
    public static final int btn_apps_recommend_download = 2131231150;
    public static final int btn_apps_recommend_download_down = 2131231151;
    public static final int btn_apps_recommend_download_up = 2131231152;
    public static final int btn_auto_start_disabe_k = 2131231153;
    public static final int btn_auto_start_disabe_k_down = 2131231154;
    public static final int btn_auto_start_disabe_k_up = 2131231155;
    public static final int btn_auto_start_info = 2131231156;
    public static final int btn_auto_start_info_down = 2131231157;
    public static final int btn_auto_start_info_up = 2131231158;
    public static final int btn_auto_start_manager = 2131231159;
    public static final int btn_auto_start_manager_down = 2131231160;
    public static final int btn_auto_start_manager_up = 2131231161;
    /**
     * Four fields share the btn_blue_short stem, at 2131231164 to 2131231167. Their suffixes come
     * in the order _dis, _nor, _press because 'd' sorts before 'n', which sorts before 'p'. The
     * bare stem comes first, as the shortest name.
     */
    public static final int btn_blue_short = 2131231164;
    public static final int btn_blue_short_dis = 2131231165;
    public static final int btn_blue_short_nor = 2131231166;
    public static final int btn_blue_short_press = 2131231167;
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
    /**
     * btn_guide takes 2131231189, skipping 2131231188 after btn_deepclean_savemore. The three
     * btn_guide fields then run to 2131231191 before three more numbers are skipped.
     */
    public static final int btn_guide = 2131231189;
    public static final int btn_guide_normal = 2131231190;
    public static final int btn_guide_pressed = 2131231191;
    /**
     * This run of 16 holds 2131231195 to 2131231210. Stems step by three at first: appmanager
     * 2131231195, autostartmanager 2131231198, boost 2131231201 and deepclean 2131231204.
     * btn_main_homemenu at 2131231207 has no _nor or _press partners, so the optimize stem lands
     * on 2131231208, not on 2131231207 where the three-step pattern would put it.
     */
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
    public static final int btn_main_homemenu = 2131231207;
    public static final int btn_main_optimize = 2131231208;
    public static final int btn_main_optimize_nor = 2131231209;
    public static final int btn_main_optimize_press = 2131231210;
    /**
     * Four regular triples fill 2131231214 to 2131231225, with stems at 2131231214, 2131231217,
     * 2131231220 and 2131231223. Each stem is followed by its _nor and then _press form. In this
     * block only, a stem plus one gives _nor and plus two gives _press.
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
    public static final int btn_return = 2131231230;
    public static final int btn_return_normal = 2131231231;
    public static final int btn_return_pressed = 2131231232;
    public static final int btn_scanner_recommend = 2131231236;
    public static final int btn_scanner_tofile = 2131231237;
    public static final int btn_sort = 2131231239;
    /**
     * From here to btn_white_press the values run unbroken for 31 fields, 2131231240 to
     * 2131231270. This is one of the longer gap-free stretches in the file.
     */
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
    /**
     * checkbox_off is 2131231312 and checkbox_on is 2131231313, since 'f' sorts before 'n'.
     * checkbox_style then skips 2131231314 and takes 2131231315.
     */
    public static final int checkbox_off = 2131231312;
    public static final int checkbox_on = 2131231313;
    public static final int checkbox_style = 2131231315;
    public static final int choose_down = 2131231326;
    public static final int choose_up = 2131231327;
    /**
     * The clean_b, clean_f, clean_h and other single-letter stems are split by the two
     * clean_detail fields at 2131231330 and 2131231331. That is because 'd' falls between 'b' and
     * 'f'. The ten fields still run unbroken from 2131231329 to 2131231338.
     */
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
    public static final int close_btn_down = 2131231342;
    public static final int close_btn_normal = 2131231343;
    public static final int close_btn_selector = 2131231344;
    /**
     * Nineteen fields run unbroken from 2131231349 to 2131231367. Within each _dark or _light
     * group, the bare form comes first, then _focused, _normal and _normal_background, so a longer
     * name always follows the name it extends. _disabled sorts between the _dark and _light
     * groups.
     */
    public static final int common_full_open_on_phone = 2131231349;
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
    public static final int corners_bg = 2131231374;
    public static final int data_monitor_bar_bg = 2131231378;
    public static final int data_monitor_down = 2131231379;
    public static final int data_plan_month_shape = 2131231380;
    public static final int data_plan_week_selector = 2131231381;
    public static final int datamonitor_tips = 2131231382;
    public static final int debug_tip_1 = 2131231383;
    public static final int debug_tip_2 = 2131231384;
    public static final int debug_tip_3 = 2131231385;
    public static final int deep_clean_save_more_up = 2131231386;
    public static final int deep_clean_save_more_up_press = 2131231387;
    public static final int delete_up = 2131231397;
    public static final int deskpop_bg = 2131231403;
    public static final int deskpop_loading = 2131231404;
    public static final int deskpop_m = 2131231405;
    /**
     * From here to digital_zero_nor, 33 fields hold 2131231415 to 2131231447 in groups of stem,
     * _down and _nor. The stems follow the spelled-out words, not digit value. digital_eight is
     * 2131231418, digital_one is 2131231430 and digital_zero is 2131231447. Mapping a key's digit
     * to one of these fields must use an explicit table of names, never digit arithmetic.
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
    public static final int digital_zero = 2131231445;
    public static final int digital_zero_down = 2131231446;
    public static final int digital_zero_nor = 2131231447;
    /**
     * divider follows digital_zero_nor directly at 2131231448, because 'g' in digital sorts before
     * 'v' in divider. The first run of the divider names is over by 2131231449.
     */
    public static final int divider = 2131231448;
    public static final int divider_deep = 2131231449;
    public static final int dlg_logo = 2131231451;
    public static final int earse_button_arrow = 2131231457;
    /**
     * expand_up takes 2131231549, skipping the 91 numbers 2131231458 through 2131231548 after
     * earse_button_arrow. No field in this class holds a value in that span.
     */
    public static final int expand_up = 2131231549;
    public static final int explorer_album_bg = 2131231550;
    public static final int explorer_blue_selected = 2131231551;
    public static final int explorer_white_unselected = 2131231552;
    public static final int fab_bg_mini = 2131231553;
    public static final int fab_bg_normal = 2131231554;
    /**
     * From here to fanshanp_item_selector, 52 fields hold 2131231557 to 2131231608 with no gaps.
     * It is the second-longest run in the list.
     */
    public static final int fan_item_add_down = 2131231557;
    public static final int fan_item_add_selector = 2131231558;
    public static final int fan_item_add_up = 2131231559;
    public static final int fan_item_delete_up = 2131231560;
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
    /**
     * fan_quick_show_3g is 2131231578, exactly 17 above fan_quick_choose_3g at 2131231561. The
     * same distance holds for bluetooth (2131231562 and 2131231579) and brightness (2131231563 and
     * 2131231580). The four brightness variants below then push every later show field further
     * off. calculator is 2131231564 for choose but 2131231585 for show, 21 apart.
     */
    public static final int fan_quick_show_3g = 2131231578;
    public static final int fan_quick_show_bluetooth = 2131231579;
    public static final int fan_quick_show_brightness = 2131231580;
    /**
     * The brightness suffixes run _100, _25, _50, _75 in text order: _100 gets 2131231581 and _75
     * gets 2131231584. A loop that expects the values to climb with the percentage would therefore
     * read _100 as the lowest.
     */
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
    public static final int fan_quick_show_ring_quiet = 2131231593;
    public static final int fan_quick_show_rotate = 2131231594;
    public static final int fan_quick_show_setting = 2131231595;
    public static final int fan_quick_show_speedup = 2131231596;
    public static final int fan_quick_show_speedup_blue = 2131231597;
    public static final int fan_quick_show_speedup_ok = 2131231598;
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
    /**
     * The eleven file_ fields hold 2131231611 to 2131231621, one apart, in alphabetical order of
     * their suffixes, from _chm through _xls.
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
    public static final int floatwindow_bubble = 2131231624;
    public static final int floatwindow_setting_tip = 2131231625;
    public static final int game_speed_flag = 2131231629;
    public static final int game_tip_logo = 2131231630;
    public static final int googleg_disabled_color_18 = 2131231633;
    public static final int googleg_standard_color_18 = 2131231634;
    public static final int gray_dot = 2131231635;
    public static final int guide_dot_select = 2131231638;
    public static final int guide_dot_unselect = 2131231639;
    public static final int ic_about_copyright = 2131231658;
    public static final int ic_about_facebook_normal = 2131231660;
    public static final int ic_about_facebook_press = 2131231661;
    public static final int ic_about_logo = 2131231662;
    public static final int ic_about_twitter_normal = 2131231663;
    public static final int ic_about_twitter_press = 2131231664;
    public static final int ic_appsboost_boosted = 2131231669;
    public static final int ic_appsboost_defaulticon = 2131231670;
    public static final int ic_appsboost_delete = 2131231671;
    public static final int ic_appsboost_rocket = 2131231672;
    public static final int ic_appslock_locked = 2131231673;
    public static final int ic_appslock_note = 2131231674;
    public static final int ic_appslock_password_error = 2131231675;
    public static final int ic_appslock_password_inputing = 2131231676;
    public static final int ic_auto_start_empty = 2131231684;
    public static final int ic_boost_buble_float_window = 2131231690;
    public static final int ic_boost_buble_float_window_right = 2131231691;
    public static final int ic_boost_done_buble_float_window = 2131231692;
    public static final int ic_boost_done_buble_float_window_right = 2131231693;
    /**
     * The ic_common and ic_connect fields from here to ic_connect_wifi_scan hold 25 unbroken
     * values, 2131231719 to 2131231743. 2131231744 is then skipped before
     * ic_deep_clean_background.
     */
    public static final int ic_common_arrow = 2131231719;
    public static final int ic_common_item_add = 2131231720;
    public static final int ic_common_item_remove = 2131231721;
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
     * The six wifi_connecting fields hold 2131231737 to 2131231742, one apart, in suffix order,
     * since the suffixes are single digits.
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
     * ic_deep_clean_success is 2131231756. The fifteen fields _success60001 through _success60015
     * follow at 2131231757 to 2131231771, one apart.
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
     * _success9 holds 2131231772, after _success60015 at 2131231771, because '9' sorts after '6'
     * as a character. A name's numeric suffix does not tell where its value falls among the
     * others.
     */
    public static final int ic_deep_clean_success9 = 2131231772;
    public static final int ic_deep_clean_success_bg = 2131231773;
    public static final int ic_deep_clean_type_ad = 2131231774;
    public static final int ic_deep_clean_type_apk = 2131231775;
    public static final int ic_deep_clean_type_app_cache = 2131231776;
    public static final int ic_deep_clean_type_big = 2131231777;
    public static final int ic_deep_clean_type_privacy = 2131231778;
    public static final int ic_deep_clean_type_system_cache = 2131231779;
    public static final int ic_deep_clean_type_thumbnail = 2131231780;
    public static final int ic_deep_clean_type_uninstall_remain = 2131231781;
    public static final int ic_dialog_emailcollect = 2131231795;
    public static final int ic_facebook = 2131231802;
    public static final int ic_fan_add_pop_ok = 2131231803;
    /**
     * Each _alpha field sits one above its stem: 2131231845 and 2131231846, 2131231847 and
     * 2131231848, then 2131231849 and 2131231850. The stems themselves are ordered _left, _m,
     * _right by character.
     */
    public static final int ic_floatwindow_default_left = 2131231845;
    public static final int ic_floatwindow_default_left_alpha = 2131231846;
    public static final int ic_floatwindow_default_m = 2131231847;
    public static final int ic_floatwindow_default_m_alpha = 2131231848;
    public static final int ic_floatwindow_default_right = 2131231849;
    public static final int ic_floatwindow_default_right_alpha = 2131231850;
    /**
     * The six drop fields hold 2131231851 to 2131231856 in suffix order. This run continues
     * unbroken through ic_floatwindow_touch_upward at 2131231860.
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
    /**
     * ic_launcher is 2131231897, while ic_launcher_background is 2131231902, four numbers further
     * on. A stem and its longer forms are neighbours in name order, but their values need not be
     * adjacent.
     */
    public static final int ic_launcher = 2131231897;
    public static final int ic_launcher_background = 2131231902;
    public static final int ic_launcher_foreground = 2131231903;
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
    public static final int ic_notification_disable = 2131231936;
    public static final int ic_notification_dumb_bell = 2131231938;
    public static final int ic_notification_enable = 2131231939;
    public static final int ic_optimize_complete = 2131231941;
    public static final int ic_optimize_item_loading = 2131231942;
    public static final int ic_optimize_tiplight = 2131231943;
    public static final int ic_privacy_content = 2131231954;
    /**
     * ic_qrcord_black takes 2131232016, skipping the 61 numbers 2131231955 through 2131232015
     * after ic_privacy_content.
     */
    public static final int ic_qrcord_black = 2131232016;
    public static final int ic_quick_toast_bluetooth = 2131232020;
    /**
     * The bright suffixes run _100, _25, _50, _75, _auto at 2131232021 to 2131232025. _auto comes
     * last because letters sort after digits.
     */
    public static final int ic_quick_toast_bright_100 = 2131232021;
    public static final int ic_quick_toast_bright_25 = 2131232022;
    public static final int ic_quick_toast_bright_50 = 2131232023;
    public static final int ic_quick_toast_bright_75 = 2131232024;
    public static final int ic_quick_toast_bright_auto = 2131232025;
    public static final int ic_quick_toast_filghtmode = 2131232026;
    public static final int ic_quick_toast_mobiledata = 2131232027;
    public static final int ic_quick_toast_ring = 2131232028;
    public static final int ic_quick_toast_ring_slience = 2131232029;
    public static final int ic_quick_toast_ring_vibrate = 2131232030;
    public static final int ic_quick_toast_rotate = 2131232031;
    public static final int ic_quick_toast_turn_off = 2131232032;
    public static final int ic_quick_toast_turn_on = 2131232033;
    public static final int ic_quick_toast_wifi = 2131232034;
    public static final int ic_right_arrow = 2131232041;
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
    public static final int ic_super_doctor_float_window = 2131232080;
    public static final int ic_super_doctor_float_window_right = 2131232081;
    public static final int ic_transfer_apcreate_done = 2131232084;
    public static final int ic_transfer_apscan_device = 2131232085;
    public static final int ic_twitter = 2131232088;
    /**
     * From here to icon, 44 fields hold 2131232101 to 2131232144 with no gaps.
     */
    public static final int ico_common_list_item_check_off = 2131232101;
    public static final int ico_common_list_item_check_on = 2131232102;
    public static final int ico_common_list_moreoverflow_normal = 2131232103;
    public static final int ico_common_list_moreoverflow_pressed = 2131232104;
    public static final int ico_common_list_moreoverflow_selector = 2131232105;
    public static final int ico_common_video_album = 2131232106;
    public static final int ico_compress_img = 2131232107;
    /**
     * Six stems each have _normal, _pressed and _selector forms in that order, as 'n' sorts before
     * 'p', which sorts before 's'. Together they fill 2131232108 through 2131232125. Within this
     * block, the _selector field is always two above its _normal field.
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
    /**
     * icon at 2131232144 sorts after ico_you because '_' sorts before 'n'. For the same reason,
     * every ico_ name lies above it.
     */
    public static final int icon = 2131232144;
    /**
     * icon_arrow is 2131232264, skipping the 119 numbers 2131232145 through 2131232263. It is the
     * widest hole between two neighbouring fields anywhere in this list.
     */
    public static final int icon_arrow = 2131232264;
    public static final int icon_email = 2131232270;
    public static final int icon_notice = 2131232273;
    public static final int icon_notice_2 = 2131232274;
    public static final int icon_notice_3 = 2131232275;
    public static final int icon_password = 2131232277;
    public static final int icon_path_arrow_big = 2131232278;
    public static final int icon_promotion_user = 2131232279;
    public static final int icon_promotion_user_dis = 2131232280;
    public static final int icon_promotion_user_down = 2131232281;
    public static final int icon_promotion_user_up = 2131232282;
    public static final int icon_shortcut = 2131232283;
    public static final int image_icon_bg = 2131232297;
    public static final int ime_btn_selector = 2131232299;
    public static final int ime_button_down = 2131232300;
    public static final int ime_button_up = 2131232301;
    public static final int ime_icon = 2131232302;
    public static final int ime_logo = 2131232303;
    public static final int img_picture_group_mark_hot = 2131232308;
    public static final int img_savespace_still_strip = 2131232309;
    public static final int instagram = 2131232317;
    public static final int jiasu = 2131232322;
    public static final int junk_pinned_header_bg = 2131232323;
    public static final int kuang = 2131232325;
    public static final int lansean_down = 2131232329;
    public static final int lansean_up = 2131232330;
    public static final int line = 2131232333;
    public static final int list_divder = 2131232337;
    public static final int loading = 2131232363;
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
    public static final int md_back_off = 2131232399;
    public static final int md_back_on = 2131232400;
    public static final int md_switch_thumb_disable = 2131232401;
    public static final int md_switch_thumb_on_normal = 2131232402;
    public static final int md_switch_thumb_on_pressed = 2131232403;
    public static final int md_thumb = 2131232404;
    public static final int mobilego_logo = 2131232409;
    public static final int more_products = 2131232412;
    public static final int moren = 2131232413;
    public static final int morentishi = 2131232414;
    public static final int music_default_bg = 2131232426;
    public static final int nm_ok = 2131232435;
    public static final int nm_show_function = 2131232436;
    public static final int nm_status_bar_icon = 2131232437;
    public static final int no_app_to_boost = 2131232438;
    public static final int notification = 2131232442;
    /**
     * The twelve fields from notification_action_background to notify_panel_notification_icon_bg
     * hold 2131232443 to 2131232454 unbroken. The bare notification sits four numbers earlier, at
     * 2131232442.
     */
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
    public static final int parental_control = 2131232460;
    public static final int passwordview_button_background = 2131232463;
    public static final int pattern_button_default = 2131232464;
    public static final int pattern_button_error = 2131232465;
    public static final int pattern_button_touched = 2131232466;
    public static final int pattern_button_touching = 2131232467;
    public static final int photo_up = 2131232471;
    public static final int photos_default = 2131232473;
    public static final int pic_default_bg = 2131232475;
    public static final int pitch_on = 2131232483;
    public static final int plugin_activity_loading = 2131232484;
    public static final int plugin_bg = 2131232485;
    public static final int popu_text_color_selector = 2131232487;
    /**
     * The values step 2131232490, 2131232491, 2131232492 and 2131232493, then skip two to reach
     * 2131232496. Even a short stretch of consecutive names can hide a gap.
     */
    public static final int preloaded_setting_popu_down = 2131232490;
    public static final int preloaded_setting_popu_up = 2131232491;
    public static final int process_add_to_lgnore = 2131232492;
    public static final int process_close_app = 2131232493;
    public static final int progress_circle_image = 2131232496;
    public static final int progress_diy = 2131232497;
    public static final int qr_code_share_the_apk = 2131232501;
    /**
     * radio_off and its _dr and _m forms take 2131232502 to 2131232504, and radio_on and its forms
     * take 2131232505 to 2131232507. Off precedes on because 'f' sorts before 'n'.
     */
    public static final int radio_off = 2131232502;
    public static final int radio_off_dr = 2131232503;
    public static final int radio_off_m = 2131232504;
    public static final int radio_on = 2131232505;
    public static final int radio_on_dr = 2131232506;
    public static final int radio_on_m = 2131232507;
    public static final int ratingbar_drawable = 2131232510;
    public static final int register_icon_up = 2131232533;
    public static final int sat_item = 2131232541;
    public static final int sat_main = 2131232542;
    /**
     * Nine fields run unbroken from 2131232546 to 2131232554. Its last three are seekbar_thumb,
     * _down and _up, in that order.
     */
    public static final int scene_loading = 2131232546;
    public static final int scene_scanning_bg = 2131232547;
    public static final int secret_empty = 2131232548;
    public static final int seekbar_progress = 2131232549;
    public static final int seekbar_progress_default = 2131232550;
    public static final int seekbar_progress_selected = 2131232551;
    public static final int seekbar_thumb = 2131232552;
    public static final int seekbar_thumb_down = 2131232553;
    public static final int seekbar_thumb_up = 2131232554;
    public static final int selector_dialog_btn = 2131232558;
    public static final int selector_main_menu_item = 2131232559;
    public static final int selector_radio = 2131232560;
    public static final int selector_radio_setting_fw_dr = 2131232561;
    public static final int selector_radio_setting_fw_m = 2131232562;
    public static final int setting_radio_dialog_bg = 2131232566;
    public static final int setting_radio_dialog_line = 2131232567;
    public static final int sideslip_mobile = 2131232589;
    public static final int space_divider_deep = 2131232590;
    public static final int steward_not_found = 2131232593;
    public static final int success1 = 2131232594;
    public static final int success2 = 2131232595;
    public static final int text_color_selector = 2131232611;
    /**
     * toast_bg is 2131232615, toast_bg1 is 2131232616 and toast_bg_1 is 2131232617. '1' sorts
     * before '_', so the name without the underscore comes first, although both end in 1.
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
    /**
     * From here to transfer_connecting_8, 29 fields hold 2131232628 to 2131232656 unbroken. The
     * fail group of ten comes first, then the success group of ten, then the connecting group of
     * nine. transfer_connecting sorts after transfer_connect_success because '_' sorts before 'i'.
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
     * The connecting group has one stem and eight numbered forms, 2131232648 to 2131232656. _8 is
     * its last field, while the fail and success groups each run to _9.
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
    public static final int tv_white_long = 2131232661;
    public static final int tvstyle_main_homemenu = 2131232662;
    public static final int twitter_edit_bg = 2131232663;
    public static final int twitter_header_bg = 2131232664;
    public static final int twitter_header_logo = 2131232665;
    /**
     * From here to the field at 2131232733, 53 fields hold 2131232681 to 2131232733 with no gaps,
     * the longest unbroken run in the list.
     */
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
    public static final int umeng_update_btn_check_off_focused_holo_light = 2131232713;
    public static final int umeng_update_btn_check_off_holo_light = 2131232714;
    public static final int umeng_update_btn_check_off_pressed_holo_light = 2131232715;
    public static final int umeng_update_btn_check_on_focused_holo_light = 2131232716;
    public static final int umeng_update_btn_check_on_holo_light = 2131232717;
    public static final int umeng_update_btn_check_on_pressed_holo_light = 2131232718;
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
    public static final int video_default_bg = 2131232736;
    public static final int video_icon = 2131232738;
    public static final int videos_default = 2131232739;
    public static final int view_appslock_dlg_tips = 2131232740;
    public static final int view_appslock_nolocked = 2131232741;
    public static final int view_compress_dlg_tips = 2131232742;
    public static final int view_splash_logo = 2131232743;
    public static final int view_wifi_connected = 2131232744;
    /**
     * The four fields with the doubled underscore hold 2131232749 to 2131232752, skipping
     * 2131232745 through 2131232748 after view_wifi_connected. The doubled underscore is part of
     * each name and has to be written exactly so when referenced.
     */
    public static final int vpi__transfer_indicator = 2131232749;
    public static final int vpi__transfer_selected_holo = 2131232750;
    public static final int vpi__transfer_selected_pressed_holo = 2131232751;
    public static final int vpi__transfer_unselected_pressed_holo = 2131232752;
    /**
     * The value 2131232797 follows 2131232752, skipping 44 numbers. It is the last wide hole
     * before the end of the list.
     */
    public static final int whatsapp = 2131232797;
    public static final int white_app_delete = 2131232799;
    public static final int cydalin_banner = 2131232805;
    public static final int xia_down = 2131232841;
    public static final int xia_up = 2131232842;
    public static final int you_down = 2131232844;
    public static final int you_up = 2131232845;
    /**
     * The last value, 2131232847, is 2057 above the first, so the 865 fields span 2058 integers
     * and 1193 of those match no field. It lies 16250800 below Integer.MAX_VALUE, so every value
     * here fits in an int as a positive number.
     */
    public static final int zip_default_bg = 2131232847;
}
