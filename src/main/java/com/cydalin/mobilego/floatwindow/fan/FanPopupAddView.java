/*
 * Popup for choosing which entries a fan page shows. mode is 1 when the model is a
 * FanToolBoxAdapter and 0 otherwise. In mode 0 it lists launcher apps and keeps check state in the
 * AppDetail items; in mode 1 it lists every ToolBoxItem and keeps checked keys in choices. Confirm
 * saves the picks to FanPreferences, hands them to the model through updateAfterAdd and closes the
 * popup, unless more than nine are picked, in which case a toast is shown and the popup stays
 * open.
 */
package com.cydalin.mobilego.floatwindow.fan;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.cydalin.mobilego.R;

import app.clean.model.AppDetail;
import app.fan.toolbox.FanAppModel;
import app.fan.toolbox.FanPreferences;
import app.fan.toolbox.FanToolBoxAdapter;
import app.fan.toolbox.ToolBoxItem;
import app.floatwindow.FloatWindowManager;

import java.util.LinkedList;
import java.util.List;

public class FanPopupAddView extends LinearLayout implements View.OnClickListener {
    public FanAppModel listener;
    public List<AppDetail> items;
    public FanPreferences saver;
    public Context context;
    public List<String> selected;
    public List<String> choices;
    public int mode;
    public Handler handler;

    protected FanPopupAddView() {
        super(null);
    }

    /**
     * Lists the launcher apps for the favorites fan, or every quick tool for the toolbox fan, with
     * the ones the fan holds now checked.
     */
    public FanPopupAddView(Context context, FanAppModel listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.saver = new FanPreferences(context);
        this.mode = listener instanceof FanToolBoxAdapter ? 1 : 0;
        this.selected = listener.getItems();
        // choices is a separate LinkedList, so toggling in mode 1 leaves selected untouched until
        // confirm.
        this.choices = new LinkedList<String>(selected);
        // A Handler created this way posts to the constructing thread's looper, and the limit
        // toast is shown when its message arrives.
        this.handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Toast.makeText(FanPopupAddView.this.context, R.string.fan_add_max, Toast.LENGTH_SHORT).show();
            }
        };
        LayoutInflater.from(context).inflate(R.layout.fan_popup_add, this);
        findViewById(R.id.btn_fan_cancel).setOnClickListener(this);
        findViewById(R.id.btn_fan_confirm).setOnClickListener(this);

        final List<String> keys = new LinkedList<String>();
        List<String> labels = new LinkedList<String>();
        if (mode == 0) {
            items = new LinkedList<AppDetail>();
            PackageManager pm = context.getPackageManager();
            Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            // Several launcher activities can share a package; only the first is kept, so each
            // package appears once and keys, labels and items stay aligned with list positions.
            for (ResolveInfo info : pm.queryIntentActivities(mainIntent, 0)) {
                String packageName = info.activityInfo.packageName;
                if (keys.contains(packageName)) {
                    continue;
                }
                AppDetail app = new AppDetail();
                app.setPackageName(packageName);
                app.setAppName(String.valueOf(info.loadLabel(pm)));
                app.setChecked(selected.contains(packageName));
                items.add(app);
                keys.add(packageName);
                labels.add(app.getAppName());
            }
        } else {
            for (ToolBoxItem item : ToolBoxItem.values()) {
                keys.add(item.getKey());
                labels.add(context.getString(item.titleRes));
            }
        }

        ListView list = findViewById(R.id.fan_add_list);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_multiple_choice, labels));
        for (int i = 0; i < keys.size(); i++) {
            // Initial checks come from the current selection in both modes.
            list.setItemChecked(i, choices.contains(keys.get(i)));
        }
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                boolean checked = ((ListView) parent).isItemChecked(position);
                // Positions index straight into items or keys because all were filled in the same
                // order as labels.
                if (mode == 0) {
                    items.get(position).setChecked(checked);
                } else if (checked) {
                    choices.add(keys.get(position));
                } else {
                    choices.remove(keys.get(position));
                }
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back removes the popup, and the event still reaches super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            FloatWindowManager.removeFanPopupAddView(context);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_fan_cancel) {
            FloatWindowManager.removeFanPopupAddView(context);
        } else if (id == R.id.btn_fan_confirm) {
            if (mode == 0) {
                List<String> selectedChoices = new LinkedList<String>();
                for (AppDetail item : items) {
                    if (item.checked) {
                        selectedChoices.add(item.getPackageName());
                    }
                }

                // More than nine picks shows the limit toast and returns, keeping the popup and
                // its checks; exactly nine is accepted.
                if (selectedChoices.size() > 9) {
                    handler.sendEmptyMessage(0);
                    return;
                }

                // The list from getItems() is cleared and the field then points at the new list,
                // which is what updateAfterAdd receives.
                selected.clear();
                selected = selectedChoices;

                saver.saveFavorApps(selectedChoices);
            } else if (mode == 1) {
                // The same nine-entry limit applies to toolbox keys.
                if (choices.size() > 9) {
                    handler.sendEmptyMessage(0);
                    return;
                }

                selected.clear();
                selected = choices;

                // selected now refers to choices, so the saved keys and the ones handed to
                // updateAfterAdd are the same list.
                saver.saveToolBoxApps(selected);
            }

            listener.updateAfterAdd(selected);
            FloatWindowManager.removeFanPopupAddView(context);
        }
    }
}
