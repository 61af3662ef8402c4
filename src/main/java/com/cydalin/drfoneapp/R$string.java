/*
 * Assigns every named string entry a distinct int identifier, the value Android code hands to
 * resource lookups such as getString to fetch the text. The numbers start at 2131951616 and rise
 * by exactly one per field in declaration order, ending at 2131954158, so there are 2543 fields
 * and no two share a value. There are no methods and no mutable state. Every field is a static
 * final int with a constant initializer, so javac copies the number into each class that names it,
 * and a changed value reaches a caller only once that caller is recompiled too. Names are
 * case-sensitive and many come in near-duplicate families, each with its own number (Save and
 * save, cancel and cancel_not_translate, friday with friday_letter and friday_short), so spelling
 * the name exactly is what selects the intended text.
 */
package com.cydalin.drfoneapp;

/**
 * Final and holding only static constants, so it keeps no per-instance state and cannot be
 * extended. Because each field is a compile-time constant, a reference elsewhere is replaced by
 * the number itself and does not even need this class loaded at run time. Being constants, the
 * fields can also serve as case labels in a switch, and the strictly rising values guarantee no
 * two labels collide.
 */
public final class R$string {
  /**
   * Base of the whole table: 2131951616 is 0x7F130000 in hex, and every later field equals this
   * plus its zero-based position, so the last field at position 2542 (0x9EE) is 0x7F1309EE. All
   * values therefore share the same upper 16 bits 0x7F13, and none is 0, so code that treats 0 as
   * "no string" can never mistake a real entry for it.
   */
  public static final int ActivityMain____ = 2131951616;
  
  public static final int ActivityMain_Apply = 2131951617;
  
  public static final int ActivityMain_Lat = 2131951618;
  
  public static final int ActivityMain_Long = 2131951619;
  
  public static final int ActivityMain_Stop = 2131951620;
  
  public static final int ActivityMore_Bugs = 2131951621;
  
  public static final int ActivityMore_Copyright = 2131951622;
  
  public static final int ActivityMore_HowManyTimes = 2131951623;
  
  public static final int ActivityMore_HowToInstructions = 2131951624;
  
  public static final int ActivityMore_HowToTittle = 2131951625;
  
  public static final int ActivityMore_IconLicense = 2131951626;
  
  public static final int ActivityMore_SourceCode = 2131951627;
  
  public static final int ActivityMore_TimeInterval = 2131951628;
  
  /**
   * After (2131951629) and Before (2131951633) are four apart, not adjacent, because All,
   * ApplyMockBroadRec_Closed and ApplyMockBroadRec_MockNotApplied fall between them; code must
   * name each entry rather than step from one to another.
   */
  public static final int After = 2131951629;
  
  /**
   * All (2131951630) is a different entry from lowercase all (2131951816) and from
   * all_not_translate (2131951819), which are separated by all_caps_agree and all_caps_cancel;
   * swapping the case silently selects another text.
   */
  public static final int All = 2131951630;
  
  public static final int ApplyMockBroadRec_Closed = 2131951631;
  
  public static final int ApplyMockBroadRec_MockNotApplied = 2131951632;
  
  public static final int Before = 2131951633;
  
  public static final int Clone = 2131951634;
  
  public static final int Continue = 2131951635;
  
  public static final int Date_modified = 2131951636;
  
  /**
   * Download is 2131951637, while lowercase download is 2131952348 and download_files 2131952349;
   * the two spellings are unrelated numbers, so changing the capital letter in a caller changes
   * which text appears.
   */
  public static final int Download = 2131951637;
  
  public static final int Enhance = 2131951638;
  
  public static final int From = 2131951639;
  
  public static final int InHalfYear = 2131951640;
  
  public static final int InMonth = 2131951641;
  
  public static final int InQuarter = 2131951642;
  
  public static final int InWeek = 2131951643;
  
  /**
   * Language (2131951644) and language (2131952756) differ by 1112; both exist, so the compiler
   * accepts either spelling and only the displayed text reveals a wrong choice.
   */
  public static final int Language = 2131951644;
  
  /**
   * Leave is 2131951645; lowercase leave is 2131952768 and its leave_not_translate twin is the
   * very next value, 2131952769.
   */
  public static final int Leave = 2131951645;
  
  public static final int Limited_Offer = 2131951646;
  
  /**
   * Four loading-like entries exist with separate numbers: Loading 2131951647, _loading
   * 2131951691, loading 2131952798 and loadingdata 2131952802. None can be derived from another.
   */
  public static final int Loading = 2131951647;
  
  public static final int MainActivity_MockApplied = 2131951648;
  
  public static final int MainActivity_MockLocRunning = 2131951649;
  
  public static final int MainActivity_MockNotApplied = 2131951650;
  
  public static final int MainActivity_MockStopped = 2131951651;
  
  public static final int MainActivity_NoLatLong = 2131951652;
  
  public static final int Mirror = 2131951653;
  
  public static final int Network_Error = 2131951654;
  
  public static final int No_App_Found = 2131951655;
  
  public static final int No_more_content = 2131951656;
  
  public static final int Open = 2131951657;
  
  /**
   * Other (2131951658) and other (2131953134) are distinct; a caller referring to one cannot reach
   * the other by arithmetic, since 1476 unrelated entries lie between them.
   */
  public static final int Other = 2131951658;
  
  public static final int Password_setting_error = 2131951659;
  
  /**
   * Photo and Photos are adjacent (2131951660, 2131951661), but lowercase photo (2131953212) and
   * photos (2131953214) are two apart because photo_select sits between them; singular-to-plural
   * is +1 for the capitalised pair only.
   */
  public static final int Photo = 2131951660;
  
  public static final int Photos = 2131951661;
  
  public static final int Recovery = 2131951662;
  
  public static final int Retry = 2131951663;
  
  /**
   * Save is 2131951664 and Save_successfully follows at 2131951665; lowercase save is 2131953516
   * and save_untranslation is 2131953546, thirty later, so no fixed offset links a save entry to
   * its variant.
   */
  public static final int Save = 2131951664;
  
  public static final int Save_successfully = 2131951665;
  
  /**
   * Worked example of case giving different ids: Size is 2131951666 and size is 2131953666,
   * exactly 2000 apart, which only reflects how many fields lie between them in this table.
   */
  public static final int Size = 2131951666;
  
  public static final int Sorry = 2131951667;
  
  public static final int To_device = 2131951668;
  
  public static final int To_device_not_translate = 2131951669;
  
  /**
   * Today (2131951670) is separate from today (2131953830), whose today_not_translate twin
   * directly follows at 2131953831.
   */
  public static final int Today = 2131951670;
  
  /**
   * Transfer is 2131951671; lowercase transfer is 2131953835 and transfer_not_translate is
   * 2131953844, nine later, because the transfer_del_all … transfer_link entries sort between
   * them.
   */
  public static final int Transfer = 2131951671;
  
  public static final int Type = 2131951672;
  
  /**
   * The fourteen UM-prefixed entries run contiguously from UMAppUpdate 2131951673 through
   * UMUpdateTitle 2131951686.
   */
  public static final int UMAppUpdate = 2131951673;
  
  public static final int UMBreak_Network = 2131951674;
  
  public static final int UMDialog_InstallAPK = 2131951675;
  
  public static final int UMGprsCondition = 2131951676;
  
  public static final int UMIgnore = 2131951677;
  
  public static final int UMNewVersion = 2131951678;
  
  public static final int UMNotNow = 2131951679;
  
  public static final int UMTargetSize = 2131951680;
  
  public static final int UMToast_IsUpdating = 2131951681;
  
  public static final int UMUpdateCheck = 2131951682;
  
  public static final int UMUpdateContent = 2131951683;
  
  public static final int UMUpdateNow = 2131951684;
  
  public static final int UMUpdateSize = 2131951685;
  
  public static final int UMUpdateTitle = 2131951686;
  
  /**
   * Video (2131951687) differs from video (2131954006) and videos (2131954011); the five-value gap
   * between the last two comes from video_playing_error, video_select, videohide_main and
   * videohide_select.
   */
  public static final int Video = 2131951687;
  
  public static final int Volofclean = 2131951688;
  
  /**
   * Yesterday is 2131951689; yesterday and yesterday_not_translate are adjacent near the end, at
   * 2131954150 and 2131954151.
   */
  public static final int Yesterday = 2131951689;
  
  /**
   * The digit in the name is not the value: _0 holds 2131951690, position 74 (0x7F13004A), and
   * using it as a count or index would be wrong.
   */
  public static final int _0 = 2131951690;
  
  public static final int _loading = 2131951691;
  
  public static final int _not_translate = 2131951692;
  
  /**
   * a_m (2131951693) and p_m (2131953141) are far apart, and material_timepicker_am (2131952901)
   * and material_timepicker_pm (2131952905) are a separate pair four apart, so each AM/PM pair
   * must be chosen by name.
   */
  public static final int a_m = 2131951693;
  
  /**
   * The abc_-prefixed entries form one unbroken run of 27 values, 2131951694 through
   * abc_toolbar_collapse_description at 2131951720, immediately followed by about at 2131951721.
   */
  public static final int abc_action_bar_home_description = 2131951694;
  
  public static final int abc_action_bar_up_description = 2131951695;
  
  public static final int abc_action_menu_overflow_description = 2131951696;
  
  public static final int abc_action_mode_done = 2131951697;
  
  public static final int abc_activity_chooser_view_see_all = 2131951698;
  
  public static final int abc_activitychooserview_choose_application = 2131951699;
  
  /**
   * abc_capital_off (2131951700) precedes abc_capital_on (2131951701), so an on/off pair cannot be
   * indexed as base + 1 for "on" being the first; off is the lower value here, and the same holds
   * for advanced_off/advanced_on and v7_preference_off/v7_preference_on.
   */
  public static final int abc_capital_off = 2131951700;
  
  public static final int abc_capital_on = 2131951701;
  
  public static final int abc_menu_alt_shortcut_label = 2131951702;
  
  public static final int abc_menu_ctrl_shortcut_label = 2131951703;
  
  public static final int abc_menu_delete_shortcut_label = 2131951704;
  
  public static final int abc_menu_enter_shortcut_label = 2131951705;
  
  public static final int abc_menu_function_shortcut_label = 2131951706;
  
  public static final int abc_menu_meta_shortcut_label = 2131951707;
  
  public static final int abc_menu_shift_shortcut_label = 2131951708;
  
  public static final int abc_menu_space_shortcut_label = 2131951709;
  
  public static final int abc_menu_sym_shortcut_label = 2131951710;
  
  public static final int abc_prepend_shortcut_label = 2131951711;
  
  public static final int abc_search_hint = 2131951712;
  
  public static final int abc_searchview_description_clear = 2131951713;
  
  public static final int abc_searchview_description_query = 2131951714;
  
  public static final int abc_searchview_description_search = 2131951715;
  
  public static final int abc_searchview_description_submit = 2131951716;
  
  public static final int abc_searchview_description_voice = 2131951717;
  
  public static final int abc_shareactionprovider_share_with = 2131951718;
  
  public static final int abc_shareactionprovider_share_with_application = 2131951719;
  
  public static final int abc_toolbar_collapse_description = 2131951720;
  
  /**
   * about is 2131951721, position 105, i.e. 0x7F130069.
   */
  public static final int about = 2131951721;
  
  public static final int about_about = 2131951722;
  
  public static final int about_copyright = 2131951723;
  
  public static final int about_footer = 2131951724;
  
  public static final int about_grade = 2131951725;
  
  public static final int about_link_and = 2131951726;
  
  public static final int about_link_end = 2131951727;
  
  public static final int about_link_visit = 2131951728;
  
  public static final int about_link_cydalin = 2131951729;
  
  public static final int about_link_cydalin_drfone = 2131951730;
  
  public static final int about_mobileVersion = 2131951731;
  
  public static final int about_tip = 2131951732;
  
  public static final int about_us_1 = 2131951733;
  
  public static final int about_us_2 = 2131951734;
  
  /**
   * about_us_url holds only an id (2131951735), not address text; treating the int itself as a
   * string or link yields the decimal number, so it must first be resolved through the resources
   * to obtain the text.
   */
  public static final int about_us_url = 2131951735;
  
  public static final int acceleration_reminder = 2131951736;
  
  public static final int acceleration_reminder_ignore_list = 2131951737;
  
  public static final int acceleration_reminder_lock = 2131951738;
  
  public static final int acceleration_reminder_lock_tip = 2131951739;
  
  public static final int acceleration_reminder_over = 2131951740;
  
  public static final int accent_color_black_and_white = 2131951741;
  
  public static final int accent_color_white = 2131951742;
  
  public static final int accessibility_service_description = 2131951743;
  
  public static final int account_Reward_record = 2131951744;
  
  public static final int account_center = 2131951745;
  
  public static final int account_change_password = 2131951746;
  
  public static final int account_confirm_new_password = 2131951747;
  
  public static final int account_first_name = 2131951748;
  
  public static final int account_forget_password = 2131951749;
  
  public static final int account_last_name = 2131951750;
  
  public static final int account_login = 2131951751;
  
  public static final int account_logout = 2131951752;
  
  public static final int account_my_account = 2131951753;
  
  public static final int account_name_or_password_wrong = 2131951754;
  
  public static final int account_new_password = 2131951755;
  
  public static final int account_old_password = 2131951756;
  
  public static final int account_or_login_by = 2131951757;
  
  public static final int account_passwords_different = 2131951758;
  
  public static final int account_profile = 2131951759;
  
  public static final int account_reg_confirm_password = 2131951760;
  
  public static final int account_reg_email = 2131951761;
  
  public static final int account_reg_email_registered = 2131951762;
  
  public static final int account_reg_password = 2131951763;
  
  public static final int account_register = 2131951764;
  
  public static final int account_register_tip = 2131951765;
  
  public static final int account_submit = 2131951766;
  
  public static final int account_tip_email = 2131951767;
  
  public static final int account_tip_email_format = 2131951768;
  
  public static final int account_tip_first_name = 2131951769;
  
  public static final int account_tip_last_name = 2131951770;
  
  public static final int account_tip_login_info = 2131951771;
  
  public static final int account_tip_password = 2131951772;
  
  public static final int account_waiting_server_response = 2131951773;
  
  /**
   * The activity_*_title entries (backup, clone, transfer) are 2131951774, 2131951775 and
   * 2131951777, with activity_feedback_description at 2131951776 between clone and transfer.
   */
  public static final int activity_backup_title = 2131951774;
  
  public static final int activity_clone_title = 2131951775;
  
  public static final int activity_feedback_description = 2131951776;
  
  public static final int activity_transfer_title = 2131951777;
  
  public static final int ad_attribution = 2131951778;
  
  public static final int ad_cache = 2131951779;
  
  public static final int ad_bridetia_appid = 2131951780;
  
  public static final int add_a_blocked_number = 2131951781;
  
  public static final int add_apps = 2131951782;
  
  public static final int add_favorites = 2131951783;
  
  public static final int add_fingerprint = 2131951784;
  
  public static final int add_new_sound = 2131951785;
  
  public static final int add_number_to_contact = 2131951786;
  
  public static final int add_to_favorites = 2131951787;
  
  public static final int additional_info = 2131951788;
  
  public static final int advanced_boost = 2131951789;
  
  public static final int advanced_boost_back = 2131951790;
  
  public static final int advanced_boost_start = 2131951791;
  
  public static final int advanced_can_optimized = 2131951792;
  
  public static final int advanced_cleaning = 2131951793;
  
  public static final int advanced_guide_tip = 2131951794;
  
  public static final int advanced_info_tip = 2131951795;
  
  public static final int advanced_info_tip1 = 2131951796;
  
  public static final int advanced_info_tip2 = 2131951797;
  
  public static final int advanced_info_tip3 = 2131951798;
  
  public static final int advanced_info_tip4 = 2131951799;
  
  public static final int advanced_off = 2131951800;
  
  public static final int advanced_on = 2131951801;
  
  public static final int advanced_one_click = 2131951802;
  
  public static final int advanced_root_tip = 2131951803;
  
  public static final int advanced_whitelist_tip = 2131951804;
  
  public static final int advanced_whitelist_tip1 = 2131951805;
  
  public static final int advanced_whitelist_tip2 = 2131951806;
  
  public static final int advancedoptimization = 2131951807;
  
  public static final int aggree = 2131951808;
  
  public static final int ai_image_enhancement_failed_please_try_it_again = 2131951809;
  
  public static final int ai_image_upscaler = 2131951810;
  
  /**
   * However long a field name is, the value is still a single table position, here 2131951811;
   * renaming the field changes every source reference but, if its position is unchanged, not the
   * number.
   */
  public static final int ai_image_upscaler_can_compensate_for_some_of_the_lost_image_data_resulting_in_a_clearer_and_more_realistic_image_than_the_original = 2131951811;
  
  public static final int alarm = 2131951812;
  
  public static final int alarm_goes_off_in = 2131951813;
  
  public static final int alarm_warning = 2131951814;
  
  public static final int album = 2131951815;
  
  public static final int all = 2131951816;
  
  public static final int all_caps_agree = 2131951817;
  
  public static final int all_caps_cancel = 2131951818;
  
  public static final int all_not_translate = 2131951819;
  
  public static final int all_your_selected_are_recovered = 2131951820;
  
  public static final int allow = 2131951821;
  
  public static final int allow_acces = 2131951822;
  
  public static final int allow_acces_camera = 2131951823;
  
  public static final int allow_acces_tips = 2131951824;
  
  public static final int allow_permission = 2131951825;
  
  public static final int altitude = 2131951826;
  
  public static final int always = 2131951827;
  
  public static final int always_remember_this_option = 2131951828;
  
  public static final int an_error_occurred = 2131951829;
  
  public static final int and = 2131951830;
  
  public static final int and_you_can_recover_the_files_you_received_in_whatsapp_and_line_including_images_audios_and_videos = 2131951831;
  
  public static final int android11_storage_tip = 2131951832;
  
  public static final int androidx_camera_default_config_provider = 2131951833;
  
  public static final int androidx_startup = 2131951834;
  
  public static final int annually = 2131951835;
  
  public static final int ap_closing_tip = 2131951836;
  
  public static final int apcreat_failed = 2131951837;
  
  public static final int apcreated = 2131951838;
  
  public static final int apcreating_traffic_tips = 2131951839;
  
  public static final int apk_install_successfully = 2131951840;
  
  public static final int apk_manager = 2131951841;
  
  public static final int apk_tip = 2131951842;
  
  public static final int apks = 2131951843;
  
  public static final int apng_title = 2131951844;
  
  public static final int app_accelerate_tip = 2131951845;
  
  public static final int app_boost_folder_empty_tip = 2131951846;
  
  public static final int app_cache = 2131951847;
  
  public static final int app_can_add = 2131951848;
  
  public static final int app_icon_color = 2131951849;
  
  public static final int app_icon_color_warning = 2131951850;
  
  public static final int app_index_description = 2131951851;
  
  public static final int app_index_title = 2131951852;
  
  public static final int app_launcher_short = 2131951853;
  
  public static final int app_manager = 2131951854;
  
  /**
   * app_name is 2131951855, position 239, i.e. 0x7F1300EF.
   */
  public static final int app_name = 2131951855;
  
  public static final int app_on_sd_card = 2131951856;
  
  public static final int app_privacy_cache = 2131951857;
  
  public static final int app_space_view = 2131951858;
  
  public static final int app_uninstaller = 2131951859;
  
  public static final int app_unlicensed = 2131951860;
  
  public static final int app_unlicensed_close = 2131951861;
  
  public static final int app_unlicensed_description = 2131951862;
  
  public static final int app_version = 2131951863;
  
  public static final int appbar_scrolling_view_behavior = 2131951864;
  
