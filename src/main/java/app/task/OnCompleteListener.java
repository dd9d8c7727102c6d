/*
 * Callback receiving the finished Task whatever its outcome.
 */
package app.task;

public interface OnCompleteListener {

	void onComplete(Task task);
}
