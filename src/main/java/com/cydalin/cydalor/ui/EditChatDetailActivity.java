/*
 * Shows one chat's stored notification records in an editable list where the user selects messages
 * and deletes them. onCreate reads the chat name, search key and last id from the intent, wires
 * the back, select-all and delete controls, and puts the adapter into edit mode. onResume then
 * loads records on AsyncExecutor and applies them on the UI thread, scrolling either to a given
 * message or to the newest one. Deletion runs after a confirmation dialog, rewrites or removes the
 * chat's summary row from the records that remain, and then refreshes or closes the screen. The
 * pendingScroll fields are shared between scrollToPosition and the scroll listener so that a jump
 * to an item below the screen finishes after the first scroll stops.
 */
package com.cydalin.cydalor.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.cydalin.drfoneapp.R;
import com.cydalin.cydalor.AsyncExecutor;
import com.cydalin.cydalor.analytics.Analytics;
import com.cydalin.cydalor.base.AppSession;
import com.cydalin.cydalor.base.BaseActivity;
import com.cydalin.cydalor.base.EventBus;
import com.cydalin.cydalor.bean.ChatDeleteEvent;
import com.cydalin.cydalor.bean.ChatMessage;
import com.cydalin.cydalor.bean.NotifyDatabase;
import com.cydalin.cydalor.bean.NotifyEntity;
import com.cydalin.cydalor.bean.NotifyRecord;
import com.cydalin.cydalor.whatsapp.ui.dialog.AppsBatteryDialog;

import g.w.h_2;

import java.util.List;
import java.util.ListIterator;

public final class EditChatDetailActivity extends BaseActivity {

    /**
     * Intents built by Companion.start carry no last_id, so for them lastId stays 0 and loading
     * scrolls to the end.
     */
    public static final EditChatDetailActivity.Companion companion = new EditChatDetailActivity.Companion();
    /**
     * Starts as an empty string so that loadMessages skips querying when no chat_name extra was
     * supplied.
     */
    private String chatName = "";
    private String searchKey = "";
    /**
     * Id of the message to bring into view after loading; 0 or below means scroll to the last item
     * instead.
     */
    private int lastId;
    private ChatDetailAdapter adapter = new ChatDetailAdapter(this);
    /**
     * Set by scrollToPosition when the target lies below the visible range, and cleared by the
     * scroll listener once scrolling goes idle.
     */
    private boolean pendingScroll;
    private int pendingScrollPosition;
    /**
     * Chooses queryRecordsFiltered over queryRecords, both when loading and when re-querying after
     * a delete.
     */
    private boolean searchEnabled;

    public final ChatDetailAdapter getAdapter() {
        return this.adapter;
    }

    public final String getChatName() {
        return this.chatName;
    }

    public final String getSearchKey() {
        return this.searchKey;
    }

    public final int getLastId() {
        return this.lastId;
    }

    public final void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public final void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fields are overwritten only when an extra is present, so a missing extra leaves them
        // as empty strings rather than null.
        String chatNameExtra = this.getIntent().getStringExtra("chat_name");
        if (chatNameExtra != null) {
            this.setChatName(chatNameExtra);
        }
        String searchKeyExtra = this.getIntent().getStringExtra("search_key");
        if (searchKeyExtra != null) {
            this.setSearchKey(searchKeyExtra);
        }
        // Defaults to 0 when the extra is absent, which selects scroll-to-end in loadMessages.
        this.lastId = this.getIntent().getIntExtra("last_id", 0);

