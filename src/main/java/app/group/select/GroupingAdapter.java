package app.group.select;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Groups the items of a KeyedSectionAdapter by their section label. Each
 * section records the position of its first item and its item count; all
 * item calls are forwarded to the wrapped adapter.
 */
public class GroupingAdapter extends BaseAdapter implements SectionAdapter {
    /**
     * The adapter from which items are grouped.
     */
    public final KeyedSectionAdapter adapter;

    /**
     * The sections, in order of their first item.
     */
    public Section[] sections;

    /**
     * Create a new grouping adapter.
     *
     * @param adapter The adapter from which items are grouped.
     */
    public GroupingAdapter(KeyedSectionAdapter adapter) {
        this.adapter = adapter;
        // adapter must not be null; sections are rebuilt from it on each change event.
        adapter.registerDataSetObserver(new ChangeObserver());
        sections = buildSections(adapter);
    }

    public int getHeaderCount() {
        // Number of distinct section labels; zero when the adapter is empty.
        return sections.length;
    }

    /**
     * Returns the number of items in the section at the given position.
     * @param position the section position
     * @return the item count of that section.
     */
    public int getHeaderViewType(int position) {
        // Returns the item count of the section, not a view type.
        return sections[position].getCount();
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // The wrapped adapter draws the header from the section's first item.
        return adapter.getHeaderView(sections[position].getFirstPosition(), convertView, parent);
    }

    /**
     * A group of items sharing one section label: the position of its first item and its item count.
     */
    public class Section {
        public int count;
        public final int firstPosition;

        public Section(int firstPosition) {
            this.firstPosition = firstPosition;
            this.count = 0;
        }

        public void increment() {
            count++;
        }

        public int getFirstPosition() {
            return firstPosition;
        }

        public int getCount() {
            return count;
        }
    }

    /**
     * Build one section per distinct section label of the adapter, in order of first appearance.
     * @param adapter The adapter to analyze to build sections.
     * @return The sections.
     */
    public Section[] buildSections(KeyedSectionAdapter adapter) {
        final Map<String, Section> foundSections = new HashMap<>();
        final List<Section> sections = new ArrayList<>();
        // A label seen again later adds to its first section, which keeps its first position.
        // Labels A, A, B, A give A {first 0, count 3} and B {first 2, count 1}. Sections therefore
        // match item runs only when equal labels are adjacent.
        for (int i = 0; i < adapter.getCount(); i++) {
            final String sectionKey = adapter.getSectionLabel(i);
            Section newSection = foundSections.get(sectionKey);
            if (newSection == null) {
                newSection = new Section(i);
                sections.add(newSection);
            }
            newSection.increment(); // increment count of items in this section
            foundSections.put(sectionKey, newSection);
        }
        return sections.toArray(new Section[sections.size()]);
    }

    public final class ChangeObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            // Sections are rebuilt before notifying so observers read the new ones.
            sections = buildSections(adapter);
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            sections = buildSections(adapter);
            notifyDataSetInvalidated();
        }
    }

    @Override
    public int getCount() {
        // Headers are not counted; positions here are item positions of the wrapped adapter.
        return adapter.getCount();
    }

    @Override
    public Object getItem(int i) {
        return adapter.getItem(i);
    }

    @Override
    public long getItemId(int i) {
        return adapter.getItemId(i);
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        return adapter.getView(i, view, viewGroup);
    }

    @Override
    public int getViewTypeCount() {
        return adapter.getViewTypeCount();
    }

    @Override
    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }
}
