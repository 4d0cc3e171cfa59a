package tasks.internal;

final class SuccessRunnable<TResult>
        implements Runnable {

    final SuccessTask<TResult> owner;

    final Task<TResult> task;

    SuccessRunnable(SuccessTask<TResult> owner, Task<TResult> task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void run() {
        // The listener receives the whole task, not just its value, under the owner's lock.
        synchronized (owner.getLock()) {
            if (owner.getListener() != null) {
                owner.getListener().onResult(task);
            }
        }
    }

}
