package app.flow

import app.state.StateHolder
import kotlinx.coroutines.channels.ProducerScope

/** A request to follow a [StateHolder]'s state through [collectState]. */
class StateTrackingRequest(@JvmField val holder: StateHolder)

/** Sends each state its holder reports into the collecting channel. */
class StateListener<T>(@JvmField val task: StateTrackingRequest, private val scope: ProducerScope<T>) {
    @Suppress("UNCHECKED_CAST")
    fun onState(state: Any?) {
        scope.trySend(state as T)
    }
}

/** Runs when the channel closes: removes the listener, and stops the holder after the last one. */
class StateObserver(private val task: StateTrackingRequest, private val listener: StateListener<*>) : () -> Unit {
    override fun invoke() {
        val holder = task.holder
        synchronized(holder.lock) {
            if (holder.listeners.remove(listener) && holder.listeners.isEmpty()) holder.stop()
        }
    }
}
