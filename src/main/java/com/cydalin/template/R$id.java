/*
 * Holds one public static int per name, each a resource id of the kind Android calls accept where
 * a view id, a tag key or a layout option is expected. No methods, logic or shared state link the
 * fields; callers only read a value and pass it on. Each value starts with 0x7f0a, and the
 * declarations are sorted by the character codes of their names (digits, then uppercase, then
 * underscore, then lowercase), with values rising in the same order. The fields are not final, so
 * every read happens at run time and none of them can be a switch case label.
 */
package com.cydalin.template;

/**
 * Declared final and given only a private constructor, so the class can be neither subclassed nor
 * instantiated; every member is reached through the class name. There are 1071 fields. Because
 * none is final, code that branches on these ids must use if or else comparisons rather than a
 * switch, and any assignment to a field would change the value every reader in the process sees.
 */
public final class R$id {
  /**
   * Smallest value in the class: 0x7f0a0001 is 2131361793 in decimal. Because the leading byte
   * 0x7f is below 0x80, this value and every other one here is a positive int. None of them equals
   * 0, which the platform reserves as Resources.ID_NULL, the value meaning no resource.
   */
  public static int All = 0x7f0a0001;

  /**
   * The values are not contiguous: 0x7f0a0002 belongs to no field, so the step from All to
   * BOTTOM_END is 2. Code must not find one id by adding an offset to another unless the two are
   * in a run with no gaps.
   */
  public static int BOTTOM_END = 0x7f0a0003;

  /**
   * BOTTOM_END sorts before BOTTOM_START because 'E' comes before 'S', which is why its value is
   * one lower (0x0003 against 0x0004).
   */
  public static int BOTTOM_START = 0x7f0a0004;

  /**
   * These four BaseQuickAdapter fields take 0x0005 through 0x0008 with no gaps. They follow
   * BOTTOM_START because the second character 'a' (0x61) has a higher code than 'O' (0x4F), so
   * mixed-case names sort by character code and not alphabetically without regard to case.
   */
  public static int BaseQuickAdapter_databinding_support = 0x7f0a0005;

  public static int BaseQuickAdapter_dragging_support = 0x7f0a0006;

  public static int BaseQuickAdapter_swiping_support = 0x7f0a0007;

  public static int BaseQuickAdapter_viewholder_support = 0x7f0a0008;

  /**
   * Circle (low half 0x000b) is a separate field from the lowercase circle_center (0x01e6) and
   * circleProgressBar (0x01e5). Java names are case-sensitive, so using the wrong spelling gives a
   * different id with no compile error.
   */
  public static int Circle = 0x7f0a000b;

  public static int Full = 0x7f0a0010;

  public static int Half = 0x7f0a0011;

  /**
   * Line (0x0013) and the lowercase line (0x06ae) are two fields with different values. Swapping
   * one for the other compiles but names another resource.
   */
  public static int Line = 0x7f0a0013;

  public static int NO_DEBUG = 0x7f0a0019;

  /**
   * None has low half 0x001a (26), and the lowercase none further down has 0x085a (2138). They are
   * distinct ids despite differing only in the first letter's case.
   */
  public static int None = 0x7f0a001a;

  /**
   * SHOW_ALL, SHOW_PATH and SHOW_PROGRESS hold 0x001d, 0x001e and 0x001f, one gapless run of
   * three, sorted by the text after SHOW_.
   */
  public static int SHOW_ALL = 0x7f0a001d;

  public static int SHOW_PATH = 0x7f0a001e;

  public static int SHOW_PROGRESS = 0x7f0a001f;

  /**
   * TOP_END (0x0026) and TOP_START (0x0027) are the last uppercase-initial names. The range 0x0020
   * to 0x0025 between SHOW_PROGRESS and TOP_END belongs to no field here.
   */
  public static int TOP_END = 0x7f0a0026;

  public static int TOP_START = 0x7f0a0027;

  /**
   * First field whose name starts in lowercase. All uppercase-initial names come before it because
   * uppercase letters have lower character codes than lowercase ones, so above gets the next value
   * after them, 0x002c.
   */
  public static int above = 0x7f0a002c;

  public static int accelerate = 0x7f0a002d;

  /**
   * accessibility_action_clickable_span (0x002e) sorts before the custom_action fields because
   * "action_" is followed by 'c' here and the custom ones continue with 'c' then 'u' against 'l'.
   */
  public static int accessibility_action_clickable_span = 0x7f0a002e;

  /**
   * The 32 accessibility_custom_action fields fill 0x002f to 0x004e without gaps, but in string
   * order of the suffix, not numeric order. Worked example: accessibility_custom_action_0 + 2 is
   * 0x0031, which is accessibility_custom_action_10, not _2. Look each up by name rather than by
   * arithmetic.
   */
  public static int accessibility_custom_action_0 = 0x7f0a002f;

  public static int accessibility_custom_action_1 = 0x7f0a0030;

  public static int accessibility_custom_action_10 = 0x7f0a0031;

  public static int accessibility_custom_action_11 = 0x7f0a0032;

  public static int accessibility_custom_action_12 = 0x7f0a0033;

  public static int accessibility_custom_action_13 = 0x7f0a0034;

  public static int accessibility_custom_action_14 = 0x7f0a0035;

  public static int accessibility_custom_action_15 = 0x7f0a0036;

  public static int accessibility_custom_action_16 = 0x7f0a0037;

  public static int accessibility_custom_action_17 = 0x7f0a0038;

  public static int accessibility_custom_action_18 = 0x7f0a0039;

  public static int accessibility_custom_action_19 = 0x7f0a003a;

  /**
   * accessibility_custom_action_2 is 0x003b, after all of _10 through _19, because the character
   * '2' sorts after "1" followed by any digit. Between _0 and _2 lie eleven values.
   */
  public static int accessibility_custom_action_2 = 0x7f0a003b;

  public static int accessibility_custom_action_20 = 0x7f0a003c;

  public static int accessibility_custom_action_21 = 0x7f0a003d;

  public static int accessibility_custom_action_22 = 0x7f0a003e;

  public static int accessibility_custom_action_23 = 0x7f0a003f;

  public static int accessibility_custom_action_24 = 0x7f0a0040;

  public static int accessibility_custom_action_25 = 0x7f0a0041;

  public static int accessibility_custom_action_26 = 0x7f0a0042;

  public static int accessibility_custom_action_27 = 0x7f0a0043;

  public static int accessibility_custom_action_28 = 0x7f0a0044;

  public static int accessibility_custom_action_29 = 0x7f0a0045;

  public static int accessibility_custom_action_3 = 0x7f0a0046;

  public static int accessibility_custom_action_30 = 0x7f0a0047;

  public static int accessibility_custom_action_31 = 0x7f0a0048;

  public static int accessibility_custom_action_4 = 0x7f0a0049;

  public static int accessibility_custom_action_5 = 0x7f0a004a;

  public static int accessibility_custom_action_6 = 0x7f0a004b;

  public static int accessibility_custom_action_7 = 0x7f0a004c;

  public static int accessibility_custom_action_8 = 0x7f0a004d;

  /**
   * accessibility_custom_action_9 is the highest of the run at 0x004e. From 0x002f to 0x004e is
   * 0x1f plus one, which is 32 values for 32 fields, so the run has no holes.
   */
  public static int accessibility_custom_action_9 = 0x7f0a004e;

  /**
   * action0 (0x0050) sorts before actionDown and action_about because the digit '0' has a lower
   * code than any letter or the underscore. The value 0x004f falls between the accessibility run
   * and this one and belongs to no field.
   */
  public static int action0 = 0x7f0a0050;

  /**
   * actionDown, actionDownUp and actionUp (0x0051 to 0x0053) sort before every action_ name
   * because uppercase 'D' and 'U' have lower codes than '_'.
   */
  public static int actionDown = 0x7f0a0051;

  public static int actionDownUp = 0x7f0a0052;

  public static int actionUp = 0x7f0a0053;

  public static int action_about = 0x7f0a0054;

  public static int action_bar = 0x7f0a0055;

  public static int action_bar_activity_content = 0x7f0a0056;

  public static int action_bar_container = 0x7f0a0057;

  public static int action_bar_root = 0x7f0a0058;

  public static int action_bar_spinner = 0x7f0a0059;

  public static int action_bar_subtitle = 0x7f0a005a;

  public static int action_bar_title = 0x7f0a005b;

  public static int action_container = 0x7f0a005c;

  public static int action_context_bar = 0x7f0a005d;

  public static int action_divider = 0x7f0a005e;

  public static int action_faq = 0x7f0a005f;

  public static int action_feedback = 0x7f0a0060;

  public static int action_image = 0x7f0a0061;

  public static int action_menu_divider = 0x7f0a0062;

  public static int action_menu_presenter = 0x7f0a0063;

  public static int action_mode_bar = 0x7f0a0064;

  public static int action_mode_bar_stub = 0x7f0a0065;

  public static int action_mode_close_button = 0x7f0a0066;

  /**
   * action_search is 0x0067 and the next field, action_sign_out, is 0x0069, so 0x0068 belongs to
   * no field here; neighbours in this list can differ by more than one.
   */
  public static int action_search = 0x7f0a0067;

  public static int action_sign_out = 0x7f0a0069;

  public static int action_text = 0x7f0a006a;

  public static int action_user_center = 0x7f0a006b;

  public static int action_wsid = 0x7f0a006c;

  public static int actions = 0x7f0a006e;

  public static int activity_chooser_view_content = 0x7f0a006f;

  public static int add = 0x7f0a0071;

  public static int adjust_height = 0x7f0a0072;

  public static int adjust_width = 0x7f0a0073;

  public static int alertTitle = 0x7f0a007a;

  public static int aligned = 0x7f0a007b;

  public static int allStates = 0x7f0a007d;

  public static int animateToEnd = 0x7f0a0084;

