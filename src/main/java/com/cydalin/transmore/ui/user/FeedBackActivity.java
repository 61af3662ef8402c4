/*
 * Collects a problem description and submits it with AccountManager.submitFeedback. Submit first
 * checks the network and a non-empty trimmed description, then shows a loading dialog that the
 * callback always dismisses. Only code 200 shows a success toast and closes the screen; any other
 * code just closes the dialog. Focus changes on the problem and email fields call the inherited
 * showDrawable with one code on focus and another on blur.
 */
package com.cydalin.transmore.ui.user;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import handler.HandlerProvider;
import com.google.android.material.textfield.TextInputLayout;
import com.cydalin.common.account.AccountManager;
import com.cydalin.common.network.NetworkUtils;
import com.cydalin.transmore.R;
import com.cydalin.transmore.ui.base.BaseActivity;
import com.cydalin.transmore.util.NetworkUtil;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

    public ImageView closeView;
    public EditText problemEdit;
    public EditText emailEdit;
    public TextInputLayout problemLayout;
    public TextInputLayout emailLayout;
    public TextView errorTipsView;
    public CheckBox agreeCheckBox;
    public TextView submitView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public Handler getHandler() {
        return HandlerProvider.create(this);
    }

    @Override
    public void onContentViewSet() {
        closeView = findViewById(R.id.iv_close);
        problemEdit = findViewById(R.id.et_problem_desc);
        emailEdit = findViewById(R.id.et_email_address);
        problemLayout = findViewById(R.id.til_problem_desc);
        emailLayout = findViewById(R.id.til_email_address);
        errorTipsView = findViewById(R.id.tv_error_tips);
        agreeCheckBox = findViewById(R.id.cb_check_dialog);
        submitView = findViewById(R.id.tv_feedback);
    }

    @Override
    public void initData3() {
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initListeners() {
        closeView.setOnClickListener(this);
        submitView.setOnClickListener(this);
        // Both fields pass 1003 to showDrawable when they gain focus and 1002 when they lose it.
        problemEdit.setOnFocusChangeListener((v, hasFocus) -> {
            onProblemFocusChanged(v,hasFocus);
        });
        emailEdit.setOnFocusChangeListener((v, hasFocus) -> {
            onEmailFocusChanged(v, hasFocus);
        });
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            finish();
        } else if (id == R.id.tv_feedback) {
            hideKeyBoard();
            // The network is checked before the description, so with no connection an empty form
            // shows the internet error.
            if (!NetworkUtil.isNetworkAvailable(this)) {
                showToast(getResources().getString(com.cydalin.drfone.common.R.string.internet_error));
                return;
            }

            String problem = problemEdit.getText().toString().trim();
            if (TextUtils.isEmpty(problem)) {
                showToast(getResources().getString(com.cydalin.drfone.common.R.string.problem_tips));
                return;
            }

            showLoadingDialog();
            // Only the trimmed problem text is passed to submitFeedback.
            AccountManager.getInstance(this).submitFeedback(problem, (result, code) -> {
                onFeedbackResult(result, code);
            });
        }
    }

    private void onFeedbackResult(Object result, int code) {
        dismissLoadingDialog();
        // Any non-200 code leaves the form as it was, so the user can submit again.
        if (code == 200) {
            showToast(getResources().getString(com.cydalin.drfone.common.R.string.feedback_success));
            finish();
        }
    }

    private void onProblemFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            showDrawable(1003, problemLayout, problemEdit);
        } else {
            showDrawable(1002, problemLayout, problemEdit);
        }
    }

    private void onEmailFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            // INVISIBLE keeps the error line's space, so hiding it on focus does not move the
            // fields.
            errorTipsView.setVisibility(View.INVISIBLE);
            showDrawable(1003, emailLayout, emailEdit);
        } else {
            showDrawable(1002, emailLayout, emailEdit);
        }
    }

}
