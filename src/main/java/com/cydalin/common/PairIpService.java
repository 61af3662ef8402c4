/*
 * Declares a single call to the pair-ip path that takes a ReportIP and yields a BaseResponse of
 * String.
 */
package com.cydalin.common;

import com.cydalin.common.bean.ReportIP;

import n.a0.l_2;
import n.d_2;

public interface PairIpService {

    @l_2(value = "/manager/v1/pair-ip")
    d_2<BaseResponse<String>> pairIp(@n.a0.a ReportIP entity);
}
