/*
 * Keeps the float-window feature's overlay views in static fields, and adds, updates and removes
 * them through one shared WindowManager. The show and add methods fetch the WindowManager and do
 * nothing when their view already exists. Otherwise they build overlay LayoutParams (application
 * overlay from API 26, system alert before) and add the view. The remove methods take the view out
 * and null its field, so a later show builds a fresh one. They use the windowManager field as it
 * stands, so they rely on an earlier show or add having set it. The default window and this class
 * share smallWindowParams: the window moves by it, and this class reads and rewrites it.
 */
package app.floatwindow;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.cydalin.mobilego.GlobalApp;
import com.cydalin.mobilego.R;
import com.cydalin.mobilego.floatwindow.FloatWindowDefault;
import com.cydalin.mobilego.floatwindow.FloatWindowPlatform;
import com.cydalin.mobilego.floatwindow.FloatWindowService;
import com.cydalin.mobilego.floatwindow.FloatWindowTorriFenAdview;
import com.cydalin.mobilego.floatwindow.FloatWindowTorriFenToast;
import com.cydalin.mobilego.floatwindow.FloatWindowTorriFenTouch;
import com.cydalin.mobilego.floatwindow.FloatWindowToast;
import com.cydalin.mobilego.floatwindow.fan.FanLayout;
import com.cydalin.mobilego.floatwindow.fan.FanPopupAddView;
import com.cydalin.mobilego.floatwindow.fan.OpertationTipDialog;

import app.boost.LogUtil;
import app.boost.AppConfig;
import app.fan.toolbox.FanAppModel;
import torrifen.trigger.TriggerArea;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

public class FloatWindowManager {
    public static FloatWindowDefault defaultWindow; // small window default
    public static FloatWindowToast toastWindow; // toast window
    public static FloatWindowPlatform platformWindow;

    /**
     * Set by showFanLayout for the full-screen fan layout; the default window itself is laid out
     * with smallWindowParams.
     */
    public static WindowManager.LayoutParams defaultWindowParams;
    /**
     * Handed to the default window through setParams, so the window and this class hold the same
     * object; isSmallWindowAtBottom and relayoutSmallWindow read its x and y.
     */
    public static WindowManager.LayoutParams smallWindowParams;
    /**
     * Rebuilt by showToast each time a new toast window is added.
     */
    public static WindowManager.LayoutParams toastParams;

    /**
     * Copied once when the class is initialised, so later changes to GlobalApp's screen size do
     * not reach these two values; relayoutSmallWindow reads GlobalApp directly instead.
     */
    public static final int KScreenWidth = GlobalApp.screenWidth;
    public static final int KScreenHeight = GlobalApp.screenHeight;
    /**
     * Cached by getWindowManager and reassigned by each show method; the remove methods use it
     * without a null check.
     */
    public static WindowManager windowManager;

    /**
     * Filled lazily by getActivityManager; isTopActivityOwnApp fetches its own instance instead.
     */
    public static ActivityManager activityManager;

    public static boolean hasDefaultWindow() {
        return defaultWindow != null;
    }

    /**
     * Turning the float window on starts the service that keeps it in step with the foreground
     * app, and shows the window at once.
     */
    public static void createFloatWindow(Context context) {
        context.startService(new Intent(context, FloatWindowService.class));
        showDefaultWindow(context);
    }

    public static void showDefaultWindow(Context context) {
        // A stored position that matches no TriggerArea value falls back to the bottom-right area
        // inside findTriggerAreaType.
        TriggerArea type = findTriggerAreaType(AppConfig.getTorriFenPosition());
        addDefaultWindow(context, type, AppConfig.getTriggerAreaAdjustment());
    }

    public static void removeToastWindow(Context context) {
        if(toastWindow != null) {
            toastWindow.clearAnimation();
            // Nulling the field after removal lets the next showToast add a new toast instead of
            // returning early.
            windowManager.removeView(toastWindow);
            toastWindow = null;
        }
    }

