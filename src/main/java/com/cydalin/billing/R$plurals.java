/*
 * Gives each plurals resource a constant int id, all under type byte 0x11, for calls such as
 * Resources.getQuantityString(id, count) that pick text by quantity.
 */
package com.cydalin.billing;

public final class R$plurals {
  /**
   * 2131820544 is 0x7F110000, entry 0, and each following value counts up from that base.
   */
  public static final int by_days = 2131820544;
  
  public static final int by_hours = 2131820545;
  
  public static final int by_minutes = 2131820546;
  
  public static final int by_months = 2131820547;
  
  public static final int by_seconds = 2131820548;
  
  public static final int by_weeks = 2131820549;
  
  public static final int by_years = 2131820550;
  
  public static final int days = 2131820551;
  
  public static final int days_before = 2131820552;
  
  public static final int delete_contacts = 2131820553;
  
  public static final int delete_items = 2131820554;
  
  public static final int delete_warning = 2131820555;
  
  public static final int deleting_items = 2131820556;
  
  /**
   * hours jumps from deleting_items' 2131820556 to 2131820559, skipping entries 13 and 14, so ids
   * here are not contiguous either.
   */
  public static final int hours = 2131820559;
  
  public static final int hours_before = 2131820560;
  
  public static final int in_days = 2131820561;
  
  public static final int in_hours = 2131820562;
  
  public static final int in_minutes = 2131820563;
  
  public static final int in_months = 2131820564;
  
  public static final int in_seconds = 2131820565;
  
  public static final int in_weeks = 2131820566;
  
  public static final int in_years = 2131820567;
  
  public static final int items = 2131820568;
  
  public static final int minutes = 2131820569;
  
  public static final int minutes_before = 2131820570;
  
  public static final int months = 2131820571;
  
  public static final int months_before = 2131820572;
  
  public static final int moving_items_into_bin = 2131820573;
  
  public static final int mtrl_badge_content_description = 2131820574;
  
  public static final int seconds = 2131820575;
  
  public static final int seconds_before = 2131820576;
  
  public static final int weeks = 2131820577;
  
  public static final int weeks_before = 2131820578;
  
  public static final int years = 2131820579;
  
  /**
   * The highest plurals id, 2131820580, is entry 36 (0x24).
   */
  public static final int years_before = 2131820580;
}
