/*
 * Shows the progress of a Wi-Fi connection to a PC and reacts to connection-state broadcasts.
 * onCreate reads the PC name, registers ConnectReceiver, starts the ConnectionMonitor and
 * DaemonService, and either starts the connecting animation in ConnectHandler or reports the
 * connection at once. Each broadcast state goes to ChannelListener: negative values mark failure,
 * 0 marks a connection and makes ConnectHandler show the connected view, and 3 clears pcName and
 * returns to WifiScanner. connectedCount and pcName are shared by the listener, the disconnect
 * button and a 3-second fallback in animHandler, while toolbar, drawer and menu vary with lite
 * mode.
 */
package com.cydalin.mobilego;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.cydalin.mobilego.filemanager.FileReceivedAct;

import lib.core.app.util.Analytics;
import app.common.core.ConnectionMonitor;
import lib.core.app.support.log.DebugLog;
import lib.core.app.util.EventStats;
import common.app.core.util.PrefUtils;

@SuppressLint({"ClickableViewAccessibility", "HandlerLeak"})
public class AndroidDaemonWifi extends BaseMenuActivity {

    public final String TAG = "AndroidDaemonWifi";

    // Counts the calls to onStatus(0); it stays 0 until a connection is first reported, and both
    // the disconnect button and the fallback in animHandler read it.
    public int connectedCount = 0;
    public String pcName;
    public TextView verifyText;
    public ConnectHandler connectHandler;
    public ChannelListener channelListener;

    // Started in initDisconnectButton and released in onDestroy.
    public final ConnectionMonitor connectionManager = new ConnectionMonitor(AndroidDaemonWifi.this);
    public BroadcastReceiver connectReceiver;

    public Intent daemonIntent;

    public DrawerLayout drawerLayout;
    public ActionBarDrawerToggle drawerToggle;

    // Runs on the main looper because it is constructed in onCreate; what 1 starts the animation,
    // 2 draws one frame and reschedules itself every 100 ms, and 3 ends that loop and shows the
    // connected state.
    public class ConnectHandler extends Handler {

        public int animFrame = 0;
        /**
         * These views are looked up when the handler is constructed, so it must be created after
         * setContentView; only frame drawing checks connectImage for null.
         */
        public final ImageView connectImage = findViewById(R.id.connect_image);
        public final Button disconnectButton = findViewById(R.id.disconnect);
        public final TextView hintText = findViewById(R.id.connect_hint);

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    sendMessage(obtainMessage(2));
                    break;
                case 2: {
                    int target = R.drawable.ic_connect_wifi_connecting_1;
                    // animFrame runs 0 to 5 and maps to images 1 to 6; after frame 5 it becomes 6
                    // and is reset here on the next tick, so one cycle is six frames, about 600
                    // ms, and the default branch is not reached.
                    if (animFrame > 5)
                        animFrame = 0;
                    switch (animFrame) {
                        case 1:
                            target = R.drawable.ic_connect_wifi_connecting_2;
                            break;

                        case 2:
                            target = R.drawable.ic_connect_wifi_connecting_3;
                            break;

                        case 3:
                            target = R.drawable.ic_connect_wifi_connecting_4;
                            break;

                        case 4:
                            target = R.drawable.ic_connect_wifi_connecting_5;
                            break;

                        case 5:
                            target = R.drawable.ic_connect_wifi_connecting_6;
                            break;

                        case 0:
                            target = R.drawable.ic_connect_wifi_connecting_1;
                            break;
                        default:
                            target = 0;
                            break;
                    }
                    if (connectImage != null)
                        connectImage.setImageResource(target);

                    animFrame++;
                    sendMessageDelayed(obtainMessage(2), 100);
                    break;
                }
                case 3: {
                    // Removes the queued frame message so the loop cannot overwrite the connected
                    // image.
                    removeMessages(2);
                    connectImage.setImageResource(R.drawable.view_wifi_connected);
                    String text = getApplication().getResources().getString(R.string.wifi_btn_disconnect);
                    disconnectButton.setText(text);

                    text = getApplication().getResources().getString(R.string.wifi_connect_hint);
                    // The connected hint is a format string filled in with pcName.
                    hintText.setText(String.format(text, pcName));

                    java.util.HashMap<String, String> map = new java.util.HashMap<String, String>();
                    map.put("connectToPC", "connect_success");
                    map.put("connectType", "connect_by_wifi");
                    break;
                }
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }

    // Receives states decoded by ConnectReceiver, plus status 0 sent directly from onCreate and
    // animHandler; UI changes go through runOnUiThread.
    public class ChannelListener {

