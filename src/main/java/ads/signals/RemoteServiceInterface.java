/*
 * An IInterface subtype that declares no methods of its own.
 */
package ads.signals;

import android.os.IInterface;

public interface RemoteServiceInterface extends IInterface {
}
