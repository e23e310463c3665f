/*
 * Each public method builds a Request. It takes the URL from target, puts params into a query,
 * form or multipart body, and hands the request to send. send adds the headers and enqueues the
 * call on the single shared client. OkHttp's callback reaches CallBackUtil.onError or onSuccess on
 * a background thread, and CallBackUtil moves it to the main thread. Every method returns before
 * the request completes.
 */
package com.calderen.quanyingfamily.okhttp3;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends the app's requests with OkHttp. GET params go into the query string, POST/PUT/DELETE
 * params into a form body. When the system property "api.base" is set (e.g.
 * http://127.0.0.1:8089), every request goes to its scheme, host and port instead, keeping the
 * path and query.
 */
public class OkhttpUtil {

    /**
     * One client for all requests, so connections and threads are pooled across calls; timeouts
     * are OkHttp's defaults.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public static void okHttpGet(String url, Map<String, String> params, CallBackUtil<?> callBack) {
        // Null headers are skipped by send.
        okHttpGet(url, params, null, callBack);
    }

    public static void okHttpGet(String url, Map<String, String> params, Map<String, String> headers, CallBackUtil<?> callBack) {
        HttpUrl.Builder urlBuilder = target(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // addQueryParameter percent-encodes key and value and appends them after any query
                // already in url. For example, url ending ?a=1 with b = "x y" gives ?a=1&b=x%20y.
                urlBuilder.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        send(new Request.Builder().url(urlBuilder.build()).get(), headers, callBack);
    }

    public static void okHttpPost(String url, Map<String, String> params, CallBackUtil<?> callBack) {
        okHttpPost(url, params, null, callBack);
    }

    public static void okHttpPost(String url, Map<String, String> params, Map<String, String> headers, CallBackUtil<?> callBack) {
        // formBody always returns a body, empty when params is null or empty, because OkHttp
        // requires one for POST.
        send(new Request.Builder().url(target(url)).post(formBody(params)), headers, callBack);
    }

    public static void okHttpPut(String url, Map<String, String> params, Map<String, String> headers, CallBackUtil<?> callBack) {
        send(new Request.Builder().url(target(url)).put(formBody(params)), headers, callBack);
    }

    public static void okHttpDelete(String url, Map<String, String> params, Map<String, String> headers, CallBackUtil<?> callBack) {
        // DELETE is always sent with a form body, even an empty one.
        send(new Request.Builder().url(target(url)).delete(formBody(params)), headers, callBack);
    }

    /** Multipart POST: a text part for each param and the file under fileKey. */
    public static void okHttpUploadFile(String url, File file, String fileKey, String fileType, Map<String, String> params, Map<String, String> headers, CallBackUtil<?> callBack) {
        // FORM gives the multipart/form-data content type.
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                body.addFormDataPart(e.getKey(), e.getValue());
            }
        }
        body.addFormDataPart(fileKey, file.getName(), RequestBody.create(MediaType.parse(fileType + "/*"), file));
        send(new Request.Builder().url(target(url)).post(body.build()), headers, callBack);
    }

    private static RequestBody formBody(Map<String, String> params) {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                body.add(e.getKey(), e.getValue());
            }
        }
        return body.build();
    }

    /** The URL as written, or moved to the scheme, host and port of the "api.base" setting. */
    private static HttpUrl target(String url) {
        // A malformed url throws IllegalArgumentException on the caller's thread, before anything
        // is enqueued.
        HttpUrl parsed = HttpUrl.get(url);
        // Read on every request, so setting or clearing the property takes effect on the next
        // call.
        String base = System.getProperty("api.base");
        if (base == null || base.isEmpty()) {
            return parsed;
        }
        HttpUrl baseUrl = HttpUrl.get(base);
        return parsed.newBuilder()
                .scheme(baseUrl.scheme())
                .host(baseUrl.host())
                .port(baseUrl.port())
                .build();
    }

    private static void send(Request.Builder builder, Map<String, String> headers, final CallBackUtil<?> callBack) {
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                // header() replaces an earlier value with the same name instead of adding a second
                // one.
                builder.header(e.getKey(), e.getValue());
            }
        }
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Only transport failures such as no connection or a timeout arrive here. HTTP
                // error statuses come through onResponse.
                callBack.onError(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // onSuccess reads and closes the body on this background thread before posting to
                // the main thread.
                callBack.onSuccess(call, response);
            }
        });
    }
}
