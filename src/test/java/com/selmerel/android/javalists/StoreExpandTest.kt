/*
 * Starts Store_expand with a store title and an Integer store id, waits for the server's reply,
 * and checks the store's six deals. It then checks that a search narrows them to one deal or to
 * none.
 */
package com.selmerel.android.javalists

import android.content.Intent
import com.selmerel.android.Activity.Store_expand
import com.selmerel.android.AppRun
import com.selmerel.android.javaauth.JavaAuth.start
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
class StoreExpandTest {
    @Before
    fun setUp() = JavaLists.setUp()

    @Test
    fun storeDealsListedAndSearched() {
        // As StoreAdapter's store rows start it: the title and the store id as an Integer.
        val screen = start(Store_expand::class.java, Intent().putExtra("title", "Amazon").putExtra("storeid", Integer.valueOf(6602)))
        // settle waits for the progress dialog to close, then lets the list lay out.
        settle()
        assertTrue(AppRun.text(screen).contains("Amazon"))
        assertEquals(setOf("Wireless Earbuds Only \$19.99 (Reg. \$49.99)", "Compact 2-Quart Air Fryer \$39.99 Shipped",
            "Robot Vacuum \$129.99 Shipped", "Cozy Gifts Under \$25", "Laptop Backpack \$21.99", "Bento Lunch Box Set \$13.99"),
            titles(screen).toSet())
        // Shows that the rows are drawn on screen, not only held by the adapter.
        assertTrue(AppRun.text(screen).contains(titles(screen)[0]))

        search(screen, "fryer")
        assertEquals(listOf("Compact 2-Quart Air Fryer \$39.99 Shipped"), titles(screen))

        search(screen, "skillet")
        // A search with no match leaves the adapter with no titled items.
        assertEquals(emptyList<String>(), titles(screen))
    }
}
