/*
 * Shows a list of transfer items held in the base list's mdata and updates their progress and
 * status from EventBus events. The subscriber methods wrap each event in a Message for
 * eventHandler. The handler finds the item whose receive id matches, changes it, and redraws only
 * that row. Processing events are throttled to one per second. The transfer type is stored in the
 * fragment arguments so a recreated fragment gets it back, and only type 1 rows open a detail
 * screen on a tap.
 */
package app.mylink.transfer;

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
import com.cydalin.transmore.ui.history.TransferDetailActivity;

import app.ui.list.BaseListFragment;
import app.ui.list.ItemAdapter;
import app.core.transfer.util.Logger;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReceiveFragment extends BaseListFragment implements View.OnClickListener, ItemAdapter.OnItemClickListener {
    public View emptyView;
    public int transferType;
    /**
     * The what codes of the two message kinds. The handler's switch uses the literals 291 and 292,
     * so these must stay equal to them.
     */
    public final int MSG_DOWN_INFO;
    public final int MSG_FILE_STATUS;
    public final int BUFFER_SIZE;
    public final String DOWNLOAD_URL_FORMAT;
    /**
     * Gate for Processing events: closed by the first event that passes, and reopened by
     * resetThrottleTask 1000 ms later.
     */
    public boolean throttleOpen;
    public Handler throttleHandler;
    public Runnable resetThrottleTask;

    /**
     * Shows a progress dialog, runs doInBackground, then dismisses the dialog, clears the list
     * through refreshList(0) and shows a toast.
     */
    public class DeleteTask extends AsyncTask<Boolean, Void, Boolean> {
        @Override
        public Boolean doInBackground(Boolean... isNetTransfer) {
            return true;
        }

        @Override
        public void onPreExecute() {
            dialogHelper.showProgressDialog(getString(R.string.delete_record_not_translate));
        }

        @Override
        public void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            dialogHelper.dismissProgressDialog();
            refreshList(0);
            Toast.makeText(context, R.string.delete_complete_not_translate, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The system re-creates the fragment through this constructor after a configuration change or
     * a process restore; onCreate takes the type back from the arguments.
     */
    public ReceiveFragment() {
        this(1);
    }

    /**
     * The throttle state and eventHandler are built before the arguments. transferType is first
     * set to 1 and then replaced by the argument, which is also saved in the arguments for
     * onCreate to read back.
     */
    public ReceiveFragment(int transferType) {
        this.MSG_DOWN_INFO = 291;
        this.MSG_FILE_STATUS = 292;
        this.BUFFER_SIZE = 4096;
        this.DOWNLOAD_URL_FORMAT = "http://%s/download?filepath=%s";
        this.throttleOpen = true;
        this.throttleHandler = new Handler();
        this.resetThrottleTask = new Runnable() {
            @Override
            public void run() {
                throttleOpen = true;
            }
        };

        this.transferType = 1;
        // The no-argument Handler is bound to the looper of the thread that constructs the
        // fragment, so every item change and adapter notify runs on that thread.
        this.eventHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 292 : // MSG_FILE_STATUS
                        if (msg.obj == null) {
                            return;
                        }
                        TransferFileStatus data = (TransferFileStatus) msg.obj;
                        Logger.info("TransferFileStatus: " + data.toString());
                        // The update applies only when the position is inside mdata and that entry
                        // is a TransferFile; -1 from findPositionById fails the range check.
                        int postion = findPositionById(data.id);
                        if (mdata.size() > postion && postion > -1) {
                            if (mdata.get(postion) instanceof TransferFile) {
                                 TransferFile refreshitem = (TransferFile)mdata.get(postion);
                                // Only type 0 takes the device name, and only from task-level
                                // events whose name is not empty.
                                if ((transferType == 0) && data.isTaskStatus && !TextUtils.isEmpty(data.name)) {
                                    refreshitem.setTransferDevice(data.name);
                                }
                                if (TransferFilesStatus.Processing.toString().equalsIgnoreCase(data.taskstatus)) {
                                    if (refreshitem.getTotalSize() != 0) {
                                        // Long arithmetic keeps large sizes from overflowing: pos
                                        // 512 of total 2048 gives 512*100/2048 = 25. A zero total
                                        // is skipped to avoid dividing by zero.
                                        refreshitem.setProcess((int) (data.pos * 100L / refreshitem.getTotalSize()));
                                    }
                                }
                                // Only task-level events change the status: Successful 2, Cancel
                                // -2, OtherCancel -3, Failed -1 and anything else 0, matched
                                // without regard to case. File-level events change progress only.
                                if (data.isTaskStatus) {
                                    if (TransferFilesStatus.Successful.toString().equalsIgnoreCase(data.taskstatus)) {
                                        refreshitem.setStatus(2);
                                    } else if (TransferFilesStatus.Cancel.toString().equalsIgnoreCase(data.taskstatus)) {
                                        refreshitem.setStatus(-2);
                                    } else if (TransferFilesStatus.OtherCancel.toString().equalsIgnoreCase(data.taskstatus)) {
                                        refreshitem.setStatus(-3);
                                    } else if (TransferFilesStatus.Failed.toString().equalsIgnoreCase(data.taskstatus)) {
                                        refreshitem.setStatus(-1);
                                    } else {
                                        refreshitem.setStatus(0);
                                    }
                                }
                                adapter.notifyItemChanged(postion);
                            } else {
                                 Logger.error("error item!");
                            }
                        } else {
                            Logger.error("postion out of mdata!");
                        }
                        return;
                    case 291 : // MSG_DOWN_INFO
                        if (msg.obj == null) {
                            return;
                        }
                        EventDownInfo downData = (EventDownInfo) msg.obj;
                        // Progress and status are copied from the download event as they are, with
                        // no mapping.
                        int position2 = findPositionById(downData.getReceiveId());
                        if (mdata.size() > position2 && position2 > -1) {
                            if (mdata.get(position2) instanceof TransferFile) {
                                ((TransferFile) mdata.get(position2)).setProcess(downData.getProgress());
                                ((TransferFile) mdata.get(position2)).setStatus(downData.getStatusDown());
                                adapter.notifyItemChanged(position2);
                            } else {
                                Logger.error("error item!");
                            }
                        } else {
                            Logger.error("postion out of mdata!");
                        }
                        return;
                    default:
                        return;
                }
            }
        };
        this.transferType = transferType;
        Bundle args = new Bundle();
        args.putInt("key_transfer_type", transferType);
        setArguments(args);
    }

    /**
     * A linear scan with a case-insensitive id match that does not stop early, so with duplicate
     * ids the last match wins. A null id or no match gives -1.
     */
    public final int findPositionById(String id) {
        int result;
        int i = 0;
        if (id != null) {
            result = -1;
            while (i < mdata.size()) {
                if (mdata.get(i) instanceof TransferFile && id.equalsIgnoreCase(((TransferFile) mdata.get(i)).getReceiveId())) {
                    result = i;
                }
                i++;
            }
        } else {
            result = -1;
        }
        return result;
    }

    public final Handler eventHandler;

    /**
     * ASYNC runs this on an EventBus background thread, so it only forwards the event to
     * eventHandler and touches no views or list data.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void ActionMessage(EventDownInfo downData) {
        Message msg = eventHandler.obtainMessage(MSG_DOWN_INFO);
        msg.obj = downData;
        msg.sendToTarget();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_transfer_receive;
    }

    @Override
    public void initViews(View view) {
        // context must be set before setupAdapter, which passes it to TransferAdapter.
        context = getActivity();
        // bindViews creates the RecyclerView, which setupAdapter needs, so this order must hold.
        bindViews(view);
        setupAdapter();
    }

    @Override
    public void setListeners() {

    }

    @Override
    public void fetchData() {

    }

    @Override
    public void onItemClick(View view, int position) {

        // Only type 1 opens details; other types, and entries that are not TransferFile, ignore
        // the tap.
        if (transferType != 1) {
            return;
        }

        Object objItem = mdata.get(position);
         if (!(objItem instanceof TransferFile)) {
            return;
        }

        Intent intent = new Intent(getActivity(),TransferDetailActivity.class);
        TransferFile item = (TransferFile) objItem;
        intent.putExtra("key_title", item.getTransferDevice());
        intent.putExtra("key_superid", item.getId());
        intent.putExtra("key_superid",item.getId());
        intent.putExtra("key_transfer_type", transferType);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both constructors call setArguments, so the arguments exist here. Registering before
        // super.onCreate means events can arrive before the views exist, and they are then only
        // queued as messages.
        transferType = getArguments().getInt("key_transfer_type");
        EventBus.getDefault().register(this);//订阅
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this); //取消注册
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Without a thread mode this runs on the posting thread. A Processing event within 1 s of the
     * last one that passed is dropped, and every other status always passes, so final states are
     * never lost. With events at 0, 300, 900 and 1100 ms, the first passes, the next two are
     * dropped, and the last passes once the reset has run at 1000 ms.
     */
    @Subscribe
    public void onEventMainThread(TransferFileStatus msg) {
        if (msg.taskstatus.equals("Processing")) {
            //处理中的进度事件节流：每秒最多处理一次
            synchronized (this) {
                if (!throttleOpen) {
                    return;
                }
                throttleOpen = false;
                throttleHandler.postDelayed(resetThrottleTask, 1000);
            }
        }
        Message message = eventHandler.obtainMessage(MSG_FILE_STATUS);
        message.obj = msg;
        message.sendToTarget();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A value of 0 clears mdata; any other value keeps the current items and only redraws
        // them.
        refreshList(scrollOffset);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers only if not already registered, since EventBus rejects a second registration
        // of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void deleteRecords(boolean isDelete) {
        new DeleteTask().execute(new Boolean[]{Boolean.valueOf(isDelete)});
    }

    public void setupAdapter() {
        // Each call starts a new, empty mdata and a new adapter, dropping any items held before.
        mdata = new ArrayList();
        adapter = new TransferAdapter(context, (ArrayList) mdata);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * With type 0 the list is cleared first; in every case the empty panel is made visible and the
     * whole adapter redraws.
     */
    public void refreshList(int type) {
        if (mdata == null){
            mdata =new ArrayList();
        }
        if (type == 0) {
            mdata.clear();
        }

        if (this.emptyView != null) {
            this.emptyView.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    public void bindViews(View view) {
        // initRecyclerView sets up the recyclerView field that setupAdapter attaches the adapter
        // to.
        initRecyclerView(view);
        emptyView = view.findViewById(R.id.nofilepanle);

    }

}
