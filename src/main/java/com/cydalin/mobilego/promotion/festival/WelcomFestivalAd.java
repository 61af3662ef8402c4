package com.cydalin.mobilego.promotion.festival;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

/**
 * The festival picture of the welcome screen: shown in the given view while the festival runs and
 * its picture is on the device.
 */
public class WelcomFestivalAd extends FestivalAd {

    public WelcomFestivalAd(Context context) {
        super(context);
    }

    @Override
    public void initShareName() {
        SHARE_NAME = "WelcomFestivalAd";
        mSite = "product_start_welcome";
    }

    public void showAd(ImageView view) {
        String path = getAdPath();
        if (path != null) {
            view.setImageBitmap(BitmapFactory.decodeFile(path));
            view.setVisibility(View.VISIBLE);
        }
    }
}
