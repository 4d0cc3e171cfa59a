/*
 * Runs a ContinueTask's continuation and settles its TaskCompletionSource with the returned value
 * or with the thrown exception.
 */
package tasks.internal;

final class ContinueRunnable<TResult, TContinuationResult>
        implements Runnable {

    final ContinueTask<TResult, TContinuationResult> owner;

    final Task<TResult> task;

    ContinueRunnable(ContinueTask<TResult, TContinuationResult> owner, Task<TResult> task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void run() {
        // A canceled input cancels the result without calling the continuation at all.
        if (task.isCanceled()) {
            owner.getResultSource().setCanceled();
            return;
        }

        TContinuationResult result;
        try {
            result = owner.getContinuation().then(task);
        } catch (ExecutionException executionException) {
            // An ExecutionException gives its cause when that cause is an Exception; otherwise the
            // wrapper itself is the failure.
            if (executionException.getCause() instanceof Exception)
                owner.getResultSource().setException((Exception) executionException.getCause());
            else
                owner.getResultSource().setException(executionException);
            return;
        } catch (Exception e) {
            owner.getResultSource().setException(e);
            return;
        }
        // A null value from the continuation is set as the result as it is.
        owner.getResultSource().setResult(result);
    }

}
