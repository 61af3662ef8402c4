/*
 * Shows every DocumentItem of one GalleryFolder as a grid cell with a thumbnail and a check mark,
 * and keeps the folder's selected count in step as cells are toggled. The constructor takes the
 * folder's photo list and total once. getView makes each item's checked flag agree with the
 * folder's live count, then draws it. The check mark's handler flips the item, writes the new
 * count and selected flag back into the folder, and posts a Message with that count in arg1 to the
 * Handler. The folder is changed in place, so any holder of the same object sees the new count.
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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.cydalin.mobilego.R;

import file.browser.FadeInListener;

import java.util.List;

public class AlbumGridAdapter extends BaseAdapter implements OnClickListener {

	private Context context;
	/**
	 * This is the folder's own list object, since getPhotos returns its field directly, so
	 * positions here index straight into the folder.
	 */
	List<DocumentItem> photos;
	GalleryFolder album;
	ImageLoader imageLoader;
	Handler handler;
	DisplayImageOptions displayOptions;
	private ImageLoadingListener loadingListener = new FadeInListener();

    private int selectedCount;
    /**
     * Taken once in the constructor and not refreshed if the list changes later. getView compares
     * the folder's live selected count against it.
     */
    private int totalCount;

	public AlbumGridAdapter(Context context, GalleryFolder album, ImageLoader imageLoader, Handler handler) {
	    this.context = context;
	    this.album = album;
	    photos = album.getPhotos();
	    this.handler = handler;
        this.imageLoader = imageLoader;
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.F(R.drawable.photos_default)
                .D(R.drawable.photos_default)
                .E(R.drawable.photos_default)
                .v(true)
                .w(true);
        // Built once and reused for every cell, so all thumbnails share the same photos_default
        // placeholder and flags.
        displayOptions=builder.u();
        totalCount=photos.size();
        selectedCount=album.getSelectedCount();
	}
	
	@Override
	public int getCount() {
		return photos.size();
	}

	@Override
	public Object getItem(int position) {
		return photos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every position reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
	    final DocumentItem item = photos.get(position);
		final GalleryItemHolder holder;
	    
		// A recycled view without a tag did not come from this method, so it is inflated afresh
		// rather than cast. Tagged views reuse their holder and skip findViewById.
		if (convertView == null || convertView.getTag() == null) {
			convertView = LayoutInflater.from(context).inflate(
			        R.layout.explorer_gallery_item, parent, false);
			holder = new GalleryItemHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.gallery_img);
			holder.selectImage = (ImageView) convertView.findViewById(R.id.category_img_select);
			convertView.setTag(holder);
		} else {
			holder = (GalleryItemHolder) convertView.getTag();
		}
		
		// Runs on every bind, so a whole-folder select or clear done elsewhere shows up here. Any
		// count in between keeps the item's own flag: 0 of 12 gives unchecked, 12 of 12 gives
		// checked, 5 of 12 leaves it unchanged.
		if (album.getSelectedCount() == 0) {
            item.setChecked(false);
		} else if(album.getSelectedCount() == totalCount){
			//当选中照片数和图片总数相等时，把图片的状态改为选中
            item.setChecked(true);
		}
		
        if (item.isChecked()) {//判断是否被选中
            holder.selectImage.setImageResource(R.drawable.ico_common_list_item_check_on);
        } else {
            holder.selectImage.setImageResource(R.drawable.ico_common_list_item_check_off);
        }
		
		// The path becomes a file URI for the loader, and placeholders show while the image loads.
		imageLoader.displayImage("file://" + item.getPath(),
		        holder.image, displayOptions, loadingListener);

		// A new listener is set on each bind so it captures this position's item and holder,
		// replacing whatever a recycled view carried.
		holder.selectImage.setOnClickListener(new OnClickListener() {
		    
			@Override
			public void onClick(View v) {
			    // Starts from the folder's live count rather than the field of the same name, so
			    // toggles made in other cells are included. E.g. a count of 3 with a checked item
			    // sends arg1 2, what 3; with an unchecked item it sends arg1 4, what 4.
			    int selectedCount = album.getSelectedCount();
			    Message msg;
				if (item.isChecked()) {
					item.setChecked(false);
					holder.selectImage.setImageResource(R.drawable.ico_common_list_item_check_off);
					msg = new Message();
					msg.arg1 = --selectedCount;
					msg.what = 3;
					album.setSelectedCount(selectedCount);
					// The folder stays marked selected while at least one photo is checked.
					album.setSelected(album.getSelectedCount() > 0);
					handler.sendMessage(msg);
				} else if (!item.isChecked()){
					item.setChecked(true);
					holder.selectImage.setImageResource(R.drawable.ico_common_list_item_check_on);
					msg = new Message();
					msg.arg1 = ++selectedCount;
					msg.what = 4;
					album.setSelectedCount(selectedCount);
					album.setSelected(album.getSelectedCount() > 0);
					handler.sendMessage(msg);
				}
			}
		});

        // Clicks on the item itself do nothing
        convertView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                return;
            }
        });
		return convertView;
	}

	public class GalleryItemHolder {
	    public ImageView image;
		public ImageView selectImage, extraImage;
	}

	@Override
	public void onClick(View view) {
		
	}
}
