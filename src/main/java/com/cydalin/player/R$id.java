/*
 * Maps names to int identifiers, one public static final int per field, and runs no logic beyond
 * filling in a few of them. Most fields carry a constant initializer, which makes them
 * compile-time constants that the Java compiler copies into every class that reads them, so those
 * reads never touch this class at run time. A run of exo_ fields is declared blank and assigned in
 * the static block at the end; those are read from this class at run time, and the first such read
 * triggers its initialization. In the order listed, values begin with 0x7f0a and climb, following
 * the field names sorted by character code with capitals before lower case.
 */
package com.cydalin.player;

/**
 * Final, with no instance fields or methods, so an instance would hold nothing and all use goes
 * through static reads such as R$id.about. Because every field is final, any assignment from
 * outside this class, or a second assignment inside it, fails to compile, so no value can change
 * while the program runs.
 */
public final class R$id {
  /**
   * 0x7f0a0001 is the lowest value here. In decimal it is 2131361793, because 0x7f0a0000 alone is
   * 127 × 16777216 + 10 × 65536 = 2131361792. Subtracting 2131361792 from an id printed in decimal
   * gives the low part to match against the hex values in this class.
   */
  public static final int AppList = 0x7f0a0001;
  
  /**
   * Java names are case-sensitive, so BOTTOM (0x7f0a0002) and the lower-case bottom further down
   * (0x7f0a00c7) are separate fields with separate values. Writing the wrong case still compiles
   * and silently yields the other id; the same holds for the CENTER, FILL, LEFT, RIGHT and TOP
   * pairs.
   */
  public static final int BOTTOM = 0x7f0a0002;
  
  /**
   * Sorts right after BOTTOM because a name sorts before any longer name that starts with it.
   * BOTTOM_START follows at 0x7f0a0004 because 'E' comes before 'S'.
   */
  public static final int BOTTOM_END = 0x7f0a0003;
  
  public static final int BOTTOM_START = 0x7f0a0004;
  
  /**
   * CENTER is 0x7f0a0005 while the lower-case center is 0x7f0a014a, 0x145 = 325 apart, so changing
   * the spelling of a reference from one to the other changes the id it yields.
   */
  public static final int CENTER = 0x7f0a0005;
  
  /**
   * FILL holds 0x7f0a0007 while CENTER just above holds 0x7f0a0005, so no field here takes
   * 0x7f0a0006. Values skip numbers, and an id cannot be found by adding its distance in this
   * listing to a neighbour's value.
   */
  public static final int FILL = 0x7f0a0007;
  
  /**
   * LEFT (0x7f0a000b) and the lower-case left (0x7f0a0461) differ only in case and are distinct
   * constants with distinct values.
   */
  public static final int LEFT = 0x7f0a000b;
  
  public static final int NO_DEBUG = 0x7f0a0011;
  
  /**
   * RIGHT is 0x7f0a0012 and the lower-case right is 0x7f0a0661, so the two spellings cannot be
   * swapped without changing the id.
   */
  public static final int RIGHT = 0x7f0a0012;
  
  public static final int SHOW_ALL = 0x7f0a0014;
  
  public static final int SHOW_PATH = 0x7f0a0015;
  
  public static final int SHOW_PROGRESS = 0x7f0a0016;
  
  public static final int STROKE = 0x7f0a0019;
  
  /**
   * TOP (0x7f0a001c) differs from the lower-case top (0x7f0a07e1). TOP_END and TOP_START take the
   * next two values, 0x7f0a001d and 0x7f0a001e, by the same prefix ordering as the BOTTOM group.
   */
  public static final int TOP = 0x7f0a001c;
  
  public static final int TOP_END = 0x7f0a001d;
  
  public static final int TOP_START = 0x7f0a001e;
  
  /**
   * Last of the capital-initial names. about follows at 0x7f0a0023 because upper-case letters
   * (codes 65–90) sort before lower-case ones (97–122), which is why the capital-initial names all
   * sit at the head of the list. The similar tv_UsedTraffic much further down is a separate field
   * with the value 0x7f0a07fe.
   */
  public static final int UsedTrafficValue = 0x7f0a0020;
  
  public static final int about = 0x7f0a0023;
  
  public static final int accelerate = 0x7f0a0024;
  
  public static final int acceleration_reminder = 0x7f0a0025;
  
  public static final int acceleration_reminder_lock = 0x7f0a0026;
  
  public static final int acceleration_reminder_over = 0x7f0a0027;
  
  public static final int accessibility_action_clickable_span = 0x7f0a0028;
  
  /**
   * Start of a run of 32 fields, _0 through _31, that sort as text rather than by number. _0 holds
   * 0x7f0a0029, and the run is traced on the lines that follow.
   */
  public static final int accessibility_custom_action_0 = 0x7f0a0029;
  
  /**
   * One above _0, at 0x7f0a002a. This is the last place where the name suffix matches the offset
   * from _0, because the next value goes to _10, not _2.
   */
  public static final int accessibility_custom_action_1 = 0x7f0a002a;
  
  /**
   * Takes 0x7f0a002b because names compare character by character, and '1' followed by '0' sorts
   * before '2'. _10 through _19 fill 0x7f0a002b through 0x7f0a0034 before _2 appears.
   */
  public static final int accessibility_custom_action_10 = 0x7f0a002b;
  
  public static final int accessibility_custom_action_11 = 0x7f0a002c;
  
  public static final int accessibility_custom_action_12 = 0x7f0a002d;
  
  public static final int accessibility_custom_action_13 = 0x7f0a002e;
  
  public static final int accessibility_custom_action_14 = 0x7f0a002f;
  
  public static final int accessibility_custom_action_15 = 0x7f0a0030;
  
  public static final int accessibility_custom_action_16 = 0x7f0a0031;
  
  public static final int accessibility_custom_action_17 = 0x7f0a0032;
  
  public static final int accessibility_custom_action_18 = 0x7f0a0033;
  
  public static final int accessibility_custom_action_19 = 0x7f0a0034;
  
  /**
   * Holds 0x7f0a0035, twelve above _0 rather than two, because the ten names _10 to _19 sort ahead
   * of it. Computing 0x7f0a0029 + 2 would land on _10 instead.
   */
  public static final int accessibility_custom_action_2 = 0x7f0a0035;
  
  /**
   * _20 through _29 occupy 0x7f0a0036 through 0x7f0a003f, directly after _2, for the same textual
   * reason that _10 to _19 follow _1.
   */
  public static final int accessibility_custom_action_20 = 0x7f0a0036;
  
  public static final int accessibility_custom_action_21 = 0x7f0a0037;
  
  public static final int accessibility_custom_action_22 = 0x7f0a0038;
  
  public static final int accessibility_custom_action_23 = 0x7f0a0039;
  
  public static final int accessibility_custom_action_24 = 0x7f0a003a;
  
  public static final int accessibility_custom_action_25 = 0x7f0a003b;
  
  public static final int accessibility_custom_action_26 = 0x7f0a003c;
  
  public static final int accessibility_custom_action_27 = 0x7f0a003d;
  
  public static final int accessibility_custom_action_28 = 0x7f0a003e;
  
  public static final int accessibility_custom_action_29 = 0x7f0a003f;
  
  /**
   * Lands at 0x7f0a0040, after the ten _2x names. _30 and _31 then take 0x7f0a0041 and 0x7f0a0042.
   */
  public static final int accessibility_custom_action_3 = 0x7f0a0040;
  
  public static final int accessibility_custom_action_30 = 0x7f0a0041;
  
  public static final int accessibility_custom_action_31 = 0x7f0a0042;
  
  /**
   * _4 through _9 take 0x7f0a0043 through 0x7f0a0048, one value each, because no longer name in
   * this run starts with those digits. The 32 fields fill 0x7f0a0029–0x7f0a0048 with no hole, yet
   * 0x7f0a0029 + N gives the matching field only for N = 0 and N = 1. Every N from 2 to 31 maps to
   * a different field (N = 10 gives 0x7f0a0033, which is _18), so a table from index to id has to
   * name each field.
   */
  public static final int accessibility_custom_action_4 = 0x7f0a0043;
  
  public static final int accessibility_custom_action_5 = 0x7f0a0044;
  
  public static final int accessibility_custom_action_6 = 0x7f0a0045;
  
  public static final int accessibility_custom_action_7 = 0x7f0a0046;
  
  public static final int accessibility_custom_action_8 = 0x7f0a0047;
  
  /**
   * Holds 0x7f0a0048, the top of the run. account_arrow_2 continues at 0x7f0a0049 because "acco"
   * sorts after "acce".
   */
  public static final int accessibility_custom_action_9 = 0x7f0a0048;
  
  public static final int account_arrow_2 = 0x7f0a0049;
  
  public static final int account_feild_1 = 0x7f0a004a;
  
  public static final int account_feild_2 = 0x7f0a004b;
  
  public static final int account_icon = 0x7f0a004c;
  
  public static final int account_item_1 = 0x7f0a004d;
  
  public static final int account_item_2 = 0x7f0a004e;
  
  public static final int account_layout = 0x7f0a004f;
  
  public static final int action = 0x7f0a0050;
  
  /**
   * action0 (0x7f0a0051) sorts before actionDown (0x7f0a0052) because the digit '0' (48) is below
   * 'D' (68).
   */
  public static final int action0 = 0x7f0a0051;
  
  public static final int actionDown = 0x7f0a0052;
  
  public static final int actionDownUp = 0x7f0a0053;
  
  /**
   * actionUp holds 0x7f0a0054 and action_bar follows at 0x7f0a0055 because '_' (95) sorts after
   * 'U' (85). All the action_ names therefore come after the camel-case action names, not among
   * them.
   */
  public static final int actionUp = 0x7f0a0054;
  
  public static final int action_bar = 0x7f0a0055;
  
  public static final int action_bar_activity_content = 0x7f0a0056;
  
  public static final int action_bar_container = 0x7f0a0057;
  
  public static final int action_bar_root = 0x7f0a0058;
  
  public static final int action_bar_spinner = 0x7f0a0059;
  
  public static final int action_bar_subtitle = 0x7f0a005a;
  
  public static final int action_bar_title = 0x7f0a005b;
  
  public static final int action_container = 0x7f0a005c;
  
  public static final int action_context_bar = 0x7f0a005d;
  
  public static final int action_divider = 0x7f0a005e;
  
  public static final int action_image = 0x7f0a0060;
  
  public static final int action_menu_divider = 0x7f0a0061;
  
  public static final int action_menu_presenter = 0x7f0a0062;
  
  public static final int action_mode_bar = 0x7f0a0063;
  
  public static final int action_mode_bar_stub = 0x7f0a0064;
  
  public static final int action_mode_close_button = 0x7f0a0065;
  
  public static final int action_text = 0x7f0a0067;
  
  public static final int actionbar_title = 0x7f0a0068;
  
  public static final int actions = 0x7f0a0069;
  
  public static final int activity_chooser_view_content = 0x7f0a006a;
  
  public static final int ad_layout = 0x7f0a0070;
  
  public static final int ad_rl = 0x7f0a0073;
  
  public static final int ad_view = 0x7f0a0076;
  
  public static final int adb_debug = 0x7f0a0078;
  
  public static final int add = 0x7f0a0079;
  
  public static final int add_icon = 0x7f0a007a;
  
  public static final int add_iv = 0x7f0a007b;
  
  public static final int add_to_speed = 0x7f0a007c;
  
  public static final int add_to_speed_tip = 0x7f0a007d;
  
  public static final int add_to_speed_tip_close = 0x7f0a007e;
  
  public static final int adjust_height = 0x7f0a007f;
  
  public static final int adjust_width = 0x7f0a0080;
  
  public static final int adv_pager = 0x7f0a0081;
  
  public static final int advanced_can_be = 0x7f0a0082;
  
  public static final int advanced_enable = 0x7f0a0083;
  
  public static final int advanced_mb_text = 0x7f0a0084;
  
  public static final int album_bg = 0x7f0a0085;
  
  public static final int album_grid_view = 0x7f0a0086;
  
  public static final int alertTitle = 0x7f0a0087;
  
  public static final int aligned = 0x7f0a0088;
  
  public static final int all = 0x7f0a0089;
  
  public static final int allStates = 0x7f0a008a;
  
  public static final int always = 0x7f0a008b;
  
  public static final int animateToEnd = 0x7f0a008c;
  
  public static final int animateToStart = 0x7f0a008d;
  
  public static final int antiClockwise = 0x7f0a008e;
  
  public static final int anticipate = 0x7f0a008f;
  
  public static final int apk_number = 0x7f0a0091;
  
  public static final int apk_size = 0x7f0a0092;
  
  public static final int app_boost_enable = 0x7f0a0094;
  
  public static final int app_icon = 0x7f0a0095;
  
  public static final int app_info = 0x7f0a0096;
  
  public static final int app_manage_layout = 0x7f0a0097;
  
  public static final int app_name = 0x7f0a0098;
  
  public static final int app_num = 0x7f0a0099;
  
  public static final int app_size = 0x7f0a009a;
  
  public static final int app_title = 0x7f0a009b;
  
  public static final int app_ver = 0x7f0a009c;
  
  public static final int app_version = 0x7f0a009d;
  
  /**
   * appsLv (0x7f0a009f) comes before apps_container (0x7f0a00a1) because 'L' (76) sorts below '_'
   * (95). The same rule places checkBox before check_zone and checkbox after it.
   */
  public static final int appsLv = 0x7f0a009f;
  
  public static final int apps_container = 0x7f0a00a1;
  
  public static final int apps_number = 0x7f0a00a6;
  
  public static final int arc = 0x7f0a00a8;
  
  public static final int asConfigured = 0x7f0a00a9;
  
  public static final int asset_grid = 0x7f0a00aa;
  
