/*
 * Static helpers for sizes and messages: converting dp to pixels, formatting byte counts as text
 * or as a span whose number is colored, reading the free space of external storage, and showing a
 * one-button alert.
 */
package app.ui.toolbar;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Environment;
import android.os.StatFs;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.cydalin.common.module.app.AppModuleApplication;
import com.cydalin.transmore.R;

import java.io.File;
import java.text.DecimalFormat;


public class StorageUtils {

    /**
     * dp转px
     */
    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28 px.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 格式化大小并设置颜色
     */
    public static SpannableString formatSizeSpan(long size) {
        String text;
        String showSize = "KB";
        if (size > 0) {
            String[] units = {"B", showSize, "MB", "G", "T"};
            // digitGroups is the floor of the base-1024 logarithm of size and picks the unit: 1536
            // gives about 1.06, so group 1, and 1536 / 1024 = 1.5 is shown as 1.5 KB.
            int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
            text = new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups))
                    + " " + units[digitGroups];
            showSize = units[digitGroups];
        } else {
            text = "0 " + showSize;
        }

        SpannableString span = new SpannableString(text);
        // The color runs from the start of the text up to the unit, covering the number and the
        // space: in 1.5 KB that is the first four characters, and in 0 KB the first two.
        int start = text.indexOf(showSize);
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(AppModuleApplication.currentApp, R.color.common_blue_md70)), 0, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * 获取设备有效存储空间
     */
    public static long getAvailableStorage() {
        File file = Environment.getExternalStorageDirectory();
        StatFs statFs = new StatFs(file.getPath());
        // Both values are widened to long before the multiplication, so the product does not
        // overflow int on large volumes.
        long blockSize = statFs.getBlockSize();
        long availableBlocks = statFs.getAvailableBlocks();
        return blockSize * availableBlocks;
    }

    /**
     * 格式化存储大小
     */
    public static String formatSize(long size) {
        String text;
        if (size > 0) {
            String[] units = {"B", "KB", "MB", "G", "T"};
            // The pattern #,##0.# groups thousands and keeps at most one decimal: 1023 stays in
            // group 0 and prints as 1,023 B.
            int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
            text = new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups))
                    + " " + units[digitGroups];
        } else {
            text = "0 KB";
        }
        return text;
    }

    /**
     * 显示带标题的提示弹窗
     */
    public static void showMessageDialog(Context context, String title, String message) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Do nothing
            }
        });
        // The button color is set in onShow because the dialog's buttons are created only when it
        // is shown.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                button.setTextColor(Color.rgb(51, 103, 214));
            }
        });
        dialog.show();
    }

}
