/*
 * Holds one of two texts, fixed when the object is built: B when the build runs in release mode, A
 * otherwise.
 */
package ads.core;

import app.network.FeatureFlags;

public abstract class AbTestText {

    public final String text;

    public AbTestText(String A, String B) {
        if(FeatureFlags.isReleaseMode()) {
            text = B;
        }else {
            text = A;
        }
    }

    public String getText() {
        return text;
    }
}
