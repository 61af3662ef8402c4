/*
 * Shows the app's modal dialogs and carries out the action each button picks. Each thread gets its
 * own manager from getInstance. Dialogs built through showCustomDialog live in that manager's
 * loadingDialog, and every button handler ends with dismissLoadingDialog to close it. Bottom
 * sheets go in the static currentDialog instead, which all managers share and which
 * dismissCurrentDialog closes. Some confirmations report back through a LoadCallback or by posting
 * the "refresh_link_list" string on the EventBus; release closes both kinds of dialog and drops
 * the thread's manager.
 */
package app.ui.dialog4;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cydalin.transmore.R;
import com.cydalin.transmore.data.TaskDBInfo;

import app.AppContext;
import app.account.AccountManager2;
import app.callback.LoadCallback;
import app.net.api.ActivityUtils;
import app.ui.decoration.LoadingDialog;
import app.util.FileUtils2;
import app.util.SpHelper;
import app.util3.ToastUtils;
import app.common.log.Logger;
import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;

/**
 * 对话框管理类
 * 实现功能：显示底部弹窗、重命名对话框、提示文本对话框、清空缓存对话框、移动网络对话框等
 */

public class DialogManager {
    /**
     * One manager per thread, created lazily by getInstance and removed by release.
     */
    public static final ThreadLocal<DialogManager> threadInstance = new ThreadLocal<>();
    /**
     * The dialog opened by showCustomDialog; it is null when none is open, because
     * dismissLoadingDialog clears it.
     */
    public LoadingDialog loadingDialog;
    /**
     * Only showBottomDialog sets this and release clears it; dismissCurrentDialog is the only
     * method that closes it.
     */
    public static Dialog currentDialog;

    /** Forgets this thread's manager, so a closed screen's dialogs are not kept. */
    public void release() {
        // currentDialog is static, so closing and clearing it here also affects managers held by
        // other threads.
        dismissCurrentDialog();
        currentDialog = null;
        dismissLoadingDialog();
        threadInstance.remove();
    }

    public static DialogManager getInstance() {
        if (threadInstance.get() == null) {
            synchronized (DialogManager.class) {
                // After release, the next call on this thread builds a fresh manager with no open
                // dialog.
                if (threadInstance.get() == null) {
                    threadInstance.set(new DialogManager());
                }
            }
        }
        return threadInstance.get();
    }

