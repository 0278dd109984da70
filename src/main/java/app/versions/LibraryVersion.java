/*
 * Immutable value that pairs a library name with its version; equality and hashing use both
 * strings, so instances work as set elements.
 */
package app.versions;

/**
 * Holds a library name and its version. Neither value may be null.
 */
public final class LibraryVersion {

  public final String libraryName;

  public final String version;

  /**
   * Nulls are rejected here so that equals and hashCode can call methods on both fields without
   * checking them.
   */
  public LibraryVersion(String libraryName, String version) {
    if (libraryName == null) {
      throw new NullPointerException("Null libraryName");
    }
    this.libraryName = libraryName;

    if (version == null) {
      throw new NullPointerException("Null version");
    }
    this.version = version;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof LibraryVersion) {
      LibraryVersion other = (LibraryVersion) o;
      return libraryName.equals(other.libraryName) && version.equals(other.version);
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Combines both field hashes using the 1000003 multiplier; because equals compares the same
    // two fields, equal objects get equal hashes.
    return ((libraryName.hashCode() ^ 1000003) * 1000003) ^ version.hashCode();
  }

  @Override
  public final String toString() {
    return "LibraryVersion{libraryName=" + libraryName + ", version=" + version + "}";
  }
}
