package com.calderen.quanyingfamily.okhttp3;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Callback of an OkhttpUtil request. The body is read on OkHttp's thread, then onResponse (any
 * HTTP status) or onFailure (transport errors only) runs on the main thread.
 */
public abstract class CallBackUtil<T> {

    public abstract void onFailure(Call call, Exception e);

    public abstract void onResponse(int code, T response);

    abstract T onParseResponse(Call call, Response response) throws IOException;

    void onError(final Call call, final Exception e) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onFailure(call, e);
            }
        });
    }

    void onSuccess(final Call call, Response response) {
        final int code = response.code();
        final T result;
        try {
            result = onParseResponse(call, response);
        } catch (IOException e) {
            onError(call, e);
            return;
        } finally {
            response.close();
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onResponse(code, result);
            }
        });
    }

    /** Hands the response body over as a String. */
    public static abstract class CallBackString extends CallBackUtil<String> {

        @Override
        String onParseResponse(Call call, Response response) throws IOException {
            return response.body() == null ? "" : response.body().string();
        }
    }
}
