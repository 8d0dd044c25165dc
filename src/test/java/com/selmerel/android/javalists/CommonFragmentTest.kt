/*
 * Starts CommonFragmentActivity with the "cookbook" list choice and checks the recipe categories
 * it shows. It also checks the Cookbook_expand intent that a tapped row starts, and that Back
 * closes the screen.
 */
package com.selmerel.android.javalists

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.selmerel.android.Activity.CommonFragmentActivity
import com.selmerel.android.Activity.Cookbook_expand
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
class CommonFragmentTest {
    @Before
    fun setUp() = JavaLists.setUp()

    @Test
    fun recipeCategoriesFromMoreOpenARecipeList() {
        // As More's "Recipes" row starts it.
        val screen = start(CommonFragmentActivity::class.java, Intent().putExtra("class", "cookbook"))
        val list = screen.view<RecyclerView>(R.id.recycler)
        waitFor("the categories") { list.adapter != null }
        AppRun.run(300)
        // "Recipes" is the title, not a row, so adapter position 2 is "Desserts", the fourth text.
        assertEquals(listOf("Recipes", "Air Fryer", "Breakfast", "Desserts", "Dinner Ideas"), AppRun.text(screen))

        tap(list.findViewHolderForAdapterPosition(2)!!.itemView)
        val next = nextStarted(screen)!!
        assertEquals(Cookbook_expand::class.java.name, next.component!!.className)
        assertEquals("Desserts", next.getStringExtra("title"))
        // As in CategoryTest, the id must arrive as an Int; a String extra would read back as the
        // default 0.
        assertEquals(4001, next.getIntExtra("categoryid", 0))

        screen.onBackPressedDispatcher.onBackPressed()
        // Back goes through the dispatcher as the system button would. isFinishing then shows that
        // the screen closed itself rather than being torn down by the test.
        assertTrue(screen.isFinishing)
    }
}
