/*
 * Shows image albums as a four-column grid with a sticky header for each day, and with checkboxes
 * on each item and each day. The constructor loads beans. `initData2` groups them and gives the
 * adapter a copy of `headers`, and `initViews3` installs the layout manager and the load-more
 * scroll listener. The adapter has one section per day plus a trailing footer section with no
 * items. Which items are selected is held in the activity-wide `AlbumSelection`, keyed by path.
 * Header flags are recomputed from that selection on each header bind. Each tap updates the
 * selection, notifies `listener` and refreshes the select-all button.
 */
package app.telberel.album;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydalin.common.bean.AlbumDataBean;
import com.cydalin.common.bean.AlbumDataHeader;
import com.cydalin.telberel.R;
import com.cydalin.telberel.ui.activity.TelbeRelAlbumActivity;
import com.cydalin.transmore.widget.StickyHeaderGridLayoutManager;

import app.gallery.AlbumSelection;
import app.util.AlbumScanner;
import com.cydalin.transmore.util.DensityUtils;
import app.ui.decoration.SectionAdapter;
import web.files.FileWebHandler;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Objects;

public class AlbumGridFragment extends AlbumBaseFragment {

    public AlbumGridFragment() {
        // Fills `albumBeans` at construction, so `initData2` has entries to group before any scan
        // finishes.
        loadBeans();
    }

    @Override
    public void initData2() {
        // Builds `headers` from `albumBeans` before the adapter copies them.
        loadMore();
        // The adapter gets its own copy; later changes to `headers` reach it only through
        // `syncAdapterHeaders`.
        adapter = new AlbumAdapter(new LinkedHashMap<>(headers));
        binding.rvVideo.setAdapter((AlbumAdapter) adapter);
    }

    @Override
    public void initViews3() {
        // 6dp is used as both the horizontal and vertical spacing of the four-column grid.
        int decor = DensityUtils.dp2px(requireContext(), 6f);
        StickyHeaderGridLayoutManager mag = new StickyHeaderGridLayoutManager(4, decor, decor);
        mag.setOrientation(RecyclerView.VERTICAL);
        binding.rvVideo.setLayoutManager(mag);
        // `getScrollListener` returns the existing listener when one is already built, until the
        // view is destroyed.
        binding.rvVideo.addOnScrollListener(getScrollListener(mag));
        super.initViews3();
    }

    /**
     * Replaces the adapter's map with a fresh copy without notifying; the redraw comes from
     * `finishRefresh`.
     */
    @Override
    public void syncAdapterHeaders() {
        ((AlbumAdapter) adapter).headers = new LinkedHashMap<>(headers);
    }

    @Override
    public void loadBeans() {
        // Clearing first makes a reload replace the list instead of appending to it.
        albumBeans.clear();
        albumBeans.addAll(AlbumScanner.INSTANCE.getImageAlbums());
    }

    /**
     * RecyclerView Adapter
     */
    public class AlbumAdapter extends SectionAdapter {

        /**
         * The adapter's own snapshot of the fragment's headers; section indexes map to its key
         * order.
         */
        public LinkedHashMap<String, AlbumDataHeader> headers;
        /**
         * Both keys are computed once, when the adapter is built; `Calendar.add(DATE, -1)` rolls
         * back across month and year boundaries.
         */
        public final String todayKey;
        public final String yesterdayKey;

        public AlbumAdapter(LinkedHashMap<String, AlbumDataHeader> headers) {
            this.headers = headers;
            Date d = new Date();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(d);
            calendar.add(Calendar.DATE, -1);
            todayKey = dateFormat.format(d);
            yesterdayKey = dateFormat.format(calendar.getTime());
        }

        @Override
        public int getSectionCount() {
            // The extra section is the footer; for example, three days give four sections and
            // index 3 is the footer, while no days give no footer.
            if (headers.size() > 0) {
                return headers.size() + 1;
            }
            return 0;
        }

        @Override
        public int getSectionType(int section) {
            // Type 2 selects the footer layout in `onCreateHeaderViewHolder`, and type 1 the day
            // header.
            if (section == headers.size()) {
                return 2;
            }
            return 1;
        }

        @Override
        public int getSectionItemCount(int section) {
            if (section == headers.size()) {
                return 0;
            }
            String keyAt = keyAt(section);
            AlbumDataHeader header = headers.get(keyAt);
            // A key with no header throws here rather than failing later on a null.
            Objects.requireNonNull(header);
            return header.subAlbum.size();
        }

