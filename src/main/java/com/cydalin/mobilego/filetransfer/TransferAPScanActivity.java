/*
 * Scans for nearby hotspots whose SSID carries the app's marker text and shows each one as a
 * tappable icon at one of eight preset positions. A Timer starts a Wi-Fi scan every three seconds
 * while a wave animation plays. Results arrive through WifiReceiver, which is registered only
 * between onResume and onPause, and updateScanResults compares them with knownResults: it fades
 * out views whose SSID has vanished and adds views for new ones. Tapping an icon calls
 * connectToAp, which joins that network, records the DHCP server address as the gateway and hands
 * off to TransferMainActivity.
 */
package com.cydalin.mobilego.filetransfer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydalin.mobilego.BaseActivity;
import com.cydalin.mobilego.R;

import common.mobile.core.anim.SimpleAnimationListener;
import common.mobile.core.util.ApConfigHelper;
import common.mobile.core.transfer.wifi.IpAddressUtils;
import common.mobile.core.transfer.wifi.WifiApManager;
import common.mobile.core.transfer.wifi.WifiApState;
import app.transfer.FileSender;
import common.mobile.core.transfer.net.PeerRegistry;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Handles clicks only for the cancel button; each device icon gets its own listener.
 */
public class TransferAPScanActivity extends BaseActivity implements View.OnClickListener {

    public ImageView wave;
    public ImageButton cancelButton;

    public RelativeLayout contentLayout;
    public TextView statusText;
    public TextView tipsText;
    public WifiReceiver wifiReceiver;
    /**
     * Latest list from getScanResults, replaced on each scan broadcast.
     */
    public List<ScanResult> scanResults;
    public WifiManager wifiManager;

    public WifiApManager apManager;
    public WifiConfiguration apConfig;
    public Timer scanTimer;
    public final Handler handler = new Handler();
    public final ConnectivityReceiver connectivityReceiver = new ConnectivityReceiver();
    /**
     * Starting gateway value until connectToAp reads the DHCP server address; sendIMTask and
     * getLocalAddress use whatever value is current.
     */
    public String gatewayIp = "192.168.43.1";
    /**
     * Index into marginPositions for the next new device view; it wraps after the last slot.
     */
    public int nextSlot = 0;
    /**
     * Networks currently shown on screen, each with a view in contentLayout tagged by its SSID.
     */
    public List<ScanResult> knownResults;

    /**
     * Eight {top, left} pairs read from resources in onCreate; new device views take them in turn.
     */
    public int[][] marginPositions;

    public void connectToAp(String ssid) {
        // Joins with a fixed shared password: the network is added, the current link is dropped,
        // and the new one is enabled with disableOthers set to true.
        WifiConfiguration wifiConfig = buildConfiguration(ssid, "<AP_PASSWORD>");
        int netId = wifiManager.addNetwork(wifiConfig);
        wifiManager.disconnect();
        boolean result = wifiManager.enableNetwork(netId, true);

        String logStr = "connect success? " + result;
        DhcpInfo d = wifiManager.getDhcpInfo();
        gatewayIp = ((d.serverAddress & 0xFF)) + "."
                + ((d.serverAddress >> 8) & 0xFF) + "."
                + ((d.serverAddress >> 16) & 0xFF) + "."
                + ((d.serverAddress >> 24) & 0xFF);
        logStr += "" + gatewayIp;

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The hand-off happens right after enableNetwork and does not wait for the connection; the
        // SSID is passed as an extra.
        Intent intent = new Intent(this, TransferMainActivity.class);
        intent.putExtra("ssid", ssid);
        intent.putExtra("from_where", "ap_scan");
        startActivity(intent);
        this.finish();
    }

    public String getLocalAddress() {
        // While this device runs a hotspot, the stored gateway address is returned; otherwise the
        // device's own address comes from IpAddressUtils.
        return apManager.isWifiApEnabled() ? gatewayIp : IpAddressUtils.getIpAddress(true);
    }

