package com.cydalin.cydalor.whatsapp;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydalin.cydalor.base.MsgBaseActivity;
import com.cydalin.cydalor.bean.whatsapp.NotifyDatabase;

import app.suite.common.util.ErrorLogger;
import app.suite.common.util.TaskExecutor;
import app.suite.recovery.adapter.ChatSearchAdapter;
import app.suite.recovery.bus.EventBus;
import app.suite.recovery.data.db.SwitchTabBean;
import app.suite.recovery.databinding.ChatSearchBinding;

import e.c.n.b_2;

import kotlin.text.StringsKt;

import java.util.List;

/**
 * Search screen over all stored chats and contacts, with no package filter. It closes when a
 * SwitchTabBean event is posted.
 */
public final class ChatSearchActivity extends MsgBaseActivity<ChatSearchBinding> {
    public final ChatSearchAdapter adapter;
    public b_2 registerDisposable;

    public ChatSearchActivity() {
        ChatSearchAdapter adapter = new ChatSearchAdapter(this);
        this.adapter = adapter;
    }

    public static final void onBackClick(ChatSearchActivity activity, View it) {
        activity.finish();
    }

    /**
     * A blank query (empty or only whitespace) shows the empty state without querying. Any other
     * text starts a separate background search on each change.
     */
    public static final void onSearchTextChanged(final ChatSearchActivity activity, String it) {
        if (!StringsKt.isBlank(it)) {
            final String searchValule = it.toString();
            TaskExecutor.execute(new Runnable() {
                @Override
                public final void run() {
                    ChatSearchActivity.searchInBackground(activity, searchValule);
                }
            });
            return;
        }
        activity.setEmptyState(true);
    }

    /**
     * Runs on a worker thread. Both queries see only the search text. With no database nothing is
     * posted and the previous results remain. Views are only touched through runOnUiThread.
     */
    public static final void searchInBackground(final ChatSearchActivity activity, final String searchValule) {
        NotifyDatabase db = NotifyDatabase.getInstance(activity);
        if (db == null) {
            return;
        }
        final List allChatList = db.chatDao().search(searchValule);
        final List allContactList = db.contactDao().search(searchValule);
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                ChatSearchActivity.showResults(allContactList, allChatList, activity, searchValule);
            }
        });
    }

    /**
     * The empty state appears only when both lists are empty. Here ChatSearchAdapter.update takes
     * contacts before chats, unlike AppsChatAdapter.
     */
    public static final void showResults(List contactList, List chatList, ChatSearchActivity activity, String searchValule) {
        try {
            if (contactList.isEmpty() && chatList.isEmpty()) {
                activity.setEmptyState(true);
                return;
            }
            activity.setEmptyState(false);
            ChatSearchAdapter adapter = activity.getAdapter();
            adapter.update(contactList, chatList, searchValule);
            activity.getAdapter().notifyDataSetChanged();
        } catch (Throwable e) {
            // Errors go to ErrorLogger instead of crashing the UI thread.
            ErrorLogger.log(e);
        }
    }

    public static final void onSwitchTab(ChatSearchActivity activity, SwitchTabBean event) {
        activity.finish();
    }

    @Override
    public void initBinding() {
        setBinding(ChatSearchBinding.inflate(getLayoutInflater()));
    }

    /**
     * 0 is View.VISIBLE and 8 is View.GONE. Exactly one of the empty layout and the result list is
     * shown, and missing views are skipped.
     */
    public final void setEmptyState(boolean isEmpty) {
        if (isEmpty) {
            ChatSearchBinding binding = getBinding();
            LinearLayout emptyLayout = binding == null ? null : binding.emptyLayout;
            if (emptyLayout != null) {
                emptyLayout.setVisibility(0);
            }
            ChatSearchBinding binding2 = getBinding();
            RecyclerView resultList = binding2 == null ? null : binding2.resultList;
            if (resultList != null) {
                resultList.setVisibility(8);
            }
        } else {
            ChatSearchBinding binding3 = getBinding();
            LinearLayout emptyLayout2 = binding3 == null ? null : binding3.emptyLayout;
            if (emptyLayout2 != null) {
                emptyLayout2.setVisibility(8);
            }
            ChatSearchBinding binding4 = getBinding();
            RecyclerView resultList2 = binding4 != null ? binding4.resultList : null;
            if (resultList2 != null) {
                resultList2.setVisibility(0);
            }
        }
    }

    public final ChatSearchAdapter getAdapter() {
        return this.adapter;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChatSearchBinding binding = getBinding();
        if (binding != null) {
            ImageView backButton = binding.backButton;
            if (backButton != null) {
                backButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        ChatSearchActivity.onBackClick(ChatSearchActivity.this, it);
                    }
                });
            }
        }
        ChatSearchBinding binding2 = getBinding();
        if (binding2 != null) {
            TextEditText textEditText = binding2.searchInput;
            if (textEditText != null) {
                // Every text change runs through onSearchTextChanged, so each keystroke can start
                // a query.
                textEditText.setOnTextChange(text -> onSearchTextChanged(ChatSearchActivity.this, text));
            }
        }
        ChatSearchBinding binding3 = getBinding();
        RecyclerView resultList = binding3 == null ? null : binding3.resultList;
        if (resultList != null) {
            resultList.setLayoutManager(new LinearLayoutManager(this));
        }
        ChatSearchBinding binding4 = getBinding();
        RecyclerView resultList2 = binding4 == null ? null : binding4.resultList;
        if (resultList2 != null) {
            resultList2.setAdapter(this.adapter);
        }
        // Close this screen when the user switches tabs
        b_2 disposable = EventBus.getInstance().register(SwitchTabBean.class,
                event -> onSwitchTab(ChatSearchActivity.this, event));
        // Kept for onDestroy. onCreate here has no early return, so the handle is set whenever
        // onCreate completes.
        this.registerDisposable = disposable;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus bus = EventBus.getInstance();
        b_2 disposable = this.registerDisposable;
        bus.unregister(disposable);
    }
}
