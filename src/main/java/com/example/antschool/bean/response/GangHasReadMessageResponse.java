package com.example.antschool.bean.response;

/**
 * 帮派消息设为已读的返回，只看 status 和 msg
 */
public class GangHasReadMessageResponse extends BaseResponse {
}
