/*
 * Collects user feedback (an email address, a description, a function type picked from a popup and
 * one of four problem types) and checks it before submitting. Each text change, popup choice or
 * problem-type tap stores its value in a field and calls updateSubmitButtonState, which turns the
 * submit button's selected flag on only when all four values are present. On submit,
 * submitFeedback re-checks each input in a fixed order and stops at the first failure. Valid
 * feedback is sent to the event tracker as a JSON payload, a success banner appears and the screen
 * closes one second later.
 */
package com.cydalin.drfoneapp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import checker.ContentChecker;

import com.cydalin.common.base.ui.activity.CommonBaseViewBindActivity;
import com.cydalin.common.network.NetworkUtils;
import com.cydalin.common.util.EventTracker;
import com.cydalin.drfoneapp.R;
import com.cydalin.transmore.util.ToastUtil2;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import databinding.FeedbackActivityBinding;
import handler.HandlerProvider;
import res.DrawableLoader;

/**
 * 反馈页面
 */
public class DrFoneFeedbackToQTActivity extends CommonBaseViewBindActivity<FeedbackActivityBinding> {
    /**
     * 联系方式
     */
    private String mEmail = "";
    /**
     * 内容
     */
    private String mMessage = "";
    // 功能类型文本
    private String chooseType = "";
    /**
     * 功能类型弹窗
     */
    private FeedbackFunctionPopup feedbackFunctionPopupWindows;
    /**
     * 问题类型:1-投诉,2-建议,3-问询,4-其他
     */
    private int problemType = -1;

    /**
     * desc： 返回按钮点击
     */
    private void onBackClicked(View view) {
        finish();
    }

    /**
     * desc： 提交按钮点击
     */
    private void onSubmitClicked(View view) {
        submitFeedback();
    }

    /**
     * desc： 功能类型点击
     */
    private void onFunctionClicked(View view) {
        // Showing the popup clears an earlier "no function chosen" error. The new choice arrives
        // later through the listener built in bindViews, not as a return value here.
        binding.tvFunctionError.setVisibility(View.GONE);
        feedbackFunctionPopupWindows.show(binding.etFunction, chooseType);
        updateSubmitButtonState();
    }

    /**
     * desc： 投诉按钮点击
     */
    private void onComplaintClicked(View view) {
        selectProblemType(1);
    }

    /**
     * desc： 建议按钮点击
     */
    private void onSuggestionClicked(View view) {
        selectProblemType(2);
    }

    /**
     * desc： 问询按钮点击
     */
    private void onInquiryClicked(View view) {
        selectProblemType(3);
    }

    /**
     * desc： 其他按钮点击
     */
    private void onOthersClicked(View view) {
        selectProblemType(4);
    }

    /**
     * desc: 将背景View的宽高设为编辑框宽高各加8
     */
    public static void resizeBackgroundView(AppCompatEditText etTextView, View viewBackground) {
        // Measured sizes are in pixels and are zero until layout has run, which is why
        // postResizeBackground waits 300 ms before calling this. For example, an edit box measured
        // at 600x120 gives a 608x128 background, 4 pixels larger on each side. Any failure, such
        // as missing layout params, is ignored and leaves the background at its current size.
        try {
            final int w = etTextView.getMeasuredWidth();
            final int h = etTextView.getMeasuredHeight();
            ViewGroup.LayoutParams layoutParams = viewBackground.getLayoutParams();
            layoutParams.width = w + 8;
            layoutParams.height = h + 8;
            viewBackground.setLayoutParams(layoutParams);
        } catch (Exception ignored) {
        }
    }

    /**
     * desc：隐藏提交结果提示并退出页面
     */
    private void hideSubmitAndFinish() {
        try {
            // Runs through a 1000 ms postDelayed from showSubmitSuccess, so the success banner is
            // hidden and the screen closes one second after a valid submit.
            binding.llSubmitRel.setVisibility(View.GONE);
            finish();
        } catch (Exception ignored) {
        }
    }

