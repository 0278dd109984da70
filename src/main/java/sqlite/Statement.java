package sqlite;

/** A compiled statement. */
public interface Statement {
    /**
     * Returns nothing, so it suits statements whose results are not read.
     */
    void execute();
}
