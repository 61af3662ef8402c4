/*
 * Converts TransferTask objects to and from JSON for Gson, choosing the concrete subclass to build
 * from a "Type" member. Reading parses the whole object, creates the matching subclass, then
 * copies each member into the TransferTask field of the same name. A TaskValueWrapper field is
 * handled separately: its inner value is encoded or decoded with the runtime type stored in the
 * wrapper, through a shared Gson that sends nested tasks back through this adapter.
 */
package com.cydalin.transfer.bean;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public final class TransferTaskWrapperAdapter extends TypeAdapter<TransferTask> {
    final String TAG = TransferTaskWrapperAdapter.class.getSimpleName();
    /**
     * Built lazily by check(); registers this adapter for each task class so that tasks nested
     * inside wrapper contents are handled here too.
     */
    static Gson mGson;
    /**
     * Plain Gson with no custom adapters, used for ordinary fields.
     */
    static Gson normalGson = new Gson();

    /**
     * The only instance, because the constructor is private; this same object is registered in
     * mGson.
     */
    public static TransferTaskWrapperAdapter instance = new TransferTaskWrapperAdapter();

    private TransferTaskWrapperAdapter() {

    }


    /**
     * Both read and write call this first, so mGson exists before either one uses it.
     */
    private void check() {
        if (mGson == null) {
            mGson = new GsonBuilder()
                    .registerTypeAdapter(TaskValueWrapper.class, TaskValueWrapperAdapter.instance)
                    .registerTypeAdapter(MixedTransferTask.class, TransferTaskWrapperAdapter.instance)
                    .registerTypeAdapter(FileTransferTask.class, TransferTaskWrapperAdapter.instance)
                    .registerTypeAdapter(MessageTask.class, TransferTaskWrapperAdapter.instance)
                    .registerTypeAdapter(HttpLinkMessage.class, TransferTaskWrapperAdapter.instance)
                    .registerTypeAdapter(TransferTask.class, TransferTaskWrapperAdapter.instance)
                    .registerTypeAdapter(NotifyTask.class, TransferTaskWrapperAdapter.instance)
                    .registerTypeAdapter(DeviceInfo.class, new DeviceInfoAdapter())
                    .create();
        }
    }


    @Override
    public TransferTask read(JsonReader in) throws IOException {
        check();
        JsonElement parse = JsonParser.parseReader(in);
        if (parse.isJsonNull())
            return null;
        JsonObject asJsonObject = parse.getAsJsonObject();

        // Only fields declared on TransferTask itself are indexed, so a member fills a field only
        // if its name matches exactly.
        Map<String, Field> nameFieldMap = new HashMap<>();
        TransferTask o;
        Field[] fields = TransferTask.class.getDeclaredFields();
        for (Field field : fields) {
            nameFieldMap.put(field.getName(), field);
        }

        Map<String, Object> valueMap = new HashMap<>();
        // The "Type" entry decides which TransferTask subclass is created
        JsonElement type = asJsonObject.remove("Type");
        TransferType transferType = new Gson().fromJson(type, TransferType.class);
        switch (transferType) {
            case Message:
                o = new MessageTask();
                break;
            case HTTPLink:
                o = new HttpLinkMessage();
                break;
            case Files:
                o = new FileTransferTask();
                break;
            case Mixed:
                o = new MixedTransferTask();
                break;
            case DeviceInfo:
                o = new DevicesInfoTask();
                break;
            case Notify:
                o = new NotifyTask();
                break;
            default:
                o = new TransferTask();
        }

        for (Map.Entry<String, JsonElement> item : asJsonObject.entrySet()) {
            Field field = nameFieldMap.get(item.getKey());
            // Members with no matching field are ignored.
            if (field == null)
                continue;

            try {
                if (field.getType() == TaskValueWrapper.class) {

                    // Decoded with the type held by the new task's Content rather than the field's
                    // declared type, and stored into Content instead of being assigned to the
                    // field.
                    Object value = mGson.fromJson(item.getValue(), o.Content.mType);

                    o.Content.setValue(value);
                } else {
                    Object value = normalGson.fromJson(item.getValue(), field.getType());
                    valueMap.put(item.getKey(), value);
                    field.set(o, value);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return o;
    }

    @Override
    public void write(JsonWriter out, TransferTask o) throws IOException {
        check();

        // A null task is written as JSON null, which read turns back into null.
        if (o == null) {
            out.nullValue();
            return;
        }

        // getFields lists public fields, including inherited public ones, so non-public fields are
        // not written.
        Field[] fields = TransferTask.class.getFields();

        out.beginObject();
        for (Field field : fields) {
            try {
                Object fieldValue = field.get(o);
                if (field.getType() == TaskValueWrapper.class) {
                    TaskValueWrapper taskValueWrapper = (TaskValueWrapper) fieldValue;
                    // Serializes the wrapped value with its recorded type, so the output holds the
                    // value itself rather than the wrapper object.
                    String s = mGson.toJson(taskValueWrapper.getValue(), taskValueWrapper.mType);
                    String msg = "write: " + s;
                    out.name(field.getName()).jsonValue(s);
                } else {
                    // Each value is converted to a JSON string and inserted as raw JSON through
                    // jsonValue.
                    out.name(field.getName()).jsonValue(normalGson.toJson(fieldValue));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        out.endObject();
    }
}
