/*
 * Declares a fixed table of named int values as public static fields of a final class that cannot
 * be instantiated, so other code reads each one as R$id.name without creating an object. The
 * values run from 2131361793 (All) to 2131365592 (year_bg_img), a span of 3799. They rise in the
 * ASCII order of the field names rather than in declaration order, and there are gaps between some
 * neighbours. Nothing in the class reads or changes them; each field gets its literal when the
 * class is first initialized. Because no field is final, none is a compile-time constant: every
 * use reads the current field value at run time.
 */
package com.cydalin.billing;

/**
 * The `$` is an ordinary legal character in a Java identifier, so source refers to the class
 * literally as R$id. Since these fields are not final they are not constant expressions, and a
 * switch statement cannot use them as case labels; `case R$id.btn_ok:` does not compile. Callers
 * compare them with if/else chains or look them up in a map instead. `final` on the class stops
 * subclassing, and the private constructor at the end stops instantiation.
 */
public final class R$id {
  /**
   * Java names are case-sensitive, so All and all are separate fields with different values: All
   * is 2131361793 and all is 2131361916, which differ by 123. The same holds for BOTTOM/bottom,
   * CENTER/center, Circle/circle, FILL/fill, LEFT/left, Line/line, None/none, RIGHT/right and
   * TOP/top. Mixing up the case picks a different value without any compile error.
   */
  public static int All = 2131361793;

  public static int BOTTOM = 2131361794;

  public static int BOTTOM_END = 2131361795;

  public static int BOTTOM_START = 2131361796;

  /**
   * Values are not contiguous. BOTTOM_START is 2131361796 and CENTER is 2131361801, and no field
   * here holds 2131361797 through 2131361800. Code that steps through a numeric range, or assumes
   * neighbouring fields are exactly one apart, would hit values that match no field.
   */
  public static int CENTER = 2131361801;

  public static int Circle = 2131361803;

  public static int FILL = 2131361804;

  /**
   * LEFT (2131361810) comes before Line (2131361811) because the second character decides the
   * order: 'E' (69) sorts below 'i' (105) in ASCII. The values follow that same comparison, so the
   * upper-case spelling gets the smaller number.
   */
  public static int LEFT = 2131361810;

  public static int Line = 2131361811;

  /**
   * NO_DEBUG is 2131361817 and None is 2131361818. 'O' (79) sorts before 'o' (111), so the
   * all-capitals name takes the lower value, although the two names read alike.
   */
  public static int NO_DEBUG = 2131361817;

  public static int None = 2131361818;

  public static int RIGHT = 2131361819;

  public static int SHOW_ALL = 2131361821;

  public static int SHOW_PATH = 2131361822;

  public static int SHOW_PROGRESS = 2131361823;

  public static int STROKE = 2131361826;

  public static int TOP = 2131361829;

  public static int TOP_END = 2131361830;

  public static int TOP_START = 2131361831;



  /**
   * This is the first name that begins with a lower-case letter. Every name above it starts with
   * an upper-case letter, and ASCII puts upper case before lower case, so all of those hold
   * smaller values than any field from here on. accelerate is 2131361837, six above TOP_START at
   * 2131361831.
   */
  public static int accelerate = 2131361837;

  public static int accessibility_action_clickable_span = 2131361838;

  /**
   * The 32 numbered fields from here run without a gap from 2131361839 to 2131361870, one value
   * per field. They are numbered by string order of the suffix, not by the suffix's numeric value.
   */
  public static int accessibility_custom_action_0 = 2131361839;

  public static int accessibility_custom_action_1 = 2131361840;

  /**
   * Because the suffixes compare as text, _10 (2131361841) comes right after _1 (2131361840).
   * Adding n to _0's value gives the field ending in n only when n is 0 or 1: for n = 2 the sum is
   * 2131361841, which is _10, not _2.
   */
  public static int accessibility_custom_action_10 = 2131361841;

  public static int accessibility_custom_action_11 = 2131361842;

  public static int accessibility_custom_action_12 = 2131361843;

  public static int accessibility_custom_action_13 = 2131361844;

  public static int accessibility_custom_action_14 = 2131361845;

  public static int accessibility_custom_action_15 = 2131361846;

  public static int accessibility_custom_action_16 = 2131361847;

  public static int accessibility_custom_action_17 = 2131361848;

  public static int accessibility_custom_action_18 = 2131361849;

  public static int accessibility_custom_action_19 = 2131361850;

  /**
   * The field ending in _2 holds 2131361851. It sits between _19 (2131361850) and _20
   * (2131361852), ten places after _1, because the ten suffixes _10 to _19 sort before it.
   */
  public static int accessibility_custom_action_2 = 2131361851;

  public static int accessibility_custom_action_20 = 2131361852;

  public static int accessibility_custom_action_21 = 2131361853;

  public static int accessibility_custom_action_22 = 2131361854;

  public static int accessibility_custom_action_23 = 2131361855;

  public static int accessibility_custom_action_24 = 2131361856;

  public static int accessibility_custom_action_25 = 2131361857;

  public static int accessibility_custom_action_26 = 2131361858;

  public static int accessibility_custom_action_27 = 2131361859;

  public static int accessibility_custom_action_28 = 2131361860;

  public static int accessibility_custom_action_29 = 2131361861;

  public static int accessibility_custom_action_3 = 2131361862;

  public static int accessibility_custom_action_30 = 2131361863;

  public static int accessibility_custom_action_31 = 2131361864;

