/*
 * Keeps settings in the private SharedPreferences file "config" through a lazily created
 * singleton: strings and booleans go in directly, a purchase record as JSON, and any object as
 * Base64 of Java serialization. The prefs and editor are static and assigned only by the
 * constructor, so getInstance must run before the static readObject2 and writeObject2 are used.
 * Until then those two return null or store nothing, because they catch their exceptions.
 */
package com.cydalin.common.media;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.android.billingclient.api.j_2;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

public class PreferenceStore {

    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile PreferenceStore instance;
    private final Context context;
    private static SharedPreferences prefs;
    /**
     * One editor is shared by every write below.
     */
    private static SharedPreferences.Editor editor;


    private PreferenceStore(Context ctx) {
        context = ctx;
        prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * Only the context from the first call is kept; later arguments are ignored.
     */
    public static PreferenceStore getInstance(Context ctx) {
        if (instance == null) {
            synchronized (PreferenceStore.class) {
                if (instance == null)
                    instance = new PreferenceStore(ctx);
            }
        }
        return instance;
    }

    /**
     * A missing key and the empty string that setPurchase(null) stores both come back as null.
     */
    public j_2 getPurchase() {
        String pur = prefs.getString("purchase", "");
        if (TextUtils.isEmpty(pur)) {
            return null;
        } else {
            Gson gson = new Gson();
            j_2 p = gson.fromJson(pur, j_2.class);
            return p;
        }
    }

    public String getString(String key, String defVal) {
        return prefs.getString(key, defVal);
    }

    /**
     * Null clears the record by storing an empty string rather than removing the key.
     */
    public void setPurchase(j_2 pur) {
        if (pur == null) {
            editor.putString("purchase", "");
            editor.apply();
            return;
        }
        String json = PurchaseSerializer.INSTANCE.toJson(pur);
        editor.putString("purchase", json);
        editor.apply();
    }

    public boolean getBoolean(String key, Boolean defVal) {
        return prefs.getBoolean(key, defVal);
    }

    public void putBoolean(String key, Boolean value) {
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * A null key is silently ignored, but a null value is passed on to the editor.
     */
    public void putString(String key, String value) {
        if (key == null) {
            return;
        } else {
            editor.putString(key, value);
            editor.apply();
        }

    }

    /**
     * Reverses writeObject2 by Base64-decoding the stored string and then deserializing it. Any
     * failure, such as bad Base64 or an unknown class, yields null.
     */
    public static Object readObject2(String key) {
        try {
            // get Base64 string
            String json = prefs.getString(key, null);
            if (TextUtils.isEmpty(json)) {
                return null;
            }

            // string to byte
            byte[] pp = Base64.decode(json, Base64.DEFAULT);

            ByteArrayInputStream bis = new ByteArrayInputStream(pp);
            ObjectInputStream ois = new ObjectInputStream(bis);
            return ois.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Unlike the other setters this saves with commit, which writes synchronously. A failure such
     * as a non-serializable object is swallowed before putString, so the old value stays.
     */
    public static void writeObject2(String key, Object obj) {
        try {
            // serialize obj
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(obj);

            // byte to string
            String objBase64 = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
            //将java对象的二进制字节数组转换成字符串，以便于保存在SharePreferences中
            // save string
            editor.putString(key, objBase64).commit();
        } catch (Exception e) {
        }
    }

    public static boolean isNullOrEmpty(List<?> list) {
        return list == null || list.size() <= 0;
    }
}
