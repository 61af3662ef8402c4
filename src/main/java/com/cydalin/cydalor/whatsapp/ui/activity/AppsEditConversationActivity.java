/*
 * Shows and edits the stored conversations for the value passed in the intent extra keyed by
 * pkgName, and finishes when that value is missing or empty. Each onResume starts a background
 * reload: it sleeps 800 ms, queries the database, resets the shared ChatEditManager deleted count,
 * then posts the list to the UI thread, which closes the screen if the list is empty. EditChatBean
 * events from RxBus drive select-all, the selection counter, the delete button state and the
 * delete confirmation dialog. A confirmed delete runs on GlobalExecutorService, clears the
 * adapter's id list and reloads. It also posts DELETE_DONE.
 */
package com.cydalin.cydalor.whatsapp.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.cydalin.drfoneapp.R;
import com.cydalin.cydalor.GlobalExecutorService;
import com.cydalin.cydalor.analytics.Analytics;
import com.cydalin.cydalor.apps.ui.adapter.ChatListAdapter;
import com.cydalin.cydalor.base.BaseActivity;
import com.cydalin.cydalor.base.RxBus;
import com.cydalin.cydalor.bean.EditChatBean;
import com.cydalin.cydalor.ui.ChatEditManager;
import com.cydalin.cydalor.whatsapp.room.AppsNotifyDatabase;
import com.cydalin.cydalor.whatsapp.ui.dialog.AppsBatteryDialog;

import g.w.h_2;

import java.util.List;

public final class AppsEditConversationActivity extends BaseActivity {

    /**
     * Gives callers the extra key to use when they start this screen.
     */
    public static final Companion Companion = new Companion();

    /**
     * This is the intent extra key, not a package value; the value read under it becomes chatName.
     */
    private static String pkgName = "PKG_NAME";

    /**
     * Assigned only after the extra check in onCreate; the RxBus subscription that uses it is
     * registered after that.
     */
    private ChatEditManager manager;

    private String chatName = "";
    private ChatListAdapter adapter;
    /**
     * RxBus subscription handle; it stays null when onCreate finishes early.
     */
    private e.a.n.b_2 editChatDisposable;

    public static String accessPkgName() {
        return pkgName;
    }

    public final ChatListAdapter getAdapter() {
        return adapter;
    }

    public final void setAdapter(final ChatListAdapter chatListAdapter) {
        adapter = chatListAdapter;
    }

    @SuppressLint("NotifyDataSetChanged")
    private void loadConversations() {
        // Runs on the calling thread, which is an executor thread (from reloadAfterDelay or
        // deleteSelected), so the database query stays off the UI thread.
        final List mChatList = AppsNotifyDatabase.getInstance(this).queryChats(chatName);

        // Reset on every reload, including the one after a delete, so the shared count starts from
        // zero for the fresh list.
        ChatEditManager.getInstance().chatDeletedCount = 0;

        final AppsEditConversationActivity activity = this;
        // The adapter and finish() are touched only on the UI thread, so the result is handed over
        // with runOnUiThread.
        runOnUiThread(() -> showConversations(mChatList, activity));
    }

    private static void showConversations(final List chatList,
                                          final AppsEditConversationActivity activity) {
        try {
            // An empty result closes the screen; for example, deleting every conversation makes
            // the next reload return an empty list and the activity finishes.
            if (chatList == null || chatList.isEmpty()) {
                activity.finish();
            } else {
                final ChatListAdapter adapter1 = activity.getAdapter();
                if (adapter1 != null) {
                    // The data must be set before notifyDataSetChanged below, or the list would
                    // redraw the old rows.
                    adapter1.setData(chatList);
                }
                final ChatListAdapter adapter2 = activity.getAdapter();
                if (adapter2 != null) {
                    adapter2.notifyDataSetChanged();
                }
                // Records the row count in the shared manager; for example, 5 conversations set
                // chatCount to 5.
                ChatEditManager.getInstance().chatCount = chatList.size();
            }
        } catch (Throwable e) {
            // Any failure during the UI update is printed and swallowed, leaving the list as it
            // was.
            e.printStackTrace();
        }
    }

    // 延迟但强刷一下
    private static void reloadAfterDelay(final AppsEditConversationActivity activity) {
        try {
            Thread.sleep(800L);
        } catch (Throwable e) {
            c.f.a.a_2.d("sleep error");
        }
        // The reload still runs even if the sleep was interrupted.
        activity.loadConversations();
    }