    public static void removeDefaultWindowAndPlatform(Context context) {
        // Unlike the other remove methods, this one does not clear the views' animations before
        // removing them.
        if(defaultWindow != null){
            windowManager.removeView(defaultWindow);
            defaultWindow = null;
        }
        if(platformWindow != null){
            windowManager.removeView(platformWindow);
            platformWindow = null;
        }
    }

    public static void removeLeftAndRightTorriFenTouch(Context context) {
        // Both side fields are checked because addLeftAndRightTorriFenTouch stores its strip in
        // one or the other depending on the area's flag.
        if(torriFenTouchLeft!=null){
            torriFenTouchLeft.clearAnimation();
            windowManager.removeView(torriFenTouchLeft);
            torriFenTouchLeft = null;
        }
        if(torriFenTouchRight!=null){
            torriFenTouchRight.clearAnimation();
            windowManager.removeView(torriFenTouchRight);
            torriFenTouchRight = null;
        }
    }

    public static void setDefaultIconType(boolean isDefault) {
        if(defaultWindow != null){
            defaultWindow.setDefaultIconType(isDefault);
        }
    }

    public static void setTouchEnable(boolean touchEnable) {
        if(defaultWindow != null){
            defaultWindow.setIsTouchEnable(touchEnable);
        }
    }

    public static void hideDefaultWindow(Context context) {
        // The default window is only hidden here: its view stays added and its field stays set,
        // while the toast is removed outright.
        if(defaultWindow != null){
            defaultWindow.hideWindow();
        }
        removeToastWindow(context);
    }

    public static ActivityManager getActivityManager(Context context) {
        // The first caller's context supplies the service; later calls reuse it whatever context
        // they pass.
        if (activityManager == null) {
            activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        }
        return activityManager;
    }

    public static long getAvailableMemory(Context context) {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        getActivityManager(context).getMemoryInfo(mi);
        // availMem is in bytes; getMemoryUsagePercent divides it by 1024 to compare with the kB
        // figure from /proc/meminfo.
        return mi.availMem;
    }

    public static TriggerArea findTriggerAreaType(int position) {
        // Linear search over every enum value; the first value whose getValue equals position
        // wins, and no match gives TriggerAreaBottomRight.
        for (TriggerArea triggerArea : TriggerArea.values()) {
            if (position == triggerArea.getValue()) {
                return triggerArea;
            }
        }
        return TriggerArea.TriggerAreaBottomRight;
    }

    public static int getMemoryUsagePercent(Context context){
        try {
            FileReader fr = new FileReader("/proc/meminfo");

            BufferedReader br = new BufferedReader(fr, 2048);
            // Only the first line is read, which is expected to be the MemTotal line.
            String memoryLine = br.readLine();
            String substr = memoryLine.substring(memoryLine.indexOf("MemTotal:"));
            br.close();
            // Stripping every non-digit run leaves just the number, e.g. "MemTotal:  3800000 kB"
            // becomes 3800000, in kB.
            long totalMemorySize = Integer.parseInt(substr.replaceAll("\\D+", ""));
            long availableSize = getAvailableMemory(context) / 1024;

            // Used share in percent: total 4,000,000 kB with 1,000,000 kB available gives
            // 3,000,000 / 4,000,000 × 100 = 75.
            return (int) ((totalMemorySize - availableSize) / (float) totalMemorySize * 100);
        } catch (IOException ex) {
            // unreadable meminfo is reported as full usage
        }
        return 100;
    }

