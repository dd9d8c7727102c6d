/*
 * Registers a listener on a shared state holder and keeps the producer open until its channel
 * closes, passing StateObserver as the close handler.
 */
package app.flow

import app.state.StateHolder
import app.state.StateKey
import androidx.work.Logger as AppLogger
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/**
 * 状态收集器
 */
suspend fun <T> ProducerScope<T>.collectState(task: StateTrackingRequest) {
    val holder: StateHolder = task.holder
    val listener = StateListener(task, this)
    
    synchronized(holder.lock) {
        // Under the lock, only the first listener creates, logs and starts the state; every added
        // listener gets the current state at once, while a rejected add delivers nothing.
        if (holder.listeners.add(listener)) {
            if (holder.listeners.size == 1) {
                val initialState = holder.createInitialState()
                holder.state = initialState

                AppLogger.get().info(
                    StateKey.tag,
                    String.format("%s: initial state = %s", *arrayOf<Any?>(holder.javaClass.getSimpleName(), initialState))
                )

                holder.start()
            }

            listener.onState(holder.state)
        }
    }
    
    awaitClose(StateObserver(task, listener))
}
