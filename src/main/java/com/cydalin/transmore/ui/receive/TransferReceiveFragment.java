/*
 * Lists transfer records and keeps each row's progress and status current as events arrive.
 * EventDownInfo events come in on an EventBus background thread and TransferFileStatus events
 * through a plain subscriber. Both are wrapped in Messages for mHandler, which finds the row with
 * indexOfReceiveId and updates it in place. Processing statuses pass at most about once per second
 * through the canRefresh flag, while any other status always passes. The transfer type given to
 * the constructor travels in the arguments, is read back in onCreate, and decides whether clicks
 * open the detail screen and whether device names are filled in.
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

import app.util3.ToastUtils;
import com.cydalin.transmore.R;
import com.cydalin.transmore.data.EventDownInfo;
import com.cydalin.transmore.data.TransferFile;
import com.cydalin.transmore.data.TransferFileStatus;
import com.cydalin.transmore.data.TransferFilesStatus;
import com.cydalin.transmore.helper.AppLogger;
import com.cydalin.transmore.ui.BaseListFragment;
import app.mylink.transfer.TransferAdapter;
import com.cydalin.transmore.ui.history.TransferDetailActivity;

import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TransferReceiveFragment extends BaseListFragment implements View.OnClickListener{
    /**
     * Distinct what-codes that send a message to the download branch or the send-status branch of
     * mHandler.
     */
    private final int MSG_ADAPTER_NOTIFY_EVENT = 0x123;
    private final int MSG_ADAPTER_NOTIFY_EVENT_SEND = 0x124;
    private final int MSG_BIND_SERVER_NOTIFY_EVENT = 0x1000;
    private final String URL_RECEIVE = "http://%s/download?filepath=%s";
    private View mRlNoRecord;
    /**
     * Set by the constructor and kept in the arguments. With 1, item clicks open the detail screen.
     * With 0, status events may fill in the device name.
     */
    private int mTypeTransfer = 1;
    /**
     * Gate for Processing events: cleared when one passes and set again by resetFlagRunnable one
     * second later.
     */
    public boolean canRefresh = true;
    /**
     * Only posts resetFlagRunnable; the row updates travel through mHandler instead.
     */
    public Handler handler = new Handler();
    public Runnable resetFlagRunnable = new Runnable() {
        @Override
        public void run() {
            // 1秒后重置标记变量
            canRefresh = true;
        }
    };

    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_ADAPTER_NOTIFY_EVENT:
                    if (msg.obj == null) {
                        return;
                    }

                    EventDownInfo downInfo = (EventDownInfo) msg.obj;
                    // p is -1 when no row matches. The size check also rejects an index past the
                    // end of the list.
                    int p = indexOfReceiveId(downInfo.getReceiveId());
                    if (mDataList.size() > p && p > -1) {
                        Object progressItem = mDataList.get(p);
                        if (progressItem instanceof TransferFile) {
                            ((TransferFile) progressItem).setProcess(downInfo.getProgress());
                            ((TransferFile) mDataList.get(p)).setStatus(downInfo.getStatusDown());
                            mAdapter.notifyItemChanged(p);
                        } else {
                            AppLogger.error("error item!");
                        }
                    } else {
                        AppLogger.error("postion out of mdata!");
                    }
                    break;
                case MSG_ADAPTER_NOTIFY_EVENT_SEND:
                    if (msg.obj == null) {
                        return;
                    }
                    TransferFileStatus fileStatus = (TransferFileStatus) msg.obj;
                    AppLogger.info("TransferFileStatus: " + fileStatus.toString());
                    int index = indexOfReceiveId(fileStatus.id);
                    if (mDataList.size() > index && index > -1) {
                        Object fileItem = mDataList.get(index);
                        if (fileItem instanceof TransferFile) {
                            // Only type 0 takes the device name, and only from a task status that
                            // carries a non-empty name.
                            TransferFile file = (TransferFile) mDataList.get(index);
                            //write data to ui
                            if (mTypeTransfer == 0 && fileStatus.isTaskStatus && !TextUtils.isEmpty(fileStatus.name)) {
                                file.setTransferDevice(fileStatus.name);
                            }
                            if (TransferFilesStatus.Processing.toString().equalsIgnoreCase(fileStatus.taskstatus)) {
                                // Progress is pos as a percentage of the total size, and it is
                                // skipped when the total is 0. Using 100L keeps the product in
                                // long arithmetic; for example, pos 512 of 2048 gives 51200 / 2048
                                // = 25.
                                if (file.getTotalSize() != 0) {
                                    file.setProcess((int)(fileStatus.pos*100L/file.getTotalSize()));
                                }
                            }
                            // Only task-level statuses change the row status, with names compared
                            // without case. Successful sets 2, Cancel -2, OtherCancel -3 and
                            // Failed -1; any other name, Processing included, sets 0.
                            if (fileStatus.isTaskStatus) {
                                if (TransferFilesStatus.Successful.toString().equalsIgnoreCase(fileStatus.taskstatus)) {
                                    file.setStatus(2);
                                } else if (TransferFilesStatus.Cancel.toString().equalsIgnoreCase(fileStatus.taskstatus)) {
                                    file.setStatus(-2);
                                } else if (TransferFilesStatus.OtherCancel.toString().equalsIgnoreCase(fileStatus.taskstatus)) {
                                    file.setStatus(-3);
                                } else if (TransferFilesStatus.Failed.toString().equalsIgnoreCase(fileStatus.taskstatus)) {
                                    file.setStatus(-1);
                                } else {
                                    file.setStatus(0);
                                }
                            }
                            mAdapter.notifyItemChanged(index);
                        } else {
                            AppLogger.error("error item!");
                        }
                    } else {
                        AppLogger.error("postion out of mdata!");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void ActionMessage(EventDownInfo info) {
        //更新UI显示
        android.os.Message msg = mHandler.obtainMessage(MSG_ADAPTER_NOTIFY_EVENT);
        msg.obj = info;
        msg.sendToTarget();
    }

    @Override
    public void fetchData() {

    }

    @Override
    public void initData2() {
    }

    /**
     * Shows a progress dialog, then empties the list through resetList(0) and shows a completion
     * toast.
     */
    public void deleteRecords(boolean isSendRecords) {
        new DeleteRecordsTask().execute(isSendRecords);
    }


    public class DeleteRecordsTask extends AsyncTask<Boolean, Void, Boolean> {

        @Override
        public void onPreExecute() {
            mHelper.showProgressDialog(getString(R.string.delete_record_not_translate));
        }

        @Override
        public Boolean doInBackground(Boolean... booleanVal) {
            return true;
        }

        @Override
        public void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            mHelper.dismissProgressDialog();
            // Page 0 clears every loaded record.
            resetList(0);
            ToastUtils.show(R.string.delete_complete_not_translate);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Only type 1 opens the detail screen; for any other type a click does nothing.
        if (mTypeTransfer == 1) {
            Object object = mDataList.get(position);
            if (object instanceof TransferFile) {
                Intent intent = new Intent(getActivity(), TransferDetailActivity.class);
                intent.putExtra("key_title", ((TransferFile) object).getTransferDevice());
                intent.putExtra("key_superid" , ((TransferFile) object).getId());
                intent.putExtra("key_superid" , ((TransferFile) object).getId());
                intent.putExtra("key_transfer_type" ,mTypeTransfer);
                startActivity(intent);
            }
        }
    }

    // Position of the last TransferFile with this receive id, or -1 when there is none
    public final int indexOfReceiveId(String receiveId) {
        int index = -1;
        int count = 0;
        if (receiveId != null) {
            Iterator<Object> iter = mDataList.iterator();
            while (iter.hasNext()) {
                Object object = iter.next();
                if (object instanceof TransferFile
                        && receiveId.equalsIgnoreCase(((TransferFile) object).getReceiveId())) {
                    index = count;
                }
                count++;
            }
        }
        return index;
    }

    /**
     * The system re-creates the fragment through this constructor after a configuration change or
     * a process restore; onCreate takes the type back from the arguments.
     */
    public TransferReceiveFragment(){
        this(1);
    }

    /**
     * Stores the type both in the field and in the arguments, since the arguments are what
     * onCreate reads back.
     */
    public TransferReceiveFragment(int typeTransfer){
        super();
        mTypeTransfer = typeTransfer;
        Bundle args = new Bundle();
        args.putInt("key_transfer_type", typeTransfer);
        setArguments(args);
    }

    /**
     * Page 0 empties the list and any other page keeps it. The no-record panel is made visible
     * whenever it has been bound, whatever the list holds.
     */
    public void resetList(int page) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        if (page == 0) {
            mDataList.clear();
        }
        if (mRlNoRecord != null) {
            mRlNoRecord.setVisibility(View.VISIBLE);
        }
        mAdapter.notifyDataSetChanged();
    }

    public void bindEmptyView(View view) {
        initRecyclerView(view);
        // resetList skips this view while it is still null.
        mRlNoRecord = view.findViewById(R.id.nofilepanle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_transfer_receive;
    }

    @Override
    public void initViews(View view) {
        mContext = getActivity();
        bindEmptyView(view);
        initData();
    }

    @Override
    public void onClick(View v) {

    }

    public void initData() {
        // The adapter gets this same list instance, so later edits to mDataList appear after a
        // notify call.
        mDataList = new ArrayList<>();
        mAdapter = new TransferAdapter(mContext, mDataList);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Restores the type from the arguments, so a re-created fragment keeps the value its
        // constructor stored. The arguments are never null here because both constructors set
        // them.
        mTypeTransfer = getArguments().getInt("key_transfer_type");
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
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

    @Subscribe
    public void onEventMainThread(TransferFileStatus fileStatus) {
        // Only Processing statuses are throttled. One that passes blocks further ones for 1000 ms;
        // for example, events at 0, 300 and 1100 ms deliver the first and the third.
        if (fileStatus.taskstatus.equals("Processing")){
            // Synchronized because, with no thread mode given, this subscriber runs on whichever
            // thread posted the event.
            synchronized (this){
                if (!canRefresh){
                    // 如果未到 1 秒，则不执行回调函数
                    return ;
                }
                canRefresh = false;
                // 在后台开始计时
                handler.postDelayed(resetFlagRunnable, 1000);
            }
        }
        android.os.Message msg = mHandler.obtainMessage(MSG_ADAPTER_NOTIFY_EVENT_SEND);
        msg.obj = fileStatus;
        msg.sendToTarget();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the current page on each resume; when mPage is 0 this clears the list.
        resetList(mPage);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Checked first, since onCreate has normally registered already.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
}
