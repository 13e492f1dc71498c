package com.example.antschool.bean.response;

/**
 * 帮派留言的返回，只看 status 和 msg
 */
public class GangPostMessageResponse extends BaseResponse {
}
