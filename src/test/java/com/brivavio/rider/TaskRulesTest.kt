/*
 * Pins down the completion rules of TaskCompletionSource. The first of result, exception or cancel
 * settles the task: later try-calls are ignored or return false, and set-calls throw
 * IllegalStateException. A helper attaches success, failure and complete listeners before
 * completion and success and failure listeners after it. It then idles the main looper and returns
 * what fired, sorted, so each case is checked as one list.
 */
package com.brivavio.rider

import android.os.Looper
import app.task.TaskCompletionSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CompletionException
import java.util.concurrent.Executor

/** The Task the push token arrives in: the first completion wins and each listener fires once. */
@RunWith(RobolectricTestRunner::class)
class TaskRulesTest {
    /**
     * An Executor that runs each command at once on the calling thread.
     */
    private val direct = Executor { it.run() }

    /** Listeners added before and after completion; returns what they saw once the main looper ran. */
    private fun outcomes(source: TaskCompletionSource, complete: () -> Unit): List<String> {
        val seen = mutableListOf<String>()
        val task = source.task
        task.addOnSuccessListener { seen += "success:$it" }
        task.addOnFailureListener { seen += "failure:${it.message}" }
        task.addOnCompleteListener(direct) { seen += "complete" }
        complete()
        task.addOnSuccessListener { seen += "late success:$it" }
        task.addOnFailureListener { seen += "late failure:${it.message}" }
        shadowOf(Looper.getMainLooper()).idle()
        // Sorting removes any dependence on whether the direct-executor listener fired before or
        // after the looper-run ones.
        return seen.sorted()
    }

    @Test
    fun firstCompletionWinsAndListenersFireOnceWithIt() {
        val ok = TaskCompletionSource()
        val seen = outcomes(ok) {
            ok.trySetResult("first")
            ok.trySetResult("second")
            assertFalse(ok.trySetException(Exception("late")))
            assertFalse(ok.task.cancel())
        }
        // Each listener fired once with the first result, and the late success listener got it
        // too.
        assertEquals(listOf("complete", "late success:first", "success:first"), seen)
        assertEquals("first", ok.task.getResult())
        assertTrue(ok.task.isSuccessful)
        assertEquals(IllegalStateException::class.java, runCatching { ok.setResult("again") }.exceptionOrNull()?.javaClass)
        assertEquals(IllegalStateException::class.java, runCatching { ok.setException(Exception("x")) }.exceptionOrNull()?.javaClass)

        val failed = TaskCompletionSource()
        val boom = Exception("boom")
        val seenFailed = outcomes(failed) {
            assertTrue(failed.trySetException(boom))
            failed.trySetResult("ignored")
            assertFalse(failed.trySetException(Exception("second")))
        }
        assertEquals(listOf("complete", "failure:boom", "late failure:boom"), seenFailed)
        assertSame(boom, failed.task.getException())
        // getResult on a failed task throws a CompletionException whose cause is the same
        // exception object.
        assertSame(boom, (runCatching { failed.task.getResult() }.exceptionOrNull() as CompletionException).cause)

        val canceled = TaskCompletionSource()
        val seenCanceled = outcomes(canceled) {
            assertTrue(canceled.task.cancel())
            canceled.trySetResult("ignored")
            assertFalse(canceled.trySetException(boom))
        }
        // A canceled task fires only the complete listener: no success or failure, early or late.
        assertEquals(listOf("complete"), seenCanceled)
        assertFalse(canceled.task.isSuccessful)
    }
}
