/*
 * Shows the stored chats as a list in which the user picks chats to delete. onCreate wires three
 * click listeners and turns on edit mode in the shared ChatEditManager singleton. It also attaches
 * a ChatEditAdapter and subscribes to EditChatBean events, and onDestroy removes that
 * subscription. Each onResume hands a delayed reload to AsyncExecutor; the reload reads all chats
 * from NotifyDatabase and passes them to the UI thread, which closes the screen when none remain.
 * Events update the counter, the select-all label and the delete button from the manager's
 * chatDeletedCount and isChatSelectAll, and DELETE_SECELCT opens a confirmation dialog whose
 * confirm path removes the rows and reloads.
 */
package com.cydalin.cydalor.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.cydalin.drfoneapp.R;
import com.cydalin.cydalor.AsyncExecutor;
import com.cydalin.cydalor.analytics.EventTracker;
import com.cydalin.cydalor.base.BaseActivity;
import com.cydalin.cydalor.base.EventBus;
import com.cydalin.cydalor.bean.EditChatBean;
import com.cydalin.cydalor.bean.NotifyDatabase;
import com.cydalin.cydalor.whatsapp.ui.dialog.AppsBatteryDialog;

import c.f.a.a_2;

import e.a.n.b_2;

import kotlin.collections.CollectionsKt;

import java.util.List;

/**
 * 介绍：编辑对话页面
 */
public final class EditConversationActivity extends BaseActivity {

    /**
     * Created in onCreate and read only through getAdapter; every handler null-checks it before
     * use.
     */
    private ChatEditAdapter adapter;
    /**
     * Handle returned by EventBus.register in onCreate; onDestroy passes it back to unregister to
     * drop the handleAction subscription.
     */
    private b_2 editChatDisposable;
    /**
     * Cached singleton whose chatDeletedCount and isChatSelectAll drive the header; handleAction
     * dereferences it without a null check.
     */
    private ChatEditManager manager;

    public final ChatEditAdapter getAdapter() {
        return adapter;
    }

