package com.cydalin.drfoneapp;

import a8.TabConfig;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import java.io.ByteArrayOutputStream;
import java.util.Map;

/**
 * Each wrapper runs its call only when its gate value is negative; a few also allow zero (<=).
 * Otherwise it returns 0, null or false. Object arguments are cast to the stated types.
 */
public class StaticCallHelper {
  public static char charAt(Object obj, int i) {
    return flagValue() < 0 ? ((String) obj).charAt(i) : 0;
  }

  public static Intent setAction(Object obj, Object obj2) {
    return IntentHelper.flagValue() < 0 ? ((Intent) obj).setAction((String) obj2) : null;
  }

  public static void setImageDrawable(Object obj, Object obj2) {
    if (ViewHelper.flagValue() < 0) {
      ((ImageView) obj).setImageDrawable((Drawable) obj2);
    }
  }

  public static long currentTimeMillis() {
    return IntentHelper.flagValue() < 0 ? System.currentTimeMillis() : 0;
  }

  public static Resources getResources(Object obj) {
    return ViewHelper.flagValue() < 0 ? ((AppCompatActivity) obj).getResources() : null;
  }

  public static View inflateView(Object obj, int i, Object obj2, boolean z) {
    return ViewHelper.flagValue() <= 0 ? ((LayoutInflater) obj).inflate(i, (ViewGroup) obj2, z) : null;
  }

  public static String getResourceString(Object obj, int i) {
    return ViewHelper.flagValue() <= 0 ? ((Resources) obj).getString(i) : null;
  }

  public static void writeByte(Object obj, int i) {
    if (IntentHelper.flagValue() < 0) {
      ((ByteArrayOutputStream) obj).write(i);
    }
  }

  public static Object mapGet(Object obj, Object obj2) {
    return IntentHelper.flagValue() < 0 ? ((Map) obj).get(obj2) : null;
  }

  public static boolean isInitialized(Object obj) {
    return ViewHelper.flagValue() < 0 ? ((AppMainActivity) obj).initialized : false;
  }

  public static int ordinal(Object obj) {
    return XorStringDecoder.getMask() <= 0 ? ((Enum) obj).ordinal() : 0;
  }

  public static void setVisibility(Object obj, int i) {
    if (flagValue() <= 0) {
      ((View) obj).setVisibility(i);
    }
  }

  public static void setOffscreenPageLimit(Object obj, int i) {
    if (ViewHelper.flagValue() <= 0) {
      ((ViewPager) obj).setOffscreenPageLimit(i);
    }
  }

  public static AppMainActivity.TabFragmentFactory getMainTabFactory(Object obj) {
    return flagValue() <= 0 ? AppMainActivity.getTabFactory((AppMainActivity) obj) : null;
  }

  public static ApplicationInfo getApplicationInfo(Object obj) {
    return XorStringDecoder.getMask() < 0 ? ((Context) obj).getApplicationInfo() : null;
  }

  public static TabConfig getTabConfig(Object obj) {
    return ViewHelper.flagValue() < 0 ? ((AppMainActivity.TabFragmentFactory) obj).tabConfig : null;
  }

  public static String getPackageKey() {
    return flagValue() <= 0 ? "app_package" : null;
  }

  /**
   * Gate value for the wrappers that call flagValue().
   */
  public static int flagValue() {
    return 0xffe541e5 ^ IntentHelper.codeOf("\u06e5\u06e5\u06e2");
  }

  public static int getUid(Object obj) {
    return IntentHelper.flagValue() < 0 ? ((ApplicationInfo) obj).uid : 0;
  }

  public static void invokeMainAction(Object obj) {
    if (ViewHelper.flagValue() <= 0) {
      ((AppMainActivity) obj).performMainAction();
    }
  }

  public static void setOnClickListener(Object obj, Object obj2) {
    if (IntentHelper.flagValue() < 0) {
      ((View) obj).setOnClickListener((View.OnClickListener) obj2);
    }
  }

  public static boolean enabled = true;

  public static String toHex(int i) {
    return ViewHelper.flagValue() < 0 ? Integer.toHexString(i) : null;
  }

  /**
   * XORs each of len shorts, starting at offset, with seed. Requires offset + len <= sArr.length.
   * With seed 41, the value 41 becomes char 0.
   */
  public static String decodeChars(short[] sArr, int offset, int len, int seed) {
    char[] au = new char[len];
    for (int i = 0; i < len; ++i) au[i] = (char) (sArr[offset + i] ^ seed);
    return new String(au);
  }

  public static String decodeString(String encoded) {
  String c = ViewHelper.baseString();
    String k = ViewHelper.baseString();
    for (int i = 0; i < 15; i++) {
      // Appends toHex(0)..toHex(14), so each hex digit's index in c equals its value.
      c = IntentHelper.asString(ViewHelper.append(ViewHelper.append(new StringBuffer(), c), toHex(i)));
      k = IntentHelper.asString(IntentHelper.appendValue(ViewHelper.append(new StringBuffer(), k), (int) (AndroidCompatHelper.random() * 10) ^ i));
    }
  ByteArrayOutputStream sb = new ByteArrayOutputStream(IntentHelper.length(encoded)/2);
        for (; IntentHelper.length(encoded) > 0; ) {
      // Two hex characters make one byte as high << 4 | low. For example, "2a" gives 2 * 16 + 10 =
      // 42.
      writeByte(sb, ((AndroidCompatHelper.indexOf(c, charAt(encoded, -2))) << 4) | (AndroidCompatHelper.indexOf(c, charAt(encoded, -1))));
    }
  byte[] bll = AndroidCompatHelper.toByteArray(sb);
  for (int i=0, s=bll.length, m = IntentHelper.length(k); i < s; i++) {
      // The key repeats every m chars. With m = 15, byte 15 uses key char 0 again.
      bll[ i] ^= charAt(k, i % m);
    }

    return new String(bll);
  }
}
