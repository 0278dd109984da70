package db.invalidation;

/** The database that a shared statement is compiled for. */
public class Database {
}
