/*
 * Shows video albums from AlbumScanner as date-grouped sections, with selection per item and per
 * day. The constructor fills albumBeans. initData2 calls loadMore and gives the adapter a copy of
 * the fragment's headers map; syncAdapterHeaders later replaces that copy with a fresh one.
 * Selection lives in the activity's shared selection, keyed by path, and item icons, day
 * checkboxes and the select-all state are recomputed from it. Each day header caches the result in
 * isSelected and hasSelected. Adapter lookups read the adapter's copy, while header title counts
 * and every synchronized block use the fragment's own map.
 */
package app.telberel.album;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cydalin.common.bean.AlbumDataBean;
import com.cydalin.common.bean.AlbumDataHeader;
import com.cydalin.telberel.R;
import com.cydalin.telberel.ui.activity.TelbeRelAlbumActivity;
import com.cydalin.transmore.widget.StickyHeaderGridLayoutManager;

import app.ui.decoration.SectionAdapter;
import app.ui.toolbar.StorageUtils;
import app.util.AlbumScanner;
import com.cydalin.transmore.util.DensityUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Objects;

/**
 * Fragment that displays secret video albums grouped by day.
 * <p>
 * * 显示按日期分组的秘密视频专辑的片段。
 */
public class SecretAlbumFragment extends AlbumBaseFragment {

    /**
     * Fills albumBeans at construction, before any view exists, so the list is already populated
     * when initData2 runs.
     */
    public SecretAlbumFragment() {
        loadBeans();
    }

    @Override
    public void initData2() {
        // The copy on the next line is taken after loadMore returns, so it holds whatever headers
        // contains at that point.
        loadMore();

        // The adapter gets its own LinkedHashMap copy, which keeps the fragment's key order; later
        // changes to the fragment's map reach it only through syncAdapterHeaders.
        adapter = new AlbumAdapter(new LinkedHashMap<>(headers));
        binding.rvVideo.setAdapter((AlbumAdapter) adapter);
    }

    @Override
    public void initViews3() {
        final float paddingDp = 8.0F;
        final int fixedSpan = 1;
        final int spacingPx = DensityUtils.dp2px(requireContext(), paddingDp);
        // One span, with 8 dp converted to pixels and passed for both spacing arguments; header
        // mode is set before the manager is attached.
        StickyHeaderGridLayoutManager manager = new StickyHeaderGridLayoutManager(fixedSpan, spacingPx, spacingPx);
        manager.setHeaderMode(1);

        binding.rvVideo.setLayoutManager(manager);

        binding.rvVideo.addOnScrollListener(getScrollListener(manager));
        // super.initViews3 runs last, after the layout manager and scroll listener are in place.
        super.initViews3();
    }

    /**
     * Swaps in a new copy rather than sharing the fragment's map, so adapter positions change only
     * when this is called.
     */
    @Override
    public void syncAdapterHeaders() {
        ((AlbumAdapter) adapter).headers = new LinkedHashMap<>(headers);
    }

    /**
     * Clearing first makes repeated calls replace the scanned albums instead of appending
     * duplicates.
     */
    @Override
    public void loadBeans() {
        albumBeans.clear();
        albumBeans.addAll(AlbumScanner.INSTANCE.getVideoAlbums());
    }

    /**
     * Adapter that presents album groups and their selectable items.
     * <p>
     * * 呈现相册组及其可选项目的适配器。
     */
    public class AlbumAdapter extends SectionAdapter {
        // 头部
        public LinkedHashMap<String, AlbumDataHeader> headers;
        // 分组日期
        public final String todayKey;
        public final String yesterdayKey;

        /**
         * Today and yesterday keys are formatted once here with the inherited dateFormat. Stepping
         * the Calendar back one day of month also crosses month and year boundaries. The keys stay
         * fixed for the adapter's lifetime and are matched against header.day when titles are
         * built.
         */
        public AlbumAdapter(LinkedHashMap<String, AlbumDataHeader> headers) {
            this.headers = headers;
            Date date = new Date();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            Date yesterday = calendar.getTime();
            todayKey = dateFormat.format(date);
            yesterdayKey = dateFormat.format(yesterday);
        }

        /**
         * With 3 date headers this returns 4: positions 0 to 2 are date groups and position 3 is
         * the footer. An empty map gives 0, so the footer is not shown either.
         */
        @Override
        public int getSectionCount() {
            // 最后一行是footer
            return headers.size() > 0 ? headers.size() + 1 : 0;
        }

