/*
 * Checks Category_expand, the screen listing one category's deals: paging, search within the
 * category, how an expired deal looks and opens, and the hiplist toggle. Each case starts the
 * screen through category, with the category id passed as a string extra, and lets it load with
 * settle. Rows are found by title through the JavaLists helpers. An opened deal is started from
 * the intent its row produced, and page reads the HTML the deal screen loaded, together with its
 * base URL.
 */
package com.selmerel.android.javalists

import android.content.Intent
import android.graphics.Paint
import android.view.View
import android.widget.TextView
import com.selmerel.android.Activity.Category_expand
import com.selmerel.android.Activity.DealDetail
import com.selmerel.android.AppRun
import com.selmerel.android.R
import com.selmerel.android.javaauth.JavaAuth.start
import com.selmerel.android.javaauth.JavaAuth.tap
import com.selmerel.android.javalists.JavaLists.list
import com.selmerel.android.javalists.JavaLists.openDeal
import com.selmerel.android.javalists.JavaLists.page
import com.selmerel.android.javalists.JavaLists.row
import com.selmerel.android.javalists.JavaLists.search
import com.selmerel.android.javalists.JavaLists.settle
import com.selmerel.android.javalists.JavaLists.titles
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CategoryExpandTest {
    @Before
    fun setUp() = JavaLists.setUp()

    /** As SubCategoryActivity and its rows start it: the title and the category id as a string. */
    private fun category(title: String, id: String) =
        start(Category_expand::class.java, Intent().putExtra("title", title).putExtra("categoryid", id))
            .also { settle() }

    @Test
    fun categoryDealsComePageByPage() {
        val screen = category("Home & Kitchen", "1000358")
        assertTrue(AppRun.text(screen).contains("Home & Kitchen"))
        // The first page of Home & Kitchen holds 10 deals.
        assertEquals(10, titles(screen).size)
        assertTrue(AppRun.text(screen).contains(titles(screen)[0]))

        val list = list(screen)
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        // Scrolling to the last position asks for the next page. 1.5 s plus settle lets it arrive,
        // adding an 11th deal, the bath towel set.
        AppRun.run(1500)
        settle()
        assertEquals(11, titles(screen).size)
        assertTrue(titles(screen).contains("Six-Piece Bath Towel Set \$19.99"))
    }

    @Test
    fun searchFindsAndMissesWithinTheCategory() {
        val screen = category("Electronics", "2010")
        // Electronics lists 5 deals. "earbuds" narrows them to a single one, and "blender" matches
        // none, leaving the list empty.
        assertEquals(5, titles(screen).size)

        search(screen, "earbuds")
        assertEquals(listOf("Wireless Earbuds Only \$19.99 (Reg. \$49.99)"), titles(screen))

        search(screen, "blender")
        assertEquals(emptyList<String>(), titles(screen))
    }

    @Test
    fun expiredDealOpensStruckThrough() {
        val screen = category("Electronics", "2010")
        val title = "55-Inch 4K TV Clearance \$249.99"
        val shown = row(list(screen), title)
        // The expired deal's title must be drawn with the strike-through bit set in its paint
        // flags.
        assertTrue((shown.child<TextView>(R.id.deal_item_title).paintFlags and Paint.STRIKE_THRU_TEXT_FLAG) != 0)
        // The row's comment count is kept so it can be compared with the count the deal screen
        // shows.
        val comments = shown.child<TextView>(R.id.textOne).text.toString()
        assertEquals("1", comments)

        val intent = openDeal(screen, title)
        assertEquals(DealDetail::class.java.name, intent.component!!.className)
        val deal = start(DealDetail::class.java, intent)
        val html = page(deal)
        assertTrue(html.data, html.data.contains("<del>$title</del>"))
        assertTrue(html.data.contains("This clearance price has ended."))
        assertTrue(html.data.contains("Free shipping."))
        assertTrue(html.baseUrl, html.baseUrl.startsWith(AppRun.server()))
        assertEquals(comments, deal.findViewById<TextView>(R.id.comment)!!.text.toString())
    }

    @Test
    fun hiplistToggleAddsAndRemovesTheDeal() {
        // A fresh user starts with an empty Hiplist, so the saved list holds only what the toggle
        // adds.
        JavaLists.newUser()
        val screen = category("Electronics", "2010")
        val title = "Laptop Backpack \$21.99"
        // Each toggle taps the row's hiplist button and settles. The first call must add the deal
        // on the server and the second must remove it.
        val toggle = { tap(row(list(screen), title).child<View>(R.id.hiplist_item)); settle() }

        toggle()
        assertEquals(listOf(title), JavaLists.saved("myhiplist"))
        toggle()
        assertEquals(emptyList<String>(), JavaLists.saved("myhiplist"))
    }
}
