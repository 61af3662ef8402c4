/*
 * Holds constant int ids for two mipmap resources, under type byte 0x0F.
 */
package com.cydalin.billing;

public final class R$mipmap {
  public static final int ic_launcher = 2131689474;
  
  public static final int ic_launcher_round = 2131689475;
}
