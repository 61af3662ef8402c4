package app.core.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.cydalin.drfoneapp.R;

/**
 * Views of activity_login that the screen uses, looked up by id.
 */
public final class ActivityLoginBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView userLoginIvBack;
    @NonNull
    public final LinearLayout userLoginLlContent;
    @NonNull
    public final RelativeLayout userLoginRlAccount;
    @NonNull
    public final EditText userLoginEdtAccount;
    @NonNull
    public final Button userLoginBtnNext;
    @NonNull
    public final RelativeLayout userLoginRlPassword;
    @NonNull
    public final TextView userLoginTvAccount;
    @NonNull
    public final EditText userLoginEdtPassword;
    @NonNull
    public final ImageView userLoginIvShowPassword;
    @NonNull
    public final TextView userLoginTvForgetPassword;
    @NonNull
    public final Button userLoginBtnLogin;
    @NonNull
    public final LinearLayout userLoginLlThirdParty;
    @NonNull
    public final TextView userLoginTvGoogle;
    @NonNull
    public final TextView userLoginTvSignUp;

    private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull ImageView userLoginIvBack, @NonNull LinearLayout userLoginLlContent, @NonNull RelativeLayout userLoginRlAccount, @NonNull EditText userLoginEdtAccount, @NonNull Button userLoginBtnNext, @NonNull RelativeLayout userLoginRlPassword, @NonNull TextView userLoginTvAccount, @NonNull EditText userLoginEdtPassword, @NonNull ImageView userLoginIvShowPassword, @NonNull TextView userLoginTvForgetPassword, @NonNull Button userLoginBtnLogin, @NonNull LinearLayout userLoginLlThirdParty, @NonNull TextView userLoginTvGoogle, @NonNull TextView userLoginTvSignUp) {
        this.rootView = rootView;
        this.userLoginIvBack = userLoginIvBack;
        this.userLoginLlContent = userLoginLlContent;
        this.userLoginRlAccount = userLoginRlAccount;
        this.userLoginEdtAccount = userLoginEdtAccount;
        this.userLoginBtnNext = userLoginBtnNext;
        this.userLoginRlPassword = userLoginRlPassword;
        this.userLoginTvAccount = userLoginTvAccount;
        this.userLoginEdtPassword = userLoginEdtPassword;
        this.userLoginIvShowPassword = userLoginIvShowPassword;
        this.userLoginTvForgetPassword = userLoginTvForgetPassword;
        this.userLoginBtnLogin = userLoginBtnLogin;
        this.userLoginLlThirdParty = userLoginLlThirdParty;
        this.userLoginTvGoogle = userLoginTvGoogle;
        this.userLoginTvSignUp = userLoginTvSignUp;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws, naming the view, when one is missing.
     */
    @NonNull
    public static ActivityLoginBinding bind(@NonNull View rootView) {
        ImageView userLoginIvBack = rootView.findViewById(R.id.user_login_iv_back);
        if (userLoginIvBack == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.user_login_iv_back));
        }
        LinearLayout userLoginLlContent = rootView.findViewById(R.id.user_login_ll_content);
        if (userLoginLlContent == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.user_login_ll_content));
        }
        RelativeLayout userLoginRlAccount = rootView.findViewById(R.id.user_login_rl_account);
        if (userLoginRlAccount == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.user_login_rl_account));
        }
        EditText userLoginEdtAccount = rootView.findViewById(R.id.user_login_edt_account);
        if (userLoginEdtAccount == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.user_login_edt_account));
        }
        Button userLoginBtnNext = rootView.findViewById(R.id.user_login_btn_next);
        if (userLoginBtnNext == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.user_login_btn_next));
        }
        RelativeLayout userLoginRlPassword = rootView.findViewById(R.id.user_login_rl_password);
        if (userLoginRlPassword == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.user_login_rl_password));
        }
        TextView userLoginTvAccount = rootView.findViewById(R.id.user_login_tv_account);
        if (userLoginTvAccount == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.user_login_tv_account));
        }
        EditText userLoginEdtPassword = rootView.findViewById(R.id.user_login_edt_password);
        if (userLoginEdtPassword == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.user_login_edt_password));
        }
        ImageView userLoginIvShowPassword = rootView.findViewById(R.id.user_login_iv_show_password);
        if (userLoginIvShowPassword == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.user_login_iv_show_password));
        }
        TextView userLoginTvForgetPassword = rootView.findViewById(R.id.user_login_tv_forget_password);
        if (userLoginTvForgetPassword == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.user_login_tv_forget_password));
        }
        Button userLoginBtnLogin = rootView.findViewById(R.id.user_login_btn_login);
        if (userLoginBtnLogin == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.user_login_btn_login));
        }
        LinearLayout userLoginLlThirdParty = rootView.findViewById(R.id.user_login_ll_third_party);
        if (userLoginLlThirdParty == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.user_login_ll_third_party));
        }
        TextView userLoginTvGoogle = rootView.findViewById(R.id.user_login_tv_google);
        if (userLoginTvGoogle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.user_login_tv_google));
        }
        TextView userLoginTvSignUp = rootView.findViewById(R.id.user_login_tv_sign_up);
        if (userLoginTvSignUp == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.user_login_tv_sign_up));
        }
        return new ActivityLoginBinding((LinearLayout) rootView, userLoginIvBack, userLoginLlContent, userLoginRlAccount, userLoginEdtAccount, userLoginBtnNext, userLoginRlPassword, userLoginTvAccount, userLoginEdtPassword, userLoginIvShowPassword, userLoginTvForgetPassword, userLoginBtnLogin, userLoginLlThirdParty, userLoginTvGoogle, userLoginTvSignUp);
    }
}
