/*
 * Base for observers that receive the invalidated tables as a raw Set.
 */
package db.invalidation;

import java.util.Set;

public abstract class InvalidationObserver {
    public abstract void onTablesInvalidated(Set tables);
}
