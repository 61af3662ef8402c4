package com.cydalin.common.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Finds a fragment of a given class among the children of a fragment manager.
 */
public class FragmentUtils {

    /**
     * The fragment in containerId when it has the class; when that fragment is a host (such as a
     * NavHostFragment), the first of its own children that has the class. Null when none has it.
     */
    public static <T extends Fragment> T findChildFragment(FragmentManager fragmentManager, Class<T> clazz, int containerId) {
        Fragment fragment = fragmentManager.findFragmentById(containerId);
        if (clazz.isInstance(fragment)) {
            return clazz.cast(fragment);
        }
        if (fragment != null && fragment.isAdded()) {
            for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                if (clazz.isInstance(child)) {
                    return clazz.cast(child);
                }
            }
        }
        return null;
    }
}
