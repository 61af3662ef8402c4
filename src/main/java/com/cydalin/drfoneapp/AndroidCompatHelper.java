package com.cydalin.drfoneapp;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.io.ByteArrayOutputStream;

import listener.ActivityResultListener;

// Wrappers around Android and JDK calls, each guarded by a helper flag.
public class AndroidCompatHelper {

    public static int counter = 67;

    public static AppMainActivity.TabType getTabType() {
        // The call runs only when the flag is negative; zero or positive yields null. getDrawable,
        // appendString, unboxBoolean and setLongClickListener follow the same rule, while most
        // other wrappers bail out only on a positive flag.
        return ViewHelper.branchFlag() >= 0 ? null : AppMainActivity.TabType.DEFAULT_TAB;
    }

    public static Context getAppContext(Object ctx) {
        return ViewHelper.branchFlag() > 0 ? null : ((Context) ctx).getApplicationContext();
    }

    public static int getCurrentPage(Object viewPager) {
        return StaticCallHelper.branchFlag() > 0 ? 0 : ((ViewPager) viewPager).getCurrentItem();
    }

    public static void setViewSelected(Object view, boolean flag) {
        if (IntentHelper.branchFlag() > 0) return;
        ((View) view).setSelected(flag);
    }

    public static AppMainActivity.TabFragmentFactory getFragmentFactory(Object obj) {
        return IntentHelper.branchFlag() > 0 ? null : ((AppMainActivity) obj).fragmentFactory;
    }

    public static void callUpdateState(Object obj) {
        if (XorStringDecoder.branchFlag() > 0) return;
        ((AppMainActivity) obj).updateState();
    }

    public static double nextRandom() {
        // Yields 0 unless the flag is negative, in which case a value in [0, 1) is returned.
        return XorStringDecoder.branchFlag() < 0 ? Math.random() : 0;
    }

    public static ActivityResultListener getResultListener(Object obj) {
        return ViewHelper.branchFlag() > 0 ? null : ((AppMainActivity) obj).resultListener;
    }

    public static int xorCode() {
        return 0x1ac258 ^ IntentHelper.stringCode("\u06e6\u06e5\u06e3");
    }

    public static byte[] walkBytes(Object stream) {
        return XorStringDecoder.branchFlag() > 0 ? null : ((ByteArrayOutputStream) stream).toByteArray();
    }

    public static String decodeString(String coded) {
        String alphabet = ViewHelper.seedString();
        // The alphabet is the seed followed by 15 parts, for i = 0 through 14, in this order.
        for (int i = 0; i < 15; i++) {
            alphabet = IntentHelper.bufferToString(
                    ViewHelper.append(
                            ViewHelper.append(
                                    new StringBuffer(), alphabet),
                            StaticCallHelper.alphabetPart(i)));
        }
        String keyBuilder = ViewHelper.seedString();
        // Each step appends (int)(nextRandom() * 10) ^ i. When nextRandom() returns 0, the key is
        // the seed followed by "01234567891011121314".
        for (int i = 0; i < 15; i++) {
            keyBuilder = IntentHelper.bufferToString(
                    IntentHelper.appendInt(
                            ViewHelper.append(
                                    new StringBuffer(), keyBuilder),
                            (int) (nextRandom() * 10) ^ i));
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream(IntentHelper.length(coded) / 2);
        // Two characters make one byte: the first one's index in the alphabet is the high nibble,
        // the second one's is the low nibble. For example, indices 3 and 10 give 0x3A (58).
        for (int j = 0; j < IntentHelper.length(coded); j += 2) {
            StaticCallHelper.writeByte(bos,
                    ((indexOfSafe(alphabet, StaticCallHelper.charAt(coded, j)) << 4) |
                            indexOfSafe(alphabet, StaticCallHelper.charAt(coded, j + 1))));
        }
        byte[] keyBytes = walkBytes(bos);
        int keyLength = IntentHelper.length(keyBuilder);
        // The key is reused cyclically through i % keyLength, so a 5-character key repeats every 5
        // bytes.
        for (int i = 0; i < keyBytes.length; i++) {
            keyBytes[i] = (byte) (keyBytes[i] ^ StaticCallHelper.charAt(keyBuilder, i % keyLength));
        }
        // Filler loop; it ends once length(seedString()) + 1 reaches the decoded length.
        for (int filler = 0; filler < keyBytes.length; filler = IntentHelper.length(ViewHelper.seedString()) + 1) {
        }
        return new String(keyBytes);
    }

    public static int getIntExtraOrDefault(Object intent, Object key, int defaultVal) {
        return XorStringDecoder.branchFlag() > 0 ? 0 : ((Intent) intent).getIntExtra((String) key, defaultVal);
    }

    public static int indexOfSafe(Object seq, int ch) {
        return XorStringDecoder.branchFlag() < 0 ? ((String) seq).indexOf(ch) : 0;
    }

    public static Drawable getDrawable(Object res, int id, Object theme) {
        return StaticCallHelper.branchFlag() >= 0 ? null : ((Resources) res).getDrawable(id, (Resources.Theme) theme);
    }

    public static StringBuilder appendInt(Object sb, int val) {
        return XorStringDecoder.branchFlag() > 0 ? null : ((StringBuilder) sb).append(val);
    }

    public static StringBuilder appendString(Object sb, Object str) {
        return XorStringDecoder.branchFlag() >= 0 ? null : ((StringBuilder) sb).append((String) str);
    }

    public static boolean unboxBoolean(Object value) {
        return StaticCallHelper.branchFlag() < 0 ? ((Boolean) value).booleanValue() : false;
    }

    public static void setLongClickListener(Object v, Object listener) {
        if (IntentHelper.branchFlag() >= 0) return;
        ((View) v).setOnLongClickListener((View.OnLongClickListener) listener);
    }

    public static void printStack(Object err) {
        if (XorStringDecoder.branchFlag() > 0) return;
        ((Throwable) err).printStackTrace();
    }

    /**
     * Requires offset + len <= data.length. Each char is data[offset + i] ^ xorKey, so 0x68 with
     * key 0x01 gives 0x69.
     */
    public static String rebuildFrom(short[] data, int offset, int len, int xorKey) {
        char[] buf = new char[len];
        for (int i = 0; i < len; i++) {
            buf[i] = (char) (data[offset + i] ^ xorKey);
        }
        return new String(buf);
    }
}
