/*
 * Shows a grid of GalleryFolder cells, each with its first photo as cover, a name, a
 * selected/total count and a check mark. Tapping a cell posts what 0 with the folder to the shared
 * Handler. Tapping the check mark selects or clears every photo in the folder at once and updates
 * the folder's count and flag. It then posts what 2 or 1, with the folder size in obj and a count
 * in arg1. Those check-mark messages are skipped when the context is a TransferMainActivity, and
 * the check mark is hidden inside SecretActivity.
 */
package media.query;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.cydalin.mobilego.R;
import com.cydalin.mobilego.dataprotection.SecretActivity;
import com.cydalin.mobilego.filetransfer.TransferMainActivity;

import file.browser.FadeInListener;

import java.util.List;

public class BaseFolderAdapter extends BaseAdapter {

	private Context context;
	private List<GalleryFolder> folders;
	private ImageLoader imageLoader;
	Handler handler;
	private DisplayImageOptions displayOptions;
    private ImageLoadingListener loadingListener = new FadeInListener();

	public BaseFolderAdapter(Context context, List<GalleryFolder> folders, ImageLoader imageLoader, Handler handler) {
	    this.context = context;
	    this.folders = folders;
        this.imageLoader = imageLoader;
        this.handler = handler;
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.F(R.drawable.photos_default)
                .D(R.drawable.photos_default)
                .E(R.drawable.photos_default)
                .v(true)
                .w(true);
        displayOptions=builder.u();
	}

	@Override
	public int getCount() {
		return folders.size();
	}

	@Override
	public Object getItem(int position) {
		return folders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final GalleryFolder folder = folders.get(position);
		final FolderHolder holder;

		// Views without a tag are inflated and get a fresh holder; tagged recycled views reuse
		// theirs and skip the findViewById lookups.
		if (convertView == null || convertView.getTag() == null) {
			convertView = LayoutInflater.from(context).inflate(
			        R.layout.grid_item_erase_gallery_folder, parent, false);
			holder = new FolderHolder();
			holder.countText = (TextView) convertView.findViewById(R.id.tv_select_and_total);
			holder.folderName = (TextView) convertView.findViewById(R.id.tv_gallery_folder_name);
			holder.image = (ImageView) convertView.findViewById(R.id.gallery_img);
			holder.selectImage = (ImageView) convertView.findViewById(R.id.category_img_select);
			convertView.setTag(holder);
		} else {
			holder = (FolderHolder) convertView.getTag();
		}
		
		// E.g. 4 of 10 selected shows "4/10". The click handler rewrites this text itself so the
		// cell updates without a redraw.
		holder.countText.setText(String.format("%d/%d",
                folder.getSelectedCount(), folder.getPhotoCount()));
		holder.folderName.setText(folder.getFolderName());
		
		// The cover is always the first photo, so each folder shown must hold at least one photo
		// or get(0) throws.
		imageLoader.displayImage("file://" + folder.getPhotos().get(0).getPath(),
        		holder.image, displayOptions, loadingListener);
		
		// Visibility is set on every bind because a recycled cell keeps whatever the previous
		// folder left.
		if (context instanceof SecretActivity) {
			holder.selectImage.setVisibility(View.GONE);
		} else {
			holder.selectImage.setVisibility(View.VISIBLE);
		}

        // The mark follows the folder's selected flag, not its counts.
        if (folder.isSelected()) {
            holder.selectImage.setImageResource(R.drawable.ico_common_list_item_check_on);
        } else {
            holder.selectImage.setImageResource(R.drawable.ico_common_list_item_check_off);
        }
		
		// A cell tap only reports the folder with what 0; what happens next is up to the Handler.
		convertView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Message msg = new Message();
				msg.obj = folder;
				msg.what = 0;
				handler.sendMessage(msg);
			}
		});
		
		holder.selectImage.setOnClickListener(new OnClickListener() {
		    
			@Override
			public void onClick(View v) {
				int selectedCount = folder.getSelectedCount();
				// obtainMessage takes a pooled Message already targeted at this handler.
				Message msg = handler.obtainMessage();
				// Clearing unchecks every photo. arg1 gets the count that was selected, capped at
				// the photo count, and is read before setSelectedCount(0) wipes it. E.g. 7 of 10
				// gives arg1 7; a count of 12 with 10 photos gives 10.
				if (folder.isSelected()) {
					folder.setSelected(false);
					holder.selectImage.setImageResource(R.drawable.ico_common_list_item_check_off);
					for (DocumentItem photo : folder.getPhotos()) {
						photo.setChecked(false);
					}
					if (folder.getSelectedCount() < folder.getPhotoCount()) {
						msg.arg1 = folder.getSelectedCount();
					} else {
						msg.arg1 = folder.getPhotoCount();
					}
					folder.setSelectedCount(0);
					holder.countText.setText(String.format("%d/%d",
                            folder.getSelectedCount(), folder.getPhotoCount()));
					// obj is the folder's total size as a boxed Long, in both branches.
					msg.obj = folder.getSize();
					msg.what = 1;
					// In TransferMainActivity the folder and its photos still change, but no
					// message is posted.
					if (!(context instanceof TransferMainActivity)) {
						handler.sendMessage(msg);
					}
				} else if (!folder.isSelected()){
					// Selecting checks every photo and sets the count to the full photo count, so
					// 10 photos show "10/10" and arg1 is 10.
					for (DocumentItem photo : folder.getPhotos()) {
						photo.setChecked(true);
					}
					folder.setSelected(true);
					holder.selectImage.setImageResource(R.drawable.ico_common_list_item_check_on);
					
					//计算某相册选中的照片数量
					folder.setSelectedCount(folder.getPhotoCount());
					holder.countText.setText(String.format("%d/%d",
                            folder.getSelectedCount(), folder.getPhotoCount()));

					msg.arg1 = folder.getSelectedCount();
					msg.obj = folder.getSize();
					msg.what = 2;
					if (!(context instanceof TransferMainActivity)) {
						handler.sendMessage(msg);
					}
				}
			}
		});
		
		return convertView;
	}

	/**
	 * Cached child views of one cell, stored in the view's tag.
	 */
	public class FolderHolder {
	    public TextView countText, folderName;
	    public ImageView selectImage, image;
	}
}
