package tasks.internal;

import java.util.Objects;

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
                // Called under the owner's lock; the task's exception is null-checked before the
                // listener sees it.
                owner.getListener().onFailure(Objects.requireNonNull(task.getException()));
            }
        }
    }

}
