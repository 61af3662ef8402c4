/*
 * Binds each candidate AppDetail to a row with its icon, name and a button, and lets the user move
 * an app into the boost selection. getView asks isInSpeedList, which scans the static
 * ProcessSceneActivity.boostApps, to choose between a disabled "added" button and an active "add"
 * button. A click stores the app in the AppCleaner selected list and drops it from the excluded
 * list. It then updates the row and the optional title tip, and either posts message 6 to the host
 * activity's uiHandler or appends to boostApps directly, setting ProcessSceneActivity.hasNewApps
 * in both cases.
 */
package app.boost.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.data.AppCleaner;
import app.common.log.Logger;
import app.clean.AppManager;
import app.clean.model.AppDetail;

import com.cydalin.mobilego.GlobalApp;
import com.cydalin.mobilego.R;
import com.cydalin.mobilego.process.ui.ProcessSceneActivity;

import java.util.List;

/**
 * Lists apps that can be added to the boost list. Each row's button shows whether the app is
 * already in ProcessSceneActivity.boostApps.
 */
public class SpeedAppAdapter extends BaseAdapter {

    public List<AppDetail> items;
    public final Context context;

    /**
     * Optional tip label above the list; when it is null, a successful add leaves the tip alone.
     */
    public TextView titleView;

    public SpeedAppAdapter (Context context, List<AppDetail> items, TextView titleView) {
        this.context = context;
        this.items = items;
        this.titleView = titleView;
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
        return 0;
    }

    public class AppViewHolder {
        public ImageView icon;
        public TextView title;
        public Button addButton;
    }

    // 判断是否在快速启动列表中
    public Boolean isInSpeedList(String packageName) {
        // Matching is case-insensitive on package name and every entry is checked; a null
        // boostApps yields false, so nothing counts as added before the host fills that list.
        Boolean inSpeedList = false;
        if(ProcessSceneActivity.boostApps !=null) {
            for (int i = 0; i < ProcessSceneActivity.boostApps.size(); i++) {
                if (ProcessSceneActivity.boostApps.get(i).getPackageName().equalsIgnoreCase(packageName))
                    inSpeedList = true;

            }
        }
        return inSpeedList;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final AppViewHolder holder;
        
        final AppDetail app = items.get(position);
        
        // A recycled row without a tag is inflated fresh, so holder is never read from a view that
        // lacks one.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.process_game_add_speed_list_item, parent, false);

            holder = new AppViewHolder();
            holder.icon = convertView.findViewById(R.id.pro_icon);
            holder.title = convertView.findViewById(R.id.pro_title);
            holder.addButton = convertView.findViewById(R.id.add_to_speed);
    
            // 把数据 binding 到 View 上
            convertView.setTag(holder);
        } else {
            holder = (AppViewHolder) convertView.getTag();
        }
        
        holder.icon.setImageDrawable(AppManager.getInstance(GlobalApp.getContext()).getAppIcon(app.getPackageName()));
        holder.title.setText(app.getAppName());
        // Recycled rows still show the previous item's button state, so both branches reset
        // background, text and colour.
        if(isInSpeedList(app.getPackageName())) {
            holder.addButton.setBackgroundResource(R.drawable.btn_blue_short_dis);
            holder.addButton.setText(R.string.process_game_added);
            holder.addButton.setTextColor(context.getResources().getColor(R.color.drak_gray));
            holder.addButton.setClickable(false);
        } else {
            holder.addButton.setBackgroundResource(R.drawable.btn_blue_short);
            holder.addButton.setText(R.string.add_apps);
            holder.addButton.setTextColor(Color.WHITE);
            // setOnClickListener also makes the button clickable again, undoing the
            // setClickable(false) a recycled "added" row may carry.
            holder.addButton.setOnClickListener( new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // addApp reports whether the app entered the selected list; only then are the
                    // row and shared state updated, while setWhitelisted below records the result
                    // either way.
                    boolean isBoost = AppCleaner.getInstance(GlobalApp.getContext()).addApp(app, AppCleaner.SELECTED_APPS);

                    if (isBoost) {
                        String packageName = app.getPackageName();
                        // Removing the package from the excluded list keeps it from sitting in
                        // both lists at once.
                        if (AppCleaner.getInstance(GlobalApp.getContext()).isInList(packageName, AppCleaner.EXCLUDED_APPS)) {
                            AppCleaner.getInstance(GlobalApp.getContext()).cleanPackage(packageName, AppCleaner.EXCLUDED_APPS);
                        }


                        holder.addButton.setBackgroundResource(R.drawable.btn_blue_short_dis);
                        holder.addButton.setText(R.string.process_game_added);
                        holder.addButton.setTextColor(context.getResources().getColor(R.color.drak_gray));

                        if(titleView != null) {
                            titleView.setVisibility(View.VISIBLE);
                            titleView.setText( context.getResources().getString(R.string.app_accelerate_tip, app.getAppName() ));
                        }

                        // The host's handler receives what == 6 with the AppDetail under key
                        // "processInfo"; when no host is attached the app is appended to boostApps
                        // here instead, so isInSpeedList finds it on the next redraw.
                        Message message = new Message();
                        message.what = 6;
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("processInfo", app);
                        message.setData(bundle);
                        Logger.debug("message6:"+app.getAppName());

                        if(ProcessSceneActivity.hostActivity != null){
                            ((ProcessSceneActivity)ProcessSceneActivity.hostActivity).uiHandler.sendMessage(message);
                            ProcessSceneActivity.hasNewApps = true;
                        } else if(ProcessSceneActivity.boostApps != null){
                            ProcessSceneActivity.boostApps.add(app);
                            ProcessSceneActivity.hasNewApps = true;
                        }
                        // The button is disabled here as well so a second tap on the same row
                        // cannot add the app again.
                        holder.addButton.setClickable(false);

                    }

                    app.setWhitelisted(isBoost);
                }

            });
        }

        return convertView;
    }
    

}
