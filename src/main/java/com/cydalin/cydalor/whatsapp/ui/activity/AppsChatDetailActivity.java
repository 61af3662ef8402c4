/*
 * Shows the messages of one chat, named by the chat_name extra, in a list that can jump to a
 * chosen message. Each onResume calls loadChatHistory, which queries on a background executor
 * either the notification database or the record store, then hands the list back to the UI thread
 * through applyChatList. applyChatList fills the adapter, takes the app package from the first
 * item, and scrolls either to the record whose id matches last_id or to the last item; an empty
 * result closes the screen. To scroll to an item below the visible rows takes two steps, and
 * pendingScroll and pendingScrollPosition carry the second step to the scroll listener. The back
 * button leaves the adapter's select mode before it closes the activity.
 */
package com.cydalin.cydalor.whatsapp.ui.activity;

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
import com.cydalin.cydalor.base.BaseActivity;
import com.cydalin.cydalor.base.EventBus;
import com.cydalin.cydalor.bean.apps.AppsNotifyDatabase;
import com.cydalin.cydalor.bean.apps.ChatItem;
import com.cydalin.cydalor.bean.apps.ChatRecord;
import com.cydalin.cydalor.bean.apps.RecordStore;
import com.cydalin.cydalor.bean.whatsapp.ChatEvent;
import com.cydalin.cydalor.stats.Analytics;
import com.cydalin.cydalor.view.adapter.ChatDetailAdapter;
import com.cydalin.cydalor.notify.activity.AppsEditChatDetailActivity;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import java.util.List;
import java.util.ListIterator;

public final class AppsChatDetailActivity extends BaseActivity {

    /**
     * The single launcher callers use to build the intent with the extras that onCreate reads.
     */
    public static final ChatDetailLauncher LAUNCHER = new ChatDetailLauncher();
    /**
     * Stays empty until a chat_name extra arrives, and while it is empty loadChatHistory runs no
     * query.
     */
    private String chatName = "";
    /**
     * Passed to the adapter with the data on each load, and empty when no search_key extra is
     * given.
     */
    private String searchKey = "";
    /**
     * Id of the record to scroll to after loading; 0, the default when the extra is absent, means
     * scroll to the last message instead.
     */
    private int lastId;
    private ChatDetailAdapter adapter = new ChatDetailAdapter(this);
    /**
     * Set when a scroll has started toward an item below the visible rows, so the scroll listener
     * can align that item once scrolling goes idle.
     */
    private boolean pendingScroll;
    private int pendingScrollPosition;
    /**
     * Makes queryMessages read the notification database instead of the record store.
     */
    private boolean notifyMode;
    /**
     * Taken from the package name of the first loaded item and sent with the edit-click event.
     */
    private String appName = "";

    public final ChatDetailAdapter getAdapter() {
        return this.adapter;
    }

    public final String getChatName() {
        return this.chatName;
    }

    public final void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public final String getSearchKey() {
        return this.searchKey;
    }

    public final void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public final int getLastId() {
        return this.lastId;
    }

    public final String getAppName() {
        return this.appName;
    }

    public final void setAppName(String appName) {
        this.appName = appName;
    }

    @Override
    public int getLayoutId() {
        return 2131558448;
    }

