/*
 * Shows the stored messages of one chat, named by intent extras, in a list that stays in selection
 * mode so the user can pick messages and delete them. Each resume runs loadChats, which queries
 * the notification database on a background executor and hands the result to the UI thread to fill
 * the adapter, switch the empty view and scroll to a chosen message. Deleting goes through a
 * confirmation dialog, removes the selected rows, then rebuilds or drops the chat's summary row
 * from what is left and refreshes the list. The screen closes once no messages remain. Scrolling
 * to an item below the visible rows takes two passes, coordinated through pendingScroll and
 * scrollTarget.
 */
package com.cydalin.cydalor.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ChatDetailAdapter2;
import app.analytics.AnalyticsTracker;
import app.media2.FileBean2;
import app.uripermission.AppsCacheManager;
import databinding.EditChatDetailBinding;
import app.model.WhatsAppNotifyBean;
import app.model.WhatsAppPreviewBean;
import app.util3.CrashUtils;
import util.MessageBus;
import app.util3.TaskExecutors;

import com.cydalin.cydalor.R;
import com.cydalin.cydalor.base.MsgBaseActivity;
import com.cydalin.cydalor.room.dbimpl.NotifyDatabase;
import com.cydalin.cydalor.ui.dialog.AppsBatteryDialog;

import java.util.List;
import java.util.ListIterator;

import event.ChatEvent;

import org.json.JSONObject;

import pe.x;

public final class EditChatDetailActivity extends MsgBaseActivity<EditChatDetailBinding> {

    /**
     * Built with the activity as context; this one instance is attached to the RecyclerView and is
     * also where deleteChatInBackground reads the selected ids.
     */
    public ChatDetailAdapter2 adapter = new ChatDetailAdapter2(this);
    /**
     * Stays empty when the chat_name extra is absent, and loadChats does nothing while it is
     * empty, so no list is ever shown in that case.
     */
    public String chatName = "";
    /**
     * Passed to adapter.setData with every result set, both on load and after a delete.
     */
    public String searchKey = "";
    /**
     * Id of the message to bring into view on load; 0 or below means scroll to the newest (last)
     * item instead.
     */
    public int lastId;

    /**
     * Set by scrollToItem when the target lies below the last attached child; the scroll listener
     * clears it and scrolls to scrollTarget once scrolling stops.
     */
    public boolean pendingScroll;
    public int scrollTarget;
    /**
     * Selects which queryByChatName overload is used; when true it is also passed to the query as
     * the second argument.
     */
    public boolean searchMode;

    /**
     * Static holder for the start helper, which builds the launch intent with the extras read in
     * onCreate.
     */
    public static final Companion companion = new Companion();

