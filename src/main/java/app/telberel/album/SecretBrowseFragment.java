package app.telberel.album;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydalin.camera.CameraTakeActivity;
import com.cydalin.common.bean.SecretDataBean;
import com.cydalin.telberel.ui.activity.TelbeRelAlbumActivity;
import com.cydalin.transmore.widget.StickyHeaderGridLayoutManager;

import app.base2.BaseFragment;
import app.callback.ResultCallback;
import app.gallery.TelbeRelManager;
import app.language.TagUtils;
import app.util3.Logger;
import app.telberel.binding.TelbeRelBinding;
import app.telberel.binding.TelbeRelRootBinding;
import app.telberel.dialog.AddPhotoDialog;
import app.ui.DialogResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Base fragment that shares loading, empty-state handling and add-dialog logic
 * between the secret photo and video browse screens.
 * <p>
 * * 在隐藏相片和视频浏览屏幕之间共享加载、空状态处理和添加对话框逻辑的基类片段。
 */
public abstract class SecretBrowseFragment extends BaseFragment<TelbeRelRootBinding> {

    public TelbeRelBinding emptyBinding;
    public final List<SecretDataBean> items = new ArrayList<>();
    public RecyclerView.OnScrollListener scrollListener;

    @Override
    public void createBinding(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = TelbeRelRootBinding.inflate(inflater, container, false);
        // emptyBinding binds the same root view, so the empty-state panel lives inside the root
        // layout.
        emptyBinding = TelbeRelBinding.bind(binding.getRoot());
    }

    @Override
    public void initListeners2() {
        // Trigger data load and dismiss refresh indicator once the loading finishes.
        // * 触发数据加载，加载完成后关闭刷新指示器。
        binding.swipeRefreshLayout.setOnRefreshListener(this::onRefreshRequested);

        // Open the manage screen.
        // * 打开管理页面。
        binding.tvManage.setOnClickListener(this::onManageClick);

        // Allow user to add media directly from the empty state.
        // * 允许用户从空状态直接添加媒体。
        emptyBinding.ivTelbeRelAdd.setOnClickListener(this::onEmptyClick);

    }

    @Override
    public void onResume() {
        super.onResume();
        updateEmptyState();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared together with the view. updateEmptyState() must not run after this.
        emptyBinding = null;
        scrollListener = null;
    }

    /**
     * @return collection that should be rendered by the fragment.
     * * @return 片段应渲染的集合。
     */
    public abstract Collection<? extends SecretDataBean> fetchItems();

    /**
     * Launch the manage screen matching the current tab.
     * <p>
     * * 启动匹配当前选项卡的管理屏幕。
     */
    public abstract void openManageScreen();

    /**
     * Notify adapters that the dataset changed after {@link #loadData(ResultCallback)}.
     * <p>
     * * 通知适配器，数据集在 {@link #loadData(ResultCallback)} 后发生变化。
     */
    public abstract void refreshContent();

    public void reloadItems() {
        // Refills the list in place, keeping the same List instance that the adapters hold. The
        // order comes from SecretDataBean's natural ordering.
        items.clear();
        items.addAll(fetchItems());
        Collections.sort(items);
    }

    /**
     * Returns VISIBLE when there are items and GONE when the list is empty.
     */
    public int emptyVisibility() {
        return hasItems() ? View.VISIBLE : View.GONE;
    }