  public static int accessibility_custom_action_4 = 2131361865;

  public static int accessibility_custom_action_5 = 2131361866;

  public static int accessibility_custom_action_6 = 2131361867;

  public static int accessibility_custom_action_7 = 2131361868;

  public static int accessibility_custom_action_8 = 2131361869;

  public static int accessibility_custom_action_9 = 2131361870;

  /**
   * action0 (2131361872) ends in a digit, and digits sort before letters. That puts it ahead of
   * actionDown, actionDownUp and actionUp (2131361873 to 2131361875), which in turn sort before
   * the action_ names because upper-case letters sort before '_'.
   */
  public static int action0 = 2131361872;

  public static int actionDown = 2131361873;

  public static int actionDownUp = 2131361874;

  public static int actionUp = 2131361875;

  public static int action_bar = 2131361877;

  public static int action_bar_activity_content = 2131361878;

  public static int action_bar_container = 2131361879;

  public static int action_bar_root = 2131361880;

  public static int action_bar_spinner = 2131361881;

  public static int action_bar_subtitle = 2131361882;

  public static int action_bar_title = 2131361883;

  public static int action_container = 2131361884;

  public static int action_context_bar = 2131361885;

  public static int action_divider = 2131361886;

  public static int action_image = 2131361889;

  public static int action_menu_divider = 2131361890;

  public static int action_menu_presenter = 2131361891;

  public static int action_mode_bar = 2131361892;

  public static int action_mode_bar_stub = 2131361893;

  public static int action_mode_close_button = 2131361894;

  public static int action_text = 2131361898;

  public static int actionbar_title = 2131361901;

  public static int actions = 2131361902;

  public static int activity_chooser_view_content = 2131361903;

  public static int add = 2131361905;

  public static int adjust_height = 2131361906;

  public static int adjust_width = 2131361907;

  public static int alertTitle = 2131361914;

  public static int aligned = 2131361915;

  public static int all = 2131361916;

  public static int allStates = 2131361917;

  public static int animateToEnd = 2131361924;

  public static int animateToStart = 2131361925;

  public static int antiClockwise = 2131361928;

  public static int anticipate = 2131361929;

  public static int arc = 2131361942;

  public static int asConfigured = 2131361944;

  public static int async = 2131361945;

  public static int auto = 2131361951;

  public static int autoComplete = 2131361952;

  public static int autoCompleteToEnd = 2131361953;

  public static int autoCompleteToStart = 2131361954;

  public static int automatic = 2131361957;

  /**
   * bannerViewPager is 2131361961, while banner_data_key and banner_pos_key are 2131361964 and
   * 2131361966. The upper-case 'V' (86) sorts below '_' (95), so the camel-case name comes first
   * under the shared prefix.
   */
  public static int bannerViewPager = 2131361961;

  public static int banner_data_key = 2131361964;

  public static int banner_pos_key = 2131361966;

  public static int barrier = 2131361970;

  public static int baseline = 2131361972;

  public static int bestChoice = 2131361976;

  public static int black_retain_bf_title_loved = 2131361982;

  public static int blocking = 2131361983;

  public static int border = 2131361987;

  public static int bottom = 2131361989;

  public static int bottom_sheet_background = 2131361999;

  public static int bounce = 2131362004;

  public static int breadcrumb_text = 2131362015;

  public static int bridgeWebView = 2131362016;

  public static int browser_actions_header_text = 2131362019;

  public static int browser_actions_menu_item_icon = 2131362020;

  public static int browser_actions_menu_item_text = 2131362021;

  public static int browser_actions_menu_items = 2131362022;

  public static int browser_actions_menu_view = 2131362023;

  public static int btnClose = 2131362032;

  public static int btn_cancel = 2131362071;

  public static int btn_ok = 2131362105;

  public static int btn_try_again = 2131362140;

  public static int buttonPanel = 2131362147;

  public static int button_background_holder = 2131362148;

  public static int button_background_shape = 2131362149;

  public static int callMeasure = 2131362168;

  public static int cancel_action = 2131362174;

  public static int cancel_button = 2131362175;

  public static int carryVelocity = 2131362201;

  public static int center = 2131362256;

  public static int centerCrop = 2131362257;

  public static int centerInside = 2131362259;

  public static int chain = 2131362263;

  public static int chain2 = 2131362264;

  public static int chains = 2131362265;

  /**
   * check_box (2131362267) and checkbox (2131362268) are two separate fields that differ only by
   * the underscore. '_' (95) sorts before 'b' (98), so the underscored form is one lower. Using
   * the wrong spelling compiles but yields the other value.
   */
  public static int check_box = 2131362267;

  public static int checkbox = 2131362268;

  public static int checked = 2131362271;

  public static int chronometer = 2131362275;

  public static int circle = 2131362276;

  public static int circle_center = 2131362278;

  public static int cl_no_network = 2131362295;

  public static int cl_root = 2131362303;

  public static int clear_text = 2131362319;

  public static int clockwise = 2131362323;

  public static int closest = 2131362327;

  public static int compress = 2131362349;

  public static int confirm_button = 2131362351;

  public static int cons_bottom = 2131362355;

  public static int constraint = 2131362359;

  public static int container = 2131362365;

  public static int content = 2131362366;

  public static int contentPanel = 2131362368;

  public static int contiguous = 2131362371;

  public static int continuousVelocity = 2131362372;

  public static int coordinator = 2131362373;

  public static int cos = 2131362374;

  public static int counterclockwise = 2131362375;

