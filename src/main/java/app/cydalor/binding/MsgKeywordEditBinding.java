package app.cydalor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.cydalin.common.view.WrapRecyclerView;
import com.cydalin.cydalor.R;

/**
 * Binds R.layout.activity_msg_keyword_edit.
 */
public final class MsgKeywordEditBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final View back;
    public final View selectAll;
    public final WrapRecyclerView recyclerView;
    public final View deleteLayout;
    public final TextView selectedCount;
    public final View delete;

    public MsgKeywordEditBinding(LinearLayout rootView, View back, View selectAll, WrapRecyclerView recyclerView, View deleteLayout, TextView selectedCount, View delete) {
        this.rootView = rootView;
        this.back = back;
        this.selectAll = selectAll;
        this.recyclerView = recyclerView;
        this.deleteLayout = deleteLayout;
        this.selectedCount = selectedCount;
        this.delete = delete;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MsgKeywordEditBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_msg_keyword_edit, null, false));
    }

    public static MsgKeywordEditBinding bind(View rootView) {
        int id;
        id = R.id.iv_back;
        View back = rootView.findViewById(id);
        if (back == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_select_all;
        View selectAll = rootView.findViewById(id);
        if (selectAll == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.rv_keyword;
        WrapRecyclerView recyclerView = rootView.findViewById(id);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.ll_delete;
        View deleteLayout = rootView.findViewById(id);
        if (deleteLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_selected_count;
        TextView selectedCount = rootView.findViewById(id);
        if (selectedCount == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_delete;
        View delete = rootView.findViewById(id);
        if (delete == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return new MsgKeywordEditBinding((LinearLayout) rootView, back, selectAll, recyclerView, deleteLayout, selectedCount, delete);
    }
}
