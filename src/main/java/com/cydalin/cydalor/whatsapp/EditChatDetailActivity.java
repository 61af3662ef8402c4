/*
 * Shows the stored messages of one chat in a selectable list and deletes the ones the user picks.
 * The chat name, an optional search keyword and an optional target id arrive as intent extras.
 * Each resume reloads the chat on a background executor and hands the rows back to the UI thread,
 * which fills the adapter, switches between the list and the empty view, and scrolls. After a
 * confirm dialog, deletion resets the header at once and runs the database work off the main
 * thread. That work rewrites the chat's preview row from the newest remaining message, or removes
 * it and closes the screen when nothing is left.
 */
package com.cydalin.cydalor.whatsapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydalin.cydalor.R;
import com.cydalin.cydalor.base.MsgBaseActivity;
import com.cydalin.cydalor.base.RxBus;
import com.cydalin.cydalor.bean.whatsapp.ChatTimeEvent;
import com.cydalin.cydalor.room.dbimpl.NotifyDatabase;
import com.cydalin.cydalor.notify.dialog.AppsBatteryDialog;

import app.analytics.purchase.SensorsTracker;
import app.chat.detail.DeletedMessageAdapter;
import app.event.ChatNotifyBean;
import app.event.NotifyBean;
import app.event.NotifyDraft;
import app.notify.NotifyCache;
import app.ui.binding2.EditChatDetailBinding;
import app.util.ErrorLogger;
import app.util3.TaskExecutors;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.ListIterator;

import org.json.JSONObject;

/**
 * Selection-mode screen over one chat; all database reads and writes go through
 * TaskExecutors.executeGlobal, and every view update is posted back with runOnUiThread.
 */
public final class EditChatDetailActivity extends MsgBaseActivity<EditChatDetailBinding> {
    /**
     * Entry point for other screens to open this activity with the extras that onCreate reads.
     */
    public static final Launcher Companion = new Launcher(null);
    /**
     * Message id to scroll to after loading, read from the "last_id" extra; 0 (the default, and
     * what Launcher leaves it at since it never puts that extra) means scroll to the last row
     * instead.
     */
    public int lastId;
    /**
     * Set by scrollToItem when the target lay below the visible rows; the scroll listener clears
     * it and finishes the scroll once the list is idle.
     */
    public boolean pendingScroll;
    public int pendingPosition;
    /**
     * When true, queries use getByChatNameAndFlag instead of getByChatName, both on load and when
     * re-reading after a delete.
     */
    public boolean searchMode;
    /**
     * Empty until onCreate copies the "chat_name" extra; loadChats does nothing while it stays
     * empty.
     */
    public String chatName = "";
    /**
     * Keyword handed to the adapter only when the list is redrawn after a delete.
     */
    public String searchKey = "";
    public DeletedMessageAdapter adapter = new DeletedMessageAdapter(this);

    @Override
    public void initViewBinding() {
        // Only inflates the binding; every listener and the adapter are attached later in
        // onCreate.
        setBinding(EditChatDetailBinding.inflate(getLayoutInflater()));
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
    }

    /**
     * Called once at the end of onCreate; a missing binding or button leaves delete unwired
     * without an error.
     */
    public final void setupDeleteButton() {
        EditChatDetailBinding binding = getBinding();
        if (binding != null) {
            final Button btn = binding.deleteChat;
            if (btn != null) {
                btn.setOnClickListener(view -> onDeleteClick(this, view));
            }
        }
    }

