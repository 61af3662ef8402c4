/*
 * Shows hidden pictures grouped into albums and lets the user pick pictures to hide, restore
 * hidden ones or send them to erasing. There are two grids: a folder grid of albums
 * (folderLayout/gridView) and a grid of one album's files (albumLayout/otherGridView), which opens
 * when the handler gets message 0 from an adapter. The int "type" extra sets mode: 7 is the
 * hidden-files view, 8 is picking pictures to hide, and 0 changes how select-all counts. After
 * hiding, restoring or erasing, the album list is rebuilt from SecretFileUtils.listSecretFiles()
 * by grouping consecutive entries that share a bucket name. selectedCount, currentAlbum and
 * lastSelectedCount are shared by the handler, the menu and refreshView.
 */
package com.cydalin.mobilego.dataprotection;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cydalin.mobilego.R;
import com.cydalin.mobilego.earse.EarseStartActivity;
import com.cydalin.mobilego.filemanager.GridViewBaseActivity;

import lib.core.app.util.EventStats;
import common.app.core.util.PrefUtils;
import lib.core.app.util.Analytics;
import app.boost.StoragePaths;
import app.base.common.erase.AlbumAdapter;
import app.shared.core.media.AlbumLoader;
import app.base.common.erase.FileGridAdapter;
import app.common.core.model.FileGroup;
import app.common.core.model.FileItem;
import app.gallery.ui.SecretFileUtils;
import lib.core.app.dialog.ConfirmDialog;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SecretActivity extends GridViewBaseActivity
{

    public final String tag = "SecretActivity";
    public List<FileGroup> albums = new ArrayList<FileGroup>();
    /**
     * Comes from the "type" extra. The code treats 7 as the hidden-files view, 8 as the picking
     * view whose action button hides files, and 0 as the case where select-all counts every file
     * in each group. loadAlbums and hideClickListener set it to 7.
     */
    public int mode;
    /**
     * Comes from the "total" extra. The folder-grid select-all compares selectedCount with it to
     * decide whether to select or deselect everything.
     */
    public int totalCount;
    public boolean isEditing = false;
    /**
     * Has the same value as the literal request code passed to startActivityForResult for the
     * erase screen. onActivityResult does not check the code.
     */
    public final int eraseRequestCode = 3;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_erase_pic_main);

        // imageLoader is inherited and is used by both grid adapters, so it gets a default
        // configuration before any adapter is built.
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        folderLayout = findViewById(R.id.rl_hide_folder);
        gridView = findViewById(R.id.gv_pic_main_folder);
        emptyLayout = findViewById(R.id.empty_state);
        actionButton = findViewById(R.id.iv_delete);

        albumLayout = findViewById(R.id.rl_hide_album);
        otherGridView = findViewById(R.id.gv_pic_main_album);
        cleanButton = findViewById(R.id.btn_clean);
        restoreButton = findViewById(R.id.btn_restore);

        // The three extras set the starting state. "data" may be absent, which leaves albums null
        // until setupFolderView replaces it in mode 7.
        mode = getIntent().getIntExtra("type", 0);
        totalCount = getIntent().getIntExtra("total", 0);
        albums = (List<FileGroup>) getIntent().getSerializableExtra("data");

        // Only builds the folder grid when mode is 7. In any other mode the grid gets no adapter
        // here.
        setupFolderView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
        case android.R.id.home:
            // The home button acts like back: from an open album it returns to the folder grid and
            // folds that album's selection changes into selectedCount, and only from the folder
            // grid does it close the activity.
            if (otherGridView.isShown())
            {
                refreshView();
            }
            else
            {
                finish();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item)
    {

        // The select-all menu item does one of three things. In mode 7 on the folder grid (or on
        // the empty view) it shows the tip dialog. On any other folder grid it toggles selection
        // of all groups. Inside an open album it toggles selection of that album's files. The
        // handler always returns false.
        if (item.getItemId() == R.id.menu_earse_selected)
        {
            if (findViewById(R.id.empty_state).getVisibility() == View.VISIBLE && mode == 7)
            {
                showDialog(2);
            }
            else
            {
                if (gridView.isShown())
                {
                    if (mode == 7)
                    {
                        showDialog(2);
                    }
                    else
                    {
                        // When everything counted by totalCount is selected, a second tap clears
                        // the selection. Any smaller count, including zero, selects all instead.
                        if (selectedCount == totalCount)
                        {
                            Analytics.getInstance().logEvent("Erase", "select_not_all");
                            selectedCount = 0;
                            item.setIcon(R.drawable.explorer_white_unselected);

                            for (FileGroup fileGroup : albums)
                            {
                                fileGroup.setSelectedCount(0);
                                fileGroup.setSelected(false);
                            }
                            refreshActionText();
                        }
                        else
                        {
                            Analytics.getInstance().logEvent("Erase", "select_all");
                            selectedCount = totalCount;
                            item.setIcon(R.drawable.explorer_blue_selected);
                            for (FileGroup fileGroup : albums)
                            {
                                // In mode 0 each group counts all of its files as selected.
                                // Otherwise each group counts as one selection. This matches
                                // totalCount being the number of files in one case and the number
                                // of groups in the other.
                                if (mode == 0 && fileGroup != null &&
                                        fileGroup.getFiles() != null)
                                {
                                    fileGroup.setSelectedCount(fileGroup.getFiles().size());
                                }
                                else
                                {
                                    fileGroup.setSelectedCount(1);
                                }
                                fileGroup.setSelected(true);
                            }
                            refreshActionText();
                        }
                        folderAdapter.notifyDataSetChanged();
                    }
                }
                else
                {
                    // Both counters are read fresh from currentAlbum, so the toggle depends on
                    // that album's state. For example, 12 files with 12 selected clears all, and
                    // 12 files with 5 selected selects all 12.
                    albumItemCount = currentAlbum.getFiles().size();
                    albumSelectedCount = currentAlbum.getSelectedCount();
                    if (albumItemCount == albumSelectedCount)
                    {
                        Analytics.getInstance().logEvent("Erase", "select_not_all");
                        albumSelectedCount = 0;
                        currentAlbum.setSelectedCount(0);
                        currentAlbum.setSelected(false);
                        item.setIcon(R.drawable.explorer_white_unselected);
                        for (FileItem fileItem : currentAlbum.getFiles())
                        {
                            fileItem.setSelected(false);
                        }
                        // Only the action button label changes here. selectedCount for the folder
                        // grid is updated later by refreshView using lastSelectedCount.
                        actionButton.setText(getString(R.string.picture_hide) + "(" + albumSelectedCount + ")");
                    }
                    else
                    {
                        Analytics.getInstance().logEvent("Erase", "select_all");
                        albumSelectedCount = albumItemCount;
                        item.setIcon(R.drawable.explorer_blue_selected);
                        for (FileItem fileItem : currentAlbum.getFiles())
                        {
                            fileItem.setSelected(true);
                        }

                        currentAlbum.setSelected(true);
                        currentAlbum.setSelectedCount(albumSelectedCount);
                        actionButton.setText(getString(R.string.picture_hide) + "(" + albumSelectedCount + ")");
                    }
                    albumAdapter.notifyDataSetChanged();
                }
            }
        }

        return false;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * 点击事件
     */
    public View.OnClickListener addClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            Intent intent = new Intent();
            albums.clear();
            // Replaces the hidden-file groups with the device's picture folders. These are handed
            // to SecretAlbumActivity with type 8 so the user can pick pictures to hide. This
            // activity finishes before starting the next one, so it is not kept on the back stack.
            albums = AlbumLoader.getPictureFolders();
            intent.putExtra("type", 8);
            intent.putExtra("total", 0);
            intent.putExtra("data", (java.io.Serializable) albums);
            intent.setClass(SecretActivity.this, SecretAlbumActivity.class);
            finish();
            startActivity(intent);

        }
    };

    public View.OnClickListener cleanClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // Uses the iterator's own remove, because removing from the list inside a for-each
            // loop would throw ConcurrentModificationException.
            for (Iterator<FileItem> it = currentAlbum.getFiles().iterator(); it.hasNext();)
            {
                FileItem item = it.next();
                if (item.isSelected())
                {
                    // restoreFile gets only the name after the last '/'. For "/dir/secret/a.jpg"
                    // the index is 11 and the name is "a.jpg". A path with no '/' gives index 0,
                    // so the whole path is passed.
                    int index = item.getPath().lastIndexOf('/') + 1;
                    SecretFileUtils.restoreFile(item.getPath().substring(index));
                    it.remove();
                }
            }
            EventStats.sendEvent("Event_DataProtection", "DP_Operation_Count",
                    "DP_Reduction");
            EventStats.sendUserEvent("Event_DataProtection", "DP_Operation_Person",
                    "DP_Reduction");
            // Rebuilds albums from storage, so groups emptied by the restore disappear and the
            // folder view is shown again.
            loadAlbums();
        }
    };

    public View.OnClickListener hideClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // Every selected file in every group is hidden, not only those in currentAlbum. The
            // groups are then rebuilt from the hidden-file listing in the same way as loadAlbums.
            for (FileGroup album : albums)
            {
                for (FileItem item : album.getFiles())
                {
                    if (item.isSelected())
                    {
                        SecretFileUtils.hideFile(item);
                    }
                }
            }
            List<SecretFile> lists = SecretFileUtils.listSecretFiles();

            albums.clear();
            // An empty or null listing returns here with albums already cleared. Mode, the button
            // and the adapter are left unchanged.
            if (lists == null || lists.isEmpty())
            {
                return;
            }
            List<FileItem> fileItemlists = new ArrayList<FileItem>();
            // Groups are built from runs of consecutive entries with the same bucket name. Buckets
            // A, A, B, A give three groups: A with 2 files, B with 1 and A with 1. Each group's
            // cover is the file name of the last entry in its run.
            String lastBucketName = (lists.get(0)).bucketName;
            String lastPath = "";
            for (SecretFile data : lists)
            {
                FileItem item = new FileItem();
                item.setPath(StoragePaths.secretsDir + data.fileName);
                if (lastBucketName.equals(data.bucketName))
                {
                    fileItemlists.add(item);
                    lastPath = data.fileName;
                }
                else
                {
                    FileGroup fileGroup = new FileGroup();
                    fileGroup.setCoverPath(StoragePaths.secretsDir + lastPath);
                    fileGroup.setBucketName(lastBucketName);
                    fileGroup.setFiles(new ArrayList<FileItem>(fileItemlists));
                    fileGroup.setCount(fileItemlists.size());
                    albums.add(fileGroup);

                    fileItemlists.clear();
                    lastBucketName = data.bucketName;
                    lastPath = data.fileName;
                    fileItemlists.add(item);
                }

            }
            // The loop only emits a group when the bucket changes, so the last run is added here.
            // This also makes a listing with a single bucket produce one group.
            FileGroup fileGroup = new FileGroup();
            fileGroup.setCoverPath(StoragePaths.secretsDir + lastPath);
            fileGroup.setBucketName(lastBucketName);
            fileGroup.setFiles(new ArrayList<FileItem>(fileItemlists));
            fileGroup.setCount(fileItemlists.size());
            albums.add(fileGroup);

            // Once files are hidden the screen switches to the hidden-files view, where the action
            // button goes back to picking pictures.
            mode = 7;
            actionButton.setText(R.string.picture_add);
            actionButton.setOnClickListener(addClickListener);
            folderAdapter.notifyDataSetChanged();
            refreshView();

        }
    };

    public View.OnClickListener restoreClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // Counts the selected files in the open album and keeps the total in checkedCount,
            // which recordEraseStats later sorts into a size bucket. With no selection no dialog
            // is shown.
            checkedCount = 0;
            for (FileItem file : currentAlbum.getFiles())
            {
                if (file.isSelected())
                {
                    checkedCount++;
                }
            }
            if (checkedCount > 0)
            {
                showDialog(RESTORE_DIALOG);
            }

        }
    };

    @Override
    public Dialog onCreateDialog(int id)
    {
        Dialog dialog = null;
        // Android calls this only the first time each id is shown. onPrepareDialog then fills in
        // text and listeners before every show, and it depends on the confirmDialog and tipDialog
        // fields being set here.
        switch (id)
        {
        case RESTORE_DIALOG:
            confirmDialog = new ConfirmDialog(this, null, RESTORE_DIALOG);
            dialog = confirmDialog;
            break;
        case 2:
            tipDialog = new ConfirmDialog(SecretActivity.this, null, 9);
            dialog = tipDialog;
            break;
        }
        if (dialog != null)
        {
            Log.i("Dialog", dialog.toString());
        }
        else
        {
            Log.i("Dialog", "dialog = null");
        }
        return dialog;
    }

    /**
     * selectedCount is the folder-grid selection total. lastSelectedCount is currentAlbum's
     * selected count when it was opened, so refreshView can add the difference. checkedCount is
     * the number of selected files counted by restoreClickListener. albumItemCount and
     * albumSelectedCount are used only by the in-album select-all toggle.
     */
    public int albumSelectedCount, albumItemCount, selectedCount, checkedCount, lastSelectedCount;
    public FileGroup currentAlbum;
    public FileGridAdapter folderAdapter;
    public AlbumAdapter albumAdapter;
    private static final int RESTORE_DIALOG = 1;

    public RelativeLayout folderLayout, albumLayout;
    public LinearLayout emptyLayout;
    public Button restoreButton, cleanButton, actionButton;

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onPrepareDialog(int id, Dialog dialog)
    {

        switch (id)
        {
        case RESTORE_DIALOG:
            Resources r = this.getResources();
            String title = r.getString(R.string.earse);
            String body = r.getString(R.string.earse_tip1);
            View.OnClickListener positiveListener = new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Stats are recorded before the erase screen starts, while selectedCount and
                    // checkedCount still describe this selection.
                    recordEraseStats();

                    Intent intent = new Intent();
                    intent.setClass(getApplicationContext(), EarseStartActivity.class);
                    intent.putExtra("type", 3);
                    long deleteSize = 0;
                    // deleteSize is reset for each group, so every group stores only the sum of
                    // its own selected files. For example, selected files of 100 and 250 bytes
                    // give 350, and a group with nothing selected gets 0. File.length returns 0
                    // for a path that does not exist.
                    for (FileGroup fileGroup : albums)
                    {
                        deleteSize = 0;
                        for (FileItem fileItem : fileGroup.getFiles())
                        {
                            if (fileItem.isSelected())
                            {
                                String filePath = fileItem.getPath();
                                File file = new File(filePath);
                                long size = file.length();
                                fileItem.setSize(size);
                                deleteSize = deleteSize + size;
                            }
                        }
                        fileGroup.setDeleteSize(deleteSize);
                    }
                    // The whole album list is passed, including groups with nothing selected. Each
                    // item's selected flag and size go with it.
                    intent.putExtra("data", (java.io.Serializable) albums);
                    startActivityForResult(intent, 3);
                    // 点击确定
                    EventStats.sendEvent("Event_Earse", "Earse_SubFunc_Count",
                            "Earse_Click_Confirm");
                    EventStats.sendUserEvent("Event_Earse", "Earse_SubFunc_Person",
                            "Earse_Click_Confirm");
                    if (confirmDialog.isShowing())
                    {
                        confirmDialog.dismiss();
                    }
                }
            };
            View.OnClickListener negativeListener = new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    
                    if (confirmDialog.isShowing())
                    {
                        confirmDialog.dismiss();
                    }
                }
            };

            confirmDialog.showConfirm(this, title, body, false, positiveListener, negativeListener);
            break;
        case 2:
            String tipBtn1Str = getResources().getString(R.string.advanced_info_tip);
            // The title shows the current folder-grid selectedCount. Because onPrepareDialog runs
            // on every show, the number is fresh each time.
            String tipTitleStr = String.format(getString(R.string.picture_hide_tip),
                    Integer.valueOf(selectedCount));
            String tipContentStr = getResources().getString(R.string.picture_hide_tip1);
            String tipBtn0Str = getResources().getString(R.string.picture_hide_tip2);
            View.OnClickListener oklistener = new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (tipDialog.isShowing())
                        tipDialog.dismiss();
                }
            };

            // Showing a dialog while the activity is finishing could fail because the window is
            // going away, so the tip is skipped in that case.
            if (!isFinishing())
            {
                // The first button gets a null listener. Only the second button has a listener,
                // which dismisses the dialog.
                tipDialog.showWithButtons(SecretActivity.this, tipBtn1Str, tipTitleStr, tipContentStr,
                        tipBtn0Str, null, oklistener);
            }
            break;
        default:
            break;
        }
        super.onPrepareDialog(id, dialog);
    }

    public ConfirmDialog confirmDialog = null;
    public ConfirmDialog tipDialog = null;

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // The albums are reloaded whatever the request or result code is. Returning from the erase
        // screen therefore always shows the files still hidden on storage.
        loadAlbums();
    }

    public final void recordEraseStats()
    {
        Analytics.trackEvent(SecretActivity.this, "Earse", "positiveEarse",
                "click_positive_earse_person", "click_positive_earse_num");
        Analytics.trackEvent(SecretActivity.this, "Earse", "positiveEarseType",
                "positive_earse_photo_person", "positive_earse_photo_num");
        Analytics.trackValue(SecretActivity.this, "Earse", "positiveEarsePhotoSize", String.valueOf(albums.size()));

        // The flag makes this event and the photo count go out only while the stored flag is true.
        // It is cleared right after, so later erases skip it until something sets it again.
        if (PrefUtils.getFlag("photo_erase_person"))
        {
            Analytics.getInstance().logEvent("Erase", "photo_erase_person");
            PrefUtils.setFlag(false, "photo_erase_person");
            Analytics.logCount("Erase", "photo_count", selectedCount);
        }

        EventStats.sendEvent("Event_Earse", "Earse_SubFunc_Count", "Earse_Photo");
        EventStats.sendUserEvent("Event_Earse", "Earse_SubFunc_Person", "Earse_Photo");
        // Selections are split into two buckets. For example, 11 selected files count as
        // "more_10", while exactly 10 count as "less_and_10".
        if (checkedCount > 10)
        {
            EventStats.sendEvent("Event_Earse", "Earse_Photo_Size",
                    "Earse_count_more_10");
        }
        else
        {
            EventStats.sendEvent("Event_Earse", "Earse_Photo_Size",
                    "Earse_count_less_and_10");
        }
    }

    public void onEraseProgress()
    {

    }

    public void onEraseFinished()
    {

    }

    public final Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // arg1 carries a count for messages 1 to 4. Message 0 carries the tapped FileGroup in
            // obj instead.
            int count = msg.arg1;
            String restoreString = getString(R.string.picture_restore);
            String eraseString = getString(R.string.erase_now);
            switch (msg.what)
            {
            case 0:
                // Opening an album records its selected count in lastSelectedCount. refreshView
                // later adds only the change made inside the album to selectedCount. An album with
                // no files becomes currentAlbum but the layouts do not switch.
                currentAlbum = (FileGroup) msg.obj;
                lastSelectedCount = currentAlbum.getSelectedCount();
                List<FileItem> photos = currentAlbum.getFiles();
                if (photos != null && photos.size() > 0)
                {
                    albumLayout.setVisibility(View.VISIBLE);
                    folderLayout.setVisibility(View.GONE);
                    albumAdapter = new AlbumAdapter(SecretActivity.this, currentAlbum, imageLoader,
                            handler);
                    otherGridView.setAdapter(albumAdapter);
                    if (mode == 7)
                    {
                        String tailString = new StringBuilder().append("(")
                                .append(currentAlbum.getSelectedCount()).append(")").toString();
                        String restoreButtonText = restoreString + tailString;
                        actionButton.setText(restoreButtonText);
                        restoreButton.setText(restoreButtonText);
                        // The restore-labelled button runs cleanClickListener, which restores the
                        // selected files. The erase-labelled button runs restoreClickListener,
                        // which opens the erase confirmation.
                        restoreButton.setOnClickListener(cleanClickListener);

                        String eraseButtonText = eraseString + tailString;
                        cleanButton.setText(eraseButtonText);
                        cleanButton.setOnClickListener(restoreClickListener);
                    }
                }
                break;
            case 1:

                // Messages 1 and 2 move the folder-grid total down or up by arg1 and redraw the
                // action label. For example, 5 selected plus a message 2 with arg1 3 gives 8.
                selectedCount = selectedCount - count;
                refreshActionText();
                onEraseFinished();
                break;
            case 2:
                selectedCount = selectedCount + count;
                refreshActionText();
                onEraseFinished();
                break;
            case 3:
                // Messages 3 and 4 do the same thing: both put the in-album selected count from
                // arg1 on the restore and erase buttons.
                String tailString = new StringBuilder().append("(").append(count).append(")")
                        .toString();
                String restoreButtonText = restoreString + tailString;
                String eraseButtonText = eraseString + tailString;

                restoreButton.setText(restoreButtonText);
                cleanButton.setText(eraseButtonText);
                onEraseProgress();
                break;

            case 4:
                String countTail = "(" + count + ")";
                String restoreLabel = restoreString + countTail;
                String eraseLabel = eraseString + countTail;
                restoreButton.setText(restoreLabel);
                cleanButton.setText(eraseLabel);
                onEraseProgress();
                break;
            }
        }
    };

    public final void setupFolderView()
    {
        if (mode == 7)
        {
            // drop albums that have nothing left in them
            if (albums != null)
            {
                for (Iterator<FileGroup> it = albums.iterator(); it.hasNext();)
                {
                    FileGroup lx = it.next();
                    // A group is dropped when it has no name and a size of 0, or when it has a
                    // name but an empty file list. Null entries are kept.
                    if (lx != null && TextUtils.isEmpty(lx.getName()) && lx.getSize() == 0)
                    {
                        it.remove();
                    }
                    else if (lx != null && !TextUtils.isEmpty(lx.getName()) && lx.getFiles().isEmpty())
                    {
                        it.remove();
                    }
                }
            }

            if (albums == null)
            {
                albums = new ArrayList<FileGroup>();
            }

            // all folder had deleted
            if (albums.isEmpty())
            {
                initToolBar(this, R.string.fragment_privacy_menu_pichidden);
                gridView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                actionButton.setText(R.string.picture_add);
                actionButton.setOnClickListener(addClickListener);
            }
            else
            {
                isEditing = false;
                initToolBar(this, R.string.fragment_privacy_menu_pichidden);
                // The label is set to picture_hide and then replaced by picture_add below, so in
                // this view the button always shows picture_add and opens the picker.
                actionButton.setText(R.string.picture_hide);
                folderAdapter = new FileGridAdapter(this, albums, imageLoader, handler);
                gridView.setAdapter(folderAdapter);
                actionButton.setText(R.string.picture_add);
                actionButton.setOnClickListener(addClickListener);

                // The first album becomes currentAlbum so that refreshView has an album to compare
                // lastSelectedCount against before any album is opened.
                currentAlbum = albums.get(0);
            }
        }
    }

    public final void loadAlbums()
    {
        List<SecretFile> lists = SecretFileUtils.listSecretFiles();
        albums.clear();
        // Uses the same consecutive-bucket grouping as hideClickListener. Both end in mode 7, and
        // here the folder view is redrawn through refreshView.
        if (!lists.isEmpty())
        {
            List<FileItem> fileItemlists = new ArrayList<FileItem>();
            String lastBucketName = (lists.get(0)).bucketName;
            String lastPath = "";
            for (SecretFile data : lists)
            {
                FileItem item = new FileItem();
                item.setPath(StoragePaths.secretsDir + data.fileName);

                if (lastBucketName.equals(data.bucketName))
                {
                    fileItemlists.add(item);
                    lastPath = data.fileName;
                }
                else
                {
                    FileGroup fileGroup = new FileGroup();
                    fileGroup.setCoverPath(StoragePaths.secretsDir + lastPath);
                    fileGroup.setBucketName(lastBucketName);
                    fileGroup.setFiles(new ArrayList<FileItem>(fileItemlists));
                    fileGroup.setCount(fileItemlists.size());
                    albums.add(fileGroup);

                    fileItemlists.clear();
                    lastBucketName = data.bucketName;
                    lastPath = data.fileName;
                    fileItemlists.add(item);
                }
            }
            FileGroup fileGroup = new FileGroup();
            fileGroup.setCoverPath(StoragePaths.secretsDir + lastPath);
            fileGroup.setBucketName(lastBucketName);
            fileGroup.setFiles(new ArrayList<FileItem>(fileItemlists));
            fileGroup.setCount(fileItemlists.size());
            albums.add(fileGroup);

            mode = 7;
            refreshView();
        }
        else
        {
            // With nothing hidden, the empty view replaces the grid and the action button leads to
            // picking pictures to hide.
            mode = 7;
            albumLayout.setVisibility(View.GONE);
            folderLayout.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            actionButton.setText(R.string.picture_add);
            actionButton.setOnClickListener(addClickListener);
        }
    }

    public void refreshView()
    {
        folderLayout.setVisibility(View.VISIBLE);
        albumLayout.setVisibility(View.GONE);

        
        // folderAdapter must already exist. It is created only by setupFolderView in mode 7 with a
        // non-empty album list.
        folderAdapter.notifyDataSetChanged();
        if (currentAlbum != null)
        {
            // Adds what changed inside the open album. For example, selectedCount 5, opened with 2
            // selected and left with 4 selected gives 7. lastSelectedCount is then updated so a
            // second call adds nothing.
            selectedCount += currentAlbum.getSelectedCount() - lastSelectedCount;
            lastSelectedCount = currentAlbum.getSelectedCount();
        }
        if (mode == 7)
        {
            actionButton.setText(R.string.picture_add);
            actionButton.setOnClickListener(addClickListener);
        }
        else
        {
            // In both branches below this counted label is replaced right away, so outside mode 7
            // the button shows picture_hide without a count. Only mode 8 attaches
            // hideClickListener.
            actionButton.setText(getString(R.string.picture_hide) + "(" + selectedCount + ")");
            if (mode == 8)
            {
                actionButton.setText(R.string.picture_hide);
                actionButton.setOnClickListener(hideClickListener);
            }
            else
            {
                actionButton.setText(getString(R.string.picture_hide));
            }
        }
        onEraseFinished();
    }

    public final void refreshActionText()
    {
        // Both branches set the same label, so the button shows picture_hide with selectedCount in
        // every mode.
        if (mode == 0)
        {
            actionButton.setText(getString(R.string.picture_hide) + "(" + selectedCount + ")");
        }
        else
        {
            actionButton.setText(getString(R.string.picture_hide) + "(" + selectedCount + ")");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {

        // Back from an open album returns to the folder grid and consumes the key. Back from the
        // folder grid is handled by the default behaviour.
        if (keyCode == KeyEvent.KEYCODE_BACK && otherGridView.isShown())
        {
            refreshView();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
