package com.cydalin.cydalor.notify.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cydalin.common.util.Analytics;
import com.cydalin.common.util.ErrorLogger;
import com.cydalin.cydalor.R;
import com.cydalin.cydalor.bean.apps.AppsChatRecord;
import com.cydalin.cydalor.bean.apps.AppsNotifyManager;
import com.cydalin.cydalor.bean.whatsapp.ChatRecord;
import com.cydalin.cydalor.bean.whatsapp.NotifyDatabase;
import com.cydalin.cydalor.notify.activity.AppsEditConversationActivity;
import com.cydalin.cydalor.whatsapp.AppsChatSearchActivity;
import com.cydalin.cydalor.whatsapp.BaseDeletedFragment;
import com.cydalin.cydalor.whatsapp.ChatEditManager;
import com.cydalin.cydalor.whatsapp.ChatListAdapter;
import com.cydalin.cydalor.whatsapp.ChatSearchActivity;
import com.cydalin.cydalor.whatsapp.ConversationListener;
import com.cydalin.cydalor.whatsapp.EditConversationActivity;

import f.a.g_2;
import f.a.n.b_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

/**
 * Chat list for one messaging package. "com.whatsapp" is read from the notification database, and
 * any other package from AppsNotifyManager. The list reloads on resume and whenever search is
 * cleared.
 */
public final class ConversationListFragment extends BaseDeletedFragment implements ConversationListener {

    public static final Factory FACTORY = new Factory();

    private ChatListAdapter adapter;
    private b_2 loadDisposable;
    private boolean firstGuideShown;
    /**
     * Selects the data source and the search and edit screens. It is matched against the exact
     * string "com.whatsapp".
     */
    private String packageName = "com.whatsapp";

    public static final class Factory {
        private Factory() {}

        /**
         * Arguments are an empty bundle; the package is set afterwards through setPackageName.
         */
        public final ConversationListFragment create() {
            ConversationListFragment fragment = new ConversationListFragment();
            Bundle args = new Bundle();
            fragment.setArguments(args);
            return fragment;
        }
    }


    @Override
    protected void loadData() {
        // Initial loading uses the same path as a cleared search.
        onSearchCleared();
    }