        public void onStatus(int s) {

            runOnUiThread(new StatusRunnable(s));
            // For status 0 the counter grows before the check, so the check holds whenever
            // connectHandler exists and message 3 is sent on each such call.
            if (s == 0) {
                DebugLog.info(TAG + "::ChannelListener::Connected, Cmd Connect OK!");
                connectedCount++;
                if (connectedCount >= 1 && connectHandler != null) {
                    connectHandler.sendEmptyMessage(3);
                }
            }
        }

        public void onError(Exception _e) {
            runOnUiThread(new FailRunnable());
        }

        /**
         * Applies one state to the UI: 0 gives verifyText a green background, 1 blue text, and 3
         * clears pcName, opens WifiScanner and finishes; other values change nothing.
         */
        public class StatusRunnable implements Runnable {
            public StatusRunnable(int s) {
                status = s;
            }

            public void run() {
                switch (status) {
                    case 0:
                        verifyText.setBackgroundColor(Color.GREEN);
                        break;
                    case 1:
                        verifyText.setTextColor(Color.BLUE);
                        break;
                    case 3:
                        DebugLog.info(TAG + "::Receive BroadCast, Read thread end.");
                        pcName = null;
                        launchScanner();
                        finish();
                        break;
                    default:
                        break;
                }
            }

            public final int status;
        }

        public class FailRunnable implements Runnable {

            public void run() {
                // Used for every negative state; the exception passed to onError is not read.
                verifyText.setBackgroundColor(Color.RED);
            }
        }
        public  ChannelListener(){
        	
        }
    }

