/*
 * Home screen fragment that shows animated RAM and storage usage rings and sends its four feature
 * buttons and the optimize icon to other activities. refreshStats reads memory and storage
 * figures, stores target percentages in fields and posts messages to ProgressHandler. Each message
 * raises a counter by one until it reaches its target, updating the ring and percent text at every
 * step. Static accessors let the handler and timer callbacks reach the fragment's fields. onClick
 * records analytics and interval timings before each navigation, using the host activity kept by
 * onAttach.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import lib.core.app.util.Analytics;
import common.mobile.core.anim.SimpleAnimationListener;
import app.boost.AppConfig;
import app.boost.BoostManager;
import app.boost.LogUtil;
import app.boost.SystemUtil;
import app.clean.MemoryCleaner;
import daemon.connection.util.FileSizeFormatter;

import com.cydalin.mobilego.GlobalApp;
import com.cydalin.mobilego.R;
import com.cydalin.mobilego.advanced.AutoStartManagerActivity;
import com.cydalin.mobilego.appsboost.AppsBoostMainActivity;
import com.cydalin.mobilego.deepclean.DeepCleanMainActivity;
import com.cydalin.mobilego.process.ui.ManageSoftwareActivity;
import com.cydalin.mobilego.process.ui.OptimizeActivity;
import com.cydalin.mobilego.widget.CircularProgressBar;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class HomeFragment extends Fragment implements View.OnClickListener{
	
	public final String TAG = "HomeFragment";
	
	public OnFragmentInteractionListener mListener;

	/**
	 * Copied from the arguments bundle in onCreate; both stay null when the fragment has no
	 * arguments.
	 */
	public String param1;
	public String param2;
	
	/********View in the fragment***********/
	public CircularProgressBar ramCP, diskCP;
	public ImageView optimizeImageView;
	public TextView optimizeTextView, tvRamPercent, tvRamUsed, tvDiskPercent, tvDiskUsed,
			tvCleanTrash, tvAppMgr, tvBoost, tvMore;
	
	public View rootView;
	/**
	 * Set in onAttach and used for fonts, analytics calls and intents, so view setup and clicks
	 * depend on onAttach having run first.
	 */
	public Activity activity;

	/**
	 * Holds the available memory from getAvailableMemory, not the used amount; used RAM is derived
	 * from it in refreshStats.
	 */
	public long usedRam;
	/**
	 * Last RAM percent string; it starts at "0" and is overwritten only when both memory figures
	 * are non-zero.
	 */
	public String currentText = "0";
	/**
	 * Animated RAM percent, reset to 0 on each refresh and raised one step per handler message
	 * toward currentRamTarget.
	 */
	public int currentRam = 0;
	public int currentRamTarget = 0;
	/**
	 * Receives the getFreeMemory result, which the comment in refreshStats identifies as used
	 * storage.
	 */
	public long usedSpace;
	/**
	 * Disk counterpart of currentRam and currentRamTarget.
	 */
	public int currentSpace = 0;
	public int currentSpaceTarget = 0;

	/**
	 * To make sure do not check ok state repeatly.
	 */
	public Boolean isOptimizeClick = false;

	/***********Fragment interaction interface*****/
	public interface OnFragmentInteractionListener {
	}

	public HomeFragment() {
		// Required empty public constructor
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			param1 = getArguments().getString("param1");
			param2 = getArguments().getString("param2");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		rootView = inflater
				.inflate(R.layout.fragment_home, container, false);
		
		// Each id must exist in fragment_home. A missing one leaves its field null, and the
		// setOnClickListener or setTypeface calls below then throw.
		ramCP = rootView.findViewById(R.id.cp_main_ram);
		diskCP = rootView.findViewById(R.id.cp_main_disk);
		optimizeImageView = rootView.findViewById(R.id.iv_main_optimize);
		optimizeTextView = rootView.findViewById(R.id.tv_main_optimize);
		tvRamPercent = rootView.findViewById(R.id.tv_main_rampercent);
		tvRamUsed = rootView.findViewById(R.id.tv_main_ramuserd);
		tvDiskPercent = rootView.findViewById(R.id.tv_main_diskpercent);
		tvDiskUsed = rootView.findViewById(R.id.tv_main_diskused);
		tvCleanTrash = rootView.findViewById(R.id.tv_main_deepclean);
		tvAppMgr = rootView.findViewById(R.id.tv_main_appmanager);
		tvBoost = rootView.findViewById(R.id.tv_main_boost);
		tvMore = rootView.findViewById(R.id.tv_main_more);
		
		
		// All five clickable views share this fragment's onClick, which tells them apart by view
		// id.
		optimizeImageView.setOnClickListener(this);
		
		tvCleanTrash.setOnClickListener(this);
		tvAppMgr.setOnClickListener(this);
		tvBoost.setOnClickListener(this);
		tvMore.setOnClickListener(this);
		
		//init the percent font
		tvRamPercent.setTypeface(BoostManager.loadFont(activity));
		tvDiskPercent.setTypeface(BoostManager.loadFont(activity));
		
		return rootView;
	}
	
	/**
	 * Refresh the RAM and disk percentage.
	 */
	public void refreshStats() {
		// Both counters restart at 0, so every refresh animates the rings from empty; the targets
		// keep their previous values when new figures are missing.
		currentRam = 0;
		currentSpace = 0;
		Context c = GlobalApp.getContext();
		if (c == null)
			return;
		// Refresh RAM views.
		usedRam = MemoryCleaner.getInstance(c).getAvailableMemory();
		long total = MemoryCleaner.getInstance(c).getTotalMemory();
		long used = 0;
		// Skips the percent when either figure is 0, leaving currentRamTarget from the previous
		// refresh and used at 0. For example, total 4,000,000 and available 1,000,000 give used
		// 3,000,000; formatPercent and resolveBoostValue turn that into the string parsed as the
		// target.
		if (usedRam != 0 && total != 0) {
			used = total - usedRam;
			currentText = BoostManager.formatPercent(used, total);
			currentText = BoostManager.resolveBoostValue(currentText);
			currentRamTarget = Integer.parseInt(currentText);
		}

		tvRamUsed.setText(FileSizeFormatter.formatSize(used* 1024));
		// Starts the RAM animation even when the target was not updated; if the counter already
		// equals the target, the first message does nothing.
		progressHandler.sendEmptyMessage(progressHandler.ramMessage);

		// Refresh disk views. Despite the names, getFreeMemory gives the used storage and
		// getTotalMemory the free storage.
		usedSpace = BoostManager.getFreeMemory(activity);
		total = BoostManager.getTotalMemory(activity);
		tvDiskUsed.setText(FileSizeFormatter.formatSize(usedSpace));
		// The disk animation starts only when a non-zero value was read; otherwise the disk ring
		// is not updated.
		if (usedSpace != 0) {
			currentSpaceTarget = BoostManager.percentToInt(usedSpace, total);
			progressHandler.sendEmptyMessage(progressHandler.diskMessage);
		}

		// When a global flag is set and an optimization was recorded within the last 30,000 ms,
		// the icon is disabled and the label reads EXCELLENT for 5 s before reverting. Math.abs
		// also accepts a lastTime slightly in the future.
		if(GlobalApp.flagBoxed) {
            //check if current is excellent state
            //If the previous state in 30s is optimized.
            if (Math.abs(System.currentTimeMillis() - GlobalApp.lastTime)
                    < 30000) {
                optimizeImageView.setClickable(false);
                optimizeTextView.setText("EXCELLENT");

                // A daemon timer, so its thread does not keep the process alive. The task cancels
                // the timer on its single run, scheduled 5000 ms ahead, so the thread ends.
                final Timer timer = new Timer(true);
                TimerTask task = new TimerTask() {
                    public void run() {
                        timer.cancel();
                        /*
                         * Since the method run is in this own thread, it dowes not have context information, use
                         * Activity.runOnUiThread() to run the codes in UI thread;
                         */
                        getHostActivity(HomeFragment.this).runOnUiThread(new Runnable() {
                            public void run() {
                                Animation animation = AnimationUtils.loadAnimation(getHostActivity(HomeFragment.this), R.anim.fade_out);
                                LinearInterpolator lin = new LinearInterpolator();
                                animation.setInterpolator(lin);
                                // The fade-out and the later fade-in each take 500 ms at a linear
                                // rate, overriding the durations in the animation resources.
                                animation.setDuration(500);
                                animation.setAnimationListener(new SimpleAnimationListener() {
                                    // Runs after the fade-out ends, so the label switches to
                                    // OPTIMIZE while faded and the icon becomes clickable again as
                                    // the fade-in starts.
                                    public void onAnimationEnd(Animation animation) {
                                        super.onAnimationEnd(animation);
                                        Animation fadeIn = AnimationUtils.loadAnimation(getHostActivity(HomeFragment.this), R.anim.fade_in);
                                        LinearInterpolator lin = new LinearInterpolator();
                                        fadeIn.setInterpolator(lin);
                                        fadeIn.setDuration(500);
                                        getOptimizeLabel(HomeFragment.this).setText("OPTIMIZE");
                                        getOptimizeIcon(HomeFragment.this).setClickable(true);
                                        getOptimizeLabel(HomeFragment.this).startAnimation(fadeIn);
                                    }
                                });

                                getOptimizeLabel(HomeFragment.this).startAnimation(animation);
                            }
                        });
                    }
                };

                timer.schedule(task, 5 * 1000);
            }
        }
	}

	/**
	 * Created during fragment construction, so it binds to that thread's looper, normally the main
	 * thread, where handleMessage updates the views.
	 */
	public final ProgressHandler progressHandler = new ProgressHandler(
			HomeFragment.this);

	/**
	 * The handler used to reflect the animation on the progress bar. Change the progressbar and status text repeatedly.
	 */
	public static class ProgressHandler extends Handler {
		/**
		 * Distinct what codes let the RAM and disk animations interleave in one message queue.
		 */
		public final int ramMessage = 1;
		public final int diskMessage = 3;
		/**
		 * Weak so queued messages do not keep a destroyed fragment alive; once the fragment is
		 * collected, handleMessage drops messages.
		 */
		public final WeakReference<HomeFragment> mFragment;

		public ProgressHandler(HomeFragment fragment) {
			mFragment = new WeakReference<HomeFragment>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			HomeFragment fragment = mFragment.get();
			if (fragment == null)
				return;

			// Reflect the animation of percent change.
			switch (msg.what) {
			/**
			 * Update RAM percentage text and progress bar.
			 */
			case ramMessage:
				// Each message moves the counter one step and requeues itself until the counter
				// reaches the target. For example, target 3 from 0: three messages set 1, 2 and 3,
				// and a fourth finds the counter equal to the target and ends the chain.
				// Requeueing before the text update is harmless, because the next message runs
				// only after this one returns.
				if (getRamCounter(fragment) < getRamTarget(fragment)) {
					incrementRamCounter(fragment);
					getRamBar(fragment).setProgress(getRamCounter(fragment));
					sendEmptyMessage(ramMessage);
					fragment.setPercentText(getRamPercentView(fragment),
							getRamCounter(fragment) + "%");
				}
				break;
			/**
			 * Update disk percent text and progress bar.
			 */
			case diskMessage:
				// Same stepping for disk; a target below the current counter ends at once without
				// lowering the ring.
				if (getDiskCounter(fragment) < getDiskTarget(fragment)) {
					incrementDiskCounter(fragment);
					getDiskBar(fragment).setProgress(getDiskCounter(fragment));
					sendEmptyMessage(diskMessage);
					fragment.setPercentText(getDiskPercentView(fragment),
							getDiskCounter(fragment) + "%");
				}
				break;
			}
		}
	}

	/**
	 * These static accessors let the static ProgressHandler and the anonymous timer and animation
	 * classes reach the fragment's fields through an explicit reference.
	 */
	public static Activity getHostActivity(HomeFragment fragment) {
		return fragment.activity;
	}

	public static TextView getOptimizeLabel(HomeFragment fragment) {
		return fragment.optimizeTextView;
	}

	public static TextView getDiskPercentView(HomeFragment fragment) {
		return fragment.tvDiskPercent;
	}

	public static ImageView getOptimizeIcon(HomeFragment fragment) {
		return fragment.optimizeImageView;
	}

	public static int getRamCounter(HomeFragment fragment) {
		return fragment.currentRam;
	}

	/**
	 * Post-increment returns the value before the step; the handler ignores it and reads the
	 * counter again.
	 */
	public static int incrementRamCounter(HomeFragment fragment) {
		return fragment.currentRam++;
	}

	public static int getRamTarget(HomeFragment fragment) {
		return fragment.currentRamTarget;
	}

	public static CircularProgressBar getRamBar(HomeFragment fragment) {
		return fragment.ramCP;
	}

	public static TextView getRamPercentView(HomeFragment fragment) {
		return fragment.tvRamPercent;
	}

	public static int getDiskCounter(HomeFragment fragment) {
		return fragment.currentSpace;
	}

	public static int incrementDiskCounter(HomeFragment fragment) {
		return fragment.currentSpace++;
	}

	public static int getDiskTarget(HomeFragment fragment) {
		return fragment.currentSpaceTarget;
	}

	public static CircularProgressBar getDiskBar(HomeFragment fragment) {
		return fragment.diskCP;
	}

	/**
	 * Shrinks only the last character, the '%' appended by the handler, to half size; for "42%"
	 * the span covers index 2 to 3. The text must be non-empty, since an empty string gives a span
	 * start of -1 and setSpan throws.
	 */
	public void setPercentText(TextView tv, String percentText) {
		SpannableString span = new SpannableString(percentText);
		span.setSpan(new RelativeSizeSpan((float) 0.5), percentText.length()-1
				, percentText.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.setText(span);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		// Stored because onCreateView, refreshStats and onClick read this field rather than
		// calling getActivity.
		this.activity = activity;
		
		try {
			// The host must implement OnFragmentInteractionListener; otherwise attaching fails
			// with a ClassCastException naming the activity.
			mListener = (OnFragmentInteractionListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnFragmentInteractionListener");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Only the listener is cleared; activity keeps pointing at the previous host.
		mListener = null;
	}

	@Override
	public void onClick(View v) {

		// One Intent serves every branch; each branch sets its target class before starting it,
		// and a click on any other view starts nothing.
		Intent intent = new Intent();
		if(v.getId() == R.id.iv_main_optimize){
			// Equivalent to !isOptimizeClick || GlobalApp.flagBoxed || GlobalApp.flag. The
			// counting block runs on the first click of this fragment instance and afterwards only
			// while either global flag is set. The navigation below happens on every click, and
			// isOptimizeClick is never cleared in this class.
			if (!isOptimizeClick
					|| (isOptimizeClick && (GlobalApp.flagBoxed || GlobalApp.flag))) {
				isOptimizeClick = true;
				// Analytics count
				AppConfig.addIntValue(1, "MainSpeedUp");
				AppConfig.addIntValue(1, "click_speed_person");
				// Reads clickCount directly and writes it back plus one through the setter.
				BoostManager.getInstance().setClickCount(
						BoostManager.getInstance().clickCount + 1);

				// analytics
				SystemUtil.trackCountEvent(activity, "BasisFunctionsUsed",
						"functionsButtonClickNum", "btn_boost_click_num");
				SystemUtil.trackPersonEvent(activity, "BasisFunctionsUsed",
						"functionsButtonClickNum", "btn_boost_click_person");
				SystemUtil.flushEvents(activity);

				LogUtil.logWarning("Event_BasicFunctionUsed",
						"BFU_Count", "btn_boost_click");
				LogUtil.logInfo("Event_BasicFunctionUsed",
						"BFU_Person", "btn_boost_click");

				Analytics.getInstance().trackEvent("APPBoost", "one_click_boost");
				// Reported only while the stored flag is true, then cleared, so this event fires
				// once per flag.
				if (AppConfig
						.getBooleanFlag("one_click_boost_person")) {
					Analytics.getInstance().trackEvent("APPBoost", "one_click_boost_person");
					AppConfig.setBooleanValue(false,
							"one_click_boost_person");
				}
				// A stored 0 marks the first recorded use, which only saves the current time.
				// Later clicks report whole minutes since the previous click and save the new
				// time; for example, 180,000 ms becomes 3.
				if (AppConfig.getStoredLong("one_boost_interval") == 0) {
					AppConfig.putLongValue(System.currentTimeMillis(),
							"one_boost_interval");
				} else {
					long start = AppConfig
							.getStoredLong("one_boost_interval");
					long end = System.currentTimeMillis();
					AppConfig.putLongValue(end,
							"one_boost_interval");
					Analytics.getInstance().trackInterval("one_boost_interval",
							(end - start) / 1000 / 60);
				}
			}

			// Jump to another activity.
			intent.setClass(activity, OptimizeActivity.class);
			startActivity(intent);
		}
		//deep clean
		else if(v.getId() == R.id.tv_main_deepclean){
			// analytics
			SystemUtil.trackCountEvent(activity, "BasisFunctionsUsed", "functionsButtonClickNum",
					"btn_clean_click_num");
			SystemUtil.trackPersonEvent(activity, "BasisFunctionsUsed", "functionsButtonClickNum",
					"btn_clean_click_person");

			LogUtil.logWarning("Event_BasicFunctionUsed",
					"BFU_Count", "btn_clean_click");
			LogUtil.logInfo("Event_BasicFunctionUsed",
					"BFU_Person", "btn_clean_click");
			// event analytics
			Analytics.getInstance().trackClick("click_phone_clean");
			if (AppConfig.getBooleanFlag("click_phone_clean_person")) {
				Analytics.getInstance().trackClick("click_phone_clean_person");
				AppConfig.setBooleanValue(false, "click_phone_clean_person");
			}
			// Same first-use rule as the optimize icon, but this interval is reported in raw
			// milliseconds rather than minutes.
			if (AppConfig.getStoredLong("phone_clean_interval") == 0) {
				AppConfig.putLongValue(System.currentTimeMillis(),
						"phone_clean_interval");
			} else {
				long start = AppConfig
						.getStoredLong("phone_clean_interval");
				long end = System.currentTimeMillis();
				AppConfig.putLongValue(end,
						"phone_clean_interval");
				Analytics.getInstance().trackInterval("phone_clean_interval", end - start);
			}
			// Jump to another activity.
			intent.setClass(activity, DeepCleanMainActivity.class);
			startActivity(intent);
		}
		//App Manager
		else if(v.getId() ==R.id.tv_main_appmanager){
			// event analytics
			Analytics.getInstance().trackEvent("AppManager", "app_manager_click_num");
			// analytics
			SystemUtil.trackCountEvent(activity, "BasisFunctionsUsed", "functionsButtonClickNum",
					"btn_app_manager_click_num");
			SystemUtil.trackPersonEvent(activity, "BasisFunctionsUsed", "functionsButtonClickNum",
					"btn_app_manager_click_person");
			
			LogUtil.logWarning("Event_BasicFunctionUsed",
					"BFU_Count", "btn_app_manager_click");
			LogUtil.logInfo("Event_BasicFunctionUsed",
					"BFU_Person", "btn_app_manager_click");
			// Jump to another activity.
			intent.setClass(activity, ManageSoftwareActivity.class);
			startActivity(intent);
		}
		//boost
		else if(v.getId() == R.id.tv_main_boost){
			// analytics
			SystemUtil.trackCountEvent(activity, "BasisFunctionsUsed", "functionsButtonClickNum",
					"btn_app_boost_click_num");
			SystemUtil.trackPersonEvent(activity, "BasisFunctionsUsed", "functionsButtonClickNum",
					"btn_app_boost_click_person");

			LogUtil.logWarning("Event_BasicFunctionUsed",
					"BFU_Count", "btn_app_boost_click");
			LogUtil.logInfo("Event_BasicFunctionUsed",
					"BFU_Person", "btn_app_boost_click");

			// local analytics
			Analytics.getInstance().trackLaunchEvent("click_boost", 3333, null);
			// Same once-per-flag rule as the other person events.
			if (AppConfig.getBooleanFlag("click_boost_person")) {
				Analytics.getInstance().trackLaunchEvent("click_boost_person", 3333,
						null);
				AppConfig.setBooleanValue(false, "click_boost_person");
			}
			// Same interval rule as the optimize icon, reported in whole minutes.
			if (AppConfig.getStoredLong("boost_interval") == 0) {
				AppConfig.putLongValue(System.currentTimeMillis(), "boost_interval");
			} else {
				long start = AppConfig.getStoredLong("boost_interval");
				long end = System.currentTimeMillis();
				AppConfig.putLongValue(end, "boost_interval");
				Analytics.getInstance().trackInterval("boost_interval", (end - start) / 1000 / 60);
			}				
			// Jump to another activity.
			intent.setClass(activity, AppsBoostMainActivity.class);
			startActivity(intent);
		}
		//more
		else if(v.getId() == R.id.tv_main_more){

			// One call records both the person event and the count event for this button.
			SystemUtil.trackPersonAndCountEvent(activity, "SaveSpace", "openSaveSpace", "open_save_space_person", "open_save_space_num");
			// Jump to another activity.
			intent.setClass(activity, AutoStartManagerActivity.class);
			startActivity(intent);
		}
	}
	@Override
	public void onResume() {

		// Only delegates to the superclass; nothing here calls refreshStats.
		super.onResume();
		
	}
}
