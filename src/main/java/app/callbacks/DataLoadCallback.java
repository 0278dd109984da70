package app.callbacks;

// Callback interface for data loading operations
 public interface DataLoadCallback {
    /**
     * Called when loading fails, with no detail passed.
     */
    void onError();
    /**
     * dataSheet holds the raw response text; may be null or empty.
     */
    void onSuccess(String dataSheet);
}
