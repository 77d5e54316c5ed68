// Host stand-in: starts the program (Application + MainActivity) under Robolectric, which plays the phone,
// and runs a script of user steps against it. It is not part of the app.
package stubs.host

import android.content.Intent
import android.net.Uri
import com.evtetra.mca.MainActivity
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import kotlin.system.exitProcess

/**
 * `main`: runs [ScriptRun] with the script named by -Dscript=FILE (or the first argument), prints
 * "N passed, N failed" and exits 0 or 1 (Robolectric's main thread is not a daemon thread).
 */
object ScriptMain {
    @JvmStatic
    fun main(args: Array<String>) {
        StandInServer.start()
        args.firstOrNull()?.let { System.setProperty("script", it) }
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false")
        }
        val result = JUnitCore.runClasses(ScriptRun::class.java)
        result.failures.forEach { System.err.println(it.trace) }
        println("${result.runCount - result.failureCount} passed, ${result.failureCount} failed")
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}

/**
 * Starts the program and runs the script: one step a line ('#' starts a comment).
 *   tap TEXT      taps what shows TEXT (a text or a content description); a disabled control takes no tap
 *   type TEXT     types into the first text field (type#2 TEXT: the third one); {otp} is the last code the stand-in sent
 *   submit        presses the keyboard's action key (search, done) in the first text field
 *   back          presses back (a dialog on top takes it and closes)
 *   wait MS       lets MS milliseconds pass (frames and real time)
 *   scroll DY     scrolls the first scrollable list by DY pixels
 *   expect TEXT   fails unless TEXT is shown
 *   sms TEXT      an SMS with TEXT comes ({otp} as for type) and the user allows the app to read it
 *   redirect [URL] the web view's page sends the user to URL (without URL: the page's own redirect)
 *   allow         the user allows the permission the app asked for last
 *   downloads     the system does the downloads the app asked of DownloadManager
 *   install       the system installs the packages the app committed
 *   outage PAGE   the stand-in fails the next request for the page PAGE (as when the network is down)
 * After the start and after each step it prints the screen and writes screens/NN.png (-Dscreens=DIR).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScriptRun {
    @Test
    fun run() {
        val steps = System.getProperty("script")?.let { File(it).readLines() } ?: emptyList()
        val shots = File(System.getProperty("screens") ?: "screens")
        ScreenProbe.pauseFrames()
        ScreenProbe.connect()
        // -Dlink=URL: the launching intent carries that link (a deep link), as a phone's link opening the app
        val link = System.getProperty("link")?.takeIf { it.isNotEmpty() }?.let { Intent(Intent.ACTION_VIEW, Uri.parse(it)) }
        val controller = Robolectric.buildActivity(MainActivity::class.java, link).setup()
        ScreenProbe.bindMusicService()
        val activity = controller.get()
        var n = 0
        fun show(title: String) {
            ScreenProbe.idle()
            val file = File(shots, "%02d.png".format(n++))
            ScreenProbe.screenshot(activity, file)
            println("== $title  ($file)")
            print(ScreenProbe.screen(activity))
            if (activity.isFinishing) println("(the activity has finished: the app was left)")
            // what the app handed the system (a link opened outside the app, a share, …)
            generateSequence { shadowOf(activity).nextStartedActivity }.forEach { println("started: ${it.action} ${it.dataString ?: it.component?.flattenToString()}") }
        }
        show("start")
        for ((i, raw) in steps.withIndex()) {
            val line = raw.trim()
            if (line.isEmpty() || line.startsWith("#")) continue
            val cmd = line.substringBefore(' ')
            val arg = line.substringAfter(' ', "")
            when {
                cmd == "tap" -> ScreenProbe.tap(activity, arg)
                cmd.startsWith("type") -> ScreenProbe.type(
                    activity, arg.replace("{otp}", System.getProperty("standin.otp").orEmpty()), cmd.substringAfter('#', "0").toInt()
                )
                cmd == "submit" -> ScreenProbe.submit(activity)
                cmd == "back" -> ScreenProbe.back(activity)
                // frames pass, and real time too (the stand-in answers on its own threads)
                cmd == "wait" -> ScreenProbe.pass(arg.toLongOrNull() ?: 1000)
                cmd == "scroll" -> ScreenProbe.scroll(activity, arg.toFloat())
                cmd == "sms" -> ScreenProbe.sms(activity, arg.replace("{otp}", System.getProperty("standin.otp").orEmpty()))
                cmd == "redirect" -> ScreenProbe.redirect(activity, arg.ifEmpty { null })
                cmd == "allow" -> ScreenProbe.allow(activity)
                cmd == "downloads" -> println("downloads done: ${ScreenProbe.downloads(activity)}")
                cmd == "install" -> println("installed: ${ScreenProbe.install(activity).joinToString()}")
                cmd == "outage" -> StandInServer.outage(arg)
                cmd == "expect" -> check(ScreenProbe.shows(activity, arg)) { "line ${i + 1}: '$arg' is not shown" }
                else -> error("line ${i + 1}: unknown step '$cmd'")
            }
            show(line)
        }
    }
}
