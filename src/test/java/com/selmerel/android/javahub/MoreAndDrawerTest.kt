/*
 * Checks the hub's More tab (index 4) and its drawer. In the More case, entries are found by their
 * titles on screen and tapped. Budget starts BudgetActivity, while Categories moves the hub's
 * pager to page 1 instead of starting a screen. In the drawer case, the demo user logs in, the
 * drawer is opened from the deals tab's icon, and the test checks the shown name, the four
 * entries, and that Settings starts Setting.
 */
package com.selmerel.android.javahub

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.selmerel.android.Activity.BudgetActivity
import com.selmerel.android.AppRun
import com.selmerel.android.Fragment.HomeFragment
import com.selmerel.android.Fragment.MoreFragment
import com.selmerel.android.R
import com.selmerel.android.Activity.Setting
import com.selmerel.android.javaauth.JavaAuth
import com.selmerel.android.javaauth.JavaAuth.nextStarted
import com.selmerel.android.javaauth.view
import com.selmerel.android.javahub.Hub.open
import com.selmerel.android.javahub.Hub.page
import com.selmerel.android.javahub.Hub.rows
import com.selmerel.android.javahub.Hub.select
import com.selmerel.android.javahub.Hub.tapRow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The More tab (MoreFragment, MoreAdapter) and the drawer of the hub. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class MoreAndDrawerTest {
    @Before
    fun setUp() = Hub.setUp()

    @Test
    fun moreTabOpensItsEntries() {
        val hub = open().get()
        select(hub, 4)
        val list = hub.page<MoreFragment>().view<RecyclerView>(R.id.recycler)
        // Indexes into these on-screen titles equal adapter positions only because the list is
        // unscrolled, which tapRow relies on.
        val entries = rows(list, R.id.category_item_title)

        tapRow(list, entries.indexOf("Budget"))
        assertEquals(BudgetActivity::class.java.name, nextStarted(hub)!!.component!!.className)
        tapRow(list, entries.indexOf("Categories"))
        // Gives the pager time to switch to the categories page before its current item is read.
        AppRun.run(500)
        assertEquals(1, hub.viewPager.currentItem)
    }

    @Test
    fun drawerShowsTheLoggedInName() {
        JavaAuth.logIn("demo@example.com", "demo1234")
        val hub = open().get()
        // Opens the drawer through the deals tab's drawer icon, then lets the app run so the
        // opening starts.
        hub.page<HomeFragment>().view<View>(R.id.drawer_icon).performClick()
        AppRun.run(500)
        // Robolectric draws no frames; drawing the window once lets the drawer's slide run to its end.
        hub.window.decorView.draw(Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)))
        AppRun.run(100)

        assertTrue(hub.view<DrawerLayout>(R.id.drawer_layout).isDrawerOpen(GravityCompat.START))
        // The drawer header must show the logged-in account's name.
        assertEquals("Demo User", hub.login_name.text.toString())
        val drawer = hub.view<ListView>(R.id.drawer_list)
        assertEquals(listOf("My Hiplist", "My CookBook", "Settings", "Logout"),
            (0 until drawer.childCount).map { drawer.getChildAt(it).view<TextView>(R.id.drawer_item_name).text.toString() })
        // Position 2 is Settings in the entries just checked; clicking it must start the Setting
        // screen.
        drawer.performItemClick(drawer.getChildAt(2), 2, 2)
        assertEquals(Setting::class.java.name, shadowOf(hub).nextStartedActivity.component!!.className)
    }
}
