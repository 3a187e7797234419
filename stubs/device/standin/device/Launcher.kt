/*
 * Stand-in for the device (the host's part): starts the stand-in server, then runs the app under Robolectric
 * as Android would — the manifest's content providers and application (DeviceInstrumentation), the MAIN/LAUNCHER
 * activity — follows the activities the app starts, does the system
 * DownloadManager's downloads (Robolectric's only records them), prints each screen it
 * reaches (the activity and its visible texts, views and Compose alike, a web view's page, and a dialog over it) and writes a PNG of it to
 * target/screens, and takes typed steps from standard input, one a line:
 *   tap TEXT            taps the clickable view, list row or Compose node showing TEXT (in the dialog, when one is up)
 *   type LABEL=VALUE    types VALUE into the field whose hint, label or text holds LABEL
 *   signin USER PASS    what the Flutter /welcome screen does: signs in at the API, hands signIn{body,password} over
 *   services            runs the services the app started (a module's download), as the system would
 *   back | screen | quit
 * Start: stubs/device/run (see README).
 */
package standin.device

import android.app.Activity
import android.app.Dialog
import android.app.DownloadManager
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import io.flutter.embedding.android.FlutterFragmentActivity
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.MethodChannel
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowStatFs
import standin.server.StandInServer
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.time.Duration
import kotlin.system.exitProcess

object Launcher {
    @JvmStatic
    fun main(args: Array<String>) {
        StandInServer.start()
        val result = JUnitCore.runClasses(Session::class.java)
        result.failures.forEach { println(it.trace) }
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}

@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS: Conscrypt's handshake with the stand-in server never completes
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
class Session {
    @Test
    fun run() {
        val device = Device()
        device.boot()
        device.show()
        val input = System.`in`.bufferedReader()
        while (true) {
            val line = input.readLine()?.trim() ?: break
            if (line.isEmpty()) continue
            println("> $line")
            if (line == "quit") break
            try {
                device.step(line)
            } catch (e: Exception) {
                println("step failed: $e")
            }
            device.settle()
            device.show()
        }
    }
}

/** Boots the app, follows the activities it starts, reads and writes the screen as a person would. */
class Device {
    val app = RuntimeEnvironment.getApplication()
    private val stack = ArrayList<ActivityController<out Activity>>()
    private var shots = 0

    fun boot() {
        // frames come with the clock, one each 16 ms as on a screen, not all at once (the splash screen
        // holds its frame until the app moves on)
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        // the storage has the free space of this machine's disk (Robolectric's StatFs reports none)
        Environment.getExternalStorageDirectory().let { dir ->
            dir.mkdirs()
            ShadowStatFs.registerStats(dir, (dir.totalSpace / ShadowStatFs.BLOCK_SIZE).toInt(),
                (dir.freeSpace / ShadowStatFs.BLOCK_SIZE).toInt(), (dir.usableSpace / ShadowStatFs.BLOCK_SIZE).toInt())
        }
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        start(launcher)
        settle()
    }

    val top: Activity? get() = stack.lastOrNull()?.get()

    private fun start(intent: Intent) {
        val component = intent.component
            ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo?.let { android.content.ComponentName(it.packageName, it.name) }
        if (component == null) {
            println("(nothing answers $intent)")
            return
        }
        stack.lastOrNull()?.let { if (!it.get().isFinishing) it.pause().stop() }
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(component.className) as Class<Activity>
        stack.add(Robolectric.buildActivity(cls, Intent(intent).setComponent(component)).setup())
    }

    /**
     * Runs the main looper and the app's background work until nothing more happens: 4 s of the clock with no new
     * screen (the app's own short pauses run out), and no WorkManager work running (waited for up to 2 min).
     */
    fun settle() {
        var quiet = 0
        val deadline = System.nanoTime() + 120_000_000_000L
        while (quiet < 40) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
            var changed = downloads()
            shadowOf(app).nextStartedActivity?.let { start(it); changed = true }
            while (stack.isNotEmpty() && stack.last().get().isFinishing) {
                stack.removeAt(stack.size - 1).pause().stop().destroy()
                stack.lastOrNull()?.restart()?.resume()
                changed = true
            }
            quiet = if (changed || System.nanoTime() < deadline && working()) 0 else quiet + 1
        }
    }

    private fun working() = try {
        WorkManager.getInstance(app).getWorkInfos(WorkQuery.fromStates(listOf(WorkInfo.State.RUNNING))).get().isNotEmpty()
    } catch (e: IllegalStateException) {
        false
    }

