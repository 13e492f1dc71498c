package com.example.antschool.bean.response;

/**
 * 推送设备信息的返回，只看 status 和 msg
 */
public class PushMessageResponse extends BaseResponse {
}
