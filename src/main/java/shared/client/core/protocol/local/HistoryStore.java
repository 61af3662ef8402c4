package shared.client.core.protocol.local;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.calendar.sync.SyncModels.BackupRecord;

/**
 * The computers this phone connected to over Wi-Fi, newest last, one per unique key, kept as a JSON
 * list in the app's preferences.
 */
public class HistoryStore {

    public final SharedPreferences prefs;

    public HistoryStore(Context context) {
        prefs = context.getSharedPreferences("wifi_history", Context.MODE_PRIVATE);
    }

    public ArrayList<BackupRecord> getHistory() {
        ArrayList<BackupRecord> items = new ArrayList<BackupRecord>();
        try {
            JSONArray array = new JSONArray(prefs.getString("history", "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                BackupRecord item = new BackupRecord();
                item.name = json.optString("name", null);
                item.path = json.optString("path", null);
                item.owner = json.optString("owner", null);
                item.hash = json.optString("hash", null);
                item.timestamp = json.optString("timestamp", null);
                item.count = json.optInt("count");
                items.add(item);
            }
        } catch (JSONException e) {
            // an unreadable list counts as empty
        }
        return items;
    }

    public void add(BackupRecord item) {
        ArrayList<BackupRecord> items = getHistory();
        removeFrom(items, item.owner);
        items.add(item);
        save(items);
    }

    public void remove(String uniqueKey) {
        ArrayList<BackupRecord> items = getHistory();
        removeFrom(items, uniqueKey);
        save(items);
    }

    public final void removeFrom(ArrayList<BackupRecord> items, String uniqueKey) {
        for (int i = items.size() - 1; i >= 0; i--) {
            String owner = items.get(i).owner;
            if (owner == null ? uniqueKey == null : owner.equals(uniqueKey)) {
                items.remove(i);
            }
        }
    }

    public final void save(ArrayList<BackupRecord> items) {
        JSONArray array = new JSONArray();
        try {
            for (BackupRecord item : items) {
                JSONObject json = new JSONObject();
                json.put("name", item.name);
                json.put("path", item.path);
                json.put("owner", item.owner);
                json.put("hash", item.hash);
                json.put("timestamp", item.timestamp);
                json.put("count", item.count);
                array.put(json);
            }
        } catch (JSONException e) {
            return;
        }
        prefs.edit().putString("history", array.toString()).apply();
    }
}
