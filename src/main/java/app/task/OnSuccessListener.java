package app.task;

/**
 * An interface for listening for success of a Task.
 */
public interface OnSuccessListener {
	/**
	 * Called if the {@link Task} succeeds.
	 *
	 * @param result The result of the {@link Task}.
	 */
	void onSuccess(Object result);
}
