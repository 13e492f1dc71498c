/*
 * Lists the editable profile fields, each carrying the page title text returned by getDes.
 */
package com.example.antschool.constant;

/**
 * 个人资料编辑页的编辑项，des 为页面标题
 */
public enum MyInfoEditType {
    NICKNAME("昵称"),
    USERSIGN("个性签名"),
    WECHAT("微信号"),
    SCHOOL("学校"),
    PROFESSION("专业");

    private final String des;

    MyInfoEditType(String des) {
        this.des = des;
    }

    public String getDes() {
        return des;
    }
}
