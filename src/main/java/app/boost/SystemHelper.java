/*
 * Device and launcher helpers: they add a home-screen shortcut by broadcast, check for one through
 * the home app's favorites provider, and wrap vibration and camera checks. hasShortcut builds its
 * content authority from getHomePackageName. getHomePackageName resolves the default home activity
 * and returns an empty string when nothing resolves or when the "android" package answers, which
 * is what happens while the system chooser handles the intent.
 */
package app.boost;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;

import com.cydalin.mobilego.R;

public class SystemHelper {


    /**
     * The shortcut opens the ShortCutCleanActivity class under this package's name in a new task
     * that is left out of recents. "duplicate" set to false asks the launcher not to add a second
     * copy. Only the activity's package name is used.
     */
    public static void createShortcut(Context context, String shortCutName, Activity shouldStartActivity) {
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");

        Intent intent = new Intent();
        intent.setComponent(new ComponentName(shouldStartActivity.getPackageName(), shouldStartActivity.getPackageName() + ".floatwindow.ShortCutCleanActivity"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortCutName);
        shortcut.putExtra("duplicate",false);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
        Intent.ShortcutIconResource iconRes  =  Intent.ShortcutIconResource.fromContext(
                context, R.drawable.icon_shortcut);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes );

        context.sendBroadcast(shortcut);
    }

    public static void cancelVibration(Context context) {
        Vibrator vib ;
        vib = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
        vib.cancel();
    }

    public static int getSdkVersion(){
        return Build.VERSION.SDK_INT;
    }

    public static String getHomePackageName(Context context) {
        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(homeIntent, 0);
        if (resolveInfo == null || resolveInfo.activityInfo == null) {
            return "";
        }
        String packageName = "android".equals(resolveInfo.activityInfo.packageName) ? "" : resolveInfo.activityInfo
                .packageName;
        return packageName;
    }

    /**
     * A repeat of -1 gives a single 300 ms pulse. Any other value plays the pattern, which begins
     * with a 100 ms pause, and loops from that index, so it must be 0 to 3; for example, 0 repeats
     * the whole pattern until cancelVibration.
     */
    public static void vibratePattern(Context context, int repeat){
        Vibrator vib;
        vib = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
        if(repeat == -1) {
            vib.vibrate(300);
        }else {
            long[] pattern = {100, 400, 100, 400};
            ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(pattern, repeat);
        }
    }

    public static boolean hasShortcut(Context context, String name) {
        String packageName = getHomePackageName(context);
        String TAG = "packageName:" + packageName;
        String authority;
        // A home package other than the stock launcher gets "<package>.settings" as its authority.
        // An empty name or the stock launcher falls back by SDK level to
        // "com.android.launcher.settings" or "com.android.launcher2.settings".
        if(packageName != null && !packageName.equals("") && !packageName.equals("com.android.launcher")) {
            authority = packageName + ".settings";
        }else{
            if(SystemHelper.getSdkVersion() < 8) {
                authority = "com.android.launcher" + ".settings";
            }else {
                authority = "com.android.launcher2" + ".settings";
            }
        }
        String CONTENT_URI_STRING = "content://" + authority + "/favorites?notify=true";
        String TAG2 = "uri:" + CONTENT_URI_STRING;

        try {
            ContentResolver cr = context.getContentResolver();
            String[] projection = new String[]{"title", "iconResource", "intent"};
            Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);
            // Rows must match the title exactly; the first row whose intent text contains this
            // app's package name counts as a match.
            Cursor c = cr.query(CONTENT_URI, projection,
                    "title=?", new String[]{name}, null);
            try {
                // An exception from the query or from reading rows, for example for an unknown
                // authority, is caught below, and the result is false.
                if (c.moveToFirst()) {
                    do {
                        String intent = c.getString(c.getColumnIndex("intent"));
                        Boolean e = intent.contains(context.getPackageName());
                        if (e) {
                            return true;
                        }
                    } while (c.moveToNext());
                }
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * 检测Camera是否被占用
     */
    public static boolean isCameraInUse() {
        // Opening the camera is the probe: a RuntimeException from open counts as in use, and a
        // successful open is released at once in finally. Camera.open returns null when there is
        // no back-facing camera, and that reads as not in use.
        Camera c = null;
        try {
            c = Camera.open();
        } catch (RuntimeException e) {
            return true;
        } finally {
            if (c != null) {
                c.release();
            }
        }
        return false;
    }

    /**
     * 检测系统是否有camera功能。
     *
     * @return true,有Camera功能；false，没有。
     */
    public static boolean hasCamera(Context context) {
        if (context.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA)) {
            return true;
        }
        return false;
    }

    /**
     * 检测系统是否有闪光灯
     */
    public static boolean hasFlashCamera(Context context) {
        boolean result = false;

        // Compares each available feature's name with FEATURE_CAMERA_FLASH and returns on the
        // first match; an empty array leaves the result false.
        FeatureInfo[] features = context.getPackageManager()
                .getSystemAvailableFeatures();
        for (FeatureInfo info : features) {
            if (PackageManager.FEATURE_CAMERA_FLASH.equals(info.name)) {
                return true;
            }
        }

        return result;
    }
}
