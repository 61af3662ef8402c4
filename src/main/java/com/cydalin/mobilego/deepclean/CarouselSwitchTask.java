/*
 * Advances the recommendation carousel by one step on the UI thread. The pair that is currently
 * hidden gets the next RecommendType entry, then the shared showingFirst flag is flipped and both
 * flippers move on, so the freshly filled pair fades in.
 */
package com.cydalin.mobilego.deepclean;

import android.widget.ImageView;
import android.widget.TextView;

import app.clean.model2.RecommendType;

public class CarouselSwitchTask implements Runnable {
    private final CarouselTask task;
    public CarouselSwitchTask(CarouselTask theTask) {
        task = theTask;
    }

    @Override
    public void run() {
        // Fill the view that is about to be flipped in
        ImageView showimage = task.icon;
        TextView showText = task.title;
        if (task.activity.showingFirst) {
            showimage = task.icon2;
            showText = task.title2;
        }
        // The flag is flipped in the same step as showNext, so the next run again picks the pair
        // that is off screen.
        task.activity.showingFirst = !task.activity.showingFirst;
        task.activity.carouselItem = RecommendType.next(task.activity.carouselItem);
        showimage.setImageResource(task.activity.carouselItem.getIconRes());
        showText.setText(task.activity.carouselItem.getTitleRes());
        task.activity.iconFlipper.showNext();
        task.activity.textFlipper.showNext();

    }

}
