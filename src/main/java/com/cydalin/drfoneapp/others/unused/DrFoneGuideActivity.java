/*
 * Runs a two-page guide in which each page plays a GIF. When the first GIF finishes, the pager
 * moves to page two; when the second finishes while it is showing, or when skip is pressed,
 * enterMain runs. A TabLayout bound to the same ViewPager shows one dot per page and swaps each
 * dot between checked and unchecked images as tabs change. enterMain opens AppMainActivity
 * directly for VIP users or through AdHelper otherwise, then finishes this screen.
 */
package com.cydalin.drfoneapp.others.unused;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.cydalin.drfoneapp.AppMainActivity;
import com.cydalin.drfoneapp.R;
import com.cydalin.drfoneapp.base.DFBaseActivity;

import app.core.ads.AdConfig;
import app.core.ads.AdHelper;
import app.core.common.account.UserManager;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class DrFoneGuideActivity extends DFBaseActivity {

    public ViewPager viewPager;
    public View skipButton;

    /**
     * 拦截返回键
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Both branches return false and super is never called, so no key event reaches the
        // content views; only the release of back has an effect, closing the guide.
        int keyCode = event.getKeyCode();
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            finish();
            return false;
        } else {
            return false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dr_activity_guide);

        //设置显示页面内容
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new GuidePagerAdapter());

        //设置跳过事件
        skipButton = findViewById(R.id.guide_skip_btn);
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterMain();
            }
        });

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab);
        tabLayout.setupWithViewPager(viewPager);
        //设置显示页面位置视图
        for (int i = 0; i < 2; i++) {
            ImageView iv = new ImageView(this);
            iv.setBackgroundColor(Color.TRANSPARENT);
            iv.setClickable(false);
            iv.setAdjustViewBounds(true);
            // These sizes are raw pixels, not dp, so each dot is 16 by 16 pixels on any density.
            iv.setLayoutParams(new ViewGroup.LayoutParams(16, 16));
            iv.setImageResource(i == 0 ? R.drawable.dr_checked : R.drawable.dr_unchecked);
            tabLayout.getTabAt(i).setCustomView(iv);
        }
        // The casts hold because each tab's custom view is the ImageView set in the loop above;
        // reselecting a tab leaves its image unchanged.
        tabLayout.setOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ((ImageView) tab.getCustomView()).setImageResource(R.drawable.dr_checked);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ((ImageView) tab.getCustomView()).setImageResource(R.drawable.dr_unchecked);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A failure here, such as a null child or a child that is not a GifImageView
                // holding a GifDrawable, is caught and printed, so selecting a page does not
                // crash.
                try {
                    GifDrawable gifDrawable = (GifDrawable) ((GifImageView) viewPager.getChildAt(position)).getDrawable();
                    gifDrawable.g();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    public class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Builds a new full-screen GifImageView each time a page is created; position 0 gets the
         * first guide GIF and any other position gets the second.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            GifImageView view = new GifImageView(container.getContext());
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view.setAdjustViewBounds(true);

            if (position == 0) {
                view.setImageResource(R.drawable.dr_winzip_guide1);
            } else {
                view.setImageResource(R.drawable.dr_winzip_guide2);
            }
            // The cast assumes the resource decodes to a GifDrawable. The listener given to a
            // captures this position, so each page reacts only to the end of its own animation.
            GifDrawable gifDrawable = (GifDrawable) view.getDrawable();
            gifDrawable.i(1);
            gifDrawable.a(new AnimationListener() {
                @Override
                public void onAnimationCompleted(int loopNumber) {
                    // position is fixed per page: 0 advances the pager, any other page enters the
                    // main screen only while it is the current page.
                    if (position == 0) {
                        viewPager.setCurrentItem(1);
                    } else if (viewPager.getCurrentItem() == position) {
                        enterMain();
                    }
                }
            });
            // The same view is added to the container and returned as the page key, which is why
            // isViewFromObject compares by identity and destroyItem removes that object.
            container.addView(view);
            return view;
        }
    }

    /**
     * 进入主界面
     */
    public final void enterMain() {
        // VIP users go straight to the main screen. For other users, AdConfig.source is set and
        // beforeEnterMain runs before AdHelper.launch is given the target class.
        if (UserManager.getInstance().isVip()) {
            startActivity(new Intent(this, AppMainActivity.class));
        } else {
            AdConfig.source = "AppStart";
            beforeEnterMain();
            AdHelper.launch(this, AppMainActivity.class);
        }
        // This runs on both paths, so the guide never stays below the main screen.
        finish();
    }
}
