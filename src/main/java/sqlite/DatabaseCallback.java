package sqlite;

/** Callback for database events. */
public interface DatabaseCallback {
}