    /**
     * Records a "ClickDelete" analytics event, then opens the delete confirmation with confirm and
     * cancel callbacks.
     */
    public static final void onDeleteClick(EditChatDetailActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");

        try {
            // The analytics block has its own catch so a tracking failure is printed and the
            // dialog still opens.
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("source", "ChatHistory");
                jsonObject.put("appname", "com.whatsapp");
                SensorsTracker.trackEventWithProps("ClickDelete", jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }

            new AppsBatteryDialog(AppsBatteryDialog.DialogType.DELETE, activity,
                dialog -> onDeleteConfirmed(activity, dialog),
                dialog -> onDeleteCancelled(activity, dialog));
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Runs when the user confirms the delete in the dialog.
     */
    public static final void onDeleteConfirmed(EditChatDetailActivity activity, AlertDialog dialog) {
        Intrinsics.checkNotNullParameter(activity, "this$0");

        try {
            dialog.dismiss();
            // deleteSelected only queues the database work, so the listeners below are notified
            // without waiting for it to finish.
            activity.deleteSelected();
            NotifyCache.notifyListeners("com.whatsapp");
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }

    public static final void onDeleteCancelled(EditChatDetailActivity activity, AlertDialog dialog) {
        Intrinsics.checkNotNullParameter(activity, "this$0");

        try {
            dialog.dismiss();
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * These static accessors expose private-use state to the anonymous scroll listener created in
     * onCreate.
     */
    public static final EditChatDetailBinding bindingOf(EditChatDetailActivity activity) {
        return activity.getBinding();
    }

    public static final boolean isPendingScroll(EditChatDetailActivity activity) {
        return activity.pendingScroll;
    }

    public static final int getPendingPosition(EditChatDetailActivity activity) {
        return activity.pendingPosition;
    }

    public static final void setPendingScroll(EditChatDetailActivity activity, boolean pending) {
        activity.pendingScroll = pending;
    }

    public static final void scrollToPendingItem(EditChatDetailActivity activity, RecyclerView recyclerView, int position) {
        activity.scrollToItem(recyclerView, position);
    }

    /**
     * Runs the query on a background executor; with no chat name nothing is loaded and the list
     * keeps its previous content.
     */
    public final void loadChats(boolean scrollToEnd) {
        if (chatName.length() > 0) {
            TaskExecutors.executeGlobal(() -> queryChatList(this, scrollToEnd));
        }
    }

    public final String getChatName() {
        return chatName;
    }

    public final void setChatName(String chatName) {
        Intrinsics.checkNotNullParameter(chatName, "<set-?>");
        this.chatName = chatName;
    }

    public final String getSearchKey() {
        return searchKey;
    }

    public final void setSearchKey(String searchKey) {
        Intrinsics.checkNotNullParameter(searchKey, "<set-?>");
        this.searchKey = searchKey;
    }

    public final int getLastId() {
        return lastId;
    }

    /**
     * Shows exactly one of the empty placeholder and the message list; each view is looked up
     * again and skipped when absent.
     */
    public final void showEmptyState(boolean show) {
        ViewGroup viewGroup = null;
        if (show) {
            EditChatDetailBinding binding = getBinding();
            LinearLayout ll = binding == null ? null : binding.llEmpty;
            if (ll != null) {
                ll.setVisibility(View.VISIBLE);
            }
            EditChatDetailBinding binding1 = getBinding();
            if (binding1 != null) {
                viewGroup = binding1.rvChatDetail;
            }
            if (viewGroup != null) {
                viewGroup.setVisibility(View.GONE);
            }
        } else {
            EditChatDetailBinding binding = getBinding();
            LinearLayout ll = binding == null ? null : binding.llEmpty;
            if (ll != null) {
                ll.setVisibility(View.GONE);
            }
            EditChatDetailBinding binding1 = getBinding();
            if (binding1 != null) {
                viewGroup = binding1.rvChatDetail;
            }
            if (viewGroup != null) {
                viewGroup.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Runs on a background thread; returns without touching the UI if no database instance is
     * available.
     */
    public static final void queryChatList(EditChatDetailActivity activity, boolean scrollToEnd) {
        Intrinsics.checkNotNullParameter(activity, "this$0");

        NotifyDatabase database = NotifyDatabase.getInstance(activity);
        if (database == null) {
            return;
        }

        List<NotifyBean> list = activity.searchMode ? database.notifyRecordDao().getByChatNameAndFlag(activity.getChatName(), activity.searchMode) : database.notifyRecordDao().getByChatName(activity.getChatName());
        // Adapter and view changes must happen on the main thread, so the result is posted there.
        activity.runOnUiThread(() -> applyChatList(list, activity, scrollToEnd));
    }

    /**
     * Runs on the UI thread with the rows read by queryChatList; any failure is logged rather than
     * crashing the screen.
     */
    public static final void applyChatList(List list, EditChatDetailActivity activity, boolean scrollToEnd) {
        Intrinsics.checkNotNullParameter(activity, "this$0");

        try {
            Intrinsics.checkNotNullExpressionValue(list, "list");
            // An empty result shows the placeholder and leaves the adapter's old rows and the
            // scroll position unchanged.
            if (!list.isEmpty()) {
                activity.showEmptyState(false);
                activity.adapter.setMessages(list);

                if (scrollToEnd) {
                    if (activity.getLastId() > 0) {
                        // Find the last item carrying the requested id
                        List<NotifyDraft> items = activity.adapter.getMessages();
                        // Walking backwards from the end finds the last match first; e.g. with 5
                        // items and the id at index 3, previous() returns index 3 and nextIndex()
                        // then also reports 3.
                        ListIterator<NotifyDraft> iterator = items.listIterator(items.size());
                        int position = -1;
                        while (true) {
                            if (iterator.hasPrevious()) {
                                NotifyDraft it = iterator.previous();
                                if (it.id == activity.getLastId()) {
                                    position = iterator.nextIndex();
                                    break;
                                }
                            } else {
                                break;
                            }
                        }

                        EditChatDetailBinding binding = activity.getBinding();
                        if (binding == null) {
                            return;
                        }
                        RecyclerView rvChatDetail = binding.rvChatDetail;
                        if (rvChatDetail == null) {
                            return;
                        }
                        // If the id is not among the loaded items, position stays -1 and the list
                        // is not scrolled.
                        if (position >= 0) {
                            activity.scrollToItem(rvChatDetail, position);
                        }
                    } else {
                        EditChatDetailBinding binding = activity.getBinding();
                        if (binding != null) {
                            RecyclerView rvChatDetail = binding.rvChatDetail;
                            if (rvChatDetail != null) {
                                // Without a target id, the list scrolls to its last row, date
                                // dividers included.
                                activity.scrollToItem(rvChatDetail, activity.adapter.getItemCount() - 1);
                            }
                        }
                    }
                }
            } else {
                activity.showEmptyState(true);
            }
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Scrolls so that the item at the given position ends up at the top. If the item lies below
     * the visible range, the scroll is finished once the first smooth scroll has settled.
     */
    public final void scrollToItem(RecyclerView recyclerView, int position) {
        // Positions of the first and last attached rows, used to decide whether the target is
        // above, inside or below what is on screen.
        int firstVisible = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
        int lastVisible = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));

        if (position < firstVisible) {
            recyclerView.smoothScrollToPosition(position);
        } else if (position <= lastVisible) {
            // Maps the adapter position to a child index; e.g. first visible 10 and target 13
            // gives child 3, and scrolling by its top moves that row to the top edge.
            int indexInList = position - firstVisible;
            if (indexInList >= 0 && indexInList < recyclerView.getChildCount()) {
                recyclerView.smoothScrollBy(0, recyclerView.getChildAt(indexInList).getTop());
            }
        } else {
            // Worked case: with rows 10 to 15 showing and target 30, this scroll only brings row
            // 30 into view, so the target is stored; when the list settles with, say, rows 22 to
            // 30 visible, the second call takes the branch above and aligns row 30 to the top.
            recyclerView.smoothScrollToPosition(position);
            pendingPosition = position;
            pendingScroll = true;
        }
    }

    /**
     * Resets the header before the delete runs, so the button cannot be pressed again while the
     * background work is in progress.
     */
    public final void deleteSelected() {
        EditChatDetailBinding binding = getBinding();
        Button btn = binding == null ? null : binding.deleteChat;
        if (btn != null) {
            btn.setEnabled(false);
        }
        EditChatDetailBinding binding1 = getBinding();
        TextView tv = binding1 == null ? null : binding1.tvTitle;
        if (tv != null) {
            tv.setText("0");
        }
        
        TaskExecutors.executeGlobal(() -> deleteSelectedMessages(this));
    }

    /**
     * Background half of a delete; it rereads the chat after deleting so the preview row and the
     * list both reflect what remains.
     */
    public static final void deleteSelectedMessages(EditChatDetailActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "this$0");

        try {
            NotifyDatabase database = NotifyDatabase.getInstance(activity);
            if (database == null) {
                return;
            }

            // The selected ids are copied into a list before the delete call.
            database.notifyRecordDao().deleteByIds(CollectionsKt.toList(activity.getAdapter().getSelectedIds()));

            List<NotifyBean> list = activity.searchMode ? database.notifyRecordDao().getByChatNameAndFlag(activity.getChatName(), activity.searchMode) : database.notifyRecordDao().getByChatName(activity.getChatName());
            // Either a chat preview row is written from the remaining messages or, when none
            // remain, the chat's preview rows are deleted by chat name.
            if (list != null && list.size() > 0) {
                // Keep the chat entry in sync with the newest remaining message
                // The chat tables keep chatName in packageName, user in title, content in text,
                // file in tag, delete in isOngoing and isGroup in isClearable.
                NotifyBean messageRecord = list.get(list.size() - 1);
                ChatNotifyBean messageRecordEntity = new ChatNotifyBean();
                messageRecordEntity.packageName = messageRecord.packageName;
                messageRecordEntity.title = messageRecord.title;
                messageRecordEntity.text = messageRecord.text;
                messageRecordEntity.timestamp = messageRecord.timestamp;
                messageRecordEntity.tag = messageRecord.tag;
                messageRecordEntity.isOngoing = messageRecord.isOngoing;
                // The rewritten preview always has its unread count cleared.
                messageRecordEntity.unread = 0;
                messageRecordEntity.isClearable = messageRecord.isClearable;

                // Looked up by packageName, which holds the chat name; an existing row keeps its
                // id so updateChat replaces it instead of adding a second entry.
                List<ChatNotifyBean> preview = database.notifyDao().getByChatName(messageRecord.packageName);
                if (preview.isEmpty()) {
                    database.notifyDao().insertAll(messageRecordEntity);
                } else {
                    messageRecordEntity.id = preview.get(0).id;
                    database.notifyDao().updateChat(messageRecordEntity);
                }
            } else {
                database.notifyDao().deleteByChatName(activity.getChatName());
            }

            // list may be null here; refreshAfterDelete treats null like an empty chat.
            activity.runOnUiThread(() -> refreshAfterDelete(list, activity));
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * UI-thread end of a delete: closes the screen when the chat has no messages left, otherwise
     * redraws the list with the search keyword applied.
     */
    public static final void refreshAfterDelete(List list, EditChatDetailActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "this$0");

        try {
            if (list == null || list.size() <= 0) {
                activity.showEmptyState(true);
                activity.finish();
            } else {
                activity.showEmptyState(false);
                activity.adapter.setMessagesWithKeyword(list, activity.getSearchKey());
            }
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Missing extras keep the empty-string defaults; a missing "last_id" gives 0.
        String value = getIntent().getStringExtra("chat_name");
        if (value != null) {
            setChatName(value);
        }
        String search = getIntent().getStringExtra("search_key");
        if (search != null) {
            setSearchKey(search);
        }
        lastId = getIntent().getIntExtra("last_id", 0);

        EditChatDetailBinding binding = getBinding();
        if (binding != null) {
            ImageView btnBack = binding.flBack;
            if (btnBack != null) {
                btnBack.setOnClickListener(view -> onBackClick(this, view));
            }
        }

        EditChatDetailBinding binding1 = getBinding();
        RecyclerView rvChatDetail = binding1 == null ? null : binding1.rvChatDetail;
        // The list view is required; a binding without it throws here and aborts setup.
        Intrinsics.checkNotNull(rvChatDetail);
        Intrinsics.checkNotNullExpressionValue(rvChatDetail, "binding?.rvChatDetail!!");

        rvChatDetail.setLayoutManager(new LinearLayoutManager(this));
        // The adapter reports date taps and selection changes back here so the header count,
        // delete button and select-all label follow the selection.
        adapter.setListener(new DeletedMessageAdapter.ChatDetailListener() {
            @Override
            public void onDateClicked(String currentTime) {
                Intrinsics.checkNotNullParameter(currentTime, "currentTime");

                // Picking a time posts a type-1 ChatTimeEvent carrying that time, then closes the edit
                // screen.
                RxBus.getInstance().publish(new ChatTimeEvent(1, currentTime));
                EditChatDetailActivity.this.finish();
            }

            @Override
            public void onSelectionChanged(int selectedCount) {
                EditChatDetailBinding binding = EditChatDetailActivity.this.getBinding();
                Button btnDelete = null;
                TextView textView = binding == null ? null : binding.tvTitle;
                if (textView != null) {
                    textView.setText(String.valueOf(selectedCount));
                }
                
                EditChatDetailBinding binding1 = EditChatDetailActivity.this.getBinding();
                if(binding1 != null) {
                    btnDelete = binding1.deleteChat;
                }
                if(btnDelete != null) {
                    btnDelete.setEnabled(selectedCount != 0);
                }
                
                if (EditChatDetailActivity.this.getAdapter().isAllSelected()) {
                    EditChatDetailBinding binding2 = EditChatDetailActivity.this.getBinding();
                    TextView tvSelectAll = binding2 == null ? null : binding2.tvSelect;
                    if (tvSelectAll != null) {
                        tvSelectAll.setText(EditChatDetailActivity.this.getString(R.string.ws_del_unselect_all));
                    }
                } else {
                    EditChatDetailBinding binding2 = EditChatDetailActivity.this.getBinding();
                    TextView tvSelectAll = binding2 == null ? null : binding2.tvSelect;
                    if (tvSelectAll != null) {
                        tvSelectAll.setText(EditChatDetailActivity.this.getString(R.string.ws_del_select_all));
                    }
                }
            }
        });

        // The adapter is put into selection mode before it is attached, so rows are selectable
        // from the first bind.
        adapter.setSelectionMode(true);
        rvChatDetail.setAdapter(adapter);
        // Finishes the two-step scroll started by scrollToItem for targets below the visible rows.
        rvChatDetail.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                super.onScrollStateChanged(recyclerView, newState);
                
                // Once the list comes to rest, finish a scroll that targeted an item below the visible range
                if (isPendingScroll(EditChatDetailActivity.this) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The flag is cleared before the second call, which finds the target visible
                    // and will not set it again.
                    setPendingScroll(EditChatDetailActivity.this, false);
                    EditChatDetailActivity activity = EditChatDetailActivity.this;
                    scrollToPendingItem(activity, recyclerView, getPendingPosition(activity));
                }
            }
        });

        EditChatDetailBinding binding2 = getBinding();
        if (binding2 != null) {
            TextView tvSelectAll = binding2.tvSelect;
            if (tvSelectAll != null) {
                tvSelectAll.setOnClickListener(view -> onSelectAllClick(this, view));
            }
        }

        // Delete is wired last, after the adapter it reads selected ids from is attached.
        setupDeleteButton();
    }

    /**
     * The back button only closes the screen; no selection state is saved.
     */
    public static final void onBackClick(EditChatDetailActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.finish();
    }

    /**
     * Same header refresh as onSelectionChanged, but driven by the select-all toggle; the label is
     * chosen from the adapter's state after toggling.
     */
    public static final void onSelectAllClick(EditChatDetailActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.adapter.toggleSelectAll();

        if (activity.adapter.isAllSelected()) {
            EditChatDetailBinding binding = activity.getBinding();
            TextView tvSelectAll = binding == null ? null : binding.tvSelect;
            if (tvSelectAll != null) {
                tvSelectAll.setText(activity.getString(R.string.ws_del_unselect_all));
            }
        } else {
            EditChatDetailBinding binding = activity.getBinding();
            TextView tvSelectAll = binding == null ? null : binding.tvSelect;
            if (tvSelectAll != null) {
                tvSelectAll.setText(activity.getString(R.string.ws_del_select_all));
            }
        }
        
        EditChatDetailBinding binding1 = activity.getBinding();
        TextView tvCount = binding1 == null ? null : binding1.tvTitle;
        if (tvCount != null) {
            tvCount.setText(String.valueOf(activity.adapter.getSelectedCount()));
        }

        EditChatDetailBinding binding2 = activity.getBinding();
        Button btnDelete = binding2 == null ? null : binding2.deleteChat;
        if (btnDelete != null) {
            btnDelete.setEnabled(activity.adapter.getSelectedCount() != 0);
        }
    }

    /**
     * Loading runs on every resume, not only on create, so returning to the screen rereads the
     * chat and scrolls again.
     */
    @Override
    public void onResume() {
        super.onResume();

        loadChats(true);
    }
    
    public final DeletedMessageAdapter getAdapter() {
        return adapter;
    }

    /**
     * Starts this activity with the chat name and search key as extras; it does not set "last_id",
     * so a screen opened through it scrolls to the last row.
     */
    public static final class Launcher {
        public Launcher() {
        }

        public final void startChat(Context context, String chatName, String searchKey) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(chatName, "chatName");
            Intrinsics.checkNotNullParameter(searchKey, "searchKey");
            
            Intent intent = new Intent(context, EditChatDetailActivity.class);
            intent.putExtra("chat_name", chatName);
            intent.putExtra("search_key", searchKey);
            context.startActivity(intent);
        }

        /**
         * Extra constructor that ignores its argument; it is what the Companion field is built
         * with.
         */
        public Launcher(DefaultConstructorMarker marker) {
            this();
        }
    }
}
