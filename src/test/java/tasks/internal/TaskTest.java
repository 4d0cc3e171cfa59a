/*
 * Checks Task through TaskCompletionSource, with an executor that only queues commands, so each
 * test can see that callbacks wait for runQueued. The tests cover continueWith and
 * continueWithTask for each antecedent outcome, listeners filtered by outcome, and a source that
 * completes only once.
 */
package tasks.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.Executor;

import org.junit.Test;

public class TaskTest {

    /** Holds commands until the test runs them, to show what goes through the executor. */
    private final Queue<Runnable> queued = new ArrayDeque<>();
    /**
     * execute only appends, so an assertion made before runQueued sees nothing done on the
     * executor.
     */
    private final Executor executor = queued::add;

    private void runQueued() {
        // Loops until the queue is empty, so commands that a run command queues also run.
        while (!queued.isEmpty())
            queued.poll().run();
    }

    /**
     * Cancellation wins over an exception and an exception over the result: completed(1, null,
     * true) is canceled even though a value is given.
     */
    private static <T> Task<T> completed(T result, Exception exception, boolean canceled) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        if (canceled)
            source.setCanceled();
        else if (exception != null)
            source.setException(exception);
        else
            source.setResult(result);
        return source.getTask();
    }

    /**
     * The continuation ignores its input and returns the given task; running the queue first
     * ensures it has been called before the caller checks.
     */
    private <T> Task<String> chainTo(Task<T> antecedent, Task<String> returned) {
        Task<String> next = antecedent.continueWithTask(executor, task -> returned);
        runQueued();
        return next;
    }

    @Test
    public void continueWithRunsOnTheExecutorAndTakesTheValue() {
        TaskCompletionSource<Integer> source = new TaskCompletionSource<>();
        Task<String> next = source.getTask().continueWith(executor, task -> "got " + task.getResult());
        source.setResult(41);
        // The source is complete but the continuation is still queued, so next is pending.
        assertFalse(next.isSuccessful());
        runQueued();
        assertTrue(next.isSuccessful());
        assertEquals("got 41", next.getResult());
    }

    @Test
    public void continueWithFailsWithTheUnwrappedCauseOrTheThrow() {
        IOException failure = new IOException("disk");
        // Task::getResult throws ExecutionException around failure; the test expects the
        // IOException itself, not the wrapper.
        Task<Integer> unwrapped = completed(0, failure, false).continueWith(executor, Task::getResult);
        IllegalStateException thrown = new IllegalStateException("bad");
        Task<Integer> throwing = completed(1, null, false).continueWith(executor, task -> {
            throw thrown;
        });
        runQueued();
        assertSame(failure, unwrapped.getException());
        assertSame(thrown, throwing.getException());
    }

    @Test
    public void continueWithCancelsWithoutRunningTheContinuation() {
        List<Task<Integer>> ran = new ArrayList<>();
        // ran records any call; it must stay empty because a canceled antecedent cancels next
        // without calling the continuation.
        Task<Integer> next = completed(1, null, true).continueWith(executor, task -> {
            ran.add(task);
            return 1;
        });
        runQueued();
        assertTrue(next.isCanceled());
        assertTrue(ran.isEmpty());
    }

    @Test
    public void continueWithTaskMirrorsTheReturnedTask() {
        TaskCompletionSource<String> inner = new TaskCompletionSource<>();
        // The returned task is pending, so next stays pending until inner completes and then takes
        // its value.
        Task<String> next = chainTo(completed(1, null, false), inner.getTask());
        assertFalse(next.isSuccessful());
        inner.setResult("inner");
        assertEquals("inner", next.getResult());

        IOException failure = new IOException();
        assertSame(failure, chainTo(completed(1, null, false), completed(null, failure, false)).getException());
        assertTrue(chainTo(completed(1, null, false), completed(null, null, true)).isCanceled());
    }

    @Test
    public void continueWithTaskRunsForACanceledAntecedentAndFailsOnNull() {
        // Unlike continueWith, the continuation runs even though the antecedent is canceled.
        Task<String> fromCanceled = chainTo(completed(1, null, true), completed("ran", null, false));
        assertEquals("ran", fromCanceled.getResult());

        // A continuation returning null fails next with NullPointerException instead of leaving it
        // pending.
        Task<String> fromNull = chainTo(completed(1, null, false), null);
        assertTrue(fromNull.getException() instanceof NullPointerException);
    }

    @Test
    public void completeListenerGetsEveryOutcomeOnTheExecutor() {
        List<Task<String>> seen = new ArrayList<>();
        TaskCompletionSource<String> pending = new TaskCompletionSource<>();
        // seen::add fits ResultListener because it takes the Task itself.
        pending.getTask().addOnCompleteListener(executor, seen::add);
        pending.setResult("late");
        Task<String> failed = completed(null, new IOException(), false);
        Task<String> canceled = completed(null, null, true);
        failed.addOnCompleteListener(executor, seen::add);
        canceled.addOnCompleteListener(executor, seen::add);
        // One listener was added before completion and two after, yet all three are only queued.
        assertTrue(seen.isEmpty());
        runQueued();
        // Order follows queueing: pending's callback was queued at setResult, before the other two
        // were added.
        assertEquals(List.of(pending.getTask(), failed, canceled), seen);
    }

    @Test
    public void failureListenerGetsOnlyTheFailure() {
        List<Exception> seen = new ArrayList<>();
        IOException failure = new IOException();
        // Success and cancellation must not reach a failure listener; only the third task's
        // exception is seen.
        completed("ok", null, false).addOnFailureListener(executor, seen::add);
        completed("ok", null, true).addOnFailureListener(executor, seen::add);
        completed("ok", failure, false).addOnFailureListener(executor, seen::add);
        runQueued();
        assertEquals(List.of(failure), seen);
    }

    @Test
    public void canceledListenerGetsOnlyTheCancel() {
        List<String> seen = new ArrayList<>();
        completed("ok", null, false).addOnCanceledListener(executor, () -> seen.add("success"));
        completed("ok", new IOException(), false).addOnCanceledListener(executor, () -> seen.add("failure"));
        TaskCompletionSource<String> pending = new TaskCompletionSource<>();
        // Added while pending; it is the only callback that runs, since the other two tasks
        // succeeded or failed.
        pending.getTask().addOnCanceledListener(executor, () -> seen.add("cancel"));
        pending.setCanceled();
        runQueued();
        assertEquals(List.of("cancel"), seen);
    }

    @Test
    public void aSourceCompletesItsTaskOnce() {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        source.setResult("first");
        // Both calls are ignored; the task keeps its first outcome.
        source.setException(new IOException());
        source.setCanceled();
        assertTrue(source.getTask().isSuccessful());
        assertEquals("first", source.getTask().getResult());
    }
}
