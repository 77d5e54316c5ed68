// Host stand-in: plays the phone's part for the program's start under Robolectric (reads and drives the
// Compose semantics tree, takes screenshots). It is not part of the app.
package stubs.host

import android.app.Activity
import android.app.DownloadManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.IntentSender
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageInstaller
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.activity.ComponentActivity
import androidx.activity.findViewTreeOnBackPressedDispatcherOwner
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import androidx.media3.session.MediaLibraryService
import com.evtetra.mca.exoPlayer.MusicService
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowPackageInstaller
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.FilterOutputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** Reads and drives the Compose screen of an activity without the Compose UI test artifacts. */
object ScreenProbe {

    /**
     * Makes frames come only as the clock moves (one per 16 ms), as on a phone; otherwise an endless
     * animation (a spinner) keeps the main looper from ever going idle. Call before starting the activity.
     */
    fun pauseFrames() {
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
    }

    /** The phone is online: its active network has internet (Robolectric's has no capabilities otherwise). */
    fun connect() {
        val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
    }

    /**
     * The system's part in binding the app's media service: a bindService for it is answered with the
     * binder of the app's own MusicService, created here (Robolectric answers with no component
     * otherwise). Call right after the activity is set up: its player connects on the
     * first pass of the main looper.
     */
    private var musicService: org.robolectric.android.controller.ServiceController<MusicService>? = null

    fun bindMusicService() {
        val app = RuntimeEnvironment.getApplication()
        val name = ComponentName(app, MusicService::class.java)
        // The service of an earlier start (a test before) is destroyed first: its media session is unique.
        musicService?.destroy()
        val service = Robolectric.buildService(MusicService::class.java).create().also { musicService = it }.get()
        val binder = service.onBind(Intent(MediaLibraryService.SERVICE_INTERFACE).setComponent(name))
        shadowOf(app).setComponentNameAndServiceForBindService(name, binder)
    }

    /** The player behind the app's media session (the one its MediaController drives), once the service is bound. */
    fun musicPlayer() = musicService?.get()?.sessions?.firstOrNull()?.player

    /** Lets [millis] ms pass, frames and real time (the stand-in answers on its own threads), as between a user's steps. */
    fun pass(millis: Long) = repeat((millis / 16).toInt()) { idle(1); Thread.sleep(16) }

    /** Runs what is due on the main looper, then lets [frames] frames of 16 ms pass. */
    fun idle(frames: Int = 10) {
        val looper = shadowOf(Looper.getMainLooper())
        looper.idle()
        repeat(frames) { looper.idleFor(Duration.ofMillis(16)) }
    }

    private fun findRoot(view: View): ViewRootForTest? {
        if (view is ViewRootForTest) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findRoot(view.getChildAt(i))?.let { return it }
        return null
    }

