/*
 * Starts Category with the "diycrafts" list choice and waits for its recycler to get an adapter.
 * It then checks the shown texts, taps a row and checks the intent that row starts.
 * JavaLists.setUp runs first, so no SharedPrefUtil flags are left over from earlier tests.
 */
package com.selmerel.android.javalists

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.selmerel.android.Activity.Category
import com.selmerel.android.Activity.SubCategoryActivity
import com.selmerel.android.AppRun
import com.selmerel.android.R
import com.selmerel.android.javaauth.JavaAuth.nextStarted
import com.selmerel.android.javaauth.JavaAuth.start
import com.selmerel.android.javaauth.JavaAuth.tap
import com.selmerel.android.javaauth.JavaAuth.waitFor
import com.selmerel.android.javaauth.view
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CategoryTest {
    @Before
    fun setUp() = JavaLists.setUp()

    /** Nothing in the app starts Category; its "class" extra picks the list, as for CommonFragmentActivity. */
    @Test
    fun diyCategoriesListedAndOneOpens() {
        val screen = start(Category::class.java, Intent().putExtra("class", "diycrafts"))
        val list = screen.view<RecyclerView>(R.id.recycler)
        waitFor("the categories") { list.adapter != null }
        AppRun.run(300)
        // The first text is the screen's title, not a row. Position 1 is "Home Decor", so position
        // 0 is "Holiday Crafts".
        assertEquals(listOf("DIY/Crafts", "Holiday Crafts", "Home Decor", "Kids Crafts"), AppRun.text(screen))

        tap(list.findViewHolderForAdapterPosition(1)!!.itemView)
        val next = nextStarted(screen)!!
        assertEquals(SubCategoryActivity::class.java.name, next.component!!.className)
        assertEquals("Home Decor", next.getStringExtra("title"))
        // The id is read as an Int. A missing extra, or one of another type, would read back as
        // getIntExtra's default of 0 and fail here.
        assertEquals(3003, next.getIntExtra("categoryid", 0))
    }
}
