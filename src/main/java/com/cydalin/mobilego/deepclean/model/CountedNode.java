/*
 * Adds a plain item count to a clean node, kept apart from its size.
 */
package com.cydalin.mobilego.deepclean.model;

public class CountedNode extends CleanNode {
    int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }


}
