/*
 * Shows the transfer screen: a floating action menu with join-group and create-group buttons, plus
 * backup and share icons. A list of incoming transfer tasks is reloaded from
 * InTransferFragment.loadInTasks on every resume. It is also reloaded one second after a
 * file-received broadcast, through updateHandler, which then hides the no-records view. The
 * broadcast receiver is built once in onCreate, registered in onResume and unregistered in
 * onPause. While the menu is expanded, a mask view covers the screen and consumes touches. The
 * backup icon opens a guide dialog only when no tasks are loaded and the desktop guide status
 * reads "enable".
 */
package app.ads;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import app.boost.SystemUtil;
import app.boost.LogUtil;
import app.transfer.ui.InTransferFragment;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.cydalin.mobilego.R;
import com.cydalin.mobilego.filetransfer.TransferAPCreateActivity;
import com.cydalin.mobilego.filetransfer.TransferAPScanActivity;
import com.cydalin.mobilego.filetransfer.TransferTask;
import com.cydalin.mobilego.main.MainActivity2;
import com.cydalin.mobilego.protocol.ProtocolPreferences;

import java.util.ArrayList;

public class TransferFragment extends Fragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Incoming tasks, replaced as a whole on each reload; whether it is empty decides if the
     * backup click shows the guide dialog.
     */
    private final ArrayList<TransferTask> transferTasks = new ArrayList<>();
    private final String placeholderText = "";
    private final String placeholderHint = "";
    private String mParam1;
    private String mParam2;
    private View rootView;
    private TransferListener listener;
    private FloatingActionsMenu actionsMenu;
    private FloatingActionButton joinButton;
    private FloatingActionButton createButton;
    private View maskView;
    private MainActivity2 mainActivity;
    private BroadcastReceiver receiver;
    /**
     * Created without an explicit looper, so it runs on the looper of the thread that constructs
     * the fragment. It acts only on message 2, which the receiver posts.
     */
    private final Handler updateHandler = new Handler() {
        public void handleMessage(Message paramMessage) {
            super.handleMessage(paramMessage);
            if (paramMessage.what == 2) {
                TransferFragment.this.transferTasks.clear();
                TransferFragment.this.transferTasks.addAll(InTransferFragment.loadInTasks());
                // noRecordsView is assigned in onCreateView; once a file arrives the placeholder
                // is hidden.
                TransferFragment.this.noRecordsView.setVisibility(View.GONE);
            }
        }
    };
    private View noRecordsView;
    private ImageView backupButton;
    private ImageView shareButton;
    private Thread workerThread;
    private boolean cancelled;

    public TransferFragment() {
    }

    /**
     * Marks the transfer as cancelled and drops the worker thread reference; the join click calls
     * it before opening the scan screen.
     */
    private void stopTransfer() {
        cancelled = true;
        workerThread = null;
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // mainActivity is set only for a MainActivity2 host, yet the click handlers use it as
        // their Context and call its methods.
        if (activity instanceof MainActivity2) {
            mainActivity = (MainActivity2) activity;
        }

        // The host must implement TransferListener; otherwise attaching fails with a
        // ClassCastException naming the host.
        try {
            listener = (TransferListener) activity;
        } catch (ClassCastException ex) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    public void onClick(View view) {
        Intent intent = new Intent();
        int id = view.getId();
        // Join: records the click in four counters, stops any transfer, opens the scan screen with
        // request code 9, then toggles the expanded menu closed.
        if (id == R.id.fab_transfer_join) {
            SystemUtil.logEventCount(mainActivity, "FileReceived", "transfer_a2a", "join_group_num");
            SystemUtil.logEventPerson(mainActivity, "FileReceived", "transfer_a2a", "join_group_person");
            LogUtil.logWarning("Event_TransferA2A", "A2A_SubFuncCount", "btn_A2A_joingroup");
            LogUtil.logInfo("Event_TransferA2A", "A2A_SubFuncPerson", "btn_A2A_joingroup");
            intent = new Intent();
            intent.setClass(mainActivity, TransferAPScanActivity.class);
            stopTransfer();
            startActivityForResult(intent, 9);
            actionsMenu.toggle();
        } else if (id == R.id.fab_transfer_create) {
            // Create: records the click the same way and opens the create screen with request code
            // 0, without stopping a transfer.
            SystemUtil.logEventCount(mainActivity, "FileReceived", "transfer_a2a", "creat_group_num");
            SystemUtil.logEventPerson(mainActivity, "FileReceived", "transfer_a2a", "create_group_person");
            LogUtil.logWarning("Event_TransferA2A", "A2A_SubFuncCount", "btn_A2A_creatgroup");
            LogUtil.logInfo("Event_TransferA2A", "A2A_SubFuncPerson", "btn_A2A_creatgroup");
            intent = new Intent();
            intent.setClass(mainActivity, TransferAPCreateActivity.class);
            startActivityForResult(intent, 0);
            actionsMenu.toggle();
        } else if (id == R.id.iv_backup_to_pc) {
            // Both conditions must hold: no loaded tasks and the guide status equal to "enable".
            // Otherwise the click does nothing.
            if ((transferTasks == null || transferTasks.isEmpty())
                    && "enable".equals(ProtocolPreferences.getDesktopGuideStatus(mainActivity))) {
                mainActivity.showDialog(3);
            }
        } else if (id == R.id.iv_share_app) {
            // Sharing is handed to the host by passing the clicked icon's id.
            mainActivity.onIconClicked(R.id.iv_share_app);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // Built once so that the same instance is registered in onResume and unregistered in
        // onPause.
        receiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                if ("com.cydalin.mobilego.receive.file".equals(intent.getAction())) {
                    // Each matching broadcast queues a reload one second later. Several broadcasts
                    // queue several reloads, but each one clears and refills the list, so the
                    // result does not grow.
                    TransferFragment.this.updateHandler.sendEmptyMessageDelayed(2, 1000);
                }
            }
        };

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_transfer, container, false);
        maskView = rootView.findViewById(R.id.view_transfer_mask);
        actionsMenu = rootView.findViewById(R.id.fab_transfer_menu);
        // When expanded, the mask becomes visible and its touch listener returns true, consuming
        // touches behind the menu. When collapsed, the mask is hidden and the listener is removed.
        actionsMenu.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener() {
            public void onMenuCollapsed() {
                TransferFragment.this.maskView.setVisibility(View.GONE);
                TransferFragment.this.maskView.setOnTouchListener(null);
            }

            public void onMenuExpanded() {
                TransferFragment.this.maskView.setVisibility(View.VISIBLE);
                TransferFragment.this.maskView.setOnTouchListener(new View.OnTouchListener() {
                    public boolean onTouch(View view, MotionEvent event) {
                        return true;
                    }
                });
            }
        });
        joinButton = actionsMenu.findViewById(R.id.fab_transfer_join);
        createButton = actionsMenu.findViewById(R.id.fab_transfer_create);

        noRecordsView = rootView.findViewById(R.id.fragment_norecords);
        joinButton.setOnClickListener(this);
        createButton.setOnClickListener(this);
        backupButton = rootView.findViewById(R.id.iv_backup_to_pc);
        backupButton.setOnClickListener(this);
        shareButton = rootView.findViewById(R.id.iv_share_app);
        shareButton.setOnClickListener(this);
        return rootView;
    }

    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    public void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so the receiver is registered only while the
        // fragment is resumed.
        getActivity().unregisterReceiver(receiver);
    }

    public void onResume() {
        super.onResume();
        transferTasks.clear();
        // Reloading on each resume picks up tasks that changed while the screen was away.
        transferTasks.addAll(InTransferFragment.loadInTasks());
        getActivity().registerReceiver(receiver, new IntentFilter("com.cydalin.mobilego.receive.file"));
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        getUserVisibleHint();
    }

    /**
     * Marker type the host activity must implement; onAttach enforces it by casting.
     */
    public interface TransferListener {
    }
}
