package com.cydalin.mobilego.floatwindow.fan;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import androidx.test.core.app.ApplicationProvider;

import com.cydalin.mobilego.GlobalApp;
import com.cydalin.mobilego.R;

import com.nineoldandroids.animation.ValueAnimator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;
import java.util.List;

import app.boost.AppConfig;
import app.core.main.state.QuickFlags;
import app.fan.toolbox.FanPreferences;
import app.fan.toolbox.FavorAppModel;
import app.fan.toolbox.ToolBoxItem;
import app.floatwindow.FloatWindowManager;
import torrifen.trigger.TriggerAreaDialog;

/**
 * The float window's fan: favorite apps and quick tools, adding a favorite through the popup, the
 * first-run tip and the trigger-area dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApp.class)
// the fan sizes its boost text by measuring it, which needs real text measures
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FanWindowTest {

    Context context;

    @Before
    public void setUp() {
        context = ApplicationProvider.getApplicationContext();
        // the manager keeps its windows and window manager in static fields
        FloatWindowManager.windowManager = null;
        FloatWindowManager.fanLayout = null;
        FloatWindowManager.fanPopupAddView = null;
        FloatWindowManager.operationTipDialog = null;
        FloatWindowManager.torriFenTouchLeft = null;
        FloatWindowManager.torriFenTouchRight = null;
        FloatWindowManager.torriFenTouchTop = null;
        FloatWindowManager.torriFenTouchBottom = null;
        // animations still running when an earlier test ended would keep new ones from stepping
        ValueAnimator.clearAllAnimations();
    }

    @After
    public void tearDown() {
        // windows, receivers and animations left behind would reach the tests after this one
        FloatWindowManager.removeFanPopupAddView(context);
        FloatWindowManager.removeOperationTipDialog(context);
        FloatWindowManager.removeFanLayout(context);
        FloatWindowManager.removeLeftAndRightTorriFenTouch(context);
        FloatWindowManager.removeTopAndBottomTorriFenTouch(context);
        ValueAnimator.clearAllAnimations();
    }

    void installLauncherApp(String packageName) throws Exception {
        ShadowPackageManager pm = shadowOf(context.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = packageName;
        info.applicationInfo.sourceDir = "/data/app/" + packageName + "/base.apk";
        pm.installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }

    /** Opens the fan as a right-hand swipe does and lays it out on a 1080 x 1920 screen. */
    FanLayout showFan() {
        FloatWindowManager.showFanLayout(context, 0);
        shadowOf(getMainLooper()).idle();
        FanLayout fan = FloatWindowManager.fanLayout;
        fan.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        fan.layout(0, 0, 1080, 1920);
        return fan;
    }

    static void tap(FanShapeView page, int index) {
        View child = page.getChildAt(index);
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(getMainLooper()).idle();
    }

    static FanShapeView favorites(FanLayout fan) {
        return (FanShapeView) fan.flingView.getChildAt(0);
    }

    static FanShapeView toolbox(FanLayout fan) {
        return (FanShapeView) fan.flingView.getChildAt(1);
    }

    /** Favorites: the installed apps named as defaults are listed, and a tap starts one. */
    @Test
    public void favoritesListTheInstalledFavoriteAppsAndATapLaunchesOne() throws Exception {
        installLauncherApp("com.android.contacts");
        installLauncherApp("com.android.calendar");
        installLauncherApp("com.example.notes");

        FanLayout fan = showFan();

        List<String> favorites = new FanPreferences(context).getFavorApps();
        assertEquals(2, favorites.size());
        assertTrue(favorites.contains("com.android.contacts"));
        assertTrue(favorites.contains("com.android.calendar"));
        // one view per app and the + slot after them
        assertEquals(3, favorites(fan).getChildCount());

        tap(favorites(fan), 0);

        Intent started = shadowOf(GlobalApp.instance).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(favorites.get(0), started.getComponent().getPackageName());
    }

    /** An app with two launcher entries is one favorite. */
    @Test
    public void anAppWithTwoLauncherEntriesIsOneFavorite() throws Exception {
        installLauncherApp("com.android.contacts");
        ShadowPackageManager pm = shadowOf(context.getPackageManager());
        ComponentName dialer = new ComponentName("com.android.contacts", "com.android.contacts.Dialer");
        pm.addActivityIfNotPresent(dialer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(dialer, filter);

        FanLayout fan = showFan();

        assertEquals(1, new FanPreferences(context).getFavorApps().size());
        assertEquals(2, favorites(fan).getChildCount());
    }

    /** Toolbox: the Wi-Fi switch turns Wi-Fi off and on. */
    @Test
    public void wifiSwitchTogglesWifi() {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        FanLayout fan = showFan();
        int index = new FanPreferences(context).getToolBoxApps().indexOf(ToolBoxItem.ToolBoxItemWIFI.getKey());

        tap(toolbox(fan), index);
        assertFalse(wifi.isWifiEnabled());

        tap(toolbox(fan), index);
        assertTrue(wifi.isWifiEnabled());
    }

    static boolean sent(String action) {
        for (Intent intent : shadowOf(GlobalApp.instance).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                return true;
            }
        }
        return false;
    }

    void addFeature(String name) {
        FeatureInfo feature = new FeatureInfo();
        feature.name = name;
        shadowOf(context.getPackageManager()).addSystemAvailableFeature(feature);
    }

    /** The flashlight switch asks the float window's service for the torch, and only with a flash. */
    @Test
    public void flashlightSwitchAsksForTheTorchOnlyWithAFlash() {
        QuickFlags.flashlightOn = false;
        FanLayout fan = showFan();
        int index = new FanPreferences(context).getToolBoxApps().indexOf(ToolBoxItem.ToolBoxItemFlashLight.getKey());

        addFeature(PackageManager.FEATURE_CAMERA);
        tap(toolbox(fan), index);
        assertFalse(sent("message_flashlight_turn_on"));

        addFeature(PackageManager.FEATURE_CAMERA_FLASH);
        tap(toolbox(fan), index);
        assertTrue(sent("message_flashlight_turn_on"));
        assertTrue(QuickFlags.flashlightOn);

        tap(toolbox(fan), index);
        assertTrue(sent("message_flashlight_turn_off"));
        assertFalse(QuickFlags.flashlightOn);
    }

    /** Brightness steps from automatic to a manual 25 percent, set through the brightness screen. */
    @Test
    public void brightnessLeavesAutomaticForTheFirstManualStep() {
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        FanLayout fan = showFan();
        int index = new FanPreferences(context).getToolBoxApps().indexOf(ToolBoxItem.ToolBoxItemLuminosity.getKey());

        tap(toolbox(fan), index);

        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, Settings.System.getInt(context.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
        Intent started = shadowOf(GlobalApp.instance).getNextStartedActivity();
        assertEquals(63, started.getIntExtra("brightness value", 0));
    }

    static void touch(FanShapeView page, int action, float x, float y) {
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** A long press opens the fan for editing; dragging a tool onto another swaps them for good. */
    @Test
    public void dragReordersTheToolboxAndKeepsTheOrder() {
        FanLayout fan = showFan();
        FanShapeView page = toolbox(fan);
        List<String> before = new FanPreferences(context).getToolBoxApps();
        View from = page.getChildAt(1);
        View to = page.getChildAt(2);

        touch(page, MotionEvent.ACTION_DOWN, from.getLeft() + from.getWidth() / 2f, from.getTop() + from.getHeight() / 2f);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(page.isExpanded());
        touch(page, MotionEvent.ACTION_MOVE, to.getLeft() + to.getWidth() / 2f, to.getTop() + to.getHeight() / 2f);
        touch(page, MotionEvent.ACTION_UP, to.getLeft() + to.getWidth() / 2f, to.getTop() + to.getHeight() / 2f);

        List<String> after = new FanPreferences(context).getToolBoxApps();
        assertEquals(before.get(0), after.get(0));
        assertEquals(before.get(1), after.get(2));
        assertEquals(before.get(2), after.get(1));
    }

    /** In editing, a tool's delete mark takes it off the fan; the boost item keeps no mark. */
    @Test
    public void deleteMarkRemovesATool() {
        FanLayout fan = showFan();
        FanShapeView page = toolbox(fan);
        List<String> before = new FanPreferences(context).getToolBoxApps();
        View item = page.getChildAt(1);
        touch(page, MotionEvent.ACTION_DOWN, item.getLeft() + item.getWidth() / 2f, item.getTop() + item.getHeight() / 2f);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(page, MotionEvent.ACTION_UP, item.getLeft() + item.getWidth() / 2f, item.getTop() + item.getHeight() / 2f);
        assertFalse(((FanShapeItemView) page.getChildAt(0)).deleteIcon.isShown());

        View mark = ((FanShapeItemView) item).deleteIcon;
        float x = item.getLeft() + mark.getLeft() + mark.getWidth() / 2f;
        float y = item.getTop() + mark.getTop() + mark.getHeight() / 2f;
        touch(page, MotionEvent.ACTION_DOWN, x, y);
        touch(page, MotionEvent.ACTION_UP, x, y);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));

        List<String> after = new FanPreferences(context).getToolBoxApps();
        assertEquals(before.size() - 1, after.size());
        assertFalse(after.contains(before.get(1)));
        assertEquals(before.get(0), after.get(0));
    }

    void checkInPopup(String packageName) {
        ListView list = (ListView) FloatWindowManager.fanPopupAddView.findViewById(R.id.fan_add_list);
        for (int i = 0; i < FloatWindowManager.fanPopupAddView.items.size(); i++) {
            if (FloatWindowManager.fanPopupAddView.items.get(i).getPackageName().equals(packageName)) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError(packageName + " is not offered");
    }

    /** The + slot opens the app list; a checked app joins the favorites and stays there. */
    @Test
    public void addingAFavoriteKeepsIt() throws Exception {
        installLauncherApp("com.android.contacts");
        installLauncherApp("com.example.notes");
        FanLayout fan = showFan();
        assertEquals(2, favorites(fan).getChildCount());

        tap(favorites(fan), 1);
        assertNotNull(FloatWindowManager.fanPopupAddView);
        checkInPopup("com.example.notes");
        FloatWindowManager.fanPopupAddView.findViewById(R.id.btn_fan_confirm).performClick();
        shadowOf(getMainLooper()).idle();

        assertNull(FloatWindowManager.fanPopupAddView);
        assertEquals(3, favorites(fan).getChildCount());
        assertTrue(new FavorAppModel(context).getItems().contains("com.example.notes"));
        assertTrue(new FavorAppModel(context).getItems().contains("com.android.contacts"));
    }

    /** More than nine checked apps are refused: nothing is saved and the list stays open. */
    @Test
    public void popupRefusesMoreThanNineFavorites() throws Exception {
        for (int i = 0; i < 10; i++) {
            installLauncherApp("com.example.app" + i);
        }
        FanLayout fan = showFan();
        tap(favorites(fan), 0);
        for (int i = 0; i < 10; i++) {
            checkInPopup("com.example.app" + i);
        }

        FloatWindowManager.fanPopupAddView.findViewById(R.id.btn_fan_confirm).performClick();
        shadowOf(getMainLooper()).idle();

        assertNotNull(FloatWindowManager.fanPopupAddView);
        assertTrue(new FanPreferences(context).getFavorApps().isEmpty());
    }

    /** The first fan shows the tip; "don't show again" keeps later fans without it. */
    @Test
    public void operationTipShowsUntilTurnedOff() {
        showFan();
        assertNotNull(FloatWindowManager.operationTipDialog);

        FloatWindowManager.operationTipDialog.findViewById(R.id.tip_nexttime).performClick();
        FloatWindowManager.operationTipDialog.findViewById(R.id.no_btn).performClick();
        assertNull(FloatWindowManager.operationTipDialog);
        assertFalse(new FanPreferences(context).isNeedOperationTip());

        FloatWindowManager.removeFanLayout(context);
        showFan();
        assertNull(FloatWindowManager.operationTipDialog);
    }

    /** Going home closes the fan once its fade ends. */
    @Test
    public void homeKeyClosesTheFan() {
        showFan();

        context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertNull(FloatWindowManager.fanLayout);
    }

    static class Callback implements TriggerAreaDialog.TriggerAreaCallback {
        int changedTo;
        boolean dismissed;

        @Override
        public void onDismissed() {
            dismissed = true;
        }

        @Override
        public void onAreaChanged(int resId) {
            changedTo = resId;
        }
    }

    /** Trigger area: a chosen corner is saved with yes and reported by its name. */
    @Test
    public void triggerAreaIsSavedOnYes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Callback callback = new Callback();
        TriggerAreaDialog dialog = new TriggerAreaDialog(activity, callback);
        dialog.showOnActivity(activity);

        dialog.radioGroup.check(R.id.rb_torrifen_bottom_left);
        dialog.yesBtn.performClick();

        assertEquals(1, AppConfig.getTorriFenPosition());
        assertEquals(R.string.fan_setting_show_bottom_left, callback.changedTo);
        assertFalse(callback.dismissed);
    }

    /** Closing without yes keeps the saved corner and tells the host to restore it. */
    @Test
    public void triggerAreaIsNotSavedOnNo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Callback callback = new Callback();
        TriggerAreaDialog dialog = new TriggerAreaDialog(activity, callback);
        dialog.showOnActivity(activity);

        dialog.radioGroup.check(R.id.rb_torrifen_middle_left);
        dialog.noBtn.performClick();

        assertEquals(0, AppConfig.getTorriFenPosition());
        assertTrue(callback.dismissed);
        assertEquals(0, callback.changedTo);
    }
}
