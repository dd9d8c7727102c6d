package app.work

import androidx.work.impl.utils.futures.SettableFuture

/** The future that work run in a coroutine completes with its result. */
class ResultHolder(@JvmField val future: SettableFuture<Any?> = SettableFuture.create())
