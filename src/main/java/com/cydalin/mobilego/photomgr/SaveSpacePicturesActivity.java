/*
 * Builds a summary of picture categories that can free space: compressible folders, similar
 * pictures, screenshots and other pictures. Each resume starts a chain of three scan tasks. Each
 * callback adds at most one Album section to the shared sections list and then starts the next
 * task. The last callback hides the loading dialog and posts message 1, so the handler either
 * binds the sections to the list or shows the empty layout. Messages 2 to 5 open a category's
 * detail screen, passing its list as an intent extra or, for similar pictures, through a static
 * field.
 */
package com.cydalin.mobilego.photomgr;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cydalin.mobilego.BaseActivity;
import com.cydalin.mobilego.R;

import app.media.scan.Album;
import app.media.scan.ImageItem;
import app.media.scan.LoadAllImagesTask;
import app.media.scan.LoadCachedImagesTask;
import app.media.scan.LoadScreenshotsTask;
import app.media.scan.PictureGroupAdapter;
import app.media.scan.ScanListener;
import shared.app.core.photo.compress.BaseSectionAdapter;
import shared.app.core.photo.compress.SectionSizeCounter;
import lib.mobile.common.listener.Loadable;
import lib.core.app.util.Analytics;
import lib.core.app.util.EventStats;
import app.shared.core.media.AlbumLoader;
import app.ui.dialog.LoadingDialog;
import app.common.core.model.FileGroup;
import app.common.core.model.FileItem;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SaveSpacePicturesActivity extends BaseActivity implements ScanListener {
    /**
     * Built over sectionAdapter in onCreate; its getTotalSize becomes the total size of the
     * compress section.
     */
    public SectionSizeCounter sizeCounter;
    /**
     * Cleared at the start of each chain and filled in the order compress, similar, screenshots,
     * other. A category with no items gets no section, so a section's position in the list is not
     * fixed.
     */
    public final List<Album> sections = new ArrayList();
    public SectionAdapter sectionAdapter;
    public ListView pictureGroupList;
    public LinearLayout emptyLayout;
    public final String tag = "SaveSpacePicturesActivity";
    public Context context;
    public ArrayList<ImageItem> similarPictures;
    public ArrayList<ImageItem> screenshots;
    public ArrayList<ImageItem> otherPictures;
    /**
     * The index matches the order in which sections are added: 0 compress, 1 similar, 2
     * screenshots, 3 other.
     */
    public int[] titleIds = new int[]{R.string.save_space_picture_compress, R.string.similar_picture_clean, R.string.save_space_picture_screenshot, R.string.save_space_picture_other};
    public PictureGroupAdapter compressAdapter;
    /**
     * Cleared on pause and toggled by setListenersEnabled; nothing in this class adds to it.
     */
    public final ArrayList<Loadable> selectionListeners = new ArrayList();
    /**
     * Passed to each PictureGroupAdapter. Message 1 binds the finished sections, and messages 2 to
     * 5 start the detail screens for similar, screenshot, other and compress.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (SaveSpacePicturesActivity.this.sections == null || SaveSpacePicturesActivity.this.sections.size() <= 0) {
                        // The empty layout takes the list's place.
                        SaveSpacePicturesActivity.this.pictureGroupList.setVisibility(View.GONE);
                        // Reached when the chain produced no section at all, i.e. every category
                        // was empty.
                        SaveSpacePicturesActivity.this.emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        SaveSpacePicturesActivity.this.pictureGroupList.setVisibility(View.VISIBLE);
                        ImageLoader loader = ImageLoader.getInstance();
                        // The shared ImageLoader singleton is set up with a default configuration
                        // from this activity before the adapter gets it.
                        loader.init(ImageLoaderConfiguration.createDefault(SaveSpacePicturesActivity.this));
                        // A new adapter is built for every message 1. It wraps the same sections
                        // list that the chain just refilled, and it receives this handler.
                        SaveSpacePicturesActivity.this.compressAdapter = new PictureGroupAdapter(SaveSpacePicturesActivity.this.context, SaveSpacePicturesActivity.this.handler, loader, SaveSpacePicturesActivity.this.sections);
                        SaveSpacePicturesActivity.this.pictureGroupList.setAdapter(SaveSpacePicturesActivity.this.compressAdapter);
                        SaveSpacePicturesActivity.this.compressAdapter.notifyDataSetChanged();
                    }
                    return;
                case 2:
                    Analytics.recordClick(SaveSpacePicturesActivity.this.context, "SaveSpace", "similarPicture", "click_similar_picture_person", "click_similar_picture_num");
                    EventStats.logCountEvent("Event_SaveSpace", "SS_SubFunc_Count", "SS_similar_click");
                    EventStats.logUserEvent("Event_SaveSpace", "SS_SubFunc_Person", "SS_similar_click");
                    Intent mIntent = new Intent();
                    mIntent.setClass(SaveSpacePicturesActivity.this.context, SimilarPictureActivity.class);
                    // Similar pictures go through a static field instead of the intent;
                    // onCacheLoaded has already set it, and this line sets it again to the current
                    // list.
                    SimilarPictureActivity.similarPictures = similarPictures;
                    SaveSpacePicturesActivity.this.startActivity(mIntent);
                    return;
                case 3:
                    mIntent = new Intent();
                    // The whole list is written as a Serializable extra, so every ImageItem in it
                    // must serialize when the activity starts.
                    mIntent.putExtra("data", (Serializable) SaveSpacePicturesActivity.this.screenshots);
                    mIntent.setClass(SaveSpacePicturesActivity.this.context, ScreenshotPictureActivity.class);
                    SaveSpacePicturesActivity.this.startActivity(mIntent);
                    return;
                case 4:
                    // Any exception while building or starting the intent is printed and
                    // swallowed, so the tap does nothing.
                    try {
                        mIntent = new Intent();
                        mIntent.putExtra("data", (Serializable) SaveSpacePicturesActivity.this.otherPictures);
                        mIntent.setClass(SaveSpacePicturesActivity.this.context, OtherPictureActivity.class);
                        SaveSpacePicturesActivity.this.startActivity(mIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                case 5:
                    EventStats.logCountEvent("Event_SaveSpace", "SS_SubFunc_Count", "SS_compress_click");
                    EventStats.logUserEvent("Event_SaveSpace", "SS_SubFunc_Person", "SS_compress_click");
                    mIntent = new Intent();
                    mIntent.putExtra("data", (Serializable) SaveSpacePicturesActivity.this.pictureGroups);
                    mIntent.setClass(SaveSpacePicturesActivity.this.context, CompressPictureActivity.class);
                    SaveSpacePicturesActivity.this.startActivity(mIntent);
                    return;
                default:
                    return;
            }
        }
    };
    /**
     * Picture folders from AlbumLoader. setGroups flattens their files into sectionAdapter, and
     * message 5 sends them to the compress screen.
     */
    public final List<FileGroup> pictureGroups = new ArrayList();
    public LoadingDialog loadingDialog;
    /**
     * True from the start of a chain in onResume until onImagesLoaded ends it.
     */
    private boolean loadChainRunning;

    /**
     * First step of the chain. It rebuilds the folder groups and the compress section, treats the
     * cached items as similar pictures, and then starts the screenshot scan.
     */
    @Override
    public void onCacheLoaded(ArrayList<ImageItem> items) {
        // Both lists are cleared because every resume reruns the chain; without this, sections
        // would pile up as duplicates.
        this.sections.clear();
        this.pictureGroups.clear();
        List<FileGroup> allPictureGroups = AlbumLoader.getPictureFolders();
        if (allPictureGroups != null && allPictureGroups.size() > 0) {
            this.pictureGroups.addAll(allPictureGroups);
        }
        // The adapter is refilled before the size is read, so sizeCounter, which was built over
        // this adapter, sees the new files.
        sectionAdapter.setGroups(pictureGroups);
        if (pictureGroups != null && pictureGroups.size() > 0) {
            Album section = new Album();
            section.setName(getResources().getString(titleIds[0]));
            // The compress section has an empty preview list and shows only its total size.
            ArrayList<ImageItem> list = new ArrayList<ImageItem>();
            section.setTotalSize(sizeCounter.getTotalSize());
            section.setItems(list);
            sections.add(section);
        }
        // Set before SimilarPictureActivity can be opened, so it finds the latest scan.
        SimilarPictureActivity.similarPictures = new ArrayList<ImageItem>(items);
        similarPictures = new ArrayList<ImageItem>(items);
        if (null != similarPictures && similarPictures.size() > 0) {
            Album section = new Album();
            section.setName(getResources().getString(titleIds[1]));
            ArrayList<ImageItem> list = new ArrayList<ImageItem>();
            long totalSize = 0;
            // The total sums every item, but only the first three become previews. For example,
            // sizes 100, 200, 300, 400 and 500 give a total of 1500, with the first three items as
            // previews.
            for (int i = 0; i < similarPictures.size(); i++) {
                ImageItem item = similarPictures.get(i);
                totalSize += item.size;
                // only the first three items are kept as a preview
                if (i < 3) {
                    list.add(item);
                }
            }
            section.setTotalSize(totalSize);
            section.setItems(list);
            sections.add(section);
        }

        // Second step. Its callback is onScreenshotsLoaded.
        LoadScreenshotsTask task = new LoadScreenshotsTask(context, this);
        task.execute();

    }

    /**
     * Second step. It adds a screenshot section in the same way as the similar section (total of
     * all sizes, up to three previews) and then starts the last scan.
     */
    @Override
    public void onScreenshotsLoaded(ArrayList<ImageItem> items) {
        screenshots = new ArrayList<ImageItem>(items);
        if (null != screenshots && screenshots.size() > 0) {
            Album section = new Album();
            section.setName(getResources().getString(titleIds[2]));
            ArrayList<ImageItem> list = new ArrayList<ImageItem>();
            long totalSize = 0;
            for (int i = 0; i < screenshots.size(); i++) {
                ImageItem item = screenshots.get(i);
                totalSize += item.size;
                if (i < 3) {
                    list.add(item);
                }
            }
            section.setTotalSize(totalSize);
            section.setItems(list);
            sections.add(section);
        }

        // The last scan receives the similarPictures list from the first step.
        LoadAllImagesTask task = new LoadAllImagesTask(context, similarPictures, this);
        task.execute();

    }

    /**
     * Last step. It adds the "other" section and ends the chain.
     */
    @Override
    public void onImagesLoaded(ArrayList<ImageItem> items) {
        otherPictures = new ArrayList<ImageItem>(items);
        if (otherPictures.size() > 0) {
            Album section = new Album();
            section.setName(getResources().getString(titleIds[3]));
            ArrayList<ImageItem> list = new ArrayList<ImageItem>();
            long totalSize = 0;
            for (int i = 0; i < otherPictures.size(); i++) {
                ImageItem item = otherPictures.get(i);
                totalSize += item.size;
                if (i < 3) {
                    list.add(item);
                }
            }
            section.setTotalSize(totalSize);
            section.setItems(list);
            sections.add(section);
        }
        // Dismisses the dialog that onCreate showed; a later chain shows no new dialog.
        showLoading(false);
        // Cleared before message 1 is posted, so the next resume can start a fresh chain.
        loadChainRunning = false;
        // The list or the empty layout is bound in handler message 1.
        handler.sendEmptyMessage(1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_savespace_photos);
        context = this;
        sectionAdapter = new SectionAdapter();
        // The counter takes the adapter, so the adapter has to exist first.
        sizeCounter = new SectionSizeCounter(sectionAdapter);
        initToolBar(this, R.string.dialog_file_type_picture);
        pictureGroupList = findViewById(R.id.save_space_picture_group);
        emptyLayout = findViewById(R.id.ll_savespace_nofile);
        // Only the dialog is shown here; the scan itself begins in onResume.
        showLoading(true);
    }

    @Override
    public void onDestroy() {
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Listeners are disabled before the list is emptied, so each one receives
        // setEnabled(false) first.
        setListenersEnabled(false);
        selectionListeners.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume restarts the whole load chain unless one is still running, so returning
        // from a detail screen refreshes all sections.
        setListenersEnabled(false);
        // Ignores a resume while a chain is still running, so a second chain cannot interleave its
        // sections with the first.
        if (loadChainRunning) {
            return;
        }
        loadChainRunning = true;
        LoadCachedImagesTask task = new LoadCachedImagesTask(context, this);
        task.execute();
    }

    /**
     * True creates and shows a new dialog and replaces the stored reference. False dismisses only
     * the dialog currently stored, and only if it is showing.
     */
    public void showLoading(boolean x) {
        if (x) {
            loadingDialog = new LoadingDialog(this, 0);
            loadingDialog.show();
        } else if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void setListenersEnabled(boolean enable) {
        for (Loadable listener : selectionListeners) {
            listener.setEnabled(enable);
        }
    }

    /**
     * Flattens the files of every group into one positional list, in group order, for
     * BaseSectionAdapter.
     */
    public class SectionAdapter extends BaseSectionAdapter {
        public List<FileItem> items = new ArrayList();

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public String getFilePath(int position) {
            // Returns null for a position past the end.
            if (items.size() > position) {
                return items.get(position).getPath();
            }
            return null;
        }

        @Override
        public String getMimeType(int position) {
            // No bounds check here, so position must be below getCount().
            return items.get(position).getMimeType();
        }

        /**
         * Replaces the contents; null groups leave the list empty.
         */
        public void setGroups(List<FileGroup> groups) {
            items.clear();
            if (groups != null) {
                for (FileGroup group : groups) {
                    for (FileItem item : group.getItems()) {
                        items.add(item);
                    }
                }
            }
        }
    }
}
