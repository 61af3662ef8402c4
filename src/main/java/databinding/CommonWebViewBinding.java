package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.cydalin.transmore.R;

/**
 * View binding for R.layout.activity_common_web_view: title bar with close icon over the web view.
 */
public final class CommonWebViewBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView titleView;
    public final ImageView closeView;
    public final WebView webView;

    public CommonWebViewBinding(LinearLayout rootView, TextView titleView, ImageView closeView, WebView webView) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.closeView = closeView;
        this.webView = webView;
    }

    public static CommonWebViewBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_common_web_view, null, false);
        return bind(root);
    }

    public static CommonWebViewBinding bind(View view) {
        int id = R.id.tv_title;
        TextView title = view.findViewById(id);
        if (title != null) {
            id = R.id.iv_close;
            ImageView close = view.findViewById(id);
            if (close != null) {
                id = R.id.web_view;
                WebView webView = view.findViewById(id);
                if (webView != null) {
                    return new CommonWebViewBinding((LinearLayout) view, title, close, webView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