    public RecyclerView.OnScrollListener createScrollListener(StickyHeaderGridLayoutManager manager) {
        // The listener is created once and cached until the view is destroyed. Later calls until
        // then return the same listener, bound to the manager passed on the first call.
        if (scrollListener == null) {
            scrollListener = new RecyclerView.OnScrollListener() {
                public int lastVisibleItem;

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    int childCount = layoutManager.getChildCount();
                    int itemCount = layoutManager.getItemCount();
                    // Reloads when scrolling stops with the last item visible; with 20 items, that
                    // means once lastVisibleItem reaches 19. childCount > 0 keeps an empty list
                    // from triggering it. refreshContent() notifies the adapters after the reload.
                    if (childCount > 0 && newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem >= itemCount - 1) {
                        // Locks on the listener instance itself.
                        synchronized (this) {
                            reloadItems();
                            refreshContent();
                        }
                    }
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    lastVisibleItem = manager.findLastVisibleItemPosition();
                }
            };
        }
        return scrollListener;
    }

    public boolean hasItems() {
        return items.size() > 0;
    }

    public final void updateEmptyState() {
        if (hasItems()) {
            emptyBinding.layoutTelbeRel.setVisibility(View.GONE);
            binding.tvManage.setVisibility(View.VISIBLE);
            binding.recycler.setVisibility(View.VISIBLE);
        } else {
            emptyBinding.layoutTelbeRel.setVisibility(View.VISIBLE);
            binding.tvManage.setVisibility(View.GONE);
            binding.recycler.setVisibility(View.GONE);
        }
    }

    private void onRefreshRequested() {
        // The callback is empty. List and indicator updates happen in onLoaded(), reached through
        // postResult().
        loadData(result -> {
        });
    }

    private void onManageClick(View view) {
        openManageScreen();
    }

    private void onEmptyClick(View view) {
        showAddDialog();
    }

    /**
     * Forwards the loading outcome to subclasses and finalizes the UI state.
     * <p>
     * * 将加载结果转发给子类并最终确定 UI 状态。
     */
    private void onLoaded(Boolean result) {
        if (emptyBinding == null) {
            return;
        }
        // A false result leaves items untouched and only stops the indicator.
        if (result) {
            reloadItems();
            updateEmptyState();
            if (hasItems()) {
                // Skipped when the list is empty, because the empty panel is shown instead.
                refreshContent();
            }
        }
        binding.swipeRefreshLayout.post(this::stopRefreshing);
    }

    private void stopRefreshing() {
        binding.swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Triggers the loader and reports the result back on the UI thread.
     * <p>
     * * 触发加载并在 UI 线程上回报结果。
     */
    public void loadData(ResultCallback<Boolean> callback) {
        // When the view is gone, this returns without calling the callback or touching the
        // indicator.
        if (binding == null) {
            Logger.log(android.util.Log.INFO, TagUtils.getTag(), " null of binding ");
            return;
        }
        // Flip refresh indicator on for as long as the async load is running.
        // * 在异步加载运行时将刷新指示器打开。
        binding.swipeRefreshLayout.setRefreshing(true);
        TelbeRelManager.INSTANCE.loadFilesAsync(result -> deliverResult(callback, result));
    }

    private void deliverResult(ResultCallback<Boolean> callback, Boolean result) {
        // The caller's callback runs first, on the thread the loader reports on, before the UI
        // update is posted.
        callback.onResult(result);
        postResult(result);
    }

    public final void postResult(Boolean result) {
        // requireActivity() throws if the fragment is no longer attached.
        requireActivity().runOnUiThread(() -> onLoaded(result));
    }

    public final void showAddDialog() {
        // Photo or video mode is decided by the runtime type of this fragment.
        boolean isPhotoScreen = this instanceof SecretPhotoFragment;
        new AddPhotoDialog(requireContext(), (DialogResult result) -> openSource(isPhotoScreen, result));
    }

    private void openSource(boolean isPhotoScreen, DialogResult result) {
        // Any other dialog result does nothing.
        switch (result) {
            case ALBUM -> {
                // Open the secret space album picker for photos or videos.
                // * 打开秘密空间相册选择器（照片或视频）。
                TelbeRelAlbumActivity.launchForResult(requireActivity(), isPhotoScreen, 150);
            }
            case CAMERA -> {
                // Launch the camera to capture new content.
                // * 启动相机拍摄新内容。
                CameraTakeActivity.start(requireActivity(), 153);
            }
        }
    }
}
