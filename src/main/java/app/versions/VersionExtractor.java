package app.versions;

/** Reads a version value from the app's context. */
public interface VersionExtractor {
}
