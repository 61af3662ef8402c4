package mt.cydalin.baselibrary.config;

import android.text.TextUtils;

import mt.cydalin.baselibrary.utils.SaveUtils;
import mt.cydalin.baselibrary.utils.UIUtils;

/**
 * The app's fixed names and the account state the screens ask about.
 */
public class AppKeyAndIdConfig {

    private static final AppKeyAndIdConfig instance = new AppKeyAndIdConfig();

    /**
     * Simple name of the flow's home screen: it stays open when the others are closed.
     */
    public String APP_HOME_NAME = "ChooseTransferWayActivity";

    public static AppKeyAndIdConfig getInstance() {
        return instance;
    }

    public String getAPP_HOME_NAME() {
        return APP_HOME_NAME;
    }

    /**
     * A wsid is stored once the user has logged in.
     */
    public boolean isHasWsid() {
        return !TextUtils.isEmpty(SaveUtils.getInstance(UIUtils.getContext()).getString("wsid", ""));
    }
}
