package com.selmerel.android

import android.app.Activity
import android.content.Intent
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.squareup.picasso.PicassoProvider
import org.junit.Test
import org.robolectric.Robolectric
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command: runs a declared activity (the launcher by default) against the content
 * server stand-in, lets the app run, prints the text on screen and saves the screen as a PNG.
 * Properties: start.activity (class name, relative to the package or full), start.extras (k=v,k=v),
 * start.seconds (how long the app runs, default 5), start.out (folder, default target/start).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class StartApp {
    @Test
    fun start() {
        AppRun.server()
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val name = System.getProperty("start.activity")?.takeIf { it.isNotBlank() } ?: "ui.screens.MainActivity"
        val full = if (runCatching { Class.forName(name) }.isSuccess) name else "${context.packageName}.$name"
        val intent = Intent().setClassName(context, full)
        System.getProperty("start.extras")?.split(',')?.filter { '=' in it }?.forEach {
            intent.putExtra(it.substringBefore('='), it.substringAfter('='))
        }
        val out = File(System.getProperty("start.out") ?: "target/start")
        Robolectric.setupContentProvider(PicassoProvider::class.java, "${context.packageName}.com.squareup.picasso")
        ActivityScenario.launch<Activity>(intent).use { scenario ->
            AppRun.run((System.getProperty("start.seconds") ?: "5").toLong() * 1000)
            scenario.onActivity { first ->
                // The screen on top: an activity that the first one started, if any.
                val activity = AppRun.top(first)
                AppRun.screenshot(activity, File(out, "screen.png"))
                val text = AppRun.text(activity)
                File(out, "screen.txt").apply { parentFile?.mkdirs() }.writeText(text.joinToString("\n"))
                AppRun.screenshot(activity, File(out, "screen.png"))
                println("== ${activity.javaClass.name} ==\n" + text.joinToString("\n") + "\n== saved ${out.absolutePath}/screen.png ==")
            }
        }
    }
}
