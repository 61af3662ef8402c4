package com.cydalin.transmore.data;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.cydalin.common.module.app.AppModuleApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The files picked for one send: path -> its entry ("size" in bytes as text, "type": 1 photo,
 * 2 video or music, 4 app, 5 contacts, 6 other file, plus "title" or "duration" where the page
 * knows them), their total size, and the contacts picked, which go out as one vCard file.
 * getFilesJson is the file list the transfer service keeps; toString is the record kept in the
 * transfer history, {"file_list": that list}.
 */
public class SendFileTaskInfo {

    public HashMap<String, HashMap> files = new LinkedHashMap<>();
    public ArrayList<String> contacts = new ArrayList<>();
    public long totalsize;
    /** The receiving device's name, once a receiver has connected. */
    public String name;
    /** The address of this phone's own server while a send over the local network runs. */
    public String ipAddress;
    public String taskstatus;

    public int getFileNumbers() {
        return files.size();
    }

    public void addFile(String path, long size, String type) {
        if (files.containsKey(path)) {
            return;
        }
        HashMap<String, String> entry = new HashMap<>();
        entry.put("size", String.valueOf(size));
        entry.put("type", type);
        files.put(path, entry);
        totalsize += size;
    }

    public void removeFile(String path, long size) {
        if (files.remove(path) != null) {
            totalsize -= size;
        }
    }

    /** The contacts go as one file: its entry stands while at least one contact is picked. */
    public void AddContacts(String contactId) {
        if (contacts.contains(contactId)) {
            return;
        }
        contacts.add(contactId);
        if (!files.containsKey(getVcfPath())) {
            HashMap<String, String> entry = new HashMap<>();
            entry.put("size", "0");
            entry.put("type", "5");
            files.put(getVcfPath(), entry);
        }
    }

    public void RemoveContacts(String contactId) {
        contacts.remove(contactId);
        if (contacts.isEmpty()) {
            HashMap entry = files.remove(getVcfPath());
            if (entry != null) {
                totalsize -= Long.parseLong(String.valueOf(entry.get("size")));
            }
        }
    }

    private static String getVcfPath() {
        return new File(AppModuleApplication.getAppContext().getCacheDir(), "contacts.vcf").getPath();
    }

    /** Writes the picked contacts (name and numbers) as vCards into the contacts file. */
    public void careteVCF(Context context) {
        StringBuilder vcf = new StringBuilder();
        for (String id : contacts) {
            String displayName = null;
            try (Cursor c = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                    new String[]{ContactsContract.Contacts.DISPLAY_NAME}, ContactsContract.Contacts._ID + "=?",
                    new String[]{id}, null)) {
                if (c != null && c.moveToFirst()) {
                    displayName = c.getString(0);
                }
            }
            vcf.append("BEGIN:VCARD\r\nVERSION:3.0\r\n");
            vcf.append("FN:").append(displayName == null ? "" : displayName).append("\r\n");
            try (Cursor c = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[]{id}, null)) {
                while (c != null && c.moveToNext()) {
                    vcf.append("TEL:").append(c.getString(0)).append("\r\n");
                }
            }
            vcf.append("END:VCARD\r\n");
        }
        File file = new File(getVcfPath());
        byte[] bytes = vcf.toString().getBytes(StandardCharsets.UTF_8);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        HashMap entry = files.get(file.getPath());
        if (entry != null) {
            totalsize += bytes.length - Long.parseLong(String.valueOf(entry.get("size")));
            entry.put("size", String.valueOf(bytes.length));
        }
    }

    /** The picture the task is shown with: its first photo or video, else its first file. */
    public String getCover() {
        String first = null;
        for (Map.Entry<String, HashMap> entry : files.entrySet()) {
            Object type = entry.getValue().get("type");
            if ("1".equals(type) || "2".equals(type)) {
                return entry.getKey();
            }
            if (first == null) {
                first = entry.getKey();
            }
        }
        return first;
    }

    /** The one type all files share (files_mark), or "6" when they are of several kinds. */
    public String getTaskType() {
        String result = null;
        for (HashMap entry : files.values()) {
            String type = String.valueOf(entry.get("type"));
            if (result == null) {
                result = type;
            } else if (!result.equals(type)) {
                return "6";
            }
        }
        return result == null ? "6" : result;
    }

    private JSONObject filesObject() {
        JSONObject list = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            for (Map.Entry<String, HashMap> entry : files.entrySet()) {
                JSONObject file = new JSONObject();
                file.put("key", new File(entry.getKey()).getName());
                file.put("name", entry.getKey());
                for (Object field : entry.getValue().entrySet()) {
                    Map.Entry f = (Map.Entry) field;
                    file.put(String.valueOf(f.getKey()), "type".equals(f.getKey())
                            ? Integer.parseInt(String.valueOf(f.getValue())) : f.getValue());
                }
                array.put(file);
            }
            if (name != null) {
                list.put("name", name);
            }
            list.put("total_size", totalsize);
            list.put("files", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public String getFilesJson() {
        return filesObject().toString();
    }

    @Override
    public String toString() {
        try {
            return new JSONObject().put("file_list", filesObject()).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