    @Override
    public void initViewBinding() {
        // Must run before any getBinding call; every later view access still null-checks the
        // binding and each view.
        setBinding(EditChatDetailBinding.inflate(getLayoutInflater()));
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A null extra leaves the empty-string default in place.
        String name = getIntent().getStringExtra("chat_name");
        if (name != null) {
            chatName = name;
        }

        String search = getIntent().getStringExtra("search_key");
        if (search != null) {
            searchKey = search;
        }

        // A missing extra yields 0, which applyLoadedChats treats as scroll to the newest item.
        lastId = getIntent().getIntExtra("last_id", 0);

        EditChatDetailBinding binding = getBinding();
        View backButton = binding != null ? binding.backButton : null;
        if (backButton != null) {
            backButton.setOnClickListener(view -> {
                onBackClick(this, view);
            });
        }

        EditChatDetailBinding binding2 = getBinding();
        RecyclerView chatList = binding2 != null ? binding2.recyclerView : null;

        RecyclerView recycler = chatList;
        // Vertical linear layout; scrollToItem depends on children being stacked top to bottom by
        // position.
        recycler.setLayoutManager(new LinearLayoutManager(this));

        ChatDetailAdapter2 adapter = this.adapter;

        adapter.setListener(new ChatDetailAdapter2.OnItemActionListener() {
            @Override
            public void onDateClick(String currentTime) {
                // Tapping a date posts a type-1 ChatEvent carrying that time on the message bus,
                // then closes this screen, leaving its subscribers to act on the time.
                MessageBus.getDefault().post(new ChatEvent(1, currentTime));
                finish();
            }

            @Override
            public void onSelectionChanged(int selectedCount) {
                // Keeps the count label, the delete button's enabled state and the select-all
                // label in step with the adapter's selection after every change.
                EditChatDetailBinding binding = EditChatDetailActivity.this.getBinding();
                TextView countView = binding != null ? binding.countView : null;
                if (countView != null) {
                    countView.setText(String.valueOf(selectedCount));
                }

                EditChatDetailBinding binding2 = EditChatDetailActivity.this.getBinding();
                View deleteButton = binding2 != null ? binding2.deleteButton : null;
                if (deleteButton != null) {
                    deleteButton.setEnabled(selectedCount != 0);
                }

                // When everything is selected the label offers unselect all, so the next tap on it
                // clears the selection through toggleSelectAll.
                if (EditChatDetailActivity.this.getAdapter().isAllSelected()) {
                    EditChatDetailBinding binding3 = EditChatDetailActivity.this.getBinding();
                    TextView selectAllView = binding3 != null ? binding3.selectAllView : null;
                    if (selectAllView != null) {
                        selectAllView.setText(EditChatDetailActivity.this.getString(R.string.ws_del_unselect_all));
                    }
                } else {
                    EditChatDetailBinding binding3 = EditChatDetailActivity.this.getBinding();
                    TextView selectAllView = binding3 != null ? binding3.selectAllView : null;
                    if (selectAllView != null) {
                        selectAllView.setText(EditChatDetailActivity.this.getString(R.string.ws_del_select_all));
                    }
                }
            }
        });

        // Initialize in selection mode
        adapter.setSelectionMode(true);
        // Selection mode is switched on before the adapter is attached, so the first bind already
        // shows items as selectable.
        recycler.setAdapter(adapter);

        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Finish a scroll that had to bring the target into view first
                if (isPendingScroll(EditChatDetailActivity.this) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The flag is cleared before the second pass; if the target is still below the
                    // visible rows, scrollToItem sets it again and the loop repeats on the next
                    // idle.
                    setPendingScroll(EditChatDetailActivity.this, false);
                    scrollTo(EditChatDetailActivity.this, recyclerView, getScrollTarget(EditChatDetailActivity.this));
                }
            }
        });

        EditChatDetailBinding binding3 = getBinding();
        View selectAllView = binding3 != null ? binding3.selectAllView : null;
        if (selectAllView != null) {
            selectAllView.setOnClickListener(view -> {
                onSelectAllClick(this, view);
            });
        }

        bindDeleteButton();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume so changes made elsewhere show up; initialLoad is true each
        // time, so the scroll to lastId or the newest item runs again too.
        loadChats(true);
    }

    public final void bindDeleteButton() {
        EditChatDetailBinding binding = getBinding();
        View deleteButton = binding != null ? binding.deleteButton : null;
        if (deleteButton != null) {
            deleteButton.setOnClickListener(view -> {
                onDeleteClick(this, view);
            });
        }
    }

    public final void loadChats(boolean initialLoad) {
        EditChatDetailActivity that = this;
        String name = that.chatName;
        if (name.length() > 0) {
            // The database is queried off the main thread; results come back through runOnUiThread
            // in loadChatsInBackground.
            TaskExecutors.executeGlobal(() -> {
                loadChatsInBackground(that, initialLoad);
            });
        }
    }

    /**
     * Disables delete and resets the count to 0 before the background work starts, so the button
     * stays off until a selection change enables it again.
     */
    public final void deleteSelected() {
        EditChatDetailBinding binding = getBinding();
        View deleteButton = binding != null ? binding.deleteButton : null;
        if (deleteButton != null) {
            deleteButton.setEnabled(false);
        }

        EditChatDetailBinding binding2 = getBinding();
        TextView countView = binding2 != null ? binding2.countView : null;
        if (countView != null) {
            countView.setText("0");
        }

        EditChatDetailActivity that = this;
        TaskExecutors.executeGlobal(() -> {
            deleteChatInBackground(that);
        });
    }

    /**
     * Shows exactly one of the empty view and the list.
     */
    public final void setEmptyState(boolean isEmpty) {
        if (isEmpty) {
            EditChatDetailBinding binding = getBinding();
            View emptyView0 = binding != null ? binding.emptyView : null;
            if (emptyView0 != null) {
                emptyView0.setVisibility(View.VISIBLE);
            }

            EditChatDetailBinding binding2 = getBinding();
            View recycler0 = binding2 != null ? binding2.recyclerView : null;
            if (recycler0 != null) {
                recycler0.setVisibility(View.GONE);
            }
        } else {
            EditChatDetailBinding binding = getBinding();
            View emptyView = binding != null ? binding.emptyView : null;
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }

            EditChatDetailBinding binding1 = getBinding();
            View recycler = binding1 != null ? binding1.recyclerView : null;
            if (recycler != null) {
                recycler.setVisibility(View.VISIBLE);
            }
        }
    }

    public final ChatDetailAdapter2 getAdapter() {
        return adapter;
    }

    /**
     * Compares the target with the layout positions of the first and last attached children.
     * Example: visible positions 10 to 20, target 15 gives child index 5, and scrolling by that
     * child's top moves it to the top edge. Target 30 first scrolls it into view and sets
     * pendingScroll; once idle the listener calls again, the target now falls in the visible
     * range, and the second case aligns it.
     */
    public final void scrollToItem(RecyclerView recyclerView, int targetPosition) {
        int firstVisiblePosition = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
        int lastVisiblePosition = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));

        if (targetPosition < firstVisiblePosition) {
            recyclerView.smoothScrollToPosition(targetPosition);
        } else if (targetPosition <= lastVisiblePosition) {
            int childIndex = targetPosition - firstVisiblePosition;
            // Guards the child lookup in case layout positions and child indexes do not line up.
            if (childIndex >= 0 && childIndex < recyclerView.getChildCount()) {
                View targetView = recyclerView.getChildAt(childIndex);
                recyclerView.smoothScrollBy(0, targetView.getTop());
            }
        } else {
            recyclerView.smoothScrollToPosition(targetPosition);
            scrollTarget = targetPosition;
            pendingScroll = true;
        }
    }

    /**
     * Runs on the executor thread; a null database returns without touching the UI, leaving the
     * current list as it was.
     */
    public static final void loadChatsInBackground(EditChatDetailActivity this$0, boolean initialLoad) {
        NotifyDatabase db = NotifyDatabase.getInstance(this$0);
        if (db == null) {
            return;
        }

        List chats = this$0.searchMode ?
                db.notifyRecordDao().queryByChatName(this$0.chatName, this$0.searchMode)
                : db.notifyRecordDao().queryByChatName(this$0.chatName);

        // Adapter and views are touched only on the UI thread.
        this$0.runOnUiThread(() -> {
            applyLoadedChats(chats, this$0, initialLoad);
        });
    }

    /**
     * Any Throwable is reported through CrashUtils instead of being rethrown, so a bad result
     * cannot crash the screen.
     */
    public static final void applyLoadedChats(List chats, EditChatDetailActivity this$0, boolean initialLoad) {
        try {
            if (!chats.isEmpty()) {
                this$0.setEmptyState(false);
                this$0.adapter.setData(chats, this$0.searchKey);

                if (initialLoad) {
                    if (this$0.lastId <= 0) {
                        EditChatDetailBinding binding = this$0.getBinding();
                        View recycler = binding != null ? binding.recyclerView : null;
                        RecyclerView recycler0 = (RecyclerView) recycler;
                        if (recycler0 != null) {
                            // With no lastId, scrolls to index size-1, the last row returned by
                            // the query.
                            this$0.scrollToItem(recycler0, chats.size() - 1);
                        }
                    } else {
                        int index = -1;

                        // Search from the end for the item with the requested id
                        List items = this$0.adapter.getItems();
                        // Walks backward from past the end. Example: ids [5, 7, 9] with lastId 7:
                        // previous() returns 9, then 7, after which nextIndex() is 1, the index of
                        // 7. The match nearest the end wins; with no match index stays -1 and no
                        // scroll happens.
                        ListIterator iterator = items.listIterator(items.size());
                        while (true) {
                            if (!iterator.hasPrevious()) {
                                break;
                            }
                            FileBean2 file = (FileBean2) iterator.previous();
                            if (file.id == this$0.lastId) {
                                index = iterator.nextIndex();
                                break;
                            }
                        }

                        EditChatDetailBinding binding = this$0.getBinding();
                        View recycler = binding != null ? binding.recyclerView : null;
                        RecyclerView recycler1 = (RecyclerView) recycler;
                        if (recycler1 != null && index >= 0) {
                            this$0.scrollToItem(recycler1, index);
                        }
                    }
                }
            } else {
                this$0.setEmptyState(true);
            }
        } catch (Throwable ex) {
            CrashUtils.reportCrash(ex);
        }
    }

    /**
     * Runs on the executor thread and does the delete, the summary rebuild and the reload in
     * sequence, before any UI update.
     */
    public static final void deleteChatInBackground(EditChatDetailActivity this$0) {
        try {
            NotifyDatabase db = NotifyDatabase.getInstance(this$0);
            if (db == null) {
                return;
            }

            // The adapter's selected ids are passed through x.r0 and deleted in one DAO call.
            db.notifyRecordDao().deleteByIds(x.r0(this$0.adapter.getSelectedIds()));

            // Queries again after the delete so the summary and the list reflect only the rows
            // that remain.
            List<WhatsAppPreviewBean> chats = this$0.searchMode ?
                    db.notifyRecordDao().queryByChatName(this$0.chatName, this$0.searchMode)
                    : db.notifyRecordDao().queryByChatName(this$0.chatName);

            // Rebuild the chat's summary entry from its last remaining message
            if (chats != null && chats.size() > 0) {
                // The last row of the query result supplies every field of the chat's summary
                // entry.
                WhatsAppPreviewBean last = chats.get(chats.size() - 1);
                WhatsAppNotifyBean mostRecentNotification = new WhatsAppNotifyBean();
                mostRecentNotification.chatName = last.chatName;
                mostRecentNotification.user = last.user;
                mostRecentNotification.time = last.time;
                mostRecentNotification.content = last.content;
                mostRecentNotification.dateText = last.dateText;
                mostRecentNotification.deleted = last.deleted;
                // Priority is reset to 0 on every rebuild rather than copied from the old summary
                // row.
                mostRecentNotification.priority = 0;
                mostRecentNotification.preview = last.preview;

                // Inserts a new summary when none exists for the chat; otherwise reuses the
                // existing row's notifyId so update overwrites that row instead of adding another.
                List notificationResult = db.notifyDao().findByName(last.chatName);
                if (notificationResult.isEmpty()) {
                    db.notifyDao().insert(mostRecentNotification);
                } else {
                    mostRecentNotification.notifyId = ((WhatsAppNotifyBean) notificationResult.get(0)).notifyId;
                    db.notifyDao().update(mostRecentNotification);
                }
            } else {
                // With no messages left, the chat's summary row is removed by name.
                db.notifyDao().deleteByName(this$0.chatName);
            }

            // Effectively final copy so the lambda can capture the result list.
            List finalChats = chats;
            this$0.runOnUiThread(() -> {
                updateListOnUi(finalChats, this$0);
            });
        } catch (Throwable ex) {
            CrashUtils.reportCrash(ex);
        }
    }

    /**
     * An empty or null result shows the empty view and closes the screen, since the chat has
     * nothing left to edit.
     */
    public static final void updateListOnUi(List chats, EditChatDetailActivity this$0) {
        try {
            if (chats != null && chats.size() > 0) {
                this$0.setEmptyState(false);
                this$0.adapter.setData(chats, this$0.searchKey);
            } else {
                this$0.setEmptyState(true);
                this$0.finish();
            }
        } catch (Throwable ex) {
            CrashUtils.reportCrash(ex);
        }
    }

    /**
     * Only dismisses; the selection and list stay as they were.
     */
    public static final void onDeleteCancelled(EditChatDetailActivity this$0, AlertDialog dialog) {
        try {
            dialog.dismiss();
        } catch (Throwable ex) {
            CrashUtils.reportCrash(ex);
        }
    }

    /**
     * Dismisses first, then starts the delete, then clears the shared AppsCacheManager cache.
     */
    public static final void onDeleteConfirmed(EditChatDetailActivity this$0, AlertDialog dialog) {
        try {
            dialog.dismiss();
            this$0.deleteSelected();
            AppsCacheManager.getInstance().clear();
        } catch (Throwable ex) {
            CrashUtils.reportCrash(ex);
        }
    }

    public static final void onDeleteClick(EditChatDetailActivity this$0, View view) {
        try {
            // The analytics call has its own try so a failure building the properties does not
            // stop the dialog from being created.
            try {
                JSONObject properties = new JSONObject();
                properties.put("source", "ChatHistory");
                properties.put("appname", "com.whatsapp");
                AnalyticsTracker.trackEventWithProps("ClickDelete", properties);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The dialog receives the DELETE type and two callbacks; confirm routes to
            // onDeleteConfirmed and cancel to onDeleteCancelled.
            new AppsBatteryDialog(AppsBatteryDialog.DialogType.DELETE, this$0.getContext(), dialog -> {
                onDeleteConfirmed(this$0, dialog);
            }, dialog -> {
                onDeleteCancelled(this$0, dialog);
            });
        } catch (Throwable ex) {
            CrashUtils.reportCrash(ex);
        }
    }

    public static final void onBackClick(EditChatDetailActivity this$0, View view) {
        this$0.finish();
    }

    /**
     * Toggles first, then reads the adapter's new state to set the same three views that
     * onSelectionChanged sets.
     */
    public static final void onSelectAllClick(EditChatDetailActivity this$0, View view) {
        ChatDetailAdapter2 adapter = this$0.getAdapter();
        adapter.toggleSelectAll();
        if (adapter.isAllSelected()) {
            EditChatDetailBinding binding = this$0.getBinding();
            TextView selectAll0 = binding != null ? binding.selectAllView : null;
            if (selectAll0 != null) {
                selectAll0.setText(this$0.getString(R.string.ws_del_unselect_all));
            }
        } else {
            EditChatDetailBinding binding = this$0.getBinding();
            TextView selectAll0 = binding != null ? binding.selectAllView : null;
            if (selectAll0 != null) {
                selectAll0.setText(this$0.getString(R.string.ws_del_select_all));
            }
        }

        EditChatDetailBinding binding2 = this$0.getBinding();
        TextView countView = binding2 != null ? binding2.countView : null;
        if (countView != null) {
            countView.setText(String.valueOf(adapter.getSelectedCount()));
        }

        EditChatDetailBinding binding3 = this$0.getBinding();
        View deleteButton = binding3 != null ? binding3.deleteButton : null;
        if (deleteButton != null) {
            deleteButton.setEnabled(adapter.getSelectedCount() != 0);
        }
    }

    /**
     * Static accessors used by the scroll listener to read and update the activity's
     * pending-scroll state.
     */
    public static final void scrollTo(EditChatDetailActivity that, RecyclerView recycler, int target) {
        that.scrollToItem(recycler, target);
    }

    public static final int getScrollTarget(EditChatDetailActivity that) {
        return that.scrollTarget;
    }

    public static final void setPendingScroll(EditChatDetailActivity that, boolean value) {
        that.pendingScroll = value;
    }

    public static final boolean isPendingScroll(EditChatDetailActivity that) {
        return that.pendingScroll;
    }

    public static final EditChatDetailBinding getBinding(EditChatDetailActivity that) {
        return that.getBinding();
    }

    public static final class Companion {

        /**
         * Uses the same extra keys that onCreate reads; last_id is not set, so the first load
         * scrolls to the newest message.
         */
        public final void start(Context context, String chatName, String searchKey) {
            Intent intent = new Intent(context, EditChatDetailActivity.class);
            intent.putExtra("chat_name", chatName);
            intent.putExtra("search_key", searchKey);
            context.startActivity(intent);
        }

        public Companion() {
        }
    }

}
