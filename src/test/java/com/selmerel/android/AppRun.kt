package com.selmerel.android

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.selmerel.stub.HipServer
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/** Test helpers: the content server stand-in on this machine, the app's clock, and what a screen shows. */
object AppRun {
    /** Starts the server stand-in once per test JVM and points the app's base-URL setting at it. */
    fun server(): String {
        System.getProperty("hipapi.url")?.let { return it }
        val url = HipServer.start(0).baseUrl()
        System.setProperty("hipapi.url", url)
        return url
    }

    /** Runs [block] with the app's setting `hipapi.url` pointed at [url] instead of the shared stand-in. */
    fun <T> against(url: String, block: () -> T): T {
        val shared = server()
        System.setProperty("hipapi.url", url)
        try {
            return block()
        } finally {
            System.setProperty("hipapi.url", shared)
        }
    }

    /** Lets the app run for [millis], in step with real time (coroutine delays and network replies run on it). */
    fun run(millis: Long) {
        var left = millis
        while (left > 0) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // Robolectric draws no frames, and Compose measures and lays out when it draws.
            ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)
                .forEach { layOut(it.window.decorView) }
            Thread.sleep(50)
            left -= 50
        }
    }

    /** The activity on top after [first] ran: the newest one it (or its successors) started and that was created. */
    fun top(first: Activity): Activity {
        var current = first
        while (true) {
            val next = shadowOf(current).peekNextStartedActivity() ?: return current
            val started = Robolectric.buildActivity(Class.forName(next.component!!.className).asSubclass(Activity::class.java), next)
                .setup().get()
            shadowOf(current).nextStartedActivity
            run(1000)
            current = started
        }
    }

    private fun layOut(view: View) {
        if (view is ViewRootForTest) view.measureAndLayoutForTest()
        else if (view is ViewGroup) for (i in 0 until view.childCount) layOut(view.getChildAt(i))
    }

    /** The text on screen, in drawing order: TextViews and Compose text alike. */
    fun text(activity: Activity): List<String> = mutableListOf<String>().also { collect(activity.window.decorView, it) }

    private fun collect(view: View, out: MutableList<String>) {
        if (!view.isShown) return
        when {
            view is ViewRootForTest -> semantics(view.semanticsOwner.unmergedRootSemanticsNode, out)
            view is TextView -> view.text?.toString()?.takeIf { it.isNotBlank() }?.let(out::add)
            view is ViewGroup -> for (i in 0 until view.childCount) collect(view.getChildAt(i), out)
        }
    }

    private fun semantics(node: SemanticsNode, out: MutableList<String>) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { out.add(it.text) }
        node.config.getOrNull(SemanticsProperties.EditableText)?.let { out.add(it.text) }
        node.children.forEach { semantics(it, out) }
    }

    /** Saves the activity's window as a PNG. */
    fun screenshot(activity: Activity, file: File) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
