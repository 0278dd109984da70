package db.invalidation;

import android.os.IInterface;

/** The multi-instance invalidation service's binder interface. */
public interface InvalidationService extends IInterface {
}
