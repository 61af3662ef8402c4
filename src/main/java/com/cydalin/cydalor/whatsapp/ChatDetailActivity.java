/*
 * Shows the stored messages of one chat, named by the chat_name extra, passing the search_key text
 * to the adapter, and can scroll to the message whose id is last_id. Every onResume starts a
 * background load through NotifyDatabase. showMessages then runs on the UI thread: it finishes the
 * screen when nothing is found, and otherwise fills the adapter and scrolls. scrollTo and the
 * scroll listener share scrollTarget and pendingScroll to reach a far target in two steps. The
 * adapter's callbacks put the selected count in the title and, on a date tap, post a ChatTimeEvent
 * and close the screen.
 */
package com.cydalin.cydalor.whatsapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydalin.cydalor.R;
import com.cydalin.cydalor.base.MsgBaseActivity;
import com.cydalin.cydalor.base.RxBus;
import com.cydalin.cydalor.bean.whatsapp.ChatTimeEvent;
import com.cydalin.cydalor.room.dbimpl.NotifyDatabase;

import app.analytics.purchase.SensorsTracker;
import app.chat.detail.DeletedMessageAdapter;
import app.event.NotifyBean;
import app.event.NotifyBeanDao;
import app.event.NotifyDraft;
import app.ui.binding2.ChatDetailBinding;
import app.util.ErrorLogger;
import app.util3.TaskExecutors;

import java.util.List;
import java.util.ListIterator;

import org.json.JSONObject;

public final class ChatDetailActivity extends MsgBaseActivity<ChatDetailBinding> {
    /**
     * Shared entry point for other screens; the extra keys it writes must match the ones onCreate
     * reads.
     */
    public static final Launcher launcher;
    /**
     * Id of the message to scroll to, from the last_id extra; 0 or less means scroll to the last
     * row instead.
     */
    public int lastId;
    public DeletedMessageAdapter adapter;
    /**
     * Chooses the DAO query in loadMessagesInBackground: true filters by chat name and this flag,
     * false by chat name alone.
     */
    public boolean exactMatch;
    /**
     * Set by scrollTo when the target lies below the visible rows, and consumed by the scroll
     * listener once scrolling goes idle.
     */
    public boolean pendingScroll;
    public String chatName = "";
    public String searchKey = "";
    /**
     * Position the second scroll aims at; it matters only while pendingScroll is true.
     */
    public int scrollTarget;

    static {
        launcher = new Launcher();
    }

    public ChatDetailActivity() {
        this.adapter = new DeletedMessageAdapter(this);
    }

