/*
 * Retrofit declaration that posts a ReportIP body to the pair-ip endpoint and returns a wrapped
 * string response.
 */
package com.cydalin.common;

import com.cydalin.common.bean.ReportIP;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PairIpApi {
    @POST("/manager/v1/pair-ip")
    Call<BaseResponse<String>> pairIp(@Body ReportIP ip);
}
