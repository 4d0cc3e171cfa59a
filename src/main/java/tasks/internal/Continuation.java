/*
 * Maps a completed task to the next value; it may throw.
 */
package tasks.internal;

public interface Continuation<TResult, TContinuationResult> {

    TContinuationResult then(Task<TResult> task) throws Exception;

}
