/*
 * An empty interface with no methods or constants for implementers to provide.
 */
package ads.signals;

public interface KeyMarker {
}
