/*
 * Shows the stored chat records of one app, chosen by packageName, in a list that swaps places
 * with an empty view when there are none. loadData runs emitRecords on the io scheduler and hands
 * the result to updateList on the main thread. updateList fills the adapter, sets the
 * SelectionHelper counts, links the adapter to AppNotifyManager and sends a DisplayReport. Loads
 * start from initData2, from a swipe on refreshLayout, and from NotifyCache whenever it reports
 * this same package. setPackageName must be called before the first load, since every query,
 * button and listener match uses that field.
 */
package app.chat2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cydalin.cydalor.notify.activity.AppsEditConversationActivity;
import com.cydalin.cydalor.ui.activity.AppsChatSearchActivity;

import app.base2.BaseFragment;
import app.notify.NotifyCache;
import app.notify.DisplayReport;
import app.chat.detail.SelectionHelper;
import app.appselect.AppNotifyManager;
import app.chat.detail.DeletedChatListAdapter;
import app.notify.dao.NotifyChatEntity;
import app.analytics.purchase.SensorsTracker;
import app.ui.binding2.FragmentAppsNotifyBinding;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONObject;

public final class DeletedChatFragment extends BaseFragment<FragmentAppsNotifyBinding> implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Subscription of the latest load; loadData disposes it before starting another, so an older,
     * slower result cannot overwrite a newer one.
     */
    public Disposable disposable;
    public DeletedChatListAdapter adapter;
    public String packageName = "";
    public String appName = "";
    /**
     * Reloads only for notifications naming this fragment's package; any other name is ignored.
     */
    public NotifyCache.Listener searchListener = new NotifyCache.Listener() {
        @Override
        public void onNotify(String name) {
            if (name.equals(DeletedChatFragment.this.packageName)) {
                DeletedChatFragment.this.loadData();
            }

        }
    };
    /**
     * NotifyCache is given only this weak reference; the searchListener field holds the listener
     * strongly, so it stays reachable as long as the fragment does.
     */
    public WeakReference<NotifyCache.Listener> listenerRef = new WeakReference<>(this.searchListener);

    /**
     * Called on the main thread with each loaded list; it always leaves selection mode and zeroes
     * the selected count first, so a reload never keeps a stale selection.
     */
    public final void updateList(List<NotifyChatEntity> chatHistories) {
        SelectionHelper.getInstance().setEditing(false);
        SelectionHelper.getInstance().selectedCount = 0;
        // A non-empty list shows rvChat and hides llEmpty.
        // An empty list does the reverse and detaches the adapter from AppNotifyManager.
        if (chatHistories.size() > 0) {
            DeletedChatListAdapter chatAdapter = this.adapter;
            if (chatAdapter != null) {
                // The rows open this app's chat screen, so the adapter is told which app they are.
                chatAdapter.setPackageName(this.packageName);
                chatAdapter.setChats(AppNotifyManager.toChatBeans(chatHistories));
            }

            ViewGroup chatList = this.binding == null ? null : this.binding.rvChat;
            if (chatList != null) {
                chatList.setVisibility(View.VISIBLE);
            }

            LinearLayout emptyLayout = this.binding == null ? null : this.binding.llEmpty;
            if (emptyLayout != null) {
                emptyLayout.setVisibility(View.GONE);
            }

            // The selection helper learns the full row count, e.g. 12 records give totalCount 12,
            // while selectedCount stays at the 0 set above.
            SelectionHelper.getInstance().totalCount = chatHistories.size();
            // The manager is linked to the live adapter for this package.
            AppNotifyManager.INSTANCE.attachListener(this.adapter, this.packageName);
            DisplayReport.instance.setContent("Notification").setSuccess(true).setAppName(this.appName).send();
        } else {
            ViewGroup chatList = this.binding == null ? null : this.binding.rvChat;
            if (chatList != null) {
                chatList.setVisibility(View.GONE);
            }

            LinearLayout emptyLayout = this.binding == null ? null : this.binding.llEmpty;
            if (emptyLayout != null) {
                emptyLayout.setVisibility(View.VISIBLE);
            }

            // With nothing to show, the manager is linked to null for this package instead of an
            // adapter.
            AppNotifyManager.INSTANCE.attachListener((DeletedChatListAdapter) null, this.packageName);
            DisplayReport.instance.setContent("Notification").setSuccess(false).setAppName(this.appName).send();
        }

    }

    /**
     * Does nothing while the fragment is not added; the call is then dropped with no retry.
     */
    public final void loadData() {
        if (this.isAdded()) {
            Disposable previous = this.disposable;
            if (previous != null) {
                // Cancels an unfinished load, so its result never reaches updateList.
                previous.dispose();
            }

            // emitRecords runs on an io thread and all four callbacks run on the main thread; an
            // exception thrown inside emitRecords arrives in onError.
            Observable.create((ObservableEmitter<List<NotifyChatEntity>> emitter) -> emitRecords(this, emitter)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<NotifyChatEntity>>() {
                @Override
                public void onError(Throwable e) {
                    // Binding is read again in every callback and null-checked, so a late result
                    // leaves the view alone when there is no binding.
                    FragmentAppsNotifyBinding binding = DeletedChatFragment.this.binding;
                    SwipeRefreshLayout refreshLayout = binding == null ? null : binding.refreshLayout;
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(false);
                    }

                }

                @Override
                public void onNext(List<NotifyChatEntity> strings) {
                    DeletedChatFragment.this.updateList(strings);
                    FragmentAppsNotifyBinding binding = DeletedChatFragment.this.binding;
                    SwipeRefreshLayout refreshLayout = binding == null ? null : binding.refreshLayout;
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(false);
                    }

                }

                @Override
                public void onSubscribe(Disposable d) {
                    // Stored here rather than in loadData because the Disposable exists only once
                    // subscription starts; the spinner shows from this point.
                    DeletedChatFragment.this.disposable = d;
                    FragmentAppsNotifyBinding binding = DeletedChatFragment.this.binding;
                    SwipeRefreshLayout refreshLayout = binding == null ? null : binding.refreshLayout;
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(true);
                    }

                }

                @Override
                public void onComplete() {
                    FragmentAppsNotifyBinding binding = DeletedChatFragment.this.binding;
                    SwipeRefreshLayout refreshLayout = binding == null ? null : binding.refreshLayout;
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(false);
                    }

                }
            });
        }
    }

    @Override
    public void createBinding(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        this.binding = FragmentAppsNotifyBinding.inflate(inflater, group, false);
    }

    @Override
    public void onRefresh() {
        this.loadData();
    }

    @Override
    public void initData2() {
        this.loadData();
    }

    @Override
    public void initViews3() {
        this.binding.rvChat.setLayoutManager(new LinearLayoutManager(this.getContext()));
        Context context = this.getContext();
        DeletedChatListAdapter chatAdapter;
        // Without a context no adapter is made, the RecyclerView gets null, and updateList then
        // skips filling it.
        if (context == null) {
            chatAdapter = null;
        } else {
            chatAdapter = new DeletedChatListAdapter(context);
        }

        this.adapter = chatAdapter;
        this.binding.rvChat.setAdapter(this.adapter);
    }

    @Override
    public void initListeners2() {
        // Both buttons go through static helpers that do nothing while packageName is empty.
        this.binding.ivSearch.setOnClickListener(view -> openChatSearch(this, view));
        this.binding.ivManage.setOnClickListener(view -> openEditConversation(this, view));
        // Registers for change notices; searchListener decides which ones trigger a reload.
        NotifyCache.instance.addListener(this.listenerRef);
        this.binding.refreshLayout.setOnRefreshListener(this);
    }

    /**
     * Opens the search screen for this package, passing it as the PKG_NAME extra.
     */
    public static final void openChatSearch(DeletedChatFragment fragment, View view) {
        if (fragment.packageName.length() > 0) {
            Intent intent = new Intent(fragment.getContext(), AppsChatSearchActivity.class);
            intent.putExtra("PKG_NAME", fragment.packageName);
            fragment.startActivity(intent);
        }

    }

    public static final void openEditConversation(DeletedChatFragment fragment, View view) {
        if (fragment.packageName.length() > 0) {
            // A failure building or sending the ClickEdit event is only printed, so navigation to
            // the edit screen still happens.
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("source", "Chat");
                // The appname property carries the package name, not the appName field.
                jsonObject.put("appname", fragment.packageName);
                SensorsTracker.trackEventWithProps("ClickEdit", jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }

            Intent intent = new Intent(fragment.getContext(), AppsEditConversationActivity.class);
            intent.putExtra("PKG_NAME", fragment.packageName);
            fragment.startActivity(intent);
        }

    }

    /**
     * Null is ignored, so packageName stays a string (initially empty) for the length checks and
     * the equals comparison above.
     */
    public final void setPackageName(String packageName) {
        if (packageName != null) {
            this.packageName = packageName;
        }

    }

    public final void setAppName(String appName) {
        this.appName = appName;
    }

    @Override
    public void onDestroyView() {
        // Clears the RecyclerView's adapter and the manager's link before super runs, so neither
        // keeps the adapter of a destroyed view.
        if (this.binding != null) {
            this.binding.rvChat.setAdapter(null);
        }

        this.adapter = null;
        AppNotifyManager.INSTANCE.attachListener((DeletedChatListAdapter) null, this.packageName);
        super.onDestroyView();
    }

    // Runs on the io scheduler: refreshes the stored records and emits them.
    public static final void emitRecords(DeletedChatFragment fragment, ObservableEmitter<List<NotifyChatEntity>> emitter) {
        // Loads the records for the package first, so the getRecords call right after returns the
        // refreshed list.
        AppNotifyManager.INSTANCE.loadNotifyRecords(fragment.packageName);
        List<NotifyChatEntity> chatEntities = AppNotifyManager.INSTANCE.getRecords(fragment.packageName);
        emitter.onNext(chatEntities);
    }
}
