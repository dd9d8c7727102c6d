/*
 * Maps a successful Task's result to the next Task.
 */
package app.task;

public interface SuccessContinuation {

	Task then(Object result);
}
