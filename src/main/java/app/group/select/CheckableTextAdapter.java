/*
 * Shows image items in a checkable list grouped by bucket name, each row with a thumbnail and a
 * check icon and each bucket with a header that checks or clears the whole bucket. The constructor
 * sorts the caller's list by bucketName, so the items of one bucket sit in one run. Items keep
 * their own selected flag, while checkedStates keeps one flag per bucket, keyed by the name's hash
 * code, for the header icons. A click on either kind of icon updates that state and calls
 * notifyDataSetChanged, so every visible row and header redraws.
 */
package app.group.select;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import file.browser.FadeInListener;
import app.media.scan.ImageItem;
import com.cydalin.mobilego.R;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CheckableTextAdapter
        extends BaseAdapter
        implements KeyedSectionAdapter
{
    public static final String TAG = CheckableTextAdapter.class.getSimpleName();
    public final com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageCache = new FadeInListener();
    public com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions;
    public com.nostra13.universalimageloader.core.ImageLoader imageLoader;
    public Context context;
    public ContentResolver contentResolver;
    public List<ImageItem> items;

    /**
     * Maps bucketName.hashCode() to whether that bucket's header shows checked; a missing key
     * reads as false. Two names with equal hash codes share one entry.
     */
    public final SparseBooleanArray checkedStates = new SparseBooleanArray();
    public LayoutInflater inflater;
    public int itemLayout;
    public int imageLayout;

    public CheckableTextAdapter(com.nostra13.universalimageloader.core.ImageLoader imageLoader,
                                Context context,
                                List<ImageItem> items,
                                int itemLayout,
                                int imageLayout)
    {
        // image display options, using photos_default as the default drawable
        displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.photos_default)
                .showImageForEmptyUri(R.drawable.photos_default)
                .showImageOnFail(R.drawable.photos_default)
                .resetViewBeforeLoading()
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        try {
            // Sorts the caller's list in place with String.compareTo, which is case-sensitive, so
            // for example "Zoo" comes before "apple".
            Collections.sort(items, new Comparator<ImageItem>() {
                @Override
                public int compare(ImageItem lhs, ImageItem rhs) {
                    return lhs.bucketName.compareTo(rhs.bucketName);
                }
            });
        } catch (Exception e) {
            // A failure, such as a null bucketName or a list that cannot be modified, is only
            // printed; the adapter then keeps the list in whatever order the sort left it.
            e.printStackTrace();
        }
        this.context = context;
        this.imageLoader = imageLoader;
        this.contentResolver = context.getContentResolver();
        setup(context, items, itemLayout, imageLayout);
    }

    /**
     * Being final, it cannot be overridden, so the constructor's call always runs this body.
     */
    public final void setup(Context context, List<ImageItem> items, int itemLayout, int imageLayout) {
        // Keeps the caller's list itself, not a copy, so later changes to that list are seen here.
        this.items = items;
        this.itemLayout = itemLayout;
        this.imageLayout = imageLayout;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Sets the items for the adapter
     *
     * @param items Items associated with the adapter.
     */
    public void setItems(List<ImageItem> items) {
        // Unlike the constructor, this neither sorts the list nor notifies observers, so the
        // caller must call notifyDataSetChanged.
        this.items = items;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when items before it are added or removed.
        return position;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public String getSectionLabel(int position) {
        // The bucket name is the section label, so rows with equal names belong to one section.
        return getItem(position).bucketName;
    }

    @Override
    public ImageItem getItem(int i) {
        return items.get(i);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageHolder holder;
        // A recycled view keeps its ImageHolder in the tag, so lookups happen once per view; a
        // recycled view must come from imageLayout, or the cast fails.
        if (convertView == null) {
            convertView = inflater.inflate(imageLayout, parent, false);
            holder = new ImageHolder();
            holder.thumbnail = convertView.findViewById(android.R.id.icon1);
            holder.checkBox = (ImageView) convertView.findViewById(android.R.id.icon2);
            convertView.setTag(holder);
        } else {
            holder = (ImageHolder) convertView.getTag();
        }
        final ImageItem item = getItem(position);
        // Loads the thumbnail on every bind through the content resolver, on the calling thread,
        // rather than through imageLoader.
        Bitmap bitmap = item.loadMiniThumbnail(contentResolver);
        holder.thumbnail.setImageBitmap(bitmap);
        final ImageHolder holderbox = holder;
        if (!item.getSelected()) {
            holder.checkBox.setImageResource(R.drawable.ico_common_list_item_check_off);
        } else {
            holder.checkBox.setImageResource(R.drawable.ico_common_list_item_check_on);
        }
        // The listener is set again on each bind because the view may have been recycled from
        // another position, and it must act on the item now shown.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same key the header uses for this bucket, so both read and write one entry.
                int key = item.bucketName.hashCode();
                if (!item.getSelected()) {
                    holderbox.checkBox.setImageResource(R.drawable.ico_common_list_item_check_on);
                    item.setSelected(true);
                    // Marks the bucket checked, then the loop clears the flag if any item with an
                    // equal bucketName is still unselected, so the header shows checked only when
                    // every item of the bucket is selected. Example: a bucket holds A and B, and B
                    // is unselected; selecting A leaves the flag false.
                    checkedStates.put(key, true);
                    for (int i = 0; i < items.size(); i++) {
                        if (items.get(i).bucketName.equals(item.bucketName)) {
                            if (!items.get(i).getSelected()) {
                                checkedStates.put(key, false);
                            }
                        }
                    }
                    notifyDataSetChanged();
                } else {
                    holderbox.checkBox.setImageResource(R.drawable.ico_common_list_item_check_off);
                    item.setSelected(false);
                    // Clearing any one item always unchecks its bucket's header.
                    checkedStates.put(key, false);
                    notifyDataSetChanged();
                }
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return convertView;
    }

    @Override
    public View getHeaderView(int firstPosition, View convertView, ViewGroup parent) {
        final TextHolder holder;
        if (convertView == null) {
            // itemLayout must hold a TextView text1, a LinearLayout checkbox and an ImageView
            // icon.
            convertView = inflater.inflate(itemLayout, parent, false);
            holder = new TextHolder();
            holder.label =
                    (TextView) convertView.findViewById(android.R.id.text1);
            holder.checkBox = (LinearLayout) convertView.findViewById(android.R.id.checkbox);
            holder.checkIcon = convertView.findViewById(android.R.id.icon);
            convertView.setTag(holder);
        } else {
            holder = (TextHolder) convertView.getTag();
        }
        final ImageItem item = getItem(firstPosition);
        final TextHolder holderbox = holder;
        holder.label.setText(item.bucketName);

        // The header icon comes only from checkedStates, not from the items' own flags.
        if (!checkedStates.get(item.bucketName.hashCode())) {
            holder.checkIcon.setImageResource(R.drawable.ico_common_list_item_check_off);
        } else {
            holder.checkIcon.setImageResource(R.drawable.ico_common_list_item_check_on);
        }
        holder.checkBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String id = "" + item.groupIndex;
                // Toggles the bucket flag and copies the new state onto every item whose
                // bucketName is equal by equals, scanning the whole list.
                if (!checkedStates.get(item.bucketName.hashCode())) {
                    holderbox.checkIcon.setImageResource(R.drawable.ico_common_list_item_check_on);
                    checkedStates.put(item.bucketName.hashCode(), true);
                    for (ImageItem item1 : items) {
                        if (item1.bucketName.equals(item.bucketName))
                            item1.setSelected(true);
                    }
                } else {
                    holderbox.checkIcon.setImageResource(R.drawable.ico_common_list_item_check_off);
                    checkedStates.put(item.bucketName.hashCode(), false);
                    for (ImageItem item1 : items) {
                        if (item1.bucketName.equals(item.bucketName))
                            item1.setSelected(false);
                    }
                }

                // Redraws the rows, so each item's check icon matches the state just copied onto
                // it.
                notifyDataSetChanged();

            }
        });

        return convertView;
    }

    public class ImageHolder {
        public ImageView thumbnail;
        public ImageView checkBox;

    }

    public class TextHolder {
        public TextView label;
        public LinearLayout checkBox;
        public ImageView checkIcon;

    }

}
