package mt.cydalin.baselibrary.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.ImageView;

import mt.cydalin.baselibrary.R;
import mt.cydalin.baselibrary.utils.RequestCallBack;

/**
 * The library's message dialogs: one on screen at a time, closed through dismissCustomDialog.
 * A confirm answers success(true), a cancel answers onError with code -1.
 */
public class ViewDialogUtils {

    /** Code of the answer when the user turned the dialog down. */
    public static final int CODE_CANCEL = -1;

    public interface CommonDialogButtonClickCallback<T> {
        void onCancelButtonClicked(T dialog);

        void onNextButtonClicked(T dialog);
    }

    private static final ViewDialogUtils instance = new ViewDialogUtils();

    private Dialog customDialog;

    public static ViewDialogUtils getInstance() {
        return instance;
    }

    public void dismissCustomDialog() {
        if (customDialog != null && customDialog.isShowing()) {
            customDialog.dismiss();
        }
        customDialog = null;
    }

    private void show(Activity activity, AlertDialog.Builder builder) {
        dismissCustomDialog();
        if (activity == null || activity.isFinishing()) return;
        customDialog = builder.create();
        customDialog.show();
    }

    private AlertDialog.Builder builder(Activity activity, boolean cancelable, String title, String content) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setCancelable(cancelable);
        if (!TextUtils.isEmpty(title)) builder.setTitle(title);
        if (!TextUtils.isEmpty(content)) builder.setMessage(content);
        return builder;
    }

    /**
     * A question with a confirm button and a cancel button.
     */
    public void showCommonDialog(boolean cancelable, String okText, String title, String content,
                                 Activity activity, RequestCallBack<Boolean> callback) {
        AlertDialog.Builder builder = builder(activity, cancelable, title, content)
                .setPositiveButton(okText, (dialog, which) -> callback.success(true))
                .setNegativeButton(R.string.cancel, (dialog, which) -> callback.onError("cancel", CODE_CANCEL));
        show(activity, builder);
    }

    public void showCommonDialog(Activity activity, String content, String nextText,
                                 CommonDialogButtonClickCallback<DialogInterface> callback) {
        AlertDialog.Builder builder = builder(activity, true, null, content)
                .setPositiveButton(nextText, (dialog, which) -> callback.onNextButtonClicked(dialog))
                .setNegativeButton(R.string.cancel, (dialog, which) -> callback.onCancelButtonClicked(dialog));
        show(activity, builder);
    }

    /**
     * The connection to the phone failed: a note with one button that confirms.
     */
    public void showConnectFailedDialog(boolean cancelable, String okText, String title, String content,
                                        Activity activity, RequestCallBack<Boolean> callback) {
        AlertDialog.Builder builder = builder(activity, cancelable, title, content)
                .setPositiveButton(okText, (dialog, which) -> callback.success(true))
                .setOnCancelListener(dialog -> callback.onError("cancel", CODE_CANCEL));
        show(activity, builder);
    }

    /**
     * A note with a picture and two choices: rightText answers success(true), leftText (when
     * given) success(false). The key page's failure note takes "try again" on the right and
     * "generate the key" on the left; its one-button note passes no left text.
     */
    public void showImageDialog(String leftText, String rightText, String title, String content, int imageRes,
                                Activity activity, RequestCallBack<Boolean> callback, boolean cancelable) {
        ImageView image = new ImageView(activity);
        image.setAdjustViewBounds(true);
        image.setImageResource(imageRes);
        AlertDialog.Builder builder = builder(activity, cancelable, title, content)
                .setView(image)
                .setPositiveButton(rightText, (dialog, which) -> callback.success(true));
        if (!TextUtils.isEmpty(leftText)) {
            builder.setNegativeButton(leftText, (dialog, which) -> callback.success(false));
        }
        show(activity, builder);
    }

    /**
     * Offers to buy on the website instead of in the app; confirming answers 0, the guide to the
     * website's purchase page.
     */
    public void showWebsiteBuyGuide(Activity activity, RequestCallBack<Integer> callback) {
        AlertDialog.Builder builder = builder(activity, true, activity.getString(R.string.website_buy_title),
                activity.getString(R.string.website_buy_content))
                .setPositiveButton(R.string.website_buy_open, (dialog, which) -> callback.success(0))
                .setNegativeButton(R.string.cancel, (dialog, which) -> callback.onError("cancel", CODE_CANCEL));
        show(activity, builder);
    }
}
