package app.task;

import java.util.concurrent.Executor;

/**
 * Represents an asynchronous operation.
 */
public abstract class Task {
	/**
	 * Returns the result of the {@link Task}.
	 */
	public abstract Object getResult();

	/**
	 * Returns whether the {@link Task} has completed.
	 */
	public abstract boolean isComplete();

	/**
	 * Returns whether the {@link Task} has completed in the successful state.
	 */
	public abstract boolean isSuccessful();

	/**
	 * Returns the exception that caused the {@link Task} to fail.
	 */
	public abstract Exception getException();

	/**
	 * Adds a listener that is run on {@code executor} if the {@link Task} completes successfully.
	 *
	 * @param executor The {@link Executor} to use.
	 * @param listener The listener to be called.
	 */
	public abstract TaskImpl addOnSuccessListener(Executor executor, OnSuccessListener listener);

	/**
	 * Adds a listener that is run on the main thread if the {@link Task} completes successfully.
	 */
	public abstract TaskImpl addOnSuccessListener(OnSuccessListener listener);

	/**
	 * Adds a listener that is run on the main thread if the {@link Task} fails.
	 */
	public abstract TaskImpl addOnFailureListener(OnFailureListener listener);

	/**
	 * Adds a listener that is run on {@code executor} if the {@link Task} fails.
	 *
	 * @param executor The {@link Executor} to use.
	 * @param listener The listener to be called.
	 */
	public abstract TaskImpl addOnFailureListener(Executor executor,
	                                              OnFailureListener listener);

	/**
	 * Adds a listener that is run on {@code executor} when the {@link Task} completes.
	 *
	 * @param executor The {@link Executor} to use.
	 * @param listener The listener to be called.
	 */
	public abstract TaskImpl addOnCompleteListener(Executor executor,
	                                               OnCompleteListener listener);

	/**
	 * Chains a continuation to this {@link Task}, run on {@code executor}.
	 *
	 * @param continuation The continuation to run.
	 */
	public abstract TaskImpl continueWith(Executor executor,
	                                      Continuation continuation);

	/**
	 * Chains a continuation to this {@link Task}, run on {@code executor}.
	 *
	 * @param continuation The continuation to run.
	 */
	public abstract TaskImpl continueWithTask(Executor executor, Continuation continuation);

}
