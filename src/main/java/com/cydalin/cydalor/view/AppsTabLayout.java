/*
 * Two-tab header that drives and follows a ViewPager. Tab clicks restyle the tabs and move the
 * pager, and pager page changes restyle the tabs and notify tabListener. currentTab holds the last
 * selected page and is read before it is updated, so the listener can tell a reselection from a
 * change. After setTabTitles, a posted pass makes both tabs as wide as the wider one.
 */
package com.cydalin.cydalor.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewpager.widget.ViewPager;

import com.cydalin.cydalor.R;

import app.ui.binding2.ViewAppsTabLayoutBinding;

import app.ui2.ViewCallbacks;
import app.ui2.ViewInitializer;

/**
 * 显示应用类别的 Tab 布局控制器。
 */
public class AppsTabLayout extends LinearLayoutCompat implements ViewCallbacks {

    /** 视图绑定 */
    public ViewAppsTabLayoutBinding binding;

    /** 与 ViewPager 绑定的视图 */
    public ViewPager viewPager;

    /** 当前选中的 Tab 位置 */
    public int currentTab = TabType.TAB1.position;

    /** Tab 变化监听 */
    public TabChangeListener tabListener;

    public AppsTabLayout(Context context) {
        super(context);
        injectDependencies();
    }

    public AppsTabLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        injectDependencies();
    }

    public AppsTabLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        injectDependencies();
    }

    @Override
    public void initData() {
        // 无默认数据
    }

    @Override
    public void initBinding() {
        binding = ViewAppsTabLayoutBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }

    @Override
    public void initListeners() {
        // binding is dereferenced here, so initBinding must already have run.
        binding.tab1.setOnClickListener(this::onTab1Clicked);
        binding.tab2.setOnClickListener(this::onTab2Clicked);
    }

    @Override
    public void initViews() {
        // Equalizes the widths once layout has given the tabs a size.
        scheduleWidthSync();
    }

    public void injectDependencies() {
        ViewInitializer.initialize(this);
    }

    @Override
    public void onDetachedFromWindow() {
        // binding is kept so the view keeps working when it is attached again.
        super.onDetachedFromWindow();
    }

    /** 为 Tab 绑定 ViewPager。 */
    public void setupWithViewPager(ViewPager pager) {
        viewPager = pager;
        if (viewPager != null) {
            // Adopts the pager's current page, so the highlight matches before any swipe.
            currentTab = viewPager.getCurrentItem();
            applyTab(currentTab);
        }
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {
                    // 不处理
                }

                @Override
                public void onPageScrolled(int position, float offset, int offsetPixels) {
                    // 不处理
                }

                @Override
                public void onPageSelected(int position) {
                    // The notification runs before currentTab is updated, because notifyTabChanged
                    // compares the new position with the previous one.
                    notifyTabChanged(position);
                    currentTab = position;
                    applyTab(position);
                }
            });
        }
    }

    /** 设置 Tab 内容，并在需要时同步宽度。 */
    public void setTabTitles(@StringRes int tab1Text, @StringRes int tab2Text) {
        // TextView.setWidth pins both the minimum and maximum width, so the limits left by an
        // earlier equalizing pass are reset here to let each tab measure its new text.
        binding.tab1.setMinWidth(0);
        binding.tab1.setMaxWidth(Integer.MAX_VALUE);
        binding.tab2.setMinWidth(0);
        binding.tab2.setMaxWidth(Integer.MAX_VALUE);
        binding.tab1.setText(tab1Text);
        binding.tab2.setText(tab2Text);
        scheduleWidthSync();
    }

    /**
     * 根据页码应用 Tab 状态。
     */
    public final void applyTab(int tabIndex) {
        // Positions other than 0 and 1 leave the styling as it is.
        if (tabIndex == TabType.TAB1.position) {
            highlightTab1();
        } else if (tabIndex == TabType.TAB2.position) {
            highlightTab2();
        }
    }

    /** 设置 Tab 切换监听器。 */
    public void setTabListener(TabChangeListener listener) {
        this.tabListener = listener;
    }

    /** 选择第一个 Tab。 */
    public final void selectTab1() {
        highlightTab1();
        // Highlights at once, then moves the pager. When the page actually changes, the pager's
        // listener restyles again and notifies tabListener.
        setPagerTab(TabType.TAB1);
    }

    /** 选择第二个 Tab。 */
    public final void selectTab2() {
        highlightTab2();
        setPagerTab(TabType.TAB2);
    }

    /**
     * Tab 点击回调。
     */
    private void onTab1Clicked(View view) {
        selectTab1();
    }

    private void onTab2Clicked(View view) {
        selectTab2();
    }

    /**
     * 以字体颜色表示当前页面是哪个。
     */
    public final void highlightTab1() {
        styleTabs(binding.tab1, binding.tab2);
    }

    public final void highlightTab2() {
        styleTabs(binding.tab2, binding.tab1);
    }

    /** 对新选中与未选中的 Tab 设置样式。 */
    public final void styleTabs(AppCompatTextView activeTab, AppCompatTextView inactiveTab) {
        activeTab.setSelected(true);
        activeTab.setTypeface(null, Typeface.BOLD);
        activeTab.setTextColor(getColorCompat(R.color.wutsapper_wa_0095ff));
        inactiveTab.setSelected(false);
        inactiveTab.setTypeface(null, Typeface.NORMAL);
        inactiveTab.setTextColor(getColorCompat(R.color.color_8a8a94));
    }

    /** 获取指定资源 ID 的颜色。 */
    public final int getColorCompat(int resId) {
        // Reads the color from this view's resources without a theme argument.
        return getResources().getColor(resId);
    }

    /**
     * 将 ViewPager 切换到指定 Tab 页面。
     */
    public final void setPagerTab(TabType tabType) {
        if (viewPager != null) {
            viewPager.setCurrentItem(tabType.position);
        }
    }

    /** 调度宽度补齐以保持 Tab 长度一致。 */
    public final void scheduleWidthSync() {
        if (binding == null) {
            return;
        }
        // Posted so the widths are read after the pending layout pass has given them real values.
        binding.container.post(this::equalizeTabWidths);
    }

    /** 将两个 Tab 的宽度调整为相同值。 */
    private void equalizeTabWidths() {
        if (binding == null){
            return;
        }
        int width1 = binding.tab1.getWidth();
        int width2 = binding.tab2.getWidth();
        // The narrower tab takes the wider width. For example, widths of 120 and 90 pixels set
        // tab2 to 120, and equal widths change nothing.
        if (width1 > width2) {
            binding.tab2.setWidth(width1);
        } else if (width2 > width1) {
            binding.tab1.setWidth(width2);
        }
    }

    /** 当前 Tab 位置枚举。 */
    public enum TabType {
        TAB1(0),
        TAB2(1);

        public final int position;

        TabType(int position) {
            this.position = position;
        }
    }

    /** Tab 状态变化回调。 */
    public interface TabChangeListener {
        void onTabChanged(int tabIndex);

        void onTabReselected(int currentIndex);

        void onTabDeselected(int previousIndex);
    }

    /** 通知当前 Tab 状态。 */
    public final void notifyTabChanged(int tabIndex) {
        if (tabListener != null) {
            // The same position counts as a reselect. Otherwise the new tab is reported first,
            // then the old one, so moving from 0 to 1 calls onTabChanged(1) and then
            // onTabDeselected(0).
            if (tabIndex == currentTab) {
                tabListener.onTabReselected(tabIndex);
            } else {
                tabListener.onTabChanged(tabIndex);
                tabListener.onTabDeselected(currentTab);
            }
        }
    }
}
