/*
 * Checks under Robolectric that the package's launcher intent names LoginActivity and that the
 * started screen shows the login form. The test builds the activity from that intent and walks the
 * visible view tree into an indented text dump. It prints the dump, then asserts that the expected
 * ids appear in it.
 */
package com.brivavio.rider

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.brivavio.rider.ui.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The app's start: the manifest's launcher intent opens the login form. Run alone, it prints what
 * the first screen holds (the README's start command).
 */
@RunWith(RobolectricTestRunner::class)
class LauncherStartTest {
    @Test
    fun launcherIntentShowsTheLoginForm() {
        // Reads TestBackend.url before the application and activity are used.
        TestBackend.url
        val app = RuntimeEnvironment.getApplication() as XDSRiderApp
        // The !! fails the test when the manifest declares no launcher activity.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(LoginActivity::class.java.name, launch.component!!.className)
        // setup moves the activity through create, start and resume, so the layout is inflated
        // before the walk.
        val activity = Robolectric.buildActivity(LoginActivity::class.java, Intent(launch)).setup().get()
        val screen = StringBuilder()
        fun dump(view: View, depth: Int) {
            // Subtrees that are not visible are skipped, so an id present only in a hidden view
            // fails the checks.
            if (view.visibility != View.VISIBLE) return
            // Views without an id have a non-positive id and get an empty name, which avoids a
            // resource lookup error.
            val id = if (view.id > 0) view.resources.getResourceEntryName(view.id) else ""
            val text = (view as? TextView)?.let { " \"${it.text}\"" + (it.hint?.let { h -> " hint \"$h\"" } ?: "") } ?: ""
            screen.append("  ".repeat(depth)).append(view.javaClass.simpleName).append(" ").append(id).append(text).append('\n')
            if (view is ViewGroup) for (i in 0 until view.childCount) dump(view.getChildAt(i), depth + 1)
        }
        dump(activity.findViewById<View>(android.R.id.content)!!, 0)
        println(activity.javaClass.name + "\n" + screen)
        // Each id is matched with a leading space, as written after the class name, so " et_code"
        // does not match inside a longer name.
        listOf("btn_login", "btn_send_code", "et_phone", "et_code", "tv_version").forEach { assertTrue(it, screen.contains(" $it")) }
    }
}
