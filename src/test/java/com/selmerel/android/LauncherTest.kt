package com.selmerel.android

import android.app.Activity
import android.content.Context
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.selmerel.android.ui.screens.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The app as its launcher starts it: the splash, then home. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class LauncherTest {
    @Test
    fun launcherShowsTheSplashThenHome() {
        AppRun.server()
        val context = ApplicationProvider.getApplicationContext<Context>()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        // Fails early if the launcher entry is not MainActivity.
        assertEquals(MainActivity::class.java.name, launch.component!!.className)
        ActivityScenario.launch<Activity>(launch).use { scenario ->
            AppRun.run(1000)
            scenario.onActivity { activity ->
                AppRun.screenshot(activity, File("target/launcher-splash.png"))
                // Only home shows "Search", so its absence here means the splash is still up.
                assertFalse("splash only", "Search" in AppRun.text(activity))
            }
            AppRun.run(3000)
            scenario.onActivity { activity ->
                AppRun.screenshot(activity, File("target/launcher-home.png"))
                // By now about four seconds have run, enough for the splash to hand over to home.
                assertTrue("home after the splash", "Search" in AppRun.text(activity))
            }
        }
    }
}
