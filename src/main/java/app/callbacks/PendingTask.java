package app.callbacks;

import android.app.Activity;

/** Runnable that performs one of several deferred actions selected by kind. */
public final class PendingTask implements Runnable {
    /**
     * Chooses the action; the target object's type must match the kind or the cast throws
     * ClassCastException.
     */
    public final int kind;
    public final Object target;

    public PendingTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((Activity) ((UpdateFlow) target).activity).finish();
                break;
        }
    }
}
