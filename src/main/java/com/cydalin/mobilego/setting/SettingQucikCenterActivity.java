/*
 * Runs the quick-center settings screen: a switch stores the enabled preference and shows or hides
 * the quick-center views through FloatWindowManager, and a row opens a TriggerAreaDialog to choose
 * the trigger position. The dialog reports back through TriggerAreaCallback, updating the position
 * label and showing the quick center again when dismissed. The quick center is hidden whenever the
 * activity stops.
 */
package com.cydalin.mobilego.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.cydalin.mobilego.BaseActivity;
import com.cydalin.mobilego.R;
import com.cydalin.mobilego.custom.SwitchButton;

import lib.shared.core.StatsManager;
import torrifen.trigger.TriggerArea;
import torrifen.trigger.TriggerAreaDialog;
import lib.core.app.util.EventStats;
import common.app.core.util.PrefUtils;
import app.floatwindow.FloatWindowManager;

public class SettingQucikCenterActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, TriggerAreaDialog.TriggerAreaCallback {
	public final String tag = SettingQucikCenterActivity.class.getSimpleName();

	public SwitchButton torriFenSwitch;

	public TextView triggerPositionText;

	public View triggerAreaLayout;

	/**
	 * Created on first use and reused for later openings.
	 */
	public TriggerAreaDialog positionPicker;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_torrifen);
		initToolBar(this, R.string.settings);

		initViews();
	}

	private void initViews() {
		torriFenSwitch = findViewById(R.id.sb_torrifen);
		torriFenSwitch.setChecked(PrefUtils.isTorriFenEnabled());
		torriFenSwitch.setOnCheckedChangeListener(this);

		triggerPositionText = findViewById(R.id.trigger_area_position);
		triggerAreaLayout = findViewById(R.id.trigger_area_layout);
		triggerAreaLayout.setOnClickListener(this);
		// The row accepts clicks only while quick center is enabled; onCheckedChanged keeps this
		// in step. Set after the listener, which would make the row clickable again.
		triggerAreaLayout.setClickable(PrefUtils.isTorriFenEnabled());

		// The label comes from the stored position, falling back to the default area when the
		// stored id matches none.
		TriggerArea item = getPositionById(PrefUtils.getTriggerAreaPosition());
		triggerPositionText.setText(item.getLabelRes());

		applyTorriFenState(PrefUtils.isTorriFenEnabled());
	}

	/**
	 * Linear search over TriggerArea values by their int value; an id matching no value falls back
	 * to TriggerAreaBottomRight, so a label can always be set.
	 */
	public final TriggerArea getPositionById(int id) {
		for (TriggerArea area : TriggerArea.values()) {
			if (id == area.getValue()) {
				return area;
			}
		}

		return TriggerArea.TriggerAreaBottomRight;
	}

	public final void showPositionPicker() {
		if (positionPicker == null) {
			positionPicker = new TriggerAreaDialog(this, this);
		}
		positionPicker.showOnActivity(this);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Hides the quick-center views when the screen leaves the foreground.
		FloatWindowManager.hideAllTorriFen(getApplicationContext());
	}

	@Override
	public void onDismissed() {
		// The picker opens only while the row is clickable, which is only while enabled, so
		// dismissal shows the quick center again.
		applyTorriFenState(true);
	}

	@Override
	public void onAreaChanged(int strId) {
		triggerPositionText.setText(strId);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The preference is stored before stats are logged and the state is applied.
		PrefUtils.setTorriFenEnabled(isChecked);

		if (isChecked) {
			if ((PrefUtils.isFirstTime("quick_center_setting_on_person"))) {
				StatsManager.getInstance().trackTorriFen("quick_center_setting_on_person");
				PrefUtils.setFirstTime(false, "quick_center_setting_on_person");
			}
			StatsManager.getInstance().trackTorriFenEvent(this, "quick_center_setting_on_person");
			EventStats.logCountEvent("Event_TorriFen", "QC_Setting_Count", "QC_setting_on");
			EventStats.logPersonEvent("Event_TorriFen", "QC_Setting_Person", "QC_setting_on");

		} else {
			if ((PrefUtils.isFirstTime("quick_center_setting_off_person"))) {
				StatsManager.getInstance().trackTorriFen("quick_center_setting_off_person");
				PrefUtils.setFirstTime(false, "quick_center_setting_off_person");
			}
			StatsManager.getInstance().trackTorriFenEvent(this, "quick_center_setting_off_person");
			EventStats.logCountEvent("Event_TorriFen", "QC_Setting_Count", "QC_setting_off");
			EventStats.logPersonEvent("Event_TorriFen", "QC_Setting_Person", "QC_setting_off");
		}
		applyTorriFenState(isChecked);
		triggerAreaLayout.setClickable(isChecked);
	}

	@Override
	public void onClick(View v) {
		if (v == triggerAreaLayout) {
			showPositionPicker();
		}
	}

	/**
	 *         应用快速控制中心的启动状态
	 * @param enable 是否启动
	 */
	public final void applyTorriFenState(boolean enable) {
		// Always hides first, then shows only when enable is true; false leaves the views hidden.
		FloatWindowManager.hideAllTorriFen(getApplicationContext());
		FloatWindowManager.hideAllTorriFen(getApplicationContext());
		if (enable) {
			FloatWindowManager.showTorriFen(getApplicationContext());
			FloatWindowManager.showTorriFen(getApplicationContext());
		}
	}
}
