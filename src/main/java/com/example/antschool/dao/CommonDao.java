/*
 * Sends a POST for one named call and turns the reply into a BaseResponse subclass. It reports
 * success, failure, no network, timeout and parse errors through the BusinessInterface given to
 * the constructor. With the cache option, successful replies are stored under a key built from the
 * URL and parameters, and that stored text answers the call when the device is offline or the
 * request fails. onFinish is reported once per call on every path.
 */
package com.example.antschool.dao;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.example.antschool.bean.local.RequestOptions;
import com.example.antschool.bean.response.BaseResponse;
import com.example.antschool.constant.ApiUrlConstant;
import com.example.xingandroid.cache.CacheConstant;
import com.example.xingandroid.cache.CacheDao;
import com.example.xingandroid.dao.BusinessInterface;
import com.example.xingandroid.util.NetUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.io.InterruptedIOException;

import cz.msebera.android.httpclient.Header;

/**
 * 通用的接口请求：把参数 POST 到 ApiUrlConstant.Host_Url，用 fastjson 把返回解析成 clazz，
 * 结果通过 BusinessInterface 回调，第一个参数是接口名 name
 */
public class CommonDao {

    /** 服务器回复有新版本时发出的广播，extraMessage 为回复原文（data 里有 release_url、release_md5） */
    public static final String ACTION_UPDATE_VERSION = "com.testBroadcastReceiver.updateVersion";

    private BusinessInterface mBusinessInterface;

    public CommonDao(BusinessInterface businessInterface) {
        this.mBusinessInterface = businessInterface;
    }

    public void getDataByPost(Context context, String name, RequestParams params,
                              Class<? extends BaseResponse> clazz) {
        getDataByPost(context, name, params, new RequestOptions(), clazz);
    }

    /**
     * options.timeOut 不为 0 时单独设置超时；isCacheQuestOption 时保存返回内容，
     * 无网络或请求失败时用缓存的内容回调
     */
    public void getDataByPost(final Context context, final String name, RequestParams params,
                              final RequestOptions options, final Class<? extends BaseResponse> clazz) {
        // The key is the host URL plus the string form of params, so two calls with the same
        // parameters share one cache entry.
        final String cacheKey = ApiUrlConstant.Host_Url + "?" + params;
        if (!NetUtil.isNetworkConnected(context)) {
            // When offline, a cached reply counts as an answer and suppresses onNoNet. onFinish is
            // still called, matching the network path, where the handler's onFinish follows both
            // success and failure.
            if (!answerFromCache(context, name, cacheKey, options, clazz)) {
                mBusinessInterface.onNoNet();
            }
            mBusinessInterface.onFinish();
            return;
        }
        AsyncHttpClient client = new AsyncHttpClient();
        // Example: timeOut 5000 gives 5000; timeOut 0 with the cache option gives CACHE_TIME_OUT,
        // and without it DEFAULT_TIME_OUT.
        int timeOut = options.timeOut != 0 ? options.timeOut
                : options.isCacheQuestOption() ? CacheConstant.CACHE_TIME_OUT : CacheConstant.DEFAULT_TIME_OUT;
        client.setTimeout(timeOut);
        client.post(context, ApiUrlConstant.Host_Url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                BaseResponse bean;
                try {
                    bean = JSON.parseObject(responseString, clazz);
                } catch (Exception e) {
                    mBusinessInterface.onError(String.valueOf(statusCode), "数据解析错误");
                    return;
                }
                // The broadcast is sent before the normal answer, so the caller still gets its
                // success or failure callback.
                if (bean.getErr_code() == BaseResponse.ERR_NEW_VERSION) {
                    // 有新版本：登录、注册页收到广播后提示下载
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_UPDATE_VERSION).putExtra("extraMessage", responseString));
                }
                // Only successful replies are cached, so an error reply never replaces a good
                // cached one.
                if (options.isCacheQuestOption() && bean.isSucess()) {
                    CacheDao.getInstance(context.getApplicationContext()).saveApiContent(cacheKey, responseString);
                }
                answer(name, bean, options);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // When the cache option is set and an entry exists, the cached text answers
                // instead of any error report.
                if (answerFromCache(context, name, cacheKey, options, clazz)) {
                    return;
                }
                // SocketTimeoutException is an InterruptedIOException, so timeouts go to
                // onNoTimeOut rather than onError.
                if (throwable instanceof InterruptedIOException) {
                    mBusinessInterface.onNoTimeOut();
                } else {
                    mBusinessInterface.onError(String.valueOf(statusCode),
                            throwable != null ? throwable.getMessage() : responseString);
                }
            }

            @Override
            public void onFinish() {
                mBusinessInterface.onFinish();
            }
        });
    }

    private void answer(String name, BaseResponse bean, RequestOptions options) {
        // Copies the caller's tag from options onto the bean before dispatch, so the callback can
        // read it back.
        bean.setTag(options.getTag());
        if (bean.isSucess()) {
            mBusinessInterface.onMessageSucessCalledBack(name, bean);
        } else {
            mBusinessInterface.onMessageFailedCalledBack(name, bean);
        }
    }

    /** 有缓存时用缓存的内容回调，返回是否已回调 */
    private boolean answerFromCache(Context context, String name, String cacheKey, RequestOptions options,
                                    Class<? extends BaseResponse> clazz) {
        if (!options.isCacheQuestOption()) {
            return false;
        }
        String content = CacheDao.getInstance(context.getApplicationContext()).getApiContent(cacheKey);
        if (content == null) {
            return false;
        }
        // Cached text is parsed with the same clazz and dispatched through answer, exactly like a
        // fresh reply.
        answer(name, JSON.parseObject(content, clazz), options);
        return true;
    }
}
