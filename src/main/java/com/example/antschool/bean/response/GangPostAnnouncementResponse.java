package com.example.antschool.bean.response;

/**
 * 发布帮派公告的返回，只看 status 和 msg
 */
public class GangPostAnnouncementResponse extends BaseResponse {
}
