package executor;

import java.util.concurrent.Executor;

/**
 * The direct executor of the Task library: runs each command at once on the calling thread.
 */
public final class TaskExecutor implements Executor {

	@Override
	public void execute(Runnable command) {
		command.run();
	}
}
