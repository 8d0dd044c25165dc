/*
 * Checks that SplashActivity stays up through 900 ms and is finishing by 1100 ms. The
 * Main2Activity it started must then show the newest deal, 5001, as its first row.
 */
package com.selmerel.android.javahub

import com.selmerel.android.Activity.Main2Activity
import com.selmerel.android.Activity.SplashActivity
import com.selmerel.android.AppRun
import com.selmerel.android.R
import com.selmerel.android.javaauth.JavaAuth.start
import com.selmerel.android.javaauth.JavaAuth.waitFor
import com.selmerel.android.javahub.Hub.deals
import com.selmerel.android.javahub.Hub.rows
import com.selmerel.android.javahub.Hub.title
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class SplashTest {
    @Before
    fun setUp() = Hub.setUp()

    @Test
    fun splashOpensTheHubAfterItsDelay() {
        val splash = start(SplashActivity::class.java)
        AppRun.run(900)
        // At 900 ms the splash must still be open, which bounds the delay from below.
        assertFalse(splash.isFinishing)

        AppRun.run(200)
        // After 200 ms more, 1100 ms in all, the splash must be finishing, which bounds the delay
        // from above.
        assertTrue(splash.isFinishing)
        // AppRun.top returns the activity started from the splash, which must be the hub.
        val hub = AppRun.top(splash) as Main2Activity
        waitFor("the deals") { deals(hub).childCount > 0 }
        assertEquals(title(5001), rows(deals(hub), R.id.deal_item_title).first())
    }
}
