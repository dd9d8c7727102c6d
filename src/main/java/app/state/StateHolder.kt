package app.state

import androidx.work.Logger
import app.flow.StateListener

/**
 * Tracks a state for its listeners: tracking starts with the first listener and stops after the
 * last one leaves.
 */
abstract class StateHolder {
    @JvmField
    val lock = Any()

    @JvmField
    val listeners = LinkedHashSet<StateListener<*>>()

    @JvmField
    var state: Any? = null

    /** Reads the current state, when tracking starts. */
    abstract fun createInitialState(): Any?

    abstract fun start()

    abstract fun stop()
}

object StateKey {
    @JvmField
    val tag: String = Logger.tagWithPrefix("StateHolder")
}
