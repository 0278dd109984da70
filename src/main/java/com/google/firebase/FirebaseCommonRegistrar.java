package com.google.firebase;

/** Makes a value safe for the "name/version" list that LibraryVersions joins with '/' and ' '. */
public final class FirebaseCommonRegistrar {
    private FirebaseCommonRegistrar() {
    }

    public static String safeValue(String value) {
        // Example: "a b/c" becomes "a_b_c"; null throws NullPointerException.
        return value.replace(' ', '_').replace('/', '_');
    }
}
