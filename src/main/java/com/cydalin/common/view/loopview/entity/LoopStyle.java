package com.cydalin.common.view.loopview.entity;

/**
 * How a LoopViewPagerLayout marks its pages; Empty draws no indicator, for screens that draw
 * their own.
 */
public enum LoopStyle {
    Empty
}
