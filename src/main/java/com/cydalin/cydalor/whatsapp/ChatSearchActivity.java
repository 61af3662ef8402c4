/*
 * Each non-blank text change stores the text as currentQuery and runs two NotifyDatabase searches
 * on TaskExecutors. The UI thread then shows the lists only if that text is still currentQuery.
 * Blank input sets currentQuery to null and shows the empty layout, so late results for earlier
 * text are dropped. onCreate wires the back button, the text listener and the list, and subscribes
 * to ChatTimeEvent on RxBus; onDestroy disposes that subscription.
 */
package com.cydalin.cydalor.whatsapp;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydalin.cydalor.base.MsgBaseActivity;
import com.cydalin.cydalor.base.RxBus;
import com.cydalin.cydalor.bean.whatsapp.ChatTimeEvent;
import com.cydalin.cydalor.room.dbimpl.NotifyDatabase;
import com.cydalin.cydalor.view.TextEditText;

import app.chat.detail.SearchResultAdapter;
import app.ui.binding2.ChatSearchBinding;
import app.util.ErrorLogger;
import app.util3.TaskExecutors;

import io.reactivex.disposables.Disposable;

import kotlin.text.StringsKt;

import java.util.List;

/**
 * Search screen over all stored chats and contacts, with no package filter. It closes when a
 * ChatTimeEvent is posted.
 */
public final class ChatSearchActivity extends MsgBaseActivity<ChatSearchBinding> {
    /**
     * Created with the activity and attached to the result list in onCreate; showResults refills
     * it.
     */
    public final SearchResultAdapter adapter;
    /**
     * Subscription made in onCreate, which has no early return, so onDestroy has it to dispose.
     */
    public Disposable registerDisposable;
    /**
     * Text whose results may be shown; null while the box is blank, which matches no search.
     */
    private String currentQuery;

    public ChatSearchActivity() {
        SearchResultAdapter adapter = new SearchResultAdapter(this);
        this.adapter = adapter;
    }

    public static final void onBackClick(ChatSearchActivity activity, View it) {
        activity.finish();
    }

    public static final void onSearchTextChanged(final ChatSearchActivity activity, String it) {
        if (!StringsKt.isBlank(it)) {
            final String searchValule = it.toString();
            // Written on the UI thread before the task starts, so a later keystroke replaces it
            // and the older result is then ignored.
            activity.currentQuery = searchValule;
            TaskExecutors.executeGlobal(new Runnable() {
                @Override
                public final void run() {
                    ChatSearchActivity.searchInBackground(activity, searchValule);
                }
            });
            return;
        }
        // Setting this to null makes every pending result fail the equality check in showResults.
        activity.currentQuery = null;
        activity.setEmptyState(true);
    }

    public static final void searchInBackground(final ChatSearchActivity activity, final String searchValule) {
        // Background thread; a missing database ends the search without touching the view.
        NotifyDatabase db = NotifyDatabase.getInstance(activity);
        if (db == null) {
            return;
        }
        // Messages whose content holds the text, and chats whose name does.
        final List allChatList = db.notifyRecordDao().searchByContent(searchValule);
        final List allContactList = db.notifyDao().searchByChatName(searchValule);
        // The lists are handed to the UI thread, the only thread allowed to change views.
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                ChatSearchActivity.showResults(allContactList, allChatList, activity, searchValule);
            }
        });
    }

    /**
     * The empty state appears only when both lists are empty. Here SearchResultAdapter.updateData takes
     * contacts before chats, unlike AppsChatAdapter.
     */
    public static final void showResults(List contactList, List chatList, ChatSearchActivity activity, String searchValule) {
        // After typing "al" and then "ali", a late "al" result does not equal currentQuery "ali"
        // and is discarded; while the box is blank, currentQuery is null and every result is
        // discarded.
        if (searchValule == null || !searchValule.equals(activity.currentQuery)) {
            return;
        }
        try {
            if (contactList.isEmpty() && chatList.isEmpty()) {
                activity.setEmptyState(true);
                return;
            }
            activity.setEmptyState(false);
            SearchResultAdapter adapter = activity.getAdapter();
            adapter.updateData(contactList, chatList, searchValule);
            activity.getAdapter().notifyDataSetChanged();
        } catch (Throwable e) {
            // Adapter errors are logged, and the view keeps its previous rows.
            ErrorLogger.log(e);
        }
    }

    /**
     * Closes on any ChatTimeEvent, such as the one ChatDetailActivity posts on a date tap.
     */
    public static final void onSwitchTab(ChatSearchActivity activity, ChatTimeEvent event) {
        activity.finish();
    }

    @Override
    public void initViewBinding() {
        setBinding(ChatSearchBinding.inflate(getLayoutInflater()));
    }

    /**
     * Exactly one of the empty layout and the result list is visible afterwards; views missing
     * from the binding are skipped.
     */
    public final void setEmptyState(boolean isEmpty) {
        if (isEmpty) {
            ChatSearchBinding binding = getBinding();
            LinearLayout emptyLayout = binding == null ? null : binding.llEmpty;
            if (emptyLayout != null) {
                emptyLayout.setVisibility(View.VISIBLE);
            }
            ChatSearchBinding binding2 = getBinding();
            RecyclerView resultList = binding2 == null ? null : binding2.rvChatSearch;
            if (resultList != null) {
                resultList.setVisibility(View.GONE);
            }
        } else {
            ChatSearchBinding binding3 = getBinding();
            LinearLayout emptyLayout2 = binding3 == null ? null : binding3.llEmpty;
            if (emptyLayout2 != null) {
                emptyLayout2.setVisibility(View.GONE);
            }
            ChatSearchBinding binding4 = getBinding();
            RecyclerView resultList2 = binding4 != null ? binding4.rvChatSearch : null;
            if (resultList2 != null) {
                resultList2.setVisibility(View.VISIBLE);
            }
        }
    }

    public final SearchResultAdapter getAdapter() {
        return this.adapter;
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
            ImageView backButton = binding.ivBack;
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
            TextEditText textEditText = binding2.etSearchName;
            if (textEditText != null) {
                textEditText.setOnTextChange(text -> onSearchTextChanged(ChatSearchActivity.this, text));
            }
        }
        ChatSearchBinding binding3 = getBinding();
        RecyclerView resultList = binding3 == null ? null : binding3.rvChatSearch;
        if (resultList != null) {
            resultList.setLayoutManager(new LinearLayoutManager(this));
        }
        ChatSearchBinding binding4 = getBinding();
        RecyclerView resultList2 = binding4 == null ? null : binding4.rvChatSearch;
        if (resultList2 != null) {
            resultList2.setAdapter(this.adapter);
        }
        // Close this screen when the user switches tabs
        Disposable disposable = RxBus.getInstance().subscribe(ChatTimeEvent.class,
                event -> onSwitchTab(ChatSearchActivity.this, event));
        this.registerDisposable = disposable;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus bus = RxBus.getInstance();
        Disposable disposable = this.registerDisposable;
        // Disposes the subscription made in onCreate so a finished screen no longer receives
        // ChatTimeEvent.
        bus.dispose(disposable);
    }
}
