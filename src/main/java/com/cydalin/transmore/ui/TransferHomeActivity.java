/*
 * Hosts the main transfer screen: a four-page ViewPager (send, my link, records, profile) kept in
 * step with four tab buttons, a title bar and a close button. Checking a tab moves the pager,
 * while page swipes and bus events re-check the tabs; each show*Tab method sets the title and
 * leaves exactly one tab checked. On creation it registers for bus events, checks storage access
 * and schedules an automatic sign-in every 25 minutes. On first setup it binds the local web
 * server, checks sign-in and subscription, loads remote config and starts any pending receive
 * link.
 */
package com.cydalin.transmore.ui;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.ImmersionBar;
import com.cydalin.common.account.AccountManager;
import com.cydalin.common.bean.ConfigBean;
import com.cydalin.common.bean.LoginBean;
import com.cydalin.common.bean.UserInfoBean;
import com.cydalin.common.util.CacheUtil;
import com.cydalin.common.util.LogUtil;
import com.cydalin.common.util.analytics.AnalyticsTracker;
import com.cydalin.transmore.AppSingletonHolder;
import com.cydalin.transmore.R;
import com.cydalin.transmore.server.WebServer;
import com.cydalin.transmore.ui.base.BaseActivity;
import com.cydalin.transmore.ui.base.BaseFragment;
import com.cydalin.transmore.ui.base.FragmentListPagerAdapter;
import com.cydalin.transmore.ui.send.TransferSendFragment;
import com.cydalin.transmore.ui.user.DrFoneLoginActivity;
import com.cydalin.transmore.ui.user.PersonalActivity;
import com.cydalin.transmore.util.FragmentProvider;

