/*
 * Shows a list of file groups handed in by the launching intent, lets the user tick groups and
 * deletes the ticked ones after a confirmation dialog. Selection totals live in the activity's
 * counters and change through messages the adapter posts to messageHandler and through the
 * select-all menu item. The delete button opens dialog 1: onCreateDialog builds the ConfirmDialog
 * once, onPrepareDialog rebinds it on each showing, and its OK button starts a DeleteTask. Deleted
 * groups build up in deletedItems, which is returned as the "data" extra when the user leaves by
 * back, the back key or the home arrow.
 */
package com.cydalin.mobilego.savespace;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.cydalin.mobilego.R;
import com.cydalin.mobilego.filemanager.ListViewBaseActivity;

import lib.core.app.util.EventStats;
import common.app.core.util.PrefUtils;
import lib.core.app.util.Analytics;
import lib.core.app.dialog.ConfirmDialog;
import app.ui.dialog.LoadingDialog;
import daemon.connection.util.FileSizeFormatter;
import app.common.core.model.FileItem;
import app.common.core.model.FileGroup;
import lib.base.core.media.MediaSelectAdapter;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SaveSpaceMediaListActivity extends ListViewBaseActivity implements View.OnClickListener
{
  /**
   * Read only by updateSummarySelectAllIcon, which compares its selected and total counts.
   */
  public  FileGroup       summary;
  public Button deleteButton;
  /**
   * Taken from the "type" extra; it picks the toolbar title and analytics, and for type 0 a group
   * counts as its number of items rather than as one.
   */
  public int              mediaType;
  public MediaSelectAdapter adapter;
  public   LinearLayout      emptyLayout;
  public   LoadingDialog   dialog;
  public   MenuItem       selectMenuItem;
  /**
   * Replaced in onCreate by the intent's "data" list, so it is null when that extra is missing.
   */
  public   List<FileGroup> mediaItems = new ArrayList<FileGroup>();
  /**
   * Groups removed in this session, across every delete run; sent back to the caller on exit.
   */
  public final List<FileGroup> deletedItems = new ArrayList<FileGroup>();
  public final int              defaultType  = 0;
  /**
   * Counted in the same units as totalCount (items per group for type 0, one per group otherwise),
   * so the two can be compared for the select-all icon.
   */
  public int               selectedCount;
  public int               totalCount;
  public long              selectedSize;
  public final void updateSelectionSummary()
  {
  }
  public final void updateSelectionViews()
  {
  }
  /**
   * Asks the media scanner to rescan a path so its media records match the disk after a delete;
   * with null MIME types the scanner infers them from the file extension, and the callback only
   * logs the result.
   */
  public final void scanMediaFile(String filePath)
  {
    MediaScannerConnection.scanFile(this, new String[] { filePath }, null, new MediaScannerConnection.OnScanCompletedListener()
    {
      public void onScanCompleted(String path, Uri uri)
      {
        Log.i("ExternalStorage", "Scanned " + path + ":");
        Log.i("ExternalStorage", "-> uri=" + uri);
      }
    });
  }
  // arg1 carries the change in selected count, obj the change in selected size
  public final Handler messageHandler = new Handler()
  {
    // Codes 0 and 1 subtract the deltas and 2 adds them; 3 and 4 refresh the icon from summary; 5
    // only redraws the list. Example: what=2, arg1=1, obj=2048L raises selectedCount by 1 and
    // selectedSize by 2048; a null obj leaves the size unchanged, and a non-Long obj throws.
    public void handleMessage(Message paramAnonymousMessage)
    {
      super.handleMessage(paramAnonymousMessage);
      int countDelta = paramAnonymousMessage.arg1;
      long sizeDelta = 0L;
      if (paramAnonymousMessage.obj != null) {
        sizeDelta = ((Long)paramAnonymousMessage.obj).longValue();
      }
      switch (paramAnonymousMessage.what)
      {
        case 0:
        case 1:
          SaveSpaceMediaListActivity.this.selectedSize -= sizeDelta;
          SaveSpaceMediaListActivity.this.selectedCount -= countDelta;
          SaveSpaceMediaListActivity.this.updateSelectionSummary();
          SaveSpaceMediaListActivity.this.updateSelectionViews();
          SaveSpaceMediaListActivity.this.updateSelectAllIcon();
          break;
        case 3:
          SaveSpaceMediaListActivity.this.updateSummarySelectAllIcon();
          break;
        case 4:
          SaveSpaceMediaListActivity.this.updateSummarySelectAllIcon();
          break;
        case 2:
          SaveSpaceMediaListActivity.this.selectedSize += sizeDelta;
          SaveSpaceMediaListActivity.this.selectedCount += countDelta;
          SaveSpaceMediaListActivity.this.updateSelectionSummary();
          SaveSpaceMediaListActivity.this.updateSelectionViews();
          SaveSpaceMediaListActivity.this.updateSelectAllIcon();
          break;
        case 5:
          SaveSpaceMediaListActivity.this.adapter.notifyDataSetChanged();
      }
    }
  };
  public List<FileItem> pendingItems = new ArrayList();
  /**
   * Null until dialog 1 is first created; onCreateDialog assigns it and prepareCleanDialog fills
   * it in.
   */
  public ConfirmDialog cleanDialog = null;

  /**
   * Needs selectMenuItem, which exists only after onCreateOptionsMenu has run.
   */
  public void updateSummarySelectAllIcon()
  {
    if (this.summary.getSelectedCount() == this.summary.getTotalCount()) {
      selectMenuItem.setIcon(R.drawable.ico_common_list_item_check_on);
    } else
      selectMenuItem.setIcon(R.drawable.ico_common_list_item_check_off);

  }

  /**
   * With nothing to select (both counts 0) the checked icon is shown.
   */
  public void updateSelectAllIcon()
  {
    if (this.selectedCount == this.totalCount) {
      selectMenuItem.setIcon(R.drawable.ico_common_list_item_check_on);
    } else
      selectMenuItem.setIcon(R.drawable.ico_common_list_item_check_off);

  }

  /**
   * Runs from onPrepareDialog on every showing of dialog 1, so the listeners are rebound each
   * time.
   */
  public void prepareCleanDialog()
  {
    View.OnClickListener okListener = new View.OnClickListener()
    {
      public void onClick(View paramAnonymousView)
      {
        // A new task is created on each click because an AsyncTask instance can be executed only
        // once.
        new SaveSpaceMediaListActivity.DeleteTask().execute(new Void[0]);
        if (SaveSpaceMediaListActivity.this.mediaType == 6)
          Analytics.trackEvent(SaveSpaceMediaListActivity.this, "SaveSpace", "saveSpaceWhatsapp", "clean_whatsapp_audio_person");

      }
    };
    View.OnClickListener cancelListener = new View.OnClickListener()
    {
      public void onClick(View paramAnonymousView)
      {
        if (SaveSpaceMediaListActivity.this.cleanDialog.isShowing())
          SaveSpaceMediaListActivity.this.cleanDialog.dismiss();

      }
    };
    View.OnClickListener checkListener = new View.OnClickListener()
    {
      public void onClick(View paramAnonymousView)
      {
        // Flips a stored preference each time the dialog's check control is clicked.
        PrefUtils.setDialogChecked(!PrefUtils.isDialogChecked());
      }
    };
    String title = getResources().getString(R.string.clean_app_clean_up);
    String message = getResources().getString(R.string.asure_del_sel_tip);
    String okText = getResources().getString(R.string.msg_button);
    String cancelText = getResources().getString(R.string.scan_progress_cancel);
    this.cleanDialog.initDialog(this, title, message, Boolean.FALSE, okText, cancelText, okListener, cancelListener, checkListener);
  }

  @Override
  public void onBackPressed()
  {
    // Result code 0 is Activity.RESULT_CANCELED; the caller reads the removed groups from the
    // "data" extra.
    Intent resultIntent = new Intent();
    // deletedItems is an ArrayList, which is Serializable, so the cast succeeds.
    resultIntent.putExtra("data", (Serializable)this.deletedItems);
    setResult(0, resultIntent);
    finish();
    super.onBackPressed();
  }

  @Override
  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
      case R.id.iv_delete:
        // With nothing selected the button does nothing and no dialog opens.
        if (this.selectedCount == 0)
          return;

        // showDialog goes through onCreateDialog the first time and onPrepareDialog on every
        // showing.
        showDialog(1);
        return;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_savespace_media);
    this.listView = findViewById(R.id.folder_grid_view);
    this.deleteButton = findViewById(R.id.iv_delete);
    this.deleteButton.setText(R.string.delete);
    this.emptyLayout = findViewById(R.id.ll_savespace_nofile);
    this.mediaType = getIntent().getIntExtra("type", this.defaultType);
    // Total selectable units, supplied by the caller in the same units as selectedCount.
    this.totalCount = getIntent().getIntExtra("total", 0);
    this.mediaItems = ((List)getIntent().getSerializableExtra("data"));
    this.deleteButton.setOnClickListener(this);
    // Types 2, 4, 5 and 6 set a title, and 2, 4 and 5 also log analytics; any other type leaves
    // the toolbar untouched by this method.
    switch (this.mediaType)
    {
      case 2:
        initToolBar(this, R.string.save_space_video);
        Analytics.trackEventWithCount(this, "SaveSpace", "saveSpaceVideo", "click_save_space_video_person", "click_save_space_video_num");
        EventStats.logCount("Event_SaveSpace", "SS_SubFunc_Count", "SS_video_click");
        EventStats.logPerson("Event_SaveSpace", "SS_SubFunc_Person", "SS_video_click");
        break;
      case 6:
        initToolBar(this, R.string.save_space_whatsapp_video);
        break;
      case 4:
        initToolBar(this, R.string.save_space_music);
        Analytics.trackEventWithCount(this, "SaveSpace", "saveSpaceAudio", "click_save_space_audio_person", "click_save_space_audio_num");
        EventStats.logCount("Event_SaveSpace", "SS_SubFunc_Count", "SS_audio_click");
        EventStats.logPerson("Event_SaveSpace", "SS_SubFunc_Person", "SS_audio_click");
        break;
      case 5:
        initToolBar(this, R.string.save_space_largefile);
        EventStats.logCount("Event_SaveSpace", "SS_SubFunc_Count", "SS_bigfile_click");
        EventStats.logPerson("Event_SaveSpace", "SS_SubFunc_Person", "SS_bigfile_click");
        break;
    }

    // The adapter is built only for a non-empty list; otherwise adapter stays null, the delete
    // button is hidden and the empty view is shown.
    if ((this.mediaItems != null) && (this.mediaItems.size() > 0))
    {
      this.imageLoader.init(ImageLoaderConfiguration.createDefault(this));
      this.adapter = new MediaSelectAdapter(this, this.mediaItems, this.imageLoader, this.messageHandler, this.mediaType);
      this.listView.setAdapter(this.adapter);
    } else {
      this.deleteButton.setVisibility(View.GONE);
      this.emptyLayout.setVisibility(View.VISIBLE);
    }

  }

  /**
   * Only id 1 yields a dialog; the framework keeps it and later calls onPrepareDialog, which needs
   * cleanDialog set here.
   */
  @Override
  public Dialog onCreateDialog(int id)
  {
    Dialog dialog = null;
    switch (id)
    {
      case 1:
        dialog = this.cleanDialog = new ConfirmDialog(this, null, 3);
        break;
      default:
        break;
    }
    if (dialog != null)
      Log.i("Dialog", dialog.toString());
    else
      Log.i("Dialog", "dialog = null");

    return dialog;
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    getMenuInflater().inflate(R.menu.menu_toolbar_earse_selected, menu);
    this.selectMenuItem = menu.findItem(R.id.menu_earse_selected);
    // The select-all item is hidden when there is nothing to select, matching the empty view from
    // onCreate.
    if ((this.mediaItems == null) || (this.mediaItems.size() <= 0)) {
      this.selectMenuItem.setVisible(false);
    }
    return true;
  }

  @Override
  public void onDestroy()
  {
    // Cancels the loading dialog if it is still showing before the activity goes away, so its
    // window is not left attached.
    if ((this.dialog != null) && (this.dialog.isShowing()))
      this.dialog.cancel();
    super.onDestroy();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Sets the same result as onBackPressed, finishes, then passes the key on to the superclass.
    if (keyCode == KeyEvent.KEYCODE_BACK)
    {
      Intent resultIntent = new Intent();
      resultIntent.putExtra("data", (Serializable)this.deletedItems);
      setResult(0, resultIntent);
      finish();
    }

    return super.onKeyDown(keyCode, event);
  }

  /**
   * Toggles select-all, only while the list is on screen. Example: type 0, groups of 3 and 2
   * items, totalCount 5, selectedCount 2: the counts differ, so selectedCount becomes 5 and each
   * group's selected count becomes its item count. Always returns false.
   */
  @Override
  public boolean onMenuItemClick(MenuItem paramMenuItem)
  {
    if (paramMenuItem.getItemId() == R.id.menu_earse_selected)
      if (this.listView.isShown()) {
        if (this.selectedCount == this.totalCount)
        {
          // Deselect-all resets both running totals instead of subtracting per group.
          this.selectedCount = 0;
          this.selectedSize = 0L;
          paramMenuItem.setIcon(R.drawable.ico_common_list_item_check_off);
          for (FileGroup group : this.mediaItems) {
            group.setSelectedCount(0);
            group.setChecked(false);
          }
          updateSelectionSummary();
          updateSelectionViews();
        }
        else
        {
          this.selectedCount = this.totalCount;
          paramMenuItem.setIcon(R.drawable.ico_common_list_item_check_on);
          for (FileGroup group : this.mediaItems) {
            if ((this.mediaType == 0) && (group != null) && (group.getItems() != null))
              group.setSelectedCount(group.getItems().size());
            else
              group.setSelectedCount(1);

            // Only groups not already ticked add their size, so sizes counted earlier are not
            // added twice.
            if (!group.isChecked())
              this.selectedSize += group.getSize();

            group.setChecked(true);
          }
          updateSelectionSummary();
          updateSelectionViews();
        }
        this.adapter.notifyDataSetChanged();
      }
    return false;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    // Only the home (up) arrow falls out of the switch to set the result and finish; other items
    // go to the superclass.
    switch (item.getItemId())
    {
      default:
        return super.onOptionsItemSelected(item);

      case android.R.id.home:

    }
    Intent resultIntent = new Intent();
    resultIntent.putExtra("data", (Serializable)this.deletedItems);
    setResult(0, resultIntent);
    finish();
    return true;
  }

  @Override
  public void onPrepareDialog(int id, Dialog dialog)
  {
    switch (id)
    {
      case 1:
        prepareCleanDialog();
        break;
    }
  }

  public class DeleteTask extends AsyncTask<Void, Void, Void>
  {
    /**
     * Filled on the worker thread and read in onPostExecute, which runs on the main thread after
     * doInBackground ends.
     */
    final List<FileGroup> deletedGroups = new ArrayList<FileGroup>();

    DeleteTask()
    {
    }

    @Override
    public Void doInBackground(Void[] paramArrayOfVoid)
    {
      for (FileGroup fileGrp : SaveSpaceMediaListActivity.this.mediaItems) {
        if (fileGrp.isChecked()) {
          // Only a group whose file was actually deleted is added to deletedItems.
          if (new File(fileGrp.getPath()).getAbsoluteFile().delete()) {
            SaveSpaceMediaListActivity.this.scanMediaFile(fileGrp.getPath());
            deletedGroups.add(fileGrp);
          }
        }
      }
      // This runs on the worker thread, so the list is changed and the adapter refreshed in
      // onPostExecute on the main thread.
      return null;
    }

    @Override
    public void onPostExecute(Void paramVoid)
    {
      // Only the deleted groups leave the selection; one that could not be deleted stays ticked
      // and counted.
      long deletedSize = 0L;
      // Example: type 5 with two deleted groups of 3 MB and 1 MB gives deletedSize 4 MB and
      // deletedCount 2, so selectedCount and totalCount each drop by 2.
      int deletedCount = 0;
      for (FileGroup fileGrp : deletedGroups) {
        deletedSize += fileGrp.getSize();
        if ((SaveSpaceMediaListActivity.this.mediaType == 0) && (fileGrp.getItems() != null))
          deletedCount += fileGrp.getItems().size();
        else
          deletedCount += 1;
      }
      // The toast reports the space freed, formatted from deletedSize.
      Toast.makeText(SaveSpaceMediaListActivity.this, String.format(SaveSpaceMediaListActivity.this.getString(R.string.save_space_tips_cleandone), new Object[] { FileSizeFormatter.formatSize(deletedSize) }), Toast.LENGTH_SHORT).show();
      SaveSpaceMediaListActivity.this.selectedSize -= deletedSize;
      SaveSpaceMediaListActivity.this.selectedCount -= deletedCount;
      SaveSpaceMediaListActivity.this.totalCount -= deletedCount;
      // Adds to earlier runs' results, so the result intent holds every group removed while the
      // activity was open.
      SaveSpaceMediaListActivity.this.deletedItems.addAll(deletedGroups);
      SaveSpaceMediaListActivity.this.mediaItems.removeAll(deletedGroups);
      SaveSpaceMediaListActivity.this.adapter.notifyDataSetChanged();
      super.onPostExecute(paramVoid);
    }
  }
}
