/*
 * Holds the ads plan, read from SpHelper at construction and refreshed from the server path
 * through ApiRequest. The constructor sets lastResultTime from the stored plan's success time.
 * refreshPlan locks the single instance, skips when checkRepeat or isCacheValid returns true, and
 * otherwise runs the request on ThreadPools. A non-empty response is parsed and passed to update
 * on the same adsPlan object, then saved under planKey, so callers of getAdsPlan keep one
 * reference.
 */
package app.ads.plan;

import android.text.TextUtils;

import com.cydalin.admob.api.bean.AdsPlanBean;

import app.request.ApiRequest;
import app.util.JsonParser2;
import app.util.SpHelper;
import app.util.ThreadPools;

import java.util.concurrent.TimeUnit;

public class AdsPlanConfig extends ApiRequest<String> {

    public static final AdsPlanConfig instance = new AdsPlanConfig();
    public final String planKey = "ADS_PLAN";
    public final AdsPlanBean adsPlan;

    public AdsPlanConfig() {
        AdsPlanBean plan = SpHelper.getInstance(getContext()).getObject(planKey, AdsPlanBean.class);
        // A missing stored plan falls back to a default AdsPlanBean, so adsPlan is never null.
        if (plan == null) {
            plan = new AdsPlanBean();
        }
        this.adsPlan = plan;
        this.lastResultTime = adsPlan.getSuccessTime();

    }

    private void fetchPlan(){
        request(createPlanCallback(), 0);
    }

    public ApiCallback createPlanCallback(){
        return new ApiCallback() {
            @Override
            public void onSuccess(String json) {
                // An empty body or the literal "null" is ignored, and onFailed does nothing, so in
                // both cases the old plan stays in place.
                if (!TextUtils.isEmpty(json) && !json.equals("null") ) {
                    AdsPlanBean plan1 = JsonParser2.fromJson(json, AdsPlanBean.class);
                    if (plan1 != null) {
                        adsPlan.update(plan1);
                        SpHelper.getInstance(getContext()).putString(planKey, adsPlan.toString());
                    }
                }
            }

            @Override
            public void onFailed(int res) {

            }
        };
    }


    @Override
    public String getPath() {
        return "/system/world-cup3";
    }

    public void refreshPlan(){
        synchronized (instance){
            if(checkRepeat())return;
            if(isCacheValid()) return;
            ThreadPools.execute(this::fetchPlan);
        }
    }

    @Override
    public long getCacheTime() {
        // Three days in milliseconds, which is 259,200,000.
        return TimeUnit.DAYS.toMillis(3);
    }


    public AdsPlanBean getAdsPlan() {
        return adsPlan;
    }

}
