/*
 * Shows the recovery home screen: it binds to a background scan service, merges each batch of
 * found deleted files into the shared RecoveryResultManager store, and lists the recent ones in a
 * two-column card grid that can hold native ads. Scan batches arrive in a remote task callback,
 * and a refresh is posted to the UI thread on every fifth batch and when loading ends. That
 * refresh rebuilds the static recentItems list for the current filter and gives a copy to the
 * adapter. Card clicks read a position from the view tag and index recentItems with it, so both
 * lists must keep the same order. Storage permission gates the scan, the category screens and the
 * secret space, and the results of the preview, recover, permission and upscale screens return
 * through onActivityResult.
 */
package app.recovery.scan.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.prirara.remotetask.Message;
import com.prirara.remotetask.RemoteTaskListener;
import com.prirara.remotetask.Task;
import com.cydalin.common.base.ui.dialog.CommonBaseDialog;
import com.cydalin.common.module.app.AppModuleApplication;
import com.cydalin.common.view.XCollapsingToolbarLayout;
import com.cydalin.drfoneapp.RecoveryMainActivity;
import com.cydalin.drfoneapp.R;
import com.cydalin.drfoneapp.ui.recovery.activity.RecoveryActivity;
import com.cydalin.pre2recoveryimpl.ui.activity.PreviewPhotoActivity;
import com.cydalin.pre2recoveryimpl.ui.activity.PreviewVideoActivity;
import com.cydalin.pre2recoveryimpl.ui.activity.RecoveryProgressActivity;
import com.cydalin.drfoneapp.ui.recovery.dialog.RecoverEventDialog;
import com.cydalin.drfoneapp.ui.recovery.scan.RecoveryDataList;
import com.cydalin.drfoneapp.ui.recovery.scan.RecoveryDataLoadTask;
import com.cydalin.drfoneapp.ui.recovery.scan.RecoveryDataMessage;
import com.cydalin.drfoneapp.ui.recovery.service.MainRecoveryScanService;
import com.cydalin.jaltalor.ui.activity.JaltaLorNewbieGuideActivity;
import com.cydalin.telberel.ui.activity.TelbeRelMainActivity;
import com.cydalin.telberel.ui.activity.TelbeRelPwdConfirmActivity;

