package com.example.antschool.bean.response;

/**
 * 修改帮派资料的返回，只看 status 和 msg
 */
public class GangEditInfoResponse extends BaseResponse {
}
