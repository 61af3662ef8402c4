/*
 * Lets the user switch on a notification feature and choose, per installed user app, whether that
 * app is enabled in a shared NotificationAppStore. The on/off switch is stored as the "enable"
 * boolean in the "notification_manage_settings" preferences, and a mask view covers the app grid
 * while it is off. Turning it on needs notification listener access, read from the secure
 * "enabled_notification_listeners" setting. Without it the screen opens the system listener list
 * and a Handler polls once a second until access appears, then relaunches this screen. Per-app
 * choices are saved to the store in onStop, where a bucket of the enabled count is reported.
 */
package com.cydalin.mobilego.notificationmanage;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cydalin.mobilego.BaseActivity;
import com.cydalin.mobilego.R;
import com.cydalin.mobilego.custom.SwitchButton;

import lib.core.common.notify.NotificationAppStore;
import lib.core.app.util.EventStats;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class NotificationManageSettings extends BaseActivity {
    public static final String TAG = NotificationManageSettings.class.getSimpleName();

    public PackageManager packageManager;
    public SwitchButton toggle;
    public Handler handler;
    /**
     * Set once the poll sees access, after which message 0 does nothing, so the poll stops;
     * nothing here sets it back to false.
     */
    public boolean accessGranted;
    public View mask;
    public GridView appsGrid;
    public NotificationAppStore appStore;
    public ImageView tipView;
    /**
     * Null whenever no intro dialog is showing; showIntroDialog builds a new one only while this
     * is null.
     */
    public Dialog introDialog;

    /**
     * Opens the system list of notification listeners, where the user gives this app access.
     * Message 0 polls until access is given, then saves the setting and brings this screen back;
     * message 1 shows the hint over the list.
     */
    public final void requestAccess() {
        startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
        handler.sendEmptyMessage(0);
        handler.sendEmptyMessage(1);
    }

    /**
     * Clears the field here as well as in the dismiss listener, so a call to showIntroDialog
     * straight after this one can build a fresh dialog.
     */
    public final void dismissIntroDialog() {
        if (introDialog != null) {
            introDialog.dismiss();
            introDialog = null;
        }
    }

    /**
     * commit writes synchronously on the calling thread, here the UI thread, and its boolean
     * result is ignored.
     */
    public final void saveEnabled(boolean enabled) {
        SharedPreferences pref = getSharedPreferences("notification_manage_settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("enable", enabled);
        editor.commit();
    }

    /**
     * The setting holds the enabled listener components as one string, so this is a substring
     * test: true when any part of it contains the listener's canonical class name, false when the
     * setting is null.
     */
    public final boolean hasListenerAccess() {
        String enabled = Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners");
        return enabled != null && enabled.contains(NotificationListener.class.getCanonicalName());
    }

    /**
     * Defaults to false, so on first launch the feature reads as off and onStart shows the intro
     * dialog with its enable button.
     */
    public final boolean isEnabledPref() {
        return getSharedPreferences("notification_manage_settings", Context.MODE_PRIVATE).getBoolean("enable", false);
    }

    /**
     * hasEnable true shows only the enable button, which turns the switch on; false shows only the
     * acknowledge button. Nothing happens while a dialog is already up.
     */
    public final void showIntroDialog(boolean hasEnable) {
        if (introDialog == null) {
            View layout = getLayoutInflater().inflate(R.layout.dialog_introduction, null);
            View btnEnable = layout.findViewById(R.id.enable);
            View btnIKnow = layout.findViewById(R.id.know);
            if (hasEnable) {
                btnIKnow.setVisibility(View.INVISIBLE);
                btnEnable.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showEnabledToast();
                        EventStats.trackEvent("Event_QuietNotification", "QN_Setting", "Setting_on");
                        EventStats.reportEvent("Event_QuietNotification", "QN_Setting", "Setting_on");
                        // The toggle's listener saves the setting, or asks for access first.
                        toggle.setChecked(true);
                        dismissIntroDialog();
                    }
                });
            } else {
                btnEnable.setVisibility(View.INVISIBLE);
                btnIKnow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissIntroDialog();
                    }
                });
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(layout);
            introDialog = builder.create();
            introDialog.setCancelable(true);
            introDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Clears the field only if it still points at this dialog, so a later dialog
                    // stored in the field is kept.
                    if (introDialog == dialog) {
                        introDialog = null;
                    }
                }
            });
            introDialog.show();
            // The window size is set after show(), to the full screen width and 70% of its height,
            // e.g. 1080x2000 pixels gives 1080x1400.
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int w = dm.widthPixels;
            int h = (int) (dm.heightPixels * 0.7);
            introDialog.getWindow().setLayout(w, h);
        }
    }

    public final void showEnabledToast() {
        Toast.makeText(this, R.string.nm_function_enabled, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_manage_settings);

        initToolBar(this, R.string.nm_main_title);

        packageManager = getPackageManager();
        appStore = NotificationAppStore.getInstance(this);

        mask = findViewById(R.id.mask);

        // Swallows clicks so the grid below cannot be used while disabled.
        mask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        appsGrid = findViewById(R.id.apps_container);
        // The adapter loads and sorts the installed package list in its constructor, on this
        // thread, and it needs packageManager and appStore set above.
        appsGrid.setAdapter(new AppAdapter());

        toggle = findViewById(R.id.toggle);
        toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                SwitchButton switchButton = (SwitchButton) button;
                if (switchButton.isChecked()) {
                    if (hasListenerAccess()) {
                        appsGrid.setEnabled(true);
                        showEnabledToast();
                        saveEnabled(true);
                        mask.setVisibility(View.GONE);
                    } else {
                        requestAccess();
                    }
                    if (!isEnabledPref()) {
                        EventStats.trackEvent("Event_QuietNotification", "QN_Setting", "Setting_on");
                        EventStats.reportEvent("Event_QuietNotification", "QN_Setting", "Setting_on");
                    }
                } else {
                    mask.setVisibility(View.VISIBLE);
                    if (isEnabledPref()) {
                        EventStats.trackEvent("Event_QuietNotification", "QN_Setting", "Setting_off");
                        EventStats.reportEvent("Event_QuietNotification", "QN_Setting", "Setting_off");
                    }
                    saveEnabled(false);
                }
            }
        });

        tipView = findViewById(R.id.tip);
        tipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showIntroDialog does nothing while a dialog exists, so any open one is dismissed
                // first to let the info-only version appear.
                if (NotificationManageSettings.this.introDialog != null) {
                    dismissIntroDialog();
                }
                showIntroDialog(false);
            }
        });

        // Created with no looper argument, so it is bound to the looper of the thread running
        // onCreate, the main thread, and may touch views.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        // Polls once a second until notification listener access is granted.
                        synchronized (NotificationManageSettings.this) {
                            if (!accessGranted) {
                                if (hasListenerAccess()) {
                                    accessGranted = true;
                                    // Checking the switch also runs its listener, which now finds
                                    // access and takes the enabled branch.
                                    toggle.setChecked(true);
                                    saveEnabled(true);
                                    mask.setVisibility(View.GONE);
                                    EventStats.reportEvent("Event_QuietNotification", "QN_Setting", "NotifyAccess_on");

                                    // CLEAR_TOP asks the system to bring this screen back,
                                    // clearing activities above it in its task, so the user
                                    // returns here from the system settings.
                                    Intent intent = new Intent(NotificationManageSettings.this, NotificationManageSettings.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                } else {
                                    // Keeps the stored setting off and the grid masked while
                                    // access is still missing, then schedules the next check one
                                    // second later.
                                    saveEnabled(false);
                                    mask.setVisibility(View.VISIBLE);
                                    sendEmptyMessageDelayed(0, 1000);
                                }
                            }
                        }
                        break;
                    case 1:
                        startActivity(new Intent(NotificationManageSettings.this, MaskAct.class));
                        break;
                }
            }
        };
    }

    @Override
    public void onStart() {
        super.onStart();
        // Syncs the switch with the stored setting; if the switch state changes, its listener runs
        // and shows or hides the mask to match.
        if (!isEnabledPref()) {
            showIntroDialog(true);
            toggle.setChecked(false);
        } else {
            toggle.setChecked(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Counts above 20 report "morethan20", 10 to 20 inclusive report "between10and20", and
        // anything lower, zero included, reports "between1and10"; e.g. 20 gives between10and20 and
        // 9 gives between1and10.
        appStore.save();
        int nAppEnabled = appStore.getEnabledCount();
        if (nAppEnabled > 20) {
            EventStats.reportEvent("Event_QuietNotification", "QN_Allow_Notufy_APP_num", "morethan20");
        } else if (nAppEnabled >= 10) {
            EventStats.reportEvent("Event_QuietNotification", "QN_Allow_Notufy_APP_num", "between10and20");
        } else {
            EventStats.reportEvent("Event_QuietNotification", "QN_Allow_Notufy_APP_num", "between1and10");
        }
    }

    @Override
    public void onDestroy() {
        // Ends the access poll that requestAccess started, so it does not outlive the screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Orders enabled apps before disabled ones, and apps in the same group by label with
     * String.compareTo, which is case-sensitive: "Banana" sorts before "apple" because 'B' has a
     * lower UTF-16 value than 'a'. Labels are looked up again on every comparison.
     */
    public class AppComparator implements Comparator<PackageInfo> {

        @Override
        public int compare(PackageInfo lhs, PackageInfo rhs) {
            boolean lEnabled = appStore.isEnabled(lhs.packageName);
            boolean rEnabled = appStore.isEnabled(rhs.packageName);
            if (lEnabled == rEnabled) {
                String lTitle = packageManager.getApplicationLabel(lhs.applicationInfo).toString();
                String rTitle = packageManager.getApplicationLabel(rhs.applicationInfo).toString();
                return lTitle.compareTo(rTitle);
            } else if (lEnabled) {
                return -1;
            } else {
                return 1;
            }
        }
    }

    public class AppAdapter extends BaseAdapter {
        /**
         * Field initializers run before the constructor body, so apps is already loaded when the
         * constructor sorts it.
         */
        public final List<PackageInfo> apps = loadApps();
        public final AppComparator comparator = new AppComparator();

        public AppAdapter() {
            Collections.sort(apps, comparator);
        }

        /**
         * Every package whose ApplicationInfo resolves is passed to the store via
         * updateInstalledApps, but only those without FLAG_SYSTEM are returned for the grid. A
         * package whose lookup throws is logged and left out of both lists.
         */
        public final List<PackageInfo> loadApps() {
            List<PackageInfo> userApps = new ArrayList<>();
            List<PackageInfo> allApps = new ArrayList<>();
            List<PackageInfo> installedPackages = packageManager.getInstalledPackages(0);
            for (PackageInfo pi : installedPackages) {
                try {
                    ApplicationInfo ai = packageManager.getApplicationInfo(pi.packageName, 0);
                    allApps.add(pi);
                    if ((ai.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                        userApps.add(pi);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
            appStore.updateInstalledApps(allApps);
            return userApps;
        }

        @Override
        public int getCount() {
            return apps.size();
        }

        @Override
        public Object getItem(int position) {
            return apps.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so an item's id changes whenever a click re-sorts the list.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // A recycled view without a holder tag is treated like a missing one and inflated
            // again, so the cast below only ever sees a tag this method set.
            if (convertView == null || convertView.getTag() == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(NotificationManageSettings.this).inflate(R.layout.notification_manage_item, null);
                holder.iconView = convertView.findViewById(R.id.app_icon);
                holder.titleView = convertView.findViewById(R.id.app_title);
                holder.stateView = convertView.findViewById(R.id.state);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final String pkg = apps.get(position).packageName;
            CharSequence title = packageManager.getApplicationLabel(apps.get(position).applicationInfo);
            holder.titleView.setText(title);
            try {
                Drawable icon = packageManager.getApplicationIcon(pkg);
                holder.iconView.setImageDrawable(icon);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            if (appStore.isEnabled(pkg)) {
                holder.stateView.setImageResource(R.drawable.ic_notification_enable);
            } else {
                holder.stateView.setImageResource(R.drawable.ic_notification_disable);
            }

            // The listener is replaced on every bind and captures this row's package, so a
            // recycled view always toggles the app it currently shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (appStore.isEnabled(pkg)) {
                        appStore.disable(pkg);
                    } else {
                        appStore.enable(pkg);
                    }
                    // Re-sorting after the toggle moves the app between the enabled and disabled
                    // groups, and notifyDataSetChanged redraws the grid in the new order.
                    Collections.sort(apps, comparator);
                    notifyDataSetChanged();
                }
            });

            return convertView;
        }

        public class ViewHolder {
            public ImageView iconView;
            public TextView titleView;
            public ImageView stateView;
        }
    }
}
