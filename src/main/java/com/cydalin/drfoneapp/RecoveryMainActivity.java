/*
 * Runs the app's main screen, a four-page ViewPager linked to a TabLayout with custom tab views
 * for the home, recycle-bin, messages and history pages. Each page is created once and kept in
 * fragmentCache by position, through both getItem and instantiateItem, so the tab listener and
 * refreshRecycleBinFragment can reach the live instances. The home page receives a callback that
 * changes the first tab's icon and title and may open the newbie guide, plus a hook that reloads
 * the recycle-bin page after a scan. On resume, and every 25 minutes through a self-reposting
 * Handler, the screen rechecks login, and on resume it also resets the avatar icon and stored
 * purchase state. As a UriPickerHost it launches picker intents and hands their results to the
 * single listener last registered.
 */
package com.cydalin.drfoneapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.cydalin.common.account.AccountManager;
import com.cydalin.common.bean.UserInfoBean;
import com.cydalin.common.manager.CommonManager;
import com.cydalin.drfoneapp.room.FeedbackDatabase;
import com.cydalin.drfoneapp.ui.activity.RecoveryHomeNewbieGuideActivity;
import com.cydalin.telberel.ui.activity.TelbeRelMainActivity;
import com.cydalin.drfoneapp.ui.user.UserCenterActivity;
import com.cydalin.transmore.ui.TransferHomeActivity;
import com.cydalin.cydalor.MainFragment;
import com.cydalin.cydalor.NotifyHandler;
import com.cydalin.cydalor.notify.fragment.NotifyStateHolder;

import app.analytics.purchase.SensorsTracker;
import app.callback.ResultCallback;
import app.deleted.AppRegistry;
import app.recovery.scan.ui.RecoveryHomeFragment;
import app.recyclebin.ui.RecycleBinFragment;
import app.ui.binding.MainTabsBinding;
import app.uripermission.OnResultListener;
import app.uripermission.UriPickerHost;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Drfone App 主界面
 */
