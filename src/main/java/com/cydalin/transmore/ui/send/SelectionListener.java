package com.cydalin.transmore.ui.send;

/**
 * The send screen, told by its pages whenever the ticked files change, so it can show their
 * number and size.
 */
public interface SelectionListener {
    void onSelected();
}
