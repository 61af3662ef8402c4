/*
 * Shows the messages of one chat, named by the "chat_name" intent extra, and reloads them from
 * NotifyDatabase on every resume. After a load it scrolls to the message whose id came in
 * "last_id", or to the end when that id is 0 or absent, and it closes itself when the query
 * returns nothing. The adapter supports a select mode: the title shows the selected count, and the
 * back button leaves select mode before it closes the screen. When the adapter asks to switch
 * tabs, a SwitchTabBean is posted, which the search screens here also close on. Launcher builds
 * the intent with the extras this screen reads.
 */
package com.cydalin.cydalor.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydalin.drfoneapp.R;
import com.cydalin.cydalor.AsyncExecutor;
import com.cydalin.cydalor.analytics.Analytics;
import com.cydalin.cydalor.base.BaseActivity;
import com.cydalin.cydalor.base.EventBus;
import com.cydalin.cydalor.bean.ChatMessage;
import com.cydalin.cydalor.bean.NotifyDatabase;
import com.cydalin.cydalor.bean.SwitchTabBean;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.List;
import java.util.ListIterator;

public final class ChatDetailActivity extends BaseActivity {

    /**
     * Shared entry point for starting this screen.
     */
    public static final Launcher LAUNCHER = new Launcher(null);

    /**
     * Set when the target lies below the last visible row; the scroll listener then calls
     * scrollToPosition again once scrolling stops, so the target can be aligned to the top.
     */
    private boolean pendingScroll;

    private int pendingPosition;

    private boolean hasLastId;

    /**
     * Message id to scroll to after a load; it is 0 when the "last_id" extra is absent, and then
     * the load scrolls to the last message.
     */
    private int lastId;

    /**
     * An empty name makes loadMessages do nothing.
     */
    private String chatName = "";

    /**
     * Passed to the adapter together with each loaded list.
     */
    private String searchKey = "";

    private ChatDetailAdapter adapter = new ChatDetailAdapter(this);

    public final ChatDetailAdapter getAdapter() {
        return this.adapter;
    }

    public final String getChatName() {
        return this.chatName;
    }

    public final String getSearchKey() {
        return this.searchKey;
    }