  public static int cradle = 2131362387;

  public static int currentState = 2131362391;

  public static int custom = 2131362398;

  public static int customPanel = 2131362399;

  public static int cut = 2131362402;

  public static int dark = 2131362407;

  public static int dashLine = 2131362408;

  public static int date_picker_actions = 2131362413;

  public static int decelerate = 2131362415;

  public static int decelerateAndComplete = 2131362416;

  public static int decor_content_parent = 2131362420;

  public static int default_activity_button = 2131362421;

  public static int deltaRelative = 2131362431;

  public static int design_bottom_sheet = 2131362434;

  public static int design_menu_item_action_area = 2131362435;

  public static int design_menu_item_action_area_stub = 2131362436;

  public static int design_menu_item_text = 2131362437;

  public static int design_navigation_view = 2131362438;

  /**
   * Within the dialog_ group the values are not evenly spaced. dialog_btn_cancel is 2131362442 and
   * dialog_btn_ok is 2131362444, and no field here holds 2131362443. The gap is only in the
   * numbers; the names still sort in the same order as their values.
   */
  public static int dialog_btn_cancel = 2131362442;

  public static int dialog_btn_ok = 2131362444;

  public static int dialog_button = 2131362445;

  public static int dialog_cancel = 2131362446;

  public static int dialog_content = 2131362451;

  public static int dialog_img = 2131362455;

  public static int dialog_iv_title = 2131362457;

  public static int dialog_layout = 2131362458;

  public static int dialog_ok = 2131362461;

  public static int dialog_title = 2131362463;

  public static int dialog_title_textview = 2131362464;

  public static int dialog_tv_info = 2131362468;

  public static int dialog_tv_title = 2131362469;

  public static int dialog_txt = 2131362470;

  public static int dialog_view = 2131362471;

  public static int disabled = 2131362479;

  public static int disjoint = 2131362482;

  public static int down = 2131362500;

  public static int dragAnticlockwise = 2131362503;

  public static int dragClockwise = 2131362504;

  public static int dragDown = 2131362505;

  public static int dragEnd = 2131362506;

  public static int dragLeft = 2131362507;

  public static int dragRight = 2131362508;

  public static int dragStart = 2131362509;

  public static int dragUp = 2131362510;

  public static int dropdown_menu = 2131362514;

  public static int easeIn = 2131362516;

  public static int easeInOut = 2131362517;

  public static int easeOut = 2131362518;

  public static int east = 2131362519;

  public static int edit_query = 2131362526;

  public static int edit_text_id = 2131362530;

  public static int elastic = 2131362537;

  public static int embed = 2131362539;

  public static int empty_image_view = 2131362544;

  public static int enabled = 2131362545;

  public static int end = 2131362546;

  public static int endToStart = 2131362547;

  public static int end_padder = 2131362548;

  public static int expand_activities_button = 2131362638;

  public static int expanded_menu = 2131362641;

  public static int fade = 2131362647;

  public static int fill = 2131362666;

  public static int filled = 2131362673;

  public static int fingerprint_description = 2131362676;

  public static int fingerprint_error = 2131362677;

  public static int fingerprint_icon = 2131362678;

  public static int fingerprint_subtitle = 2131362679;

  public static int fitCenter = 2131362683;

  public static int fitEnd = 2131362684;

  public static int fitStart = 2131362685;

  public static int fitXY = 2131362687;

  public static int fixed = 2131362689;

  public static int fl_content = 2131362695;

  public static int fl_save_price_month = 2131362705;

  public static int fl_submit_layout = 2131362708;

  public static int flip = 2131362713;

  public static int floating = 2131362715;

  public static int forever = 2131362721;

  public static int fragment_container_view_tag = 2131362729;

  public static int frost = 2131362735;

  public static int fullscreen_header = 2131362736;

  public static int ghost_view = 2131362744;

  public static int ghost_view_holder = 2131362745;

  public static int glide_custom_view_target_tag = 2131362748;

  public static int gone = 2131362749;

  public static int group_divider = 2131362754;

  public static int hardware = 2131362761;

  public static int header_title = 2131362764;

  public static int hide_ime_id = 2131362774;

  public static int home = 2131362784;

  public static int honorRequest = 2131362786;

  public static int horizontal = 2131362787;

  public static int horizontal_only = 2131362789;

  public static int icon = 2131362799;

  public static int icon_group = 2131362801;

  public static int icon_only = 2131362803;

  public static int ignore = 2131362809;

  public static int ignoreRequest = 2131362810;

  public static int image = 2131362811;

  public static int immediateStop = 2131362890;

  public static int immersion_fits_layout_overlap = 2131362891;

  public static int immersion_navigation_bar_view = 2131362892;

  public static int immersion_status_bar_view = 2131362893;

  public static int included = 2131362899;

  public static int indeterminate = 2131362900;

  public static int info = 2131362904;

  public static int invisible = 2131362910;

  public static int inward = 2131362911;

  public static int italic = 2131362914;

  public static int item_touch_helper_previous_elevation = 2131362938;

  public static int items = 2131362943;

  public static int items_context = 2131362944;

  /**
   * ivDialogTop (2131362978) and the camel-case names after it come well before iv_amin_img
   * (2131363144). Upper-case letters sort below '_', so all iv-prefixed camel-case names hold
   * lower values than the iv_ names.
   */
  public static int ivDialogTop = 2131362978;

