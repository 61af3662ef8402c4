/*
 * Shows the stored messages of one chat, opened through Launcher with a chat name, an optional
 * search keyword and an optional message id to scroll to. Each onResume calls refreshChats, which
 * queries the notification database on a background task (queryChats) and hands the result to
 * applyChats on the UI thread. applyChats fills the adapter, closes the screen when nothing was
 * found, and picks a target row for scrollToPosition. That method and the scroll listener share
 * scrollPending and pendingPosition to finish a scroll whose target was not laid out yet. The back
 * button first leaves the adapter's select mode and only then closes the screen.
 */
package com.cydalin.cydalor.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.ChatDetailAdapter;
import app.analytics.AnalyticsTracker;
import app.cydalor.binding.ChatDetailBinding;
import dao.NotifyRecordDao;
import event.ChatEvent;
import message.ChatMessage;
import app.model.WhatsAppPreviewBean;
import utils.BackgroundTasks;
import app.util3.CrashUtils;
import utils.MessageBus;

import com.cydalin.cydalor.R;
import com.cydalin.cydalor.base.MsgBaseActivity;
import com.cydalin.cydalor.room.dbimpl.NotifyDatabase;

import java.util.List;
import java.util.ListIterator;

import org.json.JSONObject;

public final class ChatDetailActivity extends MsgBaseActivity<ChatDetailBinding> {

    /**
     * Builds the intent that onCreate reads; start omits last_id, so onCreate falls back to 0 and
     * the list scrolls to its last item.
     */
    public static final class Launcher {
        public final void start(Context context, String chatName, String searchKey) {
            Intent intent = new Intent(context, ChatDetailActivity.class);
            intent.putExtra("chat_name", chatName);
            intent.putExtra("search_key", searchKey);
            context.startActivity(intent);
        }

        public final void startWithLastId(Context context, String chatName, String searchKey, int lastId) {
            Intent intent = new Intent(context, ChatDetailActivity.class);
            intent.putExtra("chat_name", chatName);
            intent.putExtra("search_key", searchKey);
            intent.putExtra("last_id", lastId);
            context.startActivity(intent);
        }

        public Launcher() {
        }
    }

    public static final Launcher Companion = new Launcher();
    /**
     * Id of the message to scroll to; 0 or less means scroll to the last row of the query result
     * instead.
     */
    public int lastId;
    public String chatName = "";
    public String searchKey = "";
    /**
     * Starts false; when true, queryChats calls findByChatNameAndDelete with this flag instead of
     * findByChatName.
     */
    public boolean exactMatch;
    public ChatDetailAdapter adapter = new ChatDetailAdapter(this);
    /**
     * Set by scrollToPosition when the target row lies below the visible range, and cleared by the
     * scroll listener once scrolling goes idle.
     */
    public boolean scrollPending;
    public int pendingPosition;

    @Override
    public void initData() {
    }