  public static int animateToStart = 0x7f0a0085;

  public static int antiClockwise = 0x7f0a0088;

  public static int anticipate = 0x7f0a0089;

  public static int arc = 0x7f0a0096;

  public static int asConfigured = 0x7f0a0098;

  public static int async = 0x7f0a0099;

  public static int auto = 0x7f0a009f;

  public static int autoComplete = 0x7f0a00a0;

  public static int autoCompleteToEnd = 0x7f0a00a1;

  public static int autoCompleteToStart = 0x7f0a00a2;

  public static int automatic = 0x7f0a00a5;

  public static int axisRelative = 0x7f0a00a6;

  public static int backup_guide_title = 0x7f0a00a8;

  public static int banner_body = 0x7f0a00aa;

  public static int banner_content_root = 0x7f0a00ab;

  public static int banner_image = 0x7f0a00ad;

  public static int banner_root = 0x7f0a00af;

  public static int banner_title = 0x7f0a00b0;

  public static int barrier = 0x7f0a00b2;

  public static int baseline = 0x7f0a00b4;

  public static int below = 0x7f0a00b7;

  public static int bestChoice = 0x7f0a00b8;

  public static int bill_tips = 0x7f0a00bc;

  public static int bill_tips_to_android = 0x7f0a00bd;

  public static int blocking = 0x7f0a00bf;

  public static int body_scroll = 0x7f0a00c2;

  /**
   * bottom (0x00c5) is a prefix of the names after it, so it sorts first. bottomToTop (0x00cb) and
   * bottom_to_top (0x00d0) are separate ids; the camel-case form comes first because 'T' has a
   * lower code than '_'.
   */
  public static int bottom = 0x7f0a00c5;

  public static int bottomEndToTopStart = 0x7f0a00c6;

  public static int bottomImage = 0x7f0a00c7;

  public static int bottomLeftToTopRight = 0x7f0a00c8;

  public static int bottomRightToTopLeft = 0x7f0a00c9;

  public static int bottomStartToTopEnd = 0x7f0a00ca;

  public static int bottomToTop = 0x7f0a00cb;

  public static int bottomView = 0x7f0a00cc;

  /**
   * bottom_to_top, bottomleft_to_topright and bottomright_to_topleft each have a camel-case twin
   * above (bottomToTop, bottomLeftToTopRight, bottomRightToTopLeft) with a different value.
   * Picking the wrong spelling compiles and yields another id.
   */
  public static int bottom_to_top = 0x7f0a00d0;

  public static int bottomleft_to_topright = 0x7f0a00d1;

  public static int bottomright_to_topleft = 0x7f0a00d3;

  public static int bounce = 0x7f0a00d4;

  public static int box_count = 0x7f0a00de;

  public static int browser_actions_header_text = 0x7f0a00e3;

  public static int browser_actions_menu_item_icon = 0x7f0a00e4;

  public static int browser_actions_menu_item_text = 0x7f0a00e5;

  public static int browser_actions_menu_items = 0x7f0a00e6;

  public static int browser_actions_menu_view = 0x7f0a00e7;

  /**
   * Every btn name in camel case (btnAccept at 0x00e8 through btnWAAuthorize at 0x010c) comes
   * before every btn_ name, because uppercase letters sort before the underscore.
   */
  public static int btnAccept = 0x7f0a00e8;

  public static int btnAddContact = 0x7f0a00ea;

  public static int btnBackup = 0x7f0a00eb;

  public static int btnClose = 0x7f0a00f0;

  /**
   * btnDialogOk (0x00f4) and btn_dialog_ok (0x0124) are unrelated values; the same holds for
   * btn_dialog_cancel. Which one a caller needs depends on the name used wherever the view was
   * declared, not on meaning.
   */
  public static int btnDialogOk = 0x7f0a00f4;

  public static int btnPlay = 0x7f0a00f7;

  public static int btnQuit = 0x7f0a00f8;

  public static int btnStartTransfer = 0x7f0a0103;

  public static int btnView = 0x7f0a010a;

  public static int btnWAAuthorize = 0x7f0a010c;

  public static int btn_64_key = 0x7f0a010e;

  public static int btn_cancel = 0x7f0a0117;

  public static int btn_complete = 0x7f0a011b;

  public static int btn_desktop_applet = 0x7f0a0122;

  public static int btn_dialog_cancel = 0x7f0a0123;

  public static int btn_dialog_ok = 0x7f0a0124;

  public static int btn_install = 0x7f0a012e;

  public static int btn_license = 0x7f0a0131;

  public static int btn_ok = 0x7f0a0139;

  public static int btn_otg_cable = 0x7f0a013b;

  public static int btn_phone_number = 0x7f0a013d;

  /**
   * btn_retry is 0x0145, btn_retry_fail 0x0147 and btn_retry_transfer 0x0148; 0x0146 belongs to no
   * field, so btn_retry + 1 is not btn_retry_fail.
   */
  public static int btn_retry = 0x7f0a0145;

  public static int btn_retry_fail = 0x7f0a0147;

  public static int btn_retry_transfer = 0x7f0a0148;

  public static int btn_start_trans = 0x7f0a0152;

  public static int btn_submit = 0x7f0a0155;

  public static int btn_trans_done = 0x7f0a0159;

  public static int btn_trial_done = 0x7f0a015a;

  public static int btn_try = 0x7f0a015b;

  public static int btn_try_fail = 0x7f0a015d;

  public static int button = 0x7f0a0161;

  public static int buttonPanel = 0x7f0a0163;

  public static int callMeasure = 0x7f0a0178;

  public static int cancel_action = 0x7f0a017e;

  public static int cancel_button = 0x7f0a017f;

  public static int card = 0x7f0a0180;

  public static int card_content_root = 0x7f0a0188;

  public static int card_root = 0x7f0a018c;

  public static int card_view = 0x7f0a018e;

  public static int carryVelocity = 0x7f0a0199;

  /**
   * The twelve cbCheck fields fill 0x01a3 to 0x01ae without gaps. The two cbCheckTrans names sort
   * before the ten cbCheckWa names because 'T' comes before 'W'. Within the Wa group the order is
   * by the rest of the name, so BigGif (0x01a6) comes before Gif (0x01a9).
   */
  public static int cbCheckTransCallLogs = 0x7f0a01a3;

  public static int cbCheckTransContacts = 0x7f0a01a4;

  public static int cbCheckWaAudios = 0x7f0a01a5;

  public static int cbCheckWaBigGif = 0x7f0a01a6;

  public static int cbCheckWaEmojis = 0x7f0a01a7;

  public static int cbCheckWaFiles = 0x7f0a01a8;

  public static int cbCheckWaGif = 0x7f0a01a9;

  public static int cbCheckWaLocation = 0x7f0a01aa;

  public static int cbCheckWaPhoto = 0x7f0a01ab;

  public static int cbCheckWaTxt = 0x7f0a01ac;

  public static int cbCheckWaVideos = 0x7f0a01ad;

  public static int cbCheckWaVoice = 0x7f0a01ae;

  /**
   * cbReason1 to cbReason5 occupy 0x01b6 to 0x01ba in order, so with single-digit suffixes
   * cbReason1 + (n - 1) equals cbReasonN for n from 1 to 5. A sixth name with another suffix or
   * any name sorting between would break that.
   */
  public static int cbReason1 = 0x7f0a01b6;

  public static int cbReason2 = 0x7f0a01b7;

  public static int cbReason3 = 0x7f0a01b8;

  public static int cbReason4 = 0x7f0a01b9;

  public static int cbReason5 = 0x7f0a01ba;

  public static int cbSelect = 0x7f0a01bb;

  public static int cbSelectGroup = 0x7f0a01bc;

  /**
   * cb_accept (0x01c0) comes after every cb name in camel case because '_' sorts after uppercase
   * letters.
   */
  public static int cb_accept = 0x7f0a01c0;

  public static int center = 0x7f0a01d0;

  public static int centerCrop = 0x7f0a01d1;

  public static int centerImage = 0x7f0a01d2;

  public static int centerInside = 0x7f0a01d3;

  public static int chain = 0x7f0a01d7;

  public static int chain2 = 0x7f0a01d8;

  public static int checkbox = 0x7f0a01dc;

  public static int checked = 0x7f0a01df;

  public static int chronometer = 0x7f0a01e3;

  public static int circleProgressBar = 0x7f0a01e5;

  public static int circle_center = 0x7f0a01e6;

  /**
   * cl_phone_ino (0x01fa) sorts before classic (0x020c) because '_' (0x5F) has a lower code than
   * 'a' (0x61).
   */
  public static int cl_phone_ino = 0x7f0a01fa;

  public static int classic = 0x7f0a020c;

  public static int clear_text = 0x7f0a020f;

  public static int clockwise = 0x7f0a0213;

  public static int closest = 0x7f0a0217;

  public static int cloud2ios = 0x7f0a0218;

  public static int cmp_web_view_id = 0x7f0a021a;

  public static int coil3_request_manager = 0x7f0a021b;

  public static int collapse_button = 0x7f0a021d;

  public static int com_facebook_body_frame = 0x7f0a021f;

  public static int com_facebook_button_xout = 0x7f0a0220;

  public static int com_facebook_device_auth_instructions = 0x7f0a0221;

  public static int com_facebook_fragment_container = 0x7f0a0222;

  public static int com_facebook_login_fragment_progress_bar = 0x7f0a0223;

  public static int com_facebook_smart_instructions_0 = 0x7f0a0224;

  public static int com_facebook_smart_instructions_or = 0x7f0a0225;

  public static int com_facebook_tooltip_bubble_view_bottom_pointer = 0x7f0a0226;

  public static int com_facebook_tooltip_bubble_view_text_body = 0x7f0a0227;

  public static int com_facebook_tooltip_bubble_view_top_pointer = 0x7f0a0228;

  public static int compress = 0x7f0a022d;

