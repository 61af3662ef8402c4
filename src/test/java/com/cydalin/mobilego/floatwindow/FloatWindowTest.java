package com.cydalin.mobilego.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Size;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.cydalin.mobilego.GlobalApp;
import com.cydalin.mobilego.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCameraManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.boost.AppConfig;
import app.boost.FlashlightController;
import app.boost.task.ProcessKiller;
import app.clean.AppManager;
import app.clean.MemoryCleaner;
import app.clean.model.AppDetail;
import app.data.AppCleaner;
import app.floatwindow.AppGridFragment;
import app.floatwindow.FloatWindowManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApp.class)
public class FloatWindowTest {

    Context context;
    ServiceController<FloatWindowService> service;

    @Before
    public void setUp() {
        // the window helpers and singletons keep what the first test gave them
        FloatWindowManager.windowManager = null;
        FloatWindowManager.defaultWindow = null;
        FloatWindowManager.platformWindow = null;
        FloatWindowManager.toastWindow = null;
        FloatWindowManager.torriFenTouchLeft = null;
        FloatWindowManager.torriFenTouchRight = null;
        FloatWindowManager.torriFenTouchBottom = null;
        FloatWindowService.timer = null;
        FloatWindowService.instance = null;
        AppCleaner.instance = null;
        AppManager.instance = null;
        MemoryCleaner.instance = null;
        GameBoostDialogActivity.boostAppList = null;
        GlobalApp.setDeviceList(null);
        context = ApplicationProvider.getApplicationContext();
    }

    @After
    public void tearDown() throws InterruptedException {
        if (service != null) {
            service.destroy();
            idle();
        }
    }

