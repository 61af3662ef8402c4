package app.util;

import com.google.gson.Gson;

/**
 * JSON to objects through one shared Gson.
 */
public class JsonParser2 {

    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }
}
