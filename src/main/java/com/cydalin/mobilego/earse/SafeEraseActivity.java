/*
 * Shows how many pictures and video folders the device holds, and opens the picture erase screen.
 * Each onResume runs EraseCountTask, which loads folder lists from AlbumLoader off the main
 * thread, drops entries whose files are gone, and then writes the counts into the two text views.
 * Tapping the picture tile passes picFolders and picCount to PictureEarseActivity, and the info
 * menu item opens a three-part about dialog.
 */
package com.cydalin.mobilego.earse;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.cydalin.mobilego.BaseActivity;
import com.cydalin.mobilego.R;

import app.shared.core.media.AlbumLoader;
import app.common.core.model.FileGroup;
import app.common.core.model.FileItem;
import lib.core.app.dialog.ConfirmDialog;
import lib.core.app.util.Analytics;
import common.app.core.util.PrefUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SafeEraseActivity extends BaseActivity implements OnClickListener
{
    public final String TAG = "SafeEraseActivity";

    public  View picItemView;
    public  View videoItemView;

    public TextView picCountView;
    public View contentView;

    public TextView videoCountView;
    /**
     * picCount comes from AlbumLoader.getPictureCount; videoCount is the number of video folders
     * left after filtering.
     */
    public int picCount;

    public int videoCount;

    /**
     * Replaced by each background load and read by onClick on the main thread.
     */
    public List<FileGroup> picFolders = new ArrayList<FileGroup>();
    public List<FileGroup> videoFolders = new ArrayList<FileGroup>();
    public ConfirmDialog aboutDialog = null;

    /**
     * Removes pictures whose file no longer exists from each folder, then resets that folder's
     * items and item count; a folder whose item list is null is kept unchanged. A folder of 5
     * items with 2 missing files ends with 3 items and a count of 3.
     */
    public final void loadPictureFoldersFromStorage(){

        picFolders = AlbumLoader.getPictureFolders();
        if (picFolders != null) {
            Iterator<FileGroup> groupIterator = picFolders.iterator();

            while (groupIterator.hasNext()) {
                FileGroup tmpGroup = groupIterator.next();

            	List<FileItem> allItems = tmpGroup.getItems();
                
                if(allItems == null){
                    continue;
                }
            	
                Iterator<FileItem> itemIterator = allItems.iterator();

                while (itemIterator.hasNext()) {
                    FileItem item = itemIterator.next();
                    
                    // Drop pictures whose file no longer exists.
                    if (!new File(item.getPath()).exists()){
                    
	                    synchronized (groupIterator) {
		                    itemIterator.remove();
		                }
                    }
                }
                tmpGroup.setItems(allItems);
                tmpGroup.setItemCount(allItems.size());
            }
        }
    }

    /**
     * Filters whole folders: a folder is dropped when its own path no longer exists, and its items
     * are not checked.
     */
    public final void loadVideoFoldersFromStorage(){
        videoFolders = AlbumLoader.getVideoFolders();
        if (videoFolders != null) {
            Iterator<FileGroup> itemIterator = videoFolders.iterator();

            while (itemIterator.hasNext()) {
                FileGroup tmpGroup = itemIterator.next();

                if (!new File(tmpGroup.getPath()).exists()){

                    synchronized (itemIterator) {
                        itemIterator.remove();
                    }
                }
            }
        }
    }

    /**
     * Constructed on the main thread in onResume, so both counts are zeroed before the background
     * work starts.
     */
    public class EraseCountTask extends AsyncTask<Void,Void,Void> {
        public EraseCountTask() {
            picCount=0;
            videoCount=0;
        }

        @Override
        public Void doInBackground(Void... params) {
            // Picture folders are loaded only when this count is positive; otherwise picFolders
            // keeps its last value. picCount takes the loader's count, not the size of the
            // filtered lists.
            int tempCount = AlbumLoader.getPictureCount();
            if (tempCount > 0) {
                loadPictureFoldersFromStorage();
            } 
            loadVideoFoldersFromStorage();

            picCount=tempCount;
            if (videoFolders != null) {
                // Counts folders, not files: 3 video folders with one path gone gives 2. If the
                // loader returns null, videoCount stays at the 0 set in the constructor.
                videoCount = videoFolders.size();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            // onPostExecute runs on the main thread, so the views can be updated here.
            picCountView.setText(""+picCount);
            videoCountView.setText(""+videoCount);
        }
    }

    @Override
    public void onClick(View view) {

        Intent intent = new Intent();

        if (view.getId() == R.id.pic_item) {
            // Nothing opens while no pictures are counted, which includes the time after onResume
            // zeroes the count and before the task finishes.
            if (picCount > 0) {
                // The event is logged only while its preference flag is set, and the flag is then
                // cleared.
                if (PrefUtils.getFlag("photo_type_click_person")) {
                    Analytics.getInstance().logEvent("Erase", "photo_type_click_person");
                    PrefUtils.setFlag(false, "photo_type_click_person");
                }
                intent.setClass(getApplicationContext(), PictureEarseActivity.class);
                intent.putExtra("type", 0);
                // This becomes PictureEarseActivity's totalCount, which its select-all checks
                // compare against.
                intent.putExtra("total", picCount);
                intent.putExtra("data", (Serializable) picFolders);
                startActivity(intent);
            }


        } else if (view.getId() == R.id.video_item) {
            // The video item opens nothing.
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_erase);
        initToolBar(this, R.string.earse );

        picItemView =  findViewById(R.id.pic_item);
        videoItemView = findViewById(R.id.video_item);
        picItemView.setOnClickListener(this);
        videoItemView.setOnClickListener(this);

        picCountView = findViewById(R.id.pic_count);
        videoCountView = findViewById(R.id.video_count);

        contentView =  findViewById(R.id.content);
    }

    @Override
    public Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case 1:
                // onCreateDialog runs once for id 1; onPrepareDialog then fills the dialog before
                // each showing.
                ConfirmDialog eraseInfoDialog = new ConfirmDialog(SafeEraseActivity.this, null, 1);
                aboutDialog = eraseInfoDialog;
                dialog = eraseInfoDialog;
                break;
        }

        return dialog;
    }

    @Override
    public void onPrepareDialog(int id, Dialog dialog) {
        String title ;
        String msg;
        String msg2;
        String msg3;
        switch (id) {
            case 1:
                title= getResources().getString(R.string.earse);
                msg= getResources().getString(R.string.earse_about_tip1);
                msg2= getResources().getString(R.string.earse_about_tip2);
                msg3= getResources().getString(R.string.earse_about_tip3);

                // Shows three tip strings and passes no button listeners.
                aboutDialog.showWithButtons(this, title, msg ,msg2, msg3, null, null);
                break;
        }

        super.onPrepareDialog(id, dialog);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_toolbar_earse_main, menu);

        return true;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_earse_info) {
            showDialog(1);
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new task is made on every resume because an AsyncTask instance can execute only once;
        // this also refreshes the counts when returning from the erase screen.
        EraseCountTask eraseCountTask= new EraseCountTask();
        eraseCountTask.execute();
    }


}