  public static int confirm_button = 0x7f0a022f;

  public static int confirmation_code = 0x7f0a0230;

  public static int constraint = 0x7f0a0237;

  public static int container = 0x7f0a023d;

  public static int content = 0x7f0a023e;

  public static int contentPanel = 0x7f0a0240;

  public static int contiguous = 0x7f0a0243;

  public static int continuousVelocity = 0x7f0a0244;

  public static int coordinator = 0x7f0a0245;

  public static int cos = 0x7f0a0246;

  public static int counterclockwise = 0x7f0a0247;

  public static int cpKeyDownload = 0x7f0a0249;

  /**
   * cp_trans_text (0x024a) is followed by the eight cp_transfer fields at 0x024b to 0x0252 with no
   * gaps. "trans_" sorts before "transfer" because '_' comes before 'f'.
   */
  public static int cp_trans_text = 0x7f0a024a;

  /**
   * The matching tv_transfer fields are not offset by a constant. tv_transfer_animated_gif minus
   * cp_transfer_animated_gif is 0x0d76 - 0x024b = 2859, the same for audio, but for emoji it is
   * 0x0d79 - 0x024d = 2860, because 0x0d78 between the tv ones belongs to no field. Map the two
   * sets by name, not by difference.
   */
  public static int cp_transfer_animated_gif = 0x7f0a024b;

  public static int cp_transfer_audio = 0x7f0a024c;

  public static int cp_transfer_emoji = 0x7f0a024d;

  public static int cp_transfer_file = 0x7f0a024e;

  public static int cp_transfer_location = 0x7f0a024f;

  public static int cp_transfer_photo = 0x7f0a0250;

  public static int cp_transfer_video = 0x7f0a0251;

  public static int cp_transfer_voice_notes = 0x7f0a0252;

  public static int cradle = 0x7f0a0253;

  public static int currentState = 0x7f0a0257;

  public static int custom = 0x7f0a025e;

  public static int customPanel = 0x7f0a025f;

  public static int cut = 0x7f0a0262;

  public static int dark = 0x7f0a0267;

  public static int dashLine = 0x7f0a0268;

  public static int dataBinding = 0x7f0a0269;

  public static int date_picker_actions = 0x7f0a026d;

  public static int decelerate = 0x7f0a026f;

  public static int decelerateAndComplete = 0x7f0a0270;

  public static int decor_content_parent = 0x7f0a0274;

  public static int default_activity_button = 0x7f0a0275;

  public static int delete = 0x7f0a0277;

  public static int deleted_about = 0x7f0a0279;

  public static int deleted_faq = 0x7f0a027a;

  public static int deleted_feedback = 0x7f0a027b;

  public static int deleted_restart = 0x7f0a027c;

  public static int deltaRelative = 0x7f0a027f;

  public static int design_bottom_sheet = 0x7f0a0282;

  public static int design_menu_item_action_area = 0x7f0a0283;

  public static int design_menu_item_action_area_stub = 0x7f0a0284;

  public static int design_menu_item_text = 0x7f0a0285;

  public static int design_navigation_view = 0x7f0a0286;

  public static int dialog_button = 0x7f0a028d;

  public static int dialog_content_view = 0x7f0a0294;

  public static int dialog_img = 0x7f0a0297;

  public static int dialog_main_view = 0x7f0a029c;

  public static int dialog_title = 0x7f0a029f;

  public static int disabled = 0x7f0a02af;

  public static int disjoint = 0x7f0a02b2;

  public static int display_always = 0x7f0a02b3;

  public static int dragAnticlockwise = 0x7f0a02c7;

  public static int dragClockwise = 0x7f0a02c8;

  public static int dragDown = 0x7f0a02c9;

  public static int dragEnd = 0x7f0a02ca;

  public static int dragLeft = 0x7f0a02cb;

  public static int dragRight = 0x7f0a02cc;

  public static int dragStart = 0x7f0a02cd;

  public static int dragUp = 0x7f0a02ce;

  public static int dropdown_menu = 0x7f0a02d2;

  public static int duration = 0x7f0a02d3;

  public static int easeIn = 0x7f0a02d4;

  public static int easeInOut = 0x7f0a02d5;

  public static int easeOut = 0x7f0a02d6;

  public static int east = 0x7f0a02d7;

  public static int edge = 0x7f0a02d8;

  public static int editSuggest = 0x7f0a02db;

  public static int edit_query = 0x7f0a02de;

  public static int edit_text_id = 0x7f0a02e2;

  public static int elastic = 0x7f0a02e9;

  public static int embed = 0x7f0a02eb;

  public static int enabled = 0x7f0a02f1;

  public static int end = 0x7f0a02f2;

  public static int endToStart = 0x7f0a02f3;

  public static int end_padder = 0x7f0a02f4;

  public static int escape = 0x7f0a02fc;

  /**
   * etNumCode1 to etNumCode3 are 0x02fe, 0x02ff and 0x0300; the run crosses the 0x02ff to 0x0300
   * boundary with no gap.
   */
  public static int etNumCode1 = 0x7f0a02fe;

  public static int etNumCode2 = 0x7f0a02ff;

  public static int etNumCode3 = 0x7f0a0300;

  /**
   * et_num1 through et_num6 are 0x0308 to 0x030d, so et_num1 + 5 equals et_num6. The next field,
   * et_phone, is 0x030f, leaving 0x030e without a field.
   */
  public static int et_num1 = 0x7f0a0308;

  public static int et_num2 = 0x7f0a0309;

  public static int et_num3 = 0x7f0a030a;

  public static int et_num4 = 0x7f0a030b;

  public static int et_num5 = 0x7f0a030c;

  public static int et_num6 = 0x7f0a030d;

  public static int et_phone = 0x7f0a030f;

  public static int et_pwd = 0x7f0a0310;

  public static int et_search = 0x7f0a0315;

  public static int expand_activities_button = 0x7f0a034e;

  public static int expanded_menu = 0x7f0a0351;

  public static int fade = 0x7f0a0357;

  public static int fill = 0x7f0a036a;

  public static int filled = 0x7f0a0371;

  public static int fitBottomStart = 0x7f0a037a;

  public static int fitCenter = 0x7f0a037b;

  public static int fitEnd = 0x7f0a037c;

  public static int fitStart = 0x7f0a037d;

  public static int fitXY = 0x7f0a037f;

  public static int fixed = 0x7f0a0381;

  public static int flip = 0x7f0a0399;

  public static int floating = 0x7f0a039b;

  public static int focusCrop = 0x7f0a039d;

  public static int forever = 0x7f0a03a1;

  public static int fragment_container = 0x7f0a03a7;

  public static int fragment_container_view_tag = 0x7f0a03a9;

  public static int frost = 0x7f0a03af;

  public static int fullscreen_header = 0x7f0a03b0;

  public static int gb2ios = 0x7f0a03b1;

  public static int ghost_view = 0x7f0a03b8;

  public static int ghost_view_holder = 0x7f0a03b9;

  public static int glide_custom_view_target_tag = 0x7f0a03bc;

  public static int gone = 0x7f0a03bd;

  public static int grid = 0x7f0a03c0;

  public static int group_divider = 0x7f0a03c2;

  public static int hardware = 0x7f0a03c9;

  public static int header_title = 0x7f0a03cc;

  public static int hide_ime_id = 0x7f0a03d6;

  public static int home = 0x7f0a03e0;

  public static int honorRequest = 0x7f0a03e2;

  public static int horizontal = 0x7f0a03e3;

  public static int horizontal_only = 0x7f0a03e5;

  public static int ibmClose = 0x7f0a03e8;

  public static int icon = 0x7f0a03ef;

  public static int icon_frame = 0x7f0a03f0;

  public static int icon_group = 0x7f0a03f1;

  public static int icon_only = 0x7f0a03f3;

  public static int ignore = 0x7f0a03f9;

  public static int ignoreRequest = 0x7f0a03fa;

  public static int image = 0x7f0a03fb;

  public static int image_content_root = 0x7f0a0409;

  public static int image_content_time = 0x7f0a040a;

  public static int image_icon = 0x7f0a0413;

  public static int image_root = 0x7f0a0422;

  public static int image_view = 0x7f0a0434;

  public static int imb_later = 0x7f0a043e;

  public static int imgBlob = 0x7f0a043f;

  public static int immediateStop = 0x7f0a044a;

  public static int immersion_fits_layout_overlap = 0x7f0a044b;

  public static int immersion_navigation_bar_view = 0x7f0a044c;

  public static int immersion_status_bar_view = 0x7f0a044d;

  public static int included = 0x7f0a0453;

  public static int indeterminate = 0x7f0a0454;

  public static int info = 0x7f0a0458;

  public static int inline = 0x7f0a0459;

  public static int inside_use = 0x7f0a045a;

  public static int invisible = 0x7f0a045e;

  public static int inward = 0x7f0a045f;

  public static int italic = 0x7f0a0462;

  public static int item_touch_helper_previous_elevation = 0x7f0a047a;

  /**
   * All iv names in camel case fall between 0x0489 and 0x050c, and all iv_ names between 0x054f
   * and 0x0640. So ivClose (0x048c) and iv_close (0x056d), like ivDialog and iv_dialog, are
   * different ids.
   */
  public static int ivChatUserHeader = 0x7f0a0489;

  public static int ivClose = 0x7f0a048c;

  /**
   * ivConnect, ivConnectBg and ivConnectFinish take 0x048d to 0x048f. The same base, Bg, Finish
   * pattern forms gapless triples for ivSubscribe (0x04ed to 0x04ef), ivTransfer (0x04ff to
   * 0x0501) and ivWALogin (0x050a to 0x050c), because the base name always sorts just before its
   * two longer forms.
   */
  public static int ivConnect = 0x7f0a048d;

  public static int ivConnectBg = 0x7f0a048e;

  public static int ivConnectFinish = 0x7f0a048f;

