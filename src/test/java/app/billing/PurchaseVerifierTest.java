package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.android.billingclient.api.Purchase;
import com.cydalin.common.module.app.AppModuleApplication;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import app.billing.verify.PurchaseVerifier;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppModuleApplication.class)
public class PurchaseVerifierTest {

    private static final String JSON = "{\"orderId\":\"GPA.3344\",\"productId\":\"drfone_contrast_year\","
            + "\"packageName\":\"com.cydalin.drfoneapp\",\"purchaseTime\":1700000000000,"
            + "\"purchaseToken\":\"tok\",\"acknowledged\":true}";

    @Test
    public void thePurchaseSentForVerificationCarriesItsFiveFields() throws Exception {
        PurchaseVerifier verifier = new PurchaseVerifier();
        JSONObject sent = verifier.purchaseToJson(new Purchase(JSON, "sig"));

        assertEquals("GPA.3344", sent.getString("orderId"));
        assertEquals("drfone_contrast_year", sent.getString("productId"));
        assertEquals("com.cydalin.drfoneapp", sent.getString("packageName"));
        assertEquals(1700000000000L, sent.getLong("purchaseTime"));
        assertEquals("tok", sent.getString("purchaseToken"));
        assertEquals(5, sent.length());

        // A purchase without one of them is not sent.
        assertNull(verifier.purchaseToJson(new Purchase(JSON.replace("\"orderId\":\"GPA.3344\",", ""), "sig")));
        assertNull(verifier.purchaseToJson(null));
    }

    @Test
    public void noRequestIsBuiltBeforeAnAppsFlyerIdIsSaved() throws Exception {
        PurchaseVerifier verifier = new PurchaseVerifier().setPurchase(new Purchase(JSON, "sig"));
        assertNull(verifier.buildRequestBody());
    }

    @Test
    public void theSignatureIsTheMd5OfKeySortedDecodedPairsAndSecret() throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", "a%20b");
        params.put("platform", 1);
        params.put("skipped", null);

        String signed = new PurchaseVerifier().signRequest("K", "S", params);

        String text = "K{\"platform\":\"1\",\"uid\":\"a b\"}S";
        byte[] md5 = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        assertEquals(String.format("%032x", new BigInteger(1, md5)), signed);
    }
}
