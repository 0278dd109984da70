package frames;

/** A continuation that knows the frame that called it. */
public interface ContinuationStackFrame {
    ContinuationStackFrame getCallerFrame();
}
