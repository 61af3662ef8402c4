/*
 * Lets the user choose one of four trigger areas and an adjustment value, previewing each change
 * while the dialog is shown by rebuilding the floating touch areas. showOnActivity loads the
 * stored values from AppConfig into the radio group and seek bar, shows the dialog, then sets its
 * width from the given activity. Radio and seek bar changes update selectedArea and savedProgress
 * and call applySettings. The save button writes both values to AppConfig and reports the area's
 * label; dismissing without saving, when the values differ from those stored, notifies the
 * callback and reloads the stored values.
 */
package torrifen.trigger;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.cydalin.mobilego.R;

import app.boost.AppConfig;
import app.floatwindow.FloatWindowManager;

/**
 * 触发区域设置对话框
 */
public class TriggerAreaDialog extends Dialog implements
        RadioGroup.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener, View.OnClickListener {
    public interface TriggerAreaCallback {

        void onDismissed();

        void onAreaChanged(int resId);//保存后回传所选触发区域的名称资源

    }

    public Button yesBtn;
    public Button noBtn;
    public RadioGroup radioGroup;
    public SeekBar seekBar;
    public int savedProgress;//触发区域调整值
    public TriggerArea selectedArea;//触发区域（4个位置之一）

    /**
     * May be null; each call on it is guarded.
     */
    public final TriggerAreaCallback listener;

    public Activity activity;
    public boolean confirmed = false;//是否点击了保存键
    /**
     * Gates applySettings, so changes made while the dialog is not showing do not touch the
     * floating windows.
     */
    public boolean active = false;

    public final Context context;

    public TriggerAreaDialog(Context context, TriggerAreaCallback listener) {
        super(context, R.style.dialog_translucent);
        this.context = context;
        this.listener = listener;
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_trigger_area);
        bindViews();
    }

    /**
     * 对话框显示期间，按当前选择重建快捷中心触控区域
     */
    public final void applySettings() {
        // Each side's touch areas are removed and then added again with the current area and
        // progress, using the application context rather than the dialog's.
        if (active) {
            Context context = this.context.getApplicationContext();
            FloatWindowManager.removeLeftAndRightTorriFenTouch(context);
            FloatWindowManager.addLeftAndRightTorriFenTouch(context, selectedArea, savedProgress);
            FloatWindowManager.removeTopAndBottomTorriFenTouch(context);
            FloatWindowManager.addTopAndBottomTorriFenTouch(context, selectedArea, savedProgress);
        }
    }

    /**
     * Linear scan over the four constants; a code matching none, such as 7, falls back to
     * TriggerAreaBottomRight.
     */
    public final TriggerArea areaFromValue(int value) {
        for (TriggerArea area : TriggerArea.values()) {
            if (value == area.getValue()) {
                return area;
            }
        }
        return TriggerArea.TriggerAreaBottomRight;
    }

    public final void bindViews() {
        yesBtn = (Button) findViewById(R.id.yes_btn);
        noBtn = (Button) findViewById(R.id.no_btn);
        yesBtn.setOnClickListener(this);
        noBtn.setOnClickListener(this);

        radioGroup = (RadioGroup) findViewById(R.id.rg_torrifen);
        radioGroup.setOnCheckedChangeListener(this);

        seekBar = (SeekBar) findViewById(R.id.seek_bar);
        seekBar.setOnSeekBarChangeListener(this);
    }

    /**
     * Needs activity set first, as showOnActivity does; the dialog takes 80% of the display width,
     * e.g. 1080 px gives 864 px.
     */
    public final void resizeWindow() {
        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = (int) (0.8 * display.getWidth());
        getWindow().setAttributes(params);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        active = false;
        int newProgress = AppConfig.getTriggerAreaAdjustment();
        // Compares the dialog's current choices with what AppConfig holds; e.g. stored area 0 with
        // MiddleLeft (3) chosen and not saved gives 3 != 0, so the callback fires and the stored
        // values are reloaded.
        int newArea = AppConfig.getTorriFenPosition();
        //未点击保存键且设置与已保存的不同时，通知回调并恢复已保存的设置
        if (!confirmed && (savedProgress != newProgress || selectedArea.getValue() != newArea)) {

            if (listener != null) {
                listener.onDismissed();
            }
            loadSettings();
        }
    }

    /**
     * 在指定activity中显示
     *
     * @param act 用于计算对话框宽度的activity
     */
    public void showOnActivity(Activity act) {
        // Loaded before show() so the views already hold the stored values when they appear.
        loadSettings();
        activity = act;
        show();
        resizeWindow();
    }

    /**
     * 读取配置参数到对话框
     */
    public final void loadSettings() {
        active = true;
        confirmed = false;
        savedProgress = AppConfig.getTriggerAreaAdjustment();
        seekBar.setProgress(savedProgress);

        int top = AppConfig.getTorriFenPosition();
        // selectedArea must be assigned before radioGroup.check, since check fires
        // onCheckedChanged, which reads selectedArea; because the values then match, no rebuild is
        // triggered by loading.
        selectedArea = areaFromValue(top);
        switch (selectedArea) {
            case TriggerAreaBottomLeft:
                radioGroup.check(R.id.rb_torrifen_bottom_left);
                break;
            case TriggerAreaBottomRight:
                radioGroup.check(R.id.rb_torrifen_bottom_right);
                break;
            case TriggerAreaMiddleLeft:
                radioGroup.check(R.id.rb_torrifen_middle_left);
                break;
            case TriggerAreaMiddleRight:
                radioGroup.check(R.id.rb_torrifen_middle_right);
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An unrecognised id falls back to TriggerAreaBottomRight.
        TriggerArea newArea = TriggerArea.TriggerAreaBottomRight;
        if (checkedId == R.id.rb_torrifen_bottom_right) {
            newArea = TriggerArea.TriggerAreaBottomRight;
        } else if (checkedId == R.id.rb_torrifen_bottom_left) {
            newArea = TriggerArea.TriggerAreaBottomLeft;
        } else if (checkedId == R.id.rb_torrifen_middle_right) {
            newArea = TriggerArea.TriggerAreaMiddleRight;
        } else if (checkedId == R.id.rb_torrifen_middle_left) {
            newArea = TriggerArea.TriggerAreaMiddleLeft;
        }
        // Only a real change rebuilds the touch areas.
        if (selectedArea.getValue() != newArea.getValue()) {
            selectedArea = newArea;
            applySettings();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the save button writes to AppConfig; the cancel button and any other view just
        // dismiss.
        if (v != noBtn && v == yesBtn) {
            AppConfig.setTriggerAreaAdjustment(savedProgress);
            AppConfig.setTorriFenPosition(selectedArea.getValue());
            // Set before dismiss so that dismiss does not notify the callback or reload the stored
            // values.
            confirmed = true;
            if (listener != null) {
                listener.onAreaChanged(selectedArea.getLabelRes());
            }
        }
        this.dismiss();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Snaps to the nearest multiple of 10: 34 gives 3.4, rounded to 3, so 30; 35 gives 3.5,
        // rounded to 4, so 40.
        int progress = Math.round(seekBar.getProgress() / 10f) * 10;
        seekBar.setProgress(progress);
        // Rebuilds only when the snapped value differs from the last one applied.
        if (savedProgress != progress) {
            savedProgress = progress;
            applySettings();
        }
    }
}
