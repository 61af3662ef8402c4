package lib.app.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cydalin.drfoneapp.R;

/**
 * View binding for R.layout.activity_dr_fone_feedback.
 */
public final class ActivityDrFoneFeedbackBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ImageView ivClose;
    public final RecyclerView rvRate;
    public final ImageView ivHelp;
    public final View contactIndicator;
    public final AppCompatEditText etContact;
    public final AppCompatTextView tvContactError;
    public final View feedbackIndicator;
    public final AppCompatEditText etFeedback;
    public final AppCompatTextView tvFeedbackError;
    public final TextView btnSubmit;
    public final LinearLayout layoutResult;
    public final ImageView ivResult;
    public final TextView tvResult;

    private ActivityDrFoneFeedbackBinding(FrameLayout rootView) {
        this.rootView = rootView;
        this.ivClose = required(rootView, R.id.iv_close);
        this.rvRate = required(rootView, R.id.rv_rate);
        this.ivHelp = required(rootView, R.id.iv_help);
        this.contactIndicator = required(rootView, R.id.contact_indicator);
        this.etContact = required(rootView, R.id.et_contact);
        this.tvContactError = required(rootView, R.id.tv_contact_error);
        this.feedbackIndicator = required(rootView, R.id.feedback_indicator);
        this.etFeedback = required(rootView, R.id.et_feedback);
        this.tvFeedbackError = required(rootView, R.id.tv_feedback_error);
        this.btnSubmit = required(rootView, R.id.btn_submit);
        this.layoutResult = required(rootView, R.id.layout_result);
        this.ivResult = required(rootView, R.id.iv_result);
        this.tvResult = required(rootView, R.id.tv_result);
    }

    private static <T extends View> T required(View root, int id) {
        T view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }

    public static ActivityDrFoneFeedbackBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityDrFoneFeedbackBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_dr_fone_feedback, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityDrFoneFeedbackBinding bind(View view) {
        return new ActivityDrFoneFeedbackBinding((FrameLayout) view);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
