/*
 * A Task that settles at most once: setResult, setException or cancel marks it complete under lock
 * and then flushes the ListenerQueue outside the lock. Each add or chain method queues a
 * dispatcher or relay and flushes at once if the task is already complete, so a listener added
 * late still runs once. The chaining methods return a fresh TaskImpl that the queued relay
 * completes later, and the getters read the state fields under the same lock.
 */
package app.task;

import executor.TaskExecutor;

import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletionException;
import java.util.concurrent.Executor;

/**
 * The Task that a TaskCompletionSource or a relay completes: a result, an exception or a cancel,
 * whichever comes first; listeners added before or after completion are called once.
 */
public final class TaskImpl extends Task {

	public final Object lock = new Object();
	public final ListenerQueue listenerQueue = new ListenerQueue();
	/**
	 * True after any of the three outcomes; canceled and exception then tell which one it was.
	 */
	public boolean complete;
	public boolean canceled;
	public Object result;
	public Exception exception;

	@Override
	public Object getResult() {
		synchronized (lock) {
			if (!complete) {
				throw new IllegalStateException("Task is not yet complete");
			}
			if (canceled) {
				throw new CancellationException("Task is already canceled.");
			}
			if (exception != null) {
				// A failure is rethrown wrapped, with the stored exception as the cause.
				throw new CompletionException(exception);
			}
			return result;
		}
	}

	@Override
	public boolean isComplete() {
		synchronized (lock) {
			return complete;
		}
	}

	@Override
	public boolean isSuccessful() {
		synchronized (lock) {
			// A cancel or a failure makes this false even though isComplete() is true.
			return complete && !canceled && exception == null;
		}
	}

	@Override
	public Exception getException() {
		synchronized (lock) {
			return exception;
		}
	}

	@Override
	public TaskImpl addOnSuccessListener(Executor executor, OnSuccessListener listener) {
		listenerQueue.add(new ListenerDispatcher(executor, listener));
		// If the task is still pending, the setter that completes it flushes this listener later.
		flushIfComplete();
		return this;
	}

	/** Runs the listener on the main thread. */
	@Override
	public TaskImpl addOnSuccessListener(OnSuccessListener listener) {
		return addOnSuccessListener(TaskDefaults.defaultHandler, listener);
	}

	@Override
	public TaskImpl addOnFailureListener(Executor executor, OnFailureListener listener) {
		listenerQueue.add(new ListenerDispatcher(executor, listener));
		flushIfComplete();
		return this;
	}

	/** Runs the listener on the main thread. */
	@Override
	public TaskImpl addOnFailureListener(OnFailureListener listener) {
		return addOnFailureListener(TaskDefaults.defaultHandler, listener);
	}

	@Override
	public TaskImpl addOnCompleteListener(Executor executor, OnCompleteListener listener) {
		listenerQueue.add(new ListenerDispatcher(executor, listener));
		flushIfComplete();
		return this;
	}

	public TaskImpl addOnCanceledListener(TaskExecutor executor, OnCanceledListener listener) {
		listenerQueue.add(new ListenerDispatcher(executor, listener));
		flushIfComplete();
		return this;
	}

	@Override
	public TaskImpl continueWith(Executor executor, Continuation continuation) {
		TaskImpl next = new TaskImpl();
		// Differs from continueWithTask only in the relay's last argument, 0 here and 1 there;
		// next is returned before the relay has completed it.
		listenerQueue.add(new TaskRelay(executor, continuation, next, 0));
		flushIfComplete();
		return next;
	}

	@Override
	public TaskImpl continueWithTask(Executor executor, Continuation continuation) {
		TaskImpl next = new TaskImpl();
		listenerQueue.add(new TaskRelay(executor, continuation, next, 1));
		flushIfComplete();
		return next;
	}

	/** Chains a task made from this task's result; failure and cancel pass straight through. */
	public TaskImpl onSuccessTask(Executor executor, SuccessContinuation continuation) {
		TaskImpl next = new TaskImpl();
		listenerQueue.add(new ListenerDispatcher(executor, continuation, next));
		flushIfComplete();
		return next;
	}

	public void setResult(Object result) {
		synchronized (lock) {
			// A second completion throws IllegalStateException and leaves the first outcome in
			// place.
			checkNotComplete();
			complete = true;
			this.result = result;
		}
		// Runs after the synchronized block, so listeners never run while this task's lock is
		// held.
		listenerQueue.flush(this);
	}

	public void setException(Exception exception) {
		// Null is refused before locking; otherwise a task could be complete with a null exception
		// and report isSuccessful() as true.
		Objects.requireNonNull(exception, "Exception must not be null");
		synchronized (lock) {
			checkNotComplete();
			complete = true;
			this.exception = exception;
		}
		listenerQueue.flush(this);
	}

	/**
	 * Cancels the task unless it has already completed.
	 *
	 * @return {@code true} if this call canceled it.
	 */
	public boolean cancel() {
		synchronized (lock) {
			// Canceling after a result or failure returns false, whereas setResult and
			// setException throw in that case.
			if (complete) {
				return false;
			}
			complete = true;
			canceled = true;
		}
		listenerQueue.flush(this);
		return true;
	}

	private void checkNotComplete() {
		// Only the setters call this, and they already hold lock.
		if (complete) {
			throw new IllegalStateException("Task is already complete");
		}
	}

	private void flushIfComplete() {
		// The listener is queued before this check, so if completion lands just after it returns,
		// the completing call's own flush runs that listener.
		synchronized (lock) {
			if (!complete) {
				return;
			}
		}
		// If another thread is already flushing, this call returns at once and that flush drains
		// the new listener too.
		listenerQueue.flush(this);
	}
}
