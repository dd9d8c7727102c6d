/*
 * A delayed task that, when run, resumes its owner without dispatching, passing the event loop it
 * was created for; toString adds the owner to the base text.
 */
package app.job;

public final class DelayedResume extends DelayedTask {
    public final EventLoop node;
    public final Resumable owner;

    public DelayedResume(EventLoop node, long nanoTime, ResumableContinuation owner) {
        this.node = node;
        this.nanoTime = nanoTime;
        this.heapIndex = -1;
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.resumeUndispatched(this.node);
    }

    @Override
    public final String toString() {
        return super.toString() + this.owner;
    }
}
