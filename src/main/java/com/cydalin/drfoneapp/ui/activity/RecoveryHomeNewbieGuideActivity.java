/*
 * Shows a guide overlay once. It copies the main screen's four-tab bar, labels and decorates only
 * the first tab, and points an arrow and text at that tab. The ViewPager holds blank fragments
 * only so that TabLayout builds four tabs from the same item layout as the main screen. After
 * layout, the screen X of the first tab sets the arrow and content position. showOnce reads a
 * stored flag (default true), starts the screen without animation and then stores false; since
 * back presses are ignored, only the close button finishes it.
 */
package com.cydalin.drfoneapp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.cydalin.common.language.Language;
import com.cydalin.common.language.LocaleManager;
import com.cydalin.drfoneapp.DFBaseViewBindActivity;
import com.cydalin.drfoneapp.R;
import com.cydalin.drfoneapp.databinding.GuideBinding;
import com.cydalin.transmore.util.DensityUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import app.util.SpHelper;

/**
 * 恢复首页新手引导页
 */
public class RecoveryHomeNewbieGuideActivity extends DFBaseViewBindActivity<GuideBinding> {
    private final Map<Integer, Fragment> fragmentCache = new HashMap<>();
    /**
     * Screen X of tab 0's custom view, measured in a posted task after layout; it is 0 until then.
     */
    private int arrowOriginX;

    private void positionArrow(@NonNull View tabView) {
        if (LocaleManager.isLanguageSelected(this, Language.Modern_Standard_Arabic)) {
            tabView.setBackgroundResource(R.drawable.recovery_shape_guide_bubble);
            // Centres the arrow under the tab: for a 200 px tab and a 40 px arrow, (200 - 40) >> 1
            // = 80, so X = arrowOriginX + 80; the Y shifts add to the current positions, so each
            // further call would move the views again.
            binding.guideArrow.setX(arrowOriginX + ((tabView.getMeasuredWidth() - binding.guideArrow.getMeasuredWidth()) >> 1));
            binding.guideArrow.setY(binding.guideArrow.getY() + DensityUtils.dp2px(this, 10));
            binding.guideContent.setY(binding.guideContent.getY() + DensityUtils.dp2px(this, 13));
        } else {
            tabView.setBackgroundResource(R.drawable.recovery_shape_guide_bubble);
            binding.guideArrow.setX(arrowOriginX + ((tabView.getMeasuredWidth() - binding.guideArrow.getMeasuredWidth()) >> 1));
            binding.guideArrow.setY(binding.guideArrow.getY() + DensityUtils.dp2px(this, 10));
            binding.guideContent.setY(binding.guideContent.getY() + DensityUtils.dp2px(this, 13));
            // Only this branch moves the content horizontally, to the tab's left edge plus 5 dp;
            // in the Arabic branch the content keeps its laid-out X.
            binding.guideContent.setX(arrowOriginX + DensityUtils.dp2px(this, 5));
        }
    }

    // region 初始化

    @Override
    protected void initData() {
        binding.viewPager.setAdapter(new GuidePagerAdapter(getSupportFragmentManager()));
        binding.viewPager.setCurrentItem(0);
        // Keeps all four blank pages attached.
        binding.viewPager.setOffscreenPageLimit(4);
        binding.tabLayout.setupWithViewPager(binding.viewPager);

        LayoutInflater inflater = getLayoutInflater();
        setupTabs(inflater);
    }

    @Override
    protected void initListeners() {
        binding.closeButton.setOnClickListener(v -> {
            finish();
        });
    }

    @Override
    protected void initViews() {

        // Posted so the tab has been laid out and its screen location and measured width are
        // valid; the task stops if tab 0 is missing.
        binding.tabLayout.post(() -> {
            TabLayout.Tab first = binding.tabLayout.getTabAt(0);
            if (first == null)
                return;
            View tabView = first.getCustomView();
            int[] location = new int[2];
            tabView.getLocationOnScreen(location);
            arrowOriginX = location[0];
            positionArrow(tabView);
        });

    }

    @Override
    protected void initBinding() {
        binding = GuideBinding.inflate(getLayoutInflater());
    }

    // endregion 初始化

    // region 功能

    /**
     * 引导配置（KEY）
     */
    private static final String RECOVERY_HOME_NEWBIE_GUIDE = "RecoveryHomeNewbieGuideActivity";

    /**
     * 显示引导页（仅显示一次）
     *
     * @param activity 上下文
     */
    public static void showOnce(Context activity) {
        // A missing key reads as true, so the first call shows the guide.
        if (SpHelper.getInstance(activity)
                .getBoolean(RECOVERY_HOME_NEWBIE_GUIDE, true)) {

            Intent intent = new Intent(activity, RecoveryHomeNewbieGuideActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            activity.startActivity(intent);
            // The flag is cleared as soon as the screen starts, so later calls do nothing even if
            // the guide closes early.
            SpHelper.getInstance(activity).putBoolean(RECOVERY_HOME_NEWBIE_GUIDE, false);
        }
    }

    // endregion 功能

    // region 内部控制事件

    @Override
    public void onBackPressed() {

    }

    // endregion

    // region 适配器

    /**
     * 页面数据适配器
     */
    class GuidePagerAdapter extends FragmentPagerAdapter {

        public GuidePagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            if (fragmentCache.containsKey(position)) {
                return Objects.requireNonNull(fragmentCache.get(position));
            }
            Fragment fragment;
            switch (position) {
                case 0:
                default:
                    // Every position gets an empty Fragment, since the pages exist only to produce
                    // tabs.
                    fragment = new Fragment();
                    break;
            }

            fragmentCache.put(position, fragment);
            return fragment;
        }


        @Override
        public int getCount() {
            // Four pages so the tab bar lines up with the main screen's four tabs.
            return 4;
        }
    }

    // endregion 适配器

    // region tab

    /**
     * 布局 Tab
     */
    private void setupTabs(@NonNull LayoutInflater inflater) {
        for (int i = 0; i < 4; i++) {
            // Only tab 0 gets a title; the others stay empty but keep their width.
            View tabView = createTabView(inflater, i == 0 ? getString(R.string.home_page_hi_newbie) : "", i);
            // Colour 0 makes the default tab background transparent, as on the main screen.
            Objects.requireNonNull(binding.tabLayout.getTabAt(i)).view.setBackgroundColor(0);
            Objects.requireNonNull(binding.tabLayout.getTabAt(i)).setCustomView(tabView);
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private View createTabView(@NonNull LayoutInflater inflater, String title, int index) {
        View tabView = inflater.inflate(R.layout.drfone_tab_item, binding.tabLayout, false);
        TextView titleTV = tabView.findViewById(R.id.title);
        ImageView iconImg = tabView.findViewById(R.id.icon);

        titleTV.setText(title);
        // Only tab 0 shows the newbie home icon, and the other tabs have no image.
        iconImg.setImageDrawable(index == 0 ? getDrawable(R.drawable.homepage_tabbar_icon_home01) : null);

        return tabView;
    }

    // endregion tab
}