  /**
   * The five numbered fields starting here hold consecutive values 2131362979 to 2131362983. As
   * the values stand, the field ending in n equals the first field's value plus n − 1; for
   * example, the fourth is 2131362979 + 3 = 2131362982. That arithmetic holds only while none of
   * the five fields is reassigned.
   */
  public static int ivDrfoneRateStar1 = 2131362979;

  public static int ivDrfoneRateStar2 = 2131362980;

  public static int ivDrfoneRateStar3 = 2131362981;

  public static int ivDrfoneRateStar4 = 2131362982;

  public static int ivDrfoneRateStar5 = 2131362983;

  public static int ivIndicator = 2131362999;

  public static int iv_amin_img = 2131363144;

  public static int iv_back = 2131363161;

  public static int iv_banner_image = 2131363164;

  public static int iv_basic_background = 2131363165;

  public static int iv_basic_background1 = 2131363166;

  public static int iv_bg_top = 2131363169;

  public static int iv_buy_btn_bg = 2131363171;

  public static int iv_close = 2131363181;

  public static int iv_close_enhance = 2131363182;

  public static int iv_device_bug = 2131363199;

  public static int iv_header_img = 2131363243;

  public static int iv_hot = 2131363246;

  public static int iv_iphone_error = 2131363273;

  public static int iv_loading = 2131363281;

  public static int iv_login = 2131363285;

  public static int iv_no_network = 2131363295;

  public static int iv_offer_card_bg = 2131363297;

  public static int iv_page_bg = 2131363300;

  public static int iv_premium_background = 2131363308;

  public static int iv_repair = 2131363322;

  public static int iv_screen = 2131363328;

  public static int iv_unlock = 2131363379;

  public static int iv_update = 2131363381;

  public static int iv_view_once = 2131363391;

  public static int jumpToEnd = 2131363395;

  public static int jumpToStart = 2131363396;

  public static int kbl_close_keyboard = 2131363397;

  public static int kbl_keyboard_listener = 2131363398;

  public static int kbl_keyboard_opened = 2131363399;

  public static int kbl_open_keyboard = 2131363400;

  public static int kbl_origin_height = 2131363401;

  public static int kbl_origin_visible_height = 2131363402;

  public static int kbl_visible_height = 2131363403;

  public static int label = 2131363416;

  public static int labelBackground = 2131363417;

  public static int labeled = 2131363418;

  public static int lav_loading = 2131363422;

  public static int layout = 2131363423;

  public static int left = 2131363493;

  public static int leftBottom = 2131363494;

  public static int leftToRight = 2131363495;

  public static int leftTop = 2131363496;

  public static int light = 2131363501;

  public static int line = 2131363502;

  public static int line1 = 2131363503;

  public static int line3 = 2131363505;

  public static int linear = 2131363515;

  public static int listMode = 2131363518;

  public static int list_item = 2131363519;

  /**
   * From ll2 to ll9 each base name is followed by its _ai, _basic and _pre forms at +1, +2 and +3.
   * ll3 is 2131363535, so ll3_pre is 2131363538, and consecutive bases are 4 apart. ll1 is the
   * exception: ll10 and its three forms sort between ll1 and ll1_ai, so ll1_ai is ll1 + 5
   * (2131363528), and ll2 − ll1 is 8.
   */
  public static int ll1 = 2131363523;

  public static int ll10 = 2131363524;

  /**
   * ll10_ai is 2131363525, only two above ll1 and far below ll9. The suffix 10 is compared
   * character by character, so ll10 and its forms land right after ll1. The fixed +4 step between
   * groups therefore does not reach ll10.
   */
  public static int ll10_ai = 2131363525;

  public static int ll10_basic = 2131363526;

  public static int ll10_pre = 2131363527;

  public static int ll1_ai = 2131363528;

  public static int ll1_basic = 2131363529;

  public static int ll1_pre = 2131363530;

  public static int ll2 = 2131363531;

  public static int ll2_ai = 2131363532;

  public static int ll2_basic = 2131363533;

  public static int ll2_pre = 2131363534;

  public static int ll3 = 2131363535;

  public static int ll3_ai = 2131363536;

  public static int ll3_basic = 2131363537;

  public static int ll3_pre = 2131363538;

  public static int ll4 = 2131363539;

  public static int ll4_ai = 2131363540;

  public static int ll4_basic = 2131363541;

  public static int ll4_pre = 2131363542;

  public static int ll5 = 2131363543;

  public static int ll5_ai = 2131363544;

  public static int ll5_basic = 2131363545;

  public static int ll5_pre = 2131363546;

  public static int ll6 = 2131363547;

  public static int ll6_ai = 2131363548;

  public static int ll6_basic = 2131363549;

  public static int ll6_pre = 2131363550;

  public static int ll7 = 2131363551;

  public static int ll7_ai = 2131363552;

  public static int ll7_basic = 2131363553;

  public static int ll7_pre = 2131363554;

  public static int ll8 = 2131363555;

  public static int ll8_ai = 2131363556;

  public static int ll8_basic = 2131363557;

  public static int ll8_pre = 2131363558;

  public static int ll9 = 2131363559;

  public static int ll9_ai = 2131363560;

  public static int ll9_basic = 2131363561;

  public static int ll9_pre = 2131363562;

  /**
   * ll_client_id jumps to 2131363604, 42 above ll9_pre (2131363562). The digit-suffixed ll names
   * sort before any ll_ name because digits (48–57) are below '_' (95).
   */
  public static int ll_client_id = 2131363604;

  public static int ll_device_bug = 2131363622;

