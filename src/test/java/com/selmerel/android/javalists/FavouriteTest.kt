/*
 * Covers deals that have favourite things. A store deal opens Favourite_detail, whose page and
 * list of things are checked. A tapped thing then opens Favourite_Expand with its title,
 * description, link and image. The second test starts Favourite_Expand directly and checks that
 * tapping its title sends the link out as a view intent. The store list is loaded first, so the
 * deal's intent comes from a real row tap rather than one built by hand.
 */
package com.selmerel.android.javalists

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.selmerel.android.Activity.Favourite_Expand
import com.selmerel.android.Activity.Favourite_detail
import com.selmerel.android.Activity.Store_expand
import com.selmerel.android.AppRun
import com.selmerel.android.R
import com.selmerel.android.javaauth.JavaAuth.nextStarted
import com.selmerel.android.javaauth.JavaAuth.start
import com.selmerel.android.javaauth.JavaAuth.tap
import com.selmerel.android.javaauth.view
import com.selmerel.android.javalists.JavaLists.openDeal
import com.selmerel.android.javalists.JavaLists.page
import com.selmerel.android.javalists.JavaLists.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FavouriteTest {
    @Before
    fun setUp() = JavaLists.setUp()

    @Test
    fun dealWithFavouriteThingsShowsThemAndOpensOne() {
        val store = start(Store_expand::class.java, Intent().putExtra("title", "Amazon").putExtra("storeid", Integer.valueOf(6602)))
        settle()
        // openDeal taps the row's title and returns the intent it started. This deal is expected
        // to route to Favourite_detail rather than DealDetail.
        val intent = openDeal(store, "Cozy Gifts Under \$25")
        assertEquals(Favourite_detail::class.java.name, intent.component!!.className)

        val deal = start(Favourite_detail::class.java, intent)
        assertTrue(page(deal).data.contains("<h1>Cozy Gifts Under \$25</h1>"))
        assertTrue(page(deal).data.contains("Our favorite cozy gifts, all under \$25."))
        // The web page is set at once, but the list of things needs time to arrive and lay out.
        AppRun.run(300)
        val things = deal.view<RecyclerView>(R.id.recycler)
        assertTrue(AppRun.text(deal).containsAll(listOf("Fleece Throw Blanket", "A soft throw in six colors.",
            "Stoneware Mug Set", "Four mugs with a matte glaze.")))

        // Position 1 is the second thing, the mug set.
        tap(things.findViewHolderForAdapterPosition(1)!!.itemView)
        val thing = nextStarted(deal)!!
        assertEquals(Favourite_Expand::class.java.name, thing.component!!.className)
        assertEquals("Stoneware Mug Set", thing.getStringExtra("title"))
        assertEquals("Four mugs with a matte glaze.", thing.getStringExtra("description"))
        // The link checked here is the gift guide page on the server's base, not an address of its
        // own.
        assertEquals(AppRun.server() + "holiday-gift-guide/", thing.getStringExtra("link"))
        assertEquals(AppRun.server() + "images/things/mug-set.png", thing.getStringExtra("image"))
    }

    @Test
    fun favouriteThingShowsItselfAndOpensItsLink() {
        val link = AppRun.server() + "holiday-gift-guide/"
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // Registers an activity for a view intent on exactly this link, so the package manager has
        // a match when the screen sends it out.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(link)),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } })
        // As FavouriteAdapter's rows start it.
        val thing = start(Favourite_Expand::class.java, Intent().putExtra("image", AppRun.server() + "images/things/fleece-blanket.png")
            .putExtra("title", "Fleece Throw Blanket").putExtra("link", link).putExtra("description", "A soft throw in six colors."))
        assertTrue(AppRun.text(thing).containsAll(listOf("Fleece Throw Blanket", "A soft throw in six colors.")))

        tap(thing, R.id.deal_item_title)
        // Robolectric records the start, and the check requires exactly a view action with the
        // link as its data.
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(link, opened.dataString)
    }
}
