/*
 * Wraps each gang call in the same three steps. It builds the matching request object with the
 * context, lets that object produce the POST parameters, and hands them to a fresh CommonDao with
 * the lowercased simple class name as the call name. Every call creates its own CommonDao around
 * the shared mBusinessInterface, so several calls may be in flight at once and their replies can
 * arrive in any order. The name passed back to the listener is what tells them apart. All calls
 * here use the overload that supplies default RequestOptions.
 */
package com.example.antschool.module;

import android.content.Context;

import com.example.antschool.bean.request.GangCreateRequest;
import com.example.antschool.bean.request.GangDetailRequest;
import com.example.antschool.bean.request.GangEditInfoRequest;
import com.example.antschool.bean.request.GangJoinRequest;
import com.example.antschool.bean.request.GangMemberRequest;
import com.example.antschool.bean.request.GangMessageHasReadRequest;
import com.example.antschool.bean.request.GangMyRequest;
import com.example.antschool.bean.request.GangPostAnnouncementRequest;
import com.example.antschool.bean.request.GangPostMessageRequest;
import com.example.antschool.bean.request.GangRecruitMemberRequest;
import com.example.antschool.bean.request.GangTaskRequest;
import com.example.antschool.bean.request.entity.GangCreateRequestEntity;
import com.example.antschool.bean.response.BaseResponse;
import com.example.antschool.dao.CommonDao;
import com.example.xingandroid.dao.BusinessInterface;
import com.example.xingandroid.module.BaseModule;

/**
 * 帮派（战队）相关接口。接口名为请求类名的小写，结果经 mBusinessInterface 返回。
 */
public class GangModule extends BaseModule {

    public GangModule(BusinessInterface businessInterface) {
        super(businessInterface);
    }

    /**
     * 帮派任务列表
     */
    public void getGangTask(Context context, int pageID, int pageCount, Class<? extends BaseResponse> clazz) {
        GangTaskRequest request = new GangTaskRequest(context);
        // Example: the call name here is "gangtaskrequest". pageID and pageCount reach the request
        // unchanged, so paging is decided entirely by the caller.
        new CommonDao(mBusinessInterface).getDataByPost(context, GangTaskRequest.class.getSimpleName().toLowerCase(),
                request.getParameters(pageID, pageCount), clazz);
    }

    /**
     * 帮派详情
     */
    public void getGangDetail(Context context, int groupID, Class<? extends BaseResponse> clazz) {
        GangDetailRequest request = new GangDetailRequest(context);
        // groupID is passed as given; no check for 0 or negative ids happens here.
        new CommonDao(mBusinessInterface).getDataByPost(context, GangDetailRequest.class.getSimpleName().toLowerCase(),
                request.getParameters(groupID), clazz);
    }

    /**
     * 加入帮派
     */
    public void joinGangGroup(Context context, int groupID, Class<? extends BaseResponse> clazz) {
        GangJoinRequest request = new GangJoinRequest(context);
        // Only groupID goes to the request; any other parameters come from the request object
        // itself.
        new CommonDao(mBusinessInterface).getDataByPost(context, GangJoinRequest.class.getSimpleName().toLowerCase(),
                request.getParameters(groupID), clazz);
    }

    /**
     * 我的帮派信息
     */
    public void getMyGangInfo(Context context, Class<? extends BaseResponse> clazz) {
        GangMyRequest request = new GangMyRequest(context);
        new CommonDao(mBusinessInterface).getDataByPost(context, GangMyRequest.class.getSimpleName().toLowerCase(),
                request.getParameters(), clazz);
    }

    /**
     * 帮主修改帮派信息
     *
     * @param slogan  口号
     * @param place   学校
     * @param headUrl 帮派头像地址
     */
    public void EditGangGroupInfo(Context context, String slogan, String place, String headUrl,
                                  Class<? extends BaseResponse> clazz) {
        GangEditInfoRequest request = new GangEditInfoRequest(context);
        // The argument order slogan, place, headUrl must match getParameters; swapping two strings
        // still compiles but sends the values under the wrong fields.
        new CommonDao(mBusinessInterface).getDataByPost(context, GangEditInfoRequest.class.getSimpleName().toLowerCase(),
                request.getParameters(slogan, place, headUrl), clazz);
    }

    /**
     * 帮派留言
     */
    public void postMessage(Context context, String content, Class<? extends BaseResponse> clazz) {
        GangPostMessageRequest request = new GangPostMessageRequest(context);
        new CommonDao(mBusinessInterface).getDataByPost(context, GangPostMessageRequest.class.getSimpleName().toLowerCase(),
                request.getParameters(content), clazz);
    }

    /**
     * 自己帮派的成员
     */
    public void getGangMember(Context context, int pageID, int pageCount, Class<? extends BaseResponse> clazz) {
        // Passing 0 asks for the caller's own gang through the same request that
        // getGangMemberByGroupId uses.
        getGangMemberByGroupId(context, pageID, pageCount, 0, clazz);
    }

    /**
     * 指定帮派的成员，groupID 为 0 时取自己帮派的
     */
    public void getGangMemberByGroupId(Context context, int pageID, int pageCount, int groupID,
                                       Class<? extends BaseResponse> clazz) {
        GangMemberRequest request = new GangMemberRequest(context);
        // Both member calls share the name "gangmemberrequest", so a listener serving both cannot
        // tell their replies apart by name alone.
        new CommonDao(mBusinessInterface).getDataByPost(context, GangMemberRequest.class.getSimpleName().toLowerCase(),
                request.getParameters(pageID, pageCount, groupID), clazz);
    }

    /**
     * 申请创建帮派
     */
    public void GangCreate(Context context, GangCreateRequestEntity entity, Class<? extends BaseResponse> clazz) {
        GangCreateRequest request = new GangCreateRequest(context);
        // The whole entity goes to getParameters, which decides which of its fields are sent.
        new CommonDao(mBusinessInterface).getDataByPost(context, GangCreateRequest.class.getSimpleName().toLowerCase(),
                request.getParameters(entity), clazz);
    }

    /**
     * 发布公告
     */
    public void postAnnouncement(Context context, String title, String content, Class<? extends BaseResponse> clazz) {
        GangPostAnnouncementRequest request = new GangPostAnnouncementRequest(context);
        // title and content keep this order in getParameters; swapping them sends each under the
        // other's field.
        new CommonDao(mBusinessInterface).getDataByPost(context, GangPostAnnouncementRequest.class.getSimpleName().toLowerCase(),
                request.getParameters(title, content), clazz);
    }

    /**
     * 标记新消息已读
     */
    public void HasReadMessage(Context context, Class<? extends BaseResponse> clazz) {
        GangMessageHasReadRequest request = new GangMessageHasReadRequest(context);
        // Only the context is passed, so the request object supplies all parameters itself.
        new CommonDao(mBusinessInterface).getDataByPost(context, GangMessageHasReadRequest.class.getSimpleName().toLowerCase(),
                request.getParameters(), clazz);
    }

    /**
     * 招募成员信息
     */
    public void GangRecruit(Context context, Class<? extends BaseResponse> clazz) {
        GangRecruitMemberRequest request = new GangRecruitMemberRequest(context);
        // Likewise no arguments beyond the context; the share URL comes back in
        // GangRecruitMemberResponseEntity.
        new CommonDao(mBusinessInterface).getDataByPost(context, GangRecruitMemberRequest.class.getSimpleName().toLowerCase(),
                request.getParameters(), clazz);
    }
}
