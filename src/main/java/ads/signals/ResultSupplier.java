/*
 * Supplies a Done value through its single getResult method.
 */
package ads.signals;

import results.Done;

public interface ResultSupplier {
    Done getResult();
}
