/*
 * Joins a fixed set of versions into a string once, at construction. Each getDescription call then
 * appends whatever the registry's set holds at that moment.
 */
package app.versions;

import java.util.Iterator;
import java.util.Set;

/**
 * Builds a string of "name/version" pairs from a fixed set of library versions and
 * from the versions held by a registry.
 */
public final class LibraryVersions {

  public final String description;

  public final ActivityAdInitListener registry;

  public LibraryVersions(Set<LibraryVersion> versions, ActivityAdInitListener registry) {
    this.description = buildDescription(versions);
    this.registry = registry;
  }

  /**
   * Writes each entry as name/version with a single space only between entries, in the set's
   * iteration order. An empty set gives an empty string, and {a/1, b/2} gives "a/1 b/2".
   */
  public static String buildDescription(Set<LibraryVersion> versions) {
    StringBuilder libVersions = new StringBuilder();
    Iterator<LibraryVersion> iterator = versions.iterator();
    while (iterator.hasNext()) {
      LibraryVersion version = iterator.next();
      libVersions.append(version.libraryName);
      libVersions.append('/');
      libVersions.append(version.version);
      if (iterator.hasNext()) {
        libVersions.append(' ');
      }
    }
    return libVersions.toString();
  }

  public final String getDescription() {
    // The space before the registry part is added only when that part is non-empty, so an empty
    // registry returns the fixed description unchanged.
    Set<LibraryVersion> versions = registry.getLibraries();
    if (versions.isEmpty()) {
      return description;
    } else {
      return description + " " + buildDescription(registry.getLibraries());
    }
  }
}