  public static int ivDialog = 0x7f0a04a1;

  public static int ivExpand = 0x7f0a04a8;

  public static int ivGoogleDriveBackup = 0x7f0a04ae;

  public static int ivImage = 0x7f0a04b0;

  public static int ivImageView = 0x7f0a04b6;

  /**
   * ivInsideShadow (0x04b8) and ivInsideShadowFail (0x04b9) are adjacent because the shorter name
   * is a prefix of the longer.
   */
  public static int ivInsideShadow = 0x7f0a04b8;

  public static int ivInsideShadowFail = 0x7f0a04b9;

  public static int ivLargeFilesIcon = 0x7f0a04be;

  public static int ivMergeHelp = 0x7f0a04cd;

  public static int ivOpenUriPermission1 = 0x7f0a04cf;

  public static int ivOpenUriPermission2 = 0x7f0a04d0;

  public static int ivPWFaqDetail = 0x7f0a04d1;

  public static int ivPWFaqDetailL = 0x7f0a04d2;

  public static int ivPersonIcon = 0x7f0a04d8;

  /**
   * ivPlay, ivPlay2, ivPlay41 and ivPlay42 hold 0x04d9 to 0x04dc. The lottieAnimationView fields
   * with the same suffixes hold 0x07cb to 0x07ce, so each pair differs by 754. That holds only
   * while no field sorts inside either run.
   */
  public static int ivPlay = 0x7f0a04d9;

  public static int ivPlay2 = 0x7f0a04da;

  public static int ivPlay41 = 0x7f0a04db;

  public static int ivPlay42 = 0x7f0a04dc;

  public static int ivRestoreScreenPrompt = 0x7f0a04e2;

  /**
   * ivSelect1Year (0x04e5) precedes ivSelect3Month (0x04e6), which precedes ivSelect3Year
   * (0x04e7): the digit decides first, then "Month" sorts before "Year". The viewSelect fields
   * further down follow the same order.
   */
  public static int ivSelect1Year = 0x7f0a04e5;

  public static int ivSelect3Month = 0x7f0a04e6;

  public static int ivSelect3Year = 0x7f0a04e7;

  public static int ivSelectAllChoose = 0x7f0a04e8;

  public static int ivSubscribe = 0x7f0a04ed;

  public static int ivSubscribeBg = 0x7f0a04ee;

  public static int ivSubscribeFinish = 0x7f0a04ef;

  public static int ivThumb = 0x7f0a04f1;

  public static int ivTipsStep1 = 0x7f0a04f4;

  public static int ivTipsStep2 = 0x7f0a04f5;

  public static int ivTipsStep3 = 0x7f0a04f6;

  public static int ivTransAppLogo = 0x7f0a04fc;

  public static int ivTransCallLogs = 0x7f0a04fd;

  public static int ivTransContacts = 0x7f0a04fe;

  public static int ivTransfer = 0x7f0a04ff;

  public static int ivTransferBg = 0x7f0a0500;

  public static int ivTransferFinish = 0x7f0a0501;

  public static int ivType = 0x7f0a0502;

  public static int ivWALogin = 0x7f0a050a;

  public static int ivWALoginBg = 0x7f0a050b;

  public static int ivWALoginFinish = 0x7f0a050c;

  public static int iv_ann = 0x7f0a054f;

  public static int iv_call_me = 0x7f0a0565;

  public static int iv_check = 0x7f0a0568;

  public static int iv_close = 0x7f0a056d;

  public static int iv_cover_photo = 0x7f0a057a;

  public static int iv_dialog = 0x7f0a0580;

  public static int iv_done = 0x7f0a0583;

  public static int iv_fail = 0x7f0a058c;

  /**
   * The iv_guide fields are not one gapless run. iv_guide_1_1 to iv_guide_1_3 are 0x059b to
   * 0x059d, but iv_guide_2_1 is 0x059f, so 0x059e belongs to no field and iv_guide_1_3 + 1 is not
   * iv_guide_2_1.
   */
  public static int iv_guide_1_1 = 0x7f0a059b;

  public static int iv_guide_1_2 = 0x7f0a059c;

  public static int iv_guide_1_3 = 0x7f0a059d;

  public static int iv_guide_2_1 = 0x7f0a059f;

  public static int iv_guide_2_2 = 0x7f0a05a0;

  public static int iv_guide_2_3 = 0x7f0a05a1;

  public static int iv_guide_2_4 = 0x7f0a05a2;

  public static int iv_guide_3_1 = 0x7f0a05a3;

  public static int iv_guide_3_2 = 0x7f0a05a4;

  public static int iv_guide_3_3 = 0x7f0a05a5;

  public static int iv_guide_3_4 = 0x7f0a05a6;

  public static int iv_guide_4_1 = 0x7f0a05a7;

  public static int iv_guide_5_1 = 0x7f0a05a8;

  /**
   * The iv_img_to_android_done_step fields sort as strings: step1 (0x05b5), step2, step21, step22,
   * step24, step251, step252, then step3 (0x05bc). So step1 + 2 is step21, not step3; step24
   * follows step22 directly because no step23 field exists here.
   */
  public static int iv_img_to_android_done_step1 = 0x7f0a05b5;

  public static int iv_img_to_android_done_step2 = 0x7f0a05b6;

  public static int iv_img_to_android_done_step21 = 0x7f0a05b7;

  public static int iv_img_to_android_done_step22 = 0x7f0a05b8;

  public static int iv_img_to_android_done_step24 = 0x7f0a05b9;

  public static int iv_img_to_android_done_step251 = 0x7f0a05ba;

  public static int iv_img_to_android_done_step252 = 0x7f0a05bb;

  public static int iv_img_to_android_done_step3 = 0x7f0a05bc;

  public static int iv_img_to_android_done_step4 = 0x7f0a05bd;

  public static int iv_img_to_android_done_step51 = 0x7f0a05be;

  public static int iv_img_to_android_done_step52 = 0x7f0a05bf;

  /**
   * iv_img_to_android_done_step5_1 (0x05c0) sorts after step52 (0x05bf) because '_' has a higher
   * code than the digit '2'. step51 and step5_1 are different ids.
   */
  public static int iv_img_to_android_done_step5_1 = 0x7f0a05c0;

  public static int iv_img_to_android_done_step5_2 = 0x7f0a05c1;

  /**
   * iv_inditator1 to iv_inditator5 are the gapless run 0x05c3 to 0x05c7, so the n-th is
   * iv_inditator1 + (n - 1) for n from 1 to 5. The name is spelled this way in the code and must
   * be used as is.
   */
  public static int iv_inditator1 = 0x7f0a05c3;

  public static int iv_inditator2 = 0x7f0a05c4;

  public static int iv_inditator3 = 0x7f0a05c5;

  public static int iv_inditator4 = 0x7f0a05c6;

  public static int iv_inditator5 = 0x7f0a05c7;

  public static int iv_recent_sms = 0x7f0a05f2;

  public static int iv_trust = 0x7f0a062f;

  public static int iv_unlock = 0x7f0a0633;

  public static int iv_wa_big_gif = 0x7f0a0640;

  public static int jc_video = 0x7f0a0641;

  public static int jumpToEnd = 0x7f0a0643;

  public static int jumpToStart = 0x7f0a0644;

  public static int key_tip = 0x7f0a064d;

  public static int laAVDesktop = 0x7f0a0650;

  public static int labeled = 0x7f0a065a;

  public static int large = 0x7f0a065c;

  public static int layout = 0x7f0a065f;

  public static int layoutLargeFilesTitle = 0x7f0a0663;

  public static int left = 0x7f0a06a5;

  public static int leftToRight = 0x7f0a06a7;

  public static int left_to_right = 0x7f0a06aa;

  public static int legacy = 0x7f0a06ac;

  public static int light = 0x7f0a06ad;

  public static int line = 0x7f0a06ae;

  public static int line1 = 0x7f0a06af;

  public static int line3 = 0x7f0a06b1;

  public static int linear = 0x7f0a06bb;

  public static int listMode = 0x7f0a06be;

  public static int list_item = 0x7f0a06bf;

  public static int ll_code_content = 0x7f0a0716;

  public static int ll_container = 0x7f0a071a;

  public static int ll_content = 0x7f0a071b;

  public static int ll_inditator = 0x7f0a073c;

  public static int ll_no_whatsapp = 0x7f0a0759;

  public static int ll_phone = 0x7f0a0763;

  public static int ll_tips = 0x7f0a0799;

  public static int ll_turorial = 0x7f0a079e;

  public static int load_more_load_complete_view = 0x7f0a07b9;

  public static int load_more_load_end_view = 0x7f0a07ba;

  public static int load_more_load_fail_view = 0x7f0a07bb;

  public static int load_more_loading_view = 0x7f0a07bc;

  public static int loading_progress = 0x7f0a07c2;

  public static int loading_text = 0x7f0a07c3;

  /**
   * lottieAnimationView through lottieAnimationView42 hold 0x07cb to 0x07ce, and lottie_layer_name
   * 0x07cf comes after them since '_' sorts after 'A'.
   */
  public static int lottieAnimationView = 0x7f0a07cb;

  public static int lottieAnimationView2 = 0x7f0a07cc;

  public static int lottieAnimationView41 = 0x7f0a07cd;

  public static int lottieAnimationView42 = 0x7f0a07ce;

  public static int lottie_layer_name = 0x7f0a07cf;

  public static int lv_country = 0x7f0a07d4;

  public static int m3_side_sheet = 0x7f0a07d9;

  public static int mainContainer = 0x7f0a07db;

  public static int marquee = 0x7f0a07e8;

  public static int masked = 0x7f0a07e9;

  public static int match_constraint = 0x7f0a07ea;

  public static int match_parent = 0x7f0a07eb;

  /**
   * The twenty material_ fields run from 0x07ec to 0x07ff with no gaps (0x7ff - 0x7ec + 1 = 20).
   */
  public static int material_clock_display = 0x7f0a07ec;

