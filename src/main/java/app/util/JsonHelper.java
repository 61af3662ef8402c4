/*
 * Provides one shared Gson, through the single enum constant, that writes null fields and reads
 * int, long and double values leniently. Each adapter first treats an empty string or the text
 * "null" as zero. It then parses the value as a number and turns a parse failure into a
 * JsonSyntaxException.
 */
package app.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

public enum  JsonHelper {

    INSTANCE;

    /**
     * Adapters are registered for both the boxed and the primitive types, so fields of either kind
     * use them.
     */
    public Gson gson = new GsonBuilder()
            .serializeNulls()
            .registerTypeAdapter(Integer.class, new IntegerAdapter())
            .registerTypeAdapter(int.class, new IntegerAdapter())
           .registerTypeAdapter(Double.class, new DoubleAdapter())
           .registerTypeAdapter(double.class, new DoubleAdapter())
           .registerTypeAdapter(Long.class, new LongAdapter())
           .registerTypeAdapter(long.class, new LongAdapter())
            .create();

    public Gson getGson() {
        // Rebuilds Gson with the same settings if the public field was set to null.
        if (gson == null) {
            gson = new GsonBuilder()
                .serializeNulls()
                .registerTypeAdapter(Integer.class, new IntegerAdapter())
                .registerTypeAdapter(int.class, new IntegerAdapter())
                .registerTypeAdapter(Double.class, new DoubleAdapter())
                .registerTypeAdapter(double.class, new DoubleAdapter())
                .registerTypeAdapter(Long.class, new LongAdapter())
                .registerTypeAdapter(long.class, new LongAdapter())
                .create();

        }
        return gson;
    }

    /**
     * Goes through getGson, so null fields are written as JSON nulls.
     */
    public String toJson2(Object object) {
        return getGson().toJson(object);
    }

    public static class IntegerAdapter implements JsonSerializer<Integer>, JsonDeserializer<Integer> {
        @Override
        public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // Empty strings and "null" are read as 0
            try{
                // For example, "" and "null" give 0, while "12" and 12 give 12. getAsString throws
                // for objects and arrays; that is swallowed here, and the value goes on to the
                // parse step below.
                if(json.getAsString().equals("")||json.getAsString().equals("null")){
                    return 0;
                }
            }catch (Exception e){
            }

            try {
                return Integer.valueOf(json.getAsInt());
            } catch (NumberFormatException e) {
                // A string such as "abc" makes getAsInt throw NumberFormatException, which reaches
                // Gson as a JsonSyntaxException.
                throw new JsonSyntaxException(e);
            }
        }

        @Override
        public JsonElement serialize(Integer src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src);
        }
    }
    public static class DoubleAdapter implements JsonSerializer<Double>, JsonDeserializer<Double> {
        @Override
        public Double deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            try{
                if(json.getAsString().equals("")||json.getAsString().equals("null")){
                    // Same zero rule as IntegerAdapter; "1.5" and 1.5 both give 1.5.
                    return 0d;
                }
            }catch (Exception e){
            }
            try {
                return Double.valueOf(json.getAsDouble());
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }

        @Override
        public JsonElement serialize(Double src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src);
        }
    }

    public static class LongAdapter implements JsonSerializer<Long>, JsonDeserializer<Long> {
        @Override
        public Long deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            try{
                if(json.getAsString().equals("")||json.getAsString().equals("null")){
                    return 0L;
                }
            }catch (Exception e){
            }

            try {
                // getAsLong covers the full long range, so a value such as 3000000000, which does
                // not fit in an int, is read here.
                return Long.valueOf(json.getAsLong());
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }

        @Override
        public JsonElement serialize(Long src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src);
        }
    }
}
