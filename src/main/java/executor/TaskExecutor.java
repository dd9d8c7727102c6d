package executor;

import java.util.concurrent.Executor;

/**
 * The direct executor of the Task library: runs each command at once on the calling thread. kind
 * is the number the merged build gave it (the callers make kind 3).
 */
public final class TaskExecutor implements Executor {

	public final int kind;

	public TaskExecutor(int kind) {
		this.kind = kind;
	}

	@Override
	public void execute(Runnable command) {
		command.run();
	}
}
