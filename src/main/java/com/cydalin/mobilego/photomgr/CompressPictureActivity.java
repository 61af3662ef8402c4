/*
 * Lists photo folders received as the serializable "data" extra and lets the user pick photos to
 * compress. A folder grid is shown first. When MessageHandler receives MSG_UPDATE_LIST it shows
 * that folder's photos in a second grid with a select-all menu item. The back key, the home button
 * and the bottom button all return from the photo grid to the folder list. selectedCount is kept
 * roughly current through handler messages and showFolderList, and it is recounted from the
 * selection flags when the compress button is pressed. Depending on SectionSizeCounter.shouldWarn,
 * the compress button either shows a confirmation dialog, whose confirm action starts
 * CompressStartActivity with every folder and closes this activity, or posts a delayed message.
 */
package com.cydalin.mobilego.photomgr;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.cydalin.mobilego.BaseActivity;
import com.cydalin.mobilego.R;

import lib.core.app.util.Analytics;
import shared.app.core.photo.compress.SectionSizeCounter;
import lib.core.app.dialog.ConfirmDialog;
import app.base.common.erase.AlbumAdapter;
import app.base.common.erase.FileGridAdapter;
import app.common.core.model.FileGroup;
import app.common.core.model.FileItem;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Compress and display pictures in different dirrerent folders.<br/>
 */
public class CompressPictureActivity extends BaseActivity {

	/**
	 * Ids for showDialog. onCreateDialog builds the dialog once per id, and onPrepareDialog fills
	 * in its content before each showing.
	 */
	private static final int INFO_DIALOG = 1;
	private static final int COMPRESS_DIALOG = 2;
	
	/**
	 * Message codes handled by MessageHandler. For the add and subtract codes, arg1 carries the
	 * count. For MSG_UPDATE_LIST, obj carries the folder to open.
	 */
	private static final int MSG_UPDATE_LIST = 0;     //更新列表
	private static final int MSG_SUB_COUNT  = 1;      //减少选中数
	private static final int MSG_ADD_COUNT  = 2;      //增加选中数
	private static final int MSG_UP_MENU	   = 3;      //更新Select菜单对应的图标
	private static final int MSG_VISIBLE_SELECTMENU = 4; //更新选择按钮显示
	
	public final List<FileGroup> photoFolders = new ArrayList<FileGroup>();
	public int totalCount;                                   // 所有目录中图片数目.
	/**
	 * Running number of selected photos across all folders. It is reset and recounted on each
	 * compress tap and adjusted by messages and by showFolderList.
	 */
	public int selectedCount;
	/**
	 * Selected count of the current folder at the moment it was opened. showFolderList uses it as
	 * the baseline for how much the selection changed.
	 */
	public int folderItemCount;
	/**
	 * Passed to the adapters so they can post the message codes above back to this activity.
	 */
	public final Handler handler = new MessageHandler(this);  
	public FileGridAdapter photoAdapter;
	public GridView photoLayoutView;
	public GridView photoFolderLayoutView;
	public ConfirmDialog dialog = null;       //长时间弹窗
	public FileGroup currentFolder;
	public Button deleteButton;
	public MenuItem selectMenuItem;
	public MenuItem infoMenuItem;