public class RecoveryMainActivity extends DFBaseViewBindActivity<MainTabsBinding> implements UriPickerHost {
    /**
     * Pages keyed by tab position 0 to 3, filled by getItem and overwritten by instantiateItem, so
     * each entry is the fragment the pager actually shows.
     */
    private final Map<Integer, Fragment> fragmentCache = new HashMap<>();
    private TabLayout.OnTabSelectedListener tabListener;
    /**
     * Only one listener is kept, and each setResultCallback call replaces the previous one; while
     * it is null, picker results are dropped.
     */
    private OnResultListener resultCallback = null;
    private Handler loginRefreshHandler;
    /**
     * Registered in a field initialiser because the AndroidX API requires registration before the
     * activity reaches the STARTED state.
     */
    private final ActivityResultLauncher<Intent> resultLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    result -> {
                        if (resultCallback != null) {
                            resultCallback.onActivityResult(result.getResultCode(), result.getData());
                        }
                    });
    /**
     * Read in onTabSelected to know when the user is leaving tab 0, so its special look can be
     * reset.
     */
    private int lastTabPosition = 0; // 最后选中的tab的位置
    /**
     * Last state reported by the home callback, reapplied to tab 0 whenever that tab is selected
     * again.
     */
    private boolean newbieVisible = false; // 是否展示新手引导

    /**
     * 首页状态回调：切换首个Tab的样式，并按需显示新手引导
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private ResultCallback<Boolean> setSecureWindowFlag() {
        return (ResultCallback<Boolean>) isProgress -> {
            // The callback can arrive when no binding exists yet, and then it is ignored.
            if (binding == null) {
                return;
            }
            // Posted to the tab layout so the change runs on its UI thread; the state is taken
            // only while page 0 is current, so reports made while another tab is shown are
            // ignored.
            binding.tabLayout.post(
                    () -> {
                        try {
                            if (binding.viewPager.getCurrentItem() == 0) {
                                newbieVisible = isProgress;
                                updateFirstTabIcon(isProgress, true);
                                // Ten-second throttle: lastGuideShownTime starts at 0, so the
                                // first true report passes, and a second true report within 10000
                                // ms is skipped; showOnce adds its own stored once-only flag.
                                if (isProgress && System.currentTimeMillis() - lastGuideShownTime > 10 * 1000) {
                                    lastGuideShownTime = System.currentTimeMillis();
                                    RecoveryHomeNewbieGuideActivity.showOnce(activity); // 显示新手引导
                                }
                            }
                        } catch (Throwable ignore) {
                        }
                    });
        };
    }

    /**
     * Stays 0 until the first guide attempt, so the first check always passes.
     */
    private long lastGuideShownTime;

    /**
     * 获取 Tab 选择监听
     */
    private TabLayout.OnTabSelectedListener getTabListener() {
        // Built lazily and cached, so the same listener instance is returned on every call.
        if (tabListener == null) {
            tabListener = new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                    // Tapping the already-selected home tab scrolls the home page back, provided
                    // it has been created.
                    if (tab.getPosition() == 0 && fragmentCache.size() > 0) {
                        Fragment fragment = fragmentCache.get(0);
                        if (fragment instanceof RecoveryHomeFragment) {
                            ((RecoveryHomeFragment) fragment).resetScrollPosition();
                        }
                    }
                }

                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    updateTabView(tab, true);
                    int position = tab.getPosition();
                    // Selecting the messages page selects its initial inner tab in a posted task,
                    // swallows any error from it, and records an analytics event.
                    if (position == 2) {
                        binding.tabLayout.post(() -> {
                            try {
                                NotifyStateHolder.getInstance().getFragment().selectInitialTab();
                            } catch (Throwable ignore) {
                            }
                        });
                        SensorsTracker.trackEvent("ClickApps");
                    } else if (position == 0) {
                        updateFirstTabIcon(newbieVisible, true);
                    }
                    // Runs whenever the previous position was 0, after the branch above, and
                    // resets tab 0 to the plain home icon and title in the unselected style.
                    if (lastTabPosition == 0) {
                        updateFirstTabIcon(false, false);
                    }
                    // Stored last, so the check above still sees the position that was left.
                    lastTabPosition = position;
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    updateTabView(tab, false);
                }
            };
        }
        return tabListener;
    }

    /**
     * 布局 Tab
     */
    private void setupTabs() {
        LayoutInflater inflater = getLayoutInflater();
        // Four tabs to match getCount; any index past 3 would get an empty title.
        for (int i = 0; i < 4; i++) {
            View tabView = createTabView(inflater, i == 0 ? getResources().getString(R.string.home)
                    : i == 1 ? getResources().getString(R.string.homePage_Tools)
                    : i == 2 ? getResources().getString(R.string.tab_welcome)
                    : i == 3 ? getResources().getString(R.string.recoveryHistory) : "", i);
            // Tabs exist only after setupWithViewPager, so this must run after it; colour 0 makes
            // the default tab background transparent.
            Objects.requireNonNull(binding.tabLayout.getTabAt(i)).view.setBackgroundColor(0);
            Objects.requireNonNull(binding.tabLayout.getTabAt(i)).setCustomView(tabView);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void initListeners() {
        binding.icon.setOnClickListener(v -> launchActivity(UserCenterActivity.class));
    }

    @Override
    protected void initViews() {
        // The order matters: setupWithViewPager creates one tab per adapter page, custom views are
        // attached next, and the listener is added before select so that it styles tab 0.
        binding.viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager()));
        binding.viewPager.setCurrentItem(0);
        // With four pages, a limit of 4 keeps every page attached, so cached fragments stay live.
        binding.viewPager.setOffscreenPageLimit(4);
        binding.tabLayout.setupWithViewPager(binding.viewPager);

        setupTabs();
        binding.tabLayout.addOnTabSelectedListener(getTabListener());
        Objects.requireNonNull(binding.tabLayout.getTabAt(0)).select();
        // -1 is not 1, so this call clears the stored purchase value unless the user is a
        // subscriber.
        refreshVipState(-1);
        CommonManager.getInstance(getApplicationContext()).init();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("RecoveryMainActivity", "onActivityResult(" + requestCode + "," + resultCode + "," + data);

        // Handles request codes 10004, 10005 and 10006; any other code only reaches super.
        switch (requestCode) {
            case 10004:
                UserInfoBean userInfoBean = AccountManager.getInstance(DrfoneApplication.getAppContext()).getCurrentUserInfo();
                //重新获取同步状态
                refreshVipState(-1);
                if (userInfoBean != null) {
                    // Opens the transfer screen only when an account is signed in after the
                    // request returns.
                    startActivity(new Intent(DrfoneApplication.getAppContext(), TransferHomeActivity.class));
                }
                break;
            case 10005:
                int type = getIntent().getIntExtra("UserInfoBean", -1);
                refreshVipState(type);
                break;
            case 10006:
                // Opens the other module's screen only when the launched screen returned
                // RESULT_OK.
                if (resultCode == Activity.RESULT_OK) {
                    TelbeRelMainActivity.start(RecoveryMainActivity.this);
                }
                break;
            default:
                break;
        }
        // super is called last, so requests started by fragments are still dispatched to them.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // After a configuration change or a process restore the fragment manager rebuilds the
        // pages itself, not through getItem: the home page gets this screen's callbacks again and
        // the messages page is the one its holder hands out.
        getSupportFragmentManager().setFragmentFactory(new FragmentFactory() {
            @NonNull
            @Override
            public Fragment instantiate(@NonNull ClassLoader classLoader, @NonNull String className) {
                // The home page gets the same two callbacks as in getItem.
                if (RecoveryHomeFragment.class.getName().equals(className)) {
                    return new RecoveryHomeFragment(setSecureWindowFlag(), reload -> refreshRecycleBinFragment());
                }
                if (MainFragment.class.getName().equals(className)) {
                    // A new messages page is stored in the holder and the holder's instance is
                    // returned, so getItem and the factory hand out the same object.
                    NotifyStateHolder.getInstance().setState(new MainFragment());
                    return NotifyStateHolder.getInstance().getFragment();
                }
                return super.instantiate(classLoader, className);
            }
        });
        // The factory must be set before super.onCreate, because the fragment manager restores
        // saved fragments during that call.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        NotifyStateHolder.getInstance();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshVipState(-1);
        checkLoginStatus();
        hideKeyboard();
        FeedbackDatabase.getInstance(getApplication()).syncPending(getApplication());
    }

    @Override
    protected void onDestroy() {
        // Removes the repeating 25-minute task, so it stops posting and no longer holds this
        // activity after destroy.
        if (loginRefreshHandler != null) {
            loginRefreshHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    protected void initBinding() {
        // Library setup runs before the binding is inflated.
        org.opencv.OpenCV.initAsync(this);
        com.king.wechat.qrcode.WeChatQRCodeDetector.init(this);
        binding = MainTabsBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initData() {
        // Loads the apps the messages tab offers for capture, off the main thread.
        AppRegistry.INSTANCE.initWithCallback(null);
        // Bound to the looper of the calling thread; kept in a field so onDestroy can clear it.
        Handler handler = new Handler();
        loginRefreshHandler = handler;
        // 每25分钟执行一次
        int period = 25 * 60 * 1000;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Step: 刷新登录状态
                checkLoginStatus();
                // Reposts itself, so the first check comes one period after initData and then
                // repeats every period.
                handler.postDelayed(this, period);
            }
        }, period);
        NotifyStateHolder.getInstance().setHandler(new NotifyHandler());
    }

    /**
     * Refresh the state of VIP
     */
    private void refreshVipState(int requestCode) {
        // The avatar shows head01 when an account is signed in and head02 when not.
        UserInfoBean userInfoBean = AccountManager.getInstance(DrfoneApplication.getAppContext()).getCurrentUserInfo();
        if (userInfoBean != null) {
            binding.icon.setImageResource(R.drawable.homepage_icon_head01);
        } else {
            binding.icon.setImageResource(R.drawable.homepage_icon_head02);
        }
        // The stored purchase value is cleared unless requestCode is 1 or the user's subscriber
        // value is 1; for example refreshVipState(-1) clears it for a signed-out user but keeps it
        // for a subscriber.
        if (requestCode != 1 && (userInfoBean == null || userInfoBean.getSubscriber() != 1)) {
            AccountManager.savePurchaseSub("");
        } else {
            System.out.println();
        }
    }

    private void updateTabView(TabLayout.Tab tab, boolean selected) {
        // Both views come from the custom view made by createTabView; setting their selected flag
        // lets any selected-state resources they use switch.
        TextView titleTV = Objects.requireNonNull(tab.getCustomView()).findViewById(R.id.title);
        ImageView iconImg = tab.getCustomView().findViewById(R.id.icon);
        iconImg.setSelected(selected);
        titleTV.setSelected(selected);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private View createTabView(LayoutInflater inflater, String title, int index) {
        // attachToRoot is false because setCustomView attaches the view to its tab.
        View tabView = inflater.inflate(R.layout.drfone_tab_item, binding.tabLayout, false);
        TextView titleTV = tabView.findViewById(R.id.title);
        ImageView iconImg = tabView.findViewById(R.id.icon);

        titleTV.setText(title);
        // MARK: tabBar默认图标
        Drawable homePageTabPic = getResources().getDrawable(R.drawable.homepage_tabbar_icon_home02, null);
        if (index == 0) {
            homePageTabPic = getResources().getDrawable(R.drawable.homepage_tabbar_icon_home02, null);
        }else if (index == 1) {
            homePageTabPic = getResources().getDrawable(R.drawable.homepage_tabbar_icon_tool02, null);
        } else if (index == 2) {
            // MARK: 第三个TabBar
            homePageTabPic = getResources().getDrawable(R.drawable.homepage_tabbar_icon_app02, null);
        } else if (index == 3) {
            homePageTabPic =getResources().getDrawable(R.drawable.homepage_tabbar_icon_history02, null);
        }

        iconImg.setImageDrawable(homePageTabPic);

        return tabView;
    }

    /**
     * Reloads the recycle-bin tab, if it has been created, after files changed on the device.
     */
    public void refreshRecycleBinFragment() {
        // The recycle-bin page sits at position 1; isAdded skips a fragment that is cached but not
        // attached.
        Fragment fragment = fragmentCache.get(1);
        if (fragment instanceof RecycleBinFragment && fragment.isAdded()) {
            ((RecycleBinFragment) fragment).refreshPermissionState();
        }
    }

    @Override
    public void setResultCallback(OnResultListener resultCallback) {
        this.resultCallback = resultCallback;
    }

    @Override
    public void launchPicker(Intent intent) {
        // The result comes back through the lambda registered on resultLauncher.
        resultLauncher.launch(intent);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void updateFirstTabIcon(boolean newbieVisible, boolean mustUpdate) {
        int iconRes, textRes;
        if (newbieVisible) {
            iconRes = R.drawable.homepage_tabbar_icon_home01;
            textRes = R.string.home_page_hi_newbie;
        } else {
            iconRes = R.drawable.homepage_tabbar_icon_home02;
            textRes = R.string.home;
        }

        TabLayout.Tab tab = binding.tabLayout.getTabAt(0);
        // Returns quietly while the tabs do not exist yet.
        if (tab == null) return;

        TextView titleTV = Objects.requireNonNull(tab.getCustomView()).findViewById(R.id.title);
        ImageView iconImg = tab.getCustomView().findViewById(R.id.icon);

        titleTV.setText(textRes);
        iconImg.setImageDrawable(getDrawable(iconRes));
        updateTabView(tab, mustUpdate);
    }

    class MainPagerAdapter extends FragmentPagerAdapter {

        public MainPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Returns the cached instance, so each position keeps a single fragment.
            if (fragmentCache.containsKey(position)) {
                return Objects.requireNonNull(fragmentCache.get(position));
            }
            Fragment fragment;
            switch (position) {
                case 1:
                    // 工具栏
                    fragment = new RecycleBinFragment();
                    break;
                case 2:
                    // 第三个tab
                    fragment = NotifyStateHolder.getInstance().getFragment();
                    break;
                case 3:
                    // 扫描历史
                    fragment = RecoveryHistoryFragment.newInstance();
                    break;
                case 0:
                default:
                    // Only page 0 receives the callback that drives the newbie guide.
                    // A new scan on the home tab reloads the recycle-bin tab as well.
                    fragment = new RecoveryHomeFragment(setSecureWindowFlag(), reload -> refreshRecycleBinFragment());
                    break;
            }
            fragmentCache.put(position, fragment);
            return fragment;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // A page restored after a recreation comes back here without passing through getItem,
            // so the cache is kept to the page that is shown.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // Replaces whatever getItem cached with the fragment the manager returned, which after
            // a restore is the rebuilt instance.
            fragmentCache.put(position, fragment);
            return fragment;
        }


        @Override
        public int getCount() {
            // Must match the four tabs built in setupTabs.
            return 4;
        }
    }
}
