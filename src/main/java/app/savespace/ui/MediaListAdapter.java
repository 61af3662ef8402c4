/*
 * Binds FileGroup items to grid cells and section headers, keeps each item's check and each
 * section's check flag in step, and reports every change to the host through the handler. In
 * recording mode (mode 3) the constructor reads each file's duration with a MediaPlayer up front,
 * and cells show that duration instead of a thumbnail; other modes load thumbnails through the
 * image loader. A header click toggles every item sharing its label, and a cell click toggles one
 * item and recomputes its section flag. Each change sends a Message whose what is 2 for selecting
 * or 1 for deselecting, with arg1 the number of items changed and obj their size.
 */
package app.savespace.ui;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydalin.mobilego.R;

import app.group.select.KeyedSectionAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import file.browser.FadeInListener;
import app.common.core.model.FileGroup;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

/**
 * Grid of FileGroup items grouped by label. Checks are kept on each item and, per label, in
 * checkedStates. The key there is the label with its dots removed, parsed as an int ("12.34"
 * becomes 1234). Any other character in a label throws NumberFormatException.
 */
public class MediaListAdapter extends BaseAdapter implements KeyedSectionAdapter {

    public static final String TAG = MediaListAdapter.class.getSimpleName();
    public final ImageLoader imageLoader;
    public final DisplayImageOptions imageOptions;
    public final Handler handler;
    /**
     * Passed as the loading listener to every displayImage call in getView.
     */
    public final ImageLoadingListener memoryCache = new FadeInListener();
    public final int displayLimit = 3;

    public LayoutInflater inflater;
    public List<FileGroup> items;//图片文件列表
    /**
     * Compared only against 3, which switches cells and the constructor to recording handling.
     */
    public int mode;
    public int itemLayout;//分类标签布局
    public int gridItemLayout;//分类item布局

    /**
     * Running tallies used only inside a header click: they gather the items changed by that click
     * and are zeroed right after the message is sent, so each message carries that click's delta
     * alone.
     */
    public int checkedCount;
    /**
     * Per-section flag read by headers; a cell click sets it true only while every item with the
     * same key is checked.
     */
    public final SparseBooleanArray checkedStates = new SparseBooleanArray();
    public long checkedTotalSize;

    /**
     * setupItems runs first because the recording loop below iterates this.items and reads
     * this.mode.
     */
    public MediaListAdapter(ImageLoader imageLoader, Context context, List<FileGroup> items, int mode, int itemLayout, int gridItemLayout, Handler handler) {
        this.setupItems(context, items, mode, itemLayout, gridItemLayout);
        this.imageLoader = imageLoader;
        this.imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.photos_default).showImageForEmptyUri(R.drawable.photos_default).showImageOnFail(R.drawable.photos_default).cacheInMemory(true).cacheOnDisk(true).build();
        this.handler = handler;
        if (this.mode != 3) {
            return;
        }
        //录音模式下读取每个文件的时长
        for (FileGroup item : this.items) {
            // A fresh player per file, prepared synchronously on the calling thread, so building
            // the adapter blocks until every recording has been opened.
            MediaPlayer player = new MediaPlayer();
            FileInputStream stream = null;

            try {
                stream = new FileInputStream(new File(item.getPath()));
                player.setDataSource(stream.getFD());
                player.prepare();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The stream is closed once the player has taken its descriptor; the player itself
                // is released only after its duration is read.
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            int duration = player.getDuration();
            item.setDuration(duration);
            player.release();
        }
    }

