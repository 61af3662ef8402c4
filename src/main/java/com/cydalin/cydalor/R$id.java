/*
 * Maps view and tag identifier names to the fixed ints that the Android resource system uses, so
 * Java code writes R$id.toolbar instead of a raw number. Each entry is a public static final int
 * with a constant initializer, which makes it a compile-time constant. Java copies that number
 * into every class that reads it, so a changed number reaches only callers that are compiled
 * again. Values grow as names advance in character order: digits, then capitals, then the
 * underscore, then lowercase letters. Numeric order therefore says nothing about screens or
 * behavior. There is no state, method or call order, and reading a field neither inflates nor
 * finds any view.
 */
package com.cydalin.cydalor;

/**
 * Code uses the class only through its members, written R$id.name. The dollar sign is a legal
 * identifier character, so this compiles as an ordinary top-level final class in package
 * com.cydalin.cydalor. Every field is public, so any package can read it. Renaming or deleting a
 * field breaks each caller at compile time, which is the visible kind of failure. Editing a number
 * compiles without complaint, yet callers built earlier keep the old inlined value, and their
 * lookups then miss.
 */
public final class R$id {
    /**
     * AppList is 2131361793. Ids are plain ints compared with ==. A lookup such as
     * findViewById(R$id.AppList) returns null when the current view hierarchy holds no view
     * carrying this id. Having the constant proves nothing about a given screen, so callers must
     * handle that null. Every value in the table begins 2131 and is positive.
     */
    public static final int AppList = 2131361793;
    /**
     * BOTTOM (2131361794) and the lowercase bottom further down (2131361991) are separate ids, 197
     * apart, because Java names are case-sensitive. A check against one never matches a view or
     * value registered under the other. Neither is the platform's Gravity.BOTTOM, which is 80.
     * Passing either to setGravity compiles, since both are int, but supplies an unrelated bit
     * pattern instead of bottom alignment.
     */
    public static final int BOTTOM = 2131361794;
    /**
     * BOTTOM_END (2131361795) is one below BOTTOM_START (2131361796) only because E sorts before
     * S. The order follows spelling, not the start-to-end reading direction, so code must never
     * pick a side by comparing these with < or >.
     */
    public static final int BOTTOM_END = 2131361795;
    public static final int BOTTOM_START = 2131361796;
    /**
     * CENTER is 2131361797 and the lowercase center is 2131362122, so the two are 325 apart and
     * never compare equal. Gravity.CENTER on the platform is 17. These ids carry no gravity bits,
     * and using one where an alignment flag is expected silently yields a wrong layout.
     */
    public static final int CENTER = 2131361797;
    /**
     * FILL is 2131361799, two above CENTER at 2131361797, so neighbouring fields are not always
     * one apart. Stepping through the table by adding one can land on a number that no field here
     * holds. FILL also differs from lowercase fill (2131362457, 658 higher) and from filled
     * (2131362464). None of them equals Gravity.FILL, which is 119.
     */
    public static final int FILL = 2131361799;
    /**
     * LEFT (2131361803) and left (2131362913) are 1110 apart and unrelated as values. Gravity.LEFT
     * is 3. Code that needs a side or an alignment must use the platform constant and keep these
     * ids for finding views and matching ids only.
     */
    public static final int LEFT = 2131361803;
    public static final int NO_DEBUG = 2131361809;
    /**
     * RIGHT is 2131361810 and right is 2131363425, a difference of 1615, while Gravity.RIGHT is 5.
     * The ids rightBottom, rightToLeft and rightTop (2131363426 to 2131363428) follow right
     * directly because the shorter name sorts first. That adjacency is a fact of spelling only.
     */
    public static final int RIGHT = 2131361810;
    /**
     * SHOW_ALL, SHOW_PATH and SHOW_PROGRESS are consecutive plain ints, not separate bit flags, so
     * OR-ing them does not combine options. Worked out, SHOW_ALL 2131361812 | SHOW_PATH 2131361813
     * gives 2131361813, which is simply SHOW_PATH again. SHOW_PATH | SHOW_PROGRESS 2131361814
     * gives 2131361815, which matches none of the three. Test these with ==, never with a bit
     * mask.
     */
    public static final int SHOW_ALL = 2131361812;
    public static final int SHOW_PATH = 2131361813;
    public static final int SHOW_PROGRESS = 2131361814;
    public static final int STROKE = 2131361817;
    /**
     * TOP (2131361820) and top (2131363809) are 1989 apart, and Gravity.TOP is 48. Among the
     * capital-letter names the order runs BOTTOM, CENTER, FILL, LEFT, NO_DEBUG, RIGHT, SHOW_*,
     * STROKE, TOP. A value tells where its name falls in the alphabet, not where anything sits on
     * screen.
     */
    public static final int TOP = 2131361820;
    public static final int TOP_END = 2131361821;
    public static final int TOP_START = 2131361822;
    /**
     * UsedTrafficValue starts with a capital, so it sorts among the capital-letter names and gets
     * 2131361824. That is just below about at 2131361827, the first lowercase name. dataplanValue,
     * built the same way, sits far down at 2131362232. Field access matches names exactly,
     * including case, so callers must spell each name as declared.
     */
    public static final int UsedTrafficValue = 2131361824;
    public static final int about = 2131361827;
    public static final int accelerate = 2131361828;
    public static final int acceleration_reminder = 2131361829;
    public static final int acceleration_reminder_lock = 2131361830;
    public static final int acceleration_reminder_over = 2131361831;
    public static final int accessibility_action_clickable_span = 2131361832;
    /**
     * The thirty-two fields _0 to _31 take the consecutive values 2131361833 to 2131361864 in
     * string order, not numeric order. So the id for index n cannot be computed as _0 + n. For
     * example, _0 + 2 gives 2131361835, which is _10, while _2 is 2131361845. A loop over these
     * actions needs an explicit array that lists the fields by index.
     */
    public static final int accessibility_custom_action_0 = 2131361833;
    public static final int accessibility_custom_action_1 = 2131361834;
    /**
     * _10 comes right after _1 because a name that is a prefix of another sorts first, and then
     * the digit 0 decides. _10 to _19 fill 2131361835 to 2131361844 before _2 appears.
     */
    public static final int accessibility_custom_action_10 = 2131361835;
    public static final int accessibility_custom_action_11 = 2131361836;
    public static final int accessibility_custom_action_12 = 2131361837;
    public static final int accessibility_custom_action_13 = 2131361838;
    public static final int accessibility_custom_action_14 = 2131361839;
    public static final int accessibility_custom_action_15 = 2131361840;
    public static final int accessibility_custom_action_16 = 2131361841;
    public static final int accessibility_custom_action_17 = 2131361842;
    public static final int accessibility_custom_action_18 = 2131361843;
    public static final int accessibility_custom_action_19 = 2131361844;
    /**
     * _2 at 2131361845 is followed by _20 to _29 (2131361846 to 2131361855). Then come _3, _30 and
     * _31 (2131361856 to 2131361858), and only then _4 to _9 (2131361859 to 2131361864). So _3 + 1
     * is _30, not _4.
     */
    public static final int accessibility_custom_action_2 = 2131361845;
    public static final int accessibility_custom_action_20 = 2131361846;
    public static final int accessibility_custom_action_21 = 2131361847;
    public static final int accessibility_custom_action_22 = 2131361848;
    public static final int accessibility_custom_action_23 = 2131361849;
    public static final int accessibility_custom_action_24 = 2131361850;
    public static final int accessibility_custom_action_25 = 2131361851;
    public static final int accessibility_custom_action_26 = 2131361852;
    public static final int accessibility_custom_action_27 = 2131361853;
    public static final int accessibility_custom_action_28 = 2131361854;
    public static final int accessibility_custom_action_29 = 2131361855;
    public static final int accessibility_custom_action_3 = 2131361856;
    public static final int accessibility_custom_action_30 = 2131361857;
    public static final int accessibility_custom_action_31 = 2131361858;
    public static final int accessibility_custom_action_4 = 2131361859;
    public static final int accessibility_custom_action_5 = 2131361860;
    public static final int accessibility_custom_action_6 = 2131361861;
    public static final int accessibility_custom_action_7 = 2131361862;
    public static final int accessibility_custom_action_8 = 2131361863;
    public static final int accessibility_custom_action_9 = 2131361864;
    /**
     * The _1/_2 pairs here sit one apart: account_feild_1 is 2131361866 and account_feild_2 is
     * 2131361867. But account_icon at 2131361868 lies between the pairs, so account_item_1 at
     * 2131361869 is not account_feild_2 + 1. Members of a pair relate by name, not by a fixed
     * offset.
     */
    public static final int account_arrow_2 = 2131361865;
    public static final int account_feild_1 = 2131361866;
    public static final int account_feild_2 = 2131361867;
    public static final int account_icon = 2131361868;
    public static final int account_item_1 = 2131361869;
    public static final int account_item_2 = 2131361870;
    public static final int account_layout = 2131361871;
    /**
     * action, action0, actionDown, actionDownUp, actionUp and action_bar take 2131361872 to
     * 2131361877 in that order. This shows the sorting rule: a shorter prefix first, then digits,
     * then capitals, then the underscore. Their adjacency is a side effect of spelling, and no
     * code should depend on it.
     */
    public static final int action = 2131361872;
    public static final int action0 = 2131361873;
    public static final int actionDown = 2131361874;
    public static final int actionDownUp = 2131361875;
    public static final int actionUp = 2131361876;
    public static final int action_bar = 2131361877;
    public static final int action_bar_activity_content = 2131361878;
    public static final int action_bar_container = 2131361879;
    public static final int action_bar_root = 2131361880;
    public static final int action_bar_spinner = 2131361881;
    public static final int action_bar_subtitle = 2131361882;
    public static final int action_bar_title = 2131361883;
    public static final int action_container = 2131361884;
    public static final int action_context_bar = 2131361885;
    public static final int action_divider = 2131361886;
    public static final int action_image = 2131361888;
    public static final int action_menu_divider = 2131361889;
    public static final int action_menu_presenter = 2131361890;
    public static final int action_mode_bar = 2131361891;
    public static final int action_mode_bar_stub = 2131361892;
    public static final int action_mode_close_button = 2131361893;
    public static final int action_text = 2131361895;
    /**
     * actionbar_title (2131361896) and action_bar_title (2131361883) differ by one underscore, yet
     * they are 13 apart and never equal. Finding a view with one of them does not find a view
     * declared under the other.
     */
    public static final int actionbar_title = 2131361896;
    public static final int actions = 2131361897;
    public static final int activity_chooser_view_content = 2131361898;
    /**
     * The thirteen ad_ fields from ad_advertiser to ad_view_container are consecutive, 2131361899
     * to 2131361911. A number here means only identity. Storing one in preferences, files or saved
     * state ties that data to this exact table, and if a value here ever differs, a restored
     * number silently points at another id.
     */
    public static final int ad_advertiser = 2131361899;
    public static final int ad_app_icon = 2131361900;
    public static final int ad_body = 2131361901;
    public static final int ad_call_to_action = 2131361902;
    public static final int ad_headline = 2131361903;
    public static final int ad_layout = 2131361904;
    public static final int ad_media = 2131361905;
    public static final int ad_price = 2131361906;
    public static final int ad_rl = 2131361907;
    public static final int ad_stars = 2131361908;
    public static final int ad_store = 2131361909;
    public static final int ad_view = 2131361910;
    public static final int ad_view_container = 2131361911;
    public static final int adb_debug = 2131361912;
    public static final int add = 2131361913;
    public static final int add_icon = 2131361914;
    public static final int add_iv = 2131361915;
    public static final int add_to_speed = 2131361916;
    public static final int add_to_speed_tip = 2131361917;
    public static final int add_to_speed_tip_close = 2131361918;
    public static final int adjust_height = 2131361919;
    public static final int adjust_width = 2131361920;
    public static final int adv_pager = 2131361921;
    public static final int advanced_can_be = 2131361922;
    public static final int advanced_enable = 2131361923;
    public static final int advanced_mb_text = 2131361924;
    public static final int album_bg = 2131361925;
    public static final int album_grid_view = 2131361926;
    public static final int alertTitle = 2131361927;
    public static final int aligned = 2131361928;
    public static final int all = 2131361929;
    public static final int allStates = 2131361930;
    public static final int animateToEnd = 2131361932;
    public static final int animateToStart = 2131361933;
    /**
     * Opposite turning is spelled more than one way: antiClockwise 2131361934, counterclockwise
     * 2131362214 and dragAnticlockwise 2131362313. These sit beside clockwise 2131362181 and
     * dragClockwise 2131362314. All are distinct ints, so a value produced with one spelling only
     * matches a comparison written with that same field.
     */
    public static final int antiClockwise = 2131361934;
    public static final int anticipate = 2131361935;
    public static final int apk_number = 2131361937;
    public static final int apk_size = 2131361938;
    public static final int app_bar = 2131361939;
    public static final int app_boost_enable = 2131361940;
    public static final int app_icon = 2131361941;
    public static final int app_info = 2131361942;
    public static final int app_manage_layout = 2131361943;
    public static final int app_name = 2131361944;
    public static final int app_num = 2131361945;
    public static final int app_size = 2131361946;
    public static final int app_title = 2131361947;
    public static final int app_ver = 2131361948;
    public static final int app_version = 2131361949;
    /**
     * appsLv (2131361951) precedes apps_chat_name (2131361952) because the capital L, code 76,
     * sorts before the underscore, code 95. Mixed-case names therefore interleave with underscore
     * names in ways that look out of order but follow character codes.
     */
    public static final int appsLv = 2131361951;
    public static final int apps_chat_name = 2131361952;
    public static final int apps_container = 2131361953;
    public static final int apps_newbie_guide1 = 2131361954;
    public static final int apps_newbie_guide2 = 2131361955;
    public static final int apps_newbie_guide3_permission = 2131361956;
    public static final int apps_newbie_guide4 = 2131361957;
    public static final int apps_number = 2131361958;
    public static final int apps_select_app = 2131361959;
    public static final int arc = 2131361960;
    public static final int asConfigured = 2131361961;
    public static final int asset_grid = 2131361962;
    public static final int async = 2131361963;
    public static final int audio = 2131361964;
    public static final int audio_lay = 2131361965;
    public static final int auto = 2131361966;
    public static final int autoComplete = 2131361967;
    public static final int autoCompleteToEnd = 2131361968;
    public static final int autoCompleteToStart = 2131361969;
    public static final int auto_focus = 2131361971;
    public static final int automatic = 2131361972;
    public static final int available_space = 2131361973;
    public static final int avatar = 2131361974;
    public static final int background = 2131361976;
    public static final int banner = 2131361977;
    public static final int barrier = 2131361979;
    public static final int base_layout = 2131361980;
    public static final int baseline = 2131361981;
    public static final int beetalk_lay = 2131361982;
    public static final int bestChoice = 2131361985;
    public static final int blocking = 2131361986;
    public static final int body_layout = 2131361987;
    public static final int boost_tip_tv = 2131361988;
    public static final int border = 2131361989;
    public static final int bottom = 2131361991;
    public static final int bottom_bar = 2131361992;
    public static final int bottom_layout = 2131361993;
    public static final int bottom_line = 2131361994;
    public static final int bottom_sheet_background = 2131361995;
    public static final int bottom_tip = 2131361996;
    public static final int bounce = 2131361997;
    public static final int breadcrumb_text = 2131362001;
    public static final int browser_actions_header_text = 2131362002;
    public static final int browser_actions_menu_item_icon = 2131362003;
    public static final int browser_actions_menu_item_text = 2131362004;
    public static final int browser_actions_menu_items = 2131362005;
    public static final int browser_actions_menu_view = 2131362006;
    /**
     * btn is 2131362007 and btnWAAuthorize is 2131362023, and the btn_ family starts at
     * btn_appsboost_set 2131362025. The capital W sorts before the underscore, so the mixed-case
     * name comes first. A switch on a clicked view's id reaches the case for one of these only
     * when the view carries exactly that id.
     */
    public static final int btn = 2131362007;
    public static final int btnWAAuthorize = 2131362023;
    public static final int btn_appsboost_set = 2131362025;
    public static final int btn_appslock_add = 2131362026;
    public static final int btn_appslock_hint = 2131362027;
    public static final int btn_back = 2131362028;
    public static final int btn_clean = 2131362033;
    public static final int btn_clear_other_cache = 2131362034;
    public static final int btn_container = 2131362036;
    public static final int btn_delete_apps = 2131362038;
    /**
     * Several fields name a cancel control: btn_dialog_cancel 2131362040, btn_fan_cancel
     * 2131362047, cancel_action 2131362103, cancel_btn 2131362104, cancel_button 2131362105,
     * dialog_btn_cancel 2131362269, dialog_cancel 2131362272 and preloaded_dialog_cancel
     * 2131363336. Each is its own int, so code must use the exact field the view was declared
     * with. A near-synonym returns null from a lookup or misses a switch case.
     */
    public static final int btn_dialog_cancel = 2131362040;
    public static final int btn_dialog_ok = 2131362041;
    public static final int btn_done = 2131362042;
    public static final int btn_fan_cancel = 2131362047;
    public static final int btn_fan_confirm = 2131362048;
    public static final int btn_find_passwd = 2131362049;
    public static final int btn_guide = 2131362051;
    public static final int btn_guide_done = 2131362052;
    public static final int btn_next = 2131362056;
    /**
     * Accept controls work the same way: btn_ok 2131362057, confirm 2131362189, confirm_btn
     * 2131362190, confirm_button 2131362191, dialog_btn_ok 2131362270, dialog_ok 2131362286 and
     * yes_btn 2131364292 are all different. As constant expressions they may serve as case labels
     * in one switch. Two labels with equal values would not compile, and these distinct numbers
     * avoid that.
     */
    public static final int btn_ok = 2131362057;
    public static final int btn_opt_action = 2131362059;
    public static final int btn_optimize_done = 2131362060;
    public static final int btn_permission = 2131362062;
    public static final int btn_qrcode_ok = 2131362065;
    public static final int btn_restore = 2131362069;
    public static final int btn_save = 2131362072;
    public static final int btn_save_more = 2131362073;
    public static final int btn_submit = 2131362080;
    public static final int btn_uninstall = 2131362082;
    public static final int button = 2131362086;
    public static final int buttonLogout = 2131362089;
    public static final int buttonPanel = 2131362090;
    public static final int buttonUpdateStatus = 2131362091;
    public static final int button_background_holder = 2131362092;
    public static final int button_background_shape = 2131362093;
    public static final int button_clear = 2131362094;
    public static final int button_done = 2131362095;
    public static final int button_stop = 2131362096;
    public static final int callMeasure = 2131362098;
    public static final int cancel_action = 2131362103;
    public static final int cancel_btn = 2131362104;
    public static final int cancel_button = 2131362105;
    public static final int cap_view = 2131362106;
    public static final int card_view = 2131362107;
    public static final int carryVelocity = 2131362108;
    public static final int catStatsRowBar = 2131362109;
    public static final int catStatsRowBar2 = 2131362110;
    public static final int catStatsRowLay = 2131362111;
    public static final int category_img_bg = 2131362112;
    public static final int category_img_select = 2131362113;
    public static final int cb_deleted_check = 2131362120;
    public static final int center = 2131362122;
    /**
     * centerCrop 2131362123, fitCenter 2131362474 and fitXY 2131362478 are ids, not scale modes.
     * ImageView.ScaleType is an enum, so these ints cannot be passed to setScaleType at all, and
     * the compiler rejects the attempt rather than it failing at run time.
     */
    public static final int centerCrop = 2131362123;
    public static final int chain = 2131362126;
    public static final int chains = 2131362127;
    public static final int change_password = 2131362128;
    /**
     * Six ids start with check: check 2131362129, checkBox 2131362130, check_box 2131362131,
     * check_zone 2131362132, checkbox 2131362133 and checked 2131362134. The order follows
     * character codes: B, then underscore, then lowercase b. checkBox and checkbox differ only in
     * case and are three apart, so lookups must match case exactly.
     */
    public static final int check = 2131362129;
    public static final int checkBox = 2131362130;
    public static final int check_box = 2131362131;
    public static final int check_zone = 2131362132;
    public static final int checkbox = 2131362133;
    /**
     * checked (2131362134) and unchecked (2131364176) are ids, not booleans or state flags, and
     * neither equals 0 or 1. Storing a state as one of them means comparing later with == against
     * that same field.
     */
    public static final int checked = 2131362134;
    public static final int child_flag = 2131362136;
    public static final int child_property = 2131362137;
    public static final int child_size = 2131362138;
    public static final int childto = 2131362139;
    public static final int chip = 2131362140;
    /**
     * chip is 2131362140, chip1 to chip3 are 2131362141 to 2131362143, and chip_group is
     * 2131362144. So chip + n gives chipN only for n from 1 to 3, and chip + 4 already lands on
     * chip_group.
     */
    public static final int chip1 = 2131362141;
    public static final int chip2 = 2131362142;
    public static final int chip3 = 2131362143;
    public static final int chip_group = 2131362144;
    public static final int chk_runing_app = 2131362145;
    public static final int chronometer = 2131362146;
    public static final int circle = 2131362147;
    public static final int circleProgressBar = 2131362148;
    public static final int circle_bg = 2131362149;
    public static final int circle_center = 2131362150;
    public static final int circle_layout = 2131362151;
    public static final int cl_auto_start = 2131362153;
    public static final int cl_files_access = 2131362158;
    /**
     * clamp (2131362171), mirror (2131363148) and repeat (2131363415) are unrelated to
     * Shader.TileMode, which is an enum rather than int values. Converting between them needs an
     * explicit mapping, such as a switch over these fields.
     */
    public static final int clamp = 2131362171;
    public static final int clean_icon = 2131362172;
    public static final int clean_text = 2131362173;
    public static final int clear_text = 2131362175;
    public static final int click_all_button = 2131362176;
    public static final int clockwise = 2131362181;
    public static final int close = 2131362182;
    public static final int close_icon = 2131362183;
    public static final int closest = 2131362184;
    public static final int collapse_ico = 2131362187;
    public static final int confirm = 2131362189;
    public static final int confirm_btn = 2131362190;
    public static final int confirm_button = 2131362191;
    public static final int confirm_new_passwd = 2131362192;
    public static final int connect_anim = 2131362193;
    public static final int connect_hint = 2131362194;
    public static final int connect_image = 2131362195;
    public static final int connect_tip = 2131362196;
    public static final int connect_verify = 2131362197;
    public static final int connectedusb_icon = 2131362198;
    public static final int cons_bottom = 2131362199;
    public static final int cons_layout = 2131362200;
    public static final int cons_layout_main = 2131362202;
    public static final int constraint = 2131362203;
    public static final int contacts = 2131362204;
    public static final int contacts_lay = 2131362205;
    public static final int container = 2131362206;
    public static final int content = 2131362207;
    public static final int contentPanel = 2131362208;
    public static final int contiguous = 2131362210;
    public static final int continuousVelocity = 2131362211;
    public static final int coordinator = 2131362212;
    /**
     * cos (2131362213) and sin (2131363632) sit 1419 apart. sawtooth, reverseSawtooth, square and
     * triangle are scattered the same way (2131363538, 2131363420, 2131363667, 2131363822). The
     * numbers encode no wave shape or period, and only equality with a field is meaningful.
     */
    public static final int cos = 2131362213;
    public static final int counterclockwise = 2131362214;
    public static final int cp_main_disk = 2131362215;
    public static final int cp_main_ram = 2131362216;
    public static final int ctl_home_bar = 2131362217;
    public static final int currentState = 2131362218;
    public static final int current_item_title = 2131362219;
    public static final int custom = 2131362220;
    public static final int customPanel = 2131362221;
    public static final int custom_toolbar = 2131362222;
    public static final int custom_widget_delete = 2131362223;
    public static final int custom_widget_input = 2131362224;
    public static final int cut = 2131362225;
    public static final int cv_gif = 2131362226;
    public static final int cv_picture = 2131362227;
    public static final int cv_progress = 2131362228;
    public static final int cv_video = 2131362229;
    public static final int dark = 2131362230;
    public static final int dataplanValue = 2131362232;
    public static final int date_picker_actions = 2131362233;
    public static final int decelerate = 2131362235;
    public static final int decelerateAndComplete = 2131362236;
    /**
     * decode, decode_failed and decode_succeeded (2131362237 to 2131362239) form a trio separate
     * from zxing_decode, zxing_decode_failed and zxing_decode_succeeded (2131364300 to
     * 2131364302). As plain ints they can act as distinct codes, for example a Message.what. A
     * sender and a receiver must still use the same field, since decode never equals zxing_decode.
     */
    public static final int decode = 2131362237;
    public static final int decode_failed = 2131362238;
    public static final int decode_succeeded = 2131362239;
    public static final int decor_content_parent = 2131362240;
    public static final int deep_clean_clear_layout = 2131362241;
    public static final int deep_clean_scan_layout = 2131362242;
    public static final int default_activity_button = 2131362243;
    public static final int delete_all = 2131362244;
    public static final int delete_chat = 2131362245;
    public static final int delete_game_icon = 2131362246;
    public static final int delete_icon = 2131362247;
    public static final int deleted_about = 2131362248;
    public static final int deleted_faq = 2131362249;
    public static final int deleted_feedback = 2131362250;
    public static final int deleted_restart = 2131362251;
    public static final int deltaRelative = 2131362252;
    public static final int desc_lay = 2131362254;
    public static final int description = 2131362255;
    public static final int design_bottom_sheet = 2131362256;
    public static final int design_menu_item_action_area = 2131362257;
    public static final int design_menu_item_action_area_stub = 2131362258;
    public static final int design_menu_item_text = 2131362259;
    public static final int design_navigation_view = 2131362260;
    public static final int deskpop_bg = 2131362261;
    public static final int deskpop_loaded_layout = 2131362262;
    public static final int deskpop_loading = 2131362263;
    public static final int deskpop_loading_layout = 2131362264;
    public static final int deskpop_m = 2131362265;
    public static final int deskpop_text = 2131362266;
    public static final int development_options = 2131362267;
    public static final int dialog_btn_cancel = 2131362269;
    public static final int dialog_btn_ok = 2131362270;
    public static final int dialog_button = 2131362271;
    public static final int dialog_cancel = 2131362272;
    public static final int dialog_content = 2131362275;
    public static final int dialog_content_view = 2131362276;
    public static final int dialog_img = 2131362279;
    public static final int dialog_iv_title = 2131362281;
    public static final int dialog_known_button = 2131362282;
    public static final int dialog_layout = 2131362283;
    public static final int dialog_main_view = 2131362285;
    public static final int dialog_ok = 2131362286;
    public static final int dialog_prompt = 2131362287;
    public static final int dialog_title = 2131362289;
    public static final int dialog_title_textview = 2131362290;
    public static final int dialog_tv_info = 2131362293;
    public static final int dialog_tv_title = 2131362294;
    public static final int dialog_txt = 2131362295;
    public static final int dialog_view = 2131362296;
    public static final int disconnect = 2131362304;
    public static final int disjoint = 2131362305;
    public static final int divider = 2131362306;
    public static final int doc_icon = 2131362308;
    public static final int doc_name = 2131362309;
    public static final int doc_size = 2131362310;
    public static final int down = 2131362311;
    public static final int dragAnticlockwise = 2131362313;
    public static final int dragClockwise = 2131362314;
    public static final int dragDown = 2131362315;
    public static final int dragEnd = 2131362316;
    public static final int dragLeft = 2131362317;
    public static final int dragRight = 2131362318;
    public static final int dragStart = 2131362319;
    public static final int dragUp = 2131362320;
    public static final int drawer_layout = 2131362326;
    public static final int dropdown_menu = 2131362327;
    public static final int earse_button = 2131362328;
    public static final int easeIn = 2131362329;
    public static final int easeInOut = 2131362330;
    public static final int easeOut = 2131362331;
    /**
     * east (2131362332), north (2131363224), south (2131363650) and west (2131364261) are ordered
     * alphabetically, not clockwise. Turning by adding to or subtracting from one of these values
     * is meaningless, so a direction mapping has to compare against each field.
     */
    public static final int east = 2131362332;
    public static final int edit = 2131362333;
    public static final int editTextStatus = 2131362338;
    public static final int edit_query = 2131362339;
    public static final int elastic = 2131362346;
    public static final int email = 2131362347;
    public static final int empty = 2131362349;
    public static final int empty_info = 2131362350;
    public static final int empty_state = 2131362351;
    public static final int empty_state_img = 2131362352;
    public static final int empty_text_info = 2131362353;
    public static final int enable = 2131362354;
    public static final int end = 2131362355;
    public static final int endToStart = 2131362356;
    public static final int end_padder = 2131362357;
    public static final int erase_content_lay = 2131362360;
    public static final int erase_tip_lay = 2131362361;
    public static final int et_appslock_answer = 2131362364;
    public static final int et_dialog_email = 2131362367;
    public static final int et_input_lang = 2131362371;
    public static final int et_search_name = 2131362379;
    public static final int expand_activities_button = 2131362432;
    public static final int expand_into_media_detail = 2131362433;
    public static final int expandable_list_view = 2131362434;
    public static final int expanded_menu = 2131362435;
    public static final int fab_expand_menu_button = 2131362438;
    public static final int fab_label = 2131362439;
    public static final int fab_transfer_create = 2131362440;
    public static final int fab_transfer_join = 2131362441;
    public static final int fab_transfer_menu = 2131362442;
    public static final int facebook = 2131362443;
    public static final int facebook_iv = 2131362444;
    public static final int fade = 2131362445;
    public static final int fan_layout = 2131362446;
    public static final int favorites = 2131362447;
    public static final int field_edit = 2131362448;
    public static final int field_type = 2131362449;
    public static final int file_count = 2131362450;
    public static final int file_image = 2131362451;
    public static final int file_image_frame = 2131362452;
    public static final int file_info_layout = 2131362453;
    public static final int file_list = 2131362454;
    public static final int file_name = 2131362455;
    public static final int file_size = 2131362456;
    public static final int fill = 2131362457;
    public static final int filled = 2131362464;
    public static final int fingerprint_description = 2131362467;
    public static final int fingerprint_error = 2131362468;
    public static final int fingerprint_icon = 2131362469;
    public static final int fingerprint_subtitle = 2131362470;
    public static final int first_name = 2131362472;
    public static final int fitCenter = 2131362474;
    public static final int fitXY = 2131362478;
    public static final int fixed = 2131362479;
    public static final int fl_back = 2131362482;
    public static final int fl_category_img_select = 2131362483;
    public static final int fl_navigation = 2131362486;
    public static final int fl_title_bar = 2131362489;
    public static final int flip = 2131362491;
    public static final int float_enable = 2131362492;
    public static final int floating = 2131362493;
    public static final int folder = 2131362502;
    public static final int folder_grid_view = 2131362503;
    public static final int forever = 2131362505;
    public static final int fragment_body = 2131362507;
    public static final int fragment_container = 2131362508;
    /**
     * fragment_container_view_tag (2131362509) shows why a tag key can live in this table.
     * View.setTag(int, Object) throws IllegalArgumentException for a key whose top byte, key >>>
     * 24, is below 2. Here 2131362509 >>> 24 is 127, since 127 × 16777216 = 2130706432 and the
     * remainder 656077 is under 16777216. So the key is accepted.
     */
    public static final int fragment_container_view_tag = 2131362509;
    public static final int fragment_norecords = 2131362510;
    public static final int fragment_uninstall_app_lin = 2131362511;
    public static final int frame_layout = 2131362514;
    public static final int frost = 2131362517;
    public static final int gallery_img = 2131362518;
    public static final int gallery_img_playtag = 2131362519;
    public static final int gallery_title = 2131362520;
    public static final int game_add_speed_listview = 2131362521;
    public static final int game_bottom_relayout = 2131362522;
    public static final int game_center_relayout = 2131362523;
    public static final int game_frame_layout = 2131362524;
    public static final int game_grid_icon = 2131362525;
    public static final int game_grid_rela = 2131362526;
    public static final int game_grid_text = 2131362527;
    public static final int game_main_layout = 2131362528;
    public static final int game_not_fond_icon = 2131362529;
    public static final int game_scaned_rela = 2131362530;
    public static final int game_scaned_text = 2131362531;
    public static final int game_scanning_bg = 2131362532;
    public static final int game_scanning_rela = 2131362533;
    public static final int game_speed_gridview = 2131362534;
    public static final int game_speed_icon = 2131362535;
    public static final int game_speed_up_button = 2131362536;
    public static final int game_speed_up_text = 2131362537;
    public static final int ghost_view = 2131362538;
    public static final int ghost_view_holder = 2131362539;
    public static final int gif = 2131362540;
    /**
     * When glide_custom_view_target_tag (2131362543) is passed as a key to setTag(int, Object),
     * its stored object stays apart from the plain tag set by setTag(Object). It also stays apart
     * from objects under other keys, because keyed tags are held per int key. getTag(int) returns
     * null for a key under which nothing was stored.
     */
    public static final int glide_custom_view_target_tag = 2131362543;
    /**
     * gone is 2131362544, not View.GONE, which is 8. setVisibility(R$id.gone) compiles because
     * both are int, but it passes a value other than View.GONE. Visibility changes must use the
     * View constants.
     */
    public static final int gone = 2131362544;
    public static final int gridView = 2131362547;
    public static final int grid_game_item = 2131362548;
    public static final int grid_item_icon = 2131362549;
    public static final int grid_item_label = 2131362550;
    public static final int grid_list_data = 2131362551;
    public static final int groupIcon = 2131362552;
    public static final int group_divider = 2131362553;
    public static final int group_flag = 2131362554;
    public static final int group_line = 2131362555;
    public static final int group_size = 2131362556;
    public static final int groupto = 2131362559;
    public static final int guide_bt_lay = 2131362560;
    public static final int guide_pager = 2131362561;
    public static final int guideline = 2131362562;
    public static final int gv_appsboost_content = 2131362563;
    public static final int gv_appslock_content = 2131362564;
    public static final int gv_dataplan_month = 2131362565;
    public static final int gv_fan_content = 2131362566;
    public static final int gv_pic_main_album = 2131362567;
    public static final int gv_pic_main_folder = 2131362568;
    public static final int gv_videhide_main_album = 2131362569;
    public static final int gv_videhide_main_folder = 2131362570;
    public static final int handle = 2131362573;
    public static final int hardware = 2131362574;
    public static final int header = 2131362577;
    public static final int header_title = 2131362578;
    public static final int home = 2131362583;
    public static final int honorRequest = 2131362585;
    /**
     * horizontal (2131362586) and vertical (2131364204) are not LinearLayout.HORIZONTAL (0) or
     * LinearLayout.VERTICAL (1), and setOrientation needs the platform values. horizontal_only and
     * vertical_only are further distinct ids (2131362587 and 2131364205).
     */
    public static final int horizontal = 2131362586;
    public static final int horizontal_only = 2131362587;
    public static final int hp_game_view = 2131362588;
    public static final int hs_scrollview = 2131362589;
    public static final int hsv = 2131362590;
    public static final int ic_permission = 2131362591;
    public static final int ic_spin_left = 2131362592;
    public static final int ic_spin_left_right = 2131362593;
    public static final int ic_spin_right = 2131362594;
    public static final int ic_spin_right_right = 2131362595;
    public static final int icon = 2131362596;
    public static final int icon_bell = 2131362597;
    public static final int icon_carousel1 = 2131362598;
    public static final int icon_carousel2 = 2131362599;
    public static final int icon_error = 2131362600;
    public static final int icon_flipper = 2131362601;
    public static final int icon_frame = 2131362602;
    public static final int icon_group = 2131362603;
    public static final int icon_holder = 2131362604;
    public static final int icon_only = 2131362605;
    public static final int ignore = 2131362611;
    public static final int ignoreRequest = 2131362612;
    public static final int ignore_list = 2131362613;
    public static final int image = 2131362614;
    public static final int image_block = 2131362617;
    public static final int image_view = 2131362620;
    public static final int ime_btn_select = 2131362625;
    public static final int ime_logo = 2131362626;
    public static final int img_1 = 2131362629;
    public static final int img_2 = 2131362630;
    public static final int img_3 = 2131362631;
    public static final int img_block = 2131362632;
    public static final int img_hot = 2131362633;
    public static final int img_mark = 2131362634;
    public static final int img_more = 2131362635;
    public static final int img_wrapper = 2131362636;
    public static final int imgbtn_transfer_apcreate_cancel = 2131362637;
    public static final int imgbtn_transfer_apscan_cancel = 2131362638;
    public static final int imgs_layout = 2131362640;
    public static final int immediateStop = 2131362642;
    public static final int immersion_fits_layout_overlap = 2131362643;
    public static final int immersion_navigation_bar_view = 2131362644;
    public static final int immersion_status_bar_view = 2131362645;
    public static final int include_toolbar = 2131362647;
    public static final int include_toolbar_layout = 2131362648;
    public static final int included = 2131362649;
    public static final int indicator = 2131362650;
    public static final int info = 2131362651;
    public static final int info2 = 2131362652;
    public static final int info_icon = 2131362653;
    public static final int info_list = 2131362654;
    public static final int instagram_lay = 2131362656;
    public static final int installed_app_list = 2131362657;
    public static final int installed_app_list_none = 2131362658;
    /**
     * invisible is 2131362660, while View.INVISIBLE is 4. Like gone and visible, this id serves
     * only for lookups and comparisons against other ids.
     */
    public static final int invisible = 2131362660;
    public static final int inward = 2131362661;
    public static final int ip = 2131362662;
    public static final int italic = 2131362663;
    public static final int item_action = 2131362668;
    public static final int item_check = 2131362672;
    public static final int item_delete = 2131362673;
    /**
     * item_touch_helper_previous_elevation is 2131362677, and 2131362677 >>> 24 is again 127. It
     * therefore passes the key check of setTag(int, Object). Reading it back requires getTag with
     * this same field, since a neighbouring id addresses a different slot.
     */
    public static final int item_touch_helper_previous_elevation = 2131362677;
    public static final int iv = 2131362682;
    public static final int ivClose = 2131362683;
    public static final int ivImage = 2131362684;
    /**
     * iv_1 to iv_5 are consecutive, 2131362685 to 2131362689, so iv_1 + (n - 1) gives iv_n for n
     * from 1 to 5. With n = 6 the sum 2131362690 matches no field here, and iv_allow_auto_start
     * starts at 2131362692.
     */
    public static final int iv_1 = 2131362685;
    public static final int iv_2 = 2131362686;
    public static final int iv_3 = 2131362687;
    public static final int iv_4 = 2131362688;
    public static final int iv_5 = 2131362689;
    public static final int iv_allow_auto_start = 2131362692;
    public static final int iv_allow_battery = 2131362693;
    public static final int iv_allow_files = 2131362694;
    public static final int iv_allow_notification = 2131362695;
    public static final int iv_allow_storage = 2131362696;
    public static final int iv_ann = 2131362698;
    public static final int iv_app_add = 2131362700;
    public static final int iv_app_icon = 2131362701;
    public static final int iv_appslock_nolocked = 2131362702;
    public static final int iv_appslock_setting_arrow = 2131362703;
    public static final int iv_arrow_icon = 2131362705;
    public static final int iv_auto_start_left = 2131362710;
    public static final int iv_back = 2131362712;
    public static final int iv_backhome = 2131362714;
    public static final int iv_backup_to_pc = 2131362715;
    public static final int iv_banner = 2131362716;
    public static final int iv_battery_left = 2131362717;
    public static final int iv_block = 2131362718;
    public static final int iv_chat_icon = 2131362726;
    public static final int iv_close = 2131362732;
    public static final int iv_close_enhance = 2131362733;
    public static final int iv_contact_select = 2131362735;
    public static final int iv_deep_scanning = 2131362738;
    public static final int iv_delete = 2131362740;
    public static final int iv_delete_status = 2131362741;
    public static final int iv_droid_eye = 2131362746;
    public static final int iv_earse_working_done = 2131362747;
    public static final int iv_earse_working_pb1 = 2131362748;
    public static final int iv_earse_working_pb2 = 2131362749;
    public static final int iv_empty = 2131362751;
    public static final int iv_expand = 2131362754;
    public static final int iv_files_left = 2131362759;
    public static final int iv_files_right = 2131362760;
    public static final int iv_floatwindow_bubble = 2131362763;
    public static final int iv_floatwindow_cloud = 2131362764;
    public static final int iv_floatwindow_default = 2131362765;
    public static final int iv_floatwindow_doctor = 2131362766;
    public static final int iv_floatwindow_doctor_bottom = 2131362767;
    /**
     * iv_floatwindow_drop_1 to iv_floatwindow_drop_6 run from 2131362768 to 2131362773. One step
     * past the end, drop_1 + 6 = 2131362774, is iv_floatwindow_jet, an unrelated id, so an index
     * loop over these must stop at six.
     */
    public static final int iv_floatwindow_drop_1 = 2131362768;
    public static final int iv_floatwindow_drop_2 = 2131362769;
    public static final int iv_floatwindow_drop_3 = 2131362770;
    public static final int iv_floatwindow_drop_4 = 2131362771;
    public static final int iv_floatwindow_drop_5 = 2131362772;
    public static final int iv_floatwindow_drop_6 = 2131362773;
    public static final int iv_floatwindow_jet = 2131362774;
    public static final int iv_floatwindow_platform = 2131362775;
    public static final int iv_floatwindow_platform_arrow = 2131362776;
    public static final int iv_floatwindow_super_doctor = 2131362777;
    public static final int iv_floatwindow_super_doctor_right = 2131362778;
    public static final int iv_floatwindow_touch = 2131362779;
    public static final int iv_guide_page = 2131362783;
    public static final int iv_home_photoclean = 2131362786;
    public static final int iv_hot = 2131362787;
    public static final int iv_icon = 2131362788;
    public static final int iv_icon_bg = 2131362789;
    public static final int iv_item_applock_icon = 2131362795;
    public static final int iv_item_applock_locked = 2131362796;
    public static final int iv_item_applock_recommend = 2131362797;
    public static final int iv_item_appsboost_main_icon = 2131362798;
    public static final int iv_item_appsboost_main_set = 2131362799;
    public static final int iv_item_appsboost_set = 2131362800;
    public static final int iv_item_appsboost_set_icon = 2131362801;
    public static final int iv_item_fan_choosed = 2131362802;
    public static final int iv_item_fan_icon = 2131362803;
    public static final int iv_item_savespace_hot = 2131362805;
    public static final int iv_item_savespace_main = 2131362806;
    public static final int iv_line = 2131362808;
    public static final int iv_loading = 2131362810;
    public static final int iv_main_datamonitor = 2131362813;
    public static final int iv_main_optimize = 2131362814;
    public static final int iv_manage = 2131362815;
    public static final int iv_menu_line = 2131362816;
    public static final int iv_no_ads = 2131362819;
    public static final int iv_notification_left = 2131362821;
    public static final int iv_off80 = 2131362822;
    public static final int iv_optimize_share = 2131362823;
    public static final int iv_optimize_tiplight = 2131362824;
    public static final int iv_picture = 2131362827;
    public static final int iv_privacy_applocker = 2131362830;
    public static final int iv_privacy_pichidden = 2131362831;
    public static final int iv_search = 2131362840;
    public static final int iv_search_icon = 2131362841;
    public static final int iv_setting = 2131362847;
    public static final int iv_share_app = 2131362850;
    public static final int iv_shortcut_animicon = 2131362851;
    public static final int iv_shortcut_bg = 2131362852;
    public static final int iv_shortcut_progressbar = 2131362853;
    public static final int iv_spacesave_whatspp_icon = 2131362855;
    public static final int iv_storage_left = 2131362859;
    public static final int iv_storage_right = 2131362860;
    public static final int iv_task = 2131362865;
    public static final int iv_tips = 2131362866;
    public static final int iv_toast_icon = 2131362868;
    public static final int iv_toast_status = 2131362869;
    public static final int iv_transfer_apcreate_done = 2131362870;
    public static final int iv_transfer_apcreate_mid = 2131362871;
    public static final int iv_transfer_apcreate_out = 2131362872;
    public static final int iv_transfer_apscan_wave = 2131362873;
    public static final int iv_transfer_list_moreoverflow = 2131362874;
    public static final int iv_unlimitied_files_transfer = 2131362876;
    public static final int iv_various_files_recovery = 2131362879;
    public static final int iv_video = 2131362880;
    public static final int iv_video_play = 2131362881;
    public static final int iv_whatsapp_recovery = 2131362883;
    public static final int jumpToEnd = 2131362885;
    public static final int jumpToStart = 2131362886;
    public static final int know = 2131362888;
    public static final int label = 2131362889;
    public static final int labelBackground = 2131362890;
    public static final int labeled = 2131362891;
    public static final int last_name = 2131362893;
    public static final int launch_product_query = 2131362894;
    public static final int lav_loading = 2131362895;
    public static final int layout = 2131362896;
    public static final int layout_about = 2131362897;
    public static final int layout_capture = 2131362900;
    public static final int layout_display = 2131362901;
    public static final int layout_ime = 2131362904;
    public static final int left = 2131362913;
    public static final int leftBottom = 2131362914;
    public static final int leftToRight = 2131362915;
    public static final int leftTop = 2131362916;
    public static final int light = 2131362919;
    public static final int line = 2131362920;
    public static final int line1 = 2131362921;
    public static final int line3 = 2131362922;
    public static final int line_chat = 2131362923;
    public static final int line_lay = 2131362925;
    public static final int line_under_audio = 2131362926;
    public static final int line_under_other = 2131362927;
    public static final int line_under_picture = 2131362928;
    /**
     * linear (2131362929), radial (2131363373) and sweep (2131363706) do not match
     * GradientDrawable's gradient types. Those are LINEAR_GRADIENT 0, RADIAL_GRADIENT 1 and
     * SWEEP_GRADIENT 2, and setGradientType needs them.
     */
    public static final int linear = 2131362929;
    public static final int list = 2131362931;
    public static final int listMode = 2131362932;
    public static final int listView = 2131362933;
    public static final int list_container = 2131362934;
    public static final int list_data = 2131362935;
    public static final int list_frame_add_list = 2131362936;
    public static final int list_frame_close_app = 2131362937;
    public static final int list_item = 2131362938;
    public static final int list_none_img = 2131362939;
    public static final int list_none_text = 2131362940;
    public static final int ll = 2131362943;
    /**
     * ll is 2131362943, and ll_1 to ll_5 follow at 2131362944 to 2131362948. ll_5 + 1 = 2131362949
     * is ll_about_copyright, so index arithmetic past five silently picks an unrelated id.
     */
    public static final int ll_1 = 2131362944;
    public static final int ll_2 = 2131362945;
    public static final int ll_3 = 2131362946;
    public static final int ll_4 = 2131362947;
    public static final int ll_5 = 2131362948;
    public static final int ll_about_copyright = 2131362949;
    public static final int ll_about_follow = 2131362950;
    public static final int ll_about_logo = 2131362951;
    public static final int ll_activity_bg = 2131362952;
    public static final int ll_apps_title_bar = 2131362954;
    public static final int ll_appsboost_content = 2131362955;
    public static final int ll_appslock_setting_content = 2131362956;
    public static final int ll_audio_content = 2131362957;
    public static final int ll_chat_content = 2131362960;
    public static final int ll_chat_list = 2131362961;
    public static final int ll_chat_list_apps = 2131362962;
    public static final int ll_check_permission = 2131362964;
    public static final int ll_content = 2131362965;
    public static final int ll_datamotior = 2131362966;
    public static final int ll_dataplan_loop = 2131362967;
    public static final int ll_dataplan_start = 2131362968;
    public static final int ll_earse_working_bottom = 2131362972;
    public static final int ll_earse_working_inhand = 2131362973;
    public static final int ll_earse_working_percent = 2131362974;
    public static final int ll_empty = 2131362975;
    public static final int ll_floatwindow_doctor = 2131362979;
    public static final int ll_guide_apps_bar = 2131362980;
    public static final int ll_home_bottom = 2131362984;
    public static final int ll_main = 2131362993;
    public static final int ll_menu_appslock = 2131362994;
    public static final int ll_menu_bottom = 2131362995;
    public static final int ll_menu_feedback = 2131362996;
    public static final int ll_menu_filetransfer = 2131362997;
    public static final int ll_menu_nearbyshare = 2131362998;
    public static final int ll_menu_proanswer = 2131362999;
    public static final int ll_menu_promotion = 2131363000;
    public static final int ll_menu_quicktoggle = 2131363001;
    public static final int ll_menu_rateus = 2131363002;
    public static final int ll_menu_recommand = 2131363003;
    public static final int ll_menu_safeerase = 2131363004;
    public static final int ll_menu_savespace = 2131363005;
    public static final int ll_menu_setting = 2131363006;
    public static final int ll_menu_update = 2131363007;
    public static final int ll_plan = 2131363011;
    public static final int ll_privacy_bottom = 2131363012;
    public static final int ll_privacy_count = 2131363013;
    public static final int ll_process_toast = 2131363014;
    public static final int ll_psw_tag = 2131363015;
    public static final int ll_root = 2131363021;
    public static final int ll_savespace_content_lay = 2131363022;
    public static final int ll_savespace_nofile = 2131363023;
    public static final int ll_sdbg = 2131363024;
    public static final int ll_search = 2131363025;
    public static final int ll_select = 2131363026;
    public static final int ll_shortcut_percent = 2131363027;
    public static final int ll_view = 2131363040;
    public static final int ln_lay_dialog = 2131363042;
    public static final int ln_lay_guide_page_help = 2131363043;
    public static final int ln_lay_guide_page_per = 2131363044;
    public static final int ln_lay_item = 2131363045;
    public static final int ln_lay_use_it = 2131363046;
    public static final int loadMore = 2131363048;
    public static final int loading_circle = 2131363050;
    public static final int loading_image = 2131363051;
    public static final int loading_tv = 2131363054;
    public static final int loading_view = 2131363055;
    public static final int lock_ad_container = 2131363056;
    public static final int lock_container = 2131363057;
    public static final int lock_footer_b_left = 2131363058;
    public static final int lock_footer_b_right = 2131363059;
    public static final int lock_footer_buttons = 2131363060;
    public static final int lock_iv_app_icon = 2131363061;
    public static final int lock_iv_background = 2131363062;
    public static final int lock_left_panel = 2131363063;
    public static final int lock_lockview = 2131363064;
    public static final int lock_right_panel = 2131363065;
    public static final int lock_root_view = 2131363066;
    public static final int lock_tv_footer = 2131363067;
    public static final int lock_tv_password = 2131363068;
    public static final int lock_tv_title = 2131363069;
    public static final int lock_twopanes_left_scroller = 2131363070;
    public static final int lodingCircle = 2131363071;
    public static final int login_web = 2131363072;
    public static final int logo = 2131363073;
    public static final int lottie_layer_name = 2131363075;
    public static final int lov_play = 2131363076;
    public static final int lv_appsboost_set = 2131363078;
    public static final int lv_savespace_content = 2131363079;
    public static final int lv_savespace_whatspp = 2131363080;
    public static final int lv_statistics = 2131363081;
    public static final int lv_transfer_contacts = 2131363082;
    public static final int mainContainer = 2131363084;
    public static final int main_ll = 2131363094;
    public static final int manual_add = 2131363095;
    public static final int mask = 2131363096;
    public static final int masked = 2131363097;
    public static final int match_constraint = 2131363098;
    /**
     * match_parent (2131363099) is an id, not ViewGroup.LayoutParams.MATCH_PARENT, which is -1.
     * Assigning this field to a width or height would request an exact size of over two billion
     * pixels. The same holds for wrap_content (2131364279) against its platform value -2.
     */
    public static final int match_parent = 2131363099;
    public static final int material_clock_display = 2131363100;
    public static final int material_clock_face = 2131363101;
    public static final int material_clock_hand = 2131363102;
    public static final int material_clock_period_am_button = 2131363103;
    public static final int material_clock_period_pm_button = 2131363104;
    public static final int material_clock_period_toggle = 2131363105;
    public static final int material_hour_text_input = 2131363106;
    public static final int material_hour_tv = 2131363107;
    public static final int material_label = 2131363108;
    public static final int material_minute_text_input = 2131363109;
    public static final int material_minute_tv = 2131363110;
    public static final int material_textinput_timepicker = 2131363111;
    public static final int material_timepicker_cancel_button = 2131363112;
    public static final int material_timepicker_container = 2131363113;
    public static final int material_timepicker_edit_text = 2131363114;
    public static final int material_timepicker_mode_button = 2131363115;
    public static final int material_timepicker_ok_button = 2131363116;
    public static final int material_timepicker_view = 2131363117;
    public static final int material_value_index = 2131363118;
    public static final int media_actions = 2131363119;
    public static final int media_cache_size = 2131363120;
    public static final int media_icon = 2131363122;
    public static final int media_type_ico = 2131363123;
    public static final int media_type_name = 2131363124;
    public static final int menu_appslock_setting = 2131363126;
    public static final int menu_cloudtechad = 2131363127;
    public static final int menu_compress_info = 2131363128;
    public static final int menu_compress_selected = 2131363129;
    public static final int menu_earse_info = 2131363131;
    public static final int menu_earse_selected = 2131363132;
    public static final int menu_filereceive_delete = 2131363133;
    public static final int menu_info = 2131363134;
    public static final int menu_more = 2131363136;
    public static final int menu_optimize_share = 2131363137;
    public static final int menu_recommend = 2131363138;
    public static final int menu_scan = 2131363139;
    public static final int menu_scan_recommend = 2131363140;
    public static final int menu_scan_tofile = 2131363141;
    public static final int menu_transfer_disconn = 2131363142;
    public static final int menu_uninstaller = 2131363143;
    public static final int menu_user = 2131363144;
    public static final int message = 2131363145;
    public static final int middle = 2131363146;
    public static final int mini = 2131363147;
    public static final int mirror = 2131363148;
    public static final int mobileVersion = 2131363150;
    public static final int modified_time = 2131363151;
    public static final int month_grid = 2131363153;
    public static final int month_navigation_bar = 2131363154;
    public static final int month_navigation_fragment_toggle = 2131363155;
    public static final int month_navigation_next = 2131363156;
    public static final int month_navigation_previous = 2131363157;
    public static final int month_title = 2131363158;
    public static final int motion_base = 2131363159;
    public static final int move = 2131363160;
    public static final int msg = 2131363161;
    public static final int mtrl_anchor_parent = 2131363162;
    public static final int mtrl_calendar_day_selector_frame = 2131363163;
    public static final int mtrl_calendar_days_of_week = 2131363164;
    public static final int mtrl_calendar_frame = 2131363165;
    public static final int mtrl_calendar_main_pane = 2131363166;
    public static final int mtrl_calendar_months = 2131363167;
    public static final int mtrl_calendar_selection_frame = 2131363168;
    public static final int mtrl_calendar_text_input_frame = 2131363169;
    public static final int mtrl_calendar_year_selector_frame = 2131363170;
    public static final int mtrl_card_checked_layer_id = 2131363171;
    public static final int mtrl_child_content_container = 2131363172;
    public static final int mtrl_internal_children_alpha_tag = 2131363173;
    public static final int mtrl_motion_snapshot_view = 2131363174;
    public static final int mtrl_picker_fullscreen = 2131363175;
    public static final int mtrl_picker_header = 2131363176;
    public static final int mtrl_picker_header_selection_text = 2131363177;
    public static final int mtrl_picker_header_title_and_selection = 2131363178;
    public static final int mtrl_picker_header_toggle = 2131363179;
    public static final int mtrl_picker_text_input_date = 2131363180;
    public static final int mtrl_picker_text_input_range_end = 2131363181;
    public static final int mtrl_picker_text_input_range_start = 2131363182;
    public static final int mtrl_picker_title_text = 2131363183;
    public static final int mtrl_view_tag_bottom_padding = 2131363184;
    /**
     * multiply (2131363185), screen (2131363554) and src_atop, src_in and src_over (2131363668 to
     * 2131363670) are ids. PorterDuff.Mode is an enum, so a blend mode picked from one of these
     * fields needs an explicit switch to the matching enum constant.
     */
    public static final int multiply = 2131363185;
    public static final int native_ad_view = 2131363187;
    public static final int nav_app_host_fragment = 2131363189;
    public static final int nav_apps_transfer = 2131363190;
    public static final int nav_controller_view_tag = 2131363191;
    public static final int nav_graph = 2131363193;
    public static final int nav_msg_newbie_guide = 2131363195;
    public static final int navigation = 2131363196;
    public static final int navigation_bar = 2131363197;
    public static final int navigation_bar_item_icon_view = 2131363198;
    public static final int navigation_bar_item_labels_group = 2131363199;
    public static final int navigation_bar_item_large_label_view = 2131363200;
    public static final int navigation_bar_item_small_label_view = 2131363201;
    public static final int navigation_header_container = 2131363202;
    public static final int negative_btn = 2131363205;
    public static final int neutral_btn = 2131363206;
    public static final int neverCompleteToEnd = 2131363208;
    public static final int neverCompleteToStart = 2131363209;
    public static final int new_passwd = 2131363210;
    public static final int nexttime_button = 2131363211;
    public static final int nexttime_layout = 2131363212;
    public static final int nick_name = 2131363213;
    public static final int noState = 2131363215;
    public static final int no_btn = 2131363216;
    /**
     * none is 2131363221, neither 0 nor View.NO_ID (-1), so it cannot stand for no id. A view
     * without an id reports getId() == View.NO_ID, and since every value here is positive, that
     * equals no field in this table.
     */
    public static final int none = 2131363221;
    public static final int normal = 2131363223;
    public static final int north = 2131363224;
    public static final int notification_background = 2131363225;
    public static final int notification_main_column = 2131363226;
    public static final int notification_main_column_container = 2131363227;
    public static final int notify_btn = 2131363228;
    public static final int nsv_layout = 2131363230;
    public static final int number = 2131363231;
    /**
     * numlock_b0 to numlock_b9 are 2131363232 to 2131363241. numlock_b0 + d gives the key for
     * digit d from 0 to 9, because single digits sort in numeric order; for example, numlock_b0 +
     * 7 is 2131363239, numlock_b7. The next two values, 2131363242 and 2131363243, are
     * numlock_bLeft and numlock_bRight. So d = 10 or 11 maps to those side keys, not to digits.
     */
    public static final int numlock_b0 = 2131363232;
    public static final int numlock_b1 = 2131363233;
    public static final int numlock_b2 = 2131363234;
    public static final int numlock_b3 = 2131363235;
    public static final int numlock_b4 = 2131363236;
    public static final int numlock_b5 = 2131363237;
    public static final int numlock_b6 = 2131363238;
    public static final int numlock_b7 = 2131363239;
    public static final int numlock_b8 = 2131363240;
    public static final int numlock_b9 = 2131363241;
    public static final int numlock_bLeft = 2131363242;
    public static final int numlock_bRight = 2131363243;
    public static final int numsTip = 2131363244;
    public static final int oauth_webview = 2131363245;
    /**
     * off (2131363246) and on (2131363248) are two apart because old_passwd (2131363247) sorts
     * between them. They are ids, not a boolean pair, and off + 1 is not on.
     */
    public static final int off = 2131363246;
    public static final int old_passwd = 2131363247;
    public static final int on = 2131363248;
    public static final int opt_detail = 2131363254;
    public static final int opt_done_check = 2131363255;
    public static final int opt_group_name = 2131363256;
    public static final int opt_group_size = 2131363257;
    /**
     * opt_item0 to opt_item6 run from 2131363258 to 2131363264, so opt_item0 + i is valid for i
     * from 0 to 6. i = 7 gives 2131363265, which is opt_item_ico, since the underscore sorts after
     * digits.
     */
    public static final int opt_item0 = 2131363258;
    public static final int opt_item1 = 2131363259;
    public static final int opt_item2 = 2131363260;
    public static final int opt_item3 = 2131363261;
    public static final int opt_item4 = 2131363262;
    public static final int opt_item5 = 2131363263;
    public static final int opt_item6 = 2131363264;
    public static final int opt_item_ico = 2131363265;
    public static final int opt_item_name = 2131363266;
    public static final int opt_item_size = 2131363267;
    public static final int opt_result = 2131363268;
    public static final int other_cache_lay = 2131363269;
    public static final int other_cache_size = 2131363270;
    public static final int outline = 2131363271;
    public static final int outward = 2131363272;
    public static final int oval = 2131363273;
    public static final int overshoot = 2131363274;
    public static final int packed = 2131363275;
    public static final int page = 2131363276;
    public static final int pager = 2131363278;
    public static final int parallax = 2131363283;
    public static final int parent = 2131363284;
    public static final int parentPanel = 2131363285;
    public static final int parentRelative = 2131363286;
    public static final int parent_matrix = 2131363287;
    public static final int passwd = 2131363288;
    public static final int passwordErrorProgressBar = 2131363289;
    public static final int passwordView = 2131363290;
    public static final int password_toggle = 2131363291;
    public static final int path = 2131363292;
    public static final int pathRelative = 2131363293;
    public static final int patternView = 2131363294;
    public static final int pcl_layout = 2131363296;
    public static final int percent = 2131363298;
    public static final int phone_boost_enable = 2131363300;
    public static final int photo_enable = 2131363301;
    public static final int pic_count = 2131363302;
    public static final int pic_item = 2131363303;
    public static final int picture = 2131363304;
    public static final int picture_lay = 2131363306;
    public static final int pin = 2131363316;
    public static final int piracy_checker_description = 2131363317;
    public static final int pitch_on_iv = 2131363318;
    public static final int pop_apps = 2131363320;
    public static final int popu_vis = 2131363323;
    public static final int popup_bg = 2131363324;
    public static final int position = 2131363325;
    public static final int postLayout = 2131363326;
    public static final int postive_btn = 2131363327;
    public static final int preinstalled_ico = 2131363328;
    public static final int preinstalled_moreico = 2131363329;
    public static final int preinstalled_text = 2131363330;
    public static final int preloaded_app_info = 2131363331;
    public static final int preloaded_app_logo = 2131363332;
    public static final int preloaded_app_name = 2131363333;
    public static final int preloaded_app_size = 2131363334;
    public static final int preloaded_apps_layout = 2131363335;
    public static final int preloaded_dialog_cancel = 2131363336;
    public static final int preloaded_dialog_submit = 2131363337;
    public static final int preloaded_icon = 2131363338;
    public static final int preloaded_info_tip1 = 2131363339;
    public static final int preloaded_info_tip2 = 2131363340;
    public static final int preloaded_info_tip3 = 2131363341;
    public static final int preloaded_info_tip4 = 2131363342;
    public static final int preloaded_info_tip4_layout = 2131363343;
    public static final int preloaded_list_item = 2131363344;
    public static final int preloaded_setting_popu_down = 2131363345;
    public static final int preloaded_setting_popu_down_text = 2131363346;
    public static final int preloaded_setting_popu_up = 2131363347;
    public static final int pressed = 2131363348;
    public static final int preview_view = 2131363352;
    public static final int pro_am = 2131363353;
    public static final int pro_icon = 2131363354;
    public static final int pro_title = 2131363355;
    public static final int process_foot_button_rel = 2131363356;
    public static final int process_foot_hor_rel = 2131363357;
    public static final int process_list_item = 2131363358;
    public static final int process_toast_img = 2131363359;
    public static final int process_toast_text = 2131363360;
    public static final int progress = 2131363361;
    public static final int progressBar1 = 2131363362;
    public static final int progress_bar = 2131363363;
    public static final int progress_circular = 2131363364;
    public static final int progress_horizontal = 2131363365;
    public static final int progress_text = 2131363366;
    public static final int progress_view = 2131363367;
    public static final int prompt_1 = 2131363368;
    public static final int prompt_2 = 2131363369;
    public static final int prompt_3 = 2131363370;
    public static final int prompt_msg = 2131363371;
    public static final int quit = 2131363372;
    public static final int radial = 2131363373;
    public static final int radio = 2131363374;
    /**
     * radio_dialog_60, _70, _80, _85 and _90 are 2131363375 to 2131363379, one step per field, not
     * per ten percent. The formula base + (p - 60) / 10 maps 90 to base + 3 = 2131363378, which is
     * radio_dialog_85, while _90 is 2131363379. Mapping a percentage here needs an explicit case
     * for each field.
     */
    public static final int radio_dialog_60 = 2131363375;
    public static final int radio_dialog_70 = 2131363376;
    public static final int radio_dialog_80 = 2131363377;
    public static final int radio_dialog_85 = 2131363378;
    public static final int radio_dialog_90 = 2131363379;
    public static final int ratingBar = 2131363380;
    public static final int rating_button = 2131363381;
    public static final int rating_button_layout = 2131363382;
    public static final int rating_tv_1 = 2131363383;
    public static final int rating_tv_2 = 2131363384;
    /**
     * rb_10s 2131363386, rb_1m 2131363387, rb_30s 2131363388, rb_5m 2131363389 and rb_at_once
     * 2131363390 are ordered by spelling, so 1m sits between 10s and 30s. Taking the smallest id
     * does not select the shortest interval, and any duration must come from a mapping per field.
     */
    public static final int rb_10s = 2131363386;
    public static final int rb_1m = 2131363387;
    public static final int rb_30s = 2131363388;
    public static final int rb_5m = 2131363389;
    public static final int rb_at_once = 2131363390;
    public static final int rb_floatwindow_dr = 2131363391;
    public static final int rb_floatwindow_m = 2131363392;
    public static final int rb_torrifen_bottom_left = 2131363393;
    public static final int rb_torrifen_bottom_right = 2131363394;
    public static final int rb_torrifen_middle_left = 2131363395;
    public static final int rb_torrifen_middle_right = 2131363396;
    public static final int recent_stamp = 2131363401;
    public static final int recommend_advance = 2131363402;
    public static final int rectangle = 2131363403;
    public static final int rectangles = 2131363404;
    public static final int recycler_view = 2131363408;
    public static final int refresh_layout = 2131363412;
    public static final int register_tip = 2131363413;
    public static final int repeat = 2131363415;
    public static final int restart = 2131363416;
    /**
     * restart_preview 2131363417 and return_scan_result 2131363418 are adjacent by spelling alone.
     * As with the decode trio, a handler must compare against the exact field its sender used, not
     * a similarly named one.
     */
    public static final int restart_preview = 2131363417;
    public static final int return_scan_result = 2131363418;
    public static final int reverse = 2131363419;
    public static final int reverseSawtooth = 2131363420;
    public static final int rg_applock = 2131363422;
    public static final int rg_floatwindow_type = 2131363423;
    public static final int rg_torrifen = 2131363424;
    public static final int right = 2131363425;
    public static final int rightBottom = 2131363426;
    public static final int rightToLeft = 2131363427;
    public static final int rightTop = 2131363428;
    public static final int right_icon = 2131363429;
    public static final int right_side = 2131363430;
    public static final int ring = 2131363431;
    public static final int ripple = 2131363432;
    public static final int rl_alarm = 2131363434;
    public static final int rl_app_lock_change_time = 2131363435;
    public static final int rl_app_lock_resetpwd = 2131363436;
    public static final int rl_appsboost_banner = 2131363437;
    public static final int rl_datamonitor_tips = 2131363442;
    public static final int rl_deepclean_appmanager = 2131363443;
    public static final int rl_deepclean_recommend = 2131363444;
    public static final int rl_deepclean_result = 2131363445;
    public static final int rl_deepclean_savemore = 2131363446;
    public static final int rl_deepclean_top = 2131363447;
    public static final int rl_exceededalarm = 2131363450;
    public static final int rl_fan_add_bottom = 2131363452;
    public static final int rl_fan_add_top = 2131363453;
    public static final int rl_floatwindow_boost_buble = 2131363457;
    public static final int rl_floatwindow_boost_buble_right = 2131363458;
    public static final int rl_floatwindow_default = 2131363459;
    public static final int rl_floatwindow_platform = 2131363460;
    public static final int rl_gallery_folder = 2131363461;
    public static final int rl_hide_album = 2131363462;
    public static final int rl_hide_folder = 2131363463;
    public static final int rl_home_datamonitor = 2131363464;
    public static final int rl_home_nonotification = 2131363465;
    public static final int rl_home_photoclean = 2131363466;
    public static final int rl_home_socialclean = 2131363467;
    public static final int rl_item_appsboost_main = 2131363469;
    public static final int rl_item_appslock = 2131363470;
    public static final int rl_item_fan = 2131363471;
    public static final int rl_item_fan_icon = 2131363472;
    public static final int rl_landscape_super_doctor = 2131363473;
    public static final int rl_landscape_super_doctor_right = 2131363474;
    public static final int rl_limitalarm_enable = 2131363475;
    public static final int rl_limitalarm_num = 2131363476;
    public static final int rl_mainbg = 2131363478;
    public static final int rl_optimize_done = 2131363479;
    public static final int rl_optimize_tips = 2131363480;
    public static final int rl_privacy_applocker = 2131363482;
    public static final int rl_privacy_pichidden = 2131363483;
    public static final int rl_privacy_safeeraser = 2131363485;
    /**
     * rl_reach_60 to rl_reach_90 are 2131363488 to 2131363491, four fields with no 85 among them.
     * Here base + (p - 60) / 10 happens to map 60, 70, 80 and 90 correctly. It fails for the
     * radio_dialog group, so such a coincidence is no rule to build on.
     */
    public static final int rl_reach_60 = 2131363488;
    public static final int rl_reach_70 = 2131363489;
    public static final int rl_reach_80 = 2131363490;
    public static final int rl_reach_90 = 2131363491;
    public static final int rl_savespace_tip_lay = 2131363492;
    public static final int rl_shortcut = 2131363494;
    public static final int rl_shortcut_bg = 2131363495;
    public static final int rl_toolbar = 2131363497;
    public static final int rl_transfer_apcreate_content = 2131363498;
    public static final int rl_transfer_apcreate_done = 2131363499;
    public static final int rl_transfer_apcreate_failed = 2131363500;
    public static final int rl_transfer_apcreate_inhand = 2131363501;
    public static final int rl_transfer_apcreate_inprogress = 2131363502;
    public static final int rl_transfer_apscan_content = 2131363503;
    public static final int round_prgbar = 2131363513;
    public static final int round_rect = 2131363514;
    public static final int rounded = 2131363515;
    /**
     * row_index_key is 2131363516, and 2131363516 >>> 24 is 127, so setTag(int, Object) accepts it
     * as a key. Two different keys keep separate entries on one view, and each reader must pass
     * the exact field its writer used.
     */
    public static final int row_index_key = 2131363516;
    public static final int rv_apps = 2131363518;
    public static final int rv_chat = 2131363519;
    public static final int rv_chat_detail = 2131363520;
    public static final int rv_chat_search = 2131363521;
    public static final int rv_list = 2131363524;
    public static final int rv_watermark = 2131363532;
    public static final int sat_item = 2131363533;
    public static final int sat_main = 2131363534;
    public static final int save_non_transition_alpha = 2131363535;
    public static final int save_overlay_view = 2131363536;
    public static final int save_space_picture_group = 2131363537;
    public static final int sawtooth = 2131363538;
    public static final int sb_exceeded_alarm = 2131363539;
    public static final int sb_limit_alarm = 2131363540;
    public static final int sb_torrifen = 2131363541;
    public static final int scale = 2131363542;
    public static final int scan_addbtn = 2131363544;
    public static final int scan_info = 2131363545;
    public static final int scan_item_icon = 2131363546;
    public static final int scan_item_ip = 2131363547;
    public static final int scan_item_name = 2131363548;
    public static final int scan_item_state = 2131363549;
    public static final int scan_list = 2131363550;
    public static final int scan_progress = 2131363551;
    public static final int scanner_tip_text = 2131363552;
    public static final int scanning_icon = 2131363553;
    public static final int screen = 2131363554;
    public static final int scroll = 2131363555;
    public static final int scrollIndicatorDown = 2131363556;
    public static final int scrollIndicatorUp = 2131363557;
    public static final int scrollView = 2131363558;
    public static final int scrollable = 2131363559;
    public static final int sd_slidingdrawer = 2131363560;
    public static final int search_badge = 2131363561;
    public static final int search_bar = 2131363562;
    /**
     * search_book_contents_failed is 2131363563 and search_book_contents_succeeded is 2131363564
     * only because f sorts before s. Code must not read success or failure from which value is
     * larger.
     */
    public static final int search_book_contents_failed = 2131363563;
    public static final int search_book_contents_succeeded = 2131363564;
    public static final int search_button = 2131363565;
    public static final int search_chat = 2131363566;
    public static final int search_close_btn = 2131363567;
    public static final int search_edit_frame = 2131363568;
    public static final int search_go_btn = 2131363569;
    public static final int search_mag_icon = 2131363570;
    public static final int search_plate = 2131363571;
    public static final int search_src_text = 2131363572;
    public static final int search_voice_btn = 2131363573;
    public static final int seek_bar = 2131363574;
    public static final int seekbar = 2131363577;
    public static final int seekbar_value = 2131363578;
    public static final int select_dialog_listview = 2131363580;
    public static final int select_view = 2131363582;
    public static final int selected = 2131363583;
    public static final int selection_type = 2131363584;
    public static final int send = 2131363585;
    public static final int sensors_analytics_debug_mode_cancel = 2131363594;
    public static final int sensors_analytics_debug_mode_message = 2131363595;
    public static final int sensors_analytics_debug_mode_only = 2131363596;
    public static final int sensors_analytics_debug_mode_title = 2131363597;
    public static final int sensors_analytics_debug_mode_track = 2131363598;
    public static final int sensors_analytics_loading = 2131363599;
    public static final int sensors_analytics_pairing_code = 2131363600;
    public static final int sensors_analytics_rotate_layout = 2131363601;
    /**
     * The eleven _tag_view_ fields from here down take consecutive values from 2131363602 to
     * 2131363612. Each of them >>> 24 is 127, so all pass the setTag key check. Neighbouring
     * values are not interchangeable, and a getTag(int) reader must use the same field as the
     * writer.
     */
    public static final int sensors_analytics_tag_view_activity = 2131363602;
    public static final int sensors_analytics_tag_view_fragment_name = 2131363603;
    public static final int sensors_analytics_tag_view_fragment_name2 = 2131363604;
    public static final int sensors_analytics_tag_view_id = 2131363605;
    public static final int sensors_analytics_tag_view_ignored = 2131363606;
    public static final int sensors_analytics_tag_view_onclick_timestamp = 2131363607;
    public static final int sensors_analytics_tag_view_properties = 2131363608;
    public static final int sensors_analytics_tag_view_tree_observer_listeners = 2131363609;
    public static final int sensors_analytics_tag_view_value = 2131363610;
    public static final int sensors_analytics_tag_view_webview = 2131363611;
    public static final int sensors_analytics_tag_view_webview_visual = 2131363612;
    public static final int sensors_analytics_verification_code_title = 2131363613;
    /**
     * loading_image1 to loading_image4 are 2131363614 to 2131363617, so image1 + (k - 1) reaches
     * imagek for k from 1 to 4. The next value, 2131363618, is setting.
     */
    public static final int sensorsdata_analytics_loading_image1 = 2131363614;
    public static final int sensorsdata_analytics_loading_image2 = 2131363615;
    public static final int sensorsdata_analytics_loading_image3 = 2131363616;
    public static final int sensorsdata_analytics_loading_image4 = 2131363617;
    public static final int setting = 2131363618;
    public static final int settings_float_launcher = 2131363619;
    public static final int settings_shortcut = 2131363620;
    public static final int share_media = 2131363623;
    /**
     * sharedValueSet 2131363624 and sharedValueUnset 2131363625 are adjacent because S sorts
     * before U. They are not true and false, and no rule beyond this spelling order links them.
     */
    public static final int sharedValueSet = 2131363624;
    public static final int sharedValueUnset = 2131363625;
    public static final int shortcut = 2131363626;
    public static final int show_ad_btn = 2131363630;
    public static final int sign_out = 2131363631;
    public static final int sin = 2131363632;
    public static final int skipped = 2131363635;
    public static final int sl = 2131363636;
    public static final int slide = 2131363637;
    public static final int small_window_layout = 2131363638;
    public static final int snackbar_action = 2131363639;
    public static final int snackbar_text = 2131363640;
    public static final int social_app_cache_size = 2131363643;
    public static final int social_app_container = 2131363644;
    public static final int social_app_ico = 2131363645;
    public static final int social_app_lay_header = 2131363646;
    public static final int social_app_name = 2131363647;
    public static final int software = 2131363648;
    public static final int sort_tv = 2131363649;
    public static final int south = 2131363650;
    public static final int sp_appslock_question = 2131363651;
    public static final int space_clean_main_layout_lt = 2131363652;
    public static final int space_view = 2131363653;
    public static final int space_view_app_bar = 2131363654;
    public static final int spacer = 2131363655;
    public static final int special_effects_controller_view_tag = 2131363656;
    public static final int speed_up_blue = 2131363657;
    public static final int speed_up_ok = 2131363658;
    public static final int spinner = 2131363660;
    public static final int spline = 2131363662;
    public static final int split_action_bar = 2131363663;
    public static final int spread = 2131363664;
    public static final int spread_inside = 2131363665;
    public static final int spring = 2131363666;
    public static final int square = 2131363667;
    public static final int src_atop = 2131363668;
    public static final int src_in = 2131363669;
    public static final int src_over = 2131363670;
    public static final int stamp = 2131363671;
    public static final int standard = 2131363672;
    public static final int start = 2131363673;
    public static final int startHorizontal = 2131363674;
    public static final int startToEnd = 2131363675;
    public static final int startVertical = 2131363676;
    public static final int state = 2131363677;
    public static final int staticLayout = 2131363681;
    public static final int staticPostLayout = 2131363682;
    public static final int status = 2131363683;
    public static final int status_bar = 2131363684;
    public static final int status_bar_latest_event_content = 2131363685;
    public static final int stop = 2131363687;
    public static final int storage_size = 2131363688;
    public static final int stretch = 2131363689;
    public static final int submenuarrow = 2131363693;
    public static final int submit = 2131363694;
    public static final int submit_area = 2131363695;
    public static final int submit_btn = 2131363696;
    public static final int summary = 2131363697;
    public static final int sw_app_lock_enable = 2131363702;
    public static final int sw_app_lock_screenoff = 2131363703;
    public static final int sw_unlock_all_once = 2131363704;
    public static final int sw_unlock_with_boost = 2131363705;
    public static final int sweep = 2131363706;
    public static final int switchWidget = 2131363709;
    public static final int sys_group_tag = 2131363710;
    public static final int sysapps = 2131363711;
    public static final int tab = 2131363712;
    public static final int tabMode = 2131363713;
    public static final int tab_1 = 2131363714;
    /**
     * tab_1 and tab_2 hold 2131363714 and 2131363715, between tabMode 2131363713 and tab_icon
     * 2131363716. tab_1 + (n - 1) is valid only for n of 1 or 2.
     */
    public static final int tab_2 = 2131363715;
    public static final int tab_icon = 2131363716;
    public static final int tab_layout = 2131363717;
    public static final int tabs = 2131363718;
    /**
     * tag_accessibility_actions to tag_accessibility_pane_title hold 2131363719 to 2131363722, but
     * tag_on_apply_window_listener jumps to 2131363725. A run of similar names is not always
     * gap-free, so code must not step from one tag key to the next by adding one.
     */
    public static final int tag_accessibility_actions = 2131363719;
    public static final int tag_accessibility_clickable_spans = 2131363720;
    public static final int tag_accessibility_heading = 2131363721;
    public static final int tag_accessibility_pane_title = 2131363722;
    public static final int tag_on_apply_window_listener = 2131363725;
    public static final int tag_on_receive_content_listener = 2131363726;
    public static final int tag_on_receive_content_mime_types = 2131363727;
    public static final int tag_screen_reader_focusable = 2131363728;
    public static final int tag_state_description = 2131363729;
    public static final int tag_transition_group = 2131363730;
    public static final int tag_unhandled_key_event_manager = 2131363731;
    public static final int tag_unhandled_key_listeners = 2131363732;
    public static final int tag_window_insets_animation_callback = 2131363733;
    /**
     * The four test_ fields are consecutive, 2131363737 to 2131363740. As everywhere here, the
     * name is the only link to a view, and the number says nothing about what the view is.
     */
    public static final int test_checkbox_android_button_tint = 2131363737;
    public static final int test_checkbox_app_button_tint = 2131363738;
    public static final int test_radiobutton_android_button_tint = 2131363739;
    public static final int test_radiobutton_app_button_tint = 2131363740;
    /**
     * text is 2131363741, text1 to text3 follow at 2131363742 to 2131363744, and
     * textSpacerNoButtons is 2131363746. These are separate from the platform's android.R.id.text1
     * and android.R.id.text2, which belong to a different id table with different numbers.
     */
    public static final int text = 2131363741;
    public static final int text1 = 2131363742;
    public static final int text2 = 2131363743;
    public static final int text3 = 2131363744;
    public static final int textSpacerNoButtons = 2131363746;
    public static final int textSpacerNoTitle = 2131363747;
    public static final int textViewStatus = 2131363758;
    public static final int textViewUserName = 2131363759;
    public static final int text_flipper = 2131363761;
    public static final int text_input_end_icon = 2131363762;
    public static final int text_input_error_icon = 2131363763;
    public static final int text_input_start_icon = 2131363764;
    public static final int text_linearlayout = 2131363765;
    public static final int text_try_again = 2131363766;
    public static final int textinput_counter = 2131363769;
    public static final int textinput_error = 2131363770;
    public static final int textinput_helper_text = 2131363771;
    public static final int textinput_placeholder = 2131363772;
    public static final int textinput_prefix_text = 2131363773;
    public static final int textinput_suffix_text = 2131363774;
    public static final int time = 2131363779;
    public static final int tip = 2131363780;
    public static final int tip_bottom = 2131363781;
    public static final int tip_middle = 2131363782;
    public static final int tip_nexttime = 2131363783;
    public static final int tip_top = 2131363784;
    public static final int tip_view = 2131363785;
    public static final int tips = 2131363786;
    public static final int tips_bar_left = 2131363787;
    public static final int title = 2131363788;
    public static final int titleDividerNoCustom = 2131363789;
    public static final int title_bar = 2131363790;
    public static final int title_carousel1 = 2131363791;
    public static final int title_carousel2 = 2131363792;
    public static final int title_iv = 2131363793;
    public static final int title_layout = 2131363794;
    public static final int title_template = 2131363795;
    public static final int title_view = 2131363796;
    public static final int tl_dataplan = 2131363797;
    public static final int toggle = 2131363798;
    public static final int toobar_lay = 2131363800;
    /**
     * toolBar 2131363801, tool_bar 2131363802 and toolbar 2131363803 are three ids for names that
     * read alike, with toobar_lay just before at 2131363800. A lookup with the wrong spelling
     * returns null instead of failing to compile, because all of them exist.
     */
    public static final int toolBar = 2131363801;
    public static final int tool_bar = 2131363802;
    public static final int toolbar = 2131363803;
    public static final int toolbar_container = 2131363804;
    public static final int toolbar_layout = 2131363805;
    public static final int toolbar_wrapper = 2131363807;
    public static final int toolbox = 2131363808;
    public static final int top = 2131363809;
    public static final int topPanel = 2131363810;
    public static final int top_banner = 2131363811;
    public static final int touch_outside = 2131363813;
    public static final int traffic_cloum_content = 2131363814;
    public static final int transition_current_scene = 2131363817;
    public static final int transition_layout_save = 2131363818;
    public static final int transition_position = 2131363819;
    public static final int transition_scene_layoutid_cache = 2131363820;
    public static final int transition_transform = 2131363821;
    public static final int triangle = 2131363822;
    public static final int trigger_area_layout = 2131363823;
    public static final int trigger_area_position = 2131363824;
    public static final int tv = 2131363825;
    public static final int tvTitle = 2131363829;
    public static final int tvToast = 2131363830;
    /**
     * tvWAAuthorizeStep1 and tvWAAuthorizeStep2 are 2131363832 and 2131363833, ordered by their
     * digit suffix. They bear no numeric relation to btnWAAuthorize at 2131362023.
     */
    public static final int tvWAAuthorizeStep1 = 2131363832;
    public static final int tvWAAuthorizeStep2 = 2131363833;
    public static final int tv_1 = 2131363834;
    /**
     * tv_UsedTraffic (2131363838) sorts after tv_1 (2131363834) because digits precede capitals.
     * It is a different id from UsedTrafficValue (2131361824), despite the shared word.
     */
    public static final int tv_UsedTraffic = 2131363838;
    public static final int tv_ai_img = 2131363845;
    public static final int tv_ai_img_sub = 2131363846;
    public static final int tv_all_gprs = 2131363847;
    public static final int tv_allow_auto_start = 2131363848;
    public static final int tv_allow_battery = 2131363849;
    public static final int tv_allow_files = 2131363850;
    public static final int tv_allow_notification = 2131363851;
    public static final int tv_allow_storage = 2131363852;
    public static final int tv_app_name = 2131363853;
    public static final int tv_apps_num = 2131363854;
    public static final int tv_appsboost_count = 2131363855;
    public static final int tv_appslock_locked = 2131363856;
    public static final int tv_appslock_locknum = 2131363857;
    public static final int tv_appslock_pswhint = 2131363858;
    public static final int tv_auto_start = 2131363859;
    public static final int tv_battery = 2131363862;
    public static final int tv_bg = 2131363863;
    public static final int tv_bg_size = 2131363864;
    public static final int tv_boost_done_tip = 2131363865;
    public static final int tv_boost_done_tip_right = 2131363866;
    public static final int tv_chat_name = 2131363870;
    public static final int tv_check_permission = 2131363871;
    public static final int tv_connect_failed = 2131363874;
    public static final int tv_contact_name = 2131363875;
    public static final int tv_content = 2131363876;
    public static final int tv_datahome_tip = 2131363878;
    public static final int tv_dataplan_from = 2131363879;
    public static final int tv_dataplan_loop = 2131363880;
    public static final int tv_dataplan_reach = 2131363881;
    public static final int tv_dataplan_start = 2131363882;
    public static final int tv_dataplan_title = 2131363883;
    public static final int tv_date = 2131363884;
    public static final int tv_deep_scanning = 2131363885;
    public static final int tv_delete_tips = 2131363888;
    public static final int tv_dialog_content = 2131363894;
    public static final int tv_dialog_msg = 2131363895;
    public static final int tv_dialog_title = 2131363896;
    public static final int tv_divider = 2131363897;
    public static final int tv_document_name = 2131363898;
    public static final int tv_duration = 2131363900;
    public static final int tv_earse_working_tips = 2131363901;
    public static final int tv_empty_tip = 2131363908;
    public static final int tv_empty_title = 2131363909;
    public static final int tv_error = 2131363914;
    public static final int tv_exceed = 2131363916;
    public static final int tv_fan_maxadd_tips = 2131363918;
    public static final int tv_fg = 2131363921;
    public static final int tv_fg_size = 2131363922;
    public static final int tv_fileName = 2131363924;
    public static final int tv_fileSize = 2131363925;
    public static final int tv_fileSource = 2131363926;
    public static final int tv_files = 2131363933;
    public static final int tv_floatwindow_toast = 2131363934;
    public static final int tv_gallery_folder_name = 2131363939;
    public static final int tv_guide_page_title = 2131363940;
    public static final int tv_how_to_use = 2131363944;
    public static final int tv_item_applock_name = 2131363955;
    public static final int tv_item_appsboost_main_name = 2131363956;
    public static final int tv_item_appsboost_set_name = 2131363957;
    public static final int tv_item_fan_name = 2131363958;
    public static final int tv_item_month = 2131363959;
    public static final int tv_item_spacespace_main_name = 2131363961;
    public static final int tv_item_spacespace_main_size = 2131363962;
    public static final int tv_label = 2131363966;
    public static final int tv_left_time = 2131363969;
    public static final int tv_limited = 2131363970;
    public static final int tv_loading = 2131363976;
    public static final int tv_lock_interval = 2131363977;
    public static final int tv_lock_pwshint = 2131363978;
    public static final int tv_lock_tips = 2131363979;
    public static final int tv_lock_title = 2131363980;
    public static final int tv_lock_typeswitch = 2131363981;
    public static final int tv_main_appmanager = 2131363985;
    public static final int tv_main_boost = 2131363986;
    public static final int tv_main_deepclean = 2131363987;
    public static final int tv_main_diskpercent = 2131363988;
    public static final int tv_main_diskused = 2131363989;
    public static final int tv_main_more = 2131363990;
    public static final int tv_main_optimize = 2131363991;
    public static final int tv_main_rampercent = 2131363992;
    public static final int tv_main_ramuserd = 2131363993;
    public static final int tv_name = 2131364000;
    public static final int tv_no_ads = 2131364002;
    public static final int tv_notification = 2131364003;
    public static final int tv_notification_sub = 2131364004;
    public static final int tv_num = 2131364005;
    public static final int tv_opt_desc = 2131364007;
    public static final int tv_opt_name = 2131364008;
    public static final int tv_opt_number = 2131364009;
    public static final int tv_origin_price = 2131364010;
    public static final int tv_pb_percent = 2131364018;
    public static final int tv_percent = 2131364019;
    public static final int tv_period = 2131364020;
    public static final int tv_plan = 2131364025;
    public static final int tv_plan_mb = 2131364026;
    public static final int tv_planlimitalarm = 2131364027;
    public static final int tv_privacy_apps = 2131364029;
    public static final int tv_privacy_files = 2131364030;
    public static final int tv_privacy_videohidden = 2131364032;
    public static final int tv_purchase = 2131364035;
    public static final int tv_reach = 2131364037;
    public static final int tv_restore = 2131364045;
    public static final int tv_sale_price = 2131364047;
    public static final int tv_savespace_available_unit = 2131364050;
    public static final int tv_savespace_availablememory = 2131364051;
    public static final int tv_savespace_used_unit = 2131364052;
    public static final int tv_savespace_usedmemory = 2131364053;
    public static final int tv_security_question = 2131364058;
    public static final int tv_select = 2131364059;
    public static final int tv_select_and_total = 2131364061;
    public static final int tv_sender = 2131364063;
    public static final int tv_setting_app_locker = 2131364066;
    public static final int tv_setting_reset_pwd = 2131364067;
    public static final int tv_shortcut_percent = 2131364069;
    public static final int tv_single_desc = 2131364072;
    public static final int tv_size = 2131364073;
    public static final int tv_spacesave_whatspp_name = 2131364074;
    public static final int tv_spacesave_whatspp_size = 2131364075;
    public static final int tv_state = 2131364079;
    public static final int tv_storage = 2131364081;
    public static final int tv_text_top = 2131364086;
    public static final int tv_time = 2131364087;
    public static final int tv_tip = 2131364089;
    public static final int tv_tip_enhancing = 2131364090;
    public static final int tv_title = 2131364091;
    public static final int tv_title_banner = 2131364092;
    public static final int tv_toast = 2131364097;
    public static final int tv_toast_msg = 2131364098;
    public static final int tv_toast_name = 2131364099;
    public static final int tv_toast_status = 2131364100;
    public static final int tv_transfer_apcreate_status = 2131364104;
    public static final int tv_transfer_apcreate_tips = 2131364105;
    public static final int tv_transfer_apscan_device = 2131364106;
    public static final int tv_transfer_apscan_status = 2131364107;
    public static final int tv_transfer_apscan_tips = 2131364108;
    public static final int tv_unlimitied_files_transfer = 2131364114;
    public static final int tv_unread_num = 2131364115;
    public static final int tv_use_mb = 2131364117;
    public static final int tv_various_files_recovery = 2131364120;
    public static final int tv_version = 2131364121;
    public static final int tv_vip_privacy = 2131364125;
    public static final int tv_wait_to_item = 2131364127;
    public static final int tv_whatsapp_recovery = 2131364129;
    public static final int twitter = 2131364133;
    public static final int twitter_iv = 2131364134;
    public static final int twitter_seed = 2131364135;
    public static final int type_icon = 2131364140;
    public static final int umeng_common_icon_view = 2131364145;
    public static final int umeng_common_notification = 2131364146;
    public static final int umeng_common_notification_controller = 2131364147;
    public static final int umeng_common_progress_bar = 2131364148;
    public static final int umeng_common_progress_text = 2131364149;
    public static final int umeng_common_rich_notification_cancel = 2131364150;
    public static final int umeng_common_rich_notification_continue = 2131364151;
    public static final int umeng_common_title = 2131364152;
    public static final int umeng_fb_back = 2131364153;
    public static final int umeng_fb_contact_header = 2131364154;
    public static final int umeng_fb_contact_info = 2131364155;
    public static final int umeng_fb_contact_update_at = 2131364156;
    public static final int umeng_fb_conversation_contact_entry = 2131364157;
    public static final int umeng_fb_conversation_header = 2131364158;
    public static final int umeng_fb_conversation_list_wrapper = 2131364159;
    public static final int umeng_fb_conversation_umeng_logo = 2131364160;
    public static final int umeng_fb_list_reply_header = 2131364161;
    public static final int umeng_fb_reply_content = 2131364162;
    public static final int umeng_fb_reply_content_wrapper = 2131364163;
    public static final int umeng_fb_reply_date = 2131364164;
    public static final int umeng_fb_reply_list = 2131364165;
    public static final int umeng_fb_save = 2131364166;
    public static final int umeng_fb_send = 2131364167;
    public static final int umeng_update_content = 2131364168;
    public static final int umeng_update_frame = 2131364169;
    public static final int umeng_update_id_cancel = 2131364170;
    public static final int umeng_update_id_check = 2131364171;
    public static final int umeng_update_id_close = 2131364172;
    public static final int umeng_update_id_ignore = 2131364173;
    public static final int umeng_update_id_ok = 2131364174;
    public static final int umeng_update_wifi_indicator = 2131364175;
    public static final int unchecked = 2131364176;
    public static final int underline = 2131364177;
    public static final int uniform = 2131364179;
    public static final int unit = 2131364180;
    public static final int universal_bottom_layout = 2131364181;
    public static final int universal_center_layout = 2131364182;
    public static final int universal_layout = 2131364183;
    public static final int unlabeled = 2131364184;
    public static final int unused_apk_enable = 2131364186;
    public static final int up = 2131364187;
    public static final int update = 2131364188;
    public static final int url = 2131364189;
    public static final int usbdisconnect = 2131364190;
    public static final int user_group_tag = 2131364193;
    public static final int user_info = 2131364194;
    public static final int user_name = 2131364197;
    public static final int userapps = 2131364198;
    public static final int v1 = 2131364199;
    public static final int v2 = 2131364200;
    public static final int vertical = 2131364204;
    public static final int vertical_only = 2131364205;
    public static final int video = 2131364206;
    public static final int video_count = 2131364207;
    public static final int video_icon = 2131364209;
    public static final int video_item = 2131364210;
    public static final int video_lay = 2131364211;
    public static final int video_list_view = 2131364212;
    public static final int viewCenter = 2131364216;
    public static final int viewFlipper = 2131364217;
    public static final int viewGroup = 2131364218;
    public static final int view_files_line = 2131364221;
    public static final int view_line = 2131364224;
    public static final int view_line_auto_start = 2131364225;
    public static final int view_offset_helper = 2131364226;
    public static final int view_pager = 2131364228;
    public static final int view_transfer_mask = 2131364229;
    public static final int view_transition = 2131364230;
    /**
     * view_tree_lifecycle_owner, view_tree_saved_state_registry_owner and
     * view_tree_view_model_store_owner take 2131364231 to 2131364233. Used as keys with
     * setTag(int, Object), each gets its own slot on a view. getTag with a neighbouring id returns
     * whatever, if anything, was stored under that other key.
     */
    public static final int view_tree_lifecycle_owner = 2131364231;
    public static final int view_tree_saved_state_registry_owner = 2131364232;
    public static final int view_tree_view_model_store_owner = 2131364233;
    /**
     * viewfinder_view is 2131364234 and zxing_viewfinder_view is 2131364307, 73 apart. The names
     * are similar but the ids differ, so a lookup finds a viewfinder only through the field its
     * layout actually used.
     */
    public static final int viewfinder_view = 2131364234;
    public static final int vip_sale_view = 2131364236;
    /**
     * visible is 2131364237, whereas View.VISIBLE is 0. Together with gone and invisible, these
     * three ids share nothing with the View visibility constants 0, 4 and 8 except the int type.
     */
    public static final int visible = 2131364237;
    public static final int visible_removing_fragment_view_tag = 2131364238;
    public static final int vol = 2131364239;
    public static final int vp_pager = 2131364242;
    public static final int vsv_month = 2131364245;
    public static final int vsv_year = 2131364246;
    public static final int wave_lay = 2131364249;
    public static final int wave_view = 2131364250;
    public static final int wb_content = 2131364251;
    public static final int webView = 2131364252;
    public static final int web_container = 2131364254;
    public static final int web_promotion = 2131364255;
    public static final int welcome_bg = 2131364259;
    public static final int welcome_flash = 2131364260;
    public static final int west = 2131364261;
    public static final int whats_app_lay = 2131364262;
    public static final int whats_delete_delete = 2131364263;
    public static final int whats_delete_select_all = 2131364264;
    public static final int whats_delete_toolbar = 2131364265;
    /**
     * whiteList (2131364267) and white_list (2131364272) are distinct ids five apart. The capital
     * L sorts ahead of the underscore, which places white_app_icon through white_app_summary
     * (2131364268 to 2131364271) between them.
     */
    public static final int whiteList = 2131364267;
    public static final int white_app_icon = 2131364268;
    public static final int white_app_name = 2131364269;
    public static final int white_app_process_type = 2131364270;
    public static final int white_app_summary = 2131364271;
    public static final int white_list = 2131364272;
    public static final int whitelist_operate = 2131364273;
    public static final int wide = 2131364274;
    public static final int wifi_workaround = 2131364275;
    public static final int withinBounds = 2131364277;
    public static final int wrap = 2131364278;
    public static final int wrap_content = 2131364279;
    public static final int wrap_content_constrained = 2131364280;
    public static final int wrapper = 2131364281;
    public static final int ws_del_status_bar_background = 2131364286;
    /**
     * x_left and x_right are adjacent, 2131364287 and 2131364288, because l sorts before r. The
     * pairing exists in the names only.
     */
    public static final int x_left = 2131364287;
    public static final int x_right = 2131364288;
    public static final int xbanner = 2131364289;
    public static final int xbanner_pointId = 2131364290;
    public static final int yes_btn = 2131364292;
    public static final int zero_corner_chip = 2131364293;
    public static final int zxing_back_button = 2131364295;
    public static final int zxing_barcode_scanner = 2131364296;
    public static final int zxing_barcode_surface = 2131364297;
    public static final int zxing_camera_closed = 2131364298;
    public static final int zxing_camera_error = 2131364299;
    public static final int zxing_decode = 2131364300;
    public static final int zxing_decode_failed = 2131364301;
    public static final int zxing_decode_succeeded = 2131364302;
    public static final int zxing_possible_result_points = 2131364303;
    public static final int zxing_preview_failed = 2131364304;
    public static final int zxing_prewiew_size_ready = 2131364305;
    public static final int zxing_status_view = 2131364306;
    /**
     * zxing_viewfinder_view holds the last and largest value, 2131364307, which leaves 16119340
     * below Integer.MAX_VALUE, and the table spans 2514 from AppList's 2131361793. Small offsets
     * stay in int range, but adding two ids overflows, since twice the smallest is already
     * 4262723586. For example, AppList + AppList in int arithmetic wraps to -32243710, so a key
     * built from two ids needs a long or a pair object.
     */
    public static final int zxing_viewfinder_view = 2131364307;
}
