/*
 * Renders one row per MediaItem2 produced by TrafficDbHelper.queryTraffic, where bucketId holds
 * the summed GPRS value and dateAdded the summed TXDATA value. Each row shows the app icon and
 * name, the total, the TX part and the remainder. Each amount is printed as KB, or divided by 1024
 * and printed with two decimals as MB.
 */
package app.datausage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.gallery.model.MediaItem2;

import com.cydalin.mobilego.R;

import java.text.DecimalFormat;
import java.util.List;

public class RankAdapter extends BaseAdapter {

	public final Context context;
	/**
	 * Held by reference; DataRankFragment passes its allGprsdatas list.
	 */
	public final List<MediaItem2> items;

	public RankAdapter(Context context, List<MediaItem2> items) {
		super();
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Builds a new holder and row on every call and stores the holder as the row's tag.
		ViewHolder holder = new ViewHolder();
		View rowView = LayoutInflater.from(context).inflate(R.layout.itme_rank_traffic, null);
		holder.icon = rowView.findViewById(R.id.iv_app_icon);
		holder.nameView = rowView.findViewById(R.id.tv_app_name);
		holder.totalView = rowView.findViewById(R.id.tv_all_gprs);
		holder.fgView = rowView.findViewById(R.id.tv_fg_size);
		holder.bgView = rowView.findViewById(R.id.tv_bg_size);
		holder.icon.setImageDrawable(items.get(position).getThumbnail());
		holder.nameView.setText(items.get(position).getName());
		float all = items.get(position).getBucketId();
		float txData = items.get(position).getDateAdded();
		float rxData = all - txData;
		// The remainder is computed before the clamp. For all=100 and tx=150: rx=-50 becomes 0 and
		// fg is capped at 100.
		if (txData>all) {
			txData = all;
		}if (rxData<0) {
			rxData = 0;
		}
		float fg,bg;
		fg = txData;
		bg = rxData;
		DecimalFormat formater = new DecimalFormat("0.00");
		// Strictly greater, so exactly 1024 prints "1024.0KB". For all=2048, tx=512: "2.00MB",
		// "512.0KB", "1.50MB".
		if (all>1024) {
			holder.totalView.setText(formater.format(all/1024)+"MB");
		}else {
			holder.totalView.setText(all+"KB");
		}
		if (fg>1024) {
			holder.fgView.setText(formater.format(fg/1024)+"MB");
		}else {
			holder.fgView.setText(fg+"KB");
		}
		if (bg>1024) {
			holder.bgView.setText(formater.format(bg/1024)+"MB");
		}else {
			holder.bgView.setText(bg+"KB");
		}
		rowView.setTag(holder);
		return rowView;
	}
	
	public class ViewHolder{
		public ImageView icon;
		public TextView nameView,totalView,fgView,bgView;
	}

}
