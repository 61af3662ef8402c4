/*
 * Declares a single request that posts a ReportIP body and returns a BaseResponse wrapping a
 * String.
 */
package app.network;

import com.cydalin.common.BaseResponse;
import com.cydalin.common.bean.ReportIP;

import n.a0.a;
import n.a0.o_2;
import retrofit2.Call;

public interface PairIpApi {

    @o_2("/manager/v1/pair-ip")
    Call<BaseResponse<String>> reportIp(@a ReportIP bean);

}
