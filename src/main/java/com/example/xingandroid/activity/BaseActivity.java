/*
 * Base activity that registers each instance with ControlActivity on create and unregisters it on
 * destroy. It also serves as the default BusinessInterface for requests that subclasses send:
 * success is ignored unless overridden, and the other callbacks show toasts.
 */
package com.example.xingandroid.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.example.antschool.bean.response.BaseResponse;
import com.example.xingandroid.dao.BusinessInterface;
import com.example.xingandroid.util.ControlActivity;
import com.example.xingandroid.util.ToastUtil;

/**
 * 所有页面的基类：登记到 ControlActivity，并给接口回调提供默认处理（失败时提示服务器的 msg，
 * 出错、无网络、超时时给出简短提示）
 */
public class BaseActivity extends FragmentActivity implements BusinessInterface {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ControlActivity.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // The activity is unregistered before super.onDestroy runs.
        ControlActivity.removeActivity(this);
        super.onDestroy();
    }

    @Override
    public void onMessageSucessCalledBack(String msg, Object result) {
    }

    @Override
    public void onMessageFailedCalledBack(String msg, Object result) {
        // result must be a BaseResponse, otherwise the cast throws ClassCastException. The
        // server's msg is shown as it is, even when it is null.
        ToastUtil.showToast(this, ((BaseResponse) result).getMsg());
    }

    @Override
    public void onError(String errorCode, String msg) {
        ToastUtil.showToast(this, "网络请求出错");
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onNoTimeOut() {
        ToastUtil.showToast(this, "网络连接超时");
    }

    @Override
    public void onNoNet() {
        ToastUtil.showToast(this, "网络不可用，请检查网络设置");
    }
}