  public static final int append = 2131951865;
  
  public static final int append_filenames = 2131951866;
  
  public static final int apply_to_all = 2131951867;
  
  public static final int apply_to_all_apps = 2131951868;
  
  public static final int apps_bar_tip = 2131951869;
  
  public static final int apps_boost = 2131951870;
  
  public static final int apps_done = 2131951871;
  
  /**
   * apps_num (2131951872) and apps_num_dumb (2131951873) are adjacent but separate entries;
   * autorun_apps_num/autorun_apps_num_dumb (2131951941/2131951942) and
   * storage_space/storage_space_dumb (2131953752/2131953753) follow the same +1 pattern.
   */
  public static final int apps_num = 2131951872;
  
  public static final int apps_num_dumb = 2131951873;
  
  public static final int apps_recommend_tile = 2131951874;
  
  public static final int apps_sel_title = 2131951875;
  
  public static final int apps_un_sel_apps = 2131951876;
  
  public static final int appsboost_btn_tv = 2131951877;
  
  public static final int appslock_dialog_instruction_1 = 2131951878;
  
  public static final int appslock_dialog_instruction_2 = 2131951879;
  
  public static final int appslock_main_lockedtips = 2131951880;
  
  public static final int appslock_pswhit_error = 2131951881;
  
  public static final int appslock_pswpro_tips_answer = 2131951882;
  
  public static final int appslock_pswpro_tips_question = 2131951883;
  
  public static final int appslock_pswpro_title_question = 2131951884;
  
  public static final int appslock_setting_unlock_with_boost = 2131951885;
  
  public static final int appslock_switch_pattern = 2131951886;
  
  public static final int appslock_switch_psw = 2131951887;
  
  public static final int appslock_tips_access_dialog = 2131951888;
  
  public static final int appslock_tips_inputagain = 2131951889;
  
  public static final int appslock_tips_inputerror = 2131951890;
  
  public static final int appslock_tips_password = 2131951891;
  
  public static final int appslock_tips_pattern = 2131951892;
  
  public static final int appslock_tips_patterning = 2131951893;
  
  public static final int appslock_tips_permission_dialog = 2131951894;
  
  public static final int appslock_tips_pswpro_dialog = 2131951895;
  
  public static final int appslock_title_main = 2131951896;
  
  public static final int appslock_title_password = 2131951897;
  
  public static final int appslock_title_pattern = 2131951898;
  
  public static final int appslock_title_pswagain = 2131951899;
  
  public static final int appslock_unlock_inputerrorcount = 2131951900;
  
  public static final int appslock_unlock_inputerrorcount_2 = 2131951901;
  
  public static final int appslock_unlock_password = 2131951902;
  
  public static final int appslock_unlock_pattern = 2131951903;
  
  public static final int appslock_unlock_pswhint = 2131951904;
  
  public static final int appslock_unlock_retrydelay = 2131951905;
  
  public static final int appslock_unlock_tips = 2131951906;
  
  /**
   * april (2131951907) and in_april (2131952697) are unrelated numbers; month names and their in_
   * forms live in different parts of the table.
   */
  public static final int april = 2131951907;
  
  public static final int are_you_sure_delete = 2131951908;
  
  public static final int are_you_sure_recycle_bin = 2131951909;
  
  public static final int are_you_sure_to_delete_the_path = 2131951910;
  
  public static final int artist = 2131951911;
  
  public static final int ascending = 2131951912;
  
  public static final int ask_logout = 2131951913;
  
  public static final int asure_del_sel_tip = 2131951914;
  
  public static final int asure_sel_all_tip = 2131951915;
  
  public static final int at_start = 2131951916;
  
  public static final int attention = 2131951917;
  
  public static final int audio = 2131951918;
  
  public static final int audio_record_view_title = 2131951919;
  
  public static final int audios = 2131951920;
  
  public static final int august = 2131951921;
  
  public static final int authenticate = 2131951922;
  
  public static final int authentication_blocked = 2131951923;
  
  public static final int authentication_failed = 2131951924;
  
  public static final int authorize_failed = 2131951925;
  
  public static final int auto_boost_when_needed = 2131951926;
  
  public static final int auto_lock_time_settings = 2131951927;
  
  public static final int auto_renew_cancel_anytime = 2131951928;
  
  public static final int auto_start_huawei_1_tip = 2131951929;
  
  public static final int auto_start_huawei_2_tip = 2131951930;
  
  public static final int auto_start_huawei_3_tip = 2131951931;
  
  public static final int auto_start_huawei_4_tip = 2131951932;
  
  /**
   * Step numbers do not map to a formula: auto_start_step_1 is 2131951933 and step_2 is 2131951935
   * because each has a _tip right after it, but step_3 (2131951937) and step_4 (2131951938) have
   * no tip, so step_4 is not 2131951939.
   */
  public static final int auto_start_step_1 = 2131951933;
  
  public static final int auto_start_step_1_tip = 2131951934;
  
  public static final int auto_start_step_2 = 2131951935;
  
  public static final int auto_start_step_2_tip = 2131951936;
  
  public static final int auto_start_step_3 = 2131951937;
  
  public static final int auto_start_step_4 = 2131951938;
  
  public static final int auto_theme = 2131951939;
  
  public static final int autofittextview_title = 2131951940;
  
  public static final int autorun_apps_num = 2131951941;
  
  public static final int autorun_apps_num_dumb = 2131951942;
  
  public static final int autostart_manager = 2131951943;
  
  public static final int back = 2131951944;
  
  public static final int back_sigin = 2131951945;
  
  public static final int background_color = 2131951946;
  
  public static final int backup = 2131951947;
  
  public static final int banner_ad_id_release_advancedclean_big = 2131951948;
  
  public static final int banner_ad_id_release_advancedclean_smart = 2131951949;
  
  public static final int banner_ad_id_release_apkmanager = 2131951950;
  
  public static final int banner_ad_id_release_appboost = 2131951951;
  
  public static final int banner_ad_id_release_appboost2 = 2131951952;
  
  public static final int banner_ad_id_release_optimize = 2131951953;
  
  public static final int banner_ad_id_release_optimize_big = 2131951954;
  
  public static final int banner_ad_id_release_quicktoggle = 2131951955;
  
  public static final int banner_ad_id_release_quicktoggle_smart = 2131951956;
  
  public static final int banner_ad_id_release_recommend = 2131951957;
  
  public static final int banner_ad_id_release_transfer = 2131951958;
  
  public static final int banner_ad_unit_id_debug = 2131951959;
  
  /**
   * banner_title1 to banner_title4 are contiguous, 2131951960 to 2131951963, so banner_titleN =
   * 2131951959 + N for N from 1 to 4.
   */
  public static final int banner_title1 = 2131951960;
  
  public static final int banner_title2 = 2131951961;
  
  public static final int banner_title3 = 2131951962;
  
  public static final int banner_title4 = 2131951963;
  
  public static final int banner_ymobi_id_release_appboost = 2131951964;
  
  public static final int banner_ymobi_id_release_quicktoggle = 2131951965;
  
  public static final int battery_cancel = 2131951966;
  
  public static final int battery_confirm = 2131951967;
  
  public static final int before_asking_question = 2131951968;
  
  public static final int before_asking_question_read_faq = 2131951969;
  
  public static final int before_rate_read_faq = 2131951970;
  
  public static final int bill_now = 2131951971;
  
  public static final int bill_tip = 2131951972;
  
  public static final int bill_title = 2131951973;
  
  public static final int bin_item_deleted = 2131951974;
  
  public static final int biometrics = 2131951975;
  
  public static final int black_five_push_content = 2131951976;
  
  public static final int black_five_push_title = 2131951977;
  
  public static final int black_white = 2131951978;
  
  public static final int blank = 2131951979;
  
  public static final int block_confirmation = 2131951980;
  
  public static final int block_number = 2131951981;
  
  public static final int block_numbers = 2131951982;
  
  public static final int blocked_numbers = 2131951983;
  
  public static final int boost_folder_tip = 2131951984;
  
  public static final int boot_and = 2131951985;
  
  public static final int boot_privacy_policy = 2131951986;
  
  public static final int bottom_navigation_bar_color = 2131951987;
  
  public static final int bottom_sheet_behavior = 2131951988;
  
  public static final int bottomsheet_action_expand_halfway = 2131951989;
  
  public static final int brackets = 2131951990;
  
  public static final int btn_cache_scan_tips = 2131951991;
  
  public static final int btn_cache_scan_title = 2131951992;
  
  public static final int btn_contacts_title = 2131951993;
  
  /**
   * Four continue entries coexist with different numbers: Continue 2131951635, btn_continue
   * 2131951994, button_continue 2131952010 and vip_continue 2131954018.
   */
  public static final int btn_continue = 2131951994;
  
  public static final int btn_delete = 2131951995;
  
  public static final int btn_done = 2131951996;
  
  public static final int btn_enable = 2131951997;
  
  public static final int btn_media_title = 2131951998;
  
  public static final int btn_messages_title = 2131951999;
  
  public static final int btn_next = 2131952000;
  
  /**
   * btn_ok (2131952001), dialog_ok (2131952325), dialog_ok_not_translate (2131952326) and ok
   * (2131953121) are all distinct, so two screens using different OK entries can show different
   * text.
   */
  public static final int btn_ok = 2131952001;
  
  public static final int btn_re_pair = 2131952002;
  
  public static final int btn_reveive = 2131952003;
  
  public static final int btn_sanqrcode = 2131952004;
  
  public static final int btn_sign_up = 2131952005;
  
  public static final int btn_start = 2131952006;
  
  public static final int btn_submit = 2131952007;
  
  public static final int button_back = 2131952008;
  
  public static final int button_confirm = 2131952009;
  
  public static final int button_continue = 2131952010;
  
  public static final int buy_now = 2131952011;
  
  public static final int buy_vip = 2131952012;
  
  public static final int buy_vip_not_translate = 2131952013;
  
  public static final int calculator_short = 2131952014;
  
  public static final int calendar_short = 2131952015;
  
  public static final int call = 2131952016;
  
  public static final int call_from_sim_1 = 2131952017;
  
  public static final int call_from_sim_2 = 2131952018;
  
  public static final int call_history_tab = 2131952019;
  
  public static final int call_person = 2131952020;
  
  public static final int camera = 2131952021;
  
  public static final int camera_short = 2131952022;
  
  public static final int cameraview_default_autofocus_marker = 2131952023;
  
  /**
   * The 22 cameraview_filter_ entries run from autofix at 2131952024 to vignette at 2131952045,
   * with cameraview_filter_none at 2131952038, position 14 within the run; a filter list indexed
   * from this block must not assume none is the first value.
   */
  public static final int cameraview_filter_autofix = 2131952024;
  
  public static final int cameraview_filter_black_and_white = 2131952025;
  
  public static final int cameraview_filter_brightness = 2131952026;
  
  public static final int cameraview_filter_contrast = 2131952027;
  
  public static final int cameraview_filter_cross_process = 2131952028;
  
  public static final int cameraview_filter_documentary = 2131952029;
  
  public static final int cameraview_filter_duotone = 2131952030;
  
  public static final int cameraview_filter_fill_light = 2131952031;
  
  public static final int cameraview_filter_gamma = 2131952032;
  
  public static final int cameraview_filter_grain = 2131952033;
  
  public static final int cameraview_filter_grayscale = 2131952034;
  
  public static final int cameraview_filter_hue = 2131952035;
  
  public static final int cameraview_filter_invert_colors = 2131952036;
  
  public static final int cameraview_filter_lomoish = 2131952037;
  
  public static final int cameraview_filter_none = 2131952038;
  
  public static final int cameraview_filter_posterize = 2131952039;
  
  public static final int cameraview_filter_saturation = 2131952040;
  
  public static final int cameraview_filter_sepia = 2131952041;
  
  public static final int cameraview_filter_sharpness = 2131952042;
  
  public static final int cameraview_filter_temperature = 2131952043;
  
  public static final int cameraview_filter_tint = 2131952044;
  
  public static final int cameraview_filter_vignette = 2131952045;
  
  public static final int can_t_be_opened_by_forget_the_pin = 2131952046;
  
  /**
   * cancel is 2131952047 but cancel_not_translate is 2131952051, four later, because the three
   * cancel_download_* entries sort between them.
   */
  public static final int cancel = 2131952047;
  
  public static final int cancel_download_content = 2131952048;
  
  public static final int cancel_download_task_ask = 2131952049;
  
  public static final int cancel_download_title = 2131952050;
  
  public static final int cancel_not_translate = 2131952051;
  
  public static final int cancel_task_msg = 2131952052;
  
  public static final int cancel_task_msg_not_translate = 2131952053;
  
  public static final int cancel_upload_task_ask = 2131952054;
  
  public static final int cannot_hide_files = 2131952055;
  
  public static final int change_color = 2131952056;
  
  public static final int change_cover_image = 2131952057;
  
  public static final int change_date_and_time_format = 2131952058;
  
  public static final int change_filter = 2131952059;
  
  public static final int change_order = 2131952060;
  
  public static final int change_pin = 2131952061;
  
  public static final int change_view_type = 2131952062;
  
  public static final int changing_color_description = 2131952063;
  
  /**
   * The three character_counter_ entries are contiguous: content_description 2131952064,
   * overflowed_content_description 2131952065, pattern 2131952066.
   */
  public static final int character_counter_content_description = 2131952064;
  
  public static final int character_counter_overflowed_content_description = 2131952065;
  
  public static final int character_counter_pattern = 2131952066;
  
  public static final int chat = 2131952067;
  
  public static final int chat_audio = 2131952068;
  
  public static final int chat_empty_tips = 2131952069;
  
  public static final int chat_picture = 2131952070;
  
  public static final int chat_video = 2131952071;
  
  public static final int chats = 2131952072;
  
  public static final int check_permission = 2131952073;
  
  public static final int check_tips = 2131952074;
  
  public static final int chip_text = 2131952075;
  
  public static final int choose_share_to = 2131952076;
  
  public static final int circleview_plan = 2131952077;
  
  public static final int circleview_preiod = 2131952078;
  
  public static final int clean_ad_cache = 2131952079;
  
  public static final int clean_app_clean_cancel = 2131952080;
  
  public static final int clean_app_clean_up = 2131952081;
  
  public static final int clean_app_clean_yes = 2131952082;
  
  public static final int clean_app_cleaned_done = 2131952083;
  
  public static final int clean_app_cleaner = 2131952084;
  
  public static final int clean_app_installed = 2131952085;
  
  public static final int clean_app_scanning_stop = 2131952086;
  
  public static final int clean_cache = 2131952087;
  
  public static final int clean_detail_apk_installed = 2131952088;
  
  public static final int clean_detail_apk_not_installed = 2131952089;
  
  public static final int clean_detail_big_files = 2131952090;
  
  public static final int clean_detail_bookmark = 2131952091;
  
  public static final int clean_detail_browsing = 2131952092;
  
  public static final int clean_detail_clean_now = 2131952093;
  
  public static final int clean_detail_clipboard = 2131952094;
  
  public static final int clean_detail_iscleaned = 2131952095;
  
  public static final int clean_detail_privacy_records = 2131952096;
  
  public static final int clean_detail_residual_files = 2131952097;
  
  public static final int clean_detail_selected = 2131952098;
  
  public static final int clean_detail_system_caches = 2131952099;
  
  public static final int clean_detail_useless_apk = 2131952100;
  
  public static final int clean_dialog_close = 2131952101;
  
  public static final int clean_residual_files = 2131952102;
  
  public static final int clean_useless_apk = 2131952103;
  
  public static final int clear_btn = 2131952104;
  
  public static final int clear_cache = 2131952105;
  
  public static final int clear_cache_desc = 2131952106;
  
  public static final int clear_no = 2131952107;
  
  public static final int clear_select = 2131952108;
  
  public static final int clear_success = 2131952109;
  
  public static final int clear_text_end_icon_content_description = 2131952110;
  
  public static final int clear_white_list_add_tips = 2131952111;
  
  public static final int clear_white_list_empty = 2131952112;
  
  public static final int clear_white_list_memory = 2131952113;
  
  public static final int clear_yes = 2131952114;
  
  public static final int click_select_destination = 2131952115;
  
  public static final int clock_short = 2131952116;
  
  public static final int cloud_tach_slot_id_app_wall = 2131952117;
  
  public static final int cloud_tach_slot_id_banner = 2131952118;
  
  public static final int cloud_tach_slot_id_interstitial = 2131952119;
  
  public static final int cloud_tach_slot_id_mutil_ads = 2131952120;
  
  public static final int cloud_tach_slot_id_native = 2131952121;
  
  public static final int color_customization = 2131952122;
  
  public static final int com_crashlytics_android_build_id = 2131952123;
  
  public static final int common_google_play_services_enable_button = 2131952124;
  
  public static final int common_google_play_services_enable_text = 2131952125;
  
  public static final int common_google_play_services_enable_title = 2131952126;
  
  public static final int common_google_play_services_install_button = 2131952127;
  
  public static final int common_google_play_services_install_text = 2131952128;
  
  public static final int common_google_play_services_install_title = 2131952129;
  
  public static final int common_google_play_services_notification_channel_name = 2131952130;
  
  public static final int common_google_play_services_notification_ticker = 2131952131;
  
  public static final int common_google_play_services_unknown_issue = 2131952132;
  
  public static final int common_google_play_services_unsupported_text = 2131952133;
  
  public static final int common_google_play_services_update_button = 2131952134;
  
  public static final int common_google_play_services_update_text = 2131952135;
  
  public static final int common_google_play_services_update_title = 2131952136;
  
  public static final int common_google_play_services_updating_text = 2131952137;
  
  public static final int common_google_play_services_wear_update_text = 2131952138;
  
  public static final int common_open_on_phone = 2131952139;
  
  public static final int common_signin_button_text = 2131952140;
  
  public static final int common_signin_button_text_long = 2131952141;
  
  public static final int completed_info = 2131952142;
  
  public static final int confirm_device_credential_password = 2131952143;
  
  public static final int confirm_folder_access_title = 2131952144;
  
  public static final int confirm_password = 2131952145;
  
  public static final int confirm_selection = 2131952146;
  
  public static final int confirm_storage_access_android_text = 2131952147;
  
  public static final int confirm_storage_access_text = 2131952148;
  
  public static final int confirm_storage_access_text_sd = 2131952149;
  
  public static final int confirm_storage_access_title = 2131952150;
  
  public static final int confirm_usb_storage_access_text = 2131952151;
  
  public static final int congratulate_optimal_status_tip = 2131952152;
  
  public static final int connceting = 2131952153;
  
  public static final int connect_desktop_tip = 2131952154;
  
  public static final int connect_failure_help = 2131952155;
  
  public static final int connect_failure_tip = 2131952156;
  
  public static final int connect_mobile_ap_tip = 2131952157;
  
  public static final int connecting_tip = 2131952158;
  
  public static final int connection_success_tips = 2131952159;
  
  public static final int connetion_check = 2131952160;
  
  public static final int contact_desc = 2131952161;
  
  public static final int contact_nickname = 2131952162;
  
  public static final int contact_recovery_title = 2131952163;
  
  public static final int contact_us = 2131952164;
  
  public static final int contacts = 2131952165;
  
  public static final int contacts_short = 2131952166;
  
  public static final int contacts_tab = 2131952167;
  
  public static final int contributors = 2131952168;
  
  public static final int contributors_label = 2131952169;
  
  public static final int copied_to_clipboard = 2131952170;
  
  public static final int copied_to_clipboard_v416 = 2131952171;
  
  public static final int copy = 2131952172;
  
  public static final int copy_failed = 2131952173;
  
  public static final int copy_move = 2131952174;
  
