/*
 * Fetches the body of a URL as a string through OkHttp, with one lazily built client shared
 * through a static instance. Each request sends a client-type header and a Cache-Control header
 * that allows stale cached responses. If a context is set before the first fetch, the client gets
 * a disk cache in that context's cache directory, so setContext should come before the first
 * readContent.
 */
package com.lanrevo.android.currencytable.crypto.source.help;

import android.content.Context;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class UrlContent {
    public static final UrlContent shared;
    /**
     * Built on the first readContent call and reused by every later call.
     */
    public OkHttpClient client = null;
    public final CacheControl cacheConfig;
    /**
     * Read only when the client is first built, so setting it afterwards adds no cache.
     */
    public Context context = null;

    public static UrlContent getInstance() {
        return shared;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public UrlContent() {
            TimeUnit.MILLISECONDS.getClass();
            // 3600000 ms / 1000 gives 3600 seconds; the next line clamps to int range before the
            // cast.
            long seconds = 3600000 / 1000;
            int maxStaleSeconds = seconds > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) seconds;
            // accept cached responses up to one hour stale
            this.cacheConfig = new CacheControl.Builder().maxStale(maxStaleSeconds, TimeUnit.SECONDS).build();
    }

    public String readContent(String url) {
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.header("X-Client-Type", "Android");
                CacheControl cacheControl = this.cacheConfig;
                cacheControl.getClass();
                String cc = cacheControl.toString();
                // An empty directive string would send a blank header, so the header is removed
                // instead.
                if (cc.length() == 0) {
                    requestBuilder.removeHeader("Cache-Control");
                } else {
                    requestBuilder.header("Cache-Control", cc);
                }
                requestBuilder.url(url);
                Request request = requestBuilder.build();
                String result = null;
                try {
                    if (this.client == null) {
                        Cache cache = null;
                        Context activityContext = this.context;
                        if (activityContext != null) {
                            // 10485760 bytes is a 10 MiB cache limit.
                            cache = new Cache(activityContext.getCacheDir(), 10485760L);
                        }
                        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                        clientBuilder.cache(cache);
                        this.client = clientBuilder.build();
                    }
                    OkHttpClient client = this.client;
                    client.getClass();
                    Call call = client.newCall(request);
                    // Try-with-resources closes both the body and the response, even if reading
                    // fails.
                    try (Response response = call.execute();
                         ResponseBody body = response.body()) {
                        result = body.string();
                    }
                } catch (IOException e) {
                    // On any IOException the result stays null, so callers must handle a null
                    // return.
                    e.printStackTrace();
                }
                return result;
    }

    static {
        try {
            MediaType.get("application/json; charset=utf-8");
        } catch (IllegalArgumentException ignored) {
        }
        // Created once when the class loads and returned by getInstance.
        shared = new UrlContent();
    }
}
