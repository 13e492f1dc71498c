/*
 * Builds every server address once, when the class loads, from Host_Url.
 */
package com.example.antschool.constant;

import com.example.xingandroid.util.ApiUrlUtil;

/**
 * 接口地址：Host_Url 取自系统属性 antschool.host（运行和测试时指向本机的替身服务器），缺省为测试环境地址
 */
public class ApiUrlConstant {

    /**
     * Read only once at class load, so setting antschool.host after that has no effect on any of
     * these constants.
     */
    public static final String Host_Url = System.getProperty("antschool.host", ApiUrlUtil.HOST_URL_TEST);

    /** 分享帮派页，调用方在后面拼接 "_t=..." */
    public static final String SHARE_URL = Host_Url + "?c=share&a=gang&";

    /** 邀请好友页 */
    public static final String SHARE_INVITE = Host_Url + "?c=share&a=invite";

    /** 新手帮助页 */
    public static final String NEW_USER = Host_Url + "?c=page&a=newuser";
}
