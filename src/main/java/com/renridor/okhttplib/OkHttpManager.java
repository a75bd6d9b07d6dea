package com.renridor.okhttplib;

import java.util.Map;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Asynchronous HTTP requests on one shared client; the callback gets the outcome. */
public class OkHttpManager {

    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded");
    private static final OkHttpClient client = new OkHttpClient();

    public static void getResponse(String url, Callback callback) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(callback);
    }

    /** Posts the parameters as a form whose names and values are sent as they are, not encoded. */
    public static void postRequestNoEncode(String url, Map<String, String> params, Callback callback) {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (body.length() > 0) body.append('&');
            body.append(param.getKey()).append('=').append(param.getValue());
        }
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(FORM, body.toString())).build();
        client.newCall(request).enqueue(callback);
    }
}