    private val downloaded = HashSet<Long>()

    /** The system's part of DownloadManager: fetches each queued request to its destination, then broadcasts. */
    private fun downloads(): Boolean {
        val manager = shadowOf(app.getSystemService(DownloadManager::class.java))
        val ids = (0L..manager.requestCount + 1L).filter { it !in downloaded && manager.getRequest(it) != null }
        for (id in ids) {
            downloaded += id
            val request = shadowOf(manager.getRequest(id))
            val ok = try {
                val file = File(request.destination.path!!)
                file.parentFile?.mkdirs()
                URL(request.uri.toString()).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
                request.totalSize = file.length()
                request.bytesSoFar = file.length()
                true
            } catch (e: Exception) {
                println("(download of ${request.uri} failed: $e)")
                false
            }
            request.status = if (ok) DownloadManager.STATUS_SUCCESSFUL else DownloadManager.STATUS_FAILED
            app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
        }
        return ids.isNotEmpty()
    }

    /** The dialog showing over the top activity, if any: a window of its own, on the screen and taking the taps. */
    val dialog: Dialog?
        get() = ShadowDialog.getLatestDialog()?.takeIf { d ->
            d.isShowing && generateSequence(d.context) { (it as? ContextWrapper)?.baseContext }.any { it === top }
        }

    private val screen: View? get() = (dialog?.window ?: top?.window)?.decorView

    fun show() {
        val activity = top ?: run { println("== no activity"); return }
        println("== ${activity.javaClass.name}")
        texts(activity.window.decorView).distinct().forEach { println("   $it") }
        pages().forEach { println("   -- page: " + it.replace(Regex("<[^>]*>"), " ").replace(Regex("\\s+"), " ").trim()) }
        val over = dialog?.window?.decorView
        over?.let { println("   -- dialog"); texts(it).distinct().forEach { t -> println("   $t") } }
        val root = activity.window.decorView
        if (root.width > 0 && root.height > 0) {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            root.draw(canvas)
            over?.let { canvas.translate((root.width - it.width) / 2f, (root.height - it.height) / 2f); it.draw(canvas) }
            val file = File("target/screens/${++shots}-${activity.javaClass.simpleName}.png")
            file.parentFile.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("   [${file.path}]")
        }
    }

    fun step(line: String) {
        val command = line.substringBefore(' ')
        val rest = line.substringAfter(' ', "")
        when (command) {
            "tap" -> tap(rest)
            "type" -> type(rest.substringBefore('='), rest.substringAfter('='))
            "signin" -> signIn(rest.substringBefore(' '), rest.substringAfter(' '))
            "back" -> top?.let { if (it is ComponentActivity) it.onBackPressedDispatcher.onBackPressed() else @Suppress("DEPRECATION") it.onBackPressed() }
            "screen" -> {}
            "services" -> runServices()
            else -> println("steps: tap TEXT | type LABEL=VALUE | signin USER PASS | services | back | screen | quit")
        }
    }

    private fun views(v: View): Sequence<View> = sequence {
        if (!v.isShown) return@sequence
        yield(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) yieldAll(views(v.getChildAt(i)))
    }

    private fun nodes(n: SemanticsNode): Sequence<SemanticsNode> = sequence {
        yield(n)
        n.children.forEach { yieldAll(nodes(it)) }
    }

    private fun composeRoots(root: View) =
        views(root).filterIsInstance<ViewRootForTest>().map { it.semanticsOwner.rootSemanticsNode }

