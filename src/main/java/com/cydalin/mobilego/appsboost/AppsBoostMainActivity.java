/*
 * Shows the apps on the boost list in a grid, with a promotion banner above them. onCreate wires
 * the views and uses the promotions already held by GlobalApp, or reads them from an XML file on a
 * background thread that posts MSG_SHOW_BANNER back. Each onResume shows a loading dialog and,
 * through MessageHandler, loads the boost list, seeding it with three top apps when it is empty.
 * MSG_SETUP_ADAPTER then builds the grid, queues a launcher-folder check and hides the dialog. The
 * options menu opens an info dialog or creates a launcher folder, and the button opens
 * AppsBoostSetActivity.
 */
package com.cydalin.mobilego.appsboost;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cydalin.mobilego.BaseActivity;
import com.cydalin.mobilego.GlobalApp;
import com.cydalin.mobilego.R;
import com.cydalin.mobilego.custom.ImageCycleView;
import com.cydalin.mobilego.floatwindow.GameBoostDialogActivity;
import com.cydalin.mobilego.promotion.Promotion;
import com.cydalin.mobilego.promotion.SAXParserHandler;

import app.floatwindow.AppGridAdapter;
import app.floatwindow.AppGridFragment;
import app.data.AppCleaner;
import app.clean.model.AppDetail;
import app.clean.AppManager;
import lib.core.app.dialog.ConfirmDialog;
import app.ui.dialog.LoadingDialog;
import lib.core.app.util.Analytics;
import d.app.common.util.AppUtils;
import lib.core.app.util.EventStats;
import app.boost.ShortcutHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AppsBoostMainActivity extends BaseActivity {
    /**
     * Apps shown in the grid; replaced on each resume and also handed to GameBoostDialogActivity
     * and to ShortcutHelper when the launcher folder is created.
     */
    public List<AppDetail> boostApps;
    /**
     * Installed apps, needed only when the boost list is empty to choose its first entries; the
     * scan result is stored in GlobalApp so later loads can reuse it.
     */
    public List<AppDetail> allApps;
    public TextView countText;
    public GridView cachedListView;
    public LinearLayout contentLayout;
    public RelativeLayout bannerLayout;
    public ImageCycleView adView;
    public AppGridAdapter adapter;
    public Button deleteButton;
    /**
     * Created while the activity is constructed on the main thread, so its messages and posted
     * runnables run on that thread's looper in the order they were queued.
     */
    public final MessageHandler handler = new MessageHandler(this);
    public DisplayImageOptions imageOptions;
    /**
     * Replaced by a new dialog on every show, so only the latest one can be dismissed through this
     * field.
     */
    public LoadingDialog progressDialog;
    /**
     * Set by onCreateDialog for id 1 and id 2, and read by onPrepareDialog and by the dismiss
     * listeners it installs.
     */
    public ConfirmDialog infoDialog = null;
    public ConfirmDialog folderDialog = null;
    /**
     * Banner entries from GlobalApp or from the config file; the banner binding and click code
     * index into this list by position.
     */
    public ArrayList<Promotion> promotions;

    /**
     * Puts the count into the process_app_add_count format string, then colours the first place
     * the digits occur yellow and makes them 1.5 times the size. For example, if the formatted
     * text were "Added 12 apps", start is 6 and both spans cover indexes 6 to 8.
     */
    public void showAppCount(int count) {
        String text = getString(R.string.process_app_add_count);
        String digits = String.valueOf(count);
        text = String.format(text, new Object[]{digits});
        SpannableString spannableString = new SpannableString(text);
        // indexOf takes the first match, so the same digits appearing earlier in the template
        // would get the styling instead; it returns -1 when the format drops the number, and the
        // text is then left plain.
        int start = text.indexOf(digits);
        if (start >= 0) {
            ForegroundColorSpan color;
            color = new ForegroundColorSpan(getResources().getColor(R.color.common_yellow_main));
            // With SPAN_EXCLUSIVE_EXCLUSIVE, text inserted at either edge of the span is not
            // styled.
            spannableString.setSpan(color, start, digits.length() + start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.5F);
            spannableString.setSpan(relativeSizeSpan, start, digits.length() + start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        this.countText.setText(spannableString);
    }

    /**
     * true shows a fresh LoadingDialog; false dismisses the last one only if it is still showing,
     * so a hide with nothing shown does nothing.
     */
    public void toggleProgress(boolean isShow) {
        if (isShow) {
            progressDialog = new LoadingDialog(this, 0);
            progressDialog.show();
        } else {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * 加载推荐广告
     */
    public final void loadPromotions() {

        // The file read and SAX parse run off the UI thread; the result reaches the views only
        // through the MSG_SHOW_BANNER message.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SAXParserHandler reader;
                try {
                    // The config file sits in the app's private files directory; when it is absent
                    // the catch only logs, no message is sent and the placeholder banner set in
                    // onCreate stays.
                    FileInputStream io = new FileInputStream(getApplicationContext().getFilesDir() + File.separator + "speed_up_config.xml");
                    reader = new SAXParserHandler();
                    reader.ReadXML(io);
                    promotions = reader.getPromotions();
                    if (promotions == null) {
                        promotions = new ArrayList<Promotion>(); // 防止FC
                    }
                    handler.sendEmptyMessage(handler.MSG_SHOW_BANNER);
                } catch (FileNotFoundException e1) {
                    e1.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Handles the one button wired in onCreate: logs the event to Analytics and EventStats, then
     * opens AppsBoostSetActivity; on return, onResume rebuilds the grid.
     */
    public void onClick(View paramView) {
        super.onClick(paramView);
        if (paramView.getId() == R.id.iv_delete) {
            Analytics.countEvent(mContext, "AppBoost", "addAppsToBoostList", "add_to_boost_list_num");
            Analytics.personEvent(mContext, "AppBoost", "addAppsToBoostList", "add_to_boost_list_person");
            EventStats.recordCount("Event_AppBoost", "AB_Count", "AB_AddBoostList");
            EventStats.recordPerson("Event_AppBoost", "AB_Person", "AB_AddBoostList");

            Intent intent = new Intent();
            intent.setClass(this, AppsBoostSetActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Finds the views, chooses where the promotions come from, and configures the shared image
     * loader that onImageBind uses to draw banner images.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appsboost_main);
        initToolBar(this, R.string.process_app_boost);
        this.contentLayout = findViewById(R.id.ll_appsboost_content);
        this.bannerLayout = findViewById(R.id.rl_appsboost_banner);
        this.adView = findViewById(R.id.ad_view);
        this.countText = findViewById(R.id.tv_appsboost_count);
        this.cachedListView = findViewById(R.id.gv_appsboost_content);
        this.deleteButton = findViewById(R.id.iv_delete);
        this.deleteButton.setOnClickListener(this);
        this.deleteButton.setText(getResources().getString(R.string.appsboost_btn_tv));
        // The placeholder banner starts visible and the image carousel hidden, until promotions
        // are known.
        this.bannerLayout.setVisibility(View.VISIBLE);
        this.adView.setVisibility(View.GONE);
        List<Promotion> temp = GlobalApp.activePromotions;
        // With no promotions in GlobalApp the placeholder stays and the config file is read;
        // otherwise the carousel is shown at once.
        if (temp == null || temp.isEmpty()) {
            this.adView.setVisibility(View.GONE);
            this.bannerLayout.setVisibility(View.VISIBLE);
            loadPromotions();
        } else {
            // The cast requires the shared list to be an ArrayList; any other List type throws
            // ClassCastException here.
            promotions = (ArrayList<Promotion>) temp;
            this.adView.setPromotions(promotions, imageCycleListener);
            this.adView.setVisibility(View.VISIBLE);
            this.bannerLayout.setVisibility(View.GONE);
        }

        // Shows bg_common_viewhead while an image loads and caches each result both in memory and
        // on disk.
        this.imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.bg_common_viewhead).cacheInMemory(true).cacheOnDisk(true).build();
        // Keeps one decoded size per image URI in memory, names disk cache files by an MD5 of the
        // URI, and loads the newest queued request first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext()).defaultDisplayImageOptions(imageOptions).threadPriority(3).denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO).build();
        // init configures the ImageLoader singleton for the whole process, not only for this
        // screen.
        ImageLoader.getInstance().init(config);
    }

    /**
     * 提示弹框消息监听
     */
    @Override
    public Dialog onCreateDialog(int id) {
        // Builds the dialog for id 1 (info) or id 2 (folder tip) and keeps it in a field so
        // onPrepareDialog can fill it; showDialog calls this once per id, and other ids get null.
        ConfirmDialog dialog = null;
        switch (id) {
            case 1:
                dialog = new ConfirmDialog(this, null, 5);
                infoDialog = dialog;
                break;
            case 2:
                dialog = new ConfirmDialog(this, null, 10);
                folderDialog = dialog;
                break;
            default:
                break;
        }
        if (dialog != null) {
            Log.i("Dialog", dialog.toString());
        } else {
            Log.i("Dialog", "dialog = null");
        }
        return dialog;
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_toolbar_apps_boost, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Dismisses a loading dialog that is still showing, since it belongs to this activity's
     * window.
     */
    public void onDestroy() {
        super.onDestroy();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Info shows dialog 1. Folder logs the event and, only when no launcher folder with the boost
     * title exists, creates one from boostApps and shows the folder tip; otherwise nothing more
     * happens.
     */
    public boolean onMenuItemClick(MenuItem paramMenuItem) {
        int itemId = paramMenuItem.getItemId();
        if (itemId == R.id.info) {
            showDialog(1);
        } else if (itemId == R.id.folder) {
            Analytics.countEvent(AppsBoostMainActivity.this, "AppBoost", "createLauncherDir", "create_launcher_dir_num");
            Analytics.personEvent(AppsBoostMainActivity.this, "AppBoost", "createLauncherDir", "create_launcher_dir_person");
            EventStats.recordCount("Event_AppBoost", "AB_Count", "AB_CreateDir");
            EventStats.recordPerson("Event_AppBoost", "AB_Person", "AB_CreateDir");
            String folderName = getResources().getString(R.string.process_app_boost);
            if (!AppUtils.folderExists(this, folderName)) {
                ShortcutHelper.installShortcut(this, folderName, boostApps);
                showDialog(2);
            }
        }
        // Both branches end in the base class handling of the item.
        return super.onOptionsItemSelected(paramMenuItem);
    }

    /**
     * Runs before every showing of a managed dialog, so the button label and the dismiss listener
     * are set again each time on the instance kept by onCreateDialog.
     */
    public void onPrepareDialog(int id, Dialog dialog) {
        switch (id) {
            case 1:
                String title = getResources().getString(R.string.process_app_boost);
                String msg = getResources().getString(R.string.process_add_to_boost);
                String suretxt = getResources().getString(R.string.dialog_known);

                Button btn_ensures = infoDialog.getWindow().findViewById(R.id.confirm_btn);
                btn_ensures.setText(suretxt);
                View.OnClickListener okListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (infoDialog.isShowing()) {
                            infoDialog.dismiss();
                        }
                    }
                };
                infoDialog.setContent(this, title, msg, okListener);
                break;
            case 2:
                String msg2 = getResources().getString(R.string.boost_folder_tip);
                String suretxt2 = getResources().getString(R.string.i_know);

                Button btn_ensures2 = folderDialog.getWindow().findViewById(R.id.confirm_btn);
                btn_ensures2.setText(suretxt2);
                View.OnClickListener okListener2 = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (folderDialog.isShowing()) {
                            folderDialog.dismiss();
                        }
                    }
                };
                // The folder dialog is filled through setTip, which takes a message but no title.
                folderDialog.setTip(this, msg2, okListener2);
                break;
            default:
                break;
        }
        super.onPrepareDialog(id, dialog);
    }

    /**
     * Reloads the boost list every time the screen comes to the front, including on return from
     * AppsBoostSetActivity.
     */
    public void onResume() {
        super.onResume();
        // Keeps the grid hidden until MSG_SETUP_ADAPTER has filled it.
        this.contentLayout.setVisibility(View.GONE);
        Message progressMessage = this.handler.obtainMessage();
        progressMessage.what = this.handler.MSG_PROGRESS;
        // arg1 equal to MSG_SYNC makes the handler show the loading dialog; MSG_NONE hides it.
        progressMessage.arg1 = this.handler.MSG_SYNC;
        this.handler.sendMessage(progressMessage);
        // Queued after the progress message on the same looper, so the dialog is requested before
        // the load begins; the load itself runs on the handler's thread.
        this.handler.post(new Runnable() {

            public void run() {
                if (boostApps != null) {
                    boostApps.clear();
                }

                // The number of saved boost-list entries picks the path: stored apps when there
                // are any, otherwise a seed of three top apps.
                int boostListSize = AppCleaner.getInstance(mContext).getList(AppCleaner.LIST_TYPE).size();
                Analytics.countEvent(mContext, "AboutTips", "appBoostListSize", String.valueOf(boostListSize));
                EventStats.recordValue("Event_AppBoost", "AB_APPListQuatty", boostListSize);
                if (boostListSize != 0) {
                    boostApps = AppManager.getInstance(mContext).loadBoostApps();
                } else {
                    // The installed-app scan runs only when GlobalApp holds no device list, and
                    // its result is stored there for later loads.
                    if (GlobalApp.getDeviceList() == null) {
                        allApps = AppManager.getInstance(GlobalApp.getContext()).loadInstalledApps();
                        GlobalApp.setDeviceList(allApps);
                    } else {
                        allApps = GlobalApp.getDeviceList();
                    }

                    // For example, on an empty boost list the three apps chosen here are added to
                    // it, so the next resume takes the stored path instead.
                    boostApps = AppManager.getInstance(GlobalApp.getContext()).selectTopApps(allApps, 3);
                    // Move the selected apps from the folder list into the boost list
                    for (AppDetail appInfo : boostApps) {
                        if (AppCleaner.getInstance(GlobalApp.getContext()).isInList(appInfo.getPackageName(), AppCleaner.FOLDER_TYPE)) {
                            AppCleaner.getInstance(GlobalApp.getContext()).cleanPackage(appInfo.getPackageName(), AppCleaner.FOLDER_TYPE);
                        }
                        AppCleaner.getInstance(GlobalApp.getContext()).addApp(appInfo, AppCleaner.LIST_TYPE);
                    }
                }

                // Builds the grid 400 ms later through MSG_SETUP_ADAPTER, on the same thread.
                handler.sendEmptyMessageDelayed(handler.MSG_SETUP_ADAPTER, 400L);
            }
        });
    }

    /**
     * Carries out each UI step of this screen as a message; it reaches the activity through a weak
     * reference and drops messages once the activity has been collected.
     */
    public class MessageHandler extends Handler {
        public final int MSG_NONE = 0x0000;
        public final int MSG_PROGRESS = 0x0001;
        /**
         * MSG_SYNC is an arg1 value for MSG_PROGRESS, not a message type, so sharing the value 1
         * with MSG_PROGRESS causes no clash in the switch.
         */
        public final int MSG_SYNC = 0x0001;

        public final int MSG_FOLDER_CHECK = 0x0002;
        public final int MSG_SETUP_ADAPTER = 0x0003;
        public final int MSG_SHOW_BANNER = 0x0004;
        public final WeakReference<AppsBoostMainActivity> activityRef;

        public MessageHandler(AppsBoostMainActivity activity) {
            this.activityRef = new WeakReference<AppsBoostMainActivity>(activity);
        }

        public void handleMessage(Message msg) {
            AppsBoostMainActivity activity = this.activityRef.get();
            if (activity == null) {
                return;
            }
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_PROGRESS:
                    // arg1 equal to MSG_SYNC (1) shows a new loading dialog; any other value, such
                    // as MSG_NONE (0), dismisses the current one.
                    toggleProgress(msg.arg1 == MSG_SYNC);
                    break;
                case MSG_FOLDER_CHECK:
                    // Only queued after the grid is built, so boostApps is non-null here; an empty
                    // list creates no folder.
                    if (!boostApps.isEmpty()) {
                        String folderName = mContext.getResources().getString(R.string.process_app_boost);
                        if (!AppUtils.folderExists(mContext, folderName)) {
                            ShortcutHelper.installShortcut(mContext, folderName, boostApps);
                        }
                    }
                    break;
                case MSG_SETUP_ADAPTER:
                    // With a null list nothing is built: the grid stays hidden and the loading
                    // dialog is not dismissed.
                    if (boostApps != null) {
                        showAppCount(boostApps.size());
                        // The suite's grid adapter takes an app off the boost list that the
                        // game boost dialog holds on a long press: here that list is this
                        // screen's, and the grid is built again from it.
                        GameBoostDialogActivity.boostAppList = boostApps;
                        // The adapter gets an array snapshot of the list, so changes to boostApps
                        // appear only after a rebuild, which the refresh listener requests.
                        adapter = new AppGridAdapter(mContext, boostApps.toArray(new AppDetail[0]), new AppGridFragment.RefreshListener() {
                            @Override
                            public void refresh() {
                                handler.sendEmptyMessage(handler.MSG_SETUP_ADAPTER);
                            }
                        });
                        cachedListView.setAdapter(adapter);

                        // Queued behind the current message, so the folder check runs after the
                        // grid has been set.
                        handler.sendEmptyMessage(MSG_FOLDER_CHECK);

                        contentLayout.setVisibility(View.VISIBLE);
                        Message progressMessage = handler.obtainMessage();
                        progressMessage.what = handler.MSG_PROGRESS;
                        // MSG_NONE is not MSG_SYNC, so this dismisses the dialog shown in
                        // onResume.
                        progressMessage.arg1 = MSG_NONE;
                        handler.sendMessage(progressMessage);
                    }
                    break;
                case MSG_SHOW_BANNER: /* 显示广告栏 */
                    StringBuffer buffer = new StringBuffer();
                    for (int i = 0; i < promotions.size(); i++) {
                        Promotion promotion = promotions.get(i);
                        buffer.append("id:" + promotion.getId() + "   ");
                        buffer.append("image:" + promotion.getImage() + "   ");
                        buffer.append("url:" + promotion.getUrl() + "\n");
                    }
                    String str = buffer.toString();

                    // With promotions, the carousel replaces the placeholder after 500 ms on a
                    // daemon Timer thread, handed back to the UI thread by runOnUiThread; without
                    // them the placeholder stays.
                    if (promotions != null && !promotions.isEmpty()) {
                        TimerTask task = new TimerTask() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        adView.setPromotions(promotions, imageCycleListener);
                                        adView.setVisibility(View.VISIBLE);
                                        bannerLayout.setVisibility(View.GONE);
                                    }
                                });
                            }
                        };
                        Timer timer = new Timer(true);
                        timer.schedule(task, 500);
                    } else {
                        adView.setVisibility(View.GONE);
                        bannerLayout.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }

    /**
     * Binds banner images and handles taps. A banner is clickable only after its image has loaded:
     * the callback receiving a Bitmap enables clicks, and the one receiving FailReason disables them.
     */
    public final ImageCycleView.PromotionListener imageCycleListener = new ImageCycleView.PromotionListener() {
        @Override
        public void onImageBind(String imageURL, ImageView imageView) {
            ImageLoader.getInstance().displayImage(imageURL, imageView, imageOptions, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String arg0, View arg1) {
                }

                @Override
                public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
                    arg1.setClickable(true);
                }

                @Override
                public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
                    arg1.setClickable(false);
                }

                @Override
                public void onLoadingCancelled(String str, View view) {
                }
            });
        }

        @Override
        public void onItemClick(int position, View imageView) {
            // position indexes promotions, the same list given to setPromotions.
            Promotion promotion = promotions.get(position);
            String url = promotion.getUrl();
            if(url.contains("activity://")) {
                Intent intent=new Intent();
                url=url.replaceFirst("activity://", "");
                intent.setClassName(AppsBoostMainActivity.this, url);
                startActivity(intent);
            } else {
                if (!url.startsWith("http://") && url.contains("goo.gl/")) {
                    url = "http://" + url;
                }
                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    Uri uri = Uri.parse(url);
                    intent.setData(uri);
                    startActivity(intent);
                } catch (ActivityNotFoundException anf) {
                    Toast.makeText(mContext, "No application can handle this request." + " Please install a webbrowser", Toast.LENGTH_LONG).show();
                    anf.printStackTrace();
                }
            }
        }
    };
}
