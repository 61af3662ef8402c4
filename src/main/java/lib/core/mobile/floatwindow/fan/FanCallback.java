package lib.core.mobile.floatwindow.fan;

/**
 * A page of the fan as CircleFlingView drives it: whether it keeps a touch to itself, whether an
 * item of it is open, closing that item, and the corner it hangs from.
 */
public interface FanCallback {
    boolean canDrag();

    boolean isExpanded();

    void reset(boolean animate);

    void setLeftMode(boolean leftMode);
}
