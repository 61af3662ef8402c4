/*
 * Edits and stores a mobile data plan: plan size, data already used, a monthly or weekly period
 * with its start day, an over-limit alarm and a limit alarm set to a percentage. onCreate binds
 * the views, loads the saved values from the "file_phone_info" preferences into fields and
 * widgets, and registers two fragment singletons as update listeners. Switches, the period row,
 * the start-day popup and dialog 8 change only the in-memory fields and labels until Save runs
 * saveSettings. Save then writes everything to preferences, notifies the listeners, returns result
 * code 10 with the "isUpdata" flag and finishes the screen.
 */
package com.cydalin.mobilego.datamonitor;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cydalin.mobilego.BaseActivity;
import com.cydalin.mobilego.R;
import com.cydalin.mobilego.custom.SwitchButton;

import app.boost.DateUtils;
import app.datausage.DataHomeFragment;
import app.datausage.DataRankFragment;
import app.datausage.PlanMonthAdapter;
import app.datausage.PlanStartAdapter;
import app.datausage.UpdateListener;
import lib.core.app.dialog.ConfirmDialog;
import lib.core.app.support.log.DebugLog;
import lib.core.app.util.EventStats;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class DataPlanActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	public Button saveBut;
	public View  startLayout;
	public View  loopLayout;
	public EditText planInput;
	public EditText usedTrafficInput;
	public RelativeLayout exceededLayout;
	public RelativeLayout limitEnableLayout;
	public RelativeLayout limitNumLayout;
	public TextView reachText;
	public TextView startText;
	public TextView loopText;
	public TextView periodLabel;
	public TextView planLabel;
	public TextView usedTrafficLabel;
	public TextView exceedLabel;
	public TextView limitAlarmLabel;
	public TextView reachLabel;
	public TextView fromLabel;
	
	public SwitchButton exceededSwitch;
	public SwitchButton limitSwitch;
	
	/**
	 * Assigned in loadPreferences, so any method that reads or writes preferences must run after
	 * initialize.
	 */
	public SharedPreferences prefs;
    /**
     * Alarm threshold derived in saveSettings as limitReach percent of planMonth; it is 0 whenever
     * the limit alarm is off.
     */
    public float warningValue;
    /**
     * Used amount as a float; loadPreferences rounds the stored value to two decimals before
     * showing it.
     */
    public float usedTraffic;
    /**
     * Holds the plan size for either period; logSettingsEvents picks its buckets by the monthly
     * flag, not by this name.
     */
    public int planMonth;
    /**
     * Positive values are a day of the month; -1 to -7 pick weekDays[0] to weekDays[6], so -1 is
     * "Mo" and -7 is "Su".
     */
    public int planStart = 1;
    
    /**
     * Tracks which period the loop row shows and picks the adapter in showMonthPopup.
     */
    public boolean monthly = true;
    public boolean exceededEnabled = true;
    public boolean limitEnabled = true;
    /**
     * Becomes true only on Save, so Back and Home report false unless settings were saved.
     */
    public boolean dataUpdated = false;
    public final int requestCode =291;
    //仅当打开了超限提醒，才可能设置打开预付费提醒的开关。所以打开了预付费提醒开关，就意味着超限警告一定是打开了
    
    public int limitReach = 60;
    /**
     * Also the exact labels saveSettings matches against startText to tell a weekly start from a
     * day number.
     */
    public final String[] weekDays = {"Mo", "To", "We", "Th", "Fr", "Sa", "Su"};
    /**
     * Built once by onCreateDialog and reused; onPrepareDialog looks its rows up through this
     * field.
     */
    public ConfirmDialog planDialog;
    /**
     * Filled by initialize and emptied in onDestroy.
     */
    public final ArrayList<UpdateListener> listeners = new ArrayList<>();
    
    /**
     * No duplicate check, so a listener added twice is notified twice.
     */
    public void addListener(UpdateListener listener) {
    	listeners.add(listener);
    	
    }
    
    /**
     * Reads the saved plan into fields and pushes it into the widgets, so the views from bindViews
     * must already exist. Zero values show as empty inputs rather than "0".
     */
    public final void loadPreferences() {
        prefs = getSharedPreferences("file_phone_info", Context.MODE_PRIVATE);
        planMonth = prefs.getInt("month_plan", 0);
        float storedUse = prefs.getFloat("set_use", 0);
        // Keeps two decimals: 12.345 becomes round(1234.5) = 1235, then 12.35.
        usedTraffic = Math.round(storedUse*100)/100.0F;
        warningValue = prefs.getFloat("warning_value", 0);
        planInput.setText(planMonth == 0 ? "" : "" + planMonth);
        usedTrafficInput.setText(usedTraffic == 0 ? "" : "" + usedTraffic);
        // Puts the cursor after the text only when the number has at most six characters; longer
        // text keeps the default cursor.
        if (!TextUtils.isEmpty(planInput.getText())) {
    		int len = String.valueOf(planMonth).length();
    		if (len <=6) {
    			planInput.setSelection(len);
    		}
    	}
        
        if (!TextUtils.isEmpty(usedTrafficInput.getText())) {
    		int len = String.valueOf(usedTraffic).length();
    		if (len <=6) {
    			usedTrafficInput.setSelection(len);
    		}
    	}
        // A stored 0 or a value below -7 matches neither branch, so the labels keep their layout
        // text and monthly keeps its current value.
        planStart = prefs.getInt("plan_start", 1);
        if (planStart > 0) {
            startText.setText("" + planStart);
            loopText.setText(getResources().getString(R.string.dataplan_preiod_monthly));
            monthly = true;
        } else if (planStart>= -7 && planStart <= -1){
        	startText.setText(weekDays[Math.abs(planStart) - 1]);
        	loopText.setText(getResources().getString(R.string.dataplan_preiod_weekly));
            monthly = false;
        }
        exceededEnabled = prefs.getBoolean("is_exceeded", true);
        limitEnabled = prefs.getBoolean("is_limit", true);

        // The limit alarm is only honoured when the over-limit alarm is on, so a stored limit flag
        // is forced to false in memory when it is off.
        if (exceededEnabled) {
        	exceededSwitch.setCheckedAnimated(true, false);
        	exceededLayout.setVisibility(View.VISIBLE);
        	
        	if (limitEnabled) {
        		limitSwitch.setCheckedAnimated(true, false);
            	limitNumLayout.setVisibility(View.VISIBLE);
            	// The stored percentage is read only when both alarms are on; otherwise limitReach
            	// keeps its field default of 60. A missing key yields 80 here.
            	limitReach = prefs.getInt("limit_reach", 80);
            } else {
            	limitSwitch.setChecked(false);
            	limitNumLayout.setVisibility(View.GONE);
            }
        } else {
        	
        	exceededSwitch.setChecked(false);
        	limitSwitch.setChecked(false);
        	exceededLayout.setVisibility(View.GONE);
        	limitNumLayout.setVisibility(View.GONE);
        	limitEnabled = false;
        }

        // Shows the percentage even while the limit row is hidden, so turning the switch on later
        // shows the right value.
        reachText.setText(limitReach+"%");
    	
    }

    /**
     * Must run before loadPreferences, which writes into every view looked up here.
     */
    public final void bindViews() {
		saveBut = findViewById(R.id.btn_save);
		saveBut.setOnClickListener(this);
		exceededSwitch = findViewById(R.id.sb_exceeded_alarm);
		limitSwitch = findViewById(R.id.sb_limit_alarm);
		
		// The activity handles both switches in onCheckedChanged and tells them apart by view id.
		exceededSwitch.setOnCheckedChangeListener(this);
		limitSwitch.setOnCheckedChangeListener(this);
		
		exceededLayout = findViewById(R.id.rl_exceededalarm);
		//input
		planInput = findViewById(R.id.dataplanValue);
		
		usedTrafficInput = findViewById(R.id.UsedTrafficValue);
		
		loopLayout = findViewById(R.id.ll_dataplan_loop);
		
		startLayout = findViewById(R.id.ll_dataplan_start);
		
		limitEnableLayout = findViewById(R.id.rl_limitalarm_enable);
		limitNumLayout = findViewById(R.id.rl_limitalarm_num);
		
		reachText = findViewById(R.id.tv_dataplan_reach);
		fromLabel = findViewById(R.id.tv_dataplan_from);
		
		loopText = findViewById(R.id.tv_dataplan_loop);
		
		startText = findViewById(R.id.tv_dataplan_start);
		
		// label 
		periodLabel = findViewById(R.id.tv_period);
		planLabel = findViewById(R.id.tv_plan);
		usedTrafficLabel = findViewById(R.id.tv_UsedTraffic);
		exceedLabel = findViewById(R.id.tv_exceed);
		limitAlarmLabel = findViewById(R.id.tv_planlimitalarm);
		reachLabel = findViewById(R.id.tv_reach);
		loopLayout.setOnClickListener(this);
		startLayout.setOnClickListener(this);
		limitNumLayout.setOnClickListener(this);
		
		planInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		// On a Russian-country locale, swaps the label text sizes for dedicated dimensions.
		// Without resources or a configuration it returns before that step, after all listeners
		// are in place.
		Resources resource = getResources();
		if (resource == null) {
			return;
		}
		Configuration config = resource.getConfiguration();
		if (config == null) {
			return;
		}
		String countryKey = config.locale.getCountry();
		if (countryKey.equals("RU")) {
			DisplayMetrics dm = resource.getDisplayMetrics();
			float density = dm.density; 
			// getDimension returns pixels, and setTextSize(float) expects scaled pixels, so
			// dividing by density converts back (a 36 px dimension at density 2 becomes 18).
			float replaceSize = resource.getDimension(R.dimen.size_ru_18)/density;
			DebugLog.debug("测试,原来的size是"+reachLabel.getTextSize()+",要替换的size是"+replaceSize);
			periodLabel.setTextSize(replaceSize);
			fromLabel.setTextSize(replaceSize);
			planLabel.setTextSize(replaceSize);
			usedTrafficLabel.setTextSize(replaceSize);
			exceedLabel.setTextSize(replaceSize);
			limitAlarmLabel.setTextSize(replaceSize);
			replaceSize = resource.getDimension(R.dimen.size_ru_15)/density;
			reachLabel.setTextSize(replaceSize);
			DebugLog.debug("测试,老毛子语言, 现在的size是"+reachLabel.getTextSize());
		}
		
	}

	/**
	 * Flips the stored flag and the dependent row's visibility instead of reading isChecked, so it
	 * relies on every event being exactly one change of the switch.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		int resId  = buttonView.getId();
		 //超限提醒
		if (resId == R.id.sb_exceeded_alarm) {
			if (exceededEnabled) {
				exceededLayout.setVisibility(View.GONE);
			} else {
				exceededLayout.setVisibility(View.VISIBLE);
			}

			exceededEnabled = !exceededEnabled;
		//预付费提醒
		} else if (resId == R.id.sb_limit_alarm){
			if (limitEnabled) {
				limitNumLayout.setVisibility(View.GONE);
			} else {
				limitNumLayout.setVisibility(View.VISIBLE);
				// A stored -1 marks the limit as off; turning the switch on restores 60 so the
				// label never reads "-1%".
				if (limitReach == -1) {
					limitReach = 60;
				}
				reachText.setText(limitReach+"%");
			}

			limitEnabled = !limitEnabled;
		}
	}

	/**
	 * Dispatches clicks on Save, the period row, the start-day row and the limit percentage row.
	 */
	@Override
	public void onClick(View v) {
		int resId = v.getId();
		// Settings are saved before listeners are notified and before dataUpdated is set. This way
		// listeners read the new values, and the result set before finish carries true.
		if (resId == R.id.btn_save) {
			saveSettings();
			notifyListeners(true);
			dataUpdated = true;
			Intent intent = new Intent();
			intent.putExtra("isUpdata", dataUpdated);
			setResult(10,intent);
			finish();
		} else if(resId == R.id.ll_dataplan_loop) {
			// Reloads the saved start rather than the in-memory one, so a switch of period shows
			// the saved start if it fits the new period. Saved -3 switched to weekly shows "We";
			// saved 15 switched to weekly shows "Mo".
			planStart = prefs.getInt("plan_start", 1);
			if (monthly) {
				loopText.setText(getResources().getString(R.string.dataplan_preiod_weekly));
			    
			    if (planStart <= -1 && planStart>=-7) {
			    	startText.setText(weekDays[Math.abs(planStart) - 1]);
			    } else {
			    	startText.setText(weekDays[0]);
			    }
				
			} else {
				loopText.setText(getResources().getString(R.string.dataplan_preiod_monthly));
				if (planStart >=1 ) {
				    startText.setText(""+ planStart);
				} else {
					startText.setText("1");
				}
			}
			// Flipped after the labels change, since the branch above reads the old period.
			monthly = !monthly;
		} else if(resId == R.id.ll_dataplan_start) {
			showMonthPopup();
		} else if (resId == R.id.rl_limitalarm_num) {
			
			// Goes through the managed dialog path: onCreateDialog builds dialog 8 the first time,
			// and onPrepareDialog runs before each display.
			showDialog(8);
		}
	}
	
	/**
	 * Binding must precede initialize, because loadPreferences writes into the bound views.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dataplan);
		initToolBar(this, R.string.dataplan_data_title);
		bindViews();
		initialize();
	}

	/**
	 * Only id 8 builds a dialog; any other id gets whatever planDialog currently holds.
	 */
	@Override
	public Dialog onCreateDialog(int id) {
		if (id == 8) {
			planDialog = new ConfirmDialog(this, null, 0);
			planDialog.setContentView(R.layout.dialog_data_plan);
		}
		return planDialog;
	}

	/**
	 * Runs before every display of dialog 8, setting the radio icons from limitReach and rebinding
	 * the four percentage rows each time.
	 */
	@Override()
	public void onPrepareDialog(int id, Dialog dialog) {
		if (id == 8) {
			Window window = planDialog.getWindow();
			TextView title = window.findViewById(R.id.dialog_title);
			final ImageView radio60 = window.findViewById(R.id.radio_dialog_60);
			final ImageView radio70 = window.findViewById(R.id.radio_dialog_70);
			final ImageView radio80 = window.findViewById(R.id.radio_dialog_80);
			final ImageView radio90 = window.findViewById(R.id.radio_dialog_90);
			View reach1 = window.findViewById(R.id.rl_reach_60);
			View reach2 = window.findViewById(R.id.rl_reach_70);
			View reach3 = window.findViewById(R.id.rl_reach_80);
			View reach4 = window.findViewById(R.id.rl_reach_90);
			// -1 is shown as 60, matching the default restored in onCheckedChanged; any other
			// value outside 60, 70, 80 and 90 leaves the icons untouched.
			switch (limitReach) {
			case -1:
			case 60:
				radio60.setImageDrawable(mContext.getResources().getDrawable(R.drawable.radio_on));
				radio70.setImageDrawable(mContext.getResources().getDrawable(R.drawable.radio_off));
				radio80.setImageDrawable(mContext.getResources().getDrawable(R.drawable.radio_off));
				radio90.setImageDrawable(mContext.getResources().getDrawable(R.drawable.radio_off));
				break;
			case 70:
				radio60.setImageDrawable(mContext.getResources().getDrawable(R.drawable.radio_off));
				radio70.setImageDrawable(mContext.getResources().getDrawable(R.drawable.radio_on));
				radio80.setImageDrawable(mContext.getResources().getDrawable(R.drawable.radio_off));
				radio90.setImageDrawable(mContext.getResources().getDrawable(R.drawable.radio_off));
				break;
			case 80:
				radio60.setImageDrawable(mContext.getResources().getDrawable(R.drawable.radio_off));
				radio70.setImageDrawable(mContext.getResources().getDrawable(R.drawable.radio_off));
				radio80.setImageDrawable(mContext.getResources().getDrawable(R.drawable.radio_on));
				radio90.setImageDrawable(mContext.getResources().getDrawable(R.drawable.radio_off));
				break;
			case 90:
				radio60.setImageDrawable(mContext.getResources().getDrawable(R.drawable.radio_off));
				radio70.setImageDrawable(mContext.getResources().getDrawable(R.drawable.radio_off));
				radio80.setImageDrawable(mContext.getResources().getDrawable(R.drawable.radio_off));
				radio90.setImageDrawable(mContext.getResources().getDrawable(R.drawable.radio_on));
				break;
			default:
				break;
			}
						
			// Each row marks its own radio, closes the dialog, then sets limitReach and the label;
			// nothing is written to preferences until Save.
			reach1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					radio60.setImageDrawable(mContext.getResources().getDrawable(R.drawable.radio_on));
					radio70.setImageDrawable(mContext.getResources().getDrawable(R.drawable.radio_off));
					radio80.setImageDrawable(mContext.getResources().getDrawable(R.drawable.radio_off));
					radio90.setImageDrawable(mContext.getResources().getDrawable(R.drawable.radio_off));
					planDialog.cancel();
					limitReach = 60;
					reachText.setText(getResources().getString(R.string.datamonitor_60));
				}
			});
			
			reach2.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					radio60.setImageDrawable(mContext.getResources().getDrawable(R.drawable.radio_off));
					radio70.setImageDrawable(mContext.getResources().getDrawable(R.drawable.radio_on));
					radio80.setImageDrawable(mContext.getResources().getDrawable(R.drawable.radio_off));
					radio90.setImageDrawable(mContext.getResources().getDrawable(R.drawable.radio_off));
					planDialog.cancel();
					limitReach = 70;
					reachText.setText(getResources().getString(R.string.datamonitor_70));
				}
			});
			
			reach3.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					radio60.setImageDrawable(mContext.getResources().getDrawable(R.drawable.radio_off));
					radio70.setImageDrawable(mContext.getResources().getDrawable(R.drawable.radio_off));
					radio80.setImageDrawable(mContext.getResources().getDrawable(R.drawable.radio_on));
					radio90.setImageDrawable(mContext.getResources().getDrawable(R.drawable.radio_off));
					planDialog.cancel();
					limitReach = 80;
					reachText.setText(getResources().getString(R.string.datamonitor_80));
				}
			});
			
			reach4.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					radio60.setImageDrawable(mContext.getResources().getDrawable(R.drawable.radio_off));
					radio70.setImageDrawable(mContext.getResources().getDrawable(R.drawable.radio_off));
					radio80.setImageDrawable(mContext.getResources().getDrawable(R.drawable.radio_off));
					radio90.setImageDrawable(mContext.getResources().getDrawable(R.drawable.radio_on));
					planDialog.cancel();
					limitReach = 90;
					reachText.setText(getResources().getString(R.string.datamonitor_90));
				}
			});
			planDialog.refreshContent();
		}
		super.onPrepareDialog(id, dialog);
	}

	/**
	 * Sets result code 10 with the current dataUpdated flag, so the caller receives a result even
	 * when the screen closes without Save, and drops the fragment listeners.
	 */
	@Override
	public void onDestroy() {
		Intent intent = new Intent();
		intent.putExtra("isUpdata", dataUpdated);
		setResult(10,intent);
		DebugLog.debug("测试,onDestroy");
		listeners.clear();
		finish();
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toolbar Home button returns the same result code and flag as Back and onDestroy.
		if(item.getItemId() == android.R.id.home){
			Intent intent = new Intent();
			intent.putExtra("isUpdata", dataUpdated);
			setResult(10,intent);
			DebugLog.debug("测试,onOptionsItemSelected");
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		// Listeners are notified on every pause and dropped on destroy. They are registered only in
		// initialize, which onCreate calls.
		super.onPause();
		notifyListeners(false);
	}

	/**
	 * Calls onDataUpdated on each listener in the order added; every listener receives true,
	 * whatever dataChanged holds.
	 */
	public void notifyListeners(boolean dataChanged) {
		for (UpdateListener listener : listeners) {
			listener.onDataUpdated(true);
		}
	}

	public final void showMonthPopup() {
        float offset = getResources().getDimension(R.dimen.padding_main_menu_item);
        // Popup width is the screen width minus the padding on both sides: 1080 px with 16 px
        // padding gives 1048 px.
        int width = (int) (getWindowManager().getDefaultDisplay().getWidth() - 2 * offset);
        View layoutView = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_month, null);
        GridView gridView = layoutView.findViewById(R.id.gv_dataplan_month);
        PopupWindow popupWindow = new PopupWindow(layoutView, width, LayoutParams.WRAP_CONTENT);
        // The monthly adapter is used for a monthly period, the start adapter otherwise; both get
        // the popup and startText to work with.
        if (monthly) {
            gridView.setAdapter(new PlanMonthAdapter(mContext, popupWindow, startText));
        } else {
        	gridView.setAdapter(new PlanStartAdapter(mContext, popupWindow, startText));
        }
        // A background drawable is set so that outside touchability dismisses the popup on older
        // Android versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(startLayout, 0, (int) offset);
    }

	/**
	 * Called only from onCreate, so each activity instance registers the two fragments once.
	 */
	public final void initialize() {
		loadPreferences();
		DataHomeFragment tracker = DataHomeFragment.getInstance();
        DataRankFragment detailsFragment = DataRankFragment.getInstance();
        addListener(tracker);
        addListener(detailsFragment);
	}

	/**
	 * Sends analytics for the saved state, so it is called only at the end of saveSettings after
	 * the alarm flags are final.
	 */
	public final void logSettingsEvents() {
		String pid = "Event_DataMonitor";
		if (monthly) {
			String action = "DM_Setting";
			String label = "set_month";
			EventStats.logEvent(pid, action, label);
			// Monthly buckets: below 300, 300 to 499, 500 to 999, 1000 and above; 450 logs
			// "between300and500".
			if (planMonth<300) {
				EventStats.logEvent(pid, "Month_DataPlan", "below300");
			} else if (planMonth>=300 && planMonth<500) {
				EventStats.logEvent(pid, "Month_DataPlan", "between300and500");
			} else if(planMonth >=500 && planMonth < 1000) {
				EventStats.logEvent(pid, "Month_DataPlan", "between500and1000");
			} else {
				EventStats.logEvent(pid, "Month_DataPlan", "morethan1000");
			}
		} else {
			String action = "DM_Setting";
			String label = "set_week";
			EventStats.logEvent(pid, action, label);
			// Weekly buckets: below 50, 50 to 99, 100 to 199, 200 and above; 120 logs
			// "between100and200".
			if (planMonth<50) {
				EventStats.logEvent(pid, "week_DataPlan", "below50");
			} else if (planMonth>=50 && planMonth<100) {
				EventStats.logEvent(pid, "week_DataPlan", "between50and100");
			} else if(planMonth >=100 && planMonth < 200) {
				EventStats.logEvent(pid, "week_DataPlan", "between100and200");
			} else {
				EventStats.logEvent(pid, "week_DataPlan", "morethan200");
			}
		}

		// One event for each alarm's on or off state, logged after the period events.
		if (exceededEnabled) {
			String action = "DM_Setting";
			String label = "exceeded_on";
			EventStats.logEvent(pid, action, label);
		} else {
			String action = "DM_Setting";
			String label = "exceeded_off";
			EventStats.logEvent(pid, action, label);
		}

		if (limitEnabled) {
			String action = "DM_Setting";
			String label = "limit_on";
			EventStats.logEvent(pid, action, label);
		} else {
			String action = "DM_Setting";
			String label = "limit_off";
			EventStats.logEvent(pid, action, label);
		}
	}

	/**
	 * 保存流量套餐设置
	 */
	public final void saveSettings() {
		DecimalFormat iformat = new DecimalFormat("0.0");
		String input;
		// Empty input counts as 0; text that parseInt cannot read throws NumberFormatException and
		// nothing is saved.
		input = planInput.getText().toString().trim().equals("") ? "0" : planInput.getText().toString().trim();
		planMonth = Integer.parseInt(input);

		input = usedTrafficInput.getText().toString().trim().equals("") ? "0" : usedTrafficInput.getText().toString().trim();
		usedTraffic = Float.parseFloat(input);

		// A missing key defaults to the new value, so the first save records no date.
		float lastSetData = prefs.getFloat("set_use", usedTraffic);

		//为了用户保存已用流量时的时间点
		if (lastSetData != usedTraffic) {
			// Records today at midnight whenever the used amount changes, as the point from which
			// that amount counts.
			SimpleDateFormat nowdatesdf  = new SimpleDateFormat("yyyy-MM-dd 00:00:00");
			String nowdate = nowdatesdf.format(new Date(System.currentTimeMillis()));
			DebugLog.debug("测试,当前保存的时间为"+nowdate);
			prefs.edit().putString("date", nowdate).commit();
		}
		//保存月计划，已用流量，警告值
		prefs.edit().putInt("month_plan", planMonth).commit();
		prefs.edit().putFloat("set_use", usedTraffic).commit();
		// Writes the previous threshold; the recomputed one written further down replaces it.
		prefs.edit().putFloat("warning_value", warningValue).commit();
		prefs.edit().putInt("warning_once_preday", 1).commit();
		// Stores the current month and week of the year from DateUtils alongside the plan.
		long time = System.currentTimeMillis();
		int curMonth = DateUtils.getMonth(time);
		int curWeek = DateUtils.getWeekOfYear(time);
		prefs.edit().putInt("current_month", curMonth).commit();
		prefs.edit().putInt("week_of_year", curWeek).commit();
		//是否打开超限提醒， 是否打开预付费提醒
		prefs.edit().putBoolean("is_exceeded", exceededEnabled).commit();
		// Keeps the invariant noted at the fields: without the over-limit alarm the limit alarm is
		// switched off before is_limit is written.
		if (!exceededEnabled) {
			limitEnabled = false;
			limitSwitch.setCheckedAnimated(false, false);
			limitNumLayout.setVisibility(View.GONE);
		}
		prefs.edit().putBoolean("is_limit", limitEnabled).commit();
		// Integer percentage of the plan, then float division: 70 percent of 1000 gives 70000 /
		// 100 = 700.0.
		warningValue = limitReach * planMonth / 100.0F;
		// A disabled limit is stored as -1 with a threshold of 0.
		if (!limitEnabled) {
			limitReach = -1;
			warningValue = 0;
		}
		prefs.edit().putInt("limit_reach", limitReach).commit();
		prefs.edit().putFloat("warning_value", warningValue).commit();
		// 设置日期起始
		String startLabel = (String) startText.getText();
		for (int i = 0; i < weekDays.length; i++) {
			if (weekDays[i].equals(startLabel)) {
				// "Th" sits at index 3, so the stored start is -4.
				planStart = -(i + 1);
				prefs.edit().putInt("plan_start", planStart).commit();
				Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();

				logSettingsEvents();
				// Returns after the weekly save, so the debug log further down runs only for a
				// monthly start.
				return;
			}
		}
		// The text here is a day number, which loadPreferences and the start-day popup put in
		// startText.
		if (startLabel != null) {
			planStart = Integer.parseInt(startLabel);
		}

		prefs.edit().putInt("plan_start", planStart).commit();
		Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
		DebugLog.debug("测试,警戒流量值为" + warningValue);
		logSettingsEvents();
	}
}
