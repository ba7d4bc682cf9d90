/*
 * Stand-in for the ads SDK (not served): members that Helps calls, under the names it calls.
 * The banner is an empty view; loading does nothing.
 */
package ads_mobile_sdk;

import ads.signals.fh;

import java.util.function.Supplier;

public class ga0 extends fh {
    public final Supplier<Object> s = m5.f0_2::new;
    public final Supplier<Object> e2 = rb1::new;
    public ga0 c = this;
}