import app.net.api.ActivityUtils;
import billing.core.ChannelConfig;
import billing.core.VipNavigator;
import handler.HandlerProvider;
import id.PermissionCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TransferHomeActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, ViewPager.OnPageChangeListener,
        View.OnClickListener {
    public TextView tvTitle;
    public ImageView avatarView;
    public View lineView;

    public CompoundButton sendTab;
    public CompoundButton linkTab;
    public CompoundButton profileTab;
    public CompoundButton recordTab;
    public ViewPager viewPager;
    public FragmentListPagerAdapter pagerAdapter;
    /**
     * initViews fixes the page order: index 0 send, 1 my link, 2 records, 3 personal, and the tab
     * handlers and show*Tab rely on these indices.
     */
    private final List<BaseFragment> mFragmentList = new ArrayList<>(4);
    public RelativeLayout toolbar;
    public FrameLayout profileContainer;
    public ImageView closeView;

    /**
     * Tags the login screen's result so onActivityResult re-runs checkLoginAndVip; 10002 plays the
     * same role for the all-files-access settings screen.
     */
    private final int REQUEST_CODE_LOGIN =1000;
    /**
     * The callbacks are empty. The binding matters only because BIND_AUTO_CREATE keeps WebServer
     * created while this activity stays bound.
     */
    private final ServiceConnection conn = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * Static bridge for the lambda callbacks passed to autoLogin, forwarding to the inherited
     * result handler.
     */
    public static void handleLoginResult(TransferHomeActivity activity, LoginBean bean, int responseCode){
        activity.handleAutoLoginResult(bean,responseCode);
    }

    public static void handleConfigResponse(ConfigBean configBean, int responseCode) {
        new StringBuilder().append("onResponse: responseCode--").append(responseCode).append("--configBean--")
                .append(configBean == null ? "configBean is null" : configBean.get_$PBLINK_DOWNLOAD_LIMIT146());
        // Config is cached under trans_config only on a 200 with a non-null bean; any other reply
        // leaves the cached config as it was.
        if (responseCode == 200 && configBean != null) {
            CacheUtil.put("trans_config",configBean);
        }
    }

    @Override
    public void onContentViewSet() {
        // Every other method reads these fields, so they stay null until this lookup has run.
        tvTitle = findViewById(R.id.tv_title);
        avatarView = findViewById(R.id.iv_avatar);
        lineView = findViewById(R.id.view_line);

        sendTab = findViewById(R.id.rbtn_tab_send);
        linkTab = findViewById(R.id.rbtn_tab_link);
        profileTab = findViewById(R.id.rbtn_tab_profile);
        recordTab = findViewById(R.id.rbtn_tab_record);

        viewPager = findViewById(R.id.vpContent);

        toolbar = findViewById(R.id.rl_toolbar);

        profileContainer = findViewById(R.id.fl_tab_profile);

        closeView = findViewById(R.id.iv_close);

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Only the key release is handled, so the press half of a back gesture goes through
        // unchanged.
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP){

            // On the send page, when the send fragment can go to its parent, this returns false
            // without passing the event to super, so the activity stays open; otherwise back
            // finishes the activity.
            if(viewPager.getCurrentItem() == 0 && FragmentProvider.getInstance(TransferHomeActivity.this).getTanSendFragment().canGoToParent()){
                return false;
            }else{
                finish();
            }

        }
        else if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
            return super.dispatchKeyEvent(event);
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public Handler getHandler() {
        return HandlerProvider.create(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_transfer_home;
    }

    @Override
    public void initData3() {
        try {
            // A failure to start the config load is swallowed, so the screen still opens with
            // whatever config was cached before.
            AccountManager.getInstance(this).loadConfig((bean, responseCode) -> handleConfigResponse(bean, responseCode));
        } catch (Exception e) {
            new StringBuilder().append("processLogic: Exception--").append(e.getLocalizedMessage());
        }
        try {
            // A link stored from outside the app is cleared before use, so it starts a receive
            // only once even if this runs again. It then sets page 1 without animation, marks the
            // send tab and hands the link to the receive fragment.
            if (!TextUtils.isEmpty(AppSingletonHolder.DownloadUrl)) {
                String url = AppSingletonHolder.DownloadUrl;
                AppSingletonHolder.DownloadUrl = "";
                viewPager.setCurrentItem(1, false);
                showSendTab();
                ActivityUtils.trackEvent("ReceiveModule", "Receive_LinkFrom", "AppOutside");
                FragmentProvider.getInstance(TransferHomeActivity.this).getReceiveFragment().startReceive(url, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initViews() {

        showSendTab();

        // With four pages, a limit of 4 keeps every page's fragment alive while switching tabs, so
        // their state survives.
        viewPager.setOffscreenPageLimit(4);

        mFragmentList.add(FragmentProvider.getInstance(TransferHomeActivity.this).getTanSendFragment());
        mFragmentList.add(FragmentProvider.getInstance(TransferHomeActivity.this).getMyLinkFragment());
        mFragmentList.add(FragmentProvider.getInstance(TransferHomeActivity.this).getRecordsFragment());
        mFragmentList.add(FragmentProvider.getInstance(TransferHomeActivity.this).getPersonalFragment());
        // The adapter gets the list in tab order, so pager position and mFragmentList index match.
        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), mFragmentList);
        viewPager.setAdapter(pagerAdapter);

        // 初始化状态栏
        mImmersionBar = ImmersionBar.with(this).statusBarColor(R.color.transmore_activity_backgroup)
                .flymeOSStatusBarFontColor(R.color.transmore_white_df)
                .statusBarDarkFont(false, 0.2f)
                .navigationBarColor(R.color.transmore_color_1C2031)
                .fitsSystemWindows(true)
                .statusBarColorTransform(com.cydalin.drfone.common.R.color.transparent);
        mImmersionBar.init();

        // Binding with BIND_AUTO_CREATE creates WebServer if needed; onDestroy unbinds it.
        bindService(new Intent(TransferHomeActivity.this, WebServer.class), conn, BIND_AUTO_CREATE);

        checkLoginAndVip();
    }

    @Override
    public void loadData() {
        // Under the package named here, the profile tab is hidden and a close button is shown
        // instead; any other package shows the profile tab.
        if("com.cydalin.drfoneapp".equals(getPackageName())){
            profileContainer.setVisibility(View.GONE);
            closeView.setVisibility(View.VISIBLE);
        }else{
            profileContainer.setVisibility(View.VISIBLE);
            closeView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from login repeats the check, so a sign-in done there now passes; returning
        // from the settings screen re-runs the storage check.
        if(requestCode == REQUEST_CODE_LOGIN){
            checkLoginAndVip();
        } else if(requestCode == 10002){
            checkStoragePermission();
        }
    }

    @Override
    public void initListeners() {
        sendTab.setOnCheckedChangeListener(this);
        linkTab.setOnCheckedChangeListener(this);
        recordTab.setOnCheckedChangeListener(this);
        profileTab.setOnCheckedChangeListener(this);
        viewPager.setOnPageChangeListener(this);

        avatarView.setOnClickListener(this);
        closeView.setOnClickListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the button that becomes checked acts; the unchecks done by show*Tab land here with
        // isChecked false and are ignored.
        if (isChecked) {
            int id = buttonView.getId();
            // Because show*Tab checks buttons from code, those calls also land here, moving the
            // pager and playing the animation. CompoundButton notifies only on a state change, so
            // setting a tab to the state it already has causes no further call.
            if (id == R.id.rbtn_tab_send) {
                viewPager.setCurrentItem(0, false);
                toolbar.setVisibility(View.VISIBLE);
                showSendTab();
                ImmersionBar.with(this).transparentStatusBar()
                        .transparentNavigationBar()
                        .fitsSystemWindows(true)
                        .transparentBar()
                        .init();
                AnalyticsTracker.logEvent("TransPage");
            } else if (id == R.id.rbtn_tab_link) {
                viewPager.setCurrentItem(1, false);
                toolbar.setVisibility(View.VISIBLE);
                showLinkTab();
                ImmersionBar.with(this).transparentStatusBar()
                        .transparentNavigationBar()
                        .fitsSystemWindows(true)
                        .transparentBar()
                        .init();
            } else if(id == R.id.rbtn_tab_record) {
                AnalyticsTracker.logEvent("RecordPage");
                viewPager.setCurrentItem(2, false);
                toolbar.setVisibility(View.VISIBLE);
                showRecordTab();
                ImmersionBar.with(this).transparentStatusBar()
                        .transparentNavigationBar()
                        .fitsSystemWindows(true)
                        .transparentBar()
                        .init();
            } else if(id == R.id.rbtn_tab_profile){
                AnalyticsTracker.logEvent("SettingsPage");
                viewPager.setCurrentItem(3, false);
                showProfileTab();
                // The profile page hides the toolbar and turns off fitsSystemWindows so its
                // content can draw under the transparent status bar, unlike the other three pages.
                toolbar.setVisibility(View.GONE);
                ImmersionBar.with(this).transparentStatusBar()
                        .transparentNavigationBar()
                        .fitsSystemWindows(false)
                        .transparentBar()
                        .init();
            }
            // Plays for every newly checked tab, whether it was tapped or checked from code.
            playTabAnimation(buttonView);
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Every page change, whether swiped or set by a tab, starts an automatic sign-in before
        // the tab buttons are synced.
        AccountManager.getInstance(this).autoLogin((bean, code) -> handleLoginResult(this,bean,code));
        // Syncing the buttons here covers swipes; after a tab tap, that tab is already checked and
        // fires no listener, so the tap does not loop back.
        switch (position) {
            case 0: {
                showSendTab();

                break;
            }
            case 1: {
                showLinkTab();
                break;
            }
            case 2: {
                showRecordTab();
                break;
            }
            case 3: {
                showProfileTab();
                break;
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_avatar) {
            redirect(PersonalActivity.class);
        } else if (id == R.id.iv_close) {
            // From any other page, close first returns to the send page; only from the send page
            // does it hide the keyboard and finish.
            if(null != viewPager && viewPager.getCurrentItem() != 0){
                viewPager.setCurrentItem(0);
            }else{
                hideKeyBoard();
                finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for bus events here, and onDestroy unregisters.
        EventBus.getDefault().register(this);
        checkStoragePermission();
        // The runnable re-posts itself, so auto sign-in repeats every 1,500,000 ms (25 minutes),
        // with the first run 25 minutes after creation.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                periodicRefresh(TransferHomeActivity.this);
                postDelayed(this,1500000L);//25分钟执行1次
            }
        },1500000L);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
        // Clears shared static state, including the chosen files, contacts and their total size,
        // so the next launch starts with nothing selected.
        FragmentProvider.release();
        AppSingletonHolder.clear();
        TransferSendFragment.SendInfo.files.clear();
        TransferSendFragment.SendInfo.contacts.clear();
        TransferSendFragment.SendInfo.totalsize = 0L;
        try {
            // unbindService throws when the connection is not bound, hence the catch.
            unbindService(conn);
        } catch (Exception e) {

        }
    }

    @Subscribe
    public void onEventMainThread(Integer signal) {

        new StringBuilder().append("onEventMainThread: ").append(signal);
        // Any Integer posted to the default bus lands here. Values 0 to 3 check the matching tab,
        // which moves the pager through onCheckedChanged; other values are ignored.
        switch (signal) {
            case 0:
                showSendTab();
                break;
            case 1:
                showLinkTab();
                break;
            case 2:
                showRecordTab();
                break;
            case 3:
                showProfileTab();
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a release while a view has focus hides the soft keyboard, and it then returns
        // whether the keyboard was hidden instead of passing the event to super.
        if (this.getCurrentFocus() != null) {
            //点击空白位置 隐藏软件盘
            if (event.getAction() == MotionEvent.ACTION_UP) {
                InputMethodManager InputMethodManager = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                return InputMethodManager.hideSoftInputFromWindow(
                        this.getCurrentFocus().getWindowToken(), 0);
            }
        }
        return super.onTouchEvent(event);
    }


    public void checkLoginAndVip(){
        LogUtil.log("checkLoginAndVip");
        // A non-null user with subscriber 1 passes this same activity class to redirect; a
        // signed-in user without it gets the channel set and is sent to the subscription screen.
        UserInfoBean userInfoBean = AccountManager.getInstance(this).getCurrentUserInfo();
        if(null != userInfoBean){
            if(1 == userInfoBean.getSubscriber()){

                redirect(TransferHomeActivity.class);
            }else{
                // 没有会员
                ChannelConfig.setChannel("TransMoreStart");
                VipNavigator.startVipActivityBackHome(this,true);
                // Replaces the default transition so this screen fades out as the subscription
                // screen opens.
                overridePendingTransition(0,android.R.anim.fade_out);
            }
        }else{
            LogUtil.log("checkLoginAndVip DrFoneLogin");
            // DrFone 独立入口
            boolean isDrfone = "com.cydalin.drfoneapp".equals(getPackageName());
            if(isDrfone){
                finish();
            }else{
                startActivityForResult(new Intent(TransferHomeActivity.this, DrFoneLoginActivity.class), REQUEST_CODE_LOGIN);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the foreground starts an automatic sign-in, in addition to the 25-minute
        // timer and page changes.
        autoLogin();

        Uri data = getIntent().getData();
        if(null != data) {
            new StringBuilder().append("queryString: ").append(data);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            // A link delivered to the running activity starts a receive right away, without the
            // setCurrentItem call that initData3 makes.
            Serializable downloadUrl = intent.getSerializableExtra("downloadUrl");
            if (null != downloadUrl) {
                String url = downloadUrl.toString();
                showSendTab();
                ActivityUtils.trackEvent("ReceiveModule", "Receive_LinkFrom", "AppOutside");
                FragmentProvider.getInstance(TransferHomeActivity.this).getReceiveFragment().startReceive(url, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public final void checkStoragePermission() {

        // Above Android 10 (Q), all-files access is needed first. Without it, the settings screen
        // opens with request 10002 and the check runs again on return. Once access is granted, it
        // asks for read storage.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.Q){
            if(!Environment.isExternalStorageManager()){
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                startActivityForResult(intent,10002);
            }else{
                // The callbacks are empty, so a denied permission is not acted on here.
                checkAndRequestPermissions(new PermissionCallback() {
                    @Override
                    public void permissionSuccess() {
                    }

                    @Override
                    public void permissionFail() {
                    }
                }, Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        }else{
            checkAndRequestPermissions(new PermissionCallback() {
                @Override
                public void permissionSuccess() {
                }

                @Override
                public void permissionFail() {
                }
            }, Manifest.permission.READ_EXTERNAL_STORAGE);
        }

    }

    public final void playTabAnimation(View view) {
        AnimatorSet set = new AnimatorSet();
        // Both axes scale from 1 to 1.2 and back to 1 together over 250 ms, a short pulse that
        // leaves the tab at its normal size.
        ObjectAnimator scaleXAni = ObjectAnimator.ofFloat(view, "scaleX", 1, 1.2f, 1);
        ObjectAnimator scaleYAni = ObjectAnimator.ofFloat(view, "scaleY", 1, 1.2f, 1);
        set.play(scaleXAni).with(scaleYAni);
        set.setDuration(250);
        set.start();
    }

    public final void showSendTab(){
        tvTitle.setText(getResources().getString(com.cydalin.drfone.common.R.string.transfer_not_translate));
        lineView.setVisibility(View.GONE);

        // Exactly one of the four tabs ends up checked; the unchecks reach onCheckedChanged only
        // as ignored false calls.
        sendTab.setChecked(true);
        linkTab.setChecked(false);
        profileTab.setChecked(false);
        recordTab.setChecked(false);
    }

    public final void showLinkTab(){
        tvTitle.setText(getResources().getString(com.cydalin.drfone.common.R.string.mylink_not_translate));
        lineView.setVisibility(View.GONE);

        sendTab.setChecked(false);
        linkTab.setChecked(true);
        profileTab.setChecked(false);
        recordTab.setChecked(false);
    }
    public final void showProfileTab(){
        // Shows the same title string as the link tab.
        tvTitle.setText(getResources().getString(com.cydalin.drfone.common.R.string.mylink_not_translate));
        lineView.setVisibility(View.GONE);

        sendTab.setChecked(false);
        linkTab.setChecked(false);
        profileTab.setChecked(true);
        recordTab.setChecked(false);
    }
    public final void showRecordTab(){
        tvTitle.setText(getResources().getString(com.cydalin.drfone.common.R.string.records_not_translate));
        lineView.setVisibility(View.GONE);

        sendTab.setChecked(false);
        linkTab.setChecked(false);
        profileTab.setChecked(false);
        recordTab.setChecked(true);
    }

    /**
     * Static entry used by the 25-minute timer in onCreate.
     */
    public static void periodicRefresh(TransferHomeActivity activity) {
        activity.autoLogin();
    }
}
