package app.task;

/**
 * An interface for listening for Task failures.
 */
public interface OnFailureListener {
	/**
	 * Called if the {@link Task} fails.
	 *
	 * @param e The {@link Exception} that caused the Task to fail.
	 */
	void onFailure(Exception e);
}
