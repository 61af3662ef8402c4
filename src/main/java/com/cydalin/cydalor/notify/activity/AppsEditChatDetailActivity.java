/*
 * Shows the stored notification messages of one chat in an edit list where the user selects
 * messages and deletes them. onCreate reads the chat name, search key and last message id from the
 * intent, then wires the back arrow, the select-all toggle, the delete button and the adapter's
 * listener. Every onResume reloads the chat on a background thread, hands the list to the adapter
 * on the UI thread and scrolls to the lastId message or to the bottom. A confirmed delete clears
 * the counters and runs deleteChats off the main thread, which rewrites or removes the chat
 * summary row and closes the screen once nothing is left. scrollToItem and the scroll listener
 * share the pendingScroll fields to finish scrolls that go past the visible rows.
 */
package com.cydalin.cydalor.notify.activity;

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

import com.cydalin.cydalor.R;
import com.cydalin.cydalor.base.MsgBaseActivity;
import com.cydalin.cydalor.bean.apps.AppsNotifyDatabase;
import com.cydalin.cydalor.notify.dialog.AppsBatteryDialog;

import app.modules.common.utils.CrashLogger;
import app.modules.common.utils.ThreadUtils;
import app.modules.common.utils.tracking.EventTracker;
import app.modules.messages.helpers.AppEventBus;
import app.modules.messages.helpers.AppsCacheManager;
import app.modules.messages.data.MessageRecordBase;
import app.modules.messages.data.entity.NotifyRecord;
import app.modules.messages.data.entity.NotifyRecordCopy;
import app.modules.messages.data.entity.ChatItem;
import app.modules.messages.data.event.ChatEvent;
import app.modules.messages.ui.adapter.ChatDetailAdapter;
import app.modules.messages.databinding.ActivityAppsEditChatDetailBinding;

import g.z.p_2;

import java.util.List;
import java.util.ListIterator;

import org.json.JSONObject;

public final class AppsEditChatDetailActivity extends MsgBaseActivity<ActivityAppsEditChatDetailBinding> {

    /**
     * Holds the start helper. It sets chat_name and search_key but not last_id, so a screen opened
     * through it reads lastId as 0 and scrolls to the bottom.
     */
    public static final Companion Companion = new Companion();

    /**
     * While this stays empty, reloadChats returns without querying anything.
     */
    public String chatName = "";
    public String searchKey = "";
    /**
     * Id of the message to bring into view on each load; 0 or less means the last item is used.
     */
    public int lastId = 0;
    /**
     * Chooses queryChatFiltered over queryChat, both in reloadChats and in deleteChats.
     */
    public boolean searchActive = false;

    /**
     * Created with the activity itself; deleteChats reads its selected items and refreshes it
     * after a delete.
     */
    public ChatDetailAdapter adapter = new ChatDetailAdapter(this);

    /**
     * Filled from the first record's pkgName on every non-empty load and sent as appname with the
     * ClickDelete event.
     */
    public String appName = "";
    /**
     * Set by scrollToItem when the target lies below the visible rows; the scroll listener clears
     * it and scrolls again once the list is idle.
     */
    public boolean pendingScroll = false;
    public int pendingScrollPosition = 0;

    @Override
    public void inflateBinding() {
        // binding
        setBinding(ActivityAppsEditChatDetailBinding.inflate(getLayoutInflater()));
    }

    @Override
    public void onEmptyData() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A missing extra gives null here, so the field keeps its empty default.
        String stringExtra = getIntent().getStringExtra("chat_name");
        if (stringExtra != null) {
            setChatName(stringExtra);
        }
        String stringExtra2 = getIntent().getStringExtra("search_key");
        if (stringExtra2 != null) {
            setSearchKey(stringExtra2);
        }
        // Defaults to 0, which reloadChats treats as no target message.
        lastId = getIntent().getIntExtra("last_id", 0);

