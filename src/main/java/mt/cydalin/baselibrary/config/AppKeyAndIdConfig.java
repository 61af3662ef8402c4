package mt.cydalin.baselibrary.config;

import android.text.TextUtils;

import com.cydalin.wutsapper.billing.BillConstant;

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

    /**
     * The yearly product the payment page offers now; the home screen may switch it.
     */
    private String SKU_CURRENT_YEARLY = BillConstant.SKU_OLD;

    /**
     * The analytics project, track id and product id that the install report of the way chooser
     * carries.
     */
    private String ShenCeProjectName = "UA_WhatsAppTransfer_Android";
    private String SPARROW_TRACKID = "UA-WhatsAppTransfer-Android";
    private String APP_ID = "0";

    public static AppKeyAndIdConfig getInstance() {
        return instance;
    }

    public String getAPP_HOME_NAME() {
        return APP_HOME_NAME;
    }

    public String getShenCeProjectName() {
        return ShenCeProjectName;
    }

    public String getSPARROW_TRACKID() {
        return SPARROW_TRACKID;
    }

    public String getAPP_ID() {
        return APP_ID;
    }

    /**
     * A wsid is stored once the user has logged in.
     */
    public boolean isHasWsid() {
        return !TextUtils.isEmpty(SaveUtils.getInstance(UIUtils.getContext()).getString("wsid", ""));
    }

    /** Yearly transfer of the personal app's data. */
    public String getSKU_GOLD_YEARLY() {
        return BillConstant.SKU_OLD;
    }

    /** Yearly transfer of the business app's data. */
    public String getSKU_WB_GOLD_YEARLY() {
        return BillConstant.SKU_WB;
    }

    /** Both apps in one yearly product. */
    public String getSKU_WA_AND_WB_GOLD_YEARLY() {
        return BillConstant.SKU_PACKAGE_PRICE;
    }

    /** The business app added to a bought personal-app product. */
    public String getSKU_WA_ADD_WB_GOLD_YEARLY() {
        return BillConstant.SKU_BUY_ADD_WA;
    }

    /** The personal app added to a bought business-app product. */
    public String getSKU_WB_ADD_WA_GOLD_YEARLY() {
        return BillConstant.SKU_BUY_ADD_WB;
    }

    public String getSKU_CURRENT_YEARLY() {
        return SKU_CURRENT_YEARLY;
    }

    public void setSKU_CURRENT_YEARLY(String sku) {
        SKU_CURRENT_YEARLY = sku;
    }
}
