/*
 * Supplies event payloads, key names and the send step that EventTracker's static helpers call.
 * Each helper picks which key getter names the event.
 */
package ads.core;

import org.json.JSONObject;

public interface EventSink {
    boolean isDebug();
    JSONObject buildJson(String pEventName, String pKey);
    JSONObject toJsonObject(String pSourcePage);
    void sendJson(String pEventName, JSONObject pData);
    String getScreenKey();
    String getSourceKey();
    String getTypeKey();
    void setUserId(String pUserId);
    void putString(String pKey,String pValue);
    void putEntry(String pKey,String pValue);
}
