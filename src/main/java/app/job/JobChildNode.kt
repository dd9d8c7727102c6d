package app.job

internal abstract class JobChildNode : LockFreeLinkedListNode(), DisposableHandle, Incomplete, (Throwable?) -> Unit {
    // Always active initially
    override val isActive: Boolean get() = true

    override val list: NodeList? get() = null

    lateinit var job: JobSupport

    /**
     * Loops because the compareAndSet fails whenever the job state changes concurrently, so the
     * state is re-read.
     */
    override fun dispose() {
        val job = this.job
        while (true) {
            val state = job.state
            if (state is JobChildNode) {
                // The job's single handler is another node, so this node is not installed.
                if (state !== this) return
                // This node is the job's only handler: put the job back into the empty active state
                if (job._state.compareAndSet(state, EMPTY_ACTIVE)) return
            } else {
                if (state is Incomplete && state.list != null) {
                    // The job keeps a list of handlers: unlink this node from it
                    while (true) {
                        val next = this.next
                        if (next is Removed) return
                        // A removed or self-linked node has nothing left to unlink.
                        if (next === this) return
                        next as LockFreeLinkedListNode
                        val removed = next._removedRef.value ?: Removed(next).also { next._removedRef.lazySet(it) }
                        // Swapping next for its Removed marker unlinks this node; correctPrev then
                        // runs on next.
                        if (_next.compareAndSet(next, removed)) {
                            next.correctPrev()
                            return
                        }
                    }
                }
                return
            }
        }
    }

    override fun toString(): String = "${javaClass.simpleName}@$hexAddress[job@${job.hexAddress}]"

    abstract override fun invoke(cause: Throwable?)
}
