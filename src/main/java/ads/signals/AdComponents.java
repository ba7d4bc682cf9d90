/*
 * Gives access to the ad fetcher, renderer and listener components.
 */
package ads.signals;

import ads_mobile_sdk.b62;

public interface AdComponents {
    AdFetchComponent getAdFetcher();

    b62 getAdRenderer();

    AdListenerComponent getAdListener();
}
