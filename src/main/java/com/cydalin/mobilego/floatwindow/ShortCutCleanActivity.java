/*
 * Runs a one-shot memory clean from a shortcut, in a small floating view placed beside the
 * launching icon's bounds. When the icon's grow-in animation ends, the progress icon spins and
 * ProcessKiller is asked to kill processes and report back through CleanHandler. A message 0
 * carrying a tips string starts a chain of messages 2 and 3 that counts the shown percent down to
 * zero and back up to AppConfig.getProcessPropo, then the background fades and the activity
 * finishes; message 1 fades out at once.
 */
package com.cydalin.mobilego.floatwindow;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydalin.mobilego.GlobalApp;
import com.cydalin.mobilego.R;

import app.boost.AppConfig;
import app.boost.task.ProcessKiller;
import lib.core.app.util.Analytics;
import common.app.core.util.PrefUtils;

import java.lang.ref.WeakReference;

public class ShortCutCleanActivity extends Activity {

	public final String TAG = "AdvancedAppAddListAct";
	public String tips;
	/**
	 * Value shown in percentText, stepped by one per message.
	 */
	public float currentPercent;
	/**
	 * Value countUp climbs to, re-read from AppConfig at each step.
	 */
	public float targetPercent;
	public AlphaAnimation mPressStartAnimation;
	public ImageView progressIcon;
	public RelativeLayout bgLayout;
	public RelativeLayout mainLayout;
	public Rect pos;
	public ImageView animIcon;
	public TextView percentText;
	public LinearLayout percentLayout;
	public final Handler shortcutHandler = new CleanHandler(this);

	public final void startScan() {
		progressIcon.clearAnimation();
		// The clean is done: the percent counts down, then up to the stored value after it.
		shortcutHandler.sendEmptyMessage(2);
	}

	public final void setTargetPercent(float f) {
		targetPercent = f;
	}

	public final void
	fadeOutAndFinish() {

		
		// A 300 ms fade of the background; fillAfter keeps it transparent until finish runs at the
		// animation's end.
		mPressStartAnimation = new AlphaAnimation(1.0f, 0.0f);
		mPressStartAnimation.setDuration(300);
		mPressStartAnimation.setFillAfter(true);

		mPressStartAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				finish();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		bgLayout.startAnimation(mPressStartAnimation);
	}

	/**
	 * Each message lowers the value by one and queues the next step with no delay; at zero or
	 * below it hands over to countUp through message 3. Starting from 3, the text shows 2.0, 1.0,
	 * 0.0, then the count-up begins.
	 */
	public void countDown() {
		if (targetPercent != AppConfig.getProcessPropo())
			setTargetPercent(AppConfig.getProcessPropo());
		
		if (currentPercent > 0) {
			currentPercent--;
			percentText.setText(String.valueOf(currentPercent));
			shortcutHandler.sendEmptyMessage(2);
		} else {
			shortcutHandler.sendEmptyMessage(3);
		}
	}

	/**
	 * Steps up by one per message and stops once currentPercent reaches or passes targetPercent.
	 */
	public void countUp() {
		if (targetPercent != AppConfig.getProcessPropo())
			setTargetPercent(AppConfig.getProcessPropo());
		
		// From 0 with a target of 2, the text shows 1.0 and 2.0; the next message finds 2 >= 2 and
		// fades out.
		if (currentPercent >= targetPercent) {
			fadeOutAndFinish();
		} else {
			currentPercent++;
			percentText.setText(String.valueOf(currentPercent));
			shortcutHandler.sendEmptyMessage(3);
		}
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Grows from half size about the centre of the icon's bottom edge over 500 ms.
		ScaleAnimation scale = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
		scale.setDuration(500);
		scale.setFillAfter(true);
		scale.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {}

			@Override
			public void onAnimationEnd(Animation animation) {
				progressIcon.startAnimation(
								AnimationUtils.loadAnimation(ShortCutCleanActivity.this, R.anim.shortcut_rotate));
				Analytics.onFloatWindowShown(ShortCutCleanActivity.this);
				// The clean starts only after the grow-in ends, and its outcome comes back to
				// shortcutHandler.
				ProcessKiller.getInstance().killProcessesAndNotify(8, null, shortcutHandler);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {}
		});
		animIcon.startAnimation(scale);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_floatwindow_shortcut);



		// Null when the launching intent has no source bounds; the view then aligns right with
		// default margins.
		pos = getIntent().getSourceBounds();

		bgLayout = findViewById(R.id.rl_shortcut_bg);
		mainLayout = findViewById(R.id.rl_shortcut);
		progressIcon = findViewById(R.id.iv_shortcut_progressbar);
		percentLayout = findViewById(R.id.ll_shortcut_percent);
		percentText = findViewById(R.id.tv_shortcut_percent);
		animIcon = findViewById(R.id.iv_shortcut_animicon);
		setTargetPercent(AppConfig.getProcessPropo());
		// Starts at the target so the count-down begins from the current stored value.
		currentPercent = targetPercent;
		percentText.setText(String.valueOf(currentPercent));

		int screenWidth = GlobalApp.screenWidth;

		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
		if(pos != null)
		lp.topMargin = pos.top - (pos.bottom - pos.top)/4;
		// Icons on the left half align by their left edge; the rest, and a null pos, align right
		// with a margin mirroring the icon's right edge, e.g. 1080 - 1000 = 80.
		if((pos != null) && (pos.left < screenWidth/2))
		{
			lp.leftMargin = pos.left;
		}
		else
		{
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			if(pos != null)
			lp.rightMargin = screenWidth-pos.right;
		}
		bgLayout.updateViewLayout(mainLayout, lp);
		Analytics.sendEvent("ShortCut", "use", "click_shortcut_num");

		// click_shortcut_person is sent only while the preference is true, then cleared so later
		// clicks skip it.
		if (PrefUtils.getBoolean("click_shortcut_person")) {
			Analytics.sendEvent("ShortCut", "use", "click_shortcut_person");
			PrefUtils.setBoolean(false, "click_shortcut_person");
		}
		AppConfig.addIntValue(1, "click_shortcut_num");
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Holds the activity weakly and ignores messages once it has been collected.
	 */
	public static class CleanHandler extends Handler {

		public final WeakReference<ShortCutCleanActivity> activityRef;

		public CleanHandler(ShortCutCleanActivity activity) {
			activityRef = new WeakReference<ShortCutCleanActivity>(activity);
		}

		@Override
		public void
		handleMessage(Message msg) {
			ShortCutCleanActivity activity = activityRef.get();
			if (activity == null) {
				return;
			}

			switch (msg.what) {
				case 0:
					Bundle bundle = msg.getData();
					// A message 0 without tips stops here and starts no count.
					activity.tips = bundle.getString("tips");
					if (activity.tips == null) {
						return;
					}
						activity.startScan();
					break;
				case 1:
					activity.fadeOutAndFinish();
					break;
				case 2:
					activity.countDown();
					break;
				case 3:
					activity.countUp();
					break;
				default:
					break;
			}
			super.handleMessage(msg);
		}
	}
}
