package app.recover.model;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Serializing requires every stored Object value to be serializable too.
 */
public class ScanCache implements Serializable {
    public long timestamp;
    public HashMap<String, HashMap<String, Object>> entries = new HashMap<>();

    public void clearEntries() {
        entries.clear();
    }

    // The entry under the empty key is not counted
    public int countEntries() {
        // The keys "", "a" and "b" give a count of 2.
        return entries.containsKey("") ? entries.size() - 1 : entries.size();
    }
}
