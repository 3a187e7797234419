/*
 * Stand-in for the device (the host's part): starts the stand-in server, then runs the app under Robolectric
 * as Android would — the manifest's content providers and application (DeviceInstrumentation), the MAIN/LAUNCHER
 * activity — follows the activities the app starts (one started for a result hands its result back), does the system
 * DownloadManager's downloads (Robolectric's only records them) and the services the app starts, finishes the activities
 * below one started with FLAG_ACTIVITY_CLEAR_TASK, has web views finish their pages, prints each screen it
 * reaches (the activity and its visible texts, views and Compose alike, a dialog over it, what its web views hold) and
 * writes a PNG of it to target/screens, and takes typed steps from standard input, one a line:
 *   tap TEXT            taps the list row (the list's item click), clickable view or Compose node showing TEXT or with
 *                       TEXT as its content description (in the dialog, when one is up); one showing all of TEXT before one
 *                       holding it, a clickable one first
 *   touch X Y           a finger's down and up at pixel X Y of the printed PNG, on whatever is drawn there
 *   scroll TEXT         swipes the lists and scrolling views on the screen until what shows TEXT is in view, or their end
 *   pick TEXT           chooses the entry showing TEXT of a spinner on the screen
 *   slide LABEL=VALUE   drags the seek bar whose id, description or box's label holds LABEL to position VALUE
 *   type LABEL=VALUE    focuses the field whose hint, text, id or box's label or id holds LABEL, types VALUE key by key
 *                       (nothing after = empties it)
 *   enter               the keyboard's action key (done, next, search ...) on the focused field: its editor action
 *   link TEXT           taps the link TEXT of the page a web view shows (its client's shouldOverrideUrlLoading, else loads it)
 *   open URL            what another app does with a link: ACTION_VIEW of URL, answered by the app's manifest
 *   signin USER PASS    what the Flutter /welcome screen does: signs in at the API, hands signIn{body,password} over
 *   dart METHOD JSON    what a Dart screen does: the call METHOD with the JSON arguments to the Flutter screen's engine;
 *                       prints the handler's reply
 *   push KEY=VALUE ...  what Firebase does: a data message to the manifest's messaging service; prints the notifications
 *                       posted, and `tap` on one (its title, text or an action's) sends its intent as the shade does
 *   back                the back key, dispatched to the focused window (dialog or activity)
 *   screen | quit
 * After each step the screen is printed, with the Toasts shown and the calls native code sent to Dart since (the stand-in DartExecutor's record).
 * Start: stubs/device/run (see README).
 */
package standin.device

