package com.cydalin.mobilego.floatwindow.fan;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.cydalin.mobilego.R;

import app.clean.model.AppDetail;
import app.boost.BoostManager;
import lib.core.mobile.floatwindow.fan.FanAdapter;
import lib.core.mobile.floatwindow.fan.FanSettings;

import java.util.LinkedList;
import java.util.List;

/**
 * Confirm and cancel panel for choosing apps (mode 0) or tools (mode 1) for the fan. At most 9
 * entries are saved.
 */
public class FanPopupAddView extends LinearLayout implements View.OnClickListener {
    public FanAdapter listener;
    public List<AppDetail> items;
    public FanSettings saver;
    public Context context;
    public List<String> selected;
    public List<String> choices;
    public int mode;
    public Handler handler;

    protected FanPopupAddView() {
        super(null);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Any back key event closes the window, whether key down or key up.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            BoostManager.closeAddWindow(context);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_fan_cancel) {
            BoostManager.closeAddWindow(context);
        } else if (id == R.id.btn_fan_confirm) {
            if (mode == 0) {
                List<String> selectedChoices = new LinkedList<String>();
                for (AppDetail item : items) {
                    if (item.checked) {
                        selectedChoices.add(item.getPackageName());
                    }
                }

                // With more than 9 checked apps, message 0 is posted and nothing is saved, and the
                // window stays open.
                if (selectedChoices.size() > 9) {
                    handler.sendEmptyMessage(0);
                    return;
                }

                // The old list is cleared in place before the field is replaced, so anything else
                // holding that list sees it emptied.
                selected.clear();
                selected = selectedChoices;

                saver.saveAppList(selectedChoices);
            } else if (mode == 1) {
                if (choices.size() > 9) {
                    handler.sendEmptyMessage(0);
                    return;
                }

                selected.clear();
                selected = choices;

                saver.saveToolList(selected);
            }

            // The adapter gets the new list before the window closes.
            listener.updateItems(selected);
            BoostManager.closeAddWindow(context);
        }
    }
}
