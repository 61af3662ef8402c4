/*
 * Points at one record inside a map of date groups, chosen by an index into the key list and an
 * index into that group's records.
 */
package app.recover.model;

import app.model.MessageRecord;

import java.util.List;
import java.util.Map;

public class RecordCursor {
    public Map<String, DateGroup> groups;
    public List<String> keys;
    public int groupIndex;
    public int recordIndex;

    public RecordCursor(Map<String, DateGroup> groups, List<String> keys, int groupIndex, int recordIndex) {
        this.groups = groups;
        this.keys = keys;
        this.groupIndex = groupIndex;
        this.recordIndex = recordIndex;
    }

    public MessageRecord currentRecord() {
        // groupIndex must be a valid index into keys; only a missing group or an out-of-range
        // recordIndex yields null.
        DateGroup group = groups.get(keys.get(groupIndex));
        if (group == null) return null;
        try {
            return group.records.get(recordIndex);
        } catch (Exception e) {
            return null;
        }
    }
}