    /**
     * Runs on a TaskExecutors thread and reads the database there. Unless the database is missing,
     * the resulting list, possibly null, goes to showMessages on the UI thread.
     */
    public static final void loadMessagesInBackground(final ChatDetailActivity activity, final boolean scrollToBottom) {
        NotifyDatabase db = NotifyDatabase.getInstance(activity);
        if (db == null) {
            return;
        }
        // Stays null if the DAO is unavailable, which showMessages treats like an empty result.
        List<NotifyBean> messages = null;
        if (activity.exactMatch) {
            NotifyBeanDao dao = db.notifyRecordDao();
            if (dao != null) {
                messages = dao.getByChatNameAndFlag(activity.getChatName(), activity.exactMatch);
            }
        } else {
            NotifyBeanDao dao = db.notifyRecordDao();
            if (dao != null) {
                messages = dao.getByChatName(activity.getChatName());
            }
        }
        // Copied to a final local so the UI-thread Runnable can capture it.
        final List<NotifyBean> result = messages;

        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                showMessages(result, activity, scrollToBottom);
            }
        });
    }

    public static final void showMessages(List messages, ChatDetailActivity activity, boolean scrollToBottom) {
        try {
            // When the chat has no messages, the screen closes instead of showing the empty
            // layout.
            if (messages == null || messages.isEmpty()) {
                activity.finish();
                return;
            }
            activity.setEmptyState(false);
            // The search key is passed on every load so the adapter receives it with the rows.
            activity.adapter.setMessagesWithKeyword(messages, activity.getSearchKey());
            if (scrollToBottom) {
                if (activity.lastId > 0) {
                    // Positions are read from the adapter's data, whose elements are NotifyDraft,
                    // not from the NotifyBean rows passed in.
                    List current = activity.adapter.getMessages();
                    int targetPos = -1;
                    // Walks backward from the end, so with duplicate ids the last match wins;
                    // after previous() returns the element at index 3 of a 5-item list,
                    // nextIndex() is 3, which is that element's position.
                    ListIterator iterator = current.listIterator(current.size());
                    while (iterator.hasPrevious()) {
                        NotifyDraft msg = (NotifyDraft) iterator.previous();
                        if (msg.id == activity.lastId) {
                            targetPos = iterator.nextIndex();
                            break;
                        }
                    }
                    ChatDetailBinding binding = activity.getBinding();
                    if (binding == null) {
                        return;
                    }
                    RecyclerView list = binding.rvChatDetail;
                    if (list == null) {
                        return;
                    }
                    // If no row carries lastId, targetPos stays -1 and no scroll happens at all,
                    // not even to the bottom.
                    if (targetPos >= 0) {
                        activity.scrollTo(list, targetPos);
                    }
                    // Returns here even when the view is missing, so the scroll-to-bottom branch
                    // below runs only when lastId is 0 or less.
                    return;
                }
                ChatDetailBinding binding2 = activity.getBinding();
                if (binding2 != null) {
                    RecyclerView listView = binding2.rvChatDetail;
                    if (listView != null) {
                        // With no target id, it scrolls to the last row, date dividers included.
                        activity.scrollTo(listView, activity.adapter.getItemCount() - 1);
                    }
                }
            }
        } catch (Throwable e) {
            // Failures in binding or scrolling are logged, and the list keeps whatever the adapter
            // already shows.
            ErrorLogger.log(e);
        }
    }

    public static final void onBackClick(ChatDetailActivity activity, View it) {
        // In selection mode the first back press only leaves it and restores the header, because
        // onSelectionChanged had put the selected count in the title; a second press finishes the
        // screen.
        if (activity.adapter.isSelectionMode()) {
            activity.adapter.exitSelectionMode();
            ChatDetailBinding binding = activity.getBinding();
            TextView titleText = null;
            ImageView menuButton = binding == null ? null : binding.ivChatIcon;
            if (menuButton != null) {
                menuButton.setVisibility(View.VISIBLE);
            }
            ChatDetailBinding binding2 = activity.getBinding();
            if (binding2 != null) {
                titleText = binding2.tvTitle;
            }
            if (titleText != null) {
                titleText.setText(activity.chatName);
                return;
            }
            return;
        }
        activity.finish();
    }

    public static final void onEditClick(ChatDetailActivity activity, View it) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("source", "ChatHistory");
            // Analytics properties for this click; a JSON error is only printed, and the editor
            // still opens.
            jSONObject.put("appname", "com.whatsapp");
            SensorsTracker.trackEventWithProps("ClickEdit", jSONObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Opens the editor for the same chat, with an empty second argument.
        EditChatDetailActivity.Companion.startChat(activity, activity.chatName, "");
    }

    @Override
    public void initViewBinding() {
        setBinding(ChatDetailBinding.inflate(getLayoutInflater()));
    }

    public final void loadMessages(final boolean scrollToBottom) {
        // Without a chat_name extra the name stays "", so nothing is loaded and the screen keeps
        // its current state.
        if (chatName.length() > 0) {
            TaskExecutors.executeGlobal(() -> loadMessagesInBackground(this, scrollToBottom));
        }
    }

    /**
     * Exactly one of the empty layout and the message list is made visible; each view is skipped
     * if the binding is absent.
     */
    public final void setEmptyState(boolean isEmpty) {
        if (isEmpty) {
            ChatDetailBinding binding = getBinding();
            LinearLayout emptyLayout = binding == null ? null : binding.llEmpty;
            if (emptyLayout != null) {
                emptyLayout.setVisibility(View.VISIBLE);
            }
            ChatDetailBinding binding2 = getBinding();
            RecyclerView messageList = binding2 == null ? null : binding2.rvChatDetail;
            if (messageList != null) {
                messageList.setVisibility(View.GONE);
            }
        } else {
            ChatDetailBinding binding3 = getBinding();
            LinearLayout emptyLayout2 = binding3 == null ? null : binding3.llEmpty;
            if (emptyLayout2 != null) {
                emptyLayout2.setVisibility(View.GONE);
            }
            ChatDetailBinding binding4 = getBinding();
            RecyclerView messageList2 = binding4 != null ? binding4.rvChatDetail : null;
            if (messageList2 != null) {
                messageList2.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public final void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public final DeletedMessageAdapter getAdapter() {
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

    /**
     * Picks a scroll method from where the target sits relative to the rows on screen, read from
     * the first and last attached children.
     */
    public final void scrollTo(RecyclerView recyclerView, int target) {
        int firstVisible = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
        int lastVisible = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));

        if (target < firstVisible) {
            // The target is above the visible rows, so one smooth scroll brings it into view.
            recyclerView.smoothScrollToPosition(target);
        } else if (target <= lastVisible) {
            // Already on screen: with first visible 10, last visible 17 and target 13, the offset
            // is 3, and scrolling by the top of child 3 brings that row to the top of the list.
            int posOffset = target - firstVisible;
            // Skips the scroll when the offset does not name an attached child.
            if (posOffset < 0 || posOffset >= recyclerView.getChildCount()) {
                return;
            }
            recyclerView.smoothScrollBy(0, recyclerView.getChildAt(posOffset).getTop());
        } else {
            // Target is below the visible range: align it once scrolling has stopped
            recyclerView.smoothScrollToPosition(target);
            // The second call from the listener normally finds the row on screen and takes the
            // middle branch, which moves it to the top.
            scrollTarget = target;
            pendingScroll = true;
        }
    }

    @Override
    public void initStatusBar() {
        setupTransparentImmersionBar();
        ChatDetailBinding binding = getBinding();
        adapterStatusBarHeight(binding == null ? null : binding.statusBar);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapterNavigationBarHeight(findViewById(R.id.navigation));
        String chatNameStr = getIntent().getStringExtra("chat_name");
        if (chatNameStr != null) {
            ChatDetailBinding binding = getBinding();
            TextView chatNameLabel = binding == null ? null : binding.tvTitle;
            if (chatNameLabel != null) {
                chatNameLabel.setText(chatNameStr);
            }
            this.chatName = chatNameStr;
        }
        String searchKeyStr = getIntent().getStringExtra("search_key");
        if (searchKeyStr != null) {
            this.searchKey = searchKeyStr;
        }
        // Defaults to 0 when absent, which selects the scroll-to-bottom path in showMessages.
        this.lastId = getIntent().getIntExtra("last_id", 0);
        ChatDetailBinding binding2 = getBinding();
        if (binding2 != null) {
            ImageView backButton = binding2.backButton;
            if (backButton != null) {
                backButton.setOnClickListener(it -> onBackClick(ChatDetailActivity.this, it));
            }
        }
        ChatDetailBinding binding3 = getBinding();
        RecyclerView recyclerView = binding3 == null ? null : binding3.rvChatDetail;
        if (recyclerView != null) {
            RecyclerView.LayoutManager manager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(manager);
        }
        adapter.setListener(new DeletedMessageAdapter.ChatDetailListener() {
            @Override
            public void onDateClicked(String curSelectedTime) {
                // Both search screens subscribe to ChatTimeEvent and finish on it, so posting this
                // closes them as well as this screen.
                RxBus.getInstance().publish(new ChatTimeEvent(1, curSelectedTime));
                ChatDetailActivity.this.finish();
            }

            @Override
            public void onSelectionChanged(int selectedCount) {
                ChatDetailBinding binding = ChatDetailActivity.this.getBinding();
                TextView textView2 = null;
                if (binding != null) {
                    textView2 = binding.tvTitle;
                }
                if (textView2 != null) {
                    // While in selection mode the title shows the selected count; onBackClick puts
                    // the chat name back.
                    textView2.setText(String.valueOf(selectedCount));
                }
            }
        });
        ChatDetailBinding binding4 = getBinding();
        RecyclerView messageList = binding4 == null ? null : binding4.rvChatDetail;
        if (messageList != null) {
            messageList.setAdapter(this.adapter);
        }
        ChatDetailBinding binding5 = getBinding();
        RecyclerView messageList2 = binding5 == null ? null : binding5.rvChatDetail;
        if (messageList2 != null) {
            messageList2.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // The flag is cleared before scrollTo runs, so the second pass only re-arms it
                    // if the target is still below the visible rows.
                    if (ChatDetailActivity.this.pendingScroll && newState == RecyclerView.SCROLL_STATE_IDLE) {
                        ChatDetailActivity.this.pendingScroll = false;
                        ChatDetailActivity.this.scrollTo(recyclerView, ChatDetailActivity.this.scrollTarget);
                    }
                }
            });
        }

        ChatDetailBinding binding6 = getBinding();
        if (binding6 != null) {
            TextView editButton = binding6.tvSelect;
            if (editButton != null) {
                editButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        ChatDetailActivity.onEditClick(ChatDetailActivity.this, v);
                    }
                });
            }
        }
        setupViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including after returning from another screen, and applies the
        // same scroll rule each time.
        loadMessages(true);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViews() {
    }

    public final void setupViews() {
    }

    public static final class Launcher {
        public Launcher() {
        }

        /**
         * Opens without a target id, so the detail screen scrolls to its last row.
         */
        public final void start(Context context, String chatName, String searchKey) {
            Intent startIntent = new Intent(context, ChatDetailActivity.class);
            startIntent.putExtra("chat_name", chatName);
            startIntent.putExtra("search_key", searchKey);
            context.startActivity(startIntent);
        }
        /**
         * Adds last_id so the detail screen scrolls to that message instead of to the bottom.
         */
        public final void startWithLastId(Context context, String chatName, String searchKey, int lastId) {
            Intent intent = new Intent(context, ChatDetailActivity.class);
            intent.putExtra("chat_name", chatName);
            intent.putExtra("search_key", searchKey);
            intent.putExtra("last_id", lastId);
            context.startActivity(intent);
        }
    }
}
