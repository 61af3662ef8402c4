/*
 * Binds an expandable list of apps, grouped by titles, to rows with an icon, a name, a
 * startup-type label and a switch or spinner. Each row shows a spinner while the app is
 * force-stopped and a switch otherwise. A user's switch gesture goes through handleAppToggle. That
 * method logs analytics and checks for a su binary. It then calls either onCloseApp or
 * onNotAuthorized on the listener. Integer view tags (0, 1, 2) on the switch are shared by its
 * touch, click and check-change listeners. They make sure each gesture calls handleAppToggle only
 * once.
 */
package app.advanced.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.BaseExpandableListAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydalin.mobilego.R;
import com.cydalin.mobilego.custom.SwitchButton;

import lib.core.app.util.Analytics;
import app.boost.LogUtil;
import common.app.core.util.PrefUtils;
import app.boost.RootManager;
import app.clean.AppManager;
import app.clean.model.AppDetail;

import java.util.ArrayList;
import java.util.List;

public class AdvancedBoostAdapter extends BaseExpandableListAdapter {

	/**
	 * Parallel to childItems by index: childItems.get(i) holds the apps shown under
	 * groupTitles.get(i).
	 */
	private List<String> groupTitles = new ArrayList<String>();

	/**
	 * The constructor stores the caller's lists directly, so later changes the caller makes to
	 * them show up here after the list is redrawn.
	 */
	private List<List<AppDetail>> childItems = new ArrayList<List<AppDetail>>();
	private final Context context;
	private final AdvancedBoostListener listener;

	public AdvancedBoostAdapter(Context context, AdvancedBoostListener listener, List<String> groups,
			List<List<AppDetail>> childs) {
		this.context = context;
		this.groupTitles = groups;
		this.childItems = childs;
		this.listener = listener;
	}