    // 清除缓存确认处理
    private void onClearCacheConfirmed(Activity activity, View view) {
        // 清空数据库与缓存
        try {
            // A failure clearing the task records is printed and ignored, so the cache directory
            // is still deleted and the dialog still closes.
            AppContext.getDb().deleteAll(TaskDBInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The success toast appears only when the directory delete returns true; the dialog closes
        // either way.
        if (FileUtils2.deleteDirectory(FileUtils2.getTransmoreDir(AppContext.context, 0L))) {
            ToastUtils.show(activity.getResources().getString(R.string.clear_success));
        }
        dismissLoadingDialog();
    }

    // 清除缓存取消处理
    private void onClearCacheCancelled(View view) {
        dismissLoadingDialog();
    }

    // 提示文本确认按钮点击处理
    private void onTextConfirmClick(LoadCallback<Boolean> callback, View view) {
        callback.onSuccess(true);
        dismissLoadingDialog();
    }

    // 提示文本取消按钮点击处理
    private void onTextCancelClick(View view) {
        dismissLoadingDialog();
    }

    // 移动网络确认按钮点击处理
    private void onMobileConfirmClick(CheckBox checkBox, Activity activity, LoadCallback<Boolean> callback, View view) {
        // A ticked box stores false, so later showMobileNetworkDialog calls skip the dialog and
        // answer true at once.
        if (checkBox.isChecked()) {
            SpHelper.getInstance(activity).putBoolean("show_mobile_dialog", false);
        }
        callback.onSuccess(true);
        dismissLoadingDialog();
    }

    // 移动网络取消按钮点击处理
    private void onMobileCancelClick(LoadCallback<Boolean> callback, View view) {
        callback.onSuccess(false);
        dismissLoadingDialog();
    }

    private void onRenameConfirmClick(Activity activity, EditText editText, String link, View view) {
        // Hides the keyboard before the dialog goes away.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        // A blank or whitespace-only name sends nothing but still closes the dialog; otherwise the
        // trimmed name is sent for this link.
        if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
            AccountManager2.getInstance(activity).updateLink(editText.getText().toString().trim(), link, (baseBean, code) -> {
                Logger.d("POSTDEBUG", "showRenameDialog--onResponse: " + code + "--linkId:" + link);
                // Only code 200 counts as success: the activity is refreshed and the refresh event
                // is posted so link lists reload. Any other code shows the network error toast.
                if (code == 200) {
                    ActivityUtils.refreshActivity(activity);
                    EventBus.getDefault().post("refresh_link_list");
                } else {
                    ToastUtils.show(AppContext.context.getString(R.string.internet_error));
                }
            });
        }
        dismissLoadingDialog();
    }

    private void onRenameCancelClick(Activity activity, View view) {
        InputMethodManager imm1 = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm1.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        dismissLoadingDialog();
    }

    // 显示重命名对话框
    public void showRenameDialog(String link, Activity activity) {
        View dialogView = View.inflate(activity, R.layout.dialog_edit_common, null);
        // Shown through showCustomDialog, so both buttons close it with dismissLoadingDialog.
        showCustomDialog(dialogView, activity, true);
        EditText editText = dialogView.findViewById(R.id.edt_content);
        TextView cancel = dialogView.findViewById(R.id.tv_cancel);
        TextView confirm = dialogView.findViewById(R.id.tv_save);
        confirm.setOnClickListener(view -> onRenameConfirmClick(activity, editText, link, view));
        cancel.setOnClickListener(view -> onRenameCancelClick(activity, view));
    }

    //关闭弹窗
    public void dismissCurrentDialog() {
        // Cancels only a dialog that is showing and leaves the field set; release is what clears
        // it.
        if (currentDialog != null && currentDialog.isShowing())
            currentDialog.cancel();
    }

    // 关闭加载对话框
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Clearing the reference lets showCustomDialog build a new dialog and makes a second
            // dismiss do nothing.
            loadingDialog = null;
        }
    }

    // 动态跳转界面
    public void startActivityWithExtras(Context context, Class<? extends Activity> activityClass, Object... keyValuePairs) {
        Intent intent = new Intent(context, activityClass);
        // Arguments must alternate a String key and a Serializable value. An odd count fails when
        // reading the missing value, and a wrong type throws ClassCastException; null means no
        // extras.
        if (keyValuePairs != null) {
            for (int i = 0; i < keyValuePairs.length; i += 2) {
                String key = (String) keyValuePairs[i];
                Serializable value = (Serializable) keyValuePairs[i + 1];
                intent.putExtra(key, value);
            }
        }
        context.startActivity(intent);
    }

    // 展现底部对话框
    public View showBottomDialog(Activity activity, int layout) {
        // Each call stores a new dialog in the static field, so dismissCurrentDialog reaches only
        // the latest one.
        currentDialog = new Dialog(activity, R.style.BottomDialog);
        View contentView = LayoutInflater.from(activity).inflate(layout, null);
        currentDialog.setContentView(contentView);
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        // The content spans the full screen width in pixels and the window sits at the bottom; a
        // touch outside cancels it.
        params.width = activity.getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(params);
        currentDialog.getWindow().setGravity(Gravity.BOTTOM);
        currentDialog.setCanceledOnTouchOutside(true);
        currentDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        currentDialog.show();
        // Callers find and wire controls in the returned view and close it with
        // dismissCurrentDialog.
        return contentView;
    }

    // 显示清空缓存对话框
    public void showClearCacheDialog(Activity activity, String task_id) {
        View clear_cache_dialog = View.inflate(activity, R.layout.dialog_clear_cache, null);
        showCustomDialog(clear_cache_dialog, activity, true);
        TextView btnYes = clear_cache_dialog.findViewById(R.id.tv_yes);
        TextView btnNo = clear_cache_dialog.findViewById(R.id.tv_cancel);
        TextView tvTitle = clear_cache_dialog.findViewById(R.id.tv_clear_tips);
        tvTitle.setText(AppContext.context.getString(R.string.clear_cache_desc));

        // Confirm clears the task records and the cache directory; cancel only closes the dialog.
        btnYes.setOnClickListener(v -> onClearCacheConfirmed(activity, v));

        btnNo.setOnClickListener(v -> onClearCacheCancelled(v));
    }

    // 显示提示文本对话框(提示需要标题等文案的对话框）
    public void showTextDialog(Activity activity, String title, String description, String cancelTxt, String saveTxt, LoadCallback<Boolean> callback) {
        View txtView = View.inflate(activity, R.layout.dialog_text_common, null);
        showCustomDialog(txtView, activity, true);
        TextView tvEditTitle = txtView.findViewById(R.id.tv_edit_title);
        TextView tvDesc = txtView.findViewById(R.id.tv_desc);
        TextView tvCancel = txtView.findViewById(R.id.tv_cancel);
        TextView tvSave = txtView.findViewById(R.id.tv_setting);

        // All four texts come from the caller, so one layout serves different prompts, such as the
        // one from showExtendDialog.
        tvEditTitle.setText(title);
        tvDesc.setText(description);
        tvCancel.setText(cancelTxt);
        tvSave.setText(saveTxt);

        // Confirm reports true to the callback. Cancel closes without calling it, so callers never
        // receive false from this dialog.
        tvSave.setOnClickListener(v -> onTextConfirmClick(callback, v));

        tvCancel.setOnClickListener(v -> onTextCancelClick(v));
    }

    // 显示自定义对话框
    public final void showCustomDialog(View view, Activity activity, boolean cancelable) {
        // Closing any open dialog first keeps at most one custom dialog per manager. It also
        // leaves loadingDialog null, so each call builds a new LoadingDialog for this activity.
        dismissLoadingDialog();
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        // Every caller here passes true, so back can close the dialog without any button handler
        // running, and then no callback fires.
        loadingDialog.setCancelable(cancelable);
        loadingDialog.setContentView(view);
        loadingDialog.show();
    }

    // 显示移动网络对话框
    public void showMobileNetworkDialog(Activity activity, LoadCallback<Boolean> callback) {
        // Defaults to true, so the prompt appears until the user ticks its box once.
        boolean show_dialog = SpHelper.getInstance(activity).getBoolean("show_mobile_dialog", true);
        if (show_dialog) {
            View mobile_network_dialog = View.inflate(activity, R.layout.dialog_mobile_network, null);
            showCustomDialog(mobile_network_dialog, activity, true);
            CheckBox cbCheckDialog = mobile_network_dialog.findViewById(R.id.cb_check_dialog);
            TextView choose_no = mobile_network_dialog.findViewById(R.id.cancel);
            TextView choose_yes = mobile_network_dialog.findViewById(R.id.yes);

            choose_yes.setOnClickListener(v -> onMobileConfirmClick(cbCheckDialog, activity, callback, v));

            // Cancel reports false here, unlike the cancel in showTextDialog, which reports
            // nothing.
            choose_no.setOnClickListener(v -> onMobileCancelClick(callback, v));
        } else {
            // With the prompt turned off, the answer is true straight away, as if the user had
            // confirmed.
            callback.onSuccess(true);
        }
    }

    // 显示延长链接有效期对话框
    public void showExtendDialog(String linkId, Activity activity) {
        // The callback runs only on confirm, so cancel closes the prompt without extending the
        // link.
        showTextDialog(activity, activity.getString(R.string.extend_link_title), activity.getString(R.string.extend_link_desc),
                activity.getString(R.string.cancel_button), activity.getString(R.string.confirm_button), new LoadCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean confirmed) {
                        AccountManager2.getInstance(activity).extendLink(linkId, (data, code) -> {
                            // Code 200 posts the refresh event; any other code shows a server
                            // error toast.
                            if (code == 200) {
                                EventBus.getDefault().post("refresh_link_list");
                            } else {
                                ToastUtils.show(R.string.server_err);
                            }
                        });
                    }

                    // Left empty, since showTextDialog never calls onError.
                    @Override
                    public void onError(String errorMessage) {
                    }
                });
    }
}
