/*
 * Searches stored notifications by text as the user types and lists the matches. Each non-blank
 * change records latestSearch and starts queryAndShow on a background task, which runs two content
 * queries and posts applyResults to the UI thread. A result whose text no longer equals
 * latestSearch is dropped, so a slow earlier query cannot overwrite a newer one. A ChatEvent from
 * the message bus closes the screen; the subscription is made in onCreate and released in
 * onDestroy.
 */
package com.cydalin.cydalor.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.SearchAdapter;
import app.cydalor.binding.ChatSearchBinding;
import event.ChatEvent;
import registration.RegistrationHandle;
import text.StringChecks;
import utils.BackgroundTasks;
import app.util3.CrashUtils;
import utils.MessageBus;

import com.cydalin.cydalor.base.MsgBaseActivity;
import com.cydalin.cydalor.room.dbimpl.NotifyDatabase;
import com.cydalin.cydalor.view.TextEditText;

import java.util.List;

public final class ChatSearchActivity extends MsgBaseActivity<ChatSearchBinding> {

    public final SearchAdapter adapter = new SearchAdapter(this);
    public RegistrationHandle registerDisposable;
    /**
     * Text of the newest search; starts null and is set to "" when the field is cleared, which
     * marks every query still running as stale.
     */
    private String latestSearch;

    @Override
    public void initViewBinding() {
        setBinding(ChatSearchBinding.inflate(getLayoutInflater()));
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViews() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChatSearchBinding binding = getBinding();
        if (binding != null) {
            View backView = binding.ivBack;
            if (backView != null) {
                backView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        onBackClick(ChatSearchActivity.this, it);
                    }
                });
            }
        }
        ChatSearchBinding binding2 = getBinding();
        if (binding2 != null) {
            TextEditText textEditText = binding2.etSearchName;
            if (textEditText != null) {
                textEditText.setOnTextChange(text -> onSearchTextChanged(ChatSearchActivity.this, text));
            }
        }
        ChatSearchBinding binding3 = getBinding();
        RecyclerView recyclerView = binding3 != null ? binding3.rvChatSearch : null;
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
        }
        ChatSearchBinding binding4 = getBinding();
        RecyclerView recyclerView2 = binding4 != null ? binding4.rvChatSearch : null;
        if (recyclerView2 != null) {
            recyclerView2.setAdapter(adapter);
        }
        // Any ChatEvent, such as the one posted when a date is clicked in ChatDetailActivity,
        // closes this screen; the handle is kept for onDestroy.
        RegistrationHandle handle = MessageBus.getInstance().register(ChatEvent.class,
                chatEvent -> onChatEvent(ChatSearchActivity.this, chatEvent));
        registerDisposable = handle;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageBus messageBus = MessageBus.getInstance();
        RegistrationHandle handle = registerDisposable;
        messageBus.unregister(handle);
    }

    public final void showEmptyState(boolean empty) {
        if (empty) {
            ChatSearchBinding binding = getBinding();
            View view = binding != null ? binding.llEmpty : null;
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
            ChatSearchBinding binding2 = getBinding();
            RecyclerView recyclerView = binding2 != null ? binding2.rvChatSearch : null;
            if (recyclerView != null) {
                recyclerView.setVisibility(View.GONE);
            }
        } else {
            ChatSearchBinding binding3 = getBinding();
            View view2 = binding3 != null ? binding3.llEmpty : null;
            if (view2 != null) {
                view2.setVisibility(View.GONE);
            }
            ChatSearchBinding binding4 = getBinding();
            RecyclerView recyclerView2 = binding4 != null ? binding4.rvChatSearch : null;
            if (recyclerView2 != null) {
                recyclerView2.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Both queries run on the background task before anything is posted, so the UI thread only
     * compares strings and binds lists.
     */
    public static final void queryAndShow(final ChatSearchActivity this$0, final String searchValule) {
        NotifyDatabase dataBase = NotifyDatabase.getInstance(this$0);
        if (dataBase == null) {
            return;
        }
        final List list = dataBase.notifyRecordDao().searchByContent(searchValule);
        final List list2 = dataBase.notifyDao().findByContent(searchValule);
        this$0.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                String latest = this$0.latestSearch;
                // Drops results for text the user has since changed; for example, results for "ab"
                // arrive after the field reads "abc" and are ignored.
                if (latest != null && !latest.equals(searchValule)) {
                    return;
                }
                // The argument order is swapped here: inside applyResults, list holds the
                // findByContent results and list2 the searchByContent results.
                applyResults(list2, list, this$0, searchValule);
            }
        });
    }

    public static final void applyResults(List list, List list2, ChatSearchActivity this$0, String searchValule) {
        try {
            // The empty state is shown only when both queries found nothing; one non-empty list is
            // enough to show the list.
            if (list.isEmpty()) {
                if (list2.isEmpty()) {
                    this$0.showEmptyState(true);
                    return;
                }
            }
            this$0.showEmptyState(false);
            SearchAdapter searchAdapter = this$0.adapter;
            searchAdapter.setResults(list, list2, searchValule);
            this$0.adapter.notifyDataSetChanged();
        } catch (Throwable throwable) {
            CrashUtils.reportCrash(throwable);
        }
    }

    public static final void onChatEvent(ChatSearchActivity this$0, ChatEvent chatEvent) {
        this$0.finish();
    }

    public static final void onBackClick(ChatSearchActivity this$0, View it) {
        this$0.finish();
    }

    /**
     * Blank text starts no query and shows the empty state; resetting latestSearch makes any query
     * still in flight fail the staleness check.
     */
    public static final void onSearchTextChanged(final ChatSearchActivity this$0, String it) {
        if (!StringChecks.isBlank(it)) {
            final String searchValule = it.toString();
            this$0.latestSearch = searchValule;
            BackgroundTasks.executeGlobal(new Runnable() {
                @Override
                public final void run() {
                    queryAndShow(this$0, searchValule);
                }
            });
            return;
        }
        this$0.latestSearch = "";
        this$0.showEmptyState(true);
    }
}
