/*
 * Empty abstract base that only marks subclasses as DatabaseCallback implementations.
 */
package db.invalidation;

import sqlite.DatabaseCallback;

public abstract class ObserverBase implements DatabaseCallback {
}
