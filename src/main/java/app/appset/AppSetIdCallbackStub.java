/*
 * Receives the app set id reply over Binder and completes the task held by the given TaskSource.
 * Transaction 1 is the only one handled. It unpacks a status and an id parcel, then sets the
 * task's result when the status code is zero or below, and sets its error otherwise.
 */
package app.appset;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import api.ApiFailure;

import appid.AppIdInfo;
import appid.AppIdParcel;

import com.google.android.gms.common.api.Status;

import tasks.ResultTask;
import tasks.TaskSource;

public final class AppSetIdCallbackStub extends Binder implements IInterface {

    public final TaskSource callback;

    public AppSetIdCallbackStub(TaskSource callback) {
        this.callback = callback;
        // Registering the descriptor lets queryLocalInterface hand back this object and gives
        // enforceInterface the token it checks.
        attachInterface(this, "com.google.android.gms.appset.internal.IAppSetIdCallback");
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above LAST_CALL_TRANSACTION are framework transactions and go to Binder first;
        // user codes must carry the matching interface token.
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            data.enforceInterface(getInterfaceDescriptor());
        }
        if (code != 1) {
            return false;
        }
        // transaction 1 carries an optional status followed by an optional id parcel
        Parcelable.Creator<Status> statusCreator = Status.CREATOR;
        int marker = ParcelSupport.marker;
        // Each value is preceded by an int flag; zero means absent and leaves the value null.
        Status status = data.readInt() == 0 ? null : statusCreator.createFromParcel(data);
        Parcelable.Creator<AppIdParcel> parcelCreator = AppIdParcel.CREATOR;
        AppIdParcel parcelable = data.readInt() == 0 ? null : parcelCreator.createFromParcel(data);
        // No id parcel gives a null AppIdInfo, which becomes the task's result if the status
        // succeeds.
        AppIdInfo appSetIdInfo = parcelable != null ? new AppIdInfo(parcelable.id, parcelable.scope) : null;
        ResultTask taskCompletionSource = this.callback.task;
        if (status.f <= 0) {
            taskCompletionSource.setResult(appSetIdInfo);
        } else {
            taskCompletionSource.setError(new ApiFailure(status));
        }
        return true;
    }
}
