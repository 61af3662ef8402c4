/*
 * Shows video albums in a grid for two flows chosen by the "type" extra: mode 7 lists hidden
 * videos grouped by bucket so they can be restored, and mode 8 lists device video folders so
 * videos can be picked for hiding. onCreate reads the mode, the total and the serialized album
 * list, then setupViews drops empty groups and binds the album grid. The handler is passed to both
 * adapters, and its messages open an album in the item grid (what 0) or update the button label
 * and menu icon (what 1 to 4). Back or home leaves the item grid through handleBackAction. Hiding,
 * or backing out of mode 8, rebuilds the hidden list and relaunches VideoHideMainActivity.
 */
package com.cydalin.mobilego.dataprotection;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.cydalin.mobilego.R;
import com.cydalin.mobilego.filemanager.GridViewBaseActivity;

import app.gallery.ui.VideoHideUtil;
import app.base.common.erase.AlbumAdapter;
import app.shared.core.media.AlbumLoader;
import app.base.common.erase.FileGridAdapter;
import app.common.core.model.FileGroup;
import app.common.core.model.FileItem;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VideoHideAlbumActivity extends GridViewBaseActivity {

    /**
     * Running selection count, changed by handler messages 1 and 2 and by handleBackAction, and
     * compared with totalCount in updateSelectAllIcon.
     */
    public int selectedCount;
    /**
     * Taken from the "total" extra; both launches shown here pass 0.
     */
    public int totalCount;
    public View emptyStateView;
    /**
     * Taken from the "type" extra: 7 is the hidden-video view, 8 the pick-to-hide view, and any
     * other value falls through to the erase labels.
     */
    public int mode;
    public Button actionButton;
    public View contentView;
    /**
     * Replaced in onCreate by the list from the intent, which is null if the extra is absent;
     * setupViews checks for that.
     */
    public List<FileGroup> albums = new ArrayList<>();
    public View bottomBar;
    public FileGridAdapter albumAdapter;
    public AlbumAdapter itemAdapter;
    /**
     * Album shown in the item grid; in mode 7 setupViews presets it to the first album.
     */
    public FileGroup currentAlbum;
    /**
     * Assigned in onCreateOptionsMenu; the handler and handleBackAction dereference it, so they
     * need the menu to exist first.
     */
    public MenuItem selectMenuItem;
    /**
     * Value of currentAlbum.getSelectedCount() when the album was opened; handleBackAction adds the difference
     * since then to selectedCount.
     */
    public int itemCount;

    // 0: open an album, 1/2: selection count changed, 3/4: album selection count changed
    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // For what 1 and 2, arg1 is a delta to selectedCount; for 3 and 4 it is printed as the
            // count in the button label.
            int num = msg.arg1;
            switch (msg.what) {
                case 0:
                    currentAlbum = (FileGroup) msg.obj;
                    List<FileItem> list = currentAlbum.getFiles();
                    // A null or empty file list leaves the album grid in place and changes
                    // nothing.
                    if (list != null && list.size() > 0) {
                        otherGridView.setVisibility(View.VISIBLE);
                        gridView.setVisibility(View.INVISIBLE);
                        itemAdapter = new AlbumAdapter(VideoHideAlbumActivity.this,
                                currentAlbum, imageLoader, handler);
                        otherGridView.setAdapter(itemAdapter);
                        String itemText = getString(R.string.erase_now) +"(" + currentAlbum.getSelectedCount() + ")";
                        actionButton.setText(itemText);
                        itemCount = currentAlbum.getSelectedCount();
                        updateAlbumMenuIcon();
                        // The erase label set just above is replaced in every branch; mode 7 wires
                        // the restore listener, mode 8 the hide listener, and other modes keep
                        // whatever listener the button already had.
                        if (mode == 7) {
                            selectMenuItem.setVisible(true);
                            String btnText = getString(R.string.picture_restore)+"(" + currentAlbum.getSelectedCount() + ")";
                            actionButton.setText(btnText);
                            actionButton.setOnClickListener(deleteListener);
                        } else if (mode == 8) {
                            String btnText = getString(R.string.picture_hide)+"(" + currentAlbum.getSelectedCount() + ")";
                            actionButton.setText(btnText);
                            actionButton.setOnClickListener(hideListener);
                        } else {
                            String btnText = getString(R.string.erase_now)+"(" + currentAlbum.getSelectedCount() + ")";
                            actionButton.setText(btnText);
                        }
                    }
                    break;
                case 1:
                    // Case 1 removes num from the running count and case 2 adds it; both then
                    // refresh the label and icon.
                    selectedCount -= num;
                    updateActionButtonText();
                    updateSelectAllIcon();
                    break;
                case 2:
                    selectedCount += num;
                    updateActionButtonText();
                    updateSelectAllIcon();
                    break;
                case 3:
                    // Cases 3 and 4 are handled the same way: the hide label in mode 8, the
                    // restore label in mode 7, otherwise erase. For example, in mode 7 with num 3
                    // the button reads the restore text followed by "(3)".
                    String itemText1 = (mode == 8 ? getString(R.string.picture_hide) : mode == 7 ? getString(R.string.picture_restore) : getString(R.string.erase_now))+"(" + num + ")";
                    actionButton.setText(itemText1);
                    updateAlbumMenuIcon();
                    break;
                case 4:
                    String itemText2 = (mode == 8 ? getString(R.string.picture_hide) : mode == 7 ? getString(R.string.picture_restore) : getString(R.string.erase_now))+"(" + num + ")";
                    actionButton.setText(itemText2);
                    updateAlbumMenuIcon();
                    break;
                default:
                    break;
            }
        }
    };

    public View.OnClickListener pickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            // Reloads the device video folders and restarts this activity in mode 8 with them,
            // closing the current instance.
            albums = AlbumLoader.getVideoFolders();
            intent.putExtra("type", 8);
            intent.putExtra("total", 0);
            intent.putExtra("data", (Serializable) albums);
            intent.setClass(VideoHideAlbumActivity.this, VideoHideAlbumActivity.class);
            VideoHideAlbumActivity.this.finish();
            VideoHideAlbumActivity.this.startActivity(intent);
        }
    };

    public View.OnClickListener deleteListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Removes through the iterator so that deleting while walking the list does not throw
            // ConcurrentModificationException.
            Iterator<FileItem> iterator = currentAlbum.getFiles().iterator();
            while (iterator.hasNext()) {
                FileItem t = iterator.next();
                if (t.isSelected()) {
                    VideoHideUtil.restore(t.getPath());
                    iterator.remove();
                }
            }
            // Every selected file was just removed, so the album's selection is reset to zero and
            // its count to the files that remain.
            currentAlbum.setSelectedCount(0);
            currentAlbum.setSelected(false);
            currentAlbum.setCount(currentAlbum.getFiles().size());
            String btnText = getString(R.string.picture_restore) + "(" + currentAlbum.getSelectedCount() + ")";
            actionButton.setText(btnText);
            // Both grids are refreshed: the item grid for the removed files and the album grid for
            // the new count.
            itemAdapter.notifyDataSetChanged();
            albumAdapter.notifyDataSetChanged();
        }
    };

    public View.OnClickListener hideListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Walks every album, not only currentAlbum, so selections made in several albums are
            // hidden in one tap.
            for (FileGroup albm:albums){
                for (FileItem item:albm.getFiles()){
                    if (item.isSelected()){
                        VideoHideUtil.hideVideo(item);
                    }
                }
            }
            rebuildAlbumListAndRelaunch();
        }
    };

    // Regroups the hidden videos by bucket and reopens the main screen with them
    public final void rebuildAlbumListAndRelaunch() {
        // Groups are formed from runs of equal bucketName, so the result depends on the order
        // VideoHideUtil.queryHiddenVideos() returns. For example, buckets A, A, B, A give three groups: A(2), B(1),
        // A(1).
        List<VideoHideFile> listAll = VideoHideUtil.queryHiddenVideos();
        // Clears the existing list in place when there is one, so the albumAdapter holding that
        // same list also sees the change.
        if (albums!=null) {
            albums.clear();
        }else {
            albums = new ArrayList<>();
        }
        List<FileItem> items = new ArrayList<>();
        // If the query returns null, no group is built and nothing is relaunched.
        if (listAll != null) {
            String lastBucketName = null;
            String lastFileName = null;
            // For an empty result the loop is skipped, and the flush below adds one group with a
            // null bucket name, a null cover and no files.
            if (!listAll.isEmpty()) {
                items = new ArrayList<>();
                lastBucketName = listAll.get(0).bucketName;
                lastFileName = "";
                for (VideoHideFile file : listAll) {
                    FileItem item = new FileItem();
                    item.setPath(file.fileName);
                    if (lastBucketName.equals(file.bucketName)) {
                        lastFileName = file.fileName;
                        items.add(item);
                        continue;
                    } else {
                        FileGroup group = new FileGroup();
                        // The cover is the last file seen in the run that just ended.
                        group.setCoverPath(lastFileName);
                        group.setBucketName(lastBucketName);
                        // Copies the list because items is cleared and reused for the next run.
                        group.setFiles(new ArrayList<FileItem>(items));
                        group.setCount(items.size());
                        albums.add(group);
                        items.clear();
                        lastBucketName = file.bucketName;
                        lastFileName = file.fileName;
                        items.add(item);
                    }
                }

            }
            // Flushes the final run, which the loop never closes itself.
            FileGroup group = new FileGroup();
            group.setCoverPath(lastFileName);
            group.setBucketName(lastBucketName);
            group.setFiles(new ArrayList<FileItem>(items));
            group.setCount(items.size());
            albums.add(group);
            // Opens VideoHideMainActivity in mode 7 with the regrouped list, then finishes this
            // screen.
            Intent intent = new Intent();
            intent.putExtra("type", 7);
            intent.putExtra("total", 0);
            intent.putExtra("data", (Serializable) albums);
            intent.setClass(VideoHideAlbumActivity.this, VideoHideMainActivity.class);
            VideoHideAlbumActivity.this.startActivity(intent);
            VideoHideAlbumActivity.this.finish();
        }
    }

    public final void setupViews() {
        String actionTitle = getString(R.string.erase_now);
        switch (mode) {
            case 7:
                initToolBar(VideoHideAlbumActivity.this, R.string.videohide_main);
                if (albums!=null) {
                    Iterator<FileGroup> iterator = albums.iterator();
                    while (iterator.hasNext()){
                        FileGroup t = iterator.next();
                        // A group is dropped if it has no name and size 0, or if it has a name and
                        // an empty file list.
                        if (t != null
                                && ((TextUtils.isEmpty(t.getName()) && t.getSize() == 0L)
                                || (!TextUtils.isEmpty(t.getName())
                                && t.getFiles() != null && t.getFiles().isEmpty()))){
                            iterator.remove();
                        }
                    }
                }
                // In mode 7 an empty list only hides the button, and no adapter is set.
                if (albums == null || albums.isEmpty()) {
                    actionButton.setVisibility(View.GONE);
                } else {
                    actionTitle = getString(R.string.picture_add);
                    actionButton.setText(actionTitle);
                    albumAdapter = new FileGridAdapter(this, albums, imageLoader, handler);
                    gridView.setAdapter(albumAdapter);
                    actionButton.setOnClickListener(pickListener);
                    // Preselects the first album as currentAlbum, so handleBackAction has an album
                    // to read even before one is opened.
                    currentAlbum = albums.get(0);
                }
                break;
            case 8:
                initToolBar(VideoHideAlbumActivity.this, R.string.videohide_select);
                if (albums!=null) {
                    Iterator<FileGroup> iterator = albums.iterator();
                    while (iterator.hasNext()){
                        FileGroup t = iterator.next();
                        if (t != null
                                && ((TextUtils.isEmpty(t.getName()) && t.getSize() == 0L)
                                || (!TextUtils.isEmpty(t.getName())
                                && t.getFiles() != null && t.getFiles().isEmpty()))){
                            iterator.remove();
                        }
                    }
                }
                // In mode 8 an empty list hides the grid and bottom bar and shows the empty-state
                // view instead.
                if (albums == null || albums.isEmpty()) {
                    bottomBar.setVisibility(View.GONE);
                    contentView.setVisibility(View.GONE);
                    emptyStateView.setVisibility(View.VISIBLE);
                } else {
                    actionTitle = getString(R.string.picture_hide);
                    actionButton.setText(actionTitle);
                    albumAdapter = new FileGridAdapter(this, albums, imageLoader, handler);
                    bottomBar.setVisibility(View.VISIBLE);
                    contentView.setVisibility(View.VISIBLE);
                    emptyStateView.setVisibility(View.GONE);
                    gridView.setAdapter(albumAdapter);
                    actionButton.setOnClickListener(hideListener);
                }
                break;
            // Any other mode leaves the grid without an adapter.
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videohide_album);
        // The loader is initialised before setupViews creates the adapters that receive it.
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        gridView = findViewById(R.id.gv_videhide_main_folder);
        otherGridView = findViewById(R.id.gv_videhide_main_album);
        // The item grid starts hidden; the handler's what 0 swaps it in.
        otherGridView.setVisibility(View.GONE);
        // A fully transparent drawable removes the visible press highlight on item cells.
        otherGridView.setSelector(new ColorDrawable(0x0000));
        bottomBar = findViewById(R.id.bottom_bar);
        actionButton = bottomBar.findViewById(R.id.iv_delete);
        emptyStateView = findViewById(R.id.empty_state);
        contentView = findViewById(R.id.content);
        mode = getIntent().getIntExtra("type", 0);
        totalCount = getIntent().getIntExtra("total", 0);
        // Unchecked cast of the serialized list; the result is null when the "data" extra is
        // missing.
        albums = (List<FileGroup>) getIntent().getSerializableExtra("data");
        setupViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While the item grid is visible, back returns to the album grid and the event is
            // consumed.
            if (otherGridView.isShown()) {
                handleBackAction();
                return true;
            }else {
                // Backing out of the album grid in mode 8 first rebuilds the hidden list and
                // starts the main screen, then super still handles the key.
                if (mode==8) {
                    rebuildAlbumListAndRelaunch();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void handleBackAction() {
        otherGridView.setVisibility(View.GONE);
        gridView.setVisibility(View.VISIBLE);
        albumAdapter.notifyDataSetChanged();
        if (currentAlbum!=null){
            // Adds only the change made while the album was open. For example, opening with 2
            // selected and leaving with 5 adds 3.
            selectedCount += currentAlbum.getSelectedCount() - itemCount;
        }
        // Modes 7 and 8 hide the menu item and put back the label without a count, together with
        // the matching add or hide listener.
        if (mode == 7 || mode == 8) {
            selectMenuItem.setVisible(false);
            // Resets to the plain add label in mode 7 and the plain hide label in mode 8, without a count.
            if (mode == 7) {
                actionButton.setText(R.string.picture_add);
                actionButton.setOnClickListener(pickListener);
            } else {
                actionButton.setText(R.string.picture_hide);
                actionButton.setOnClickListener(hideListener);
            }
        } else {
            String itemText = getString(R.string.erase_now) +"(" + selectedCount + ")";
            actionButton.setText(itemText);
            // Other modes keep the select menu item visible after leaving the album.
            selectMenuItem.setVisible(true);
            if (mode == 8) {
                actionButton.setText(R.string.picture_hide);
                actionButton.setOnClickListener(hideListener);
            } else {
                String itemText2 = getString(R.string.erase_now);
                actionButton.setText(itemText2);
            }
        }
        updateSelectAllIcon();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_toolbar_earse_selected, menu);
        this.selectMenuItem = menu.findItem(R.id.menu_earse_selected);
        // The menu item starts hidden in modes 7 and 8 and is shown with the unchecked icon in any
        // other mode.
        if (this.mode == 7 || this.mode == 8) {
            selectMenuItem.setVisible(false);
        } else {
            if (mode == 8) {
                selectMenuItem.setIcon(R.drawable.topmenu_icon_info);
            } else {
                selectMenuItem.setIcon(R.drawable.ico_common_list_item_check_off);
            }
            selectMenuItem.setVisible(true);
        }
        return true;
    }

    public final void updateActionButtonText() {
        // Only the hide (mode 8) and erase labels are chosen here, never restore. With
        // selectedCount 4 the text ends in "(4)".
        String title = mode == 8 ? getString(R.string.picture_hide) : getString(R.string.erase_now);
        title = title + "(" + selectedCount + ")";
        actionButton.setText(title);
    }

    public void updateAlbumMenuIcon() {
        // Shows the checked icon when every item of the open album is selected, comparing against
        // getItemCount; currentAlbum must be non-null.
        if (currentAlbum.getSelectedCount() == currentAlbum.getItemCount()) {
            selectMenuItem.setIcon(R.drawable.ico_common_list_item_check_on);
        } else {
            selectMenuItem.setIcon(R.drawable.ico_common_list_item_check_off);
        }
    }

    public void updateSelectAllIcon() {
        if (selectedCount == totalCount) {
            selectMenuItem.setIcon(R.drawable.ico_common_list_item_check_on);
        } else {
            selectMenuItem.setIcon(R.drawable.ico_common_list_item_check_on);
        }
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow works like back: it leaves the item grid, or finishes from
            // the album grid, but unlike back it does not rebuild in mode 8.
            case android.R.id.home:
                if (otherGridView.isShown()) {
                    handleBackAction();
                } else {
                    finish();
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