  public static int material_clock_display_and_toggle = 0x7f0a07ed;

  public static int material_clock_face = 0x7f0a07ee;

  public static int material_clock_hand = 0x7f0a07ef;

  public static int material_clock_level = 0x7f0a07f0;

  public static int material_clock_period_am_button = 0x7f0a07f1;

  public static int material_clock_period_pm_button = 0x7f0a07f2;

  public static int material_clock_period_toggle = 0x7f0a07f3;

  public static int material_hour_text_input = 0x7f0a07f4;

  public static int material_hour_tv = 0x7f0a07f5;

  public static int material_label = 0x7f0a07f6;

  public static int material_minute_text_input = 0x7f0a07f7;

  public static int material_minute_tv = 0x7f0a07f8;

  public static int material_textinput_timepicker = 0x7f0a07f9;

  public static int material_timepicker_cancel_button = 0x7f0a07fa;

  public static int material_timepicker_container = 0x7f0a07fb;

  public static int material_timepicker_mode_button = 0x7f0a07fc;

  public static int material_timepicker_ok_button = 0x7f0a07fd;

  public static int material_timepicker_view = 0x7f0a07fe;

  public static int material_value_index = 0x7f0a07ff;

  public static int matrix = 0x7f0a0800;

  public static int media_actions = 0x7f0a0801;

  public static int menu_more = 0x7f0a0805;

  public static int message = 0x7f0a0806;

  public static int message_body = 0x7f0a0807;

  public static int message_title = 0x7f0a0808;

  public static int messenger_send_button = 0x7f0a0809;

  public static int middle = 0x7f0a080c;

  public static int mini = 0x7f0a080d;

  public static int modal_content_root = 0x7f0a0810;

  public static int modal_root = 0x7f0a0811;

  public static int month_grid = 0x7f0a0814;

  public static int month_navigation_bar = 0x7f0a0815;

  public static int month_navigation_fragment_toggle = 0x7f0a0816;

  public static int month_navigation_next = 0x7f0a0817;

  public static int month_navigation_previous = 0x7f0a0818;

  public static int month_title = 0x7f0a0819;

  public static int motion_base = 0x7f0a081b;

  /**
   * The 23 mtrl_ fields fill 0x081d to 0x0833 without gaps. mtrl_picker_text_input_range_end
   * (0x0830) comes before range_start (0x0831) because 'e' comes before 's'.
   */
  public static int mtrl_anchor_parent = 0x7f0a081d;

  public static int mtrl_calendar_day_selector_frame = 0x7f0a081e;

  public static int mtrl_calendar_days_of_week = 0x7f0a081f;

  public static int mtrl_calendar_frame = 0x7f0a0820;

  public static int mtrl_calendar_main_pane = 0x7f0a0821;

  public static int mtrl_calendar_months = 0x7f0a0822;

  public static int mtrl_calendar_selection_frame = 0x7f0a0823;

  public static int mtrl_calendar_text_input_frame = 0x7f0a0824;

  public static int mtrl_calendar_year_selector_frame = 0x7f0a0825;

  public static int mtrl_card_checked_layer_id = 0x7f0a0826;

  public static int mtrl_child_content_container = 0x7f0a0827;

  public static int mtrl_internal_children_alpha_tag = 0x7f0a0828;

  public static int mtrl_motion_snapshot_view = 0x7f0a0829;

  public static int mtrl_picker_fullscreen = 0x7f0a082a;

  public static int mtrl_picker_header = 0x7f0a082b;

  public static int mtrl_picker_header_selection_text = 0x7f0a082c;

  public static int mtrl_picker_header_title_and_selection = 0x7f0a082d;

  public static int mtrl_picker_header_toggle = 0x7f0a082e;

  public static int mtrl_picker_text_input_date = 0x7f0a082f;

  public static int mtrl_picker_text_input_range_end = 0x7f0a0830;

  public static int mtrl_picker_text_input_range_start = 0x7f0a0831;

  public static int mtrl_picker_title_text = 0x7f0a0832;

  public static int mtrl_view_tag_bottom_padding = 0x7f0a0833;

  public static int multiply = 0x7f0a0834;

  public static int navigation_bar = 0x7f0a0840;

  /**
   * The six navigation_bar_item_ fields are 0x0841 to 0x0846 in a row; navigation_bar itself is
   * 0x0840, just before, because it is their common prefix.
   */
  public static int navigation_bar_item_active_indicator_view = 0x7f0a0841;

  public static int navigation_bar_item_icon_container = 0x7f0a0842;

  public static int navigation_bar_item_icon_view = 0x7f0a0843;

  public static int navigation_bar_item_labels_group = 0x7f0a0844;

  public static int navigation_bar_item_large_label_view = 0x7f0a0845;

  public static int navigation_bar_item_small_label_view = 0x7f0a0846;

  public static int navigation_header_container = 0x7f0a0847;

  public static int neverCompleteToEnd = 0x7f0a084d;

  public static int neverCompleteToStart = 0x7f0a084e;

  public static int never_display = 0x7f0a084f;

  public static int next_btn = 0x7f0a0851;

  public static int noState = 0x7f0a0853;

  /**
   * none (0x085a) is the lowercase counterpart of None (0x001a); the two are unrelated ids.
   */
  public static int none = 0x7f0a085a;

  public static int normal = 0x7f0a085c;

  public static int north = 0x7f0a085d;

  public static int notification_background = 0x7f0a0861;

  public static int notification_main_column = 0x7f0a0862;

  public static int notification_main_column_container = 0x7f0a0863;

  public static int off = 0x7f0a0866;

  public static int on = 0x7f0a0868;

  public static int onAttachStateChangeListener = 0x7f0a0869;

  public static int onDateChanged = 0x7f0a086a;

  public static int open_graph = 0x7f0a086d;

  /**
   * open_search_bar_text_view (0x086e) precedes the thirteen open_search_view_ fields at 0x086f to
   * 0x087b, since "bar" sorts before "view".
   */
  public static int open_search_bar_text_view = 0x7f0a086e;

  public static int open_search_view_background = 0x7f0a086f;

  public static int open_search_view_clear_button = 0x7f0a0870;

  public static int open_search_view_content_container = 0x7f0a0871;

  public static int open_search_view_divider = 0x7f0a0872;

  public static int open_search_view_dummy_toolbar = 0x7f0a0873;

  public static int open_search_view_edit_text = 0x7f0a0874;

  public static int open_search_view_header_container = 0x7f0a0875;

  public static int open_search_view_root = 0x7f0a0876;

  public static int open_search_view_scrim = 0x7f0a0877;

  public static int open_search_view_search_prefix = 0x7f0a0878;

  public static int open_search_view_status_bar_spacer = 0x7f0a0879;

  public static int open_search_view_toolbar = 0x7f0a087a;

  public static int open_search_view_toolbar_container = 0x7f0a087b;

  public static int outline = 0x7f0a087e;

  public static int outward = 0x7f0a087f;

  public static int oval = 0x7f0a0880;

  public static int overshoot = 0x7f0a0881;

  public static int packed = 0x7f0a0882;

  public static int page = 0x7f0a0884;

  public static int parallax = 0x7f0a088a;

  public static int parent = 0x7f0a088b;

  public static int parentPanel = 0x7f0a088c;

  public static int parentRelative = 0x7f0a088d;

  public static int parent_matrix = 0x7f0a088e;

  public static int parseProgressbarFail = 0x7f0a0890;

  public static int parse_progressbar = 0x7f0a0891;

  public static int password_toggle = 0x7f0a0892;

  public static int path = 0x7f0a0893;

  public static int pathRelative = 0x7f0a0894;

  public static int pb_loading = 0x7f0a0897;

  public static int pb_transfer = 0x7f0a0899;

  public static int percent = 0x7f0a089c;

  public static int phoneRootView = 0x7f0a08a6;

  public static int pin = 0x7f0a08b3;

  public static int piracy_checker_description = 0x7f0a08b4;

  public static int popular = 0x7f0a08bc;

  public static int position = 0x7f0a08bd;

  public static int postLayout = 0x7f0a08be;

  public static int prepare_progressbar = 0x7f0a08c3;

  public static int pressed = 0x7f0a08c4;

  public static int primary_button = 0x7f0a08c8;

  public static int process = 0x7f0a08c9;

  public static int progress = 0x7f0a08cb;

  /**
   * progressBar1 (0x08cd), progress_bar (0x08ce) and progress_circular (0x08cf) are three distinct
   * ids; progressBar1 comes first because 'B' sorts before '_'.
   */
  public static int progressBar1 = 0x7f0a08cd;

  public static int progress_bar = 0x7f0a08ce;

  public static int progress_circular = 0x7f0a08cf;

  public static int progress_horizontal = 0x7f0a08d2;

  public static int progress_text = 0x7f0a08d4;

  /**
   * The twelve qt_analytics_tag_view_ fields fill 0x08db to 0x08e6 without gaps. Ten of their
   * suffixes also appear among the sensors_analytics_tag_view_ fields, but the values are
   * unrelated, so each prefix keeps its own set of ids.
   */
  public static int qt_analytics_tag_view_activity = 0x7f0a08db;

  public static int qt_analytics_tag_view_ekv_id = 0x7f0a08dc;

  public static int qt_analytics_tag_view_fragment_name = 0x7f0a08dd;

  public static int qt_analytics_tag_view_id = 0x7f0a08de;

  public static int qt_analytics_tag_view_ignored = 0x7f0a08df;

  public static int qt_analytics_tag_view_onclick_timestamp = 0x7f0a08e0;

  public static int qt_analytics_tag_view_properties = 0x7f0a08e1;

  public static int qt_analytics_tag_view_rn_key = 0x7f0a08e2;

  public static int qt_analytics_tag_view_tree_observer_listeners = 0x7f0a08e3;

