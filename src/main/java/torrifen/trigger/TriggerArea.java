/*
 * Enumerates the four screen positions the trigger area can take, each pairing a stored integer
 * code with a label string resource and a side flag.
 */
package torrifen.trigger;

import com.cydalin.mobilego.R;

public enum TriggerArea {
    TriggerAreaBottomRight(0, R.string.fan_setting_show_bottom_right, 0),
    TriggerAreaBottomLeft(1, R.string.fan_setting_show_bottom_left, 1),
    TriggerAreaMiddleRight(2, R.string.fan_setting_show_middle_right, 0),
    TriggerAreaMiddleLeft(3, R.string.fan_setting_show_middle_left, 1);

    /**
     * Code saved through AppConfig and looked up by the dialog's areaFromValue; the four codes 0
     * to 3 are distinct.
     */
    public final int value;
    /**
     * 0 for both right-hand areas, 1 for both left-hand areas.
     */
    public final int flag;
    public final int labelRes;

    TriggerArea(int value, int labelRes, int flag) {
        this.labelRes = labelRes;
        this.value = value;
        this.flag = flag;
    }

    public int getValue() {
        return value;
    }

    public int getFlag() {
        return flag;
    }

    public int getLabelRes() {
        return labelRes;
    }
}
