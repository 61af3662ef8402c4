/*
 * Shows the device's image albums in a three-column sticky-header grid and sends the selected
 * photo off to be enhanced. Storage permission gates the list: without it a permission layout and
 * dialog appear, and once it is granted AlbumScanner scans and onAlbumResult hops back to the UI
 * thread to rebuild albumPhotos, albumHeaders and a fresh AlbumAdapter. The enhance button runs
 * startEnhance, which goes straight to startEnhanceFlow for isPro2 accounts and otherwise to
 * bindActivity, whose onAccepted and onDenied callbacks may resume the flow. startEnhanceFlow
 * checks the network and the selection, then opens the progress page. onActivityResult chains a
 * successful progress page to the result page, and a successful return from the result page to an
 * album refresh.
 */
package com.cydalin.jaltalor.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.stx.xhb.xbanner.entity.BaseBannerInfo;
import com.stx.xhb.xbanner.entity.LocalImageInfo;
import com.cydalin.common.ActivityResultHelper;
import com.cydalin.common.ActivityResultListener;
import com.cydalin.common.account.AccountManager;
import com.cydalin.common.base.ui.activity.CommonBaseViewBindActivity;
import com.cydalin.common.bean.AlbumDataBean;
import com.cydalin.common.bean.AlbumDataHeader;
import com.cydalin.common.util.DensityUtil;
import com.cydalin.common.util.NetworkUtil;
import com.cydalin.jaltalor.R;
import com.cydalin.jaltalor.binding.JaltaLorMainBinding;
import com.cydalin.transmore.widget.StickyHeaderGridLayoutManager;

import app.analytics.purchase.SensorsTracker;
import app.callback.ResultCallback;
import app.ui.DialogResult;
import app.util.AlbumScanner;

import databinding.ImgEnhanceMainHeaderBinding;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import adapter.AlbumAdapter;

import callback.Callback;

import jaltalor.dialog.AllFileManageDialog;
import jaltalor.dialog.EnhanceFailedView;
import jaltalor.dialog.NetworkErrorView;

/*
 * 图片增强主页面：展示相册列表、权限入口和增强入口。
 */
public class JaltaLorMainActivity extends CommonBaseViewBindActivity<JaltaLorMainBinding> implements ActivityResultListener {

    // 存储权限 / 增强进度页 / 结果页返回的 requestCode
    public final int permissionRequestCode = 145;
    /**
     * Request code for JaltaLorProgressActivity; a RESULT_OK return opens the result page with the
     * adapter's selected path.
     */
    public final int progressRequestCode = 146;
    /**
     * Request code for the result page; a RESULT_OK return triggers an album refresh unless one is
     * already spinning.
     */
    public final int resultRequestCode = 147;

    // 相册照片列表与以 "key" 为键的分组
    public final List<AlbumDataBean> albumPhotos = new ArrayList<>();
    /**
     * Only ever holds the single "key" entry, rebuilt by reloadAlbumPhotos; setupAdapter hands the
     * adapter a copy of this map rather than the map itself.
     */
    public final LinkedHashMap<String, AlbumDataHeader> albumHeaders = new LinkedHashMap<>();
    /**
     * Null until the first setupAdapter call, then replaced by a new instance on each successful
     * load; its selected path is what gets enhanced.
     */
    public AlbumAdapter adapter;
    /**
     * Bound onto the same root view as binding, so its layoutEmpty is hidden each time the list is
     * shown; cleared in onDestroy.
     */
    public ImgEnhanceMainHeaderBinding headerHelper;
    public RecyclerView.OnScrollListener scrollListener;
    /**
     * Wall-clock millis taken when the progress page is launched; onActivityResult subtracts it
     * from the return time.
     */
    public long startTime;
    /**
     * Created lazily by getDialogCallback so the network and failure dialogs share one instance.
     */
    public ResultCallback<DialogResult> dialogCallback;

