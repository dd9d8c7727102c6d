/*
 * Filters a Task's completion by outcome and schedules the matching callback on its executor. The
 * constructor chosen fixes kind: 0 cancel, 1 complete, 2 failure, 3 success, and 4 relay into a
 * TaskImpl. Kinds 0 to 3 first check under lock that a listener is present, while kind 4 schedules
 * without that check.
 */
package app.task;

import executor.TaskExecutor;
import runnable.ListenerRunnable;

import java.util.concurrent.Executor;

/**
 * Sends Task completion results to listeners.
 */
public final class ListenerDispatcher implements CompletionListener, OnSuccessListener, OnFailureListener, OnCanceledListener {

	public final int kind;
	/**
	 * Guards reads of listener, both here and in TaskRunnable, which calls the cancel listener
	 * while holding this lock.
	 */
	public final Object lock;
	public final Executor executor;
	public final Object listener;

	public ListenerDispatcher(TaskExecutor executor, OnCanceledListener listener) {
		this.kind = 0;
		this.lock = new Object();
		this.executor = executor;
		this.listener = listener;
	}

	public ListenerDispatcher(Executor executor, OnCompleteListener listener) {
		this.kind = 1;
		this.lock = new Object();
		this.executor = executor;
		this.listener = listener;
	}

	public ListenerDispatcher(Executor executor, OnFailureListener listener) {
		this.kind = 2;
		this.lock = new Object();
		this.executor = executor;
		this.listener = listener;
	}

	public ListenerDispatcher(Executor executor, OnSuccessListener listener) {
		this.kind = 3;
		this.lock = new Object();
		this.executor = executor;
		this.listener = listener;
	}

	// Relays into a TaskImpl; here the lock field carries the success continuation.
	public ListenerDispatcher(Executor executor, SuccessContinuation continuation, TaskImpl task) {
		this.kind = 4;
		this.executor = executor;
		this.lock = continuation;
		this.listener = task;
	}

	@Override
	public final void onComplete(Task task) {
		switch(kind) {
			case 0:
				// The cast to TaskImpl means kinds 0 and 2 accept only TaskImpl instances; any
				// other Task throws ClassCastException.
				if (((TaskImpl)task).canceled) {
					synchronized(this.lock) {
						if ((OnCanceledListener)this.listener == null) {
							return;
						}
					}

					this.executor.execute(new TaskRunnable(0, this));
				}
			break;

			case 2:
				// Failure here means neither successful nor canceled, so a canceled task never
				// reaches a failure listener.
				if (!task.isSuccessful() && !((TaskImpl)task).canceled) {
					synchronized(this.lock) {
						if ((OnFailureListener) this.listener == null) {
							return;
						}
					}

					this.executor.execute(new ListenerRunnable(this, 11, task));
				}

				break;

			case 3:
				if (task.isSuccessful()) {
					synchronized(this.lock) {
						if ((OnSuccessListener) this.listener == null) {
							return;
						}
					}
					this.executor.execute(new ListenerRunnable(this, 12, task));
				}

				break;
			case 1:
				synchronized(this.lock) {
					if ((OnCompleteListener)this.listener == null) {
						return;
					}
				}

				this.executor.execute(new ListenerRunnable(this, 10, task));
				break;

			default:
				// Kind 4 runs for any outcome, handing this dispatcher and the task to
				// ListenerRunnable job 13.
				this.executor.execute(new ListenerRunnable(this, 13, task));
		}

	}

	/**
	 * These three callbacks cast listener to TaskImpl, so they work only on a kind 4 dispatcher
	 * and throw ClassCastException on any other kind.
	 */
	@Override
	public void onCanceled() {
		((TaskImpl)this.listener).cancel();
	}

	@Override
	public void onFailure(Exception e) {
		((TaskImpl)this.listener).setException(e);
	}

	@Override
	public void onSuccess(Object result) {
		((TaskImpl)this.listener).setResult(result);
	}

}
