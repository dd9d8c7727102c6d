package app.job;

/**
 * Something a delayed task resumes when its time comes.
 */
public interface Resumable {
    void resumeUndispatched(Object value);
}