	/**
	 * Runs once per user gesture on a row's switch. It logs a click event and checks root before
	 * handing the app to the listener. The listener is optional, so with none set, only the
	 * logging happens.
	 */
	void handleAppToggle(AppDetail app) {

		Analytics.getInstance().logEvent("AdvancedBoost", "click_single_button");

		// The pref flag works as a one-shot. Once the "person" event is logged, the flag is set
		// false, so later clicks log only the counting event.
		if (PrefUtils.getBoolean("click_single_button_person")) {
			Analytics.getInstance().logEvent("AdvancedBoost", "click_single_button_person");
			PrefUtils.putBoolean(false, "click_single_button_person");
		}

		// A null su path means no root is available. The close action is then reported to the
		// listener as unauthorized and logged as a failure instead of being attempted.
		if (RootManager.findSuPath() == null) {
			if (listener != null)
				listener.onNotAuthorized();
			LogUtil.logInfo("Event_AutoStartMgr", "ASM_SubFunc_Person", "ASM_App_Close_fail");
			LogUtil.logInfo("Event_AutoStartMgr", "ASM_SubFunc_Count", "ASM_App_Close_fail");
			return;
		}
		if (listener != null)
			listener.onCloseApp(app);
		LogUtil.logInfo("Event_AutoStartMgr", "ASM_SubFunc_Person", "ASM_App_Close");
		LogUtil.logInfo("Event_AutoStartMgr", "ASM_SubFunc_Count", "ASM_App_Close");
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Returns null instead of throwing when the group or child index is out of range, or when
		// either list is null.
		if (childItems != null && groupPosition < childItems.size()) {
			List<AppDetail> list_childs = childItems.get(groupPosition);
			if (list_childs != null && childPosition < list_childs.size()) {
				return list_childs.get(childPosition);
			}
		}
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			final ViewGroup parent) {

		final AppDetail app = (AppDetail) getChild(groupPosition, childPosition);
		AdvancedBoostViewHolder holder = null;
		// Rows are inflated only when there is no recycled view with a holder. Otherwise the
		// holder's cached views are reused and every field below is rebound.
		if (convertView == null || convertView.getTag() == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.advanced_detail_listview_childs_item, null);
			holder = new AdvancedBoostViewHolder();
			holder.icon = convertView.findViewById(R.id.clean_icon);
			holder.title = convertView.findViewById(R.id.childto);
			holder.property = convertView.findViewById(R.id.child_property);
			holder.status = convertView.findViewById(R.id.advanced_enable);
			holder.toggle = convertView.findViewById(R.id.btn);

			convertView.setTag(holder);
		} else {
			holder = (AdvancedBoostViewHolder) convertView.getTag();
		}
		// Reset to 0 before any setChecked below. On a recycled row, the previous binding's
		// check-change listener is still attached, and tag 0 keeps that programmatic change from
		// calling handleAppToggle for the old app.
		holder.toggle.setTag(0);
		// Without root, the switch is disabled and a tap on the whole row reports unauthorized
		// instead. With root, the row listener is cleared so a recycled row does not keep the
		// no-root handler.
		if (RootManager.findSuPath() == null) {
			holder.toggle.setEnabled(false);
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null)
						listener.onNotAuthorized();
				}
			});
		} else {
			holder.toggle.setEnabled(true);
			convertView.setOnClickListener(null);
		}

		holder.icon.setImageDrawable(AppManager.getInstance(context).getAppIcon(app.getPackageName()));
		holder.title.setText(app.getAppName());
		// There are four cases. A force-stopped app shows a rotating loading spinner in place of
		// the switch, whatever its auto-start state. Otherwise the spinner animation is cleared
		// and the switch shows checked for auto-start enabled and unchecked for disabled.
		if (app.isAutoStartEnabled() == true) {
			if (app.isForceStopped()) {
				holder.toggle.setVisibility(View.GONE);
				holder.status.setVisibility(View.VISIBLE);
				holder.status.setImageResource(R.drawable.loading);

				Animation anim = AnimationUtils.loadAnimation(context, R.anim.process_rotate);
				anim.setInterpolator(new LinearInterpolator());
				holder.status.startAnimation(anim);
			}
			else {
				holder.status.clearAnimation();
				holder.status.setVisibility(View.GONE);
				holder.toggle.setVisibility(View.VISIBLE);
				holder.toggle.setChecked(true);
			}
		}
		else {
			if (app.isForceStopped()) {
				holder.toggle.setVisibility(View.GONE);
				holder.status.setVisibility(View.VISIBLE);
				holder.status.setImageResource(R.drawable.loading);

				Animation anim = AnimationUtils.loadAnimation(context, R.anim.process_rotate);
				anim.setInterpolator(new LinearInterpolator());
				holder.status.startAnimation(anim);
			}
			else {
				holder.status.clearAnimation();
				holder.status.setVisibility(View.GONE);
				holder.toggle.setVisibility(View.VISIBLE);
				holder.toggle.setChecked(false);
			}
		}

		// Tag 1 marks a check change started by the user's touch
		holder.toggle.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only ACTION_DOWN marks the switch. Returning false lets the switch still process
				// the touch and toggle itself.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setTag(1);
				}
				return false;
			}
		});

		holder.toggle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tag 2 means the check change of this touch already handled it.
				if (((Integer) v.getTag()).intValue() != 2) {
					handleAppToggle(app);
				}
				// Back to 0 so the next programmatic setChecked, or the next gesture, starts
				// unmarked.
				v.setTag(0);
			}
		});

		holder.toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				// Trace of one tap: touch down sets tag 1, the toggle fires this listener with tag
				// 1, tag becomes 2 and handleAppToggle runs, then the click listener sees 2 and
				// skips its call. A click that changes no check state leaves tag 1, so the click
				// listener makes the call.
				int requesterTag = ((Integer) buttonView.getTag()).intValue();
				if (requesterTag == 1) {
					buttonView.setTag(2);
					handleAppToggle(app);
				}
			}
		});

		// BACK and BOOT_BACK share the same label. Other startup types set no text here.
		switch (app.getStartupType()) {
		case BACK:
			holder.property.setText(context.getString(R.string.advanced_boost_back));
			break;
		case BOOT:
			holder.property.setText(context.getString(R.string.advanced_boost_start));
			break;
		case BOOT_BACK:
			holder.property.setText(context.getString(R.string.advanced_boost_back));
			break;

		default:
			break;
		}
		return convertView;

	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return (childItems.get(groupPosition)).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupTitles.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groupTitles.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		String group_title = (String) getGroup(groupPosition);
		AdvancedBoostViewHolder holder = null;

		if (convertView == null || convertView.getTag() == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.advanced_detail_listview_item, null);
			holder = new AdvancedBoostViewHolder();

			holder.icon = convertView.findViewById(R.id.groupIcon);
			holder.title = convertView.findViewById(R.id.groupto);

			convertView.setTag(holder);
		} else {
			holder = (AdvancedBoostViewHolder) convertView.getTag();
		}
		if (isExpanded) {
			holder.icon.setImageResource(R.drawable.ico_xia);
		}
		else {
			holder.icon.setImageResource(R.drawable.ico_you);
		}
		// The group title is a key matched without regard to case and mapped to a localized
		// string. Any other title leaves the text view unset.
		if (group_title.equalsIgnoreCase("advanced_enable_app")) {
			holder.title.setText(context.getString(R.string.advanced_on));
		}
		else if (group_title.equalsIgnoreCase("advanced_disable_app")) {
			holder.title.setText(context.getString(R.string.advanced_off));
		}

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	/**
	 * One holder type serves both row kinds. Group rows fill only icon and title, while child rows
	 * also use status, property and toggle.
	 */
	private class AdvancedBoostViewHolder {
		public ImageView icon, status;
		public TextView title, property;
		public SwitchButton toggle;
	}

	/**
	 * Callbacks for the app toggle actions.
	 * 
	 */
	public interface AdvancedBoostListener {
		public void onCloseApp(AppDetail app);

		public void onNotAuthorized();
	}
}
