package app.job

import concurrency.Marker
import kotlinx.coroutines.ThreadContextElement
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

/** A job state that is not final yet: active or new, possibly with a list of handlers. */
interface Incomplete {
    val isActive: Boolean
    val list: NodeList?
}

/** The state of a started job with no handlers. */
@JvmField
val EMPTY_ACTIVE = EmptyState(true)

/** Holds a job's state, which changes only by compare-and-set. */
open class JobSupport {
    @JvmField
    val _state = AtomicReference<Any?>(EMPTY_ACTIVE)
    val state: Any? get() = _state.get()
}

/** An atomic reference read and written as [value]. */
class AtomicRef<T>(initial: T) : AtomicReference<T>(initial) {
    var value: T
        get() = get()
        set(v) = set(v)
}

/** A node of a doubly linked list; a removed node has a [Removed] marker as its next link. */
open class LockFreeLinkedListNode {
    @JvmField
    val _next = AtomicReference<Any>(this)
    @JvmField
    val _prev = AtomicReference(this)
    @JvmField
    val _removedRef = AtomicRef<Removed?>(null)
    val next: Any get() = _next.get()

    /** Moves this node's prev link back past nodes that have been removed. */
    fun correctPrev() {
        var prev = _prev.get()
        while (prev.next is Removed) prev = prev._prev.get()
        _prev.set(prev)
    }
}

/** Marks its owner removed; [ref] is the next node it replaced. */
class Removed(@JvmField val ref: LockFreeLinkedListNode)

/** The list of handlers a job keeps once it has more than one. */
class NodeList : LockFreeLinkedListNode(), Incomplete {
    override val isActive: Boolean get() = true
    override val list: NodeList get() = this
}

val Any.hexAddress: String get() = Integer.toHexString(System.identityHashCode(this))

/** What a scheduled task runs in; [afterTask] is called once the task is done. */
interface TaskContext {
    fun afterTask()
}

/** The context of tasks that never block, which leave nothing to undo. */
object NonBlockingContext : TaskContext {
    override fun afterTask() {}
}

/** A task for the scheduler, with its submission time and the context it runs in. */
abstract class SchedulerTask(@JvmField var submissionTime: Long, @JvmField var taskContext: TaskContext) : Runnable

/** The state of something that ended with [cause]. */
open class CompletedExceptionally(@JvmField val cause: Throwable)

/** A failure inside the coroutine machinery itself. */
class CoroutinesInternalError(message: String, cause: Throwable) : Error(message, cause)

const val MODE_CANCELLABLE = 1
const val MODE_CANCELLABLE_REUSABLE = 2

val Int.isCancellableMode: Boolean get() = this == MODE_CANCELLABLE || this == MODE_CANCELLABLE_REUSABLE

/** A continuation with the number of thread-context elements its context installs when it runs. */
class DispatchedContinuation<in T>(@JvmField val continuation: Continuation<T>) : Continuation<T> by continuation {
    @JvmField
    val countOrElement: Any? = continuation.context.fold(0) { n, e -> if (e is ThreadContextElement<*>) n + 1 else n }
}

@JvmField
val NO_THREAD_ELEMENTS = Marker("NO_THREAD_ELEMENTS")

/** Installs the context's thread elements; returns their old values, or NO_THREAD_ELEMENTS if none. */
fun updateThreadContext(context: CoroutineContext, countOrElement: Any?): Any? {
    if (countOrElement == 0) return NO_THREAD_ELEMENTS
    return context.fold(ArrayList<Any?>()) { old, e ->
        if (e is ThreadContextElement<*>) old.add(e.updateThreadContext(context))
        old
    }
}

/** Puts back the old values [updateThreadContext] returned. */
@Suppress("UNCHECKED_CAST")
fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
    if (oldState === NO_THREAD_ELEMENTS) return
    val old = (oldState as List<Any?>).iterator()
    context.fold(Unit) { _, e ->
        if (e is ThreadContextElement<*>) (e as ThreadContextElement<Any?>).restoreThreadContext(context, old.next())
    }
}

/** A coroutine started undispatched, which restores the thread context itself when it completes. */
interface UndispatchedCompletion {
    fun saveThreadContext(context: CoroutineContext, oldValue: Any?)

    /** True when the caller should restore the thread context now. */
    fun clearThreadContext(): Boolean
}

/** Hands the context to restore to the undispatched coroutine up this continuation's frames, if any. */
fun Continuation<*>.updateUndispatchedCompletion(context: CoroutineContext, oldValue: Any?): UndispatchedCompletion? {
    var frame = this as? CoroutineStackFrame
    while (frame != null) {
        if (frame is UndispatchedCompletion) {
            frame.saveThreadContext(context, oldValue)
            return frame
        }
        frame = frame.callerFrame
    }
    return null
}