  public static final int async = 0x7f0a00ab;
  
  public static final int audio = 0x7f0a00ac;
  
  public static final int audio_lay = 0x7f0a00ad;
  
  public static final int auto = 0x7f0a00ae;
  
  public static final int autoComplete = 0x7f0a00af;
  
  public static final int autoCompleteToEnd = 0x7f0a00b0;
  
  public static final int autoCompleteToStart = 0x7f0a00b1;
  
  public static final int auto_focus = 0x7f0a00b3;
  
  public static final int automatic = 0x7f0a00b4;
  
  public static final int available_space = 0x7f0a00b5;
  
  public static final int avatar = 0x7f0a00b6;
  
  public static final int background = 0x7f0a00b8;
  
  public static final int banner = 0x7f0a00b9;
  
  public static final int barrier = 0x7f0a00bb;
  
  public static final int base_layout = 0x7f0a00bc;
  
  public static final int baseline = 0x7f0a00bd;
  
  public static final int beetalk_lay = 0x7f0a00be;
  
  public static final int bestChoice = 0x7f0a00c1;
  
  public static final int blocking = 0x7f0a00c2;
  
  public static final int body_layout = 0x7f0a00c3;
  
  public static final int boost_tip_tv = 0x7f0a00c4;
  
  public static final int border = 0x7f0a00c5;
  
  public static final int bottom = 0x7f0a00c7;
  
  public static final int bottom_bar = 0x7f0a00c8;
  
  public static final int bottom_layout = 0x7f0a00c9;
  
  public static final int bottom_line = 0x7f0a00ca;
  
  public static final int bottom_sheet_background = 0x7f0a00cb;
  
  public static final int bottom_tip = 0x7f0a00cc;
  
  public static final int bounce = 0x7f0a00cd;
  
  public static final int breadcrumb_text = 0x7f0a00d1;
  
  public static final int browser_actions_header_text = 0x7f0a00d2;
  
  public static final int browser_actions_menu_item_icon = 0x7f0a00d3;
  
  public static final int browser_actions_menu_item_text = 0x7f0a00d4;
  
  public static final int browser_actions_menu_items = 0x7f0a00d5;
  
  public static final int browser_actions_menu_view = 0x7f0a00d6;
  
  public static final int btn = 0x7f0a00d7;
  
  public static final int btn_appsboost_set = 0x7f0a00e9;
  
  public static final int btn_appslock_add = 0x7f0a00ea;
  
  public static final int btn_appslock_hint = 0x7f0a00eb;
  
  public static final int btn_clean = 0x7f0a00f1;
  
  public static final int btn_clear_other_cache = 0x7f0a00f2;
  
  public static final int btn_container = 0x7f0a00f4;
  
  public static final int btn_fan_cancel = 0x7f0a00ff;
  
  public static final int btn_fan_confirm = 0x7f0a0100;
  
  public static final int btn_find_passwd = 0x7f0a0101;
  
  public static final int btn_guide_done = 0x7f0a0104;
  
  public static final int btn_opt_action = 0x7f0a010b;
  
  public static final int btn_optimize_done = 0x7f0a010c;
  
  public static final int btn_qrcode_ok = 0x7f0a0111;
  
  public static final int btn_restore = 0x7f0a0115;
  
  public static final int btn_save = 0x7f0a0118;
  
  public static final int btn_save_more = 0x7f0a0119;
  
  public static final int btn_uninstall = 0x7f0a0122;
  
  public static final int button = 0x7f0a0126;
  
  public static final int buttonLogout = 0x7f0a0129;
  
  public static final int buttonPanel = 0x7f0a012a;
  
  public static final int buttonUpdateStatus = 0x7f0a012b;
  
  public static final int button_background_holder = 0x7f0a012c;
  
  public static final int button_background_shape = 0x7f0a012d;
  
  public static final int button_clear = 0x7f0a012e;
  
  public static final int button_done = 0x7f0a012f;
  
  public static final int button_stop = 0x7f0a0130;
  
  public static final int callMeasure = 0x7f0a0132;
  
  /**
   * cancel_action, cancel_btn and cancel_button hold the neighbouring values 0x7f0a0137,
   * 0x7f0a0138 and 0x7f0a0139. Writing cancel_btn where cancel_button is meant compiles and
   * returns an id that is off by one.
   */
  public static final int cancel_action = 0x7f0a0137;
  
  public static final int cancel_btn = 0x7f0a0138;
  
  public static final int cancel_button = 0x7f0a0139;
  
  public static final int cap_view = 0x7f0a013a;
  
  public static final int carryVelocity = 0x7f0a013c;
  
  public static final int catStatsRowBar = 0x7f0a013d;
  
  public static final int catStatsRowBar2 = 0x7f0a013e;
  
  public static final int catStatsRowLay = 0x7f0a013f;
  
  public static final int category_img_bg = 0x7f0a0140;
  
  public static final int category_img_select = 0x7f0a0141;
  
  public static final int center = 0x7f0a014a;
  
  public static final int centerCrop = 0x7f0a014b;
  
  public static final int chain = 0x7f0a014e;
  
  public static final int chains = 0x7f0a014f;
  
  public static final int change_password = 0x7f0a0150;
  
  public static final int check = 0x7f0a0151;
  
  /**
   * checkBox is 0x7f0a0152, and the all-lower-case checkbox is 0x7f0a0155, with check_zone
   * (0x7f0a0154) between them. Mixing up the capital B gives an id three higher or lower.
   */
  public static final int checkBox = 0x7f0a0152;
  
  public static final int check_zone = 0x7f0a0154;
  
  /**
   * Lower-case twin of checkBox. It sorts after check_zone because 'b' (98) is above '_' (95),
   * while 'B' (66) is below it.
   */
  public static final int checkbox = 0x7f0a0155;
  
  public static final int checked = 0x7f0a0156;
  
  public static final int child_flag = 0x7f0a0158;
  
  public static final int child_property = 0x7f0a0159;
  
  public static final int child_size = 0x7f0a015a;
  
  public static final int childto = 0x7f0a015b;
  
  public static final int chip = 0x7f0a015c;
  
  public static final int chip1 = 0x7f0a015d;
  
  public static final int chip2 = 0x7f0a015e;
  
  public static final int chip3 = 0x7f0a015f;
  
  public static final int chip_group = 0x7f0a0160;
  
  public static final int chk_runing_app = 0x7f0a0161;
  
  public static final int chronometer = 0x7f0a0162;
  
  public static final int circle = 0x7f0a0163;
  
  public static final int circle_bg = 0x7f0a0165;
  
  public static final int circle_center = 0x7f0a0166;
  
  public static final int circle_layout = 0x7f0a0167;
  
  public static final int clean_icon = 0x7f0a017c;
  
  public static final int clean_text = 0x7f0a017d;
  
  public static final int clear_text = 0x7f0a017f;
  
  public static final int click_all_button = 0x7f0a0180;
  
  public static final int clockwise = 0x7f0a0185;
  
  public static final int close = 0x7f0a0186;
  
  public static final int close_icon = 0x7f0a0187;
  
  public static final int closest = 0x7f0a0188;
  
  public static final int collapse_ico = 0x7f0a018b;
  
  /**
   * confirm, confirm_btn and confirm_button take 0x7f0a018d, 0x7f0a018e and 0x7f0a018f. Like the
   * cancel group, they are three separate ids that differ by one.
   */
  public static final int confirm = 0x7f0a018d;
  
  public static final int confirm_btn = 0x7f0a018e;
  
  public static final int confirm_button = 0x7f0a018f;
  
  public static final int confirm_new_passwd = 0x7f0a0190;
  
  public static final int connect_anim = 0x7f0a0191;
  
  public static final int connect_hint = 0x7f0a0192;
  
  public static final int connect_image = 0x7f0a0193;
  
  public static final int connect_tip = 0x7f0a0194;
  
  public static final int connect_verify = 0x7f0a0195;
  
  public static final int connectedusb_icon = 0x7f0a0196;
  
  public static final int constraint = 0x7f0a019b;
  
  public static final int contacts = 0x7f0a019c;
  
  public static final int contacts_lay = 0x7f0a019d;
  
  public static final int container = 0x7f0a019e;
  
  public static final int content = 0x7f0a019f;
  
  public static final int contentPanel = 0x7f0a01a0;
  
  public static final int contiguous = 0x7f0a01a2;
  
  public static final int continuousVelocity = 0x7f0a01a3;
  
  public static final int coordinator = 0x7f0a01a4;
  
  public static final int cos = 0x7f0a01a5;
  
  public static final int counterclockwise = 0x7f0a01a6;
  
  public static final int cp_main_disk = 0x7f0a01a7;
  
  public static final int cp_main_ram = 0x7f0a01a8;
  
  public static final int currentState = 0x7f0a01aa;
  
  public static final int current_item_title = 0x7f0a01ab;
  
  public static final int custom = 0x7f0a01ac;
  
  public static final int customPanel = 0x7f0a01ad;
  
  public static final int custom_toolbar = 0x7f0a01ae;
  
  public static final int cut = 0x7f0a01b1;
  
  public static final int cv_progress = 0x7f0a01b4;
  
  public static final int dark = 0x7f0a01b6;
  
  public static final int dataplanValue = 0x7f0a01b8;
  
  public static final int date_picker_actions = 0x7f0a01b9;
  
  public static final int decelerate = 0x7f0a01bb;
  
  public static final int decelerateAndComplete = 0x7f0a01bc;
  
  /**
   * decode (0x7f0a01bd), decode_failed and decode_succeeded are distinct from the longer-prefixed
   * fields near the end of the class that end in the same words and hold 0x7f0a09cc–0x7f0a09ce.
   */
  public static final int decode = 0x7f0a01bd;
  
  public static final int decode_failed = 0x7f0a01be;
  
  public static final int decode_succeeded = 0x7f0a01bf;
  
  public static final int decor_content_parent = 0x7f0a01c0;
  
  public static final int deep_clean_clear_layout = 0x7f0a01c1;
  
  public static final int deep_clean_scan_layout = 0x7f0a01c2;
  
  public static final int default_activity_button = 0x7f0a01c3;
  
  public static final int delete_all = 0x7f0a01c4;
  
  public static final int delete_game_icon = 0x7f0a01c6;
  
  public static final int delete_icon = 0x7f0a01c7;
  
  public static final int deltaRelative = 0x7f0a01cc;
  
  public static final int desc_lay = 0x7f0a01ce;
  
  public static final int description = 0x7f0a01cf;
  
  public static final int design_bottom_sheet = 0x7f0a01d0;
  
  public static final int design_menu_item_action_area = 0x7f0a01d1;
  
  public static final int design_menu_item_action_area_stub = 0x7f0a01d2;
  
  public static final int design_menu_item_text = 0x7f0a01d3;
  
  public static final int design_navigation_view = 0x7f0a01d4;
  
  public static final int deskpop_bg = 0x7f0a01d5;
  
  public static final int deskpop_loaded_layout = 0x7f0a01d6;
  
  public static final int deskpop_loading = 0x7f0a01d7;
  
  public static final int deskpop_loading_layout = 0x7f0a01d8;
  
  public static final int deskpop_m = 0x7f0a01d9;
  
  public static final int deskpop_text = 0x7f0a01da;
  
  public static final int development_options = 0x7f0a01db;
  
  public static final int dialog_btn_cancel = 0x7f0a01dd;
  
  /**
   * dialog_btn_ok is 0x7f0a01de, while dialog_ok is 0x7f0a01ee, sixteen values higher. The two
   * names sort apart because "dialog_b" and "dialog_o" diverge at the eighth character.
   */
  public static final int dialog_btn_ok = 0x7f0a01de;
  
  public static final int dialog_button = 0x7f0a01df;
  
  public static final int dialog_cancel = 0x7f0a01e0;
  
  public static final int dialog_content = 0x7f0a01e3;
  
  public static final int dialog_img = 0x7f0a01e7;
  
  public static final int dialog_iv_title = 0x7f0a01e9;
  
  public static final int dialog_known_button = 0x7f0a01ea;
  
  public static final int dialog_layout = 0x7f0a01eb;
  
  public static final int dialog_ok = 0x7f0a01ee;
  
  public static final int dialog_prompt = 0x7f0a01ef;
  
  public static final int dialog_title = 0x7f0a01f1;
  
  public static final int dialog_title_textview = 0x7f0a01f2;
  
  public static final int dialog_tv_info = 0x7f0a01f5;
  
  public static final int dialog_tv_title = 0x7f0a01f6;
  
  public static final int dialog_txt = 0x7f0a01f7;
  
  public static final int dialog_view = 0x7f0a01f8;
  
  public static final int disconnect = 0x7f0a0200;
  
  public static final int disjoint = 0x7f0a0201;
  
  public static final int divider = 0x7f0a0202;
  
  public static final int doc_icon = 0x7f0a0204;
  
  public static final int doc_name = 0x7f0a0205;
  
  public static final int doc_size = 0x7f0a0206;
  
  public static final int down = 0x7f0a0207;
  
  public static final int dragAnticlockwise = 0x7f0a0209;
  
  public static final int dragClockwise = 0x7f0a020a;
  
  public static final int dragDown = 0x7f0a020b;
  
  public static final int dragEnd = 0x7f0a020c;
  
  public static final int dragLeft = 0x7f0a020d;
  
  public static final int dragRight = 0x7f0a020e;
  
  public static final int dragStart = 0x7f0a020f;
  
  public static final int dragUp = 0x7f0a0210;
  
  public static final int drawer_layout = 0x7f0a0216;
  
  public static final int dropdown_menu = 0x7f0a0217;
  
  public static final int earse_button = 0x7f0a0218;
  
  public static final int easeIn = 0x7f0a0219;
  
  public static final int easeInOut = 0x7f0a021a;
  
