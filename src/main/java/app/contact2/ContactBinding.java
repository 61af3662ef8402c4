package app.contact2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.cydalin.common.view.WrapRecyclerView;
import com.cydalin.cydalor.R;

/**
 * Binds R.layout.activity_msg_contact.
 */
public final class ContactBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final View ivBack;
    public final TextView tvSelectAll;
    public final SwipeRefreshLayout refreshLayout;
    public final FrameLayout flData;
    public final WrapRecyclerView rvContacts;
    public final AppCompatTextView emptyContacts;
    public final LinearLayoutCompat emptyAccess;
    public final View tvRequestAccess;
    public final View llPanel;
    public final TextView tvCount;
    public final View recoverButton;

    public ContactBinding(LinearLayout rootView, View ivBack, TextView tvSelectAll, SwipeRefreshLayout refreshLayout, FrameLayout flData, WrapRecyclerView rvContacts, AppCompatTextView emptyContacts, LinearLayoutCompat emptyAccess, View tvRequestAccess, View llPanel, TextView tvCount, View recoverButton) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.tvSelectAll = tvSelectAll;
        this.refreshLayout = refreshLayout;
        this.flData = flData;
        this.rvContacts = rvContacts;
        this.emptyContacts = emptyContacts;
        this.emptyAccess = emptyAccess;
        this.tvRequestAccess = tvRequestAccess;
        this.llPanel = llPanel;
        this.tvCount = tvCount;
        this.recoverButton = recoverButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ContactBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_msg_contact, null, false));
    }

    public static ContactBinding bind(View rootView) {
        int id;
        id = R.id.iv_back;
        View ivBack = rootView.findViewById(id);
        if (ivBack == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_select_all;
        TextView tvSelectAll = rootView.findViewById(id);
        if (tvSelectAll == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.srl_contacts;
        SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
        if (refreshLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.fl_data;
        FrameLayout flData = rootView.findViewById(id);
        if (flData == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.rv_contacts;
        WrapRecyclerView rvContacts = rootView.findViewById(id);
        if (rvContacts == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_empty_contacts;
        AppCompatTextView emptyContacts = rootView.findViewById(id);
        if (emptyContacts == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.ll_empty_access;
        LinearLayoutCompat emptyAccess = rootView.findViewById(id);
        if (emptyAccess == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_request_access;
        View tvRequestAccess = rootView.findViewById(id);
        if (tvRequestAccess == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.ll_panel;
        View llPanel = rootView.findViewById(id);
        if (llPanel == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_count;
        TextView tvCount = rootView.findViewById(id);
        if (tvCount == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_recover;
        View recoverButton = rootView.findViewById(id);
        if (recoverButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return new ContactBinding((LinearLayout) rootView, ivBack, tvSelectAll, refreshLayout, flData, rvContacts, emptyContacts, emptyAccess, tvRequestAccess, llPanel, tvCount, recoverButton);
    }
}
