/*
 * Declares named integer constants, one public static final int per name, so other code can refer
 * to each item by a fixed number instead of a string. The class holds no state and no methods.
 * Every member is a compile-time constant, so any class that uses one copies the number into
 * itself when it is compiled. All values share the same upper half, and they rise in the same
 * order as their names when the names are compared character by character. That order keeps every
 * value in this class distinct.
 */
package com.cydalin.camera;

/**
 * Being final, the class cannot be extended. It declares no constructor, so Java supplies the
 * implicit public no-argument one, but an instance would add nothing because every member is
 * static and is read as R$id.name. Because each field is a compile-time constant, changing a value
 * here does not reach classes already compiled against the old number until they are compiled
 * again.
 */
public final class R$id {

    /**
     * This is the lowest value in the class. In decimal, 0x7f0a0000 is 127 × 16777216 + 10 × 65536
     * = 2131361792, so 0x7f0a0001 is 2131361793. Any decimal printout of a constant here can be
     * matched by subtracting 2131361792 and writing the rest in hex. Every value is positive,
     * because the top byte 0x7f is below 0x80 and the sign bit stays clear.
     */
    public static final int AppList=0x7f0a0001;
    /**
     * Names that start with an upper-case letter come before all lower-case ones, because the
     * values follow character codes: 'B' (0x42) is below 'a' (0x61). So BOTTOM gets 0x7f0a0002,
     * while bottom further down gets 0x7f0a00c7, which is 197 higher. They are separate fields
     * with separate numbers, and mixing up the two spellings still compiles.
     */
    public static final int BOTTOM=0x7f0a0002;
    /**
     * BOTTOM_END (0x7f0a0003) comes before BOTTOM_START (0x7f0a0004) because 'E' sorts before 'S'.
     * Both follow BOTTOM (0x7f0a0002), since a name that is a prefix of a longer name always comes
     * first in this ordering.
     */
    public static final int BOTTOM_END=0x7f0a0003;
    public static final int BOTTOM_START=0x7f0a0004;
    /**
     * CENTER is 0x7f0a0005 and FILL, two lines below, is 0x7f0a0007, so the numbers are not
     * contiguous. No code may reach a constant by adding an offset to a neighbour. Each constant
     * has to be named directly.
     */
    public static final int CENTER=0x7f0a0005;
    public static final int FILL=0x7f0a0007;
    /**
     * FixedBehind (0x7f0a0009) and FixedFront (0x7f0a000a) come after FILL (0x7f0a0007) even
     * though all three start with 'F'. The second character decides: 'I' (0x49) in FILL is below
     * 'i' (0x69) in Fixed.
     */
    public static final int FixedBehind=0x7f0a0009;
    public static final int FixedFront=0x7f0a000a;
    public static final int LEFT=0x7f0a000b;
    /**
     * LinearLayout (0x7f0a000c) is a different constant from linear (0x7f0a0471) and linerarLayout
     * (0x7f0a0472) further down. Java names are case-sensitive and spelled exactly, so each
     * spelling gives its own number.
     */
    public static final int LinearLayout=0x7f0a000c;
    public static final int MatchLayout=0x7f0a000f;
    /**
     * These constants can serve as case labels in a switch because they are constant expressions.
     * Two labels with the same value would not compile. The strictly rising values here keep every
     * pair in this class apart, so any mix of them can share one switch.
     */
    public static final int NO_DEBUG=0x7f0a0011;
    public static final int RIGHT=0x7f0a0012;
    /**
     * SHOW_ALL, SHOW_PATH and SHOW_PROGRESS take 0x7f0a0014, 0x7f0a0015 and 0x7f0a0016. SHOW_PATH
     * comes before SHOW_PROGRESS because, after the shared 'P', 'A' (0x41) is below 'R' (0x52).
     */
    public static final int SHOW_ALL=0x7f0a0014;
    public static final int SHOW_PATH=0x7f0a0015;
    public static final int SHOW_PROGRESS=0x7f0a0016;
    public static final int STROKE=0x7f0a0019;
    /**
     * Scale (0x7f0a001b) and scale (0x7f0a06d6) differ only in the case of the first letter. They
     * are two constants whose values are 0x6bb apart. Writing one when the other is meant compiles
     * without complaint and yields the wrong number.
     */
    public static final int Scale=0x7f0a001b;
    public static final int TOP=0x7f0a001c;
    public static final int TOP_END=0x7f0a001d;
    public static final int TOP_START=0x7f0a001e;
    public static final int Translate=0x7f0a001f;
    /**
     * UsedTrafficValue (0x7f0a0020) is the last name that starts with an upper-case letter. aac on
     * the next line opens the lower-case run at 0x7f0a0021. Every later value is higher than every
     * value above this line.
     */
    public static final int UsedTrafficValue=0x7f0a0020;
    /**
     * aac (0x7f0a0021) comes before aacEld (0x7f0a0022) because a name that is a prefix of another
     * sorts first. The same rule puts about (0x7f0a0023) right after them, since 'b' is above 'a'.
     */
    public static final int aac=0x7f0a0021;
    public static final int aacEld=0x7f0a0022;
    public static final int about=0x7f0a0023;
    public static final int accelerate=0x7f0a0024;
    public static final int acceleration_reminder=0x7f0a0025;
    public static final int acceleration_reminder_lock=0x7f0a0026;
    public static final int acceleration_reminder_over=0x7f0a0027;
    /**
     * accessibility_action_clickable_span (0x7f0a0028) comes before the
     * accessibility_custom_action_ run because, after the shared "accessibility_", 'a' in action
     * sorts below 'c' in custom.
     */
    public static final int accessibility_action_clickable_span=0x7f0a0028;
    /**
     * This numbered run from 0 to 31 is not in numeric order, because the names are compared as
     * text. _0 is 0x7f0a0029 and _1 is 0x7f0a002a. Then _10 to _19 take 0x7f0a002b to 0x7f0a0034,
     * and _2 only arrives at 0x7f0a0035. Code that adds an index to _0 would therefore land on the
     * wrong constant for every index from 2 to 31.
     */
    public static final int accessibility_custom_action_0=0x7f0a0029;
    public static final int accessibility_custom_action_1=0x7f0a002a;
    /**
     * _10 (0x7f0a002b) sits right after _1 (0x7f0a002a). The shared prefix "_1" ties, and the
     * shorter name sorts first, so every two-digit suffix starting with 1 falls between _1 and _2.
     */
    public static final int accessibility_custom_action_10=0x7f0a002b;
    public static final int accessibility_custom_action_11=0x7f0a002c;
    public static final int accessibility_custom_action_12=0x7f0a002d;
    public static final int accessibility_custom_action_13=0x7f0a002e;
    public static final int accessibility_custom_action_14=0x7f0a002f;
    public static final int accessibility_custom_action_15=0x7f0a0030;
    public static final int accessibility_custom_action_16=0x7f0a0031;
    public static final int accessibility_custom_action_17=0x7f0a0032;
    public static final int accessibility_custom_action_18=0x7f0a0033;
    public static final int accessibility_custom_action_19=0x7f0a0034;
    /**
     * _2 is 0x7f0a0035, which is 12 above _0 (0x7f0a0029). Twelve names come before it: _0, _1 and
     * _10 to _19. Any table that maps an index to one of these constants has to list each constant
     * by name, not compute it.
     */
    public static final int accessibility_custom_action_2=0x7f0a0035;
    public static final int accessibility_custom_action_20=0x7f0a0036;
    public static final int accessibility_custom_action_21=0x7f0a0037;
    public static final int accessibility_custom_action_22=0x7f0a0038;
    public static final int accessibility_custom_action_23=0x7f0a0039;
    public static final int accessibility_custom_action_24=0x7f0a003a;
    public static final int accessibility_custom_action_25=0x7f0a003b;
    public static final int accessibility_custom_action_26=0x7f0a003c;
    public static final int accessibility_custom_action_27=0x7f0a003d;
    public static final int accessibility_custom_action_28=0x7f0a003e;
    public static final int accessibility_custom_action_29=0x7f0a003f;
    /**
     * _3 (0x7f0a0040) sits between _29 (0x7f0a003f) and _30 (0x7f0a0041). The suffixes _4 to _9 at
     * the end, 0x7f0a0043 to 0x7f0a0048, are the only part of this run where name order and number
     * order agree.
     */
    public static final int accessibility_custom_action_3=0x7f0a0040;
    public static final int accessibility_custom_action_30=0x7f0a0041;
    public static final int accessibility_custom_action_31=0x7f0a0042;
    public static final int accessibility_custom_action_4=0x7f0a0043;
    public static final int accessibility_custom_action_5=0x7f0a0044;
    public static final int accessibility_custom_action_6=0x7f0a0045;
    public static final int accessibility_custom_action_7=0x7f0a0046;
    public static final int accessibility_custom_action_8=0x7f0a0047;
    public static final int accessibility_custom_action_9=0x7f0a0048;
    /**
     * account_arrow_2 (0x7f0a0049) comes before account_feild_1 (0x7f0a004a) because 'a' is below
     * 'f'. The spelling "feild" in the next two names is what callers must write, since any other
     * spelling names no field here and will not compile.
     */
    public static final int account_arrow_2=0x7f0a0049;
    public static final int account_feild_1=0x7f0a004a;
    public static final int account_feild_2=0x7f0a004b;
    public static final int account_icon=0x7f0a004c;
    public static final int account_item_1=0x7f0a004d;
    public static final int account_item_2=0x7f0a004e;
    public static final int account_layout=0x7f0a004f;
    /**
     * action, action0, actionDown, actionDownUp, actionUp and action_bar take 0x7f0a0050 to
     * 0x7f0a0055 in that order. After the shared "action", the bare name comes first, then '0'
     * (0x30), then 'D' (0x44), then 'U' (0x55), and '_' (0x5f) comes last.
     */
    public static final int action=0x7f0a0050;
    public static final int action0=0x7f0a0051;
    public static final int actionDown=0x7f0a0052;
    /**
     * actionDownUp (0x7f0a0053) follows actionDown (0x7f0a0052) because the shorter name is a
     * prefix of the longer one. Both come before actionUp (0x7f0a0054) because 'D' is below 'U'.
     */
    public static final int actionDownUp=0x7f0a0053;
    public static final int actionUp=0x7f0a0054;
    public static final int action_bar=0x7f0a0055;
    public static final int action_bar_activity_content=0x7f0a0056;
    public static final int action_bar_container=0x7f0a0057;
    public static final int action_bar_root=0x7f0a0058;
    public static final int action_bar_spinner=0x7f0a0059;
    public static final int action_bar_subtitle=0x7f0a005a;
    public static final int action_bar_title=0x7f0a005b;
    public static final int action_container=0x7f0a005c;
    public static final int action_context_bar=0x7f0a005d;
    public static final int action_divider=0x7f0a005e;
    public static final int action_how_use_key=0x7f0a005f;
    public static final int action_image=0x7f0a0060;
    public static final int action_menu_divider=0x7f0a0061;
    public static final int action_menu_presenter=0x7f0a0062;
    public static final int action_mode_bar=0x7f0a0063;
    public static final int action_mode_bar_stub=0x7f0a0064;
    public static final int action_mode_close_button=0x7f0a0065;
    public static final int action_setting=0x7f0a0066;
    public static final int action_text=0x7f0a0067;
    /**
     * actionbar_title (0x7f0a0068) comes after every action_ name, the last of which is
     * action_text at 0x7f0a0067, because 'b' (0x62) is above '_' (0x5f). actionbar_title and
     * action_bar_title are two different constants, 0x7f0a0068 and 0x7f0a005b.
     */
    public static final int actionbar_title=0x7f0a0068;
    public static final int actions=0x7f0a0069;
    public static final int activity_chooser_view_content=0x7f0a006a;
    /**
     * The ad_ names fill 0x7f0a006b to 0x7f0a0077 without a break. They all come before adb_debug
     * (0x7f0a0078) and add (0x7f0a0079) because '_' is below both 'b' and 'd'.
     */
    public static final int ad_advertiser=0x7f0a006b;
    public static final int ad_app_icon=0x7f0a006c;
    public static final int ad_body=0x7f0a006d;
    public static final int ad_call_to_action=0x7f0a006e;
    public static final int ad_headline=0x7f0a006f;
    public static final int ad_layout=0x7f0a0070;
    public static final int ad_media=0x7f0a0071;
    public static final int ad_price=0x7f0a0072;
    public static final int ad_rl=0x7f0a0073;
    public static final int ad_stars=0x7f0a0074;
    public static final int ad_store=0x7f0a0075;
    public static final int ad_view=0x7f0a0076;
    public static final int ad_view_container=0x7f0a0077;
    /**
     * adb_debug (0x7f0a0078) sorts between the ad_ block and add (0x7f0a0079) because its third
     * character 'b' is above '_' and below 'd'.
     */
    public static final int adb_debug=0x7f0a0078;
    public static final int add=0x7f0a0079;
    public static final int add_icon=0x7f0a007a;
    public static final int add_iv=0x7f0a007b;
    public static final int add_to_speed=0x7f0a007c;
    public static final int add_to_speed_tip=0x7f0a007d;
    public static final int add_to_speed_tip_close=0x7f0a007e;
    public static final int adjust_height=0x7f0a007f;
    public static final int adjust_width=0x7f0a0080;
    public static final int adv_pager=0x7f0a0081;
    public static final int advanced_can_be=0x7f0a0082;
    public static final int advanced_enable=0x7f0a0083;
    public static final int advanced_mb_text=0x7f0a0084;
    public static final int album_bg=0x7f0a0085;
    public static final int album_grid_view=0x7f0a0086;
    public static final int alertTitle=0x7f0a0087;
    public static final int aligned=0x7f0a0088;
    public static final int all=0x7f0a0089;
    public static final int allStates=0x7f0a008a;
    public static final int always=0x7f0a008b;
    public static final int animateToEnd=0x7f0a008c;
    public static final int animateToStart=0x7f0a008d;
    public static final int antiClockwise=0x7f0a008e;
    public static final int anticipate=0x7f0a008f;
    /**
     * anticipate is 0x7f0a008f and apk_number is 0x7f0a0091, so this is another break in the
     * sequence. The 2085 constants in the class spread over the 2515 values from 0x7f0a0001 to
     * 0x7f0a09d3, and how far apart two names sit says nothing about how far apart their numbers
     * are.
     */
    public static final int apk_number=0x7f0a0091;
    public static final int apk_size=0x7f0a0092;
    public static final int app_bar=0x7f0a0093;
    public static final int app_boost_enable=0x7f0a0094;
    public static final int app_icon=0x7f0a0095;
    public static final int app_info=0x7f0a0096;
    public static final int app_manage_layout=0x7f0a0097;
    public static final int app_name=0x7f0a0098;
    public static final int app_num=0x7f0a0099;
    public static final int app_size=0x7f0a009a;
    public static final int app_title=0x7f0a009b;
    public static final int app_ver=0x7f0a009c;
    public static final int app_version=0x7f0a009d;
    /**
     * appbar (0x7f0a009e) comes after app_version (0x7f0a009d) because 'b' is above '_'. It comes
     * before appsLv (0x7f0a009f), whose 'L' in turn is below the '_' of apps_chat_name
     * (0x7f0a00a0).
     */
    public static final int appbar=0x7f0a009e;
    public static final int appsLv=0x7f0a009f;
    public static final int apps_chat_name=0x7f0a00a0;
    public static final int apps_container=0x7f0a00a1;
    public static final int apps_newbie_guide1=0x7f0a00a2;
    public static final int apps_newbie_guide2=0x7f0a00a3;
    public static final int apps_newbie_guide3_permission=0x7f0a00a4;
    public static final int apps_newbie_guide4=0x7f0a00a5;
    public static final int apps_number=0x7f0a00a6;
    public static final int apps_select_app=0x7f0a00a7;
    public static final int arc=0x7f0a00a8;
    /**
     * asConfigured (0x7f0a00a9) falls between arc (0x7f0a00a8) and asset_grid (0x7f0a00aa). 's' is
     * above 'r', and in the third character 'C' (0x43) is below 's' (0x73).
     */
    public static final int asConfigured=0x7f0a00a9;
    public static final int asset_grid=0x7f0a00aa;
    public static final int async=0x7f0a00ab;
    public static final int audio=0x7f0a00ac;
    public static final int audio_lay=0x7f0a00ad;
    public static final int auto=0x7f0a00ae;
    public static final int autoComplete=0x7f0a00af;
    public static final int autoCompleteToEnd=0x7f0a00b0;
    public static final int autoCompleteToStart=0x7f0a00b1;
    /**
     * autoFocus (0x7f0a00b2) and auto_focus (0x7f0a00b3) are two separate constants. The
     * camel-case name comes first because 'F' (0x46) is below '_' (0x5f). Choosing the wrong
     * spelling compiles and gives the other number.
     */
    public static final int autoFocus=0x7f0a00b2;
    public static final int auto_focus=0x7f0a00b3;
    public static final int automatic=0x7f0a00b4;
    public static final int available_space=0x7f0a00b5;
    public static final int avatar=0x7f0a00b6;
    public static final int back=0x7f0a00b7;
    public static final int background=0x7f0a00b8;
    public static final int banner=0x7f0a00b9;
    public static final int barcode=0x7f0a00ba;
    public static final int barrier=0x7f0a00bb;
    public static final int base_layout=0x7f0a00bc;
    public static final int baseline=0x7f0a00bd;
    public static final int beetalk_lay=0x7f0a00be;
    /**
     * beetalk_lay is 0x7f0a00be and bestChoice is 0x7f0a00c1, so the numbers jump by three here.
     * Code should never assume that two neighbouring lines differ by one.
     */
    public static final int bestChoice=0x7f0a00c1;
    public static final int blocking=0x7f0a00c2;
    public static final int body_layout=0x7f0a00c3;
    public static final int boost_tip_tv=0x7f0a00c4;
    public static final int border=0x7f0a00c5;
    /**
     * bottom here is 0x7f0a00c7, which is 197 above BOTTOM's 0x7f0a0002. Code that compares
     * against one of them does not match the other.
     */
    public static final int bottom=0x7f0a00c7;
    public static final int bottom_bar=0x7f0a00c8;
    public static final int bottom_layout=0x7f0a00c9;
    public static final int bottom_line=0x7f0a00ca;
    public static final int bottom_sheet_background=0x7f0a00cb;
    public static final int bottom_tip=0x7f0a00cc;
    public static final int bounce=0x7f0a00cd;
    /**
     * bounce is 0x7f0a00cd and breadcrumb_text is 0x7f0a00d1, another step of more than one
     * between neighbours.
     */
    public static final int breadcrumb_text=0x7f0a00d1;
    public static final int browser_actions_header_text=0x7f0a00d2;
    public static final int browser_actions_menu_item_icon=0x7f0a00d3;
    public static final int browser_actions_menu_item_text=0x7f0a00d4;
    public static final int browser_actions_menu_items=0x7f0a00d5;
    public static final int browser_actions_menu_view=0x7f0a00d6;
    /**
     * btn is 0x7f0a00d7 and btnSend is 0x7f0a00e4, a jump of 13. btnSend and btnWAAuthorize come
     * before btn_action (0x7f0a00e8) because 'S' (0x53) and 'W' (0x57) are both below '_' (0x5f).
     */
    public static final int btn=0x7f0a00d7;
    public static final int btnSend=0x7f0a00e4;
    public static final int btnWAAuthorize=0x7f0a00e7;
    public static final int btn_action=0x7f0a00e8;
    public static final int btn_appsboost_set=0x7f0a00e9;
    public static final int btn_appslock_add=0x7f0a00ea;
    public static final int btn_appslock_hint=0x7f0a00eb;
    public static final int btn_back=0x7f0a00ec;
    public static final int btn_cancel=0x7f0a00ed;
    public static final int btn_cancel_down=0x7f0a00ee;
    public static final int btn_cancel_link=0x7f0a00ef;
    public static final int btn_cancel_send=0x7f0a00f0;
    public static final int btn_clean=0x7f0a00f1;
    public static final int btn_clear_other_cache=0x7f0a00f2;
    public static final int btn_commit=0x7f0a00f3;
    public static final int btn_container=0x7f0a00f4;
    public static final int btn_delete_apps=0x7f0a00f6;
    public static final int btn_dialog_cancel=0x7f0a00f8;
    /**
     * btn_dialog_ok (0x7f0a00f9), dialog_btn_ok (0x7f0a01de) and dialog_ok (0x7f0a01ee) are three
     * constants with three different numbers. Only the exact name picks the intended one.
     */
    public static final int btn_dialog_ok=0x7f0a00f9;
    public static final int btn_done=0x7f0a00fa;
    public static final int btn_email_next=0x7f0a00fc;
    public static final int btn_fan_cancel=0x7f0a00ff;
    public static final int btn_fan_confirm=0x7f0a0100;
    public static final int btn_find_passwd=0x7f0a0101;
    public static final int btn_guide=0x7f0a0103;
    public static final int btn_guide_done=0x7f0a0104;
    public static final int btn_login=0x7f0a0106;
    public static final int btn_next=0x7f0a0108;
    public static final int btn_ok=0x7f0a0109;
    public static final int btn_opt_action=0x7f0a010b;
    public static final int btn_optimize_done=0x7f0a010c;
    public static final int btn_permission=0x7f0a010e;
    public static final int btn_pwd_switch=0x7f0a010f;
    public static final int btn_qrcode_ok=0x7f0a0111;
    public static final int btn_restore=0x7f0a0115;
    public static final int btn_retry=0x7f0a0116;
    /**
     * btn_reveive is the name as it stands. It sits between btn_retry (0x7f0a0116) and btn_save
     * (0x7f0a0118) because, after the shared "btn_re", 'v' is above 't' and 'r' is below 's'.
     */
    public static final int btn_reveive=0x7f0a0117;
    public static final int btn_save=0x7f0a0118;
    public static final int btn_save_more=0x7f0a0119;
    public static final int btn_scan=0x7f0a011a;
    public static final int btn_setting_permission=0x7f0a011d;
    public static final int btn_share_link=0x7f0a011e;
    public static final int btn_share_link_vip=0x7f0a011f;
    public static final int btn_submit=0x7f0a0120;
    public static final int btn_uninstall=0x7f0a0122;
    /**
     * button (0x7f0a0126) comes after btn_uninstall (0x7f0a0122). "btn" and "button" share "b" and
     * "t", and then 'n' is below 'u', so every btn name comes before every button name.
     */
    public static final int button=0x7f0a0126;
    /**
     * buttonLogout, buttonPanel and buttonUpdateStatus (0x7f0a0129 to 0x7f0a012b) come before
     * button_background_holder (0x7f0a012c) because their capitals 'L', 'P' and 'U' are all below
     * '_'.
     */
    public static final int buttonLogout=0x7f0a0129;
    public static final int buttonPanel=0x7f0a012a;
    public static final int buttonUpdateStatus=0x7f0a012b;
    public static final int button_background_holder=0x7f0a012c;
    public static final int button_background_shape=0x7f0a012d;
    public static final int button_clear=0x7f0a012e;
    public static final int button_done=0x7f0a012f;
    public static final int button_stop=0x7f0a0130;
    public static final int callMeasure=0x7f0a0132;
    /**
     * camera, camera1 and camera2 run 0x7f0a0133 to 0x7f0a0135. The bare name sorts first as a
     * prefix, and the single-digit suffixes follow in numeric order.
     */
    public static final int camera=0x7f0a0133;
    public static final int camera1=0x7f0a0134;
    public static final int camera2=0x7f0a0135;
    public static final int cancel=0x7f0a0136;
    public static final int cancel_action=0x7f0a0137;
    public static final int cancel_btn=0x7f0a0138;
    public static final int cancel_button=0x7f0a0139;
    public static final int cap_view=0x7f0a013a;
    public static final int card_view=0x7f0a013b;
    public static final int carryVelocity=0x7f0a013c;
    /**
     * catStatsRowBar (0x7f0a013d), catStatsRowBar2 (0x7f0a013e) and catStatsRowLay (0x7f0a013f)
     * keep the prefix rule: the shorter Bar name comes before Bar2, and both come before Lay
     * because 'B' is below 'L'.
     */
    public static final int catStatsRowBar=0x7f0a013d;
    public static final int catStatsRowBar2=0x7f0a013e;
    public static final int catStatsRowLay=0x7f0a013f;
    public static final int category_img_bg=0x7f0a0140;
    public static final int category_img_select=0x7f0a0141;
    public static final int cb_check_dialog=0x7f0a0147;
    public static final int cb_deleted_check=0x7f0a0148;
    /**
     * center (0x7f0a014a) is not CENTER (0x7f0a0005). centerCrop (0x7f0a014b) follows it by the
     * prefix rule.
     */
    public static final int center=0x7f0a014a;
    public static final int centerCrop=0x7f0a014b;
    public static final int chain=0x7f0a014e;
    public static final int chains=0x7f0a014f;
    public static final int change_password=0x7f0a0150;
    public static final int check=0x7f0a0151;
    /**
     * checkBox (0x7f0a0152), check_box (0x7f0a0153) and checkbox (0x7f0a0155) differ only in case
     * and an underscore. The order 'B' (0x42) < '_' (0x5f) < 'b' (0x62) places them, and
     * check_zone (0x7f0a0154) lands between the last two.
     */
    public static final int checkBox=0x7f0a0152;
    public static final int check_box=0x7f0a0153;
    public static final int check_zone=0x7f0a0154;
    public static final int checkbox=0x7f0a0155;
    public static final int checked=0x7f0a0156;
    public static final int checkimage=0x7f0a0157;
    public static final int child_flag=0x7f0a0158;
    public static final int child_property=0x7f0a0159;
    public static final int child_size=0x7f0a015a;
    public static final int childto=0x7f0a015b;
    public static final int chip=0x7f0a015c;
    public static final int chip1=0x7f0a015d;
    public static final int chip2=0x7f0a015e;
    public static final int chip3=0x7f0a015f;
    public static final int chip_group=0x7f0a0160;
    public static final int chk_runing_app=0x7f0a0161;
    public static final int chronometer=0x7f0a0162;
    public static final int circle=0x7f0a0163;
    public static final int circleProgressBar=0x7f0a0164;
    public static final int circle_bg=0x7f0a0165;
    public static final int circle_center=0x7f0a0166;
    public static final int circle_layout=0x7f0a0167;
    /**
     * cl_auto_start is 0x7f0a0169, cl_files_access is 0x7f0a016e and cl_title is 0x7f0a0179. These
     * gaps of 5 and 11 mean that values within one prefix are not contiguous either.
     */
    public static final int cl_auto_start=0x7f0a0169;
    public static final int cl_files_access=0x7f0a016e;
    public static final int cl_title=0x7f0a0179;
    public static final int clamp=0x7f0a017b;
    public static final int clean_icon=0x7f0a017c;
    public static final int clean_text=0x7f0a017d;
    public static final int clear_layout=0x7f0a017e;
    public static final int clear_text=0x7f0a017f;
    public static final int click_all_button=0x7f0a0180;
    public static final int clickview=0x7f0a0182;
    public static final int clockwise=0x7f0a0185;
    public static final int close=0x7f0a0186;
    public static final int close_icon=0x7f0a0187;
    public static final int closest=0x7f0a0188;
    public static final int cloudy=0x7f0a0189;
    public static final int collapse_ico=0x7f0a018b;
    /**
     * confirm, confirm_btn and confirm_button run 0x7f0a018d to 0x7f0a018f. confirm_btn comes
     * first because, after "confirm_b", 't' is above 'u'? No: "btn" and "button" share "b", then
     * 't' meets 'u', and 't' is lower, so confirm_btn precedes confirm_button.
     */
    public static final int confirm=0x7f0a018d;
    public static final int confirm_btn=0x7f0a018e;
    public static final int confirm_button=0x7f0a018f;
    public static final int confirm_new_passwd=0x7f0a0190;
    public static final int connect_anim=0x7f0a0191;
    public static final int connect_hint=0x7f0a0192;
    public static final int connect_image=0x7f0a0193;
    public static final int connect_tip=0x7f0a0194;
    public static final int connect_verify=0x7f0a0195;
    public static final int connectedusb_icon=0x7f0a0196;
    /**
     * cons_bottom (0x7f0a0197) and cons_layout (0x7f0a0198) are consecutive, but cons_layout_main
     * skips to 0x7f0a019a. Neighbouring names that share a prefix can still differ by more than
     * one.
     */
    public static final int cons_bottom=0x7f0a0197;
    public static final int cons_layout=0x7f0a0198;
    public static final int cons_layout_main=0x7f0a019a;
    public static final int constraint=0x7f0a019b;
    public static final int contacts=0x7f0a019c;
    public static final int contacts_lay=0x7f0a019d;
    public static final int container=0x7f0a019e;
    public static final int content=0x7f0a019f;
    public static final int contentPanel=0x7f0a01a0;
    public static final int content_layout=0x7f0a01a1;
    public static final int contiguous=0x7f0a01a2;
    public static final int continuousVelocity=0x7f0a01a3;
    public static final int coordinator=0x7f0a01a4;
    public static final int cos=0x7f0a01a5;
    public static final int counterclockwise=0x7f0a01a6;
    public static final int cp_main_disk=0x7f0a01a7;
    public static final int cp_main_ram=0x7f0a01a8;
    public static final int ctl_home_bar=0x7f0a01a9;
    public static final int currentState=0x7f0a01aa;
    public static final int current_item_title=0x7f0a01ab;
    public static final int custom=0x7f0a01ac;
    public static final int customPanel=0x7f0a01ad;
    public static final int custom_toolbar=0x7f0a01ae;
    public static final int custom_widget_delete=0x7f0a01af;
    public static final int custom_widget_input=0x7f0a01b0;
    public static final int cut=0x7f0a01b1;
    public static final int cv_gif=0x7f0a01b2;
    public static final int cv_picture=0x7f0a01b3;
    public static final int cv_progress=0x7f0a01b4;
    public static final int cv_video=0x7f0a01b5;
    /**
     * dark is 0x7f0a01b6 and dataplanValue is 0x7f0a01b8. 'r' is below 't', so dark comes first,
     * with one skipped value between them.
     */
    public static final int dark=0x7f0a01b6;
    public static final int dataplanValue=0x7f0a01b8;
    public static final int date_picker_actions=0x7f0a01b9;
    public static final int daylight=0x7f0a01ba;
    public static final int decelerate=0x7f0a01bb;
    public static final int decelerateAndComplete=0x7f0a01bc;
    /**
     * decode (0x7f0a01bd), decode_failed (0x7f0a01be) and decode_succeeded (0x7f0a01bf) are
     * separate from zxing_decode, zxing_decode_failed and zxing_decode_succeeded at 0x7f0a09cc to
     * 0x7f0a09ce. A handler written for one set never sees the other set's numbers.
     */
    public static final int decode=0x7f0a01bd;
    public static final int decode_failed=0x7f0a01be;
    public static final int decode_succeeded=0x7f0a01bf;
    public static final int decor_content_parent=0x7f0a01c0;
    public static final int deep_clean_clear_layout=0x7f0a01c1;
    public static final int deep_clean_scan_layout=0x7f0a01c2;
    public static final int default_activity_button=0x7f0a01c3;
    public static final int delete_all=0x7f0a01c4;
    public static final int delete_chat=0x7f0a01c5;
    public static final int delete_game_icon=0x7f0a01c6;
    public static final int delete_icon=0x7f0a01c7;
    public static final int deleted_about=0x7f0a01c8;
    public static final int deleted_faq=0x7f0a01c9;
    public static final int deleted_feedback=0x7f0a01ca;
    public static final int deleted_restart=0x7f0a01cb;
    public static final int deltaRelative=0x7f0a01cc;
    public static final int desc_lay=0x7f0a01ce;
    public static final int description=0x7f0a01cf;
    public static final int design_bottom_sheet=0x7f0a01d0;
    public static final int design_menu_item_action_area=0x7f0a01d1;
    public static final int design_menu_item_action_area_stub=0x7f0a01d2;
    public static final int design_menu_item_text=0x7f0a01d3;
    public static final int design_navigation_view=0x7f0a01d4;
    public static final int deskpop_bg=0x7f0a01d5;
    public static final int deskpop_loaded_layout=0x7f0a01d6;
    public static final int deskpop_loading=0x7f0a01d7;
    public static final int deskpop_loading_layout=0x7f0a01d8;
    public static final int deskpop_m=0x7f0a01d9;
    public static final int deskpop_text=0x7f0a01da;
    public static final int development_options=0x7f0a01db;
    public static final int deviceDefault=0x7f0a01dc;
    public static final int dialog_btn_cancel=0x7f0a01dd;
    public static final int dialog_btn_ok=0x7f0a01de;
    public static final int dialog_button=0x7f0a01df;
    /**
     * dialog_cancel is 0x7f0a01e0 and dialog_content is 0x7f0a01e3, so even names this close in
     * spelling can be several values apart.
     */
    public static final int dialog_cancel=0x7f0a01e0;
    public static final int dialog_content=0x7f0a01e3;
    public static final int dialog_content_view=0x7f0a01e4;
    public static final int dialog_img=0x7f0a01e7;
    public static final int dialog_iv_title=0x7f0a01e9;
    public static final int dialog_known_button=0x7f0a01ea;
    public static final int dialog_layout=0x7f0a01eb;
    public static final int dialog_main_view=0x7f0a01ed;
    public static final int dialog_ok=0x7f0a01ee;
    public static final int dialog_prompt=0x7f0a01ef;
    public static final int dialog_title=0x7f0a01f1;
    public static final int dialog_title_textview=0x7f0a01f2;
    public static final int dialog_tv_info=0x7f0a01f5;
    public static final int dialog_tv_title=0x7f0a01f6;
    public static final int dialog_txt=0x7f0a01f7;
    public static final int dialog_view=0x7f0a01f8;
    /**
     * digitkey is 0x7f0a01f9 and disconnect is 0x7f0a0200, a step of 7 between adjacent lines.
     */
    public static final int digitkey=0x7f0a01f9;
    public static final int disconnect=0x7f0a0200;
    public static final int disjoint=0x7f0a0201;
    public static final int divider=0x7f0a0202;
    public static final int dng=0x7f0a0203;
    public static final int doc_icon=0x7f0a0204;
    public static final int doc_name=0x7f0a0205;
    public static final int doc_size=0x7f0a0206;
    public static final int down=0x7f0a0207;
    public static final int download_progress=0x7f0a0208;
    public static final int dragAnticlockwise=0x7f0a0209;
    public static final int dragClockwise=0x7f0a020a;
    public static final int dragDown=0x7f0a020b;
    public static final int dragEnd=0x7f0a020c;
    public static final int dragLeft=0x7f0a020d;
    public static final int dragRight=0x7f0a020e;
    public static final int dragStart=0x7f0a020f;
    public static final int dragUp=0x7f0a0210;
    /**
     * draw3x3 (0x7f0a0212) follows dragUp (0x7f0a0210) because, after "dra", 'g' is below 'w'.
     * draw3x3, draw4x4 and drawPhi come before drawer_layout (0x7f0a0216) because '3', '4' and 'P'
     * are all below 'e'.
     */
    public static final int draw3x3=0x7f0a0212;
    public static final int draw4x4=0x7f0a0213;
    public static final int drawPhi=0x7f0a0214;
    public static final int drawer_layout=0x7f0a0216;
    public static final int dropdown_menu=0x7f0a0217;
    public static final int earse_button=0x7f0a0218;
    public static final int easeIn=0x7f0a0219;
    public static final int easeInOut=0x7f0a021a;
    public static final int easeOut=0x7f0a021b;
    public static final int east=0x7f0a021c;
    public static final int edit=0x7f0a021d;
    /**
     * edit is 0x7f0a021d and editTextStatus is 0x7f0a0222. editTextStatus still comes before
     * edit_query (0x7f0a0223) because 'T' is below '_'.
     */
    public static final int editTextStatus=0x7f0a0222;
    public static final int edit_query=0x7f0a0223;
    public static final int edt_confirm_password=0x7f0a0224;
    public static final int edt_content=0x7f0a0225;
    public static final int edt_email=0x7f0a0226;
    public static final int edt_firstname=0x7f0a0227;
    public static final int edt_password=0x7f0a0228;
    public static final int edt_secondname=0x7f0a0229;
    public static final int elastic=0x7f0a022a;
    public static final int email=0x7f0a022b;
    public static final int email_dour=0x7f0a022c;
    public static final int empty=0x7f0a022d;
    public static final int empty_info=0x7f0a022e;
    public static final int empty_state=0x7f0a022f;
    public static final int empty_state_img=0x7f0a0230;
    public static final int empty_text_info=0x7f0a0231;
    public static final int enable=0x7f0a0232;
    public static final int end=0x7f0a0233;
    public static final int endToStart=0x7f0a0234;
    public static final int end_padder=0x7f0a0235;
    public static final int erase_content_lay=0x7f0a0238;
    public static final int erase_tip_lay=0x7f0a0239;
    public static final int error_layout=0x7f0a023a;
    public static final int et_appslock_answer=0x7f0a023c;
    public static final int et_dialog_email=0x7f0a023f;
    public static final int et_email_address=0x7f0a0241;
    public static final int et_input_lang=0x7f0a0243;
    public static final int et_key=0x7f0a0244;
    public static final int et_nick=0x7f0a0245;
    public static final int et_problem_desc=0x7f0a0246;
    public static final int et_search_name=0x7f0a024b;
    /**
     * The exo_ names run from 0x7f0a024d to 0x7f0a027f in name order. Their numbers depend on the
     * spelling of each name and on nothing else shown here.
     */
    public static final int exo_ad_overlay=0x7f0a024d;
    public static final int exo_artwork=0x7f0a024e;
    public static final int exo_audio_track=0x7f0a024f;
    public static final int exo_basic_controls=0x7f0a0250;
    public static final int exo_bottom_bar=0x7f0a0251;
    public static final int exo_buffering=0x7f0a0252;
    public static final int exo_center_controls=0x7f0a0253;
    public static final int exo_check=0x7f0a0254;
    public static final int exo_content_frame=0x7f0a0255;
    public static final int exo_controller=0x7f0a0256;
    public static final int exo_controller_placeholder=0x7f0a0257;
    public static final int exo_controls_background=0x7f0a0258;
    public static final int exo_duration=0x7f0a0259;
    public static final int exo_error_message=0x7f0a025a;
    public static final int exo_extra_controls=0x7f0a025b;
    public static final int exo_extra_controls_scroll_view=0x7f0a025c;
    /**
     * exo_ffwd (0x7f0a025d) comes before exo_ffwd_with_amount (0x7f0a025e) by the prefix rule. The
     * same rule sets exo_rew (0x7f0a0273) before exo_rew_with_amount (0x7f0a0274).
     */
    public static final int exo_ffwd=0x7f0a025d;
    public static final int exo_ffwd_with_amount=0x7f0a025e;
    public static final int exo_fullscreen=0x7f0a025f;
    public static final int exo_icon=0x7f0a0260;
    public static final int exo_iv_back=0x7f0a0261;
    public static final int exo_iv_share=0x7f0a0262;
    public static final int exo_main_text=0x7f0a0263;
    public static final int exo_minimal_controls=0x7f0a0264;
    public static final int exo_minimal_fullscreen=0x7f0a0265;
    public static final int exo_next=0x7f0a0266;
    public static final int exo_overflow_hide=0x7f0a0267;
    public static final int exo_overflow_show=0x7f0a0268;
    public static final int exo_overlay=0x7f0a0269;
    public static final int exo_pause=0x7f0a026a;
    /**
     * exo_play (0x7f0a026b), exo_play_pause (0x7f0a026c) and exo_playback_speed (0x7f0a026d) show
     * that '_' (0x5f) sorts below 'b' (0x62). exo_pause (0x7f0a026a) comes before all three
     * because 'a' is below 'l'.
     */
    public static final int exo_play=0x7f0a026b;
    public static final int exo_play_pause=0x7f0a026c;
    public static final int exo_playback_speed=0x7f0a026d;
    public static final int exo_position=0x7f0a026e;
    public static final int exo_prev=0x7f0a026f;
    public static final int exo_progress=0x7f0a0270;
    public static final int exo_progress_placeholder=0x7f0a0271;
    public static final int exo_repeat_toggle=0x7f0a0272;
    public static final int exo_rew=0x7f0a0273;
    public static final int exo_rew_with_amount=0x7f0a0274;
    public static final int exo_settings=0x7f0a0275;
    public static final int exo_settings_listview=0x7f0a0276;
    public static final int exo_shuffle=0x7f0a0277;
    public static final int exo_shutter=0x7f0a0278;
    public static final int exo_sub_text=0x7f0a0279;
    public static final int exo_subtitle=0x7f0a027a;
    public static final int exo_subtitles=0x7f0a027b;
    public static final int exo_text=0x7f0a027c;
    public static final int exo_time=0x7f0a027d;
    public static final int exo_track_selection_view=0x7f0a027e;
    public static final int exo_vr=0x7f0a027f;
    public static final int expand_activities_button=0x7f0a0280;
    public static final int expand_into_media_detail=0x7f0a0281;
    public static final int expandable_list_view=0x7f0a0282;
    public static final int expanded_menu=0x7f0a0283;
    public static final int expires=0x7f0a0284;
    public static final int exposureCorrection=0x7f0a0285;
    public static final int fab_expand_menu_button=0x7f0a0286;
    public static final int fab_label=0x7f0a0287;
    public static final int fab_transfer_create=0x7f0a0288;
    public static final int fab_transfer_join=0x7f0a0289;
    public static final int fab_transfer_menu=0x7f0a028a;
    public static final int facebook=0x7f0a028b;
    public static final int facebook_iv=0x7f0a028c;
    public static final int fade=0x7f0a028d;
    public static final int fan_layout=0x7f0a028e;
    public static final int favorites=0x7f0a028f;
    public static final int field_edit=0x7f0a0290;
    public static final int field_type=0x7f0a0291;
    public static final int file_count=0x7f0a0292;
    public static final int file_image=0x7f0a0293;
    public static final int file_image_frame=0x7f0a0294;
    public static final int file_info_layout=0x7f0a0295;
    public static final int file_list=0x7f0a0296;
    public static final int file_name=0x7f0a0297;
    public static final int file_size=0x7f0a0298;
    /**
     * fill (0x7f0a0299) is not FILL (0x7f0a0007). filled, which follows, is 0x7f0a02a0, a step of
     * 7.
     */
    public static final int fill=0x7f0a0299;
    public static final int filled=0x7f0a02a0;
    public static final int filterControl1=0x7f0a02a1;
    public static final int filterControl2=0x7f0a02a2;
    public static final int fingerprint_description=0x7f0a02a3;
    public static final int fingerprint_error=0x7f0a02a4;
    public static final int fingerprint_icon=0x7f0a02a5;
    public static final int fingerprint_subtitle=0x7f0a02a6;
    public static final int first_image=0x7f0a02a7;
    public static final int first_name=0x7f0a02a8;
    public static final int fit=0x7f0a02a9;
    public static final int fitCenter=0x7f0a02aa;
    /**
     * fitCenter is 0x7f0a02aa and fitXY is 0x7f0a02ae. 'C' is below 'X', and the values in between
     * belong to no field in this class.
     */
    public static final int fitXY=0x7f0a02ae;
    public static final int fixed=0x7f0a02af;
    public static final int fixed_height=0x7f0a02b0;
    public static final int fixed_width=0x7f0a02b1;
    public static final int fl_back=0x7f0a02b2;
    public static final int fl_category_img_select=0x7f0a02b3;
    public static final int fl_content=0x7f0a02b4;
    public static final int fl_navigation=0x7f0a02b6;
    public static final int fl_tab_profile=0x7f0a02b8;
    public static final int fl_title_bar=0x7f0a02b9;
    public static final int fl_vip=0x7f0a02ba;
    public static final int flip=0x7f0a02bb;
    public static final int float_enable=0x7f0a02bc;
    public static final int floating=0x7f0a02bd;
    public static final int fluorescent=0x7f0a02be;
    public static final int focusMarkerContainer=0x7f0a02c4;
    public static final int focusMarkerFill=0x7f0a02c5;
    public static final int folder=0x7f0a02c6;
    public static final int folder_grid_view=0x7f0a02c7;
    public static final int folder_list=0x7f0a02c8;
    public static final int forever=0x7f0a02c9;
    public static final int fragment_body=0x7f0a02cb;
    public static final int fragment_container=0x7f0a02cc;
    public static final int fragment_container_view_tag=0x7f0a02cd;
    public static final int fragment_norecords=0x7f0a02ce;
    public static final int fragment_uninstall_app_lin=0x7f0a02cf;
    public static final int frame_layout=0x7f0a02d2;
    public static final int front=0x7f0a02d4;
    public static final int frost=0x7f0a02d5;
    public static final int gallery_img=0x7f0a02d6;
    public static final int gallery_img_playtag=0x7f0a02d7;
    public static final int gallery_title=0x7f0a02d8;
    public static final int game_add_speed_listview=0x7f0a02d9;
    public static final int game_bottom_relayout=0x7f0a02da;
    public static final int game_center_relayout=0x7f0a02db;
    public static final int game_frame_layout=0x7f0a02dc;
    public static final int game_grid_icon=0x7f0a02dd;
    public static final int game_grid_rela=0x7f0a02de;
    public static final int game_grid_text=0x7f0a02df;
    public static final int game_main_layout=0x7f0a02e0;
    public static final int game_not_fond_icon=0x7f0a02e1;
    public static final int game_scaned_rela=0x7f0a02e2;
    public static final int game_scaned_text=0x7f0a02e3;
    public static final int game_scanning_bg=0x7f0a02e4;
    public static final int game_scanning_rela=0x7f0a02e5;
    public static final int game_speed_gridview=0x7f0a02e6;
    public static final int game_speed_icon=0x7f0a02e7;
    public static final int game_speed_up_button=0x7f0a02e8;
    public static final int game_speed_up_text=0x7f0a02e9;
    public static final int ghost_view=0x7f0a02ea;
    public static final int ghost_view_holder=0x7f0a02eb;
    public static final int gif=0x7f0a02ec;
    /**
     * glSurface (0x7f0a02ed), gl_surface_view (0x7f0a02ee) and glide_custom_view_target_tag
     * (0x7f0a02ef) follow 'S' (0x53) < '_' (0x5f) < 'i' (0x69). glSurface and gl_surface_view are
     * not interchangeable.
     */
    public static final int glSurface=0x7f0a02ed;
    public static final int gl_surface_view=0x7f0a02ee;
    public static final int glide_custom_view_target_tag=0x7f0a02ef;
    public static final int gone=0x7f0a02f0;
    /**
     * gridView (0x7f0a02f3) comes before grid_game_item (0x7f0a02f4) because 'V' is below '_'. The
     * same character order decides every pair of camel-case and underscore names in the class.
     */
    public static final int gridView=0x7f0a02f3;
    public static final int grid_game_item=0x7f0a02f4;
    public static final int grid_item_icon=0x7f0a02f5;
    public static final int grid_item_label=0x7f0a02f6;
    public static final int grid_list_data=0x7f0a02f7;
    public static final int groupIcon=0x7f0a02f8;
    public static final int group_divider=0x7f0a02f9;
    public static final int group_flag=0x7f0a02fa;
    public static final int group_line=0x7f0a02fb;
    public static final int group_size=0x7f0a02fc;
    public static final int groupto=0x7f0a02ff;
    public static final int guide_bt_lay=0x7f0a0300;
    public static final int guide_pager=0x7f0a0301;
    public static final int guideline=0x7f0a0302;
    public static final int gv_appsboost_content=0x7f0a0303;
    public static final int gv_appslock_content=0x7f0a0304;
    public static final int gv_dataplan_month=0x7f0a0305;
    public static final int gv_fan_content=0x7f0a0306;
    public static final int gv_pic_main_album=0x7f0a0307;
    public static final int gv_pic_main_folder=0x7f0a0308;
    public static final int gv_videhide_main_album=0x7f0a0309;
    public static final int gv_videhide_main_folder=0x7f0a030a;
    /**
     * h263 (0x7f0a030b) and h264 (0x7f0a030c) differ only in their last digit, so they sit next to
     * each other in digit order.
     */
    public static final int h263=0x7f0a030b;
    public static final int h264=0x7f0a030c;
    public static final int handle=0x7f0a030d;
    public static final int hardware=0x7f0a030e;
    public static final int heAac=0x7f0a030f;
    public static final int head_item=0x7f0a0310;
    public static final int header=0x7f0a0311;
    public static final int header_title=0x7f0a0312;
    public static final int headerview=0x7f0a0313;
    public static final int headid=0x7f0a0314;
    public static final int highlight=0x7f0a0316;
    public static final int home=0x7f0a0317;
    public static final int honorRequest=0x7f0a0319;
    public static final int horizontal=0x7f0a031a;
    public static final int horizontal_only=0x7f0a031b;
    public static final int hp_game_view=0x7f0a031c;
    public static final int hs_scrollview=0x7f0a031d;
    public static final int hsv=0x7f0a031e;
    public static final int ic_permission=0x7f0a031f;
    public static final int ic_spin_left=0x7f0a0320;
    public static final int ic_spin_left_right=0x7f0a0321;
    public static final int ic_spin_right=0x7f0a0322;
    public static final int ic_spin_right_right=0x7f0a0323;
    public static final int icon=0x7f0a0324;
    public static final int icon_bell=0x7f0a0325;
    public static final int icon_carousel1=0x7f0a0326;
    public static final int icon_carousel2=0x7f0a0327;
    public static final int icon_error=0x7f0a0328;
    public static final int icon_flipper=0x7f0a0329;
    public static final int icon_frame=0x7f0a032a;
    public static final int icon_group=0x7f0a032b;
    public static final int icon_holder=0x7f0a032c;
    public static final int icon_only=0x7f0a032d;
    public static final int id_ll_ok=0x7f0a032e;
    public static final int id_ll_root=0x7f0a032f;
    public static final int id_titleBar=0x7f0a0330;
    public static final int ignore=0x7f0a0333;
    public static final int ignoreRequest=0x7f0a0334;
    public static final int ignore_list=0x7f0a0335;
    public static final int image=0x7f0a0336;
    public static final int image_block=0x7f0a0339;
    public static final int image_layout=0x7f0a033a;
    public static final int image_num=0x7f0a033b;
    public static final int image_view=0x7f0a033c;
    public static final int image_view_crop=0x7f0a033d;
    public static final int image_view_state_aspect_ratio=0x7f0a033e;
    public static final int image_view_state_rotate=0x7f0a033f;
    public static final int image_view_state_scale=0x7f0a0340;
    public static final int ime_btn_select=0x7f0a0341;
    public static final int ime_logo=0x7f0a0342;
    /**
     * img_1 to img_3 take 0x7f0a0345 to 0x7f0a0347 in numeric order because every suffix is a
     * single digit. A two-digit suffix would sort as text, as the accessibility run near the top
     * shows.
     */
    public static final int img_1=0x7f0a0345;
    public static final int img_2=0x7f0a0346;
    public static final int img_3=0x7f0a0347;
    public static final int img_block=0x7f0a0348;
    public static final int img_hot=0x7f0a0349;
    public static final int img_mark=0x7f0a034a;
    public static final int img_more=0x7f0a034b;
    public static final int img_wrapper=0x7f0a034c;
    public static final int imgbtn_transfer_apcreate_cancel=0x7f0a034d;
    public static final int imgbtn_transfer_apscan_cancel=0x7f0a034e;
    public static final int imgs_layout=0x7f0a0350;
    public static final int imgv=0x7f0a0351;
    public static final int immediateStop=0x7f0a0352;
    public static final int immersion_fits_layout_overlap=0x7f0a0353;
    public static final int immersion_navigation_bar_view=0x7f0a0354;
    public static final int immersion_status_bar_view=0x7f0a0355;
    public static final int incandescent=0x7f0a0356;
    public static final int include_toolbar=0x7f0a0357;
    public static final int include_toolbar_layout=0x7f0a0358;
    public static final int included=0x7f0a0359;
    public static final int indicator=0x7f0a035a;
    public static final int info=0x7f0a035b;
    public static final int info2=0x7f0a035c;
    public static final int info_icon=0x7f0a035d;
    public static final int info_list=0x7f0a035e;
    public static final int instagram_lay=0x7f0a0360;
    public static final int installed_app_list=0x7f0a0361;
    public static final int installed_app_list_none=0x7f0a0362;
    public static final int invisible=0x7f0a0364;
    public static final int inward=0x7f0a0365;
    public static final int ip=0x7f0a0366;
    public static final int italic=0x7f0a0367;
    public static final int item1=0x7f0a0368;
    public static final int item2=0x7f0a0369;
    public static final int item3=0x7f0a036a;
    public static final int item4=0x7f0a036b;
    public static final int item_action=0x7f0a036c;
    public static final int item_check=0x7f0a0370;
    public static final int item_delete=0x7f0a0371;
    public static final int item_touch_helper_previous_elevation=0x7f0a0375;
    public static final int itemclick=0x7f0a0377;
    public static final int itemid=0x7f0a0378;
    public static final int itemlayout=0x7f0a0379;
    /**
     * iv is 0x7f0a037a, ivClose 0x7f0a037b, ivImage 0x7f0a037c and iv_1 0x7f0a037d. The bare name
     * comes first, then the capitals 'C' and 'I', and then every iv_ name, because '_' is above
     * all capitals.
     */
    public static final int iv=0x7f0a037a;
    public static final int ivClose=0x7f0a037b;
    public static final int ivImage=0x7f0a037c;
    /**
     * iv_1 to iv_5 are consecutive, 0x7f0a037d to 0x7f0a0381, but iv_allow_auto_start jumps to
     * 0x7f0a0384. Digits (0x31 to 0x35) sort below 'a', so the numbered names come first.
     */
    public static final int iv_1=0x7f0a037d;
    public static final int iv_2=0x7f0a037e;
    public static final int iv_3=0x7f0a037f;
    public static final int iv_4=0x7f0a0380;
    public static final int iv_5=0x7f0a0381;
    /**
     * iv_allow_auto_start (0x7f0a0384) and tv_allow_auto_start (0x7f0a0808) share everything but
     * their first two letters. They are unrelated numbers, 0x484 apart, so code must keep each
     * pair of names matched.
     */
    public static final int iv_allow_auto_start=0x7f0a0384;
    public static final int iv_allow_battery=0x7f0a0385;
    public static final int iv_allow_files=0x7f0a0386;
    public static final int iv_allow_notification=0x7f0a0387;
    public static final int iv_allow_storage=0x7f0a0388;
    public static final int iv_anchor=0x7f0a0389;
    public static final int iv_ann=0x7f0a038a;
    public static final int iv_app_add=0x7f0a038c;
    public static final int iv_app_icon=0x7f0a038d;
    public static final int iv_appslock_nolocked=0x7f0a038e;
    public static final int iv_appslock_setting_arrow=0x7f0a038f;
    public static final int iv_arrow_icon=0x7f0a0391;
    public static final int iv_arrow_one=0x7f0a0392;
    public static final int iv_arrow_two=0x7f0a0393;
    public static final int iv_auto_start_left=0x7f0a0396;
    public static final int iv_avatar=0x7f0a0397;
    public static final int iv_back=0x7f0a0398;
    public static final int iv_backhome=0x7f0a039a;
    public static final int iv_backup_to_pc=0x7f0a039b;
    public static final int iv_banner=0x7f0a039c;
    public static final int iv_battery_left=0x7f0a039d;
    public static final int iv_block=0x7f0a039e;
    public static final int iv_cear=0x7f0a03a5;
    public static final int iv_chat_icon=0x7f0a03a6;
    public static final int iv_clear_cache=0x7f0a03aa;
    public static final int iv_clip_board=0x7f0a03ab;
    public static final int iv_close=0x7f0a03ac;
    public static final int iv_close_enhance=0x7f0a03ad;
    public static final int iv_contact_select=0x7f0a03af;
    public static final int iv_copy=0x7f0a03b0;
    public static final int iv_cover=0x7f0a03b1;
    public static final int iv_deep_scanning=0x7f0a03b2;
    public static final int iv_del_all=0x7f0a03b3;
    public static final int iv_delete=0x7f0a03b4;
    public static final int iv_delete_status=0x7f0a03b5;
    public static final int iv_done=0x7f0a03b7;
    public static final int iv_dot=0x7f0a03b8;
    public static final int iv_droid_eye=0x7f0a03ba;
    public static final int iv_earse_working_done=0x7f0a03bb;
    public static final int iv_earse_working_pb1=0x7f0a03bc;
    public static final int iv_earse_working_pb2=0x7f0a03bd;
    public static final int iv_edit=0x7f0a03be;
    public static final int iv_empty=0x7f0a03bf;
    public static final int iv_expand=0x7f0a03c2;
    public static final int iv_faq=0x7f0a03c4;
    public static final int iv_feedback=0x7f0a03c5;
    public static final int iv_file_cover=0x7f0a03c6;
    public static final int iv_files_left=0x7f0a03c7;
    public static final int iv_files_right=0x7f0a03c8;
    public static final int iv_flashlight=0x7f0a03ca;
    public static final int iv_floatwindow_bubble=0x7f0a03cb;
    public static final int iv_floatwindow_cloud=0x7f0a03cc;
    public static final int iv_floatwindow_default=0x7f0a03cd;
    public static final int iv_floatwindow_doctor=0x7f0a03ce;
    public static final int iv_floatwindow_doctor_bottom=0x7f0a03cf;
    /**
     * iv_floatwindow_drop_1 to _6 run 0x7f0a03d0 to 0x7f0a03d5 without a break. With single-digit
     * suffixes, text order and numeric order agree.
     */
    public static final int iv_floatwindow_drop_1=0x7f0a03d0;
    public static final int iv_floatwindow_drop_2=0x7f0a03d1;
    public static final int iv_floatwindow_drop_3=0x7f0a03d2;
    public static final int iv_floatwindow_drop_4=0x7f0a03d3;
    public static final int iv_floatwindow_drop_5=0x7f0a03d4;
    public static final int iv_floatwindow_drop_6=0x7f0a03d5;
    public static final int iv_floatwindow_jet=0x7f0a03d6;
    public static final int iv_floatwindow_platform=0x7f0a03d7;
    public static final int iv_floatwindow_platform_arrow=0x7f0a03d8;
    public static final int iv_floatwindow_super_doctor=0x7f0a03d9;
    public static final int iv_floatwindow_super_doctor_right=0x7f0a03da;
    public static final int iv_floatwindow_touch=0x7f0a03db;
    public static final int iv_gift=0x7f0a03de;
    public static final int iv_guide_page=0x7f0a03df;
    public static final int iv_header=0x7f0a03e0;
    public static final int iv_home_photoclean=0x7f0a03e2;
    public static final int iv_hot=0x7f0a03e3;
    public static final int iv_icon=0x7f0a03e4;
    public static final int iv_icon_bg=0x7f0a03e5;
    public static final int iv_icon_vip=0x7f0a03e6;
    public static final int iv_item_applock_icon=0x7f0a03eb;
    public static final int iv_item_applock_locked=0x7f0a03ec;
    public static final int iv_item_applock_recommend=0x7f0a03ed;
    public static final int iv_item_appsboost_main_icon=0x7f0a03ee;
    public static final int iv_item_appsboost_main_set=0x7f0a03ef;
    public static final int iv_item_appsboost_set=0x7f0a03f0;
    public static final int iv_item_appsboost_set_icon=0x7f0a03f1;
    public static final int iv_item_fan_choosed=0x7f0a03f2;
    public static final int iv_item_fan_icon=0x7f0a03f3;
    public static final int iv_item_savespace_hot=0x7f0a03f5;
    public static final int iv_item_savespace_main=0x7f0a03f6;
    public static final int iv_line=0x7f0a03f8;
    public static final int iv_link_icon=0x7f0a03f9;
    public static final int iv_loading=0x7f0a03fa;
    public static final int iv_login_back=0x7f0a03fb;
    public static final int iv_logo=0x7f0a03fc;
    public static final int iv_main_datamonitor=0x7f0a03fd;
    public static final int iv_main_optimize=0x7f0a03fe;
    public static final int iv_manage=0x7f0a03ff;
    public static final int iv_menu_line=0x7f0a0400;
    public static final int iv_more=0x7f0a0401;
    public static final int iv_no_ads=0x7f0a0403;
    public static final int iv_no_network=0x7f0a0404;
    public static final int iv_notification_left=0x7f0a0405;
    /**
     * iv_off80 is a name with a digit suffix. It sorts by the letters before the digits: 'o' puts
     * it after iv_notification_left (0x7f0a0405) and before iv_optimize_share (0x7f0a0407).
     */
    public static final int iv_off80=0x7f0a0406;
    public static final int iv_optimize_share=0x7f0a0407;
    public static final int iv_optimize_tiplight=0x7f0a0408;
    public static final int iv_photo=0x7f0a040a;
    public static final int iv_picture=0x7f0a040b;
    public static final int iv_play=0x7f0a040d;
    public static final int iv_privacy_applocker=0x7f0a040e;
    public static final int iv_privacy_pichidden=0x7f0a040f;
    public static final int iv_privacy_policy=0x7f0a0410;
    public static final int iv_qr=0x7f0a0411;
    public static final int iv_rate_us=0x7f0a0412;
    public static final int iv_search=0x7f0a0418;
    public static final int iv_search_icon=0x7f0a0419;
    public static final int iv_setting=0x7f0a041f;
    public static final int iv_settings=0x7f0a0420;
    public static final int iv_share=0x7f0a0421;
    public static final int iv_share_app=0x7f0a0422;
    public static final int iv_shortcut_animicon=0x7f0a0423;
    public static final int iv_shortcut_bg=0x7f0a0424;
    public static final int iv_shortcut_progressbar=0x7f0a0425;
    public static final int iv_spacesave_whatspp_icon=0x7f0a0427;
    public static final int iv_storage_left=0x7f0a042b;
    public static final int iv_storage_right=0x7f0a042c;
    public static final int iv_take_camera=0x7f0a0430;
    public static final int iv_task=0x7f0a0431;
    public static final int iv_tips=0x7f0a0432;
    public static final int iv_toast_icon=0x7f0a0434;
    public static final int iv_toast_status=0x7f0a0435;
    public static final int iv_transfer_apcreate_done=0x7f0a0436;
    public static final int iv_transfer_apcreate_mid=0x7f0a0437;
    public static final int iv_transfer_apcreate_out=0x7f0a0438;
    public static final int iv_transfer_apscan_wave=0x7f0a0439;
    public static final int iv_transfer_list_moreoverflow=0x7f0a043a;
    public static final int iv_unlimitied_files_transfer=0x7f0a043c;
    public static final int iv_uploading=0x7f0a043d;
    public static final int iv_user_policy=0x7f0a043e;
    public static final int iv_various_files_recovery=0x7f0a043f;
    public static final int iv_video=0x7f0a0440;
    public static final int iv_video_play=0x7f0a0441;
    public static final int iv_vip=0x7f0a0442;
    public static final int iv_whatsapp_recovery=0x7f0a0443;
    public static final int jpeg=0x7f0a0444;
    public static final int jumpToEnd=0x7f0a0445;
    public static final int jumpToStart=0x7f0a0446;
    public static final int key_layout=0x7f0a0447;
    public static final int know=0x7f0a0448;
    public static final int label=0x7f0a0449;
    public static final int labelBackground=0x7f0a044a;
    public static final int labeled=0x7f0a044b;
    public static final int last_name=0x7f0a044d;
    public static final int launch_product_query=0x7f0a044e;
    public static final int lav_loading=0x7f0a044f;
    public static final int layout=0x7f0a0450;
    public static final int layout_about=0x7f0a0451;
    public static final int layout_aspect_ratio=0x7f0a0452;
    public static final int layout_capture=0x7f0a0454;
    public static final int layout_display=0x7f0a0455;
    public static final int layout_ime=0x7f0a0458;
    public static final int layout_rotate_wheel=0x7f0a045d;
    public static final int layout_scale_wheel=0x7f0a045e;
    /**
     * left (0x7f0a0461) is not LEFT (0x7f0a000b). leftBottom, leftToRight, leftTop and left_back
     * follow in the order 'B' < 'T' < '_'. leftToRight comes before leftTop because, after the
     * shared "leftTo", 'R' (0x52) is below 'p' (0x70).
     */
    public static final int left=0x7f0a0461;
    public static final int leftBottom=0x7f0a0462;
    public static final int leftToRight=0x7f0a0463;
    public static final int leftTop=0x7f0a0464;
    public static final int left_back=0x7f0a0465;
    public static final int light=0x7f0a0467;
    public static final int line=0x7f0a0468;
    public static final int line1=0x7f0a0469;
    public static final int line3=0x7f0a046a;
    public static final int line_chat=0x7f0a046b;
    public static final int line_lay=0x7f0a046d;
    public static final int line_under_audio=0x7f0a046e;
    public static final int line_under_other=0x7f0a046f;
    public static final int line_under_picture=0x7f0a0470;
    public static final int linear=0x7f0a0471;
    /**
     * linerarLayout is the name as it stands, 0x7f0a0472. It is a different constant from linear
     * (0x7f0a0471) just above and from LinearLayout (0x7f0a000c).
     */
    public static final int linerarLayout=0x7f0a0472;
    public static final int list=0x7f0a0473;
    public static final int listMode=0x7f0a0474;
    public static final int listView=0x7f0a0475;
    public static final int list_container=0x7f0a0476;
    public static final int list_data=0x7f0a0477;
    public static final int list_frame_add_list=0x7f0a0478;
    public static final int list_frame_close_app=0x7f0a0479;
    public static final int list_item=0x7f0a047a;
    public static final int list_none_img=0x7f0a047b;
    public static final int list_none_text=0x7f0a047c;
    public static final int list_sms_check=0x7f0a047d;
    public static final int listsidebar=0x7f0a047e;
    /**
     * ll (0x7f0a047f) comes before ll_1 to ll_5 (0x7f0a0480 to 0x7f0a0484) by the prefix rule.
     * ll_about_copyright follows at 0x7f0a0485 because the digits are below 'a'.
     */
    public static final int ll=0x7f0a047f;
    public static final int ll_1=0x7f0a0480;
    public static final int ll_2=0x7f0a0481;
    public static final int ll_3=0x7f0a0482;
    public static final int ll_4=0x7f0a0483;
    public static final int ll_5=0x7f0a0484;
    public static final int ll_about_copyright=0x7f0a0485;
    public static final int ll_about_follow=0x7f0a0486;
    public static final int ll_about_logo=0x7f0a0487;
    public static final int ll_activity_bg=0x7f0a0488;
    public static final int ll_apps_title_bar=0x7f0a048a;
    public static final int ll_appsboost_content=0x7f0a048b;
    public static final int ll_appslock_setting_content=0x7f0a048c;
    public static final int ll_audio_content=0x7f0a048d;
    public static final int ll_bg=0x7f0a048e;
    public static final int ll_chat_content=0x7f0a0490;
    public static final int ll_chat_list=0x7f0a0491;
    public static final int ll_chat_list_apps=0x7f0a0492;
    public static final int ll_check=0x7f0a0493;
    public static final int ll_check_permission=0x7f0a0494;
    public static final int ll_content=0x7f0a0495;
    public static final int ll_datamotior=0x7f0a0496;
    public static final int ll_dataplan_loop=0x7f0a0497;
    public static final int ll_dataplan_start=0x7f0a0498;
    public static final int ll_desc=0x7f0a049a;
    public static final int ll_detail_content=0x7f0a049b;
    public static final int ll_earse_working_bottom=0x7f0a049c;
    public static final int ll_earse_working_inhand=0x7f0a049d;
    public static final int ll_earse_working_percent=0x7f0a049e;
    public static final int ll_empty=0x7f0a049f;
    public static final int ll_floatwindow_doctor=0x7f0a04a3;
    public static final int ll_guide_apps_bar=0x7f0a04a4;
    public static final int ll_guide_one=0x7f0a04a5;
    public static final int ll_guide_three=0x7f0a04a6;
    public static final int ll_guide_two=0x7f0a04a7;
    public static final int ll_home_bottom=0x7f0a04a8;
    public static final int ll_link_copy=0x7f0a04b0;
    public static final int ll_main=0x7f0a04b1;
    public static final int ll_menu_appslock=0x7f0a04b2;
    public static final int ll_menu_bottom=0x7f0a04b3;
    public static final int ll_menu_feedback=0x7f0a04b4;
    public static final int ll_menu_filetransfer=0x7f0a04b5;
    public static final int ll_menu_nearbyshare=0x7f0a04b6;
    public static final int ll_menu_proanswer=0x7f0a04b7;
    public static final int ll_menu_promotion=0x7f0a04b8;
    public static final int ll_menu_quicktoggle=0x7f0a04b9;
    public static final int ll_menu_rateus=0x7f0a04ba;
    public static final int ll_menu_recommand=0x7f0a04bb;
    public static final int ll_menu_safeerase=0x7f0a04bc;
    public static final int ll_menu_savespace=0x7f0a04bd;
    public static final int ll_menu_setting=0x7f0a04be;
    public static final int ll_menu_update=0x7f0a04bf;
    public static final int ll_more=0x7f0a04c0;
    public static final int ll_plan=0x7f0a04c3;
    public static final int ll_privacy_bottom=0x7f0a04c4;
    public static final int ll_privacy_count=0x7f0a04c5;
    public static final int ll_process_toast=0x7f0a04c6;
    public static final int ll_psw_tag=0x7f0a04c7;
    /**
     * ll_root (0x7f0a04cd), id_ll_root (0x7f0a032f) and root (0x7f0a06b6) are three constants with
     * three numbers. Sharing the word root does not make them the same.
     */
    public static final int ll_root=0x7f0a04cd;
    public static final int ll_savespace_content_lay=0x7f0a04ce;
    public static final int ll_savespace_nofile=0x7f0a04cf;
    public static final int ll_sdbg=0x7f0a04d0;
    public static final int ll_search=0x7f0a04d1;
    public static final int ll_select=0x7f0a04d2;
    public static final int ll_shortcut_percent=0x7f0a04d3;
    public static final int ll_tab_bg=0x7f0a04d8;
    public static final int ll_thrid_login=0x7f0a04d9;
    public static final int ll_title=0x7f0a04dc;
    public static final int ll_view=0x7f0a04e0;
    public static final int ln_lay_dialog=0x7f0a04e2;
    public static final int ln_lay_guide_page_help=0x7f0a04e3;
    public static final int ln_lay_guide_page_per=0x7f0a04e4;
    public static final int ln_lay_item=0x7f0a04e5;
    public static final int ln_lay_use_it=0x7f0a04e6;
    /**
     * loadMore (0x7f0a04e8) comes before loading (0x7f0a04e9) because 'M' (0x4d) is below 'i'
     * (0x69), even though both begin with "load".
     */
    public static final int loadMore=0x7f0a04e8;
    public static final int loading=0x7f0a04e9;
    public static final int loading_circle=0x7f0a04ea;
    public static final int loading_image=0x7f0a04eb;
    public static final int loading_layout=0x7f0a04ec;
    public static final int loading_panel=0x7f0a04ed;
    public static final int loading_tv=0x7f0a04ee;
    public static final int loading_view=0x7f0a04ef;
    public static final int lock_ad_container=0x7f0a04f0;
    public static final int lock_container=0x7f0a04f1;
    public static final int lock_footer_b_left=0x7f0a04f2;
    public static final int lock_footer_b_right=0x7f0a04f3;
    public static final int lock_footer_buttons=0x7f0a04f4;
    public static final int lock_iv_app_icon=0x7f0a04f5;
    public static final int lock_iv_background=0x7f0a04f6;
    public static final int lock_left_panel=0x7f0a04f7;
    public static final int lock_lockview=0x7f0a04f8;
    public static final int lock_right_panel=0x7f0a04f9;
    public static final int lock_root_view=0x7f0a04fa;
    public static final int lock_tv_footer=0x7f0a04fb;
    public static final int lock_tv_password=0x7f0a04fc;
    public static final int lock_tv_title=0x7f0a04fd;
    public static final int lock_twopanes_left_scroller=0x7f0a04fe;
    /**
     * lodingCircle is the name as it stands, 0x7f0a04ff. It follows lock_twopanes_left_scroller
     * (0x7f0a04fe) and precedes login_web (0x7f0a0500) because the third characters compare 'c' <
     * 'd' < 'g'.
     */
    public static final int lodingCircle=0x7f0a04ff;
    public static final int login_web=0x7f0a0500;
    public static final int logo=0x7f0a0501;
    public static final int longImg=0x7f0a0502;
    public static final int lottie_layer_name=0x7f0a0503;
    public static final int lov_play=0x7f0a0504;
    public static final int lv_appsboost_set=0x7f0a0506;
    public static final int lv_savespace_content=0x7f0a0507;
    public static final int lv_savespace_whatspp=0x7f0a0508;
    public static final int lv_statistics=0x7f0a0509;
    public static final int lv_transfer_contacts=0x7f0a050a;
    public static final int mainContainer=0x7f0a050c;
    public static final int main_bottom=0x7f0a050d;
    public static final int main_ll=0x7f0a0516;
    public static final int manual_add=0x7f0a0517;
    public static final int mask=0x7f0a0518;
    public static final int masked=0x7f0a0519;
    /**
     * match_constraint (0x7f0a051a) and match_parent (0x7f0a051b) are plain ints, like every other
     * field here. Nothing in this class ties them to any meaning beyond the number itself.
     */
    public static final int match_constraint=0x7f0a051a;
    public static final int match_parent=0x7f0a051b;
    public static final int material_clock_display=0x7f0a051c;
    public static final int material_clock_face=0x7f0a051d;
    public static final int material_clock_hand=0x7f0a051e;
    public static final int material_clock_period_am_button=0x7f0a051f;
    public static final int material_clock_period_pm_button=0x7f0a0520;
    public static final int material_clock_period_toggle=0x7f0a0521;
    public static final int material_hour_text_input=0x7f0a0522;
    public static final int material_hour_tv=0x7f0a0523;
    public static final int material_label=0x7f0a0524;
    public static final int material_minute_text_input=0x7f0a0525;
    public static final int material_minute_tv=0x7f0a0526;
    public static final int material_textinput_timepicker=0x7f0a0527;
    public static final int material_timepicker_cancel_button=0x7f0a0528;
    public static final int material_timepicker_container=0x7f0a0529;
    public static final int material_timepicker_edit_text=0x7f0a052a;
    public static final int material_timepicker_mode_button=0x7f0a052b;
    public static final int material_timepicker_ok_button=0x7f0a052c;
    public static final int material_timepicker_view=0x7f0a052d;
    public static final int material_value_index=0x7f0a052e;
    public static final int media_actions=0x7f0a052f;
    public static final int media_cache_size=0x7f0a0530;
    public static final int media_controller_compat_view_tag=0x7f0a0531;
    public static final int media_icon=0x7f0a0532;
    public static final int media_type_ico=0x7f0a0533;
    public static final int media_type_name=0x7f0a0534;
    public static final int menu_appslock_setting=0x7f0a0536;
    public static final int menu_cloudtechad=0x7f0a0537;
    public static final int menu_compress_info=0x7f0a0538;
    public static final int menu_compress_selected=0x7f0a0539;
    public static final int menu_crop=0x7f0a053a;
    public static final int menu_earse_info=0x7f0a053b;
    public static final int menu_earse_selected=0x7f0a053c;
    public static final int menu_filereceive_delete=0x7f0a053d;
    public static final int menu_info=0x7f0a053e;
    public static final int menu_loader=0x7f0a053f;
    public static final int menu_more=0x7f0a0540;
    public static final int menu_optimize_share=0x7f0a0541;
    public static final int menu_recommend=0x7f0a0542;
    public static final int menu_scan=0x7f0a0543;
    public static final int menu_scan_recommend=0x7f0a0544;
    public static final int menu_scan_tofile=0x7f0a0545;
    public static final int menu_transfer_disconn=0x7f0a0546;
    public static final int menu_uninstaller=0x7f0a0547;
    public static final int menu_user=0x7f0a0548;
    public static final int message=0x7f0a0549;
    public static final int middle=0x7f0a054a;
    public static final int mini=0x7f0a054b;
    public static final int mirror=0x7f0a054c;
    /**
     * mirror is 0x7f0a054c and mobileVersion is 0x7f0a054e, a step of two between adjacent lines.
     */
    public static final int mobileVersion=0x7f0a054e;
    public static final int modified_time=0x7f0a054f;
    public static final int mono=0x7f0a0550;
    public static final int month_grid=0x7f0a0551;
    public static final int month_navigation_bar=0x7f0a0552;
    public static final int month_navigation_fragment_toggle=0x7f0a0553;
    public static final int month_navigation_next=0x7f0a0554;
    public static final int month_navigation_previous=0x7f0a0555;
    public static final int month_title=0x7f0a0556;
    public static final int motion_base=0x7f0a0557;
    public static final int move=0x7f0a0558;
    public static final int msg=0x7f0a0559;
    /**
     * The mtrl_ names run 0x7f0a055a to 0x7f0a0570 with no break. That run is contiguous only
     * because each name in it is adjacent in spelling to the next.
     */
    public static final int mtrl_anchor_parent=0x7f0a055a;
    public static final int mtrl_calendar_day_selector_frame=0x7f0a055b;
    public static final int mtrl_calendar_days_of_week=0x7f0a055c;
    public static final int mtrl_calendar_frame=0x7f0a055d;
    public static final int mtrl_calendar_main_pane=0x7f0a055e;
    public static final int mtrl_calendar_months=0x7f0a055f;
    public static final int mtrl_calendar_selection_frame=0x7f0a0560;
    public static final int mtrl_calendar_text_input_frame=0x7f0a0561;
    public static final int mtrl_calendar_year_selector_frame=0x7f0a0562;
    public static final int mtrl_card_checked_layer_id=0x7f0a0563;
    public static final int mtrl_child_content_container=0x7f0a0564;
    public static final int mtrl_internal_children_alpha_tag=0x7f0a0565;
    public static final int mtrl_motion_snapshot_view=0x7f0a0566;
    public static final int mtrl_picker_fullscreen=0x7f0a0567;
    public static final int mtrl_picker_header=0x7f0a0568;
    public static final int mtrl_picker_header_selection_text=0x7f0a0569;
    public static final int mtrl_picker_header_title_and_selection=0x7f0a056a;
    public static final int mtrl_picker_header_toggle=0x7f0a056b;
    public static final int mtrl_picker_text_input_date=0x7f0a056c;
    public static final int mtrl_picker_text_input_range_end=0x7f0a056d;
    public static final int mtrl_picker_text_input_range_start=0x7f0a056e;
    public static final int mtrl_picker_title_text=0x7f0a056f;
    public static final int mtrl_view_tag_bottom_padding=0x7f0a0570;
    public static final int multiply=0x7f0a0571;
    public static final int musicSeekBar=0x7f0a0572;
    public static final int native_ad_view=0x7f0a0573;
    public static final int nav_app_host_fragment=0x7f0a0575;
    public static final int nav_apps_transfer=0x7f0a0576;
    public static final int nav_controller_view_tag=0x7f0a0577;
    public static final int nav_graph=0x7f0a0579;
    public static final int nav_msg_newbie_guide=0x7f0a057b;
    public static final int navigation=0x7f0a057c;
    public static final int navigation_bar=0x7f0a057d;
    public static final int navigation_bar_item_icon_view=0x7f0a057e;
    public static final int navigation_bar_item_labels_group=0x7f0a057f;
    public static final int navigation_bar_item_large_label_view=0x7f0a0580;
    public static final int navigation_bar_item_small_label_view=0x7f0a0581;
    public static final int navigation_header_container=0x7f0a0582;
    public static final int navigation_receive=0x7f0a0583;
    public static final int navigation_send=0x7f0a0584;
    public static final int negative_btn=0x7f0a0585;
    public static final int neutral_btn=0x7f0a0586;
    public static final int never=0x7f0a0587;
    public static final int neverCompleteToEnd=0x7f0a0588;
    public static final int neverCompleteToStart=0x7f0a0589;
    public static final int new_passwd=0x7f0a058a;
    public static final int nexttime_button=0x7f0a058b;
    public static final int nexttime_layout=0x7f0a058c;
    public static final int nick_name=0x7f0a058d;
    public static final int noState=0x7f0a058f;
    public static final int no_btn=0x7f0a0590;
    public static final int nofileimage=0x7f0a0593;
    public static final int nofilepanle=0x7f0a0594;
    public static final int none=0x7f0a0595;
    public static final int nopermission=0x7f0a0596;
    public static final int normal=0x7f0a0597;
    public static final int north=0x7f0a0598;
    public static final int notification_background=0x7f0a0599;
    public static final int notification_main_column=0x7f0a059a;
    public static final int notification_main_column_container=0x7f0a059b;
    public static final int notify_btn=0x7f0a059c;
    public static final int nsv_layout=0x7f0a059e;
    public static final int number=0x7f0a059f;
    /**
     * numlock_b0 to numlock_b9 run 0x7f0a05a0 to 0x7f0a05a9, so the digit in the name equals the
     * low hex digit of the value. That match is a result of the spelling, not a rule.
     * numlock_bLeft (0x7f0a05aa) and numlock_bRight (0x7f0a05ab) come after the digits because 'L'
     * (0x4c) and 'R' (0x52) are above '9' (0x39).
     */
    public static final int numlock_b0=0x7f0a05a0;
    public static final int numlock_b1=0x7f0a05a1;
    public static final int numlock_b2=0x7f0a05a2;
    public static final int numlock_b3=0x7f0a05a3;
    public static final int numlock_b4=0x7f0a05a4;
    public static final int numlock_b5=0x7f0a05a5;
    public static final int numlock_b6=0x7f0a05a6;
    public static final int numlock_b7=0x7f0a05a7;
    public static final int numlock_b8=0x7f0a05a8;
    public static final int numlock_b9=0x7f0a05a9;
    public static final int numlock_bLeft=0x7f0a05aa;
    public static final int numlock_bRight=0x7f0a05ab;
    /**
     * numsTip (0x7f0a05ac) follows every numlock_ name because, after "num", 's' is above 'l'.
     */
    public static final int numsTip=0x7f0a05ac;
    public static final int oauth_webview=0x7f0a05ad;
    /**
     * off (0x7f0a05ae), old_passwd (0x7f0a05af) and on (0x7f0a05b0) sort by their second letters,
     * 'f' < 'l' < 'n'. off and on are only numbers here, with nothing to relate them as a pair.
     */
    public static final int off=0x7f0a05ae;
    public static final int old_passwd=0x7f0a05af;
    public static final int on=0x7f0a05b0;
    /**
     * opt_detail jumps to 0x7f0a05b6 from on's 0x7f0a05b0. Any lookup that steps through values
     * one at a time would pass over numbers that belong to no field in this class.
     */
    public static final int opt_detail=0x7f0a05b6;
    public static final int opt_done_check=0x7f0a05b7;
    public static final int opt_group_name=0x7f0a05b8;
    public static final int opt_group_size=0x7f0a05b9;
    /**
     * opt_item0 to opt_item6 run 0x7f0a05ba to 0x7f0a05c0, and opt_item_ico follows at 0x7f0a05c1
     * because digits (0x30 to 0x36) are below '_'.
     */
    public static final int opt_item0=0x7f0a05ba;
    public static final int opt_item1=0x7f0a05bb;
    public static final int opt_item2=0x7f0a05bc;
    public static final int opt_item3=0x7f0a05bd;
    public static final int opt_item4=0x7f0a05be;
    public static final int opt_item5=0x7f0a05bf;
    public static final int opt_item6=0x7f0a05c0;
    public static final int opt_item_ico=0x7f0a05c1;
    public static final int opt_item_name=0x7f0a05c2;
    public static final int opt_item_size=0x7f0a05c3;
    public static final int opt_result=0x7f0a05c4;
    public static final int other_cache_lay=0x7f0a05c5;
    public static final int other_cache_size=0x7f0a05c6;
    public static final int outline=0x7f0a05c7;
    public static final int outward=0x7f0a05c8;
    public static final int oval=0x7f0a05c9;
    public static final int overshoot=0x7f0a05ca;
    public static final int packed=0x7f0a05cb;
    public static final int page=0x7f0a05cc;
    public static final int pager=0x7f0a05ce;
    public static final int parallax=0x7f0a05d3;
    public static final int parent=0x7f0a05d4;
    public static final int parentPanel=0x7f0a05d5;
    public static final int parentRelative=0x7f0a05d6;
    public static final int parent_matrix=0x7f0a05d7;
    public static final int passwd=0x7f0a05d8;
    public static final int passwordErrorProgressBar=0x7f0a05d9;
    public static final int passwordView=0x7f0a05da;
    public static final int password_toggle=0x7f0a05db;
    public static final int path=0x7f0a05dc;
    public static final int pathRelative=0x7f0a05dd;
    public static final int patternView=0x7f0a05de;
    public static final int pb_progress=0x7f0a05df;
    public static final int pcl_layout=0x7f0a05e0;
    public static final int percent=0x7f0a05e2;
    public static final int phone_boost_enable=0x7f0a05e4;
    public static final int photo_enable=0x7f0a05e5;
    public static final int pic_count=0x7f0a05e6;
    public static final int pic_item=0x7f0a05e7;
    public static final int picture=0x7f0a05e8;
    public static final int picture_id_preview=0x7f0a05e9;
    public static final int picture_lay=0x7f0a05ea;
    public static final int picture_left_back=0x7f0a05eb;
    public static final int picture_recycler=0x7f0a05ec;
    public static final int picture_right=0x7f0a05ed;
    public static final int picture_title=0x7f0a05ee;
    public static final int picture_tv_cancel=0x7f0a05ef;
    public static final int picture_tv_img_num=0x7f0a05f0;
    public static final int picture_tv_ok=0x7f0a05f1;
    public static final int picture_tv_photo=0x7f0a05f2;
    public static final int picture_tv_video=0x7f0a05f3;
    public static final int pin=0x7f0a05f4;
    public static final int piracy_checker_description=0x7f0a05f5;
    public static final int pitch_on_iv=0x7f0a05f6;
    public static final int pop_apps=0x7f0a05f8;
    public static final int popu_vis=0x7f0a05fb;
    public static final int popup_bg=0x7f0a05fc;
    public static final int position=0x7f0a05fd;
    public static final int postLayout=0x7f0a05fe;
    /**
     * postive_btn is the name as it stands, 0x7f0a05ff. It follows postLayout (0x7f0a05fe)
     * because, after "post", 'L' (0x4c) is below 'i' (0x69).
     */
    public static final int postive_btn=0x7f0a05ff;
    public static final int preinstalled_ico=0x7f0a0600;
    public static final int preinstalled_moreico=0x7f0a0601;
    public static final int preinstalled_text=0x7f0a0602;
    public static final int preloaded_app_info=0x7f0a0603;
    public static final int preloaded_app_logo=0x7f0a0604;
    public static final int preloaded_app_name=0x7f0a0605;
    public static final int preloaded_app_size=0x7f0a0606;
    public static final int preloaded_apps_layout=0x7f0a0607;
    public static final int preloaded_dialog_cancel=0x7f0a0608;
    public static final int preloaded_dialog_submit=0x7f0a0609;
    public static final int preloaded_icon=0x7f0a060a;
    public static final int preloaded_info_tip1=0x7f0a060b;
    public static final int preloaded_info_tip2=0x7f0a060c;
    public static final int preloaded_info_tip3=0x7f0a060d;
    public static final int preloaded_info_tip4=0x7f0a060e;
    public static final int preloaded_info_tip4_layout=0x7f0a060f;
    public static final int preloaded_list_item=0x7f0a0610;
    public static final int preloaded_setting_popu_down=0x7f0a0611;
    public static final int preloaded_setting_popu_down_text=0x7f0a0612;
    public static final int preloaded_setting_popu_up=0x7f0a0613;
    public static final int pressed=0x7f0a0614;
    public static final int preview_image=0x7f0a0616;
    public static final int preview_pager=0x7f0a0617;
    public static final int preview_view=0x7f0a0618;
    public static final int pro_am=0x7f0a0619;
    public static final int pro_icon=0x7f0a061a;
    public static final int pro_title=0x7f0a061b;
    public static final int process_foot_button_rel=0x7f0a061c;
    public static final int process_foot_hor_rel=0x7f0a061d;
    public static final int process_list_item=0x7f0a061e;
    public static final int process_toast_img=0x7f0a061f;
    public static final int process_toast_text=0x7f0a0620;
    public static final int progress=0x7f0a0621;
    public static final int progressBar1=0x7f0a0622;
    public static final int progress_bar=0x7f0a0623;
    public static final int progress_circular=0x7f0a0624;
    public static final int progress_horizontal=0x7f0a0625;
    public static final int progress_text=0x7f0a0626;
    public static final int progress_view=0x7f0a0627;
    public static final int prompt_1=0x7f0a0628;
    public static final int prompt_2=0x7f0a0629;
    public static final int prompt_3=0x7f0a062a;
    public static final int prompt_msg=0x7f0a062b;
    public static final int quit=0x7f0a062c;
    public static final int radial=0x7f0a062d;
    public static final int radio=0x7f0a062e;
    /**
     * radio_dialog_60, _70, _80, _85 and _90 run 0x7f0a062f to 0x7f0a0633. Every suffix has two
     * digits, so text order matches numeric order.
     */
    public static final int radio_dialog_60=0x7f0a062f;
    public static final int radio_dialog_70=0x7f0a0630;
    public static final int radio_dialog_80=0x7f0a0631;
    public static final int radio_dialog_85=0x7f0a0632;
    public static final int radio_dialog_90=0x7f0a0633;
    public static final int ratingBar=0x7f0a0634;
    public static final int rating_button=0x7f0a0635;
    public static final int rating_button_layout=0x7f0a0636;
    public static final int rating_tv_1=0x7f0a0637;
    public static final int rating_tv_2=0x7f0a0638;
    /**
     * The order here is rb_10s (0x7f0a063a), rb_1m (0x7f0a063b), rb_30s (0x7f0a063c) and rb_5m
     * (0x7f0a063d), which follows no order of duration. After "rb_1", '0' (0x30) is below 'm'
     * (0x6d), so 10s comes before 1m. The values carry no time quantity; only the names do.
     */
    public static final int rb_10s=0x7f0a063a;
    public static final int rb_1m=0x7f0a063b;
    public static final int rb_30s=0x7f0a063c;
    public static final int rb_5m=0x7f0a063d;
    public static final int rb_at_once=0x7f0a063e;
    public static final int rb_floatwindow_dr=0x7f0a063f;
    public static final int rb_floatwindow_m=0x7f0a0640;
    public static final int rb_torrifen_bottom_left=0x7f0a0641;
    public static final int rb_torrifen_bottom_right=0x7f0a0642;
    public static final int rb_torrifen_middle_left=0x7f0a0643;
    public static final int rb_torrifen_middle_right=0x7f0a0644;
    public static final int rbtn_tab_link=0x7f0a0645;
    public static final int rbtn_tab_profile=0x7f0a0646;
    public static final int rbtn_tab_record=0x7f0a0647;
    public static final int rbtn_tab_send=0x7f0a0648;
    public static final int recent_stamp=0x7f0a0649;
    public static final int recommend_advance=0x7f0a064a;
    public static final int rectangle=0x7f0a064b;
    public static final int rectangles=0x7f0a064c;
    /**
     * Six near-identical names take six values: recyclerView 0x7f0a064e, recyclerViewMusiclist
     * 0x7f0a064f, recycler_view 0x7f0a0650, recyclerlist 0x7f0a0651, recyclerview 0x7f0a0652 and
     * recyclerviewlist 0x7f0a0653. Capitals come first, then '_', then lower case.
     */
    public static final int recyclerView=0x7f0a064e;
    public static final int recyclerViewMusiclist=0x7f0a064f;
    public static final int recycler_view=0x7f0a0650;
    public static final int recyclerlist=0x7f0a0651;
    public static final int recyclerview=0x7f0a0652;
    public static final int recyclerviewlist=0x7f0a0653;
    public static final int refresh_layout=0x7f0a0654;
    public static final int register_tip=0x7f0a0655;
    public static final int rel_update=0x7f0a0656;
    public static final int repeat=0x7f0a0657;
    public static final int restart=0x7f0a0658;
    public static final int restart_preview=0x7f0a0659;
    public static final int return_scan_result=0x7f0a065a;
    public static final int reverse=0x7f0a065b;
    public static final int reverseSawtooth=0x7f0a065c;
    public static final int rg_applock=0x7f0a065e;
    public static final int rg_floatwindow_type=0x7f0a065f;
    public static final int rg_torrifen=0x7f0a0660;
    /**
     * right (0x7f0a0661) is not RIGHT (0x7f0a0012). rightBottom, rightToLeft and rightTop follow
     * in the same pattern as the left names above.
     */
    public static final int right=0x7f0a0661;
    public static final int rightBottom=0x7f0a0662;
    public static final int rightToLeft=0x7f0a0663;
    public static final int rightTop=0x7f0a0664;
    public static final int right_icon=0x7f0a0665;
    public static final int right_side=0x7f0a0666;
    public static final int ring=0x7f0a0667;
    public static final int ripple=0x7f0a0668;
    public static final int rl_about=0x7f0a0669;
    public static final int rl_alarm=0x7f0a066a;
    public static final int rl_app_lock_change_time=0x7f0a066b;
    public static final int rl_app_lock_resetpwd=0x7f0a066c;
    public static final int rl_appsboost_banner=0x7f0a066d;
    public static final int rl_avatar=0x7f0a066e;
    public static final int rl_bottom=0x7f0a0670;
    public static final int rl_clear_cache=0x7f0a0671;
    public static final int rl_datamonitor_tips=0x7f0a0672;
    public static final int rl_deepclean_appmanager=0x7f0a0673;
    public static final int rl_deepclean_recommend=0x7f0a0674;
    public static final int rl_deepclean_result=0x7f0a0675;
    public static final int rl_deepclean_savemore=0x7f0a0676;
    public static final int rl_deepclean_top=0x7f0a0677;
    public static final int rl_email=0x7f0a0678;
    public static final int rl_error=0x7f0a0679;
    public static final int rl_exceededalarm=0x7f0a067a;
    public static final int rl_exit=0x7f0a067b;
    public static final int rl_fan_add_bottom=0x7f0a067c;
    public static final int rl_fan_add_top=0x7f0a067d;
    public static final int rl_faq=0x7f0a067e;
    public static final int rl_feedback=0x7f0a067f;
    public static final int rl_first_image=0x7f0a0680;
    public static final int rl_floatwindow_boost_buble=0x7f0a0681;
    public static final int rl_floatwindow_boost_buble_right=0x7f0a0682;
    public static final int rl_floatwindow_default=0x7f0a0683;
    public static final int rl_floatwindow_platform=0x7f0a0684;
    public static final int rl_gallery_folder=0x7f0a0685;
    public static final int rl_hide_album=0x7f0a0686;
    public static final int rl_hide_folder=0x7f0a0687;
    public static final int rl_home_datamonitor=0x7f0a0688;
    public static final int rl_home_nonotification=0x7f0a0689;
    public static final int rl_home_photoclean=0x7f0a068a;
    public static final int rl_home_socialclean=0x7f0a068b;
    public static final int rl_item_appsboost_main=0x7f0a068d;
    public static final int rl_item_appslock=0x7f0a068e;
    public static final int rl_item_fan=0x7f0a068f;
    public static final int rl_item_fan_icon=0x7f0a0690;
    public static final int rl_landscape_super_doctor=0x7f0a0691;
    public static final int rl_landscape_super_doctor_right=0x7f0a0692;
    public static final int rl_limitalarm_enable=0x7f0a0693;
    public static final int rl_limitalarm_num=0x7f0a0694;
    public static final int rl_link_item=0x7f0a0695;
    public static final int rl_mainbg=0x7f0a0696;
    public static final int rl_optimize_done=0x7f0a0697;
    public static final int rl_optimize_tips=0x7f0a0698;
    public static final int rl_picture_title=0x7f0a0699;
    public static final int rl_privacy_applocker=0x7f0a069a;
    public static final int rl_privacy_pichidden=0x7f0a069b;
    public static final int rl_privacy_policy=0x7f0a069c;
    public static final int rl_privacy_safeeraser=0x7f0a069d;
    public static final int rl_psd=0x7f0a069e;
    public static final int rl_rate_us=0x7f0a069f;
    /**
     * rl_reach_60 to rl_reach_90 run 0x7f0a06a0 to 0x7f0a06a3. There are four values here against
     * five for radio_dialog_ above, so the two sets cannot be mapped onto each other by offset.
     */
    public static final int rl_reach_60=0x7f0a06a0;
    public static final int rl_reach_70=0x7f0a06a1;
    public static final int rl_reach_80=0x7f0a06a2;
    public static final int rl_reach_90=0x7f0a06a3;
    public static final int rl_savespace_tip_lay=0x7f0a06a4;
    public static final int rl_share=0x7f0a06a5;
    public static final int rl_shortcut=0x7f0a06a6;
    public static final int rl_shortcut_bg=0x7f0a06a7;
    public static final int rl_title=0x7f0a06a8;
    public static final int rl_toolbar=0x7f0a06a9;
    public static final int rl_transfer_apcreate_content=0x7f0a06aa;
    public static final int rl_transfer_apcreate_done=0x7f0a06ab;
    public static final int rl_transfer_apcreate_failed=0x7f0a06ac;
    public static final int rl_transfer_apcreate_inhand=0x7f0a06ad;
    public static final int rl_transfer_apcreate_inprogress=0x7f0a06ae;
    public static final int rl_transfer_apscan_content=0x7f0a06af;
    public static final int rl_user_policy=0x7f0a06b1;
    public static final int rl_vip=0x7f0a06b2;
    public static final int root=0x7f0a06b6;
    public static final int rotate_scroll_wheel=0x7f0a06b7;
    public static final int round_prgbar=0x7f0a06b9;
    public static final int round_rect=0x7f0a06ba;
    public static final int rounded=0x7f0a06bb;
    public static final int row_index_key=0x7f0a06bc;
    /**
     * rv (0x7f0a06bd) comes before rv_apps (0x7f0a06be) by the prefix rule. Further on,
     * rv_mylink_detail (0x7f0a06c6) and rv_watermark (0x7f0a06cc) are six values apart.
     */
    public static final int rv=0x7f0a06bd;
    public static final int rv_apps=0x7f0a06be;
    public static final int rv_chat=0x7f0a06bf;
    public static final int rv_chat_detail=0x7f0a06c0;
    public static final int rv_chat_search=0x7f0a06c1;
    public static final int rv_list=0x7f0a06c4;
    public static final int rv_mylink=0x7f0a06c5;
    public static final int rv_mylink_detail=0x7f0a06c6;
    public static final int rv_watermark=0x7f0a06cc;
    public static final int sat_item=0x7f0a06cd;
    public static final int sat_main=0x7f0a06ce;
    public static final int save_non_transition_alpha=0x7f0a06cf;
    public static final int save_overlay_view=0x7f0a06d0;
    public static final int save_space_picture_group=0x7f0a06d1;
    public static final int sawtooth=0x7f0a06d2;
    public static final int sb_exceeded_alarm=0x7f0a06d3;
    public static final int sb_limit_alarm=0x7f0a06d4;
    public static final int sb_torrifen=0x7f0a06d5;
    /**
     * scale (0x7f0a06d6) is not Scale (0x7f0a001b). scale_scroll_wheel follows at 0x7f0a06d7.
     */
    public static final int scale=0x7f0a06d6;
    public static final int scale_scroll_wheel=0x7f0a06d7;
    public static final int scan_addbtn=0x7f0a06d8;
    public static final int scan_info=0x7f0a06d9;
    public static final int scan_item_icon=0x7f0a06da;
    public static final int scan_item_ip=0x7f0a06db;
    public static final int scan_item_name=0x7f0a06dc;
    public static final int scan_item_state=0x7f0a06dd;
    public static final int scan_list=0x7f0a06de;
    public static final int scan_progress=0x7f0a06df;
    public static final int scanner_tip_text=0x7f0a06e0;
    public static final int scanning_icon=0x7f0a06e1;
    public static final int screen=0x7f0a06e2;
    public static final int scroll=0x7f0a06e3;
    public static final int scrollIndicatorDown=0x7f0a06e4;
    public static final int scrollIndicatorUp=0x7f0a06e5;
    public static final int scrollView=0x7f0a06e6;
    public static final int scrollable=0x7f0a06e7;
    public static final int sd_slidingdrawer=0x7f0a06e8;
    public static final int search_badge=0x7f0a06e9;
    public static final int search_bar=0x7f0a06ea;
    public static final int search_book_contents_failed=0x7f0a06eb;
    public static final int search_book_contents_succeeded=0x7f0a06ec;
    public static final int search_button=0x7f0a06ed;
    public static final int search_chat=0x7f0a06ee;
    public static final int search_close_btn=0x7f0a06ef;
    public static final int search_edit_frame=0x7f0a06f0;
    public static final int search_go_btn=0x7f0a06f1;
    public static final int search_mag_icon=0x7f0a06f2;
    public static final int search_plate=0x7f0a06f3;
    public static final int search_src_text=0x7f0a06f4;
    public static final int search_voice_btn=0x7f0a06f5;
    public static final int seek_bar=0x7f0a06f6;
    public static final int seekbar=0x7f0a06f9;
    public static final int seekbar_value=0x7f0a06fa;
    public static final int select_bar_layout=0x7f0a06fb;
    public static final int select_dialog_listview=0x7f0a06fc;
    public static final int select_layout=0x7f0a06fd;
    public static final int select_view=0x7f0a06fe;
    public static final int selected=0x7f0a06ff;
    public static final int selection_type=0x7f0a0700;
    public static final int send=0x7f0a0701;
    public static final int send_layout=0x7f0a0704;
    public static final int send_menu_layout=0x7f0a0705;
    public static final int send_panel=0x7f0a0706;
    public static final int sendfileinfo=0x7f0a0707;
    public static final int sendfilesize=0x7f0a0708;
    public static final int sending_progress=0x7f0a0709;
    /**
     * The sensors_analytics_ names (0x7f0a070a to 0x7f0a071d) all come before the sensorsdata_
     * names (0x7f0a071e to 0x7f0a0721) because, after "sensors", '_' (0x5f) is below 'd' (0x64).
     */
    public static final int sensors_analytics_debug_mode_cancel=0x7f0a070a;
    public static final int sensors_analytics_debug_mode_message=0x7f0a070b;
    public static final int sensors_analytics_debug_mode_only=0x7f0a070c;
    public static final int sensors_analytics_debug_mode_title=0x7f0a070d;
    public static final int sensors_analytics_debug_mode_track=0x7f0a070e;
    public static final int sensors_analytics_loading=0x7f0a070f;
    public static final int sensors_analytics_pairing_code=0x7f0a0710;
    public static final int sensors_analytics_rotate_layout=0x7f0a0711;
    public static final int sensors_analytics_tag_view_activity=0x7f0a0712;
    /**
     * sensors_analytics_tag_view_fragment_name (0x7f0a0713) comes just before ..._fragment_name2
     * (0x7f0a0714) because the shorter name is a prefix of the longer one.
     */
    public static final int sensors_analytics_tag_view_fragment_name=0x7f0a0713;
    public static final int sensors_analytics_tag_view_fragment_name2=0x7f0a0714;
    public static final int sensors_analytics_tag_view_id=0x7f0a0715;
    public static final int sensors_analytics_tag_view_ignored=0x7f0a0716;
    public static final int sensors_analytics_tag_view_onclick_timestamp=0x7f0a0717;
    public static final int sensors_analytics_tag_view_properties=0x7f0a0718;
    public static final int sensors_analytics_tag_view_tree_observer_listeners=0x7f0a0719;
    public static final int sensors_analytics_tag_view_value=0x7f0a071a;
    public static final int sensors_analytics_tag_view_webview=0x7f0a071b;
    public static final int sensors_analytics_tag_view_webview_visual=0x7f0a071c;
    public static final int sensors_analytics_verification_code_title=0x7f0a071d;
    public static final int sensorsdata_analytics_loading_image1=0x7f0a071e;
    public static final int sensorsdata_analytics_loading_image2=0x7f0a071f;
    public static final int sensorsdata_analytics_loading_image3=0x7f0a0720;
    public static final int sensorsdata_analytics_loading_image4=0x7f0a0721;
    public static final int setting=0x7f0a0722;
    public static final int settings_float_launcher=0x7f0a0723;
    public static final int settings_shortcut=0x7f0a0724;
    public static final int share_layout=0x7f0a0726;
    public static final int share_media=0x7f0a0727;
    public static final int sharedValueSet=0x7f0a0728;
    public static final int sharedValueUnset=0x7f0a0729;
    public static final int shortcut=0x7f0a072a;
    public static final int show_ad_btn=0x7f0a072e;
    public static final int sign_out=0x7f0a072f;
    public static final int sin=0x7f0a0730;
    public static final int size=0x7f0a0731;
    public static final int skipped=0x7f0a0733;
    public static final int sl=0x7f0a0734;
    public static final int slide=0x7f0a0735;
    public static final int small_window_layout=0x7f0a0736;
    public static final int snackbar_action=0x7f0a0737;
    public static final int snackbar_text=0x7f0a0738;
    public static final int social_app_cache_size=0x7f0a073b;
    public static final int social_app_container=0x7f0a073c;
    public static final int social_app_ico=0x7f0a073d;
    public static final int social_app_lay_header=0x7f0a073e;
    public static final int social_app_name=0x7f0a073f;
    public static final int software=0x7f0a0740;
    public static final int sort_tv=0x7f0a0741;
    public static final int south=0x7f0a0742;
    public static final int sp_appslock_question=0x7f0a0743;
    public static final int space_clean_main_layout_lt=0x7f0a0744;
    public static final int space_view=0x7f0a0745;
    public static final int space_view_app_bar=0x7f0a0746;
    public static final int spacer=0x7f0a0747;
    public static final int special_effects_controller_view_tag=0x7f0a0748;
    public static final int speed_up_blue=0x7f0a0749;
    public static final int speed_up_ok=0x7f0a074a;
    public static final int spherical_gl_surface_view=0x7f0a074b;
    public static final int spinner=0x7f0a074c;
    /**
     * spinner is 0x7f0a074c and spline is 0x7f0a074e. After "sp", 'i' is below 'l', and the value
     * between them belongs to no field in this class.
     */
    public static final int spline=0x7f0a074e;
    public static final int split_action_bar=0x7f0a074f;
    public static final int spread=0x7f0a0750;
    public static final int spread_inside=0x7f0a0751;
    public static final int spring=0x7f0a0752;
    public static final int square=0x7f0a0753;
    public static final int src_atop=0x7f0a0754;
    public static final int src_in=0x7f0a0755;
    public static final int src_over=0x7f0a0756;
    public static final int stamp=0x7f0a0757;
    public static final int standard=0x7f0a0758;
    public static final int start=0x7f0a0759;
    public static final int startHorizontal=0x7f0a075a;
    public static final int startToEnd=0x7f0a075b;
    public static final int startVertical=0x7f0a075c;
    public static final int state=0x7f0a075d;
    public static final int state_aspect_ratio=0x7f0a075e;
    public static final int state_rotate=0x7f0a075f;
    public static final int state_scale=0x7f0a0760;
    public static final int staticLayout=0x7f0a0761;
    public static final int staticPostLayout=0x7f0a0762;
    public static final int status=0x7f0a0763;
    public static final int status_bar=0x7f0a0764;
    public static final int status_bar_latest_event_content=0x7f0a0765;
    public static final int stereo=0x7f0a0766;
    public static final int stop=0x7f0a0767;
    public static final int storage_size=0x7f0a0768;
    public static final int stretch=0x7f0a0769;
    public static final int submenuarrow=0x7f0a076d;
    public static final int submit=0x7f0a076e;
    public static final int submit_area=0x7f0a076f;
    public static final int submit_btn=0x7f0a0770;
    public static final int summary=0x7f0a0771;
    public static final int surface=0x7f0a0773;
    public static final int surface_view=0x7f0a0774;
    public static final int surface_view_root=0x7f0a0775;
    public static final int sw_app_lock_enable=0x7f0a0776;
    public static final int sw_app_lock_screenoff=0x7f0a0777;
    public static final int sw_unlock_all_once=0x7f0a0778;
    public static final int sw_unlock_with_boost=0x7f0a0779;
    public static final int sweep=0x7f0a077a;
    /**
     * swipeRefreshLayout (0x7f0a077b) and swipe_refresh_layout (0x7f0a077c) are two constants that
     * differ only in case and underscores. 'R' is below '_', so the camel-case one comes first.
     */
    public static final int swipeRefreshLayout=0x7f0a077b;
    public static final int swipe_refresh_layout=0x7f0a077c;
    public static final int switchWidget=0x7f0a077d;
    public static final int sys_group_tag=0x7f0a077e;
    public static final int sysapps=0x7f0a077f;
    public static final int tab=0x7f0a0780;
    public static final int tabMode=0x7f0a0781;
    public static final int tab_1=0x7f0a0782;
    public static final int tab_2=0x7f0a0783;
    public static final int tab_icon=0x7f0a0784;
    public static final int tab_layout=0x7f0a0785;
    public static final int tabs=0x7f0a0786;
    public static final int tag_accessibility_actions=0x7f0a0787;
    public static final int tag_accessibility_clickable_spans=0x7f0a0788;
    public static final int tag_accessibility_heading=0x7f0a0789;
    public static final int tag_accessibility_pane_title=0x7f0a078a;
    public static final int tag_on_apply_window_listener=0x7f0a078d;
    public static final int tag_on_receive_content_listener=0x7f0a078e;
    public static final int tag_on_receive_content_mime_types=0x7f0a078f;
    public static final int tag_screen_reader_focusable=0x7f0a0790;
    public static final int tag_state_description=0x7f0a0791;
    public static final int tag_transition_group=0x7f0a0792;
    public static final int tag_unhandled_key_event_manager=0x7f0a0793;
    public static final int tag_unhandled_key_listeners=0x7f0a0794;
    public static final int tag_window_insets_animation_callback=0x7f0a0795;
    public static final int takePicture=0x7f0a0796;
    public static final int takePictureSnapshot=0x7f0a0797;
    public static final int tansmore_loading=0x7f0a0798;
    public static final int test_checkbox_android_button_tint=0x7f0a0799;
    public static final int test_checkbox_app_button_tint=0x7f0a079a;
    public static final int test_radiobutton_android_button_tint=0x7f0a079b;
    public static final int test_radiobutton_app_button_tint=0x7f0a079c;
    /**
     * text, text1, text2 and text3 run 0x7f0a079d to 0x7f0a07a0, and textSpacerNoButtons skips to
     * 0x7f0a07a2. textView2 (0x7f0a07a7) and textView4 (0x7f0a07a9) show the same kind of gap.
     */
    public static final int text=0x7f0a079d;
    public static final int text1=0x7f0a079e;
    public static final int text2=0x7f0a079f;
    public static final int text3=0x7f0a07a0;
    public static final int textSpacerNoButtons=0x7f0a07a2;
    public static final int textSpacerNoTitle=0x7f0a07a3;
    public static final int textView2=0x7f0a07a7;
    public static final int textView4=0x7f0a07a9;
    public static final int textViewStatus=0x7f0a07ae;
    public static final int textViewUserName=0x7f0a07af;
    public static final int text_flipper=0x7f0a07b1;
    public static final int text_input_end_icon=0x7f0a07b2;
    public static final int text_input_error_icon=0x7f0a07b3;
    public static final int text_input_start_icon=0x7f0a07b4;
    public static final int text_linearlayout=0x7f0a07b5;
    public static final int text_try_again=0x7f0a07b6;
    public static final int text_view_rotate=0x7f0a07b7;
    public static final int text_view_scale=0x7f0a07b8;
    public static final int textinput_counter=0x7f0a07b9;
    public static final int textinput_error=0x7f0a07ba;
    public static final int textinput_helper_text=0x7f0a07bb;
    public static final int textinput_placeholder=0x7f0a07bc;
    public static final int textinput_prefix_text=0x7f0a07bd;
    public static final int textinput_suffix_text=0x7f0a07be;
    public static final int texture=0x7f0a07bf;
    public static final int texture_view=0x7f0a07c0;
    public static final int til_email_address=0x7f0a07c1;
    public static final int til_problem_desc=0x7f0a07c2;
    public static final int time=0x7f0a07c3;
    public static final int tip=0x7f0a07c4;
    public static final int tip_bottom=0x7f0a07c5;
    public static final int tip_middle=0x7f0a07c6;
    public static final int tip_nexttime=0x7f0a07c7;
    public static final int tip_top=0x7f0a07c8;
    public static final int tip_view=0x7f0a07c9;
    public static final int tips=0x7f0a07ca;
    public static final int tips_bar_left=0x7f0a07cb;
    public static final int title=0x7f0a07cc;
    public static final int titleDividerNoCustom=0x7f0a07cd;
    public static final int title_bar=0x7f0a07ce;
    public static final int title_carousel1=0x7f0a07cf;
    public static final int title_carousel2=0x7f0a07d0;
    public static final int title_iv=0x7f0a07d1;
    public static final int title_layout=0x7f0a07d2;
    public static final int title_template=0x7f0a07d3;
    public static final int title_view=0x7f0a07d4;
    public static final int tl_dataplan=0x7f0a07d5;
    /**
     * toggle (0x7f0a07d6) comes before toggleCamera (0x7f0a07d7) by the prefix rule. toobar_lay
     * (0x7f0a07d8) follows because, after "to", 'o' is above 'g'.
     */
    public static final int toggle=0x7f0a07d6;
    public static final int toggleCamera=0x7f0a07d7;
    public static final int toobar_lay=0x7f0a07d8;
    /**
     * toolBar (0x7f0a07d9), tool_bar (0x7f0a07da) and toolbar (0x7f0a07db) are three spellings
     * with three numbers. toobar_lay just above is yet another name, so only the exact spelling
     * picks the intended constant.
     */
    public static final int toolBar=0x7f0a07d9;
    public static final int tool_bar=0x7f0a07da;
    public static final int toolbar=0x7f0a07db;
    public static final int toolbar_container=0x7f0a07dc;
    public static final int toolbar_layout=0x7f0a07dd;
    public static final int toolbar_title=0x7f0a07de;
    public static final int toolbar_wrapper=0x7f0a07df;
    public static final int toolbox=0x7f0a07e0;
    /**
     * top (0x7f0a07e1) is not TOP (0x7f0a001c). topPanel (0x7f0a07e2) comes before top_banner
     * (0x7f0a07e3) because 'P' is below '_'.
     */
    public static final int top=0x7f0a07e1;
    public static final int topPanel=0x7f0a07e2;
    public static final int top_banner=0x7f0a07e3;
    public static final int torch=0x7f0a07e4;
    public static final int touch_outside=0x7f0a07e5;
    public static final int traffic_cloum_content=0x7f0a07e6;
    public static final int transition_current_scene=0x7f0a07e9;
    public static final int transition_layout_save=0x7f0a07ea;
    public static final int transition_position=0x7f0a07eb;
    public static final int transition_scene_layoutid_cache=0x7f0a07ec;
    public static final int transition_transform=0x7f0a07ed;
    public static final int triangle=0x7f0a07ee;
    public static final int trigger_area_layout=0x7f0a07ef;
    public static final int trigger_area_position=0x7f0a07f0;
    /**
     * tv is 0x7f0a07f1 and tvTitle is 0x7f0a07f5, a step of 4. tvTitle, tvToast and
     * tvWAAuthorizeStep1 come before tv_1 (0x7f0a07fa) because their capitals sort below '_'.
     */
    public static final int tv=0x7f0a07f1;
    public static final int tvTitle=0x7f0a07f5;
    public static final int tvToast=0x7f0a07f6;
    public static final int tvWAAuthorizeStep1=0x7f0a07f8;
    public static final int tvWAAuthorizeStep2=0x7f0a07f9;
    public static final int tv_1=0x7f0a07fa;
    /**
     * tv_PlayPause, tv_Quit, tv_Stop and tv_UsedTraffic (0x7f0a07fb to 0x7f0a07fe) sit between
     * tv_1 (0x7f0a07fa) and tv_about_bottom (0x7f0a07ff). After "tv_", the capitals are above the
     * digits and below the lower-case letters.
     */
    public static final int tv_PlayPause=0x7f0a07fb;
    public static final int tv_Quit=0x7f0a07fc;
    public static final int tv_Stop=0x7f0a07fd;
    public static final int tv_UsedTraffic=0x7f0a07fe;
    public static final int tv_about_bottom=0x7f0a07ff;
    public static final int tv_about_content=0x7f0a0800;
    public static final int tv_about_privacy=0x7f0a0801;
    public static final int tv_about_tip=0x7f0a0802;
    public static final int tv_action=0x7f0a0803;
    public static final int tv_ai_img=0x7f0a0805;
    public static final int tv_ai_img_sub=0x7f0a0806;
    public static final int tv_all_gprs=0x7f0a0807;
    public static final int tv_allow_auto_start=0x7f0a0808;
    public static final int tv_allow_battery=0x7f0a0809;
    public static final int tv_allow_files=0x7f0a080a;
    public static final int tv_allow_notification=0x7f0a080b;
    public static final int tv_allow_storage=0x7f0a080c;
    public static final int tv_app_name=0x7f0a080d;
    public static final int tv_apps_num=0x7f0a080e;
    public static final int tv_appsboost_count=0x7f0a080f;
    public static final int tv_appslock_locked=0x7f0a0810;
    public static final int tv_appslock_locknum=0x7f0a0811;
    public static final int tv_appslock_pswhint=0x7f0a0812;
    public static final int tv_auto_start=0x7f0a0813;
    public static final int tv_back_sigin=0x7f0a0815;
    public static final int tv_battery=0x7f0a0816;
    public static final int tv_bg=0x7f0a0817;
    public static final int tv_bg_size=0x7f0a0818;
    public static final int tv_boost_done_tip=0x7f0a0819;
    public static final int tv_boost_done_tip_right=0x7f0a081a;
    public static final int tv_buy_vip=0x7f0a081c;
    public static final int tv_cancel=0x7f0a081d;
    public static final int tv_chat_name=0x7f0a081e;
    public static final int tv_check_permission=0x7f0a081f;
    public static final int tv_check_status=0x7f0a0820;
    public static final int tv_clear_tips=0x7f0a0821;
    public static final int tv_connect_failed=0x7f0a0822;
    public static final int tv_contact_name=0x7f0a0823;
    public static final int tv_content=0x7f0a0824;
    public static final int tv_datahome_tip=0x7f0a0826;
    public static final int tv_dataplan_from=0x7f0a0827;
    public static final int tv_dataplan_loop=0x7f0a0828;
    public static final int tv_dataplan_reach=0x7f0a0829;
    public static final int tv_dataplan_start=0x7f0a082a;
    public static final int tv_dataplan_title=0x7f0a082b;
    public static final int tv_date=0x7f0a082c;
    public static final int tv_deep_scanning=0x7f0a082d;
    public static final int tv_delete_link=0x7f0a082e;
    public static final int tv_delete_tips=0x7f0a0830;
    public static final int tv_desc=0x7f0a0831;
    public static final int tv_detail_name=0x7f0a0834;
    public static final int tv_detail_size=0x7f0a0835;
    public static final int tv_dialog_content=0x7f0a0836;
    public static final int tv_dialog_msg=0x7f0a0837;
    public static final int tv_dialog_title=0x7f0a0838;
    public static final int tv_divider=0x7f0a0839;
    public static final int tv_document_name=0x7f0a083a;
    public static final int tv_download=0x7f0a083b;
    public static final int tv_duration=0x7f0a083c;
    public static final int tv_earse_working_tips=0x7f0a083d;
    public static final int tv_edit_title=0x7f0a083e;
    public static final int tv_email=0x7f0a083f;
    public static final int tv_email_title=0x7f0a0841;
    public static final int tv_empty=0x7f0a0843;
    public static final int tv_empty_tip=0x7f0a0844;
    public static final int tv_empty_title=0x7f0a0845;
    public static final int tv_emptytip=0x7f0a0846;
    public static final int tv_error=0x7f0a084a;
    public static final int tv_error_tips=0x7f0a084b;
    public static final int tv_exceed=0x7f0a084c;
    public static final int tv_exit=0x7f0a084d;
    public static final int tv_fan_maxadd_tips=0x7f0a084e;
    public static final int tv_feedback=0x7f0a084f;
    public static final int tv_fg=0x7f0a0851;
    public static final int tv_fg_size=0x7f0a0852;
    public static final int tv_file=0x7f0a0853;
    /**
     * tv_fileName, tv_fileSize and tv_fileSource (0x7f0a0854 to 0x7f0a0856) come before
     * tv_file_count (0x7f0a0857) because 'N' and 'S' are below '_'. tv_file_name (0x7f0a085a) is a
     * separate constant from tv_fileName.
     */
    public static final int tv_fileName=0x7f0a0854;
    public static final int tv_fileSize=0x7f0a0855;
    public static final int tv_fileSource=0x7f0a0856;
    public static final int tv_file_count=0x7f0a0857;
    public static final int tv_file_desc=0x7f0a0858;
    public static final int tv_file_name=0x7f0a085a;
    public static final int tv_file_size=0x7f0a085b;
    public static final int tv_files=0x7f0a085d;
    public static final int tv_floatwindow_toast=0x7f0a085e;
    public static final int tv_folder_name=0x7f0a085f;
    public static final int tv_forgot_back=0x7f0a0860;
    public static final int tv_forgot_pwd=0x7f0a0861;
    public static final int tv_gallery_folder_name=0x7f0a0863;
    public static final int tv_guide_page_title=0x7f0a0864;
    public static final int tv_head_item=0x7f0a0865;
    public static final int tv_how_to_use=0x7f0a0868;
    public static final int tv_img_num=0x7f0a086a;
    public static final int tv_import=0x7f0a086e;
    public static final int tv_info=0x7f0a086f;
    public static final int tv_internal=0x7f0a0870;
    public static final int tv_isGif=0x7f0a0871;
    public static final int tv_item_applock_name=0x7f0a0873;
    public static final int tv_item_appsboost_main_name=0x7f0a0874;
    public static final int tv_item_appsboost_set_name=0x7f0a0875;
    public static final int tv_item_fan_name=0x7f0a0876;
    public static final int tv_item_month=0x7f0a0877;
    public static final int tv_item_spacespace_main_name=0x7f0a0879;
    public static final int tv_item_spacespace_main_size=0x7f0a087a;
    public static final int tv_key_hint=0x7f0a087d;
    public static final int tv_label=0x7f0a087e;
    public static final int tv_left_time=0x7f0a0881;
    public static final int tv_limited=0x7f0a0882;
    public static final int tv_link_content=0x7f0a0883;
    public static final int tv_link_date=0x7f0a0884;
    public static final int tv_link_form=0x7f0a0885;
    public static final int tv_link_size=0x7f0a0886;
    public static final int tv_link_title=0x7f0a0887;
    public static final int tv_loading=0x7f0a0888;
    public static final int tv_lock_interval=0x7f0a0889;
    public static final int tv_lock_pwshint=0x7f0a088a;
    public static final int tv_lock_tips=0x7f0a088b;
    public static final int tv_lock_title=0x7f0a088c;
    public static final int tv_lock_typeswitch=0x7f0a088d;
    public static final int tv_login_google=0x7f0a088e;
    public static final int tv_long_chart=0x7f0a0890;
    public static final int tv_main_appmanager=0x7f0a0891;
    public static final int tv_main_boost=0x7f0a0892;
    public static final int tv_main_deepclean=0x7f0a0893;
    public static final int tv_main_diskpercent=0x7f0a0894;
    public static final int tv_main_diskused=0x7f0a0895;
    public static final int tv_main_more=0x7f0a0896;
    public static final int tv_main_optimize=0x7f0a0897;
    public static final int tv_main_rampercent=0x7f0a0898;
    public static final int tv_main_ramuserd=0x7f0a0899;
    public static final int tv_msg_dialog=0x7f0a089b;
    public static final int tv_musicStatus=0x7f0a089c;
    public static final int tv_musicTime=0x7f0a089d;
    public static final int tv_musicTotal=0x7f0a089e;
    public static final int tv_mylink=0x7f0a089f;
    public static final int tv_name=0x7f0a08a0;
    public static final int tv_no_ads=0x7f0a08a2;
    public static final int tv_notification=0x7f0a08a3;
    public static final int tv_notification_sub=0x7f0a08a4;
    public static final int tv_num=0x7f0a08a5;
    public static final int tv_ok=0x7f0a08a6;
    public static final int tv_opt_desc=0x7f0a08a7;
    public static final int tv_opt_name=0x7f0a08a8;
    public static final int tv_opt_number=0x7f0a08a9;
    public static final int tv_origin_price=0x7f0a08aa;
    public static final int tv_path_one=0x7f0a08b0;
    public static final int tv_path_two=0x7f0a08b1;
    public static final int tv_pb_percent=0x7f0a08b2;
    public static final int tv_percent=0x7f0a08b3;
    public static final int tv_period=0x7f0a08b4;
    public static final int tv_permission_tip=0x7f0a08b5;
    public static final int tv_plan=0x7f0a08b9;
    public static final int tv_plan_mb=0x7f0a08ba;
    public static final int tv_planlimitalarm=0x7f0a08bb;
    public static final int tv_privacy=0x7f0a08bc;
    public static final int tv_privacy_apps=0x7f0a08bd;
    public static final int tv_privacy_files=0x7f0a08be;
    public static final int tv_privacy_policy=0x7f0a08bf;
    public static final int tv_privacy_videohidden=0x7f0a08c0;
    public static final int tv_process=0x7f0a08c1;
    public static final int tv_psd_title=0x7f0a08c2;
    public static final int tv_purchase=0x7f0a08c3;
    public static final int tv_reach=0x7f0a08c5;
    public static final int tv_register=0x7f0a08ca;
    public static final int tv_rename_link=0x7f0a08cc;
    public static final int tv_restore=0x7f0a08cd;
    public static final int tv_retry=0x7f0a08ce;
    public static final int tv_sale_price=0x7f0a08cf;
    public static final int tv_save=0x7f0a08d0;
    public static final int tv_savespace_available_unit=0x7f0a08d2;
    public static final int tv_savespace_availablememory=0x7f0a08d3;
    public static final int tv_savespace_used_unit=0x7f0a08d4;
    public static final int tv_savespace_usedmemory=0x7f0a08d5;
    public static final int tv_security_question=0x7f0a08da;
    public static final int tv_select=0x7f0a08db;
    public static final int tv_select_and_total=0x7f0a08dd;
    public static final int tv_send_code=0x7f0a08de;
    public static final int tv_sender=0x7f0a08df;
    public static final int tv_service=0x7f0a08e0;
    public static final int tv_setting=0x7f0a08e1;
    public static final int tv_setting_app_locker=0x7f0a08e2;
    public static final int tv_setting_reset_pwd=0x7f0a08e3;
    public static final int tv_share_link=0x7f0a08e4;
    public static final int tv_shortcut_percent=0x7f0a08e5;
    public static final int tv_sign=0x7f0a08e6;
    public static final int tv_sign_up=0x7f0a08e7;
    public static final int tv_single_desc=0x7f0a08e8;
    public static final int tv_size=0x7f0a08e9;
    public static final int tv_spacesave_whatspp_name=0x7f0a08ea;
    public static final int tv_spacesave_whatspp_size=0x7f0a08eb;
    public static final int tv_start=0x7f0a08ee;
    public static final int tv_state=0x7f0a08ef;
    public static final int tv_status=0x7f0a08f0;
    public static final int tv_storage=0x7f0a08f1;
    public static final int tv_storage_tips=0x7f0a08f2;
    public static final int tv_succeed_size=0x7f0a08f4;
    public static final int tv_task_title=0x7f0a08f5;
    public static final int tv_text_top=0x7f0a08f6;
    public static final int tv_time=0x7f0a08f7;
    public static final int tv_tip=0x7f0a08f9;
    public static final int tv_tip_enhancing=0x7f0a08fa;
    /**
     * tv_title is 0x7f0a08fb. title (0x7f0a07cc), txt_title (0x7f0a092b) and tvTitle (0x7f0a07f5)
     * are separate constants, so code has to name the exact field it means.
     */
    public static final int tv_title=0x7f0a08fb;
    public static final int tv_title_banner=0x7f0a08fc;
    public static final int tv_title_camera=0x7f0a08fd;
    public static final int tv_title_dialog=0x7f0a08ff;
    public static final int tv_toast=0x7f0a0901;
    public static final int tv_toast_msg=0x7f0a0902;
    public static final int tv_toast_name=0x7f0a0903;
    public static final int tv_toast_status=0x7f0a0904;
    public static final int tv_total_num=0x7f0a0905;
    public static final int tv_total_size=0x7f0a0906;
    public static final int tv_transfer_apcreate_status=0x7f0a0908;
    public static final int tv_transfer_apcreate_tips=0x7f0a0909;
    public static final int tv_transfer_apscan_device=0x7f0a090a;
    public static final int tv_transfer_apscan_status=0x7f0a090b;
    public static final int tv_transfer_apscan_tips=0x7f0a090c;
    public static final int tv_unlimitied_files_transfer=0x7f0a0912;
    public static final int tv_unread_num=0x7f0a0913;
    public static final int tv_upgrade=0x7f0a0914;
    public static final int tv_use_mb=0x7f0a0915;
    public static final int tv_user_agreement=0x7f0a0916;
    public static final int tv_user_name=0x7f0a0917;
    public static final int tv_various_files_recovery=0x7f0a0918;
    public static final int tv_version=0x7f0a0919;
    public static final int tv_version_code=0x7f0a091a;
    public static final int tv_vip=0x7f0a091b;
    public static final int tv_vip_limit_time=0x7f0a091c;
    public static final int tv_vip_privacy=0x7f0a091d;
    public static final int tv_vip_tip=0x7f0a091e;
    public static final int tv_wait_to_item=0x7f0a091f;
    public static final int tv_whatsapp_recovery=0x7f0a0921;
    public static final int tv_yes=0x7f0a0924;
    public static final int twitter=0x7f0a0925;
    public static final int twitter_iv=0x7f0a0926;
    public static final int twitter_seed=0x7f0a0927;
    public static final int txt_title=0x7f0a092b;
    public static final int type_icon=0x7f0a092c;
    public static final int ucrop=0x7f0a092d;
    public static final int ucrop_frame=0x7f0a092e;
    public static final int ucrop_mulit_photobox=0x7f0a092f;
    public static final int ucrop_photobox=0x7f0a0930;
    /**
     * The block from 0x7f0a0931 to 0x7f0a094f is contiguous only because its names are spelled
     * next to each other. Its position in the file is set by the letters of the names alone.
     */
    public static final int umeng_common_icon_view=0x7f0a0931;
    public static final int umeng_common_notification=0x7f0a0932;
    public static final int umeng_common_notification_controller=0x7f0a0933;
    public static final int umeng_common_progress_bar=0x7f0a0934;
    public static final int umeng_common_progress_text=0x7f0a0935;
    public static final int umeng_common_rich_notification_cancel=0x7f0a0936;
    public static final int umeng_common_rich_notification_continue=0x7f0a0937;
    public static final int umeng_common_title=0x7f0a0938;
    public static final int umeng_fb_back=0x7f0a0939;
    public static final int umeng_fb_contact_header=0x7f0a093a;
    public static final int umeng_fb_contact_info=0x7f0a093b;
    public static final int umeng_fb_contact_update_at=0x7f0a093c;
    public static final int umeng_fb_conversation_contact_entry=0x7f0a093d;
    public static final int umeng_fb_conversation_header=0x7f0a093e;
    public static final int umeng_fb_conversation_list_wrapper=0x7f0a093f;
    public static final int umeng_fb_conversation_umeng_logo=0x7f0a0940;
    public static final int umeng_fb_list_reply_header=0x7f0a0941;
    public static final int umeng_fb_reply_content=0x7f0a0942;
    public static final int umeng_fb_reply_content_wrapper=0x7f0a0943;
    public static final int umeng_fb_reply_date=0x7f0a0944;
    public static final int umeng_fb_reply_list=0x7f0a0945;
    public static final int umeng_fb_save=0x7f0a0946;
    public static final int umeng_fb_send=0x7f0a0947;
    public static final int umeng_update_content=0x7f0a0948;
    public static final int umeng_update_frame=0x7f0a0949;
    public static final int umeng_update_id_cancel=0x7f0a094a;
    public static final int umeng_update_id_check=0x7f0a094b;
    public static final int umeng_update_id_close=0x7f0a094c;
    public static final int umeng_update_id_ignore=0x7f0a094d;
    public static final int umeng_update_id_ok=0x7f0a094e;
    public static final int umeng_update_wifi_indicator=0x7f0a094f;
    /**
     * unchecked is 0x7f0a0950 and checked is 0x7f0a0156. The two are not related by any offset;
     * they are simply two entries in name order.
     */
    public static final int unchecked=0x7f0a0950;
    public static final int underline=0x7f0a0951;
    public static final int uniform=0x7f0a0953;
    public static final int unit=0x7f0a0954;
    public static final int universal_bottom_layout=0x7f0a0955;
    public static final int universal_center_layout=0x7f0a0956;
    public static final int universal_layout=0x7f0a0957;
    public static final int unlabeled=0x7f0a0958;
    public static final int unselect=0x7f0a0959;
    public static final int unused_apk_enable=0x7f0a095a;
    public static final int up=0x7f0a095b;
    public static final int update=0x7f0a095c;
    public static final int url=0x7f0a095d;
    public static final int usbdisconnect=0x7f0a095e;
    public static final int user_forgot_edt_account=0x7f0a0960;
    public static final int user_group_tag=0x7f0a0961;
    public static final int user_info=0x7f0a0962;
    public static final int user_login_edt_account=0x7f0a0963;
    public static final int user_login_edt_password=0x7f0a0964;
    public static final int user_name=0x7f0a0965;
    public static final int userapps=0x7f0a0966;
    /**
     * v1 (0x7f0a0967) and v2 (0x7f0a0968) are consecutive, but vertical jumps to 0x7f0a096c, a
     * step of 4.
     */
    public static final int v1=0x7f0a0967;
    public static final int v2=0x7f0a0968;
    public static final int vertical=0x7f0a096c;
    public static final int vertical_only=0x7f0a096d;
    public static final int video=0x7f0a096e;
    public static final int video_count=0x7f0a096f;
    public static final int video_decoder_gl_surface_view=0x7f0a0970;
    public static final int video_icon=0x7f0a0971;
    public static final int video_item=0x7f0a0972;
    public static final int video_lay=0x7f0a0973;
    public static final int video_list_view=0x7f0a0974;
    public static final int video_view=0x7f0a0975;
    public static final int videolist=0x7f0a0976;
    /**
     * viewCenter, viewFlipper and viewGroup (0x7f0a0978 to 0x7f0a097a) come before view_files_line
     * (0x7f0a097d) because their capitals sort below '_'.
     */
    public static final int viewCenter=0x7f0a0978;
    public static final int viewFlipper=0x7f0a0979;
    public static final int viewGroup=0x7f0a097a;
    public static final int view_files_line=0x7f0a097d;
    public static final int view_line=0x7f0a0980;
    public static final int view_line_auto_start=0x7f0a0981;
    public static final int view_offset_helper=0x7f0a0982;
    public static final int view_overlay=0x7f0a0983;
    /**
     * view_pager (0x7f0a0984), viewpager (0x7f0a098b), vp_pager (0x7f0a0992) and pager
     * (0x7f0a05ce) are four different constants. viewfinder_view (0x7f0a098a) falls between the
     * first two because '_' is below 'f'.
     */
    public static final int view_pager=0x7f0a0984;
    public static final int view_transfer_mask=0x7f0a0985;
    public static final int view_transition=0x7f0a0986;
    public static final int view_tree_lifecycle_owner=0x7f0a0987;
    public static final int view_tree_saved_state_registry_owner=0x7f0a0988;
    public static final int view_tree_view_model_store_owner=0x7f0a0989;
    public static final int viewfinder_view=0x7f0a098a;
    public static final int viewpager=0x7f0a098b;
    public static final int vip_sale_view=0x7f0a098c;
    public static final int visible=0x7f0a098d;
    public static final int visible_removing_fragment_view_tag=0x7f0a098e;
    public static final int vol=0x7f0a098f;
    public static final int vpContent=0x7f0a0991;
    public static final int vp_pager=0x7f0a0992;
    public static final int vp_view=0x7f0a0993;
    public static final int vs_error=0x7f0a0994;
    public static final int vsv_month=0x7f0a0995;
    public static final int vsv_year=0x7f0a0996;
    public static final int wave_lay=0x7f0a0999;
    public static final int wave_view=0x7f0a099a;
    public static final int wb_content=0x7f0a099b;
    public static final int webView=0x7f0a099c;
    public static final int web_container=0x7f0a099e;
    public static final int web_promotion=0x7f0a099f;
    public static final int welcome_bg=0x7f0a09a3;
    public static final int welcome_flash=0x7f0a09a4;
    /**
     * west is 0x7f0a09a5, while east (0x7f0a021c), north (0x7f0a0598) and south (0x7f0a0742) are
     * spread across the class by spelling. No arithmetic relates the four, so any conversion
     * between them needs an explicit case for each.
     */
    public static final int west=0x7f0a09a5;
    public static final int whats_app_lay=0x7f0a09a6;
    public static final int whats_delete_delete=0x7f0a09a7;
    public static final int whats_delete_select_all=0x7f0a09a8;
    public static final int whats_delete_toolbar=0x7f0a09a9;
    public static final int when_playing=0x7f0a09aa;
    /**
     * whiteList (0x7f0a09ab), white_list (0x7f0a09b0) and whitelist_operate (0x7f0a09b1) follow
     * the order 'L' < '_' < 'l'. The white_app_ names fill the values between the first two.
     */
    public static final int whiteList=0x7f0a09ab;
    public static final int white_app_icon=0x7f0a09ac;
    public static final int white_app_name=0x7f0a09ad;
    public static final int white_app_process_type=0x7f0a09ae;
    public static final int white_app_summary=0x7f0a09af;
    public static final int white_list=0x7f0a09b0;
    public static final int whitelist_operate=0x7f0a09b1;
    public static final int wide=0x7f0a09b2;
    public static final int wifi_workaround=0x7f0a09b3;
    public static final int withinBounds=0x7f0a09b5;
    public static final int wrap=0x7f0a09b6;
    public static final int wrap_content=0x7f0a09b7;
    public static final int wrap_content_constrained=0x7f0a09b8;
    public static final int wrapper=0x7f0a09b9;
    public static final int wrapper_controls=0x7f0a09ba;
    public static final int wrapper_reset_rotate=0x7f0a09bb;
    public static final int wrapper_rotate_by_angle=0x7f0a09bc;
    public static final int wrapper_states=0x7f0a09bd;
    public static final int ws_del_status_bar_background=0x7f0a09be;
    /**
     * x_left (0x7f0a09bf) and x_right (0x7f0a09c0) come before xbanner (0x7f0a09c1) because '_' is
     * below 'b'.
     */
    public static final int x_left=0x7f0a09bf;
    public static final int x_right=0x7f0a09c0;
    public static final int xbanner=0x7f0a09c1;
    public static final int xbanner_pointId=0x7f0a09c2;
    public static final int yes=0x7f0a09c3;
    public static final int yes_btn=0x7f0a09c4;
    public static final int zero_corner_chip=0x7f0a09c5;
    public static final int zoom=0x7f0a09c6;
    /**
     * The zxing_ names close the class at 0x7f0a09c7 to 0x7f0a09d3 because 'z' is the highest
     * first letter. zxing_preview_failed (0x7f0a09d0) and zxing_prewiew_size_ready (0x7f0a09d1)
     * are separate names, and the second has to be written exactly as spelled.
     */
    public static final int zxing_back_button=0x7f0a09c7;
    public static final int zxing_barcode_scanner=0x7f0a09c8;
    public static final int zxing_barcode_surface=0x7f0a09c9;
    public static final int zxing_camera_closed=0x7f0a09ca;
    public static final int zxing_camera_error=0x7f0a09cb;
    public static final int zxing_decode=0x7f0a09cc;
    public static final int zxing_decode_failed=0x7f0a09cd;
    public static final int zxing_decode_succeeded=0x7f0a09ce;
    public static final int zxing_possible_result_points=0x7f0a09cf;
    public static final int zxing_preview_failed=0x7f0a09d0;
    public static final int zxing_prewiew_size_ready=0x7f0a09d1;
    public static final int zxing_status_view=0x7f0a09d2;
    /**
     * This is the highest value, 0x7f0a09d3, which is 2131361792 + 2515 = 2131364307 in decimal.
     * Because the values rise line by line from 0x7f0a0001, no constant in the class shares its
     * number with another.
     */
    public static final int zxing_viewfinder_view=0x7f0a09d3;
}
