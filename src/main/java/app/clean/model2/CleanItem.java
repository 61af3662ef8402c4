/*
 * Builds a tree of cleanable items whose sizes and selected sizes roll up to the root. addChild
 * makes the parent the child's ProgressListener, so any later change to a child's selected size is
 * added to the parent and forwarded upward through onProgress. A parent's selection state is never
 * stored; getSelected derives it by comparing selectedSize with size, while leaves keep an
 * explicit selected value. Set sizes with setSize before calling addChild, because addChild copies
 * the child's totals once and setSize notifies no one.
 */
package app.clean.model2;

import android.util.Log;

import java.util.LinkedList;
import java.util.List;

public class CleanItem implements ProgressListener {
    public List<CleanItem> children;
    public long size;
    public long selectedSize;
    public CleanType type;
    public String label;
    public String path;

    public String packageName;
    public SelectState selected;
    public ProgressListener listener = null;

    public CleanItem() {
    }

    /**
     * Adds the deltas to this node's totals and passes the same deltas, not the new totals, to its
     * own listener, so one leaf change reaches every ancestor exactly once.
     */
    @Override
    public void onProgress(long size, long selectedSize) {
        this.size += size;
        this.selectedSize += selectedSize;
        if (this.listener != null) {
            this.listener.onProgress(size, selectedSize);
        }

    }

    public void addChild(CleanItem item) {
        if (this.children == null) {
            this.children = new LinkedList<>();
        }

        // Linking the child to this node is what lets its later selection changes update these
        // totals; it replaces any listener the child had before.
        item.setProgressListener(this);
        this.children.add(item);
        // Example: adding a child of size 100 with 40 selected raises this node by 100 and 40, and
        // reports the same amounts to the parent.
        this.size += item.getSize();
        this.selectedSize += item.getSelectedSize();
        if (this.listener != null) {
            this.listener.onProgress(item.getSize(), item.getSelectedSize());
        }

    }

    public List<CleanItem> getChildren() {
        return this.children;
    }

    public int getChildCount() {
        return this.children != null ? this.children.size() : 0;
    }

    public CleanType getType() {
        return this.type;
    }

    public String getLabel() {
        return this.label;
    }

    public String getPath() {
        return this.path;
    }

    public String getPackageName() {
        return this.packageName;
    }

    /**
     * Example: a parent of size 300 reports YES at 300 selected, NO at 0 and UNKNOW at 120. A
     * parent whose size is 0 reports YES, because 0 equals 0.
     */
    public SelectState getSelected() {
        if (!this.isLeaf()) {
            if (this.selectedSize == this.size) {
                return SelectState.YES;
            } else {
                return this.selectedSize == 0 ? SelectState.NO : SelectState.UNKNOW;
            }
        } else {
            return this.selected;
        }
    }

    public long getSelectedSize() {
        return this.selectedSize;
    }

    public long getSize() {
        return this.size;
    }

    public boolean isLeaf() {
        return this.children == null || this.children.isEmpty();
    }

    public void setProgressListener(ProgressListener listener) {
        this.listener = listener;
    }

    /**
     * The type's default is applied first, then updateState may replace it. Only a leaf that ends
     * up YES raises selectedSize to size and reports the difference; a leaf ending NO or UNKNOW
     * keeps its current selectedSize.
     */
    public void resetSelection() {
        this.selected = this.getType().getDefaultSelect();
        this.updateState();
        if (this.isLeaf() && this.selected == SelectState.YES) {
            long delta = this.size - this.selectedSize;
            this.selectedSize = this.size;
            if (this.listener != null) {
                this.listener.onProgress(0L, delta);
            }
        }

    }

    public void updateState() {
    }

    public void setType(CleanType type) {
        this.type = type;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSelected(SelectState state) {
        Log.i("test", "setSelected " + state);
        // For a parent this compares the derived state, so setting YES on a fully selected parent
        // never touches its children.
        if (this.getSelected() != state) {
            if (this.isLeaf()) {
                this.selected = state;
                long newSize;
                if (state == SelectState.YES) {
                    newSize = this.size;
                    this.selectedSize = newSize;
                } else {
                    this.selectedSize = 0;
                    // Example: deselecting a leaf of size 50 sends a delta of -50, which is
                    // subtracted from every ancestor's selectedSize.
                    newSize = 0 - this.size;
                }
                Log.i("test", "leaf update size " + newSize);

                if (this.listener != null) {
                    this.listener.onProgress(0L, newSize);
                }
            } else if (this.children != null) {
                // A parent's own totals change only through its children's onProgress callbacks,
                // not here.
                for (CleanItem item : this.children) {
                    item.setSelected(state);
                }
            }
        }

    }

    public void setSize(long size) {
        this.size = size;
    }

    public void toggleSelected() {
        Log.i("test", "toggleSelected " + getSelected());
        // A partly selected item becomes fully selected. EMPTY matches no case, so toggling it
        // does nothing.
        switch (getSelected()) {
            case NO:
            case UNKNOW:
                this.setSelected(SelectState.YES);
                break;
            case YES:
                this.setSelected(SelectState.NO);
        }
    }
}
