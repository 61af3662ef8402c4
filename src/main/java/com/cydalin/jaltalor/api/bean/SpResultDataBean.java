/*
 * Result fields default to empty strings and status -1 until set.
 */
package com.cydalin.jaltalor.api.bean;

public class SpResultDataBean {

    public String image_result = "";
    public Integer status = -1;
    public String reason = ""; //错误原因
}