import android.app.Activity
import android.app.Dialog
import android.app.DownloadManager
import android.app.Notification
import android.app.NotificationManager
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.text.Html
import android.view.InputDevice
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.AbsListView
import android.widget.AbsSpinner
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import io.flutter.embedding.android.FlutterFragmentActivity
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.MethodChannel
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener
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
import org.robolectric.util.ReflectionHelpers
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
    private var toDart = DartExecutor.sentToDart.size
    private var toasts = 0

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

    /** Activities of a task stack below its top, created when back reaches them (as Android does). */
    private val later = HashSet<ActivityController<*>>()

    /** Each activity started for a result (startActivityForResult): its caller and the request, as the system keeps them. */
    private val callers = HashMap<ActivityController<*>, Pair<Activity, Intent>>()

    private fun start(intent: Intent, below: Boolean = false, forResult: Boolean = false) {
        val component = intent.component
            ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo?.let { android.content.ComponentName(it.packageName, it.name) }
        if (component == null) {
            println("(nothing answers $intent)")
            return
        }
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) {
            stack.removeAll(later)
            later.clear()
            stack.forEach { it.get().finish() }
        }
        val caller = top
        stack.lastOrNull()?.let { if (it !in later) it.pause().stop() }
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(component.className) as Class<Activity>
        val controller = Robolectric.buildActivity(cls, Intent(intent).setComponent(component))
        if (forResult && caller != null) {
            shadowOf(controller.get()).setCallingActivity(caller.componentName)
            callers[controller] = caller to intent
        }
        stack.add(controller.let { if (below) it.also { later += it } else it.setup() })
    }

    /**
     * Runs the main looper, the app's services and background work until nothing more happens: 4 s of the clock with no
     * new screen (the app's own short pauses run out), and no WorkManager work running (waited for up to 2 min, as is an
     * app that keeps starting work).
     * Finished activities go, wherever they are in the stack.
     */
    fun settle() {
        var quiet = 0
        val deadline = System.nanoTime() + 120_000_000_000L
        while (quiet < 40) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
            // a frame: the windows drawn, as a screen does (a drawer's slide and a list's fling go on as they are drawn)
            listOfNotNull(top?.window?.decorView, dialog?.window?.decorView).filter { it.width > 0 }.forEach { it.draw(Canvas(Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888))) }
            var changed = downloads() or service() or pagesFinished()
            // the activities started since, in their order (Robolectric hands out the latest first); a task stack's
            // (TaskStackBuilder's root is TASK_ON_HOME) top only is created now
            val started = generateSequence { shadowOf(app).nextStartedActivity }.toList().asReversed()
            // the same starts with their request codes (startActivityForResult's is 0 or more)
            val codes = top?.let { a -> generateSequence { shadowOf(a).nextStartedActivityForResult }.map { it.requestCode }.toList().asReversed().takeLast(started.size) }
            val task = started.firstOrNull()?.let { it.flags and Intent.FLAG_ACTIVITY_TASK_ON_HOME != 0 } == true
            started.forEachIndexed { i, it -> start(it, task && i < started.size - 1, (codes?.getOrNull(i) ?: -1) >= 0); changed = true }
            val finished = stack.filter { it.get().isFinishing }
            if (finished.isNotEmpty()) {
                val last = stack.last()
                stack.removeAll(finished)
                finished.forEach { (if (it === last) it.pause().stop() else it).destroy() }
                // the result of one started for a result goes back to its caller
                finished.forEach { c -> callers.remove(c)?.takeUnless { it.first.isFinishing }?.let { (caller, request) -> shadowOf(c.get()).let { shadowOf(caller).receiveResult(request, it.resultCode, it.resultIntent) } } }
                if (last in finished) stack.lastOrNull()?.let { if (later.remove(it)) it.setup() else it.restart().resume() }
                changed = true
            }
            quiet = if (System.nanoTime() < deadline && (changed || working())) 0 else quiet + 1
        }
    }

    private fun working() = try {
        WorkManager.getInstance(app).getWorkInfos(WorkQuery.fromStates(listOf(WorkInfo.State.RUNNING))).get().isNotEmpty()
    } catch (e: IllegalStateException) {
        false
    }

    private val downloaded = HashSet<Long>()
    private val queued = HashMap<Long, Long>()

    /**
     * The system's part of DownloadManager: fetches each queued request to its destination, then broadcasts; a second
     * after it was queued, as a download takes its time (an app's worker may register its receiver for the broadcast
     * after it queued the request: done at once, the broadcast came before, and the worker waited for it forever).
     */
    private fun downloads(): Boolean {
        val manager = shadowOf(app.getSystemService(DownloadManager::class.java))
        val now = System.nanoTime()
        val ids = (0L..manager.requestCount + 1L).filter { it !in downloaded && manager.getRequest(it) != null && now - queued.getOrPut(it) { now } > 1_000_000_000L }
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
        views(activity.window.decorView).filterIsInstance<WebView>().mapNotNull { page(it) }.forEach { println("   web: $it") }
        val over = dialog?.window?.decorView
        over?.let { println("   -- dialog"); texts(it).distinct().forEach { t -> println("   $t") } }
        // the Toasts shown since the last screen (ShadowApplication's record): makeText's text, or the texts of its view
        shadowOf(app).shownToasts.drop(toasts).also { toasts += it.size }.forEach { toast ->
            println("   -- toast")
            (ReflectionHelpers.getField<String?>(shadowOf(toast), "text")?.let { listOf(it) }
                ?: toast.view?.let { v -> all(v).filterIsInstance<TextView>().map { it.text.toString() }.toList() })?.forEach { println("   $it") }
        }
        synchronized(DartExecutor.sentToDart) { DartExecutor.sentToDart.drop(toDart).also { toDart = DartExecutor.sentToDart.size } }
            .forEach { println("   -- to Dart: $it") }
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
            "touch" -> touch(rest.substringBefore(' ').toFloat(), rest.substringAfter(' ').toFloat())
            "scroll" -> scroll(rest)
            "pick" -> pick(rest)
            "slide" -> slide(rest.substringBefore('='), rest.substringAfter('=').toInt())
            "type" -> type(rest.substringBefore('='), rest.substringAfter('='))
            "enter" -> enter()
            "link" -> link(rest)
            "open" -> start(Intent(Intent.ACTION_VIEW, Uri.parse(rest)).addCategory(Intent.CATEGORY_BROWSABLE))
            "signin" -> signIn(rest.substringBefore(' '), rest.substringAfter(' '))
            "dart" -> dart(rest.substringBefore(' '), rest.substringAfter(' ', ""))
            "push" -> push(rest.split(Regex(" (?=[\\w-]+=)")).associate { it.substringBefore('=') to it.substringAfter('=') })
            "back" -> screen?.let { v -> listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { v.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) } }
            "screen" -> {}
            else -> println("steps: tap TEXT | touch X Y | scroll TEXT | pick TEXT | slide LABEL=VALUE | type LABEL=VALUE | enter | link TEXT | open URL | signin USER PASS | dart METHOD JSON | push KEY=VALUE ... | back | screen | quit")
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

    /** What [n] shows: its field's text, its texts and its content descriptions. */
    private fun pieces(n: SemanticsNode) = listOfNotNull(n.config.getOrNull(SemanticsProperties.EditableText)?.text) +
        n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    private fun label(n: SemanticsNode) = pieces(n).filter { it.isNotBlank() }.joinToString(" ")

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

    /** Whether [v] shows [text]: its text, or its content description (an icon). */
    private fun shows(v: View, text: String) = (v as? TextView)?.text?.contains(text, true) == true || v.contentDescription?.contains(text, true) == true

    /**
     * Taps what shows [text] as a finger does: a list's row through the list's item click (a row itself is not
     * clickable), a Compose node, or else the clickable view holding it. One showing all of [text] goes before one
     * holding it among more, a clickable one (a row, a node, a view in a clickable one) before one that is not.
     */
    private fun tap(text: String) {
        val root = screen ?: return
        fun inList(v: View) = generateSequence(v.parent) { it.parent }.any { it is AbsListView }
        fun rank(all: Boolean, clickable: Boolean) = (if (all) 0 else 2) + (if (clickable) 0 else 1)
        val shown = views(root).filter { shows(it, text) }.sortedBy { it !is TextView }.toList()
        fun all(v: View) = listOfNotNull((v as? TextView)?.text, v.contentDescription).any { it.trim().toString().equals(text, true) }
        val targets = shown.filter { inList(it) }.map { rank(all(it), true) to { click(it) } } +
            composeRoots(root).flatMap { nodes(it) }.filter { SemanticsActions.OnClick in it.config && label(it).contains(text, true) }
                .map { n -> rank(pieces(n).any { it.trim().equals(text, true) }, true) to { n.config[SemanticsActions.OnClick].action?.invoke(); Unit } } +
            shown.map { v -> rank(all(v), generateSequence(v) { it.parent as? View }.any { it.isClickable }) to { click(v) } }
        (targets.minByOrNull { it.first } ?: return tapNotification(text)).second()
    }

    /** Clicks [view] as a finger does: the clickable view holding it, else a list's item click on the row holding it. */
    private fun click(view: View) {
        var v = view
        while (v.parent is View && v.parent !is AbsListView && !v.isClickable) v = v.parent as View
        val list = v.parent as? AbsListView
        if (v.isClickable || list == null) v.performClick()
        else list.getPositionForView(v).let { list.performItemClick(v, it, list.getItemIdAtPosition(it)) }
    }

    /** Taps the list row or view showing [text] (the `tap` step), then settles. */
    fun tapItem(text: String) {
        tap(text)
        settle()
    }

    /** A finger's down and up at [x], [y] of the printed PNG (the dialog drawn in its middle), dispatched to the window there. */
    private fun touch(x: Float, y: Float) {
        val root = top?.window?.decorView ?: return
        val over = dialog?.window?.decorView
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            MotionEvent.obtain(time, time, action, x - (over?.let { (root.width - it.width) / 2f } ?: 0f), y - (over?.let { (root.height - it.height) / 2f } ?: 0f), 0)
                .let { it.source = InputDevice.SOURCE_TOUCHSCREEN; (over ?: root).dispatchTouchEvent(it); it.recycle() }
    }

    /**
     * Swipes the screen's lists and scrolling views that can go further, half a height at a time, letting the app run
     * after each swipe, until what shows [text] is in view; at their end (none goes further, or nothing on the screen moved)
     * it is not there.
     */
    private fun scroll(text: String) {
        while (true) {
            val root = screen ?: return
            if (views(root).any { shows(it, text) && it.getGlobalVisibleRect(android.graphics.Rect()) } ||
                composeRoots(root).flatMap { nodes(it) }.any { label(it).contains(text, true) && !it.boundsInRoot.isEmpty }) return
            val lists = views(root).filter { it.canScrollVertically(1) }.toList()
            val nodes = composeRoots(root).flatMap { nodes(it) }.filter { n ->
                SemanticsActions.ScrollBy in n.config && n.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange)?.let { it.value() < it.maxValue() } == true
            }.toList()
            val before = places(root)
            lists.forEach { if (it is AbsListView) it.scrollListBy(it.height / 2) else it.scrollBy(0, it.height / 2) }
            nodes.forEach { it.config[SemanticsActions.ScrollBy].action?.invoke(0f, it.size.height / 2f) }
            if (lists.isNotEmpty() || nodes.isNotEmpty()) settle()
            if (lists.isEmpty() && nodes.isEmpty() || screen === root && places(root) == before) throw IllegalArgumentException("no \"$text\" in the lists on the screen")
        }
    }

    /** Where each view and Compose node on [root] is drawn. */
    private fun places(root: View): List<Any> = views(root).map { v -> IntArray(2).also { v.getLocationInWindow(it) }.toList() }.toList() +
        composeRoots(root).flatMap { nodes(it) }.map { it.boundsInRoot }.toList()

    /** [v] and the views in it, shown or not (a view not on the screen: a spinner's entry, a Toast's). */
    private fun all(v: View): Sequence<View> = sequenceOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { all(g.getChildAt(it)) } } ?: emptySequence())

    /** Chooses the entry showing [text] of a spinner on the screen, as its drop-down does. */
    private fun pick(text: String) {
        for (spinner in views().filterIsInstance<AbsSpinner>()) {
            val adapter = spinner.adapter ?: continue
            val i = (0 until adapter.count).firstOrNull { i -> all(adapter.getDropDownView(i, null, spinner)).any { shows(it, text) } } ?: continue
            return spinner.setSelection(i)
        }
        throw IllegalArgumentException("no entry \"$text\" in a spinner on the screen")
    }

    /**
     * Whether [v] is the one named [label]: its hint, text, description or id name, or those of the box holding it alone
     * among [kind] (a label beside it, the box's id).
     */
    private fun named(v: View, label: String, kind: Class<out View>) = generateSequence(v) { it.parent as? View }
        .takeWhile { it === v || views(it).count { c -> kind.isInstance(c) } == 1 }
        .any { b ->
            "${(b as? TextView)?.hint} ${b.contentDescription} ${runCatching { app.resources.getResourceEntryName(b.id) }.getOrNull()}".contains(label, true) ||
                views(b).any { it is TextView && it.text.contains(label, true) }
        }

    /** Drags the seek bar named [label] to [value] as a finger does: down and up on its place on the bar. */
    private fun slide(label: String, value: Int) {
        val bar = views().filterIsInstance<SeekBar>().firstOrNull { named(it, label, SeekBar::class.java) }
            ?: throw IllegalArgumentException("no seek bar \"$label\" on the screen")
        val x = bar.paddingLeft + (value - bar.min) * (bar.width - bar.paddingLeft - bar.paddingRight) / (bar.max - bar.min).toFloat()
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            MotionEvent.obtain(time, time, action, x, bar.height / 2f, 0).let { bar.dispatchTouchEvent(it); it.recycle() }
    }

    /** Focuses the field named [field] and types [value] into it as the keyboard does, key by key, over its text. */
    private fun type(field: String, value: String) {
        val root = screen ?: return
        composeRoots(root).flatMap { nodes(it) }
            .firstOrNull { SemanticsActions.SetText in it.config && label(it).contains(field, true) }
            ?.let { it.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(value)); return }
        val edit = views(root).filterIsInstance<EditText>().firstOrNull { named(it, field, EditText::class.java) }
            ?: throw IllegalArgumentException("no field \"$field\" on the screen")
        edit.requestFocus()
        // the activity's getCurrentFocus is its window's focused field, as on a device (Robolectric's gives the shadow's)
        top?.let { shadowOf(it).setCurrentFocus(it.window.currentFocus) }
        edit.selectAll()
        val keyboard = edit.onCreateInputConnection(EditorInfo())
        if (value.isEmpty()) listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { edit.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_DEL)) }
        value.forEach { keyboard.commitText(it.toString(), 1) }
    }

    /** The keyboard's action key (done, next, search ...) on the focused field: the editor action it announces. */
    private fun enter() {
        val root = screen ?: return
        composeRoots(root).flatMap { nodes(it) }
            .firstOrNull { it.config.getOrNull(SemanticsProperties.Focused) == true && SemanticsActions.OnImeAction in it.config }
            ?.let { it.config[SemanticsActions.OnImeAction].action?.invoke(); return }
        val edit = root.findFocus() as? TextView ?: throw IllegalArgumentException("no field has the focus")
        val info = EditorInfo()
        val keyboard = edit.onCreateInputConnection(info)!!
        // a field with no editor-action settings gets the action as the Enter key, through its window (which the
        // stand-in's window would drop, having no window focus): sent to the window here, as the back key is
        if (ReflectionHelpers.getField<Any?>(edit, "mEditor")?.let { ReflectionHelpers.getField<Any?>(it, "mInputContentType") } != null)
            keyboard.performEditorAction(info.imeOptions and EditorInfo.IME_MASK_ACTION)
        else SystemClock.uptimeMillis().let { time -> listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { root.dispatchKeyEvent(KeyEvent(time, time, it, KeyEvent.KEYCODE_ENTER,
            0, 0, KeyCharacterMap.VIRTUAL_KEYBOARD, 0, KeyEvent.FLAG_SOFT_KEYBOARD or KeyEvent.FLAG_KEEP_TOUCH_MODE or KeyEvent.FLAG_EDITOR_ACTION)) } }
    }

    /** The system's part of startService: runs a service the app started (created, then started). */
    private fun service(): Boolean {
        val intent = shadowOf(app).nextStartedService ?: return false
        val name = intent.component?.className ?: app.packageManager.resolveService(intent, 0)?.serviceInfo?.name ?: return true
        @Suppress("UNCHECKED_CAST")
        Robolectric.buildService(Class.forName(name) as Class<android.app.Service>, intent).create().startCommand(0, 1)
        return true
    }

    /** Each web view's loads (ShadowWebView's last of each kind) when last looked at, and the newest of them. */
    private val loads = java.util.WeakHashMap<WebView, Pair<List<Any?>, Any>>()

    /** A page given to a web view since the last look has loaded: its client's onPageFinished runs. */
    private fun pagesFinished() = views().filterIsInstance<WebView>().toList().count { web ->
        val s = shadowOf(web)
        val now = listOf(s.lastLoadDataWithBaseURL, s.lastLoadData, s.lastLoadedUrl?.takeUnless { it.startsWith("javascript:") })
        val new = now.indices.firstOrNull { now[it] != null && now[it] != loads[web]?.first?.get(it) } ?: return@count false
        loads[web] = now to now[new]!!
        s.webViewClient?.onPageFinished(web, now[new] as? String ?: s.lastLoadDataWithBaseURL?.historyUrl ?: "about:blank")
        true
    } > 0

    /** The newest load of [web]: the HTML given to it (ShadowWebView's record) or the address. */
    private fun load(web: WebView): Any? = loads[web]?.second ?: shadowOf(web).run { lastLoadDataWithBaseURL ?: lastLoadData ?: lastLoadedUrl }

    /** What [web] shows: the HTML given to it or a local file's (else null), and its address (for HTML given, the base). */
    private fun html(web: WebView): Pair<String?, String?> = when (val load = load(web)) {
        is org.robolectric.shadows.ShadowWebView.LoadDataWithBaseURL -> load.data to load.baseUrl
        is org.robolectric.shadows.ShadowWebView.LoadData -> load.data to null
        is String -> runCatching { Uri.parse(load).path!!.takeIf { load.startsWith("file:") }?.let { path ->
            if (path.startsWith("/android_asset/")) app.assets.open(path.removePrefix("/android_asset/")).reader().readText() else File(path).readText()
        } }.getOrNull() to load
        else -> null to null
    }

    /** What [web] holds, for the printed screen: the text of the HTML given to it, or the address (a local file's title). */
    private fun page(web: WebView): String? = html(web).let { (html, url) ->
        if (load(web) is String) html?.let { Regex("(?is)<title>(.*?)</title>").find(it)?.groupValues?.get(1)?.trim() } ?: url
        else html?.let { Html.fromHtml(it.replace(Regex("(?is)<(script|style)\\b.*?</\\1>"), ""), 0).toString().replace(Regex("[\\s\uFFFC]+"), " ").trim() }
    }

    /** A finger on the link [text] of a page shown: the client may take its address, else the page loads it. */
    private fun link(text: String) {
        for (web in views().filterIsInstance<WebView>()) {
            val (html, base) = html(web)
            val href = Regex("(?is)<a\\s[^>]*href\\s*=\\s*[\"']([^\"']*)[\"'][^>]*>(.*?)</a>").findAll(html ?: continue)
                .firstOrNull { Html.fromHtml(it.groupValues[2], 0).toString().contains(text, true) }?.groupValues?.get(1)?.replace("&amp;", "&") ?: continue
            val url = Uri.parse(runCatching { java.net.URI(base!!).resolve(href).toString() }.getOrDefault(href))
            val request = object : WebResourceRequest {
                override fun getUrl() = url
                override fun isForMainFrame() = true
                override fun isRedirect() = false
                override fun hasGesture() = true
                override fun getMethod() = "GET"
                override fun getRequestHeaders() = emptyMap<String, String>()
            }
            if (shadowOf(web).webViewClient?.shouldOverrideUrlLoading(web, request) != true) web.loadUrl(url.toString())
            return
        }
        throw IllegalArgumentException("no link \"$text\" on the screen")
    }

    /** The engine of the Flutter screen on top. */
    private fun engine() = FlutterEngineCache.getInstance()
        .get((top as? FlutterFragmentActivity ?: throw IllegalStateException("not on a Flutter screen")).cachedEngineId)!!

    /** The Dart screen's part: POSTs the credentials to the API and hands its reply to the app's signIn handler. */
    private fun signIn(user: String, password: String) {
        val engine = engine()
        val connection = URL("https://api.medinfo.example/services/rest/user/login.json").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use {
            it.write("username=${URLEncoder.encode(user, "UTF-8")}&password=${URLEncoder.encode(password, "UTF-8")}".toByteArray())
        }
        val ok = connection.responseCode == 200
        val body = (if (ok) connection.inputStream else connection.errorStream).bufferedReader().readText()
        if (!ok) throw IllegalStateException("sign-in refused: $body")
        engine.dartExecutor.deliver("fendalor.com/native", "signIn", mapOf("body" to body, "password" to password), reply("signIn"))
    }

    /** The last reply to each method a Dart screen called: its result, or "CODE message" of an error. */
    val replies = HashMap<String, Any?>()

    private fun reply(method: String) = object : MethodChannel.Result {
        override fun success(result: Any?) = println("$method: ${result ?: "ok"}").also { replies[method] = result }
        override fun error(code: String, message: String?, details: Any?) = println("$method: $code $message").also { replies[method] = "$code $message" }
        override fun notImplemented() = println("$method: not implemented")
    }

    /** A Dart screen's call: the JSON arguments as the platform channel's codec hands them over (maps, lists, numbers). */
    private fun dart(method: String, json: String) {
        fun value(v: Any?): Any? = when (v) {
            is JSONObject -> v.keys().asSequence().associateWith { value(v.get(it)) }
            is JSONArray -> (0 until v.length()).map { value(v.get(it)) }
            JSONObject.NULL -> null
            else -> v
        }
        engine().dartExecutor.deliver("fendalor.com/native", method, if (json.isBlank()) null else value(JSONTokener(json).nextValue()), reply(method))
    }

    private val shade get() = app.getSystemService(NotificationManager::class.java)

    /** Firebase's part: the data message to the first service for MESSAGING_EVENT (the app's, before the library's); prints what it posts. */
    private fun push(data: Map<String, String>) {
        val service = app.packageManager.resolveService(Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), 0)!!.serviceInfo.name
        val before = shade.activeNotifications.map { it.notification }
        @Suppress("UNCHECKED_CAST")
        (Robolectric.buildService(Class.forName(service) as Class<FirebaseMessagingService>).create().get())
            .onMessageReceived(RemoteMessage.Builder("${app.packageName}@fcm.googleapis.com").setData(data).build())
        settle()
        val posted = shade.activeNotifications.map { it.notification }.filter { n -> before.none { it === n } }
        if (posted.isEmpty()) println("   (no notification posted)")
        posted.forEach { n ->
            println("   -- notification: ${n.extras.getCharSequence(Notification.EXTRA_TITLE)} | ${n.extras.getCharSequence(Notification.EXTRA_TEXT)}" +
                (n.actions?.joinToString(", ", " | actions: ") { it.title } ?: ""))
        }
    }

    /** The shade's part: the posted notification showing [text] (title, text or an action's title) sends its intent. */
    private fun tapNotification(text: String) {
        for (posted in shade.activeNotifications) {
            val n = posted.notification
            val action = n.actions?.firstOrNull { it.title.contains(text, true) }
            if (action == null && listOf(Notification.EXTRA_TITLE, Notification.EXTRA_TEXT).none { n.extras.getCharSequence(it)?.contains(text, true) == true }) continue
            (action?.actionIntent ?: n.contentIntent).send()
            if (n.flags and Notification.FLAG_AUTO_CANCEL != 0) shade.cancel(posted.tag, posted.id)
            return
        }
        throw IllegalArgumentException("no \"$text\" on the screen")
    }
}
