/*
 * Runs one write per entity on a shared statement: acquire it, let the subclass bind the entity in
 * perform, execute it, and release it in finally.
 */
package db.invalidation;

import sql.SharedStatement;
import sqlite.Statement;

abstract public class TransactionRunner extends SharedStatement {
    public final void execute(Object entity) {
        Statement statement = acquire();
        try {
            perform(statement, entity);
            statement.execute();
        } finally {
            // Runs even if binding or execution throws, so later calls can acquire the statement
            // again.
            release(statement);
        }
    }


    public TransactionRunner(Database database) {
        super(database);
    }

    abstract public void perform(Statement statement, Object entity);
}
