package com.example.antschool.bean.response;

/**
 * 加入帮派的返回，只看 status 和 msg
 */
public class GangJoinResponse extends BaseResponse {
}
