package com.cydalin.billing;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Parcel;

import com.cydalin.billing.ui.activity.BuyCardPageFragment;
import com.cydalin.billing.ui.activity.VipActivity;
import com.cydalin.common.module.app.AppModuleApplication;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppModuleApplication.class)
public class BuyCardPageFragmentTest {

    @Test
    public void thePageShowsTheTextOfItsCardEvenAfterTheCardWasParcelled() {
        VipActivity.BuyCardDataBean card = new VipActivity.BuyCardDataBean(R.drawable.ic_arrow_gray_ios_repair, "Recover photos");
        Parcel parcel = Parcel.obtain();
        card.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        VipActivity.BuyCardDataBean copy = VipActivity.BuyCardDataBean.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        Bundle args = new Bundle();
        args.putParcelable("ARG_DATA", copy);
        BuyCardPageFragment page = new BuyCardPageFragment();
        page.setArguments(args);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        assertEquals("Recover photos", page.pageContent.getText().toString());
    }
}