  public static final int easeOut = 0x7f0a021b;
  
  /**
   * east (0x7f0a021c), north (0x7f0a0598), south (0x7f0a0742) and west (0x7f0a09a5) are scattered
   * across the list by their names. No arithmetic links one of them to another.
   */
  public static final int east = 0x7f0a021c;
  
  public static final int edit = 0x7f0a021d;
  
  public static final int editTextStatus = 0x7f0a0222;
  
  public static final int edit_query = 0x7f0a0223;
  
  public static final int elastic = 0x7f0a022a;
  
  public static final int email = 0x7f0a022b;
  
  public static final int empty = 0x7f0a022d;
  
  public static final int empty_info = 0x7f0a022e;
  
  public static final int empty_state = 0x7f0a022f;
  
  public static final int empty_state_img = 0x7f0a0230;
  
  public static final int empty_text_info = 0x7f0a0231;
  
  public static final int enable = 0x7f0a0232;
  
  public static final int end = 0x7f0a0233;
  
  public static final int endToStart = 0x7f0a0234;
  
  public static final int end_padder = 0x7f0a0235;
  
  public static final int erase_content_lay = 0x7f0a0238;
  
  public static final int erase_tip_lay = 0x7f0a0239;
  
  public static final int et_appslock_answer = 0x7f0a023c;
  
  public static final int et_dialog_email = 0x7f0a023f;
  
  /**
   * Declared blank; the static block at the end gives it 0x7f0a024d. A blank final is not a
   * constant variable, so it cannot be a switch case label, and other classes read it from this
   * class at run time. That first read triggers class initialization, so readers see the assigned
   * value, not the default 0.
   */
  public static final int exo_ad_overlay;
  
  public static final int exo_artwork;
  
  /**
   * Unlike its blank neighbours, this field has an initializer, so it is a compile-time constant
   * that readers copy into their own code. If its value changes, classes compiled earlier keep the
   * old number until they are recompiled; the blank exo_ fields pick up a change without that.
   */
  public static final int exo_audio_track = 0x7f0a024f;
  
  /**
   * Gets 0x7f0a0250 from the static block, right after exo_audio_track's 0x7f0a024f. The blank and
   * initialized exo_ fields interleave in a single rising run of values.
   */
  public static final int exo_basic_controls;
  
  public static final int exo_bottom_bar;
  
  public static final int exo_buffering;
  
  public static final int exo_center_controls;
  
  /**
   * Initialized to 0x7f0a0254, between the blank exo_center_controls (0x7f0a0253) and
   * exo_content_frame (0x7f0a0255). This one can appear in a switch case, but its neighbours
   * cannot.
   */
  public static final int exo_check = 0x7f0a0254;
  
  public static final int exo_content_frame;
  
  public static final int exo_controller;
  
  public static final int exo_controller_placeholder;
  
  public static final int exo_controls_background;
  
  /**
   * Initialized to 0x7f0a0259, between the blank exo_controls_background (0x7f0a0258) and
   * exo_error_message (0x7f0a025a).
   */
  public static final int exo_duration = 0x7f0a0259;
  
  public static final int exo_error_message;
  
  public static final int exo_extra_controls;
  
  public static final int exo_extra_controls_scroll_view;
  
  public static final int exo_ffwd;
  
  public static final int exo_ffwd_with_amount;
  
  /**
   * Initialized to 0x7f0a025f, one above the blank exo_ffwd_with_amount (0x7f0a025e) and one below
   * the blank exo_iv_back (0x7f0a0261 comes after exo_icon at 0x7f0a0260).
   */
  public static final int exo_fullscreen = 0x7f0a025f;
  
  public static final int exo_icon = 0x7f0a0260;
  
  public static final int exo_iv_back;
  
  public static final int exo_iv_share;
  
  public static final int exo_main_text = 0x7f0a0263;
  
  public static final int exo_minimal_controls;
  
  public static final int exo_minimal_fullscreen = 0x7f0a0265;
  
  public static final int exo_next;
  
  public static final int exo_overflow_hide;
  
  public static final int exo_overflow_show;
  
  public static final int exo_overlay;
  
  /**
   * exo_pause through exo_position hold the consecutive constant values 0x7f0a026a–0x7f0a026e, so
   * all five can be switch case labels. exo_prev, the next value 0x7f0a026f, cannot.
   */
  public static final int exo_pause = 0x7f0a026a;
  
  public static final int exo_play = 0x7f0a026b;
  
  public static final int exo_play_pause = 0x7f0a026c;
  
  public static final int exo_playback_speed = 0x7f0a026d;
  
  public static final int exo_position = 0x7f0a026e;
  
  /**
   * Blank, assigned 0x7f0a026f in the static block. A comparison such as id == R$id.exo_prev works
   * the same as for initialized fields; only use as a case label or in another constant expression
   * is ruled out.
   */
  public static final int exo_prev;
  
  public static final int exo_progress;
  
  public static final int exo_progress_placeholder = 0x7f0a0271;
  
  public static final int exo_repeat_toggle = 0x7f0a0272;
  
  public static final int exo_rew;
  
  public static final int exo_rew_with_amount;
  
  public static final int exo_settings = 0x7f0a0275;
  
  public static final int exo_settings_listview = 0x7f0a0276;
  
  public static final int exo_shuffle = 0x7f0a0277;
  
  /**
   * Blank; the static block assigns 0x7f0a0278, between exo_shuffle (0x7f0a0277) and exo_sub_text
   * (0x7f0a0279).
   */
  public static final int exo_shutter;
  
  public static final int exo_sub_text = 0x7f0a0279;
  
  public static final int exo_subtitle = 0x7f0a027a;
  
  public static final int exo_subtitles;
  
  public static final int exo_text = 0x7f0a027c;
  
  /**
   * Blank; it gets 0x7f0a027d, the highest value in the blank group, between exo_text (0x7f0a027c)
   * and exo_track_selection_view (0x7f0a027e).
   */
  public static final int exo_time;
  
  public static final int exo_track_selection_view = 0x7f0a027e;
  
  public static final int exo_vr = 0x7f0a027f;
  
  /**
   * Resumes at 0x7f0a0280, right after exo_vr (0x7f0a027f). The exo_ block ends here because "exo"
   * sorts before "exp" ('o' precedes 'p').
   */
  public static final int expand_activities_button = 0x7f0a0280;
  
  public static final int expand_into_media_detail = 0x7f0a0281;
  
  public static final int expandable_list_view = 0x7f0a0282;
  
  public static final int expanded_menu = 0x7f0a0283;
  
  public static final int fab_expand_menu_button = 0x7f0a0286;
  
  public static final int fab_label = 0x7f0a0287;
  
  public static final int fab_transfer_create = 0x7f0a0288;
  
  public static final int fab_transfer_join = 0x7f0a0289;
  
  public static final int fab_transfer_menu = 0x7f0a028a;
  
  public static final int facebook = 0x7f0a028b;
  
  public static final int facebook_iv = 0x7f0a028c;
  
  public static final int fade = 0x7f0a028d;
  
  public static final int fan_layout = 0x7f0a028e;
  
  public static final int favorites = 0x7f0a028f;
  
  public static final int field_edit = 0x7f0a0290;
  
  public static final int field_type = 0x7f0a0291;
  
  public static final int file_count = 0x7f0a0292;
  
  public static final int file_image = 0x7f0a0293;
  
  public static final int file_image_frame = 0x7f0a0294;
  
  public static final int file_info_layout = 0x7f0a0295;
  
  public static final int file_list = 0x7f0a0296;
  
  public static final int file_name = 0x7f0a0297;
  
  public static final int file_size = 0x7f0a0298;
  
  public static final int fill = 0x7f0a0299;
  
  public static final int filled = 0x7f0a02a0;
  
  public static final int fingerprint_description = 0x7f0a02a3;
  
  public static final int fingerprint_error = 0x7f0a02a4;
  
  public static final int fingerprint_icon = 0x7f0a02a5;
  
  public static final int fingerprint_subtitle = 0x7f0a02a6;
  
  public static final int first_name = 0x7f0a02a8;
  
  public static final int fit = 0x7f0a02a9;
  
  public static final int fitCenter = 0x7f0a02aa;
  
  public static final int fitXY = 0x7f0a02ae;
  
  public static final int fixed = 0x7f0a02af;
  
  public static final int fixed_height = 0x7f0a02b0;
  
  public static final int fixed_width = 0x7f0a02b1;
  
  public static final int fl_category_img_select = 0x7f0a02b3;
  
  public static final int flip = 0x7f0a02bb;
  
  public static final int float_enable = 0x7f0a02bc;
  
  public static final int floating = 0x7f0a02bd;
  
  public static final int folder = 0x7f0a02c6;
  
  public static final int folder_grid_view = 0x7f0a02c7;
  
  public static final int forever = 0x7f0a02c9;
  
  public static final int fragment_body = 0x7f0a02cb;
  
  public static final int fragment_container_view_tag = 0x7f0a02cd;
  
  public static final int fragment_norecords = 0x7f0a02ce;
  
  public static final int fragment_uninstall_app_lin = 0x7f0a02cf;
  
  public static final int frost = 0x7f0a02d5;
  
  public static final int gallery_img = 0x7f0a02d6;
  
  public static final int gallery_img_playtag = 0x7f0a02d7;
  
  public static final int gallery_title = 0x7f0a02d8;
  
  public static final int game_add_speed_listview = 0x7f0a02d9;
  
  public static final int game_bottom_relayout = 0x7f0a02da;
  
  public static final int game_center_relayout = 0x7f0a02db;
  
  public static final int game_frame_layout = 0x7f0a02dc;
  
  public static final int game_grid_icon = 0x7f0a02dd;
  
  public static final int game_grid_rela = 0x7f0a02de;
  
  public static final int game_grid_text = 0x7f0a02df;
  
  public static final int game_main_layout = 0x7f0a02e0;
  
  public static final int game_not_fond_icon = 0x7f0a02e1;
  
  public static final int game_scaned_rela = 0x7f0a02e2;
  
  public static final int game_scaned_text = 0x7f0a02e3;
  
  public static final int game_scanning_bg = 0x7f0a02e4;
  
  public static final int game_scanning_rela = 0x7f0a02e5;
  
  public static final int game_speed_gridview = 0x7f0a02e6;
  
  public static final int game_speed_icon = 0x7f0a02e7;
  
  public static final int game_speed_up_button = 0x7f0a02e8;
  
  public static final int game_speed_up_text = 0x7f0a02e9;
  
  public static final int ghost_view = 0x7f0a02ea;
  
  public static final int ghost_view_holder = 0x7f0a02eb;
  
  public static final int gif = 0x7f0a02ec;
  
  public static final int glide_custom_view_target_tag = 0x7f0a02ef;
  
  public static final int gone = 0x7f0a02f0;
  
  public static final int gridView = 0x7f0a02f3;
  
  public static final int grid_game_item = 0x7f0a02f4;
  
  public static final int grid_item_icon = 0x7f0a02f5;
  
  public static final int grid_item_label = 0x7f0a02f6;
  
  public static final int grid_list_data = 0x7f0a02f7;
  
  public static final int groupIcon = 0x7f0a02f8;
  
  public static final int group_divider = 0x7f0a02f9;
  
  public static final int group_flag = 0x7f0a02fa;
  
  public static final int group_line = 0x7f0a02fb;
  
  public static final int group_size = 0x7f0a02fc;
  
  public static final int groupto = 0x7f0a02ff;
  
  public static final int guide_bt_lay = 0x7f0a0300;
  
  public static final int guide_pager = 0x7f0a0301;
  
  public static final int guideline = 0x7f0a0302;
  
  public static final int gv_appsboost_content = 0x7f0a0303;
  
  public static final int gv_appslock_content = 0x7f0a0304;
  
  public static final int gv_dataplan_month = 0x7f0a0305;
  
  public static final int gv_fan_content = 0x7f0a0306;
  
  public static final int gv_pic_main_album = 0x7f0a0307;
  
  public static final int gv_pic_main_folder = 0x7f0a0308;
  
  public static final int gv_videhide_main_album = 0x7f0a0309;
  
  public static final int gv_videhide_main_folder = 0x7f0a030a;
  
  public static final int handle = 0x7f0a030d;
  
  public static final int hardware = 0x7f0a030e;
  
  public static final int header = 0x7f0a0311;
  
  public static final int header_title = 0x7f0a0312;
  
  public static final int home = 0x7f0a0317;
  
  public static final int honorRequest = 0x7f0a0319;
  
  public static final int horizontal = 0x7f0a031a;
  
  public static final int horizontal_only = 0x7f0a031b;
  
  public static final int hp_game_view = 0x7f0a031c;
  
  public static final int hs_scrollview = 0x7f0a031d;
  
  public static final int hsv = 0x7f0a031e;
  
  public static final int ic_spin_left = 0x7f0a0320;
  
  public static final int ic_spin_left_right = 0x7f0a0321;
  
  public static final int ic_spin_right = 0x7f0a0322;
  
  public static final int ic_spin_right_right = 0x7f0a0323;
  
  public static final int icon = 0x7f0a0324;
  
  public static final int icon_bell = 0x7f0a0325;
  
  public static final int icon_carousel1 = 0x7f0a0326;
  
  public static final int icon_carousel2 = 0x7f0a0327;
  
  public static final int icon_error = 0x7f0a0328;
  
  public static final int icon_flipper = 0x7f0a0329;
  
  public static final int icon_group = 0x7f0a032b;
  
  public static final int icon_holder = 0x7f0a032c;
  
  public static final int icon_only = 0x7f0a032d;
  
  public static final int ignore = 0x7f0a0333;
  
  public static final int ignoreRequest = 0x7f0a0334;
  
