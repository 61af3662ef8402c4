/*
 * Lists every tool the fan toolbox can show as 17 constants. Each carries a numeric index, the
 * string key that FanToolBoxAdapter stores and matches, a title string resource, a display icon
 * and a choose icon drawable, and a toggleable flag. Declaration order matters, because
 * FanToolBoxAdapter seeds its default layout with the first eight constants.
 */
package app.fan.toolbox;

import com.cydalin.mobilego.R;

public enum ToolBoxItem {
    /**
     * Each key equals its constant name; stored layouts match on this string, so changing a key
     * makes saved entries for it resolve to null in findItem.
     */
    ToolBoxItemSqeedUp(0, "ToolBoxItemSqeedUp", R.string.quick_boost, R.drawable.fan_quick_show_speedup, R.drawable.fan_quick_choose_speedup, false),
    ToolBoxItemFlashLight(1, "ToolBoxItemFlashLight", R.string.quick_flashlight, R.drawable.fan_quick_show_flashlight, R.drawable.fan_quick_choose_flashlight, true),
    ToolBoxItemLuminosity(2, "ToolBoxItemLuminosity", R.string.quick_brightness, R.drawable.fan_quick_show_brightness, R.drawable.fan_quick_choose_brightness, true),
    ToolBoxItemVibrate(3, "ToolBoxItemVibrate", R.string.quick_vibrate, R.drawable.fan_quick_show_vibrate, R.drawable.fan_quick_choose_vibrate, true),
    ToolBoxItemCamera(4, "ToolBoxItemCamera", R.string.quick_camera, R.drawable.fan_quick_show_camera, R.drawable.fan_quick_choose_camera, false),
    ToolBoxItemSetting(5, "ToolBoxItemSetting", R.string.quick_setting, R.drawable.fan_quick_show_setting, R.drawable.fan_quick_choose_setting, false),
    ToolBoxItem3G(6, "ToolBoxItem3G", R.string.quick_mobiledata, R.drawable.fan_quick_show_3g, R.drawable.fan_quick_choose_3g, true),
    ToolBoxItemWIFI(7, "ToolBoxItemWIFI", R.string.quick_wifi, R.drawable.fan_quick_show_wifi, R.drawable.fan_quick_choose_wifi, true),
    ToolBoxItemQRCode(8, "ToolBoxItemQRCode", R.string.quick_qrcode, R.drawable.fan_quick_show_qrcode, R.drawable.fan_quick_choose_qrcode, false),
    ToolBoxItemGoSetting(9, "ToolBoxItemGoSetting", R.string.quick_center_setting, R.drawable.fan_quick_show_logo, R.drawable.fan_quick_choose_logo, false),
    ToolBoxItemRotate(10, "ToolBoxItemRotate", R.string.quick_rotate, R.drawable.fan_quick_show_rotate, R.drawable.fan_quick_choose_rotate, true),
    ToolBoxItemGPS(11, "ToolBoxItemGPS", R.string.quick_gps, R.drawable.fan_quick_show_gps, R.drawable.fan_quick_choose_gps, true),
    ToolBoxItemBluetooth(12, "ToolBoxItemBluetooth", R.string.quick_bluetooth, R.drawable.fan_quick_show_bluetooth, R.drawable.fan_quick_choose_bluetooth, true),
    ToolBoxItemTime(13, "ToolBoxItemTime", R.string.quick_alarm, R.drawable.fan_quick_show_time, R.drawable.fan_quick_choose_time, false),
    ToolBoxItemRing(14, "ToolBoxItemRing", R.string.quick_ringtone, R.drawable.fan_quick_show_ring, R.drawable.fan_quick_choose_ring, true),
    ToolBoxItemFly(15, "ToolBoxItemFly", R.string.quick_airplanemode, R.drawable.fan_quick_show_fly, R.drawable.fan_quick_choose_fly, true),
    ToolBoxItemCalculator(16, "ToolBoxItemCalculator", R.string.quick_calculator, R.drawable.fan_quick_show_calculator, R.drawable.fan_quick_choose_calculator, false);
    
    public final int chooseIconRes;
    /**
     * For every constant, index equals its declaration position, 0 through 16.
     */
    public final int index;
    public final String key;
    public final int showIconRes;
    public final boolean toggleable;
    public final int titleRes;

    /**
     * Arguments come in the order index, key, title, show icon, choose icon, toggleable; the title
     * is third even though it is assigned last.
     */
    private ToolBoxItem(int index2, String key2, int titleRes2, int showIconRes2, int chooseIconRes2, boolean toggleable2) {
        this.index = index2;
        this.key = key2;
        this.showIconRes = showIconRes2;
        this.chooseIconRes = chooseIconRes2;
        this.toggleable = toggleable2;
        this.titleRes = titleRes2;
    }

    /**
     * Identifier persisted in the toolbox list and compared by FanToolBoxAdapter.findItem.
     */
    public String getKey() {
        return this.key;
    }

    /**
     * Drawable used as the tool's icon background in the fan.
     */
    public int getShowIconRes() {
        return this.showIconRes;
    }
}
