package com.cydalin.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.cydalin.billing.view.SaleVipView;
import com.cydalin.common.module.app.AppModuleApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.core.billing.product.ProductPrice;

/**
 * The sale plan picker of the VIP pages: its two plan cards keep working when the picker is
 * taken off the screen and put back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppModuleApplication.class)
public class SaleVipViewTest {

    @Test
    public void aSalePickerAttachedAgainStillTakesAPick() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        AppCompatActivity activity = controller.setup().get();
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        SaleVipView sale = new SaleVipView(activity);
        parent.addView(sale);
        parent.removeView(sale);
        parent.addView(sale);
        List<String> picked = new ArrayList<>();
        sale.setOnProductIdSelectListener(picked::add);

        sale.selectDefault();

        assertEquals(List.of(ProductPrice.YEAR_29.getProductId()), picked);
        assertTrue(sale.binding.vsvYear.binding.layout.isSelected());
        assertFalse(sale.binding.vsvMonth.binding.layout.isSelected());
    }
}
