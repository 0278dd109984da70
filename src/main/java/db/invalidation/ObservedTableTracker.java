package db.invalidation;

import java.util.Arrays;

/**
 * Tracks per-table observer counts against the last published observed state; changeCodes holds
 * the change codes handed out.
 */
public final class ObservedTableTracker {
    public final long[] observerCounts;
    public final boolean[] observed;
    public final int[] changeCodes;
    public boolean needsSync;

    public ObservedTableTracker(int tableCount) {
        this.observerCounts = new long[tableCount];
        this.observed = new boolean[tableCount];
        this.changeCodes = new int[tableCount];
    }

    /**
     * Returns null when nothing changed since the last call; otherwise one code per table.
     * Example: counts {2,0}, previous {false,true} gives {1,2}.
     */
    public final int[] takeChanges() {
        synchronized (this) {
            if (!this.needsSync) {
                return null;
            }
            int i = 0;
            for (long count : this.observerCounts) {
                boolean observed = count > 0;
                boolean[] wasObserved = this.observed;
                // 1 = start observing, 2 = stop observing, 0 = unchanged
                if (observed != wasObserved[i]) {
                    this.changeCodes[i] = observed ? 1 : 2;
                } else {
                    this.changeCodes[i] = 0;
                }
                // Record the new state so the same transition is reported only once.
                wasObserved[i] = observed;
                i++;
            }
            this.needsSync = false;
            int[] changes = this.changeCodes;
            // A copy is returned so callers cannot alter changeCodes, which the next call rewrites.
            return changes.clone();
        }
    }

    /**
     * Forgets what was published and marks dirty, so the next takeChanges reports every observed
     * table as newly started.
     */
    public final void resetObservations() {
        synchronized (this) {
            Arrays.fill(this.observed, false);
            this.needsSync = true;
        }
    }
}
