/*
 * Holds the Android resource IDs of integer resources, one public static int per name, all with
 * the high 16 bits 0x7f0b. Like the color IDs they are not final, so they cannot serve as switch
 * case labels or be inlined.
 */
package mt.cydalin.baselibrary;

public final class R$integer {
    /**
     * Each field is a lookup key, not the configured number:
     * Resources.getInteger(R$integer.abc_config_activityDefaultDur) returns the value. Using
     * 0x7f0b0000 itself as a duration would mean 2,131,427,328 milliseconds.
     */
    public static int abc_config_activityDefaultDur = 0x7f0b0000;
    public static int abc_config_activityShortDur = 0x7f0b0001;
    public static int app_bar_elevation_anim_duration = 0x7f0b0002;
    public static int bottom_sheet_slide_duration = 0x7f0b0003;
    public static int cancel_button_image_alpha = 0x7f0b0004;
    public static int config_tooltipAnimTime = 0x7f0b0006;
    public static int design_snackbar_text_max_lines = 0x7f0b000a;
    public static int design_tab_indicator_anim_duration_ms = 0x7f0b000b;
    public static int google_play_services_version = 0x7f0b000e;
    public static int hide_password_duration = 0x7f0b000f;
    public static int material_motion_duration_long_1 = 0x7f0b002e;
    public static int material_motion_duration_long_2 = 0x7f0b002f;
    public static int material_motion_duration_medium_1 = 0x7f0b0030;
    public static int material_motion_duration_medium_2 = 0x7f0b0031;
    public static int material_motion_duration_short_1 = 0x7f0b0032;
    public static int material_motion_duration_short_2 = 0x7f0b0033;
    public static int material_motion_path = 0x7f0b0034;
    public static int mtrl_badge_max_character_count = 0x7f0b0035;
    public static int mtrl_btn_anim_delay_ms = 0x7f0b0036;
    public static int mtrl_btn_anim_duration_ms = 0x7f0b0037;
    public static int mtrl_calendar_header_orientation = 0x7f0b0038;
    public static int mtrl_calendar_selection_text_lines = 0x7f0b0039;
    public static int mtrl_calendar_year_selector_span = 0x7f0b003a;
    public static int mtrl_card_anim_delay_ms = 0x7f0b003b;
    public static int mtrl_card_anim_duration_ms = 0x7f0b003c;
    public static int mtrl_chip_anim_duration = 0x7f0b003d;
    public static int mtrl_tab_indicator_anim_duration_ms = 0x7f0b0046;
    /**
     * show_password_duration (0x7f0b004c) follows mtrl_tab_indicator_anim_duration_ms
     * (0x7f0b0046), a step of 6, so entry numbers skip here too and cannot be derived from
     * neighbours.
     */
    public static int show_password_duration = 0x7f0b004c;
    public static int status_bar_notification_info_maxnum = 0x7f0b004d;
}
