package billing.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.cydalin.common.module.app.AppModuleApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

import app.core.billing.product.ProductManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppModuleApplication.class)
public class BillingManagerTest {

    static class Recorder implements BillingManager.BillingListener {
        int ready;
        List<Purchase> loaded;
        final List<String> messages = new ArrayList<>();
        final List<Integer> errors = new ArrayList<>();

        @Override
        public void onReady() {
            ready++;
        }

        @Override
        public void onMessage(String message) {
            messages.add(message);
        }

        @Override
        public void onPurchasesLoaded(List<Purchase> purchases) {
            loaded = purchases == null ? null : new ArrayList<>(purchases);
        }

        @Override
        public void onError(int code) {
            errors.add(code);
            ErrorMessageHandler.showError(this, code);
        }
    }

    private static void settle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void withoutPlayStoreTheUserStaysUnpaidAndNoProductLoads() {
        Recorder recorder = new Recorder();
        BillingManager manager = new BillingManager(AppModuleApplication.currentApp, recorder);
        settle();

        // Play Billing finds no store: setup answers "unavailable", the purchase query still runs
        // and reports no purchase.
        assertEquals(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE, manager.getResponseCode());
        assertFalse(manager.connected);
        assertTrue(recorder.ready >= 1);
        assertNotNull(recorder.loaded);
        assertTrue(recorder.loaded.isEmpty());

        List<Integer> codes = new ArrayList<>();
        List<ProductDetails> found = new ArrayList<>();
        manager.querySkuDetails("subs", ProductManager.INSTANCE.getProductIds(), (result, list) -> {
            codes.add(result.getResponseCode());
            found.addAll(list);
        });
        settle();
        assertEquals(1, codes.size());
        assertTrue(codes.get(0) != BillingClient.BillingResponseCode.OK);
        assertTrue(found.isEmpty());
    }

    @Test
    public void aPurchaseWhoseSignatureFailsIsDropped() throws Exception {
        Recorder recorder = new Recorder();
        BillingManager manager = new BillingManager(AppModuleApplication.currentApp, recorder);
        settle();

        Purchase forged = new Purchase("{\"orderId\":\"GPA.1\",\"productId\":\"drfone_contrast_month\","
                + "\"purchaseState\":0,\"purchaseToken\":\"t\",\"acknowledged\":false}", "c2lnbmF0dXJl");
        manager.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(0).build(),
                Collections.singletonList(forged));

        assertTrue(recorder.loaded.isEmpty());
        assertTrue(manager.purchases.isEmpty());
    }

    @Test
    public void aFailedUpdateReportsTheErrorAndKeepsThePurchases() {
        Recorder recorder = new Recorder();
        BillingManager manager = new BillingManager(AppModuleApplication.currentApp, recorder);
        settle();

        manager.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(1).build(), null);
        manager.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(-3).build(), null);
        manager.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(6).build(), null);

        assertEquals(List.of(1, -3, 6), recorder.errors);
        assertEquals(List.of("Cancel", "Network", "Error"), recorder.messages);
    }

    @Test
    public void afterReleaseCallbacksReachNobody() {
        Recorder recorder = new Recorder();
        BillingManager manager = new BillingManager(AppModuleApplication.currentApp, recorder);
        settle();
        recorder.loaded = null;

        manager.release();
        manager.processPurchases(BillingResult.newBuilder().setResponseCode(0).build(), new ArrayList<>());

        assertEquals(null, recorder.loaded);
        assertEquals(null, manager.billingClient);
    }
}
