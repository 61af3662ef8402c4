/*
 * Two-tab picker of installed apps. The pager adapter builds one page per AppsCategory, and each
 * page keeps allApps as a cache of every item seen, with its checked flag and sortOrder, and
 * selectedApps as the subset currently shown. Search text from the embedded search view flows into
 * filterPages, which rebuilds selectedApps from allApps and pushes a sorted list to each page's
 * list adapter. A pull to refresh asks AppRegistry to reload, and its callback is posted back to
 * rebuild both pages from the registry, keeping cached selections and summing checked items for
 * the listener. The destroyed flag stops posted refreshes after detach.
 */
package com.cydalin.cydalor.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;

import com.cydalin.cydalor.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.ui.binding2.ViewAppsSelectBinding;

import app.ui2.ViewCallbacks;
import app.ui2.ViewInitializer;

import app.util3.CrashUtils;
import app.util3.ResourceStrings;

import app.deleted.AppRegistry;

import app.chat.AppListAdapter;

import app.model2.AppItem;

import app.language.Language;


/**
 * 应用选择视图。
 */
public class AppsSelectView extends LinearLayoutCompat implements ViewCallbacks, SwipeRefreshLayout.OnRefreshListener {

    /** 视图绑定 */
    public ViewAppsSelectBinding binding;

    /** ViewPager 适配器 */
    public AppPagerAdapter pagerAdapter;

    /** 选择事件监听器 */
    public SelectAppsListener selectListener;

    /** 是否已销毁 */
    public volatile boolean destroyed;

    public AppsSelectView(Context context) {
        super(context);
        injectDependencies();
    }

