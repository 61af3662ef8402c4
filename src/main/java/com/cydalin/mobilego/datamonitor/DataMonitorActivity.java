/*
 * Hosts the data-usage screen. It has a two-page pager with overview and details pages and tabs
 * from TabPageIndicator. A setting button opens DataPlanActivity, and a tips overlay is shown
 * while the stored plan_start value is 0. onCreate builds the views, chooses between the overlay
 * and the setting button, and starts TrafficService. The fragments list and the
 * overviewFragment/detailsFragment fields are shared with TabPagerAdapter, which swaps in the
 * instances the pager really creates. The page listener asks the details page to refresh whenever
 * it is selected.
 */
package com.cydalin.mobilego.datamonitor;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cydalin.mobilego.BaseActivity;
import com.cydalin.mobilego.R;
import com.cydalin.mobilego.process.ui.pagerindicator.TabPageIndicator;

import app.datausage.DataHomeFragment;
import app.datausage.DataRankFragment;

import java.util.ArrayList;
import java.util.List;

public class DataMonitorActivity extends BaseActivity implements DataHomeFragment.OnFragmentInteractionListener,
    DataRankFragment.OnFragmentInteractionListener, View.OnClickListener, View.OnTouchListener {

  public final String tag = "DataMonitorActivity";
  public final int planRequestCode = 0x123;
  public final boolean tipsShown = false;
  public List<Fragment> fragments;
  public ViewPager pager;
  public TabPageIndicator tabIndicator;
  public DataHomeFragment overviewFragment;
  public DataRankFragment detailsFragment;
  public FragmentPagerAdapter pagerAdapter;
  public RelativeLayout tipsLayout;
  public ImageView settingButton;
  public FragmentManager fragmentManager;
  /**
   * Titles in page order. Their count is the adapter's page count, so it must match the fragments
   * list built in initFragments.
   */
  public static final String[] tabTitles = new String[] {
      "Overview", "Details"
  };
  public final Handler messageHandler = new Handler() {
    @Override
    public void handleMessage(final Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        default:
      }
    }
  };

  @Override
  public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    switch (requestCode) {
      case 0x123:
        break;
      default:
        break;
    }
  }

  @Override
  public void onClick(final View v) {
    int id = v.getId();
    // The setting button opens the plan screen for a result. A tap anywhere on the tips overlay
    // hides it and shows the setting button.
    if (id == R.id.iv_setting) {
      Intent intent = new Intent(DataMonitorActivity.this, DataPlanActivity.class);
      startActivityForResult(intent, planRequestCode);
    } else if (id == R.id.rl_datamonitor_tips) {
      tipsLayout.setVisibility(View.GONE);
      settingButton.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_datamonitor);
    initToolBar(this, R.string.datamonitor_title);
    // initViews must run first because the visibility code below uses the tipsLayout and
    // settingButton it looks up.
    initViews();
    // A plan_start of 0, which is also the default when the key is absent, shows the tips overlay
    // in place of the setting button.
    SharedPreferences sp = getSharedPreferences("file_phone_info", MODE_PRIVATE);
    int planStart = sp.getInt("plan_start", 0);
    if (planStart == 0) {
      tipsLayout.setVisibility(View.VISIBLE);
      settingButton.setVisibility(View.GONE);
    } else {
      tipsLayout.setVisibility(View.GONE);
      settingButton.setVisibility(View.VISIBLE);
    }

    // The service is started on each creation of this screen. A repeated startService call
    // delivers another start request to the running service rather than creating a second
    // instance.
    Intent intent = new Intent(this, TrafficService.class);
    startService(intent);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // While the tips overlay is visible, Back only hides it, and the key is not passed to the
    // superclass.
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
      if (tipsLayout.getVisibility() != View.VISIBLE) {
        return super.onKeyDown(keyCode, event);
      } else {
        tipsLayout.setVisibility(View.GONE);
        settingButton.setVisibility(View.VISIBLE);
        return false;
      }
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    // Hands pager touches to the activity's onTouchEvent. A true result there would consume them
    // before the pager could handle its own scrolling.
    return super.onTouchEvent(event);
  }

  /**
   * initFragments must run before the adapter is set, because TabPagerAdapter.getItem reads the
   * fragments list. An offscreen limit of 2 keeps both pages alive when tabs switch.
   */
  public final void initViews() {
    initFragments();
    fragmentManager = getSupportFragmentManager();

    pager = findViewById(R.id.pager);
    pager.setOnTouchListener(this);
    tabIndicator = findViewById(R.id.indicator);
    pagerAdapter = new TabPagerAdapter(fragmentManager);
    pager.setOffscreenPageLimit(2);
    pager.setAdapter(pagerAdapter);
    pager.addOnPageChangeListener(pageChangeListener);
    tabIndicator.setViewPager(pager);
    tabIndicator.setCurrentItem(0);
    settingButton = findViewById(R.id.iv_setting);
    settingButton.setOnClickListener(this);
    tipsLayout = findViewById(R.id.rl_datamonitor_tips);
    tipsLayout.setOnClickListener(this);
  }

  /**
   * The order fixes page positions: overview at 0 and details at 1. This matches tabTitles and the
   * position 1 check in the page listener.
   */
  public final void initFragments() {
    fragments = new ArrayList<>();
    overviewFragment = DataHomeFragment.getInstance();
    detailsFragment = DataRankFragment.getInstance();
    fragments.add(overviewFragment);
    fragments.add(detailsFragment);
  }

  /**
   * 页面改变监听
   */
  public final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
    @Override
    public void onPageSelected(final int position) {
      super.onPageSelected(position);
      // Position 1 is the details page. It is told to refresh on every selection, not only the
      // first.
      if (position == 1) {
        if (detailsFragment != null) {
          detailsFragment.onDataUpdated(true);
        }
      }
    }
  };

  /**
   * Adapter of the pager which holds the overview and details pages.
   */
  public class TabPagerAdapter extends FragmentPagerAdapter {

    public TabPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    /**
     * Returns from the shared list, which instantiateItem keeps in step with the fragments the
     * pager shows.
     */
    @Override public Fragment getItem(int position) {
      return fragments.get(position);
    }

    @Override public int getCount() {
      return tabTitles.length;
    }

    @Override public CharSequence getPageTitle(int position) {
      return tabTitles[position];
    }

    /**
     * Keeps fragments and the page fields pointing at the instances the pager actually shows,
     * which may be restored ones after the activity is recreated.
     */
    @Override public Object instantiateItem(ViewGroup container, int position) {
      Fragment fragment = (Fragment) super.instantiateItem(container, position);
      fragments.set(position, fragment);
      // The fields are matched by fragment type, not by position.
      if (fragment instanceof DataRankFragment) {
        detailsFragment = (DataRankFragment) fragment;
      } else if (fragment instanceof DataHomeFragment) {
        overviewFragment = (DataHomeFragment) fragment;
      }
      return fragment;
    }
  }

}