  public static int qt_analytics_tag_view_value = 0x7f0a08e4;

  public static int qt_analytics_tag_view_webview = 0x7f0a08e5;

  public static int qt_analytics_tag_view_webview_visual = 0x7f0a08e6;

  public static int radial = 0x7f0a08ea;

  public static int radio = 0x7f0a08eb;

  public static int rectangle = 0x7f0a0908;

  public static int rectangles = 0x7f0a0909;

  /**
   * recyclerIndex1, recyclerIndex2, recyclerView1 and recyclerView2 occupy 0x090b, 0x090c, 0x090e
   * and 0x090f, with 0x090d belonging to no field. recycler_view (0x0911) is another id again.
   */
  public static int recyclerIndex1 = 0x7f0a090b;

  public static int recyclerIndex2 = 0x7f0a090c;

  public static int recyclerView1 = 0x7f0a090e;

  public static int recyclerView2 = 0x7f0a090f;

  public static int recycler_view = 0x7f0a0911;

  public static int rel_update = 0x7f0a0919;

  public static int report_drawn = 0x7f0a091a;

  public static int restart = 0x7f0a091d;

  public static int reverse = 0x7f0a0925;

  public static int reverseSawtooth = 0x7f0a0926;

  public static int right = 0x7f0a092e;

  public static int rightToLeft = 0x7f0a0930;

  public static int right_icon = 0x7f0a0932;

  public static int right_side = 0x7f0a0933;

  public static int right_to_left = 0x7f0a0934;

  public static int ring = 0x7f0a0936;

  public static int ripple = 0x7f0a0937;

  public static int rl_call_me = 0x7f0a0944;

  public static int rl_converting = 0x7f0a0946;

  public static int rl_failed = 0x7f0a094b;

  public static int rl_loading = 0x7f0a0951;

  public static int rl_loading_transfer = 0x7f0a0952;

  public static int rl_pro = 0x7f0a0958;

  public static int rl_send_sms = 0x7f0a095c;

  public static int rootView = 0x7f0a0969;

  public static int rounded = 0x7f0a096d;

  public static int row_index_key = 0x7f0a096e;

  public static int rvDataList = 0x7f0a0972;

  public static int save_non_transition_alpha = 0x7f0a0990;

  public static int save_overlay_view = 0x7f0a0991;

  public static int sawtooth = 0x7f0a0994;

  public static int scTestLog = 0x7f0a0995;

  public static int scale = 0x7f0a0996;

  public static int screen = 0x7f0a099a;

  public static int scrollIndicatorDown = 0x7f0a099d;

  public static int scrollIndicatorUp = 0x7f0a099e;

  public static int scrollView = 0x7f0a099f;

  public static int scrollable = 0x7f0a09a1;

  public static int search_badge = 0x7f0a09ac;

  public static int search_bar = 0x7f0a09ad;

  public static int search_button = 0x7f0a09b0;

  public static int search_chat = 0x7f0a09b2;

  public static int search_close_btn = 0x7f0a09b3;

  public static int search_edit_frame = 0x7f0a09b4;

  public static int search_go_btn = 0x7f0a09b6;

  public static int search_mag_icon = 0x7f0a09b7;

  public static int search_plate = 0x7f0a09b9;

  public static int search_src_text = 0x7f0a09c5;

  public static int search_voice_btn = 0x7f0a09c8;

  public static int secondary_button = 0x7f0a09ca;

  public static int seekbar = 0x7f0a09d0;

  public static int seekbar_value = 0x7f0a09d1;

  public static int select = 0x7f0a09d2;

  public static int select_all = 0x7f0a09d4;

  public static int select_connect_desktop_description = 0x7f0a09d8;

  public static int select_connect_otg_description = 0x7f0a09d9;

  public static int select_connect_title = 0x7f0a09da;

  public static int select_dialog_listview = 0x7f0a09dc;

  public static int selected = 0x7f0a09e0;

  public static int selection_type = 0x7f0a09e1;

  public static int sensors_analytics_debug_mode_cancel = 0x7f0a09f9;

  public static int sensors_analytics_debug_mode_message = 0x7f0a09fa;

  public static int sensors_analytics_debug_mode_only = 0x7f0a09fb;

  public static int sensors_analytics_debug_mode_title = 0x7f0a09fc;

  public static int sensors_analytics_debug_mode_track = 0x7f0a09fd;

  public static int sensors_analytics_loading = 0x7f0a09fe;

  public static int sensors_analytics_pairing_code = 0x7f0a09ff;

  public static int sensors_analytics_rotate_layout = 0x7f0a0a00;

  /**
   * The twelve sensors_analytics_tag_view_ fields fill 0x0a01 to 0x0a0c. fragment_name (0x0a02)
   * and fragment_name2 (0x0a03) are separate ids that are next to each other because one name is a
   * prefix of the other.
   */
  public static int sensors_analytics_tag_view_activity = 0x7f0a0a01;

  public static int sensors_analytics_tag_view_fragment_name = 0x7f0a0a02;

  public static int sensors_analytics_tag_view_fragment_name2 = 0x7f0a0a03;

  public static int sensors_analytics_tag_view_id = 0x7f0a0a04;

  public static int sensors_analytics_tag_view_ignored = 0x7f0a0a05;

  public static int sensors_analytics_tag_view_keyboard = 0x7f0a0a06;

  public static int sensors_analytics_tag_view_onclick_timestamp = 0x7f0a0a07;

  public static int sensors_analytics_tag_view_properties = 0x7f0a0a08;

  public static int sensors_analytics_tag_view_rn_key = 0x7f0a0a09;

  public static int sensors_analytics_tag_view_value = 0x7f0a0a0a;

  public static int sensors_analytics_tag_view_webview = 0x7f0a0a0b;

  public static int sensors_analytics_tag_view_webview_visual = 0x7f0a0a0c;

  public static int sensors_analytics_verification_code_title = 0x7f0a0a0d;

  /**
   * sensorsdata_analytics_loading_image1 to image4 are 0x0a0e to 0x0a11 in order, directly after
   * the sensors_analytics fields because "sensors_" sorts before "sensorsd".
   */
  public static int sensorsdata_analytics_loading_image1 = 0x7f0a0a0e;

  public static int sensorsdata_analytics_loading_image2 = 0x7f0a0a0f;

  public static int sensorsdata_analytics_loading_image3 = 0x7f0a0a10;

  public static int sensorsdata_analytics_loading_image4 = 0x7f0a0a11;

  public static int share_media = 0x7f0a0a18;

  public static int sharedValueSet = 0x7f0a0a1a;

  public static int sharedValueUnset = 0x7f0a0a1b;

  public static int shortcut = 0x7f0a0a1c;

  public static int sin = 0x7f0a0a22;

  public static int skipped = 0x7f0a0a2a;

  public static int slide = 0x7f0a0a32;

  public static int small = 0x7f0a0a36;

  public static int snackbar_action = 0x7f0a0a38;

  public static int snackbar_text = 0x7f0a0a39;

  public static int software = 0x7f0a0a3c;

  public static int south = 0x7f0a0a3d;

  public static int spacer = 0x7f0a0a42;

  public static int special_effects_controller_view_tag = 0x7f0a0a43;

  public static int spinner = 0x7f0a0a47;

  public static int spline = 0x7f0a0a4a;

  public static int split_action_bar = 0x7f0a0a4b;

  public static int spread = 0x7f0a0a4c;

  public static int spread_inside = 0x7f0a0a4d;

  public static int spring = 0x7f0a0a4e;

  public static int square = 0x7f0a0a4f;

  public static int src_atop = 0x7f0a0a50;

  public static int src_in = 0x7f0a0a51;

  public static int src_over = 0x7f0a0a52;

  public static int standard = 0x7f0a0a53;

  public static int start = 0x7f0a0a54;

  public static int startHorizontal = 0x7f0a0a55;

  public static int startToEnd = 0x7f0a0a56;

  public static int startVertical = 0x7f0a0a57;

  public static int staticLayout = 0x7f0a0a5c;

  public static int staticPostLayout = 0x7f0a0a5d;

  public static int status = 0x7f0a0a5e;

  public static int status_bar_latest_event_content = 0x7f0a0a63;

  public static int stop = 0x7f0a0a70;

  public static int stretch = 0x7f0a0a72;

  public static int submenuarrow = 0x7f0a0a73;

  public static int submit_area = 0x7f0a0a74;

  public static int sweep = 0x7f0a0a81;

  public static int switchWidget = 0x7f0a0a86;

  public static int tabMode = 0x7f0a0a8b;

  /**
   * The fifteen tag_ fields span 0x0a92 to 0x0aa2, seventeen values, because 0x0a97 and 0x0a98
   * between tag_compat_insets_dispatch and tag_on_apply_window_listener belong to no field here.
   */
  public static int tag_accessibility_actions = 0x7f0a0a92;

  public static int tag_accessibility_clickable_spans = 0x7f0a0a93;

  public static int tag_accessibility_heading = 0x7f0a0a94;

  public static int tag_accessibility_pane_title = 0x7f0a0a95;

  public static int tag_compat_insets_dispatch = 0x7f0a0a96;

  public static int tag_on_apply_window_listener = 0x7f0a0a99;

  public static int tag_on_receive_content_listener = 0x7f0a0a9a;

  public static int tag_on_receive_content_mime_types = 0x7f0a0a9b;

  public static int tag_screen_reader_focusable = 0x7f0a0a9c;

  public static int tag_state_description = 0x7f0a0a9d;

  public static int tag_system_bar_state_monitor = 0x7f0a0a9e;

  public static int tag_transition_group = 0x7f0a0a9f;

  public static int tag_unhandled_key_event_manager = 0x7f0a0aa0;

  public static int tag_unhandled_key_listeners = 0x7f0a0aa1;

  public static int tag_window_insets_animation_callback = 0x7f0a0aa2;