  public static final int copy_move_failed = 2131952175;
  
  public static final int copy_number_to_clipboard = 2131952176;
  
  public static final int copy_to = 2131952177;
  
  public static final int copy_to_clipboard = 2131952178;
  
  public static final int copy_toast_msg = 2131952179;
  
  public static final int copying = 2131952180;
  
  public static final int copying_success = 2131952181;
  
  public static final int copying_success_one = 2131952182;
  
  public static final int copying_success_partial = 2131952183;
  
  public static final int copyright = 2131952184;
  
  public static final int could_not_create_file = 2131952185;
  
  public static final int could_not_create_folder = 2131952186;
  
  public static final int creat_account = 2131952187;
  
  public static final int create_group = 2131952188;
  
  public static final int create_new = 2131952189;
  
  public static final int create_new_folder = 2131952190;
  
  public static final int create_shortcut = 2131952191;
  
  public static final int create_task_error = 2131952192;
  
  public static final int creating = 2131952193;
  
  public static final int cropper_title = 2131952194;
  
  public static final int custom = 2131952195;
  
  public static final int customize_colors = 2131952196;
  
  public static final int customize_colors_locked = 2131952197;
  
  public static final int customize_notifications = 2131952198;
  
  public static final int customize_widget_colors = 2131952199;
  
  public static final int dark_red = 2131952200;
  
  public static final int dark_theme = 2131952201;
  
  /**
   * The numbers in these names step by ten but the values step by one: datamonitor_60 through
   * datamonitor_90 are 2131952202 to 2131952205.
   */
  public static final int datamonitor_60 = 2131952202;
  
  public static final int datamonitor_70 = 2131952203;
  
  public static final int datamonitor_80 = 2131952204;
  
  public static final int datamonitor_90 = 2131952205;
  
  public static final int datamonitor_bar_title = 2131952206;
  
  public static final int datamonitor_limit_tip = 2131952207;
  
  public static final int datamonitor_notice_button1 = 2131952208;
  
  public static final int datamonitor_notice_button2 = 2131952209;
  
  public static final int datamonitor_over_tip = 2131952210;
  
  public static final int datamonitor_tab_detail = 2131952211;
  
  public static final int datamonitor_tab_overview = 2131952212;
  
  public static final int datamonitor_tip = 2131952213;
  
  public static final int datamonitor_tips = 2131952214;
  
  public static final int datamonitor_title = 2131952215;
  
  public static final int dataplan_alarm = 2131952216;
  
  public static final int dataplan_alarm_exceeded = 2131952217;
  
  public static final int dataplan_alarm_limit = 2131952218;
  
  public static final int dataplan_alarm_limit_content_2 = 2131952219;
  
  public static final int dataplan_alarm_limit_notice = 2131952220;
  
  public static final int dataplan_alarm_limit_tip = 2131952221;
  
  public static final int dataplan_alarm_title = 2131952222;
  
  public static final int dataplan_data_title = 2131952223;
  
  public static final int dataplan_preiod_monthly = 2131952224;
  
  public static final int dataplan_preiod_title = 2131952225;
  
  public static final int dataplan_preiod_weekly = 2131952226;
  
  public static final int dataplan_renew_from = 2131952227;
  
  public static final int dataplan_submit = 2131952228;
  
  public static final int dataplan_tip = 2131952229;
  
  public static final int dataplan_unit = 2131952230;
  
  public static final int dataplan_used = 2131952231;
  
  public static final int datarank_bg = 2131952232;
  
  public static final int datarank_fg = 2131952233;
  
  public static final int datarank_tip = 2131952234;
  
  public static final int datarank_title = 2131952235;
  
  public static final int date_created = 2131952236;
  
  public static final int date_taken = 2131952237;
  
  public static final int days_raw = 2131952238;
  
  /**
   * december (2131952239) is smaller than january (2131952739), and february (2131952527) is
   * smaller than january too, so month ids cannot be computed as january plus a month index.
   */
  public static final int december = 2131952239;
  
  public static final int deep_clean_list_heard_title = 2131952240;
  
  public static final int deep_clean_recommend_photos = 2131952241;
  
  public static final int deep_clean_recommend_picture_hide = 2131952242;
  
  public static final int deep_clean_recommend_privacy = 2131952243;
  
  public static final int deep_clean_recommend_transfer = 2131952244;
  
  public static final int deep_clean_save_more = 2131952245;
  
  public static final int deep_clean_scanning = 2131952246;
  
  public static final int deep_recovery_more_date_tips = 2131952247;
  
  public static final int deep_recovery_title = 2131952248;
  
  public static final int default_color = 2131952249;
  
  public static final int default_error_msg = 2131952250;
  
  /**
   * default_notification_channel_id holds 2131952251, an identifier for a string; the channel id
   * itself is the text that number resolves to, not the number.
   */
  public static final int default_notification_channel_id = 2131952251;
  
  public static final int default_notification_channel_name = 2131952252;
  
  public static final int default_tab_to_open = 2131952253;
  
  public static final int default_web_client_id = 2131952254;
  
  public static final int define_piracychecker = 2131952255;
  
  public static final int define_roundedimageview = 2131952256;
  
  public static final int defone_for_andorid = 2131952257;
  
  /**
   * del_all_tip1 to del_all_tip3 run 2131952258 to 2131952260 with no gaps.
   */
  public static final int del_all_tip1 = 2131952258;
  
  public static final int del_all_tip2 = 2131952259;
  
  public static final int del_all_tip3 = 2131952260;
  
  public static final int delete = 2131952261;
  
  public static final int delete_chat_tip = 2131952262;
  
  public static final int delete_complete = 2131952263;
  
  public static final int delete_complete_not_translate = 2131952264;
  
  public static final int delete_link = 2131952265;
  
  public static final int delete_link_content = 2131952266;
  
  public static final int delete_link_title = 2131952267;
  
  public static final int delete_meida_tip = 2131952268;
  
  public static final int delete_obsolete_apk_auto = 2131952269;
  
  public static final int delete_path = 2131952270;
  
  public static final int delete_photo_recovery = 2131952271;
  
  public static final int delete_record = 2131952272;
  
  public static final int delete_record_not_translate = 2131952273;
  
  public static final int delete_the_files = 2131952274;
  
  public static final int delete_time = 2131952275;
  
  public static final int delete_video_recovery = 2131952276;
  
  public static final int deleted_date_scaning = 2131952277;
  
  public static final int deleting_folder = 2131952278;
  
  public static final int deletion_confirmation = 2131952279;
  
  public static final int deprecated_app = 2131952280;
  
  public static final int descending = 2131952281;
  
  public static final int description_optimize_item_name = 2131952282;
  
  public static final int description_optimize_item_size = 2131952283;
  
  public static final int deselect = 2131952284;
  
  public static final int deselect_not_translate = 2131952285;
  
  public static final int destination = 2131952286;
  
  public static final int details = 2131952287;
  
  public static final int developer_description = 2131952288;
  
  public static final int development = 2131952289;
  
  public static final int device_os = 2131952290;
  
  public static final int devices_info_scan_appdata = 2131952291;
  
  public static final int devices_info_scan_calendar = 2131952292;
  
  public static final int devices_info_scan_calllog = 2131952293;
  
  public static final int devices_info_scan_contacts = 2131952294;
  
  public static final int devices_info_scan_document = 2131952295;
  
  public static final int devices_info_scan_messages = 2131952296;
  
  public static final int devices_info_scan_whatsapp = 2131952297;
  
  public static final int df_vip_new_tip_upgrade = 2131952298;
  
  public static final int df_vip_tip = 2131952299;
  
  public static final int df_vip_tip_upgrade = 2131952300;
  
  public static final int dial_number = 2131952301;
  
  public static final int dialer_short = 2131952302;
  
  public static final int dialog_apps_modify_title = 2131952303;
  
  public static final int dialog_battery_cancel = 2131952304;
  
  public static final int dialog_battery_deny = 2131952305;
  
  public static final int dialog_battery_info = 2131952306;
  
  public static final int dialog_battery_title = 2131952307;
  
  public static final int dialog_cancel = 2131952308;
  
  public static final int dialog_cancel_not_translate = 2131952309;
  
  public static final int dialog_delete_allow = 2131952310;
  
  public static final int dialog_delete_title = 2131952311;
  
  public static final int dialog_deny = 2131952312;
  
  public static final int dialog_email_collect_failed = 2131952313;
  
  public static final int dialog_email_collect_formaterror = 2131952314;
  
  public static final int dialog_email_collect_success = 2131952315;
  
  public static final int dialog_email_collect_tips1 = 2131952316;
  
  public static final int dialog_email_collect_tips2 = 2131952317;
  
  public static final int dialog_exit = 2131952318;
  
  public static final int dialog_file_select_title = 2131952319;
  
  public static final int dialog_file_type_audio = 2131952320;
  
  public static final int dialog_file_type_picture = 2131952321;
  
  public static final int dialog_file_type_text = 2131952322;
  
  public static final int dialog_file_type_video = 2131952323;
  
  public static final int dialog_known = 2131952324;
  
  public static final int dialog_ok = 2131952325;
  
  public static final int dialog_ok_not_translate = 2131952326;
  
  public static final int dialog_privacy_delete_files = 2131952327;
  
  public static final int dialog_setting = 2131952328;
  
  public static final int dialog_tips = 2131952329;
  
  public static final int dialog_title = 2131952330;
  
  public static final int dialog_title_df = 2131952331;
  
  public static final int digit_six_tips = 2131952332;
  
  public static final int direct_children_count = 2131952333;
  
  public static final int dis_otg_tips = 2131952334;
  
  public static final int disable = 2131952335;
  
  public static final int disable_apps_tip = 2131952336;
  
  public static final int discard = 2131952337;
  
  public static final int disconnected_tips = 2131952338;
  
  public static final int dismiss = 2131952339;
  
  public static final int do_not_ask_again = 2131952340;
  
  public static final int do_not_show_again = 2131952341;
  
  public static final int docleaning = 2131952342;
  
  public static final int don_t_remove = 2131952343;
  
  public static final int donate = 2131952344;
  
  public static final int donate_please = 2131952345;
  
  public static final int donate_underlined = 2131952346;
  
  public static final int dont_remind = 2131952347;
  
  public static final int download = 2131952348;
  
  public static final int download_files = 2131952349;
  
  public static final int download_limit_tips = 2131952350;
  
  public static final int download_tips = 2131952351;
  
  public static final int dr_fone_app_name = 2131952352;
  
  public static final int dr_fone_settings = 2131952353;
  
  public static final int dr_fone_successfully = 2131952354;
  
  public static final int dr_fone_would_like_to_send_notifications = 2131952355;
  
  public static final int draw_short = 2131952356;
  
  public static final int drfone_manage_home = 2131952357;
  
  public static final int drfone_pro = 2131952358;
  
  public static final int drfonekit = 2131952359;
  
  public static final int drfonekit_df = 2131952360;
  
  public static final int duration = 2131952361;
  
  public static final int during_day_at = 2131952362;
  
  public static final int during_day_at_hh_mm = 2131952363;
  
  public static final int earse = 2131952364;
  
  public static final int earse_about_tip1 = 2131952365;
  
  public static final int earse_about_tip2 = 2131952366;
  
  public static final int earse_about_tip3 = 2131952367;
  
  public static final int earse_image_sucess = 2131952368;
  
  public static final int earse_tip = 2131952369;
  
  public static final int earse_tip1 = 2131952370;
  
  public static final int earse_video_sucess = 2131952371;
  
  public static final int earsing = 2131952372;
  
  public static final int edit = 2131952373;
  
  public static final int edit_with = 2131952374;
  
  /**
   * Number-word names do not follow numeric order: eight is 2131952375, five 2131952580, four
   * 2131952600, nine 2131953031, one 2131953122, seven 2131953621, six 2131953665, three
   * 2131953800, two 2131953918, zero 2131954154. Mapping a digit to its word therefore needs an
   * explicit lookup per value.
   */
  public static final int eight = 2131952375;
  
  public static final int email = 2131952376;
  
  public static final int email_address = 2131952377;
  
  public static final int email_check_error = 2131952378;
  
  public static final int email_content = 2131952379;
  
  public static final int email_label = 2131952380;
  
  public static final int email_sended = 2131952381;
  
  public static final int email_us = 2131952382;
  
  public static final int empty_and_disable_recycle_bin = 2131952383;
  
  public static final int empty_name = 2131952384;
  
  public static final int empty_nick = 2131952385;
  
  public static final int empty_recovery_bin_file = 2131952386;
  
  public static final int empty_recovery_file = 2131952387;
  
  public static final int empty_recovery_photo_file = 2131952388;
  
  public static final int empty_recovery_video_file = 2131952389;
  
  public static final int empty_recycle_bin = 2131952390;
  
  public static final int empty_recycle_bin_confirmation = 2131952391;
  
  public static final int enable_pull_to_refresh = 2131952392;
  
  public static final int end_user_license_agreement = 2131952393;
  
  public static final int enhance_colors_reduce_blur_increase_sharpness_and_more = 2131952394;
  
  public static final int enhance_photos_in_one_tap = 2131952395;
  
  public static final int enjoy = 2131952396;
  
  public static final int ensure = 2131952397;
  
  public static final int enter_email_hint = 2131952398;
  
  public static final int enter_email_title = 2131952399;
  
  public static final int enter_password_once_to_unlock_all_apps = 2131952400;
  
  public static final int enter_pin = 2131952401;
  
  public static final int enter_your_email = 2131952402;
  
  public static final int erase_now = 2131952403;
  
  public static final int error_icon_content_description = 2131952404;
  
  public static final int error_open_document = 2131952405;
  
  public static final int error_play_audio = 2131952406;
  
  public static final int error_play_gif = 2131952407;
  
  public static final int error_play_picutrue = 2131952408;
  
  public static final int error_play_video = 2131952409;
  
  public static final int espresso_title = 2131952410;
  
  public static final int event_bus_title = 2131952411;
  
  public static final int exif = 2131952412;
  
  public static final int exit_recovery_scaning = 2131952413;
  
  /**
   * The 26 exo_controls_ entries run contiguously from 2131952414 to exo_controls_vr_description
   * at 2131952439.
   */
  public static final int exo_controls_cc_disabled_description = 2131952414;
  
  public static final int exo_controls_cc_enabled_description = 2131952415;
  
  public static final int exo_controls_custom_playback_speed = 2131952416;
  
  public static final int exo_controls_fastforward_description = 2131952417;
  
  public static final int exo_controls_fullscreen_enter_description = 2131952418;
  
  public static final int exo_controls_fullscreen_exit_description = 2131952419;
  
  public static final int exo_controls_hide = 2131952420;
  
  public static final int exo_controls_next_description = 2131952421;
  
  public static final int exo_controls_overflow_hide_description = 2131952422;
  
  public static final int exo_controls_overflow_show_description = 2131952423;
  
  public static final int exo_controls_pause_description = 2131952424;
  
  public static final int exo_controls_play_description = 2131952425;
  
  public static final int exo_controls_playback_speed = 2131952426;
  
  public static final int exo_controls_previous_description = 2131952427;
  
  public static final int exo_controls_repeat_all_description = 2131952428;
  
  public static final int exo_controls_repeat_off_description = 2131952429;
  
  public static final int exo_controls_repeat_one_description = 2131952430;
  
  public static final int exo_controls_rewind_description = 2131952431;
  
  public static final int exo_controls_seek_bar_description = 2131952432;
  
  public static final int exo_controls_settings_description = 2131952433;
  
  public static final int exo_controls_show = 2131952434;
  
  public static final int exo_controls_shuffle_off_description = 2131952435;
  
  public static final int exo_controls_shuffle_on_description = 2131952436;
  
  public static final int exo_controls_stop_description = 2131952437;
  
  public static final int exo_controls_time_placeholder = 2131952438;
  
  public static final int exo_controls_vr_description = 2131952439;
  
  /**
   * The nine exo_download_ entries follow directly, 2131952440 (completed) to 2131952448
   * (removing).
   */
  public static final int exo_download_completed = 2131952440;
  
  public static final int exo_download_description = 2131952441;
  
  public static final int exo_download_downloading = 2131952442;
  
  public static final int exo_download_failed = 2131952443;
  
  public static final int exo_download_notification_channel_name = 2131952444;
  
  public static final int exo_download_paused = 2131952445;
  
  public static final int exo_download_paused_for_network = 2131952446;
  
  public static final int exo_download_paused_for_wifi = 2131952447;
  
  public static final int exo_download_removing = 2131952448;
  
  public static final int exo_item_list = 2131952449;
  
  public static final int exo_track_bitrate = 2131952450;
  
  public static final int exo_track_mono = 2131952451;
  
  public static final int exo_track_resolution = 2131952452;
  
  public static final int exo_track_role_alternate = 2131952453;
  
  public static final int exo_track_role_closed_captions = 2131952454;
  
  public static final int exo_track_role_commentary = 2131952455;
  
  public static final int exo_track_role_supplementary = 2131952456;
  
  public static final int exo_track_selection_auto = 2131952457;
  
  public static final int exo_track_selection_none = 2131952458;
  
  public static final int exo_track_selection_title_audio = 2131952459;
  
  public static final int exo_track_selection_title_text = 2131952460;
  
  public static final int exo_track_selection_title_video = 2131952461;
  
  public static final int exo_track_stereo = 2131952462;
  
  public static final int exo_track_surround = 2131952463;
  
  /**
   * exo_track_surround (2131952463), exo_track_surround_5_point_1 (2131952464) and
   * exo_track_surround_7_point_1 (2131952465) are three consecutive, separate entries.
   */
  public static final int exo_track_surround_5_point_1 = 2131952464;
  
  public static final int exo_track_surround_7_point_1 = 2131952465;
  
  public static final int exo_track_unknown = 2131952466;
  
  public static final int exoplayer_title = 2131952467;
  
  public static final int expand_button_title = 2131952468;
  
  public static final int expires_in = 2131952469;
  
  public static final int export_blocked_numbers = 2131952470;
  
  public static final int export_settings = 2131952471;
  
  public static final int exporting = 2131952472;
  
  public static final int exporting_failed = 2131952473;
  
  public static final int exporting_some_entries_failed = 2131952474;
  
  public static final int exporting_successful = 2131952475;
  
  public static final int exposed_dropdown_menu_content_description = 2131952476;
  
  public static final int exposure_time = 2131952477;
  
  public static final int extension = 2131952478;
  
  public static final int extension_cannot_be_empty = 2131952479;
  
  public static final int external_internal_storage_identical_msg = 2131952480;
  
  public static final int extra_large = 2131952481;
  
  public static final int f_number = 2131952482;
  
  public static final int fab_transformation_scrim_behavior = 2131952483;
  
  public static final int fab_transformation_sheet_behavior = 2131952484;
  
  public static final int facebook_app_id = 2131952485;
  
  public static final int fail_to_move_msg = 2131952486;
  
  public static final int fail_to_phone_move_msg = 2131952487;
  
  public static final int failed_backup = 2131952488;
  
  public static final int failed_to_submit = 2131952489;
  
  public static final int fallback_menu_item_copy_link = 2131952490;
  
  public static final int fallback_menu_item_open_in_browser = 2131952491;
  
  public static final int fallback_menu_item_share_link = 2131952492;
  
  public static final int fan_torrifen_add_max = 2131952493;
  
  public static final int fan_setting_show_bottom_left = 2131952494;
  
  public static final int fan_setting_show_bottom_right = 2131952495;
  
  public static final int fan_setting_show_middle_left = 2131952496;
  
  public static final int fan_setting_show_middle_right = 2131952497;
  
  public static final int fan_tab_favorites = 2131952498;
  
  public static final int fan_tab_toolbox = 2131952499;
  
