/*
 * Shows a one-time guide screen with four tabs, where only the first tab has a label and icon.
 * After layout, it highlights the first tab and places an arrow and a tip view relative to that
 * tab's screen position. showIfFirstTime reads a preference flag that defaults to true, launches
 * the screen and then clears the flag. Back is ignored, so only the close button finishes it.
 */
package com.cydalin.drfoneapp.ui.recovery.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.q;

import com.google.android.material.tabs.TabLayout;
import com.cydalin.common.language.Language;
import com.cydalin.common.language.LanguageUtils2;
import com.cydalin.common.util.ErrorLogger;
import com.cydalin.common.util.PreferenceHelper;
import com.cydalin.drfoneapp.R;
import com.cydalin.drfoneapp.base.DFBaseViewBindActivity;
import com.cydalin.drfoneapp.binding.GuideBinding;
import com.cydalin.cydalor.base.DimensionUtils;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class RecoveryHomeNewbieGuideActivity extends DFBaseViewBindActivity<GuideBinding> {
    /**
     * Caches one Fragment per page position, so getItem hands back the same instance for a
     * position.
     */
    private final Map<Integer, Fragment> fragments = new HashMap<>();
    /**
     * Screen x of the first tab's custom view, filled in the posted runnable and read by
     * styleTabView.
     */
    private int tabOffsetX;

    @Override
    protected void initData() {
        // The tab layout is set up from the pager before setupTabs, because setupTabs calls
        // getTabAt for positions 0 to 3, which exist only once tabs are built from the adapter's
        // count of four.
        binding.viewPager.setAdapter(new TabFragmentAdapter(getSupportFragmentManager()));
        binding.viewPager.setCurrentItem(0);
        // A limit of four on each side keeps all four pages alive at once.
        binding.viewPager.setOffscreenPageLimit(4);
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        setupTabs(getLayoutInflater());
    }

    @Override
    protected void initViews() {
        try {
            // Posting defers this until layout, so getLocationOnScreen and the measured widths
            // used in styleTabView hold real values; exceptions are logged, not thrown.
            binding.tabLayout.post(() -> {
                try {
                    TabLayout.Tab tab = binding.tabLayout.getTabAt(0);
                    if (tab != null) {
                        View view = tab.getCustomView();
                        int[] location = new int[2];
                        view.getLocationOnScreen(location);
                        tabOffsetX = location[0];

                        styleTabView(view);
                    }
                } catch (Exception e) {
                    ErrorLogger.logError(e);
                }
            });
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }

    @Override
    protected void initBinding() {
        binding = GuideBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initListeners() {
        binding.closeButton.setOnClickListener(v -> finish());
    }

    /**
     * The flag is written false right after the activity starts, so every later call skips the
     * guide, however it was closed.
     */
    public static void showIfFirstTime(Context context) {
        boolean showNewbieGuide = PreferenceHelper.getInstance(context)
                .getBoolean("RecoveryHomeNewbieGuideActivity", true);
        if (showNewbieGuide) {
            Intent intent = new Intent(context, RecoveryHomeNewbieGuideActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            context.startActivity(intent);
            PreferenceHelper.getInstance(context)
                    .putBoolean("RecoveryHomeNewbieGuideActivity", false);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the guide is shown
    }

    /**
     * Replaces each tab's view with a custom layout on a transparent background; indexes 1 to 3
     * get empty text and no icon.
     */
    private void setupTabs(LayoutInflater inflater) {
        for (int index = 0; index < 4; ++index) {
            View tabView1 = createTabView(inflater, index == 0 ? getString(R.string.guide_tab_label_1) : "", index);

            Objects.requireNonNull(binding.tabLayout.getTabAt(index)).view.setBackgroundColor(0x00000000);
            Objects.requireNonNull(binding.tabLayout.getTabAt(index)).setCustomView(tabView1);
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private View createTabView(LayoutInflater inflater, String tabText, int index) {
        View layout = inflater.inflate(R.layout.tab_guide, binding.tabLayout, false);
        TextView titleText = layout.findViewById(R.id.textView);
        ImageView imageView = layout.findViewById(R.id.icon);

        titleText.setText(tabText);


        imageView.setImageDrawable(index == 0 ? getDrawable(R.drawable.ic_recovery) : null);

        return layout;
    }

    /**
     * Both branches highlight the tab and move the arrow and tip down; only the non-Arabic branch
     * also sets the tip's x position.
     */
    private void styleTabView(View tabView) {
        if (LanguageUtils2.isLanguage(this, Language.Modern_Standard_Arabic)) {

            tabView.setBackgroundResource(R.drawable.bg_guide_cur_tab);
            binding.arrowView.setX(
                    tabOffsetX + ((tabView.getMeasuredWidth() - binding.arrowView.getMeasuredWidth()) >> 1));
            binding.arrowView.setY(binding.arrowView.getY() + DimensionUtils.dpToPx(10));

            binding.tipView.setY(binding.tipView.getY() + DimensionUtils.dpToPx(13));
        } else {
            tabView.setBackgroundResource(R.drawable.bg_guide_cur_tab);
            binding.arrowView.setX(
                    tabOffsetX + ((tabView.getMeasuredWidth() - binding.arrowView.getMeasuredWidth()) >> 1));
            binding.arrowView.setY(binding.arrowView.getY() + DimensionUtils.dpToPx(10));

            binding.tipView.setY(binding.tipView.getY() + DimensionUtils.dpToPx(13));
            binding.tipView.setX(tabOffsetX + DimensionUtils.dpToPx(5));
        }
    }

    /**
     * Serves four pages, each a plain empty Fragment taken from the shared cache.
     */
    class TabFragmentAdapter extends q {

        public TabFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            final int val = position;
            if (fragments.containsKey(val)) {
                return Objects.requireNonNull(fragments.get(val));
            } else {
                Fragment fragment = new Fragment();
                fragments.put(val, fragment);
                return fragment;
            }
        }

        @Override
        public int getCount() {
            return 4;
        }
    }

}
