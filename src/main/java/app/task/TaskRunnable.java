/*
 * Runs one of two jobs picked by kind: it either notifies a ListenerDispatcher's cancel listener,
 * or executes a Worker and records its outcome through WorkerFuture.
 */
package app.task;

import androidx.work.Worker;

import androidx.work.ListenableWorker;
import androidx.work.WorkerFuture;

public final class TaskRunnable implements Runnable {

	// 0 notifies a cancel listener, anything else runs a Worker's job.
	public final int kind;
	public final Object target;

	public TaskRunnable(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void run() {
		switch(kind) {
			case 0:
				// Calls the listener under the same lock that ListenerDispatcher uses for its null
				// check.
				synchronized(((ListenerDispatcher)this.target).lock) {
					OnCanceledListener listener = (OnCanceledListener)((ListenerDispatcher)this.target).listener;
					if (listener != null) {
						listener.onCanceled();
					}
				}

			 break;
			default:
				Worker worker = (Worker)this.target;
				try {
					ListenableWorker.Result result = worker.doWork();
					WorkerFuture.set(worker, result);
				} catch(Throwable e) {
					WorkerFuture.setException(worker, e);
				}
		}
	}

}
