package tasks.internal;

final class FailureRunnable<TResult>
        implements Runnable {

    final FailureTask<TResult> owner;

    final Task<TResult> task;

    FailureRunnable(FailureTask<TResult> owner, Task<TResult> task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void run() {
        synchronized (owner.getLock()) {
            if (owner.getListener() != null) {
                // Called under the owner's lock; the task's exception goes through e5.q_2.j before
                // the listener sees it.
                owner.getListener().onFailure(e5.q_2.j(task.getException()));
            }
        }
    }

}
