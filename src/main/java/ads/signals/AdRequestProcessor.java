/*
 * Final ko subclass with no behavior of its own, forwarding its task scope, server client,
 * instrumentation, fetch service, callback and request to the parent constructor in that order.
 */
package ads.signals;

import ads_mobile_sdk.er2;
import ads_mobile_sdk.hh0;
import ads_mobile_sdk.ko;
import ads_mobile_sdk.xq0;

import coroutines.TaskScope;

public final class AdRequestProcessor extends ko {
    public AdRequestProcessor(TaskScope context,
                              ServerClient server,
                              hh0 instrumentation,
                              FetchService fetcher,
                              xq0 callback,
                              er2 request) {
        super(context, server, instrumentation, fetcher, callback, request);
    }
}