  public static final int fan_tips_select = 2131952500;
  
  public static final int fan_trigger_area_ajust = 2131952501;
  
  public static final int fan_trigger_area_title = 2131952502;
  
  /**
   * faq_10 sorts ahead of faq_1 here: faq_10_text is 2131952503 and faq_10_title 2131952504. For k
   * from 1 to 9, faq_k_text is 2131952503 + 2k and faq_k_title is one more (faq_3_text 2131952509,
   * faq_3_title 2131952510), but that formula gives faq_1 for k = 1 and does not extend to k = 10.
   */
  public static final int faq_10_text_commons = 2131952503;
  
  public static final int faq_10_title_commons = 2131952504;
  
  public static final int faq_1_text_commons = 2131952505;
  
  public static final int faq_1_title_commons = 2131952506;
  
  public static final int faq_2_text_commons = 2131952507;
  
  public static final int faq_2_title_commons = 2131952508;
  
  public static final int faq_3_text_commons = 2131952509;
  
  public static final int faq_3_title_commons = 2131952510;
  
  public static final int faq_4_text_commons = 2131952511;
  
  public static final int faq_4_title_commons = 2131952512;
  
  public static final int faq_5_text_commons = 2131952513;
  
  public static final int faq_5_title_commons = 2131952514;
  
  public static final int faq_6_text_commons = 2131952515;
  
  public static final int faq_6_title_commons = 2131952516;
  
  public static final int faq_7_text_commons = 2131952517;
  
  public static final int faq_7_title_commons = 2131952518;
  
  public static final int faq_8_text_commons = 2131952519;
  
  public static final int faq_8_title_commons = 2131952520;
  
  public static final int faq_9_text_commons = 2131952521;
  
  public static final int faq_9_title_commons = 2131952522;
  
  public static final int favorites = 2131952523;
  
  public static final int favorites_tab = 2131952524;
  
  public static final int fb_login_protocol_scheme = 2131952525;
  
  public static final int fcm_fallback_notification_channel_label = 2131952526;
  
  public static final int february = 2131952527;
  
  public static final int feed_check_tips = 2131952528;
  
  public static final int feedback = 2131952529;
  
  public static final int feedback_des = 2131952530;
  
  public static final int feedback_description = 2131952531;
  
  public static final int feedback_email = 2131952532;
  
  public static final int feedback_email_optional = 2131952533;
  
  public static final int feedback_email_us_des = 2131952534;
  
  public static final int feedback_hint_detail = 2131952535;
  
  public static final int feedback_success = 2131952536;
  
  public static final int file = 2131952537;
  
  public static final int file_already_exists = 2131952538;
  
  public static final int file_already_exists_overwrite = 2131952539;
  
  public static final int file_item = 2131952540;
  
  public static final int file_item_not_translate = 2131952541;
  
  public static final int file_manager_short = 2131952542;
  
  public static final int file_not_exist = 2131952543;
  
  public static final int file_operations = 2131952544;
  
  public static final int file_received_delete_check = 2131952545;
  
  public static final int file_received_delete_tip = 2131952546;
  
  public static final int file_received_not_found_tip = 2131952547;
  
  public static final int file_received_open = 2131952548;
  
  public static final int file_received_title = 2131952549;
  
  public static final int file_saved = 2131952550;
  
  public static final int file_too_big = 2131952551;
  
  public static final int filename = 2131952552;
  
  public static final int filename_cannot_be_empty = 2131952553;
  
  public static final int filename_invalid_characters = 2131952554;
  
  public static final int filename_invalid_characters_placeholder = 2131952555;
  
  public static final int filename_without_json = 2131952556;
  
  public static final int filename_without_txt = 2131952557;
  
  public static final int files = 2131952558;
  
  public static final int files_count = 2131952559;
  
  public static final int files_found = 2131952560;
  
  public static final int files_restored_successfully = 2131952561;
  
  public static final int files_tab = 2131952562;
  
  public static final int filetransfer_tips = 2131952563;
  
  public static final int filetransfer_tips1 = 2131952564;
  
  public static final int filetransfer_tips2 = 2131952565;
  
  public static final int filetransfer_tips3 = 2131952566;
  
  public static final int filter = 2131952567;
  
  public static final int filters_title = 2131952568;
  
  public static final int fingerprint = 2131952569;
  
  public static final int fingerprint_dialog_icon_description = 2131952570;
  
  public static final int fingerprint_dialog_touch_sensor = 2131952571;
  
  public static final int fingerprint_error_hw_not_available = 2131952572;
  
  public static final int fingerprint_error_hw_not_present = 2131952573;
  
  public static final int fingerprint_error_lockout = 2131952574;
  
  public static final int fingerprint_error_no_fingerprints = 2131952575;
  
  public static final int fingerprint_error_user_canceled = 2131952576;
  
  public static final int fingerprint_not_recognized = 2131952577;
  
  public static final int fingerprint_setup_successfully = 2131952578;
  
  public static final int first_name = 2131952579;
  
  public static final int five = 2131952580;
  
  public static final int flashlight_short = 2131952581;
  
  public static final int floatwindow_operation_tip_msg = 2131952582;
  
  public static final int focal_length = 2131952583;
  
  public static final int folder = 2131952584;
  
  public static final int folder_already_exists = 2131952585;
  
  public static final int folder_item = 2131952586;
  
  public static final int folder_item_not_translate = 2131952587;
  
  public static final int folder_items = 2131952588;
  
  public static final int folder_items_not_translate = 2131952589;
  
  public static final int folder_name_unable_char = 2131952590;
  
  public static final int follow_us = 2131952591;
  
  public static final int font_size = 2131952592;
  
  public static final int forbid_autostart_for_boost = 2131952593;
  
  public static final int force_portrait_mode = 2131952594;
  
  public static final int foreground_color = 2131952595;
  
  public static final int forgot_back = 2131952596;
  
  public static final int forgot_pwd = 2131952597;
  
  public static final int forgot_pwd_title = 2131952598;
  
  public static final int fotgot_pwd_tips = 2131952599;
  
  public static final int four = 2131952600;
  
  public static final int fragment_home_ram_used = 2131952601;
  
  public static final int fragment_home_space_used = 2131952602;
  
  public static final int fragment_privacy_content_apps = 2131952603;
  
  public static final int fragment_privacy_content_files = 2131952604;
  
  public static final int fragment_privacy_content_handle = 2131952605;
  
  public static final int fragment_privacy_content_protected = 2131952606;
  
  public static final int fragment_privacy_menu_pichidden = 2131952607;
  
  public static final int free_member = 2131952608;
  
  public static final int free_more_space = 2131952609;
  
  public static final int free_storage_amount = 2131952610;
  
  public static final int frequently_asked_questions = 2131952611;
  
  /**
   * Weekday triples sit together as name, _letter, _short: friday 2131952612, friday_letter
   * 2131952613, friday_short 2131952614.
   */
  public static final int friday = 2131952612;
  
  public static final int friday_letter = 2131952613;
  
  public static final int friday_short = 2131952614;
  
  public static final int from = 2131952615;
  
  public static final int full_name = 2131952616;
  
  public static final int ga_trackingId = 2131952617;
  
  public static final int gallery_short = 2131952618;
  
  public static final int game_accelerator_tip = 2131952619;
  
  public static final int gcm_defaultSenderId = 2131952620;
  
  public static final int general = 2131952621;
  
  public static final int general_settings = 2131952622;
  
  public static final int generic_error_no_device_credential = 2131952623;
  
  public static final int generic_error_no_keyguard = 2131952624;
  
  public static final int generic_error_user_canceled = 2131952625;
  
  public static final int gesture_views_title = 2131952626;
  
  public static final int gif_drawable_title = 2131952627;
  
  public static final int gif_tag = 2131952628;
  
  public static final int glide_title = 2131952629;
  
  public static final int go_to_scan_the_qr_code = 2131952630;
  
  public static final int go_to_settings = 2131952631;
  
  public static final int google_api_key = 2131952632;
  
  public static final int google_app_id = 2131952633;
  
  public static final int google_authorize_failed = 2131952634;
  
  public static final int google_crash_reporting_api_key = 2131952635;
  
  public static final int google_login_failed = 2131952636;
  
  public static final int google_pay_unavailable = 2131952637;
  
  public static final int google_storage_bucket = 2131952638;
  
  public static final int got_it = 2131952639;
  
  public static final int gps_coordinates = 2131952640;
  
  public static final int grid = 2131952641;
  
  public static final int groups_tab = 2131952642;
  
  public static final int gson_title = 2131952643;
  
  public static final int guide_check_tips = 2131952644;
  
  public static final int guide_how_to_recover = 2131952645;
  
  public static final int guide_how_to_wifi_transfer = 2131952646;
  
  /**
   * guide_two (2131952650) is larger than guide_three (2131952649), and guide_side_menu_community
   * (2131952648) sits between guide_one (2131952647) and guide_three, so the ordinal in the name
   * says nothing about the value.
   */
  public static final int guide_one = 2131952647;
  
  public static final int guide_side_menu_community = 2131952648;
  
  public static final int guide_three = 2131952649;
  
  public static final int guide_two = 2131952650;
  
  public static final int have_a_try = 2131952651;
  
  public static final int hello = 2131952652;
  
  public static final int hello_blank_fragment = 2131952653;
  
  public static final int help_help = 2131952654;
  
  public static final int help_helpDetail = 2131952655;
  
  public static final int help_helpFirst = 2131952656;
  
  public static final int help_helpSecond = 2131952657;
  
  public static final int help_helpSecondtext = 2131952658;
  
  public static final int help_us = 2131952659;
  
  public static final int help_websiteLink = 2131952660;
  
  public static final int here_you_can_monitor_and_record_the_notifications_you_received_even_if_the_sender_deletes_them = 2131952661;
  
  public static final int hide = 2131952662;
  
  public static final int hide_bottom_view_on_scroll_behavior = 2131952663;
  
  public static final int hide_folder = 2131952664;
  
  public static final int hide_the_recycle_bin = 2131952665;
  
  public static final int hide_year = 2131952666;
  
  public static final int hint_enter_the_key = 2131952667;
  
  public static final int hint_first_name = 2131952668;
  
  public static final int hint_input_key = 2131952669;
  
  public static final int hint_second_name = 2131952670;
  
  public static final int hint_sending = 2131952671;
  
  public static final int home = 2131952672;
  
  public static final int home_deep_recovery = 2131952673;
  
  public static final int home_fax = 2131952674;
  
  public static final int home_main_Cleanupsocialapp = 2131952675;
  
  public static final int home_main_cleanuppictures = 2131952676;
  
  /**
   * hours has only _letter (2131952677) and _raw (2131952678) with no bare hours entry, unlike
   * minutes and seconds, and days has only days_raw (2131952238).
   */
  public static final int hours_letter = 2131952677;
  
  public static final int hours_raw = 2131952678;
  
  public static final int how_to_use_it = 2131952679;
  
  public static final int i_know = 2131952680;
  
  public static final int icon_content_description = 2131952681;
  
  public static final int if_the_messages_have_been_deleted_before_you_installed_dr_fone_app = 2131952682;
  
  public static final int if_you_are_currently_watching_the_app = 2131952683;
  
  public static final int if_you_mute_a_chat_or_switched_off_the_notifications = 2131952684;
  
  public static final int ignore_list = 2131952685;
  
  public static final int ime_name = 2131952686;
  
  public static final int img_enhance_allow_dialog = 2131952687;
  
  public static final int immediately = 2131952688;
  
  public static final int import_blocked_numbers = 2131952689;
  
  public static final int import_photos_or_videos = 2131952690;
  
  public static final int import_settings = 2131952691;
  
  public static final int important_notes = 2131952692;
  
  public static final int importing = 2131952693;
  
  public static final int importing_failed = 2131952694;
  
  public static final int importing_some_entries_failed = 2131952695;
  
  public static final int importing_successful = 2131952696;
  
  /**
   * The in_<month> entries form one contiguous block of twelve, 2131952697 to 2131952708, but
   * ordered april, august, december, february, january, july, june, march, may, november, october,
   * september; in_january is therefore base + 4 (2131952701), not base + 0.
   */
  public static final int in_april = 2131952697;
  
  public static final int in_august = 2131952698;
  
  public static final int in_december = 2131952699;
  
  public static final int in_february = 2131952700;
  
  public static final int in_january = 2131952701;
  
  public static final int in_july = 2131952702;
  
  public static final int in_june = 2131952703;
  
  public static final int in_march = 2131952704;
  
  public static final int in_may = 2131952705;
  
  public static final int in_november = 2131952706;
  
  public static final int in_october = 2131952707;
  
  public static final int in_september = 2131952708;
  
  public static final int in_total = 2131952709;
  
  public static final int incorrect_format = 2131952710;
  
  public static final int increase_column_count = 2131952711;
  
  public static final int indicator_fast_scroll_title = 2131952712;
  
  public static final int information_is_incomplete = 2131952713;
  
  public static final int input_key_error = 2131952714;
  
  public static final int insert_pattern = 2131952715;
  
  public static final int insert_text_here = 2131952716;
  
  public static final int inspire_ad_dialog = 2131952717;
  
  public static final int install = 2131952718;
  
  public static final int install_in_google_play = 2131952719;
  
  public static final int installed_amount = 2131952720;
  
  public static final int installed_apk_amount = 2131952721;
  
  public static final int intent_tips = 2131952722;
  
  public static final int internal = 2131952723;
  
  public static final int internal_not_translate = 2131952724;
  
  public static final int internet_error = 2131952725;
  
  public static final int interstitial_ad_unit_id_debug = 2131952726;
  
  public static final int interstitial_ad_unit_id_release = 2131952727;
  
  public static final int invalid_destination = 2131952728;
  
  public static final int invalid_file_format = 2131952729;
  
  public static final int invalid_name = 2131952730;
  
  public static final int invite_friends = 2131952731;
  
  public static final int invite_via = 2131952732;
  
  public static final int iso_speed = 2131952733;
  
  public static final int it_is_free = 2131952734;
  
  public static final int it_looks_like_you_entered_too_many_numbers_or_punctuation_marks_please_try_again = 2131952735;
  
  public static final int it_may_take_a_few_seconds_please_don_t_quit_the_app = 2131952736;
  
  public static final int item_view_role_description = 2131952737;
  
  public static final int items_selected = 2131952738;
  
  /**
   * january is 2131952739; its neighbours are entry names such as items_selected and joda_title,
   * not other months.
   */
  public static final int january = 2131952739;
  
  public static final int joda_title = 2131952740;
  
  public static final int join_group = 2131952741;
  
  public static final int july = 2131952742;
  
  public static final int june = 2131952743;
  
  public static final int junk_tip = 2131952744;
  
  public static final int keep_both = 2131952745;
  
  public static final int keep_last_modified = 2131952746;
  
  public static final int key_invalid = 2131952747;
  
  public static final int keyboard_short = 2131952748;
  
  public static final int kill_all_suss = 2131952749;
  
  public static final int kill_running_process = 2131952750;
  
  public static final int killed_new_tip = 2131952751;
  
  public static final int killed_new_tip_jp = 2131952752;
  
  public static final int kotlin_title = 2131952753;
  
  public static final int label = 2131952754;
  
  public static final int lang_APKs = 2131952755;
  
  public static final int language = 2131952756;
  
  public static final int large = 2131952757;
  
  public static final int last_modified = 2131952758;
  
  public static final int last_used_tab = 2131952759;
  
  public static final int later = 2131952760;
  
  public static final int lbEmailError = 2131952761;
  
  public static final int lbNetworkSSLError = 2131952762;
  
  public static final int lbWrongConfirmPassword = 2131952763;
  
  public static final int lbWrongNameOrPassword = 2131952764;
  
  public static final int lbWrongPassword = 2131952765;
  
  public static final int lbWrongPassword_check = 2131952766;
  
  public static final int leak_canary_title = 2131952767;
  
  public static final int leave = 2131952768;
  
  public static final int leave_not_translate = 2131952769;
  
  public static final int leave_page = 2131952770;
  
  public static final int leave_this_page_the_scan_results_will_not_be_retained_whether_to_exit = 2131952771;
  
  public static final int leave_this_page_will_interrupt_scanning_whether_to_exit = 2131952772;
  
  public static final int library_piracychecker_author = 2131952773;
  
  public static final int library_piracychecker_authorWebsite = 2131952774;
  
  public static final int library_piracychecker_isOpenSource = 2131952775;
  
  public static final int library_piracychecker_libraryDescription = 2131952776;
  
  public static final int library_piracychecker_libraryName = 2131952777;
  
  public static final int library_piracychecker_libraryWebsite = 2131952778;
  
  public static final int library_piracychecker_licenseId = 2131952779;
  
  public static final int library_piracychecker_repositoryLink = 2131952780;
  
  public static final int library_roundedimageview_author = 2131952781;
  
  public static final int library_roundedimageview_authorWebsite = 2131952782;
  
  public static final int library_roundedimageview_isOpenSource = 2131952783;
  
  public static final int library_roundedimageview_libraryDescription = 2131952784;
  
  public static final int library_roundedimageview_libraryName = 2131952785;
  
  public static final int library_roundedimageview_libraryVersion = 2131952786;
  
  public static final int library_roundedimageview_libraryWebsite = 2131952787;
  
  public static final int library_roundedimageview_licenseId = 2131952788;
  
  public static final int library_roundedimageview_repositoryLink = 2131952789;
  
  public static final int light_theme = 2131952790;
  
  public static final int link_expire_tip = 2131952791;
  
  public static final int link_normal_size_limit_over = 2131952792;
  
  public static final int link_normal_size_limit_over_not_translate = 2131952793;
  
  public static final int link_vip_size_limit_over = 2131952794;
  
  public static final int link_vip_size_limit_over_not_translate = 2131952795;
  
  public static final int list = 2131952796;
  
  public static final int list_view = 2131952797;
  
  public static final int loading = 2131952798;
  
  public static final int loading_ad_failed = 2131952799;
  
  public static final int loading_text_install = 2131952800;
  
  public static final int loading_text_steward = 2131952801;
  
  public static final int loadingdata = 2131952802;
  
  public static final int lock_accelerator_supeed = 2131952803;
  
  public static final int lock_after_screen_off = 2131952804;
  
  public static final int lock_folder = 2131952805;
  
  public static final int lock_folder_notice = 2131952806;
  
  public static final int lock_options = 2131952807;
  
  public static final int login = 2131952808;
  
  public static final int login_by_facebook = 2131952809;
  
  public static final int login_by_google = 2131952810;
  
  public static final int login_succuess = 2131952811;
  
  public static final int login_title = 2131952812;
  
  public static final int login_valid = 2131952813;
  
  public static final int logout_df = 2131952814;
  
  public static final int lottery_award_coupon = 2131952815;
  
  public static final int lottery_award_license_key = 2131952816;
  
  public static final int lottery_award_usd = 2131952817;
  
  public static final int lottery_contact = 2131952818;
  
  public static final int lottery_contact_hint = 2131952819;
  
  public static final int lottery_error_joined = 2131952820;
  
  public static final int lottery_error_netword = 2131952821;
  
  public static final int lottery_notes_email = 2131952822;
  
  public static final int lottery_notes_network = 2131952823;
  
  public static final int lottery_result_content = 2131952824;
  
  public static final int lottery_result_content_award = 2131952825;
  
  public static final int lottery_result_title = 2131952826;
  
  public static final int lottery_share_content_en = 2131952827;
  
  public static final int lottery_share_lottery_image = 2131952828;
  
  public static final int lottery_share_lottery_url = 2131952829;
  
  public static final int lottery_share_mobilego_image = 2131952830;
  
  public static final int lottery_share_tip = 2131952831;
  
