/*
 * Shows progress through a data plan that is kept in the "file_phone_info" preferences. A refresh
 * runs from onResume, or from onDataUpdated(true), through loadPlanSettings, checkPlanReset and
 * loadTrafficData, and then posts a message to the handler. The handler sets the tip text and the
 * circle progress and builds one bar per day of the period. planStart selects the period: 0 means
 * no plan, a positive value is the monthly start day, and a negative value is a weekly start day
 * stored negated. Crossing the warning value or the plan raises one notification, gated by
 * is_limit, is_exceeded and warning_once_preday; startPlanAlarm sets the last of these to 0.
 */
package app.datausage;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.fragment.app.Fragment;

import com.cydalin.mobilego.R;
import com.cydalin.mobilego.datamonitor.CircleView;
import com.cydalin.mobilego.datamonitor.DataMonitorActivity;
import com.cydalin.mobilego.datamonitor.DataPlanActivity;
import com.cydalin.mobilego.widget.RainAnimotion;

import app.boost.DateUtils;
import app.gallery.model.ItemMeta;
import app.util.intent.IntentUtils;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DataHomeFragment extends Fragment implements View.OnClickListener,
		UpdateListener {
	private static final String TAG = "DataHomeFragment";
	private OnFragmentInteractionListener listener;
	/**
	 * Shared instance handed out by getInstance.
	 */
	public static DataHomeFragment instance = null;
	private View rootView;
	private TextView tipView;
	private Activity activity;
	private CircleView circleView;
	private String param1;
	private String param2;
	private SharedPreferences prefs;
	private float monthPlan;
	private float warningValue;
	/**
	 * Sum of the period's daily amounts from the database, each divided by 1024, plus the manual
	 * "set_use" figure; it is reset to 0 in loadPlanSettings.
	 */
	private float usedData = 0;
	private int planStart;
	private LinearLayout trafficColumn;
	private RainAnimotion rainAnimation;
	/**
	 * Message code posted by loadTrafficData and handled by UpdateHandler.
	 */
	private final static int updateWhat = 291;
	private final double gapRate = RainAnimotion.gapx_rate;
	private final ArrayList<ItemMeta> trafficList = new ArrayList<ItemMeta>();
	private final SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd 00:00:00", Locale.US);
	private int contentWidth = 0;
	/**
	 * Number of days from the period start through today, which is also the number of bars drawn.
	 */
	private long dayCount = 0;
	private boolean isExceeded = false;
	private boolean isLimit = false;
	/**
	 * A value above 0 allows an alarm to be posted; it is persisted as 0 after an alarm.
	 */
	private int warningOncePerDay = 0;
	private int limitReach;
	private HorizontalScrollView scrollView;
	private NotificationManager notificationManager;
	private Notification notification;
	private NotificationCompat.Builder notificationBuilder;
	private Context context;

	private final UpdateHandler handler = new UpdateHandler(this);

	/**
	 * Holds the fragment through a WeakReference and ignores the message once the fragment has
	 * been collected.
	 */
	private class UpdateHandler extends Handler {
		private final int warningStep = 1;
		private final int updateDelay = 3;
		private final WeakReference<DataHomeFragment> fragmentRef;

		public UpdateHandler(DataHomeFragment tabFragment) {
			fragmentRef = new WeakReference<DataHomeFragment>(tabFragment);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			DataHomeFragment instance = fragmentRef.get();
			if (instance == null) {
				return;
			}
			switch (msg.what) {
			case updateWhat:
				// The three tip checks run in order over usage ranges: below warning, warning up
				// to the plan, and at or over the plan. Each later match overwrites the earlier
				// text.
				if (warningValue > 0&& usedData < warningValue) {
					tipView.setText(R.string.datamonitor_tip);
					tipView.setTextColor(activity.getResources().getColor(R.color.data_percentage_num));
				}
				if (monthPlan > 0 && warningValue > 0 && usedData >= warningValue && usedData < monthPlan) {
					tipView.setText(R.string.datamonitor_limit_tip);
					tipView.setTextColor(activity.getResources().getColor(R.color.common_yellow_main));
					if (isLimit && warningOncePerDay > 0) {
						isLimit = false;
						String content = String.format(
								activity.getString(R.string.dataplan_alarm_limit_notice),
								limitReach + "%");
						String detailStr = activity
								.getString(R.string.dataplan_alarm_limit_content_2);
						// Rounds usage to two decimals for the message and also stores the rounded
						// value back, e.g. 512.456 becomes 512.46.
						BigDecimal bd = new BigDecimal(usedData);
						bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
						usedData = bd.floatValue();
						String detailContent = String.format(detailStr,
								monthPlan, usedData);
						startPlanAlarm(activity, content, detailContent);
					}
				}
				if (monthPlan > 0 && usedData >= monthPlan) {
					tipView.setText(R.string.datamonitor_over_tip);
					tipView.setTextColor(activity.getResources().getColor(
							R.color.common_tv_dark_orange));
					if (isExceeded && warningOncePerDay > 0) {
						isExceeded = false;
						String content = activity
								.getString(R.string.dataplan_alarm_exceeded);
						String detailStr = activity
								.getString(R.string.dataplan_alarm_limit_content_2);
						BigDecimal bd = new BigDecimal(usedData);
						bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
						usedData = bd.floatValue();
						String detailContent = String.format(detailStr,
								monthPlan, usedData);
						startPlanAlarm(activity, content, detailContent);
					}
				}

				// No plan clears the circle; a weekly plan spans 7 days and a monthly plan spans
				// 31.
				if (planStart == 0) {
					circleView.setPlanPeriod(0);
					circleView.setCurrentPeriod(0);
				} else {
					if (planStart < 0) {
						circleView.setPlanPeriod(7);
					} else {
						circleView.setPlanPeriod(31);
					}
					circleView.setCurrentPeriod((int) dayCount);
					circleView.setCurrentData(usedData);
				}
				circleView.setPlanData(monthPlan);

				// Old bars are removed only once a chart has been built before.
				if (rainAnimation != null) {
					trafficColumn.removeAllViews();
				}
				int height = trafficColumn.getHeight();
				Log.i(TAG,"height" + height + "width" + getScreenWidth(activity));
				// The chart width grows with the number of days plus one; when it is narrower than
				// the screen, the screen width is used instead.
				contentWidth = (int) ((trafficList.size() + 1)
						* getScreenWidth(activity) * gapRate);
				if (trafficList != null && trafficList.size() > 0
						&& planStart != 0) {
					rainAnimation = new RainAnimotion(activity, height,
							getScreenWidth(activity));
					rainAnimation.setData(trafficList);
					if (contentWidth < getScreenWidth(activity)) {
						trafficColumn.addView(
								rainAnimation,
								new LinearLayout.LayoutParams(getScreenWidth(activity),
										LinearLayout.LayoutParams.WRAP_CONTENT));
					} else {
						trafficColumn.addView(rainAnimation, new LinearLayout.LayoutParams(
								contentWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
					}
				}
				break;
			}
		}
	}

	public DataHomeFragment() {

	}

	/**
	 * Taken from uptime when the fragment is created and reused as the content-intent request code
	 * for every alarm.
	 */
	private int notificationRequestCode = (int) SystemClock.uptimeMillis();

	/**
	 * Needs context, notificationManager and notificationBuilder, which startPlanAlarm sets first.
	 * Adds two actions, one opening DataMonitorActivity and one opening the system data settings.
	 */
	public void showAlarmNotification(Intent targetIntent, int icon,
			String title, String text, String prompt) {
		try {
			Intent backIntent = new Intent(context, DataMonitorActivity.class);
			int actionRequestCode = (int) SystemClock.uptimeMillis();
			PendingIntent monitorPending = IntentUtils.getActionIntent(
					context, actionRequestCode, backIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			PendingIntent settingPending;
			Intent settingIntent = new Intent();
			// From API 21 the settings action targets the data-usage screen directly; older
			// releases fall back to the roaming settings action.
			if (Build.VERSION.SDK_INT >= 21) {
				settingIntent.setComponent(new ComponentName("com.android.settings",
								"com.android.settings.Settings$DataUsageSummaryActivity"));				
			} else {
				settingIntent.setAction(Settings.ACTION_DATA_ROAMING_SETTINGS);
			}
			settingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			settingPending = IntentUtils.getActionIntent(context,
					actionRequestCode, settingIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);

			configureNotification(targetIntent, icon, title, text, prompt);
			notificationBuilder.addAction(
					R.drawable.icon_notice_2,
					context.getString(R.string.datamonitor_notice_button1),
					monitorPending);
			notificationBuilder
					.addAction(R.drawable.icon_notice_3,
							context.getString(R.string.datamonitor_notice_button2),
							settingPending);
			notificationBuilder.setOngoing(false);
			postNotification();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * With no plan, the list and the usage are left as they are, and only the UI refresh is
	 * posted.
	 */
	private void loadTrafficData() {
		String today;
		String label;
		if (planStart != 0) {
			trafficList.clear();
			TrafficDbHelper dbHelper = new TrafficDbHelper(activity);
			Calendar calendar = Calendar.getInstance();
			// today starts as the period start label and is advanced one day per loop pass, so it
			// serves as the lower bound of each day's window.
			today = DateUtils.getDateLabel(planStart);
			// label is tomorrow at midnight, so the count below includes today.
			label = dateFormat.format(new Date((new Date()).getTime() + 24 * 60 * 60 * 1000));
			Log.i(TAG,today + label);
			try {
				DateFormat ft = new SimpleDateFormat("yyyy-MM-dd",
						Locale.US);
				Date date1 = ft.parse(label);
				Date date2 = ft.parse(today);
				long a = date1.getTime() - date2.getTime();
				// Only the "yyyy-MM-dd" prefix is parsed. Rounding absorbs a daylight-saving hour,
				// e.g. 4.96 days becomes 5: a period starting on the 5th, viewed on the 9th, gives
				// 5 days.
				dayCount = Math.round(a / (24 * 60 * 60 * 1000d));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// A weekly plan whose start falls on tomorrow's weekday gives 0 and is treated as a
			// full week.
			if (planStart < 0 && dayCount == 0) {
				dayCount = 7;
			}
			if (dayCount != 0) {
				// Pass i ends at tomorrow minus (dayCount - i) days, and each sum runs from the
				// previous end to this one. Pass 1 therefore covers the start day, and the last
				// pass ends at tomorrow.
				for (int i = 1; i <= dayCount; i++) {
					String s = dateFormat.format(DateUtils.subtractDays(
							new Date((new Date()).getTime() + 24 * 60 * 60
									* 1000), (int) (dayCount - i)));
					float a = dbHelper.sumGprs(today, s);
					usedData += a / 1024;
					ItemMeta item = new ItemMeta();
					if (today != null && !TextUtils.isEmpty(today)) {
						Date dt;
						try {
							dt = dateFormat.parse(today);
							String name = new SimpleDateFormat("yyyy-M-d",
									Locale.US).format(dt);
							// Dropping the first five characters removes the four-digit year and
							// its dash, leaving a month-day title such as "3-5".
							name = name.substring(5);
							item.title = name;
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}
					// The day's amount is truncated to a whole number before it is multiplied by
					// 1024.
					item.timestamp = (long) a * 1024;
					today = s;
					trafficList.add(item);
				}
			}
			// Adds the manually set usage, which checkPlanReset may just have cleared.
			usedData += prefs.getFloat("set_use", 0);
			SharedPreferences.Editor edit = prefs.edit();
			Date myDate = new Date(System.currentTimeMillis());
			// Saves today's date, which checkPlanReset reads as "date", and the total as
			// "already_use".
			edit.putString("date", dateFormat.format(myDate));
			edit.putFloat("already_use", usedData);
			edit.commit();
		}
		handler.sendEmptyMessage(updateWhat);
	}

	public static int getScreenWidth(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics.widthPixels;
	}

	/**
	 * Creates the instance on first call only and returns the same one afterwards.
	 */
	public static DataHomeFragment getInstance() {
		if (instance == null) {
			instance = new DataHomeFragment();
		}
		return instance;
	}

	@Override
	public void onAttach(Activity activity) {
		Log.i(TAG,"onAttach");
		super.onAttach(activity);
		this.activity = activity;
		try {
			// The host activity must implement OnFragmentInteractionListener; any other host fails
			// attachment with a descriptive ClassCastException.
			listener = (OnFragmentInteractionListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnFragmentInteractionListener");
		}
	}

	@Override
	public void onDataUpdated(boolean isUpdate) {
		Log.i(TAG, "isUpdated" + isUpdate);
		if (isUpdate) {
			loadPlanSettings();
		}
	}

	// Clears the manually set usage once a new plan period has started
	private void checkPlanReset() {
		Date dt = new Date();
		final Calendar calendar = Calendar.getInstance();
		calendar.setTime(dt);
		SharedPreferences.Editor editor = prefs.edit();
		Log.i(TAG, "mPlanStart" + planStart);
		if (planStart > 0) {
			// The stored month is 1-12, matching currMonth, which adds 1 to the zero-based
			// Calendar month.
			int firstMonth = prefs.getInt("current_month", 0);
			int currMonth = calendar.get(Calendar.MONTH) + 1;
			Log.i(TAG, "firstMonth" + firstMonth + "currentMonth" + currMonth
					+ "date" + DateUtils.getDayOfMonth(dt));
			// Only the same month with the start day already passed can clear here.
			if (firstMonth == 0 || firstMonth == currMonth) {
				if (firstMonth == currMonth
						&& planStart < DateUtils.getDayOfMonth(dt)) {
					String dateStr = prefs.getString("date", "");
					if (dateStr != null && !TextUtils.isEmpty(dateStr)) {
						try {
							Date setDate = dateFormat.parse(dateStr);
							int setDay = DateUtils.getDayOfMonth(setDate);
							Log.i(TAG, "setDay" + setDay);
							if (planStart > setDay) {
								editor.putFloat("set_use", 0f);
								editor.commit();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} else {
				// Adding 12 handles the year wrap: a stored month of 11 and a current month of 2
				// give 3, a gap of more than one month, so the figure is cleared.
				if ((currMonth - firstMonth + 12) % 12 > 1) {
					editor.putFloat("set_use", 0f);
					editor.commit();
				}
				// In any later month, the figure is cleared once today's day is past the start
				// day.
				if (planStart < DateUtils.getDayOfMonth(dt)) {
					editor.putFloat("set_use", 0f);
					editor.commit();
				}
			}
		} else if (planStart < 0) {
			int getFirstWeek = prefs.getInt("week_of_year", 0);
			int currentWeek = DateUtils.getWeekOfYear(System.currentTimeMillis());
			Log.i(TAG, "firstWeek" + getFirstWeek + "currentWeek"
					+ currentWeek + "week" + DateUtils.getDayOfWeek(dt));
			// -planStart is the start day of the week; a stored week of 0, or one not before the
			// current week, is treated as the same week.
			if (getFirstWeek == 0 || getFirstWeek >= currentWeek) {
				if (-planStart < DateUtils.getDayOfWeek(dt)) {
					String dateStr = prefs.getString("date", "");
					if (dateStr != null && !TextUtils.isEmpty(dateStr)) {
						try {
							Date setDate = dateFormat.parse(dateStr);
							int setDay = DateUtils.getDayOfWeek(setDate);
							Log.i(TAG, "setDay" + setDay);
							if (-planStart > setDay) {
								editor.putFloat("set_use", 0f);
								editor.commit();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} else {
				// More than one week apart, or past the start weekday in a later week, clears the
				// figure.
				if (currentWeek - getFirstWeek > 1) {
					editor.putFloat("set_use", 0f);
					editor.commit();
				}
				if (-planStart < DateUtils.getDayOfWeek(dt)) {
					editor.putFloat("set_use", 0f);
					editor.commit();
				}
			}
		}
	}

	private void loadPlanSettings() {
		// Reset here so repeated refreshes do not add the same days twice.
		usedData = 0;
		prefs = activity.getSharedPreferences("file_phone_info",
				Context.MODE_PRIVATE);
		planStart = prefs.getInt("plan_start", 0);
		monthPlan = prefs.getInt("month_plan", 0);
		warningValue = prefs.getFloat("warning_value", 0);
		limitReach = prefs.getInt("limit_reach", 0);
		// Both alarm flags and the once-per-day counter default to allowing an alarm when nothing
		// is stored.
		isLimit = prefs.getBoolean("is_limit", true);
		isExceeded = prefs.getBoolean("is_exceeded", true);
		warningOncePerDay = prefs.getInt("warning_once_preday", 1);
		// The reset must run before loadTrafficData, which adds "set_use" into the total.
		checkPlanReset();
		loadTrafficData();
	}

	private void postNotification() {
		notification = notificationBuilder.build();
		// Assigning the flags replaces any flags the builder set with auto-cancel alone.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		// The fixed id 100 makes each alarm replace the one shown before it.
		notificationManager.notify(100, notification);
	}

	private void configureNotification(Intent intent, int icon, String title,
			String text, String prompt) {
		// SINGLE_TOP reuses the target activity if it is already on top instead of stacking a new
		// one.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent pi = IntentUtils.getContentIntent(context,
				notificationRequestCode, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		notificationBuilder.setContentIntent(pi);
		notificationBuilder.setSmallIcon(icon);
		notificationBuilder.setTicker(title);
		// text is shown as the title and prompt as the body, while title only feeds the ticker.
		notificationBuilder.setContentTitle(text);
		notificationBuilder.setContentText(prompt);
		notificationBuilder.setWhen(System.currentTimeMillis());
		notificationBuilder.setAutoCancel(true);
		// 2 is NotificationCompat's maximum priority.
		notificationBuilder.setPriority(2);
		notificationBuilder.setColor(Color.WHITE);
	}

	/**
	 * Sets the context, manager and builder that the notification methods read, then stores
	 * warning_once_preday as 0 so later refreshes skip the alarm.
	 */
	private void startPlanAlarm(Context context, String content,
			String detailContent) {
		this.context = context;
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationBuilder = new NotificationCompat.Builder(
				this.context);
		Intent intent = new Intent(context, DataPlanActivity.class);
		showAlarmNotification(intent, R.drawable.icon,
				getString(R.string.dataplan_alarm_title), content, detailContent);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("warning_once_preday", 0);
		editor.commit();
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
		rootView = inflater.inflate(R.layout.activity_data_home, container,false);
		tipView = rootView.findViewById(R.id.tv_datahome_tip);
		circleView = rootView.findViewById(R.id.cv_progress);
		trafficColumn = rootView.findViewById(R.id.traffic_cloum_content);
		scrollView = rootView.findViewById(R.id.hs_scrollview);
		// Both listeners return false, so touches keep their default scrolling and handling.
		scrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		trafficColumn.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		try {
			// The country code is checked, not the language, and any failure here leaves the
			// default text size.
			String language = getResources().getConfiguration().locale.getCountry();
			if(language.equals("RU")){
				DisplayMetrics dm = getResources().getDisplayMetrics();
				float scale = dm.density;
				float dim = getResources().getDimension(R.dimen.size_ru_15);
				// getDimension returns pixels; dividing by density gives the unscaled value
				// setTextSize expects, e.g. 30 px at density 2.0 gives 15.
				dim=dim/scale;
				tipView.setTextSize(dim);
			}
		} catch (Exception e) {}
		
		return rootView;
	}
	

	@Override
	public void onDetach() {
		Log.i(TAG, "onDetach");
		super.onDetach();
	    listener = null;
	}

	@Override
	public void onResume() {
		super.onResume();
				// Shows the existing chart again and reloads, so settings changed elsewhere appear
				// on return.
				if(rainAnimation !=null){
					rainAnimation.setVisibility(View.VISIBLE);
				}
			loadPlanSettings();
	}


	@Override
	public void onClick(View v) {

	}

	/**
	 * Empty interface that onAttach requires the host activity to implement.
	 */
	public interface OnFragmentInteractionListener {

	}

}
