/*
 * Shows every stored message of one chat in an editable, selectable list and deletes the messages
 * the user picks. onCreate reads the intent extras and wires the adapter and listeners. Each
 * onResume runs a database query on a background thread and hands the rows to onChatsLoaded on the
 * UI thread, which fills the adapter and scrolls. A confirmed delete runs performDelete in the
 * background; it rewrites or drops the chat's summary row, then onDeleteFinished refreshes the
 * list or closes the screen. scrollToPosition and the scroll listener share the pendingScroll
 * fields to finish long scrolls.
 */
package com.cydalin.cydalor.whatsapp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.cydalin.drfoneapp.R;
import com.cydalin.cydalor.AsyncExecutor;
import com.cydalin.cydalor.base.BaseActivity;
import com.cydalin.cydalor.base.EventBus;
import com.cydalin.cydalor.base.AppSession;
import com.cydalin.cydalor.bean.ChatDeleteEvent;
import com.cydalin.cydalor.track.Analytics;
import com.cydalin.cydalor.notify.ui.adapter.ChatDetailAdapter;
import com.cydalin.cydalor.whatsapp.room.AppsNotifyDatabase;
import com.cydalin.cydalor.whatsapp.room.model.ChatEntity;
import com.cydalin.cydalor.whatsapp.room.entity.ChatRecord;
import com.cydalin.cydalor.whatsapp.room.entity.AppsNotifyChatBean;
import com.cydalin.cydalor.whatsapp.ui.dialog.AppsBatteryDialog;

import g.w.h_2;

import java.util.List;
import java.util.ListIterator;

/**
 * 单个聊天详情页面，查看指定聊天的所有消息
 */
public final class AppsEditChatDetailActivity extends BaseActivity {
    /**
     * Holder for the static start helper, reached as
     * AppsEditChatDetailActivity.Companion.start(...).
     */
    public static final Companion Companion = new Companion();
    /**
     * Created at field initialisation with this activity as its context. It owns the list rows and
     * the selection state that the delete flow reads.
     */
    private ChatDetailAdapter adapter = new ChatDetailAdapter(this);
    /**
     * Stays empty unless the "chat_name" extra is present; loadChats does nothing while it is
     * empty.
     */
    private String chatName = "";
    /**
     * Passed to the adapter again when the list is rebuilt after a delete.
     */
    private String searchKey = "";
    /**
     * Picks which message query runs: findByChatNameExact when true, findByChatName when false.
     */
    private boolean exactSearch;
    /**
     * Id of the message to scroll to on load, read from the "last_id" extra. 0, the default, means
     * no target, so the list scrolls to its last row.
     */
    private int lastId;
    /**
     * Set when a scroll had to go past the visible rows. The scroll listener consumes it once
     * scrolling stops, to align the target row.
     */
    private boolean pendingScroll;
    private int pendingScrollPosition;

    public AppsEditChatDetailActivity() {
    }

    @Override
    public int getLayoutId() {
        // Layout resource id returned to the base class for inflation.
        return 2131558459;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
    }

    /**
     * Back button handler; it only closes the screen.
     */
    private static final void onBackClick(AppsEditChatDetailActivity appsEditChatDetailActivity, View view) {
        appsEditChatDetailActivity.finish();
    }

    /**
     * Toggles select-all in the adapter, then syncs the select label, the count shown in the title
     * and the delete button. It uses the same rules as the adapter's onSelectCountChanged
     * callback, so both paths leave the header consistent.
     */
    private static final void onSelectClick(AppsEditChatDetailActivity appsEditChatDetailActivity, View view) {
        appsEditChatDetailActivity.getAdapter().toggleSelectAll();
        if (appsEditChatDetailActivity.getAdapter().isAllSelected()) {
            ((TextView) appsEditChatDetailActivity.findViewById(R.id.tv_select)).setText(appsEditChatDetailActivity.getString(2131953982));
        } else {
            ((TextView) appsEditChatDetailActivity.findViewById(R.id.tv_select)).setText(appsEditChatDetailActivity.getString(2131953981));
        }
        ((TextView) appsEditChatDetailActivity.findViewById(R.id.tvTitle)).setText(String.valueOf(appsEditChatDetailActivity.getAdapter().getSelectedCount()));
        ((MaterialButton) appsEditChatDetailActivity.findViewById(R.id.delete_chat)).setEnabled(appsEditChatDetailActivity.getAdapter().getSelectedCount() != 0);
    }

    /**
     * Disables the delete button and zeroes the count before the delete starts, so a second tap
     * can't queue a second delete while the first runs. The database work goes to AsyncExecutor
     * and stays off the UI thread.
     */
    public final void resetSelection() {
        ((MaterialButton) findViewById(R.id.delete_chat)).setEnabled(false);
        ((TextView) findViewById(R.id.tvTitle)).setText("0");
        AsyncExecutor.execute(() -> performDelete(this));
    }

