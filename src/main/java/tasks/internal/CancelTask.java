/*
 * Listens for a task's completion and, only when the task was canceled, hands a CancelRunnable to
 * the executor, which calls the stored OnCanceledListener.
 */
package tasks.internal;

import java.util.concurrent.Executor;

final class CancelTask<TResult>
        implements OnCompleteListener<TResult> {

    private final Object lock = new Object();

    private final Executor executor;

    private OnCanceledListener listener;

    public CancelTask(Executor executor, OnCanceledListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void onComplete(Task<TResult> task) {
        if (!task.isCanceled()) {
            return;
        }
        // The listener is read under the lock here and again in CancelRunnable, so a null at
        // either point means no callback is made.
        synchronized (lock) {
            if (listener == null) {
                return;
            }
        }
        executor.execute(new CancelRunnable(this));
    }

    Object getLock() {
        return lock;
    }

    OnCanceledListener getListener() {
        return listener;
    }

}
