package app.ui.decoration;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over sections: each section is one header row followed by its items. The
 * subclass reports the sections and their items; this class maps them to adapter positions.
 */
public abstract class SectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** View types of header rows are offset by this, so they never equal an item view type. */
    public static final int HEADER_TYPE_BASE = 0x10000;

    /** Adapter position of each section's header, rebuilt from the subclass on each lookup. */
    private final List<Integer> sectionStarts = new ArrayList<>();
    private int totalCount;

    public abstract int getSectionCount();

    public abstract int getSectionItemCount(int section);

    /**
     * Type of a section's header row; sections of one kind answer 0.
     */
    public int getSectionType(int section) {
        return 0;
    }

    /**
     * Type of a section's item rows, apart from its header's; 0 unless a subclass says otherwise,
     * the type the item holders look their views up for.
     */
    public int getSectionItemType(int section) {
        return 0;
    }

    public abstract SectionHeaderHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType);

    public abstract SectionItemHolder onCreateItemViewHolder(ViewGroup parent, int itemType);

    public abstract void onBindHeaderViewHolder(SectionHeaderHolder holder, int section);

    public abstract void onBindItemViewHolder(SectionItemHolder holder, int section, int offset);

    private void ensureLayout() {
        sectionStarts.clear();
        int position = 0;
        int sections = getSectionCount();
        for (int i = 0; i < sections; i++) {
            sectionStarts.add(position);
            position += 1 + getSectionItemCount(i);
        }
        totalCount = position;
    }

    /**
     * Section that holds the adapter position, or -1 outside all sections.
     */
    public int getAdapterPositionSection(int position) {
        ensureLayout();
        for (int i = sectionStarts.size() - 1; i >= 0; i--) {
            if (position >= sectionStarts.get(i)) {
                return position < totalCount ? i : -1;
            }
        }
        return -1;
    }

    /**
     * Item index of the position inside its section; -1 for a header row.
     */
    public int getItemSectionOffset(int section, int position) {
        ensureLayout();
        return position - sectionStarts.get(section) - 1;
    }

    public boolean isHeaderPosition(int position) {
        int section = getAdapterPositionSection(position);
        return section >= 0 && getItemSectionOffset(section, position) < 0;
    }

    @Override
    public final int getItemCount() {
        ensureLayout();
        return totalCount;
    }

    @Override
    public final int getItemViewType(int position) {
        int section = getAdapterPositionSection(position);
        return getItemSectionOffset(section, position) < 0
                ? HEADER_TYPE_BASE + getSectionType(section) : getSectionItemType(section);
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType >= HEADER_TYPE_BASE) {
            return onCreateHeaderViewHolder(parent, viewType - HEADER_TYPE_BASE);
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int section = getAdapterPositionSection(position);
        int offset = getItemSectionOffset(section, position);
        if (offset < 0) {
            onBindHeaderViewHolder((SectionHeaderHolder) holder, section);
        } else {
            onBindItemViewHolder((SectionItemHolder) holder, section, offset);
        }
    }

    /**
     * Call when the sections or their item counts changed.
     */
    public void notifyAllSectionsChanged() {
        notifyDataSetChanged();
    }

    /**
     * Rebinds one section's header and items; its item count must be unchanged.
     */
    public void notifyGroupChanged(int section) {
        ensureLayout();
        if (section < 0 || section >= sectionStarts.size()) {
            return;
        }
        notifyItemRangeChanged(sectionStarts.get(section), 1 + getSectionItemCount(section));
    }

    public static class SectionHeaderHolder extends RecyclerView.ViewHolder {
        public SectionHeaderHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public static class SectionItemHolder extends RecyclerView.ViewHolder {
        public SectionItemHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