        /**
         * The position equal to headers.size() is the footer and gets type 2, which
         * onCreateHeaderViewHolder turns into a FooterViewHolder; every date group gets type 1.
         */
        @Override
        public int getSectionType(int groupPosition) {
            if (groupPosition == headers.size()) {
                return 2;
            } else {
                return 1;
            }
        }

        @Override
        public int getSectionItemCount(int groupPosition) {
            if (groupPosition >= headers.size()) {
                return 0;
            }
            // headerKeyAt maps the position to a date key in insertion order; requireNonNull
            // throws if no header exists for that key.
            String date = headerKeyAt(groupPosition);
            AlbumDataHeader header = headers.get(date);
            return Objects.requireNonNull(header).subAlbum.size();
        }

        @Override
        public void onBindHeaderViewHolder(SectionHeaderHolder holder, int groupPosition) {
            // Only date headers are bound; a FooterViewHolder fails this check and keeps its
            // inflated layout.
            if (holder instanceof HeaderViewHolder) {
                HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
                if (groupPosition >= headers.size()) {
                    return;
                }

                String date = headerKeyAt(groupPosition);
                AlbumDataHeader header = headers.get(date);
                // The listener captures groupPosition as it was at bind time, and
                // toggleHeaderSelection later passes it to notifyGroupChanged.
                headerHolder.checkbox.setOnClickListener(v -> {
                    onHeaderClick(headerHolder, header, groupPosition, v);
                });
                // isAllSelected must run first because it also rewrites header.hasSelected, which
                // the next branch reads. All items selected gives the full check with the deselect
                // label; some selected gives the half check with deselect; none gives the empty
                // check with select.
                if (isAllSelected(header)) {
                    headerHolder.checkbox.setBackgroundResource(R.drawable.chkall_on24);
                    headerHolder.statusText.setText(R.string.deselect);
                } else if (header.hasSelected) {
                    headerHolder.statusText.setText(R.string.deselect);
                    headerHolder.checkbox.setBackgroundResource(R.drawable.chkhalf_on24);
                } else {
                    headerHolder.statusText.setText(R.string.select);
                    headerHolder.checkbox.setBackgroundResource(R.drawable.chkall_off24);
                }

                // The title count comes from the fragment's own headers map, not the adapter's
                // copy; if that map no longer has this day, the title is left unchanged.
                String dateStr = header.day;
                AlbumDataHeader albumHeader = SecretAlbumFragment.this.headers.get(dateStr);
                if (albumHeader == null) {
                    return;
                }
                try {
                    String headerStr;
                    // Example: a day equal to todayKey with 5 videos shows the today string
                    // followed by " (5)"; days other than today and yesterday show their key text
                    // followed by the count.
                    if (todayKey.equals(dateStr)) {
                        headerStr = getResources().getString(R.string.today) +
                                String.format(" (%d)", albumHeader.subAlbum.size());
                    } else if (yesterdayKey.equals(dateStr)) {
                        headerStr = getResources().getString(R.string.yesterday) +
                                String.format(" (%d)", albumHeader.subAlbum.size());
                    } else {
                        headerStr = String.format(dateStr + " (%d)", albumHeader.subAlbum.size());
                    }
                    headerHolder.headText.setText(headerStr);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        }

        @Override
        public void onBindItemViewHolder(SectionAdapter.SectionItemHolder holder, int groupPosition, int childPosition) {
            if (holder instanceof AlbumItemViewHolder) {
                AlbumItemViewHolder itemHolder = (AlbumItemViewHolder) holder;
                // curHeader comes from the adapter's copy; child positions past its size are
                // skipped.
                String curDate = headerKeyAt(groupPosition);
                AlbumDataHeader curHeader = headers.get(curDate);
                if (childPosition >= curHeader.subAlbum.size()) {
                    return;
                }
                AlbumDataBean bean = curHeader.subAlbum.get(childPosition);
                // Loads the thumbnail from the file path and shows the video icon until Glide
                // finishes.
                Glide.with(requireContext()).load(bean.path).placeholder(R.drawable.icon40_videos_normal).into(itemHolder.thumbnail);
                itemHolder.checkImage.setOnClickListener(v -> {
                    onItemClick(groupPosition, itemHolder, curHeader, bean, v);
                });
                // The check icon follows the shared selection by path, not bean.isSelect, so it
                // matches the selection even when the two differ.
                if (TelbeRelAlbumActivity.Companion.getSelection().containsPath(bean.path)) {
                    itemHolder.checkImage.setBackgroundResource(R.drawable.chkon24);
                } else {
                    itemHolder.checkImage.setBackgroundResource(R.drawable.chkoff24);
                }
                itemHolder.nameText.setText(bean.name);
                itemHolder.sizeText.setText(StorageUtils.formatSize(bean.size));
            }
        }

        @Override
        public SectionHeaderHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
            // Type 2 is what getSectionType returns for the footer position.
            if (viewType == 2) {
                View footer = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_empty_40dp, parent, false);
                return new FooterViewHolder(footer);
            }
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recovery_video_item_header, parent, false);
            return new HeaderViewHolder(itemView, viewType);
        }