    @Override
    protected void initStatusBar() {
        setImmersiveStatusBar();
        this.adapterStatusBarHeight(this.findViewById(R.id.status_bar));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.adapterNavigationBarHeight(this.findViewById(2131363152));
        String extraChatName = this.getIntent().getStringExtra("chat_name");
        TextView tvTitle;
        // The title and chatName change only when the extra is present; otherwise the title keeps
        // its layout text and nothing loads.
        if (extraChatName != null) {
            tvTitle = (TextView) this.findViewById(R.id.tvTitle);
            tvTitle.setText(extraChatName);
            this.setChatName(extraChatName);
        }

        String extraSearchKey = this.getIntent().getStringExtra("search_key");
        if (extraSearchKey != null) {
            this.setSearchKey(extraSearchKey);
        }

        this.lastId = this.getIntent().getIntExtra("last_id", 0);
        final AppsChatDetailActivity activity = this;
        ((ImageView) this.findViewById(R.id.fl_back)).setOnClickListener((view) -> {
            onBackClicked(activity, view);
        });
        RecyclerView recyclerView = (RecyclerView) this.findViewById(2131363472);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // While items are being selected, the title shows the adapter's selected count, and
        // onBackClicked puts the chat name back.
        this.adapter.setListener(new ChatDetailAdapter.AdapterListener() {
            @Override
            public void onSelectedCountChanged(int pos) {
                TextView tvTitle = AppsChatDetailActivity.this.findViewById(R.id.tvTitle);
                tvTitle.setText(String.valueOf(pos));
            }

            @Override
            public void onFinish(String currentTime) {
                EventBus.getInstance().post(new ChatEvent(1, currentTime));
                AppsChatDetailActivity.this.finish();
            }
        });
        recyclerView.setAdapter(this.adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // newState 0 is RecyclerView.SCROLL_STATE_IDLE, so the second step runs only after
                // the first scroll stops; the flag is cleared first so it runs once.
                if (AppsChatDetailActivity.this.pendingScroll && newState == 0) {
                    AppsChatDetailActivity.this.pendingScroll = false;
                    // The item is now attached, so this call takes the visible branch of
                    // smoothScrollTo and moves it to the top.
                    AppsChatDetailActivity.this.smoothScrollTo(recyclerView, AppsChatDetailActivity.this.pendingScrollPosition);
                }

            }
        });
        ((TextView) this.findViewById(R.id.tv_select)).setOnClickListener((view) -> {
            onEditClicked(activity, view);
        });
        this.initOptionalViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads and scrolls again on every resume, so the list picks up changes made while the
        // activity was in the background.
        this.loadChatHistory(true);
    }

    private final void initOptionalViews() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListeners() {
    }

    private final void loadChatHistory(boolean scroll) {
        if (this.chatName.length() > 0) {
            final AppsChatDetailActivity activity = this;
            // The query runs off the main thread, and queryMessages posts the result back.
            AsyncExecutor.execute(() -> queryMessages(activity, scroll));
        }

    }

    private static final void onBackClicked(AppsChatDetailActivity this$0, View it) {
        // In select mode, back only leaves select mode and restores the icon and chat title; the
        // next back press finishes.
        if (this$0.getAdapter().isSelectMode()) {
            this$0.getAdapter().exitSelectMode();
            ((ImageView) this$0.findViewById(R.id.iv_chat_icon)).setVisibility(View.VISIBLE);
            ((TextView) this$0.findViewById(R.id.tvTitle)).setText(this$0.getChatName());
        } else {
            this$0.finish();
        }

    }

    private static final void onEditClicked(AppsChatDetailActivity this$0, View it) {
        // The app name is still empty if no data has loaded yet.
        Analytics.logEvent("ClickEdit", MapsKt.mapOf(TuplesKt.to("source", "ChatHistory"), TuplesKt.to("appname", this$0.getAppName())));
        AppsEditChatDetailActivity.LAUNCHER.start((Context) this$0, this$0.getChatName(), "");
    }

    private final void showEmptyState(boolean empty) {
        if (empty) {
            ((LinearLayout) this.findViewById(R.id.ll_empty)).setVisibility(View.VISIBLE);
            ((RecyclerView) this.findViewById(R.id.rv_chat_detail)).setVisibility(View.GONE);
        } else {
            ((LinearLayout) this.findViewById(R.id.ll_empty)).setVisibility(View.GONE);
            ((RecyclerView) this.findViewById(R.id.rv_chat_detail)).setVisibility(View.VISIBLE);
        }

    }

    /**
     * Runs on the UI thread with the query result; any exception is printed and swallowed so it
     * does not crash the activity.
     */
    private static final void applyChatList(final List list, final AppsChatDetailActivity this$0, final boolean scroll) {
        try {
            if (!list.isEmpty()) {
                // Items are cast to ChatItem here and the adapter's data to ChatRecord below, so
                // the lists must hold those types.
                this$0.setAppName(((ChatItem) list.get(0)).pkgName);
                this$0.showEmptyState(false);
                this$0.getAdapter().setData(list, this$0.getSearchKey());
                if (scroll) {
                    int position = -1;
                    if (this$0.getLastId() > 0) {
                        // Search from the end for the record with the requested id
                        List records = this$0.getAdapter().getData();
                        // After previous() returns the match, nextIndex() is that element's index.
                        // Example: with 5 records and the match at index 3, previous() returns
                        // indices 4 then 3, and nextIndex() gives 3.
                        ListIterator iterator = records.listIterator(records.size());

                        while (iterator.hasPrevious()) {
                            if (((ChatRecord) iterator.previous()).id == this$0.getLastId()) {
                                position = iterator.nextIndex();
                                break;
                            }
                        }
                    }

                    if (this$0.getLastId() > 0) {
                        RecyclerView chatDetailView = (RecyclerView) this$0.findViewById(R.id.rv_chat_detail);
                        // If lastId is set but no record matches, position stays -1 and no scroll
                        // happens.
                        if (position >= 0) {
                            this$0.smoothScrollTo(chatDetailView, position);
                        }
                    } else {
                        RecyclerView chatDetailView = (RecyclerView) this$0.findViewById(R.id.rv_chat_detail);
                        // Without a lastId the list scrolls to the last loaded index, e.g. 19 for
                        // 20 messages.
                        this$0.smoothScrollTo(chatDetailView, list.size() - 1);
                    }
                }
            } else {
                // An empty result finishes the activity.
                this$0.finish();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    private static final void queryMessages(AppsChatDetailActivity this$0, boolean scroll) {
        List messages;
        // The notification DAO gets notifyMode as its second argument, while the record store
        // always gets true.
        if (this$0.notifyMode) {
            messages = AppsNotifyDatabase.getInstance((Context) this$0).chatDao().queryChat(this$0.getChatName(), this$0.notifyMode);
        } else {
            messages = RecordStore.getInstance().queryChat(this$0.getChatName(), true);
        }

        // Views and the adapter are touched only on the main thread, so the result is applied
        // there.
        this$0.runOnUiThread(() -> {
            applyChatList(messages, this$0, scroll);
        });
    }

    /**
     * Brings the item at scrollToPosition to the top of the list. firstPos and lastPos are the
     * layout positions of the first and last attached child views.
     */
    private final void smoothScrollTo(RecyclerView recyclerView, int scrollToPosition) {
        int firstPos = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
        int lastPos = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
        if (scrollToPosition < firstPos) {
            // Above the visible range a single smooth scroll is used, with no second step.
            recyclerView.smoothScrollToPosition(scrollToPosition);
        } else if (scrollToPosition <= lastPos) {
            // A visible target is moved by its child's top offset. Example: with firstPos 10 and a
            // target of 12 the child index is 2, and if its top is 300 px the list scrolls down by
            // 300.
            int movePosition = scrollToPosition - firstPos;
            if (movePosition >= 0 && movePosition < recyclerView.getChildCount()) {
                int top = recyclerView.getChildAt(movePosition).getTop();
                recyclerView.smoothScrollBy(0, top);
            }
        } else {
            // Target lies below the visible items: scroll there first, then align it to the top once scrolling stops
            recyclerView.smoothScrollToPosition(scrollToPosition);
            // Below the visible range the first scroll only brings the item into view, so its
            // position is kept for the idle listener to finish.
            this.pendingScrollPosition = scrollToPosition;
            this.pendingScroll = true;
        }

    }

    public static final class ChatDetailLauncher {

        /**
         * A private constructor, so LAUNCHER is the only instance.
         */
        private ChatDetailLauncher() {
        }

        public final void startChatDetail(Context context, String chatName, String searchKey) {
            Intent intent = new Intent(context, AppsChatDetailActivity.class);
            intent.putExtra("chat_name", chatName);
            intent.putExtra("search_key", searchKey);
            context.startActivity(intent);
        }

        public final void startChatDetailWithId(Context context, String chatName, String searchKey, int lastId) {
            Intent intent = new Intent(context, AppsChatDetailActivity.class);
            intent.putExtra("chat_name", chatName);
            intent.putExtra("search_key", searchKey);
            // Adding last_id makes the list scroll to that record instead of to the end.
            intent.putExtra("last_id", lastId);
            context.startActivity(intent);
        }
    }
}
