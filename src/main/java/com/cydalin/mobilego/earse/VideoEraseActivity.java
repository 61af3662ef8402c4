/*
 * Lets the user pick video folders and videos to erase, then confirms and hands the selection to
 * EarseStartActivity. A ListView of FileGroup folders and a GridView of one folder's items work on
 * the same dataList objects, whose check state the adapters and this class change. The adapters
 * report changes back through eventHandler messages. selectedCount holds the list-level total,
 * while changes inside a folder opened in the grid are counted apart and merged back by
 * showListView through lastCheckedCount. onCreate must fill dataList, totalCount and the views
 * before initViews builds the list adapter, and the options menu must exist before the icon
 * helpers use selectMenuItem.
 */
package com.cydalin.mobilego.earse;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;

import com.cydalin.mobilego.R;
import com.cydalin.mobilego.filemanager.ListViewBaseActivity;

import lib.core.app.util.Analytics;
import common.app.core.util.PrefUtils;
import lib.core.app.dialog.ConfirmDialog;
import app.base.common.erase.AlbumAdapter;
import app.common.core.model.FileGroup;
import app.common.core.model.FileItem;
import lib.base.core.media.MediaSelectAdapter;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideoEraseActivity extends ListViewBaseActivity {
	public final String logTag = "VideoEraseActivity";
	public MediaSelectAdapter selectAdapter;
	public Button eraseButton;
	/**
	 * Checked total across the list view, changed by handler messages 1 and 2, by the select-all
	 * toggle and by showListView.
	 */
	public int selectedCount;
	/**
	 * Taken from the "total" intent extra, 0 if absent; the select-all toggle and icon compare
	 * selectedCount against it.
	 */
	public int totalCount;
	public MenuItem selectMenuItem;
	public AlbumAdapter itemAdapter;
	public List<FileGroup> dataList = new ArrayList<FileGroup>();
	/**
	 * Scratch values for the folder branch of onMenuItemClick; the handler's case 0 uses its own
	 * local checkedCount instead.
	 */
	public int folderItemCount;
	public int checkedCount;
	public FileGroup currentFolder;
	/**
	 * Checked count of currentFolder when it was opened; showListView adds the folder's change
	 * since then to selectedCount.
	 */
	public int lastCheckedCount;
	public View bottomBar;
	public ConfirmDialog confirmDialog = null;
	public ConfirmDialog pendingTask = null;
	/**
	 * Sends the erase click and video-type events plus the number of groups in dataList on every
	 * confirm. The last block runs only while the video_erase_person preference is true, and it
	 * clears that flag right after logging.
	 */
	public final void reportEraseStats(){
		Analytics.reportEvent(mContext, "Earse", "positiveEarse", "click_positive_earse_person", "click_positive_earse_num");
		Analytics.reportEvent(mContext, "Earse", "positiveEarseType", "positive_earse_video_person", "positive_earse_video_num");
		Analytics.reportValue(mContext, "Earse", "positiveEarseVideoSize", String.valueOf(dataList.size()));
		if (PrefUtils.getBoolean("video_erase_person")) {
			Analytics.getInstance().logEvent("Erase", "video_erase_person");
			PrefUtils.putBoolean(false, "video_erase_person");
			Analytics.logCount("Erase", "video_count", selectedCount);
		}
	}
	/**
	 * Must run after onCreate has loaded dataList and the views, since the adapter is built over
	 * that list and the handler. The erase button has two roles: while the grid is shown it
	 * returns to the list, otherwise it opens confirm dialog 1, and only when something is
	 * selected.
	 */
	public final void initViews() {
		initToolBar(this, R.string.video_select);
		selectAdapter = new MediaSelectAdapter((Activity) mContext, dataList, imageLoader,  eventHandler,1);
		listView.setAdapter(selectAdapter);
		eraseButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (gridView.isShown()) {
					showListView();					
				} else {
					if (selectedCount > 0) {
						VideoEraseActivity.this.showDialog(1);
					}
				}
			}
		});

	}
	
	public void showListView(){
		gridView.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		selectAdapter.notifyDataSetChanged();
		if(this.currentFolder!=null){
			// Merges the change made in the grid: a folder opened with 2 checked and left with 5
			// adds 3 to selectedCount, and unchecking gives a negative delta.
			selectedCount = selectedCount + (this.currentFolder.getCheckedCount() -lastCheckedCount);
		}
		String eraseString = getString(R.string.erase_now);
		String countString = "(" + selectedCount + ")";
		String newEraseString = eraseString + countString;
		this.eraseButton.setText(newEraseString);
		selectMenuItem.setVisible(true);	
		updateEraseButtonText();
		updateSelectAllIcon();
	}
	
	/**
	 * Labels the button with the erase string plus the count in parentheses; a selectedCount of 4
	 * gives the erase text followed by (4).
	 */
	public final void updateEraseButtonText() {
		String eraseString = getString(R.string.erase_now);
		String countString = "(" + selectedCount + ")";
		String newEraseString = eraseString + countString;
		this.eraseButton.setText(newEraseString);
	}

	/**
	 * Shows the checked icon only when every item of the open folder is checked; needs
	 * currentFolder and the menu to be set.
	 */
	public void updateFolderCheckIcon(){
		if (this.currentFolder.getCheckedCount() != this.currentFolder.getTotalCount()){
			selectMenuItem.setIcon(R.drawable.ico_common_list_item_check_off);
		} else {
			selectMenuItem.setIcon(R.drawable.ico_common_list_item_check_on);
		}
	}
	
	/**
	 * Same rule for the whole list, comparing selectedCount with totalCount.
	 */
	public void updateSelectAllIcon(){
		if (selectedCount != totalCount){
			selectMenuItem.setIcon(R.drawable.ico_common_list_item_check_off);
		} else {
			selectMenuItem.setIcon(R.drawable.ico_common_list_item_check_on);
		}
	}

	// what: 0 opens a folder, 1 and 2 lower or raise the list selection, 3 and 4 report the folder selection
	public final Handler eventHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// arg1 carries the amount to add or subtract, or for 3 and 4 the folder's new checked
			// count.
			int selectValue = msg.arg1;
			switch (msg.what) {
			case 2:
				selectedCount += selectValue;
				updateEraseButtonText();
				updateSelectAllIcon();
				break;
			case 1:
				selectedCount -= selectValue;
				updateEraseButtonText();
				updateSelectAllIcon();
				break;
			case 3:
			case 4:
				// Folder-level changes leave selectedCount alone; showListView folds them in when
				// the list returns.
				String singleEraseString = getString(R.string.erase_now);
				String singleCountString = "(" + selectValue + ")";
				String newSingleEraseString = singleEraseString + singleCountString;
				eraseButton.setText(newSingleEraseString);
				updateFolderCheckIcon();
				break;
			case 0:
				// The folder arrives in msg.obj; a null or empty item list keeps the list view
				// showing, though currentFolder is still replaced.
				VideoEraseActivity.this.currentFolder = (FileGroup)msg.obj;
				List<FileItem> items = VideoEraseActivity.this.currentFolder.getItems();
				if (items !=null && items.size() > 0){
					gridView.setVisibility(View.VISIBLE);				
					listView.setVisibility(View.INVISIBLE);
					itemAdapter = new AlbumAdapter(mContext,VideoEraseActivity.this.currentFolder, VideoEraseActivity.this.imageLoader,VideoEraseActivity.this.eventHandler);
					gridView.setAdapter(itemAdapter);
					int checkedCount = VideoEraseActivity.this.currentFolder.getCheckedCount();
					String currentString = getString(R.string.erase_now);
					String currentCountString = "(" + checkedCount + ")";
					String newCurrentString = currentString + currentCountString;
					eraseButton.setText(newCurrentString);
					// Baseline for the delta that showListView applies on return.
					lastCheckedCount = VideoEraseActivity.this.currentFolder.getCheckedCount();
					updateFolderCheckIcon();
					// This label replaces the count just set, so while the grid is open the button
					// shows the ensure string and its click returns to the list.
					eraseButton.setText(R.string.ensure);
				}

				break;
			default:
				break;
			}

		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_erase_video_list);
		
		// The loader is set up before initViews creates any adapter that uses it.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this.mContext));
		listView = findViewById(R.id.list_data);
		gridView = findViewById(R.id.grid_list_data);
		gridView.setVisibility(View.GONE);
		// A transparent selector hides the default highlight on grid cells.
		gridView.setSelector(new ColorDrawable(0));
		bottomBar = findViewById(R.id.bottom_bar);
		eraseButton = bottomBar.findViewById(R.id.iv_delete);
		eraseButton.setText(R.string.erase_now);
		totalCount = getIntent().getIntExtra("total", 0);
		// Replaces the empty list made at field setup; the unchecked cast relies on the caller
		// passing a list of FileGroup.
		dataList = (List<FileGroup>) getIntent().getSerializableExtra("data");
		initViews();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_toolbar_earse_selected, menu);
		// Kept so the icon helpers and showListView can change it later.
		selectMenuItem = (MenuItem) menu.findItem(R.id.menu_earse_selected);
		selectMenuItem.setIcon(R.drawable.ico_common_list_item_check_off);
		selectMenuItem.setVisible(true);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The toolbar home button mirrors the back key: from the grid it returns to the list, from
		// the list it closes the activity.
		if (id == android.R.id.home) {
			if (gridView.isShown()){
				showListView();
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
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}


	@Override
	public Dialog onCreateDialog(int id) {
		switch (id) {
		case 1:
			confirmDialog = new ConfirmDialog(this, null, 1);
			return confirmDialog;
		default:
			return null;
		}
	}

	@Override
	public void onPrepareDialog(int id, Dialog d) {
		switch (id) {
		case 1:
			String title = getResources().getString(R.string.earse);
			String message = getResources().getString(R.string.earse_tip1);
			View.OnClickListener positiveListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					reportEraseStats();
					Intent intent = new Intent();
					intent.setClass(getApplicationContext(), EarseStartActivity.class);
					intent.putExtra("type", 1);
					// Passes the whole folder list with its check state, not only the checked
					// items.
					intent.putExtra("data", (Serializable) dataList);
					startActivity(intent);
					finish();
					if (confirmDialog.isShowing())
						confirmDialog.dismiss();
				}
			};

			View.OnClickListener negativeListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (confirmDialog.isShowing())
						confirmDialog.dismiss();
				}
			};
			confirmDialog.showConfirm(this, title, message, false, positiveListener, negativeListener);
			break;
		}
		super.onPrepareDialog(id, d);
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		if (item.getItemId() == R.id.menu_earse_selected){
			if (listView.isShown()){
				// All selected turns into none, otherwise into all; each group's checked count is
				// set to 0 or 1, and the adapter is redrawn.
				if (selectedCount == totalCount){
					Analytics.getInstance().logEvent("Erase", "select_not_all");
					selectedCount = 0;
					item.setIcon(R.drawable.ico_common_list_item_check_off);
					for (FileGroup group : dataList) {
						group.setCheckedCount(0);
						group.setChecked(false);
					}
					updateEraseButtonText();
					
				} else {
					Analytics.getInstance().logEvent("Erase", "select_all");
					selectedCount = totalCount;
					item.setIcon(R.drawable.ico_common_list_item_check_on);
					for (FileGroup group : dataList) {
						group.setCheckedCount(1);
						group.setChecked(true);
					}					
					updateEraseButtonText();
				}
				selectAdapter.notifyDataSetChanged();
			} else {
				// In the grid only the open folder changes, and selectedCount is left for
				// showListView; a folder of 6 opened with 2 checked and toggled to all gives
				// checkedCount 6, so on return selectedCount grows by 4.
				folderItemCount = currentFolder.getItems().size();
				checkedCount = currentFolder.getCheckedCount();
				if (folderItemCount == checkedCount){
					Analytics.getInstance().logEvent("Erase", "select_not_all");
					checkedCount = 0;
					currentFolder.setCheckedCount(0);
					currentFolder.setChecked(false);
					item.setIcon(R.drawable.ico_common_list_item_check_off);
					for (FileItem folderItem : currentFolder.getItems()) {
						folderItem.setChecked(false);
					}
					String currentString = getString(R.string.erase_now);
					String currentCountString = "(" + checkedCount + ")";
					String newCurrentString = currentString + currentCountString;
					eraseButton.setText(newCurrentString);
				} else {
					Analytics.getInstance().logEvent("Erase", "select_all");
					checkedCount = folderItemCount;
					item.setIcon(R.drawable.ico_common_list_item_check_on);
					for (FileItem folderItem : currentFolder.getItems()) {
						folderItem.setChecked(true);
					}
					currentFolder.setChecked(true);
					currentFolder.setCheckedCount(checkedCount);
					String currentString = getString(R.string.erase_now);
					String currentCountString = "(" + checkedCount + ")";
					String newCurrentString = currentString + currentCountString;
					eraseButton.setText(newCurrentString);
				}				
				itemAdapter.notifyDataSetChanged();
			}
		}
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back from the grid goes to the list instead of leaving the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && gridView.isShown()) {
			showListView();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
