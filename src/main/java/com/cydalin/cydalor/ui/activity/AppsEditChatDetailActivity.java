/*
 * Lets the user select and delete messages of one chat, named by the chat_name extra, with the
 * adapter kept in edit mode. Each onResume loads the messages on a background executor, then
 * scrolls to the item whose id is the last_id extra, or to the end. The delete button sends an
 * analytics event and opens a confirmation dialog. Confirming deletes the selected ids, rebuilds
 * or removes the chat's summary row, notifies NotifyCache listeners with appName, and then
 * refreshes the list or closes the screen. Tapping a date publishes a ChatTimeEvent and closes.
 */
package com.cydalin.cydalor.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ChatDetailAdapter;
import app.analytics.purchase.SensorsTracker;
import app.notify.NotifyCache;
import app.notify.dao.NotifyChatEntity;
import app.notify.dao.NotifyEntityCopy;
import app.notify.dao.NotifyPreviewBean;
import app.util3.CrashUtils;
import com.cydalin.cydalor.base.RxBus;
import com.cydalin.cydalor.bean.whatsapp.ChatTimeEvent;
import app.util3.TaskExecutors;
import app.ui.binding2.EditChatDetailBinding;

import com.cydalin.cydalor.R;
import com.cydalin.cydalor.base.MsgBaseActivity;
import com.cydalin.cydalor.room.dbimpl.AppsNotifyDatabase;
import com.cydalin.cydalor.notify.dialog.AppsBatteryDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

import org.json.JSONObject;

/**
 * 聊天详情文件处理
 */
public final class AppsEditChatDetailActivity extends MsgBaseActivity<EditChatDetailBinding> {
    public String chatName = "";
    public String searchKey = "";
    public ChatDetailAdapter adapter = new ChatDetailAdapter(this);
    /**
     * Read from the last_id extra, defaulting to 0. Any value of 0 or below makes a load scroll to
     * the last item instead of searching for an id.
     */
    public int lastId;
    /**
     * When true, both loading and deleting query with getByPkgAndDeleted, passing this flag,
     * instead of getByChatName.
     */
    public boolean searchMode;
    /**
     * Empty until a load returns messages. It is then taken from the first message's key and used
     * both as the analytics appname and as the key for NotifyCache.notifyListeners.
     */
    public String appName = "";

    @Override
    public void initViewBinding() {
        setBinding(EditChatDetailBinding.inflate(getLayoutInflater()));
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

    }

    /**
     * Set by scrollToPosition when the target lies past the last laid-out row. The scroll listener
     * uses them once scrolling goes idle.
     */
    public int scrollTarget;
    public boolean scrollPending;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String chatName = getIntent().getStringExtra("chat_name");
        // Missing extras keep the "" defaults. An empty chatName makes loadChats do nothing, so
        // the list is never filled.
        if (chatName != null) {
            this.chatName = chatName;
        }
        String searchKey = getIntent().getStringExtra("search_key");
        if (searchKey != null) {
            this.searchKey = searchKey;
        }
        this.lastId = getIntent().getIntExtra("last_id", 0);

        if (getBinding() != null && getBinding().flBack != null) {
            getBinding().flBack.setOnClickListener(v -> finish());
        }

