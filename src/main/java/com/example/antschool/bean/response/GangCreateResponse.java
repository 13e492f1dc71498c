package com.example.antschool.bean.response;

/**
 * 创建帮派的返回，只看 status 和 msg
 */
public class GangCreateResponse extends BaseResponse {
}
