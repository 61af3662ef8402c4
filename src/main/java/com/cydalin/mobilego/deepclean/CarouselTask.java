/*
 * Timer task that holds the activity and both carousel view pairs. On each tick it only posts a
 * CarouselSwitchTask to the UI thread, because the Timer thread must not touch views.
 */
package com.cydalin.mobilego.deepclean;

import android.widget.ImageView;
import android.widget.TextView;

import java.util.TimerTask;

public class CarouselTask extends TimerTask {
    final DeepCleanMainActivity activity;
    final ImageView icon;
    final TextView title;
    final ImageView icon2;
    final TextView title2;
    
    public CarouselTask(DeepCleanMainActivity act, ImageView image, TextView text, ImageView image2, TextView text2) {
        activity = act;
        icon = image;
        title = text;
        icon2 = image2;
        title2 = text2;
    }

    @Override
    public void run() {

        activity.runOnUiThread(new CarouselSwitchTask(this));
    }

}
