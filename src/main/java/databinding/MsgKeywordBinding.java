package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.cydalin.cydalor.R;

/**
 * Binds R.layout.activity_msg_keyword.
 */
public final class MsgKeywordBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final View backButton;
    public final View editButton;
    public final View addButton;
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView keywordList;
    public final LinearLayout emptyLayout;
    public final View addFab;

    public MsgKeywordBinding(LinearLayout rootView, View backButton, View editButton, View addButton, SwipeRefreshLayout swipeRefresh, RecyclerView keywordList, LinearLayout emptyLayout, View addFab) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.editButton = editButton;
        this.addButton = addButton;
        this.swipeRefresh = swipeRefresh;
        this.keywordList = keywordList;
        this.emptyLayout = emptyLayout;
        this.addFab = addFab;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MsgKeywordBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_msg_keyword, null, false));
    }

    public static MsgKeywordBinding bind(View rootView) {
        int id;
        id = R.id.iv_back;
        View backButton = rootView.findViewById(id);
        if (backButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_edit;
        View editButton = rootView.findViewById(id);
        if (editButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_add;
        View addButton = rootView.findViewById(id);
        if (addButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.srl_keyword;
        SwipeRefreshLayout swipeRefresh = rootView.findViewById(id);
        if (swipeRefresh == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.rv_keyword;
        RecyclerView keywordList = rootView.findViewById(id);
        if (keywordList == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.ll_empty;
        LinearLayout emptyLayout = rootView.findViewById(id);
        if (emptyLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.fab_add;
        View addFab = rootView.findViewById(id);
        if (addFab == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return new MsgKeywordBinding((LinearLayout) rootView, backButton, editButton, addButton, swipeRefresh, keywordList, emptyLayout, addFab);
    }
}
