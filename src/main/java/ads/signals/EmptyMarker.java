/*
 * Final Marker implementation with no fields or methods.
 */
package ads.signals;

public final class EmptyMarker implements Marker {}
