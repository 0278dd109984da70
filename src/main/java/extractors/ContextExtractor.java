package extractors;

import app.versions.VersionExtractor;

/** A version extractor; kind selects the value it reads. */
public final class ContextExtractor implements VersionExtractor {
    public final int kind;

    /**
     * kind is set once here and is final, so it never changes afterwards.
     */
    public ContextExtractor(int kind) {
        this.kind = kind;
    }
}
