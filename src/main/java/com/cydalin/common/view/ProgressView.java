/*
 * Progress view that plays a looping frame animation, shows a percent text and a tip text, and has
 * a close button that opens a leave-page confirmation dialog. The dialog reports back through
 * onResult. On OK, onResult either hands true to interruptListener or finishes the hosting
 * Activity, and each choice is logged to SensorsTracker. The binding lives from construction until
 * the view is detached, after which the binding-based setters must not be called.
 */
package com.cydalin.common.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cydalin.common.R;
import com.cydalin.common.base.BaseView;
import com.cydalin.common.base.BaseViewHelper;

import app.callback.ResultCallback;
import ui.binding.EnhanceProgressBinding;
import app.ui.dialog.LeavePageDialog;
import app.ui.DialogResult;
import app.analytics.purchase.SensorsTracker;

public class ProgressView extends ConstraintLayout implements BaseView, ResultCallback<DialogResult> {

    public LeavePageDialog leaveDialog;

    public EnhanceProgressBinding binding;

    public int percentValue = 0;

    public ResultCallback<Boolean> interruptListener;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setWillNotDraw(false);
        // initViews and initListeners dereference binding, so it is inflated and attached here
        // before init() runs.
        binding = EnhanceProgressBinding.inflate(LayoutInflater.from(context), this, true);
        init();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (leaveDialog != null) {
            leaveDialog.dismiss();
            leaveDialog = null;
        }
        binding = null;
    }

    @Override
    public void init() {
        BaseViewHelper.initAll(this);
    }

    @Override
    public boolean shouldInterceptBack() {
        return BaseViewHelper.shouldInterceptBack(this);
    }

    private void onLeaveClicked(View v) {
        showLeavePopup();
    }

    /**
     * On OK, a set interruptListener takes over from finishing the Activity; the cast assumes the
     * context is an Activity, and any Throwable, including a failed cast, is only printed.
     */
    @Override
    public void onResult(DialogResult result) {
        if (result == DialogResult.OK) {
            try {
                SensorsTracker.trackEvent("ComfirmLeavePagePopupInAiImageUpscaler");
                if(interruptListener!=null){
                    interruptListener.onResult(true);
                }else{
                    ((Activity) getContext()).finish();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            SensorsTracker.trackEvent("CancelLeavePagePopupInAiImageUpscaler");
        }
    }

    public final void showLeavePopup() {
        // No dialog is created for an Activity that is already finishing; otherwise this view is
        // passed as the dialog's result callback.
        if (((Activity) getContext()).isFinishing()) {
            return;
        }
        leaveDialog = new LeavePageDialog(getContext(), this);
        SensorsTracker.trackEvent("LeavePagePopupInAiImageUpscaler");
    }

    public void dismissLeavePopup() {
        if (leaveDialog != null) {
            leaveDialog.dismiss();
            leaveDialog = null;
        }
    }

    public void stopAnimation() {
        final AnimationDrawable drawable = (AnimationDrawable) binding.ivLoading.getBackground();
        // Posting queues the stop behind the start posted in initViews; the cast assumes the
        // background is still that AnimationDrawable.
        binding.ivLoading.post(drawable::stop);
    }

    public int getPercentValueLong() {
        return percentValue;
    }

    @Override
    public void initListeners() {
        binding.ivCloseEnhance.setOnClickListener(this::onLeaveClicked);
    }

    @Override
    public void initViews() {
        binding.ivLoading.setBackgroundResource(R.drawable.animation_loading_progress);
        final AnimationDrawable drawable = (AnimationDrawable) binding.ivLoading.getBackground();
        // Start is posted to the view's message queue instead of being called directly during
        // construction.
        binding.ivLoading.post(drawable::start);
    }

    @Override
    public void initData() {

    }

    public void setInterruptListener(ResultCallback<Boolean> listener) {
        this.interruptListener = listener;
    }

    /**
     * No clamping: 42 shows as "42%", and 150 would show as "150%".
     */
    public void setPercentValue(int value) {
        percentValue = value;
        binding.tvPercent.setText(value + "%");
    }

    public void setPercentVisibility(int visibility) {
        binding.tvPercent.setVisibility(visibility);
    }

    public void setText(int id) {
        // id is a string resource id; an unknown id, or a binding nulled by detachment, throws
        // here and is printed instead of propagated.
        try {
            binding.tvTipEnhancing.setText(id);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
