/*
 * Binder interface through which a process receives the names of invalidated tables.
 */
package db.invalidation;

import android.os.IInterface;
import android.os.RemoteException;

public interface InvalidationCallback extends IInterface {
    void onInvalidated(String[] tables) throws RemoteException;
}
