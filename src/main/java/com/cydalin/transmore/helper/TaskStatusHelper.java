/*
 * Reads and reports the state of a transfer on the server. Each method builds a form-field map
 * holding the transfer id and its transfer_type, posts it through UrlRequests bound to the current
 * app's account, and reads the reply. The read path returns the raw response text. Every update
 * path posts to transfer/set-status and returns true only when the reply JSON carries a code of
 * 200. Status goes as one plain status field, as per-file entries in files_status, or against one
 * transfer key, depending on the method; the class keeps no state, so calls need no order.
 */
package com.cydalin.transmore.helper;

import android.text.TextUtils;

import com.cydalin.common.account.AccountManager;
import com.cydalin.common.module.app.AppModuleApplication;
import com.cydalin.common.network.NetworkUtils;
import com.cydalin.common.network.UrlRequests;
import com.cydalin.common.util.CommonUtil;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class TaskStatusHelper {

    /**
     * Same as the keyed read with no file keys, so file_keys is left out of the request.
     */
    public static String getTaskStatus(final String id,final String type){
        return  getTaskStatusWithKeys(id,type,"");
    }
    public static String getTaskStatusWithKeys(final String id,final String type,final String josnKey){
        // The double-brace block builds an anonymous HashMap subclass; file_keys is added only for
        // a non-empty key string, so null and "" both send just the type and id.
        HashMap<String, String> params = new HashMap<String, String>(){{
            put("transfer_type", type);
            put("id", id);
            if(!TextUtils.isEmpty(josnKey)){
                put("file_keys", josnKey);
            }
        }};
        // Returns the server's reply text unparsed, so callers handle its format and any failure
        // themselves.
        return new UrlRequests(AccountManager.getInstance(AppModuleApplication.currentApp)).request(params, "transfer/get-status");
    }

    /**
     * Passes "" as the only key, so updateTaskStatus takes its else branch and sends a plain
     * status field, plus progress when pos is above zero.
     */
    public static boolean updateTaskProgress(final String id, final String type, int status, double pos) {
        return updateTaskStatus(id, type, status, pos,"");
    }

    public static boolean updateTaskStatus(final String id, final String type, int status, double pos,String ... keys) {
        HashMap<String, String> params = new HashMap<String, String>(){{
            put("transfer_type", type);
            put("id", id);
            put("receive_client_name", NetworkUtils.getPhoneDisplayName());
            // A progress of 0 or below is left out entirely, so a report at 0 sends no progress
            // field.
            if (pos > 0) {
                put("progress", String.valueOf(pos));
            }
        }};
        // Per-file status is used only when the first key is non-empty; a call whose first key is
        // "" falls back to one plain status even if later keys are set.
        if (keys != null && keys.length>0 && !TextUtils.isEmpty(keys[0])) {
            try{
                JSONArray jsonArray = new JSONArray();
                // Every non-empty key gets the same status. Example: keys "a", "", "b" with status
                // 2 give two entries, each with its encoded key and status 2, and the blank middle
                // key is skipped.
                for (String key : keys){
                    if(TextUtils.isEmpty(key)) continue;
                    JSONObject subObject = new JSONObject();
                    subObject.put("key", NetworkUtils.encodeKey(key));
                    subObject.put("status",status);
                    jsonArray.put(subObject);
                }
                // The array text is encoded as a whole before it goes into files_status, and no
                // plain status field is sent alongside it.
                params.put("files_status",CommonUtil.encode(jsonArray.toString()));
            }catch (Exception e){
                params.put("status", String.valueOf(status));
            }
        } else {
            params.put("status", String.valueOf(status));
        }
        // The empty-id check runs after the map is built but before any request, so a missing id
        // never reaches the server.
        if(TextUtils.isEmpty(id)){
            return false;
        }
        String res = new UrlRequests(AccountManager.getInstance(AppModuleApplication.currentApp)).request(params, "transfer/set-status");
        new StringBuilder().append("UpdateTaskStatus: ").append(status).append(" pos:").append(pos);
        try {
            // A reply that is not a JSON object lands in the catch, and the method returns false,
            // the same as for a non-200 code.
            JSONObject result = new JSONObject(res);
            if (result.has("code") && result.getString("code").equals("200")) {
                // Success Update
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Unlike updateTaskStatus, this sends the status plainly together with the receiving host and
     * the caller's device name, and it posts without checking the id.
     */
    public static boolean updateTaskStatusWithHost(final String id, final String type, int status, String rHost, String rDeviceName) {
        HashMap<String, String> params = new HashMap<String, String>(){{
            put("status", String.valueOf(status));
            put("transfer_type", type);
            put("id", id);
            put("receive_client_name",rDeviceName);
            put("host_url",rHost);

        }};
        String res = new UrlRequests(AccountManager.getInstance(AppModuleApplication.currentApp)).request(params, "transfer/set-status");
        try {
            JSONObject result = new JSONObject(res);
            if (result.has("code") && result.getString("code").equals("200")) {
                // Success Update
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Needs both a non-empty id and a non-empty transfer key; if either is missing, it returns
     * false without a request.
     */
    public static boolean updateTransferKeyStatus(String transferKey, String id, String type, int status) {
        try {
            new StringBuilder().append("id:").append(id).append("key:").append(transferKey);
            if (TextUtils.isEmpty(id)) {
                return false;
            }

            if (TextUtils.isEmpty(transferKey)) {
                return false;
            }

            // The transfer key is sent as given, not through NetworkUtils.encodeKey as the
            // per-file keys in updateTaskStatus are.
            HashMap<String, String> params = new HashMap<String, String>() {{
                put("id", id);
                put("transfer_type", type);
                put("transfer_key", transferKey);
                put("status", String.valueOf(status));
            }};
            // The request sits inside the try, so a failure while posting or parsing also ends in
            // false.
            String res = new UrlRequests(AccountManager.getInstance(AppModuleApplication.currentApp)).request(params, "transfer/set-status");
            JSONObject result = new JSONObject(res);

            if (result.has("code") && result.getString("code").equals("200")) {
                // Success Update
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }



}