        ((ImageView) this.findViewById(R.id.fl_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                EditChatDetailActivity.this.finish();
            }
        });
        RecyclerView recyclerView = (RecyclerView) this.findViewById(2131363383);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.adapter.setListener(new ChatDetailAdapter.ChatDetailAdapterListener() {
            // Keeps the header in step with the selection: the count goes in the title, delete is
            // enabled only for a count above zero, and the select label switches between two
            // strings depending on isAllSelected.
            @Override
            public void onSelectedCountChanged(int count) {
                ((TextView) EditChatDetailActivity.this.findViewById(R.id.tvTitle)).setText(String.valueOf(count));
                ((MaterialButton) EditChatDetailActivity.this.findViewById(R.id.delete_chat)).setEnabled(count != 0);
                if (EditChatDetailActivity.this.getAdapter().isAllSelected()) {
                    ((TextView) EditChatDetailActivity.this.findViewById(R.id.tv_select)).setText(EditChatDetailActivity.this.getString(2131953982));
                } else {
                    ((TextView) EditChatDetailActivity.this.findViewById(R.id.tv_select)).setText(EditChatDetailActivity.this.getString(2131953981));
                }

            }

            // Posts a ChatDeleteEvent carrying the adapter-supplied time so other listeners on the
            // EventBus can react, then closes this screen.
            @Override
            public void onChatCleared(String currentTime) {
                EventBus.getInstance().post(new ChatDeleteEvent(1, currentTime));
                EditChatDetailActivity.this.finish();
            }
        });
        // Edit mode is set before the adapter is attached, so the first layout already uses it.
        this.adapter.setEditMode(true);
        recyclerView.setAdapter(this.adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView scrolledView, int newState) {
                super.onScrollStateChanged(scrolledView, newState);
                // Finish a scroll that was deferred because the target was below the visible range
                if (EditChatDetailActivity.this.pendingScroll && newState == 0) {
                    // The flag is cleared before the call because scrollToPosition may set it
                    // again if the target is still below the visible range.
                    EditChatDetailActivity.this.pendingScroll = false;
                    EditChatDetailActivity.this.scrollToPosition(scrolledView, pendingScrollPosition);
                }

            }
        });
        ((TextView) this.findViewById(R.id.tv_select)).setOnClickListener(new EditChatDetailActivity.SelectAllClickListener(this));
        this.bindDeleteButton();
    }

    private final void bindDeleteButton() {
        ((MaterialButton) findViewById(R.id.delete_chat)).setOnClickListener(view -> onDeleteClicked(this, view));
    }

    /**
     * Static and given the activity explicitly; it logs the click, then shows a delete dialog
     * whose confirm callback dismisses, deletes and notifies the session, and whose cancel
     * callback only dismisses. Any exception is printed and goes no further.
     */
    private static final void onDeleteClicked(EditChatDetailActivity activity, View view) {
        try {
            Analytics.logEvent("ClickDelete", "source", "ChatHistory");
            new AppsBatteryDialog(AppsBatteryDialog.BatteryDialogType.DELETE, activity.getActivityContext(),
                    dialog -> {
                        try {
                            dialog.dismiss();
                            activity.deleteSelectedChats();
                            // Runs as soon as deleteSelectedChats has scheduled its background
                            // work, not after that work completes.
                            AppSession.getInstance().notifyDataChanged();
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    },
                    dialog -> {
                        try {
                            dialog.dismiss();
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The button is disabled and the title reset to 0 on the UI thread first, so the delete can't
     * be triggered again while the database work runs on AsyncExecutor. The work then re-queries
     * the chat and posts the result back with runOnUiThread.
     */
    public final void deleteSelectedChats() {
        Button deleteButton = (Button) this.findViewById(R.id.delete_chat);
        deleteButton.setEnabled(false);
        ((TextView) this.findViewById(R.id.tvTitle)).setText("0");
        final EditChatDetailActivity activity = this;
        AsyncExecutor.execute(() -> {
            try {
                // Deletes whatever the adapter reports as selected at the moment the background
                // task runs.
                NotifyDatabase.getInstance(activity).getNotifyChatDao().deleteRecords(h_2.c(activity.getAdapter().getSelectedItems()));
                List<NotifyRecord> records;
                if (activity.searchEnabled) {
                    records = NotifyDatabase.getInstance(activity).getNotifyChatDao().queryRecordsFiltered(activity.getChatName(), activity.searchEnabled);
                } else {
                    records = NotifyDatabase.getInstance(activity).getNotifyChatDao().queryRecords(activity.getChatName());
                }

                // Refresh the chat summary from the latest remaining record, or drop the chat if none remain
                if (records != null && records.size() > 0) {
                    // Per the comment above, the last element is treated as the latest; with 5
                    // remaining records, index 4 supplies the summary fields.
                    NotifyRecord notifyBean = records.get(records.size() - 1);
                    NotifyEntity notifyEntity = new NotifyEntity();
                    notifyEntity.chatName = notifyBean.chatName;
                    notifyEntity.title = notifyBean.title;
                    notifyEntity.content = notifyBean.content;
                    notifyEntity.time = notifyBean.time;
                    notifyEntity.packageName = notifyBean.packageName;
                    notifyEntity.sender = notifyBean.sender;
                    // The rebuilt summary always shows no unread messages.
                    notifyEntity.unreadCount = 0;
                    notifyEntity.type = notifyBean.type;
                    List<NotifyEntity> chats = NotifyDatabase.getInstance(activity).getNotifyDao().queryChats(notifyBean.chatName);
                    // With no summary row, a new one is inserted; otherwise the first row's id is
                    // copied in so that update targets that existing row instead of adding
                    // another.
                    if (chats.isEmpty()) {
                        c.f.a.a_2.a("WhatsappNotify", new Object[]{"this is new chat:" + notifyBean});
                        NotifyDatabase.getInstance(activity).getNotifyDao().insert(new NotifyEntity[]{notifyEntity});
                    } else {
                        notifyEntity.id = chats.get(0).id;
                        c.f.a.a_2.a("WhatsappNotify", new Object[]{"update chat:" + notifyBean});
                        NotifyDatabase.getInstance(activity).getNotifyDao().update(notifyEntity);
                    }
                } else {
                    NotifyDatabase.getInstance(activity).getNotifyDao().deleteByChatName(activity.getChatName());
                }
                List<NotifyRecord> list = records;

                activity.runOnUiThread(() -> {
                    try {
                        // With records left, the list is refilled together with the search key;
                        // with none, the empty state is shown and the screen closes, matching the
                        // summary row deleted above.
                        if (list != null && list.size() > 0) {
                            activity.showEmptyState(false);
                            activity.getAdapter().setDataWithKeyword(list, activity.getSearchKey());
                        } else {
                            activity.showEmptyState(true);
                            activity.finish();
                        }
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                });
            } catch (Throwable t) {
                t.printStackTrace();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so returning to this screen refreshes the list and repeats the
        // scroll.
        this.loadMessages(true);
    }

    private final void loadMessages(boolean scrollToEnd) {
        // With an empty chat name nothing is queried and the current view state is kept.
        if (chatName.length() > 0) {
            final EditChatDetailActivity activity = this;
            AsyncExecutor.execute(() -> {
                // The query runs on the executor thread; only the UI-thread callback touches views
                // and the adapter.
                List<NotifyRecord> messages = activity.searchEnabled ?
                        NotifyDatabase.getInstance(activity).getNotifyChatDao().queryRecordsFiltered(activity.getChatName(), activity.searchEnabled) :
                        NotifyDatabase.getInstance(activity).getNotifyChatDao().queryRecords(activity.getChatName());

                activity.runOnUiThread(() -> {
                    try {
                        if (!messages.isEmpty()) {
                            showEmptyState(false);
                            adapter.setData(messages);

                            if (scrollToEnd) {
                                // A positive lastId jumps to that message; otherwise the list
                                // scrolls to the newest record.
                                if (activity.getLastId() > 0) {
                                    scrollToMessage();
                                } else {
                                    scrollToEnd(messages);
                                }
                            }
                        } else {
                            showEmptyState(true);
                        }
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                });
            });
        }
    }

    /**
     * Searches backwards from the end for an item whose id equals lastId. After previous() returns
     * the match, nextIndex() equals its index: with 10 items and a match at index 7,
     * targetPosition is 7. With no match, no scroll happens.
     */
    private void scrollToMessage() {
        int targetPosition = -1;
        List<?> data = adapter.getData();
        ListIterator<?> iterator = data.listIterator(data.size());

        while (iterator.hasPrevious()) {
            if (((ChatMessage) iterator.previous()).id == getLastId()) {
                targetPosition = iterator.nextIndex();
                break;
            }
        }

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_chat_detail);
        if (targetPosition >= 0) {
            scrollToPosition(recyclerView, targetPosition);
        }
    }

    private void scrollToEnd(List<NotifyRecord> messages) {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_chat_detail);
        // The last index is size - 1; a single message gives position 0.
        scrollToPosition(recyclerView, messages.size() - 1);
    }

    /**
     * Shows exactly one of the two views: 0 is View.VISIBLE and 8 is View.GONE.
     */
    private final void showEmptyState(boolean empty) {
        if (empty) {
            ((LinearLayout) this.findViewById(R.id.ll_empty)).setVisibility(0);
            ((RecyclerView) this.findViewById(R.id.rv_chat_detail)).setVisibility(8);
        } else {
            ((LinearLayout) this.findViewById(R.id.ll_empty)).setVisibility(8);
            ((RecyclerView) this.findViewById(R.id.rv_chat_detail)).setVisibility(0);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Adds only chat_name and search_key; context.startActivity needs a context that can start
         * activities.
         */
        public final void start(Context context, String chatName, String searchKey) {
            Intent intent = new Intent(context, EditChatDetailActivity.class);
            intent.putExtra("chat_name", chatName);
            intent.putExtra("search_key", searchKey);
            context.startActivity(intent);
        }
    }

    static final class SelectAllClickListener implements View.OnClickListener {
        final EditChatDetailActivity activity;

        SelectAllClickListener(EditChatDetailActivity activity) {
            this.activity = activity;
        }

        /**
         * Updates the label, title count and delete button in the same way as
         * onSelectedCountChanged, after toggling the selection.
         */
        @Override
        public final void onClick(View view) {
            this.activity.getAdapter().toggleSelectAll();
            if (this.activity.getAdapter().isAllSelected()) {
                ((TextView) this.activity.findViewById(R.id.tv_select)).setText(this.activity.getString(2131953982));
            } else {
                ((TextView) this.activity.findViewById(R.id.tv_select)).setText(this.activity.getString(2131953981));
            }

            ((TextView) this.activity.findViewById(R.id.tvTitle)).setText(String.valueOf(this.activity.getAdapter().getSelectedCount()));
            ((MaterialButton) this.activity.findViewById(R.id.delete_chat)).setEnabled(this.activity.getAdapter().getSelectedCount() != 0);
        }
    }

    @Override
    public int getLayoutId() {
        return 2131558459;
    }

    /**
     * Views and listeners are set up in onCreate, so this hook is left empty.
     */
    @Override
    public void initListeners() {
    }

    @Override
    public void initViews() {
    }

    // Brings the item at the given position to the top; if it lies below the visible range,
    // scrolls towards it first and finishes once scrolling stops.
    private void scrollToPosition(RecyclerView recyclerView, int position) {
        final EditChatDetailActivity activity = this;

        // The layout positions of the first and last attached children give the range currently on
        // screen.
        int firstVisible = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
        int lastVisible = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));

        if (position < firstVisible) {
            recyclerView.smoothScrollToPosition(position);
        } else if (position <= lastVisible) {
            // The target's child index is its offset from the first visible position: with
            // firstVisible 12 and position 15, child 3's top is the distance to scroll so that it
            // lands at the top.
            int targetIndex = position - firstVisible;
            if (targetIndex >= 0 && targetIndex < recyclerView.getChildCount()) {
                int top = recyclerView.getChildAt(targetIndex).getTop();
                recyclerView.smoothScrollBy(0, top);
            }
        } else {
            // This call brings the item only to the bottom edge, so the position is saved and the
            // listener calls back at idle, when the in-range branch can move it to the top.
            recyclerView.smoothScrollToPosition(position);
            activity.pendingScroll = true;
            activity.pendingScrollPosition = position;
        }
    }
}