        RecyclerView rvChatDetail = getBinding() == null ? null : getBinding().rvChatDetail;
        rvChatDetail.setLayoutManager(new LinearLayoutManager(this));
        adapter.setListener(new ChatDetailAdapter.ChatActionListener() {
            @Override
            public void onDateSelected(String currentTime) {
                // Every ChatTimeEvent subscriber is told, and the search screen's subscriber
                // closes that screen too.
                RxBus.getInstance().publish(new ChatTimeEvent(1, currentTime));
                finish();
            }

            @Override
            public void onSelectionCountChanged(int count) {
                if (getBinding() != null && getBinding().tvTitle != null) {
                    getBinding().tvTitle.setText(String.valueOf(count));
                }
                if (getBinding() != null && getBinding().deleteChat != null) {
                    // Delete is usable only while at least one item is selected.
                    getBinding().deleteChat.setEnabled(count != 0);
                }
                if (adapter.isAllSelected()) {
                    if (getBinding() != null && getBinding().tvSelect != null) {
                        getBinding().tvSelect.setText(getString(R.string.ws_del_unselect_all));
                    }
                } else {
                    if (getBinding() != null && getBinding().tvSelect != null) {
                        getBinding().tvSelect.setText(getString(R.string.ws_del_select_all));
                    }
                }
            }
        });
        // Edit mode is set before the adapter is attached to the list.
        adapter.setEditMode(true);
        rvChatDetail.setAdapter(adapter);

