package mt.cydalin.baselibrary.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import mt.cydalin.baselibrary.BaseApplication;
import mt.cydalin.baselibrary.utils.klog.KLog;

public class UIUtils {

    public static Context getContext() {
        return BaseApplication.getBaseInstance().getContext();
    }

    public static String getPackageName() {
        return getContext().getPackageName();
    }

    public static String getString(int id) {
        return getContext().getResources().getString(id);
    }

    public static String getString(int id, Object... formatArgs) {
        return getContext().getResources().getString(id, formatArgs);
    }

    public static int getColor(int id) {
        return ContextCompat.getColor(getContext(), id);
    }

    public static int dip2Px(int dip) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }

    public static int px2dip(int px) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (px / density + 0.5f);
    }

    /** Height of the system status bar in pixels, 0 when the system names none. */
    public static int getStatusbarheight() {
        android.content.res.Resources res = getContext().getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /**
     * A debuggable build counts as debug.
     */
    public static boolean isDebug() {
        return (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Whether the user-center menu shows even without a wsid, as stored in the settings.
     */
    public static boolean isIsShowUserCenterMenu() {
        return SaveUtils.getInstance(getContext()).getBoolean("is_show_user_center_menu", false);
    }

    /**
     * Opens the screen registered for the given action; an action no screen answers is logged.
     */
    public static void launchActivity(Context context, String action) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            KLog.e("UIUtils", "launchActivity: no screen for " + action);
        }
    }

    public static void showToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(int resId) {
        showToast(getString(resId));
    }

    public static android.app.Application getApplication() {
        return (android.app.Application) getContext().getApplicationContext();
    }

    public static String getVersionName() {
        try {
            return getContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Opens the store page of the app; false when no store answers.
     */
    public static boolean launchAppDetail(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("market://details?id=" + packageName));
        intent.setPackage("com.android.vending");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            KLog.e("UIUtils", "launchAppDetail: no store for " + packageName);
            return false;
        }
    }

    /**
     * Starts the installed app; false when it has no launch screen.
     */
    public static boolean launchApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) return false;
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    public static boolean launchWhatsApp(Context context) {
        return launchApp(context, FileUtils.getTransAppPackageName());
    }

    /**
     * The soft keyboard counts as shown when it covers more than a quarter of the window.
     */
    public static boolean isKeybordShow(android.app.Activity activity) {
        android.view.View root = activity.getWindow().getDecorView();
        android.graphics.Rect visible = new android.graphics.Rect();
        root.getWindowVisibleDisplayFrame(visible);
        int height = root.getHeight();
        return height > 0 && height - visible.bottom > height / 4;
    }

    /**
     * Remembered once a purchase went through, so later screens need not ask the store again.
     */
    public static void setIsPurchased(boolean isPurchased) {
        SaveUtils.getInstance(getContext()).putBoolean("is_purchased", isPurchased);
    }

    /**
     * The question-mark icon that closes a FAQ line, sized to the text.
     */
    public static mt.cydalin.baselibrary.widget.VerticalImageSpan getFAQImageDrawableSpan() {
        android.graphics.drawable.Drawable drawable = ContextCompat.getDrawable(getContext(), mt.cydalin.baselibrary.R.drawable.ic_wuts_faq);
        if (drawable == null) return null;
        int size = dip2Px(16);
        drawable.setBounds(0, 0, size, size);
        return new mt.cydalin.baselibrary.widget.VerticalImageSpan(drawable);
    }

    /**
     * The string followed by the FAQ icon; a tap on the icon goes to the listener.
     */
    public static CharSequence getFaqTxtSpan(int resId, mt.cydalin.baselibrary.widget.VerticalImageSpan icon,
                                             android.view.View.OnClickListener listener) {
        android.text.SpannableString text = new android.text.SpannableString(getString(resId) + "  ");
        if (icon == null) return text;
        int start = text.length() - 1;
        text.setSpan(icon, start, text.length(), android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new android.text.style.ClickableSpan() {
            @Override
            public void onClick(android.view.View widget) {
                listener.onClick(widget);
            }
        }, start, text.length(), android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    /**
     * Shows the app's rating request at the end of a transfer; back learns whether the user
     * went on to rate. The screen that offers the request sets it and clears it when it goes.
     */
    public interface RateDialogShow {
        void showDialog(android.app.Activity activity, RequestCallBack<Boolean> back);
    }

    private static RateDialogShow rateDialogShow;

    public static void setRateDialogShow(RateDialogShow show) {
        rateDialogShow = show;
    }

    public static RateDialogShow getRateDialogShow() {
        return rateDialogShow;
    }
}
