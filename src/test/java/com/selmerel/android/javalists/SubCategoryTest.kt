/*
 * Starts SubCategoryActivity with a category title and an Integer id. A category with
 * sub-categories lists them plus an "All" entry, and each entry starts Category_expand. A category
 * without sub-categories forwards straight to Category_expand and closes. The outgoing id is a
 * String even though it came in as an Integer.
 */
package com.selmerel.android.javalists

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.selmerel.android.Activity.Category_expand
import com.selmerel.android.Activity.SubCategoryActivity
import com.selmerel.android.AppRun
import com.selmerel.android.R
import com.selmerel.android.javaauth.JavaAuth.nextStarted
import com.selmerel.android.javaauth.JavaAuth.start
import com.selmerel.android.javaauth.JavaAuth.tap
import com.selmerel.android.javaauth.JavaAuth.waitFor
import com.selmerel.android.javaauth.view
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SubCategoryTest {
    @Before
    fun setUp() = JavaLists.setUp()

    /** As StoreAdapter's category rows start it: the title and the category id as an Integer. */
    private fun subCategories(title: String, id: Int) =
        start(SubCategoryActivity::class.java, Intent().putExtra("title", title).putExtra("categoryid", Integer.valueOf(id)))

    @Test
    fun subCategoriesAndAllOpenTheirDeals() {
        val screen = subCategories("Home & Kitchen", 1000358)
        val list = screen.view<RecyclerView>(R.id.recycler)
        waitFor("the sub-categories") { list.adapter != null }
        AppRun.run(300)
        // The first text is the title, so position 0 is "Cookware" and position 3 is "All".
        assertEquals(listOf("Home & Kitchen", "Cookware", "Storage & Organization", "Small Appliances", "All"),
            AppRun.text(screen))

        tap(list.findViewHolderForAdapterPosition(0)!!.itemView)
        val cookware = nextStarted(screen)!!
        assertEquals(Category_expand::class.java.name, cookware.component!!.className)
        assertEquals("Cookware", cookware.getStringExtra("title"))
        // Read with getStringExtra because the id leaves this screen as text.
        assertEquals("1000359", cookware.getStringExtra("categoryid"))

        tap(list.findViewHolderForAdapterPosition(3)!!.itemView)
        // Position 3, "All", passes the parent category's own id 1000358 rather than a
        // sub-category id.
        assertEquals("1000358", nextStarted(screen)!!.getStringExtra("categoryid"))
    }

    @Test
    fun categoryWithoutSubCategoriesOpensItsDeals() {
        val screen = subCategories("Electronics", 2010)
        // No list appears here; the wait ends when the screen finishes itself.
        waitFor("the sub-categories") { screen.isFinishing }

        val deals = nextStarted(screen)!!
        assertEquals(Category_expand::class.java.name, deals.component!!.className)
        assertEquals("Electronics", deals.getStringExtra("title"))
        assertEquals("2010", deals.getStringExtra("categoryid"))
        // The forwarded intent is started as is, to show that the category's deals load from it.
        assertTrue(JavaLists.titles(start(Category_expand::class.java, deals).also { JavaLists.settle() })
            .contains("Laptop Backpack \$21.99"))
    }
}
