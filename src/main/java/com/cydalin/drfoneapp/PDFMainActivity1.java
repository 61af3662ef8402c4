/*
 * Drives a home screen made of a drawer, which shows account and VIP status, and a set of feature
 * tiles that open other screens or a store page. Clicks from the tiles and drawer entries go
 * through one onClick switch. Tiles that need an account check the cached user info and, when none
 * is cached, start the login screen with a request code; onActivityResult uses that code to decide
 * what to open next. refreshUserState re-reads the cached account and repaints the name, avatars,
 * logout entry and VIP banner, and it runs at creation, on each resume, after logout and when
 * results return. A Handler shared by onCreate and onDestroy repeats checkLogin on a fixed
 * interval.
 */
package com.cydalin.drfoneapp;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.cydalin.common.Constants;
import com.cydalin.common.account.AccountManager;
import com.cydalin.common.bean.UserInfoBean;
import com.cydalin.common.module.app.AppModuleApplication;
import com.cydalin.common.util.Analytics;
import com.cydalin.common.util.PreferenceHelper;
import com.cydalin.drfoneapp.base.DFBaseActivity;
import com.cydalin.drfoneapp.ui.DeepRecoveryScanInfoActivity;
import com.cydalin.drfoneapp.ui.NanoMainActivity;
import com.cydalin.drfoneapp.ui.RootedRecoveryActivity;
import com.cydalin.drfoneapp.ui.VLMainActivity;
import com.cydalin.drfoneapp.ui.user.DFLoginActivity;
import com.cydalin.mobilego.welcome;
import com.cydalin.transmore.ui.TransferHomeActivity;
import com.cydalin.transmore.ui.send.SendFragment;
import com.cydalin.transmore.ui.user.AboutActivity;
import com.cydalin.transmore.ui.user.VipActivity;
import com.cydalin.transmore.util.DialogManager;

import debug.log.util.Logger;

