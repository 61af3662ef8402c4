package core.app.drfone.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.cydalin.drfoneapp.R;

/**
 * Views of sign_up that the screen uses, looked up by id.
 */
public final class SignUpBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView logoImage;
    @NonNull
    public final EditText emailEdit;
    @NonNull
    public final EditText passwordEdit;
    @NonNull
    public final EditText codeEdit;
    @NonNull
    public final CheckBox agreeCheckBox;
    @NonNull
    public final TextView agreementText;
    @NonNull
    public final TextView registerText;
    @NonNull
    public final TextView backText;

    private SignUpBinding(@NonNull LinearLayout rootView, @NonNull ImageView logoImage, @NonNull EditText emailEdit, @NonNull EditText passwordEdit, @NonNull EditText codeEdit, @NonNull CheckBox agreeCheckBox, @NonNull TextView agreementText, @NonNull TextView registerText, @NonNull TextView backText) {
        this.rootView = rootView;
        this.logoImage = logoImage;
        this.emailEdit = emailEdit;
        this.passwordEdit = passwordEdit;
        this.codeEdit = codeEdit;
        this.agreeCheckBox = agreeCheckBox;
        this.agreementText = agreementText;
        this.registerText = registerText;
        this.backText = backText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SignUpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SignUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.sign_up, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws, naming the view, when one is missing.
     */
    @NonNull
    public static SignUpBinding bind(@NonNull View rootView) {
        ImageView logoImage = rootView.findViewById(R.id.logo_image);
        if (logoImage == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.logo_image));
        }
        EditText emailEdit = rootView.findViewById(R.id.email_edit);
        if (emailEdit == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.email_edit));
        }
        EditText passwordEdit = rootView.findViewById(R.id.password_edit);
        if (passwordEdit == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.password_edit));
        }
        EditText codeEdit = rootView.findViewById(R.id.code_edit);
        if (codeEdit == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.code_edit));
        }
        CheckBox agreeCheckBox = rootView.findViewById(R.id.agree_check_box);
        if (agreeCheckBox == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.agree_check_box));
        }
        TextView agreementText = rootView.findViewById(R.id.agreement_text);
        if (agreementText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.agreement_text));
        }
        TextView registerText = rootView.findViewById(R.id.register_text);
        if (registerText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.register_text));
        }
        TextView backText = rootView.findViewById(R.id.back_text);
        if (backText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.back_text));
        }
        return new SignUpBinding((LinearLayout) rootView, logoImage, emailEdit, passwordEdit, codeEdit, agreeCheckBox, agreementText, registerText, backText);
    }
}