  public static int ll_device_bug_hide = 2131363623;

  public static int ll_down_time = 2131363625;

  public static int ll_iphone_error = 2131363649;

  public static int ll_iphone_error_hide = 2131363650;

  public static int ll_items = 2131363654;

  public static int ll_premium = 2131363687;

  public static int ll_root = 2131363709;

  public static int ll_root_top = 2131363710;

  public static int ll_screen = 2131363713;

  public static int ll_screen_hide = 2131363714;

  public static int ll_sdk_config = 2131363715;

  public static int ll_test_admax = 2131363733;

  public static int ll_update = 2131363755;

  public static int ll_update_hide = 2131363756;

  public static int ln_lay_dialog = 2131363762;

  public static int loopViewPager = 2131363786;

  public static int lottie_layer_name = 2131363791;

  public static int m3_side_sheet = 2131363801;

  public static int marquee = 2131363816;

  public static int masked = 2131363817;

  public static int match_constraint = 2131363818;

  public static int match_parent = 2131363819;

  public static int material_clock_display = 2131363820;

  public static int material_clock_display_and_toggle = 2131363821;

  public static int material_clock_face = 2131363822;

  public static int material_clock_hand = 2131363823;

  public static int material_clock_level = 2131363824;

  public static int material_clock_period_am_button = 2131363825;

  public static int material_clock_period_pm_button = 2131363826;

  public static int material_clock_period_toggle = 2131363827;

  public static int material_hour_text_input = 2131363828;

  public static int material_hour_tv = 2131363829;

  public static int material_label = 2131363830;

  public static int material_minute_text_input = 2131363831;

  public static int material_minute_tv = 2131363832;

  public static int material_textinput_timepicker = 2131363833;

  public static int material_timepicker_cancel_button = 2131363834;

  public static int material_timepicker_container = 2131363835;

  public static int material_timepicker_mode_button = 2131363836;

  public static int material_timepicker_ok_button = 2131363837;

  public static int material_timepicker_view = 2131363838;

  public static int material_value_index = 2131363839;

  public static int matrix = 2131363840;

  public static int media_actions = 2131363841;

  public static int message = 2131363846;

  public static int middle = 2131363852;

  public static int mini = 2131363853;

  public static int month_bg_img = 2131363859;

  public static int month_grid = 2131363860;

  public static int month_navigation_bar = 2131363861;

  public static int month_navigation_fragment_toggle = 2131363862;

  public static int month_navigation_next = 2131363863;

  public static int month_navigation_previous = 2131363864;

  public static int month_title = 2131363865;

  public static int motion_base = 2131363867;

  public static int mtrl_anchor_parent = 2131363869;

  public static int mtrl_calendar_day_selector_frame = 2131363870;

  public static int mtrl_calendar_days_of_week = 2131363871;

  public static int mtrl_calendar_frame = 2131363872;

  public static int mtrl_calendar_main_pane = 2131363873;

  public static int mtrl_calendar_months = 2131363874;

  public static int mtrl_calendar_selection_frame = 2131363875;

  public static int mtrl_calendar_text_input_frame = 2131363876;

  public static int mtrl_calendar_year_selector_frame = 2131363877;

  public static int mtrl_card_checked_layer_id = 2131363878;

  public static int mtrl_child_content_container = 2131363879;

  public static int mtrl_internal_children_alpha_tag = 2131363880;

  public static int mtrl_motion_snapshot_view = 2131363881;

  public static int mtrl_picker_fullscreen = 2131363882;

  public static int mtrl_picker_header = 2131363883;

  public static int mtrl_picker_header_selection_text = 2131363884;

  public static int mtrl_picker_header_title_and_selection = 2131363885;

  public static int mtrl_picker_header_toggle = 2131363886;

  public static int mtrl_picker_text_input_date = 2131363887;

  public static int mtrl_picker_text_input_range_end = 2131363888;

  public static int mtrl_picker_text_input_range_start = 2131363889;

  public static int mtrl_picker_title_text = 2131363890;

  public static int mtrl_view_tag_bottom_padding = 2131363891;

  public static int multiply = 2131363892;

  public static int nav_controller_view_tag = 2131363898;

  public static int nav_host_fragment_container = 2131363901;

  public static int navigation_bar = 2131363904;

  public static int navigation_bar_item_active_indicator_view = 2131363905;

  public static int navigation_bar_item_icon_container = 2131363906;

  public static int navigation_bar_item_icon_view = 2131363907;

  public static int navigation_bar_item_labels_group = 2131363908;

  public static int navigation_bar_item_large_label_view = 2131363909;

  public static int navigation_bar_item_small_label_view = 2131363910;

  public static int navigation_header_container = 2131363911;

  public static int neverCompleteToEnd = 2131363917;

  public static int neverCompleteToStart = 2131363918;

  public static int noState = 2131363923;

  /**
   * none (2131363930) and None (2131361818) are both declared and are 2112 apart. Only the
   * spelling tells them apart at a call site.
   */
  public static int none = 2131363930;

  public static int normal = 2131363932;

  public static int north = 2131363933;

  public static int notification_background = 2131363937;

  public static int notification_main_column = 2131363938;

  public static int notification_main_column_container = 2131363939;

  public static int off = 2131363942;

  public static int on = 2131363944;

  public static int outline = 2131363966;

  public static int outward = 2131363967;

  public static int oval = 2131363968;

  public static int overshoot = 2131363969;

  public static int packed = 2131363970;

  public static int page_root_size = 2131363973;

