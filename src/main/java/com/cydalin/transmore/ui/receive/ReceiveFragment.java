/*
 * Shows a list of received transfer files and keeps each row in step with two kinds of EventBus
 * events, EventDownInfo and TransferFileStatus. Both subscribers only wrap the event in a Message,
 * so the rows are changed only inside messageHandler, on the looper of the thread that built the
 * fragment. There, each row is found by its receive id, its progress and status are set, and the
 * adapter redraws it. The fragment registers with the bus in onCreate and again in onStart if
 * needed, and unregisters in onDestroy; refreshList and DeleteTask reset the list.
 */
package com.cydalin.transmore.ui.receive;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.cydalin.transmore.R;
import com.cydalin.transmore.data.EventDownInfo;
import com.cydalin.transmore.data.TransferFile;
import com.cydalin.transmore.data.TransferFileStatus;
import com.cydalin.transmore.data.TransferFilesStatus;
import com.cydalin.transmore.ui.BaseFragment;
import com.cydalin.transmore.ui.ListAdapter;
import com.cydalin.transmore.ui.history.TransferDetailActivity;
import com.cydalin.transmore.util.Logger;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment")
public class ReceiveFragment extends BaseFragment implements View.OnClickListener, ListAdapter.OnItemClickListener {

    /**
     * ASYNC makes EventBus call this on one of its background threads, so it does not touch
     * dataList; what 291 selects is the EventDownInfo branch of messageHandler.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void ActionMessage(EventDownInfo downinfo) {
        Message msg = messageHandler.obtainMessage(291);
        msg.obj = downinfo;
        msg.sendToTarget();
    }

    private View nofilePanel;
    /**
     * Only 0 and 1 are tested: 0 lets status updates set the device name, and 1 lets item clicks
     * open the detail screen.
     */
    private int transferType = 1;

    /**
     * The system re-creates the fragment through this constructor after a configuration change or
     * a process restore; onCreate takes the type back from the arguments.
     */
    public ReceiveFragment() {
        // Passing through the other constructor means an arguments bundle always exists, so
        // getArguments() in onCreate is not null; the type then defaults to 1.
        this(1);
    }

    public ReceiveFragment(int type) {
        super();
        transferType = type;
        Bundle args = new Bundle();
        // onCreate reads this key back, and onItemClick uses the same key for its intent extra.
        args.putInt("key_transfer_type", type);
        setArguments(args);
    }

    protected void initAdapter() {
        // A fresh list replaces any earlier dataList; recyclerView and activity must already be
        // set, which onViewCreated makes sure of by calling initViews first.
        ArrayList list = (ArrayList) (dataList = new ArrayList<>());
        adapter = new ReceiveListAdapter(activity, list);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onCreate(Bundle args) {
        transferType = getArguments().getInt("key_transfer_type");
        // onStart checks isRegistered before registering, because EventBus throws if the same
        // subscriber is registered twice.
        EventBus.getDefault().register(this);
        super.onCreate(args);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * While true, the next "Processing" update may pass; the update that passes sets it false and
     * releaseGate sets it true again one second later. With updates at 0, 300, 900 and 1100 ms,
     * only the ones at 0 and 1100 go through. Other statuses always go through.
     */
    boolean progressGate = true;

    /**
     * With no threadMode, EventBus's default runs this on the thread that posted the event,
     * whatever the method name says.
     */
    @Subscribe
    public void onEventMainThread(TransferFileStatus transferFileStatus) {

        // Let at most one "Processing" update through per second
        if (transferFileStatus.taskstatus.equals("Processing")) {
            // The test and the set happen under one lock, so two posting threads cannot both see
            // the gate open.
            synchronized (this) {
                if (!progressGate){
                    return;
                }
                progressGate = false;
                uiHandler.postDelayed(releaseGate,1000);
            }
        }

        Message msg = messageHandler.obtainMessage(292);
        msg.obj = transferFileStatus;
        msg.sendToTarget();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * A Handler built with no arguments uses the looper of the current thread, so both branches
     * change dataList and the adapter on that one thread.
     */
    private final Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 291:
                    if (null == msg.obj) {
                        return;
                    }

                    EventDownInfo downInfo = (EventDownInfo) msg.obj;
                    int position = findPositionByReceiveId(downInfo.getReceiveId());
                    // This rejects -1, which means no match, and any index past the end of the
                    // list.
                    if (dataList.size() <= position ||  position <=-1 ){
                        Logger.error("postion out of mdata!");
                    }else{
                        if (dataList.get(position) instanceof TransferFile) {
                            ((TransferFile) dataList.get(position)).setProcess(downInfo.getProgress());
                            ((TransferFile) dataList.get(position)).setStatus(downInfo.getStatusDown());
                            adapter.notifyItemChanged(position);
                        } else {
                            Logger.error("error item!");
                        }
                    }
                    break;
                case 292:
                    if (null == msg.obj) {
                        return;
                    }
                    TransferFileStatus transferFile = (TransferFileStatus) msg.obj;
                    Logger.debug("TransferFileStatus: " + transferFile.toString());

                    int postion = findPositionByReceiveId(transferFile.id);
                    if (dataList.size() <= postion || postion <= -1) {
                        Logger.error("postion out of mdata!");
                    } else {
                        if (dataList.get(postion) instanceof TransferFile) {
                            TransferFile item = (TransferFile) dataList.get(postion);
                            // The sender's name is copied only on the type-0 list and only for a
                            // task-status update that has a non-empty name.
                            if (transferType == 0
                                    && transferFile.isTaskStatus && !TextUtils.isEmpty(transferFile.name)) {
                                item.setTransferDevice(transferFile.name);
                            }

                            if ((TransferFilesStatus.Processing).toString().equalsIgnoreCase(transferFile.taskstatus)) {
                                if (item.getTotalSize() != 0) {
                                    // The 100L makes the product a long, so large byte counts do
                                    // not overflow; for example, pos 512,000 with a total of
                                    // 2,048,000 gives 51,200,000 / 2,048,000 = 25. A total of zero
                                    // is skipped to avoid dividing by zero.
                                    int precent = (int) (transferFile.pos * 100L / item.getTotalSize());
                                    item.setProcess(precent);
                                }
                            }
                            // Status codes: Successful 2, Cancel -2, OtherCancel -3, Failed -1,
                            // and 0 for any other task status. Names are compared ignoring case.
                            if (transferFile.isTaskStatus) {
                                if ((TransferFilesStatus.Successful).toString().equalsIgnoreCase(transferFile.taskstatus)) {
                                    item.setStatus(2);
                                } else if ((TransferFilesStatus.Cancel).toString().equalsIgnoreCase(transferFile.taskstatus)) {
                                    item.setStatus(-2);
                                }else if ((TransferFilesStatus.OtherCancel).toString().equalsIgnoreCase(transferFile.taskstatus)) {
                                    item.setStatus(-3);
                                } else if ((TransferFilesStatus.Failed).toString().equalsIgnoreCase(transferFile.taskstatus)) {
                                    item.setStatus(-1);
                                }else {
                                    item.setStatus(0);
                                }
                            }
                            adapter.notifyItemChanged(postion);
                        } else {
                            Logger.error("error item!");
                        }
                    }
                    break;
            }
        }
    };