import app.nativead.AdSlot;
import app.nativead.NativeAdsManager;
import app.rewarded.RewardedAdManager;
import billing.core.ChannelConfig;
import billing.core.VipNavigator;
import app.core.billing.tracking.appsflyer.AppsFlyerHelper;
import app.account.AccountManager2;
import app.callback.ResultCallback;
import app.base2.BaseFragment;
import app.util.AlbumScanner;
import app.analytics.purchase.SensorsTracker;
import app.recovery.loader.LoaderState;
import app.ui.binding.HomeBinding;
import app.ui.dialog2.ActionDialog;
import app.dialog.category.SortOptionDialog;
import app.recover.model.ScanRecord;
import scan.result.RecoveryResultManager;
import scan.result.RecoveryResultManager.FileCategory;
import task.callback.RecoveryTaskListener;
import task.callback.TaskServiceConnector;
import ui.reward.RewardHost;
import ui.reward.RewardedAdHelper;
import app.gallery.TelbeRelManager;
import recoverylist.FileItem;
import app.ui.toolbar.StorageUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RecoveryHomeFragment extends BaseFragment<HomeBinding> implements XCollapsingToolbarLayout.ScrimsListener, RewardHost {
    /**
     * Static, so it is shared by every instance. The adapter sets it false whenever it gets new
     * items and true when it binds an ad entry; onResume rebuilds the list while it is true and
     * ads are skipped.
     */
    public static boolean needsRefresh;
    /**
     * Static list rebuilt by showItems and trimmed by onRecoverConfirmed. The click handlers index
     * it with the position stored in a view tag.
     */
    public static final List<ScanRecord> recentItems = new ArrayList<>();
    /**
     * Receives the toolbar scrim state from onScrimsChanged, and false when resetScrollPosition
     * scrolls back to the top.
     */
    public final ResultCallback<Boolean> appBarListener;
    /**
     * Receives true once, just before the scan task is started.
     */
    public final ResultCallback<Boolean> reloadNotifier;

    /**
     * Request codes that onActivityResult and onRequestPermissionsResult use to tell results
     * apart; requestPhotoPreview is also passed to the secret space password screen.
     */
    public final int requestPermission = 10002;
    public final int requestPhotoPreview = 10006;
    public final int requestVideoPreview = 10007;
    public final int requestRecoverConfirm = 10008;
    public final int requestUpscale = 10009;

    /**
     * Created in createBinding through startScanService. startScanIfNeeded, onResume and onDestroy
     * use it without a null check, so they rely on createBinding having run first.
     */
    public TaskServiceConnector<?> scanTask;
    public RecoveryCardAdapter adapter;
    /**
     * Starts at ALL. setFilter returns early for the current value, so picking the same category
     * again does not rebuild the list.
     */
    public FileCategory filter = FileCategory.ALL;
    /**
     * Makes startTask run at most once for each fragment instance, however often permission is
     * confirmed.
     */
    public boolean scanStarted = false;
    public int selectedIndex;
    /**
     * Set on every preview click before the kind check, and set from pendingItem when a recovery
     * is confirmed; a preview or recover result clears it.
     */
    public ScanRecord selectedItem;
    /**
     * Set by the quick recover click and copied to selectedItem only when the recover dialog
     * returns OK.
     */
    public ScanRecord pendingItem;

    public RecoveryHomeFragment(ResultCallback<Boolean> appBarListener, ResultCallback<Boolean> reloadNotifier) {
        this.appBarListener = appBarListener;
        this.reloadNotifier = reloadNotifier;
    }

    /**
     * With this constructor both callbacks are no-ops, so they are never null. Android uses a
     * public no-argument constructor when it recreates a fragment.
     */
    public RecoveryHomeFragment() {
        this.appBarListener = value -> {};
        this.reloadNotifier = value -> {};
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The ad slot is active only while the page is visible. On becoming visible with an
        // attached activity, the display event is tracked and the slot's ads are cleared.
        AdSlot.RecentlyDeleted.setEnabled(isVisibleToUser);
        if (isVisibleToUser && getActivity() != null) {
            SensorsTracker.trackEvent("homepagedisplay");
            AdSlot.RecentlyDeleted.clearAll();
        }
    }

    @Override
    public void createBinding(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = HomeBinding.inflate(inflater, container, false);
        // The service is bound once per instance, so a recreated view keeps the existing
        // connector.
        if (this.scanTask == null) {
            startScanService();
        }
    }

    @Override
    public void initData2() {
        // All three listeners are set before the adapter is attached. bindItem skips the card
        // listener while quickRecoverListener is null.
        adapter = new RecoveryCardAdapter();
        adapter.quickRecoverListener = createQuickRecoverListener();
        adapter.photoClickListener = createPhotoClickListener();
        adapter.videoClickListener = createVideoClickListener();
        // The list is given its adapter here: views are set up before data, when it is still null.
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListeners2() {
        binding.photoCard.setOnClickListener(this::onPhotoCardClick);
        binding.videoCard.setOnClickListener(this::onVideoCardClick);
        binding.audioCard.setOnClickListener(this::onAudioClick);
        binding.fileCard.setOnClickListener(this::onFileClick);
        binding.secretCard.setOnClickListener(this::onSecretClick);
        binding.upscalerCard.setOnClickListener(this::onUpscalerClick);
        binding.filterButton.setOnClickListener(this::onFilterClick);
        binding.headerGrantView.setOnClickListener(this::onHeaderGrantClick);
        binding.collapsingToolbar.setOnScrimsListener(this);
    }

    @Override
    public void initViews3() {
        // Two-column staggered grid. Card heights alternate by view type, which is what staggers
        // the columns.
        binding.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        binding.recyclerView.setHasFixedSize(true);
        SensorsTracker.trackEvent("homepagedisplay");
    }

    /**
     * Mirrors refreshList, but only runs on a change of category. Example: switching from ALL to
     * PHOTO rebuilds the list from the photo files, marks the filter button selected and uses the
     * no-images text. Other categories update the field but leave the list as it is.
     */
    private void setFilter(FileCategory value) {
        if (value == this.filter) {
            return;
        }
        this.filter = value;
        switch (this.filter) {
            case ALL:
                showItems(RecoveryResultManager.INSTANCE.getVisibleFiles(), false, R.string.no_recent_deleted_files);
                return;
            case PHOTO:
                showItems(RecoveryResultManager.INSTANCE.getPhotoFiles(), true, R.string.recovery_images_none);
                return;
            case VIDEO:
                showItems(RecoveryResultManager.INSTANCE.getAllTypeFiles(), true, R.string.recovery_videos_none);
                return;
            default:
                return;
        }
    }

    private void onFilterClick(View v) {
        showFilterMenu(binding.filterButton);
    }

    private void onHeaderGrantClick(View v) {
        requestStoragePermission();
    }

    /**
     * Builds the sort dialog with the anchor and the current filter, and sends the chosen category
     * to setFilter.
     */
    public final void showFilterMenu(AppCompatImageView anchorView) {
        new WeakReference<>(new SortOptionDialog(
                requireActivity(),
                anchorView,
                value -> setFilter(value),
                this.filter));
    }

    /**
     * Reached from updatePermissionState on each resume and from both permission results. Only the
     * first call has any effect.
     */
    public final void startScanIfNeeded() {
        if (!this.scanStarted) {
            if (this.reloadNotifier != null) {
                this.reloadNotifier.onResult(true);
            }
            this.scanTask.startTask();
            this.scanStarted = true;
        }
    }

    /**
     * Keeps its own copy of the records. Positions come from that copy, and the position of each
     * card or thumbnail is stored in its view tag for the click listeners.
     */
    public static class RecoveryCardAdapter extends RecyclerView.Adapter<RecoveryCardAdapter.CardViewHolder> {
        public View.OnClickListener photoClickListener;
        public View.OnClickListener quickRecoverListener;
        public View.OnClickListener videoClickListener;
        public final List<ScanRecord> items = new ArrayList<>();

        public RecoveryCardAdapter() {
            // Creating an adapter clears the static flag shared with the fragment.
            setNeedsRefresh(false);
        }

        /**
         * Any out-of-range position returns null instead of throwing. Because getItemCount reports
         * one more than items.size(), the last position always gets null, so onBindViewHolder
         * binds nothing for it.
         */
        public final ScanRecord getItem(int position) {
            try {
                return this.items.get(position);
            } catch (Throwable e) {
                return null;
            }
        }

        /**
         * Kind 1 records show the video badge. Glide loads the thumbnail from item.folder with a
         * placeholder drawable. The card tag holds the adapter position, and the thumbnail tag
         * holds the record's index in items.
         */
        public final void bindItem(CardViewHolder holder, int position, ScanRecord item) {
            String folder = item.folder;
            if (item.kind == 1) {
                holder.videoBadge.setVisibility(View.VISIBLE);
            } else {
                holder.videoBadge.setVisibility(View.GONE);
            }
            com.bumptech.glide.Glide.with(holder.itemView.getContext())
                    .load(folder)
                    .centerCrop()
                    .placeholder(R.drawable.rectangle_white_recovery)
                    .into(holder.thumbnail);
            if (this.quickRecoverListener != null) {
                holder.cardView.setOnClickListener(this.quickRecoverListener);
                holder.cardView.setTag(position);
            }
            // Both run for every item. Each attaches its listener only for its own kind (0 photo,
            // 1 video), but each sets the thumbnail tag.
            bindPhotoClick(holder.thumbnail, item);
            bindVideoClick(holder.thumbnail, item);
        }

        @Override
        public void onBindViewHolder(CardViewHolder holder, int position) {
            ScanRecord item = getItem(position);
            if (item == null) {
                return;
            }
            // ad placeholder entries show a native ad instead of a file card
            if (item.isExpired()) {
                // Ad entries are bound by position through the ad slot, and the static flag is
                // raised so onResume can rebuild the list.
                AdSlot.RecentlyDeleted.bindAd(holder.nativeAdView, position);
                setNeedsRefresh(true);
                return;
            }
            // Holders are reused between ad and file positions, so the ad view is hidden before a
            // file card is bound.
            holder.nativeAdView.setVisibility(View.GONE);
            bindItem(holder, position, item);
        }

        @Override
        public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.layout_recovery_card, parent, false);

            ViewGroup.LayoutParams params = view.getLayoutParams();
            // Even positions are type 0 and get 272dp, odd positions get 218dp. For example,
            // position 3 is type 1 and gets 218dp.
            if (viewType == 0) {
                params.height = StorageUtils.dpToPx(view.getContext(), 272.0f);
            } else {
                params.height = StorageUtils.dpToPx(view.getContext(), 218.0f);
            }
            view.setLayoutParams(params);

            return new CardViewHolder(view);
        }

        @Override
        public int getItemCount() {
            // An empty list reports zero rows. Otherwise one extra row is counted, so 6 items
            // report 7.
            return this.items.size() > 0 ? this.items.size() + 1 : 0;
        }

        @Override
        public int getItemViewType(int position) {
            return position % 2 == 0 ? 0 : 1;
        }

        public final void bindPhotoClick(ImageView thumbnail, ScanRecord item) {
            if (this.photoClickListener != null && item.kind == 0) {
                thumbnail.setOnClickListener(this.photoClickListener);
            }
            // indexOf uses equals and returns the first match, so two equal records share a tag. A
            // record missing from items gets -1.
            thumbnail.setTag(this.items.indexOf(item));
        }

        public final void bindVideoClick(ImageView thumbnail, ScanRecord item) {
            if (this.videoClickListener != null && item.kind == 1) {
                thumbnail.setOnClickListener(this.videoClickListener);
            }
            thumbnail.setTag(this.items.indexOf(item));
        }

        /**
         * Copies the given list, so later changes to recentItems show only after the next call.
         * Then every row is rebound.
         */
        public void setItems(List<ScanRecord> value) {
            setNeedsRefresh(false);
            this.items.clear();
            this.items.addAll(value);
            notifyDataSetChanged();
        }

        public static class CardViewHolder extends RecyclerView.ViewHolder {
            public View cardView;
            public FrameLayout adContainer;
            public NativeAdView nativeAdView;
            public ImageView thumbnail;
            public View videoBadge;

            /**
             * Looks up each child view once. cardView, thumbnail and videoBadge are the ones
             * bindItem uses.
             */
            public CardViewHolder(View view) {
                super(view);
                adContainer = view.findViewById(R.id.ad_container);
                nativeAdView = view.findViewById(R.id.ad_view);
                thumbnail = view.findViewById(R.id.iv_item_image);
                cardView = view.findViewById(R.id.cv_item_layout);
                videoBadge = view.findViewById(R.id.iv_item_video);
            }
        }
    }

    /**
     * Written and read in the scan callback, which may run off the main thread. volatile makes
     * every write visible to the next reader.
     */
    public volatile boolean scanFinished;

    /**
     * These static helpers take the fragment as a parameter. The anonymous listeners below call
     * them with RecoveryHomeFragment.this.
     */
    public static boolean getDataLoaded(RecoveryHomeFragment fragment) {
        return fragment.scanFinished;
    }

    public static boolean setDataLoaded(RecoveryHomeFragment fragment, boolean value) {
        fragment.scanFinished = value;
        return value;
    }

    public static ResultCallback<Boolean> getRefreshListener(RecoveryHomeFragment fragment) {
        return fragment.createRefreshListener();
    }

    public static int getSelectedIndex(RecoveryHomeFragment fragment) {
        return fragment.selectedIndex;
    }

    public static int setSelectedIndex(RecoveryHomeFragment fragment, int value) {
        fragment.selectedIndex = value;
        return value;
    }

    public static ScanRecord setPendingItem(RecoveryHomeFragment fragment, ScanRecord value) {
        fragment.pendingItem = value;
        return value;
    }

    public static void showRecoverDialog(RecoveryHomeFragment fragment) {
        fragment.showRecoverDialogSafely();
    }

    public static void refreshListAfterRecover(RecoveryHomeFragment fragment) {
        fragment.refreshList();
    }

    /**
     * Changes the shared static flag, so it affects all instances, not just one.
     */
    public static boolean setNeedsRefresh(boolean value) {
        needsRefresh = value;
        return value;
    }

    /**
     * onResult may arrive on another thread, so the refresh is posted to the UI thread. isAdded is
     * checked again when the posted work runs because the fragment may detach in between, and
     * requireActivity throws when it is not added.
     */
    public final ResultCallback<Boolean> createRefreshListener() {
        return new ResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean data) {
                if (!isAdded()) {
                    return;
                }
                requireActivity().runOnUiThread(this::refreshSafely);
            }

            private void refreshSafely() {
                try {
                    if (!isAdded()) {
                        return;
                    }
                    refreshListAfterRecover(RecoveryHomeFragment.this);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        };
    }

    public final View.OnClickListener createPhotoClickListener() {
        return this::onPhotoPreviewClick;
    }

    /**
     * The tag must hold an Integer position that is valid in recentItems. A bad cast or index
     * throws, and the exception is ignored.
     */
    private void onPhotoPreviewClick(View v) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        try {
            int selectedIndex = (int) v.getTag();
            ScanRecord scanInfo = recentItems.get(selectedIndex);
            this.selectedItem = scanInfo;
            // The kind is checked again, so only kind 0 opens the photo preview. The preview
            // screen reads the LoaderState statics, so they are set before it starts.
            if (scanInfo != null && scanInfo.kind == 0) {
                LoaderState.currentScreen = LoaderState.Screen.RecoverySdcardFragment_Photo;
                LoaderState.defaultPosition = selectedIndex;
                ChannelConfig.setChannel("QuickRecoverPreview");
                Intent intent = new Intent(context, PreviewPhotoActivity.class);
                startActivityForResult(intent, requestPhotoPreview);
            }
        } catch (Throwable th) {
        }
    }

    public final View.OnClickListener createVideoClickListener() {
        return this::onVideoPreviewClick;
    }

    /**
     * Same flow as the photo preview, for kind 1 records, except that errors are printed instead
     * of ignored.
     */
    private void onVideoPreviewClick(View v) {
        if (getContext() == null) {
            return;
        }
        try {
            int selectedIndex = (int) v.getTag();
            ScanRecord scanInfo = recentItems.get(selectedIndex);
            this.selectedItem = scanInfo;
            if (scanInfo != null && scanInfo.kind == 1) {
                LoaderState.currentScreen = LoaderState.Screen.RecoverySdcardFragment_Video;
                LoaderState.defaultPosition = selectedIndex;
                ChannelConfig.setChannel("QuickRecoverPreview");
                startActivityForResult(new Intent(requireActivity(), PreviewVideoActivity.class), requestVideoPreview);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignores clicks less than 1000 ms after the last accepted one. Example: clicks at 0, 600 and
     * 1200 ms open the flow at 0 and 1200, because a rejected click does not move lastClickTime.
     * The context is captured when initData2 creates the listener.
     */
    public final View.OnClickListener createQuickRecoverListener() {
        return new View.OnClickListener() {
            public long lastClickTime = 0;
            public final Context context = getContext();

            @Override
            public void onClick(View v) {
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastClickTime < 1000) {
                    return;
                } else {
                    lastClickTime = currentTime;
                }

                try {
                    if (context == null) {
                        return;
                    }
                    SensorsTracker.trackActionEvent("RecoverClick", "source", "Quick");
                    AppsFlyerHelper.logRecoverClick(context.getApplicationContext());
                    // The card tag holds the adapter position, which indexes recentItems, so the
                    // two lists must be in the same order.
                    setSelectedIndex(RecoveryHomeFragment.this, (int) v.getTag());
                    setPendingItem(RecoveryHomeFragment.this, recentItems.get(getSelectedIndex(RecoveryHomeFragment.this)));
                    // If the account is not available, the VIP screen opens with code 161, and
                    // onActivityResult asks for a reward video when that screen does not return
                    // OK. Otherwise the confirmation dialog opens at once.
                    if (!AccountManager2.getInstance(RecoveryHomeFragment.this.getContext()).isAvailable()) {
                        ChannelConfig.setChannel("QuickRecover");
                        VipNavigator.startVipActivityFromFragment(RecoveryHomeFragment.this, 161);
                        return;
                    } else {
                        showRecoverDialog(RecoveryHomeFragment.this);
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        };
    }

    private void onPhotoCardClick(View v) {
        // The number is passed to RecoveryActivity as the "type" extra: 0 photo, 1 video, 2 audio,
        // 3 file.
        openRecoverScreen("PhotoClick", 0);
    }

    private void onVideoCardClick(View v) {
        openRecoverScreen("VideoClick", 1);
    }

    private void onAudioClick(View v) {
        openRecoverScreen("DrFoneAudioClick", 2);
    }

    private void onFileClick(View v) {
        openRecoverScreen("DrFoneFileClick", 3);
    }

    private void onSecretClick(View v) {
        openTelbeRel();
    }

    private void onUpscalerClick(View v) {
        openUpscaler();
    }

    public final void openUpscaler() {
        SensorsTracker.trackEvent("ClickAiImageUpscalerInHomePage");
        // Uses requestUpscale, so an OK result refreshes the result store and then the list.
        JaltaLorNewbieGuideActivity.start(requireActivity(), requestUpscale);
    }

    public final void openRecoverScreen(String eventName, int type) {
        // The event is tracked before the permission check, so blocked clicks are counted too.
        // Nothing opens while permission is missing or the application is null.
        SensorsTracker.trackEvent(eventName);
        if (showPermissionDialogIfDenied()) {
            return;
        }
        Intent intent = new Intent();
        Application application = AppModuleApplication.currentApp;
        if (application == null) {
            return;
        }
        intent.setClass(application, RecoveryActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    public final void openTelbeRel() {
        if (showPermissionDialogIfDenied()) {
            SensorsTracker.trackActionEvent("SecretClick", "is_allow", "False");
            return;
        }
        SensorsTracker.trackActionEvent("SecretClick", "is_allow", "True");
        // With a password set, the confirm screen opens for a result under requestPhotoPreview;
        // without one, the main secret screen opens with no result expected.
        if (TelbeRelManager.INSTANCE.hasPassword()) {
            TelbeRelPwdConfirmActivity.launch(requireContext(), this.requestPhotoPreview);
        } else {
            TelbeRelMainActivity.start(requireContext());
        }
    }

    /**
     * Returns true only when it had to show the dialog, and the caller then stops. The header
     * grant view is hidden while the dialog is up and shown again on dismiss if permission is
     * still missing.
     */
    public final boolean showPermissionDialogIfDenied() {
        if (!AlbumScanner.INSTANCE.hasStoragePermission()) {
            ActionDialog dialog = new ActionDialog(requireContext());
            dialog.setConfirmListener(this::onGrantClick);
            dialog.setOnDismissListener(this::onPermissionDialogDismissed);
            dialog.show();
            binding.headerGrantView.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    private void onGrantClick(View v) {
        requestStoragePermission();
    }

    private void onPermissionDialogDismissed(DialogInterface dialog) {
        if (!AlbumScanner.INSTANCE.hasStoragePermission()) {
            binding.headerGrantView.setVisibility(View.VISIBLE);
        }
    }

    public final void startScanService() {
        RecoveryTaskListener taskListener = new RecoveryTaskListener();
        // The load task runs inside MainRecoveryScanService, and its results arrive as messages
        // through the callback below.
        Task scanService = new RecoveryDataLoadTask(taskListener, RecoveryDataLoadTask.class);
        scanService.setCallback(new RemoteTaskListener.RemoteTaskListenerStub() {
            public long tick;

            @Override
            public void onMessage(Message msg) {
                RecoveryDataList dataList = (RecoveryDataList) msg.getContent();
                if (dataList != null) {
                    List<RecoveryDataMessage> messages = dataList.getMessages();
                    if (messages.size() != 0) {
                        RecoveryResultManager.INSTANCE.addScanResults(messages);
                    }
                    // Status 3 marks loading as done. Batches with no messages are not merged but
                    // still update this flag.
                    setDataLoaded(RecoveryHomeFragment.this, dataList.getStatus() == 3);
                    // refresh once loading is done, otherwise on every fifth batch
                    if (getDataLoaded(RecoveryHomeFragment.this) || (tick += 1) % 5 == 0) {
                        RecoveryResultManager.INSTANCE.notifyDone(getRefreshListener(RecoveryHomeFragment.this));
                    }
                }
            }
        });
        this.scanTask = new TaskServiceConnector<>(scanService);
        // Automatic rebinding is off. If the application instance is null, the connector exists
        // but is never bound.
        this.scanTask.setAutoRebind(false);
        Application application = AppModuleApplication.currentApp;
        if (application != null) {
            this.scanTask.bindService(application, MainRecoveryScanService.class);
        }
    }

    /**
     * Same mapping as setFilter, but it always rebuilds. Without storage permission the old list
     * stays on screen.
     */
    public final void refreshList() {
        if (!AlbumScanner.INSTANCE.hasStoragePermission()) {
            return;
        }
        if (this.filter == FileCategory.ALL) {
            showItems(RecoveryResultManager.INSTANCE.getVisibleFiles(), false, R.string.no_recent_deleted_files);
        } else if (this.filter == FileCategory.PHOTO) {
            showItems(RecoveryResultManager.INSTANCE.getPhotoFiles(), true, R.string.recovery_images_none);
        } else if (this.filter == FileCategory.VIDEO) {
            showItems(RecoveryResultManager.INSTANCE.getAllTypeFiles(), true, R.string.recovery_videos_none);
        }
    }

    public final void showRecoverDialogSafely() {
        try {
            // requireContext throws when the fragment is detached. That exception and any error
            // from the dialog are ignored, so the call does nothing then.
            new RecoverEventDialog(requireContext(), this::onRecoverConfirmed).show();
        } catch (Exception ignored) {
        }
    }

    /**
     * Only an OK result goes ahead. The recovery screen starts with the pending item, and then
     * recentItems drops the entry at selectedIndex. The adapter is then given the updated list, so
     * its positions keep matching recentItems.
     */
    private void onRecoverConfirmed(CommonBaseDialog.DialogAction result) {
        try {
            if (result == CommonBaseDialog.DialogAction.OK) {
                this.selectedItem = this.pendingItem;
                RecoveryProgressActivity.startFromFragment(this, new FileItem(this.selectedItem, false, this.selectedItem.kind), this.requestRecoverConfirm);
                recentItems.remove(this.selectedIndex);
                adapter.setItems(recentItems);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void requestStoragePermission() {
        // On API 30 and later, all-files access is granted on a settings page for this package,
        // and the result comes back through onActivityResult. If building or starting that intent
        // throws, the general all-files settings screen opens instead.
        if (Build.VERSION.SDK_INT >= 30) {
            try {
                Intent intent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
                intent.addCategory("android.intent.category.DEFAULT");
                Application application = AppModuleApplication.currentApp;
                if (application == null) {
                    throw new RuntimeException("null of Application instance");
                }
                intent.setData(Uri.parse(String.format("package:%s", application.getPackageName())));
                startActivityForResult(intent, requestPermission);
                return;
            } catch (Exception ignored) {
                Intent intent2 = new Intent();
                intent2.setAction("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION");
                startActivityForResult(intent2, requestPermission);
                return;
            }
        }
        // Below API 30, a runtime request for read and write storage is made, and the answer
        // arrives in onRequestPermissionsResult.
        requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, requestPermission);
    }

    public final void updatePermissionState() {
        if (AlbumScanner.INSTANCE.hasStoragePermission()) {
            // Runs on every resume. The first time permission is present it also starts the scan;
            // later calls only refresh the store and hide the tip.
            SensorsTracker.trackActionEvent("RecoveryDisplay", "is_allow", "True");
            // as after the permission result: the found files are only listed once the album and
            // secret space are loaded
            RecoveryResultManager.INSTANCE.refresh();
            binding.permissionTip.setVisibility(View.GONE);
            startScanIfNeeded();
            return;
        }
        SensorsTracker.trackActionEvent("RecoveryDisplay", "is_allow", "False");
    }

    public final void showItems(Map<String, ScanRecord> resultMap, boolean showFilterButton, int emptyMessageRes) {
        // Rebuilds recentItems from the map values in the map's iteration order. The list goes to
        // the ad manager before the adapter copies it, so any change that call makes to the list
        // is what the grid shows.
        recentItems.clear();
        recentItems.addAll(resultMap.values());
        NativeAdsManager.INSTANCE_APP.fillAds(
                isAdSkipped(),
                recentItems,
                5,
                ScanRecord.class);
        if (isAdSkipped()) {
            NativeAdsManager.INSTANCE_APP.clearCache();
        }
        adapter.setItems(recentItems);
        binding.filterButton.setSelected(showFilterButton);
        // The size is checked after the ad manager call. The filter button is only made visible
        // here; it is never hidden when the list is empty.
        if (recentItems.size() <= 0) {
            binding.emptyText.setText(emptyMessageRes);
            binding.emptyView.setVisibility(View.VISIBLE);
        } else {
            binding.emptyView.setVisibility(View.GONE);
            binding.filterButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 161 matches the code used by the quick recover listener.
        // The secret space password screen shares requestPhotoPreview, so its result takes the
        // same branch as a photo preview: the reward is consumed and the list refreshed.
        if (requestCode != 161) {
            // Code 163 with OK sets requestCode to 1 and reopens the recover dialog.
            if (requestCode != 163) {
                if (requestCode != this.requestPermission) {
                    // The photo preview, secret space password and recovery progress screens share
                    // this branch. An OK result consumes the reward stored under requestCode
                    // before it is reset to 0.
                    if (requestCode != this.requestPhotoPreview && requestCode != this.requestRecoverConfirm) {
                        // The upscale screen refreshes the store first and then posts the list
                        // refresh through a new listener.
                        if (requestCode == this.requestUpscale && resultCode == Activity.RESULT_OK) {
                            RecoveryResultManager.INSTANCE.refresh();
                            RecoveryResultManager.INSTANCE.notifyDone(createRefreshListener());
                        }
                    } else {
                        if (resultCode == Activity.RESULT_OK) {
                            RewardedAdManager.INSTANCE.consumeReward(this.requestCode);
                            refreshList();
                        }
                        this.selectedItem = null;
                        this.requestCode = 0;
                    }
                } else if (AlbumScanner.INSTANCE.hasStoragePermission()) {
                    // Settings pages send back no grant result, so permission is checked again
                    // here. When granted, this also starts the scan and asks the main activity to
                    // refresh its recycle bin page.
                    RecoveryResultManager.INSTANCE.refresh();
                    binding.permissionTip.setVisibility(View.GONE);
                    startScanIfNeeded();
                    refreshMainPage();
                }
            } else if (resultCode == Activity.RESULT_OK) {
                this.requestCode = 1;
                showRecoverDialogSafely();
            }
        } else if (resultCode != -1) {
            onRewardVideoRequest("RecentlyDeleted", 1);
        }
        // super runs for every request code after the branches above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Does something only when the host is RecoveryMainActivity. A detached fragment makes
     * requireActivity throw, and that is ignored.
     */
    public final void refreshMainPage() {
        try {
            FragmentActivity activity = requireActivity();
            if (activity instanceof RecoveryMainActivity) {
                ((RecoveryMainActivity) activity).refreshRecycleBinFragment();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disconnects the connector made in createBinding when the fragment is destroyed.
        this.scanTask.disconnect(true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runtime path (below API 30): on a grant, the list scrolls to the top and the scan starts
        // if it has not yet.
        if (requestCode == this.requestPermission && AlbumScanner.INSTANCE.hasStoragePermission()) {
            resetScrollPosition();
            binding.permissionTip.setVisibility(View.GONE);
            startScanIfNeeded();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() == null) {
            return;
        }
        // Runs on every resume, so a permission granted elsewhere starts the scan here. The task
        // is resumed only while permission is held.
        updatePermissionState();
        if (AlbumScanner.INSTANCE.hasStoragePermission()) {
            this.scanTask.resumeTask();
        }
        if (needsRefresh && isAdSkipped()) {
            refreshList();
        }
    }

    /**
     * Scrolls to the first card, tells appBarListener false, expands the app bar and shows the
     * scrims with animation. Does nothing before the view exists or after detach.
     */
    public void resetScrollPosition() {
        if (isAdded() && this.binding != null) {
            this.binding.recyclerView.scrollToPosition(0);
            this.appBarListener.onResult(Boolean.FALSE);
            this.binding.appBarLayout.setExpanded(true);
            this.binding.collapsingToolbar.setScrimsShown(true, true);
        }
    }

    @Override
    public void onRewardRequest(String id, int page) {
        // The RewardHost callbacks all pass this fragment to RewardedAdHelper, which shows the
        // dialogs and starts the activities.
        RewardedAdHelper.requestRewardAd(this, id, page);
    }

    @Override
    public void launchRewardActivity(int page) {
        RewardedAdHelper.startRewardActivity(this, page);
    }

    @Override
    public void onRewardVideoRequest(String id, int page) {
        RewardedAdHelper.requestRewardVideo(this, id, page);
    }

    @Override
    public void startUpgrade() {
        // Sets the channel before billing setup, as the other VIP entry points do.
        ChannelConfig.setChannel("RewardAds");
        VipNavigator.setupBilling(requireContext());
    }

    @Override
    public Object getHostView() {
        return this;
    }

    @Override
    public void onOverLimit() {
        RewardedAdHelper.showOverLimitDialog(this);
    }

    @Override
    public void onScrimsChanged(XCollapsingToolbarLayout layout, boolean shown) {
        // Forwards every scrim change from the collapsing toolbar to the owner's callback.
        this.appBarListener.onResult(shown);
    }
}
