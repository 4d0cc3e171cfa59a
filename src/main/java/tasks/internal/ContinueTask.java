/*
 * Holds the executor, continuation and result source for a continuation that returns a plain
 * value. Each completion of the input task becomes one ContinueRunnable on the executor, which
 * reads the continuation and result source back through the getters.
 */
package tasks.internal;

import java.util.concurrent.Executor;

final class ContinueTask<TResult, TContinuationResult>
        implements OnCompleteListener<TResult> {

    /** Executor for dispatch. */
    private final Executor executor;

    /** Continuation of the task. */
    private final Continuation<TResult, TContinuationResult> continuation;

    /** Task source for the resulting task. */
    private final TaskCompletionSource<TContinuationResult> resultSource;

    public ContinueTask(Executor executor, Continuation<TResult, TContinuationResult> continuation, TaskCompletionSource<TContinuationResult> resultSource) {
        this.executor = executor;
        this.continuation = continuation;
        this.resultSource = resultSource;
    }

    /**
     * Runs for every outcome; ContinueRunnable itself handles cancellation.
     */
    @Override public final void onComplete(Task<TResult> task) {
        executor.execute(new ContinueRunnable<TResult, TContinuationResult>(this, task));
    }

    Continuation<TResult, TContinuationResult> getContinuation() {
        return continuation;
    }

    TaskCompletionSource<TContinuationResult> getResultSource() {
        return resultSource;
    }

}
