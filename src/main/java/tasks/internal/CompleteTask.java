/*
 * Reports every completion, whatever its outcome, by dispatching a CompleteRunnable that hands the
 * task to the stored ResultListener on the given executor.
 */
package tasks.internal;

import java.util.concurrent.Executor;

final class CompleteTask<TResult>
        implements OnCompleteListener<TResult> {

    private final Object lock = new Object();

    private final Executor executor;

    private ResultListener<TResult> listener;

    public CompleteTask(Executor executor, ResultListener<TResult> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void onComplete(Task<TResult> task) {
        // The null check under the lock only avoids dispatching; CompleteRunnable checks again
        // before making the call.
        synchronized (lock) {
            if (listener == null) {
                return;
            }
        }
        executor.execute(new CompleteRunnable<TResult>(this, task));
    }

    Object getLock() {
        return lock;
    }

    ResultListener<TResult> getListener() {
        return listener;
    }

}
