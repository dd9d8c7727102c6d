/*
 * Callback with no arguments, run when a Task ends canceled.
 */
package app.task;

public interface OnCanceledListener {

	void onCanceled();
}
