package com.cydalin.transmore.data;

/**
 * One record of the transfer records list: the task id, its type (1 and 3 sends, 1005 a
 * downloaded link, others receives), its status, the task's JSON and the time it was saved in
 * milliseconds. Saving a record with an id already stored replaces it.
 */
public class TaskDBInfo {
    public Long id;
    public Integer type;
    public Integer status;
    public String info;
    public long timestamp;

    public TaskDBInfo() {
    }

    public TaskDBInfo(Long id, Integer type, Integer status, String info) {
        this(id, type, status, info, System.currentTimeMillis());
    }

    public TaskDBInfo(Long id, Integer type, Integer status, String info, long timestamp) {
        this.id = id;
        this.type = type;
        this.status = status;
        this.info = info;
        this.timestamp = timestamp;
    }
}
