/*
 * One-time guide overlay that points at the first of four tabs. launchIfNeeded starts it only
 * while a PreferenceStore flag is still true and clears the flag right after the start. initData
 * wires a four-page ViewPager of empty Fragments to the TabLayout and swaps in custom tab views.
 * initViews then posts the alignment step until after layout, so the arrow and tip can be placed
 * from the first tab's real screen position. Back is ignored, so the close button is the only
 * exit.
 */
package com.cydalin.drfoneapp.ui.recovery.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.toolkit.app.databinding.NewbieGuideSdcardBinding;
import com.cydalin.transmore.util.DensityUtils;
import com.cydalin.drfoneapp.R;

import app.language.Language;
import app.language.LocaleHelper;
import app.util.ErrorLogger;
import app.util3.PreferenceStore;
import com.cydalin.common.base.ui.activity.CommonBaseViewBindActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * 界面的新手引导
 */
public class NewbieGuideSdcardActivity extends CommonBaseViewBindActivity<NewbieGuideSdcardBinding> {
    /**
     * Caches fragments by page position, so getItem returns the same instance for a position.
     */
    public final Map<Integer, Fragment> fragments = new HashMap<>();
    /**
     * Screen x of the first tab's custom view, stored by alignGuideToFirstTab before
     * positionGuideViews uses it.
     */
    public int tabX;

    /**
     * 如果需要显示引导，启动新手引导界面
     * @param context Context
     */
    public static void launchIfNeeded(Context context) {
        // The flag defaults to true, so on a fresh install the guide is shown the first time.
        if (!PreferenceStore.getInstance().getBoolean("RecoveryHomeNewbieGuideActivity", true)) {
            return;
        }

        Intent intent = new Intent(context, NewbieGuideSdcardActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
        // The flag is cleared right after the start, so the guide is shown at most once even if it
        // is never closed.
        PreferenceStore.getInstance().putBoolean("RecoveryHomeNewbieGuideActivity", false);
    }

    /**
     * 退出按钮点击回调，关闭页面
     */
    private void onCloseClick(View v) {
        finish();
    }

    @Override
    public void onBackPressed() {
        // cancel back
    }

    @Override
    public void initBinding() {
        binding = NewbieGuideSdcardBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initListeners() {
        binding.closeButton.setOnClickListener(this::onCloseClick);
    }

    @Override
    public void initViews() {
        try {
            // post defers the work until the tab layout has been laid out; before that, the screen
            // location and measured widths are still 0.
            binding.tabLayout.post(this::alignGuideToFirstTab);
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }

    @Override
    public void initData() {
        // 创建幻灯片切换页适配器
        binding.viewPager.setAdapter(new GuidePagerAdapter(getSupportFragmentManager()));
        binding.viewPager.setCurrentItem(0);
        // A limit of 4 keeps every page of the four-page adapter alive.
        binding.viewPager.setOffscreenPageLimit(4);

        // 关联页签与幻灯片切换页适配器
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        setupTabs(getLayoutInflater());
    }

    /**
     * 动态配置页签元素，包括：标题、指示图标
     * @param inflater LayoutInflater
     */
    public final void setupTabs(LayoutInflater inflater) {
        // Only tab 0 gets a title, and createTabView gives an icon only to position 0, so the
        // other three tabs stay blank.
        for (int i = 0; i < 4; ++i) {
            String text = "";
            if (i == 0) {
                text = getString(R.string.newbie_guide_home_tab);
            }
            View view = createTabView(inflater, text, i);
            Objects.requireNonNull(binding.tabLayout.getTabAt(i)).view.setBackgroundColor(Color.TRANSPARENT);
            Objects.requireNonNull(binding.tabLayout.getTabAt(i)).setCustomView(view);
        }
    }

    /**
     * 根据页签调整引导视图的位置
     * @param tabView 页签视图
     */
    public final void positionGuideViews(View tabView) {
        if (LocaleHelper.isLanguageSelected(this, Language.Modern_Standard_Arabic)) {
            tabView.setBackgroundResource(2131231086);
            // Centres the arrow under the tab. Shift binds looser than minus, so this is tabX +
            // ((tabWidth - arrowWidth) / 2); with tabX 40, tab 200 and arrow 40, x = 40 + 80 =
            // 120. Both Y moves add to the current Y, so each call shifts the views further down.
            binding.guideArrow.setX(tabX + (tabView.getMeasuredWidth() - binding.guideArrow.getMeasuredWidth() >> 1));
            binding.guideArrow.setY(binding.guideArrow.getY() + DensityUtils.dp2px(this, 10));
            binding.guideTip.setY(binding.guideTip.getY() + DensityUtils.dp2px(this, 13));
        } else {
            // Same placement as the Arabic branch, except that the tip here is also moved to 5dp
            // right of tabX.
            tabView.setBackgroundResource(2131231086);
            binding.guideArrow.setX(tabX + (tabView.getMeasuredWidth() - binding.guideArrow.getMeasuredWidth() >> 1));
            binding.guideArrow.setY(binding.guideArrow.getY() + DensityUtils.dp2px(this, 10));
            binding.guideTip.setY(binding.guideTip.getY() + DensityUtils.dp2px(this, 13));
            binding.guideTip.setX(tabX + DensityUtils.dp2px(this, 5));
        }
    }

    /**
     * 将引导视图对齐到第一个页签
     */
    private void alignGuideToFirstTab() {
        try {
            TabLayout.Tab tab = binding.tabLayout.getTabAt(0);
            if (tab == null) {
                return;
            }
            View v = tab.getCustomView();
            int[] dsp = new int[2];
            // getLocationOnScreen fills x into index 0 and y into index 1; only x is kept.
            v.getLocationOnScreen(dsp);
            tabX = dsp[0];
            positionGuideViews(v);
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }

    /**
     * 创建页签的自定义视图
     * @param inflater LayoutInflater
     * @param text 页签标题
     * @param position 页签位置，从第一页开始
     * @return 页签视图
     */
    public final View createTabView(LayoutInflater inflater, String text, int position) {
        View v = inflater.inflate(2131558798, binding.tabLayout, false);
        TextView label = v.findViewById(2131364165);
        ImageView image = v.findViewById(2131362802);
        label.setText(text);
        image.setImageDrawable(position == 0 ? getDrawable(2131232564) : null);
        return v;
    }

    public class GuidePagerAdapter extends FragmentPagerAdapter {

        public GuidePagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            if (fragments.containsKey(position)) {
                return Objects.requireNonNull(fragments.get(position));
            }

            Fragment fragment = new Fragment();

            fragments.put(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return 4;
        }
    }
}
