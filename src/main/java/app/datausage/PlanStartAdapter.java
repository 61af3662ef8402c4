/*
 * Feeds a seven-cell weekday picker shown in a popup. Each cell shows a day label and the stored
 * weekly start is coloured as selected. Tapping a cell closes the popup, puts the label into the
 * given TextView and saves the choice under "plan_start" in the same preferences file
 * DataRankFragment reads.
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

public class PlanStartAdapter extends BaseAdapter {
	public final String []dayNames = {"Mo","To","We","Th","Fr","Sa","Su"};
	public final Context context;
	public int selectedDay;
	public final PopupWindow popup;
	public final TextView textView;
	public final SharedPreferences prefs;
	
	public PlanStartAdapter(Context context,PopupWindow popup,TextView textView){
		super();
		this.context = context;
		this.popup = popup;
		this.textView = textView;
		prefs = context.getSharedPreferences("file_phone_info",Context.MODE_PRIVATE);
		// a weekly plan start is stored as -(weekday index + 1); positive values are monthly days
		selectedDay =  prefs.getInt("plan_start", -1);
		// A monthly value is not a weekday, so it falls back to -1, which like the default
		// highlights position 0 ("Mo"); a stored 0 gives -0-1 = -1 and highlights nothing.
		if (selectedDay>0)
			selectedDay = -1;
	}
	@Override
	public int getCount() {
		// Always seven cells, one per entry of dayNames.
		return 7;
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
		// A new view is inflated on every call, so convertView is never reused.
		convertView = View.inflate(context, R.layout.item_dataplan_week, null);
		TextView tvCalendarItem = convertView.findViewById(R.id.tv_item_month);
		tvCalendarItem.setText(dayNames[position]);
		// Decodes the stored value: -3 gives 3-1 = 2, which highlights "We".
		if (-selectedDay-1==position) {
			tvCalendarItem.setTextColor(context.getResources().getColor(R.color.bg_days_item_select));
		}
		tvCalendarItem.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (popup!=null)
					popup.dismiss();
				textView.setText(dayNames[position]);	
				SharedPreferences.Editor editor = prefs.edit();
				// Position 4 ("Fr") is saved as -5; commit writes synchronously. selectedDay is
				// not updated, so highlights change only when a new adapter is built.
				editor.putInt("plan_start",  -(position+1));
				editor.commit();
			}
		});
		return convertView;
	}

}
