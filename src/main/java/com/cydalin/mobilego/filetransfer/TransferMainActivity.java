/*
 * Runs a phone-to-phone file transfer screen over a Wi-Fi hotspot. The device either hosts the
 * access point (AP role) or joins one (STA role); onCreate picks the role from an intent extra,
 * and onActivityResult can pick it later. In both roles it starts a file server on port 9999, a
 * control server on port 9998 and a dispatcher thread that moves queued TransferTasks from
 * transferQueue to FileSender. Servers and worker threads post `what` codes to the shared handler,
 * which updates the six pager fragments on the UI thread. On the AP side PeerRegistry is pinged
 * and broadcast to peers, the STA side polls the AP address, and releaseResources or onDestroy
 * tear it all down.
 */
package com.cydalin.mobilego.filetransfer;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.cydalin.mobilego.BaseActivity;
import com.cydalin.mobilego.GlobalApp;
import com.cydalin.mobilego.R;
import com.cydalin.mobilego.process.ui.pagerindicator.TabPageIndicator;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;

import app.clean.AppManager;
import app.clean.model.AppDetail;
import app.clean.model.FileThumbnail;
import app.base.core.apps.ui.tabs.TabIconProvider;
import lib.core.app.dialog.ConfirmDialog;
import app.ui.dialog.LoadingDialog;
import app.shared.core.media.AlbumLoader;
import app.common.core.model.FileGroup;
import app.common.core.model.FileItem;
import com.appkit.core.data.FileIndexer;
import daemon.connection.util.FileTypeChecker;
import app.boost.StoragePaths;
import app.transfer.ui.TransferInFragment;
import app.transfer.ui.VideoListFragment;
import app.transfer.ui.ViewAnimUtils;
import app.transfer.ui.GalleryFragment;
import app.transfer.ui.InTransferFragment;
import app.transfer.ui.OutTransferFragment;
import app.transfer.ui.ContactsAdapter;
import app.transfer.ui.VideoFragment;
import app.transfer.ThreadedSocketServer;
import app.transfer.PlainSocketServer;
import app.transfer.FileSender;
import common.mobile.core.transfer.net.PeerRegistry;
import app.util2.FileUtils2;
import common.mobile.core.transfer.wifi.WifiApManager;
import common.mobile.core.transfer.wifi.WifiApState;
import lib.core.app.util.Analytics;
import common.mobile.core.util.ApConfigHelper;
import app.boost.FileScanner;
import lib.core.app.util.EventStats;
import common.app.core.util.PrefUtils;

import java.io.File;
import java.io.Serializable;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Serves as the click listener for the two floating action buttons; onClick tells them apart by
 * view id.
 */
