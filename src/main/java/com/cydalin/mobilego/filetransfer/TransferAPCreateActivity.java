/*
 * Drives the screen that turns this device into a Wi-Fi hotspot and animates each stage. onCreate
 * switches off any hotspot that is running or starting. showInHandState then fades the icons in,
 * and when the fade ends it enables the hotspot with the configuration from ApConfigHelper and
 * posts message 0 to start the rotation. When the rotation ends, the hotspot state picks message 2
 * (created) or 3 (failed). The created state posts message 4 after a delay, which opens
 * TransferMainActivity and closes this screen, while the failed state turns the tips text into a
 * retry control that restarts from the fade-in.
 */
package com.cydalin.mobilego.filetransfer;

import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydalin.mobilego.BaseActivity;
import com.cydalin.mobilego.R;

import common.mobile.core.anim.SimpleAnimationListener;
import common.mobile.core.util.ApConfigHelper;
import common.mobile.core.transfer.wifi.WifiApManager;
import common.mobile.core.transfer.wifi.WifiApState;

import java.lang.ref.WeakReference;

/**
 * Holds the views, the hotspot handles and a message-driven sequence, and every step of that
 * sequence runs on the main thread through handler.
 */
public class TransferAPCreateActivity extends BaseActivity {

    /**
     * Static, so it keeps no hidden reference to the activity; the WeakReference lets the activity
     * be collected while delayed messages are still queued, and any message that arrives after
     * that is dropped.
     */
    public static class CreateHandler extends Handler {
        public final WeakReference<TransferAPCreateActivity> activityRef;
        public CreateHandler(TransferAPCreateActivity activity) {
            super();
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            TransferAPCreateActivity activity = this.activityRef.get();
            if (activity == null) {
                return;
            }
            // Code 0 starts the rotation, 2 shows success, 3 shows failure and 4 moves on to
            // TransferMainActivity; any other code does nothing.
            switch (msg.what) {
                case 0 :
                    activity.startRotationAnimation();
                    break;
                case 2 :
                    activity.showCreatedState();
                    break;
                case 3 :
                    activity.showFailedState();
                    break;
                case 4 :
                    Intent intent = new Intent(activity, TransferMainActivity.class);
                    // Tells TransferMainActivity that it was opened after this device created a
                    // hotspot.
                    intent.putExtra("from_where", "ap_create");
                    activity.startActivity(intent);
                    activityRef.get().finish();
                    break;
            }
        }
    }

    public ImageView imgMid;
    public ImageView imgOut;
    public ImageView imgDone;
    public ImageButton cancelButton;

    public TextView statusText;
    public TextView tipsText;

    public RelativeLayout layoutInHand;
    public RelativeLayout layoutInProgress;
    public RelativeLayout layoutDone;
    public RelativeLayout layoutFailed;

    public WifiConfiguration apConfig;
    public WifiApManager apManager;

    /**
     * Built during activity construction, so the no-argument Handler binds to the main thread's
     * Looper.
     */
    public final Handler handler = new CreateHandler(this);

    /**
     * Clears only the two spinning icons; the fades on the layouts are left running.
     */
    public final void stopAnimations() {
        imgMid.clearAnimation();
        imgOut.clearAnimation();
    }

    // 显示手持手机状态
    public final void showInHandState() {
        // Fades from 0 to 1 alpha over one second, and fillAfter keeps the icons fully visible
        // once it ends.
        AlphaAnimation inhandAnimation = new AlphaAnimation(0.0F, 1.0F);
        inhandAnimation.setDuration(1000);
        inhandAnimation.setFillAfter(true);
        inhandAnimation.setAnimationListener(new SimpleAnimationListener() {
            // The hotspot is switched on only after the fade ends, and the rotation starts right
            // after, so the spinning covers the time the hotspot takes to come up.
            public void onAnimationEnd(Animation arg0) {
                super.onAnimationEnd(arg0);
                createAp();
                handler.sendEmptyMessage(0);
            }
        });

        // Both icons share one animation object, so they fade in together.
        imgMid.setAnimation(inhandAnimation);
        imgOut.setAnimation(inhandAnimation);

        layoutFailed.setVisibility(View.GONE);
        layoutInHand.setVisibility(View.VISIBLE);

        tipsText.setVisibility(View.VISIBLE);
        tipsText.setText(getResources().getString(R.string.apcreating_traffic_tips));
        // Removes any retry listener left by a failed attempt, so taps during creation cannot
        // start a second attempt.
        tipsText.setOnClickListener(null);

        inhandAnimation.start();
    }

    public final void createAp() {
        // The return of the enable call is not checked here; success is judged later from
        // getWifiApState when the rotation ends.
        apManager.setWifiApEnabled(apConfig , true);
        handler.sendEmptyMessage(1);
    }