	//载入图像缩略图的管理类.
	public final ImageLoader imageLoader = ImageLoader.getInstance();
	public AlbumAdapter folderAdapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_compress_picture);
		
		//初始化ImageLoader配置.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		 
		//从bundle中获取数据.
		@SuppressWarnings("unchecked")
		List<FileGroup> mediaFiles = (List<FileGroup>) getIntent().getSerializableExtra("data");
		// Copies only the references, so photoFolders and the adapter's mediaFiles share the same
		// FileGroup objects and see the same selection flags. A null or empty extra leaves
		// photoFolders empty.
		photoFolders.clear();
		if(mediaFiles != null && mediaFiles.size() > 0) {
			photoFolders.addAll(mediaFiles);
		}
		
		//计算所有图像总数
		totalCount = countPhotos(photoFolders);
		
		initToolBar(this, R.string.save_space_picture_compress);
		photoLayoutView =  findViewById(R.id.album_grid_view);
		photoFolderLayoutView =  findViewById(R.id.folder_grid_view);
		deleteButton = findViewById(R.id.iv_delete);
		deleteButton.setText(R.string.save_space_compress_btn);

		photoAdapter = new FileGridAdapter(this, mediaFiles, imageLoader, handler);
		photoFolderLayoutView.setAdapter(photoAdapter);
		photoLayoutView.setVisibility(View.GONE);
		// A transparent selector removes the item highlight in the photo grid.
		photoLayoutView.setSelector(new ColorDrawable(0));
		
		deleteButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Inside a folder the button reads "ensure" and only returns to the folder list.
				if(photoLayoutView.isShown()) {  //已经显示了图片内容，则恢复界面到显示相册目录列表
					showFolderList();
				} else {
					selectedCount = 0;
					long maxSize = 0;
					for (FileGroup fileGroup : photoFolders) {
						if(fileGroup.getSelectedCount() > 0) {
							// When a whole group is selected, every file is counted without
							// checking its flag. Otherwise only files whose flag is set are
							// counted. For example, a fully selected group of 10 adds 10, while a
							// partial group adds only its flagged files.
							if(fileGroup.getSelectedCount() == fileGroup.getFileCount()) {
								for(FileItem file : fileGroup.getFiles() ) {
									selectedCount++;
									if(file.getSize() > maxSize) {
										//记录最大的图片尺寸
										maxSize = file.getSize();
									}
								}
							} else {
								for(FileItem file : fileGroup.getFiles() ) {
									if(file.isSelected()) {
										selectedCount++;
										if(file.getSize() > maxSize) {
											//记录最大的图片尺寸
											maxSize = file.getSize();
										}
									}
								}
							}
						}
					}
					
					// With nothing selected, the tap does nothing.
					if(selectedCount > 0) {
						// Decides from the largest selected file size and the selection count
						// whether to ask for confirmation first.
						if(SectionSizeCounter.shouldWarn(maxSize, selectedCount)) {
							showDialog(COMPRESS_DIALOG);
						} else {
							// 消息5不在MessageHandler中处理
							handler.sendEmptyMessageDelayed(5, 2000);
						}
					}
				}
				
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_compress_main, menu); 
		selectMenuItem = menu.findItem(R.id.menu_compress_selected);
		infoMenuItem = menu.findItem(R.id.menu_compress_info);
		return true;
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {//拦截返回按图片浏览界面下返回首页
			// Back in the photo grid returns to the folder list instead of leaving the activity.
			if (photoLayoutView.isShown()) {
			    showFolderList();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/*
	 *(非 Javadoc) 菜单项Item事件处理
	 */
	@Override
	public boolean onMenuItemClick(MenuItem arg0) {
		switch (arg0.getItemId()) {
		case R.id.menu_compress_selected:  //选择按钮的处理
			if(photoLayoutView.isShown()) { //只在显示图片内容时响应
				int currentCount = currentFolder.getFiles().size();
				// Toggles the selection: a fully selected folder is cleared, and any other state
				// selects every file. The folder's count and all-selected flag are set to match.
				if(currentCount == currentFolder.getSelectedCount()) {  //判断是全选还是全不选
					Analytics.getInstance().trackEvent("Erase", "select_not_all");
					currentFolder.setSelectedCount(0);
					currentFolder.setAllSelected(false);
					arg0.setIcon(R.drawable.ico_common_list_item_check_off);
					for(FileItem item : currentFolder.getFiles()) {
						item.setSelected(false);
					}
				} else {
					Analytics.getInstance().trackEvent("Erase", "select_all");
					arg0.setIcon(R.drawable.ico_common_list_item_check_on);
					for(FileItem item : currentFolder.getFiles()) {
						item.setSelected(true);
					}
					currentFolder.setAllSelected(true);
					currentFolder.setSelectedCount(currentCount);
				}
				// Redraws the photo grid so the changed check marks appear.
				folderAdapter.notifyDataSetChanged();    //重新绘制底图
			}
			break;
		case R.id.menu_compress_info:
			showDialog(INFO_DIALOG);
			break;	
		}
		
		return false;
	}
	
	 @Override
	 public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if(id == android.R.id.home) {
			// Home behaves like back: the photo grid returns to the list, and the folder list
			// closes the activity.
			if(photoLayoutView.isShown()) { 
				showFolderList();
			} else {
				this.finish();
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	 
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreateDialog(int)
	 */
	@Override
	 public Dialog onCreateDialog(int dialogType) {
		ConfirmDialog newDialog = null;

		switch (dialogType) {
		case INFO_DIALOG:
			// Both dialog types store the created instance in the dialog field; onPrepareDialog
			// works on its parameter, the dialog being shown.
			newDialog = new ConfirmDialog(this, null, 15);
			dialog = newDialog;
			break;
		case COMPRESS_DIALOG:
			newDialog = new ConfirmDialog(this, null, 3);
			dialog = newDialog;
			break;
		}
		if (newDialog != null) {
			Log.i("Dialog", newDialog.toString());
		} else {
			Log.i("Dialog", "dialog = null");
		}
		return newDialog;
	}
	
	/*
	 *(非 Javadoc) 
	 *参见:@see android.app.Activity#onPrepareDialog(int, android.app.Dialog)
	 */
	@Override
	public void onPrepareDialog(int id, Dialog dialog) {
		// The title is used only by the compression dialog.
		String title = getResources().getString(R.string.app_name);
		final ConfirmDialog confirmDialog = (ConfirmDialog) dialog;
		
		switch (id) {
		case INFO_DIALOG:
			String okButtonTipString = getResources().getString(R.string.i_know);
			// The info dialog relabels its confirm button and shows the compression explanation.
			Button confirmbutton = confirmDialog.getWindow().findViewById(R.id.confirm_btn);
			confirmbutton.setText(okButtonTipString);
			confirmDialog.setTip(this, getString(R.string.save_space_compress_info), null);
			break;
	    case COMPRESS_DIALOG:
	    	String content = getResources().getString(R.string.save_space_compress_dig);
	    	//添加确定,取消按钮单击事件.
	    	confirmDialog.initDialog(this, title, content, false, getString(R.string.ensure),
					getString(R.string.scan_progress_cancel),
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							confirmDialog.dismiss();

							// Hands the whole folder list, with the selection flags inside each
							// group, to CompressStartActivity as type 0. The activity then
							// finishes, so the user cannot come back here with the Back key.
							Intent intent = new Intent();
							intent.setClass(getApplicationContext(), CompressStartActivity.class);
							intent.putExtra("type", 0);
							intent.putExtra("data", (Serializable)getPhotoFolders());
							startActivity(intent);
							finish();
						}
					},
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							confirmDialog.dismiss();
						}
					}, null);
		    break;
		}
		super.onPrepareDialog(id, dialog);
		
	}
    
    /**
     * 	处理消息事件 
     */
	public static class MessageHandler extends Handler {
		
		/**
		 * A weak reference, so messages still queued do not keep a finished activity alive. Those
		 * messages are dropped once the activity has been collected.
		 */
		public final WeakReference<CompressPictureActivity> weakReference;
		
		public MessageHandler(CompressPictureActivity compressPictureActivity) {
			weakReference = new WeakReference<CompressPictureActivity>(compressPictureActivity);
		}
		
		
		@Override
		 public void handleMessage(Message msg) {
			 super.handleMessage(msg);
			 
			 CompressPictureActivity myActivity = weakReference.get();
			 if(myActivity == null) {
				 return;
			 }
			 
			 int dataCount = msg.arg1;
			 switch (msg.what) {
			 case MSG_UPDATE_LIST :   //更新列表
				 // The folder is stored even when it is empty, but the view switches only when the
				 // folder has at least one file.
				 myActivity.setCurrentFolder((FileGroup) msg.obj);
				 List<FileItem> items = myActivity.getCurrentFolder().getFiles();
				 if(null != items && items.size() > 0) {
					 myActivity.getAlbumGrid().setVisibility(View.VISIBLE);
					 myActivity.getFolderGrid().setVisibility(View.INVISIBLE);
					 // A new AlbumAdapter is built on each open. It is given this handler so that
					 // selection changes report back here.
					 myActivity.setFolderAdapter(new AlbumAdapter(myActivity, myActivity.getCurrentFolder(), myActivity.getImageLoader(), this));
					 myActivity.getAlbumGrid().setAdapter(myActivity.getFolderAdapter());
					 // Records the baseline for showFolderList's delta.
					 myActivity.setFolderItemCount(myActivity.getCurrentFolder().getSelectedCount());
					 myActivity.updateSelectIcon();
					
					 //显示菜单，隐藏信息
					 myActivity.getSelectMenuItem().setVisible(true);
					 myActivity.getInfoMenuItem().setVisible(false);
					 myActivity.getDeleteButton().setText(R.string.ensure);
				 }
				 break;
			 case MSG_SUB_COUNT :    //减少选中数
				 myActivity.subtractSelectedCount(dataCount);
				 myActivity.onSelectionChanged();
				 break;
			 case MSG_ADD_COUNT :    //增加选中数
				 myActivity.addSelectedCount(dataCount);
				 myActivity.onSelectionChanged();
				 break;
			 // Both codes fall through to the same icon refresh.
			 case MSG_UP_MENU :      //更新菜单图标
			 case MSG_VISIBLE_SELECTMENU :      //更新菜单图标
				 myActivity.updateSelectIcon();
				 break;
			 }
		}
	}

	
	/**
	 * 显示所有图片目录列表
	 */
	public void showFolderList() {
		photoLayoutView.setVisibility(View.GONE);
		photoFolderLayoutView.setVisibility(View.VISIBLE);
		// Refreshes the folder grid so the per-folder selection state appears.
		photoAdapter.notifyDataSetChanged();
		if(null != currentFolder) {
			// Applies how much the current folder's selection changed while it was open. Opened
			// with 3 selected and left with 5, selectedCount grows by 2.
			selectedCount += currentFolder.getSelectedCount() - folderItemCount;
		}
		
		//更新菜单
		selectMenuItem.setVisible(false);
		infoMenuItem.setVisible(true);
		deleteButton.setText(this.getString(R.string.save_space_compress_btn));
	}
	
	/**
	 * 计算所有文件夹总共有多于图片
	 */
	public final int countPhotos(List<FileGroup> fileFolders) {
		int count = 0;
		// A null list yields 0. Each group's file list is assumed to be non-null.
		if(null == fileFolders) return count;
		
		for (FileGroup fileGroup : fileFolders) {
			List<FileItem> list = fileGroup.getFiles();
			count += list.size();
		}
		
		return count;
	}
	
	
	public final void onSelectionChanged() {
	}
	
	/**
	 * 根据文件夹文件是否全选，获取文件夹按钮的状态
	 */
	public void updateSelectIcon() {
		// Requires currentFolder to be set. A folder with no files shows the "on" icon, because 0
		// equals 0.
		final int checkedCount = currentFolder.getSelectedCount();  //当前文件夹中已经选中数目
		final int fileCount = currentFolder.getFileCount();         //文件夹中文件数目
		if(checkedCount == fileCount) {  //判断是全选还是全不选
			selectMenuItem.setIcon(R.drawable.ico_common_list_item_check_on);
		} else {
			selectMenuItem.setIcon(R.drawable.ico_common_list_item_check_off);
		}
	}
	
	public MenuItem getSelectMenuItem() {
		return selectMenuItem;
	}

	public GridView getAlbumGrid() {
		return photoLayoutView;
	}

	public GridView getFolderGrid() {
		return photoFolderLayoutView;
	}
	
	public ConfirmDialog getDialog() {
		return this.dialog;
	}
	
	public void setCurrentFolder(FileGroup fileFolder) {
		this.currentFolder = fileFolder;
	}
	
	public FileGroup getCurrentFolder() {
		return this.currentFolder;
	}
	
	public List<FileGroup> getPhotoFolders() {
		return photoFolders;
	}
	
	public AlbumAdapter getFolderAdapter() {
		return folderAdapter;
	}

	public void setFolderAdapter(AlbumAdapter folderAdapter) {
		this.folderAdapter = folderAdapter;
	}
	
	public ImageLoader getImageLoader() {
		return imageLoader;
	}

	public void setFolderItemCount(int folderItemCount) {
		this.folderItemCount = folderItemCount;
	}
	
	public int addSelectedCount(int count) {
		// Returns the updated total.
		return selectedCount += count;
	}
	
	public int subtractSelectedCount(int count) {
		return selectedCount -= count;
	}

	public Button getDeleteButton() {
		return deleteButton;
	}

	public MenuItem getInfoMenuItem() {
		return infoMenuItem;
	}
}