    public final class WifiReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            scanResults = wifiManager.getScanResults();
            // A missing or empty list leaves the shown devices as they are, so one empty scan does
            // not clear the screen.
            if (scanResults == null || scanResults.size() == 0) {
                return;
            }
            updateScanResults(scanResults);
        }

    }

    public class ConnectivityReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                if (networkInfo != null && networkInfo.isConnected()) {
                    WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService( Context.WIFI_SERVICE);
                    WifiInfo wifiInfo = manager.getConnectionInfo();
                    // getSSID returns the name in quotes when it is plain text, so the match uses
                    // contains rather than equals.
                    String ssid = wifiInfo.getSSID();
                    if (ssid.contains("CydaLin")) {
                        // Announces this device to the peer at the gateway with "#1:" followed by
                        // the device model, then records the local address in PeerRegistry before
                        // closing.
                        sendIMTask(gatewayIp, "#" + 1 + ":" + Build.MODEL);
                        PeerRegistry.localIp = getLocalAddress();
                        finish();
                    }
                }
            }
        }

    }

    public final void startScanAnimation() {
        final Animation alphaAnimation = new AlphaAnimation(1F, 0.1f);
        // Grows from 1 to 2.2 times around its centre while fading from 1 to 0.1 and repeats
        // without end, so the wave pulses every 1800 ms.
        ScaleAnimation waveAnimation = new ScaleAnimation(1.0f, 2.2f, 1.0f, 2.2f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        alphaAnimation.setFillBefore(true);
        alphaAnimation.setRepeatCount(ScaleAnimation.INFINITE);
        waveAnimation.setFillBefore(true);
        waveAnimation.setRepeatCount(ScaleAnimation.INFINITE);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(waveAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setDuration(1800);
        wave.startAnimation(animationSet);
        scanTimer = new Timer();
        // The first scan runs 1800 ms after start and then every 3000 ms on the Timer's own
        // thread; results come back by broadcast.
        scanTimer.schedule(new ScanTask(), 1800, 3000);
    }

    public void updateScanResults(List<ScanResult> scanResults) {
        // tmp refers to the same list as knownResults, so iter.remove() below changes knownResults
        // itself.
        final List<ScanResult> tmp = knownResults;
        for (Iterator<ScanResult> iter = tmp.iterator(); iter.hasNext();) {
            boolean found = false;
            final ScanResult knownResult = iter.next();
            for(ScanResult s : scanResults) {
                // Networks are matched by SSID only, not by the ScanResult object.
                if (s.SSID.equals(knownResult.SSID)) {
                    found = true;
                }
            }
            if (knownResults.size() != 0  && !found) {
                // Each view was tagged with its SSID when added, so the view of a vanished network
                // is found by that tag. It fades out over one second and is removed from the
                // layout when the fade ends, while its list entry is dropped at once.
                final View viewToRemove = contentLayout.findViewWithTag(knownResult.SSID);
                final Animation alphaAnimation = new AlphaAnimation(1F, 0.1f);
                alphaAnimation.setDuration(1000);
                alphaAnimation.setFillAfter(true);
                alphaAnimation.setAnimationListener(new SimpleAnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        super.onAnimationEnd(arg0);
                        viewToRemove.clearAnimation();
                        contentLayout.removeView(viewToRemove);
                    }
                });
                viewToRemove.startAnimation(alphaAnimation);
                iter.remove();
            }
        }

        for (Iterator<ScanResult> iter = knownResults.iterator(); iter.hasNext();) {
            final ScanResult result = iter.next();
            if (!tmp.contains(result)) {
                iter.remove();
            }
        }

        for (int i = 0; i < scanResults.size(); i++) {
            final ScanResult scanResult = scanResults.get(i);
            // Only networks whose SSID carries the marker text are shown.
            if (!scanResult.SSID.contains("CydaLin")) {
                continue;
            }
            boolean existed = false;
            // An SSID already in knownResults keeps its existing view. This also stops a repeated
            // SSID within one scan from being added twice, because each new result is added to
            // knownResults below.
            if (knownResults.size() != 0) {
                for (Iterator<ScanResult> iter = knownResults.iterator(); iter.hasNext();) {
                    final ScanResult result = iter.next();
                    if (result.SSID.equals(scanResult.SSID)) {
                        existed = true;
                        break;
                    }
                }
            }
            if (!existed) {
                View view = LayoutInflater.from(this).inflate(R.layout.view_transfer_apscan_device, null);
                ((TextView) view.findViewById(R.id.tv_transfer_apscan_device)).setText(scanResult.SSID.replace("CydaLin_", ""));
                view.setTag(scanResult.SSID);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // scanResult is final and captured separately for each view, so each icon
                        // joins its own network.
                        connectToAp(scanResult.SSID);
                    }
                });
                // Wraps the slot index: with eight positions, nextSlot 8 becomes 0, so the ninth
                // device reuses the first position; slots freed by removed views are not reused
                // out of turn.
                if (nextSlot >= marginPositions.length) {
                    nextSlot -= marginPositions.length;
                }
                android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT, android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Each row is {top, left}, so index 1 gives the left margin and index 0 the top
                // margin.
                params.leftMargin = marginPositions[nextSlot][1];
                params.topMargin = marginPositions[nextSlot][0];
                nextSlot++;
                contentLayout.addView(view, params);
                knownResults.add(scanResult);
            }
        }
    }

    public class ScanTask extends TimerTask {
        @Override
        public void run() {
            wifiManager.startScan();
        }
    }

    public void sendIMTask(final String destination, final String msg) {
        // Runs on a new thread so the send and the database write stay off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                IMTask task = new IMTask();
                task.message = msg;
                // Formats the current day as day.month.year, using the US locale so the digits
                // look the same on every device.
                SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy", Locale.US);
                Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                String date = formatter.format(curDate);
                task.taskDate = date;
                task.taskType = 0;
                task.taskDestination = destination;
                task.taskSource = getLocalAddress();
                task.taskStatus = 0;
                // The record is saved to the IMTask table only when sendText reports success; a
                // failed send leaves no record.
                boolean sendSuc = FileSender.sendText(msg, destination, 9998);
                if (sendSuc) {
                    task.save();
                }
            }
        }).start();
    }

    public WifiConfiguration buildConfiguration(String networkSSID, String networkPw) {
        WifiConfiguration wifiConfig = new WifiConfiguration();
        // WifiConfiguration expects a text SSID and passphrase wrapped in double quotes.
        wifiConfig.SSID = "\"" + networkSSID + "\"";
        wifiConfig.preSharedKey = "\"" + networkPw + "\"";
        return wifiConfig;
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.imgbtn_transfer_apscan_cancel:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_apscan);
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        contentLayout = findViewById(R.id.rl_transfer_apscan_content);
        wave = findViewById(R.id.iv_transfer_apscan_wave);
        statusText = findViewById(R.id.tv_transfer_apscan_status);
        tipsText = findViewById(R.id.tv_transfer_apscan_tips);
        cancelButton = findViewById(R.id.imgbtn_transfer_apscan_cancel);
        cancelButton.setOnClickListener(this);

        apConfig = ApConfigHelper.getApConfiguration();
        apManager = new WifiApManager(this);

        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiReceiver = new WifiReceiver();
        // Starts empty, so the first scan adds a view for every marked network it finds.
        knownResults = new ArrayList<ScanResult>();

        // A running or starting hotspot is switched off, and Wi-Fi is turned on if it is off, so
        // the device can act as a Wi-Fi client for scanning and joining.
        if (apManager.getWifiApState().equals(WifiApState.WIFI_AP_STATE_ENABLED)
                || apManager.getWifiApState().equals(WifiApState.WIFI_AP_STATE_ENABLING)) {
            apManager.setWifiApEnabled(apConfig , false);
        }
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
        startScanAnimation();

        // Filled after startScanAnimation but before any scan result is handled, because
        // WifiReceiver is registered only in onResume, which runs after onCreate returns.
        marginPositions = new int[][]{
                {
                        getResources().getInteger(R.dimen.transfer_scan_margin1_top),
                        getResources().getInteger(R.dimen.transfer_scan_margin1_left)
                },
                {
                        getResources().getInteger(R.dimen.transfer_scan_margin2_top),
                        getResources().getInteger(R.dimen.transfer_scan_margin2_left)
                },
                {
                        getResources().getInteger(R.dimen.transfer_scan_margin3_top),
                        getResources().getInteger(R.dimen.transfer_scan_margin3_left)
                },
                {
                        getResources().getInteger(R.dimen.transfer_scan_margin4_top),
                        getResources().getInteger(R.dimen.transfer_scan_margin4_left)
                },
                {
                        getResources().getInteger(R.dimen.transfer_scan_margin5_top),
                        getResources().getInteger(R.dimen.transfer_scan_margin5_left)
                },
                {
                        getResources().getInteger(R.dimen.transfer_scan_margin6_top),
                        getResources().getInteger(R.dimen.transfer_scan_margin6_left)
                },
                {
                        getResources().getInteger(R.dimen.transfer_scan_margin7_top),
                        getResources().getInteger(R.dimen.transfer_scan_margin7_left)
                },
                {
                        getResources().getInteger(R.dimen.transfer_scan_margin8_top),
                        getResources().getInteger(R.dimen.transfer_scan_margin8_left)
                }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the periodic scans; the receiver was already unregistered in onPause.
        scanTimer.cancel();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so scan results are handled only while the
        // screen is in the foreground.
        unregisterReceiver(wifiReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        registerReceiver(wifiReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
    }
}
