package functions;

/** The operation a coroutine context is folded with. */
public interface FoldOperation {
    Object invoke(Object accumulator, Object element);
}
