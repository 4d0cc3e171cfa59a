package tasks.internal;

/**
 * Completes its task once, with a result, an exception or cancellation; later calls are ignored.
 */
public class TaskCompletionSource<TResult> {

    private final Task<TResult> task = new Task<>();

    public Task<TResult> getTask() {
        return task;
    }

    public void setResult(TResult result) {
        task.complete(result, null, false);
    }

    public void setException(Exception exception) {
        task.complete(null, exception, false);
    }

    public void setCanceled() {
        task.complete(null, null, true);
    }

}
