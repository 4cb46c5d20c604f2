/*
 * Sends form-encoded POST requests through one shared OkHttpClient and hands each outcome to an
 * mCallBack. postRequest builds the form body, rewrites the address through serverUrl, tags the
 * request with the top Activity's local class name and enqueues it. OkHttp's callback thread then
 * turns the reply into a parsed value or an IOException and passes it to postSuccess or
 * postFailure, which move it to the main thread. cancelTag finds calls by the same tag, and both
 * callbacks check isCanceled so that a cancelled call reports nothing.
 */
package com.belvatia.hqb.okhttp;

import android.app.Activity;

import com.belvatia.hqb.utils.GeeseApplicationUtils;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 表单 POST 请求。每个请求以发起时栈顶 Activity 的 getLocalClassName() 作为 tag, 供 cancelTag 取消。
 * 设置了系统属性 hqb.server (如 http://127.0.0.1:8089/) 时, 所有请求改发到该服务器, 保留原地址的路径和参数。
 */
public class OkHttpManager {
    /**
     * Created on first use by getInstance, whose synchronized check makes concurrent first calls
     * share one manager.
     */
    private static OkHttpManager instance;
    /**
     * Shared by every request so they all go through one dispatcher, which is what lets cancelTag
     * see every queued and running call.
     */
    private final OkHttpClient client;

    private OkHttpManager() {
        // A connect, read or write that waits longer than 30 seconds fails the call with an
        // IOException, which reaches onFailure.
        client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    public static synchronized OkHttpManager getInstance() {
        if (instance == null) {
            instance = new OkHttpManager();
        }
        return instance;
    }

    /**
     * Returns at once, and the callback runs later. A null params map sends an empty form. A
     * malformed url makes serverUrl throw IllegalArgumentException here, before anything is
     * enqueued.
     */
    public <T> void postRequest(String url, final mCallBack<T> callBack, Map<String, String> params) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // FormBody 不接受 null, 值为 null 的参数不发送
                if (entry.getKey() != null && entry.getValue() != null) {
                    form.add(entry.getKey(), entry.getValue());
                }
            }
        }
        // With no live Activity the tag is null, and cancelTag ignores null, so such a request
        // can't be cancelled by tag.
        Activity top = GeeseApplicationUtils.getTopActivity();
        Request request = new Request.Builder()
                .url(serverUrl(url))
                .tag(top == null ? null : top.getLocalClassName())
                .post(form.build())
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 被 cancelTag 取消的请求不再回调
                if (!call.isCanceled()) {
                    callBack.postFailure(call, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                // t and error are filled inside the try and read only after the finally block, so
                // the Response later given to postSuccess is already closed and its body can't be
                // read again.
                T t = null;
                IOException error = null;
                try {
                    // A non-2xx status such as 500 becomes a BadReply whose message includes the
                    // code, and the body is not parsed.
                    if (!response.isSuccessful()) {
                        error = new mCallBack.BadReply("服务器错误(" + response.code() + ")");
                    } else {
                        // parse reads the whole body at once. A body holding the JSON literal null
                        // parses to null and so gives the "no data" BadReply.
                        t = callBack.parse(response.body().string());
                        if (t == null) {
                            error = new mCallBack.BadReply("服务器没有返回数据");
                        }
                    }
                } catch (JsonParseException e) {
                    // Gson's syntax errors are JsonParseException subclasses, so any unparsable
                    // body becomes this user-facing message instead of escaping the callback.
                    error = new mCallBack.BadReply("服务器返回的数据无法解析");
                } catch (IOException e) {
                    error = e;
                } finally {
                    // Closing in finally releases the connection on every path, including an
                    // unchecked exception that isn't caught here.
                    response.close();
                }
                // Checked after the body is read, so a cancel that arrives during parsing still
                // drops the result.
                if (call.isCanceled()) {
                    return;
                }
                if (error != null) {
                    callBack.postFailure(call, error);
                } else {
                    callBack.postSuccess(call, response, t);
                }
            }
        });
    }

    /**
     * 取消 tag 相同的排队中和进行中的请求。
     */
    public void cancelTag(String tag) {
        // A null tag matches no request, since a request tagged null is never equal to a given tag
        // anyway.
        if (tag == null) {
            return;
        }
        // Queued calls are cancelled before they start. Running ones are cancelled below, and
        // their callbacks then see isCanceled and stay silent.
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    private static HttpUrl serverUrl(String url) {
        HttpUrl target = HttpUrl.get(url);
        String server = System.getProperty("hqb.server");
        if (server == null || server.trim().length() == 0) {
            return target;
        }
        HttpUrl base = HttpUrl.get(server.trim());
        String prefix = base.encodedPath();
        if (prefix.endsWith("/")) {
            prefix = prefix.substring(0, prefix.length() - 1);
        }
        return base.newBuilder()
                .encodedPath(prefix + target.encodedPath())
                .encodedQuery(target.encodedQuery())
                .build();
    }
}
