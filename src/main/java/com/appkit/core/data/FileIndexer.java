package com.appkit.core.data;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.clean.model.FileThumbnail;

/**
 * The list of files received from the computer or another phone, newest first, kept in the app's
 * preferences: each file's path and whether the user has opened it.
 */
public class FileIndexer {

    public static FileIndexer instance;

    public final SharedPreferences prefs;

    public FileIndexer(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("received_files", Context.MODE_PRIVATE);
    }

    public static synchronized FileIndexer getInstance(Context context) {
        if (instance == null) {
            instance = new FileIndexer(context);
        }
        return instance;
    }

    public synchronized JSONArray read() {
        try {
            return new JSONArray(prefs.getString("files", "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    public synchronized void write(JSONArray records) {
        prefs.edit().putString("files", records.toString()).apply();
    }

    /** A file received again moves to the top. */
    public synchronized void addPath(String path) {
        JSONArray records = read();
        JSONArray updated = new JSONArray();
        try {
            updated.put(new JSONObject().put("path", path).put("checked", false));
            for (int i = 0; i < records.length(); i++) {
                if (!path.equals(records.getJSONObject(i).optString("path"))) {
                    updated.put(records.getJSONObject(i));
                }
            }
        } catch (JSONException e) {
            return;
        }
        write(updated);
    }

    public void addFile(FileThumbnail file) {
        addPath(file.getFile().getAbsolutePath());
    }

    public synchronized List<FileThumbnail> loadAll() {
        JSONArray records = read();
        List<FileThumbnail> files = new ArrayList<FileThumbnail>();
        for (int i = 0; i < records.length(); i++) {
            JSONObject record = records.optJSONObject(i);
            if (record == null) {
                continue;
            }
            FileThumbnail file = new FileThumbnail();
            file.setFile(new File(record.optString("path")));
            file.setChecked(record.optBoolean("checked"));
            files.add(file);
        }
        return files;
    }

    public synchronized void removeRecord(String path) {
        JSONArray records = read();
        JSONArray kept = new JSONArray();
        for (int i = 0; i < records.length(); i++) {
            JSONObject record = records.optJSONObject(i);
            if (record != null && !path.equals(record.optString("path"))) {
                kept.put(record);
            }
        }
        write(kept);
    }

    /** The file has been opened once; the list no longer marks it as new. */
    public synchronized void markChecked(String path) {
        JSONArray records = read();
        for (int i = 0; i < records.length(); i++) {
            JSONObject record = records.optJSONObject(i);
            if (record != null && path.equals(record.optString("path"))) {
                try {
                    record.put("checked", true);
                } catch (JSONException ignored) {
                }
            }
        }
        write(records);
    }

    public synchronized void clear() {
        write(new JSONArray());
    }
}
