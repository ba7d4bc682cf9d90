/*
 * Rewrites each outgoing OkHttp request so that it carries a fixed User-Agent header, then passes
 * the rewritten request on down the interceptor chain.
 */
package app.network;

import com.lanrevo.android.currencytable.crypto.MyApplication;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

public final class UserAgentInterceptor implements Interceptor {
    @Override
    public final Response intercept(Interceptor.Chain chain) {
        int state = MyApplication.state;
        // The cast assumes the chain is a RealInterceptorChain; any other Chain implementation
        // throws ClassCastException here.
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        Request.Builder builder = realChain.request.newBuilder();
        // header() replaces any User-Agent already set, rather than adding a second one.
        builder.header("User-Agent", "MyApp/1.0 (Android)");
        return realChain.proceed(builder.build());
    }
}