    public final void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public final void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        adapterNavigationBarHeight(findViewById(R.id.v_bottom));
        String stringExtra = getIntent().getStringExtra("chat_name");
        // The title and name are set only when the extra exists; otherwise chatName stays empty
        // and no messages load.
        if (stringExtra != null) {
            ((TextView) findViewById(R.id.tvTitle)).setText(stringExtra);
            setChatName(stringExtra);
        }
        String stringExtra2 = getIntent().getStringExtra("search_key");
        if (stringExtra2 != null) {
            setSearchKey(stringExtra2);
        }
        this.lastId = getIntent().getIntExtra("last_id", 0);
        ((ImageView) findViewById(R.id.fl_back)).setOnClickListener(view -> {
            // In select mode the title holds the selected count, so leaving the mode restores the
            // icon and the chat name instead of closing.
            if (this.adapter.isSelectMode()) {
                this.adapter.exitSelectMode();
                ((ImageView) findViewById(R.id.iv_chat_icon)).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tvTitle)).setText(getChatName());
                return;
            }
            finish();
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_chat_detail);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.adapter.setListener(new ChatDetailAdapter.ChatDetailAdapterListener() {
            @Override
            public void onSelectCountChanged(int count) {
                ((TextView) findViewById(R.id.tvTitle)).setText(String.valueOf(count));
            }

            @Override
            public void onSwitchTab(String currentTime) {
                // Both search screens finish on any SwitchTabBean, so posting it before finishing
                // closes them as well.
                EventBus.getInstance().post(new SwitchTabBean(1, currentTime));
                finish();
            }
        });
        recyclerView.setAdapter(this.adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int i) {
                super.onScrollStateChanged(recyclerView, i);
                // Finish a scroll that had to bring the target into view first
                if (pendingScroll && i == 0) {
                    pendingScroll = false;
                    scrollToPosition(recyclerView, pendingPosition);
                }
            }
        });
        ((TextView) findViewById(R.id.tv_select)).setOnClickListener(view -> {
            Analytics.logEvent("ClickEdit", "source", "ChatHistory");
            // Opens the edit screen for this chat with an empty search key.
            EditChatDetailActivity.companion.start(this, getChatName(), "");
        });
        setupListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passing true means the scroll is redone on every return to this screen, not only on the
        // first open.
        loadMessages(true);
    }

    /**
     * Queries off the main thread, then on the UI thread closes the screen for an empty result, or
     * loads the adapter and, if z is true, scrolls. Exceptions during the UI step are printed, not
     * rethrown.
     */
    private final void loadMessages(final boolean z) {
        if (this.chatName.length() > 0) {
            AsyncExecutor.execute(() -> {
                final List<ChatMessage> queryChatMessages = this.hasLastId ? NotifyDatabase.getInstance(this).getNotifyChatDao().queryChatMessages(getChatName(), this.hasLastId) : NotifyDatabase.getInstance(this).getNotifyChatDao().queryChatMessages(getChatName());
                runOnUiThread(() -> {
                    try {
                        if (!queryChatMessages.isEmpty()) {
                            ChatDetailActivity.this.showEmptyView(false);
                            ChatDetailActivity.this.getAdapter().setData(queryChatMessages, ChatDetailActivity.this.getSearchKey());
                            if (z) {
                                if (ChatDetailActivity.this.getLastId() > 0) {
                                    List<ChatMessage> c = ChatDetailActivity.this.getAdapter().getData();
                                    int lastId = ChatDetailActivity.this.getLastId();
                                    // Walks backwards from the end; after previous() returns an
                                    // element, nextIndex() is that element's index. For ids [5, 7,
                                    // 9] and lastId 7, the walk skips 9 and stops at 7 with i2 =
                                    // 1.
                                    ListIterator<ChatMessage> listIterator = c.listIterator(c.size());
                                    int i2 = -1;
                                    while (true) {
                                        if (listIterator.hasPrevious()) {
                                            if (((ChatMessage) listIterator.previous()).id == lastId) {
                                                i2 = listIterator.nextIndex();
                                                break;
                                            }
                                        } else {
                                            break;
                                        }
                                    }
                                    RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_chat_detail);
                                    // If no message has that id, the list does not scroll at all;
                                    // it does not fall back to the end.
                                    if (i2 >= 0) {
                                        ChatDetailActivity.this.scrollToPosition(recyclerView, i2);
                                    }
                                    return;
                                }
                                RecyclerView recyclerView2 = (RecyclerView) findViewById(R.id.rv_chat_detail);
                                // With no target id the view goes to the newest entry, index size
                                // - 1.
                                ChatDetailActivity.this.scrollToPosition(recyclerView2, queryChatMessages.size() - 1);
                                return;
                            }
                            return;
                        }
                        // An empty chat leaves nothing to show, so the screen closes.
                        ChatDetailActivity.this.finish();
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                });
            });
        }
    }

    /**
     * Compares the target with the layout positions of the first and last attached rows. Above the
     * first row, it smooth-scrolls there. Inside the visible range, it scrolls by that row's top
     * so the row sits at the top. Below the last row, it smooth-scrolls and marks a pending
     * scroll. For example, with rows 10–15 visible and target 20, the first call brings 20 into
     * view; when scrolling stops the listener calls again, and if rows 15–20 are then visible, i2
     * = 5 and row 20 is aligned to the top.
     */
    private void scrollToPosition(RecyclerView recyclerView, int i) {
        int childLayoutPosition = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
        int childLayoutPosition2 = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
        if (i < childLayoutPosition) {
            recyclerView.smoothScrollToPosition(i);
        } else if (i <= childLayoutPosition2) {
            int i2 = i - childLayoutPosition;
            // i2 indexes the attached children, so it must lie between 0 and childCount - 1.
            if (i2 >= 0 && i2 < recyclerView.getChildCount()) {
                recyclerView.smoothScrollBy(0, recyclerView.getChildAt(i2).getTop());
            }
        } else {
            recyclerView.smoothScrollToPosition(i);
            this.pendingPosition = i;
            this.pendingScroll = true;
        }
    }

    private void setupListeners() {
    }

    public final int getLastId() {
        return this.lastId;
    }

    /**
     * Shows exactly one of the empty placeholder and the message list.
     */
    private void showEmptyView(boolean z) {
        if (z) {
            ((LinearLayout) findViewById(R.id.ll_empty)).setVisibility(View.VISIBLE);
            ((RecyclerView) findViewById(R.id.rv_chat_detail)).setVisibility(View.GONE);
            return;
        }
        ((LinearLayout) findViewById(R.id.ll_empty)).setVisibility(View.GONE);
        ((RecyclerView) findViewById(R.id.rv_chat_detail)).setVisibility(View.VISIBLE);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutResId() {
        return 2131558445;
    }

    @Override
    protected void initStatusBar() {
        applyStatusBarStyle();
        adapterStatusBarHeight(findViewById(R.id.status_bar));
    }

    public static final class Launcher {

        private Launcher() {
        }

        public Launcher(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Leaves "last_id" unset, so the opened screen scrolls to the last message.
         */
        public final void start(Context context, String chatName, String searchKey) {
            Intent intent = new Intent(context, ChatDetailActivity.class);
            intent.putExtra("chat_name", chatName);
            intent.putExtra("search_key", searchKey);
            context.startActivity(intent);
        }

        /**
         * A positive lastId makes the opened screen scroll to the message with that id.
         */
        public final void start(Context context, String chatName, String searchKey, int lastId) {
            Intent intent = new Intent(context, ChatDetailActivity.class);
            intent.putExtra("chat_name", chatName);
            intent.putExtra("search_key", searchKey);
            intent.putExtra("last_id", lastId);
            context.startActivity(intent);
        }
    }

}
