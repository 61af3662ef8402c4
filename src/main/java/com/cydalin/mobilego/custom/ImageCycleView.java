/*
 * Shows promotion images in a ViewPager that advances on its own every three seconds, with a row
 * of dots marking the current image. setPromotions builds one dot per promotion, installs the
 * adapter and starts the timer. autoScrollTask moves to the next page and wraps around.
 * ImageCyclePageListener updates the dots on each selection and re-arms the timer whenever the
 * pager settles, which keeps the cycle going. Touching the pager pauses the timer until the finger
 * lifts.
 */
package com.cydalin.mobilego.custom;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cydalin.mobilego.R;
import com.cydalin.mobilego.promotion.Promotion;

import java.util.ArrayList;

public class ImageCycleView extends LinearLayout {
    public ViewPager viewPager = null;
    public PromotionPagerAdapter pagerAdapter;
    public ImageView currentDot = null;
    public ImageView[] dots = null;
    /**
     * Shared by autoScrollTask, which advances it, and the page listener, which sets it to the
     * page actually selected.
     */
    public int currentPage = 0;
    public final Handler handler = new Handler();
    public Context context;
    public float density;

    public ViewGroup dotLayout;

    public ImageCycleView(Context context) {
        this(context, null);
    }

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        density = context.getResources().getDisplayMetrics().density;
        LayoutInflater.from(context).inflate(R.layout.ad_cycle_view, this);
        viewPager = findViewById(R.id.adv_pager);
        viewPager.setOnPageChangeListener(new ImageCyclePageListener());
        // Every event except ACTION_UP cancels the pending advance, so it will not jump while the
        // user drags. Lifting the finger restarts the three-second wait.
        viewPager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    startAutoScroll();
                    v.performClick();
                } else {
                    stopAutoScroll();
                }
                // Returning false leaves the event to the ViewPager, so swiping still works.
                return false;
            }
        });
        dotLayout = findViewById(R.id.viewGroup);
    }

    public final Runnable autoScrollTask = new Runnable() {
        public void run() {
            // Does nothing until setPromotions has built the dots. With 3 dots, the pages cycle 0
            // → 1 → 2 → 0.
            if (dots != null) {
                currentPage++;
                if (currentPage == dots.length) {
                    currentPage = 0;
                }
                // The next tick is scheduled once the pager is idle again
                viewPager.setCurrentItem(currentPage);
            }
        }
    };

    public void setPromotions(ArrayList<Promotion> promotions, PromotionListener listener) {
        dotLayout.removeAllViews();
        int dotCount = promotions.size();
        // Converts 10 dp and 5 dp to pixels, rounding to nearest. At density 2, that gives 20 px
        // dots with 10 px padding; at density 1.5, 15.5 becomes 15.
        int dotL = (int) (10 * density + 0.5f);
        int dotPad = (int) (5 * density + 0.5f);

        dots = new ImageView[dotCount];

        for (int i = 0; i < dotCount; i++) {
            currentDot = new ImageView(context);
            currentDot.setLayoutParams(new LinearLayout.LayoutParams(dotL, dotL));
            currentDot.setPadding(dotPad, dotPad, dotPad, dotPad);
            dots[i] = currentDot;
            if (i == 0) {
                dots[i].setBackgroundResource(R.drawable.blue_dot);
            } else {
                dots[i].setBackgroundResource(R.drawable.gray_dot);
            }
            dotLayout.addView(dots[i]);
        }

        pagerAdapter = new PromotionPagerAdapter(context, promotions, listener);
        viewPager.setAdapter(pagerAdapter);
        // Starts the first three-second countdown as soon as the images are in place.
        startAutoScroll();
    }

    /**
     * Cancels any pending run first, so only one advance is ever queued.
     */
    public final void startAutoScroll() {
        stopAutoScroll();
        handler.postDelayed(autoScrollTask, 3000);
    }

    public final void stopAutoScroll() {
        handler.removeCallbacks(autoScrollTask);
    }

    public interface PromotionListener {
        void onImageBind(String imageUrl, ImageView imageView);

        void onItemClick(int position, View view);
    }

    public final class ImageCyclePageListener implements ViewPager.OnPageChangeListener {

        public void onPageScrolled(int i, float v, int i1) {

        }

        public void onPageSelected(int i) {
            currentPage = i;
            // Marks the selected dot blue, then sets every other dot gray.
            dots[currentPage].setBackgroundResource(R.drawable.blue_dot);

            for (int j = 0; j < dots.length; j++) {
                if (i != j) {
                    dots[j].setBackgroundResource(R.drawable.gray_dot);
                }
            }
        }

        public void onPageScrollStateChanged(int i) {
            // Re-arming on idle also covers manual swipes, so the timer restarts from the page the
            // user left.
            if (i == ViewPager.SCROLL_STATE_IDLE) {
                startAutoScroll();
            }
        }
    }

    /**
     * Keeps ImageViews removed from the pager and hands them out again for later pages.
     */
    public class PromotionPagerAdapter extends PagerAdapter {
        public ArrayList<Promotion> promotions = new ArrayList<Promotion>();
        public final Context context;
        public final PromotionListener listener;
        public final ArrayList<ImageView> recycledViews;

        public PromotionPagerAdapter(Context context, ArrayList<Promotion> promotions, PromotionListener listener) {
            this.context = context;
            this.promotions = promotions;
            this.listener = listener;
            recycledViews = new ArrayList<ImageView>();
        }

        /**
         * Removed views go to the recycle list instead of being dropped.
         */
        public void destroyItem(ViewGroup container, int position, Object object) {
            ImageView imageView = (ImageView) object;
            container.removeView(imageView);
            recycledViews.add(imageView);
        }

        public int getCount() {
            return promotions.size();
        }

        /**
         * Takes the URL from the promotion at this position.
         */
        public Object instantiateItem(final ViewGroup container, final int position) {
            String imageUrl = promotions.get(position).getImage();
            ImageView imageView;
            if (recycledViews.isEmpty()) {
                imageView = new ImageView(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                imageView.setLayoutParams(layoutParams);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                // A reused view keeps the layout params and scale type it got when it was created.
                imageView = recycledViews.remove(0);
            }
            // A new click listener is set every time, so a reused view reports its current
            // position and not an old one.
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(position,v);
                }
            });
            imageView.setTag(imageUrl);
            container.addView(imageView);
            // Binding runs after the view is in the container, with its tag already set to the
            // URL.
            listener.onImageBind(imageUrl, imageView);
            return imageView;
        }

        /**
         * The page object is the ImageView itself, so identity matches view to page.
         */
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
