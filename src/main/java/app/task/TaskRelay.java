/*
 * Links a source Task to a dependent TaskImpl through a Continuation. On any completion it
 * schedules ListenerRunnable job 8 on its executor when kind is 0, and job 9 otherwise. The
 * success, failure and cancel callbacks settle the dependent task directly.
 */
package app.task;

import runnable.ListenerRunnable;

import java.util.concurrent.Executor;

public final class TaskRelay implements CompletionListener, OnSuccessListener, OnFailureListener, OnCanceledListener {

	// Selects which job ListenerRunnable runs for the continuation.
	public final int kind;
	public final Executor executor;
	public final Continuation continuation;
	public final TaskImpl task;

	public TaskRelay(Executor executor, Continuation continuation, TaskImpl task, int kind) {
		this.kind = kind;
		this.executor = executor;
		this.continuation = continuation;
		this.task = task;
	}

	@Override
	public void onCanceled() {
		// Forwards cancellation to the dependent task without applying the continuation.
		this.task.cancel();
	}

	@Override
	public final void onComplete(Task task) {
		switch(kind) {
			case 0:
				this.executor.execute(new ListenerRunnable(this, 8, task));
				break;

			default:
				this.executor.execute(new ListenerRunnable(this, 9, task));
		}
	}

	@Override
	public void onFailure(Exception e) {
		this.task.setException(e);
	}

	@Override
	public void onSuccess(Object result) {
		this.task.setResult(result);
	}

}
