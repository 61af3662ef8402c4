/*
 * Lets the user search the chats and contacts stored for one app package, taken from AppRepository
 * when the screen is created. Each text change increments a generation counter and, for non-blank
 * text, runs two DAO queries on AsyncExecutor, then hands both lists to the adapter on the UI
 * thread. Only results whose generation still matches the counter are shown, so a slow older query
 * cannot overwrite a newer one. The screen closes when a SwitchTabBean arrives on the EventBus,
 * and it unregisters from the bus in onDestroy.
 */
package com.cydalin.cydalor.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydalin.drfoneapp.R;
import com.cydalin.cydalor.AsyncExecutor;
import com.cydalin.cydalor.apps.ui.adapter.AppsChatSearchAdapter;
import com.cydalin.cydalor.base.BaseActivity;
import com.cydalin.cydalor.base.EventBus;
import com.cydalin.cydalor.bean.SwitchTabBean;
import com.cydalin.cydalor.whatsapp.room.AppRepository;
import com.cydalin.cydalor.whatsapp.room.AppsNotifyDatabase;

import io.reactivex.disposables.Disposable;

import kotlin.text.StringsKt;

import java.util.List;

public final class AppsChatSearchActivity extends BaseActivity {

    /**
     * Holds the EventBus registration made at the end of onCreate; it stays null when onCreate
     * finishes early.
     */
    private Disposable registerDisposable;

    /**
     * Package whose records are searched; it is filled from AppRepository in onCreate.
     */
    private String pkgName = "";

    /**
     * Incremented on every text change; a background result is applied only if the generation it
     * captured still equals this value. For example, typing "a" (generation 1) then "ab"
     * (generation 2) drops the "a" result if it arrives after "ab" was typed.
     */
    private int searchGeneration = 0;

    private final AppsChatSearchAdapter adapter = new AppsChatSearchAdapter(this);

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

    /**
     * Shows exactly one of the empty placeholder and the result list.
     */
    private void showEmptyView(boolean show) {
        if (show) {
            ((LinearLayout)findViewById(R.id.ll_empty)).setVisibility(View.VISIBLE);
            ((RecyclerView)findViewById(R.id.rv_chat_search)).setVisibility(View.GONE);
        } else {
            ((LinearLayout)findViewById(R.id.ll_empty)).setVisibility(View.GONE);
            ((RecyclerView)findViewById(R.id.rv_chat_search)).setVisibility(View.VISIBLE);
        }
    }

    public final AppsChatSearchAdapter getAdapter() {
        return this.adapter;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        String pkgName = AppRepository.newInstance().getPkgName();
        this.pkgName = pkgName;
        // With no package there is nothing to search, so the screen closes before any listener is
        // set or any bus registration is made.
        if (pkgName.length() == 0) {
            finish();
            return;
        }
        ((ImageView)findViewById(R.id.iv_back)).setOnClickListener(view-> {
            finish();
        });
        ((TextEditText)findViewById(R.id.et_search_name)).setOnTextChange(it -> {
            final int generation = ++searchGeneration;
            // Blank or whitespace-only text shows the empty view without querying, and the counter
            // has already moved on, so any query still running for earlier text is discarded.
            if (!StringsKt.isBlank((CharSequence)it)) {
                final String searchValue = it.toString();
                AsyncExecutor.execute(() -> {
                    // Both queries run one after the other on the executor thread and use the same
                    // package and text.
                    List chatList = AppsNotifyDatabase.getInstance(this).getFileDao().searchChats(pkgName, searchValue);
                    List contactList = AppsNotifyDatabase.getInstance(this).getEntityDao().searchContacts(pkgName, searchValue);
                    // View changes must happen on the main thread.
                    runOnUiThread(() -> {
                        if (generation != searchGeneration) {
                            return;
                        }
                        try {
                            // The empty view appears only when both lists are empty; one non-empty
                            // list is enough to show results.
                            if (contactList.isEmpty() && chatList.isEmpty()) {
                                showEmptyView(true);
                            } else {
                                showEmptyView(false);
                                adapter.setData(chatList, contactList, searchValue);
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

        // Any SwitchTabBean closes this screen, whatever it carries.
        registerDisposable = EventBus.getInstance().register(SwitchTabBean.class, it -> {
            finish();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Not registered when the activity finished early for a missing package name
        if (registerDisposable != null) {
            EventBus.getInstance().unregister(registerDisposable);
        }
    }
}
