/*
 * Holds a sorted list of AppDetail entries for the incoming-transfer tab and treats each entry's
 * running flag as its checked state. refreshView posts message 4 to the handler, which hides the
 * host activity's progress indicator and re-sorts the list on the handler's thread. The host is
 * captured in onAttach and must be a TransferMainActivity.
 */
package app.transfer.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.clean.model.AppDetail;
import com.cydalin.mobilego.R;
import com.cydalin.mobilego.filetransfer.TransferMainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TransferInFragment extends BaseTransferFragment {
    public TransferMainActivity activity2;
    public View rootView;
    public List<AppDetail> items = new ArrayList<>();

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment, and
     * it relies on activity2 being set by onAttach before message 4 arrives.
     */
    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 4) {
                activity2.showProgress(false);
                setItems(items);
            }
        }
    };
    /**
     * Orders entries by getRemovable first, then by app name, both through their natural
     * compareTo.
     */
    public Comparator<AppDetail> comparator = new Comparator<AppDetail>() {
        @Override
        public int compare(AppDetail lhs, AppDetail rhs) {
            if (lhs.getRemovable().compareTo(rhs.getRemovable()) == 0) {
                return lhs.getAppName().compareTo(rhs.getAppName());
            }
            return lhs.getRemovable().compareTo(rhs.getRemovable());
        }
    };

    public static TransferInFragment newInstance() {
        return new TransferInFragment();
    }

    /**
     * An app counts as checked when isRunning is true, and a new list is returned on each call.
     */
    public List<AppDetail> getCheckedItems() {
        List<AppDetail> checkedAppInfos = new ArrayList<AppDetail>();
        for (AppDetail app : items) {
            if (app.isRunning()) {
                checkedAppInfos.add(app);
            }
        }
        return checkedAppInfos;
    }

    public void setItems(List<AppDetail> items) {
        // Sorts the caller's list in place and keeps that same list, so the caller also sees the
        // new order.
        Collections.sort(items, comparator);
        this.items = items;
    }

    public void uncheckAll() {
        for (AppDetail app: items) {
            if (app.isRunning()){
                app.setRunning(false);
            }
        }
    }

    public void clearSelection() {
        uncheckAll();
    }

    public void refreshView() {
        handler.sendEmptyMessage(4);
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host is any other activity type.
        this.activity2 = (TransferMainActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_transfer_in, container, false);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
