/*
 * Links a continuation that returns another Task to the result of that Task. As the first task's
 * OnCompleteListener it schedules a ChainRunnable on the executor. As the success, failure and
 * cancel listener of the returned Task it settles the shared TaskCompletionSource. TResult is the
 * input task's result type; TContinuationResult is the type of the returned task and of the result
 * source.
 */
package tasks.internal;

import java.util.concurrent.Executor;

final class ChainTask<TResult, TContinuationResult>
        implements OnSuccessListener<TContinuationResult>
        , OnFailureListener
        , OnCanceledListener
        , OnCompleteListener<TResult> {

    /** Executor for dispatch. */
    private final Executor executor;

    /** Continuation of the task. */
    private final Continuation<TResult, Task<TContinuationResult>> continuation;

    /** Task source for the resulting task. */
    private final TaskCompletionSource<TContinuationResult> resultSource;

    public ChainTask(Executor executor, Continuation<TResult, Task<TContinuationResult>> continuation, TaskCompletionSource<TContinuationResult> resultSource) {
        this.executor = executor;
        this.continuation = continuation;
        this.resultSource = resultSource;
    }

    @Override public final void onComplete(Task<TResult> task) {
        executor.execute(new ChainRunnable<TResult, TContinuationResult>(this, task));
    }

    /**
     * ChainRunnable also calls this directly when the continuation returns null, so that case
     * fails the result with a NullPointerException.
     */
    @Override public final void onFailure(Exception exception) {
        resultSource.setException(exception);
    }

    @Override public final void onSuccess(TContinuationResult continuationResult) {
        resultSource.setResult(continuationResult);
    }

    @Override public final void onCanceled() {
        resultSource.setCanceled();
    }

    Continuation<TResult, Task<TContinuationResult>> getContinuation() {
        return continuation;
    }

    TaskCompletionSource<TContinuationResult> getResultSource() {
        return resultSource;
    }

}
