/*
 * Holds constant int ids for three raw resources, under type byte 0x12.
 */
package com.cydalin.billing;

public final class R$raw {
  public static final int keep = 2131886080;
  
  public static final int rocket = 2131886084;
  
  public static final int zxing_beep = 2131886085;
}
