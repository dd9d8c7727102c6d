package app.task;

import java.util.Objects;

/**
 * A source of {@link Task} objects to be completed by a third party.
 */
public final class TaskCompletionSource {

	/**
	 * The one task this source completes; callers attach listeners to it.
	 */
	public final TaskImpl task = new TaskImpl();

	/**
	 * Completes the {@link Task} with an exception.
	 *
	 * @param exception The exception of the {@link Task}.
	 */
	public final void setException(Exception exception) {
		this.task.setException(exception);
	}

	/**
	 * Completes the {@link Task} with a result.
	 *
	 * @param result The result of the {@link Task}.
	 */
	public final void setResult(Object result) {
		this.task.setResult(result);
	}

	/**
	 * Tries to complete the {@link Task} with an exception.
	 *
	 * @param exception The exception of the {@link Task}. Must not be {@code null}.
	 * @return {@code true} if the state of this {@link Task} has been modified, or {@code false} if
	 * the {@link Task} has already been completed.
	 */
	public final boolean trySetException(Exception exception) {
		Objects.requireNonNull(exception, "Exception must not be null");
		// Check and set under the lock so only the first completion wins; later calls return
		// false.
		synchronized (task.lock) {
			if (task.complete) {
				return false;
			}
			task.complete = true;
			task.exception = exception;
		}
		// Flush runs after the lock is released, so listener code never runs while holding
		// task.lock.
		task.listenerQueue.flush(task);
		return true;
	}

	/**
	 * Tries to complete the {@link Task} with a result; does nothing if it has already been completed.
	 *
	 * @param result The result of the {@link Task}.
	 */
	public final void trySetResult(Object result) {
		// Same first-wins rule as trySetException, but the caller gets no result back; a null
		// result is stored as is.
		synchronized (task.lock) {
			if (task.complete) {
				return;
			}
			task.complete = true;
			task.result = result;
		}
		task.listenerQueue.flush(task);
	}
}