    private fun label(n: SemanticsNode) = listOfNotNull(
        n.config.getOrNull(SemanticsProperties.EditableText)?.text,
        n.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text },
        n.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" "),
    ).filter { it.isNotBlank() }.joinToString(" ")

    /** The texts on the screen now: the top activity's, then the dialog's over it. */
    fun texts(): List<String> = listOfNotNull(top?.window?.decorView, dialog?.window?.decorView).flatMap { texts(it) }

    /** The views shown on the screen now: the top activity's, then the dialog's over it. */
    fun views(): Sequence<View> = listOfNotNull(top?.window?.decorView, dialog?.window?.decorView).asSequence().flatMap { views(it) }

    /** What the web views on the screen show: the HTML each was given, else its address. */
    fun pages(): List<String> = views().filterIsInstance<android.webkit.WebView>()
        .mapNotNull { shadowOf(it).lastLoadDataWithBaseURL?.data ?: shadowOf(it).lastLoadData?.data ?: shadowOf(it).lastLoadedUrl }.toList()

    private fun texts(root: View): List<String> = views(root).flatMap { v ->
        when {
            v is ViewRootForTest -> nodes(v.semanticsOwner.rootSemanticsNode).map { label(it) }.filter { it.isNotEmpty() }
            v is EditText -> sequenceOf("[${v.text.ifEmpty { v.hint ?: "" }}]")
            v is TextView && v.text.isNotBlank() -> sequenceOf(v.text.toString())
            else -> emptySequence()
        }
    }.toList()

    private fun tap(text: String) {
        val root = screen ?: return
        composeRoots(root).flatMap { nodes(it) }
            .firstOrNull { SemanticsActions.OnClick in it.config && label(it).contains(text, true) }
            ?.let { it.config[SemanticsActions.OnClick].action?.invoke(); return }
        val view = views(root).filterIsInstance<TextView>().firstOrNull { it.text.contains(text, true) }
            ?: throw IllegalArgumentException("no \"$text\" on the screen")
        var v: View? = view
        while (v != null && !v.isClickable && v.parent !is android.widget.AdapterView<*>) v = v.parent as? View
        val list = v?.parent as? android.widget.AdapterView<*>
        if (v != null && !v.isClickable && list != null) tapItem(text) // a list row: the list's item click
        else (v ?: view).performClick()
    }

    /**
     * Taps the list row showing [text] as a finger does (the list's item click: a row itself is not clickable), or else
     * the clickable view holding it; then settles.
     */
    fun tapItem(text: String) {
        val root = screen ?: return
        val shown = views(root).filterIsInstance<TextView>().filter { it.text.contains(text, true) }
        var v: View = shown.firstOrNull { t -> generateSequence(t.parent) { it.parent }.any { it is android.widget.AdapterView<*> } }
            ?: shown.firstOrNull() ?: return tap(text).also { settle() }
        while (v.parent is View && v.parent !is android.widget.AdapterView<*> && !v.isClickable) v = v.parent as View
        val list = v.parent as? android.widget.AdapterView<*>
        if (v.isClickable || list == null) v.performClick()
        else list.getPositionForView(v).let { list.performItemClick(v, it, list.getItemIdAtPosition(it)) }
        settle()
    }

    /** The system's part of startService: runs each service the app started (created, then started), and settles. */
    fun runServices() {
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: break
            val name = intent.component?.className ?: app.packageManager.resolveService(intent, 0)?.serviceInfo?.name ?: continue
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildService(Class.forName(name) as Class<android.app.Service>, intent).create().startCommand(0, 1)
            settle()
        }
    }

    private fun type(field: String, value: String) {
        val root = screen ?: return
        composeRoots(root).flatMap { nodes(it) }
            .firstOrNull { SemanticsActions.SetText in it.config && label(it).contains(field, true) }
            ?.let { it.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(value)); return }
        val edit = views(root).filterIsInstance<EditText>()
            .firstOrNull { "${it.hint} ${it.text} ${app.resources.getResourceEntryName(it.id.takeIf { id -> id > 0 } ?: android.R.id.text1)}".contains(field, true) }
            ?: throw IllegalArgumentException("no field \"$field\" on the screen")
        edit.setText(value)
    }

    /** The Dart screen's part: POSTs the credentials to the API and hands its reply to the app's signIn handler. */
    private fun signIn(user: String, password: String) {
        val activity = top as? FlutterFragmentActivity ?: throw IllegalStateException("not on a Flutter screen")
        val connection = URL("https://api.medinfo.example/services/rest/user/login.json").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use {
            it.write("username=${URLEncoder.encode(user, "UTF-8")}&password=${URLEncoder.encode(password, "UTF-8")}".toByteArray())
        }
        val ok = connection.responseCode == 200
        val body = (if (ok) connection.inputStream else connection.errorStream).bufferedReader().readText()
        if (!ok) throw IllegalStateException("sign-in refused: $body")
        FlutterEngineCache.getInstance().get(activity.cachedEngineId)!!.dartExecutor
            .deliver("fendalor.com/native", "signIn", mapOf("body" to body, "password" to password), object : MethodChannel.Result {
                override fun success(result: Any?) = println("signIn: ok")
                override fun error(code: String, message: String?, details: Any?) = println("signIn: $code $message")
                override fun notImplemented() = println("signIn: not implemented")
            })
    }
}
