/*
 * Shows search results for the chats and messages of one package, named by the PKG_NAME extra, and
 * closes at once when that extra is missing or empty. Each text change in the search field bumps a
 * generation counter. Non-blank text then runs two database queries on a background executor and
 * hands both lists back to the UI thread. There, results from an older generation are dropped, and
 * the rest go either to the adapter or to the empty layout. A ChatTimeEvent subscription on RxBus
 * closes the screen, and it is disposed in onDestroy.
 */
package com.cydalin.cydalor.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.chat.SearchResultsAdapter;
import app.util3.TaskExecutors;
import app.ui.binding2.ChatSearchBinding;

import com.cydalin.cydalor.base.MsgBaseActivity;
import com.cydalin.cydalor.base.RxBus;
import com.cydalin.cydalor.bean.whatsapp.ChatTimeEvent;
import com.cydalin.cydalor.room.dbimpl.AppsNotifyDatabase;

import app.notify.dao.NotifyChatEntity;
import app.notify.dao.NotifyPreviewBean;

import io.reactivex.disposables.Disposable;

import java.util.List;

import kotlin.text.StringsKt;

/**
 * 聊天搜索页activity
 */
public final class AppsChatSearchActivity extends MsgBaseActivity<ChatSearchBinding> {
    public String chatName = "";
    public final SearchResultsAdapter adapter = new SearchResultsAdapter(this);
    public Disposable registerDisposable;
    /**
     * Changed only on the UI thread, on each text change. A result is applied only if the
     * generation captured for its query still matches. For example, typing "a" then "ab" gives
     * generations 1 and 2, so a late result for "a" is dropped.
     */
    private int searchGeneration;

    @Override
    public void initViewBinding() {
        setBinding(ChatSearchBinding.inflate(getLayoutInflater()));
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String pkgExtra = getIntent().getStringExtra("PKG_NAME");
        // A missing extra becomes "", so the single length check below covers both the missing and
        // the empty case.
        chatName = pkgExtra == null ? "" : pkgExtra;
        if (chatName.length() == 0) {
            finish();
            return;
        }
        if (getBinding() != null && getBinding().ivBack != null) {
            getBinding().ivBack.setOnClickListener(v -> finish());
        }
        if (getBinding() != null && getBinding().etSearchName != null) {
            getBinding().etSearchName.setOnTextChange(it -> {
                // The counter moves before the blank check, so clearing the field also makes any
                // query still running out of date.
                final int generation = ++searchGeneration;
                if (!StringsKt.isBlank(it)) {
                    // The string is taken once, so the query and the adapter's search value use
                    // the same text.
                    final String searchValue = it.toString();
                    TaskExecutors.executeGlobal(() -> {
                        AppsNotifyDatabase database = AppsNotifyDatabase.getInstance(getContext());
                        // With no database, nothing on screen changes for this text.
                        if (database == null) {
                            return;
                        }
                        // Chats whose name holds the text, and messages whose content does, both
                        // within this package.
                        final List<NotifyChatEntity> chatList = database.getChatDao().getByChatAndPkg(chatName, searchValue);
                        final List<NotifyPreviewBean> contactList = database.getNotifyDao().getByChatAndPkg(chatName, searchValue);

                        runOnUiThread(() -> {
                            // This check runs on the same thread that increments the counter, so
                            // the comparison cannot race with a newer keystroke.
                            if (generation != searchGeneration) {
                                return;
                            }
                            try {
                                if (contactList.isEmpty() && chatList.isEmpty()) {
                                    setEmptyVisible(true);
                                } else {
                                    setEmptyVisible(false);
                                    // The adapter gets both lists plus the search text, and the
                                    // full list is then redrawn.
                                    adapter.setData(chatList, contactList, searchValue);
                                    adapter.notifyDataSetChanged();
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        });
                    });
                } else {
                    // For blank text no query runs and the empty layout is shown.
                    setEmptyVisible(true);
                }
            });
        }
        if (getBinding() != null && getBinding().rvChatSearch != null) {
            // The layout manager is attached before the adapter.
            getBinding().rvChatSearch.setLayoutManager(new LinearLayoutManager(this));
        }
        if (getBinding() != null && getBinding().rvChatSearch != null) {
            getBinding().rvChatSearch.setAdapter(adapter);
        }

        // Any ChatTimeEvent closes this search screen, including the one posted when a date is
        // tapped in the chat detail screen.
        registerDisposable = RxBus.getInstance().subscribe(ChatTimeEvent.class, chatEvent -> {
            finish();
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().dispose(registerDisposable);
    }

    /**
     * @param visible 设置空白布局显示隐藏
     */
    public void setEmptyVisible(boolean visible) {
        if (visible) {
            if (getBinding() != null && getBinding() != null && getBinding().llEmpty != null) {
                getBinding().llEmpty.setVisibility(View.VISIBLE);
            }
            if (getBinding() != null && getBinding() != null && getBinding().rvChatSearch != null) {
                getBinding().rvChatSearch.setVisibility(View.GONE);
            }
        } else {
            if (getBinding() != null && getBinding() != null && getBinding().llEmpty != null) {
                getBinding().llEmpty.setVisibility(View.GONE);
            }
            if (getBinding() != null && getBinding() != null && getBinding().rvChatSearch != null) {
                getBinding().rvChatSearch.setVisibility(View.VISIBLE);
            }
        }
    }
}
