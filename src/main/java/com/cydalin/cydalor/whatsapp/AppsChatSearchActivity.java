/*
 * Searches the stored chats and contacts of one app package, named by the PKG_NAME extra, and
 * lists the matches. Each text change records the text as latestQuery. Non-blank text runs both
 * DAO searches on TaskExecutor and hands the two lists back to the UI thread, where showResults
 * drops any result whose query no longer equals latestQuery. Blank text shows the empty layout
 * instead. onCreate registers for SwitchTabBean on the EventBus, and onDestroy unregisters that
 * handle.
 */
package com.cydalin.cydalor.whatsapp;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydalin.cydalor.base.MsgBaseActivity;
import com.cydalin.cydalor.bean.apps.AppsNotifyDatabase;

import app.suite.common.util.TaskExecutor;
import app.suite.recovery.bus.EventBus;
import app.suite.recovery.data.db.SwitchTabBean;
import app.suite.recovery.databinding.ChatSearchBinding;
import app.suite.recovery.ui.apps.AppsChatAdapter;

import e.c.n.b_2;

import kotlin.text.StringsKt;

import java.util.List;

public final class AppsChatSearchActivity extends MsgBaseActivity<ChatSearchBinding> {
    /**
     * Package filter for both DAO searches; onCreate sets it from the intent and finishes the
     * screen when it is empty.
     */
    public String pkgName = "";
    /**
     * Last text typed, written on the UI thread for blank and non-blank input alike; showResults
     * compares against it so only the newest search is shown.
     */
    private String latestQuery = "";
    public final AppsChatAdapter adapter;
    /**
     * Handle from the EventBus registration, kept so onDestroy can unregister it; stays null when
     * onCreate finishes early.
     */
    public b_2 registerDisposable;

    public AppsChatSearchActivity() {
        this.adapter = new AppsChatAdapter(this);
    }

    public static final void onBackClick(AppsChatSearchActivity activity, View it) {
        activity.finish();
    }

    public static final void onSearchTextChanged(final AppsChatSearchActivity activity, String it) {
        // Stored before the blank check, so clearing the box also invalidates any search still
        // running: results for "ab" that arrive after the box is cleared no longer match "" and
        // are dropped.
        activity.latestQuery = it.toString();
        if (!StringsKt.isBlank(it)) {
            final String searchValue = it.toString();
            // Each keystroke starts its own background task, so tasks may finish out of order.
            TaskExecutor.execute(new Runnable() {
                @Override
                public final void run() {
                    AppsChatSearchActivity.searchInBackground(activity, searchValue);
                }
            });
            return;
        }
        activity.setEmptyState(true);
    }

    public static final void searchInBackground(final AppsChatSearchActivity activity, final String searchValue) {
        // Runs on the background thread; with no database nothing is posted back, so the view
        // keeps its previous state.
        AppsNotifyDatabase db = AppsNotifyDatabase.getInstance(activity.getActivityContext());
        if (db == null) {
            return;
        }
        final List allChatList = db.chatDao().search(activity.pkgName, searchValue);
        final List allContactList = db.contactDao().search(activity.pkgName, searchValue);
        // Views may be changed only on the UI thread, so the lists are handed over there.
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                AppsChatSearchActivity.showResults(allContactList, allChatList, activity, searchValue);
            }
        });
    }

    public static final void showResults(List contactList, List chatList, AppsChatSearchActivity activity, String searchValue) {
        AppsChatAdapter adapter;
        // Discards stale results: if the user typed "abc" after "ab", the "ab" task can finish
        // later, but "ab" no longer equals latestQuery, so only the "abc" lists are shown.
        if (!searchValue.equals(activity.latestQuery)) {
            return;
        }
        try {
            // The empty layout appears only when neither list has a match; one non-empty list is
            // enough to show results.
            if (contactList.isEmpty() && chatList.isEmpty()) {
                activity.setEmptyState(true);
                return;
            }
            activity.setEmptyState(false);
            adapter = activity.getAdapter();
            // This adapter takes chats before contacts, and it also receives the query text.
            adapter.update(chatList, contactList, searchValue);
            activity.getAdapter().notifyDataSetChanged();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Any tab switch posted on the bus closes this screen.
     */
    public static final void onSwitchTab(AppsChatSearchActivity activity, SwitchTabBean event) {
        activity.finish();
    }

    @Override
    public void initBinding() {
        setBinding(ChatSearchBinding.inflate(getLayoutInflater()));
    }

    /**
     * 0 is View.VISIBLE and 8 is View.GONE, so exactly one of the empty layout and the result list
     * ends up visible; each view is skipped if the binding is not set.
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

    public final AppsChatAdapter getAdapter() {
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
        String pkgExtra = getIntent().getStringExtra("PKG_NAME");
        // A missing extra becomes "", which the next check treats as no package.
        this.pkgName = pkgExtra == null ? "" : pkgExtra;
        // Nothing to search without a package name
        if (this.pkgName.length() == 0) {
            finish();
            return;
        }
        ChatSearchBinding binding = getBinding();
        if (binding != null) {
            ImageView backButton = binding.backButton;
            if (backButton != null) {
                backButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        AppsChatSearchActivity.onBackClick(AppsChatSearchActivity.this, view);
                    }
                });
            }
        }
        ChatSearchBinding binding2 = getBinding();
        if (binding2 != null) {
            TextEditText textEditText = binding2.searchInput;
            if (textEditText != null) {
                textEditText.setOnTextChange(text -> onSearchTextChanged(AppsChatSearchActivity.this, text));
            }
        }
        ChatSearchBinding binding3 = getBinding();
        RecyclerView resultList = binding3 == null ? null : binding3.resultList;
        if (resultList != null) {
            // The result list gets a vertical layout manager before the adapter is attached.
            resultList.setLayoutManager(new LinearLayoutManager(this));
        }
        ChatSearchBinding binding4 = getBinding();
        RecyclerView resultList2 = binding4 == null ? null : binding4.resultList;
        if (resultList2 != null) {
            resultList2.setAdapter(this.adapter);
        }
        // Close this screen when the user switches tabs
        b_2 disposable = EventBus.getInstance().register(SwitchTabBean.class,
                event -> onSwitchTab(AppsChatSearchActivity.this, event));
        this.registerDisposable = disposable;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus bus = EventBus.getInstance();
        b_2 disposable = this.registerDisposable;
        // Not registered when onCreate finished early
        if (disposable != null) {
            bus.unregister(disposable);
        }
    }
}
