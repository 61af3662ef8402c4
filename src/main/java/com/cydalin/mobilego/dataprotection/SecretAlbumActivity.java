/*
 * Shows picture or video folders in a grid and lets the user pick files to erase, to hide in the
 * secret store, or to restore from it. The launch intent's "type" extra chooses the mode. onCreate
 * reads the extras, and setupByType wires the folder grid and the bottom button. Tapping a folder
 * reaches uiHandler as message 0, which swaps in the album grid for that folder. The button, back
 * key or home then calls showFolderList to return. Selection totals live in shared counters that
 * the handler, the select-all menu and showFolderList adjust. Hiding and restoring go through
 * SecretFileUtils, and openSecretList regroups the stored secret files and hands them to
 * SecretActivity.
 */
package com.cydalin.mobilego.dataprotection;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.cydalin.mobilego.R;
import com.cydalin.mobilego.filemanager.GridViewBaseActivity;

import lib.core.app.util.Analytics;
import lib.core.app.util.EventStats;
import app.boost.StoragePaths;
import lib.core.app.dialog.ConfirmDialog;
import app.gallery.ui.SecretFileUtils;
import app.base.common.erase.AlbumAdapter;
import app.shared.core.media.AlbumLoader;
import app.base.common.erase.FileGridAdapter;
import app.common.core.model.FileGroup;
import app.common.core.model.FileItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 保密相册界面
 */
public class SecretAlbumActivity extends GridViewBaseActivity {
    /**
     * Launch mode from the "type" extra. The code handles 0 and 1 (erase wording, with photo or
     * video titles), 7 (hidden pictures, with restore) and 8 (choosing photos to hide).
     */
    public int type;
    /**
     * Groups shown in the folder grid. They come from the "data" extra in onCreate and are rebuilt
     * by openSecretList. The field is null when the extra is absent.
     */
    public List<FileGroup> folders = new ArrayList<>();
    public FileGridAdapter gridAdapter;
    /**
     * Created in onCreateDialog for id 2 and filled in by onPrepareDialog, so it stays null until
     * showDialog(2) first runs.
     */
    public ConfirmDialog infoDialog = null;
    public Button actionButton;
    public View bottomBar;

    /**
     * Number of selected items across all folders while the folder grid is shown. Handler messages
     * 1 and 2 change it by msg.arg1, and showFolderList adds whatever changed inside an opened
     * folder.
     */
    public int selectedCount;
    /**
     * Value of the "total" extra, compared with selectedCount to decide the select-all state. Both
     * launches made in this class pass 0.
     */
    public int totalCount;
    /**
     * Scratch values for the select-all toggle inside an open folder in onMenuItemClick.
     */
    public int folderFileCount;
    public int folderSelectedCount;
    /**
     * Selected count of the current folder at the moment it was opened, kept so showFolderList can
     * add only the change made since then.
     */
    public int lastFolderCount;

    public View emptyState;
    public View contentView;
    /**
     * Assigned in onCreateOptionsMenu. The icon helpers and the handler use it, so they expect the
     * menu to have been created first.
     */
    public MenuItem selectMenuItem;
    public AlbumAdapter albumAdapter;
    /**
     * Folder whose files the album grid shows. Handler message 0 sets it, and so does type 7
     * setup, which uses the first folder.
     */
    public FileGroup currentFolder;
    public final String tag = "SecretAlbumActivity";

