/*
 * Static wrappers that cast Object arguments to Android or JDK types and forward the call only
 * when a guard value from a helper passes, otherwise returning null, zero or nothing. decode
 * builds an alphabet string and a key string through bufferToString and the ActivityHelper
 * appenders, maps character pairs to bytes with indexOf, and then XORs those bytes with the key.
 * checkValue supplies the guard for updateUser, appendInt and builderToString.
 */
package com.cydalin.drfoneapp.ui.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import java.io.ByteArrayOutputStream;

/**
 * 对 Activity/AppCompatActivity/Intent/Resources 等 SDK 调用的静态代理工具。
 */
public class ActivityViewHelper {

    /**
     * 代理 UserCenterActivity.updateUserInfo。
     */
    public static void updateUser(Object self, int flag) {
        if (checkValue() > 0) {
            ((UserCenterActivity) self).updateUserInfo(flag);
        }
    }

    /**
     * 代理 Resources.getDrawable(int, Theme)。
     */
    public static Drawable loadDrawable(Object resources, int resId, Object theme) {
        // The Drawable is returned only when guardCode() is positive; otherwise null. A wrong
        // argument type throws ClassCastException.
        if (ViewHelper.guardCode() > 0) {
            return ((Resources) resources).getDrawable(resId, (Resources.Theme) theme);
        }
        return null;
    }

    /**
     * 代理 AppCompatTextView.setCompoundDrawablesWithIntrinsicBounds，设置四个方向的图标。
     */
    public static void setDrawables(Object textView, Object left, Object top,
                                   Object right, Object bottom) {
        if (ViewHelper.guardCode() > 0) {
            ((AppCompatTextView) textView).setCompoundDrawablesWithIntrinsicBounds(
                    (Drawable) left, (Drawable) top, (Drawable) right, (Drawable) bottom);
        }
    }

    /**
     * 代理 Intent.putExtra(String, String)。
     */
    public static Intent putExtra(Object intent, Object key, Object value) {
        if (ViewHelper.guardCode() > 0) {
            return ((Intent) intent).putExtra((String) key, (String) value);
        }
        return null;
    }

    /**
     * 代理 TextView.setTextColor。
     */
    public static void setTextColor(Object textView, int color) {
        // The color is applied only when guardState() is negative, unlike the other wrappers,
        // which test for a positive value.
        if (ActivityHelper.guardState() < 0) {
            ((TextView) textView).setTextColor(color);
        }
    }

    /**
     * 代理 StringBuilder.append(int)。
     */
    public static StringBuilder appendInt(Object builder, int value) {
        // This passes when checkValue() is zero, while builderToString needs a strictly positive
        // value.
        if (checkValue() >= 0) {
            return ((StringBuilder) builder).append(value);
        }
        return null;
    }

    /**
     * 代理 StringBuilder.toString。
     */
    public static String builderToString(Object builder) {
        if (checkValue() > 0) {
            return ((StringBuilder) builder).toString();
        }
        return null;
    }

    /**
     * 代理 StringBuffer.toString。
     */
    public static String bufferToString(Object buffer) {
        // When guardLevel() is not positive, this returns null, so decode's seeds become null.
        if (CoreHelper.guardLevel() > 0) {
            return ((StringBuffer) buffer).toString();
        }
        return null;
    }

    // 由两段种子分别构造十六进制字母表与异或密钥，再解码输入字符串。
    public static String decode(String hexEncrypted) {
        String seedA = UiHelper.baseString();
        String seedB = UiHelper.baseString();
        for (int i = 0; i < 15; i++) {
            // Each round appends symbolAt(i) for i from 0 to 14, giving seedA fifteen extra
            // symbols after the base string.
            seedA = bufferToString(ActivityHelper.appendTo(ActivityHelper.appendTo(new StringBuffer(), seedA), ViewHelper.symbolAt(i)));
            // (int)(randomFactor()*10) lies in 0..9; for example, i=5 with factor 0.37 gives
            // 5^3=6. A zero factor appends i itself.
            seedB = bufferToString(ActivityHelper.appendIntTo(ActivityHelper.appendTo(new StringBuffer(), seedB), i ^ (int) (randomFactor() * 10)));
        }

        // 按 seedA 字母表进行十六进制解码
        ByteArrayOutputStream out = new ByteArrayOutputStream(UiHelper.lengthOf(hexEncrypted) / 2);
        while (UiHelper.lengthOf(hexEncrypted) > 0) {
            // Each character pair becomes one byte. The first character's position in seedA is the
            // high nibble and the second's is the low nibble, so positions 3 and 10 give 0x3A.
            ActivityHelper.writeByte(out,
                    indexOf(seedA, UiHelper.charAt(hexEncrypted, -2)) << 4
                    | indexOf(seedA, UiHelper.charAt(hexEncrypted, -1)));
        }
        // 与 seedB 逐字节异或
        byte[] cipher = ViewHelper.toBytes(out);
        int seedLen = UiHelper.lengthOf(seedB);
        for (int i = 0; i < cipher.length; i++) {
            // The key repeats cyclically. With seedLen 4, byte 5 uses seedB's character 1. A zero
            // seedLen throws ArithmeticException when cipher is non-empty.
            cipher[i] = (byte)(cipher[i] ^ UiHelper.charAt(seedB, i % seedLen));
        }
        // The bytes are turned into text with the platform default charset.
        return new String(cipher);
    }

    public static int indexOf(Object string, int c) {
        return ViewHelper.guardCode() >= 0 ? ((String) string).indexOf(c) : 0;
    }

    public static double randomFactor() {
        if (ViewHelper.guardCode() > 0) {
            return Math.random();
        }
        return 0;
    }

    /**
     * The offset must be at least zero and offset+length must not exceed src.length. For example,
     * key 0x20 maps 0x61 to 0x41, 'A'.
     */
    public static String fromShorts(short[] src, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (src[offset + i] ^ key);
        }
        return new String(chars);
    }

    public static int checkValue() {
        return 0x1ab678 ^ ViewHelper.lookupCode("\u06e3\u06e1\u06e8");
    }

    public static boolean enabled;

    /**
     * The Resources are returned only when guardState() is zero or negative; otherwise null.
     */
    public static Resources getResources(Object context){
        if (ActivityHelper.guardState() <= 0) {
            return ((AppCompatActivity) context).getResources();
        }
        return null;
    }
}
