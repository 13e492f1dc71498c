/*
 * Turns a request object into form parameters by reflection. It takes the RequestParams instance
 * held in BaseRequest's private requestParams field, then walks from the runtime class up to
 * BaseRequest, adding each non-static, non-synthetic, non-null field as its name mapped to
 * String.valueOf(value). The returned object is that same held instance, so the request's own
 * params gain these entries.
 */
package com.example.antschool.util;

import com.example.antschool.bean.request.BaseRequest;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * 把请求对象转成请求参数
 */
public class ModelUtil {

    /**
     * 以 BaseRequest 已放好的公共参数（os、version、_t）为底，
     * 再加上请求子类声明的每个非空字段（如 c、a、pageID），字段名即参数名。
     */
    public static RequestParams getRequestParamsFromObject(BaseRequest request) {
        try {
            Field base = BaseRequest.class.getDeclaredField("requestParams");
            base.setAccessible(true);
            RequestParams params = (RequestParams) base.get(request);
            // The walk stops before BaseRequest, so BaseRequest's own fields are never added as
            // parameters. Subclass fields are visited before those of their superclasses.
            for (Class<?> c = request.getClass(); c != BaseRequest.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    // Synthetic fields, such as the outer-instance reference of an inner class,
                    // are not request data and are skipped.
                    if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                        continue;
                    }
                    field.setAccessible(true);
                    Object value = field.get(request);
                    if (value != null) {
                        params.put(field.getName(), String.valueOf(value));
                    }
                }
            }
            return params;
        } catch (NoSuchFieldException e) {
            // Thrown when BaseRequest has no field named requestParams; reflection failures are
            // rethrown unchecked.
            throw new IllegalStateException(e);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