    /**
     * Reloads every picture folder and relaunches this activity in mode 8 with them. The current
     * instance is finished, so the new screen replaces it rather than stacking on it.
     */
    public View.OnClickListener addPhotosListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            Intent intent = new Intent();
            folders = AlbumLoader.getPictureFolders();
            intent.putExtra("type", 8);
            intent.putExtra("total", 0);
            intent.putExtra("data", (Serializable) folders);
            intent.setClass(SecretAlbumActivity.this, SecretAlbumActivity.class);
            finish();
            startActivity(intent);
        }
    };

    /**
     * Groups the stored secret files into folders, opens SecretActivity in mode 7 with them and
     * finishes this screen. A null list from SecretFileUtils makes the method do nothing beyond
     * clearing folders.
     */
    public final void openSecretList() {
        List<SecretFile> list = SecretFileUtils.listSecretFiles();
        // Clearing rather than reassigning means the new groups replace whatever was loaded
        // before. A null field gets a fresh list.
        if (folders != null) {
            folders.clear();
        } else {
            folders = new ArrayList<>();
        }
        if (list != null) {
            List<FileItem> files = new ArrayList<>();
            String folderPath = null;
            String prePath = null;
            if (list.isEmpty() == false) {
                files = new ArrayList<>();
                folderPath = list.get(0).bucketName;
                prePath = "";
                // consecutive files of the same bucket form one folder
                for (SecretFile secretFile : list) {
                    FileItem item = new FileItem();
                    item.setPath(StoragePaths.secretsDir + secretFile.fileName);
                    // Only adjacent entries are merged. Buckets A, A, B, A give groups A(2), B(1),
                    // A(1), so the stored order decides the grouping.
                    if (folderPath.equals(secretFile.bucketName)) {
                        // prePath is overwritten on each match, so a group's cover ends up being
                        // the last file seen in it.
                        prePath = secretFile.fileName;
                        files.add(item);
                    } else {
                        // A bucket change closes the previous group. Its files are copied before
                        // files is cleared, so the group keeps them.
                        FileGroup folder = new FileGroup();
                        folder.setCoverPath(StoragePaths.secretsDir + prePath);
                        folder.setName(folderPath);
                        folder.setFiles(new ArrayList<>(files));
                        folder.setFileCount(files.size());
                        folders.add(folder);
                        files.clear();
                        folderPath = secretFile.bucketName;
                        prePath = secretFile.fileName;
                        files.add(item);
                    }
                }
            }
            // The last group is never closed inside the loop, so it is added here. This also runs
            // for an empty list and then yields one group with no files and a null name.
            FileGroup folder = new FileGroup();
            folder.setCoverPath(StoragePaths.secretsDir + prePath);
            folder.setName(folderPath);
            folder.setFiles(new ArrayList<>(files));
            folder.setFileCount(files.size());
            folders.add(folder);

            Intent intent = new Intent();
            intent.putExtra("type", 7);
            intent.putExtra("total", 0);
            intent.putExtra("data", (Serializable) folders);
            intent.setClass(this, SecretActivity.class);
            startActivity(intent);
            finish();
        }

    }

    /**
     * Restores each selected file of the open folder by passing the part of its path after the
     * last '/'. It then removes that file from the folder and resets the folder's selection to
     * zero.
     */
    public View.OnClickListener restoreClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            FileGroup folder = getCurrentFolder();
            Iterator<FileItem> iterator = folder.getFiles().iterator();
            while (iterator.hasNext()) {
                FileItem fileItem = iterator.next();
                if (fileItem.isSelected()) {
                    int index = fileItem.getPath().lastIndexOf('/');
                    SecretFileUtils.restoreFile(fileItem.getPath().substring(index + 1));
                    // Removing through the iterator avoids a ConcurrentModificationException while
                    // walking the same list.
                    iterator.remove();
                }
            }
            folder.setSelectedCount(0);
            folder.setSelected(false);
            // The file count is recomputed from the remaining files so updateMenuIconForFolder
            // compares against the new size. For example, 5 files with 2 restored leaves a count
            // of 3.
            folder.setFileCount(folder.getFiles().size());
            actionButton.setText(getString(R.string.picture_restore) + "(0)");
            updateMenuIconForFolder();
            albumAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Hides every selected file in every folder, not only the open one. openSecretList then
     * rebuilds the secret list and leaves this screen for SecretActivity.
     */
    public View.OnClickListener hideClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            EventStats.onEvent("Event_DataProtection", "DP_Operation_Count", "DP_Protection");
            EventStats.onEvent("Event_DataProtection", "DP_Operation_Person", "DP_Protection");
            Iterator<FileGroup> iterator = folders.iterator();
            while (iterator.hasNext()) {
                for (FileItem fileItem : iterator.next().getFiles()) {
                    if (fileItem.isSelected()) {
                        SecretFileUtils.hideFile(fileItem);
                    }
                }
            }
            openSecretList();
        }
    };

    /**
     * Receives events from the adapters, which get this handler through getUiHandler. Message 0
     * opens the folder in msg.obj; 1 and 2 subtract or add msg.arg1 to selectedCount; 3 and 4 show
     * msg.arg1 on the button.
     */
    public final Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0://folder open
                    setCurrentFolder((FileGroup) msg.obj);
                    List<FileItem> fileList = getCurrentFolder().getFiles();
                    // A null or empty file list leaves the folder grid in place, so only
                    // currentFolder changes.
                    if (fileList != null && fileList.size() > 0) {
                        getAlbumGridForVisibility().setVisibility(View.VISIBLE);
                        getFolderGrid().setVisibility(View.INVISIBLE);
                        // A new AlbumAdapter is built for each opened folder. It shares this
                        // handler, so its selection changes come back here as messages.
                        albumAdapter = new AlbumAdapter(SecretAlbumActivity.this, getCurrentFolder(), getImageLoaderOf(), getUiHandler());
                        getAlbumGridForAdapter().setAdapter(albumAdapter);
                        actionButton.setText(getString(R.string.erase_now) + "("
                                + getCurrentFolder().getSelectedCount() + ")");
                        // Recording the count at open time lets showFolderList add only what
                        // changed while the folder was open.
                        setLastFolderCount(getCurrentFolder().getSelectedCount());
                        updateMenuIconForFolder();
                        // The mode decides the button. Type 7 gets restore with the select menu
                        // shown, type 8 gets hide, and any other type keeps the erase wording and
                        // listener. Each label carries the folder's selected count.
                        if (getType() == 7) {
                            getSelectMenuItem().setVisible(true);
                            actionButton.setText(getString(R.string.picture_restore)
                                    + "(" + getCurrentFolder().getSelectedCount() + ")");
                            actionButton.setOnClickListener(restoreClickListener);
                        } else if (getType() == 8) {
                            actionButton.setText(getString(R.string.picture_hide)
                                    + "(" + getCurrentFolder().getSelectedCount() + ")");
                            actionButton.setOnClickListener(hideClickListener);
                        } else {
                            actionButton.setText(getString(R.string.erase_now)
                                    + "(" + getCurrentFolder().getSelectedCount() + ")");
                        }
                    }
                    break;
                case 1://folder unselected
                    // Example: with selectedCount 6 and arg1 2 the count becomes 4, and the button
                    // text and menu icon are then refreshed against totalCount.
                    subtractSelectedCount(msg.arg1);
                    refreshSelectionTextStatic();
                    updateMenuIconForCount();
                    break;
                case 2://folder selected
                    addSelectedCount(msg.arg1);
                    refreshSelectionTextStatic();
                    updateMenuIconForCount();
                    break;
                case 3:
                case 4:
                    // Cases 3 and 4 share this path. arg1 is shown as given and selectedCount is
                    // left unchanged.
                    String btnTxt = null;
                    if (getType() == 8) {
                        btnTxt = getString(R.string.picture_hide);
                    } else {
                        btnTxt = getString(R.string.erase_now);
                    }
                    getBottomButton().setText(btnTxt + "(" + msg.arg1 + ")");
                    updateMenuIconForFolder();
                    break;
            }
        }
    };

    /**
     * Sets the title, adapter and button action for the current type. It must run after onCreate
     * has found the views and read the extras. Type values other than 0, 1, 7 and 8 leave the
     * screen unconfigured.
     */
    public final void setupByType() {
        String hideText = getString(R.string.erase_now);
        switch (type) {
            case 0:
                actionButton.setText(getString(R.string.erase_now));
                initToolBar(SecretAlbumActivity.this, R.string.photo_select);
                gridAdapter = new FileGridAdapter(SecretAlbumActivity.this, folders, imageLoader, uiHandler);
                gridView.setAdapter(gridAdapter);
                actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // While a folder's album grid is visible, the button acts as a way back to
                        // the folder list.
                        if (getAlbumGrid().isShown()) {
                            showFolderList();
                        } else {
                            getSelectedCount();
                        }
                    }
                });
                break;
            // Same as type 0 apart from the video title and the accessor used for the visibility
            // check.
            case 1:
                actionButton.setText(getString(R.string.erase_now));
                initToolBar(SecretAlbumActivity.this, R.string.video_select);
                gridAdapter = new FileGridAdapter(SecretAlbumActivity.this, folders, imageLoader, uiHandler);
                gridView.setAdapter(gridAdapter);
                actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (getAlbumGridForShown().isShown()) {
                            showFolderList();
                        } else {
                            getSelectedCount();
                        }
                    }
                });
                break;
            case 7:
                initToolBar(SecretAlbumActivity.this, R.string.fragment_privacy_menu_pichidden);
                // Drops folders that hold nothing: those with no path and a size of 0, and those
                // with a path but an empty file list. A folder with a path and a null file list is
                // kept.
                if (folders != null) {
                    for (Iterator<FileGroup> item = folders.iterator(); item.hasNext(); ) {
                        FileGroup folder = item.next();
                        if (folder != null && ((TextUtils.isEmpty(folder.getPath())
                                && folder.getSize() == 0l)
                                || (!TextUtils.isEmpty(folder.getPath())
                                && folder.getFiles() != null
                                && folder.getFiles().isEmpty()))) {
                            item.remove();
                        }
                    }
                }
                if (folders != null && !folders.isEmpty()) {
                    hideText = getString(R.string.picture_add);
                    actionButton.setText(hideText);
                    gridAdapter = new FileGridAdapter(this, folders, imageLoader, uiHandler);
                    gridView.setAdapter(gridAdapter);
                    actionButton.setOnClickListener(addPhotosListener);
                    // The first folder becomes current so that restore and the menu have a folder
                    // before any is tapped.
                    currentFolder = folders.get(0);
                } else {
                    // With nothing hidden, the add button is removed.
                    actionButton.setVisibility(View.GONE);
                }
                break;
            case 8:
                initToolBar(SecretAlbumActivity.this, R.string.photo_select);
                // Same pruning as type 7.
                if (folders != null) {
                    for (Iterator<FileGroup> item = folders.iterator(); item.hasNext(); ) {
                        FileGroup folder = item.next();
                        if (folder != null && ((TextUtils.isEmpty(folder.getPath())
                                && folder.getSize() == 0l)
                                || (!TextUtils.isEmpty(folder.getPath())
                                && folder.getFiles() != null
                                && folder.getFiles().isEmpty()))) {
                            item.remove();
                        }
                    }
                }
                if (folders != null && !folders.isEmpty()) {
                    hideText = getString(R.string.picture_hide);
                    actionButton.setText(hideText);
                    gridAdapter = new FileGridAdapter(this, folders, imageLoader, uiHandler);
                    // A non-empty list shows the bottom bar and content and hides the empty-state
                    // view; the else branch flips all three.
                    bottomBar.setVisibility(View.VISIBLE);
                    contentView.setVisibility(View.VISIBLE);
                    emptyState.setVisibility(View.GONE);
                    gridView.setAdapter(gridAdapter);
                    actionButton.setOnClickListener(hideClickListener);
                } else {
                    bottomBar.setVisibility(View.GONE);
                    contentView.setVisibility(View.GONE);
                    emptyState.setVisibility(View.VISIBLE);
                }
                break;
        }

    }

    /**
     * Returns from the album grid to the folder grid and folds the open folder's selection change
     * into selectedCount. It also restores the folder-level button for the mode. It is reached
     * from the back key, home, and the type 0 and 1 button.
     */
    public void showFolderList() {
        otherGridView.setVisibility(View.GONE);
        gridView.setVisibility(View.VISIBLE);

        gridAdapter.notifyDataSetChanged();
        if (currentFolder != null) {
            // Example: a folder opened with 2 selected and left with 5 adds 3 here; left with 0,
            // it subtracts 2.
            selectedCount += (currentFolder.getSelectedCount() - lastFolderCount);
        }

        // Modes 7 and 8 hide the select menu and point the button back to add or hide.
        if (getType() == 7 || getType() == 8) {
            selectMenuItem.setVisible(false);
            actionButton.setText(getType() == 7 ? R.string.picture_add : R.string.picture_hide);
            actionButton.setOnClickListener(getType() == 7 ? addPhotosListener : hideClickListener);
        } else {
            actionButton.setText(getString(R.string.erase_now) + "(" + selectedCount + ")");
            selectMenuItem.setVisible(true);
            if (getType() == 8) {
                actionButton.setText(R.string.picture_hide);
                actionButton.setOnClickListener(hideClickListener);
            } else {
                actionButton.setText(getString(R.string.erase_now));
            }
        }
        updateMenuIconForCount();
    }

    /**
     * Labels the button with selectedCount, using hide wording in mode 8 and erase wording
     * otherwise.
     */
    public final void updateSelectionText() {
        String hideText = getType() == 8 ? getString(R.string.picture_hide) : getString(R.string.erase_now);
        actionButton.setText(hideText + "(" + selectedCount + ")");
    }

    /**
     * Shows the checked icon when the open folder's selected count equals its stored file count,
     * so an empty folder (0 of 0) shows checked. It relies on currentFolder and selectMenuItem
     * being set.
     */
    public void updateMenuIconForFolder() {
        if (getCurrentFolder().getSelectedCount() == getCurrentFolder().getFileCount()) {
            selectMenuItem.setIcon(R.drawable.ico_common_list_item_check_on);
        }else {
            selectMenuItem.setIcon(R.drawable.ico_common_list_item_check_off);
        }
    }

    /**
     * Same test for the whole list, with selectedCount against totalCount.
     */
    public void updateMenuIconForCount() {
        if (selectedCount == totalCount) {
            selectMenuItem.setIcon(R.drawable.ico_common_list_item_check_on);
        }else {
            selectMenuItem.setIcon(R.drawable.ico_common_list_item_check_off);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_erase_album_gallery);

        // The image loader gets a default configuration here, before any adapter asks it for
        // thumbnails.
        imageLoader.init(com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(this));

        // gridView, otherGridView and imageLoader are inherited fields. gridView holds the
        // folders; otherGridView holds one folder's files and starts hidden.
        gridView = findViewById(R.id.folder_grid_view);
        otherGridView = findViewById(R.id.album_grid_view);
        otherGridView.setVisibility(View.GONE);
        // A transparent selector removes the pressed highlight on album cells.
        otherGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        bottomBar = findViewById(R.id.bottom_bar);
		actionButton = bottomBar.findViewById(R.id.iv_delete);

		emptyState = findViewById(R.id.empty_state);
		contentView = findViewById(R.id.content);

		type = getIntent().getIntExtra("type", 0);
		totalCount = getIntent().getIntExtra("total", 0);
		// Unchecked cast of the serialized list. It is null when the "data" extra is missing,
		// which the type 7 and 8 branches check for.
		folders = (List<FileGroup>) getIntent().getSerializableExtra("data");

		// Runs last because it uses the views and extras set above.
		setupByType();
    }

    /**
     * Managed-dialog callback run on each showDialog(2). It fills infoDialog with the hide tips,
     * formats selectedCount into the text and adds a listener that dismisses it.
     */
    @Override
    public void onPrepareDialog(int id, Dialog dialog) {
        switch (id) {
            case 2:
                String title = getResources().getString(R.string.advanced_info_tip);
                String content = String.format(getString(R.string.picture_hide_tip),selectedCount);
                String tip1 = getResources().getString(R.string.picture_hide_tip1);
                String tip2 = getResources().getString(R.string.picture_hide_tip2);
                View.OnClickListener listener = new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        if (infoDialog.isShowing()) {
                            infoDialog.dismiss();
                        }
                    }
                };

                // The isFinishing check keeps the dialog from being shown on an activity that is
                // closing.
                if (!isFinishing()) {
                    infoDialog.showWithButtons(this, title, content, tip1, tip2, null,
                            listener);
                }
                break;
        }
        super.onPrepareDialog(id, dialog);
    }

	/**
	 * Called for an id before onPrepareDialog. Only id 2 produces a dialog; other ids return null.
	 */
	@Override
	public Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 2:
			infoDialog = new ConfirmDialog(this,
					null,
					9);
			dialog = infoDialog;
			break;
		default:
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
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Inflates the toolbar menu and keeps its select item. The item is hidden in modes 7 and 8 and
	 * shown unchecked otherwise.
	 */
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_toolbar_earse_selected, menu);
		selectMenuItem = menu.findItem(R.id.menu_earse_selected);
		if(type == 7 || type == 8){
			selectMenuItem.setVisible(false);
		} else {
            if (type == 8) {
                selectMenuItem.setIcon(R.drawable.topmenu_icon_info);
            } else {
                selectMenuItem.setIcon(R.drawable.ico_common_list_item_check_off);
            }
            selectMenuItem.setVisible(true);
        }
		return true;
	}

	/**
	 * Home returns to the folder list when a folder is open and closes the screen otherwise. Other
	 * items go to the superclass.
	 */
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			if (otherGridView.isShown()) {
				showFolderList();
			} else {
				finish();
			}
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	/**
	 * Back from an open folder returns to the folder list and consumes the event. In mode 8,
	 * openSecretList opens SecretActivity and finishes this screen before the superclass handles
	 * the key.
	 */
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (otherGridView.isShown()) {
				showFolderList();
				return true;
			}
			if(type == 8){
				openSecretList();
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * In mode 8, when the folder grid or the empty state is showing, the select item opens the
	 * hide info dialog (id 2). Otherwise it toggles select-all for either the folder grid or the
	 * open folder. The method returns false in every case.
	 */
	@Override
    public boolean onMenuItemClick(MenuItem item) {
		if(item.getItemId() == R.id.menu_earse_selected){
			if(type == 8
					&&(emptyState.getVisibility() == View.VISIBLE
					|| gridView.isShown())){
				showDialog(2);
			} else if (gridView.isShown()) {
                // The toggle across folders is keyed on selectedCount equaling totalCount. Only
                // folder-level counts and flags change here; file items keep their own flags.
                if (selectedCount == totalCount) {// all selected cancel
                    Analytics.getInstance().trackEvent("Erase", "select_not_all");
                    selectedCount = 0;
                    item.setIcon(R.drawable.ico_common_list_item_check_off);
                    for (FileGroup folder : folders) {
                        folder.setSelectedCount(0);
                        folder.setSelected(false);
                    }
                    updateSelectionText();
                } else {// select all
                    Analytics.getInstance().trackEvent("Erase", "select_all");
                    // Example: totalCount 10 with folders of 4, 3 and 3 files sets their counts to
                    // 4, 3 and 3 and sets selectedCount to 10. A folder without a file list counts
                    // as 1.
                    selectedCount = totalCount;
					item.setIcon(R.drawable.ico_common_list_item_check_on);
					for (FileGroup folder : folders) {
                        if (folder != null && folder.getFiles() != null) {
                            folder.setSelectedCount(folder.getFiles().size());
                        } else {
                            folder.setSelectedCount(1);
                        }
                        folder.setSelected(true);
                    }
					updateSelectionText();
                }
                gridAdapter.notifyDataSetChanged();
            } else {
                // Inside a folder, every file is toggled. This test uses the file list size, while
                // updateMenuIconForFolder uses the stored file count.
                folderFileCount = currentFolder.getFiles().size();
                folderSelectedCount = currentFolder.getSelectedCount();
                if (folderFileCount == folderSelectedCount) {// all selected----cancel
                    Analytics.getInstance().trackEvent("Erase", "select_not_all");
                    folderSelectedCount = 0;
                    currentFolder.setSelectedCount(0);
                    currentFolder.setSelected(false);
                    item.setIcon(R.drawable.ico_common_list_item_check_off);
                    for (FileItem fileItem : currentFolder.getFiles()) {
                        fileItem.setSelected(false);
                    }
                    // The button shows erase wording here whatever the mode.
                    actionButton.setText(getString(R.string.erase_now) + "(" + folderSelectedCount + ")");
					} else {// select all
                    Analytics.getInstance().trackEvent("Erase", "select_all");
                    folderSelectedCount = folderFileCount;
					item.setIcon(R.drawable.ico_common_list_item_check_on);
                    for (FileItem fileItem : currentFolder.getFiles()) {
                        fileItem.setSelected(true);
                    }
                    currentFolder.setSelected(true);
                    currentFolder.setSelectedCount(folderSelectedCount);
                    actionButton.setText(getString(R.string.erase_now) + "(" + folderSelectedCount + ")");
                }
                albumAdapter.notifyDataSetChanged();
            }
		}
		return false;
	}

	/**
	 * These album-grid accessors all return the same otherGridView, and the other private helpers
	 * below wrap fields the same way.
	 */
	private GridView getAlbumGridForShown() {
		return otherGridView;
	}

	private GridView getAlbumGridForAdapter() {
		return otherGridView;
	}

	private int getSelectedCount(){
		return selectedCount;
	}

	/**
	 * Adds value to selectedCount and returns the new total.
	 */
	private int addSelectedCount(int value){
		selectedCount+=value;
		return selectedCount;
	}

	private int subtractSelectedCount(int value){
		selectedCount-= value;
		return selectedCount;
	}

	private MenuItem getSelectMenuItem(){
		return selectMenuItem;
	}

	private GridView getAlbumGridForVisibility(){
		return otherGridView;
	}

	private FileGroup getCurrentFolder(){
		return currentFolder;
	}

	private FileGroup setCurrentFolder(FileGroup value){
		currentFolder = value;
		return currentFolder;
	}

	private GridView getFolderGrid(){
		return gridView;
	}

	private GridView getAlbumGrid(){
		return otherGridView;
	}

	private com.nostra13.universalimageloader.core.ImageLoader getImageLoaderOf(){
		return imageLoader;
	}

	private Handler getUiHandler(){
		return uiHandler;
	}

	private Button getBottomButton(){
		return actionButton;
	}

	private int getType(){
		return type;
	}

	private int setLastFolderCount(int value){
		lastFolderCount = value;
		return lastFolderCount;
	}

	/**
	 * Delegates to updateSelectionText.
	 */
	private void refreshSelectionTextStatic(){
		updateSelectionText();
	}
}
