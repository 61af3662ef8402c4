/*
 * Hosts the three onboarding pages in a ViewPager. initData3 first builds three GuideFragments,
 * each given its index as the "channel_position" argument. It then attaches them through a
 * FragmentListPagerAdapter, registers a listener that records the selected page, and opens the
 * recorded page.
 */
package com.cydalin.transmore.ui.guide;

import android.os.Bundle;
import android.os.Handler;

import androidx.viewpager.widget.ViewPager;

import com.cydalin.transmore.R;
import com.cydalin.transmore.ui.base.BaseActivity;
import com.cydalin.transmore.ui.base.BaseFragment;
import com.cydalin.transmore.ui.base.FragmentListPagerAdapter;

import handler.HandlerProvider;

import java.util.ArrayList;
import java.util.List;

public class TransMoreGuideActivity extends BaseActivity {
  public ViewPager guidePager;
  private final List<BaseFragment> mFragmentList = new ArrayList<>();
  /**
   * Last selected page index, updated by the page change listener; starts at 0.
   */
  private int currentPosition = 0;

  @Override
  public int getLayoutId() {
    return R.layout.activity_guide;
  }

  @Override
  public void onContentViewSet() {
    guidePager = findViewById(R.id.guide_pager);
  }

  @Override
  public Handler getHandler() {
    return HandlerProvider.create(this);
  }

  @Override
  public void initData3() {
    initFragments();
    setViewPager();
  }

  @Override
  public void initViews() {
  }

  @Override
  public void initListeners() {
  }

  @Override
  public void loadData() {
  }

  public final GuideFragment createFragment(int position) {
    GuideFragment fragment = new GuideFragment();
    Bundle args = new Bundle();
    args.putInt("channel_position", position);
    fragment.setArguments(args);
    return fragment;
  }

  public final void initFragments() {
    // Clearing first keeps repeated calls from adding a second set of pages.
    mFragmentList.clear();
    // Index i becomes both the pager position and the page the fragment shows, so fragment 0 shows
    // the first guide layout.
    for (int i = 0; i < 3; i++) {
      GuideFragment fragment = createFragment(i);
      mFragmentList.add(fragment);
    }
  }

  public final void setPageChangeListener() {
    guidePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset,
          int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
       currentPosition = position;
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    });
  }

  public final int getCurrentViewPagerPosition() {
    // Returns currentPosition when it is 0, 1 or 2, and 0 otherwise; for example 2 gives 2 and 5
    // gives 0.
    int position = 0;
    for (int i = 0; i < 3; i++) {
       if(currentPosition == i){
         position = i;
       }
    }
    return position;
  }

  public final void setViewPager() {
    FragmentListPagerAdapter mAdapter = new FragmentListPagerAdapter(
        getSupportFragmentManager(), mFragmentList);
    guidePager.setAdapter(mAdapter);
    setPageChangeListener();
    int mCurrentViewPagerPosition = getCurrentViewPagerPosition();
    // Passing false jumps straight to the page without the scroll animation.
    guidePager.setCurrentItem(mCurrentViewPagerPosition, false);
    // A limit of 3 covers every page, so all three fragments stay created while swiping.
    guidePager.setOffscreenPageLimit(3);
  }
}
