/*
 * Keeps a one-time outcome (value, exception or cancellation) and the listeners waiting for it,
 * guarded by one lock. Every public add method wraps its callback in an OnCompleteListener and
 * passes it to addListener; complete() records the outcome once and drains the queue. Each wrapper
 * decides which outcomes reach its callback.
 */
package tasks.internal;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * The outcome of work that completes once, through a TaskCompletionSource. A listener added
 * before completion fires when the task completes, one added after fires at once.
 */
public class Task<TResult> {

    private final Object lock = new Object();

    private final List<OnCompleteListener<TResult>> listeners = new ArrayList<>();

    private boolean complete;

    private boolean canceled;

    private TResult result;

    private Exception exception;

    /**
     * Package-private, so only code in tasks.internal, such as TaskCompletionSource, can create a
     * task.
     */
    Task() {
    }

    public boolean isSuccessful() {
        synchronized (lock) {
            return complete && !canceled && exception == null;
        }
    }

    public boolean isCanceled() {
        synchronized (lock) {
            return canceled;
        }
    }

    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    /**
     * The task's value; a failed task throws ExecutionException with the failure as its cause.
     */
    public TResult getResult() {
        synchronized (lock) {
            // A canceled task has no exception and a null result, so it returns null here instead
            // of throwing; a pending task also returns null.
            if (exception != null) {
                throw new ExecutionException(exception);
            }
            return result;
        }
    }

    public Task<TResult> addOnCompleteListener(Executor executor, ResultListener<TResult> listener) {
        return addListener(new CompleteTask<TResult>(executor, listener));
    }

    public Task<TResult> addOnSuccessListener(Executor executor, OnSuccessListener<TResult> listener) {
        return addListener((Task<TResult> task) -> {
            if (task.isSuccessful()) {
                // Failed and canceled tasks call nothing; the value is read when the executor runs
                // the command.
                executor.execute(() -> listener.onSuccess(task.getResult()));
            }
        });
    }

    public Task<TResult> addOnFailureListener(Executor executor, OnFailureListener listener) {
        return addListener(new FailureTask<TResult>(executor, listener));
    }

    public Task<TResult> addOnCanceledListener(Executor executor, OnCanceledListener listener) {
        return addListener(new CancelTask<TResult>(executor, listener));
    }

    public <TContinuationResult> Task<TContinuationResult> continueWith(Executor executor, Continuation<TResult, TContinuationResult> continuation) {
        // resultSource is reachable only through the listener, so the returned task is completed
        // from there after this task completes.
        TaskCompletionSource<TContinuationResult> resultSource = new TaskCompletionSource<>();
        addListener(new ContinueTask<TResult, TContinuationResult>(executor, continuation, resultSource));
        return resultSource.getTask();
    }

    public <TContinuationResult> Task<TContinuationResult> continueWithTask(Executor executor, Continuation<TResult, Task<TContinuationResult>> continuation) {
        TaskCompletionSource<TContinuationResult> resultSource = new TaskCompletionSource<>();
        addListener(new ChainTask<TResult, TContinuationResult>(executor, continuation, resultSource));
        return resultSource.getTask();
    }

    private Task<TResult> addListener(OnCompleteListener<TResult> listener) {
        synchronized (lock) {
            // Checking and adding under the same lock as complete() means a listener is either
            // queued before the drain or sees complete set and runs at once, outside the lock.
            if (!complete) {
                listeners.add(listener);
                return this;
            }
        }
        listener.onComplete(this);
        return this;
    }

    void complete(TResult result, Exception exception, boolean canceled) {
        List<OnCompleteListener<TResult>> completed;
        synchronized (lock) {
            // A second completion is dropped: setResult then setException keeps the result.
            if (complete) {
                return;
            }
            complete = true;
            this.result = result;
            this.exception = exception;
            this.canceled = canceled;
            // Listeners run after the lock is released; any listener added meanwhile sees complete
            // set and runs directly.
            completed = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (OnCompleteListener<TResult> listener : completed) {
            listener.onComplete(this);
        }
    }

}
