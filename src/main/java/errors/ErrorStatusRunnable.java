package errors;

import data.AirtableResultHolder;

/** Reports an HTTP status other than 200 to the holder's callback as an error. */
public final class ErrorStatusRunnable implements Runnable {
    public final int status;
    public final int kind;
    public final AirtableResultHolder holder;

    public ErrorStatusRunnable(int status, int kind, AirtableResultHolder holder) {
        this.status = status;
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void run() {
        // The callback gets no status, so every non-200 answer looks the same to it.
        holder.callback.onError();
    }
}
