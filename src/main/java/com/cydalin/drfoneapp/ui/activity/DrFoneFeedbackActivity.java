/*
 * Runs a feedback form with an email input (filterField), a description input (searchField) and a
 * rating strip backed by ImageStripAdapter. Text watchers copy each input into the email and
 * description fields and mark titleText as selected once both hold content. titleText then acts as
 * the submit button, and its selected state is the first thing submitFeedback checks. Submission
 * validates the email, the network and the description, and sends ratings above 3 to the store
 * listing with the description on the clipboard. It then stores the feedback through
 * FeedbackDatabase and shows a timed result panel in buttonRow, which closes the page on success.
 */
package com.cydalin.drfoneapp.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.cydalin.common.base.ui.activity.CommonBaseViewBindActivity;
import com.cydalin.drfoneapp.R;
import com.cydalin.drfoneapp.room.FeedbackDatabase;

import app.binding2.SearchPanelBinding;

import app.recyclebin.ImageStripAdapter;

import app.recover.RecoverFolderManager;

import app.analytics.AnalyticsTracker;

import app.util3.ToastUtils;

import app.net.CommonUtils;

import app.util3.ClipboardUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class DrFoneFeedbackActivity extends CommonBaseViewBindActivity<SearchPanelBinding> {

    /**
     * Copies of the two inputs, kept current by the watchers. Both start empty, so the submit
     * state starts unselected.
     */
    public String description = "";
    public String email = "";

    /**
     * Holds the rating choice; its getSelectedIndex() value is the rate used in submitFeedback.
     */
    public ImageStripAdapter feedbackAdapter;


    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        // Each input is paired with a divider view that is resized around it and shown only while
        // that input has focus.
        setupClearButton(binding.filterField, binding.footerDividerThree);
        setupClearButton(binding.searchField, binding.footerDividerTwo);
        feedbackAdapter = new ImageStripAdapter(this);
        binding.resultsList.setAdapter(feedbackAdapter);
        // Starts in the not-ready state; only updateSubmitButton sets it selected.
        binding.titleText.setSelected(false);
    }

    @Override
    public void initListeners() {
        // 添加焦点改变监听器
        binding.filterField.setOnFocusChangeListener((v, hasFocus) -> onInputFocusChange(v, hasFocus));
        binding.searchField.setOnFocusChangeListener((v, hasFocus) -> onInputFocusChange(v, hasFocus));
        binding.iconTwo.setOnClickListener(v -> showSupportMessage());
        binding.iconOne.setOnClickListener(view -> finish());
        binding.titleText.setOnClickListener(v -> submitFeedback());
        // A tap makes the input focusable again, since submitFeedback removes focusability while
        // validating. It then requests focus and opens the keyboard.
        binding.filterField.setOnClickListener(v -> focusInput(binding.filterField));
        binding.filterField.addTextChangedListener(createEmailWatcher());
        binding.searchField.setOnClickListener(v -> focusInput(binding.searchField));
        binding.searchField.addTextChangedListener(createDescriptionWatcher());
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, DrFoneFeedbackActivity.class));
        // The display event is logged here rather than in the activity's setup methods, so it only
        // records launches made through this method.
        AnalyticsTracker.trackEvent("DisplayFeedback");
    }

    /**
     * 提交反馈
     */
    public final void submitFeedback() {
        // rate is read before any check so the failure event can report it; it is compared with 3
        // further down.
        final int rate = feedbackAdapter.getSelectedIndex();
        // Not selected means the email is empty or the description is blank. In that case
        // ClickSubmit is logged with fail_reason Incomplete and the rate as a string, and the
        // method returns.
        if (!binding.titleText.isSelected()) {
            ToastUtils.show(getString(R.string.feedback_submit_fail));
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("is_success", "False");
                jsonObject.put("fail_reason", "Incomplete");
                jsonObject.put("rate", rate + "");
                AnalyticsTracker.trackEventJson("ClickSubmit", jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }
        // Both inputs lose focusability during validation; focusInput restores it when the user
        // taps one again.
        binding.filterField.setFocusable(false);
        String email = binding.filterField.getText() + "";
        // A bad email shows detailText5 and the error background, with no toast. The button stays
        // enabled for another try.
        if (!isValidEmail(email)) {
            showFieldError(binding.detailText5, binding.filterField);
            return;
        }

        // With no network the failure panel is shown and the page stays open; the description has
        // not been checked yet at this point.
        if (!CommonUtils.isNetworkAvailable(this)) {
            showResult(false);
            return;
        }


        hideSoftInput();
        String description = binding.searchField.getText() + "";
        // An empty return means the description passed. Any other text is shown in detailText3 as
        // the error.
        String errorText = validateDescription(description);
        binding.searchField.setFocusable(false);
        if (!TextUtils.isEmpty(errorText)) {
            binding.detailText3.setText(errorText);
            showFieldError(binding.detailText3, binding.searchField);
            return;
        }
        // Disabled from here on so a second tap cannot store the feedback twice; on this path the
        // page closes shortly after.
        binding.titleText.setEnabled(false);
        // Ratings of 4 and above copy the description to the clipboard and open the store listing.
        // The first attempt uses an https URL; if no activity handles it, the market: scheme is
        // tried, and a failure there is only printed.
        if (rate > 3) {
            ClipboardUtils.copyToClipboard(this, description);
            final String appPackageName = getPackageName();
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            } catch (ActivityNotFoundException e2) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        // The feedback is stored for every rate, including ratings that also opened the store.
        FeedbackDatabase.getInstance(getApplication()).insertFeedback(getApplication(), email, description, rate);
        showResult(true);
    }

    /**
     * 更新提交按钮状态
     */
    public final void updateSubmitButton() {
        // email only has to be non-empty here, while description must pass
        // RecoverFolderManager.isNotBlank. The full email format is checked only on submit.
        boolean enabled = email.length() != 0 && RecoverFolderManager.getInstance().isNotBlank(description);
        binding.titleText.setSelected(enabled);
    }

    /**
     * 显示支持消息
     */
    public final void showSupportMessage() {
        // Copies the support address string to the clipboard and tells the user with a toast.
        String email = getString(R.string.feedback_support_email);
        ClipboardUtils.copyToClipboard(this, email);
        String suggest = getString(R.string.feedback_support_email_suggest);
        ToastUtils.show(suggest);
    }


    /**
     * 校验描述内容：过短或只含标点、数字时返回提示，否则返回空串
     */
    public final String validateDescription(String desc) {
        if (desc.length() < 20) {
            return getString(R.string.feedback_desc_length_tip);
        }
        char[] array = desc.toCharArray();
        for (char c : array) {
            String chineseStr = "`~!@#$%^&*()_+{}|[]\\:\";'<>?,./ \n！￥…（）—·1234567890-【】、。，";
            if (!chineseStr.contains(c + "")) {
                return "";
            }
        }

        return getString(R.string.feedback_suggestion_content);
    }

    /**
     * 创建邮箱文本监听器
     */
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
                // A null Editable is stored as an empty string, so email.length() in
                // updateSubmitButton never sees null.
                if (s == null) {
                    email = "";
                } else {
                    email = s.toString();
                }
                // Recomputed after every edit, so the submit state follows the input at once.
                updateSubmitButton();
            }
        };
    }

    /**
     * 创建描述文本监听器
     */
    public final TextWatcher createDescriptionWatcher() {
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
                    description = "";
                } else {
                    description = s.toString();
                }
                updateSubmitButton();
            }
        };
    }

    /**
     * 设置清除按钮
     */
    public final void setupClearButton(AppCompatEditText editText, View clearView) {
        // 延迟获取editText尺寸，确保布局完成
        editText.postDelayed(() -> {
            try {
                // 同步尺寸
                int editWidth = editText.getMeasuredWidth();
                int editHeight = editText.getMeasuredHeight();
                ViewGroup.LayoutParams clearParams = clearView.getLayoutParams();
                // The divider ends up 8 px wider and taller than the measured input; for example,
                // a 600 x 120 input gives a 608 x 128 divider. Any exception here, such as null
                // layout params, is swallowed.
                clearParams.width = editWidth + 8;
                clearParams.height = editHeight + 8;
                clearView.setLayoutParams(clearParams);
            } catch (Exception e) {
            }
        }, 300);
    }

    /**
     * 输入框焦点变化处理
     */
    public final void onInputFocusChange(View v, boolean hasFocus) {
        // Any view other than filterField is treated as searchField, so only these two inputs
        // should share this listener.
        if (v == binding.filterField) {
            updateInputStyle(binding.filterField, binding.footerDividerThree, binding.detailText5, hasFocus);
        } else {
            updateInputStyle(binding.searchField, binding.footerDividerTwo, binding.detailText3, hasFocus);
        }
    }

    /**
     * 更新输入框样式
     */
    public final void updateInputStyle(AppCompatEditText inputView, View bottomLine, AppCompatTextView tips, boolean hasFocus) {
        // Gaining focus hides the field's error tip and shows its divider. Losing focus restores
        // the normal background and hides the divider, but leaves the tip hidden.
        if (hasFocus) {
            inputView.setBackgroundDrawable(getDrawable(R.drawable.frame_16_focus));
            tips.setVisibility(View.GONE);
            bottomLine.setVisibility(View.VISIBLE);
        } else {
            inputView.setBackgroundDrawable(getDrawable(R.drawable.frame_16_normal));
            bottomLine.setVisibility(View.GONE);
        }
    }

    /**
     * 聚焦输入框
     */
    public final void focusInput(View input) {
        input.setFocusable(true);
        input.setFocusableInTouchMode(true);
        input.requestFocus();
        // The keyboard is requested only after requestFocus, so it attaches to the newly focused
        // input.
        showSoftInput(input);
    }

    /**
     * 显示字段错误
     */
    public final void showFieldError(AppCompatTextView errorView, AppCompatEditText errorInput) {
        // The tip stays visible until the input gains focus again, at which point updateInputStyle
        // hides it.
        errorView.setVisibility(View.VISIBLE);
        errorInput.setBackgroundDrawable(getDrawable(R.drawable.frame_16_error));
    }

    /**
     * 显示提交结果
     */
    public final synchronized void showResult(boolean success) {
        // buttonRow is the result panel; the icon and text set below depend on success.
        binding.buttonRow.setVisibility(View.VISIBLE);
        if (success) {
            binding.iconThree.setImageDrawable(getDrawable(R.drawable.ic_feedback_submit_success));
            binding.detailText9.setText(getString(R.string.feedback_submit_ok));
        } else {
            binding.iconThree.setImageDrawable(getDrawable(R.drawable.ic_feedback_submit_fail));
            binding.detailText9.setText(getString(R.string.feedback_submit_fail_tip));
        }
        View displayView = binding.buttonRow;
        // 成功 1 秒、失败 3 秒后隐藏提交结果显示
        int delay = success ? 1000 : 3000;
        // On success the delayed hide also finishes the page, so the panel is the last thing shown
        // before the page closes.
        displayView.postDelayed(() -> {
            hideResult(success);
        }, delay);
    }

    /**
     * 隐藏提交结果，成功时关闭页面
     */
    private void hideResult(boolean success) {
        try {
            binding.buttonRow.setVisibility(View.GONE);
            if (success) {
                finish();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 验证邮箱格式
     */
    public final boolean isValidEmail(String email) {
        String regex = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    @Override
    public void finish() {
        // Every exit through finish(), including the close icon and the success path in
        // hideResult, hides the keyboard first.
        hideSoftInput();
        super.finish();
    }

    @Override
    public void showSoftInput(View view) {
        // SHOW_FORCED asks for the keyboard explicitly. Any Throwable, such as a failed cast of
        // the system service, is printed and ignored.
        try {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, InputMethodManager.SHOW_FORCED);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initBinding() {
        // initViews and initListeners read binding directly, so they depend on it having been
        // inflated here.
        binding = SearchPanelBinding.inflate(getLayoutInflater());
    }
}
