/*
 * Shows the list of sent transfers, the Task_Type 0 rows, and keeps a map of reachable devices by
 * address. Besides the list bookkeeping it shares with the receive list, it tracks results per
 * receiver: markTaskFinished flags a task, removeTask drops it, and resendTask takes a task out of
 * the list and sends it again on a new thread through FileSender to port 9999, reporting a failure
 * back to this fragment's handler. Started sender threads are kept in senderThreads and exposed
 * through getThreads.
 */
package app.transfer.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.activeandroid.query.Select;
import com.cydalin.mobilego.R;
import com.cydalin.mobilego.filetransfer.TransferMainActivity;
import com.cydalin.mobilego.filetransfer.TransferTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.transfer.FileSender;

public class OutTransferFragment extends BaseTransferFragment {
    private View rootView;
    private TransferMainActivity activity6;

    private LinearLayout emptyView;

    private ArrayList<TransferTask> tasks;
    private Boolean stopped = false;

    /**
     * Each thread started by resendTask is appended before it starts and stays in the list;
     * nothing here removes it.
     */
    private final List<Thread> senderThreads = new ArrayList<>();

    public static OutTransferFragment newInstance() {
        return new OutTransferFragment();
    }

    public static List<TransferTask> loadOutTasks() {
        return new Select()
                .from(TransferTask.class)
                .where("Task_Type = ?", 0)
                .orderBy("Id DESC")
                .execute();
    }

    public void addTask(TransferTask task) {
        if(tasks == null) {
            tasks = new ArrayList<>();
        }
        tasks.add(0, task);
    }

    public int getTaskType() {
        return 0;
    }

    public void markTasksUpdated() {
        if(tasks != null) {
            for(TransferTask task: tasks) {
                if(task.taskStatus != 0) {
                    task.checked = true;
                }
            }
        }
    }

    /**
     * Unlike the receive list, only database rows are deleted here; no file on disk is touched.
     */
    public void deleteAllTasks(){
        if(tasks != null) {
            tasks.clear();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The local list shadows the field, so this deletes every stored send task, not
                // only the ones that were showing.
                List<TransferTask> tasks = loadOutTasks();
                for(TransferTask task : tasks) {
                    task.delete();
                }
                OutTransferFragment.this.onTasksCleared();
            }
        }).start();
        emptyView.setVisibility(View.VISIBLE);
    }

    public List<Thread> getThreads() {
        return this.senderThreads;
    }

    /**
     * No refreshView here, so the empty view keeps its old state until something else refreshes
     * it.
     */
    public void setTasks(ArrayList<TransferTask> tasks) {
        this.tasks = tasks;
    }

    /**
     * Reloads the list from the database.
     */
    public void refresh() {
        // The query result is copied into a new ArrayList, which the field's type requires.
        tasks = new ArrayList<>(loadOutTasks());
        refreshView();
    }

    /**
     * Shows the empty view while the list holds no task.
     */
    public void refreshView() {
        if (emptyView != null) {
            emptyView.setVisibility(tasks == null || tasks.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    public void updateTask(TransferTask task) {
        refreshView();
    }

    public void onTaskComplete(TransferTask task) {
        task.taskStatus = 0;
        refreshView();
    }

    public int getSelectedCount() {
        int count = 0;
        if (tasks != null) {
            for (TransferTask task : tasks) {
                if (task.isSelected) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Drops the finished tasks (taskStatus 0) from the list and from the database.
     */
    public void reset() {
        if (tasks != null) {
            Iterator<TransferTask> it = tasks.iterator();
            while (it.hasNext()) {
                TransferTask task = it.next();
                if (task.taskStatus == 0) {
                    // Finished tasks leave both the list and the database; removal goes through
                    // the iterator so the loop stays valid.
                    it.remove();
                    task.delete();
                }
            }
        }
        refreshView();
    }

    /** The devices files can be sent to, by address. */
    public final Map<String, String> peers = new LinkedHashMap<>();

    public void addPeer(String name, String ip) {
        // Keyed by IP, so adding the same address again replaces the name but keeps the entry's
        // original place in the LinkedHashMap.
        peers.put(ip, name);
    }

    public void updatePeer(String name, String ip) {
        // The same put as addPeer, so an unknown address is added rather than rejected.
        peers.put(ip, name);
    }

    public void removePeer(String name, String ip) {
        // Only the address is used; the name plays no part.
        peers.remove(ip);
    }

    public void onTasksCleared() {}
    public void onTaskRemoved(TransferTask task) {}
    public void onTaskAdded(TransferTask task) {}

    /**
     * 标记某个发送的task已经完全被接收了
     */
    public void markTaskFinished(String fileMD5, String receiver) {
        // The receiver is matched against taskPath ignoring case, and only the first match is
        // flagged.
        for (TransferTask task : tasks) {
            if (fileMD5.equalsIgnoreCase(task.fileMD5) && receiver.equalsIgnoreCase(task.taskPath)){
                task.completed = true;
                break;
            }
        }
    }

    public void removeTask(String fileMD5, String receiver) {
        Iterator<TransferTask> it = tasks.iterator();
        while(it.hasNext()) {
            TransferTask task = it.next();
            // Here taskPath must equal the receiver exactly, unlike markTaskFinished, and only the
            // in-memory entry is removed.
            if(fileMD5 != null && task != null && task.fileMD5 != null && fileMD5.equalsIgnoreCase(task.fileMD5)&& task.taskPath.equals(receiver)) {
                it.remove();
                break;
            }
        }
    }

    /**
     * The matching task is pulled from the list before sending and is not put back here; with no
     * match, no thread is started.
     */
    public void resendTask(String fileMD5, String receiver) {
        Iterator<TransferTask> it = tasks.iterator();
        TransferTask sentTask = null;
        while(it.hasNext()) {
            TransferTask candidate = it.next();
            if(fileMD5.equalsIgnoreCase(candidate.fileMD5)&& candidate.taskPath.equals(receiver)) {
                sentTask = candidate;
                it.remove();
                break;
            }
        }
        if(sentTask == null) {
            return;
        }

        // sentTask is reassigned in the loop, so a final copy is needed for the anonymous Runnable
        // to capture it.
        final TransferTask task = sentTask;
        Thread senderThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // sendFile runs on the worker thread, sends to the address held in taskPath and
                // gets the activity's UI handler.
                if (FileSender.sendFile(task, task.taskPath, 9999, activity6.getUiHandler(), activity6)) {
                    String result = task.fileName + " has been sent to server!";
                } else {
                    String result = task.fileName + "peer has been disconnected!";
                    task.checked = true;
                    String ff = task.fileMD5 + "," + task.taskPath;
                    // On failure the handler gets message 1 whose obj joins the MD5 and the
                    // receiver with a comma, as in "<fileMD5>,<taskPath>"; sendToTarget moves the
                    // handling onto the handler's thread.
                    handler.obtainMessage(1, ff).sendToTarget();
                }
            }
        });
        // Recorded before start, so getThreads already sees the thread while it runs.
        senderThreads.add(senderThread);
        senderThread.start();
    }

    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // When message 1 arrives and the list is empty, message 3 is posted to this
                    // same handler.
                    if(OutTransferFragment.this.tasks.size() == 0) {
                        handler.sendEmptyMessage(3);
                    }
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity6 = (TransferMainActivity) activity;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if(rootView!=null){
            // As in the receive list, the cached root is detached from container before being
            // returned again.
            if(container!=null){
                container.removeView(rootView);
            }
        }else{
            rootView = inflater.inflate(R.layout.fragment_transfer_in, container, false);
            emptyView = rootView.findViewById(R.id.fragment_norecords);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
    }
}
