/*
 * Lets the user pick chats from a list and delete them, along with their notification records,
 * from NotifyDatabase. Each time the screen resumes, a background task waits 800 ms and reads
 * every chat again. It resets the shared selected count and passes the list to the UI thread.
 * There the adapter is filled, or the screen closes when no chats are left. The select label and
 * delete button only call the shared SelectionHelper. A DELETE_SECELCT event opens a confirm
 * dialog, and its OK path deletes the selected ids and chat names off the main thread, then posts
 * DELETE_DONE. The bus subscription is made in onCreate and disposed in onDestroy.
 */
package com.cydalin.cydalor.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydalin.cydalor.R;
import com.cydalin.cydalor.base.MsgBaseActivity;
import com.cydalin.cydalor.room.dbimpl.NotifyDatabase;
import com.cydalin.cydalor.notify.dialog.AppsBatteryDialog;

import app.analytics.purchase.SensorsTracker;
import app.chat.detail.DeletedChatListAdapter;
import app.chat.detail.SelectionHelper;
import app.common.log.Logger;
import app.event.ChatNotifyDao;
import app.event.MediaEditState;
import app.event.NotifyBeanDao;
import app.shared.EventBus;
import app.ui.binding2.EditConversationBinding;
import app.util3.TaskExecutors;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Screen for choosing chats to delete. The selection state is held in the shared
 * SelectionHelper. The UI is updated from the MediaEditState posts that arrive over the EventBus,
 * not directly from taps.
 */
public final class EditConversationActivity extends MsgBaseActivity<EditConversationBinding> {
    /**
     * Created in onCreate; every handler still checks it for null before use.
     */
    public DeletedChatListAdapter adapter;
    /**
     * The same object as SelectionHelper.getInstance(), so the counts that reloadData and
     * onChatsLoaded write to the singleton are the ones read here as selectedCount and
     * allSelected.
     */
    public SelectionHelper manager;
    /**
     * Subscription to MediaEditState made in onCreate; onDestroy hands it back to the bus to be
     * disposed.
     */
    public Disposable editChatDisposable;

    public static void onBackClicked(EditConversationActivity activity, View view) {
        activity.finish();
    }

    /**
     * This only asks the manager to toggle. The adapter checks and the label change later, when
     * the resulting MediaEditState reaches onSelectionEvent.
     */
    public static void onSelectAllClicked(EditConversationActivity activity, View view) {
        activity.manager.toggleSelectAll();
    }

    /**
     * Handles every MediaEditState on the bus and ignores events with a null action. The adapter and
     * the binding views can be null, so each one is checked before use.
     */
    public static void onSelectionEvent(EditConversationActivity activity, MediaEditState it) {
        if (it.action == null) {
            return;
        }
        switch (it.action) {
            case SECELCT_ALL: {
                DeletedChatListAdapter chatListAdapter2 = activity.adapter;
                if (chatListAdapter2 != null) {
                    chatListAdapter2.selectAll(true);
                }
                break;
            }
            case SECELCT_NONE: {
                DeletedChatListAdapter chatListAdapter22 = activity.adapter;
                if (chatListAdapter22 != null) {
                    chatListAdapter22.selectAll(false);
                }
                break;
            }
            case QUIT_EDIT_STATUS: {
                DeletedChatListAdapter chatListAdapter23 = activity.adapter;
                if (chatListAdapter23 != null) {
                    chatListAdapter23.selectAll(false);
                }
                EditConversationBinding binding = activity.getBinding();
                TextView textView2 = binding != null ? binding.tvSelect : null;
                if (textView2 != null) {
                    // Leaving edit mode clears every adapter check, then shows the manager's
                    // current selected count as plain digits.
                    textView2.setText(String.valueOf(activity.manager.selectedCount));
                }
                break;
            }
            case SECELCT_COUNT: {
                EditConversationBinding binding3 = activity.getBinding();
                TextView textView4 = binding3 != null ? binding3.tvSelect : null;
                if (textView4 != null) {
                    textView4.setText(String.valueOf(activity.manager.selectedCount));
                }
                // The count written just above is replaced in the same pass by the toggle text,
                // chosen by allSelected: unselect-all when everything is selected, select-all
                // otherwise.
                if (activity.manager.allSelected) {
                    EditConversationBinding binding4 = activity.getBinding();
                    TextView textView5 = binding4 != null ? binding4.tvSelect : null;
                    if (textView5 != null) {
                        textView5.setText(activity.getContext().getString(R.string.ws_del_unselect_all));
                    }
                } else {
                    EditConversationBinding binding5 = activity.getBinding();
                    TextView textView6 = binding5 != null ? binding5.tvSelect : null;
                    if (textView6 != null) {
                        textView6.setText(activity.getContext().getString(R.string.ws_del_select_all));
                    }
                }
                View view3 = null;
                EditConversationBinding binding6 = activity.getBinding();
                if (binding6 != null) {
                    view3 = binding6.btnDeleteApps;
                }
                if (view3 != null) {
                    // Delete stays usable only while something is selected, e.g. selectedCount 3
                    // enables it and 0 disables it.
                    view3.setEnabled(activity.manager.selectedCount != 0);
                }
                break;
            }
            case DELETE_SECELCT:
                // The dialog's first callback is the confirm path and the second the cancel path;
                // nothing is deleted until onDeleteConfirmed runs.
                new AppsBatteryDialog(AppsBatteryDialog.DialogType.DELETE, activity.getContext(),
                        dialog -> onDeleteConfirmed(activity, dialog),
                        dialog -> onDeleteCanceled(activity, dialog));
                break;
            default:
                break;
        }
    }