    public static boolean isTopActivityOwnApp(){
        ActivityManager activityManager = (ActivityManager) GlobalApp.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for at most one task, the top one, and compares its package name with this app's,
        // ignoring case.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        return GlobalApp.getContext().getPackageName().equalsIgnoreCase(
                runningTaskInfos.get(0).topActivity.getPackageName());
    }

    public static boolean hasPlatformWindow() {
        return platformWindow != null;
    }

    public static boolean hasTorriFenTouchLeft() {
        return torriFenTouchLeft!=null;
    }

    public static boolean isSmallWindowAtBottom(Context context) {
        // Bottom zone is the lowest 45% of the screen: with height 2000 the threshold is 1100, so
        // y = 1200 counts; x must also be strictly below the screen width, so x equal to the width
        // gives false.
        return smallWindowParams.y > KScreenHeight - (KScreenHeight * 0.45f)
                && smallWindowParams.x < KScreenWidth; //in window
    }

    public static void switchPlatformWindow(Context context, Handler handler, boolean show){
        // The platform is always removed first, so showing rebuilds it from scratch; hiding
        // instead posts message 1 to the handler.
        removePlatformWindow(context);

        if(show){
            showPlatformWindow(context, handler);
        }else{
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * The launch platform across the bottom of the screen, where the window is dropped to boost.
     * It takes no touches, so the drag goes on over it.
     */
    public static void showPlatformWindow(Context context, Handler handler){
        windowManager = getWindowManager(context);
        // Only one platform at a time; a second call while it exists adds nothing.
        if (platformWindow == null) {
            platformWindow = new FloatWindowPlatform(context);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.type = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY:
                    WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            params.format = 1;
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            windowManager.addView(platformWindow, params);
        }
    }

    /**
     * The rocket has left the platform: its jet starts.
     */
    public static void onBoostAnimationEnd() {
        if (platformWindow != null) {
            platformWindow.startJetAnimation();
        }
    }

    public static void stopPlatform() {
        if (platformWindow != null) {
            platformWindow.stopPlatform();
        }
    }

    public static void removePlatformWindow(Context context){
        if (platformWindow != null) {
            platformWindow.clearAnimation();
            windowManager.removeView(platformWindow);
            platformWindow = null;
        }
    }

    public static void refreshPlatformWindow() {
        if (platformWindow != null) {
            platformWindow.refresh();
        }
    }

    public static void showTorriFen(Context context) {
        addTorriFen(context, findTriggerAreaType(AppConfig.getTorriFenPosition()), AppConfig.getTriggerAreaAdjustment());
    }

    public static float getPlatformStayPointX() {
        // Both stay-point getters return 0 when no platform is shown.
        if (platformWindow == null) {
            return 0;
        } else {
            return platformWindow.getDefaultIconStayPointX();
        }
    }

    public static float getPlatformStayPointY() {
        if (platformWindow == null) {
            return 0;
        } else {
            return platformWindow.getDefaultIconStayPointY();
        }
    }

    public static FanLayout fanLayout;
    public static void showFanLayout(Context context, int mode) {
        windowManager = FloatWindowManager.getWindowManager(context);

        // A new fan layout replaces defaultWindowParams; while one is shown, further calls neither
        // rebuild it nor change its mode.
        if(fanLayout == null){
            initFanLayout(context, mode);
            defaultWindowParams = new WindowManager.LayoutParams();
            // From API 26 the overlay type is used; older versions use TYPE_SYSTEM_ALERT.
            // Format 1 is PixelFormat.RGBA_8888.
            defaultWindowParams.type = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY:
                    WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            defaultWindowParams.format = 1;
            // Without FLAG_NOT_FOCUSABLE the full-screen fan can take key focus, while touches
            // outside it still pass on.
            defaultWindowParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            defaultWindowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            defaultWindowParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            defaultWindowParams.x = 0;
            defaultWindowParams.y = 0;
            windowManager.addView(fanLayout, defaultWindowParams);
        }
    }

    public static void initFanLayout(Context context, int mode) {
        fanLayout = (FanLayout) LayoutInflater.from(context).inflate(R.layout.fan_layout, null);
        // Mode 0 builds the right-hand fan (setLeftMode(false)), any other mode the left-hand one;
        // each logs a shared count event plus a side-specific one.
        if (mode == 0) {
            fanLayout.setLeftMode(false);
            LogUtil.logWarning("Event_TorriFen", "QC_Setting_Count", "QC_sliding_count");
            LogUtil.logWarning("Event_TorriFen", "QC_Setting_Count", "QC_sliding_count_right");
        } else {
            LogUtil.logWarning("Event_TorriFen", "QC_Setting_Count", "QC_sliding_count");
            LogUtil.logWarning("Event_TorriFen", "QC_Setting_Count", "QC_sliding_count_left");
            fanLayout.setLeftMode(true);
        }
    }

    public static void refreshDefaultWindowState(Context context){
        if (hasPlatformWindow() && hasDefaultWindow()) {  //调整的时候，platform的当前状态
            // Only runs when both windows exist; tells the default window whether it sits in the
            // bottom zone defined by isSmallWindowAtBottom.
            defaultWindow.updatePlatformPosition(FloatWindowManager.isSmallWindowAtBottom(context));
        }
    }

    public static void relayoutSmallWindow() {
        // Does nothing until the default window and its params have been created by
        // addDefaultWindow.
        if (smallWindowParams != null && defaultWindow != null && windowManager != null) {
            String oldPosition = "old smallWindowParams.x=" + smallWindowParams.x + "    smallWindowParams.y=" + smallWindowParams.y;
            int screenWidth = GlobalApp.screenWidth;
            int screenHeight = GlobalApp.screenHeight;
            // vertical position taken as a share of the screen width, applied to the screen height
            float ratioY = (float) smallWindowParams.y / screenWidth;
            // Any non-zero x snaps to the new screen width, the right edge; x of 0 stays on the
            // left edge.
            if (smallWindowParams.x != 0) {
                smallWindowParams.x = screenWidth;
            } else {
                smallWindowParams.x = 0;
            }
            // Worked example: y = 360 with width 1080 gives ratio 0.333, and with height 2340 the
            // new y is 780.
            smallWindowParams.y = (int) (screenHeight * ratioY);
            // While the platform is shown, both it and the default window are removed instead of
            // moved; a later showDefaultWindow then builds the default window with fresh params.
            if (platformWindow != null) {
                windowManager.removeView(platformWindow);
                platformWindow = null;
                windowManager.removeView(defaultWindow);
                defaultWindow = null;
            } else {
                windowManager.updateViewLayout(defaultWindow, smallWindowParams);
            }
            String newPosition = "new smallWindowParams.x=" + smallWindowParams.x + "    smallWindowParams.y=" + smallWindowParams.y + "   x=" + ratioY;
        }
    }

    public static OpertationTipDialog operationTipDialog;
    public static FanPopupAddView fanPopupAddView;

    public static void showFanAppPopup(Context context, FanAppModel app) {
        windowManager = getWindowManager(context);
        // One popup at a time, over the whole screen like the fan, and focusable for the back key.
        if (fanPopupAddView == null) {
            fanPopupAddView = new FanPopupAddView(context, app);
            windowManager.addView(fanPopupAddView, fanWindowParams(ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public static void showOperationTipDialog(Context context) {
        windowManager = getWindowManager(context);
        if (operationTipDialog == null) {
            operationTipDialog = new OpertationTipDialog(context);
            // Same overlay params as the popup, but sized to its content and centred on the
            // screen.
            WindowManager.LayoutParams params = fanWindowParams(ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            windowManager.addView(operationTipDialog, params);
        }
    }

    /**
     * The one size is used for both width and height, and no gravity is set, so callers add their
     * own.
     */
    public static WindowManager.LayoutParams fanWindowParams(int size) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY:
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        params.format = 1;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.width = size;
        params.height = size;
        return params;
    }

    public static void removeOperationTipDialog(Context context) {
        if(operationTipDialog != null) {
            operationTipDialog.clearAnimation();
            windowManager.removeView(operationTipDialog);
            operationTipDialog = null;
        }
    }

    public static void removeFanPopupAddView(Context context) {
        if(fanPopupAddView != null) {
            fanPopupAddView.clearAnimation();
            windowManager.removeView(fanPopupAddView);
            fanPopupAddView = null;
        }
    }

    public static void clearFloatWindows(Context context) {
    }

    public static void clearFloatWindowsExceptSmallWindow(Context context) {
    }

    public static WindowManager getWindowManager(Context context) {
        // Whichever context first reaches this supplies the WindowManager; later contexts are
        // ignored.
        if (windowManager == null) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        return windowManager;
    }

    /**
     * Only one of the two side strips is set at a time; addLeftAndRightTorriFenTouch picks which
     * by the area's flag.
     */
    public static FloatWindowTorriFenTouch torriFenTouchLeft;
    public static FloatWindowTorriFenTouch torriFenTouchRight;

    public static void addTorriFen(Context context, TriggerArea type, int progress) {
        // The side strip is added first, then the bottom strip, which only bottom areas get.
        addLeftAndRightTorriFenTouch(context, type, progress);
        addTopAndBottomTorriFenTouch(context, type, progress);
    }

    /**
     * The side strip of the quick center's trigger area: on the right edge for the right-hand
     * areas (flag 0), else on the left; low on the screen for the bottom areas, else centred. The
     * adjustment (0-100) widens it and makes it taller.
     */
    public static void addLeftAndRightTorriFenTouch(Context context, TriggerArea type, int progress) {
        windowManager = getWindowManager(context);
        // If either side strip already exists nothing is added, so at most one side strip is ever
        // shown.
        if (torriFenTouchLeft != null || torriFenTouchRight != null) {
            return;
        }
        float density = context.getResources().getDisplayMetrics().density;
        boolean bottom = type == TriggerArea.TriggerAreaBottomRight || type == TriggerArea.TriggerAreaBottomLeft;
        WindowManager.LayoutParams params = createTouchParams();
        // progress / 10 is integer division: with density 3 and progress 55, width is 3 × (8 + 5)
        // = 39 px, and height on a 2000 px screen is 2000 × (0.2 + 0.11) = 620.
        params.width = (int) (density * (8 + progress / 10));
        params.height = (int) (GlobalApp.screenHeight * (0.2f + progress / 500f));
        params.gravity = (type.getFlag() == 0 ? Gravity.RIGHT : Gravity.LEFT)
                | (bottom ? Gravity.BOTTOM : Gravity.CENTER_VERTICAL);
        FloatWindowTorriFenTouch touch = new FloatWindowTorriFenTouch(context);
        // Flag 0 is stored as the right strip, matching the RIGHT gravity chosen above.
        if (type.getFlag() == 0) {
            torriFenTouchRight = touch;
        } else {
            torriFenTouchLeft = touch;
        }
        windowManager.addView(touch, params);
    }

    /**
     * The bottom strip of a bottom trigger area, along the bottom edge from its corner. The middle
     * areas have none.
     */
    public static void addTopAndBottomTorriFenTouch(Context context, TriggerArea type, int progress) {
        windowManager = getWindowManager(context);
        boolean bottom = type == TriggerArea.TriggerAreaBottomRight || type == TriggerArea.TriggerAreaBottomLeft;
        // Middle areas and an already shown bottom strip both return without adding anything.
        if (!bottom || torriFenTouchBottom != null) {
            return;
        }
        float density = context.getResources().getDisplayMetrics().density;
        WindowManager.LayoutParams params = createTouchParams();
        // With screen width 1080 and progress 50 the strip is 1080 × (0.2 + 0.1) = 324 px wide;
        // its height follows the side strip's width formula.
        params.width = (int) (GlobalApp.screenWidth * (0.2f + progress / 500f));
        params.height = (int) (density * (8 + progress / 10));
        params.gravity = (type.getFlag() == 0 ? Gravity.RIGHT : Gravity.LEFT) | Gravity.BOTTOM;
        torriFenTouchBottom = new FloatWindowTorriFenTouch(context);
        windowManager.addView(torriFenTouchBottom, params);
    }

    private static WindowManager.LayoutParams createTouchParams() {
        // Size and gravity are left unset; each caller fills them in before adding its strip.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY:
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        params.format = 1;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        return params;
    }

    /**
     * Adds the default window once, docked on the side the user last left it, a third of the way
     * down the screen. Its params are smallWindowParams, which the window moves by.
     */
    public static void addDefaultWindow(Context context, TriggerArea type, int progress) {
        windowManager = getWindowManager(context);
        // A default window that already exists keeps its place and params; nothing is re-read from
        // AppConfig.
        if (defaultWindow == null) {
            defaultWindow = new FloatWindowDefault(context);
            smallWindowParams = new WindowManager.LayoutParams();
            smallWindowParams.type = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY:
                    WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            smallWindowParams.format = 1;
            smallWindowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            smallWindowParams.gravity = Gravity.LEFT | Gravity.TOP;
            smallWindowParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            smallWindowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // With LEFT|TOP gravity, x counts from the left edge, so the screen width puts the
            // window at the right edge and 0 at the left.
            smallWindowParams.x = AppConfig.isFwDefaultIconPosition() ? GlobalApp.screenWidth : 0;
            smallWindowParams.y = GlobalApp.screenHeight / 3;
            // setParams comes before addView so the window moves by the same object this class
            // later reads in isSmallWindowAtBottom and relayoutSmallWindow.
            defaultWindow.setParams(smallWindowParams);
            windowManager.addView(defaultWindow, smallWindowParams);
        }
    }

    public static FloatWindowTorriFenTouch torriFenTouchBottom;
    public static FloatWindowTorriFenTouch torriFenTouchTop;

    public static void showTorriFenItem(Context mContext, int index, String title, String appPackage, int appId, int startLevel) {
    }

    public static FloatWindowTorriFenAdview torriFenAdview;
    public static FloatWindowTorriFenToast torriFenToast;

    public static void showPlatformMessage(Context context, Handler handler, String deviceName) {
    }

    public static void showToast(Context context, String message, Handler handler) {
        windowManager = getWindowManager(context);
        // Only one toast at a time: while one is shown, a new message and handler are dropped.
        if(toastWindow == null) {
            toastWindow = new FloatWindowToast(context, message, handler);
            toastParams = new WindowManager.LayoutParams();
            toastParams.type = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY:
                    WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            toastParams.format = 1;
            toastParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            toastParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Content width, full screen height.
            toastParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            toastWindow.setParams(toastParams);
            windowManager.addView(toastWindow, toastParams);
        }
    }

    /**
     * The boost result toast is over: the default window comes back from its flight to the edge.
     */
    public static void setToastShown(boolean shown) {
        // Only true has an effect; false leaves the default window as it is.
        if (shown && defaultWindow != null) {
            defaultWindow.resetFloatWindow();
        }
    }

    public static void removeFanLayout(Context context) {
        if(fanLayout != null) {
            // The ad view is removed before the fan layout it belongs with.
            removeTorriFenAdview(context);
            windowManager.removeView(fanLayout);
            fanLayout = null;
        }
    }

    public static void hideSmallWindow(Context context) {

    }

    public static void removeTorriFenAdview(Context context) {
        if(torriFenAdview != null) {
            torriFenAdview.clearAnimation();
            windowManager.removeView(torriFenAdview);
            torriFenAdview = null;
        }
    }

    public static void removeTorriFenToast(Context context) {
        if(torriFenToast != null) {
            torriFenToast.clearAnimation();
            windowManager.removeView(torriFenToast);
            torriFenToast = null;
        }
    }

    public static void removeTopAndBottomTorriFenTouch(Context context) {
        if(torriFenTouchBottom != null) {
            torriFenTouchBottom.clearAnimation();
            windowManager.removeView(torriFenTouchBottom);
            torriFenTouchBottom = null;
        }

        if(torriFenTouchTop != null) {
            torriFenTouchTop.clearAnimation();
            windowManager.removeView(torriFenTouchTop);
            torriFenTouchTop = null;
        }
    }

    public static void hideTorriFen(Context context) {

    }

    public static void hideAllTorriFen(Context context) {
        // Side strips, bottom and top strips, the toast and then the fan layout with its ad view
        // are removed; each step skips what is absent.
        removeLeftAndRightTorriFenTouch(context);
        removeTopAndBottomTorriFenTouch(context);
        removeTorriFenToast(context);
        removeFanLayout(context);
    }
}
