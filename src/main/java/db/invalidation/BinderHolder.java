/*
 * Invalidation-service wrapper whose asBinder returns whatever binder was last assigned to its
 * public field.
 */
package db.invalidation;

import android.os.IBinder;

public final class BinderHolder implements InvalidationService {
    public IBinder binder;
    @Override
    public final IBinder asBinder() {
        return this.binder;
    }
}