    /**
     * desc: 打开反馈页面
     */
    public static void start(Context context) {
        // The click is tracked before the activity is launched, so it is counted even if starting
        // the activity fails.
        EventTracker.INSTANCE.trackEvent("RecoveryFeedBackClick");
        Intent intent = new Intent(context, DrFoneFeedbackToQTActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void showSoftInput(View editText) {
        try {
            // 显示软键盘
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // SHOW_FORCED asks for the keyboard even where the system might not open it on its
            // own. Any failure is printed and then ignored.
            inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void bindViews() {
        // Every other method reads binding, so it has to be inflated here before the views or
        // listeners are set up.
        binding = FeedbackActivityBinding.inflate(getLayoutInflater());
        // 功能类型弹窗
        feedbackFunctionPopupWindows = new FeedbackFunctionPopup(new FeedbackFunctionPopup.FunctionSelectListener() {
            @Override
            public void onFunctionSelected(String function) {
                // 保存选择的功能文本
                chooseType = function;
                // The chosen text is kept in chooseType because updateSubmitButtonState and
                // submitFeedback check that field, not the TextView.
                binding.tvFunctionDisplay.setText(function);
                updateSubmitButtonState();
            }

            @Override
            public void onDismiss() {
            }
        });
    }

    @Override
    public void initData() {
        EventTracker.INSTANCE.trackEvent("FeedBackDisplay");
    }

    @Override
    public void initViews() {
        // 延迟调整邮箱背景View的大小
        postResizeBackground(binding.etEmail, binding.viewBgEtEmail);
        // 延迟调整描述背景View的大小
        postResizeBackground(binding.etDescription, binding.viewBgEtDescription);
        
        // 初始化Submit按钮为未激活状态
        binding.btnSubmit.setSelected(false);
        // The button starts unselected, and this call works out its real state from the current
        // field values.
        updateSubmitButtonState();
    }

    @Override
    public void initListeners() {
        // 焦点变化监听
        binding.etEmail.setOnFocusChangeListener(this::onFocusChanged);
        // Both fields share one focus handler, and onFocusChanged tells them apart by checking the
        // view.
        binding.etDescription.setOnFocusChangeListener(this::onFocusChanged);
        
        // 点击事件
        binding.ivBack.setOnClickListener(this::onBackClicked);
        binding.btnSubmit.setOnClickListener(this::onSubmitClicked);
        // Clicking a field goes through focusAndShowInput, which makes it focusable again after
        // submitFeedback turned focus off.
        binding.etEmail.setOnClickListener(this::focusAndShowInput);
        binding.etEmail.addTextChangedListener(createEmailWatcher());
        binding.etDescription.setOnClickListener(this::focusAndShowInput);
        binding.etDescription.addTextChangedListener(createMessageWatcher());
        binding.etFunction.setOnClickListener(this::onFunctionClicked);
        binding.tvProblemComplaint.setOnClickListener(this::onComplaintClicked);
        binding.tvProblemSuggestion.setOnClickListener(this::onSuggestionClicked);
        binding.tvProblemInquiry.setOnClickListener(this::onInquiryClicked);
        binding.tvProblemOthers.setOnClickListener(this::onOthersClicked);
    }

    @Override
    public Handler getHandler() {
        return HandlerProvider.get(this);
    }

    @Override
    public void finish() {
        // The keyboard is hidden on every way out of the screen, both the back button and the
        // delayed close after a successful submit.
        hideKeyBoard();
        super.finish();
    }

    /**
     * desc： 延迟300ms后设置背景View的大小，匹配EditText的尺寸
     * param etText 编辑框
     * param viewBackground 背景View
     */
    public final void postResizeBackground(AppCompatEditText etText, View viewBackground) {
        etText.postDelayed(() -> resizeBackgroundView(etText, viewBackground), 300);
    }

    /**
     * desc： 编辑框焦点变化处理，改变背景View的样式和显示状态
     * param v 当前编辑框
     * param hasFocus 是否获得焦点
     */
    public final void onFocusChanged(View v, boolean hasFocus) {
        // Any view other than the email field is treated as the description field, which works
        // because only these two views get this listener.
        if (v == binding.etEmail) {
            updateEditBackground(binding.etEmail, binding.viewBgEtEmail, binding.tvEmailError, hasFocus);
        } else {
            updateEditBackground(binding.etDescription, binding.viewBgEtDescription, binding.tvDescriptionError, hasFocus);
        }
    }

    /**
     * desc： 更新编辑框背景样式及相关View显示状态
     * param editText 编辑框
     * param backgroundView 背景View
     * param errView 错误提示View
     * param hasFocus 是否获得焦点
     */
    public final void updateEditBackground(AppCompatEditText editText, View backgroundView, AppCompatTextView errView, boolean hasFocus) {
        // On focus the error text is hidden and the highlight background appears. On losing focus
        // only the background is hidden, so a hidden error message stays hidden.
        if (hasFocus) {
            editText.setBackgroundDrawable(DrawableLoader.getDrawable(this, R.drawable.shape_to_qt_bg_feedback_et_input));
            errView.setVisibility(View.GONE);
            backgroundView.setVisibility(View.VISIBLE);
        } else {
            editText.setBackgroundDrawable(DrawableLoader.getDrawable(this, R.drawable.shape_to_qt_bg_feedback_et_default));
            backgroundView.setVisibility(View.GONE);
        }
    }

    /**
     * desc： 聚焦并显示软件输入框
     * param view 视图
     */
    public final void focusAndShowInput(View view) {
        // submitFeedback turns focus off on both fields, so they have to be made focusable again
        // before requestFocus can work.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        showSoftInput(view);
    }

    /**
     * desc： 选择问题类型，更新按钮状态样式
     * param type 问题类型
     */
    public final void selectProblemType(int type) {
        problemType = type;
        // Only the button whose code matches type gets the selected color and background, and the
        // other three are reset. For example, type 2 highlights only the suggestion button.
        binding.tvProblemComplaint.setTextColor(type == 1 ? Color.parseColor("#0095FF") : Color.parseColor("#232326"));
        binding.tvProblemComplaint.setBackgroundResource(type == 1 ? R.drawable.shape_feedback_problem_item_select : R.drawable.shape_feedback_problem_item_un_select);
        binding.tvProblemSuggestion.setTextColor(type == 2 ? Color.parseColor("#0095FF") : Color.parseColor("#232326"));
        binding.tvProblemSuggestion.setBackgroundResource(type == 2 ? R.drawable.shape_feedback_problem_item_select : R.drawable.shape_feedback_problem_item_un_select);
        binding.tvProblemInquiry.setTextColor(type == 3 ? Color.parseColor("#0095FF") : Color.parseColor("#232326"));
        binding.tvProblemInquiry.setBackgroundResource(type == 3 ? R.drawable.shape_feedback_problem_item_select : R.drawable.shape_feedback_problem_item_un_select);
        binding.tvProblemOthers.setTextColor(type == 4 ? Color.parseColor("#0095FF") : Color.parseColor("#232326"));
        binding.tvProblemOthers.setBackgroundResource(type == 4 ? R.drawable.shape_feedback_problem_item_select : R.drawable.shape_feedback_problem_item_un_select);
        binding.tvProblemError.setVisibility(View.GONE);
        updateSubmitButtonState();
    }

    // 显示邮箱/内容错误提示及背景
    public final void showFieldError(TextView errView, TextView backgroundView) {
        errView.setVisibility(View.VISIBLE);
        // The error shape is set on the edit box that is passed in, which callers give as the
        // second argument; it is an EditText, which is also a TextView.
        backgroundView.setBackgroundResource(R.drawable.shape_to_qt_bg_feedback_et_error);
    }

    // 显示提交成功提示，并延迟关闭页面
    public final synchronized void showSubmitSuccess() {
        binding.llSubmitRel.setVisibility(View.VISIBLE);
        binding.ivSubmitRel.setImageResource(R.drawable.icon16_success);
        binding.tvSubmitRel.setText(getString(com.cydalin.drfone.common.R.string.submit_successfully));
        // The delayed close is posted on the banner view, so it runs on the main thread after one
        // second.
        binding.llSubmitRel.postDelayed(this::hideSubmitAndFinish, 1000);
    }

    // 校验邮箱格式
    public final boolean isValidEmail(String email) {
        String regex = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        return Pattern.compile(regex).matcher(email).matches();
    }

    /**
     * desc：提交反馈信息，包含邮箱、描述、问题类型等校验
     */
    public final void submitFeedback() {
        EventTracker.INSTANCE.trackEvent("FeedBackSubmitClick");
        // The selected flag works as a "form complete" marker. The button stays clickable when it
        // is unselected, so this check shows a toast instead of submitting.
        if (!binding.btnSubmit.isSelected()) {
            ToastUtil2.show(getString(com.cydalin.drfone.common.R.string.information_is_incomplete));
            return;
        }
        if (TextUtils.isEmpty(chooseType)) {
            binding.tvFunctionError.setVisibility(View.VISIBLE);
            return;
        }
        if (problemType <= 0) {
            binding.tvProblemError.setVisibility(View.VISIBLE);
            return;
        }
        binding.etEmail.setFocusable(false);
        // Concatenating with an empty string turns a null Editable into the text "null", which the
        // email pattern then rejects.
        String email = binding.etEmail.getText() + "";
        if (!isValidEmail(email)) {
            showFieldError(binding.tvEmailError, binding.etEmail);
            return;
        }
        boolean isNetWork = NetworkUtils.isNetworkAvailable(this);
        if (!isNetWork) {
            ToastUtil2.show(getString(com.cydalin.drfone.common.R.string.no_network_toast));
            return;
        }
        // The keyboard is hidden before the description check, so an error shown for the
        // description is not covered by the keyboard.
        hideKeyBoard();
        String desc = binding.etDescription.getText() + "";
        String descErr = validateDescription(desc);
        binding.etDescription.setFocusable(false);
        if (!TextUtils.isEmpty(descErr)) {
            binding.tvDescriptionError.setText(descErr);
            showFieldError(binding.tvDescriptionError, binding.etDescription);
            return;
        }
        // The button is disabled so that taps during the one-second success banner cannot submit
        // again.
        binding.btnSubmit.setEnabled(false);
        try {
            JSONObject param = new JSONObject();
            param.put("Content", desc);
            param.put("Email", email);
            param.put("Problem_Type", problemType);
            param.put("Function_module", chooseType);
            // The feedback is passed on only as this tracked event. A JSON error is printed, and
            // the success banner is still shown.
            EventTracker.INSTANCE.trackEventWithData("FeedBackSubmitDone", param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showSubmitSuccess();
    }

    // 更新提交按钮状态
    public final void updateSubmitButtonState() {
        // Only checks that the email is not empty. Its format is checked later in submitFeedback,
        // so a badly formed address still turns the button on.
        boolean canSubmit = !mEmail.isEmpty()
                && ContentChecker.getInstance().check(mMessage)
                && !TextUtils.isEmpty(chooseType)
                && problemType > 0;
        binding.btnSubmit.setSelected(canSubmit);
    }

    // 校验描述内容是否有效：不足20字或全部由数字/标点组成时返回错误文本，否则返回空串
    public final String validateDescription(String desc) {
        // Length counts UTF-16 chars, so 19 characters fail here whatever they are.
        if (desc.length() < 20) {
            return getString(com.cydalin.drfone.common.R.string.please_include_at_least_20_characters);
        }
        char[] chs = desc.toCharArray();
        for (char mCh : chs) {
            String str = mCh + "";
            // The first character that is not in this digit and punctuation set makes the text
            // valid. For example, "12345678901234567890" has 20 characters, all digits, so it
            // falls through to the error, while "My phone failed today" returns "" as soon as it
            // reaches 'M'.
            if (!"`~!@#$%^&*()_+{}|[]\\:\";'<>?,./ \n！￥…（）—·1234567890-【】、。，".contains(str)) {
                return "";
            }
        }
        return getString(com.cydalin.drfone.common.R.string.it_looks_like_you_entered_too_many_numbers_or_punctuation_marks_please_try_again);
    }

    // 邮箱输入监听
    public final TextWatcher createEmailWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null) {
                    // A null Editable counts as empty text, so it can never turn the submit button
                    // on.
                    mEmail = "";
                } else {
                    mEmail = s.toString();
                }
                updateSubmitButtonState();
            }
        };
    }

    // 描述输入监听
    public final TextWatcher createMessageWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null) {
                    mMessage = "";
                } else {
                    // The whole text is stored on every edit so that ContentChecker always sees
                    // the current description.
                    mMessage = s.toString();
                }
                updateSubmitButtonState();
            }
        };
    }
}
