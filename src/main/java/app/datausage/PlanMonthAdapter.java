/*
 * Feeds a 33-cell grid for picking the day a monthly plan starts: two blank cells, then days 1 to
 * 31, where cell p shows p - 1. The saved "plan_start" plus one gives the highlighted cell.
 * Tapping a day dismisses the popup, shows the day in monthView and saves it as "plan_start".
 */
package app.datausage;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cydalin.mobilego.R;

public class PlanMonthAdapter extends BaseAdapter {
	private final Context context;
	private final PopupWindow popupWindow;
	private final TextView monthView;
	private final SharedPreferences prefs;
	private int currentPlanStart;

	public PlanMonthAdapter(Context context, PopupWindow popupWindow,
			TextView monthPickerView) {
		super();
		this.context = context;
		this.popupWindow = popupWindow;
		this.monthView = monthPickerView;
		this.prefs = context.getSharedPreferences("file_phone_info", 0);
		// A missing value highlights day 1. Weekly values, stored negative, reach zero or below
		// and fall back to cell 2; a stored 0 gives cell 1, a blank, so nothing is highlighted.
		currentPlanStart = prefs.getInt("plan_start", 1) + 1;
		if(currentPlanStart <= 0){
			currentPlanStart = 2;
		}
	}

	@Override
	public int getCount() {
		return 33;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call; convertView is not reused.
		View view = View.inflate(context, R.layout.item_dataplan_month, null);
		final TextView textView = view.findViewById(R.id.tv_item_month);
		if (position == 0 || position == 1) {
			textView.setText("");
		} else {
			textView.setText(position - 1 + "");
			if (position == currentPlanStart) {
				textView.setBackgroundResource(R.drawable.data_plan_month_shape);
			}
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (popupWindow != null) {
						popupWindow.dismiss();
					}
					monthView.setText(position - 1 + "");
					SharedPreferences.Editor editor = prefs.edit();
					// Saving a positive day switches the plan to monthly in the "plan_start"
					// scheme that DataHomeFragment reads.
					editor.putInt("plan_start", position - 1);
					editor.commit();
				}
			});
		}
		return view;
	}
}
