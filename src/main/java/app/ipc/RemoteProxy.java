/*
 * Client side of a binder interface. Callers build a request with createRequestParcel, which
 * starts it with the interface token, then write their arguments and send it through transact.
 */
package app.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteProxy implements IInterface {

    public final int variant;
    public final IBinder binder;
    public final String descriptor;

    public RemoteProxy(IBinder remote, String descriptor, int variant) {
        this.variant = variant;
        this.binder = remote;

       this.descriptor=descriptor;

    }

    @Override public final android.os.IBinder asBinder() {
        return binder;
    }

    /**
     * The request parcel is always recycled, so callers must not reuse it. On success the caller
     * owns the reply and must recycle it. A remote exception rethrown by readException frees the
     * reply first.
     */
    public Parcel transact(Parcel origParcel, int type) throws RemoteException {

        final Parcel reply = Parcel.obtain();
        try {
            binder.transact(type, origParcel, reply, 0);
            reply.readException();
        } catch (RuntimeException e) {

            reply.recycle();
            throw e;

        } finally {
            origParcel.recycle();

        }
        return reply;
    }

    public Parcel createRequestParcel() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }
}
