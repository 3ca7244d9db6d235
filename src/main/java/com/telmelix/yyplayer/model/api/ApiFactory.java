/*
 * Builds the Retrofit ApiService against the base URL from string resources, with Gson conversion
 * and RxJava 3 call adapters. Every client sends the saved token as a header through addToken.
 * getApiService() shares one service created on first use. getApiService(listener) builds a new
 * client and service on each call, and its network interceptor wraps each response body in
 * ProgressResponseBody to report read progress on the main thread.
 */
package com.telmelix.yyplayer.model.api;

import android.os.Handler;
import android.os.Looper;

import com.telmelix.yyplayer.MyApplication;
import com.telmelix.yyplayer.R;
import com.telmelix.yyplayer.model.api.service.ApiService;
import com.telmelix.yyplayer.model.entity.local.GlobalData;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiFactory {

    public static final String TOKEN_HEADER = "token";

    private static volatile ApiService apiService;

    private ApiFactory() {
    }

    public static String getBaseUrl() {
        return MyApplication.Companion.getApplication().getString(R.string.api_base_url);
    }

    public static ApiService getApiService() {
        // The second check inside the lock stops two threads that both saw null from creating two
        // services.
        if (apiService == null) {
            synchronized (ApiFactory.class) {
                if (apiService == null) {
                    apiService = create(client().build());
                }
            }
        }
        return apiService;
    }

    /**
     * The listener hears the download progress (percent, total bytes) on the main thread while the
     * response body is read.
     */
    public static ApiService getApiService(ProgressListener listener) {
        // As a network interceptor it runs after addToken, which is an application interceptor,
        // and wraps the body as it comes from the connection.
        OkHttpClient client = client()
                .addNetworkInterceptor(chain -> {
                    okhttp3.Response response = chain.proceed(chain.request());
                    return response.newBuilder()
                            .body(new ProgressResponseBody(response.body(), listener))
                            .build();
                })
                .build();
        return create(client);
    }

    private static OkHttpClient.Builder client() {
        return new OkHttpClient.Builder().addInterceptor(ApiFactory::addToken);
    }

    /**
     * The token is read per request, so one saved after the client was built is still sent; a null
     * or empty token leaves the request unchanged.
     */
    private static okhttp3.Response addToken(Interceptor.Chain chain) throws IOException {
        String token = GlobalData.INSTANCE.getToken();
        Request request = chain.request();
        if (token != null && !token.isEmpty()) {
            request = request.newBuilder().header(TOKEN_HEADER, token).build();
        }
        return chain.proceed(request);
    }

    private static ApiService create(OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    static final class ProgressResponseBody extends ResponseBody {
        private final ResponseBody body;
        private final ProgressListener listener;
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private BufferedSource source;

        ProgressResponseBody(ResponseBody body, ProgressListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (source == null) {
                // Wrapped once and cached, so repeated source() calls share one stream and one
                // running byte count.
                source = Okio.buffer(progressSource(body.source()));
            }
            return source;
        }

        private Source progressSource(Source delegate) {
            return new ForwardingSource(delegate) {
                private long read;
                private int lastPercent = -1;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long n = super.read(sink, byteCount);
                    long total = contentLength();
                    // At end of stream n is -1, so read stays as it was.
                    if (n != -1) {
                        read += n;
                    }
                    // Example: 2500 of 10000 bytes gives 25; an unknown length (-1) or 0 keeps it
                    // at 0. Only a changed value is posted, so the listener hears each distinct
                    // percent once.
                    int percent = total > 0 ? (int) (read * 100 / total) : 0;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        // percent and total are copied into the lambda, so each post carries the
                        // values of its own read.
                        mainHandler.post(() -> listener.onProgress(percent, total));
                    }
                    return n;
                }
            };
        }
    }
}