  public static final int ignore_list = 0x7f0a0335;
  
  public static final int image = 0x7f0a0336;
  
  public static final int image_block = 0x7f0a0339;
  
  public static final int image_view = 0x7f0a033c;
  
  public static final int ime_btn_select = 0x7f0a0341;
  
  public static final int ime_logo = 0x7f0a0342;
  
  public static final int img_1 = 0x7f0a0345;
  
  public static final int img_2 = 0x7f0a0346;
  
  public static final int img_3 = 0x7f0a0347;
  
  public static final int img_block = 0x7f0a0348;
  
  public static final int img_hot = 0x7f0a0349;
  
  public static final int img_mark = 0x7f0a034a;
  
  public static final int img_more = 0x7f0a034b;
  
  public static final int img_wrapper = 0x7f0a034c;
  
  public static final int imgbtn_transfer_apcreate_cancel = 0x7f0a034d;
  
  public static final int imgbtn_transfer_apscan_cancel = 0x7f0a034e;
  
  public static final int imgs_layout = 0x7f0a0350;
  
  public static final int immediateStop = 0x7f0a0352;
  
  public static final int immersion_fits_layout_overlap = 0x7f0a0353;
  
  public static final int immersion_navigation_bar_view = 0x7f0a0354;
  
  public static final int immersion_status_bar_view = 0x7f0a0355;
  
  public static final int include_toolbar = 0x7f0a0357;
  
  public static final int include_toolbar_layout = 0x7f0a0358;
  
  public static final int included = 0x7f0a0359;
  
  public static final int indicator = 0x7f0a035a;
  
  public static final int info = 0x7f0a035b;
  
  public static final int info2 = 0x7f0a035c;
  
  public static final int info_icon = 0x7f0a035d;
  
  public static final int info_list = 0x7f0a035e;
  
  public static final int instagram_lay = 0x7f0a0360;
  
  public static final int installed_app_list = 0x7f0a0361;
  
  public static final int installed_app_list_none = 0x7f0a0362;
  
  public static final int invisible = 0x7f0a0364;
  
  public static final int inward = 0x7f0a0365;
  
  public static final int ip = 0x7f0a0366;
  
  public static final int italic = 0x7f0a0367;
  
  public static final int item1 = 0x7f0a0368;
  
  public static final int item2 = 0x7f0a0369;
  
  public static final int item3 = 0x7f0a036a;
  
  public static final int item4 = 0x7f0a036b;
  
  public static final int item_action = 0x7f0a036c;
  
  public static final int item_check = 0x7f0a0370;
  
  public static final int item_delete = 0x7f0a0371;
  
  public static final int item_touch_helper_previous_elevation = 0x7f0a0375;
  
  public static final int iv_1 = 0x7f0a037d;
  
  public static final int iv_2 = 0x7f0a037e;
  
  public static final int iv_3 = 0x7f0a037f;
  
  public static final int iv_4 = 0x7f0a0380;
  
  public static final int iv_5 = 0x7f0a0381;
  
  public static final int iv_app_icon = 0x7f0a038d;
  
  public static final int iv_appslock_nolocked = 0x7f0a038e;
  
  public static final int iv_appslock_setting_arrow = 0x7f0a038f;
  
  public static final int iv_arrow_icon = 0x7f0a0391;
  
  public static final int iv_backhome = 0x7f0a039a;
  
  public static final int iv_backup_to_pc = 0x7f0a039b;
  
  public static final int iv_block = 0x7f0a039e;
  
  public static final int iv_close_enhance = 0x7f0a03ad;
  
  public static final int iv_contact_select = 0x7f0a03af;
  
  public static final int iv_delete = 0x7f0a03b4;
  
  public static final int iv_droid_eye = 0x7f0a03ba;
  
  public static final int iv_earse_working_done = 0x7f0a03bb;
  
  public static final int iv_earse_working_pb1 = 0x7f0a03bc;
  
  public static final int iv_earse_working_pb2 = 0x7f0a03bd;
  
  public static final int iv_expand = 0x7f0a03c2;
  
  public static final int iv_floatwindow_bubble = 0x7f0a03cb;
  
  public static final int iv_floatwindow_cloud = 0x7f0a03cc;
  
  public static final int iv_floatwindow_default = 0x7f0a03cd;
  
  public static final int iv_floatwindow_doctor = 0x7f0a03ce;
  
  public static final int iv_floatwindow_doctor_bottom = 0x7f0a03cf;
  
  /**
   * iv_floatwindow_drop_1 through _6 are consecutive, 0x7f0a03d0 to 0x7f0a03d5. Because the
   * suffixes are single digits, drop_N equals 0x7f0a03cf + N; for example, N = 4 gives 0x7f0a03d3.
   */
  public static final int iv_floatwindow_drop_1 = 0x7f0a03d0;
  
  public static final int iv_floatwindow_drop_2 = 0x7f0a03d1;
  
  public static final int iv_floatwindow_drop_3 = 0x7f0a03d2;
  
  public static final int iv_floatwindow_drop_4 = 0x7f0a03d3;
  
  public static final int iv_floatwindow_drop_5 = 0x7f0a03d4;
  
  public static final int iv_floatwindow_drop_6 = 0x7f0a03d5;
  
  public static final int iv_floatwindow_jet = 0x7f0a03d6;
  
  public static final int iv_floatwindow_platform = 0x7f0a03d7;
  
  public static final int iv_floatwindow_platform_arrow = 0x7f0a03d8;
  
  public static final int iv_floatwindow_super_doctor = 0x7f0a03d9;
  
  public static final int iv_floatwindow_super_doctor_right = 0x7f0a03da;
  
  public static final int iv_floatwindow_touch = 0x7f0a03db;
  
  public static final int iv_guide_page = 0x7f0a03df;
  
  public static final int iv_home_photoclean = 0x7f0a03e2;
  
  public static final int iv_icon = 0x7f0a03e4;
  
  public static final int iv_icon_bg = 0x7f0a03e5;
  
  public static final int iv_item_applock_icon = 0x7f0a03eb;
  
  public static final int iv_item_applock_locked = 0x7f0a03ec;
  
  public static final int iv_item_applock_recommend = 0x7f0a03ed;
  
  public static final int iv_item_appsboost_main_icon = 0x7f0a03ee;
  
  public static final int iv_item_appsboost_main_set = 0x7f0a03ef;
  
  public static final int iv_item_appsboost_set = 0x7f0a03f0;
  
  public static final int iv_item_appsboost_set_icon = 0x7f0a03f1;
  
  public static final int iv_item_fan_choosed = 0x7f0a03f2;
  
  public static final int iv_item_fan_icon = 0x7f0a03f3;
  
  public static final int iv_item_savespace_hot = 0x7f0a03f5;
  
  public static final int iv_item_savespace_main = 0x7f0a03f6;
  
  public static final int iv_loading = 0x7f0a03fa;
  
  public static final int iv_main_datamonitor = 0x7f0a03fd;
  
  public static final int iv_main_optimize = 0x7f0a03fe;
  
  public static final int iv_menu_line = 0x7f0a0400;
  
  public static final int iv_optimize_share = 0x7f0a0407;
  
  public static final int iv_optimize_tiplight = 0x7f0a0408;
  
  public static final int iv_privacy_applocker = 0x7f0a040e;
  
  public static final int iv_privacy_pichidden = 0x7f0a040f;
  
  public static final int iv_setting = 0x7f0a041f;
  
  public static final int iv_share_app = 0x7f0a0422;
  
  public static final int iv_shortcut_animicon = 0x7f0a0423;
  
  public static final int iv_shortcut_bg = 0x7f0a0424;
  
  public static final int iv_shortcut_progressbar = 0x7f0a0425;
  
  public static final int iv_spacesave_whatspp_icon = 0x7f0a0427;
  
  public static final int iv_task = 0x7f0a0431;
  
  public static final int iv_tips = 0x7f0a0432;
  
  public static final int iv_toast_icon = 0x7f0a0434;
  
  public static final int iv_toast_status = 0x7f0a0435;
  
  public static final int iv_transfer_apcreate_done = 0x7f0a0436;
  
  public static final int iv_transfer_apcreate_mid = 0x7f0a0437;
  
  public static final int iv_transfer_apcreate_out = 0x7f0a0438;
  
  public static final int iv_transfer_apscan_wave = 0x7f0a0439;
  
  public static final int iv_transfer_list_moreoverflow = 0x7f0a043a;
  
  public static final int jumpToEnd = 0x7f0a0445;
  
  public static final int jumpToStart = 0x7f0a0446;
  
  public static final int know = 0x7f0a0448;
  
  public static final int label = 0x7f0a0449;
  
  public static final int labelBackground = 0x7f0a044a;
  
  public static final int labeled = 0x7f0a044b;
  
  public static final int last_name = 0x7f0a044d;
  
  public static final int launch_product_query = 0x7f0a044e;
  
  public static final int lav_loading = 0x7f0a044f;
  
  public static final int layout = 0x7f0a0450;
  
  public static final int layout_about = 0x7f0a0451;
  
  public static final int layout_capture = 0x7f0a0454;
  
  public static final int layout_display = 0x7f0a0455;
  
  public static final int layout_ime = 0x7f0a0458;
  
  public static final int left = 0x7f0a0461;
  
  public static final int leftBottom = 0x7f0a0462;
  
  public static final int leftToRight = 0x7f0a0463;
  
  public static final int leftTop = 0x7f0a0464;
  
  public static final int light = 0x7f0a0467;
  
  public static final int line = 0x7f0a0468;
  
  /**
   * line1 (0x7f0a0469) and line3 (0x7f0a046a) hold adjacent values. The number inside a name says
   * nothing about the value.
   */
  public static final int line1 = 0x7f0a0469;
  
  public static final int line3 = 0x7f0a046a;
  
  public static final int line_lay = 0x7f0a046d;
  
  public static final int line_under_audio = 0x7f0a046e;
  
  public static final int line_under_other = 0x7f0a046f;
  
  public static final int line_under_picture = 0x7f0a0470;
  
  public static final int linear = 0x7f0a0471;
  
  public static final int list = 0x7f0a0473;
  
  public static final int listMode = 0x7f0a0474;
  
  public static final int listView = 0x7f0a0475;
  
  public static final int list_container = 0x7f0a0476;
  
  public static final int list_data = 0x7f0a0477;
  
  public static final int list_frame_add_list = 0x7f0a0478;
  
  public static final int list_frame_close_app = 0x7f0a0479;
  
  public static final int list_item = 0x7f0a047a;
  
  public static final int list_none_img = 0x7f0a047b;
  
  public static final int list_none_text = 0x7f0a047c;
  
  public static final int ll_about_copyright = 0x7f0a0485;
  
  public static final int ll_about_follow = 0x7f0a0486;
  
  public static final int ll_about_logo = 0x7f0a0487;
  
  public static final int ll_appsboost_content = 0x7f0a048b;
  
  public static final int ll_appslock_setting_content = 0x7f0a048c;
  
  public static final int ll_content = 0x7f0a0495;
  
  public static final int ll_datamotior = 0x7f0a0496;
  
  public static final int ll_dataplan_loop = 0x7f0a0497;
  
  public static final int ll_dataplan_start = 0x7f0a0498;
  
  public static final int ll_earse_working_bottom = 0x7f0a049c;
  
  public static final int ll_earse_working_inhand = 0x7f0a049d;
  
  public static final int ll_earse_working_percent = 0x7f0a049e;
  
  public static final int ll_floatwindow_doctor = 0x7f0a04a3;
  
  public static final int ll_home_bottom = 0x7f0a04a8;
  
  public static final int ll_main = 0x7f0a04b1;
  
  public static final int ll_menu_appslock = 0x7f0a04b2;
  
  public static final int ll_menu_bottom = 0x7f0a04b3;
  
  public static final int ll_menu_feedback = 0x7f0a04b4;
  
  public static final int ll_menu_filetransfer = 0x7f0a04b5;
  
  public static final int ll_menu_nearbyshare = 0x7f0a04b6;
  
  public static final int ll_menu_proanswer = 0x7f0a04b7;
  
  public static final int ll_menu_promotion = 0x7f0a04b8;
  
  public static final int ll_menu_quicktoggle = 0x7f0a04b9;
  
  public static final int ll_menu_rateus = 0x7f0a04ba;
  
  public static final int ll_menu_recommand = 0x7f0a04bb;
  
  public static final int ll_menu_safeerase = 0x7f0a04bc;
  
  public static final int ll_menu_savespace = 0x7f0a04bd;
  
  public static final int ll_menu_setting = 0x7f0a04be;
  
  public static final int ll_menu_update = 0x7f0a04bf;
  
  public static final int ll_plan = 0x7f0a04c3;
  
  public static final int ll_privacy_bottom = 0x7f0a04c4;
  
  public static final int ll_privacy_count = 0x7f0a04c5;
  
  public static final int ll_process_toast = 0x7f0a04c6;
  
  public static final int ll_psw_tag = 0x7f0a04c7;
  
  public static final int ll_savespace_content_lay = 0x7f0a04ce;
  
  public static final int ll_savespace_nofile = 0x7f0a04cf;
  
  public static final int ll_sdbg = 0x7f0a04d0;
  
  public static final int ll_select = 0x7f0a04d2;
  
  public static final int ll_shortcut_percent = 0x7f0a04d3;
  
  public static final int ln_lay_dialog = 0x7f0a04e2;
  
  public static final int loadMore = 0x7f0a04e8;
  
  public static final int loading_circle = 0x7f0a04ea;
  
  public static final int loading_image = 0x7f0a04eb;
  
  public static final int loading_tv = 0x7f0a04ee;
  
  public static final int loading_view = 0x7f0a04ef;
  
  public static final int lock_ad_container = 0x7f0a04f0;
  