    /**
     * Returning false lets the list ask isEnabled per position instead of treating every row as
     * clickable.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * Inflates a new header on every call and ignores convertView, so the holder set as the tag is
     * never read back.
     */
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        convertView = this.inflater.inflate(this.itemLayout, parent, false);
        final MediaListAdapter.ListViewHolder headerHolder = new MediaListAdapter.ListViewHolder();
        headerHolder.titleText = convertView.findViewById(android.R.id.text1);
        headerHolder.checkIcon = convertView.findViewById(android.R.id.icon);
        convertView.setTag(headerHolder);
        final FileGroup item = this.getItem(position);
        String label = item.getLabel();
        SpannableString spannable = new SpannableString(label);
        // Doubles the size of the first two characters; SpannableString throws
        // IndexOutOfBoundsException for a label shorter than two characters.
        spannable.setSpan(new RelativeSizeSpan(2.0F), 0, 2, 0);
        headerHolder.titleText.setText(spannable);
        if (!this.checkedStates.get(Integer.valueOf(item.getLabel().replace(".", "")))) {
            headerHolder.checkIcon.setImageResource(R.drawable.ico_common_list_item_check_off);
        } else {
            headerHolder.checkIcon.setImageResource(R.drawable.ico_common_list_item_check_on);
        }

