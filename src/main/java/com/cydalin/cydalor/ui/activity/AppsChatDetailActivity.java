/*
 * Shows the stored notification messages of one chat, named by the chat_name extra, and lets the
 * user publish a chosen date, select rows or open an edit screen. Each onResume hands a query to
 * TaskExecutors.executeGlobal; the result comes back through runOnUiThread into showChats.
 * showChats fills the adapter together with the search_key, then scrolls to the row whose id
 * equals last_id or to the end. An empty result closes the screen. scrollToPositionFrom and the
 * scroll listener share pendingScroll and pendingPosition to finish a scroll in two steps, and
 * Launcher builds the intents that carry the extras.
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

import app.chat.ChatDetailAdapter;
import app.analytics.purchase.SensorsTracker;
import app.notify.dao.NotifyPreviewBean;
import app.ui.binding2.ChatDetailBinding;
import com.cydalin.cydalor.bean.whatsapp.ChatTimeEvent;
import app.notify.dao.NotifyEntityCopy;
import app.util3.CrashUtils;
import com.cydalin.cydalor.base.RxBus;
import app.util3.TaskExecutors;

import com.cydalin.cydalor.R;
import com.cydalin.cydalor.base.MsgBaseActivity;
import com.cydalin.cydalor.room.dbimpl.AppsNotifyDatabase;

import java.util.List;
import java.util.ListIterator;

import org.json.JSONObject;

public final class AppsChatDetailActivity extends MsgBaseActivity<ChatDetailBinding> {
    /**
     * Built during field initialization with this activity; onCreate attaches its listener before
     * handing it to the list.
     */
    public ChatDetailAdapter adapter = new ChatDetailAdapter(this);
    /**
     * Picks between the two DAO queries in queryChats; false by default, which gives the lookup by
     * chat name.
     */
    public boolean searchMode;
    /**
     * Set together with pendingPosition when a target lay below the visible rows; the scroll
     * listener clears it once scrolling stops and retries that position.
     */
    public boolean pendingScroll;
    public int pendingPosition;
    /**
     * Empty when the chat_name extra is absent, and then reloadChats queries nothing.
     */
    public String chatName = "";
    public String searchKey = "";
    /**
     * 0 when the extra is missing, meaning scroll to the last row; a positive value selects the
     * row carrying that id.
     */
    public int lastId;
    /**
     * Filled from the first loaded item and sent with the edit-click event; empty before the first
     * load finishes.
     */
    public String pkgName = "";
    public static final Launcher launcher = new Launcher();

    @Override
    public void initViewBinding() {
        setBinding(ChatDetailBinding.inflate(getLayoutInflater()));
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initStatusBar() {
        setupTransparentImmersionBar();
        ChatDetailBinding binding = getBinding();
        adapterStatusBarHeight(binding != null ? binding.statusBar : null);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        adapterNavigationBarHeight(findViewById(R.id.navigation));
        // The extra is both the title and the query key; the title is later replaced by a
        // selection count and restored from chatName by onToolbarBack.
        String stringExtra = getIntent().getStringExtra("chat_name");
        if (stringExtra != null) {
            ChatDetailBinding binding = getBinding();
            TextView textView = binding != null ? binding.tvTitle : null;
            if (textView != null) {
                textView.setText(stringExtra);
            }
            this.chatName = stringExtra;
        }
        String stringExtra2 = getIntent().getStringExtra("search_key");
        if (stringExtra2 != null) {
            this.searchKey = stringExtra2;
        }
        this.lastId = getIntent().getIntExtra("last_id", 0);
        ChatDetailBinding binding2 = getBinding();
        View view = binding2 != null ? binding2.backButton : null;
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view2) {
                    AppsChatDetailActivity.onToolbarBack(AppsChatDetailActivity.this, view2);
                }
            });
        }
        ChatDetailBinding binding3 = getBinding();
        RecyclerView recyclerView = binding3 != null ? binding3.rvChatDetail : null;
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
        }
        // onDateSelected publishes a ChatTimeEvent with code 1 and the chosen date on RxBus, then
        // closes the screen; onSelectionCountChanged shows the count in place of the title, so
        // three selected rows give the title 3.
        this.adapter.setListener(new ChatDetailAdapter.ChatActionListener() {
            @Override
            public void onDateSelected(String str) {
                RxBus.getInstance().publish(new ChatTimeEvent(1, str));
                AppsChatDetailActivity.this.finish();
            }

            @Override
            public void onSelectionCountChanged(int i) {
                ChatDetailBinding binding4 = AppsChatDetailActivity.this.getBinding();
                TextView textView2 = binding4 != null ? binding4.tvTitle : null;
                if (textView2 != null) {
                    textView2.setText(String.valueOf(i));
                }
            }
        });
        ChatDetailBinding binding4 = getBinding();
        RecyclerView recyclerView2 = binding4 != null ? binding4.rvChatDetail : null;
        if (recyclerView2 != null) {
            recyclerView2.setAdapter(this.adapter);
        }
        ChatDetailBinding binding5 = getBinding();
        RecyclerView recyclerView3 = binding5 != null ? binding5.rvChatDetail : null;
        if (recyclerView3 != null) {
            recyclerView3.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView4, int i) {
                    super.onScrollStateChanged(recyclerView4, i);
                    boolean pending = AppsChatDetailActivity.this.pendingScroll;
                    // Finish a scroll that had to bring the target into view first
                    if (pending && i == RecyclerView.SCROLL_STATE_IDLE) {
                        // Cleared before the retry, so if the target is still below view the call
                        // can set it again for another pass.
                        AppsChatDetailActivity.this.pendingScroll = false;
                        AppsChatDetailActivity appsChatDetailActivity = AppsChatDetailActivity.this;
                        appsChatDetailActivity.scrollToPositionFrom(recyclerView4, appsChatDetailActivity.pendingPosition);
                    }
                }
            });
        }
        ChatDetailBinding binding6 = getBinding();
        View view2 = binding6 != null ? binding6.tvSelect : null;
        if (view2 != null) {
            view2.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view3) {
                    AppsChatDetailActivity.onEditClicked(AppsChatDetailActivity.this, view3);
                }
            });
        }
    }

    public static final void onToolbarBack(AppsChatDetailActivity appsChatDetailActivity, View view) {
        // In edit mode Back leaves selection mode instead of closing: the selection is cleared,
        // the chat icon shown and the title reset from the count to chatName.
        if (appsChatDetailActivity.adapter.isEditMode()) {
            appsChatDetailActivity.adapter.clearSelection();
            ChatDetailBinding binding = appsChatDetailActivity.getBinding();
            ImageView imageView = binding != null ? binding.ivChatIcon : null;
            if (imageView != null) {
                imageView.setVisibility(View.VISIBLE);
            }
            ChatDetailBinding binding2 = appsChatDetailActivity.getBinding();
            TextView textView = binding2 != null ? binding2.tvTitle : null;
            if (textView == null) {
                return;
            }
            textView.setText(appsChatDetailActivity.chatName);
            return;
        }
        appsChatDetailActivity.finish();
    }

    public static final void onEditClicked(AppsChatDetailActivity appsChatDetailActivity, View view) {
        // Analytics errors, such as a JSONException from put, are caught and printed so the edit
        // screen still opens.
        try {
            JSONObject properties = new JSONObject();
            properties.put("source", "ChatHistory");
            properties.put("appname", appsChatDetailActivity.pkgName);
            SensorsTracker.trackEventWithProps("ClickEdit", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppsEditChatDetailActivity.companion.start(appsChatDetailActivity, appsChatDetailActivity.chatName, "");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads and scrolls again on every resume, so changes made in the edit screen appear on
        // return.
        reloadChats(true);
    }

    public final void reloadChats(boolean scroll) {
        // With no chat name there is nothing to query and the screen keeps what it shows.
        if (this.chatName.length() > 0) {
            TaskExecutors.executeGlobal(new Runnable() {
                @Override
                public final void run() {
                    AppsChatDetailActivity.queryChats(AppsChatDetailActivity.this, scroll);
                }
            });
        }
    }

    public static final void queryChats(AppsChatDetailActivity appsChatDetailActivity, boolean scroll) {
        // A null database ends the load silently; nothing is posted to the UI thread.
        AppsNotifyDatabase database = AppsNotifyDatabase.getInstance(appsChatDetailActivity.getContext());
        if (database == null) {
            return;
        }
        List list = appsChatDetailActivity.searchMode ? database.getNotifyDao().getByPkgAndDeleted(appsChatDetailActivity.chatName, appsChatDetailActivity.searchMode) : database.getNotifyDao().getByChatName(appsChatDetailActivity.chatName);
        // Results are posted back because showChats touches views and the adapter.
        appsChatDetailActivity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                AppsChatDetailActivity.showChats(list, appsChatDetailActivity, scroll);
            }
        });
    }

    public static final void showChats(List list, AppsChatDetailActivity appsChatDetailActivity, boolean scroll) {
        try {
            // An empty result closes the screen, for example once no message of this chat remains.
            if (list.isEmpty()) {
                appsChatDetailActivity.finish();
                return;
            }
            // Assumes PreviewNotifyBean elements. A wrong type throws here and is reported by the
            // catch below.
            // The pkgName column is held in key.
            String str = ((NotifyPreviewBean) list.get(0)).key;
            appsChatDetailActivity.pkgName = str;
            appsChatDetailActivity.setEmptyState(false);
            // Rows are replaced before any scroll so that the positions computed below refer to
            // the new data.
            appsChatDetailActivity.adapter.setChatsFiltered(list, appsChatDetailActivity.searchKey);
            if (scroll) {
                // A last_id of 0 or less, the default when Launcher.launch is used, means scroll
                // to the final row.
                if (appsChatDetailActivity.lastId <= 0) {
                    ChatDetailBinding binding = appsChatDetailActivity.getBinding();
                    RecyclerView recyclerView = binding != null ? binding.rvChatDetail : null;
                    if (recyclerView != null) {
                        // The last row; the adapter's rows include the date dividers.
                        appsChatDetailActivity.scrollToPositionFrom(recyclerView, appsChatDetailActivity.adapter.getItemCount() - 1);
                        return;
                    }
                    return;
                }
                // Position of the last adapter item with the requested id, or -1
                List items = appsChatDetailActivity.adapter.getChatItems();
                // Walking backwards, nextIndex right after previous gives the index just returned:
                // with 4 items and a match at index 2, previous yields index 3, then 2, and
                // nextIndex returns 2.
                ListIterator iterator = items.listIterator(items.size());
                int position;
                while (true) {
                    if (!iterator.hasPrevious()) {
                        position = -1;
                        break;
                    }
                    if (((NotifyEntityCopy) iterator.previous()).id == appsChatDetailActivity.lastId) {
                        position = iterator.nextIndex();
                        break;
                    }
                }
                ChatDetailBinding binding2 = appsChatDetailActivity.getBinding();
                RecyclerView recyclerView2 = binding2 != null ? binding2.rvChatDetail : null;
                // With no match the list stays where it is, since -1 is no scroll target.
                if (recyclerView2 != null && position >= 0) {
                    appsChatDetailActivity.scrollToPositionFrom(recyclerView2, position);
                }
            }
        } catch (Throwable th) {
            // Reported instead of escaping the UI-thread runnable.
            CrashUtils.reportCrash(th);
        }
    }

    public final void setEmptyState(boolean empty) {
        // Exactly one of llEmpty and the list is shown.
        if (empty) {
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
     * Scrolls so that the item at the given position reaches the top. A target below the
     * visible range is first brought into view; the scroll listener then finishes the move.
     */
    public final void scrollToPositionFrom(RecyclerView recyclerView, int position) {
        // Positions of the first and last attached children, which bound the rows currently laid
        // out.
        int firstPosition = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
        int lastPosition = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
        // Above the visible range, smoothScrollToPosition moves up until the row appears, and no
        // follow-up is scheduled.
        if (position < firstPosition) {
            recyclerView.smoothScrollToPosition(position);
            return;
        }
        if (position <= lastPosition) {
            // A visible target's child index is its offset from the first child: with rows 10 to
            // 20 shown, target 13 is child 3, and scrolling by that child's top moves it to the
            // top edge.
            int childIndex = position - firstPosition;
            if (childIndex < 0 || childIndex >= recyclerView.getChildCount()) {
                return;
            }
            recyclerView.smoothScrollBy(0, recyclerView.getChildAt(childIndex).getTop());
            return;
        }
        // Below the visible range the smooth scroll only brings the row into view, so the position
        // is remembered and the listener calls back once scrolling stops; with rows 10 to 20
        // shown, target 25 first scrolls down, then takes the visible branch and is aligned to the
        // top.
        recyclerView.smoothScrollToPosition(position);
        this.pendingPosition = position;
        this.pendingScroll = true;
    }

    public static final class Launcher {
        public Launcher() {
        }

        /**
         * No last_id extra is added, so the screen opens scrolled to its last row.
         */
        public final void launch(Context context, String chatName, String searchKey) {
            Intent intent = new Intent(context, AppsChatDetailActivity.class);
            intent.putExtra("chat_name", chatName);
            intent.putExtra("search_key", searchKey);
            context.startActivity(intent);
        }

        /**
         * The id is matched against item ids in showChats; an id that is not found leaves the list
         * where it is.
         */
        public final void launchWithLastId(Context context, String chatName, String searchKey, int lastId) {
            Intent intent = new Intent(context, AppsChatDetailActivity.class);
            intent.putExtra("chat_name", chatName);
            intent.putExtra("search_key", searchKey);
            intent.putExtra("last_id", lastId);
            context.startActivity(intent);
        }
    }
}
