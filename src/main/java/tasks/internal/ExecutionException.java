package tasks.internal;

/**
 * Thrown by Task.getResult() of a failed task; the failure is its cause.
 */
public class ExecutionException extends RuntimeException {

    public ExecutionException(Throwable cause) {
        super(cause);
    }

}
