package influence;

/** One influence on a session: its channel and the ids behind it. */
public final class Influence {
    public final String channel;
    public final String ids;

    /**
     * Both fields are final, so an Influence never changes after it is built.
     */
    public Influence(String channel, String ids) {
        this.channel = channel;
        this.ids = ids;
    }
}