  public static final int lock_container = 0x7f0a04f1;
  
  public static final int lock_footer_b_left = 0x7f0a04f2;
  
  public static final int lock_footer_b_right = 0x7f0a04f3;
  
  public static final int lock_footer_buttons = 0x7f0a04f4;
  
  public static final int lock_iv_app_icon = 0x7f0a04f5;
  
  public static final int lock_iv_background = 0x7f0a04f6;
  
  public static final int lock_left_panel = 0x7f0a04f7;
  
  public static final int lock_lockview = 0x7f0a04f8;
  
  public static final int lock_right_panel = 0x7f0a04f9;
  
  public static final int lock_root_view = 0x7f0a04fa;
  
  public static final int lock_tv_footer = 0x7f0a04fb;
  
  public static final int lock_tv_password = 0x7f0a04fc;
  
  public static final int lock_tv_title = 0x7f0a04fd;
  
  public static final int lock_twopanes_left_scroller = 0x7f0a04fe;
  
  public static final int lodingCircle = 0x7f0a04ff;
  
  public static final int login_web = 0x7f0a0500;
  
  /**
   * Worked lookup: an id printed as 2131363073 minus 2131361792 leaves 1281 = 0x0501, which
   * matches logo's 0x7f0a0501.
   */
  public static final int logo = 0x7f0a0501;
  
  public static final int lottie_layer_name = 0x7f0a0503;
  
  public static final int lv_appsboost_set = 0x7f0a0506;
  
  public static final int lv_savespace_content = 0x7f0a0507;
  
  public static final int lv_savespace_whatspp = 0x7f0a0508;
  
  public static final int lv_statistics = 0x7f0a0509;
  
  public static final int lv_transfer_contacts = 0x7f0a050a;
  
  public static final int main_ll = 0x7f0a0516;
  
  public static final int manual_add = 0x7f0a0517;
  
  public static final int mask = 0x7f0a0518;
  
  public static final int masked = 0x7f0a0519;
  
  public static final int match_constraint = 0x7f0a051a;
  
  public static final int match_parent = 0x7f0a051b;
  
  public static final int material_clock_display = 0x7f0a051c;
  
  public static final int material_clock_face = 0x7f0a051d;
  
  public static final int material_clock_hand = 0x7f0a051e;
  
  public static final int material_clock_period_am_button = 0x7f0a051f;
  
  public static final int material_clock_period_pm_button = 0x7f0a0520;
  
  public static final int material_clock_period_toggle = 0x7f0a0521;
  
  public static final int material_hour_text_input = 0x7f0a0522;
  
  public static final int material_hour_tv = 0x7f0a0523;
  
  public static final int material_label = 0x7f0a0524;
  
  public static final int material_minute_text_input = 0x7f0a0525;
  
  public static final int material_minute_tv = 0x7f0a0526;
  
  public static final int material_textinput_timepicker = 0x7f0a0527;
  
  public static final int material_timepicker_cancel_button = 0x7f0a0528;
  
  public static final int material_timepicker_container = 0x7f0a0529;
  
  public static final int material_timepicker_edit_text = 0x7f0a052a;
  
  public static final int material_timepicker_mode_button = 0x7f0a052b;
  
  public static final int material_timepicker_ok_button = 0x7f0a052c;
  
  public static final int material_timepicker_view = 0x7f0a052d;
  
  public static final int material_value_index = 0x7f0a052e;
  
  public static final int media_actions = 0x7f0a052f;
  
  public static final int media_cache_size = 0x7f0a0530;
  
  public static final int media_controller_compat_view_tag = 0x7f0a0531;
  
  public static final int media_icon = 0x7f0a0532;
  
  public static final int media_type_ico = 0x7f0a0533;
  
  public static final int media_type_name = 0x7f0a0534;
  
  public static final int menu_appslock_setting = 0x7f0a0536;
  
  public static final int menu_cloudtechad = 0x7f0a0537;
  
  public static final int menu_compress_info = 0x7f0a0538;
  
  public static final int menu_compress_selected = 0x7f0a0539;
  
  public static final int menu_earse_info = 0x7f0a053b;
  
  public static final int menu_earse_selected = 0x7f0a053c;
  
  public static final int menu_filereceive_delete = 0x7f0a053d;
  
  public static final int menu_info = 0x7f0a053e;
  
  public static final int menu_optimize_share = 0x7f0a0541;
  
  public static final int menu_recommend = 0x7f0a0542;
  
  public static final int menu_scan = 0x7f0a0543;
  
  public static final int menu_scan_recommend = 0x7f0a0544;
  
  public static final int menu_scan_tofile = 0x7f0a0545;
  
  public static final int menu_transfer_disconn = 0x7f0a0546;
  
  public static final int menu_uninstaller = 0x7f0a0547;
  
  public static final int menu_user = 0x7f0a0548;
  
  public static final int message = 0x7f0a0549;
  
  public static final int middle = 0x7f0a054a;
  
  public static final int mini = 0x7f0a054b;
  
  public static final int mobileVersion = 0x7f0a054e;
  
  public static final int modified_time = 0x7f0a054f;
  
  public static final int month_grid = 0x7f0a0551;
  
  public static final int month_navigation_bar = 0x7f0a0552;
  
  public static final int month_navigation_fragment_toggle = 0x7f0a0553;
  
  public static final int month_navigation_next = 0x7f0a0554;
  
  public static final int month_navigation_previous = 0x7f0a0555;
  
  public static final int month_title = 0x7f0a0556;
  
  public static final int motion_base = 0x7f0a0557;
  
  public static final int move = 0x7f0a0558;
  
  public static final int msg = 0x7f0a0559;
  
  public static final int mtrl_anchor_parent = 0x7f0a055a;
  
  public static final int mtrl_calendar_day_selector_frame = 0x7f0a055b;
  
  public static final int mtrl_calendar_days_of_week = 0x7f0a055c;
  
  public static final int mtrl_calendar_frame = 0x7f0a055d;
  
  public static final int mtrl_calendar_main_pane = 0x7f0a055e;
  
  public static final int mtrl_calendar_months = 0x7f0a055f;
  
  public static final int mtrl_calendar_selection_frame = 0x7f0a0560;
  
  public static final int mtrl_calendar_text_input_frame = 0x7f0a0561;
  
  public static final int mtrl_calendar_year_selector_frame = 0x7f0a0562;
  
  public static final int mtrl_card_checked_layer_id = 0x7f0a0563;
  
  public static final int mtrl_child_content_container = 0x7f0a0564;
  
  public static final int mtrl_internal_children_alpha_tag = 0x7f0a0565;
  
  public static final int mtrl_motion_snapshot_view = 0x7f0a0566;
  
  public static final int mtrl_picker_fullscreen = 0x7f0a0567;
  
  public static final int mtrl_picker_header = 0x7f0a0568;
  
  public static final int mtrl_picker_header_selection_text = 0x7f0a0569;
  
  public static final int mtrl_picker_header_title_and_selection = 0x7f0a056a;
  
  public static final int mtrl_picker_header_toggle = 0x7f0a056b;
  
  public static final int mtrl_picker_text_input_date = 0x7f0a056c;
  
  public static final int mtrl_picker_text_input_range_end = 0x7f0a056d;
  
  public static final int mtrl_picker_text_input_range_start = 0x7f0a056e;
  
  public static final int mtrl_picker_title_text = 0x7f0a056f;
  
  public static final int mtrl_view_tag_bottom_padding = 0x7f0a0570;
  
  public static final int multiply = 0x7f0a0571;
  
  public static final int nav_controller_view_tag = 0x7f0a0577;
  
  public static final int navigation_bar = 0x7f0a057d;
  
  public static final int navigation_bar_item_icon_view = 0x7f0a057e;
  
  public static final int navigation_bar_item_labels_group = 0x7f0a057f;
  
  public static final int navigation_bar_item_large_label_view = 0x7f0a0580;
  
  public static final int navigation_bar_item_small_label_view = 0x7f0a0581;
  
  public static final int navigation_header_container = 0x7f0a0582;
  
  public static final int negative_btn = 0x7f0a0585;
  
  public static final int neutral_btn = 0x7f0a0586;
  
  public static final int never = 0x7f0a0587;
  
  public static final int neverCompleteToEnd = 0x7f0a0588;
  
  public static final int neverCompleteToStart = 0x7f0a0589;
  
  public static final int new_passwd = 0x7f0a058a;
  
  public static final int nexttime_button = 0x7f0a058b;
  
  public static final int nexttime_layout = 0x7f0a058c;
  
  public static final int nick_name = 0x7f0a058d;
  
  public static final int noState = 0x7f0a058f;
  
  public static final int no_btn = 0x7f0a0590;
  
  public static final int none = 0x7f0a0595;
  
  public static final int normal = 0x7f0a0597;
  
  public static final int north = 0x7f0a0598;
  
  public static final int notification_background = 0x7f0a0599;
  
  public static final int notification_main_column = 0x7f0a059a;
  
  public static final int notification_main_column_container = 0x7f0a059b;
  
  public static final int notify_btn = 0x7f0a059c;
  
  public static final int number = 0x7f0a059f;
  
  /**
   * numlock_b0 through numlock_b9 take 0x7f0a05a0 to 0x7f0a05a9 in digit order, so digit N maps to
   * 0x7f0a05a0 + N (b7 is 0x7f0a05a7). bLeft and bRight follow at 0x7f0a05aa and 0x7f0a05ab
   * because capitals sort after digits.
   */
  public static final int numlock_b0 = 0x7f0a05a0;
  
  public static final int numlock_b1 = 0x7f0a05a1;
  
  public static final int numlock_b2 = 0x7f0a05a2;
  
  public static final int numlock_b3 = 0x7f0a05a3;
  
  public static final int numlock_b4 = 0x7f0a05a4;
  
  public static final int numlock_b5 = 0x7f0a05a5;
  
  public static final int numlock_b6 = 0x7f0a05a6;
  
  public static final int numlock_b7 = 0x7f0a05a7;
  
  public static final int numlock_b8 = 0x7f0a05a8;
  
  public static final int numlock_b9 = 0x7f0a05a9;
  
  public static final int numlock_bLeft = 0x7f0a05aa;
  
  public static final int numlock_bRight = 0x7f0a05ab;
  
  public static final int numsTip = 0x7f0a05ac;
  
  public static final int oauth_webview = 0x7f0a05ad;
  
  public static final int off = 0x7f0a05ae;
  
  public static final int old_passwd = 0x7f0a05af;
  
  public static final int on = 0x7f0a05b0;
  
  public static final int opt_detail = 0x7f0a05b6;
  
  public static final int opt_done_check = 0x7f0a05b7;
  
  public static final int opt_group_name = 0x7f0a05b8;
  
  public static final int opt_group_size = 0x7f0a05b9;
  
  /**
   * opt_item0 to opt_item6 are consecutive, 0x7f0a05ba to 0x7f0a05c0, so opt_itemN equals
   * 0x7f0a05ba + N. opt_item_ico comes next at 0x7f0a05c1 because '_' sorts after every digit.
   */
  public static final int opt_item0 = 0x7f0a05ba;
  
  public static final int opt_item1 = 0x7f0a05bb;
  
  public static final int opt_item2 = 0x7f0a05bc;
  
  public static final int opt_item3 = 0x7f0a05bd;
  
  public static final int opt_item4 = 0x7f0a05be;
  
  public static final int opt_item5 = 0x7f0a05bf;
  
  public static final int opt_item6 = 0x7f0a05c0;
  
  public static final int opt_item_ico = 0x7f0a05c1;
  
  public static final int opt_item_name = 0x7f0a05c2;
  
  public static final int opt_item_size = 0x7f0a05c3;
  
  public static final int opt_result = 0x7f0a05c4;
  
  public static final int other_cache_lay = 0x7f0a05c5;
  
  public static final int other_cache_size = 0x7f0a05c6;
  
  public static final int outline = 0x7f0a05c7;
  
  public static final int outward = 0x7f0a05c8;
  
  public static final int oval = 0x7f0a05c9;
  
  public static final int overshoot = 0x7f0a05ca;
  
  public static final int packed = 0x7f0a05cb;
  
  public static final int page = 0x7f0a05cc;
  
  public static final int pager = 0x7f0a05ce;
  
  public static final int parallax = 0x7f0a05d3;
  
  public static final int parent = 0x7f0a05d4;
  
  public static final int parentPanel = 0x7f0a05d5;
  
  public static final int parentRelative = 0x7f0a05d6;
  
  public static final int parent_matrix = 0x7f0a05d7;
  
  public static final int passwd = 0x7f0a05d8;
  
  public static final int passwordErrorProgressBar = 0x7f0a05d9;
  
  public static final int passwordView = 0x7f0a05da;
  
  public static final int password_toggle = 0x7f0a05db;
  
  public static final int path = 0x7f0a05dc;
  
  public static final int pathRelative = 0x7f0a05dd;
  
  public static final int patternView = 0x7f0a05de;
  
  public static final int percent = 0x7f0a05e2;
  
  public static final int phone_boost_enable = 0x7f0a05e4;
  
  public static final int photo_enable = 0x7f0a05e5;
  
  public static final int pic_count = 0x7f0a05e6;
  
  public static final int pic_item = 0x7f0a05e7;
  
  public static final int picture = 0x7f0a05e8;
  
  public static final int picture_lay = 0x7f0a05ea;
  
  public static final int pin = 0x7f0a05f4;
  
  public static final int pitch_on_iv = 0x7f0a05f6;
  
  public static final int popu_vis = 0x7f0a05fb;
  
  public static final int position = 0x7f0a05fd;
  
  public static final int postLayout = 0x7f0a05fe;
  
  public static final int postive_btn = 0x7f0a05ff;
  
  public static final int preinstalled_ico = 0x7f0a0600;
  