    @Override
    public void checkEmptyState() {
        super.checkEmptyState();
        try {
            // Search and edit are shown while there are chats. showEmptyState hides them. A
            // missing view is logged, not thrown.
            getView().findViewById(R.id.iv_search).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.tv_edit).setVisibility(View.VISIBLE);
        } catch (Throwable throwable) {
            ErrorLogger.logError(throwable);
        }
    }

    public final ChatListAdapter getAdapter() {
        return adapter;
    }

    public final String getPackageName() {
        return packageName;
    }

    public final void setAdapter(ChatListAdapter adapter) {
        this.adapter = adapter;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onResume() {
        super.onResume();
        onSearchCleared();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ConversationListFragment $this = this;
        view.findViewById(R.id.tv_edit).setOnClickListener(v -> ConversationListFragment.onEditClick($this, v));
        getView().findViewById(R.id.iv_search).setOnClickListener(v -> ConversationListFragment.onSearchClick($this, v));

        RecyclerView recyclerView = view.findViewById(R.id.rv_list);
        Context context = getContext();
        // Without a context no adapter is set, and later results are skipped through the adapter
        // null checks.
        if (context != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            setAdapter(new ChatListAdapter(context));
            recyclerView.setAdapter(getAdapter());
        }
    }

    @Override
    public void onDestroyView() {
        if (loadDisposable != null)
            loadDisposable.a();
        super.onDestroyView();
    }

    private static final void onSearchClick(ConversationListFragment fragment, View view) {
        if ("com.whatsapp".equals(fragment.getPackageName()))
            fragment.startActivity(new Intent(fragment.requireActivity(), ChatSearchActivity.class));
        else {
            Intent intent = new Intent(fragment.getContext(), AppsChatSearchActivity.class);
            intent.putExtra("PKG_NAME", fragment.getPackageName());
            fragment.startActivity(intent);
        }
    }

    private static final void onEditClick(ConversationListFragment fragment, View view) {
        Analytics.trackEvent("ClickEdit", MapsKt.mapOf(TuplesKt.to("source", "Chat"),TuplesKt.to("appname",fragment.getPackageName())));
        if("com.whatsapp".equals(fragment.getPackageName())){
            fragment.startActivity(new Intent(fragment.getContext(), EditConversationActivity.class));
        }else{
            Intent intent = new Intent(fragment.getContext(), AppsEditConversationActivity.class);
            intent.putExtra("PKG_NAME", fragment.getPackageName());
            fragment.startActivity(intent);
        }
    }

    @Override
    public void showEmptyState(int totalCount) {
        super.showEmptyState(totalCount);
        try {
            getView().findViewById(R.id.iv_search).setVisibility(View.GONE);
            getView().findViewById(R.id.tv_edit).setVisibility(View.GONE);
        } catch (Throwable throwable) {
            ErrorLogger.logError(throwable);
        }
    }

    @Override
    public void onSearchCleared() {
        if (loadDisposable != null)
            loadDisposable.a();
        ConversationListFragment $this = this;
        // queryChats runs in this chain. The result, error and completion callbacks each stop the
        // refresh spinner.
        f.a.f_2.<List<? extends ChatRecord>>a(emitter -> ConversationListFragment.queryChats($this, emitter)).b(f.a.u.a.b()).a(f.a.m.b.a.a()).a(new f.a.k_2<List<? extends ChatRecord>>() {
            @Override
            public void a(b_2 d) {
                loadDisposable = d;
            }

            @Override
            public void a(Throwable e) {
                ErrorLogger.logError(e);
                SwipeRefreshLayout refreshLayout = getRefreshLayout();
                if (refreshLayout!=null)
                    refreshLayout.setRefreshing(false);
            }

            @Override
            public void a(List<? extends ChatRecord> list) {
                ConversationListFragment.onChatCountChanged($this, list.size());
                // Every reload leaves edit mode and clears the selection count.
                ChatEditManager.getInstance().setEditing(false);
                ChatEditManager.getInstance().selectedCount = 0;

                // An empty result calls showEmptyState(1), which hides search and edit. totalCount
                // is only updated for a non-empty list.
                if (!list.isEmpty()) {
                    checkEmptyState();
                    ChatListAdapter adapter = ConversationListFragment.this.getAdapter();
                    if (adapter != null)
                        adapter.setPackageName(ConversationListFragment.this.getPackageName());
                    adapter = ConversationListFragment.this.getAdapter();
                    if (adapter != null)
                        adapter.updateChats(list);
                    ChatEditManager.getInstance().totalCount = list.size();
                } else
                    showEmptyState(1);

                SwipeRefreshLayout refreshLayout = getRefreshLayout();
                if (refreshLayout!=null)
                    refreshLayout.setRefreshing(false);
            }

            @Override
            public void onComplete() {
                SwipeRefreshLayout refreshLayout = getRefreshLayout();
                if (refreshLayout!=null)
                    refreshLayout.setRefreshing(false);
            }
        });
    }

    private static final void queryChats(ConversationListFragment fragment, g_2 emitter) {
        // For other packages, a null or empty record list leaves this empty list, so an empty list
        // is emitted rather than null.
        Collection list = new ArrayList();
        if("com.whatsapp".equals(fragment.getPackageName())){
            list = NotifyDatabase.getInstance(fragment.requireContext()).notifyChatDao().getAll();
        }else {
            // The selected package is set and its messages refreshed before they are read.
            AppsNotifyManager.getInstance().setSelectedPackage(fragment.getPackageName());
            AppsNotifyManager.getInstance().refreshNotifyMessages(fragment.getPackageName());

            List<AppsChatRecord> array = AppsNotifyManager.getInstance().getNotifyMessages(fragment.getPackageName());
            if (!(array==null || array.isEmpty())) {
                list = new ArrayList(array.size());
                for (AppsChatRecord record : array) {
                    // Each record is copied field by field into a ChatRecord, so both sources
                    // produce the same list type.
                    list.add(new ChatRecord(record.id, record.key, record.name, record.title, record.text,
                            record.time, record.type, record.path, record.extra));
                }
            }
        }
        emitter.a(list);
    }

    private static final void onChatCountChanged(ConversationListFragment fragment, int chatCount) {
        fragment.updateGuide(chatCount);
    }

    private final void updateGuide(int chatCount) {
        try {
            // The flag defaults to false when the preference has never been written.
            SharedPreferences preferences = requireContext().getSharedPreferences("whats_deleted", Context.MODE_PRIVATE);
            boolean showFirstGuide = preferences.getBoolean("show_first_guide", false);

            // Only the first call with the flag set marks the guide as shown. Every later call
            // returns early.
            if (!showFirstGuide || firstGuideShown)
                return;

            firstGuideShown = true;
        } catch (Throwable throwable) {
            ErrorLogger.logError(throwable);
        }
    }

    @Override
    public void setPackageName(String pkg) {
        packageName = pkg;
    }

}
