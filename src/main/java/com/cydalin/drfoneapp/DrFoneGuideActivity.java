/*
 * Shows a two-page onboarding carousel of GIF animations with dot indicators, then leaves for the
 * main recovery screen. Each GIF plays once: when the first finishes, the pager moves to the
 * second, and when the second finishes while it is still the current page, openMainScreen runs.
 * The start button calls openMainScreen too. The tab layout mirrors the pager pages with custom
 * image views that switch between the on and off dot drawables.
 */
package com.cydalin.drfoneapp;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.cydalin.common.module.app.AppModuleApplication;
import com.cydalin.drfoneapp.base.DFBaseActivity;
import com.cydalin.billing.ui.activity.VipActivity;

import billing.core.ChannelConfig;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class DrFoneGuideActivity extends DFBaseActivity {

    ViewPager guidePager;
    View startButton;

    /**
     * Logged-in users go straight to RecoveryMainActivity. Others go to VipActivity, with the
     * channel set to "AppStart" and RecoveryMainActivity passed as the "toClass" extra.
     */
    private void openMainScreen() {
        if(isLoggedIn()){
            startActivity(new Intent(this, RecoveryMainActivity.class));
        }else {

            Intent intent = new Intent(AppModuleApplication.getAppContext(), VipActivity.class);
            ChannelConfig.setChannel("AppStart");
            intent.putExtra("toClass", RecoveryMainActivity.class);
            startActivity(intent);
        }
        // Runs on both branches, so this guide is removed from the back stack whichever screen
        // opens next.
        finish();
    }

    /**
     * 松开返回键时结束页面，其他按键事件不再分发
     *
     * @param event KeyEvent
     * @return boolean
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP){
            finish();
        }

        // Returns false for every event and never calls super, so even the back press gets no
        // default handling beyond the finish above.
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drfone_guide);
        guidePager = findViewById(R.id.guide_pager);
        guidePager.setAdapter(new GuidePagerAdapter());
        startButton = findViewById(R.id.start_button);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMainScreen();
            }
        });

        TabLayout tabLayout = findViewById(R.id.guide_tab);
        tabLayout.setupWithViewPager(guidePager);
        // The count of 2 must match getCount, because setupWithViewPager creates one tab per page
        // and getTabAt would return null for a missing tab. Only index 0 starts with the on dot,
        // since the pager opens on its first page.
        for (int i = 0; i < 2; i++) {
            ImageView indicator = new ImageView(this);
            indicator.setBackgroundColor(Color.TRANSPARENT);
            indicator.setClickable(false);
            indicator.setAdjustViewBounds(true);
            // These sizes are raw pixels, not density-scaled units.
            indicator.setLayoutParams(new ViewGroup.LayoutParams(16, 16));
            indicator.setImageResource(i == 0 ? R.drawable.on_point : R.drawable.off_point);

            tabLayout.getTabAt(i).setCustomView(indicator);
        }

        // The casts rely on every tab's custom view being the ImageView set in the loop above.
        tabLayout.setOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ((ImageView)tab.getCustomView()).setImageResource(R.drawable.on_point);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ((ImageView)tab.getCustomView()).setImageResource(R.drawable.off_point);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        guidePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Rewinds the newly selected page's GIF so it plays again on each visit. Any
                // failure, such as a child that is not a GifImageView holding a GifDrawable, is
                // caught and only printed.
                try {
                    ((GifDrawable) ((GifImageView) guidePager.getChildAt(position)).getDrawable()).reset();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page object is its own view, as returned by instantiateItem.
            return view==object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            GifImageView gifImageView = new GifImageView(container.getContext());
            gifImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            gifImageView.setAdjustViewBounds(true);
            if(position==0){

                gifImageView.setImageResource(R.drawable.recovery_guide);
            }else {

                gifImageView.setImageResource(R.drawable.transfer_guide);
            }
            GifDrawable drawable = (GifDrawable) gifImageView.getDrawable();
            // Playing a single loop means the completion listener drives navigation once per
            // playback.
            drawable.setLoopCount(1);
            // After the first guide finishes go to the second, after the second open the main screen
            drawable.addAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationCompleted(int loopNumber) {

                    // When page 0 completes, the pager always advances. Page 1 opens the main
                    // screen only if it is still showing, so swiping back to page 0 before it ends
                    // cancels the exit.
                    if(position == 0){

                        guidePager.setCurrentItem(1);
                    }else if (guidePager.getCurrentItem() == position) {

                        openMainScreen();
                    }
                }
            });
            container.addView(gifImageView);
            return gifImageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Undoes the addView from instantiateItem so the pager can rebuild the page later.
            container.removeView((View) object);
        }
    }
}
