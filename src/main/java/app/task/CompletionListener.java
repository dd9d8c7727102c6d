package app.task;

/**
 * An interface that handles all types of completion outcomes for a {@link Task}.
 */
public interface CompletionListener {
	/**
	 * Called for all possible completion outcomes of a {@link Task}.
	 *
	 * @param task The completed Task.
	 */
	void onComplete(Task task);
}