    @Override
    public void initViewBinding() {
        setBinding(ChatDetailBinding.inflate(getLayoutInflater()));
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initStatusBar() {
        setupTransparentImmersionBar();
        ChatDetailBinding binding = getBinding();
        adapterStatusBarHeight(binding != null ? binding.statusBar : null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Adapter navigation bar height
        View navigationView = findViewById(R.id.navigation);
        adapterNavigationBarHeight(navigationView);

        // Without this extra, chatName stays empty and refreshChats never queries, so the list
        // stays unfilled.
        String extraChatName = getIntent().getStringExtra("chat_name");
        if (extraChatName != null) {
            ChatDetailBinding binding = getBinding();
            if (binding != null) {
                TextView textView = binding.tvTitle;
                if (textView != null) {
                    textView.setText(extraChatName);
                }
            }
            chatName = extraChatName;
        }
        String extraSearchKey = getIntent().getStringExtra("search_key");
        if (extraSearchKey != null) {
            searchKey = extraSearchKey;
        }
        lastId = getIntent().getIntExtra("last_id", 0);
        ChatDetailBinding binding = getBinding();
        if (binding != null) {
            View backView = binding.flBack;
            if (backView != null) {
                backView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        onSelectionBackClick(ChatDetailActivity.this, it);
                    }
                });
            }
        }
        ChatDetailBinding binding2 = getBinding();
        RecyclerView recyclerView = binding2 != null ? binding2.rvChatDetail : null;
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
        }
        // onSelectionChanged puts the selected count in the title bar; onSelectionBackClick puts
        // the chat name back when select mode ends.
        adapter.setListener(new ChatDetailAdapter.OnItemActionListener() {
            @Override
            public void onSelectionChanged(int selectedCount) {
                ChatDetailBinding binding3 = ChatDetailActivity.this.getBinding();
                TextView textView2 = binding3 != null ? binding3.tvTitle : null;
                if (textView2 != null) {
                    textView2.setText(String.valueOf(selectedCount));
                }
            }

            @Override
            public void onDateClick(String currentTime) {
                // ChatSearchActivity finishes on any ChatEvent, so a date click closes that screen
                // as well as this one.
                MessageBus.getInstance().post(new ChatEvent(1, currentTime));
                ChatDetailActivity.this.finish();
            }
        });
        ChatDetailBinding binding3 = getBinding();
        RecyclerView recyclerView2 = binding3 != null ? binding3.rvChatDetail : null;
        if (recyclerView2 != null) {
            recyclerView2.setAdapter(adapter);
        }
        ChatDetailBinding binding4 = getBinding();
        if (binding4 != null) {
            RecyclerView recyclerView3 = binding4.rvChatDetail;
            if (recyclerView3 != null) {
                recyclerView3.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView scrolledView, int newState) {
                        super.onScrollStateChanged(scrolledView, newState);
                        // Finish a scroll to a position that was not laid out yet
                        if (scrollPending) {
                            // State 0 is RecyclerView's idle state; the flag is cleared before the
                            // second call so a target that is now visible is aligned once, while
                            // one still below the view sets the flag again.
                            if (newState == 0) {
                                scrollPending = false;
                                scrollToPosition(scrolledView, pendingPosition);
                            }
                        }
                    }
                });
            }
        }
        ChatDetailBinding binding5 = getBinding();
        if (binding5 != null) {
            View selectView = binding5.tvSelect;
            if (selectView != null) {
                selectView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        onEditClick(ChatDetailActivity.this, it);
                    }
                });
            }
        }

        initExtras();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume so changes made on the edit screen show up; each reload also
        // scrolls to the target again.
        refreshChats(true);
    }

    /**
     * true shows llEmpty and hides the list, false does the reverse; applyChats only ever passes
     * false.
     */
    public final void showLoading(boolean isLoading) {
        if (isLoading) {
            ChatDetailBinding binding = getBinding();
            View view = binding != null ? binding.llEmpty : null;
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
            ChatDetailBinding binding2 = getBinding();
            RecyclerView recyclerView = binding2 != null ? binding2.rvChatDetail : null;
            if (recyclerView != null) {
                recyclerView.setVisibility(View.GONE);
            }
        } else {
            ChatDetailBinding binding3 = getBinding();
            View view2 = binding3 != null ? binding3.llEmpty : null;
            if (view2 != null) {
                view2.setVisibility(View.GONE);
            }
            ChatDetailBinding binding4 = getBinding();
            RecyclerView recyclerView2 = binding4 != null ? binding4.rvChatDetail : null;
            if (recyclerView2 != null) {
                recyclerView2.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The query runs off the main thread because it reads the database; applyChats is then posted
     * back to the UI thread.
     */
    public final void refreshChats(final boolean scrollToTarget) {
        if (chatName.length() > 0) {
            BackgroundTasks.executeGlobal(new Runnable() {
                @Override
                public final void run() {
                    queryChats(ChatDetailActivity.this, scrollToTarget);
                }
            });
        }
    }

    /**
     * Uses the first and last attached children as the visible range; a target above is
     * smooth-scrolled to, a target inside is scrolled by its child's top so it sits at the top
     * edge. For example, with rows 10 to 15 visible and position 12, child 2's top is the scroll
     * distance.
     */
    public final void scrollToPosition(RecyclerView recyclerView, int position) {
        View firstVisibleView = recyclerView.getChildAt(0);
        int firstPosition = recyclerView.getChildLayoutPosition(firstVisibleView);
        View lastVisibleView = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
        int lastPosition = recyclerView.getChildLayoutPosition(lastVisibleView);
        if (position < firstPosition) {
            recyclerView.smoothScrollToPosition(position);
        } else if (position <= lastPosition) {
            int child = position - firstPosition;
            if (child >= 0 && child < recyclerView.getChildCount()) {
                int top = recyclerView.getChildAt(child).getTop();
                recyclerView.smoothScrollBy(0, top);
            }
        } else {
            // Target is below the visible range: scroll there, then align once scrolling stops
            recyclerView.smoothScrollToPosition(position);
            pendingPosition = position;
            scrollPending = true;
        }
    }

    public final void initExtras() {
    }

    /**
     * Runs on a background task; with no database it returns without touching the UI. A null DAO
     * leaves list null, which makes applyChats close the screen.
     */
    public static final void queryChats(final ChatDetailActivity this$0, final boolean scrollToTarget) {
        NotifyDatabase dataBase = NotifyDatabase.getInstance(this$0);
        if (dataBase == null) {
            return;
        }
        List<WhatsAppPreviewBean> list = null;
        if (this$0.exactMatch) {
            NotifyRecordDao dao = dataBase.notifyRecordDao();
            if (dao != null) {
                list = dao.findByChatNameAndDelete(this$0.chatName, this$0.exactMatch);
            }
        } else {
            NotifyRecordDao dao = dataBase.notifyRecordDao();
            if (dao != null) {
                list = dao.findByChatName(this$0.chatName);
            }
        }
        final List<WhatsAppPreviewBean> list2 = list;
        this$0.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                applyChats(list2, this$0, scrollToTarget);
            }
        });
    }

    /**
     * Runs on the UI thread; an empty or null result closes the screen, otherwise the adapter gets
     * the data and the search keyword before any scroll is computed.
     */
    public static final void applyChats(List chatList, ChatDetailActivity this$0, boolean scrollToTarget) {
        int targetIndex;
        try {
            boolean matches;
            if (chatList == null || chatList.isEmpty()) {
                this$0.finish();
            } else {
                this$0.showLoading(false);
                this$0.adapter.setDataWithKeyword(chatList, this$0.searchKey);
                if (scrollToTarget) {
                    if (this$0.lastId > 0) {
                        // Find the last item with the requested id
                        List items = this$0.adapter.getItems();
                        int targetIndex2 = -1;
                        ListIterator reverseIterator = items.listIterator(items.size());
                        while (true) {
                            if (!reverseIterator.hasPrevious()) {
                                break;
                            }
                            Object value = reverseIterator.previous();
                            if (((ChatMessage) value).id == this$0.lastId) {
                                matches = true;
                            } else {
                                matches = false;
                            }
                            if (matches) {
                                targetIndex2 = reverseIterator.nextIndex();
                                break;
                            }
                        }
                        targetIndex = targetIndex2;
                    } else {
                        // Without a requested id the target is the last row of the query list,
                        // e.g. 20 records give index 19.
                        targetIndex = chatList.size() - 1;
                    }
                    ChatDetailBinding binding = this$0.getBinding();
                    RecyclerView recyclerView = binding != null ? binding.rvChatDetail : null;
                    // A requested id that is not in the adapter leaves targetIndex at -1, so no
                    // scroll happens.
                    if (recyclerView != null && targetIndex >= 0) {
                        this$0.scrollToPosition(recyclerView, targetIndex);
                    }
                }
            }
        } catch (Throwable throwable) {
            // Any failure while binding or scrolling is reported instead of being rethrown, and
            // the screen stays open.
            CrashUtils.reportCrash(throwable);
        }
    }

    /**
     * An analytics failure is only printed; the edit screen is opened either way.
     */
    public static final void onEditClick(ChatDetailActivity this$0, View it) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("source", "ChatHistory");
            properties.put("appname", "com.whatsapp");
            AnalyticsTracker.trackEventWithProps("ClickEdit", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
        EditChatDetailActivity.Companion.start(this$0, this$0.chatName, "");
    }

    /**
     * In select mode the back button only leaves that mode and restores the icon and the chat name
     * replaced by the selection count; otherwise it closes the screen.
     */
    public static final void onSelectionBackClick(ChatDetailActivity this$0, View it) {
        if (this$0.adapter.isSelectMode()) {
            this$0.adapter.exitSelectMode();
            ChatDetailBinding binding = this$0.getBinding();
            ImageView view = binding != null ? binding.ivChatIcon : null;
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
            ChatDetailBinding binding2 = this$0.getBinding();
            TextView textView = binding2 != null ? binding2.tvTitle : null;
            if (textView != null) {
                textView.setText(this$0.chatName);
            }
        } else {
            this$0.finish();
        }
    }
}
