/*
 * Lets the user pick pictures to erase, folder by folder, and then hands the whole folder list to
 * EarseStartActivity. Two grids share the screen and only one is visible at a time: gridView lists
 * folders through FileGridAdapter, and otherGridView lists one folder's pictures through
 * AlbumAdapter. Both adapters are given handler, which opens a folder or adjusts the running
 * selection total and the erase button label. When the user returns to the folder grid,
 * showFolderList adds the opened folder's change in selected count since it was opened.
 */
package com.cydalin.mobilego.earse;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.GridView;

import com.cydalin.mobilego.R;
import com.cydalin.mobilego.filemanager.GridViewBaseActivity;

import app.base.common.erase.AlbumAdapter;
import app.base.common.erase.FileGridAdapter;
import app.common.core.model.FileGroup;
import app.common.core.model.FileItem;
import lib.core.app.dialog.ConfirmDialog;
import lib.core.app.util.Analytics;
import lib.core.app.util.EventStats;
import common.app.core.util.PrefUtils;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PictureEarseActivity extends GridViewBaseActivity
{
    public final String TAG = "PictureEarseActivity";

    /**
     * folderAdapter backs gridView and is built once over items; albumAdapter backs otherGridView
     * and is rebuilt each time a folder is opened.
     */
    public FileGridAdapter folderAdapter;
    public AlbumAdapter albumAdapter;

    public Button          eraseButton;

    public MenuItem selectMenuItem;
    /**
     * Replaced in onCreate by the folder list passed as the "data" extra, and passed on in the
     * same way to EarseStartActivity when the erase is confirmed.
     */
    public List<FileGroup> items    = new ArrayList<FileGroup>();
    /**
     * Folder last opened through message 0; it stays set after returning to the folder grid.
     */
    public FileGroup currentFolder;

    /**
     * Running total of selected pictures over all folders; it drives the erase button label, the
     * select-all icon in the folder grid, and whether the erase dialog may open.
     */
    public int selectedCount;
    /**
     * Selected count of currentFolder at the moment it was opened, so showFolderList can add only
     * the change made since then.
     */
    public int previousCount;
    /**
     * Number of pictures over all folders, from the "total" extra; selectedCount equal to it means
     * everything counts as selected.
     */
    public int totalCount;
    /**
     * Scratch values for the select-all toggle while one folder's grid is shown.
     */
    public int albumItemCount;
    public int albumSelectedCount;

    /**
     * Created by onCreateDialog for id 1 and given its title, text and buttons by onPrepareDialog.
     */
    public ConfirmDialog confirmDialog = null;

    public View bottomBar;

    public ConfirmDialog pendingDialog = null;

    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // For messages 1 to 4, arg1 carries a count; message 0 carries the opened folder in
            // obj instead.
            int value = msg.arg1;
            switch (msg.what) {
                // A folder was opened: show its pictures.
                case 0:
                    currentFolder = (FileGroup) msg.obj;
                    List<FileItem> list =  currentFolder.getItems();

                    // An empty or missing item list returns here, leaving the folder grid visible
                    // even though currentFolder has already been replaced.
                    if(list == null || list.size() <= 0){
                        return;
                    }

                    otherGridView.setVisibility(View.VISIBLE);
                    gridView.setVisibility(View.INVISIBLE);

                    // A fresh adapter per opened folder binds the picture grid to that folder's
                    // items and selection flags.
                    albumAdapter = new AlbumAdapter(PictureEarseActivity.this, currentFolder, imageLoader, handler);
                    otherGridView.setAdapter(albumAdapter);

                    eraseButton.setText(getString(R.string.erase_now) + "("+currentFolder.getSelectedCount()+")");
                    // Snapshot used by showFolderList to work out how many selections were added
                    // or removed inside this folder.
                    previousCount = currentFolder.getSelectedCount();

                    updateFolderSelectIcon();

                    eraseButton.setText(getString(R.string.erase_now) + "("+currentFolder.getSelectedCount()+")");

                    break;
                // Items of a folder were selected.
                case 2:
                    // arg1 is the number of pictures added, so with 4 already selected and 3 more
                    // the total becomes 7, and the label and icon refresh at once.
                    selectedCount += value;
                    updateEraseButtonText();
                    updateAllSelectIcon();
                    break;
                // Items of a folder were deselected.
                case 1:
                    selectedCount -= value;
                    updateEraseButtonText();
                    updateAllSelectIcon();
                    break;
                // The selection inside the opened folder changed.
                case 3:
                    // Shows arg1, the count inside the opened folder, rather than the overall
                    // total; message 4 is handled the same way.
                    eraseButton.setText(getString(R.string.erase_now) + "("+value+")");
                    updateFolderSelectIcon();
                    break;
                case 4:
                    eraseButton.setText(getString(R.string.erase_now) + "("+value+")");
                    updateFolderSelectIcon();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Sends the analytics events for a confirmed photo erase, and is called from the dialog's OK
     * listener before the erase screen starts. The folder count is reported as items.size() and
     * the picture count as selectedCount.
     */
    public final void reportEraseStats() {
        Analytics.reportEvent(this, "Earse", "positiveEarse", "click_positive_earse_person", "click_positive_earse_num");
        Analytics.reportEvent(this, "Earse", "positiveEarseType", "positive_earse_photo_person", "positive_earse_photo_num");
        Analytics.reportValue(this, "Earse","positiveEarsePhotoSize",String.valueOf(items.size()));

        // This event is logged only while the preference flag is set, and the flag is cleared here
        // so later erases skip the block until it is set again.
        if (PrefUtils.getFlag("photo_erase_person")) {
            Analytics.getInstance().logEvent("Erase", "photo_erase_person");
            PrefUtils.setFlag(false, "photo_erase_person");
            Analytics.logCount("Erase", "photo_count", selectedCount);
        }

        EventStats.logCount("Event_Earse", "Earse_SubFunc_Count", "Earse_Photo");
        EventStats.logPerson("Event_Earse","Earse_SubFunc_Person", "Earse_Photo");

        // Buckets by selected pictures: 11 or more logs Earse_count_more_10, and 10 or fewer,
        // including exactly 10, logs Earse_count_less_and_10.
        if(selectedCount>10){
            EventStats.logCount("Event_Earse", "Earse_Photo_Size", "Earse_count_more_10");
        }else {
            EventStats.logCount("Event_Earse", "Earse_Photo_Size", "Earse_count_less_and_10");
        }
    }

    /**
     * Must run after onCreate has assigned items and eraseButton, since the folder adapter is
     * built over items.
     */
    public final void setupViews() {
        eraseButton.setText(getString(R.string.erase_now));
        initToolBar(this, R.string.photo_select );
        folderAdapter = new FileGridAdapter(this, items, imageLoader, handler);
        gridView.setAdapter(folderAdapter);

        eraseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same button acts as a back action while a folder is open. Only from the
                // folder grid, with at least one selection, does it call showDialog(1), which runs
                // onCreateDialog the first time and onPrepareDialog every time.
                if(otherGridView.isShown()) {
                    showFolderList();
                } else{
                    if (selectedCount > 0) {
                        showDialog(1);
                    }
                }
            }
        });
    }

    /**
     * notifyDataSetChanged makes the folder tiles show selections made inside the folder grid. The
     * select menu item is kept visible here.
     */
    public void showFolderList(){
        // The back key, home action and erase button all test otherGridView.isShown() to tell
        // which grid is active, so hiding it here marks the folder grid as current.
        otherGridView.setVisibility(View.GONE);
        gridView.setVisibility(View.VISIBLE);

        folderAdapter.notifyDataSetChanged();
        // Increase select item count.
        if(currentFolder != null){
            // Adds the change since the folder was opened: opened with 3 selected and left with 8,
            // it adds 5; a drop from 3 to 1 subtracts 2.
            selectedCount += (currentFolder.getSelectedCount() - previousCount);
        }

        selectMenuItem.setVisible(true);//自行修改selectMenuItem的icon，这里保持显示
        eraseButton.setText(getString(R.string.erase_now) + "("+selectedCount+")");
        updateAllSelectIcon();
    }

    public final void updateEraseButtonText(){
        eraseButton.setText(getString(R.string.erase_now) + "("+selectedCount+")");
    }

    /**
     * Shows the checked icon only when every item of the opened folder is selected; currentFolder
     * and selectMenuItem must already be set.
     */
    public void updateFolderSelectIcon(){
        if(currentFolder.getSelectedCount() == currentFolder.getItemCount()){
            selectMenuItem.setIcon(R.drawable.ico_common_list_item_check_on);

        }else{
            selectMenuItem.setIcon(R.drawable.ico_common_list_item_check_off);
        }
    }

    /**
     * Applies the same rule to the folder grid by comparing the overall total with totalCount;
     * with totalCount 0 and nothing selected, the icon shows checked.
     */
    public void updateAllSelectIcon(){
        if(selectedCount == totalCount){
            selectMenuItem.setIcon(R.drawable.ico_common_list_item_check_on);
        }else{
            selectMenuItem.setIcon(R.drawable.ico_common_list_item_check_off);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_erase_album_gallery);
        // The image loader is set up before setupViews builds the adapters that use it.
        this.imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        gridView = findViewById(R.id.folder_grid_view);


        otherGridView = findViewById(R.id.album_grid_view);
        // Only the folder grid is visible at start.
        otherGridView.setVisibility(View.GONE);

        otherGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        bottomBar = findViewById(R.id.bottom_bar);
        eraseButton = bottomBar.findViewById(R.id.iv_delete);

        // A missing "total" extra gives 0. items is replaced before setupViews so that the folder
        // adapter sees the passed folders.
        totalCount = getIntent().getIntExtra("total", 0);
        items = (List<FileGroup>) getIntent().getSerializableExtra("data");

        setupViews();
    }

    @Override
    public Dialog onCreateDialog(int id) {
        Dialog dialog = null;

        switch (id) {
            case 1:
                // The activity keeps this dialog in confirmDialog so that onPrepareDialog can
                // configure it and the button listeners can dismiss it.
                ConfirmDialog eraseDialog = new ConfirmDialog(PictureEarseActivity.this, null, 1);
                confirmDialog = eraseDialog;
                dialog = confirmDialog;
                break;
        }
        if(dialog != null){
            Log.i("Dialog", dialog.toString());
        }else{
            Log.i("Dialog", "dialog = null");
        }

        return dialog;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_toolbar_earse_selected, menu);

        // Kept so that handler and the update methods can swap its check icon; it starts
        // unchecked.
        selectMenuItem = menu.findItem(R.id.menu_earse_selected);
        selectMenuItem.setIcon(R.drawable.ico_common_list_item_check_off);
        selectMenuItem.setVisible(true);

        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK ) {

            // Back pressed inside a folder returns to the folder grid and consumes the key;
            // otherwise the default back handling runs.
            if(otherGridView.isShown()) {
                showFolderList();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.menu_earse_selected) {
            if(gridView.isShown() ) {
                // In the folder grid the toggle acts on every folder: if all pictures are selected
                // it clears them all, otherwise it selects them all.
                if (selectedCount == totalCount) {
                    // Cancel select.
                    Analytics.getInstance().logEvent("Erase", "select_not_all");
                    selectedCount = 0;
                    item.setIcon(R.drawable.ico_common_list_item_check_off);
                    for (FileGroup folder : items) {
                        // Group counts and flags are reset here, along with the FileItem flags
                        // inside each group.
                        folder.setSelectedCount(0);
                        folder.setSelected(false);
                        if (folder.getItems() != null) {
                            for (FileItem fileItem : folder.getItems()) {
                                fileItem.setSelected(false);
                            }
                        }
                    }
                    updateEraseButtonText();
                } else {
                    // Select all.
                    Analytics.getInstance().logEvent("Erase", "select_all");
                    selectedCount = totalCount;
                    item.setIcon(R.drawable.ico_common_list_item_check_on);
                    for (FileGroup folder : items) {
                        if(folder != null && folder.getItems() != null){
                            // Each folder's count becomes its item count, so a later
                            // showFolderList delta starts from these values.
                            folder.setSelectedCount(folder.getItems().size());
                            for (FileItem fileItem : folder.getItems()) {
                                fileItem.setSelected(true);
                            }
                        }else {
                            // A folder without an item list counts as one selected picture.
                            folder.setSelectedCount(1);
                        }
                        folder.setSelected(true);
                    }
                    updateEraseButtonText();
                }
                // Redraws the folder tiles so they show the new flags.
                folderAdapter.notifyDataSetChanged();
            } else {
                // Inside a folder the toggle changes only currentFolder and leaves selectedCount
                // to be reconciled by showFolderList. For example, 8 items with 3 selected become
                // 8 selected, and selectedCount grows by 5 on return.
                albumItemCount = currentFolder.getItems().size();
                albumSelectedCount = currentFolder.getSelectedCount();

                if(albumItemCount == albumSelectedCount) {
                    // Cancel select.
                    Analytics.getInstance().logEvent("Erase", "select_not_all");
                    albumSelectedCount = 0;
                    currentFolder.setSelectedCount(0);
                    currentFolder.setSelected(false);
                    item.setIcon(R.drawable.ico_common_list_item_check_off);
                    for(FileItem fileItem : currentFolder.getItems()){
                        fileItem.setSelected(false);
                    }
                    eraseButton.setText(getString(R.string.erase_now)+"("+albumSelectedCount+")");
                }else {
                    // Select all.
                    Analytics.getInstance().logEvent("Erase", "select_all");
                    albumSelectedCount = albumItemCount;
                    item.setIcon(R.drawable.ico_common_list_item_check_on);
                    for(FileItem fileItem: currentFolder.getItems()){
                        fileItem.setSelected(true);
                    }
                    currentFolder.setSelected(true);
                    currentFolder.setSelectedCount(albumSelectedCount);

                    eraseButton.setText(getString(R.string.erase_now)+"("+albumSelectedCount+")");
                }
                albumAdapter.notifyDataSetChanged();
            }

        }

        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar home action behaves like back: it leaves an opened folder first, and
        // finishes the activity only from the folder grid.
        if (id == android.R.id.home) {
            if (otherGridView.isShown()){
                showFolderList();
            } else {
                finish();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onPrepareDialog(int id, Dialog dialog) {
        String title ;
        String msg;
        switch (id) {
            case 1:
                // This runs before every showing of dialog 1, so the listeners are rebuilt each
                // time.
                title= getResources().getString(R.string.earse);
                msg= getResources().getString(R.string.earse_tip1);

                OnClickListener okDialogListen = new OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        // Reports stats, then starts the erase screen with type 0 and the full
                        // folder list including its selection flags. This activity finishes before
                        // the dialog is dismissed.
                        reportEraseStats();
                        Intent intent = new Intent();
                        intent.setClass(getApplicationContext(), EarseStartActivity.class);
                        intent.putExtra("type", 0 );
                        intent.putExtra("data",(Serializable) items);
                        startActivity(intent);
                        EventStats.logCount("Event_Earse", "Earse_SubFunc_Count", "Earse_Click_Confirm");
                        EventStats.logPerson("Event_Earse","Earse_SubFunc_Person", "Earse_Click_Confirm");

                        finish();
                        if (confirmDialog.isShowing()){
                            confirmDialog.dismiss();
                        }
                    }
                };

                OnClickListener cancelDialogListen = new OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        if (confirmDialog.isShowing()){
                            confirmDialog.dismiss();
                        }
                    }
                };
                confirmDialog.showConfirm(this, title, msg, false, okDialogListen, cancelDialogListen);
                break;
        }

        super.onPrepareDialog(id, dialog);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
