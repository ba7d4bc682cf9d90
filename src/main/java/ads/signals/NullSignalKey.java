/*
 * ContextKey implementation with no members of its own.
 */
package ads.signals;

import suspension.ContextKey;

public final class NullSignalKey implements ContextKey {
}