  public static final int preinstalled_moreico = 0x7f0a0601;
  
  public static final int preinstalled_text = 0x7f0a0602;
  
  public static final int preloaded_app_info = 0x7f0a0603;
  
  public static final int preloaded_app_logo = 0x7f0a0604;
  
  public static final int preloaded_app_name = 0x7f0a0605;
  
  public static final int preloaded_app_size = 0x7f0a0606;
  
  public static final int preloaded_apps_layout = 0x7f0a0607;
  
  public static final int preloaded_dialog_cancel = 0x7f0a0608;
  
  public static final int preloaded_dialog_submit = 0x7f0a0609;
  
  public static final int preloaded_icon = 0x7f0a060a;
  
  public static final int preloaded_info_tip1 = 0x7f0a060b;
  
  public static final int preloaded_info_tip2 = 0x7f0a060c;
  
  public static final int preloaded_info_tip3 = 0x7f0a060d;
  
  public static final int preloaded_info_tip4 = 0x7f0a060e;
  
  public static final int preloaded_info_tip4_layout = 0x7f0a060f;
  
  public static final int preloaded_list_item = 0x7f0a0610;
  
  public static final int preloaded_setting_popu_down = 0x7f0a0611;
  
  public static final int preloaded_setting_popu_down_text = 0x7f0a0612;
  
  public static final int preloaded_setting_popu_up = 0x7f0a0613;
  
  public static final int preview_view = 0x7f0a0618;
  
  public static final int pro_am = 0x7f0a0619;
  
  public static final int pro_icon = 0x7f0a061a;
  
  public static final int pro_title = 0x7f0a061b;
  
  public static final int process_foot_button_rel = 0x7f0a061c;
  
  public static final int process_foot_hor_rel = 0x7f0a061d;
  
  public static final int process_list_item = 0x7f0a061e;
  
  public static final int process_toast_img = 0x7f0a061f;
  
  public static final int process_toast_text = 0x7f0a0620;
  
  public static final int progress = 0x7f0a0621;
  
  public static final int progress_bar = 0x7f0a0623;
  
  public static final int progress_circular = 0x7f0a0624;
  
  public static final int progress_horizontal = 0x7f0a0625;
  
  public static final int progress_view = 0x7f0a0627;
  
  public static final int prompt_1 = 0x7f0a0628;
  
  public static final int prompt_2 = 0x7f0a0629;
  
  public static final int prompt_3 = 0x7f0a062a;
  
  public static final int prompt_msg = 0x7f0a062b;
  
  public static final int quit = 0x7f0a062c;
  
  public static final int radial = 0x7f0a062d;
  
  public static final int radio = 0x7f0a062e;
  
  /**
   * The five radio_dialog_ fields take 0x7f0a062f to 0x7f0a0633 in textual order: 60, 70, 80, 85,
   * 90. The suffix is not linear in the value; _85 is 0x7f0a0632, only one above _80.
   */
  public static final int radio_dialog_60 = 0x7f0a062f;
  
  public static final int radio_dialog_70 = 0x7f0a0630;
  
  public static final int radio_dialog_80 = 0x7f0a0631;
  
  public static final int radio_dialog_85 = 0x7f0a0632;
  
  public static final int radio_dialog_90 = 0x7f0a0633;
  
  public static final int ratingBar = 0x7f0a0634;
  
  public static final int rating_button = 0x7f0a0635;
  
  public static final int rating_button_layout = 0x7f0a0636;
  
  public static final int rating_tv_1 = 0x7f0a0637;
  
  public static final int rating_tv_2 = 0x7f0a0638;
  
  /**
   * The rb_ names sort as text, so rb_10s (0x7f0a063a) comes before rb_1m (0x7f0a063b), since '0'
   * is below 'm'; rb_30s and rb_5m follow at 0x7f0a063c and 0x7f0a063d. Their order here does not
   * follow any numeric reading of the names.
   */
  public static final int rb_10s = 0x7f0a063a;
  
  public static final int rb_1m = 0x7f0a063b;
  
  public static final int rb_30s = 0x7f0a063c;
  
  public static final int rb_5m = 0x7f0a063d;
  
  public static final int rb_at_once = 0x7f0a063e;
  
  public static final int rb_floatwindow_dr = 0x7f0a063f;
  
  public static final int rb_floatwindow_m = 0x7f0a0640;
  
  public static final int rb_torrifen_bottom_left = 0x7f0a0641;
  
  public static final int rb_torrifen_bottom_right = 0x7f0a0642;
  
  public static final int rb_torrifen_middle_left = 0x7f0a0643;
  
  public static final int rb_torrifen_middle_right = 0x7f0a0644;
  
  public static final int recent_stamp = 0x7f0a0649;
  
  public static final int recommend_advance = 0x7f0a064a;
  
  public static final int rectangle = 0x7f0a064b;
  
  public static final int rectangles = 0x7f0a064c;
  
  public static final int register_tip = 0x7f0a0655;
  
  public static final int restart = 0x7f0a0658;
  
  public static final int restart_preview = 0x7f0a0659;
  
  public static final int return_scan_result = 0x7f0a065a;
  
  public static final int reverse = 0x7f0a065b;
  
  public static final int reverseSawtooth = 0x7f0a065c;
  
  public static final int rg_applock = 0x7f0a065e;
  
  public static final int rg_floatwindow_type = 0x7f0a065f;
  
  public static final int rg_torrifen = 0x7f0a0660;
  
  public static final int right = 0x7f0a0661;
  
  public static final int rightBottom = 0x7f0a0662;
  
  public static final int rightToLeft = 0x7f0a0663;
  
  public static final int rightTop = 0x7f0a0664;
  
  public static final int right_icon = 0x7f0a0665;
  
  public static final int right_side = 0x7f0a0666;
  
  public static final int ring = 0x7f0a0667;
  
  public static final int rl_alarm = 0x7f0a066a;
  
  public static final int rl_app_lock_change_time = 0x7f0a066b;
  
  public static final int rl_app_lock_resetpwd = 0x7f0a066c;
  
  public static final int rl_appsboost_banner = 0x7f0a066d;
  
  public static final int rl_datamonitor_tips = 0x7f0a0672;
  
  public static final int rl_deepclean_appmanager = 0x7f0a0673;
  
  public static final int rl_deepclean_recommend = 0x7f0a0674;
  
  public static final int rl_deepclean_result = 0x7f0a0675;
  
  public static final int rl_deepclean_savemore = 0x7f0a0676;
  
  public static final int rl_deepclean_top = 0x7f0a0677;
  
  public static final int rl_exceededalarm = 0x7f0a067a;
  
  public static final int rl_fan_add_bottom = 0x7f0a067c;
  
  public static final int rl_fan_add_top = 0x7f0a067d;
  
  public static final int rl_floatwindow_boost_buble = 0x7f0a0681;
  
  public static final int rl_floatwindow_boost_buble_right = 0x7f0a0682;
  
  public static final int rl_floatwindow_default = 0x7f0a0683;
  
  public static final int rl_floatwindow_platform = 0x7f0a0684;
  
  public static final int rl_gallery_folder = 0x7f0a0685;
  
  public static final int rl_hide_album = 0x7f0a0686;
  
  public static final int rl_hide_folder = 0x7f0a0687;
  
  public static final int rl_home_datamonitor = 0x7f0a0688;
  
  public static final int rl_home_nonotification = 0x7f0a0689;
  
  public static final int rl_home_photoclean = 0x7f0a068a;
  
  public static final int rl_home_socialclean = 0x7f0a068b;
  
  public static final int rl_item_appsboost_main = 0x7f0a068d;
  
  public static final int rl_item_appslock = 0x7f0a068e;
  
  public static final int rl_item_fan = 0x7f0a068f;
  
  public static final int rl_item_fan_icon = 0x7f0a0690;
  
  public static final int rl_landscape_super_doctor = 0x7f0a0691;
  
  public static final int rl_landscape_super_doctor_right = 0x7f0a0692;
  
  public static final int rl_limitalarm_enable = 0x7f0a0693;
  
  public static final int rl_limitalarm_num = 0x7f0a0694;
  
  public static final int rl_mainbg = 0x7f0a0696;
  
  public static final int rl_optimize_done = 0x7f0a0697;
  
  public static final int rl_optimize_tips = 0x7f0a0698;
  
  public static final int rl_privacy_applocker = 0x7f0a069a;
  
  public static final int rl_privacy_pichidden = 0x7f0a069b;
  
  public static final int rl_privacy_safeeraser = 0x7f0a069d;
  
  /**
   * rl_reach_60, _70, _80 and _90 hold the four consecutive values 0x7f0a06a0 to 0x7f0a06a3.
   */
  public static final int rl_reach_60 = 0x7f0a06a0;
  
  public static final int rl_reach_70 = 0x7f0a06a1;
  
  public static final int rl_reach_80 = 0x7f0a06a2;
  
  public static final int rl_reach_90 = 0x7f0a06a3;
  
  public static final int rl_savespace_tip_lay = 0x7f0a06a4;
  
  public static final int rl_shortcut = 0x7f0a06a6;
  
  public static final int rl_shortcut_bg = 0x7f0a06a7;
  
  public static final int rl_toolbar = 0x7f0a06a9;
  
  public static final int rl_transfer_apcreate_content = 0x7f0a06aa;
  
  public static final int rl_transfer_apcreate_done = 0x7f0a06ab;
  
  public static final int rl_transfer_apcreate_failed = 0x7f0a06ac;
  
  public static final int rl_transfer_apcreate_inhand = 0x7f0a06ad;
  
  public static final int rl_transfer_apcreate_inprogress = 0x7f0a06ae;
  
  public static final int rl_transfer_apscan_content = 0x7f0a06af;
  
  public static final int round_prgbar = 0x7f0a06b9;
  
  public static final int round_rect = 0x7f0a06ba;
  
  public static final int rounded = 0x7f0a06bb;
  
  public static final int row_index_key = 0x7f0a06bc;
  
  public static final int rv_watermark = 0x7f0a06cc;
  
  public static final int sat_item = 0x7f0a06cd;
  
  public static final int sat_main = 0x7f0a06ce;
  
  public static final int save_non_transition_alpha = 0x7f0a06cf;
  
  public static final int save_overlay_view = 0x7f0a06d0;
  
  public static final int save_space_picture_group = 0x7f0a06d1;
  
  public static final int sawtooth = 0x7f0a06d2;
  
  public static final int sb_exceeded_alarm = 0x7f0a06d3;
  
  public static final int sb_limit_alarm = 0x7f0a06d4;
  
  public static final int sb_torrifen = 0x7f0a06d5;
  
  public static final int scale = 0x7f0a06d6;
  
  public static final int scan_addbtn = 0x7f0a06d8;
  
  public static final int scan_info = 0x7f0a06d9;
  
  public static final int scan_item_icon = 0x7f0a06da;
  
  public static final int scan_item_ip = 0x7f0a06db;
  
  public static final int scan_item_name = 0x7f0a06dc;
  
  public static final int scan_item_state = 0x7f0a06dd;
  
  public static final int scan_list = 0x7f0a06de;
  
  public static final int scan_progress = 0x7f0a06df;
  
  public static final int scanner_tip_text = 0x7f0a06e0;
  
  public static final int scanning_icon = 0x7f0a06e1;
  
  public static final int screen = 0x7f0a06e2;
  
  public static final int scroll = 0x7f0a06e3;
  
  public static final int scrollIndicatorDown = 0x7f0a06e4;
  
  public static final int scrollIndicatorUp = 0x7f0a06e5;
  
  public static final int scrollView = 0x7f0a06e6;
  
  public static final int scrollable = 0x7f0a06e7;
  
  public static final int sd_slidingdrawer = 0x7f0a06e8;
  
  public static final int search_badge = 0x7f0a06e9;
  
  public static final int search_bar = 0x7f0a06ea;
  
  public static final int search_book_contents_failed = 0x7f0a06eb;
  
  public static final int search_book_contents_succeeded = 0x7f0a06ec;
  
  public static final int search_button = 0x7f0a06ed;
  
  public static final int search_close_btn = 0x7f0a06ef;
  
  public static final int search_edit_frame = 0x7f0a06f0;
  
  public static final int search_go_btn = 0x7f0a06f1;
  
  public static final int search_mag_icon = 0x7f0a06f2;
  
  public static final int search_plate = 0x7f0a06f3;
  
  public static final int search_src_text = 0x7f0a06f4;
  
  public static final int search_voice_btn = 0x7f0a06f5;
  
  public static final int seek_bar = 0x7f0a06f6;
  
  public static final int select_dialog_listview = 0x7f0a06fc;
  
  public static final int selected = 0x7f0a06ff;
  
  public static final int selection_type = 0x7f0a0700;
  
  public static final int send = 0x7f0a0701;
  
  public static final int sensors_analytics_debug_mode_cancel = 0x7f0a070a;
  
  public static final int sensors_analytics_debug_mode_message = 0x7f0a070b;
  
  public static final int sensors_analytics_debug_mode_only = 0x7f0a070c;
  
  public static final int sensors_analytics_debug_mode_title = 0x7f0a070d;
  
  public static final int sensors_analytics_debug_mode_track = 0x7f0a070e;
  
  public static final int sensors_analytics_loading = 0x7f0a070f;
  
  public static final int sensors_analytics_pairing_code = 0x7f0a0710;
  
  public static final int sensors_analytics_rotate_layout = 0x7f0a0711;
  
  public static final int sensors_analytics_tag_view_activity = 0x7f0a0712;
  
  public static final int sensors_analytics_tag_view_fragment_name = 0x7f0a0713;
  
  public static final int sensors_analytics_tag_view_fragment_name2 = 0x7f0a0714;
  
  public static final int sensors_analytics_tag_view_id = 0x7f0a0715;
  