  public static final int lottery_share_title = 2131952832;
  
  public static final int mail_hint = 2131952833;
  
  public static final int main_about_us = 2131952834;
  
  public static final int main_allow_all_persion = 2131952835;
  
  public static final int main_appmanager = 2131952836;
  
  public static final int main_backup = 2131952837;
  
  public static final int main_clean_done_tips = 2131952838;
  
  public static final int main_clean_tips = 2131952839;
  
  public static final int main_clone = 2131952840;
  
  public static final int main_content = 2131952841;
  
  public static final int main_content_df = 2131952842;
  
  public static final int main_copyright = 2131952843;
  
  public static final int main_deepclean = 2131952844;
  
  public static final int main_famisafe = 2131952845;
  
  public static final int main_famisafe_tip = 2131952846;
  
  public static final int main_feedback = 2131952847;
  
  public static final int main_filetransfer = 2131952848;
  
  public static final int main_mirror = 2131952849;
  
  public static final int main_mobile_pros = 2131952850;
  
  public static final int main_mobilego = 2131952851;
  
  public static final int main_mobilego_tip = 2131952852;
  
  public static final int main_number = 2131952853;
  
  public static final int main_optimize = 2131952854;
  
  public static final int main_permission_denied = 2131952855;
  
  public static final int main_recommend = 2131952856;
  
  public static final int main_recovery_tips = 2131952857;
  
  public static final int main_root = 2131952858;
  
  public static final int main_scan = 2131952859;
  
  public static final int main_screen = 2131952860;
  
  public static final int main_select_external_storage = 2131952861;
  
  public static final int main_select_internal_storage = 2131952862;
  
  public static final int main_setting = 2131952863;
  
  public static final int main_support = 2131952864;
  
  public static final int main_tab_apps = 2131952865;
  
  public static final int main_tab_file_transfer = 2131952866;
  
  public static final int main_tab_message = 2131952867;
  
  public static final int main_tab_recovery = 2131952868;
  
  public static final int main_tab_reovery_bin = 2131952869;
  
  public static final int main_tab_top = 2131952870;
  
  public static final int main_tab_whatsapp = 2131952871;
  
  public static final int main_title_vl = 2131952872;
  
  public static final int main_title_vl1 = 2131952873;
  
  public static final int main_transfer = 2131952874;
  
  public static final int main_transfer_tip = 2131952875;
  
  public static final int main_transfer_tips = 2131952876;
  
  public static final int main_version = 2131952877;
  
  public static final int main_wifitransfer_title = 2131952878;
  
  public static final int make_sure_latest = 2131952879;
  
  public static final int manage = 2131952880;
  
  public static final int manage_autorun_apps = 2131952881;
  
  public static final int manage_blocked_numbers = 2131952882;
  
  public static final int manage_shown_tabs = 2131952883;
  
  public static final int manage_software_apk = 2131952884;
  
  public static final int manage_software_move = 2131952885;
  
  public static final int manage_software_uninstall = 2131952886;
  
  public static final int march = 2131952887;
  
  /**
   * The material_ entries run unbroken for twenty values, 2131952888 to
   * material_timepicker_text_input_mode_description at 2131952907.
   */
  public static final int material_clock_display_divider = 2131952888;
  
  public static final int material_clock_toggle_content_description = 2131952889;
  
  public static final int material_hour_selection = 2131952890;
  
  public static final int material_hour_suffix = 2131952891;
  
  public static final int material_minute_selection = 2131952892;
  
  public static final int material_minute_suffix = 2131952893;
  
  public static final int material_motion_easing_accelerated = 2131952894;
  
  public static final int material_motion_easing_decelerated = 2131952895;
  
  public static final int material_motion_easing_emphasized = 2131952896;
  
  public static final int material_motion_easing_linear = 2131952897;
  
  public static final int material_motion_easing_standard = 2131952898;
  
  public static final int material_slider_range_end = 2131952899;
  
  public static final int material_slider_range_start = 2131952900;
  
  public static final int material_timepicker_am = 2131952901;
  
  public static final int material_timepicker_clock_mode_description = 2131952902;
  
  public static final int material_timepicker_hour = 2131952903;
  
  public static final int material_timepicker_minute = 2131952904;
  
  public static final int material_timepicker_pm = 2131952905;
  
  public static final int material_timepicker_select_time = 2131952906;
  
  public static final int material_timepicker_text_input_mode_description = 2131952907;
  
  public static final int max_file_number_over = 2131952908;
  
  public static final int max_file_number_over_not_translate = 2131952909;
  
  public static final int maximum_share_reached = 2131952910;
  
  public static final int may = 2131952911;
  
  public static final int maybe = 2131952912;
  
  public static final int md5 = 2131952913;
  
  public static final int media = 2131952914;
  
  public static final int media_recovery_for_phones_with_android_13_is_temporarily_not_supported = 2131952915;
  
  public static final int medium = 2131952916;
  
  public static final int mem_tip = 2131952917;
  
  public static final int member_privileges = 2131952918;
  
  public static final int memery_notify_tip = 2131952919;
  
  public static final int memory_boost = 2131952920;
  
  public static final int memory_zero_tip = 2131952921;
  
  public static final int menu_about = 2131952922;
  
  public static final int menu_faq = 2131952923;
  
  public static final int menu_feedback = 2131952924;
  
  public static final int menu_settings = 2131952925;
  
  public static final int merge = 2131952926;
  
  public static final int merry_christmas = 2131952927;
  
  public static final int message = 2131952928;
  
  public static final int middle_name = 2131952929;
  
  public static final int migrating = 2131952930;
  
  /**
   * minutes has all three forms in a row: minutes 2131952931, minutes_letter 2131952932,
   * minutes_raw 2131952933.
   */
  public static final int minutes = 2131952931;
  
  public static final int minutes_letter = 2131952932;
  
  public static final int minutes_raw = 2131952933;
  
  public static final int mirror_go_tip = 2131952934;
  
  public static final int mobable = 2131952935;
  
  public static final int mobile = 2131952936;
  
  public static final int mobile_data_desc = 2131952937;
  
  public static final int mobilecore_dev_hash = 2131952938;
  
  /**
   * monday, monday_letter and monday_short are 2131952939, 2131952940 and 2131952941.
   */
  public static final int monday = 2131952939;
  
  public static final int monday_letter = 2131952940;
  
  public static final int monday_short = 2131952941;
  
  public static final int monthly = 2131952942;
  
  public static final int more = 2131952943;
  
  public static final int more_apps = 2131952944;
  
  public static final int more_apps_from_us = 2131952945;
  
  public static final int more_info = 2131952946;
  
  public static final int move = 2131952947;
  
  public static final int move_apps_tip_phone = 2131952948;
  
  public static final int move_apps_tip_sdcard = 2131952949;
  
  public static final int move_apps_to_phone = 2131952950;
  
  public static final int move_apps_to_sdcard = 2131952951;
  
  public static final int move_items_into_recycle_bin = 2131952952;
  
  public static final int move_to = 2131952953;
  
  public static final int move_to_bottom = 2131952954;
  
  public static final int move_to_recycle_bin_confirmation = 2131952955;
  
  public static final int move_to_sdcard = 2131952956;
  
  public static final int move_to_top = 2131952957;
  
  public static final int moved = 2131952958;
  
  public static final int moving = 2131952959;
  
  public static final int moving_recycle_bin_items_disabled = 2131952960;
  
  public static final int moving_success = 2131952961;
  
  public static final int moving_success_one = 2131952962;
  
  public static final int moving_success_partial = 2131952963;
  
  public static final int msg_button = 2131952964;
  
  public static final int msg_tip_nexttime = 2131952965;
  
  public static final int msg_tip_text = 2131952966;
  
  public static final int msg_title = 2131952967;
  
  public static final int mtrl_badge_numberless_content_description = 2131952968;
  
  public static final int mtrl_chip_close_icon_content_description = 2131952969;
  
  public static final int mtrl_exceed_max_badge_number_content_description = 2131952970;
  
  public static final int mtrl_exceed_max_badge_number_suffix = 2131952971;
  
  /**
   * The 31 mtrl_picker_ entries run from 2131952972 to mtrl_picker_toggle_to_year_selection at
   * 2131953002; with the four other mtrl_ entries before them the mtrl_ run starts at 2131952968.
   */
  public static final int mtrl_picker_a11y_next_month = 2131952972;
  
  public static final int mtrl_picker_a11y_prev_month = 2131952973;
  
  public static final int mtrl_picker_announce_current_selection = 2131952974;
  
  public static final int mtrl_picker_cancel = 2131952975;
  
  public static final int mtrl_picker_confirm = 2131952976;
  
  public static final int mtrl_picker_date_header_selected = 2131952977;
  
  public static final int mtrl_picker_date_header_title = 2131952978;
  
  public static final int mtrl_picker_date_header_unselected = 2131952979;
  
  public static final int mtrl_picker_day_of_week_column_header = 2131952980;
  
  public static final int mtrl_picker_invalid_format = 2131952981;
  
  public static final int mtrl_picker_invalid_format_example = 2131952982;
  
  public static final int mtrl_picker_invalid_format_use = 2131952983;
  
  public static final int mtrl_picker_invalid_range = 2131952984;
  
  public static final int mtrl_picker_navigate_to_year_description = 2131952985;
  
  public static final int mtrl_picker_out_of_range = 2131952986;
  
  public static final int mtrl_picker_range_header_only_end_selected = 2131952987;
  
  public static final int mtrl_picker_range_header_only_start_selected = 2131952988;
  
  public static final int mtrl_picker_range_header_selected = 2131952989;
  
  public static final int mtrl_picker_range_header_title = 2131952990;
  
  public static final int mtrl_picker_range_header_unselected = 2131952991;
  
  public static final int mtrl_picker_save = 2131952992;
  
  public static final int mtrl_picker_text_input_date_hint = 2131952993;
  
  public static final int mtrl_picker_text_input_date_range_end_hint = 2131952994;
  
  public static final int mtrl_picker_text_input_date_range_start_hint = 2131952995;
  
  public static final int mtrl_picker_text_input_day_abbr = 2131952996;
  
  public static final int mtrl_picker_text_input_month_abbr = 2131952997;
  
  public static final int mtrl_picker_text_input_year_abbr = 2131952998;
  
  public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131952999;
  
  public static final int mtrl_picker_toggle_to_day_selection = 2131953000;
  
  public static final int mtrl_picker_toggle_to_text_input_mode = 2131953001;
  
  public static final int mtrl_picker_toggle_to_year_selection = 2131953002;
  
  public static final int music_player_short = 2131953003;
  
  public static final int must_make_default_dialer = 2131953004;
  
  public static final int mylink = 2131953005;
  
  public static final int mylink_not_translate = 2131953006;
  
  public static final int name = 2131953007;
  
  public static final int name_taken = 2131953008;
  
  public static final int nano_tip_ip1 = 2131953009;
  
  public static final int nano_tip_ip2 = 2131953010;
  
  public static final int nano_tip_wifi_no = 2131953011;
  
  public static final int nano_tip_wifi_setting = 2131953012;
  
  public static final int nano_title1 = 2131953013;
  
  public static final int nano_wifi_name = 2131953014;
  
  public static final int nano_wifi_setting = 2131953015;
  
  public static final int native_body = 2131953016;
  
  public static final int native_headline = 2131953017;
  
  public static final int native_media_view = 2131953018;
  
  public static final int nav_app_bar_navigate_up_description = 2131953019;
  
  public static final int nav_app_bar_open_drawer_description = 2131953020;
  
  public static final int nearby_download_url = 2131953021;
  
  public static final int nearby_share = 2131953022;
  
  public static final int nearby_share_use_tip = 2131953023;
  
  public static final int net_tips = 2131953024;
  
  public static final int network_error = 2131953025;
  
  public static final int never = 2131953026;
  
  public static final int new_app = 2131953027;
  
  public static final int new_folder = 2131953028;
  
  public static final int next = 2131953029;
  
  public static final int nick_limit = 2131953030;
  
  public static final int nine = 2131953031;
  
  public static final int nm_enable_now = 2131953032;
  
  public static final int nm_function_description = 2131953033;
  
  public static final int nm_function_enabled = 2131953034;
  
  public static final int nm_main_title = 2131953035;
  
  /**
   * no (2131953036) and yes (2131954149) are 1113 apart; a yes/no pair must be picked by name, not
   * derived from one another.
   */
  public static final int no = 2131953036;
  
  public static final int no_access_to_contacts = 2131953037;
  
  public static final int no_access_to_files = 2131953038;
  
  public static final int no_account_tips = 2131953039;
  
  public static final int no_ads_in_app = 2131953040;
  
  public static final int no_apk_found = 2131953041;
  
  public static final int no_app_can_add = 2131953042;
  
  public static final int no_app_found = 2131953043;
  
  public static final int no_app_to_move = 2131953044;
  
  public static final int no_audio_permissions = 2131953045;
  
  public static final int no_camera_permissions = 2131953046;
  
  public static final int no_chat_data_tip = 2131953047;
  
  public static final int no_chat_data_title = 2131953048;
  
  public static final int no_contacts_found = 2131953049;
  
  public static final int no_contacts_permission = 2131953050;
  
  public static final int no_entries_for_exporting = 2131953051;
  
  public static final int no_entries_for_importing = 2131953052;
  
  public static final int no_files_selected = 2131953053;
  
  public static final int no_find_result = 2131953054;
  
  public static final int no_fingerprints_registered = 2131953055;
  
  public static final int no_google = 2131953056;
  
  public static final int no_items_found = 2131953057;
  
  public static final int no_media_data_tip = 2131953058;
  
  public static final int no_media_data_title = 2131953059;
  
  public static final int no_more_data = 2131953060;
  
  public static final int no_more_reminders = 2131953061;
  
  public static final int no_network = 2131953062;
  
  public static final int no_network_df = 2131953063;
  
  public static final int no_network_not_translate = 2131953064;
  
  public static final int no_network_refresh = 2131953065;
  
  public static final int no_network_tips = 2131953066;
  
  public static final int no_network_toast = 2131953067;
  
  public static final int no_new_entries_for_importing = 2131953068;
  
  public static final int no_new_items = 2131953069;
  
  public static final int no_permission_btn_title = 2131953070;
  
  public static final int no_phone_call_permission = 2131953071;
  
  public static final int no_phone_number_found = 2131953072;
  
  public static final int no_records_found = 2131953073;
  
  public static final int no_recover_audio_files = 2131953074;
  
  public static final int no_recover_files = 2131953075;
  
  public static final int no_recover_photo_files = 2131953076;
  
  public static final int no_reminder = 2131953077;
  
  public static final int no_results_found = 2131953078;
  
  public static final int no_secret_files = 2131953079;
  
  public static final int no_sound = 2131953080;
  
  public static final int no_space = 2131953081;
  
  public static final int no_storage_permissions = 2131953082;
  
  public static final int no_update = 2131953083;
  
  public static final int no_whatsapp_tip = 2131953084;
  
  public static final int nofiles = 2131953085;
  
  public static final int none = 2131953086;
  
  public static final int norecords = 2131953087;
  
  public static final int not_blocking_anyone = 2131953088;
  
  public static final int not_enough_space = 2131953089;
  
  public static final int not_now = 2131953090;
  
  public static final int not_set = 2131953091;
  
  public static final int note = 2131953092;
  
  public static final int notes = 2131953093;
  
  public static final int notes_short = 2131953094;
  
  public static final int nothing = 2131953095;
  
  public static final int notice = 2131953096;
  
  public static final int notification = 2131953097;
  
  public static final int notification_manage_open = 2131953098;
  
  public static final int notification_may_include_alerts_and_reminders_these_can_be_configured_in_settings = 2131953099;
  
  public static final int notification_num_tip = 2131953100;
  
  public static final int notification_service_label = 2131953101;
  
  public static final int notifications = 2131953102;
  
  public static final int notifications_disabled = 2131953103;
  
  public static final int notify_btn_open = 2131953104;
  
  public static final int notify_complete = 2131953105;
  
  public static final int notify_content_vl = 2131953106;
  
  public static final int notify_msg_cancel = 2131953107;
  
  public static final int notify_send_cancel = 2131953108;
  
  public static final int november = 2131953109;
  
  public static final int number = 2131953110;
  
  public static final int number_picker_title = 2131953111;
  
  public static final int october = 2131953112;
  
  public static final int official_version = 2131953113;
  
  public static final int offline_notification_text = 2131953114;
  
  public static final int offline_notification_title = 2131953115;
  
  public static final int offline_opt_in_confirm = 2131953116;
  
  public static final int offline_opt_in_confirmation = 2131953117;
  
  public static final int offline_opt_in_decline = 2131953118;
  
  public static final int offline_opt_in_message = 2131953119;
  
  public static final int offline_opt_in_title = 2131953120;
  
  /**
   * ok is 2131953121, immediately followed by one at 2131953122; the adjacency is positional only.
   */
  public static final int ok = 2131953121;
  
  public static final int one = 2131953122;
  
  public static final int only_delete_the_storage_path_not_the_files_stored_in_the_path = 2131953123;
  
  public static final int open_biometric_dialog = 2131953124;
  
  public static final int open_file_failed = 2131953125;
  
  public static final int open_with = 2131953126;
  
  public static final int optimize_done_tips = 2131953127;
  
  public static final int optimized_items = 2131953128;
  
  public static final int optimizedone_free_tips = 2131953129;
  
  public static final int or_continue = 2131953130;
  
  public static final int organize_apps_in_one_place = 2131953131;
  
  public static final int otg_ios_auth_cancel_title = 2131953132;
  
  public static final int otg_usb_auth_cancel_title = 2131953133;
  
  public static final int other = 2131953134;
  
  public static final int other_app_s = 2131953135;
  
  public static final int other_help = 2131953136;
  
  public static final int otto_title = 2131953137;
  
  public static final int our_email = 2131953138;
  
  public static final int out_of_memory_error = 2131953139;
  
  public static final int overwrite = 2131953140;
  
  public static final int p_m = 2131953141;
  
  public static final int package_name = 2131953142;
  
  public static final int page_size = 2131953143;
  
  public static final int pager = 2131953144;
  
  public static final int pairing_failed = 2131953145;
  
  public static final int pairing_failed_tips = 2131953146;
  
  public static final int pairing_with_pc = 2131953147;
  
  public static final int panel_import = 2131953148;
  
  public static final int panorama_view_title = 2131953149;
  
  public static final int password = 2131953150;
  
  public static final int password_match_failed = 2131953151;
  
  public static final int password_protect_file_deletion = 2131953152;
  
  public static final int password_protect_hidden_items = 2131953153;
  
  public static final int password_protect_whole_app = 2131953154;
  
  public static final int password_toggle_content_description = 2131953155;
  
  public static final int path = 2131953156;
  
  public static final int path_password_eye = 2131953157;
  
  public static final int path_password_eye_mask_strike_through = 2131953158;
  
  public static final int path_password_eye_mask_visible = 2131953159;
  
  public static final int path_password_strike_through = 2131953160;
  
  public static final int path_to_save_the_file = 2131953161;
  
  public static final int pattern = 2131953162;
  
  public static final int pattern_renaming = 2131953163;
  
  public static final int pattern_title = 2131953164;
  
  public static final int pc_connect_tips = 2131953165;
  
  public static final int pending_authorization_n_items = 2131953166;
  
  /**
   * percentage_80, percentage_85 and percentage_90 are 2131953167, 2131953168 and 2131953169; the
   * steps of five in the names are not reflected in the values.
   */
  public static final int percentage_80 = 2131953167;
  
  public static final int percentage_85 = 2131953168;
  
  public static final int percentage_90 = 2131953169;
  
