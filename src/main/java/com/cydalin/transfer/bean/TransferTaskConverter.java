/*
 * Turns a map from transfer type to task into JSON and back using a plain Gson with no registered
 * adapters, so tasks pass through default reflection.
 */
package com.cydalin.transfer.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

public class TransferTaskConverter {

    public String objectToString(Map<TransferType, TransferTask> map) {
        return new Gson().toJson(map);
    }

    public Map<TransferType, TransferTask> stringToObject(String json) {
        // The TypeToken keeps the generic key and value types at run time so Gson can rebuild the
        // map, and the cast below is unchecked.
        Type type = new TypeToken<Map<TransferType, TransferTask>>() {
        }.getType();
        return (Map<TransferType, TransferTask>) new Gson().fromJson(json, type);
    }

}
