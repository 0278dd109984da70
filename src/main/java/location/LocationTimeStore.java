/*
 * Stores and returns a single long, the last location time.
 */
package location;

public interface LocationTimeStore {
    long getLastLocationTime();

    void setLastLocationTime(long locationTime);
}
