/*
 * Single entry point for the welcome, pop and GIF-menu festival ads. getInstance creates one
 * instance bound to the application context. The show methods forward to the matching ad.
 * updateFestivalStuts either starts a background fetch for all three ads or, when switching from
 * enabled to disabled, resets them, and then stores the flag under "enable".
 */
package com.cydalin.mobilego.promotion.festival;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.RequestQueue;

public class FestivalManager {
    private final String SHARE_NAME = "FestivalManager";
    private final WelcomFestivalAd mWelcomAd;
    private final PopFestivalAd mPopAd;
    private final GifMenuFestivalAd mGifAd;
    private final Context mContext;
    private boolean mEnable;

    public static FestivalManager instance;

    public static FestivalManager getInstance(Context context) {
        if (instance == null) {
            instance = new FestivalManager(context);
        }
        return instance;
    }

    private FestivalManager(Context context) {
        // Using the application context keeps the long-lived instance and its ads from holding on
        // to an Activity.
        mContext = context.getApplicationContext();

        SharedPreferences sp = mContext.getSharedPreferences(SHARE_NAME,
                Context.MODE_PRIVATE);
        mEnable = sp.getBoolean("enable", false);
        mWelcomAd = new WelcomFestivalAd(mContext);
        mPopAd = new PopFestivalAd(mContext);
        mGifAd = new GifMenuFestivalAd(mContext);
    }

    public void showGifAd(Context context, ViewGroup view) {
        mGifAd.showAd(context, view);
    }

    public void showPopAd(Context context) {
        mPopAd.showAd(context);
    }

    public void showWelcomeAd(ImageView view) {
        mWelcomAd.showAd(view);
    }

    public void updateFestivalStuts(boolean enable, final RequestQueue requestQueue) {
        Log.i("test", "updateFestivalStuts " + enable);
        if (enable) {
            new Thread() {
                @Override
                public void run() {
                    // Each requestAd returns at once if that ad succeeded within validTime, so
                    // only stale ads fetch.
                    mWelcomAd.requestAd(requestQueue);
                    mPopAd.requestAd(requestQueue);
                    mGifAd.requestAd(requestQueue);
                }
            }.start();
        } else {
            // Resets only on a change from enabled to disabled, so repeated disable calls leave
            // the files alone.
            if (mEnable) {
                mGifAd.reset();
                mPopAd.reset();
                mWelcomAd.reset();
            }
        }
        mEnable = enable;
        SharedPreferences sp = mContext.getSharedPreferences(SHARE_NAME,
                Context.MODE_PRIVATE);
        // The stored flag is what the next process start reads in the constructor.
        sp.edit().putBoolean("enable", mEnable).commit();

    }
}
