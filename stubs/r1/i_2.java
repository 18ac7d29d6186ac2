// Stand-in for Play services' Task. Every task here is already complete, holding a result or an
// exception, so each listener is answered at once on the caller's thread.
package r1;

public class i_2<T> {
    private final T result;
    private final Exception exception;

    public i_2(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    /** On complete: always runs the listener. */
    public i_2<T> d(e_2<T> listener) {
        listener.onComplete(this);
        return this;
    }

    /** On success: runs the listener only for a successful task. */
    public i_2<T> h(g_2<? super T> listener) {
        if (q()) {
            listener.onSuccess(result);
        }
        return this;
    }

    /** On failure: runs the listener only for a failed task. */
    public i_2<T> f(f_2 listener) {
        if (!q()) {
            listener.onFailure(exception);
        }
        return this;
    }

    /** Continue with: a new task holding what the continuation returned or threw. */
    public <R> i_2<R> j(b_2<T, R> continuation) {
        try {
            return new i_2<R>(continuation.then(this), null);
        } catch (Exception e) {
            return new i_2<R>(null, e);
        }
    }

    /** The result; throws for a failed task. */
    public T n() {
        if (exception != null) {
            throw new RuntimeException(exception);
        }
        return result;
    }

    public Exception m() {
        return exception;
    }

    public boolean q() {
        return exception == null;
    }
}
