/*
 * Stand-in for the ads SDK (not served): members that Helps calls, under the names it calls.
 * The banner is an empty view; loading does nothing.
 */
package ads_mobile_sdk;

import java.util.function.Supplier;

import k3.e;

public class fc0 {
    public final Supplier<Object> j = () -> null;

    public fc0(ga0 graph, e request, er2 format, Boolean a, Boolean b, e original) {
    }
}
