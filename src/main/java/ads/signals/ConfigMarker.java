/*
 * Empty marker interface declaring no methods or constants.
 */
package ads.signals;

public interface ConfigMarker {}
