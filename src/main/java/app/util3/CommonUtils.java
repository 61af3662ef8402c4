package app.util3;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.SpannableString;
import android.text.format.Formatter;

/**
 * Opens pages in the app's web view screen, found by class name so callers need not depend on
 * the transfer module.
 */
public class CommonUtils {

    public static Intent createWebViewIntent(Context context, String url, String title) throws ClassNotFoundException {
        Intent intent = new Intent(context, Class.forName("com.cydalin.transmore.ui.CommonWebViewActivity"));
        intent.putExtra("xwalkview_url", url);
        intent.putExtra("xwalkview_title", title);
        return intent;
    }

    /**
     * The installed version's name, such as "5.1.5.637"; empty when the package cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * A byte count in the phone's own units, for example "1.5 MB".
     */
    public static SpannableString formatFileSize(Context context, long size) {
        return new SpannableString(Formatter.formatFileSize(context, size));
    }
}
