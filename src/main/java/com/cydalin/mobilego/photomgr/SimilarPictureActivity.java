/*
 * Shows pictures grouped as similar in a sticky-header grid and deletes the ones the user selects
 * from the device's media store. onCreate fills the static similarItems list and the adapter from
 * GlobalApp.itemList. Scrolling near the end queues loadMore on a single-thread executor, which
 * pulls the next batch from the loader. All adapter changes and redraws go through the handler.
 * The delete button either deletes at once or shows managed dialog 2, whose OK runs
 * deleteSelectedImages on a background thread. onDestroy writes the surviving items back to
 * GlobalApp.itemList.
 */
package com.cydalin.mobilego.photomgr;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cydalin.mobilego.BaseActivity;
import com.cydalin.mobilego.GlobalApp;
import com.cydalin.mobilego.R;
import com.cydalin.mobilego.photomgr.stickygridheader.StickyGridHeadersGridView;

import lib.core.app.dialog.ConfirmDialog;
import app.ui.dialog.LoadingDialog;
import shared.app.base.cache.CacheConfig;
import app.group.select.GroupAdapter;
import app.media.scan.ImageItem;
import lib.app.core.similar.PictureLoadCallback;
import lib.core.app.util.Analytics;
import lib.core.app.util.EventStats;
import common.app.core.util.PrefUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SimilarPictureActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, StickyGridHeadersGridView.OnHeaderClickListener, StickyGridHeadersGridView.OnHeaderLongClickListener, AbsListView.OnScrollListener, PictureLoadCallback {
    public static final String CLASS_TAG = SimilarPictureActivity.class.getSimpleName();
    /**
     * Shared by the UI, the load executor and the delete thread. loadMore and deleteSelectedImages
     * write it while holding its monitor. onDataLoaded replaces it with a new copy.
     */
    public static ArrayList<ImageItem> similarItems = new ArrayList<>();
    /**
     * Assigned outside this class. It is handed to the loader in onCreate, and
     * deleteSelectedImages iterates it, so it must be non-null when deletion runs.
     */
    public static ArrayList<ImageItem> similarPictures;
    /**
     * When true at onResume, the adapter drops single-picture groups and redraws, and the flag is
     * reset to false.
     */
    public static Boolean needsRefresh = Boolean.FALSE;
    /**
     * onItemClick forwards to itemClickListener, which is this listener, so item taps have no
     * effect here.
     */
    public static final ItemClickListener NO_OP_LISTENER = new ItemClickListener() {
        @Override
        public void onItemClicked(int position) {
        }
    };
    public GroupAdapter adapter;
    public Button deleteButton;
    public ConfirmDialog deleteConfirmDialog = null;
    public ExecutorService executor;
    public LinearLayout emptyLayout;
    public final ItemClickListener itemClickListener = NO_OP_LISTENER;
    /**
     * Starts true so onScroll cannot queue a page load before message 1 from loadInitialData
     * clears it.
     */
    public boolean isLoadingMore = true;
    public StickyGridHeadersGridView gridView;
    /**
     * Created with no Looper argument, so it runs on the thread that builds the activity. Posted
     * runnables and messages therefore touch the adapter and views on that thread.
     */
    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 1 follows the initial fill or a page load, and message 3 follows an adapter
            // reload.
            switch (msg.what) {
                case 1:
                    SimilarPictureActivity.this.adapter.notifyDataSetChanged();
                    // Clearing the flag lets onScroll queue the next page.
                    if (SimilarPictureActivity.this.isLoadingMore) {
                        SimilarPictureActivity.this.isLoadingMore = false;
                    }
                    SimilarPictureActivity.this.loadMoreText.setVisibility(View.GONE);
                    // With nothing left, the list container is swapped for the empty layout, and
                    // the early return skips super.handleMessage.
                    if (SimilarPictureActivity.similarItems.isEmpty()) {
                        SimilarPictureActivity.this.findViewById(R.id.list_container).setVisibility(View.GONE);
                        SimilarPictureActivity.this.emptyLayout.setVisibility(View.VISIBLE);
                        return;
                    }
                    break;
                case 3:
                    SimilarPictureActivity.this.adapter.notifyDataSetChanged();
                    break;
            }
            super.handleMessage(msg);
        }
    };
    public final int initialCount = 0;
    public final String logTag = "SimilarPictureActivity";
    /**
     * Runs on the executor thread. loadMore posts the adapter addition before this sends message
     * 1, so the handler applies the new items before it redraws.
     */
    public Runnable loadMoreTask = new Runnable() {
        @Override
        public void run() {
            SimilarPictureActivity.this.loadMore();
            SimilarPictureActivity.this.handler.sendEmptyMessage(1);
        }
    };
    public TextView loadMoreText;
    public CacheConfig loader;
    public ConfirmDialog cleanDoneDialog = null;
    public int threshold = 10;
    public Toast toast;
    public boolean userScrolled = false;
    public final int scrollOffset = 5;
    public LoadingDialog progressDialog;
    public ConfirmDialog uninstallDialog = null;

    public interface ItemClickListener {
        void onItemClicked(int position);
    }

    /**
     * Blocks on loader.load, then appends loader.getItems() to similarItems under its lock. The
     * same list is passed to the adapter through the handler, so the adapter is only changed on
     * the handler's thread.
     */
    public final void loadMore() {
        Log.i("LOADMORE", "loading...");
        long start = System.currentTimeMillis();
        this.loader.load();
        final List<ImageItem> list = this.loader.getItems();
        synchronized (similarItems) {
            similarItems.addAll(list);
        }
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                SimilarPictureActivity.this.adapter.addItems(list);
            }
        });
        long end = System.currentTimeMillis();
        String timing = (end - start) + " ms to load";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_similar_picture);
        // The list is static and outlives earlier instances, so it is emptied before
        // loadInitialData refills it.
        similarItems.clear();
        this.loader = new CacheConfig(this, similarPictures);
        // Attached to the global cache manager here and removed from it in onDestroy.
        this.loader.attach(GlobalApp.cacheManager);
        this.emptyLayout = findViewById(R.id.ll_savespace_nofile);
        this.gridView = findViewById(R.id.asset_grid);
        this.gridView.setOnScrollListener(this);
        this.gridView.setAreHeadersSticky(false);
        ImageLoader imageLoader = ImageLoader.getInstance();
        // ImageLoader is set up with a default configuration before the adapter, which is given
        // it, can request images.
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        this.adapter = new GroupAdapter(imageLoader, this, new ArrayList<>(), R.layout.sticky_header, R.layout.sticky_item);
        this.gridView.setAdapter(this.adapter);
        this.loadMoreText = findViewById(R.id.loadMore);
        this.loadMoreText.setText(getResources().getString(R.string._loading) + "...");
        this.loadMoreText.setVisibility(View.GONE);
        // Runs before the executor exists, which is fine because the initial fill uses only the
        // handler.
        loadInitialData();
        this.deleteButton = findViewById(R.id.iv_delete);
        initToolBar(this, R.string.similar_picture_clean);
        this.deleteButton.setText(R.string.delete);
        this.deleteButton.setOnClickListener(this);
        // A single worker means queued page loads run one after another, never at the same time.
        this.executor = Executors.newSingleThreadExecutor();
    }

    /**
     * Copies GlobalApp.itemList into both similarItems and the adapter. Message 1 then redraws and
     * unlocks paging, or shows the empty layout when the list is empty.
     */
    public void loadInitialData() {
        similarItems.addAll(GlobalApp.itemList);
        this.adapter.addItems(GlobalApp.itemList);
        this.handler.sendEmptyMessage(1);
    }

    /**
     * The text reads "done" when the loader reports finished, otherwise "loading…". A load task is
     * queued in both cases.
     */
    public void startLoadMore() {
        this.loadMoreText.setVisibility(View.VISIBLE);
        if (this.loader.finished) {
            this.loadMoreText.setText(getResources().getString(R.string.clean_app_cleaned_done));
        } else {
            this.loadMoreText.setText(getResources().getString(R.string._loading) + "...");
        }
        this.executor.execute(this.loadMoreTask);
    }

    /**
     * Called from onPrepareDialog(2), which runs after onCreateDialog(2) has assigned
     * deleteConfirmDialog. OK deletes, cancel dismisses, and the tip control flips the preference
     * that onClick checks to skip this dialog.
     */
    public void showDeleteConfirmDialog() {
        String titleStr = getResources().getString(R.string.app_name);
        String deleteConfirmStr = getResources().getString(R.string.asure_del_sel_tip);
        String okText = getResources().getString(R.string.msg_button);
        String cancelText = getResources().getString(R.string.scan_progress_cancel);
        View.OnClickListener okClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimilarPictureActivity.this.deleteSelectedImages();
            }
        };
        View.OnClickListener cancelClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SimilarPictureActivity.this.deleteConfirmDialog.isShowing()) {
                    SimilarPictureActivity.this.deleteConfirmDialog.dismiss();
                }
            }
        };
        View.OnClickListener tipListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefUtils.setDialogChecked(!PrefUtils.isDialogChecked());
            }
        };
        this.deleteConfirmDialog.initDialog(this, titleStr, deleteConfirmStr, Boolean.valueOf(false), okText, cancelText, okClickListener, cancelClickListener, tipListener);
        this.deleteConfirmDialog.show();
    }

    /**
     * Called from onPrepareDialog(3), after onCreateDialog(3) has set cleanDoneDialog. The confirm
     * button's label is changed, and OK only dismisses.
     */
    public void showCleanDoneDialog() {
        String titleStr = getResources().getString(R.string.similar_picture_clean);
        String deleteConfirmStr = getResources().getString(R.string.similar_picture_clean_tip);
        View.OnClickListener okClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SimilarPictureActivity.this.cleanDoneDialog.isShowing()) {
                    SimilarPictureActivity.this.cleanDoneDialog.dismiss();
                }
            }
        };
        ((Button) this.cleanDoneDialog.getWindow().findViewById(R.id.confirm_btn)).setText(R.string.dialog_known);
        this.cleanDoneDialog.showAlert(this, titleStr, deleteConfirmStr, okClickListener);
    }

    /**
     * Called from onPrepareDialog(1). OK does nothing, cancel dismisses, and each check change
     * flips the stored "uninstall_tip" boolean.
     */
    public void showUninstallDialog() {
        View.OnClickListener okClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };
        View.OnClickListener cancelClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SimilarPictureActivity.this.uninstallDialog.isShowing()) {
                    SimilarPictureActivity.this.uninstallDialog.dismiss();
                }
            }
        };
        String titleStr = getResources().getString(R.string.app_uninstaller);
        String message = getResources().getString(R.string.uninstall_select_done_msg);
        ((CheckBox) this.deleteConfirmDialog.getWindow().findViewById(R.id.dialog_check)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PrefUtils.putBoolean(!PrefUtils.getBoolean("uninstall_tip"), "uninstall_tip");
            }
        });
        this.uninstallDialog.showConfirm(this, titleStr, message, Boolean.valueOf(true), okClickListener, cancelClickListener);
    }

    /**
     * Runs on a new thread. Selected items are first removed from similarPictures, then from
     * similarItems under its lock, collecting their ids and objects. The adapter update is posted
     * to the handler before the media-store delete and the analytics events run on this thread.
     */
    public void deleteSelectedImages() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Iterator<ImageItem> pictureIt = similarPictures.iterator();
                while (pictureIt.hasNext()) {
                    if (pictureIt.next().getSelected()) {
                        pictureIt.remove();
                    }
                }
                List<Integer> ids = new ArrayList<>();
                final List<ImageItem> removedItems = new ArrayList<>();
                int deletedCount = 0;
                synchronized (similarItems) {
                    Iterator<ImageItem> itemIt = similarItems.iterator();
                    while (itemIt.hasNext()) {
                        ImageItem item = itemIt.next();
                        if (item.getSelected()) {
                            deletedCount++;
                            ids.add(Integer.valueOf(item.id));
                            removedItems.add(item);
                            itemIt.remove();
                        }
                    }
                }
                // Removes the items from the adapter and reloads it on the handler's thread; the
                // grid redraw itself is posted to the handler as message 3.
                SimilarPictureActivity.this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (ImageItem removed : removedItems) {
                            SimilarPictureActivity.this.adapter.removeItem(removed);
                        }
                        SimilarPictureActivity.this.refreshAdapter();
                    }
                });
                // Selection of the form "_id in ( 1,2,3)" for the media store
                StringBuilder where = new StringBuilder();
                where.append("_id in ( ");
                Iterator<Integer> idIt = ids.iterator();
                while (idIt.hasNext()) {
                    where.append(idIt.next() + ",");
                }
                where.deleteCharAt(where.lastIndexOf(","));
                StringBuilder selection = where.append(")");
                long start = System.currentTimeMillis();
                // The ids are written into the selection itself, so no selection arguments are
                // passed. The return value is the number of rows the resolver removed.
                int deleted = SimilarPictureActivity.this.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection.toString(), null);
                long end = System.currentTimeMillis();
                String timing = "delete images : " + deleted + " in " + (end - start) + " ms";
                Analytics.logEvent(SimilarPictureActivity.this, "SaveSpace", "similarPicture", "similar_picture_del_person");
                EventStats.logValue(SimilarPictureActivity.this, "SaveSpace", "similarPicture", String.valueOf(deletedCount));
                Analytics.sendEvent("Event_SaveSpace", "SS_Similar_COUNT", "");
                // Buckets the count: 9 deletions report less10, and 10 or more report more10.
                if (deletedCount < 10) {
                    Analytics.sendEvent("Event_SaveSpace", "SS_Similar_Type", "SS_Similar_less10");
                } else if (deletedCount >= 10) {
                    Analytics.sendEvent("Event_SaveSpace", "SS_Similar_Type", "SS_similar_more10");
                }
            }
        }).start();
    }

    /**
     * Called from onResume and from the runnable posted by deleteSelectedImages. It prunes groups
     * left with one picture, then message 3 redraws.
     */
    public final void refreshAdapter() {
        Log.i("LOADMORE", "updating...");
        this.adapter.removeSingleGroups();
        this.handler.sendEmptyMessage(3);
    }

    @Override
    public void onHeaderClick(AdapterView<?> parent, View view, long id) {
        String text = "Header " + ((TextView) view.findViewById(android.R.id.text1)).getText() + " was tapped.";
        if (this.toast == null) {
            // Reuses one Toast so repeated taps update its text in place.
            this.toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        } else {
            this.toast.setText(text);
        }
        this.toast.show();
    }

    @Override
    public boolean onHeaderLongClick(AdapterView<?> parent, View view, long id) {
        String text = "Header " + ((TextView) view.findViewById(android.R.id.text1)).getText() + " was long pressed.";
        if (this.toast == null) {
            this.toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        } else {
            this.toast.setText(text);
        }
        this.toast.show();
        return true;
    }

    @Override
    public void onClick(View v) {
        // Scans all of similarItems and returns when nothing is selected. Otherwise it deletes
        // straight away if the skip-dialog preference is set, else showDialog(2) shows the managed
        // confirm dialog.
        if (v.getId() == R.id.iv_delete) {
            Iterator<ImageItem> it = similarItems.iterator();
            Boolean selectNothing = Boolean.valueOf(true);
            while (it.hasNext()) {
                if (it.next().getSelected()) {
                    selectNothing = Boolean.valueOf(false);
                }
            }
            if (selectNothing.booleanValue()) {
                return;
            }
            if (PrefUtils.isDialogChecked()) {
                deleteSelectedImages();
            } else {
                // Managed dialogs are created once per id by onCreateDialog and refilled by
                // onPrepareDialog before each show.
                showDialog(2);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needsRefresh.booleanValue()) {
            refreshAdapter();
            needsRefresh = Boolean.valueOf(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Delegates to the no-op listener.
        this.itemClickListener.onItemClicked(position);
    }

    @Override
    public void onDestroy() {
        GlobalApp.itemList.clear();
        GlobalApp.itemList.addAll(similarItems);
        GlobalApp.cacheManager.removeListener(this.loader);
        this.executor.shutdown();
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.cancel();
        }
        super.onDestroy();
    }

    @Override
    public Dialog onCreateDialog(int id) {
        ConfirmDialog dialog = null;
        switch (id) {
            case 1:
                dialog = new ConfirmDialog(this, null, 3);
                this.uninstallDialog = dialog;
                break;
            case 2:
                dialog = new ConfirmDialog(this, null, 3);
                this.deleteConfirmDialog = dialog;
                break;
            case 3:
                dialog = new ConfirmDialog(this, null, 5);
                this.cleanDoneDialog = dialog;
                break;
        }
        if (dialog != null) {
            Log.i("Dialog", dialog.toString());
        } else {
            Log.i("Dialog", "dialog = null");
        }
        return dialog;
    }

    @Override
    public void onPrepareDialog(int id, Dialog dialog) {
        switch (id) {
            case 1:
                showUninstallDialog();
                return;
            case 2:
                showDeleteConfirmDialog();
                return;
            case 3:
                showCleanDoneDialog();
                return;
            default:
                return;
        }
    }

    @Override
    public void onDataLoaded(ArrayList<ImageItem> updated) {
        similarItems = new ArrayList<>(updated);
        this.handler.sendEmptyMessage(1);
    }

    @Override
    public void onListUpdated(ArrayList<ImageItem> list) {
    }

    @Override
    public void onItemsRemoved(ArrayList<ImageItem> removed) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.userScrolled = true;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibile, int visibleCount, int totalCount) {
        // Loads when fewer than five items lie below the visible window. For example, totalCount
        // 100, visibleCount 20 and firstVisibile 76 give 80 < 81, with four items after the last
        // visible one.
        if (this.userScrolled && !this.isLoadingMore && !this.loader.finished && totalCount - visibleCount < firstVisibile + 5) {
            startLoadMore();
            // Set after queuing so later scroll events wait until message 1 clears it.
            this.isLoadingMore = true;
        }
    }
}