    private static void onEditAction(final AppsEditConversationActivity activity, final EditChatBean chatBean) {
        final EditChatBean.ActionType actionType = chatBean.actionType;
        // An event without an action type is ignored.
        if (actionType == null) {
            return;
        }
        switch (actionType) {
            case SECELCT_ALL: {
                final ChatListAdapter adapter = activity.getAdapter();
                if (adapter != null) {
                    adapter.selectAll(true);
                }
                break;
            }
            case SECELCT_NONE: {
                final ChatListAdapter adapter = activity.getAdapter();
                if (adapter != null) {
                    adapter.selectAll(false);
                }
                break;
            }
            // Leaving edit mode clears every selection, then shows the manager's current deleted
            // count.
            case QUIT_EDIT_STATUS: {
                final ChatListAdapter adapter = activity.getAdapter();
                if (adapter != null) {
                    adapter.selectAll(false);
                }
                TextView tvNum = (TextView) activity.findViewById(R.id.tv_num);
                tvNum.setText(String.valueOf(activity.manager.chatDeletedCount));
                break;
            }
            case SECELCT_COUNT: {
                TextView tvNum = (TextView) activity.findViewById(R.id.tv_num);
                tvNum.setText(String.valueOf(activity.manager.chatDeletedCount));
                // The label shows the opposite action: when everything is selected it offers
                // unselect-all, otherwise select-all.
                if (activity.manager.isChatSelectAll) {
                    TextView tvSelect = (TextView) activity.findViewById(R.id.tv_select);
                    if (tvSelect != null) {
                        tvSelect.setText(activity.getContext().getString(R.string.ws_del_unselect_all));
                    }
                } else {
                    TextView tvSelect = (TextView) activity.findViewById(R.id.tv_select);
                    if (tvSelect != null) {
                        tvSelect.setText(activity.getContext().getString(R.string.ws_del_select_all));
                    }
                }
                Button button = (MaterialButton) activity.findViewById(R.id.btn_delete_apps);
                if (button != null) {
                    // Delete is enabled only for a non-zero count; for example, 0 selected
                    // disables it and 3 selected enables it.
                    button.setEnabled(activity.manager.chatDeletedCount != 0);
                }
                break;
            }
            case DELETE_SECELCT:
                // The confirm callback runs the deletion and the cancel callback only dismisses
                // the dialog.
                new AppsBatteryDialog(AppsBatteryDialog.EnDialogType.DELETE, activity.getContext(),
                        dialog -> onConfirmDelete(activity, dialog),
                        dialog -> onCancelDelete(activity, dialog));
                break;
            default:
                break;
        }
    }

    private static void deleteSelected(final AppsEditConversationActivity activity, final ChatListAdapter adapter) {
        // Runs on an executor thread; it removes chat rows by the adapter's deleted id list and
        // notification rows by the selected chat names.
        AppsNotifyDatabase.getInstance(activity).appsNotifyChatDao().deleteById(h_2.c(adapter.getMDeletedIdList()));
        // 删除全部chat表的数据
        AppsNotifyDatabase.getInstance(activity).appsNotifyDao().deleteByChatName(adapter.getSelectChatList());
        // The id list is cleared so the next selection starts empty, then the reload refreshes or
        // closes the screen.
        adapter.getMDeletedIdList().clear();
        activity.loadConversations();
    }

    private static void onConfirmDelete(final AppsEditConversationActivity activity, final AlertDialog dialog) {
        try {
            dialog.dismiss();
            final ChatListAdapter adapter = activity.getAdapter();
            if (adapter != null) {
                // If there is no adapter, nothing is deleted, but the counter and button below are
                // still reset.
                GlobalExecutorService.execute(() -> deleteSelected(activity, adapter));
            }
            ((TextView) activity.findViewById(R.id.tv_num)).setText("0");
            Button button = (MaterialButton) activity.findViewById(R.id.btn_delete_apps);
            if (button != null) {
                button.setEnabled(false);
            }
            EditChatBean event = new EditChatBean();
            event.actionType = EditChatBean.ActionType.DELETE_DONE;
            RxBus.getInstance().post(event);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static void onCancelDelete(final AppsEditConversationActivity activity, final AlertDialog dialog) {
        try {
            dialog.dismiss();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static void onCloseClick(final AppsEditConversationActivity activity, final View view) {
        activity.finish();
    }

    private static void onSelectClick(final AppsEditConversationActivity activity, final View view) {
        activity.manager.toggleSelectAll();
    }

    private static void onDeleteClick(final AppsEditConversationActivity activity, final View view) {
        Analytics.logEvent("ClickDelete", "source", "Chat");
        // The analytics event is logged before the manager is asked to delete.
        activity.manager.requestDelete();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntent().getStringExtra(pkgName);
        // A missing extra is treated as empty, so a missing or empty extra finishes the screen here.
        String extraPkg = getIntent().getStringExtra(pkgName);
        chatName = extraPkg == null ? "" : extraPkg;
        if (chatName.length() == 0) {
            finish();
            return;
        }

        final AppsEditConversationActivity activity = this;
        ((ImageView) findViewById(R.id.iv_close)).setOnClickListener(view -> onCloseClick(activity, view));
        ((TextView) findViewById(R.id.tv_select)).setOnClickListener(view -> onSelectClick(activity, view));
        ((MaterialButton) findViewById(R.id.btn_delete_apps)).setOnClickListener(view -> onDeleteClick(activity, view));

        manager = ChatEditManager.getInstance();
        // Marks the shared manager as editing before the list and subscription are set up.
        manager.setEditMode(true);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_whatsapp_manual_resovle_home);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        setAdapter(new ChatListAdapter(this));
        recyclerView.setAdapter(getAdapter());
        // Registered last, after the adapter exists, so event handlers find a non-null adapter.
        editChatDisposable = RxBus.getInstance().register(EditChatBean.class, bean -> onEditAction(activity, bean));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // nothing was registered when onCreate finished early
        if (editChatDisposable != null) {
            RxBus.getInstance().unregister(editChatDisposable);
        }
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    protected void onResume() {
        super.onResume();
        final AppsEditConversationActivity activity = this;
        // The list is reloaded on every resume, off the UI thread, after the delay in
        // reloadAfterDelay.
        GlobalExecutorService.execute(() -> reloadAfterDelay(activity));
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.apps_activity_edit_chat;
    }

    public static final class Companion {

        private Companion() {
        }

        public final String getPkgName() {
            return AppsEditConversationActivity.accessPkgName();
        }
    }
}
