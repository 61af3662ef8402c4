/*
 * Lists the saved chats of one package and deletes the ones the user picks. onCreate reads the
 * package from the intent, wires the close, select-all and delete buttons, puts the shared
 * SelectionHelper into editing mode and subscribes to MediaEditState events. onResume loads rows
 * from AppsNotifyDatabase on a worker thread and hands them to updateList on the UI thread. The
 * events then drive the count label, the select-all text, the delete button and a confirm dialog.
 * Confirming deletes rows off the UI thread, reloads, and posts DELETE_DONE. SelectionHelper's
 * selectedCount, totalCount and allSelected are shared state, read here and partly reset here.
 */
package com.cydalin.cydalor.notify.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydalin.cydalor.R;
import com.cydalin.cydalor.base.MsgBaseActivity;
import com.cydalin.cydalor.room.dbimpl.AppsNotifyDatabase;
import com.cydalin.cydalor.notify.dialog.AppsBatteryDialog;

import app.analytics.purchase.SensorsTracker;
import app.appselect.AppNotifyManager;
import app.chat.detail.DeletedChatListAdapter;
import app.chat.detail.SelectionHelper;
import app.common.log.Logger;
import app.event.MediaEditState;
import app.notify.NotifyCache;
import app.notify.dao.NotifyChatEntity;
import app.shared.EventBus;
import app.ui.binding2.EditConversationBinding;
import app.util3.TaskExecutors;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import java.util.List;

import org.json.JSONObject;


/**
 * Edit screen for the saved chats of one package. It switches the shared SelectionHelper into edit
 * mode and reacts to MediaEditState events posted on the EventBus.
 */
public final class AppsEditConversationActivity extends MsgBaseActivity<EditConversationBinding> {
    /**
     * Defaults to empty so the length check in onCreate and the query in loadData never see null.
     */
    public String packageName = "";

    public final DeletedChatListAdapter getAdapter() {
        return this.adapter;
    }

    public final void setAdapter(DeletedChatListAdapter chatListAdapter) {
        this.adapter = chatListAdapter;
    }

    /**
     * Set in onCreate before any load or event handling uses it; the getAdapter callers still
     * null-check it.
     */
    public DeletedChatListAdapter adapter;
    /**
     * Kept so onDestroy can end the EventBus subscription; it stays null when onCreate finishes
     * early for an empty package.
     */
    public Disposable editChatDisposable;
    /**
     * Holds the SelectionHelper singleton, so the counts and flags read while handling events come
     * from the same shared object that loadData and updateList write through getInstance().
     */
    public SelectionHelper manager;

