package com.brivavio.rider

import android.os.Looper
import org.json.JSONArray
import org.json.JSONObject
import org.junit.runner.Description
import org.junit.runner.notification.RunListener
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/**
 * Starts the backend stand-in (`node stubs/server.js`) once per JVM on a free port, installs the
 * AndroidKeyStore stand-in and points the app at the backend through the `rider.api.url` /
 * `rider.socket.url` settings. Its output goes to a file, where the SMS codes it prints are read back.
 */
object TestBackend {
    private val log: File
    val url: String

    init {
        val running = System.getProperty("rider.stub.log")
        if (running != null) {
            log = File(running)
        } else {
            // The device's AndroidKeyStore stand-in, so the app's encrypted preferences open.
            java.security.Security.addProvider(keystore.AndroidKeyStoreProvider())
            log = File.createTempFile("stub", ".log")
            val process = ProcessBuilder("node", "stubs/server.js")
                .redirectErrorStream(true).redirectOutput(log)
                .apply { environment()["PORT"] = "0" }.start()
            Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
            val deadline = System.currentTimeMillis() + 20_000
            while (!log.readText().contains("stub listening on ")) {
                check(process.isAlive && System.currentTimeMillis() < deadline) { "stand-in did not start: " + log.readText() }
                Thread.sleep(50)
            }
            val port = Regex("stub listening on (\\d+)").find(log.readText())!!.groupValues[1]
            System.setProperty("rider.api.url", "http://127.0.0.1:$port")
            System.setProperty("rider.socket.url", "http://127.0.0.1:$port")
            System.setProperty("rider.stub.log", log.path)
        }
        url = System.getProperty("rider.api.url")
    }

    /** The last SMS code the stand-in printed for this phone. */
    fun code(phone: String): String {
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            Regex("SMS code for $phone: (\\d+)").findAll(log.readText()).lastOrNull()?.let { return it.groupValues[1] }
            check(System.currentTimeMillis() < deadline) { "no code for $phone" }
            Thread.sleep(50)
        }
    }

    fun call(method: String, path: String, body: String? = null, token: String? = null): JSONObject {
        val connection = URL(url + path).openConnection() as HttpURLConnection
        connection.requestMethod = method
        connection.setRequestProperty("Content-Type", "application/json")
        token?.let { connection.setRequestProperty("Authorization", "Bearer $it") }
        if (body != null) {
            connection.doOutput = true
            connection.outputStream.use { it.write(body.toByteArray()) }
        }
        val stream = if (connection.responseCode < 400) connection.inputStream else connection.errorStream
        return JSONObject(stream.bufferedReader().readText())
    }

    /** Logs a rider in through the stand-in's own API and returns the token. */
    fun login(phone: String): String {
        call("POST", "/api/rider/send-code", """{"phone":"$phone"}""")
        return call("POST", "/api/rider/phone-login", """{"phone":"$phone","code":"${code(phone)}"}""")
            .getJSONObject("data").getString("token")
    }

    /** Creates an order through the stand-in's admin route; fields override the generated ones. */
    fun createOrder(fields: String = "{}"): JSONObject = call("POST", "/api/stub/orders", fields).getJSONObject("data")

    fun rider(phone: String): JSONObject {
        val riders: JSONArray = call("GET", "/api/stub/riders").getJSONArray("data")
        return (0 until riders.length()).map { riders.getJSONObject(it) }.first { it.optString("phone") == phone }
    }
}

/** Surefire's run listener: starts the stand-in before the first test's application exists. */
class StartBackend : RunListener() {
    override fun testRunStarted(description: Description?) {
        TestBackend.url
    }
}

/** Runs the main looper until the condition holds; network replies arrive on other threads. */
fun waitUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        check(System.currentTimeMillis() < deadline) { "condition not met in $timeoutMs ms" }
        Thread.sleep(20)
    }
}
