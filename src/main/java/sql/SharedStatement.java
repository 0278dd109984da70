package sql;

import db.invalidation.Database;
import sqlite.Statement;

/** A statement shared by its users: acquired before use and released after. */
public abstract class SharedStatement {
    public final Database database;

    public SharedStatement(Database database) {
        this.database = database;
    }

    public abstract Statement acquire();

    /**
     * Empty by default, so a subclass that keeps nothing per statement need not override it.
     */
    public void release(Statement statement) {
    }
}
