/*
 * Single shared Gson adapter for TaskValueWrapper; the private constructor leaves instance as the
 * only object. Writing replaces the wrapper with its value serialized by the value's own mType, so
 * the wrapper's other fields never reach the JSON.
 */
package com.cydalin.transfer.bean;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class TaskValueWrapperAdapter extends TypeAdapter<TaskValueWrapper> {
    public static TaskValueWrapperAdapter instance = new TaskValueWrapperAdapter();
    /**
     * Built on the first write, and it registers this adapter for TaskValueWrapper so nested
     * wrappers are handled the same way.
     */
    public static Gson mGson;
    private TaskValueWrapperAdapter() {
    }

    //反序列化
    @Override
    public TaskValueWrapper read(JsonReader in) throws IOException {
        JsonElement element = JsonParser.parseReader(in);
        // A JSON null gives an empty wrapper, not null.
        if (element.isJsonNull()) return new TaskValueWrapper();
        if (element.isJsonObject() && element.getAsJsonObject().isJsonNull())
            return null;
        return new TaskValueWrapper();
    }

    //序列化
    @Override
    public void write(JsonWriter out, TaskValueWrapper value) throws IOException {
        if(mGson == null){
            mGson = new GsonBuilder()
                    .registerTypeAdapter(TaskValueWrapper.class,TaskValueWrapperAdapter.instance)
                    .registerTypeAdapter(MixedTransferTask.class,TransferTaskWrapperAdapter.instance)
                    .registerTypeAdapter(FileTransferTask.class,TransferTaskWrapperAdapter.instance)
                    .registerTypeAdapter(MessageTask.class,TransferTaskWrapperAdapter.instance)
                    .registerTypeAdapter(HttpLinkMessage.class,TransferTaskWrapperAdapter.instance)
                    .registerTypeAdapter(TransferTask.class,TransferTaskWrapperAdapter.instance)
                    .registerTypeAdapter(NotifyTask.class,TransferTaskWrapperAdapter.instance)
                    .create();
        }
        if(value == null){
            out.nullValue();
        }else {
            // mType selects the declared type, so generic values such as lists are written with
            // their element types.
            out.jsonValue(mGson.toJson(value.getValue(),value.mType));
        }
    }
}
