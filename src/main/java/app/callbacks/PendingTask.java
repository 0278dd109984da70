package app.callbacks;

import android.app.Activity;

import com.ironsource.environment.thread.IronSourceThreadManager;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.py;

import java.util.ArrayDeque;
import java.util.concurrent.CountDownLatch;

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
            case 1:
                jobs.QueuedJob job = (jobs.QueuedJob) target;
                job.getClass();
                py task = new py(5, job);
                ((queues.JobQueue) job.queue).enqueue(task);
                break;
            case 2:
                sync.SyncController controller = (sync.SyncController) target;
                Object lock = sync.SyncController.LOCK;
                controller.refresh(false);
                break;
            case 3:
                messaging.PersistedQueue queue = (messaging.PersistedQueue) target;
                // Holds the deque's lock while joining it, so the saved string is a consistent
                // snapshot.
                synchronized (queue.items) {
                    StringBuilder sb = new StringBuilder();
                    for (String item : (ArrayDeque<String>) queue.items) {
                        // Each item is followed by the separator, including the last one.
                        sb.append(item).append(queue.separator);
                    }
                    // commit() writes synchronously, so the data is stored before run returns.
                    queue.preferences.edit().putString(queue.key, sb.toString()).commit();
                }
                break;
            case 4:
                messaging.IntentRequest request = (messaging.IntentRequest) target;
                request.intent.getAction();
                // trySetResult does not throw if the completion was already set.
                request.completion.trySetResult(null);
                break;
            case 5:
                IronSourceThreadManager.c((CountDownLatch) target);
                break;
            case 6:
                LevelPlayNativeAd.d((LevelPlayNativeAd) target);
                break;
            case 7:
                com.onesignal.core.internal.application.impl.n_2.a((com.onesignal.common.threading.m_2) target);
                break;
            case 8:
                com.onesignal.core.internal.purchases.impl.c_2.a((com.onesignal.core.internal.purchases.impl.c_2) target);
                break;
            default:
                actions.PendingAction.execute((actions.PendingAction) target);
                break;
        }
    }
}
