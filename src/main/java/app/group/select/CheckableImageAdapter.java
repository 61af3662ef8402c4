/*
 * Shows image items in a checkable list grouped by groupIndex, with a header per group that checks
 * or clears the whole group. Each item keeps its own selected flag, while checkedStates keeps one
 * flag per group for the header icons. A click on a row's check icon updates that item and
 * recomputes its group's flag; a click on a header sets every item of the group. Both paths end in
 * notifyDataSetChanged, so every visible row and header redraws from this shared state.
 */
package app.group.select;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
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

import java.util.List;

public class CheckableImageAdapter
        extends BaseAdapter
        implements KeyedSectionAdapter
{
    public static final String TAG = CheckableImageAdapter.class.getSimpleName();
    public List<ImageItem> items;
    /**
     * Maps a groupIndex to whether its header shows checked; a group never put here reads as
     * false, so every header starts unchecked.
     */
    public final SparseBooleanArray checkedStates = new SparseBooleanArray();
    public LayoutInflater inflater;
    public int textLayout;
    public int imageLayout;
    /**
     * Passed as the loading listener to every displayImage call in getView.
     */
    public final com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageCache = new FadeInListener();
    public com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions;
    public com.nostra13.universalimageloader.core.ImageLoader imageLoader;

    public Context context;
    public ContentResolver contentResolver;

    public CheckableImageAdapter(com.nostra13.universalimageloader.core.ImageLoader imageLoader,
                                 Context context,
                                 List<ImageItem> items,
                                 int textLayout,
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

        this.context = context;
        this.imageLoader = imageLoader;
        this.contentResolver = context.getContentResolver();

        setup(context, items, textLayout, imageLayout);
    }

    /**
     * Being final, it cannot be overridden, so the constructor's call always runs this body.
     */
    public final void setup(Context context, List<ImageItem> items, int textLayout, int imageLayout) {
        // Keeps the caller's list itself, not a copy, so later changes to that list are seen here.
        this.items = items;
        this.textLayout = textLayout;
        this.imageLayout = imageLayout;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Sets the items for the adapter
     *
     * @param items Items associated with the adapter.
     */
    public void setItems(List<ImageItem> items) {
        // Only swaps the reference; nothing is notified, so the caller must call
        // notifyDataSetChanged for the views and observers to see the new list.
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
        // The label is groupIndex as a decimal string, for example 3 gives "3"; rows with equal
        // labels belong to one section.
        return "" + getItem(position).groupIndex;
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
            // imageLayout must hold ImageViews with the ids icon1 and icon2.
            holder.thumbnail = convertView.findViewById(android.R.id.icon1);
            holder.checkBox = (ImageView) convertView.findViewById(android.R.id.icon2);
            convertView.setTag(holder);
        } else {
            holder = (ImageHolder) convertView.getTag();
        }
        final ImageItem item = getItem(position);
        imageLoader.displayImage("file://" + item.getPath(), holder.thumbnail, displayOptions, imageCache);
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
                int key = item.groupIndex;
                if (!item.getSelected()) {
                    holderbox.checkBox.setImageResource(R.drawable.ico_common_list_item_check_on);
                    item.setSelected(true);
                    // Marks the group checked, then the loop clears the flag if any item with the
                    // same groupIndex is still unselected, so the header shows checked only when
                    // every item of the group is selected. Example: group 2 has three items, two
                    // selected; selecting the third leaves the flag true.
                    checkedStates.put(key, true);
                    for (int i = 0; i < items.size(); i++) {
                        if (items.get(i).groupIndex == key) {
                            if (!items.get(i).getSelected()) {
                                checkedStates.put(key, false);
                            }
                        }
                    }
                    // Redraws all rows and headers, so the group's header icon picks up the new
                    // flag.
                    notifyDataSetChanged();
                } else {
                    holderbox.checkBox.setImageResource(R.drawable.ico_common_list_item_check_off);
                    item.setSelected(false);
                    // Clearing any one item always unchecks its group's header.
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
            // textLayout must hold a TextView text1, a LinearLayout checkbox and an ImageView
            // icon.
            convertView = inflater.inflate(textLayout, parent, false);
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
        String s = item.dateLabel;
        SpannableString ss = new SpannableString(s);
        // Draws the first two characters of dateLabel at twice the normal size; the label must
        // have at least two characters, or setSpan throws.
        ss.setSpan(new RelativeSizeSpan(2f), 0, 2, 0);
        holder.label.setText(ss);
        final TextHolder holderbox = holder;
        // The header icon comes only from checkedStates, not from the items' own flags.
        if (!checkedStates.get(item.groupIndex)) {
            holder.checkIcon.setImageResource(R.drawable.ico_common_list_item_check_off);
        } else {
            holder.checkIcon.setImageResource(R.drawable.ico_common_list_item_check_on);
        }
        holder.checkBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String id = "" + item.groupIndex;
                // Toggles the group flag and copies the new state onto every item with the same
                // groupIndex, scanning the whole list.
                if (!checkedStates.get(item.groupIndex)) {
                    holderbox.checkIcon.setImageResource(R.drawable.ico_common_list_item_check_on);
                    checkedStates.put(item.groupIndex, true);
                    for (ImageItem item1 : items) {
                        if (item1.groupIndex == item.groupIndex)
                            item1.setSelected(true);
                    }
                } else {
                    holderbox.checkIcon.setImageResource(R.drawable.ico_common_list_item_check_off);
                    checkedStates.put(item.groupIndex, false);
                    for (ImageItem item1 : items) {
                        if (item1.groupIndex == item.groupIndex)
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
