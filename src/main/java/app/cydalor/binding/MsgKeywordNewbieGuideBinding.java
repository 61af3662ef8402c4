package app.cydalor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import com.cydalin.cydalor.R;

/**
 * Binds R.layout.activity_msg_keyword_newbie_guide.
 */
public final class MsgKeywordNewbieGuideBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final View close;
    public final FrameLayout guideLayout;
    public final AppCompatImageView guideImage;
    public final AppCompatImageView guideArrow;

    public MsgKeywordNewbieGuideBinding(FrameLayout rootView, View close, FrameLayout guideLayout, AppCompatImageView guideImage, AppCompatImageView guideArrow) {
        this.rootView = rootView;
        this.close = close;
        this.guideLayout = guideLayout;
        this.guideImage = guideImage;
        this.guideArrow = guideArrow;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static MsgKeywordNewbieGuideBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_msg_keyword_newbie_guide, null, false));
    }

    public static MsgKeywordNewbieGuideBinding bind(View rootView) {
        int id;
        id = R.id.iv_close;
        View close = rootView.findViewById(id);
        if (close == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.fl_guide;
        FrameLayout guideLayout = rootView.findViewById(id);
        if (guideLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.iv_guide;
        AppCompatImageView guideImage = rootView.findViewById(id);
        if (guideImage == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.iv_guide_arrow;
        AppCompatImageView guideArrow = rootView.findViewById(id);
        if (guideArrow == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return new MsgKeywordNewbieGuideBinding((FrameLayout) rootView, close, guideLayout, guideImage, guideArrow);
    }
}
