/*
 * Runs on CompleteTask's executor and passes the completed task to the owner's ResultListener,
 * holding the owner's lock and doing nothing if the listener is null.
 */
package tasks.internal;

final class CompleteRunnable<TResult>
        implements Runnable {

    final CompleteTask<TResult> owner;

    final Task<TResult> task;

    CompleteRunnable(CompleteTask<TResult> owner, Task<TResult> task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void run() {
        synchronized (owner.getLock()) {
            if (owner.getListener() != null) {
                owner.getListener().onResult(task);
            }
        }
    }

}
