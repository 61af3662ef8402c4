/*
 * Drives a list of GalleryFolder entries whose row layout depends on mode. Modes 1, 2 and 6 show a
 * video row with thumbnail and size, mode 4 a music icon and size, mode 5 an app or APK icon with
 * its label, and every other mode a photo album with a count. The constructor drops empty entries
 * from the caller's list in place, and for mode 2 or above sorts it by size, largest first. Each
 * row's select area toggles the folder's selected flag and count and posts what 2 or 1 to the
 * Handler. Album rows also post what 0 with the folder when tapped.
 */
package media.query;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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

import app.clean.AppManager;
import file.browser.FadeInListener;
import app.main.media.util.format.FileSizeFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class VideoListAdapter extends BaseAdapter implements OnClickListener {
	/**
	 * Starts empty, so a null list gives zero rows; otherwise it is replaced by the caller's list
	 * object itself.
	 */
	private List<GalleryFolder> items = new ArrayList<GalleryFolder>();
	final ImageLoader imageLoader;
	final DisplayImageOptions displayOptions;
	private final ImageLoadingListener listener = new FadeInListener();
	final Activity activity;
	final Handler handler;
	/**
	 * Fixed at construction; it picks the row layout, how a selection is counted, and whether the
	 * list is sorted.
	 */
	final int mode;

	public VideoListAdapter(Activity activity, List<GalleryFolder> list, ImageLoader imageLoader,
	        Handler handler, int mode) {
		this.activity = activity;
		// Entries are removed through the Iterator because the list is being walked; removing
		// through the list would throw ConcurrentModificationException. The caller's list is
		// changed.
		if (list != null) {
			items = list;
			Iterator<GalleryFolder> iterator = items.iterator();
			while (iterator.hasNext()) {
				GalleryFolder folder = iterator.next();
				// Null entries are kept; getView guards them with null checks in the video branch
				// and in the final state check.
				if (folder == null) {
					continue;
				}

				// An entry is dropped if it has no name and size 0, or a name and an empty,
				// non-null photo list. E.g. a nameless entry of size 0 goes, a nameless entry with
				// nonzero size stays, and a named entry whose photos is null stays.
				if ((TextUtils.isEmpty(folder.getFolderName()) && folder.getSize() == 0)
						|| (!TextUtils.isEmpty(folder.getFolderName()) && folder.getPhotos() != null && folder.getPhotos().isEmpty())) {
					iterator.remove();
				}
			}
		}

		this.handler = handler;
		this.mode = mode;


		// RGB_565 decodes thumbnails at two bytes per pixel with no alpha, half the memory of
		// ARGB_8888.
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.F(R.drawable.photos_default)
		.D(R.drawable.photos_default)
		.E(R.drawable.photos_default)
		.C()
		.v(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.w(true).z(true);
		displayOptions=builder.u();
		this.imageLoader = imageLoader;

		// Sorting runs after filtering, so only surviving entries are ordered; every mode from 2
		// up, including 4 and 5, is sorted.
		if (mode >= 2 && list != null) {
			Collections.sort(list, new SizeComparator());
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final GalleryFolder folder = items.get(position);
		// The empty string is used only for a null folder. A folder with a null path leaves path
		// null, which the title code checks before substring.
		String path = "";
		if (folder != null) {
			path = folder.getPath();
		}

		final ExplorerViewHolder holder;
		if (convertView == null
				|| convertView.getTag() == null) {
			 LayoutInflater inflater = LayoutInflater.from(activity);
			convertView = inflater.inflate(R.layout.explorer_list_item, parent, false);
			holder = new ExplorerViewHolder();

			holder.galleryImage = (ImageView) convertView.findViewById(R.id.gallery_img);
			holder.albumBackground = (ImageView) convertView.findViewById(R.id.album_bg);
			holder.videoIcon = (ImageView) convertView.findViewById(R.id.video_icon);
			holder.mediaIcon = (ImageView) convertView.findViewById(R.id.media_icon);
			holder.titleText = (TextView) convertView.findViewById(R.id.gallery_title);
			holder.picCountText = (TextView) convertView.findViewById(R.id.pic_count);
			holder.selectImage = (ImageView) convertView.findViewById(R.id.category_img_select);
			holder.imageBlock = (View) convertView.findViewById(R.id.image_block);
			holder.textLayout = (View) convertView.findViewById(R.id.text_linearlayout);
			holder.selectLayout = (View)convertView.findViewById(R.id.fl_category_img_select);
			holder.categoryBackground = (View) convertView.findViewById(R.id.category_img_bg);
			convertView.setTag(holder);

		} else {

			holder = (ExplorerViewHolder) convertView.getTag();
		}

		// For "/a/b/c.mp4" lastIndexOf finds the last slash and the title becomes "c.mp4". With no
		// slash, -1 + 1 = 0 keeps the whole path.
		if (mode == 1 || mode == 2 || mode == 6) {
			if (path != null)
				holder.titleText.setText(path.substring(path.lastIndexOf("/") + 1));
			holder.albumBackground.setVisibility(View.GONE);
			holder.videoIcon.setVisibility(View.VISIBLE);
			long size = 0;
			if(folder != null) size = folder.getSize();

			holder.picCountText.setText(FileSizeFormatter.formatSize(size));
			// The default video drawable is set first so a recycled row does not keep the previous
			// row's picture while the loader works.
			holder.galleryImage.setImageResource(R.drawable.videos_default);
			if(folder != null) imageLoader.displayImage("file://" + folder.getPath(),  holder.galleryImage, displayOptions);

			// The whole row forwards to the select area, so tapping anywhere toggles selection
			// instead of posting what 0.
			convertView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					holder.selectLayout.performClick();
				}
			});
		}else if (mode == 4){
            if (path != null)
            holder.titleText.setText(path.substring(path.lastIndexOf("/") + 1));
            holder.galleryImage.setVisibility(View.GONE);
            holder.albumBackground.setVisibility(View.GONE);
            holder.picCountText.setText(FileSizeFormatter.formatSize(folder.getSize()));
            holder.mediaIcon.setImageResource(R.drawable.ic_savespace_item_music);

			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					holder.selectLayout.performClick();
				}
			});
        }else if (mode == 5) {
		    // An installed package shows its launcher icon. Otherwise the file at the path is read
		    // as an APK for its icon, and the folder drawable is the last fallback.
		    if (folder.getPackageName() != null &&
                    AppManager.getInstance(activity).isPackageInstalled(folder.getPackageName())){
		        Drawable icon = AppManager.getInstance(activity).getAppIcon(folder.getPackageName());
		        holder.mediaIcon.setImageDrawable(icon);
            }else{
		        Drawable icon = AppManager.getInstance(activity).getApkIcon(folder.getPath());
                if(icon != null){
                    holder.mediaIcon.setImageDrawable(icon);
                }else {
                    holder.mediaIcon.setImageDrawable(activity.getResources().getDrawable((R.drawable.ic_savespace_item_folder)));
                }
            }

		    // The label comes from the package manager. If the package is not installed,
		    // NameNotFoundException is caught and the raw package name is shown instead.
		    if (folder.getPackageName() != null) {
                String name;
                try {
                    name = activity.getPackageManager().getApplicationLabel(
                            activity.getPackageManager().getApplicationInfo(folder.getPackageName(), PackageManager.GET_META_DATA)).toString();
                } catch (PackageManager.NameNotFoundException e) {
                    name = folder.getPackageName();
                }
                holder.titleText.setText(name);
            }else
                holder.titleText.setText(path.substring(path.lastIndexOf("/") + 1));

		    holder.galleryImage.setVisibility(View.GONE);
		    holder.albumBackground.setVisibility(View.GONE);
		    holder.picCountText.setText(FileSizeFormatter.formatSize(folder.getSize()));

			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					holder.selectLayout.performClick();
				}
			});
        } else{
			// Album rows load their cover from the folder's own path, not from its first photo.
			imageLoader.displayImage("file://" + folder.getPath(), holder.galleryImage, displayOptions, listener);
		    holder.titleText.setText(folder.getFolderName());

		    // Modes 7 and 8 hide the select area. Mode 7 shows only the photo count, e.g. "12
		    // photos"; the others show selected/total such as "3/12".
		    if (mode == 7) {
				holder.selectLayout.setVisibility(View.GONE);
				holder.picCountText.setText(String.format("%d photos",
						folder.getPhotoCount()));
			} else if (mode == 8) {
				holder.selectLayout.setVisibility(View.GONE);
				holder.picCountText.setText(String.format("%d/%d",
						folder.getSelectedCount(), folder.getPhotoCount()));
			}else{
				holder.selectLayout.setVisibility(View.VISIBLE);
				holder.picCountText.setText(String.format("%d/%d",
						folder.getSelectedCount(), folder.getPhotoCount()));
			}


		    // Album rows report the tapped folder with what 0; opening it is left to the Handler.
		    convertView.setOnClickListener(new OnClickListener() {

			    @Override
			    public void onClick(View v) {
				    Message msg = new Message();
				    msg.obj = folder;
				    msg.what = 0;
				    handler.sendMessage(msg);
			    }
		    });
		}

		// Set for every mode, including those where the select area is hidden.
		holder.selectLayout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // On clear, arg1 carries the count held before the reset, because the message
                    // is sent before setSelectedCount(0); obj is the folder size.
                    if (folder.isSelected()) {
                        folder.setSelected(false);
                        holder.selectImage.setImageResource(R.drawable.ico_common_list_item_check_off);
                        Message msg = new Message();
                        msg.arg1 = folder.getSelectedCount();
                        msg.obj = folder.getSize();
                        msg.what = 1;
                        handler.sendMessage(msg);
                        folder.setSelectedCount(0);
                    } else if (!folder.isSelected()) {
                        folder.setSelected(true);
                        holder.selectImage.setImageResource(R.drawable.ico_common_list_item_check_on);
                        Message msg = new Message();
                        // Modes 0 and 8 select all photos and report their number. Other modes
                        // count the entry as one item and also pass its size in obj, e.g. a video
                        // row sends arg1 1.
                        if (mode == 0 || mode == 8) {
                            int photoTotal = folder.getPhotos() == null ? 0 : folder.getPhotos().size();
                            folder.setSelectedCount(photoTotal);
                            msg.arg1 = photoTotal;
                        } else {
                            folder.setSelectedCount(1);
                            msg.arg1 = 1;
                            msg.obj = folder.getSize();
                        }
                        msg.what = 2;
                        handler.sendMessage(msg);
                    }
                }
            });

		// Runs on every bind and makes count and flag agree. An unselected folder is forced to
		// count 0, a count of 0 forces it unselected, and a nonzero count leaves it selected. E.g.
		// selected with count 0 ends cleared; unselected with count 5 ends at 0 and cleared;
		// selected with count 3 stays checked.
		if(folder != null && !folder.isSelected()) {
			folder.setSelectedCount(0);
		}

		if (folder != null && folder.getSelectedCount() == 0) {
			folder.setSelected(false);

			if(mode == 8) {
				//设置已经删除照片的数量
				holder.picCountText.setText(String.format("%d/%d",
						folder.getSelectedCount(), folder.getPhotoCount()));
			}
			holder.selectImage.setImageResource(R.drawable.ico_common_list_item_check_off);
		} else if (folder != null) {
			folder.setSelected(true);
			holder.selectImage.setImageResource(R.drawable.ico_common_list_item_check_on);
		}

		return convertView;
	}

	public class ExplorerViewHolder {
		public ImageView galleryImage, albumBackground, videoIcon, selectImage, mediaIcon;
		public TextView titleText, picCountText;
		public View imageBlock, textLayout, selectLayout, categoryBackground;
	}

	@Override
	public void onClick(View v) {}
	
	public class SizeComparator implements Comparator<GalleryFolder> {

        @Override
        public int compare(GalleryFolder lhs, GalleryFolder rhs) {
            // A null entry sorts after every non-null one, and two nulls are equal. Otherwise rhs
            // comes first in Long.compare, so larger sizes sort first, e.g. an entry of size 10
            // ahead of one of size 2.
            if (lhs == null || rhs == null) {
                return lhs == rhs ? 0 : (lhs == null ? 1 : -1);
            }
            return Long.compare(rhs.getSize(), lhs.getSize());
        }
    }
}
