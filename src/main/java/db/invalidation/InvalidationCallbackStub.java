/*
 * Abstract Binder base for the callback interface; subclasses supply onInvalidated.
 */
package db.invalidation;

import android.os.Binder;

public abstract class InvalidationCallbackStub extends Binder implements InvalidationCallback {
    public static final int TRANSACTION_invalidate = 0;
}