  /**
   * Suffix offsets differ by group. For permission_auto_start (2131953170) the _text, _tip and
   * _title entries are +1, +2 and +3.
   */
  public static final int permission_auto_start = 2131953170;
  
  public static final int permission_auto_start_text = 2131953171;
  
  public static final int permission_auto_start_tip = 2131953172;
  
  public static final int permission_auto_start_title = 2131953173;
  
  /**
   * For permission_battery (2131953174) the order is battery_optimization_text +1,
   * battery_optimization_title +2, battery_tip +3, so _tip is +3 here against +2 for
   * permission_auto_start; each entry must be referenced by its full name.
   */
  public static final int permission_battery = 2131953174;
  
  public static final int permission_battery_optimization_text = 2131953175;
  
  public static final int permission_battery_optimization_title = 2131953176;
  
  public static final int permission_battery_tip = 2131953177;
  
  public static final int permission_file_access_text = 2131953178;
  
  public static final int permission_file_access_title = 2131953179;
  
  public static final int permission_notification = 2131953180;
  
  public static final int permission_notification_text = 2131953181;
  
  public static final int permission_notification_tip = 2131953182;
  
  public static final int permission_notification_title = 2131953183;
  
  public static final int permission_storage = 2131953184;
  
  public static final int permission_storage_text = 2131953185;
  
  public static final int permission_storage_tip = 2131953186;
  
  public static final int permission_storage_title = 2131953187;
  
  /**
   * Most person_ entries alternate with their _not_translate twin at +1, e.g. person_about
   * 2131953188 and person_about_not_translate 2131953189, through person_user_policy
   * 2131953204/2131953205.
   */
  public static final int person_about = 2131953188;
  
  public static final int person_about_not_translate = 2131953189;
  
  public static final int person_clear_cache = 2131953190;
  
  public static final int person_clear_cache_not_translate = 2131953191;
  
  public static final int person_exit = 2131953192;
  
  public static final int person_exit_not_translate = 2131953193;
  
  public static final int person_faq = 2131953194;
  
  public static final int person_faq_not_translate = 2131953195;
  
  public static final int person_feedback = 2131953196;
  
  public static final int person_feedback_not_translate = 2131953197;
  
  public static final int person_privacy = 2131953198;
  
  public static final int person_privacy_not_translate = 2131953199;
  
  public static final int person_rate_us = 2131953200;
  
  public static final int person_rate_us_not_translate = 2131953201;
  
  public static final int person_share = 2131953202;
  
  public static final int person_share_not_translate = 2131953203;
  
  public static final int person_user_policy = 2131953204;
  
  public static final int person_user_policy_not_translate = 2131953205;
  
  /**
   * The +1 twin pattern breaks here: person_vip is 2131953206 but person_vip_not_translate is
   * 2131953209, because person_vip_desc (2131953207) and person_vip_desc_not_translate
   * (2131953208) sort between them.
   */
  public static final int person_vip = 2131953206;
  
  public static final int person_vip_desc = 2131953207;
  
  public static final int person_vip_desc_not_translate = 2131953208;
  
  public static final int person_vip_not_translate = 2131953209;
  
  public static final int perssion_contact = 2131953210;
  
  public static final int perssion_tip = 2131953211;
  
  public static final int photo = 2131953212;
  
  public static final int photo_select = 2131953213;
  
  public static final int photos = 2131953214;
  
  public static final int photoview_title = 2131953215;
  
  public static final int picasso_title = 2131953216;
  
  public static final int picture_add = 2131953217;
  
  public static final int picture_all_audio = 2131953218;
  
  public static final int picture_audio = 2131953219;
  
  public static final int picture_audio_empty = 2131953220;
  
  public static final int picture_audio_error = 2131953221;
  
  public static final int picture_camera = 2131953222;
  
  public static final int picture_camera_roll = 2131953223;
  
  public static final int picture_cancel = 2131953224;
  
  public static final int picture_completed = 2131953225;
  
  public static final int picture_confirm = 2131953226;
  
  public static final int picture_done = 2131953227;
  
  public static final int picture_done_front_num = 2131953228;
  
  public static final int picture_empty = 2131953229;
  
  public static final int picture_empty_audio_title = 2131953230;
  
  public static final int picture_empty_title = 2131953231;
  
  public static final int picture_error = 2131953232;
  
  public static final int picture_hide = 2131953233;
  
  public static final int picture_hide_tip = 2131953234;
  
  public static final int picture_hide_tip1 = 2131953235;
  
  public static final int picture_hide_tip2 = 2131953236;
  
  public static final int picture_jurisdiction = 2131953237;
  
  public static final int picture_long_chart = 2131953238;
  
  public static final int picture_message_max_num = 2131953239;
  
  public static final int picture_message_video_max_num = 2131953240;
  
  public static final int picture_min_img_num = 2131953241;
  
  public static final int picture_min_video_num = 2131953242;
  
  public static final int picture_pause_audio = 2131953243;
  
  public static final int picture_photograph = 2131953244;
  
  public static final int picture_play_audio = 2131953245;
  
  public static final int picture_please = 2131953246;
  
  public static final int picture_please_select = 2131953247;
  
  public static final int picture_preview = 2131953248;
  
  public static final int picture_prompt = 2131953249;
  
  public static final int picture_prompt_content = 2131953250;
  
  public static final int picture_quit_audio = 2131953251;
  
  public static final int picture_record_video = 2131953252;
  
  public static final int picture_restore = 2131953253;
  
  public static final int picture_rule = 2131953254;
  
  public static final int picture_save_error = 2131953255;
  
  public static final int picture_save_success = 2131953256;
  
  public static final int picture_secret = 2131953257;
  
  public static final int picture_stop_audio = 2131953258;
  
  public static final int picture_take_picture = 2131953259;
  
  public static final int picture_tape = 2131953260;
  
  public static final int picture_video_error = 2131953261;
  
  public static final int picture_video_toast = 2131953262;
  
  public static final int picture_warning = 2131953263;
  
  public static final int pin = 2131953264;
  
  public static final int pin_item = 2131953265;
  
  public static final int place_finger = 2131953266;
  
  public static final int playpause = 2131953267;
  
  public static final int please_confirm_pin = 2131953268;
  
  public static final int please_enter_a_folder_name = 2131953269;
  
  public static final int please_enter_pin = 2131953270;
  
  public static final int please_enter_the_correct_email_address = 2131953271;
  
  public static final int please_include_at_least_20_characters = 2131953272;
  
  public static final int please_select_destination = 2131953273;
  
  public static final int please_turn_on_camera_and_microphone_permissions_in_your_phone_settings_first = 2131953274;
  
  public static final int please_use_pin_first = 2131953275;
  
  public static final int plugin_download = 2131953276;
  
  public static final int plugin_net_error = 2131953277;
  
  public static final int plugin_try_again = 2131953278;
  
  public static final int plugin_version_error = 2131953279;
  
  /**
   * A pref_def_ entry and the pref_key_ entry with the same suffix are not adjacent:
   * pref_def_delay_time is 2131953284 and pref_key_delay_time 2131953292.
   */
  public static final int pref_def_anim_hide_type = 2131953280;
  
  public static final int pref_def_anim_show_type = 2131953281;
  
  public static final int pref_def_appslock_pswhintdialog = 2131953282;
  
  public static final int pref_def_background = 2131953283;
  
  public static final int pref_def_delay_time = 2131953284;
  
  public static final int pref_def_lock_type = 2131953285;
  
  public static final int pref_def_pattern_size = 2131953286;
  
  public static final int pref_key_appslock_enable = 2131953287;
  
  public static final int pref_key_appslock_lockall = 2131953288;
  
  public static final int pref_key_appslock_lockboost = 2131953289;
  
  public static final int pref_key_appslock_pswhintdialog = 2131953290;
  
  public static final int pref_key_background = 2131953291;
  
  public static final int pref_key_delay_time = 2131953292;
  
  public static final int pref_key_lock_message = 2131953293;
  
  public static final int pref_key_lock_type = 2131953294;
  
  public static final int pref_key_orientation = 2131953295;
  
  /**
   * pref_key_password holds 2131953296, an identifier for a string entry, not a stored password or
   * the preference key text; the key must be obtained by resolving the id.
   */
  public static final int pref_key_password = 2131953296;
  
  public static final int pref_key_pattern = 2131953297;
  
  public static final int pref_key_pattern_hide_error = 2131953298;
  
  public static final int pref_key_pattern_size = 2131953299;
  
  public static final int pref_key_pattern_stealth = 2131953300;
  
  public static final int pref_key_pswhint = 2131953301;
  
  public static final int pref_key_pswhint_question = 2131953302;
  
  public static final int pref_key_relock_after_screenoff = 2131953303;
  
  public static final int pref_key_vibrate = 2131953304;
  
  public static final int pref_val_anim_fade = 2131953305;
  
  public static final int pref_val_bg_default = 2131953306;
  
  /**
   * pref_val_lock_type_password (2131953307) and pref_val_lock_type_pattern (2131953308) are
   * adjacent separate entries.
   */
  public static final int pref_val_lock_type_password = 2131953307;
  
  public static final int pref_val_lock_type_pattern = 2131953308;
  
  /**
   * The three pref_val_orientation_ entries are auto_rotate 2131953309, landscape 2131953310 and
   * portrait 2131953311.
   */
  public static final int pref_val_orientation_auto_rotate = 2131953309;
  
  public static final int pref_val_orientation_landscape = 2131953310;
  
  public static final int pref_val_orientation_portrait = 2131953311;
  
  public static final int preference_copied = 2131953312;
  
  public static final int preloaded_apps = 2131953313;
  
  public static final int preloaded_apps_can_disable = 2131953314;
  
  public static final int preloaded_apps_disabled = 2131953315;
  
  public static final int preloaded_click_first = 2131953316;
  
  public static final int preloaded_click_restore = 2131953317;
  
  public static final int preloaded_click_second = 2131953318;
  
  public static final int preloaded_info_tip1 = 2131953319;
  
  public static final int preloaded_info_tip2 = 2131953320;
  
  public static final int preloaded_info_tip3 = 2131953321;
  
  public static final int preloaded_info_tip4 = 2131953322;
  
  public static final int preloaded_info_tip_title = 2131953323;
  
  public static final int prepend_filenames = 2131953324;
  
  public static final int prevent_phone_from_sleeping = 2131953325;
  
  public static final int preview_enhancement_instructions = 2131953326;
  
  public static final int previous = 2131953327;
  
  public static final int primary_color = 2131953328;
  
  public static final int print = 2131953329;
  
  public static final int privacy_aggrement = 2131953330;
  
  public static final int privacy_policy = 2131953331;
  
  public static final int pro = 2131953332;
  
  public static final int pro_app_refund = 2131953333;
  
  public static final int pro_more_backup = 2131953334;
  
  public static final int pro_more_backup_text = 2131953335;
  
  public static final int pro_more_chose = 2131953336;
  
  public static final int pro_more_cleaner = 2131953337;
  
  public static final int pro_more_cleaner_text = 2131953338;
  
  public static final int pro_more_locker = 2131953339;
  
  public static final int pro_more_locker_text = 2131953340;
  
  public static final int pro_more_other = 2131953341;
  
  public static final int pro_more_other_text = 2131953342;
  
  public static final int pro_more_sms = 2131953343;
  
  public static final int pro_more_sms_text = 2131953344;
  
  public static final int pro_more_transfer = 2131953345;
  
  public static final int pro_more_transfer_text = 2131953346;
  
  public static final int problem_desc = 2131953347;
  
  public static final int problem_tips = 2131953348;
  
  public static final int proceed_with_deletion = 2131953349;
  
  public static final int process_add_to_boost = 2131953350;
  
  public static final int process_app_add_count = 2131953351;
  
  public static final int process_app_boost = 2131953352;
  
  public static final int process_app_can_not_find = 2131953353;
  
  public static final int process_app_more = 2131953354;
  
  public static final int process_click_for_details = 2131953355;
  
  public static final int process_detail_add_list = 2131953356;
  
  public static final int process_detail_closable_apps = 2131953357;
  
  public static final int process_detail_close_all = 2131953358;
  
  public static final int process_detail_close_app = 2131953359;
  
  public static final int process_detail_memory = 2131953360;
  
  public static final int process_detail_system_app = 2131953361;
  
  public static final int process_detail_user_app = 2131953362;
  
  public static final int process_details_main = 2131953363;
  
  public static final int process_game_add = 2131953364;
  
  public static final int process_game_added = 2131953365;
  
  public static final int process_game_done = 2131953366;
  
  public static final int process_game_manually_add = 2131953367;
  
  public static final int process_game_speed_succ = 2131953368;
  
  public static final int process_ram_used = 2131953369;
  
  public static final int process_scanning = 2131953370;
  
  public static final int process_scanning_can_not_find = 2131953371;
  
  public static final int process_scanning_games = 2131953372;
  
  public static final int process_speed_up = 2131953373;
  
  public static final int profile_vip_tip = 2131953374;
  
  public static final int profile_vip_tip2 = 2131953375;
  
  public static final int profile_vip_tip2_not_translate = 2131953376;
  
  public static final int profile_vip_tip_not_translate = 2131953377;
  
  public static final int progress = 2131953378;
  
  public static final int progressing = 2131953379;
  
  public static final int project_id = 2131953380;
  
  public static final int promotion = 2131953381;
  
  public static final int properties = 2131953382;
  
  public static final int protect_your_private_photos_and_videos = 2131953383;
  
  public static final int protection_setup_successfully = 2131953384;
  
  public static final int psd_length_error = 2131953385;
  
  public static final int psd_title = 2131953386;
  
  public static final int purchase = 2131953387;
  
  public static final int purchase_simple_thank_you = 2131953388;
  
  public static final int purchase_succeed_but_authorize_failed = 2131953389;
  
  public static final int purchase_thank_you = 2131953390;
  
  public static final int quality = 2131953391;
  
  public static final int quick_airplanemode = 2131953392;
  
  public static final int quick_alarm = 2131953393;
  
  public static final int quick_bluetooth = 2131953394;
  
  public static final int quick_boost = 2131953395;
  
  public static final int quick_brightness = 2131953396;
  
  /**
   * quick_brightness_100p (2131953397) comes before the 25p, 50p and 75p entries (2131953398 to
   * 2131953400), followed by quick_brightness_auto (2131953401), so the lowest id is not the
   * lowest brightness name.
   */
  public static final int quick_brightness_100p = 2131953397;
  
  public static final int quick_brightness_25p = 2131953398;
  
  public static final int quick_brightness_50p = 2131953399;
  
  public static final int quick_brightness_75p = 2131953400;
  
  public static final int quick_brightness_auto = 2131953401;
  
  public static final int quick_calculator = 2131953402;
  
  public static final int quick_camera = 2131953403;
  
  public static final int quick_center_setting = 2131953404;
  
  public static final int quick_flashlight = 2131953405;
  
  public static final int quick_gps = 2131953406;
  
  public static final int quick_mobiledata = 2131953407;
  
  public static final int quick_qrcode = 2131953408;
  
  public static final int quick_recovery_title = 2131953409;
  
  public static final int quick_ringtone = 2131953410;
  
  public static final int quick_rotate = 2131953411;
  
  public static final int quick_setting = 2131953412;
  
  public static final int quick_vibrate = 2131953413;
  
  public static final int quick_wifi = 2131953414;
  
  public static final int quit = 2131953415;
  
  public static final int random = 2131953416;
  
  public static final int rate = 2131953417;
  
  public static final int rate_our_app = 2131953418;
  
  public static final int rate_us = 2131953419;
  
  public static final int rate_us_prompt = 2131953420;
  
  public static final int rate_your_experience_using_dr_fone_so_far = 2131953421;
  
  public static final int rating_button_text = 2131953422;
  
  public static final int rating_text1 = 2131953423;
  
  public static final int rating_text2 = 2131953424;
  
  public static final int re_bin_guide_title = 2131953425;
  
  /**
   * re_bin_steps1_tip to re_bin_steps3_tip are 2131953426 to 2131953428, directly after
   * re_bin_guide_title at 2131953425.
   */
  public static final int re_bin_steps1_tip = 2131953426;
  
  public static final int re_bin_steps2_tip = 2131953427;
  
  public static final int re_bin_steps3_tip = 2131953428;
  
  public static final int read_faq = 2131953429;
  
  public static final int read_it = 2131953430;
  
  public static final int receive = 2131953431;
  
  public static final int receive_not_translate = 2131953432;
  
  public static final int receiving = 2131953433;
  
  public static final int recent_files_tab = 2131953434;
  
  public static final int recently_deleted = 2131953435;
  
  public static final int recomended_features = 2131953436;
  
  public static final int records = 2131953437;
  
  public static final int records_not_translate = 2131953438;
  
  public static final int recover_everything_you_want = 2131953439;
  
  public static final int recover_from_deep_scan = 2131953440;
  
  public static final int recover_msg_need_following_permissions = 2131953441;
  
  public static final int recover_successfully = 2131953442;
  
  public static final int recovery_audio_tips = 2131953443;
  
  public static final int recovery_files_tips = 2131953444;
  
  public static final int recovery_history = 2131953445;
  
  public static final int recovery_image_tips = 2131953446;
  
  public static final int recovery_now = 2131953447;
  
  public static final int recovery_path_tip = 2131953448;
  
  public static final int recovery_path_tip_param = 2131953449;
  
  public static final int recovery_tab_audio = 2131953450;
  
  public static final int recovery_tab_files = 2131953451;
  
  public static final int recovery_title = 2131953452;
  
  public static final int recovery_video_tips = 2131953453;
  
  public static final int recycle_bin = 2131953454;
  
  public static final int recycle_bin_cleaning_interval = 2131953455;
  
  public static final int recycle_bin_emptied = 2131953456;
  
  public static final int recycle_bin_empty = 2131953457;
  
  public static final int redo = 2131953458;
  
  public static final int reduce_column_count = 2131953459;
  
  public static final int remember_your_pin = 2131953460;
  
  public static final int reminder_triggers_in = 2131953461;
  
  public static final int reminder_warning = 2131953462;
  
  public static final int remove = 2131953463;
  
  public static final int remove_after_import = 2131953464;
  
  public static final int remove_files_from_your_phone_after_import = 2131953465;
  
  public static final int remove_from_favorites = 2131953466;
  
  public static final int rename = 2131953467;
  
  public static final int rename_date_time_pattern = 2131953468;
  
  public static final int rename_file = 2131953469;
  
  public static final int rename_file_error = 2131953470;
  
  public static final int rename_folder = 2131953471;
  
  public static final int rename_folder_empty = 2131953472;
  
  public static final int rename_folder_error = 2131953473;
  
  public static final int rename_folder_exists = 2131953474;
  
  public static final int rename_folder_ok = 2131953475;
  
  public static final int rename_folder_root = 2131953476;
  
  public static final int rename_link = 2131953477;
  
  public static final int renaming_folder = 2131953478;
  
  public static final int repeat_pattern = 2131953479;
  
  public static final int repeat_pin = 2131953480;
  
  public static final int reprint_title = 2131953481;
  
  public static final int request_the_required_permissions = 2131953482;
  
  public static final int reset_password = 2131953483;
  
  public static final int resolution = 2131953484;
  
  public static final int restart_service = 2131953485;
  
  public static final int restore = 2131953486;
  
  public static final int restore_all_files = 2131953487;
  
  public static final int restore_defaults = 2131953488;
  
  public static final int restore_selected_files = 2131953489;
  
  public static final int restore_t = 2131953490;
  
  public static final int restore_this_file = 2131953491;
  
  public static final int retry = 2131953492;
  
  public static final int reward_ad_over_fewer_plan_free_dialog = 2131953493;
  
  public static final int reward_ad_over_more_plan_free_dialog = 2131953494;
  