    /**
     * Deletes the selected messages, then refreshes or removes the chat summary.
     */
    private static final void performDelete(AppsEditChatDetailActivity appsEditChatDetailActivity) {
        try {
            // The adapter's selected items are converted by h_2.c before going to the message DAO.
            // Selection is read at this moment, on the background thread.
            AppsNotifyDatabase.getInstance(appsEditChatDetailActivity).messageDao().delete(h_2.c(appsEditChatDetailActivity.getAdapter().getSelectedItems()));
            List<ChatRecord> list = null;
            // After the delete, the remaining messages are re-read with the same query loadChats
            // uses, so the summary row and the list reflect what is still stored.
            if (appsEditChatDetailActivity.exactSearch) {
                list = AppsNotifyDatabase.getInstance(appsEditChatDetailActivity).messageDao().findByChatNameExact(appsEditChatDetailActivity.getChatName(), appsEditChatDetailActivity.exactSearch);
            } else {
                list = AppsNotifyDatabase.getInstance(appsEditChatDetailActivity).messageDao().findByChatName(appsEditChatDetailActivity.getChatName());
            }
            if (list != null && list.size() > 0) {
                // The final element of the returned list becomes the new summary. For example, if
                // messages A, B, C remain, C's sender, content, time and type are copied into the
                // chat row.
                ChatRecord lastRecord = list.get(list.size() - 1);
                AppsNotifyChatBean chat = new AppsNotifyChatBean();
                chat.chatName = lastRecord.chatName;
                chat.sender = lastRecord.sender;
                chat.content = lastRecord.content;
                chat.time = lastRecord.time;
                chat.packageName = lastRecord.packageName;
                chat.iconPath = lastRecord.iconPath;
                // The rebuilt summary always starts with no unread messages.
                chat.unreadCount = 0;
                chat.msgType = lastRecord.msgType;
                List<AppsNotifyChatBean> chats = AppsNotifyDatabase.getInstance(appsEditChatDetailActivity).chatDao().queryChat(lastRecord.chatName);
                // No summary row for this chat name yet, so a new one is inserted.
                if (chats.isEmpty()) {
                    c.f.a.a_2.a("WhatsappNotify", new Object[]{"this is new chat:" + lastRecord});
                    AppsNotifyDatabase.getInstance(appsEditChatDetailActivity).chatDao().insert(new AppsNotifyChatBean[]{chat});
                } else {
                    // Reusing the id of the first matching row makes the update overwrite that
                    // existing row instead of adding another.
                    chat.id = chats.get(0).id;
                    c.f.a.a_2.a("WhatsappNotify", new Object[]{"update chat:" + lastRecord});
                    AppsNotifyDatabase.getInstance(appsEditChatDetailActivity).chatDao().update(chat);
                }
            } else {
                // This branch runs when nothing is left for the chat after the delete, so the chat's
                // summary row is removed in one call.
                AppsNotifyDatabase.getInstance(appsEditChatDetailActivity).chatDao().deleteByChatNames(new String[]{appsEditChatDetailActivity.getChatName()});
            }
            // Effectively-final copy so the UI-thread lambda can capture the list.
            List<ChatRecord> result = list;
            // The UI is only touched from runOnUiThread. An exception anywhere above is caught
            // below, so neither the UI refresh nor the summary update happens in that case.
            appsEditChatDetailActivity.runOnUiThread(() -> onDeleteFinished(result, appsEditChatDetailActivity));
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Runs on the UI thread after a delete. When no messages remain, the empty view is shown and
     * the screen closes. Otherwise the adapter is given the remaining rows together with the
     * search key.
     */
    private static final void onDeleteFinished(List list, AppsEditChatDetailActivity appsEditChatDetailActivity) {
        try {
            if (list == null || list.size() <= 0) {
                appsEditChatDetailActivity.showEmptyState(true);
                appsEditChatDetailActivity.finish();
                return;
            }
            appsEditChatDetailActivity.showEmptyState(false);
            appsEditChatDetailActivity.getAdapter().setData(list, appsEditChatDetailActivity.getSearchKey());
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    private static final void onDeleteClick(AppsEditChatDetailActivity appsEditChatDetailActivity, View view) {
        try {
            // Records the delete tap with source "ChatHistory" before the confirmation dialog is
            // built.
            Analytics.logEvent("ClickDelete", "source", "ChatHistory");
            // The DELETE variant of the dialog gets two callbacks: confirm routes to
            // onDeleteConfirm and cancel to onDeleteCancel.
            new AppsBatteryDialog(AppsBatteryDialog.BatteryDialogType.DELETE, appsEditChatDetailActivity.getContext(),
                    dialog -> onDeleteConfirm(appsEditChatDetailActivity, dialog),
                    dialog -> onDeleteCancel(appsEditChatDetailActivity, dialog));
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Confirm path. resetSelection only queues the background delete, so notifyDataChanged fires
     * before the database rows are actually removed.
     */
    private static final void onDeleteConfirm(AppsEditChatDetailActivity appsEditChatDetailActivity, AlertDialog alertDialog) {
        try {
            alertDialog.dismiss();
            appsEditChatDetailActivity.resetSelection();
            AppSession.getInstance().notifyDataChanged();
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Loads messages only when a chat name is known. The scroll flag is forwarded to onChatsLoaded
     * through queryChats.
     */
    private final void loadChats(boolean scroll) {
        if (this.chatName.length() > 0) {
            AsyncExecutor.execute(() -> queryChats(this, scroll));
        }
    }

    /**
     * Cancel path; it closes the dialog and leaves the selection untouched.
     */
    private static final void onDeleteCancel(AppsEditChatDetailActivity appsEditChatDetailActivity, AlertDialog alertDialog) {
        try {
            alertDialog.dismiss();
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Runs on the AsyncExecutor thread: it queries messages with the same exact-or-plain choice as
     * performDelete, then posts the result to the UI thread.
     */
    private static final void queryChats(AppsEditChatDetailActivity appsEditChatDetailActivity, boolean scroll) {
        List list = appsEditChatDetailActivity.exactSearch ? AppsNotifyDatabase.getInstance(appsEditChatDetailActivity).messageDao().findByChatNameExact(appsEditChatDetailActivity.getChatName(), appsEditChatDetailActivity.exactSearch) : AppsNotifyDatabase.getInstance(appsEditChatDetailActivity).messageDao().findByChatName(appsEditChatDetailActivity.getChatName());
        appsEditChatDetailActivity.runOnUiThread(() -> onChatsLoaded(list, appsEditChatDetailActivity, scroll));
    }

    /**
     * Fills the adapter with updateData when rows exist and scrolls when asked to. An empty result
     * shows the empty view instead.
     */
    private static final void onChatsLoaded(List list, AppsEditChatDetailActivity appsEditChatDetailActivity, boolean scroll) {
        try {
            if (!list.isEmpty()) {
                appsEditChatDetailActivity.showEmptyState(false);
                appsEditChatDetailActivity.getAdapter().updateData(list);
                if (scroll) {
                    if (appsEditChatDetailActivity.getLastId() > 0) {
                        // scroll to the last item whose id matches the requested one
                        List<ChatEntity> items = appsEditChatDetailActivity.getAdapter().getItems();
                        // The iterator starts past the end and walks backwards, so the last row
                        // with a matching id wins.
                        ListIterator<ChatEntity> listIterator = items.listIterator(items.size());
                        int i = -1;
                        while (true) {
                            if (!listIterator.hasPrevious()) {
                                break;
                            } else if (listIterator.previous().id == appsEditChatDetailActivity.getLastId()) {
                                // After previous(), nextIndex() is the index of the element just
                                // returned. With ids [5, 7, 9] and lastId 7, the walk returns 9
                                // and then 7, giving i = 1.
                                i = listIterator.nextIndex();
                                break;
                            }
                        }
                        if (i >= 0) {
                            RecyclerView recyclerView = (RecyclerView) appsEditChatDetailActivity.findViewById(R.id.rv_chat_detail);
                            appsEditChatDetailActivity.scrollToPosition(recyclerView, i);
                            return;
                        }
                    }
                    // Falls back to the last row when there is no target id or no row matches it.
                    RecyclerView recyclerView2 = (RecyclerView) appsEditChatDetailActivity.findViewById(R.id.rv_chat_detail);
                    appsEditChatDetailActivity.scrollToPosition(recyclerView2, appsEditChatDetailActivity.getAdapter().getItemCount() - 1);
                    return;
                }
                return;
            }
            appsEditChatDetailActivity.showEmptyState(true);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Switches between the empty placeholder and the list: 0 is View.VISIBLE and 8 is View.GONE,
     * so exactly one of the two is shown.
     */
    private final void showEmptyState(boolean empty) {
        if (empty) {
            ((LinearLayout) findViewById(R.id.ll_empty)).setVisibility(0);
            ((RecyclerView) findViewById(R.id.rv_chat_detail)).setVisibility(8);
            return;
        }
        ((LinearLayout) findViewById(R.id.ll_empty)).setVisibility(8);
        ((RecyclerView) findViewById(R.id.rv_chat_detail)).setVisibility(0);
    }

    /**
     * Picks a scroll method by comparing the target with the layout positions of the first and
     * last attached child views.
     */
    private final void scrollToPosition(RecyclerView recyclerView, int i) {
        int childLayoutPosition = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
        int childLayoutPosition2 = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
        if (i < childLayoutPosition) {
            recyclerView.smoothScrollToPosition(i);
        } else if (i <= childLayoutPosition2) {
            // Converts the adapter position into a child index. For example, with positions 10
            // through 15 visible and a target of 12, child 2 is used, and scrolling by its top
            // offset moves that row to the top edge.
            int i2 = i - childLayoutPosition;
            if (i2 >= 0 && i2 < recyclerView.getChildCount()) {
                recyclerView.smoothScrollBy(0, recyclerView.getChildAt(i2).getTop());
            }
        } else {
            // target is below the visible range: scroll there first, align once scrolling stops
            recyclerView.smoothScrollToPosition(i);
            // The flag is cleared before the retry in the listener, so if the target is still
            // below the visible rows, this branch arms it again and the scroll continues until the
            // row can be aligned.
            this.pendingScrollPosition = i;
            this.pendingScroll = true;
        }
    }

    private final void setupDeleteButton() {
        ((MaterialButton) findViewById(R.id.delete_chat)).setOnClickListener(view -> onDeleteClick(this, view));
    }

    public final ChatDetailAdapter getAdapter() {
        return this.adapter;
    }

    public final int getLastId() {
        return this.lastId;
    }

    public final String getChatName() {
        return this.chatName;
    }

    public final void setChatName(String str) {
        this.chatName = str;
    }

    public final String getSearchKey() {
        return this.searchKey;
    }

    public final void setSearchKey(String str) {
        this.searchKey = str;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        String stringExtra = getIntent().getStringExtra("chat_name");
        if (stringExtra != null) {
            setChatName(stringExtra);
        }
        String stringExtra2 = getIntent().getStringExtra("search_key");
        if (stringExtra2 != null) {
            setSearchKey(stringExtra2);
        }
        // Absent extra yields 0; Companion.start never puts "last_id", so screens opened through
        // it scroll to the bottom.
        this.lastId = getIntent().getIntExtra("last_id", 0);
        ((ImageView) findViewById(R.id.fl_back)).setOnClickListener(view -> onBackClick(this, view));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_chat_detail);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter reports every change in selection count here. The title count, the delete
        // button state and the select label are kept in step with onSelectClick.
        this.adapter.setOnSelectListener(new ChatDetailAdapter.OnSelectListener() {
            @Override
            public void onSelectCountChanged(int i) {
                ((TextView) AppsEditChatDetailActivity.this.findViewById(R.id.tvTitle)).setText(String.valueOf(i));
                ((MaterialButton) AppsEditChatDetailActivity.this.findViewById(R.id.delete_chat)).setEnabled(i != 0);
                if (AppsEditChatDetailActivity.this.getAdapter().isAllSelected()) {
                    ((TextView) AppsEditChatDetailActivity.this.findViewById(R.id.tv_select)).setText(AppsEditChatDetailActivity.this.getString(2131953982));
                } else {
                    ((TextView) AppsEditChatDetailActivity.this.findViewById(R.id.tv_select)).setText(AppsEditChatDetailActivity.this.getString(2131953981));
                }
            }

            @Override
            public void onJumpToTime(String str) {
                // Jumping to a message time posts a ChatDeleteEvent with code 1 and the time
                // string, then closes this screen.
                EventBus.getInstance().post(new ChatDeleteEvent(1, str));
                AppsEditChatDetailActivity.this.finish();
            }
        });
        // Edit mode is switched on before the adapter is attached, so rows are bound in edit mode
        // from the start.
        this.adapter.setEditMode(true);
        recyclerView.setAdapter(this.adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // State 0 is RecyclerView.SCROLL_STATE_IDLE. A pending target is re-aligned only
                // once the smooth scroll has stopped and its row is attached.
                if (AppsEditChatDetailActivity.this.pendingScroll && newState == 0) {
                    AppsEditChatDetailActivity.this.pendingScroll = false;
                    AppsEditChatDetailActivity.this.scrollToPosition(recyclerView, AppsEditChatDetailActivity.this.pendingScrollPosition);
                }
            }
        });
        ((TextView) findViewById(R.id.tv_select)).setOnClickListener(view -> onSelectClick(this, view));
        setupDeleteButton();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the foreground, so the list reflects changes made elsewhere,
        // and requests the scroll to the target row.
        loadChats(true);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Passes only the chat name and search key. A null search key leaves the activity's
         * default empty string in place.
         */
        public final void start(Context context, String chatName, String searchKey) {
            Intent intent = new Intent(context, AppsEditChatDetailActivity.class);
            intent.putExtra("chat_name", chatName);
            intent.putExtra("search_key", searchKey);
            context.startActivity(intent);
        }
    }
}
