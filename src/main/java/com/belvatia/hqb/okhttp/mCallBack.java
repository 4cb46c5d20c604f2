/*
 * Callback base that learns its target type from the subclass's generic superclass, parses a whole
 * reply body into it with one shared Gson, and replays results on the main thread. OkHttpManager
 * calls parse on its worker thread and then postSuccess or postFailure. These post to a
 * main-looper Handler, which calls the overridable onSuccess or onFailure.
 */
package com.belvatia.hqb.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.belvatia.hqb.utils.GeeseApplicationUtils;
import com.belvatia.hqb.utils.ToastUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 请求回调。T 取自匿名子类的泛型父类(可嵌套, 如 ResponseEntity&lt;Params&lt;X&gt;&gt;),
 * 原始类型使用时按 ResponseEntity 解析。整个响应体用 Gson 解析成 T。
 * onFailure / onSuccess 都在主线程执行; 无论 returnCode 是什么, 解析成功的回复都走 onSuccess。
 */
public class mCallBack<T> {
    private static final Gson GSON = new Gson();
    private final Type type;

    public mCallBack() {
        Class<?> c = getClass();
        // Climbs to the class directly below mCallBack. For B extends A and A extends
        // mCallBack<Foo>, it stops at A. On a plain new mCallBack() it stops at once.
        while (c != mCallBack.class && c.getSuperclass() != mCallBack.class) {
            c = c.getSuperclass();
        }
        Type t = ResponseEntity.class;
        if (c != mCallBack.class && c.getGenericSuperclass() instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()[0];
            // A type variable, as in A<X> extends mCallBack<X>, can't be resolved at runtime, so
            // ResponseEntity is kept.
            if (!(arg instanceof TypeVariable)) {
                t = arg;
            }
        }
        type = t;
    }

    /**
     * 请求失败(网络错误、非2xx、响应体无法解析), 提示用户。
     */
    protected void onFailure(Call call, IOException e) {
        // BadReply messages are written for the user. Any other IOException, such as a timeout,
        // gets the generic network message.
        String msg = e instanceof BadReply ? e.getMessage() : "网络请求失败,请检查网络后重试";
        ToastUtils.showToastMiddle(GeeseApplicationUtils.getAppContext(), 1, msg);
    }

    /**
     * 收到并解析了回复; 子类自行判断 returnCode。
     */
    protected void onSuccess(Call call, Response response, T t) {
    }

    @SuppressWarnings("unchecked")
    T parse(String body) {
        // Runs on OkHttp's thread. The JsonParseException that Gson throws is caught by
        // OkHttpManager.
        return (T) GSON.fromJson(body, type);
    }

    void postFailure(final Call call, final IOException e) {
        // Naming the main looper explicitly makes this work from any calling thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onFailure(call, e);
            }
        });
    }

    void postSuccess(final Call call, final Response response, final T t) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onSuccess(call, response, t);
            }
        });
    }

    /**
     * 服务器有回复但不可用(非2xx或无法解析), 消息直接给用户看。
     */
    static class BadReply extends IOException {
        BadReply(String message) {
            super(message);
        }
    }
}
