package db.invalidation;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client-side proxy that forwards invalidation callbacks to another process through the binder
 * held in remote.
 */
public final class InvalidationCallbackProxy implements InvalidationCallback {
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final void onInvalidated(String[] tables) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        try {
            // The token must match the descriptor the receiving stub checks, or the remote side
            // rejects the call.
            parcel.writeInterfaceToken("androidx.room.IMultiInstanceInvalidationCallback");
            parcel.writeStringArray(tables);
            // one-way call, no reply parcel
            this.remote.transact(1, parcel, null, 1);
        } finally {
            // Recycled in finally so the pooled parcel is returned even if transact throws.
            parcel.recycle();
        }
    }
}
