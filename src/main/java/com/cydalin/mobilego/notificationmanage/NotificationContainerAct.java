/*
 * Shows the notifications held in NotificationStore and lets the user open, swipe away or clear
 * them. The adapter reads straight from the store and keeps no copy, so every change is a store
 * change followed by notifyDataSetChanged. After a removal or a clear, refreshIntent is broadcast
 * with CMD_UPDATE to NotificationListener's control receiver. From onStart to onStop,
 * RefreshReceiver listens for the changed broadcast that the listener sends after storing a
 * notification, and redraws the list.
 */
package com.cydalin.mobilego.notificationmanage;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cydalin.mobilego.BaseActivity;
import com.cydalin.mobilego.R;

import app.mobile.core.notification.NotificationStore;
import app.mobile.core.notification.swipe.SwipeDismissListViewTouchListener;
import app.ui.listview.ListViewWrapper;
import lib.core.app.util.EventStats;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NotificationContainerAct extends BaseActivity {

    public ListView listView;
    public View clearAllButton;
    public NotificationAdapter adapter;
    public ImageView settingsButton;

    public NotificationStore notificationStore;
    public Intent refreshIntent;

    public PackageManager packageManager;
    public BroadcastReceiver receiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventStats.trackUser("Event_QuietNotification", "QN_PerIndicator_Person", "PerIndicator_Click");
        EventStats.trackCount("Event_QuietNotification", "QN_PerIndicator_Count", "PerIndicator_Click");
        setContentView(R.layout.activity_notification_container);
        initToolBar(this, R.string.nm_main_title);
        // Built once and reused for every refresh broadcast; the listener's ControlReceiver
        // matches its action and its command extra.
        refreshIntent = new Intent(NotificationListener.CONTROL);
        refreshIntent.putExtra(NotificationListener.CONTROL_CMD, NotificationListener.CMD_UPDATE);
        listView = findViewById(R.id.info_list);
        clearAllButton = findViewById(R.id.delete_all);
        notificationStore = NotificationStore.getInstance(this);
        adapter = new NotificationAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Fires the notification's content intent if it has one, then drops the row. If
                // send throws CanceledException, the row stays and no refresh is sent, because
                // both steps come after send inside the try.
                StatusBarNotification sbn = (StatusBarNotification) adapter.getItem(position);
                PendingIntent pendingIntent = sbn.getNotification().contentIntent;
                try {
                    if (pendingIntent != null) {
                        pendingIntent.send();
                    }
                    adapter.removeItem(position);
                    sendBroadcast(refreshIntent);
                } catch (PendingIntent.CanceledException e) {
                    e.printStackTrace();
                }
            }
        });
        clearAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties the store in one step; the list is then redrawn as empty.
                notificationStore.clear();
                sendBroadcast(refreshIntent);
                adapter.notifyDataSetChanged();
            }
        });
        settingsButton = findViewById(R.id.setting);
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(NotificationContainerAct.this, NotificationManageSettings.class));
            }
        });
        receiver = new RefreshReceiver();
        packageManager = getPackageManager();
        setupSwipeDismiss(listView);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered here and unregistered in onStop, so calls stay paired and the list only
        // redraws while the activity is started. RECEIVER_NOT_EXPORTED lets only broadcasts from
        // this app reach it.
        ContextCompat.registerReceiver(this, receiver, new IntentFilter("com.nothing.practice.infos.changed"),
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterReceiver(receiver);
    }

    /**
     * Every row may be swiped away. A completed swipe removes that row from the store and sends
     * the same refresh as a click, with a 300 ms animation. A cancelled swipe changes nothing.
     */
    public final void setupSwipeDismiss(ListView listView) {
        SwipeDismissListViewTouchListener swipeTouchListener =
                new SwipeDismissListViewTouchListener<>(new ListViewWrapper(listView),
                        new SwipeDismissListViewTouchListener.DismissCallbacks<ListViewWrapper>() {

                            @Override
                            public boolean canDismiss(int position) {
                                return true;
                            }

                            @Override
                            public void onDismiss(ListViewWrapper view, int position) {
                                adapter.removeItem(position);
                                sendBroadcast(refreshIntent);
                            }

                            @Override
                            public void onSwipeCancelled(ListViewWrapper view, int position) {
                            }
                        });
        swipeTouchListener.setAnimationTime(300);
        listView.setOnTouchListener(swipeTouchListener);
        listView.setOnScrollListener((AbsListView.OnScrollListener) swipeTouchListener.makeScrollListener());
    }

    public class NotificationAdapter extends BaseAdapter {

        /**
         * The item is looked up by position and then removed from the store as an object; the rows
         * after it move up by one position.
         */
        public void removeItem(int position) {
            notificationStore.remove((StatusBarNotification) getItem(position));
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return notificationStore.getCount();
        }

        @Override
        public Object getItem(int position) {
            return notificationStore.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, so it changes for later rows when one is removed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = getApplication();
            View view = LayoutInflater.from(context).inflate(R.layout.notification_simple_item, null);
            StatusBarNotification data = (StatusBarNotification) getItem(position);
            TextView title = view.findViewById(R.id.title);
            title.setTextColor(0xffffffff);
            ImageView icon = view.findViewById(R.id.icon);
            TextView description = view.findViewById(R.id.description);
            TextView stamp = view.findViewById(R.id.stamp);
            // Title and text are read from the notification extras only above API 18; a missing
            // key gives an empty string. On older versions the views keep the text from the
            // layout.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
                Bundle bundle = data.getNotification().extras;
                title.setText(bundle.getCharSequence("android.title", ""));
                description.setText(bundle.getCharSequence("android.text", ""));
            }
            // Uses the icon of the posting app; if that package is gone, the layout's icon is
            // kept.
            try {
                icon.setImageDrawable(packageManager.getApplicationIcon(data.getPackageName()));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            long time = data.getPostTime();
            // "HH" is a 24-hour clock, so a notification posted at 14:05
            // shows "14:05".
            stamp.setText(new SimpleDateFormat("HH:mm").format(new Date(time)));
            return view;
        }
    }

    /**
     * Only redraws; the data already changed in the store.
     */
    public class RefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            adapter.notifyDataSetChanged();
        }
    }
}