    /**
     * 启动页面的便捷入口。
     *
     * @param activity    调用方 Activity。
     * @param requestCode 结果回调 requestCode。
     */
    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, JaltaLorMainActivity.class), requestCode);
    }

    @Override
    public void initBinding() {
        binding = JaltaLorMainBinding.inflate(getLayoutInflater());
        // The header binding reuses binding's root, so binding must already be inflated here.
        headerHelper = ImgEnhanceMainHeaderBinding.bind(binding.getRoot());
    }

    @Override
    public void finish() {
        super.finish();
        // The adapter is released after the activity starts finishing; the reference itself is
        // kept.
        if (adapter != null) {
            adapter.release();
        }
    }

    @Override
    public void initData() {
        // Reads whatever albums AlbumScanner currently holds without scanning; initViews checks
        // albumPhotos.isEmpty() to decide whether a scan is needed.
        reloadAlbumPhotos();
    }

    @Override
    public void initListeners() {
        binding.ivBack.setOnClickListener(this::onBackClick);
        binding.btnPermission.setOnClickListener(this::onStoragePermissionClick);
        binding.refreshLayout.setOnRefreshListener(this::refreshAlbums);
        binding.tvEnhance.setOnClickListener(this::onEnhanceButtonClick);
        // A do-nothing listener makes llEnhance clickable, so taps on it are consumed rather than
        // passed to the views behind it.
        binding.llEnhance.setOnClickListener(JaltaLorMainActivity::onNoOpClick);
    }

    @Override
    public void initViews() {
        // 8dp is converted to pixels once and used for both gaps of the grid.
        int gap = DensityUtil.dpToPx(this, 8.0F);
        StickyHeaderGridLayoutManager layoutManager = new StickyHeaderGridLayoutManager(3, gap, gap);
        layoutManager.setHeaderMode(1);
        binding.rv.setLayoutManager(layoutManager);
        // The listener returned here only calls through to the default scroll methods.
        binding.rv.addOnScrollListener(getScrollListener());
        // With permission, show the list and hide the no-permission layout. No loaded photo
        // starts a refresh with the spinner on. Otherwise the already loaded data is shown.
        if (AlbumScanner.INSTANCE.hasStoragePermission()) {
            switchView(binding.refreshLayout, binding.llPermission);
            if (albumPhotos.isEmpty()) {
                binding.refreshLayout.setRefreshing(true);
                refreshAlbums();
            } else {
                setupAdapter();
            }
        } else {
            switchView(binding.llPermission, binding.refreshLayout);
        }
        // Called in both branches; showPermissionPopup itself does nothing when permission is
        // already held.
        showPermissionPopup();
        // Banner setup is posted with a delay, so the banner fills in shortly after the views are
        // shown.
        loadBannerData();
    }

    @Override
    public void onAccepted() {
        // The listener passed in bindActivity accepts, so the enhance flow continues directly.
        startEnhanceFlow();
    }

    @Override
    public void onDenied() {
        // A decline still proceeds when the account reports isPro2; otherwise the click ends here.
        if (AccountManager.getInstance(this).isPro2()) {
            startEnhanceFlow();
        }
    }

    /**
     * 增强按钮回调。
     *
     * <p>每次增强前都会记录主页增强按钮的 analytics。</p>
     */
    private void onEnhanceButtonClick(View view) {
        startEnhance();
    }

    /**
     * 点击该区域时不执行任何操作，仅拦截点击。
     */
    public static void onNoOpClick(View view) {
    }

    /**
     * 相册读取完成后的回调，切回主线程处理。
     */
    public final void onAlbumResult(Boolean result) {
        // The finishing check here only skips the hop to the UI thread; onAlbumLoaded checks again
        // once it runs there.
        if (isFinishing()) {
            return;
        }
        runOnUiThread(() -> onAlbumLoaded(result));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The permission is re-checked whatever resultCode is, because the all-files settings page
        // is opened with this request code.
        if (requestCode == permissionRequestCode) {
            onPermissionGranted();
        }
        if (resultCode == RESULT_OK) {
            if (requestCode == progressRequestCode) {
                // Both static fields are set before start is called; e.g. a start at 10,000 ms and
                // a return at 17,500 ms gives elapsedMillis 7,500.
                JaltaLorSrcResultActivity.source = "Homepage";
                // 记录从增强开始到进入结果页的总耗时，给 analytics 使用
                JaltaLorSrcResultActivity.elapsedMillis = System.currentTimeMillis() - startTime;
                JaltaLorSrcResultActivity.start(this, adapter.getSelectedPath(), resultRequestCode);
            } else if (requestCode == resultRequestCode && !binding.refreshLayout.isRefreshing()) {
                binding.refreshLayout.setRefreshing(true);
                refreshAlbums();
            }
        }
        // Every result, matched above or not, is also forwarded to ActivityResultHelper before the
        // superclass sees it.
        onActivityResult2(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 转交 Activity 返回结果。
     */
    @Override
    public void onActivityResult2(int requestCode, int resultCode, Intent data) {
        ActivityResultHelper.handleActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void bindActivity(Activity activity) {
        // This activity is passed as the ActivityResultListener, whose onAccepted and onDenied are
        // implemented above.
        ActivityResultHelper.startCaptureIntent(this, activity);
    }

    /**
     * 权限申请返回后再次检查存储权限，已授权则加载相册。
     */
    public final void onPermissionGranted() {
        if (AlbumScanner.INSTANCE.hasStoragePermission()) {
            // Reports RESULT_OK to whoever started this page; the scan below starts at once,
            // unlike refreshAlbums' one-second delay.
            setResult(RESULT_OK);
            switchView(binding.refreshLayout, binding.llPermission);
            AlbumScanner.INSTANCE.scan(this::onAlbumResult);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @androidx.annotation.NonNull String[] permissions, @androidx.annotation.NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Covers the runtime request made below Android 11 by requestStoragePermission; both
        // permission paths end in onPermissionGranted.
        if (requestCode == permissionRequestCode) {
            onPermissionGranted();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        headerHelper = null;
    }

    public final void startEnhance() {
        // The click is tracked before the account check, so it is counted for every account type.
        SensorsTracker.trackEvent("ClickEnhanceInAiImageUpscaler");
        if (AccountManager.getInstance(this).isPro2()) {
            startEnhanceFlow();
        } else {
            // The paywall tags its events "HomepageEnhance". onAccepted then resumes
            // startEnhanceFlow.
            bindActivity(this);
        }
    }

    /**
     * 先检查网络，再把当前选中的图片送到增强进度页。
     *
     * <p>未选中图片时弹窗提示。</p>
     */
    public final void startEnhanceFlow() {
        // When offline, the network dialog is shown; its OK re-clicks the enhance button, so the
        // tracking and checks run again.
        if (!NetworkUtil.isConnected(this)) {
            new NetworkErrorView(this, getDialogCallback());
            return;
        }
        String path;
        // No adapter yet and an empty selection both lead to the failure dialog.
        if (adapter == null || TextUtils.isEmpty(adapter.getSelectedPath())) {
            new EnhanceFailedView(this, getDialogCallback());
        } else {
            path = adapter.getSelectedPath();
            JaltaLorProgressActivity.start(this, path, progressRequestCode);
            // startTime is set only when the progress page is actually launched, so a dialog path
            // leaves the previous value.
            this.startTime = System.currentTimeMillis();
        }
    }

    public final void refreshAlbums() {
        // The scan is started from the root view's UI queue after one second, and its outcome
        // arrives through onAlbumResult.
        binding.getRoot().postDelayed(() -> AlbumScanner.INSTANCE.scan(this::onAlbumResult), 1000L);
    }

    /**
     * 点击直接申请存储权限按钮后会走系统权限申请流程。
     */
    private void onStoragePermissionClick(View view) {
        requestStoragePermission();
    }

    /**
     * 在主线程刷新相册列表。
     */
    private void onAlbumLoaded(Boolean result) {
        try {
            if (isFinishing()) {
                return;
            }
            // The old adapter is released only when new data will replace it; a failed scan keeps
            // the current list on screen.
            if (adapter != null && result) {
                adapter.release();
            }
            if (result) {
                // Shows the list and hides the empty-state layout before rebuilding the data.
                switchView(binding.rv, headerHelper.layoutEmpty);
                reloadAlbumPhotos();
                // The adapter holds a copy of the groups, so each load gets a new one.
                setupAdapter();
            }
            // The spinner stops whether the scan succeeded or not.
            binding.refreshLayout.setRefreshing(false);
        } catch (Exception ignore) {
        }
    }

    /**
     * 弹窗回调：用户确认后重新触发增强按钮。
     */
    public final ResultCallback<DialogResult> getDialogCallback() {
        // Built once and reused, so every dialog gets the same callback object.
        if (dialogCallback == null) {
            dialogCallback = this::onDialogEvent;
        }
        return dialogCallback;
    }

    private void onDialogEvent(DialogResult dialogEvent) {
        if (dialogEvent == DialogResult.OK) {
            // performClick runs the button's own listener, repeating the full startEnhance path
            // including tracking.
            binding.tvEnhance.performClick();
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * 设置 banner 数据并加载图片。
     */
    private void setupBanner(List bannerLis) {
        // Autoplay is enabled only for more than one image; loadBannerData always passes three, so
        // it is on here.
        binding.xbanner.setAutoPlayAble(bannerLis.size() > 1);
        binding.xbanner.setBannerData(R.layout.layout_bannder_enhance, bannerLis);
        binding.xbanner.loadImage((banner, model, view, position) -> {
            AppCompatImageView imageView = view.findViewById(R.id.iv_banner);
            // Each page's image is looked up by position in the same list given to setBannerData
            // and loaded with Glide.
            Glide.with(this).load(((BaseBannerInfo) bannerLis.get(position)).getXBannerUrl()).into(imageView);
        });
    }

    private void resetBannerPosition() {
        binding.xbanner.setBannerCurrentItem(0);
    }

    public final void setupAdapter() {
        // The map copy keeps later reloads from changing this adapter's data; the callback
        // forwards an integer to setHeaderVisibility.
        adapter = new AlbumAdapter(this, new LinkedHashMap<>(albumHeaders), new Callback<Integer>() {
            @Override
            public void callback(Integer integer) {
                setHeaderVisibility(integer);
            }
        });
        binding.rv.setAdapter(adapter);
        // Shows the list and hides the empty layout whenever a new adapter is attached.
        switchView(binding.rv, headerHelper.layoutEmpty);
    }

    /**
     * 只刷新 HashMap 中 key "key" 对应的 AlbumDataHeader 数据。
     */
    public final void reloadAlbumPhotos() {
        // Clearing first means a scan that finds nothing leaves the list empty; the new header
        // replaces the previous entry under the same key.
        albumPhotos.clear();
        albumPhotos.addAll(AlbumScanner.INSTANCE.getImageAlbums());
        albumHeaders.put("key", new AlbumDataHeader(albumPhotos));
    }

    /**
     * 未授权时展示存储权限弹窗，并隐藏授权入口。
     */
    public final void showPermissionPopup() {
        // Nothing is shown when permission is already held.
        if (!AlbumScanner.INSTANCE.hasStoragePermission()) {
            AllFileManageDialog dialog = new AllFileManageDialog(this);
            dialog.setConfirmListener(this::onPopupPermissionClick);
            dialog.setOnDismissListener(this::onPermissionDialogDismissed);
            dialog.show();
            // The inline button stays hidden while the dialog is up; the dismiss listener brings
            // it back if permission is still missing.
            binding.btnPermission.setVisibility(View.GONE);
        }
    }

    /**
     * API 30+ 引导用户进入“所有文件访问”页；
     * 低版本走普通权限申请。
     */
    public final void requestStoragePermission() {
        // Build.VERSION_CODES.R is API 30; below it the read and write runtime permissions are
        // requested and answered in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
            return;
        }
        // 无法打开本应用的设置页时，改为打开通用的所有文件访问设置页
        try {
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // The package: URI points the settings page at this app's own entry.
            intent.setData(Uri.parse(String.format("package:%s", getPackageName())));
            startActivityForResult(intent, permissionRequestCode);
        } catch (Exception e) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
            startActivityForResult(intent, permissionRequestCode);
        }
    }

    private void onPopupPermissionClick(View view) {
        // Confirming the popup goes through the same request path as the inline button.
        requestStoragePermission();
    }

    private void onPermissionDialogDismissed(DialogInterface dialog) {
        // 如果用户依旧没有授权，则把授权入口重新展示给用户
        if (!AlbumScanner.INSTANCE.hasStoragePermission()) {
            binding.btnPermission.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 列表滚动监听，目前不做额外处理。
     */
    public RecyclerView.OnScrollListener getScrollListener() {
        // Created once and reused, so repeated calls never attach a second distinct listener
        // object.
        if (scrollListener == null) {
            scrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@androidx.annotation.NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(@androidx.annotation.NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            };
        }
        return scrollListener;
    }

    public final void setHeaderVisibility(int visibility) {
        try {
            // The integer from AlbumAdapter's callback is applied directly as a View visibility
            // value; any exception is swallowed.
            binding.llEnhance.setVisibility(visibility);
        } catch (Exception ignore) {
        }
    }

    /**
     * 延迟加载本地 banner 图片。
     */
    public final void loadBannerData() {
        List<LocalImageInfo> bannerList = new ArrayList<>();
        bannerList.add(new LocalImageInfo(R.drawable.ic_img_enhance_banner1));
        bannerList.add(new LocalImageInfo(R.drawable.ic_img_enhance_banner2));
        bannerList.add(new LocalImageInfo(R.drawable.ic_img_enhance_banner3));
        // Data is set after 200 ms and the reset to page 0 follows at 300 ms, so the reset always
        // runs after the data is in place.
        binding.getRoot().postDelayed(() -> setupBanner(bannerList), 200);
        binding.getRoot().postDelayed(this::resetBannerPosition, 300);
    }
}