    public AppsSelectView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        injectDependencies();
    }

    public AppsSelectView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        injectDependencies();
    }

    public void injectDependencies() {
        ViewInitializer.initialize(this);
    }

    @Override
    public void initData() {
        // binding is dereferenced here, so initBinding must already have run. The two titles line
        // up with AppsCategory positions 0 and 1 in the pager.
        binding.tabLayout.setTabTitles(R.string.social_media_app_s, R.string.other_app_s);
    }

    @Override
    public void initBinding() {
        binding = ViewAppsSelectBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }

    @Override
    public void initListeners() {
        // Each distinct search text reaches filterApps, which filters both pages.
        binding.searchView.setSearchResultCallback(this::filterApps);
        binding.searchView.setOnClickListener(this::onSearchFocusClicked);
        binding.refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void initViews() {
        try {
            // The pages capture selectListener as it is at this point. A listener set later
            // reaches them through setSelectAppsEvent.
            pagerAdapter = new AppPagerAdapter(getContext(), selectListener);
            binding.vpPager.setAdapter(pagerAdapter);
            binding.tabLayout.setupWithViewPager(binding.vpPager);
            if (selectListener != null) {
                // Reports a zero delta, so a listener that is present at creation starts from a
                // known state.
                selectListener.onSelectionChanged(0);
            }
        } catch (Throwable throwable) {
            // Errors while building the pager are reported rather than thrown, so the view still
            // attaches, only without working pages.
            CrashUtils.reportCrash(throwable);
        }
    }

    @Override
    public void onRefresh() {
        // The reload runs through AppRegistry. Its completion lands in onCacheChanged, and from
        // there updateSelectionState rebuilds the pages and stops the spinner.
        AppRegistry.INSTANCE.initWithCallback(this::onCacheChanged);
    }

    @Override
    public void onDetachedFromWindow() {
        // Set first, so any refresh that onCacheChanged has already posted returns early instead
        // of touching the binding cleared below.
        destroyed = true;
        setSelectAppsEvent(null);
        pagerAdapter = null;
        if (binding != null) {
            binding.refreshLayout.setOnRefreshListener(null);
            binding.vpPager.setAdapter(null);
            removeView(binding.getRoot());
            binding = null;
        }
        AppRegistry.INSTANCE.setCallback(null);
        super.onDetachedFromWindow();
    }

    /** 数据更新回调。 */
    private void onCacheChanged(Boolean state) {
        if (destroyed) {
            return;
        }
        // post queues the refresh on the view's message queue, so views are updated on the UI
        // thread whichever thread delivers the callback. The Boolean argument is not used.
        post(this::requestRefresh);
    }

    /** 刷新选中状态。 */
    private void requestRefresh() {
        updateSelectionState();
    }

    /** 刷新选中状态与数量。 */
    public void updateSelectionState() {
        if (destroyed) {
            return;
        }
        try {
            int selectedCount = 0;
            // Both pages are rebuilt, and selectedCount sums checked items over both. For example,
            // two checked social apps and one checked other app give 3.
            for (AppPagerAdapter.AppListPage appListPage : AppPagerAdapter.getPageMap(pagerAdapter).values()) {
                List<AppItem> appList;
                // The page's flag picks which registry list feeds it, matching the category the
                // page was built for.
                if (appListPage.isOtherApps) {
                    appList = AppsCategory.OtherApps.getApps();
                } else {
                    appList = AppsCategory.SocialMediaApps.getApps();
                }
                Map<String, AppItem> selectMap = appListPage.selectedApps;
                for (AppItem appItem : appList) {
                    if (appItem.appInfo == null) {
                        continue;
                    }
                    String packageName = appItem.appInfo.packageName;
                    // allApps holds the items from earlier passes, so a freshly loaded item takes
                    // over the checked flag and order the user had set rather than losing them on
                    // reload.
                    AppItem selectCache = appListPage.allApps.get(packageName);
                    if (selectCache != null) {
                        // 从缓存中取回信息
                        appItem.sortOrder = selectCache.sortOrder;
                        appItem.checked = selectCache.checked;
                    }
                    // Entries are added or replaced by package name. The map is not cleared first,
                    // so a package missing from this load keeps its earlier entry.
                    selectMap.put(packageName, appItem);
                    if (appItem.checked) {
                        ++selectedCount;
                    }
                }
                // Stores the new items as the cache for the next reload and the next filter.
                appListPage.allApps.putAll(selectMap);
                // Called once per page. refreshPages redoes every page and reapplies the current
                // query, so a search stays in force after a reload.
                pagerAdapter.refreshPages();
            }
            if (selectListener != null) {
                selectListener.onSelectedCountChanged(selectedCount);
            }
            // Ends the pull-to-refresh spinner.
            binding.refreshLayout.setRefreshing(false);
        } catch (Exception e) {
            // Failures are reported without rethrowing. In that case the listener update and
            // spinner reset above are skipped.
            CrashUtils.reportCaughtError(e, false);
        }
    }

    /** 刷新应用状态。 */
    public void refreshAppStatus(boolean ready) {
        if (pagerAdapter != null) {
            // Copies the list adapters' selection back into the cached items and lets AppRegistry
            // regroup them before the ready flag is set. Nothing happens when the pager was never
            // built or was cleared on detach.
            pagerAdapter.reloadSelectedState();
            AppRegistry.INSTANCE.setReady(ready);
        }
    }

    /**
     * 获取应用数量文本（支持本地化）
     */
    public String getAppCountText(int appCount) {
        String xAppSStr = ResourceStrings.format(R.string.x_App_s,appCount);
        // The Italian plural replaces the formatted resource text for counts above one, so 3 gives
        // "3 Applicazioni", while 0 and 1 keep the resource string.
        if (appCount > 1 && Language.isCurrentLanguage(Language.Italian)) {
            xAppSStr = appCount + " Applicazioni";
        }
        return xAppSStr;
    }

    /**
     * 按照名称过滤应用。
     */
    private void filterApps(String appName) {
        if (pagerAdapter != null) {
            // The text goes to the adapter unchanged. The adapter stores it as its query, so later
            // refreshPages calls reapply it.
            pagerAdapter.filterPages(appName);
        }
    }

    /**
     * 应用列表分类。
     */
    public enum AppsCategory {
        SocialMediaApps(0),
        OtherApps(1);

        /** 当前分类的位置 */
        public final int position;

        /**
         * 构造函数。
         *
         * @param position 位置
         */
        AppsCategory(int position) {
            this.position = position;
        }

        /**
         * 返回分类对应的应用列表。
         */
        public List<AppItem> getApps() {
            // Each category maps to one AppRegistry list. This is read when a page is built and
            // again on every reload in updateSelectionState.
            switch (this) {
                case SocialMediaApps:
                    return AppRegistry.INSTANCE.getMessagingAndSocialApps();
                case OtherApps:
                    return AppRegistry.INSTANCE.getOtherApps();
                default:
                    return AppRegistry.INSTANCE.getMessagingAndSocialApps();
            }
        }
    }

    /**
     * 分区应用列表适配器。
     */
    public static class AppPagerAdapter extends PagerAdapter {

        /** 应用列表分页映射 */
        public final Map<Integer, AppListPage> pages;

        /** 上下文 */
        public final Context context;

        /** 搜索关键词 */
        public String query;

        /**
         * 构造函数。
         *
         * @param context 上下文
         * @param selectListener 选择事件监听
         */
        public AppPagerAdapter(Context context, SelectAppsListener selectListener) {
            // Pages live in a concurrent map keyed by position, one page per category. getCount
            // therefore returns 2, and a page index equals its AppsCategory.position.
            pages = new ConcurrentHashMap<>();
            this.context = context;
            for (AppsCategory category : AppsCategory.values()) {
                pages.put(category.position, new AppListPage(context, category, selectListener));
            }
        }

        /** 返回适配器的分页映射。 */
        public static Map<Integer, AppListPage> getPageMap(AppPagerAdapter adapter) {
            return adapter.pages;
        }

        /**
         * 刷新所有分页数据。
         */
        public void refreshPages() {
            // With no query, every page shows its selectedApps as they stand. With a query,
            // filterPages rebuilds them from allApps.
            if (TextUtils.isEmpty(query)) {
                for (AppListPage page : pages.values()) {
                    updatePage(page);
                }
            } else {
                filterPages(query);
            }

        }

        /**
         * 根据关键词过滤分页数据。
         */
        public void filterPages(String query) {
            this.query = query;
            for (AppListPage page : pages.values()) {
                // selectedApps is rebuilt from allApps on every call, so the filter always starts
                // from the full cached set.
                page.selectedApps.clear();
                if (!TextUtils.isEmpty(query)) {
                    Map<String, AppItem> allApps = page.allApps;
                    for (AppItem app : allApps.values()) {
                        String label = app.label;
                        // The label is lowercased and stripped of spaces, while the query is only
                        // lowercased. For example, "Google Maps" becomes "googlemaps" and matches
                        // "maps" or "GoogleMa", but a query holding a space such as "google maps"
                        // matches nothing.
                        if (label.toLowerCase(Locale.ROOT).replaceAll(" ", "").contains(query.toLowerCase(Locale.ROOT))) {
                            page.selectedApps.put(app.appInfo.packageName, app);
                        }
                    }
                } else {
                    // An empty query restores every cached app to the page.
                    page.selectedApps.putAll(page.allApps);
                }
                updatePage(page);
            }
        }

        /** 更新指定分页的数据。 */
        public void updatePage(AppListPage page) {
            // A copy is passed because setApps sorts and reorders the list in place.
            page.setApps(new ArrayList<>(page.selectedApps.values()));
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Pages are built in the constructor, so the same root view is reused across
            // instantiate and destroy. The fallback below runs only for an unknown position.
            AppListPage page = pages.get(position);
            if (page != null) {
                View pageView = page.rootView;
                container.addView(pageView);
                if (pageView != null) {
                    return pageView;
                }
            }
            try {
                // The exception is thrown and caught on the spot, giving reportCrash a trace of
                // this call, and an empty FrameLayout is returned in place of a page.
                throw new IllegalArgumentException("获取视图为空");
            } catch (Exception e) {
                CrashUtils.reportCrash(e);
            }
            return new FrameLayout(context);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page's root view as its key, so an identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            AppListPage page = pages.get(position);
            if (page != null) {
                // Only detaches the root view. The page and its data stay in pages for reuse.
                container.removeView(page.rootView);
            }
        }

        /** 设置选择监听器并同步当前计数。 */
        public void setSelectListener(SelectAppsListener selectListener) {
            // A null listener leaves the existing page listeners as they are.
            if (selectListener == null) {
                return;
            }
            for (AppListPage page : pages.values()) {
                page.listener = selectListener;
                int selectedCount = 0;
                for (AppItem value : page.selectedApps.values()) {
                    if (value.checked) {
                        ++selectedCount;
                    }
                }
                // Called once per page with that page's checked count among the shown apps. For
                // example, counts of 2 and 1 give two calls, first with 2 and then with 1.
                selectListener.onSelectionChanged(selectedCount);
            }
        }

        /**
         * 同步适配器中的选中状态。
         */
        public void reloadSelectedState() {
            for (AppListPage page : pages.values()) {
                List<AppItem> list = new ArrayList<>(page.allApps.values());
                // Pages without a list adapter are skipped.
                AppListAdapter adapter = page.getAdapter();
                if (adapter == null) {
                    continue;
                }
                Map<String, AppListAdapter.AppSelection> selectedAppMap = adapter.getSelectionMap();
                for (int i = 0; i < list.size(); i++) {
                    AppItem appItem = list.get(i);
                    String packageName = appItem.appInfo.packageName;
                    // Only apps found in the adapter's selection map take its selected time as
                    // sortOrder and its selected flag as checked. All other apps keep their
                    // values.
                    AppListAdapter.AppSelection selectionState = selectedAppMap.get(packageName);
                    if (selectionState != null) {
                        appItem.sortOrder = selectionState.selectedTime;
                        appItem.checked = selectionState.selected;
                    }
                }
                // Passes every cached app of this page to AppRegistry, updated or not, once per
                // page.
                AppRegistry.INSTANCE.categorizeApps(list);
            }
        }

        /** 分页显示的应用列表页。 */
        public static class AppListPage {

            /** 分页根视图 */
            public final View rootView;

            /** 当前显示的应用映射 */
            public final Map<String, AppItem> selectedApps;

            /** 所有应用映射 */
            public final Map<String, AppItem> allApps;

            /** 应用列表 RecyclerView */
            public final RecyclerView recyclerView;

            /** 列表适配器 */
            public final AppListAdapter adapter;

            /** 是否为其他应用 */
            public final boolean isOtherApps;

            /** 选择事件监听器 */
            public SelectAppsListener listener;

            /** 空视图容器 */
            public final View emptyView;

            /**
             * 默认构造函数。
             *
             * @param context 上下文
             * @param category 应用分类
             * @param listener 选择事件监听
             */
            @SuppressLint("InflateParams")
            public AppListPage(@NonNull Context context, AppsCategory category, SelectAppsListener listener) {
                selectedApps = new ConcurrentHashMap<>();
                allApps = new ConcurrentHashMap<>();
                this.listener = listener;
                // Inflated without a parent, because the pager adds and removes this root view
                // itself in instantiateItem and destroyItem.
                rootView = LayoutInflater.from(context).inflate(R.layout.layout_no_app_found, null);
                emptyView = rootView.findViewById(R.id.ll_view);
                recyclerView = rootView.findViewById(R.id.rv_apps);
                // Toggles from the list adapter arrive as a Boolean and reach the listener as +1
                // or -1 through onAppToggled.
                adapter = new AppListAdapter(context, new ArrayList<>(), this::onAppToggled);
                recyclerView.setAdapter(adapter);
                isOtherApps = category == AppsCategory.OtherApps;
                List<AppItem> appItems = category.getApps();
                for (AppItem appItem : appItems) {
                    // Items without appInfo have no package name to key on and are left out of
                    // both maps.
                    if (appItem.appInfo == null) {
                        continue;
                    }
                    selectedApps.put(appItem.appInfo.packageName, appItem);
                }
                // Both maps start equal, so everything cached is shown until a filter narrows
                // selectedApps.
                allApps.putAll(selectedApps);
                setApps(new ArrayList<>(selectedApps.values()));
            }

            /** 应用选中状态变化回调。 */
            private void onAppToggled(Boolean isSelected) {
                if (listener != null) {
                    // Counts are deltas: selecting adds one and deselecting subtracts one, leaving
                    // the running total to the listener.
                    listener.onSelectionChanged(isSelected ? 1 : -1);
                }
            }

            /**
             * 返回适配器。
             */
            public AppListAdapter getAdapter() {
                return adapter;
            }

            /**
             * 设置要展示的应用列表。
             */
            public void setApps(ArrayList<AppItem> apps) {
                // Ordering comes from AppItem's natural ordering, and the sort changes the list
                // passed in.
                Collections.sort(apps);
                // Only the social page puts a registry app first.
                if (!isOtherApps) {
                    pinSelectedApp(apps);
                }
                if (adapter != null) {
                    adapter.updateApps(apps);
                }
                // Runs on every update, filter results included, so a search with no hits also
                // shows the empty view.
                updateEmptyView(apps);
            }

            /**
             * 将注册表中包含的应用固定在列表最前面。
             *
             * @param appList 应用列表
             */
            public final void pinSelectedApp(@NonNull List<AppItem> appList) {
                AppItem choseApp = null;
                for (AppItem appItem : appList) {
                    // Only the first app in sorted order that the registry contains moves to index
                    // 0. Breaking right after the removal stops the for-each loop before its
                    // iterator sees the changed list.
                    if (AppRegistry.INSTANCE.containsApp(appItem)) {
                        choseApp = appItem;
                        appList.remove(choseApp);
                        break;
                    }
                }
                if (choseApp != null) {
                    appList.add(0, choseApp);
                    // The pinned item is also written to both maps under its package name,
                    // replacing any entry already there.
                    selectedApps.put(choseApp.appInfo.packageName, choseApp);
                    allApps.put(choseApp.appInfo.packageName, choseApp);
                }
            }

            /** 根据数据状态显示或隐藏空视图。 */
            public final void updateEmptyView(@Nullable ArrayList<AppItem> list) {
                boolean isNoDataAndNotSearch = (list == null || list.size() == 0);
                if (isNoDataAndNotSearch) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the empty view's space in the layout.
                    emptyView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /** 设置选择监听器并同步计数。 */
    public void setSelectAppsEvent(SelectAppsListener listener) {
        this.selectListener = listener;
        // The adapter may not exist yet. When it does, each page gets the listener, and the
        // listener gets each page's current count.
        if (pagerAdapter != null) {
            pagerAdapter.setSelectListener(listener);
        }
    }

    /**
     * 设置应用搜索来源。
     */
    public void setAppsSearchSource(String appsSearchSource) {
        if (binding != null) {
            // Ignored once the binding is gone after detach.
            binding.searchView.setAppsSearchSource(appsSearchSource);
        }
    }

    /**
     * 选择应用时的监听器。
     */
    public interface SelectAppsListener {

        /** 选中数量变化回调。 */
        void onSelectionChanged(int deltaCount);

        /** 最终选中数量回调。 */
        void onSelectedCountChanged(int count);
    }

    /** 激活搜索输入框并显示键盘。 */
    private void onSearchFocusClicked(View v) {
        // Clicking the search view moves focus to its input field, and the search view's own focus
        // handling brings up the keyboard.
        binding.searchView.focusSearchInput();
    }
}
