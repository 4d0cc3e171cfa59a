/*
 * Receives the value of a task that completed successfully.
 */
package tasks.internal;

public interface OnSuccessListener<TResult> {

    void onSuccess(TResult result);

}
