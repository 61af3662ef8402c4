/*
 * Declares a final utility class with one static apply method taking a visibility listener.
 */
package app.ui3;

import com.cydalin.drfoneapp.view.LinearLayoutCompatVisibility;

public final class VisibilityHelper {

    public static void apply(LinearLayoutCompatVisibility.VisibilityListener listener) {
    }
}
