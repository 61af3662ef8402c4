/*
 * Main screen of the app: a three-page ViewPager (home, transfer, privacy) with a tab indicator, a
 * side menu opened from the toolbar, and a bottom sliding drawer that is shown only on the home
 * page. onCreate builds the views and schedules the background work. One thread fetches a remote
 * config list, downloads and parses the XML files it names, and then runs the start-up update
 * check. A runnable delayed by 5 seconds requests permissions and starts a photo scan into the
 * lists held by GlobalApp. The touch handlers, the drawer scroll listener and handler message 1
 * together keep drawerOpened in step with the bottom drawer. Dialogs are built by onCreateDialog
 * for ids 1 to 3 and kept in whatsNewDialog and guideDialog, which the update and guide flows then
 * reuse.
 */
package com.cydalin.mobilego.main;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;
import androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener;

import androidx.fragment.app.FragmentPagerAdapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.appindexing.AndroidAppUri;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.cydalin.mobilego.AndroidDaemonWifi;
import com.cydalin.mobilego.BaseMenuActivity;
import com.cydalin.mobilego.GlobalApp;
import com.cydalin.mobilego.R;
import com.cydalin.mobilego.WifiScanner;
import com.cydalin.mobilego.account.AccountInfoAct;
import com.cydalin.mobilego.account.login.LoginMainAct;
import com.cydalin.mobilego.datamonitor.DataMonitorActivity;
import com.cydalin.mobilego.notificationmanage.NotificationManageSettings;
import com.cydalin.mobilego.photomgr.SaveSpacePicturesActivity;
import com.cydalin.mobilego.process.ui.pagerindicator.TabPageIndicator;
import com.cydalin.mobilego.promotion.SAXParserHandler;
import com.cydalin.mobilego.promotion.festival.FestivalManager;
import com.cydalin.mobilego.promotion.recommand.AppsRecommend;
import com.cydalin.mobilego.protocol.EmailActivitySendBean;
import com.cydalin.mobilego.protocol.ProtocolPreferences;
import com.cydalin.mobilego.savespace.SaveSpaceSocialAppActivity;
import com.cydalin.mobilego.shareself.ShareTheApkActivity;
import com.cydalin.mobilego.usbconnect;
import com.cydalin.mobilego.widget.WrappingSlidingDrawer;

import app.mobile.core.ConnectionMonitor;
import shared.client.core.DeviceScanner;
import app.mobile.core.EventTracker;
import app.mobile.core.account.AccountManager;
import event.callback.ItemCallback;
import daemon.connection.ConnectionManager;
import lib.core.app.support.log.DebugLog;
import lib.core.app.dialog.ConfirmDialog;
import lib.ads.core.strategy.AdLoader;
import app.ads.HomeFragment;
import app.ads.PrivacyFragment;
import app.ads.TransferFragment;
import shared.app.base.cache.CacheConfig;
import app.media.scan.ImageItem;
import device.scan.core.update.UpdateStrategy;
import device.scan.core.update.UpdateManager;
import common.mobile.core.util.ApConfigHelper;
import lib.core.app.util.Analytics;
import lib.core.app.util.EventStats;
import app.common.core.util.FontUtils;
import lib.shared.core.net.GuideUtils;
import common.app.core.util.PrefUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One instance serves as the listener for all three fragments, as the click listener for the four
 * home items and as the touch listener for both the pager and the drawer background.
 */
