package start

import testutil.giveDataConnection
import testutil.startPicassoProvider
import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.FragmentActivity
import org.apache.cordova.CallbackContext
import org.apache.cordova.ConfigXmlParser
import org.apache.cordova.CordovaInterfaceImpl
import org.apache.cordova.CordovaWebView
import org.apache.cordova.CordovaWebViewImpl
import org.apache.cordova.engine.SystemWebView
import org.apache.cordova.engine.SystemWebViewEngine
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import stubserver.BankServer
import java.io.File
import java.io.FileOutputStream
import kotlin.system.exitProcess

/**
 * The app's start (README, "Start"): the stand-in bank server (stubs/server) in this JVM, then the
 * real BankingApp and MainActivity as the manifest declares them, under Robolectric. It prints
 * what the screen shows (texts, and [ids] of the views a user can act on) and reads commands from
 * standard input. JUnitCore runs it from `mvn -B -q test-compile exec:exec@start`; it is not one
 * of the tests (surefire does not pick its name).
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppShell {

    private val activities = ArrayDeque<ActivityController<out Activity>>()
    private val calls = mutableListOf<Pair<String, CallbackContext>>()
    private var pluginHost: CordovaWebView? = null

    private val activity: Activity get() = activities.last().get()

    @Test
    fun run() {
        BankServer.startInProcess().applyToJvm()
        // The host has a data connection, as a phone on a network has.
        giveDataConnection()
        startPicassoProvider()
        val main = try {
            Class.forName(MAIN_ACTIVITY).asSubclass(Activity::class.java)
        } catch (e: ClassNotFoundException) {
            println("$MAIN_ACTIVITY is not in the build yet (README lists the files still out).")
            exitProcess(1)
        }
        activities.addLast(Robolectric.buildActivity(main).setup())
        settle()
        show()
        val input = System.`in`.bufferedReader()
        while (true) {
            print("> ")
            System.out.flush()
            val line = input.readLine()?.trim() ?: break
            val words = line.split(Regex("\\s+"), limit = 2)
            val rest = words.getOrElse(1) { "" }
            try {
                when (words[0]) {
                    "" -> continue
                    "tap" -> tap(rest)
                    "type" -> rest.split(Regex("\\s+"), limit = 2).let { type(it[0], it.getOrElse(1) { "" }) }
                    "back" -> (activity as? FragmentActivity)?.onBackPressedDispatcher?.onBackPressed()
                        ?: @Suppress("DEPRECATION") activity.onBackPressed()
                    "screenshot" -> screenshot(rest.ifEmpty { "screen.png" })
                    "plugin" -> plugin(rest)
                    "quit" -> break
                    else -> println(HELP)
                }
            } catch (e: Exception) {
                println("! ${e.javaClass.simpleName}: ${e.message}")
            }
            settle()
            show()
        }
        exitProcess(0)
    }

    /** Runs what the main looper holds, opens an activity that was started and drops finished ones. */
    private fun settle() {
        shadowOf(Looper.getMainLooper()).idle()
        while (true) {
            val intent = shadowOf(activity.application).nextStartedActivity ?: break
            val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            activities.addLast(Robolectric.buildActivity(type, intent).setup())
            shadowOf(Looper.getMainLooper()).idle()
        }
        while (activities.size > 1 && activity.isFinishing) {
            activities.removeLast().pause().stop().destroy()
            activities.last().resume()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun windows(): List<View> {
        val dialog: Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        return listOfNotNull(activity.window.decorView, dialog?.window?.decorView)
    }

    private fun show() {
        println("== ${activity.javaClass.simpleName}${if (activity.isFinishing) " (finishing)" else ""}")
        windows().forEach { print(it, "") }
        calls.forEach { (name, context) -> println("   $name -> ${context.results.joinToString()}") }
    }

    private fun print(view: View, indent: String) {
        if (!view.isShown) return
        val id = idOf(view)
        val line = when {
            view is EditText -> "[field ${id ?: "?"}] ${view.text}${view.hint?.let { " (hint: $it)" } ?: ""}"
            view is TextView && view.text.isNotBlank() -> (if (view.isClickable && id != null) "[$id] " else "") + view.text
            view.isClickable && id != null -> "[$id]"
            else -> null
        }
        line?.let { println(indent + it) }
        if (view is ViewRootForTest) printNode(view.semanticsOwner.unmergedRootSemanticsNode, indent)
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), "$indent ")
    }

    private fun printNode(node: SemanticsNode, indent: String) {
        val text = node.config.getOrNull(SemanticsProperties.EditableText)?.text
            ?: node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ").orEmpty()
        val tag = node.config.getOrNull(SemanticsProperties.TestTag)
        val label = when {
            node.config.getOrNull(SemanticsActions.SetText) != null -> "[field ${tag ?: "?"}] "
            node.config.getOrNull(SemanticsActions.OnClick) != null && tag != null -> "[$tag] "
            else -> ""
        }
        if (text.isNotBlank() || label.isNotEmpty()) println("$indent$label$text")
        node.children.forEach { printNode(it, "$indent ") }
    }

    private fun idOf(view: View): String? =
        if (view.id == View.NO_ID || view.id ushr 24 == 0) null
        else runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull()

    private fun tap(target: String) {
        findView(target)?.let { view ->
            var clickable: View? = view
            while (clickable != null && !clickable.isClickable) clickable = clickable.parent as? View
            val tapped = clickable ?: view
            check(tapped.hasOnClickListeners()) { "nothing happened on $target" }
            if (tapped.width == 0) tapped.performClick() else touch(tapped)
            return
        }
        var node = findNode(target) ?: error("no '$target' on the screen")
        while (node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent ?: error("'$target' can't be tapped")
        node.config[SemanticsActions.OnClick].action?.invoke()
    }

    /** A finger's down and up at the view's middle, through its window (as the agent's callback sees it). */
    private fun touch(view: View) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val now = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            view.rootView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0))
        }
    }

    private fun type(target: String, text: String) {
        val view = findView(target)
        if (view is EditText) {
            view.requestFocus()
            view.setText(text)
            return
        }
        val node = findNode(target) ?: error("no field '$target' on the screen")
        node.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(text))
    }

    private fun findView(target: String): View? {
        fun walk(view: View): View? {
            if (!view.isShown) return null
            if (idOf(view) == target || (view is TextView && view.text.toString() == target)) return view
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))?.let { return it }
            return null
        }
        return windows().reversed().firstNotNullOfOrNull { walk(it) }
    }

    private fun findNode(target: String): SemanticsNode? {
        fun walk(node: SemanticsNode): SemanticsNode? {
            val texts = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
                listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text,
                    node.config.getOrNull(SemanticsProperties.TestTag))
            if (target in texts) return node
            return node.children.firstNotNullOfOrNull { walk(it) }
        }
        fun roots(view: View): List<SemanticsNode> = when (view) {
            is ViewRootForTest -> listOf(view.semanticsOwner.unmergedRootSemanticsNode)
            is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
            else -> emptyList()
        }
        return windows().reversed().flatMap { roots(it) }.firstNotNullOfOrNull { walk(it) }
    }

    private fun screenshot(file: String) {
        val view = windows().last()
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("saved ${File(file).absolutePath}")
    }

    /**
     * Calls a Cordova plugin action as the web content would through cordova.exec: on the Cordova
     * fragment's web view when it is up, else on a web view made as that fragment makes it.
     */
    private fun plugin(rest: String) {
        val words = rest.split(Regex("\\s+"), limit = 3)
        require(words.size >= 2) { "plugin SERVICE ACTION [JSON-ARGS]" }
        val host = fragmentWebView() ?: pluginHost ?: run {
            val parser = ConfigXmlParser()
            parser.parse(activity)
            CordovaWebViewImpl(SystemWebViewEngine(SystemWebView(activity), parser.preferences)).apply {
                init(CordovaInterfaceImpl(activity), parser.pluginEntries, parser.preferences)
            }.also { pluginHost = it }
        }
        val name = "${words[0]}.${words[1]}"
        calls += name to host.pluginManager.exec(words[0], words[1], "shell${calls.size}", words.getOrElse(2) { "[]" })
    }

    private fun fragmentWebView(): CordovaWebView? {
        val fragment = (activity as? FragmentActivity)?.supportFragmentManager?.findFragmentByTag("cordova") ?: return null
        return runCatching {
            fragment.javaClass.getField("cordovaWebView").get(fragment) as CordovaWebView?
        }.getOrNull()
    }

    private companion object {
        const val MAIN_ACTIVITY = "uk.co.zaldarix.mobile.ui.MainActivity"
        const val HELP = "commands: tap TEXT|ID, type ID TEXT, back, screenshot FILE.png, " +
            "plugin SERVICE ACTION [JSON-ARGS] (as cordova.exec), quit"
    }
}
