/*
 * Searches every stored chat and contact in NotifyDatabase as the user types and lists the
 * matches. Each text change increments a generation counter and, for non-blank text, runs both DAO
 * queries on AsyncExecutor, then posts to the UI thread, where a result is used only if no newer
 * text change happened in the meantime. Any SwitchTabBean on the EventBus closes the screen, and
 * the registration is released in onDestroy.
 */
package com.cydalin.cydalor.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydalin.drfoneapp.R;
import com.cydalin.cydalor.AsyncExecutor;
import com.cydalin.cydalor.base.BaseActivity;
import com.cydalin.cydalor.base.EventBus;
import com.cydalin.cydalor.bean.NotifyDatabase;
import com.cydalin.cydalor.bean.SwitchTabBean;

import io.reactivex.disposables.Disposable;

import kotlin.text.StringsKt;

import java.util.List;

public final class ChatSearchActivity extends BaseActivity {
    /**
     * Registration made at the end of onCreate and released in onDestroy.
     */
    private Disposable registerDisposable;

    /**
     * Incremented on every text change so that only the newest query's result reaches the list.
     */
    private int searchGeneration;

    private final ChatSearchAdapter adapter = new ChatSearchAdapter(this);

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutResId() {
        return 2131558446;
    }

    private void showEmptyView(boolean show) {
        if (show) {
            ((LinearLayout)findViewById(R.id.ll_empty)).setVisibility(View.VISIBLE);
            ((RecyclerView)findViewById(R.id.rv_chat_search)).setVisibility(View.GONE);
        } else {
            ((LinearLayout)findViewById(R.id.ll_empty)).setVisibility(View.GONE);
            ((RecyclerView)findViewById(R.id.rv_chat_search)).setVisibility(View.VISIBLE);
        }
    }

    public final ChatSearchAdapter getAdapter() {
        return this.adapter;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ((ImageView)findViewById(R.id.iv_back)).setOnClickListener(view-> {
            finish();
        });
        ((TextEditText)findViewById(R.id.et_search_name)).setOnTextChange(it -> {
            final int generation = ++searchGeneration;
            // Blank text shows the empty view; because the counter was already incremented, an
            // earlier query that is still running is dropped when it returns.
            if (!StringsKt.isBlank((CharSequence)it)) {
                final String searchValue = it.toString();
                AsyncExecutor.execute(() -> {
                    // Neither query is limited to a package; both search all stored records for
                    // the text.
                    List chatList = NotifyDatabase.getInstance(this).getNotifyChatDao().searchChats(searchValue);
                    List contactList = NotifyDatabase.getInstance(this).getNotifyDao().searchContacts(searchValue);
                    runOnUiThread(() -> {
                        // A newer text change has happened, so this result is stale and is
                        // discarded.
                        if (generation != searchGeneration) {
                            return;
                        }
                        try {
                            // Results are shown when at least one of the two lists has entries.
                            if (contactList.isEmpty() && chatList.isEmpty()) {
                                showEmptyView(true);
                            } else {
                                showEmptyView(false);
                                // The adapter receives contacts first, then chats, then the search
                                // text.
                                adapter.setData(contactList, chatList, searchValue);
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    });
                });
            } else {
                showEmptyView(true);
            }
        });

        ((RecyclerView)findViewById(R.id.rv_chat_search)).setLayoutManager(new LinearLayoutManager(this));
        ((RecyclerView)findViewById(R.id.rv_chat_search)).setAdapter(adapter);

        // Any SwitchTabBean, such as the one the chat detail screen posts, closes this screen.
        registerDisposable = EventBus.getInstance().register(SwitchTabBean.class, it -> {
            finish();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(registerDisposable);
    }
}