  public static final int robolectric_title = 2131953495;
  
  public static final int root = 2131953496;
  
  public static final int root_page_device_battery = 2131953497;
  
  public static final int root_title = 2131953498;
  
  public static final int rooted_photo_recovery_title = 2131953499;
  
  public static final int rooted_recovery_more_data_tips = 2131953500;
  
  public static final int rtl_viewpager_title = 2131953501;
  
  public static final int running_in_the_background = 2131953502;
  
  /**
   * s1 to s7 are contiguous, 2131953503 to 2131953509, so sN = 2131953502 + N for N from 1 to 7;
   * any other N falls on an unrelated entry.
   */
  public static final int s1 = 2131953503;
  
  public static final int s2 = 2131953504;
  
  public static final int s3 = 2131953505;
  
  public static final int s4 = 2131953506;
  
  public static final int s5 = 2131953507;
  
  public static final int s6 = 2131953508;
  
  public static final int s7 = 2131953509;
  
  public static final int san_main_drfone_tips = 2131953510;
  
  public static final int san_main_tips = 2131953511;
  
  public static final int sanselan_title = 2131953512;
  
  /**
   * saturday, saturday_letter and saturday_short are 2131953513, 2131953514 and 2131953515.
   */
  public static final int saturday = 2131953513;
  
  public static final int saturday_letter = 2131953514;
  
  public static final int saturday_short = 2131953515;
  
  public static final int save = 2131953516;
  
  public static final int save_75 = 2131953517;
  
  public static final int save_as = 2131953518;
  
  public static final int save_before_closing = 2131953519;
  
  public static final int save_everything_you_delete = 2131953520;
  
  public static final int save_path_app = 2131953521;
  
  public static final int save_path_phone_album = 2131953522;
  
  public static final int save_space_compress_btn = 2131953523;
  
  public static final int save_space_compress_dig = 2131953524;
  
  public static final int save_space_compress_done = 2131953525;
  
  public static final int save_space_compress_tips = 2131953526;
  
  public static final int save_space_compress_tips_1 = 2131953527;
  
  public static final int save_space_compressing = 2131953528;
  
  public static final int save_space_image = 2131953529;
  
  public static final int save_space_largefile = 2131953530;
  
  public static final int save_space_music = 2131953531;
  
  public static final int save_space_picture_compress = 2131953532;
  
  public static final int save_space_picture_other = 2131953533;
  
  public static final int save_space_picture_screenshot = 2131953534;
  
  public static final int save_space_tips_available = 2131953535;
  
  public static final int save_space_tips_cleandone = 2131953536;
  
  public static final int save_space_tips_main = 2131953537;
  
  public static final int save_space_tips_nofile = 2131953538;
  
  public static final int save_space_tips_title = 2131953539;
  
  public static final int save_space_tips_used = 2131953540;
  
  public static final int save_space_video = 2131953541;
  
  public static final int save_space_whatsapp = 2131953542;
  
  public static final int save_space_whatsapp_audio = 2131953543;
  
  public static final int save_space_whatsapp_image = 2131953544;
  
  public static final int save_space_whatsapp_video = 2131953545;
  
  public static final int save_untranslation = 2131953546;
  
  public static final int saving = 2131953547;
  
  public static final int saving_label = 2131953548;
  
  public static final int scan_add = 2131953549;
  
  public static final int scan_conn_tip = 2131953550;
  
  public static final int scan_connection = 2131953551;
  
  public static final int scan_image = 2131953552;
  
  public static final int scan_progress_cancel = 2131953553;
  
  public static final int scan_progress_message = 2131953554;
  
  public static final int scan_progress_title = 2131953555;
  
  public static final int scan_tip = 2131953556;
  
  public static final int scanitem_image = 2131953557;
  
  public static final int scanitem_unknown = 2131953558;
  
  public static final int scanner_tip = 2131953559;
  
  public static final int scanning = 2131953560;
  
  public static final int scrolling = 2131953561;
  
  public static final int sd_card = 2131953562;
  
  public static final int sd_card_usb_same = 2131953563;
  
  public static final int search = 2131953564;
  
  public static final int search_menu_title = 2131953565;
  
  public static final int searching = 2131953566;
  
  public static final int season = 2131953567;
  
  /**
   * seconds, seconds_letter and seconds_raw are 2131953568, 2131953569 and 2131953570.
   */
  public static final int seconds = 2131953568;
  
  public static final int seconds_letter = 2131953569;
  
  public static final int seconds_raw = 2131953570;
  
  public static final int secret_found_bucketName = 2131953571;
  
  public static final int secret_space = 2131953572;
  
  public static final int secret_space_dialog_delete_tip = 2131953573;
  
  public static final int secret_space_download = 2131953574;
  
  public static final int security = 2131953575;
  
  public static final int seed = 2131953576;
  
  public static final int select = 2131953577;
  
  public static final int select_a_different_color = 2131953578;
  
  public static final int select_all = 2131953579;
  
  public static final int select_destination = 2131953580;
  
  public static final int select_file = 2131953581;
  
  public static final int select_folder = 2131953582;
  
  public static final int select_image_num = 2131953583;
  
  public static final int select_not_translate = 2131953584;
  
  public static final int select_photo = 2131953585;
  
  public static final int select_storage = 2131953586;
  
  public static final int select_text = 2131953587;
  
  public static final int select_to_uninstall = 2131953588;
  
  public static final int select_video_num = 2131953589;
  
  public static final int send = 2131953590;
  
  public static final int send_code = 2131953591;
  
  public static final int send_email = 2131953592;
  
  public static final int send_file_btn = 2131953593;
  
  public static final int send_files = 2131953594;
  
  public static final int send_sms = 2131953595;
  
  public static final int send_to = 2131953596;
  
  public static final int sendfile_tip = 2131953597;
  
  public static final int sending = 2131953598;
  
  public static final int september = 2131953599;
  
  public static final int service = 2131953600;
  
  public static final int service_name_plugin_manager_service = 2131953601;
  
  public static final int set_as = 2131953602;
  
  public static final int set_as_default = 2131953603;
  
  public static final int setting = 2131953604;
  
  public static final int setting_creat_folder = 2131953605;
  
  public static final int setting_create_hortcut = 2131953606;
  
  public static final int setting_create_hortcut_succ = 2131953607;
  
  public static final int setting_delete_uselessapk = 2131953608;
  
  public static final int setting_floatwindow_default_type = 2131953609;
  
  public static final int setting_not_translate = 2131953610;
  
  public static final int setting_phone_boost = 2131953611;
  
  public static final int setting_phone_boost_toast = 2131953612;
  
  public static final int setting_photo_enable = 2131953613;
  
  public static final int setting_usd_connect = 2131953614;
  
  public static final int settings = 2131953615;
  
  public static final int settings_enable = 2131953616;
  
  public static final int settings_exported_successfully = 2131953617;
  
  public static final int settings_float = 2131953618;
  
  public static final int settings_float_launcher = 2131953619;
  
  public static final int settings_imported_successfully = 2131953620;
  
  public static final int seven = 2131953621;
  
  public static final int share = 2131953622;
  
  public static final int share_colors_success = 2131953623;
  
  public static final int share_error = 2131953624;
  
  public static final int share_link = 2131953625;
  
  public static final int share_link_error = 2131953626;
  
  public static final int share_link_error_not_translate = 2131953627;
  
  public static final int share_media_empty_tip = 2131953628;
  
  public static final int share_message_empty_tip = 2131953629;
  
  public static final int share_status_text = 2131953630;
  
  public static final int share_successfully = 2131953631;
  
  public static final int share_text = 2131953632;
  
  public static final int share_via = 2131953633;
  
  public static final int shared = 2131953634;
  
  public static final int shared_theme_note = 2131953635;
  
  public static final int show_call_confirmation_dialog = 2131953636;
  
  public static final int show_hidden_items = 2131953637;
  
  public static final int show_info_bubble = 2131953638;
  
  public static final int show_the_recycle_bin = 2131953639;
  
  public static final int sideloaded_app = 2131953640;
  
  public static final int siginin = 2131953641;
  
  public static final int siginup_title = 2131953642;
  
  public static final int sign_up = 2131953643;
  
  public static final int similar_picture_clean = 2131953644;
  
  public static final int similar_picture_clean_tip = 2131953645;
  
  public static final int simple_app_launcher = 2131953646;
  
  public static final int simple_calculator = 2131953647;
  
  public static final int simple_calendar = 2131953648;
  
  public static final int simple_camera = 2131953649;
  
  public static final int simple_clock = 2131953650;
  
  public static final int simple_commons = 2131953651;
  
  public static final int simple_contacts = 2131953652;
  
  public static final int simple_dialer = 2131953653;
  
  public static final int simple_draw = 2131953654;
  
  public static final int simple_file_manager = 2131953655;
  
  public static final int simple_flashlight = 2131953656;
  
  public static final int simple_gallery = 2131953657;
  
  public static final int simple_keyboard = 2131953658;
  
  public static final int simple_music_player = 2131953659;
  
  public static final int simple_notes = 2131953660;
  
  public static final int simple_renaming = 2131953661;
  
  public static final int simple_sms_messenger = 2131953662;
  
  public static final int simple_thank_you = 2131953663;
  
  public static final int simple_voice_recorder = 2131953664;
  
  public static final int six = 2131953665;
  
  public static final int size = 2131953666;
  
  public static final int skip = 2131953667;
  
  public static final int skip_delete_confirmation = 2131953668;
  
  public static final int small = 2131953669;
  
  public static final int sms_messenger_short = 2131953670;
  
  public static final int sms_mms_title = 2131953671;
  
  public static final int sms_recovery_title = 2131953672;
  
  public static final int snooze = 2131953673;
  
  public static final int snooze_time = 2131953674;
  
  public static final int social = 2131953675;
  
  public static final int social_app = 2131953676;
  
  public static final int social_app_clean = 2131953677;
  
  public static final int social_clear_done_tip = 2131953678;
  
  public static final int social_media_app_s = 2131953679;
  
  public static final int solarized = 2131953680;
  
  public static final int song_title = 2131953681;
  
  public static final int sorry_this_function_is_only_supported_on_android_7_and_above = 2131953682;
  
  public static final int sort_by = 2131953683;
  
  public static final int sort_by_date = 2131953684;
  
  public static final int sort_by_name = 2131953685;
  
  public static final int sort_by_size = 2131953686;
  
  public static final int sort_numeric_parts = 2131953687;
  
  public static final int sort_randomly = 2131953688;
  
  public static final int source = 2131953689;
  
  public static final int source_and_destination_same = 2131953690;
  
  public static final int source_file_doesnt_exist = 2131953691;
  
  public static final int special_offer_for_fifa = 2131953692;
  
  public static final int special_price = 2131953693;
  
  /**
   * The six srl_footer_ entries run 2131953694 to 2131953699, immediately followed by the
   * srl_header_ entries.
   */
  public static final int srl_footer_failed = 2131953694;
  
  public static final int srl_footer_finish = 2131953695;
  
  public static final int srl_footer_loading = 2131953696;
  
  public static final int srl_footer_nothing = 2131953697;
  
  public static final int srl_footer_pulling = 2131953698;
  
  public static final int srl_footer_release = 2131953699;
  
  /**
   * The eight srl_header_ entries run 2131953700 to 2131953707.
   */
  public static final int srl_header_failed = 2131953700;
  
  public static final int srl_header_finish = 2131953701;
  
  public static final int srl_header_loading = 2131953702;
  
  public static final int srl_header_pulling = 2131953703;
  
  public static final int srl_header_refreshing = 2131953704;
  
  public static final int srl_header_release = 2131953705;
  
  public static final int srl_header_secondary = 2131953706;
  
  public static final int srl_header_update = 2131953707;
  
  public static final int ss_private_photos_and_videos = 2131953708;
  
  public static final int start = 2131953709;
  
  public static final int start_name_with_surname = 2131953710;
  
  public static final int startup = 2131953711;
  
  public static final int status_bar_notification_info_overflow = 2131953712;
  
  public static final int status_cacel_receive = 2131953713;
  
  public static final int status_cacel_receive_not_translate = 2131953714;
  
  public static final int status_cancel = 2131953715;
  
  public static final int status_cancel_not_translate = 2131953716;
  
  public static final int status_complete = 2131953717;
  
  public static final int status_complete_not_translate = 2131953718;
  
  public static final int status_failed = 2131953719;
  
  public static final int status_failed_not_translate = 2131953720;
  
  public static final int status_receive_failed = 2131953721;
  
  public static final int status_receive_succeeded = 2131953722;
  
  public static final int status_success = 2131953723;
  
  public static final int status_success_not_translate = 2131953724;
  
  public static final int status_uploaded_cancel = 2131953725;
  
  public static final int status_uploaded_failed = 2131953726;
  
  public static final int status_uploaded_succeeded = 2131953727;
  
  public static final int step1_how_send = 2131953728;
  
  public static final int step1_how_send_tips = 2131953729;
  
  public static final int step2_hoe_send = 2131953730;
  
  /**
   * step_N does not advance by a constant: step_1 is 2131953731 and step_2 2131953732, but step_3
   * is 2131953736 and step_4 2131953739 because variants such as step_2_text and step_3_transfer
   * sort in between.
   */
  public static final int step_1 = 2131953731;
  
  public static final int step_2 = 2131953732;
  
  public static final int step_2_tansfer_text = 2131953733;
  
  public static final int step_2_text = 2131953734;
  
  public static final int step_2_text415 = 2131953735;
  
  public static final int step_3 = 2131953736;
  
  public static final int step_3_receive_a_message = 2131953737;
  
  public static final int step_3_transfer = 2131953738;
  
  public static final int step_4 = 2131953739;
  
  public static final int step_4_the_message_gets_deleted = 2131953740;
  
  public static final int step_4_transfer = 2131953741;
  
  public static final int step_5 = 2131953742;
  
  public static final int step_5_dr_fone_recover_it = 2131953743;
  
  public static final int step_5_transfer = 2131953744;
  
  public static final int steps_1_text = 2131953745;
  
  public static final int steps_1_wifi_transfer_text = 2131953746;
  
  public static final int steps_1_wifi_transfer_text_end = 2131953747;
  
  public static final int steps_1_wifi_transfer_text_url = 2131953748;
  
  public static final int stetho_title = 2131953749;
  
  public static final int stop_showing_hidden = 2131953750;
  
  public static final int storage_clean_tip = 2131953751;
  
  public static final int storage_space = 2131953752;
  
  public static final int storage_space_dumb = 2131953753;
  
  public static final int str_advance_clean = 2131953754;
  
  public static final int str_clean_tips_freeup = 2131953755;
  
  public static final int str_clean_tips_release = 2131953756;
  
  public static final int str_clean_tips_transfer = 2131953757;
  
  public static final int str_select = 2131953758;
  
  public static final int str_thumbnail = 2131953759;
  
  public static final int string_to_add = 2131953760;
  
  public static final int stub_name_activity = 2131953761;
  
  public static final int stub_name_povider = 2131953762;
  
  public static final int stub_name_service = 2131953763;
  
  public static final int submit = 2131953764;
  
  public static final int submit_successfully = 2131953765;
  
  public static final int subsampling_title = 2131953766;
  
  public static final int subscription_now_or_after_4_years = 2131953767;
  
  public static final int successfully = 2131953768;
  
  public static final int summary_collapsed_preference_list = 2131953769;
  
  /**
   * sunday breaks the weekday pattern: sunday_first (2131953771) sits between sunday (2131953770)
   * and sunday_letter (2131953772), so sunday_letter is +2 and sunday_short +3, where
   * friday_letter is +1.
   */
  public static final int sunday = 2131953770;
  
  public static final int sunday_first = 2131953771;
  
  public static final int sunday_letter = 2131953772;
  
  public static final int sunday_short = 2131953773;
  
  public static final int support = 2131953774;
  
  public static final int surname = 2131953775;
  
  public static final int swipe_left_or_right_to_switch = 2131953776;
  
  public static final int system = 2131953777;
  
  public static final int system_sounds = 2131953778;
  
  public static final int take_photo_or_video = 2131953779;
  
  public static final int tap_below_to_add_photos_and_videos = 2131953780;
  
  public static final int tap_it_to_go_back_to_the_top_quickly = 2131953781;
  
  public static final int tb_munion_tip_download_prefix = 2131953782;
  
  public static final int temp_files = 2131953783;
  
  public static final int temp_files_desc = 2131953784;
  
  public static final int temporarily_show_hidden = 2131953785;
  
  public static final int text = 2131953786;
  
  public static final int text_color = 2131953787;
  
  public static final int text_dialog_content = 2131953788;
  
  public static final int text_dialog_title = 2131953789;
  
  public static final int thank_you = 2131953790;
  
  public static final int thank_you_short = 2131953791;
  
  public static final int the_enhancement_may_take_a_few_seconds_please_don_t_quit_the_app = 2131953792;
  
  public static final int the_path_to_save_the_file = 2131953793;
  
  public static final int the_progress_will_be_interrupted = 2131953794;
  
  public static final int theme = 2131953795;
  
  public static final int there_is_no_photos_or_videos = 2131953796;
  
  public static final int third_party_licences = 2131953797;
  
  public static final int this_folder_is_already_exist = 2131953798;
  
  public static final int this_will_delete_your_original_files_after_imported_from_album = 2131953799;
  
  public static final int three = 2131953800;
  
  public static final int thumbnails = 2131953801;
  
  /**
   * thursday, thursday_letter and thursday_short are 2131953802, 2131953803 and 2131953804.
   */
  public static final int thursday = 2131953802;
  
  public static final int thursday_letter = 2131953803;
  
  public static final int thursday_short = 2131953804;
  
  public static final int time_left = 2131953805;
  
  /**
   * tip20 (2131953806) and its twin (2131953807) come before tip7 (2131953808) and its twin
   * (2131953809).
   */
  public static final int tip20 = 2131953806;
  
  public static final int tip20_not_translate = 2131953807;
  
  public static final int tip7 = 2131953808;
  
  public static final int tip7_not_translate = 2131953809;
  
  public static final int tip_cancle = 2131953810;
  
  public static final int tip_low_battery = 2131953811;
  
  public static final int tip_pc_mobilego = 2131953812;
  
  public static final int tip_to_over_device_wsid = 2131953813;
  
  public static final int tip_to_register_wsid = 2131953814;
  
  public static final int tip_wifitransfer2_df = 2131953815;
  
  public static final int tip_wifitransfer_df = 2131953816;
  
  public static final int tips_audio_play_70_percent = 2131953817;
  
  public static final int tips_bar_left = 2131953818;
  
  public static final int tips_comfire_stop_clean = 2131953819;
  
  public static final int tips_continue_clean = 2131953820;
  
  public static final int tips_line_file_show = 2131953821;
  
  public static final int tips_stop_clean = 2131953822;
  
  public static final int title = 2131953823;
  
  public static final int title_activity_change_password = 2131953824;
  
  public static final int title_activity_file_upload = 2131953825;
  
  public static final int title_activity_social_login = 2131953826;
  
  public static final int title_activity_task_detail = 2131953827;
  
  public static final int tmp_space_view = 2131953828;
  
  public static final int to = 2131953829;
  
  public static final int today = 2131953830;
  
  public static final int today_not_translate = 2131953831;
  
  public static final int toggle_filename = 2131953832;
  
  public static final int tomorrow = 2131953833;
  
  public static final int toolbar_title = 2131953834;
  
  public static final int transfer = 2131953835;
  
  public static final int transfer_del_all = 2131953836;
  
  public static final int transfer_dialog_closeap = 2131953837;
  
  public static final int transfer_dialog_delete = 2131953838;
  
  public static final int transfer_disconn = 2131953839;
  
