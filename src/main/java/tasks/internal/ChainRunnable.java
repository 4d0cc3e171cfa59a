/*
 * Runs a ChainTask's continuation on the completed task and feeds the outcome into the ChainTask's
 * TaskCompletionSource. An exception thrown by the continuation becomes the failure directly;
 * otherwise the Task it returns is watched, and its result, failure or cancellation is copied
 * across.
 */
package tasks.internal;

final class ChainRunnable<TResult, TContinuationResult>
        implements Runnable {

    final ChainTask<TResult, TContinuationResult> owner;

    final Task<TResult> task;

    ChainRunnable(ChainTask<TResult, TContinuationResult> owner, Task<TResult> task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void run() {
        Task<TContinuationResult> resultTask;
        try {
            // Unlike ContinueRunnable, the continuation is called whatever the outcome of task,
            // including cancellation.
            resultTask = owner.getContinuation().then(task);
        } catch (ExecutionException executionException) {
            // The cause is unwrapped only when it is an Exception; a null cause or a non-Exception
            // Throwable leaves the ExecutionException itself as the failure.
            if (executionException.getCause() instanceof Exception)
                owner.getResultSource().setException((Exception) executionException.getCause());
            else
                owner.getResultSource().setException(executionException);
            return;
        } catch (Exception e) {
            owner.getResultSource().setException(e);
            return;
        }

        if (resultTask == null) {
            owner.onFailure(new NullPointerException("Continuation returned null"));
            return;
        }

        // Forward the task result to the source of the resulting task.
        resultTask.addOnSuccessListener(DirectExecutor.INSTANCE, owner);
        resultTask.addOnFailureListener(DirectExecutor.INSTANCE, owner);
        resultTask.addOnCanceledListener(DirectExecutor.INSTANCE, owner);
    }

}
