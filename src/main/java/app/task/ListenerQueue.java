package app.task;

import java.util.ArrayDeque;

/**
 * The listeners of one task, each called once when the task completes. Flushing never holds the
 * lock while a listener runs, and a flush already under way picks up listeners added meanwhile.
 */
public final class ListenerQueue {

	private final Object lock = new Object();
	private ArrayDeque<CompletionListener> queue;
	private boolean flushing;

	public void add(CompletionListener listener) {
		synchronized (lock) {
			if (queue == null) {
				queue = new ArrayDeque<>();
			}
			queue.add(listener);
		}
	}

	public void flush(Task task) {
		synchronized (lock) {
			if (queue == null || flushing) {
				return;
			}
			flushing = true;
		}
		while (true) {
			CompletionListener next;
			synchronized (lock) {
				next = queue.poll();
				if (next == null) {
					flushing = false;
					return;
				}
			}
			next.onComplete(task);
		}
	}
}