  public static int parallax = 2131363978;

  public static int parent = 2131363979;

  public static int parentPanel = 2131363980;

  public static int parentRelative = 2131363981;

  public static int parent_matrix = 2131363982;

  public static int password_toggle = 2131363986;

  public static int path = 2131363987;

  public static int pathRelative = 2131363988;

  public static int percent = 2131363996;

  public static int pin = 2131364019;

  public static int position = 2131364029;

  public static int postLayout = 2131364030;

  public static int pressed = 2131364036;

  public static int progress_circular = 2131364047;

  public static int progress_horizontal = 2131364050;

  public static int progress_view = 2131364056;

  public static int radial = 2131364074;

  public static int radio = 2131364075;

  public static int rectangle = 2131364104;

  public static int rectangles = 2131364105;

  public static int rel_update = 2131364121;

  public static int report_drawn = 2131364122;

  public static int restart = 2131364125;

  public static int reverse = 2131364133;

  public static int reverseSawtooth = 2131364134;

  public static int right = 2131364142;

  public static int rightBottom = 2131364143;

  public static int rightToLeft = 2131364144;

  public static int rightTop = 2131364145;

  public static int right_icon = 2131364146;

  public static int right_side = 2131364147;

  public static int ring = 2131364150;

  public static int ripple = 2131364151;

  /**
   * In declaration order these six fields are not ascending: rl_yearly and rl_yearly_content
   * appear before rl_month_content. Each field's initializer is a plain literal, so declaration
   * order has no effect on any value, and lines can be moved without changing a number. By value
   * the three month fields take 2131364179 to 2131364181.
   */
  public static int rl_month = 2131364179;
  /**
   * rl_yearly is 2131364195, sixteen above rl_month. Its _content and _select forms sit at +1 and
   * +2, the same offsets as the month fields.
   */
  public static int rl_yearly = 2131364195;

  public static int rl_yearly_content = 2131364196;

  /**
   * rl_month_content is rl_month + 1 and rl_month_select is rl_month + 2, matching the yearly pair
   * (2131364196 and 2131364197 against 2131364195). The shared offsets hold only for these two
   * families as the values stand.
   */
  public static int rl_month_content = 2131364180;
  public static int rl_month_select = 2131364181;
  public static int rl_yearly_select = 2131364197;

  public static int round_rect = 2131364204;

  public static int rounded = 2131364205;

  public static int row_index_key = 2131364206;

  public static int rv_watermark = 2131364238;

  public static int save_non_transition_alpha = 2131364240;

  public static int save_overlay_view = 2131364241;

  public static int sawtooth = 2131364244;

  public static int scale = 2131364246;

  public static int screen = 2131364250;

  public static int scrollIndicatorDown = 2131364253;

  public static int scrollIndicatorUp = 2131364254;

  public static int scrollView = 2131364255;

  public static int scrollable = 2131364257;

  public static int search_badge = 2131364268;

  public static int search_bar = 2131364269;

  public static int search_button = 2131364272;

  public static int search_close_btn = 2131364275;

  public static int search_edit_frame = 2131364276;

  public static int search_go_btn = 2131364278;

  public static int search_mag_icon = 2131364279;

  public static int search_plate = 2131364281;

  public static int search_src_text = 2131364293;

  public static int search_voice_btn = 2131364296;

  public static int select_dialog_listview = 2131364316;

  public static int selected = 2131364320;

  public static int selection_type = 2131364321;

  /**
   * The 21 fields from here through the verification title hold consecutive values 2131364345 to
   * 2131364365 with no gap. The four numbered fields after them continue at 2131364366 to
   * 2131364369, so the one ending in n is 2131364365 + n.
   */
  public static int sensors_analytics_debug_mode_cancel = 2131364345;

  public static int sensors_analytics_debug_mode_message = 2131364346;

  public static int sensors_analytics_debug_mode_only = 2131364347;

  public static int sensors_analytics_debug_mode_title = 2131364348;

  public static int sensors_analytics_debug_mode_track = 2131364349;

  public static int sensors_analytics_loading = 2131364350;

  public static int sensors_analytics_pairing_code = 2131364351;

  public static int sensors_analytics_rotate_layout = 2131364352;

  public static int sensors_analytics_tag_view_activity = 2131364353;

  public static int sensors_analytics_tag_view_fragment_name = 2131364354;

  public static int sensors_analytics_tag_view_fragment_name2 = 2131364355;

  public static int sensors_analytics_tag_view_id = 2131364356;

  public static int sensors_analytics_tag_view_ignored = 2131364357;

  public static int sensors_analytics_tag_view_keyboard = 2131364358;

  public static int sensors_analytics_tag_view_onclick_timestamp = 2131364359;

  public static int sensors_analytics_tag_view_properties = 2131364360;

  public static int sensors_analytics_tag_view_rn_key = 2131364361;

  public static int sensors_analytics_tag_view_value = 2131364362;

  public static int sensors_analytics_tag_view_webview = 2131364363;

  public static int sensors_analytics_tag_view_webview_visual = 2131364364;

  public static int sensors_analytics_verification_code_title = 2131364365;

  public static int sensorsdata_analytics_loading_image1 = 2131364366;

  public static int sensorsdata_analytics_loading_image2 = 2131364367;

  public static int sensorsdata_analytics_loading_image3 = 2131364368;

  public static int sensorsdata_analytics_loading_image4 = 2131364369;

