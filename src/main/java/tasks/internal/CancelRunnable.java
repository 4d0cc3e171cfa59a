/*
 * Runs on CancelTask's executor and calls the owner's OnCanceledListener, holding the owner's lock
 * and skipping the call when the listener is null.
 */
package tasks.internal;

final class CancelRunnable
        implements Runnable {

    final CancelTask owner;

    CancelRunnable(CancelTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        synchronized (owner.getLock()) {
            if (owner.getListener() != null) {
                owner.getListener().onCanceled();
            }
        }
    }

}
