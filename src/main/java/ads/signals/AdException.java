/*
 * Checked exception whose constructors store no message, cause or error code.
 */
package ads.signals;

public final class AdException extends Exception {

    public AdException(int error) {
    }

    public AdException() {
    }
}
