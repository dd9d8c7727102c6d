/*
 * Turns a finished Task into a value; apply may throw IOException.
 */
package app.task;

import java.io.IOException;

public interface Continuation {

	Object apply(Task task) throws IOException;
}
