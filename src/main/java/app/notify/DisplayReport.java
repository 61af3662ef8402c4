package app.notify;

import android.text.TextUtils;

import app.analytics.purchase.SensorsTracker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single shared report. Its fields persist between sends, so stale values are reported unless
 * each one is set again.
 */
public class DisplayReport {

    public static final DisplayReport instance = new DisplayReport();

    public String content = "Notification";
    public String appName;
    public String isSuccess;

    public boolean enabled = false;

    public void send() {
        // Checks the raw content field, so setContent(null) blocks sending even though getContent
        // would fall back.
        if (!enabled || content == null || isSuccess == null || appName == null) {
            return;
        }

        try {
            // Starts from the permission JSON, which refreshes every permission check, then adds
            // this report's fields.
            JSONObject jsonObject = PermissionManager.getInstance().toJson();
            fillJson(jsonObject);
            SensorsTracker.trackEventWithProps("MessageDisplay", jsonObject);
        } catch (JSONException e) {
            // On a JSON failure the event is not tracked at all.
            e.printStackTrace();
        }
    }

    /**
     * Null or empty gives "Notification". send does not use this method.
     */
    public String getContent(){
        return TextUtils.isEmpty(content)? "Notification" : content;
    }

    public DisplayReport setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    public DisplayReport setContent(String content) {
        this.content = content;
        return this;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public DisplayReport setSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess ? "True" : "False";
        return this;
    }

    public void fillJson(JSONObject object) throws JSONException {
        object.put("appname", appName);
        object.put("content", content);
        object.put("is_success", isSuccess);
    }
}
