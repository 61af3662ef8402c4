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
import com.cydalin.cydalor.ui.dialog.AppsBatteryDialog;

import app.adapters.ChatListAdapter2;
import app.analytics.AnalyticsTracker;
import app.notify.db.NotifyChatDao;
import app.notify.db.NotifyDao2;
import databinding.EditConversationBinding;
import event.SelectionEvent;
import selection.ChatSelectionManager;
import app.util3.Logger;
import util.RxBus;
import util.TaskRunner;

import java.util.List;

import org.json.JSONObject;

import pe.x;

import vd.b_2;

/**
 * Screen for choosing chats to delete. The selection state is held in the shared
 * ChatSelectionManager. The UI is updated from the SelectionEvent posts that arrive over RxBus,
 * not directly from taps.
 */
public final class EditConversationActivity extends MsgBaseActivity<EditConversationBinding> {
    public ChatListAdapter2 adapter;
    public ChatSelectionManager manager;
    public b_2 editChatDisposable;

    public static void onBackClicked(EditConversationActivity activity, View view) {
        activity.finish();
    }

    /**
     * This only asks the manager to toggle. The adapter checks and the label change later, when
     * the resulting SelectionEvent reaches onSelectionEvent.
     */
    public static void onSelectAllClicked(EditConversationActivity activity, View view) {
        ChatSelectionManager tracker = activity.manager;
        tracker.toggleSelectAll();
    }

    /**
     * Handles every SelectionEvent on the bus and ignores events with a null type. The adapter and
     * the binding views can be null, so each one is checked before use.
     */
    public static void onSelectionEvent(EditConversationActivity activity, SelectionEvent it) {
        if (it.type == null) {
            return;
        }
        switch (it.type) {
            case SECELCT_ALL: {
                ChatListAdapter2 chatListAdapter2 = activity.adapter;
                if (chatListAdapter2 != null) {
                    chatListAdapter2.selectAll(true);
                }
                break;
            }
            case SECELCT_NONE: {
                ChatListAdapter2 chatListAdapter22 = activity.adapter;
                if (chatListAdapter22 != null) {
                    chatListAdapter22.selectAll(false);
                }
                break;
            }
            // Leaving edit mode clears every check in the adapter and shows the manager's current
            // count in the select-all text.
            case QUIT_EDIT_STATUS: {
                ChatListAdapter2 chatListAdapter23 = activity.adapter;
                if (chatListAdapter23 != null) {
                    chatListAdapter23.selectAll(false);
                }
                EditConversationBinding binding = activity.getBinding();
                TextView textView2 = binding != null ? binding.selectAllText : null;
                if (textView2 != null) {
                    ChatSelectionManager tracker = activity.manager;
                    textView2.setText(String.valueOf(tracker.selectedCount));
                }
                break;
            }
            // The label briefly gets the count, but the select-all or unselect-all string below
            // replaces it in either branch. Delete stays enabled only while at least one chat is
            // selected.
            case SECELCT_COUNT: {
                EditConversationBinding binding3 = activity.getBinding();
                TextView textView4 = binding3 != null ? binding3.selectAllText : null;
                if (textView4 != null) {
                    ChatSelectionManager tracker2 = activity.manager;
                    textView4.setText(String.valueOf(tracker2.selectedCount));
                }
                ChatSelectionManager tracker3 = activity.manager;
                if (tracker3.allSelected) {
                    EditConversationBinding binding4 = activity.getBinding();
                    TextView textView5 = binding4 != null ? binding4.selectAllText : null;
                    if (textView5 != null) {
                        textView5.setText(activity.getContext().getString(R.string.ws_del_unselect_all));
                    }
                } else {
                    EditConversationBinding binding5 = activity.getBinding();
                    TextView textView6 = binding5 != null ? binding5.selectAllText : null;
                    if (textView6 != null) {
                        textView6.setText(activity.getContext().getString(R.string.ws_del_select_all));
                    }
                }
                View view3 = null;
                EditConversationBinding binding6 = activity.getBinding();
                if (binding6 != null) {
                    view3 = binding6.deleteButton;
                }
                if (view3 != null) {
                    ChatSelectionManager tracker4 = activity.manager;
                    view3.setEnabled(tracker4.selectedCount != 0);
                }
                break;
            }
            // Deleting always goes through a confirmation dialog. The rows are removed in
            // onDeleteConfirmed.
            case DELETE_SECELCT:
                new AppsBatteryDialog(AppsBatteryDialog.DialogType.DELETE, activity.getContext(),
                        dialog -> onDeleteConfirmed(activity, dialog),
                        dialog -> onDeleteCanceled(activity, dialog));
                break;
            default:
                break;
        }
    }

