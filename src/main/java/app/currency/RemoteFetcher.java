package app.currency;

import a6.j_2;

import android.content.Context;

import f6.d_2;

import g.i_2;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import w5.a0_2;
import w5.b0_2;
import w5.f0_2;
import w5.g_2;
import w5.h;
import w5.h0_2;
import w5.w_2;
import w5.x_2;
import w5.y_2;

public final class RemoteFetcher {
    public static final RemoteFetcher shared;
    public y_2 client = null;
    public final h cacheConfig;
    public i_2 context = null;

    public RemoteFetcher() {
            TimeUnit.MILLISECONDS.getClass();
            // One hour (3,600,000 ms) in seconds is 3600; the clamp to Integer.MAX_VALUE never
            // fires for this constant.
            long seconds2 = 3600000 / 1000;
            int intValue = seconds2 > 2147483647L ? Integer.MAX_VALUE : (int) seconds2;
            // accept cached responses up to one hour stale
            this.cacheConfig = new h(
                    false, false,
                    -1, -1,
                    false, false,
                    false, intValue,
                    -1, false,
                    false, false, null);
    }

    /**
     * Builds a GET for the url with a client-type header and the shared cache-control, and returns
     * the response body as text. Returns null when the request fails with an IOException, which is
     * only printed.
     */
    public String fetchBody(String url) {
                a0_2 requestBuilder = new a0_2();
                requestBuilder.c("X-Client-Type", "Android");
                h cacheControl = this.cacheConfig;
                cacheControl.getClass();
                String cc = cacheControl.toString();
                // An empty cache-control string removes the header instead of sending it empty.
                if (cc.length() == 0) {
                    requestBuilder.c.f("Cache-Control");
                } else {
                    requestBuilder.c("Cache-Control", cc);
                }
                requestBuilder.e(url);
                b0_2 request = requestBuilder.b();
                String result = null;
                try {
                    // The client is created lazily on first use, so context must be set before the
                    // first fetch to get a 10 MiB disk cache; set later, it has no effect on the
                    // cached client.
                    if (this.client == null) {
                        g_2 cache = null;
                        Context activityContext = this.context;
                        if (activityContext != null) {
                            cache = new g_2(activityContext.getCacheDir(), 10485760L);
                        }
                        x_2 clientBuilder = new x_2();
                        clientBuilder.k = cache;
                        this.client = new y_2(clientBuilder);
                    }
                    y_2 client = this.client;
                    client.getClass();
                    j_2 call = new j_2(client, request);
                    // Both response and body are closed by try-with-resources, even if reading the
                    // body throws.
                    try (f0_2 response = call.e();
                         h0_2 body = response.g) {
                        result = body.string();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return result;
    }

    static {
        Pattern pattern = w_2.c;
        try {
            d_2.u("application/json; charset=utf-8");
        } catch (IllegalArgumentException ignored) {
        }
        // Runs last in static init, so shared exists once the class is loaded; the media-type
        // parse before it ignores a bad value.
        shared = new RemoteFetcher();
    }
}
