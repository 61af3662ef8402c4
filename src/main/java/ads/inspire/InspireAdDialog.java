/*
 * Offers a dialog that shows the remaining reward count and, on confirm, reports OVER when that
 * count is missing or below the threshold, else OK. showInspireDialog reads the count once into
 * the static inspireCount, and initViews and shouldShowAd read it back, so every instance shares
 * the latest value.
 */
package ads.inspire;

import android.content.Context;

import com.cydalin.common.R;

import app.rewarded.RewardedAdManager;
import app.callback.ResultCallback;
import ui.binding.AppCommonDialogBinding;
import app.ui.DialogResult;
import app.base2.BaseDialog;

public class InspireAdDialog extends BaseDialog<AppCommonDialogBinding> {

    public final int threshold;
    public static int inspireCount;

    public InspireAdDialog(Context context, ResultCallback<DialogResult> callback, int threshold) {
        super(context, callback);
        this.threshold = threshold;
    }

    public static void showInspireDialog(Context context, int freeAdThreshold, ResultCallback<DialogResult> callback) {
        // A threshold below 1 means no dialog is created at all.
        if (freeAdThreshold < 1) {
            return;
        }
        // Errors thrown while reading the count are swallowed, and no dialog is created.
        try {
            inspireCount = RewardedAdManager.INSTANCE.getRewardCount();
            if (inspireCount != 0 && inspireCount != -1) {    // 接口没返回数据情况下，不展示
                new InspireAdDialog(context, callback, freeAdThreshold);
            }
        } catch (Error ignore) {
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initBinding() {
        binding = AppCommonDialogBinding.inflate(getLayoutInflater());
    }

    @Override
    public int getWindowBgDrawableId() {
        return R.drawable.bg_dialog_style_margin_transparent_24dp;
    }

    @Override
    public void initListeners() {
        binding.btnOk.setOnClickListener(v -> onConfirm());
        binding.btnCancel.setOnClickListener(v -> onCancel());
    }

    @Override
    public void initViews() {
        // The title formats the shared count into the string resource.
        String format = String.format(getString(R.string.inspire_ad_dialog), inspireCount);
        binding.tvTitle.setText(format);
        binding.btnOk.setText(R.string.Continue);
    }

    @Override
    public void onConfirm() {
        DialogResult result = DialogResult.OK;
        // Example: threshold 3 with a count of 2 gives OVER, while a count of 5 gives OK.
        if (shouldShowAd(threshold)) {
            result = DialogResult.OVER;
        }

        dismiss();
        callback.onResult(result);
    }

    // 次数无效或不足阈值时为 true
    public final boolean shouldShowAd(int threshold) {
        return threshold < 1 || inspireCount == 0 || inspireCount == -1 || inspireCount < threshold;
    }

}