    /**
     * The database delete is queued on a background task. The counter reset, the disabled button
     * and the DELETE_DONE post happen at once, without waiting for the delete. Any exception is
     * printed and swallowed.
     */
    public static void onDeleteConfirmed(EditConversationActivity this$0, AlertDialog it) {
        try {
            it.dismiss();
            ChatListAdapter2 chatListAdapter2 = this$0.adapter;
            if (chatListAdapter2 != null) {
                // With no adapter nothing is deleted, yet the UI reset and DELETE_DONE below still
                // run.
                TaskRunner.executeGlobal(() -> deleteSelectedChats(this$0, chatListAdapter2));
            }
            EditConversationBinding binding = this$0.getBinding();
            TextView textView2 = binding != null ? binding.selectAllText : null;
            if (textView2 != null) {
                textView2.setText("0");
            }
            View view = null;
            EditConversationBinding binding2 = this$0.getBinding();
            if (binding2 != null) {
                view = binding2.deleteButton;
            }
            if (view != null) {
                view.setEnabled(false);
            }
            SelectionEvent event = new SelectionEvent();
            event.type = SelectionEvent.EventType.DELETE_DONE;
            RxBus.getDefault().post(event);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    // Runs off the main thread: removes the selected chats and their records, then reloads the list.
    public static void deleteSelectedChats(EditConversationActivity thisRun, ChatListAdapter2 it) {
        NotifyDatabase database = NotifyDatabase.getInstance(thisRun);
        NotifyChatDao notifyChatDao = database != null ? database.notifyDao() : null;
        if (notifyChatDao != null) {
            // Chats are removed by id and records by chat name. Both lists come from the adapter's
            // current selection, so both deletes must run before the ids are cleared.
            notifyChatDao.deleteByIds(x.r0(it.getSelectedIds()));
        }
        NotifyDao2 notifyRecordDao = database != null ? database.notifyRecordDao() : null;
        if (notifyRecordDao != null) {
            notifyRecordDao.deleteByChatNames(it.getSelectedChatNames());
        }
        it.getSelectedIds().clear();
        // reloadData also zeroes the manager's selected count.
        thisRun.reloadData();
    }

    public static void onDeleteCanceled(EditConversationActivity this$0, AlertDialog it) {
        try {
            it.dismiss();
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * A failure while building the analytics JSON is printed and does not stop the delete request.
     */
    public static void onDeleteClicked(EditConversationActivity activity, View view) {
        try {
            JSONObject params = new JSONObject();
            params.put("source", "Chat");
            params.put("appname", "com.whatsapp");
            AnalyticsTracker.trackEventWithProps("ClickDelete", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ChatSelectionManager tracker = activity.manager;
        tracker.deleteSelected();
    }

    /**
     * Runs on a background task started from onResume and waits 800 ms before reloading. If the
     * sleep fails, the failure is logged and the reload still happens.
     */
    public static void waitAndReload(EditConversationActivity this$0) {
        try {
            Thread.sleep(800L);
        } catch (Exception e) {
            Logger.log("sleep error");
        }
        this$0.reloadData();
    }

    /**
     * Runs on the UI thread. A null or empty list closes the screen, because no chats are left to
     * edit, for example after the last one is deleted.
     */
    public static void onChatsLoaded(List list, EditConversationActivity this$0) {
        try {
            if (list == null || list.isEmpty()) {
                this$0.finish();
                return;
            }
            ChatListAdapter2 chatListAdapter2 = this$0.adapter;
            if (chatListAdapter2 != null) {
                // The list is replaced while checks are kept for items that are still present.
                // totalCount then follows the size of the list just shown.
                chatListAdapter2.setItemsKeepSelection(list);
            }
            ChatListAdapter2 chatListAdapter22 = this$0.adapter;
            if (chatListAdapter22 != null) {
                chatListAdapter22.notifyDataSetChanged();
            }
            ChatSelectionManager.getInstance().totalCount = list.size();
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * The database is queried synchronously here, so callers run this off the main thread. The
     * result is handed to the UI thread. Without a database, nothing is reloaded and the current
     * list stays.
     */
    public final void reloadData() {
        NotifyDatabase database = NotifyDatabase.getInstance(this);
        if (database == null) {
            return;
        }
        List chatList = database.notifyDao().getAll();
        // The selected count is reset before the new list reaches the adapter.
        ChatSelectionManager.getInstance().selectedCount = 0;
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
        if (binding != null && (view = binding.closeButton) != null) {
            view.setOnClickListener(v -> onBackClicked(this, v));
        }
        EditConversationBinding binding2 = getBinding();
        if (binding2 != null && binding2.selectAllText != null) {
            binding2.selectAllText.setOnClickListener(v -> onSelectAllClicked(this, v));
        }
        EditConversationBinding binding3 = getBinding();
        if (binding3 != null && binding3.deleteButton != null) {
            binding3.deleteButton.setOnClickListener(v -> onDeleteClicked(this, v));
        }
        ChatSelectionManager instance = ChatSelectionManager.getInstance();
        this.manager = instance;
        instance.setEditMode(true);
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv_list);
        rv.setLayoutManager(new LinearLayoutManager(this));
        this.adapter = new ChatListAdapter2(this);
        rv.setAdapter(this.adapter);
        // The subscription is kept so that onDestroy can release it.
        b_2 registerObs = RxBus.getDefault().subscribe(SelectionEvent.class, event -> onSelectionEvent(this, event));
        this.editChatDisposable = registerObs;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus eventBus = RxBus.getDefault();
        b_2 disposable = this.editChatDisposable;
        eventBus.unsubscribe(disposable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is reloaded on every resume, including the first start, so returning from
        // another screen shows current data.
        TaskRunner.executeGlobal(() -> waitAndReload(this));
    }
}
