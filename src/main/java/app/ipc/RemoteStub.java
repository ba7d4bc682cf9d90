/*
 * Server side of a binder interface that either decodes a fixed set of incoming calls itself or
 * hands them to a subclass. On both paths, system codes above the user call range go to the base
 * Binder first, and user codes must carry the matching interface token. The variant 0 path reads
 * each known call's arguments and answers with an empty success reply. It posts only the result
 * call onto the service's handler. The other path delegates to handleRequest.
 */
package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.callbacks.DeferredCallback;
import app.models.ConnectionConfig;
import app.models.ParcelableItem;
import app.models.ParcelableResult;
import app.payload.ParcelPayload;
import app.service.ServiceCallbacks;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public abstract class RemoteStub extends Binder implements IInterface {

    /**
     * Set to 0 by the no-argument constructor, which selects the built-in dispatch, and to 1 by
     * the descriptor constructor, which selects handleRequest.
     */
    public final int variant;

    public RemoteStub(String descriptor) {
        super();
        this.variant = 1;
        // Registers this object as the local interface for the descriptor, which
        // getInterfaceDescriptor then reports for the token check.
        this.attachInterface(this, descriptor);
    }

    public RemoteStub() {
        super();
        this.variant = 0;
    }

    @Override
    public final android.os.IBinder asBinder() {

        return this;
    }

    @Override public final boolean onTransact(int command, Parcel request, Parcel response, int flags)
            throws RemoteException {

        switch (variant) {
            case 0: {
                if (command > android.os.IBinder.LAST_CALL_TRANSACTION) {

                    // If the base Binder does not consume such a code, control still falls through
                    // to the switch below.
                    if (super.onTransact(command, request, response, flags)) {
                        return true;
                    }
                } else {
                    request.enforceInterface(this.getInterfaceDescriptor());
                }

                // Requires the concrete subclass to also be a ServiceCallbacks; otherwise this
                // cast fails.
                ServiceCallbacks callbacks = (ServiceCallbacks) this;
                // Most results are only read off the parcel; only code 8 is dispatched to the handler.
                switch (command) {
                    case 3:
                        ParcelUtils.readTypedObject(request, ParcelPayload.CREATOR);
                        ParcelUtils.readTypedObject(request, ConnectionConfig.CREATOR);
                        break;
                    case 4:
                        ParcelUtils.readTypedObject(request, Status.CREATOR);
                        break;
                    case 6:
                        ParcelUtils.readTypedObject(request, Status.CREATOR);
                        break;
                    case 7:
                        ParcelUtils.readTypedObject(request, Status.CREATOR);
                        ParcelUtils.readTypedObject(request, GoogleSignInAccount.CREATOR);
                        break;
                    case 8: {
                        ParcelableResult result = (ParcelableResult) ParcelUtils.readTypedObject(request,
                                ParcelableResult.CREATOR);
                        // The result is wrapped in a DeferredCallback with code 13 and run later
                        // on the handler's thread, not inside this binder call.
                        DeferredCallback callback = new DeferredCallback(callbacks, result, 13, false);
                        callbacks.handler.post(callback);
                        break;
                    }
                    case 9:
                        ParcelUtils.readTypedObject(request, ParcelableItem.CREATOR);
                        break;
                    default:
                        // Unlisted codes return false without writing a reply.
                        return false;
                }
                response.writeNoException();
                return true;
            }
            default:
                if (command > android.os.IBinder.LAST_CALL_TRANSACTION) {

                    if (super.onTransact(command, request, response, flags)) {
                        return true;
                    }
                } else {
                    request.enforceInterface(this.getInterfaceDescriptor());
                }

                return handleRequest(command, request, response);
        }
    }

    /**
     * On the delegating path this default rejects every code; subclasses override it to serve
     * calls.
     */
    public boolean handleRequest(int command, Parcel request, Parcel response) {

        return false;
    }
}
