/*
 * Festival ad for a menu area, using preference file "GifMenuFestivalAd" and site
 * "main_flash_top". showAd adds the downloaded image to the given ViewGroup: a .gif plays in a
 * GifMovieView, and other files load through ImageLoader. Clicking the container opens
 * PromotionActivity with the ad's URL. The first click stores "menu_clicked", and after that GIFs
 * are shown paused, in this view and in later showAd calls.
 */
package com.cydalin.mobilego.promotion.festival;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Movie;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cydalin.mobilego.notificationmanage.util.GifMovieView;
import com.cydalin.mobilego.promotion.PromotionActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class GifMenuFestivalAd extends FestivalAd {


    /**
     * Set in initShareName during the super constructor; the field has no initializer, so that
     * value is kept.
     */
    private boolean mMenuClcked;

    public GifMenuFestivalAd(final Context context) {
        super(context);
    }

    @Override
    public void debugInit() {
        mUrl = "www.baidu.com";
        mTag = "111";
        mPath = "/sdcard/gif1.gif";
        preUpdateSuccessTime = getTime("20160309 000000");
        festivalStartTime = getTime("20160308 000000");
        festivalEndTiem = getTime("20160409 000000");
    }

    @Override
    public void initShareName() {
        // Must be set here, because the FestivalAd constructor reads the preferences right after
        // this call returns.
        SHARE_NAME = "GifMenuFestivalAd";
        mSite = "main_flash_top";
        SharedPreferences sp = mContext.getSharedPreferences(SHARE_NAME,
                Context.MODE_PRIVATE);
        mMenuClcked = sp.getBoolean("menu_clicked", false);
    }

    public void showAd(Context context, ViewGroup view) {
        String adPath = getAdPath();
        if (adPath != null) {
            // The check is case-sensitive, so ".Gif" goes to the ImageLoader branch.
            if (adPath.endsWith(".gif") || adPath.endsWith(".GIF")) {
                GifMovieView gifView = new GifMovieView(context);
                // Before the first click the GIF plays; after it the GIF is shown paused.
                gifView.setPaused(mMenuClcked);
                try {
                    // mPath is the same value getAdPath just returned.
                    File f = new File(mPath);
                    InputStream in = new BufferedInputStream(new FileInputStream(f),
                            16384);
                    // Marks the start so the decoder can reset within the 16 KB buffer.
                    in.mark(16384);

                    Movie movie = Movie.decodeStream(in);
                    gifView.setMovie(movie);
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                view.addView(gifView);
            } else {
                ImageView imageView = new ImageView(context);
                ImageLoader.getInstance().displayImage("file://" + adPath, imageView);
                view.addView(imageView);
            }
            // The listener is set on the container, so a tap anywhere in it opens the promotion
            // page.
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PromotionActivity.class);
                    intent.putExtra(PromotionActivity.URL_KEY, mUrl);
                    context.startActivity(intent);

                    // Only the first click stores the flag and pauses every GifMovieView already
                    // in the container.
                    if (!mMenuClcked) {
                        mContext.getSharedPreferences(SHARE_NAME,
                                Context.MODE_PRIVATE).edit().putBoolean("menu_clicked", true).commit();
                        mMenuClcked = true;

                        // update source gif
                        int childCount = view.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            View child = view.getChildAt(i);
                            if (child instanceof GifMovieView) {
                                ((GifMovieView) child).setPaused(mMenuClcked);
                            }
                        }
                    }
                }
            });
        }
    }
}