        // Toggles the whole section, matching items by exact label string. Example: a section of
        // sizes 100 (already checked), 200 and 300 gives what 2, arg1 2, obj 500; clicking again
        // gives what 1, arg1 3, obj 600.
        headerHolder.checkIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!MediaListAdapter.this.checkedStates.get(Integer.valueOf(item.getLabel().replace(".", "")))) {
                    headerHolder.checkIcon.setImageResource(R.drawable.ico_common_list_item_check_on);
                    MediaListAdapter.this.checkedStates.put(Integer.valueOf(item.getLabel().replace(".", "")), true);

                    for (FileGroup other : MediaListAdapter.this.items) {
                        if (other.getLabel().equals(item.getLabel())) {
                            if (!other.isChecked()) {
                                ++MediaListAdapter.this.checkedCount;
                                MediaListAdapter.this.checkedTotalSize = MediaListAdapter.this.checkedTotalSize + other.getSize();
                            }

                            other.setChecked(true);
                        }
                    }
                    Message message = new Message();
                    message.arg1 = MediaListAdapter.this.checkedCount;
                    message.obj = MediaListAdapter.this.checkedTotalSize;
                    message.what = 2;
                    MediaListAdapter.this.handler.sendMessage(message);
                } else {
                    headerHolder.checkIcon.setImageResource(R.drawable.ico_common_list_item_check_off);
                    MediaListAdapter.this.checkedStates.put(Integer.valueOf(item.getLabel().replace(".", "")), false);

                    for (FileGroup other : MediaListAdapter.this.items) {
                        if (other.getLabel().equals(item.getLabel())) {
                            if (other.isChecked()) {
                                ++MediaListAdapter.this.checkedCount;
                                MediaListAdapter.this.checkedTotalSize = MediaListAdapter.this.checkedTotalSize + other.getSize();
                            }

                            other.setChecked(false);
                        }
                    }
                    Message message = new Message();
                    message.arg1 = MediaListAdapter.this.checkedCount;
                    message.obj = MediaListAdapter.this.checkedTotalSize;
                    message.what = 1;
                    MediaListAdapter.this.handler.sendMessage(message);
                }

                MediaListAdapter.this.checkedCount = 0;
                MediaListAdapter.this.checkedTotalSize = 0L;

                // Redraws cells so their check icons follow the items just changed.
                MediaListAdapter.this.notifyDataSetChanged();
            }
        });
        return convertView;
    }

    @Override
    public String getSectionLabel(int position) {
        FileGroup item = this.getItem(position);
        return item.getLabel();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    /**
     * Reuses convertView through its GridViewHolder tag and rebinds thumbnail, text and check icon
     * for the current item each time.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MediaListAdapter.GridViewHolder viewHolder;
        if (convertView == null) {
            convertView = this.inflater.inflate(this.gridItemLayout, parent, false);
            viewHolder = new MediaListAdapter.GridViewHolder();
            viewHolder.thumbnail = convertView.findViewById(android.R.id.icon1);
            viewHolder.checkIcon = convertView.findViewById(android.R.id.icon2);
            viewHolder.nameText = convertView.findViewById(android.R.id.text1);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MediaListAdapter.GridViewHolder) convertView.getTag();
        }

        final FileGroup item = this.getItem(position);
        if (this.mode == 3) {
            viewHolder.thumbnail.setImageResource(R.drawable.ic_savespace_item_recording);//录音
            viewHolder.nameText.setVisibility(View.VISIBLE);
            viewHolder.nameText.setText(formatDuration(item.getDuration()));
        } else {
            // The image loader expects a URI, so the plain path gets the file scheme prepended.
            String uri = "file://" + item.getPath();
            this.imageLoader.displayImage(uri, viewHolder.thumbnail, this.imageOptions, this.memoryCache);
        }

        if (!item.isChecked()) {
            viewHolder.checkIcon.setImageResource(R.drawable.ico_common_list_item_check_off);
        } else {
            viewHolder.checkIcon.setImageResource(R.drawable.ico_common_list_item_check_on);
        }

        final MediaListAdapter.GridViewHolder holder = viewHolder;
        // A new listener is attached on each bind so the click acts on the item now shown, not the
        // one the recycled view first held.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same key rule as the header; a label with any character other than digits and
                // dots throws here.
                int labelKey = Integer.valueOf(item.getLabel().replace(".", ""));
                if (!item.isChecked()) {
                    holder.checkIcon.setImageResource(R.drawable.ico_common_list_item_check_on);
                    item.setChecked(true);
                    // Set optimistically, then cleared below if any item with the same key is
                    // still unchecked, so the header shows on only when the whole section is
                    // checked. Keys compare as ints, so labels differing only in dots share a
                    // flag.
                    MediaListAdapter.this.checkedStates.put(labelKey, true);

                    for (FileGroup other : MediaListAdapter.this.items) {
                        boolean otherChecked = other.isChecked();
                        if (Integer.valueOf(other.getLabel().replace(".", "")) == labelKey && !otherChecked) {
                            MediaListAdapter.this.checkedStates.put(labelKey, false);
                        }
                    }

                    // A single-item change: arg1 is always 1 and obj is this item's size; what 2
                    // selects, 1 deselects.
                    Message message = new Message();
                    message.arg1 = 1;
                    message.obj = item.getSize();
                    message.what = 2;
                    MediaListAdapter.this.handler.sendMessage(message);
                    item.setState(1);
                } else {
                    holder.checkIcon.setImageResource(R.drawable.ico_common_list_item_check_off);
                    item.setChecked(false);
                    // Unchecking any one item always clears its section flag.
                    MediaListAdapter.this.checkedStates.put(labelKey, false);

                    Message message = new Message();
                    message.arg1 = 1;
                    message.obj = item.getSize();
                    message.what = 1;
                    MediaListAdapter.this.handler.sendMessage(message);
                    item.setState(0);
                }

                // Needed so the header icon picks up the new section flag.
                MediaListAdapter.this.notifyDataSetChanged();
            }
        });
        return convertView;
    }

    @Override
    public FileGroup getItem(int position) {
        return this.items.get(position);
    }

    /**
     * Keeps the list by reference, so later changes to it show on the next notifyDataSetChanged.
     */
    public final void setupItems(Context context, List<FileGroup> items, int mode, int itemLayout, int gridItemLayout) {
        this.items = items;
        this.mode = mode;
        this.itemLayout = itemLayout;
        this.gridItemLayout = gridItemLayout;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Turns milliseconds into mm:ss: 125000 gives 125 s, 2 min, "02:05". Under one second gives
     * "00:00", and so does an hour or more, since that branch is skipped.
     */
    public String formatDuration(int duration) {
        int seconds = duration / 1000;
        String result = "00:00";
        if (seconds <= 0) {
            return "00:00";
        }
        int minutes = seconds / 60;
        if (minutes < 60) {
            int remainder = seconds % 60;
            result = this.padTwoDigits(minutes) + ":" + this.padTwoDigits(remainder);
        }
        return result;
    }

    /**
     * Pads only 0 to 9 with a leading zero; negatives and two-or-more-digit values pass through
     * unchanged.
     */
    public String padTwoDigits(int value) {
        return value >= 0 && value < 10 ? "0" + value : "" + value;
    }

    public class GridViewHolder {
        public ImageView thumbnail;
        public ImageView checkIcon;
        public TextView nameText;

        GridViewHolder() {
        }
    }

    public class ListViewHolder {
        public TextView titleText;
        public ImageView checkIcon;

        ListViewHolder() {
        }
    }
}
