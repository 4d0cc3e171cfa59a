/*
 * Dispatches a FailureRunnable to the executor when a task ends neither successfully nor canceled,
 * so only failures reach the stored OnFailureListener.
 */
package tasks.internal;

import java.util.concurrent.Executor;

final class FailureTask<TResult>
        implements OnCompleteListener<TResult> {

    private final Object lock = new Object();

    private final Executor executor;

    private OnFailureListener listener;

    public FailureTask(Executor executor, OnFailureListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void onComplete(Task<TResult> task) {
        // Cancellation is filtered out here, so it never reaches the failure listener.
        if (task.isSuccessful() || task.isCanceled()) {
            return;
        }
        // Skips dispatch when there is no listener; the runnable checks again under the same lock.
        synchronized (lock) {
            if (listener == null) {
                return;
            }
        }
        executor.execute(new FailureRunnable<TResult>(this, task));
    }

    Object getLock() {
        return lock;
    }

    OnFailureListener getListener() {
        return listener;
    }

}
