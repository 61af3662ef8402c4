/*
 * Turns task wrappers into JSON strings and back. A wrapper carries its value already serialized
 * in jsonStr, plus the task class name. Reading parses the wrapper, checks the class against a
 * fixed allow list, asks a fresh instance of that class for its value type, and parses jsonStr
 * with it.
 */
package com.cydalin.transfer.bean;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class TaskConverter {
    public static Gson mGson = new GsonBuilder()
            .registerTypeAdapter(MixedTransferTask.class,TransferTaskWrapperAdapter.instance)
            .registerTypeAdapter(FileTransferTask.class,TransferTaskWrapperAdapter.instance)
            .registerTypeAdapter(MessageTask.class,TransferTaskWrapperAdapter.instance)
            .registerTypeAdapter(HttpLinkMessage.class,TransferTaskWrapperAdapter.instance)
            .registerTypeAdapter(TransferTask.class,TransferTaskWrapperAdapter.instance)
            .registerTypeAdapter(NotifyTask.class,TransferTaskWrapperAdapter.instance)
            .create();

    private static final Set<String> ALLOWED_TASK_CLASSES = new HashSet<String>(Arrays.asList(
            MixedTransferTask.class.getName(),
            FileTransferTask.class.getName(),
            MessageTask.class.getName(),
            HttpLinkMessage.class.getName(),
            TransferTask.class.getName(),
            DevicesInfoTask.class.getName(),
            NotifyTask.class.getName()));

    public String objectToString(TaskValueWrapper task){
        // A null task or a null value yields "{}" instead of serializing.
        if(task == null || task.getValue() == null) return "{}";
        task.jsonStr = mGson.toJson(task.getValue(), task.mType);
        return new Gson().toJson(task);
    }

    public TaskValueWrapper stringToObject(String token){
        try {
            Type type = new TypeToken<TaskValueWrapper>() {}.getType();
            TaskValueWrapper wrapper = mGson.fromJson(token, type);
            // A missing or unlisted class name returns an empty wrapper, and so does any exception
            // below.
            if (!ALLOWED_TASK_CLASSES.contains(wrapper.classStr)) return new TaskValueWrapper();
            Object objectTask = Class.forName(wrapper.classStr).newInstance();
            // For example, a classStr of MessageTask gives String here, and FileTransferTask gives
            // a List of TransferFileInfo, so jsonStr is parsed to the right generic type.
            Type newType = (Type) Class.forName(wrapper.classStr).getMethod("getType").invoke(objectTask);
            wrapper.setValue(mGson.fromJson(wrapper.jsonStr, newType));
            return wrapper;
        }catch (Exception e){
            return new TaskValueWrapper();
        }
    }
}
