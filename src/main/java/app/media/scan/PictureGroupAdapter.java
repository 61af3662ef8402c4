/*
 * Binds a list of Album objects to list rows, each showing a category icon, the album name, its
 * formatted total size and up to three thumbnails. getView reuses row views through a ViewHolder
 * kept in the view's tag. It picks the icon and the click action by comparing the album name with
 * four string resources, and passes thumbnail loading to the shared ImageLoader. Row clicks go to
 * the caller's Handler as empty messages numbered 2 to 5, so the receiving code must use the same
 * numbering.
 */
package app.media.scan;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydalin.mobilego.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import daemon.connection.util.FileSizeFormatter;

import file.browser.FadeInListener;

import java.util.List;

public class PictureGroupAdapter extends BaseAdapter {

	/**
	 * The caller's list is kept by reference, so the count and rows follow whatever that list
	 * holds when getView runs.
	 */
	private final List<Album> items;
	private final Context context;
	private final ImageLoader imageLoader;
	private final ImageLoadingListener imageListener = new FadeInListener();
	private DisplayImageOptions displayOptions;
	private  final Resources resources;
	private final Handler handler;

	public PictureGroupAdapter(final Context context,Handler handler, ImageLoader imageLoader, final List<Album> items) {
		// Loading, empty-URI and failed thumbnails all show the same default photo, and loaded
		// images are cached both in memory and on disk.
		displayOptions =  new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.photos_default)
		.showImageForEmptyUri( R.drawable.photos_default )
		.showImageOnFail( R.drawable.photos_default )
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.build();
		this.context = context;
		this.handler =handler;
		this.imageLoader = imageLoader;
		this.items = items;
		resources = context.getResources();

	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(final int location) {
		return items.get(location);
	}

	@Override
	public long getItemId(final int position) {
		// The position doubles as the id, so ids move when the list order changes.
		return position;
	}

	@Override
	public View getView(final int position, View view, final ViewGroup parent) {
		final Album album =(Album) getItem(position);
		final List<ImageItem> imgItems = album.getItems();
		ViewHolder holder = null;
		// A recycled view without a ViewHolder tag is treated like no view at all and replaced by
		// a fresh inflation.
		if (null ==  view || null == view.getTag()) {
			 view = LayoutInflater.from(context).inflate(R.layout.view_picture_group_item, parent, false);
			holder = new ViewHolder();
			holder.imgMark = view.findViewById(R.id.img_mark);
			holder.tvName = view.findViewById(R.id.tv_name);
			holder.imgHot = view.findViewById(R.id.img_hot);
			holder.tvSize = view.findViewById(R.id.tv_size);
			holder.imgMore = view.findViewById(R.id.img_more);

			holder.imgsLayout = view.findViewById(R.id.imgs_layout);
			holder.img1 = view.findViewById(R.id.img_1);
			holder.img2 = view.findViewById(R.id.img_2);
			holder.img3 = view.findViewById(R.id.img_3);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		holder.tvName.setText(album.getName());
		holder.tvSize.setText(FileSizeFormatter.format(album.getTotalSize()));
		// The hot badge is cleared first because a recycled row may still carry it from the
		// compress album, and only that album sets it again below.
		holder.imgHot.setImageDrawable(null);
		if (album.getName().equals(resources.getString(R.string.save_space_picture_compress))) {
			holder.imgMark.setImageResource(R.drawable.ico_compress_img);
			holder.imgHot.setImageResource(R.drawable.img_picture_group_mark_hot);
			// Overwrites the size text set above, prefixing it with "Free " for the compress album
			// only.
			holder.tvSize.setText("Free "+FileSizeFormatter.format(album.getTotalSize()));
			holder.tvSize.setVisibility(View.VISIBLE);
		} else if (album.getName().equals(resources.getString(R.string.similar_picture_clean))) {
			holder.imgMark.setImageResource(R.drawable.ico_similar_pic);
		} else if (album.getName().equals(resources.getString(R.string.save_space_picture_screenshot))) {
			holder.imgMark.setImageResource(R.drawable.ico_screenshot_img);
		} else if (album.getName().equals(resources.getString(R.string.save_space_picture_other))) {
			holder.imgMark.setImageResource(R.drawable.ico_other_pic);
		}
		
		// Thumbnails are loaded for up to the first 3 items.
		if (imgItems != null && imgItems.size() > 0) {
			// img2 and img3 are made visible first because a recycled row may have hidden them for
			// an album with fewer images.
			holder.imgsLayout.setVisibility(View.VISIBLE);
			holder.img2.setVisibility(View.VISIBLE);
			holder.img3.setVisibility(View.VISIBLE);
			// For example, an album of 2 images loads img1 and img2 and hides img3; INVISIBLE
			// rather than GONE keeps the three slots in place.
			if (imgItems.size() >= 3) {
				imageLoader.displayImage("file://"+imgItems.get(0).getPath(), holder.img1,displayOptions,imageListener);
				imageLoader.displayImage("file://"+imgItems.get(1).getPath(), holder.img2,displayOptions,imageListener);
				imageLoader.displayImage("file://"+imgItems.get(2).getPath(), holder.img3,displayOptions,imageListener);
			} else if (imgItems.size() == 2) {
				imageLoader.displayImage("file://"+imgItems.get(0).getPath(), holder.img1,displayOptions,imageListener);
				imageLoader.displayImage("file://"+imgItems.get(1).getPath(), holder.img2,displayOptions,imageListener);
				holder.img3.setVisibility(View.INVISIBLE);
			} else if (imgItems.size() == 1) {
				imageLoader.displayImage("file://"+imgItems.get(0).getPath(), holder.img1,displayOptions,imageListener);
				holder.img2.setVisibility(View.INVISIBLE);
				holder.img3.setVisibility(View.INVISIBLE);
			}
		} else {
			// An album with a null or empty image list collapses the whole thumbnail strip.
			holder.imgsLayout.setVisibility(View.GONE);
		}
		
		// A new listener is attached on every bind and captures this row's album, so a recycled
		// view never reports the album it showed before.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Message codes are 2 for similar pictures, 3 for screenshots, 4 for other
				// pictures and 5 for compress; an album matching none of these sends nothing.
				if (album.getName().equals(getResources().getString(R.string.similar_picture_clean))) {
					getHandler().sendEmptyMessage(2);
				} else if (album.getName().equals(getResources().getString(R.string.save_space_picture_screenshot))) {
					getHandler().sendEmptyMessage(3);
				} else if (album.getName().equals(getResources().getString(R.string.save_space_picture_other))) {
					getHandler().sendEmptyMessage(4);
				} else if (album.getName().equals(getResources().getString(R.string.save_space_picture_compress))) {
					getHandler().sendEmptyMessage(5);
				}
			}
		});
		return view;
	}

	/**
	 * Caches a row's child views so findViewById runs only when a row is inflated.
	 */
	class ViewHolder {
		ImageView imgMark;
		TextView tvName;
		ImageView imgHot;
		TextView tvSize;
		ImageView imgMore;
		ViewGroup imgsLayout;
		ImageView img1,img2,img3;
	}

	public Resources getResources() {
		return resources;
	}

	public Handler getHandler() {
		return handler;
	}
}