    @Override
    public void initViewBinding() {
        setBinding(EditConversationBinding.inflate(getLayoutInflater()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntent().getStringExtra("PKG_NAME");
        // A missing extra is treated as empty, so a missing or empty extra reaches finish().
        String pkgExtra = getIntent().getStringExtra("PKG_NAME");
        packageName = pkgExtra == null ? "" : pkgExtra;
        if (packageName.length() == 0) {
            finish();
            return;
        }
        // Each of the three listeners is attached only when the binding and its view exist, so a
        // missing view leaves that action unwired instead of throwing.
        EditConversationBinding binding = getBinding();
        if (binding != null) {
            ImageView imageView = binding.ivClose;
            if (imageView != null) {
                imageView.setOnClickListener(view -> onBackClick(this, view));
            }
        }

        EditConversationBinding binding2 = getBinding();
        if (binding2 != null) {
            TextView textView = binding2.tvSelect;
            if (textView != null) {
                textView.setOnClickListener(view -> onSelectAllClick(this, view));
            }
        }

        EditConversationBinding binding3 = getBinding();
        if (binding3 != null) {
            Button button = binding3.btnDeleteApps;
            if (button != null) {
                button.setOnClickListener(view -> onDeleteClick(this, view));
            }
        }

        SelectionHelper instance = SelectionHelper.getInstance();
        manager = instance;
        instance.setEditing(true);

        ((RecyclerView) findViewById(R.id.rv_list)).setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the package name before it is attached to the RecyclerView.
        setAdapter(new DeletedChatListAdapter(this));
        getAdapter().packageName = packageName;
        ((RecyclerView) findViewById(R.id.rv_list)).setAdapter(getAdapter());

        // The subscription is stored so onDestroy can unregister it; every MediaEditState event is
        // routed to onEditActionEvent.
        Disposable register = EventBus.getInstance().subscribe(MediaEditState.class, editChatBean -> onEditActionEvent(this, editChatBean));

        editChatDisposable = register;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus instance = EventBus.getInstance();
        Disposable disposable = this.editChatDisposable;
        // Ends the subscription so that events posted after the screen is gone no longer reach
        // onEditActionEvent.
        instance.disposeIfActive(disposable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume starts a new load on a worker thread after an 800 ms pause. An interrupted
        // or failed sleep is only logged, and the load still runs.
        TaskExecutors.executeGlobal(() -> {
            try {
                Thread.sleep(800);
            } catch (Throwable th) {
                Logger.log("sleep error");
            }
            loadData();
        });
    }

    /**
     * Called off the UI thread, from onResume and from deleteSelectedFromDb. It returns without
     * touching the list when no database instance is available. Otherwise it queries the rows for
     * packageName, zeroes the shared selectedCount because a reload drops any selection, and posts
     * the result to updateList on the UI thread.
     */
    public final void loadData() {
        AppsNotifyDatabase instance = AppsNotifyDatabase.getInstance(this);
        if (instance == null) {
            return;
        }
        List<NotifyChatEntity> filesByPkgName = instance.queryEntities(this.packageName);
        SelectionHelper.getInstance().selectedCount = 0;
        runOnUiThread(() -> updateList(filesByPkgName, this));
    }

    /**
     * A null or empty result finishes the screen, which is how deleting the last chat closes it.
     * Otherwise the rows are converted to chat beans, given to the adapter and the list is
     * redrawn. totalCount becomes the row count, e.g. 5 rows give totalCount 5. Any exception is
     * printed, not rethrown.
     */
    private static void updateList(List<NotifyChatEntity> list, AppsEditConversationActivity appsEditConversationActivity) {
        try {
            if (list == null || list.isEmpty()) {
                appsEditConversationActivity.finish();
                return;
            }
            DeletedChatListAdapter adapter2 = appsEditConversationActivity.getAdapter();
            if (adapter2 != null) {
                adapter2.addChats(AppNotifyManager.toChatBeans(list));
            }
            RecyclerView.Adapter adapter3 = appsEditConversationActivity.getAdapter();
            if (adapter3 != null) {
                adapter3.notifyDataSetChanged();
            }
            SelectionHelper.getInstance().totalCount = list.size();
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    private static void onBackClick(AppsEditConversationActivity appsEditConversationActivity, View view) {
        appsEditConversationActivity.finish();
    }

    private static void onSelectAllClick(AppsEditConversationActivity appsEditConversationActivity, View view) {
        appsEditConversationActivity.manager.toggleSelectAll();
    }

    /**
     * Sends a ClickDelete analytics event with the source and package name; a JSON error is only
     * printed and does not stop deleteSelected from running.
     */
    private static void onDeleteClick(AppsEditConversationActivity appsEditConversationActivity, View view) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("source", "Chat");
            jSONObject.put("appname", appsEditConversationActivity.packageName);
            SensorsTracker.trackEventWithProps("ClickDelete", jSONObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        appsEditConversationActivity.manager.deleteSelected();
    }

    /**
     * Runs for every MediaEditState on the bus. A null action is ignored, and actions not listed
     * fall to the default branch and do nothing.
     */
    private static void onEditActionEvent(AppsEditConversationActivity appsEditConversationActivity, MediaEditState editChatBean) {
        MediaEditState.EditAction actionType = editChatBean.action;
        if (actionType == null) {
            return;
        }
        switch (actionType) {
            // SECELCT_ALL selects every row in the adapter, and SECELCT_NONE below clears every
            // row.
            case SECELCT_ALL:
                DeletedChatListAdapter adapter2 = appsEditConversationActivity.getAdapter();
                if (adapter2 != null) {
                    adapter2.selectAll(true);
                    return;
                }
                return;
            case SECELCT_NONE:
                DeletedChatListAdapter adapter3 = appsEditConversationActivity.getAdapter();
                if (adapter3 != null) {
                    adapter3.selectAll(false);
                    return;
                }
                return;
            // Refreshes the header from the shared helper. For example, selectedCount 3 shows "3",
            // allSelected switches the label to the unselect-all text, and the delete button is
            // enabled only while the count is not 0.
            case SECELCT_COUNT: {
                EditConversationBinding binding = appsEditConversationActivity.getBinding();
                TextView textView = binding == null ? null : binding.tvNum;
                if (textView != null) {
                    // The int is turned into text first, because TextView.setText with an int
                    // argument looks up a string resource id.
                    StringBuilder sb = new StringBuilder();
                    sb.append(appsEditConversationActivity.manager.selectedCount);
                    sb.append("");
                    textView.setText(sb.toString());
                }
                if (appsEditConversationActivity.manager.allSelected) {
                    EditConversationBinding binding2 = appsEditConversationActivity.getBinding();
                    TextView textView2 = binding2 == null ? null : binding2.tvSelect;
                    if (textView2 != null) {
                        textView2.setText(appsEditConversationActivity.getContext().getString(R.string.ws_del_unselect_all));
                    }
                } else {
                    EditConversationBinding binding3 = appsEditConversationActivity.getBinding();
                    TextView textView3 = binding3 == null ? null : binding3.tvSelect;
                    if (textView3 != null) {
                        textView3.setText(appsEditConversationActivity.getContext().getString(R.string.ws_del_select_all));
                    }
                }
                EditConversationBinding binding4 = appsEditConversationActivity.getBinding();
                Button button = binding4 == null ? null : binding4.btnDeleteApps;
                if (button != null) {
                    button.setEnabled(appsEditConversationActivity.manager.selectedCount != 0);
                    return;
                }
                return;
            }
            // Clears the adapter's selection and reprints selectedCount as the helper holds it;
            // the count itself is not reset here.
            case QUIT_EDIT_STATUS: {
                DeletedChatListAdapter adapter4 = appsEditConversationActivity.getAdapter();
                if (adapter4 != null) {
                    adapter4.selectAll(false);
                }
                EditConversationBinding binding5 = appsEditConversationActivity.getBinding();
                TextView textView4 = binding5 == null ? null : binding5.tvNum;
                if (textView4 != null) {
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append(appsEditConversationActivity.manager.selectedCount);
                    sb2.append("");
                    textView4.setText(sb2.toString());
                    return;
                }
                return;
            }
            // Opens a delete confirmation dialog. The first callback deletes and resets the UI,
            // and the second only dismisses the dialog.
            case DELETE_SECELCT: {
                new AppsBatteryDialog(
                        AppsBatteryDialog.DialogType.DELETE,
                        appsEditConversationActivity.getContext(),
                        dialog -> {
                            try {
                                dialog.dismiss();
                                DeletedChatListAdapter adapter = appsEditConversationActivity.getAdapter();
                                if (adapter != null) {
                                    // Database work is handed to TaskExecutors, while the count
                                    // label and delete button are reset right away without waiting
                                    // for it.
                                    TaskExecutors.executeGlobal(() -> deleteSelectedFromDb(appsEditConversationActivity, adapter));
                                }
                                EditConversationBinding binding = appsEditConversationActivity.getBinding();
                                TextView textView = binding == null ? null : binding.tvNum;
                                if (textView != null) {
                                    textView.setText("0");
                                }
                                EditConversationBinding binding2 = appsEditConversationActivity.getBinding();
                                Button button = binding2 == null ? null : binding2.btnDeleteApps;
                                if (button != null) {
                                    button.setEnabled(false);
                                }
                                // DELETE_DONE is posted right after the deletion is handed off,
                                // not after the rows are gone.
                                MediaEditState event = new MediaEditState();
                                event.action = MediaEditState.EditAction.DELETE_DONE;
                                EventBus.getInstance().post(event);
                            } catch (Throwable th) {
                                th.printStackTrace();
                            }
                        },
                        dialog -> {
                            try {
                                dialog.dismiss();
                            } catch (Throwable th) {
                                th.printStackTrace();
                            }
                        });
                return;
            }
            default:
                return;
        }
    }

    /**
     * Runs on a worker thread. Chats are removed by id and their records by selected name, then loadData
     * reloads, which closes the screen if nothing is left.
     */
    private static void deleteSelectedFromDb(AppsEditConversationActivity appsEditConversationActivity, DeletedChatListAdapter chatListAdapter) {
        // Without a database instance nothing is deleted, and the ids stay selected.
        AppsNotifyDatabase instance = AppsNotifyDatabase.getInstance(appsEditConversationActivity.getContext());
        if (instance == null) {
            return;
        }
        // Chat rows go by id and their records by chat name, as on the WhatsApp edit screen.
        instance.getChatDao().deleteByIds(new ArrayList<>(chatListAdapter.getSelectedIds()));
        instance.getNotifyDao().deleteByChatNames(chatListAdapter.getSelectedChatNames().toArray(new String[0]));
        // deleteByIds got a copy of the ids, so clearing the adapter's set here cannot empty the
        // list already passed to it.
        chatListAdapter.getSelectedIds().clear();
        // The lists of this app reload.
        NotifyCache.notifyListeners(appsEditConversationActivity.packageName);
        // Reloads on this same worker thread, which also zeroes selectedCount and finishes the
        // screen when no rows remain.
        appsEditConversationActivity.loadData();
    }

    /**
     * Left empty because all setup happens in onCreate.
     */
    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
    }
}