    Handler uiHandler = new Handler();
    Runnable releaseGate = new Runnable() {
        @Override
        public void run() {
            progressGate = true;
        }
    };

    /**
     * Scans the whole list and compares ids ignoring case; because the scan keeps going after a
     * match, the last matching index wins. Gives -1 for a null id or no match.
     */
    private int findPositionByReceiveId(String receiveid) {
        if (null == receiveid) {
            return -1;
        }
        int count = -1;
        for (int index = 0; index < dataList.size(); index++) {
            if (dataList.get(index) instanceof TransferFile) {
                String uuid = ((TransferFile) dataList.get(index)).getReceiveId();
                if (receiveid.equalsIgnoreCase(uuid)) {
                    count = index;
                }
            }
        }
        return count;
    }

    @Override
    public void onResume() {
        super.onResume();
        // pageIndex comes from the base class; when it is 0, the list is cleared on every resume.
        refreshList(pageIndex);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onViewCreated(View view) {
        // activity has to be set before initAdapter, which passes it to the adapter.
        activity = getActivity();
        initViews(view);
        initAdapter();
    }

    protected void initViews(View rootView) {
        initBaseViews(rootView);
        nofilePanel = rootView.findViewById(R.id.nofilepanle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_transfer_receive;
    }

    /**
     * A from_start of 0 empties the list and any other value keeps it. The empty-list panel is
     * made visible whenever it exists, without looking at the list. adapter must already exist, so
     * this needs onViewCreated to have run.
     */
    protected void refreshList(int from_start) {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        if (from_start == 0) {
            dataList.clear();
        }

        if (nofilePanel != null)
            nofilePanel.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    /**
     * doInBackground only returns true. onPreExecute and onPostExecute run on the main thread: the
     * first shows the loading dialog, the second closes it, clears the list through refreshList(0)
     * and shows a toast.
     */
    private class DeleteTask extends AsyncTask<Boolean, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Boolean... params) {
            return true;
        }

        @Override
        protected void onPreExecute() {
            loadingDialog.show(getString(R.string.delete_record_not_translate));
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            loadingDialog.dismiss();
            refreshList(0);
            Toast.makeText(activity, R.string.delete_complete_not_translate, Toast.LENGTH_SHORT).show();
        }

    }

    public void deleteRecords(boolean auto) {
        new DeleteTask().execute(auto);
    }

    /**
     * These three load and refresh callbacks do nothing, so such notifications leave the list as
     * it is.
     */
    @Override
    public void onLoadFailed() {

    }

    @Override
    public void onRefreshEnd() {

    }

    @Override
    public void onRefreshStart() {

    }

    @Override
    public void onItemClick(View v, int position) {
        // Only the type-1 list opens the detail screen, and only for rows that hold a
        // TransferFile.
        if (transferType == 1) {
            Object obj = dataList.get(position);
            if (obj instanceof TransferFile) {
                Intent intent = new Intent(getActivity(), TransferDetailActivity.class);
                intent.putExtra("key_title", ((TransferFile) obj).getTransferDevice());
                intent.putExtra("key_superid", ((TransferFile) obj).getId());
                intent.putExtra("key_superid", ((TransferFile) obj).getId());
                // The detail activity gets the type under the same key name that this fragment
                // keeps in its arguments.
                intent.putExtra("key_transfer_type", transferType);
                startActivity(intent);
            }
        }
    }

}
