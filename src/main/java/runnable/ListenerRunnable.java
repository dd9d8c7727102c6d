/*
 * Runs one piece of task-completion work on the executor a listener was registered with, choosing
 * the piece by job. Continuation jobs read the continuation and the downstream task from the
 * owner. They settle that downstream task with a result, an exception or a cancel, or chain it to
 * the next task through relayInto. Listener jobs call the dispatcher's listener while holding its
 * lock. Exceptions from continuations are unwrapped by cause, so the downstream task gets the
 * original failure and not the wrapper.
 */
package runnable;

import app.task.ListenerDispatcher;
import app.task.OnCanceledListener;
import app.task.OnCompleteListener;
import app.task.OnFailureListener;
import app.task.OnSuccessListener;
import app.task.SuccessContinuation;
import app.task.Task;
import app.task.TaskDefaults;
import app.task.TaskImpl;
import app.task.TaskRelay;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletionException;

/**
 * One job run on a listener's executor for a completed task: 8 continueWith, 9 continueWithTask
 * (owner a TaskRelay), 10 complete, 11 failure, 12 success listener, 13 onSuccessTask (owner a
 * ListenerDispatcher).
 */
public final class ListenerRunnable implements Runnable {

	public final Object owner;
	public final int job;
	public final Task task;

	public ListenerRunnable(Object owner, int job, Task task) {
		this.owner = owner;
		this.job = job;
		this.task = task;
	}

	@Override
	public void run() {
		switch (job) {
			case 8: {
				TaskRelay relay = (TaskRelay) owner;
				// A canceled source cancels the downstream task and never runs the continuation.
				if (((TaskImpl) task).canceled) {
					relay.task.cancel();
					return;
				}
				Object result;
				try {
					// The continuation receives the task itself, so it also runs for a failed
					// source and can inspect its exception.
					result = relay.continuation.apply(task);
				} catch (Exception e) {
					relay.task.setException(cause(e));
					return;
				}
				relay.task.setResult(result);
				break;
			}
			case 9: {
				TaskRelay relay = (TaskRelay) owner;
				// For job 9 the continuation runs whatever the source's state, canceled included.
				try {
					Task next = (Task) relay.continuation.apply(task);
					// A null task from the continuation fails the downstream task with a
					// NullPointerException.
					if (next == null) {
						relay.onFailure(new NullPointerException("Continuation returned null"));
						return;
					}
					// The downstream task is settled later, when next completes, through the
					// relay's success, failure and cancel callbacks.
					relayInto(next, relay);
				} catch (Exception e) {
					relay.task.setException(cause(e));
				}
				break;
			}
			case 10: {
				ListenerDispatcher dispatcher = (ListenerDispatcher) owner;
				// The listener is read under the dispatcher's lock, and a null listener is
				// skipped.
				synchronized (dispatcher.lock) {
					if (dispatcher.listener != null) {
						((OnCompleteListener) dispatcher.listener).onComplete(task);
					}
				}
				break;
			}
			case 11: {
				ListenerDispatcher dispatcher = (ListenerDispatcher) owner;
				synchronized (dispatcher.lock) {
					if (dispatcher.listener != null) {
						((OnFailureListener) dispatcher.listener).onFailure(task.getException());
					}
				}
				break;
			}
			case 12: {
				ListenerDispatcher dispatcher = (ListenerDispatcher) owner;
				synchronized (dispatcher.lock) {
					if (dispatcher.listener != null) {
						((OnSuccessListener) dispatcher.listener).onSuccess(task.getResult());
					}
				}
				break;
			}
			default: {
				// Kind 4 dispatcher: lock holds the SuccessContinuation, listener the downstream task.
				ListenerDispatcher dispatcher = (ListenerDispatcher) owner;
				try {
					// getResult is called on the source first, so a failed source throws here and
					// reaches the catch below.
					Task next = ((SuccessContinuation) dispatcher.lock).then(task.getResult());
					if (next == null) {
						dispatcher.onFailure(new NullPointerException("Continuation returned null"));
						return;
					}
					relayInto(next, dispatcher);
				} catch (CancellationException e) {
					dispatcher.onCanceled();
				} catch (Exception e) {
					dispatcher.onFailure(cause(e));
				}
			}
		}
	}

	/** Forwards the outcome of next into the relay, on the calling thread. */
	private static <L extends OnSuccessListener & OnFailureListener & OnCanceledListener> void relayInto(Task next, L relay) {
		next.addOnSuccessListener(TaskDefaults.defaultExecutor, relay);
		next.addOnFailureListener(TaskDefaults.defaultExecutor, relay);
		((TaskImpl) next).addOnCanceledListener(TaskDefaults.defaultExecutor, relay);
	}

	/** A failed task's getResult wraps its exception; the wrapped one is passed on. */
	private static Exception cause(Exception e) {
		// Example: a CompletionException wrapping an IOException yields the IOException. A wrapper
		// whose cause is an Error, or null, is returned itself.
		if (e instanceof CompletionException && e.getCause() instanceof Exception) {
			return (Exception) e.getCause();
		}
		return e;
	}
}
