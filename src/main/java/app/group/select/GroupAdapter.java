/*
 * Shows images grouped by groupIndex in a sectioned grid, with a check mark on each image and a
 * select-all check on each group header. selectedGroups records, per group, whether every image is
 * selected; the per-image touch listener keeps it in step, and toggleSelection sets or clears
 * every image of a group and refreshes the list. A header tap calls toggleSelection directly
 * unless the AppConfig select-all flag is off and the group is still unselected. In that case a
 * ConfirmDialog, stored in the dialog field, asks first, and its ok, cancel and toggle listeners
 * act on it. Thumbnails load asynchronously through the supplied ImageLoader, which the
 * constructor configures, and removeItem and removeSingleGroups prune items in place.
 */
package app.group.select;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import lib.core.app.dialog.ConfirmDialog;
import file.browser.FadeInListener;
import app.media.scan.ImageItem;
import app.boost.AppConfig;

import com.cydalin.mobilego.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class GroupAdapter extends BaseAdapter implements KeyedSectionAdapter {
    public static final String TAG = GroupAdapter.class.getSimpleName();
    public LayoutInflater inflater;
    public List<ImageItem> items;
    /**
     * Layout inflated for group headers in getHeaderView.
     */
    public int layoutRes;
    /**
     * Layout inflated for image cells in getView.
     */
    public int itemLayoutRes;
    
    // 当前选中（全选）的日期
    public final SparseBooleanArray selectedGroups = new SparseBooleanArray();
    
    /**
     * GroupClickListener creates it and CancelListener and ConfirmListener dismiss it; a later
     * header tap replaces it.
     */
    public ConfirmDialog dialog = null;
    public Context context;

    public DisplayImageOptions displayOptions;

    public ImageLoader imageLoader;
    public ContentResolver resolver;

    /**
     * One listener instance is shared by every displayImage call.
     */
    public final ImageLoadingListener displayer = new FadeInListener();

    public GroupAdapter(ImageLoader imageLoader, Context context, List<ImageItem> items, int layoutRes, int itemLayoutRes) {

        // Cells are reset before loading so a recycled view does not show its old image, a
        // placeholder covers loading, empty and failed loads, and RGB_565 bitmaps are cached in
        // memory and on disk.
        displayOptions = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.EXACTLY)
                .resetViewBeforeLoading()
                .showImageOnLoading(R.drawable.photos_default)
                .showImageForEmptyUri(R.drawable.photos_default)
                .showImageOnFail(R.drawable.photos_default)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true).cacheOnDisk(true)
                .build();

        this.imageLoader = imageLoader;
        // The passed loader is initialised here with five threads and a 480 by 320 limit for
        // disk-cached images, so the adapter must be built before the loader displays anything for
        // it.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPoolSize(5)	
                .diskCacheExtraOptions(480, 320, null)
                .build();

        imageLoader.init(config);
        this.context = context;
        resolver = context.getContentResolver();
        // init can be called again to swap items and layouts; it does not trigger
        // notifyDataSetChanged.
        init(context, items, layoutRes, itemLayoutRes);
    }

    public final void init(Context context, List<ImageItem> items,
            int layoutRes, int itemLayoutRes) {
        this.items = items;
        this.layoutRes = layoutRes;
        this.itemLayoutRes = itemLayoutRes;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ImageItem getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids.
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View itemView = convertView;

        // Only freshly inflated cells get an IconHolder tag; a recycled convertView must already
        // carry one from an earlier call.
        if (itemView == null) {
            itemView = inflater.inflate(itemLayoutRes, parent, false);

            IconHolder hold = new IconHolder();
            hold.primaryIcon = itemView.findViewById(android.R.id.icon1);
            hold.secondaryIcon = itemView.findViewById(android.R.id.icon2);


            itemView.setTag(hold);
        }
        final IconHolder holder = (IconHolder) itemView.getTag();
        final ImageItem image = getItem(position);
        // Stored paths are turned into file URIs for the image loader.
        final String path = "file://"+image.getPath();
        imageLoader.displayImage(path, holder.primaryIcon, displayOptions, displayer);

        if (!image.getSelected()) {
            holder.secondaryIcon.setImageResource(R.drawable.explorer_white_unselected);
        } else {
            holder.secondaryIcon.setImageResource(R.drawable.explorer_blue_selected);
        }

        holder.secondaryIcon.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("Sticky", "item touched");
                // Selection flips only on ACTION_UP; other events are consumed without changing
                // state.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    final int groupId = image.groupIndex;
                    // 当前被单击选择去的ImageItem
                    if (!image.getSelected()) {
                    	holder.secondaryIcon.setImageResource(R.drawable.explorer_blue_selected);
                        image.setSelected(true);
                        // 判断当前日期的image是否全部type为true
                        selectedGroups.put(groupId, true);
                        // After a select, the group is first marked complete and reset to false if
                        // any image with the same groupIndex is still unselected: in a group of
                        // three with two selected, it becomes true only when the third is tapped.
                        for (int i=0; i<items.size(); i++) {
                            if (items.get(i).groupIndex == groupId && items.get(i).getSelected() == false) {
                                selectedGroups.put(groupId, false);
                            }
                        }
                        
                    } else{
                        // 当前单击时取消flase
                    	holder.secondaryIcon.setImageResource(R.drawable.explorer_white_unselected);
                        // With any one image deselected, the group can no longer be fully
                        // selected.
                        image.setSelected(false);
                        // 取消选中的时候，一定是false
                        selectedGroups.put(groupId, false);
                    }
                }
                // performClick runs for every event this listener gets, and returning true means
                // the icon's own onTouchEvent never runs.
                v.performClick();
                return true;
            }
        });

        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Intentionally empty; selection is handled by the touch listener.
            }
        });
        return itemView;
    }
    
    /**
     * 根据GroupId判断当前日期是否被选择
     * @param holder
     * @param image
     */
    public void toggleSelection(RowHolder holder, ImageItem image) {
        // All
        if (!selectedGroups.get(image.groupIndex)) {
            // SparseBooleanArray reads false for unseen groups, so a group's first header tap
            // selects all of its items; a second tap clears them all.
            holder.checkIcon.setImageResource(R.drawable.explorer_blue_selected);
            // 必须true，选中的时候
            selectedGroups.put(image.groupIndex, true);
            
            int count = items.size();
            for (int i=0; i<count; i++) {
                if (items.get(i).groupIndex == image.groupIndex) {
                    items.get(i).setSelected(true);
                }
            }
            
        } else {
            holder.checkIcon.setImageResource(R.drawable.explorer_white_unselected);
            selectedGroups.put(image.groupIndex, false);
            
            int count = items.size();
            for (int i=0; i<count; i++) {
                if (items.get(i).groupIndex == image.groupIndex) {
                    items.get(i).setSelected(false);
                }
            }

        }
        
        // notifyDataSetChanged redraws the cells so their check icons match the new selection; the
        // header icon was already set through holder.
        notifyDataSetChanged();
         
    }
    
    /**
     * 添加items
     * @param item
     */
    public void addItems(List<ImageItem> item) {
        // Appends without notifying the list, so the grid changes only after the next
        // notifyDataSetChanged.
        items.addAll(item);
        
    }
    
    public void removeItem(ImageItem image) {
        // Each item whose id equals image.id is removed through the iterator, so duplicates go too
        // and an absent id leaves the list unchanged; no refresh is triggered.
        Iterator<ImageItem> it = items.iterator();
        while (it.hasNext()) {
            Integer id1 = it.next().id;
            
            if (id1 == image.id) {
                it.remove();
            }
            
        }
        
    }
    
    /**
     * Drops each group that has only one image. Sizes come from runs of equal groupIndex in list
     * order: for groupIndex values 1,1,2,3,3 the run for 2 has length 1, so the list becomes
     * 1,1,3,3. Marking is by id, so a marked id loses its items in other runs as well.
     */
    public void removeSingleGroups() {
        HashSet<Integer> removeGroups = new HashSet<Integer>();
        
        // An empty list marks nothing, so the removal pass below leaves it unchanged.
        if (!items.isEmpty()) {
            int prevGroupSize = 0;
            int prevGroupId = items.get(0).groupIndex;
            
            for (ImageItem item : items) {
                if (item.groupIndex == prevGroupId) {
                    prevGroupSize++;
                } else {
                    // A run's size is checked when the next group starts; the last run after the loop.
                    if (prevGroupSize == 1) {
                        removeGroups.add(prevGroupId);
                    }
                    prevGroupId = item.groupIndex;
                    prevGroupSize = 1;
                }
            } 
            if (prevGroupSize == 1) {
                removeGroups.add(prevGroupId);
            }
            
        }
       
        
        // The iterator lets the list shrink while it is walked.
        Iterator<ImageItem> it = items.iterator();
        while (it.hasNext()) {
            if (removeGroups.contains(it.next().groupIndex)) {
                it.remove();
            }
        }
        
    }

    // 全选的第一个
    public class RowHolder {
        public TextView title;
        public ImageView checkIcon;
        /**
         * Tappable area around the header check; getHeaderView attaches a GroupClickListener to
         * it.
         */
        public LinearLayout container;
    }
    // cell ---- 选中一个图片
    public class IconHolder {
        /**
         * Thumbnail filled by the image loader.
         */
        public ImageView primaryIcon;
        /**
         * Per-image check mark, which is also the touch target that toggles selection.
         */
        public ImageView secondaryIcon;

    }

    @Override
    public boolean areAllItemsEnabled() {
        // Reporting false makes the list ask isEnabled for each position instead of assuming all
        // are enabled.
        return false;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        RowHolder hold;
        View rowView = convertView;

        if (rowView == null) {
            rowView = inflater.inflate(layoutRes, parent, false);

            hold = new RowHolder();
            hold.title = rowView.findViewById(android.R.id.text1);
            hold.container = rowView.findViewById(android.R.id.checkbox);
            hold.checkIcon = rowView.findViewById(android.R.id.icon);

            rowView.setTag(hold);
        } else {
            hold = (RowHolder) rowView.getTag();
        }
        // The header is drawn from the item at position, using its dateLabel as title and its
        // groupIndex for the check state.
        final ImageItem currItem = getItem(position);
        final String date = currItem.dateLabel;
        
        final RowHolder holder = hold;
        
        // Set 2X Large size
        SpannableString sSize = new SpannableString(date); 
        // The span doubles the size of the first two characters, so dateLabel needs at least two
        // characters or setSpan throws.
        sSize.setSpan(new RelativeSizeSpan(2f), 0, 2, 0); 
        
        hold.title.setText(sSize);
        
        // Missing groups read as false, so their headers show the unselected icon.
        if (!selectedGroups.get(currItem.groupIndex)) {
            hold.checkIcon.setImageResource(R.drawable.explorer_white_unselected);
        } else {
            hold.checkIcon.setImageResource(R.drawable.explorer_blue_selected);
        }
        
        
        // A new listener on each draw binds the current item and holder, so a recycled header acts
        // on the group it now shows.
        hold.container.setOnClickListener(new GroupClickListener(this, currItem, holder));
            

        return rowView;
    }

    @Override
    public String getSectionLabel(int position) {
        // Items that share a groupIndex share a label, which is that groupIndex as text.
        return ""+ getItem(position).groupIndex;
    }
    
    public class GroupClickListener implements OnClickListener {

        private final GroupAdapter adapter;
        private final ImageItem item;
        private final GroupAdapter.RowHolder holder;

        public GroupClickListener(GroupAdapter adapter, ImageItem currItem, RowHolder holder) {
            this.adapter = adapter;
            this.item = currItem;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            String groupLabel = "groupId "+item.groupIndex;

            String isSelectedAll = "is sel all "  + AppConfig.isSelectAllShow();
            String isSelectedGroup = "is group sel "  +selectedGroups.get(item.groupIndex);

            
            // The dialog appears only when selecting an unselected group while the flag is off;
            // deselecting, or any tap once the flag is on, toggles at once.
            if (!AppConfig.isSelectAllShow() && !selectedGroups.get(item.groupIndex)) {
                
                dialog = new ConfirmDialog(context, null , 6);
    
                isSelectedAll = "is sel all "  + AppConfig.isSelectAllShow();
                isSelectedGroup = "is group sel "  +selectedGroups.get(item.groupIndex);

                
                
                // All three listeners keep this GroupClickListener, so Confirm toggles the same
                // group and holder that were tapped.
                OnClickListener ok = new ConfirmListener(this);
                OnClickListener cancel = new CancelListener(this);
                OnClickListener toggle = new SelectAllToggleListener(this);
                
                String appName = context.getResources().getString(R.string.app_name);
                String dialogTitle = context.getResources().getString(R.string.asure_sel_all_tip);
                dialog.initDialog(context, appName, dialogTitle, true, context.getString(R.string.ensure),
                        context.getString(R.string.scan_progress_cancel), ok, cancel, toggle);
                dialog.show();
            } else {
                adapter.toggleSelection(holder, item);
            }
        }
        
    }
    private class SelectAllToggleListener implements OnClickListener {

        private final GroupClickListener clickListener;

        public SelectAllToggleListener(GroupClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void onClick(View v) {
            // Flipping the stored flag decides whether later header taps skip the dialog; it does
            // not toggle the group itself.
            AppConfig.setSelectAllShow(!AppConfig.isSelectAllShow());

        }

    }
    private class CancelListener implements OnClickListener {

        private final GroupClickListener clickListener;

        public CancelListener(GroupClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void onClick(View v) {
            // Cancel only closes a dialog that is still showing and leaves the selection
            // unchanged.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }

    }
    private class ConfirmListener implements OnClickListener {

        private final GroupClickListener clickListener;

        public ConfirmListener(GroupClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void onClick(View v) {
            if (dialog.isShowing()) {
                dialog.dismiss();
                
            }
            // The dialog is dismissed first, then the group it was opened for is toggled.
            clickListener.adapter.toggleSelection(clickListener.holder, clickListener.item);
        }

    }
}