    static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(20);
    }

    List<View> windows() {
        ShadowWindowManagerImpl wm = Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE));
        return wm.getViews();
    }

    boolean showsBubble() {
        for (View view : windows()) {
            if (view instanceof FloatWindowDefault) {
                return true;
            }
        }
        return false;
    }

    void topApp(String packageName) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(packageName, packageName + ".Main");
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(task));
    }

    /**
     * Float window: with the window on in the settings, the service polls the top app after the
     * user unlocks and shows the bubble through the window manager; stopping the service takes
     * it away.
     */
    @Test
    public void serviceShowsTheBubbleAfterUnlockAndRemovesItWhenStopped() throws Exception {
        AppConfig.setFloatingWindowEnable(true);
        AppConfig.setLockAcceleratorEnable(false);
        topApp("com.example.mail");
        service = Robolectric.buildService(FloatWindowService.class).create();
        service.get().loaderThread.join();
        context.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        for (int i = 0; i < 100 && !showsBubble(); i++) {
            idle();
        }
        assertTrue(showsBubble());
        assertTrue(FloatWindowManager.hasDefaultWindow());

        service.destroy();
        service = null;
        idle();
        assertFalse(showsBubble());
        assertNull(FloatWindowService.timer);
    }

    /**
     * Settings turn the window on through the manager: the service starts and the bubble shows
     * once, however often it is asked.
     */
    @Test
    public void createFloatWindowStartsTheServiceAndAddsOneBubble() {
        FloatWindowManager.createFloatWindow(context);
        FloatWindowManager.createFloatWindow(context);
        Intent started = shadowOf((Application) context).getNextStartedService();
        assertEquals(FloatWindowService.class.getName(), started.getComponent().getClassName());
        int bubbles = 0;
        for (View view : windows()) {
            if (view instanceof FloatWindowDefault) {
                bubbles++;
            }
        }
        assertEquals(1, bubbles);
    }

    /**
     * Flashlight: the quick tools' broadcasts switch the torch of the back camera on, through the
     * service's controller, and off again.
     */
    @Test
    public void flashlightBroadcastsSwitchTheTorch() throws Exception {
        CameraCharacteristics camera = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadowCamera = Shadow.extract(camera);
        shadowCamera.set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowCamera.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadowCamera.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder
                .newBuilder().addOutputSize(ImageFormat.PRIVATE, new Size(320, 240)).build());
        ShadowCameraManager cameras = Shadow.extract(context.getSystemService(Context.CAMERA_SERVICE));
        cameras.addCamera("0", camera);

        service = Robolectric.buildService(FloatWindowService.class).create();
        service.get().loaderThread.join();
        context.sendBroadcast(new Intent("message_flashlight_turn_on"));
        idle();
        FlashlightController torch = service.get().flashlightController;
        for (int i = 0; i < 100 && torch.mFlashlightRequest == null; i++) {
            idle();
        }
        assertTrue(torch.mFlashlightEnabled);
        assertNotNull(torch.mFlashlightRequest);

        context.sendBroadcast(new Intent("message_flashlight_turn_off"));
        for (int i = 0; i < 100 && torch.mCameraDevice != null; i++) {
            idle();
        }
        assertFalse(torch.mFlashlightEnabled);
        assertNull(torch.mCameraDevice);
    }

    /**
     * Dropping the bubble: the platform is the drop target in the lower 45% of the screen only,
     * and it is shown once.
     */
    @Test
    public void bubbleIsOverThePlatformOnlyLowOnTheScreen() {
        FloatWindowManager.showDefaultWindow(context);
        FloatWindowManager.showPlatformWindow(context, null);
        FloatWindowManager.showPlatformWindow(context, null);
        int platforms = 0;
        for (View view : windows()) {
            if (view instanceof FloatWindowPlatform) {
                platforms++;
            }
        }
        assertEquals(1, platforms);
        WindowManager.LayoutParams params = FloatWindowManager.smallWindowParams;
        // dragged to the middle of the screen's width; docked at the right edge it is off it
        params.x = FloatWindowManager.KScreenWidth / 2;
        params.y = FloatWindowManager.KScreenHeight - 10;
        assertTrue(FloatWindowManager.isSmallWindowAtBottom(context));
        params.y = FloatWindowManager.KScreenHeight / 3;
        assertFalse(FloatWindowManager.isSmallWindowAtBottom(context));
        params.y = FloatWindowManager.KScreenHeight - 10;
        params.x = FloatWindowManager.KScreenWidth;
        assertFalse(FloatWindowManager.isSmallWindowAtBottom(context));

        FloatWindowManager.removeDefaultWindowAndPlatform(context);
        assertTrue(windows().isEmpty());
    }

    /**
     * Boost by drop: the bubble dragged down shows the platform; let go over it, it boosts, the
     * platform goes, the result toast shows, and after the toast the bubble is back at an edge
     * and takes touches again.
     */
    @Test
    public void bubbleDroppedOnThePlatformBoostsAndComesBack() throws Exception {
        FloatWindowManager.showDefaultWindow(context);
        FloatWindowDefault bubble = FloatWindowManager.defaultWindow;
        idle();
        float x = FloatWindowManager.KScreenWidth / 2f;
        float low = FloatWindowManager.KScreenHeight - 5;
        long t = SystemClock.uptimeMillis();
        bubble.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, FloatWindowManager.KScreenWidth - 5, 100, 0));
        bubble.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, low, 0));
        assertTrue(FloatWindowManager.hasPlatformWindow());
        idle();
        bubble.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, low, 0));
        // Robolectric lays every window out from the top of the screen, so the drag stopped at
        // the platform's place there; on a device the platform sits at the bottom
        FloatWindowManager.smallWindowParams.y = (int) low - 40;
        assertTrue(FloatWindowManager.isSmallWindowAtBottom(context));
        bubble.onTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, low, 0));
        assertFalse(bubble.touchEnable);

        // the bubble takes touches again once the result toast has been shown and is gone
        for (int i = 0; i < 100 && !bubble.touchEnable; i++) {
            idle();
        }
        assertTrue(bubble.touchEnable);
        assertNull(FloatWindowManager.toastWindow);
        assertFalse(FloatWindowManager.hasPlatformWindow());
        int edge = FloatWindowManager.smallWindowParams.x;
        assertTrue(edge == 0 || edge == FloatWindowManager.KScreenWidth);
    }

    /**
     * Shortcut clean: the shortcut's screen runs a memory clean of the running apps, then counts
     * the percent down and back up to the stored value and closes.
     */
    @Test
    public void shortcutCleanKillsRunningAppsAndCloses() throws Exception {
        // the killer is a singleton that keeps the first test's memory monitor
        Field killer = ProcessKiller.class.getDeclaredField("processList");
        killer.setAccessible(true);
        killer.set(null, null);
        AppConfig.setProcessPropo("3");
        install("com.example.game");
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.pid = 101;
        process.processName = "com.example.game";
        process.pkgList = new String[] { "com.example.game" };
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<ActivityManager.RunningAppProcessInfo>();
        processes.add(process);
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(processes);

        Intent intent = new Intent(context, ShortCutCleanActivity.class);
        intent.setSourceBounds(new Rect(40, 400, 140, 500));
        ShortCutCleanActivity activity = Robolectric.buildActivity(ShortCutCleanActivity.class, intent).setup().get();
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            idle();
        }
        assertEquals("com.example.game", ProcessKiller.getInstance().getProcessList().get(0).getPackageName());
        assertTrue(activity.isFinishing());
        assertEquals("3.0", activity.percentText.getText().toString());
    }

    /**
     * Shortcut clean from a launcher that gives no icon bounds: the screen opens at the right
     * edge, shows the stored percent and closes after the clean.
     */
    @Test
    public void shortcutCleanOpensWhenTheLauncherGivesNoIconBounds() throws Exception {
        AppConfig.setProcessPropo("2");
        Intent intent = new Intent(context, ShortCutCleanActivity.class);
        ShortCutCleanActivity activity = Robolectric.buildActivity(ShortCutCleanActivity.class, intent).setup().get();
        assertEquals("2.0", activity.percentText.getText().toString());
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            idle();
        }
        assertTrue(activity.isFinishing());
    }

    /**
     * Game boost dialog: it pages the apps of the boost list into grids; the delete mark of a
     * long-pressed app takes it off the list into the folder list, and the dialog shows its empty
     * state.
     */
    @Test
    public void gameBoostDialogListsTheBoostListAndTakesAnAppOff() throws Exception {
        install("com.example.game");
        AppDetail game = new AppDetail();
        game.packageName = "com.example.game";
        game.appName = "Game";
        AppCleaner.getInstance(context).addApp(game, AppCleaner.LIST_TYPE);

        GameBoostDialogActivity activity = Robolectric.buildActivity(GameBoostDialogActivity.class).setup().get();
        for (int i = 0; i < 50 && (activity.fragments.isEmpty() || activity.fragments.get(0).adapter == null); i++) {
            idle();
        }
        assertEquals(1, activity.pagerAdapter.getCount());
        AppGridFragment page = activity.fragments.get(0);
        assertEquals(1, page.adapter.getCount());
        View item = page.adapter.getView(0, null, page.gridView);
        assertEquals("Game", ((TextView) item.findViewById(R.id.grid_item_label)).getText().toString());

        item.performLongClick();
        item.findViewById(R.id.delete_game_icon).performClick();
        assertFalse(AppCleaner.getInstance(context).isInList("com.example.game", AppCleaner.LIST_TYPE));
        assertTrue(AppCleaner.getInstance(context).isInList("com.example.game", AppCleaner.FOLDER_TYPE));
        assertTrue(GameBoostDialogActivity.boostAppList.isEmpty());
        assertEquals(View.VISIBLE, activity.emptyLayout.getVisibility());
    }

    /**
     * The float toast layout is made on the context it is given, like the package's other
     * windows.
     */
    @Test
    public void toastLayoutIsMadeOnItsContext() {
        FloatWindowToastDr toast = new FloatWindowToastDr(context);
        assertEquals(context, toast.getContext());
    }

    void install(String packageName) {
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = "Game";
        info.applicationInfo.sourceDir = new java.io.File(context.getCacheDir(), packageName + ".apk").getPath();
        shadowOf(context.getPackageManager()).installPackage(info);
    }
}
