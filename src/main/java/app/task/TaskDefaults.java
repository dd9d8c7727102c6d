/*
 * Holds one shared TaskHandler and one shared TaskExecutor, both created when the class loads.
 */
package app.task;

import executor.TaskExecutor;
import handler.TaskHandler;

public abstract class TaskDefaults {

	public static final TaskHandler defaultHandler = new TaskHandler();

	public static final TaskExecutor defaultExecutor = new TaskExecutor();
}