  /**
   * text (0x0aa8), text2 (0x0aa9), textName (0x0aab) and text_name (0x0acd) are four different
   * ids; textName comes well before text_name because 'N' sorts before '_'.
   */
  public static int text = 0x7f0a0aa8;

  public static int text2 = 0x7f0a0aa9;

  public static int textName = 0x7f0a0aab;

  public static int textSpacerNoButtons = 0x7f0a0aac;

  public static int textSpacerNoTitle = 0x7f0a0aad;

  public static int textWatcher = 0x7f0a0ab2;

  public static int text_content = 0x7f0a0ab8;

  public static int text_content_time = 0x7f0a0aba;

  public static int text_input_end_icon = 0x7f0a0ac9;

  public static int text_input_error_icon = 0x7f0a0aca;

  public static int text_input_start_icon = 0x7f0a0acb;

  public static int text_name = 0x7f0a0acd;

  public static int textinput_counter = 0x7f0a0ae4;

  public static int textinput_error = 0x7f0a0ae5;

  public static int textinput_helper_text = 0x7f0a0ae6;

  public static int textinput_placeholder = 0x7f0a0ae7;

  public static int textinput_prefix_text = 0x7f0a0ae8;

  public static int textinput_suffix_text = 0x7f0a0ae9;

  public static int time = 0x7f0a0aed;

  public static int title = 0x7f0a0af4;

  public static int titleContainer = 0x7f0a0af5;

  public static int titleDividerNoCustom = 0x7f0a0af6;

  public static int title_group = 0x7f0a0af8;

  public static int title_template = 0x7f0a0afb;

  public static int to_android_done_title = 0x7f0a0afd;

  public static int toolbar = 0x7f0a0b06;

  public static int top = 0x7f0a0b08;

  public static int topEndToBottomStart = 0x7f0a0b09;

  public static int topImage = 0x7f0a0b0a;

  public static int topLeftToBottomRight = 0x7f0a0b0b;

  public static int topPanel = 0x7f0a0b0c;

  public static int topRightToBottomLeft = 0x7f0a0b0d;

  public static int topStartToBottomEnd = 0x7f0a0b0e;

  public static int topToBottom = 0x7f0a0b0f;

  public static int top_to_bottom = 0x7f0a0b11;

  public static int topleft_to_bottomright = 0x7f0a0b12;

  public static int topright_to_bottomleft = 0x7f0a0b13;

  public static int touch_outside = 0x7f0a0b17;

  /**
   * The eight transition_ fields fill 0x0b1c to 0x0b23 without gaps.
   */
  public static int transition_clip = 0x7f0a0b1c;

  public static int transition_current_scene = 0x7f0a0b1d;

  public static int transition_image_transform = 0x7f0a0b1e;

  public static int transition_layout_save = 0x7f0a0b1f;

  public static int transition_pause_alpha = 0x7f0a0b20;

  public static int transition_position = 0x7f0a0b21;

  public static int transition_scene_layoutid_cache = 0x7f0a0b22;

  public static int transition_transform = 0x7f0a0b23;

  public static int triangle = 0x7f0a0b24;

  /**
   * tv names in camel case run from 0x0b32 to 0x0beb, and tv_ names from 0x0bfa to 0x0d92. So
   * tvToast (0x0bd5) and tv_toast (0x0d6f), and tvName and tv_name, are unrelated values.
   */
  public static int tvAndroid12DialogTitle = 0x7f0a0b32;

  public static int tvAuthFaq = 0x7f0a0b34;

  public static int tvBackupGuideStep = 0x7f0a0b3a;

  public static int tvBackupGuideStep1 = 0x7f0a0b3b;

  public static int tvBackupGuideStep2 = 0x7f0a0b3c;

  public static int tvBackupGuideVideo = 0x7f0a0b3d;

  public static int tvChatLast = 0x7f0a0b48;

  public static int tvChatUserName = 0x7f0a0b49;

  public static int tvChooseTime = 0x7f0a0b4c;

  public static int tvConnect = 0x7f0a0b4f;

  public static int tvConnectContent1 = 0x7f0a0b50;

  public static int tvConnectContent2 = 0x7f0a0b51;

  public static int tvConnectGuide = 0x7f0a0b53;

  public static int tvCrypt14FileRemind = 0x7f0a0b54;

  public static int tvDesktopLink = 0x7f0a0b5d;

  public static int tvEmptyInfo = 0x7f0a0b67;

  public static int tvFinishError = 0x7f0a0b6f;

  public static int tvFinishSuccess = 0x7f0a0b70;

  public static int tvHeader = 0x7f0a0b74;

  public static int tvIosStep = 0x7f0a0b7b;

  public static int tvKeyTipsClose = 0x7f0a0b80;

  public static int tvLargeFilesTitle = 0x7f0a0b86;

  public static int tvLargeFilesTotalSize = 0x7f0a0b87;

  public static int tvLog = 0x7f0a0b8d;

  public static int tvName = 0x7f0a0b9a;

  public static int tvPWFaqDetail = 0x7f0a0b9d;

  public static int tvPWFaqDetail1 = 0x7f0a0b9e;

  public static int tvPWFaqTitle = 0x7f0a0b9f;

  public static int tvProgress = 0x7f0a0bad;

  public static int tvPswdWaitTime = 0x7f0a0baf;

  public static int tvResultTip = 0x7f0a0bb6;

  public static int tvSelectAll = 0x7f0a0bba;

  public static int tvSize = 0x7f0a0bbe;

  public static int tvStartName = 0x7f0a0bc0;

  public static int tvSubscribe = 0x7f0a0bc6;

  public static int tvTipsStep1 = 0x7f0a0bd0;

  public static int tvTipsStep2 = 0x7f0a0bd1;

  public static int tvTipsStep3 = 0x7f0a0bd2;

  public static int tvToLinkWeb = 0x7f0a0bd4;

  public static int tvToast = 0x7f0a0bd5;

  public static int tvTransCallLogs = 0x7f0a0bd8;

  public static int tvTransContacts = 0x7f0a0bd9;

  public static int tvTransfer = 0x7f0a0bda;

  public static int tvTransferIntro = 0x7f0a0bdb;

  public static int tvTransferTime = 0x7f0a0bdc;

  public static int tvUserPhoneData = 0x7f0a0be0;

  public static int tvUserPhoneName = 0x7f0a0be1;

  public static int tvWAAuthorizeStep1 = 0x7f0a0be3;

  public static int tvWAAuthorizeStep2 = 0x7f0a0be4;

  public static int tvWAAuthorizeTitle = 0x7f0a0be5;

  public static int tvWACallLogsDetail = 0x7f0a0be6;

  public static int tvWAContactDetail = 0x7f0a0be7;

  public static int tvWALogin = 0x7f0a0be8;

  public static int tvWaBigGif = 0x7f0a0be9;

  public static int tvWaOtherDatabase = 0x7f0a0bea;

  public static int tvWaitRemind = 0x7f0a0beb;

  public static int tv_ai_notice_desc = 0x7f0a0bfa;

  public static int tv_ai_notice_title = 0x7f0a0bfb;

  public static int tv_call_me = 0x7f0a0c13;

  public static int tv_call_me_time = 0x7f0a0c14;

  public static int tv_check_desc = 0x7f0a0c18;

  public static int tv_code = 0x7f0a0c26;

  public static int tv_connect_failed = 0x7f0a0c30;

  public static int tv_convert_backup_failed = 0x7f0a0c33;

  public static int tv_county = 0x7f0a0c37;

  public static int tv_countycode = 0x7f0a0c38;

  public static int tv_crypt_desc = 0x7f0a0c3a;

  public static int tv_dialog_msg = 0x7f0a0c4f;

  public static int tv_dialog_title = 0x7f0a0c50;

  public static int tv_done_title = 0x7f0a0c54;

  public static int tv_error = 0x7f0a0c62;

  public static int tv_error_txt = 0x7f0a0c65;

  public static int tv_fail_msg = 0x7f0a0c68;

  public static int tv_fail_title = 0x7f0a0c69;

  public static int tv_feedback = 0x7f0a0c70;

  public static int tv_feedback1 = 0x7f0a0c71;

  public static int tv_feedback1_fail = 0x7f0a0c72;

  public static int tv_feedback2 = 0x7f0a0c73;

  public static int tv_feedback2_fail = 0x7f0a0c74;

  public static int tv_forget_pwd = 0x7f0a0c80;

  public static int tv_hint = 0x7f0a0c90;

  public static int tv_key_failed = 0x7f0a0ca1;

  public static int tv_key_title = 0x7f0a0ca3;

  public static int tv_license1 = 0x7f0a0cab;

  public static int tv_loading = 0x7f0a0cb4;

  public static int tv_loss_tips = 0x7f0a0cb8;

  public static int tv_name = 0x7f0a0ccd;

  public static int tv_name_other = 0x7f0a0cce;

  public static int tv_other_tip = 0x7f0a0cdb;

  public static int tv_parse_tip = 0x7f0a0ce2;

  public static int tv_phone_tip = 0x7f0a0ce9;

  public static int tv_phone_tip1 = 0x7f0a0cea;

  public static int tv_prompt = 0x7f0a0cf7;

  public static int tv_recent_sms = 0x7f0a0d03;

  public static int tv_recent_sms_time = 0x7f0a0d04;

  public static int tv_tips_four = 0x7f0a0d53;

  public static int tv_tips_one = 0x7f0a0d54;

  public static int tv_tips_three = 0x7f0a0d55;

  public static int tv_tips_two = 0x7f0a0d56;

  public static int tv_title = 0x7f0a0d57;

  /**
   * The ten tv_to_android_done_step fields fill 0x0d64 to 0x0d6d with no gaps, but in string
   * order: step1, step2, step21 to step25, then step3, step4, step5. So step3 is step1 + 7, not
   * step1 + 2.
   */
  public static int tv_to_android_done_step1 = 0x7f0a0d64;

