/*
 * Empty final class that implements Marker and declares no members of its own.
 */
package app.network;

import common.Marker;

public final class NoOpInterceptor implements Marker {
}
