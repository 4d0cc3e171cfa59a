/*
 * Receives the whole completed task, not its value, whatever the outcome.
 */
package tasks.internal;

public interface ResultListener<TResult> {

    void onResult(Task<TResult> task);

}