    // 旋转动画(创建中状态)
    public void startRotationAnimation() {
        // Rotates around the icon's own centre, at 0.5 of its width and height.
        RotateAnimation leftRotate = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        leftRotate.setInterpolator(new LinearInterpolator());
        leftRotate.setDuration(2000);
        leftRotate.setFillAfter(true);
        // A repeat count of 2 means three runs of 2000 ms, so the hotspot state is checked about 6
        // seconds after the rotation starts.
        leftRotate.setRepeatCount(2);
        leftRotate.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation arg0) {
                super.onAnimationEnd(arg0);
                // Any state other than enabled, including one that is still enabling, is reported
                // as failure through message 3.
                if (apManager.getWifiApState() == WifiApState.WIFI_AP_STATE_ENABLED) {
                    handler.sendEmptyMessage(2);
                } else if (apManager.getWifiApState() == WifiApState.WIFI_AP_STATE_FAILED){
                    handler.sendEmptyMessage(3);
                } else {
                    handler.sendEmptyMessage(3);
                }
            }
        });

        // Only imgMid carries the listener, so the outcome is decided once; imgOut spins the other
        // way with the same timing.
        imgMid.startAnimation(leftRotate);

        RotateAnimation rightRotate = new RotateAnimation(0, -360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        rightRotate.setInterpolator(new LinearInterpolator());
        rightRotate.setDuration(2000);
        rightRotate.setFillAfter(true);
        rightRotate.setRepeatCount(2);

        imgOut.startAnimation(rightRotate);
    }

    // 显示失败状态
    public final void showFailedState() {
        // Stops the spinning icons before the failure layout appears.
        stopAnimations();

        layoutInHand.setVisibility(View.GONE);
        layoutFailed.setVisibility(View.VISIBLE);
        tipsText.setVisibility(View.VISIBLE);

        tipsText.setText(getString(R.string.try_again));
        // Enlarges the tips text to 20 sp so it reads as a retry control; showInHandState does not
        // set the size back.
        tipsText.setTextSize(20);
        tipsText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A retry runs the whole sequence again: fade-in, enable hotspot, rotation, then
                // the state check.
                showInHandState();
            }
        });

    }

    // 显示创建成功状态
    public final void showCreatedState() {
        stopAnimations();

        // Cross-fade: the progress layout goes from 1 to 0.1 while the done layout goes from 0.1
        // to 1, both over 1000 ms.
        AlphaAnimation disappear = new AlphaAnimation(1F, 0.1f);
        disappear.setDuration(1000);
        disappear.setFillAfter(true);

        AlphaAnimation appear = new AlphaAnimation(0.1f, 1F);
        appear.setDuration(disappear.getDuration());
        appear.setFillAfter(true);

        appear.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation arg0) {
                super.onAnimationEnd(arg0);
                // The fill-after fade is cleared first, so the held faded frame no longer applies
                // when the layout is hidden.
                layoutInProgress.clearAnimation();
                layoutInProgress.setVisibility(View.GONE);
            }
        });

        layoutDone.setVisibility(View.VISIBLE);
        layoutInProgress.startAnimation(disappear);
        layoutDone.startAnimation(appear);

        tipsText.setVisibility(View.VISIBLE);
        // Puts the SSID of the configuration used to enable the hotspot into the success text.
        tipsText.setText(getResources().getString(R.string.apcreated, apConfig.SSID));

        // Message 4 fires at 1000 + 300 = 1300 ms, 300 ms after the cross-fade ends, and opens
        // TransferMainActivity.
        handler.sendEmptyMessageDelayed(4, disappear.getDuration() + 300);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_apcreate);

        // Forces the window to full width and height whatever size the layout asks for.
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        layoutInHand = findViewById(R.id.rl_transfer_apcreate_inhand);
        layoutInProgress = findViewById(R.id.rl_transfer_apcreate_inprogress);
        layoutDone = findViewById(R.id.rl_transfer_apcreate_done);
        layoutFailed = findViewById(R.id.rl_transfer_apcreate_failed);

        imgMid = findViewById(R.id.iv_transfer_apcreate_mid);
        imgOut = findViewById(R.id.iv_transfer_apcreate_out);
        imgDone = findViewById(R.id.iv_transfer_apcreate_done);
        statusText = findViewById(R.id.tv_transfer_apcreate_status);
        tipsText = findViewById(R.id.tv_transfer_apcreate_tips);
        cancelButton = findViewById(R.id.imgbtn_transfer_apcreate_cancel);
        // Reports RESULT_OK only if the hotspot is up at the moment of cancelling; removing
        // message 4 stops a pending hand-off from opening TransferMainActivity after this screen
        // has closed.
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (apManager.getWifiApState() == WifiApState.WIFI_AP_STATE_ENABLED) {
                    setResult(RESULT_OK);
                } else {
                    setResult(RESULT_CANCELED);
                }
                handler.removeMessages(4);
                finish();
            }
        });


        apConfig = ApConfigHelper.getApConfiguration();
        apManager = new WifiApManager(this);

        // A hotspot that is already on or starting is switched off first, so the new one is
        // created from apConfig through the fade-in path.
        if (apManager.getWifiApState().equals(WifiApState.WIFI_AP_STATE_ENABLED)
                || apManager.getWifiApState().equals(WifiApState.WIFI_AP_STATE_ENABLING)) {
            apManager.setWifiApEnabled(apConfig , false);
        }

        showInHandState();
    }

    @Override
    protected void onDestroy() {
        // Drops a pending hand-off so it cannot start TransferMainActivity after this activity is
        // destroyed.
        handler.removeMessages(4);
        super.onDestroy();
    }
}