public class TransferMainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Its length sets the page count in TransferPagerAdapter.getCount. Its order must match the
     * TabType ordinals and the order of the fragments list, because pages are looked up by
     * position in all three.
     */
    public static final int[] tabIcons = {R.drawable.ico_indicator_transfer_send_selector,
            R.drawable.ico_indicator_transfer_recieve_selector, R.drawable.ico_indicator_transfer_app_selector,
            R.drawable.ico_indicator_transfer_pic_selector, R.drawable.ico_indicator_transfer_vid_selector,
            R.drawable.ico_indicator_transfer_doc_selector
    };
    public WifiApManager wifiApManager;
    public WifiManager wifiManager;
    public WifiReceiver wifiReceiver;
    /**
     * Replaced with a new list on each scan broadcast handled by WifiReceiver.
     */
    public List<String> scanSsids; // 扫描到的wifi名字
    public List<ScanResult> scanResults;
    /**
     * ImageLoader singleton, initialised in onCreate with the default configuration; fragments
     * reach it through getStatsTracker.
     */
    public ImageLoader statsTracker = ImageLoader.getInstance();
    public Boolean falseFlag = Boolean.FALSE;
    /**
     * getLocalIp returns this while this device hosts the hotspot. In the STA role every control
     * message meant for the AP is sent to this address.
     */
    public String defaultApIp = "192.168.43.1";
    public ArrayList<String> scanList;
    public PingTask pingTask;
    public ExecutorService pingExecutor;
    /**
     * queueFileTasks produces into this list and the dispatch thread consumes from it. Both use
     * the list's own monitor, with wait on the consumer side and notifyAll on the producer side.
     */
    public LinkedList<TransferTask> transferQueue = new LinkedList<TransferTask>();
    /**
     * Holds send jobs and IM threads so that releaseResources can interrupt them; all access is
     * synchronized on the list.
     */
    public final List<Thread> workerThreads = new ArrayList<Thread>();

    public LoadingDialog progressDialog;
    public ConfirmDialog confirmDialog = null;
    public ConfirmDialog sendToDialog = null;
    public ViewPager viewPager;
    public List<String> fragmentTags;
    public List<Fragment> fragments;
    public TabPageIndicator tabIndicator;
    public TransferPagerAdapter pagerAdapter;
    public FragmentManager fragmentManager;

    // 应用列表
    public List<AppDetail> appList = new ArrayList<AppDetail>();
    /**
     * Feeds the App tab. LoadDataTask builds it from installed apps plus scanned APK entries.
     */
    public List<AppDetail> filteredAppList = new ArrayList<AppDetail>();
    // 发送和接收列表
    public ArrayList<TransferTask> sendTasks = new ArrayList<TransferTask>();
    public ArrayList<TransferTask> receiveTasks = new ArrayList<TransferTask>();

    /**
     * Picture folders from GroupFileLoader; onPostExecute drops items whose files are gone.
     */
    public List<FileGroup> mediaGroups = new ArrayList<FileGroup>();
    /**
     * Video folders from RecentFileLoader; onPostExecute drops folders whose path no longer
     * exists.
     */
    public List<FileGroup> fileGroups = new ArrayList<FileGroup>();
    /**
     * Document files found by StorageFileLoader on the storage roots.
     */
    public List<FileItem> fileEntries = new ArrayList<FileItem>();
    public List<FileThumbnail> sharedFiles = new ArrayList<FileThumbnail>();

    public LinearLayout bottomLayout;
    public TextView connectTip;
    public ImageView connectAnim;
    public RelativeLayout contactsPanel;
    public LinearLayout contactsLayout;
    public FloatingActionsMenu fabMenu;
    public FloatingActionButton joinFab;
    public FloatingActionButton createFab;
    public Button deleteButton;
    public View maskView;
    public View toggleView;

    public WifiConfiguration apConfig;
    public String apSsid;
    public AnimationDrawable connectAnimation;
    /**
     * Set by connectivityReceiver once the STA joins. disconnectStaFromAp later passes it to
     * removeNetwork.
     */
    public int networkId;
    /**
     * Loop flag for apPollThread. stopApPoll sets it, so do the AP-disabled broadcast and
     * onDestroy.
     */
    public boolean apPollStopped;
    public String peerIp = "";
    /**
     * Debounce stamp for connectivityReceiver. With broadcasts at t=1000 ms and t=1300 ms, the
     * second is ignored because 300 < 500.
     */
    public long lastConnectTime = -1L;
    /**
     * Records that apStateReceiver was registered, so onDestroy unregisters it only in that case.
     */
    public boolean apActive;
    /**
     * Records that connectivityReceiver was registered, so onDestroy unregisters it only in that
     * case.
     */
    public boolean staConnected;
    public Map<String, String> peerMap;
    public LayoutInflater inflater;
    /**
     * Allows only one contact item at a time to show the disconnect tip. It is cleared when the
     * tip is used, when the 3000 ms restore runs, and when refreshContactList rebuilds the list.
     */
    public boolean clickLocked;

    public ConfirmDialog peerDisconnectDialog;
    // 本地服务器
    public PlainSocketServer fileServer;
    /**
     * Listens on port 9998 for text/control messages and gets the handler to report back; the file
     * server uses 9999.
     */
    public ThreadedSocketServer controlServer;
    /**
     * Created anew by each startSendDispatcher call; releaseResources and onDestroy interrupt it,
     * which makes its loop return.
     */
    public Thread dispatchThread;
    public Thread apPollThread;
    /**
     * Loop flag read by the thread that startPingLoop creates; stopPingLoop sets it.
     */
    public boolean pingStopped;
    /**
     * STA side. This reacts only to a connected Wi-Fi network whose SSID contains "CydaLin"
     * and whose address puts us in STA mode.
     */
    public BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager connectivityManager = (ConnectivityManager) GlobalApp.getContext().getSystemService(
                        Context.CONNECTIVITY_SERVICE);
                NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
                if (netInfo != null) {
                    String strLog = "connectivity  : " + netInfo.toString();
                    if (ConnectivityManager.TYPE_WIFI == netInfo.getType()) {
                        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                        if (netInfo.isConnected() && wifiInfo != null && wifiInfo.getSSID() != null
                                && wifiInfo.getSSID().contains("CydaLin")) {
                            if (isStaMode()) {
                                // One network change can bring several CONNECTIVITY_ACTION
                                // broadcasts, and without this check servers and dispatchers would
                                // be started again.
                                if (System.currentTimeMillis() - lastConnectTime < 500) {
                                    return;
                                }
                                lastConnectTime = System.currentTimeMillis();
                                showConnected();
                                startApPoll();
                                // Kept so disconnectStaFromAp can remove this exact network
                                // configuration later.
                                networkId = wifiInfo.getNetworkId();
                                startFileServer();
                                startSendDispatcher();
                                startControlServer();
                                // Cancels the 15 s timeout posted when the join began, so
                                // showConnectingFailed does not run after a successful connect.
                                handler.removeMessages(HANDLER_MSG_CONNECT_TIMEOUT);
                                // The "#1:" greeting to the AP is sent 1900 ms after the local
                                // servers were started on their background threads.
                                handler.sendEmptyMessageDelayed(HANDLER_MSG_SEND_PING_SIGNAL, 1900);
                            }
                        }
                    }
                }
            }
        }
    };

    // UI update message what values
    private static final int HANDLER_MSG_CLEAR_DISCONNECT_TIP = 0;
    private static final int HANDLER_MSG_PEER_ADDED = 1;
    private static final int HANDLER_MSG_PEER_DISCONNECT = 2;
    private static final int HANDLER_MSG_TASK_SENDING = 3;
    private static final int HANDLER_MSG_TASK_SEND_COMPLETE = 4;
    private static final int HANDLER_MSG_TASK_RECEIVE_COMPLETE = 5;
    private static final int HANDLER_MSG_TASK_RECEIVING = 6;
    private static final int HANDLER_MSG_PEER_REMOVED = 7;
    private static final int HANDLER_MSG_RELOAD_CONTACTS = 9;
    private static final int HANDLER_MSG_BROADCAST_PEERS = 10;
    private static final int HANDLER_MSG_DISCONNECT_FROM_AP = 11;
    private static final int HANDLER_MSG_SEND_PING_SIGNAL = 12;
    private static final int HANDLER_MSG_CONNECT_TIMEOUT = 13;
    private static final int HANDLER_MSG_AP_OFFLINE = 14;
    private static final int HANDLER_MSG_RESET_CONTACTS_LAYOUT = 15;
    private static final int HANDLER_MSG_PEER_UPDATED = 20;
    private static final int HANDLER_MSG_RECEIVE_ABORTED = 23;
    private static final int HANDLER_MSG_UPDATE_MENU = 24;
    private static final int HANDLER_MSG_CLOSE_AP = 25;
    private static final int HANDLER_MSG_RECEIVE_TASK_ADDED = 31;
    private static final int HANDLER_MSG_SEND_TASK_ADDED = 32;
    private static final int HANDLER_MSG_DATA_LOADED = 41;

    /**
     * Registered in onCreate as not exported and unregistered in onDestroy.
     */
    public final FileReceiver fileReceiver = new FileReceiver();

    public BlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<Runnable>();
    /**
     * With an unbounded LinkedBlockingQueue, ThreadPoolExecutor never adds threads beyond the core
     * size of 1. Queued send jobs therefore run one after another despite the maximum of
     * Integer.MAX_VALUE. startSendDispatcher replaces this executor once it has been shut down.
     */
    public ThreadPoolExecutor transferExecutor = new ThreadPoolExecutor(
            1, Integer.MAX_VALUE, 500L, TimeUnit.MILLISECONDS, taskQueue
    );

    public OutTransferFragment sendFragment = null;
    public InTransferFragment receiveFragment = null;
    public GalleryFragment pictureFragment = null;
    public VideoFragment videoFragment = null;
    public VideoListFragment documentFragment = null;
    public TransferInFragment appFragment = null;

    /**
     * Builds the tag format FragmentPagerAdapter gives its fragments. For example, viewId 100 and
     * position 2 give "android:switcher:100:2".
     */
    public static String makeSwitcherTag(int viewId, int position) {
        return "android:switcher:" + viewId + ":" + position;
    }

    public Handler getUiHandler() {
        return handler;
    }
    public ImageLoader getStatsTracker() {
        return statsTracker;
    }

    /**
     * Shows or hides the empty view of the page in front.
     */
    public void showEmptyView(boolean show) {
        // Looks up the page by the pager's current index in fragments. getView is null until that
        // fragment has created its view, and then nothing changes.
        View page = fragments.get(viewPager.getCurrentItem()).getView();
        View emptyView = page == null ? null : page.findViewById(R.id.fragment_norecords);
        if (emptyView != null) {
            emptyView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public String getLocalIp() {
        if(wifiApManager.isWifiApEnabled()) {
            return defaultApIp;
        } else {
            WifiInfo wifiinfo = wifiManager.getConnectionInfo();
            int i = wifiinfo.getIpAddress();
            return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "."
                    + (i >> 24 & 0xFF);
        }
    }

    /**
     * The AP reads PeerRegistry's map directly. An STA has only the encoded list last received
     * from the AP, so it decodes it with parsePeerMap. With neither role it returns a new empty
     * map.
     */
    public Map<String, String> getPeerMap() {
        if (this.isApMode()) {
            return PeerRegistry.getPeers();
        } else if (this.isStaMode()) {
            return parsePeerMap(PeerRegistry.getPeerString());
        }
        return new HashMap<String, String>();
    }

    /**
     * Showing always creates a new LoadingDialog and replaces the field; hiding dismisses only the
     * dialog held in the field, and only if it is showing.
     */
    public void showProgress(boolean isShow) {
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
     * Replaces the list on every call and keeps only SSIDs containing "CydaLin".
     */
    public void updateScanSsids(List<ScanResult> ap) {
        scanSsids = new ArrayList<String>();
        for (ScanResult result : ap) {
            if (result.SSID.contains("CydaLin"))
                scanSsids.add(result.SSID);
        }
    }

    /**
     * Fills all six tabs. doInBackground runs five scans in parallel and loads saved tasks, then
     * onPostExecute prunes missing files on the UI thread and hands each list to its fragment.
     */
    public class LoadDataTask extends AsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(Void... params) {
            // onProgressUpdate does nothing, so this call has no visible effect.
            publishProgress();
            // careful with thread number
            ExecutorService executorService = new ThreadPoolExecutor(4, 8, 1L, TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue<Runnable>()
            );
            Future<List<AppDetail>> mediaFuture = executorService.submit(new MediaScanLoader());
            Future<List<AppDetail>> appFuture = executorService.submit(new AppInfoLoader());
            Future<List<FileGroup>> groupFuture = executorService.submit(new GroupFileLoader());
            Future<List<FileGroup>> recentFuture = executorService.submit(new RecentFileLoader());
            Future<List<FileItem>> storageFuture = executorService.submit(new StorageFileLoader());
            // shutdown still lets the five submitted loaders finish; it only refuses new
            // submissions.
            executorService.shutdown();
            // Saved tasks are read on this background thread while the loaders run.
            sendTasks = new ArrayList<TransferTask>(OutTransferFragment.loadOutTasks());
            receiveTasks = new ArrayList<TransferTask>(InTransferFragment.loadInTasks());
            try {
                // appList holds APK files scanned from storage. filteredAppList starts as the
                // installed-app list, and every scanned entry whose type is not 2 is appended to
                // it. If any get throws, this and every later field keep their previous values,
                // for example the empty lists from field initialisation.
                appList = mediaFuture.get();
                filteredAppList = appFuture.get();
                for (int i = 0; i < appList.size(); i++) {
                    AppDetail app = appList.get(i);
                    if (app.getType() != 2) {
                        filteredAppList.add(app);
                    }
                }
                mediaGroups = groupFuture.get();
                fileGroups = recentFuture.get();
                fileEntries = storageFuture.get();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            // Runs on the UI thread after doInBackground. Items with an empty path are kept; items
            // whose file no longer exists are removed from their folder.
            if (mediaGroups != null) {
                Iterator<FileGroup> groupIterator = mediaGroups.iterator();
                while (groupIterator.hasNext()) {
                    FileGroup mediaFolder = groupIterator.next();
                    if (mediaFolder == null) {
                        continue;
                    }
                    List<FileItem> mediaEntries = mediaFolder.getItems();
                    if (mediaEntries != null) {
                        Iterator<FileItem> iterator = mediaEntries.iterator();
                        while (iterator.hasNext()) {
                            FileItem app = iterator.next();
                            if (TextUtils.isEmpty(app.getPath()))
                                continue;
                            File file = new File(app.getPath());
                            boolean exist = file.exists();
                            if (!exist) {
                                synchronized (groupIterator) {
                                    iterator.remove();
                                }
                            }
                        }
                        // Resyncs each folder's count with what is left. A folder with 10 items of
                        // which 2 are missing ends with a count of 8.
                        mediaFolder.setItems(mediaEntries);
                        mediaFolder.setCount(mediaEntries.size());
                    }
                }
            }

            // Here whole video folders are removed when the folder path no longer exists; folders
            // with an empty path are kept.
            if (fileGroups != null) {
                Iterator<FileGroup> iterator = fileGroups.iterator();
                while (iterator.hasNext()) {
                    FileGroup album = iterator.next();
                    if (album == null || TextUtils.isEmpty(album.getPath()))
                        continue;
                    File file = new File(album.getPath());
                    boolean exist = file.exists();
                    if (!exist) {
                        iterator.remove();
                    }
                }
            }

            // The fragment fields are non-null here because onCreate runs initFragments before it
            // starts this task.
            showProgress(false);
            sendFragment.setTasks(sendTasks);
            receiveFragment.setItems(receiveTasks);
            pictureFragment.showFolders(mediaGroups);
            videoFragment.setVideos(fileGroups);
            documentFragment.setVideos(fileEntries);
            appFragment.setItems(filteredAppList);
            super.onPostExecute(result);
        }

        @Override
        public void onProgressUpdate(Void... values) {
            // do nothing
        }

        /**
         * Produces installed apps and sets each one's sourceDir to its APK path if that file
         * exists and can be read, or to null otherwise.
         */
        public final class AppInfoLoader implements Callable<List<AppDetail>> {

            @Override
            public List<AppDetail> call() throws Exception {
                List<AppDetail> apps = AppManager.getInstance(GlobalApp.getContext()).loadInstalledApps();
                AppManager.getInstance(GlobalApp.getContext());
                // Only apps whose type is 1 or 3, as filtered by AppManager, go on to the
                // Send-ready list.
                List<AppDetail> userApps = AppManager.filterAppsByTypes(apps, 1, 3);
                PackageManager pm = TransferMainActivity.this.getPackageManager();
                for (AppDetail app : userApps) {
                    String apkPath = null;
                    try {
                        // A package that cannot be found leaves apkPath null, which gives the null
                        // sourceDir below.
                        PackageInfo pkgInfo = pm.getPackageInfo(app.getPackageName(), 0);
                        pkgInfo.toString();
                        apkPath = pkgInfo.applicationInfo.sourceDir;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    File file = apkPath == null ? null : new File(apkPath);
                    if (file == null || !file.exists() || !file.canRead()) {
                        app.setSourceDir(null);
                    } else {
                        app.setSourceDir(apkPath);
                    }
                }
                return userApps;
            }
        }

        /**
         * Before Android M every storage root from StorageUtil is scanned. From M on only primary
         * external storage is scanned. A scanned file is kept only if AppManager knows it and
         * has a non-empty path for it. The path is then replaced with the scanned file's absolute
         * path.
         */
        public final class MediaScanLoader implements Callable<List<AppDetail>> {

            @Override
            public List<AppDetail> call() throws Exception {
                List<String> mounts;

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    mounts = StoragePaths.getStoragePaths(getApplicationContext());
                } else {
                    mounts = new ArrayList<String>();
                    String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                    mounts.add(rootPath);
                }
                FileScanner debug = FileScanner.getInstance();
                debug.scanning = true;
                List<File> results = debug.findApkFiles(mounts);
                List apps = new ArrayList<AppDetail>();
                if (results != null) {
                    long startTime = System.currentTimeMillis();
                    for (File file : results) {
                        AppDetail app = AppManager.getInstance(getApplicationContext())
                                .parseApkFile(file.getAbsolutePath());
                        if (app != null && !TextUtils.isEmpty(app.getSourceDir())) {
                            app.setSourceDir(file.getAbsolutePath());
                            apps.add(app);
                        }
                    }
                }
                return apps;
            }

        }

        /**
         * Supplies picture folders for the Pictures tab, stored in mediaGroups.
         */
        public final class GroupFileLoader implements Callable<List<FileGroup>> {

            @Override
            public List<FileGroup> call() throws Exception {
                return AlbumLoader.getPictureFolders();
            }
        }

        /**
         * Supplies video folders for the Videos tab, stored in fileGroups.
         */
        public final class RecentFileLoader implements Callable<List<FileGroup>> {

            @Override
            public List<FileGroup> call() throws Exception {
                return AlbumLoader.getVideoFolders();
            }
        }

        /**
         * Uses the same choice of storage roots as MediaScanLoader, but asks FileScanner for
         * documents. Each file found becomes a FileItem holding only its path and byte length.
         */
        public final class StorageFileLoader implements Callable<List<FileItem>> {

            @Override
            public List<FileItem> call() throws Exception {
                List<String> mounts;

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    mounts = StoragePaths.getStoragePaths(getApplicationContext());
                } else {
                    mounts = new ArrayList<String>();
                    String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                    mounts.add(rootPath);
                }
                FileScanner debug = FileScanner.getInstance();
                debug.scanning = true;
                List<File> results = debug.findDocuments(mounts);
                List<FileItem> resultItems = new ArrayList<FileItem>();
                if (results != null) {
                    for (File file : results) {
                        FileItem item = new FileItem();
                        item.setPath(file.getPath());
                        item.setSize(file.length());
                        resultItems.add(item);
                    }
                }
                return resultItems;
            }
        }
    }

    /**
     * The list order here (send, receive, app, picture, video, document) must match TabType
     * ordinals and tabIcons, because getItem uses the page position and the refresh/addTask
     * helpers use ordinal(). It does not match the order of creation above.
     */
    public void initFragments() {
        fragments = new ArrayList<Fragment>();
        sendFragment = OutTransferFragment.newInstance();
        receiveFragment = InTransferFragment.newInstance();
        pictureFragment = GalleryFragment.newInstance();
        videoFragment = VideoFragment.newInstance();
        documentFragment = VideoListFragment.newInstance();
        appFragment = TransferInFragment.newInstance();

        fragments.add(sendFragment);
        fragments.add(receiveFragment);
        fragments.add(appFragment);
        fragments.add(pictureFragment);
        fragments.add(videoFragment);
        fragments.add(documentFragment);
    }

    /**
     * Returns early while a server exists; releaseResources and onDestroy null the field so a
     * later call starts a new one. The server is built, started and told to listen on a new
     * thread, so the caller returns at once.
     */
    public void startControlServer() {
        if (controlServer != null) {
            return;
        }
        Runnable run = new Runnable() {
            @Override
            public void run() {
                controlServer = new ThreadedSocketServer(9998, 50, handler);
                controlServer.startWorkers();
                controlServer.listen();
            }
        };
        new Thread(run).start();
    }

    /**
     * An executor shut down by releaseResources or onDestroy rejects new jobs, so both it and its
     * queue are replaced first. Every call starts one more dispatcher thread.
     */
    public void startSendDispatcher() {
        if (transferExecutor.isShutdown()) {
            taskQueue = new LinkedBlockingQueue<Runnable>();
            transferExecutor = new ThreadPoolExecutor(1, Integer.MAX_VALUE, 500L, TimeUnit.MILLISECONDS, taskQueue);
        }
        dispatchThread = new Thread(new Runnable() {

            @Override
            public void run() {
                while (true) {
                    synchronized (transferQueue) {
                        // The wait releases the monitor until queueFileTasks adds a task and calls
                        // notifyAll. An interrupt ends the dispatcher instead.
                        while (transferQueue.isEmpty()) {
                            try {
                                transferQueue.wait();
                            } catch (InterruptedException e1) {
                                e1.printStackTrace();
                                return;
                            }
                        }
                        final TransferTask nextTask = transferQueue.remove();
                        // This Thread is never started itself; the executor calls its run method
                        // on a pool thread. The object is still added to workerThreads below.
                        Thread jobThread = new Thread(new Runnable() {

                            @Override
                            public void run() {
                                // taskPath holds the peer address set in queueFileTasks; the file
                                // goes to that host's port 9999.
                                boolean success = FileSender.sendFile(nextTask, nextTask.taskPath, 9999, handler,
                                        TransferMainActivity.this
                                );
                                if (success) {
                                    String strLog = nextTask.fileName + " has been sent to server!";
                                }
                            }
                        });
                        try {
                            transferExecutor.execute(jobThread);
                            synchronized (workerThreads) {
                                workerThreads.add(jobThread);
                            }
                            // wait longer between larger files
                            int interval = 160;
                            long fileSize = nextTask.fileSize;
                            if (fileSize > (1 << 20) && fileSize < (5 << 20)) {
                                interval = 500;
                            }
                            if (fileSize > (5 << 20) && fileSize < (100 << 20)) {
                                interval = 1000;
                            }
                            if (fileSize > (100 << 20)) {
                                interval = 2000;
                            }
                            Thread.sleep(interval);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                }
            }
        });
        dispatchThread.start();
    }

    /**
     * Same pattern as startControlServer, but on port 9999. It returns early while a server exists
     * and does its blocking setup on a new thread.
     */
    public void startFileServer() {
        if (fileServer != null) {
            return;
        }
        Runnable run = new Runnable() {
            @Override
            public void run() {
                fileServer = new PlainSocketServer(9999, 50, handler);
                fileServer.startWorkers();
                fileServer.listen();
            }
        };
        new Thread(run).start();
    }

    /**
     * Calls getNetworkMode, which queries the Wi-Fi state again on every call.
     */
    public final boolean isStaMode() {
        return getNetworkMode().equals(WifiMode.STA);
    }

    public final boolean isApMode() {
        return getNetworkMode().equals(WifiMode.AP);
    }

    /**
     * Turns each selected file into an outgoing TransferTask for peer address target and queues
     * it. File name is the text after the last '/', so "/sdcard/a/b.jpg" gives "b.jpg". The MD5 of
     * every file is computed on the calling thread before it is queued. taskDst is the peer name
     * PeerRegistry holds for that address, taskName is this device's IP and taskSrc its model.
     * taskType 0 marks a sent task, while received tasks use 1 in FileReceiver.
     */
    public void queueFileTasks(String target, List<FileItem> fileList, int fileType) {
        for (FileItem pathItem : fileList) {
            String fullPath = pathItem.getPath();
            String fileName = fullPath.substring(fullPath.lastIndexOf('/') + 1);
            TransferTask task = new TransferTask();
            task.filePath = fullPath;
            task.fileName = fileName;
            task.fileType = fileType;
            task.fileSize = pathItem.getSize();
            task.fileMD5 = FileUtils2.md5File(fullPath);
            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy", Locale.US);
            task.taskDate = sdf.format(new Date());
            task.taskType = 0;
            task.taskPath = target;
            task.taskDst = (String) PeerRegistry.getPeerNames().get(target);
            task.taskName = getLocalIp();
            task.taskSrc = android.os.Build.MODEL;
            task.taskStatus = 1;
            // notifyAll wakes the dispatcher parked in wait on this same monitor.
            synchronized (transferQueue) {
                transferQueue.add(task);
                transferQueue.notifyAll();
            }
        }
    }

    /**
     * Sends message as text to dst on control port 9998 from a new thread. The IMTask is saved
     * only when the send reports success, and the thread is recorded so releaseResources can
     * interrupt it.
     */
    public void sendImMessage(final String dst, final String message) {
        Thread imThread = new Thread(new Runnable() {
            @Override
            public void run() {
                IMTask task = new IMTask();
                task.message = message;
                SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy", Locale.US);
                task.taskDate = sdf.format(new Date());
                task.taskType = 0;
                task.taskDestination = dst;
                task.taskSource = getLocalIp();
                task.taskStatus = 0;
                boolean success = FileSender.sendText(message, dst, 9998);
                if (success) {
                    task.save();
                }
            }
        });
        synchronized (workerThreads) {
            workerThreads.add(imThread);
        }
        imThread.start();
    }

    /**
     * WifiConfiguration expects SSID and pre-shared key inside double quotes, so "net" is stored
     * as "\"net\"".
     */
    public WifiConfiguration createWifiConfig(String ssid, String password) {
        WifiConfiguration wifiConfig = new WifiConfiguration();
        wifiConfig.SSID = "\"" + ssid + "\"";
        wifiConfig.preSharedKey = "\"" + password + "\"";

        return wifiConfig;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 0 and 9 are the ones used in onClick for the create and scan activities.
        switch (requestCode) {
            // Mirrors the "ap_create" branch of onCreate, except that the bottom bar is hidden
            // here. UPDATE_MENU shows it again on the content tabs.
            case 0:
                if (RESULT_OK == resultCode) {
                    apCreating = true;
                    PeerRegistry.reset();
                    startFileServer();
                    startSendDispatcher();
                    startControlServer();
                    // 显示联系人列表，开启定时ping线程，检测连接用户的active状态
                    bottomLayout.setVisibility(View.GONE);
                    showContacts();
                    startPingLoop();
                    connectAnim.setVisibility(View.VISIBLE);
                    connectAnim.setImageResource(R.drawable.ico_transfer_create);
                    connectTip.setVisibility(View.VISIBLE);
                    String tip = getString(R.string.apcreated, "");

                    connectTip.setText(tip);
                    IntentFilter apIntentFilter = new IntentFilter("android.net.wifi.WIFI_AP_STATE_CHANGED");
                    // apActive records the registration, so onDestroy knows to unregister.
                    registerReceiver(apStateReceiver, apIntentFilter);
                    apActive = true;

                    handler.sendEmptyMessage(HANDLER_MSG_UPDATE_MENU);
                }
                break;
            // Mirrors the "ap_scan" branch of onCreate. The timeout posted below is cancelled by
            // connectivityReceiver on a successful join; otherwise CONNECT_TIMEOUT shows a
            // failure.
            case 9: // 连接WIFI热点返回
                if (RESULT_OK == resultCode) {
                    clearConnectView();
                    showContacts();
                    apSsid = data.getStringExtra("ssid");
                    IntentFilter connectivityIntentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
                    registerReceiver(connectivityReceiver, connectivityIntentFilter);
                    staConnected = true;
                    showConnecting();
                    handler.sendEmptyMessageDelayed(HANDLER_MSG_CONNECT_TIMEOUT, 15000);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Needs apSsid to be set first, which both join paths do. It also sets connectAnimation, which
     * showConnected and showConnectingFailed stop later.
     */
    public final void showConnecting() {
        connectAnim.setVisibility(View.VISIBLE);
        connectTip.setVisibility(View.VISIBLE);
        // The SSID prefix is stripped for display, so "CydaLin_x" is shown as "x".
        String connectTo = apSsid.replace("CydaLin_", "");
        if (contactsPanel.getVisibility() == View.GONE) {
            ViewAnimUtils.expand(contactsPanel);
        }
        String tip = getString(R.string.connecting_tip, connectTo);
        connectTip.setText(tip);
        connectAnim.setBackgroundResource(R.drawable.transfer_connecting);
        // The cast needs the background resource to be an animation list; otherwise it throws
        // ClassCastException.
        connectAnimation = (AnimationDrawable) connectAnim.getBackground();
        connectAnimation.start();
    }

    /**
     * Swaps the running connecting animation for the success animation. It relies on
     * showConnecting having set connectAnimation.
     */
    public final void showConnected() {
        if (connectAnim.getVisibility() == View.GONE) {
            connectAnim.setVisibility(View.VISIBLE);
        }
        connectAnimation.stop();
        connectAnim.clearAnimation();
        connectAnim.setBackgroundResource(R.drawable.transfer_connect_success);
        connectAnimation = (AnimationDrawable) connectAnim.getBackground();
        connectAnimation.start();
    }

    /**
     * Sends the "#7:" control message to address on port 9998 through sendImMessage.
     */
    public void notifyPeerDisconnect(String address) {
        PeerRegistry.getPeers().toString();
        sendImMessage(address, "#7:");
    }


    /**
     * Registered for SCAN_RESULTS_AVAILABLE_ACTION in onCreate. An empty or null result leaves the
     * previous scanSsids unchanged.
     */
    public final class WifiReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            scanResults = wifiManager.getScanResults();

            if (scanResults == null || scanResults.size() == 0) {
                return;
            }

            updateScanSsids(scanResults);
        }
    }

    public BroadcastReceiver apStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.net.wifi.WIFI_AP_STATE_CHANGED")) {
                String strLog = intent.toString();
                // A missing extra gives -9, which matches neither case and is ignored.
                int wifiApState = intent.getIntExtra("wifi_state", -9);
                switch (wifiApState) {
                    case 10: // AP disabling
                        clearConnectView();
                        connectTip.setVisibility(View.VISIBLE);
                        connectTip.setText(R.string.ap_closing_tip);
                        break;
                    case 11: // AP disabled
                        // Ends the STA-side poll loop and collapses the contacts panel through the
                        // handler.
                        apPollStopped = true;
                        toggleView.setVisibility(View.GONE);
                        handler.sendEmptyMessage(HANDLER_MSG_RESET_CONTACTS_LAYOUT);
                        break;
                }
            }
        }
    };
    /**
     * Only attached to contact items in AP mode. It swaps the clicked item for a disconnect tip at
     * the same index, carrying over the tag, which is the peer's map entry. After 3000 ms the
     * handler restores the item unless the tip was used.
     */
    public final View.OnClickListener peerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (clickLocked) {
                return;
            }
            // remove current view and add disconnect view
            int pos = contactsLayout.indexOfChild(v);
            TextView disconnectView = (TextView) inflater.inflate(R.layout.disconnect_tip_view, null);
            disconnectView.setTag(v.getTag());
            disconnectView.setOnClickListener(disconnectListener);
            contactsLayout.removeView(v);
            contactsLayout.addView(disconnectView, pos);
            Message delayMsg = Message.obtain(handler, HANDLER_MSG_CLEAR_DISCONNECT_TIP, disconnectView);
            handler.sendMessageDelayed(delayMsg, 3000);
            clickLocked = true;
        }
    };

    /**
     * The tag is the Map.Entry copied from the contact item, and its key is the peer IP.
     * removeMessages drops every pending restore message, not just this view's. Registry removal,
     * the disconnect notice and the rebroadcast happen only in AP mode; the tip view is removed in
     * any mode.
     */
    public final View.OnClickListener disconnectListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            @SuppressWarnings("unchecked")
            String ip = ((Map.Entry<String, String>) v.getTag()).getKey();
            String strLog = "ip address is" + ip;
            handler.removeMessages(HANDLER_MSG_CLEAR_DISCONNECT_TIP);
            // stop ping the client
            if (isApMode()) {
                PeerRegistry.removePeer(ip);
                notifyPeerDisconnect(ip);
                broadcastPeers();
            }
            contactsLayout.removeView(v);
            clickLocked = false;
        }
    };

    public static String serializePeerMap(Map<String, String> peerMap) {
        StringBuilder peerBuilder = new StringBuilder();
        for (Map.Entry<String, String> peer : peerMap.entrySet()) {
            peerBuilder.append(peer.getKey() + ":" + peer.getValue() + ",");
        }
        peerBuilder.deleteCharAt(peerBuilder.lastIndexOf(","));
        return peerBuilder.toString();
    }

    /**
     * Does anything only in AP mode. On a new thread it sends "#9:" plus the encoded peer list to
     * every peer on port 9998. The list includes this AP's own address and model, but the AP does
     * not send to itself.
     */
    public void broadcastPeers() {
        if (getNetworkMode().equals(WifiMode.AP)) {

            new Thread() {
                @Override
                public void run() {
                    Map<String, String> peers = getPeerMap();
                    Map<String, String> allPeers = new HashMap<String, String>();
                    allPeers.putAll(peers);
                    allPeers.put(getLocalIp(), android.os.Build.MODEL);
                    String peerString = serializePeerMap(allPeers);
                    // 用于存放单次不成功的ip
                    List<String> failedHosts = new ArrayList<String>();
                    for (String host : peers.keySet()) {
                        boolean success = FileSender.sendText("#9:" + peerString, host, 9998);
                        if (!success) {
                            String strLog = "when broadcast, fail send message to " + host + " first time";
                            failedHosts.add(host);
                        }
                    }
                    if (failedHosts.size() > 0) {
                        SystemClock.sleep(500);
                        for (String host : failedHosts) {
                            boolean success = FileSender.sendText("#9:" + peerString, host, 9998);
                            if (!success) {
                                String strLog = "when broadcast, fail send message to " + host + " second time";
                            }
                        }
                    }
                }
            }.start();

        }
    }

    /**
     * Both submissions use the same PingTask. On the single-thread pingExecutor the second runs
     * only after the first, and only the second result is awaited, for up to 6000 ms. Timeout,
     * interruption, an exception, or no running pingExecutor (before startPingLoop or after
     * stopPingLoop) all count as unreachable.
     */
    public final boolean isHostReachable(String ip) {
        pingTask = new PingTask();
        pingTask.host = ip;
        ExecutorService executor = pingExecutor;
        if (executor == null) {
            return false;
        }
        try {
            Future<Boolean> fhandle = executor.submit(pingTask);
            Future<Boolean> future = executor.submit(pingTask);
            Boolean reachable = future.get(2000 * 3, TimeUnit.MILLISECONDS);
            return Boolean.TRUE.equals(reachable);
        } catch (RejectedExecutionException e) {
            e.printStackTrace();
            return false;
        } catch (InterruptedException e) {
            e.printStackTrace();
            return false;
        } catch (ExecutionException e) {
            e.printStackTrace();
            return false;
        } catch (TimeoutException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * A peer counts as reachable when a TCP connection to its port 9998 opens; the socket is
     * closed at once. Any exception during connect gives false.
     */
    public class PingTask implements Callable<Boolean> {

        public String host;

        @Override
        public Boolean call() throws Exception {
            Socket socket = null;
            try {
                socket = new Socket(host, 9998);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            socket.close();
            return true;
        }
    }

    /**
     * Acts only in STA mode. It forgets the network saved in networkId, resets the Send and
     * Recieve tabs, releases servers and threads, then posts CLOSE_AP to disable the disconnect
     * menu.
     */
    public final void disconnectStaFromAp() {
        if (isStaMode()) {
            clearConnectView();
            wifiManager.disconnect();
            wifiManager.removeNetwork(networkId);
            // reset the view
            pagerAdapter.refresh(TabType.Send);
            pagerAdapter.refresh(TabType.Recieve);
            releaseResources();
            bottomLayout.setVisibility(View.GONE);
            handler.sendEmptyMessage(HANDLER_MSG_CLOSE_AP);
        }
    }

    /**
     * Relies on showConnecting having set connectAnimation. The contacts panel collapses 1800 ms
     * after the failure icon appears.
     */
    public final void showConnectingFailed() {
        connectAnim.setVisibility(View.VISIBLE);
        connectTip.setVisibility(View.VISIBLE);
        connectAnimation.stop();
        connectAnim.clearAnimation();
        connectAnim.setBackgroundResource(R.drawable.transfer_connect_fail);
        connectAnimation = (AnimationDrawable) connectAnim.getBackground();
        connectAnimation.start();
        connectTip.setText(getString(R.string.connect_failure_tip));
        handler.sendEmptyMessageDelayed(HANDLER_MSG_RESET_CONTACTS_LAYOUT, 1800);
    }

    /**
     * Teardown for both roles. Servers are stopped and nulled so the start methods can create new
     * ones. Send and IM threads and the dispatcher are interrupted. transferExecutor is a single
     * field instance, and after shutdown it rejects further jobs until startSendDispatcher
     * replaces it.
     */
    public void releaseResources() {
        if (isStaMode()) {
            notifyApClosed();
        }
        if(controlServer != null) {
            controlServer.stop();
            controlServer = null;
        }
        if(fileServer != null) {
            fileServer.stop();
            fileServer = null;
        }
        // 停止所有工作线程
        synchronized (workerThreads) {
            for (Thread thread : workerThreads) {
                thread.interrupt();
            }
        }
        if (dispatchThread != null) {
            dispatchThread.interrupt();
        }
        if (transferExecutor != null) {
            transferExecutor.shutdown();
        }
        // Threads held by the Send fragment are interrupted too; sendFragment must exist, which
        // initFragments ensures.
        for (Thread thread : sendFragment.getThreads()) {
            thread.interrupt();
        }
    }

    public enum WifiMode {
        AP, STA, NONE
    }

    public final WifiMode getNetworkMode() {

        if (wifiApManager.isWifiApEnabled()) {
            return WifiMode.AP;
        } else if (wifiManager.isWifiEnabled() && (getLocalIp().startsWith("192.168.43"))) {
            return WifiMode.STA;
        } else {
            return WifiMode.NONE;
        }
    }

    /**
     * Ordinals double as page indices: Send=0, Recieve=1, App=2, Pictures=3, Videos=4,
     * Documents=5.
     */
    public enum TabType {
        Send, Recieve, App, Pictures, Videos, Documents
    }

    /**
     * Serves the prebuilt fragments by position. Its helpers route refresh and task updates to the
     * Send and Recieve fragments by TabType.
     */
    public class TransferPagerAdapter extends FragmentPagerAdapter
            implements TabIconProvider {

        public TransferPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabIcons.length;
        }

        @Override
        public int getTabIcon(int position) {
            return tabIcons[position];
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Records the tag of every page the pager instantiates; a page instantiated again is
            // appended again.
            fragmentTags.add(makeSwitcherTag(container.getId(), (int) getItemId(position)));
            return super.instantiateItem(container, position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * 刷新指定tab页的ui
         *
         * @param tabIndex 刷新的tab页
         */
        public void refreshView(TabType tabIndex) {
            // Fragment lookup uses the ordinal as a list index, so this depends on the order in
            // initFragments.
            Fragment fragment = fragments.get(tabIndex.ordinal());
            if (fragment != null) {
                switch (tabIndex) {
                    case Send:
                        OutTransferFragment sendFragment = ((OutTransferFragment) fragment);
                        sendFragment.refreshView();
                        break;
                    case Recieve:
                        InTransferFragment receiveFragment = ((InTransferFragment) fragment);
                        receiveFragment.refreshView();
                        break;
                    case Pictures:
                        ((GalleryFragment) fragment).refreshView();
                        break;
                    case Videos:
                        ((VideoFragment) fragment).refreshView();
                        break;
                    case App:
                        ((TransferInFragment) fragment).refreshView();
                        break;
                    case Documents:
                        ((VideoListFragment) fragment).refreshView();
                        break;
                    default:
                        break;
                }
            }
        }

        /**
         * 刷新指定tab的数据
         *
         * @param tabIndex 刷新的tab页
         */
        public void refresh(TabType tabIndex) {
            // Only Send and Recieve hold data to reload; any other tab is a no-op.
            Fragment fragment = fragments.get(tabIndex.ordinal());
            if (fragment != null) {
                switch (tabIndex) {
                    case Send:
                        OutTransferFragment sendFragment = ((OutTransferFragment) fragment);
                        sendFragment.refresh();
                        break;
                    case Recieve:
                        InTransferFragment receiveFragment = ((InTransferFragment) fragment);
                        receiveFragment.refresh();
                        break;
                    default:
                        break;
                }
            }
        }

        /**
         * 更新指定TAB的任务
         *
         * @param task     被更新的任务
         */
        public void updateTask(TabType tabIndex, TransferTask task) {
            Fragment fragment = fragments.get(tabIndex.ordinal());
            if (fragment != null) {
                switch (tabIndex) {
                    case Send:
                        OutTransferFragment sendFragment = ((OutTransferFragment) fragment);
                        sendFragment.updateTask(task);
                        break;
                    case Recieve:
                        InTransferFragment receiveFragment = ((InTransferFragment) fragment);
                        receiveFragment.updateTask(task);
                        break;
                    default:
                        break;
                }
            }
        }

        /**
         * 添加任务到指定TAB
         *
         * @param tabIndex 需要更新的TAB
         * @param task     任务内容
         */
        public void addTask(TabType tabIndex, TransferTask task) {
            Fragment fragment = fragments.get(tabIndex.ordinal());
            if (fragment != null) {
                switch (tabIndex) {
                    case Send:
                        OutTransferFragment sendFragment = ((OutTransferFragment) fragment);
                        sendFragment.addTask(task);
                        break;
                    case Recieve:
                        InTransferFragment receiveFragment = ((InTransferFragment) fragment);
                        receiveFragment.addTask(task);
                        break;
                    default:
                        break;
                }
            }
        }

        /**
         * 删除指定卡的已完成TAB
         *
         * @param tabIndex 需要删除已完成的tab页
         */
        public void reset(TabType tabIndex) {
            Fragment fragment = fragments.get(tabIndex.ordinal());
            if (fragment != null) {
                switch (tabIndex) {
                    case Send:
                        OutTransferFragment sendFragment = ((OutTransferFragment) fragment);
                        sendFragment.reset();
                        break;
                    case Recieve:
                        InTransferFragment receiveFragment = ((InTransferFragment) fragment);
                        receiveFragment.reset();
                        break;
                    default:
                        break;
                }
            }
        }

    }

    public static Map<String, String> parsePeerMap(String encodedPeerMap) {
        Map<String, String> peerMap = new HashMap<String, String>();
        if (encodedPeerMap != null) {
            String[] peers = encodedPeerMap.split(",");
            for (String peer : peers) {
                String[] tokens = peer.split(":");
                peerMap.put(tokens[0], tokens[1]);
            }
        }
        return peerMap;
    }

    /**
     * Ids: 1 for send-to, 2 for delete-finished, 3 for close-AP or disconnect, 9 for peer lost.
     * The Activity caches each created dialog, and onPrepareDialog fills it in each time through
     * the fields set here.
     */
    @Override
    public Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case 1:
                dialog = new ConfirmDialog(this, null, 12);
                sendToDialog = (ConfirmDialog) dialog;
                break;
            case 2:
                dialog = new ConfirmDialog(this, null, 3);
                confirmDialog = (ConfirmDialog) dialog;
                break;
            case 3:
                dialog = new ConfirmDialog(this, null, 3);
                confirmDialog = (ConfirmDialog) dialog;
                break;
            case 9:
                dialog = new ConfirmDialog(this, null, 5);
                peerDisconnectDialog = (ConfirmDialog) dialog;
                break;

        }
        if (dialog != null) {
            Log.i("Dialog", dialog.toString());
        } else {
            Log.i("Dialog", "dialog = null");
        }
        return dialog;
    }

    /**
     * Reports one delete click and the number of deleted entries to analytics.
     */
    public void reportDeletedFiles(int deleteCount) {
        Analytics.trackClick(this, "FileReceived", "clearAllFile", "click_delete_btn_person", "click_delete_btn");
        Analytics.trackEvent(this, "FileReceived", "deleteFileCount", String.valueOf(deleteCount));
    }

    /**
     * Runs before every showing, so listeners and text are rebuilt each time with the current tab
     * and role.
     */
    @Override
    public void onPrepareDialog(int id, Dialog dialog) {
        switch (id) {
            case 1:
                showSendToDialog();
                break;
            case 2:
                String title = getResources().getString(R.string.app_name);
                String msg = getResources().getString(R.string.file_received_delete_tip);
                View.OnClickListener confirmListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int deleteCount = 0;
                        // Finished items are cleared from whichever of Send or Recieve is showing.
                        // The count is read after reset, and any other tab reports 0.
                        if (viewPager.getCurrentItem() == TabType.Send.ordinal()) {
                            pagerAdapter.reset(TabType.Send);
                            deleteCount = sendFragment.getSelectedCount();
                        } else if (viewPager.getCurrentItem() == TabType.Recieve.ordinal()) {
                            pagerAdapter.reset(TabType.Recieve);
                            deleteCount = receiveFragment.getSelectedCount();
                        }
                        reportDeletedFiles(deleteCount);
                    }
                };
                View.OnClickListener cancelListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (confirmDialog.isShowing()) {
                            confirmDialog.dismiss();
                        }
                    }
                };
                confirmDialog.showConfirm(this, title, msg, true, confirmListener, cancelListener);
                break;
            case 3:
                String titleTxt = getResources().getString(R.string.app_name);
                String msgTxt = getResources().getString(R.string.transfer_dialog_closeap);
                View.OnClickListener confirmapListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In the AP role the hotspot is switched off if it is enabled or still
                        // enabling, then the menu, tabs and background work are reset.
                        if (wifiApManager.isWifiApEnabled()) {
                            apConfig = ApConfigHelper.getApConfiguration();
                            if (wifiApManager.getWifiApState().equals(WifiApState.WIFI_AP_STATE_ENABLED)
                                    || wifiApManager.getWifiApState().equals(WifiApState.WIFI_AP_STATE_ENABLING)) {

                                wifiApManager.setWifiApEnabled(apConfig, false);
                                handler.sendEmptyMessage(HANDLER_MSG_CLOSE_AP);
                                // reset views

                                pagerAdapter.refresh(TabType.Send);
                                pagerAdapter.refresh(TabType.Recieve);
                                releaseResources();
                            }
                        } else {
                            // Otherwise the device is taken as a station. It adds a network from
                            // the current SSID, disconnects, and enables that network with
                            // disableOthers=false before the same teardown.
                            String ssid = wifiManager.getConnectionInfo().getSSID();
                            WifiConfiguration wifiConfig = createWifiConfig(ssid, "<wifi-password>");
                            int networkId = wifiManager.addNetwork(wifiConfig);
                            wifiManager.disconnect();
                            wifiManager.enableNetwork(networkId, false);
                            handler.sendEmptyMessage(HANDLER_MSG_CLOSE_AP);
                            // reset view

                            pagerAdapter.refresh(TabType.Send);
                            pagerAdapter.refresh(TabType.Recieve);
                            releaseResources();
                        }
                    }
                };
                View.OnClickListener cancelapListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (confirmDialog.isShowing()) {
                            confirmDialog.dismiss();
                        }
                    }
                };
                confirmDialog.showConfirm(this, titleTxt, msgTxt, true, confirmapListener, cancelapListener);
                break;
            case 9:
                peerDisconnectDialog.showMessage(this, "MobileGo",
                        "the peer disconnect or shutdown ap, tranfer abort ", null
                );
                break;
        }

        super.onPrepareDialog(id, dialog);
    }

    /**
     * Lists known peer names in the send-to dialog. The send listener receives this activity and
     * the adapter, and cancel only dismisses the dialog.
     */
    public final void showSendToDialog() {
        String titleTxt = getString(R.string.send_to);
        ContactsAdapter adapter = new ContactsAdapter(PeerRegistry.getPeerNames(), this);
        TransferMainActivity$SendButtonClickListener sendListener = new TransferMainActivity$SendButtonClickListener(this, adapter);
        View.OnClickListener cancelListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (sendToDialog.isShowing()) {
                    sendToDialog.dismiss();
                }
            }
        };
        sendToDialog.showTargets(this, titleTxt, adapter, sendListener, cancelListener);
    }

    public final void clearConnectView() {

        // Clears both the image and the background, so neither an icon nor an animation frame
        // stays behind.
        connectAnim.setImageDrawable(null);
        connectAnim.setBackgroundDrawable(null);
        connectAnim.setVisibility(View.GONE);
        connectTip.setVisibility(View.GONE);
        // keep the first two children of the contacts list
        int childCount = contactsLayout.getChildCount();
        if (childCount > 2) {
            contactsLayout.removeViews(2, childCount - 2);
        }
    }

    /**
     * Sends "#8:" plus this device's IP to the AP. DISCONNECT_FROM_AP is posted 500 ms later, so
     * the message thread gets a head start before disconnectStaFromAp runs.
     */
    public final void notifyApClosed() {
        sendImMessage(defaultApIp, "#8:" + getLocalIp());
        handler.sendEmptyMessageDelayed(HANDLER_MSG_DISCONNECT_FROM_AP, 500);
    }

    /**
     * Created with the no-arg constructor during activity construction, so it is bound to the main
     * looper. Every UI change requested by servers, ping threads and receivers goes through here.
     */
    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLER_MSG_CLEAR_DISCONNECT_TIP: {
                    TextView disconnectView = (TextView) msg.obj;
                    // The tip is turned back into a contact item only if it is still visible; the
                    // disconnect path removes this message before removing the tip.
                    if (disconnectView.getVisibility() == View.VISIBLE) {
                        @SuppressWarnings("unchecked")
                        Map.Entry<String, String> peer = (Map.Entry<String, String>) disconnectView.getTag();
                        int pos = contactsLayout.indexOfChild(disconnectView);
                        TextView peerView = (TextView) inflater.inflate(R.layout.a2a_contacts_item, null);
                        peerView.setText(peer.getValue());
                        peerView.setTag(peer);
                        peerView.setOnClickListener(peerClickListener);
                        contactsLayout.removeView(disconnectView);
                        contactsLayout.addView(peerView, pos);
                        clickLocked = false;
                    }
                    break;
                }
                case HANDLER_MSG_PEER_ADDED: {
                    StringTokenizer str = new StringTokenizer((String) msg.obj, ",");
                    String name = str.nextToken();
                    String ip = str.nextToken();
                    sendFragment.addPeer(name, ip);
                    pagerAdapter.refreshView(TabType.Send);
                    break;
                }
                case HANDLER_MSG_PEER_DISCONNECT: {
                    //收到此信息,说明另一方已经断开连接了
                    String deadIp = (String) msg.obj;
                    receiveFragment.onPeerDisconnected(deadIp);
                    pagerAdapter.refreshView(TabType.Recieve);
                    Toast.makeText(TransferMainActivity.this, R.string.transfer_disconn, Toast.LENGTH_LONG).show();
                    break;
                }
                case HANDLER_MSG_TASK_SENDING: {
                    TransferTask cuTask = (TransferTask) msg.obj;
                    pagerAdapter.updateTask(TabType.Send, cuTask);
                    break;
                }
                case HANDLER_MSG_TASK_SEND_COMPLETE: {
                    TransferTask sendTask = (TransferTask) msg.obj;
                    sendFragment.onTaskComplete(sendTask);
                    pagerAdapter.refreshView(TabType.Send);
                    break;
                }
                case HANDLER_MSG_TASK_RECEIVE_COMPLETE: {
                    TransferTask recvTask = (TransferTask) msg.obj;
                    receiveFragment.onTaskComplete(recvTask);
                    pagerAdapter.refreshView(TabType.Recieve);
                    break;
                }
                case HANDLER_MSG_TASK_RECEIVING: {
                    TransferTask rtask = (TransferTask) msg.obj;
                    pagerAdapter.updateTask(TabType.Recieve, rtask);
                    break;
                }
                case HANDLER_MSG_PEER_REMOVED: {
                    // Same "name,ip" format as PEER_ADDED; unlike that case, no refreshView
                    // follows.
                    StringTokenizer st = new StringTokenizer((String) msg.obj, ",");
                    String peerName = st.nextToken();
                    String ipAddress = st.nextToken();
                    sendFragment.removePeer(peerName, ipAddress);
                    break;
                }
                case HANDLER_MSG_RELOAD_CONTACTS: {
                    refreshContactList();
                    break;
                }
                case HANDLER_MSG_BROADCAST_PEERS: {
                    broadcastPeers();
                    break;
                }
                case HANDLER_MSG_DISCONNECT_FROM_AP: {
                    disconnectStaFromAp();
                    break;
                }
                // The greeting goes from a new thread to the AP's port 9998. After one failure it
                // retries once after 300 ms, and the menu is enabled whether or not it got
                // through.
                case HANDLER_MSG_SEND_PING_SIGNAL: {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String IMsg = "#1:" + Build.MODEL;
                            boolean result = FileSender.sendText(IMsg, defaultApIp, 9998);
                            PeerRegistry.localIp = getLocalIp();
                            String strLog = "ip:" + PeerRegistry.localIp + " send #1: singal " + result;
                            if (!result) {
                                SystemClock.sleep(300);
                                result = FileSender.sendText(IMsg, defaultApIp, 9998);
                                PeerRegistry.localIp = getLocalIp();
                                strLog = "ip:" + PeerRegistry.localIp + " send #1: singal " + result;
                            }
                            handler.sendEmptyMessage(HANDLER_MSG_UPDATE_MENU);
                        }
                    }).start();
                    break;
                }

                case HANDLER_MSG_CONNECT_TIMEOUT: {
                    // Fires 15 s after a join began. The failure view appears only if the device
                    // has still not reached STA mode.
                    if (!isStaMode()) {
                        showConnectingFailed();
                    }
                    break;
                }

                // Posted by apPollThread when a poll send fails. It hides the UI for the
                // connection and stops the poll.
                case HANDLER_MSG_AP_OFFLINE: {
                    toggleView.setVisibility(View.GONE);
                    handler.sendEmptyMessage(HANDLER_MSG_RESET_CONTACTS_LAYOUT);
                    bottomLayout.setVisibility(View.GONE);
                    stopApPoll();
                    break;
                }
                case HANDLER_MSG_RESET_CONTACTS_LAYOUT: {
                    if (contactsPanel.getVisibility() == View.VISIBLE) {
                        clearConnectView();
                        ViewAnimUtils.collapse(contactsPanel);
                    }
                    break;
                }
                case HANDLER_MSG_PEER_UPDATED: {
                    StringTokenizer st = new StringTokenizer((String) msg.obj, ",");
                    String peerName = st.nextToken();
                    String ipAddress = st.nextToken();
                    sendFragment.updatePeer(peerName, ipAddress);
                    pagerAdapter.refreshView(TabType.Send);
                    break;
                }
                case HANDLER_MSG_RECEIVE_ABORTED: {
                    String ipAddr = (String) msg.obj;
                    receiveFragment.onPeerDisconnected(ipAddr);
                    pagerAdapter.refreshView(TabType.Recieve);
                    break;
                }
                case HANDLER_MSG_UPDATE_MENU:
                    // Enables the disconnect item and shows the bottom bar only on the content
                    // tabs (App, Pictures, Videos, Documents).
                    disconnectEnabled = true;
                    if (viewPager.getCurrentItem() == TabType.Pictures.ordinal()
                            || viewPager.getCurrentItem() == TabType.Videos.ordinal()
                            || viewPager.getCurrentItem() == TabType.Documents.ordinal()
                            || viewPager.getCurrentItem() == TabType.App.ordinal()) {
                        bottomLayout.setVisibility(View.VISIBLE);
                    } else {
                        bottomLayout.setVisibility(View.GONE);
                    }
                    invalidateOptionsMenu();
                    break;
                case HANDLER_MSG_CLOSE_AP:
                    apCreating = false;
                    bottomLayout.setVisibility(View.GONE);
                    disconnectEnabled = false;
                    invalidateOptionsMenu();
                    break;
                case HANDLER_MSG_RECEIVE_TASK_ADDED: {
                    TransferTask rtask = (TransferTask) msg.obj;
                    pagerAdapter.addTask(TabType.Recieve, rtask);
                    break;
                }
                case HANDLER_MSG_SEND_TASK_ADDED: {
                    TransferTask stask = (TransferTask) msg.obj;
                    pagerAdapter.addTask(TabType.Send, stask);
                    break;
                }
                case HANDLER_MSG_DATA_LOADED: {
                    showProgress(false);
                    // Stores the loaded lists in the fragments' arguments; each fragment needs a
                    // non-null arguments Bundle here.
                    sendFragment.getArguments().putSerializable("data", sendTasks);
                    receiveFragment.getArguments().putSerializable("data", receiveTasks);
                    pictureFragment.getArguments().putSerializable("data", (Serializable) mediaGroups);
                    videoFragment.getArguments().putSerializable("data", (Serializable) fileGroups);
                    documentFragment.getArguments().putSerializable("data", (Serializable) fileEntries);
                    break;
                }

                default:
                    break;
            }
        }
    };

    /**
     * Read by onPrepareOptionsMenu and the page listener; UPDATE_MENU sets it and CLOSE_AP clears
     * it.
     */
    public boolean disconnectEnabled = false;    //断开连接菜单是否可用
    /**
     * Set when this device starts as AP and cleared by CLOSE_AP.
     */
    public boolean apCreating = false;            //Ap是否正在创建

    public final void showContacts() {
        if (contactsPanel.getVisibility() == View.GONE) {
            ViewAnimUtils.expand(contactsPanel);
        }
        toggleView.setVisibility(View.VISIBLE);
    }

    /**
     * The toggle flips the contacts panel between expanded and collapsed; a panel that is
     * INVISIBLE is left as it is.
     */
    public final void initViews() {
        contactsPanel = findViewById(R.id.contacts_lay);
        contactsLayout = findViewById(R.id.contacts);

        toggleView = findViewById(R.id.toggle);
        ViewAnimUtils.setMargins(toggleView, (int) ViewAnimUtils.dpToPx(10.0F, this),
                (int) ViewAnimUtils.dpToPx(10.0F, this), 0, 0
        );
        toggleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int visibility = contactsPanel.getVisibility();
                if (visibility == View.VISIBLE) {
                    ViewAnimUtils.collapse(contactsPanel);
                } else if (visibility == View.GONE) {
                    ViewAnimUtils.expand(contactsPanel);
                }

            }
        });
    }

    /**
     * Each call makes a new single-thread executor for isHostReachable. Every 2 s the loop checks
     * each peer in PeerRegistry, and a peer that fails twice, 500 ms apart, is removed. A reload
     * and a rebroadcast are then posted. Each check can wait up to 6 s, so a dead peer can take
     * about 12.5 s to drop.
     */
    public final void startPingLoop() {
        pingStopped = false;
        pingExecutor = Executors.newSingleThreadExecutor();
        Thread pingLoop = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!pingStopped) {
                    Map<String, String> peers = PeerRegistry.getPeers();
                    if (peers != null) {
                        for (String peer : peers.keySet()) {
                            boolean isReachable = isHostReachable(peer);
                            if (!isReachable) {
                                String strLog = "fail to ping " + peer + " one time";
                                SystemClock.sleep(500);
                                isReachable = isHostReachable(peer);
                            }
                            if (!isReachable) {
                                String strLog = " fail to ping " + peer + " second time";
                                PeerRegistry.removePeer(peer);
                                handler.sendEmptyMessage(HANDLER_MSG_RELOAD_CONTACTS);
                                handler.sendEmptyMessage(HANDLER_MSG_BROADCAST_PEERS);
                            }
                        }
                    }
                    SystemClock.sleep(1000 * 2);
                }
            }
        });
        pingLoop.start();
    }

    /**
     * A thread is only started when none is held. The loop also exits once apPollThread refers to
     * another thread, so after stopApPoll nulls the field, a later start does not leave two
     * pollers. Each failed "ping" send posts AP_OFFLINE.
     */
    public final void startApPoll() {
        apPollStopped = false;
        if (apPollThread == null) {
            apPollThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (!apPollStopped && Thread.currentThread() == apPollThread) {
                        boolean isReachable = FileSender.sendText("ping", defaultApIp, 9998);
                        if (!isReachable) {
                            String strLog = "ap  isReachable " + isReachable;
                            handler.sendEmptyMessage(HANDLER_MSG_AP_OFFLINE);
                        }
                        SystemClock.sleep(1000 * 2);
                    }
                }
            });
            apPollThread.start();
        }
    }

    /**
     * The loop thread sees the flag only at the start of its next round; nulling the executor
     * makes isHostReachable return false from then on.
     */
    public final void stopPingLoop() {
        pingStopped = true;
        if (pingExecutor != null) {
            pingExecutor.shutdown();
            pingExecutor = null;
        }
    }

    /**
     * Ends the poll loop and drops the thread reference so startApPoll can create a new one.
     */
    public final void stopApPoll() {
        apPollStopped = true;
        apPollThread = null;
    }

    // 重新加载联系人列表
    public final void refreshContactList() {
        peerMap = getPeerMap();
        if (peerMap == null) {
            return;
        }
        handler.removeMessages(HANDLER_MSG_CLEAR_DISCONNECT_TIP);
        clickLocked = false;
        clearConnectView();
        if (isApMode()) {
            if (peerMap.isEmpty()) {
                connectAnim.setVisibility(View.VISIBLE);
                connectAnim.setImageResource(R.drawable.ico_transfer_create);
                connectTip.setVisibility(View.VISIBLE);
                String tip = getString(R.string.apcreated, "");
                connectTip.setText(tip);
            }
        }
        Iterator<Map.Entry<String, String>> peerIterator = peerMap.entrySet().iterator();
        while (peerIterator.hasNext()) {
            Map.Entry<String, String> peer = peerIterator.next();
            String strLog = "key : " + peer.getKey() + "  localIP():" + getLocalIp();
            if (peer.getKey().equals(getLocalIp())) {
                continue;
            }

            TextView peerItem = (TextView) inflater.inflate(R.layout.a2a_contacts_item, null);
            peerItem.setText(peer.getValue());
            peerItem.setTag(peer);
            if (isApMode()) {
                peerItem.setOnClickListener(peerClickListener);
            }
            contactsLayout.addView(peerItem);
        }
    }

    /**
     * Join opens the scan activity with request code 9 after stopping any AP poll. Create opens
     * the hotspot activity with code 0. Both collapse the floating menu.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fab_transfer_join) {
            Analytics.trackEvent(this, "FileReceived",
                    "transfer_a2a", "join_group_num");
            Analytics.trackUser(this, "FileReceived", "transfer_a2a", "join_group_person");
            //Event
            EventStats.logCount("Event_TransferA2A", "A2A_SubFuncCount", "btn_A2A_joingroup");
            EventStats.logPerson("Event_TransferA2A", "A2A_SubFuncPerson", "btn_A2A_joingroup");
            Intent scanIntent = new Intent();
            scanIntent.setClass(this, TransferAPScanActivity.class);
            stopApPoll();
            startActivityForResult(scanIntent, 9);
            fabMenu.toggle();
        } else if (id == R.id.fab_transfer_create) {
            Analytics.trackEvent(this, "FileReceived",
                    "transfer_a2a", "creat_group_num");
            Analytics.trackUser(this, "FileReceived", "transfer_a2a", "create_group_person");
            //Event
            EventStats.logCount("Event_TransferA2A", "A2A_SubFuncCount", "btn_A2A_creatgroup");
            EventStats.logPerson("Event_TransferA2A", "A2A_SubFuncPerson", "btn_A2A_creatgroup");
            Intent intent = new Intent();
            intent.setClass(this, TransferAPCreateActivity.class);
            startActivityForResult(intent, 0);
            fabMenu.toggle();
        }
    }

    /**
     * Order matters: fragments exist before the adapter is set, and views are looked up before the
     * role branch uses them. The "from_where" extra must be present, since equals on null throws.
     * The load task is started before showProgress(true), but its onPostExecute runs on this
     * thread later, so the dialog is shown before it is dismissed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_main);
        // add toolbar
        initToolBar(this, R.string.main_filetransfer);
        trackUsage();
        fragmentTags = new ArrayList<String>();
        fragmentManager = getSupportFragmentManager();
        viewPager = findViewById(R.id.pager);
        tabIndicator = findViewById(R.id.indicator);
        initFragments();
        pagerAdapter = new TransferPagerAdapter(fragmentManager);
        // keep the 5 fragment in alive
        viewPager.setOffscreenPageLimit(5);
        viewPager.setAdapter(pagerAdapter);
        tabIndicator.setViewPager(viewPager);
        // set app list as default tab to show
        tabIndicator.setCurrentItem(TabType.App.ordinal());
        tabIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                invalidateOptionsMenu();
                if (disconnectEnabled) {
                    if (arg0 == TabType.Pictures.ordinal()
                            || arg0 == TabType.Videos.ordinal()
                            || arg0 == TabType.Documents.ordinal()
                            || arg0 == TabType.App.ordinal()) {
                        bottomLayout.setVisibility(View.VISIBLE);
                    } else {
                        bottomLayout.setVisibility(View.GONE);
                    }
                } else {
                    bottomLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        bottomLayout = findViewById(R.id.bottom_layout);
        deleteButton = bottomLayout.findViewById(R.id.iv_delete);

        // initialize the UI
        bottomLayout.setVisibility(View.GONE);
        deleteButton.setText(R.string.seed);
        // Opens the send-to dialog only when at least one content tab has a selection.
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!pictureFragment.getSelectedItems().isEmpty() ||
                        !videoFragment.getSelectedItems().isEmpty()
                        || !documentFragment.getCheckedVideos().isEmpty()
                        || !appFragment.getCheckedItems().isEmpty()) {
                    showDialog(1);
                }
            }
        });
        /* Set a listener for back arrow press */
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        statsTracker.init(ImageLoaderConfiguration.createDefault(this));
        maskView = findViewById(R.id.view_transfer_mask);
        fabMenu = findViewById(R.id.fab_transfer_menu);
        fabMenu.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener() {
            @Override
            public void onMenuExpanded() {
                maskView.setVisibility(View.VISIBLE);
                // While the menu is expanded the mask consumes every touch, so the pages
                // underneath get none.
                maskView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
            }

            @Override
            public void onMenuCollapsed() {
                maskView.setVisibility(View.GONE);
                maskView.setOnTouchListener(null);
            }
        });
        joinFab = findViewById(R.id.fab_transfer_join);
        createFab = findViewById(R.id.fab_transfer_create);
        joinFab.setOnClickListener(this);
        createFab.setOnClickListener(this);

        wifiApManager = new WifiApManager(this);
        // scan wifi list
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiReceiver = new WifiReceiver();
        // Starts a scan and registers for its result; each result replaces scanSsids.
        wifiManager.startScan();
        registerReceiver(wifiReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        PeerRegistry.reset();
        inflater = getLayoutInflater();
        initViews();
        connectAnim = findViewById(R.id.connect_anim);
        connectTip = findViewById(R.id.connect_tip);
        IntentFilter fileIntentFilter = new IntentFilter();
        fileIntentFilter.addAction("com.cydalin.mobilego.receive.file");
        // RECEIVER_NOT_EXPORTED limits this receiver to broadcasts from this app.
        ContextCompat.registerReceiver(this, fileReceiver, fileIntentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        // 判断程序的跳转来源，是开启AP还是连接AP
        String startFrom = getIntent().getStringExtra("from_where");
        // Host role: servers, dispatcher and ping loop start at once, and apStateReceiver watches
        // for the hotspot turning off.
        if (startFrom.equals("ap_create")) { // 本机为AP
            apCreating = true;
            PeerRegistry.reset();
            startFileServer();
            startSendDispatcher();
            startControlServer();
            bottomLayout.setVisibility(View.VISIBLE);
            showContacts();
            startPingLoop();
            connectAnim.setVisibility(View.VISIBLE);
            connectAnim.setImageResource(R.drawable.ico_transfer_create);
            connectTip.setVisibility(View.VISIBLE);
            String tip = getString(R.string.apcreated, "");
            connectTip.setText(tip);
            IntentFilter apIntentFilter = new IntentFilter("android.net.wifi.WIFI_AP_STATE_CHANGED");
            registerReceiver(apStateReceiver, apIntentFilter);
            apActive = true;
            handler.sendEmptyMessage(HANDLER_MSG_UPDATE_MENU);
        } else if (startFrom.equals("ap_scan")) { // 本机为STA
            clearConnectView();
            showContacts();
            bottomLayout.setVisibility(View.VISIBLE);
            apSsid = getIntent().getStringExtra("ssid");
            IntentFilter connectivityIntentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(connectivityReceiver, connectivityIntentFilter);
            staConnected = true;
            showConnecting();
            handler.sendEmptyMessageDelayed(HANDLER_MSG_CONNECT_TIMEOUT, 1000 * 15);
        }

        LoadDataTask loadTask = new LoadDataTask();
        loadTask.execute();
        showProgress(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_toolbar_filereceive, menu);
        return true;
    }

    /**
     * Menu items route to managed dialogs 2 (delete finished) and 3 (disconnect); the method
     * returns false.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_filereceive_delete) {
            showDialog(2);
        }
        if (id == R.id.menu_transfer_disconn) {
            showDialog(3);
        }
        return false;
    }

    /**
     * The delete item is hidden on the content tabs and shown on Send and Recieve; the disconnect
     * item follows disconnectEnabled.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem filereceiveItem = menu.findItem(R.id.menu_filereceive_delete);
        if (viewPager.getCurrentItem() == TabType.Pictures.ordinal()
                || viewPager.getCurrentItem() == TabType.Videos.ordinal()
                || viewPager.getCurrentItem() == TabType.Documents.ordinal()
                || viewPager.getCurrentItem() == TabType.App.ordinal()) {
            if (filereceiveItem != null) {
                filereceiveItem.setVisible(false);
            }
        } else {
            if (filereceiveItem != null) {
                filereceiveItem.setVisible(true);
            }
        }

        MenuItem menuItem = menu.findItem(R.id.menu_transfer_disconn);
        if (disconnectEnabled) {
            if (filereceiveItem != null) {
                menuItem.setVisible(true);
            }
        } else {
            if (filereceiveItem != null) {
                menuItem.setVisible(false);
            }
        }
        return true;
    }

    /**
     * In the AP role every peer is removed and sent "#7:", then the ping loop stops and this
     * thread blocks 300 ms. An STA tells the AP it is leaving. Servers, dispatcher and executor
     * then stop, and receivers are unregistered only if their flags show they were registered.
     * Last, a hotspot still enabled or enabling is turned off.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }

        if (isApMode()) {
            for (String peer : getPeerMap().keySet()) {
                PeerRegistry.removePeer(peer);
                notifyPeerDisconnect(peer);
            }
            stopPingLoop();
            SystemClock.sleep(300);
        }

        unregisterReceiver(wifiReceiver);
        unregisterReceiver(fileReceiver);

        if (isStaMode()) {
            notifyApClosed();
        }
        apPollStopped = true;
        if (controlServer != null) {
            controlServer.stop();
            controlServer = null;
        }
        if (fileServer != null) {
            fileServer.stop();
            fileServer = null;
        }
        if (dispatchThread != null) {
            dispatchThread.interrupt();
        }
        transferExecutor.shutdown();
        // connectivity receiver
        if (staConnected) {
            unregisterReceiver(connectivityReceiver);
        }
        // ap state receiver
        if (apActive) {
            unregisterReceiver(apStateReceiver);
        }
        apConfig = ApConfigHelper.getApConfiguration();
        if (wifiApManager.getWifiApState().equals(WifiApState.WIFI_AP_STATE_ENABLED)
                || wifiApManager.getWifiApState().equals(WifiApState.WIFI_AP_STATE_ENABLING)) {
            wifiApManager.setWifiApEnabled(apConfig, false);

        }
    }

    /**
     * The Pictures tab can consume back, presumably to leave a folder. Otherwise the Send and
     * Recieve tabs reset, background work is released and the activity finishes.
     */
    @Override
    public void onBackPressed() {
        if (viewPager.getCurrentItem() == TabType.Pictures.ordinal() && pictureFragment.handleBack()) {
            return;
        }
        pagerAdapter.refresh(TabType.Send);
        pagerAdapter.refresh(TabType.Recieve);
        releaseResources();
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * Reports the whole days since the last visit and stores the current time. A visit 3 days
     * after the last gives 259200000 / 86400000 = 3.
     */
    public void trackUsage() {
        long prevTime = PrefUtils.getLastTime("FileReceived");
        long currentTime = System.currentTimeMillis();
        PrefUtils.setLastTime(currentTime, "FileReceived");
        long days = (currentTime - prevTime) / 86400000;
        Analytics.recordNumber("FileReceived", "file_btn_rate", days);
        Analytics.trackEvent(this, "FileReceived", "fileBtnRate", Analytics.getStat("fileBtnRate", days));
    }

    /**
     * Handles the "receive.file" broadcast for a file written locally. It indexes the file, saves
     * a received TransferTask (taskType 1, isFromPc true) and posts RECEIVE_COMPLETE to the
     * Recieve tab.
     */
    public class FileReceiver extends BroadcastReceiver {

        public String lastAction = null;

        @Override
        public void onReceive(final Context context, final Intent intent) {
            lastAction = intent.getAction();
            if (lastAction.equalsIgnoreCase("com.cydalin.mobilego.receive.file")) {
                String path = intent.getStringExtra("path");
                FileThumbnail file = new FileThumbnail();
                file.setFile(new File(path));
                file.setSelected(false);
                FileIndexer.getInstance(context).addFile(file);
                TransferTask rtask = new TransferTask();
                rtask.filePath = path;
                SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy", Locale.US);
                rtask.taskDate = sdf.format(new Date());
                rtask.fileName = (new File(path)).getName();
                rtask.fileSize = (new File(path)).length();
                rtask.thumbnail = file.getThumbnail();
                rtask.taskType = 1;
                rtask.isFromPc = true;
                rtask.save();
                // Analytics type is picked by the first matching check: audio, then .gz/.rar/.zip,
                // video, image, .apk, and otherwise "text". "a.zip" is logged as zip, and an
                // unknown ".xyz" file as text.
                if (FileTypeChecker.isAudio(path)) {
                    Analytics.getInstance().logEvent("FileReceived", "file_type", "audio");
                    Analytics.trackEvent(context, "FileReceived",
                            "fileType", "audio");
                } else if (path.endsWith(".gz") || path.endsWith(".rar") || path.endsWith(".zip")) {
                    Analytics.getInstance().logEvent("FileReceived", "file_type", "zip");
                    Analytics.trackEvent(context, "FileReceived",
                            "fileType", "zip");
                } else if (FileTypeChecker.isVideo(path)) {
                    Analytics.getInstance().logEvent("FileReceived", "file_type", "ico_common_video_album");
                    Analytics.trackEvent(context, "FileReceived",
                            "fileType", "ico_common_video_album");
                } else if (FileTypeChecker.isImage(path)) {
                    Analytics.getInstance().logEvent("FileReceived", "file_type", "pic");
                    Analytics.trackEvent(context, "FileReceived",
                            "fileType", "pic");
                } else if (path.endsWith(".apk")) {
                    Analytics.getInstance().logEvent("FileReceived", "file_type", "apk");
                    Analytics.trackEvent(context, "FileReceived", "fileType", "apk");
                } else {
                    Analytics.getInstance().logEvent("FileReceived", "file_type", "text");
                    Analytics.trackEvent(context, "FileReceived", "fileType", "text");
                }
                Message.obtain(handler, HANDLER_MSG_TASK_RECEIVE_COMPLETE, rtask).sendToTarget();
            }
        }
    }

}
