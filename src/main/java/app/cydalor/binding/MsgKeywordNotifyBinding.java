package app.cydalor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.cydalin.cydalor.R;

/**
 * Binds R.layout.activity_msg_keyword_notify.
 */
public final class MsgKeywordNotifyBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final View back;
    public final TextView keywordText;
    public final RecyclerView recyclerView;
    public final TextView emptyView;

    public MsgKeywordNotifyBinding(LinearLayout rootView, View back, TextView keywordText, RecyclerView recyclerView, TextView emptyView) {
        this.rootView = rootView;
        this.back = back;
        this.keywordText = keywordText;
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MsgKeywordNotifyBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_msg_keyword_notify, null, false));
    }

    public static MsgKeywordNotifyBinding bind(View rootView) {
        int id;
        id = R.id.iv_back;
        View back = rootView.findViewById(id);
        if (back == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_keyword;
        TextView keywordText = rootView.findViewById(id);
        if (keywordText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.rv_notify;
        RecyclerView recyclerView = rootView.findViewById(id);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_empty;
        TextView emptyView = rootView.findViewById(id);
        if (emptyView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return new MsgKeywordNotifyBinding((LinearLayout) rootView, back, keywordText, recyclerView, emptyView);
    }
}