  public static final int sensors_analytics_tag_view_ignored = 0x7f0a0716;
  
  public static final int sensors_analytics_tag_view_onclick_timestamp = 0x7f0a0717;
  
  public static final int sensors_analytics_tag_view_properties = 0x7f0a0718;
  
  public static final int sensors_analytics_tag_view_tree_observer_listeners = 0x7f0a0719;
  
  public static final int sensors_analytics_tag_view_value = 0x7f0a071a;
  
  public static final int sensors_analytics_tag_view_webview = 0x7f0a071b;
  
  public static final int sensors_analytics_tag_view_webview_visual = 0x7f0a071c;
  
  public static final int sensors_analytics_verification_code_title = 0x7f0a071d;
  
  public static final int sensorsdata_analytics_loading_image1 = 0x7f0a071e;
  
  public static final int sensorsdata_analytics_loading_image2 = 0x7f0a071f;
  
  public static final int sensorsdata_analytics_loading_image3 = 0x7f0a0720;
  
  public static final int sensorsdata_analytics_loading_image4 = 0x7f0a0721;
  
  public static final int setting = 0x7f0a0722;
  
  public static final int settings_float_launcher = 0x7f0a0723;
  
  public static final int settings_shortcut = 0x7f0a0724;
  
  public static final int sharedValueSet = 0x7f0a0728;
  
  public static final int sharedValueUnset = 0x7f0a0729;
  
  public static final int shortcut = 0x7f0a072a;
  
  public static final int show_ad_btn = 0x7f0a072e;
  
  public static final int sign_out = 0x7f0a072f;
  
  public static final int sin = 0x7f0a0730;
  
  public static final int skipped = 0x7f0a0733;
  
  public static final int slide = 0x7f0a0735;
  
  public static final int small_window_layout = 0x7f0a0736;
  
  public static final int snackbar_action = 0x7f0a0737;
  
  public static final int snackbar_text = 0x7f0a0738;
  
  public static final int social_app_cache_size = 0x7f0a073b;
  
  public static final int social_app_container = 0x7f0a073c;
  
  public static final int social_app_ico = 0x7f0a073d;
  
  public static final int social_app_lay_header = 0x7f0a073e;
  
  public static final int social_app_name = 0x7f0a073f;
  
  public static final int software = 0x7f0a0740;
  
  public static final int sort_tv = 0x7f0a0741;
  
  public static final int south = 0x7f0a0742;
  
  public static final int sp_appslock_question = 0x7f0a0743;
  
  public static final int space_clean_main_layout_lt = 0x7f0a0744;
  
  public static final int spacer = 0x7f0a0747;
  
  public static final int special_effects_controller_view_tag = 0x7f0a0748;
  
  public static final int speed_up_blue = 0x7f0a0749;
  
  public static final int speed_up_ok = 0x7f0a074a;
  
  public static final int spherical_gl_surface_view = 0x7f0a074b;
  
  public static final int spline = 0x7f0a074e;
  
  public static final int split_action_bar = 0x7f0a074f;
  
  public static final int spread = 0x7f0a0750;
  
  public static final int spread_inside = 0x7f0a0751;
  
  public static final int spring = 0x7f0a0752;
  
  public static final int square = 0x7f0a0753;
  
  public static final int src_atop = 0x7f0a0754;
  
  public static final int src_in = 0x7f0a0755;
  
  public static final int src_over = 0x7f0a0756;
  
  public static final int stamp = 0x7f0a0757;
  
  public static final int standard = 0x7f0a0758;
  
  public static final int start = 0x7f0a0759;
  
  public static final int startHorizontal = 0x7f0a075a;
  
  public static final int startToEnd = 0x7f0a075b;
  
  public static final int startVertical = 0x7f0a075c;
  
  public static final int state = 0x7f0a075d;
  
  public static final int staticLayout = 0x7f0a0761;
  
  public static final int staticPostLayout = 0x7f0a0762;
  
  public static final int status = 0x7f0a0763;
  
  public static final int status_bar = 0x7f0a0764;
  
  public static final int status_bar_latest_event_content = 0x7f0a0765;
  
  public static final int stop = 0x7f0a0767;
  
  public static final int storage_size = 0x7f0a0768;
  
  public static final int stretch = 0x7f0a0769;
  
  public static final int submenuarrow = 0x7f0a076d;
  
  public static final int submit = 0x7f0a076e;
  
  public static final int submit_area = 0x7f0a076f;
  
  public static final int submit_btn = 0x7f0a0770;
  
  public static final int summary = 0x7f0a0771;
  
  public static final int surface_view = 0x7f0a0774;
  
  public static final int sw_app_lock_enable = 0x7f0a0776;
  
  public static final int sw_app_lock_screenoff = 0x7f0a0777;
  
  public static final int sw_unlock_all_once = 0x7f0a0778;
  
  public static final int sw_unlock_with_boost = 0x7f0a0779;
  
  public static final int sweep = 0x7f0a077a;
  
  public static final int sys_group_tag = 0x7f0a077e;
  
  public static final int sysapps = 0x7f0a077f;
  
  public static final int tab = 0x7f0a0780;
  
  public static final int tabMode = 0x7f0a0781;
  
  public static final int tab_icon = 0x7f0a0784;
  
  public static final int tab_layout = 0x7f0a0785;
  
  public static final int tag_accessibility_actions = 0x7f0a0787;
  
  public static final int tag_accessibility_clickable_spans = 0x7f0a0788;
  
  public static final int tag_accessibility_heading = 0x7f0a0789;
  
  public static final int tag_accessibility_pane_title = 0x7f0a078a;
  
  public static final int tag_on_apply_window_listener = 0x7f0a078d;
  
  public static final int tag_on_receive_content_listener = 0x7f0a078e;
  
  public static final int tag_on_receive_content_mime_types = 0x7f0a078f;
  
  public static final int tag_screen_reader_focusable = 0x7f0a0790;
  
  public static final int tag_state_description = 0x7f0a0791;
  
  public static final int tag_transition_group = 0x7f0a0792;
  
  public static final int tag_unhandled_key_event_manager = 0x7f0a0793;
  
  public static final int tag_unhandled_key_listeners = 0x7f0a0794;
  
  public static final int tag_window_insets_animation_callback = 0x7f0a0795;
  
  public static final int test_checkbox_android_button_tint = 0x7f0a0799;
  
  public static final int test_checkbox_app_button_tint = 0x7f0a079a;
  
  public static final int test_radiobutton_android_button_tint = 0x7f0a079b;
  
  public static final int test_radiobutton_app_button_tint = 0x7f0a079c;
  
  /**
   * text, text1, text2 and text3 hold 0x7f0a079d through 0x7f0a07a0. The bare name sorts first
   * because it is a prefix of the other three.
   */
  public static final int text = 0x7f0a079d;
  
  public static final int text1 = 0x7f0a079e;
  
  public static final int text2 = 0x7f0a079f;
  
  public static final int text3 = 0x7f0a07a0;
  
  public static final int textSpacerNoButtons = 0x7f0a07a2;
  
  public static final int textSpacerNoTitle = 0x7f0a07a3;
  
  public static final int textViewStatus = 0x7f0a07ae;
  
  public static final int textViewUserName = 0x7f0a07af;
  
  public static final int text_flipper = 0x7f0a07b1;
  
  public static final int text_input_end_icon = 0x7f0a07b2;
  
  public static final int text_input_error_icon = 0x7f0a07b3;
  
  public static final int text_input_start_icon = 0x7f0a07b4;
  
  public static final int text_linearlayout = 0x7f0a07b5;
  
  public static final int text_try_again = 0x7f0a07b6;
  
  public static final int textinput_counter = 0x7f0a07b9;
  
  public static final int textinput_error = 0x7f0a07ba;
  
  public static final int textinput_helper_text = 0x7f0a07bb;
  
  public static final int textinput_placeholder = 0x7f0a07bc;
  
  public static final int textinput_prefix_text = 0x7f0a07bd;
  
  public static final int textinput_suffix_text = 0x7f0a07be;
  
  public static final int texture_view = 0x7f0a07c0;
  
  public static final int time = 0x7f0a07c3;
  
  public static final int tip = 0x7f0a07c4;
  
  public static final int tip_bottom = 0x7f0a07c5;
  
  public static final int tip_middle = 0x7f0a07c6;
  
  public static final int tip_nexttime = 0x7f0a07c7;
  
  public static final int tip_top = 0x7f0a07c8;
  
  public static final int tip_view = 0x7f0a07c9;
  
  public static final int tips = 0x7f0a07ca;
  
  public static final int tips_bar_left = 0x7f0a07cb;
  
  public static final int title = 0x7f0a07cc;
  
  public static final int titleDividerNoCustom = 0x7f0a07cd;
  
  public static final int title_bar = 0x7f0a07ce;
  
  public static final int title_carousel1 = 0x7f0a07cf;
  
  public static final int title_carousel2 = 0x7f0a07d0;
  
  public static final int title_iv = 0x7f0a07d1;
  
  public static final int title_layout = 0x7f0a07d2;
  
  public static final int title_template = 0x7f0a07d3;
  
  public static final int title_view = 0x7f0a07d4;
  
  public static final int tl_dataplan = 0x7f0a07d5;
  
  public static final int toggle = 0x7f0a07d6;
  
  public static final int toobar_lay = 0x7f0a07d8;
  
  /**
   * toolBar (0x7f0a07d9) and tool_bar (0x7f0a07da) are adjacent but separate ids, ordered because
   * 'B' (66) sorts before '_' (95). toobar_lay precedes both at 0x7f0a07d8 because "toob" sorts
   * before "tool".
   */
  public static final int toolBar = 0x7f0a07d9;
  
  public static final int tool_bar = 0x7f0a07da;
  
  public static final int toolbar_container = 0x7f0a07dc;
  
  public static final int toolbar_layout = 0x7f0a07dd;
  
  public static final int toolbar_wrapper = 0x7f0a07df;
  
  public static final int toolbox = 0x7f0a07e0;
  
  public static final int top = 0x7f0a07e1;
  
  public static final int topPanel = 0x7f0a07e2;
  
  public static final int top_banner = 0x7f0a07e3;
  
  public static final int touch_outside = 0x7f0a07e5;
  
  public static final int traffic_cloum_content = 0x7f0a07e6;
  
  public static final int transition_current_scene = 0x7f0a07e9;
  
  public static final int transition_layout_save = 0x7f0a07ea;
  
  public static final int transition_position = 0x7f0a07eb;
  
  public static final int transition_scene_layoutid_cache = 0x7f0a07ec;
  
  public static final int transition_transform = 0x7f0a07ed;
  
  public static final int triangle = 0x7f0a07ee;
  
  public static final int trigger_area_layout = 0x7f0a07ef;
  
  public static final int trigger_area_position = 0x7f0a07f0;
  
  public static final int tv_1 = 0x7f0a07fa;
  
  public static final int tv_UsedTraffic = 0x7f0a07fe;
  
  public static final int tv_all_gprs = 0x7f0a0807;
  
  public static final int tv_app_name = 0x7f0a080d;
  
  public static final int tv_appsboost_count = 0x7f0a080f;
  
  public static final int tv_appslock_locked = 0x7f0a0810;
  
  public static final int tv_appslock_locknum = 0x7f0a0811;
  
  public static final int tv_appslock_pswhint = 0x7f0a0812;
  
  public static final int tv_bg = 0x7f0a0817;
  
  public static final int tv_bg_size = 0x7f0a0818;
  
  public static final int tv_boost_done_tip = 0x7f0a0819;
  
  public static final int tv_boost_done_tip_right = 0x7f0a081a;
  
  public static final int tv_contact_name = 0x7f0a0823;
  
  public static final int tv_datahome_tip = 0x7f0a0826;
  
  public static final int tv_dataplan_from = 0x7f0a0827;
  
  public static final int tv_dataplan_loop = 0x7f0a0828;
  
  public static final int tv_dataplan_reach = 0x7f0a0829;
  
  public static final int tv_dataplan_start = 0x7f0a082a;
  
  public static final int tv_dataplan_title = 0x7f0a082b;
  
  public static final int tv_date = 0x7f0a082c;
  
  public static final int tv_earse_working_tips = 0x7f0a083d;
  
  public static final int tv_exceed = 0x7f0a084c;
  
  public static final int tv_fan_maxadd_tips = 0x7f0a084e;
  
  public static final int tv_fg = 0x7f0a0851;
  
  public static final int tv_fg_size = 0x7f0a0852;
  
  public static final int tv_fileName = 0x7f0a0854;
  
  public static final int tv_fileSize = 0x7f0a0855;
  
  public static final int tv_fileSource = 0x7f0a0856;
  
  public static final int tv_floatwindow_toast = 0x7f0a085e;
  
  public static final int tv_gallery_folder_name = 0x7f0a0863;
  
  public static final int tv_item_applock_name = 0x7f0a0873;
  
  public static final int tv_item_appsboost_main_name = 0x7f0a0874;
  
  public static final int tv_item_appsboost_set_name = 0x7f0a0875;
  
  public static final int tv_item_fan_name = 0x7f0a0876;
  
  public static final int tv_item_month = 0x7f0a0877;
  
  public static final int tv_item_spacespace_main_name = 0x7f0a0879;
  
  public static final int tv_item_spacespace_main_size = 0x7f0a087a;
  
  public static final int tv_loading = 0x7f0a0888;
  
  public static final int tv_lock_interval = 0x7f0a0889;
  
  public static final int tv_lock_pwshint = 0x7f0a088a;
  
  public static final int tv_lock_tips = 0x7f0a088b;
  
  public static final int tv_lock_title = 0x7f0a088c;
  
  public static final int tv_lock_typeswitch = 0x7f0a088d;
  