    /** The root views of every window on the screen: the activity's, then its dialogs' and popups'. */
    private fun windows(activity: Activity): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }
            .get(global.getMethod("getInstance").invoke(null)) as List<*>
        return (listOf(activity.window.decorView) + views.filterIsInstance<View>()).distinct()
    }

    /** Back, as a phone sends it: to the window on top (a dialog's takes it, and closes), else to the activity. */
    fun back(activity: Activity) =
        (windows(activity).last().findViewTreeOnBackPressedDispatcherOwner() ?: activity as ComponentActivity).onBackPressedDispatcher.onBackPressed()

    /** The semantics roots of every Compose view on the screen (dialogs live in their own windows). */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    fun roots(activity: Activity): List<SemanticsNode> =
        // measured and laid out first, as a frame would (a change that no frame has laid out yet is otherwise not seen)
        windows(activity).mapNotNull { findRoot(it)?.apply { measureAndLayoutForTest() }?.semanticsOwner?.unmergedRootSemanticsNode }

    private fun describe(node: SemanticsNode): String {
        val c = node.config
        val parts = mutableListOf<String>()
        c.getOrNull(SemanticsProperties.Role)?.let { parts += "role=$it" }
        c.getOrNull(SemanticsProperties.Text)?.let { parts += "text=" + it.joinToString("|") { a -> "\"${a.text}\"" } }
        c.getOrNull(SemanticsProperties.EditableText)?.let { parts += "editable=\"${it.text}\"" }
        c.getOrNull(SemanticsProperties.ContentDescription)?.let { parts += "desc=" + it.joinToString("|") { d -> "\"$d\"" } }
        c.getOrNull(SemanticsProperties.ToggleableState)?.let { parts += "state=$it" }
        if (c.contains(SemanticsActions.OnClick)) parts += "[tap]"
        if (c.contains(SemanticsActions.SetText)) parts += "[type]"
        if (c.contains(SemanticsProperties.Disabled)) parts += "[disabled]"
        return parts.joinToString(" ")
    }

    /**
     * The screen as text: one line per node that shows or does something, indented by depth. A node clipped out of
     * sight (a closed sheet, still composed; a row scrolled under a bar) has empty bounds and is not listed.
     */
    fun screen(activity: Activity): String {
        val out = StringBuilder()
        fun walk(node: SemanticsNode, depth: Int) {
            val d = describe(node)
            if (d.isNotEmpty()) out.append("  ".repeat(depth)).append(d).append('\n')
            node.children.filter { onScreen(it) && !it.boundsInWindow.isEmpty }.forEach { walk(it, if (d.isNotEmpty()) depth + 1 else depth) }
        }
        roots(activity).forEach { walk(it, 0) }
        windows(activity).mapNotNull { findWebView(it) }.forEach { out.append("web view: ${shadowOf(it).lastLoadedUrl}\n") }
        return out.toString()
    }

    /** Whether [node] lies (partly) on the screen: a hidden bottom sheet stays composed, below it. */
    private fun onScreen(node: SemanticsNode): Boolean {
        val bounds = node.boundsInWindow
        return bounds.top < RuntimeEnvironment.getApplication().resources.displayMetrics.heightPixels && bounds.bottom >= 0f
    }

    fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.filter { onScreen(it) }.flatMap { all(it) }

    /** Text, editable text and content descriptions shown by [node] and its subtree. */
    fun texts(node: SemanticsNode): List<String> = all(node).flatMap { n ->
        (n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
            listOfNotNull(n.config.getOrNull(SemanticsProperties.EditableText)?.text) +
            (n.config.getOrNull(SemanticsProperties.ContentDescription) ?: emptyList())
    }

    /** Lets frames and real time (the network's answers) pass until [text] shows; false after [seconds]. */
    fun waitFor(activity: Activity, text: String, seconds: Int = 20): Boolean {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (System.currentTimeMillis() < end) {
            if (shows(activity, text)) return true
            idle(2)
            Thread.sleep(10)
        }
        return shows(activity, text)
    }

    fun shows(activity: Activity, text: String): Boolean = roots(activity).any { r -> texts(r).any { it.contains(text) } }

    /** Taps the innermost tappable node whose subtree shows [label], else the control beside that label; not a disabled one. */
    fun tap(activity: Activity, label: String) {
        idle(1) // the user taps the screen as drawn after the last step (a field's text typed, a control enabled)
        val nodes = roots(activity).flatMap { all(it) }
        val labelAt = nodes.indexOfFirst { texts(it) == listOf(label) } // beside it: the first tappable node after it
        val node = nodes.filter { it.config.contains(SemanticsActions.OnClick) && texts(it).any { t -> t.contains(label) } }
            .minByOrNull { all(it).size } ?: nodes.drop(labelAt + 1).firstOrNull { it.config.contains(SemanticsActions.OnClick) }
            ?.takeIf { labelAt >= 0 } ?: error("nothing tappable shows '$label'")
        // a disabled control takes no tap, as on a phone
        if (node.config.contains(SemanticsProperties.Disabled)) return println("tap not taken: '$label' is disabled")
        node.config[SemanticsActions.OnClick].action?.invoke()
    }

    /** Types [text] into the [index]-th text field. */
    fun type(activity: Activity, text: String, index: Int = 0) {
        val node = roots(activity).flatMap { all(it) }.filter { it.config.contains(SemanticsActions.SetText) }
            .getOrNull(index) ?: error("no text field #$index")
        node.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(text))
    }

    /** Presses the keyboard's action key (search, done) in the first text field. */
    fun submit(activity: Activity) {
        val node = roots(activity).flatMap { all(it) }.firstOrNull { it.config.contains(SemanticsActions.OnImeAction) }
            ?: error("no text field with a keyboard action")
        node.config[SemanticsActions.OnImeAction].action?.invoke()
    }

    /** Scrolls the first scrollable node by [dy] pixels. */
    fun scroll(activity: Activity, dy: Float) {
        val node = roots(activity).flatMap { all(it) }.firstOrNull { it.config.contains(SemanticsActions.ScrollBy) }
            ?: error("nothing scrollable")
        node.config[SemanticsActions.ScrollBy].action?.invoke(0f, dy)
    }

    private fun findWebView(view: View): WebView? = view as? WebView
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findWebView(g.getChildAt(it)) } }

    /**
     * The browser's part for the web view on the screen, when its page navigates: [url] (where the page sends the
     * user) is handed to the view's client, as WebView does. Without [url] the page that the view shows is asked for,
     * and its redirect is handed on (the stand-in's login page redirects at once, as after a user's sign-in there).
     */
    fun redirect(activity: Activity, url: String?) {
        val view = windows(activity).firstNotNullOfOrNull { findWebView(it) } ?: error("no web view on the screen")
        val target = url ?: (URL(shadowOf(view).lastLoadedUrl).openConnection() as HttpURLConnection)
            .apply { instanceFollowRedirects = false }.getHeaderField("Location")
        shadowOf(view).webViewClient.shouldOverrideUrlLoading(view, target)
    }

    /**
     * Play services' part when an SMS comes during SMS user consent: the SMS_RETRIEVED broadcast with the
     * consent screen's intent; once the app has started that screen, the user allows it and it answers with
     * the [message]. It is sent with Play services' send permission, which the app's receiver requires.
     */
    fun sms(activity: ComponentActivity, message: String) {
        activity.sendBroadcast(Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
            .putExtra(SmsRetriever.EXTRA_STATUS, Status(CommonStatusCodes.SUCCESS))
            .putExtra(SmsRetriever.EXTRA_CONSENT_INTENT, Intent("com.google.android.gms.auth.api.phone.USER_CONSENT")),
            SmsRetriever.SEND_PERMISSION)
        idle()
        val consent = shadowOf(activity).lastIntentSenderRequest ?: error("no consent screen was started")
        activity.activityResultRegistry.dispatchResult(consent.requestCode, Activity.RESULT_OK,
            Intent().putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, message))
    }

    /**
     * The system's part in downloads (Robolectric's DownloadManager records requests and downloads nothing): each
     * pending request's URL is fetched into its destination, the request is marked successful and DOWNLOAD_COMPLETE
     * is broadcast with its id. The number of downloads done.
     */
    fun downloads(activity: Activity): Int {
        val manager = shadowOf(activity.getSystemService(DownloadManager::class.java))
        val done = (0L..manager.requestCount).mapNotNull { id ->
            val request = shadowOf(manager.getRequest(id) ?: return@mapNotNull null)
            // a request not yet taken (Robolectric leaves its status unset)
            if (request.status == DownloadManager.STATUS_SUCCESSFUL || request.status == DownloadManager.STATUS_FAILED) return@mapNotNull null
            File(request.destination.path!!).apply { parentFile?.mkdirs() }.writeBytes(URL(request.uri.toString()).readBytes())
            request.status = DownloadManager.STATUS_SUCCESSFUL
            activity.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
            id
        }
        idle()
        return done.size
    }

    /**
     * The system's part in installs ([InstallSession] holds each session the app commits): the package that a
     * committed session's APK names is installed, with a launcher activity, and the app's status receiver gets
     * STATUS_SUCCESS. The packages installed.
     */
    fun install(activity: Activity): List<String> {
        val manager = shadowOf(activity.packageManager)
        val installed = InstallSession.committed.map { session ->
            val name = Regex("package (\\S+)").find(session.apk.toString())?.groupValues?.get(1) ?: error("the APK names no package")
            manager.installPackage(PackageInfo().apply { packageName = name; applicationInfo = ApplicationInfo().apply { packageName = name } })
            val launcher = ComponentName(name, "$name.MainActivity")
            manager.addActivityIfNotPresent(launcher)
            manager.addIntentFilterForActivity(launcher, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
            session.status!!.sendIntent(activity, 0, Intent().putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_SUCCESS)
                .putExtra(PackageInstaller.EXTRA_PACKAGE_NAME, name), null, null)
            name
        }
        InstallSession.committed.clear()
        idle()
        return installed
    }

    /** The user allows what the app asked last on the system's permission screen: granted, and the answer goes back. */
    fun allow(activity: Activity) {
        val request = shadowOf(activity).lastRequestedPermission ?: error("no permission was asked")
        shadowOf(activity.application).grantPermissions(*request.requestedPermissions)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        idle()
    }

    /** Draws the activity's window into a PNG file. */
    fun screenshot(activity: Activity, file: File) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        // Dialogs and popups are drawn over it, centred as their windows are.
        for (window in windows(activity).drop(1).filter { it.width > 0 && it.height > 0 }) {
            canvas.save()
            canvas.translate((view.width - window.width) / 2f, (view.height - window.height) / 2f)
            window.draw(canvas)
            canvas.restore()
        }
        file.absoluteFile.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}

/**
 * The system's installer session (robolectric.properties puts it in every start): it keeps the APK the app writes,
 * and a commit waits for the system ([ScreenProbe.install]), where Robolectric's answers at once with no status,
 * which the app reads as a failure.
 */
@Implements(PackageInstaller.Session::class)
class InstallSession : ShadowPackageInstaller.ShadowSession() {
    companion object {
        val committed = mutableListOf<InstallSession>()
    }

    val apk = ByteArrayOutputStream()
    var status: IntentSender? = null

    @Implementation
    override fun openWrite(name: String, offsetBytes: Long, lengthBytes: Long): OutputStream =
        object : FilterOutputStream(super.openWrite(name, offsetBytes, lengthBytes)) {
            override fun write(b: Int) = apk.write(b).also { out.write(b) }
        }

    @Implementation
    override fun commit(statusReceiver: IntentSender) {
        status = statusReceiver
        committed += this
    }
}
