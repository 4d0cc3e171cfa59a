/*
 * Called with the task itself once it completes, whatever the outcome.
 */
package tasks.internal;

public interface OnCompleteListener<TResult> {

    void onComplete(Task<TResult> task);

}