    /**
     * Dismisses the dialog and queues the deletion on a background task. It then resets the label
     * to "0", disables delete and posts DELETE_DONE at once, without waiting for the database
     * work. Any throwable is printed and the remaining steps are skipped.
     */
    public static void onDeleteConfirmed(EditConversationActivity activity, AlertDialog it) {
        try {
            it.dismiss();
            DeletedChatListAdapter chatListAdapter2 = activity.adapter;
            if (chatListAdapter2 != null) {
                // The adapter reference is captured now, so the background task works on this
                // adapter's selection even if the field changes later.
                TaskExecutors.executeGlobal(() -> deleteSelectedChats(activity, chatListAdapter2));
            }
            EditConversationBinding binding = activity.getBinding();
            TextView textView2 = binding != null ? binding.tvSelect : null;
            if (textView2 != null) {
                textView2.setText("0");
            }
            View view = null;
            EditConversationBinding binding2 = activity.getBinding();
            if (binding2 != null) {
                view = binding2.btnDeleteApps;
            }
            if (view != null) {
                view.setEnabled(false);
            }
            MediaEditState event = new MediaEditState();
            event.action = MediaEditState.EditAction.DELETE_DONE;
            // This screen's own onSelectionEvent lets DELETE_DONE fall through to the default
            // branch and does nothing with it.
            EventBus.getInstance().post(event);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    // Runs off the main thread: removes the selected chats and their records, then reloads the list.
    public static void deleteSelectedChats(EditConversationActivity activity, DeletedChatListAdapter it) {
        NotifyDatabase database = NotifyDatabase.getInstance(activity);
        ChatNotifyDao notifyChatDao = database != null ? database.notifyDao() : null;
        if (notifyChatDao != null) {
            // The selected ids are copied into a new list before they go to the DAO.
            notifyChatDao.deleteByIds(new ArrayList<>(it.getSelectedIds()));
        }
        NotifyBeanDao notifyRecordDao = database != null ? database.notifyRecordDao() : null;
        if (notifyRecordDao != null) {
            // deleteByPaths deletes the records whose chatName is in the list.
            notifyRecordDao.deleteByPaths(it.getSelectedChatNames());
        }
        // Cleared only after both DAO calls have read the selection; clearing earlier would delete
        // nothing.
        it.getSelectedIds().clear();
        // Reloads on this same background thread, so the fresh list already reflects the
        // deletions.
        activity.reloadData();
    }

    public static void onDeleteCanceled(EditConversationActivity activity, AlertDialog it) {
        try {
            it.dismiss();
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * The tracking event is sent first; a JSON failure is printed and does not stop the call to
     * the manager.
     */
    public static void onDeleteClicked(EditConversationActivity activity, View view) {
        try {
            JSONObject params = new JSONObject();
            params.put("source", "Chat");
            params.put("appname", "com.whatsapp");
            SensorsTracker.trackEventWithProps("ClickDelete", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Does not delete by itself; deletion from this screen runs only through the dialog opened
        // in the DELETE_SECELCT case.
        activity.manager.deleteSelected();
    }

    /**
     * Called from onResume on a background task. An interrupted or failed sleep is only logged,
     * and the reload still runs.
     */
    public static void waitAndReload(EditConversationActivity activity) {
        try {
            Thread.sleep(800L);
        } catch (Exception e) {
            Logger.log("sleep error");
        }
        activity.reloadData();
    }

    /**
     * Runs on the UI thread with the list read by reloadData. A null or empty list closes the
     * screen, because there is nothing left to edit.
     */
    public static void onChatsLoaded(List list, EditConversationActivity activity) {
        try {
            if (list == null || list.isEmpty()) {
                activity.finish();
                return;
            }
            DeletedChatListAdapter chatListAdapter2 = activity.adapter;
            if (chatListAdapter2 != null) {
                // The adapter is given the new chats and then redrawn in full.
                chatListAdapter2.addChats(list);
            }
            DeletedChatListAdapter chatListAdapter22 = activity.adapter;
            if (chatListAdapter22 != null) {
                chatListAdapter22.notifyDataSetChanged();
            }
            // Records how many chats are shown, e.g. 5 loaded chats set totalCount to 5 on the
            // shared helper.
            SelectionHelper.getInstance().totalCount = list.size();
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Reads the database on the calling thread, which is a background task in both callers. It
     * zeroes the shared selected count before posting the result to the UI thread.
     */
    public final void reloadData() {
        NotifyDatabase database = NotifyDatabase.getInstance(this);
        if (database == null) {
            return;
        }
        List chatList = database.notifyDao().getAllChats();
        SelectionHelper.getInstance().selectedCount = 0;
        runOnUiThread(() -> onChatsLoaded(chatList, this));
    }

    @Override
    public void initViewBinding() {
        setBinding(EditConversationBinding.inflate(getLayoutInflater()));
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        View view;
        super.onCreate(savedInstanceState);
        EditConversationBinding binding = getBinding();
        if (binding != null && (view = binding.ivClose) != null) {
            view.setOnClickListener(v -> onBackClicked(this, v));
        }
        EditConversationBinding binding2 = getBinding();
        if (binding2 != null && binding2.tvSelect != null) {
            binding2.tvSelect.setOnClickListener(v -> onSelectAllClicked(this, v));
        }
        EditConversationBinding binding3 = getBinding();
        if (binding3 != null && binding3.btnDeleteApps != null) {
            binding3.btnDeleteApps.setOnClickListener(v -> onDeleteClicked(this, v));
        }
        // The shared helper is switched into editing mode before the list and subscription are set
        // up.
        SelectionHelper instance = SelectionHelper.getInstance();
        this.manager = instance;
        instance.setEditing(true);
        // The list view is looked up by id rather than through the binding.
        RecyclerView rv = findViewById(R.id.rv_list);
        rv.setLayoutManager(new LinearLayoutManager(this));
        this.adapter = new DeletedChatListAdapter(this);
        rv.setAdapter(this.adapter);
        // From here on, every MediaEditState on the bus is routed to onSelectionEvent for this
        // instance.
        Disposable registerObs = EventBus.getInstance().subscribe(MediaEditState.class, event -> onSelectionEvent(this, event));
        this.editChatDisposable = registerObs;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus eventBus = EventBus.getInstance();
        Disposable disposable = this.editChatDisposable;
        // Disposing stops the bus from calling into this destroyed activity.
        eventBus.disposeIfActive(disposable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the foreground rereads the chat list after the 800 ms delay in
        // waitAndReload.
        TaskExecutors.executeGlobal(() -> waitAndReload(this));
    }
}
