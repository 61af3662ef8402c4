package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Boots the app as a user starts it, with Robolectric as the host: the application that the
 * manifest names, the launcher activity, the first-run steps, and what each screen shows.
 * Run it with: mvn -q test -Pstart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        System.out.println("application: " + app.getClass().getName());
        // the phone's shared storage, whose access the recovery tabs check
        ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getPath());

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
        launch.setClassName(app, launcher.activityInfo.name);

        Activity activity = open(launch);
        Dialog handled = null;
        boolean backPressed = false;
        for (int step = 0; step < 8 && activity != null; step++) {
            idle(1500);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog != handled && dialog.isShowing()) {
                handled = dialog;
                show("dialog on " + activity.getClass().getSimpleName(), dialog.getWindow().getDecorView());
                // the user agrees to the privacy terms, and turns down the VIP offer
                Button button = findButton(dialog.getWindow().getDecorView(), "Agree");
                if (button == null && backPressed) {
                    button = dialog.findViewById(android.R.id.button2);
                }
                if (button != null) {
                    System.out.println("-> click \"" + button.getText() + "\"");
                    button.performClick();
                    idle(1500);
                }
            }
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null && !backPressed && activity.getIntent().hasExtra("toClass")) {
                // the VIP offer, opened on the way to another screen: the user leaves it with back
                System.out.println("-> press back on " + activity.getClass().getSimpleName());
                activity.onBackPressed();
                backPressed = true;
                continue;
            }
            if (next == null) {
                break;
            }
            activity = open(next);
        }
    }

    private static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle(100);
        show(cls.getName(), activity.getWindow().getDecorView());
        return activity;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void show(String title, View root) {
        System.out.println("=== " + title);
        print(root);
        savePng(title, root);
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  [" + idName(view) + "] " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }

    private static String idName(View view) {
        try {
            return view.getId() <= 0 ? "-" : view.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return Integer.toHexString(view.getId());
        }
    }

    private static Button findButton(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Button found = findButton(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Draws the screen with Robolectric's native graphics; skipped where they can't draw it. */
    private static void savePng(String title, View root) {
        try {
            int width = root.getWidth() > 0 ? root.getWidth() : 1080;
            int height = root.getHeight() > 0 ? root.getHeight() : 1920;
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File("target", "screen-" + title.replaceAll("[^A-Za-z0-9.]+", "_") + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  (saved " + file + ")");
        } catch (Throwable e) {
            System.out.println("  (no picture: " + e + ")");
        }
    }
}