        ActivityAppsEditChatDetailBinding binding = getBinding();
        if (binding != null) {
            ImageView ivBack = binding.ivBack;
            if (ivBack != null) {
                ivBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // finish
                        finish();
                    }
                });
            }
        }

        ActivityAppsEditChatDetailBinding binding2 = getBinding();
        RecyclerView rvChatDetail = binding2 == null ? null : binding2.rvChatDetail;
        // A plain LinearLayoutManager gives a vertical list top to bottom, which the bottom-scroll
        // logic relies on.
        rvChatDetail.setLayoutManager(new LinearLayoutManager(this));

        // Set up the adapter with the listeners
        adapter.setListener(new ChatDetailAdapter.Listener() {
            // Posts a ChatEvent of type 1 with the tapped time, then closes this screen.
            @Override
            public void onTimeClick(String currentTime) {
                // event
                AppEventBus.getInstance().post(new ChatEvent(1, currentTime));
                // finish
                finish();
            }

            // Keeps the count label, the delete button and the select-all label in step with the
            // adapter; a count of 0 disables delete.
            @Override
            public void onSelectionChanged(final int count) {
                ActivityAppsEditChatDetailBinding binding = getBinding();
                TextView txtSelectCount = binding == null ? null : binding.txtSelectCount;
                if (txtSelectCount != null) {
                    txtSelectCount.setText(String.valueOf(count));
                }

                ActivityAppsEditChatDetailBinding binding2 = getBinding();
                Button btnDelete = binding2 == null ? null : binding2.btnDelete;
                if (btnDelete != null) {
                    btnDelete.setEnabled(count != 0);
                }

                if (adapter.isAllSelected()) {
                    ActivityAppsEditChatDetailBinding binding3 = getBinding();
                    TextView sa = binding3 == null ? null : binding3.txtSelectAll;
                    if (sa != null) {
                        sa.setText(getString(R.string.ws_del_unselect_all));
                    }
                } else {
                    ActivityAppsEditChatDetailBinding binding4 = getBinding();
                    TextView sa = binding4 == null ? null : binding4.txtSelectAll;
                    if (sa != null) {
                        sa.setText(getString(R.string.ws_del_select_all));
                    }
                }
            }
        });
        // Nothing here switches edit mode off again, so rows stay selectable for the life of the
        // screen.
        adapter.setEditMode(true);
        rvChatDetail.setAdapter(adapter);
        rvChatDetail.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // finish a scroll whose target was below the visible items once the list is idle
                if (pendingScroll && newState == 0) {
                    // A newState of 0 is the idle state. The flag is cleared before the retry, so
                    // the retry only scrolls again if scrollToItem sets it anew.
                    pendingScroll = false;
                    scrollToItem(recyclerView, pendingScrollPosition);
                }
            }
        });

        ActivityAppsEditChatDetailBinding binding3 = getBinding();
        if (binding3 != null) {
            TextView selectAll = binding3.txtSelectAll;
            if (selectAll != null) {
                selectAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Labels are refreshed here straight from the adapter's state after the
                        // toggle, using getSelectedCount instead of a count argument.
                        adapter.toggleSelectAll();
                        if (adapter.isAllSelected()) {
                            ActivityAppsEditChatDetailBinding binding4 = getBinding();
                            TextView sa = binding4 == null ? null : binding4.txtSelectAll;
                            if (sa != null) {
                                sa.setText(getString(R.string.ws_del_unselect_all));
                            }
                        } else {
                            ActivityAppsEditChatDetailBinding binding4 = getBinding();
                            TextView sa = binding4 == null ? null : binding4.txtSelectAll;
                            if (sa != null) {
                                sa.setText(getString(R.string.ws_del_select_all));
                            }
                        }
                        ActivityAppsEditChatDetailBinding binding5 = getBinding();
                        TextView txtSelectCount = binding5 == null ? null : binding5.txtSelectCount;
                        if (txtSelectCount != null) {
                            txtSelectCount.setText(String.valueOf(adapter.getSelectedCount()));
                        }
                        ActivityAppsEditChatDetailBinding binding6 = getBinding();
                        Button btnDelete = binding6 == null ? null : binding6.btnDelete;
                        if (btnDelete != null) {
                            btnDelete.setEnabled(adapter.getSelectedCount() != 0);
                        }
                    }
                });
            }
        }

        bindDeleteButton();
    }

    /**
     * On a click, logs a ClickDelete event with source ChatHistory and the current appName, then
     * opens the DELETE dialog. Its first callback confirms: it dismisses, calls resetSelection,
     * then notifies AppsCacheManager. Its second callback only dismisses. Throwables from any step
     * are logged with CrashLogger and not rethrown.
     */
    public final void bindDeleteButton() {
        ActivityAppsEditChatDetailBinding binding = getBinding();
        if (binding != null) {
            Button btnDelete = binding.btnDelete;
            if (btnDelete != null) {
                btnDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // track the click
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("source", "ChatHistory");
                            jsonObject.put("appname", getAppName());
                            EventTracker.track("ClickDelete", jsonObject);

                            // dialog
                            new AppsBatteryDialog(AppsBatteryDialog.DialogType.DELETE, getActivityContext(), alertDialog -> {
                                try {
                                    // dismiss
                                    alertDialog.dismiss();
                                    // reset
                                    resetSelection();
                                    // update
                                    AppsCacheManager.getInstance().notifyChanged();
                                } catch (Throwable e) {
                                    CrashLogger.log(e);
                                }
                            }, alertDialog -> {
                                try {
                                    // dismiss
                                    alertDialog.dismiss();
                                } catch (Throwable e) {
                                    CrashLogger.log(e);
                                }
                            });
                        } catch (Throwable e) {
                            CrashLogger.log(e);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // goLast is true here, so each return to the screen scrolls to lastId again, or to the
        // bottom.
        reloadChats(true);
    }

    /**
     * Queries the chat on a background thread, then updates the views on the UI thread; the goLast
     * flag decides whether the list is scrolled after the data is set. With goLast false the data
     * is replaced without scrolling.
     */
    public final void reloadChats(boolean goLast) {
        if (chatName.length() > 0) {
            // thread
            ThreadUtils.runInBackground(new Runnable() {
                @Override
                public void run() {
                    // chats
                    AppsNotifyDatabase database = AppsNotifyDatabase.getInstance(AppsEditChatDetailActivity.this);
                    // Without a database nothing is posted, and the screen keeps whatever it
                    // showed before.
                    if (database == null) {
                        return;
                    }
                    // The list is raw; its elements are cast to NotifyRecord for the package name
                    // and to ChatItem for the id search below.
                    final List list = searchActive ?
                            database.messageDao().queryChatFiltered(chatName, searchActive) :
                            database.messageDao().queryChat(chatName);
                    // ui
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (!list.isEmpty()) {
                                    // app name
                                    String strPkgName = ((NotifyRecord) list.get(0)).pkgName;
                                    setAppName(strPkgName);
                                    setEmptyState(false);
                                    // list
                                    adapter.setData(list);
                                    if (goLast) {
                                        if (lastId > 0) {
                                            List chatItems = adapter.getItems();
                                            // Walks backwards from the end so the match nearest
                                            // the bottom wins. After previous() returns item k,
                                            // nextIndex() is k. With 5 items and a match at 3,
                                            // index becomes 3. When no item carries lastId, the
                                            // last item is used instead.
                                            ListIterator listIterator = chatItems.listIterator(chatItems.size());
                                            int index = -1;
                                            while (true) {
                                                if (!listIterator.hasPrevious()) {
                                                    break;
                                                }
                                                if (((ChatItem) listIterator.previous()).id == lastId) {
                                                    index = listIterator.nextIndex();
                                                    break;
                                                }
                                            }
                                            if (index < 0) {
                                                // No item carried lastId, so the last index is used;
                                                // with 5 items that is 4.
                                                index = chatItems.size() - 1;
                                            }
                                            // scroll to index
                                            ActivityAppsEditChatDetailBinding binding = getBinding();
                                            // Returning here only leaves this UI runnable; the
                                            // data has already been set.
                                            if (binding == null) {
                                                return;
                                            }
                                            RecyclerView rvChatDetail = binding.rvChatDetail;
                                            if (rvChatDetail == null) {
                                                return;
                                            }
                                            scrollToItem(rvChatDetail, index);
                                        } else {
                                            ActivityAppsEditChatDetailBinding binding2 = getBinding();
                                            if (binding2 != null) {
                                                RecyclerView rvChatDetail2 = binding2.rvChatDetail;
                                                if (rvChatDetail2 != null) {
                                                    // The bottom row is getItemCount minus one, so 12
                                                    // items scroll to position 11.
                                                    scrollToItem(rvChatDetail2, adapter.getItemCount() - 1);
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // An empty result hides the list and shows the empty layout.
                                    setEmptyState(true);
                                }
                            } catch (Throwable e) {
                                CrashLogger.log(e);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Zeroes the count label and disables delete before the background delete. The adapter's
     * selection is left as it is, because deleteChats reads the selected items from it.
     */
    public final void resetSelection() {
        ActivityAppsEditChatDetailBinding binding = getBinding();
        Button btnDelete = binding == null ? null : binding.btnDelete;
        if (btnDelete != null) {
            btnDelete.setEnabled(false);
        }
        ActivityAppsEditChatDetailBinding binding2 = getBinding();
        TextView txtSelectCount = binding2 == null ? null : binding2.txtSelectCount;
        if (txtSelectCount != null) {
            txtSelectCount.setText(String.valueOf(0));
        }
        // thread
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                deleteChats(AppsEditChatDetailActivity.this);
            }
        });
    }

    /**
     * Shows exactly one of the empty layout and the list, each view skipped if the binding or view
     * is null.
     */
    public final void setEmptyState(boolean isEmpty) {
        if (isEmpty) {
            ActivityAppsEditChatDetailBinding binding = getBinding();
            LinearLayout layEmpty = binding == null ? null : binding.layEmpty;
            if (layEmpty != null) {
                layEmpty.setVisibility(View.VISIBLE);
            }
            ActivityAppsEditChatDetailBinding binding2 = getBinding();
            RecyclerView rvChatDetail = binding2 == null ? null : binding2.rvChatDetail;
            if (rvChatDetail != null) {
                rvChatDetail.setVisibility(View.GONE);
            }
        } else {
            ActivityAppsEditChatDetailBinding binding3 = getBinding();
            LinearLayout layEmpty2 = binding3 == null ? null : binding3.layEmpty;
            if (layEmpty2 != null) {
                layEmpty2.setVisibility(View.GONE);
            }
            ActivityAppsEditChatDetailBinding binding4 = getBinding();
            RecyclerView rvChatDetail2 = binding4 == null ? null : binding4.rvChatDetail;
            if (rvChatDetail2 != null) {
                rvChatDetail2.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Picks a scroll by where the target lies against the attached rows. With rows 4 to 9 on
     * screen, position 2 smooth-scrolls up to it; position 6 is child 2, whose top offset is
     * scrolled by so it lands at the top; position 15 smooth-scrolls down and sets pendingScroll,
     * so the listener calls this again when idle, and now the visible branch aligns it to the top.
     */
    public final void scrollToItem(RecyclerView recyclerView, int position) {
        View firstVisibleView = recyclerView.getChildAt(0);
        int firstVisiblePosition = recyclerView.getChildLayoutPosition(firstVisibleView);
        // This is the index of the last attached child, not a count.
        int childCount = recyclerView.getChildCount() - 1;
        View lastVisibleView = recyclerView.getChildAt(childCount);
        int lastVisiblePosition = recyclerView.getChildLayoutPosition(lastVisibleView);

        if (position < firstVisiblePosition) {
            // Scroll to the position if it's above the visible area
            recyclerView.smoothScrollToPosition(position);
        } else if (position <= lastVisiblePosition) {
            // If the item is in the visible area, scroll it to the top
            int relativePosition = position - firstVisiblePosition;
            // Guards getChildAt against an index outside the children currently attached.
            if (relativePosition >= 0 && relativePosition < recyclerView.getChildCount()) {
                // Calculate the scroll offset and scroll to the item
                View targetView = recyclerView.getChildAt(relativePosition);
                int scrollOffset = targetView.getTop();
                recyclerView.smoothScrollBy(0, scrollOffset);
            }
        } else {
            // If the target position is below the visible area, scroll to it and finish once idle
            recyclerView.smoothScrollToPosition(position);
            pendingScrollPosition = position;
            pendingScroll = true;
        }
    }

    /**
     * Runs on a worker thread. It deletes the selected records, re-queries the chat the same way
     * reloadChats does, then syncs the chat summary table from what is left. If messages remain,
     * the last one is copied into a NotifyRecordCopy with unreadCount 0 and inserted or updated by
     * title; if none remain, the chat row is deleted by chatName. The UI step then refreshes the
     * adapter, or shows the empty state and closes the screen.
     */
    public static final void deleteChats(AppsEditChatDetailActivity activity) {
        try {
            AppsNotifyDatabase database = AppsNotifyDatabase.getInstance(activity);
            if (database == null) {
                return;
            }

            // The selected items are passed through p_2.B before the DAO deletes them.
            database.messageDao().deleteRecords(p_2.B(activity.adapter.getSelectedItems()));
            List<NotifyRecord> list = activity.searchActive ?
                    database.messageDao().queryChatFiltered(activity.chatName, activity.searchActive) :
                    database.messageDao().queryChat(activity.chatName);

            if (list != null && list.size() > 0) {
                // keep the chat summary in sync with the newest remaining message
                int size = list.size() - 1;
                MessageRecordBase messageItem = list.get(size);
                NotifyRecordCopy chatBackup = new NotifyRecordCopy();
                chatBackup.title = messageItem.title;
                chatBackup.content = messageItem.content;
                chatBackup.time = messageItem.time;
                chatBackup.sender = messageItem.sender;
                chatBackup.iconPath = messageItem.iconPath;
                chatBackup.groupName = messageItem.groupName;
                chatBackup.unreadCount = 0;
                chatBackup.type = messageItem.type;
                // The summary row is matched by the message title, not by chatName, and only the
                // first match is updated.
                List<NotifyRecordCopy> listByTitle = database.chatDao().queryByTitle(messageItem.title);
                if (listByTitle.isEmpty()) {
                    database.chatDao().insert(chatBackup);
                } else {
                    NotifyRecordCopy item = listByTitle.get(0);
                    // Copying the existing id makes update overwrite that row instead of writing
                    // another one.
                    chatBackup.id = item.id;
                    database.chatDao().update(chatBackup);
                }
            } else {
                // With no messages left, the summary row for this chat name is removed.
                database.chatDao().deleteChat(activity.chatName);
            }

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The list from the worker thread is captured here; null or empty both
                        // lead to the empty state and finish.
                        List chatList = list;
                        if (chatList != null) {
                            if (chatList.size() > 0) {
                                activity.setEmptyState(false);
                                // The search key is passed along with the new list, unlike setData
                                // in reloadChats.
                                activity.adapter.refreshData(list, activity.searchKey);
                                return;
                            }
                        }
                        activity.setEmptyState(true);
                        activity.finish();
                    } catch (Throwable e) {
                        CrashLogger.log(e);
                    }
                }
            });
        } catch (Throwable e) {
            // On a failure nothing is posted to the UI, so the delete button stays disabled and
            // the count stays at 0 while the adapter keeps its selection.
            CrashLogger.log(e);
        }
    }

    public final String getAppName() {
        return this.appName;
    }

    public final void setAppName(String value) {
        this.appName = value;
    }

    public final void setChatName(String value) {
        this.chatName = value;
    }

    public final void setSearchKey(String value) {
        this.searchKey = value;
    }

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

    public static final class Companion {

        public Companion() {
        }

        /**
         * Starts the screen from any context with the chat name and search key as extras; lastId
         * will read as 0.
         */
        public final void start(Context context, String chatName, String searchKey) {
            Intent intent = new Intent(context, AppsEditChatDetailActivity.class);
            intent.putExtra("chat_name", chatName);
            intent.putExtra("search_key", searchKey);
            context.startActivity(intent);
        }
    }
}