  /**
   * sharedValueSet (2131364378) and sharedValueUnset (2131364379) are neighbours only because 'S'
   * sorts just before 'U'. They have no other tie in this class.
   */
  public static int sharedValueSet = 2131364378;

  public static int sharedValueUnset = 2131364379;

  public static int shortcut = 2131364380;

  public static int sin = 2131364386;

  public static int skipped = 2131364394;

  public static int slide = 2131364402;

  public static int sliding_pane_detail_container = 2131364403;

  public static int sliding_pane_layout = 2131364404;

  public static int snackbar_action = 2131364408;

  public static int snackbar_text = 2131364409;

  public static int software = 2131364412;

  public static int south = 2131364413;

  public static int space_view = 2131364416;

  public static int spacer = 2131364418;

  public static int special_effects_controller_view_tag = 2131364419;

  public static int spline = 2131364426;

  public static int split_action_bar = 2131364427;

  public static int spread = 2131364428;

  public static int spread_inside = 2131364429;

  public static int spring = 2131364430;

  public static int square = 2131364431;

  public static int src_atop = 2131364432;

  public static int src_in = 2131364433;

  public static int src_over = 2131364434;

  public static int standard = 2131364435;

  public static int start = 2131364436;

  public static int startHorizontal = 2131364437;

  public static int startToEnd = 2131364438;

  public static int startVertical = 2131364439;

  public static int staticLayout = 2131364444;

  public static int staticPostLayout = 2131364445;

  public static int status_bar = 2131364448;

  public static int status_bar_latest_event_content = 2131364451;

  public static int stop = 2131364464;

  public static int stretch = 2131364466;

  public static int submenuarrow = 2131364467;

  public static int submit_area = 2131364468;

  public static int sv_retain_top = 2131364479;

  public static int sweep = 2131364481;

  public static int tabMode = 2131364491;

  /**
   * The tag_ run covers 2131364498 to 2131364514 but skips 2131364503 and 2131364504, which fall
   * between tag_compat_insets_dispatch (2131364502) and tag_on_apply_window_listener (2131364505).
   * A loop over this run by index would pass through two values that match no field.
   */
  public static int tag_accessibility_actions = 2131364498;

  public static int tag_accessibility_clickable_spans = 2131364499;

  public static int tag_accessibility_heading = 2131364500;

  public static int tag_accessibility_pane_title = 2131364501;

  public static int tag_compat_insets_dispatch = 2131364502;

  public static int tag_on_apply_window_listener = 2131364505;

  public static int tag_on_receive_content_listener = 2131364506;

  public static int tag_on_receive_content_mime_types = 2131364507;

  public static int tag_screen_reader_focusable = 2131364508;

  public static int tag_state_description = 2131364509;

  public static int tag_system_bar_state_monitor = 2131364510;

  public static int tag_transition_group = 2131364511;

  public static int tag_unhandled_key_event_manager = 2131364512;

  public static int tag_unhandled_key_listeners = 2131364513;

  public static int tag_window_insets_animation_callback = 2131364514;

  public static int term_title = 2131364519;

  /**
   * text (2131364520) and text2 (2131364521) are adjacent, while textSpacerNoButtons starts at
   * 2131364524. The bare name is a prefix of every longer one, so it always sorts first.
   */
  public static int text = 2131364520;

  public static int text2 = 2131364521;

  public static int textSpacerNoButtons = 2131364524;

  public static int textSpacerNoTitle = 2131364525;

  public static int text_input_end_icon = 2131364553;

  public static int text_input_error_icon = 2131364554;

  public static int text_input_start_icon = 2131364555;

  public static int textinput_counter = 2131364580;

  public static int textinput_error = 2131364581;

  public static int textinput_helper_text = 2131364582;

  public static int textinput_placeholder = 2131364583;

  public static int textinput_prefix_text = 2131364584;

  public static int textinput_suffix_text = 2131364585;

  public static int time = 2131364589;

  public static int title = 2131364596;

  public static int titleDividerNoCustom = 2131364598;

  public static int title_premium = 2131364601;

  public static int title_premium_tip = 2131364602;

  public static int title_template = 2131364603;

  public static int toast_text = 2131364608;

  public static int toolBar = 2131364611;

  public static int top = 2131364616;

  public static int topPanel = 2131364620;

  public static int touch_outside = 2131364631;

  public static int transition_current_scene = 2131364637;

  public static int transition_layout_save = 2131364639;

  public static int transition_position = 2131364641;

  public static int transition_scene_layoutid_cache = 2131364642;

  public static int transition_transform = 2131364643;

  public static int triangle = 2131364644;

  /**
   * The three numbered fields from here hold 2131364672, 2131364673 and 2131364674. The two
   * numbered fields below them also step by one: 2131364744 and 2131364745.
   */
  public static int tvBillDialogTime1 = 2131364672;

  public static int tvBillDialogTime2 = 2131364673;

  public static int tvBillDialogTime3 = 2131364674;

  public static int tvLicense1 = 2131364744;

  public static int tvLicense2 = 2131364745;

  public static int tvPurchase = 2131364784;

  public static int tv_banner_title = 2131364876;

  public static int tv_client_id = 2131364899;

  public static int tv_content = 2131364914;

  public static int tv_discount = 2131364945;

  public static int tv_exclusive_offers = 2131364966;

  public static int tv_feature = 2131364972;

  public static int tv_feature_ai = 2131364973;

  public static int tv_feature_basic = 2131364974;

  public static int tv_feature_premium = 2131364975;

  public static int tv_fun_title = 2131364996;