        rvChatDetail.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The flag is cleared before the second call. That call now usually finds the
                // target laid out and aligns its top, but it can set the flag again if the target
                // is still beyond the last row.
                if (scrollPending && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrollPending = false;
                    scrollToPosition(recyclerView, scrollTarget);
                }
            }
        });

        if (getBinding() != null && getBinding().tvSelect != null) {
            getBinding().tvSelect.setOnClickListener(v -> {
                // After toggling, the label, count and delete state are read back from the
                // adapter, so they match whatever selection the toggle left.
                adapter.toggleSelectAll();
                if (adapter.isAllSelected()) {
                    if (getBinding() != null && getBinding().tvSelect != null) {
                        getBinding().tvSelect.setText(getString(R.string.ws_del_unselect_all));
                    }
                } else {
                    if (getBinding() != null && getBinding().tvSelect != null) {
                        getBinding().tvSelect.setText(getString(R.string.ws_del_select_all));
                    }
                }
                if (getBinding() != null && getBinding().tvTitle != null) {
                    getBinding().tvTitle.setText(String.valueOf(adapter.getSelectedCount()));
                }
                if (getBinding() != null && getBinding().deleteChat != null) {
                    getBinding().deleteChat.setEnabled(adapter.getSelectedCount()!=0);
                }
            });
        }
        initDeleteButton();
    }

    public void initDeleteButton() {
        if (getBinding() != null && getBinding().deleteChat != null) {
            getBinding().deleteChat.setOnClickListener(v -> {
                try {
                    JSONObject object = new JSONObject();
                    object.put("source", "ChatHistory");
                    object.put("appname", appName);
                    // Sent before the dialog opens, so a delete that is later cancelled is still
                    // counted.
                    SensorsTracker.trackEventWithProps("ClickDelete", object);
                    new AppsBatteryDialog(AppsBatteryDialog.DialogType.DELETE, getContext(),
                            alertDialog -> {
                                try {
                                    alertDialog.dismiss();
                                    // deleteSelectedChats returns once the work is queued; listeners
                                    // are refreshed after the database delete finishes.
                                    deleteSelectedChats();
                                } catch (Throwable e) {
                                    CrashUtils.reportCrash(e);
                                }
                            },
                            dialog1 -> {
                                try {
                                    dialog1.dismiss();
                                } catch (Throwable e) {
                                    CrashUtils.reportCrash(e);
                                }
                            });

                } catch (Throwable e) {
                    CrashUtils.reportCrash(e);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every return to the screen and scrolls again, not only on first show.
        loadChats(true);
    }

    public void loadChats(final boolean scrollToEnd) {
        if (chatName.length() > 0) {
            TaskExecutors.executeGlobal(() -> {
                AppsNotifyDatabase database = AppsNotifyDatabase.getInstance(this);
                if (database == null) {
                    return;
                }
                final List<NotifyPreviewBean> list;
                if (searchMode) {
                    list = database.getNotifyDao().getByPkgAndDeleted(chatName, searchMode);
                } else {
                    list = database.getNotifyDao().getByChatName(chatName);
                }

                runOnUiThread(() -> {
                    try {
                        if (!list.isEmpty()) {
                            // The pkgName column is held in key.
                            appName = list.get(0).key;
                            setEmptyVisible(false);
                            adapter.setChats(list);
                            if (scrollToEnd) {
                                int lastId = this.lastId;
                                if (lastId > 0) {
                                    List<NotifyEntityCopy> imgList = adapter.getChatItems();
                                    int addPosition = -1;
                                    // Walks backwards from the end, so the last item carrying
                                    // lastId wins. After previous() returns an item, nextIndex()
                                    // is that item's index. With ids [5, 7, 9] and lastId 7,
                                    // previous() gives 9 (nextIndex 2), then 7 (nextIndex 1), so
                                    // addPosition is 1.
                                    ListIterator<NotifyEntityCopy> imgIt = imgList.listIterator(imgList.size());
                                    while (imgIt.hasPrevious()) {
                                        if (imgIt.previous().id == lastId) {
                                            addPosition = imgIt.nextIndex();
                                            break;
                                        }
                                    }
                                    // No item carries lastId: the last item is used instead.
                                    if (addPosition < 0) {
                                        addPosition = imgList.size() - 1;
                                    }
                                    if (getBinding() != null && getBinding().rvChatDetail != null) {
                                        scrollToPosition(getBinding().rvChatDetail, addPosition);
                                    }
                                } else if (getBinding() != null && getBinding().rvChatDetail != null) {
                                    // With no lastId, the target is the adapter's last item.
                                    scrollToPosition(getBinding().rvChatDetail, adapter.getItemCount() - 1);
                                }
                            }
                        } else {
                            setEmptyVisible(true);
                        }
                    } catch (Throwable e) {
                        CrashUtils.reportCrash(e);
                    }
                });
            });
        }
    }

    /**
     * Picks a scroll by where the target sits against the laid-out rows, first and last being the
     * positions of the first and last attached child. If rows 10 to 15 are laid out, target 4 uses
     * smoothScrollToPosition. Target 12 gives child index 2, and scrolling by that child's top
     * brings it to the top of the list. Target 30 scrolls towards it and marks it pending.
     */
    public void scrollToPosition(RecyclerView rv, int position) {
        int first = rv.getChildLayoutPosition(rv.getChildAt(0));
        int last = rv.getChildLayoutPosition(rv.getChildAt(rv.getChildCount() - 1));
        if (position < first) {
            rv.smoothScrollToPosition(position);
        } else if (position <= last) {
            // Turns the adapter position into an index among the attached children.
            int pos = position - first;
            if (pos >= 0 && pos < rv.getChildCount()) {
                rv.smoothScrollBy(0, rv.getChildAt(pos).getTop());
            }
        } else {
            // Target not laid out yet: scroll towards it and finish once scrolling stops
            rv.smoothScrollToPosition(position);
            scrollTarget = position;
            scrollPending = true;
        }
    }

    /**
     * Shows exactly one of the empty layout or the message list, hiding the other.
     */
    public void setEmptyVisible(boolean visible) {
        if (visible) {
            if (getBinding() != null && getBinding().llEmpty != null) {
                getBinding().llEmpty.setVisibility(View.VISIBLE);
            }
            if (getBinding() != null && getBinding().rvChatDetail != null) {
                getBinding().rvChatDetail.setVisibility(View.GONE);
            }
        } else {
            if (getBinding() != null && getBinding().llEmpty != null) {
                getBinding().llEmpty.setVisibility(View.GONE);
            }
            if (getBinding() != null && getBinding().rvChatDetail != null) {
                getBinding().rvChatDetail.setVisibility(View.VISIBLE);
            }
        }
    }

    public void deleteSelectedChats() {
        // The delete button is disabled and the count is reset before the background work starts,
        // so the same selection cannot be deleted twice while it runs.
        if (getBinding() != null && getBinding().deleteChat != null) {
            getBinding().deleteChat.setEnabled(false);
        }
        if (getBinding() != null && getBinding().tvTitle != null) {
            getBinding().tvTitle.setText("0");
        }
        TaskExecutors.executeGlobal(() -> {
            try {
                AppsNotifyDatabase database = AppsNotifyDatabase.getInstance(this);
                if (database == null) {
                    return;
                }
                // The selected ids are copied into a new list before being handed to the DAO.
                database.getNotifyDao().deleteByIds(new ArrayList<>(adapter.getSelectedIds()));
                final List<NotifyPreviewBean> list;
                if (searchMode) {
                    list = database.getNotifyDao().getByPkgAndDeleted(chatName, searchMode);
                } else {
                    list = database.getNotifyDao().getByChatName(chatName);
                }
                // When messages remain, the chat summary row is rebuilt from the last item of the
                // query. The existing row's id is kept so that update targets it. A new row
                // is inserted when none exists.
                if (list != null && list.size() > 0) {
                    // Refresh the chat summary with the newest remaining message
                    NotifyPreviewBean lastItem = list.get(list.size() - 1);
                    // Columns as the apps table keeps them: pkgName in key, chatName in
                    // packageName, user in title, file in tag, delete in isOngoing, isGroup in
                    // isClearable. The package stays on the row, or the app's list loses the chat.
                    NotifyChatEntity chatApp = new NotifyChatEntity();
                    chatApp.key = lastItem.key;
                    chatApp.packageName = lastItem.packageName;
                    chatApp.title = lastItem.title;
                    chatApp.timestamp = lastItem.timestamp;
                    chatApp.text = lastItem.text;
                    chatApp.tag = lastItem.tag;
                    chatApp.isOngoing = lastItem.isOngoing;
                    // The rebuilt summary always gets an unread count of 0.
                    chatApp.unread = 0;
                    chatApp.isClearable = lastItem.isClearable;
                    // The summary row is looked up by the chat name held in the message's
                    // packageName column.
                    List<NotifyChatEntity> chatAppList = database.getChatDao().getByChatName(lastItem.packageName);
                    if (chatAppList.isEmpty()) {
                        database.getChatDao().insertAll(chatApp);
                    } else {
                        chatApp.id = chatAppList.get(0).id;
                        database.getChatDao().update(chatApp);
                    }
                } else {
                    // When no messages are left, the chat's summary row is removed and the
                    // screen closes.
                    for (NotifyChatEntity chat : database.getChatDao().getByChatName(chatName)) {
                        // Each summary row matching chatName is deleted one id at a time.
                        database.getChatDao().deleteByIds(Collections.singletonList(chat.id));
                    }
                }

                runOnUiThread(() -> {
                    try {
                        // Listeners are told only after all database writes above have finished.
                        NotifyCache.notifyListeners(appName);
                        if (list != null && list.size() > 0) {
                            setEmptyVisible(false);
                            // Unlike loadChats, the remaining messages are handed over with
                            // searchKey through setChatsFiltered, and no scroll is done.
                            adapter.setChatsFiltered(list, searchKey);
                        } else {
                            setEmptyVisible(true);
                            finish();
                        }
                    } catch (Throwable e) {
                        CrashUtils.reportCrash(e);
                    }
                });
            } catch (Throwable e) {
                CrashUtils.reportCrash(e);
            }
        });
    }

    public ChatDetailAdapter getAdapter() {
        return adapter;
    }

    /**
     * Shared launcher. It sets only chat_name and search_key, so a screen started this way has
     * lastId 0 and scrolls to the last item on load.
     */
    public static final Launcher companion = new Launcher();
    public static final class Launcher {
        public Launcher() {}
        public void start(Context context, String chatName, String searchKey) {
            Intent intent = new Intent(context, AppsEditChatDetailActivity.class);
            intent.putExtra("chat_name", chatName);
            intent.putExtra("search_key", searchKey);
            context.startActivity(intent);
        }
    }
}