    public final void setAdapter(ChatEditAdapter chatEditAdapter) {
        adapter = chatEditAdapter;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        findViewById(R.id.iv_close).setOnClickListener(view -> onCloseClicked(EditConversationActivity.this, view));
        findViewById(R.id.tv_select).setOnClickListener(view -> onSelectAllClicked(EditConversationActivity.this, view));
        findViewById(R.id.btn_delete_apps).setOnClickListener(view -> onDeleteClicked(EditConversationActivity.this, view));
        // The manager is stored before the bus registration below, so handleAction never sees a
        // null manager.
        ChatEditManager chatEditManager = ChatEditManager.getInstance();
        this.manager = chatEditManager;
        chatEditManager.setEditMode(true);
        RecyclerView recyclerView = findViewById(R.id.chat_classify_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        setAdapter(new ChatEditAdapter(this));
        recyclerView.setAdapter(getAdapter());
        // Registered after manager and adapter are set, since handleAction reads both as soon as
        // an event arrives.
        b_2 register = EventBus.getInstance().register(EditChatBean.class, editChatBean -> handleAction(EditConversationActivity.this, editChatBean));
        this.editChatDisposable = register;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus bus = EventBus.getInstance();
        b_2 disposable = this.editChatDisposable;
        bus.unregister(disposable);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including the first one after onCreate, so the list is read again
        // each time the screen comes back.
        AsyncExecutor.execute(() -> reloadAfterDelay(EditConversationActivity.this));
    }

    /**
     * Reads every chat row on the calling thread, resets the shared deleted count to zero, and
     * moves only the view update onto the UI thread. Both reloadAfterDelay and deleteSelected call
     * it.
     */
    private final void loadData() {

        List list = NotifyDatabase.getInstance(this).notifyChatDao()
            .getAll();

        ChatEditManager.getInstance().chatDeletedCount = 0;
        runOnUiThread(() -> updateList(list, EditConversationActivity.this));
    }


    /**
     * A null or empty result finishes the activity, so removing the last chat closes the screen.
     * Otherwise the adapter gets the new list and redraws everything, and totalChatCount records
     * its size; for example, 12 rows give totalChatCount 12. Any exception is printed and
     * swallowed.
     */
    private static final void updateList(List list, EditConversationActivity editConversationActivity) {

        try {
            if (list == null || list.isEmpty()) {
                editConversationActivity.finish();
                return;
            }
            ChatEditAdapter adapter2 = editConversationActivity.getAdapter();
            if (adapter2 != null) {
                adapter2.setData(list);
            }
            RecyclerView.Adapter adapter3 = editConversationActivity.getAdapter();
            if (adapter3 != null) {
                adapter3.notifyDataSetChanged();
            }
            ChatEditManager.getInstance().totalChatCount = list.size();
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Waits 800 ms before loading. An exception during the pause is caught, and the load still
     * runs.
     */
    private static final void reloadAfterDelay(EditConversationActivity editConversationActivity) {

        try {
            Thread.sleep(800);
        } catch (Exception e) {
            a_2.d("sleep error");
        }
        editConversationActivity.loadData();
    }

    @Override
    public void initViews() {

    }

    /**
     * Dispatches on the event's actionType. A null type is ignored, and types with no case, such
     * as the DELETE_DONE that onDeleteConfirmed posts, pass through the switch with no effect.
     */
    private static final void handleAction(EditConversationActivity editConversationActivity, EditChatBean editChatBean) {

        EditChatBean.ActionType actionType = editChatBean.actionType;
        if (actionType == null) {
            return;
        }
        switch (actionType) {
            case SECELCT_ALL: {
                ChatEditAdapter adapter2 = editConversationActivity.getAdapter();
                if (adapter2 != null) {
                    adapter2.selectAll(true);
                    return;
                }
                return;
            }
            case SECELCT_NONE: {
                ChatEditAdapter adapter3 = editConversationActivity.getAdapter();
                if (adapter3 != null) {
                    adapter3.selectAll(false);
                    return;
                }
                return;
            }
            // Clears every selection, then shows the manager's current chatDeletedCount in the
            // counter.
            case QUIT_EDIT_STATUS: {
                ChatEditAdapter adapter4 = editConversationActivity.getAdapter();
                if (adapter4 != null) {
                    adapter4.selectAll(false);
                }
                TextView tVNum = editConversationActivity.findViewById(R.id.tv_num);
                ChatEditManager chatEditManager = editConversationActivity.manager;
                tVNum.setText(String.valueOf(chatEditManager.chatDeletedCount));
                return;
            }
            // Syncs the header with the manager. The counter shows chatDeletedCount, and the label
            // reads unselect-all when isChatSelectAll is set and select-all otherwise. Delete is
            // enabled only for a non-zero count: 3 enables it and 0 disables it.
            case SECELCT_COUNT: {
                TextView textView = (TextView) editConversationActivity.findViewById(R.id.tv_num);
                ChatEditManager chatEditManager2 = editConversationActivity.manager;
                textView.setText(String.valueOf(chatEditManager2.chatDeletedCount));
                ChatEditManager chatEditManager3 = editConversationActivity.manager;
                if (chatEditManager3.isChatSelectAll) {
                    TextView tvSelect = editConversationActivity.findViewById(R.id.tv_select);
                    if (tvSelect != null) {
                        tvSelect.setText(editConversationActivity.getContext().getString(R.string.ws_del_unselect_all));
                    }
                } else {
                    TextView tvSelect2 = editConversationActivity.findViewById(R.id.tv_select);
                    if (tvSelect2 != null) {
                        tvSelect2.setText(editConversationActivity.getContext().getString(R.string.ws_del_select_all));
                    }
                }
                MaterialButton materialButton = editConversationActivity.findViewById(R.id.btn_delete_apps);
                if (materialButton != null) {
                    ChatEditManager chatEditManager4 = editConversationActivity.manager;
                    materialButton.setEnabled(chatEditManager4.chatDeletedCount != 0);
                    return;
                }
                return;
            }
            case DELETE_SECELCT: {
                // Building the dialog is the whole action here; confirm routes to
                // onDeleteConfirmed and cancel routes to onCancelClicked.
                new AppsBatteryDialog(
                    AppsBatteryDialog.BatteryDialogType.DELETE,
                    editConversationActivity.getContext(),
                    dialog -> onDeleteConfirmed(editConversationActivity, dialog),
                    dialog -> onCancelClicked(editConversationActivity, dialog));
                return;
            }

        }
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return 2131558460;
    }

    /**
     * Dismisses the dialog and hands the database delete to AsyncExecutor. Without waiting for it,
     * it zeroes the counter, disables delete and posts DELETE_DONE. With a null adapter no rows
     * are removed, but the header still resets.
     */
    private static final void onDeleteConfirmed(EditConversationActivity editConversationActivity, AlertDialog alertDialog) {

        try {
            alertDialog.dismiss();

            ChatEditAdapter adapter = editConversationActivity.getAdapter();
            if (adapter != null) {
                AsyncExecutor.execute(
                    () -> deleteSelected(editConversationActivity, adapter));
            }
            ((TextView) editConversationActivity.findViewById(R.id.tv_num)).setText("0");
            MaterialButton materialButton = editConversationActivity.findViewById(R.id.btn_delete_apps);
            if (materialButton != null) {
                materialButton.setEnabled(false);
            }
            EditChatBean editChatBean = new EditChatBean();
            editChatBean.actionType = EditChatBean.ActionType.DELETE_DONE;
            EventBus.getInstance().post(editChatBean);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Deletes the chat rows whose ids the adapter collected, then the notifyDao rows that match
     * the selected chat names. The id list is cleared before loadData reads the table again, so
     * the next selection starts from an empty id list.
     */
    private static final void deleteSelected(EditConversationActivity editConversationActivity, ChatEditAdapter chatEditAdapter) {

        NotifyDatabase.getInstance(editConversationActivity).notifyChatDao()
            .deleteById(CollectionsKt.toList(chatEditAdapter.getDeletedIdList()));
        // 删除全部chat表的数据
        NotifyDatabase.getInstance(editConversationActivity).notifyDao()
            .deleteByChatName(chatEditAdapter.getSelectChatList());

        chatEditAdapter.getDeletedIdList().clear();
        editConversationActivity.loadData();
    }

    private static final void onCloseClicked(EditConversationActivity editConversationActivity, View view) {

        editConversationActivity.finish();
    }

    private static final void onCancelClicked(EditConversationActivity editConversationActivity, AlertDialog alertDialog) {

        try {
            alertDialog.dismiss();
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Delegates to the shared manager's toggleSelectAll and changes no view directly.
     */
    private static final void onSelectAllClicked(EditConversationActivity editConversationActivity, View view) {
        ChatEditManager chatEditManager = editConversationActivity.manager;
        chatEditManager.toggleSelectAll();
    }

    /**
     * Records a ClickDelete analytics event tagged source Chat, then asks the manager to delete.
     * The confirmation dialog is built in handleAction for DELETE_SECELCT.
     */
    private static final void onDeleteClicked(EditConversationActivity editConversationActivity, View view) {
        EventTracker.trackEvent("ClickDelete", "source", "Chat");
        ChatEditManager chatEditManager = editConversationActivity.manager;
        chatEditManager.deleteChats();
    }
}