        @Override
        public SectionItemHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recovery_video_item, parent, false);
            return new AlbumItemViewHolder(itemView, viewType);
        }

        /**
         * ViewHolder for the empty footer row.
         * <p>
         * * 空白页脚行的 ViewHolder。
         */
        public class FooterViewHolder extends SectionHeaderHolder {
            public FooterViewHolder(View itemView) {
                super(itemView);
            }
        }

        /**
         * ViewHolder for each media item.
         * <p>
         * * 每个媒体项的 ViewHolder。
         */
        public class AlbumItemViewHolder extends SectionItemHolder {
            public int viewType = 0;
            public ImageView thumbnail;
            public ImageView checkImage;
            public TextView nameText;
            public TextView sizeText;

            public AlbumItemViewHolder(View itemView, int viewType) {
                super(itemView);
                this.viewType = viewType;
                // Views are looked up only for viewType 0; any other type leaves all four view
                // fields null.
                if (this.viewType == 0) {
                    this.nameText = itemView.findViewById(R.id.tv_name);
                    this.sizeText = itemView.findViewById(R.id.tv_size);
                    this.thumbnail = itemView.findViewById(R.id.icon);
                    this.checkImage = itemView.findViewById(R.id.checkimage);
                }
            }
        }

        /**
         * ViewHolder for group headers.
         * <p>
         * * 组标题的 ViewHolder。
         */
        public class HeaderViewHolder extends SectionHeaderHolder {
            public long viewType;
            public TextView headText = null;
            public TextView statusText = null;
            public ImageView checkbox = null;

            public HeaderViewHolder(View itemView, long viewType) {
                super(itemView);
                this.viewType = viewType;
                // For viewType 10000 the three views are not looked up and stay null.
                if (this.viewType != 10000L) {
                    this.headText = itemView.findViewById(R.id.head_item);
                    this.statusText = itemView.findViewById(R.id.tv_check_status);
                    this.checkbox = itemView.findViewById(R.id.checkbox);
                }
            }
        }

        /**
         * Forwards header checkbox clicks; the clicked view itself is not used.
         */
        private void onHeaderClick(HeaderViewHolder headerViewHolder, AlbumDataHeader curHeader, int headerPosition, View view) {
            toggleHeaderSelection(headerViewHolder, curHeader, headerPosition);
        }

        private void onItemClick(int headerPosition, AlbumItemViewHolder itemHolder,
                                 AlbumDataHeader curHeader, AlbumDataBean bean, View view) {
            onItemCheckChanged(headerPosition, itemHolder, curHeader, bean);
        }

        /**
         * Determines whether all items in the header are selected.
         * <p>
         * * 确定标题中的所有项目是否都已选中。
         */
        public final boolean isAllSelected(AlbumDataHeader curHeader) {
            // Scans the group against the shared selection and stops once it has seen both a
            // selected and an unselected item. Example: for [selected, unselected], the first item
            // sets hasSelected; the second clears isAll and breaks, giving the half state. An
            // empty group leaves isAll true and hasSelected false.
            boolean isAll = true;
            boolean hasSelected = false;
            synchronized (SecretAlbumFragment.this.headers) {
                // Stop as soon as the header is known to be only partly selected.
                for (AlbumDataBean bean : curHeader.subAlbum) {
                    if (!TelbeRelAlbumActivity.Companion.getSelection().containsPath(bean.path)) {
                        if (hasSelected) {
                            isAll = false;
                            break;
                        } else {
                            isAll = false;
                        }
                    } else {
                        hasSelected = true;
                        if (!isAll) {
                            break;
                        }
                    }
                }
            }
            // Both results are cached on the header; toggleHeaderSelection reads isSelected to
            // decide its next state.
            curHeader.isSelected = isAll;
            curHeader.hasSelected = hasSelected;
            return isAll;
        }

        /**
         * Toggles one item using the shared selection as the source of truth, then recomputes
         * whether its whole group is selected. hasSelected is not changed here; isAllSelected
         * recomputes it when the header is bound again. Any exception is printed and swallowed.
         */
        public final void onItemCheckChanged(int headerIndex, AlbumItemViewHolder mediaViewHolder,
                                             AlbumDataHeader mediaHeader, AlbumDataBean bean) {
            try {
                var selection = TelbeRelAlbumActivity.Companion.getSelection();
                // The new state is the opposite of whether the path is already in the selection,
                // not the opposite of bean.isSelect.
                boolean checked = !selection.containsPath(bean.path);// 取反
                bean.isSelect = checked;
                if (checked) {
                    // 勾选了
                    mediaViewHolder.checkImage.setBackgroundResource(R.drawable.chkon24);
                } else {
                    // 取消勾选
                    mediaViewHolder.checkImage.setBackgroundResource(R.drawable.chkoff24);
                }
                if (checked) {
                    // 勾选了目标文件
                    selection.addItem(bean);
                } else {
                    // 取消勾选了目标文件
                    selection.removeItem(bean);
                }

                // @zh: header是否全部选中
                boolean isAllSelected = true;
                // The scan stops at the first child missing from the selection; a group whose
                // paths are all selected, or an empty group, stays all-selected.
                synchronized (SecretAlbumFragment.this.headers) {
                    // 当前header
                    for (AlbumDataBean child : mediaHeader.subAlbum) {
                        // @zh: 这个文件不在选中的列表里面
                        if (!selection.containsPath(child.path)) {
                            isAllSelected = false;
                            break;
                        }
                    }
                }

                // 勾选监听
                if (listener != null) {
                    // The listener runs after the selection has changed, so it sees the updated
                    // selection.
                    listener.onEvent();
                }

                if (mediaHeader.isSelected != isAllSelected) {
                    mediaHeader.isSelected = isAllSelected;
                }
                // headerIndex is the group position captured when the item was bound.
                this.notifyGroupChanged(headerIndex);
                updateSelectAllState();// 设置全选框的状态
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 调用headers.keySet()拿到日期key
         * <p>
         * * 调用headers.keySet()拿到日期key
         */
        public final String headerKeyAt(int position) {
            // Copies the key set into an array on each call, so a lookup costs time proportional
            // to the number of headers. An out-of-range position is caught and returns an empty
            // string.
            try {
                String date = (String) headers.keySet().toArray()[position];
                return date;
            } catch (Throwable th) {
                return "";
            }
        }

        /**
         * Toggles the selection state of a header and propagates it to all children.
         * <p>
         * * 切换标题的选择状态并将其传播到所有子项目。
         */
        public final void toggleHeaderSelection(HeaderViewHolder viewHolder, AlbumDataHeader curHeader,
                                                int headerIndex) {
            // Flips the cached isSelected, which isAllSelected sets true only when every item is
            // selected, so a partly selected day selects all its items. Example: with 2 of 3
            // selected, isSelected is false, so all 3 are added.
            boolean newSelectedState = !curHeader.isSelected;
            curHeader.isSelected = newSelectedState;
            // hasSelected is forced to the same value, so the cached pair reads all or none until
            // the header is bound again.
            curHeader.hasSelected = newSelectedState;

            // The header views are updated right away, before the children change.
            if (newSelectedState) {
                // 全部勾选要选中日期下面的所有子集
                viewHolder.statusText.setText(R.string.deselect);
                viewHolder.checkbox.setBackgroundResource(R.drawable.chkall_on24);
            } else {
                // 全部取消了要去除所有子集
                viewHolder.statusText.setText(R.string.select);
                viewHolder.checkbox.setBackgroundResource(R.drawable.chkall_off24);
            }
            // Each child's isSelect and its membership in the shared selection change together,
            // under the same lock that isAllSelected and onItemCheckChanged use.
            synchronized (SecretAlbumFragment.this.headers) {
                var selection = TelbeRelAlbumActivity.Companion.getSelection();
                // 改变当前文件状态
                if (newSelectedState) {
                    // 勾选了
                    for (AlbumDataBean child : curHeader.subAlbum) {
                        child.isSelect = true;
                        selection.addItem(child);
                    }
                } else {
                    // 没有勾选
                    for (AlbumDataBean child : curHeader.subAlbum) {
                        child.isSelect = false;
                        selection.removeItem(child);
                    }
                }
            }
            this.notifyGroupChanged(headerIndex);// 只更新这个header

            // 勾选监听
            if (listener != null) {
                // The listener and the select-all state run only after every child of the group
                // has been updated.
                listener.onEvent();
            }

            updateSelectAllState();// 全选ui
        }
    }
}
