/*
 * Models a tree of cleanable items whose sizes and selected sizes roll up from the leaves to the
 * root. addChild makes the parent the child's SizeListener, and every later change travels upward
 * as a pair of deltas through onSizeChanged. Leaves keep their own selection state, while a
 * parent's state is derived from how much of its size is selected. Selecting a parent fans out to
 * its leaves, and their deltas flow back up.
 */
package com.cydalin.mobilego.deepclean.model;

import android.util.Log;

import java.util.LinkedList;
import java.util.List;

public class CleanNode implements SizeListener {

    /**
     * For a parent, these are running sums kept current by child deltas rather than recomputed
     * from the children.
     */
    protected long size;
    protected long selectedSize;

    protected CleanType type;
    protected String name;
    protected String path;
    protected String label;
    /**
     * The stored choice, used as it is only by leaves, since getState derives a parent's state
     * from the sizes.
     */
    protected SelectState state;
    protected List<CleanNode> children;

    /**
     * Set to the parent by addChild, and receives deltas, never totals.
     */
    public SizeListener listener = null;

    /**
     * Applies a child's deltas to this node's totals and forwards the same deltas up, so one leaf
     * change updates every ancestor.
     */
    @Override
    public void onSizeChanged(long sizeInc, long slectedSizeInc) {
        this.size += sizeInc;
        this.selectedSize += slectedSizeInc;
        if (listener != null) {
            listener.onSizeChanged(sizeInc, slectedSizeInc);
        }
    }

    /**
     * Counts the child's current totals once, and later changes reach this node only through
     * onSizeChanged. A size set with setSize after adding is therefore never counted, so sizes
     * should be set first, and adding the same node twice counts it twice.
     */
    public void addChild(CleanNode node) {
        if (children == null) {
            children = new LinkedList<>();
        }
        node.setListener(this);
        children.add(node);
        size = size + node.getSize();
        selectedSize += node.getSelectedSize();
        if (listener != null) listener.onSizeChanged(node.getSize(), node.getSelectedSize());
    }

    public List<CleanNode> getChildren() {
        return children;
    }

    public int getChildCount() {
        return children == null ? 0 : children.size();
    }

    public CleanType getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Example: a parent of size 300 with selectedSize 100 reads UNKNOW. Equality is tested first,
     * so a parent whose two sizes are both 0 reads YES.
     */
    public SelectState getState() {
        SelectState state = this.state;
        if (!isLeaf()) {
            if (selectedSize == size) {
                state = SelectState.YES;
            } else if (selectedSize == 0) {
                state = SelectState.NO;
            } else {
                state = SelectState.UNKNOW;
            }

        }
        return state;
    }


    public long getSelectedSize() {
        return selectedSize;
    }

    public long getSize() {
        return size;
    }

    public boolean isLeaf() {
        return (children == null || children.isEmpty());
    }

    public void setListener(SizeListener listener) {
        this.listener = listener;
    }

    /**
     * Resets this node to its type's default, which updateState may replace, so the type must be
     * set first. A leaf that ends up YES sets selectedSize to its full size, otherwise to 0, and
     * sends only the change up.
     */
    public void refresh() {
        state = getType().getDefaultState();
        updateState();
        if (isLeaf()) {
            long newSelected = state == SelectState.YES ? size : 0;
            long delta = newSelected - selectedSize;
            this.selectedSize = newSelected;
            if (listener != null && delta != 0) listener.onSizeChanged(0, delta);
        }
    }

    protected void updateState() {
    }

    public void setType(CleanType type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * A leaf goes to all or nothing and sends only the change up, so a YES leaf of size 50 set to
     * NO sends -50. A parent pushes the state to each child instead, and their deltas come back
     * through onSizeChanged. Nothing happens if getState already matches.
     */
    public void setSelected(SelectState state) {
        Log.i("test", "setSelected "+state);
        if (getState() != state) {
            if (isLeaf()) {
                this.state = state;
                long updateSize;
                if (state == SelectState.YES) {
                    selectedSize = size;
                    updateSize = size;
                } else {
                    updateSize = -selectedSize;
                    selectedSize = 0;
                }

                Log.i("test", "leaf update size " + updateSize);
                if (listener != null) listener.onSizeChanged(0, updateSize);
            } else {
                if (children != null) {
                    for (CleanNode node : children) {
                        node.setSelected(state);
                    }
                }
            }
        }
    }

    /**
     * Changes only this node's size, sends no delta up and leaves selectedSize as it is.
     */
    public void setSize(long size) {
        this.size = size;
    }

    /**
     * UNKNOW and NO both become YES, and YES becomes NO. Any other state, such as EMPTY, is left
     * alone.
     */
    public void toggleSelected() {
        Log.i("test", "toggleSelected " + getState());
        switch (getState()) {
            case UNKNOW:
            case NO:
                setSelected(SelectState.YES);
                break;
            case YES:
                setSelected(SelectState.NO);
                break;
            default:
                break;
        }
    }
}
