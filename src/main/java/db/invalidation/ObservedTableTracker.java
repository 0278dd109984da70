package db.invalidation;

import java.util.Arrays;

/**
 * Tracks per-table observer counts (a) against the last published observed state (b); c holds the
 * change codes handed out.
 */
public final class ObservedTableTracker {
    public final long[] a;
    public final boolean[] b;
    public final int[] c;
    public boolean d;

    public ObservedTableTracker(int i) {
        this.a = new long[i];
        this.b = new boolean[i];
        this.c = new int[i];
    }

    /**
     * Returns null when nothing changed since the last call; otherwise one code per table.
     * Example: counts {2,0}, previous {false,true} gives {1,2}.
     */
    public final int[] takeChanges() {
        synchronized (this) {
            if (!this.d) {
                return null;
            }
            int i = 0;
            for (long count : this.a) {
                boolean observed = count > 0;
                boolean[] wasObserved = this.b;
                // 1 = start observing, 2 = stop observing, 0 = unchanged
                if (observed != wasObserved[i]) {
                    this.c[i] = observed ? 1 : 2;
                } else {
                    this.c[i] = 0;
                }
                // Record the new state so the same transition is reported only once.
                wasObserved[i] = observed;
                i++;
            }
            this.d = false;
            int[] changes = this.c;
            // A copy is returned so callers cannot alter c, which the next call rewrites.
            return (int[]) changes.clone();
        }
    }

    /**
     * Forgets what was published and marks dirty, so the next takeChanges reports every observed
     * table as newly started.
     */
    public final void resetObservations() {
        synchronized (this) {
            Arrays.fill(this.b, false);
            this.d = true;
        }
    }
}