public class PDFMainActivity1 extends DFBaseActivity
        implements View.OnClickListener {

    /**
     * The drawer holding the account and menu panel; it is opened and closed from the custom
     * DrawerToggleIcon rather than from the toolbar.
     */
    private DrawerLayout drawerLayout;
    private Toolbar toolbar2;

    private TextView userNameText;
    TextView upgradeText;
    TextView vipStatusText;
    TextView subscriptionText;
    TextView logoutText;

    ImageView avatarImage;
    RelativeLayout vipBanner;
    ImageView drawerToggleIcon;
    /**
     * Owned by this activity: onCreate creates it and posts a self-repeating login check, and
     * onDestroy clears it.
     */
    private Handler handler;

    /**
     * Request codes used by this screen: 10002 reloads data, 10003 returns from login started from
     * the name, upgrade text or avatar, 10004 returns from login started by the transfer tile, and
     * 10005 returns from the VIP screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Intent intent;
        UserInfoBean userInfoBean;
        Logger.log("onActivityResult(" + requestCode + "," + resultCode + "," + data);
        if (requestCode == 10002) {
            initData();
        } else if (requestCode == 10003) {
            // User login
            refreshUserState(-1);
            // Read after the repaint so the check below sees the account the login just cached.
            userInfoBean = AccountManager.getInstance(AppModuleApplication.getApp()).getCachedUserInfo();
            // A subscriber value of 0 means not VIP, so a fresh non-VIP login goes straight on to
            // the VIP screen; its own return then comes back here as 10005.
            if (userInfoBean != null && userInfoBean.getSubscriber() == 0) {
                startActivityForResult(new Intent(AppModuleApplication.getApp(), VipActivity.class), 10005);
            }
        } else if (requestCode == 10004) {
            // If the user backed out of login, no account is cached and the user stays on this
            // screen instead of reaching the transfer home.
            userInfoBean = AccountManager.getInstance(AppModuleApplication.getApp()).getCachedUserInfo();
            refreshUserState(-1);
            if (userInfoBean != null) {
                intent = new Intent(AppModuleApplication.getApp(), TransferHomeActivity.class);
                startActivity(intent);
            }
        } else if (requestCode == 10005) {
            // The status comes from the intent that launched this activity, not from the returned
            // data. When the extra is absent it defaults to -1, so refreshUserState relies on the
            // cached account alone.
            refreshUserState(getIntent().getIntExtra("UserInfoBean", -1));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // A single Intent is shared by the simple cases that only need a target class and extras.
        // Ids without a case here fall through and do nothing.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.menu_setting_text:// setting
                startActivityWithArgs(AboutActivity.class);
                break;
            case R.id.menu_upgrade_image://upgrade
                // Sets the static Constants.separator to "Settings" before opening the VIP screen;
                // the value stays until other code overwrites it.
                Constants.separator = "Settings";
                startActivityWithArgs(VipActivity.class);
                break;
            // Name and upgrade text share one path. A cached subscriber of 1 does nothing, a
            // subscriber of 0 opens VIP with 10005, and no cached account opens login with 10003,
            // which may then forward to VIP.
            case R.id.upgrade_text:
            case R.id.username_text:
                //upgrade
                UserInfoBean userInfoBean = AccountManager.getInstance(AppModuleApplication.getApp()).getCachedUserInfo();
                if (userInfoBean != null) {
                    if (userInfoBean.getSubscriber() == 0) {
                        startActivityForResult(new Intent(AppModuleApplication.getApp(), VipActivity.class), 10005);
                    }
                } else {
                    startActivityForResult(new Intent(AppModuleApplication.getApp(), DFLoginActivity.class), 10003);
                }

                break;
            case R.id.menu_app_score_text:// score
                // The market URI is built from this app's own package name. If no installed app
                // handles it, the exception is caught and the click only prints a trace.
                Uri uri = Uri.parse("market://details?id=" + AppModuleApplication.getApp().getPackageName());
                Intent intent1 = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    this.startActivity(intent1);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.menu_app_share_text:// share
                // Shares a fixed plain-text message through the system chooser flow for
                // ACTION_SEND.
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, "Drfone");
                intent.setType("text/plain");
                startActivity(intent);
                break;
            case R.id.user_avatar:
                // Opens login only when no user name is stored, so tapping the avatar while logged
                // in has no effect.
                if (TextUtils.isEmpty(AccountManager.getInstance(AppModuleApplication.getApp()).getUser()))
                    startActivityForResult(new Intent(AppModuleApplication.getApp(), DFLoginActivity.class), 10003);
                break;
            case R.id.DrawerToggleIcon:
                if (drawerLayout.e(GravityCompat.START))
                    drawerLayout.b();
                else
                    drawerLayout.g(GravityCompat.START);
                break;
            case R.id.data_recovery_recover_layout:// recovery
                // Each tile logs its own analytics event before navigating.
                Analytics.getInstance().logEvent("ClickRecovery");
                intent.setClass(this, RootedRecoveryActivity.class);
                startActivity(intent);
                break;
            case R.id.data_recovery_clone_layout:// switch
                Analytics.getInstance().logEvent("ClickSwitch");
                // Clone and backup open the same scan screen and differ only in the "type" extra,
                // "clone" or "backup".
                intent.putExtra("type", "clone");
                intent.setClass(this, DeepRecoveryScanInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.data_recovery_transfer_backup_layout:// backup
                Analytics.getInstance().logEvent("ClickBackup");
                intent.putExtra("type", "backup");
                intent.setClass(this, DeepRecoveryScanInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.data_recovery_easy_trans_layout:// wifi
                Analytics.getInstance().logEvent("ClickWiFiTransfer");
                intent.setClass(this, NanoMainActivity.class);
                startActivity(intent);
                break;
            case R.id.data_recovery_parental_control_layout: // Parental Control
                Analytics.getInstance().logEvent("ClickParentalControl");
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.cydalin.famisafe")));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.transmore_layout:// DFone to DFone
                Analytics.getInstance().logEvent("ClickTransMore");
                // Same gating as the upgrade path: a cached account goes straight to transfer,
                // otherwise login runs with 10004 and onActivityResult finishes the trip.
                if (AccountManager.getInstance(AppModuleApplication.getApp()).getCachedUserInfo() != null) {
                    intent = new Intent(AppModuleApplication.getApp(), TransferHomeActivity.class);
                    startActivity(intent);
                } else {
                    startActivityForResult(new Intent(AppModuleApplication.getApp(), DFLoginActivity.class), 10004);
                }
                break;
            case R.id.mobileGo_layout:// MobileGo
                Analytics.getInstance().logEvent("ClickMobileGo");
                intent.setClass(this, welcome.class);
                startActivity(intent);
                break;
            // This tile logs no event. initViews hides it with GONE, so it gets no clicks while
            // hidden.
            case R.id.VLtransmore_layout:
                intent.setClass(this, VLMainActivity.class);
                startActivity(intent);
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.setPriority(1000);
        intentFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        intentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        intentFilter.addDataScheme("file");
        // The content view and views must exist before initViews looks them up and
        // refreshUserState writes to them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.remark_activity_pdf_main);
        initViews();
        initData();
        // The first timed check fires 25 × 60 × 1000 = 1,500,000 ms after creation, and the
        // runnable re-posts itself each time it runs. Earlier checks come from onResume.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkLogin();
                handler.postDelayed(this, 25 * 60 * 1000);
            }
        }, 25 * 60 * 1000);
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback, including the self-reposting runnable. This
        // ends the loop so it does not keep running against a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repaints on every return to this screen, so login, logout or purchase changes made in
        // other screens show up here.
        refreshUserState(-1);
        checkLogin();
        hideKeyboard();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Key events are passed on to the views and the default handling, including Back.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    protected void initViews() {
        // setStatusBarColor exists only from API 21. An alpha of 0 makes the bar fully
        // transparent, so the RGB parts have no visible effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();           // Translucent status bar
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.argb(0, 246, 246, 246));

        }
        userNameText = (TextView) findViewById(R.id.username_text);
        upgradeText = (TextView) findViewById(R.id.upgrade_text);
        vipStatusText = (TextView) findViewById(R.id.mobile_go_license_status);
        subscriptionText = (TextView) findViewById(R.id.mobile_go_license_subscription);


        toolbar2 = (Toolbar) findViewById(R.id.toolbar2);
        toolbar2.setTitle("");
        drawerLayout = (DrawerLayout) findViewById(R.id.remark_drawer);
        // The toggle is attached to the drawer as its listener. The toolbar's navigation icon is
        // then cleared, so only the custom toggle image opens the drawer.
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar2, com.appsflyer.R.string.common_open_on_phone, R.string.drawer_open);
        mDrawerToggle.b();
        toolbar2.setNavigationIcon(null);
        drawerLayout.setDrawerListener(mDrawerToggle);

        drawerToggleIcon = (ImageView) findViewById(R.id.DrawerToggleIcon);

        // Every view registered here routes to onClick; only ids that have a case there cause an
        // action.
        findViewById(R.id.menu_lang_text).setOnClickListener(this);
        findViewById(R.id.menu_version_text).setOnClickListener(this);
        findViewById(R.id.menu_setting_text).setOnClickListener(this);
        findViewById(R.id.menu_upgrade_image).setOnClickListener(this);
        findViewById(R.id.menu_app_score_text).setOnClickListener(this);
        findViewById(R.id.menu_app_share_text).setOnClickListener(this);
        findViewById(R.id.menu_contact_us_text).setOnClickListener(this);
        findViewById(R.id.menu_view_transfer_guide_text).setOnClickListener(this);
        avatarImage = (ImageView) findViewById(R.id.user_avatar);
        avatarImage.setOnClickListener(this);
        vipBanner = (RelativeLayout) findViewById(R.id.license_banner);

        drawerToggleIcon.setOnClickListener(this);
        findViewById(R.id.data_recovery_recover_layout).setOnClickListener(this);
        LinearLayout transMoreLayout = (LinearLayout) findViewById(R.id.transmore_layout);
        transMoreLayout.setOnClickListener(this);
        RelativeLayout VLtransmore = (RelativeLayout) findViewById(R.id.VLtransmore_layout);
        VLtransmore.setOnClickListener(this);
        findViewById(R.id.data_recovery_easy_trans_layout).setOnClickListener(this);

        findViewById(R.id.transmore_layout).setOnClickListener(this);
        findViewById(R.id.mobileGo_layout).setOnClickListener(this);
        RelativeLayout dataRecoveryCloneLayout = (RelativeLayout) findViewById(R.id.data_recovery_clone_layout);
        dataRecoveryCloneLayout.setOnClickListener(this);
        findViewById(R.id.data_recovery_transfer_backup_layout).setOnClickListener(this);
        findViewById(R.id.data_recovery_parental_control_layout).setOnClickListener(this);
        upgradeText.setOnClickListener(this);
        userNameText.setOnClickListener(this);

        logoutText = (TextView) findViewById(R.id.drawer_logout);
        // Logout has its own listener instead of going through onClick.
        logoutText.setOnClickListener((v) -> {
            try {
                // With no stored user there is nothing to log out, so no dialog is shown.
                if (TextUtils.isEmpty(AccountManager.getInstance(AppModuleApplication.getApp()).getUser()))
                    return;
                // The confirmation panel is inflated into a bottom dialog, and its buttons are
                // looked up inside the returned view.
                final View view = DialogManager.getInstance().showBottomDialog(this, R.layout.drawer_logout_panel);
                TextView okButton = (TextView) view.findViewById(R.id.sign_out);
                TextView cancel = (TextView) view.findViewById(R.id.cancel);
                okButton.setOnClickListener((v1) -> {
                    // The static SendFragment.instance is only touched when one exists, so its
                    // panel and children are refreshed.
                    if (SendFragment.instance != null) {
                        SendFragment.instance.updateSendPanel();
                        SendFragment.instance.refreshChildren();
                    }
                    // Logs out, then blanks the stored user name, purchase_sub and user_avatar,
                    // closes the dialog and repaints the screen as logged out.
                    AccountManager.getInstance(AppModuleApplication.getApp()).logout();
                    AccountManager.getInstance(AppModuleApplication.getApp()).saveUser("");
                    PreferenceHelper.getInstance(AppModuleApplication.getApp()).putString("purchase_sub", "");
                    PreferenceHelper.getInstance(AppModuleApplication.getApp()).putString("user_avatar", "");
                    DialogManager.getInstance().hideBottomDialog();
                    refreshUserState(-1);
                });
                cancel.setOnClickListener((v2) -> DialogManager.getInstance().hideBottomDialog());
            } catch (Exception e) {
                e.printStackTrace();
            }

        });
        // Must run after every view field above is assigned, because refreshUserState dereferences
        // them.
        refreshUserState(-1);
        // Of the three transfer tiles, only the VL tile starts hidden.
        VLtransmore.setVisibility(View.GONE);
        transMoreLayout.setVisibility(View.VISIBLE);
        dataRecoveryCloneLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Repaints from the cached account. A status of 1 forces the VIP look, and any other value, as
     * with -1 from most callers, defers to the cached subscriber flag.
     */
    private void refreshUserState(int status) {
        UserInfoBean userInfoBean = AccountManager.getInstance(AppModuleApplication.getApp()).getCachedUserInfo();

        Logger.log("subscriber: " + status);
        if (userInfoBean != null) {
            // When logged in, the stored user name is shown in black, and the avatar and drawer
            // icon get the same drawable so they stay matched.
            userNameText.setText(AccountManager.getInstance(AppModuleApplication.getApp()).getUser());
            avatarImage.setImageResource(2131230932);
            userNameText.setTextColor(Color.BLACK);
            drawerToggleIcon.setImageResource(2131230932);
            logoutText.setVisibility(View.VISIBLE);
        } else {
            // When logged out, the name is blanked and both images switch together to the
            // logged-out drawable.
            userNameText.setText("");
            avatarImage.setImageResource(2131230933);
            userNameText.setTextColor(ContextCompat.getColor(AppModuleApplication.getApp(), R.color.log_black));
            drawerToggleIcon.setImageResource(2131230933);
            logoutText.setVisibility(View.INVISIBLE);
        }
        // For example, status -1 with a cached subscriber of 1 takes the VIP branch, and status -1
        // with no cached account takes the upgrade branch.
        if (status == 1 || (userInfoBean != null && userInfoBean.getSubscriber() == 1)) {
            upgradeText.setVisibility(View.GONE);
            vipStatusText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ggernal_vipcards_blue), null, null, null);
            subscriptionText.setText(R.string.vip_member);
            vipBanner.setBackgroundResource(R.drawable.general_vipcards_bj);
        } else {
            // Whenever this screen shows non-VIP, the stored purchase_sub value is cleared. Logout
            // also clears it on its own.
            PreferenceHelper.getInstance(AppModuleApplication.getApp()).putString("purchase_sub", "");
            upgradeText.setVisibility(View.VISIBLE);
            vipStatusText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ggernal_vipcards), null, null, null);
            subscriptionText.setText(R.string.try_for_free);
            vipBanner.setBackgroundResource(R.drawable.general_openvip_bj);
        }
    }

    /**
     * Called once from onCreate and again when request 10002 returns.
     */
    private void initData() {
    }


}
