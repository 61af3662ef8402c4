/*
 * Gson adapter that maps DeviceInfo fields to JSON members by field name through reflection. Any
 * field whose declared type is List is treated as the IPS pair list and is written and read as an
 * array of {Key, Value} objects. Other fields go through a plain Gson using their generic type.
 * Errors are caught per member, so one bad member does not stop the rest.
 */
package com.cydalin.transfer.bean;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.AbstractMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DeviceInfoAdapter extends TypeAdapter<DeviceInfo> {
    public static Gson mGson = new Gson();

    @Override
    public DeviceInfo read(JsonReader in) throws IOException {
        DeviceInfo token = new DeviceInfo();
        JsonElement element = JsonParser.parseReader(in);
        // Anything other than a JSON object yields an empty DeviceInfo rather than null.
        if (!element.isJsonObject()) return token;
        JsonObject jObject = element.getAsJsonObject();
        Field[] fields = DeviceInfo.class.getDeclaredFields();
        Map<String, Field> mapField = new HashMap<>();
        for (Field field : fields) mapField.put(field.getName(), field);
        for (Map.Entry<String, JsonElement> entry : jObject.entrySet()) {
            try {
                // An unknown key gives a null field here; the next call then throws, and the catch
                // below skips that member.
                Field temp = mapField.get(entry.getKey());
                if (temp.getType() == List.class) {
                    if (!entry.getValue().isJsonArray()) continue;
                    // Pairs are appended to IPS, so entries parsed before a malformed element stay
                    // in the list.
                    for (JsonElement jsonElement : entry.getValue().getAsJsonArray()) {
                        Integer key = mGson.fromJson(jsonElement.getAsJsonObject().get("Key"), Integer.class);
                        Integer value = mGson.fromJson(jsonElement.getAsJsonObject().get("Value"), Integer.class);
                        token.IPS.add(new AbstractMap.SimpleEntry<>(key, value));
                    }
                } else {
                    temp.set(token, mGson.fromJson(entry.getValue(), temp.getGenericType()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return token;
    }

    @Override
    public void write(JsonWriter out, DeviceInfo value) throws IOException {
        out.beginObject();
        // getFields returns only public fields, in no guaranteed order, so the private static
        // mGson is not written.
        Field[] fields = DeviceInfo.class.getFields();
        for (Field field : fields) {
            try {
                if (field.getType() == List.class) {
                    out.name(field.getName());
                    out.beginArray();
                    // Example: IPS holding (1, 2) is written as "IPS":[{"Key":1,"Value":2}].
                    for (Map.Entry<Integer, Integer> entry : value.IPS) {
                        out.beginObject();
                        out.name("Key").value(entry.getKey());
                        out.name("Value").value(entry.getValue());
                        out.endObject();
                    }
                    out.endArray();
                } else {
                    out.name(field.getName()).jsonValue(mGson.toJson(field.get(value)));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        out.endObject();
    }
}
