/*
 * Shows a paged first-run guide, with one indicator dot per page except the last, and a bottom bar
 * with a done button. setupPages builds the dots and installs an adapter. The adapter inflates one
 * page per id and hands its image view to a GuideItemListener to fill. GuidePageChangeListener
 * keeps the dots and done button in step with the selected page. Selecting page index 4, or
 * tapping done, finishes the hosting GuideActivity and opens MainActivity2. For that cast, the
 * view's context must be that activity.
 */
package com.cydalin.mobilego.custom;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cydalin.mobilego.R;
import com.cydalin.mobilego.main.MainActivity2;
import com.cydalin.mobilego.process.ui.GuideActivity;

import java.util.ArrayList;

public class GuidePageView extends RelativeLayout {
    public ViewPager viewPager = null;
    public GuidePagerAdapter pagerAdapter;
    public final String[] titles = {"App Lock", "Wireless Unlimited Sharing", "Quick Toggle", ""};
    public final String[] descriptions = {"Lock and protect your Apps with only one tap", "Share files with your friend anywhere", "Control what's always within reach", ""};
    public ImageView currentDot = null;
    public ImageView[] dots = null;
    public int currentPage = 0;
    public final Handler handler = new Handler();
    public Context context;
    public float density;
    public Button doneButton;

    public ViewGroup dotLayout;
    public ViewGroup bottomLayout;

    public GuidePageView(Context context) {
        super(context);
    }

    /**
     * The layout and the pager, dot row, bottom bar and done button are looked up here. setupPages
     * and the page listener depend on them.
     */
    public GuidePageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        density = context.getResources().getDisplayMetrics().density;
        LayoutInflater.from(context).inflate(R.layout.guide_cycle_view, this);
        viewPager = findViewById(R.id.guide_pager);
        viewPager.setOnPageChangeListener(new GuidePageChangeListener());
        bottomLayout = findViewById(R.id.guide_bt_lay);
        dotLayout = findViewById(R.id.viewGroup);
        doneButton = findViewById(R.id.btn_guide_done);
    }


    /**
     * Clears old dots first, so calling this again does not pile them up. It makes one dot fewer
     * than there are pages: five ids give four dots, with the first marked as selected.
     */
    public void setupPages(int[] pageIds, GuideItemListener listener) {
        dotLayout.removeAllViews();
        int dotCount = pageIds.length - 1;

        dots = new ImageView[dotCount];

        for (int i = 0; i < dotCount; i++) {
            currentDot = new ImageView(context);
            currentDot.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            currentDot.setPadding(0, 0, 15, 0);
            dots[i] = currentDot;
            if (i == 0) {
                dots[i].setImageResource(R.drawable.guide_dot_select);
            } else {
                dots[i].setImageResource(R.drawable.guide_dot_unselect);
            }
            dotLayout.addView(dots[i]);
        }

        pagerAdapter = new GuidePagerAdapter(context, pageIds, listener);
        viewPager.setAdapter(pagerAdapter);
    }

    public final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

        public void onPageScrolled(int i, float v, int i1) {

        }

        /**
         * Dots are kept for indices below dots.length. With five pages, indices 0–3 update the
         * indicator.
         */
        public void onPageSelected(int i) {
            // Page 4 leaves the guide and opens the main screen
            if (i == 4) {
                dotLayout.setVisibility(View.INVISIBLE);
                bottomLayout.setVisibility(View.INVISIBLE);
                ((GuideActivity) context).finish();
                Intent intent = new Intent(context,MainActivity2.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
            } else {
                dotLayout.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                currentPage = i;
                // Selects the dot for this page, then sets every other dot to unselected, so
                // exactly one shows as selected.
                dots[currentPage].setImageResource(R.drawable.guide_dot_select);

                for (int j = 0; j < dots.length; j++) {
                    if (i != j) {
                        dots[j].setImageResource(R.drawable.guide_dot_unselect);
                    }
                }

                // The done handler is replaced on every selection. CLEAR_TOP with SINGLE_TOP
                // brings an existing MainActivity2 forward instead of stacking a new one.
                doneButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((GuideActivity) context).finish();
                        Intent intent = new Intent(context,MainActivity2.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        context.startActivity(intent);
                    }
                });

                // The done button appears only on index 3, which is the last dotted page when
                // there are five pages.
                if(i == 3){
                    doneButton.setVisibility(View.VISIBLE);
                }else {
                    doneButton.setVisibility(View.GONE);
                }

            }

        }

        public void onPageScrollStateChanged(int i) {

        }
    }

    /**
     * Builds each page from its id in pageIds. The page count equals the number of ids.
     */
    public class GuidePagerAdapter extends PagerAdapter {
        public final Context context;
        public final GuideItemListener listener;
        public final ArrayList<ImageView> recycledViews;
        public final int[] pageIds;

        public GuidePagerAdapter(Context context, int[] pageIds, GuideItemListener listener) {
            this.context = context;
            this.pageIds = pageIds;
            this.listener = listener;
            recycledViews = new ArrayList<ImageView>();
        }

        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        public int getCount() {
            return pageIds.length;
        }

        /**
         * Inflates a fresh page each time, without a parent, then adds it to the pager itself. The
         * click listener reports the adapter position, while binding uses the id.
         */
        public Object instantiateItem(final ViewGroup container, final int position) {
            View page = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.guide_pager_container, null);
            final ImageView ivPage = page.findViewById(R.id.iv_guide_page);

            final int id = pageIds[position];
            ivPage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onPageClick(position,v);
                }
            });
            // Tags the image with its page id, so the view carries the id it was bound to.
            ivPage.setTag(id);
            listener.onPageBind(id,ivPage);

            container.addView(page);
            return page;
        }

        /**
         * instantiateItem returns the page view itself as the key, so identity is enough here.
         */
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * onPageBind receives the page id and its image view so the caller can set the picture.
     * onPageClick receives the adapter position.
     */
    public interface GuideItemListener{
        void onPageClick(int position, View view);
        void onPageBind(int id, ImageView view);
    }
}
