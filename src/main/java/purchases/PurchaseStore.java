package purchases;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import mt.cydalin.baselibrary.BaseApplication;

/**
 * Keeps the last purchase the store reported for each product on this device: its JSON and its
 * signature.
 */
public class PurchaseStore {

    private static PurchaseStore instance;

    private final SharedPreferences prefs;

    private PurchaseStore(Context context) {
        prefs = context.getSharedPreferences("purchase_store", Context.MODE_PRIVATE);
    }

    public static synchronized PurchaseStore getInstance() {
        if (instance == null) {
            instance = new PurchaseStore(BaseApplication.getBaseInstance().getContext());
        }
        return instance;
    }

    public void savePurchase(String sku, String originalJson, String signature) {
        JSONObject record = new JSONObject();
        try {
            record.put("json", originalJson);
            record.put("signature", signature);
        } catch (JSONException e) {
            return;
        }
        prefs.edit().putString(sku, record.toString()).apply();
    }
}