  public static final int tv_main_appmanager = 0x7f0a0891;
  
  public static final int tv_main_boost = 0x7f0a0892;
  
  public static final int tv_main_deepclean = 0x7f0a0893;
  
  public static final int tv_main_diskpercent = 0x7f0a0894;
  
  public static final int tv_main_diskused = 0x7f0a0895;
  
  public static final int tv_main_more = 0x7f0a0896;
  
  public static final int tv_main_optimize = 0x7f0a0897;
  
  public static final int tv_main_rampercent = 0x7f0a0898;
  
  public static final int tv_main_ramuserd = 0x7f0a0899;
  
  public static final int tv_name = 0x7f0a08a0;
  
  public static final int tv_opt_desc = 0x7f0a08a7;
  
  public static final int tv_opt_name = 0x7f0a08a8;
  
  public static final int tv_opt_number = 0x7f0a08a9;
  
  public static final int tv_pb_percent = 0x7f0a08b2;
  
  public static final int tv_percent = 0x7f0a08b3;
  
  public static final int tv_period = 0x7f0a08b4;
  
  public static final int tv_plan = 0x7f0a08b9;
  
  public static final int tv_plan_mb = 0x7f0a08ba;
  
  public static final int tv_planlimitalarm = 0x7f0a08bb;
  
  public static final int tv_privacy_apps = 0x7f0a08bd;
  
  public static final int tv_privacy_files = 0x7f0a08be;
  
  public static final int tv_privacy_videohidden = 0x7f0a08c0;
  
  public static final int tv_reach = 0x7f0a08c5;
  
  public static final int tv_savespace_available_unit = 0x7f0a08d2;
  
  public static final int tv_savespace_availablememory = 0x7f0a08d3;
  
  public static final int tv_savespace_used_unit = 0x7f0a08d4;
  
  public static final int tv_savespace_usedmemory = 0x7f0a08d5;
  
  public static final int tv_security_question = 0x7f0a08da;
  
  public static final int tv_select_and_total = 0x7f0a08dd;
  
  public static final int tv_setting_app_locker = 0x7f0a08e2;
  
  public static final int tv_setting_reset_pwd = 0x7f0a08e3;
  
  public static final int tv_shortcut_percent = 0x7f0a08e5;
  
  public static final int tv_size = 0x7f0a08e9;
  
  public static final int tv_spacesave_whatspp_name = 0x7f0a08ea;
  
  public static final int tv_spacesave_whatspp_size = 0x7f0a08eb;
  
  public static final int tv_state = 0x7f0a08ef;
  
  public static final int tv_text_top = 0x7f0a08f6;
  
  public static final int tv_tip_enhancing = 0x7f0a08fa;
  
  public static final int tv_title = 0x7f0a08fb;
  
  public static final int tv_toast_msg = 0x7f0a0902;
  
  public static final int tv_toast_name = 0x7f0a0903;
  
  public static final int tv_toast_status = 0x7f0a0904;
  
  public static final int tv_transfer_apcreate_status = 0x7f0a0908;
  
  public static final int tv_transfer_apcreate_tips = 0x7f0a0909;
  
  public static final int tv_transfer_apscan_device = 0x7f0a090a;
  
  public static final int tv_transfer_apscan_status = 0x7f0a090b;
  
  public static final int tv_transfer_apscan_tips = 0x7f0a090c;
  
  public static final int tv_use_mb = 0x7f0a0915;
  
  public static final int tv_version = 0x7f0a0919;
  
  public static final int twitter = 0x7f0a0925;
  
  public static final int twitter_iv = 0x7f0a0926;
  
  public static final int twitter_seed = 0x7f0a0927;
  
  public static final int type_icon = 0x7f0a092c;
  
  public static final int umeng_common_icon_view = 0x7f0a0931;
  
  public static final int umeng_common_notification = 0x7f0a0932;
  
  public static final int umeng_common_notification_controller = 0x7f0a0933;
  
  public static final int umeng_common_progress_bar = 0x7f0a0934;
  
  public static final int umeng_common_progress_text = 0x7f0a0935;
  
  public static final int umeng_common_rich_notification_cancel = 0x7f0a0936;
  
  public static final int umeng_common_rich_notification_continue = 0x7f0a0937;
  
  public static final int umeng_common_title = 0x7f0a0938;
  
  public static final int umeng_fb_back = 0x7f0a0939;
  
  public static final int umeng_fb_contact_header = 0x7f0a093a;
  
  public static final int umeng_fb_contact_info = 0x7f0a093b;
  
  public static final int umeng_fb_contact_update_at = 0x7f0a093c;
  
  public static final int umeng_fb_conversation_contact_entry = 0x7f0a093d;
  
  public static final int umeng_fb_conversation_header = 0x7f0a093e;
  
  public static final int umeng_fb_conversation_list_wrapper = 0x7f0a093f;
  
  public static final int umeng_fb_conversation_umeng_logo = 0x7f0a0940;
  
  public static final int umeng_fb_list_reply_header = 0x7f0a0941;
  
  public static final int umeng_fb_reply_content = 0x7f0a0942;
  
  public static final int umeng_fb_reply_content_wrapper = 0x7f0a0943;
  
  public static final int umeng_fb_reply_date = 0x7f0a0944;
  
  public static final int umeng_fb_reply_list = 0x7f0a0945;
  
  public static final int umeng_fb_save = 0x7f0a0946;
  
  public static final int umeng_fb_send = 0x7f0a0947;
  
  public static final int umeng_update_content = 0x7f0a0948;
  
  public static final int umeng_update_frame = 0x7f0a0949;
  
  public static final int umeng_update_id_cancel = 0x7f0a094a;
  
  public static final int umeng_update_id_check = 0x7f0a094b;
  
  public static final int umeng_update_id_close = 0x7f0a094c;
  
  public static final int umeng_update_id_ignore = 0x7f0a094d;
  
  public static final int umeng_update_id_ok = 0x7f0a094e;
  
  public static final int umeng_update_wifi_indicator = 0x7f0a094f;
  
  public static final int unchecked = 0x7f0a0950;
  
  public static final int underline = 0x7f0a0951;
  
  public static final int uniform = 0x7f0a0953;
  
  public static final int unit = 0x7f0a0954;
  
  public static final int universal_bottom_layout = 0x7f0a0955;
  
  public static final int universal_center_layout = 0x7f0a0956;
  
  public static final int universal_layout = 0x7f0a0957;
  
  public static final int unlabeled = 0x7f0a0958;
  
  public static final int unused_apk_enable = 0x7f0a095a;
  
  public static final int up = 0x7f0a095b;
  
  public static final int update = 0x7f0a095c;
  
  public static final int url = 0x7f0a095d;
  
  public static final int usbdisconnect = 0x7f0a095e;
  
  public static final int user_group_tag = 0x7f0a0961;
  
  public static final int user_info = 0x7f0a0962;
  
  public static final int user_name = 0x7f0a0965;
  
  public static final int userapps = 0x7f0a0966;
  
  public static final int v1 = 0x7f0a0967;
  
  public static final int v2 = 0x7f0a0968;
  
  public static final int vertical = 0x7f0a096c;
  
  public static final int vertical_only = 0x7f0a096d;
  
  public static final int video = 0x7f0a096e;
  
  public static final int video_count = 0x7f0a096f;
  
  public static final int video_decoder_gl_surface_view = 0x7f0a0970;
  
  public static final int video_icon = 0x7f0a0971;
  
  public static final int video_item = 0x7f0a0972;
  
  public static final int video_lay = 0x7f0a0973;
  
  public static final int video_list_view = 0x7f0a0974;
  
  public static final int viewFlipper = 0x7f0a0979;
  
  public static final int viewGroup = 0x7f0a097a;
  
  public static final int view_line = 0x7f0a0980;
  
  public static final int view_offset_helper = 0x7f0a0982;
  
  public static final int view_transfer_mask = 0x7f0a0985;
  
  public static final int view_transition = 0x7f0a0986;
  
  public static final int view_tree_lifecycle_owner = 0x7f0a0987;
  
  public static final int view_tree_saved_state_registry_owner = 0x7f0a0988;
  
  public static final int view_tree_view_model_store_owner = 0x7f0a0989;
  
  public static final int viewfinder_view = 0x7f0a098a;
  
  public static final int visible = 0x7f0a098d;
  
  public static final int visible_removing_fragment_view_tag = 0x7f0a098e;
  
  public static final int vol = 0x7f0a098f;
  
  public static final int wave_lay = 0x7f0a0999;
  
  public static final int wave_view = 0x7f0a099a;
  
  public static final int wb_content = 0x7f0a099b;
  
  public static final int web_container = 0x7f0a099e;
  
  public static final int web_promotion = 0x7f0a099f;
  
  public static final int welcome_bg = 0x7f0a09a3;
  
  public static final int welcome_flash = 0x7f0a09a4;
  
  public static final int west = 0x7f0a09a5;
  
  public static final int whats_app_lay = 0x7f0a09a6;
  
  public static final int when_playing = 0x7f0a09aa;
  
  /**
   * whiteList is 0x7f0a09ab, while white_list is 0x7f0a09b0. The white_app_ fields sort between
   * them because "white_" comes after "whiteL".
   */
  public static final int whiteList = 0x7f0a09ab;
  
  public static final int white_app_icon = 0x7f0a09ac;
  
  public static final int white_app_name = 0x7f0a09ad;
  
  public static final int white_app_process_type = 0x7f0a09ae;
  
  public static final int white_app_summary = 0x7f0a09af;
  
  public static final int white_list = 0x7f0a09b0;
  
  public static final int whitelist_operate = 0x7f0a09b1;
  
  public static final int wide = 0x7f0a09b2;
  
  public static final int wifi_workaround = 0x7f0a09b3;
  
  public static final int withinBounds = 0x7f0a09b5;
  
  public static final int wrap = 0x7f0a09b6;
  
  /**
   * wrap (0x7f0a09b6), wrap_content (0x7f0a09b7) and wrap_content_constrained (0x7f0a09b8) are
   * consecutive, each name being a prefix of the next.
   */
  public static final int wrap_content = 0x7f0a09b7;
  
  public static final int wrap_content_constrained = 0x7f0a09b8;
  
  public static final int wrapper = 0x7f0a09b9;
  
  public static final int x_left = 0x7f0a09bf;
  
  public static final int x_right = 0x7f0a09c0;
  
  public static final int xbanner_pointId = 0x7f0a09c2;
  
  public static final int yes_btn = 0x7f0a09c4;
  
  public static final int zero_corner_chip = 0x7f0a09c5;
  
  public static final int zoom = 0x7f0a09c6;
  
  public static final int zxing_back_button = 0x7f0a09c7;
  
  public static final int zxing_barcode_scanner = 0x7f0a09c8;
  
  public static final int zxing_barcode_surface = 0x7f0a09c9;
  
  public static final int zxing_camera_closed = 0x7f0a09ca;
  
  public static final int zxing_camera_error = 0x7f0a09cb;
  
  /**
   * Same trailing word as decode near the top but a different field, holding 0x7f0a09cc rather
   * than 0x7f0a01bd. The two following fields likewise differ from decode_failed and
   * decode_succeeded.
   */
  public static final int zxing_decode = 0x7f0a09cc;
  
  public static final int zxing_decode_failed = 0x7f0a09cd;
  
  public static final int zxing_decode_succeeded = 0x7f0a09ce;
  
  public static final int zxing_possible_result_points = 0x7f0a09cf;
  
  public static final int zxing_preview_failed = 0x7f0a09d0;
  
  public static final int zxing_prewiew_size_ready = 0x7f0a09d1;
  
  public static final int zxing_status_view = 0x7f0a09d2;
  
  /**
   * Highest value in the class: 0x7f0a09d3, which is 2131361792 + 2515 = 2131364307 in decimal.
   */
  public static final int zxing_viewfinder_view = 0x7f0a09d3;
  
  static {
    // Gives each blank exo_ field its value, one assignment per field. The language requires a
    // blank static final to be assigned exactly once here, so deleting a line, assigning a field
    // twice, or declaring a new blank field without a line here fails to compile. The block runs
    // once, when the class is initialized.
    exo_ad_overlay = 0x7f0a024d;
    exo_artwork = 0x7f0a024e;
    exo_basic_controls = 0x7f0a0250;
    exo_bottom_bar = 0x7f0a0251;
    exo_buffering = 0x7f0a0252;
    exo_center_controls = 0x7f0a0253;
    exo_content_frame = 0x7f0a0255;
    exo_controller = 0x7f0a0256;
    exo_controller_placeholder = 0x7f0a0257;
    exo_controls_background = 0x7f0a0258;
    exo_error_message = 0x7f0a025a;
    exo_extra_controls = 0x7f0a025b;
    exo_extra_controls_scroll_view = 0x7f0a025c;
    exo_ffwd = 0x7f0a025d;
    exo_ffwd_with_amount = 0x7f0a025e;
    exo_iv_back = 0x7f0a0261;
    exo_iv_share = 0x7f0a0262;
    exo_minimal_controls = 0x7f0a0264;
    exo_next = 0x7f0a0266;
    exo_overflow_hide = 0x7f0a0267;
    exo_overflow_show = 0x7f0a0268;
    exo_overlay = 0x7f0a0269;
    exo_prev = 0x7f0a026f;
    exo_progress = 0x7f0a0270;
    exo_rew = 0x7f0a0273;
    exo_rew_with_amount = 0x7f0a0274;
    exo_shutter = 0x7f0a0278;
    exo_subtitles = 0x7f0a027b;
    // Last assignment, giving exo_time 0x7f0a027d (637 above 0x7f0a0000, or 2131362429 in
    // decimal), the largest value among the fields set in this block.
    exo_time = 0x7f0a027d;
  }
}
