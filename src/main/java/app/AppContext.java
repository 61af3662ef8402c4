package app;

import android.app.Application;
import android.content.Context;

import com.cydalin.common.module.app.AppModuleApplication;
import com.cydalin.transmore.AppSingletonHolder;
import com.cydalin.transmore.data.DaoSession;

/**
 * The running application and the transfer records database, for code that has no context of
 * its own at hand.
 */
public class AppContext {

    public static Context context = AppModuleApplication.getAppContext();

    public static Application getApplication() {
        return AppModuleApplication.getAppContext();
    }

    public static DaoSession getDb() {
        return AppSingletonHolder.getDaoSession();
    }
}
