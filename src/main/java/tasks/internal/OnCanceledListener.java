/*
 * Callback without arguments, run when a task is canceled.
 */
package tasks.internal;

public interface OnCanceledListener {

    void onCanceled();

}
