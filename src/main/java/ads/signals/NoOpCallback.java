/*
 * Implements SignalCallback but declares no members of its own.
 */
package ads.signals;

public final class NoOpCallback implements SignalCallback {
}
