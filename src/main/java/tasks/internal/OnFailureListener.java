/*
 * Receives the exception of a task that failed.
 */
package tasks.internal;

public interface OnFailureListener {

    void onFailure(Exception exception);

}
