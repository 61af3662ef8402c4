/*
 * Feedback screen that collects a contact address, a free-text message and a star rating, checks
 * them and saves them locally. Text watchers copy the two fields into contactInfo and feedbackText
 * and recompute the submit button's selected state, which submitFeedback then reads as its
 * completeness flag. Submission runs in a fixed order: completeness, email pattern, network, text
 * content, an optional store redirect for high ratings, then the database save. A result popup
 * follows, and on success its delayed hide closes the activity.
 */
package com.cydalin.drfoneapp.ui.user;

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
import com.cydalin.common.util.NetworkUtil;
import com.cydalin.drfoneapp.R;
import com.cydalin.drfoneapp.room.FeedbackDatabase;
import com.cydalin.drfoneapp.utils.ClipboardUtils;

import app.analytics.purchase.SensorsTracker;
import lib.app.base.util.ToastUtil;
import lib.app.main.check.ContentChecker;
import lib.app.main.databinding.ActivityDrFoneFeedbackBinding;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class DrFoneFeedbackActivity extends CommonBaseViewBindActivity<ActivityDrFoneFeedbackBinding> {

    /**
     * Created in initViews; submitFeedback reads its selected index as the rating.
     */
    public StarRatingAdapter imageAdapter;

    /**
     * Kept current by the text watchers and read by updateSubmitButton; both start empty so the
     * first check sees no content.
     */
    public String contactInfo = "";
    public String feedbackText = "";

    /**
     * Starts the screen and records a DisplayFeedback analytics event for each launch.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, DrFoneFeedbackActivity.class));
        SensorsTracker.trackEvent("DisplayFeedback");
    }

    @Override
    public void initBinding() {
        binding = ActivityDrFoneFeedbackBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initListeners() {
        binding.etContact.setOnFocusChangeListener(this::onEditFocusChanged);
        binding.etFeedback.setOnFocusChangeListener(this::onEditFocusChanged);
        binding.ivHelp.setOnClickListener(this::onHelpClick);
        binding.ivClose.setOnClickListener(this::onCloseClick);
        binding.btnSubmit.setOnClickListener(this::onSubmitClick);
        // A click makes the field focusable again, undoing the setFocusable(false) calls in
        // submitFeedback, and reopens the keyboard.
        binding.etContact.setOnClickListener(this::focusAndShowKeyboard);
        binding.etContact.addTextChangedListener(createFeedbackWatcher());
        binding.etFeedback.setOnClickListener(this::focusAndShowKeyboard);
        binding.etFeedback.addTextChangedListener(createContactWatcher());
    }


    /**
     * Every exit path, including the close button and the success popup, goes through here, so the
     * keyboard is always hidden before closing.
     */
    @Override
    public void finish() {
        hideSoftInput();
        super.finish();
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViews() {
        // The sizes are read after a delay because the edit texts are not yet measured during view
        // setup.
        syncIndicatorSize(binding.etContact, binding.contactIndicator);
        syncIndicatorSize(binding.etFeedback, binding.feedbackIndicator);

        imageAdapter = new StarRatingAdapter(this);
        binding.rvRate.setAdapter(imageAdapter);
        // The selected state, not the enabled state, marks a complete form, so taps still reach
        // submitFeedback and an incomplete attempt can be logged.
        binding.btnSubmit.setSelected(false);
    }

    /**
     * 不同输入框获取焦点，背景区分
     */
    public final void onEditFocusChanged(View v, boolean hasFocus) {
        // Any view other than the contact field is handled as the feedback field.
        if (v == binding.etContact) {
            updateFieldState(binding.etContact, binding.contactIndicator, binding.tvContactError, hasFocus);
        } else {
            updateFieldState(binding.etFeedback, binding.feedbackIndicator, binding.tvFeedbackError, hasFocus);
        }
    }

    /**
     * 内容获取焦点回调变化
     */
    public final void updateFieldState(AppCompatEditText editText, View indicator, AppCompatTextView errorView,
                                  boolean focused) {
        // Losing focus restores the default background but leaves an error message visible until
        // the field is focused again.
        if (focused) {
            editText.setBackgroundDrawable(getDrawable(R.drawable.bg_feedback_et_input));
            errorView.setVisibility(View.GONE);
            indicator.setVisibility(View.VISIBLE);
        } else {
            editText.setBackgroundDrawable(getDrawable(R.drawable.bg_feedback_et_default));
            indicator.setVisibility(View.GONE);
        }
    }

    /**
     * 获取焦点并弹出软键盘
     */
    public final void focusAndShowKeyboard(View v) {
        // Focusability is restored first because submitFeedback turns it off; requestFocus then
        // fires onEditFocusChanged to update the styling.
        v.setFocusable(true);
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        showSoftInput(v);
    }

    /**
     * 帮助按钮点击
     */
    private void onHelpClick(View v) {
        showContactHelp();
    }

    /**
     * 出口方法
     */
    private void onCloseClick(View v) {
        finish();
    }

    /**
     * 提交按钮点击
     */
    private void onSubmitClick(View v) {
        submitFeedback();
    }

    /**
     * 隐藏通知pop
     */
    private void hideStatusPopup(boolean hasToast) {
        // Only a success popup closes the screen; a failure popup is just hidden so the form stays
        // open for another try. Exceptions here are ignored.
        try {
            binding.layoutResult.setVisibility(View.GONE);
            if(hasToast) {
                finish();
            }
        } catch (Exception t) {
        }
    }

    /**
     * 显示联系方式说明
     */
    public final void showContactHelp() {
        // Copies the help text to the clipboard and confirms with a toast instead of opening
        // another screen.
        ClipboardUtils.copyToClipboard(getString(R.string.feedback_contact_help));
        ToastUtil.showToast(getString(R.string.feedback_copied));
    }

    /**
     * 校验反馈内容
     */
    public final String validateFeedbackText(String text) {
        // Returns an error message, or an empty string when the text passes; anything under 20
        // characters, including an empty string, fails here first.
        if (text.length() < 20) {
            return getString(R.string.feedback_too_short);
        }
        // The text passes as soon as one character falls outside this set of punctuation, spaces,
        // newlines and digits, so twenty digits get the no-words message while the same digits
        // plus one letter pass.
        char[] array = text.toCharArray();
        String sign = "`~!@#$%^&*()_+{}|[]\\:\";'<>?,./ \n！￥…（）—·1234567890-【】、。，";
        for (char c : array) {
            if(!sign.contains(c + "")){
                return "";
            }
        }
        return getString(R.string.feedback_no_words);
    }

    /**
     * 反馈内容变化回调
     */
    public final TextWatcher createFeedbackWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Null becomes an empty string so updateSubmitButton never calls length() on null.
                if(null == s) {
                    feedbackText = "";
                } else {
                    feedbackText = s.toString();
                }
                updateSubmitButton();
            }
        };
    }

    /**
     * 联系方式变化回调
     */
    public final TextWatcher createContactWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(null == s) {
                    contactInfo = "";
                } else {
                    contactInfo = s.toString();
                }
                updateSubmitButton();
            }
        };
    }

    /**
     * 更新btn的选中状态
     */
    public final void updateSubmitButton() {
        // Complete only when feedbackText is non-empty and ContentChecker accepts contactInfo;
        // both values come from the watchers.
        boolean selected = feedbackText.length() != 0 && ContentChecker.getInstance().isValid(contactInfo);
        binding.btnSubmit.setSelected(selected);
    }

    /**
     * 正则邮箱
     */
    public final boolean isValidEmail(String email){
        String check =  "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        Pattern regex = Pattern.compile(check);
        Matcher m = regex.matcher(email);
        return m.matches();
    }

    /**
     * 同步editText 和indicator高度
     */
    public final void syncIndicatorSize(AppCompatEditText editText, View indicator) {
        // After 300 ms the indicator is sized 8 pixels larger than the field in each direction, so
        // a 200 by 48 field gives a 208 by 56 indicator; failures leave the size unchanged.
        editText.postDelayed(()->{
            try {
                int width = editText.getMeasuredWidth();
                int height = editText.getMeasuredHeight();
                ViewGroup.LayoutParams lp = indicator.getLayoutParams();
                lp.width = width + 8;
                lp.height = height+ 8;
                indicator.setLayoutParams(lp);
            } catch (Exception ignored) {

            }
        }, 300);
    }

    /**
     * 显示软键盘
     */
    @Override
    public void showSoftInput(final View view) {
        try {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
            // SHOW_FORCED requests the keyboard even without an explicit user request; any error
            // is only printed.
            imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示pop
     * @param hasToast 成功还是失败
     */
    public final synchronized void showResultPopup(boolean hasToast) {
        // Success shows the sent message for 1000 ms and then closes the screen through
        // hideStatusPopup; failure shows the not-sent message for 3000 ms and keeps the form open.
        binding.layoutResult.setVisibility(View.VISIBLE);
        if(hasToast) {
            binding.ivResult.setImageDrawable(getDrawable(R.drawable.icon24_records_focus));
            binding.tvResult.setText(getString(R.string.feedback_sent));
        } else {
            binding.ivResult.setImageDrawable(getDrawable(R.drawable.icon24_records_default));
            binding.tvResult.setText(getString(R.string.feedback_not_sent));
        }
        int delay = hasToast?1000:3000;
        binding.layoutResult.postDelayed(() -> hideStatusPopup(hasToast), delay);
    }

    /**
     * 提交反馈信息
     */
    public final void submitFeedback() {
        // The rating is read first so it can be logged even when submission stops at the
        // completeness check.
        int rate = imageAdapter.getSelectedIndex();
        if(!binding.btnSubmit.isSelected()) {
            ToastUtil.showToast(getString(R.string.feedback_incomplete));
            // Logs a failed ClickSubmit event with reason Incomplete and the current rating, then
            // stops.
            Map map = new HashMap<String, String>();
            map.put("is_success", "False");
            map.put("fail_reason", "Incomplete");
            map.put("rate", "" + rate);
            SensorsTracker.trackEventWithProps("ClickSubmit", new JSONObject(map));
            return;
        }

        // Turning off focusability drops focus before showFieldError runs, so the focus-loss
        // styling cannot overwrite the error background.
        binding.etContact.setFocusable(false);
        // Appending an empty string turns the Editable into a String for the regex.
        String email = binding.etContact.getText() + "";
        if(!isValidEmail(email)) {
            showFieldError(binding.tvContactError, binding.etContact);
            return;
        }

        // Without a connection the failure popup appears and nothing is saved.
        if(!NetworkUtil.isConnected(this)) {
            showResultPopup(false);
            return;
        }
        hideSoftInput();

        String feedback = binding.etFeedback.getText() + "";
        String feedbackTip = validateFeedbackText(feedback);
        binding.etFeedback.setFocusable(false);
        if (!TextUtils.isEmpty(feedbackTip)) {//反馈内容如果小于20字则提示
            binding.tvFeedbackError.setText(feedbackTip);
            showFieldError(binding.tvFeedbackError, binding.etFeedback);
            return;
        }
        // Disabling the button blocks repeat submissions while the success popup is shown and
        // before the screen closes.
        binding.btnSubmit.setEnabled(false);

        // For a selected index above 3, such as 4, the text is copied and the store page for this
        // package is opened; the market: link is tried only when no activity handles the web link.
        if (rate > 3) {
            ClipboardUtils.copyToClipboard(feedback);
            String packageName = getPackageName();
            try { // 打开应用商店
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            } catch (ActivityNotFoundException e) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }

        // Reached by every submission that passes the checks, whether or not the store page
        // opened.
        FeedbackDatabase.getInstance(getApplication()).saveFeedback(getApplication(), email, feedback, rate);
        showResultPopup(true);
    }

    /**
     * 显示输入异常状态
     */
    public final void showFieldError(AppCompatTextView view, AppCompatEditText editText) {
        // The error stays until the field regains focus, when updateFieldState hides it.
        view.setVisibility(View.VISIBLE);
        editText.setBackgroundDrawable(getDrawable(R.drawable.bg_feedback_et_error));
    }
}
