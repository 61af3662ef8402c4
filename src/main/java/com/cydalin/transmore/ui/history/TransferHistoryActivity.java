package com.cydalin.transmore.ui.history;

import android.content.Intent;
import android.os.Handler;
import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.cydalin.transmore.R;
import com.cydalin.transmore.helper.AppLogger;
import app.ui.list.DialogHelper;
import com.cydalin.transmore.ui.base.BaseActivity;
import com.cydalin.transmore.ui.receive.TransferReceiveFragment;

import handler.HandlerProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 发送和接收历史记录
 */
public class TransferHistoryActivity extends BaseActivity implements TabLayout.OnTabSelectedListener,
        TransferDetailFragment.TransferDetailListener, View.OnClickListener {

    /**
     * Tab 0 is Send and tab 1 is Receive; onClick and onOptionsItemSelected rely on this order.
     */
    public TabLayout tabLayout;
    private ViewPager viewPager;
    private TransferReceiveFragment mSendFragment;
    private TransferReceiveFragment mReceiveFragment;

    public DialogHelper actionDialog;


    @Override
    public Handler getHandler() {
        return HandlerProvider.create(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_transfer_history;
    }


    @Override
    public void initViews() {
        initToolBar(this, R.string.transfer_history);
        mToolbar.setNavigationIcon(R.drawable.trans_more_back);
        mToolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.transmore_dark_87_text));
        mToolbar.setOverflowIcon(getResources().getDrawable(R.drawable.more));

        viewPager = findViewById(R.id.viewpager);
        setupViewPager(viewPager);

        tabLayout = findViewById(R.id.tabs);
        // The tabs take their titles from the adapter's getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setOnTabSelectedListener(this);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(
                tabLayout));
    }

    /**
     * Fragments are kept in fields so onClick can call deleteRecords on the page currently shown.
     */
    public final void setupViewPager(ViewPager viewpager) {
        TransferPagerAdapter adapter = new TransferPagerAdapter(getSupportFragmentManager());
        // The constructor argument 0 or 1 matches the page index each fragment is added at.
        mSendFragment = new TransferReceiveFragment(0);
        mReceiveFragment = new TransferReceiveFragment(1);
        adapter.addFragment(mSendFragment, getString(R.string.transfer_send));
        adapter.addFragment(mReceiveFragment, getString(R.string.transfer_receive));
        // With two pages, a limit of 1 keeps the other page alive as well.
        viewpager.setOffscreenPageLimit(1);
        viewpager.setAdapter(adapter);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Fragments and titles sit in parallel lists; addFragment appends to both so index i in one
     * always matches index i in the other.
     */
    public static class TransferPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> mFragments = new ArrayList<>();
        private final List<String> mFragmentTitles = new ArrayList<>();

        public TransferPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment, String title) {
            mFragments.add(fragment);
            mFragmentTitles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            // A position at or beyond getCount throws IndexOutOfBoundsException.
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitles.get(position);
        }

        /**
         * Returning null means the adapter saves no fragment state of its own when the activity is
         * saved.
         */
        @Override
        public Parcelable saveState() {
            // don't save state in fragment pager adapter
            return null;
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }


    @Override
    public void initData3() {
        Intent intent = getIntent();
        // The extra key is shared with TransferDetailActivity; a missing extra gives 0, which
        // opens the Send tab, and 1 opens Receive.
        int transferType = intent.getIntExtra(
                TransferDetailActivity.BUNDLE_TRANSFER_TYPE, 0);
        viewPager.setCurrentItem(transferType);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void loadData() {
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.transfer_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Any menu item opens a fresh delete dialog, replacing the one onClick would otherwise
        // read.
        actionDialog = new DialogHelper(mContext);
        actionDialog.show(TransferHistoryActivity.this);
        // The Send tab hides the delete-files checkbox and uses its own title; the Receive tab
        // shows the checkbox.
        if (viewPager.getCurrentItem() == 0) {
            actionDialog.mDialog.findViewById(R.id.ll_check).setVisibility(View.GONE);
            ((TextView) actionDialog.mDialog.findViewById(R.id.tv_title_dialog)).setText(R.string.del_all_tip3);
        } else {
            actionDialog.mDialog.findViewById(R.id.ll_check).setVisibility(View.VISIBLE);
            ((TextView) actionDialog.mDialog.findViewById(R.id.tv_title_dialog)).setText(R.string.del_all_tip1);
        }
        return super.onOptionsItemSelected(item);

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.yes) {
            // Tapping yes before any dialog was opened is ignored.
            if (actionDialog == null || actionDialog.mDialog == null) {
                return;
            }

            // The checkbox is read even on the Send tab, where it is hidden and keeps whatever
            // state the new dialog gave it.
            boolean isFile = ((CheckBox) actionDialog.mDialog.findViewById(R.id.cb_check_dialog)).isChecked();
                AppLogger.log("item: " + viewPager.getCurrentItem());
            int transferPosition = viewPager.getCurrentItem();
            // Only positions 0 and 1 act; any other position just closes the dialog.
            if (transferPosition == 0) {
                mSendFragment.deleteRecords(isFile);
            } else if (transferPosition == 1) {
                mReceiveFragment.deleteRecords(isFile);
            }

            actionDialog.mDialog.dismiss();
        } else if (id == R.id.cancel) {
            actionDialog.mDialog.dismiss();
        }
    }
}
