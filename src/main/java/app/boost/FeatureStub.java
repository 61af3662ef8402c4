/*
 * Answers every permission check with false, whatever the arguments.
 */
package app.boost;

import android.content.Context;

public class FeatureStub {
    public static boolean hasPermission(Context context, String permission, String pkgName){
        return false;
    }
}
