/*
 * Builds a request map pre-filled with transfer_type, id and host_url, and keeps the three
 * constructor values in final fields that later map changes leave as they are.
 */
package com.cydalin.transmore.helper;

import java.util.HashMap;

class TaskStatusParams extends HashMap<String, String> {
    final String type;
    final String id;
    final String hostIP;
    public TaskStatusParams(String type, String id, String hostip) {
        super();
        this.type = type;
        this.id = id;
        this.hostIP = hostip;
        put("transfer_type", type);
        put("id", id);
        put("host_url", hostip);
    }
}
