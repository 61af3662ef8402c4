/*
 * Main screen with a navigation drawer, feature tiles and an account and subscription area.
 * bindViews looks up views by resource id and sends most clicks to onClick, which switches on the
 * view id to log an event and start an activity, open the purchase flow, or toggle the drawer.
 * updateSubscriptionUi redraws the account and subscription widgets from UserManager on create,
 * resume, logout and activity results. Login and purchase chain through request codes: 10003
 * returns from login, 10005 from purchase. A Handler reposts a user-info refresh until onDestroy
 * removes it.
 */
package com.cydalin.drfoneapp.others.unused;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.appsflyer.R;
import com.cydalin.common.bean.UserInfoBean;
import com.cydalin.common.module.app.AppModuleApplication;
import com.cydalin.drfoneapp.base.DFBaseActivity;
import com.cydalin.drfoneapp.ui.DeepRecoveryScanInfoActivity;
import com.cydalin.drfoneapp.ui.NanoMainActivity;
import com.cydalin.drfoneapp.ui.RootedRecoveryActivity;
import com.cydalin.drfoneapp.ui.VLMainActivity;
import com.cydalin.drfoneapp.ui.user.DFLoginActivity;
import com.cydalin.mobilego.welcome;
import com.cydalin.transmore.ui.user.AboutActivity;

import lib.core.common.account.UserManager;
import lib.core.common.data.cache.StorageCleaner;
import lib.core.common.settings.SettingsStore;
import lib.core.common.settings.analytics.EventLogger;
import lib.core.feature.dialog.DialogManager;
import lib.core.feature.sync.session.SubscriptionManager;
import lib.core.purchase.AnalyticsConfig;
import lib.core.purchase.Navigator;
import lib.logging.util.Logger;

public class PDFMainActivity1 extends DFBaseActivity implements View.OnClickListener  {

    public DrawerLayout drawerLayout;
    public TextView userNameText;
    public ImageView avatarImage;
    public TextView subscribeButton;
    public ImageView drawerButton;
    public TextView logoutButton;
    public TextView statusText;
    public TextView statusIcon;
    public Toolbar toolbar;
    public RelativeLayout statusBanner;
    /**
     * Kept as a field so onDestroy can remove the pending self-reposting runnable.
     */
    private Handler handler2;


    /**
     * Delegates to onLogoutClicked; showAccountMenu attaches it to the dialog's cancel button.
     */
    class LogoutListener implements View.OnClickListener {
        LogoutListener() {
        }

        public void onClick(View v) {
            PDFMainActivity1.this.onLogoutClicked(v);
        }
    }

    /**
     * Only dismisses the current DialogManager dialog; showAccountMenu attaches it to the dialog's
     * confirm button.
     */
    class DismissListener implements View.OnClickListener {
        DismissListener() {
        }

        public void onClick(View v) {
            DialogManager.getInstance().dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IntentFilter filter1 = new IntentFilter();
        filter1.setPriority(1000);
        filter1.addAction("android.intent.action.MEDIA_MOUNTED");
        filter1.addAction("android.intent.action.MEDIA_UNMOUNTED");
        filter1.addDataScheme("file");

        super.onCreate(savedInstanceState);
        setContentView(2131558493);
        // bindViews must follow setContentView, since each lookup in it searches this layout.
        bindViews();
        onPurchaseCompleted();
        // The runnable reposts itself after each run, so the refresh repeats for the activity's
        // lifetime and keeps a reference to it until onDestroy clears the handler.
        handler2 = new Handler();
        // Refreshes the user info every 25 minutes
        handler2.postDelayed(new Runnable() {
            @Override
            public void run() {
                PDFMainActivity1.this.refreshUserInfo();
                handler2.postDelayed(this, 1500000);
            }
        }, 1500000);
    }

    public void bindViews() {

        // From API 21 the status bar gets a color with alpha 0, so it is fully transparent.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(Integer.MIN_VALUE);
            window.setStatusBarColor(Color.argb(0, 246, 246, 246));
        }

