/*
 * Wraps one SharedPreferences file named "config", held in static fields that every instance
 * shares. getInstance creates the singleton with double-checked locking, and on later calls
 * retries initEditor in case the preferences were not yet opened. While the preferences are
 * unopened, getters return the default, null or an empty list, and setters do nothing. Values are
 * stored as primitives, as JSON text through Gson, or as Base64 Java serialization. Writes use
 * apply, except saveObject, which commits.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.cydalin.common.module.app.AppModuleApplication;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class SpHelper {

    /**
     * Declared volatile so the unlocked first read in getInstance sees a fully built instance.
     */
    public volatile static SpHelper spHelper;

    /**
     * Static, so every SpHelper shares them. initEditor fills them once and afterwards returns
     * early.
     */
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor prefsEditor;

    public SpHelper(Context context) {
        initEditor(context);
    }

    public static SpHelper getInstance(Context context) {
        SpHelper instance = spHelper;
        if (instance == null) {
            synchronized (SpHelper.class) {
                instance = spHelper;
                if (instance == null) {
                    instance = new SpHelper(context);
                    spHelper = instance;
                    return instance;
                }
            }
        }
        // Reached for an existing instance. initEditor returns at once if already open, and
        // otherwise retries with this context.
        instance.initEditor(context);
        return instance;
    }

    public boolean getBoolean(String key, Boolean defValue) {
        if (prefs == null) {
            return defValue;
        }
        return prefs.getBoolean(key, defValue);
    }

    /**
     * A missing key gives null, and parsing is left to JsonParser2.
     */
    public <T> T getObject(String key, Class<T> clazz) {
        if (prefs == null) {
            return null;
        }
        String json = prefs.getString(key, null);
        if (json == null) {
            return null;
        }
        return JsonParser2.fromJson(json, clazz);
    }

    public int getInt(String key, int defValue) {
        if (prefs == null) {
            return defValue;
        }
        return prefs.getInt(key, defValue);
    }

    /**
     * The stored text must be a JSON array. A missing key gives an empty list, and a parse failure
     * part way keeps the elements already added.
     */
    public <T> List<T> getList(String key, Class<T> clazz) {
        List<T> list = new ArrayList();
        if (prefs == null) {
            return list;
        }
        String s = prefs.getString(key, "");
        try {
            if (!s.equals("") && s.length() > 0) {
                Gson gson = new Gson();
                JsonArray array = new JsonParser().parse(s).getAsJsonArray();
                for (final JsonElement elem : array) {
                    list.add(gson.fromJson(elem, clazz));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public long getLong(String key, long defValue) {
        if (prefs == null) {
            return defValue;
        }
        return prefs.getLong(key, defValue);
    }

    /**
     * Reads the fixed "purchase" key as JSON, and empty or missing means null. Nothing is caught
     * here, so malformed text throws out of Gson.
     */
    public <T> T getPurchase(Class<T> clazz) {
        if (prefs == null) {
            return null;
        }
        String purchase = prefs.getString("purchase", "");
        if (TextUtils.isEmpty(purchase)) return null;
        Gson gson = new Gson();
        T t = gson.fromJson(purchase, clazz);
        return t;
    }

    public String getString(String key, String defValue) {
        if (prefs == null) {
            return defValue;
        }
        return prefs.getString(key, defValue);
    }

    /**
     * Opens the preferences only once, returning early when both statics are set. A null context
     * falls back to the application instance. If that is null too, the statics stay null and every
     * accessor takes its null branch.
     */
    public final void initEditor(Context context) {
        if (null != prefs && null != prefsEditor) {
            return;
        }
        if (context == null) {
            context = AppModuleApplication.instance;
            if (context == null) return;
        }
        prefs = context.getApplicationContext()
                .getSharedPreferences("config", Context.MODE_PRIVATE);

        // One shared editor is reused for every write, and each put is followed by apply or
        // commit.
        prefsEditor = prefs.edit();
    }

    public void putBoolean(String key, Boolean value) {
        if (prefsEditor == null) {
            return;
        }
        prefsEditor.putBoolean(key, value);
        prefsEditor.apply();
    }

    public void putString(String key, String value) {
        if (prefsEditor == null) {
            return;
        }
        prefsEditor.putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        if (prefsEditor == null) {
            return;
        }
        prefsEditor.putInt(key, value);
        prefsEditor.apply();
    }

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.size() <= 0;
    }

    /**
     * The element type is taken from the first element alone. For example, a list of Integer is
     * stored as [1,2] through the Integer branch, while any other class goes through
     * Gson.toJsonTree. An element of a different type fails its cast inside the try, so nothing is
     * stored and false is returned.
     */
    public <T> boolean putList(String key, List<T> list) {
        if (prefsEditor == null) {
            return false;
        }
        boolean isSuccess = false;

        String typeName = list.get(0).getClass().getSimpleName();
        JsonArray array = new JsonArray();

        try {
            int typeCode = -1;
            // Maps the simple class name to a branch code. Any name outside the five listed stays
            // -1 and uses the Gson branch.
            switch (typeName) {
                case "Boolean":
                    typeCode = 0;
                    break;
                case "Long":
                    typeCode = 1;
                    break;
                case "Float":
                    typeCode = 2;
                    break;
                case "String":
                    typeCode = 3;
                    break;
                case "Integer":
                    typeCode = 4;
                    break;
                default:
                    break;
            }
            switch (typeCode) {
                case 0:
                    for (int i = 0; i < list.size(); i++) {
                        array.add((Boolean) list.get(i));
                    }
                    break;
                case 1:
                    for (int i = 0; i < list.size(); i++) {
                        array.add((Long) list.get(i));
                    }
                    break;
                case 2:
                    for (int i = 0; i < list.size(); i++) {
                        array.add((Float) list.get(i));
                    }
                    break;
                case 3:
                    for (int i = 0; i < list.size(); i++) {
                        array.add((String) list.get(i));
                    }
                    break;
                case 4:
                    for (int i = 0; i < list.size(); i++) {
                        array.add((Integer) list.get(i));
                    }
                    break;
                default:
                    Gson gson = new Gson();
                    for (int i = 0; i < list.size(); i++) {
                        array.add(gson.toJsonTree(list.get(i)));
                    }
                    break;
            }
            // The whole array is stored as one JSON string under key, which getList reads back.
            prefsEditor.putString(key, array.toString());
            isSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // apply runs even after a failure; with no pending put it writes nothing new.
        prefsEditor.apply();
        return isSuccess;
    }

    public void putLong(String key, long value) {
        if (prefsEditor == null) {
            return;
        }
        prefsEditor.putLong(key, value);
        prefsEditor.apply();
    }

    public void putPurchase(String jsonText) {
        if (prefsEditor == null) {
            return;
        }
        // null is stored as empty text, which getPurchase reads back as null.
        prefsEditor.putString("purchase", jsonText != null ? jsonText : "");
        prefsEditor.apply();
    }

    /**
     * Writes whenever key is non-null, whether or not the key already exists. A null value reaches
     * putString, which SharedPreferences treats as removing the key.
     */
    public void putStringIfKeyPresent(String key, String value) {
        if (key == null || prefsEditor == null) {
            return;
        }
        prefsEditor.putString(key, value);
        prefsEditor.apply();
    }

    /**
     * Reverses saveObject, turning Base64 text into bytes and then into an object through Java
     * serialization. A missing key gives null, and so does any failure, including unopened
     * preferences; failures are also logged.
     */
    public static Object readObject2(String key) {
        try {
            String wordBase64 = prefs.getString(key, null);
            if (TextUtils.isEmpty(wordBase64)) return null;

            byte[] base64 = Base64.decode(wordBase64, Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(base64);
            ObjectInputStream ois = new ObjectInputStream(bais);
            return ois.readObject();
        } catch (Exception exception) {
            Log.d("test", "readObject error", exception);
        }
        return null;
    }

    /**
     * Uses Java serialization, Base64 with DEFAULT flags and a synchronous commit. A
     * non-Serializable object or unopened preferences end in a logged error, and nothing is
     * stored.
     */
    public static void saveObject(String key, Object color) {
        try {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(os);
            objectOutputStream.writeObject(color);
            byte[] bytes = os.toByteArray();
            String currentColorBase64 = new String(Base64.encode(bytes, Base64.DEFAULT));
            SpHelper.prefsEditor.putString(key, currentColorBase64).commit();
        } catch (Exception exception) {
            Log.d("test", "saveObject error", exception);
        }
    }

}
