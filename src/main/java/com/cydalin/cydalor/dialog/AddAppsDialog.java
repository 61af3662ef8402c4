package com.cydalin.cydalor.dialog;

import android.app.Activity;
import android.view.View;

import com.cydalin.common.base.DialogAction;
import com.cydalin.common.base.ui.popup.BasePopupWindow;
import com.cydalin.common.callback.ValueCallback;
import com.cydalin.cydalor.view.AppsSelectView;

import app.ui.binding2.PopAppsSelectBinding;

/**
 * PopupWindow for selecting apps and confirming the selection.
 */
public class AddAppsDialog extends BasePopupWindow<PopAppsSelectBinding> {

    /**
     * This may be null. It only ever receives OK, and only from confirm; closing through lineIcon
     * notifies nothing.
     */
    private final ValueCallback<DialogAction> callback;
    // Tracking the number of selected items for UI updates
    private int selectedCount = 0;

    /**
     * Initializes the popup window and displays it.
     *
     * @param activity The parent activity.
     * @param anchor The view the popup is attached to.
     * @param callback Notified with {@link DialogAction#OK} when the selection is confirmed.
     */
    public AddAppsDialog(Activity activity, View anchor, ValueCallback<DialogAction> callback) {
        // The callback is stored right after the super call. Constructing the dialog also shows
        // it, so callers never call show() themselves.
        super(activity, anchor);
        this.callback = callback;
        // Display the popup
        show();
    }

    /** Lifecycle hook for view initialization (Currently handled in data/listener methods). */
    @Override
    public void initViews() {
    }

    /** Lifecycle hook for setting up event listeners. */
    @Override
    public void initListeners() {
        // Update the UI display whenever user selection changes in the list
        binding.selectView.setSelectAppsEvent(new AppsSelectView.SelectAppsListener() {
            @Override
            public void onSelectionChanged(int deltaCount) {
                AddAppsDialog.this.onSelectionChanged(deltaCount);
            }

            @Override
            public void onSelectedCountChanged(int count) {
                // A recount gives the total, which replaces the running count.
                selectedCount = 0;
                AddAppsDialog.this.onSelectionChanged(count);
            }
        });

        binding.ivLine.setOnClickListener(this::onCancelClick);
        binding.btnDone.setOnClickListener(this::onConfirmClick);
    }

    // ================= Lifecycle & Core Logic =================

    /**
     * Initializes the internal 'selectView' with its search source.
     */
    @Override
    public void initData() {
        // The "Add" source string is passed through unchanged.
        binding.selectView.setAppsSearchSource("Add");
    }

    /**
     * @return Height of the popup content.
     */
    @Override
    protected int getContentHeight() {
        // The 636 dp height is converted to pixels for the current screen density.
        return dpToPx(636);
    }

    /**
     * Formats the count of selected items and accumulates the total.
     *
     * @param added The change in the number of selected items.
     * @return A formatted string representing the total selected count.
     */
    private String formatCount(int added) {
        // The running total adds up the signed deltas, so +1, +1, -1 gives 1. It is never reset
        // while this dialog instance lives.
        selectedCount += added;
        return binding.selectView.getAppCountText(selectedCount);
    }

    /**
     * Triggered when the number of selected apps changes.
     */
    private void onSelectionChanged(Integer integer) {
        binding.tvAppsNum.setText(formatCount(integer));
    }

    /**
     * Handles the cancellation of the popup.
     */
    private void onCancelClick(View v) {
        dismiss();
    }

    /**
     * Handles the confirmation of selected apps.
     */
    private void onConfirmClick(View v) {
        confirm();
    }

    /**
     * Logic to be executed when the dialog is confirmed.
     */
    private void confirm() {
        // The selection is applied before dismissing, and OK is sent after both, so the caller
        // sees an already applied selection.
        binding.selectView.refreshAppStatus(true);

        dismiss();
        if (callback == null) return;

        // Signal successful action back to the caller
        callback.onValue(DialogAction.OK);
    }

    /** Inflates the ViewBinding of the popup. */
    @Override
    protected void createBinding() {
        binding = PopAppsSelectBinding.inflate(getInflater());
    }

    /**
     * @return always true.
     */
    @Override
    public boolean shouldInterceptBack() {
        // Back presses are always intercepted by the popup.
        return true;
    }
}