  public static int tv_hour = 2131365012;

  public static int tv_learn_more = 2131365033;

  public static int tv_left_time = 2131365034;

  public static int tv_limited = 2131365037;

  public static int tv_message = 2131365051;

  public static int tv_min = 2131365054;

  /**
   * The month and yearly families of tv_ fields do not have matching members. The month family
   * also has _div_total and _month_total, so tv_month_title − tv_month_avg is 5 (2131365061 −
   * 2131365056), while tv_yearly_title − tv_yearly_avg is 3 (2131365280 − 2131365277). An offset
   * taken from one family does not carry over to the other.
   */
  public static int tv_month_avg = 2131365056;

  public static int tv_month_div = 2131365057;

  public static int tv_month_div_total = 2131365058;

  public static int tv_month_month = 2131365059;

  public static int tv_month_month_total = 2131365060;

  public static int tv_month_title = 2131365061;

  public static int tv_month_total = 2131365062;

  public static int tv_not_notwork_title = 2131365073;

  public static int tv_origin_price = 2131365080;

  /**
   * The four numbered fields from here are consecutive, 2131365085 to 2131365088. The one ending
   * in n equals 2131365084 + n.
   */
  public static int tv_page_content1 = 2131365085;

  public static int tv_page_content2 = 2131365086;

  public static int tv_page_content3 = 2131365087;

  public static int tv_page_content4 = 2131365088;

  public static int tv_percent = 2131365094;

  public static int tv_price = 2131365104;

  public static int tv_purchase = 2131365118;

  public static int tv_remaining_time = 2131365132;

  public static int tv_repair = 2131365136;

  public static int tv_restore = 2131365139;

  public static int tv_retain_tips = 2131365140;

  public static int tv_sale_price = 2131365143;

  public static int tv_save_price_month = 2131365145;

  public static int tv_sec = 2131365152;

  public static int tv_tip = 2131365200;

  public static int tv_tip_enhancing = 2131365201;

  public static int tv_title = 2131365207;

  public static int tv_toast_msg = 2131365232;

  public static int tv_unlock = 2131365253;

  public static int tv_view_once = 2131365262;

  public static int tv_vip_privacy = 2131365264;

  public static int tv_weekly_total = 2131365271;

  public static int tv_yearly_avg = 2131365277;

  public static int tv_yearly_div = 2131365278;

  public static int tv_yearly_month = 2131365279;

  public static int tv_yearly_title = 2131365280;

  public static int tv_yearly_total = 2131365281;

  public static int unchecked = 2131365290;

  public static int uniform = 2131365295;

  public static int unlabeled = 2131365299;

  public static int up = 2131365300;

  public static int vertical = 2131365314;

  public static int vertical_only = 2131365315;

  /**
   * viewCenterLine (2131365339) and the later camel-case view names come before view_month_avg
   * (2131365517). Upper-case letters sort below '_'. viewScrollLine1 and viewScrollLine2 are
   * adjacent at 2131365421 and 2131365422.
   */
  public static int viewCenterLine = 2131365339;

  public static int viewGroup_answer = 2131365363;

  public static int viewLine = 2131365376;

  public static int viewPager = 2131365394;

  public static int viewPager_list = 2131365396;

  public static int viewScrollLine1 = 2131365421;

  public static int viewScrollLine2 = 2131365422;

  public static int view_month_avg = 2131365517;

  public static int view_navigation_bar = 2131365519;

  public static int view_offset_helper = 2131365521;

  public static int view_transition = 2131365532;

  public static int view_tree_disjoint_parent = 2131365533;

  public static int view_tree_lifecycle_owner = 2131365534;

  public static int view_tree_on_back_pressed_dispatcher_owner = 2131365535;

  public static int view_tree_saved_state_registry_owner = 2131365536;

  public static int view_tree_view_model_store_owner = 2131365537;

  public static int view_yearly_avg = 2131365540;

  public static int vip_sale_view = 2131365544;

  public static int visible = 2131365545;

  public static int visible_removing_fragment_view_tag = 2131365546;

  /**
   * vsv_month and vsv_year hold adjacent values, 2131365551 and 2131365552. Like the rl_ fields,
   * they have no blank line between them; spacing has no effect on values.
   */
  public static int vsv_month = 2131365551;
  public static int vsv_year = 2131365552;

  public static int webView = 2131365568;

  public static int west = 2131365569;

  public static int wide = 2131365573;

  public static int with_icon = 2131365577;

  public static int withinBounds = 2131365578;

  public static int wrap = 2131365579;

  public static int wrap_content = 2131365580;

  public static int wrap_content_constrained = 2131365581;

  /**
   * x_left (2131365588) and x_right (2131365589) come before xbanner (2131365590) because '_' (95)
   * sorts below 'b' (98). xbanner is then followed by its longer form at 2131365591.
   */
  public static int x_left = 2131365588;

  public static int x_right = 2131365589;

  public static int xbanner = 2131365590;

  public static int xbanner_pointId = 2131365591;

  /**
   * This is the largest value here, 2131365592, which leaves 16118055 below Integer.MAX_VALUE.
   * Every field holds a positive value no lower than 2131361793, so the difference between any two
   * of them stays within ±3799 and cannot overflow an int. None of them is zero, so zero can serve
   * as a "no value" marker without clashing.
   */
  public static int year_bg_img = 2131365592;

  /**
   * This is the only constructor and it is private, so no code outside the class can create an
   * instance. Every member is static, so callers never need one.
   */
  private R$id() {}
}