public class MainActivity2 extends BaseMenuActivity
        implements HomeFragment.OnFragmentInteractionListener, TransferFragment.TransferListener, PrivacyFragment.PrivacyListener,
        View.OnClickListener, View.OnTouchListener {

    /**
     * The order here must match the order in which initFragments adds the fragments and the
     * positions in pageChangeListener's switch. MainPagerAdapter takes its page count from this
     * array, so a title added without a matching fragment would make getItem go out of range in
     * the fragments list.
     */
    public static final String[] PAGE_TITLES = { "HOME", "TRANSFER", "PRIVACY" };
    /**
     * Passed to AppIndex viewEnd in onStop, so it must match the URI a matching view start would
     * report.
     */
    public static final Uri APP_INDEX_URI = Uri.parse("android-app://com.cydalin.mobilego/http/vendor.example/mobilego");
    public static String[] getPageTitles() {
        return PAGE_TITLES;
    }

    public LinearLayout accountLayout;
    public ImageView accountIcon;
    public final ImageLoader imageLoader = ImageLoader.getInstance();
    public DrawerLayout drawerLayout;
    public ActionBarDrawerToggle drawerToggle;
    public WrappingSlidingDrawer slidingDrawer;
    public LinearLayout sdBackground;
    public RelativeLayout handleLayout;
    public ImageView arrowIcon;
    public LinearLayout contentLayout;
    /**
     * Set by the drawer's open and close listeners and by onTouch. The handler and onTouch read it
     * to decide whether to open or close the drawer.
     */
    public Boolean drawerOpened = false;
    /**
     * A snapshot of drawerOpened taken in onScrollStarted. The handler reads it once scrolling
     * ends to tell which way the drag was heading.
     */
    public boolean drawerScrolling = false;

    // Home Fragment
    public RelativeLayout noNotificationItem;
    public RelativeLayout photoCleanItem;
    public RelativeLayout socialCleanItem;
    public RelativeLayout dataMonitorItem;

    public ViewPager viewPager;
    public FragmentManager fragmentManager;
    public TabPageIndicator tabIndicator;
    public FragmentPagerAdapter pagerAdapter;
    public HomeFragment homeFragment;
    public TransferFragment transferFragment;
    public PrivacyFragment privacyFragment;
    public List<Fragment> fragments;

    public AccountManager accountManager;

    /**
     * Requested first as one batch and then one permission at a time by the delayed runnable in
     * onCreate, and checked as a whole by hasPermissions.
     */
    public String[] requiredPermissions = { "android.permission.READ_SMS", "android.permission.READ_CONTACTS",
            "android.permission.WRITE_CONTACTS", "android.permission.READ_SMS", "android.permission.RECEIVE_SMS",
            "android.permission.SEND_SMS", "android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR",
            "android.permission.SET_WALLPAPER", "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_PHONE_STATE", "android.permission.INTERNET",
            "android.permission.ACCESS_WIFI_STATE", "android.permission.CHANGE_WIFI_STATE",
            "android.permission.WAKE_LOCK", "android.permission.GET_ACCOUNTS",
            "android.permission.KILL_BACKGROUND_PROCESSES", "android.permission.CAMERA",
            "android.permission.RECEIVE_MMS" };

    //gms interface
    public GoogleApiClient googleClient;
    public DeviceScanner scanTask;
    public ConnectionMonitor connectionMonitor;
    public String guideUrl;
    public AdLoader.AdChannelInfo pendingItem;
    /**
     * Only the home page keeps the bottom drawer visible. Each fragment's refresh runs only while
     * getActivity is non-null, because the page can be selected before the fragment is attached.
     */
    public final OnPageChangeListener pageChangeListener = new SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);

            switch (position) {
                case 0:    // home
                    slidingDrawer.setVisibility(View.VISIBLE);
                    if (homeFragment.getActivity() != null) {
                        homeFragment.refreshStats();
                    }
                    break;
                case 1:
                    slidingDrawer.setVisibility(View.GONE);
                    break; // transfer
                case 2:
                    slidingDrawer.setVisibility(View.GONE);

                    if (privacyFragment.getActivity() != null) {
                        privacyFragment.refreshCounts();
                    }
                    break; // privacy
            }

        }
    };
    public final String logTag = MainActivity2.class.getSimpleName();

    public long lastBackPressTime = 0L;
    public boolean backKeyPending = false;

    public Runnable pendingBackRunnable = null;

    /**
     * Receives message 1 200 ms after a drawer drag ends. For example, if the drawer was closed
     * when the drag began, drawerScrolling is false, so the drawer is opened if it is not open
     * already and swipeUp becomes true. If the drawer was open at the start, drawerScrolling is
     * true, so it is closed if it is still open and swipeUp becomes false.
     */
    public final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) { // handle message
            switch (msg.what) {
                case 1:
                    if (!drawerScrolling) {
                        if (!drawerOpened) {
                            Log.i("LOG_TAG", "mHandler-->open");
                            slidingDrawer.open(); // open the drawer
                        }
                        swipeUp = true;
                    } else {
                        if (drawerOpened) {
                            Log.i("LOG_TAG", "mHandler-->close");
                            slidingDrawer.close(); // close the drawer
                        }
                        swipeUp = false;
                    }
                    break;
            }
        }
    };
    public ConfirmDialog whatsNewDialog = null;
    public ConfirmDialog guideDialog = null;
    public final int overlayRequestCode = 10022;
    public final boolean featureEnabled = true;

    //get sdk version
    public int getSdkVersion() {
        // Returns 0 when the SDK string does not parse. A result of 0 makes initViews hide both
        // the notification item and the data-monitor item.
        int sdkVersion = 0;
        try {
            sdkVersion = Integer.valueOf(Build.VERSION.SDK);
        }
        catch (NumberFormatException e) {
        }
        ;
        return sdkVersion;
    }

    @Override
    public void onManualUpdate() {
        // This guard stops a second check from starting while one is running. The flag is cleared
        // only inside the result listener of UpdateCheckTask, so a check that never reports back
        // leaves manual checks blocked.
        if (updateChecking) return;

        int networkType = ApConfigHelper.getNetworkType(this);
        // A network type of 0 shows the wifi_select message and returns before updateChecking is
        // set, so the user can tap again later.
        if (networkType == 0) {
            Toast.makeText(this, getString(R.string.wifi_select), Toast.LENGTH_SHORT).show();
            return;
        } else {
            updateChecking = true;

            UpdateCheckTask task = new UpdateCheckTask();
            task.execute();
        }
    }

    /**
     * Shared between onManualUpdate, which sets it, and UpdateCheckTask's listener, which resets
     * it.
     */
    public boolean updateChecking = false;

    /**
     * Returns true when the context or the permission list is null, and on devices below API 23.
     * Otherwise it returns false at the first permission not granted. The check runs through this
     * activity's own checkSelfPermission; the context argument is used only in the null test.
     */
    public boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Must run before the pager adapter is set, because MainPagerAdapter.getItem reads from this
     * list. Each call builds fresh fragment instances and replaces the list.
     */
    public final void initFragments() {
        fragments = new ArrayList<Fragment>();

        homeFragment = new HomeFragment();
        transferFragment = new TransferFragment();
        privacyFragment = new PrivacyFragment();

        fragments.add(homeFragment);
        fragments.add(transferFragment);
        fragments.add(privacyFragment);
    }

    /**
     * Registers this activity with GlobalApp and inspects the referrer extra according to its
     * scheme. It always ends by starting fetchConfigs, and it is reached from onCreate only when
     * the steps before it did not throw.
     */
    public final void handleReferrer(Bundle savedInstanceState) {
        GlobalApp.registerActivity(this);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD) {
            doNothing();
            String referrerString = getIntent().getStringExtra(Intent.EXTRA_REFERRER_NAME);
            if (referrerString != null) {
                if (referrerString.startsWith("http://") || referrerString.startsWith("https://")) {
                    Uri referrerUri = Uri.parse(referrerString);
                    referrerUri.getHost();
                } else if (referrerString.startsWith("android-app://")) {
                    AndroidAppUri appUri = AndroidAppUri.newAndroidAppUri(Uri.parse(referrerString));
                    String referrerHost = appUri.getPackageName();
                    if ("com.google.android.googlequicksearchbox".equals(referrerHost)) {
                        Uri deepLink = appUri.getDeepLinkUri();
                        deepLink.getHost();
                    } else {
                        "com.google.appcrawler".equals(referrerHost);
                    }
                }
            }
        }
        fetchConfigs();
    }

    @Override
    public void initMenuViews() {
        super.initMenuViews();
        // Hides the file-transfer entry that the base menu activity shows.
        fileTransferMenu.setVisibility(View.GONE);
    }

    /**
     * setContentView must have run first, or the lookups return null and the listener calls below
     * throw. Wires the bottom drawer's open, close and scroll listeners, which are the main
     * writers of drawerOpened.
     */
    public final void initViews() {
        slidingDrawer = findViewById(R.id.sd_slidingdrawer);
        handleLayout = findViewById(R.id.handle);
        arrowIcon = findViewById(R.id.iv_arrow_icon);
        contentLayout = findViewById(R.id.ll_content);
        sdBackground = findViewById(R.id.ll_sdbg);
        // Touches on the drawer background go to onTouch, which acts on them only while the drawer
        // is open.
        sdBackground.setOnTouchListener(this);


        //home
        noNotificationItem = findViewById(R.id.rl_home_nonotification);
        photoCleanItem = findViewById(R.id.rl_home_photoclean);
        socialCleanItem = findViewById(R.id.rl_home_socialclean);
        dataMonitorItem = findViewById(R.id.rl_home_datamonitor);
        // For example, on SDK 16 the notification item is hidden and the data monitor stays; on
        // SDK 13 both are hidden.
        int sdkVersion = getSdkVersion();
        if (sdkVersion < 18) {
            noNotificationItem.setVisibility(View.GONE);
        }
        if (sdkVersion < 14) {
            dataMonitorItem.setVisibility(View.GONE);
        }
        noNotificationItem.setOnClickListener(this);
        photoCleanItem.setOnClickListener(this);
        socialCleanItem.setOnClickListener(this);
        dataMonitorItem.setOnClickListener(this);

        slidingDrawer.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
            @Override
            public void onDrawerOpened() {

                drawerOpened = true;
                // While the drawer is open, its background is tinted to the half-transparent color
                // with alpha 180 out of 255.
                handleLayout.setBackgroundColor(getResources().getColor(R.color.arrow_bg_clolor));
                arrowIcon.setImageResource(R.drawable.main_arrow_down);
                sdBackground.setBackgroundResource(R.color.half_transparent);
                sdBackground.getBackground().setAlpha(180);

            }
        });

        slidingDrawer.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {
            @Override
            public void onDrawerClosed() {

                drawerOpened = false;
                handleLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
                arrowIcon.setImageResource(R.drawable.main_arrow_up);
                sdBackground.setBackgroundResource(R.color.transparent);
            }
        });

        slidingDrawer.setOnDrawerScrollListener(new SlidingDrawer.OnDrawerScrollListener() {

            public void onScrollEnded() { // the end of scrolling

                // The 200 ms delay lets the drawer settle into its open or closed state before the
                // handler compares drawerOpened with the snapshot.
                handler.sendEmptyMessageDelayed(1, 200);
            }

            public void onScrollStarted() { // start scrolling

                // Records whether the drawer was open when the drag began, so that the handler can
                // move it to the opposite state.
                drawerScrolling = drawerOpened;
                handleLayout.setBackgroundColor(getResources().getColor(R.color.arrow_bg_clolor));
            }
        });
    }

    /**
     * Queries external images whose path contains /DCIM/, newest first by DATE_TAKEN, and appends
     * one ImageItem per row to GlobalApp.selectedItems. It runs on photoScanThread. An
     * SQLiteException is printed and the scan stops at that point, and the finally block always
     * closes the cursor.
     */
    public void scanImages(ContentResolver cr) {
        Cursor c = null;
        String[] PHOTO_PROJECTION = new String[] { MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_TAKEN, MediaStore.Images.ImageColumns.SIZE, MediaStore.Images.ImageColumns.ORIENTATION,
                MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, MediaStore.Images.ImageColumns.BUCKET_ID, };
        try {
            c = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PHOTO_PROJECTION, "_data like '%/DCIM/%'", null, MediaStore.Images.ImageColumns.DATE_TAKEN + " desc");

            List<String> ll = new ArrayList<String>();
            if (c != null && c.moveToFirst()) {
                do {
                    int id = c.getInt(c.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                    String path = c.getString(c.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                    int orientation = c.getInt(c.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION));
                    long timestamp = c.getLong(c.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN));
                    String size = c.getString(c.getColumnIndex(MediaStore.Images.ImageColumns.SIZE));
                    // An empty or null SIZE becomes 0. Any other text goes through Long.valueOf,
                    // and a non-numeric value would throw a NumberFormatException, which the
                    // SQLiteException catch does not handle; the cursor is still closed.
                    long sz = TextUtils.isEmpty(size) ? 0 : Long.valueOf(size);
                    ImageItem ci = new ImageItem(id, path, sz, orientation, timestamp);

                    GlobalApp.selectedItems.add(ci);
                    ll.add(ci.path);
                } while (c.moveToNext());
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Loads one batch through the CacheConfig and appends it to GlobalApp.itemList. scanPhotos
     * calls it in a loop until enough items are present or the cache reports that it is finished.
     */
    public final void loadCacheItems(CacheConfig cm) {
        cm.load();
        List<ImageItem> ll = cm.getItems();
        GlobalApp.itemList.addAll(ll);
    }

    /**
     * The backup icon starts ConnectRouteThread, which picks the connection screen. The share icon
     * records four analytics events and then opens the share activity.
     */
    public void onIconClicked(int iconId) {
        if (iconId == R.id.iv_backup_to_pc) {
            new ConnectRouteThread().start();
        } else if (iconId == R.id.iv_share_app) {
            Analytics.recordNum(context, "BasisFunctionsUsed", "functionsButtonClickNum", "btn_nearbyshare_click_num");
            Analytics.recordPerson(context, "BasisFunctionsUsed", "functionsButtonClickPerson", "btn_nearbyshare_click_person");
            EventStats.logEvent("Event_BasicFunctionUsed", "BFU_Count", "btn_nearbyshare_click");
            EventStats.logUserEvent("Event_BasicFunctionUsed", "BFU_Person", "btn_nearbyshare_click");

            Intent intent = new Intent();
            intent.setClass(this, ShareTheApkActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Parses the response with Gson. Only a result of exactly "success" marks the email as
     * collected, logs the event and shows the success toast. Any other result shows the failure
     * toast, and so does any exception; an empty body makes Gson return null, so getResult throws
     * and the catch shows the failure toast.
     */
    public final void processEmailResult(String body) {
        try {

            Gson gson = new Gson();
            EmailActivitySendBean bean = gson.fromJson(body, EmailActivitySendBean.class);
            String returnResult = bean.getResult();
            if ("success".equals(returnResult)) {
                ProtocolPreferences.setCollectedEmail(context);
                EventStats.logEvent("Event_TransferA2A", "A2A_SubFuncCount", "A2A_back_share_mga");
                Toast.makeText(this, getString(R.string.dialog_email_collect_success), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, getString(R.string.dialog_email_collect_failed), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, getString(R.string.dialog_email_collect_failed), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called from onResume. When an account is logged in, the avatar is decoded from the private
     * file account_profile_icon, and if that file is missing the default portrait is used. The
     * nickname row is shown only when logged in; otherwise the second field shows the login
     * prompt.
     */
    public final void refreshAccountView() {
        accountManager.loadAccount(this);
        if (accountManager.isLoggedIn(this)) {
            try {
                FileInputStream fis = openFileInput("account_profile_icon");
                Bitmap bitmap = BitmapFactory.decodeStream(fis);
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                accountIcon.setImageBitmap(bitmap);
            } catch (FileNotFoundException e) {
                accountIcon.setImageResource(R.drawable.account_default_head_portrait);
                e.printStackTrace();
            }
            View account_nickname = accountLayout.findViewById(R.id.account_item_1);
            account_nickname.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.account_feild_1)).setText(accountManager.getNickname(this));
            ((TextView) findViewById(R.id.account_feild_2)).setText(accountManager.getEmail(this));
        } else {
            accountIcon.setImageResource(R.drawable.account_default_head_portrait);
            View account_nickname = accountLayout.findViewById(R.id.account_item_1);
            account_nickname.setVisibility(View.INVISIBLE);
            ((TextView) findViewById(R.id.account_feild_2)).setText(R.string.account_login);
        }
    }

    /**
     * Opens the system overlay-permission page for this package with request code 1.
     */
    public final void requestOverlayPermission() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, 1);
    }

    public final boolean hasPendingAd(AdLoader.AdChannelInfo info) {
        return false;
    }

    /**
     * Only the GoogleAd channel type is dispatched. A null info or any other type returns false.
     */
    public final boolean checkAdChannel(AdLoader.AdChannelInfo info) {
        if (info != null) {
            switch (info.type) {
                case GoogleAd:
                    return showGoogleAd(info);
                default:
                    break;
            }
        }
        return false;
    }

    public final boolean showGoogleAd(AdLoader.AdChannelInfo info) {
        return false;
    }

    /**
     * The confirm button closes the dialog and then checks the network type. Only type 3 starts
     * the update at once; any other type goes through showNetworkTip, which asks for a second
     * confirmation.
     */
    public final void showUpdateDialog(String whatsnew, Activity activity, final UpdateStrategy channel) {
        showWhatsNewDialog(whatsnew, activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (whatsNewDialog.isShowing())
                {
                    whatsNewDialog.dismiss();
                }
                int networkState = ApConfigHelper.getNetworkType(getApplicationContext());
                if(networkState != 3) {
                    Log.i("test", "shwoNotWifiTip  ");
                    showNetworkTip(channel);
                } else {
                    UpdateManager.runUpdate(context, channel);
                }
            }
        });
    }

    /**
     * Reuses whatsNewDialog, so the dialog created for id 2 must already exist. The cancel button
     * only dismisses it, while the confirm button dismisses it and then starts the update.
     */
    public final void showNetworkTip(final UpdateStrategy channel) {
        View.OnClickListener negativeButtonClickListener = new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(whatsNewDialog.isShowing()) {
                    whatsNewDialog.dismiss();
                }
            }
        };
        View.OnClickListener positiveButtonClickListener = new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(whatsNewDialog.isShowing()) {
                    whatsNewDialog.dismiss();
                }
                UpdateManager.runUpdate(context, channel);
            }
        };
        // The positive listener is passed both as the confirm action and as the final listener
        // argument, so both of those paths start the update.
        whatsNewDialog.showConfirm(this, getResources().getString(R.string.app_name), getString(R.string.update_net_tip), false, getResources().getString(R.string.msg_button), getResources().getString(R.string.clean_app_clean_cancel), positiveButtonClickListener, negativeButtonClickListener, positiveButtonClickListener);
    }

    /**
     * The confirm button closes the dialog, installs the downloaded package and logs the update
     * click twice, once as a count and once per user.
     */
    public final void showInstallDialog(String whatsnew, Activity activity) {
        showWhatsNewDialog(whatsnew, activity, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (whatsNewDialog.isShowing()) {
                    whatsNewDialog.dismiss();
                }
                UpdateManager.installApk(context);
                EventStats.logEvent("Event_Update", "auto_update", "btn_update_click");
                EventStats.logUserEvent("Event_Update", "auto_update", "btn_update_click");
            }
        });
    }

    /**
     * Semicolons become line breaks, so "Fix A;Fix B" is shown as two lines. The
     * activity.showDialog(2) call lets onCreateDialog build whatsNewDialog the first time; without
     * it whatsNewDialog could still be null when showConfirm is called.
     */
    public final void showWhatsNewDialog(String whatsnew, Activity activity, View.OnClickListener confirmListener) {
        Log.i("test", "whatsnew = " + whatsnew);
        String message = whatsnew.replace(";", "\n");

        activity.showDialog(2);

        View.OnClickListener mCancelClick = new View.OnClickListener() {
            public void onClick(View v) {
                if (whatsNewDialog.isShowing()) {
                    whatsNewDialog.dismiss();
                }
            }
        };

        whatsNewDialog.showConfirm(this, getResources().getString(R.string.app_name), message, false, getResources().getString(R.string.msg_button),
                getResources().getString(R.string.clean_app_clean_cancel), confirmListener, mCancelClick, confirmListener);
    }

    /**
     * Runs on configThread. Each URL has part of its host rewritten and is then downloaded. A URL
     * containing "speedup" is parsed from speed_up_config.xml into GlobalApp.activePromotions, and
     * one containing "config_appManage" is parsed from app_mgr_config.xml into
     * GlobalApp.promotions. If the download left no file, the FileNotFoundException is printed and
     * that promotion list keeps its earlier value.
     */
    public void handleConfigUrls(ArrayList<String> aUrls) {
        for(String string : aUrls) {
            string = string.replace("api.vendor.example/resource", "resource.vendor.example");
            downloadConfig(string);
            if(string.contains("speedup")) {
                SAXParserHandler sax = new SAXParserHandler();
                GlobalApp.packageLabel = string;
                try {
                    sax.ReadXML(new FileInputStream
                            (getApplicationContext().getFilesDir() + File.separator +
                                    "speed_up_config.xml"));
                    GlobalApp.activePromotions = sax.getPromotions();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            } else if(string.contains("config_appManage")) {
                SAXParserHandler sax = new SAXParserHandler();
                GlobalApp.processLabel = string;
                try {
                    sax.ReadXML(new FileInputStream
                            (getApplicationContext().getFilesDir() + File.separator +
                                    "app_mgr_config.xml"));
                    GlobalApp.promotions = sax.getPromotions();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Started by fetchConfigs; onDestroy interrupts it and clears the reference.
     */
    public Thread configThread = null;
    /**
     * The thread reads the remote resource list, passes the config URLs it finds to
     * handleConfigUrls, and then calls UpdateManager.checkOnStart. That call sits after the catch,
     * so it still runs after an IOException; any other exception ends the thread before the update
     * check.
     */
    public final void fetchConfigs() {
        configThread = new Thread(new Runnable() {

            @Override
            public void run() {
                InputStream input;
                URL listUrl;

                try {
                    listUrl = new URL(
                            "http://api.vendor.example/interface.php?m=online_res&mode=res_list&product_id=1252&type_id=59&category_id=136&page=1");
                    input = listUrl.openStream();
                    SAXParserHandler sax = new SAXParserHandler();
                    // Handling XML
                    sax.ReadXML(input);
                    handleConfigUrls(sax.getConfigUrls());

                } catch (IOException ie) {
                    ie.printStackTrace();
                } 
                UpdateManager.checkOnStart(MainActivity2.this);
            }
        });
        configThread.start();
    }

    /**
     * The file name is chosen from a keyword in the URL, and a URL with neither keyword returns
     * before any network access. The old file is deleted first, so a failed download leaves no
     * file rather than a stale one. The body is copied line by line with a line separator after
     * each line, so the saved file always ends with a newline.
     */
    public void downloadConfig(String urlString) {
        String target =  "";
        if(urlString.contains("speedup")) {
            target = "speed_up_config.xml";
        } else if(urlString.contains("config_appManage")) {
            target = "app_mgr_config.xml";
        } else {
            return;
        }

        File file = new File(getApplicationContext().getFilesDir() + File.separator + target);
        if(file.exists()) {
            file.delete();
        }
        InputStreamReader inputReader = null;
        InputStream input = null;
        URL url;
        BufferedReader reports = null;
        OutputStreamWriter outputWriter = null;
        BufferedWriter writer = null;
        try {
            url = new URL(urlString);
            input = url.openStream();
            inputReader = new InputStreamReader(input);
            reports = new BufferedReader(inputReader);
            outputWriter = new OutputStreamWriter(new FileOutputStream(file));
            writer = new BufferedWriter(outputWriter);
            String line = null;
            while ((line = reports.readLine()) != null) {
                writer.write(line);
                writer.newLine();
            }
            // The streams are closed here on success and again in finally. A second close of a
            // closed stream has no effect, so the finally block only matters when an exception
            // skipped these lines.
            reports.close();
            writer.close();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // Closing the outer reader also closes the stream beneath it. The raw stream is
                // closed directly only when the reader was never built.
                if (reports != null) reports.close(); else if (input != null) input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (writer != null) writer.close(); else if (outputWriter != null) outputWriter.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Scan out all camera photos.
     */
    public Thread photoScanThread = null;
    /**
     * The shared lists and cache manager are cleared on the calling thread before the thread
     * starts, so the scan always fills empty lists. The thread scans, wraps selectedItems in a new
     * CacheConfig, and then loads batches until itemList holds at least 12 items or the cache is
     * finished. For example, if each load added 5 items, the loop would run three times, stopping
     * at 15.
     */
    public final void scanPhotos() {
        try {
            photoScanThread = new Thread(new Runnable() {

                @Override
                public void run() {
                    scanImages(context.getContentResolver());
                    GlobalApp.cacheManager = new CacheConfig(context, GlobalApp.selectedItems);

                    int num = GlobalApp.itemList.size();
                    while (num < 12 && !GlobalApp.cacheManager.finished) { // 一次性读取12张
                        loadCacheItems(GlobalApp.cacheManager);
                        num = GlobalApp.itemList.size();
                    }
                }
            });
            GlobalApp.selectedItems.clear();
            GlobalApp.itemList.clear();
            GlobalApp.cacheManager = null;
            photoScanThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every back key-down is consumed here, and key-up falls through to super. The first press
     * shows the quit toast and records the time; a press within 2000 ms of it exits. For example,
     * presses at 0 ms and 1500 ms exit, while a press at 2500 ms shows the toast again and
     * restarts the window.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // When a pending ad is reported, the back press is deferred by 200 ms to check the
                // ad channel. The exit logic is skipped while backKeyPending stays true.
                if (pendingBackRunnable==null && hasPendingAd(pendingItem)) {

                    backKeyPending = true;
                    pendingBackRunnable = new Runnable() {

                        @Override
                        public void run() {
                            checkAdChannel(pendingItem);
                            backKeyPending = false;
                        }
                    };
                    handler.postDelayed(pendingBackRunnable,200);
                }
                if (!backKeyPending) {
                    if (System.currentTimeMillis()-lastBackPressTime>2000) {
                        Toast.makeText(getApplicationContext(), getString(R.string.quit), Toast.LENGTH_SHORT).show();
                        lastBackPressTime = System.currentTimeMillis();
                    } else {
                        exitApp();
                    }
                }
                return true;
            }
        }
        return super.dispatchKeyEvent( event);
    }
    public final void doNothing() {

    }

    /**
     * Each of the four home items opens its own screen and sets an event label. A view with any
     * other id opens nothing and logs nothing, because the label stays null.
     */
    @Override
    public void onClick(View v) {
        String eventBFULabel = null;
        if(v.getId() == R.id.rl_home_nonotification) {
            Intent intent = new Intent(context, NotificationManageSettings.class);
            startActivity(intent);
            eventBFULabel = "btn_QuietNotification_Click";
        } else if(v.getId() == R.id.rl_home_photoclean) {
            Intent intent = new Intent(context, SaveSpacePicturesActivity.class);
            startActivity(intent);
            eventBFULabel = "btn_Photo_click";
        } else if(v.getId() == R.id.rl_home_socialclean) {
            Intent intent = new Intent(context, SaveSpaceSocialAppActivity.class);
            startActivity(intent);
            eventBFULabel = "btn_SocialClean_click";
        } else if(v.getId() == R.id.rl_home_datamonitor) {
            Intent intent = new Intent(context, DataMonitorActivity.class);
            startActivity(intent);
            eventBFULabel = "btn_DataMonitor_click";
        }

        if(eventBFULabel != null) {
            EventStats.logEvent("Event_BasicFunctionUsed", "BFU_Count", eventBFULabel);
            EventStats.logUserEvent("Event_BasicFunctionUsed", "BFU_Person", eventBFULabel);
        }
    }

    /**
     * The order matters. The image loader is set up before the layout, the toolbar before the
     * drawer toggle, and initFragments before the adapter, and initViews runs before
     * handleReferrer starts the config fetch. The whole setup is inside one try block, so an
     * exception is only logged and the remaining steps are skipped.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            imageLoader.init(ImageLoaderConfiguration.createDefault(this)); // imageLoader
            setContentView(R.layout.activity_main2);// set layout


            // init tool bar (top bar in the layout)
            initToolBar(this, 0);

            // toolbar code
            accountManager = AccountManager.getInstance();
            // A tap on the account area opens the login screen when no account is logged in, and
            // the account info screen otherwise.
            accountLayout = findViewById(R.id.account_layout);
            accountIcon = findViewById(R.id.account_icon);
            accountLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (!AccountManager.getInstance().isLoggedIn(getApplicationContext())) {
                        startActivity(new Intent(MainActivity2.this, LoginMainAct.class));
                    } else {
                        startActivity(new Intent(MainActivity2.this, AccountInfoAct.class));
                    }
                }
            });
            mToolbar.setTitle("MobileGo"); // app name
            mToolbar.setTitleTextColor(Color.WHITE); // title color
            setSupportActionBar(mToolbar);
            mToolbar.setNavigationIcon(R.drawable.btn_toolbar_menu); // menu icon left upper
            mToolbar.setOnMenuItemClickListener(this); // menu listener

            // drawerLayout
            drawerLayout = findViewById(R.id.drawer_layout);
            // The toggle hides the bottom drawer while the side menu is open and shows it again on
            // close only when the pager is on page 0.
            drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, mToolbar, 0, 0){

                // hide the bottom drawer while the side menu is shown
                @Override
                public void onDrawerOpened(View drawerView) {
                    slidingDrawer.setVisibility(View.GONE);
                }

                // show the bottom drawer again on the home page
                @Override
                public void onDrawerClosed(View drawerView) {
                    if (viewPager.getCurrentItem() == 0) {
                        slidingDrawer.setVisibility(View.VISIBLE);
                    }
                }};
            drawerLayout.setDrawerListener (drawerToggle);
            drawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    drawerLayout.openDrawer(Gravity.START);
                    Analytics.recordNum(context, "BasisFunctionsUsed", "functionsButtonClickNum", "btn_menu_click_num");
                    Analytics.recordPerson(context, "BasisFunctionsUsed", "functionsButtonClickPerson", "btn_menu_click_person");
                    EventTracker.getInstance().track("Sidebar", "menu_btn");
                    EventStats.logEvent("Event_BasicFunctionUsed", "BFU_Count", "btn_menu_click");
                    EventStats.logUserEvent("Event_BasicFunctionUsed", "BFU_Person", "btn_menu_click");
                }
            } );

            initFragments();
            fragmentManager = getSupportFragmentManager();

            viewPager = findViewById(R.id.pager);
            tabIndicator = findViewById(R.id.indicator);
            pagerAdapter = new MainPagerAdapter(fragmentManager);

            // A limit of 3 keeps all three pages alive, so the fragments stay attached and the
            // refresh calls in pageChangeListener find their activity.
            viewPager.setOffscreenPageLimit(3);
            viewPager.setAdapter(pagerAdapter);
            viewPager.addOnPageChangeListener(pageChangeListener);
            tabIndicator.setViewPager(viewPager); // scroll bar at the top
            tabIndicator.setCurrentItem(0);

            // Posted so that it runs after onCreate returns. The install dialog is shown at most
            // once per process, and GlobalApp.appInited is set only when the dialog is actually
            // shown. The justToOrPcTo preference is reset to false whenever it exists.
            new Handler().post(new Runnable()
            {
                @Override
                public void run()
                {
                    EventTracker.getInstance().setEnabled(true);

                    if (!GlobalApp.appInited)
                    {
                        if (UpdateManager.shouldShowUpdate(MainActivity2.this.context))
                        {
                            showInstallDialog(UpdateStrategy.getWhatsNew(MainActivity2.this.context), MainActivity2.this);
                            GlobalApp.appInited = true;
                        }
                    }
                    if (PrefUtils.contains("justToOrPcTo"))
                    {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("justToOrPcTo", "just_to_user_num");
                        PrefUtils.putBoolean(false, "justToOrPcTo");
                    }
                }
            });

            // Festival promotions show a pop-up ad and an animated ad placed in the custom
            // toolbar.
            FestivalManager.getInstance(context).showPopAd(this);
            ViewGroup customToolbar = findViewById(R.id.custom_toolbar);
            FestivalManager.getInstance(context).showGifAd(this, customToolbar);

            initViews();
            // Pager touches are routed to onTouch, which can open or close the bottom drawer on a
            // vertical swipe.
            viewPager.setOnTouchListener(this);
            handleReferrer(savedInstanceState);
            // Runs 5 seconds after creation. It requests all permissions at once with code 1, asks
            // for the overlay permission on API 23 and above, and then requests each missing
            // permission again one at a time with code 1024. The photo scan starts only if
            // READ_EXTERNAL_STORAGE is already granted at this moment, or on devices below API 23.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (!hasPermissions(getApplicationContext(), requiredPermissions)) {
                            requestPermissions(requiredPermissions, 1);
                        }

                        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
                            if (!Settings.canDrawOverlays(MainActivity2.this)) { requestOverlayPermission(); }
                        }

                        for(String permission : requiredPermissions) {
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                                requestPermissions(new String[] { permission }, 1024);
                            }
                        }

                        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            scanPhotos();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }, 5000);


        } catch (Exception e) {
            Log.i(logTag, e.toString());
        }

        // This code sits outside the try block, so it runs even when setup failed. The back-home
        // button becomes visible only when the package name matches the compared name, ignoring
        // case, and a tap on it finishes this activity.
        final ImageView btnBackHome = findViewById(R.id.iv_backhome);
        if("com.cydalin.drfoneapp".equalsIgnoreCase(getPackageName())) {
            btnBackHome.setVisibility(View.VISIBLE);
        }
        btnBackHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity2.this.finish();
            }
        });

    }

    /**
     * The framework calls this once per id and reuses the dialog on later showDialog calls. Ids 1
     * and 2 both store their dialog in whatsNewDialog with different style codes, so whichever was
     * created last is the one the update flow uses. Id 3 fills guideDialog, and any other id
     * returns null.
     */
    @Override
    public Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case 1:
                dialog = new ConfirmDialog(this, null, 7);
                whatsNewDialog = (ConfirmDialog)dialog;
                break;
            case 2:
                dialog = new ConfirmDialog(this, null, 1);
                whatsNewDialog = (ConfirmDialog)dialog;
                break;
            case 3:
                dialog = new ConfirmDialog(this, null, 16);
                guideDialog = (ConfirmDialog)dialog;
                break;
        }

        if (dialog != null) {
            Log.i("Dialog", dialog.toString());
        } else {
            Log.i("Dialog", "dialog = null");
        }
        return dialog;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_toolbar_main, menu);
        return true;
    }

    /**
     * Stops the scan task and interrupts both worker threads, dropping the references so that a
     * later call skips them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if(scanTask != null) {
            scanTask.stop();
            scanTask = null;
        }

        if (configThread != null) {
            configThread.interrupt();

            configThread = null;
        }
        if (photoScanThread != null) {
            photoScanThread.interrupt();

            photoScanThread = null;
        }
    }

    /**
     * The scan entry records the click and starts ConnectRouteThread; the recommend entry opens
     * the app-recommendation screen. The method returns false for every item.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();

        if(id == R.id.menu_scan) {
            Analytics.recordNum(context, "BasisFunctionsUsed", "functionsButtonClickNum", "btn_scan_QR_click_num");
            Analytics.recordPerson(context, "BasisFunctionsUsed", "functionsButtonClickPerson", "btn_scan_QR_click_person");
            EventStats.logEvent("Event_BasicFunctionUsed", "BFU_Count", "btn_scan_QR_click");
            EventStats.logUserEvent("Event_BasicFunctionUsed", "BFU_Person", "btn_scan_QR_click");
            new ConnectRouteThread().start();
        } else if(id == R.id.menu_recommend) {
            Intent intent = new Intent();
            intent.setClass(context, AppsRecommend.class);
            startActivity(intent);
            EventStats.logEvent("Event_Recommand", "btn_recommand_person", "Recommand_Count");
            EventStats.logUserEvent("Event_Recommand", "btn_recommand_person", "Recommand_Person");
        }

        return false;
    }

    // for left turn out menu
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The drawer toggle gets the first chance at the item. The home id is consumed here so
        // that it does not reach the base class.
        if (drawerToggle.onOptionsItemSelected(item))
        {
            return true;
        }
        if (item.getItemId() == android.R.id.home)
        {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Runs off the main thread. It stops any running scan task and then opens one screen: the
     * Wi-Fi daemon screen needs Wi-Fi enabled, a live connection and WiFi mode, and the USB screen
     * needs a live connection and USB mode. Anything else opens the Wi-Fi scanner. For example, a
     * connection in WiFi mode with Wi-Fi switched off still goes to the scanner.
     */
    public class ConnectRouteThread extends Thread {
        @Override
        public void run() {

            if (scanTask != null) {
                scanTask.stop();
                scanTask = null;
            }

            // get connection mode
            boolean connected = connectionMonitor.isConnected();
            // connectionMonitor is created in onResume, so this thread relies on being started
            // while the activity is resumed.
            ConnectionManager.ConnectionType mode = connectionMonitor.getMode();

            DebugLog.log("ConnectionMode: " + mode.toString());

            // wifi state
            WifiManager wm = (WifiManager) getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            boolean wifiEnabled = false;
            if ((wm != null) && (wm.isWifiEnabled())) {
                wifiEnabled = true;
            }

            if (wifiEnabled && connected && (mode == ConnectionManager.ConnectionType.WiFi)) {
                Intent intent = new Intent(MainActivity2.this, AndroidDaemonWifi.class);
                // CLEAR_TOP with SINGLE_TOP brings back an existing instance of the target screen
                // instead of stacking a new copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            } else if (connected && (mode == ConnectionManager.ConnectionType.USB)) {
                Intent intent = new Intent(MainActivity2.this, usbconnect.class);

                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            } else {
                Intent intent = new Intent(MainActivity2.this, WifiScanner.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        }
    }

    /**
     * Stops the monitor that onResume created; the next resume builds a new one rather than
     * restarting this one.
     */
    @Override
    public void onPause() {
        super.onPause();
        if(connectionMonitor != null) {
            connectionMonitor.stop();
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    /**
     * Runs before every showing of a managed dialog. Id 1 turns whatsNewDialog into the rating
     * prompt. Id 3 wires the guide dialog: its ItemCallback stores the URL reported with code 0 in
     * guideUrl, and its confirm button sends the guide request on a new thread using whatever
     * guideUrl holds at that moment.
     */
    @Override
    public void onPrepareDialog(int id, Dialog dialog) {
        String appTitle = getResources().getString(R.string.app_name);
        String rateText1 = getResources().getString(R.string.rating_text1);
        String rateText2 = getResources().getString(R.string.rating_text2);
        switch (id) {
            case 1:
                whatsNewDialog.showRating(this, appTitle, rateText1, rateText2);
                break;
            case 3:
                guideDialog.setCallbacks(this, new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {

                        new Thread()
                        {
                            public void run()
                            {
                                super.run();
                                String url = GuideUtils.getGuideUrl(context, guideUrl, "desktop_guide");

                                sendRequest(url, new Response.Listener<String>()
                                {
                                     @Override
                                     public void onResponse(String response)
                                     {
                                         // The Volley response is handed to processEmailResult,
                                         // which shows the success or failure toast.
                                         processEmailResult(response);
                                     }
                                }, new Response.ErrorListener()
                                {
                                    @Override
                                    public void onErrorResponse(VolleyError error)
                                    {
                                        Toast.makeText(MainActivity2.this, MainActivity2.this.getString(R.string.dialog_email_collect_failed), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }.start();
                    }
                }, new ItemCallback()
                {
                    @Override
                    public void onResult(int code, Object param)
                    {
                        switch (code)
                        {
                            case 0:
                                guideUrl = (String)param;
                                break;
                        }
                    }
                });
                break;
        }

        super.onPrepareDialog(id, dialog);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * A new ConnectionMonitor is built and started on every resume. The account header is
     * refreshed, and the bottom drawer is closed so that each return to this screen starts with it
     * shut.
     */
    @Override
    public void onResume() {
        super.onResume();

        connectionMonitor = new ConnectionMonitor(this);
        connectionMonitor.start();

        refreshAccountView();
        slidingDrawer.close();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * The app index view is ended and the client disconnected only when googleClient has been set.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD && googleClient != null) {
            AppIndex.AppIndexApi.viewEnd(googleClient, this, APP_INDEX_URI);
            googleClient.disconnect();
        }
    }

    /**
     * These fields are shared by the pager and the drawer-background gestures. The down point
     * recorded on ACTION_DOWN is compared with the up point on ACTION_UP.
     */
    public float downX;
    public float upX;
    public float downY;
    public float lastUpY = 0;
    public boolean swipeUp = false;

    /**
     * Gestures use a 350-pixel threshold. For example, a touch from y=900 up to y=400 with a
     * horizontal change of 100 counts as a swipe up, and a horizontal change above 350 counts as a
     * horizontal swipe and does not move the bottom drawer. Returning true consumes the event;
     * returning false lets the view handle it itself.
     */
    @Override
    public boolean onTouch(View v, MotionEvent ev) {

        // Acts only while the drawer is open. Anything that is not a horizontal swipe or an upward
        // swipe of more than 350 pixels, a plain tap included, closes the drawer.
        if (v.getId() == R.id.ll_sdbg && drawerOpened) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                downX = ev.getX();
                downY = ev.getY();
                return true;
            } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                upX = ev.getX();
                lastUpY = ev.getY();
                // dX > distance
                if (downX - upX > 350 || upX - downX > 350) {
                    return false;
                } else {
                    if (downY - lastUpY > 350)// finger swiped up
                        swipeUp = true;
                    else if (lastUpY - downY > 350)// finger swiped down
                        swipeUp = false;
                    else
                        swipeUp = false;
                    if (!swipeUp) {
                        if (drawerOpened) {
                            slidingDrawer.close();
                            drawerOpened = false;
                        }
                    }
                    return true;
                }
            }
        } else if (v.getId() == R.id.pager) {
            // A down event on the pager is consumed while the drawer is closed. While the drawer
            // is open it is passed on to the activity's onTouchEvent.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                downX = ev.getX();
                downY = ev.getY();
                if (drawerOpened) {
                    return onTouchEvent(ev);
                } else {
                    return true;
                }
            } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                upX = ev.getX();
                lastUpY = ev.getY();
                // dX > distance
                if (downX - upX > 350 || upX - downX > 350) {
                    if (!drawerOpened) {
                        return onTouchEvent(ev);
                    }
                    return false;
                } else {
                    if (downY - lastUpY > 350)// finger swiped up
                        swipeUp = true;
                    else if (lastUpY - downY > 350)// finger swiped down
                        swipeUp = false;
                    else
                        swipeUp = false;
                    // The drawer is toggled only while it is visible, which is on the home page.
                    // An upward swipe opens a closed drawer, any other vertical result closes an
                    // open one, and every remaining case goes to onTouchEvent.
                    if (slidingDrawer.getVisibility() == View.VISIBLE) {
                        if (swipeUp && !drawerOpened) {
                            slidingDrawer.open();
                            drawerOpened = true;
                            return true;
                        } else if (!swipeUp && drawerOpened) {
                            slidingDrawer.close();
                            drawerOpened = false;
                            return true;
                        } else {
                            return onTouchEvent(ev);
                        }
                    }
                }
            }
        }
        // Move events, other actions and touches on other views all fall through to the activity's
        // default touch handling.
        return onTouchEvent(ev);
    }

    /**
     * Releases the shared font resources and then asks GlobalApp to finish all of its activities.
     */
    public final void exitApp() {
        FontUtils.getInstance().release();
        GlobalApp.finishAllActivities();
    }

    /**
     * Pages map directly to the fragments list by position, while the count and titles come from
     * PAGE_TITLES, so the two must stay the same length.
     */
    public class MainPagerAdapter extends FragmentPagerAdapter {
        public MainPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            return MainActivity2.this.fragments.get(position);
        }

        @Override
        public int getCount() {
            return MainActivity2.getPageTitles().length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return MainActivity2.getPageTitles()[position];
        }
    }

    /**
     * The update strategy is fetched off the main thread, and the result is delivered on the main
     * thread, where the dialog and toasts can be shown. Every status clears updateChecking, which
     * lets a new manual check start.
     */
    public class UpdateCheckTask extends AsyncTask<Object, Void, UpdateStrategy>
    {
        @Override
        public UpdateStrategy doInBackground(Object... params)
        {
            return UpdateManager.getStrategy(context);
        }

        @Override
        public void onPostExecute(final UpdateStrategy channel)
        {
            super.onPostExecute(channel);
            Log.i("test", "update channel " + channel.getClass().getSimpleName());
            channel.checkUpdate(context, new UpdateStrategy.UpdateResultListener()
            {
                @Override
                public void onResult(UpdateStrategy.UpdateStatus result, String updateMessage)
                {
                    switch (result)
                    {
                        // HAS_UPDATE opens the update dialog, which reuses this channel when the
                        // user confirms.
                        case HAS_UPDATE:
                            showUpdateDialog(updateMessage, MainActivity2.this, channel);
                            break;
                        case NO_UPDATE:
                            Toast.makeText(MainActivity2.this, getString(R.string.no_update), Toast.LENGTH_SHORT).show();
                            break;
                        case ERROR:
                            Toast.makeText(MainActivity2.this, getString(R.string.wifi_select), Toast.LENGTH_SHORT).show();
                            break;
                    }
                    updateChecking = false;
                    Log.i("test", "checkUpdate result = " + result);
                }
            });
        }
    }

}