  public static int tv_to_android_done_step2 = 0x7f0a0d65;

  public static int tv_to_android_done_step21 = 0x7f0a0d66;

  public static int tv_to_android_done_step22 = 0x7f0a0d67;

  public static int tv_to_android_done_step23 = 0x7f0a0d68;

  public static int tv_to_android_done_step24 = 0x7f0a0d69;

  public static int tv_to_android_done_step25 = 0x7f0a0d6a;

  public static int tv_to_android_done_step3 = 0x7f0a0d6b;

  public static int tv_to_android_done_step4 = 0x7f0a0d6c;

  public static int tv_to_android_done_step5 = 0x7f0a0d6d;

  public static int tv_toast = 0x7f0a0d6f;

  public static int tv_trans_pro = 0x7f0a0d73;

  public static int tv_trans_text = 0x7f0a0d74;

  public static int tv_trans_title = 0x7f0a0d75;

  /**
   * tv_transfer_ fields are not contiguous: audio is 0x0d77 and emoji 0x0d79, location 0x0d7b and
   * photo 0x0d7d, photo and video 0x0d80, so 0x0d78, 0x0d7c, 0x0d7e and 0x0d7f belong to no field
   * here.
   */
  public static int tv_transfer_animated_gif = 0x7f0a0d76;

  public static int tv_transfer_audio = 0x7f0a0d77;

  public static int tv_transfer_emoji = 0x7f0a0d79;

  public static int tv_transfer_file = 0x7f0a0d7a;

  public static int tv_transfer_location = 0x7f0a0d7b;

  public static int tv_transfer_photo = 0x7f0a0d7d;

  public static int tv_transfer_video = 0x7f0a0d80;

  public static int tv_transfer_voice_notes = 0x7f0a0d81;

  public static int tv_upgrade_tips = 0x7f0a0d88;

  public static int tv_video = 0x7f0a0d8d;

  public static int tv_wa_big_gif = 0x7f0a0d92;

  public static int tv_way1 = 0x7f0a0d94;

  public static int tv_way2 = 0x7f0a0d95;

  public static int unchecked = 0x7f0a0daa;

  public static int uniform = 0x7f0a0daf;

  public static int unknown = 0x7f0a0db2;

  public static int unlabeled = 0x7f0a0db3;

  public static int up = 0x7f0a0db4;

  /**
   * vPage1 to vPage5 are the gapless run 0x0dbc to 0x0dc0, so vPage1 + (n - 1) is vPageN for n
   * from 1 to 5.
   */
  public static int vPage1 = 0x7f0a0dbc;

  public static int vPage2 = 0x7f0a0dbd;

  public static int vPage3 = 0x7f0a0dbe;

  public static int vPage4 = 0x7f0a0dbf;

  public static int vPage5 = 0x7f0a0dc0;

  public static int vertical = 0x7f0a0dc2;

  public static int vertical_only = 0x7f0a0dc3;

  public static int video_fullView = 0x7f0a0dc9;

  public static int viewAudios = 0x7f0a0dd1;

  public static int viewBillItem1 = 0x7f0a0dd5;

  public static int viewBottom = 0x7f0a0dd7;

  public static int viewButton = 0x7f0a0dd8;

  public static int viewCenter = 0x7f0a0dd9;

  public static int viewCenterContain = 0x7f0a0dda;

  /**
   * viewConnectLineLeft and viewConnectLineRight are 0x0ddd and 0x0dde, and the viewSubscribeLine
   * and viewWALoginLine pairs are also adjacent, because "Left" always sorts just before "Right".
   */
  public static int viewConnectLineLeft = 0x7f0a0ddd;

  public static int viewConnectLineRight = 0x7f0a0dde;

  public static int viewContactEmpty = 0x7f0a0ddf;

  public static int viewContain = 0x7f0a0de0;

  public static int viewCovertBg = 0x7f0a0de3;

  public static int viewDesktop = 0x7f0a0de6;

  public static int viewDialogCenter = 0x7f0a0de7;

  public static int viewDisplay = 0x7f0a0de8;

  public static int viewEmojis = 0x7f0a0dea;

  public static int viewFiles = 0x7f0a0dee;

  public static int viewGif = 0x7f0a0df0;

  public static int viewGoogleDriveBackup = 0x7f0a0df1;

  public static int viewGoogleDriveBackupPrompt = 0x7f0a0df2;

  public static int viewIndex = 0x7f0a0dfa;

  public static int viewIsMerge = 0x7f0a0dfb;

  public static int viewKeyTipsClose = 0x7f0a0dfd;

  public static int viewLine = 0x7f0a0e00;

  public static int viewLine1 = 0x7f0a0e01;

  public static int viewLine2 = 0x7f0a0e02;

  public static int viewLogin = 0x7f0a0e0d;

  /**
   * viewPager (0x0e12), viewPager2 (0x0e13) and the lowercase viewpager (0x0ea6) are three ids;
   * viewpager comes after every view_ name because 'p' sorts after '_'.
   */
  public static int viewPager = 0x7f0a0e12;

  public static int viewPager2 = 0x7f0a0e13;

  public static int viewParsing = 0x7f0a0e15;

  public static int viewPhotos = 0x7f0a0e20;

  public static int viewProgress = 0x7f0a0e21;

  public static int viewPswdErrorWaiting = 0x7f0a0e22;

  public static int viewPwsdEnter = 0x7f0a0e24;

  public static int viewRestoreGuideCrypt15 = 0x7f0a0e26;

  public static int viewRestoreGuideCrypt152 = 0x7f0a0e27;

  public static int viewRestoreScreen = 0x7f0a0e28;

  public static int viewRestoreScreenPrompt = 0x7f0a0e29;

  /**
   * viewSelect1Year, viewSelect3Month and viewSelect3Year are 0x0e2f to 0x0e31, in the same order
   * as the ivSelect trio at 0x04e5 to 0x04e7; each pair differs by 2378.
   */
  public static int viewSelect1Year = 0x7f0a0e2f;

  public static int viewSelect3Month = 0x7f0a0e30;

  public static int viewSelect3Year = 0x7f0a0e31;

  public static int viewSelectAll = 0x7f0a0e32;

  public static int viewStep = 0x7f0a0e35;

  public static int viewStepTitle = 0x7f0a0e36;

  public static int viewSubscribeLineLeft = 0x7f0a0e3c;

  public static int viewSubscribeLineRight = 0x7f0a0e3d;

  public static int viewToDesktop = 0x7f0a0e47;

  public static int viewTop = 0x7f0a0e5b;

  public static int viewTransCallLogs = 0x7f0a0e5c;

  public static int viewTransContacts = 0x7f0a0e5d;

  /**
   * viewTransferLineLeft is 0x0e5e and the next field, viewTxt, is 0x0e60; 0x0e5f belongs to no
   * field here.
   */
  public static int viewTransferLineLeft = 0x7f0a0e5e;

  public static int viewTxt = 0x7f0a0e60;

  public static int viewVideos = 0x7f0a0e68;

  public static int viewVoice = 0x7f0a0e6b;

  public static int viewWALoginLineLeft = 0x7f0a0e6c;

  public static int viewWALoginLineRight = 0x7f0a0e6d;

  public static int viewWaBigGif = 0x7f0a0e6e;

  public static int viewWaitRemind = 0x7f0a0e6f;

  /**
   * view_line (0x0e8a) and viewLine (0x0e00) are separate ids, as are viewLine1 and viewLine2; the
   * underscore form sorts after every camel-case view name.
   */
  public static int view_line = 0x7f0a0e8a;

  public static int view_offset_helper = 0x7f0a0e91;

  public static int view_transition = 0x7f0a0e9c;

  /**
   * The five view_tree_ fields are 0x0e9d to 0x0ea1 with no gaps.
   */
  public static int view_tree_disjoint_parent = 0x7f0a0e9d;

  public static int view_tree_lifecycle_owner = 0x7f0a0e9e;

  public static int view_tree_on_back_pressed_dispatcher_owner = 0x7f0a0e9f;

  public static int view_tree_saved_state_registry_owner = 0x7f0a0ea0;

  public static int view_tree_view_model_store_owner = 0x7f0a0ea1;

  public static int viewpager = 0x7f0a0ea6;

  public static int visible = 0x7f0a0ea9;

  public static int visible_removing_fragment_view_tag = 0x7f0a0eaa;

  /**
   * wawb2android (0x0eba) sorts before wawb2ios (0x0ebb) because 'a' comes before 'i'.
   */
  public static int wawb2android = 0x7f0a0eba;

  public static int wawb2ios = 0x7f0a0ebb;

  public static int wbPrivacy = 0x7f0a0ebe;

  public static int webView = 0x7f0a0ec0;

  public static int west = 0x7f0a0ec1;

  public static int whatsapp_tips = 0x7f0a0ec2;

  public static int whatsapp_tips_three = 0x7f0a0ec3;

  public static int wide = 0x7f0a0ec5;

  public static int with_icon = 0x7f0a0ec9;

  public static int withinBounds = 0x7f0a0eca;

  public static int wrap = 0x7f0a0ecb;

  public static int wrap_content = 0x7f0a0ecc;

  public static int wrap_content_constrained = 0x7f0a0ecd;

  /**
   * x_left (0x0ed4) and x_right (0x0ed5) are the two highest values. x_right has low half 0x0ed5,
   * which is 3797, so the 1071 fields are spread over 3797 low-half values from 1 upward. That is
   * why gaps appear throughout and why offsets between ids hold only inside runs checked to be
   * gapless.
   */
  public static int x_left = 0x7f0a0ed4;

  public static int x_right = 0x7f0a0ed5;

  /**
   * The private constructor is the only constructor, so no instance can be created from outside;
   * together with the final modifier this leaves the class as a namespace for static values.
   */
  private R$id() {}
}
