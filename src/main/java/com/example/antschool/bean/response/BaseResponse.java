/*
 * Shared fields that every response class extends. Subclasses such as LoginResponse and
 * FindPassWordRespone add only a typed data field on top of these.
 */
package com.example.antschool.bean.response;

/**
 * 所有接口返回结果的基类：status 为 1 表示成功，msg 为服务器给出的提示，失败时 err_code/err_msg
 * 为错误码和给用户看的说明，tag 由 RequestOptions 带回
 */
public class BaseResponse {

    /** err_code：请求带的 version 比服务器上的最新版本旧，data 为新版本的 release_url、release_md5 */
    public static final int ERR_NEW_VERSION = 2;

    private int status;

    private String msg;

    /**
     * tag is an untyped Object, so a reader must cast it back to the type that was put in.
     */
    private Object tag;

    /** 业务错误码，0 表示没有错误 */
    private int err_code;

    /** 失败时给用户看的错误说明 */
    private String err_msg;

    /**
     * Only status 1 counts as success. A status that was never set keeps Java's default of 0 and
     * reads as failure.
     */
    public boolean isSucess() {
        return status == 1;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public int getErr_code() {
        return err_code;
    }

    public void setErr_code(int err_code) {
        this.err_code = err_code;
    }

    public String getErr_msg() {
        return err_msg;
    }

    public void setErr_msg(String err_msg) {
        this.err_msg = err_msg;
    }
}