  public static final int transfer_file_permission_tip = 2131953840;
  
  public static final int transfer_history = 2131953841;
  
  public static final int transfer_link = 2131953842;
  
  public static final int transfer_no_records = 2131953843;
  
  public static final int transfer_not_translate = 2131953844;
  
  public static final int transfer_receive = 2131953845;
  
  public static final int transfer_record = 2131953846;
  
  public static final int transfer_select = 2131953847;
  
  public static final int transfer_select_not_translate = 2131953848;
  
  public static final int transfer_send = 2131953849;
  
  public static final int transfer_tab_app = 2131953850;
  
  public static final int transfer_tab_app_not_translate = 2131953851;
  
  public static final int transfer_tab_contacts = 2131953852;
  
  public static final int transfer_tab_contacts_not_translate = 2131953853;
  
  public static final int transfer_tab_files = 2131953854;
  
  public static final int transfer_tab_files_not_translate = 2131953855;
  
  public static final int transfer_tab_music = 2131953856;
  
  public static final int transfer_tab_music_not_translate = 2131953857;
  
  /**
   * In the transfer_tab_ run each entry is followed by its _not_translate twin at +1, from
   * transfer_tab_app 2131953850/2131953851 through transfer_tab_video 2131953860/2131953861.
   */
  public static final int transfer_tab_photo = 2131953858;
  
  public static final int transfer_tab_photo_not_translate = 2131953859;
  
  public static final int transfer_tab_video = 2131953860;
  
  public static final int transfer_tab_video_not_translate = 2131953861;
  
  public static final int transfer_with_dr_fone_phone_manager = 2131953862;
  
  public static final int translation = 2131953863;
  
  /**
   * The 44 translation_<language> entries run contiguously from translation_arabic 2131953864 to
   * translation_welsh 2131953907, directly after the bare translation entry at 2131953863.
   */
  public static final int translation_arabic = 2131953864;
  
  public static final int translation_azerbaijani = 2131953865;
  
  public static final int translation_basque = 2131953866;
  
  public static final int translation_bengali = 2131953867;
  
  public static final int translation_breton = 2131953868;
  
  public static final int translation_catalan = 2131953869;
  
  public static final int translation_chinese_cn = 2131953870;
  
  public static final int translation_chinese_hk = 2131953871;
  
  public static final int translation_chinese_tw = 2131953872;
  
  public static final int translation_croatian = 2131953873;
  
  public static final int translation_czech = 2131953874;
  
  public static final int translation_danish = 2131953875;
  
  public static final int translation_dutch = 2131953876;
  
  public static final int translation_english = 2131953877;
  
  public static final int translation_finnish = 2131953878;
  
  public static final int translation_french = 2131953879;
  
  public static final int translation_galician = 2131953880;
  
  public static final int translation_german = 2131953881;
  
  public static final int translation_greek = 2131953882;
  
  public static final int translation_hebrew = 2131953883;
  
  public static final int translation_hindi = 2131953884;
  
  public static final int translation_hungarian = 2131953885;
  
  public static final int translation_indonesian = 2131953886;
  
  public static final int translation_italian = 2131953887;
  
  public static final int translation_japanese = 2131953888;
  
  public static final int translation_korean = 2131953889;
  
  public static final int translation_lithuanian = 2131953890;
  
  public static final int translation_nepali = 2131953891;
  
  public static final int translation_norwegian = 2131953892;
  
  public static final int translation_persian = 2131953893;
  
  public static final int translation_polish = 2131953894;
  
  public static final int translation_portuguese = 2131953895;
  
  public static final int translation_romanian = 2131953896;
  
  public static final int translation_russian = 2131953897;
  
  public static final int translation_serbian = 2131953898;
  
  public static final int translation_slovak = 2131953899;
  
  public static final int translation_slovenian = 2131953900;
  
  public static final int translation_spanish = 2131953901;
  
  public static final int translation_swedish = 2131953902;
  
  public static final int translation_tamil = 2131953903;
  
  public static final int translation_turkish = 2131953904;
  
  public static final int translation_ukrainian = 2131953905;
  
  public static final int translation_vietnamese = 2131953906;
  
  public static final int translation_welsh = 2131953907;
  
  public static final int transparent = 2131953908;
  
  public static final int transparent_color = 2131953909;
  
  public static final int try_again = 2131953910;
  
  public static final int try_it_now = 2131953911;
  
  public static final int try_once = 2131953912;
  
  /**
   * tuesday, tuesday_letter and tuesday_short are 2131953913, 2131953914 and 2131953915.
   */
  public static final int tuesday = 2131953913;
  
  public static final int tuesday_letter = 2131953914;
  
  public static final int tuesday_short = 2131953915;
  
  public static final int tutorial_of_recycle_bin = 2131953916;
  
  public static final int tutorial_of_whatsapp = 2131953917;
  
  public static final int two = 2131953918;
  
  public static final int type_2_characters = 2131953919;
  
  public static final int ucrop_error_input_data_is_absent = 2131953920;
  
  public static final int ucrop_label_edit_photo = 2131953921;
  
  public static final int ucrop_label_original = 2131953922;
  
  public static final int ucrop_menu_crop = 2131953923;
  
  public static final int ucrop_mutate_exception_hint = 2131953924;
  
  /**
   * The fifteen umeng_common_ entries run from 2131953925 to 2131953939, followed by
   * umeng_fb_contact_update_at at 2131953940.
   */
  public static final int umeng_common_action_cancel = 2131953925;
  
  public static final int umeng_common_action_continue = 2131953926;
  
  public static final int umeng_common_action_info_exist = 2131953927;
  
  public static final int umeng_common_action_pause = 2131953928;
  
  public static final int umeng_common_download_failed = 2131953929;
  
  public static final int umeng_common_download_finish = 2131953930;
  
  public static final int umeng_common_download_notification_prefix = 2131953931;
  
  public static final int umeng_common_icon = 2131953932;
  
  public static final int umeng_common_info_interrupt = 2131953933;
  
  public static final int umeng_common_network_break_alert = 2131953934;
  
  public static final int umeng_common_patch_finish = 2131953935;
  
  public static final int umeng_common_pause_notification_prefix = 2131953936;
  
  public static final int umeng_common_silent_download_finish = 2131953937;
  
  public static final int umeng_common_start_download_notification = 2131953938;
  
  public static final int umeng_common_start_patch_notification = 2131953939;
  
  public static final int umeng_fb_contact_update_at = 2131953940;
  
  public static final int unauthorized_app_blocked = 2131953941;
  
  public static final int unauthorized_app_found = 2131953942;
  
  public static final int undo = 2131953943;
  
  public static final int undo_changes = 2131953944;
  
  public static final int undo_changes_confirmation = 2131953945;
  
  public static final int uneven_grid = 2131953946;
  
  public static final int unhide = 2131953947;
  
  public static final int unhide_folder = 2131953948;
  
  public static final int uninstall = 2131953949;
  
  public static final int uninstall_app_will_be_lost = 2131953950;
  
  public static final int uninstall_select_done_msg = 2131953951;
  
  public static final int uninstalled_apk_amount = 2131953952;
  
  public static final int uninstalling = 2131953953;
  
  public static final int unknown = 2131953954;
  
  public static final int unknown_error_occurred = 2131953955;
  
  public static final int unlimited_files_transfer = 2131953956;
  
  public static final int unlock_folder = 2131953957;
  
  public static final int unpin_item = 2131953958;
  
  public static final int unselect_all = 2131953959;
  
  public static final int update = 2131953960;
  
  public static final int update_failed = 2131953961;
  
  public static final int update_net_tip = 2131953962;
  
  public static final int update_notify_message = 2131953963;
  
  public static final int update_notify_ticker = 2131953964;
  
  public static final int update_security_question = 2131953965;
  
  public static final int update_success = 2131953966;
  
  public static final int update_thank_you = 2131953967;
  
  public static final int upgrade = 2131953968;
  
  public static final int upgrade_calendar = 2131953969;
  
  public static final int upgrade_not_translate = 2131953970;
  
  public static final int upgrade_to_pro = 2131953971;
  
  public static final int upgrade_to_pro_long = 2131953972;
  
  public static final int upgrade_to_pro_long_click = 2131953973;
  
  public static final int upload_cancel = 2131953974;
  
  public static final int upload_err_tips = 2131953975;
  
  public static final int upload_hint_task_info = 2131953976;
  
  public static final int upload_tip1 = 2131953977;
  
  public static final int upload_tips = 2131953978;
  
  public static final int usb = 2131953979;
  
  public static final int usb_connect_tip = 2131953980;
  
  public static final int usb_debug_tip = 2131953981;
  
  public static final int usb_detected = 2131953982;
  
  public static final int use_24_hour_time_format = 2131953983;
  
  public static final int use_applock = 2131953984;
  
  public static final int use_custom_sorting = 2131953985;
  
  public static final int use_default = 2131953986;
  
  public static final int use_english_language = 2131953987;
  
  public static final int use_for_this_folder = 2131953988;
  
  public static final int use_pin = 2131953989;
  
  public static final int use_same_snooze = 2131953990;
  
  public static final int use_the_ai_image_upscaler_to_upgrade_your_blurred_low_resolution_photo_to_a_high_quality_photo = 2131953991;
  
  public static final int used_desc = 2131953992;
  
  public static final int used_desc_not_translate = 2131953993;
  
  public static final int user = 2131953994;
  
  public static final int user_aggrement = 2131953995;
  
  public static final int user_exist = 2131953996;
  
  public static final int user_not_exist = 2131953997;
  
  /**
   * v7_preference_off (2131953998) precedes v7_preference_on (2131953999).
   */
  public static final int v7_preference_off = 2131953998;
  
  public static final int v7_preference_on = 2131953999;
  
  public static final int value_cannot_be_empty = 2131954000;
  
  public static final int value_copied_to_clipboard = 2131954001;
  
  public static final int value_copied_to_clipboard_show = 2131954002;
  
  public static final int version_info_setting = 2131954003;
  
  public static final int version_placeholder = 2131954004;
  
  public static final int vibrate_on_button_press = 2131954005;
  
  public static final int video = 2131954006;
  
  public static final int video_playing_error = 2131954007;
  
  public static final int video_select = 2131954008;
  
  public static final int videohide_main = 2131954009;
  
  public static final int videohide_select = 2131954010;
  
  public static final int videos = 2131954011;
  
  public static final int view = 2131954012;
  
  public static final int view_contact_details = 2131954013;
  
  public static final int view_not_translate = 2131954014;
  
  public static final int view_now = 2131954015;
  
  public static final int vip = 2131954016;
  
  public static final int vip_annually_tips = 2131954017;
  
  public static final int vip_continue = 2131954018;
  
  public static final int vip_desc = 2131954019;
  
  public static final int vip_dialog_title = 2131954020;
  
  public static final int vip_header_second_tips = 2131954021;
  
  public static final int vip_header_tips = 2131954022;
  
  public static final int vip_not_translate = 2131954023;
  
  public static final int vip_package_tips = 2131954024;
  
  public static final int vip_season_tips = 2131954025;
  
  public static final int vip_size_limit_over = 2131954026;
  
  public static final int vip_size_limit_over_not_translate = 2131954027;
  
  /**
   * The vip_tab entries go 1, 11, 111, 2, 22, 222, 3, 33, 333 from 2131954028 to 2131954036, so
   * vip_tab2 is vip_tab1 + 3 (2131954031), not + 1.
   */
  public static final int vip_tab1 = 2131954028;
  
  public static final int vip_tab11 = 2131954029;
  
  public static final int vip_tab111 = 2131954030;
  
  public static final int vip_tab2 = 2131954031;
  
  public static final int vip_tab22 = 2131954032;
  
  public static final int vip_tab222 = 2131954033;
  
  public static final int vip_tab3 = 2131954034;
  
  public static final int vip_tab33 = 2131954035;
  
  public static final int vip_tab333 = 2131954036;
  
  public static final int vip_tip_price = 2131954037;
  
  public static final int vip_tip_price_monthly = 2131954038;
  
  public static final int vip_tip_price_yearly = 2131954039;
  
  public static final int vip_tip_sub = 2131954040;
  
  public static final int vip_tip_title = 2131954041;
  
  public static final int vip_title1 = 2131954042;
  
  public static final int vip_title1_tip = 2131954043;
  
  public static final int vip_try_for_free = 2131954044;
  
  public static final int vip_upgrade = 2131954045;
  
  public static final int visibility = 2131954046;
  
  public static final int visiting_drfoneme_title = 2131954047;
  
  public static final int vl_title = 2131954048;
  
  public static final int voice_recorder_short = 2131954049;
  
  public static final int warning_uninstall_select_msg = 2131954050;
  
  public static final int we_are_unable_to_detect_an_internet_connection = 2131954051;
  
  public static final int we_cannot_provide_the_deleted_messages_in_these_situations = 2131954052;
  
  public static final int we_highly_care_about_your_privacy_and_data_security_dr_fone_will_not_use_your_information_for_any_other_purposes = 2131954053;
  
  public static final int we_need_some_access = 2131954054;
  
  public static final int website = 2131954055;
  
  public static final int website_label = 2131954056;
  
  public static final int website_mobilego = 2131954057;
  
  /**
   * wednesday, wednesday_letter and wednesday_short are 2131954058, 2131954059 and 2131954060.
   */
  public static final int wednesday = 2131954058;
  
  public static final int wednesday_letter = 2131954059;
  
  public static final int wednesday_short = 2131954060;
  
  public static final int welcome = 2131954061;
  
  public static final int welcome_to_app_message_recovery = 2131954062;
  
  public static final int whats_delete_allow = 2131954063;
  
  public static final int whats_delete_allow_permission_tip = 2131954064;
  
  public static final int whats_delete_app_name = 2131954065;
  
  public static final int whats_delete_cancel = 2131954066;
  
  public static final int whats_delete_contacts = 2131954067;
  
  public static final int whats_delete_delete = 2131954068;
  
  public static final int whats_delete_delete_messages_tip = 2131954069;
  
  public static final int whats_new = 2131954070;
  
  public static final int whats_new_disclaimer = 2131954071;
  
  public static final int whatsapp_delete_guide_tip = 2131954072;
  
  public static final int whatsapp_deleted_notify = 2131954073;
  
  public static final int whatsapp_recovery = 2131954074;
  
  public static final int cydalor_space_view = 2131954075;
  
  public static final int white = 2131954076;
  
  public static final int why_upgrade = 2131954077;
  
  public static final int why_upgrade_advanced_photo_editor = 2131954078;
  
  public static final int why_upgrade_attendees_emails = 2131954079;
  
  public static final int why_upgrade_background_color_customization = 2131954080;
  
  public static final int why_upgrade_basic_version = 2131954081;
  
  public static final int why_upgrade_batch_renaming = 2131954082;
  
  public static final int why_upgrade_checklists = 2131954083;
  
  public static final int why_upgrade_contact_filtering = 2131954084;
  
  public static final int why_upgrade_customizable_contact_ringtones = 2131954085;
  
  public static final int why_upgrade_date_and_time_format = 2131954086;
  
  public static final int why_upgrade_different_note_per_widget = 2131954087;
  
  public static final int why_upgrade_duplicate_contact_merging = 2131954088;
  
  public static final int why_upgrade_easy_event_importing = 2131954089;
  
  public static final int why_upgrade_file_compression = 2131954090;
  
  public static final int why_upgrade_file_importing = 2131954091;
  
  public static final int why_upgrade_folder_locking = 2131954092;
  
  public static final int why_upgrade_font_size_customization = 2131954093;
  
  public static final int why_upgrade_footer = 2131954094;
  
  public static final int why_upgrade_heic_support = 2131954095;
  
  public static final int why_upgrade_improved_design = 2131954096;
  
  public static final int why_upgrade_new_widgets = 2131954097;
  
  public static final int why_upgrade_no_ads = 2131954098;
  
  public static final int why_upgrade_no_internet_access = 2131954099;
  
  public static final int why_upgrade_note_locking = 2131954100;
  
  public static final int why_upgrade_printing_support = 2131954101;
  
  public static final int why_upgrade_private_contact_sharing = 2131954102;
  
  public static final int why_upgrade_pro_version = 2131954103;
  
  public static final int why_upgrade_recents_tab = 2131954104;
  
  public static final int why_upgrade_shortcuts = 2131954105;
  
  public static final int why_upgrade_time_zone_support = 2131954106;
  
  public static final int why_upgrade_zooming = 2131954107;
  
  public static final int widget_locked = 2131954108;
  
  public static final int widget_locked_pro = 2131954109;
  
  public static final int widgets = 2131954110;
  
  public static final int wifi_btn_cancel = 2131954111;
  
  public static final int wifi_btn_disconnect = 2131954112;
  
  public static final int wifi_connect_hint = 2131954113;
  
  public static final int wifi_connecting_hint = 2131954114;
  
  public static final int wifi_image = 2131954115;
  
  public static final int wifi_last_connecttime = 2131954116;
  
  public static final int wifi_notify_text = 2131954117;
  
  public static final int wifi_scan_item_menu_delete = 2131954118;
  
  public static final int wifi_select = 2131954119;
  
  public static final int wifi_setting = 2131954120;
  
  public static final int wifi_transfer = 2131954121;
  
  public static final int cydalin = 2131954122;
  
  public static final int cydalin_drfone = 2131954123;
  
  public static final int cydalin_transmore = 2131954124;
  
  public static final int work = 2131954125;
  
  public static final int work_fax = 2131954126;
  
  public static final int wrong_auto_start_tip = 2131954127;
  
  public static final int wrong_battery_tip = 2131954128;
  
  public static final int wrong_folder_selected = 2131954129;
  
  public static final int wrong_notify_tip = 2131954130;
  
  public static final int wrong_pattern = 2131954131;
  
  public static final int wrong_pin = 2131954132;
  
  public static final int wrong_root_selected = 2131954133;
  
  public static final int wrong_root_selected_usb = 2131954134;
  
  public static final int wrong_storage_tip = 2131954135;
  
  public static final int ws_del_select_all = 2131954136;
  
  public static final int ws_del_unselect_all = 2131954137;
  
  public static final int ws_delete_deleted_edia = 2131954138;
  
  public static final int ws_delete_notification = 2131954139;
  
  public static final int wuts_tab3 = 2131954140;
  
  public static final int wutsapper_app_name = 2131954141;
  
  public static final int wutsapper_uri_permission_authorize = 2131954142;
  
  public static final int wutsapper_uri_permission_des = 2131954143;
  
  public static final int wutsapper_uri_permission_not_whatsapp = 2131954144;
  
  public static final int wutsapper_uri_permission_step1 = 2131954145;
  
  public static final int wutsapper_uri_permission_step2 = 2131954146;
  
  public static final int wutsapper_uri_permission_title = 2131954147;
  
  public static final int x_App_s = 2131954148;
  
  public static final int yes = 2131954149;
  
  public static final int yesterday = 2131954150;
  
  public static final int yesterday_not_translate = 2131954151;
  
  public static final int you_have_not_selected_any_photos_or_videos = 2131954152;
  
  public static final int your_sounds = 2131954153;
  
  /**
   * zero holds 2131954154, a table position, not 0; it is among the last few fields.
   */
  public static final int zero = 2131954154;
  
  public static final int zxing_app_name = 2131954155;
  
  public static final int zxing_button_ok = 2131954156;
  
  public static final int zxing_msg_camera_framework_bug = 2131954157;
  
  /**
   * Last and largest value: 2131954158 is 0x7F1309EE, position 2542. That is 2542 above the first
   * field, so the table has 2543 entries, and Integer.MAX_VALUE (2147483647) is still 15529489
   * higher, so every value fits in a positive int.
   */
  public static final int zxing_msg_default_status = 2131954158;
}