        @Override
        public void onBindHeaderViewHolder(SectionHeaderHolder holder, int section) {
            if (holder instanceof HeaderViewHolder) {
                HeaderViewHolder header = (HeaderViewHolder) holder;
                // The footer section has no day to show.
                if (section >= headers.size()) {
                    return;
                }
                String key = keyAt(section);
                AlbumDataHeader albumHeader = headers.get(key);
                // Rebound on every bind because holders are recycled across sections.
                header.checkBox.setOnClickListener(v -> onHeaderClicked(header, albumHeader, section, v));
                // Three states come from the selection: all selected (full icon), some selected
                // (half icon), none (empty icon).
                boolean allSelected = updateHeaderSelection(albumHeader);
                if (allSelected) {
                    header.selectText.setText(R.string.deselect);
                    header.checkBox.setImageResource(R.drawable.chkall_on24);
                } else {
                    if (albumHeader.hasSelected) {
                        header.selectText.setText(R.string.deselect);
                        header.checkBox.setImageResource(R.drawable.chkhalf_on24);
                    } else {
                        header.selectText.setText(R.string.select);
                        header.checkBox.setImageResource(R.drawable.chkall_off24);
                    }
                }

                String day = albumHeader.day;
                // The count comes from the fragment's live map, not the adapter's snapshot; if the
                // day is gone from it, the title is left as it was.
                AlbumDataHeader value = AlbumGridFragment.this.headers.get(day);
                if (value == null) {
                    return;
                }
                try {
                    String headText;
                    // For example, 12 items under today's key produce the today string followed by
                    // " (12)".
                    if (todayKey.equals(day)) {
                        headText = FileWebHandler.appContext.getString(R.string.today) + String.format(" (%d)", value.subAlbum.size());
                    } else if (yesterdayKey.equals(day)) {
                        headText = FileWebHandler.appContext.getString(R.string.yesterday) + String.format(" (%d)", value.subAlbum.size());
                    } else {
                        headText = String.format(day + " (%d)", value.subAlbum.size());
                    }
                    header.title.setText(headText);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Scans the day's beans against the selection and stops once it has seen both a selected
         * and an unselected one; [selected, unselected] gives isSelected false and hasSelected
         * true, and an empty day gives true and false.
         */
        public final boolean updateHeaderSelection(AlbumDataHeader albumHeader) {
            boolean isAllSelected = true;
            boolean hasSelected = false;
            synchronized (AlbumGridFragment.this.headers) {
                for (AlbumDataBean bean : albumHeader.subAlbum) {
                    if (TelbeRelAlbumActivity.Companion.getSelection().containsPath(bean.path)) {
                        hasSelected = true;
                    } else {
                        isAllSelected = false;
                        if (hasSelected) {
                            break;
                        }
                    }
                }
            }
            albumHeader.isSelected = isAllSelected;
            albumHeader.hasSelected = hasSelected;
            return isAllSelected;
        }

        public final String keyAt(int position) {
            // Copies the key set into an array on each call; the position must be below
            // `headers.size()` or the array index throws.
            return (String) headers.keySet().toArray()[position];
        }

        private void onHeaderClicked(HeaderViewHolder holder, AlbumDataHeader albumHeader, int position, View view) {
            toggleHeader(holder, albumHeader, position);
        }

        public final void toggleHeader(HeaderViewHolder holder, AlbumDataHeader albumHeader, int position) {
            // Toggles from the stored flag, not from the selection, and sets `hasSelected` to the
            // same value, so the half state is cleared.
            boolean isChecked = !albumHeader.isSelected;
            albumHeader.isSelected = isChecked;
            albumHeader.hasSelected = isChecked;
            if (isChecked) {
                holder.selectText.setText(R.string.deselect);
                holder.checkBox.setImageResource(R.drawable.chkall_on24);
            } else {
                holder.checkBox.setImageResource(R.drawable.chkall_off24);
                holder.selectText.setText(R.string.select);
            }
            synchronized (AlbumGridFragment.this.headers) {
                AlbumSelection selection = TelbeRelAlbumActivity.Companion.getSelection();
                if (isChecked) {
                    // Each bean's own flag is kept in step with the shared selection.
                    for (AlbumDataBean me : albumHeader.subAlbum) {
                        me.isSelect = true;
                        selection.addItem(me);
                    }
                } else {
                    for (AlbumDataBean me1 : albumHeader.subAlbum) {
                        me1.isSelect = false;
                        selection.removeItem(me1);
                    }
                }
            }

            // Redraws the day, tells the listener, then recomputes the select-all button from the
            // header flags just set.
            notifyGroupChanged(position);
            if (listener != null) {
                listener.onEvent();
            }
            updateSelectAllState();
        }

        @Override
        public void onBindItemViewHolder(SectionItemHolder holder, int section, final int position) {
            if (holder instanceof ItemViewHolder) {
                ItemViewHolder getter = (ItemViewHolder) holder;
                // Guards indexes past the adapter's headers before `keyAt` is called.
                if (section > headers.size()) {
                    return;
                }
                String keyAt = keyAt(section);
                AlbumDataHeader absAlbumDataHeader = headers.get(keyAt);
                // Skips positions beyond the day's current list.
                if (position >= absAlbumDataHeader.subAlbum.size()) {
                    return;
                }
                AlbumDataBean albumDataBean = absAlbumDataHeader.subAlbum.get(position);
                // Glide loads the image from the bean's path into the item view.
                com.bumptech.glide.Glide.with(FileWebHandler.appContext)
                        .load(albumDataBean.path).into(getter.image);
                getter.clickView.setOnClickListener(v -> onItemClicked(section, getter, absAlbumDataHeader, albumDataBean, v));
                // Checkbox state comes from the shared selection by path, not from the bean's
                // `isSelect` flag.
                if (TelbeRelAlbumActivity.Companion.getSelection().containsPath(albumDataBean.path)) {
                    getter.checkbox.setBackgroundResource(R.drawable.chkon24);
                } else {
                    getter.checkbox.setBackgroundResource(R.drawable.chkoff24);
                }
            }
        }

        private void onItemClicked(int section, ItemViewHolder getter, AlbumDataHeader absAlbumDataHeader, AlbumDataBean albumDataBean, View v) {
            toggleItem(section, getter, absAlbumDataHeader, albumDataBean);
        }

        public final void toggleItem(int section, ItemViewHolder getter, AlbumDataHeader absAlbumDataHeader, AlbumDataBean albumDataBean) {
            AlbumSelection selection = TelbeRelAlbumActivity.Companion.getSelection();
            // Toggles from selection membership by path, so a bean whose `isSelect` flag is stale
            // still toggles correctly.
            boolean isCurrentlySelected = selection.containsPath(albumDataBean.path);
            boolean isNowSelected = !isCurrentlySelected;
            albumDataBean.isSelect = isNowSelected;
            if (isNowSelected) {
                getter.checkbox.setBackgroundResource(R.drawable.chkon24);
            } else {
                getter.checkbox.setBackgroundResource(R.drawable.chkoff24);
            }
            if (isNowSelected) {
                selection.addItem(albumDataBean);
            } else {
                selection.removeItem(albumDataBean);
            }

            // Only the all-selected flag is recomputed here; `hasSelected` is recomputed when the
            // header is next bound.
            boolean isHeaderAllSelected = true;
            synchronized (AlbumGridFragment.this.headers) {
                for (AlbumDataBean item : absAlbumDataHeader.subAlbum) {
                    if (!selection.containsPath(item.path)) {
                        isHeaderAllSelected = false;
                        break;
                    }
                }
            }
            if (listener != null) {
                listener.onEvent();
            }
            if (absAlbumDataHeader.isSelected != isHeaderAllSelected) {
                absAlbumDataHeader.isSelected = isHeaderAllSelected;
            }
            notifyGroupChanged(section);
            // Runs after the header flag is updated, because `updateSelectAllState` reads each
            // header's `isSelected`.
            updateSelectAllState();
        }

        @Override
        public SectionHeaderHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
            // Type 2 is the footer returned by `getSectionType`; every other type gets a day
            // header.
            if (viewType == 2) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_empty_40dp, parent, false);
                return new FooterViewHolder(view);
            }
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recovery_recycler_item_header, parent, false);
            return new HeaderViewHolder(view, viewType);
        }

        @Override
        public SectionItemHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recovery_recycler_item, parent, false);
            return new ItemViewHolder(view);
        }

        public class HeaderViewHolder extends SectionHeaderHolder {

            public TextView title;
            public TextView selectText;
            public ImageView checkBox;
            /**
             * Holds the view type passed in at creation.
             */
            public int position;

            public HeaderViewHolder(View view, int position) {
                super(view);
                this.position = position;
                title = view.findViewById(R.id.head_item);
                selectText = view.findViewById(R.id.tv_select);
                checkBox = view.findViewById(R.id.checkbox);
            }
        }

        public class ItemViewHolder extends SectionItemHolder {
            public ImageView image;
            public ImageView checkbox;
            public ImageView clickView;

            public ItemViewHolder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.image);
                checkbox = itemView.findViewById(R.id.checkbox);
                clickView = itemView.findViewById(R.id.clickview);
            }
        }

        public class FooterViewHolder extends SectionHeaderHolder {
            public FooterViewHolder(View view) {
                super(view);
            }
        }
    }
}