    public final void registerConnectReceiver() {
        // Created before the receiver is registered, since every broadcast is forwarded to it.
        channelListener = new ChannelListener();
        class ConnectReceiver extends BroadcastReceiver {
            public void onReceive(Context context, Intent intent) {
                Bundle bundle = intent.getExtras();
                // A broadcast without extras, or whose extras lack this key, yields 0 and is
                // handled as a connection.
                int result = bundle != null ? bundle.getInt("com.mobilego.mobile.connection_state") : 0;
                if (result < 0) {
                    channelListener.onError(null);
                } else {
                    channelListener.onStatus(result);
                }
            }
        }

        connectReceiver = new ConnectReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Only broadcasts with this exact action reach the receiver, and RECEIVER_NOT_EXPORTED
        // keeps them to this app's own, the daemon service's. It is unregistered in onDestroy.
        intentFilter.addAction("com.mobilego.mobile.action.connect");
        ContextCompat.registerReceiver(this, connectReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public final void initDisconnectButton() {
        connectionManager.start();
        Button btn = findViewById(R.id.disconnect);
        btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The monitor is only disconnected when it reports a connection; the service is
                // stopped and the scanner opened only when no connection was ever reported or the
                // monitor was not connected, otherwise closing is left to status 3 in
                // StatusRunnable.
                boolean needexit = connectionManager.isConnected();
                if (needexit) {
                    connectionManager.disconnect();
                }
                pcName = null;
                if ((connectedCount < 1) || (!needexit)) {
                    stopService(daemonIntent);
                    launchScanner();
                    finish();
                }
            }
        });
    }

    public final void launchScanner() {
        Intent intent = new Intent();
        // CLEAR_TOP with SINGLE_TOP brings back an existing WifiScanner in the task, removes the
        // activities above it and hands this intent to it instead of creating a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("type", 1);
        intent.setClass(this, WifiScanner.class);
        startActivity(intent);
    }

    public Handler animHandler = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        DebugLog.info("WndroidDaemonWifi:onCreate");
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main_wifi);
        GlobalApp.registerActivity(this);

        // One-time flag: read and then cleared, so this branch runs only on the first launch that
        // finds it set.
        if (PrefUtils.getFlag("justToOrPcTo")) {
            java.util.HashMap<String, String> map = new java.util.HashMap<String, String>();
            map.put("justToOrPcTo", "pc_to_user_num");
            PrefUtils.setFlag(false, "justToOrPcTo");
        }

        java.util.HashMap<String, String> map = new java.util.HashMap<String, String>();
        map.put("justToOrPcTo", "connect_by_wif_num");

        Intent intent = getIntent();

        String name = intent.getStringExtra("com.cydalin.mobile.PCName");
        // A missing or empty name falls back to "PC", which then fills both the connecting and the
        // connected hint.
        if ((name == null) || (name.length() <= 0))
            name = "PC";
        pcName = name;

        TextView hint = findViewById(R.id.connect_hint);
        String hintInfo = getResources().getString(R.string.wifi_connecting_hint);
        hintInfo = String.format(hintInfo, name);
        hint.setText(hintInfo);

        verifyText = findViewById(R.id.connect_verify);
        // Order matters: registerConnectReceiver creates channelListener, which onStatus(0) below
        // needs, and ConnectHandler must exist before message 1 is sent.
        registerConnectReceiver();
        initDisconnectButton();
        connectHandler = new ConnectHandler();
        boolean hasConnected = intent.getBooleanExtra("com.cydalin.mobile.HasConntected",
                false);

        // When the caller reports the link as already made, the animation is skipped and status 0
        // is applied directly, which also sends message 3.
        if (!hasConnected) {
            connectHandler.sendMessage(connectHandler.obtainMessage(1));
        } else {
            channelListener.onStatus(0);
        }
        // Kept in a field because the disconnect button stops the same service with it.
        daemonIntent = new Intent(this, DaemonService.class);
        daemonIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        daemonIntent.putExtra("WifiConnect", true);
        // startService returns null when the service cannot be found; only a log entry reflects
        // the outcome.
        ComponentName cn = startService(daemonIntent);
        if (cn != null) {
            DebugLog.info("AndroidDaemonWifi, servie started.");
        } else {
            DebugLog.error("AndroidDaemonWifi:start service failed");
        }

        // Falls back to "connected" if the monitor reports a connection but no status arrived
        animHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        if (connectionManager != null && connectionManager.isConnected()
                                && channelListener != null && (connectedCount <= 0))
                            channelListener.onStatus(0);
                        break;
                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        };
        // Checked once, 3 seconds after creation, and it reports status 0 only if none had arrived
        // by then.
        animHandler.sendEmptyMessageDelayed(1, 3000);
        initToolBar(this, 0);
        mToolbar.setTitle(R.string.toolbar_title);

        // In lite mode the toolbar is not made the action bar and gets no navigation icon or menu
        // listener.
        if (!PrefUtils.isLiteMode()) {
            setSupportActionBar(mToolbar);
            mToolbar.setNavigationIcon(R.drawable.btn_toolbar_menu);
            mToolbar.setOnMenuItemClickListener(this);
        }

        drawerLayout = findViewById(R.id.drawer_layout);
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, null, R.drawable.btn_toolbar_menu,
                R.drawable.btn_toolbar_menu);
        // The toggle receives the drawer's open and close events; its navigation listener below
        // opens the drawer from the start edge and records the click.
        drawerLayout.setDrawerListener(drawerToggle);

        drawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                drawerLayout.openDrawer(Gravity.START);

                java.util.HashMap<String, String> map = new java.util.HashMap<String, String>();
                map.put("functionsButtonClickNum", "btn_menu_click_num");

                // Another one-time flag, cleared after the first menu click that finds it set.
                if (PrefUtils.getFlag("btn_menu_click_person")) {
                    java.util.HashMap<String, String> person = new java.util.HashMap<String, String>();
                    person.put("functionsButtonClickPerson", "btn_menu_click_person");

                    PrefUtils.setFlag(false, "btn_menu_click_person");

                }
                
                Analytics.getInstance().trackEvent("Sidebar", "menu_btn");
                EventStats.logCount("Event_BasicFunctionUsed", "BFU_Count", "btn_menu_click");
                EventStats.logPerson("Event_BasicFunctionUsed", "BFU_Person", "btn_menu_click");
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_toolbar_scanner, menu);

        // Lite mode hides the entry that opens FileReceivedAct.
        if (PrefUtils.isLiteMode()) {
            MenuItem tofile = menu.findItem(R.id.menu_scan_tofile);
            tofile.setVisible(false);
        }
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        DebugLog.info("AndroidDaemonWifi:onDestory");

        // Undoes registerConnectReceiver; connectReceiver is null only if onCreate never reached
        // that call.
        if (connectReceiver != null) {
        	unregisterReceiver(connectReceiver);
        }

        if (connectionManager != null) {
            connectionManager.release();
        }

        if (connectHandler != null) {
            // Drops the self-rescheduling frame message and any pending message 3, so none of them
            // touches this activity's views after it is destroyed.
            connectHandler.removeCallbacksAndMessages(null);
        }

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_scan_recommend) {
            // The recommend item works by clicking the show_ad_btn view, then sends a statistics
            // broadcast and records the click.
            findViewById(R.id.show_ad_btn).performClick();

            Intent rawIntent = new Intent();
            rawIntent.setAction("com.cydalin.statistics.recommend");
            sendBroadcast(rawIntent);

            GlobalApp.getStatsTracker().track("recommend", "recommend_click", "wifi", 1L);
        } else if (id == R.id.menu_scan_tofile) {
            Intent intent = new Intent(this, FileReceivedAct.class);
            startActivity(intent);
        }
        // Returns false for every item, including the handled ones.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Outside lite mode the drawer toggle gets the first chance at the item; otherwise the
        // home item finishes the activity.
        if (!PrefUtils.isLiteMode() && drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
