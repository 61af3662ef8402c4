package app.billing;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.cydalin.common.module.app.AppModuleApplication;

import java.util.HashMap;

import app.core.billing.product.ProductHandler;
import app.core.billing.product.ProductManager;
import app.core.billing.product.ProductPrice;
import app.core.billing.product.SubscribeProduct;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppModuleApplication.class)
public class ProductPriceTest {

    private static String kind(String productId) {
        return new ProductHandler<String>(productId) {
            @Override
            public void onMonthly() {
                setValue("monthly");
            }

            @Override
            public void onYearly() {
                setValue("yearly");
            }

            @Override
            public void onUnknown() {
                setValue("unknown");
            }
        }.getValue();
    }

    @Test
    public void eachProductIdIsMonthlyYearlyOrUnknown() {
        assertEquals("monthly", kind(SubscribeProduct.month09.getProductId()));
        assertEquals("monthly", kind(SubscribeProduct.month12.getProductId()));
        assertEquals("yearly", kind(SubscribeProduct.year29.getProductId()));
        assertEquals("yearly", kind(SubscribeProduct.year39.getProductId()));
        assertEquals("unknown", kind("drfonekit-weekly-sale-subscription"));
        assertEquals("yearly", ProductManager.INSTANCE.getPurchaseState(SubscribeProduct.year39.getProductId()));
        assertEquals(0f, ProductManager.INSTANCE.getPrice("no-such-product"), 0f);
    }

    @Test
    public void withoutPlayPricesThePageShowsTheDefaultPrices() {
        assertEquals("$9.99", ProductPrice.MONTH_09.getFormattedPrice(null));
        assertEquals("$39.99/Year", ProductPrice.YEAR_39.formatPrice(new HashMap<>(), "%s/Year"));
        assertEquals("$12.99", ProductPrice.MONTH_12.getPriceText(null));
        assertEquals(29.99f, ProductManager.INSTANCE.getPrice(SubscribeProduct.year29.getProductId()), 0.001f);
    }

    @Test
    public void storePriceTextsAreNormalised() {
        assertEquals("$12,99", ProductPrice.MONTH_12.cleanPrice("12,99 $"));
        assertEquals("9,99 €", ProductPrice.MONTH_12.cleanPrice("9,99 €"));
        assertEquals("", ProductPrice.MONTH_12.cleanPrice(null));
        assertEquals("9.99", ProductPrice.MONTH_12.stripLeadingUppercase("USD9.99"));
    }
}
