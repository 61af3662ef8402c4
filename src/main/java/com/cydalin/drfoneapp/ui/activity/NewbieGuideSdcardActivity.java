/*
 * Guide screen shown once, with a tabbed pager whose adapter is built over the TabItem enum.
 * initData sets up the adapter and links the TabLayout to the pager, and only then replaces each
 * tab with a custom title-and-icon view. initViews waits until the tab layout is laid out before
 * placing the indicator and arrow over the first tab. launchIfFirstRun opens the screen while a
 * stored flag allows it, and back presses are ignored so only the close button leaves.
 */
package com.cydalin.drfoneapp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.base.pager.EnumFragmentPagerAdapter;
import app.binding2.NewbieGuideSdcardBinding;
import app.language.AppLanguage;
import app.language.LocaleManager;
import app.uripermission.AppHolder;
import app.util3.CrashUtils;
import app.util3.PreferenceStore;
import app.util3.ResourceStrings;

import com.google.android.material.tabs.TabLayout;
import com.cydalin.common.base.ui.activity.CommonBaseViewBindActivity;

public class NewbieGuideSdcardActivity extends CommonBaseViewBindActivity<NewbieGuideSdcardBinding> {

    public TabPagerAdapter pagerAdapter;

    /**
     * Screen x of the first tab's custom view. positionTabIndicator sets it before positionArrow
     * reads it.
     */
    public int tabX;

    @Override
    public void initBinding() {
        binding = NewbieGuideSdcardBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData() {
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        binding.viewPager.setAdapter(pagerAdapter);
        binding.viewPager.setCurrentItem(0);
        // A limit of 4 keeps up to four pages on each side of the current one alive instead of
        // recreating them on swipe.
        binding.viewPager.setOffscreenPageLimit(4);
        // setupWithViewPager creates the tabs from the adapter, so setupTabs must come after it or
        // getTabAt will find no tabs.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        setupTabs(getLayoutInflater());
    }

    @Override
    public void initListeners() {
        binding.closeButton.setOnClickListener(this::onCloseClicked);
    }

    @Override
    public void initViews() {
        try {
            // Posted so that it runs after layout, when screen locations and measured widths are
            // known. Exceptions are reported through CrashUtils instead of crashing.
            binding.tabLayout.post(this::positionTabIndicator);
        } catch (Exception e) {
            CrashUtils.reportCrash(e);
        }
    }

    /**
     * Back does nothing here; only the close button finishes this screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onDestroy() {
        pagerAdapter = null;
        if (binding != null) {
            binding.viewPager.setAdapter(null);
        }
        super.onDestroy();
    }

    /**
     * Shows the guide only while the stored flag is true; the flag reads as true when it has never
     * been set. It writes false right after starting the guide, so later calls do nothing.
     */
    public static void launchIfFirstRun(Context context) {
        if (PreferenceStore.getInstance(context).getBoolean("RecoveryHomeNewbieGuideActivity", Boolean.TRUE)) {
            Intent intent = new Intent(context, NewbieGuideSdcardActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            context.startActivity(intent);
            PreferenceStore.getInstance(context).putBoolean("RecoveryHomeNewbieGuideActivity", Boolean.FALSE);
        }
    }

    public final View createTabView(LayoutInflater inflater, String title, Drawable icon) {
        View view = inflater.inflate(2131558647, binding.tabLayout, false);
        TextView titleView = view.findViewById(2131363259);
        ImageView iconView = view.findViewById(2131362418);
        titleView.setText(title);
        iconView.setImageDrawable(icon);
        return view;
    }

    public final void setupTabs(LayoutInflater inflater) {
        // Tab index i is matched to the enum constant with ordinal i, and a missing tab is
        // skipped. Each tab's own view is made transparent so that only the custom view's look
        // shows.
        TabItem[] tabItems = TabItem.values();
        for (int i = 0; i < tabItems.length; i++) {
            View view = createTabView(inflater, TabItem.getTitle(tabItems[i]), TabItem.getIcon(tabItems[i]));
            TabLayout.Tab tab = binding.tabLayout.getTabAt(i);
            if (tab != null) {
                tab.view.setBackgroundColor(Color.TRANSPARENT);
                tab.setCustomView(view);
            }
        }
    }

    private void onCloseClicked(View view) {
        finish();
    }

    /**
     * Only the first tab is measured, so the indicator and arrow always point at that tab.
     */
    private void positionTabIndicator() {
        try {
            TabLayout.Tab tab = binding.tabLayout.getTabAt(0);
            if (tab == null) {
                return;
            }
            View view = tab.getCustomView();
            int[] locations = new int[2];
            view.getLocationOnScreen(locations);
            tabX = locations[0];
            positionArrow(view);
        } catch (Exception e) {
            CrashUtils.reportCrash(e);
        }
    }

    public final void positionArrow(View view) {
        // The indicator is centred on the tab at tabX + ((tab width - indicator width) >> 1),
        // because minus binds tighter than the shift. For example, tabX 40 with a 200 px tab and a
        // 120 px indicator gives 40 + 40 = 80. The Y moves add 10 dp and 13 dp to the current
        // positions, so each call shifts further. For Modern Standard Arabic the arrow keeps its
        // layout X; otherwise it is placed 5 dp to the right of tabX.
        if (LocaleManager.isLanguageSelected(this, AppLanguage.Modern_Standard_Arabic)) {
            view.setBackgroundResource(2131230961);
            binding.indicator.setX(tabX + (view.getMeasuredWidth() - binding.indicator.getMeasuredWidth() >> 1));
            binding.indicator.setY(binding.indicator.getY() + AppHolder.dp2px(10));
            binding.arrow.setY(binding.arrow.getY() + AppHolder.dp2px(13));
        } else {
            view.setBackgroundResource(2131230961);
            binding.indicator.setX(tabX + (view.getMeasuredWidth() - binding.indicator.getMeasuredWidth() >> 1));
            binding.indicator.setY(binding.indicator.getY() + AppHolder.dp2px(10));
            binding.arrow.setY(binding.arrow.getY() + AppHolder.dp2px(13));
            binding.arrow.setX(tabX + AppHolder.dp2px(5));
        }
    }

    public static class TabPagerAdapter extends EnumFragmentPagerAdapter<TabItem, Fragment> {

        public TabPagerAdapter(FragmentManager manager) {
            super(manager, TabItem.class);
        }

        @Override
        public Fragment createFragment(TabItem file) {
            // Every page is a plain, empty Fragment, whatever the item.
            Fragment fragment = new Fragment();
            return fragment;
        }
    }

    /**
     * Only Fragment1 has a title and an icon, which are looked up when the enum is first used. The
     * other constants get an empty title and a null icon.
     */
    public enum TabItem {
        Fragment1(2132018005, 2131231761),
        Fragment2,
        Fragment3,
        Fragment4,
        ;

        public final String title;
        public final Drawable icon;

        TabItem() {
            this.title = "";
            this.icon = null;
        }

        TabItem(int text, int icon) {
            this.title = ResourceStrings.getString(text);
            this.icon = ResourceStrings.getDrawable(icon);
        }

        public static String getTitle(TabItem item) {
            return item.title;
        }

        public static Drawable getIcon(TabItem item) {
            return item.icon;
        }
    }
}
