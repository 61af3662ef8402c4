/*
 * Popup that shows an app selection view with a running count of chosen apps and a done button.
 * Constructing it shows it at once, and callback is assigned before show runs. The selection view
 * reports counts to updateCount. confirm dismisses the popup and reports OK to the callback, while
 * tapping the top line only dismisses it, with no callback.
 */
package app.dialog;

import android.app.Activity;
import android.view.View;

import ui.popup.BasePopupWindow;
import app.ui.binding2.PopAppsSelectBinding;
import app.ui.DialogResult;
import app.callback.ResultCallback;

public class AddAppsDialog extends BasePopupWindow<PopAppsSelectBinding> {

    public int selectedCount = 0;
    public final ResultCallback<DialogResult> callback;

    public AddAppsDialog(Activity activity, View anchor, ResultCallback<DialogResult> callback) {
        super(activity, anchor);
        this.callback = callback;
        show();
    }

    @Override
    public void initBinding() {
        binding = PopAppsSelectBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData() {
        binding.selectView.setAppsSearchSource("Add");
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {
        binding.selectView.setSelectCallback(this::updateCount);
        binding.ivLine.setOnClickListener(this::onCancelClick);
        binding.btnDone.setOnClickListener(this::onConfirmClick);
    }

    private void onCancelClick(View view){
        dismiss();
    }

    private void onConfirmClick(View view){
        confirm();
    }

    @Override
    public boolean interceptBack() {
        return true;
    }

    @Override
    public int getContentHeight() {
        return dp2px(586 + 50);
    }

    public final void confirm() {
        binding.selectView.setDoneEnabled(selectedCount != 0);
        dismiss();
        if (callback != null) {
            callback.onResult(DialogResult.OK);
        }
    }

    private void updateCount(Integer integer) {
        binding.tvAppsNum.setText(formatCount(integer));
    }

    /**
     * Adds each reported count to the running total, e.g. reports of 2 then 3 give 2 then 5, and
     * asks the selection view for the label of that total.
     */
    public final String formatCount(int count) {
        selectedCount = selectedCount + count;
        return binding.selectView.getCountLabel(selectedCount);
    }
}
