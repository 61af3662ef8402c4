/*
 * Shows the list of received transfers: tasks are read from the ActiveAndroid table with Task_Type
 * 1, held in an in-memory list, and an empty-state view is shown whenever that list is null or
 * empty. The host activity feeds changes through addTask, onTaskComplete, removeTask, reset and
 * onPeerDisconnected, which edit task flags or the list and, in some cases, the file on disk or
 * the database row. refreshView only has an effect after onCreateView has found the empty view.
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

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.clean.model.FileThumbnail;

public class InTransferFragment extends BaseTransferFragment {
    private View rootView;
    private TransferMainActivity activity5;

    private List<FileThumbnail> contacts = new ArrayList<>();

    /**
     * Null until addTask, setItems or refresh first fills it.
     */
    private ArrayList<TransferTask> tasks;

    private LinearLayout emptyView;

    public static InTransferFragment newInstance() {
        return new InTransferFragment();
    }

    /**
     * 取得所有的接收文件列表
     */
    public static List<TransferTask> loadInTasks(){
        // Id DESC puts the highest ids first, the same newest-on-top order that addTask keeps.
        return new Select().from(TransferTask.class).where("Task_Type = ?", 1).orderBy("Id DESC").execute();
    }

    public void addTask(TransferTask task) {
        if(tasks == null) {
            tasks = new ArrayList<>();
        }
        // Index 0 keeps new tasks on top.
        tasks.add(0, task);
    }

    public int getTaskType() {
        return 0;
    }

    public void markTasksUpdated() {
        if(tasks != null) {
            for(TransferTask task: tasks) {
                // A taskStatus of 0 means finished, so only tasks still in progress get the
                // checked flag.
                if(task.taskStatus != 0) {
                    task.checked = true;
                }
            }
        }
    }

    public void deleteAllTasks(){
        // The database is re-read on a worker thread, so every stored receive task loses its file
        // and its row, including any not in the list; the list and the empty view change at once
        // without waiting, and onTasksCleared runs on that worker thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<TransferTask> tasks = loadInTasks();
                for(TransferTask task : tasks) {
                    File temp = new File(task.filePath);

                    // File.delete returns false rather than throwing when the file is missing, and
                    // the result is not checked.
                    temp.delete();
                    task.delete();
                }
                InTransferFragment.this.onTasksCleared();
            }
        }).start();
        if(tasks != null) {
            tasks.clear();
        }
        emptyView.setVisibility(View.VISIBLE);
    }

    public void removeTask(String fileMD5) {
        // Only the first task whose MD5 matches, ignoring case, is dropped; its file is deleted
        // but its database row stays.
        Iterator<TransferTask> it = tasks.iterator();
        while(it.hasNext()) {
            TransferTask task = it.next();
            if(fileMD5.equalsIgnoreCase(task.fileMD5)) {
                File temp = new File(task.filePath);

                temp.delete();
                it.remove();
                break;
            }
        }
    }

    public void setItems(ArrayList<TransferTask> tasks) {
        // The caller's list is kept as is, not copied, so later changes by either side are shared.
        this.tasks = tasks;
        refreshView();
    }

    /**
     * Reloads the list from the database.
     */
    public void refresh() {
        // The query result is copied into a new ArrayList, which the field's type requires.
        tasks = new ArrayList<>(loadInTasks());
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
        // Status 0 makes the task one that the next reset removes.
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
                    // Removing through the iterator keeps the loop valid; task.delete then drops
                    // the database row, while the received file stays on disk.
                    it.remove();
                    task.delete();
                }
            }
        }
        refreshView();
    }

    /**
     * Files still coming from a device that went away are given up.
     */
    public void onPeerDisconnected(String ip) {
        if (tasks != null) {
            for (TransferTask task : tasks) {
                // A null ip marks nothing; otherwise the address must equal taskSrc exactly.
                if (task.taskStatus != 0 && ip != null && ip.equals(task.taskSrc)) {
                    task.checked = true;
                }
            }
        }
    }

    public void onTasksCleared() {}
    public void onTaskRemoved(TransferTask task) {}
    public void onTaskAdded(TransferTask task) {}
    public void onTasksLoaded(ArrayList<TransferTask> tasks) {}

    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // When message 1 arrives and the list is empty, message 3 is posted to this
                    // same handler.
                    if(InTransferFragment.this.tasks.size() == 0) {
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
        activity5 = (TransferMainActivity) activity;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if(rootView!=null){
            // The root view is inflated once and reused when the view is recreated; it is taken
            // out of container first in case it is still attached there, since a view that has a
            // parent cannot be added again.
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
