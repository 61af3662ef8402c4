/*
 * Builds the app's main screen: a toolbar with a side drawer, a version label in the drawer, and a
 * set of buttons. Each button or drawer item opens another activity, a web page or the Play Store.
 * onCreate calls setupDefaults, setMainLayout and setupViews in that order. The activity is its
 * own click listener, so one onClick switch on the view id handles every registered view.
 * setMainLayout is protected, so a subclass can supply a different content view.
 */
package com.cydalin.drfoneapp;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cydalin.drfoneapp.util.NetworkUtil;
import com.cydalin.drfoneapp.ui.activity.DeepRecoveryScanInfoActivity;
import com.cydalin.drfoneapp.ui.activity.RootedRecoveryActivity;
import com.cydalin.mobilego.setting.SettingActivity;
import com.cydalin.mobilego.welcome;

public class PDFMainActivity extends AppCompatActivity implements View.OnClickListener {
    private DrawerLayout drawerLayout;
    private Toolbar toolbar;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        filter.addDataScheme("file");
        super.onCreate(savedInstanceState);
        setupDefaults();
        // The content view must be set before setupViews, because findViewById returns null until
        // the layout is inflated.
        setMainLayout();
        setupViews();
    }

    protected void setMainLayout() {
        setContentView(R.layout.activity_main_pdf);
    }

    protected void setupViews() {
        // The window calls below exist only from API 21. Without the check, older devices would
        // fail when they reach them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // setStatusBarColor only takes effect while this flag asks the window to draw the
            // system bar backgrounds.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // An alpha of 0 makes the status bar fully transparent, so the RGB part does not show.
            // The layout behind it shows through instead.
            window.setStatusBarColor(Color.argb(0, 246, 246, 246));
        }
        toolbar = (Toolbar) findViewById(R.id.toolBar);
        toolbar.setTitle("");
        
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer);
        // Drawer Toggle Object Made
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.common_open_on_phone,  R.string.email_content);
        // syncState puts the drawer indicator on the toolbar to match the current drawer state.
        // The custom icon is set afterwards so that it replaces that indicator.
        drawerToggle.syncState();
        toolbar.setNavigationIcon(R.drawable.menu);
        // Registering the toggle as the drawer listener lets it track drawer opening and closing.
        drawerLayout.setDrawerListener(drawerToggle);
        findViewById(R.id.main_drawer_famisafe).setOnClickListener(this);
        findViewById(R.id.main_drawer_setting).setOnClickListener(this);
        findViewById(R.id.main_drawer_about_us).setOnClickListener(this);
        findViewById(R.id.main_drawer_feedback).setOnClickListener(this);
        findViewById(R.id.main_drawer_support).setOnClickListener(this);
        ImageView mTopBackground = (ImageView) findViewById(R.id.main_drawer_top_bg);
        // Decoding the drawer's header bitmap can run out of memory. The error is caught so the
        // screen still opens, just without the image.
        try {
            mTopBackground.setImageResource(R.drawable.account_switcher);
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
        }
        TextView tvVersionName = (TextView) findViewById(R.id.main_drawer_version_name);
        String appVersionName = getAppVersion(this);
        // The label keeps the version name only up to its last dot. For example, "2.3.1" is shown
        // as the main_version string followed by " 2.3".
        tvVersionName.setText(getString(R.string.main_version) + " " + appVersionName.substring(0, appVersionName.lastIndexOf(".")));
        
        findViewById(R.id.btnBasicRecovery).setOnClickListener(this);
        findViewById(R.id.btnRecycle).setOnClickListener(this);
        findViewById(R.id.btnTransfer).setOnClickListener(this);
        findViewById(R.id.btnFamisafe).setOnClickListener(this);
        findViewById(R.id.btnClone).setOnClickListener(this);
        findViewById(R.id.btnBackup).setOnClickListener(this);
        findViewById(R.id.btnRoot).setOnClickListener(this);
    }


    /**
     * Reads the versionName of this app's own package with no extra flags. If the package lookup
     * throws NameNotFoundException, it returns "".
     */
    public static String getAppVersion(Context context) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
    }
    
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("TAG", "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        // Only results for request code 10002 re-run setupDefaults. All other results go only to
        // the superclass.
        if (requestCode == 10002) {
            setupDefaults();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    public void onClick(View v) {
        // One Intent is created per click and filled in by the matching case. Ids with no case,
        // such as btnRecycle and the feedback and support drawer items, reach default and start
        // nothing.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.btnBasicRecovery: {
                intent.setClass(this, RootedRecoveryActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.btnBackup: {
                // Backup and clone open the same activity. The "type" extra ("backup" or "clone")
                // is the only thing that tells them apart.
                intent.putExtra("type", "backup");
                intent.setClass(this, DeepRecoveryScanInfoActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.btnTransfer: {
                openPlayStore();
                break;
            }
            case R.id.btnClone: {
                intent.putExtra("type", "clone");
                intent.setClass(this, DeepRecoveryScanInfoActivity.class);
                startActivity(intent);
                break;
            }
            // The toolbar button and the drawer item fall through to the same case, so both open
            // the welcome activity.
            case R.id.btnFamisafe:
            case R.id.main_drawer_famisafe: {
                intent.setClass(this, welcome.class);
                startActivity(intent);
                break;
            }
            case R.id.main_drawer_setting: {
                intent.setClass(this, SettingActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.main_drawer_about_us:
                // With no network, a toast is shown and the method returns at once, so no intent
                // is started.
                if (!NetworkUtil.isNetworkAvailable(this)) {
                    Toast.makeText(this, R.string.net_tips, Toast.LENGTH_SHORT).show();
                    return;
                }

                try {
                    String aboutUsurl = getString(R.string.about_us_url);
                    
                    Intent aboutUs = new Intent(Intent.ACTION_VIEW);
                    // Limiting the VIEW intent to this app's own package means only an activity in
                    // this app can open the URL. If none matches, the catch below shows the
                    // intent_tips toast.
                    aboutUs.setPackage(getPackageName());
                    aboutUs.setData(Uri.parse(aboutUsurl));
                    startActivity(aboutUs);
                } catch (android.content.ActivityNotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(this, R.string.intent_tips, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Open the google play store.
     */
    private void openPlayStore() {
        // Aims the store page's VIEW intent at the Play Store app package. Any failure to start
        // it, such as the store app being absent, is caught and ends with no message.
        try {
            Intent openStoreIntent = new Intent(Intent.ACTION_VIEW);
            openStoreIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.filetransfer"));
            openStoreIntent.setPackage("com.android.vending");
            startActivity(openStoreIntent);
        } catch (Throwable error) {
        }
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        
        return super.onOptionsItemSelected(item);
    }
    
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
    
    private void setupDefaults() {
    }
    
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Key events are passed on to the views and the default handling, including Back.
        return super.dispatchKeyEvent(event);
    }
}