        this.userNameText = (TextView) findViewById(2131364143);
        this.subscribeButton = (TextView) findViewById(2131364140);
        this.statusIcon = (TextView) findViewById(2131364147);
        this.statusText = (TextView) findViewById(2131364150);
        this.toolbar = (Toolbar) findViewById(2131363821);
        this.toolbar.setTitle("");
        this.drawerLayout = findViewById(2131362338);
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, this.drawerLayout, this.toolbar, R.string.common_open_on_phone, 2131952398);
        drawerToggle.syncState();
        // The toggle still tracks drawer state, but the toolbar's navigation icon is cleared, so
        // the drawer opens through drawerButton instead.
        this.toolbar.setNavigationIcon(null);
        this.drawerLayout.setDrawerListener(drawerToggle);
        this.drawerButton = findViewById(2131362883);
        findViewById(2131363102).setOnClickListener(this);
        findViewById(2131363106).setOnClickListener(this);
        findViewById(2131363101).setOnClickListener(this);
        findViewById(2131364105).setOnClickListener(this);
        findViewById(2131363105).setOnClickListener(this);
        findViewById(2131363107).setOnClickListener(this);
        findViewById(2131363103).setOnClickListener(this);
        findViewById(2131363108).setOnClickListener(this);
        this.avatarImage = findViewById(2131362800);
        this.avatarImage.setOnClickListener(this);
        this.statusBanner = (RelativeLayout) findViewById(2131363525);
        this.drawerButton.setOnClickListener(this);
        findViewById(2131362010).setOnClickListener(this);
        LinearLayout recoveryLayout = findViewById(2131362023);
        recoveryLayout.setOnClickListener(this);
        RelativeLayout clonePhoneLayout = findViewById(2131362086);
        clonePhoneLayout.setOnClickListener(this);
        findViewById(2131362085).setOnClickListener(this);
        findViewById(2131362023).setOnClickListener(this);
        findViewById(2131362017).setOnClickListener(this);
        RelativeLayout mobileGoLayout = findViewById(2131362022);
        mobileGoLayout.setOnClickListener(this);
        findViewById(2131362009).setOnClickListener(this);
        findViewById(2131362018).setOnClickListener(this);
        this.subscribeButton.setOnClickListener(this);
        this.userNameText.setOnClickListener(this);
        this.logoutButton = findViewById(2131364005);
        // This button does not log out directly; it opens a dialog whose buttons decide.
        this.logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PDFMainActivity1.this.showAccountMenu(v);
            }
        });
        // -1 forces no state, so the widgets follow the stored user info.
        updateSubscriptionUi(-1);
        // clonePhoneLayout is hidden while the other two tiles are forced visible, whatever the
        // layout declares.
        clonePhoneLayout.setVisibility(View.GONE);
        recoveryLayout.setVisibility(View.VISIBLE);
        mobileGoLayout.setVisibility(View.VISIBLE);
    }

    public final void onPurchaseCompleted() {
    }

    private void showAccountMenu(View v) {
        try {
            // Returns early when isActivityAlive reports false, so no dialog is shown on an
            // activity reported as not alive.
            boolean    falg = isActivityAlive();
            if (!falg) {
                return;
            }
            // DialogManager returns the dialog's root view, in which both buttons are looked up;
            // any exception during setup is caught and printed.
            View view = DialogManager.getInstance().showDialog(this, 2131558876);
            TextView btn_cancel = (TextView) view.findViewById(2131363938);
            TextView btn_confirm = (TextView) view.findViewById(2131363889);
            btn_cancel.setOnClickListener(new LogoutListener());
            btn_confirm.setOnClickListener(new DismissListener());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onLogoutClicked(View v) {
        // Disconnects and resets the subscription session only if an instance exists, then clears
        // storage and the dialog, and redraws with -1 so the widgets reflect whatever user info
        // remains.
        SubscriptionManager manager = SubscriptionManager.instance;
        if (manager != null) {
            manager.disconnect();
            SubscriptionManager.instance.reset();
        }
        StorageCleaner.clearAll();
        DialogManager.getInstance().dismiss();
        updateSubscriptionUi(-1);
    }

    public final void updateSubscriptionUi(int isSubscribeUpdate) {
        // With user info present the name, logged-in avatar and logout button show; otherwise the
        // name is cleared and the logout button made INVISIBLE, which keeps its space in the
        // layout.
        UserInfoBean userInfoBean = UserManager.getInstance().getUserInfo();
        Logger.debug("subscriber: " + isSubscribeUpdate);
        if (userInfoBean != null) {
            this.userNameText.setText(UserManager.getInstance().getUserName());
            this.avatarImage.setImageResource(2131230934);
            this.userNameText.setTextColor(ViewCompat.MEASURED_STATE_MASK);
            this.drawerButton.setImageResource(2131230934);
            this.logoutButton.setVisibility(View.VISIBLE);
        } else {
            this.userNameText.setText("");
            this.avatarImage.setImageResource(2131230935);
            this.userNameText.setTextColor(ContextCompat.getColor(AppModuleApplication.getContext(), 2131099721));
            this.drawerButton.setImageResource(2131230935);
            this.logoutButton.setVisibility(View.INVISIBLE);
        }
        // The subscribed look is chosen when the caller passes 1 or the stored user has subscriber
        // 1. Example: -1 with subscriber 0 falls through to the unsubscribed branch, which also
        // resets purchase_sub to an empty string; passing 1 forces the subscribed look even when
        // logged out.
        if (isSubscribeUpdate == 1 || (userInfoBean != null && userInfoBean.getSubscriber() == 1)) {
            this.subscribeButton.setVisibility(View.GONE);
            this.statusIcon.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(2131232315), null, null, null);
            this.statusText.setText(2131952320);
            this.statusBanner.setBackgroundResource(2131231122);
            return;
        }
        SettingsStore.getInstance().putString("purchase_sub", "");
        this.subscribeButton.setVisibility(View.VISIBLE);
        this.statusIcon.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(2131232784), null, null, null);
        this.statusText.setText(2131952321);
        this.statusBanner.setBackgroundResource(2131231115);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.debug("onActivityResult(" + requestCode + "," + resultCode + "," + data);
        // After a login (10003) the widgets are redrawn and a logged-in non-subscriber is sent
        // straight on to purchase under 10005.
        switch (requestCode) {
            case 10002:
                onPurchaseCompleted();
                break;
            case 10003:
                updateSubscriptionUi(-1);
                UserInfoBean userInfoBean = UserManager.getInstance().getUserInfo();
                if (userInfoBean != null && userInfoBean.getSubscriber() == 0) {
                    Navigator.openPurchaseForResult(this, 10005);
                }
                break;
            case 10005:
                // The value comes from the UserInfoBean int extra of getIntent(), the intent that
                // started this activity, and is -1 when absent.
                updateSubscriptionUi(getIntent().getIntExtra("UserInfoBean", -1));
                break;
        }
        // The superclass still receives every result, including request codes not handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws from the cached user info first, then calls the inherited refreshUserInfo and
        // refreshOnResume.
        updateSubscriptionUi(-1);
        refreshUserInfo();
        refreshOnResume();
    }

    @Override
    public void onClick(View v) {
        // One shared Intent serves the in-app tiles, which set its class and sometimes a type
        // extra; the store, share and external cases build their own.
        Intent intent = new Intent();
        switch (v.getId()) {
            case 2131364105:
                AnalyticsConfig.source = "Settings";
                Navigator.openPurchase(this);
                return;
            case 2131362017:
                EventLogger.logEvent("ClickMobileGo");
                intent.setClass(this, welcome.class);
                startActivity(intent);
                return;
            case 2131362018:
                EventLogger.logEvent("ClickParentalControl");
                Intent intent2 = null;
                // Opens the store page in any app handling VIEW; if none exists,
                // ActivityNotFoundException is caught and printed and nothing else happens.
                try {
                    intent2 = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.example.parentalapp"));
                    startActivity(intent2);
                    return;
                } catch (ActivityNotFoundException e22) {
                    e22.printStackTrace();
                    return;
                }
            case 2131362010:
                EventLogger.logEvent("ClickRecovery");
                intent.setClass(this, RootedRecoveryActivity.class);
                startActivity(intent);
                return;
            case 2131362085:
                EventLogger.logEvent("ClickWiFiTransfer");
                intent.setClass(this, NanoMainActivity.class);
                startActivity(intent);
                return;
            case 2131362009:
                EventLogger.logEvent("ClickBackup");
                // Backup and switch both open DeepRecoveryScanInfoActivity; only the type extra
                // differs.
                intent.putExtra("type", "backup");
                intent.setClass(this, DeepRecoveryScanInfoActivity.class);
                startActivity(intent);
                return;
            case 2131362022:
                EventLogger.logEvent("ClickSwitch");
                intent.putExtra("type", "clone");
                intent.setClass(this, DeepRecoveryScanInfoActivity.class);
                startActivity(intent);
                return;
            // Tapping the avatar starts login only when no user name is stored; for a logged-in
            // user the tap does nothing.
            case 2131362800:
                if (TextUtils.isEmpty(UserManager.getInstance().getUserName())) {
                    startActivityForResult(new Intent(AppModuleApplication.getContext(), DFLoginActivity.class), 10003);
                    return;
                }
                return;
            case 2131362883:
                // Toggles the drawer: closes all drawers when the one at that edge is open,
                // otherwise opens it.
                if (this.drawerLayout.isDrawerOpen(8388611)) {
                    this.drawerLayout.closeDrawers();
                    return;
                } else {
                    this.drawerLayout.openDrawer(8388611);
                    return;
                }
            case 2131362086:
                intent.setClass(this, VLMainActivity.class);
                startActivity(intent);
                return;
            case 2131363105:
                // The market URI uses this app's own package name, so the store opens on its
                // listing.
                Uri uri2 = Uri.parse("market://details?id=" + AppModuleApplication.getContext().getPackageName());
                Intent share = new Intent("android.intent.action.VIEW", uri2);
                try {
                    startActivity(share);
                    return;
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    return;
                }
            case 2131363101:
                openActivity(AboutActivity.class);
                return;
            case 2131363107:
                // Shares a fixed plain-text body through a SEND intent.
                Intent intent3 = new Intent();
                intent3.setAction("android.intent.action.SEND");
                intent3.putExtra("android.intent.extra.TEXT", "Drfone");
                intent3.setType("text/plain");
                startActivity(intent3);
                return;
            // Subscribe button and user name share one path: logged out goes to login under 10003,
            // which onActivityResult may chain to purchase; a logged-in non-subscriber goes to
            // purchase under 10005; a subscriber gets no action.
            case 2131364140:
            case 2131364143:
                UserInfoBean userInfoBean = UserManager.getInstance().getUserInfo();
                if (userInfoBean != null) {
                    if (userInfoBean.getSubscriber() == 0) {
                        Navigator.openPurchaseForResult(this, 10005);
                        return;
                    }
                    return;
                }
                startActivityForResult(new Intent(AppModuleApplication.getContext(), DFLoginActivity.class), 10003);
                return;
            default:
                return;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onDestroy() {
        // Removing all pending callbacks stops the self-reposting refresh before destruction.
        if (handler2 != null) {
            handler2.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
