/*
 * Holds the per-item animation state: its enter, exit and move animations, its icon, two image
 * views, and its slot, x/y offsets and delay. The offsets are public fields with getters only.
 */
package app.uninstall.animation;

import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.widget.ImageView;

public class AnimItemState {
    public Animation enterAnimation;
    public Animation exitAnimation;
    public Animation moveAnimation;
    public Drawable icon;
    public ImageView primaryImage;
    public ImageView secondaryImage;
    public int slot;
    public int offsetX;
    public int offsetY;
    public int delay;

    public Animation getMoveAnimation() {
        return this.moveAnimation;
    }

    public ImageView getSecondaryImage() {
        return this.secondaryImage;
    }

    public int getOffsetX() {
        return this.offsetX;
    }

    public Drawable getIcon() {
        return this.icon;
    }

    public int getOffsetY() {
        return this.offsetY;
    }

    public Animation getEnterAnimation() {
        return this.enterAnimation;
    }

    public Animation getExitAnimation() {
        return this.exitAnimation;
    }

    public ImageView getPrimaryImage() {
        return this.primaryImage;
    }

    public void setMoveAnimation(Animation moveAnimation) {
        this.moveAnimation = moveAnimation;
    }

    public void setSecondaryImage(ImageView secondaryImage) {
        this.secondaryImage = secondaryImage;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }


    public void setSlot(int slot) {
        this.slot = slot;
    }

    public void setEnterAnimation(Animation enterAnimation) {
        this.enterAnimation = enterAnimation;
    }

    public void setExitAnimation(Animation exitAnimation) {
        this.exitAnimation = exitAnimation;
    }

    public void setPrimaryImage(ImageView primaryImage) {
        this.primaryImage = primaryImage;
    }
}
